package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerFactoryExtension;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.services.locking.gui.ComponentFactory;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A node learns its editor, model and factory only through the DisplayAllConfigurationsPanel
 * passed in, so every node of one tree must share the same editor.
 */
public abstract class BaseTreeNode extends DefaultMutableTreeNode
                                   implements       Constants
{
    // the directory separator
    public static final char DIRECTORY_SEPARATOR = '/';
    
    // Class for util-methods
    public static final Util UTIL = new Util();
    
    
    //------------
    // Attributes
    //------------

    // the editor to display details
    private DisplayAllConfigurationsPanel _editor;

    // the name of this node without parents
    private String _name;

    // the full path of the parent node
    private String _fullParentName;

    // the full name (path/name) of this node
    private String _fullName;

    /**
     * Constructor.
     * 
     * @param   p_Editor    The editor in which this tree displayed (to get access to members)
     * @param   p_ParentFullName    The complete path of the parent or <code>null</code>
     * @param   p_Name      The name of this node (without any parents)
     */
    public BaseTreeNode(DisplayAllConfigurationsPanel p_Editor, String p_ParentFullName, String p_Name)
    {
        _editor = p_Editor;
        _fullParentName = p_ParentFullName;
        _name = p_Name;
    }

    
    //---------------------
    // methods for the user
    //---------------------

    protected abstract void deleteNode();
    
    protected abstract void changeNode();
    
    protected abstract void showDetailsNode();
    
    protected abstract void createConfigurationNode(String p_Name, Integer p_CacheMode, int p_ViewPosition);
    
    
 
    protected final DisplayAllConfigurationsPanel getEditor()
    {
        return _editor;
    }
    
    protected final ConfigurationHandlerFactoryExtension getFactory()
    {
        return _editor.getConfigurationHandlerFactoryExtension();
    }
    
    protected final DefaultTreeModel getModel()
    {
        return _editor.getTreeModel();
    }
    
    protected final String getName()
    {
        return _name;
    }

    protected final String getFullParentName()
    {
        return _fullParentName;
    }

    protected final String getFullName()
    {
        // The full name is computed once and cached, so the parent name and the own name must not
        // change after the first call.
        if (_fullName == null)
        {
            // A null parent name marks a top-level node, whose full name is just its own name.
            if (_fullParentName == null)
            {
                _fullName = _name;
            }
            else
            {
                // The capacity is exact, e.g. parent "a/b" and name "c" give 3 + 1 + 1 = 5
                // characters for "a/b/c".
                StringBuffer buffer = new StringBuffer(_fullParentName.length() + 1 + _name.length());
                buffer.append(_fullParentName).append(DIRECTORY_SEPARATOR).append(_name);
                _fullName = buffer.toString();
            }
        }
        
        return _fullName;
    }
    
    protected void loadDisplayException(boolean p_RefreshChildren)
    {
        try
        {
            load(p_RefreshChildren);
        }
        catch (Exception e)
        {
            // Errors are shown to the user rather than thrown; the parent is then reloaded so the
            // tree matches the backend again.
            getEditor().displayException(e);
            refreshAsGoodAsPossible();
        }
    }
    
    protected void loadChildrenDisplayException(boolean p_RefreshChildren)
    {
        try
        {
            loadChildren(p_RefreshChildren);
        }
        catch (Exception e)
        {
            getEditor().displayException(e);
            refreshAsGoodAsPossible();
        }
    }
    
    /**
     * Loads this node. If this fails, the parent node (if any) is refreshed
     * and the exception is thrown again.
     * 
     * @param   p_RefreshChildren   Refresh all the child nodes too ?
     */
    protected void loadRecursive(boolean p_RefreshChildren) throws Exception
    {
        try
        {
            load(p_RefreshChildren);
        }
        catch (Exception e)
        {
            // On failure the parent is reloaded first, because this node may no longer exist; that
            // reload climbs further up if it fails too.
            if (getParent() != null)
            {
                ((BaseTreeNode)getParent()).refreshNodeInternal();
            }
            // The original exception is thrown again even when the parent reload succeeded.
            throw e;
        }
    }
    
    protected void refreshNodeInternal() throws Exception
    {
        // A refresh always reloads the children too, through loadRecursive, so a failure spreads
        // refreshes up towards the root.
        loadRecursive(true);
    }
    
    protected void refreshNode()
    {
        loadDisplayException(true);
    }
    
    /**
     * Closes all configurations of the given <code>ConfigurationHandler</code>.
     * This is done in a <code>try-catch</code>-block which shows an error
     * dialog instead of throwing an exception.
     * 
     * @param   p_Handler   The <code>ConfigurationHandler</code> to close
     * the configurations of
     */
    protected void closeAllConfigsInHandler(ConfigurationHandler p_Handler)
    {
        try
        {
            p_Handler.closeAllConfigurations();
        }
        catch (Exception e)
        {
            // Only a fixed message is shown; the exception itself is dropped.
            JOptionPane.showMessageDialog(getEditor(), ComponentFactory.createTextView("Error while closing configuration"), "Error",  JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Tries to refresh the parent node. If this fails, an information dialog
     * is shown; no exceptions are thrown.
     */
    protected void refreshAsGoodAsPossible()
    {
        // The cast assumes the parent is a BaseTreeNode; on a root node getParent() is null, and
        // the resulting exception is caught and reported as a partial refresh.
        try
        {
            ((BaseTreeNode)getParent()).refreshNodeInternal();
        }
        catch (Exception e1)
        {
            JOptionPane.showMessageDialog(getEditor(), ComponentFactory.createTextView("Not the whole configuration tree could be refreshed"), "Information",  JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Sets all the own icons
     * 
     * @param   p_Renderer  the renderer to set the own icons in
     */
    protected abstract void setIcons(BaseTreeCellRenderer p_Renderer);

    
    //--------------------
    // methods to override
    //--------------------
    
    /**
	 * This method will load the actual values of this object and it's children
	 * if necessary. The detail view is updated too.
	 * 
	 * @param   p_RefreshChildren   Refresh all the child nodes too ?
	 */
	protected abstract void load(boolean p_RefreshChildren) throws Exception;


    /**
     * This method will load the children of this object if necessary.
     * The detail view is updated too. Depending on the given parameter
     * the children are loaded recursive too.
     * 
     * @param   p_RefreshChildren   Refresh all the child nodes too ?
     */
    protected abstract void loadChildren(boolean p_RefreshChildren) throws Exception;

}
