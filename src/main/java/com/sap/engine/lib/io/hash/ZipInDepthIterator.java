/*
 * Feeds the files of a zip archive into an Index. Each file entry is split into a folder path and
 * a file name and added with its content stream, and each directory entry becomes a path.
 * addEntries consumes the entry enumeration and closes the archive, so it works once per object.
 */
package com.sap.engine.lib.io.hash;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipInDepthIterator implements InDepthIterator{
  ZipFile inFile = null;
  Enumeration enumEntries = null;
  String name = null;



  public ZipInDepthIterator(String name, File inFile) throws IOException{
    this(inFile);
    this.name = name;
  }

  /**
   * The name defaults to the archive's path as ZipFile reports it; the two-argument constructor
   * replaces it afterwards.
   */
  public ZipInDepthIterator(File inFile) throws IOException{
    this.inFile = new ZipFile(inFile);
    if (inFile.exists() && inFile.isFile()){
      enumEntries = this.inFile.entries();
      this.name = this.inFile.getName();
    }else{
      throw new IOException("File [" + inFile.getName() + "] does not exist.");
    }
  }

  public void addEntries(Index targetIndex) throws IOException{
    String path = null;
    String fileName = null;
    String fullName = null;
    ZipEntry entry = null;
    int i = 0;
    int rightSlash = 0;
    int leftSlash = 0;

    try{
    while (enumEntries.hasMoreElements()){
      entry = (ZipEntry)enumEntries.nextElement();
      fullName = entry.getName().trim();
      if (!entry.isDirectory()){
        rightSlash = fullName.lastIndexOf('/');
        leftSlash = fullName.lastIndexOf('\\');
        // The later of the last '/' or '\' splits the name: "lib/a/b.jar" gives path "lib/a" and
        // name "b.jar", and a name with neither goes under "/".
        i = rightSlash > leftSlash ? rightSlash : leftSlash;
        //slashe sa otricatelni - nqmame obhod
        if (i > -1){
          path = fullName.substring(0, i).trim();
          fileName = fullName.substring(i+1).trim();
        }else{
          path = "/";
          fileName = fullName;
        }
        try{
          targetIndex.addFileTo(path, fileName, inFile.getInputStream(entry), true, true);
        }catch(PathNotFoundException pnfe){
          pnfe.printStackTrace();
        }
      }else{
        try{
          targetIndex.ensurePath(fullName, true);
        }catch(PathNotFoundException pnfe){
          pnfe.printStackTrace();
        }
      }
    }
    }finally{
      inFile.close();
    }
  }

  public String getName(){
    return name;
  }
}
