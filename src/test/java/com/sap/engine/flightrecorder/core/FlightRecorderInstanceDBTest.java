package com.sap.engine.flightrecorder.core;

import static com.sap.engine.boot.NodeStartTest.freePort;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.bc.proj.jstartup.Launcher;
import com.sap.engine.configtool.batch.BatchInstallDBTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;

/**
 * The flight recorder on an instance set up the README's way (installer, batch install, launcher):
 * once the node has stopped, the collector, run in the instance's work directory with the
 * instance profile, finds the node's directory through the element info the bootstrap wrote and
 * zips what the shipped flightrecorder.xml (written by the batch install into j2ee/cluster/bootstrap)
 * names: the node's logs, its files, its element info and the services' settings of the database.
 */
public class FlightRecorderInstanceDBTest {

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void afterTheNodeStoppedTheCollectorZipsWhatTheShippedSettingsName() throws Exception {
		String url = BatchInstallDBTest.createDatabase("_flightrecorder");
		File root = Files.createTempDirectory("flightrecorder").toFile();
		File profile = BatchInstallDBTest.install(root, url, freePort(), freePort());
		assertEquals(0, BatchInstallDBTest.runBatchInstall(root));
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		String java = new File(System.getProperty("java.home"), "bin/java").getPath();
		long startup = System.currentTimeMillis() / 1000 - 1;
		File output = new File(root, "launcher.out");
		Process launcher = new ProcessBuilder(java, "-cp", classPath, "-Djstartup.profile=" + profile.getPath(), Launcher.class.getName())
				.redirectErrorStream(true).redirectOutput(output).start();
		try {
			long end = System.currentTimeMillis() + 300000;
			while (!read(output).contains("started for [") && launcher.isAlive() && System.currentTimeMillis() < end) {
				Thread.sleep(500);
			}
			assertTrue(read(output), read(output).contains("started for ["));
			launcher.getOutputStream().write("shutdown\n".getBytes(StandardCharsets.UTF_8));
			launcher.getOutputStream().flush();
			assertTrue("the launcher did not stop", launcher.waitFor(120, TimeUnit.SECONDS));
		} finally {
			launcher.destroyForcibly();
		}

		File work = new File(root, "J00/work");
		Process collector = new ProcessBuilder(java, "-cp", classPath, "-Djstartup.profile=" + profile.getPath(), "-Djstartup.nodeIndex=0",
				Collector.class.getName(), "-node", "ID150", String.valueOf(startup)).directory(work).redirectErrorStream(true)
				.redirectOutput(new File(root, "collector.out")).start();
		assertTrue("the collector ends", collector.waitFor(60, TimeUnit.SECONDS));
		File[] dumps = new File(root, "J00/j2ee/cluster/server0/dumps").listFiles();
		assertTrue(read(new File(root, "collector.out")), dumps != null && dumps.length == 1);
		Map<String, String> zip = new HashMap<String, String>();
		try (ZipInputStream in = new ZipInputStream(Files.newInputStream(dumps[0].toPath()))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				zip.put(entry.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		String log = zip.get("flightrecorder.log");
		assertTrue(zip.keySet().toString(), dumps[0].getName().startsWith("dump_150_"));
		assertEquals(log, "directory=server0\r\n", zip.get("db/element-info"));
		assertTrue(zip.keySet().toString(), zip.keySet().stream().anyMatch(name -> name.startsWith("server0/log/")));
		assertTrue(zip.get("files.txt"), zip.get("files.txt").contains(File.separator + "log" + File.separator));
		assertTrue(zip.keySet().toString(), zip.keySet().stream().anyMatch(name -> name.startsWith("db/services/")));
		assertFalse(log, log.contains("ERROR"));
	}
}
