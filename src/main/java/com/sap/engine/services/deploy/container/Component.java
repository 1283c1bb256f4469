/*
 * Identifies a deployable component by name and type, and converts between it and a loader name
 * written as type:name, where a missing prefix means an application. create parses that form, and
 * toString writes it back with the type lowercased, so create can read the output again. equals
 * and hashCode both use the name and the type.
 */
package com.sap.engine.services.deploy.container;

import com.sap.engine.services.deploy.container.util.StringUtils;

import java.io.Serializable;

public final class Component implements Serializable {

  private static final long serialVersionUID = 9102585015889593468L;

  protected final String name;
  protected final ComponentReference type;

  public Component(String name, ComponentReference type){
    this.name = name;
    this.type = type;
  }

  public Component(String name, String type){
    // The type text is uppercased before lookup, so "service" and "SERVICE" resolve to the same
    // type.
    this(name, ComponentReference.valueOf(type.toUpperCase()));
  }

  /**
   * Creates a component from a loader name of the form <code>type:name</code>.
   * A name without a type prefix denotes an application.
   */
  public static Component create(String loaderName) {
    int pos = loaderName.indexOf(':');
    if (pos == -1) {
      // no type prefix - treated as application
      return new Component(loaderName, ComponentReference.APPLICATION);
    } else {
      // A colon at either end would leave an empty type or name, for example ":app" or "service:".
      if (pos == 0 || pos == loaderName.length() - 1) {
        throw new IllegalArgumentException(
            "Invalid loader name [" + loaderName + "]");
      }

      // The split is at the first colon, so "service:a:b" gives type "service" and name "a:b".
      return new Component(loaderName.substring(pos + 1),
          loaderName.substring(0, pos));
    }
  }

  public String getName(){
    return name;
  }

  public ComponentReference getType(){
    return type;
  }

  @Override
  public boolean equals(Object obj) {
    if(obj == null) return false;
    if(!(obj instanceof Component)) return false;
    Component other = (Component)obj;

    return this.getName().equals(other.getName()) &&
        this.getType() == other.getType();
  }

  @Override
  public int hashCode() {
    int result = this.getName().hashCode();
    result = 17 * result + this.getType().hashCode();
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    if (type != ComponentReference.APPLICATION) {
      sb.append(type.toString().toLowerCase()).append(':');
    }
    sb.append(name);

    return StringUtils.intern(sb.toString());
  }
}
