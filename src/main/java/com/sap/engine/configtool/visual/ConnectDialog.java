/*
 * A dialog for entering database connection settings, either as secure store file locations or as
 * a direct login with URL, driver class, user and password, plus a shared panel below the tabs for
 * driver files and pool sizes. Every button routes through actionPerformed by its action command.
 * Connect sets a result flag and hides the dialog, which lets showDialog return that flag.
 * Settings can be loaded from and saved to a properties file. getDBProperties assembles the final
 * Properties through Util from whichever tab is selected, and several getters and setters depend
 * on that selected tab index.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.lib.Util;
import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.CScrollField;
import com.sap.engine.configtool.log.Logger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * This class represents the dialog for connecting to database either from the
 * login window or from the main menu.
 */
public class ConnectDialog extends CEscapeDialog implements ActionListener {

  /**
   * Preferred size given to each text and scroll field so the columns line up; 350 is only a
   * preference, because HORIZONTAL fill can stretch the fields in their GridBag cells.
   */
  private static final Dimension PREFFERED_SIZE;

  static {
    PREFFERED_SIZE = new Dimension(350, 21);
  }

  
  /**
   * actionPerformed compares these with equals, so a button whose command is not one of them is
   * ignored.
   */
  private static final String CONNECT_CMD = "CONNECT_CMD";
  private static final String LOAD_CMD = "LOAD_CMD";
  private static final String SAVE_CMD = "SAVE_CMD";
  private static final String SELECTS_CMD = "SELECTS_CMD";
  private static final String SELECTI_CMD = "SELECTI_CMD";
  private static final String SELECTD_CMD = "SELECTD_CMD";


  /**
   * Secure store tab fields. The getters return trimmed text, and the setters store text as given.
   */
  private JTextField ssFile_tf, ssKey_tf,ssSystemName_tf, ssLib_tf,ssRdbmsConnection_tf;
  /**
   * Pool size fields on the shared panel, with minimum 0 and defaults 1 and 5.
   */
  private CScrollField initialConnsField, maxConnsField;    
  /**
   * driverLocationField is on the shared panel; url, name and user are on the direct login tab.
   */
  private JTextField driverLocationField, urlField, nameField, userField;
  private JPasswordField passwordField;
  /**
   * The IAIK file list on the direct login tab. Its content joins the driver location only while
   * that tab is selected.
   */
  private JTextField iaikField;
  /**
   * Button to connect to DB.
   */
  private JButton connectButton;

  /**
   * Index 0 is the secure store tab and index 1 is direct login, fixed by the addTab order in the
   * constructor; getDBProperties, getDbDriverLocation and setDbUser rely on these indexes.
   */
  private JTabbedPane tab = new JTabbedPane();

  /**
   * Dialog result flag     
   */
  private boolean modalResult;


  /**
   * Creates connect dialog.
   * @param frame  parent frame
   */

  public ConnectDialog(Frame frame) {
    // Passes true as the modal flag. showDialog reads modalResult right after setVisible(true), so
    // it depends on that call blocking until the dialog is hidden.
    super(frame, "Connect", true);

    tab.getAccessibleContext().setAccessibleName("Connection type tabbed pane");
    tab.addTab("Via Secure Store", initSecStorePanel());
    tab.addTab("Via Direct Login", initLoginPanel());

    getContentPane().setLayout(new BorderLayout());             
    getContentPane().add(tab, BorderLayout.NORTH);
    // The driver location and pool size panel sits outside the tabs, so both connection types
    // share it.
    getContentPane().add(initRdbmsPanel(), BorderLayout.CENTER);
    getContentPane().add(initDownButtonsPanel(), BorderLayout.SOUTH);

    // pack sizes the dialog from the preferred sizes of all panels. It therefore has to follow
    // every add and come before positioning.
    pack();
    setLocationRelativeTo(frame);        
  }

  /**
   * Initialize down buttons panel.
   * @return result  composed panel
   */
  private JPanel initDownButtonsPanel() {    
    JPanel result = new JPanel();
    result.setLayout(new FlowLayout());

    // Kept in a field because performEnterAction clicks it.
    connectButton = new JButton("Connect to DB");
    connectButton.setActionCommand(CONNECT_CMD);
    connectButton.addActionListener(this);
    connectButton.setMnemonic('c');
    result.add(connectButton);

    JButton loadButton = new JButton("Load Connection Settings");
    loadButton.setActionCommand(LOAD_CMD);
    loadButton.addActionListener(this);
    loadButton.setMnemonic('l');
    result.add(loadButton);

    JButton saveButton = new JButton("Save Connection As");
    saveButton.setActionCommand(SAVE_CMD);
    saveButton.addActionListener(this);
    saveButton.setMnemonic('s');
    result.add(saveButton);            

    return result;
  }

