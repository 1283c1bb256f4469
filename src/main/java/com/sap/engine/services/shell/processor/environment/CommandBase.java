package com.sap.engine.services.shell.processor.environment;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.services.shell.processor.util.Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;

/**
 * The <code>CommandBase</code> class wraps the execution of the
 * <code>Command</code> object placed into the command context.
 *
 */
public class CommandBase {

	/**
	 * Name of the environment variable that switches echo mode; exec compares its value to VON
	 * ignoring case.
	 */
	public static String SECHO = "$ECHO"; // NOI18N
	public static String VON = "ON"; // NOI18N

	protected String name;
	protected InputStream in;
	protected OutputStream out;
	protected String[] args;

	/**
	 * The constructor takes a name of the command, the <code>InputStream</code>s and
	 * <code>OutputStream</code>, used to launch the command and a vector of arguments
	 * of the command.
	 * @param name Command name.
	 * @param in The input stream of the command.
	 * @param out The output stream of the command.
	 * @param args Options for the command.
	 */
	public CommandBase(String name, InputStream in, OutputStream out, Vector args) {
		// The argument vector is converted to a String array once here, so later changes to the
		// vector do not affect this command.
		this.name = name;
		this.in = in;
		this.out = out;
		this.args = Util.vectorToString(args);
	}

	/**
	 * Allows changing the input stream of the command.
	 * @param in The input stream of the command.
	 */
	public void setIn(InputStream in) {
		this.in = in;
	}

	/**
	 * Allows changing the output stream of the command.
	 * @param out The output stream of the command.
	 */
	public void setOut(OutputStream out) {
		this.out = out;
	}

	/**
	 * Launches the command with the environment specified as parameter.
	 * @param env The environment within which the command should run.
	 */
	public void exec(EnvironmentImpl env) {
		// A stream passed in at construction is owned by this object and is closed after the run;
		// one borrowed from the environment is left open.
		boolean inIsClosed = true;
		boolean outIsClosed = true;

		if (in == null) {
			in = env.getInputStream();
			inIsClosed = false;
		}
		if (out == null) {
			out = env.getOutputStream();
			outIsClosed = false;
		}

		// getVariable must not return null here, or this call throws before the command runs.
		boolean isEcho = env.getVariable(SECHO).equalsIgnoreCase(VON);

		if (isEcho) {
			String echo = name;
			// Echo line is the name followed by each argument with one space, e.g. "LS -a x" for
			// name LS and args {-a, x}.
			for (int i = 0; i < args.length; i++) {
				echo += " " + args[i]; // NOI18N
			}
			env.printMessage(echo);
		}

		// Lookup returns null both for an unknown name and for a command whose group is not
		// active, so both cases give the same error.
		Command command = env.getCommandContext().getCommand(name);
		try {
		if (command == null) {
			env.printError("Can't find command '" + name + "'."); // NOI18N
		} else {

  		// The context class loader is switched to the command's loader so classes it loads by name
  		// resolve against its own class path.
  		ClassLoader current = Thread.currentThread().getContextClassLoader();
  		Thread.currentThread().setContextClassLoader(command.getClass().getClassLoader());
  		try {
  		// A first argument of -?, -h or -help, in any case, prints the help text instead of
  		// running the command.
  		if ((args.length > 0) && (args[0].equalsIgnoreCase("-?") || args[0].equalsIgnoreCase("-h") || args[0].equalsIgnoreCase("-help")) ) { // NOI18N
  				PrintStream ps = new PrintStream(out, true);
  				ps.println(command.getHelpMessage());
  		}else{
  			command.exec(env, in, out, args);
  		}
  		} finally {
  		// The original class loader is restored even if the command throws.
  		Thread.currentThread().setContextClassLoader(current);
  		}
		}
		} finally {
		try {
			if (outIsClosed) {
				out.close();
			}
			if (inIsClosed) {
				in.close();
			}
		} catch (ThreadDeath td) {
		  throw td;
		} catch (Throwable ex) {
			env.printError(ex.getMessage());
		}
		}
	}
}
