/*
 * Tag strings for an XML chat archive: a UTF-8 XML declaration, an archive wrapper, and chatrec
 * records that each hold username, imtext and time elements. As interface fields, they are
 * implicitly static and final.
 */
package places;

interface ITArchiveChatDataConstants
{
    public static final String XMLHEADER       = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    public static final String STARTPLACEHISTORY    = "< archive>";
    public static final String ENDPLACEHISTORY      = "< /archive>";
    public static final String STARTCHATREC    = "<chatrec>";
    public static final String ENDCHATREC      = "</chatrec>";
    public static final String STARTCHATPOSTER = "<username>";
    public static final String ENDCHATPOSTER   = "</username>";
    public static final String STARTCHATTEXT   = "<imtext>";
    public static final String ENDCHATTEXT     = "</imtext>";
    public static final String STARTTIME    = "<time>";
    public static final String ENDTIME      = "</time>";
}
