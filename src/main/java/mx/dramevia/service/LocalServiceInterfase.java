/*
 * Declares the local file-system operations the service offers: finding the home directory and a
 * temporary file, and listing, reading, writing, copying and deleting files and directories, with
 * boolean results for success.
 */
package mx.dramevia.service;

import java.io.File;

//Control File Service
public interface LocalServiceInterfase {
	public String getLocalHomeDirectory();

	public File getTemporaryLocalFile();

	public File[] listLocalFiles(File file, String ending, boolean subdir);

	public File[] listLocalDirs(File file, boolean subdir);

	public boolean existLocalFile(File file);

	public byte[] getLocalFile(File file);

	public boolean createLocalDir(File to);

	public boolean createLocalFile(String data, File to);

	public boolean createLocalFile(byte[] data, File to);

	public boolean deleteLocal(File file);

	public boolean copyLocalFile(File from, File to);

	public boolean copyLocalDir(File from, File to);
}
