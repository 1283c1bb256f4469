/*
 * Implements the LOG_CREATE shell command. It builds a new log controller, log destination or
 * formatter from answers typed on the input stream and hands the result to the logging service.
 * exec checks the arguments and rejects a name that LogConfigurator already reports as existing,
 * then calls one of the static acquire methods. Those methods print prompts and read one line per
 * prompt from a single shared BufferedReader. Controllers nest destination prompts, and
 * destinations nest formatter and filter prompts. The descriptors are gathered into one
 * LogConfiguration, and a final Y/N answer decides whether it is only applied or also stored.
 * Input must arrive in exactly the order the prompts are printed, because each read consumes the
 * next line.
 */
package com.sap.engine.services.log_configurator.admin.shell;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;
import com.sap.engine.lib.util.Set;
import com.sap.engine.services.log_configurator.admin.LogConfigurator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The only instance state is the LogConfigurator reference; the acquire helpers are static and
 * receive the reader, the output stream and the configurator as parameters.
 */
public final class LogCreateCommand implements Command
{
	/**
	 * Name of this command.
	 */
	public static final String COMMAND_NAME = "LOG_CREATE";
	
	/**
	 * Group of this command.
	 */
	public static final String COMMAND_GROUP = "LOG";
	
	/**
	 * Help message for this command.
	 */
	public static final String HELP_MESSAGE = "\n" +
"Creates and registers new objects into the logging service.\n\n" +
"Usage: LOG_CREATE [-? | -H]  [-C | -D | -F OID]\n\n" +
"  -? | -H          Displays this Help Message.\n" +
"  -C | -D | -F     Specifies the type of the object that is going\n" +
"                   to be created as log(C)ontroler, log (D)estination\n" +
"                   or (F)ormatter respectively.\n" +
"  OID              ID of the object that is going to be created.\n" +
"\n" +
"The OID identifier must represent a unique Name for the logging service.\n" +
"One can use the LOG_LIST command to obtain information about the existing\n" +
"objects. To change the settings of this newly created object later one is\n" +
"entitled to use the LOG_EDIT command.\n" +
"";

	/**
	 * Predefined SAP Log Formatters.
	 */
	public static final String SAP_LOG_FORMATTERS = "ListFormatter, TraceFormatter, XMLFormatter";
	
	/**
	 * Predefined SAP Log Destinations.
	 */
	public static final String SAP_LOG_DESTINATIONS = "ConsoleLog, FileLog";
	
	/**
	 * Predefined SAP Log Severities.
	 */
	public static final String SAP_LOG_SEVERITIES = "ALL, DEBUG, PATH, INFO, WARNING, ERROR, FATAL, MIN, MAX, GROUP, NONE";
	
	/**
	 * Specifies a public log association.
	 */
	public static final String ASSOCIATION_TYPE_PUBLIC = "LOG";
	
	/**
	 * Specifies a private log association.
	 */
	public static final String ASSOCIATION_TYPE_PRIVATE = "PRIVATE_LOG";
	
	/**
	 * Specifies a local log association.
	 */
	public static final String ASSOCIATION_TYPE_LOCAL = "LOCAL_LOG";
	
	/**
	 * Reference to the actual implementation.
	 */
	private LogConfigurator logConfigurator = null;
		
	/**
	 * Constructs a handler for the
	 * LOG_CREATE command.
	 */
	public LogCreateCommand(final LogConfigurator logConfigurator)
	{
		// The reference is kept as given, without a null check; it is dereferenced only on the
		// two-argument path of exec.
		this.logConfigurator = logConfigurator;
	}
	
	/**
	 * Retrieves the name of this command.
	 * 
	 * @return Name of this command.
	 */
	public String getName()
	{
		return COMMAND_NAME;
	}
	
	/**
	 * Retrieves the group of this command.
	 * 
	 * @return Group of this command.
	 */
	public String getGroup()
	{
		return COMMAND_GROUP;
	}
	
	/**
	 * Retrieves the help message for this command.
	 * 
	 * @return Help message for this command.
	 */
	public String getHelpMessage()
	{
		return HELP_MESSAGE;
	}
	
