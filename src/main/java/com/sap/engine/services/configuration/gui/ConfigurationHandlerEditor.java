/*
 * Combines four views of one ConfigurationContext in a tabbed panel: all configurations, open
 * configurations, blocking locks and cache content. The constructor builds every panel from the
 * same context, and only the configuration panel receives the online flag. The tabbed pane
 * registers the cache panel as its change listener, so that panel is told whenever the selected
 * tab changes.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.locking.Util;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ConfigurationHandlerEditor extends BasePanel
{
    //
    // statics
    //

    // utility class
    private static final Util UTIL = new Util();
    
    
    // the panels to display
    private JPanel _displayConfigurationPanel;
    private JPanel _openConfigurationsPanel;
    private JPanel _blockingLocksPanel;
    private JPanel _displayCachePanel;
    
    /**
     * The constructor.
     */
    public ConfigurationHandlerEditor(ConfigurationContext p_ConfigurationContext, boolean p_Online)
    {
        // create all panels
        _displayConfigurationPanel = new DisplayAllConfigurationsPanel(p_ConfigurationContext, p_Online);
        _openConfigurationsPanel = new DisplayOpenConfigurationsPanel(p_ConfigurationContext);
        _blockingLocksPanel = new DisplayBlockingLocksPanel(p_ConfigurationContext);
        _displayCachePanel = new DisplayCachePanel(p_ConfigurationContext);
                
        // now set this panel and add all tabs
        JTabbedPane displayTab = new JTabbedPane();
        // The order of the addTab calls fixes each tab's index, and the first tab added is the one
        // shown initially.
        displayTab.addTab("Display configuration", _displayConfigurationPanel);
        displayTab.addTab("Open configurations", _openConfigurationsPanel);
        displayTab.addTab("Blocking locks", _blockingLocksPanel);
        displayTab.addTab("Display cache content", _displayCachePanel);

        // the cache panel listens for tab changes
        displayTab.addChangeListener((DisplayCachePanel)_displayCachePanel);
        
        // add the panels
        setLayout(new BorderLayout());
        add(displayTab, BorderLayout.CENTER);
    }


}
