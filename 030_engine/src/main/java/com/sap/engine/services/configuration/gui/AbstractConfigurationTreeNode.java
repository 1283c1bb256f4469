/*
 * Shows one configuration of the configuration store as a lazily filled Swing tree node and
 * carries out the edits offered on it. loadChildren rebuilds the children from the store:
 * subconfigurations first, then file entries, then value entries, with inherited items before
 * local ones for a derived configuration. Each operation takes a handler from the factory, opens
 * the configuration at getFullName(), does its work, commits, and closes all configurations of
 * that handler in a finally block. When a change fails, the editor shows the exception and
 * refreshAsGoodAsPossible runs, except in export and importConfig, which roll back and rethrow.
 * Subclasses supply the editor dialog content, how children are attached, the icons and
 * initialize().
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationInfo;
import com.sap.engine.frame.core.configuration.admin.DerivedConfigurationExtension;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

/**
 * Holds the cache mode, type bits and inherited flag of the configuration it shows. The TreeNode
 * accessors are overridden so that every JTree query passes through loadDisplayException(false)
 * first.
 */
public abstract class AbstractConfigurationTreeNode extends BaseTreeNode implements Constants {

  private static final Category CATEGORY = Category.getCategory("/System/Server");  
  private static final Location LOCATION = Location.getLocation(AbstractConfigurationTreeNode.class);
  
  /**
   * Set by the constructor, so load only reaches the store when forceReload is true.
   */
  private boolean _loaded             = false;
  /**
   * Starts false, so the first loadChildren call always builds the children.
   */
  private boolean _loadedChildren     = false;
  
  /**
   * Taken from the constructor and only replaced when load(true) reads them again from the store.
   */
  private int     _cacheMode          = 0;
  private int     _type               = 0;
  protected boolean   _isInherited;
  
  /**
   * initialize() is called last. Because it runs inside the superclass constructor, a subclass's
   * own field initializers have not yet run when its initialize() executes.
   */
  public AbstractConfigurationTreeNode(DisplayAllConfigurationsPanel editor, String fullParentName, String name, int initialCacheMode, int type, boolean isInherited) {
    super(editor, fullParentName, name);
    
    _cacheMode = initialCacheMode;
    _type      = type;
    
    _isInherited = isInherited;
    
    // we provided already all the node's info, so it is loaded even if no DB operation needed
    _loaded = true;

    initialize();
  }
  
  /**
   * After construction, load(false) returns at once. load(true) reopens the configuration, takes
   * over its current cache mode and type, and rebuilds the children. The finally block then closes
   * the handler and notifies the model even if something threw.
   */
  protected void load(boolean forceReload) throws Exception{
    if (_loaded && (forceReload == false))
      return;
    _loaded = true;
    
    ConfigurationHandler  handler            = null;
    Configuration         configuration      = null;

    try {
      handler          = getFactory().getConfigurationHandler();
      configuration    = openConfiguration(handler, getFullName(), 0);
      // Read before loadChildren, so the accessors report the fresh values once the children
      // change.
      _cacheMode       = configuration.getCacheMode();
      _type            = configuration.getConfigurationType();
      
      loadChildren(forceReload);
    } finally {         
      // Runs even when getConfigurationHandler throws, in which case handler is still null here.
      closeAllConfigsInHandler(handler);
      
      if (forceReload && (getModel() != null)) {
        getModel().nodeStructureChanged(this);
        getModel().nodeChanged(this);
      }
    }
  }

