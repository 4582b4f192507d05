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
   * remotefiles and remotedirs are maps from a "parent/path" key to FileInfo, passed in for the
   * implementation to fill with the files and the folders of the listing.
   */
  public String       loadRemoteDir( SHRLibrary frame,
                                     String parent,
                                     String path, 
                                     boolean subdir,
                                     long    from, 
                                     String ending, 
                                     boolean odirs, 
                                     HashMap<String,FileInfo>   remotefiles, 
                                     HashMap<String,FileInfo>   remotedirs );
  public byte[]       getRemoteLocal( SHRLibrary frame, String parent, String path );
  public boolean      createRemoteDir( SHRLibrary frame, String parent, String path );
  /**
   * mimeType is the MIME type of data, taken from the file's extension.
   */
  public boolean      createRemoteFile( SHRLibrary frame, 
                                        String   parent,
                                        String   path,
                                        byte[]   data,
                                        String   mimeType );
  public String       md5RemoteFile( SHRLibrary frame, String parent, String path );
  public boolean      existsRemoteFile( SHRLibrary frame, String parent, String path );
  public boolean      deleteRemoteFile( SHRLibrary frame, String parent, String path );
  public String       validateRemoteDir( SHRLibrary frame, String parent, String path );
}
