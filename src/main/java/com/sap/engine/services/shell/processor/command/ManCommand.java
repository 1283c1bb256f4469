/*
 * Shell command that prints help. With no arguments it lists the commands of each activated group;
 * with -g it lists activated and deactivated groups, or the commands of one named group; with a
 * command name it prints that command's own help message. The command context taken from the
 * environment supplies groups, command names and lookups. Name lists are sorted and laid out by
 * Util.stringFormater, with a width read from the $MAX_COLUMN variable. Most fields are reassigned
 * on every exec.
 */
package com.sap.engine.services.shell.processor.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.shell.processor.common.CommandContextInterface;
import com.sap.engine.services.shell.processor.environment.EnvironmentImpl;
import com.sap.engine.services.shell.processor.util.Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This command display the usage of given command.
 */

public class ManCommand implements Command {

	public static final String MAX_COLUMN = "$MAX_COLUMN";
	public static final int DEFAULT_COLUMN = 80;
	public static int DEFAULT_SIZE = 15;
	private int screenSize;

	private PrintStream writer, errorStream;
	private Command command;
	private EnvironmentImpl envImpl;
	private CommandContextInterface commandContext;

	public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		try {
			// parseInt throws NumberFormatException for null as well as for non-digits, so an
			// unset or non-numeric variable gives a width of 80.
			screenSize = Integer.parseInt(env.getVariable(MAX_COLUMN));
		} catch (NumberFormatException nfEx) {
			screenSize = DEFAULT_COLUMN;
		}

		// The cast requires the environment to be an EnvironmentImpl.
		envImpl = (EnvironmentImpl) env;
		commandContext = envImpl.getCommandContext();
		writer = new PrintStream(os);
		errorStream = new PrintStream(envImpl.getErrorStream());

		if (params.length == 0) {
			printAllCommands(env, writer);
		} else if ((params[0].equals("-?")) || (params[0].toUpperCase().equals("-H")) || (params[0].toUpperCase().equals("-HELP"))) {
			writer.println(getHelpMessage());
		} else if (params[0].equalsIgnoreCase("-g")) {
			if (params.length == 1) {
				// outputs available groups
				writer.println("**** Activated groups ****");
				String[] act = commandContext.getActivatedGroups();
				String[] groups = commandContext.getGroups();
				// Counts the groups left after removing activated ones and sizes the deactivated
				// array; an activated name that is not among the groups does not lower it.
				int groupsLength = groups.length;

				// removes every activated group from the list of all groups
				for (int i = 0; i < act.length; i++) {
					for (int j = 0; j < groups.length; j++) {
						if (act[i].equals(groups[j])) {
							// A null marks the entry for the second loop to skip. Example: groups
							// {A,B,C} with B activated become {A,null,C}, and groupsLength drops
							// to 2.
							groups[j] = null;
							groupsLength--;
							break;
						}
					}
				}

				// setting the activated groups in inpropriet format
				Arrays.sort(act);
				Util.stringFormater(act, screenSize, DEFAULT_SIZE, writer);

				// setting the not activated groups
				boolean first = true;
				// The act variable is reused to hold the deactivated groups collected below.
				act = new String[groupsLength];
				int j = 0;
				for (int i = 0; i < groups.length; i++) {
					if (groups[i] != null) {
						// The header appears only when a deactivated group exists, but the
						// formatter below still runs, even on an empty array.
						if (first) {
							first = false;
							writer.println("**** Deactivated groups ****");
						}
						act[j++] = groups[i];
					}
				}

				// setting the deactivated groups in inpropriet format
				Arrays.sort(act);
				Util.stringFormater(act, screenSize, DEFAULT_SIZE, writer);
			} else if (params.length == 2) {
				Enumeration enumeration = commandContext.keys(params[1]);

				// keys returns null for an unknown group name, and that case is reported below.
				if (enumeration != null) {
					Vector vec = new Vector();
					// looks throw the vec for every command in the given grip
					while (enumeration.hasMoreElements()) {
						vec.add(enumeration.nextElement());
					}
					String[] str = new String[vec.size()];
					vec.toArray(str);
					// printout the commands for a given group
					Arrays.sort(str);
					Util.stringFormater(str, screenSize, DEFAULT_SIZE, writer);
				} else {
					errorStream.println("The group " + params[1] + " doesn't exists!");
				}
			} else {
				// MAN -g with bade parameters....
				errorStream.println(getHelpMessage());
			}
		} else if (params.length == 1) {
			// display the help information for a specified command
			// first check is the command a valid one...
			command = envImpl.getCommandContext().getCommand(params[0]);
			// getCommand returns null when no command has this name.
			if (command == null) {
				errorStream.println("\nThe command '" + params[0] + "' is not found.");
			} else {
				writer.println(command.getHelpMessage());
			}
		} else {
			// no valid parameters...display help for this command
			errorStream.println(getHelpMessage());
		}
	}

	/**
	 * Groups are sorted, so sections print in alphabetical order. One keys vector is cleared and
	 * refilled for each group.
	 */
	private void printAllCommands(Environment env, PrintStream writer) {
		Vector keys = new Vector();
		String[] groups = commandContext.getActivatedGroups();
		Arrays.sort(groups);
		for (int i = 0; i < groups.length; i++) {
			try {
				Enumeration enumeration = commandContext.keys(groups[i]);
				keys.clear();

				while (enumeration.hasMoreElements()) {
					keys.add(enumeration.nextElement());
				}

				// Groups with no commands get no section header.
				if (keys.size() != 0) {

					String[] commands = new String[keys.size()];
					keys.toArray(commands);

					Arrays.sort(commands);

					writer.println();
					writer.println("***** " + groups[i] + " *****");
					Util.stringFormater(commands, screenSize, DEFAULT_SIZE, writer);
				}
			} catch (Exception e) {}
		}
	}

	public String getName() {
		return "MAN";
	}

	public String getGroup() {
		return "SYSTEM";
	}

	public String getHelpMessage() {
		return "This command displays a help message for the specified command. If no parameters are specified this command " +
			"displays all activated commands.\n" +
			"Usage: MAN [parameter] [groupName] [commandName]\n" +
			"Parameters:\n" +
			"  -g            - If no other parameters are specified, displays all activated and deactivated groups of commands. " +
			"If [groupName] is specified, displays all commands in the group.\n" +
			"  [groupName]   - specifies the group name.\n" +
			"  [commandName] - the name of the command.\n";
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
