package com.sap.engine.services.jmsconnector.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.jmsconnector.deploy.ContainerImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This class is used to remove a JMS library previously deployed on J2EE Engine.
 */
public class UndeployLibrary implements Command {
	private ContainerImpl jmsManager;

	/**
	 * Constructor method.
	 * 
	 * @param jmsManager the JMS Container.
	 */
	public UndeployLibrary(ContainerImpl jmsManager) {
		this.jmsManager = jmsManager;
	}

	/**
	 * Get the name of the command.
	 * 
	 * @return the name of the command.
	 */
	public String getName() {
		return "undeploy_jms_library";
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
			// Each library is removed on its own; a failure is printed but not traced.
			for (int i = 0; i < args.length; i++) {
				try {
					jmsManager.undeployJmsLibrary(args[i]);
					// Printed only after the library was removed without an exception.
					outPS.println(args[i] + " unregistered.");
				} catch (Exception e) {
					outPS.println("Can not undeploy " + args[i]);
					outPS.println(e);
					e.printStackTrace(outPS);
				}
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
		return "\n" + "Removes completely a JMS library previously deployed on J2EE Engine.\n\n"
					+ "Usage: UNDEPLOY_JMS_LIBRARY <libraryNames>\n\n" 
					+ "Parameters:\n\n"
					+ "     <libraryNames>     - the names of the JMS libraries to be unregistered\n";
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
