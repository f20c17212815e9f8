package places;

import java.awt.Color;

/**
 * Holds one alert definition. The constructor rewrites the wildcard keywords into pattern strings.
 */
public class AlertData
{
  public String AlertID;
  public String AlertDescription;
  public String AlertKeywords[];
  public Color  AlertHighlightColor;
  public boolean  AlertSound;
  public boolean  AlertFlash;
  /**
   * Scratch holder for the keyword being rewritten; it is only used inside the constructor loop.
   */
  private String strTemp;
  
  public AlertData(String ID, String Description,
                  String[] Keywords,
                  Color HighlightColor, String Sound, String Flash)
  {
    AlertID = ID;
    AlertDescription =  Description;
    // The caller's array is stored, not copied, so the rewrite below also changes it for the
    // caller.
    AlertKeywords = Keywords;
    AlertHighlightColor = HighlightColor;
    // Only the exact string "1" turns sound or flash on; any other value means off.
    AlertSound = Sound.equals("1") ? true : false;
    AlertFlash = Flash.equals("1") ? true : false;
    
    // Turns the wildcard keywords into regular expressions
    for (int i = 0; i < AlertKeywords.length; i++)
    {
      strTemp = AlertKeywords[i];
      // The two-ended cases must stay ahead of the one-ended ones, or "*x*" would be taken by the
      // plain startsWith("*") branch. Example: "*net?" becomes "(net.\>)" and "net" becomes
      // "(\<net\>)".
      if (strTemp.length() > 1 && strTemp.startsWith("*") && strTemp.endsWith("*"))
      {
        strTemp = strTemp.substring(1, strTemp.length() - 1);
        
        // contained anywhere
        AlertKeywords[i] = "(\\B"  + strTemp + "\\B)"  + "|" + "(.?" + strTemp + ".?)";
      }
      else if  (strTemp.startsWith("*") && strTemp.endsWith("?"))
      {
        strTemp = strTemp.substring(1, strTemp.length() - 1);
        
        // followed by one char at the end of a word
        AlertKeywords[i] = "(" + strTemp + ".\\>)" ;
                             
      }
      else if  (strTemp.startsWith("?") && strTemp.endsWith("*"))
      {
        strTemp = strTemp.substring(1, strTemp.length() - 1);
        
        // preceded by one char at the start of a word
        AlertKeywords[i] = "(\\<." + strTemp + ")" ;
      }
      else if  (strTemp.length() > 1 && strTemp.startsWith("?") && strTemp.endsWith("?"))
      {
        
        strTemp = strTemp.substring(1, strTemp.length() - 1);
        
        // whole word with one char before and after
        AlertKeywords[i] = "(\\<." + strTemp + ".\\>)" ;
      }
      else if  (strTemp.startsWith("*"))
      {
        strTemp = strTemp.substring(1, strTemp.length());
        
        // at the end of a word
        AlertKeywords[i] = "(" + strTemp + "\\>)";
      }
      else if  (strTemp.startsWith("?"))
      {
        strTemp = strTemp.substring(1, strTemp.length());
        
        // whole word preceded by one char
        AlertKeywords[i] = "(\\<." + strTemp + "\\>)" ;
      }
      else if  (strTemp.endsWith("*"))
      {
        strTemp = strTemp.substring(0, strTemp.length()-1);
        
        // at the start of a word
        AlertKeywords[i] = "(\\<" + strTemp + ")";
      }
      else if  (strTemp.endsWith("?"))
      {
        strTemp = strTemp.substring(0, strTemp.length()-1);
        
        // whole word followed by one char
        AlertKeywords[i] = "(\\<" + strTemp + "." + "\\>)" ;
      }
      else if  (!(strTemp.startsWith("'") || strTemp.endsWith("'"))) // quoted keywords are left as they are
      {
        AlertKeywords[i] = "(\\<" + strTemp + "\\>)";
      }
    }
  }
}