  /**
   * Makes two passes: non-property sheets (bit 1 clear) in the first, property sheets in the
   * second. Each pass is sorted by ConfigurationInfo's natural ordering. Example: for types [3, 0,
   * 1], the type 0 child is added first, then the type 1 and type 3 children in sorted order.
   */
  private void addConfigurations(ConfigurationInfo[] configInfo, boolean isInherited) {
    for (int j=0;j<2;j++) {
      ConfigurationInfo[] configurationInfo = null;
      if (j == 0){
        configurationInfo = filterConfigurationInfos(configInfo, false);
      } else if (j == 1){
        configurationInfo = filterConfigurationInfos(configInfo, true);
      }
      Arrays.sort(configurationInfo);
      for (int i=0;i<configurationInfo.length;i++) {
        String name    = configurationInfo[i].getName();

        // In the first pass bit 1 is always clear, so types 0, 2 and anything else (such as 6)
        // become ConfigurationTreeNode. In the second pass bit 1 is always set, so every entry
        // reaches the PropertySheetTreeNode branch.
        if(configurationInfo[i].getType() == 0){
          addChildTreeNode(new ConfigurationTreeNode(getEditor(), getFullName(), name, configurationInfo[i].getCacheMode(), configurationInfo[i].getType(), isInherited));                    
        }else if(configurationInfo[i].getType() == 2){
          // this is a derived configuration
          addChildTreeNode(new ConfigurationTreeNode(getEditor(), getFullName(), name, configurationInfo[i].getCacheMode(), configurationInfo[i].getType(), isInherited));                    
        }else if((configurationInfo[i].getType() & 1) != 0){
          // property sheet
          addChildTreeNode(new PropertySheetTreeNode(getEditor(), getFullName(), name, configurationInfo[i].getCacheMode(), configurationInfo[i].getType(), isInherited));            
        }else{
          
          addChildTreeNode(new ConfigurationTreeNode(getEditor(), getFullName(), name, configurationInfo[i].getCacheMode(), configurationInfo[i].getType(), isInherited));          
        }
      }
    }
  }

