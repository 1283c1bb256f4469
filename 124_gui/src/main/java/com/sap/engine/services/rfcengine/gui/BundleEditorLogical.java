/*
 * Swing controller behind the RFC bundle editor panel: it loads bundle configurations from an
 * RFCRuntimeInterface into the inherited form fields, validates the form before adding or changing
 * a bundle, and starts, stops, removes, exports and imports bundles. Control enters through
 * setRuntime or show, which store the runtime and call updateView; updateView reloads the sorted
 * program-ID list, then sets button states and fills the fields for the current selection. Each
 * action method calls the runtime, then updateView, then restores the selection that updateView
 * reset to the first entry. parseProperties reports its first failed check through the shared
 * errorMessage field, and internalCall stops field updates made by updateProperties from reloading
 * the list.
 */
package com.sap.engine.services.rfcengine.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.rfcengine.BundleConfiguration;
import com.sap.engine.services.rfcengine.RFCRuntimeInterface;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.rmi.RemoteException;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;

public class BundleEditorLogical extends BundleEditorView implements VisualRuntimeControl {
  /**
   * Holds the text of the last error; parseProperties sets it and its callers show it, and the
   * other action methods overwrite it before showing their own dialogs.
   */
  protected String errorMessage = null;
  protected boolean isGlobalRuntime = false;
  protected Frame mainFrame;
  protected RFCRuntimeInterface rfcRuntimeInterface;
  /**
   * Returned to the host by getRuntimeButtons so that only export and import appear outside the
   * panel.
   */
  protected JButton[] runtimeButtons;
  protected EditorViewManager taskManager;

  /**
   * Upper bound for the process count, read from the runtime; while it is still -1, any entered
   * count of 1 or more fails the range check in parseProperties (for example 1 > -1).
   */
  private int maxProcessesProperty = -1;
  /**
   * True only while updateProperties writes fields, so that itemStateChanged skips reloading the
   * list during that time.
   */
  private boolean internalCall = false;
  
  public BundleEditorLogical() {
    super();

    runtimeButtons = new JButton[] {
                       exportButton,
                       importButton
                     };
  }

  /**
   * Dispatches on the action command string; commands that match none of the constants are
   * ignored, and a RemoteException from any action is shown in a dialog.
   */
  public void actionPerformed(ActionEvent evt) {
    String command = evt.getActionCommand();

    try {
      if (command.equals(SET_BUNDLE_PROPS_CMD)) {
        setBundleAction();
      } else if (command.equals(REMOVE_BUNDLE_CMD)) {
        removeBundleAction();
      } else if (command.equals(START_BUNDLE_CMD)) {
        startBundleAction();
      } else if (command.equals(STOP_BUNDLE_CMD)) {
        stopBundleAction();
      } else if (command.equals(EXPORT_BUNDLE_CMD)) {
        exportBundleAction();
      } else if (command.equals(IMPORT_BUNDLE_CMD)) {
        importBundleAction();
      } else if (command.equals(SELECT_SNCLIB_CMD)) {
        selectSncLibAction();
      }
    } catch (RemoteException re) {
      handleException(re);
    }
  }

  public void itemStateChanged(ItemEvent evt) {    
    // Changes caused by updateProperties() must not reload the bundle list
    if ( !internalCall ) {
		  // A failure while reloading is ignored here, so an item change never raises an error
		  // dialog.
		  try {
			  updateBundleList();
		  } catch ( Exception ex ) {			
		  }
	  }
	
    // Runs even for internal changes, so the SNC controls follow the useSnc value that
    // updateProperties has just loaded.
    changeSNCSettings();
  }

  public void freeResources() {
  }

