/*
 * Holds a library name together with a Vector of its jar files. Equality, hashing and display all
 * use the name alone, so two objects with the same name but different jar lists are equal.
 */
package com.sap.engine.gui.lib;

import java.util.Vector;

public class LibraryObject
{
  private Vector jarFiles;
  private String libraryName;

  public LibraryObject()
  {
  }

  public LibraryObject(String libraryName,Vector jarFiles)
  {
    this.libraryName=libraryName;
    this.jarFiles=jarFiles;
  }

  public LibraryObject(String libraryName)
  {
    this.libraryName=libraryName;
    this.jarFiles=new Vector();
  }


  public Vector getJarFiles() {
    return jarFiles;
  }

  public void setJarFiles(Vector jarFiles) {
    this.jarFiles = jarFiles;
  }

  public String getLibraryName() {
    return libraryName;
  }

  public void setLibraryName(String libraryName) {
    this.libraryName = libraryName;
  }

  public String toString()
  {
    return libraryName;
  }

  public boolean equals(Object obj)
  {
    if(obj instanceof LibraryObject && (libraryName==null ? ((LibraryObject)obj).getLibraryName()==null : libraryName.equals(((LibraryObject)obj).getLibraryName())))
      return true;
    else
      return false;
  }

  public Object clone()
  {
    // The copy is given the same jarFiles Vector, not a new one, so adding a jar through either
    // object shows up in both.
    return new LibraryObject(libraryName,jarFiles);
  }

  public int hashCode()
  {
    return libraryName==null ? 0 : libraryName.hashCode();
  }
}
