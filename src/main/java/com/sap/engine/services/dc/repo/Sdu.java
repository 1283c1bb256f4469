/*
 * Declares the common contract of a serializable deployable unit: its identity, naming, location
 * and version, a settable CRC and a property map, plus two comparison checks and visitor dispatch.
 */
package com.sap.engine.services.dc.repo;

import java.io.Serializable;
import java.util.Map;

public interface Sdu extends Serializable {

  public SduId getId();

  public String getName();

  public String getVendor();

  public String getLocation();

  public Version getVersion();

  public String getCrc();

  public void setCrc(String crc);

  public Map getProperties();

  public boolean isComparable(Sdu otherSdu);

  public boolean isSameSdu(Sdu otherSdu);

  /**
   * Double-dispatch entry, where an implementation passes itself to the visitor; ScaImpl calls
   * v.visit(this).
   */
  public void accept(SduVisitor v);

  public String getComponentElementXML();

  public String getCsnComponent();

  /**
   * Whether the unit is generated business content rather than a component of its own.
   */
  public boolean isBusinessContent();

  public String toString();

  public boolean equals(Object o);

  public int hashCode();

}
