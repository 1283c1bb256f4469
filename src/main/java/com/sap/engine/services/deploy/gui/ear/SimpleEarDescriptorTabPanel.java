package com.sap.engine.services.deploy.gui.ear;

import com.sap.engine.deploy.tool.tree.EARDescriptorNode;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.gui.common.AdditionalPanelLogical;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JTabbedPane;

/**
 * Tabbed panel showing the parts of a simple EAR descriptor: context, security view,
 * extra information and additional data.
 */

public class SimpleEarDescriptorTabPanel extends BasicPanelView {
  /*
   *  The tabbed pane holding all descriptor panels.
   */
  protected JTabbedPane theTabbedPane = new JTabbedPane(JTabbedPane.TOP);

  /*
   *  The context tab in a corresponding panel
   */
  protected ContextPanel contextPanel;

  /*
   *  The security view tab in a corresponding panel
   */
  protected SecurityViewPanel securityViewPanel;

  /*
   * The reference tab contained in the panel "Extra Information".
   */
  protected AppReferencePanelLogical appReferencePanel;

  /*
   * The property tab contained in the panel "Extra Information".
   */
  protected ApplicationAdditonalPanel appAdditionalPanel;

  /*
   * The distribution tab contained in the panel "Extra Information".
   */
  protected ComponentToContainerLogical componentToContainerPanel;

  /*
   *  The additional panel with icons, display name and description.
   */
  protected AdditionalPanelLogical additionalPanel;

  /**
   * Selects which tabs appear and whether the additional panel is editable. The values checked are
   * 0, 2, 3, 4 and 5.
   */
  protected int madeFrom = 0;
  protected SimpleEarDescriptor simpleDescr;
  private com.sap.engine.deploy.tool.ApplicationInformationProvider appProvider;

  /**
   * The constructor of the class
   * @param _frame The parent frame
   * @param _madeFrom The way/place the panel is constructed.
   */
  public SimpleEarDescriptorTabPanel(Frame _frame, int _madeFrom) {
    this.mainFrame = _frame;
    this.madeFrom = _madeFrom;

    // Index 0 holds the small icon and index 1 the big one, the same order setDescriptor and
    // commitChange use.
    com.sap.engine.lib.io.SerializableFile[] defaultIcons = new com.sap.engine.lib.io.SerializableFile[2];
    defaultIcons[0] = new com.sap.engine.deploy.tool.tree.ImageHolder().eEarIcon;
    defaultIcons[1] = new com.sap.engine.deploy.tool.tree.ImageHolder().eEarBigIcon;
    additionalPanel = new AdditionalPanelLogical(mainFrame, defaultIcons, "Application", false, false, _madeFrom);
    additionalPanel.setButtonsEnabled(true);
    // Only 2 enables the additional panel and 0, 3 and 4 disable it. For 1 and 5 the panel keeps
    // its state after construction.
    if (madeFrom == 2) {
      additionalPanel.setForEar(true);
      additionalPanel.setEnabled(true);
    }
    if (madeFrom == 3 || madeFrom == 4 || madeFrom == 0) {
      additionalPanel.setForEar(true);
      additionalPanel.setEnabled(false);
    }

    // All child panels must exist before jbInit(), which adds them as tabs.
    securityViewPanel = new SecurityViewPanel(mainFrame, madeFrom);
    appReferencePanel = new AppReferencePanelLogical(mainFrame, madeFrom);
    appAdditionalPanel = new ApplicationAdditonalPanel(mainFrame, madeFrom);
    componentToContainerPanel = new ComponentToContainerLogical(mainFrame, madeFrom);
    contextPanel = new ContextPanel(null, madeFrom);
    jbInit();
  }

  /**
   * UI init
   */
  protected void jbInit() {
    // Clears the pane first, so the rebuild from getTheTab() does not duplicate tabs.
    theTabbedPane.removeAll();
    theTabbedPane.addTab("Context", contextPanel);
    theTabbedPane.addTab("Security View", securityViewPanel);

    // The reference, property and distribution panels are grouped in a nested pane, shown only for
    // 3, 4 and 5.
    if (madeFrom == 3||madeFrom == 4||madeFrom == 5) {
      JTabbedPane union = new JTabbedPane();
      union.addTab("Reference", appReferencePanel);
      union.addTab("Property", appAdditionalPanel);
      union.addTab("Distribution", componentToContainerPanel);

      theTabbedPane.add("Extra Information", union);
    }

    // Added last, so "Additional" is always the final tab.
    theTabbedPane.addTab("Additional", additionalPanel);
    this.setLayout( new BorderLayout() );
    this.add( theTabbedPane, BorderLayout.CENTER );
  }

  /**
   * @return Application Display Name visualized in this panel
   */
  public String getDisplayName(){
    return additionalPanel.getDisplayName();
  }