  /**
   * Replaces the type of each derived, non-property-sheet entry in the array
   * passed with the real configuration type read from the parent configuration.
   * 
   * @param ci the configuration infos to correct
   * @param parentConfig the configuration holding these subconfigurations
   * @return the corrected array
   * @throws ConfigurationException
   */
  private ConfigurationInfo[] correctType(ConfigurationInfo[] ci, Configuration parentConfig)
    throws ConfigurationException
  {
    // Modifies the given array in place and returns it. Only entries with bit 2 set and bit 1
    // clear are touched, such as types 2 or 6; a type 3 entry is left alone. Each such entry costs
    // one getSubConfiguration lookup, and any ConfigurationException from it propagates.
    for (int i=0; i<ci.length; i++) {
      if ((ci[i].getType() & 2) != 0 && (ci[i].getType() & 1) == 0) {
        int realType= parentConfig.getSubConfiguration(ci[i].getName()).getConfigurationType();
        ci[i]       = new ConfigurationInfo(
          ci[i].getName(),
          ci[i].getCacheMode(),
          realType,
          ci[i].getPath()
          );
      }
    }
    
    return ci;
  }
  
  
  protected void loadChildren(boolean forceReload) throws Exception{
    if (_loadedChildren && (forceReload == false))
      return;
    // Set before any store access, so after a failure a later call without forceReload returns at
    // once and the node keeps no children until a forced reload.
    _loadedChildren = true;

    // remove all children, the next operations will create the tree anew...
    removeAllChildren();

    ConfigurationHandlerExtension  handler            = null;
    ConfigurationExtension         configuration      = null;

    try {
      handler          = getFactory().getConfigurationHandlerExtension();
      configuration    = (ConfigurationExtension) openConfiguration(handler, getFullName(), 0);

      ConfigurationInfo[] configInfo = null;
      // Bit 2 of the type separates derived configurations from the rest. Inherited
      // subconfigurations are added with isInherited true, local ones with false.
      if ((configuration.getConfigurationType() & 2) == 0) {
        // this is a 'real' configuration
        configInfo    = correctType(configuration.getAllSubConfigurationInfo(), configuration);
        addConfigurations(configInfo, false);
      } else {
        // this is a derived configuration
        configInfo    = correctType(
          ((DerivedConfigurationExtension)configuration).getAllInheritedSubConfigurationInfo(),
          configuration
        );
        addConfigurations(configInfo, true);
        
        configInfo    = correctType(
          ((DerivedConfigurationExtension)configuration).getAllLocalSubConfigurationInfo(),
          configuration
        );
        addConfigurations(configInfo, false);
      }
    
      String[] names = null;
      if ((configuration.getConfigurationType() & 2) != 0) {
        // inherited and local file entries are listed separately
        DerivedConfiguration deltaLink = (DerivedConfiguration) configuration;
        // The boolean passed to FileEntryTreeNode is false for inherited entries and true for
        // local ones.
        names                          = deltaLink.getInheritedFileEntryNames();
        Arrays.sort(names);
        for(int i=0;i<names.length;i++){
          addChildTreeNode(new FileEntryTreeNode(getEditor(), getFullName(), names[i], false));
        }
        names                          = deltaLink.getLocalFileEntryNames();
        Arrays.sort(names);
        for(int i=0;i<names.length;i++){
          addChildTreeNode(new FileEntryTreeNode(getEditor(), getFullName(), names[i], true));
        }
      } else {
        // lets create list of file entries
        names           = configuration.getAllFileEntryNames();
        
        // Bit 4 adds the name "IndexFile"; the set keeps it from appearing twice. Example: names
        // [b, a] become [IndexFile, a, b] after sorting, because an uppercase letter sorts before
        // a lowercase one.
        if ((configuration.getConfigurationType() & 4) != 0) {
          // add the index file to the file entry names
          HashSet set   = new HashSet(Arrays.asList(names));    

          set.add("IndexFile");
          
          // The array is allocated to the exact size of the set, so toArray leaves no unused
          // slot for the Arrays.sort call that follows.
          names         = new String[set.size()];
          // toArray fills the given array when it is large enough, so the exact-size array is the
          // one returned.
          names         = (String[]) set.toArray(names);
        }

        Arrays.sort(names);

        for(int i=0;i<names.length;i++){
          addChildTreeNode(new FileEntryTreeNode(getEditor(), getFullName(), names[i], true));
        }
      }
      
      // lets create list of configuration entries
      if ((configuration.getConfigurationType() & 2) != 0) {
        // inherited and local config entries are listed separately
        DerivedConfiguration deltaLink = (DerivedConfiguration) configuration;
        names                          = deltaLink.getInheritedConfigEntryNames();
        Arrays.sort(names);
        int flags;
        for (int i=0; i<names.length; i++) {
          // The entry type is read for each name. When bit 0x20 is set, the string "[protected
          // content]" is shown in place of the value and getConfigEntryWrapper is not called.
          flags = configuration.getEntryType(names[i]);
          if((flags & 0x20) != 0){
            addChildTreeNode(new ValueEntryTreeNode(getEditor(), getFullName(), names[i], "[protected content]", false, flags));                      
          }else{            
            addChildTreeNode(new ValueEntryTreeNode(getEditor(), getFullName(), names[i], 
              configuration.getConfigEntryWrapper(names[i]), false, flags));            
          }          
        }         
        names                          = deltaLink.getLocalConfigEntryNames();
        Arrays.sort(names);
        for (int i=0; i<names.length; i++) {
          flags = configuration.getEntryType(names[i]);
          if((flags & 0x20) != 0){
            addChildTreeNode(new ValueEntryTreeNode(getEditor(), getFullName(), names[i], "[protected content]", true, flags));            
          }else{            
            addChildTreeNode(new ValueEntryTreeNode(getEditor(), getFullName(), names[i], 
              configuration.getConfigEntryWrapper(names[i]), true, flags));            
          }
        }         
      } else {
        // A non-derived configuration has no inherited entries, so every value node is created
        // with true.
        names         = configuration.getAllConfigEntryNames();
        Arrays.sort(names);
        int flags;
        for (int i=0; i<names.length; i++) {
          flags = configuration.getEntryType(names[i]);
          if((flags & 0x20) != 0){
            addChildTreeNode(new ValueEntryTreeNode(getEditor(), getFullName(), names[i], "[protected content]", true, flags));            
          }else{            
            addChildTreeNode(new ValueEntryTreeNode(getEditor(), getFullName(), names[i], 
              configuration.getConfigEntryWrapper(names[i]), true, flags));            
          }
        }         
      }
      
    } catch(Exception e){
      // Clears the children added so far so the tree never shows a partial list, then passes the
      // exception to the caller.
      removeAllChildren();
      throw e;
    } finally {
      closeAllConfigsInHandler(handler);
      
      // Notifies the model on success and on failure, so the JTree matches the rebuilt or cleared
      // children.
      if (getModel() != null)
        getModel().nodeStructureChanged(this);
    }
  }

