/*
 * Base for shell commands in the webdynpro group. exec wraps the output stream in a PrintStream,
 * checks the arguments and then calls the subclass's action.
 */
package com.sap.engine.services.webdynpro.commands;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.webdynpro.WebDynproRuntimeServiceImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class WDCommand implements Command {

	private static final String WD_COMMANDS_GROUP = "webdynpro";

	private static final String SUPPORTED_SHELL_PROVIDER = "ZalmeFenShell";

	private boolean hasArguments;

	private WebDynproRuntimeServiceImpl wdService;

	protected WDCommand(WebDynproRuntimeServiceImpl wdService,
			boolean hasArguments) {
		this.wdService = wdService;
		this.hasArguments = hasArguments;
	}

	public abstract String getName();

	public void exec(Environment environment, InputStream inputstream,
			OutputStream outputstream, String[] args) {
		PrintStream out = new PrintStream(outputstream);
		// With arguments required, a missing argument or -?, -h or -help prints help; otherwise
		// args[0], trimmed, must name a Web Dynpro application or be "*".
		if (hasArguments) {
			if ((args.length < 1)
					|| (args[0].equals("-?"))
					|| (args[0].equalsIgnoreCase("-h") || (args[0]
							.equalsIgnoreCase("-help")))) {
				out.println(this.getHelpMessage());
				return;
			}
			String appName = args[0].trim();
			// check if there is such Web Dynpro application
			if (!(getService().isWebDynproApplication(appName) || appName
					.equalsIgnoreCase("*"))) {
				out.println();
				out.println("There is no Web Dynpro application with name "
						+ appName + ".");
				out.println();
			} else {
				action(appName, out, inputstream);
			}
		} else {
			// A command without arguments prints help if any argument is given, and otherwise
			// calls action with a null application name.
			if (args.length > 0) {
				out.println(this.getHelpMessage());
				return;
			}
			action(null, out, inputstream);
		}
	}

	public abstract String getHelpMessage();

	public String getGroup() {
		return WDCommand.WD_COMMANDS_GROUP;
	}

	public String[] getSupportedShellProviderNames() {
		return new String[] { SUPPORTED_SHELL_PROVIDER };
	}

	public abstract void action(String appName, PrintStream out,
			InputStream in);

	WebDynproRuntimeServiceImpl getService() {
		return this.wdService;
	}
}
