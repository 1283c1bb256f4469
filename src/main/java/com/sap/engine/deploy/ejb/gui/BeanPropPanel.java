/*
 * Builds a tabbed Swing editor for one EJB deployment descriptor, with General, Security,
 * Environment, optional EJB Properties and Additional tabs, plus a Storage or Persistent tab for
 * CMP entity beans. setDescriptor clones the incoming descriptor into newdd and feeds its parts to
 * each sub-panel. commitChange pulls the edits back out of every sub-panel into newdd, then
 * replaces newdd with the general panel's descriptor. isCorrect folds the sub-panels' severities
 * into one value, and in madeFrom mode 5 an OK/Cancel toolbar drives isCorrect, commitChange and
 * hiding of the parent dialog. The madeFrom value, the class loader and the application
 * information provider are shared state passed on to the sub-panels.
 */
package com.sap.engine.deploy.ejb.gui;

import com.sap.engine.deploy.ejb.gui.additional.BeanSettings;
import com.sap.engine.deploy.ejb.gui.logic.EJBPropertiesPanelLogical;
import com.sap.engine.deploy.ejb.gui.logic.EJBSecurityPanel;
import com.sap.engine.deploy.ejb.gui.logic.GeneralPanelLogic;
import com.sap.engine.deploy.ejb.gui.persistent.PersistentPanel;
import com.sap.engine.deploy.ejb.gui.persistent.StoragePanel;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.tree.ImageHolder;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.gui.common.AdditionalPanelLogical;
import com.sap.engine.services.deploy.gui.common.DescriptorPanel;
import com.sap.engine.services.deploy.gui.common.ErrorObject;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.ReferencePanelLogical;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements ChangeListener for the tab pane, but stateChanged takes no action; callers commit
 * edits through tabsChanged or the OK button instead.
 */
public class BeanPropPanel extends DescriptorPanel implements ActionListener, ChangeListener, MadeFromConstants{

  // From where is called - from ear - descriptor or bean - props , made or added afterwards
  private GeneralPanelLogic aGenPropPanel;
  private ReferencePanelLogical aReferencePanel;
  private EJBSecurityPanel aSecurityPropPanel;
  /**
   * Created lazily, only for CMP beans when madeFrom is 1 or 2.
   */
  private StoragePanel aStoragePanel;
  /**
   * Created lazily, only for CMP beans when madeFrom is any value other than 1 or 2.
   */
  private PersistentPanel aPersistentPanel;
  private EJBPropertiesPanelLogical anEJBPropertiesPanelLogical;
  
  /**
   * Built in init() with the EJB small and large icons as defaults.
   */
  public AdditionalPanelLogical anAdditionalPanel;
  private SecurityRoles[] roles = null;
  
  /**
   * Selects which tabs and buttons appear and is handed to every sub-panel; it must be set before
   * init() runs.
   */
  public int madeFrom;
  /**
   * Working copy: the clone made in setDescriptor, or the general panel's descriptor after
   * commitChange. It is null before the first setDescriptor and after Cancel.
   */
  private DeploymentDescriptor newdd = null;

  public JTabbedPane aBeanPropTabbedPane = new JTabbedPane();
  
  public Frame mainFrame;

  public static final String OK_CMD = "OK_CMD";
  public static final String CANCEL_CMD = "CANCEL_CMD";

  Border anEtchedBorder = BorderFactory.createEtchedBorder();
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel aToolBarPanel = new JPanel();
  JButton anOkButton = new JButton();
  JButton aCancelButton = new JButton();
  boolean hasSecurityTab = false;
  boolean storageKind = false;
  /**
   * Together with hasPersistentTab, tells isCorrect, commitChange,
   * setApplicationInformationProvider and removeStorageTab which of the two optional panels are
   * active.
   */
  private boolean hasStorageTab = false;
  private boolean hasPersistentTab = false;
  /**
   * Hidden by OK and Cancel; the no-argument constructor leaves it null.
   */
  JDialog parentDialog;

  
  /**
   * Passed to the storage and persistent panels; replaced through setLoader or setJarName.
   */
  public ClassLoader loader;
  private int previousIndex = 0;
  /**
   * Replaced by a fresh object on every isCorrect call and returned by getErrorObject.
   */
  private ErrorReportObject errorsInPanel = new ErrorReportObject();
  /**
   * Stays null until setApplicationInformationProvider; the icon and archive lookups check for
   * null before use.
   */
  private ApplicationInformationProvider appProvider;






