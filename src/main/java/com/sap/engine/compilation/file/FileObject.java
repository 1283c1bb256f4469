package com.sap.engine.compilation.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * A File that can open one output stream and overwrite its content from a stream or byte array.
 */
public class FileObject extends File{

  ///////////////////////////////
  /////// CONSTANTS /////////////
  ///////////////////////////////
  static final long serialVersionUID = -7233014331608617242L;
  ///////////////////////////////
  /////// VARIABLES /////////////
  ///////////////////////////////
  private FileOutputStream output;
  ///////////////////////////////
  /////// CONSTRUCTORS //////////
  ///////////////////////////////
  protected FileObject(String name){
    super(name);
  }//end of FileObject(String)
  ///////////////////////////////
  /////// METHODS ///////////////
  ///////////////////////////////
  public FileOutputStream getOutputStream() throws IOException{
    if(output == null){
      // The stream is opened once and reused; it is never closed here, so the caller owns closing
      // it.
      output = new FileOutputStream(this);
    }//end of if()
    return output;
  }//end of getOutputStream()

  public void copy(InputStream input) throws IOException{
    // "rw" does not truncate, so shorter new content leaves old trailing bytes in place.
    RandomAccessFile file = new RandomAccessFile(this, "rw");
    // Copying stops when available reports 0, which can happen before the real end of a stream
    // that is slow to deliver.
    while(input.available() > 0){
      file.write(input.read());
    }//end of while()
    file.close();
  }//end of copy(InputStream)

  public void copy(byte[] bytes) throws IOException{
    RandomAccessFile file = new RandomAccessFile(this, "rw");
    file.write(bytes);
    file.close();
  }//end of copy(byte[])

  public String toString(){
    return getAbsolutePath();
  }//end of toString()

}//end of FileObject
