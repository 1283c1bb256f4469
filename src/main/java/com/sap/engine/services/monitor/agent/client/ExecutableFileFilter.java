package com.sap.engine.services.monitor.agent.client;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter class to filter files during selection of the executable file 
 */
class ExecutableFileFilter extends FileFilter {
    
    /**
     * Text describing the selected file to the user 
     */
    private final String filterDescription;
    
    /**
     * Back link to the action that opens the file chooser dialogue   
     */
    private final CcmsAgentConfigurationPanel.OpenExecutableFileAction action;

    /**
     * 
     * @param action Back link to the action that opens the file chooser dialogue
     * @param filterDescription Descriptive text shown to the user
     */
    ExecutableFileFilter (final CcmsAgentConfigurationPanel.OpenExecutableFileAction action, final String filterDescription) {
        this.action = action;
        this.filterDescription = filterDescription;
    }

    /**
     * Same scheme as the config filter, but matches the agent executable base name.
     */
    public boolean accept(final File file) {
        // accept directories to allow user to navigate to the filter directory
        if (file.isDirectory()) {
            return true;
        }

        // if no agent has been selected up to now, only accept directories (covered above)
        if (CcmsAgentConfigurationPanel.currentAgent == null) return false;

        final String agentFileName = CcmsAgentConfigurationPanel.currentAgent.getAgentBaseFileName();
        if (agentFileName == null) return false;

        // only accept file, if it's extension is correct
        final String absoluteFileName = file.getAbsolutePath();
        if (absoluteFileName == null) return false;

        // Case-sensitive suffix match on the absolute path, not only on the name.
        return absoluteFileName.endsWith(agentFileName);
    }

    public String getDescription() {
        return filterDescription;
    }
}
