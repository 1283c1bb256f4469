/*
 * Shows one property entry as read-only description, name, datatype and default fields plus a
 * custom-value field, and lets the user close it, restore the default or apply the typed custom
 * value. For secure entries the constructor builds both value fields as masked password fields,
 * and otherwise as wrapping text areas. It adds either three edit buttons or a single Ok button,
 * depending on editMode. actionPerformed converts the custom text to the class of the default
 * value, records the outcome in fields and hides the enclosing window. The caller then reads
 * getCustomValue, wasModified and getWasCanceled after the modal dialog returns.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.admin.PropertySheetEntry;
import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * The panel firstly displays the current value of a property entry and secondly
 * displays the textfield containing the custom value. Moreover using this panel
 * the user can restore the default value or overtake a new custom value for
 * this configuration property entry.
 */
public class PropertySheetEntryPanel extends BasePanel implements ActionListener {

  private JTextArea _description;
  private JTextField _typeField;
  private JTextField _nameField;
  private JTextComponent _defaultField;
  private JTextComponent _customField;
  private JButton _restoreDefaultButton;
  private JButton _overtakeCustomButton;
  private JButton _cancelButton;
  private JButton _displayOkButton;
  /**
   * Starts as the entry's stored custom value. After Apply it holds the converted text, and after
   * Restore default it is null, which the caller treats as a request to drop the custom value.
   */
  private Object _customValue;
  /**
   * Class of the default value; decides which of the supported wrapper types the custom text is
   * parsed into.
   */
  private Class _defaultClass;
  /**
   * Set to true only by Cancel. Apply and Restore default reset it to false, and the Ok button
   * leaves it untouched.
   */
  private boolean _wasCanceled;
  /**
   * Becomes true when Apply or Restore default is pressed, so the caller knows whether to write
   * anything back.
   */
  private boolean _wasModified = false;

  public PropertySheetEntryPanel (PropertySheetEntry entry, boolean editMode)
    throws Exception
  {
    _customValue = entry.getCustomValue();
    
    // Requires a non-null default value, since its runtime class is taken here. For example, an
    // Integer default makes the datatype field show java.lang.Integer and makes Apply parse with
    // Integer.valueOf.
    _defaultClass = entry.getDefaultValue().getClass();

    _description = new JTextArea();
    _description.setToolTipText("The description of the entry");
    _description.setRows(2);
    _description.setColumns(30);
    _description.setEnabled(false);
    _description.setLineWrap(true);
    JScrollPane scrollableDescriptionField = new JScrollPane(_description);
    _description.setText(entry.getDescription());
    // Puts the caret at the start so the visible part of the scroll pane begins at the first
    // character.
    _description.setCaretPosition(0);

    _nameField = ComponentFactory.createTextField(30, -1, "The name of the entry");
    _nameField.setText(entry.getName());
    _nameField.setEnabled(false);

    _typeField = ComponentFactory.createTextField(30, -1, "The datatype of the entry");
    _typeField.setText(_defaultClass.getName());
    _typeField.setEnabled(false);
    
    // Secure entries get a JPasswordField so the default value is masked; other entries get a
    // two-row wrapping text area.
    if (!entry.isSecure()) {
      _defaultField = new JTextArea();
      ((JTextArea) _defaultField).setRows(2);
      ((JTextArea) _defaultField).setColumns(30);
      ((JTextArea) _defaultField).setLineWrap(true);
    } else {
      _defaultField = new JPasswordField();
    }
    _defaultField.setToolTipText("The default-value of the entry");
    // The default is display-only in both edit and view mode.
    _defaultField.setEditable(false);
    JScrollPane scrollableDefaultField = new JScrollPane(_defaultField);
    _defaultField.setText(entry.getDefaultValue().toString());
    _defaultField.setCaretPosition(0);
    
    if (!entry.isSecure()) {
      _customField = new JTextArea();
      ((JTextArea) _customField).setRows(2);
      ((JTextArea) _customField).setColumns(30);
      ((JTextArea) _customField).setLineWrap(true);      
    } else {
      _customField = new JPasswordField();
    }
    _customField.setToolTipText("The custom-value of the entry");
    // In view mode the custom value can be read but not typed into.
    if (!editMode) {
      _customField.setEditable(false);
    }
    JScrollPane scrollableCustomField = new JScrollPane(_customField);
    // A missing custom value leaves the field empty.
    if (entry.getCustomValue() != null) {
      _customField.setText(entry.getCustomValue().toString());      
    }
    _customField.setCaretPosition(0);

    JLabel descriptionLabel = new JLabel("Description:");
    JLabel nameLabel = new JLabel("Name:");
    JLabel typeLabel = new JLabel("Datatype:");
    JLabel defaultLabel = new JLabel("Default:");
    JLabel customLabel = new JLabel("Custom:");
    JLabel[] labels = {descriptionLabel,
                       nameLabel,
                       typeLabel,
                       defaultLabel,
                       customLabel};
    JComponent[] components = {scrollableDescriptionField,
                               _nameField,
                               _typeField,
                               scrollableDefaultField,
                               scrollableCustomField};
    JPanel fieldGrid = ComponentFactory.createLabeledGridPanel(labels, components);

    JPanel buttonPanel = null;
    // Edit mode offers Restore default, Apply custom and Cancel, while view mode offers only a
    // centered Ok button; every button sends its clicks to actionPerformed.
    if (editMode) {
      _restoreDefaultButton = ComponentFactory.createButton("Restore default", null, this, "Restore the default value by discarding the custom value");
      _overtakeCustomButton = ComponentFactory.createButton("Apply custom", null, this, "Apply the specified custom value");
      _cancelButton = ComponentFactory.createButton("Cancel", null, this, "Cancel the operation and do not make any changes");
      buttonPanel =
        ComponentFactory.createHorizontalGridPanel(new JComponent[] {_restoreDefaultButton,
                                                                     _overtakeCustomButton,
                                                                     _cancelButton});
    } else {
      _displayOkButton = ComponentFactory.createButton("Ok", null, this, "Close this window");
      _displayOkButton.setAlignmentX(CENTER_ALIGNMENT);
      buttonPanel = new JPanel();
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
      buttonPanel.add(_displayOkButton);
    }

    JPanel valueEntryPanel =
      ComponentFactory.createVerticalPanel(fieldGrid, null, buttonPanel);

    setLayout(new java.awt.BorderLayout());
    add(valueEntryPanel, java.awt.BorderLayout.CENTER);
  }

