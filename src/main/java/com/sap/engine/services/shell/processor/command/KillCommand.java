/*
 * Shell command that asks the environment's process manager to stop the process whose ID is its
 * single argument, or else prints its usage text. It casts the environment to EnvironmentImpl, so
 * it works only with an environment of that type.
 */
package com.sap.engine.services.shell.processor.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.shell.processor.environment.EnvironmentImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class KillCommand implements Command {
	PrintStream ps;

	public KillCommand() {
	}

	public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		EnvironmentImpl envImpl = (EnvironmentImpl)env;
		PrintStream ps = new PrintStream(os);
		// Exactly one argument that is not -?, -h or -help (any case) is taken as the ID; zero or
		// several arguments print usage instead.
		if ((params.length == 1) && (!(params[0].equalsIgnoreCase("-?"))) &&
			(!(params[0].equalsIgnoreCase("-h"))) && (!(params[0].equalsIgnoreCase("-help")))) {
			// The ID string is passed unparsed, so any check of its form happens in the process
			// manager.
			envImpl.getProcessManager().killProcess(params[0]);
		} else {
			ps.println(getHelpMessage());
		}
	}

	public String getName() {
		return "KILL";
	}

	public String getGroup() {
		return "SYSTEM";
	}

	public String getHelpMessage() {
		return "Kills the process with the specified ID.\n" +
			"Usage: KILL <processID>\n" +
			"  <processID> - The ID of the process to be killed.\n";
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