  /**
   * Leaves mainFrame null and madeFrom 0, skips init(int) and LookAndFeelHandler registration, and
   * shows an error dialog instead of throwing if the tabs cannot be built.
   */
  public BeanPropPanel() {
	 try {
      init();
    }
    catch(Exception e) {
      JOptionPane.showMessageDialog(this,"Visualization of panels cannot be initialized properly\nReason: " + e.toString()+"\nRestart of the tool is recommended.\n We are sorry for the inconvenience." , "Error in visualization", JOptionPane.ERROR_MESSAGE);
    }

  }

  public BeanPropPanel(Frame frame, JDialog aDialog, int made) {
	// These fields are assigned before init() because init() reads mainFrame and madeFrom when it
	// constructs the sub-panels.
	parentDialog = aDialog;
    mainFrame = frame;
	madeFrom = made;
	
	try {
      init();
    }
    catch(Exception e) {
      JOptionPane.showMessageDialog(this,"Visualization of panels cannot be initialized properly\nReason: " + e.toString()+"\nRestart of the tool is recommended.\n We are sorry for the inconvenience." , "Error in visualization", JOptionPane.WARNING_MESSAGE);
    }
    
    // After the tabs are built, this pushes the mode into each sub-panel and sets up the storage
    // or persistent panel if needed.
    init(madeFrom);
    LookAndFeelHandler.add(this);

  }

  /**
   * Builds the always-present sub-panels with the current mainFrame and madeFrom, then lays out
   * the tabs. The storage and persistent panels are not created here; addStorageTab and init(int)
   * create them on demand.
   */
  private void init() throws Exception {
	aGenPropPanel = new GeneralPanelLogic( mainFrame,madeFrom);
	aReferencePanel = new ReferencePanelLogical( mainFrame, madeFrom);
	aSecurityPropPanel = new EJBSecurityPanel(mainFrame , madeFrom);
	anEJBPropertiesPanelLogical = new EJBPropertiesPanelLogical(mainFrame, madeFrom);
    //For additional tab the small and large icon are passed here as default icons.
    SerializableFile[] defaults = new SerializableFile[2];
    defaults[0] = ImageHolder.eJBeanIcon; //small icon
    defaults[1] = ImageHolder.eJBeanBigIcon;
    anAdditionalPanel = new AdditionalPanelLogical(mainFrame, defaults, "EJB", false, false,madeFrom);
    this.setLayout(borderLayout1);
    aBeanPropTabbedPane.setTabPlacement(JTabbedPane.TOP);
    
    // Only mode 5 gets its own OK/Cancel toolbar; in the other modes nothing in this class hides
    // parentDialog.
    if( madeFrom == 5 ) {
      aToolBarPanel.setLayout(flowLayout1);
      aToolBarPanel.setBorder(anEtchedBorder);
      flowLayout1.setAlignment(FlowLayout.RIGHT);
      this.add(aToolBarPanel, java.awt.BorderLayout.SOUTH);
    
      anOkButton.setText(BeanSettings.getResourceString( "OK_Button","OK"));
      anOkButton.setActionCommand(OK_CMD);
      anOkButton.addActionListener(this);
  
      aCancelButton.setText(BeanSettings.getResourceString( "Cancel_Button", "Cancel"));
      aCancelButton.setActionCommand(CANCEL_CMD);
      aCancelButton.addActionListener(this);

      aToolBarPanel.add(anOkButton, null);
      aToolBarPanel.add(aCancelButton, null);
    }
  

    // Tab order is General (index 0), Security, Environment, then EJB Properties only for modes 0,
    // 3 or 4, then Additional. For example, in mode 1 Additional ends up at index 3.
    aBeanPropTabbedPane.addTab( BeanSettings.getResourceString( "GeneralPanel", "General"), aGenPropPanel);
    aBeanPropTabbedPane.addTab( BeanSettings.getResourceString( "SecurityPanel", "Security") , aSecurityPropPanel);
    aBeanPropTabbedPane.addTab( BeanSettings.getResourceString( "EnvironmentPanel", "Environment") , aReferencePanel);

    if (madeFrom == 4 || madeFrom == 3 || madeFrom == 0 ) aBeanPropTabbedPane.addTab(BeanSettings.getResourceString("EJBPRopertiesPanel", "EJB Properties") , anEJBPropertiesPanelLogical);
    aBeanPropTabbedPane.addTab( BeanSettings.getResourceString( "AdditionalPanel", "Additional"), anAdditionalPanel);




    if ( newdd instanceof EntityDescriptor){
      aGenPropPanel.setApplicationInformationProvider(appProvider);
    }
   this.add(aBeanPropTabbedPane, java.awt.BorderLayout.CENTER);
   aBeanPropTabbedPane.addChangeListener(this);
   // Starts on the General tab.
   aBeanPropTabbedPane.setSelectedIndex(0);
	this.repaint();
	this.validate();
  }

