// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.shared;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the passport and info providers the statistics service sets, and the external passport
 * listeners. Listeners registered while no provider is set are handed to the next provider set.
 */
public final class DsrRegistry {
    private static DsrIPassportProvider passportProvider;
    private static DsrIInfoProvider infoProvider;
    private static ExternalRecordListener recordListener;
    private static final List<ExternalPassportListener> listeners = new ArrayList<ExternalPassportListener>();

    private DsrRegistry() {
    }

    public static synchronized DsrIPassportProvider getDsrPassportProvider() {
        return passportProvider;
    }

    public static synchronized void setDsrPassportProvider(DsrIPassportProvider provider) {
        passportProvider = provider;
        if (provider != null) {
            for (ExternalPassportListener l : listeners) {
                provider.registerExternalPassportListener(l);
            }
        }
    }

    public static synchronized DsrIInfoProvider getDsrInfoProvider() {
        return infoProvider;
    }

    public static synchronized void setDsrInfoProvider(DsrIInfoProvider provider) {
        infoProvider = provider;
    }

    public static synchronized ExternalRecordListener getExternalRecordListener() {
        return recordListener;
    }

    public static synchronized void setExternalRecordListener(ExternalRecordListener listener) {
        recordListener = listener;
    }

    public static synchronized void registerExternalPassportListener(ExternalPassportListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (passportProvider != null) {
            passportProvider.registerExternalPassportListener(listener);
        }
    }

    public static synchronized void deregisterExternalPassportListener(ExternalPassportListener listener) {
        listeners.remove(listener);
        if (passportProvider != null) {
            passportProvider.deregisterExternalPassportListener(listener);
        }
    }
}