	/**
	 * Retrieves the names of the supported shell providers.
	 * 
	 * @return Null by default.
	 */
	public String[] getSupportedShellProviderNames()
	{
		return null;
	}
	
	/**
	 * Executes the command.
	 * 
	 * Usage: LOG_CREATE [-? | -H]  [-C | -D | -F OID]
	 * 
	 *   -? | -H          Displays a Help Message.
	 *   -C | -D | -F     Specifies the type of the object that is going
	 *                    to be created as log (C)ontroler, log (D)estination
	 *                    or (F)ormatter respectively.
	 *   OID              ID of the object that is going to be created.
	 */
	public void exec(Environment env, InputStream inputStream, OutputStream outputStream, String[] params)
	{
		// Auto-flush is enabled so each prompt reaches the client before the next blocking
		// readLine; without it, a prompt could sit in the buffer while the command waits for its
		// answer.
		PrintStream _outputStream = new PrintStream(outputStream, true);
		PrintStream _errorStream = new PrintStream(env.getErrorStream(), true);

		// One argument can only request help or report a misuse, and two arguments create an
		// object; any other count falls to the default branch. A null params array throws
		// NullPointerException here, outside the try block.
		switch (params.length)
		{
			case 1:
				// Upper-casing makes the flags case-insensitive, so "-h" becomes "-H" and prints
				// help, while error messages still echo the original params[0].
				String argument = params[0].toUpperCase();
				
				if (!argument.equals("-?") && !argument.equals("-H"))
				{
					// A type flag without an OID is reported as a missing argument rather than an
					// incorrect one.
					if (argument.equals("-C") || argument.equals("-D") || argument.equals("-F"))
					{
						_errorStream.println();
						_errorStream.println("Required argument is missing !!!");
						_errorStream.println("Use: LOG_CREATE -? for Help.");
						_errorStream.println();
					}
					else
					{
						_errorStream.println();
						_errorStream.println("LOG_CREATE command is used with incorrect argument: " + params[0] + " !!!");
						_errorStream.println("Use: LOG_CREATE -? for Help.");
						_errorStream.println();
					}
				}
				else
				{
					_outputStream.println(HELP_MESSAGE);
				}
				
				break;

			case 2:
				
				try
				{
					// The variable declared under case 1 is in scope here, but it is not
					// initialised when control jumps straight to case 2, so it must be assigned
					// again.
					argument = params[0].toUpperCase();
					// Every descriptor produced below is added to this one configuration, so the
					// service receives the new object together with the named objects it refers
					// to.
					LogConfiguration logConfig = new LogConfiguration();
					// A single buffered reader is shared by every nested prompt, because a second
					// reader over the same stream could buffer ahead and swallow lines meant for
					// later questions.
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
					
					if (argument.equals("-C"))
					{
						// The duplicate check runs before any prompt, so a taken name ends the
						// command without reading input.
						if (this.logConfigurator.existsLogController(params[1]))
						{
							_errorStream.println();
							_errorStream.println("A log controller with name \"" + params[1] + "\" already exists !!!");
							_errorStream.println("Use LOG_EDIT command to adjust this object,");
							_errorStream.println("or type \"LOG_CREATE -?\" for help on this command.");
							_errorStream.println();
							return;
						}
						
						LogControllerDescriptor logController =
							acquireLogController(bufferedReader, _outputStream, this.logConfigurator, params[1]);
						
						// The keys of the controller's destination association are the destination
						// descriptors collected in acquireLogController, copied into a typed array
						// for the loop below.
						LogDestinationDescriptor[] logDescriptors = (LogDestinationDescriptor[])
							logController.getAssociatedDestinations().getAllKeys(new LogDestinationDescriptor[0], 0);
						
						// Each destination chosen for the controller, including one reused from
						// the service, contributes its named formatter and itself to the
						// configuration, next to the controller.
						for (int i = logDescriptors.length; --i >= 0; )
						{
							LogFormatterDescriptor logFormatter = logDescriptors[i].getFormatter();
							
							// take the formatter into account only
							// if it is not an embedded one.
							if (logFormatter != null && logFormatter.getName() != null)
							{
								logConfig.addLogFormatter(logFormatter);
							}
							
							// take the log destination into account only
							// if it is not an embedded one.
							if (logDescriptors[i].getName() != null)
							{
								logConfig.addLogDestination(logDescriptors[i]);
							}
						}
						
						logConfig.addLogController(logController);
					}
					else if (argument.equals("-D"))
					{
						// Destinations are checked with existsLog, the same lookup family that
						// acquireLogDestination later uses through getLogDescriptor.
						if (this.logConfigurator.existsLog(params[1]))
						{
							_errorStream.println();
							_errorStream.println("A log destination with name \"" + params[1] + "\" already exists !!!");
							_errorStream.println("Use LOG_EDIT command to adjust this object,");
							_errorStream.println("or type \"LOG_CREATE -?\" for help on this command.");
							_errorStream.println();
							return;
						}
						
						LogDestinationDescriptor logDescriptor =
							acquireLogDestination(bufferedReader, _outputStream, this.logConfigurator, params[1]);
						
						// The formatter is null when the user did not answer Y to the formatter
						// question.
						LogFormatterDescriptor logFormatter = logDescriptor.getFormatter();
						
						// take the formatter into account only
						// if it is not an embedded one.
						if (logFormatter != null && logFormatter.getName() != null)
						{
							logConfig.addLogFormatter(logFormatter);
						}
						
						// The destination is added even if it has no name, because it is the
						// object being created, not an embedded one.
						logConfig.addLogDestination(logDescriptor);
					}
					else if (argument.equals("-F"))
					{
						if (this.logConfigurator.existsFormatter(params[1]))
						{
							_errorStream.println();
							_errorStream.println("A formatter with name \"" + params[1] + "\" already exists !!!");
							_errorStream.println("Use LOG_EDIT command to adjust this object,");
							_errorStream.println("or type \"LOG_CREATE -?\" for help on this command.");
							_errorStream.println();
							return;
						}
						
						// The OID is passed as the name, so the formatter is named and no name
						// prompt appears.
						logConfig.addLogFormatter(
							acquireLogFormatter(bufferedReader, _outputStream, this.logConfigurator, params[1]));
					}
					else
					{
						_errorStream.println();
						_errorStream.println("LOG_CREATE command is used with incorrect argument: " + params[0] + " !!!");
						_errorStream.println("Use: LOG_CREATE -? for Help.");
						_errorStream.println();
						return;
					}
					
					_outputStream.println();
					_outputStream.println("Store this configuration for future use ? (Y/N)");
					_outputStream.println();
					
					// Only "n" or "N" skips storing; any other answer, including an empty line,
					// applies and stores. If the stream ends here, readLine returns null and the
					// resulting NullPointerException is reported by the catch below.
					if (bufferedReader.readLine().trim().equalsIgnoreCase("n"))
					{
						this.logConfigurator.applyConfiguration(logConfig);
					}
					else
					{
						this.logConfigurator.applyAndStoreConfiguration(logConfig);
					}
					
					_outputStream.println();
					_outputStream.println("The operation completed successfully.");
					_outputStream.println();
				}
				catch (Exception exc)
				{
					_errorStream.println();
					_errorStream.println("  The following Exception has occurred: " + exc.toString());
					_errorStream.println();
				}
				
				break;
				
			// Reached for zero arguments or more than two.
			default:
				_errorStream.println();
				_errorStream.println("LOG_CREATE command is used with incorrect number of arguments !!!");
				_errorStream.println("Use: LOG_CREATE -? for Help.");
				_errorStream.println();
				break;
		}
	}

