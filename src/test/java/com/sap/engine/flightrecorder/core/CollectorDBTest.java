package com.sap.engine.flightrecorder.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The flight recorder run as the launcher runs it after a node stops: Collector's main, in a
 * working directory of the instance, with -node ID<cluster id> <startup time>. It finds the node's
 * directory through the node's element-info in the configuration database (PostgreSQL at
 * CONFIG_DB_URL, tables of config-schema.sql), runs the tasks of bootstrap/flightrecorder.xml and
 * leaves the dump zip in the node's dumps directory.
 */
public class CollectorDBTest {

	private static String url;

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	@BeforeClass
	public static void createTables() throws Exception {
		url = setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config");
		StringBuilder sql = new StringBuilder();
		for (String line : new String(resource("/config-schema.sql"), StandardCharsets.UTF_8).split("\n")) {
			if (!line.trim().startsWith("--")) {
				sql.append(line).append('\n');
			}
		}
		try (Connection conn = DriverManager.getConnection(url, "postgres", ""); Statement st = conn.createStatement()) {
			for (String statement : sql.toString().split(";")) {
				if (statement.trim().length() > 0) {
					st.execute(statement);
				}
			}
		}
	}

	private static byte[] resource(String name) throws Exception {
		try (InputStream in = CollectorDBTest.class.getResourceAsStream(name)) {
			return in.readAllBytes();
		}
	}

	private static Properties databaseSettings() {
		Properties props = new Properties();
		props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
		props.setProperty("rdbms.url", url);
		props.setProperty("rdbms.user", "postgres");
		props.setProperty("rdbms.password", "");
		props.setProperty("rdbms.initial_connections", "1");
		props.setProperty("rdbms.maximum_connections", "5");
		props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
		return props;
	}

	private static Configuration sheet(Configuration parent, String name, String... entries) throws Exception {
		Properties values = new Properties();
		for (int i = 0; i < entries.length; i += 2) {
			values.setProperty(entries[i], entries[i + 1]);
		}
		Configuration sheet = parent.createSubConfiguration(name, 1);
		sheet.getPropertySheetInterface().createPropertyEntries(values);
		return sheet;
	}

	private static Configuration child(Configuration parent, String name) throws Exception {
		return parent.existsSubConfiguration(name) ? parent.getSubConfiguration(name) : parent.createSubConfiguration(name);
	}

