/*
 * Builds a modal dialog that exports a PropertiesEditor's properties to the system clipboard or to
 * a chosen file, either all of them or only the selected ones. init() creates the radio buttons,
 * the file chooser panel and the CRLF check box, and stacks their panels with a GridBagLayout. It
 * also wires a listener that enables either the file field or the check box, depending on the
 * target. The OK action reads the chosen properties from the owner, serializes them with
 * Properties.store and reports success or failure in a message box. The dialog closes only after a
 * successful export or on cancel.
 */
package com.sap.engine.library.bytecode.gui.propertieseditor;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.gui.common.KeyMap;
import com.sap.engine.library.bytecode.gui.filechooser.FileChooserFieldPanel;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

final class PropertiesEditorExportDialog extends JDialog {

    ////// Constants ////////////////////////////////////////////////////////////

    private static final String TITLE = ResourceManager.get(120);


    ////// Fields ///////////////////////////////////////////////////////////////

    private final PropertiesEditor owner;
    /**
     * Pick the export source: owner.getProperties() when "all" is selected, otherwise
     * owner.getSelectedProperties().
     */
    private JRadioButton radioButtonAllProperties;
    private JRadioButton radioButtonSelectedProperties;
    /**
     * Pick the target. Only the file target uses fileChooserFieldPanel, and only the clipboard
     * target honours checkBoxFixCRLF.
     */
    private JRadioButton radioButtonToClipboard;
    private JRadioButton radioButtonToAFile;
    private FileChooserFieldPanel fileChooserFieldPanel;
    /**
     * Read only on the clipboard path; file output is written exactly as store() produces it.
     */
    private JCheckBox checkBoxFixCRLF;


    ////// Methods //////////////////////////////////////////////////////////////

    public PropertiesEditorExportDialog(PropertiesEditor owner, Frame frame) {
        // Modal (third argument true), so show() blocks the caller until the dialog is hidden. The
        // field initializers for the three actions have already run when init() is called, which
        // init() relies on because it builds the check box and buttons from them.
        super(frame, TITLE, true);
        this.owner = owner;
        init();
    }

    /**
     * Same as the Frame constructor, for a dialog whose parent is another dialog.
     */
    public PropertiesEditorExportDialog(PropertiesEditor owner, Dialog dialog) {
        super(dialog, TITLE, true);
        this.owner = owner;
        init();
    }

