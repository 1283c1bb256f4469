/*
 * A File whose toString shows just the name, so list and tree cells display short names.
 */
package com.sap.engine.services.deploy.gui.sfilechooser;

import java.io.File;

public class FileObject extends File {

  public FileObject(String path) {
    super( path);
  }
  public FileObject( String parent, String child)
  {
      super (parent, child);
  }
  public FileObject( File parent, String child)
  {
      super(parent, child);
  }

  public String toString(){
      String result ="";
      // A root such as / or C:\ has an empty name, so its absolute path is shown instead.
      if ( (getName() == null) || (getName().equals("")) ){
          if (getName()!=null)
              result=getAbsolutePath();
      }else result=   getName();
      return result;
  }
}
