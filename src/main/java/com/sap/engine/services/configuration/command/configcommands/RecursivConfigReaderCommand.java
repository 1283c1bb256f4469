/*
 * Reads a configuration subtree depth-first and prints a summary of how long the read took and how
 * many configurations, property sheets and entries it met. exec resets the per-run counters and
 * parses the arguments. startReading then opens the requested path and hands it to
 * readConfigRecursivly, which adds to the shared counters and, in verbose mode, to a text buffer.
 * After the walk, exec sends that buffer either to the output stream or to a file, then prints the
 * summary. Counters and buffer are instance fields, so one instance must not run two exec calls at
 * once.
 */
package com.sap.engine.services.configuration.command.configcommands;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

public class RecursivConfigReaderCommand implements CMCommand {
	
	/**
	 * Elapsed milliseconds of the walk; it stays 0 when opening or reading throws, because the
	 * assignment after the walk is then skipped.
	 */
	private long m_readTime = 0;
	/**
	 * Node counters filled by readConfigRecursivly: each visited node adds one to either the
	 * configuration counter or the property sheet counter, never both.
	 */
	private int m_cfgCounter = 0;
	private int m_psCounter = 0;
	private int m_configFileEntryCounter = 0;
	private int m_propertyEntryCounter = 0;
	private boolean m_verbose = false;
	private String m_pathToFile = null;
	
	private static final String GROUP = "configuration";
	private static final String NAME = "cfg_read_all";
	private static StringBuffer m_usageBuffer = new StringBuffer();
	/**
	 * Holds the verbose listing; it is only created and read in verbose runs.
	 */
	private StringBuffer m_verboseBuffer = null;
	
	/**
	 * Verbose text and summary use CRLF line breaks, including when written to the log file.
	 */
	private String LINE_WRAP = "\r\n";

	private ConfigurationHandlerExtension m_handler = null;

	private ConfigurationRuntimeInterface m_configurationRuntimeInterface = null;
	
	private PrintStream m_globalOut = null;

	
	static
	{
		m_usageBuffer.append("Reads a given configuration recursivly." + "\n");
		m_usageBuffer.append("\n");
		m_usageBuffer.append("Usage: cfg_read_all <path_to_read>" + 
		" [-v[erbose] [<path_to_logfile>]] \n");
		m_usageBuffer.append("\n");
		m_usageBuffer.append(" <path_to_read>" +
		"                - The path which will be read recursivly" + "\n");
		m_usageBuffer.append(" -v[erbose]" +
		"                    - Prints out the detailed output of all read configurations & entries to screen" + "\n");
		m_usageBuffer.append(" <path_to_logfile>" +
		"             - or to a logfile." + "\n");

	}
	
	public RecursivConfigReaderCommand(ConfigurationRuntimeInterface testRuntimeInterface)
	{
		m_configurationRuntimeInterface = testRuntimeInterface;
	}


	public void exec(InputStream input, OutputStream output, String[] params) {
		
		// The command object is kept between calls, so every counter and option is cleared here;
		// otherwise the previous run's totals would be added to this one.
		m_readTime = 0;
		m_cfgCounter = 0;
		m_psCounter = 0;
		m_configFileEntryCounter = 0;
		m_propertyEntryCounter = 0;
		m_pathToFile = null;
		m_verbose = false;

		m_globalOut = new PrintStream(output, true);
		
		if(!parseArgs(params))
		{
			m_globalOut.println(m_usageBuffer.toString());
			return;
		}
		
		if(m_verbose)
		{
			m_verboseBuffer = new StringBuffer();
		}

		// params[0] exists here because parseArgs returns false for an empty array.
		startReading(m_configurationRuntimeInterface.getConfigurationContext(), params[0]);
		
		StringBuffer normalOutput = new StringBuffer();
		
		normalOutput.append(LINE_WRAP);
		normalOutput.append(LINE_WRAP);
		normalOutput.append("Total read time:               " + m_readTime + " ms for path '" + params[0] + "'" + LINE_WRAP);
		normalOutput.append("Count of CFG's (without PS's): " + m_cfgCounter + LINE_WRAP);
		normalOutput.append("Count of PS's:                 " + m_psCounter + LINE_WRAP);
		normalOutput.append("Count of Cfg- & FileEntries:   " + m_configFileEntryCounter + LINE_WRAP);
		normalOutput.append("Count of PropertyEntries:      " + m_propertyEntryCounter + LINE_WRAP);
		normalOutput.append(LINE_WRAP);
		
		// Two arguments (path and -v) put the listing on screen ahead of the summary; three
		// arguments write listing and summary to the named file instead.
		if(m_verbose && params.length == 2)
		{
			m_globalOut.println(m_verboseBuffer.toString());
			m_globalOut.println();
		}
		else if(m_verbose && m_pathToFile != null)
		{
			FileOutputStream fos = null;
			try
			{
				fos = new FileOutputStream(m_pathToFile);
				// Listing then summary are written as UTF-8; if opening or writing fails, the
				// stack trace goes to the output and the summary below is still printed.
				fos.write(m_verboseBuffer.toString().getBytes(Charset.forName("UTF-8")));
				fos.write(normalOutput.toString().getBytes(Charset.forName("UTF-8")));
				fos.flush();
			}
			catch(Exception e)
			{
				e.printStackTrace(m_globalOut);
			}
			finally
			{
				if(fos != null)
				{
					try
					{
						fos.close();
					}
					catch(Exception e)
					{
						e.printStackTrace(m_globalOut);
					}
				}
			}
		}

		// The summary always reaches the output stream, also after it was written to the file.
		m_globalOut.println(normalOutput.toString());
		
	}
	