	/**
	 * Acquires a new log formatter.
	 */
	static LogFormatterDescriptor acquireLogFormatter(
		BufferedReader bufferedReader, PrintStream printStream,
		LogConfigurator logConfigurator, String name)
		throws IOException
	{
		final LogFormatterDescriptor formatter = new LogFormatterDescriptor();
		
		// A null name means a nested call from the destination prompts, so the name is asked for;
		// exec passes the OID directly.
		if (name == null)
		{
			printStream.println();
			printStream.println("Please type a name for the formatter. You may use any of the existing,");
			printStream.println("provide one of your own, or none for an anonymous formatter.");
			printStream.println();
			
			name = bufferedReader.readLine().trim();
		}
		
		// An empty name leaves the descriptor unnamed, which makes it the embedded kind that
		// exec's getName() != null checks leave out of the configuration.
		if (!name.equals(""))
		{
			formatter.setName(name);
		}
		
		// When the service already knows this name, that descriptor is returned and the new one is
		// discarded, so no type or pattern prompts follow.
		final LogFormatterDescriptor existingFormatter = logConfigurator.getFormatterDescriptor(name);
		
		if (existingFormatter != null)
		{
			return existingFormatter;
		}
		
		String attrib = null;
		
		printStream.println();
		printStream.println("Please enter the type of the formatter. You may use any of the following:");
		printStream.println("  " + SAP_LOG_FORMATTERS);
		printStream.println("or provide a fully qualified class name of your own.");
		printStream.println();
		
		// The type is stored exactly as typed; a short name or a class name is not checked here.
		attrib = bufferedReader.readLine().trim();
		formatter.setType(attrib);
		
		// The match is case-sensitive: "TraceFormatter" asks for a pattern, while "traceformatter"
		// skips that prompt.
		if (attrib.equals("TraceFormatter"))
		{
			printStream.println();
			printStream.println("Please type a pattern for the formatter, if necessary,");
			printStream.println("or simply press Enter to try using the defaults.");
			printStream.println();
			
			attrib = bufferedReader.readLine().trim();
			
			// An empty line leaves the pattern unset so the defaults apply.
			if (!attrib.equals(""))
			{
				formatter.setPattern(attrib);
			}
		}
		
		return formatter;
	}
	
