/*
 * Shows a read-only text field beside a browse button and lets the user pick one file through an
 * XFileChooser dialog. Pressing the button opens the dialog and stores the first returned file in
 * selectedFile, which getSelectedFile hands back. The text field then shows that file's absolute
 * path, or the localized no-file text. When the panel becomes visible on screen, a hierarchy
 * listener moves focus to the button. A GridBagLayout gives the text field all spare width and
 * keeps the button at the east edge.
 */
package com.zalmefen.lib.schema.gui.filechooser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class XFileChooserPanel extends JPanel {

    /**
     * The bundle path is built from XFileChooser's package with dots turned into slashes plus
     * "/res", giving "com/zalmefen/lib/schema/gui/filechooser/res". If the bundle or a key is
     * missing, class initialization fails.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle(XFileChooser.class.getPackage().getName().replace('.', '/') + "/res");
    static final String S_NO_FILE = bundle.getString("no_file_selected");

    XFileChooser chooser;
    JTextField textField;
    JButton button;
    File selectedFile;

    /**
     * Constructor.
     */
    public XFileChooserPanel(JFrame frame, XFileChooser fileChooser, final FileFilter filter, final String fileChooserTitle) {
        // A null fileChooser makes the panel create its own chooser owned by frame, so callers can
        // share one chooser or let each panel have its own.
        chooser = fileChooser == null ? new XFileChooser(frame) : fileChooser;
        textField = new JTextField(S_NO_FILE);
        textField.setEditable(false);
        super.add(textField);
        button = new JButton(new AbstractAction(bundle.getString("browse")) {
            public void actionPerformed(ActionEvent e) {
                File[] files = chooser.showDialog(XFileChooserPanel.this, filter, false, fileChooserTitle);
                // Cancelling or an empty result clears the old selection instead of keeping it;
                // only the first file of the array is used.
                if (files == null || files.length == 0) selectedFile = null; else selectedFile = files[0];
                textField.setText(selectedFile == null ? S_NO_FILE : selectedFile.getAbsolutePath());
            }
        });
        button.setRequestFocusEnabled(true);
        super.add(button);
        super.addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                // Both checks are needed: the flag shows that visibility changed, and isShowing
                // shows the change was to visible, so hiding the panel never takes focus.
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && XFileChooserPanel.this.isShowing()) {
                    button.requestFocus();
                }
            }
        });
        // The layout takes the constraints directly through addLayoutComponent, because the
        // components were added before setLayout. Weight 1.0 stretches the text field, and the
        // right inset of 5 leaves a gap before the button.
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0;
        constraints.insets = new Insets(0, 0, 0, 5);
        layout.addLayoutComponent(textField, constraints);
        // A fresh constraints object keeps the button from inheriting the text field's fill,
        // weight and inset.
        constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.EAST;
        layout.addLayoutComponent(button, constraints);
        super.setLayout(layout);
    }

    /**
     * Gets the selected file.
     */
    public File getSelectedFile() {
        // Returns null until a file is chosen, and again after a cancelled dialog.
        return selectedFile;
    }


    // Test

    public static void main(String[] args) throws Exception {

        final JFrame frame = new JFrame();

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        final XFileChooserPanel chooserPanel = new XFileChooserPanel(frame, null, null, "Test");
        chooserPanel.setBorder(BorderFactory.createTitledBorder("Choose a file"));
        mainPanel.add(chooserPanel);

        JPanel controlPanel = new JPanel();
        controlPanel.add(new JButton(new AbstractAction("Ok") {
            public void actionPerformed(ActionEvent e) {
                // Prints "File: null" when nothing was chosen.
                System.out.println("File: " + chooserPanel.getSelectedFile());
                System.exit(0);
            }
        }) );
        mainPanel.add(controlPanel);

        frame.setContentPane(mainPanel);
        frame.pack();
        frame.setVisible(true);
    }

}
