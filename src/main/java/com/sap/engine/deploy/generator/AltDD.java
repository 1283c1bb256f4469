/*
 * Holds one alternative descriptor entry: a path, an element name and a use flag; EarObject stores
 * these keyed by element name.
 */
package com.sap.engine.deploy.generator;

public final class AltDD {
  private String elname;
  private String path;
  private boolean use;

  public void reuse(String path, String elname, boolean use) {
    setPath(path);
    setElname(elname);
    setUse(use);
  }

  /**
   * Delegates to reuse, so a newly constructed instance and a refilled one are set up the same
   * way.
   */
  public AltDD(String path, String elname, boolean use) {
    reuse(path, elname, use);
  }

  public String getElname() {
    return elname;
  }

  public void setElname(String elname) {
    this.elname = elname;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public boolean getUse() {
    return use;
  }

  public void setUse(boolean use) {
    this.use = use;
  }
}