  /**
   * Refreshes the maximum process count and its label each time the host asks for the buttons,
   * then reloads the view only if a bundle is selected.
   */
  public JButton[] getRuntimeButtons() {
	  if ( rfcRuntimeInterface != null ) {
		  maxProcessesProperty = rfcRuntimeInterface.getMaxProcesses();
		  processNumberLabel.setText("Server Count (1.." + maxProcessesProperty + ")");
		  processNumberLabel.repaint();
		  
		  if ( !bundleList.getSelectionModel().isSelectionEmpty() ) {			
			  try {
				  // updateView selects the first entry again, so the current program ID is saved
				  // here and selected again afterwards.
				  String programID = (String)bundleList.getSelectedValue();
				  updateView();
				  bundleList.setSelectedValue(programID, true);
			  } catch ( Exception ex ) {
				  ex.printStackTrace();
			  }
		  }
	  }	 

    return runtimeButtons;
  }

  public JComponent getRuntimeControlComponent() {
    return (JComponent)this;
  }

  public JMenu getRuntimeMenu() {
    return null;
  }

  public void mouseClicked(MouseEvent e) {
    // Only a double click reloads the whole view; single clicks are left to the list selection
    // listener.
    if (e.getClickCount() == 2) {
      try {
        updateView();
      } catch (Exception ex) {
        handleException(ex);
      }
    }
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException {
    // Any other editor tool name is rejected with an exception, so the panel only runs inside that
    // tool.
    if (!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) {
      throw new UnsupportedEditorException("admin_0");
    }
  }

  public void setFrame(Frame frame) {
    mainFrame = frame;
  }

  public void setGlobalRuntime(ManagementInterface serviceRuntimeInterface) {
    // The flag is set before delegating, so setRuntime already runs in global mode.
    isGlobalRuntime = true;

    setRuntime(serviceRuntimeInterface);
  }

  public void setRuntime(ManagementInterface serviceRuntimeInterface) {	  
	  // A null runtime is ignored; a non-null one must implement RFCRuntimeInterface, otherwise
	  // the cast throws ClassCastException.
	  if ( serviceRuntimeInterface != null ) {
		  rfcRuntimeInterface = (RFCRuntimeInterface)serviceRuntimeInterface;
		  renderer.setRFCRuntimeInterface(rfcRuntimeInterface);
		  
		  maxProcessesProperty = rfcRuntimeInterface.getMaxProcesses();
		  processNumberLabel.setText("Server Count (1.." + maxProcessesProperty + ")");
		  processNumberLabel.repaint();
		  updateView();
	  }
	 
  }

  public void setTaskManager(EditorViewManager manager) {
    taskManager = (EditorViewManager)manager;
  }

  public void setUserTree(UserNode root) {
  }

  public void show(ManagementInterface serviceRuntimeInterface) {
    setRuntime(serviceRuntimeInterface);
  }

  /**
   * Replaces the list contents with the sorted program IDs and selects the first entry when there
   * is one, so a bundle is always shown after a reload.
   */
  public void updateBundleList() throws RemoteException {
    String[] list = getAllBundleProgramID();

    bundleList.setListData(list);
    if (list != null && list.length > 0) {
      bundleList.setSelectedIndex(0);
    }
  }

  public void updateButtons() throws RemoteException {
    // With no selection, every per-bundle button is disabled.
    if (bundleList.getSelectionModel().isSelectionEmpty()) {
      startButton.setEnabled(false);
      stopButton.setEnabled(false);
      removeButton.setEnabled(false);
      exportButton.setEnabled(false);
    } else {
      String programId = (String)bundleList.getSelectedValue();
      // The configuration is fetched again on every call, so the button state reflects the
      // runtime's current running state.
      BundleConfiguration config = rfcRuntimeInterface.getConfiguration(programId);

	  if ( config != null ) {
		  boolean started = config.isRunning();

		  // Start and stop are never enabled together; only the one that changes the current state
		  // is enabled.
		  if (started) {
			  startButton.setEnabled(false);
			  stopButton.setEnabled(true);
		  } else {
			  startButton.setEnabled(true);
			  stopButton.setEnabled(false);
		  }
		  
		  removeButton.setEnabled(true);
		  exportButton.setEnabled(true);
	  } else {
		  // A null configuration means the selected ID is no longer known to the runtime; the
		  // buttons keep their previous state and only a dialog is shown.
		  String message = programId + " does't exist any more!\nRemoved by another application!";					
		  JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
	  }
    }
  }

  public void updateProperties() throws RemoteException {
    if (!bundleList.getSelectionModel().isSelectionEmpty()) {
      String programId = (String)bundleList.getSelectedValue();
      BundleConfiguration config = rfcRuntimeInterface.getConfiguration(programId);

	  if ( config != null ) {		  
		  // Set before any setText or setSelected call, because those can fire itemStateChanged,
		  // which would otherwise reload the list in the middle of filling the form.
		  internalCall = true;

		  repositoryDestField.setText(config.getRepositoryDestination());
		  logonClientField.setText(config.getLogonClient());
		  logonUserField.setText(config.getLogonUser());
		  logonPasswordField.setText(config.getLogonPassword());
		  logonLanguageField.setText(config.getLogonLanguage());
		  applicationServerHostField.setText(config.getApplicationServerHost());
		  systemNumberField.setText(config.getSystemNumber());

		  // Switches the form to repository-destination or application-server mode; the handlers
		  // are called directly with a null event.
		  if ( config.useRepDest ) {
			  useDestinationActionPerformed(null);			  
		  } else {
			  useAppServerActionPerformed(null);			  			  
		  }
		  
		  gateWayHostField.setText(config.getGatewayHost());
		  gateWayServerField.setText(config.getGatewayServer());
		  programIdField.setText(config.getProgramId());
		  processNumberField.setText(new Integer(config.getProcessesNumber()).toString());
		  rfcTraceFlag.setSelected(config.getRfcTrace());
		  // The RFC trace flag can only be changed while the bundle is stopped.
		  rfcTraceFlag.setEnabled(!config.isRunning());
		  globalJrfcTraceFlag.setSelected(config.getGlobalJrfcTrace());
		  localFlag.setSelected(config.isLocal());
		  jarmFlag.setSelected(config.getJarm());
		  // Trace levels are used directly as list indices, and parseProperties reads the same
		  // indices back.
		  jcoTraceList.setSelectedIndex(config.getJcoTraceLevel());
		  cpicTraceList.setSelectedIndex(config.getCpicTraceLevel());

		  updateSNCProperties(config);
		  internalCall = false;
	  } else {
		  String message = programId + " does't exist any more!\nRemoved by another application!";					
		  JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);	
	  }
    } else {
      // With nothing selected, the form is cleared for entering a new bundle.
      setMiddlewareControls(false);
    }
  }

