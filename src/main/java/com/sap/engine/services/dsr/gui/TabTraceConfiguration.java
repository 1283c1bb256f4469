package com.sap.engine.services.dsr.gui;

import com.sap.engine.library.bytecode.gui.common.IconLoader;
import com.sap.engine.services.dsr.res.DSRResourceAccessor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class implements the tab for setting DSR trace categories and user names.
 */
final class TabTraceConfiguration extends JPanel {

  /**
   * Index 0 is the "off" text and index 1 the "on" text, so a boolean state picks its label with
   * state?1:0.
   */
  private static final String[] OFF_AND_ON = {
    DSRResourceAccessor.getString("DSR_GUI_OFF"),
    DSRResourceAccessor.getString("DSR_GUI_ON")
  };

  // --- owner
  private final DSRRuntimeControl owner;

  // --- trace modules info last read from the management interface
  TraceModulesInfo info;

  // --- trace categories and users viewer
  private JPanel modulesPanel;
  private JCheckBox[] checkBoxes;         // JCheckBox[ncomp]
  private JTextField[] textFields;        // JTextField[ncomp]
  private JLabel[] headerLabels = new JLabel[3];
  /**
   * Set only when the checkbox differs from the last state read, so toggling twice clears the flag
   * again.
   */
  private boolean[] isStateModified;      // boolean[ncomp]
  boolean[] isUserModified;               // boolean[ncomp]
  /**
   * Number of true entries across both modified arrays; Apply is enabled exactly while this is
   * above zero.
   */
  private int modifiedCount;

  // --- actions
  private final Action actionRefresh = new AbstractDSRAction(
    "REFRESH", IconLoader.load("general/refresh.gif")
  ) {
    public void actionPerformed(ActionEvent e) {
      refresh();
    }
  };
  private final Action actionApply = new AbstractDSRAction(
    "APPLY", IconLoader.load("general/save.gif")
  ) {
    public void actionPerformed(ActionEvent e) {
      apply();
    }
  };

  // --- variable used to lock against re-entry
  private boolean isRefreshing = false;

  /**
   * Module rows stay empty until refresh() is called; the header labels are only added to the grid
   * there.
   */
  TabTraceConfiguration(DSRRuntimeControl owner) {
    super(new BorderLayout());

    // --- set owner
    this.owner = owner;

    // --- create toolbar for actions
    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);
    toolBar.add(actionApply);
    toolBar.add(actionRefresh);
    super.add(toolBar, BorderLayout.NORTH);

    // --- create central panel with main contents
    JPanel centralPanel = new JPanel(new BorderLayout(5, 5));

    // --- containter for trace categories
    modulesPanel = new JPanel(new GridLayout(0, 3));
    modulesPanel.setBorder(
      BorderFactory.createEmptyBorder(0, 5, 0, 5)
    );
    centralPanel.add(modulesPanel, BorderLayout.NORTH);

    // --- container for command buttons
    JPanel buttonsPanel = new JPanel();
    JPanel buttonsInnerPanel = new JPanel(new GridLayout(1, 0, 5, 5));
    JButton buttonApply = AbstractDSRAction.createButton(actionApply);
    // The toolbar keeps the icon and this text button drops it, though both share one action and
    // its enabled state.
    buttonApply.setIcon(null);
    buttonsInnerPanel.add(buttonApply);
    JButton buttonRefresh = AbstractDSRAction.createButton(actionRefresh);
    buttonRefresh.setIcon(null);
    buttonsInnerPanel.add(buttonRefresh);
    buttonsPanel.add(buttonsInnerPanel);
    centralPanel.add(buttonsPanel, BorderLayout.SOUTH);

    // --- add central panel
    super.add(centralPanel, BorderLayout.CENTER);

    // --- initialize header labels
    headerLabels[0] = new JLabel(
      DSRResourceAccessor.getString("DSR_GUI_MODULE")
    );
    headerLabels[1] = new JLabel(
      DSRResourceAccessor.getString("DSR_GUI_STATE")
    );
    headerLabels[2] = new JLabel(
      DSRResourceAccessor.getString("DSR_GUI_USER")
    );
    for (int i=0; i<3; i++) {
      headerLabels[i].setFont(new Font(
        headerLabels[i].getFont().getName(),
        Font.BOLD,
        headerLabels[i].getFont().getSize()
      ));
      headerLabels[i].setForeground(Color.black);
      headerLabels[i].setAlignmentX(JComponent.CENTER_ALIGNMENT);
    }

