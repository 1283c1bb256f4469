/*
 * Stacks a persistent-properties mapping panel above a relation-field mapping panel and forwards
 * the panel lifecycle calls (init, clear, commitChange) to both. setAbstractSchema hands the
 * schema to the properties panel and its descriptors and relation descriptors to the field panel.
 */
package com.sap.engine.deploy.ejb.gui.persistent;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class JarPersistentPanel extends BasicPanelView {

  private PropertiesMappingPanel propertiesPanel;
  private RelationFieldMappingPanel fieldPanel;

  private AbstractSchema schema = null;
  private ApplicationInformationProvider appProvider = null;

  protected Border eatchedBorder = BorderFactory.createEtchedBorder();
  protected TitledBorder titledBorder = BorderFactory.createTitledBorder(eatchedBorder, "Persistent Properties Mapping");
  protected Border eatchedBorder1 = BorderFactory.createEtchedBorder();
  protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder, "Relation Field Mapping");

  public JarPersistentPanel(Frame frame) {
    // The frame must be set before init, because init passes mainFrame to both child panel
    // constructors.
    setFrame(frame);
    try {
      init();
    } catch (Exception e) {
      JOptionPane.showMessageDialog(this, "Visualization of panels cannot be initialized properly\n" +
                                          "Reason: " + e.toString() + "\n" +
                                          "Restart of the tool is recommended.\n " +
                                          "We are sorry for the inconvenience.",
                                          "Error in visualization",
                                          JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * The properties panel goes to NORTH, so it keeps its preferred height, and the relation panel
   * in CENTER takes the remaining space.
   */
  private void init() throws Exception {
    propertiesPanel = new PropertiesMappingPanel(mainFrame);
    propertiesPanel.setBorder(titledBorder);
    fieldPanel = new RelationFieldMappingPanel(mainFrame);
    fieldPanel.setBorder(titledBorder1);
    this.setLayout(new BorderLayout());
    this.add(propertiesPanel, BorderLayout.NORTH);
    this.add(fieldPanel, BorderLayout.CENTER);
  }

  public void init(int madeFrom) {
    propertiesPanel.init(madeFrom);
    fieldPanel.init(madeFrom);
  }

  public void clear() {
    propertiesPanel.clear();
    fieldPanel.clear();
  }

  /**
   * Always reports 0; no validation is done here.
   */
  public int isCorrect() {
    int returnValue = 0;

    return returnValue;
  }

  public void commitChange() {
    propertiesPanel.commitChange();
    fieldPanel.commitChange();
  }

  public void setLoader(ClassLoader cl) {
  }

  public ErrorReportObject getErrorObject() {
    // Returns null, so callers get no error report from this panel.
    return null;
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  /**
   * The schema must be non-null, because its getters are called directly; the field panel gets its
   * CMP descriptors before its relations.
   */
  public void setAbstractSchema(AbstractSchema schema) {
    this.schema = schema;

    propertiesPanel.setAbstractSchema(schema);

    fieldPanel.setCMPDescriptors(schema.getDescriptors());
    fieldPanel.setRelations(schema.getRelDescriptors());
  }
}