  /**
   * Only the two toolbar buttons register this listener, so no other commands reach here.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals(OK_CMD)){
      okBut_Action();
    }else if (cmd.equals(CANCEL_CMD)){
      cancelBut_Action();
    }

  }

  public void stateChanged(ChangeEvent e) {
  }

  /**
   * Writes every sub-panel's edits into newdd.
   */
  public void tabsChanged() {
      commitChange();
  }

  /**
   * Modes 1 and 2 use a StoragePanel. That panel is created with the current loader or re-pointed
   * at it, and is then given newdd. The tab is looked up by its localized title so that repeated
   * setDescriptor calls do not add a second tab.
   */
  public void addStorageTab() {
    if (madeFrom == 1 || madeFrom == 2) {
	  if (aStoragePanel == null) {
        aStoragePanel = new StoragePanel(loader, madeFrom);
	  } else {
        aStoragePanel.setLoader(loader);
	  }
      aStoragePanel.setDescriptor(newdd);
      if (aBeanPropTabbedPane.indexOfTab(BeanSettings.getResourceString("StoragePanel", "Storage")) == -1) {
        aBeanPropTabbedPane.addTab(BeanSettings.getResourceString("StoragePanel", "Storage"), aStoragePanel);
      } else {
		aStoragePanel.repaint();
		aStoragePanel.validate();
      }
      hasStorageTab = true;
	} else {
	  // In every other mode a PersistentPanel is created only for a CMP descriptor. Otherwise the
	  // method returns without setting hasPersistentTab.
	  if (aPersistentPanel == null) {
		if ( newdd instanceof CMPEntityDescriptor) 
		  aPersistentPanel = new PersistentPanel(mainFrame, madeFrom);
		else 
		  return;
      } else {
        aPersistentPanel.setLoader(loader);
      }
      aPersistentPanel.setDescriptor(newdd);
      if (aBeanPropTabbedPane.indexOfTab(BeanSettings.getResourceString("PersistentPanel", "Persistent")) == -1) {
        aBeanPropTabbedPane.addTab(BeanSettings.getResourceString("PersistentPanel", "Persistent"), aPersistentPanel);
      } else {
		aPersistentPanel.repaint();
		aPersistentPanel.validate();
      }
      hasPersistentTab = true;	
	}
  }

