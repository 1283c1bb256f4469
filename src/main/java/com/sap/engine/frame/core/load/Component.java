/*
 * Serializable identity of a component: its name and numeric type, plus an optional CSN component
 * string. Equality and hashing use name and type only, and getCallerComponent hands off to
 * LoadContextAccessor.
 */
package com.sap.engine.frame.core.load;

import com.sap.engine.frame.core.load.gui.ComponentInfo;

import java.io.Serializable;

public final class Component implements Serializable {
    static final long serialVersionUID = 6513888637249298253L;

  ///////////////////////VARS/////////////////////////

  private String csnComponent;
  private String name;
  private int type;

  ///////////////////////CONSTR/////////////////////////

  public Component() {}

  public Component(String csnComponent, String name, int type) {
    this.csnComponent = csnComponent;
    this.name = name;
    this.type = type;
  }

  /**
   * Leaves csnComponent null, which toString prints as "null" inside the brackets.
   */
  public Component(String name, int type) {
    this.csnComponent = null;
    this.name = name;
    this.type = type;
  }

  //////////////////////PUBLIC INTERF/////////////////////////

  public String getName() {
    return name;
  }

  public String getCsnComponent() {
    return csnComponent;
  }

  public int getType() {
    return type;
  }

  ///////////////////////////////////////////////////////////////////////////

  public int hashCode() {
     // Adds type to the name's hash; for example name "x" (hash 120) with type 3 gives 123. A null
     // name throws NullPointerException here and in equals.
     return name.hashCode() + type;
  }//hashCode()

  public boolean equals(Object obj) {
    if(!(obj instanceof Component)) return false;

    Component comp = (Component)obj;

    // csnComponent is not compared, so two components differing only in it are equal, consistent
    // with hashCode.
    if(type != comp.type) return false;

    if(!name.equals(comp.name)) return false;

    return true;
  }

  public String toString(){
    return ComponentInfo.getComponentTypeAsString((byte)type) + " [" + name + "], CSN component [" + csnComponent + "]";
  }

  ////////////////////////////////////////////////////////////////////////////////
  //                          STATIC METHODS                                    //
  ////////////////////////////////////////////////////////////////////////////////

  public static Component getCallerComponent() {
    return LoadContextAccessor.getCallerComponent();
  }//getCallerComponent()

}//class Component
