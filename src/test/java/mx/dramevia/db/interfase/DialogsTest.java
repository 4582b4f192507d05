/*
 * Drives real Swing dialogs. Before each blocking dialog call, when starts a daemon thread that
 * polls for up to ten seconds for a showing JDialog holding a component of the wanted type, then
 * acts on it on the event thread, which lets the modal call on the test thread return. LocalFile's
 * choose, save and read helpers, KeyFileFilter, and DialogUtility's owner lookups and exit are
 * checked against files created in a TemporaryFolder.
 */
package mx.dramevia.db.interfase;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import mx.dramevia.io.KeyFileFilter;
import mx.dramevia.io.LocalFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs under a display (xvfb-run): a background thread waits for the modal dialog to show and acts
 * on it as a user would.
 */
public class DialogsTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** Finds the first component of the type in a showing dialog, then hands it to the action. */
  private static <T> void when(Class<T> type, Consumer<T> action)
  {
    // The thread must start before the modal call, because that call blocks the test thread until
    // the dialog closes.
    Thread thread = new Thread(() -> {
      for (int i = 0; i < 200; i++)
      {
        for (Window window : Window.getWindows())
        {
          // Only JDialogs that are showing are searched, so dialogs hidden or disposed in earlier
          // steps, which Window.getWindows can still list, are skipped.
          T found = window instanceof JDialog && window.isShowing() ? find(type, window) : null;
          if (found != null)
          {
            // The action runs through invokeLater so that Swing components are touched only on the
            // event dispatch thread.
            SwingUtilities.invokeLater(() -> action.accept(found));
            // The thread ends after acting once, so each dialog needs its own when call.
            return;
          }
        }
        try { Thread.sleep(50); } catch (InterruptedException ex) { return; }
      }
    });
    thread.setDaemon(true);
    thread.start();
  }

  private static <T> T find(Class<T> type, Container container)
  {
    // The search is depth first, checking the container itself before its children.
    if (type.isInstance(container))
      return type.cast(container);
    for (java.awt.Component child : container.getComponents())
    {
      T found = child instanceof Container ? find(type, (Container) child) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  private static void choose(File file)
  {
    when(JFileChooser.class, chooser -> {
      chooser.setSelectedFile(file);
      // approveSelection closes the chooser as if the user had confirmed the selected file.
      chooser.approveSelection();
    });
  }

  @Test
  public void fileDialogs() throws Exception
  {
    File text = tmp.newFile("notes.txt");
    LocalFile.create("hola ñ", text);

    JTextField path = new JTextField();
    JTextArea data = new JTextArea();
    choose(text);
    LocalFile.chooseFile(path, data, "txt", "Text", "Open", null);
    assertEquals(text.getPath(), path.getText());
    assertEquals("hola ñ", data.getText());
    // The test expects the folder of the chosen file to be kept in the user.dir.choose system
    // property.
    assertEquals(tmp.getRoot().getPath(), System.getProperty("user.dir.choose"));

    JLabel label = new JLabel();
    JTextField name = new JTextField();
    choose(text);
    assertTrue(LocalFile.chooseFile(label, name, null, "txt", "Text", "Open", null));
    assertEquals("notes.txt", name.getText());
    // The label receives the full path and the text field only the file name.
    assertEquals(text.getPath(), label.getText());
    when(JFileChooser.class, JFileChooser::cancelSelection);
    // Cancelling the chooser makes chooseFile return false.
    assertFalse(LocalFile.chooseFile(label, name, null, new String[] { "txt", "xml" }, "Text", "Open", null));

    choose(text);
    // The returned bytes decode as UTF-8 to "hola ñ", which shows that LocalFile.create wrote the
    // text as UTF-8.
    assertEquals("hola ñ", new String(LocalFile.getChooseFile(null, null, "txt", "Text", "Open", null), "UTF-8"));
    choose(text);
    assertEquals(text, LocalFile.chooseFile("txt", "Open", null));
    File folder = tmp.newFolder("folder");
    choose(folder);
    assertEquals(folder.getAbsolutePath(), LocalFile.chooseDirectory(null, "Folders", "Folder", null));

    // A name without an extension is saved with the filter's extension, as report.txt, while a
    // name that already has one, such as report.v2, is kept as given.
    choose(new File(folder, "report"));
    assertTrue(LocalFile.saveFile("txt", "report", "Save", null, "r".getBytes()));
    assertEquals("r", new String(LocalFile.getFile(new File(folder, "report.txt"))));
    choose(new File(folder, "report.v2"));
    assertTrue(LocalFile.saveFile("txt", "report", "Save", null, "v".getBytes()));
    assertTrue(new File(folder, "report.v2").exists());
  }

  @Test
  public void keyFileFilter() throws Exception
  {
    KeyFileFilter filter = new KeyFileFilter();
    filter.setDescription("Text");
    assertTrue(filter.accept(tmp.newFile("a.pdf")));
    filter.addExtension("TXT");
    filter.addExtension("xml");
    assertEquals("Text", filter.getDescription());
    assertTrue(filter.accept(tmp.getRoot()));
    assertTrue(filter.accept(tmp.newFile("b.txt")));
    assertTrue(filter.accept(tmp.newFile("c.XML")));
    assertFalse(filter.accept(tmp.newFile("d.pdf")));
    // A file named "txt" has no dot, so it matches neither extension.
    assertFalse(filter.accept(tmp.newFile("txt")));
  }

  @Test
  public void panelDialogs() throws Exception
  {
    JFrame frame = new JFrame("main");
    JButton button = new JButton("ok");
    JPanel panel = new JPanel();
    panel.add(button);
    DialogUtility dialog = new DialogUtility("Panel", frame, panel);
    JDialog[] found = new JDialog[1];
    JFrame[] owner = new JFrame[1];
    // The button is found inside the modal dialog. exit closes that dialog, so setVisible(true)
    // returns and the dialog is no longer displayable.
    when(JButton.class, b -> {
      found[0] = DialogUtility.parentDialog(b);
      owner[0] = DialogUtility.parentFrame(b);
      DialogUtility.exit(b);
    });
    dialog.setVisible(true);
    assertSame(dialog, found[0]);
    assertSame(frame, owner[0]);
    assertFalse(dialog.isDisplayable());
    assertTrue(dialog.isModal());
    assertEquals("Panel", dialog.getTitle());

    JPanel inner = new JPanel();
    DialogUtility over = new DialogUtility("Inner", dialog, inner);
    // A DialogUtility can be owned by another dialog as well as by a frame.
    assertSame(dialog, over.getOwner());
    // error shows a JOptionPane in a dialog; disposing that dialog's window lets the blocking call
    // return.
    when(JOptionPane.class, pane -> SwingUtilities.getWindowAncestor(pane).dispose());
    DialogUtility.error(frame, "failed");
    frame.dispose();
  }
}
