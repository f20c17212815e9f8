/*
 * Reads and builds tagged text. getStr returns the text between an opening and a closing tag and
 * leaves m_curOffset just past the closing tag, so repeated getNxtStrBetweenTags calls walk
 * through successive records. The append methods grow m_workingBuffer. Searches run on
 * m_workingString, which is set only in the constructors, so appended text is never searched.
 * reset rewinds both offsets to 0.
 */
package places;

import java.util.Vector;

public class ITArchiveChatDataRoutinues
{

    /* Attributes */
    private static String className = ITArchiveChatDataRoutinues.class.getName();
    
    protected StringBuffer m_workingBuffer;
    protected String     m_workingString;
    protected int     m_rstOffset;
    protected int     m_curOffset;


    /* Constructor */
    public ITArchiveChatDataRoutinues(String valueString) 
    {
        //-- Set our working buffer
        m_workingBuffer = new StringBuffer(valueString);
        m_workingString = valueString;
        //-- Reset our starting indexs
        this.reset();
    }

    /* Constructor */
    public ITArchiveChatDataRoutinues(StringBuffer valueBuffer) 
    {
        //-- Set our working buffer
        m_workingBuffer = valueBuffer;
        // This constructor keeps the caller's buffer itself, so appends here also change the
        // caller's buffer.
        m_workingString = valueBuffer.toString();
        //-- Reset our starting indexs
        this.reset();
    }
    
    public void reset()
    {
        m_rstOffset = 0;
        m_curOffset = 0;
    }

    /**
     * Starts at m_rstOffset, which only reset sets here (to 0), so it returns the first match. It
     * still moves m_curOffset.
     */
    public String getStrBetweenTags(String tag1, String tag2)
    {
        return getStr(tag1, tag2, m_rstOffset);
    }

    public String getNxtStrBetweenTags(String tag1, String tag2)
    {
        return getStr(tag1, tag2, m_curOffset);
    }

    /**
     * Returns null when startIndex is out of range or either tag is missing after it. m_curOffset
     * changes only when both tags are found. Example: on "<a>x</a><a>y</a>" with tags <a> and
     * </a>, a call from 0 returns "x" and sets m_curOffset to 8. The next call from 8 returns "y"
     * and sets it to 16, and a third call returns null.
     */
    public String getStr(String tag1, String tag2, int startIndex)
    {
        
        if(startIndex < 0  || startIndex > m_workingString.length())
            return null;
        
        
        int indexOfTag1 = 0;
        int indexOfTag2 = 0;
        
        int start = 0;
        int end = 0;

        //-- Calc. where the first tag is starting
        indexOfTag1 = m_workingString.indexOf(tag1, startIndex);

        if(indexOfTag1 == -1) 
            return null;

        //-- Calc. where our start offset should be
        start = indexOfTag1+tag1.length();

        if( start < 0 || start > m_workingString.length())
            return null;
        

        //-- Calc. where our second tag is starting
        indexOfTag2 = m_workingString.indexOf(tag2, start);

        if(indexOfTag2 == -1) 
            return null;

        //-- Calc. where our current offset should be 
        m_curOffset = indexOfTag2+tag2.length();

        if((m_curOffset < 0) || (m_curOffset > m_workingString.length()) )
            return null;

        //-- Calc. where our end offset should be
        end = indexOfTag2;

        if (end < 0) 
            return null;

        
        return  m_workingString.substring(start, end);
    }


    /**
     * Every element must be a String, or the cast throws ClassCastException. Elements are appended
     * in index order with no separator.
     */
    public StringBuffer appendArrayList(Vector arrayList )
    {
        for(int i = 0; i < arrayList.size(); i++) 
        {
            m_workingBuffer.append((String)arrayList.elementAt(i));
        }
        return m_workingBuffer;
    }

    public StringBuffer appendTag(String tag)
    {
        return m_workingBuffer.append(tag);
    }

    public StringBuffer appendString(String value)
    {
        return m_workingBuffer.append(value);
    }

    public StringBuffer getStringBuffer()
    {
        return m_workingBuffer;
    }
}