  public void actionPerformed (ActionEvent event) {
    try {
      Object source = event.getSource();
      if (source == _overtakeCustomButton) {
        try {
          _wasCanceled = false;
          _wasModified = true;
          // The text is read at click time, so whatever the user typed last is what gets
          // converted.
          String text = _customField.getText();
          if (_defaultClass == String.class) {
            _customValue = text;
          } else if (_defaultClass == Boolean.class) {
            // Boolean.valueOf yields true only for the text true in any letter case; any other
            // text, including an empty field, becomes false without an error.
            _customValue = Boolean.valueOf(text);    
          } else if (_defaultClass == Short.class) {
            // The numeric valueOf calls throw NumberFormatException for text that does not parse,
            // such as 12a for an Integer entry, or a Short value outside -32768 to 32767. The
            // catch below handles it.
            _customValue = Short.valueOf(text);        
          } else if (_defaultClass == Integer.class) {
            _customValue = Integer.valueOf(text);
          } else if (_defaultClass == Long.class) {
            _customValue = Long.valueOf(text);
          } else if (_defaultClass == Double.class) {
            _customValue = Double.valueOf(text);        
          } else {
            //If we reach this we have a class which we know nothing about.
            displayMessage(
              "Unknown datatype",
              "The datatype " + _defaultClass + " is not registered and can not be created or changed");
            // Returning here skips the window-hiding step below, so the dialog stays open.
            return;
          }
        } catch (NumberFormatException e) {
          // Shows the parser's message, for example for the text abc on a Long entry, and returns
          // before the window is hidden so the user can correct the input.
          displayMessage(
            "Invalid input for custom value",
            "The custom value can not be converted to the datatype " + _defaultClass + ":\n" + e.getMessage());
          return;
        }
      } else if (source == _restoreDefaultButton) {
        _wasCanceled = false;
        _wasModified = true;
        // A null custom value is the signal for the caller to restore the default.
        _customValue = null;
      } else if (source == _cancelButton) {
        // Cancel changes only this flag; _customValue keeps whatever it held.
        _wasCanceled = true;
      }
      // Every button closes the dialog, but only after the branches above have set the result
      // fields, so the caller sees final values when its modal setVisible call returns.
      if (
        (source == _displayOkButton) ||
        (source == _restoreDefaultButton) ||
        (source == _overtakeCustomButton) ||
        (source == _cancelButton)) {
        // If no window is returned, the panel is left visible.
        Window window = ComponentFactory.getWindowForComponent(this);
        if (window != null) {
          window.setVisible(false);
        }
      }
    } catch (Exception e) {
      // Any other failure in the handler is reported through displayException instead of escaping
      // to the event dispatcher.
      displayException(e);
    }

  }

  /**
   * Read after the dialog closes; together with wasModified, null means the default should be
   * restored.
   */
  public Object getCustomValue() {
    return _customValue;
  }

  public boolean getWasCanceled() {
    return _wasCanceled;
  }
  
  /**
   * Stays false for Cancel and Ok, so the caller writes nothing back in those cases.
   */
  public boolean wasModified() {
    return _wasModified;
  }
}
