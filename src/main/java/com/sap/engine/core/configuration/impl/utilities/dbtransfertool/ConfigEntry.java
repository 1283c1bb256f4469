/*
 * Serializable holder for one row of J2EE_CONFIGENTRY, which Export fills from the columns of the
 * same names and writes to its object stream. The file blob column itself is not held here; Export
 * stores its bytes as a separate zip entry and records only its number.
 */
package com.sap.engine.core.configuration.impl.utilities.dbtransfertool;

import java.io.Serializable;

public class ConfigEntry implements Serializable {

  long m_cid;

  int m_namehash;

  int m_isFile;

  String m_name;

  int m_dtype;

  /**
   * Read with getLong, so a SQL NULL arrives as 0 rather than being marked absent; the same holds
   * for m_vdouble with getDouble.
   */
  long m_vbigint;

  double m_vdouble;

  String m_vstr;

  /**
   * Stays null when the row has no VBYTES value, since getBytes returns null for SQL NULL.
   */
  byte[] m_vbytes;

  /**
   * 0 when the row had no file blob; otherwise n, matching the zip entry named "temp" + n in the
   * export archive.
   */
  int m_fblobNo;

  public void setCid(long argCid) {
    m_cid = argCid;
  }

  public long getCid() {
    return m_cid;
  }

  public void setNamehash(int argNamehash) {
    m_namehash = argNamehash;
  }

  public int getNamehash() {
    return m_namehash;
  }

  public void setIsFile(int argIsFile) {
    m_isFile = argIsFile;
  }

  public int getIsFile() {
    return m_isFile;
  }

  public void setName(String argName) {
    m_name = argName;
  }

  public String getName() {
    return m_name;
  }

  public void setDtype(int argDtype) {
    m_dtype = argDtype;
  }

  public int getDtype() {
    return m_dtype;
  }

  public void setVbigint(long argVbigint) {
    m_vbigint = argVbigint;
  }

  public long getVbigint() {
    return m_vbigint;
  }

  public void setVdouble(double argVdouble) {
    m_vdouble = argVdouble;
  }

  public double getVdouble() {
    return m_vdouble;
  }

  public void setVstr(String argVstr) {
    m_vstr = argVstr;
  }

  public String getVstr() {
    return m_vstr;
  }

  public void setVbytes(byte[] argVbytes) {
    m_vbytes = argVbytes;
  }

  public byte[] getVbytes() {
    return m_vbytes;
  }

  public void setFblobNo(int argFblobNo) {
    m_fblobNo = argFblobNo;
  }

  public int getFblobNo() {
    return m_fblobNo;
  }
}
