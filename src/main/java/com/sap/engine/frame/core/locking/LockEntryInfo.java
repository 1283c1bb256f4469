package com.sap.engine.frame.core.locking;

import java.io.Serializable;

/**
 * @see com.sap.engine.frame.core.locking.AdministrativeLocking#getLockEntryInfo(LockEntry)
 */
public class LockEntryInfo implements Serializable {
  /**
   * Namespace data for one lock entry, as returned by getLockEntryInfo.
   */
  private final static Util UTIL = new Util();

  private String _namespace;
  private String _namespaceDescription;

  /**
   *	 Constructor.
   *
   * Usage: Is used internally. Is created internally for supplying an external access
   * to the internally Locking data.
   *
   * Prerequisites: -
   *
   * Postconditions: The corresponding instance is created.
   *
   * Exceptions: -
   *
   */
  public LockEntryInfo(String namespace, String namespaceDescription) {
    _namespace = namespace;
    _namespaceDescription = namespaceDescription;
  }



  /**
   *	 Returns the namespace.
   *
   * Usage: Is used internally as well as by API customer.
   *
   * Prerequisites: The corresponding instance is created.
   *
   * Postconditions: -
   *
   * Exceptions: -
   *
   */
  public String getNamespace() {
    return _namespace;
  }



  /**
   *	 Returns the namespace description.
   *
   * Usage: Is used internally as well as by API customer.
   *
   * Prerequisites: The corresponding instance is created.
   *
   * Postconditions: -
   *
   * Exceptions: -
   *
   */
  public String getNamespaceDescription() {
    return _namespaceDescription;
  }



  /**
   *	 Returns a readable form of this info.
   *
   * Usage: Is used by API customer.
   *
   * Prerequisites: The corresponding instance is created.
   *
   * Postconditions: -
   *
   * Exceptions: -
   *
   */
  public String toString() {
    // The label reads LockEntry although this is a LockEntryInfo.
    return new StringBuffer()
        .append("LockEntry[namespace=").append(getNamespace())
        .append(", namespace-description=").append(getNamespaceDescription())
        .append("]").toString();
  }

}
