/*
 * Reloads every page of the administration view from the management interface in five progress
 * steps: UDDI server registration, system settings, the web services list, UDDI client registries,
 * and, only when a UDDI server is registered, the UDDI server configuration, preload flag and
 * users. Each read that throws is recorded and replaced by an empty or default value, so the pages
 * are still updated and later reads still run. At the end, a non-empty message marks the whole
 * task as failed.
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
        // Five steps give 20 percent each, matching the five stepCompleted calls in run.
        super(5);
        this.mi = mi;
        this.runtimeView = runtimeView;
        super.taskName = "Refreshing Web Services Administration UI";
    }

    private void updateSettings() {
        WSReverseProxy rp = null;
        String urlWhiteList = "";
        HTTPProxy proxy;
        int timeout;
        // Proxy and timeout share one try, so if either read fails both fall back: a new HTTPProxy
        // and timeout -1.
        try {
            proxy = mi.getHTTPProxy();
            timeout = mi.getTimeOutSettings();
        } catch (Throwable thr) {
            appendThrowable("System Settings", thr);
            proxy = new HTTPProxy();
            timeout = -1;
        }
        try {
            rp = mi.getWsReverseProxy();

        } catch (Throwable thr) {
            appendThrowable("Reverse Proxy", thr);
            // The fallback reverse proxy gets an empty path prefix and an empty mapping list
            // before it goes to the settings page.
            rp = new WSReverseProxy();
            rp.setUrlPathPrefix(new URLPathPrefix());
            rp.setHttpMappings(new ArrayList<>());
        }
        try {
            urlWhiteList = mi.getURLWhiteListSettings();
        } catch (Throwable thr) {
            appendThrowable("WSNavigator White List", thr);
            urlWhiteList = "";
        }
        SettingsPage settings = runtimeView.getSettingsPage();
        settings.updateProxy(proxy);
        settings.updateTimeout(timeout);
        settings.updateWhiteList(urlWhiteList);
        settings.updateReverseProxy(rp);
    }

    private void updateWSPage() {
        WSRuntimeDefinition[] defs;
        try {
            defs = mi.listWebServices();
        } catch (Throwable thr) {
            appendThrowable("Web Services List", thr);
            defs = new WSRuntimeDefinition[0];
        }
        runtimeView.getWSPage().updateWebServicesList(defs);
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
     * Three independent reads, each with its own fallback: empty Properties, preloaded false, and
     * no users.
     */
    public void updateUDDIServer() {
        Properties config;

        try {
            config = mi.getUDDIServerConfig();
        } catch (Throwable thr) {
            appendThrowable("UDDI Server Configuration", thr);
            config = new Properties();
        }
        UDDIServerPage uddiServerPage = runtimeView.getUDDIServerPage();
        UDDIServerGeneralPage general = uddiServerPage.getGeneralPage();
        general.updateConfiguration(config);

        boolean status;
        try {
            status = mi.isCanonicalDataPreloaded();
        } catch (Throwable thr) {
            appendThrowable("UDDI Server Preloaded Status", thr);
            status = false;
        }
        general.updatePreloadedLabel(status);

        UserAccount[] users;
        try {
            users = mi.getAllUDDIUsers();
        } catch (Throwable thr) {
            appendThrowable("UDDI Server Users", thr);
            users = new UserAccount[0];
        }
        uddiServerPage.getUsersPage().updateUsersTree(users);

    }

    /**
     * Also tells the runtime view whether the UDDI server is deployed. A failed check counts as
     * not registered, which skips updateUDDIServer.
     */
    private boolean hasUDDIServerRegisterred() {
        boolean hasRegisteredUDDIServer;
        try {
            hasRegisteredUDDIServer = mi.hasUDDIServerRegisterred();
        } catch (Throwable thr) {
            appendThrowable("UDDI Server Status", thr);
            hasRegisteredUDDIServer = false;
        }
        runtimeView.setUDDIServerDeployed(hasRegisteredUDDIServer);
        return hasRegisteredUDDIServer;

    }

    public void run() {
        // Runs first because its result decides whether the UDDI server page is refreshed.
        boolean refreshUDDIServerPage = hasUDDIServerRegisterred();
        stepCompleted();
        updateSettings();
        stepCompleted();
        updateWSPage();
        stepCompleted();
        updateUDDIClient();
        stepCompleted();
        // The step is completed even when the UDDI server refresh is skipped, so progress still
        // advances.
        if (refreshUDDIServerPage) {
            updateUDDIServer();
        }
        stepCompleted();
        // A failure in any read leaves text in the message, so a single recorded error sets status
        // 2 even though every page was updated.
        if (getAdditionalInfo().length() > 0) {
            super.status = 2;
        } else {
            super.status = 0;
        }
    }
}
