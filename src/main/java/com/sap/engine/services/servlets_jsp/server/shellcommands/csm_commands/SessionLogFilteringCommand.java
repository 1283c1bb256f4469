/*
 * Configures session log filters and log destinations from the shell. exec first branches on the
 * argument count and then on the operation name, compared case-insensitively: three arguments for
 * SET, DEST and CONSOLE, two for CLEAR and HELP, one for LIST, and help text for anything else.
 * Filters are looked up by name in LogFilteringSystem; SET merges new arguments into the current
 * ones while CLEAR replaces them with an empty set. CONSOLE blocks on two reads from the shell
 * input and has a StreamLog writing to the shell output attached only between them. Any exception,
 * such as a missing argument or a malformed pair, prints a stack trace to stderr and the help
 * text.
 */
package com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.session.logging.LogFilter;
import com.sap.engine.session.logging.LogFilteringSystem;
import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.StreamLog;
import com.sap.tc.logging.TraceFormatter;

import java.io.BufferedReader;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

public class SessionLogFilteringCommand implements Command
{
	/**
	 * Operation keywords, matched case-insensitively and also used to build the help text.
	 */
	private static String OP_SET = "SET";
	private static String OP_DEST = "DEST";
	private static String OP_LIST = "LIST";
	private static String OP_CLEAR = "CLEAR";	
	private static String OP_CONSOLE = "CONSOLE";
	private static String OP_HELP = "HELP";

    public void exec(Environment env, final InputStream is, final OutputStream os, String[] params) 
	{
		final PrintWriter pw = new PrintWriter(os, true);
		try
		{
			
			// Read before the length checks, so an empty parameter array throws here and ends in
			// the catch block, which prints help.
			final String operation = params[0];
			
			if(params.length == 3)
			{
				if(operation.equalsIgnoreCase(OP_SET))
				{
					String name = params[1];
					// Splits e.g. "level:2,user:abc" into the pairs "level:2" and "user:abc".
					StringTokenizer settings = new StringTokenizer(params[2], ",");					
					LogFilter filter = LogFilteringSystem.getFilter(name);
					// New values are put into the filter's current arguments, so keys given here
					// overwrite and other keys are kept when passed back through setArgs.
					Properties props = filter.listArgs();
					while(settings.hasMoreTokens())
					{
						String pair = settings.nextToken();
						StringTokenizer name_value = new StringTokenizer(pair, ":");
						// A pair without a colon throws NoSuchElementException and prints help;
						// anything after a second colon is ignored, so "a:b:c" sets a to b.
						props.put(name_value.nextToken(), name_value.nextToken());
					}
					filter.setArgs(props);
					pw.println("Arguments set.");
					// Properties print as "{a=b}", shown here as "{a:b}".
					pw.println("  FILTER ARGS : " + filter.listArgs().toString().replace('=', ':'));
				}
				else if(operation.equalsIgnoreCase(OP_DEST))
				{
					// Attaches a file log writing to params[2] to the location named by params[1];
					// nothing in this command removes it again.
					Location.getLocation(params[1]).addLog(new FileLog(params[2], true));
					pw.println("Destination set.");
				}
				else if(operation.equalsIgnoreCase(OP_CONSOLE))
				{
					pw.println("PRESS <ENTER> to enable/disable console logging.");
					// The first Enter only confirms; logging starts after it.
					new BufferedReader(new InputStreamReader(is)).readLine();
					// The shell stream is wrapped so that closing the log cannot close the shell's
					// own output; the pattern puts date, severity, location and message on
					// separate lines.
					final StreamLog log = new StreamLog(new SkipCloseOutputStream(os), 
							new TraceFormatter("\r\n=>\r\n %d [%p]\r\n%l\r\n  %m\r\n"));
					
					final Location location = Location.getLocation(params[1]);
					// An unrecognised severity word leaves 0, the same value as ALL, and the
					// message shows an empty severity name.
					int severity = 0;
					String _severity = "";
					if(params[2].equalsIgnoreCase("ALL"))
					{
						severity = 0;
						_severity = "ALL";
					}
					else if(params[2].equalsIgnoreCase("DEBUG"))
					{
						severity = 100;
						_severity = "DEBUG";
					}
					else if(params[2].equalsIgnoreCase("PATH"))
					{
						severity = 200;
						_severity = "PATH";
					}
					else if(params[2].equalsIgnoreCase("INFO"))
					{
						severity = 300;
						_severity = "INFO";
					}
					else if(params[2].equalsIgnoreCase("WARNING"))
					{
						severity = 400;
						_severity = "WARNING";
					}
					else if(params[2].equalsIgnoreCase("ERROR"))
					{
						severity = 500;
						_severity = "ERROR";
					}
					else if(params[2].equalsIgnoreCase("FATAL"))
					{
						severity = 600;
						_severity = "FATAL";
					}
					else if(params[2].equalsIgnoreCase("MIN"))
					{
						severity = 0;
						_severity = "MIN";
					}
					else if(params[2].equalsIgnoreCase("MAX"))
					{
						severity = 700;
						_severity = "MAX";
					}
					else if(params[2].equalsIgnoreCase("GROUP"))
					{
						severity = 800;
						_severity = "GROUP";
					}
					else if(params[2].equalsIgnoreCase("NONE"))
					{
						severity = 701;
						_severity = "NONE";
					}			

					// Only the log is detached in the finally block; the effective severity set
					// here stays on the location afterwards.
					location.setEffectiveSeverity(severity);
					location.addLog(log);
					try
					{
						pw.println("Console logging enabled with severity " + _severity);
						
						// The second Enter ends console logging; the finally block removes the log
						// even if this read throws.
						new BufferedReader(new InputStreamReader(is)).readLine();
						pw.println("Console logging disabled.");
					}
					finally
					{
						location.removeLog(log);
					}
				}
				else
				{
					pw.println(this.getHelpMessage());
				}
			}
			else if(params.length == 2)
			{
				if(operation.equalsIgnoreCase(OP_CLEAR))
				{
					LogFilter filter = LogFilteringSystem.getFilter(params[1]);
					// An empty Properties object replaces all arguments of the filter.
					filter.setArgs(new Properties());
					pw.println("Arguments cleared.");
					pw.println("  FILTER ARGS : " + filter.listArgs().toString().replace('=', ':'));
				}
				else if(operation.equalsIgnoreCase(OP_HELP))
				{
					pw.println(params[1] + " help : ");
					pw.println(LogFilteringSystem.getFilter(params[1]).getHelpMessage());
				}
				else
				{
					pw.println(this.getHelpMessage());
				}
			}
			else if(params.length == 1)
			{
				if(operation.equalsIgnoreCase(OP_LIST))
				{
					// Each filter is fetched again from the map by its key and printed as name,
					// description and arguments.
					final Iterator filterNames = LogFilteringSystem.getFilters().keySet().iterator();					
					while(filterNames.hasNext())
					{
						String filterName = (String)filterNames.next();
						LogFilter filter = LogFilteringSystem.getFilters().get(filterName);
						pw.println("FILTER NAME : " + filter.getName());
						pw.println("  DESCRIPTION : " + filter.getDescription());
						pw.println("  ARGUMENTS : " + filter.listArgs().toString().replace('=', ':'));
					}
				}
				else
				{
					pw.println(this.getHelpMessage());
				}
			}
			else
			{
				pw.println(this.getHelpMessage());
			}
			 
		}			
		catch(Exception e)
		{
			e.printStackTrace(System.err);
			pw.println(this.getHelpMessage());
		}
		
	}

