/*
 * Builds a tabbed Swing editor for an EJB jar descriptor, with child panels for files, security,
 * transactions, CMP relations, persistent mapping and general "Additional" data. A constructor
 * creates the child panels and `init()` lays out the tabs. `setDescriptor` then clones the
 * incoming descriptor, hands the clone to the children, and adds or removes the Relation and
 * Persistent Mapping tabs to suit its CMP content and the `madeFrom` mode. `commitChange` writes
 * icons, display name and description back into the clone and lets the children commit their own
 * edits. `isCorrect` merges the children's validation into one `ErrorReportObject`. The loader,
 * provider and mode are stored here and passed on to the children. `setDescriptor` must run before
 * `commitChange`, `setDisplayName` or an `isCorrect` that finds errors, because they all cast
 * `descriptor` to `EJBJarDescriptor`.
 */
package com.sap.engine.deploy.ejb.gui;

import com.sap.engine.deploy.ejb.gui.logic.RelationshipPanelLogical;
import com.sap.engine.deploy.ejb.gui.logic.SecurityPanel;
import com.sap.engine.deploy.ejb.gui.logic.TransactionPanelLogical;
import com.sap.engine.deploy.ejb.gui.persistent.JarPersistentPanel;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.tree.ImageHolder;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.UserNode;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.gui.MappingPanel;
import com.sap.engine.services.deploy.gui.common.AdditionalPanelLogical;
import com.sap.engine.services.deploy.gui.common.ArchiveDescriptorPanel;
import com.sap.engine.services.deploy.gui.common.ErrorObject;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  Tabbed panel for editing the descriptor of an EJB jar.
 *
 */
public class EJBJarPanel extends ArchiveDescriptorPanel implements ChangeListener {

  protected BorderLayout borderLayout1 = new BorderLayout();
  protected JTabbedPane theTabbedPane = new JTabbedPane();

  //  Tabs
  protected AdditionalPanelLogical first;
  /**
   * Panel for the Files tab; every method that uses it checks it for null, because the
   * three-argument constructor creates it only when `madeFrom` is 1.
   */
  protected MappingPanel second;
  protected SecurityPanel third;
  protected TransactionPanelLogical fourth;
  /**
   * Persistent Mapping panel; it exists only in mode 3 and is dropped again by `setDescriptor`
   * when the abstract schema is empty.
   */
  protected JarPersistentPanel six = null;
  /**
   * Relation panel; after `setDescriptor` it is non-null only while the descriptor's abstract
   * schema holds at least one CMP entity.
   */
  protected RelationshipPanelLogical fifth = null;

  /**
   * Clone of the descriptor passed to `setDescriptor`, so edits land in the copy until the caller
   * reads it back through `getDescriptor`.
   */
  protected ArchiveDescriptor descriptor;
  /**
   * Index of the tab selected before the latest change, so `stateChanged` can tell that the Files
   * tab was just entered rather than reselected.
   */
  private int previousIndex = 0;
  /**
   * Mode code passed to every child panel; the values 1 and 3 decide whether the Files and
   * Persistent Mapping panels are built.
   */
  private int madeFrom = 0;
  private String archiveName;
  private ClassLoader loader;
  private ErrorReportObject errors;
  private UserNode node = null;
  private String prjDir = null;
  private ApplicationInformationProvider appProvider;

  /**
   * Always creates the Files panel from the given additional files. Any exception during setup is
   * shown in an error dialog instead of being thrown, which leaves the panel only partly built.
   */
  public EJBJarPanel(Frame mainFrame, ClassLoader loader, Vector additionalFiles, String archName, int madeFrom) {
    this.mainFrame = mainFrame;
    this.loader = loader;
    this.madeFrom = madeFrom;
    try {
      SerializableFile[] defaultIcons = new SerializableFile[2];
      new ImageHolder();
      defaultIcons[0] = ImageHolder.eJarIcon;
      new ImageHolder();
      defaultIcons[1] = ImageHolder.eJarBigIcon;
      second = new MappingPanel(additionalFiles, mainFrame, archName, MappingPanel.EJB);
      first = new AdditionalPanelLogical(mainFrame, defaultIcons, "EJB Archive", false, false, madeFrom);
      // The Files panel is passed in here; in the other constructor it can still be null at this
      // point.
      first.enableAddingAdditionalFiles(second);
      archiveName = archName;
      third = new SecurityPanel(loader, mainFrame);
      third.setFrame(mainFrame);
      fourth = new TransactionPanelLogical(loader, mainFrame, madeFrom);
      fourth.setFrame(mainFrame);
      fifth = new RelationshipPanelLogical(mainFrame, madeFrom, loader);

      init();
      LookAndFeelHandler.add(this);
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(mainFrame, "Error could not initialize GUI for EJB group \n" + ex, "Error", JOptionPane.ERROR_MESSAGE);
    }
  }


