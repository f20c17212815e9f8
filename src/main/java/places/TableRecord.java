/*
 * Holds one record's values: full and short user name, date, text, type and color. All six are set
 * once by the constructor and afterwards only read, since the class has no setters.
 */
package places;

import java.awt.Color;
import java.util.Date;

public class TableRecord
{
  private String FullUserName;
  private String ShortUserName;
  private Date date;
  private String RecordText;
  private String RecordType;
  private Color RecordColor;
  

  /**
   * Each argument is stored as given with no checks, so a null passes straight through to its
   * getter.
   */
  public TableRecord(String strFullUserName, String strShortUserName, Date dateTime, String strRecordText,String strRecordType, Color recordColor)
  {

    FullUserName = strFullUserName;
    ShortUserName = strShortUserName;
    date = dateTime;
    RecordText = strRecordText;
    RecordType = strRecordType;
    RecordColor = recordColor;

  }

  public String getFullUserName()
  {
    return(FullUserName);
  }

  public String getRecordText()
  {
    return(RecordText);
  }

  public String getShortUserName()
  {
    return(ShortUserName);
  }
  
  public Color getRecordColor()
  {
    return(RecordColor);
  }

  public Date getDate()
  {
    return( date );
  }
  
  public String getRecordType()
  {
    return(RecordType);
  }

}
