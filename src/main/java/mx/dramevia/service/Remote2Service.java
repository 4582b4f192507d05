package mx.dramevia.service;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import mx.dramevia.ide.SHRCloudInterfase;
import mx.dramevia.ide.SHRLibrary;
import mx.dramevia.ide.SHRService;
import mx.dramevia.io.File;
import mx.dramevia.io.FileInfo;
import mx.dramevia.io.LocalFile;
import mx.dramevia.utility.Arrays2;
import mx.dramevia.utility.Strings;

public class Remote2Service implements RemoteServiceInterfase {

    /**
     * Backend that every path-based wrapper delegates to; it can be swapped through setRemoteFiles
     * after construction.
     */
    private SHRCloudInterfase remoteFiles = null;
    /**
     * Receives status pushes, pops and errors, and is passed to every backend call and every File
     * this class creates.
     */
    private SHRService frame;
    private String STREMOTE = "://";
    /**
     * Supplies the home directory that roots the cache, and does the local file reads, writes and
     * listings for the copy methods.
     */
    private LocalService local;

    /**
     * Constructor.
     */
    public Remote2Service(SHRService frame, LocalService local, SHRCloudInterfase remoteFiles, boolean usethreads) {
        this.frame = frame;
        this.STREMOTE = "local://";
        this.usethreads = usethreads;
        this.local = local;
        this.remoteFiles = remoteFiles;
    }

    /**
     * Set Remote.
     */
    public void setRemoteFiles(SHRCloudInterfase remoteFiles) {
        this.remoteFiles = remoteFiles;
    }

    /**
     * Set Cloud service.
     */
    public void setRemote(String cloud) {
        this.STREMOTE = cloud;
    }

    /**
     * Get Remote indicator.
     */
    public String getRemote() {
        return STREMOTE;
    }

    /**
     * Get Remote indicator.
     */
    public boolean isRemote() {
        return STREMOTE.equals("local://");
    }

    /**
     * List Files.
     */
    @Override
    public File[] listRemoteFiles(File file, String ending, boolean subdir) {
        String dir = file.getAbsolutePath();
        if (!dir.endsWith("/")) {
            dir += "/";
        }

        HashMap<String, FileInfo> remotefiles = new HashMap<String, FileInfo>();
        HashMap<String, FileInfo> remotedirs = new HashMap<String, FileInfo>();
        // The backend fills both maps, keyed by path without the prefix; a non-null return is an
        // error text, and the caller gets null rather than a partial list.
        String error = loadRemoteDir(dir, subdir, 0, ending, false, remotefiles, remotedirs);
        if (error != null) {
            return null;
        }

        // Directories come first in the array and files after them; within each group the order is
        // whatever the HashMap iteration yields, so callers must not rely on sorting.
        File[] files = new File[remotefiles.size() + remotedirs.size()];
        int index = 0;

        Set<Map.Entry<String, FileInfo>> rdset = remotedirs.entrySet();
        for (Map.Entry<String, FileInfo> item : rdset) {
            // Each key gets the current prefix back, so the resulting File paths can be passed
            // straight to the other methods of this class.
            files[index++] = new File(this.frame, this.STREMOTE + item.getKey(), item.getValue());
        }

        Set<Map.Entry<String, FileInfo>> rfset = remotefiles.entrySet();
        for (Map.Entry<String, FileInfo> item : rfset) {
            files[index++] = new File(this.frame, this.STREMOTE + item.getKey(), item.getValue());
        }

        return files;
    }

    /**
     * List Directories.
     */
    @Override
    public File[] listRemoteDirs(File file, boolean subdir) {
        String dir = file.getAbsolutePath();
        if (!dir.endsWith("/")) {
            dir += "/";
        }

        HashMap<String, FileInfo> remotefiles = new HashMap<String, FileInfo>();
        HashMap<String, FileInfo> remotedirs = new HashMap<String, FileInfo>();
        // The ending "/" together with the odirs flag set to true asks the backend for directories
        // only, so the files map is ignored below.
        String error = loadRemoteDir(dir, subdir, 0, "/", true, remotefiles, remotedirs);
        if (error != null) {
            return null;
        }

        File[] files = new File[remotedirs.size()];
        int index = 0;

        Set<Map.Entry<String, FileInfo>> rdset = remotedirs.entrySet();
        for (Map.Entry<String, FileInfo> item : rdset) {
            files[index++] = new File(this.frame, this.STREMOTE + item.getKey(), item.getValue());
        }

        return files;
    }

