/*
 * Groups the editors for an application's references into one tabbed panel. The tabs cover EJB
 * remote and local references, resource references, environment entries, resource environment
 * references and, for some made-from values, component references. Each sub-panel is built in the
 * constructor before jbInit adds it as a tab. setDescriptor and setComponentReferences push arrays
 * down to the sub-panels, and the getters read the edited arrays back. commitChange, clear,
 * updateLook_Feel and the provider setter pass each call on to the sub-panels.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.ComponentReference;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class ReferencePanelLogical extends BasicPanelView implements MadeFromConstants {
  BorderLayout borderLayout1 = new BorderLayout();
  JTabbedPane theTabbedPane = new JTabbedPane();

  EJBeanRefPanelLogical	beanPanel;
  EJBeanLocalRefPanelLogical	beanLocalPanel;
  ResourceRefPanelLogical resourcePanel;
  EnvironmentPanelLogical entryPanel;
  ResourceEnvReferencePanelLogical resEnvRefPanel;
  ComponentReferencePanelLogical compPanel;
  /**
   * The made-from value handed to every sub-panel. Only the values 0, 3, 4 and 5 get a component
   * reference panel and tab.
   */
  int constant;
  /**
   * When true, jbInit leaves out the EJB local references tab, and the resource reference panel
   * receives this flag.
   */
  protected boolean is_client;
  private ApplicationInformationProvider appProvider;

  public ReferencePanelLogical(Frame frame, int madeFrom) {
    super.mainFrame = frame;
    this.constant = madeFrom;
	entryPanel = new EnvironmentPanelLogical(super.mainFrame, constant);
	beanPanel = new EJBeanRefPanelLogical(super.mainFrame, constant);
    beanLocalPanel = new EJBeanLocalRefPanelLogical(super.mainFrame, constant);
  	// This constructor never sets is_client, so it is still false here. The resource panel is
  	// therefore built as non-client, and jbInit adds the local references tab.
  	resourcePanel = new ResourceRefPanelLogical(super.mainFrame, constant, is_client);
  	resEnvRefPanel = new ResourceEnvReferencePanelLogical(super.mainFrame, constant);
	if (constant == 3 || constant == 4 || constant == 0 || constant == 5)
		compPanel = new ComponentReferencePanelLogical(super.mainFrame, constant);
    // jbInit needs the sub-panels already created, because it adds each one as a tab.
    jbInit();
  }

  public ReferencePanelLogical(Frame mainFrame, int constant, boolean is_client) {
    super.mainFrame = mainFrame;
    this.constant = constant;
    this.is_client = is_client;
	entryPanel = new EnvironmentPanelLogical(mainFrame, constant);
	beanPanel = new EJBeanRefPanelLogical(mainFrame, constant);
	beanLocalPanel = new EJBeanLocalRefPanelLogical(mainFrame, constant);
  	resourcePanel = new ResourceRefPanelLogical(mainFrame, constant, is_client);
	resEnvRefPanel = new ResourceEnvReferencePanelLogical(mainFrame, constant);
	if (constant == 3 || constant == 4 || constant == 0 || constant == 5)
  	  compPanel = new ComponentReferencePanelLogical(mainFrame, constant);
    jbInit();
  }

  public void setDescriptor(ResourceReference[] resourceRef,
                            EJBeanReference[] beanRef, EJBeanLocalReference[] beanLocalRef, EnvironmentEntry[] envEntry,
                            ResourceEnvReference[] resourceEnvRef) {
	    // Each sub-panel is recreated if it is null before use. Its setDescriptor and its matching
	    // reference setter both receive the same array.
	    if (beanPanel == null) {
			beanPanel = new EJBeanRefPanelLogical(super.mainFrame, constant);
		}
		beanPanel.setDescriptor(beanRef);
	    if (beanLocalPanel == null) {
			  beanLocalPanel = new EJBeanLocalRefPanelLogical(super.mainFrame, constant);
		  }
  		beanLocalPanel.setDescriptor(beanLocalRef);
  		if (resourcePanel == null) {
			resourcePanel = new ResourceRefPanelLogical(super.mainFrame, constant, is_client);
		}
		resourcePanel.setDescriptor(resourceRef);
		if (entryPanel == null) {
			entryPanel = new EnvironmentPanelLogical(super.mainFrame, constant);
		}
		entryPanel.setDescriptor(envEntry);
		if (resEnvRefPanel == null) {
			resEnvRefPanel = new ResourceEnvReferencePanelLogical(super.mainFrame, constant);
		}
		resEnvRefPanel.setDescriptor(resourceEnvRef);
		resourcePanel.setReference(resourceRef);
		beanPanel.setBeanReference(beanRef);
		beanLocalPanel.setBeanLocalReference(beanLocalRef);
		entryPanel.setEnvEntryReference(envEntry);
		resEnvRefPanel.setEnvReference(resourceEnvRef);
  }

  public void setComponentReferences(ComponentReference[] refs) {
  	// For any other made-from value the call does nothing, and getComponentReference keeps
  	// returning null.
  	if (constant == 3 || constant == 4 || constant == 0 || constant == 5) {
	   if (compPanel == null) {
			 compPanel = new ComponentReferencePanelLogical(super.mainFrame, constant);
	   }
  		compPanel.setDescriptor(refs);
		compPanel.setComponentReference(refs);
	}
  }

  private void jbInit() {
    this.setLayout(borderLayout1);
    this.add(theTabbedPane, BorderLayout.CENTER);
	theTabbedPane.addTab(GuiSettings.getResourceString(
            "EJBRemoteRef", "EJB Remote References"), beanPanel);
	if (!is_client)
   	   theTabbedPane.addTab(GuiSettings.getResourceString(
           "EJBLocalRef", "EJB Local References"), beanLocalPanel);
	theTabbedPane.addTab(GuiSettings.getResourceString(
            "ResourceRef", "Resource References"), resourcePanel);
	theTabbedPane.addTab(GuiSettings.getResourceString(
            "EnvEntry", "Environment Entries"), entryPanel);
	theTabbedPane.addTab(GuiSettings.getResourceString(
            "ResourceEnvRef", "Resource Environment References"), resEnvRefPanel);
	if (constant == 3 || constant == 4 || constant == 0 || constant == 5)
	  theTabbedPane.addTab(GuiSettings.getResourceString(
            "CompRef", "Component References"), compPanel);
	// Tabs appear in the order they are added above. Repaint and validate let the tabbed pane lay
	// out its new tabs.
	this.repaint();
	this.validate();
  }

  public void commitChange() {
  	// Only compPanel is null-checked here, because both constructors always create the other five
  	// sub-panels.
  	beanPanel.commitChange();
  	beanLocalPanel.commitChange();
	resourcePanel.commitChange();
  	entryPanel.commitChange();
  	resEnvRefPanel.commitChange();
	if (compPanel != null)
		compPanel.commitChange();
  }

  public void updateLook_Feel() {
    SwingUtilities.updateComponentTreeUI(this);
  	beanPanel.updateLook_Feel();
    beanLocalPanel.updateLook_Feel();
    resourcePanel.updateLook_Feel();
    entryPanel.updateLook_Feel();
    resEnvRefPanel.updateLook_Feel();
	if (compPanel != null)
		compPanel.updateLook_Feel();
  }

  public ResourceEnvReference[] getResourceEnvironmentReference() {
     return resEnvRefPanel.getEnvReference();
  }

  public ResourceReference[] getResourceReference() {
    return resourcePanel.getReference();
  }

  public EJBeanReference[] getBeanReference() {
  	return beanPanel.getBeanReference();
  }

  public EJBeanLocalReference[] getBeanLocalReference() {
   return beanLocalPanel.getBeanLocalReference();
  }

  public EnvironmentEntry[] getEnvironmentEntry() {
    return entryPanel.getEnvEntryReference();
  }

  public ComponentReference[] getComponentReference() {
	// Returns null when no component reference panel exists for this made-from value.
	return (compPanel == null) ? null : compPanel.getComponentReference();
  }

  /**
   * Only the stored value changes. The tabs built in jbInit are not rebuilt, and only sub-panels
   * created later receive the new value.
   */
  public void init (int madeFromConstant) {
	constant = madeFromConstant;
  }
  /**
   * Always reports 0, whatever the sub-panels contain.
   */
  public int  isCorrect() {
  	return 0;
  }

  public void clear() {
  	beanPanel.clear();
  	beanLocalPanel.clear();
	resourcePanel.clear();
  	entryPanel.clear();
  	resEnvRefPanel.clear();
	if (compPanel != null)
		compPanel.clear();
  }

  public void setLoader( ClassLoader loader ){
  }

  /**
   * Returns a fresh, empty report on every call, so the report carries no errors from this panel.
   */
  public ErrorReportObject getErrorObject() {
	return new ErrorReportObject();
  }

  public void proccessErrors(ErrorReportObject errObj) {

  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    // The provider is passed to each existing sub-panel even when it is null, but it is stored
    // here only when non-null. After a null call, the getter therefore still returns the previous
    // provider.
    if (beanLocalPanel != null) {
		  beanLocalPanel.setApplicationInformationProvider(appProvider);
    }
    if (beanPanel != null) {
		  beanPanel.setApplicationInformationProvider(appProvider);
	  }
	  if (entryPanel != null) {
		  entryPanel.setApplicationInformationProvider(appProvider);
	  }
	  if (resEnvRefPanel != null) {
		  resEnvRefPanel.setApplicationInformationProvider(appProvider);
	  }
	  if (resourcePanel != null) {
		  resourcePanel.setApplicationInformationProvider(appProvider);
	  }
	  if (compPanel != null) {
		  compPanel.setApplicationInformationProvider(appProvider);
	  }

    if (appProvider != null) {
		this.appProvider = appProvider;
	}
  }
}
