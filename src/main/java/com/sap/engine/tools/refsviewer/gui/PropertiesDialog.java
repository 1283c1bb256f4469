/*
 * Shows a modal dialog in which the user picks file mode or DB mode and edits the settings for
 * that mode, which are kept in rdb.properties. The constructor loads the file into
 * systemProperties, and initView fills six text fields from it, using a default for each missing
 * key. All fields start read-only until a mode radio unlocks the ones that mode uses. OK requires
 * a chosen mode. It then copies every field back into the properties, passes them to
 * PersistancePropertyFactory, asks the owner frame to draw its classloaders panel with an
 * ApplicationMode, writes the file and hides the dialog. Cancel and the close button only hide it.
 */
package com.sap.engine.tools.refsviewer.gui;

import com.sap.engine.tools.refsviewer.core.container.ApplicationMode;
import com.sap.engine.tools.refsviewer.core.container.PersistancePropertyFactory;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Listens to its own radios, text fields, buttons and window, so all behaviour runs through
 * actionPerformed and windowClosing.
 */
public class PropertiesDialog extends JDialog implements WindowListener, ActionListener {

    /**
     * Used both as a radio label and as that radio's action command; actionPerformed matches on
     * the same constant, so the two stay in step if the text changes.
     */
    private static final String OFFLINE_FILE_MODE_STRING = "File mode";
    private static final String OFFLINE_DB_MODE_STRING = "DB mode - RECOMMENDABLE";
    /**
     * Serves as both the OK button's label and its command; Cancel's label is written separately.
     */
    private static final String OK_ACTION = "OK";
    private static final String CANCEL_ACTION = "CANCEL";

    // Text fields and radios
    private JTextField dirToCluster = null;
    private JTextField rdbmsUrl = null;
    private JTextField rdbmsDriver = null;
    private JTextField rdbmsUser = null;
    private JTextField rdbmsPassword = null;
    private JTextField tempDir = null;
    /**
     * Grouped in initView so at most one can be selected. Neither starts selected, which is the
     * case isSelectedItem rejects before OK proceeds.
     */
    private JRadioButton offlineFileMode = null;
    private JRadioButton offlineDBMode = null;

    //Labels

    private static final String DIR_TO_CLUSTER_LABEL = "Directory to cluster elements(servers & dispatchers) : ";
    private static final String RDBMS_URL_LABEL = "Rdbms url : ";
    private static final String RDBMS_DRIVER_LABEL = "Rdbms driver : ";
    private static final String RDBMS_USER_LABEL = "Rdbms user : ";
    private static final String RDBMS_PASSWORD_LABEL = "Rdbms password : ";
    private static final String TEMP_DIR_LABEL = "Temp directory for jars from DB : ";

    /**
     * Relative path, resolved against the JVM working directory; the same File object is used both
     * to load and to store.
     */
    private static final String PATH_TO_SYSTEM_PROPERTIES = "./rdb.properties";
    private File fileSystemProperties = new File(PATH_TO_SYSTEM_PROPERTIES);
    /**
     * Null until loadConstantsFromPropertiesFile fills it. It then holds every key read from the
     * file, so keys this dialog does not show are written back unchanged on OK.
     */
    private Properties systemProperties = null;

    /**
     * Cast from the constructor argument, so the owner must be a ClassloaderMonitorFrame or
     * construction throws ClassCastException; OK calls drawClassloadersPanel on it.
     */
    private ClassloaderMonitorFrame ownerFrame = null;

    /**
     * Constructor
     * @param ownerFrame
     */
    public PropertiesDialog(JFrame ownerFrame) {
        // Modal: showing the dialog blocks the caller until OK, Cancel or the close button hides
        // it.
        super(ownerFrame, true);
        this.ownerFrame = (ClassloaderMonitorFrame)ownerFrame;
        setTitle("Choose a mode ...");
        // Must run before initView, which reads systemProperties and would throw
        // NullPointerException if it were still null.
        this.loadConstantsFromPropertiesFile();
        this.initView();
    }