  /**
   * Detaches whichever optional tabs are flagged; the panel objects are kept so that addStorageTab
   * can reuse them.
   */
  public void removeStorageTab() {
    try {
      if (hasStorageTab) {
        aBeanPropTabbedPane.remove(aStoragePanel);
      }
      if (hasPersistentTab) {
        aBeanPropTabbedPane.remove(aPersistentPanel);
      }
    } catch (Exception ex) {
	  if (hasStorageTab) {
        JOptionPane.showMessageDialog(this,"Storage tab is not removed properly.\nReason: " + ex.toString(), "Problem with visualization", JOptionPane.WARNING_MESSAGE);
	  } else if (hasPersistentTab) {
        JOptionPane.showMessageDialog(this,"Persistent tab is not removed properly.\nReason: " + ex.toString(), "Problem with visualization", JOptionPane.WARNING_MESSAGE);
	  }  
    }
    // Both flags are cleared even if removal failed, so later commits and checks skip these
    // panels.
    hasPersistentTab = false;
    hasStorageTab = false;
  }

  public void setJarName(File jarFile){
    if (jarFile != null ){

	  // Only the bare file name, not its path, is given to the loader; a null file leaves the
	  // loader unchanged.
	  setLoader(new DynamicClassLoader(jarFile.getName()));
    }
  }

  public void setDescriptor(Descriptor newD){
    // Any descriptor that is not a DeploymentDescriptor fails here with a ClassCastException.
    setDescriptor((DeploymentDescriptor)newD);
  }

  /**
   * A null argument is ignored. Entity, session and message-driven descriptors are cloned by their
   * concrete type; any other type leaves newdd as it was before the sub-panels are refilled from
   * it.
   */
  public void setDescriptor(DeploymentDescriptor newD){
    if (newD != null){
      if (newD instanceof EntityDescriptor) newdd = (EntityDescriptor)((EntityDescriptor)newD).clone();
      else if (newD instanceof SessionDescriptor) newdd = (SessionDescriptor)((SessionDescriptor)newD).clone();
      if (newD instanceof MessageDrivenDescriptor) newdd = (MessageDrivenDescriptor)((MessageDrivenDescriptor)newD).clone();
      // Resets the remembered tab index for the new bean.
      previousIndex = 0;
      aGenPropPanel.setDescriptor(newdd);
	  // The environment tab takes the five reference lists separately, and the server component
	  // references through their own setter.
	  aReferencePanel.setDescriptor( newdd.getResourceReferences(), newdd.getEJBeanReferences(), newdd.getEJBeanLocalReferences(), newdd.getEnvironmentEntries(), newdd.getResourceEnvReferences());
	  aReferencePanel.setComponentReferences(newdd.getServerComponentReferences());
      aSecurityPropPanel.setDescriptor(newdd);
      anAdditionalPanel.setDescriptor(new SerializableFile[] {newdd.getSmallIcon(), newdd.getLargeIcon()},
			                          newdd.getDescription() ,newdd.getDisplayName(), newdd.getEjbName(), getArchiveFile());
      aReferencePanel.repaint();
      aReferencePanel.validate();
      // A CMP bean gets its storage or persistent tab. Any other bean drops such a tab left over
      // from an earlier CMP bean.
      if (newdd instanceof CMPEntityDescriptor) {
        addStorageTab();
      } else if (hasStorageTab || hasPersistentTab) {
        removeStorageTab();
      }

      // Runs after the tab changes so the properties tab reflects the new bean type.
      initEJBPropertiesPanel();
      aGenPropPanel.repaint();
      aGenPropPanel.validate();
    }
  }

  /**
   * Stores the loader and forwards it to whichever optional panels already exist; panels created
   * later get it in addStorageTab or at construction.
   */
  public void setLoader(ClassLoader cLoader) {
    loader = cLoader;
    if (aStoragePanel != null) {
      aStoragePanel.setLoader(loader);
	}
    if (aPersistentPanel != null) {
      aPersistentPanel.setLoader(loader);
    }
  }

  /**
   * Severity 0 or 1 is accepted: the edits are committed and the dialog is hidden. At 2 or higher
   * the dialog stays open and the details are in getErrorObject.
   */
  public void okBut_Action() {
	if (isCorrect() <= 1){
      commitChange();
      parentDialog.setVisible(false);
    }
    
  }
  