  /**
   * Re-initializes the panels for the given madeFrom constant; the extra information tabs are
   * added when switching to 3, 4 or 5.
   */
  public void init(int madeFromConstant){
    // Applies only when switching into 3, 4 or 5 from a value other than 3, 4 or 5. The additional
    // panel is removed and re-added so that it stays after "Extra Information".
    if((madeFrom!=3&&madeFrom!=4&&madeFrom!=5)&&(madeFromConstant==3||madeFromConstant==4||madeFromConstant==5)){
      theTabbedPane.remove(additionalPanel);

      JTabbedPane union = new JTabbedPane();
      union.addTab("Reference", appReferencePanel);
      union.addTab("Property", appAdditionalPanel);
      union.addTab("Distribution", componentToContainerPanel);

      theTabbedPane.add("Extra Information", union);
      theTabbedPane.addTab("Additional", additionalPanel);
    }

    // Updated only after the comparison above, which needs the previous value.
    madeFrom = madeFromConstant;
    additionalPanel.init(madeFromConstant);
    securityViewPanel.init(madeFromConstant);
    contextPanel.init(madeFromConstant);
  }

  public void clear() {
    contextPanel.clear();
    securityViewPanel.clear();
    appReferencePanel.clear();
    appAdditionalPanel.clear();
    componentToContainerPanel.clear();
    additionalPanel.clear();
  }

  /**
   * Returns overall correctness
   * @return the highest correctness index of all contained panels
   */
  public int isCorrect() {
    // Returns the largest index of all children. For example, with context 0, security 0 and
    // additional 2 the result is 2.
    int isCorrectIndex = contextPanel.isCorrect();
    int secondIndex = securityViewPanel.isCorrect();

    if (isCorrectIndex < secondIndex) {
      isCorrectIndex = secondIndex;
    }

    secondIndex = appReferencePanel.isCorrect();

    if (isCorrectIndex < secondIndex) {
      isCorrectIndex = secondIndex;
    }

    secondIndex = appAdditionalPanel.isCorrect();

    if (isCorrectIndex < secondIndex) {
      isCorrectIndex = secondIndex;
    }

    secondIndex = componentToContainerPanel.isCorrect();

    if (isCorrectIndex < secondIndex) {
      isCorrectIndex = secondIndex;
    }

    secondIndex = additionalPanel.isCorrect();

    if (isCorrectIndex < secondIndex) {
      isCorrectIndex = secondIndex;
    }

    return isCorrectIndex;
  }

  /**
   * Writes the changes made in the GUI back into the descriptor.
   */
  public void commitChange() {
    // A null icon array leaves the descriptor's icons and additional files unchanged, but display
    // name, description and roles are still written. setDescriptor must have run first so that
    // simpleDescr is set.
    com.sap.engine.lib.io.SerializableFile[] icons = additionalPanel.commitChanges();

    if (icons!=null) {
      com.sap.engine.lib.io.SerializableFile file = icons[0];
      com.sap.engine.lib.jar.InfoObject info = null;
      if (file != null) {
        info = new com.sap.engine.lib.jar.InfoObject(file.getFileName(), file.getAbsoluteFilePath());
      }
      if ((appProvider != null) && (appProvider.getRoot() != null)) {
        ((EARDescriptorNode)appProvider.getRoot()).addAdditionalFile(info);
      }
      simpleDescr.setSmallIcon(file);

      file = icons[1];
      info = null;
      if (file != null) {
        info = new com.sap.engine.lib.jar.InfoObject(file.getFileName(), file.getAbsoluteFilePath());
      }
      if ((appProvider != null) && (appProvider.getRoot() != null)) {
        ((EARDescriptorNode)appProvider.getRoot()).addAdditionalFile(info);
      }
      simpleDescr.setLargeIcon(file);
    }

    simpleDescr.setDisplayName(additionalPanel.getDisplayName());
    simpleDescr.setDescription(additionalPanel.getDescription());

    // Committed before the roles are read, so the descriptor gets roles that already carry the
    // copied user mapping.
    securityViewPanel.commitChange();
    simpleDescr.setRoles(securityViewPanel.getSecurityRoles());

    // Every child commits before replaceModules, so getModules reflects the edits.
    contextPanel.commitChange();
    appReferencePanel.commitChange();
    appAdditionalPanel.commitChange();
    componentToContainerPanel.commitChange();
    simpleDescr.replaceModules(contextPanel.getModules());
  }