    private void init() {
        // contentPane
        final JPanel contentPane = new JPanel();
        contentPane.setBorder(GUIUtils.EMPTY_BORDER_5);

        // Create components
        radioButtonAllProperties = new JRadioButton(
            ResourceManager.get(112), true);
        radioButtonAllProperties.setSelected(true);
        // Each mnemonic is the first character of a separate resource string, so that string must
        // not be empty or charAt(0) throws.
        radioButtonAllProperties.setMnemonic(
            ResourceManager.get(113).charAt(0));
        radioButtonSelectedProperties = new JRadioButton(
            ResourceManager.get(133));
        radioButtonSelectedProperties.setMnemonic(
            ResourceManager.get(134).charAt(0));
        radioButtonToClipboard = new JRadioButton(
            ResourceManager.get(114));
        radioButtonToClipboard.setMnemonic(
            ResourceManager.get(115).charAt(0));
        // Created selected. radioButtonToClipboard is added to targetGroup unselected first, so
        // ButtonGroup keeps this button as the group's selection and the file target is the
        // default.
        radioButtonToAFile = new JRadioButton(
            ResourceManager.get(121), true);
        radioButtonToAFile.setMnemonic(
            ResourceManager.get(122).charAt(0));
        fileChooserFieldPanel = new FileChooserFieldPanel();

        // Create button groups
        final ButtonGroup propertiesGroup = new ButtonGroup();
        propertiesGroup.add(radioButtonAllProperties);
        propertiesGroup.add(radioButtonSelectedProperties);
        final ButtonGroup targetGroup = new ButtonGroup();
        targetGroup.add(radioButtonToClipboard);
        targetGroup.add(radioButtonToAFile);

        // Create panels
        // [1]
        final JPanel propertiesPanel = new JPanel(new GridLayout(0, 1));
        propertiesPanel.setBorder(
            BorderFactory.createTitledBorder(
                ResourceManager.get(119)));
        propertiesPanel.add(radioButtonAllProperties);
        propertiesPanel.add(radioButtonSelectedProperties);
        // [2]
        final JPanel targetPanel = new JPanel();
        targetPanel.setLayout(new BoxLayout(targetPanel, BoxLayout.Y_AXIS));
        targetPanel.setBorder(
            BorderFactory.createTitledBorder(
                ResourceManager.get(116)));
        final JPanel panel1Main = new JPanel(new GridLayout(0, 1));
        panel1Main.add(radioButtonToClipboard);
        panel1Main.add(radioButtonToAFile);
        final JPanel panel1Indented = new JPanel(new GridLayout(0, 1));
        // The 20-pixel left inset indents the file chooser under the file radio button.
        panel1Indented.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
        panel1Indented.add(fileChooserFieldPanel);
        targetPanel.add(panel1Main);
        targetPanel.add(panel1Indented);
        // [3]
        final JPanel fixPanel = new JPanel(new GridLayout(0, 1));
        fixPanel.setBorder(
            BorderFactory.createTitledBorder(ResourceManager.get(127)));
        checkBoxFixCRLF = GUIUtils.createJCheckBox(actionCheckBoxFixCRLF);
        // Starts disabled because the file target is preselected; the target listener re-enables
        // it when the clipboard is chosen.
        actionCheckBoxFixCRLF.setEnabled(false);
        checkBoxFixCRLF.setAlignmentX(0);
        fixPanel.add(checkBoxFixCRLF);
        // [4]
        final JPanel buttonPanel = new JPanel(new GridLayout(1, 0, 5, 5));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        final JButton buttonOk = GUIUtils.createJButton(actionOk);
        buttonPanel.add(buttonOk);
        final JButton buttonCancel = GUIUtils.createJButton(actionCancel);
        buttonPanel.add(buttonCancel);

        // Compose
        final GridBagLayout layout = new GridBagLayout();
        final Insets insets = GUIUtils.INSETS_0_0_0_0;
        contentPane.add(propertiesPanel);
        layout.setConstraints(propertiesPanel, 
            new GridBagConstraints(0, 0, // gridx, gridy
                1, 1, // gridwidth, gridheight
                1.0, 0.0, // weightx, weighty
                GridBagConstraints.CENTER, // anchor
                GridBagConstraints.HORIZONTAL, // fill
                insets, // insets
                0, 0 // ipadx, ipady
            )
        );
        contentPane.add(targetPanel);
        layout.setConstraints(targetPanel, 
            new GridBagConstraints(0, 1, // gridx, gridy
                1, 1, // gridwidth, gridheight
                1.0, 0.0, // weightx, weighty
                GridBagConstraints.CENTER, // anchor
                GridBagConstraints.HORIZONTAL, // fill
                insets, // insets
                0, 0 // ipadx, ipady
            )
        );
        contentPane.add(fixPanel);
        // Only this row has vertical weight, so extra height collects here while the check box
        // stays pinned to the top.
        layout.setConstraints(fixPanel, 
            new GridBagConstraints(0, 2, // gridx, gridy
                1, 1, // gridwidth, gridheight
                1.0, 1.0, // weightx, weighty
                GridBagConstraints.NORTH, // anchor
                GridBagConstraints.HORIZONTAL, // fill
                insets, // insets
                0, 0 // ipadx, ipady
            )
        );
        contentPane.add(buttonPanel);
        // With no weight and no fill, the buttons keep their preferred size and sit at the right
        // edge.
        layout.setConstraints(buttonPanel, 
            new GridBagConstraints(0, 3, // gridx, gridy
                1, 1, // gridwidth, gridheight
                0.0, 0.0, // weightx, weighty
                GridBagConstraints.EAST, // anchor
                GridBagConstraints.NONE, // fill
                insets, // insets
                0, 0 // ipadx, ipady
            )
        );
        // Installed after the components were added; this order works because GridBagLayout keeps
        // the constraints given through setConstraints in its own table, keyed by component.
        contentPane.setLayout(layout);

        // Display
        super.setContentPane(contentPane);
        // Packs before centering so the window's final size is known when its position is
        // computed.
        super.pack();
        GUIUtils.centerWindow(this);

        // Register listeners
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                final boolean isToFile = radioButtonToAFile.isSelected();
                fileChooserFieldPanel.setEnabled(isToFile);
                actionCheckBoxFixCRLF.setEnabled(!isToFile);
            }
        };
        radioButtonToClipboard.addActionListener(actionListener);
        radioButtonToAFile.addActionListener(actionListener);

        // Setup Actions
        contentPane.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, KeyMap.INPUT_MAP);
        final ActionMap actionMap = contentPane.getActionMap();
        actionMap.put("dialog-ok", actionOk);
        actionMap.put("dialog-cancel", actionCancel);
    }

    /**
     * As a field initializer, this runs before the constructor body, so init() can already hand it
     * to a button.
     */
    private final Action actionOk = new AbstractInternationalizedAction("OK", ResourceManager.bundle) {
        public void actionPerformed(ActionEvent e) {
            // The source is decided by the radio state at the moment OK is pressed.
            final Properties p = radioButtonAllProperties.isSelected()
                ? owner.getProperties()
                : owner.getSelectedProperties();
            if (radioButtonToClipboard.isSelected()) {
                // Clipboard path: serialize into memory. store() with a null header writes only
                // its timestamp comment line before the key=value lines.
                final ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
                String s;
                try {
                    p.store(out, null);
                    s = null;
                } catch (IOException ioe) {
                    // On a store failure the error is shown and the dialog stays open, because the
                    // return skips hide().
                    JOptionPane.showMessageDialog(PropertiesEditorExportDialog.this,
                        ResourceManager.get(137)
                            + "\n" + ioe,
                        ResourceManager.get(118),
                        JOptionPane.ERROR_MESSAGE
                    );
                    return;
                }
                try {
                    // store(OutputStream) writes ISO 8859-1 and writes non-ASCII characters as
                    // Unicode escapes, so the bytes are ASCII and decode the same under UTF-8.
                    // Every Java platform must support UTF-8, so the wrapping exception is not
                    // expected.
                    s = new String(out.toByteArray(), "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    throw new RuntimeException(ex);
                }
                // Properties.store() may write CR LF line endings, keep just LF
                final String s1 = checkBoxFixCRLF.isSelected() ? fixCRLF(s) : s;

                // StringSelection also implements ClipboardOwner, so it is passed as both the
                // contents and the owner.
                final StringSelection selection = new StringSelection(s1);
                final Toolkit toolkit = Toolkit.getDefaultToolkit();
                toolkit.getSystemClipboard().setContents(selection, selection);
                JOptionPane.showMessageDialog(PropertiesEditorExportDialog.this,
                    ResourceManager.get(128),
                    ResourceManager.get(117),
                    JOptionPane.INFORMATION_MESSAGE
                );
            } else {
                // File path: a null selection shows an error and returns without hiding, which
                // leaves the dialog open for another choice.
                final File file = fileChooserFieldPanel.getSelectedFile();
                if (file == null) {
                    JOptionPane.showMessageDialog(PropertiesEditorExportDialog.this,
                        ResourceManager.get(136),
                        ResourceManager.get(135),
                        JOptionPane.ERROR_MESSAGE
                    );
                    return;
                }
                try {
                    // FileOutputStream creates the file, or truncates an existing one, before
                    // store() writes to it.
                    final FileOutputStream out = new FileOutputStream(file);
                    try {
                        p.store(out, null);
                    } finally {
                        // The stream is closed even if store throws, so the file is not left open.
                        out.close();
                    }
                } catch (IOException ioe) {
                    // Failures to open, write or close all land here. The message appends the
                    // exception text, and the dialog stays open.
                    JOptionPane.showMessageDialog(PropertiesEditorExportDialog.this,
                        ResourceManager.get(137)
                        + "\n" + ioe,
                        ResourceManager.get(118),
                        JOptionPane.ERROR_MESSAGE
                    );
                    return;
                }
                // The success message is formatted with the file as its argument.
                JOptionPane.showMessageDialog(PropertiesEditorExportDialog.this,
                    ResourceManager.get(129, file),
                    ResourceManager.get(117),
                    JOptionPane.INFORMATION_MESSAGE
                );
            }
            // Reached only after a successful export; hiding the modal dialog lets show() return
            // to its caller.
            hide();
        }
    };

    private final Action actionCancel = new AbstractInternationalizedAction("CANCEL", ResourceManager.bundle) {
        public void actionPerformed(ActionEvent e) {
            hide();
        }
    };

    /**
     * Supplies the check box's label and enabled state. Disabling this action disables the check
     * box built from it, which is how init() and the target listener toggle it.
     */
    private final Action actionCheckBoxFixCRLF = new AbstractInternationalizedAction("FIX_CR_LF", ResourceManager.bundle) {
        public void actionPerformed(ActionEvent e) {
            // Only configures the check box; its state is read on export
        }
    };

    /**
     * Removes every '\r' rather than translating it, copying the text between carriage returns.
     * For "a=1\r\nb=2\r\n", the first '\r' at 3 appends "a=1" and moves index to 4. The second at
     * 8 appends "\nb=2" and moves to 9, and then the tail "\n" is appended, giving "a=1\nb=2\n". A
     * lone '\r' is dropped as well.
     */
    private static String fixCRLF(String s) {
        final StringBuffer buffer = new StringBuffer(s.length());
        int index = 0;
        for (;;) {
            final int index1 = s.indexOf('\r', index);
            if (index1 == -1) {
                break;
            }
            buffer.append(s.substring(index, index1));
            index = index1 + 1; // consume '\r'
        }
        // Skips the final append when the text is empty or ends in '\r'.
        if (index < s.length()) {
            buffer.append(s.substring(index));
        }
        return buffer.toString();
    }

    /**
     * Shows the dialog with no editor and no parent frame; because it is modal, show() blocks
     * until it is hidden.
     */
    public static void main(String[] args) throws Exception {
        new PropertiesEditorExportDialog(null, (Frame)null).show();
    }
}
