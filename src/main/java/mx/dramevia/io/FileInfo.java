/*
 * Parses a pipe-separated record of up to four fields from bytes, a string or a token array: a
 * flag where "0" means deleted, the number getLastDate returns, an MD5 string and a size.
 * initialize stores the typed fields and rebuilds value, writing a default into each missing slot,
 * so value keeps four pipe-separated slots even when fewer fields arrive.
 */
package mx.dramevia.io;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class FileInfo
{
	private String value = "1|0|0|0";
	private boolean deleted = false;
	/**
	 * Stays -1 when no second field arrives, even though value shows "0" in that slot.
	 */
	private long timer = -1;
	private String md5 = "";
	private long size = 0;

	/**
	 * new String(bdata) decodes with the platform default charset.
	 */
	public FileInfo( final byte[] bdata )
	{
		if ( bdata == null )
			initialize( new String[0] );
		else
			initialize( tokenizer( new String( bdata ) ) );
	}
	public FileInfo( final String bdata )
	{
		if ( bdata == null )
			initialize( new String[0] );
		else
			initialize( tokenizer( bdata ) );
	}
	public FileInfo(final String[] data)
	{
		initialize( data );
	}
	private void initialize(final String[] data)
	{
		value = "";
		// Example: "0|1700|ab" gives deleted true, timer 1700, md5 "ab", size 0 and value
		// "0|1700|ab|0".
		if ( data.length > 0 && data[0] != null )
		{
			// Only an exact "0" marks a record as deleted; a missing first field leaves deleted
			// false and writes "1".
			deleted = data[0].equals("0");
			value += data[0];
		}
		else
			value += "1";
		value += "|";
		if ( data.length > 1 && data[1] != null )
		{
			// The raw text goes into value, so " 12 " keeps its spaces there while timer becomes
			// 12.
			timer = getLong( data[1] );
			value += data[1];
		}
		else
			value += "0";
		value += "|";
		if ( data.length > 2 && data[2] != null )
		{
			md5 = data[2];
			value += data[2];
		}
		else
			value += "0";
		value += "|";
		if ( data.length > 3 && data[3] != null )
		{
			size = getLong( data[3] );
			value += data[3];
		}
		else
			value += "0";
	}
	public long getLastDate()
	{
			return timer;
	}
	public String getMD5()
	{
		return md5;
	}
	public long getSize()
	{
		return size;
	}
	public String value()
	{
		return value;
	}
	/**
	 * Trims spaces and then parses; null or blank input gives 0, and non-numeric input such as
	 * "12a" prints the error and also gives 0.
	 */
	public static long getLong( final String val )
	{
		long valLong = 0;
		try
		{
			valLong = Long.parseLong( getNumericString( val ) );
		}
		catch( Exception ex )
		{
			System.err.println("parse Long FileInfo err=" + ex.toString() );
		}
		return valLong;
	}
	/**
	 * Only space characters are stripped, not tabs: "  7 " becomes "7", and null or all-space
	 * input becomes "0".
	 */
	public static String getNumericString( final String val )
	{
		String val2 = val;
		if ( val == null )
			val2 = "0";
		while( val2.length() > 0 && val2.charAt( 0 ) == ' ' )
			val2 = val2.substring( 1 );
		while( val2.length() > 0 && val2.charAt( val2.length()-1 ) == ' ' )
			val2 = val2.substring( 0, val2.length()-1 );
		if ( val2.length() == 0 )
			val2 = "0";
		return val2;
	}
	public static String[] tokenizer(final String value)
	{
		// StringTokenizer merges adjacent delimiters, so "1||5" gives {"1","5"} and 5 lands in the
		// timer slot rather than size.
		final StringTokenizer st = new StringTokenizer( value, "|" );
		final String[] lines = new String[st.countTokens()];
		int counter = 0;
		while( st.hasMoreTokens() )
		{
			lines[counter++] = st.nextToken();
		}
		return lines;
	}


    /**
     * When parsing fails, this returns the current time instead of null, so a bad string cannot be
     * told apart from now.
     */
    public static Date getDateFormat( final String value, final String strFormat )
    {
			final DateFormat format = new SimpleDateFormat( strFormat );
			Date date = new Date();
			try
			{
				date = format.parse( value );
			}
			catch (Exception e)
    		{
		        System.out.println( "Invalid Date Parser Exception " );
			}
        return date;
    }
}
