package com.sap.engine.frame.core.configuration;

import java.io.Serializable;

/**
 * Wrapper class for storage type and vendor.
 */
public class StorageInformation implements Serializable
{
  /**
   * Part of the serialized form; change it only if the fields change incompatibly.
   */
  private static final long serialVersionUID = -6503301539697693091L;

  // ---- Variables / fields -------------------------------------------------------------------
  private String m_storageType;
  /**
   * Both fields are set once in the constructor and no method changes them afterwards.
   */
  private String m_storageVendorId;

  // ---- Constructors -------------------------------------------------------------------------
  /**
   * Constructs a <code>StorageInformation</code> object with given storage type and vendor.
   * 
   * @param aStorageType
   *        the storage type
   * @param aStorageVendorId
   *        the storage vendor id
   */
  public StorageInformation(final String aStorageType, final String aStorageVendorId)
  {
    // Values are stored as given; null is accepted and is returned unchanged by the getters.
    m_storageType = aStorageType;
    m_storageVendorId = aStorageVendorId;
  }

  // ---- Methods ------------------------------------------------------------------------------
  /**
   * Returns the string which represents the storage type.
   * @return the storage type
   */
  public String getStorageType()
  {
    return m_storageType;
  }

  /**
   * Returns the string which represents the storage vendor.
   * @return the storage vendor
   */
  public String getStorageVendorId()
  {
    return m_storageVendorId;
  }
}