  /**
   * This method resets the UI using the data in the descr param
   * @param descr The simple descriptor to be set
   */
  public void setDescriptor(SimpleEarDescriptor descr) {
    simpleDescr = descr;
    if (simpleDescr == null) {
      clear();
      return;
    }
    com.sap.engine.lib.io.SerializableFile[] icons = new com.sap.engine.lib.io.SerializableFile[2];
    icons[0] = simpleDescr.getSmallIcon();
    icons[1] = simpleDescr.getLargeIcon();
    // Only for madeFrom 2: each icon's path is taken from an additional file whose entry name
    // equals the icon's file name. If several match, the last one wins.
    if ((madeFrom == 2) && (appProvider != null) && (appProvider.getRoot() != null)) {
      Vector infos = ((EARDescriptorNode)appProvider.getRoot()).getAdditionalFiles();

      if (infos != null) {
        com.sap.engine.lib.jar.InfoObject temp = null;
        for (int i=0; i<infos.size(); i++) {
          temp = (com.sap.engine.lib.jar.InfoObject)infos.elementAt(i);
          if (temp != null) {
            for (int j=0; j<icons.length; j++) {
              if (icons[j]!=null && icons[j].getFileName() != null && icons[j].getFileName().equals(temp.getEntryName())) {
                icons[j].setAbsoluteFilePath(temp.getFilePath());
              }
            }
          }
        }
      }
    }
    // The label is the stored display name plus " ear", so "Shop" gives "Shop ear". The archive
    // name is null for madeFrom 2.
    additionalPanel.setDescriptor(icons, simpleDescr.getDescription(), simpleDescr.getDisplayName(), simpleDescr.getDisplayName() + " ear", getArchiveFile());
    additionalPanel.setButtonsEnabled(true);
    securityViewPanel.setDescriptor(simpleDescr);
    contextPanel.setDescriptor(descr.getWEBs());
    appReferencePanel.setDescriptor(simpleDescr);
    appAdditionalPanel.setDescriptor(simpleDescr);
    componentToContainerPanel.setDescriptor(simpleDescr);
  }

  /**
   * Passes the remote security context to the security view
   */
  public void setContext(RemoteSecurity node) {
    securityViewPanel.setContext(node);
  }

  /**
   * @return an empty error report
   */
  public ErrorReportObject getErrorObject(){
    return new ErrorReportObject();
  }

  /**
   * Does nothing for this panel.
   * @param errObj Error Report Object containing vector of Error Report Objects, each of them containing warning and error messages
   */
  public void proccessErrors(ErrorReportObject errObj){}

  /**
   * Not used by this panel.
   */
  public void setLoader(ClassLoader loader) {}

  public com.sap.engine.deploy.tool.ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  /**
   * The provider is stored before the children receive it, so setArchiveName gets the archive
   * name from the new provider.
   */
  public void setApplicationInformationProvider( com.sap.engine.deploy.tool.ApplicationInformationProvider _appProvider ) {
    appProvider = _appProvider;
    if (additionalPanel != null) {
      additionalPanel.setApplicationInformationProvider(_appProvider);
      additionalPanel.setArchiveName(getArchiveFile());
    }
    if (securityViewPanel != null) {
      securityViewPanel.setApplicationInformationProvider(_appProvider);
    }
    if (contextPanel != null) {
      contextPanel.setApplicationInformationProvider(_appProvider);
    }

    if (appReferencePanel != null) {
      appReferencePanel.setApplicationInformationProvider(_appProvider);
    }

    if (appAdditionalPanel != null) {
      appAdditionalPanel.setApplicationInformationProvider(_appProvider);
    }

    if (componentToContainerPanel != null) {
      componentToContainerPanel.setApplicationInformationProvider(_appProvider);
    }
  }

  /**
   * Set's the display name
   * @param displayName The display name of the ear
   */
  public void setDisplayName(String displayName) {
    // Needs a descriptor from setDescriptor. The new name is shown, but the " ear" label still
    // uses the descriptor's stored name.
    if (additionalPanel != null) {
      com.sap.engine.lib.io.SerializableFile[] icons = new com.sap.engine.lib.io.SerializableFile[2];
      icons[0] = simpleDescr.getSmallIcon();
      icons[1] = simpleDescr.getLargeIcon();
      additionalPanel.setDescriptor(icons, simpleDescr.getDescription(), displayName, simpleDescr.getDisplayName() + " ear", getArchiveFile());
    }
  }

  /**
   * Null when there is no provider, no root, or madeFrom is 2.
   */
  private String getArchiveFile() {
    if ((appProvider != null) && (appProvider.getRoot() != null) && (madeFrom != 2)) {
      return ((EARDescriptorNode)appProvider.getRoot()).getArchiveFileName();
    }
    return null;
  }

  /**
   * Rebuilds all tabs on every call before returning the pane.
   */
  public JTabbedPane getTheTab(){
    jbInit();
    return theTabbedPane;
  }

  public AdditionalPanelLogical getAdditionalPanelLogical(){
    return additionalPanel;
  }
}
