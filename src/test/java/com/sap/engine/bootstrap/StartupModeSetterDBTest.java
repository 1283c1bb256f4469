package com.sap.engine.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.sap.engine.boot.NodeStartTest.freePort;

import com.sap.bc.proj.jstartup.Launcher;
import com.sap.engine.configtool.batch.BatchInstallDBTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The startup mode tool (StartupModeSetter, run in the instance's cluster folder with the instance
 * profile, with the configuration manager's settings and the instance's prefix in the
 * ./bootstrap/bootstrap.properties that the batch install writes) stores a startup mode and action and
 * this instance as their performer on cluster_config in the configuration database (PostgreSQL at
 * CONFIG_DB_URL), where the bootstrap reads them for the instance: the launcher's next start runs in
 * that mode, its server process and dispatcher come up in it, and "normal none" brings the normal
 * mode back; a mode the tool does not know ends it with 66.
 */
public class StartupModeSetterDBTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The program in the folder, as the README runs it (with the instance profile); its output once it ended with the exit code. */
	private String run(int exit, File dir, File profile, Class<?> main, String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), "-Djstartup.profile=" + profile.getPath(),
				"-Djstartup.nodeIndex=0", main.getName()));
		command.addAll(Arrays.asList(args));
		File output = folder.newFile();
		Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(output).start();
		assertTrue(main + " did not end", process.waitFor(300, TimeUnit.SECONDS));
		String out = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
		assertEquals(out, exit, process.exitValue());
		return out;
	}

	@Test
	public void theNextStartRunsInTheModeTheToolStores() throws Exception {
		String url = BatchInstallDBTest.createDatabase("_startupmode");
		File root = folder.newFolder("install");
		File profile = BatchInstallDBTest.install(root, url, freePort(), freePort());
		assertEquals(0, BatchInstallDBTest.runBatchInstall(root));
		File cluster = new File(root, "J00/j2ee/cluster");

		String out = run(0, cluster, profile, StartupModeSetter.class, "safe", "upgrade");
		assertTrue(out, out.contains("Setting runtime mode [safe] action [UPGRADE] :  for instance [ID112345] : DONE!") && out.contains("Fine!"));
		File output = folder.newFile();
		Process launcher = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), "-Djstartup.profile=" + profile.getPath(),
				Launcher.class.getName()).redirectErrorStream(true).redirectOutput(output).start();
		try {
			long end = System.currentTimeMillis() + 300000;
			String log = "";
			while (log.split("on host \\[localhost\\] started for \\[").length < 3 && launcher.isAlive() && System.currentTimeMillis() < end) {
				Thread.sleep(500);
				log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
			}
			assertTrue(log, log.contains("Instance [ID1] will run in [SAFE] mode; performing action [UPGRADE]"));
			// the server process and the dispatcher
			assertEquals(log, 3, log.split("Startup mode \\[SAFE\\] and action \\[UPGRADE\\] read").length);
			assertEquals(log, 3, log.split("on host \\[localhost\\] started for \\[").length);
			launcher.getOutputStream().write("shutdown\n".getBytes(StandardCharsets.UTF_8));
			launcher.getOutputStream().flush();
			assertTrue("the launcher did not stop", launcher.waitFor(120, TimeUnit.SECONDS));
			assertEquals(0, launcher.exitValue());
		} finally {
			launcher.destroyForcibly();
		}

		run(0, cluster, profile, StartupModeSetter.class, "normal", "none");
		out = run(0, cluster, profile, Bootstrap.class);
		assertTrue(out, out.contains("will run in [NORMAL] mode; performing action [NONE]"));
		run(66, cluster, profile, StartupModeSetter.class, "fast", "none");
	}
}
