package mx.dramevia.utility;

import java.util.StringTokenizer;

public class Strings
{
  /**
   * Empty tokens are skipped, as StringTokenizer does.
   */
  public static String[] tokenizer( String value, String delimiters )
  {
    StringTokenizer st = new StringTokenizer( value, delimiters );
    // countTokens is read before any token is taken, so the array fits exactly.
    String[] tokens = new String[st.countTokens()];
    for ( int i = 0; st.hasMoreTokens(); i++ )
      tokens[i] = st.nextToken();
    return tokens;
  }

  /**
   * A Mexican RFC: 3 letters (company) or 4 letters (person), a YYMMDD date and a 3 character
   * homoclave.
   */
  public static boolean validRFC( String rfc )
  {
    // A null RFC is false; the letter part also allows Ñ and &.
    if ( rfc == null || !rfc.matches( "[A-Z\u00D1&]{3,4}[0-9]{6}[A-Z0-9]{3}" ) )
      return false;
    // The letter prefix length: 12 characters give 3, 13 give 4. For AAA010101AB1, month is at
    // 5..7 and day at 7..9.
    int digits = rfc.length() - 9;
    int month = Integer.parseInt( rfc.substring( digits + 2, digits + 4 ) );
    int day = Integer.parseInt( rfc.substring( digits + 4, digits + 6 ) );
    // Only ranges are checked: month 1 to 12, day 1 to 31, any two-digit year.
    return month >= 1 && month <= 12 && day >= 1 && day <= 31;
  }
}
