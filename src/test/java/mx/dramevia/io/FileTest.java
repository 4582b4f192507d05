package mx.dramevia.io;

import static org.junit.Assert.*;

import org.junit.Test;

public class FileTest
{
  @Test
  public void remotePathModel()
  {
    File file = new File(null, "local://AAA010101AB1/dir/name.txt");
    assertEquals("local://AAA010101AB1/dir/", file.getParent());
    assertEquals("name.txt", file.getName());
    assertTrue(file.isFile());
    assertNull(file.getFile());

    File dir = file.getParentFile();
    assertTrue(dir.isDirectory());
    assertEquals("dir", dir.getName());
    assertEquals("local://AAA010101AB1/", dir.getParent());
    // The root path "/" has no parent, so getParentFile gives null.
    assertNull(new File(null, "/").getParentFile());

    assertEquals("image/png", File.getMimeType("a.PNG"));
    assertEquals("text/plain", File.getMimeType("a.txt"));
    assertEquals("image/data", File.getMimeType("a.pdf"));
  }

  @Test
  public void cloudMarkerDecidesWhatIsRemote()
  {
    try
    {
      File.logged(null, "socket", "mail", "pwd", "machine", "dir", "local://", new String[] { "o" }, new String[] { "a" });
      assertArrayEquals(new String[] { "a" }, File.accounts);
      assertNotNull(new File(null, "amazon://x/y").getFile());
      assertNull(new File(null, "local://x/y").getFile());
    }
    finally
    {
      // Resets the static marker in finally, so the state set by logged does not carry over into
      // other tests.
      File.cloud("://");
    }
  }

  @Test
  public void fileInfoRecord()
  {
    // The record "1|1700|abc|42" gives date 1700, MD5 "abc" and size 42, and value() rebuilds the
    // same string.
    FileInfo info = new FileInfo("1|1700|abc|42");
    assertEquals(1700, info.getLastDate());
    assertEquals("abc", info.getMD5());
    assertEquals(42, info.getSize());
    assertEquals("1|1700|abc|42", info.value());

    FileInfo empty = new FileInfo((byte[]) null);
    assertEquals("1|0|0|0", empty.value());
    // With null bytes the record reads "1|0|0|0" but the date is -1; a non-numeric date such as
    // "x" gives 0.
    assertEquals(-1, empty.getLastDate());
    assertEquals(0, new FileInfo("1|x| |7").getLastDate());
  }
}
