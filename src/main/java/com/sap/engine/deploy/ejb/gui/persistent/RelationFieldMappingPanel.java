/*
 * Edits how the relations between CMP entity beans map to database columns: a relation table on
 * top and two column-mapping tables below, in a vertical split pane. setCMPDescriptors has to come
 * before setRelations, because setRelations finds bean names, CMR field names and key types by
 * indexing the descriptor array with each relation side's EJB id. Selecting a relation row calls
 * valueChanged. It first writes the previous row's edits back through applyChanges, then loads the
 * new row into either the two help-table models or one key-column model. commitChange flushes
 * pending edits and the current row, then copies the help-table names from the relation model onto
 * each m2m map.
 */
package com.sap.engine.deploy.ejb.gui.persistent;

import com.sap.engine.deploy.ejb.gui.persistent.model.KeyColumnMappingTableModel;
import com.sap.engine.deploy.ejb.gui.persistent.model.M2MRelationFieldColumnMappingTableModel;
import com.sap.engine.deploy.ejb.gui.persistent.model.RelationFieldMappingTableModel;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.LocaleSettings;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.OneSideRelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.RelationField;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.M2MRelationFieldMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RRelationFieldMap;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel is its own selection listener on relationTable, so each change of the selected
 * relation row arrives in valueChanged.
 */
public class RelationFieldMappingPanel extends BasicPanelView implements ListSelectionListener {
  
  /**
   * The listener is added only after init succeeds. If building the layout throws, an error dialog
   * is shown and row selection never reaches valueChanged.
   */
  public RelationFieldMappingPanel(Frame frame) {
    setFrame(frame);
    try {
      init();
      relationTable.getSelectionModel().addListSelectionListener(this);
    } catch (Exception exc) {
      JOptionPane.showMessageDialog(this,
          "Visualization of panels cannot be initialized properly\n" +
          "Reason: " + exc.toString() + "\n" +
          "Restart of the tool is recommended.\n" +
          " We are sorry for the inconvenience.",
          "Error in visualization", JOptionPane.ERROR_MESSAGE);
    }
  }
  
