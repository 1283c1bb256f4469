/*
 * Shell command that reads a Java properties file named by its single argument and hands all of
 * its key/value pairs to the environment's load method. Usage text goes to the output stream when
 * there is not exactly one argument or the argument is a help flag. An IOException while opening,
 * reading or closing the file is reported through the environment's printError with the exception
 * message.
 */
package com.sap.engine.services.shell.processor.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.shell.processor.environment.EnvironmentImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Properties;

public class LoadEnvCommand implements Command {

	public LoadEnvCommand() {
	}

	public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		EnvironmentImpl envImpl = (EnvironmentImpl)env;
		// Autoflush is on, so the usage text appears as soon as println returns.
		PrintWriter pw = new PrintWriter(os, true);
		if ((params.length == 1) && (!(params[0].equalsIgnoreCase("-?"))) &&
			(!(params[0].equalsIgnoreCase("-h"))) && (!(params[0].equalsIgnoreCase("-help")))) {

			try {
				File file = new File(params[0]);
				Properties props = new Properties();
				// The stream is closed even if load() throws. The error message is reported
				// through the environment, not through the output stream.
				FileInputStream envInput = new FileInputStream(file);
				try {
					props.load(envInput);
				} finally {
					envInput.close();
				}
				// Reached only after the whole file was read and closed; if reading fails, load is
				// never called.
				envImpl.load(props);
			} catch (IOException ioEx) {
				// A missing file throws FileNotFoundException, which is an IOException, so it is
				// reported here too.
				envImpl.printError(ioEx.getMessage());
			}
		} else {
			pw.println(getHelpMessage());
		}

	}

	public String getName() {
		return "LOADENV";
	}

	public String getGroup() {
		return "SYSTEM";
	}

	public String getHelpMessage() {
		return "Reads all properties from the specified file and loads them into the current shell environment.\n" +
			"Usage: LOADENV <fileName>\n" +
			"  <fileName> - The file where the properties are stored.\n";
	}

	/**
	 * @return an array of programs' names, for which these command is available.
	 */
	public String[] getSupportedShellProviderNames() {
		String[] names = {
			"ZalmeFenShell"
		};
		return names;
	}

}
