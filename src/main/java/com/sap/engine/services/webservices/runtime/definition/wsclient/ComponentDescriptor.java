package com.sap.engine.services.webservices.runtime.definition.wsclient;

import java.io.Serializable;

/**
 * A component (ejb) that references a web service client: its name and the jndi name the client's
 * service link is added under.
 */
public class ComponentDescriptor implements Serializable {

  private String name;
  private String jndiName;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getJndiName() {
    return jndiName;
  }

  public void setJndiName(String jndiName) {
    this.jndiName = jndiName;
  }
}