  /**
   * Discards the working copy without committing, so getDeploymentDescriptor returns null after
   * Cancel.
   */
  private void cancelBut_Action(){
    
	if (newdd instanceof SessionDescriptor) newdd = (SessionDescriptor)null;
	else newdd = (EntityDescriptor)null;
    parentDialog.setVisible(false);
  }

  
  public DeploymentDescriptor getDeploymentDescriptor(){
    return newdd;
  }

  public void updateLook_Feel(){
     SwingUtilities.updateComponentTreeUI(this);
  }

  /**
   * Maps a wrapper class name or a primitive keyword to its Class: "int" gives Integer.TYPE and
   * "java.lang.Integer" gives Integer.class. Any other name, such as "java.util.Date", falls back
   * to Object.class. A null name throws NullPointerException at the first equals call.
   */
  public Class getClassFromString(String className){
  	if ( className.equals(Object.class.getName()) ) return Object.class;
    if ( className.equals(Integer.class.getName()) ) return Integer.class;
	if ( className.equals("int") ) return Integer.TYPE;
	if ( className.equals(Byte.class.getName()) ) return Byte.class;
	if ( className.equals("byte") ) return Byte.TYPE;
	if ( className.equals(Character.class.getName()) ) return Character.class;
	if ( className.equals("char") ) return Character.TYPE;
	if ( className.equals(Short.class.getName()) ) return Short.class;
	if ( className.equals("short") ) return Short.TYPE;
	if ( className.equals(Long.class.getName()) ) return Long.class;
	if ( className.equals("long") ) return Long.TYPE;
	if ( className.equals(Double.class.getName()) ) return Double.class;
	if ( className.equals("double") ) return Double.TYPE;
	if ( className.equals(Float.class.getName()) ) return Float.class;
	if ( className.equals("float") ) return Float.TYPE;
	if ( className.equals(String.class.getName()) ) return String.class;
	if ( className.equals(Boolean.class.getName()) ) return Boolean.class;
 	if ( className.equals("boolean") ) return Boolean.TYPE;
   	return Object.class;
  }

  /** Depending on the madeFromConstant the visualization of the panel is changed.
   @param madeFromConstant	made from, added after made or from ins table
  */
  public void init(int madeFromConstant){
	madeFrom = madeFromConstant;
    aGenPropPanel.init(madeFrom);
	aReferencePanel.init(madeFrom);
    anAdditionalPanel.init(madeFrom);      
	anEJBPropertiesPanelLogical.init(madeFrom);
    // Sets up the optional panel only when a CMP descriptor is already loaded. The Persistent
    // branch only sets the flag; the tab itself is added by addStorageTab.
    if (newdd instanceof CMPEntityDescriptor) {
        if ( madeFrom != 2 && madeFrom != 1) {
		  if (aPersistentPanel == null) {
        	aPersistentPanel = new PersistentPanel(mainFrame, madeFrom);
		  }
		  aPersistentPanel.setDescriptor(newdd);
		  hasPersistentTab = true;
		  
        } else {
		  if (aStoragePanel == null) {
            aStoragePanel = new StoragePanel(loader, madeFrom);
		  }
          aStoragePanel.init(madeFrom);
		  hasStorageTab = true;
        }
    }
  }

