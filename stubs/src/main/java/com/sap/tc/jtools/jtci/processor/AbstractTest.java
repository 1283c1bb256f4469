/*
 * Stand-in for the outside static-check tool's base of a check (not in the tree). It holds the
 * name the tool gives it.
 */
package com.sap.tc.jtools.jtci.processor;

public abstract class AbstractTest implements TestComponentInterface {

  private String name;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