  protected void updateSNCProperties(BundleConfiguration config) {
  	authPartnerField.setText(config.getAuthPartner());
    sncNameField.setText(config.getSncName());

    // Maps the stored SNC QOP value to a list index: 1, 2 and 3 map to 0, 1 and 2, 8 maps to 3 and
    // 9 maps to 4; any other value leaves the previous selection in place. parseProperties applies
    // the reverse mapping.
    switch (config.getSncQop()) {
      case 1: {
        sncQOPList.setSelectedIndex(0);
        break;
      }
      case 2: {
        sncQOPList.setSelectedIndex(1);
        break;
      }
      case 3: {
        sncQOPList.setSelectedIndex(2);
        break;
      }
      case 8: {
        sncQOPList.setSelectedIndex(3);
        break;
      }
      case 9: {
        sncQOPList.setSelectedIndex(4);
        break;
      }
    }
    
  	sncLibField.setText(config.getSncLib());
    useSNCCheckButton.setSelected(config.getUseSnc());
  }

  /**
   * Clears the connection, gateway and SNC fields; a true argument makes the logon, application
   * server and gateway fields read-only, while the program ID stays editable either way. The
   * repository destination field is not cleared, and QOP returns to index 0, which parseProperties
   * maps to 1.
   */
  public void setMiddlewareControls(boolean mw) {
    logonClientField.setText("");
    logonUserField.setText("");
    logonPasswordField.setText("");
    logonLanguageField.setText("");
    applicationServerHostField.setText("");
    systemNumberField.setText("");
    gateWayHostField.setText("");
    gateWayServerField.setText("");
    programIdField.setText("");
    processNumberField.setText("");
    programIdField.setEditable(true);
    logonClientField.setEditable(!mw);
    logonUserField.setEditable(!mw);
    logonPasswordField.setEditable(!mw);
    logonLanguageField.setEditable(!mw);
    // Gives the password field the same background and border as the client field, so both look
    // the same in either state.
    logonPasswordField.setBackground(logonClientField.getBackground());
    logonPasswordField.setBorder(logonClientField.getBorder());
    applicationServerHostField.setEditable(!mw);
    systemNumberField.setEditable(!mw);
    gateWayHostField.setEditable(!mw);
    gateWayServerField.setEditable(!mw);
    
    authPartnerField.setText("");
    sncNameField.setText("");
    sncQOPList.setSelectedIndex(0);
    sncLibField.setText("");
    useSNCCheckButton.setSelected(false);
    

    rfcTraceFlag.setSelected(false);
    localFlag.setSelected(false); 
  }

