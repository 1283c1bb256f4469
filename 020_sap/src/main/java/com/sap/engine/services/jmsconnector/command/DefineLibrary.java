package com.sap.engine.services.jmsconnector.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.deploy.ContainerImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This class is used to register a JMS Library previously
 * deployed on J2EE Engine.
 */
public class DefineLibrary implements Command {
	private ContainerImpl jmsManager;

	/**
	 * Constructor method.
	 * 
	 * @param jmsManager the JMS Container.
	 */
	public DefineLibrary(ContainerImpl jmsManager) {
		this.jmsManager = jmsManager;
	}

	/**
	 * Get the name of the command.
	 * 
	 * @return the name of the command.
	 */
	public String getName() {
		return "define_jms_library";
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
		// No arguments or a help flag as the first argument only prints help; a help flag in a
		// later position is taken as a library name.
		if (args.length == 0 || args[0].equals("-h") || args[0].equals("-?") || args[0].equals("-help")) {
			outPS.println(getHelpMessage());
		} else {
			// Each name is defined on its own, so one failure is reported and the rest are still
			// tried.
			for (int i = 0; i < args.length; i++) {
				try {
					jmsManager.defineJmsLibrary(args[i]);
				} catch (Exception e) {
					// The failure is both traced and printed to the shell so the operator sees it
					// without the trace file.
					JMSConnectorResourceAccessor.location.traceThrowableT(100, "Error defining library", e);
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
		return "\n" + "Registers a previously deployed library as a JMS library.\n\n"
				+ "Usage: DEFINE_JMS_LIBRARY <libraryNames>\n\n" + "Parameters:\n\n"
				+ "     <libraryNames>     - the names of one or more libraries that you want to register as JMS libraries\n";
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