    public String getName() 
	{
		return "FILTER";
	}

    public String getGroup() 
	{
		return "SESSION";
	}

    public String[] getSupportedShellProviderNames() 
	{
		return new String[] {"ZalmeFenShell"};
	}

	private final String NL = "\r\n";

	public String getHelpMessage() 
	{
		return "USAGE : FILTER <operation> <operation arguments>" + NL +
			   "  operations:" + NL +
			   "    " + OP_LIST + NL + 
			   "        shows all registered filters and their arguments" + NL +
			   "    " + OP_HELP + " <filter name>" + NL +
			   "        shows a detailed help message of the specified filter" + NL+
			   "    " + OP_SET	+ " <filter name> <argName:argValue>[,<argName:argValue>...]" + NL +
			   "        sets the specified arguments to the filter" + NL +
			   "    " + OP_CLEAR + " <filter name>" + NL +
			   "        clears the arguments of the filter with the specified name" + NL +
			   "    " + OP_DEST	+ " <location> <pathname>" + NL +
			   "        sets a destination to the specified log location" + NL +
			   "    " + OP_CONSOLE	+ " <location> [severity]" + NL +
			   "        enables the console logging for the specified location" + NL +
			   "        [ALL, DEBUG, PATH, INFO, WARNING, ERROR, FATAL, MIN, MAX, GROUP, NONE]" + NL;			   
	}
	
	/**
	 * A pass-through stream whose close does nothing, so the wrapped shell output stays open.
	 */
	private class SkipCloseOutputStream extends FilterOutputStream
	{

		protected SkipCloseOutputStream(OutputStream out) 
		{
			super(out);
		}
		
		/**
		 * Overwrite in order not to close the output stream.
		 */
		public void close() throws IOException 
		{
			//DO NOTHING
		}
		
	}
}
