/*
 * Hosts the EAR descriptor editor, an EARDescriptorTabPanel, and, unless madeFrom is 3, 4 or 5, a
 * MappingPanel for additional files shown in a second tab. Most calls are forwarded to the
 * descriptor panel and, where it exists, to the files panel. Switching onto the files tab first
 * pushes additional files from the descriptor panel into it. The descriptor is held as the result
 * of cloning the one passed in, and getDescriptor returns that object.
 */
package com.sap.engine.services.deploy.gui.ear;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.gui.MappingPanel;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel for editing an EAR descriptor. Depending on how it was created it shows
 * either only the descriptor panel or a tabbed pane with a descriptor tab and a files tab.
 */
public class EARDescriptorPanel extends BasicPanelView implements ChangeListener {

  protected BorderLayout borderLayout1 = new BorderLayout();
  protected JTabbedPane theTabbedPane = new JTabbedPane();
  protected EARDescriptorTabPanel first;
  protected MappingPanel second;

  protected EARDescriptor descriptor;

  private int previousIndex = 0;
  private ApplicationInformationProvider appProvider;

  protected int madeFrom;


  /**
   * When madeFrom is 3, 4 or 5, second stays null and enableAddingAdditionalFiles receives null;
   * every later use of second checks for null.
   */
  public EARDescriptorPanel(Frame mainFrame, int _madeFrom) {
    this.mainFrame = mainFrame;
    madeFrom = _madeFrom;
    first = new EARDescriptorTabPanel(mainFrame, madeFrom);
    if (madeFrom == 3
        || madeFrom == 4
        || madeFrom == 5) {
      ;//no files tab
    } else {
      second = new MappingPanel(mainFrame, MappingPanel.EAR);
    }

    first.getAdditionalPanelLogical().enableAddingAdditionalFiles(second);
    init();
    LookAndFeelHandler.add(this);
  }//end EARDescriptorPanel

  protected void init() {

    setLayout(borderLayout1);

    // The tabbed pane and its listener exist only with a files panel; otherwise the descriptor
    // panel fills this panel directly, and stateChanged is never called.
    if (second != null) {
      theTabbedPane.addChangeListener(this);
      add(theTabbedPane, BorderLayout.CENTER);
      theTabbedPane.addTab("Descriptor", first);

      if (second != null) {
        theTabbedPane.addTab("Files", second);
      }
    } else {
      add(first, BorderLayout.CENTER);
    }

  }//end init

  //--------------------- implements ChangeListener  ---------------------- 
  public void stateChanged(ChangeEvent e) {
    // Entering the Files tab from any other tab pulls additional files from the descriptor panel
    // before the tab is shown.
    int filesIndex = theTabbedPane.indexOfComponent(second);

    if ((theTabbedPane.getSelectedIndex() == filesIndex) && (previousIndex != filesIndex)
        && (first.getAdditionalPanelLogical() != null)) {
      first.getAdditionalPanelLogical().addAdditionalFile();
      tabsChanged();
    }

    // Index 1 is the Files tab, added second in init; leaving it lays out the panel again.
    if (theTabbedPane.getSelectedIndex() != 1 && previousIndex == 1) {
      tabsChanged();
    }

    previousIndex = theTabbedPane.getSelectedIndex();
  }//end stateChanged

  private void tabsChanged() {
    repaint();
    validate();
  }//end tabsChanged

  public MappingPanel getAdditionalFilesPanel() {
    return second;    
  }//end getAdditionalFilesPanel 
  
  public Vector getAdditionalFiles() {
    if (second != null) {
      return second.getDependenciesList();
    } else {
      return new Vector();
    }
  }//end getAdditionalFiles

  public void setAdditionalFiles(Vector addFiles) {
    if (second != null) {
      second.setDependenciesList(addFiles);
    }
  }

  public String getDisplayName() {
    return first.getDisplayName();
  }//end getDisplayName
  
  public void init(int madeFromConstant) {
    madeFrom = madeFromConstant;

    first.init(madeFromConstant);

    if (second != null) {
      second.init(madeFromConstant);
    }
  }

  public void clear() {
    first.clear();

    if (second != null) {
      second.clear();
    }
  }

  /**
   * Returns the worst index in the two panels
   */
  public int isCorrect() {

    // The higher value wins: 0 from the descriptor tab and 2 from the files tab gives 2.
    int correctIndex = first.isCorrect();

    if (second != null) {
      int new_index = second.isCorrect();
      if (correctIndex < new_index) {
        correctIndex = new_index;
      }
    }

    return correctIndex;
  }

  public void commitChange() {
    // Ensures getDescriptor returns an object after a commit even if none was set; the descriptor
    // tab commits into the descriptor it was given.
    if (descriptor == null) {
      descriptor = new EARDescriptor();
    }

    first.commitChange();
    first.getAdditionalPanelLogical().addAdditionalFile();
  }

  public void setDescriptor(EARDescriptor descr) {
    if (descr != null) {
      // Edits go into the result of clone() made here, which getDescriptor returns, rather than
      // into the caller's object.
      descriptor = (EARDescriptor) descr.clone();
    } else {
      descriptor = descr;
    }
    first.setDescriptor(descriptor);
  }

  public EARDescriptor getDescriptor() {
    return descriptor;
  }
  
  public void setDescriptor(String elementName, Descriptor descr) {

  }

  public Descriptor getDescriptor(String elementName) {
    return null;
  }

  public void setLoader(ClassLoader loader) {

  }

  /**
   * Set the context necessary for edit role mapping
   */
  public void setContext(RemoteSecurity node) {
    first.setContext(node);
  }

  /**
   * Returns an errorReporObject
   */
  public ErrorReportObject getErrorObject() {
    // Each call returns a new ErrorReportObject; errors passed to proccessErrors are not kept.
    return new ErrorReportObject();
  }//end getErrorObject

  public void proccessErrors(ErrorReportObject eo) {

  }

  /**
   * Get the interface for taking information from the project.
   */
  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  /**
   * Set the interface for taking information from the project.
   */
  public void setApplicationInformationProvider(ApplicationInformationProvider _appProvider) {
    // Passed to both child panels before being stored here.
    if (first != null) {
      first.setApplicationInformationProvider(_appProvider);
    }

    if (second != null) {
      second.setApplicationInformationProvider(_appProvider);
    }

    this.appProvider = _appProvider;
  }

  public void setDisplayName(String s) {
    first.setDisplayName(s);
  }

  public void setArchiveName(String archName) {
    if (second != null) {
      second.setArchiveName(archName);
    }
  }
}//end class EARDescriptorPanel