	private void startReading(ConfigurationContext factory, String path)
	{
		try
		{
			// Kept in a field so the finally block can close what the walk opened.
			m_handler = factory.getConfigurationHandlerExtension();
			
			long startTime = System.currentTimeMillis();
			
			Configuration currentInstance = m_handler.openConfiguration(path, 0);
			
			readConfigRecursivly(currentInstance);
			
			m_readTime = System.currentTimeMillis() - startTime;
		}
		catch(Exception e)
		{
			e.printStackTrace(m_globalOut);
		}
		finally
		{
			try
			{
				if(m_handler != null)
				{
					// Closes every configuration opened during the walk, the root and each
					// subconfiguration, whether or not the walk threw.
					m_handler.closeAllConfigurations();
				}
			}
			catch(ConfigurationException e)
			{
				e.printStackTrace(m_globalOut);
			}
		}
	}
	
	/**
	 * Visits cfg first, then each subconfiguration in the order getAllSubConfigurationNames
	 * returns, so recursion depth equals subtree depth. Example: a configuration with two config
	 * entries and one file entry whose only child is a property sheet with three entries gives 1
	 * CFG, 1 PS, 3 config and file entries and 3 property entries.
	 */
	private void readConfigRecursivly(Configuration cfg) throws Exception
	{
		// type bit 1 marks a property sheet
		if((cfg.getConfigurationType() & 1) != 0)
		{
			PropertySheet sheet = cfg.getPropertySheetInterface();
			PropertyEntry [] allPEntries = sheet.getAllPropertyEntries();
			
			m_psCounter++;
			m_propertyEntryCounter += allPEntries.length;

			if(m_verbose)
			{
				m_verboseBuffer.append("PropertySheet: " + cfg.getPath() + LINE_WRAP);
				for(int i = 0; i < allPEntries.length ; i++)
				{
					Object defVal = allPEntries[i].getDefault();
					Object custVal = allPEntries[i].getCustom();

					// Secure entries show asterisks for both default and custom value, so neither
					// reaches the screen or the log file.
					if(allPEntries[i].isSecure())
					{
						defVal = "******";
						custVal = "******";
					}
					
					m_verboseBuffer.append("_PropertyEntry " + allPEntries[i].getName() + ": " + 
							"Default: " + defVal + " Custom: " + custVal + LINE_WRAP);
				}
				m_verboseBuffer.append("----------------------------------------" + LINE_WRAP);
			}
		}
		else
		{
			Map allEntries = cfg.getAllConfigEntries();
			Map allFiles = cfg.getAllFileEntries();
			
			m_cfgCounter++;
			// Config entries and file entries share one counter.
			m_configFileEntryCounter += allEntries.size() + allFiles.size();

			if(m_verbose)
			{
				m_verboseBuffer.append("Configuration: " + cfg.getPath() + LINE_WRAP);
				Set entrySet = allEntries.entrySet();
				for(Object entry : entrySet)
				{
					Map.Entry elem = (Map.Entry) entry;
					Object val = elem.getValue();
					
					// entries with type bit 1 set are masked
					if((cfg.getEntryType(elem.getKey().toString()) & 1)
							!= 0)
					{
						val = "******";
					}
					m_verboseBuffer.append("_ConfigEntry " + elem.getKey() + ": " + 
							"Value: " + val + LINE_WRAP);
					
				}
				entrySet = allFiles.entrySet();
				for(Object entry : entrySet)
				{
					Map.Entry elem = (Map.Entry) entry;
					m_verboseBuffer.append("_FileEntry " + elem.getKey() + LINE_WRAP);
				}
				m_verboseBuffer.append("----------------------------------------" + LINE_WRAP);
			}
		}

		// Property sheets are searched for subconfigurations too, so nodes below a sheet are still
		// counted.
		String [] allSubs = cfg.getAllSubConfigurationNames();
		for(String sub : allSubs)
		{
			readConfigRecursivly(cfg.getSubConfiguration(sub));
		}
	}
	
	/**
	 * Path alone gives the summary only; path plus -v or -verbose in any letter case adds the
	 * listing; a third argument is taken as the log file path. Example: ["/a","-V","out.txt"] sets
	 * verbose and the file path, while ["/a","x"], four arguments or none return false and exec
	 * prints usage.
	 */
	private boolean parseArgs(String[] args)
	{
		if(args.length < 1)
		{
			return false;
		}
		if(args.length == 1)
		{
			return true;
		}
		
		if(args.length != 2 && args.length != 3)
		{
			return false;
		}

		if(!args[1].equalsIgnoreCase("-verbose") &&
			!args[1].equalsIgnoreCase("-v"))
		{
			return false;
		}
		
		if(args.length == 3)
		{
			m_pathToFile = args[2];
		}
		
		m_verbose = true;
		
		return true;
	}

	public String getGroup() {
		return GROUP;
	}

	public String getHelpMessage() {
		return m_usageBuffer.toString();
	}

	public String getName() {
		return NAME;
	}

	public String[] getSupportedShellProviderNames() {
		return new String[]{"ZalmeFenShell"};
	}

}
