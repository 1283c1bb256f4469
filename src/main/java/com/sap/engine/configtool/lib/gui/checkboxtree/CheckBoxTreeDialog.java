package com.sap.engine.configtool.lib.gui.checkboxtree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * <code>CheckBoxTreeDialog</code> is a convinient client component that creates the <code>CheckBoxTree</code>
 * structure and a dialog to handle the user's input.
 */

public class CheckBoxTreeDialog extends JDialog implements ActionListener {
    private static final String OK_CMD = "OK";
    private static final String CANCEL_CMD = "CANCEL";

    private JTree tree;
    private DefaultTreeModel model;
    private DefaultMutableTreeNode rootNode;
    private JButton okBtn, cancelBtn;
    private boolean modalResult;

    /**
     * Constructs a new <code>CheckBoxTreeDialog</code>, specifying <code>Frame</code> parent and its title.
     * Adds a {@link javax.swing.JLabel} or any Swing component, to be displayed at the upper part of the dialog.
     *
     * @param frame   the parent frame
     * @param title   the dialog title
     * @param message the string message to display or any component
     */
    public CheckBoxTreeDialog(Frame frame, String title, Object message) {
        // Modal, so showModal blocks until OK or Cancel hides the dialog.
        super(frame, title, true);
        setSize(500, 300);
        // The 500x300 size is clamped to the screen before centering, so the offsets are never
        // negative; on a 1920x1080 screen the dialog goes to (710, 390).
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dlgDim = this.getSize();
        if (dlgDim.height > dim.height)
            dlgDim.height = dim.height;

        if (dlgDim.width > dim.width)
            dlgDim.width = dim.width;

        this.setLocation((dim.width - dlgDim.width) / 2, (dim.height - dlgDim.height) / 2);
        final Container cntr = getContentPane();
        cntr.setLayout(new BorderLayout(5, 5));

        if (message != null) {
            // A Component is added as it is; any other object is shown through its toString in a
            // read-only text pane.
            if (message instanceof Component)
                cntr.add((Component)message, BorderLayout.NORTH);
            else {
                final JTextPane text = new JTextPane();
                text.setEditable(false);
                text.setText(message.toString());
                // Matching the dialog background makes the text pane look like a plain label.
                text.setBackground(getBackground());
                cntr.add(text, BorderLayout.NORTH);
            }
        }

        final JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 50, 5));
        cancelBtn = new JButton("Cancel");
        cancelBtn.setActionCommand(CANCEL_CMD);
        cancelBtn.addActionListener(this);
        okBtn = new JButton("OK");
        okBtn.setActionCommand(OK_CMD);
        okBtn.addActionListener(this);
        // Both buttons get the same width, the width of Cancel.
        okBtn.setPreferredSize(cancelBtn.getPreferredSize());
        panel.add(okBtn);
        panel.add(cancelBtn);
        cntr.add(panel, BorderLayout.SOUTH);
    }

    /**
     * Adds the root node to the <code>CheckBoxTree</code> structure.
     *
     * @param rootName the root node name
     */
    public DefaultMutableTreeNode getRoot(String rootName) {
        // Each call builds a new tree and adds another scroll pane to the CENTER region, so it
        // should be called once, before showModal.
        rootNode = new DefaultMutableTreeNode(new CheckBoxTreeNodeInfo(rootName));
        model = new DefaultTreeModel(rootNode);
        tree = new JTree();
        tree.setModel(model);
        tree.setCellEditor(new CheckBoxTreeCellEditor());
        tree.setCellRenderer(new CheckBoxTreeCellRenderer());
        // Editing must be on, because clicks reach CheckBoxTreeCellEditor only through editing.
        tree.setEditable(true);
        tree.setShowsRootHandles(true);
        getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
        return rootNode;
    }

    /**
     * Adds a child node to a parent node.
     *
     * @param parent       a parent node
     * @param childName    the child node name
     * @return a newly created child node
     */
    public DefaultMutableTreeNode addChild(DefaultMutableTreeNode parent, String childName) {
        DefaultMutableTreeNode child = new DefaultMutableTreeNode(new CheckBoxTreeNodeInfo(childName));
        parent.add(child);
        return child;
    }

    /**
     * Returns <code>true</code> if the checkbox tree node is checked, otherwise returns <code>false</code>
     *
     * @param node a checkbox tree node
     */
    public boolean isNodeChecked(DefaultMutableTreeNode node) {
        final CheckBoxTreeNodeInfo nodeInfo = (CheckBoxTreeNodeInfo)node.getUserObject();
        // Only ALL counts as checked; a CUSTOM node is neither checked nor unchecked.
        return nodeInfo.getStatus() == CheckBoxTreeNodeInfo.ALL;
    }

    /**
     * Returns <code>true</code> if the checkbox tree node is not checked, otherwise returns <code>false</code>
     *
     * @param node a checkbox tree node
     */
    public boolean isNodeUnchecked(DefaultMutableTreeNode node) {
        final CheckBoxTreeNodeInfo nodeInfo = (CheckBoxTreeNodeInfo)node.getUserObject();
        return nodeInfo.getStatus() == CheckBoxTreeNodeInfo.NONE;
    }

    /**
     * Returns the checkbox tree node name.
     *
     * @param node a checkbox tree node
     */
    public String getUserObjectValue(DefaultMutableTreeNode node) {
        final CheckBoxTreeNodeInfo nodeInfo = (CheckBoxTreeNodeInfo)node.getUserObject();
        return nodeInfo.getName();
    }

    /**
     * Shows the modal dialog and blocks the input to the parent window.
     */
    public void showModal() {
        // Reset first, so that closing the window without using a button reads as a cancel.
        modalResult = false;
        setVisible(true);
    }

    /**
     * Gets the modal dialog result code.
     *
     * @return <code>true</code> if the Ok button was pressed, <code>false</code> otherwise
     */
    public boolean getModalResult() {
        return modalResult;
    }

    /**
     * Performs actions for actionlisteners.
     *
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {
        // Any command other than OK, including Cancel, gives false.
        modalResult = OK_CMD.equals(e.getActionCommand());
        setVisible(false);
    }

    /**
     * Returns the underlying swing <code>JTree</code> component.
     */
    public JTree getTree() {
        // Returns null until getRoot has been called.
        return tree;
    }
}
