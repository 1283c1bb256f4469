/*
 * Builds an abstract Swing panel with two tabs for viewing and installing licenses, and leaves all
 * behaviour to a subclass. The first tab shows read-only system fields, a product list and two
 * buttons. The second tab splits an installed-licenses list from a panel of license details and
 * two more buttons. Button clicks, list selection and mouse events on the product list all come
 * back to this object's abstract listener methods. The subclass is expected to fill the
 * package-private fields, which start as "N/A". The constructor also prepares one file chooser
 * whose accessory previews the text of the selected file.
 */
package com.sap.engine.services.licensing.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.licensing.LicensingFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 *         Description: This class extends JPanel and implements VisualRuntimeControl
 *                      for settings editing in Visual-Administration.
 */
abstract class LicensingEditorView extends JPanel implements VisualRuntimeControl, ActionListener, ListSelectionListener, MouseListener {

  private static final long serialVersionUID = -1224438146450481688L;
  /**
   * Tag passed as the location to every trace call in this class, so trace entries from this view
   * can be told apart.
   */
  private static final String SUBLOCATION = "gui.LicensingEditorView";

    /**
     * Used as the two tab labels in the constructor; the order in which the tabs are added makes
     * them tab index 0 and 1.
     */
    static final String TAB_TITLE_1 = "General";
    static final String TAB_TITLE_2 = "Installed Licenses";
    /**
     * Each of these four strings is both a button's visible text and its action command, so a
     * subclass can compare ActionEvent.getActionCommand() with them; editing a label here changes
     * the command as well.
     */
    static final String TEMP_LICENSE = "Install subsequent temporary license";
    static final String FILE_LICENSE = "Install license from file";
    static final String DELETE_LICENSE = "Delete License";
    static final String SYSTEMTYPE_CHANGED = "Change System Type";

    /**
     * Main tabbed pane
     */
    JTabbedPane tabbedPane;

    /*********************************************************
     *
     * UI components for tab 1
     *
     ********************************************************/
    javax.swing.JLabel requiredSWproductLabel;
    /**
     * Tab-one fields are created in getSystemInformationPanel as non-editable with a white
     * background, so they look like normal text but cannot be typed into; they stay null until the
     * constructor has run.
     */
    javax.swing.JTextField hardwareIdField;
    javax.swing.JTextField systemIdField;
    javax.swing.JTextField installNoField;
    javax.swing.JTextField systemNoField;
    javax.swing.JTextField releaseField;
    javax.swing.JTextField systemTypeField;
    /**
     * Starts with a single "N/A" entry and has this view registered as its mouse listener, which
     * makes it the only source of calls to the abstract mouse methods.
     */
    javax.swing.JList swProductsListOverview;

    /*********************************************************
     *
     *UI components for tab 2
     *
     ********************************************************/
    javax.swing.JTextField systemField;
    /**
     * Tab-two fields are created in getLicenseInformationPanel and disabled rather than made
     * read-only, so Swing draws them greyed out and they take no focus or text selection.
     */
    javax.swing.JTextField hardwareKeyField;
    javax.swing.JTextField softwareProductField;
    javax.swing.JTextField softwareProductLimitField;
    javax.swing.JTextField beginDateField;
    javax.swing.JTextField expirationDateField;
    javax.swing.JTextField licenseTypeField;
    javax.swing.JTextField installationNumberField;
    javax.swing.JTextField systemNumberField;
    javax.swing.JTextField validityField;

    /**
    * JList showing all installed licenses in the system. 
    */
    javax.swing.JList installedLicensesList;

    /**
     * File/directory chooser and previewer of text files taken by it.
     */
    JFileChooser chooser;
    /**
     * Filled by the chooser's property listener with the contents of whichever file is currently
     * selected.
     */
    JTextArea previewerTextArea;

