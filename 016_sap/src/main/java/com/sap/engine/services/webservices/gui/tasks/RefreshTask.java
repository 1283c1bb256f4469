/*
 * Reloads each section of the web services administration view from the management interface: the
 * UDDI server status, system settings, web service list, UDDI registries and, when a UDDI server
 * is present, its configuration and users. Each remote call is wrapped on its own, so a failure
 * records the error under a section label and substitutes an empty or default value, letting the
 * remaining sections still refresh. The final status depends on whether any errors were collected.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.interfaces.webservices.runtime.HTTPProxy;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.URLPathPrefix;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.WSReverseProxy;
import com.sap.engine.interfaces.webservices.uddi.UserAccount;
import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.services.webservices.gui.SettingsPage;
import com.sap.engine.services.webservices.gui.UDDIServerGeneralPage;
import com.sap.engine.services.webservices.gui.UDDIServerPage;
import com.sap.engine.services.webservices.gui.WSRuntimeView;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.server.WSManagementInterface;

import java.util.ArrayList;
import java.util.Properties;

public class RefreshTask extends AbstractWSTask {
  private WSManagementInterface mi;
  private WSRuntimeView runtimeView;

  public RefreshTask(WSManagementInterface mi, WSRuntimeView runtimeView) {
    // run calls stepCompleted exactly five times, the same count passed here.
    super(5);
    this.mi = mi;
    this.runtimeView = runtimeView;
    taskName = "Refreshing Web Services Administration UI";
  }

  private void updateSettings() {
    HTTPProxy httpProxy;
    int timeout;
    WSReverseProxy reverseProxy = null;
    String whiteList = "";
    try {
      httpProxy = mi.getHTTPProxy();
    } catch (Throwable thr) {
      appendThrowable("System Settings", thr);
      httpProxy = new HTTPProxy();
    }
    try {
      timeout = mi.getTimeOutSettings();
    } catch (Throwable thr) {
      appendThrowable("System Settings", thr);
      // A timeout of -1 is handed to the settings page when it cannot be read.
      timeout = -1;
    }
    try {
      reverseProxy = mi.getWsReverseProxy();
    } catch (Throwable thr) {
      appendThrowable("Reverse Proxy", thr);
      // The fallback gets its URL path prefix and an empty HTTP mapping list set explicitly before
      // it reaches the settings page.
      reverseProxy = new WSReverseProxy();
      reverseProxy.setUrlPathPrefix(new URLPathPrefix());
      reverseProxy.setHttpMappings(new ArrayList<>());
    }
    try {
      whiteList = mi.getURLWhiteListSettings();
    } catch (Throwable thr) {
      appendThrowable("WSNavigator White List", thr);
      whiteList = "";
    }
    // The page is updated only after all four values are fetched, each being either the server's
    // value or its fallback.
    SettingsPage settingsPage = runtimeView.getSettingsPage();
    settingsPage.updateProxy(httpProxy);
    settingsPage.updateTimeout(timeout);
    settingsPage.updateWhiteList(whiteList);
    settingsPage.updateReverseProxy(reverseProxy);
  }

  private void updateWSPage() {
    WSRuntimeDefinition[] webServices;
    try {
      webServices = mi.listWebServices();
    } catch (Throwable thr) {
      appendThrowable("Web Services List", thr);
      webServices = new WSRuntimeDefinition[0];
    }
    runtimeView.getWSPage().updateWebServicesList(webServices);
  }

  private void updateUDDIClient() {
    UDDIRegistry[] registries;
    try {
      registries = mi.getUDDIRegistries();
    } catch (Throwable thr) {
      appendThrowable("UDDI Registries List", thr);
      registries = new UDDIRegistry[0];
    }
    runtimeView.getUDDIClientPage().updateFields(registries);
  }

  /**
   * Loads the UDDI server configuration, preloaded flag and user list into their pages; run calls
   * this only when a UDDI server is registered. Each of the three reads falls back on its own, to
   * empty properties, false and no users.
   */
  public void updateUDDIServer() {
    Properties configuration = null;
    try {
      configuration = mi.getUDDIServerConfig();
    } catch (Throwable thr) {
      appendThrowable("UDDI Server Configuration", thr);
      configuration = new Properties();
    }

    UDDIServerPage uddiServerPage = runtimeView.getUDDIServerPage();
    UDDIServerGeneralPage generalPage = uddiServerPage.getGeneralPage();
    generalPage.updateConfiguration(configuration);

    UserAccount[] users = null;
    boolean preloaded = false;
    try {
      preloaded = mi.isCanonicalDataPreloaded();
    } catch (Throwable thr) {
      appendThrowable("UDDI Server Preloaded Status", thr);
      preloaded = false;
    }
    generalPage.updatePreloadedLabel(preloaded);
    try {
      users = mi.getAllUDDIUsers();
    } catch (Throwable thr) {
      appendThrowable("UDDI Server Users", thr);
      users = new UserAccount[0];
    }
    uddiServerPage.getUsersPage().updateUsersTree(users);

  }

  private boolean hasUDDIServerRegisterred() {
    boolean hasUDDIServer;
    try {
      hasUDDIServer = mi.hasUDDIServerRegisterred();
    } catch (Throwable thr) {
      appendThrowable("UDDI Server Status", thr);
      hasUDDIServer = false;
    }
    // Also tells the view whether a UDDI server is deployed, before any other section is
    // refreshed.
    runtimeView.setUDDIServerDeployed(hasUDDIServer);
    return hasUDDIServer;
  }

  public void run() {
    boolean hasUDDIServer = hasUDDIServerRegisterred();
    stepCompleted();

    updateSettings();
    stepCompleted();

    updateWSPage();
    stepCompleted();

    updateUDDIClient();
    stepCompleted();

    if (hasUDDIServer) {
      updateUDDIServer();
    }
    // The step counts as completed even when the UDDI server section was skipped, which keeps the
    // step count at five.
    stepCompleted();

    // The update methods never rethrow, so the result rests only on whether getAdditionalInfo
    // holds any text: empty gives 0, anything else 2.
    if (getAdditionalInfo().length() > 0) {
      status = 2;
    } else {
      status = 0;
    }
  }
}