    /**
     * Loads the file at most once per instance. MainMenuBar creates a new instance on each Start,
     * so the file is reread every time the dialog opens.
     */
    private void loadConstantsFromPropertiesFile() {

        if (systemProperties != null) {
            return;
        }

        systemProperties = new Properties();
        FileInputStream fis = null;
        try {
            // A missing or unreadable file leaves systemProperties empty, so every field falls
            // back to its built-in default below. The input stream is closed in finally.
            fis = new FileInputStream(fileSystemProperties);
            systemProperties.load(fis);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void initView() {
        //Create the radio buttons.
        ButtonGroup bg = new ButtonGroup();
        offlineFileMode = new JRadioButton(OFFLINE_FILE_MODE_STRING);
        offlineFileMode.setActionCommand(OFFLINE_FILE_MODE_STRING);
        offlineFileMode.addActionListener(this);
        bg.add(offlineFileMode);

        offlineDBMode = new JRadioButton(OFFLINE_DB_MODE_STRING);
        offlineDBMode.setActionCommand(OFFLINE_DB_MODE_STRING);
        offlineDBMode.addActionListener(this);
        bg.add(offlineDBMode);

        //Create the panel that contains the "left aligned" components.
        JPanel radioPanel = new JPanel();
        // Zero rows means as many rows as needed in a single column, so the two radios stack
        // vertically.
        radioPanel.setLayout(new GridLayout(0, 1));

        radioPanel.add(offlineFileMode);
        radioPanel.add(offlineDBMode);

        JPanel radioPanel1 = new JPanel();
        radioPanel1.setLayout(new BorderLayout());
        radioPanel1.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder("Please select necessary mode"),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        radioPanel1.add(radioPanel, BorderLayout.CENTER);

        // The radios go north, the labelled fields in the centre, and the OK and Cancel buttons
        // south.
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(radioPanel1, BorderLayout.NORTH);


        //////////////////////////////////////
        JPanel textPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        textPanel.setLayout(gridbag);

        // not sure that here is the best place for them
        String dirToClusterString = "";
        String rdbmsUrlString = "";
        String rdbmsDriverString = "";
        String rdbmsUserString = "";
        String rdbmsPasswordString = "";

        //	get properties from prprety file 
        dirToClusterString = systemProperties.getProperty("DIR_TO_CLUSTER", "D:\\develop\\AppServer\\dev\\bin\\cluster");
        // Each getProperty falls back to its built-in default when the key is absent, including
        // when the file could not be read at all.
        rdbmsUrlString = systemProperties.getProperty("rdbms.url", "jdbc:sapdb://localhost/tst");
        rdbmsDriverString = systemProperties.getProperty("rdbms.driverLocation", "C:/Program Files/sapdb/j2ee/sapdbc.jar");
        rdbmsUserString = systemProperties.getProperty("rdbms.user", "test");
        rdbmsPasswordString = systemProperties.getProperty("rdbms.password", "test");
        // Assigns the static PersistancePropertyFactory.tempDirectory while the dialog is being
        // built, before any button is pressed, so the file's value applies even if the user
        // cancels. When TEMP_DIR is absent, the static keeps its current value.
        PersistancePropertyFactory.tempDirectory = systemProperties.getProperty("TEMP_DIR", PersistancePropertyFactory.tempDirectory);

        // Directory to Cluster
        dirToCluster = new JTextField(20);
        dirToCluster.setText(dirToClusterString);
        // All six fields start read-only; choosing a mode radio unlocks the ones that mode uses.
        dirToCluster.setEditable(false);
        // No action command is set, so pressing Enter fires with the field's text as the command.
        // actionPerformed ignores it unless the text equals one of its four command strings.
        dirToCluster.addActionListener(this);
        JLabel textFieldLabelDirToCluster = new JLabel(DIR_TO_CLUSTER_LABEL);
        textFieldLabelDirToCluster.setLabelFor(dirToCluster);

        // Rdbms url 
        rdbmsUrl = new JTextField(20);
        rdbmsUrl.setText(rdbmsUrlString);
        rdbmsUrl.setEditable(false);
        rdbmsUrl.addActionListener(this);
        JLabel textFieldLabelRdbmsUrl = new JLabel(RDBMS_URL_LABEL);
        textFieldLabelRdbmsUrl.setLabelFor(rdbmsUrl);

        // Rdbms driver 
        rdbmsDriver = new JTextField(20);
        rdbmsDriver.setText(rdbmsDriverString);
        rdbmsDriver.setEditable(false);
        rdbmsDriver.addActionListener(this);
        JLabel textFieldLabelRdbmsDriver = new JLabel(RDBMS_DRIVER_LABEL);
        textFieldLabelRdbmsDriver.setLabelFor(rdbmsDriver);

        // Rdbms user 
        rdbmsUser = new JTextField(20);
        rdbmsUser.setText(rdbmsUserString);
        rdbmsUser.setEditable(false);
        rdbmsUser.addActionListener(this);
        JLabel textFieldLabelRdbmsUser = new JLabel(RDBMS_USER_LABEL);
        textFieldLabelRdbmsUser.setLabelFor(rdbmsUser);

        // Rdbms password 
        rdbmsPassword = new JTextField(20);
        rdbmsPassword.setText(rdbmsPasswordString);
        rdbmsPassword.setEditable(false);
        rdbmsPassword.addActionListener(this);
        JLabel textFieldLabelRdbmsPassword = new JLabel(RDBMS_PASSWORD_LABEL);
        textFieldLabelRdbmsPassword.setLabelFor(rdbmsPassword);

        // temp directory  
        tempDir = new JTextField(20);
        // Reads the static assigned above, so the field shows either the file's TEMP_DIR or the
        // static's earlier value.
        tempDir.setText(PersistancePropertyFactory.tempDirectory);
        tempDir.setEditable(false);
        tempDir.addActionListener(this);
        JLabel textFieldLabelTempDir = new JLabel(TEMP_DIR_LABEL);
        textFieldLabelTempDir.setLabelFor(tempDir);

        // Labels and fields are paired by index, so both arrays must list the same six entries in
        // the same order.
        JLabel[] labels = {textFieldLabelDirToCluster, textFieldLabelRdbmsUrl, textFieldLabelRdbmsDriver, textFieldLabelRdbmsUser, textFieldLabelRdbmsPassword, textFieldLabelTempDir};
        JTextField[] textFields = {dirToCluster, rdbmsUrl, rdbmsDriver, rdbmsUser, rdbmsPassword, tempDir};
        addLabelTextRows(labels, textFields, gridbag, textPanel);

        textPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder("System properties"),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        getContentPane().add(textPanel, BorderLayout.CENTER);
        //////////////////////////////////////
        JPanel buttonPanel = new JPanel();

        JButton buttonOK = new JButton(OK_ACTION);
        buttonOK.setActionCommand(OK_ACTION);
        buttonOK.addActionListener(this);
        buttonPanel.add(buttonOK);

        JButton buttonCancel = new JButton("Cancel");
        buttonCancel.setActionCommand(CANCEL_ACTION);
        buttonCancel.addActionListener(this);
        buttonPanel.add(buttonCancel);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Sizing the dialog here lets MainMenuBar position it with setLocationRelativeTo before it
        // calls pack again.
        this.pack();
        this.addWindowListener(this);
    }

    /**
     * This method creates an Image from gif image
     *
     * @param name String
     * @return Image
     */
    protected Image loadImage(String name) {

        // Any failure is caught and returns null, for example a missing resource giving a null URL
        // or content that is not an ImageProducer.
        try {
            URL url = getClass().getResource(name);
            return createImage((ImageProducer) url.getContent());
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Handle button's behavior
     */
    public void actionPerformed(ActionEvent e) {

        String cmd = e.getActionCommand();
        // Switching mode only changes which fields are editable. Their text is kept, and OK saves
        // all six whichever mode is chosen.
        if (cmd.equals(OFFLINE_FILE_MODE_STRING)) {
            dirToCluster.setEditable(true);
            rdbmsUrl.setEditable(false);
            rdbmsDriver.setEditable(false);
            rdbmsUser.setEditable(false);
            rdbmsPassword.setEditable(false);
            tempDir.setEditable(false);

        } else if (cmd.equals(OFFLINE_DB_MODE_STRING)) {
            // DB mode is the inverse: every field except the cluster directory becomes editable.
            dirToCluster.setEditable(false);
            rdbmsUrl.setEditable(true);
            rdbmsDriver.setEditable(true);
            rdbmsUser.setEditable(true);
            rdbmsPassword.setEditable(true);
            tempDir.setEditable(true);
        } else if (cmd.equals(OK_ACTION)) {
            // With no mode chosen, a message is shown and the dialog stays open with nothing
            // saved.
            if (this.isSelectedItem()) {
                notViewWithSave();
            } else {
                JOptionPane.showMessageDialog(this, "Please select one of possible mode !!!", "Select mode ...", JOptionPane.CLOSED_OPTION);
            }

        } else if (cmd.equals(CANCEL_ACTION)) {
            // Hides without writing the file, though the file's TEMP_DIR was already applied to
            // PersistancePropertyFactory when the dialog was built.
            notViewWithOutSave();
        }
    }

    // WindowListener's imlementation (for setVisible(false)
    // instead of System.exit(clProperty.EXIT_ACTION)

    public void windowOpened(WindowEvent e) {
    }

    /**
     * Closing from the title bar only hides the dialog, the same as Cancel; nothing is saved.
     */
    public void windowClosing(WindowEvent e) {
        this.setVisible(false);
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    /* Used by initView. */
    private void addLabelTextRows(JLabel[] labels, JTextField[] textFields, GridBagLayout gridbag, Container container) {
        // One constraints object is reused for every cell. setConstraints stores a copy, so later
        // changes to c do not alter components already added.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.EAST;
        // The loop bound comes from labels alone, so a textFields array shorter than labels throws
        // ArrayIndexOutOfBoundsException.
        int numLabels = labels.length;

        for (int i = 0; i < numLabels; i++) {
            // RELATIVE makes the label the next-to-last cell and REMAINDER ends the row, so each
            // label and field pair forms one row. The label stays at its preferred size, anchored
            // east.
            c.gridwidth = GridBagConstraints.RELATIVE; //next-to-last
            c.fill = GridBagConstraints.NONE;      //reset to default
            c.weightx = 0.0;                    //reset to default
            gridbag.setConstraints(labels[i], c);
            container.add(labels[i]);

            // weightx 1.0 with horizontal fill gives the field all extra width. fill and weightx
            // are reset for the label at the top of each iteration.
            c.gridwidth = GridBagConstraints.REMAINDER; //end row
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1.0;
            gridbag.setConstraints(textFields[i], c);
            container.add(textFields[i]);
        }
    }

    /**
     * Hide window, after "OK" button pressed
     */
    public void notViewWithSave() {

        // Steps run in order: update the properties, hand them to PersistancePropertyFactory,
        // redraw the owner frame, then write the file. An IOException from opening or writing the
        // file shows an error, but only after the panel has already been drawn.
        try {
            // Each key is copied from its field whatever the selected mode, including fields left
            // read-only.
            systemProperties.setProperty("DIR_TO_CLUSTER", this.getDirectoryToClusterFiles());
            systemProperties.setProperty("rdbms.url", this.getRdbmsUrl());
            systemProperties.setProperty("rdbms.driverLocation", this.getRdbmsDriver());
            systemProperties.setProperty("rdbms.user", this.getRdbmsUser());
            systemProperties.setProperty("rdbms.password", this.getRdbmsPassword());
            systemProperties.setProperty("TEMP_DIR", this.getTempDir());

            PersistancePropertyFactory.setSystemProperties(systemProperties);

            //after type of location is selected and datacontainer is ready => construct gui
            ApplicationMode am = new ApplicationMode(true, true);

            // File mode leaves ApplicationMode as constructed with (true, true); DB mode sets
            // fileMode to false and offLine to true.
            if (this.offlineDBMode.isSelected()) {
                am.fileMode = false;
                am.offLine = true;
            }

            this.ownerFrame.drawClassloadersPanel(am);


            // Creates or truncates the file, then writes every key held in systemProperties.
            FileOutputStream fos = new FileOutputStream(this.fileSystemProperties);
            try {
                systemProperties.store(fos, "");
            } finally {
                // The stream is closed even if store throws.
                fos.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Settings could not be saved to " + PATH_TO_SYSTEM_PROPERTIES, "Save settings ...", JOptionPane.ERROR_MESSAGE);
        }

        // Reached both on success and after the error message, so the dialog hides in either case.
        this.setVisible(false);
    }

    /**
     * Hide window, after "CANCEL" button pressed
     */
    private void notViewWithOutSave() {
        this.setVisible(false);
    }

    /**
     * Returns directory to cluster files
     */
    public String getDirectoryToClusterFiles() {
        // Returns the current text whether or not the field is editable; notViewWithSave uses
        // these getters to fill each key.
        return this.dirToCluster.getText();
    }

    /**
     * Returns url to rdbms
     */
    public String getRdbmsUrl() {
        return this.rdbmsUrl.getText();
    }

    /**
     * Returns driver to rdbms
     */
    public String getRdbmsDriver() {
        return this.rdbmsDriver.getText();
    }

    /**
     * Returns user for rdbms
     */
    public String getRdbmsUser() {
        return this.rdbmsUser.getText();
    }

    /**
     * Returns password for rdbms
     */
    public String getRdbmsPassword() {
        return this.rdbmsPassword.getText();
    }

    /**
     * Returns temp directory
     */
    public String getTempDir() {
        return this.tempDir.getText();
    }

    /**
     * Returns true, if one of radio buttons is selected if not false
     */
    private boolean isSelectedItem() {
        // False only until the user picks a radio. Clicking a selected radio in a ButtonGroup does
        // not clear it, so once this is true it stays true.
        if ((this.offlineFileMode.isSelected() || this.offlineDBMode.isSelected())) {
            return true;
        }

        return false;
    }
}
