/*
 * Builds a tabbed editor for one cluster element and decides which tabs it shows. All four tab
 * panels are created once and reused. Each call to setClusterElement clears the pane, hands the
 * element and task manager to the chosen panels and adds them back. isChanged and apply then walk
 * only the tabs currently in the pane, so a panel left out for the current element is neither
 * queried nor applied. Each applied panel records its work through the shared task manager.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.ClusterElement;
import com.sap.engine.configtool.batch.task.TasksManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JTabbedPane;

/**
 * This is the main element properties panel. It shows the appropriate
 * element property tabs depending on the element.
 *
 * @see ClusterElement
 */
public class ElementPanel extends ConfigPanel
{
    private JTabbedPane elementTabs;

    private ElementGeneralTabPanel      elementTabPanel;
    private ElementDebugTabPanel        elementDebugTabPanel;
    private ElementBootstrapTabPanel    elementBootstrapTabPanel;
    private ElementLogConfigurationPanel    elementLogConfigurationPanel;


    public ElementPanel(Frame frame)
    {
        super(frame);
        initGui();
    }


    private void initGui()
    {
        setLayout( new BorderLayout() );
        initTabsPane();
        add(elementTabs, BorderLayout.CENTER);
    }


    private void initTabsPane()
    {
        // Before any element is set, the pane holds all four tabs in this order. Each panel builds
        // its widgets in its own constructor but has no element until setClusterElement is called.
        elementTabs = new JTabbedPane();
        elementTabPanel = new ElementGeneralTabPanel(frame);
        elementTabs.add(elementTabPanel.getName(), elementTabPanel);
        elementBootstrapTabPanel = new ElementBootstrapTabPanel(frame);
        elementTabs.add(elementBootstrapTabPanel.getName(), elementBootstrapTabPanel);
        elementLogConfigurationPanel = new ElementLogConfigurationPanel(frame);
        elementTabs.add(elementLogConfigurationPanel.getName(), elementLogConfigurationPanel);
        elementDebugTabPanel = new ElementDebugTabPanel(frame);
        elementTabs.add(elementDebugTabPanel.getName(), elementDebugTabPanel);
    }
    
    
    public void setClusterElement(ClusterElement element, TasksManager tasksManager)
    {
        // A null element leaves the pane and every panel exactly as they were.
        if(element != null)
        {
	    elementTabs.removeAll();
     	    elementTabPanel.setClusterElement(element, tasksManager);
            elementTabs.add(elementTabPanel.getName(), elementTabPanel);
            // Elements named exactly dispatcher or server get no Bootstrap and no Log
            // Configuration tab; all other elements get both. For example, an element named server
            // of type server ends up with only the General and Debug tabs.
            if(!(element.getName().equals("dispatcher") || element.getName().equals("server")))
            {
                elementBootstrapTabPanel.setClusterElement(element, tasksManager);
                elementTabs.add(elementBootstrapTabPanel.getName(), elementBootstrapTabPanel);
                elementLogConfigurationPanel.setClusterElement(element, tasksManager);
                elementTabs.add(elementLogConfigurationPanel.getName(), elementLogConfigurationPanel);
            }
            if(element.getType().equals("server"))
            {
                elementDebugTabPanel.setClusterElement(element, tasksManager);
                elementTabs.add(elementDebugTabPanel.getName(), elementDebugTabPanel);
            }
        }
    }


    /** 
     * Selects the General tab of the element panel.
     */
    public void showGeneralPanel()
    {
        // Index 0 is the General tab, since both initTabsPane and setClusterElement add it first.
        elementTabs.setSelectedIndex(0);
    }


    /**
     * Indicates if any of the tabs are changed
     *
     * @return true if at least one tab has changes
     */
    public boolean isChanged()
    {
        boolean result = false;
        int count = elementTabs.getTabCount();
        for(int i=0; i<count; i++)
        {
            Component component = elementTabs.getComponentAt(i);
            if( component instanceof ElementTabPanel )
            {
                ElementTabPanel elementTabPanel = (ElementTabPanel) component;
                // Once one tab reports changes, the short-circuit or stops calling isChanged on
                // the later tabs.
                result = result || elementTabPanel.isChanged();
            }
        }

        return result;
    }


    public void apply()
    {
        //-- Iterate over ElementTabPanels
        int count = elementTabs.getTabCount();
        for(int i=0; i<count; i++)
        {
            Component component = elementTabs.getComponentAt(i);
            if( component instanceof ElementTabPanel )
            {
                ElementTabPanel elementTabPanel = (ElementTabPanel) component;
                // Panels are applied in tab order.
                elementTabPanel.apply();
            }
        }
    }


    public String getHint()
    {
        return "Edit element properties";
    }
}
