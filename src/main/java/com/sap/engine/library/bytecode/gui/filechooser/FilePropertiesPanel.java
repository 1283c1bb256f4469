/*
 * Shows a read-only summary of one file in a panel meant to sit inside a dialog: its absolute
 * path, read, write and hidden flags, last-modified time and size. The constructor builds the
 * layout, fills it once through setData, and then binds the keyboard actions. The OK button and
 * every key binding share one action, which hides the enclosing window. Each File query is guarded
 * separately, so a SecurityException on one property leaves the others filled.
 */
package com.sap.engine.library.bytecode.gui.filechooser;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.gui.common.KeyMap;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Date;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

final public class FilePropertiesPanel
extends JPanel {

    private final JTextField tfName = new JTextField(20);
    /**
     * The check boxes are display-only (the constructor disables them), so their actions do
     * nothing and only supply localized labels from the bundle key.
     */
    private final JCheckBox cbCanRead = GUIUtils.createJCheckBox(new AbstractInternationalizedAction("CAN_READ", ResourceManager.bundle) {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    });
    private final JCheckBox cbCanWrite = GUIUtils.createJCheckBox(new AbstractInternationalizedAction("CAN_WRITE", ResourceManager.bundle) {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    });
    private final JCheckBox cbHidden = GUIUtils.createJCheckBox(new AbstractInternationalizedAction("IS_HIDDEN", ResourceManager.bundle) {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    });
    private final JLabel labelLastModified = new JLabel();
    private final JLabel labelFileSize = new JLabel();

    /**
     * Hides the window that contains this panel, so the panel must already be placed in a window
     * when this runs.
     */
    private final Action actionOk = new AbstractInternationalizedAction("OK", ResourceManager.bundle) {
        @Override
        public void actionPerformed(ActionEvent e) {
            SwingUtilities.windowForComponent(FilePropertiesPanel.this).hide();
        }
    };

    FilePropertiesPanel(final File file) {
        super(new BorderLayout());
        {
            JPanel panelSouth = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JButton buttonOk = GUIUtils.createJButton(actionOk);
            panelSouth.add(buttonOk);
            super.add(panelSouth, BorderLayout.SOUTH);
        }
        {
            JPanel panelCentre = new JPanel();
            // Every field is made non-editable because the panel only reports file properties;
            // nothing is written back to the file.
            tfName.setEditable(false);
            cbHidden.setEnabled(false);
            cbCanRead.setEnabled(false);
            cbCanWrite.setEnabled(false);
            // name
            panelCentre.setLayout(new BoxLayout(panelCentre, BoxLayout.Y_AXIS));
            {
                JPanel panel = new JPanel();
                {
                    GridBagLayout layout = new GridBagLayout();
                    panel.setLayout(layout);
                    // One constraint spanning the full row with weight 1.0 lets the name field
                    // stretch across the whole width of its titled panel.
                    GridBagConstraints c = new GridBagConstraints();
                    c.gridy = 0;
                    c.gridx = 0;
                    c.fill = GridBagConstraints.HORIZONTAL;
                    c.weightx = 1.0;
                    c.gridwidth = GridBagConstraints.REMAINDER;
                    c.anchor = GridBagConstraints.WEST;
                    layout.setConstraints(tfName, c);
                }
                panel.setBorder(BorderFactory.createTitledBorder(ResourceManager.get(107)));
                panel.add(tfName);
                panelCentre.add(panel);
            }
            {
                JPanel panel = new JPanel();
                panel.setBorder(BorderFactory.createTitledBorder(ResourceManager.get(110)));
                panel.setLayout(new GridLayout(3, 1));
                panel.add(cbCanRead);
                panel.add(cbCanWrite);
                panel.add(cbHidden);
                panelCentre.add(panel);
            }
            {
                JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                panel.setBorder(BorderFactory.createTitledBorder(ResourceManager.get(106)));
                panel.add(labelLastModified);
                panelCentre.add(panel);
            }
            {
                JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                panel.setBorder(BorderFactory.createTitledBorder(ResourceManager.get(104)));
                panel.add(labelFileSize);
                panelCentre.add(panel);
            }
            super.add(panelCentre, BorderLayout.CENTER);
        }
        setData(file);
        // Uses the shared key map so the usual dialog keys work while any child has focus; the
        // three action names below all map to actionOk, so confirm, cancel and edit keystrokes all
        // just close the window.
        super.setInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, KeyMap.INPUT_MAP);
        ActionMap actionMap = super.getActionMap();
        actionMap.put("dialog-ok", actionOk);
        actionMap.put("dialog-cancel", actionOk);
        actionMap.put("edit", actionOk);
    }

    /**
     * Formats a byte count rounded to the nearest unit and, for k and M, appends the exact count.
     * Examples: 500 gives "500" plus the unit text for key 93; 1500 gives (1500+512)/1024 = 1, so
     * "1k (1500 ...)"; 2000000 gives (2000000+512)/1024 = 1953, then (1953+512)/1024 = 2, so "2M
     * (2000000 ...)".
     */
    private static String fileSizeToString(final long size) {
        if (size == 0) {
            return "0";
        }
        // The limits 924 and 946176 (924 * 1024) switch to the next unit once the value is about
        // 0.9 of it, so 924 bytes already shows as "1k" and 946176 bytes as "1M".
        if (size < 924) {
            return size + " " + ResourceManager.get(93);
        }
        if (size < 946176) {
            return (size + 512) / 1024 + "k (" + size + " " + ResourceManager.get(93) + ")";
        }
        {
            return ((size + 512) / 1024 + 512) / 1024 + "M (" + size + " " + ResourceManager.get(93) + ")";
        }
    }
    private final static int TOLERANCE = 100;

    /**
     * A null file blanks the fields. Otherwise each property is read on its own, and a
     * SecurityException shows the message for key 91 or leaves the box unchecked.
     */
    private void setData(final File file) {
        if (file == null) {
            tfName.setText("");
            cbCanRead.setSelected(false);
            cbCanWrite.setSelected(false);
            labelLastModified.setText("");
            labelFileSize.setText("");
        } else {
            tfName.setText(file.getAbsolutePath());
            tfName.selectAll();
            {
                try {
                    cbHidden.setSelected(file.isHidden());
                } catch (SecurityException se) {
                    cbHidden.setSelected(false);
                }
                try {
                    cbCanRead.setSelected(file.canRead());
                } catch (SecurityException se) {
                    cbCanRead.setSelected(false);
                }
                try {
                    cbCanWrite.setSelected(file.canWrite());
                } catch (SecurityException se) {
                    cbCanWrite.setSelected(false);
                }
                try {
                    long lastModified = file.lastModified();
                    // File.lastModified returns 0 when the file does not exist or its time cannot
                    // be read, so 0 shows the message for key 109 instead of the epoch date.
                    if (lastModified == 0) {
                        labelLastModified.setText(ResourceManager.get(109));
                    } else {
                        labelLastModified.setText(new Date(lastModified).toString());
                    }
                } catch (SecurityException se) {
                    labelLastModified.setText(ResourceManager.get(91));
                }
                try {
                    labelFileSize.setText(fileSizeToString(file.length()));
                } catch (SecurityException se) {
                    labelFileSize.setText(ResourceManager.get(91));
                }
            }
        }
    }

    /**
     * Demo entry point that opens the panel for a fixed path in a modal dialog.
     */
    public static void main(String[] args)
    throws Exception {
        boolean modal = true;
        GUIUtils.createJDialog(null, new FilePropertiesPanel(new File("D:/")), "title", modal).show();
    }

}
