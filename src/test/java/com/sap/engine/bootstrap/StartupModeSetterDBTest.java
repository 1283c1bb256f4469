package com.sap.engine.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.configtool.batch.BatchInstallDBTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The startup mode tool (StartupModeSetter, run in the instance's cluster folder with the instance
 * profile, with the configuration manager's settings and the instance's prefix in the
 * ./bootstrap/bootstrap.properties that the batch install writes) stores a startup mode and action and
 * this instance as their performer on cluster_data in the configuration database (PostgreSQL at
 * CONFIG_DB_URL), where the Synchronizer reads them back for a node; a mode it does not know
 * ends it with 66.
 */
public class StartupModeSetterDBTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The tool in the cluster folder, as the README runs it: with the instance profile, where the secure store's files are. */
	private Process run(File cluster, File profile, String... args) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		String[] command = new String[args.length + 6];
		command[0] = java;
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = "-Djstartup.profile=" + profile.getPath();
		command[4] = "-Djstartup.nodeIndex=0";
		command[5] = StartupModeSetter.class.getName();
		System.arraycopy(args, 0, command, 6, args.length);
		return new ProcessBuilder(command).directory(cluster).redirectErrorStream(true).start();
	}

	@Test
	public void toolStoresTheModeThatTheSynchronizerReads() throws Exception {
		// the instance's cluster folder as the installer and the batch install leave it
		String url = BatchInstallDBTest.createDatabase("_startupmode");
		File root = folder.newFolder("install");
		File profile = BatchInstallDBTest.install(root, url, 3900, 3901);
		assertEquals(0, BatchInstallDBTest.runBatchInstall(root));
		File cluster = new File(root, "J00/j2ee/cluster");

		assertMode(cluster, profile, url, "safe", "UPGRADE", "SAFE", "upgrade");
		assertMode(cluster, profile, url, "normal", "NONE", "normal", "none");

		Process tool = run(cluster, profile, "fast", "none");
		assertTrue(tool.waitFor(120, TimeUnit.SECONDS));
		assertEquals(66, tool.exitValue());
	}

	private void assertMode(File cluster, File profile, String url, String mode, String action, String... args) throws Exception {
		Process tool = run(cluster, profile, args);
		assertTrue(tool.waitFor(120, TimeUnit.SECONDS));
		String out = new String(tool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(out, 0, tool.exitValue());
		assertTrue(out, out.contains("Setting runtime mode [" + mode + "] action [" + action + "] :  for instance [ID112345] : "));
		assertTrue(out, out.contains("DONE!") && out.contains("Fine!"));

		Synchronizer synchronizer = new Synchronizer(BatchInstallDBTest.settings(url), "cluster_data");
		NodeData node = new NodeData();
		try {
			synchronizer.getRunningModeInfo(node);
		} finally {
			synchronizer.handler.closeAllConfigurations();
		}
		assertEquals(mode, node.runningMode);
		assertEquals(action, node.runningAction);
		// the performer is read in safe mode
		assertEquals("safe".equals(mode) ? "ID112345" : null, node.performerID);
	}
}
