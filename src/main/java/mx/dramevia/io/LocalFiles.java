/*
 * Keeps the workspace as plain files under a home folder, behind the cloud-file interface, so
 * callers can list, read, write and delete entries by parent and path. Most parent and path
 * arguments pass through resolve, which rejects any that normalize outside home. Each listed file
 * gets a "._$_" sidecar that caches its date and MD5, so a listing can report a digest without
 * rehashing unchanged files. loadRemoteDir resets a shared call counter and recurses through
 * loadRemote2Dir, filling the caller's file and directory maps. Failures are reported through the
 * frame and returned as false, null or an error string rather than thrown.
 */
package mx.dramevia.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

import mx.dramevia.ide.SHRCloudFiles;
import mx.dramevia.ide.SHRLibrary;
import mx.dramevia.utility.MD5;
import mx.dramevia.utility.Strings;

public class LocalFiles implements SHRCloudFiles {

    /**
     * Prefix for every path, joined by plain string concatenation, so it must end with a separator
     * for the joins to name children of it.
     */
    private String home;

    public LocalFiles(String home) {
        // For example, "/srv/app/" becomes "/srv/app/data/".
        this.home=home+"data/";
    }
    
    @Override
    public void disconnectRemote(SHRLibrary frame)
    {
        
    }
    @Override
    public boolean connectRemote(SHRLibrary frame)
    {
        return true;
    }
    
    /**
     * Replaces home exactly as given, without appending "data/".
     */
    public boolean connectRemote(SHRLibrary frame,String home)
    {
        this.home=home;
        return true;
    }

    // Writes a "._$_" sidecar holding version, modification date and MD5 of the file
    private FileInfo createInfoFile(File file) {
        long date = file.lastModified();
        File infoFile = new File(file.getAbsoluteFile() + "._$_");
        byte[] data=LocalFile.getFile(file);
        String md5=MD5.getMD5(data);
        FileInfo info = new FileInfo("1|" + Long.toString(date)+"|"+md5);
        LocalFile.create(
                info.value(),
                infoFile);
        // The sidecar takes the file's own modification time, so getInfoFile's 60-second check
        // passes on the next listing.
        infoFile.setLastModified(date);
        return info;
    }

    /**
     * Reuses the sidecar only if it can be read, its modification time is within 60 seconds of the
     * file's, and the date stored inside equals the file's date exactly; otherwise the file is
     * rehashed and the sidecar rewritten.
     */
    private FileInfo getInfoFile(File file) {
        long date = file.lastModified();
        if (file.isDirectory()) {
            // Directories never get a sidecar; the fixed "0000" takes the place of a digest.
            return new FileInfo("1|" + Long.toString(date)+"|"+"0000");
        }
        File infoFile = new File(file.getAbsoluteFile() + "._$_");
        byte[]data = LocalFile.getFile(infoFile);
        if (data != null) {
            long infoDate = infoFile.lastModified();
            long dif = Math.abs(date - infoDate);
            // Example: file time 1000000 and sidecar time 1030000 give dif 30000, under 60000, so
            // the stored date is then compared.
            if (dif < 60000) {
                FileInfo info = new FileInfo(data);
                if (info.getLastDate() == date) {
                    return info;
                }
            }
        }
          
        return createInfoFile(file);
    }

    /**
     * Joins home and relative, normalizes away "." and "..", and throws if the result does not lie
     * under home; callers turn that exception into a logged failure.
     */
    private File resolve(String relative) throws IOException {
        File file = new File(home + relative);
        Path base = Paths.get(home.isEmpty() ? "." : home).toAbsolutePath().normalize();
        // Without a trailing separator, home works as a name prefix ("/srv/data" plus "x" gives
        // "/srv/datax"), so containment is checked against the parent folder.
        if (!home.isEmpty() && !home.endsWith("/") && !home.endsWith(File.separator) && base.getParent() != null) {
            base = base.getParent();
        }
        Path target = file.toPath().toAbsolutePath().normalize();
        // Path.startsWith compares whole name components, so "/srv/data2" does not count as inside
        // "/srv/data".
        if (!target.startsWith(base)) {
            throw new IOException("Path outside of home: " + relative);
        }
        return file;
    }

