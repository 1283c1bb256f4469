package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

/**
 * The root of the configuration tree: its children are the root configurations of the
 * database, read lazily on the first call to a tree accessor.
 */
public class RootTreeNode extends BaseTreeNode
{
    private static final Category CATEGORY = Category.getCategory("/System/Server");
    private static final Location LOCATION = Location.getLocation(RootTreeNode.class);

    private boolean _loadedChildren = false;

    public RootTreeNode(DisplayAllConfigurationsPanel p_Editor)
    {
        super(p_Editor, null, "Configurations");
        setAllowsChildren(true);
        setUserObject(getName());
    }

    protected void load(boolean p_RefreshChildren) throws Exception
    {
        loadChildren(p_RefreshChildren);
    }

    protected void loadChildren(boolean p_RefreshChildren) throws Exception
    {
        if (_loadedChildren && !p_RefreshChildren)
        {
            return;
        }
        _loadedChildren = true;
        removeAllChildren();
        ConfigurationHandler handler = null;
        try
        {
            handler = getFactory().getConfigurationHandler();
            ConfigMetaData[] roots = handler.getAllRootConfigsMetaData();
            Arrays.sort(roots, new Comparator() {
                public int compare(Object o1, Object o2)
                {
                    return ((ConfigMetaData)o1).getName().compareTo(((ConfigMetaData)o2).getName());
                }
            });
            for (int i = 0; i < roots.length; i++)
            {
                add(new ConfigurationTreeNode(getEditor(), null, roots[i].getName(), roots[i].getCacheMode()));
            }
        }
        catch (Exception e)
        {
            removeAllChildren();
            throw e;
        }
        finally
        {
            closeAllConfigsInHandler(handler);
            if (p_RefreshChildren && (getModel() != null))
            {
                getModel().nodeStructureChanged(this);
            }
        }
    }

    public TreeNode getChildAt(int childIndex)
    {
        loadDisplayException(false);
        return super.getChildAt(childIndex);
    }

    public int getChildCount()
    {
        loadDisplayException(false);
        return super.getChildCount();
    }

    public int getIndex(TreeNode node)
    {
        loadDisplayException(false);
        return super.getIndex(node);
    }

    public Enumeration children()
    {
        loadDisplayException(false);
        return super.children();
    }

    /**
     * Creates a root configuration; a null cache mode keeps its default cache mode.
     */
    protected void createConfigurationNode(String p_Name, Integer p_CacheMode, int p_ViewPosition)
    {
        ConfigurationHandler handler = null;
        try
        {
            handler = getFactory().getConfigurationHandler();
            Configuration config = handler.createRootConfiguration(p_Name);
            if (p_CacheMode != null)
            {
                config.setCacheMode(p_CacheMode.intValue());
            }
            handler.commit();
            CATEGORY.infoT(LOCATION, "Created root configuration '" + p_Name + "'");
            refreshNode();
        }
        catch (Exception e)
        {
            getEditor().displayException(e);
            refreshNode();
        }
        finally
        {
            closeAllConfigsInHandler(handler);
        }
    }

    // The panel offers neither delete, change nor details for the root.
    protected void deleteNode()
    {
    }

    protected void changeNode()
    {
    }

    protected void showDetailsNode()
    {
    }

    protected void setIcons(BaseTreeCellRenderer p_Renderer)
    {
        p_Renderer.setOpenIcon(p_Renderer.getDefaultOpenIcon());
        p_Renderer.setClosedIcon(p_Renderer.getDefaultClosedIcon());
    }
}
