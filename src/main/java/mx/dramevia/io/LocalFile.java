/*
 * Static helpers for the local file system: whole-file reads and writes, recursive listing,
 * copying, counting and deletion of folder trees, zip packing and unpacking with an MD5
 * fingerprint, Swing file-chooser dialogs, and appended log messages. Packing runs save, then
 * save(out,dir,files) into a temporary file, then saveTo, which rewrites that archive and adds a
 * manifest whose MD5 covers entry names, bytes and a module string. load unpacks an archive into a
 * folder and returns a digest built from the same kind of data. The chooser methods share the
 * "user.dir.choose" system property, so each accepted dialog makes later dialogs open in that
 * folder. Most methods swallow exceptions and signal failure only through a false or null result
 * or a stderr line.
 */
package mx.dramevia.io;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import mx.dramevia.utility.Arrays2;

public class LocalFile {
  /**
   * Returns the MD5 of data as lowercase hex, two characters per byte, so a normal result has 32
   * characters; if the digest can't be created, hash stays empty and the result is "".
   */
  public static String getMD5( byte[] data )
  {
    byte[] hash = new byte[0];
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(data);
      hash = digest.digest();
    } catch (Exception ex) {
    }
    String hashStr = "";
    for (int i = 0; i < hash.length; i++) {
      // Masking turns a negative byte such as -1 into 255, so toHexString yields "ff" rather than
      // "ffffffff"; the loop below pads one-digit values, so 10 becomes "0a".
      int val = 0xFF & hash[i];
      String valStr = Integer.toHexString(val);
      while ( valStr.length() < 2 ) valStr = "0" + valStr;
      hashStr = hashStr + valStr;
    }

