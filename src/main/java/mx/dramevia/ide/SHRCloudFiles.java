package mx.dramevia.ide;

import java.util.HashMap;

import mx.dramevia.io.FileInfo;

/**
 * Every call takes the SHRLibrary frame so the implementation can report through out, err and
 * reportError.
 */
public interface SHRCloudFiles
{
  // Operaciones con la nube de archivos
  public void         disconnectRemote( SHRLibrary frame );
  public boolean      connectRemote( SHRLibrary frame );
  public boolean      existRemoteParent( SHRLibrary frame, String parent );
  public String[]     loadRemoteParents( SHRLibrary frame );
  public boolean      createRemoteParent( SHRLibrary frame, String parent );
  public boolean      deleteRemoteParent( SHRLibrary frame, String parent );
  /**
   * hlocal and hcloud are maps from a String key to FileInfo, passed in for the implementation to
   * read or fill for the local and cloud sides of the listing.
   */
  public String       loadRemoteDir( SHRLibrary frame,
                                     String path,
                                     String parent, 
                                     boolean mail,
                                     long    last, 
                                     String hdname, 
                                     boolean deep, 
                                     HashMap<String,FileInfo>   hlocal, 
                                     HashMap<String,FileInfo>   hcloud );
  public byte[]       getRemoteLocal( SHRLibrary frame, String hdname, String hdfile );
  public boolean      createRemoteDir( SHRLibrary frame, String hdname, String hddirname );
  /**
   * md5 is passed alongside data so the stored file can be compared later through md5RemoteFile.
   */
  public boolean      createRemoteFile( SHRLibrary frame, 
                                        String   hdname,
                                        String   hdfile,
                                        byte[]   data,
                                        String   md5 );
  public String       md5RemoteFile( SHRLibrary frame, String hdname, String hdfile );
  public boolean      existsRemoteFile( SHRLibrary frame, String hdname, String hdfile );
  public boolean      deleteRemoteFile( SHRLibrary frame, String hdname, String hdfile );
  public String       validateRemoteDir( SHRLibrary frame, String hdname, String dirname );
}
