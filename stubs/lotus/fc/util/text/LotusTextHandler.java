package lotus.fc.util.text;

import java.text.BreakIterator;
import java.util.Locale;

import lotus.fc.util.cbreak.CBreakIterator;

/**
 * Stand-in for the outside text helper base class: only the members that LotusTextHandler_zh uses.
 * countWordInString counts the word segments of the locale's word iterator that start with a
 * letter or digit.
 */
public class LotusTextHandler
{
  protected Locale m_locale;

  protected LotusTextHandler(Locale locale)
  {
    m_locale = locale;
  }

  public int countWordInString(String str)
  {
    if (str == null)
      return 0;
    BreakIterator wordIterator = CBreakIterator.getWordInstance(m_locale);
    wordIterator.setText(str);
    int count = 0;
    for (int start = wordIterator.first(), end = wordIterator.next(); end != BreakIterator.DONE;
         start = end, end = wordIterator.next())
    {
      if (isLetterOrDigit(str.charAt(start)))
        count++;
    }
    return count;
  }

  protected boolean isLetterOrDigit(char c)
  {
    return Character.isLetterOrDigit(c);
  }
}
