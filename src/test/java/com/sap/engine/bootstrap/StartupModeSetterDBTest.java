package com.sap.engine.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The startup mode tool (StartupModeSetter, run in the cluster folder with the configuration
 * manager's settings in ./bootstrap/bootstrap.properties) stores a startup mode and action and
 * this instance as their performer on cluster_data in the configuration database (PostgreSQL at
 * CONFIG_DB_URL), where the Synchronizer reads them back for a node; a mode it does not know
 * ends it with 66.
 */
public class StartupModeSetterDBTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String setting(String name, String fallback) {
		String value = System.getenv(name);
		return value == null || value.isEmpty() ? fallback : value;
	}

	private static Properties databaseSettings() {
		Properties p = new Properties();
		p.setProperty("rdbms.driver.name", "org.postgresql.Driver");
		p.setProperty("rdbms.url", setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
		p.setProperty("rdbms.user", setting("CONFIG_DB_USER", "postgres"));
		p.setProperty("rdbms.password", setting("CONFIG_DB_PASSWORD", ""));
		p.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
		return p;
	}

	private Process run(File cluster, String... args) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		String[] command = new String[args.length + 4];
		command[0] = java;
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = StartupModeSetter.class.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		return new ProcessBuilder(command).directory(cluster).redirectErrorStream(true).start();
	}

	@Test
	public void toolStoresTheModeThatTheSynchronizerReads() throws Exception {
		Properties settings = databaseSettings();
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			if (!Arrays.asList(handler.getAllRootNames()).contains("cluster_data")) {
				handler.createRootConfiguration("cluster_data");
				handler.commit();
			}
			handler.closeAllConfigurations();
		} finally {
			manager.shutdown();
		}
		File cluster = folder.newFolder("cluster");
		new File(cluster, "bootstrap").mkdir();
		Properties bootstrap = new Properties();
		bootstrap.putAll(settings);
		bootstrap.setProperty("instance.prefix", "XX07");
		try (OutputStream out = new FileOutputStream(new File(cluster, "bootstrap/bootstrap.properties"))) {
			bootstrap.store(out, null);
		}

		Process tool = run(cluster, "SAFE", "upgrade");
		assertTrue(tool.waitFor(120, TimeUnit.SECONDS));
		String out = new String(tool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(out, 0, tool.exitValue());
		assertTrue(out, out.contains("Setting runtime mode [safe] action [UPGRADE] :  for instance [ID7] : "));
		assertTrue(out, out.contains("DONE!") && out.contains("Fine!"));

		Synchronizer synchronizer = new Synchronizer(settings, "cluster_data");
		NodeData node = new NodeData();
		try {
			synchronizer.getRunningModeInfo(node);
		} finally {
			synchronizer.handler.closeAllConfigurations();
		}
		assertEquals("safe", node.runningMode);
		assertEquals("UPGRADE", node.runningAction);
		assertEquals("ID7", node.performerID);

		tool = run(cluster, "fast", "none");
		assertTrue(tool.waitFor(120, TimeUnit.SECONDS));
		assertEquals(66, tool.exitValue());
	}
}
