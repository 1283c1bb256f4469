/*
 * Serializable base describing a class by its name and the name of the loader that holds it;
 * subclasses add the component data.
 */
package com.sap.engine.frame.core.load;

import java.io.Serializable;

public abstract class ClassInfo implements Serializable {
  static final long serialVersionUID = -3676350969019812792L;

////////////////////VARS//////////////////////

  protected String className;
  protected String loaderName;

//////////////////CONSTR///////////////////////

  protected ClassInfo(){}

  /**
   * Package-private, so only subclasses in this package can set both fields through it; the
   * protected no-argument form leaves them null.
   */
  ClassInfo(String className, String loaderName){
    this.className = className;
    this.loaderName = loaderName;
  }//ClassInfo()

////////////////////////////////////////////////////////////////////////////////
//                             PUBLIC INTERFACE                               //
////////////////////////////////////////////////////////////////////////////////

  public String getClassName(){
    return className;
  }//getClassName()

  public String getLoaderName(){
    return loaderName;
  }

}//class ClassInfo