    /**
     * Constructor.
     */
    LicensingEditorView() {
        // Every trace call in this class is guarded by a level check, so nothing is written when
        // that trace level is off.
        if (LicensingFrame.TRACE.bePath())
            LicensingFrame.TRACE.pathT(SUBLOCATION,"<init>()");

    	// Building tab one also assigns all tab-one fields as a side effect, so those fields are
    	// only usable once this call has returned.
    	JPanel tab1Panel = getSystemInformationPanel();
    	if(LicensingFrame.TRACE.beDebug())
    	    LicensingFrame.TRACE.debugT(SUBLOCATION,"tab1Panel created");

    	// create second tab
    	JPanel tab2Panel = new JPanel(new BorderLayout());
    	// The installed-licenses list goes on the left and the license details on the right; the
    	// true argument turns on continuous layout, so both sides redraw while the divider is
    	// dragged.
    	javax.swing.JSplitPane splitPane = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT, true, getInstalledLicensesPanel(), getLicenseInformationPanel());
        // The double overload places the divider at a fraction of the pane's current size, here a
        // tenth; the resize weight of one half then shares any later change in width equally
        // between the two sides.
        splitPane.setDividerLocation(.1);
        splitPane.setResizeWeight(.5);
        tab2Panel.add(splitPane);
    	if(LicensingFrame.TRACE.beDebug())
    	    LicensingFrame.TRACE.debugT(SUBLOCATION,"tab2Panel created");

        // create tabbed pane
        tabbedPane = new JTabbedPane(JTabbedPane.TOP);
        tabbedPane.add(TAB_TITLE_1, tab1Panel);
        tabbedPane.add(TAB_TITLE_2, tab2Panel);

        // With BorderLayout and CENTER, the tabbed pane takes the whole area of this panel.
        this.setLayout(new BorderLayout());
        this.add(tabbedPane, BorderLayout.CENTER);
    	if(LicensingFrame.TRACE.beDebug())
    	    LicensingFrame.TRACE.debugT(SUBLOCATION,"tabs created");

        // create file chooser and previewer of text files
        chooser = new JFileChooser();
        JPanel previewer = new JPanel();
        // A preferred width of 350 with a height of 0 fixes how wide the previewer is and leaves
        // its height to the chooser's own layout.
        previewer.setPreferredSize(new Dimension(350,0));
        previewer.setBorder(BorderFactory.createEtchedBorder());
        previewer.setLayout(new BorderLayout());

        JLabel label = new JLabel("Text Previewer", JLabel.CENTER);
        label.setBorder(BorderFactory.createEtchedBorder());
        previewer.add(label, BorderLayout.NORTH);

        previewerTextArea = new JTextArea();
        previewer.add(new JScrollPane(previewerTextArea), BorderLayout.CENTER);

        chooser.setAccessory(previewer);
        // The chooser fires this listener for every bound property change, not only for file
        // selection, so the first step filters the events.
        chooser.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                // Every property except the selected file is ignored, so changing directory alone
                // does not touch the previewer.
                if (!e.getPropertyName().equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) return;

                File file = (File)e.getNewValue();
                // A null new value means the selection was cleared; the method then returns early
                // and the previewer keeps the text of the previously selected file.
                if (file == null) return;

                String contentsOfFile = null;
                try {
                    // The whole file is read through LicensingFrame.readLicenseFile and shown as
                    // one string; only an IOException is caught, so any other exception from the
                    // read passes out of the listener.
                    contentsOfFile = new String(LicensingFrame.readLicenseFile(file));
                } catch (IOException ioe) {
                    contentsOfFile = "Could not load file";
                }

