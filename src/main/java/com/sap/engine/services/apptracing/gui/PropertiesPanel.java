/*
 * Shows read-only name and value pairs as a two-column form, with an OK button that hides the
 * enclosing window. Each row of the input array gives a right-aligned label from element 0 and a
 * text field from element 1. All components go with their grid constraints into one table that
 * GUIUtils.configureGridBag lays out.
 */
package com.sap.engine.services.apptracing.gui;

import com.sap.engine.library.bytecode.misc.GUIUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

final class PropertiesPanel extends JPanel {
    private final Action actionOk = new AbstractAction("OK") {
        public void actionPerformed(ActionEvent e) {
            final Window w = SwingUtilities.getWindowAncestor(PropertiesPanel.this);
            if (w != null) {
                w.hide();
            }
        }
    };

    private final JButton buttonOk;

    PropertiesPanel(String[][] properties) {
        // Alt+O triggers OK through the button's mnemonic.
        actionOk.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_O));

        // Slot 0 holds the button and each property takes two slots, label then field; 3
        // properties give 7 slots, with property i at slots 2i+1 and 2i+2.
        final Object[][] configuration = new Object[2 * properties.length + 1][2];
        final Insets insets = GUIUtils.INSETS_2_2_2_2;

        buttonOk = GUIUtils.createJButton(actionOk);
        configuration[0][0] = buttonOk;
        // Placed in grid row properties.length, below the last property, spanning both columns;
        // its weights take the spare space and the SOUTH anchor keeps it at the bottom.
        configuration[0][1] = new GridBagConstraints(
            0, properties.length, 2, 1, 1.0, 1.0,
            GridBagConstraints.SOUTH, GridBagConstraints.NONE,
            GUIUtils.INSETS_5_5_5_5, 0, 0)
        ;


        for (int i = 0; i < properties.length; i++) {
            JLabel label = new JLabel(properties[i][0], SwingConstants.RIGHT);

            // Sized to 50 columns; the loop index i is the grid row for both the label and its
            // field.
            final JTextField textField = new JTextField(properties[i][1], 50);
            textField.addFocusListener(
                new FocusAdapter() {
                    public void focusGained(FocusEvent e) {
                        // Deferred with invokeLater so the whole text is selected after the focus
                        // change has been handled.
                        SwingUtilities.invokeLater(
                            new Runnable() {
                                public void run() {
                                    textField.selectAll();
                                }
                            }
                        );
                    }
                }
            );

            // Not editable, but it can still take focus, so the text can be selected and copied.
            textField.setEditable(false);

            configuration[2 * i + 1][0] = label;
            configuration[2 * i + 1][1] = new GridBagConstraints(
                0, i, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                insets, 0, 0)
            ;

            configuration[2 * i + 2][0] = textField;
            configuration[2 * i + 2][1] = new GridBagConstraints(
                1, i, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                insets, 0, 0)
            ;
        }

        GUIUtils.configureGridBag(this, configuration);

        // Escape, Enter and Ctrl+Enter run OK whenever focus is anywhere inside this panel.
        final InputMap inputMap = super.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        final ActionMap actionMap = super.getActionMap();

        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "OK");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "OK");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_MASK), "OK");

        actionMap.put("OK", actionOk);
    }
}
