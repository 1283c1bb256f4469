/*
 * Swing tree node for one configuration in the configuration store. It reads the node's cache mode
 * and contents through a configuration handler and applies edits made in the GUI. Children are
 * built lazily: the tree-model accessors call loadDisplayException before delegating to the
 * superclass, and loadChildren opens the configuration read-only to add subconfiguration,
 * property-sheet, file-entry and value-entry nodes. The edit methods open the configuration for
 * writing, commit, log to the server category and refresh the tree. Every handler they obtain is
 * passed to closeAllConfigsInHandler in a finally block. Subclasses supply the icons, the dialog
 * editor, child insertion and initialization.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationInfo;
import com.sap.engine.services.configuration.exception.SAPConfigurationIllegalArgumentException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

public abstract  class AbstractConfigurationTreeNode extends BaseTreeNode implements Constants
{
	
    /**The cacheMode of the configuration that is represented by this node*/
    private int _cacheMode;

    /**
     * Set by the constructor and by load; once true, load(false) returns without touching the
     * handler, so only a forced load re-reads the cache mode.
     */
    private boolean _loaded = false;

    /**
     * Starts false even though _loaded starts true, so the children are read on their first
     * loadChildren call and not when the node is built.
     */
    private boolean _loadedChildren = false;

	/**
	 * All create, change, delete, import and export actions are logged at info level to this
	 * category, with this class as location.
	 */
	private static final Category CATEGORY = Category.getCategory("/System/Server");
	private static final Location LOCATION = Location.getLocation(AbstractConfigurationTreeNode.class);
    
    private static final Icon ICON_CONFIGURATION = new ImageIcon(BaseTreeCellRenderer.class.getResource("images/configuration.gif"));
    private static final Icon ICON_CONFIGURATION_READALL = new ImageIcon(BaseTreeCellRenderer.class.getResource("images/configuration_readall.gif"));
    private static final Icon ICON_CONFIGURATION_CACHEON = new ImageIcon(BaseTreeCellRenderer.class.getResource("images/configuration_cacheon.gif"));
    private static final Icon ICON_CONFIGURATION_READALL_CACHEON = new ImageIcon(BaseTreeCellRenderer.class.getResource("images/configuration_readall_cacheon.gif"));
    
    /**
     * initialCacheMode is normally the cache mode that the parent's loadChildren read from this
     * configuration's ConfigurationInfo.
     */
    public AbstractConfigurationTreeNode (DisplayAllConfigurationsPanel editor, String fullParentName, String name, int initialCacheMode)
    {
        super(editor, fullParentName, name);
        this._cacheMode = initialCacheMode;
        // We have the cacheMode - we can say that the node is loaded
        this._loaded = true;
        // initialize is called after the fields are set, but before any subclass field
        // initializers run, so subclass implementations must not rely on their own fields.
        initialize();
    }
    
    /**
     * Reads the cache mode and then reloads the children. With forceReload true, the cache mode
     * and the children are read again and the model is notified even when reading fails.
     */
    protected void load (boolean forceReload) throws Exception
    {
        // A node built by the constructor already has _loaded true, so load(false) does nothing
        // until load(true) is called.
        if (this._loaded && !forceReload)
        {
            return;
        }
        
        // If we have an exception - the node won't be loaded, but we shall
        // skip the dialog box
        this._loaded = true;

        ConfigurationHandler handler = null;
        try
        {
            handler = getFactory().getConfigurationHandler();
            // open read-only (access mode 0)
            Configuration configuration = handler.openConfiguration(getFullName(), 0);
            // Read the cache mode
            this._cacheMode = configuration.getCacheMode();
            // Now load the children
            this.loadChildren(forceReload);
        }
        finally
        {
            // The model events are fired only on a forced reload and only once the node is
            // attached to a model (getModel() not null).
            closeAllConfigsInHandler (handler);
            if (forceReload && (this.getModel() != null))
            {
                this.getModel().nodeStructureChanged(this);
                this.getModel().nodeChanged(this);
            }
        }
    }
    
    /**
     * Rebuilds the child list in a fixed order: generic subconfigurations, then property sheets,
     * then file entries, then config entries, each group sorted on its own.
     */
    protected void loadChildren (boolean forceReload) throws Exception
    {
        if (this._loadedChildren && !forceReload)
        {
            return;
        }
        
        // If we have an exception - the children won't be loaded, but we shall
        // skip the dialog box
        this._loadedChildren = true;
        //
        this.removeAllChildren();
        ConfigurationHandlerExtension handler = null;
        try
        {
            handler = getFactory().getConfigurationHandlerExtension();
            // open read-only (access mode 0)
            ConfigurationExtension configuration = handler.openConfigurationExtension(getFullName(), 0);
            // Load the subConfigurations
            ConfigurationInfo[] configInfo = configuration.getAllSubConfigurationInfo();
            
            // generic configurations (type 0) first, then the property sheets (type 1)
            int[] allTypes = new int[] {0, 1};
            // Example: infos with types [1, 0, 1] give one ConfigurationTreeNode in the first pass
            // and two PropertySheetTreeNodes in the second, so the generic configurations always
            // come before the sheets.
            for (int k = 0; k < allTypes.length; k++)
            {
                ConfigurationInfo[] nextConfigInfo = filterConfigurationInfos (configInfo, allTypes[k]);
                // Sorts by ConfigurationInfo's natural ordering; Arrays.sort throws
                // ClassCastException for elements that are not Comparable.
                Arrays.sort(nextConfigInfo);
                for (int i = 0; i < nextConfigInfo.length; i++)
                {
                    if (nextConfigInfo[i].getType() == 0)
                    {
                        this.addChildTreeNode(new ConfigurationTreeNode (getEditor(),
                                                                          this.getFullName(),
                                                                          nextConfigInfo[i].getName(),
                                                                          nextConfigInfo[i].getCacheMode()));
                    }
                    else if (nextConfigInfo[i].getType() == 1)
                    {
                        this.addChildTreeNode(new PropertySheetTreeNode (getEditor(),
                                                                         this.getFullName(),
                                                                         nextConfigInfo[i].getName(),
                                                                         nextConfigInfo[i].getCacheMode()));
                    }
                    else
                    {
                        throw new SAPConfigurationIllegalArgumentException(
                                    SAPConfigurationIllegalArgumentException.UNSUPPORTED_OPERATION_TYPE,
                                    new Object[] {new Integer(nextConfigInfo[i].getType())});
                    }
                }
            }
            // Load the fileEntries
            String[] names = configuration.getAllFileEntryNames();
            // sort them alphabetically
            Arrays.sort(names);
            for (int i = 0; i < names.length; i++)
            {
                this.addChildTreeNode(new FileEntryTreeNode (getEditor(), this.getFullName(), names[i]));
            }
            // Load the config entries
            names = configuration.getAllConfigEntryNames();
            // sort them by name
            Arrays.sort(names);
            for (int i = 0; i < names.length; i++)
            {
                // Each value node gets the entry's wrapper at load time, while the configuration
                // is still open.
                this.addChildTreeNode(new ValueEntryTreeNode(getEditor(),
                                                             this.getFullName(),
                                                             names[i],
                                                             configuration.getConfigEntryWrapper(names[i])));
            }
        }
        catch (Exception ex)
        {
            // Clears any children added before the failure so the tree never shows a partial list,
            // then rethrows the exception to the caller.
            removeAllChildren();
            throw ex;
        }
        finally
        {
            closeAllConfigsInHandler(handler);
            // Fired even after a failure, so the view drops whatever children it showed before the
            // rebuild.
            if (this.getModel() != null)
            {
                this.getModel().nodeStructureChanged(this);
            }
        }
    }
    
    protected abstract void setIcons (BaseTreeCellRenderer baseTreeCellRenderer);
    
    /**
     * Like the tree accessors below, this calls loadDisplayException(false) before answering.
     */
    public int getCacheMode() 
    {
        this.loadDisplayException(false);
        return this._cacheMode;
    }
    
    /**
     * JTree calls these accessors while painting and expanding, so each one runs
     * loadDisplayException first and then answers from the superclass's child list.
     */
    public TreeNode getChildAt(int childIndex)
    {
        this.loadDisplayException(false);
        return super.getChildAt(childIndex);
    }

    public int getChildCount()
    {
        this.loadDisplayException(false);
        return super.getChildCount();
    }
    
    public int getIndex(TreeNode node)
    {
        this.loadDisplayException(false);
        return super.getIndex(node);
    }
    
    public Enumeration children()
    {
        this.loadDisplayException(false);
        return super.children();
    }
    
    /**
     * Only the parent is refreshed after success, because this node is gone from the store; on
     * failure the error is shown and refreshAsGoodAsPossible runs instead.
     */
    protected void deleteNode()
    {
        ConfigurationHandler handler = null;

        try
        {
            // This will open/create the handler
            handler = getFactory().getConfigurationHandler();
            // Now - open the configuration for writing
            Configuration config = handler.openConfiguration(this.getFullName(), 1);
            // actual delete
            config.deleteConfiguration();
            // commit
            handler.commit();
            CATEGORY.infoT(LOCATION, "Deleted configuration " + this.getFullName());
            // refresh the parent
            ((BaseTreeNode)this.getParent()).refreshNode();
        }
        catch (Exception ex)
        {
            getEditor().displayException(ex);
            refreshAsGoodAsPossible();
        }
        finally
        {
            closeAllConfigsInHandler(handler);
        }
    }
    
    protected void changeNode()
    {
        ConfigurationHandlerExtension handler = null;
        
        try
        {
            // This will open/create the handler
            handler = getFactory().getConfigurationHandlerExtension();
            // Now - open the configuration for writing
            ConfigurationExtension config = handler.openConfigurationExtension(this.getFullName(), 1);
            // Refreshes the tree after the configuration is opened for writing and before the
            // editor is built from that open configuration.
            this.refreshNode();

            Object editor = createOwnEditor(config, true);
            // With no custom options, getValue returns null when the dialog is closed without a
            // choice and an Integer option code otherwise, which the cast below depends on.
            JOptionPane jOptionPane = new JOptionPane (editor, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
            
            JDialog jDialog = jOptionPane.createDialog(getEditor(), "Change Configuration");
            jDialog.setResizable(true);
            jDialog.show();
            Object value = jOptionPane.getValue();
            if (jOptionPane.getValue() == null)
            {
                // Leaving before the commit drops the edit; the finally block still closes the
                // handler.
                return; 
            }
            int result = ((Integer)value).intValue();
            if (result != JOptionPane.OK_OPTION)
            {
                return;
            }
            
            // Copies the editor's values into the open configuration; if this throws, the commit
            // is skipped and the error is displayed.
            overtakeChangesFromOwnEditor(config, editor);
            
            // commit
            handler.commit();
            CATEGORY.infoT(LOCATION, "Changed configuration " + this.getFullName());
            this.refreshNode();
        }
        catch (Exception ex)
        {
            getEditor().displayException(ex);
            refreshAsGoodAsPossible();
        }
        finally
        {
            closeAllConfigsInHandler(handler);
        }
    }
     
    protected abstract Object createOwnEditor(ConfigurationExtension configuration, boolean isEditable) throws Exception;
    
    protected abstract void overtakeChangesFromOwnEditor(Configuration configuration, Object editor) throws Exception;
       
    /**
     * Shows the configuration in a read-only editor (access mode 0, isEditable false); nothing is
     * committed, and the dialog result is ignored.
     */
    protected void showDetailsNode()
    {
        ConfigurationHandlerExtension handler = null;
        
        try
        {
            handler = getFactory().getConfigurationHandlerExtension();
            ConfigurationExtension config = handler.openConfigurationExtension(this.getFullName(), 0);
            this.refreshNode();

            Object editor = createOwnEditor(config, false);
            JOptionPane jOptionPane = new JOptionPane (editor, JOptionPane.PLAIN_MESSAGE);

              JDialog jDialog = jOptionPane.createDialog(getEditor(), "Display configuration");
              jDialog.setResizable(true);
            jDialog.show();
            // Nobody cares about value...
        }
        catch (Exception ex)
        {
            getEditor().displayException(ex);
            refreshAsGoodAsPossible();
        }
        finally
        {
            closeAllConfigsInHandler(handler);
        }
    }
        
    /**
     * Adds a config entry with the given name and value and commits. The valueClass argument is
     * not used here. Errors are displayed, not thrown.
     */
    protected void createValueEntryNode(String name, String valueClass, Object value)
    {
        ConfigurationHandler handler = null;
        
        try
        {
            // This will open/create the handler
            handler = getFactory().getConfigurationHandler();
            // open the configuration for writing
            Configuration config = handler.openConfiguration(this.getFullName(), 1);
            // create the entry
            config.addConfigEntry(name, value);
            // commit
            handler.commit();
            CATEGORY.infoT(LOCATION, "Created config entry '" + name + "' in configuration " + this.getFullName());
            this.refreshNode();
        }
        catch (Exception ex)
        {
            getEditor().displayException(ex);
            refreshAsGoodAsPossible();
        }
        finally
        {
            closeAllConfigsInHandler(handler);
        }
    }
    
    /**
     * Stores the byte array as a file entry through the extension handler, then commits and
     * refreshes.
     */
    protected void createFileEntryNode(String name, byte[] value)
    {
        ConfigurationHandlerExtension handlerExt = null;
        
        try
        {
            // This will open/create the handler
            handlerExt = getFactory().getConfigurationHandlerExtension();
            // open the configuration for writing
            ConfigurationExtension configExt = handlerExt.openConfigurationExtension(this.getFullName(), 1);
            // create the entry
            configExt.addFileAsBytes(name, value);
            // commit
            handlerExt.commit();
            CATEGORY.infoT(LOCATION, "Created file entry '" + name + "' in configuration " + this.getFullName());
            this.refreshNode();
        }
        catch (Exception ex)
        {
            getEditor().displayException(ex);
            refreshAsGoodAsPossible();
        }
        finally
        {
            closeAllConfigsInHandler(handlerExt);
        }
    }
    
    protected void createConfigurationNode(String name, Integer cacheMode, int operationType)
    {
        ConfigurationHandler handler = null;
        
        try
        {
            // This will open/create the handler
            handler = getFactory().getConfigurationHandler();
            // open the configuration for writing
            Configuration config = handler.openConfiguration(this.getFullName(), 1);
            // create the entry
            Configuration subConfig = config.createSubConfiguration(name, operationType);
            // A null cacheMode leaves the new subconfiguration's cache mode as
            // createSubConfiguration set it.
            if (cacheMode != null)
            {
                subConfig.setCacheMode(cacheMode.intValue());
            }
            // commit
            handler.commit();
            CATEGORY.infoT(LOCATION, "Created subconfiguration '" + name + "' in configuration " + this.getFullName());
            this.refreshNode();
        }
        catch (Exception ex)
        {
            getEditor().displayException(ex);
            refreshAsGoodAsPossible();
        }
        finally
        {
            closeAllConfigsInHandler(handler);
        }
    }
    
    /**
     * Unlike the create methods, export and importConfig roll back on failure, refresh, and
     * rethrow instead of showing a dialog, so callers must report the error.
     */
    protected void export(String destFilePath) throws Exception 
    {
        ConfigurationHandler handler = null;
        
        try
        {
            // This will open/create the handler
            handler = getFactory().getConfigurationHandler();
            // open the configuration for writing
            Configuration config = handler.openConfiguration(this.getFullName(), 1);
            // export the subtree
            config.export(destFilePath);
            // commit
            handler.commit();
            CATEGORY.infoT(LOCATION, "Exported subtree under " + this.getFullName() + " to file " + destFilePath);
            this.refreshNode();
        }
        catch (Exception ex)
        {
            // The handler is null if getConfigurationHandler itself failed, and then there is
            // nothing to roll back.
            if (handler != null)
            {
                handler.rollback();
            }
            refreshAsGoodAsPossible();
            throw ex;
        }
        finally
        {
            closeAllConfigsInHandler(handler);
        }
    }
    
    /**
     * importOperationType 1 adds the file's data as a new subconfiguration; any other value merges
     * it into this configuration.
     */
    protected void importConfig(String srcFilePath, int importOperationType) throws Exception 
    {
        ConfigurationHandler handler = null;
        
        try
        {
            // This will open/create the handler
            handler = getFactory().getConfigurationHandler();
            // open the configuration for writing
            Configuration config = handler.openConfiguration(this.getFullName(), 1);
            // import mode 1 imports as a subconfiguration, any other mode imports the content
            if (importOperationType == 1)
            {
                config.importAsSubConfiguration(srcFilePath);
            }
            else
            {
                config.importContent(srcFilePath);
            }
            // commit
            handler.commit();
            CATEGORY.infoT(LOCATION, "Executed an import to " + this.getFullName());
            this.refreshNode();
        }
        catch (Exception ex)
        {
            if (handler != null)
            {
                handler.rollback();
            }
            refreshAsGoodAsPossible();
            throw ex;
        }
        finally
        {
            closeAllConfigsInHandler(handler);
        }
    }
    
    // Returns the configuration infos of the given type, keeping their order
    private ConfigurationInfo[] filterConfigurationInfos (ConfigurationInfo[] allConfigurationInfos, 
                                                          int filterType)
    {
        // count
        int size = 0;
        // First pass only counts matches so the result array can be allocated at its exact size.
        // Example: types [0, 1, 0] with filterType 0 give size 2 and result [info0, info2]; an
        // empty input gives an empty array.
        for (int i = 0; i < allConfigurationInfos.length; i++)
        {
            if (allConfigurationInfos[i].getType() == filterType)
            {
                size++;
            }
        }
        // init
        ConfigurationInfo[] result = new ConfigurationInfo[size];
        // Reused as the write index for the second pass.
        size = 0;
        for (int i = 0; i < allConfigurationInfos.length; i++)
        {
            if (allConfigurationInfos[i].getType() == filterType)
            {
                result[size++] = allConfigurationInfos[i];
            }
        }
        
        // return
        return result;
    }
    
    /**
     * Called once per child from loadChildren, in display order, after removeAllChildren has
     * emptied the node.
     */
    protected abstract void addChildTreeNode(BaseTreeNode childTreeNode);

    protected abstract void initialize();
}