  /**
   * Reloads a fresh, empty descriptor of the current bean's type through setDescriptor, which
   * resets every tab. It does nothing while newdd is null.
   */
  public void clear(){
    if (newdd instanceof EntityDescriptor) setDescriptor(new EntityDescriptor());
    else if (newdd instanceof SessionDescriptor) setDescriptor(new SessionDescriptor());
	else if (newdd instanceof MessageDrivenDescriptor) setDescriptor(new MessageDrivenDescriptor());
  }

  
  /**
   * Fills the EJB Properties tab only for madeFrom 0, 3 or 4. Stateful session beans use one of two
   * setters, chosen by whether passivation is on.
   */
  private void initEJBPropertiesPanel(){
	if (madeFrom == 4 || madeFrom == 3 || madeFrom == 0)
	{	
	  Properties beanProps = newdd.getBeanProperties();
	  // The CMP check comes first, so a CMP descriptor always reaches the setter that also carries
	  // its unknown PK interval and cache size.
	  if (newdd instanceof CMPEntityDescriptor) {
		anEJBPropertiesPanelLogical.setCMPEntityBeanProps( ((CMPEntityDescriptor)newdd).getUnknownPKInterval(), 
														   ((CMPEntityDescriptor)newdd).getCacheSize(), beanProps);
	  }
	  else if (newdd instanceof EntityDescriptor ){
		anEJBPropertiesPanelLogical.setEntityBeanProps(beanProps);
	  }
	  else if (newdd instanceof SessionDescriptor) {
				int sessTimeout = ((SessionDescriptor)newdd).getSessionTimeout();
				// session type 0 is stateless
				if (((SessionDescriptor)newdd).getSessionType() == 0){
				  anEJBPropertiesPanelLogical.setStatelessBeanProps(sessTimeout, beanProps);
				}
				else{
				  // With passivation off, the stateful setter takes the open-resources flag. With
				  // it on, it takes the stateful timeout and LRU limit instead.
				  boolean passivation = ((SessionDescriptor)newdd).usePassivation();
				  if (!passivation){
				    anEJBPropertiesPanelLogical.setStatefullBeanProps( sessTimeout, ((SessionDescriptor)newdd).keepsOpenResources(), beanProps);
				  } else
					anEJBPropertiesPanelLogical.setStatefullBeanProps(sessTimeout, ((SessionDescriptor)newdd).getStatefulTimeout(), ((SessionDescriptor)newdd).getLruLimit(), beanProps);
				  }
	  	} else if ( newdd instanceof MessageDrivenDescriptor){
			anEJBPropertiesPanelLogical.setMessageDrivenBeanProps(beanProps);
		}

	  }  
  }
  
  /**
   * Returns the highest severity reported by any checked sub-panel, where 0 means no problems. For
   * example, General 1, Security 2 and Environment 0 give 2. The EJB properties panel is checked
   * in every mode.
   */
  public int isCorrect() {
	 int isCorrectIndex = 0, secondIndex = 0;
	 Vector passErrors = new Vector();
	 // A new report object is made on each call, so the previous result is dropped.
	 errorsInPanel = new ErrorReportObject();
	 
	 isCorrectIndex = aGenPropPanel.isCorrect();
	 if ( isCorrectIndex > 0 ) passErrors.add( aGenPropPanel.getErrorObject());
	     
     secondIndex = aSecurityPropPanel.isCorrect();
     if (secondIndex > 0) passErrors.add(aSecurityPropPanel.getErrorObject());
     if (isCorrectIndex < secondIndex) isCorrectIndex = secondIndex;

     secondIndex = aReferencePanel.isCorrect();
     if (secondIndex > 0) passErrors.add(  aReferencePanel.getErrorObject());
     if (isCorrectIndex < secondIndex) isCorrectIndex = secondIndex;


	 if (hasPersistentTab){
       secondIndex = aPersistentPanel.isCorrect();
       if (isCorrectIndex < secondIndex) isCorrectIndex = secondIndex;
       if (secondIndex > 0) passErrors.add(aPersistentPanel.getErrorObject());
     }
	 if (hasStorageTab){
       secondIndex = aStoragePanel.isCorrect();
       if (isCorrectIndex < secondIndex) isCorrectIndex = secondIndex;
       if (secondIndex > 0) passErrors.add(aStoragePanel.getErrorObject());
     }

	 // The combined error report is rebuilt only when severity exceeds 1. Otherwise errorsInPanel
	 // stays the empty object created above. The report needs newdd to be
	 // non-null.
	 if ( isCorrectIndex > 1 && passErrors.size() > 0){
	   Vector tempErrorVector = new Vector ();
	   for ( int i = 0; i < passErrors.size(); i++)
	 	 if ( passErrors.elementAt(i) != null ){
		   ErrorObject erObjTemp = null;
		   for ( int j = 0; j < ((ErrorReportObject) passErrors.elementAt(i)).getErrors().length; j++ ){
		     erObjTemp = ((ErrorReportObject) passErrors.elementAt(i)).getErrors()[j];
	  	     tempErrorVector.add(erObjTemp);
		   }
	     }
	   ErrorObject[] tempErrors = new ErrorObject[tempErrorVector.size()];
	   tempErrorVector.copyInto( tempErrors);
	   errorsInPanel.setPanel("BeanPropPanel");
	   // Without a provider, the archive name is recorded as null.
	   errorsInPanel.setArchiveDescriptorName(appProvider != null ? appProvider.getArchiveName(newdd) : null);
	   errorsInPanel.setDescriptorName(newdd.getEjbName());
	   // The mode number is stored as the report's tab pane value.
	   errorsInPanel.setTabPane(madeFrom);
	   errorsInPanel.setErrors(tempErrors);

	  }
	 secondIndex = anEJBPropertiesPanelLogical.isCorrect();
	 if (secondIndex > 0) passErrors.add(anEJBPropertiesPanelLogical.getErrorObject());
	 if (  isCorrectIndex <  secondIndex ) isCorrectIndex = secondIndex;
   	 return isCorrectIndex;
  }