  //Create sec store panel

  /**
	 * Initialize secure store panel.
	 * 
	 * @return result composed panel
	 */
  private JPanel initSecStorePanel(){    
    // A running row counter places labels in column 0 with no horizontal weight and fields in
    // column 1 with weightx 1, so only the fields take extra width. The folder button occupies row
    // 0 on its own.
    JPanel result = new JPanel();
    result.setLayout(new GridBagLayout());
    int row = 0;

    JButton selectSecButton = new JButton("Select Security Folder");
    selectSecButton.addActionListener(this);
    selectSecButton.setMnemonic('f');
    selectSecButton.setActionCommand(SELECTS_CMD);
    result.add(selectSecButton, new GridBagConstraints(0, row, 1, 1, 0, 0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(5, 5, 5, 0), 0, 0));

    JLabel label = new JLabel("Secure Store File:");
    row++;
    result.add(label, new GridBagConstraints(0, row, 1, 1, 0, 0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(5, 5, 5, 0), 0, 0));

    ssFile_tf = new JTextField();
    ssFile_tf.setPreferredSize(PREFFERED_SIZE);
    result.add(ssFile_tf, new GridBagConstraints(1, row, 1, 1, 1, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 5, 5, 5), 0, 0));

    JLabel label1 = new JLabel("Secure Store Key File:");
    row++;
    result.add(label1, new GridBagConstraints(0, row, 1, 1, 0, 0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(5, 5, 5, 0), 0, 0));

