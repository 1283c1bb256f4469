/*
 * Stand-in for the software logistics archive reader library (com.sap.sl.util.sduread), outside
 * code: reads a deployment archive (a zip) and the attributes of its SAP manifest. See SduReader.
 */
package com.sap.sl.util.sduread.api;

public interface SdaFile extends SduFile {

  public DevelopmentComponentVersion getDevelopmentComponentVersion();

  public Dependency[] getDependencies();

  public String getSoftwareType();

  public String getSoftwareSubType();

  public String getCSNComponent();

  public String getArchiveType();
}
