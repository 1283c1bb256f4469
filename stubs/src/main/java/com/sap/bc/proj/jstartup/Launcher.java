/*
 * Stand-in for the native launcher of an instance (a host program, not rebuilt). Given the instance
 * profile by -Djstartup.profile, it starts the message server stand-in on the profile's
 * j2ee/ms/port and the enqueue server stand-in on its j2ee/enq/port, runs the bootstrap JVM in DIR_INSTANCE/j2ee/cluster and stops with its exit code
 * when that is not 0, then starts every node of the instance.properties the bootstrap wrote
 * (ID<n>.Execute = yes) as a JVM of its own in its RootPath: ID<n>.JavaPath/bin/java with the
 * node's JavaParameters, its runMode and runAction when set (as jstartup.mode and jstartup.action), its
 * ClassPath followed by this JVM's class path, the profile, its NodeIndex, -Djstartup.control=stdin and the instance's name as SAPMYNAME (<SAPLOCALHOST>_<SAPSYSTEMNAME>_
 * <SAPSYSTEM>, which it names to the message server as its cluster controller, JC_<name>), then its
 * MainClass and Parameters. The nodes write to
 * this JVM's output. A line "shutdown" on the standard input, or the end of this JVM, sends each
 * node the stop request (a line "shutdown" on its standard input) and waits for it; the launcher
 * exits with the first exit code of a node that is not 0, else 0. Every other line typed at the
 * launcher is handed on to each server process's standard input (the console of its shell service;
 * a dispatcher's shell is reached by telnet).
 */
package com.sap.bc.proj.jstartup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import standin.enq.EnqueueServer;
import standin.ms.MessageServer;

public class Launcher {

	private static final List<Process> nodes = new ArrayList<Process>();
	/** The server processes, whose consoles get the lines typed at the launcher. */
	private static final List<Process> consoles = new ArrayList<Process>();
	private static boolean stopping;

	public static void main(String[] args) throws Exception {
		String profile = new File(System.getProperty("jstartup.profile", "instance.profile")).getAbsolutePath();
		String classPath = System.getProperty("java.class.path");
		MessageServer messageServer = new MessageServer(Integer.parseInt(JStartupFramework.getParam("j2ee/ms/port")));
		messageServer.start();
		EnqueueServer enqueueServer = new EnqueueServer(Integer.parseInt(JStartupFramework.getParam("j2ee/enq/port")));
		enqueueServer.start();
		String host = JStartupFramework.getParam("SAPLOCALHOST", "localhost");
		String name = host + "_" + JStartupFramework.getParam("SAPSYSTEMNAME") + "_" + JStartupFramework.getParam("SAPSYSTEM");
		messageServer.addInstance("JC_" + name, host);
		File cluster = new File(JStartupFramework.getParam("DIR_INSTANCE", "."), "j2ee/cluster");
		Process bootstrap = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classPath,
				"-Djstartup.profile=" + profile, "-Djstartup.nodeIndex=0", "com.sap.engine.bootstrap.Bootstrap")
				.directory(cluster).redirectOutput(ProcessBuilder.Redirect.INHERIT).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		int code = bootstrap.waitFor();
		if (code != 0) {
			messageServer.stop();
			enqueueServer.stop();
			System.exit(code);
		}

		Properties instance = new Properties();
		try (InputStream in = new FileInputStream(new File(cluster, "instance.properties"))) {
			instance.load(in);
		}
		Runtime.getRuntime().addShutdownHook(new Thread(Launcher::stop));
		synchronized (nodes) {
			for (String key : instance.stringPropertyNames()) {
				if (!key.endsWith(".MainClass") || !"yes".equals(instance.getProperty(key.replace(".MainClass", ".Execute")))) {
					continue;
				}
				String id = key.substring(0, key.length() - ".MainClass".length()) + ".";
				List<String> command = new ArrayList<String>();
				command.add(new File(instance.getProperty(id + "JavaPath"), "bin/java").getPath());
				command.addAll(words(instance.getProperty(id + "JavaParameters")));
				// the startup mode and action the bootstrap sets for a node outside the normal mode
				for (String run : new String[] {"Mode", "Action"}) {
					if (instance.getProperty(id + "run" + run) != null) {
						command.add("-Djstartup." + run.toLowerCase() + "=" + instance.getProperty(id + "run" + run));
					}
				}
				command.addAll(Arrays.asList("-cp", instance.getProperty(id + "ClassPath") + File.pathSeparator + classPath,
						"-Djstartup.profile=" + profile, "-Djstartup.nodeIndex=" + Integer.parseInt(instance.getProperty(id + "NodeIndex")),
						"-Djstartup.control=stdin", "-DSAPMYNAME=" + name, instance.getProperty(key)));
				command.addAll(words(instance.getProperty(id + "Parameters")));
				Process node = new ProcessBuilder(command).directory(new File(cluster, instance.getProperty(id + "RootPath")))
						.redirectOutput(ProcessBuilder.Redirect.INHERIT).redirectError(ProcessBuilder.Redirect.INHERIT).start();
				nodes.add(node);
				if (!"dispatcher".equals(instance.getProperty(id + "Type"))) {
					consoles.add(node);
				}
			}
		}

		Thread control = new Thread("Launcher control") {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
					for (String line; (line = in.readLine()) != null;) {
						if ("shutdown".equals(line.trim())) {
							Launcher.stop();
						} else {
							toConsoles(line);
						}
					}
				} catch (IOException e) {
					System.err.println("Launcher control stopped: " + e);
				}
			}
		};
		control.setDaemon(true);
		control.start();
		for (Process node : nodes) {
			int exit = node.waitFor();
			if (code == 0) {
				code = exit;
			}
		}
		messageServer.stop();
		enqueueServer.stop();
		System.exit(code);
	}

	/** Hands a line to each running server process's console (its standard input). */
	private static void toConsoles(String line) {
		synchronized (nodes) {
			for (Process node : consoles) {
				try {
					OutputStream console = node.getOutputStream();
					console.write((line + "\n").getBytes(StandardCharsets.UTF_8));
					console.flush();
				} catch (IOException e) {
					// the node has ended already
				}
			}
		}
	}

	/** Sends each node the stop request and waits for it to end. */
	private static void stop() {
		synchronized (nodes) {
			if (stopping) {
				return;
			}
			stopping = true;
		}
		for (Process node : nodes) {
			try {
				OutputStream control = node.getOutputStream();
				control.write("shutdown\n".getBytes(StandardCharsets.UTF_8));
				control.flush();
			} catch (IOException e) {
				// the node has ended already
			}
		}
		for (Process node : nodes) {
			try {
				node.waitFor();
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The parameters of a line as the bootstrap writes them: separated by spaces, a parameter with spaces in quotes. */
	private static List<String> words(String line) {
		List<String> words = new ArrayList<String>();
		StringBuilder word = new StringBuilder();
		boolean quoted = false;
		for (char c : (line == null ? "" : line + " ").toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
			} else if (c == ' ' && !quoted) {
				if (word.length() > 0) {
					words.add(word.toString());
					word.setLength(0);
				}
			} else {
				word.append(c);
			}
		}
		return words;
	}
}
