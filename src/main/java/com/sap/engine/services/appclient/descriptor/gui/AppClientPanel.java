/*
 * Swing tabbed editor for an application client descriptor. setDescriptor keeps a clone of the
 * given descriptor and fills three sub-panels from it: an optional "Files" mapping panel, an
 * "Environment" reference panel and an "Additional" panel for icons, names and the callback
 * handler. commitChange writes the sub-panels' values back into that clone, and isCorrect merges
 * their validation codes and error reports. setDescriptor must run before commitChange,
 * commitChanges or setDisplayName, because each of them dereferences the descriptor.
 * getArchiveFile yields null until setApplicationInformationProvider has supplied a provider.
 */
package com.sap.engine.services.appclient.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.tree.ImageHolder;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.gui.MappingPanel;
import com.sap.engine.services.deploy.gui.common.AdditionalPanelLogical;
import com.sap.engine.services.deploy.gui.common.ArchiveDescriptorPanel;
import com.sap.engine.services.deploy.gui.common.ErrorObject;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.ReferencePanelLogical;
import com.sap.tc.logging.Location;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AppClientPanel extends ArchiveDescriptorPanel implements ChangeListener {
	/**
	 * During class initialization the cached class is still null, so it is resolved by name and
	 * stored before the logging location is created from it.
	 */
	private static final Location LOCATION = Location.getLocation(AppClientPanel.appClientPanelClass == null ? (appClientPanelClass = classForName("com.sap.engine.services.appclient.descriptor.gui.AppClientPanel")): AppClientPanel.appClientPanelClass);

  ReferencePanelLogical refPanel = null;
  protected int madeFrom;
  protected JTabbedPane theTabbedPane = new JTabbedPane();
  protected AdditionalPanelLogical first;
  protected MappingPanel second = null;
  protected Frame mainFrame;
  protected ApplicationClientDescriptor descriptor;
  protected BorderLayout borderLayout1 = new BorderLayout();
  private String archiveName;
  private ErrorReportObject errors = new ErrorReportObject();
  private ApplicationInformationProvider appProvider;
  /**
   * Tab index selected before the latest change event; stateChanged uses it to detect a move onto
   * the Files tab.
   */
  private int previousIndex = 0;
  // lazily resolved class of this panel, used for the logging location
  static Class appClientPanelClass;

  public AppClientPanel(Frame mainFrame, java.util.Vector additionalFiles, int madeFrom) {    
    this.mainFrame = mainFrame;
    try {
      this.madeFrom = madeFrom;
      SerializableFile[] defaultIcons = new SerializableFile[2];
      defaultIcons[0] = new ImageHolder().eClientIcon;
      defaultIcons[1] = new ImageHolder().eClientBigIcon;
      // Only madeFrom values 1 and 6 get a Files tab; otherwise second stays null and every later
      // use of it is guarded. archiveName is still null here, so the real name only reaches the
      // mapping panel through setArchiveName.
      if(madeFrom == 1 || madeFrom == 6) {
        second = new MappingPanel(additionalFiles, mainFrame, archiveName, MappingPanel.CLIENT); 
      } 
      first = new AdditionalPanelLogical(mainFrame, defaultIcons, "AppClient Archive", false, true, madeFrom);
      first.setCallbackHandler("");    
      // second may be null at this point when no Files tab was built.
      first.enableAddingAdditionalFiles(second);
      init();
      LookAndFeelHandler.add(this);
    } catch (Exception ex) {
    	if (LOCATION.beLogged(300)) {
    		//$JL-EXC$
    		LOCATION.traceThrowableT(300, "Error creating application client panel. ", ex);
    	}
    }
  }

  public void init() throws Exception {
    this.setLayout(borderLayout1);
    // The listener is attached before any tab is added, so adding the first tab already triggers
    // stateChanged.
    theTabbedPane.addChangeListener(this);
    refPanel = new ReferencePanelLogical(mainFrame, madeFrom, true);
    if(theTabbedPane == null)
      theTabbedPane = new JTabbedPane();
    // Tab order is Files, Environment, Additional; without a Files tab every index shifts down by
    // one.
    if(second != null)
      theTabbedPane.addTab("Files", second);
    theTabbedPane.addTab("Environment", refPanel);
    theTabbedPane.addTab("Additional", first);
    this.add(theTabbedPane, BorderLayout.CENTER);
  }

  public void init(int madeFrom) {
    // The Additional panel is not re-initialized when madeFrom is 3.
    if(madeFrom != 3)  first.init(madeFrom);
    if (refPanel != null)
      refPanel.init(madeFrom);
  }
  public void clear() {
    if (first != null)
      first.clear();
    if (second != null)
      second.clear();
    if (refPanel != null)
      refPanel.clear();
  } 
  
  /**
   * The result is the highest code among the three sub-panels. Error reports are gathered only
   * from the Files and Environment panels, and only from those whose code is above 0. For example,
   * if first returns 2, second 0 and refPanel 1, the result is 2 and errors is set to refPanel's
   * error objects. When the result is 1 or lower, errors keeps its previous contents.
   */
  public int isCorrect() {
    int isCorrectIndex = first.isCorrect();
    int secondIndex = -1;
    java.util.Vector errorsCollected = new java.util.Vector();
    if (second != null) {
      secondIndex = second.isCorrect();
      isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;
      if (secondIndex > 0)
        errorsCollected.add(second.getErrorObject());
    }
    if (refPanel != null) {
      secondIndex = refPanel.isCorrect();
      isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;
      if (secondIndex > 0)
        errorsCollected.add(refPanel.getErrorObject());
    }
    if (isCorrectIndex > 1 && errorsCollected.size() > 0) {
      Vector tempErrorVector = new Vector();
      for (int i = 0; i < errorsCollected.size(); i++) {
        // Sub-panels may return no report; those are skipped rather than unpacked.
        if (errorsCollected.elementAt(i) == null) continue;
        ErrorObject erObjTemp = null;
        for (int j = 0; j < ((ErrorReportObject)errorsCollected.elementAt(i)).getErrors().length; j++) {
          erObjTemp = ((ErrorReportObject)errorsCollected.elementAt(i)).getErrors()[j];
          tempErrorVector.add(erObjTemp);
        }
      }
      ErrorObject[] tempErrors = new ErrorObject[tempErrorVector.size()];
      tempErrorVector.copyInto(tempErrors);
      errors.setErrors(tempErrors);
      return isCorrectIndex;
    } 
    return isCorrectIndex;
  }

  public void commitChange() {
    // Any additional file is pushed only after the Additional panel has committed its own edits.
    SerializableFile [] icons = first.commitChanges();
    first.addAdditionalFile();
    // When no icons are committed, both icons are cleared on the descriptor instead of keeping the
    // old ones.
    if (icons != null) {
      descriptor.setSmallIcon(icons[0]);
      descriptor.setLargeIcon(icons[1]);
    } else {
      descriptor.setSmallIcon((SerializableFile)null);
      descriptor.setLargeIcon((SerializableFile)null);
    }
    descriptor.setDisplayName(first.getDisplayName());
    descriptor.setDescription(first.getDescription());
    descriptor.setCallBack(first.getCallbackHandler());
    if (refPanel != null) {
      refPanel.commitChange();
      descriptor.setEJBeanReferences(refPanel.getBeanReference());
      descriptor.setResourceReferences(refPanel.getResourceReference());
      descriptor.setResourceEnvReferences(refPanel.getResourceEnvironmentReference());
      descriptor.setEnvironmentProperties(refPanel.getEnvironmentEntry());
      descriptor.setServerComponentRefs(refPanel.getComponentReference());
    }
  }
 
  public void setDescriptor(ArchiveDescriptor descr) {
    // Descriptors of any other type are ignored, which leaves the previous descriptor and panel
    // contents in place.
    if (!(descr instanceof ApplicationClientDescriptor))
      return;
    // Edits are written into this clone, not into the object passed in.
    descriptor = (ApplicationClientDescriptor)((ApplicationClientDescriptor)descr).clone();
    SerializableFile [] icons = new SerializableFile[2];
    icons[0] = descriptor.getSmallIcon();
    icons[1] = descriptor.getLargeIcon();
    String borderName = null; 
    // The border title gets " jar" appended unless the name already ends in "jar". "client.jar"
    // stays as it is, "Client" becomes "Client jar", and a null name becomes "null jar" through
    // string concatenation.
    if (descriptor.getDisplayName() != null && descriptor.getDisplayName().endsWith("jar")) 
      borderName = descriptor.getDisplayName();
    else
      borderName = descriptor.getDisplayName() + " jar";
    first.setDescriptor(
                        icons, 
                        descriptor.getDescription(), 
                        descriptor.getDisplayName(),
                        borderName,
                        getArchiveFile(),
                        ((ApplicationClientDescriptor)descr).getCallBack()                        
                        );
    if (refPanel != null){
      // The environment references are read from the passed descriptor, with null passed in the
      // third slot. Component references are read from the clone.
      refPanel.setDescriptor(
                             ((ApplicationClientDescriptor)descr).getResourceReferences(),
                             ((ApplicationClientDescriptor)descr).getEJBeanReferences(), 
                             null,
                             ((ApplicationClientDescriptor)descr).getEnvironmentProperties(),
                             ((ApplicationClientDescriptor)descr).getResourceEnvReference()
                             );
      refPanel.setComponentReferences(descriptor.getServerComponentRefs());
    }
  }

  public ArchiveDescriptor getDescriptor() {
    return descriptor;
  }

  public void setDescriptor(String elementName, Descriptor descr) {
  }

  public Descriptor getDescriptor(String elementName) {
    return null;
  }

  public void setLoader(java.lang.ClassLoader loader ) {  
  }

  /**
   * Returns the 'Files' tab panel
   * @return the 'Files' tab panel
   */
  public MappingPanel getAdditionalPanel() {
    return second;
  }

  /**
   * Returns null when the panel was built without a Files tab.
   */
  public Vector getAdditionalFiles() {
    if(second != null) {
      return second.getDependenciesList();
    } else {
      return null;
    }
  }

  public void setAdditionalFiles(Vector addFiles) {
    // A null list is ignored, so the existing dependencies are kept.
    if(addFiles != null && second != null) {
      second.setDependenciesList(addFiles);
    }
  }
  
  public String getDisplayName() {
    return first.getDisplayName();
  }

  /**
   * Returns the same clone that setDescriptor stored, now updated from the sub-panels.
   */
  public ArchiveDescriptor commitChanges() {
    commitChange();
    return descriptor;
  }

  public void setArchiveName(String archName) {
    this.archiveName = archName;
    if (second != null)
      second.setArchiveName(archName);
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
    if (first != null) {
      first.setApplicationInformationProvider(appProvider);
      // The archive file is derived from the current descriptor, which is still null if
      // setDescriptor has not run yet.
      first.setArchiveName(getArchiveFile());
    }
    if (second != null)
      second.setApplicationInformationProvider(appProvider);
    if (refPanel != null)
      refPanel.setApplicationInformationProvider(appProvider);
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  public ErrorReportObject getErrorObject() {
    return errors;
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }
  public void setDisplayName(String dName) {
    // Requires setDescriptor to have run first, since descriptor is dereferenced here. The border
    // keeps the old display name, with " jar" appended unless that name already ends in "jar".
    SerializableFile[] icons = new SerializableFile[2];
    icons[0] = descriptor.getSmallIcon();
    icons[1] = descriptor.getLargeIcon();
    first.setDescriptor(icons, descriptor.getDescription(), dName, 
                        (descriptor.getDisplayName() != null && descriptor.getDisplayName().endsWith("jar"))
                          ? descriptor.getDisplayName() : descriptor.getDisplayName() + " jar",
                        getArchiveFile());
  }

  public void stateChanged(ChangeEvent e) {
    // The Additional panel flushes its files only when the selection moves onto the Files tab from
    // another tab. For example, with Files at index 0, moving from Environment (index 1) to index
    // 0 triggers it, and another event while index 0 stays selected does not.
    int filesIndex = theTabbedPane.indexOfComponent(second);
    if(theTabbedPane.getSelectedIndex() == filesIndex && previousIndex != filesIndex && first != null) {
      first.addAdditionalFile();
      repaint();
      validate();
    }
    // The index is updated on every event, including those that do not trigger the flush.
    previousIndex = theTabbedPane.getSelectedIndex();
  }

  private String getArchiveFile() {
    // Returns null when no provider has been set.
    if (appProvider != null) {
      return appProvider.getArchiveFile(descriptor);
    }
    return null;
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // The checked exception is turned into an Error, so it can leave the static initializer that
      // uses this method.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
