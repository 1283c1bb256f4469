// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared;

/** Facts about the current request for readers outside the statistics service. */
public interface DsrIInfoProvider {
    String getSystemID();

    String getHostName();

    String getUserID();

    String getApplicationName();

    String getComponentName();

    String getServiceType();

    String getAction();

    String getDSRTransactionID();
}
