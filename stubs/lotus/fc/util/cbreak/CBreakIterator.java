package lotus.fc.util.cbreak;

import java.text.BreakIterator;
import java.util.Locale;

/**
 * Stand-in for the outside break iterator factory: hands on to java.text.BreakIterator.
 */
public final class CBreakIterator
{
  private CBreakIterator()
  {
  }

  public static BreakIterator getWordInstance(Locale locale)
  {
    return BreakIterator.getWordInstance(locale);
  }
}
