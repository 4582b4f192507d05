/*
 * append copies into an array one longer with the value last. join copies both arrays end to end,
 * so join({"a"}, {"b","c"}) gives {"a","b","c"}. A null array throws NullPointerException.
 */
package mx.dramevia.utility;

/**
 * Array helpers that always return a new array.
 */
public class Arrays2
{
  public static String[] append( String[] values, String value )
  {
    String[] result = new String[values.length + 1];
    System.arraycopy( values, 0, result, 0, values.length );
    result[values.length] = value;
    return result;
  }

  public static String[] join( String[] values, String[] values2 )
  {
    String[] result = new String[values.length + values2.length];
    System.arraycopy( values, 0, result, 0, values.length );
    System.arraycopy( values2, 0, result, values.length, values2.length );
    return result;
  }
}
