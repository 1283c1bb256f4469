package com.sap.engine.services.monitor.agent.client;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter class to filter files during selection of the instance root's sub directories 
 */
class InstallationDirectoryFilter extends FileFilter {
    
    /**
     * Text describing the selected file to the user 
     */
    private final String filterDescription;
    
    /**
     * Back link to the action that opens the file chooser dialogue   
     */
    private final CcmsAgentConfigurationPanel.SelectInstallationDirectoryAction action;

    /**
     * 
     * @param action Back link to the action that opens the file chooser dialogue
     * @param filterDescription Descriptive text shown to the user
     */
    InstallationDirectoryFilter (final CcmsAgentConfigurationPanel.SelectInstallationDirectoryAction action, final String filterDescription) {
        this.action = action;
        this.filterDescription = filterDescription;
    }

    /**
     * Needs no selected agent; any file whose path ends in "sap" is shown.
     */
    public boolean accept(final File file) {
        // accept directories to allow user to navigate to the filter directory
        if (file.isDirectory()) {
            return true;
        }

        // only accept file, if it's extension is correct
        final String absoluteFileName = file.getAbsolutePath();
        if (absoluteFileName == null) return false;

        // Suffix test without a dot, so both "x.sap" and "xsap" match.
        return absoluteFileName.endsWith("sap");
    }

    public String getDescription() {
        return filterDescription;
    }
}
