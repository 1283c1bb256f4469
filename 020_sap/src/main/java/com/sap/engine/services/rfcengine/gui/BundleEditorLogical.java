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
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;

/**
 *Class BundleEditorLogical extends View providing support for VisualRuntimeControl with logical functionality.
 *The controller object for this view is RFCRuntimeInterface.
 *The model object for this view is BundleConfiguration.
 */

public class BundleEditorLogical extends BundleEditorView implements VisualRuntimeControl{


	/**
	 * The String that holds most recent occurred error during operations with BundleConfiguration.
	 */
	protected String	errorMessage = null;
	/**
	 * The variable shows if this views connects to globalRuntime.
	 */
	protected boolean	isGlobalRuntime = false;
	/**
	 * Effective frame where all internal Dialogs and panels attach.
	 */
	protected Frame		mainFrame;
	/**
	 * The framework of bundle management this view relies on.
	 */
	protected RFCRuntimeInterface  rfcRuntimeInterface;
	/**
	 * All buttons of this view.
	 */
	protected JButton[]		runtimeButtons;
	/**
	 * Task manager of this view.
	 */
	protected EditorViewManager	taskManager;
	/**
	 * Maximum number of server processes this view allows.
	 */
	private int 		maxProcessesProperty = -1;
	
	/** Says if the current operation is internal call or invoked by user. */
	private boolean internalCall = false;

	public BundleEditorLogical (){
		super();
		runtimeButtons = new JButton[] {
			exportButton, importButton };
	}//BundleEditorLogical constructor

	/**
	 * Action performer methods. Operates with buttons pressed and executes command
	 * attached to this event.
	 * @param evt JButton ActionEvent.
	 */
	public void actionPerformed ( ActionEvent evt ){
		//Retrieve Action Command that occurred from pressing the button
		String command = evt.getActionCommand();

		try{
			if ( command.equals (SET_BUNDLE_PROPS_CMD)){
				setBundleAction();
			}else if ( command.equals (REMOVE_BUNDLE_CMD) ){
				removeBundleAction();
			}else if ( command.equals (START_BUNDLE_CMD) ){
				startBundleAction();
			}else if ( command.equals (STOP_BUNDLE_CMD) ){
				stopBundleAction();
			}else if ( command.equals (EXPORT_BUNDLE_CMD)){
				exportBundleAction();
			}else if ( command.equals (IMPORT_BUNDLE_CMD)){
				importBundleAction();
			} else if (command.equals (OPEN_PROFILE_CMD)) {
				openProfileAction();
			} else if (command.equals(SELECT_SNCLIB_CMD)) {
				selectSncLibAction();
			}
		}catch (RemoteException re){
			handleException(re);
		}
	}
	
	/**
 	* Overrides the ItemListener method.
 	* Added to manage the components of the view.
 	*/
	public void itemStateChanged ( ItemEvent evt ) {
		enableSNCSettings();
	}

      
	/**
	 * Nothing to free here
	 */
	public void freeResources(){

	}//freeResources

