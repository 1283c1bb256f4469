package com.sap.engine.tools.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The library file editor run from its own main, in a VM of its own (it ends the VM with 213 on a
 * failure): "validate -s dir" checks the library entries of dir/managers/library.txt against the
 * jars in dir/additional-lib, "include -s src -d dst [-r]" merges library.txt and then
 * reference.txt of one cluster element directory into another's.
 */
public class LibraryEditorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static class Run {
		int exit;
		String out;
	}

	private static Run run(String... arguments) throws Exception {
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		List<String> command = new ArrayList<String>(Arrays.asList(java, "-cp", cp, LibraryEditor.class.getName()));
		command.addAll(Arrays.asList(arguments));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = process.getInputStream();
		byte[] buffer = new byte[4096];
		for (int read; (read = in.read(buffer)) != -1;) {
			out.write(buffer, 0, read);
		}
		Run run = new Run();
		run.exit = process.waitFor();
		run.out = out.toString();
		return run;
	}

	private File element(String name, String library, String reference) throws Exception {
		File dir = folder.newFolder(name);
		new File(dir, "managers").mkdirs();
		write(new File(dir, "managers/library.txt"), library);
		write(new File(dir, "managers/reference.txt"), reference);
		return dir;
	}

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void validateReportsEntriesWhoseJarsAreMissingAndKeepsTheFile() throws Exception {
		File outside = folder.newFile("outside.jar");
		String library = "library sapxml xml.jar;!" + outside.getAbsolutePath() + "\n\n"
			+ "library jdbc missing.jar\n"
			+ "service x y\n"
			+ "reference app sapxml";
		File dir = element("server", library, "reference a b");
		new File(dir, "additional-lib").mkdirs();
		new File(dir, "additional-lib/xml.jar").createNewFile();

		Run run = run("validate", "-s", dir.getPath());

		assertEquals(run.out, 0, run.exit);
		assertTrue(run.out, run.out.contains("Invalid ternaries: \n"
			+ "    library jdbc missing.jar (line 2 of the source file)\n"
			+ "    service x y (line 3 of the source file)\n"));
		// written back without the blank line; no backup is left behind
		assertEquals(library.replace("\n\n", "\n"), read(new File(dir, "managers/library.txt")));
		assertFalse(new File(dir, "managers/library.txt.bak").exists());
	}

	@Test
	public void includeMergesLibrariesAndReferencesIntoANewElement() throws Exception {
		File source = element("source", "library sapxml xml.jar\nreference app sapxml", "reference app2 sapxml");
		File target = new File(folder.getRoot(), "target");

		Run run = run("include", "-s", source.getPath(), "-d", target.getPath());

		assertEquals(run.out, 0, run.exit);
		assertEquals("library sapxml xml.jar\nreference app sapxml", read(new File(target, "managers/library.txt")));
		assertEquals("reference app2 sapxml", read(new File(target, "managers/reference.txt")));
		assertFalse(new File(target, "managers/library.txt.bak").exists());
	}

	@Test
	public void aLibraryWithOtherJarsIsAConflictUnlessReplacingIsAsked() throws Exception {
		File source = element("source", "library sapxml new.jar\nreference app sapxml", "reference app sapxml");
		File target = element("target", "reference app sapxml\nlibrary sapxml old.jar", "reference app sapxml");

		Run run = run("include", "-s", source.getPath(), "-d", target.getPath());

		assertEquals(run.out, 213, run.exit);
		assertTrue(run.out, run.out.contains("Conflicting rules: \n"
			+ "    Tuples (original | new): library sapxml old.jar | library sapxml new.jar at line 1 of source library file"));
		assertEquals("reference app sapxml\nlibrary sapxml old.jar", read(new File(target, "managers/library.txt")));

		run = run("include", "-s", source.getPath(), "-d", target.getPath(), "-r");

		assertEquals(run.out, 0, run.exit);
		assertEquals("reference app sapxml\nlibrary sapxml new.jar", read(new File(target, "managers/library.txt")));
	}
}
