/*
 * Stand-in for the software logistics archive reader library (com.sap.sl.util.sduread), outside
 * code: reads a deployment archive (a zip) and the attributes of its SAP manifest. See SduReader.
 */
package com.sap.sl.util.sduread.api;

import com.sap.sl.util.components.api.ComponentElementIF;

public interface SduFile {

  public String getPathName();

  /**
   * The component element of the archive (its identity and the software component it belongs
   * to), or null when the manifest names no software component.
   */
  public ComponentElementIF getComponentElement();

  public void accept(SduFileVisitor visitor);
}