    ssKey_tf = new JTextField();
    ssKey_tf.setPreferredSize(PREFFERED_SIZE);
    result.add(ssKey_tf, new GridBagConstraints(1, row, 1, 1, 1, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 5, 5, 5), 0, 0));

    JLabel label2 = new JLabel("System Name:");
    row++;
    result.add(label2, new GridBagConstraints(0, row, 1, 1, 0, 0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(5, 5, 5, 0), 0, 0));

    ssSystemName_tf = new JTextField();
    ssSystemName_tf.setPreferredSize(PREFFERED_SIZE);
    result.add(ssSystemName_tf, new GridBagConstraints(1, row, 1, 1, 1, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 5, 5, 5), 0, 0));

    JLabel label3 = new JLabel("Secure Store Lib:");
    row++;
    result.add(label3, new GridBagConstraints(0, row, 1, 1, 0, 0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(5, 5, 5, 0), 0, 0));

    ssLib_tf = new JTextField();
    ssLib_tf.setPreferredSize(PREFFERED_SIZE);
    result.add(ssLib_tf, new GridBagConstraints(1, row, 1, 1, 1, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 5, 5, 5), 0, 0));

    // System name and Rdbms connections are not filled by the folder chooser; they are set only by
    // typing or by loadConnection.
    JLabel label4 = new JLabel("Rdbms connections:");
    row++;
    result.add(label4, new GridBagConstraints(0, row, 1, 1, 0, 0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE,
                    new Insets(5, 5, 5, 0), 0, 0));
    
    ssRdbmsConnection_tf = new JTextField();
    ssRdbmsConnection_tf.setPreferredSize(PREFFERED_SIZE);
    result.add(ssRdbmsConnection_tf, new GridBagConstraints(1, row, 1, 1, 1, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(5, 5, 5, 5), 0, 0));        

    return result;
  }

  /**
   * Initialize rdbms panel.
   * @return result  composed panel
   */
  private JPanel initRdbmsPanel(){

    // Three rows: the driver location with its browse button, then the initial and maximum pool
    // sizes, each spanning columns 1 and 2.
    JPanel result = new JPanel();
    result.setLayout(new GridBagLayout());
    result.add(new JLabel("Rdbms driverLocation:"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    driverLocationField = new JTextField();
    driverLocationField.setPreferredSize(PREFFERED_SIZE);
    result.add(driverLocationField, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    // This button appends the chosen files to the field instead of replacing its text.
    JButton selectDriverButton = new JButton("...");
    selectDriverButton.setPreferredSize(new Dimension(20, 20));
    selectDriverButton.addActionListener(this);
    selectDriverButton.setActionCommand(SELECTD_CMD);
    result.add(selectDriverButton, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    JLabel initialConnsLabel = new JLabel("Rdbms initial connections:");
    result.add(initialConnsLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));

    initialConnsField = new CScrollField();
    initialConnsField.setPreferredSize(PREFFERED_SIZE);
    initialConnsField.setMinimumValue(0);
    // Default 1 matches the fallback loadConnection uses when the property is missing.
    initialConnsField.setValue(1);
    initialConnsLabel.setLabelFor(initialConnsField);
    result.add(initialConnsField, new GridBagConstraints(1, 1, 2, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    JLabel maxConnLabel = new JLabel("Rdbms max connections:");
    result.add(maxConnLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));

    maxConnsField = new CScrollField();
    maxConnsField.setPreferredSize(PREFFERED_SIZE);
    maxConnsField.setMinimumValue(0);
    // Default 5 matches the loadConnection fallback for rdbms.maximum_connections.
    maxConnsField.setValue(5);
    maxConnLabel.setLabelFor(maxConnsField);
    result.add(maxConnsField, new GridBagConstraints(1, 2, 2, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    // An empty panel in row 3 with weighty 1 and BOTH fill absorbs extra height, keeping the rows
    // above at the top.
    result.add(new JPanel(), new GridBagConstraints(0, 3, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));

    return result;
  }

  /**
   * Initialize direct login panel.
   * @return result  composed panel
   */
  private JPanel initLoginPanel(){
    // Fields span columns 1 and 2 with gridwidth 2. The IAIK field is the exception: it leaves
    // column 2 for its browse button.
    JPanel result = new JPanel();
    result.setLayout(new GridBagLayout());
    result.add(new JLabel("Rdbms url:"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    urlField = new JTextField();
    urlField.setPreferredSize(PREFFERED_SIZE);
    result.add(urlField, new GridBagConstraints(1, 0, 2, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    result.add(new JLabel("Driver name:"), new GridBagConstraints(0, 1, 1, 1, 0, 0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 0), 0, 0));
    nameField = new JTextField();
    nameField.setPreferredSize(PREFFERED_SIZE);
    nameField.setToolTipText("The name of the main class of the driver.");
    result.add(nameField, new GridBagConstraints(1, 1, 2, 1, 1, 0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0));

    result.add(new JLabel("Rdbms user:"), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    userField = new JTextField();
    userField.setPreferredSize(PREFFERED_SIZE);
    userField.setToolTipText("Default rdbms user is SAPxxxDB (case sensitive) where xxx is the instance name.");
    result.add(userField, new GridBagConstraints(1, 2, 2, 1, 1, 0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0));

    result.add(new JLabel("Rdbms password:"), new GridBagConstraints(0, 3, 1, 1, 0, 0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 0), 0, 0));
    // The password is read only in getDBProperties, as a String built from the char array.
    // loadConnection never sets it.
    passwordField = new JPasswordField();
    passwordField.setPreferredSize(PREFFERED_SIZE);
    result.add(passwordField, new GridBagConstraints(1, 3, 2, 1, 1, 0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0));

    result.add(new JLabel("IAIK library:"), new GridBagConstraints(0, 4, 1, 1, 0, 0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(5, 5, 5, 0), 0, 0));
    iaikField = new JTextField();
    iaikField.setPreferredSize(PREFFERED_SIZE);
    result.add(iaikField, new GridBagConstraints(1, 4, 1, 1, 1, 0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0));

    JButton selectIAIKButton = new JButton("...");
    selectIAIKButton.setPreferredSize(new Dimension(20, 20));
    selectIAIKButton.addActionListener(this);
    selectIAIKButton.setActionCommand(SELECTI_CMD);
    result.add(selectIAIKButton, new GridBagConstraints(2, 4, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    return result;
  }


  /**
   * Action for DIALOG_ENTER pressed.
   * @param e  KeyEvent
   */
  @Override
  protected void performEnterAction(KeyEvent e) {
    // Enter acts like a Connect click and goes through actionPerformed, so modalResult is set the
    // same way.
    connectButton.doClick();
  }


  /**
   * Handle button click.
   * @param e  ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    // A command matching none of the constants falls through with no effect.
    String cmd = e.getActionCommand();
    if (CONNECT_CMD.equals(cmd)) {
      // The flag must be set before hiding, because hiding lets showDialog return and read it.
      modalResult = true;
      setVisible(false);
    } else if (SELECTS_CMD.equals(cmd)) {
      loadSecurityFolder();
    } else if (SELECTD_CMD.equals(cmd)) {
      loadDriverLocation();
    } else if (SELECTI_CMD.equals(cmd)) {
      loadIAIKFiles();
    } else if (LOAD_CMD.equals(cmd)) {
      loadConnection();
    } else if (SAVE_CMD.equals(cmd)) {
      saveConnection();
    }
  }

  /**
   * Load security folder.
   */
  private void loadSecurityFolder(){
    JOptionPane.showMessageDialog(this, "Security Folder is usualy placed in\n"+
      "'/usr/sap/<system name>/SYS/global/security'\nIt contains subfolders 'data' with secure store connection info\n"+
      "and 'lib' with decrypting libraries.\nIt is possible to use a copy of this folder for remote login.",
                        "Security Folder Info", JOptionPane.INFORMATION_MESSAGE);
    JFileChooser loadingDialog = new JFileChooser(".");
    loadingDialog.setDialogTitle("Select Security Folder");
    loadingDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		loadingDialog.setMultiSelectionEnabled(false);
		loadingDialog.showOpenDialog(this);
		// From the chosen folder's canonical path, three paths are built with '/' separators. For
		// example, /x/security gives /x/security/data/SecStore.properties,
		// /x/security/data/SecStore.key and /x/security/lib. If the canonical path fails, the
		// failure is only logged and the fields stay as they were.
		File selectedFolder = loadingDialog.getSelectedFile();
    if (selectedFolder != null) {
      try {
        String name = selectedFolder.getCanonicalPath();
        ssFile_tf.setText(name+"/data/SecStore.properties");
        ssKey_tf.setText(name+"/data/SecStore.key");
        ssLib_tf.setText(name+"/lib");
      } catch (IOException ioe) {
        Logger.logWarning("Can not get cannocical path","ASJ.cft.000230", ioe);
      }
    }
  } 

  /**
   * Load driver files.
   */
  private void loadDriverLocation() {
    JFileChooser loadingDialog = new JFileChooser(".");
    loadingDialog.setDialogTitle("Select RDBMS Driver Files");
	  loadingDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		loadingDialog.setMultiSelectionEnabled(true);
	  loadingDialog.showOpenDialog(this);
		// Each file's canonical path is appended to the trimmed field text after a ';'. With an
		// empty field and files a.jar and b.jar in /p, the result is ";/p/a.jar;/p/b.jar". A file
		// whose canonical path fails is logged and skipped, and the remaining files are still
		// added.
		File[] selectedFiles = loadingDialog.getSelectedFiles();
    if (selectedFiles != null) {
      for (File file : selectedFiles) {
        try {
          String name = file.getCanonicalPath();
          driverLocationField.setText(driverLocationField.getText().trim()+';'+name);
        } catch (IOException e) {
          Logger.logWarning("Can not get cannocical path", "ASJ.cft.000231", e);
        }
			}
		}
  }

  /**
   * Load IAIK files.
   */
  private void loadIAIKFiles() {
    JFileChooser loadingDialog = new JFileChooser(".");
    loadingDialog.setDialogTitle("Select IAIK Files");
    loadingDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
    loadingDialog.setMultiSelectionEnabled(true);
    loadingDialog.showOpenDialog(this);
    // The same append scheme as loadDriverLocation, but into iaikField.
    File[] selectedFiles = loadingDialog.getSelectedFiles();
    if (selectedFiles != null) {
      for (File file : selectedFiles) {
        try {
          String name = file.getCanonicalPath();
          iaikField.setText(iaikField.getText().trim() + ';' + name);
        } catch (IOException e) {
          Logger.logWarning("Can not get cannocical path", "ASJ.cft.000232", e);
        }
      }
    }
  }


  /**
   * Reads a properties file and fills every field except the password. Missing keys give empty
   * strings, and the pool sizes fall back to 1 and 5 through Util.getIntegerProperty. Since all
   * setters run only after load succeeds, an open or read error is logged and leaves the fields
   * unchanged.
   */
  private void loadConnection(){
    JFileChooser loadDialog = new JFileChooser(".");
    loadDialog.setDialogTitle("Load DB Connection Settings");
    loadDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
    loadDialog.showOpenDialog(this);
    File selectedFile = loadDialog.getSelectedFile();
    if (selectedFile != null) {
			try {
        Properties props = new Properties();
				FileInputStream in = new FileInputStream(selectedFile);
				props.load(in);
        in.close();
        setSecStoreFile(props.getProperty("secstorefs.secfile", ""));
        setSecStoreKeyFile(props.getProperty("secstorefs.keyfile", ""));
        setSecStoreSystemName(props.getProperty("system.name", ""));
        setSecStoreLib(props.getProperty("secstorefs.lib", ""));
        setRdbmsConnection(props.getProperty("rdbms.connection", ""));
        // setDbDriverLocation splits the stored list into the driver and IAIK fields.
        setDbDriverLocation(props.getProperty("rdbms.driverLocation", ""));
        setDbIC(Util.getIntegerProperty(props, "rdbms.initial_connections", 1));
        setDbMC(Util.getIntegerProperty(props, "rdbms.maximum_connections", 5));
        setDbUrl(props.getProperty("rdbms.url", ""));
        // setDbUser also switches tabs: an empty rdbms.user selects the secure store tab, any
        // other value selects direct login.
        setDbUser(props.getProperty("rdbms.user", ""));
        setDriverName(props.getProperty("rdbms.driver.name", ""));
      } catch (IOException e) {
          Logger.logWarning("Can not get cannocical path", "ASJ.cft.000233", e);
      }
    }
  }
  
  private void saveConnection(){
    JFileChooser saveDialog = new JFileChooser(".");
    saveDialog.setDialogTitle("Save DB Connection Settings");
	  saveDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
	  saveDialog.showSaveDialog(this);
		File selectedFile = saveDialog.getSelectedFile();
    if (selectedFile != null) {
      try {
        // getDBProperties follows the selected tab, so saving from the secure store tab writes the
        // secure store form of the settings.
        Properties connection = getDBProperties();
        // The rdbms.password entry is removed so that it is not written to the file.
        connection.remove("rdbms.password");
        // A new file is written at once; an existing file is overwritten only after Yes in the
        // confirm dialog.
        if (!selectedFile.exists() || JOptionPane.showConfirmDialog(this, "File " + selectedFile.getName() + " already exists.\nDo you want to overwrite it?", "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
          FileOutputStream out = new FileOutputStream(selectedFile);
          connection.store(out, "DB connection settings exported by Config Tool");
          out.close();
          JOptionPane.showMessageDialog(this, "Connetion settings have been saved successfully.");
        }
      } catch (IOException e) {
        // An error opening or writing the file is logged and also shown to the user as an error
        // message.
        Logger.logError("Error storing DB connection settings.", "ASJ.cft.000234", e);
        JOptionPane.showMessageDialog(this, "Error storing DB connection settings.",
                               "Error", JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * Shows dialog and returns false when the dialog is closed by the cross button
   * and true when the dialog is closed by the connect button.
   */
  public boolean showDialog() {
    // Reset so that any close other than Connect returns false, including a later showing after an
    // earlier Connect.
    modalResult = false;
    setVisible(true);
    validate();
    return modalResult;
  }

  /**
   * Return database settings.
   * @return properties with settings
   */
  public Properties getDBProperties() {
    // Index 0 builds the secure store form from the secure store fields plus the shared driver
    // location and pool sizes. Any other index builds the direct login form from driver name, URL,
    // user and password. Both branches call getDbDriverLocation, which itself depends on the
    // selected tab.
    return tab.getSelectedIndex() == 0 ? Util.getDBProperties(getSecStoreFile(), getSecStoreKeyFile(), getSecStoreSystemName(),
        getSecStoreLib(), getRdbmsConnection(),
        getDbDriverLocation(), getDbIC(), getDbMC()) :
        Util.getDBProperties(getDbDriverLocation(), getDriverName(), getDbIC(), getDbMC(),                                      getDbUrl(),getDbUser(),new String(passwordField.getPassword()));
  }


  public String getSecStoreFile() {
    return ssFile_tf.getText().trim();
  }

  public void setSecStoreFile(String ssFileLocation) {
    ssFile_tf.setText(ssFileLocation);
  }

  public String getSecStoreKeyFile() {
    return ssKey_tf.getText().trim();
  }

  public void setSecStoreKeyFile(String ssKeyLocation) {
    ssKey_tf.setText(ssKeyLocation);
  }

  public String getSecStoreSystemName() {
    return ssSystemName_tf.getText().trim();
  }

  public void setSecStoreSystemName(String ssSystemName) {
    ssSystemName_tf.setText(ssSystemName);
  }

  public void setSecStoreLib(String ssLib) {
    ssLib_tf.setText(ssLib);
  }

  public String getSecStoreLib() {
    return ssLib_tf.getText().trim();
  }        

  public void setRdbmsConnection(String rdbmsCon) {
    ssRdbmsConnection_tf.setText(rdbmsCon);
  }

  public String getRdbmsConnection() {
    return ssRdbmsConnection_tf.getText().trim();
  }

  /**
   * Get database initial number of connections.
   * @return value of the text field.
   */
  public int getDbIC() {
    // Returns the scroll field's current integer, initially 1 or the value last loaded.
    return initialConnsField.getValue();
  }

  /**
   * Set database initial number of connections.
   * @param dbIC  value for initial number connections
   */
  public void setDbIC(int dbIC) {
    initialConnsField.setValue(dbIC);
  }

  /**
   * Get database maximum number of connections.
   * @return value of the text field.
   */
  public int getDbMC() {
    return maxConnsField.getValue();
  }


  /**
   * Set database maximum number of connections.
   * @param dbMC  value for maximum number of connections
   */
  public void setDbMC(int dbMC) {
    maxConnsField.setValue(dbMC);
  }

  /**
   * Get database driver location.
   * @return value of the text field.
   */
  public String getDbDriverLocation() {
    // On the secure store tab only the driver field is returned. On direct login the IAIK list is
    // joined after a ';', so "a.jar" and "iaik.jar" give "a.jar;iaik.jar", and an empty IAIK field
    // leaves a trailing ';'.
    return tab.getSelectedIndex() == 0 ? driverLocationField.getText().trim() : 
        driverLocationField.getText().trim()+';'+iaikField.getText().trim();
  }

  /**
   * Set database driver location.
   * @param dbDriverLocation  semicolon separated list of driver files
   */
  public void setDbDriverLocation(String dbDriverLocation) {
    // Tokens containing "iaik" in any case go to the IAIK field and the rest to the driver field,
    // each keeping its order and rejoined with ';'. For example, "a.jar;IAIK_JCE.jar;b.jar" gives
    // driver "a.jar;b.jar" and IAIK "IAIK_JCE.jar". StringTokenizer skips empty tokens, so
    // ";a.jar;;b.jar" yields "a.jar;b.jar".
    StringTokenizer st = new StringTokenizer(dbDriverLocation, ";");
    StringBuffer rdbms = new StringBuffer();
    StringBuffer iaik = new StringBuffer();
    while(st.hasMoreTokens()){
      String s = st.nextToken();
      // Locale.ENGLISH keeps the lowercasing independent of the default locale; under Turkish
      // rules "I" would become a dotless i and miss "iaik".
      if(s.toLowerCase(Locale.ENGLISH).contains("iaik")){
        // The ';' goes only between entries, so neither list starts with a separator.
        if(iaik.length() != 0){
          iaik.append(';');
        }
        iaik.append(s);
      }else{
        if(rdbms.length() != 0){
          rdbms.append(';');
        }
        rdbms.append(s);
      }
    }
    driverLocationField.setText(rdbms.toString());
    iaikField.setText(iaik.toString());
  }

  /**
   * Get database url
   * @return value of database url.
   */
  public String getDbUrl() {
    return urlField.getText().trim();
  }

  /**
   * Set database url.
   * @param dbUrl  database url
   */
  public void setDbUrl(String dbUrl) {
    urlField.setText(dbUrl);
  }        

  /**
   * Get database user.
   * @return value of the database user.
   */
  public String getDbUser() {
    return userField.getText().trim();
  }


  /**
   * Set database user.
   * @param dbUser  database user
   */
  public void setDbUser(String dbUser) {
    // The argument must not be null, since its length is read on the next line to choose the tab.
    userField.setText(dbUser);
    // a given user selects the direct login tab
    tab.setSelectedIndex(dbUser.length() == 0 ? 0 : 1);
  }

  public String getDriverName() {
    return nameField.getText().trim();
  }

  public void setDriverName(String name) {
    nameField.setText(name);
  }
}
