/*
 * Swing panel for viewing and editing GRMG customizings: a list on the left holds the application
 * names read from the management interface, and a tree on the right shows the customizing of the
 * selected application. Selecting an application fetches its customizing text, builds a
 * GrmgTreeNode tree from it and caches the root in customizingsHash, so later selections and edits
 * reuse that same tree object. Add, Remove and Edit are enabled by the node type of the selected
 * tree node, change the cached tree through modal dialogs, and add or remove sets saveNeeded. Save
 * and Upload turn the cached tree back into text, check it with a DTD-validating parser, and send
 * it to the database or to the CCMS agent through the management interface.
 */
package com.sap.engine.services.monitor.gui;

import com.sap.engine.services.monitor.MonitorRuntimeControlInterface;
import com.sap.tc.logging.Location;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Registers itself as the listener of its own buttons, the application list and the tree, so every
 * user action arrives in the listener methods below. The add and edit handlers block inside modal
 * dialogs until the user presses OK or Cancel or closes the dialog.
 */
public class GrmgCustomizingPanel extends JPanel implements ActionListener, ListSelectionListener, TreeSelectionListener, MouseListener {

    /**
     * Width in pixels shared by all four add and edit dialogs; it is also subtracted, halved, from
     * the panel's horizontal middle so that each dialog is centred horizontally on the panel.
     */
    private static int addDialogLength = 500;

    /**
     * Location for logging.
     */
    private static Location location = Location.getLocation(GrmgCustomizingPanel.class);

    /**
     * Root node of the customizing tree per application name, cached after the customizing was loaded.
     */
    private Hashtable customizingsHash = new Hashtable();

    /**
     * List if applications in JList.
     */
    private JList applications = null;
    /**
     * List model for list of applications.
     */
    private DefaultListModel appModel = null;

    /**
     * Tree, containing customizing for applications.
     */
    private JTree customizingTree = null;
    /**
     * Model for tree, containing customizing for applications.
     */
    private DefaultTreeModel customizingModel = null;

    /**
     * Buttons on customize panel.
     */
    private JButton refresh = null;
    /**
     * Writes the tree of the selected application to the database; disabled until an application
     * is selected, and disabled again by refreshApplications.
     */
    private JButton save = null;
    /**
     * Enabled only while a node of type 5, 17 or 26 is selected; the type decides whether a
     * scenario, component or property is created.
     */
    private JButton add = null;
    /**
     * Enabled only while a node of type 6, 18 or 27 is selected, that is, one of the subtrees the
     * add dialogs create.
     */
    private JButton remove = null;
    /**
     * Enabled only while a value leaf of type 40 is selected.
     */
    private JButton edit = null;
    /**
     * Uploads the tree of the selected application to the CCMS agent; enabled and disabled
     * together with save.
     */
    private JButton saveInCCMSAgent = null;

    /**
     * Scroll pane showing the customizing tree of the selected application,
     * or monitorText if the customizing couldn't be loaded or parsed.
     */
    private JScrollPane treeScrollPane = null;
    /**
     * Empty, grey, read-only placeholder put into the tree viewport whenever no tree can be shown:
     * at start, after a refresh, and when loading or parsing a customizing fails.
     */
    private JTextField monitorText = null;

    /**
     * Text area containing comment for each tag.
     */
    private JTextArea commentForTag;

    /**
     * Owner frame for the dialogs.
     */
    private Frame mainFrame;

    /**
     * Cuts the text of GrmgJTextField inputs to their maximum length.
     */
    private MaxLengthActionListner maxLengthListerner = new MaxLengthActionListner();

    /**
     * Interface for reading and saving GRMG customizings.
     */
    private MonitorRuntimeControlInterface managementInterface = null;

    /**
     * Variable indicating hat user changed some tag and save is needed.
     */
    private boolean saveNeeded = false;

    /**
     * Keeps the last selected application.
     */
    private String previousApplication = null;

