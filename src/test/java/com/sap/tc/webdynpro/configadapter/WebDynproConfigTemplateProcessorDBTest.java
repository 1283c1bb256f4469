package com.sap.tc.webdynpro.configadapter;

import static org.junit.Assert.assertEquals;

import com.sap.cfgtemplate.ConfigurationTemplateProcessor;
import com.sap.cfgtemplate.Environment;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The configuration template tool's Web Dynpro plug-in on the configuration database (PostgreSQL at
 * CONFIG_DB_URL): the tool makes the processor by its name, hands it its environment, and has it
 * back up the property sheets under webdynpro/sap.com/tc~wd~dispwda as cfg_&lt;sheet&gt;.properties,
 * apply a template folder of such files (new values of the sheets' entries), and restore the backup.
 */
public class WebDynproConfigTemplateProcessorDBTest {

	private static final String SHEETS = "webdynpro/sap.com/tc~wd~dispwda";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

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
		try (InputStream in = WebDynproConfigTemplateProcessorDBTest.class.getResourceAsStream("/config-schema.sql")) {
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

	/** The tool's environment: the configuration manager and its logging; no parameters. */
	private static Environment environment(final ConfigurationHandlerFactory manager) {
		return new Environment() {
			public ConfigurationHandlerFactory getConfigurationManager() {
				return manager;
			}
			public Properties getSystemDependencies() {
				return new Properties();
			}
			public boolean isLocalConfiguration() {
				return true;
			}
			public String getValue(String expression) {
				return expression;
			}
			public String substituteParams(String text) {
				return text;
			}
			public Category getLoggingCategory() {
				return Category.SYS_CONFIGURATION;
			}
			public Location getLoggingLocation() {
				return Location.getLocation(WebDynproConfigTemplateProcessorDBTest.class);
			}
		};
	}

	private static Properties load(File file) throws Exception {
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			props.load(in);
		}
		return props;
	}

	private static Properties sheet(ConfigurationHandler handler, String name) throws Exception {
		try {
			return handler.openConfiguration(SHEETS + "/" + name, ConfigurationHandler.READ_ACCESS).getPropertySheetInterface().getProperties();
		} finally {
			handler.closeAllConfigurations();
		}
	}

	@Test
	public void backupApplyAndRestoreTheWebDynproSheets() throws Exception {
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings());
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			if (Arrays.asList(handler.getAllRootNames()).contains("webdynpro")) {
				handler.openConfiguration("webdynpro", ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
				handler.commit();
				handler.closeAllConfigurations();
			}
			Configuration dispatcher = handler.createRootConfiguration("webdynpro").createSubConfiguration("sap.com").createSubConfiguration("tc~wd~dispwda");
			dispatcher.createSubConfiguration("default", 1).getPropertySheetInterface().createPropertyEntry("sap.logoffURL", "/old", "");
			dispatcher.getSubConfiguration("default").getPropertySheetInterface().createPropertyEntry("sap.theme", "plain", "");
			handler.commit();
			handler.closeAllConfigurations();

			ConfigurationTemplateProcessor processor = (ConfigurationTemplateProcessor) Class.forName(WebDynproConfigTemplateProcessor.class.getName()).newInstance();
			processor.setEnvironment(environment(manager));
			assertEquals("Web Dynpro Configuration Template", processor.getName());

			File backup = new File(folder.getRoot(), "backup");
			processor.backupConfiguration(backup.getPath());
			assertEquals(Arrays.asList("cfg_default.properties"), Arrays.asList(backup.list()));
			assertEquals("/old", load(new File(backup, "cfg_default.properties")).getProperty("sap.logoffURL"));

			File template = folder.newFolder("template");
			Properties values = new Properties();
			values.setProperty("sap.logoffURL", "/new");
			try (OutputStream out = new FileOutputStream(new File(template, "cfg_default.properties"))) {
				values.store(out, null);
			}
			// a file that is no property sheet's is left alone
			new File(template, "readme.txt").createNewFile();
			processor.applyConfiguration(template.getPath());
			Properties applied = sheet(handler, "default");
			assertEquals("/new", applied.getProperty("sap.logoffURL"));
			assertEquals("plain", applied.getProperty("sap.theme"));

			// a restore applies the backup
			processor.restoreConfiguration(backup.getPath());
			Properties restored = sheet(handler, "default");
			assertEquals("/old", restored.getProperty("sap.logoffURL"));
			assertEquals("plain", restored.getProperty("sap.theme"));
		} finally {
			manager.shutdown();
		}
	}
}