	/**
	 * Acquires a new log destination.
	 */
	static LogDestinationDescriptor acquireLogDestination(
		BufferedReader bufferedReader, PrintStream printStream,
		LogConfigurator logConfigurator, String name)
		throws IOException
	{
		final LogDestinationDescriptor destination = new LogDestinationDescriptor();
		
		// As with formatters, a null name triggers a prompt, and an empty answer gives an
		// anonymous destination.
		if (name == null)
		{
			printStream.println();
			printStream.println("Please type a name for the log destination. You may use any of the existing,");
			printStream.println("provide one of your own, or none for an anonymous destination.");
			printStream.println();
			
			name = bufferedReader.readLine().trim();
		}
		
		if (!name.equals(""))
		{
			destination.setName(name);
		}
		
		// Reusing an existing destination returns immediately and skips every later prompt,
		// including its formatter and filters.
		final LogDestinationDescriptor existingDestination = logConfigurator.getLogDescriptor(name);
		
		if (existingDestination != null)
		{
			return existingDestination;
		}
		
		String attrib = null;
		
		printStream.println();
		printStream.println("Please enter the type of the destination. You may use any of the following:");
		printStream.println("  " + SAP_LOG_DESTINATIONS);
		printStream.println("or provide a fully qualified class name of your own.");
		printStream.println();
		
		attrib = bufferedReader.readLine().trim();
		destination.setType(attrib);
			
		// The three file prompts appear only for the exact, case-sensitive type "FileLog".
		if (attrib.equals("FileLog"))
		{
			printStream.println();
			printStream.println("Please type a file pattern for the destination.");
			printStream.println();
			
			// Unlike the other answers, the pattern is stored untrimmed, and an empty line is
			// accepted as the pattern.
			destination.setPattern(bufferedReader.readLine());
			
			printStream.println();
			printStream.println("Please type a file length limit (in bytes), if necessary,");
			printStream.println("or simply press Enter to try using the defaults. The file length");
			printStream.println("limit works only in conjunction with a file count limit.");
			printStream.println();
			
			attrib = bufferedReader.readLine().trim();
			
			if (!attrib.equals(""))
			{
				// Integer.parseInt turns "1048576" into a limit of 1048576 bytes; a value such as
				// "1M" throws NumberFormatException, which ends the whole command through exec's
				// catch.
				destination.setLimit(Integer.parseInt(attrib));
			}
			
			printStream.println();
			printStream.println("Please type a file count limit, if necessary,");
			printStream.println("or simply press Enter to try using the defaults. The file count");
			printStream.println("limit works only in conjunction with a file length limit.");
			printStream.println();
			
			attrib = bufferedReader.readLine().trim();
			
			if (!attrib.equals(""))
			{
				// The count is parsed the same way, so a non-numeric answer also aborts the
				// command.
				destination.setCount(Integer.parseInt(attrib));
			}
		}
		
		printStream.println();
		printStream.println("Please type an encoding for the destination, if necessary,");
		printStream.println("or simply press Enter to try using the defaults.");
		printStream.println();

		attrib = bufferedReader.readLine().trim();
		
		if (!attrib.equals(""))
		{
			destination.setEncoding(attrib);
		}

		printStream.println();
		printStream.println("Please type an effective severity for the destination, if necessary,");
		printStream.println("or simply press Enter to try using the defaults. The severity should");
		printStream.println("be any of the following strings:");
		printStream.println("  " + SAP_LOG_SEVERITIES);
		printStream.println();

		attrib = bufferedReader.readLine().trim();
		
		if (!attrib.equals(""))
		{
			// The severity text is passed on without checking it against the listed names.
			destination.setEffectiveSeverity(attrib);
		}

		printStream.println();
		printStream.println("Specify formatter for the destination ? (Y/N)");
		printStream.println();
		
		// Only "y" or "Y" opens the nested formatter prompts; the formatter is then named,
		// anonymous, or an existing one found by name.
		if (bufferedReader.readLine().trim().equalsIgnoreCase("y"))
		{
			destination.setFormatter(acquireLogFormatter(bufferedReader, printStream, logConfigurator, null));
		}
		
		// The filter prompt comes last for every newly built destination.
		destination.addFilters(acquireLogFilters(bufferedReader, printStream));
		
		return destination;
	}
	
