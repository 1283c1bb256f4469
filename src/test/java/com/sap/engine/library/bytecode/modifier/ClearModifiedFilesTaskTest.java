package com.sap.engine.library.bytecode.modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.tools.ant.BuildException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The build's Ant task that removes the classes a modifier configuration names (each property a
 * class, or a member of it after a dot; patterns ending in * are skipped) from the base folder, so
 * that they are compiled anew, and reports each of them.
 */
public class ClearModifiedFilesTaskTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void deletesTheConfiguredClasses() throws Exception {
		File base = folder.newFolder("classes");
		new File(base, "p/q.class").mkdirs();
		Files.write(new File(base, "p/A.class").toPath(), new byte[] {1});
		Files.write(new File(base, "p/B.class").toPath(), new byte[] {2});
		Files.write(new File(base, "p/C.class").toPath(), new byte[] {3});
		File conf = folder.newFile("modifier.properties");
		Files.write(conf.toPath(), "p/A = all\np/B.run()V = trace\np/* = trace\np/Gone = all\np/q = all\n".getBytes(StandardCharsets.ISO_8859_1));

		ClearModifiedFilesTask task = new ClearModifiedFilesTask();
		task.setBasedir(base);
		task.setConf(conf);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			task.execute();
		} finally {
			System.setOut(old);
		}
		String report = out.toString("UTF-8");

		assertFalse(new File(base, "p/A.class").exists());
		assertFalse(new File(base, "p/B.class").exists());
		assertTrue(new File(base, "p/C.class").exists());
		assertTrue(report, report.contains("Deleted p/A.class"));
		assertTrue(report, report.contains("Deleted p/B.class"));
		assertTrue(report, report.contains("p/Gone.class does not exist."));
		assertTrue(report, report.contains("p/q.class is a directory, not a class file."));

		task.setConf(null);
		try {
			task.execute();
			fail("no configuration was accepted");
		} catch (BuildException e) {
			assertEquals("The attribute \"conf\" must be set.", e.getMessage());
		}
	}
}
