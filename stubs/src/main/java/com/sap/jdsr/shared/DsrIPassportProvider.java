// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared;

import com.sap.jdsr.writer.DsrIPassport;
import java.util.Properties;

/** Gives the passport of the current request and keeps the external passport listeners. */
public interface DsrIPassportProvider {
    DsrIPassport getDSRPassport();

    void setDSRPassport(DsrIPassport passport);

    void setTransientProperties(Object key, Properties transientProperties);

    Properties getTransientProperties(Object key);

    boolean unsetTransientProperties(Object key);

    void registerExternalPassportListener(ExternalPassportListener listener);

    void deregisterExternalPassportListener(ExternalPassportListener listener);

    ExternalPassportListener[] getExternalPassportListeners();
}