  public int getCacheMode() {
    // Like every accessor below, this calls loadDisplayException(false) before returning a value.
    loadDisplayException(false);
    return _cacheMode;
  }
  
  public int getType(){
    loadDisplayException(false);
    return _type;
  }

  public boolean isInherited() {
    loadDisplayException(false);
    return _isInherited;
  }
  
  /**
   * These TreeNode overrides are what JTree calls while painting and expanding, so the load step
   * runs before any child count or child is handed out.
   */
  public TreeNode getChildAt(int childIndex) {  
    loadDisplayException(false);
    return super.getChildAt(childIndex);
  }
  
  public int getChildCount() {        
    loadDisplayException(false);
    return super.getChildCount();
  }

  public int getIndex(TreeNode node) {
    loadDisplayException(false);
    return super.getIndex(node);
  }
  
  public Enumeration children() {
    loadDisplayException(false);
    return super.children();
  }
  
  /**
   * Opens the configuration with mode 1, the mode every method here that commits uses. On success
   * the parent is refreshed, because this node no longer exists. No rollback is done on failure.
   */
  protected void deleteNode() {
    ConfigurationHandler    handler  = null;

    try {
      handler            = getFactory().getConfigurationHandler();
      String path        = getFullName();
      Configuration config    = openConfiguration(handler, path, 1);
      config.deleteConfiguration();
      handler.commit();
      CATEGORY.infoT(LOCATION,"Deleted configuration " + path);
      ((BaseTreeNode)getParent()).refreshNode();
    } catch (Exception e) {
      getEditor().displayException(e);
      refreshAsGoodAsPossible();
    } finally {
      closeAllConfigsInHandler(handler);
    }
  }

