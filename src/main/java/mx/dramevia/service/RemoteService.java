/*
 * Gives callers one object for listing, reading, writing, copying and deleting stored files. Each
 * path-based call splits its path into a scheme, a parent and a name, then hands the work to a
 * LocalFiles instance. Each of those storage calls pushes a status entry on the SHRService frame
 * and pops it on every way out, including early returns and exceptions. The File-based and
 * directory-copy methods build on the path-based ones, listing through loadRemoteDir and recursing
 * once per subdirectory. A disk cache under the local home directory sits in front of reads and
 * writes: cache writes land on disk at once, then the storage write or delete runs inline or on a
 * worker thread, capped through a shared counter.
 */
package mx.dramevia.service;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import mx.dramevia.ide.SHRLibrary;
import mx.dramevia.ide.SHRService;
import mx.dramevia.io.File;
import mx.dramevia.io.FileInfo;
import mx.dramevia.io.LocalFile;
import mx.dramevia.io.LocalFiles;
import mx.dramevia.utility.Arrays2;
import mx.dramevia.utility.Strings;

/**
 * File operations go through LocalFiles, which startRemote creates; until then every path-based
 * call returns false, null or, from loadRemoteDir, an error without touching storage.
 */
public class RemoteService implements RemoteServiceInterfase{
    private static String REMOTE="Local";
    private LocalFiles localFiles=null;
    private SHRService frame;
    private String STREMOTE="://";
    private LocalServiceInterfase local;
    private String userId="";
    private String passwordMD5="";
    public RemoteService(SHRService frame,LocalServiceInterfase local,boolean usethreads){
        this.frame=frame;
        STREMOTE="local://";
        // Fixes whether the cache workers below run on their own threads or inline on the caller's
        // thread.
        this.usethreads=usethreads;
        this.local=local;
    }
    public void setRemote(String cloud){STREMOTE=cloud;}
    public String getRemote(){return STREMOTE;}
    public boolean isRemote(){return !STREMOTE.equals("local://");}
    public File[] listRemoteFiles(File file,String ending,boolean subdir){
        String dir=file.getAbsolutePath();

        if(!dir.endsWith("/")) dir+="/";

        HashMap<String,FileInfo> remotefiles= new HashMap<>();
        HashMap<String,FileInfo> remotedirs= new HashMap<>();
        // Offset 0 and odirs false ask for files and directories together. Any error message turns
        // the whole listing into null rather than a partial array.
        String error=loadRemoteDir(dir,subdir,0,ending,false,remotefiles,remotedirs);
        if(error!=null)return null;
        // Directories fill the array first, then files; order inside each group follows HashMap
        // iteration and is not sorted.
        File[] files=new File[remotefiles.size()+remotedirs.size()];
        int index=0;
        Set<Map.Entry<String,FileInfo>> rdset=remotedirs.entrySet();
        for(Map.Entry<String,FileInfo> item:rdset)  files[index++]=new File(frame,STREMOTE+ item.getKey(),item.getValue());
        Set<Map.Entry<String,FileInfo>> rfset=remotefiles.entrySet();
        for(Map.Entry<String,FileInfo> item:rfset)  files[index++]=new File(frame,STREMOTE+ item.getKey(),item.getValue());
        return files;        
    }
    public File[] listRemoteDirs(File file,boolean subdir){
        String dir=file.getAbsolutePath();
        if(!dir.endsWith("/")) dir+="/";
        HashMap<String,FileInfo> remotefiles= new HashMap<>();
        HashMap<String,FileInfo> remotedirs= new HashMap<>();
        // Ending "/" with odirs true asks only for directories; the files map is passed but never
        // read afterwards.
        String error= loadRemoteDir(dir,subdir,0,"/",true,remotefiles,remotedirs);
        if(error!=null)return null;
        File[] files=new File[remotedirs.size()];
        int index=0;
        Set<Map.Entry<String,FileInfo>> rdset=remotedirs.entrySet();
        for(Map.Entry<String,FileInfo> item:rdset)  files[index++]=new File(frame,STREMOTE+ item.getKey(),item.getValue());
        return files;        
    }
    public boolean existRemoteFile(File file){return this.existsRemoteFile(file.getAbsolutePath());}
    public byte[] getRemoteFile(File from){return getRemoteLocal(from.getAbsolutePath());}
    public byte[] getRemoteCache(File from){return cacheGetRemoteLocal(from.getAbsolutePath());}
    public boolean createRemoteDir(File to){return createRemoteDir(to.getAbsolutePath());}
    public boolean createRemoteFile(String data,File to){
        // Text is stored as UTF-8 bytes; the default-charset branch runs only if that encoding
        // call throws.
        try{return createRemoteFile(data.getBytes("UTF-8"),to);}
        catch(Exception ex){return createRemoteFile(data.getBytes(),to);}            
    }
    public boolean createRemoteFile(byte[] data,File to){
        if(data==null) return false;
        // Precondition: the absolute path is at least as long as STREMOTE, or substring throws.
        // The stripped name only feeds getMimeType, while the full path, prefix included, goes to
        // storage.
        String name=to.getAbsolutePath().substring(STREMOTE.length());
        String mimeType=RemoteService.getMimeType(name);
        return createRemoteFile(to.getAbsolutePath(),data,mimeType);
    }
    public boolean createRemoteCache(String data,File to){
        try{return createRemoteCache(data.getBytes("UTF-8"),to);}
        catch(Exception ex){return createRemoteCache(data.getBytes(),to);}            
    }
    public boolean createRemoteCache(byte[] data,File to){
        if(data==null) return false;
        String name=to.getAbsolutePath().substring(STREMOTE.length());
        String mimeType=RemoteService.getMimeType(name);
        // Same prefix rule as createRemoteFile(byte[],File), but the bytes reach the disk cache at
        // once and storage may be written later by a worker, so true does not mean storage
        // succeeded.
        return cacheCreateRemoteFile(to.getAbsolutePath(),data,mimeType);
    }
    public boolean deleteRemoteFile(File file){return deleteRemoteFile(file.getAbsolutePath());}
    public boolean deleteRemoteCache(File file){return cacheDeleteRemoteFile(file.getAbsolutePath());}
    public boolean copyFromRemote(File from,java.io.File to){return local.createLocalFile(getRemoteFile(from),to);}
    public boolean copyToRemote(java.io.File from,File to){return createRemoteFile(this.local.getLocalFile(from),to);}
    /**
     * The whole file passes through memory; if the read gives null, createRemoteFile(byte[],File)
     * returns false without writing.
     */
    public boolean copyRemoteFile(File from,File to){return createRemoteFile(getRemoteFile(from),to);}
    public boolean copyFromRemoteDir(File from,java.io.File to){
        // Ending "/" with subdir false lists one level, directories and files together; deeper
        // levels come from the recursion below.
        File[] files=listRemoteFiles(from,"/",false);
        if(files==null) return false;
        java.io.File trg2;
        boolean success=false;
        try{
        for(int i=0;i<files.length;i++){
            if(files[i].isDirectory()){
                // Each local subdirectory is made before recursing, so the files inside have
                // somewhere to land.
                trg2=new java.io.File(to.getAbsolutePath()+"/"+files[i].getName());
                this.local.createLocalDir(trg2);
                copyFromRemoteDir(files[i],trg2);
            }else if(files[i].isFile()){
                trg2=new java.io.File(to.getAbsolutePath()+"/"+files[i].getName());
                copyFromRemote(files[i],trg2);
            }
        }
        // Reached once the loop ends without throwing. The results of the single copies and nested
        // calls are not checked, so true does not mean every file arrived.
        success=true;
        }catch(Exception ex){
        }
        return success;
    }
    public boolean copyToRemoteDir(java.io.File from,File to){
        java.io.File[] files=this.local.listLocalFiles(from,"/",false);
        if(files==null) return false;
        File trg2;
        boolean success=false;
        try{
        for(int i=0;i<files.length;i++){
            if(files[i].isDirectory()){
                // Remote targets are built as File objects on the frame from "/"-joined paths;
                // each directory is created first, then filled by the recursion.
                trg2=new File(frame,to.getAbsolutePath()+"/"+files[i].getName());
                createRemoteDir(trg2);
                copyToRemoteDir(files[i],trg2);
            }else if(files[i].isFile()){
                trg2=new File(frame,to.getAbsolutePath()+"/"+files[i].getName());
                copyToRemote(files[i],trg2);
            }
        }
        success=true;
        }catch(Exception ex){
        }
        return success;
    }
    /**
     * Walks the source tree the same way as copyFromRemoteDir, but each file goes from storage to
     * storage through copyRemoteFile.
     */
    public boolean copyRemoteDir(File from,File to){
        File[] files=listRemoteFiles(from,"/",false);
        if(files==null) return false;
        File trg2;
        boolean success=false;
        try{
        for(int i=0;i<files.length;i++){
            if(files[i].isDirectory()){
                trg2=new File(frame,to.getAbsolutePath()+"/"+files[i].getName());
                createRemoteDir(trg2);
                copyRemoteDir(files[i],trg2);
            }else if(files[i].isFile()){
                trg2=new File(frame,to.getAbsolutePath()+"/"+files[i].getName());
                copyRemoteFile(files[i],trg2);
            }
        }
        success=true;
        }catch(Exception ex){
        }
        return success;
    }
    public boolean startRemote(String userId,String passwordMD5,String cloud,String cloudkey,String cloudpassword){
        // The credentials are stored before anything else, even when the start then fails.
        this.userId=userId;
        this.passwordMD5=passwordMD5;
        String sid=frame.statusPush(SHRLibrary.ICONWAITING,"Inicializando....");
        boolean result=false;
        try{
            // Any existing connection is closed and dropped first. A refused or failed start
            // therefore leaves no LocalFiles, and every path-based call falls back to its
            // not-connected result.
            if(localFiles!=null){
                localFiles.disconnectRemote(frame);
                localFiles=null;
            }
            // Only the cloud name "Local" is accepted; any other returns false, and finally still
            // pops the status. A null cloud throws here, is reported through statusError and also
            // yields false.
            if(!cloud.equals("Local")) return false;
            REMOTE="local://";
            localFiles=new LocalFiles(local.getLocalHomeDirectory());
            // Storage is rooted at the local home directory; the result is whatever the first
            // connectRemote reports.
            result=localFiles.connectRemote(frame);
        }catch(Exception ex){
            frame.statusError(ex.toString());
        }finally{
            frame.statusPop(sid);
        }
        return result;
    }
    public void disconnectRemote(){
        String sid=frame.statusPush(SHRLibrary.ICONWAITING,"Desconectandose...");
        try{
            // localFiles is kept, not cleared, so connectRemote can reconnect the same instance
            // later.
            if(localFiles!=null) localFiles.disconnectRemote(frame);
        }catch(Exception ex){
            frame.statusError(ex.toString());
        }finally{
            frame.statusPop(sid);
        }
    }
    public boolean connectRemote(){
        String sid=frame.statusPush(SHRLibrary.ICONWAITING,"Conectandose...");
        boolean result=false;
        try{
            // Needs a prior startRemote; without one there is nothing to reconnect.
            if(localFiles==null) return false;
            result=localFiles.connectRemote(frame);
        }catch(Exception ex){
            frame.statusError(ex.toString());
        }finally{
            frame.statusPop(sid);
        }
        return result;
    }
    public String[] loadRemoteParents(){
        String sid=frame.statusPush(SHRLibrary.ICONDOWNLOAD,"Leyendo...");
        try{
            if(localFiles!=null) return localFiles.loadRemoteParents(frame);
        }catch(Exception ex){
            frame.statusError(ex.toString());
        }finally{
            frame.statusPop(sid);
        }
        // An empty array stands for both not connected and failure.
        return new String[0];
    }
    public boolean createRemoteParent(String parent){
        String sid=frame.statusPush(SHRLibrary.ICONUPLOAD,parent);
        try{
            if(localFiles==null) return false;
            return localFiles.createRemoteParent(frame,parent);
        }catch(Exception ex){
            frame.statusError(ex.toString());
        }finally{
            frame.statusPop(sid);
        }
        return false;
    }
    public boolean deleteRemoteParent(String parent){
        String sid=frame.statusPush(SHRLibrary.ICONUPLOAD,parent);
        try{
            if(localFiles==null) return false;
            return localFiles.deleteRemoteParent(frame,parent);
        }catch(Exception ex){
            frame.statusError(ex.toString());
        }finally{
            frame.statusPop(sid);
        }
        return false;
    }
    /**
     * Returns null when LocalFiles read the directory, else an error message: LocalFiles' own, the
     * exception's, or one saying nothing is connected.
     */
    public String loadRemoteDir(String pathdir,boolean subdir,long from,String ending,boolean odirs,HashMap<String,FileInfo> remotefiles,HashMap<String,FileInfo> remotedirs){
        String sid=frame.statusPush(SHRLibrary.ICONDOWNLOAD,getPathDir(pathdir));
        try{
            String paths[]=getPaths(pathdir);
            if(localFiles==null) return "Not connected";
            // Only parent and name reach LocalFiles; paths[0], the scheme, is not passed on.
            return localFiles.loadRemoteDir(frame,paths[1],paths[2],subdir,from,ending,odirs,remotefiles,remotedirs);
        }catch(Exception ex){
            frame.statusError(ex.toString());
            // The exception is both shown through statusError and returned as the message, so
            // callers such as listRemoteFiles just see a non-null result.
            return ex.toString();
        }finally{
            frame.statusPop(sid);
        }
    }
    public byte[] getRemoteLocal(String pathdir){
        String sid=frame.statusPush(SHRLibrary.ICONDOWNLOAD,getPathDir(pathdir));
        try{
            String paths[]=getPaths(pathdir);
            if(localFiles==null) return null;
            return localFiles.getRemoteLocal(frame,paths[1],paths[2]);
        }catch(Exception ex){
            frame.statusError(ex.toString());
        }finally{
            frame.statusPop(sid);
        }
        // Null covers not connected, an exception and a file LocalFiles could not read alike.
        return null;
    }
    public boolean createRemoteDir(String pathdir){
        String sid=frame.statusPush(SHRLibrary.ICONUPLOAD,getPathDir(pathdir));
        try{
            String paths[]=getPaths(pathdir);
            if(localFiles==null) return false;
            return localFiles.createRemoteDir(frame,paths[1],paths[2]);
        }catch(Exception ex){
            frame.statusError(ex.toString());
        }finally{
            frame.statusPop(sid);
        }
        return false;
    }
    public boolean createRemoteFile(String pathdir,byte[] data,String mimeType){
        String sid=frame.statusPush(SHRLibrary.ICONUPLOAD,getPathDir(pathdir));
        try{
            String paths[]=getPaths(pathdir);
            if(localFiles==null) return false;
            return localFiles.createRemoteFile(frame,paths[1],paths[2],data,mimeType);
        }catch(Exception ex){
            frame.statusError(ex.toString());
        }finally{
            frame.statusPop(sid);
        }
        return false;
    }
    public String md5RemoteFile(String pathdir){
        String sid=frame.statusPush(SHRLibrary.ICONDOWNLOAD,getPathDir(pathdir));
        try{
            String paths[]=getPaths(pathdir);
            if(localFiles==null) return null;
            return localFiles.md5RemoteFile(frame,paths[1],paths[2]);
        }catch(Exception ex){
            frame.statusError(ex.toString());
        }finally{
            frame.statusPop(sid);
        }
        return null;
    }
    /**
     * false covers a missing file, no connection and an exception alike, so callers cannot tell
     * them apart.
     */
    public boolean existsRemoteFile(String pathdir){
        String sid=frame.statusPush(SHRLibrary.ICONDOWNLOAD,getPathDir(pathdir));
        try{
            String paths[]=getPaths(pathdir);
            if(localFiles==null) return false;
            return localFiles.existsRemoteFile(frame,paths[1],paths[2]);
        }catch(Exception ex){
            frame.statusError(ex.toString());
        }finally{
            frame.statusPop(sid);
        }
        return false;
    }
    public boolean deleteRemoteFile(String pathdir){
        String sid=frame.statusPush(SHRLibrary.ICONUPLOAD,getPathDir(pathdir));
        try{
            String paths[]=getPaths(pathdir);
            if(localFiles==null) return false;
            return localFiles.deleteRemoteFile(frame,paths[1],paths[2]);
        }catch(Exception ex){
            frame.statusError(ex.toString());
        }finally{
            frame.statusPop(sid);
        }
        return false;
    }
    /**
     * Null here likewise covers both not connected and an exception.
     */
    public String validateRemoteDir(String pathdir){
        String sid=frame.statusPush(SHRLibrary.ICONDOWNLOAD,getPathDir(pathdir));
        try{
            String paths[]=getPaths(pathdir);
            if(localFiles==null) return null;
            return localFiles.validateRemoteDir(frame,paths[1],paths[2]);
        }catch(Exception ex){
            frame.statusError(ex.toString());
        }finally{
            frame.statusPop(sid);
        }
        return null;
    }
    private static String getPathDir(String path){
        int inx=path.indexOf("://");
        if(inx<0) return path;
        return path.substring(inx+3);
    }
    // splits "remote://parent/name" into {remote, parent, name}
    private static String[] getPaths(String path){
        int inx=path.indexOf("://");
        String remote="",parent="",name="";
        // Without a scheme the remote part stays empty and parsing starts at index 0.
        if(inx>=0){remote=path.substring(0,inx);inx+=3;}else inx=0;
        int index=path.indexOf("//",inx);
        if(index>=0){
            System.out.println("files:"+path);
        }
        index=path.indexOf("/",inx);
        if(index>0){parent=path.substring(inx,index);name=path.substring(index+1);}
        else parent=path.substring(inx);
        return new String[]{remote,parent,name};
    }
    private String moduleId="NONE";
    /**
     * Entering a module wipes the file cache, so each later cacheGetRemoteLocal goes back to
     * storage once per file.
     */
    public void enterModule(String id){
        moduleId=id;
        String fname=local.getLocalHomeDirectory()+"cache/files/";    
        LocalFile.deleteAll(new java.io.File(fname));
    }
    /**
     * These three hooks do nothing here.
     */
    public void exitModule(String rfc){  }
    public void reportError(String txt){}
    public void reportErrorFatal(String txt){}
    /**
     * Read-through cache: a hit is served from disk without touching storage or the status bar,
     * and a miss reads from storage and saves the bytes. Null results are not cached, so a missing
     * file is asked for again on every call. The scheme is not part of the cache path, so two
     * schemes with the same parent and name share one entry.
     */
    public byte[] cacheGetRemoteLocal(String pathdir){
        String paths[]=getPaths(pathdir);
        String fname=local.getLocalHomeDirectory()+"cache/files/"+paths[1]+"/"+paths[2];
        java.io.File file=new java.io.File(fname);
        byte[] data=LocalFile.getFile(file);
        if(data!=null) return data;
        data=getRemoteLocal(pathdir);
        if(data!=null){
            file.getParentFile().mkdirs();
            LocalFile.create(data,file);
        }
        return data;
    }
    public boolean cacheCopyRemoteFile(File from,java.io.File to,String mimeType){
        // The worker reads from storage and writes the local file. True comes back whether or not
        // that works, and in threaded mode before it has happened.
        new CopyRemoteFile(from,to,mimeType);
        return true;
    }
    public boolean cacheCreateRemoteFile(String pathdir,byte[] data,String mimeType){
        String paths[]=getPaths(pathdir);
        String fname=local.getLocalHomeDirectory()+"cache/files/"+paths[1]+"/"+paths[2];
        // The cache is written before the storage write starts, so a cacheGetRemoteLocal right
        // after sees the new bytes even while the worker runs. Null data skips the cache, and the
        // worker's run then does nothing.
        if(data!=null){
            java.io.File file=new java.io.File(fname);
            file.getParentFile().mkdirs();
            LocalFile.create(data,file);
        }
        new CreateRemoteFile(data,pathdir,mimeType);
        // Always true, because storage failures inside the worker are swallowed.
        return true;
    }
    public boolean cacheDeleteRemoteFile(String pathdir){
        String paths[]=getPaths(pathdir);
        String fname=local.getLocalHomeDirectory()+"cache/files/"+paths[1]+"/"+paths[2];
        // The cached copy is cleared before the storage delete starts; that delete's result, like
        // its exceptions, is dropped.
        LocalFile.deleteAll(new java.io.File(fname));
        LocalFile.delete(fname);
        new DeleteRemoteFile(pathdir);
        return true;
    }
    /**
     * Values live as one "|"-joined line in home + "cache/" + key + ".txt", and a missing file
     * gives an empty array. Sorting keeps the array ready for the binarySearch in
     * cacheAppendKeyValues.
     */
    public String[] cacheKeyValues(String key){
        String[] values=new String[0];
        String fname=local.getLocalHomeDirectory()+"cache/"+key+".txt";
        byte[] data=LocalFile.getFile(new java.io.File(fname));
        if(data==null) return values;
        String vals="";
        try{vals=new String(data,"UTF-8");}catch(Exception ex){vals=new String(data);}
        values=Strings.tokenizer(vals,"|");
        Arrays.sort(values);
        return values;
    }
    public void cacheAppendKeyValues(String key,String value){
        if(value==null) return;
        if(value.length()==0) return;
        String[] values=cacheKeyValues(key);
        new java.io.File(local.getLocalHomeDirectory()+"cache/").mkdirs();
        String fname=local.getLocalHomeDirectory()+"cache/"+key+".txt";
        // binarySearch relies on the sorted array cacheKeyValues returns, and an existing value
        // ends the call with no write. For example, a file holding "a|c" plus "b" is rewritten as
        // "a|b|c", while adding "c" leaves it as it is.
        if(Arrays.binarySearch(values,value)>=0) return;
        values=Arrays2.append(values,value);
        Arrays.sort(values);
        String vals="";
        for(int i=0;i<values.length;i++){
            if(i>0) vals+="|";
            vals+=values[i];
        }
        LocalFile.create(vals,new java.io.File(fname));
    }
    public void error(String txt){frame.error(txt);}
    public long currentTimeMillis(){return System.currentTimeMillis();}
    /**
     * False makes every worker run inside its constructor on the caller's thread, so the cache
     * methods return only after storage has been written, copied or deleted.
     */
    boolean usethreads=false;
    /**
     * Shared count of running workers. Each constructor waits in one-second steps while it is
     * above 10, so up to 11 workers can be running at once. The count is atomic, and the wait and
     * the increment are done under its lock, so two constructors can't take the last slot.
     */
    final AtomicInteger threads=new AtomicInteger();
    /**
     * Worker whose constructor starts the job: inline when usethreads is false, otherwise on a new
     * thread once a slot is free. While one constructor sleeps for a slot, others block on the
     * same lock, so callers of the cache methods can stall until some worker finishes.
     */
    class CreateRemoteFile implements Runnable{
        byte[] data;String name;String mime;
        CreateRemoteFile(byte[] data,String name,String mimeType){
            this.data=data;this.name=name;this.mime=mimeType;
            if(!usethreads){run();return;}
            synchronized(threads){
                try{
                    while(threads.get()>10)Thread.sleep(1000);
                }catch(Exception ex){
                }
                threads.incrementAndGet();
            }
            new Thread(this).start();
        }
        public void run(){
                try{                    
                    // Goes through createRemoteFile(String,byte[],String) with the full path, so
                    // status handling and the not-connected result apply as for a direct call.
                    if(data!=null) createRemoteFile(name,data,mime);
                }catch(Exception ex){
                }finally{
                    // Decrements only in threaded mode, mirroring the constructor, which
                    // increments only then; finally keeps the count right even if the write
                    // throws.
                    if(usethreads)threads.decrementAndGet();
                }
        }
    }
    /**
     * Same start and slot rules as CreateRemoteFile; the job copies one file from storage into a
     * local file.
     */
    class CopyRemoteFile implements Runnable{
        File from;java.io.File to;String mime;
        CopyRemoteFile(File from,java.io.File to,String mimeType){
            this.from=from;this.to=to;this.mime=mimeType;
            if(!usethreads){run();return;}
            synchronized(threads){
                try{
                    while(threads.get()>10)Thread.sleep(1000);
                }catch(Exception ex){
                }
                threads.incrementAndGet();
            }
            new Thread(this).start();
        }
        public void run(){
                try{                    
                    byte[] data=getRemoteLocal(from.getAbsolutePath());
                    // If the read gives null, the local file is left untouched.
                    if(data!=null) LocalFile.create(data,to);
                }catch(Exception ex){
                }finally{
                    if(usethreads)threads.decrementAndGet();
                }
        }
    }
    /**
     * Same start and slot rules again; the job calls deleteRemoteFile(String) and drops its result
     * and any exception.
     */
    class DeleteRemoteFile implements Runnable{
        String name;
        DeleteRemoteFile(String name){
            this.name=name;
            if(!usethreads){run();return;}
            synchronized(threads){
                try{
                    while(threads.get()>10)Thread.sleep(1000);
                }catch(Exception ex){
                }
                threads.incrementAndGet();
            }
            new Thread(this).start();
        }
        public void run(){
                try{                    
                    deleteRemoteFile(name);
                }catch(Exception ex){
                }finally{
                    if(usethreads)threads.decrementAndGet();
                }
        }
    }
    public static String getMimeType(String name){
        // Matching is case-insensitive on the ending, so "Photo.JpG" gives "image/jpeg". Any other
        // ending, or none, falls back to "image/data".
        String file=name.toUpperCase();
        String mime="image/data";
        if(file.endsWith(".JAR")) mime="application/java-archive";
        else if(file.endsWith(".PNG")) mime="image/png";
        else if(file.endsWith(".JPG")) mime="image/jpeg";
        else if(file.endsWith(".XML")) mime="text/xml";
        else if(file.endsWith(".TXT")) mime="text/plain";
        else if(file.endsWith(".3GP")) mime="video/3gpp";
        else if(file.endsWith(".GIF")) mime="image/gif";
        else if(file.endsWith(".MP3")) mime="audio/mp3";
        return mime;        
    }  
}
