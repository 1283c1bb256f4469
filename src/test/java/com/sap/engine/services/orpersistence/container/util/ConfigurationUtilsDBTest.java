package com.sap.engine.services.orpersistence.container.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.orpersistence.container.deploy.ActionException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

/**
 * The OR persistence container's storage of a deployed application in the configuration database
 * (PostgreSQL at CONFIG_DB_URL), through ConfigurationUtils as its configuration writer and
 * extractor use it: under the application's configuration, orpersistence/bin holds the persistence
 * archives by their path in the application and orpersistence/cfg/pu models the units' models by
 * their archive; the download and start phases walk them back.
 */
public class ConfigurationUtilsDBTest {

	private static final String ROOT = "orpersistence_test";

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	private static Properties settings() throws Exception {
		String url = setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config");
		String user = setting("CONFIG_DB_USER", "postgres");
		String password = setting("CONFIG_DB_PASSWORD", "");
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (InputStream in = ConfigurationUtilsDBTest.class.getResourceAsStream("/config-schema.sql")) {
			in.transferTo(buf);
		}
		StringBuilder sql = new StringBuilder();
		for (String line : new String(buf.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
			if (!line.trim().startsWith("--")) {
				sql.append(line).append('\n');
			}
		}
		try (Connection conn = DriverManager.getConnection(url, user, password); Statement st = conn.createStatement()) {
			for (String statement : sql.toString().split(";")) {
				if (statement.trim().length() > 0) {
					st.execute(statement);
				}
			}
		}
		Properties props = new Properties();
		props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
		props.setProperty("rdbms.url", url);
		props.setProperty("rdbms.user", user);
		props.setProperty("rdbms.password", password);
		props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
		return props;
	}

	private static String text(InputStream in) throws Exception {
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void theContainersDataIsStoredUnderTheApplicationAndReadBack() throws Exception {
		File archive = Files.createTempFile("units", ".jar").toFile();
		Files.write(archive.toPath(), "jar bytes".getBytes(StandardCharsets.UTF_8));
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings());
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			if (Arrays.asList(handler.getAllRootNames()).contains(ROOT)) {
				handler.openConfiguration(ROOT, ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
				handler.commit();
				handler.closeAllConfigurations();
			}
			Configuration app = handler.createRootConfiguration(ROOT).createSubConfiguration("shop");

			// the deploy phase's configuration writer
			Configuration container = ConfigurationUtils.createConfiguration(app, "orpersistence");
			Configuration bin = ConfigurationUtils.createConfiguration(container, "bin");
			Configuration cfg = ConfigurationUtils.createConfiguration(container, "cfg");
			Configuration models = ConfigurationUtils.createConfiguration(cfg, "pu models");
			Configuration lib = ConfigurationUtils.getConfiguration(bin, "lib/ext", true);
			ConfigurationUtils.addFileEntryByKey(lib, "units.jar", archive);
			ConfigurationUtils.addFileAsStream(ConfigurationUtils.getConfiguration(models, "lib/ext/units.jar", true), "<shop>",
					new ByteArrayInputStream("model".getBytes(StandardCharsets.UTF_8)));
			handler.commit();
			handler.closeAllConfigurations();

			// the download and start phases' configurations extractor
			app = handler.openConfiguration(ROOT + "/shop", ConfigurationHandler.READ_ACCESS);
			container = ConfigurationUtils.getConfiguration(app, "orpersistence", false);
			bin = ConfigurationUtils.getConfiguration(container, "bin", false);
			assertArrayEquals(new String[0], ConfigurationUtils.getAllFileEntryNames(bin));
			assertArrayEquals(new String[] {"lib"}, ConfigurationUtils.getAllSubConfigurationNames(bin));
			lib = ConfigurationUtils.getConfiguration(bin, "lib//ext/", false);
			assertEquals(ROOT + "/shop/orpersistence/bin/lib/ext", lib.getPath());
			assertArrayEquals(new String[] {"units.jar"}, ConfigurationUtils.getAllFileEntryNames(lib));
			assertEquals("jar bytes", text(ConfigurationUtils.getFile(lib, "units.jar")));
			Configuration unit = ConfigurationUtils.getConfiguration(container, "cfg/pu models/lib/ext/units.jar", false);
			assertEquals("model", text(ConfigurationUtils.getFile(unit, "<shop>")));
			assertEquals(unit.getPath(), ConfigurationUtils.existsConfiguration(app, "orpersistence/cfg/pu models/lib/ext/units.jar").getPath());

			// what the application does not hold
			assertNull(ConfigurationUtils.existsConfiguration(app, "orpersistence/cfg/pu models/web.war"));
			try {
				ConfigurationUtils.getConfiguration(container, "cfg/pu models/web.war", false);
				fail();
			} catch (ActionException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(
						"Cannot get subconfiguration 'web.war' from configuration '" + ROOT + "/shop/orpersistence/cfg/pu models'"));
			}
			try {
				ConfigurationUtils.getFile(lib, "model.jar");
				fail();
			} catch (ActionException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("model.jar"));
			}
			// a read-only handle refuses to write
			try {
				ConfigurationUtils.createConfiguration(container, "cfg2");
				fail();
			} catch (ActionException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("NoWriteAccessException"));
			}
			handler.closeAllConfigurations();
			handler.openConfiguration(ROOT, ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
			handler.commit();
		} finally {
			manager.shutdown();
		}
	}
}
