package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduId;
import com.sap.engine.services.dc.repo.Version;

import java.util.HashMap;
import java.util.Map;

/**
 * What SDAs and SCAs have in common: the id (name and vendor), the location, the version, the CRC,
 * the component element and free properties. Two units are equal when they are of the same kind
 * and have the same id, location and version.
 */
abstract class SduImpl implements Sdu {

  private static final long serialVersionUID = 1L;

  private final SduId sduId;
  private final String location;
  private final Version version;
  private final String componentElementXML;
  private final Map properties;
  private String crc;

  SduImpl(SduId sduId, String location, Version version, String crc, String componentElementXML, Map properties) {
    paramCheck(sduId, "SduImpl", "sduId");
    this.sduId = sduId;
    this.location = location;
    this.version = version;
    this.crc = crc;
    this.componentElementXML = componentElementXML;
    this.properties = properties == null ? new HashMap() : properties;
  }

  public SduId getId() {
    return sduId;
  }

  public String getName() {
    return sduId.getName();
  }

  public String getVendor() {
    return sduId.getVendor();
  }

  public String getLocation() {
    return location;
  }

  public Version getVersion() {
    return version;
  }

  public String getCrc() {
    return crc;
  }

  public void setCrc(String crc) {
    this.crc = crc;
  }

  public Map getProperties() {
    return properties;
  }

  public String getComponentElementXML() {
    return componentElementXML;
  }

  /**
   * An SCA names no component of the support organisation.
   */
  public String getCsnComponent() {
    return null;
  }

  /**
   * An SCA is never business content.
   */
  public boolean isBusinessContent() {
    return false;
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || o.getClass() != getClass()) {
      return false;
    }
    Sdu other = (Sdu) o;
    return getId().equals(other.getId()) && same(location, other.getLocation()) && same(version, other.getVersion());
  }

  public int hashCode() {
    return getId().hashCode() * 31 + (version == null ? 0 : version.hashCode());
  }

  private static boolean same(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  /**
   * Throws NullPointerException naming the method and argument when the argument is null.
   */
  static void paramCheck(Object param, String methodName, String paramName) {
    if (param == null) {
      throw new NullPointerException("[ERROR CODE DPL.DC.3421] " + methodName + ": the argument " + paramName
          + " is null.");
    }
  }
}
