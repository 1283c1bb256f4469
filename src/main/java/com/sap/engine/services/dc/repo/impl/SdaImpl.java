package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.services.dc.repo.Dependency;
import com.sap.engine.services.dc.repo.ScaId;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SdaId;
import com.sap.engine.services.dc.repo.SduVisitor;
import com.sap.engine.services.dc.repo.SoftwareType;
import com.sap.engine.services.dc.repo.Version;

import java.util.HashSet;
import java.util.Set;

/**
 * A development component archive: its software type and sub type, the component of the support
 * organisation, the archive type, the SCA that holds it, and its links to other SDAs in both
 * directions (what it needs and what needs it).
 */
final class SdaImpl extends SduImpl implements Sda {

  private static final long serialVersionUID = 1L;

  private final SoftwareType softwareType;
  private final String csnComponent;
  private final String archiveType;
  private final Set dependencies;
  private final Set dependingFrom = new HashSet(4);
  private ScaId scaId;

  SdaImpl(SdaId sdaId, String location, Version version, String componentElementXML, String softwareType,
      String softwareSubType, String csnComponent) {
    this(sdaId, location, version, componentElementXML, softwareType, softwareSubType, csnComponent, null);
  }

  SdaImpl(SdaId sdaId, String location, Version version, String componentElementXML, String softwareType,
      String softwareSubType, String csnComponent, Set dependencies) {
    this(sdaId, location, version, componentElementXML, softwareType, softwareSubType, csnComponent, dependencies,
        null);
  }

  SdaImpl(SdaId sdaId, String location, Version version, String componentElementXML, String softwareType,
      String softwareSubType, String csnComponent, Set dependencies, ScaId scaId) {
    this(sdaId, location, version, componentElementXML, softwareType, softwareSubType, csnComponent, dependencies,
        scaId, null);
  }

  SdaImpl(SdaId sdaId, String location, Version version, String componentElementXML, String softwareType,
      String softwareSubType, String csnComponent, Set dependencies, ScaId scaId, String archiveType) {
    super(sdaId, location, version, null, componentElementXML, null);
    this.softwareType = new SoftwareTypeImpl(softwareType, softwareSubType);
    this.csnComponent = csnComponent;
    this.dependencies = dependencies == null ? new HashSet(4) : dependencies;
    this.scaId = scaId;
    this.archiveType = archiveType;
  }

  public ScaId getScaId() {
    return scaId;
  }

  public void setScaId(ScaId scaId) {
    this.scaId = scaId;
  }

  public SoftwareType getSoftwareType() {
    return softwareType;
  }

  public String getCsnComponent() {
    return csnComponent;
  }

  /**
   * The archive type the manifest names (such as business content), or null.
   */
  String getArchiveType() {
    return archiveType;
  }

  /**
   * An SDA of the archive type BUSINESSCNT.
   */
  public boolean isBusinessContent() {
    return "BUSINESSCNT".equals(archiveType);
  }

  public Set getDependencies() {
    return dependencies;
  }

  public void addDependency(Dependency d) {
    dependencies.add(d);
  }

  public Set getDependingFrom() {
    return dependingFrom;
  }

  public void addDependingFrom(Dependency d) {
    dependingFrom.add(d);
  }

  public void accept(SduVisitor v) {
    v.visit(this);
  }

  /**
   * Only units of the same id are comparable; another id is an error of the caller.
   */
  public boolean isComparable(Sdu otherSdu) {
    paramCheck(otherSdu, "isComparable", "otherSdu");
    if (!getId().equals(otherSdu.getId())) {
      throw new IllegalArgumentException("[ERROR CODE DPL.DC.3422] SdaImpl.isComparable(Sdu): other SDU "
          + otherSdu + " has different SDU ID than " + this);
    }
    return true;
  }

  /**
   * The same SDA: same id, location and version.
   */
  public boolean isSameSdu(Sdu otherSdu) {
    paramCheck(otherSdu, "isSameSdu", "otherSdu");
    isComparable(otherSdu);
    return getLocation().equals(otherSdu.getLocation()) && getVersion().equals(otherSdu.getVersion());
  }

  public String toString() {
    return "name: [" + getName() + "], vendor: [" + getVendor() + "], location: [" + getLocation()
        + "], version: [" + getVersion() + "], software type: [" + softwareType + "], dependencies: ["
        + dependencies + "], sca id: [" + scaId + "].";
  }
}
