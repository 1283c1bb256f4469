/*
 * Holds a welcome-file list: an optional id and an ordered list of file-name strings, with
 * equality and hashing over both. setWelcomeFile replaces the list from an array while skipping
 * nulls, and getWelcomeFile returns a new array that equals and hashCode then walk.
 */
package com.sap.engine.lib.descriptors.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

// matching java type name: WelcomeFileListType
public class WelcomeFileListType implements java.io.Serializable, java.lang.Cloneable,IdenticObject{
  private java.lang.String id;

  public void setId(java.lang.String _id){
   id = _id;
  }
  public java.lang.String getId(){
    return id;
  }

  //element welcomeFile
  private ArrayList welcomeFile = new ArrayList();

  /**
   * A null array clears the list, and {"index.html", null} stores one name.
   */
  public void setWelcomeFile( java.lang.String welcomeFile[] ) {
    this.welcomeFile.clear();
    if(welcomeFile != null)
    {
      for(int i = 0; i < welcomeFile.length; i++)
      {
        if(welcomeFile[i] != null)
          this.welcomeFile.add(welcomeFile[i]);
      }
    }
  }

  /**
   * Never returns null: an empty list yields a zero-length array that the caller may change
   * freely.
   */
  public java.lang.String[] getWelcomeFile() {
    java.lang.String[] tmp = new java.lang.String[welcomeFile.size()];
    welcomeFile.toArray(tmp);
    return tmp; 
  }

  public boolean equals(java.lang.Object object){
    if (object == null){
      return false;
    }
    if (!(object instanceof WelcomeFileListType)){
      return false;
    }
    WelcomeFileListType comp = (WelcomeFileListType) object;
    if (this.id != null){
      if (comp.id == null){
        return false;
      }
      if (!this.id.equals(comp.id)){
        return false;
      }
    }else if (comp.id != null){
      return false;
    }
    java.lang.String[] welcomeFileCmp2 = getWelcomeFile();
    java.lang.String[] welcomeFileCmp1 = comp.getWelcomeFile();
    if (welcomeFileCmp2 != null){
      if (welcomeFileCmp1 == null){
        return false;
      }
      if (welcomeFileCmp2.length != welcomeFileCmp1.length){
          return false;
      }
      // Names are compared in order with String.equals, so both letter case and position matter.
      for (int i = 0; i < welcomeFileCmp2.length; i++){
        if (welcomeFileCmp2[i] != null){
          if (welcomeFileCmp1[i] == null){
            return false;
          }
          if (!welcomeFileCmp2[i].equals(welcomeFileCmp1[i])){
            return false;
          }
        }else if (welcomeFileCmp1[i] != null){
          return false;
        }
      }
    }else if (welcomeFileCmp1 != null){
      return false;
    }
    return true;
  }

  /**
   * Adds the id's hash and each name's String hash. For example, a null id and a single name "a"
   * give 97.
   */
  public int hashCode(){
    int result = 0;    
    if (this.id != null){
      result += id.hashCode();
    }
    java.lang.String[] welcomeFile2hash = getWelcomeFile();
    if (welcomeFile2hash != null){
      for (int i = 0; i < welcomeFile2hash.length; i++){
        if (welcomeFile2hash[i] != null){
          result += welcomeFile2hash[i].hashCode();
        }  
      }
    }
    return result;
  }

  /**
   * Gives Object's identity hash as text, independent of the id and the names.
   */
  public java.lang.String get__ID(){
    return String.valueOf(super.hashCode());
  }
}
