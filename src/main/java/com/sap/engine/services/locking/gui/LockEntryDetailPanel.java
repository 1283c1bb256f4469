/*
 * Shows one lock entry as seven non-editable labelled text fields. initializeDetailPanel builds
 * the fields, and display fills them from the LockEntry and its LockEntryInfo. The constructor
 * must call these two in that order, because display writes into fields that initializeDetailPanel
 * creates. DisplayLocksPanel places an instance in a modal dialog.
 */
package com.sap.engine.services.locking.gui;

import com.sap.engine.frame.core.locking.LockEntry;
import com.sap.engine.frame.core.locking.LockEntryInfo;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A panel to display detailed information for a {@link LockEntry}.
 */
public class LockEntryDetailPanel extends BasePanel {

  /**
   * The number of columns for text-fields
   */
  private static final int VISIBLE_COLUMNS = 58;
  
  private JPanel _detailPanel;
  
  private JLabel _detailUserLabel;
  private JTextField _detailUserField;
  
  private JLabel _detailOwnerLabel;
  private JTextField _detailOwnerField;

  private JLabel _detailNameLabel;
  private JTextField _detailNameField;

  private JLabel _detailArgumentLabel;
  private JTextField _detailArgumentField;

  private JLabel _detailModeLabel;
  private JTextField _detailModeField;
  
  private JLabel _detailCountLabel;
  private JTextField _detailCountField;
  
  private JLabel _detailNamespaceLabel;
  private JTextField _detailNamespaceField;

  
  /**
   * Both arguments are dereferenced in display, so neither may be null.
   */
  public LockEntryDetailPanel(LockEntry lockEntry, LockEntryInfo lockEntryInfo) {
    initializeDetailPanel();
    display(lockEntry, lockEntryInfo);
  }

  /**
   * Initializes the gui for the detail-panel with all widgets
   */
  private void initializeDetailPanel() {
    _detailUserField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, "The user who holds the lock");
    _detailOwnerField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, "The owner of the lock");
    _detailNameField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, "The name which is locked");
    _detailArgumentField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, "The argument which is locked");
    _detailModeField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, "The mode of the lock");
    _detailCountField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, "The count of the lock");
    _detailNamespaceField = ComponentFactory.createTextField(VISIBLE_COLUMNS, -1, "The namespace of the lock");
    // Values can still be selected and copied, but not changed.
    _detailUserField.setEditable(false);
    _detailOwnerField.setEditable(false);
    _detailNameField.setEditable(false);
    _detailArgumentField.setEditable(false);
    _detailModeField.setEditable(false);
    _detailCountField.setEditable(false);
    _detailNamespaceField.setEditable(false);
    
    _detailUserLabel = new JLabel("User:");
    _detailOwnerLabel = new JLabel("Owner:");
    _detailNameLabel = new JLabel("Name:");
    _detailArgumentLabel = new JLabel("Argument:");
    _detailModeLabel = new JLabel("Mode:");
    _detailCountLabel = new JLabel("Count:");
    _detailNamespaceLabel = new JLabel("Namespace:");

    // Labels and fields are listed in the same order, so the label at index i belongs to the field
    // at index i; adding a row means extending both arrays at the same position.
    JLabel[] labels = new JLabel[] {
      _detailUserLabel, _detailOwnerLabel, _detailNameLabel, _detailArgumentLabel, _detailModeLabel, _detailCountLabel, _detailNamespaceLabel
    };
    
    JComponent[] components = new JComponent[] {
        _detailUserField, _detailOwnerField, _detailNameField, _detailArgumentField, _detailModeField, _detailCountField, _detailNamespaceField
    };
    
    _detailPanel = ComponentFactory.createLabeledGridPanel(labels, components);
    
    this.setLayout(new BorderLayout());
    // Placed at NORTH, so the grid keeps its preferred height instead of stretching when the
    // dialog is larger.
    this.add(_detailPanel, BorderLayout.NORTH);
  }
  
  /**
   * Displays the given lock-entry in the detail-panel
   * @param lockEntry the lock to display
   * @param lockEntryInfo additional information (namespace) for the lock
   */
  private void display(LockEntry lockEntry, LockEntryInfo lockEntryInfo) {
    _detailUserField.setText(lockEntry.getUser());
    _detailOwnerField.setText(lockEntry.getOwner());
    _detailNameField.setText(lockEntry.getName());
    _detailArgumentField.setText(lockEntry.getArgument());
    // Uses the same mode description as the lock table, so both views show the same text.
    _detailModeField.setText(BasePanel.getDescriptionForMode(lockEntry.getMode()));
    _detailCountField.setText(Integer.toString(lockEntry.getCount()));
    if (lockEntryInfo.getNamespace() != null) {
      _detailNamespaceField.setText(lockEntryInfo.getNamespace() + " [" + lockEntryInfo.getNamespaceDescription() + "]");
    } else {
      _detailNamespaceField.setText("<none>");
    }      
    
    // Moves each caret to the start, so values longer than the 58 visible columns show their
    // beginning rather than wherever setText left the caret.
    _detailUserField.setCaretPosition(0);
    _detailOwnerField.setCaretPosition(0);
    _detailNameField.setCaretPosition(0);
    _detailArgumentField.setCaretPosition(0);
    _detailModeField.setCaretPosition(0);
    _detailCountField.setCaretPosition(0);
    _detailNamespaceField.setCaretPosition(0);
  }  
  
}
