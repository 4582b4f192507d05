/*
 * Wraps either a local java.io.File or a remote path string, and the constructor picks which by
 * checking whether the name contains the static STREMOTE marker. For local names every accessor
 * delegates to java.io.File; for remote names pathName splits the string once into a parent, a
 * name and a file-or-directory flag, and the accessors just return those. The marker and the
 * account arrays are static and shared by all instances, and logged or cloud change them.
 * Whichever marker is in force when an instance is built decides for good whether that instance is
 * remote.
 */
package mx.dramevia.io;

import mx.dramevia.ide.SHRLibrary;
import mx.dramevia.utility.Arrays2;

public class File
{
  protected SHRLibrary frame;
	public static String[] owneraccounts = new String[0];
	public static String[] accounts = new String[0];
	private final boolean remote;
	private final java.io.File file;
	private final String pathname;
	private String pathnameparent = "";
	private String name = "";
	private boolean isfile = true;
	private FileInfo fileinfo = null;
	/**
	 * Default marker; logged and cloud replace it, and only instances built afterwards are tested
	 * against the new value.
	 */
	public static String STREMOTE = "://";

	/**
	 * Only the cloud marker and the two account arrays are kept, and the arrays are stored by
	 * reference; the other arguments are ignored.
	 */
	public static void logged( SHRLibrary frame, String socket, String mail, String pwd, String machine, String hddirname, String cloud, String[] owneraccounts, String[] accounts )
	{
	  STREMOTE = cloud;
		 File.owneraccounts = owneraccounts;
		 File.accounts = accounts;
	}

  public static void cloud( String cloud )
	{
	  STREMOTE = cloud;
	}

	public static void logout( SHRLibrary frame )
	{
	}

	/**
	 * Builds through the name constructor and then attaches fileinfo; the other constructors leave
	 * fileinfo null.
	 */
	public File( SHRLibrary frame, String name, FileInfo fileinfo )
	{
	  this( frame, name );
		this.fileinfo = fileinfo;
	}

	/**
	 * Always local, whatever the path looks like; pathnameparent and name keep their defaults
	 * because the local accessors read file instead.
	 */
	public File( SHRLibrary frame, java.io.File file )
	{
	  this.frame = frame;
		this.file = file;
		remote = false;
		pathname = file.getAbsolutePath();
	}

	public File( SHRLibrary frame, String name )
	{
	  this.frame = frame;
		remote = name.indexOf( STREMOTE ) >= 0;
		if ( remote )
		{
		  file = null;
			// Besides returning the path with backslashes turned into slashes, pathName sets
			// pathnameparent, name and isfile as side effects.
			pathname = pathName( name );
		}
		else
		{
		  file = new java.io.File( name );
			pathname = file.getAbsolutePath();
		}
	}

	public SHRLibrary getFrame()
	{
	  return frame;
	}

	/**
	 * Splits pname on slashes, with backslashes counted as slashes, and drops empty segments; text
	 * after the last slash is left out. Example: "a/b//c" gives {"a","b"}, because c has no slash
	 * after it.
	 */
	private String[] paths( String pname )
	{
	  if ( pname == null || pname.length() == 0 )
			return new String[0];
		// Pathname arriba
		int pend = -1;
		// Pathname Actual
		int end = -1;
		final char[] chpname = pname.toCharArray();
    String[] paths = new String[0];
		for ( int i = 0; i < chpname.length; i++ )
		{
			if ( chpname[i] == '\\' )
				chpname[i] = '/';
			// Procesa el siguiente path
			if ( chpname[i] == '/' )
			{
				// pend starts just past the previous slash, so a double slash makes pend equal end
				// and that empty segment is skipped.
				pend = end+1;
				end = i;
				if ( ( end ) > ( pend ) )
				{
					paths = Arrays2.append( paths, pname.substring( pend, end ) );
				}
			}
		}
		return paths;
	}