    /**
     * Exsit Files.
     */
    @Override
    public boolean existRemoteFile(File file) {
        return existsRemoteFile(file.getAbsolutePath());
    }

    /**
     * Get Data from remote file
     */
    @Override
    public byte[] getRemoteFile(File file) {
        return getRemoteLocal(file.getAbsolutePath());
    }

    /**
     * Get Data from remote file on cache.
     */
    public byte[] getRemoteCache(File file) {
        return cacheGetRemoteLocal(file.getAbsolutePath());
    }

    /**
     * Create a remote directory.
     */
    @Override
    public boolean createRemoteDir(File to) {
        return this.createRemoteDir(to.getAbsolutePath());
    }

    /**
     * Create a remote file. return true if ok.
     */
    @Override
    public boolean createRemoteFile(String data, File to) {
        try {
            // Text is encoded as UTF-8; if that throws, the platform default charset is used
            // instead.
            return createRemoteFile(data.getBytes("UTF-8"), to);
        } catch (Exception ex) {
            return createRemoteFile(data.getBytes(), to);
        }
    }

    /**
     * Create a remote file. return true if ok.
     */
    @Override
    public boolean createRemoteFile(byte[] data, File to) {
        // A null payload is refused before any path work or upload, so callers get false without a
        // status entry.
        if (data == null) {
            return false;
        }

        // The prefix is cut off only to pick a MIME type from the extension, so the path must be
        // at least as long as the prefix; the full path, prefix included, is what gets uploaded.
        String name = to.getAbsolutePath().substring(this.STREMOTE.length());
        String mimeType = getMimeType(name);
        return this.createRemoteFile(to.getAbsolutePath(), data, mimeType);
    }

    /**
     * Copy data to remote cache.
     */
    @Override
    public boolean createRemoteCache(String data, File to) {
        try {
            return createRemoteCache(data.getBytes("UTF-8"), to);
        } catch (Exception ex) {
            return createRemoteCache(data.getBytes(), to);
        }
    }

    /**
     * Copy data to remote cache.
     */
    @Override
    public boolean createRemoteCache(byte[] data, File to) {
        if (data == null) {
            return false;
        }

        // The same precondition as the direct upload: the path must be at least as long as the
        // current prefix.
        String name = to.getAbsolutePath().substring(this.STREMOTE.length());
        String mimeType = getMimeType(name);
        // Returns once the cache is written; the remote upload may still be running on a worker
        // thread.
        return this.cacheCreateRemoteFile(to.getAbsolutePath(), data, mimeType);
    }

    /**
     * Delete remote file.
     */
    @Override
    public boolean deleteRemoteFile(File file) {
        return deleteRemoteFile(file.getAbsolutePath());
    }

    /**
     * Delete remote file from cache.
     */
    @Override
    public boolean deleteRemoteCache(File file) {
        return this.cacheDeleteRemoteFile(file.getAbsolutePath());
    }

    /**
     * Copy from remote file to local file.
     */
    public boolean copyFromRemote(File from, java.io.File to) {
        // A failed download gives null, and that null is passed on to the local writer rather than
        // checked here.
        return local.createLocalFile(getRemoteFile(from), to);
    }

    /**
     * Copy from local file to remote file.
     */
    @Override
    public boolean copyToRemote(java.io.File from, File to) {
        return createRemoteFile(local.getLocalFile(from), to);
    }

    /**
     * Copy from remote file to remote file.
     */
    public boolean copyRemoteFile(File from, File to) {
        return createRemoteFile(getRemoteFile(from), to);
    }