  /**
   * Creates the Files panel only for mode 1 and the Persistent Mapping panel only for mode 3; the
   * Relation panel is built in every mode.
   */
  public EJBJarPanel(Frame mainFrame, ClassLoader loader, int madeFrom) {
    this.mainFrame = mainFrame;
    this.loader = loader;
    this.madeFrom = madeFrom;
    try {
      SerializableFile[] defaultIcons = new SerializableFile[2];
      new ImageHolder();
      defaultIcons[0] = ImageHolder.eJarIcon;
      new ImageHolder();
      defaultIcons[1] = ImageHolder.eJarBigIcon;
      first = new AdditionalPanelLogical(mainFrame, defaultIcons, "EJB Archive", false, false, madeFrom);
      if (madeFrom == 1) {
        second = new MappingPanel(mainFrame, MappingPanel.EJB);
      }
      first.enableAddingAdditionalFiles(second);
      third = new SecurityPanel(loader, mainFrame);
      third.setFrame(mainFrame);
      fourth = new TransactionPanelLogical(loader, mainFrame, madeFrom);
      if (madeFrom == 3)
        six = new JarPersistentPanel(mainFrame);

      fifth = new RelationshipPanelLogical(mainFrame, madeFrom, loader);

      init();
      LookAndFeelHandler.add(this);
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(mainFrame, "Error could not initialize GUI for EJB group \n" + ex, "Error", JOptionPane.ERROR_MESSAGE);
    }
  }


  /**
   * Lays out one of two tab orders: with a Files panel the order starts at Files, otherwise at
   * Security. Persistent Mapping is added only in the branch without Files, and Additional is
   * always added last.
   */
  protected void init() throws Exception {
    this.setLayout(borderLayout1);

    if (second != null) {
      theTabbedPane.addChangeListener(this);
      this.add(theTabbedPane, BorderLayout.CENTER);
      theTabbedPane.addTab("Files", second);
      theTabbedPane.addTab("Security", third);
      theTabbedPane.addTab("Transaction", fourth);
      if (fifth != null) {
        theTabbedPane.addTab("Relation", fifth);
      }
      theTabbedPane.addTab("Additional", first);
    } else {
      theTabbedPane.addChangeListener(this);
      this.add(theTabbedPane, BorderLayout.CENTER);
      theTabbedPane.addTab("Security", third);
      theTabbedPane.addTab("Transaction", fourth);
      if (fifth != null) {
        theTabbedPane.addTab("Relation", fifth);
      }
      if (six != null) {
        theTabbedPane.addTab("Persistent Mapping", six);
      }
      theTabbedPane.addTab("Additional", first);
    }
  }

  /**
   * Pushes a new mode into every child panel that exists. For mode 3 it replaces `six` with a
   * fresh panel without adding it to the tab pane; `setDescriptor` puts it there later when the
   * schema is non-empty.
   */
  public void init(int madeFrom) {
    this.madeFrom = madeFrom;
    first.init(madeFrom);
    if (second != null) {
      second.init(madeFrom);
    }
    third.init(madeFrom);
    fourth.init(madeFrom);
    if (fifth != null) {
      fifth.init(madeFrom);
    }

    if (madeFrom == 3) {
      six = new JarPersistentPanel(mainFrame);
      six.init(madeFrom);
    }
  }


  public String getPrjDir() {
    return prjDir;
  }

  public void setPrjDir(String prjDir) {
    this.prjDir = prjDir;
  }


  public void clear() {

  }

