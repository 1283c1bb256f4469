package com.sap.engine.interfaces.shell;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * This interface is used to define shell commands that can be combined with each other using pipes. 
 * This interface MUST be implemented by all shell commands.
 */
public interface Command {
	
	/**
	 * The exec method defines the executed shell command.
	 * @param env the Environment object delivers the streams and other environment properties
	 * @param in the InputStream serves as input for the executed command
	 * @param out the OutputStream serves as output for the executed command
	 * @param args additional arguments for the command
	 */
	 void exec(Environment env, InputStream in, OutputStream out, String[] args);
	
	/**
	 * Returns the name of the executed command.
	 * @return the executed command
	 */
	 String getName();
	
	/**
	 * Returns the name of the group where the command is defined.
	 * @return the group name
	 */
	 String getGroup();
	
	/**
	 * Returns an array of the names of the shell providers that support the command.
	 * @return Array of shell provider names
	 */
	 String[] getSupportedShellProviderNames();
	
	/**
	 * Returns the help message for the command.
	 * @return the help message
	 */
	 String getHelpMessage();
}
