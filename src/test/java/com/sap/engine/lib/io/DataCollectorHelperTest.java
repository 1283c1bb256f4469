package com.sap.engine.lib.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DataCollectorHelper's main asks the launcher named by the profile's exe/j2ee for a post-mortem snapshot; here the
 * launcher is a shell script that answers as the collector does.
 */
public class DataCollectorHelperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String launcherOutput, int launcherExit) throws Exception {
		File dir = folder.getRoot();
		File launcher = new File(dir, "jlaunch.sh");
		Files.write(launcher.toPath(), ("#!/bin/sh\nfor a in \"$@\"; do echo \"$a\"; done > \"" + new File(dir, "args.txt")
				+ "\"\nprintf '" + launcherOutput + "'\nexit " + launcherExit + "\n").getBytes(StandardCharsets.UTF_8));
		assertTrue(launcher.setExecutable(true));
		File profile = new File(dir, "instance.profile");
		Files.write(profile.toPath(), ("exe/j2ee = " + launcher + "\nSAPPROFILE_IN_EFFECT = " + new File(dir, "PRF")
				+ "\nSAPSYSTEM = 42\njstartup/DIR_CLUSTER = " + new File(dir, "cluster") + "\n").getBytes(StandardCharsets.UTF_8));
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "-Djstartup.profile=" + profile, DataCollectorHelper.class.getName())
				.redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor();
		return out;
	}

	@Test
	public void mainCreatesSnapshotThroughLauncher() throws Exception {
		String out = run("collecting\\nfilename: /early.zip\\nOK\\nfilename: /work/snap.zip\\n", 0);
		// the file name counts only after the OK line
		assertEquals(">/work/snap.zip<\n", out);
		String args = new String(Files.readAllBytes(new File(folder.getRoot(), "args.txt").toPath()), StandardCharsets.UTF_8);
		assertEquals("-launch\n-nodename=collector\n-file="
				+ new File(folder.getRoot(), "cluster/bootstrap/scripts/collector.jstart").getCanonicalPath() + "\npf="
				+ new File(folder.getRoot(), "PRF") + "\n-nr\n42\n-function\nCreateSnapshot\nsome snapshot\n", args.substring(0,
				args.indexOf("post_mortem")));
		String request = args.substring(args.indexOf("post_mortem")).trim();
		assertTrue(request, request.startsWith("post_mortem?") && request.contains("=hello&") && request.contains("SOME=&")
				&& request.contains("EXIT_CODE=-13&"));
	}

	@Test
	public void failedCollectionReportsStatusAndOutput() throws Exception {
		String out = run("disk full\\n", 3);
		assertTrue(out, out.contains("java.io.IOException: Data collection process finished with 3.\n\ndisk full"));
		out = run("filename: /work/snap.zip\\n", 0);
		assertTrue(out, out.contains("java.io.IOException: Cannot find result file of data collection.\n\nfilename: /work/snap.zip"));
	}
}