  /**
   * Builds the widget tree once. The top half holds the relation table. The bottom half places the
   * two mapping scroll panes side by side, with equal GridBag weights, so they share the width
   * evenly.
   */
  private void init() throws Exception {
    relationFieldBorder.setTitle(LocaleSettings.getInstance("EJB").getResourceString("Relations", "Relations"));
    relationFieldsScroll.getViewport().add(relationTable);

    // Single selection lets getSelectedRow name exactly one relation, which valueChanged and
    // applyChanges use as an index into nonNullRelations.
    relationTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    topSplitPanel.setLayout(topLayout);
    topSplitPanel.setBorder(relationFieldBorder);

    topSplitPanel.add(relationFieldsScroll, BorderLayout.CENTER);
    
    // Each scroll pane shows its own empty placeholder table until a relation row is
    // chosen.
    firstFieldScroll.getViewport().add(emptyTable);
    firstFieldTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    
    bottomSplitPanel.setLayout(layout);

    firstFieldScroll.setBorder(m2mBorder1);
    bottomSplitPanel.add(firstFieldScroll, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    // The second pane gets its own blank table rather than emptyTable, because a Swing component
    // can have only one parent at a time.
    secondFieldScroll.getViewport().add(new JTable());
    secondFieldTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    
    secondFieldScroll.setBorder(m2mBorder2);
    bottomSplitPanel.add(secondFieldScroll, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    
    splitPane.setTopComponent(topSplitPanel);
    splitPane.setBottomComponent(bottomSplitPanel);
    // The divider starts 300 pixels from the top of the split pane.
    splitPane.setDividerLocation(300);
    
    setLayout(new GridBagLayout());
    this.add(splitPane, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
  }

  public void init(int mode) {
  }

  /**
   * Resetting lastSelectedIndex to -1 keeps the next selection from writing back into a row that
   * no longer exists. m2mRelationship is replaced because getInfoFromDescriptor only appends to
   * it.
   */
  public void clear() {
    m2mRelationship = new Vector();
    lastSelectedIndex = -1;
    relationModel.clear();
    firstFieldModel.clear();
    secondFieldModel.clear();
  }

  public int isCorrect() {
    return 0;
  }

  /**
   * Editing is stopped first so values still sitting in a cell editor reach the models before
   * applyChanges reads them.
   */
  public void commitChange() {
    stopEditingTable(relationTable);
    stopEditingTable(firstFieldTable);
    stopEditingTable(secondFieldTable);
    // After the current row is written back, the index is set to -1 and a synthetic event is
    // fired. valueChanged then sees the still-selected row as new and reloads it from the
    // descriptors just updated. With no row selected, it returns at once, because -1 equals -1.
    if (lastSelectedIndex != -1) {
      applyChanges();
      lastSelectedIndex = -1;
      valueChanged(new ListSelectionEvent(relationTable, 0, 0, false));
    } // end if
    relationModel.getFirstFieldKeyTypes();
    relationModel.getSecondFieldKeyTypes();
    // The loop reads helpTableNames[i] for the i-th entry of nonNullRelations, so the array is
    // taken to follow the row order that setRelations gave relationModel.
    String[] helpTableNames = relationModel.getHelpTableNames();
    RRelationFieldMap [] arField = null;
    RelationField [] arColumns = null;
    RRelationFieldMap firstFieldMap = null;
    RRelationFieldMap secondFieldMap = null;
    RelationDescriptor tempRelation = null;
    M2MRelationFieldMap m2m = null;
    for (int i = 0; i < nonNullRelations.size(); i++) {
      tempRelation = (RelationDescriptor)nonNullRelations.get(i);
      firstFieldMap = tempRelation.getSide1().getFieldDBMap();
      m2m = tempRelation.getM2MMap();
      // Only relations that carry an m2m map receive a help-table name; the others are passed
      // over.
      if (m2m != null) {
        m2m.setHelpTable(helpTableNames[i]);
      }
      secondFieldMap = tempRelation.getSide2().getFieldDBMap();
    } // endfor (int i = 0; i < nonNullRelations.size(); i++)
  }

  public void setLoader(ClassLoader loader) {
  } // end setLoader()

  public ErrorReportObject getErrorObject() {
    return null;
  } // end getErrorObject()
  
  public void proccessErrors(ErrorReportObject errObj) {
  }
  
  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }
  
  public ApplicationInformationProvider getApplicationInformationProvider() {
    return (appProvider);
  }
  
  /**
   * The descriptors must be in place before setRelations, since getInfoFromDescriptor indexes them
   * by EJB id.
   */
  public void setCMPDescriptors(CMPEntityDescriptor[] cmpDescriptors) {
    clear();
    descriptors = cmpDescriptors;
  }

  /**
   * Turns a field map's key code into the label shown in the relation table: 0, 1, 3 and 2 give
   * the four names below. Any other code gives null, and that null goes into the keys vector as it
   * is.
   */
  private String getKeyTypeAsString(int type) {
    if (type == 0) {
      return "NO_KEY";
    } else if (type == 1) {
      return "PRIMARY_KEY";
    } else if (type == 3) {
      return "UNIQUE_KEY";
    } else if (type == 2) {
      return "FOREIGN_KEY";
    } else {
      return null;
    } // end if
  } // end getKeyTypeAsString()
  
  /**
   * When stopCellEditing succeeds, the table is already told and has dropped its editor, so the
   * explicit editingStopped call finds none. When the editor refuses to stop, editingStopped still
   * copies the editor's value into the model and removes it.
   */
  private void stopEditingTable(JTable table) {
    if (table.getCellEditor() != null) {
      table.getCellEditor().stopCellEditing();
      ChangeEvent chan = new ChangeEvent(table);
      table.editingStopped(chan);
    } //endif table.getCellEditor() != null
  }

  // Variables declaration
  private RelationFieldMappingTableModel relationModel = new RelationFieldMappingTableModel();

  /**
   * firstFieldModel and secondFieldModel hold the help-table column names for side 1 and side 2 of
   * an m2m row.
   */
  private M2MRelationFieldColumnMappingTableModel firstFieldModel = new M2MRelationFieldColumnMappingTableModel();

  private M2MRelationFieldColumnMappingTableModel secondFieldModel = new M2MRelationFieldColumnMappingTableModel();

  /**
   * leftModel serves side 1 and rightModel serves side 2 when a row is not flagged m2m;
   * applyChanges clears both after each write-back.
   */
  private KeyColumnMappingTableModel leftModel = new KeyColumnMappingTableModel(0);
  private KeyColumnMappingTableModel rightModel = new KeyColumnMappingTableModel(1);
 
  private JTable relationTable = new JTable(relationModel);

  private JTable firstFieldTable = new JTable(firstFieldModel);

  private JTable secondFieldTable = new JTable(secondFieldModel);

  /**
   * Shared placeholder. valueChanged and setRelations put it in only one pane at a time, since it
   * can have just one parent.
   */
  private JTable emptyTable = new JTable();
  
  private JPanel topSplitPanel = new JPanel();
  private JPanel bottomSplitPanel = new JPanel();
  private JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
  
  private JScrollPane relationFieldsScroll = new JScrollPane();
  private JScrollPane firstFieldScroll = new JScrollPane();
  private JScrollPane secondFieldScroll = new JScrollPane();
  
  private GridBagLayout layout = new GridBagLayout();
  private BorderLayout topLayout = new BorderLayout();
  private BorderLayout bottomLayout = new BorderLayout();
  
  private TitledBorder relationFieldBorder = new TitledBorder(new EtchedBorder());
  private TitledBorder m2mBorder1 = new TitledBorder(new EtchedBorder());
  private TitledBorder m2mBorder2 = new TitledBorder(new EtchedBorder());
  
  // Vector of Boolean
  private Vector m2mRelationship = new Vector();
  /**
   * The relations from setRelations in their original order with the nulls dropped, so row i of
   * the relation table is element i here.
   */
  private Vector nonNullRelations = new Vector();
  /**
   * Row whose mappings are loaded in the lower models; -1 means none is loaded and nothing needs
   * writing back.
   */
  private int lastSelectedIndex = -1;
  /**
   * Which key table holds the non-m2m row's data: 0 for the left, 1 for the right, -1 for an m2m
   * row.
   */
  private int whoIsVisibleTable = -1;

  private RelationDescriptor[] relations = null;
  private CMPEntityDescriptor[] descriptors = null;

  private ApplicationInformationProvider appProvider;

  public void valueChanged(ListSelectionEvent e) {
    int index = relationTable.getSelectedRow();
    // Repeated events for the same row, such as those fired while the selection is adjusting, do
    // nothing.
    if (index == lastSelectedIndex) {
      return;
    } // end if
    // Deselection writes the loaded row back and records that nothing is loaded. It is reached
    // only when a row was loaded, because -1 == -1 returns above.
    if (index == -1) {
      applyChanges();
      lastSelectedIndex = index;
      return;
    } // end if 
    
    if (lastSelectedIndex != -1) {
      applyChanges();
    } // end if
    lastSelectedIndex = index;
    
    RelationDescriptor selectedRelation = (RelationDescriptor)nonNullRelations.get(index);
    // Each pane title joins localized words with one side's bean name and that bean's table, for
    // example "Bean <Order> Table <ORDERS>".
    m2mBorder1.setTitle(LocaleSettings.getInstance("EJB").getResourceString("Bean", "Bean") + " <" + relationModel.getBeanName(index) + "> " + LocaleSettings.getInstance("EJB").getResourceString("Table", "Table") + " <" + descriptors[selectedRelation.getSide1().getEjbId()].getTableName() + ">");
    m2mBorder2.setTitle(LocaleSettings.getInstance("EJB").getResourceString("Bean", "Bean") + " <" + relationModel.getTargetBeanName(index) + "> " + LocaleSettings.getInstance("EJB").getResourceString("Table", "Table") + " <" + descriptors[selectedRelation.getSide2().getEjbId()].getTableName() + ">");
    // For an m2m row, both panes get fresh tables on the help-table models. Side 1's primary-key
    // columns are paired with the m2m map's columns1, and side 2's with columns2.
    if (((Boolean)m2mRelationship.get(index)).booleanValue()) {
      firstFieldScroll.getViewport().removeAll();
      secondFieldScroll.getViewport().removeAll();
      firstFieldTable = new JTable(firstFieldModel);
      secondFieldTable = new JTable(secondFieldModel);
      firstFieldScroll.getViewport().add(firstFieldTable);
      secondFieldScroll.getViewport().add(secondFieldTable);
      whoIsVisibleTable = -1;
      selectedRelation = (RelationDescriptor)nonNullRelations.get(index);
      RRelationFieldMap temp = selectedRelation.getSide1().getFieldDBMap();
      CMPEntityDescriptor cmpDescr = descriptors[selectedRelation.getSide1().getEjbId()];
      String [] pkNames = getPKColumnNames(cmpDescr.getPKCmpFields());
      firstFieldModel.setHelpTableColumnNames(pkNames, selectedRelation.getM2MMap().getColumns1());
      temp = selectedRelation.getSide2().getFieldDBMap();
      cmpDescr = descriptors[selectedRelation.getSide2().getEjbId()];
      pkNames = getPKColumnNames(cmpDescr.getPKCmpFields());
      secondFieldModel.setHelpTableColumnNames(pkNames, selectedRelation.getM2MMap().getColumns2());
    } else {
      RRelationFieldMap relFieldMap = null;
      CMPEntityDescriptor cmpDescr = null; 
      firstFieldScroll.getViewport().removeAll();
      secondFieldScroll.getViewport().removeAll();
      // The key label read from the table is matched against getKeyTypeAsString results, so the
      // table must show exactly those strings.
      String keyType = (String)relationTable.getValueAt(index, 2);
      // no key or foreign key on the first side: the first side holds the key columns
      if (keyType.equals(getKeyTypeAsString(0)) || 
          keyType.equals(getKeyTypeAsString(2))) {
        // Side 1's own mapped columns are paired with the primary-key column names of the side 2
        // bean, and the right pane shows the placeholder.
        whoIsVisibleTable = 0;
        firstFieldTable = new JTable(leftModel);
        firstFieldScroll.getViewport().add(firstFieldTable);
        secondFieldScroll.getViewport().add(emptyTable);
        relFieldMap = selectedRelation.getSide1().getFieldDBMap();
        cmpDescr = descriptors[selectedRelation.getSide2().getEjbId()];
        leftModel.setColumnNames(relFieldMap.getColumn(), getPKColumnNames(cmpDescr.getPKCmpFields()));
      } else {
        // Mirror case: side 2's mapped columns are paired with side 1's primary-key columns, shown
        // in the right pane.
        whoIsVisibleTable = 1;
        secondFieldTable = new JTable(rightModel);
        secondFieldScroll.getViewport().add(secondFieldTable);
        firstFieldScroll.getViewport().add(emptyTable);
        relFieldMap = selectedRelation.getSide2().getFieldDBMap();
        cmpDescr = descriptors[selectedRelation.getSide1().getEjbId()];
        rightModel.setColumnNames(relFieldMap.getColumn(), getPKColumnNames(cmpDescr.getPKCmpFields()));
      }
    }
    // The viewports' children were replaced, so the panel is revalidated and repainted to show the
    // new tables.
    repaint();
    validate();
  }

  /**
   * Must run while lastSelectedIndex still names the row shown in the lower tables; each caller
   * updates the index only afterwards.
   */
  private void applyChanges() {
    if (!((Boolean)m2mRelationship.get(lastSelectedIndex)).booleanValue()) {
      // The key model is read back through the visible table, which valueChanged bound to
      // leftModel or rightModel. The foreign-key columns it returns replace that side's field-map
      // columns.
      if (whoIsVisibleTable == 0) {
        stopEditingTable(firstFieldTable);
        ((RelationDescriptor)nonNullRelations.get(lastSelectedIndex)
            ).getSide1().getFieldDBMap().setColumn(
            ((KeyColumnMappingTableModel)firstFieldTable.getModel()).getForeignKeyColumns());
      } // end if 
      if (whoIsVisibleTable == 1) {
        stopEditingTable(secondFieldTable);
        ((RelationDescriptor)nonNullRelations.get(lastSelectedIndex)
            ).getSide2().getFieldDBMap().setColumn(
            ((KeyColumnMappingTableModel)secondFieldTable.getModel()).getForeignKeyColumns());
      } // end if 
      leftModel.clear(); rightModel.clear();
    } else {
      // For an m2m row, the column names edited in both help-table models replace columns1 and
      // columns2 of the relation's m2m map. The models are then emptied for the next row.
      stopEditingTable(firstFieldTable);
      stopEditingTable(secondFieldTable);
      ((RelationDescriptor)nonNullRelations.get(lastSelectedIndex)).getM2MMap().setColumns1(firstFieldModel.getHelpTableColumnNames());
      ((RelationDescriptor)nonNullRelations.get(lastSelectedIndex)).getM2MMap().setColumns2(secondFieldModel.getHelpTableColumnNames());
      firstFieldModel.clear(); secondFieldModel.clear();
    } // end if
  }

  /**
   * A null array stores null and returns, leaving the previous rows and nonNullRelations in place.
   * Otherwise the seven vectors are filled in step, so index i means the same relation in each.
   */
  public void setRelations(RelationDescriptor[] rel) {
    this.relations = rel;
    if (rel == null) return;
    nonNullRelations = new Vector();
    Vector beans = new Vector();
    Vector cmrs = new Vector();
    Vector tables = new Vector();
    Vector targetEJBs = new Vector();
    Vector targetCMRs = new Vector();
    Vector keys = new Vector();
    Vector targetKeys = new Vector();

    // Null entries are skipped, so table rows count only the non-null relations.
    for (int i = 0; i < relations.length; i++) {
      if (relations[i] != null) {
         getInfoFromDescriptor(relations[i], beans, cmrs, tables, targetEJBs, targetCMRs, keys, targetKeys);
      } // end if
    } // end for i

    relationModel.set(beans, cmrs, m2mRelationship, tables, targetEJBs, targetCMRs, keys, targetKeys);
    // Both lower panes go back to placeholders, because no row is selected yet for the new data.
    firstFieldScroll.getViewport().removeAll();
    firstFieldScroll.getViewport().add(emptyTable);
    secondFieldScroll.getViewport().removeAll();
    secondFieldScroll.getViewport().add(new JTable());
  }

  /**
   * Appends exactly one entry to nonNullRelations, m2mRelationship and each of the seven vectors
   * passed in, so all of them share one row index.
   */
  private void getInfoFromDescriptor(RelationDescriptor rel, Vector beans, Vector cmrs, Vector tables, Vector targetEJBs, Vector targetCMRs, Vector keys, Vector targetKeys) {
    nonNullRelations.add(rel);
    OneSideRelationDescriptor side = rel.getSide1();
    beans.add(descriptors[side.getEjbId()].getEjbName());
    String name = null;
    // A CMR id of -1 means the side has no CMR field, and an empty name is stored.
    if (side.getCmrId() != -1) {
      name = descriptors[side.getEjbId()].getCmrFields()[side.getCmrId()].getFieldName();
    } // end if
    cmrs.add(name == null ? "" : name);
    keys.add(getKeyTypeAsString(side.getFieldDBMap().getKey()));
    // The m2m flag and the help-table column come only from side 1's multiplicity type.
    m2mRelationship.add(new Boolean(side.getMultiplicityType() == 4));
    if (side.getMultiplicityType() == 4) {
      tables.add(rel.getM2MMap().getHelpTable());
    } else {
      tables.add("");
    } // end if

    side = rel.getSide2();
    targetEJBs.add(descriptors[side.getEjbId()].getEjbName());
    // The else branch resets name, which would otherwise still hold side 1's CMR name.
    if (side.getCmrId() != -1) {
      name = descriptors[side.getEjbId()].getCmrFields()[side.getCmrId()].getFieldName();
    } // end if
    else name = "";
    targetCMRs.add(name == null ? "" : name);
    targetKeys.add(getKeyTypeAsString(side.getFieldDBMap().getKey()));
  }
  
  /**
   * Returns the database column of each primary-key field in order, or an empty array for null
   * input, so callers can always take its length.
   */
  private String [] getPKColumnNames(PersistentField[] persistentField) {
    if (persistentField == null) return new String [0];
    String [] result = new String [persistentField.length];
    for (int i = 0; i < persistentField.length; i++) {
      result[i] = persistentField[i].getFieldDBMap().getColumnName();
    }
    return result;
  }
}
