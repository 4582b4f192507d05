/*
 * Adds a startup call and constant tables to the cloud file operations. HTTPCLOUDS, CLOUDS,
 * CLOUDKEYS and CLOUDPASSWORDS are parallel arrays, each with one entry at index 0.
 */
package mx.dramevia.ide;

public interface SHRCloudInterfase extends SHRCloudFiles
{
   public String      HTTPLOCALFILES = "local://";
   public String      HTTPAMAZON = "amazon://";
   public String[]    HTTPCLOUDS = { HTTPAMAZON };
   // Autorización
   public String      LOCALFILES = "Local";
   public String      AMAZON = "Amazon";
   public String      AMAZONKEY = "YOUR_AWS_ACCESS_KEY_ID";
   public String      AMAZONPSWD = "YOUR_AWS_SECRET_ACCESS_KEY";
   public String[]    CLOUDKEYS = { AMAZONKEY };
   public String[]    CLOUDPASSWORDS = { AMAZONPSWD };
   public String[]    CLOUDS = { AMAZON };
   /**
    * Takes the user id and MD5 password, a home path, and a cloud name with its key and password.
    */
   public boolean           startRemote( SHRLibrary frame, String userId, String passwordMD5, String home, String cloud, String cloudkey, String cloudpassword );
}
