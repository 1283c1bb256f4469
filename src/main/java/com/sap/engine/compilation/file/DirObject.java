package com.sap.engine.compilation.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * A File for a directory that also tracks the files and subdirectories created through it, so they
 * can be deleted later without listing the disk.
 */
public class DirObject extends File{

  ///////////////////////////////
  /////// CONSTANTS /////////////
  ///////////////////////////////
  static final long serialVersionUID = -7468687784834130100L;
  ///////////////////////////////
  /////// VARIABLES /////////////
  ///////////////////////////////
  private Hashtable files = new Hashtable(5);
  private Hashtable dirs = new Hashtable(5);
  ///////////////////////////////
  /////// CONSTRUCTORS //////////
  ///////////////////////////////
  protected DirObject(String root, String name){
    // Root and name are joined with no separator, so root must already end with one, as toString
    // here does.
    super(root + name);
    if(!exists()){
      // The result of mkdir is ignored; a failure shows up only when files are written below it.
      mkdir();
    }
  }//end of DirObject(String, String)
  ///////////////////////////////
  /////// METHODS ///////////////
  ///////////////////////////////
  public synchronized FileObject createFile(String name){
    // Returns the cached object for a repeated name, so each name maps to one FileObject.
    if(files.containsKey(name)){
      return (FileObject)files.get(name);
    }//end of if()
    FileObject file = new FileObject(this.toString() + name);
    files.put(name, file);
    return file;
  }//end of createFile(String)

  public synchronized DirObject createSubDir(String name){
    // Like createFile, a repeated name gives the tracked DirObject, so deleteDir removes all
    // that was created through it.
    if(dirs.containsKey(name)){
      return (DirObject)dirs.get(name);
    }//end of if()
    DirObject dir = new DirObject(this.toString(), name);
    dir.mkdir();
    dirs.put(name, dir);
    return dir;
  }//end of createSubDir(String)

 /**
  * Creates subdirectory structure to corresponding to a package name and returns the
  * created DirObject.
  */
  public synchronized DirObject createPackage(String pack){
    // Both '.' and '/' split, so "a.b/c" gives three nested directories; an empty name returns
    // this directory.
    StringTokenizer tokenizer = new StringTokenizer(pack, "./");
    DirObject temp = this;
    while(tokenizer.hasMoreTokens()){
      temp = temp.createSubDir(tokenizer.nextToken());
    }//end of while()
    return temp;
  }//end of createPackage(String)

  public FileObject copyFile(String name, InputStream input) throws IOException{
    // contains checks values, not keys, so this is true for every name and createFile runs each
    // time; createFile returns the existing entry, so the result is the same.
    if(!files.contains(name)){
      createFile(name);
    }//end of if()
    FileObject file = (FileObject)files.get(name);
    file.copy(input);
    return file;
  }//end of copyFile(String, InputStream)

  /**
   * Registers what is already on disk under dir, so deleteDir also removes content not created
   * through this object.
   */
  public void refresh(DirObject dir){
    File[] files = dir.listFiles();
    // listFiles gives null when dir is not a directory or cannot be read.
    if(files == null){
      return;
    }//end of if()
    for(int fi = 0; fi < files.length; fi++){
      if(files[fi].isDirectory()){
        DirObject sub = dir.createSubDir(files[fi].getName());
        refresh(sub);
      }else{
        dir.createFile(files[fi].getName());
      }//end of if() - else
    }//end of for(int)
  }//end of refresh(DirObject)

  /**
   * Children go first because a directory can only be removed once empty; itSelf false keeps this
   * directory but empties it.
   */
  public synchronized void deleteDir(boolean itSelf){
    Enumeration dirEnum = dirs.elements();
    while(dirEnum.hasMoreElements()){
      ((DirObject)dirEnum.nextElement()).deleteDir(true);
    }//end of while()
    Enumeration filEnum = files.elements();
    while(filEnum.hasMoreElements()){
      ((FileObject)filEnum.nextElement()).delete();
    }//end of while()
    if(itSelf){
      super.delete();
    }//end of if()
  }//end of deleteDir(boolean)

  /**
   * Only direct files are removed; subdirectories and their content stay.
   */
  public synchronized void deleteFiles(){
   Enumeration filEnum = files.elements();
   while(filEnum.hasMoreElements()){
     ((FileObject)filEnum.nextElement()).delete();
   }//end of while()
  }//end of deleteFiles()

  public String toString(){
    // The trailing separator lets callers append a child name directly.
    return getAbsolutePath() + File.separatorChar;
  }//end of toString()
}//end of DirObject
