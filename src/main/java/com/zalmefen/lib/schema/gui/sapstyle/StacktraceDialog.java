/*
 * A modal dialog that shows a throwable's full stack trace in a read-only monospaced text area.
 * Above the text, a label with the error icon names the throwable's class. Copy and Close buttons
 * sit below, and keyboard shortcuts trigger the same actions. The constructor builds the widgets
 * and init fills them, so init must run before the dialog is shown. Closing only hides the dialog,
 * so the caller disposes it.
 */
package com.zalmefen.lib.schema.gui.sapstyle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * A dialog to print the stack trace of a throwable.
 */
final class StacktraceDialog extends JDialog {

    /**
     * A fixed 700 by 400 size, set after the content pane is installed; pack is not used.
     */
    private static final Dimension EXCEPTION_DIALOG_DIMENSION = new Dimension(700, 400);

    /**
     * Loads the bundle from SAPStyle's package, so these keys share SAPStyle's resource file.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle(SAPStyle.class.getPackage().getName().replace('.', '/') + "/res");
    private static final String S_STACKTRACE = bundle.getString("stacktrace");
    private static final String S_COPY = bundle.getString("copy");
    private static final String S_CLOSE = bundle.getString("close");
    private static final String S_THROWABLE_NULL_WAS_THROWN = bundle.getString("throwable_null_was_thrown");

    private Throwable throwable;
    private JLabel label;
    JTextArea textArea;
    private Action actionCopy;
    private Action actionClose;

    /**
     * Constructor.
     */
    StacktraceDialog(Frame owner) {

        // The final true makes the dialog modal.
        super(owner, S_STACKTRACE, true);
        super.setLocationRelativeTo(owner);

        // Actions

        Action actionCopy = new AbstractAction(S_COPY) {
            public void actionPerformed(ActionEvent e) {
                // Selecting all text shows the user what is copied; the clipboard always receives
                // the whole text either way.
                textArea.selectAll();
                StringSelection x = new StringSelection(textArea.getText());
                // The StringSelection is passed as both the contents and the clipboard owner.
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(x, x);
            }
        };

        Action actionClose = new AbstractAction(S_CLOSE) {
            public void actionPerformed(ActionEvent e) {
                // Only hides the dialog, which ends the modal setVisible call in the caller;
                // disposing is left to the caller.
                setVisible(false);
            }
        };

        // Building the stuff

        JPanel contentPanel = new JPanel();
        // The label starts with only the error icon; init adds the text.
        label = new JLabel(SAPStyle.ICON_ERROR_MESSAGE);
        JPanel upperPanel = new JPanel();
        upperPanel.add(label);
        textArea = new JTextArea();
        textArea.setEditable(false);
        textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        JScrollPane scrollPane = new JScrollPane(textArea);
        JPanel lowerPanel = new JPanel();
        lowerPanel.add(new JButton(actionCopy));
        lowerPanel.add(new JButton(actionClose));
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(upperPanel, BorderLayout.NORTH);
        contentPanel.add(scrollPane, BorderLayout.CENTER);
        contentPanel.add(lowerPanel, BorderLayout.SOUTH);

        super.setContentPane(contentPanel);
        super.setSize(EXCEPTION_DIALOG_DIMENSION);

        // Accelerators

        contentPanel.registerKeyboardAction(actionClose, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Escape and Ctrl+Enter close the dialog, and Ctrl+C copies. These keys work while focus
        // is anywhere inside the content panel, including the text area.
        contentPanel.registerKeyboardAction(actionClose, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        contentPanel.registerKeyboardAction(actionCopy, KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * Can be called again to reuse the dialog, since each branch replaces both the label text and
     * the area text.
     */
    void init(Throwable throwable) {

        // Received throwable is null: show a notice only

        if (throwable == null) {
            // For null there is no trace, so the label shows a notice and the area is cleared of
            // any earlier trace.
            label.setText(S_THROWABLE_NULL_WAS_THROWN);
            textArea.setText("");
            return;
        }

        // Received throwable is not null: print its stack trace

        StringWriter w = new StringWriter();
        PrintWriter pw = new PrintWriter(w);
        throwable.printStackTrace(pw);
        // Flushing makes sure all printed output has reached w before it is read.
        pw.flush();
        textArea.setText(w.toString());
        // Moving the caret to 0 scrolls back to the top, where the exception line is, instead of
        // leaving the view at the end of a long trace.
        textArea.setCaretPosition(0);
        // The label shows the fully qualified class name, for example
        // "java.lang.RuntimeException", and not the message.
        label.setText(throwable.getClass().getName());
    }
}
