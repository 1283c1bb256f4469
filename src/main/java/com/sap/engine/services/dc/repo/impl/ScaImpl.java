/*
 * Represents a unit that carries its own SduId plus two mutable sets of SDA ids, which toString
 * labels as currently deployed and originally deployed. The rest of the unit state is passed to
 * SduImpl. Comparison is strict: units with different ids are an error, not merely unequal.
 */
package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.SdaId;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduId;
import com.sap.engine.services.dc.repo.SduVisitor;
import com.sap.engine.services.dc.repo.Version;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class ScaImpl extends SduImpl implements Sca {

  /**
   * A fixed serialVersionUID keeps serialized instances readable across recompiles of this class.
   */
  private static final long serialVersionUID = 8085636167633040169L;

  /**
   * The getter returns this set itself, so callers and addSdaId/removeSdaId all work on the same
   * instance.
   */
  private final Set sdaIds;

  /**
   * Can only grow through addOrigSdaId; nothing here removes from it.
   */
  private final Set origSdaIds;

  /**
   * Set from the same SduId given to the super constructor; getId returns this field.
   */
  private final SduId id;

  ScaImpl(SduId sduId, String location, Version version, String componentElementXML) {
    this(sduId, location, version, componentElementXML, new HashSet(4), new HashSet(4));
  }

  ScaImpl(SduId sduId, String location, Version version, String componentElementXML, Set sdaIds, Set origSdaIds) {
    this(sduId, location, version, componentElementXML, sdaIds, origSdaIds, null);
  }

  /**
   * Null id sets become empty HashSets, so neither getter ever returns null.
   */
  ScaImpl(SduId sduId, String location, Version version, String componentElementXML, Set sdaIds, Set origSdaIds,
    Map properties) {
    super(sduId, location, version, null, componentElementXML, properties);
    this.sdaIds = sdaIds == null ? new HashSet<>(4) : sdaIds;
    this.origSdaIds = origSdaIds == null ? new HashSet<>(4) : origSdaIds;
    this.id = sduId;
  }

  public Set getSdaIds() {
    return sdaIds;
  }

  public Set getOrigSdaIds() {
    return origSdaIds;
  }

  public SduId getId() {
    return id;
  }

  public void addSdaId(SdaId sdaId) {
    sdaIds.add(sdaId);
  }

  public void removeSdaId(SdaId sdaId) {
    sdaIds.remove(sdaId);
  }

  public void addOrigSdaId(SdaId sdaId) {
    origSdaIds.add(sdaId);
  }

  public void accept(SduVisitor v) {
    v.visit(this);
  }

  public boolean isComparable(Sdu otherSdu) {
    paramCheck(otherSdu, "isComparable", "otherSdu");
    // A differing id raises IllegalArgumentException, so this method either returns true or
    // throws.
    if (!this.getId().equals(otherSdu.getId())) {
      String errText = new StringBuffer().append("[ERROR CODE DPL.DC.3422] ").
        append("ScaImpl.isComparable(Sdu): ").
        append("other SDU ").append(otherSdu).append(" has different SDU ID than ").
        append(this).
        toString();
      throw new IllegalArgumentException(errText);
    }
    return true;
  }

  public boolean isSameSdu(Sdu otherSdu) {
    paramCheck(otherSdu, "isSameSdu", "otherSdu");
    if (!isComparable(otherSdu)) {
      String errText = new StringBuffer().append("[ERROR CODE DPL.DC.3423] ").
        append("ScaImpl.isSameSdu(Sdu): ").
        append("other SDU ").append(otherSdu).append(" has different SDU ID than ").
        append(this).
        toString();
      throw new IllegalArgumentException(errText);
    }

    // With equal ids, the units count as the same only if location and version are both equal; the
    // same id and version at a different location gives false.
    if (!this.getLocation().equals(otherSdu.getLocation())) {
      return false;
    }
    if (!this.getVersion().equals(otherSdu.getVersion())) {
      return false;
    }

    return true;
  }

  /**
   * Both id sets are included, and this text appears in the error messages built above.
   */
  public String toString() {
    return new StringBuffer().append("name: [").append(this.getName()).
      append("], vendor: [").append(this.getVendor()).
      append("], location: [").append(this.getLocation()).
      append("], version: [").append(this.getVersion()).
      append("], currently deployed sda ids: [").append(this.getSdaIds()).
      append("], originally deployed sda ids: [").append(this.getOrigSdaIds()).
    append("].").
      toString();
  }

}