    /**
     * Contructor.
     * @param managementInterface - interface for reading and saving GRMG customizings
     * @param mainFrame - owner frame for the dialogs
     */
    public GrmgCustomizingPanel(MonitorRuntimeControlInterface managementInterface, Frame mainFrame) {

        //set interface
        this.managementInterface = managementInterface;
        // The frame becomes the owner of every modal dialog this panel opens.
        this.mainFrame = mainFrame;

        //get applications
        String[][] test = null;
        // Set when the application names can't be read; the error dialog is shown only at the end
        // of the constructor, after the whole layout is built.
        boolean wrongAppGet = false;
        try {
            test = managementInterface.getApplicationsWithGrmgCustomizing();
        } catch (RemoteException e) {
            wrongAppGet = true;
        }
        appModel = new DefaultListModel();
        // Only the first row of the returned array is used, as the list of application names;
        // after a remote failure test stays null and the list starts empty.
        if (test != null) {
            for (int i = 0; i < test[0].length; i++) {
                appModel.addElement(test[0][i]);
            }
        }
        applications = new JList(appModel);
        // Single selection, because valueChanged reads one name through getSelectedValue and loads
        // one tree.
        applications.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        applications.addListSelectionListener(this);
        JScrollPane appScrollPane = new JScrollPane();
        appScrollPane.getViewport().add(applications);

        //set interface for get customising trees
        customizingModel = new DefaultTreeModel(new DefaultMutableTreeNode());
        customizingTree = new JTree(customizingModel);
        customizingTree.addTreeSelectionListener(this);
        customizingTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // The mouse listener gives double-click editing of leaves, as an alternative to the Edit
        // button.
        customizingTree.addMouseListener(this);
        // Root handles let the top-level nodes be expanded and collapsed by the user.
        customizingTree.setShowsRootHandles(true);
        //set icon on nodes
        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        // Branch nodes share one icon whether open or closed; leaves, which hold the tag values,
        // use another.
        renderer.setOpenIcon(MonitorRuntimeView.getIcon("tag.gif"));
        renderer.setClosedIcon(MonitorRuntimeView.getIcon("tag.gif"));
        renderer.setLeafIcon(MonitorRuntimeView.getIcon("text.gif"));
        customizingTree.setCellRenderer(renderer);

        monitorText = new JTextField("");
        monitorText.setBackground(Color.lightGray);
        monitorText.setEditable(false);
        // The viewport starts with the placeholder because no application is selected yet;
        // valueChanged swaps in customizingTree once a tree is built.
        treeScrollPane = new JScrollPane();
        treeScrollPane.getViewport().add(monitorText);

        // All six buttons share this preferred size.
        Dimension dimButton = new Dimension(110, 25);

        refresh = new JButton("Refresh");
        refresh.setPreferredSize(dimButton);
        refresh.setToolTipText("Refresh applications");
        refresh.setIcon(MonitorRuntimeView.getIcon("refresh.gif"));
        refresh.addActionListener(this);

        save = new JButton("Save");
        save.setPreferredSize(dimButton);
        save.setToolTipText("Save edited customization to database");
        save.setIcon(MonitorRuntimeView.getIcon("save.gif"));
        save.addActionListener(this);
        // Save and Upload stay disabled until the first application is selected, since there is no
        // tree to write before that.
        save.setEnabled(false);

        saveInCCMSAgent = new JButton("Upload");
        saveInCCMSAgent.setPreferredSize(dimButton);
        saveInCCMSAgent.setToolTipText("Upload customization to CCMS Agent");
        saveInCCMSAgent.setIcon(MonitorRuntimeView.getIcon("icon_upload.gif"));
        saveInCCMSAgent.addActionListener(this);
        saveInCCMSAgent.setEnabled(false);

        add = new JButton("Add");
        add.setPreferredSize(dimButton);
        add.setToolTipText("Add node");
        add.setIcon(MonitorRuntimeView.getIcon("icon_create.gif"));
        add.addActionListener(this);
        // Add, Remove and Edit are enabled only by the tree selection handler, according to the
        // selected node's type.
        add.setEnabled(false);

        remove = new JButton("Remove");
        remove.setPreferredSize(dimButton);
        remove.setToolTipText("Remove node");
        remove.setIcon(MonitorRuntimeView.getIcon("icon_delete.gif"));
        remove.addActionListener(this);
        remove.setEnabled(false);

        edit = new JButton("Edit");
        edit.setPreferredSize(dimButton);
        edit.setToolTipText("Edit tag");
        edit.setIcon(MonitorRuntimeView.getIcon("icon_change.gif"));
        edit.addActionListener(this);
        edit.setEnabled(false);

        //left panel
        JPanel buttonAppPanel = new JPanel();
        // The left side stacks the application-level buttons above the list of applications.
        FlowLayout flla = new FlowLayout();
        flla.setAlignment(FlowLayout.CENTER);
        buttonAppPanel.setLayout(flla);
        buttonAppPanel.add(refresh);
        buttonAppPanel.add(save);
        buttonAppPanel.add(saveInCCMSAgent);

        appScrollPane.setBorder(BorderFactory.createTitledBorder("Applications with GRMG customization"));

        JPanel panelAppOuter = new JPanel(new BorderLayout());
        panelAppOuter.add(buttonAppPanel, BorderLayout.NORTH);
        panelAppOuter.add(appScrollPane, BorderLayout.CENTER);
        JScrollPane appScrollPaneOuter = new JScrollPane();
        appScrollPaneOuter.getViewport().add(panelAppOuter);
        // Fixed preferred size gives the left side of the split pane its starting width.
        appScrollPaneOuter.setPreferredSize(new Dimension(360, 360));

        //rigth panel
        JPanel buttonTreePanel = new JPanel();
        // The right side stacks the node buttons, the tree viewport and the comment area for the
        // selected tag.
        FlowLayout buttonTreeLayout = new FlowLayout();
        buttonTreeLayout.setAlignment(FlowLayout.LEFT);
        buttonTreePanel.setLayout(buttonTreeLayout);
        buttonTreePanel.add(add);
        buttonTreePanel.add(remove);
        buttonTreePanel.add(edit);

        treeScrollPane.setBorder(BorderFactory.createTitledBorder("Customizing tree for application"));

        commentForTag = new JTextArea("");
        // Read-only: it only shows the comment of the selected tag and is cleared whenever the
        // selection or the tree changes.
        commentForTag.setEditable(false);
        JPanel commentTreePanel = new JPanel(new BorderLayout());
        commentTreePanel.add(commentForTag, BorderLayout.CENTER);
        JScrollPane commentScrollPane = new JScrollPane();
        commentScrollPane.getViewport().add(commentTreePanel);

        JPanel panelTreeOuter = new JPanel(new BorderLayout());
        panelTreeOuter.add(buttonTreePanel, BorderLayout.NORTH);
        panelTreeOuter.add(treeScrollPane, BorderLayout.CENTER);
        panelTreeOuter.add(commentScrollPane, BorderLayout.SOUTH);

        // The divider lets the user share the width between the application list and the tree.
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, appScrollPaneOuter, panelTreeOuter);
        splitPane.setDividerSize(10);
        splitPane.setContinuousLayout(true);

        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);

        // Shown last so the message appears over a fully built panel.
        if (wrongAppGet) {
            JOptionPane.showMessageDialog(this, "Problem getting applications names from DB.", "GRMG Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Method, implementing ActionListener.
     * @param event
     */
    public void actionPerformed(ActionEvent event) {
        // Dispatches on the component that fired the event; the dialogs' own OK and Cancel buttons
        // report to InnerActionListener instead, not here.
        if (event.getSource().equals(refresh)) {
            refreshApplications();
        } else if (event.getSource().equals(save)) {
            saveCustomizing();
        } else if (event.getSource().equals(add)) {
            // Add is enabled only while a node of type 5, 17 or 26 is selected, so the selection
            // is not null here; the type chooses which kind of child the dialog builds.
            GrmgTreeNode treeNode = (GrmgTreeNode) customizingTree.getLastSelectedPathComponent();
            if (treeNode.getNodeType() == 5) {
                addScenario(treeNode);
            } else if (treeNode.getNodeType() == 17) {
                addComponent(treeNode);
            } else if (treeNode.getNodeType() == 26) {
                addComponentProperty(treeNode);
            }
        } else if (event.getSource().equals(remove)) {
            removeNode();
        } else if (event.getSource().equals(edit)) {
            editTag();
        } else if (event.getSource().equals(saveInCCMSAgent)) {
            saveCustomizingInCCMSAgent();
        }
    }

    /**
     * Loads and shows the customizing of the newly selected application, first offering to save
     * unsaved adds or removes in the previously shown one.
     */
    public void valueChanged(ListSelectionEvent event) {

        // Events fired while the selection is still changing are skipped, so one user selection
        // causes one load.
        if (!event.getValueIsAdjusting()) {
            //select new appliocation
            String appName = (String) applications.getSelectedValue();
            // Nothing is selected: the current view is kept as it is.
            if (appName == null) {
                return;
            }

            //check if the custominzing of prev application is changed
            if (previousApplication != null) {
                if (isSaveNeeded()) {
                    // Cleared before the question so the flag starts false for the application
                    // about to be shown; the chosen answer decides the fate of the old edits.
                    saveNeeded = false;
                    int x = JOptionPane.showConfirmDialog(this, "You have made changes in the GRMG customization.\nNot saving them will result in loosing them.\nDo you want to save them?", "Save changes", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    if (x == JOptionPane.YES_OPTION) {
                        // The overload with a name is used because the list selection already
                        // points at the new application; the no-argument save would write the
                        // wrong one. If the check or the remote save fails, the edited tree stays
                        // in the cache.
                        saveCustomizing(previousApplication);
                    } else {
                        //remove changes and get new default customizing
                        customizingsHash.remove(previousApplication);
                    }
                }
            }

            // Set on a remote failure or a parse failure; the matching error dialog is shown at
            // the end, after the view is reset.
            boolean wrongGetFile = false;
            boolean wrongParse = false;
            String wrongMsg = "";
            //get customising for application
            String customizingFile = "";
            //get tree from hash - this application was already loaded
            GrmgTreeNode rootNode = new GrmgTreeNode(1, customizingFile);
            // A cache hit skips the remote call and shows the tree with every edit made earlier in
            // this session; only a miss reads the customizing text from the database.
            if ((rootNode = (GrmgTreeNode) customizingsHash.get(appName)) == null) {
                //application isn't loaded yet - get customizing from DB
                try {
                    customizingFile = managementInterface.getCustomizing(appName);
                } catch (RemoteException e) {
                    wrongGetFile = true;
                    wrongMsg = e.getMessage();
                }
            }
            // A remote failure can occur only on a cache miss; the placeholder is shown and
            // previousApplication keeps the last application whose tree was displayed.
            if (wrongGetFile) {
                applications.repaint();
                treeScrollPane.getViewport().removeAll();
                treeScrollPane.getViewport().add(monitorText);
                treeScrollPane.repaint();
            } else {
                //build tree for candomizing and show it on tree panel
                if (rootNode == null) {
                    // The tree is cached only after it was built without an exception, so a broken
                    // customizing is fetched and parsed again on the next selection.
                    try {
                        rootNode = GrmgTreeNode.buildGrmgTree(customizingFile);
                        customizingsHash.put(appName, rootNode);
                    } catch (Exception e) {
                        wrongParse = true;
                        wrongMsg = e.getMessage();
                    }
                }
                // On a parse failure nothing was cached, and the placeholder replaces whatever
                // tree was shown before.
                if (wrongParse) {
                    applications.repaint();
                    treeScrollPane.getViewport().removeAll();
                    treeScrollPane.getViewport().add(monitorText);
                    treeScrollPane.repaint();
                } else {
                    //set new customizing for this application
                    customizingModel.setRoot(rootNode);
                    treeScrollPane.getViewport().removeAll();
                    treeScrollPane.getViewport().add(customizingTree);
                    customizingTree.repaint();
                    // Recorded only when a tree is actually shown, so the save prompt is asked
                    // only for an application whose tree was on screen.
                    previousApplication = appName;
                }
            }

            // The node buttons wait for a new tree selection. Save and Upload are enabled even
            // after a failed load; they then return early, because customizingsHash holds no root
            // for that name.
            add.setEnabled(false);
            remove.setEnabled(false);
            edit.setEnabled(false);
            save.setEnabled(true);
            saveInCCMSAgent.setEnabled(true);
            //set  for every customizing for application
            commentForTag.setText("");

            this.repaint();
            // The error dialogs come after the repaint so the placeholder is already visible
            // behind them.
            if (wrongGetFile) {
                JOptionPane.showMessageDialog(this, "Problem getting file form DB \n" + wrongMsg, "GRMG Error", JOptionPane.ERROR_MESSAGE);
            } else if (wrongParse) {
                JOptionPane.showMessageDialog(this, "Wrong customizing.\nProblem is " + wrongMsg, "GRMG Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Enables the buttons that fit the type of the selected node and shows the comment of its tag.
     */
    public void valueChanged(TreeSelectionEvent event) {
        Object o = customizingTree.getLastSelectedPathComponent();
        // The selection is empty, for example after setRoot or removeNode; buttons and comment are
        // left unchanged in that case.
        if (o != null && o.toString() != null) {
            GrmgTreeNode treeNode = (GrmgTreeNode) o;
            int nt = treeNode.getNodeType();
            // Type 40 is the type of the value leaves the add dialogs create; only those are
            // edited.
            if (nt == 40) {
                add.setEnabled(false);
                remove.setEnabled(false);
                edit.setEnabled(true);
            } else if (nt == 5 || nt == 17 || nt == 26) {
                add.setEnabled(true);
                remove.setEnabled(false);
                edit.setEnabled(false);
            } else if (nt == 6 || nt == 18 || nt == 27) {
                add.setEnabled(false);
                remove.setEnabled(true);
                edit.setEnabled(false);
            } else {
                add.setEnabled(false);
                remove.setEnabled(false);
                edit.setEnabled(false);
            }
            String comment;
            // For a leaf, such as a value under its tag node, the comment of the parent node is
            // shown instead of the leaf's own.
            if (treeNode.isLeaf()) {
                comment = ((GrmgTreeNode) treeNode.getParent()).getComment();
            } else {
                comment = treeNode.getComment();
            }
            commentForTag.setText(comment);
            this.repaint();
        }
    }

    public void mouseClicked(MouseEvent e) {
        // Only double clicks that aren't popup triggers start an edit.
        if (e.getClickCount() > 1 && !e.isPopupTrigger()) {
            int x = e.getX();
            int y = e.getY();
            // The path under the pointer; it is null when the click fell outside every row.
            TreePath path = customizingTree.getPathForLocation(x, y);
            if (path != null) {
                GrmgTreeNode treeNode = (GrmgTreeNode) path.getLastPathComponent();
                if (treeNode.isLeaf()) {
                    // editTag works on the current selection rather than on this path; the first
                    // click of the double click has already selected the row.
                    editTag();
                }
            }
        }
    }

    /**
     * The other MouseListener callbacks have no behaviour here.
     */
    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * True after an add or remove until a successful save or upload, a refresh, or an application
     * switch clears it.
     */
    public boolean isSaveNeeded() {
        return saveNeeded;
    }


    /**
     * Asks for the fields of a new scenario in a modal dialog and, after a valid OK, appends a
     * scenario subtree under treeNode, a node of type 5. After an empty or duplicate name the
     * dialog opens again with the entered text kept.
     */
    private void addScenario(GrmgTreeNode treeNode) {

        Dimension dim = new Dimension(240, 25);
        JLabel label1 = new JLabel("Scenario name");
        JLabel label2 = new JLabel("Scenario version");
        JLabel label3 = new JLabel("Scenario instance");
        JLabel label4 = new JLabel("Scenario type");
        JLabel label5 = new JLabel("Scenario start URL");
        JLabel label6 = new JLabel("Scenario start mode");
        JLabel label7 = new JLabel("Scenario text language");
        JLabel label8 = new JLabel("Scenario description");
        // Each field is capped by GrmgTreeNode.maxLength of the type code of the tag it fills,
        // such as 7 for the name tag built below and 16 for the description tag.
        JTextField text1 = new GrmgJTextField(GrmgTreeNode.maxLength(7));
        text1.addKeyListener(maxLengthListerner);
        JTextField text2 = new GrmgJTextField(GrmgTreeNode.maxLength(8));
        text2.addKeyListener(maxLengthListerner);
        JTextField text3 = new GrmgJTextField(GrmgTreeNode.maxLength(9));
        text3.addKeyListener(maxLengthListerner);
        JTextField text4 = new GrmgJTextField(GrmgTreeNode.maxLength(10));
        text4.addKeyListener(maxLengthListerner);
        JTextField text5 = new GrmgJTextField(GrmgTreeNode.maxLength(11));
        text5.addKeyListener(maxLengthListerner);
        JTextField text6 = new GrmgJTextField(GrmgTreeNode.maxLength(12));
        text6.addKeyListener(maxLengthListerner);
        JTextField text7 = new GrmgJTextField(GrmgTreeNode.maxLength(15));
        text7.addKeyListener(maxLengthListerner);
        JTextField text8 = new GrmgJTextField(GrmgTreeNode.maxLength(16));
        text8.addKeyListener(maxLengthListerner);

        JPanel panelInput = new JPanel();
        // Eight rows of two cells: a label, then its field.
        panelInput.setLayout(new GridLayout(8, 2));

        // Each field sits in its own JPanel, whose flow layout keeps the field at its preferred
        // size instead of stretching it over the whole grid cell.
        JPanel temp = new JPanel();
        panelInput.add(label1);
        temp = new JPanel();
        text1.setPreferredSize(dim);
        temp.add(text1);
        panelInput.add(temp);

        panelInput.add(label2);
        temp = new JPanel();
        text2.setPreferredSize(dim);
        temp.add(text2);
        panelInput.add(temp);

        panelInput.add(label3);
        temp = new JPanel();
        text3.setPreferredSize(dim);
        temp.add(text3);
        panelInput.add(temp);

        panelInput.add(label4);
        temp = new JPanel();
        text4.setPreferredSize(dim);
        temp.add(text4);
        panelInput.add(temp);

        panelInput.add(label5);
        temp = new JPanel();
        text5.setPreferredSize(dim);
        temp.add(text5);
        panelInput.add(temp);

        panelInput.add(label6);
        temp = new JPanel();
        text6.setPreferredSize(dim);
        temp.add(text6);
        panelInput.add(temp);

        panelInput.add(label7);
        temp = new JPanel();
        text7.setPreferredSize(dim);
        temp.add(text7);
        panelInput.add(temp);

        panelInput.add(label8);
        temp = new JPanel();
        text8.setPreferredSize(dim);
        temp.add(text8);
        panelInput.add(temp);

        JButton ok = new JButton("OK");
        ok.setPreferredSize(new Dimension(75, 25));
        JPanel panelOK = new JPanel();
        // The wide left border on the OK cell and the wide right border on the Cancel cell move
        // both buttons toward the middle of the dialog.
        panelOK.setBorder(new EmptyBorder(1, 150, 0, 1));
        panelOK.add(ok);
        JButton cancel = new JButton("Cancel");
        cancel.setPreferredSize(new Dimension(75, 25));
        JPanel panelCancel = new JPanel();
        panelCancel.setBorder(new EmptyBorder(1, 1, 0, 150));
        panelCancel.add(cancel);

        JPanel panelButtons = new JPanel();
        panelButtons.setLayout(new GridLayout(1, 2));
        panelButtons.add(panelOK);
        panelButtons.add(panelCancel);

        JDialog dialog = new JDialog(mainFrame);
        dialog.setModal(true);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(panelInput, BorderLayout.CENTER);
        dialog.getContentPane().add(panelButtons, BorderLayout.SOUTH);
        dialog.setTitle("Add Scenario");
        // Centred horizontally on the panel and starting at its vertical middle; for a panel at x
        // 0 with width 800, x is 0 + 400 - 250 = 150 and the dialog is 500 by 300.
        dialog.setBounds(getX() + getWidth() / 2 - addDialogLength / 2, getY() + getHeight() / 2, addDialogLength, 300);
        dialog.setResizable(false);

        // The listener stores the button event and disposes the dialog, which makes the modal show
        // below return.
        InnerActionListener listener = new InnerActionListener(dialog);
        ok.addActionListener(listener);
        cancel.addActionListener(listener);

        while (true) {
            // Reset each round so that closing the dialog window reads as null rather than as the
            // OK of an earlier round.
            listener.event = null;
            // Blocks, because the dialog is modal, until a button disposes it or the window is
            // closed.
            dialog.show();
            ActionEvent actionEvent = listener.getEvent();
            // No event means the window was closed without pressing a button, which is handled
            // like Cancel.
            if (actionEvent == null || actionEvent.getSource().equals(cancel)) {
                return;
            } else {
                // Hidden before any error message so the message isn't covered by the dialog.
                dialog.hide();

                String newScenarioName = text1.getText().trim();

                //check if the name of new scenario is correct
                if (newScenarioName.length() == 0) {
                    JOptionPane.showMessageDialog(this, "Scenario name is empty.", "GRMG Error", JOptionPane.ERROR_MESSAGE);
                    // Shows the dialog again with every field still holding what the user typed.
                    continue;
                }
                boolean flag = true;
                // Relies on the layout built below: the first child of each scenario is its name
                // tag and that tag's first child holds the name. The comparison is exact and
                // case-sensitive.
                for (int i = 0; i < treeNode.getChildCount(); i++) {
                    GrmgTreeNode scenarioNode = (GrmgTreeNode) treeNode.getChildAt(i);
                    GrmgTreeNode scenarioNameNode = (GrmgTreeNode) scenarioNode.getChildAt(0).getChildAt(0);
                    if (newScenarioName.equals(scenarioNameNode.getUserObject())) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    // The name tag is added first so that later uniqueness checks here and in
                    // editTag find it at child index 0.
                    GrmgTreeNode scenenameTreeNode = new GrmgTreeNode(7, GrmgTreeNode.GRMG_SCEN_NAME_STR);
                    // The trimmed name is stored, the same one the uniqueness check used.
                    scenenameTreeNode.add(new GrmgTreeNode(40, newScenarioName));

                    GrmgTreeNode sceneversionTreeNode = new GrmgTreeNode(8, GrmgTreeNode.GRMG_SCEN_VERSION_STR);
                    // Fields other than the name are stored untrimmed and may be empty; only
                    // validation at save time checks them.
                    sceneversionTreeNode.add(new GrmgTreeNode(40, text2.getText()));

                    GrmgTreeNode sceneinstTreeNode = new GrmgTreeNode(9, GrmgTreeNode.GRMG_SCEN_INST_STR);
                    sceneinstTreeNode.add(new GrmgTreeNode(40, text3.getText()));

                    GrmgTreeNode scenetypeTreeNode = new GrmgTreeNode(10, GrmgTreeNode.GRMG_SCEN_TYPE_STR);
                    scenetypeTreeNode.add(new GrmgTreeNode(40, text4.getText()));

                    GrmgTreeNode sceneurlTreeNode = new GrmgTreeNode(11, GrmgTreeNode.GRMG_SCEN_START_URL_STR);
                    sceneurlTreeNode.add(new GrmgTreeNode(40, text5.getText()));

                    GrmgTreeNode scenemodTreeNode = new GrmgTreeNode(12, GrmgTreeNode.GRMG_SCEN_START_MOD_STR);
                    scenemodTreeNode.add(new GrmgTreeNode(40, text6.getText()));

                    // The texts node holds one text node, which carries the language and
                    // description tags.
                    GrmgTreeNode scenetextsTreeNode = new GrmgTreeNode(13, GrmgTreeNode.GRMG_SCEN_TEXTS_STR);

                    GrmgTreeNode scenelanguTreeNode = new GrmgTreeNode(15, GrmgTreeNode.GRMG_SCEN_LANGU_STR);
                    scenelanguTreeNode.add(new GrmgTreeNode(40, text7.getText()));

                    GrmgTreeNode scenedescTreeNode = new GrmgTreeNode(16, GrmgTreeNode.GRMG_SCEN_DESC_STR);
                    scenedescTreeNode.add(new GrmgTreeNode(40, text8.getText()));

                    GrmgTreeNode scenetextTreeNode = new GrmgTreeNode(14, GrmgTreeNode.GRMG_SCEN_TEXT_STR);
                    scenetextTreeNode.add(scenelanguTreeNode);
                    scenetextTreeNode.add(scenedescTreeNode);

                    scenetextsTreeNode.add(scenetextTreeNode);

                    // The scenario ends with an empty type 17 node, so components can be added to
                    // it later through the Add button.
                    GrmgTreeNode scenario = new GrmgTreeNode(6, GrmgTreeNode.GRMG_SCENARIO_STR);
                    scenario.add(scenenameTreeNode);
                    scenario.add(sceneversionTreeNode);
                    scenario.add(sceneinstTreeNode);
                    scenario.add(scenetypeTreeNode);
                    scenario.add(sceneurlTreeNode);
                    scenario.add(scenemodTreeNode);
                    scenario.add(scenetextsTreeNode);
                    scenario.add(new GrmgTreeNode(17, GrmgTreeNode.GRMG_COMPONENTS_STR));

                    treeNode.add(scenario);

                    // add appends, so the new scenario is the last child; the model event makes
                    // the tree view show it without rebuilding.
                    customizingModel.nodesWereInserted(treeNode, new int[]{treeNode.getChildCount() - 1});

                    // Marks the tree so the user is asked to save when switching applications.
                    saveNeeded = true;

                    return;
                } else {
                    JOptionPane.showMessageDialog(this, "You already have a scenario with name : " + newScenarioName, "GRMG Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Same dialog loop as addScenario, for a component appended under treeNode, a node of type 17.
     * After an empty or duplicate name the dialog opens again with the entered text kept.
     */
    private void addComponent(GrmgTreeNode treeNode) {
        Dimension dim = new Dimension(240, 25);
        JLabel label1 = new JLabel("Component name");
        JLabel label2 = new JLabel("Component version");
        JLabel label3 = new JLabel("Component type");
        JLabel label4 = new JLabel("Component text language");
        JLabel label5 = new JLabel("Component description");
        // Caps come from the type codes of the tags these fields fill: 19, 20 and 21 for name,
        // version and type, 24 and 25 for language and description.
        JTextField text1 = new GrmgJTextField(GrmgTreeNode.maxLength(19));
        text1.addKeyListener(maxLengthListerner);
        JTextField text2 = new GrmgJTextField(GrmgTreeNode.maxLength(20));
        text2.addKeyListener(maxLengthListerner);
        JTextField text3 = new GrmgJTextField(GrmgTreeNode.maxLength(21));
        text3.addKeyListener(maxLengthListerner);
        JTextField text4 = new GrmgJTextField(GrmgTreeNode.maxLength(24));
        text4.addKeyListener(maxLengthListerner);
        JTextField text5 = new GrmgJTextField(GrmgTreeNode.maxLength(25));
        text5.addKeyListener(maxLengthListerner);

        JPanel panelInput = new JPanel();
        panelInput.setLayout(new GridLayout(5, 2));

        JPanel temp = new JPanel();
        panelInput.add(label1);
        temp = new JPanel();
        text1.setPreferredSize(dim);
        temp.add(text1);
        panelInput.add(temp);

        panelInput.add(label2);
        temp = new JPanel();
        text2.setPreferredSize(dim);
        temp.add(text2);
        panelInput.add(temp);

        panelInput.add(label3);
        temp = new JPanel();
        text3.setPreferredSize(dim);
        temp.add(text3);
        panelInput.add(temp);

        panelInput.add(label4);
        temp = new JPanel();
        text4.setPreferredSize(dim);
        temp.add(text4);
        panelInput.add(temp);

        panelInput.add(label5);
        temp = new JPanel();
        text5.setPreferredSize(dim);
        temp.add(text5);
        panelInput.add(temp);

        JButton ok = new JButton("OK");
        ok.setPreferredSize(new Dimension(75, 25));
        JPanel panelOK = new JPanel();
        panelOK.setBorder(new EmptyBorder(1, 150, 0, 1));
        panelOK.add(ok);
        JButton cancel = new JButton("Cancel");
        cancel.setPreferredSize(new Dimension(75, 25));
        JPanel panelCancel = new JPanel();
        panelCancel.setBorder(new EmptyBorder(1, 1, 0, 150));
        panelCancel.add(cancel);

        JPanel panelButtons = new JPanel();
        panelButtons.setLayout(new GridLayout(1, 2));
        panelButtons.add(panelOK);
        panelButtons.add(panelCancel);

        JDialog dialog = new JDialog(mainFrame);
        dialog.setModal(true);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(panelInput, BorderLayout.CENTER);
        dialog.getContentPane().add(panelButtons, BorderLayout.SOUTH);
        dialog.setTitle("Add Component");
        // 200 pixels high for five rows; width and centring match the other dialogs.
        dialog.setBounds(getX() + getWidth() / 2 - addDialogLength / 2, getY() + getHeight() / 2, addDialogLength, 200);
        dialog.setResizable(false);

        InnerActionListener listener = new InnerActionListener(dialog);
        ok.addActionListener(listener);
        cancel.addActionListener(listener);

        // Each round resets the stored event and blocks in the modal dialog until a button or the
        // window closes it.
        while (true) {
            listener.event = null;
            dialog.show();
            ActionEvent actionEvent = listener.getEvent();
            if (actionEvent == null || actionEvent.getSource().equals(cancel)) {
                return;
            } else {
                dialog.hide();

                String newComponentName = text1.getText().trim();
                if (newComponentName.length() == 0) {
                    JOptionPane.showMessageDialog(this, "Component name is empty.", "GRMG Error", JOptionPane.ERROR_MESSAGE);
                    continue;
                }
                boolean flag = true;
                // Names are compared only among the components of this one components node,
                // reading each name at child 0 of child 0.
                for (int i = 0; i < treeNode.getChildCount(); i++) {
                    GrmgTreeNode componentNode = (GrmgTreeNode) treeNode.getChildAt(i);
                    GrmgTreeNode componentNameNode = (GrmgTreeNode) componentNode.getChildAt(0).getChildAt(0);
                    if (newComponentName.equals(componentNameNode.getUserObject())) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    // Name tag first, as the uniqueness checks expect.
                    GrmgTreeNode compnameTreeNode = new GrmgTreeNode(19, GrmgTreeNode.GRMG_COMP_NAME_STR);
                    compnameTreeNode.add(new GrmgTreeNode(40, newComponentName));

                    GrmgTreeNode compversionTreeNode = new GrmgTreeNode(20, GrmgTreeNode.GRMG_COMP_VERSION_STR);
                    compversionTreeNode.add(new GrmgTreeNode(40, text2.getText()));

                    GrmgTreeNode comptypeTreeNode = new GrmgTreeNode(21, GrmgTreeNode.GRMG_COMP_TYPE_STR);
                    comptypeTreeNode.add(new GrmgTreeNode(40, text3.getText()));

                    GrmgTreeNode comptextsTreeNode = new GrmgTreeNode(22, GrmgTreeNode.GRMG_COMP_TEXTS_STR);

                    GrmgTreeNode complanguTreeNode = new GrmgTreeNode(24, GrmgTreeNode.GRMG_COMP_LANGU_STR);
                    complanguTreeNode.add(new GrmgTreeNode(40, text4.getText()));

                    GrmgTreeNode compdescTreeNode = new GrmgTreeNode(25, GrmgTreeNode.GRMG_COMP_DESC_STR);
                    compdescTreeNode.add(new GrmgTreeNode(40, text5.getText()));

                    GrmgTreeNode comptextTreeNode = new GrmgTreeNode(23, GrmgTreeNode.GRMG_COMP_TEXT_STR);
                    comptextTreeNode.add(complanguTreeNode);
                    comptextTreeNode.add(compdescTreeNode);

                    comptextsTreeNode.add(comptextTreeNode);

                    // The component ends with an empty type 26 node, so properties can be added to
                    // it later.
                    GrmgTreeNode componenet = new GrmgTreeNode(18, GrmgTreeNode.GRMG_COMPONENT_STR);
                    componenet.add(compnameTreeNode);
                    componenet.add(compversionTreeNode);
                    componenet.add(comptypeTreeNode);
                    componenet.add(comptextsTreeNode);
                    componenet.add(new GrmgTreeNode(26, GrmgTreeNode.GRMG_PROPERTIES_STR));

                    treeNode.add(componenet);

                    // The new component is the last child, so its index is getChildCount() - 1.
                    customizingModel.nodesWereInserted(treeNode, new int[]{treeNode.getChildCount() - 1});

                    saveNeeded = true;

                    return;
                } else {
                    JOptionPane.showMessageDialog(this, "You already have a component with name : " + newComponentName, "GRMG Error", JOptionPane.ERROR_MESSAGE);
                }

            }
        }
    }

    /**
     * Same dialog loop for a property appended under treeNode, a node of type 26; a property gets
     * name, type and value tags and no container of its own.
     */
    private void addComponentProperty(GrmgTreeNode treeNode) {

        Dimension dim = new Dimension(240, 25);
        JLabel label1 = new JLabel("Property name ");
        JLabel label2 = new JLabel("Property type");
        JLabel label3 = new JLabel("Property value");
        // Caps come from the type codes 28, 29 and 30 of the name, type and value tags.
        JTextField text1 = new GrmgJTextField(GrmgTreeNode.maxLength(28));
        text1.addKeyListener(maxLengthListerner);
        JTextField text2 = new GrmgJTextField(GrmgTreeNode.maxLength(29));
        text2.addKeyListener(maxLengthListerner);
        JTextField text3 = new GrmgJTextField(GrmgTreeNode.maxLength(30));
        text3.addKeyListener(maxLengthListerner);

        JPanel panelInput = new JPanel();
        panelInput.setLayout(new GridLayout(3, 2));

        JPanel temp = new JPanel();
        panelInput.add(label1);
        temp = new JPanel();
        text1.setPreferredSize(dim);
        temp.add(text1);
        panelInput.add(temp);

        panelInput.add(label2);
        temp = new JPanel();
        text2.setPreferredSize(dim);
        temp.add(text2);
        panelInput.add(temp);

        panelInput.add(label3);
        temp = new JPanel();
        text3.setPreferredSize(dim);
        temp.add(text3);
        panelInput.add(temp);

        JButton ok = new JButton("OK");
        ok.setPreferredSize(new Dimension(75, 25));
        JPanel panelOK = new JPanel();
        panelOK.setBorder(new EmptyBorder(1, 150, 0, 1));
        panelOK.add(ok);
        JButton cancel = new JButton("Cancel");
        cancel.setPreferredSize(new Dimension(75, 25));
        JPanel panelCancel = new JPanel();
        panelCancel.setBorder(new EmptyBorder(1, 1, 0, 150));
        panelCancel.add(cancel);

        JPanel panelButtons = new JPanel();
        panelButtons.setLayout(new GridLayout(1, 2));
        panelButtons.add(panelOK);
        panelButtons.add(panelCancel);

        JDialog dialog = new JDialog(mainFrame);
        dialog.setModal(true);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(panelInput, BorderLayout.CENTER);
        dialog.getContentPane().add(panelButtons, BorderLayout.SOUTH);
        dialog.setTitle("Add Component property");
        // 133 pixels high for three rows.
        dialog.setBounds(getX() + getWidth() / 2 - addDialogLength / 2, getY() + getHeight() / 2, addDialogLength, 133);
        dialog.setResizable(false);

        InnerActionListener listener = new InnerActionListener(dialog);
        ok.addActionListener(listener);
        cancel.addActionListener(listener);

        while (true) {
            listener.event = null;
            dialog.show();
            ActionEvent actionEvent = listener.getEvent();
            if (actionEvent == null || actionEvent.getSource().equals(cancel)) {
                return;
            } else {
                dialog.hide();

                String newPropertytName = text1.getText().trim();
                if (newPropertytName.length() == 0) {
                    JOptionPane.showMessageDialog(this, "Property name is empty.", "GRMG Error", JOptionPane.ERROR_MESSAGE);
                    continue;
                }
                boolean flag = true;
                // Names are compared only among the properties of this one properties node.
                for (int i = 0; i < treeNode.getChildCount(); i++) {
                    GrmgTreeNode propertyNode = (GrmgTreeNode) treeNode.getChildAt(i);
                    GrmgTreeNode peorpertyNameNode = (GrmgTreeNode) propertyNode.getChildAt(0).getChildAt(0);
                    if (newPropertytName.equals(peorpertyNameNode.getUserObject())) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {

                    // Name tag first, as the uniqueness checks expect.
                    GrmgTreeNode propnameTreeNode = new GrmgTreeNode(28, GrmgTreeNode.GRMG_PROP_NAME_STR);
                    propnameTreeNode.add(new GrmgTreeNode(40, newPropertytName));

                    GrmgTreeNode proptypeTreeNode = new GrmgTreeNode(29, GrmgTreeNode.GRMG_PROP_TYPE_STR);
                    proptypeTreeNode.add(new GrmgTreeNode(40, text2.getText()));

                    GrmgTreeNode propvalueTreeNode = new GrmgTreeNode(30, GrmgTreeNode.GRMG_PROP_VALUE_STR);
                    propvalueTreeNode.add(new GrmgTreeNode(40, text3.getText()));

                    GrmgTreeNode property = new GrmgTreeNode(27, GrmgTreeNode.GRMG_PROPERTY_STR);
                    property.add(propnameTreeNode);
                    property.add(proptypeTreeNode);
                    property.add(propvalueTreeNode);

                    treeNode.add(property);

                    // The new property is the last child, so its index is getChildCount() - 1.
                    customizingModel.nodesWereInserted(treeNode, new int[]{treeNode.getChildCount() - 1});

                    saveNeeded = true;

                    return;
                } else {
                    JOptionPane.showMessageDialog(this, "You already have a property with name : " + newPropertytName, "GRMG Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Writes the cached tree of the application selected in the list to the database.
     */
    public void saveCustomizing() {
        String appName = (String) applications.getSelectedValue();
        if (appName == null) {
            return;
        }

        GrmgTreeNode root;
        // A missing entry means the application was never loaded, its load failed, or a refresh or
        // discarded change removed it.
        if ((root = (GrmgTreeNode) customizingsHash.get(appName)) == null) {
            //customizing of this application is not loaded - nothing to save
            return;
        }

        //check if the customizing from GrmgTree is according dtd
        String[] parsedTree = GrmgTreeNode.buildGrmgFile(root, true);
        // buildGrmgFile returns two texts: element 1 is validated and element 0 is what gets
        // saved. When validation fails, the user may still choose to save.
        if (!checkXML(parsedTree, true)) {
            return;
        }

        try {
            managementInterface.saveCustomizing(appName, parsedTree[0]);
            // Cleared only after the remote call returned without an exception; on failure the
            // edits stay marked.
            saveNeeded = false;
        } catch (RemoteException e) {
            //alert for problem saving
            JOptionPane.showMessageDialog(this, "Problem  saving application to DB. \n" + e.getMessage(), "GRMG Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Same as the no-argument save, but for the named application; valueChanged needs it because
     * the list selection has already moved to another application.
     */
    public void saveCustomizing(String appName) {
        GrmgTreeNode root;
        if ((root = (GrmgTreeNode) customizingsHash.get(appName)) == null) {
            //customizing of this application is not loaded - nothing to save
            return;
        }

        //check if the customizing from GrmgTree is according dtd
        String[] parsedTree = GrmgTreeNode.buildGrmgFile(root, true);
        if (!checkXML(parsedTree, true)) {
            return;
        }

        try {
            managementInterface.saveCustomizing(appName, parsedTree[0]);
            saveNeeded = false;
        } catch (RemoteException e) {
            //alert for problem saving
            JOptionPane.showMessageDialog(this, "Problem  saving application to DB. \n" + e.getMessage(), "GRMG Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Reloads the application names and drops every cached tree, discarding unsaved edits without
     * asking.
     */
    private void refreshApplications() {
        String[][] test = null;
        // Cleared without a prompt, since the cache holding the edits is emptied below.
        saveNeeded = false;
        boolean wrongAppGet = false;
        try {
            test = managementInterface.getApplicationsWithGrmgCustomizing();
        } catch (RemoteException e) {
            wrongAppGet = true;
        }
        // The old names are removed even when reading failed, which leaves the list empty.
        appModel.removeAllElements();
        if (test != null) {
            for (int i = 0; i < test[0].length; i++) {
                appModel.addElement(test[0][i]);
            }
        }

        // With the cache empty, every later selection reads its customizing from the database
        // again.
        customizingsHash.clear();
        treeScrollPane.getViewport().removeAll();
        treeScrollPane.getViewport().add(monitorText);
        add.setEnabled(false);
        remove.setEnabled(false);
        edit.setEnabled(false);
        // Save and Upload wait for a new selection, because no tree is shown.
        save.setEnabled(false);
        saveInCCMSAgent.setEnabled(false);
        commentForTag.setText("");
        treeScrollPane.repaint();
        applications.repaint();
        if (wrongAppGet) {
            JOptionPane.showMessageDialog(this, "Problem getting applications names from DB.", "GRMG Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Edits the text of the selected leaf in a modal dialog. It is reached from the Edit button,
     * which is enabled only for type 40 nodes, or from a double click on a leaf.
     */
    private void editTag() {
        GrmgTreeNode treeNode = (GrmgTreeNode) customizingTree.getLastSelectedPathComponent();
        // The parent is the tag node; its type decides both the length cap and whether the value
        // is a name that must be unique.
        GrmgTreeNode parent = (GrmgTreeNode) treeNode.getParent();

        Dimension dim = new Dimension(480, 25);
        JLabel label1 = new JLabel("Enter value for tag " + parent.getUserObject());
        label1.setPreferredSize(dim);
        // Same cap mapping as the add dialogs, keyed by the tag's type code.
        JTextField text1 = new GrmgJTextField(GrmgTreeNode.maxLength(parent.getNodeType()));
        text1.addKeyListener(maxLengthListerner);
        text1.setPreferredSize(dim);
        // Opens showing the current value.
        text1.setText((String) treeNode.getUserObject());

        JPanel panelInput = new JPanel();
        panelInput.setLayout(new GridLayout(2, 1));

        panelInput.add(label1);
        panelInput.add(text1);

        JButton ok = new JButton("OK");
        ok.setPreferredSize(new Dimension(75, 25));
        JPanel panelOK = new JPanel();
        panelOK.setBorder(new EmptyBorder(1, 150, 0, 1));
        panelOK.add(ok);
        JButton cancel = new JButton("Cancel");
        cancel.setPreferredSize(new Dimension(75, 25));
        JPanel panelCancel = new JPanel();
        panelCancel.setBorder(new EmptyBorder(1, 1, 0, 150));
        panelCancel.add(cancel);

        JPanel panelButtons = new JPanel();
        panelButtons.setLayout(new GridLayout(1, 2));
        panelButtons.add(panelOK);
        panelButtons.add(panelCancel);

        JDialog dialog = new JDialog(mainFrame);
        dialog.setModal(true);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(panelInput, BorderLayout.CENTER);
        dialog.getContentPane().add(panelButtons, BorderLayout.SOUTH);
        dialog.setTitle("Edit tag");
        // 110 pixels high for one label and one field.
        dialog.setBounds(getX() + getWidth() / 2 - addDialogLength / 2, getY() + getHeight() / 2, addDialogLength, 110);
        dialog.setResizable(false);

        InnerActionListener listener = new InnerActionListener(dialog);
        ok.addActionListener(listener);
        cancel.addActionListener(listener);

        // Cancel or closing the window returns without changing the node; an accepted OK leaves
        // the loop through break.
        while (true) {
            listener.event = null;
            dialog.show();
            ActionEvent actionEvent = listener.getEvent();
            if (actionEvent == null || actionEvent.getSource().equals(cancel)) {
                return;
            } else {
                dialog.hide();

                //names of scenarios, components and properties must be non-empty and unique among siblings
                if (parent.getNodeType() == 7 || parent.getNodeType() == 19 || parent.getNodeType() == 28) {
                    // Names are checked trimmed.
                    String scenName = text1.getText().trim();
                    if (scenName.length() > 0) {
                        // The tag's parent is the scenario, component or property node, and that
                        // node's parent holds all its siblings.
                        GrmgTreeNode higherParent = (GrmgTreeNode) parent.getParent().getParent();
                        boolean flag = true;
                        for (int i = 0; i < higherParent.getChildCount(); i++) {
                            GrmgTreeNode node = (GrmgTreeNode) higherParent.getChildAt(i);
                            GrmgTreeNode nameNode = (GrmgTreeNode) node.getChildAt(0).getChildAt(0);
                            // The identity test skips the leaf being edited, so keeping the
                            // current name passes; renaming A to A finds only itself and is
                            // accepted.
                            if (nameNode != treeNode && scenName.equals(nameNode.getUserObject())) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            text1.setText(scenName);
                            // This break leaves the dialog loop; the sibling loop has already
                            // finished.
                            break;
                        } else {
                            JOptionPane.showMessageDialog(this, "You already have a node with name : " + scenName, "GRMG Error", JOptionPane.ERROR_MESSAGE);
                            continue;
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, "Enter not empty name for this tag.", "GRMG Error", JOptionPane.ERROR_MESSAGE);
                        continue;
                    }
                } else {
                    // Other tags accept any text, including empty text, without trimming.
                    break;
                }
            }
        }

        // This line is reached only through a break, that is, after an accepted OK. Cancel returns
        // earlier and leaves the node unchanged. A name is stored trimmed, as it was checked.
        treeNode.setUserObject(text1.getText());
        // Tells the model the node's text changed so the row is repainted with the new value.
        customizingModel.nodeChanged(treeNode);
    }

    /**
     * Uploads the cached tree of the selected application to the CCMS agent, with the same lookup
     * and build as saveCustomizing.
     */
    private void saveCustomizingInCCMSAgent() {
        String appName = (String) applications.getSelectedValue();
        if (appName == null) {
            return;
        }

        GrmgTreeNode root;
        if ((root = (GrmgTreeNode) customizingsHash.get(appName)) == null) {
            //customizing of this application is not loaded - nothing to upload
            return;
        }

        //check if the customizing from GrmgTree is according dtd
        String[] parsedTree = GrmgTreeNode.buildGrmgFile(root, true);
        // Passing false means a validation failure blocks the upload instead of offering to go on.
        if (!checkXML(parsedTree, false)) {
            return;
        }

        try {
            managementInterface.saveCustomizingInCCMSAgent(appName, parsedTree[0]);
            // A successful upload also clears the unsaved-changes flag.
            saveNeeded = false;
        } catch (RemoteException e) {
            //alert for problem saving
            JOptionPane.showMessageDialog(this, "Problem saving application in CCMS Agent. \n" + e.getMessage(), "GRMG Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Removes the selected scenario, component or property subtree. Remove is enabled only for
     * type 6, 18 and 27 nodes, which the add dialogs always place under a list node.
     */
    private void removeNode() {
        GrmgTreeNode treeNode = (GrmgTreeNode) customizingTree.getLastSelectedPathComponent();
        GrmgTreeNode parent = (GrmgTreeNode) treeNode.getParent();

        //remove node from tree
        int childIndex = parent.getIndex(treeNode);
        parent.remove(treeNode);
        // The index was read before the removal because the model event needs the position the
        // node had; afterwards getIndex would no longer find it.
        customizingModel.nodesWereRemoved(parent, new int[]{childIndex}, new Object[]{treeNode});
        // The removed node was the selection, so there is nothing left for Remove to act on.
        remove.setEnabled(false);

        commentForTag.setText("");

        this.repaint();

        // Marks the tree so the user is asked to save when switching applications.
        saveNeeded = true;
    }

    /**
     * Checks if the customizing file is correct according dtd file.
     * @param parsedTree - customizing files built from the tree; element 1 is validated
     * @param continueIfParsingError - whether the user may choose to go on if the validation fails
     * @return false if the chack is failed
     */
    private boolean checkXML(String[] parsedTree, boolean continueIfParsingError) {
        // Stays false on every path except a full parse or a YES answer in the dialog below.
        boolean isCheckSuccess = false;
        //create parser for this customizing
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Whitespace between elements is dropped, as the DTD allows when validating.
        factory.setIgnoringElementContentWhitespace(true);
        // Validation checks the text against the DTD it declares, and every problem is reported to
        // the error handler below.
        factory.setValidating(true);
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Warnings are ignored; errors and fatal errors are rethrown, so parse stops at the
            // first problem with a SAXException caught below.
            builder.setErrorHandler(new ErrorHandler() {
                public void warning(SAXParseException e) {
                }

                public void error(SAXParseException e) throws SAXException {
                    throw e;
                }

                public void fatalError(SAXParseException e) throws SAXException {
                    throw e;
                }
            });
            // The bytes are UTF-8, as the XML declaration of the built file says.
            builder.parse(new ByteArrayInputStream(parsedTree[1].getBytes("UTF-8")));

            //parse scussesfull - return true;
            isCheckSuccess = true;
            // Reached only when the whole document parsed and validated without an error.
            return isCheckSuccess;

            //alert if customizing is not correct
        } catch (ParserConfigurationException e) {
            // A parser that can't be configured gives false, with no option to go on.
            JOptionPane.showMessageDialog(this, "Problems with parser.", "GRMG Error", JOptionPane.ERROR_MESSAGE);
            return isCheckSuccess;
        } catch (IOException e) {
            // Covers failures reading the byte stream, and getBytes if UTF-8 were unsupported; the
            // result is false.
            JOptionPane.showMessageDialog(this, "Problems with parser.", "GRMG Error", JOptionPane.ERROR_MESSAGE);
            return isCheckSuccess;
        } catch (SAXException e) {
            // The validation failure is traced before the user is asked anything.
            location.traceThrowableT(500, "checkXML()", e);
            // Only a validation failure can be overridden, and only when the caller allows it.
            if (continueIfParsingError) {
                int response = JOptionPane.showOptionDialog(this, "Customizing is not correct. Look at the dtd file for GRMG. Do you like to continue anyway?", "GRMG Error", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);
                // Only YES gives true; NO or closing the dialog keeps false.
                if (response == JOptionPane.YES_OPTION) {
                    isCheckSuccess = true;
                }
            } else {
                JOptionPane.showMessageDialog(this, "Customizing is not correct. Look at the dtd file for GRMG.", "GRMG Error", JOptionPane.ERROR_MESSAGE);
            }
            return isCheckSuccess;
        }
    }


    /**
     * Shared by every field of the add and edit dialogs. After each key release it cuts a
     * GrmgJTextField to its maxLength; with a limit of 10 and 12 characters typed, the first 10
     * are kept.
     */
    class MaxLengthActionListner implements KeyListener {

        public MaxLengthActionListner() {}

        public void keyPressed(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
            // Key events from other components fail the cast and are ignored.
            try {
                GrmgJTextField textField = (GrmgJTextField) e.getSource();
                if (textField.getText().length() > textField.maxLength) {
                    textField.setText(textField.getText().substring(0, textField.maxLength));
                }
            } catch (ClassCastException ex) {
            }
        }

        public void keyTyped(KeyEvent e) {
        }
    }


    /**
     * Links a modal dialog to its OK and Cancel buttons: the first press is stored and the dialog
     * disposed, which makes the blocking show() return, after which the caller reads getEvent().
     */
    class InnerActionListener implements ActionListener {

        /**
         * Null until a button is pressed; the dialog loops set it back to null before each show.
         */
        protected ActionEvent event;
        protected JDialog dialog;

        public InnerActionListener(JDialog dialog) {
            this.dialog = dialog;
        }

        public void actionPerformed(ActionEvent event) {
            this.event = event;
            // Disposing, not merely hiding, ends the modal show() call in the waiting method.
            dialog.dispose();
        }

        public ActionEvent getEvent() {
            return event;
        }
    }

}
