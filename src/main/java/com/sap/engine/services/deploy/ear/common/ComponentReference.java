/*
 * Serializable value that describes a reference to a server component by name, type code, JNDI
 * name and description. The type is limited to SERVICE (0) or INTERFACE (1): the int setter maps
 * any other number to SERVICE, and the String setter rejects unknown words. The three-argument
 * constructor goes through the setters, so it applies the same mapping. equals, hashCode and clone
 * all cover the same four fields.
 */
package com.sap.engine.services.deploy.ear.common;

import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;

import java.io.Serializable;

public class ComponentReference
  implements Serializable
{
  static final long serialVersionUID = -6871072531249887377L;
  public static final int SERVICE = 0;
  public static final int INTERFACE = 1;
  private String name = null;
  private int type = 0;
  private String jndiName = null;

  private String description = null;

  public ComponentReference()
  {
  }

  public ComponentReference(String compRefName, int compType, String jndi)
  {
    setName(compRefName);
    setType(compType);
    setJndiName(jndi);
  }

  public void setName(String _name)
  {
    this.name = _name;
  }

  public String getName() {
    return this.name;
  }

  /**
   * Any value other than 1 becomes SERVICE, so for example 5 or -1 is stored as 0 and no exception
   * is thrown.
   */
  public void setType(int _type) {
    if (_type == (1))
      this.type = (1);
    else
      this.type = (0);
  }

  /**
   * Matching ignores case, so "interface" and "SERVICE" are both accepted. Any other word throws
   * BaseIllegalArgumentException carrying the rejected value, and a null argument throws
   * NullPointerException from equalsIgnoreCase.
   */
  public void setType(String _type)
    throws IllegalArgumentException
  {
    if (_type.equalsIgnoreCase("INTERFACE"))
      this.type = (1);
    else if (_type.equalsIgnoreCase("SERVICE"))
      this.type = (0);
    else
      throw new BaseIllegalArgumentException("deploy_2014", new String[] { _type });
  }

  public int getType()
  {
    return this.type;
  }

  public void setJndiName(String jndi)
  {
    this.jndiName = jndi;
  }

  public String getJndiName() {
    return this.jndiName;
  }

  public void setDescription(String descr) {
    this.description = descr;
  }

  public String getDescription() {
    return this.description;
  }

  /**
   * Compares name, type, JNDI name and description, and treats two nulls as equal. Any subclass
   * instance passes the instanceof check.
   */
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (!(obj instanceof ComponentReference))
      return false;
    ComponentReference ref = (ComponentReference)obj;
    if (this.name != null) {
      if (!this.name.equals(ref.name))
        return false;
    }
    else if (ref.name != null) {
      return false;
    }
    if (this.type != ref.type)
      return false;
    if (this.jndiName != null) {
      if (!this.jndiName.equals(ref.jndiName))
        return false;
    }
    else if (ref.jndiName != null) {
      return false;
    }
    if (this.description != null) {
      if (!this.description.equals(ref.description))
        return false;
    }
    else if (ref.description != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = this.name != null ? this.name.hashCode() : 0;
    result = 29 * result + this.type;
    result = 29 * result + (this.jndiName != null ? this.jndiName.hashCode() : 0);
    result = 29 * result + (this.description != null ? this.description.hashCode() : 0);
    return result;
  }

  /**
   * Builds a new ComponentReference directly instead of calling super.clone, so a subclass would
   * get a plain ComponentReference back. Strings are copied into new instances.
   */
  public Object clone()
  {
    ComponentReference cloning = new ComponentReference();

    cloning.name = (this.name == null ? null : new String(this.name));
    cloning.type = this.type;
    cloning.jndiName = (this.jndiName == null ? null : new String(this.jndiName));
    cloning.description = (this.description == null ? null : new String(this.description));
    return cloning;
  }

  public String toString()
  {
    // Prints the type as a word: 1 becomes "Interface" and any other code becomes "Service".
    return new StringBuffer().append("Server Component Reference [name: ").append(this.name).append("; type: ").append(this.type == 1 ? "Interface" : "Service").append("; jndi: ").append(this.jndiName).append("; description: ").append(this.description).append("]").toString();
  }
}
