/*
 * Serializable holder for one row of the J2EE_CONFIG table, which Export fills column by column
 * and writes to its object stream. Each field holds the column of the same name, for example m_cid
 * from CID read with getLong.
 */
package com.sap.engine.core.configuration.impl.utilities.dbtransfertool;

import java.io.Serializable;

public class Config implements Serializable {

  long m_cid;

  long m_parentCid;

  String m_pathPrefix;

  String m_cpath;

  /**
   * Read with getInt and copied as stored; no hash is computed here or by Export.
   */
  int m_pathHash;

  int m_cacheMode;

  int m_ctype;

  public void setCid(long argCid) {
    m_cid = argCid;
  }

  public long getCid() {
    return m_cid;
  }

  public void setParentCid(long argParentCid) {
    m_parentCid = argParentCid;
  }

  public long getParentCid() {
    return m_parentCid;
  }

  public void setPathPrefix(String argPathPrefix) {
    m_pathPrefix = argPathPrefix;
  }

  public String getPathPrefix() {
    return m_pathPrefix;
  }

  public void setCpath(String argCpath) {
    m_cpath = argCpath;
  }

  public String getCpath() {
    return m_cpath;
  }

  public void setPathHash(int argPathHash) {
    m_pathHash = argPathHash;
  }

  public int getPathHash() {
    return m_pathHash;
  }

  public void setCacheMode(int argCacheMode) {
    m_cacheMode = argCacheMode;
  }

  public int getCacheMode() {
    return m_cacheMode;
  }

  public void setCtype(int argCtype) {
    m_ctype = argCtype;
  }

  public int getCtype() {
    return m_ctype;
  }
}
