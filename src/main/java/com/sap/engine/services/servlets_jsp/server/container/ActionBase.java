package com.sap.engine.services.servlets_jsp.server.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.ServiceContext;
import com.sap.tc.logging.Location;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * The base of the web container's actions for the deploy service's operations: the container's
 * description, where an application's web archives stand (its work folder, a folder per alias
 * with the archive and its extracted root) and the aliases of an application, one per web
 * archive, which the container keeps in the application's configuration servlet_jsp (the archive
 * as a file entry of its name).
 */
public class ActionBase {
  public static final Location currentLocation = Location.getLocation(ActionBase.class);
  /** The resource references of the web applications, by alias. */
  public static Hashtable mapAliasResourceRef = new Hashtable();

  protected ContainerInfo containerInfo;

  public ActionBase(ContainerInfo containerInfo) {
    this.containerInfo = containerInfo;
  }

  /** The alias of a stand-alone web archive: its name without the extension. */
  public static String aliasOf(String warName) {
    return warName.toLowerCase().endsWith(".war") ? warName.substring(0, warName.length() - 4) : warName;
  }

  /** The alias of a web archive in a deploy: the context root its application gives it (the property web:&lt;alias&gt; naming its archive), else its name without the extension. */
  public static String aliasOf(String warName, Properties props) {
    for (String key : props == null ? new java.util.HashSet<String>() : props.stringPropertyNames()) {
      if (key.startsWith("web:") && new File(props.getProperty(key)).getName().equals(warName)) {
        return key.substring(4);
      }
    }
    return aliasOf(warName);
  }

  /** The alias of a deployed web archive, which the configuration keeps as the entry alias:&lt;archive&gt;. */
  static String aliasOf(Configuration servletJspConfig, String warName) throws ConfigurationException {
    return servletJspConfig.existsConfigEntry("alias:" + warName) ? (String) servletJspConfig.getConfigEntry("alias:" + warName) : aliasOf(warName);
  }

  /** The aliases of the application, from the web archives its configuration holds; none where it holds none. */
  public String[] getAliases(String applicationName) {
    ConfigurationHandler handler = null;
    try {
      handler = ServiceContext.getServiceContext().getConfigurationHandlerFactory().getConfigurationHandler();
      Configuration apps = handler.openConfiguration("apps", ConfigurationHandler.READ_ACCESS);
      Configuration app;
      try {
        // an EAR's application is a path under apps (provider/name), which existsSubConfiguration does not look up
        app = apps.getSubConfiguration(applicationName);
      } catch (NameNotFoundException e) {
        return new String[0];
      }
      if (!app.existsSubConfiguration(containerInfo.getName())) {
        return new String[0];
      }
      return getAliases(app.getSubConfiguration(containerInfo.getName()));
    } catch (ConfigurationException e) {
      Log.getCategory(1).logError(currentLocation, "Cannot read the web archives of application [" + applicationName + "].", e, applicationName);
      return new String[0];
    } finally {
      if (handler != null) {
        try {
          handler.closeAllConfigurations();
        } catch (ConfigurationException e) {
          Log.getCategory(1).logWarning(currentLocation, "Cannot close the configurations of [" + applicationName + "].", e, applicationName);
        }
      }
    }
  }

  /** The aliases of the web archives that the container's configuration of an application holds. */
  protected static String[] getAliases(Configuration servletJspConfig) throws ConfigurationException {
    List<String> aliases = new ArrayList<String>();
    for (Iterator i = servletJspConfig.getAllFileEntries().keySet().iterator(); i.hasNext(); ) {
      aliases.add(aliasOf(servletJspConfig, (String) i.next()));
    }
    return aliases.toArray(new String[aliases.size()]);
  }

  /** The container's work folder of the application, or the service's temporary folder where there is none. */
  protected String getDeployTempDir(String applicationName) {
    try {
      return SBasic.deployCommunicator.getMyWorkDirectory(applicationName);
    } catch (Exception e) {
      Log.getCategory(1).logError(currentLocation, "Cannot get working directory.", e, applicationName);
      return SBasic.tempDir;
    }
  }

  /** The folder of an alias in the application's work folder; the root alias has "_default". */
  protected File getAliasDir(String applicationName, String alias) {
    return new File(getDeployTempDir(applicationName), alias.equals("/") || alias.equals("\\") ? "_default" : alias);
  }

  /** Throws the collected warnings as one, where there are any. */
  protected void makeWarningException(Vector warnings) throws WarningException {
    if (warnings != null && !warnings.isEmpty()) {
      WarningException we = new WarningException();
      for (int i = 0; i < warnings.size(); i++) {
        we.addWarning(warnings.elementAt(i).toString());
      }
      throw we;
    }
  }
}
