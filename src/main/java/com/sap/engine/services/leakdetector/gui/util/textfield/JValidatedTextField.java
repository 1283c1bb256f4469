package com.sap.engine.services.leakdetector.gui.util.textfield;

import java.awt.Color;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Text field that uses passed
 * {@linkplain com.sap.engine.services.leakdetector.gui.util.textfield.StringValidator validator}
 * to validate the input.<br>
 * If text does not meet required criteria, color of the text entered
 * is set to red and erroneous message as tool tip.
 */
@SuppressWarnings("serial")
public final class JValidatedTextField extends JTextField {
    private static final Color ERRONEOUS_FOREGROUND_COLOR = Color.red;

    // Shared tool tip window for all validated text fields.
    private static Window window;
    private static JToolTip toolTip;

    private String error;
    private boolean isFocused;

    /**
     * Creates this text field.
     * Uses passed
     * {@linkplain com.sap.engine.services.leakdetector.gui.util.textfield.StringValidator validator}
     * to validate the input.<br>
     * If text does not meet required criteria, color of the text entered
     * is set to red and erroneous message as tool tip.
     *
     * @param validator validator to be used for input text validation
     */
    public JValidatedTextField(final StringValidator validator) {
        super();
        // Every edit is routed through changedUpdate, so the text is revalidated on each insert or
        // removal and the error, the color and the tool tip stay in step.
        super.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
                error = validator.validate(JValidatedTextField.super.getText());
                // A null foreground falls back to the look-and-feel default, which clears the red
                // once the validator returns null.
                JValidatedTextField.super.setForeground(
                    error != null
                    ? JValidatedTextField.ERRONEOUS_FOREGROUND_COLOR
                    : null
                );
                // This runs even when the field is unfocused; updateToolTipShowing then hides the
                // shared window rather than showing a stale error.
                updateToolTipShowing();
            }

            public void insertUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            public void removeUpdate(DocumentEvent e) {
                changedUpdate(e);
            }
        });
        super.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                isFocused = true;
                updateToolTipShowing();
            }

            public void focusLost(FocusEvent e) {
                isFocused = false;
                updateToolTipShowing();
            }
        });
    }

    /**
     * Gets called when updating the tool tip.
     */
    private void updateToolTipShowing() {
        // The tip is shown only for the focused field with an error, so the one shared window
        // follows whichever field holds focus.
        if (isFocused && error != null) {
            showToolTip(this, error);
        } else {
            hideToolTip();
        }
    }

    /**
     * Shows the tool tip.
     *
     * @param tf the text field that has attached the tool tip
     * @param tipText the text of the tool tip
     */
    private static synchronized void showToolTip(
        JValidatedTextField tf,
        String tipText
    ) {
        // The window is created once, owned by the ancestor of the first field that shows a tip;
        // later fields reuse that same window and owner.
        if (window == null) {
            window = new Window(SwingUtilities.getWindowAncestor(tf));
            toolTip = new JToolTip();
            window.add(toolTip);
        }

        toolTip.setTipText(tipText);

        // Invalidating before pack lets the window resize to the new tip text, so a longer message
        // is not clipped.
        window.invalidate();
        window.pack();

        // getLocationOnScreen requires the field to be showing; here it is called only after a
        // focus or document event on that field.
        Point locationOnScreen = tf.getLocationOnScreen();

        // The tip is placed directly below the field's bottom edge, aligned with its left edge.
        window.setLocation(locationOnScreen.x, locationOnScreen.y + tf.getHeight());

        window.show();
    }

    /**
     * Hides the tool tip.
     */
    private static synchronized void hideToolTip() {
        if (window != null) {
            window.hide();
        }
    }

    /**
     * Just for testing.
     */
    public static void main(String[] args) {
        JValidatedTextField tf = new JValidatedTextField(new StringValidator() {
            public String validate(String s) {
                // Empty input is rejected before parsing so the user sees a prompt rather than the
                // generic parse message.
                if (s == null || s.length() == 0) {
                    return "Please enter an integer.";
                }

                try {
                    int x = Integer.parseInt(s);
                    if (x < -999 || x > 999) {
                        return "A number in the range -999..999 expected.";
                    }
                } catch (NumberFormatException e) {
                    return "Int expected.";
                }

                return null;
            }
        });

        JOptionPane.showMessageDialog(null, tf);
    }
}