  public void valueChanged(ListSelectionEvent evt) {
    // Intermediate events during a drag are skipped; only the final selection refreshes the
    // buttons and then the fields.
    if (evt.getValueIsAdjusting()) {
      return;
    }

    if (evt == null) {
      updateView();
    } else {
      try {
        updateButtons();
        updateProperties();
      } catch (RemoteException e) {
        handleException(e);
      }
    }
  }

  /**
   * Builds a new configuration only from the form; if validation fails, the message set by
   * parseProperties is shown and the runtime is not called.
   */
  protected void addBundleAction() throws RemoteException {
    BundleConfiguration config = new BundleConfiguration();

    if (parseProperties(config, true)) {
      if (!rfcRuntimeInterface.addBundle(config)) {
        // The running state is recorded on this local object according to whether addBundle
        // succeeded.
        config.setRunningState(false);
        errorMessage = "Error adding bundle, see LOG for details !";
        JOptionPane.showMessageDialog(this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
      } else {
        config.setRunningState(true);
      }
      updateView();
    } else {
      JOptionPane.showMessageDialog(this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  protected void changeBundleAction() throws RemoteException {
    // The selection is saved before updateView moves it to the first entry, so the edited bundle
    // stays selected after the change.
    String programID = (String)bundleList.getSelectedValue();
    BundleConfiguration config = new BundleConfiguration();

    if (parseProperties(config, false)) {
      if (!rfcRuntimeInterface.changeBundleConfiguration(config)) {
        errorMessage = "Error changing bundle's properties, see LOG for details !";
        JOptionPane.showMessageDialog(this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
      }

      updateView();
      bundleList.setSelectedValue(programID, true);
    } else {
      JOptionPane.showMessageDialog(this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Serializes the selected configuration to a file the user picks; the logon password is set to
   * empty on the fetched object before writing.
   */
  protected void exportBundleAction() {
    JFileChooser fc = new JFileChooser();

    fc.setDialogTitle("Export to file in serialized form");

    int returnVal = fc.showSaveDialog(this);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      try {
        File file = fc.getSelectedFile();
        String programId = (String)bundleList.getSelectedValue();
        BundleConfiguration config = rfcRuntimeInterface.getConfiguration(programId);

        config.setLogonPassword("");
        FileOutputStream fileOut = new FileOutputStream(file);
        try {
          // Closing the object stream flushes it; the finally block still closes the file stream
          // if writeObject throws.
          ObjectOutputStream outFile =  new ObjectOutputStream(fileOut);

          outFile.writeObject(config);
          outFile.close();
        } finally {
          fileOut.close();
        }
      } catch (Exception e) {
        handleException(e);
      }
    }
  }

  /**
   * Reads one serialized configuration from a file and adds it to the runtime; the view is
   * reloaded after success, failure or an exception.
   */
  protected void importBundleAction() {
    JFileChooser fc = new JFileChooser();

    fc.setDialogTitle("Import from file with serialized RFC destination");

    int returnVal = fc.showOpenDialog(this);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      try {
        File file = fc.getSelectedFile();
        FileInputStream fileIn = new FileInputStream(file);
        Object obj = null;
        try {
          ObjectInputStream inFile =  new ObjectInputStream(fileIn) {
            // Checks each class named in the stream before it is resolved, so only names accepted
            // by isImportableClass can be loaded.
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
              if (!isImportableClass(desc.getName())) {
                throw new InvalidClassException(desc.getName(), "Unexpected class in bundle file");
              }
              return super.resolveClass(desc);
            }
          };
          obj = inFile.readObject();
          // Even when every class passes the check, the top-level object must be a
          // BundleConfiguration.
          if (!(obj instanceof BundleConfiguration)) {
            throw new InvalidClassException("");
          }
        } catch (InvalidClassException e) {
          // The same message covers a rejected class, a wrong top-level type and a serial version
          // mismatch, because all three arrive as InvalidClassException.
          errorMessage = "The serial version of the class does not match (maybe an older version)";
          JOptionPane.showMessageDialog(this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
          updateView();
          return;
        } finally {
          // Closes the file even on the early return taken after an InvalidClassException.
          fileIn.close();
        }
        BundleConfiguration config = (BundleConfiguration)obj;

        if (!rfcRuntimeInterface.addBundle(config)) {
          errorMessage = "Error importing bundle, see LOG for details !";
          JOptionPane.showMessageDialog(this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
        }
        updateView();
      } catch (Exception e) {
        handleException(e);
        updateView();
      }
    }
  }

  /**
   * Decides by class-descriptor name whether deserialization may load a class. Array names lose
   * their leading '[' characters; a one-letter remainder such as "[I" is a primitive array and is
   * accepted, and "[Ljava.lang.String;" is reduced to "java.lang.String". Accepted names are
   * BundleConfiguration and its nested classes, classes directly in its package, and classes
   * directly in java.lang or java.util.
   */
  private static boolean isImportableClass(String name) {
    int dims = 0;
    while (dims < name.length() && name.charAt(dims) == '[') {
      dims++;
    }
    String element = name.substring(dims);
    if (dims > 0) {
      if (element.length() == 1) {
        return true;
      }
      // Any other array element form is rejected.
      if (!element.startsWith("L") || !element.endsWith(";")) {
        return false;
      }
      element = element.substring(1, element.length() - 1);
    }
    String configName = BundleConfiguration.class.getName();
    // The package prefix keeps its trailing dot, so the check below matches only classes directly
    // in that package and not in subpackages.
    String configPackage = configName.substring(0, configName.lastIndexOf('.') + 1);
    if (element.equals(configName) || element.startsWith(configName + "$")) {
      return true;
    }
    if (element.startsWith(configPackage) && element.indexOf('.', configPackage.length()) < 0) {
      return true;
    }
    // Both prefixes are 10 characters long, so a dot at index 10 or later means a subpackage:
    // "java.util.HashMap" is accepted, while "java.util.concurrent.Executor" has a dot at 20 and
    // is rejected.
    return (element.startsWith("java.lang.") || element.startsWith("java.util."))
        && element.indexOf('.', 10) < 0;
  }

  /**
   * Only fills the library field with the chosen absolute path; nothing reaches the runtime until
   * the form is saved.
   */
  public void selectSncLibAction() {
    JFileChooser fc = new JFileChooser();

    fc.setDialogTitle("Please select snc library path");

    int returnVal = fc.showOpenDialog(this);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      try {
        File file = fc.getSelectedFile();
        sncLibField.setText(file.getAbsolutePath());
      } catch (Exception e) {
        handleException(e);
        updateView();
      }
    }
  }

  /**
   * Copies the form into config and validates it in a fixed order, returning false with
   * errorMessage set at the first failure. The password is taken untrimmed. Because several
   * setters run before the mode-specific and SNC checks, config may be partly filled when false is
   * returned.
   */
  protected boolean parseProperties(BundleConfiguration config, boolean newBundle) {

    String applicationServerHost = applicationServerHostField.getText().trim();
    String gateWayHost = gateWayHostField.getText().trim();
    String gateWayServer = gateWayServerField.getText().trim();
    String logonClient = logonClientField.getText().trim();
    String logonLanguage = logonLanguageField.getText().trim();
    String logonPassword = new String(logonPasswordField.getPassword());
    String logonUser = logonUserField.getText().trim();
    String programId = programIdField.getText().trim();
    String systemNumber = systemNumberField.getText().trim();
    String repositoryDestination = repositoryDestField.getText().trim();
    int processNumber = -1;

    config.useRepDest = repositoryDestOption.isSelected();

    try {
      // On an unparsable entry processNumber stays -1, so the range check below fails and replaces
      // this message with its own.
      processNumber = Integer.parseInt(processNumberField.getText().trim());
    } catch (Exception e) {
      errorMessage = "You must provide valid value for the number of processes (between 1 and " + maxProcessesProperty + ")!";
    }

    if (programId.equals("")) {
      errorMessage = "You must provide program ID !";
      return false;
    } else if (gateWayHost.equals("")) {
      errorMessage = "You must provide gateway host !";
      return false;
    } else if (gateWayServer.equals("")) {
      errorMessage = "You must provide gateway service !";
      return false;
    } else if (processNumber < 1 || processNumber > maxProcessesProperty) {
      errorMessage = "You must provide valid value for the number of processes (between 1 and " + maxProcessesProperty + ") !";
      return false;
    }

    config.setProgramId(programId);
    config.setGatewayHost(gateWayHost);
    config.setGatewayServer(gateWayServer);
    config.setSystemNumber(systemNumber);
    config.setProcessesNumber(processNumber);
    config.setRepositoryDestination(repositoryDestination);
    config.setApplicationServerHost(applicationServerHost);
    config.setLogonClient(logonClient);
    config.setLogonLanguage(logonLanguage);
    config.setLogonPassword(logonPassword);
    config.setLogonUser(logonUser);

    // Repository mode needs only the destination name; the other mode needs host, system number,
    // client, language, user and password, checked in that order.
    if (config.useRepDest) {
      if (repositoryDestination.equals("")) {
        errorMessage = "You must provide RFC destination name !";
        return false;
      }
    } else {
      if (applicationServerHost.equals("")) {
        errorMessage = "You must provide application server host !";
        return false;
      } else if (systemNumber.equals("")) {
        errorMessage = "You must provide system number !";
        return false;
      } else if (logonClient.equals("")) {
        errorMessage = "You must provide client !";
        return false;
      } else if (logonLanguage.equals("")) {
        errorMessage = "You must provide language !";
        return false;
      } else if (logonUser.equals("")) {
        errorMessage = "You must provide user !";
        return false;
      } else if (logonPassword.equals("")) {
        errorMessage = "You must provide password !";
        return false;
      }
    }

    // SNC settings are checked and stored only when SNC is selected; otherwise setUseSnc and the
    // SNC setters are not called.
    if ( useSNCCheckButton.isSelected() ) {
    	config.setUseSnc( true );
    	
    	if ( sncNameField.getText().trim().equals("") ) {
    		errorMessage = "You must provide SNC name !";
    	  return false;  
    	} else if ( sncLibField.getText().trim().equals("") ) {
    		errorMessage = "You must provide SNC library !";
    	  return false;
    	} else if ( authPartnerField.getText().trim().equals("") ) {
  		  errorMessage = "You must provide SNC authorization partner !";
  		  return false;
    	}
    	
    	config.setSncLib( sncLibField.getText().trim() );
    	config.setSncName( sncNameField.getText().trim() );
    	config.setAuthPartner( authPartnerField.getText().trim() );
    	
      // Reverse of the QOP mapping in updateSNCProperties, so a value that is saved and then
      // loaded again selects the same list entry.
      switch ( sncQOPList.getSelectedIndex() ) {
      	case 0: {
      		config.setSncQop( 1 );
      		break;
      	}
          
      	case 1: {
      		config.setSncQop( 2 );
      		break;
      	}
          
      	case 2: {
      		config.setSncQop( 3 );
      		break;
      	}
          
      	case 3: {
      		config.setSncQop( 8 );
      		break;
      	}
          
      	case 4: {
      		config.setSncQop( 9 );
      		break;
      	}	
      }   	    	    	    	
	  }	  
    
    // These flags and trace levels are copied on every successful parse, regardless of mode or
    // SNC.
    config.setLocal(localFlag.isSelected());
    config.setJarm(jarmFlag.isSelected());
    config.setRfcTrace(rfcTraceFlag.isSelected());
    config.setGlobalJrfcTrace(globalJrfcTraceFlag.isSelected());
    config.setJcoTraceLevel(jcoTraceList.getSelectedIndex());
    config.setCpicTraceLevel(cpicTraceList.getSelectedIndex());

    return true;
  }

  /**
   * Keeps the removed entry's position and clamps it to the new end of the list: removing index 2
   * of 3 entries leaves 2 entries, so last is 1 and index 1 is selected.
   */
  protected void removeBundleAction() throws RemoteException {
    int index = bundleList.getSelectedIndex();
    int last = 0;

    if (!rfcRuntimeInterface.removeBundle((String)bundleList.getSelectedValue())) {
      errorMessage = "Error removing bundle, see LOG for details !";
      JOptionPane.showMessageDialog(this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
    }
    updateView();

    last = bundleList.getModel().getSize() - 1;

    if (index > last) {
      index = last;
    }

    bundleList.setSelectedIndex(index);
  }

  protected void setBundleAction() throws RemoteException {
    // Adds or changes the bundle depending on whether the runtime already knows the program ID in
    // the form, so editing that ID on a selected bundle adds a new bundle instead of renaming it.
    if (rfcRuntimeInterface.getConfiguration(programIdField.getText().trim()) == null) {
      addBundleAction();
    } else {
      changeBundleAction();
    }
  }

  protected void startBundleAction() throws RemoteException {
    // The selection is saved and restored around updateView so the started bundle stays selected.
    String programID = (String)bundleList.getSelectedValue();

    if (!rfcRuntimeInterface.startBundle(programID)) {
      errorMessage = "Error starting bundle, see LOG for details !";
      JOptionPane.showMessageDialog(this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
    }
    updateView();
    bundleList.setSelectedValue(programID, true);
  }

  protected void stopBundleAction() throws RemoteException {
    // Works like startBundleAction, but stops the bundle.
    String programID = (String)bundleList.getSelectedValue();

    if (!rfcRuntimeInterface.stopBundle(programID)) {
      errorMessage = "Error stoping bundle, see LOG for details !";
      JOptionPane.showMessageDialog(this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
    }
    updateView();
    bundleList.setSelectedValue(programID, true);
  }

  protected void updateView() {
    // The list has to be reloaded first, because updateButtons and updateProperties read its
    // selection; a RemoteException stops the later steps, and the panel is repainted in every
    // case.
    try {
      updateBundleList();
      updateButtons();
      updateProperties();
    } catch (RemoteException e) {
      handleException(e);
    }
    repaint();
  }

  /**
   * Collects each configuration's program ID and sorts the IDs in natural String order for
   * display.
   */
  protected String[] getAllBundleProgramID() throws RemoteException {
    String[] result = null;

    if (rfcRuntimeInterface != null) {
      BundleConfiguration[] configurations = rfcRuntimeInterface.getConfigurations();

      if (configurations != null) {
        result = new String[configurations.length];

        for (int i = 0; i < configurations.length; i++) {
          result[i] = configurations[i].getProgramId();
        }
      }
    }

    Arrays.sort(result);

    return result;
  }

  protected void handleException(Exception e) {
    // Shows the simple class name and message: a java.rmi.RemoteException appears as
    // "RemoteException" followed by its message on the next line.
    String show = e.getClass().getName();
    int begin = show.lastIndexOf(".") + 1;
    String buffer = show.substring(begin) + "\n" + e.getMessage();

    JOptionPane.showMessageDialog(this, buffer, "Exception occured", JOptionPane.ERROR_MESSAGE);
  }
}
