package com.sap.engine.tools.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The tool launcher run from its own main in a VM of its own: it finds launcher.properties on its
 * class path (in the tool's bin directory), takes the installation directory two levels above it,
 * checks the Java version the tool asks for, copies the console to log/console_logs and starts the
 * tool's main class from the jars of its library directories.
 */
public class LauncherTest {

	/** The tool the launcher starts; it is packed into the tool's library jar only. */
	public static class EchoTool {
		public static void main(String[] args) {
			System.out.println("tool " + String.join(" ", args) + " from " + EchoTool.class.getClassLoader().getClass().getSimpleName());
			System.out.println("install " + Launcher.getInstallDir());
			System.out.println("work " + Launcher.getWorkDir());
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File home;

	private File tool(String properties) throws Exception {
		File tool = folder.newFolder("tool");
		new File(tool, "bin").mkdirs();
		Files.write(new File(tool, "bin/launcher.properties").toPath(), properties.getBytes(StandardCharsets.ISO_8859_1));
		new File(tool, "lib").mkdirs();
		String entry = EchoTool.class.getName().replace('.', '/') + ".class";
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(tool, "lib/echo.jar")));
				InputStream in = EchoTool.class.getClassLoader().getResourceAsStream(entry)) {
			jar.putNextEntry(new JarEntry(entry));
			in.transferTo(jar);
		}
		home = folder.newFolder("home");
		return tool;
	}

	private String[] run(File tool, String... arguments) throws Exception {
		String testClasses = new File(EchoTool.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		StringBuilder cp = new StringBuilder(new File(tool, "bin").getPath());
		for (String element : System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")).split(File.pathSeparator)) {
			if (!new File(element).getPath().equals(testClasses)) {
				cp.append(File.pathSeparator).append(element);
			}
		}
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		List<String> command = new ArrayList<String>(Arrays.asList(java, "-Duser.home=" + home.getPath(), "-cp", cp.toString(), Launcher.class.getName()));
		command.addAll(Arrays.asList(arguments));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		process.getInputStream().transferTo(out);
		return new String[] {String.valueOf(process.waitFor()), out.toString()};
	}

	@Test
	public void startsTheToolFromItsLibrariesAndCopiesTheConsoleToTheLog() throws Exception {
		File tool = tool("ToolPath=tools/echo\nMainClass=" + EchoTool.class.getName() + "\nLibDirs=lib\n");

		String[] run = run(tool, "a", "b");

		assertEquals(run[1], "0", run[0]);
		assertTrue(run[1], run[1].contains("tool a b from URLClassLoader"));
		assertTrue(run[1], run[1].contains("install " + tool.getPath()));
		File work = new File(home, "SAP/j2ee/tools/echo");
		assertTrue(run[1], run[1].contains("work " + work.getPath()));
		assertTrue(work.isDirectory());
		String log = new String(Files.readAllBytes(new File(tool, "log/console_logs/output.log").toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(log, log.startsWith("# log generation timestamp : "));
		assertTrue(log, log.contains("tool a b from URLClassLoader"));
	}

	@Test
	public void aToolNeedingANewerJavaOrWithoutToolPathIsNotStarted() throws Exception {
		File tool = tool("ToolPath=tools/echo\nMainClass=" + EchoTool.class.getName() + "\nLibDirs=lib\nReqJavaVersion=999.1\n");

		String[] run = run(tool, "a");

		assertNotEquals(run[1], "0", run[0]);
		assertTrue(run[1], run[1].contains("Incompatible Java version, required 999.1"));
		assertTrue(run[1], run[1].contains("LauncherException: " + System.getProperty("java.version") + " < 999.1")
			|| run[1].contains("LauncherException: " + Runtime.version() + " < 999.1"));
		assertFalse(run[1], run[1].contains("tool a"));

		Files.write(new File(tool, "bin/launcher.properties").toPath(), ("MainClass=" + EchoTool.class.getName() + "\n").getBytes(StandardCharsets.ISO_8859_1));
		run = run(tool, "a");

		assertNotEquals(run[1], "0", run[0]);
		assertTrue(run[1], run[1].contains("Error reading properties file " + new File(tool, "bin/launcher.properties").toURI().toURL()));
		assertTrue(run[1], run[1].contains("LauncherException: Unable to find property ToolPath"));
	}
}