	/**
	 * Returns JButtons array, contained by this view. The buttons are used internally
	 * by Visual Administrator.
	 * @return All buttons of this view.
	 */
	public JButton[] getRuntimeButtons(){
		if (rfcRuntimeInterface != null){
			maxProcessesProperty = rfcRuntimeInterface.getMaxProcesses();
			processNumberLabel.setText("Number of processes(1.."+maxProcessesProperty+")" );
			processNumberLabel.repaint();
		
			//Refresh the view and keep the current selection.
			if ( !bundleList.getSelectionModel().isSelectionEmpty() ){
				try{
					String programID = (String)bundleList.getSelectedValue();
					updateView();
					bundleList.setSelectedValue(programID, true);
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}//if - check empty selection
		}//if - check for existing runtime
		
		return this.runtimeButtons;
	}//getRuntimeButtons

	/**
	 * Returns this component.
	 * @return This view.
	 */
	public JComponent getRuntimeControlComponent(){
		return this;
	}//getRuntimeControlComponent

	/**
	 * Returns any menu specific for this service/application. This is not used!
	 * @return <b>null</b> all the time.
	 */
	public JMenu getRuntimeMenu(){
		return null;
	}//getRuntimeMenu

	/**
	 * Mouse Event Listener methods. Used for update of the view.
	 * @param e MouseEvent occured by double click on component.
	 */
	public void mouseClicked ( MouseEvent e ){
		if ( e.getClickCount() == 2){
			try{
			  //User wants update!
			  updateView();
			}catch (Exception ex){
				handleException(ex);
			}
		}
	}//mouseClicked
	
	/**
	 * Mouse Event Listener methods. Does nothing.
	 * @param e MouseEvent occured
	 */
	public void mouseEntered ( MouseEvent e ){}
	/**
	 * Mouse Event Listener methods. Does nothing.
	 * @param e MouseEvent occured
	 */
	public void mouseExited ( MouseEvent e ){}
	/**
	 * Mouse Event Listener methods. Does nothing.
	 * @param e MouseEvent occured
	 */
	public void mousePressed ( MouseEvent e ){}
	/**
	 * Mouse Event Listener methods. Does nothing.
	 * @param e MouseEvent occured
	 */
	public void mouseReleased ( MouseEvent e ){}

	/**
	 * Adds the environment with which this view works.
	 * @param editorToolName Name of this view tool. Must be "SAPJ2EEEngineVisualAdministrator"
	 * @param environment One of the supported enviromnments istances.
	 */
	public void setEnvironment ( String editorToolName, Object environment ) throws UnsupportedEditorException{
		if ( !editorToolName.equals("SAPJ2EEEngineVisualAdministrator")){
			throw new UnsupportedEditorException("admin_0");
		}//if

	}//setEnvironment

	/**
	 * Adds Frame to this view.
	 * @param frame Frame to this view.
	 */
	public void setFrame ( Frame frame ){
		this.mainFrame = frame;
	}//setFrame

	/**
	 * Adds FrameWork to this view. Same as setRuntime method.
	 * @param serviceRuntimeInterface Framework to rely on.
	 */
	public void setGlobalRuntime ( ManagementInterface serviceRuntimeInterface ){
		this.isGlobalRuntime = true;
		this.setRuntime(serviceRuntimeInterface);
  	}//setGlobalRuntime

	/**
	 * Retrieves, through cast operation, runtime interface and casts it to
	 * its effective Type.
	 * @param serviceRuntimeInterface Controller for this view.
	 */
	public void setRuntime( ManagementInterface serviceRuntimeInterface ){
		if (serviceRuntimeInterface != null){
			rfcRuntimeInterface = (RFCRuntimeInterface)serviceRuntimeInterface;
			renderer.setRFCRuntimeInterface(rfcRuntimeInterface);
			maxProcessesProperty = rfcRuntimeInterface.getMaxProcesses();
			processNumberLabel.setText("Number of processes(1.."+maxProcessesProperty+")" );
			processNumberLabel.repaint();
			updateView();
		}//if
	}//setRuntime

	/**
	 * Adds Task manager to this view.
	 * @param manager Task manager to this view.
	 */
	public void setTaskManager ( EditorViewManager manager ){
			this.taskManager = manager;
	}//setTaskManager

	/**
	 * Adds UserNode to this view.
	 * @param root User node containing the current userRoot.
	 */
	public void setUserTree( UserNode root ){
		//Does nothing
	}//setUserTree

	/**
	 * Sets controller to this view. Connects with specific set method.
	 * @see setRuntime (ManagementInterface)
	 * @param serviceRuntimeInterface Controller for this view.
	 */
	public void show ( ManagementInterface serviceRuntimeInterface ){
		setRuntime(serviceRuntimeInterface);
	}//show

	/**
	 * Updates bundle list of this view.
	 */
	public void updateBundleList () throws RemoteException{
		bundleList.setListData( this.getAllBundleProgramID() );
	}//updateBundlList

	/**
	 * Update property buttons of this view. Buttons that must be disabled if certain requirement are met, etc..
	 */
	public void updateButtons() throws RemoteException{
		if (bundleList.getSelectionModel().isSelectionEmpty() ){
			startButton.setEnabled(false);
			stopButton.setEnabled(false);
			removeButton.setEnabled(false);
			exportButton.setEnabled(false);
		}else{
			//There is selected item and user is changing between them
			String programId = (String)bundleList.getSelectedValue();
			BundleConfiguration config = rfcRuntimeInterface.getConfiguration( programId );
			if ( config != null ){
				//Do not change this here!
				boolean started = config.isRunning();
				if ( started ){
					startButton.setEnabled(false);
					stopButton.setEnabled(true);
				}else{
					startButton.setEnabled(true);
					stopButton.setEnabled(false);
				}
				removeButton.setEnabled(true);
				exportButton.setEnabled(true);
			} else {
				String message = programId + " does't exist any more!\nRemoved by another application!";
				JOptionPane.showMessageDialog ( this, message, "Error", JOptionPane.ERROR_MESSAGE );
				updateView();
			}//if - config
		}
	}//updateButtons

	/**
	 * Updates RFC properties(client, user, password, etc. ) for selected(or none) bundle.
	 */
	public void updateProperties() throws RemoteException{
		if ( !bundleList.getSelectionModel().isSelectionEmpty() ){
			String programId = (String)bundleList.getSelectedValue();
			BundleConfiguration config = rfcRuntimeInterface.getConfiguration( programId );
			if ( config != null ){
				internalCall = true;
				logonClientField.setText( config.getLogonClient() );
				logonUserField.setText( config.getLogonUser() );
				logonPasswordField.setText( config.getLogonPassword() );
				logonLanguageField.setText( config.getLogonLanguage() );

				applicationServerHostField.setText( config.getApplicationServerHost() );
				systemNumberField.setText( config.getSystemNumber() );
				gateWayHostField.setText( config.getGatewayHost() );
				gateWayServerField.setText( config.getGatewayServer() );

				programIdField.setText( config.getProgramId() );

				localFlag.setSelected( config.isLocal() );
				unicodeFlag.setSelected ( config.isUnicode() );
				processNumberField.setText ( new Integer(config.getProcessesNumber()).toString() );
				
				this.updateSNCProperties(config);
			} else {
				String message = programId + " does't exist any more!\nRemoved by another application!";
				JOptionPane.showMessageDialog ( this, message, "Error", JOptionPane.ERROR_MESSAGE );
				updateView();
			}
		} else {
			setMiddlewareControls(middlewareState);
		}//if - isEmpty
	}//updateProperties

	/**
	 * Controls the SNC settings of the view.
	 */
	protected void updateSNCProperties( BundleConfiguration config ) {
		authPartnerField.setText(config.getAuthPartner());
		sncNameField.setText(config.getSncName());
				
		switch (config.getSncQop() ) {
			case 1:
				sncQOPList.setSelectedIndex(0);
			break;
			case 2:
				sncQOPList.setSelectedIndex(1);
			break;
			case 3:
				sncQOPList.setSelectedIndex(2);
			break;
			case 8:
				sncQOPList.setSelectedIndex(3);
			break;
			case 9:
				sncQOPList.setSelectedIndex(4);
			break;
		}
		sncLibField.setText(config.getSncLib());
		useSNCCheckButton.setSelected(config.getUseSnc());
	}

	/**
	 * Decide what are the labels names and
	 * what are the different properties of the BundleConfiguration in the different cases.
	 */
	public void setMiddlewareControls(boolean mw) {
		if (mw) {
			programIdLabel.setText("Profile name");
			programIdField.setToolTipText("The name of the profile for the specific connection");
		} else {
			programIdLabel.setText("Program ID");
			programIdField.setToolTipText("The program id of the JCO.Server which is configured at the gateway service");
		}
		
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

		localFlag.setSelected(false);
		unicodeFlag.setSelected(false);
	    programIdField.setEditable(true);
	    profileNameButton.setVisible(mw);

		logonClientField.setEditable(!mw);
		logonUserField.setEditable(!mw);
		logonPasswordField.setEditable(!mw);
		logonLanguageField.setEditable(!mw);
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
	}
	
	/**
	 * Handles ListSelectionEvent of the bundle list of the view.
	 * @param evt
	 */
	public void valueChanged ( ListSelectionEvent evt ){
		if ( evt.getValueIsAdjusting() ){
			return;
		}//if

		if ( evt == null ){
			updateView();
			return;
		}
		
		try{
			updateButtons();
			updateProperties();
		}catch (RemoteException e){
			handleException(e);
		}
	}//valueChanged

	/**
	 * Call to add configured BundleConfiguration as a bundle to the framework.
	 * Hidden internal method.
	 */
	protected void addBundleAction () throws RemoteException{
		BundleConfiguration config = new BundleConfiguration();
		if ( parseProperties(config) ){
			if ( !rfcRuntimeInterface.addBundle(config) ){
				config.setRunningState(false);
				errorMessage = "Error adding bundle, see LOG for details !";
				JOptionPane.showMessageDialog ( this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE );
			}else{
				config.setRunningState(true);
			}
			this.updateView();
		}else{
			JOptionPane.showMessageDialog ( this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE );
		}//if - parse
	}//addBundleAction

	/**
	 * Call to change BundleConfiguration with configured one.
	 * Hidden internal method.
	 */
	protected void changeBundleAction () throws RemoteException{
		String programID = (String)bundleList.getSelectedValue();
		BundleConfiguration config = new BundleConfiguration();
		if ( middlewareState ) {
			config.setProgramId((String)bundleList.getSelectedValue());	
		}
		if ( parseProperties(config) ){
			if ( !rfcRuntimeInterface.changeBundleConfiguration(config) ){
				errorMessage = "Error changing bundle's properties, see LOG for details !";
				JOptionPane.showMessageDialog ( this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE );
			}
			this.updateView();
			bundleList.setSelectedValue(programID, true);
		}else{
			JOptionPane.showMessageDialog ( this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE );
		}//if - parse
	}//changeBundleAction

	/**
	 * Call to export BundleConfiguration on local disk in serialized form.
	 */
	protected void exportBundleAction(){
		JFileChooser fc = new JFileChooser ();
		fc.setDialogTitle ( "Export to file in serialized form" );
		int returnVal = fc.showSaveDialog ( this );
		if ( returnVal == JFileChooser.APPROVE_OPTION ){
			try{
				File file = fc.getSelectedFile ();
				String programId = (String)bundleList.getSelectedValue();
				BundleConfiguration config = rfcRuntimeInterface.getConfiguration(programId);
				config.setLogonPassword("");
				ObjectOutputStream outFile = new ObjectOutputStream ( new FileOutputStream(file));
				try{
					outFile.writeObject(config);
				} finally {
					outFile.close();
				}
			} catch (Exception e) {
				handleException (e);
			}
		}//if
	}//exportBundleAction

	/**
	 * Call to import BundleConfiguration from local disk(in serialized form) in the framework.
	 */
	protected void importBundleAction(){
		JFileChooser fc = new JFileChooser ();
		fc.setDialogTitle ( "Import from file with serialized RFC destination" );
		int returnVal = fc.showOpenDialog ( this );
		if ( returnVal == JFileChooser.APPROVE_OPTION ){
			try{
				File file = fc.getSelectedFile ();
				ObjectInputStream inFile = new ObjectInputStream ( new FileInputStream(file) );
				Object obj = null;
				try{
					obj = inFile.readObject();
					if ( !(obj instanceof BundleConfiguration) ){
						throw new InvalidClassException("");
					}//if - unsupported
				} catch ( InvalidClassException e ){
					errorMessage = "The serial version of the class does not match (maybe an older version)";
					JOptionPane.showMessageDialog ( this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE );
					this.updateView();
					return;
				} finally {
					inFile.close();
				}

				BundleConfiguration config = (BundleConfiguration)obj;
				inFile.close();
				if ( !rfcRuntimeInterface.addBundle(config) ){
					errorMessage = "Error importing bundle, see LOG for details !";
					JOptionPane.showMessageDialog ( this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE );
				}
				this.updateView();
			} catch (Exception e) {
				handleException (e);
				this.updateView();
			}//try
		}//if
	}//importBundleAction

	/**
	 * Call to pick up and use an existing profile for a specific connection.
	 */
	public void openProfileAction(){
		JFileChooser fc = new JFileChooser ();
		fc.setDialogTitle ( "The profile file for a specific connection" );
		int returnVal = fc.showOpenDialog ( this );
		if ( returnVal == JFileChooser.APPROVE_OPTION ) {
			try{
				File file = fc.getSelectedFile();
				programIdField.setText(file.getAbsolutePath());
			} catch (Exception e) {
				handleException (e);
				this.updateView();
			}
		}
	}

	/**
	 * Call to select a SNC library
	 */
	public void selectSncLibAction() {
		JFileChooser fc = new JFileChooser ();
		fc.setDialogTitle ( "Please select snc library path" );
		int returnVal = fc.showOpenDialog ( this );
		if ( returnVal == JFileChooser.APPROVE_OPTION ){
			try{
				File file = fc.getSelectedFile ();
				sncLibField.setText(file.getAbsolutePath());
			} catch (Exception e) {
				handleException (e);
				this.updateView();
			}
		}
	}

	/**
	 * Checks and parses for any error all values of fields(that are text fields).
	 * @param config BundleConfiguration to change.
	 * @return <b>true</b> if parsing was successful.
	 */
	 
	protected boolean parseProperties ( BundleConfiguration config ){
		if ( middlewareState ) {
			String profileName = programIdField.getText().trim();
			if ( profileName.equals("") ){
				errorMessage = "You must provide profile name !";
				return false;
			}
			File profile = new File(profileName);
			if (!profile.exists()) {
				errorMessage = "You must provide a proper profile name !";
				return false;
			}
			if (profile.isDirectory()) {
				errorMessage = "You must provide a proper profile name !";
				return false;
			}

			int processNumber = -1;
			try{
				 processNumber = Integer.parseInt( processNumberField.getText().trim());
			}catch (Exception e ){
				errorMessage = "You must provide valid value for the number of processes (between 1 and " + maxProcessesProperty + ")!";
			}

			if ( processNumber < 1 || processNumber > maxProcessesProperty){
				errorMessage = "You must provide valid value for the number of processes (between 1 and " + maxProcessesProperty + ") !";
				return false;
			}
			
			config.setProfileName(profileName);
			config.setLocal(localFlag.isSelected());
			config.setProcessesNumber(processNumber);
		} else{
			String applicationServerHost = applicationServerHostField.getText().trim();
			String gateWayHost = gateWayHostField.getText().trim();
			String gateWayServer = gateWayServerField.getText().trim();
			String logonClient = logonClientField.getText().trim();
			String logonLanguage = logonLanguageField.getText().trim();
			String logonPassword = new String( logonPasswordField.getPassword());
			String logonUser = logonUserField.getText().trim();
			String programId = programIdField.getText().trim();
			String systemNumber = systemNumberField.getText().trim();
			boolean localState = localFlag.isSelected();
			boolean unicodeState = unicodeFlag.isSelected();
		
			int processNumber = -1;
			try{
				 processNumber = Integer.parseInt( processNumberField.getText().trim());
			}catch (Exception e ){
				errorMessage = "You must provide valid value for the number of processes (between 1 and " + maxProcessesProperty + ")!";
			}

			if ( programId.equals("") ){
				errorMessage = "You must provide program ID !";
				return false;
			}
			if ( gateWayHost.equals("") ){
			  errorMessage = "You must provide gateway host !";
			  return false;
			}
			if ( gateWayServer.equals("") ){
			  errorMessage = "You must provide gateway service !";
			  return false;
			}
			if ( processNumber < 1 || processNumber > maxProcessesProperty){
				errorMessage = "You must provide valid value for the number of processes (between 1 and " + maxProcessesProperty + ") !";
				return false;
			}
		
			if ( applicationServerHost.equals("") ){
			  errorMessage = "You must provide application server host !";
			  return false;
			}
			if ( systemNumber.equals("") ){
			  errorMessage = "You must provide system number !";
			  return false;
			}
			if ( logonClient.equals("") ){
			  errorMessage = "You must provide client !";
			  return false;
			}
			if ( logonLanguage.equals("") ){
			  errorMessage = "You must provide language !";
			  return false;
			}
			if ( logonUser.equals("") ){
			  errorMessage = "You must provide user !";
			  return false;
			}
			if ( logonPassword.equals("") ){
			  errorMessage = "You must provide password !";
			  return false;
			}
		
		
			//Finish!
			config.setApplicationServerHost(applicationServerHost);
			config.setGatewayHost(gateWayHost);
			config.setGatewayServer(gateWayServer);
			config.setLogonClient(logonClient);
			config.setLogonLanguage(logonLanguage);
			config.setLogonPassword(logonPassword);
			config.setLogonUser(logonUser);
			config.setProgramId(programId);
			config.setSystemNumber(systemNumber);
			config.setLocal(localState);
			config.setUnicodeState(unicodeState);
			config.setProcessesNumber ( processNumber );
		
			//is SNC enabled
			if (useSNCCheckButton.isSelected()) {
				config.setUseSnc(true);
				
				if (sncNameField.getText().trim().equals("")){
					errorMessage = "You must provide SNC name !";
					return false;
				}
				
				if (sncLibField.getText().trim().equals("")){
					errorMessage = "You must provide SNC library !";
					return false;
				}
				
				if (authPartnerField.getText().trim().equals("")){
					errorMessage = "You must provide SNC authorization partner !";
					return false;
				}
				/** SNC set */
				config.setSncLib(sncLibField.getText().trim());
				config.setSncName(sncNameField.getText().trim());
				config.setAuthPartner(authPartnerField.getText().trim());
				
				
				switch (sncQOPList.getSelectedIndex()) {
					case 0:
						config.setSncQop(1);
					break;
					case 1:
						config.setSncQop(2);
					break;
					case 2:
						config.setSncQop(3);
					break;
					case 3:
						config.setSncQop(8);
					break;
					case 4:
						config.setSncQop(9);
					break;
				}
			}
		}
		return true;
	}//parseProperties

	/**
	 * Call to remove selected as bundle from the framework.
	 * Hidden internal method.
	 */
	protected void removeBundleAction () throws RemoteException{
		int index = bundleList.getSelectedIndex();
		int last = 0;
		if ( !rfcRuntimeInterface.removeBundle( (String)bundleList.getSelectedValue() ) ){
			errorMessage = "Error removing bundle, see LOG for details !";
			JOptionPane.showMessageDialog ( this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE );
		}
		this.updateView();

		last = bundleList.getModel().getSize() - 1;
		if ( index > last){
			index = last;
		}
		bundleList.setSelectedIndex(index);
	}//removeBundleAction

	/**
	 * Call to choose either to add or change bundles properties.
	 * Hidden internal method.
	 */
	protected void setBundleAction () throws RemoteException{
		if ( middlewareState ){
			if ( !bundleList.getSelectionModel().isSelectionEmpty() ){
				//change bundle configuration
				changeBundleAction();
			}else{
			//add bundle configuration
				addBundleAction();
			}//for change or add bundle action
		} else if ( rfcRuntimeInterface.getConfiguration(programIdField.getText().trim()) == null ) {
			//add bundle configuration
			addBundleAction();
		}else{
			//change bundle configuration
			changeBundleAction();
		}//if
	}//setBundleAction

	/**
	 * Call to start selected bundle.
	 * Hidden internal method.
	 */
	protected void startBundleAction () throws RemoteException{
		String programID = (String)bundleList.getSelectedValue();
		if ( !rfcRuntimeInterface.startBundle(programID) ){
			errorMessage = "Error starting bundle, see LOG for details !";
			JOptionPane.showMessageDialog ( this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE );
		}
		this.updateView();
		bundleList.setSelectedValue(programID, true);
	}//start bundleAction

	/**
	 * Call to stop selected bnundle.
	 * Hidden internal method.
	 */
	protected void stopBundleAction () throws RemoteException{
		String programID = (String)bundleList.getSelectedValue();
		if ( !rfcRuntimeInterface.stopBundle(programID) ){
			errorMessage = "Error stoping bundle, see LOG for details !";
			JOptionPane.showMessageDialog ( this, errorMessage, "Error", JOptionPane.ERROR_MESSAGE );
		}
		this.updateView();
		bundleList.setSelectedValue(programID, true);
	}//stopBundleAction

	/**
	 * Updates whole view.
	 */
	protected void updateView(){
		try{
			updateBundleList ();
			updateButtons();
			updateProperties();
		}catch (RemoteException e){
			handleException(e);
		}

		repaint();
	}//updateView

	/**
	 * Call to Management Interface method.
	 * @return Array of all Bundles ProgramIDs.
	 */
	protected String[] getAllBundleProgramID() throws RemoteException{
		String[] result = new String[0];
		if (rfcRuntimeInterface != null)	{
			BundleConfiguration[] configurations = rfcRuntimeInterface.getConfigurations();

			if ( configurations != null ){
			  result = new String[configurations.length];
			  for ( int i=0; i<configurations.length; i++ ){
 			  	result[i] = configurations[i].getProgramId();
			  }
			}
	   } 
	   Arrays.sort ( result );
	   return result;
	}//getAllBundleProgramID

	/**
	 * Handles internal occured exceptions. Shows them as errorMessage in a JOptionPane.
	 * @param e Exception to handle.
	 */
	protected void handleException ( Exception e ){
		String show;
		int begin;
		StringBuffer buffer;

			show = e.getClass().getName();
			begin = show.lastIndexOf(".") + 1;
			buffer = new StringBuffer();
			buffer = buffer.append( show.substring( begin ) ).append("\n").append( e.getMessage() );
			JOptionPane.showMessageDialog ( this, buffer.toString(), "Exception occured", JOptionPane.ERROR_MESSAGE );
    }//handleException
    
    /**
     * Controls the enablement of the SNC properties fields
     */
    protected void enableSNCSettings() {
    	authPartnerField.setEditable(useSNCCheckButton.isSelected());
    	sncNameField.setEditable(useSNCCheckButton.isSelected());
    	sncQOPList.setEnabled(useSNCCheckButton.isSelected());
    	sncLibField.setEditable(useSNCCheckButton.isSelected());
    	browseButton.setEnabled(useSNCCheckButton.isSelected());
    	
    	if (!useSNCCheckButton.isSelected()) {
			authPartnerField.setText("");
			sncNameField.setText("");
			sncQOPList.setSelectedIndex(0);
			sncLibField.setText("");
		}
    }
}//BundleEditorLogical
