/*
 * Stand-in for the native startup framework (the launcher that reads the instance profile and
 * runs the bootstrap and node JVMs). Java reaches the launcher only through these static calls;
 * here they read a plain profile file of "name = value" lines, named by the system property
 * "jstartup.profile" (default: instance.profile in the working directory; its "system/type" is not
 * handed on, so no profile line passes the licence check), and keep the state the
 * launcher would keep in shared memory inside this JVM (the ports the node sets are its access
 * points, sadm.ShmAccessPoint). The launcher stops a node by calling
 * com.sap.engine.boot.Start.shutdown() in it; started with -Djstartup.control=stdin, the node
 * takes that request as a line "shutdown" on its standard input; the other lines are handed on
 * to the node's System.in (the console of the shell service reads them).
 */
package com.sap.bc.proj.jstartup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.management.ManagementFactory;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.sap.bc.proj.jstartup.sadm.ShmAccessPoint;

public class JStartupFramework {

	private static Properties profile;
	private static byte state;
	private static int clusterId;

	static {
		if ("stdin".equals(System.getProperty("jstartup.control"))) {
			final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			final PipedOutputStream console = new PipedOutputStream();
			try {
				System.setIn(new PipedInputStream(console, 65536));
			} catch (IOException e) {
				throw new ExceptionInInitializerError(e);
			}
			Thread control = new Thread("JStartup control") {
				public void run() {
					try {
						String line;
						while ((line = in.readLine()) != null) {
							if ("shutdown".equals(line.trim())) {
								Class.forName("com.sap.engine.boot.Start").getMethod("shutdown").invoke(null);
							} else {
								try {
									console.write((line + "\n").getBytes());
									console.flush();
								} catch (IOException e) {
									// the console's reader is gone: the line is dropped
								}
							}
						}
						console.close();
					} catch (Exception e) {
						System.err.println("JStartup control stopped: " + e);
					}
				}
			};
			control.setDaemon(true);
			control.start();
		}
	}

	/** The profile file as the launcher was given it; read once. */
	private static synchronized Properties profile() {
		if (profile == null) {
			Properties p = new Properties();
			File file = new File(System.getProperty("jstartup.profile", "instance.profile"));
			if (file.isFile()) {
				try (InputStream in = new FileInputStream(file)) {
					p.load(in);
				} catch (IOException e) {
					System.err.println("Cannot read profile " + file + ": " + e);
				}
			}
			profile = p;
		}
		return profile;
	}

	public static String getParam(String name) {
		if ("system/type".equals(name)) {
			// this launcher starts Java instances alone: it hands on no system type
			return null;
		}
		String value = profile().getProperty(name);
		return value == null ? null : value.trim();
	}

	public static String getParam(String name, String defaultValue) {
		String value = getParam(name);
		return value == null ? defaultValue : value;
	}

	/** The index of this node in the instance, or null when no launcher started this JVM as a node. */
	public static String getNodeIndex() {
		return System.getProperty("jstartup.nodeIndex");
	}

	public static synchronized byte getState() {
		return state;
	}

	public static synchronized void setState(byte newState) {
		state = newState;
	}

	public static synchronized void setClusterId(int id) {
		clusterId = id;
	}

	public static void setHttpPort(int port) {
		ShmAccessPoint.publish(16, port);
	}

	public static void setHttpsPort(int port) {
		ShmAccessPoint.publish(17, port);
	}

	public static void setP4Port(int port) {
		ShmAccessPoint.publish(32, port);
	}

	public static void setTelnetPort(int port) {
		ShmAccessPoint.publish(48, port);
	}

	public static String[] getJvmParams() {
		List<String> args = ManagementFactory.getRuntimeMXBean().getInputArguments();
		return args.toArray(new String[args.size()]);
	}

	public static long getProcessId() {
		return ProcessHandle.current().pid();
	}

	/** Run mode and action as the launcher was asked for them; null means a normal start. */
	public static String getRunMode() {
		return System.getProperty("jstartup.mode");
	}

	public static String getRunAction() {
		return System.getProperty("jstartup.action");
	}

	/** The launcher's control token; this stand-in runs no control service, so there is none. */
	public static String getKeyString() {
		return null;
	}

	/** The launcher writes a dump of all threads to its trace, headed by the reason. */
	public static void getThreadDump(String reason) {
		StringBuilder dump = new StringBuilder("Thread dump: ").append(reason).append('\n');
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			dump.append('"').append(e.getKey().getName()).append("\" ").append(e.getKey().getState()).append('\n');
			for (StackTraceElement frame : e.getValue()) {
				dump.append("\tat ").append(frame).append('\n');
			}
		}
		System.err.print(dump);
	}
}
