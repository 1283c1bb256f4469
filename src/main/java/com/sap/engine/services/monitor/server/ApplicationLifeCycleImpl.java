/*
 * Reacts to deploy-time lifecycle events of an application by installing, uninstalling or removing
 * its monitors, each time using the key "application " followed by the application name. On start,
 * the configuration stream goes to the shared MonitorServiceRuntime instance. On stop, the
 * monitors under that key are uninstalled. On removal, the application is dropped from the CCMS
 * connector when one exists. The deploy and modify events do nothing, and change detection always
 * returns false.
 */
package com.sap.engine.services.monitor.server;

import com.sap.engine.library.monitor.mapping.ccms.CcmsConnector;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.common.MonitorXMLParser;
import com.sap.engine.services.monitor.deployment.ApplicationLifeCycle;
import com.sap.engine.services.monitor.deployment.MonitorDeploymentException;
import com.sap.engine.services.monitor.install.MonitorInstaller;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.InputStream;

/**
 * This class implements events that can be processed for an application during
 * deploy.
 */
public class ApplicationLifeCycleImpl implements ApplicationLifeCycle {

	private MonitorXMLParser monitorXMLParser = new MonitorXMLParser();
	private static Location location = Location.getLocation("com.sap.engine.services.monitor.server.ApplicationLifeCycleImpl");

    public ApplicationLifeCycleImpl() {
        monitorXMLParser.configureParser();
    }

    public void applicationDeployed(String applicationName, File configurationFile) throws MonitorDeploymentException {
    }

    public void applicationStarted(String applicationName, InputStream configurationFileStream) throws MonitorDeploymentException {
        location.infoT("--> Application [" + applicationName + "] is started");

        MonitorServiceRuntime msr = MonitorServiceRuntime.getMSRInstance();
        // The owner key built here must match the keys built in applicationStopped and
        // applicationRemoved, so that stopping and removal reach the monitors that were installed
        // for this application.
        msr.treatConfigFile(configurationFileStream, "application " + applicationName);
        location.infoT("--> Application [" + applicationName + "] is processed from monitor service.");
    }

    public void applicationModified(String applicationName, InputStream configurationFileStream) throws MonitorDeploymentException {
    }

    public void applicationStopped(String applicationName) throws MonitorDeploymentException {
    	location.infoT("--> Application [" + applicationName + "] stopped....");
        // The same "application <name>" key selects which installed monitors and monitor nodes are
        // removed.
        MonitorInstaller.uninstallMonitors("application " + applicationName, null);
        location.infoT("--> Application [" + applicationName + "] is stoped and all related monitors and monitor nodes are uninstalled.");
    }

    public void applicationRemoved(String applicationName) throws MonitorDeploymentException {
        // The null check allows CcmsConnector.getInstance to return no connector, and in that case
        // removal is skipped without any error.
        CcmsConnector connector = CcmsConnector.getInstance();
        if (connector != null) {
            connector.removeApplication("application " + applicationName);
        }
    }

    public boolean isMonitoringConfigurationChanged(InputStream oldConfiguration, InputStream newConfiguration) throws MonitorDeploymentException {
        // Because this returns false for every input, callers are never told that the monitoring
        // configuration has changed.
        return false;
    }
}
