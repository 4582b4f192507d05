package mx.dramevia.service;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;

import mx.dramevia.example.Host;
import mx.dramevia.ide.SHRService;
import mx.dramevia.io.File;
import mx.dramevia.io.FileInfo;
import mx.dramevia.io.RemoteFiles;
import mx.dramevia.utility.MD5;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RemoteServiceTest
{
  /**
   * Serves both as the parent name and as the first path segment of every remote URL.
   */
  static final String RFC = "AAA010101AB1";

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  String home;
  SHRService frame;
  LocalService local;

  @Before
  public void setUp()
  {
    home = tmp.getRoot().getAbsolutePath() + "/";
    frame = new Host(home).as(SHRService.class);
    local = new LocalService(frame);
  }

  private static String[] names(File[] files)
  {
    // A trailing "/" marks directories, so a listing shows which entries are folders, as in
    // "sub/".
    return Arrays.stream(files).map(f -> f.getName() + (f.isDirectory() ? "/" : "")).sorted().toArray(String[]::new);
  }

  private File remote(String path)
  {
    return new File(frame, "local://" + RFC + "/" + path);
  }

  /** The store's own operations, the same through both services. */
  private void store(RemoteServiceInterfase remote) throws Exception
  {
    // Only the "Local" provider starts here, and until a start succeeds, creating a parent fails.
    assertFalse(remote.startRemote("user", "md5", "Amazon", "key", "pswd"));
    assertFalse(remote.createRemoteParent(RFC));
    assertTrue(remote.startRemote("user", "md5", "Local", "key", "pswd"));

    assertTrue(remote.createRemoteParent(RFC));
    assertTrue(remote.createRemoteParent("plain"));
    // Only RFC comes back although "plain" exists at this point, so the listing does not return
    // every parent.
    assertArrayEquals(new String[] { RFC }, remote.loadRemoteParents());
    assertTrue(remote.deleteRemoteParent("plain"));
    assertFalse(new java.io.File(home + "data/plain").exists());

    assertTrue(remote.createRemoteFile("hola", remote("dir/a.txt")));
    // A stored file lands on disk with the suffix "._$_" appended to its name.
    assertTrue(new java.io.File(home + "data/" + RFC + "/dir/a.txt._$_").exists());
    assertTrue(remote.createRemoteDir(remote("dir/sub")));
    assertTrue(remote.createRemoteFile("b", remote("dir/sub/b.txt")));
    // Creating a file over an existing directory must fail.
    assertFalse(remote.createRemoteFile("x", remote("dir/sub")));
    assertEquals(MD5.getMD5("hola"), remote.md5RemoteFile("local://" + RFC + "/dir/a.txt"));
    assertEquals("hola", new String(remote.getRemoteFile(remote("dir/a.txt")), "UTF-8"));
    assertTrue(remote.existRemoteFile(remote("dir/a.txt")));
    assertFalse(remote.existRemoteFile(remote("dir/none.txt")));

    assertArrayEquals(new String[] { "a.txt", "sub/" }, names(remote.listRemoteFiles(remote("dir"), "/", false)));
    assertArrayEquals(new String[] { "sub/" }, names(remote.listRemoteDirs(remote("dir"), false)));
    HashMap<String, FileInfo> files = new HashMap<>();
    HashMap<String, FileInfo> dirs = new HashMap<>();
    // A null return means success; with recursion the maps collect a.txt and sub/b.txt as files
    // and dir and dir/sub as directories, keyed by paths starting with RFC.
    assertNull(remote.loadRemoteDir("local://" + RFC + "/", true, 0, "/", false, files, dirs));
    assertEquals(MD5.getMD5("b"), files.get(RFC + "/dir/sub/b.txt").getMD5());
    assertEquals(2, files.size());
    assertEquals(2, dirs.size());

    assertTrue(remote.createRemoteFile("{}", remote("cfdi/cfd.json")));
    assertTrue(remote.createRemoteFile("x", remote("cfdi/x.txt")));
    // Deleting the cfdi folder must keep cfd.json and remove the other files in it.
    remote.deleteRemoteFile(remote("cfdi/"));
    assertTrue(remote.existRemoteFile(remote("cfdi/cfd.json")));
    assertFalse(remote.existRemoteFile(remote("cfdi/x.txt")));
    assertTrue(remote.deleteRemoteFile(remote("dir/a.txt")));
    assertFalse(new java.io.File(home + "data/" + RFC + "/dir/a.txt._$_").exists());
  }

  @Test
  public void localCloudStore() throws Exception
  {
    RemoteService remote = new RemoteService(frame, local, false);
    store(remote);

    // copies to, from and within the store
    java.io.File src = tmp.newFolder("src", "in").getParentFile();
    local.createLocalFile("c", new java.io.File(src, "in/c.txt"));
    assertTrue(remote.copyToRemoteDir(src, remote("up")));
    assertTrue(remote.copyRemoteDir(remote("up"), remote("up2")));
    java.io.File down = tmp.newFolder("down");
    assertTrue(remote.copyFromRemoteDir(remote("up2"), down));
    assertEquals("c", new String(local.getLocalFile(new java.io.File(down, "in/c.txt")), "UTF-8"));
    assertTrue(remote.copyToRemote(new java.io.File(down, "in/c.txt"), remote("c1.txt")));
    assertTrue(remote.copyRemoteFile(remote("c1.txt"), remote("c2.txt")));
    assertTrue(remote.copyFromRemote(remote("c2.txt"), new java.io.File(down, "c2.txt")));
    assertEquals("c", new String(local.getLocalFile(new java.io.File(down, "c2.txt")), "UTF-8"));

    // read-through cache: the cached copy wins until enterModule clears the cache
    assertEquals("c", new String(remote.getRemoteCache(remote("c1.txt")), "UTF-8"));
    remote.createRemoteFile("new", remote("c1.txt"));
    // The store now holds "new", but the cached "c" is still returned.
    assertEquals("c", new String(remote.getRemoteCache(remote("c1.txt")), "UTF-8"));
    remote.enterModule("sales");
    assertEquals("new", new String(remote.getRemoteCache(remote("c1.txt")), "UTF-8"));

    // write-through cache
    assertTrue(remote.createRemoteCache("w", remote("w.txt")));
    assertEquals("w", new String(remote.getRemoteFile(remote("w.txt")), "UTF-8"));
    // The write also leaves a copy under home/cache/files/RFC.
    assertTrue(new java.io.File(home + "cache/files/" + RFC + "/w.txt").exists());
    assertTrue(remote.deleteRemoteCache(remote("w.txt")));
    assertFalse(remote.existRemoteFile(remote("w.txt")));
    assertFalse(new java.io.File(home + "cache/files/" + RFC + "/w.txt").exists());

    // key-value cache
    remote.cacheAppendKeyValues("rfcs", "b");
    remote.cacheAppendKeyValues("rfcs", "a");
    remote.cacheAppendKeyValues("rfcs", "b");
    // Duplicates and an empty value are appended too, yet the read below must give "a" and "b"
    // once each, sorted.
    remote.cacheAppendKeyValues("rfcs", "");
    assertArrayEquals(new String[] { "a", "b" }, remote.cacheKeyValues("rfcs"));
    // An unknown key gives an empty array, not null.
    assertEquals(0, remote.cacheKeyValues("none").length);
  }

  @Test
  public void pluggableCloudStore() throws Exception
  {
    Remote2Service remote = new Remote2Service(frame, local, new RemoteFiles(), false);
    store(remote);
    assertTrue(remote.createRemoteCache("w", remote("w.txt")));
    assertEquals("w", new String(remote.getRemoteCache(remote("w.txt")), "UTF-8"));
    remote.cacheAppendKeyValues("rfcs", "a");
    assertArrayEquals(new String[] { "a" }, remote.cacheKeyValues("rfcs"));
    // Without a RemoteFiles backend, listings return null instead of throwing.
    assertNull(new Remote2Service(frame, local, null, false).listRemoteFiles(remote("dir"), "/", false));
  }
}
