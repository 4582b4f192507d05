package mx.dramevia.utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import mx.dramevia.io.LocalFile;

public class MD5
{
  /**
   * 32 lowercase hex digits.
   */
  public static String getMD5( byte[] data )
  {
    return LocalFile.getMD5( data );
  }

  /**
   * Hashes the UTF-8 bytes of the text, so it matches getMD5(byte[]) on those bytes.
   */
  public static String getMD5( String data )
  {
    // UTF-8 keeps the hash the same whatever the platform's default charset.
    return getMD5( data.getBytes( StandardCharsets.UTF_8 ) );
  }

  /**
   * The raw 16 byte digest, or an empty array when MD5 is unavailable.
   */
  public static byte[] getEncrypted( byte[] data )
  {
    // Any failure yields an empty array, never null, so check the length before use.
    try {
      return MessageDigest.getInstance( "MD5" ).digest( data );
    } catch ( Exception ex ) {
      return new byte[0];
    }
  }
}
