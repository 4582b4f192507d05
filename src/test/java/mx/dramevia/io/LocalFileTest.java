/*
 * Covers LocalFile inside a TemporaryFolder: saving a module folder to a zip and loading it back
 * with a manifest that carries an MD5, plus file listing, copying, deleting, message appending and
 * resource loading.
 */
package mx.dramevia.io;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalFileTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void moduleZipRoundTrip() throws Exception
  {
    File dir = tmp.newFolder("module");
    assertTrue(LocalFile.createDir(new File(dir, "lib/.git")));
    assertTrue(LocalFile.create("uno", new File(dir, "a.txt")));
    assertTrue(LocalFile.create(new byte[] { 7 }, new File(dir, "lib/b.bin")));
    // The count of three after loading (a.txt, b.bin and the manifest) shows that the content of
    // .git does not come back.
    assertTrue(LocalFile.create("x", new File(dir, "lib/.git/c.txt")));

    File zip = new File(tmp.getRoot(), "module.zip");
    assertTrue(LocalFile.save(zip, dir, "ventas"));
    File out = tmp.newFolder("out");
    // load returns the MD5 that it writes into the manifest, in a line ending with CRLF.
    String md5 = LocalFile.load(zip, out, "ventas");
    assertTrue(LocalFile.getManifiest(out).contains("MD5: " + md5 + "\r\n"));
    // Loading the same zip into another folder under the name "compras" gives a different MD5.
    assertNotEquals(md5, LocalFile.load(zip, tmp.newFolder("out2"), "compras"));
    assertEquals("uno", new String(LocalFile.getFileChars(new File(out, "a.txt"))));
    assertArrayEquals(new byte[] { 7 }, LocalFile.getFile(new File(out, "lib/b.bin")));
    assertEquals(3, LocalFile.countFilesDir(out));
    assertArrayEquals(new String[] { "META-INF", "lib" }, sorted(LocalFile.getDirs(out)));

    // a folder filled by load saves again, its old manifest replaced
    File again = new File(tmp.getRoot(), "again.zip");
    assertTrue(LocalFile.save(again, out, "ventas"));
    File out3 = tmp.newFolder("out3");
    String md5again = LocalFile.load(again, out3, "ventas");
    assertTrue(LocalFile.getManifiest(out3).contains("MD5: " + md5again + "\r\n"));

    // an archive with its own folder entries
    File folders = new File(tmp.getRoot(), "folders.zip");
    // This archive is written by hand with an explicit folder entry "docs/", which load must
    // accept alongside the file inside it.
    try (ZipOutputStream entries = new ZipOutputStream(new FileOutputStream(folders)))
    {
      entries.putNextEntry(new ZipEntry("docs/"));
      entries.putNextEntry(new ZipEntry("docs/d.txt"));
      entries.write("d".getBytes());
    }
    File out4 = tmp.newFolder("out4");
    assertNotNull(LocalFile.load(folders, out4, "docs"));
    assertArrayEquals("d".getBytes(), LocalFile.getFile(new File(out4, "docs/d.txt")));
  }

  private static String[] sorted(String[] values)
  {
    Arrays.sort(values);
    return values;
  }

  @Test
  public void filesAndFolders() throws Exception
  {
    File dir = tmp.newFolder("dir");
    LocalFile.createDir(new File(dir, "sub"));
    LocalFile.createDir(new File(dir, ".hidden"));
    LocalFile.create("a", new File(dir, "a.txt"));
    LocalFile.create("b", new File(dir, "b.log"));
    LocalFile.create("c", new File(dir, "sub/c.txt"));
    LocalFile.create("d", new File(dir, ".hidden/d.txt"));
    String path = dir.getPath() + "/";
    // Paths come back relative to the folder, subfolders included, while the file in .hidden is
    // left out. The ".txt" argument keeps a.txt and sub/c.txt.
    assertArrayEquals(new String[] { "a.txt", "sub/c.txt" }, sorted(LocalFile.getFiles(path, "", null, ".txt")));
    // The "b" argument leaves only b.log.
    assertArrayEquals(new String[] { "b.log" }, sorted(LocalFile.getFiles(path, "", "b", null)));
    assertArrayEquals(new String[] { "a.txt", "b.log", "sub/c.txt" }, sorted(LocalFile.getFiles(path, "")));

    File copy = new File(tmp.getRoot(), "copy");
    LocalFile.copyDir(dir, copy);
    // Unlike the listing, copyDir also copies the .hidden folder, which gives four files.
    assertEquals(4, LocalFile.countFilesDir(copy));
    // copy creates the missing "x" folder on its way to the target.
    assertTrue(LocalFile.copy(new File(dir, "a.txt"), new File(copy, "x/a2.txt")));
    assertEquals("a", new String(LocalFile.getFile(new File(copy, "x/a2.txt"))));
    LocalFile.deleteAll(copy);
    // deleteAll empties the folder but keeps it; delete then removes it, and reading a missing
    // path gives null.
    assertEquals(0, copy.list().length);
    assertTrue(LocalFile.delete(copy));
    assertNull(LocalFile.getFile(copy));

    File log = new File(dir, "log.txt");
    LocalFile.appendMessage(log.getPath(), "uno");
    LocalFile.appendMessageFormated(log.getPath(), "dos\r\n\r\ntres");
    String text = new String(LocalFile.getFile(log), "UTF-8");
    assertTrue(text.startsWith("uno\n-----"));
    // appendMessage writes the text followed by a dashed line. appendMessageFormated drops the
    // empty line and quotes each remaining line on a line of its own, so "dos\r\n\r\ntres" becomes
    // "dos" and "tres" in quotes.
    assertTrue(text.endsWith("\n\"dos\"\n\"tres\"\n"));

    // Resource paths start with "//". A resource that is not found gives null rather than an
    // exception.
    assertNotNull(LocalFile.loadResource(LocalFile.class, "//mx/dramevia/io/File.class"));
    assertNull(LocalFile.loadResource(LocalFile.class, "//none.txt"));
  }
}
