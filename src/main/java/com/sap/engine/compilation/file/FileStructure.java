/*
 * Creates a new working directory named after the compiler, with classpath, source and classes
 * subdirectories, and removes it again. Every directory is a DirObject made through workDir, so
 * deleting workDir also deletes everything it tracks.
 */
package com.sap.engine.compilation.file;

import java.io.File;
import java.io.IOException;

public class FileStructure{

  ///////////////////////////////
  /////// VARIABLES /////////////
  ///////////////////////////////
  protected DirObject workDir;
  protected DirObject classpathDir;
  protected DirObject sourceDir;
  protected DirObject classesDir;
  protected String name;
  ///////////////////////////////
  /////// CONSTRUCTORS //////////
  ///////////////////////////////
  protected FileStructure(String parentDir, String name) throws IOException{
    this.name = name;
    // The check comes before DirObject is built, because DirObject reuses an existing directory
    // without complaint. parentDir is joined to name with no separator, so it must end with one.
    if(new File(parentDir + name).exists()){
      throw new IOException("Compiler with that name already exists !");
    }//end of if()
    workDir = new DirObject(parentDir, name);   
    classpathDir = workDir.createSubDir("classpath");
    sourceDir = workDir.createSubDir("source");
    classesDir = workDir.createSubDir("classes");
  }//end of FileStructure(String, String)
  ///////////////////////////////
  /////// METHODS ///////////////
  ///////////////////////////////
  public void deleteFileStructure(){
    workDir.deleteDir(true);
  }//end of deleteFileStructure()

  public String getName(){
    return name;
  }//end of getName()
}//end of FileStructure