    return hashStr;
  }
  /**
   * Creates an empty file if none exists; any error, such as a missing parent folder, is ignored
   * without a report.
   */
  public static void create( String name ) {
    try {
      (new File(name)).createNewFile();
    } catch ( Exception ex ) {
    }
  }
  public static void delete( String name ) {
    try {
      (new File(name)).delete();
    } catch ( Exception ex ) {
    }
  }
  /**
   * The result is whether the file is gone afterwards, so a path that never existed also reports
   * true.
   */
  public static boolean delete( File file ) {
    try {
      file.delete();
    } catch ( Exception ex ) {
    }
    return !file.exists();
  }
  /**
   * The entries of dir whose names end with ending, "/" standing for every entry, files and
   * folders alike; with subdir the entries of every folder below as well. Returns null when dir
   * can't be listed.
   */
  public static File[] listFiles( File dir,String ending,boolean subdir ){
    File[] files =dir.listFiles();
    if (files==null) return null;
    java.util.List<File> result =new java.util.ArrayList<>();
    for( int i=0;i<files.length;i++ ){
      if (ending.equals("/")||files[i].getName().endsWith(ending)) result.add(files[i]);
      // Recursion passes true so deeper levels keep descending; a matching folder is added before
      // its contents, giving parent-first order.
      File[] files2 =subdir&&files[i].isDirectory() ? listFiles(files[i],ending,true) : null;
      if (files2!=null) result.addAll(java.util.Arrays.asList(files2));
    }
    return result.toArray(new File[0]);
  }
  public static boolean copy( File from,File to ){
    InputStream in =null;
    FileOutputStream out =null;
    try{
      // Copying a file onto itself returns at once, because opening the output stream first would
      // truncate the source before it is read.
      if (from.getAbsolutePath().equals(to.getAbsolutePath())) return true;
      // Missing parent folders of the target are created so the output stream can open; copyDir
      // relies on this to build its target tree.
      to.getAbsoluteFile().getParentFile().mkdirs();
      in = new FileInputStream(from);
      out = new FileOutputStream(to);
      byte[] buffer =new byte[8*1024];
      int len;
      while( (len=in.read(buffer))>0 ) out.write(buffer,0,len);
      return true;
    }catch( Exception ex ){ 
      System.err.println("copy file error="+ex.toString());
    }finally{
      if (in!=null) try{ in.close();}catch( Exception ex ){};
      if (out!=null) try{ out.close();}catch( Exception ex ){};
    }
    return false;
  } 
  /**
   * mkdirs also returns false when the folder already exists, so false does not by itself mean an
   * error.
   */
  public static boolean createDir( File to ){
    try{
      return to.mkdirs();
    }catch( Exception ex ){ 
      System.err.println("create string error="+ex.toString());
    }
    return false;
  } 
  public static boolean create( String data,File to ){
    FileOutputStream out =null;
    try{
      out = new FileOutputStream(to);
      // Writes the text as UTF-8, replacing any earlier content of the file.
      out.write(data.getBytes("UTF-8"));
      out.flush();
      return true;
    }catch( Exception ex ){ 
      System.err.println("create string error="+ex.toString());
    }finally{
      if (out!=null) try{ out.close();}catch( Exception ex ){};
    }
    return false;
  } 
  public static boolean create( byte[] data,File to ){
    FileOutputStream out =null;
    try{
      to.createNewFile();
      out = new FileOutputStream(to);
      out.write(data);
      out.flush();
      return true;
    }catch( Exception ex ){ 
      System.err.println("crete bytes error="+ex.toString());
    }finally{
      if (out!=null) try{ out.close();}catch( Exception ex ){};
    }
    return false;
  } 
  
  /**
   * Empties dir depth first: each subfolder is emptied by recursion before its own delete, since a
   * non-empty folder can't be deleted. dir itself is kept, and the first exception ends the loop.
   */
  public static void deleteAll( File dir ){ 
    File[] files =dir.listFiles();
    if (files==null) return;
    try{
      for( int i=0;i<files.length;i++ ){
        if (files[i].isDirectory()) deleteAll(files[i]);
        files[i].delete();
      }
    }catch( Exception ex ){ 
    }
  }
  /**
   * Mirrors dir into trg recursively. Target folders appear only through copy's mkdirs, so an
   * empty source folder yields no target folder; entries that are neither files nor folders are
   * skipped.
   */
  public static void copyDir( File dir,File trg ){ 
    File[] files =dir.listFiles();
    if (files==null) return;
    try{
      for( int i=0;i<files.length;i++ ){
        if (files[i].isDirectory()) {
          File trg2 =new File( trg.getAbsolutePath()+"/"+files[i].getName() );
          copyDir(files[i],trg2);
        }else if(files[i].isFile()){
          File trg2 =new File( trg.getAbsolutePath()+"/"+files[i].getName() );
          copy(files[i],trg2);
        }
      }
    }catch( Exception ex ){ 
    }
  }

  /**
   * Counts regular files in the whole tree; folders add only the files beneath them.
   */
  public static int countFilesDir( File dir ){ 
    int counter =0;
    File[] files =dir.listFiles();
    if (files==null) return counter;
    try{
      for( int i=0;i<files.length;i++ ){
        if (files[i].isDirectory()) counter +=countFilesDir(files[i]);
        else if(files[i].isFile()) counter++;
      }
    }catch( Exception ex ){ 
    }
    return counter;
  }
  /**
   * Returns the names of the immediate subfolders of dir, or an empty array when dir can't be
   * listed.
   */
  public static String[] getDirs( File dir ){ 
    String[] result =new String[0]; 
    File[] files =dir.listFiles();
    if (files==null) return result;
    try{
      for( int i=0;i<files.length;i++ ){
        // Children from listFiles are dir's path plus a separator plus the name, so cutting that
        // prefix leaves the bare name.
        String name =files[i].getPath().substring( dir.getPath().length()+1 );
        if (files[i].isDirectory()){
          // The array grows by one slot per folder found, keeping listing order.
          String[] result2 =new String[result.length+1];
          System.arraycopy(result, 0, result2, 0, result.length);
          result2[result.length] =name;
          result =result2;
        }
      }
    }catch( Exception ex ){ 
    }
    return result;
  }
  
  /**
   * Reads dir/META-INF/MANIFEST.MF as UTF-8 text; a missing or unreadable file prints an error and
   * gives null.
   */
  public static String getManifiest( File dir ) {
    InputStream in =null;
    byte[] data =new byte[0];
    try{
      in = new FileInputStream(dir.getPath()+"/META-INF/MANIFEST.MF");
      byte[] buffer =new byte[8*1024];
      int len;
      while( (len=in.read(buffer))>0 ){
        byte[] data2 =new byte[data.length+len];
        System.arraycopy(data, 0, data2, 0, data.length);
        System.arraycopy(buffer, 0, data2, data.length, len);
        data =data2;
      }
      return new String(data,"UTF-8");
    }catch( Exception ex ){ 
      System.err.println("get Manifiest error="+ex.toString());
    }finally{
      if (in!=null) try{ in.close();}catch( Exception ex ){};
    }
    return null;
  } 
  
  /**
   * Unpacks the zip file into dir in stream order and returns the MD5 hex of every entry name and
   * file's bytes, META-INF/MANIFEST.MF excluded, followed by name. Any error gives null, and
   * entries already written stay on disk.
   */
  public static String load( File file,File dir,String name ) {
    ZipInputStream in =null;
    FileOutputStream out =null;
    try{
      MessageDigest digest =MessageDigest.getInstance("MD5");
      in = new ZipInputStream( new FileInputStream(file) );
      for( ZipEntry ze =in.getNextEntry(); ze!=null ; ze =in.getNextEntry() ){
        String entryName =ze.getName();
        if (!entryName.equals("META-INF/MANIFEST.MF")) 
          digest.update( ze.getName().getBytes("UTF-8") );
        System.out.println("entryname "+entryName );
        // entryFile throws for a name whose canonical path leaves dir, such as "../x", which stops
        // the whole load before that entry is written.
        File file2 = entryFile( dir,entryName );
        if (ze.isDirectory()){
          // Built from the same string entryFile has just checked, so directory entries stay
          // inside dir as well.
          File dir2 =new File( dir.getPath()+"/"+entryName );
          dir2.mkdirs();
          continue;
        }
        // Parent folders are made because an archive may hold file entries without entries for
        // their folders.
        file2.getParentFile().mkdirs();
        out =new FileOutputStream( file2 );
        byte[] buffer =new byte[8*1024];
        int len;
        while( (len=in.read(buffer))>0 ){
          out.write(buffer,0,len);
          if (!entryName.equals("META-INF/MANIFEST.MF")) 
            digest.update(buffer,0,len);
        }
        // Each entry's stream is closed here; out still points at it afterwards, and closing a
        // FileOutputStream again in finally has no effect.
        out.close();
        in.closeEntry();
      }
      // name is digested after all entries, in the same place saveTo digests its module string.
      digest.update( name.getBytes("UTF-8") );
      byte[] hash  =digest.digest();
      String hashStr ="";
      for( int i=0 ; i<hash.length ; i++ ){
        int val =0xFF&hash[i];
        String valStr =Integer.toHexString(val);
        while( valStr.length()<2 ) valStr ="0"+valStr;
        hashStr +=valStr;
      }
      
      return hashStr;
    }catch( Exception ex ){ 
      System.err.println("load error="+ex.toString());
    }finally{
      if (in!=null) try{ in.close();}catch( Exception ex ){};
      if (out!=null) try{ out.close();}catch( Exception ex ){};
    }
    return null;
  } 
  
  /**
   * Resolves entryName under dir and throws IOException unless its canonical path is dir itself or
   * lies inside it. The prefix ends in a separator so a sibling is not taken as inside: with base
   * /a/out, "../outx/f" resolves to /a/outx/f, which does not start with "/a/out/", and is
   * rejected.
   */
  private static File entryFile( File dir,String entryName ) throws IOException {
    String base =new File( dir.getPath()+"/" ).getCanonicalPath();
    File file2 =new File( dir.getPath()+"/"+entryName );
    String path =file2.getCanonicalPath();
    String prefix =base.endsWith(File.separator) ? base : base+File.separator;
    if (!path.equals(base) && !path.startsWith(prefix))
      throw new IOException("zip entry outside target directory: "+entryName);
    return file2;
  }

  /**
   * Copies every entry of file but an old META-INF/MANIFEST.MF into file2, digesting names and
   * bytes in entry order. It then appends a META-INF/MANIFEST.MF whose MD5 line covers that data
   * followed by module. The source file is deleted in the finally block whether or not the copy
   * succeeds, so pass only a file that may be discarded.
   */
  public static boolean saveTo( File file,File file2,String module ){
    ZipFile zf =null;
    InputStream in =null;
    ZipOutputStream out =null;
    try{
      MessageDigest digest =MessageDigest.getInstance("MD5");
      zf = new ZipFile(file);
      out = new ZipOutputStream( new FileOutputStream(file2) );
      for (Enumeration   entries = zf.entries();  entries.hasMoreElements();) {
        ZipEntry ze = (ZipEntry) entries.nextElement();
        // A manifest left by load is replaced by the new one below.
        if (ze.getName().equals("META-INF/MANIFEST.MF")) continue;
        System.err.println("file="+ze.getName()+" "+Boolean.toString(ze.isDirectory())+" "+ze.getSize());
        digest.update(ze.getName().getBytes("UTF-8") ); 
        // Passing the source entry carries its name and recorded attributes into the new archive.
        out.putNextEntry( ze );
        in = zf.getInputStream(ze);
        if (in!=null){
          byte[] buffer =new byte[8*1024];
          int len;
          while( (len=in.read(buffer))>0 ){
            digest.update( buffer,0,len ); 
            out.write(buffer,0,len);
          }
          in.close();
          in =null;
        }
        out.closeEntry();
      }
      // Because module is digested after the entries, the same files saved under another module
      // get a different MD5.
      digest.update(module.getBytes("UTF-8") ); 
      byte[] hash  =digest.digest();
      String hashStr ="";
      for( int i=0 ; i<hash.length ; i++ ){
        int val =0xFF&hash[i];
        String valStr =Integer.toHexString(val);
        while( valStr.length()<2 ) valStr ="0"+valStr;
        hashStr +=valStr;
      }
      // The manifest is written after the digest is finished, so its own bytes are never part of
      // the hash.
      out.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
      String manifest = 
              "Manifest-Version: 1.0\r\n"+
              "Module: "+module+"\r\n"+
              "Created-By: Sample Developer\r\n"+
              "e-Mail: developer@mail.example\r\n"+
              "MD5: "+hashStr+"\r\n";
      // getBytes without a charset encodes with the platform default, whereas the digested names
      // use UTF-8.
      out.write(manifest.getBytes());
      out.closeEntry();
      // Closing here writes the finished archive; out is then set to null so finally does not
      // close it again.
      out.close();
      out =null;
      return true;
    }catch( Exception ex ){ 
      System.err.println("saveTo error="+ex.toString());
    }finally{
      if (in!=null) try{ in.close();}catch( Exception ex ){};
      if (out!=null) try{ out.close();}catch( Exception ex ){};
      if (zf!=null) try{ zf.close();}catch( Exception ex ){};
      // The source is deleted on every path, including after an exception; save relies on this to
      // remove its temporary file.
      try{ file.delete(); }catch( Exception ex ){};
    }
    return false;
  }
  /**
   * Writes files into out, naming each entry by its path relative to dir. Subfolders recurse with
   * the same dir, so names keep their folder part, such as "sub/a.txt" with the platform
   * separator. Folders get no entry of their own, and those named with a leading "." are skipped
   * with their contents.
   */
  public static boolean save(ZipOutputStream out,File dir,File[] files)throws Exception{
    if (files==null) return true;
    for( int i=0;i<files.length;i++ ){
      String name =files[i].getPath().substring( dir.getPath().length()+1 );
      // An entry is opened only for non-folders; the folder branch below opens none.
      if (!files[i].isDirectory()) out.putNextEntry(new ZipEntry(name));
      if (files[i].isDirectory()) {
        if( files[i].getName().startsWith(".") ) continue;
        File dir2 =new File( files[i].getPath()+"/" );
        File[] files2 =dir2.listFiles();
        if (!save(out,dir,files2)) return false;
      }else{
        InputStream in =null;
        // A non-folder that is not a regular file still gets an entry, but with no data.
        if(files[i].isFile())in = new FileInputStream(files[i]);
        if (in!=null){
          byte[] buffer =new byte[8*1024];
          int len;
          while( (len=in.read(buffer))>0 ) out.write(buffer,0,len);
          in.close();
          in =null;
        }
        out.closeEntry();
      }
    }
    return true;
  }
  /**
   * Zips dir's contents into a temporary file, then saveTo copies it into file with a manifest for
   * name and deletes the temporary file. Returns false on any error.
   */
  public static boolean save( File file,File dir,String name  ){
    File[] files =dir.listFiles();
    ZipOutputStream out =null;
    try{
      File fileTmp =File.createTempFile("Designer",".tmp");
      out = new ZipOutputStream( new FileOutputStream(fileTmp));
      save( out,dir,files );
      out.close();out =null;
      return saveTo( fileTmp,file,name );
    }catch( Exception ex ){ 
      System.err.println("save error="+ex.toString());
    }finally{
      if (out!=null) try{out.close();}catch( Exception ex ){};
    }
    return false;
  }
  /**
   * Replaces every backslash with a forward slash, so "a\b" becomes "a/b"; null or empty input
   * gives "".
   */
  public static String pathName( String dir ){
    if (dir==null||dir.length()==0) return "";
    try{
      char[] cdir =dir.toCharArray();
      for( int i=0 ; i<cdir.length ; i++ ) if (cdir[i]=='\\') cdir[i] ='/';
      return (String.copyValueOf(cdir));
    }catch( Exception ex ){
      System.err.println(ex.toString());
      return dir;
    }
  }
  
  /**
   * Reads a class-path resource into a byte array, cutting a leading "//" to "/". A missing
   * resource makes getResourceAsStream return null, the first read then throws, and the method
   * returns null; an empty resource gives an empty array.
   */
  public static byte[] loadResource(Class clase,String name ) {
    try{
      if( name.startsWith("//") ) name =name.substring(1);
      DataInputStream in = new DataInputStream(clase.getResourceAsStream(name));
      byte[] data =new byte[0],buffer2 =new byte[1024];
      int count=0;
      for (;;) {
        int c =in.read(buffer2,0,buffer2.length);
        if (c<0){ in.close(); return data; }
        byte[] tmp =new byte[count+c];
        System.arraycopy(data,0,tmp,0,count);
        System.arraycopy(buffer2,0,tmp,count,c);
        data =tmp;
        count+= c;
      }
    }catch( Exception x ){
      return null;
    }                 
  }
  
  /**
   * Lists regular files below path+path2, matching optional starts and ends (null matches any),
   * recursing into folders not named with a leading ".". Each result is path2 plus the name, so
   * path2 should be "" or end in "/": with path "/p/" and folder "a" holding "x.txt", the result
   * is "a/x.txt".
   */
  public static String[] getFiles(String path,String path2,String starts,String ends) {
    String[] files =new String[0];
    try{
      File file =new File(path+path2);
      File[] entries =file.listFiles();
      if(entries==null) return files;
      for( int k=0;k<entries.length;k++ ){
        if(entries[k].isFile()){
          String name =entries[k].getName();
          if( (starts==null||name.startsWith(starts))&&
              (ends  ==null||name.endsWith(ends)) )      
          if(entries[k].exists())files =Arrays2.append(files,path2+entries[k].getName());
        
        }else if(entries[k].isDirectory()&&!entries[k].getName().startsWith(".")){
          String[] files2 =getFiles(path,path2+entries[k].getName()+"/",starts,ends);
          files =Arrays2.join(files,files2);
        }
      }
    }catch(Exception x){};
    
    return files;
  }  
  /**
   * Same walk without name filters; a folder that can't be listed yields a null array, the
   * resulting exception is swallowed, and that level returns what it has collected.
   */
  public static String[] getFiles(String path,String path2) {
    String[] files =new String[0];
    try{
      File file =new File(path+path2);
      File[] entries =file.listFiles();
      for( int k=0;k<entries.length;k++ ){
        if(entries[k].isFile()){
          if(entries[k].exists())files =Arrays2.append(files,path2+entries[k].getName());
        
        }else if(entries[k].isDirectory()&&!entries[k].getName().startsWith(".")){
          String[] files2 =getFiles(path,path2+entries[k].getName()+"/");
          files =Arrays2.join(files,files2);
        }
      }
    }catch(Exception x){};
    
    return files;
  }  
  /**
   * Decodes the file with the platform default charset until read reports no more chars; any error
   * prints and returns null.
   */
  public static char[] getFileChars(File file){
    try{
       InputStreamReader reader =new InputStreamReader( new FileInputStream( file.getAbsoluteFile() ) );
       char[] result =new char[0];
       char[] data =new char[4096];
       int  size =reader.read(data);
      while(size>0){
        char[] result2 =new char[result.length+size];
        System.arraycopy( result,0,result2,0,result.length );
        System.arraycopy( data,0,result2,result.length,size );
        result =result2;
        size =reader.read(data);
      }
      reader.close();
      return result;
    }catch( Exception ex ){
      System.err.println("getFileChars:"+ex.toString());
      return null;
    }
  }
  
  /**
   * Reads the whole file into a byte array, growing it per 4096-byte chunk; any error prints and
   * returns null.
   */
  public static byte[] getFile(File file){
    try{
       DataInputStream reader =new DataInputStream( new FileInputStream( file.getAbsoluteFile() ) );
       byte[] result =new byte[0];
       byte[] data =new byte[4096];
       int  size =reader.read(data);
      while(size>0){
        byte[] result2 =new byte[result.length+size];
        System.arraycopy( result,0,result2,0,result.length );
        System.arraycopy( data,0,result2,result.length,size );
        result =result2;
        size =reader.read(data);
      }
      reader.close();
      return result;
    }catch( Exception ex ){
      System.err.println("getFile:"+ex.toString());
      return null;
    }
  }
  
  /**
   * Reads the text as UTF-8. Always returns true. Read errors are shown in the text area as a
   * message starting with "ERROR:" instead of the file contents.
   */
  public static boolean loadFile(JTextArea fld,File file ){
    try{
       InputStreamReader reader =new InputStreamReader( new FileInputStream( file.getAbsoluteFile() ),"UTF-8" );
       char[] data =new char[4096];
       int  size =reader.read(data);
       String str ="";
      while(size>0){
        str +=String.copyValueOf(data,0,size);
        size =reader.read(data);
      }
      reader.close();
      fld.setText(str);
    }catch( Exception ex ){
      fld.setText("ERROR:"+ex.toString());
    }
    return true;
  }  
  // load file chooser
  public static void chooseFile( JTextField path,JTextArea data,String ext,String name,String title,JFrame frame ){
    // The dialog opens in the last folder accepted in any chooser here, kept in the
    // "user.dir.choose" property, or else in the working directory.
    String currentDir =System.getProperty("user.dir.choose");
    if (currentDir ==null) currentDir =System.getProperty("user.dir");
    JFileChooser chooser = new JFileChooser(currentDir);
    
    KeyFileFilter filter = new KeyFileFilter();
    filter.setDescription(name);
    if (ext!=null){
      filter.addExtension(ext);
      chooser.setFileFilter(filter);
    }
    chooser.setDialogTitle(title);
    int returnVal = chooser.showOpenDialog(frame);
    if(returnVal == JFileChooser.APPROVE_OPTION){
      currentDir =chooser.getSelectedFile().getParent();
      // Saving the parent folder makes the next chooser start where this one ended.
      System.setProperty("user.dir.choose",currentDir);
      if (path!=null) path.setText(chooser.getSelectedFile().getPath());
      if (data!=null) loadFile(data,chooser.getSelectedFile()); 
    }
  }
  
  /**
   * Returns true only when the user approves a file; each non-null field then receives the path,
   * the name or the text.
   */
  public static boolean chooseFile( JLabel path,JTextField nme,JTextArea data,String[] ext,String name,String title,JFrame frame ){
    String currentDir =System.getProperty("user.dir.choose");
    if (currentDir ==null) currentDir =System.getProperty("user.dir");
    JFileChooser chooser = new JFileChooser(currentDir);
    
    KeyFileFilter filter = new KeyFileFilter();
    filter.setDescription(name);
    if (ext!=null){
      // All extensions go into one filter, so any of them makes a file visible.
      for( int i=0 ; i<ext.length ; i++ ) filter.addExtension(ext[i]);
      chooser.setFileFilter(filter);
    }
    chooser.setDialogTitle(title);
    int returnVal = chooser.showOpenDialog(frame);
    if(returnVal == JFileChooser.APPROVE_OPTION){
      currentDir =chooser.getSelectedFile().getParent();
      System.setProperty("user.dir.choose",currentDir);
      if (path!=null) path.setText(chooser.getSelectedFile().getPath());
      if (nme!=null) nme.setText(chooser.getSelectedFile().getName());
      if (data!=null) loadFile(data,chooser.getSelectedFile()); 
      return true;
    }
    return false;
  }
  public static boolean chooseFile( JLabel path,JTextField nme,JTextArea data,String ext,String name,String title,JFrame frame ){
    // A null ext stays null, so no filter is set instead of one holding a null extension.
    return chooseFile(path, nme, data, ext==null?null:new String[]{ext} ,name,title,frame);
  }
  /**
   * Returns the chosen file's bytes, or null on cancel or read failure; when data is given the
   * file is read twice, once as text.
   */
  public static byte[] getChooseFile( JLabel path,JTextArea data,String ext,String name,String title,JFrame frame ){
    String currentDir =System.getProperty("user.dir.choose");
    if (currentDir ==null) currentDir =System.getProperty("user.dir");
    JFileChooser chooser = new JFileChooser(currentDir);
    
    KeyFileFilter filter = new KeyFileFilter();
    filter.setDescription(name);
    if (ext!=null){
      filter.addExtension(ext);
      chooser.setFileFilter(filter);
    }
    chooser.setDialogTitle(title);
    int returnVal = chooser.showOpenDialog(frame);
    if(returnVal == JFileChooser.APPROVE_OPTION){
      currentDir =chooser.getSelectedFile().getParent();
      System.setProperty("user.dir.choose",currentDir);
      if (path!=null) path.setText(chooser.getSelectedFile().getPath());
      if (data!=null) loadFile(data,chooser.getSelectedFile()); 
      return LocalFile.getFile( chooser.getSelectedFile() );
    }
    return null;
  }

  public static String chooseDirectory( String ext,String name,String title,JFrame frame ){
    String currentDir =System.getProperty("user.dir.choose");
    if (currentDir ==null) currentDir =System.getProperty("user.dir");
    JFileChooser chooser = new JFileChooser(currentDir);
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY );
    KeyFileFilter filter = new KeyFileFilter();
    filter.setDescription(name);
    if (ext!=null){
      filter.addExtension(ext);
      chooser.setFileFilter(filter);
    }
    chooser.setDialogTitle(title);
    int returnVal = chooser.showOpenDialog(frame);
    if(returnVal == JFileChooser.APPROVE_OPTION){
      // Unlike the file choosers, this stores the chosen folder itself rather than its parent.
      currentDir =chooser.getSelectedFile().getAbsolutePath();
      System.setProperty("user.dir.choose",currentDir);
      return currentDir;
    }
    return null;
  }
  /**
   * Returns the chosen File, or null on cancel; no filter description is set.
   */
  public static File  chooseFile( String ext,String title,JFrame frame ){
    String currentDir =System.getProperty("user.dir.choose");
    if (currentDir ==null) currentDir =System.getProperty("user.dir");
    JFileChooser chooser = new JFileChooser(currentDir);
    KeyFileFilter filter = new KeyFileFilter();
    if (ext!=null){
      filter.addExtension(ext);
      chooser.setFileFilter(filter);
    }
    chooser.setDialogTitle(title);
    int returnVal = chooser.showOpenDialog(frame);
    if(returnVal == JFileChooser.APPROVE_OPTION){
      currentDir =chooser.getSelectedFile().getParent();
      System.setProperty("user.dir.choose",currentDir);
      return chooser.getSelectedFile();
    }
    return null;
  }
  public static boolean saveFile( String ext,String name,String title,JFrame frame,byte[] data ){
    String currentDir =System.getProperty("user.dir.choose");
    if (currentDir ==null) currentDir =System.getProperty("user.dir");
    JFileChooser chooser = new JFileChooser(currentDir);
    KeyFileFilter filter = new KeyFileFilter(); 
    if (ext!=null){
      filter.addExtension(ext);
      chooser.setFileFilter(filter);
    }
    chooser.setDialogTitle(title);
    chooser.setName(name);
    int returnVal = chooser.showSaveDialog(frame);
    if(returnVal == JFileChooser.APPROVE_OPTION){
      currentDir =chooser.getSelectedFile().getParent();
      System.setProperty("user.dir.choose",currentDir);
      String path =chooser.getSelectedFile().getAbsolutePath();
      String name2 =chooser.getSelectedFile().getName();
      // An extension is added only when the name holds no dot at all: "report" with ext "zip"
      // becomes "report.zip", while "data.v2" is kept as is.
      int inx =name2.indexOf(".");
      if (inx<0&&ext!=null){
        name2 +="."+ext;
        path =chooser.getSelectedFile().getParent()+"/"+name2;
      }
      // The bytes replace any existing file at that path without a prompt.
      return create( data,new File(path) );
    }
    return false;
  }
  /**
   * Prefixes text with the current local time as "yyyy.MM.dd HH.mm.ss "; the trailing space in the
   * pattern separates it from text.
   */
  public static String formatYMD( String text ){
    
    DateFormat dtf = new SimpleDateFormat("yyyy.MM.dd HH.mm.ss ");
    return dtf.format(new Date())+text;
  }
  /**
   * Appends message and a dashed separator line, creating the file if needed; errors are ignored.
   */
  public static void appendMessage( String file,String message ){
    try{
      BufferedWriter w = new BufferedWriter( new FileWriter(file,true) );
      w.write( message );
      w.newLine();
      w.write("-----------------------------------------------");
      w.newLine();
      w.flush();
      w.close();
    }catch( Exception ex ){
    }
  }
  public static void appendMessageFormated( String file,String message ){
    try{
      BufferedWriter w = new BufferedWriter( new FileWriter(file,true) );
      // CRLF is reduced to LF, and the tokenizer drops blank lines; "a\r\nb" becomes a newline,
      // "a" in quotes, a newline and "b" in quotes, so the timestamp stands alone on the first
      // line.
      String message2 =message.replaceAll("\r\n","\n");
      StringTokenizer st = new StringTokenizer(message2,"\n");
      String line ="";
      while( st.hasMoreTokens() ) line +="\n\""+st.nextToken()+"\"";
      w.write( formatYMD( line ) );
      w.newLine();
      w.flush();
      w.close();
    }catch( Exception ex ){
    }
  }
  /**
   * Returns the absolute path with backslashes replaced by forward slashes, as pathName does.
   */
  public static String getAbsolutePath(File path){
    String name =path.getAbsolutePath();
    char[] namechs =name.toCharArray();
    // modify name absolute path os to jar Path
    for( int i=0 ; i<namechs.length ; i++ ) if (namechs[i]=='\\') namechs[i] ='/';
    name =String.copyValueOf(namechs);
    return name; 
  }
}