  /**
   * Returns the highest value reported by any child panel, with 0 meaning no problems. For
   * example, if `first` returns 1 and `third` returns 2, the result is 2.
   */
  @SuppressWarnings("unchecked")
  public int isCorrect() {
    int isCorrectIndex = 0;
    int secondIndex = 0;

    // Gathers the error report of each child whose check came back positive; the loop below skips
    // null reports and flattens the rest into one array.
    Vector errorsCollected = new Vector();

    if (first != null) {
      secondIndex = first.isCorrect();
      if (secondIndex > 0) {
        errorsCollected.add(first.getErrorObject());
      }
      isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;
    }
    if (second != null) {
      secondIndex = second.isCorrect();
      if (secondIndex > 0) {
        errorsCollected.add(second.getErrorObject());
      }
      isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;
    }
    if (third != null) {
      secondIndex = third.isCorrect();
      if (secondIndex > 0) {
        errorsCollected.add(third.getErrorObject());
      }
      isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;
    }
    if (fourth != null) {
      secondIndex = fourth.isCorrect();
      if (secondIndex > 0) {
        errorsCollected.add(fourth.getErrorObject());
      }
      isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;
    }

    if (six != null) {
      secondIndex = six.isCorrect();
      if (secondIndex > 0) {
        errorsCollected.add(six.getErrorObject());
      }
      isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;
    }
    if (fifth != null) {
      secondIndex = fifth.isCorrect();
      if (secondIndex > 0) {
        errorsCollected.add(fifth.getErrorObject());
      }
      isCorrectIndex = (isCorrectIndex < secondIndex) ? secondIndex : isCorrectIndex;
    }
    if ((isCorrectIndex > 0) && (errorsCollected.size() > 0)) {
      Vector tempErrorVector = new Vector();
      ErrorObject erObjTemp = null;
      for (int i = 0; i < errorsCollected.size(); i++) {
        if (errorsCollected.elementAt(i) != null) {
          for (int j = 0; j < ((ErrorReportObject) errorsCollected.elementAt(i)).getErrors().length; j++) {
            erObjTemp = ((ErrorReportObject) errorsCollected.elementAt(i)).getErrors()[j];
            tempErrorVector.add(erObjTemp);
          }
        }
      }
      ErrorObject tempErrors[] = new ErrorObject[tempErrorVector.size()];
      tempErrorVector.copyInto(tempErrors);
      if (errors == null) {
        errors = new ErrorReportObject();
      }
      // The second `setArchiveDescriptorName` call below overwrites this one, so the jar name is
      // the value that remains.
      errors.setArchiveDescriptorName(descriptor.getDisplayName());
      errors.setPanel("EJBJarPAnel");
      errors.setArchiveDescriptorName(((EJBJarDescriptor) descriptor).getJarName());
      errors.setDescriptorName(null);
      errors.setTabPane(madeFrom);
      errors.setErrors(tempErrors);

      return isCorrectIndex;
    } else {
      // When nothing is wrong the shared report is kept but its error array is cleared, so
      // `getErrorObject` never returns stale errors after a clean check.
      if (errors == null) {
        errors = new ErrorReportObject();
      }
      errors.setErrors(null);

      return isCorrectIndex;
    }
  }

