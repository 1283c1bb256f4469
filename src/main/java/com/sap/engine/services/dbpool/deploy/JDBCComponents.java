/*
 * Holder returned by DataSourceManager.getJDBCComponents that bundles a vector of descriptors, a
 * table of aliases and a version string. Each setter stores the given reference, so its getter
 * returns that same object, or null if it was never set.
 */
package com.sap.engine.services.dbpool.deploy;

import java.util.Hashtable;
import java.util.Vector;

public class JDBCComponents {

  private Vector descrVtr = null;
  private Hashtable extAliases = null;
  private String version = null;

  public void setJDBCDescriptors(Vector _descrVtr) {
    descrVtr = _descrVtr;
  }

  public Vector getJDBCDescriptors() {
    return descrVtr;
  }

  public void setDSAliases(Hashtable _extAliases) {
    extAliases = _extAliases;
  }

  public Hashtable getDSAliases() {
    return extAliases;
  }

  public void setVersion(String _version) {
    version = _version;
  }

  public String getVersion() {
    return version;
  }
}
