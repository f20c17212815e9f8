package places;

/**
 * Shared by the chat table and its settings dialogs; none of its constants is read.
 */
public interface TableConstants {
}
