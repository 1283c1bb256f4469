/*
 * Provides a tabbed Swing editor for a web deployment descriptor. It holds up to eight sub-panels,
 * one per tab, and each edits one part of a shared working descriptor. setDescriptor gives every
 * sub-panel its share of that descriptor, and commitChanges/commitChange gather the edited values
 * back into it. isCorrect collects each sub-panel's validation result and errors. The sub-panels
 * are built in the constructor, which depends on madeFrom: the Files tab exists only for madeFrom
 * 1, and its MappingPanel only for values other than 3 and 4. Since commitChanges writes into the
 * descriptor field, setDescriptor must run first.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.tree.ImageHolder;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.gui.MappingPanel;
import com.sap.engine.services.deploy.gui.common.AdditionalPanelLogical;
import com.sap.engine.services.deploy.gui.common.ArchiveDescriptorPanel;
import com.sap.engine.services.deploy.gui.common.ErrorObject;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.ReferencePanelLogical;
import com.sap.engine.services.servlets_jsp.descriptor.TagLib;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MainWebPanel extends ArchiveDescriptorPanel implements ChangeListener, MadeFromConstants {

  /**
   * Kept so jbInit can choose which tabs to add. A later init(int) call passes its argument to the
   * sub-panels but does not change this field.
   */
  protected int madeFrom;
  public JDialog mainDialog = new JDialog();

  /**
   * Index of the tab that was selected before the latest change. stateChanged uses it to detect
   * entering the Files tab or leaving the Mapping tab. It starts at 0, the first tab.
   */
  private int previousIndex = 0;

  BorderLayout borderLayout1 = new BorderLayout();

  JTabbedPane theTabbedPane = new JTabbedPane();
  /**
   * Sub-panels in tab order. first stays null when madeFrom is 3 or 4. If any constructor step
   * throws, every later field also stays null, so most methods check each panel for null.
   */
  MappingPanel first = null;
  GeneralWebPanelLogical second = null;
  AccessPanelLogical third = null;
  PagesPanel fourth = null;
  List2Panel fifth = null;
  ReferencePanelLogical sixth = null;
  URLMappingsPanelLogical seventh = null;
  AdditionalPanelLogical eighth = null;

  /**
   * Working copy that the tabs edit. It is null until setDescriptor runs.
   */
  WebDeploymentDescriptor descriptor = null;
  /**
   * Filled only by isCorrect when some sub-panel reports a result above 1. Otherwise it keeps
   * whatever it held before.
   */
  private ErrorReportObject errors = new ErrorReportObject();

  private ApplicationInformationProvider appProvider;
  private static Category category = EditorViewManager.category;
  private static Location currentLocation = Location.getLocation(MainWebPanel.class);

  public MainWebPanel(Frame mF, int made_from) {
    LookAndFeelHandler.add(this);
    mainFrame = mF;
    madeFrom = made_from;
    try {
      second = new GeneralWebPanelLogical(madeFrom);
      fourth = new PagesPanel(madeFrom, mainFrame);
      fifth = new List2Panel("Tag Library", "Tag URI:", "Taglib Location:", 4, madeFrom, mF);
      // descriptor is still null at this point, so this call returns at once. The tag list is
      // really loaded by setDescriptor.
      initTagLibsFields();
      seventh = new URLMappingsPanelLogical(mF, madeFrom);
      if ((madeFrom != 4) && (madeFrom != 3)) {
        first = new MappingPanel(mF, MappingPanel.WEB);
      }
      new ImageHolder();
      new ImageHolder();
      SerializableFile [] defaultIcons = new SerializableFile[] {ImageHolder.eWebIcon, ImageHolder.eWebBigIcon};
      eighth = new AdditionalPanelLogical(mF, defaultIcons, "WEB Archive", false, false, made_from);
      eighth.enableAddingAdditionalFiles(first);
      third = new AccessPanelLogical(mF, madeFrom);
      sixth = new ReferencePanelLogical(mainFrame, made_from, false);
      jbInit();
    } catch (Exception ex) {
      // Construction errors are logged and not rethrown, so a panel can exist with only some of
      // its tabs built.
      category.logThrowableT(Severity.ERROR, currentLocation, "GUI panel for manipulating web deployment descriptor properties cannot be initialized!", ex);
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    theTabbedPane.setTabPlacement(JTabbedPane.TOP);
    this.add(theTabbedPane, BorderLayout.CENTER);
    // first is also created for madeFrom values such as 0, 2 and 5, but it appears as a tab only
    // when madeFrom is 1.
    if (madeFrom == 1) theTabbedPane.add("Files", first);
    theTabbedPane.add("Main", second);
    theTabbedPane.add("Security", third);
    theTabbedPane.add("Pages", fourth);
    theTabbedPane.add("Tag Libraries", fifth);
    theTabbedPane.add("Environment", sixth);
    theTabbedPane.add("Mapping", seventh);
    theTabbedPane.add("Additional", eighth);

    theTabbedPane.addChangeListener(this);
  }

  public WebDeploymentDescriptor getWebDescriptor() {
    return descriptor;
  }

  /**
   * Requires descriptor to be non-null. Each panel first commits its own edits and then has its
   * data copied into the descriptor. For example, sixth supplies the EJB, local EJB, resource,
   * environment, resource-environment and component references. third and fourth write into the
   * descriptor directly.
   */
  public WebDeploymentDescriptor commitChanges() {
    if (second != null) {
      second.commitChange();
      descriptor.setContextParams(second.getContextParams());
    }
    if (third != null) {
      third.commitChanges(descriptor);
    }
    if (fourth != null) {
      fourth.commitChanges(descriptor);
    }
    if (fifth != null) {
      fifth.commitChange();
      descriptor.setTagLib(getTagLib());
    }
    if (sixth != null) {
      sixth.commitChange();
      descriptor.setEjbRefs(sixth.getBeanReference());
      descriptor.setEjbLocalRefs(sixth.getBeanLocalReference());
      descriptor.setResReference(sixth.getResourceReference());
      descriptor.setEnvEntries(sixth.getEnvironmentEntry());
      descriptor.setResEnvReferences(sixth.getResourceEnvironmentReference());
      descriptor.setServerComponentRefs(sixth.getComponentReference());
    }
    if (seventh != null) {
      seventh.commitChange();
      descriptor.setServletMapping(seventh.getWebDescriptor().getServletMapping());
      descriptor.setFilterMappings(seventh.getWebDescriptor().getFilterMappings());
    }
    if (eighth != null) {
      // Element 0 of the icon array returned by eighth is the small icon and element 1 the large
      // icon. A null result clears both icons on the descriptor.
      eighth.addAdditionalFile();
      if (eighth.commitChanges() != null) {
        descriptor.setSmallIcon(eighth.commitChanges()[0]);
        descriptor.setLargeIcon(eighth.commitChanges()[1]);
      } else {
        descriptor.setSmallIcon((SerializableFile)null);
        descriptor.setLargeIcon((SerializableFile)null);
      }
      descriptor.setDisplayName(eighth.getDisplayName());
      descriptor.setDescription(eighth.getDescription());
    }
    return descriptor;
  }

  public void stateChanged(ChangeEvent e) {
    // indexOfComponent gives -1 when first or seventh is null or not a tab. The selected index is
    // never -1 while tabs exist, so that check then never matches.
    int filesIndex = theTabbedPane.indexOfComponent(first);
    int mappingsIndex = theTabbedPane.indexOfComponent(seventh);
    // Fires only when moving onto the Files tab from another tab. For example, going from tab 3 to
    // tab 0 calls addAdditionalFile, while reselecting tab 0 does nothing.
    if (theTabbedPane.getSelectedIndex() == filesIndex && previousIndex != filesIndex && eighth != null) {
      eighth.addAdditionalFile();
      this.repaint();
      this.validate();
    }
    if (theTabbedPane.getSelectedIndex() != mappingsIndex && previousIndex == mappingsIndex) {
      this.repaint();
      this.validate();
    }
    previousIndex = theTabbedPane.getSelectedIndex();
  }

  /**
   * Without the Files panel (madeFrom 3 or 4), this returns an empty Vector rather than null.
   */
  public Vector getAdditionalFiles() {
    if (first != null) {
      return first.getDependenciesList();
    }
    return new Vector();
  }

  public void setAdditionalFiles(Vector list) {
    if (first != null) {
      first.setDependenciesList(list);
    }
  }

  public void setAdditionalClassPath(String [] list) {
    if (first != null) {
      first.setClassPath(list);
    }
  }

  /**
   * Sends the constant to six sub-panels without null checks, skipping first and fifth. It fails
   * if construction stopped partway.
   */
  public void init(int madeFrom) {
    second.init(madeFrom);
    fourth.init(madeFrom);
    seventh.init(madeFrom);
    eighth.init(madeFrom);
    third.init(madeFrom);
    sixth.init(madeFrom);
  }

  public void clear() {
  }

  /**
   * Result is the highest value any sub-panel returns, starting from -1; fifth is not checked.
   * Every panel returning more than 1 contributes its ErrorReportObject. For example, results of
   * 0, 2 and 1 from second, fourth and seventh give 2, and only fourth's errors are collected.
   */
  public int isCorrect() {
    int isCorrectIndex = -1, secondIndex = -1;
    Vector tempErrors = new Vector();
    if (second != null) {
      secondIndex = second.isCorrect();
      isCorrectIndex = (isCorrectIndex > secondIndex) ? isCorrectIndex: secondIndex;
      if (secondIndex > 1) tempErrors.add(second.getErrorObject());
    }
    if (fourth != null) {
      secondIndex = fourth.isCorrect();
      isCorrectIndex = (isCorrectIndex > secondIndex) ? isCorrectIndex: secondIndex;
      if (secondIndex > 1) tempErrors.add(fourth.getErrorObject());
    }
    if (seventh != null) {
      secondIndex = seventh.isCorrect();
      isCorrectIndex = (isCorrectIndex > secondIndex) ? isCorrectIndex: secondIndex;
      if (secondIndex > 1) tempErrors.add(seventh.getErrorObject());
    }
    if (eighth != null) {
      secondIndex = eighth.isCorrect();
      isCorrectIndex = (isCorrectIndex > secondIndex) ? isCorrectIndex: secondIndex;
      if (secondIndex > 1) tempErrors.add(eighth.getErrorObject());
    }
    if (third != null) {
      secondIndex = third.isCorrect();
      isCorrectIndex = (isCorrectIndex > secondIndex) ? isCorrectIndex: secondIndex;
      if (secondIndex > 1) tempErrors.add(third.getErrorObject());
    }
    if (first != null) {
      secondIndex = first.isCorrect();
      isCorrectIndex = (isCorrectIndex > secondIndex) ? isCorrectIndex: secondIndex;
      if (secondIndex > 1) tempErrors.add(first.getErrorObject());
    }
    if (sixth != null) {
      secondIndex = sixth.isCorrect();
      isCorrectIndex = (isCorrectIndex > secondIndex) ? isCorrectIndex: secondIndex;
      if (secondIndex > 1) tempErrors.add(sixth.getErrorObject());
    }
    // Flattens the ErrorObject arrays of the collected reports into one array stored in errors.
    // Null reports and reports with null arrays are skipped.
    if (isCorrectIndex > 1 && tempErrors.size() > 0) {
      Vector tempErrorVector = new Vector();
      for (int i = 0; i < tempErrors.size(); i++) {
        if (tempErrors.elementAt(i) != null) {
          ErrorObject erObjTemp = null;
          if (tempErrors != null && tempErrors.elementAt(i) != null && ((ErrorReportObject) tempErrors.elementAt(i)).getErrors() != null) {
            for (int j = 0; j < ((ErrorReportObject) tempErrors.elementAt(i)).getErrors().length; j++) {
              erObjTemp = ((ErrorReportObject) tempErrors.elementAt(i)).getErrors()[j];
              tempErrorVector.add(erObjTemp);
            }
          }
        }
      }
      ErrorObject [] tempErrors2 = new ErrorObject[tempErrorVector.size()];
      tempErrorVector.copyInto(tempErrors2);
      errors.setErrors(tempErrors2);
      return isCorrectIndex;
    } else return isCorrectIndex;
  }

  /**
   * Runs commitChanges and then sets the tag libraries on the result a second time.
   */
  public void commitChange() {
    descriptor = commitChanges();
    if (descriptor != null) {
      descriptor.setTagLib(getTagLib());
    }
  }

  /**
   * The panels edit the object returned by descr.clone(). A null argument starts a new empty
   * descriptor. descriptor has to be assigned before initTagLibsFields, because that method reads
   * the field.
   */
  public void setDescriptor(ArchiveDescriptor descr) {
    String borderName = null;
    if (descr != null) {
      descriptor = (WebDeploymentDescriptor) descr.clone();
    } else {
      descriptor = new WebDeploymentDescriptor();
    }
    if (second != null) second.setDescriptor(descriptor);
    if (fourth != null) {
      fourth.setDescriptor(descriptor);
    }
    if (fifth != null) {
      initTagLibsFields();
    }
    if (seventh != null) {
      seventh.setWebDescriptor(descriptor);
    }
    SerializableFile [] icons = new SerializableFile[2];
    icons[0] = descriptor.getSmallIcon();
    icons[1] = descriptor.getLargeIcon();
    if (eighth != null) {
      // Border title: "shop.war" stays as it is, "shop" becomes "shop war", and a null display
      // name gives "Web Archive".
      if (descriptor.getDisplayName() != null) {
        if (descriptor.getDisplayName().endsWith("war")) {
          borderName = descriptor.getDisplayName();
        } else {
          borderName = descriptor.getDisplayName() + " war";
        }
      } else borderName = "Web Archive";
      eighth.setDescriptor(icons, descriptor.getDescription(), descriptor.getDisplayName(), borderName, getArchiveFile());
    }
    if (third != null) third.setDescriptor(descriptor);
    if (sixth != null) {
      sixth.setDescriptor(descriptor.getResReferences(), descriptor.getEjbRefs(), descriptor.getEjbLocalRefs(),
                         descriptor.getEnvEntries(), descriptor.getResEnvReferences());
      sixth.setComponentReferences(descriptor.getServerComponentRefs());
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

  public void setLoader(ClassLoader loader) {
  }

  public void setArchiveName(String archName) {
    if (first != null) {
      first.setArchiveName(archName);
    }
  }

  /**
   * Passes the provider to every sub-panel except fifth. eighth's archive name comes from
   * getArchiveFile, which depends on both the provider and the current descriptor, so the order of
   * calls relative to setDescriptor matters.
   */
  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
    if (first != null) {
      first.setApplicationInformationProvider(appProvider);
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
    if (sixth != null) {
      sixth.setApplicationInformationProvider(appProvider);
    }
    if (seventh != null) {
      seventh.setApplicationInformationProvider(appProvider);
    }
    if (eighth != null) {
      eighth.setApplicationInformationProvider(appProvider);
      eighth.setArchiveName(getArchiveFile());
    }
  }

  public void proccessErrors(ErrorReportObject errObj) {

  }

  public ErrorReportObject getErrorObject() {
    return errors;
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  /**
   * Returns null, not an empty array, when the tag list is null or empty. Every list element must
   * be a ListValues object, or the cast fails.
   */
  private TagLib[] getTagLib() {
    Vector tags = fifth.getListData();
    Vector values = new Vector();
    TagLib [] tagLib = null;
    if (tags == null || tags.size() == 0) {
      return tagLib;
    }
    for (int i = 0; i < tags.size(); i++) {
      values.addElement(((ListValues) tags.elementAt(i)).getTagLib());
    }
    tagLib = new TagLib[values.size()];
    values.copyInto(tagLib);
    return tagLib;
  }

  /**
   * Each descriptor entry is rebuilt as a new TagLib from its URI and location, wrapped in a
   * type-4 ListValues and named by its URI. Without tag libraries, fifth receives an empty Vector.
   */
  private void initTagLibsFields() {
    TagLib [] tagLib = null;
    Vector tag_values = new Vector();
    ListValues value = null;
    if (descriptor == null) {
      return;
    }
    tagLib = descriptor.getTagLib();
    if (tagLib != null ) {
      TagLib tag = null;
      for (int i = 0; i < tagLib.length; i++) {
        tag = new TagLib(tagLib[i].getUri(),tagLib[i].getLocation());
        value = new ListValues(tag, 4);
        value.setName(tagLib[i].getUri());
        tag_values.addElement(value);
      }
    }
    if (tag_values != null) {
      fifth.initList1(tag_values);
    } else {
      fifth.initList1(new Vector());
    }
  }

  /**
   * Requires descriptor and eighth to be non-null. The border uses dName plus " war".
   */
  public void setDisplayName(String dName) {
    // Icons and description come from the current descriptor. The descriptor's own display name is
    // not changed here, only what eighth shows.
    SerializableFile [] icons = new SerializableFile[2];
    icons[0] = descriptor.getSmallIcon();
    icons[1] = descriptor.getLargeIcon();
    eighth.setDescriptor(icons, descriptor.getDescription(), dName, dName + " war", getArchiveFile());
  }

  public MappingPanel getAdditionalFilesPanel() {
    return first;
  }

  /**
   * Returns null while no provider has been set.
   */
  private String getArchiveFile() {
    if (appProvider != null) {
      return appProvider.getArchiveFile(descriptor);
    }
    return null;
  }

}
