/*
 * Lists which configurations in a subtree hold a config entry or file entry of a given name,
 * tagging each with C, P or F. exec fetches a configuration handler on first use and checks for
 * exactly two arguments. searchForEntries then queries the configuration context for each start
 * path and opens every config-entry hit to tell property sheets from plain configurations. Results
 * are collected in a set and printed one per line, or a not-found message is printed when the set
 * is empty.
 */
package com.sap.engine.services.configuration.command.configcommands;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.FrameUtils;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

public class SearchCommand implements CMCommand {

	private static final String GROUP = "configuration";
	private static final String NAME = "cfg_search";
	
	private static final String LINE_WRAP = FrameUtils.LINE_WRAP;
	
	private static StringBuffer m_usageBuffer = new StringBuffer();
	static
	{
		m_usageBuffer.append("USAGE: cfg_search <configuration-path> <nameToSearch>" + LINE_WRAP);
		m_usageBuffer.append(LINE_WRAP);
		m_usageBuffer.append("           Searches for Config-, Property- and FileEntries in the" + LINE_WRAP);
		m_usageBuffer.append("           subtree of a given configuration and displays the configurations" + LINE_WRAP);
		m_usageBuffer.append("           where such entries are stored in." + LINE_WRAP);
		m_usageBuffer.append(LINE_WRAP);
		m_usageBuffer.append("           Calling this command with '/' as configuration-path means that" + LINE_WRAP);
		m_usageBuffer.append("           all configurations are searched for the entry." + LINE_WRAP);
		m_usageBuffer.append(LINE_WRAP);
		m_usageBuffer.append("           The results will be displayed with leading characters 'C', 'P' or 'F'" + LINE_WRAP);
		m_usageBuffer.append("           what indicates whether the entry stored in the displayed" + LINE_WRAP);
		m_usageBuffer.append("           configuration is a Config- ('C'), a Property- ('P') or a FileEntry ('F')");
	}
	
	private ConfigurationRuntimeInterface m_configurationRuntimeInterface = null;
	/**
	 * Cached across exec calls; fetched only while still null.
	 */
	private ConfigurationHandler m_cfgHandler = null;

	
	public SearchCommand(ConfigurationRuntimeInterface testRuntimeInterface)
	{
		m_configurationRuntimeInterface = testRuntimeInterface;
	}


	public void exec(InputStream input, OutputStream output, String[] params) {
		
		PrintStream actualOut = new PrintStream(output, true);
		
		try {
			if (m_cfgHandler == null) {
				m_cfgHandler = m_configurationRuntimeInterface
						.getConfigurationContext()
						.getConfigurationHandlerExtension();
			}
		} catch (Exception e) {
			// A failure to get the handler is reported but does not stop the command; argument
			// checking and the search still run.
			actualOut.println("Error: " + e.getMessage());
			e.printStackTrace(actualOut);
		}
		boolean correctCall = parseArgs(params);
		if(!correctCall)
		{
			actualOut.println(m_usageBuffer.toString());
			return;
		}
		
		String cfgName = params[0];
		String entryName = params[1];
		
		try
		{
			// The result is a HashSet, so the printed order is not fixed and identical
			// tag-and-path lines appear once.
			Set<String> resultSet = searchForEntries(cfgName, entryName);
			
			if(resultSet.size() == 0)
			{
				actualOut.println("There's no entry with name '" + entryName + "' in the subtree of configuration '" + cfgName + "'" + LINE_WRAP);
			}
			else
			{
				actualOut.println("The following entries with name '" + entryName + "' are found in the subtree of configuration '" + cfgName + "'" + LINE_WRAP);
				
				for(String cfg : resultSet)
				{
					actualOut.println(cfg);
				}
			}
		}
		catch(Exception e)
		{
			actualOut.println("Error: " + e.getMessage());
			e.printStackTrace(actualOut);
		}
		
	}
	
	private boolean parseArgs(String[] args)
	{
		if(args.length != 2)
		{
			return false;
		}
		return true;
	}

	/**
	 * For "/" the search runs once per root name, otherwise once for the given path. Config-entry
	 * hits are opened to read their type; file-entry hits are tagged F without opening. A
	 * configuration holding both a config entry and a file entry of that name yields two lines,
	 * for example "C /a/b" and "F /a/b".
	 */
	private Set<String> searchForEntries(String cfgName, String entryName)
			throws ConfigurationException {

		try {

			Set<String> resultSet = new HashSet<String>();

			String[] paths = null;

			if (cfgName.equals("/")) {
				paths = m_cfgHandler.getAllRootNames();
			} else {
				paths = new String[] { cfgName };
			}

			for (String path : paths) {
				String[] cfgEntryCfgs = m_configurationRuntimeInterface
						.getConfigurationContext().searchConfigEntries(path,
								entryName);
				String[] fileEntryCfgs = m_configurationRuntimeInterface
						.getConfigurationContext().searchFileEntries(path,
								entryName);

				for (String cfgEntryCfg : cfgEntryCfgs) {
					
					Configuration cfg = m_cfgHandler.openConfiguration(
							cfgEntryCfg, 0);
					// type bit 1 marks a property sheet
					if ((cfg.getConfigurationType()
							& 1) != 0) {
						resultSet.add("P " + cfgEntryCfg);
					} else {
						resultSet.add("C " + cfgEntryCfg);
					}
				}

				for (String fileEntryCfg : fileEntryCfgs) {
					resultSet.add("F " + fileEntryCfg);
				}
			}

			return resultSet;
		} finally {
			// Closes the configurations opened for the type checks, also when a search or open
			// throws; that exception still propagates to exec, which prints it.
			if (m_cfgHandler != null) {
				m_cfgHandler.closeAllConfigurations();
			}
		}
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
