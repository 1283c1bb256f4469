package com.sap.engine.services.jmsconnector.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.deploy.ContainerImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This class is used to remove a library from the list of registered JMS libraries.
 */
public class UndefineLibrary implements Command {
	private ContainerImpl jmsManager;

	/**
	 * Constructor method.
	 * 
	 * @param jmsManager the JMS Container.
	 */
	public UndefineLibrary(ContainerImpl jmsManager) {
		this.jmsManager = jmsManager;
	}

	/**
	 * Get the name of the command.
	 * 
	 * @return the name of the command.
	 */
	public String getName() {
		return "undefine_jms_library";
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
			// Each library is undefined on its own, so one failure does not stop the rest.
			for (int i = 0; i < args.length; i++) {
				try {
					jmsManager.undefineJmsLibrary(args[i]);
				} catch (Exception e) {
					// Traced as well as printed, as in the other library commands.
					JMSConnectorResourceAccessor.location.traceThrowableT(100, "Error undefining library", e);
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
		return "\n" + "Removes a library from the list of registered JMS libraries.\n\n"
				+ "Usage: UNDEFINE_JMS_LIBRARY <libraryNames>\n\n" + "Parameters:\n\n"
				+ "     <libraryNames>    - the names of one or more JMS libraries that you want to unregister\n";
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
