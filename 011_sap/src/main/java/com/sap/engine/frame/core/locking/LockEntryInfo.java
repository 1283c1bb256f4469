package com.sap.engine.frame.core.locking;

import java.io.Serializable;

/**
 * Data-structure with information about the given LockEntry.
 * Will be used as "return-value" of the locking-framework.
 */
public class LockEntryInfo implements Serializable {

  private static final Util UTIL = new Util(); 



  //---------------------------------------------------------------------------------------------------
  //--attributes of this namespace-entry--
  //---------------------------------------------------------------------------------------------------
  private String _namespace;
  private String _namespaceDescription;


  //---------------------------------------------------------------------------------------------------
  //--constructor--
  //---------------------------------------------------------------------------------------------------
  public LockEntryInfo(String namespace, String namespaceDescription) {
    // Both values are stored as given, with no check, so either may be null.
    _namespace = namespace;
    _namespaceDescription = namespaceDescription;
  }


  /**
   * Returns the reserved namespace of this entry.
   * @returns the namespace string
   */
  public String getNamespace() {
    return _namespace;
  }

  /**
   * Returns the reserved namespace description of this entry.
   * @returns the namespace-description string
   */
  public String getNamespaceDescription() {
    return _namespaceDescription;
  }



  //---------------------------------------------------------------------------------------------------
  //--Object standard methods--
  //---------------------------------------------------------------------------------------------------
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The label reads "LockEntry" although this object is a LockEntryInfo; anything that parses
    // this text sees that label.
    sb.append("LockEntry[");
    sb.append("namespace=");
    sb.append(getNamespace());
    sb.append(", namespace-description=");
    sb.append(getNamespaceDescription());
    sb.append("]");
    return sb.toString();
  }
}
