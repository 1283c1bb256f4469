package com.sap.engine.rmic;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A class file filter -> it accept if a file name ends with '.class' and if
 * file is directory. In all other case returns false;
 *
 */

public class ClassFilter implements FilenameFilter {

  private final String extention = ".class";

  public boolean accept(File dir, String name) {
    File inF=new File(dir, name);
    // Directories pass too, so a tree walk can descend into them.
    return (name.endsWith(extention))||(inF.isDirectory()) ;
  }
}
