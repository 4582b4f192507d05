/*
 * Performs local file operations rooted at the home directory supplied by the SHRService frame.
 * Most calls delegate to LocalFile and add fallbacks: empty arrays instead of null listings, UTF-8
 * encoding with a default-charset retry, and recursion for directory copies.
 */
package mx.dramevia.service;

import java.io.File;

import mx.dramevia.ide.SHRService;
import mx.dramevia.io.LocalFile;
import mx.dramevia.utility.MD5;

//Control File Service
public class LocalService implements LocalServiceInterfase {
	private SHRService frame;

	public LocalService(SHRService frame) {
		this.frame = frame;
	}

	public String getLocalHomeDirectory() {
		return this.frame.getLocalHomeDirectory();
	}

	public File getTemporaryLocalFile() {
		// The cache/tmp/ suffix is appended to the home path as is, so no separator is inserted
		// between them.
		String fname = getLocalHomeDirectory() + "cache/tmp/";
		File dir = new File(fname);
		try {
			dir.mkdirs();
			return File.createTempFile("cache", ".tmp", dir);
		} catch (Exception ex) {
		}
		// Fallback when the directory or temp file cannot be made: a path named by the MD5 of the
		// current time, returned without being created.
		return new File(fname + MD5.getMD5(Long.toString(System.currentTimeMillis())));
	}

	public File[] listLocalFiles(File file, String ending, boolean subdir) {
		File[] files = LocalFile.listFiles(file, ending, subdir);
		if (files == null) {
			return new File[0];
		}
		return files;
	}

	public File[] listLocalDirs(File file, boolean subdir) {
		File[] files = LocalFile.listFiles(file, "/", subdir);
		if (files == null) {
			return new File[0];
		}
		return java.util.Arrays.stream(files).filter(File::isDirectory).toArray(File[]::new);
	}

	public boolean existLocalFile(File file) {
		return file.exists();
	}

	public byte[] getLocalFile(File file) {
		return LocalFile.getFile(file);
	}

	public boolean createLocalDir(File to) {
		return LocalFile.createDir(to);
	}

	public boolean createLocalFile(String data, File to) {
		try {
			return createLocalFile(data.getBytes("UTF-8"), to);
		} catch (Exception ex) {
		}
		// Reached only when UTF-8 encoding throws; encodes with the platform default charset
		// instead.
		return createLocalFile(data.getBytes(), to);
	}

	public boolean createLocalFile(byte[] data, File to) {
		if (data == null) {
			return false;
		}
		return LocalFile.create(data, to);
	}

	public boolean deleteLocal(File file) {
		try {
			// Directories go through deleteAll before delete is called on the path itself; any
			// exception yields false.
			if (file.isDirectory()) {
				LocalFile.deleteAll(file);
			}
			return LocalFile.delete(file);
		} catch (Exception ex) {
		}
		return false;
	}

	public boolean copyLocalFile(File from, File to) {
		return LocalFile.copy(from, to);
	}

	public boolean copyLocalDir(File from, File to) {
		File[] files = listLocalFiles(from, "/", false);
		if (files == null) {
			return false;
		}
		try {
			// Walks one level at a time; each subdirectory gets a matching target directory and is
			// copied recursively, so the tree is mirrored depth-first.
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					File trg2 = new File(to.getAbsolutePath() + "/" + files[i].getName());
					createLocalDir(trg2);
					copyLocalDir(files[i], trg2);
				} else if (files[i].isFile()) {
					File trg2 = new File(to.getAbsolutePath() + "/" + files[i].getName());
					copyLocalFile(files[i], trg2);
				}
			}
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
}
