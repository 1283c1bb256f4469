package com.sap.engine.system;

import java.lang.ref.WeakReference;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/**
 * This class is system JAAS configuration replacement. It delegates
 * to the configuration registered through useConfiguration(), which
 * is held only weakly.
 *
 */
public class SystemLoginConfiguration extends Configuration {

  /**
   * Held weakly, so if the registered configuration is collected, lookups return null and refresh
   * does nothing.
   */
  private static WeakReference reference = null;

  public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
    if (reference != null) {
      Configuration config = (Configuration)reference.get();

      if (config != null) {
        return config.getAppConfigurationEntry(name);
      }
    }
    return null;
  }

  public void refresh() {
    if (reference != null) {
      Configuration config = (Configuration)reference.get();

      if (config != null) {
        config.refresh();
      }
    }
  }

  public static void useConfiguration(Configuration conf) {
    reference = new WeakReference(conf);
  }
}