  /**
   * Works on a clone, and the casts throw `ClassCastException` for anything but an
   * `EJBJarDescriptor`.
   */
  public void setDescriptor(ArchiveDescriptor descr) {
    descriptor = (ArchiveDescriptor) ((EJBJarDescriptor) descr).clone();

    SerializableFile icons[] = new SerializableFile[2];
    icons[0] = ((EJBJarDescriptor) descriptor).getSmallIcon();
    icons[1] = ((EJBJarDescriptor) descriptor).getLargeIcon();

    first.setDescriptor(icons, ((EJBJarDescriptor) descriptor).getDescription(), ((EJBJarDescriptor) descriptor).getDisplayName(), (((EJBJarDescriptor) descriptor).getDisplayName() + " jar"), getArchiveFile());
    third.setDescriptor((EJBJarDescriptor) descriptor);
    fourth.setDescriptor((EJBJarDescriptor) descriptor);
    // Each removal followed by an add moves that tab to the end of the pane. For example, starting
    // from Security, Transaction, Relation, Persistent Mapping, Additional, moving Relation, then
    // Persistent Mapping, then Additional restores exactly that order.
    if (checkForCMPEntity(((EJBJarDescriptor) descriptor))) {
      if (fifth != null) {
        fifth.setDescriptor((EJBJarDescriptor) descriptor);
      } else {
        // Panels created here are given the stored provider, because they missed the earlier
        // `setApplicationInformationProvider` broadcast.
        fifth = new RelationshipPanelLogical(mainFrame, madeFrom, loader);
        if (appProvider != null) {
          fifth.setApplicationInformationProvider(appProvider);
        }
        fifth.setDescriptor((EJBJarDescriptor) descriptor);
      }
      theTabbedPane.remove(fifth);
      if (fifth != null) {
        theTabbedPane.add("Relation", fifth);
      }
    } else {
      theTabbedPane.remove(fifth);
      fifth = null;
    }

    // The Persistent Mapping tab is only managed in mode 3, and it is shown only when the abstract
    // schema is not empty.
    if (madeFrom == 3)
      if (!((EJBJarDescriptor) descriptor).getAbstractSchema().isEmpty()) {

        if (six != null) {
          six.setAbstractSchema(((EJBJarDescriptor) descriptor).getAbstractSchema());
        } else {
          six = new JarPersistentPanel(mainFrame);
          if (loader != null) {
            six.setLoader(loader);
          }
          if (appProvider != null) {
            six.setApplicationInformationProvider(appProvider);
          }
          six.setAbstractSchema(((EJBJarDescriptor) descriptor).getAbstractSchema());
        }
        theTabbedPane.remove(six);
        if (six != null)
          theTabbedPane.add("Persistent Mapping", six);
      } else {
        theTabbedPane.remove(six);
        six = null;
      }
    theTabbedPane.remove(first);
    theTabbedPane.add("Additional", first);
    // Refreshes the pane after the tabs were removed and added again.
    theTabbedPane.updateUI();

  }

  public ArchiveDescriptor getDescriptor() {
    return descriptor;
  }

  /**
   * Editing single elements by name is not supported here: the setter ignores its input and the
   * getter returns null.
   */
  public void setDescriptor(String elementName, Descriptor descr) {

  }

  public Descriptor getDescriptor(String elementName) {
    return null;
  }


  /**
   * Stores the loader for panels built later and passes it to every child that currently exists.
   */
  public void setLoader(ClassLoader loader) {
    this.loader = loader;
    if (first != null) {
      first.setLoader(loader);
    }
    if (second != null) {
      second.setLoader(loader);
    }
    if (third != null) {
      third.setLoader(loader);
    }
    if (fourth != null) {
      fourth.setLoader(loader);
    }
    if (fifth != null) {
      fifth.setLoader(loader);
    }
    if (six != null) {
      six.setLoader(loader);
    }
  }


  //  Invoked when the selected tab changes; entering the Files tab picks up additional files.
  public void stateChanged(ChangeEvent e) {
    int filesIndex = theTabbedPane.indexOfComponent(second);

    // Pulls additional files through the Additional panel only when the selection moves onto the
    // Files tab from another tab. When there is no Files panel, `indexOfComponent` gives -1, which
    // does not match a selected tab.
    if (theTabbedPane.getSelectedIndex() == filesIndex && previousIndex != filesIndex) {
      if (first != null) {
        first.addAdditionalFile();
        repaint();
        validate();
      }
    }
    previousIndex = theTabbedPane.getSelectedIndex();

  }

  /**
   * The Additional panel commits first so its icons, name and description can be copied into the
   * clone. Null icons clear both the small and the large icon. The Files panel is not asked to
   * commit here.
   */
  public void commitChange() {
    SerializableFile icons[] = first.commitChanges();
    first.addAdditionalFile();
    if (icons != null) {
      ((EJBJarDescriptor) descriptor).setSmallIcon(icons[0]);
      ((EJBJarDescriptor) descriptor).setLargeIcon(icons[1]);
    } else {
      ((EJBJarDescriptor) descriptor).setSmallIcon((SerializableFile) null);
      ((EJBJarDescriptor) descriptor).setLargeIcon((SerializableFile) null);
    }
    ((EJBJarDescriptor) descriptor).setDisplayName(first.getDisplayName());
    ((EJBJarDescriptor) descriptor).setDescription(first.getDescription());
    third.commitChange();
    fourth.commitChange();
    if (six != null) {
      six.commitChange();
    }
    if (fifth != null) {
      fifth.commitChange();
    }

  }


