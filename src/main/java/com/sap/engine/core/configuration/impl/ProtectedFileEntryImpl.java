package com.sap.engine.core.configuration.impl;

import com.sap.engine.frame.core.configuration.admin.ProtectedFileEntry;

import java.io.InputStream;

/**
 * Implementation of the interface ProtectedFileEntry.
 * Class responsible for internal representation of protected file.entry
 * (input stream, flags and protection domain string).
 */
public class ProtectedFileEntryImpl implements ProtectedFileEntry {
    
  /**
   * Transient: the stream is not serialized with this object.
   */
  private transient InputStream m_is = null;
  private int m_fileFlags = 0;
  private String m_protectionDomainStr = null;

  /**
   * Constructor
   * 
   * @param is the input stream of the file entry
   * @param fileFlags the flags of the file entry
   * @param protectionDomainStr the protection domain name of the entry
   */
  protected ProtectedFileEntryImpl(InputStream is, int fileFlags, String protectionDomainStr) {
    m_is = is;
    m_fileFlags = fileFlags;
    m_protectionDomainStr = protectionDomainStr;
  }
    
  /**
   * @return flags of file entry
   */
  protected int getFileFlags() {
    return m_fileFlags;
  }
  
  /**
   * @return input stream of file entry
   */
  protected InputStream getFile() {
    return m_is;
  }
  
  /**
   * @return the protection domain name of the entry
   */
  protected String getProtectionDomainStr() {
    return m_protectionDomainStr;
  }
  
}