	/**
	 * Stores a dispatcher node: its element-info (directory "dispatcher"), its kernel settings that
	 * differ from the global ones, and the global dispatcher settings and instance properties.
	 */
	private static void storeNode(String clusterId) throws Exception {
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(databaseSettings());
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			Configuration cluster = Arrays.asList(handler.getAllRootNames()).contains("cluster_data")
					? handler.openConfiguration("cluster_data", ConfigurationHandler.WRITE_ACCESS) : handler.createRootConfiguration("cluster_data");
			Configuration dispatcher = child(cluster, "dispatcher");
			if (!dispatcher.existsSubConfiguration("cfg")) {
				Configuration cfg = dispatcher.createSubConfiguration("cfg");
				sheet(cfg.createSubConfiguration("kernel"), "LogManager", "level", "info", "archive", "true");
				Configuration services = cfg.createSubConfiguration("services");
				sheet(services, "http", "port", "50000");
				sheet(services, "http-runtime", "started", "true");
				sheet(cfg, "element-info", "directory", "dispatcher");
			}
			Configuration node = dispatcher.createSubConfiguration("ID" + clusterId);
			sheet(node, "element-info", "directory", "dispatcher");
			sheet(node.createSubConfiguration("kernel"), "LogManager", "level", "debug", "archive", "true", "rotate", "5");
			sheet(cluster, "instance.properties.ID" + clusterId.substring(0, clusterId.length() - 2), "instance", "J00");
			handler.commit();
			handler.closeAllConfigurations();
		} finally {
			manager.shutdown();
		}
	}

	private static void write(File file, byte[] content) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content);
		}
	}

	/** An instance J00 of system SID below root: its bootstrap directory and its work directory. */
	private static File createInstance(File root) throws Exception {
		File instance = new File(root, "usr/sap/SID/J00");
		new File(root, "usr/sap/SID/SCS01").mkdirs();
		File bootstrap = new File(instance, "j2ee/cluster/bootstrap");
		write(new File(bootstrap, "flightrecorder.xml"), resource("/flightrecorder/flightrecorder.xml"));
		write(new File(bootstrap, "flightrecorder.dtd"), resource("/flightrecorder/flightrecorder.dtd"));
		ByteArrayOutputStream settings = new ByteArrayOutputStream();
		databaseSettings().store(settings, null);
		write(new File(bootstrap, "bootstrap.properties"), settings.toByteArray());
		File work = new File(instance, "work");
		work.mkdirs();
		return work;
	}

	private static int runCollector(File workDir, String... args) throws Exception {
		String[] command = new String[4 + args.length];
		command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = Collector.class.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		Process process = new ProcessBuilder(command).directory(workDir).redirectErrorStream(true)
				.redirectOutput(new File(workDir, "collector.out")).start();
		assertTrue("the collector ends", process.waitFor(60, TimeUnit.SECONDS));
		return process.exitValue();
	}

	private static Map<String, String> readZip(File zip) throws Exception {
		Map<String, String> entries = new HashMap<String, String>();
		try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				entries.put(entry.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		return entries;
	}

	@Test
	public void theNodesTracesAndElementInfoAreDumpedWithTheLog() throws Exception {
		String clusterId = (1000 + Math.floorMod(System.nanoTime(), 9000L)) + "" + (System.currentTimeMillis() % 100000) + "00";
		storeNode(clusterId);
		File root = Files.createTempDirectory("flightrecorder").toFile();
		File work = createInstance(root);
		File node = new File(root, "usr/sap/SID/J00/j2ee/cluster/dispatcher");
		write(new File(node, "log/defaultTrace.0.trc"), "trace line\n".getBytes(StandardCharsets.UTF_8));
		write(new File(node, "log/sub/App.TRC"), "app trace\n".getBytes(StandardCharsets.UTF_8));
		write(new File(node, "log/old.trc"), "old\n".getBytes(StandardCharsets.UTF_8));
		write(new File(node, "log/big.trc"), new byte[2000]);
		write(new File(node, "log/readme.txt"), "text\n".getBytes(StandardCharsets.UTF_8));
		File backup = new File(root, "backup");

		assertEquals(0, runCollector(work, "-node", "ID" + clusterId, String.valueOf(System.currentTimeMillis() / 1000), "-bz", backup.getPath()));

		File[] dumps = new File(node, "dumps").listFiles();
		assertEquals(1, dumps.length);
		String name = dumps[0].getName();
		assertTrue(name, name.startsWith("dump_" + clusterId + "_") && name.endsWith(".zip"));
		Map<String, String> zip = readZip(dumps[0]);
		assertEquals("trace line\n", zip.get("dispatcher/log/defaultTrace.0.trc"));
		assertEquals("app trace\n", zip.get("dispatcher/log/sub/App.TRC"));
		assertFalse(zip.containsKey("dispatcher/log/old.trc"));
		assertFalse(zip.containsKey("dispatcher/log/big.trc"));
		assertFalse(zip.containsKey("dispatcher/log/readme.txt"));
		assertEquals("directory=dispatcher\r\n", zip.get("db/element-info"));
		String log = zip.get("flightrecorder.log");
		assertTrue(log, log.contains("${NODE_ROOT_DIR} = " + node.getCanonicalPath()));
		assertTrue(log, log.contains("${SAPSYSTEM_NAME} = SID"));
		assertTrue(log, log.contains("${SCS_NAME} = SCS01"));
		assertTrue(log, log.contains("WARNING: Can't find filter no-such-filter for task node-traces!"));
		assertTrue(log, log.contains("WARNING: Can't find task no-such-task for execution!"));
		assertTrue(log, log.contains("no-such-dir doesn't exist!"));
		assertTrue(log, log.contains("Task element-info finish"));
		assertTrue(log, log.contains("WARNING: Can't instantiate task class for task no-such-plugin!"));
		assertTrue(new File(backup, "dumps/" + name).isFile());

		String files = zip.get("files.txt");
		assertTrue(files, files.contains(File.separator + "defaultTrace.0.trc\t11\t"));
		assertTrue(files, files.contains(File.separator + "sub" + File.separator + "App.TRC\t10\t"));
		String delta = zip.get("delta_configurations.txt");
		assertTrue(delta, delta.contains("  Manager : LogManager\r\n"
				+ "\r\n    property rotate doesn't exist in global properties.\r\n      default = '5'\r\n"
				+ "\r\n    property level has been changed.\r\n      global default = 'info'\r\n      local default = 'debug'\r\n"));
		assertFalse(delta, delta.contains("property archive"));
		assertFalse(delta, delta.contains("Service : http"));
	}

	@Test
	public void theTimeOptionGivesTheMinutesOfLogsToCollect() throws Exception {
		String clusterId = (1000 + Math.floorMod(System.nanoTime(), 9000L)) + "" + (System.currentTimeMillis() % 100000) + "00";
		storeNode(clusterId);
		File root = Files.createTempDirectory("flightrecorder").toFile();
		File work = createInstance(root);
		write(new File(root, "usr/sap/SID/J00/j2ee/cluster/bootstrap/flightrecorder.xml"), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE flightrecorder SYSTEM \"flightrecorder.dtd\">\n<flightrecorder>\n  <tasks>\n    <task name=\"logs\">\n"
				+ "      <plugin class-name=\"com.sap.engine.flightrecorder.log.LogRetrieverTask\"/>\n    </task>\n  </tasks>\n"
				+ "  <set>\n    <task-name name=\"logs\"/>\n  </set>\n</flightrecorder>\n").getBytes(StandardCharsets.UTF_8));

		// the node started long ago, so the logs of the last 60 minutes are collected
		assertEquals(0, runCollector(work, "-node", "ID" + clusterId, "1", "-time", "60"));

		File[] dumps = new File(root, "usr/sap/SID/J00/j2ee/cluster/dispatcher/dumps").listFiles();
		assertEquals(1, dumps.length);
		String log = readZip(dumps[0]).get("flightrecorder.log");
		Matcher from = java.util.regex.Pattern.compile("Time stamp for logs is   : (\\d+)").matcher(log);
		Matcher start = java.util.regex.Pattern.compile("Start of Flight Recorder : (\\d+)").matcher(log);
		assertTrue(log, from.find() && start.find());
		assertEquals(60 * 60 * 1000L, Long.parseLong(start.group(1)) - Long.parseLong(from.group(1)));
	}

	@Test
	public void withoutTheNodeArgumentsOnlyTheLogIsDumped() throws Exception {
		File root = Files.createTempDirectory("flightrecorder").toFile();
		File work = createInstance(root);

		assertEquals(0, runCollector(work, "-v"));

		File[] dumps = new File(work, "dumps").listFiles();
		assertEquals(1, dumps.length);
		assertTrue(dumps[0].getName().startsWith("dump_null_"));
		Map<String, String> zip = readZip(dumps[0]);
		assertEquals(1, zip.size());
		assertTrue(zip.get("flightrecorder.log").contains("Incorrect arguments: required -node <cluster_id> <node_startup_time>"));
	}

	@Test
	public void patternsMatchNamesAndExclusionWins() {
		Vector tmp = new Vector();
		Filter filter = new Filter("f", new Pattern[] {new Pattern("*.TRC", true, false, tmp), new Pattern("log/*.txt", false, true, tmp)},
				new Pattern[] {new Pattern("old*", false, false, tmp)});
		assertTrue(filter.accept("a/b/Default.trc"));
		assertFalse(filter.accept("a/b/old.trc"));
		assertTrue(filter.accept("log/readme.txt"));
		// with the path prefix the pattern is matched against the whole path
		assertFalse(filter.accept("x/log/readme.txt"));
		assertFalse(filter.accept("a/b/Default.trc.bak"));
		assertFalse(new Filter("none", new Pattern[0], new Pattern[0]).accept("a.trc"));
	}
}
