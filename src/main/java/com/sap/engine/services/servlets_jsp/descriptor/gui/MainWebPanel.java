/*
 * Builds a tabbed Swing editor for a web deployment descriptor out of several sub-panels, each
 * editing one part of it: general settings, security, pages, tag libraries, references, mappings
 * and additional data. setDescriptor stores a working descriptor and hands it, or pieces of it, to
 * each existing sub-panel. commitChanges pulls each panel's edits back into that same object, so
 * setDescriptor must run before any commit. isCorrect merges the panels' validation results into
 * one severity and one error report. Every sub-panel field may be null, either because the
 * constructor failed partway or because the files panel is skipped for some madeFrom values, so
 * most methods check for null first.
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
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorObject;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.ReferencePanelLogical;
import com.sap.engine.services.servlets_jsp.descriptor.TagLib;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MainWebPanel extends ArchiveDescriptorPanel implements ChangeListener, MadeFromConstants{
  /**
   * Index of the tab selected before the latest selection change, so stateChanged can tell when
   * the user enters the Files tab or leaves the Mapping tab.
   */
  private int previousIndex = 0;
  protected int madeFrom;

  public JDialog mainDialog = new JDialog();

  BorderLayout borderLayout1 = new BorderLayout();
  JTabbedPane theTabbedPane = new JTabbedPane();
  MappingPanel first = null;
  GeneralWebPanelLogical second = null;
  AccessPanelLogical third = null;
  PagesPanel fourth = null;
  List2Panel fifth = null;
  ReferencePanelLogical sixth = null;
  URLMappingsPanelLogical seventh = null;
  AdditionalPanelLogical eighth = null;
  /**
   * Working descriptor that the sub-panels read from and commitChanges writes into; it is null
   * until setDescriptor is called.
   */
  WebDeploymentDescriptor descriptor=null;
  /**
   * Replaced by isCorrect only when some panel reports a severity above 1; otherwise it keeps the
   * previous report.
   */
  private ErrorReportObject errors = new ErrorReportObject();
  private ApplicationInformationProvider appProvider;

  private static Category category = EditorViewManager.category;
  private static Location currentLocation =
    Location.getLocation(com.sap.engine.services.servlets_jsp.descriptor.gui.MainWebPanel.class);

  /**
   * If any sub-panel constructor throws, the error is logged, jbInit is skipped and the remaining
   * fields stay null, which is why later methods test each panel for null.
   */
  public MainWebPanel(Frame mainFrame, int made_from) {
    LookAndFeelHandler.add(this);
    super.mainFrame = mainFrame;
    this.madeFrom = made_from;

    try {
      second = new GeneralWebPanelLogical(madeFrom);
      fourth = new PagesPanel(madeFrom, mainFrame);
      fifth = new List2Panel("Tag Library", "Tag URI:", "Taglib Location:", 4, madeFrom, mainFrame);
      // At this point descriptor is still null, so this call fills nothing; the tag list is loaded
      // later by setDescriptor.
      initTagLibsFields();
      seventh = new URLMappingsPanelLogical(mainFrame, madeFrom);
      // The MappingPanel is built only when madeFrom is neither 3 nor 4; in those cases first
      // stays null and every method that uses it skips it.
      if ((madeFrom != 4) && (madeFrom != 3)) {
        this.first = new MappingPanel(mainFrame, MappingPanel.WEB);
      }
      // Index 0 holds the small default icon and index 1 the big one, the same order used for the
      // descriptor's icons.
      SerializableFile[] defaultIcons = {new ImageHolder().eWebIcon, new ImageHolder().eWebBigIcon};
      eighth = new AdditionalPanelLogical(mainFrame, defaultIcons, "WEB Archive", false, false, made_from);
      eighth.enableAddingAdditionalFiles(first);
      third = new AccessPanelLogical(mainFrame, madeFrom);
      sixth = new ReferencePanelLogical(mainFrame, made_from, false);
      jbInit();
    } catch (Exception ex) {
      category.logThrowableT(500, currentLocation, "GUI panel for manipulating web deployment descriptor properties cannot be initialized!", ex);
    }

  }

  /**
   * Places the tabbed pane in the centre of this panel and adds one tab per sub-panel in a fixed
   * order.
   */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    theTabbedPane.setTabPlacement(JTabbedPane.TOP);
    this.add(theTabbedPane, BorderLayout.CENTER);
    // The Files tab is added only when madeFrom is 1, so for other values indexOfComponent(first)
    // in stateChanged returns -1.
    if (madeFrom == 1) {
      theTabbedPane.add("Files", first);
    }
    theTabbedPane.add("Main", second);
    theTabbedPane.add("Security", third);
    theTabbedPane.add("Pages", fourth);
    theTabbedPane.add("Tag Libraries", fifth);
    theTabbedPane.add("Environment", sixth);
    theTabbedPane.add("Mapping", seventh);
    theTabbedPane.add("Additional", eighth);
    // The listener is registered after the tabs are added, so selection changes caused by building
    // the tabs do not reach stateChanged.
    theTabbedPane.addChangeListener(this);

  }

  public WebDeploymentDescriptor getWebDescriptor() {
    return descriptor;
  }

  /**
   * Each non-null panel first commits its own edits and then has its values copied into
   * descriptor, which must already be set. The method returns the same descriptor instance it
   * updates.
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
      // seventh keeps the descriptor it was given in setDescriptor, and the servlet and filter
      // mappings are read back from that object.
      descriptor.setServletMapping(seventh.getWebDescriptor().getServletMapping());
      descriptor.setFilterMappings(seventh.getWebDescriptor().getFilterMappings());
    }

    if (eighth != null) {
      // Additional files are collected before the icons are read, the same step stateChanged runs
      // when the Files tab is entered.
      eighth.addAdditionalFile();

      // eighth.commitChanges() is called once for the null test and again for each icon; index 0
      // becomes the small icon and index 1 the large one.
      if (eighth.commitChanges() != null) {
        descriptor.setSmallIcon(eighth.commitChanges()[0]);
        descriptor.setLargeIcon(eighth.commitChanges()[1]);
      } else {
        descriptor.setSmallIcon((SerializableFile) null);
        descriptor.setLargeIcon((SerializableFile) null);
      }
      descriptor.setDisplayName(eighth.getDisplayName());
      descriptor.setDescription(eighth.getDescription());
    }

    return descriptor;
  }

  /**
   * Entering the Files tab from another tab refreshes the additional files and redraws the panel,
   * and leaving the Mapping tab also redraws it. For example, with Files at 0 and Mapping at 6,
   * going from 6 to 0 runs both blocks.
   */
  public void stateChanged(ChangeEvent e) {
    int filesIndex = theTabbedPane.indexOfComponent(first);
    int mappingsIndex = theTabbedPane.indexOfComponent(seventh);

    if ((theTabbedPane.getSelectedIndex() == filesIndex) && (previousIndex != filesIndex) && (eighth != null)) {
      eighth.addAdditionalFile();
      this.repaint();
      this.validate();
    }
    if ((theTabbedPane.getSelectedIndex() != mappingsIndex) && (previousIndex == mappingsIndex)) {
      this.repaint();
      this.validate();
    }
    previousIndex = theTabbedPane.getSelectedIndex();
  }

  /**
   * With no MappingPanel this returns a new empty Vector rather than null.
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

  public void setAdditionalClassPath(String[] list) {
    if (first != null) {
      first.setClassPath(list);
    }
  }

  /**
   * Unlike the other methods, this one calls the panels without null checks, so it relies on the
   * constructor having finished. fifth and first are not initialised here.
   */
  public void init(int madeFromConstant) {
    second.init(madeFromConstant);
    fourth.init(madeFromConstant);
    seventh.init(madeFromConstant);
    eighth.init(madeFromConstant);
    third.init(madeFromConstant);
    sixth.init(madeFromConstant);
  }

  public void clear() {
  }

  /**
   * Each panel's severity is combined by taking the maximum, starting from -1, which is also the
   * result when no panel exists. Panels scoring above 1 add their error report. For example,
   * scores 0, 2 and 1 give 2, with only the second panel's report collected. The tag library panel
   * is not consulted.
   */
  public int isCorrect() {
    int isCorrectIndex = -1;
    int secondIndex = -1;
    Vector tempErrors = new Vector();

    if (second != null) {
      secondIndex = second.isCorrect();
      isCorrectIndex = isCorrectIndex > secondIndex ? isCorrectIndex : secondIndex;
      if (secondIndex > 1) {
        tempErrors.add(second.getErrorObject());
      }
    }

    if (fourth != null) {
      secondIndex = fourth.isCorrect();
      isCorrectIndex = isCorrectIndex > secondIndex ? isCorrectIndex : secondIndex;
      if (secondIndex > 1) {
        tempErrors.add(fourth.getErrorObject());
      }
    }

    if (seventh != null) {
      secondIndex = seventh.isCorrect();
      isCorrectIndex = isCorrectIndex > secondIndex ? isCorrectIndex : secondIndex;
      if (secondIndex > 1) {
        tempErrors.add(seventh.getErrorObject());
      }
    }

    if (eighth != null) {
      secondIndex = eighth.isCorrect();
      isCorrectIndex = isCorrectIndex > secondIndex ? isCorrectIndex : secondIndex;
      if (secondIndex > 1) {
        tempErrors.add(eighth.getErrorObject());
      }
    }

    if (third != null) {
      secondIndex = third.isCorrect();
      isCorrectIndex = isCorrectIndex > secondIndex ? isCorrectIndex : secondIndex;
      if (secondIndex > 1) {
        tempErrors.add(third.getErrorObject());
      }
    }

    if (first != null) {
      secondIndex = first.isCorrect();
      isCorrectIndex = isCorrectIndex > secondIndex ? isCorrectIndex : secondIndex;
      if (secondIndex > 1) {
        tempErrors.add(first.getErrorObject());
      }
    }

    if (sixth != null) {
      secondIndex = sixth.isCorrect();
      isCorrectIndex = isCorrectIndex > secondIndex ? isCorrectIndex : secondIndex;
      if (secondIndex > 1) {
        tempErrors.add(sixth.getErrorObject());
      }
    }

    // The ErrorObject arrays from all collected reports are flattened into one array, skipping
    // null reports and null arrays, and that array replaces the contents of errors.
    if ((isCorrectIndex > 1) && (tempErrors.size() > 0)) {
      Vector tempErrorVector = new Vector();
      for (int i = 0; i < tempErrors.size(); i++) {
        if (tempErrors.elementAt(i) != null) {
          ErrorObject erObjTemp = null;
          if (tempErrors != null && tempErrors.elementAt(i) != null) {
            if (((ErrorReportObject) tempErrors.elementAt(i)).getErrors() != null) {
              for (int j = 0; j < ((ErrorReportObject) tempErrors.elementAt(i)).getErrors().length; j++) {
                erObjTemp = ((ErrorReportObject) tempErrors.elementAt(i)).getErrors()[j];
                tempErrorVector.add(erObjTemp);
              }
            }
          }
        }
      }
      ErrorObject[] tempErrors2 = new ErrorObject[tempErrorVector.size()];
      tempErrorVector.copyInto(tempErrors2);
      errors.setErrors(tempErrors2);
    }
    return isCorrectIndex;
  }

  /**
   * Runs commitChanges, keeps its result as the current descriptor, and then sets the tag
   * libraries from the list panel once more.
   */
  public void commitChange() {
    descriptor = this.commitChanges();

    if (descriptor != null) {
      descriptor.setTagLib(getTagLib());
    }
  }

  /**
   * The panels edit the object returned by clone rather than the argument itself. A null argument
   * starts them with a new, empty WebDeploymentDescriptor.
   */
  public void setDescriptor(ArchiveDescriptor descr) {
    String borderName = null;

    if (descr != null) {
      descriptor = (WebDeploymentDescriptor) descr.clone();
    } else {
      descriptor = new WebDeploymentDescriptor();
    }

    if (second != null) {
      second.setDescriptor(descriptor);
    }
    if (fourth != null) {
      fourth.setDescriptor(descriptor);
    }
    // Reloads the tag library list from the descriptor that was just set.
    if (fifth != null) {
      initTagLibsFields();
    }
    if (seventh != null) {
      seventh.setWebDescriptor(descriptor);
    }
    SerializableFile[] icons = new SerializableFile[2];
    icons[0] = descriptor.getSmallIcon();
    icons[1] = descriptor.getLargeIcon();
    if (eighth != null) {
      // Sets the border title for the additional panel: "shop.war" stays as it is, "shop" becomes
      // "shop war", and a missing display name gives "Web Archive".
      if (descriptor.getDisplayName() != null) {
        if (((ArchiveDescriptor) descriptor).getDisplayName().endsWith("war")) {
          borderName = descriptor.getDisplayName();
        } else {
          borderName = descriptor.getDisplayName() + " war";
        }
      } else {
        borderName = "Web Archive";
      }
      this.eighth.setDescriptor(icons, descriptor.getDescription(), descriptor.getDisplayName(), borderName, getArchiveFile());
    }
    if (third != null) {
      third.setDescriptor(descriptor);
    }
    if (sixth != null) {
      // The reference panel receives the individual reference arrays instead of the whole
      // descriptor.
      sixth.setDescriptor(descriptor.getResReferences(), descriptor.getEjbRefs(), descriptor.getEjbLocalRefs(), descriptor.getEnvEntries(), descriptor.getResEnvReferences());
      sixth.setComponentReferences(descriptor.getServerComponentRefs());
    }
  }

  public ArchiveDescriptor getDescriptor() {
    return descriptor;
  }

  /**
   * Descriptor access by element name is not supported here: this setter ignores its input and the
   * getter below always returns null.
   */
  public void setDescriptor(String elementName, Descriptor descr) {
  }

  public Descriptor getDescriptor(String elementName) {
    return null;
  }

  public void setLoader(ClassLoader loader) {

  }

  public void setArchiveName(String archName) {
    if (this.first != null) {
      first.setArchiveName(archName);
    }
  }

  /**
   * The provider is stored so that getArchiveFile can resolve the archive for the current
   * descriptor. It is passed on to every sub-panel except the tag library panel.
   */
  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
    if (this.first != null) {
      this.first.setApplicationInformationProvider(appProvider);
    }
    if (this.second != null) {
      second.setApplicationInformationProvider(appProvider);
    }
    if (this.third != null) {
      third.setApplicationInformationProvider(appProvider);
    }
    if (this.fourth != null) {
      fourth.setApplicationInformationProvider(appProvider);
    }
    if (this.sixth != null) {
      sixth.setApplicationInformationProvider(appProvider);
    }
    if (this.seventh != null) {
      seventh.setApplicationInformationProvider(appProvider);
    }
    if (this.eighth != null) {
      eighth.setApplicationInformationProvider(appProvider);
      // The archive name is derived from the provider just stored and the current descriptor, and
      // is null if no provider was given.
      eighth.setArchiveName(getArchiveFile());
    }
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  public ErrorReportObject getErrorObject() {
    return errors;
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return this.appProvider;
  }

  /**
   * Converts each ListValues entry in the tag library list into its TagLib. It returns null, not
   * an empty array, when the list is null or empty, and callers store that null in the descriptor.
   */
  private TagLib[] getTagLib() {
    Vector tags = fifth.getListData();
    Vector values = new Vector();
    TagLib[] tagLib = null;

    if ((tags == null) || (tags.size() == 0)) {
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
   * Each TagLib from the descriptor is copied into a new TagLib with the same URI and location,
   * then wrapped in ListValues with type 4 and named by its URI. Nothing happens while descriptor
   * is null.
   */
  private void initTagLibsFields() {
    TagLib[] tagLib = null;
    Vector tag_values = new Vector();
    ListValues value = null;

    if (descriptor != null) {
      tagLib = descriptor.getTagLib();
      if (tagLib != null) {
        TagLib tag = null;
        for (int i = 0; i < tagLib.length; i++) {
          tag = new TagLib(tagLib[i].getUri(), tagLib[i].getLocation());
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
  }

  public void setDisplayName(String dName){
    // The current icons, description and archive are reused, so only the name and the border title
    // change.
    SerializableFile[] icons = new SerializableFile[2];
    icons[0] = descriptor.getSmallIcon();
    icons[1] = descriptor.getLargeIcon();
    // The border title always gets " war" appended to the new display name, without the "war"
    // suffix check that setDescriptor makes. It also assumes descriptor and eighth are not null.
    this.eighth.setDescriptor(icons, descriptor.getDescription(), dName, dName + " war", getArchiveFile());
  }

  public MappingPanel getAdditionalFilesPanel() {
    return this.first;
  }

  /**
   * Returns null when no ApplicationInformationProvider has been set.
   */
  private String getArchiveFile(){
    if (appProvider != null){
      return appProvider.getArchiveFile(descriptor);
    }
    return null;
  }
}
