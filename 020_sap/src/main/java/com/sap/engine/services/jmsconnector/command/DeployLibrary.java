package com.sap.engine.services.jmsconnector.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.deploy.ContainerImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This class is used to ask the JMS Container to install a JMS Library
 * on J2EE Engine.
 */
public class DeployLibrary implements Command {
	private ContainerImpl jmsManager;

	/**
	 * Constructor method.
	 * 
	 * @param jmsManager the JMS Container.
	 */
	public DeployLibrary(ContainerImpl jmsManager) {
		this.jmsManager = jmsManager;
	}

	/**
	 * Get the name of the command.
	 * 
	 * @return the name of the command.
	 */
	public String getName() {
		return "deploy_jms_library";
	}

	/**
	 * Get the group of the command.
	 * 
	 * @return the group of the command.
	 */
	public String getGroup() {
		return "jmsconnector";
	}

	/**
	 * Executes the command.
	 * 
	 * @param env the shell environment for the command thread.
	 * @param in  the command's standard input.
	 * @param out the command's standard output.
	 * @param args the command's arguments.
	 */
	public void exec(Environment env, InputStream in, OutputStream out, String[] args) {
		PrintStream outPS = new PrintStream(out);
		if (args.length == 0 || args[0].equals("-h") || args[0].equals("-?") || args[0].equals("-help")) {
			outPS.println(getHelpMessage());
		} else {
			// The first argument is the library name and the rest are jar paths; with only a name
			// the jar array is empty.
			SerializableFile[] jars = new SerializableFile[args.length - 1];
			for (int i = 1; i < args.length; i++) {
				jars[i - 1] = new SerializableFile(args[i]);
			}
			try {
				// All jars are deployed in one call, so a single failure is reported once for the
				// whole library.
				jmsManager.deployJmsLibrary(args[0], jars);
			} catch (Exception e) {
				JMSConnectorResourceAccessor.location.traceThrowableT(100, "Error deploying library", e);
				outPS.println(e);
				e.printStackTrace(outPS);
			}
			outPS.println("Command exits.");
		}
	}

	/**
	 * Get the help message for the command.
	 * 
	 * @return the help message for the command.
	 */
	public String getHelpMessage() {
		return "\n" + "Registers a JMS library on J2EE Engine.\n\n"
				+ "Usage: DEPLOY_JMS_LIBRARY <libraryName><jarFiles>\n\n" + "Parameters:\n\n"
				+ "     <libraryName>  - an arbitrary name for the JMS library\n"
				+ "     <jarFiles>     - archive file(s) that contains the classes of the JMS library\n";
	}

	/**
     * Returns the supported providers for this command.
     * 
     * @return list of the supported shell providers.
     */
	public String[] getSupportedShellProviderNames() {
		return new String[] {"ZalmeFenShell"};
	}
}
