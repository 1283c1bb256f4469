// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared.nwa;

/** Told when an administration plugin is started or used. */
public interface NWAStatisticsInterface {
    void startPlugin(String pluginName);

    void accessPlugin(String pluginName);
}