    // --- install keybindings
    AbstractDSRAction.installKeyBindings(actionApply, this);
    AbstractDSRAction.installKeyBindings(actionRefresh, this);
  }

  /**
   * Rebuilds every row from the management interface and discards all unsaved edits.
   */
  void refresh() {
    // --- check for re-entry
    if (isRefreshing) return;
    // The finally block clears this flag even on the early returns for a missing interface or a
    // remote failure.
    isRefreshing = true;
    try {
      // --- get management interface
      DSRManagementInterface mi = owner.getManagementInterface();
      // Without an interface the old rows and modified flags stay as they were.
      if (mi == null) return;

      // --- get trace modules info
      try {
        info = mi.getTraceModulesInfo();
      } catch (RemoteException e) {
        // On a remote failure info keeps its previous value and the panel is left unchanged.
        e.printStackTrace(System.out);
        return;
      }

      // --- cleanup modified flags array
      final int nModules = info.moduleNames.length;
      // Fresh arrays drop any pending edits; the counter is reset with them so it matches the
      // flags.
      isStateModified = new boolean[nModules];
      isUserModified = new boolean[nModules];
      modifiedCount = 0;

      // --- initialize panels
      modulesPanel.removeAll();
      modulesPanel.add(headerLabels[0]);
      modulesPanel.add(headerLabels[1]);
      modulesPanel.add(headerLabels[2]);

      // --- create components and initialize them
      checkBoxes = new JCheckBox[nModules];
      textFields = new JTextField[nModules];

      // --- initialize data
      if (nModules != 0) {
        for (int i=0; i<nModules; i++) {
          // --- create labels, buttons, text fields...
          final int ii = i;  // --- use this instead of i below
          final boolean state = info.moduleStates[i];
          final JCheckBox checkBox = new JCheckBox(OFF_AND_ON[state?1:0], state);
          checkBox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
              // --- determine the value of the modified flag
              final boolean selected = checkBox.isSelected();
              // A change is any difference from the last value read, not from the previous click.
              final boolean x = (selected != info.moduleStates[ii]);

              // --- fire only if the modified flag changes
              if (x != isStateModified[ii]) {
                // --- delegate job to the outer class
                incrementModificationCounter(x);

                // --- update modified flags array
                isStateModified[ii] = x;

                // --- locally assist user
                checkBox.setForeground(x ? Color.red : Color.black);
                // The label follows the selection and is updated only when the modified flag
                // flips, which happens on every toggle.
                checkBox.setText(OFF_AND_ON[selected?1:0]);
              }
            }
          });
          final JTextField textField = new JTextField(info.moduleUsers[i]);
          textField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
              changedUpdate(e);
            }
            public void removeUpdate(DocumentEvent e) {
              changedUpdate(e);
            }
            public void changedUpdate(DocumentEvent e) {
              // The check runs on every document change, so text typed, pasted or dropped is seen
              // here.
              final boolean x = !textField.getText().equals(info.moduleUsers[ii]);
              if (x != isUserModified[ii]) {
                incrementModificationCounter(x);
                isUserModified[ii] = x;
                textField.setForeground(x ? Color.red : Color.black);
              }
            }
          });

          // --- add them to the panel
          modulesPanel.add(new JLabel(info.moduleNames[i]));
          modulesPanel.add(checkBox);
          modulesPanel.add(textField);

          // --- save them in arrays
          checkBoxes[i] = checkBox;
          textFields[i] = textField;

          // --- reset modified flags
          actionApply.setEnabled(false);
          actionRefresh.setEnabled(true);

          // --- redraw panel
          modulesPanel.revalidate();
        }

        // --- refresh tab
        owner.getTabClassesAndPlugins().refresh();
      }
      else {
        // The placeholder fills all three columns so the grid keeps its shape.
        actionApply.setEnabled(false);
        actionRefresh.setEnabled(true);
        modulesPanel.add(new JLabel(
          DSRResourceAccessor.getString("DSR_GUI_NO_MODULES_AVAILABLE")
        ));
        modulesPanel.add(new JLabel(
          DSRResourceAccessor.getString("DSR_GUI_N_A")
        ));
        modulesPanel.add(new JLabel(
          DSRResourceAccessor.getString("DSR_GUI_N_A")
        ));
        modulesPanel.revalidate();
        modulesPanel.repaint();
      }
    } finally {
      isRefreshing = false;
    }
  }

  /**
   * Only fields flagged as modified are sent, and the user name is sent before the state for each
   * module.
   */
  final void apply() {
    if (info == null) return;
    DSRManagementInterface mi = owner.getManagementInterface();
    if (mi == null) return;

    // --- apply user names and states
    try {
      final int nModules = info.moduleNames.length;
      // The loop length comes from info and assumes the arrays were built by the refresh that last
      // set info.
      for (int i=0; i<nModules; i++) {
        if (isUserModified[i])
          mi.setTraceModuleUser(info.moduleNames[i], textFields[i].getText());
        if (isStateModified[i])
          mi.setTraceModuleState(info.moduleNames[i],
            checkBoxes[i].isSelected());
      }
      // Re-reading from the server confirms what was stored and clears the modified flags.
      refresh();
    } catch (RemoteException e) {
      // If a call fails, earlier modules may already be updated; the user is told and the panel is
      // re-read from the server.
      e.printStackTrace(System.out);
      JOptionPane.showMessageDialog(this, e.toString(), null, JOptionPane.ERROR_MESSAGE);
      refresh();
    }
  }

  /**
   * Callers must pass true only when a flag goes from false to true and false only on the reverse,
   * or the count drifts.
   */
  final void incrementModificationCounter(boolean up) {
    if (up) {
      this.modifiedCount++;
      // Acting only at the 0-to-1 and 1-to-0 steps toggles the actions once, not on every edit.
      if (modifiedCount == 1) {    // --- this is the first modification
        actionApply.setEnabled(true);
        actionRefresh.setEnabled(false);
      }
    } else {
      this.modifiedCount--;
      if (modifiedCount == 0) {    // --- all settings are unmodified
        actionApply.setEnabled(false);
        actionRefresh.setEnabled(true);
      }
    }
  }


}
