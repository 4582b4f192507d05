/*
 * Single cloud-interface front end that stores the user's credentials and cloud settings and hands
 * each file operation to a backend chosen by startRemote. Only the cloud name "Local" creates a
 * backend, a LocalFiles rooted at home; any other name leaves none. Every other method forwards to
 * that backend when it exists and otherwise returns false, null or an empty array. startRemote
 * must run before the other calls do anything, and disconnectRemote drops the backend again.
 */
package mx.dramevia.io;

import java.util.HashMap;

import mx.dramevia.ide.SHRCloudInterfase;
import mx.dramevia.ide.SHRLibrary;

public class RemoteFiles implements SHRCloudInterfase {

    public String userId = "";
    public String passwordMD5 = "";
    /**
     * Static, so the value is shared by every instance and set again on each local start.
     */
    public static String REMOTE="local://";
    
    private LocalFiles localFiles=null;
    private String home;
    private String cloud;
    private String cloudkey;
    private String cloudpassword;
    
    @Override
    public boolean startRemote(SHRLibrary frame,String userId,String passwordMD5,String home,String cloud,String cloudkey,String cloudpassword) {
        this.userId = userId;
        this.passwordMD5 = passwordMD5;
        this.home = home;
        this.cloud = cloud;
        this.cloudkey=cloudkey;
        this.cloudpassword=cloudpassword;        
        // Drops any earlier backend before the new settings take effect; cloud must not be null
        // for the check after it.
        disconnectRemote(frame);
        if (cloud.equals("Local")) {
            RemoteFiles.REMOTE = "local://";
            localFiles = new LocalFiles(home);
            return localFiles.connectRemote(frame);
        }
        // Any other cloud name leaves no backend, so every later call takes its disconnected
        // return.
        return false;
    }
    
    @Override
    public void disconnectRemote(SHRLibrary frame) {
        if(localFiles!=null){
            localFiles.disconnectRemote(frame);
            localFiles=null;
        }
    }

    @Override
    public boolean connectRemote(SHRLibrary frame) {
        if (localFiles != null) {
            return localFiles.connectRemote(frame);
        }
        return false;
    }

    @Override
    public String[] loadRemoteParents(SHRLibrary frame) {
        if (localFiles != null) {
            // A connected backend can return null if home cannot be listed, while a disconnected
            // one gives an empty array.
            return localFiles.loadRemoteParents(frame);
        }
        return new String[0];
    }

    @Override
    public boolean existRemoteParent(SHRLibrary frame,String parent) {
        if (localFiles != null) {
            return localFiles.existRemoteParent(frame,parent);
        }
        return false;
    }

    @Override
    public boolean createRemoteParent(SHRLibrary frame,String parent) {
        if (localFiles != null) {
            return localFiles.createRemoteParent(frame,parent);
        }
        return false;
    }

    @Override
    public boolean deleteRemoteParent(SHRLibrary frame,String parent) {
        if (localFiles != null) {
            return localFiles.deleteRemoteParent(frame,parent);
        }
        return false;
    }

    @Override
    public String loadRemoteDir(SHRLibrary frame,String  parent, String  path, boolean subdir,long from, String  ending,boolean odirs,
            HashMap<String, FileInfo> remotefiles,HashMap<String, FileInfo> remotedirs) {
        if (localFiles != null) {
            return localFiles.loadRemoteDir(frame,parent, path, subdir,from,ending,odirs,remotefiles,remotedirs);
        }
        // Null here is also the success value of a connected listing, so callers cannot tell the
        // two apart.
        return null;

    }

    @Override
    public byte[] getRemoteLocal(SHRLibrary frame,String parent, String  path) {
        if (localFiles != null) {
            return localFiles.getRemoteLocal(frame,parent, path);
        }
        return null;
    }

    @Override
    public boolean createRemoteDir(SHRLibrary frame, String parent,String path) {
        if (localFiles != null) {
            return localFiles.createRemoteDir(frame,parent, path);
        }
        return false;
    }
    
    @Override
    public boolean createRemoteFile(SHRLibrary frame, String parent,String path, byte[] data, String mimeType) {
        if (localFiles != null) {
            return localFiles.createRemoteFile(frame,parent,path, data, mimeType);
        }
        return false;
    }
    @Override
    public String md5RemoteFile(SHRLibrary frame,String parent,String path)
    {
        if (localFiles != null) {
            return localFiles.md5RemoteFile(frame,parent, path);
        }
        return null;
    }
    @Override
    public boolean  existsRemoteFile(SHRLibrary frame,String parent,String path)
    {
        if (localFiles != null) {
            return localFiles.existsRemoteFile(frame,parent, path);
        }
        return false;
    }
    @Override
    public boolean deleteRemoteFile(SHRLibrary frame,String parent, String  path) {
        if (localFiles != null) {
            return localFiles.deleteRemoteFile(frame,parent, path);
        }
        return false;

    }
    
    @Override
    public String validateRemoteDir(SHRLibrary frame,String parent, String path) {
        if (localFiles != null) {
            return localFiles.validateRemoteDir(frame,parent, path);
        }
        return null;
    }
}
