package lotus.fc.util.text;

import java.text.BreakIterator;
import java.util.Locale;

import lotus.fc.util.cbreak.CBreakIterator;

/**
 * Implementación de LotusTextHandler para locales chinos (DBCS).
 * 
 */
class LotusTextHandler_zh extends LotusTextHandler
{

  /**
   * Crea un objeto LotusTextHandler_zh
   * 
   * @param locale
   *            Es un objeto de la clase 'Locale'
   */
  protected LotusTextHandler_zh(Locale locale)
  {
    super(locale);
  }

  /**
   * Devuelve el número de palabras contenidas en 'str'
   * 
   * @param str
   *            cadena a contar
   * @return número de palabras (enteras, incluído ALGUNOS DBCS) en str
   */
  public int countWordInString(String str)
  {
    int nDBWordcnt = 0;
    int nWordcnt = 0;

    // Any NullPointerException in here, from a missing iterator or a null string, makes the whole
    // count 0.
    try
    {
      // Crea una instancia nueva de BreakIterator WORD
      BreakIterator wordIterator = CBreakIterator.getWordInstance(m_locale);

      // Da la cadena al wordIterator
      wordIterator.setText(str);

      // Coge el primer índice (generalmente 0)
      int start = wordIterator.first();
      
      // Avanza al siguiente índice
      for(int end = wordIterator.next(); end != BreakIterator.DONE; )
      {
        // Un segmento normal cuenta como una palabra;
        // en un segmento DBCS cada carácter cuenta como palabra
        char ch = str.charAt(start);
        // Only the first char of each segment is tested. Segments that start with space or
        // punctuation add nothing, and a mixed segment is classed by its first char.
        if (isLetterOrDigit(ch))
        {
          // A DBCS segment adds its length in chars, so three Hanzi in one segment add 3, while
          // "hello" adds 1.
          if (isDBCS(ch))
            nDBWordcnt += end - start;          
          else
            nWordcnt++;
        }
        // end becomes the next start, so each segment is visited once. An empty string yields no
        // segment and a count of 0.
        start = end;
        end = wordIterator.next();
      }
    }
    catch (NullPointerException ne)
    {
      /*
       * No hay iterador de palabras para el locale o la cadena es nula
       */
      return 0;
    }// catch

    return nWordcnt + nDBWordcnt;

  }

  /**
   * Devuelve true si c es un carácter DBCS
   */
  private final boolean isDBCS(char c)
  {
    // Ranges are inclusive UTF-16 char values. A letter or digit outside them starts an ordinary
    // word that counts once.
    if( /**
       * Hanzi
         */
      (c >= 0x4E00 && c <= 0x9fa5) ||
        /**
         * circled Hanzi
         */
        (c >= 0x3200 && c <= 0x32FE) ||
        /**
         * Hangul syllables
         */
        (c >= 0xAC00 && c <= 0xD7A3) ||
        /**
         * Katakana
         */
        (c >= 0x30A1 && c <= 0x30FA) ||
        /**
         * Hiragana
         */
        (c >= 0x3041 && c <= 0x3094) ||
        /**
         * Bopomofo
         */
        (c >= 0x3105 && c <= 0x312C) ||
        /**
         * Hangul Compatibility Jamos
         */
        (c >= 0x3131 && c <= 0x318E) ||
        /**
         * Hangul Jamos
         */
        (c >= 0x1100 && c <= 0x11F9) ||
        /**
         * halfwidth Hangul
         */
        (c >= 0xFFA0 && c <= 0xFFDF) ||
        /**
         * halfwidth Katakana
         */
        (c >= 0xFF60 && c <= 0xFF9F) ||
	/** fullwidth ASCII */
	(c >= 0xFF00 && c <= 0xFF5F) ||
	/** Roman numerals */
	(c >= 0x2160 && c <= 0x217F)
     )
    
    return true;
    return false;
  }
}
