/*
 * Holds one protected property as a default entry, a custom entry and raw metadata bytes. The
 * fields are assigned only in the constructor and read back through protected getters, so
 * instances are built and used by subclasses or by code in the same package.
 */
package com.sap.engine.core.configuration.impl.addons;

import com.sap.engine.frame.core.configuration.admin.ProtectedConfigEntry;
import com.sap.engine.frame.core.configuration.admin.ProtectedPropertyEntry;

/**
 * @see com.sap.engine.frame.core.configuration.admin.ProtectedPropertyEntry
 * 
 */
public class ProtectedPropertyEntryImpl implements ProtectedPropertyEntry {

  private ProtectedConfigEntry m_def = null;
  private ProtectedConfigEntry m_cust = null;
  private byte[] m_metaData = null;

  /**
   * Any argument may be null. The metadata array is kept by reference, not copied.
   */
  protected ProtectedPropertyEntryImpl(ProtectedConfigEntry def, ProtectedConfigEntry cust, byte[] metaData) {
    this.m_def = def;
    this.m_cust = cust;
    this.m_metaData = metaData;
  }

  protected ProtectedConfigEntry getDefaultProtectedConfigEntry() {
    return this.m_def;
  }

  protected ProtectedConfigEntry getCustomProtectedConfigEntry() {
    return this.m_cust;
  }
  
  /**
   * Returns the metadata array exactly as given to the constructor but typed as Object, so a
   * caller must cast it back to byte[] to read the bytes.
   */
  protected Object getMetaDataConfigEntry() {
    return this.m_metaData;
  }
}