  /**
   * Copies the sub-panels into newdd in a fixed order: icons and texts, references, security,
   * storage or persistent, EJB properties, and General last. newdd is then replaced by the general
   * panel's descriptor, so newdd must already be set when this is called.
   */
  public void commitChange() {
    //save small and large icons and their relative path
    SerializableFile[] icons = anAdditionalPanel.commitChanges();
    SerializableFile file = null;
    InfoObject info = null;            
    // Each chosen icon is registered with the provider as an extra archive file under its name and
    // absolute path.
    if (icons[0] != null) { //small icon.         
      file = icons[0];            
      info = null;
	  if (file != null) info = new InfoObject(file.getFileName(), file.getAbsoluteFilePath());
      if (appProvider!=null){
      	appProvider.addAdditionalFiles(newdd, info);
      }
    }
    if (icons[1] != null) { //large icon.         
      file = icons[1];            
      info = null;
	  if (file != null) info = new InfoObject(file.getFileName(), file.getAbsoluteFilePath());
      if (appProvider!=null) {
      	appProvider.addAdditionalFiles(newdd, info);
      }
    }
//  ...save the icon path           
      if (icons != null) {
          if (icons[0] != null) {
              if (icons[0] != null) newdd.setSmallIcon( icons[0].getAbsoluteFilePath());
          } else newdd.setSmallIcon("");        
          if (icons[1]!=null) {
              if (icons[1] != null) newdd.setLargeIcon( icons[1].getAbsoluteFilePath());
          } else  newdd.setLargeIcon("");
      } else {
          newdd.setSmallIcon("");
          newdd.setLargeIcon("");
      }
      newdd.setDisplayName(anAdditionalPanel.getDisplayName());
      newdd.setDescription(anAdditionalPanel.getDescription());
    
      // The reference panel commits before its lists are read back into newdd.
      aReferencePanel.commitChange();
      newdd.setResourceReferences( aReferencePanel.getResourceReference());
      newdd.setEJBeanReferences( aReferencePanel.getBeanReference());
      newdd.setEJBeanLocalReferences( aReferencePanel.getBeanLocalReference());
      newdd.setEnvironmentEntries( aReferencePanel.getEnvironmentEntry());
	  newdd.setResourceEnvReferences( aReferencePanel.getResourceEnvironmentReference());
	  newdd.setServerComponentReferences(aReferencePanel.getComponentReference());
      aSecurityPropPanel.commitChange();
      // Finders are copied only while the Storage tab is active; the persistent panel commits its
      // own changes.
      if (newdd instanceof EntityDescriptor) {
        if (hasStorageTab) {
          aStoragePanel.commitChange();
          ((CMPEntityDescriptor)newdd).setFinderDescriptors(aStoragePanel.getFinders());
        }
        if (hasPersistentTab) {
          aPersistentPanel.commitChange();
        }
      }
      // The properties are copied only in the modes that show the EJB Properties tab.
      if (madeFrom == 4 || madeFrom == 3 || madeFrom == 0){
	    anEJBPropertiesPanelLogical.commitChange();
		setChanges();
     }			
    aGenPropPanel.commitChange();
	newdd = aGenPropPanel.getDescriptor();
  }
  
