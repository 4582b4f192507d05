package mx.dramevia.service;

import java.util.HashMap;

import mx.dramevia.io.File;
import mx.dramevia.io.FileInfo;

public interface RemoteServiceInterfase {
    /**
     * In RemoteService a null return means the listing failed, and directories come before files.
     */
    public File[] listRemoteFiles(File file,String ending,boolean subdir);
    public File[] listRemoteDirs(File file,boolean subdir);
    public boolean existRemoteFile(File file);
    public byte[] getRemoteFile(File from);
    public boolean createRemoteDir(File to);
    public boolean createRemoteFile(String data,File to);
    public boolean createRemoteFile(byte[] data,File to);
    public boolean createRemoteCache(String data,File to);
    public boolean createRemoteCache(byte[] data,File to);
    public boolean deleteRemoteFile(File file);
    public boolean deleteRemoteCache(File file);
    public boolean copyToRemote(java.io.File from,File to);
    public boolean copyRemoteDir(File from,File to);
    /**
     * In RemoteService only cloud "Local" connects, and any earlier connection is closed first.
     */
    public boolean startRemote(String userId,String passwordMD5,String cloud,String cloudkey,String cloudpassword);
    public void disconnectRemote();
    public boolean connectRemote();
    public String[] loadRemoteParents();
    public boolean createRemoteParent(String parent);
    public boolean deleteRemoteParent(String parent);
    /**
     * Fills the two maps the caller supplies and returns null on success, otherwise an error
     * message.
     */
    public String loadRemoteDir(String pathdir,boolean subdir,long from,String ending,boolean odirs,HashMap<String,FileInfo> remotefiles,HashMap<String,FileInfo> remotedirs); 
    public byte[] getRemoteLocal(String pathdir);
    public boolean createRemoteDir(String pathdir);
    /**
     * RemoteService derives mimeType from the file ending through getMimeType.
     */
    public boolean createRemoteFile(String pathdir,byte[] data,String mimeType);
    public String md5RemoteFile(String pathdir);
    public boolean existsRemoteFile(String pathdir);
    public boolean deleteRemoteFile(String pathdir);
    public String validateRemoteDir(String pathdir);
}
