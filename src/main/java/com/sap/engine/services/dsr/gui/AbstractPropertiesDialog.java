/*
 * Modal, read-only dialog that lists label and value pairs in a two-column grid above a Close
 * button; subclasses supply the title and rows.
 */
package com.sap.engine.services.dsr.gui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

abstract class AbstractPropertiesDialog extends JDialog {

  private final Action actionClose;

  /**
   * Each row of data is a label followed by its value. The dialog belongs to the nearest Frame
   * containing owner and is centered on owner.
   */
  AbstractPropertiesDialog(Component owner, String title, String[][] data) {
    super((Frame) SwingUtilities.getAncestorOfClass(Frame.class, owner), title, true);

    JPanel contentPanel = new JPanel();

    // Closing only hides the dialog; texts and key bindings come from the CLOSE resource keys.
    actionClose = new AbstractDSRAction("CLOSE", null) {

      public void actionPerformed(ActionEvent e) {
        hide();
      }

    };
    AbstractDSRAction.installKeyBindings(actionClose, contentPanel);

    GridBagLayout layout = new GridBagLayout();
    Insets insets = new Insets(3, 3, 3, 3);
    contentPanel.setLayout(layout);
    // Labels sit right-aligned in column 0 and non-editable fields in column 1, which takes all
    // extra width; RELATIVE rows stack the pairs downward in data order.
    for (int i = 0; i < data.length; i++) {
      JLabel label = new JLabel(data[i][0]);
      layout.setConstraints(
        label,
        new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0.0d, 0.0d, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0)
      );
      contentPanel.add(label);
      JTextField textField = new JTextField(data[i][1], 30);
      textField.setEditable(false);
      layout.setConstraints(
        textField,
        new GridBagConstraints(1, GridBagConstraints.RELATIVE, 1, 1, 1.0d, 0.0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0)
      );
      contentPanel.add(textField);
    }
    JButton buttonClose = AbstractDSRAction.createButton(actionClose);
    // The button spans both columns below the last row, anchored to the lower right.
    layout.setConstraints(
      buttonClose,
      new GridBagConstraints(0, GridBagConstraints.RELATIVE, 2, 1, 0.0d, 0.0d, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, insets, 0, 0)
    );
    contentPanel.add(buttonClose);
    super.addWindowListener(
      new WindowAdapter() {

        // Focus starts on the Close button once the window opens.
        public void windowOpened(WindowEvent e) {
          buttonClose.grabFocus();
        }

      }
    );

    super.setContentPane(contentPanel);
    super.pack();
    super.setLocationRelativeTo(owner);
  }

}