    /**
     * Rejects empty names, sidecar files, and any name that starts with a dot or has a component
     * starting with one after a slash.
     */
    private boolean validName(String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        if (name.endsWith("._$_")) {
            return false;
        }
        if (name.startsWith(".") || name.indexOf("/.") >= 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean existRemoteParent(SHRLibrary frame,String parent) {
        return true;
    }

    @Override
    public String[] loadRemoteParents(SHRLibrary frame) {
        // Grown by one slot for each accepted entry.
        String[] parents = new String[0];
        try {
            String dirPath = home;
            File dir = new File(dirPath);
            File files[] = dir.listFiles();
            // Null when home is missing or cannot be listed; after any other exception the names
            // gathered so far are returned.
            if (files == null) {
                return null;
            }
            int size = files.length;
            for (int i = 0; i < size; i++) {
                // Cuts as many leading characters as home has, which gives the bare entry name
                // only when home is written in its absolute form.
                String name = files[i].getAbsolutePath().substring(dirPath.length());
                if (name == null || name.length() == 0) {
                    continue;
                }
                if (!validName(name)) {
                    continue;
                }
                if (!Strings.validRFC(name)) {
                    continue;
                }
                String[] newNames = new String[parents.length + 1];
                System.arraycopy(parents, 0, newNames, 0, parents.length);
                newNames[parents.length] = name;
                parents = newNames;
            }
        } catch (Exception ex) {
            frame.err("Local::List file error: " + ex.toString());
        }
        return parents;
    }

    @Override
    public boolean createRemoteParent(SHRLibrary frame,String parent) {
        try {
            // The mkdirs result is ignored; true is returned unless resolve throws.
            resolve(parent).mkdirs();
            return true;
        } catch (Exception ex) {
            frame.err("Local::Creating file error: " + parent + " " + ex.toString());
        }
        return false;

    }

    @Override
    public boolean deleteRemoteParent(SHRLibrary frame,String parent) {
        try {
            // File.delete removes a directory only when it is empty.
            return resolve(parent).delete();
        } catch (Exception ex) {
            frame.err("Local::Deleting file error: " + parent + " " + ex.toString());
        }
        return false;
    }
    /**
     * Call counter for progress output, shared by every recursive call and reset by loadRemoteDir.
     */
    int count=0;
    
    @Override
    public String loadRemoteDir(SHRLibrary frame,String  parent, String  path, boolean subdir, long from, String  ending,boolean odirs,
            HashMap<String, FileInfo> remotefiles,HashMap<String, FileInfo> remotedirs) { 
        frame.out("Local::Listing files: " + (parent+"::"+path));
        count=0;
        return loadRemote2Dir(frame,0,parent,path, subdir,from,ending, odirs,remotefiles,remotedirs);
        
    }
    
    /**
     * Lists parent/path and, when subdir is set, every subfolder, putting files into remotefiles
     * and folders into remotedirs with their info; returns null on success or the first error's
     * text.
     */
    private String loadRemote2Dir(SHRLibrary frame,int depth,String  parent, String  path, boolean subdir, long from, String  ending,boolean odirs,
            HashMap<String, FileInfo> remotefiles,HashMap<String, FileInfo> remotedirs) {
    	try {
            count++;
            // Every 1000th call prints "-" through the frame; other multiples of 25 print "." to
            // standard output.
            if(count%1000==0){
                frame.out("-");
            }
            else if(count%25==0){
                System.out.print(".");
            }
            // Prefix removed from each entry's absolute path, so names keep the path part: with
            // home "/h/data/", parent "p" and path "src/", "/h/data/p/src/A.java" gives
            // "src/A.java".
            String dirPath = home + parent +"/";
            File dir = resolve(parent + "/" + path);
            File files[] = dir.listFiles();
            if (files == null) {
                return null;
            }
            if (depth == 0) {
                if (dir.isDirectory()) {
                    getInfoFile(dir);
                }
            }
            int size = files.length;
            for (int i = 0; i < size; i++) {
                String name = files[i].getAbsolutePath().substring(dirPath.length());
                // A name no longer than path cannot name an entry inside it.
                if (name.length() <= path.length()) {
                    continue;
                }
                if (!validName(name)) {
                    continue;
                }
                FileInfo info = getInfoFile(files[i]);

                if (files[i].isDirectory()) {
                    // Keys are parent-qualified, such as "p/src/A.java", and folder keys end with
                    // "/".
                    remotedirs.put(parent +  "/" +name + "/",info);
                    if (subdir) {
                        // name already holds the path prefix, so passing name plus "/" descends
                        // one level; the first error ends the whole walk.
                        String error = loadRemote2Dir(frame,depth + 1,parent, name + "/", subdir, from, ending, odirs,remotefiles,remotedirs);
                        if (error != null) {
                            return error;
                        }
                    }
                } else if (files[i].isFile()) {
                    remotefiles.put(parent +"/"+name,info);
                }
            }            
        } catch (Exception ex) {
            frame.err("Local::Listing files error: " + parent + "::" + path + " " + ex.toString());
            return ex.toString();
        }
        return null;
    }

   
    @Override
    public byte[] getRemoteLocal(SHRLibrary frame,String parent, String  path) {
        try {
            frame.out("Local::Reading file: " + parent+"::"+path);
            return LocalFile.getFile(resolve(parent+"/"+path));
        } catch (Exception ex) {
            frame.err("Local::Reading file error: " + parent+"::"+path + " " + ex.getMessage());
        }
        return null;
    }

    @Override
    public boolean createRemoteDir(SHRLibrary frame,String parent, String path) {
        try {
            frame.out("Local::Creating directory: " + parent+"::"+path);
            
            return resolve(parent+"/"+path).mkdirs();
        } catch (Exception ex) {
            frame.err("Local::Creating directory error: " + parent+"::"+path + " " + ex.toString());
        }
        return false;

    }
    
    @Override
    public boolean createRemoteFile(SHRLibrary frame,String parent, String path, byte[] data, String mimeType) {
        try {
            frame.out("Local::Creating file: " + parent+"::"+path);
            File file = resolve(parent+"/"+path);
            // Missing intermediate directories are created before writing. The sidecar is
            // refreshed, and true returned, only when the write succeeds.
            file.getParentFile().mkdirs();
            if (LocalFile.create(data,file)) {
                createInfoFile(file);
                return true;
            }
        } catch (Exception ex) {
            frame.err("Local::uploading file error: " + parent+"::"+path + " " + ex.toString());
        }
        return false;
    }

    @Override
    public String md5RemoteFile(SHRLibrary frame,String parent, String path)
    {
        try{
            // Hashes the bytes read by getRemoteLocal; any exception is logged and gives null.
            return MD5.getMD5(getRemoteLocal(frame,parent, path));
        } 
        catch (Exception ex) {
            frame.err("Local::MD% error: " + parent+"::"+path+ " " + ex.getMessage());
        }
        return null;
    }
    @Override
    public boolean existsRemoteFile(SHRLibrary frame,String parent, String  path) {
        try {
            return resolve(parent+"/"+path).exists();
        } catch (Exception ex) {
            // A path outside home, or any other failure, reads as not existing.
            return false;
        }
    }

    @Override
    public boolean deleteRemoteFile(SHRLibrary frame,String parent, String  path) {
        try {
            frame.out("Local::Deleting file: " + parent+"::"+path);
            File file = resolve(parent+"/"+path);
            if (file.isFile()) {
                if (!file.delete()) {
                    return false;
                }
                File infoFile = new File(file.getAbsoluteFile() + "._$_");
                // The sidecar is removed only after the file itself is deleted; its own result is
                // ignored.
                infoFile.delete();
                return true;
            }
            else if (file.isDirectory()) {
                return deleteDirectory(file);
            }
            else{
                // A path that does not exist counts as already deleted.
                return true; 
            }
        } catch (Exception ex) {
            frame.err("Local::Deleting file error: " + parent+"::"+path + " " + ex.toString());
        }
        return false;

    }

    /**
     * Deletes the plain files directly inside dir, except any named cfd.json or cfd.pdf in any
     * letter case, then tries to remove dir itself; subfolders are left as they are.
     */
    public boolean deleteDirectory(File dir) {
        try{
            File files[] = dir.listFiles();
            if (files == null || files.length == 0) {
                return dir.delete();
            }
            int size = files.length;
            for (int i = 0; i < size; i++) {
                if (files[i].isFile()) {
                    if(!files[i].getName().equalsIgnoreCase("cfd.json") &&
                       !files[i].getName().equalsIgnoreCase("cfd.pdf")){
                        files[i].delete();
                    }
                } else if (files[i].isDirectory()) {
                }
            }
            // Fails, returning false, whenever a kept file or a subfolder is still there.
            return dir.delete();
        }
        catch(Exception ex){
            
        }
        return false;
    }

    @Override
    public String validateRemoteDir(SHRLibrary frame,String parent, String path) {
        return null;
    }
}
