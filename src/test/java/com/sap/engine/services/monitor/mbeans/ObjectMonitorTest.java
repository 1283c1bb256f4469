package com.sap.engine.services.monitor.mbeans;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.services.monitor.config.Description;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;
import com.sap.engine.services.monitor.install.InstallationInfo;
import com.sap.engine.services.monitor.install.MonitorInstaller;

import org.junit.Test;

/**
 * The object monitors the monitor service's installer makes for the object nodes of a component's
 * monitor tree (no MBean server and no mapped tree here).
 */
public class ObjectMonitorTest {

	/** An object of a name its parent already has is left out with a warning, and the install goes on. */
	@Test
	public void anObjectOfANameAlreadyInstalledIsLeftOut() {
		Monitor.init();
		MonitorInstaller.initialize();
		IMonitorNode root = Monitor.monitorObjectFactory.getRootNode();
		root.setPath();
		InstallationInfo info = new InstallationInfo("Probe" + System.nanoTime(), root,
				new SimpleConfigurationGroup("Probe", new Description("PRB", "The probe"), "service:monitor_probe", false));
		assertNotNull(MonitorInstaller.installObject(info));
		assertNull(MonitorInstaller.installObject(info));
	}
}
