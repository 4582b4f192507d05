/*
 * Checks LocalService's file operations against a throwaway directory: a Host rooted at a
 * temporary folder supplies the home path, and the test creates files and directories, lists them
 * with suffix filters, reads, copies and deletes them. The steps depend on their order, since the
 * listings, reads and copies use the files created earlier.
 */
package mx.dramevia.service;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import mx.dramevia.example.Host;
import mx.dramevia.ide.SHRService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalServiceTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Sorting the names makes the assertions independent of the order the listing returns.
   */
  private static String[] names(File[] files)
  {
    return Arrays.stream(files).map(File::getName).sorted().toArray(String[]::new);
  }

  @Test
  public void localFiles() throws Exception
  {
    // The trailing slash is needed because the paths below are built by plain string
    // concatenation.
    String home = tmp.getRoot().getAbsolutePath() + "/";
    LocalService local = new LocalService(new Host(home).as(SHRService.class));

    File temp = local.getTemporaryLocalFile();
    assertTrue(temp.exists());
    assertEquals(new File(home + "cache/tmp").getAbsolutePath(), temp.getParent());

    File dir = new File(home + "docs");
    assertTrue(local.createLocalDir(new File(dir, "sub")));
    assertTrue(local.createLocalFile("hola ñ", new File(dir, "a.txt")));
    assertTrue(local.createLocalFile(new byte[] { 1, 2 }, new File(dir, "b.bin")));
    assertTrue(local.createLocalFile("x", new File(dir, "sub/c.txt")));
    // Null content must report false, not throw.
    assertFalse(local.createLocalFile((byte[]) null, new File(dir, "d")));

    assertArrayEquals(new String[] { "a.txt" }, names(local.listLocalFiles(dir, ".txt", false)));
    assertArrayEquals(new String[] { "a.txt", "c.txt" }, names(local.listLocalFiles(dir, ".txt", true)));
    // The "/" filter returns both files and directories; with recursion on, ".txt" also reaches
    // sub/c.txt.
    assertArrayEquals(new String[] { "a.txt", "b.bin", "sub" }, names(local.listLocalFiles(dir, "/", false)));
    assertArrayEquals(new String[] { "sub" }, names(local.listLocalDirs(dir, true)));
    // A missing directory yields an empty array, not null.
    assertEquals(0, local.listLocalFiles(new File(home + "none"), "/", false).length);

    assertTrue(local.existLocalFile(new File(dir, "a.txt")));
    assertEquals("hola ñ", new String(local.getLocalFile(new File(dir, "a.txt")), "UTF-8"));

    File copy = new File(home + "copy");
    // The copy succeeds although copy/one does not exist yet, so the missing parent directories
    // get created.
    assertTrue(local.copyLocalFile(new File(dir, "b.bin"), new File(copy, "one/b.bin")));
    assertArrayEquals(new byte[] { 1, 2 }, local.getLocalFile(new File(copy, "one/b.bin")));
    assertTrue(local.copyLocalDir(dir, copy));
    assertEquals("x", new String(local.getLocalFile(new File(copy, "sub/c.txt")), "UTF-8"));

    assertTrue(local.deleteLocal(copy));
    assertFalse(local.existLocalFile(copy));
  }
}
