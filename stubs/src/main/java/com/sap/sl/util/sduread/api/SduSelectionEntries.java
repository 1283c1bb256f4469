/*
 * Stand-in for the software logistics archive reader library (com.sap.sl.util.sduread), outside
 * code: reads a deployment archive (a zip) and the attributes of its SAP manifest. See SduReader.
 */
package com.sap.sl.util.sduread.api;

/**
 * The selection entries of an archive; no caller reads a member of them.
 */
public interface SduSelectionEntries {
}