  /**
   * Shows an editor dialog for this configuration. If the dialog is confirmed,
   * the changes are taken over from the editor and committed. If the link of a
   * derived configuration has changed, the parent tree node is refreshed,
   * otherwise this node.
   */
  protected void changeNode() {
    ConfigurationHandlerExtension    handler    = null;
    ConfigurationExtension           config     = null;
    boolean                          isDerived  = false;
    String                           linkPath   = null;

    try {
      handler          = getFactory().getConfigurationHandlerExtension();
      config           = (ConfigurationExtension) openConfiguration(handler, getFullName(), 1);
      
      // The link is captured before the dialog opens, so a change made in the editor can be
      // detected after the commit.
      isDerived        = (config.getConfigurationType() & 2) != 0;
      linkPath         = isDerived ?
                         ((DerivedConfiguration) config).getLink() :
                         null;

      // Refreshes the node before building the editor, so the tree and the dialog show the same
      // state.
      refreshNode();

      Object editor = createOwnEditor(config, true);
      
      JOptionPane jOptionPane = new JOptionPane(editor, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
      JDialog jDialog = jOptionPane.createDialog(getEditor(), "Change Configuration");

      jDialog.setResizable(true);

      // show a modal dialog box	  
	    jDialog.show();

	    // The dialog from createDialog is modal, so this line runs only after it closes. A null
	    // value means the window was closed without pressing a button; the method then returns
	    // without committing, and finally still closes the handler.
	    Object obj = jOptionPane.getValue();

	    if (obj == null) {
        return;
      }

      // With no custom options, the value is the Integer of the pressed button.
      int result = ((Integer) obj).intValue();

 	  	if (result != JOptionPane.OK_OPTION) {
		   	return;
      }

      // Changes are copied from the editor only after OK and before the commit.
      overtakeChangesFromOwnEditor(config, editor);

      handler.commit();
      CATEGORY.infoT(LOCATION,"Changed configuration " + getFullName());
      // getLink is read again after the commit and compared with the value from before the dialog.
      if (isDerived && !((DerivedConfiguration)config).getLink().equals(linkPath)) {
        ((BaseTreeNode)getParent()).refreshNode();
      } else {
        refreshNode();
      }
    } catch (Exception e) {
      getEditor().displayException(e);
      refreshAsGoodAsPossible();
    } finally {
      closeAllConfigsInHandler(handler);
    }
  }

  /**
   * Opens with mode 0 and builds the editor with enabled false. The dialog has only a plain
   * message with its default button, and nothing is committed.
   */
  protected void showDetailsNode() {
    ConfigurationHandlerExtension    handler      = null;
    ConfigurationExtension           config       = null;
    
    try {
      handler              = getFactory().getConfigurationHandlerExtension();
      config               = (ConfigurationExtension) openConfiguration(handler, getFullName(), 0);
      
      refreshNode();
      
      Object editor = createOwnEditor(config, false);
      
      JOptionPane optionPane = new JOptionPane(editor, JOptionPane.PLAIN_MESSAGE);
      JDialog dialog = optionPane.createDialog(getEditor(), "Display Configuration");
      dialog.setResizable(true);
      dialog.setVisible(true);
    } catch(Exception e){
      getEditor().displayException(e);
      refreshAsGoodAsPossible();
    } finally {
      closeAllConfigsInHandler(handler);
    }
  }
  
  protected void createValueEntryNode(String name, String valueClass, int flags, Object value){
    ConfigurationHandler  handler            = null;
    Configuration         config             = null;

    try {
      handler           = getFactory().getConfigurationHandler();
      config            = openConfiguration(handler, getFullName(), 1);
      
      // The flags are handed to the store together with the value. On success the node is
      // refreshed so the new entry appears.
      config.addConfigEntry(name, value, flags);
      handler.commit();
      CATEGORY.infoT(LOCATION, "Created config entry '" + name + "' in configuration " + getFullName());
      refreshNode();
    } catch (Exception e) {
      getEditor().displayException(e);
      refreshAsGoodAsPossible();
    } finally {
      closeAllConfigsInHandler(handler);
    }
  }

  protected void createFileEntryNode(String name, FileContentWrapper value, int flags) {
    ConfigurationHandlerExtension  handler            = null;
    ConfigurationExtension         config             = null;

    try {
      handler           = getFactory().getConfigurationHandlerExtension();
      config            = (ConfigurationExtension) openConfiguration(handler, getFullName(), 1);
      
      // Raw bytes take precedence over a file. If both are null, nothing is added, but the commit
      // and refresh still run.
      byte[] fileContent = value.getFileContent();

      if(fileContent != null){
        config.addFileAsBytes(name, fileContent, flags);
      }else{
        File f = value.getFile();
        
        if(f != null){
          config.addFileEntryByKey(name, f, flags);
        }
      }
      
      handler.commit();
      CATEGORY.infoT(LOCATION, "Created file entry [" + name + "] in configuration " + getFullName());
      refreshNode();
    } catch (Exception e) {
      getEditor().displayException(e);
      refreshAsGoodAsPossible();
    } finally {
      closeAllConfigsInHandler(handler);
    }
  }

  protected void createConfigurationNode(String name, Integer cacheMode, int type, String linkedPath) {
    ConfigurationHandler  handler             = null;
    Configuration         config              = null;
    Configuration         subConfig           = null;
    Configuration         linked              = null;            
    boolean                isLinkedFinal       = false;
    try{
      handler          = getFactory().getConfigurationHandler();
      config           = openConfiguration(handler, getFullName(), 1);
      subConfig        = config.createSubConfiguration(name, type);

      // A link is set only when a path is given and the requested type has bit 2.
      if((linkedPath != null) && ((type & 2) != 0)){
        ((DerivedConfiguration)subConfig).setLink(linkedPath);
      }
      
      // Checks the created subconfiguration's own type, not the requested one. isLinkedFinal is
      // true only when a linked configuration exists and has bit 0x10.
      if((subConfig.getConfigurationType() & 2) != 0){
        linked          = ((DerivedConfiguration)subConfig).getLinkedConfiguration();
        if(linked != null){
          isLinkedFinal = (linked.getConfigurationType() & 0x10) != 0 ? true : false;
        }
      }
      
      // The cache mode is applied only when one is given, the type does not have both bits of
      // 0x22, and isLinkedFinal is false. Example: type 0x22 skips it; type 0x02 with cache mode 1
      // and a linked configuration without 0x10 sets it.
      if(
          (cacheMode != null)
            &&
          ((type & 0x22) != 0x22)
            &&
          (isLinkedFinal == false)
        ){
        subConfig.setCacheMode(cacheMode.intValue());
      }
      
      handler.commit();

      CATEGORY.infoT(LOCATION, "Created subconfiguration '" + name + "' in configuration " + getFullName());
      refreshNode();
    } catch (Exception e) {
       getEditor().displayException(e);
       refreshAsGoodAsPossible();
    } finally {
      closeAllConfigsInHandler(handler);
    }
  }

  protected void createConfigurationNode(String name, Integer cacheMode, int type){
    // Same as the four-argument form with no link, so no link is ever set.
    createConfigurationNode(name, cacheMode, type, null);
  }
  
  /**
   * Unlike the dialog operations, failures here are rolled back and rethrown, so the caller must
   * report them. finally still closes the handler.
   */
  protected void export(String destFilePath) throws Exception {
    ConfigurationHandler  handler            = null;
    Configuration         config             = null;

    try {
      handler           = getFactory().getConfigurationHandler();
      config            = openConfiguration(handler, getFullName(), 1);
      
      config.export(destFilePath);
      handler.commit();
      CATEGORY.infoT(LOCATION, "Exported subtree under " + getFullName() + " to file " + destFilePath);
      refreshNode();
    } catch (Exception e) {
      if(handler != null){
        handler.rollback();
      }
      refreshAsGoodAsPossible();
      throw e;
    } finally{
      closeAllConfigsInHandler(handler);
    }
  }

  protected void importConfig(String srcFilePath, int importMode, String keyPhrase) throws Exception {
    ConfigurationHandler  handler            = null;
    Configuration         config             = null;

    try {
      handler          = getFactory().getConfigurationHandler();
      config           = openConfiguration(handler, getFullName(), 1);
      
      // importMode 1 imports the file as a new subconfiguration; any other value imports into this
      // configuration's content. keyPhrase is passed unchanged to either call.
      if(importMode == 1){
        config.importAsSubConfiguration(srcFilePath, keyPhrase);
      }else{
        config.importContent(srcFilePath, keyPhrase);        
      }
      
      handler.commit();

      CATEGORY.infoT(LOCATION, "Executed an import to " + getFullName());
      refreshNode();
    } catch (Exception e) {
      if(handler != null){
        handler.rollback();
      }
      refreshAsGoodAsPossible();
      throw e;
    } finally{
      closeAllConfigsInHandler(handler);
    }
  }
  
  /**
   * Counts the matching entries, allocates an exact-size array, then copies them in their original
   * order. Example: types [0, 1, 4] give [0, 4] when property sheets are not selected and [1] when
   * they are; an empty source gives an empty array.
   */
  private ConfigurationInfo[] filterConfigurationInfos(ConfigurationInfo[] source, boolean selectPropertySheets){
    int      size   = 0;
    
    ConfigurationInfo[] result = null;
    
    if(selectPropertySheets){
      for (int i=0; i<source.length; i++) {
        if ((source[i].getType() & 1) != 0) {
          size++;
        }
      }
      result        = new ConfigurationInfo[size];
      size          = 0;
      for (int i=0; i<source.length; i++) {
        if ((source[i].getType() & 1) != 0) {
          result[size++] = source[i];
        }
      }
    }else{      
      for (int i=0; i<source.length; i++) {
        if ((source[i].getType() & 1) == 0) {
          size++;
        }
      }
      result        = new ConfigurationInfo[size];
      size = 0;
      for (int i=0; i<source.length; i++) {
        if ((source[i].getType() & 1) == 0) {
          result[size++] = source[i];
        }
      }
    }
    
    return result;
  }
  
  /**
   * The returned object becomes the message of the JOptionPane. changeNode passes enabled true and
   * showDetailsNode passes false.
   */
  protected abstract Object createOwnEditor(ConfigurationExtension config, boolean enabled) throws Exception;
    
  protected abstract void overtakeChangesFromOwnEditor(Configuration config, Object editor) throws Exception;
  
  /**
   * Called by loadChildren once for each new child, in display order, after removeAllChildren.
   */
  protected abstract void addChildTreeNode(BaseTreeNode child);
  
  protected abstract void setIcons(BaseTreeCellRenderer cellRenderer);
  
  /**
   * Called from the constructor after the cache mode, type and inherited flag are set.
   */
  protected abstract void initialize();
  
}
