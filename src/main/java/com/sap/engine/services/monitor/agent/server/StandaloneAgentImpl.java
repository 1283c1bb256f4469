package com.sap.engine.services.monitor.agent.server;

import com.sap.engine.services.monitor.agent.StandaloneAgent;

public class StandaloneAgentImpl extends AbstractAgentImpl implements
		StandaloneAgent {
	
	static final long serialVersionUID = -2303724621017466850L;

	public StandaloneAgentImpl() {
		super(
				getInstallationInformation().getStandaloneAgentFileName(),
				getInstallationInformation().getStandaloneAgentConfigurationFileName());
	}
	
	/**
	 * Builds the command line with the executable first and the parameters after it, e.g.
	 * {"a","b"} gives {exe,"a","b"}. Null or empty parameters give null, not just the executable.
	 */
	protected String[] createExecArguments(String[] parameters) {
		if(parameters == null || parameters.length == 0) {
			return null;
		}
		int cl = 1 + parameters.length;
		String[] command = new String[cl];
		int n = 0;
		command[n++] = getExecutableFileName();
		for(int i=0;i<parameters.length;i++) {
			command[n++] = parameters[i];
		}
		return command;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.agent.StandaloneAgent#getDefaultConfigurationDirectory()
	 */
	public String getDefaultConfigurationDirectory() {
		return getInstallationInformation().getStandaloneAgentConfigurationDirectory();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.agent.server.AbstractAgentImpl#getDefaultAgentDirectory()
	 */
	public String getDefaultAgentDirectory() {
		return getInstallationInformation().getStandaloneAgentDirectory();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.agent.server.AbstractAgentImpl#refreshFileNames()
	 */
	protected void refreshFileNames() {
		setDefaultExecutableFileName(getInstallationInformation().getStandaloneAgentFileName());
		setDefaultConfigFileName(getInstallationInformation().getStandaloneAgentConfigurationFileName());
		/*
		 * if the configuration file is not valid set the config file name
		 * to null
		 */
		if(!isConfigFileValid()) {
			setConfigFileName(null);
		}
		/*
		 * if the exec file is not valid set the exec file name
		 * to null
		 */
		if(!isExecutableValid()) {
			setExecutableFileName(null);
		}
	}

}
