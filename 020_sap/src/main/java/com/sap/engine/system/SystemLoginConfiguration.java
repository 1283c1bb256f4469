/*
 * Serves JAAS login configuration by forwarding to a Configuration registered through
 * useConfiguration and held only weakly. Before one is registered, or once it has been garbage
 * collected, getAppConfigurationEntry returns null and refresh does nothing.
 */
package com.sap.engine.system;

import java.lang.ref.WeakReference;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * Configuration that forwards to a weakly referenced configuration.
 */
public class SystemLoginConfiguration extends Configuration {
    // the configuration class to link to
    private static WeakReference reference = null;

    public SystemLoginConfiguration() {
    }

    public AppConfigurationEntry[] getAppConfigurationEntry(String appName) {
        Configuration tmp = null;

        if (reference != null) {
            tmp = (Configuration)reference.get();
            if (tmp != null)
                return tmp.getAppConfigurationEntry(appName);
        }

        return null;
    }

    public void refresh() {
        Configuration tmp = null;

        if (reference != null) {
            tmp = (Configuration)reference.get();
            if (tmp != null)
                tmp.refresh();
        }
    }

    public static void useConfiguration(Configuration tmp) {
        // Each call replaces the previous target, and the weak reference does not keep tmp alive,
        // so the caller has to hold a strong reference for lookups to keep working.
        reference = new WeakReference(tmp);
    }
}