    /**
     * Copy Remote Dir to local dir.
     */
    public boolean copyFromRemoteDir(File from, java.io.File to) {
        // Lists one level only (subdir false) and recurses per directory, so the depth of the walk
        // follows the remote tree. The result is true unless the listing fails or an exception
        // escapes; the outcome of each single-file copy is not checked.
        File[] files = listRemoteFiles(from, "/", false);
        if (files == null) {
            return false;
        }

        try {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // The target is built by plain concatenation of the parent path, "/" and the
                    // entry name, and the local directory is created before recursing into it.
                    final java.io.File trg2 = new java.io.File(to.getAbsolutePath() + "/" + files[i].getName());
                    local.createLocalDir(trg2);
                    copyFromRemoteDir(files[i], trg2);
                } else if (files[i].isFile()) {
                    final java.io.File trg2 = new java.io.File(to.getAbsolutePath() + "/" + files[i].getName());
                    copyFromRemote(files[i], trg2);
                }
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Copy local Dir to Remote dir.
     */
    public boolean copyToRemoteDir(java.io.File from, File to) {
        // Mirror of copyFromRemoteDir in the other direction: the local listing drives the walk,
        // remote directories are created before recursing, and per-file upload results are not
        // checked.
        java.io.File[] files = local.listLocalFiles(from, "/", false);
        if (files == null) {
            return false;
        }

        try {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    final File trg2 = new File(this.frame, to.getAbsolutePath() + "/" + files[i].getName());
                    createRemoteDir(trg2);
                    copyToRemoteDir(files[i], trg2);
                } else if (files[i].isFile()) {
                    final File trg2 = new File(this.frame, to.getAbsolutePath() + "/" + files[i].getName());
                    copyToRemote(files[i], trg2);
                }
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Copy from Remote Dir to Remote dir.
     */
    @Override
    public boolean copyRemoteDir(File from, File to) {
        // Remote-to-remote copy: each file is downloaded and re-uploaded through copyRemoteFile,
        // and each subdirectory is created before the recursion fills it.
        File[] files = listRemoteFiles(from, "/", false);
        if (files == null) {
            return false;
        }

        try {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    final File trg2 = new File(this.frame, to.getAbsolutePath() + "/" + files[i].getName());
                    createRemoteDir(trg2);
                    copyRemoteDir(files[i], trg2);
                } else if (files[i].isFile()) {
                    final File trg2 = new File(this.frame, to.getAbsolutePath() + "/" + files[i].getName());
                    copyRemoteFile(files[i], trg2);
                }
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Stored by startRemote from its arguments.
     */
    private String userId = "";
    private String passwordMD5 = "";

    /**
     * Start remote files.
     */
    @Override
    public boolean startRemote(String userId, String passwordMD5, String cloud, String cloudkey, String cloudpassword) {
        this.userId = userId;
        this.passwordMD5 = passwordMD5;
        // The status entry returned here is popped in the finally block, so it is removed whether
        // the start succeeds, fails or throws.
        String sid = this.frame.statusPush(SHRLibrary.ICONWAITING, "Inicializando....");
        try {
            boolean start = this.remoteFiles.startRemote(frame, userId, passwordMD5, local.getLocalHomeDirectory(), cloud, cloudkey, cloudpassword);
            // The prefix is reset only when the backend call returns without an exception, whether
            // it reports success or not.
            this.STREMOTE = "local://";
            return start;
        } catch (Exception ex) {
            this.frame.statusError(ex.toString());
        } finally {
            this.frame.statusPop(sid);
        }
        return false;
    }

    /**
     * Disconnect remote files.
     */
    @Override
    public void disconnectRemote() {
        String sid = this.frame.statusPush(SHRLibrary.ICONWAITING, "Desconectandose...");
        try {
            this.remoteFiles.disconnectRemote(frame);
            // As in startRemote, the reset happens only if the backend disconnect does not throw.
            this.STREMOTE = "local://";

        } catch (Exception ex) {
            this.frame.statusError(ex.toString());
        } finally {
            this.frame.statusPop(sid);
        }
    }

    /**
     * Connect remote files.
     */
    @Override
    public boolean connectRemote() {
        String sid = this.frame.statusPush(SHRLibrary.ICONWAITING, "Conectandose...");
        try {
            return this.remoteFiles.connectRemote(frame);
        } catch (Exception ex) {
            this.frame.statusError(ex.toString());
        } finally {
            this.frame.statusPop(sid);
        }
        return false;
    }

    /**
     * Load Remote parents
     */
    @Override
    public String[] loadRemoteParents() {
        String sid = this.frame.statusPush(SHRLibrary.ICONDOWNLOAD, "Leyendo...");
        try {
            return remoteFiles.loadRemoteParents(frame);
        } catch (Exception ex) {
            this.frame.statusError(ex.toString());
        } finally {
            this.frame.statusPop(sid);
        }
        // A failure gives an empty array rather than null, so callers can iterate over the result
        // without a null check.
        return new String[0];
    }

    /**
     * Create Remote parent
     */
    @Override
    public boolean createRemoteParent(String parent) {
        String sid = this.frame.statusPush(SHRLibrary.ICONUPLOAD, parent);
        try {
            return remoteFiles.createRemoteParent(frame, parent);
        } catch (Exception ex) {
            this.frame.statusError(ex.toString());
        } finally {
            this.frame.statusPop(sid);
        }
        return false;
    }

    /**
     * Delete Remote parent
     */
    @Override
    public boolean deleteRemoteParent(String parent) {
        String sid = this.frame.statusPush(SHRLibrary.ICONUPLOAD, parent);
        try {
            return remoteFiles.deleteRemoteParent(frame, parent);
        } catch (Exception ex) {
            this.frame.statusError(ex.toString());
        } finally {
            this.frame.statusPop(sid);
        }
        return false;
    }

    /**
     * Load Remote static items
     */
    @Override
    public String loadRemoteDir(String pathdir, boolean subdir, long from, String ending, boolean odirs, HashMap<String, FileInfo> remotefiles, HashMap<String, FileInfo> remotedirs) {
        // The status label is the path with everything up to and including "://" removed; the
        // backend receives only the parent and name parts, never the prefix.
        String sid = this.frame.statusPush(SHRLibrary.ICONDOWNLOAD, getPathDir(pathdir));
        try {
            String[] paths = getPaths(pathdir);
            return remoteFiles.loadRemoteDir(frame, paths[1], paths[2], subdir, from, ending, odirs, remotefiles, remotedirs);
        } catch (Exception ex) {
            this.frame.statusError(ex.toString());
            // Unlike the other wrappers, the exception text is returned, because callers treat any
            // non-null result as failure; a null from the backend means success.
            return ex.toString();
        } finally {
            this.frame.statusPop(sid);
        }
    }

    /**
     * Load Remote Byte file.
     */
    @Override
    public byte[] getRemoteLocal(String pathdir) {
        // Returns the backend's bytes, or null after reporting an error; this is the uncached read
        // that cacheGetRemoteLocal falls back on.
        String sid = this.frame.statusPush(SHRLibrary.ICONDOWNLOAD, getPathDir(pathdir));
        try {
            String[] paths = getPaths(pathdir);
            return remoteFiles.getRemoteLocal(frame, paths[1], paths[2]);
        } catch (Exception ex) {
            this.frame.statusError(ex.toString());
        } finally {
            this.frame.statusPop(sid);
        }
        return null;
    }

    /**
     * Create Remote Static directory.
     *
     * @param pathdir is full path to directory.
     */
    @Override
    public boolean createRemoteDir(String pathdir) {
        String sid = this.frame.statusPush(SHRLibrary.ICONUPLOAD, getPathDir(pathdir));
        try {
            String[] paths = getPaths(pathdir);
            return remoteFiles.createRemoteDir(frame, paths[1], paths[2]);
        } catch (Exception ex) {
            this.frame.statusError(ex.toString());
        } finally {
            this.frame.statusPop(sid);
        }
        return false;
    }

    /**
     * Create Remote file.
     *
     * @param pathdir is full path to file.
     * @param data is data to store in file.
     * @param mimeType is mime type of data.
     */
    @Override
    public boolean createRemoteFile(String pathdir, byte[] data, String mimeType) {
        String sid = this.frame.statusPush(SHRLibrary.ICONUPLOAD, getPathDir(pathdir));
        try {
            String[] paths = getPaths(pathdir);
            return remoteFiles.createRemoteFile(frame, paths[1], paths[2], data, mimeType);
        } catch (Exception ex) {
            this.frame.statusError(ex.toString());
        } finally {
            this.frame.statusPop(sid);
        }
        return false;
    }

    /**
     * Get MD5 of a remote file.
     */
    @Override
    public String md5RemoteFile(String pathdir) {
        String sid = this.frame.statusPush(SHRLibrary.ICONDOWNLOAD, getPathDir(pathdir));
        try {
            String[] paths = getPaths(pathdir);
            return remoteFiles.md5RemoteFile(frame, paths[1], paths[2]);
        } catch (Exception ex) {
            this.frame.statusError(ex.toString());
        } finally {
            this.frame.statusPop(sid);
        }
        return null;
    }

    /**
     * Get if a remote file exist.
     */
    @Override
    public boolean existsRemoteFile(String pathdir) {
        String sid = this.frame.statusPush(SHRLibrary.ICONDOWNLOAD, getPathDir(pathdir));
        try {
            String[] paths = getPaths(pathdir);
            return remoteFiles.existsRemoteFile(frame, paths[1], paths[2]);
        } catch (Exception ex) {
            this.frame.statusError(ex.toString());
        } finally {
            this.frame.statusPop(sid);
        }
        return false;
    }

    /**
     * Delete a remote file.
     */
    @Override
    public boolean deleteRemoteFile(String pathdir) {
        String sid = this.frame.statusPush(SHRLibrary.ICONUPLOAD, getPathDir(pathdir));
        try {
            String[] paths = getPaths(pathdir);
            return remoteFiles.deleteRemoteFile(frame, paths[1], paths[2]);
        } catch (Exception ex) {
            this.frame.statusError(ex.toString());
        } finally {
            this.frame.statusPop(sid);
        }
        return false;
    }

    /**
     * Returns the backend's answer for the split path, or null after reporting an exception as a
     * status error.
     */
    @Override
    public String validateRemoteDir(String pathdir) {
        String sid = this.frame.statusPush(SHRLibrary.ICONDOWNLOAD, getPathDir(pathdir));
        try {
            String[] paths = getPaths(pathdir);
            return remoteFiles.validateRemoteDir(frame, paths[1], paths[2]);
        } catch (Exception ex) {
            this.frame.statusError(ex.toString());
        } finally {
            this.frame.statusPop(sid);
        }
        return null;
    }

    private static String getPathDir(String path) {
        int inx = path.indexOf("://");
        if (inx < 0) {
            return path;
        }
        return path.substring(inx + 3);
    }

    private static String[] getPaths(String path) {
        int inx = path.indexOf("://");
        String remote = "";
        String parent = "";
        String name = "";

        if (inx >= 0) {
            remote = path.substring(0, inx);
            inx += 3;
        } else {
            inx = 0;
        }

        // A doubled slash after the scheme only triggers a diagnostic print to standard output;
        // the split below goes ahead unchanged.
        int index2 = path.indexOf("//", inx);
        if (index2 >= 0) {
            System.out.println("files:" + path);
        }

        int index = path.indexOf("/", inx);
        if (index > 0) {
            parent = path.substring(inx, index);
            name = path.substring(index + 1);
        } else {
            parent = path.substring(inx);
        }

        return new String[]{remote, parent, name};
    }
    /**
     * Set by enterModule.
     */
    private String moduleId = "NONE";

    /**
     * Set Module.
     */
    public void enterModule(String id) {
        this.moduleId = id;
        // Entering a module wipes the whole file cache, so the first read of each file afterwards
        // goes to the backend again. The path is formed by plain concatenation, so the home
        // directory string must supply any separator.
        String fname = this.local.getLocalHomeDirectory() + "cache/files/";
        LocalFile.deleteAll(new java.io.File(fname));
    }

    /**
     * Exit Module.
     */
    public void exitModule(String rfc) {
    }

    public void reportError(String txt) {
    }

    public void reportErrorFatal(String txt) {
    }

    /**
     * Load Remote Byte file with cache.
     */
    public byte[] cacheGetRemoteLocal(String pathdir) {
        String[] paths = getPaths(pathdir);
        // The cache mirrors the remote layout as home + "cache/files/" + parent + "/" + name, the
        // same path that cacheCreateRemoteFile and cacheDeleteRemoteFile compute.
        String fname = this.local.getLocalHomeDirectory() + "cache/files/" + paths[1] + "/" + paths[2];
        java.io.File file = new java.io.File(fname);
        byte[] data = LocalFile.getFile(file);
        // A cache hit is returned without contacting the backend or pushing a status entry;
        // nothing here checks whether the remote copy has changed since.
        if (data != null) {
            return data;
        }

        data = getRemoteLocal(pathdir);
        // Only a successful download is cached, so a failed read (null) is retried on the next
        // call; missing parent directories are created first.
        if (data != null) {
            file.getParentFile().mkdirs();
            LocalFile.create(data, file);
        }
        return data;
    }

    /**
     * Copy remote file to local file.
     */
    public boolean cacheCopyRemoteFile(File from, java.io.File to, String mimeType) {
        // The worker does all its work from its constructor, so creating it performs the copy
        // inline or starts a thread. True is returned either way, without waiting for or checking
        // the download.
        new CopyRemoteFile(from, to, mimeType);
        return true;
    }

    /**
     * Set Remote Byte file with cache.
     */
    public boolean cacheCreateRemoteFile(String pathdir, byte[] data, String mimeType) {
        // Put in cache
        String[] paths = getPaths(pathdir);
        // The local copy is written before the upload is started, so a cacheGetRemoteLocal that
        // follows at once reads the new bytes even while a threaded upload is pending.
        String fname = this.local.getLocalHomeDirectory() + "cache/files/" + paths[1] + "/" + paths[2];
        if (data != null) {
            java.io.File file = new java.io.File(fname);
            file.getParentFile().mkdirs();
            LocalFile.create(data, file);
        }

        // Put in remote
        new CreateRemoteFile(data, pathdir, mimeType);
        return true;
    }

    /**
     * Delete Remote file with cache.
     */
    public boolean cacheDeleteRemoteFile(String pathdir) {
        String[] paths = getPaths(pathdir);
        String fname = this.local.getLocalHomeDirectory() + "cache/files/" + paths[1] + "/" + paths[2];
        // Both a recursive delete and a single delete are applied to the cache path, which clears
        // it whether the entry is a directory or a file.
        LocalFile.deleteAll(new java.io.File(fname));
        LocalFile.delete(fname);

        // Delete in remote
        new DeleteRemoteFile(pathdir);
        return true;
    }

    /**
     * Tabla de claves y valores en cache
     */
    public String[] cacheKeyValues(String key) {
        String[] values = new String[0];
        // Each key maps to its own file, home + "cache/" + key + ".txt", which holds values
        // separated by "|"; a missing file gives an empty array.
        String fname = this.local.getLocalHomeDirectory() + "cache/" + key + ".txt";
        byte[] data = LocalFile.getFile(new java.io.File(fname));
        if (data == null) {
            return values;
        }

        String vals = "";
        try {
            vals = new String(data, "UTF-8");
        } catch (Exception ex) {
            vals = new String(data);

        }
        values = Strings.tokenizer(vals, "|");
        // The result is always sorted, which cacheAppendKeyValues relies on for its binarySearch;
        // for example a stored "b|a" comes back as ["a", "b"].
        java.util.Arrays.sort(values);
        return values;

    }

    /**
     * Adds a value to the key's sorted set and rewrites the whole file. Null or empty values are
     * ignored, and values already present leave the file untouched. For example, stored "a|c" plus
     * "b" is written back as "a|b|c".
     */
    public void cacheAppendKeyValues(String key, String value) {
        if (value == null || value.length() == 0) {
            return;
        }

        String[] values = this.cacheKeyValues(key);
        // The cache directory is created before the write, because the key file may be the first
        // thing stored under it.
        new java.io.File(this.local.getLocalHomeDirectory() + "cache/").mkdirs();
        String fname = this.local.getLocalHomeDirectory() + "cache/" + key + ".txt";
        if (Arrays.binarySearch(values, value) >= 0) {
            return;
        }

        values = Arrays2.append(values, value);
        Arrays.sort(values);
        String vals = "";
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                vals += "|";
            }
            vals += values[i];
        }
        LocalFile.create(vals, new java.io.File(fname));
    }

    /**
     * Display Error.
     */
    public void error(String txt) {
        this.frame.error(txt);
    }

    /**
     * Get current Time.
     */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Utitlerias para acceso remoto en flojo.
     */
    boolean usethreads = false;
    /**
     * Running workers: atomic, and waited on and raised under its lock, so at most 11 run at once.
     */
    final AtomicInteger threads = new AtomicInteger();

    /**
     * Each worker starts its work from the constructor. In threaded mode the constructor holds the
     * counter's lock while it polls once a second until the count is 10 or less, so any other
     * caller wanting to start a worker waits on that lock too. An interrupt ends the wait early,
     * and the count is raised anyway.
     */
    class CreateRemoteFile implements Runnable {

        byte[] data;
        String name;
        String mime;

        CreateRemoteFile(byte[] data, String name, String mimeType) {
            this.data = data;
            this.name = name;
            this.mime = mimeType;
            if (!usethreads) {
                run();
                return;
            }
            synchronized (threads) {
                try {
                    while (threads.get() > 10) {
                        Thread.sleep(1000);
                    }
                } catch (Exception ex) {
                }
                threads.incrementAndGet();
            }
            new Thread(this).start();
        }

        @Override
        public void run() {
            try {
                if (data != null) {
                    // Only the path-based upload is called, so the full path is sent and the
                    // backend's result is discarded; a null payload skips the upload.
                    createRemoteFile(this.name, data, mime);
                }
            } catch (Exception ex) {
            } finally {
                if (usethreads) {
                    // The decrement mirrors the increment done in the threaded constructor, and it
                    // sits in finally so that a failed task still frees its slot.
                    threads.decrementAndGet();
                }
            }
        }
    }

    class CopyRemoteFile implements Runnable {

        File from;
        java.io.File to;
        String mime;

        CopyRemoteFile(File from, java.io.File to, String mimeType) {
            this.from = from;
            this.to = to;
            this.mime = mimeType;
            if (!usethreads) {
                run();
                return;
            }
            synchronized (threads) {
                try {
                    while (threads.get() > 10) {
                        Thread.sleep(1000);
                    }
                } catch (Exception ex) {
                }
                threads.incrementAndGet();
            }
            new Thread(this).start();
        }

        @Override
        public void run() {
            try {
                // The download goes through the status-reporting wrapper; a null result leaves the
                // local file untouched.
                byte[] data = getRemoteLocal(this.from.getAbsolutePath());
                if (data != null) {
                    LocalFile.create(data, this.to);
                }
            } catch (Exception ex) {
            } finally {
                if (usethreads) {
                    threads.decrementAndGet();
                }
            }
        }
    }

    class DeleteRemoteFile implements Runnable {

        String name;

        DeleteRemoteFile(String name) {
            this.name = name;
            if (!usethreads) {
                run();
                return;
            }
            synchronized (threads) {
                try {
                    while (threads.get() > 10) {
                        Thread.sleep(1000);
                    }
                } catch (Exception ex) {
                }
                threads.incrementAndGet();
            }
            new Thread(this).start();
        }

        @Override
        public void run() {
            try {
                // Failures are swallowed here, beyond whatever status error the wrapper has
                // already reported.
                deleteRemoteFile(this.name);
            } catch (Exception ex) {
            } finally {
                if (usethreads) {
                    threads.decrementAndGet();
                }
            }

        }
    }

    /**
     * The extension is compared in upper case, so "photo.Jpg" gives "image/jpeg". Any extension
     * not listed, such as ".jpeg" or ".java", falls through to the default "image/data".
     */
    public static String getMimeType(String name) {
        String file = name.toUpperCase();
        String mime = "image/data";
        if (file.endsWith(".JAR")) {
            mime = "application/java-archive";
        } else if (file.endsWith(".PNG")) {
            mime = "image/png";
        } else if (file.endsWith(".JPG")) {
            mime = "image/jpeg";
        } else if (file.endsWith(".XML")) {
            mime = "text/xml";
        } else if (file.endsWith(".TXT")) {
            mime = "text/plain";
        } else if (file.endsWith(".3GP")) {
            mime = "video/3gpp";
        } else if (file.endsWith(".GIF")) {
            mime = "image/gif";
        } else if (file.endsWith(".MP3")) {
            mime = "audio/mp3";
        }
        return mime;
    }
}
