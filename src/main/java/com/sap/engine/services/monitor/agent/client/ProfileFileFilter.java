package com.sap.engine.services.monitor.agent.client;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter class to filter files during selection of the profile file 
 */
class ProfileFileFilter extends FileFilter {
    
    /**
     * Text describing the selected file to the user 
     */
    private final String filterDescription;
    
    /**
     * Back link to the action that opens the file chooser dialogue   
     */
    private final CcmsAgentConfigurationPanel.OpenProfileAction action;

    /**
     * 
     * @param action Back link to the action that opens the file chooser dialogue
     * @param filterDescription Descriptive text shown to the user
     */
    ProfileFileFilter(final CcmsAgentConfigurationPanel.OpenProfileAction action, final String filterDescription) {
        this.action = action;
        this.filterDescription = filterDescription;
    }

    /**
     * Called by the file chooser for every entry it lists, so it must answer quickly and must not
     * throw.
     */
    public boolean accept(final File file) {
        // accept directories to allow user to navigate to the filter directory
        if (file.isDirectory()) {
            // Directories pass before any agent check so the user can still browse while no agent
            // is chosen.
            return true;
        }

        // if no agent has been selected up to now, only accept directories (covered above)
        if (CcmsAgentConfigurationPanel.currentAgent == null) return false;

        final String fileName = file.getName();
        // The actual test is left to the agent runtime; this filter only hands it the bare file
        // name, without the directory part.
        if (fileName == null) return false;
        
        // return, if file matches profile filter pattern
        return action.panel.getAgentRuntime().matchesProfileFileNamePattern(fileName);
    }

    public String getDescription() {
        return filterDescription;
    }
}