  private void tabsChanged() {
    this.repaint();
    this.validate();
  }

  /**
   * Returns null when there is no Files tab, so callers cannot tell "no panel" apart from a panel
   * whose list is null.
   */
  public Vector getAdditionalFiles() {
    if (second == null) {
      return null;
    }
    return second.getDependenciesList();
  }

  public void setAdditionalFiles(Vector v) {
    if (second == null) {
      return;
    }
    second.setDependenciesList(v);
  }

  public void setClassFilesPaths(Vector v, String[] classPath) {
    if (second != null)
      second.setClassFilesPaths(v, classPath);
  }

  public void setClassPath(String[] classPath) {
    if (second != null)
      second.setClassPath(classPath);
  }

  /**
   * Keeps the name here as well as passing it on, so it is not lost when there is no Files panel.
   */
  public void setArchiveName(String archName) {
    this.archiveName = archName;

    if (second != null) {
      second.setArchiveName(archName);
    }
  }

  /**
   * Keeps the provider for panels that `setDescriptor` creates later, and recomputes the
   * Additional panel's archive name from the current descriptor.
   */
  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
    if (first != null) {
      first.setApplicationInformationProvider(appProvider);
      first.setArchiveName(getArchiveFile());
    }
    if (second != null) {
      second.setApplicationInformationProvider(appProvider);
    }
    if (third != null) {
      third.setApplicationInformationProvider(appProvider);
    }
    if (fourth != null) {
      fourth.setApplicationInformationProvider(appProvider);
    }
    if (fifth != null) {
      fifth.setApplicationInformationProvider(appProvider);
    }
    if (six != null) {
      six.setApplicationInformationProvider(appProvider);
    }

  }

  public void proccessErrors(com.sap.engine.services.deploy.gui.common.ErrorReportObject errObj) {
  }

  public ErrorReportObject getErrorObject() {
    return errors;
  }


  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  public void enableWebService() {
  }

  /**
   * True when at least one nested deployment descriptor is a session bean; false when there is no
   * descriptor or no session bean.
   */
  private boolean checkIsWebServiceAllowed() {
    boolean flag = false;

    if (descriptor != null) {
      DeploymentDescriptor descr[] = (DeploymentDescriptor[]) descriptor.getDescriptors();
      for (int i = 0; i < descr.length; i++) {
        if (descr[i] instanceof SessionDescriptor) {
          flag = true;
        }
      }
      return flag;
    }

    return flag;
  }

  /**
   * True only when the abstract schema holds a non-empty array of CMP entity descriptors; a null
   * descriptor, null schema or null or empty array all give false.
   */
  private boolean checkForCMPEntity(EJBJarDescriptor ejbD) {
    if ((ejbD != null) && (ejbD.getAbstractSchema() != null)) {
      CMPEntityDescriptor[] cmpD = ejbD.getAbstractSchema().getDescriptors();

      if ((cmpD != null) && (cmpD.length != 0)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Shows the new name in the Additional panel only; the clone keeps its old name until
   * `commitChange`, and the jar label is still built from that old name.
   */
  public void setDisplayName(String dName) {
    SerializableFile icons[] = new SerializableFile[2];
    icons[0] = ((EJBJarDescriptor) descriptor).getSmallIcon();
    icons[1] = ((EJBJarDescriptor) descriptor).getLargeIcon();

    first.setDescriptor(icons, ((EJBJarDescriptor) descriptor).getDescription(), dName, (((EJBJarDescriptor) descriptor).getDisplayName() + " jar"), getArchiveFile());
  }

  public MappingPanel getAdditionalFilesPanel() {
    return second;
  }

  /**
   * Returns null until a provider has been set.
   */
  private String getArchiveFile() {
    if (appProvider != null) {
      return appProvider.getArchiveFile(descriptor);
    }

    return null;
  }
}
