/*
 * Stand-in for the software logistics archive reader library (com.sap.sl.util.sduread), outside
 * code: reads a deployment archive (a zip) and the attributes of its SAP manifest. See SduReader.
 */
package com.sap.sl.util.sduread.api;

import java.io.IOException;
import java.io.InputStream;

public interface SdaFile extends SduFile {

  public DevelopmentComponentVersion getDevelopmentComponentVersion();

  public Dependency[] getDependencies();

  public String getSoftwareType();

  public String getSoftwareSubType();

  public String getCSNComponent();

  public String getArchiveType();

  /**
   * The same as getDevelopmentComponentVersion().
   */
  public ComponentVersion getComponentVersion();

  /**
   * The archive's deployment descriptor, META-INF/sda-dd.xml, read anew on each call; null when
   * the archive holds none.
   */
  public InputStream getDeploymentDescriptor() throws IOException;
}