                previewerTextArea.setText(contentsOfFile);
                // isShowing() here belongs to this editor view rather than to the chooser, so the
                // text area is only revalidated while the view itself is on screen.
                if (isShowing()) previewerTextArea.revalidate();
            }
        });

        if (LicensingFrame.TRACE.bePath())
            LicensingFrame.TRACE.pathT(SUBLOCATION,"<init>() end");
    }

    /**
     * Creates the tab-one panel: the system overview grid in the center and the file-license and
     * system-type buttons at the bottom, both wired to this view's actionPerformed. It assigns
     * every tab-one field as it goes.
     */
    private JPanel getSystemInformationPanel() {
        if (LicensingFrame.TRACE.bePath())
            LicensingFrame.TRACE.pathT(SUBLOCATION,"getSystemInformationPanel()");

    	JPanel tab1Panel = new JPanel(new BorderLayout());
        // create components for tab panel one
		requiredSWproductLabel = new JLabel();
        // Hardware Key
		JLabel hardwareIdLabel = new JLabel("Hardware Key :");
		hardwareIdField = new JTextField("N/A");
		// Only this field gets a preferred size of 200 by 20; the other value fields in column 1
		// use horizontal fill, so they stretch to the same column width.
		hardwareIdField.setPreferredSize(new Dimension(200, 20));
		hardwareIdField.setEditable(false);
		hardwareIdField.setBackground(Color.white);
		hardwareIdLabel.setLabelFor(hardwareIdField);
		// System ID
		JLabel systemIdLabel = new JLabel("System ID :");
		systemIdField = new JTextField("N/A");
		systemIdField.setEditable(false);
        systemIdField.setBackground(Color.white);
		systemIdLabel.setLabelFor(systemIdField);
		// Install No.
		JLabel installNoLabel = new JLabel("Install No. :");
		installNoField = new JTextField("N/A");
		installNoField.setEditable(false);
        installNoField.setBackground(Color.white);
		installNoLabel.setLabelFor(installNoField);
		// System No.
		JLabel systemNoLabel = new JLabel("System No. :");
		systemNoField = new JTextField("N/A");
		systemNoField.setEditable(false);
        systemNoField.setBackground(Color.white);
		systemNoLabel.setLabelFor(systemNoField);
		// Release
		JLabel releaseLabel = new JLabel("Release :");
		releaseField = new JTextField("N/A");
		releaseField.setEditable(false);
        releaseField.setBackground(Color.white);
		releaseLabel.setLabelFor(releaseField);
		// system type
		JLabel systemTypeLabel = new JLabel("System Type :");
		systemTypeField = new JTextField("N/A");
		systemTypeField.setEditable(false);
        systemTypeField.setBackground(Color.white);
		systemTypeLabel.setLabelFor(systemTypeField);
		//	SW Products Overview
		JLabel swProductsLabel = new JLabel("SW Products :");
 		// A raw Vector is used because JList(Vector) takes its entries as the list's initial data.
 		java.util.Vector swProducts = new java.util.Vector();
		swProducts.add("N/A");
		swProductsListOverview = new JList(swProducts);
        // Mouse events on this list, and on no other component in this class, are sent to the
        // abstract mouse methods.
        swProductsListOverview.addMouseListener(this);
		swProductsLabel.setLabelFor(swProductsListOverview);

        JPanel systemOverviewPanel = new JPanel();
        systemOverviewPanel.setLayout(new GridBagLayout());
        systemOverviewPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "System Overview"));

        // gridy counts rows and is post-incremented only when the value of a row is added, so each
        // label and its value share a row. Trace: the required-product label is row 0, hardware
        // key row 1, system ID 2, install no. 3, system no. 4, release 5, system type 6, SW
        // products 7 and the info label 8.
        int gridy = 0;
        // REMAINDER makes this component span every remaining column of row 0.
        systemOverviewPanel.add(requiredSWproductLabel, new GridBagConstraints(0, gridy++, GridBagConstraints.REMAINDER, 1, 0.0, 
                                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 7, 7, 7), 2, 2));

        // This label uses horizontal fill while the later labels use none; since every weight is
        // 0.0, the grid keeps its preferred size and extra space is not handed to any cell.
        systemOverviewPanel.add(hardwareIdLabel, new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                GridBagConstraints.HORIZONTAL, new Insets(7, 7, 7, 7), 2, 2));
        systemOverviewPanel.add(hardwareIdField, new GridBagConstraints(1, gridy++, GridBagConstraints.REMAINDER, 1, 0.0, 
                                0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));

        systemOverviewPanel.add(systemIdLabel, new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                GridBagConstraints.NONE, new Insets(7, 7, 7, 7), 2, 2));
        systemOverviewPanel.add(systemIdField, new GridBagConstraints(1, gridy++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));

        systemOverviewPanel.add(installNoLabel, new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                GridBagConstraints.NONE, new Insets(7, 7, 7, 7), 2, 2));
        systemOverviewPanel.add(installNoField, new GridBagConstraints(1, gridy++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, 
                                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));

        systemOverviewPanel.add(systemNoLabel, new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                GridBagConstraints.NONE, new Insets(7, 7, 7, 7), 2, 2));
        systemOverviewPanel.add(systemNoField, new GridBagConstraints(1, gridy++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));

        systemOverviewPanel.add(releaseLabel, new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                GridBagConstraints.NONE, new Insets(7, 7, 7, 7), 2, 2));
        systemOverviewPanel.add(releaseField, new GridBagConstraints(1, gridy++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, 
                                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));

        systemOverviewPanel.add(systemTypeLabel, new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                GridBagConstraints.NONE, new Insets(7, 7, 7, 7), 2, 2));
        systemOverviewPanel.add(systemTypeField, new GridBagConstraints(1, gridy++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));

        systemOverviewPanel.add(swProductsLabel, new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                                GridBagConstraints.NONE, new Insets(7, 7, 7, 7), 2, 2));
        // The product list is added with zero internal padding, whereas every other row in this
        // grid pads by 2.
        systemOverviewPanel.add(swProductsListOverview, new GridBagConstraints(1, gridy++, GridBagConstraints.REMAINDER, 1, 
                                0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 
                                0, 0));

        JLabel infoLabel = new JLabel("To get your license key see http://service.vendor.example/licensekey .");
        // The info label spans the full width as the last row of the overview grid, below the
        // product list.
        systemOverviewPanel.add(infoLabel, new GridBagConstraints(0, gridy++, GridBagConstraints.REMAINDER, 1, 0.0, 
                                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 7, 7, 7), 2, 2));

        // The overview grid takes the center of tab one, and the button row added later takes the
        // south edge.
        tab1Panel.add(systemOverviewPanel, BorderLayout.CENTER);

        // create Button panel
        JPanel buttonsPanel = new JPanel();
        // FlowLayout keeps the buttons at their preferred size in one centered row.
        buttonsPanel.setLayout(new FlowLayout());

        // Install license from file
        JButton fileLicenseButton = new JButton(FILE_LICENSE);
        // The action command is set explicitly to the same constant as the label, so a subclass
        // matches clicks on this constant.
        fileLicenseButton.setActionCommand(FILE_LICENSE);
        fileLicenseButton.addActionListener(this);
        buttonsPanel.add(fileLicenseButton);

        // Change system type
        JButton systemTypeButton = new JButton(SYSTEMTYPE_CHANGED);
        // Clicks on this button arrive in actionPerformed with SYSTEMTYPE_CHANGED as the command.
        systemTypeButton.setActionCommand(SYSTEMTYPE_CHANGED);
        systemTypeButton.addActionListener(this);
        buttonsPanel.add(systemTypeButton);

        // add buttons panel
        tab1Panel.add(buttonsPanel, BorderLayout.SOUTH);

        if (LicensingFrame.TRACE.bePath())
            LicensingFrame.TRACE.pathT(SUBLOCATION,"getSystemInformationPanel() end");
    	return tab1Panel;
    }

    /**
     * Creates the right side of tab two: a ten-row grid of disabled license fields with the
     * temporary-license and delete buttons below it. It assigns every tab-two detail field as it
     * goes.
     */
    private JPanel getLicenseInformationPanel() {
        if (LicensingFrame.TRACE.bePath())
            LicensingFrame.TRACE.pathT(SUBLOCATION,"getLicenseInformationPanel()");

    	// create additional components for second tab
		// System
		JLabel systemLabel = new JLabel("System :");
        systemField = new JTextField("N/A");
        // Only this field gets a preferred size of 200 by 20; the others in column 1 fill
        // horizontally to the same width.
        systemField.setPreferredSize(new Dimension(200, 20));
        // Setting the field disabled, unlike the non-editable fields on tab one, gives it the
        // greyed look of inactive controls.
        systemField.setEnabled(false);
		systemLabel.setLabelFor(systemField);

		// Hardware Key
		JLabel hardwareKeyLabel = new JLabel("Hardware Key :");
		hardwareKeyField = new JTextField("N/A");
		hardwareKeyField.setEnabled(false);
		hardwareKeyLabel.setLabelFor(hardwareKeyField);

		// SW Product.
		JLabel softwareProductLabel = new JLabel("SW Product. :");
		softwareProductField = new JTextField("N/A");
		softwareProductField.setEnabled(false);
		softwareProductLabel.setLabelFor(softwareProductField);

		// SW Product Limit
		JLabel softwareProductLimitLabel = new JLabel("SW Product Limit :");
		softwareProductLimitField = new JTextField("N/A");
		softwareProductLimitField.setEnabled(false);
		softwareProductLimitLabel.setLabelFor(softwareProductLimitField);

		// Begin date
		JLabel beginDateLabel = new JLabel("Begin date :");
		beginDateField = new JTextField("N/A");
		beginDateField.setEnabled(false);
		beginDateLabel.setLabelFor(beginDateField);

		// Expiration date
		JLabel expirationDateLabel = new JLabel("Expiration date :");
		expirationDateField = new JTextField("N/A");
		expirationDateField.setEnabled(false);
		expirationDateLabel.setLabelFor(expirationDateField);

		// License Type
		JLabel licenseTypeLabel = new JLabel("License Type :");
		licenseTypeField = new JTextField("N/A");
		licenseTypeField.setEnabled(false);
		licenseTypeLabel.setLabelFor(licenseTypeField);

		JLabel installationNumberLabel = new JLabel("Installation Number :");
		installationNumberField = new JTextField("N/A");
		installationNumberField.setEnabled(false);
		installationNumberLabel.setLabelFor(installationNumberField);

		JLabel systemNumberLabel = new JLabel("System Number :");
		systemNumberField = new JTextField("N/A");
		systemNumberField.setEnabled(false);
		systemNumberLabel.setLabelFor(systemNumberField);

		JLabel validityLabel = new JLabel("Validity :");
		validityField = new JTextField("N/A");
		validityField.setEnabled(false);
		validityLabel.setLabelFor(validityField);

        JPanel propPanel = new JPanel();
        propPanel.setLayout(new GridBagLayout());
        propPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "License Information"));

        // Rows are fixed numbers from 0 to 9 here, not a counter, so a new row inserted in the
        // middle means renumbering every row after it.
        propPanel.add(systemLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                          GridBagConstraints.HORIZONTAL, new Insets(7, 7, 7, 7), 2, 2));
        propPanel.add(systemField, new GridBagConstraints(1, 0, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));

        propPanel.add(hardwareKeyLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, new Insets(7, 7, 7, 7), 2, 2));
        propPanel.add(hardwareKeyField, new GridBagConstraints(1, 1, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));

        propPanel.add(softwareProductLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, new Insets(7, 7, 7, 7), 2, 2));
        propPanel.add(softwareProductField, new GridBagConstraints(1, 2, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));

        propPanel.add(softwareProductLimitLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, new Insets(7, 7, 7, 7), 2, 2));
        propPanel.add(softwareProductLimitField, new GridBagConstraints(1, 3, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));

        propPanel.add(beginDateLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, new Insets(7, 7, 7, 7), 2, 2));
        propPanel.add(beginDateField, new GridBagConstraints(1, 4, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));

        propPanel.add(expirationDateLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, new Insets(7, 7, 7, 7), 2, 2));
        propPanel.add(expirationDateField, new GridBagConstraints(1, 5, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));

        propPanel.add(licenseTypeLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, new Insets(7, 7, 7, 7), 2, 2));
        propPanel.add(licenseTypeField, new GridBagConstraints(1, 6, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));

        propPanel.add(installationNumberLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, new Insets(7, 7, 7, 7), 2, 2));
        propPanel.add(installationNumberField, new GridBagConstraints(1, 7, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));

        propPanel.add(systemNumberLabel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, new Insets(7, 7, 7, 7), 2, 2));
        propPanel.add(systemNumberField, new GridBagConstraints(1, 8, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 2, 2));

        propPanel.add(validityLabel, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                          GridBagConstraints.NONE, new Insets(7, 7, 7, 7), 2, 2));
        // The last row uses zero internal padding instead of 2, just like the last value row on
        // tab one.
        propPanel.add(validityField, new GridBagConstraints(1, 9, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
                          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));
        
        /*********************************************************
         *
         * Button panel for the second tab
         *
         ********************************************************/
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new FlowLayout());

        // Clicks arrive in actionPerformed with TEMP_LICENSE as the command.
        JButton tempLicenseButton = new JButton(TEMP_LICENSE);
        tempLicenseButton.setActionCommand(TEMP_LICENSE);
        tempLicenseButton.addActionListener(this);
        buttonsPanel.add(tempLicenseButton);

        // Clicks arrive in actionPerformed with DELETE_LICENSE as the command; the panel itself
        // does not check which license is selected.
        JButton deleteLicenseButton = new JButton(DELETE_LICENSE);
        deleteLicenseButton.setActionCommand(DELETE_LICENSE);
        deleteLicenseButton.addActionListener(this);
        buttonsPanel.add(deleteLicenseButton);
        
        // The details grid fills the center and the button row sits at the bottom, so the buttons
        // stay visible when the split pane is resized.
        JPanel licenseInformationPanel = new JPanel();
        licenseInformationPanel.setLayout(new BorderLayout());
        licenseInformationPanel.add(propPanel, BorderLayout.CENTER);
        licenseInformationPanel.add(buttonsPanel, BorderLayout.SOUTH);
        if (LicensingFrame.TRACE.bePath())
            LicensingFrame.TRACE.pathT(SUBLOCATION,"getLicenseInformationPanel() end");
    	return licenseInformationPanel;
    }

    /**
     * Creates the left side of tab two, a scrollable list of installed licenses that reports
     * selection changes to this view's valueChanged.
     */
    private JPanel getInstalledLicensesPanel() {
        if (LicensingFrame.TRACE.bePath())
            LicensingFrame.TRACE.pathT(SUBLOCATION,"getInstalledLicensesPanel()");

    	JPanel installedLicensesPanel = new JPanel(new BorderLayout());
        java.util.Vector installedLicenses = new java.util.Vector();
        // Starts with one "N/A" placeholder entry, which the user can select like a real license
        // until a subclass replaces the list data.
        installedLicenses.add("N/A");
        installedLicensesList = new JList(installedLicenses);
        // Single selection means that valueChanged never sees more than one selected license at a
        // time.
        installedLicensesList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        installedLicensesList.addListSelectionListener(this);
        JScrollPane scroll = new JScrollPane(installedLicensesList);
        // The very small preferred size of 20 by 40 lets the split pane squeeze this side; the
        // actual width follows the divider and the resize weight.
        scroll.setPreferredSize(new Dimension(20, 40));
		installedLicensesPanel.add(scroll, BorderLayout.CENTER);
        if (LicensingFrame.TRACE.bePath())
            LicensingFrame.TRACE.pathT(SUBLOCATION,"getInstalledLicensesPanel() end");
        return installedLicensesPanel;
    }

    /**
     * Sets the Manager. The manager is used as a controller.
     *
     * @param taskManager Parent
     */
    public abstract void setTaskManager(EditorViewManager taskManager);
    

    public abstract void freeResources();
    

    /**
     * @param panel
     */
    public abstract void setFrame(Frame panel);
    

    /**
     * To obtain the buttons of the run time, which will be displayed
     * in the run time control mode.
     * 
     * @return The buttons associated with the run time control
     */
    public abstract JButton[] getRuntimeButtons();
    

    /**
     *          This method returns the menu which should be added to the
     *          view menu of the Visual Administrator.
     *
     * @return The menu associated with the run time control
     */
    public abstract JMenu getRuntimeMenu();
    

    /**
     *          Returns the Component to be displayed by the Visual Administrator.
     *
     * @return The component which is shown by this object
     */
    public abstract JComponent getRuntimeControlComponent();
    

    /**
     * @param iface
     */
    public abstract void show(ManagementInterface iface);
    

    /**
     *    Helps the framework to determine if the current run time control understands the environment variable.
     *    An example for such variable is name of application context, name of node and etc.
     * @param envName
     * @param envValue
     * @throws UnsupportedEditorException
     */
    public abstract void setEnvironment(java.lang.String envName, Object envValue) throws UnsupportedEditorException;
    
    /**
     * Receives the commands of all four buttons built in this class, which can be told apart by
     * comparing getActionCommand() with FILE_LICENSE, SYSTEMTYPE_CHANGED, TEMP_LICENSE and
     * DELETE_LICENSE.
     */
    public abstract void actionPerformed(ActionEvent e);
    
    /*****************************************
     * 
     * ListSelectionListener
     * 
     ****************************************/
    public abstract void valueChanged(javax.swing.event.ListSelectionEvent e);
    

    /*****************************************
     * 
     * MouseListener
     * 
     ****************************************/
    public abstract void mouseExited(MouseEvent e);
    

    /**
     * Like every mouse method here, it is called only for events on swProductsListOverview, the
     * only component this view is registered on as a mouse listener.
     */
    public abstract void mouseEntered(MouseEvent e);
    

    /**
     * Called when a mouse button is released over the product overview list.
     */
    public abstract void mouseReleased(MouseEvent e);
    

    /**
     * Called when a mouse button is pressed over the product overview list.
     */
    public abstract void mousePressed(MouseEvent e);
    

    /**
     * Called for a click on the product overview list; the list keeps its default selection
     * behaviour alongside this listener.
     */
    public abstract void mouseClicked(MouseEvent e);
}
