/*
 * Swing panel that lists finder descriptors and lets the user edit each one's query text,
 * description, storing flag, load and lock choice, and QL 2.1 flag. setFinderDescriptors fills the
 * list, and each selection change runs valueChanged, which first writes the widgets back into the
 * previously shown descriptor through checkPanel and then loads the newly selected one.
 * lastSelected is the state shared by those two steps, and commitChange flushes pending edits the
 * same way so that getFinders returns updated descriptors. The madeFrom value picks the layout
 * once in visualInit, and the same three-value test guards every later use of the load combo.
 */
package com.sap.engine.deploy.ejb.gui.persistent;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.DescriptionPanel;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.deploy.gui.common.additional.ListRenderer;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;
import com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FinderDescriptorPanel extends BasicPanelView implements ListSelectionListener {
  private JScrollPane jScrollPane11 = new JScrollPane();
  private JTextArea ejbQL_TextArea = new JTextArea();
  private BorderLayout borderLayout1 = new BorderLayout();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout3 = new BorderLayout();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JSplitPane mainSplitPane = new JSplitPane();
  private JPanel listPanel = new JPanel();
  private JPanel valuesPanel = new JPanel();
  private DescriptionPanel descrPanel = new DescriptionPanel();
  private JPanel ejbQueryPanel = new JPanel();
  private JScrollPane listScrollPane = new JScrollPane();
  private JList findMethodsList = new JList(new DefaultListModel());
  private JCheckBox storingModeCheckBox = new JCheckBox("Switch Off Storing", false);
  private JLabel loadLabel = new JLabel("Load Selected Objects:");
  private JComboBox loadSelectedCombo = new JComboBox();
  /**
   * Order is significant: checkPanel and valueChanged map combo index 0 to "do not load", 1 to
   * load without lock, 2 to load with "read" and 3 to load with "write".
   */
  private String[] lockModes = new String[] {"Disabled", "No Lock Attribute", "Read Lock Attribute", "Write Lock Attribute"};
    private JCheckBox qlCheckBox = new JCheckBox("QL 2.1 Compatible", false);
  private Border eatchedBorder = BorderFactory.createEtchedBorder();
  private TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder, GuiSettings.getResourceString("FindMethods_border", "Find Methods"));
  private TitledBorder titledBorder2 = BorderFactory.createTitledBorder(eatchedBorder, GuiSettings.getResourceString("Query", "EJB QL Query"));
  private JPanel comboPanel = new JPanel();
  private GridBagLayout gridBag = new GridBagLayout();

  /**
   * Stays 0 when the no-argument constructor is used, which selects the full layout with the
   * storing, load and QL controls.
   */
  private int madeFrom = 0;
  private Frame mainFrame = null;
  /**
   * Descriptor whose values the widgets currently show; checkPanel writes edits into it, and null
   * means nothing is shown and nothing is written back.
   */
  private FinderDescriptor lastSelected = null;
  private ApplicationInformationProvider appProvider = null;

  public FinderDescriptorPanel() {
    try {
      visualInit();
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
   * The fields are set before visualInit because visualInit reads madeFrom to choose the layout;
   * init itself does nothing here.
   */
  public FinderDescriptorPanel(Frame frame, int made) {
    madeFrom = made;
    mainFrame = frame;
    this.init(madeFrom);
    try {
      visualInit();
    } catch (Exception e) {
      JOptionPane.showMessageDialog(this, "Visualization of panels cannot be initialized properly\n" +
                                          "Reason: " + e.toString() + "\n" +
                                          "Restart of the tool is recommended.\n " +
                                          "We are sorry for the inconvenience.",
                                          "Error in visualization",
                                          JOptionPane.ERROR_MESSAGE);
    }
  }

  private void visualInit() {
    this.setLayout(borderLayout1);
    valuesPanel.setLayout(gridBagLayout1);
    listPanel.setLayout(borderLayout2);
    listPanel.setBorder(titledBorder1);
    ejbQueryPanel.setLayout(borderLayout3);
    ejbQueryPanel.setBorder(titledBorder2);
    ejbQueryPanel.add(jScrollPane11, BorderLayout.CENTER);
    ejbQL_TextArea.setCaretPosition(0);
    jScrollPane11.getViewport().add(ejbQL_TextArea, null);
    this.add(mainSplitPane, BorderLayout.CENTER);
    mainSplitPane.add(listPanel, "left");
    listPanel.add(listScrollPane, BorderLayout.CENTER);
    listScrollPane.getViewport().add(findMethodsList, null);
    mainSplitPane.add(valuesPanel, "right");
    // Only this branch adds the storing, load and QL controls; the other layout shows just the
    // query and description areas.
    if (madeFrom == 3 || madeFrom == 4 || madeFrom == 0) {
      valuesPanel.add(ejbQueryPanel, new GridBagConstraints(0, 1, 4, 1, 0.1, 0.4
                                                              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
                                                              , new Insets(5, 5, 5, 5), 0, 0));
      valuesPanel.add(storingModeCheckBox, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                                    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
                                                                    , new Insets(0, 5, 0, 5), 0, 0));
      // Fills the combo before it is placed. It is filled only in this branch, and
      // setSelectedIndex on an empty JComboBox throws IllegalArgumentException, so every later
      // combo access repeats this test.
      initCombo();
      valuesPanel.add(comboPanel, new GridBagConstraints(1, 3, 1, 2, 0.1, 0.0
                                                           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                                           , new Insets(0, 5, 0, 5), 0, 0));
      valuesPanel.add(qlCheckBox, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                                           ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
                                                           , new Insets(0, 5, 0, 5), 0, 0));
      valuesPanel.add(descrPanel, new GridBagConstraints(0, 5, 4, 1, 0.1, 0.2
                                                           ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
                                                           , new Insets(5, 5, 5, 5), 0, 0));
    } else {
      valuesPanel.add(ejbQueryPanel, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.7
                                                              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
                                                              , new Insets(5, 5, 5, 5), 0, 0));
      valuesPanel.add(descrPanel, new GridBagConstraints(0, 3, 1, 1, 0.1, 0.3
                                                           ,GridBagConstraints.CENTER, GridBagConstraints.BOTH
                                                           , new Insets(5, 5, 5, 5), 0, 0));
    }
    findMethodsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    findMethodsList.addListSelectionListener( this );
    findMethodsList.setCellRenderer(new ListRenderer());
    mainSplitPane.setDividerLocation(200);
    // Editing stays off until a list entry is selected.
    ejbQL_TextArea.setEnabled(false);
    descrPanel.setEnabled(false);
  }

  /**
   * lastSelected is dropped without calling checkPanel, so edits to the currently shown descriptor
   * are lost unless commitChange ran first. A null array yields an empty list, but every element
   * of a non-null array must be non-null.
   */
  public void setFinderDescriptors(FinderDescriptor[] finders) {
    lastSelected = null;
    Vector listValues = new Vector();
    if (finders != null) {
      for (int i = 0; i < finders.length; i++) {
        // Local finders and the others are wrapped with different ListValues codes, which the
        // ListRenderer set in visualInit receives through the list.
        if (finders[i].isLocal()) {
          listValues.addElement(new ListValues(finders[i], 23));
        } else {
          listValues.addElement(new ListValues(finders[i], 24));
        }
      }
    }
    findMethodsList.setListData(listValues);
  }

  public void init(int madeFrom) {
  }

  /**
   * Three cases: a new selection saves the old descriptor and shows the new one; an emptied
   * selection after a shown descriptor saves it and clears; otherwise it just clears.
   */
  public void valueChanged( ListSelectionEvent e ) {
    if (!findMethodsList.isSelectionEmpty()) {
      FinderDescriptor selectedNode = null;
      storingModeCheckBox.setEnabled(true);
      if (madeFrom == 3 || madeFrom == 4 || madeFrom == 0) {
        loadSelectedCombo.setEnabled(true);
      }
      qlCheckBox.setEnabled(true);
      selectedNode = ((ListValues)findMethodsList.getSelectedValue()).getFinderDescriptor();
      // Must run before the widgets are overwritten, because lastSelected is still the previous
      // descriptor here; afterwards its edits would be lost.
      checkPanel();
      ejbQL_TextArea.setText((selectedNode.getQuery() != null) ? selectedNode.getQuery() : "");
      ejbQL_TextArea.setCaretPosition(0);
      descrPanel.setText((selectedNode.getDescription() != null) ? selectedNode.getDescription() : "");

      ejbQL_TextArea.setEnabled(true);

      // The checkbox is the inverse of storing mode: a descriptor with storing mode true shows an
      // unchecked "Switch Off Storing".
      storingModeCheckBox.setSelected(!selectedNode.getStoringMode());
      if (madeFrom == 3 || madeFrom == 4 || madeFrom == 0) {
        // For example, load true with lock mode "READ" selects index 2, because the match ignores
        // case; load false selects 0. A lock string other than read or write leaves the previous
        // combo index in place.
        if (selectedNode.toLoadSelectedObjects()) {
          String lockMode = selectedNode.getLockMode();
          if (lockMode == null) {
            loadSelectedCombo.setSelectedIndex(1);
          } else if (lockMode.equalsIgnoreCase("read")) {
            loadSelectedCombo.setSelectedIndex(2);
          } else if (lockMode.equalsIgnoreCase("write")) {
            loadSelectedCombo.setSelectedIndex(3);
          }
        } else {
          loadSelectedCombo.setSelectedIndex(0);
        }
      }
        qlCheckBox.setSelected(selectedNode.isQLVersion2_1());
      descrPanel.setEnabled(true);
      lastSelected = selectedNode;
    } else if (lastSelected != null) {
      checkPanel();
      lastSelected = null;
      this.clear();
    } else {
      this.clear();
    }
  }

  /**
   * Writes each widget value into lastSelected only when it differs. A null query or description
   * stays null while its text is empty, so an untouched empty field never becomes "".
   */
  private void checkPanel() {
    if (lastSelected != null) {
        if (lastSelected.getQuery() != null && !lastSelected.getQuery().equals(ejbQL_TextArea.getText())) {
            lastSelected.setQuery(ejbQL_TextArea.getText());
        } else if (lastSelected.getQuery() == null && !ejbQL_TextArea.getText().equals("")) {
            lastSelected.setQuery(ejbQL_TextArea.getText());
        }
      if (lastSelected.getDescription() != null && !lastSelected.getDescription().equals(descrPanel.getText())) {
        lastSelected.setDescription(descrPanel.getText());
      } else if (lastSelected.getDescription() == null && descrPanel.getText() != null && !descrPanel.getText().equals("")) {
        lastSelected.setDescription(descrPanel.getText());
      }
      // Inverted as in valueChanged: a checked box stores storing mode false.
      if (lastSelected.getStoringMode() != (!storingModeCheckBox.isSelected())) {
        lastSelected.setStoringMode(!storingModeCheckBox.isSelected());
      }
      if (madeFrom == 3 || madeFrom == 4 || madeFrom == 0) {
        int index = loadSelectedCombo.getSelectedIndex();
        // For example, index 2 sets load-selected-objects true and lock mode "read"; index 0 also
        // resets lock mode to null.
        if (index == 0) {
          lastSelected.setToLoadSelectedObjects(false);
          lastSelected.setLockMode(null);
        } else if (index == 1) {
          lastSelected.setToLoadSelectedObjects(true);
          lastSelected.setLockMode(null);
        } else if (index == 2) {
          lastSelected.setToLoadSelectedObjects(true);
          lastSelected.setLockMode("read");
        } else if (index == 3) {
          lastSelected.setToLoadSelectedObjects(true);
          lastSelected.setLockMode("write");
        }
      }
        if (lastSelected.isQLVersion2_1() != qlCheckBox.isSelected()) {
            lastSelected.setQLVersionTo2_1(qlCheckBox.isSelected());
        }
    }
  }

  /**
   * Resets and disables the editing widgets and the selection; the list entries and the
   * descriptors themselves are left unchanged.
   */
  public void clear() {
    findMethodsList.clearSelection();
    ejbQL_TextArea.setText("");
    storingModeCheckBox.setSelected(false);
    storingModeCheckBox.setEnabled(false);
    // Guarded because the combo has no items in the other layout, where setSelectedIndex(0) would
    // throw.
    if (madeFrom == 3 || madeFrom == 4 || madeFrom == 0) {
      loadSelectedCombo.setSelectedIndex(0);
      loadSelectedCombo.setEnabled(false);
    }
    qlCheckBox.setSelected(false);
    qlCheckBox.setEnabled(false);
    descrPanel.setText("");

    ejbQL_TextArea.setEnabled(false);
    descrPanel.setEnabled(false);
  }

  /**
   * Always reports 0; this panel performs no validation.
   */
  public int isCorrect() {
    return 0;
  }

  /**
   * Pushes the widget values into the shown descriptor; call it before getFinders so the result
   * includes pending edits.
   */
  public void commitChange() {
    checkPanel();
  }

  public void setFrame( Frame frame ) {
    mainFrame = frame;
  }

  public void setLoader(ClassLoader cl) {
  }

  /**
   * Returns a new, empty report on each call.
   */
  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public void proccessErrors( ErrorReportObject errObj ) {
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  /**
   * Reads the descriptors back from the list model in display order; it does not call checkPanel
   * itself.
   */
  public FinderDescriptor[] getFinders() {
    ListModel model = findMethodsList.getModel();
    int size = model.getSize();
    FinderDescriptor[] finders = new FinderDescriptor[size];
    for (int i = 0; i < size; i++) {
      finders[i] = ((ListValues)model.getElementAt(i)).getFinderDescriptor();
    }
    return finders;
  }

  /**
   * Existing items are removed first so repeated calls do not duplicate the four lock modes, and
   * the combo is not editable, so only those four indexes can be selected.
   */
  private void initCombo() {
    loadSelectedCombo.removeAllItems();
    for (int i = 0; i < lockModes.length; i++) {
      loadSelectedCombo.addItem(lockModes[i]);
    }
    loadSelectedCombo.setEditable(false);
    comboPanel.setLayout(gridBag);
    comboPanel.add(loadLabel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                                                       ,GridBagConstraints.EAST, GridBagConstraints.NONE
                                                       , new Insets(5, 5, 5, 5), 0, 0));
    comboPanel.add(loadSelectedCombo, new GridBagConstraints(2, 3, 1, 1, 0.1, 0.0
                                                               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                                               , new Insets(5, 5, 5, 5), 0, 0));
  }
}