	/**
	 * Acquires a new log controller.
	 */
	static LogControllerDescriptor acquireLogController(
		BufferedReader bufferedReader, PrintStream printStream,
		LogConfigurator logConfigurator, String name)
		throws IOException
	{
		LogControllerDescriptor controller = new LogControllerDescriptor();
		
		// The controller always takes the name given by the caller; there is no name prompt and no
		// reuse lookup, unlike destinations and formatters.
		controller.setName(name);
		
		String attrib = null;
		
		printStream.println();
		printStream.println("Please type a ResourceBundle name for the controller, if necessary,");
		printStream.println("or simply press Enter to try using the defaults.");
		printStream.println();
		
		attrib = bufferedReader.readLine().trim();
		
		if (!attrib.equals(""))
		{
			// The bundle name is stored only when one is typed; otherwise the descriptor keeps its
			// own default.
			controller.setBundleName(attrib);
		}
		
		printStream.println();
		printStream.println("Please type a minimum severity for the controller, if necessary,");
		printStream.println("or simply press Enter to try using the defaults. The severity should");
		printStream.println("be any of the following strings:");
		printStream.println("  " + SAP_LOG_SEVERITIES);
		printStream.println();
		
		attrib = bufferedReader.readLine().trim();
		
		if (!attrib.equals(""))
		{
			// Minimum, maximum and effective severities are each optional and stored unchecked;
			// their relative order is not enforced here.
			controller.setMinSeverity(attrib);
		}
		
		printStream.println();
		printStream.println("Please type a maximum severity for the controller, if necessary,");
		printStream.println("or simply press Enter to try using the defaults. The severity should");
		printStream.println("be any of the following strings:");
		printStream.println("  " + SAP_LOG_SEVERITIES);
		printStream.println();
		
		attrib = bufferedReader.readLine().trim();
		
		if (!attrib.equals(""))
		{
			controller.setMaxSeverity(attrib);
		}
		
		printStream.println();
		printStream.println("Please type an effective severity for the controller, if necessary,");
		printStream.println("or simply press Enter to try using the defaults. The severity should");
		printStream.println("be any of the following strings:");
		printStream.println("  " + SAP_LOG_SEVERITIES);
		printStream.println();
		
		attrib = bufferedReader.readLine().trim();
		
		if (!attrib.equals(""))
		{
			controller.setEffectiveSeverity(attrib);
		}
		
		printStream.println();
		printStream.println("Allow Database logging for the controller ? (Y/N)");
		printStream.println();
		
		// Only "n" or "N" turns database logging off; any other answer leaves the descriptor's
		// default unchanged.
		if (bufferedReader.readLine().trim().equalsIgnoreCase("n"))
		{
			controller.setDBLog(false);
		}
		
		printStream.println();
		printStream.println("Specify log destination(s) for the controller ? (Y/N)");
		printStream.println();
		
		// The first read answers the "Specify log destination(s)" question and each later read
		// answers "Add another"; any answer other than y or Y ends the loop.
		while (bufferedReader.readLine().trim().equalsIgnoreCase("y"))
		{
			printStream.println();
			printStream.println("Please specify the association type for the destination to be applied.");
			printStream.println("It should be any of the following strings:");
			printStream.println("  " +
				ASSOCIATION_TYPE_PUBLIC + ", " +
				ASSOCIATION_TYPE_PRIVATE + ", " +
				ASSOCIATION_TYPE_LOCAL);
			printStream.println();
			
			attrib = bufferedReader.readLine().trim();
			
			// association type codes: 0 = public, 1 = private, 2 = local
			byte type = -1;
			
			// The match ignores case, so "private_log" gives type 1 and "log" gives type 0.
			if (attrib.equalsIgnoreCase(ASSOCIATION_TYPE_PUBLIC))
			{
				type = 0;
			}
			else if (attrib.equalsIgnoreCase(ASSOCIATION_TYPE_PRIVATE))
			{
				type = 1;
			}
			else if (attrib.equalsIgnoreCase(ASSOCIATION_TYPE_LOCAL))
			{
				type = 2;
			}
			else
			{
				// An unknown association type aborts the whole command before the destination is
				// asked for; the exception reaches exec's catch and nothing is applied.
				throw new IllegalArgumentException("Invalid Association Type: " + attrib + " !!!");
			}
			
			// Passing a null name makes the destination prompts ask for a name, which may select a
			// destination the service already has.
			LogDestinationDescriptor destination =
				acquireLogDestination(bufferedReader, printStream, logConfigurator, null);
			
			// The destination and its type code are kept in the controller's association, which
			// exec later reads back with getAllKeys.
			controller.addDestination(destination, type);
			
			printStream.println();
			printStream.println("Add another log destination ? (Y/N)");
			printStream.println();
		}
		
		// Filters for the controller are asked for after all destinations, so their prompts follow
		// the last "Add another log destination" answer.
		controller.addFilters(acquireLogFilters(bufferedReader, printStream));
		
		return controller;
	}
	
	/**
	 * Acquires log filters.
	 */
	static String[] acquireLogFilters(
		BufferedReader bufferedReader, PrintStream printStream)
	  throws IOException
	{
		final Set filters = new Set();
		
		printStream.println();
		printStream.println("Add filter(s) to the object ? (Y/N)");
		printStream.println();
		
		// The loop repeats while the answer is y or Y; the first answer replies to "Add filter(s)"
		// and later ones to "Add another filter".
		while (bufferedReader.readLine().trim().equalsIgnoreCase("y"))
		{
			printStream.println();
			printStream.println("Please type the fully qualified class name of the filter.");
			printStream.println();
			
			// Each class name is taken as typed, and an empty line is accepted.
			filters.add(bufferedReader.readLine().trim());
			
			printStream.println();
			printStream.println("Add another filter ? (Y/N)");
			printStream.println();
		}
		
		// The array is sized to the set, so it is empty when the first answer is not y.
		return (String[])filters.toArray(new String[filters.size()]);
	}
}
