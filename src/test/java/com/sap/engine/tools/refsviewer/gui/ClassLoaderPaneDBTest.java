package com.sap.engine.tools.refsviewer.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.tools.refsviewer.core.container.ApplicationMode;
import com.sap.engine.tools.refsviewer.core.container.ComponentFactory;
import com.sap.engine.tools.refsviewer.core.container.ComponentWrapper;
import com.sap.engine.tools.refsviewer.core.container.PersistancePropertyFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;

import org.junit.Test;

/**
 * The class loader references viewer in its database mode over an installation (the installer, then the
 * batch install), with the instance's bootstrap settings (j2ee/cluster/bootstrap/bootstrap.properties, the
 * database through the secure store of the profile's DIR_GLOBAL) as its settings: it reads the services' descriptors of the cluster
 * data, validated against the DTDs there, and the telnet service's class loader pane shows the shell
 * service it refers to; the Cores of the server and the dispatcher list the kernel's libraries.
 */
public class ClassLoaderPaneDBTest {

	@Test
	public void databaseModeShowsAServicesReferences() throws Exception {
		String url = BatchInstallDBTest.createDatabase("_refsviewer");
		File root = Files.createTempDirectory("refsviewer").toFile();
		BatchInstallDBTest.install(root, url, 3900, 3901);
		assertEquals(0, BatchInstallDBTest.runBatchInstall(root));
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(new File(root, "J00/j2ee/cluster/bootstrap/bootstrap.properties"))) {
			settings.load(in);
		}
		// the secure store's files, which the bootstrap takes from the instance profile
		settings.setProperty("secstorefs.secfile", new File(root, "SYS/global/security/data/SecStore.properties").getPath());
		settings.setProperty("secstorefs.keyfile", new File(root, "SYS/global/security/data/SecStore.key").getPath());
		PersistancePropertyFactory.setSystemProperties(settings);
		// where the DTDs of the database are written (the dialog's TEMP_DIR)
		PersistancePropertyFactory.tempDirectory = new File(root, "temp").getPath();
		new ComponentTreePanel(new ApplicationMode(false, true));

		ComponentWrapper telnet = ComponentFactory.getServerComponentWrapperByName("telnet", "Services");
		ClassLoaderPaneLogical pane = new ClassLoaderPaneLogical();
		pane.initComponents(telnet, "Server");
		boolean center = false;
		boolean shell = false;
		for (Object view : pane.components) {
			center |= ((CLComponentView) view).position == ClassLoadersPane.CENTER && "Services: telnet".equals(((CLComponentView) view).name);
			shell |= ((CLComponentView) view).position == ClassLoadersPane.RIGHT && "Services: shell".equals(((CLComponentView) view).name);
		}
		assertTrue("telnet's area", center);
		assertTrue("telnet refers to shell", shell);
		// the Cores of both node types: the kernel's libraries that the installer's kernel deploy stores
		for (Hashtable cores : new Hashtable[] {ComponentFactory.getServerHashCores(), ComponentFactory.getDispatcherHashCores()}) {
			assertEquals(3, cores.size());
			assertEquals(Arrays.asList("sap.com~tc~bl~jkernel_boot~impl.jar"), Arrays.asList(((ComponentWrapper) cores.get("boot")).jars));
			assertEquals(0, ((ComponentWrapper) cores.get("kernel")).jars.length);
		}
	}
}
