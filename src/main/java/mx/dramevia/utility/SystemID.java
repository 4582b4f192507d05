package mx.dramevia.utility;

import java.net.NetworkInterface;
import java.util.Enumeration;

public class SystemID
{
  /**
   * The hex hardware addresses of this machine's network interfaces that have one, in the order
   * the system lists them; an empty array when none can be read.
   */
  public static String[] getIDs( String... names )
  {
    String[] ids = new String[0];
    try {
      Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
      while ( nets != null && nets.hasMoreElements() ) {
        byte[] mac = nets.nextElement().getHardwareAddress();
        // Interfaces without a hardware address, such as loopback, are skipped.
        if ( mac == null || mac.length == 0 )
          continue;
        String id = "";
        for ( int i = 0; i < mac.length; i++ )
          id += String.format( "%02x", mac[i] );
        ids = Arrays2.append( ids, id );
      }
    } catch ( Exception ex ) {
    }
    // After a failure, the addresses read before it are still returned.
    return ids;
  }
}
