package com.sap.engine.interfaces.shell;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The Execution Environment is an interface that allows access to the streams and the context of the shell.
 * The methods in this interface serve especially the communication between provider and command.
 */
public interface Environment {
	
	/**
	 * Returns the input stream of the shell.
	 * @return the input stream of the shell
	 */
	 InputStream getInputStream();
	
	/**
	 * Returns the main output stream of the shell.
	 * @return the output stream of the shell
	 */
	 OutputStream getOutputStream();
	
	/** 
	 * Returns the error OutputStream of the shell.
	 * @return the error stream of the shell
	 */
	 OutputStream getErrorStream();
	
	/**
	 * Returns the environment variable represented by the key parameter.
	 * @param key the provided key
	 * @return the associated value or null if such doesn't exist
	 */
	 String getVariable(String key);
	
	/**
	 * Get the context of the Environment.
	 * @return the context object
	 */
	 Object getContext();
	
	/**
	 * Checks if the environment is remote or not.
	 * @return true if the environment is remote, false otherwise
	 */
	 boolean isRemote();
}
