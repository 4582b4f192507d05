/*
 * A Swing file chooser filter. Extensions are stored lowercase in an array that grows by one copy
 * per addition, and accept lowercases the file name and tests it against each stored extension
 * with a dot in front.
 */
package mx.dramevia.io;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the files whose extension, in any case, was added; everything when none was.
 */
public class KeyFileFilter extends FileFilter
{
  private String description = "";
  private String[] extensions = new String[0];

  public void setDescription( String description )
  {
    this.description = description;
  }

  public void addExtension( String extension )
  {
    // Each call copies into an array one longer. Duplicates are kept, and a null extension throws
    // NullPointerException at toLowerCase.
    String[] extensions2 = new String[extensions.length + 1];
    System.arraycopy( extensions, 0, extensions2, 0, extensions.length );
    extensions2[extensions.length] = extension.toLowerCase();
    extensions = extensions2;
  }

  @Override
  public boolean accept( File file )
  {
    if ( file.isDirectory() || extensions.length == 0 )
      return true;
    String name = file.getName().toLowerCase();
    for ( int i = 0; i < extensions.length; i++ )
      if ( name.endsWith( "." + extensions[i] ) )
        return true;
    return false;
  }

  @Override
  public String getDescription()
  {
    return description;
  }
}
