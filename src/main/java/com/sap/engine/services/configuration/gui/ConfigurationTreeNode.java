/*
 * Tree node for a sub-configuration, drawn with one of four icons chosen from its cache mode. It
 * fills the hooks of AbstractConfigurationTreeNode: initialize allows children and uses the node
 * name as the display object. createOwnEditor supplies a ConfigurationPanel for viewing or
 * editing, and overtakeChangesFromOwnEditor writes that panel's cache mode back into the
 * configuration. BaseTreeCellRenderer calls setIcons before it draws the row.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This is the node to display the configurations etc.
 */
public class ConfigurationTreeNode extends AbstractConfigurationTreeNode
{
    private static final Icon ICON_CONFIGURATION = new ImageIcon(BaseTreeCellRenderer.class.getResource("images/configuration.gif"));
    private static final Icon ICON_CONFIGURATION_READALL = new ImageIcon(BaseTreeCellRenderer.class.getResource("images/configuration_readall.gif"));
    private static final Icon ICON_CONFIGURATION_CACHEON = new ImageIcon(BaseTreeCellRenderer.class.getResource("images/configuration_cacheon.gif"));
    private static final Icon ICON_CONFIGURATION_READALL_CACHEON = new ImageIcon(BaseTreeCellRenderer.class.getResource("images/configuration_readall_cacheon.gif"));

    /**
     * Constructor of the class.
     */
    public ConfigurationTreeNode(DisplayAllConfigurationsPanel p_Editor, String p_FullParentName, String p_Name, int p_CacheMode)
    {
        super(p_Editor, p_FullParentName, p_Name, p_CacheMode);
    }

    protected void initialize()
    {
        setAllowsChildren(true);
        // The name becomes the user object, which DefaultMutableTreeNode.toString returns and the
        // renderer shows as the row text.
        setUserObject(getName());
    }
    
    protected Object createOwnEditor(ConfigurationExtension p_Config, boolean p_EditMode) throws Exception
    {
        return new ConfigurationPanel(p_Config, p_EditMode);
    }

    /**
     * p_Panel must be the ConfigurationPanel returned by createOwnEditor; any other object fails
     * the cast with a ClassCastException.
     */
    protected void overtakeChangesFromOwnEditor(Configuration p_Config, Object p_Panel) throws Exception
    {
        p_Config.setCacheMode(((ConfigurationPanel)p_Panel).getCacheMode());
    }

    /**
     * Sets all the own icons
     * 
     * @param   p_Renderer  the renderer to set the own icons in
     */
    protected void setIcons(BaseTreeCellRenderer p_Renderer)
    {
        // bit 2: read all, bit 8: caching on
        int     cacheMode = getCacheMode();
        boolean readAll = (cacheMode & 2) != 0;
        boolean cacheOn = (cacheMode & 8) != 0;
        Icon    icon;
        
        // The combined case is tested first, so mode 10 (bits 2 and 8) gets the read-all-and-cache
        // icon, while mode 18 (bits 2 and 16) gets only the read-all icon.
        if (readAll && cacheOn)
        {
            icon = ICON_CONFIGURATION_READALL_CACHEON;
        }
        else if (readAll)
        {
            icon = ICON_CONFIGURATION_READALL;
        }
        else if (cacheOn)
        {
            icon = ICON_CONFIGURATION_CACHEON;
        }
        else
        {
            icon = ICON_CONFIGURATION;
        }
            
        // The same icon is used for open and closed, so expanding the node does not change it;
        // because the renderer is shared, these icons stay set until the next node sets its own.
        p_Renderer.setClosedIcon(icon);
        p_Renderer.setOpenIcon(icon);
    }

    protected void addChildTreeNode(BaseTreeNode p_Child)
    {
        add(p_Child);
    }
}
