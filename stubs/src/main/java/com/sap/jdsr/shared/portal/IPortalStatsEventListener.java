// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared.portal;

/** Told when a portal call starts, with the id of the portal content. */
public interface IPortalStatsEventListener {
    void startPortalCall(String pcdId);
}