	private String pathName( String pname )
	{
	  if ( pname == null || pname.length() == 0 )
			return "";
		try
		{
		    // Pathname arriba
			int pend = -1;
		    // Pathname Actual
			int end = -1;
			final char[] chpname = pname.toCharArray();
			for ( int i = 0; i < chpname.length; i++ )
			{
				if ( chpname[i] == '\\' )
					chpname[i] = '/';
					// Procesa el siguiente path
				if ( chpname[i] == '/' )
				{
					pend = end;
					end = i;
				}
			}
		    // Verifica el tipo de objeto directorio
			if ( end == chpname.length - 1 )
			{
				if ( pend >= 0 )
				{
					// Parent and name are cut from pname rather than chpname, so any backslashes
					// stay in them; only the returned path has them converted.
					pathnameparent = pname.substring( 0, pend+1 );
					name           = pname.substring( pend+1 );
				}
				else
				{
					// Example: "d/" has no earlier slash, so the whole string becomes the parent
					// and the name is empty.
					pathnameparent = pname;
					name           = "";
				}
				isfile = false;
			}
			else if ( end >= 0 )
			{
				pathnameparent = pname.substring( 0, end+1 );
				name           = pname.substring( end+1 );
				isfile = true;
			}
			else
			{
				// With no slash at all, the whole string becomes the parent, the name stays empty,
				// and the path still counts as a file.
				pathnameparent = pname;
				name           = "";
				isfile = true;
			}
      if ( name.length() > 0 && name.endsWith("/") )
        name = name.substring( 0, name.length()-1 );
			return String.copyValueOf( chpname );
		}
		catch( Exception ex )
		{
			System.err.println( ex.toString() );
		}
		// Reached only after a caught exception; the raw name is returned, and the fields keep
		// whatever had already been assigned.
		return pname;
	}

    // Miembros de la clase
	public String getName()
	{
		// Each accessor below delegates to java.io.File for local paths and returns the fields
		// parsed by pathName for remote ones.
		if ( !remote )
			return file.getName();
		return name;
	}
	public String getAbsolutePath()
	{
		if ( !remote )
			return file.getAbsolutePath();
		return pathname;
	}
	public String getParent()
	{
		if ( !remote )
			return file.getParent();
		return pathnameparent;
	}
	public boolean isDirectory()
	{
		if ( !remote )
			return file.isDirectory();
		// For remote paths, directory status comes only from a trailing slash in the name; no
		// remote lookup is made.
		return !isfile;
	}
	public boolean isFile()
	{
		if ( !remote )
			return file.isFile();
		return isfile;
	}
	public File getParentFile()
	{
		// A root or a bare name has no parent, as with java.io.File.
		if ( !remote )
		  return file.getParentFile() == null ? null : new File( frame, file.getParentFile() );
		// The parent is rebuilt from its string, so it is remote only if that string still
		// contains the current marker.
		return new File( frame, pathnameparent );
	}
	public java.io.File getFile()
	{
		// Null for remote instances.
		return file;
	}
	/**
	 * Compares the upper-cased name, so the check ignores case: "a.Png" gives "image/png". Any
	 * unlisted extension, or none, falls back to "image/data". name must not be null.
	 */
	public static String getMimeType( final String name )
	{
		final String file = name.toUpperCase();
		String mime = "image/data";
		if ( file.endsWith(".JAR") )
			mime = "application/java-archive";
		else if ( file.endsWith(".PNG") )
			mime = "image/png";
		else if ( file.endsWith(".JPG") )
			mime = "image/jpeg";
		else if ( file.endsWith(".XML") )
			mime = "text/xml";
		else if ( file.endsWith(".TXT") )
			mime = "text/plain";
		else if ( file.endsWith(".3GP") )
			mime = "video/3gpp";
		else if ( file.endsWith(".GIF") )
			mime = "image/gif";
		else if ( file.endsWith(".MP3") )
			mime = "audio/mp3";
		return mime;
	}
}
