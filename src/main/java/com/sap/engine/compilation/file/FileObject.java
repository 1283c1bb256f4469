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
    // "rw" does not truncate, so the old content is cleared before writing.
    RandomAccessFile file = new RandomAccessFile(this, "rw");
    try{
      file.setLength(0);
      // Copying continues until the stream reports its real end.
      int b;
      while((b = input.read()) != -1){
        file.write(b);
      }//end of while()
    }finally{
      file.close();
    }//end of try
  }//end of copy(InputStream)

  public void copy(byte[] bytes) throws IOException{
    RandomAccessFile file = new RandomAccessFile(this, "rw");
    try{
      file.setLength(0);
      file.write(bytes);
    }finally{
      file.close();
    }//end of try
  }//end of copy(byte[])

  public String toString(){
    return getAbsolutePath();
  }//end of toString()

}//end of FileObject
