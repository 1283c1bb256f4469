package com.sap.engine.services.orpersistence.container.deploy.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.orpersistence.container.deploy.Action;
import com.sap.engine.services.orpersistence.container.deploy.ActionException;
import com.sap.engine.services.orpersistence.model.persistenceunit.impl.ExtendedPersistenceUnitInfoImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * The OR persistence container's configurations extractor, as the application creator runs it in
 * the download and start phases of a deployed application: from the application's configuration
 * (orpersistence/bin and orpersistence/cfg/pu models in the configuration database, PostgreSQL at
 * CONFIG_DB_URL, as the deploy phase's configuration writer left them) it writes the persistence
 * archives into the application's work folder (jars/..., the unit class loader's class path), and
 * reads the units' runtime models back.
 */
public class ConfigurationsExtractorDBTest {

	private static final String ROOT = "orpersistence_extract_test";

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
		try (InputStream in = ConfigurationsExtractorDBTest.class.getResourceAsStream("/config-schema.sql")) {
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

	private static ByteArrayInputStream bytes(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	/** A unit's runtime model as the configuration writer serializes it. */
	private static ByteArrayInputStream model(String applicationName) throws Exception {
		ExtendedPersistenceUnitInfoImpl unit = new ExtendedPersistenceUnitInfoImpl();
		unit.setApplicationName(applicationName);
		unit.setIsGenerallyVisible(true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ObjectOutputStream oos = new ObjectOutputStream(out)) {
			oos.writeObject(unit);
		}
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Test
	public void theDownloadAndStartPhasesReadWhatTheDeployPhaseStored() throws Exception {
		File work = Files.createTempDirectory("orpwork").toFile();
		File stale = new File(work, "jars/old.jar");
		stale.getParentFile().mkdirs();
		Files.write(stale.toPath(), new byte[1]);
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings());
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			if (Arrays.asList(handler.getAllRootNames()).contains(ROOT)) {
				handler.openConfiguration(ROOT, ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
				handler.commit();
				handler.closeAllConfigurations();
			}
			Configuration root = handler.createRootConfiguration(ROOT);
			Configuration container = root.createSubConfiguration("shop").createSubConfigurationHierachy("orpersistence");
			Configuration bin = container.createSubConfiguration("bin");
			bin.addFileAsStream("model.jar", bytes("model jar"));
			bin.createSubConfiguration("lib").addFileAsStream("units.jar", bytes("units jar"));
			container.createSubConfigurationHierachy("cfg/pu models/lib/units.jar").addFileAsStream("<shop>", model("shop"));
			root.createSubConfiguration("empty");
			root.createSubConfigurationHierachy("broken/orpersistence/bin");
			root.createSubConfigurationHierachy("broken/orpersistence/cfg/pu models").addFileAsStream("<x>", bytes("not a model"));
			handler.commit();
			handler.closeAllConfigurations();

			Configuration app = handler.openConfiguration(ROOT + "/shop", ConfigurationHandler.READ_ACCESS);
			ConfigurationsExtractor download = new ConfigurationsExtractor(app, work);
			assertEquals(Action.EMPTY_LIST, download.execute(Action.DOWNLOAD_APP_FILES));
			assertFalse(stale.exists());
			assertEquals("model jar", new String(Files.readAllBytes(new File(work, "jars/model.jar").toPath()), StandardCharsets.UTF_8));
			assertEquals("units jar", new String(Files.readAllBytes(new File(work, "jars/lib/units.jar").toPath()), StandardCharsets.UTF_8));
			assertEquals(0, download.getPUModels().size());

			ConfigurationsExtractor start = new ConfigurationsExtractor(app, work);
			start.execute(Action.START);
			List<ExtendedPersistenceUnitInfoImpl> models = start.getPUModels();
			assertEquals(1, models.size());
			assertEquals("shop", models.get(0).getApplicationName());
			assertTrue(models.get(0).isGenerallyVisible());
			assertNull("the node's data sources are set again at start", models.get(0).getJtaDataSource());

			try {
				start.execute(Action.DEPLOY);
				fail();
			} catch (ActionException e) {
				assertEquals("Configuration extractor could be executed only for download, start and load phases.", e.getMessage());
			}
			// an application without persistence units, and a stored model that is none
			try {
				new ConfigurationsExtractor(handler.openConfiguration(ROOT + "/empty", ConfigurationHandler.READ_ACCESS), work)
						.execute(Action.START);
				fail();
			} catch (ActionException e) {
				assertEquals("Cannot get subconfiguration 'orpersistence' from configuration '" + ROOT + "/empty'", e.getMessage());
			}
			try {
				new ConfigurationsExtractor(handler.openConfiguration(ROOT + "/broken", ConfigurationHandler.READ_ACCESS), work)
						.execute(Action.LOAD);
				fail();
			} catch (ActionException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("StreamCorruptedException"));
			}
			handler.closeAllConfigurations();
			handler.openConfiguration(ROOT, ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
			handler.commit();
		} finally {
			manager.shutdown();
		}
	}
}