  /**
   * Copies the properties tab into newdd. The cache size and unknown PK interval go to CMP beans,
   * and the session timeout to any session bean.
   */
  private void setChanges(){
	newdd.setBeanProperties( anEJBPropertiesPanelLogical.getProperties());
	if (newdd instanceof CMPEntityDescriptor){
      ((CMPEntityDescriptor)newdd).setCacheSize( anEJBPropertiesPanelLogical.getInitialCacheSize() );
      ((CMPEntityDescriptor)newdd).setUnknownPKInterval( anEJBPropertiesPanelLogical.getUnknownPkInterval() );
    }
    else if(newdd instanceof SessionDescriptor ){
      ((SessionDescriptor)newdd).setSessionTimeout(  anEJBPropertiesPanelLogical.getSessionTimeout() );
      // session type 1 is stateful
      if (((SessionDescriptor)newdd).getSessionType() == 1){
		((SessionDescriptor)newdd).setKeepsOpenResources( anEJBPropertiesPanelLogical.isKeepsOpenResources() );
		((SessionDescriptor)newdd).setUsePassivation( anEJBPropertiesPanelLogical.usePassivation()	);
		((SessionDescriptor)newdd).setStatefulTimeout( anEJBPropertiesPanelLogical.getPassiveTimeout() );
		((SessionDescriptor)newdd).setLruLimit( anEJBPropertiesPanelLogical.getLrulimit() );
	  }
    }

	
  }
  
  /**
   * Returns the same object as getDeploymentDescriptor.
   */
  public Descriptor getDescriptor(){
	return newdd;
  }

  public ErrorReportObject getErrorObject(){
    return errorsInPanel;
  }

  /**
   * Accepts an error report and takes no action with it.
   */
  public void proccessErrors( ErrorReportObject errObj ){

  }


  /**
   * Stores the provider and hands it to every sub-panel. The optional panels receive it only if
   * their tab is active at this moment, and the additional panel also refreshes its archive name.
   */
  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider){
    this.appProvider = appProvider;
    aGenPropPanel.setApplicationInformationProvider(appProvider);
	if (anAdditionalPanel != null) {
      anAdditionalPanel.setApplicationInformationProvider(appProvider);
      anAdditionalPanel.setArchiveName( getArchiveFile());
	}
	aReferencePanel.setApplicationInformationProvider(appProvider);
	aSecurityPropPanel.setApplicationInformationProvider(appProvider);
	if (hasStorageTab) aStoragePanel.setApplicationInformationProvider(appProvider);
	if (hasPersistentTab) aPersistentPanel.setApplicationInformationProvider(appProvider);
	if( anEJBPropertiesPanelLogical!=null ) anEJBPropertiesPanelLogical.setApplicationInformationProvider(appProvider);
  }

  public ApplicationInformationProvider getApplicationInformationProvider(){
    return appProvider;
  }

  /**
   * Refills the additional panel from newdd's current icons and description but with the given
   * display name; newdd itself changes only on commitChange.
   */
  public void setDisplayName(String displayName) {
	anAdditionalPanel.setDescriptor(new SerializableFile[] {newdd.getSmallIcon(), newdd.getLargeIcon()},
	                    newdd.getDescription(), displayName, newdd.getEjbName(), getArchiveFile());

  }
  
  /**
   * Asks the provider for newdd's archive file, or returns null when there is no provider.
   */
  private String getArchiveFile(){
	if ( appProvider != null )
	  return  appProvider.getArchiveFile(newdd); 
  	return null;
  }

}
