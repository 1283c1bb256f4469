package com.sap.engine.services.monitor.agent.client;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * This class filters SAP configuration files.
 */
class ConfigFileFilter extends FileFilter
{
    private final String                                              filterDescription;
    private final CcmsAgentConfigurationPanel.OpenConfigFileAction action;

    /**
     * Constructor.
     */
    ConfigFileFilter(CcmsAgentConfigurationPanel.OpenConfigFileAction action, String filterDescription)
    {
        super();

        this.action            = action;
        this.filterDescription = filterDescription;
    }

    /**
     * Whether the given file is accepted by this filter or not.<br>
     * This method accepts any directory and SAP agent configuration file.
     */
    public boolean accept(File file)
    {
        // Directories are always accepted so the chooser can still navigate into them.
        if (file.isDirectory())
            return true;

        // The expected file name comes from the action each time, so the filter follows whichever
        // agent is current.
        String configFileName = action.getAgentConfigurationBaseFileName();
        
        // With no known base name nothing but directories is shown.
        if (configFileName == null)
            return false;

        String absoluteFileName = file.getAbsolutePath();
        
        if (absoluteFileName == null)
            return false;
            
        // A suffix match, so a path ending in, for example, "xsagent.ini" is accepted whatever
        // directory it is in.
        return (absoluteFileName.endsWith(configFileName));
    }

    public String getDescription()
    {
        return filterDescription;
    }
}
