package com.sap.engine.services.rfcengine.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.rfcengine.BundleConfiguration;
import com.sap.engine.services.rfcengine.RFCRuntimeInterface;

import java.awt.Component;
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
import java.io.ObjectStreamClass;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;

/**
 * This is the logical part of the RFC Editor. It's used to control the
 * visual part (BundleEditorView).
 */
public class BundleEditorLogical extends BundleEditorView implements VisualRuntimeControl {

    // the main frame of the editor
    protected Frame mainFrame;

    // this reference holds the interface to the RFC runtime
    protected RFCRuntimeInterface rfcRuntimeInterface;

    // this reference holds the error message to show
    protected String errorMessage = null;

    // buttons with functionality
    protected JButton[] runtimeButtons;

    // helps to perform specific operation on the reference of the
    // RuntimeControl
    protected EditorViewManager taskManager;

    // holds the value for the mximal processes
    private int maxProcessesProperty = -1;

    // a flag - thia is internal action otherwise it's an event
    private boolean internalCall = false;

    /**
     * A flag that indicates which kind of runtime is this - global(J2EEEngine)
     * or local(Instance).
     */
    protected boolean isGlobalRuntime = false;

    /**
     * The superclass constructor has already built the view, so exportButton and importButton
     * exist here; these two are the buttons handed to the host through getRuntimeButtons.
     */
    public BundleEditorLogical() {
        runtimeButtons = new JButton[]{exportButton, importButton};
    }

    /**
     * Performs actions for the buttons. Processes the thrown
     * <code>RemoteException</code>.
     *
     * @param evt
     *            The event to be processed
     */
    public void actionPerformed(ActionEvent evt) {
        // Commands are matched against the view's command constants, and an unknown command does
        // nothing. Only RemoteException is caught here; export, import and the file choosers
        // handle their own exceptions.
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
            } else if (command.equals(OPEN_PROFILE_CMD)) {
                openProfileAction();
            } else if (command.equals(SELECT_SNCLIB_CMD)) {
                selectSncLibAction();
            }
        } catch (RemoteException re) {
          handleException(re);
        }
    }

    /**
    * This method is called whenever the value if the item is changed.
    * Since the componet is a CheckBox, we know who has caused this method
    * to be called.
    * The method will change the enabled state of the text fields for SNC
    * according to the state of the SNC CheckBox.
    *
    */
    public void itemStateChanged(ItemEvent evt) {
     // Any change of the SNC check box re-derives the editable state of every SNC control, so the
     // event itself is not inspected.
     enableSNCSettings();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#freeResources()
     */
    public void freeResources() {
    }

    /*
     * (non-Javadoc)
     *
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#getRuntimeButtons()
     */
    public JButton[] getRuntimeButtons() {
        if (rfcRuntimeInterface != null) {
            // The maximum is re-read every time the host asks for the buttons, so the label and
            // the range check in parseProperties follow the current runtime value.
            maxProcessesProperty = rfcRuntimeInterface.getMaxProcesses();

            processNumberLabel.setText("Number of processes(1.."
                    + maxProcessesProperty + ")");
            processNumberLabel.repaint();

            // select the same element
            if (!bundleList.getSelectionModel().isSelectionEmpty()) {
                try {
                    // updateView reloads the list through setListData, which replaces the model
                    // and drops the selection, so the program id is remembered first and selected
                    // again afterwards.
                    String programID = (String) bundleList.getSelectedValue();
                    updateView();
                    bundleList.setSelectedValue(programID, true);
                } catch (Exception ex) {
                  ex.printStackTrace();
                }
            }

        }

        return runtimeButtons;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#getRuntimeControlComponent()
     */
    public JComponent getRuntimeControlComponent() {
        // The editor itself is the control component, because it extends the view panel.
        return this;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#getRuntimeMenu()
     */
    public JMenu getRuntimeMenu() {
        // No runtime menu is contributed.
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e) {
        // Only a double click reloads the whole view; single clicks are handled through list
        // selection events.
        if (e.getClickCount() == 2) {
            try {
                updateView();
            } catch (Exception ex) {
              handleException(ex);
            }
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent e) {
        // Not implemented
    }

    /*
     * (non-Javadoc)
     *
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent e) {
        // Not implemented
    }

    /*
     * (non-Javadoc)
     *
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e) {
        // Not implemented
    }

    /*
     * (non-Javadoc)
     *
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent e) {
        // Not implemented
    }

    /*
     * (non-Javadoc)
     *
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#setEnvironment(java.lang.String,
     *      java.lang.Object)
     */
    public void setEnvironment(String editorToolName, Object environment)
            throws UnsupportedEditorException {
        // Only this administrator tool is accepted; any other name is rejected with the given
        // message key.
        if (!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) {
            throw new UnsupportedEditorException("admin_0");
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#setFrame(java.awt.Frame)
     */
    public void setFrame(Frame frame) {
        this.mainFrame = frame;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#setGlobalRuntime(com.sap.engine.frame.state.ManagementInterface)
     */
    public void setGlobalRuntime(ManagementInterface serviceRuntimeInterface) {
        // The flag must be set before setRuntime, because setRuntime already refreshes the view.
        isGlobalRuntime = true;
        setRuntime(serviceRuntimeInterface);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#setRuntime(com.sap.engine.frame.state.ManagementInterface)
     */
    public void setRuntime(ManagementInterface serviceRuntimeInterface) {
        if (serviceRuntimeInterface != null) {
            // The management interface is assumed to be the RFC runtime; a different type fails
            // with ClassCastException. A null interface leaves the current runtime and view as
            // they are.
            this.rfcRuntimeInterface = (RFCRuntimeInterface) serviceRuntimeInterface;
            renderer.setRFCRuntimeInterface(rfcRuntimeInterface);

            // Until a runtime is set this stays -1, and parseProperties then rejects every process
            // number, because no value can be both at least 1 and at most -1.
            maxProcessesProperty = rfcRuntimeInterface.getMaxProcesses();

            processNumberLabel.setText("Number of processes(1.."
                    + maxProcessesProperty + ")");
            processNumberLabel.repaint();

            updateView();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#setTaskManager(com.sap.engine.interfaces.visual_administration.EditorViewManager)
     */
    public void setTaskManager(EditorViewManager manager) {
        this.taskManager = manager;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#setUserTree(com.sap.engine.gui.UserNode)
     */
    public void setUserTree(UserNode root) {
        // Not implemented!!!
    }

    /*
     * (non-Javadoc)
     *
     * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#show(com.sap.engine.frame.state.ManagementInterface)
     */
    public void show(ManagementInterface serviceRuntimeInterface) {
        // Showing is the same as binding the runtime, which also reloads the list and properties.
        setRuntime(serviceRuntimeInterface);
    }

    /**
     * Shows all bundles registered by this service.
     *
     * @exception RemoteException
     *                remote exception
     */
    public void updateBundleList() throws RemoteException {
        bundleList.setListData(getAllBundleProgramID());
    }

    /**
     * Updates enabled/disabled state of all buttons, according the states of
     * the bundle.
     *
     * @exception RemoteException
     *                remote exception
     */
    public void updateButtons() throws RemoteException {
        // states of the bundle
        boolean started;

        // With nothing selected no per-bundle action is possible, so every bundle button except
        // import is disabled.
        if (bundleList.getSelectionModel().isSelectionEmpty()) {
            // bundle not choosen
            startButton.setEnabled(false);
            stopButton.setEnabled(false);
            removeButton.setEnabled(false);
            exportButton.setEnabled(false);
        } else { // we have selection

            // get program id of the bundle
            // (the current bundle is the selected one)
            String programId = (String) bundleList.getSelectedValue();
            // get this configuration
            BundleConfiguration config = rfcRuntimeInterface
                    .getConfiguration(programId);
            // A null configuration means the selected bundle was removed outside this editor since
            // the list was loaded.
            if (config != null) {
                // bundle choosen
                // get running sate
                started = config.isRunning();

                // Start and stop are mutually exclusive, so exactly one of them is enabled for a
                // loaded bundle.
                if (started) {
                    // bundle loaded and running
                    startButton.setEnabled(false);
                    stopButton.setEnabled(true);
                } else {
                    // bundle loaded and not running
                    startButton.setEnabled(true);
                    stopButton.setEnabled(false);
                }

                // bundle is loaded - so no need to check its existence
                removeButton.setEnabled(true);
                exportButton.setEnabled(true);
            } else {
                String message = programId + " does't exist any more!"
                        + "\nRemoved by another application!";
                JOptionPane.showMessageDialog(this, message, "Error",
                        JOptionPane.ERROR_MESSAGE);
                // Reloading the list removes the stale program id from the view.
                updateView();
            }
        }
    }

    /**
     * Shows in the corresponding text fields the properties of the current
     * selected bundle.
     *
     * @exception RemoteException
     *                remote exception
     */
    public void updateProperties() throws RemoteException {
        // selected one
        if (!bundleList.getSelectionModel().isSelectionEmpty()) {
            // get program id of the bundle
            // (the bundle is the selected one)
            String programId = (String) bundleList.getSelectedValue();

            // get this configuration
            BundleConfiguration config = rfcRuntimeInterface
                    .getConfiguration(programId);

            // If the selected bundle is gone, the user is told and the list is reloaded instead of
            // the fields being filled.
            if (config != null) {
                // update all - appropriate

                internalCall = true;

                logonClientField.setText(config.getLogonClient());
                logonUserField.setText(config.getLogonUser());
                logonPasswordField.setText(config.getLogonPassword());
                logonLanguageField.setText(config.getLogonLanguage());

                applicationServerHostField.setText(config
                        .getApplicationServerHost());
                systemNumberField.setText(config.getSystemNumber());

                gateWayHostField.setText(config.getGatewayHost());
                gateWayServerField.setText(config.getGatewayServer());

                programIdField.setText(config.getProgramId());

                localFlag.setSelected(config.isLocal());
                unicodeFlag.setSelected(config.isUnicode());

                // The process count is stored as an int and shown as its decimal text.
                processNumberField.setText(new Integer(config
                        .getProcessesNumber()).toString());
                updateSNCProperties(config);
            } else {
                String message = programId + " does't exist any more!"
                        + "\nRemoved by another application!";
                JOptionPane.showMessageDialog(this, message, "Error",
                        JOptionPane.ERROR_MESSAGE);
                updateView();
            }
        } else {
            // With no selection, the fields are cleared and their labels and editability are set
            // for the current middleware mode.
            setMiddlewareControls(middlewareState);
        }
    }

    /**
    * Insert information from the bundle configuration
    * into the fields for Secure SNC
    * @param config BundleConfiguration
    */
    protected void updateSNCProperties(BundleConfiguration config) {

        authPartnerField.setText(config.getAuthPartner());
        sncNameField.setText(config.getSncName());

        // The stored QOP codes map onto list positions 1→0, 2→1, 3→2, 8→3 and 9→4. parseProperties
        // applies the inverse mapping, so both switches must change together. Any other code
        // leaves the current list selection unchanged.
        switch (config.getSncQop()) {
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
             default:

         }

         // The SNC check box is set last, and its item listener then updates the editable state of
         // the SNC fields.
         sncLibField.setText(config.getSncLib());
         useSNCCheckButton.setSelected(config.getUseSnc());
    }

    /**
    * Disable or enable all fields mentioned in the method body.
    * If middleware if set to true the fields are disabled
    * @param mw state of middleware
    */
    public void setMiddlewareControls(boolean mw) {
        // In middleware mode the program id field holds a profile file path instead of a program
        // id, so the label and tooltip change with the mode.
        if(mw) {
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
        // The program id or profile field stays editable in both modes; only the logon, host and
        // gateway fields depend on the mode.
        programIdField.setEditable(true);

        profileNameButton.setVisible(mw);

        logonClientField.setEditable(!mw);
        logonUserField.setEditable(!mw);
        logonPasswordField.setEditable(!mw);
        logonLanguageField.setEditable(!mw);
        // The password field copies the background and border of a plain text field so that, when
        // not editable, it looks like the other fields.
        logonPasswordField.setBackground(logonClientField.getBackground());
        logonPasswordField.setBorder(logonClientField.getBorder());

        applicationServerHostField.setEditable(!mw);
        systemNumberField.setEditable(!mw);

        gateWayHostField.setEditable(!mw);
        gateWayServerField.setEditable(!mw);

        authPartnerField.setText("");
        sncNameField.setText("");
        // QOP is reset to position 0, which parseProperties maps to code 1.
        sncQOPList.setSelectedIndex(0);
        sncLibField.setText("");
        useSNCCheckButton.setSelected(false);

    }


    /**
     * Actions which happen on change of the selection in the bundle list.
     *
     * @param evt
     *            The event to be processed
     */
    public void valueChanged(ListSelectionEvent evt) {
        // Intermediate events during a drag or a multi-step change are skipped, so the runtime is
        // queried once per final selection.
        if (evt.getValueIsAdjusting()) {
            return;
        }

        if (evt == null) {
            // fatal error
            updateView();
            return;
        }

        try {
            // Buttons are updated before properties. Both check whether the selected bundle still
            // exists.
            updateButtons();
            updateProperties();
        } catch (RemoteException e) {
            handleException(e);
        }
    }

    /**
     * Creates a new bundle for this service and adds it to the list of the
     * bundles.
     *
     * @exception RemoteException
     *                Exception if data transmission fails.
     */
    protected void addBundleAction() throws RemoteException {
        // create configuration
        BundleConfiguration config = new BundleConfiguration();

        // parse the properties for this configuration
        if (parseProperties(config)) {
            // all is correct
            // adding bundle
            if (!rfcRuntimeInterface.addBundle(config)) {
                // The running state is set only on this local configuration object after the
                // runtime call.
                config.setRunningState(false);
                // errorMessage is shared with parseProperties, which leaves its own message there
                // on failure.
                errorMessage = "Error adding bundle, see LOG for details !";
                JOptionPane.showMessageDialog(this, errorMessage, "Error",
                        JOptionPane.ERROR_MESSAGE);
            } else { // bundle added
                config.setRunningState(true);
            }
            // change the visual componets
            updateView();
        } else {
            // fatal error
            // old configuration is kept
            JOptionPane.showMessageDialog(this, errorMessage, "Error",
                    JOptionPane.ERROR_MESSAGE);
            // On a parse failure nothing is sent to the runtime and the fields keep what the user
            // typed.
            return;
        }
    }

    /**
     * Set the new values, from the properties area, for the Bundle.
     *
     * @exception RemoteException
     *
     *                Exception if data transmission fails.
     */
    protected void changeBundleAction() throws RemoteException {
        // the user has changed the properties of the current bundle
        // (the current bundle is the selected one)
        String programID = (String) bundleList.getSelectedValue();
        // create the configuration
        BundleConfiguration config = new BundleConfiguration();
        if(middlewareState) {
          // In middleware mode the field holds a profile path, so the bundle's identity comes from
          // the list selection instead.
          config.setProgramId((String) bundleList.getSelectedValue());
        }
        // parse the properties for this configuration
        if (parseProperties(config)) {
            // all is correct
            // changing bundle
            if (!rfcRuntimeInterface.changeBundleConfiguration(config)) {
                errorMessage = "Error changing bundle's properties, see LOG for details !";
                JOptionPane.showMessageDialog(this, errorMessage, "Error",
                        JOptionPane.ERROR_MESSAGE);
            }

            // change the visual componets
            updateView();
            // Reselect by value, because updateView rebuilds the list and drops the selection.
            bundleList.setSelectedValue(programID, true);

        } else {
            // fatal error
            // old configuration is kept
            JOptionPane.showMessageDialog(this, errorMessage, "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
    }

    /**
     * Export the choosen bundle properties, in serialized form, to a file. The
     * standard save file dialog is shown.
     */
    protected void exportBundleAction() {
        // A new chooser is created on each call, so it does not remember the last directory.
        JFileChooser fc = new JFileChooser();
        BundleConfiguration config;
        fc.setDialogTitle("Export to file in serialized form");

        int returnVal = fc.showSaveDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                File file = fc.getSelectedFile();
                String programId = (String) bundleList.getSelectedValue();
                // the configuration of the selected bundle
                config = rfcRuntimeInterface
                        .getConfiguration(programId);
                // don't save the password, it is cleared before export
                config.setLogonPassword("");
                // The file is written with standard Java serialization, which is what
                // importBundleAction reads back.
                ObjectOutputStream outFile = new ObjectOutputStream(
                        new FileOutputStream(file));
                // export
                try {
                    outFile.writeObject(config);
                } finally {
                    outFile.close();
                }
            } catch (Exception e) {
              handleException(e);
            }
        }
    }

    /**
     * Import bundle configuration from a file, in serialized form. The standard
     * open file dialog is shown.
     */
    protected void importBundleAction() {
        JFileChooser fc = new JFileChooser();
        BundleConfiguration config;

        fc.setDialogTitle("Import from file with serialized RFC destination");

        int returnVal = fc.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                File file = fc.getSelectedFile();
                // resolveClass is consulted for every class descriptor in the stream before that
                // class is loaded, so the whole object graph is limited to the classes accepted by
                // isImportableClass, not only the top-level object.
                FileInputStream fileIn = new FileInputStream(file);
                // import
                Object obj = null;
                try {
                    ObjectInputStream inFile = new ObjectInputStream(fileIn) {
                        protected Class resolveClass(ObjectStreamClass desc)
                                throws IOException, ClassNotFoundException {
                            // A rejected class raises InvalidClassException, which the inner catch
                            // reports with the same message as a serial version mismatch.
                            if (!isImportableClass(desc.getName())) {
                                throw new InvalidClassException(desc.getName(),
                                        "Unexpected class in bundle configuration file");
                            }
                            return super.resolveClass(desc);
                        }
                    };
                    obj = inFile.readObject();
                    // Even an accepted class that is not a BundleConfiguration, such as a plain
                    // java.util list, is turned into InvalidClassException so that it reaches the
                    // same error path.
                    if (!(obj instanceof BundleConfiguration)) {
                        throw new InvalidClassException("");
                    }
                } catch (InvalidClassException e) {
                    errorMessage = "The serial version of the class does not match (maybe an older version)";
                    JOptionPane.showMessageDialog(this, errorMessage, "Error",
                            JOptionPane.ERROR_MESSAGE);
                    // After an invalid file the stream is closed on the return, and the view is
                    // reloaded.
                    updateView();
                    return;
                } finally {
                    fileIn.close();
                }

                config = (BundleConfiguration) obj;

                // now add the configuration
                if (!rfcRuntimeInterface.addBundle(config)) {
                    errorMessage = "Error importing bundle, see LOG for details !";
                    JOptionPane.showMessageDialog(this, errorMessage, "Error",
                            JOptionPane.ERROR_MESSAGE);
                }

                // change the visual componets
                updateView();
            } catch (Exception e) {
              // Any other failure, such as an I/O error or ClassNotFoundException, is shown and
              // the list is reloaded.
              handleException(e);
              updateView();
            }
        }
    }

    /**
     * Checks whether a class may occur in an exported bundle configuration.
     */
    private static boolean isImportableClass(String name) {
        // Array class names begin with one '[' per dimension. For example "[[I" gives 2 and
        // "[Ljava.lang.String;" gives 1.
        int dims = 0;
        while (dims < name.length() && name.charAt(dims) == '[') {
            dims++;
        }
        if (dims > 0) {
            String element = name.substring(dims);
            // A single remaining character is a primitive element type, as in "[I" for int[], and
            // is always accepted.
            if (element.length() == 1) {
                return true;
            }
            // Object arrays are named "L<class>;", so "[Ljava.lang.String;" is checked as
            // "java.lang.String". Any other element form is refused.
            if (element.startsWith("L") && element.endsWith(";")) {
                name = element.substring(1, element.length() - 1);
            } else {
                return false;
            }
        }
        // "java.lang." and "java.util." are 10 characters long, so searching for '.' from index 10
        // accepts only classes directly in those packages. For example "java.util.HashMap" is
        // accepted and "java.util.concurrent.Foo" is refused. Nested classes pass, because they
        // use '$' and not '.'.
        if ((name.startsWith("java.lang.") && name.indexOf('.', 10) < 0)
                || (name.startsWith("java.util.") && name.indexOf('.', 10) < 0)) {
            return true;
        }
        // BundleConfiguration and each of its superclasses up to Object are accepted, so the
        // serialized configuration object and its inherited fields can be read.
        for (Class c = BundleConfiguration.class; c != null; c = c.getSuperclass()) {
            if (c.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
    * Open a file dialog for local FS, to let user choose the location
    * of the profile for the the specific connection.
    * The file name will be displayed into the corresponding text filed
    *
    */
    public void openProfileAction() {

        JFileChooser fc = new JFileChooser();
        // let user select the profile location
        fc.setDialogTitle("The profile file for a specific connection");

        // The chooser browses the local file system of the machine running this editor.
        int returnVal = fc.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
          try {
            File file = fc.getSelectedFile();
          // set the current file name into the field
            programIdField.setText(file.getAbsolutePath());
          } catch (Exception e) {
            handleException(e);
            updateView();
          }
        }
    }


    /**
     * Lets the user pick the SNC library file and puts its absolute path into the SNC library
     * field.
     */
    public void selectSncLibAction() {

        JFileChooser fc = new JFileChooser();
        // let user select the SNC library location
        fc.setDialogTitle("Please select snc library path");

        int returnVal = fc.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
          try {
            File file = fc.getSelectedFile();
          // set the current file name into the field
            sncLibField.setText(file.getAbsolutePath());
          } catch (Exception e) {
            handleException(e);
            updateView();
          }
        }

    }


    /**
     * Parses the properties of the selected bundle.
     *
     * @param config
     *            The bundle configuration that has to be filled with
     *            information
     * @return true if parsed correctly, false otherwise
     */
    protected boolean parseProperties(BundleConfiguration config) {
        // Middleware mode checks only the profile file and the process count; the logon, gateway
        // and SNC fields are not read.
        if(middlewareState) {
            String profileName = programIdField.getText().trim();
            // program id
            if (profileName.equals("")) {
                errorMessage = "You must provide profile name !";
                return false;
            } else {
                // The profile must be an existing file on the editor's local file system; a
                // directory is refused.
                File profile = new File(profileName);
                if(!profile.exists()) {
                   errorMessage = "You must provide a proper profile name !";
                   return false;
                } else {
                  if(profile.isDirectory()) {
                     errorMessage = "You must provide a proper profile name !";
                     return false;
                  }
                }
            }

            // -1 marks an unparsable value. It always fails the range check below, which then
            // replaces the parse message with its own.
            int processNumber = -1;
            try {
                // number of processes
                processNumber = Integer.parseInt(processNumberField.getText()
                        .trim());
            } catch (Exception e) {
                errorMessage = "You must provide valid value for the number of processes (between 1 and "
                        + maxProcessesProperty + ")!";
            }

            // Accepted range is 1 to maxProcessesProperty inclusive. For example, with a maximum
            // of 10, "0" and "11" are refused and "10" is accepted.
            if (processNumber >= 1 && processNumber <= maxProcessesProperty) {
                config.setProfileName(profileName);
                config.setLocal(localFlag.isSelected());
                config.setProcessesNumber(processNumber);
            } else {
                errorMessage = "You must provide valid value for the number of processes (between 1 and "
                        + maxProcessesProperty + ") !";
                return false;
            }


        } else
          {
              // All text inputs except the password are trimmed, so whitespace-only entries count
              // as empty. The password is taken exactly as typed.
              String applicationServerHost = applicationServerHostField.getText().trim();
              String gateWayHost = gateWayHostField.getText().trim();
              String gateWayServer = gateWayServerField.getText().trim();

              String logonClient = logonClientField.getText().trim();
              String logonLanguage = logonLanguageField.getText().trim();
              String logonPassword = new String(logonPasswordField.getPassword());
              String logonUser = logonUserField.getText().trim();
              String programId = programIdField.getText().trim();
              String systemNumber = systemNumberField.getText().trim();

              boolean localState = localFlag.isSelected();
              boolean unicodeState = unicodeFlag.isSelected();

              int processNumber = -1;
              try {
                  // number of processes
                  processNumber = Integer.parseInt(processNumberField.getText().trim());
              } catch (Exception e) {
                  errorMessage = "You must provide valid value for the number of processes (between 1 and "
                          + maxProcessesProperty + ")!";
              }

              // program id
              if (programId.equals("")) {
                  errorMessage = "You must provide program ID !";
                  return false;
              }

              // gateway host
              if (gateWayHost.equals("")) {
                  errorMessage = "You must provide gateway host !";
                  return false;
              }

              // gateway service
              if (gateWayServer.equals("")) {
                  errorMessage = "You must provide gateway service !";
                  return false;
              } else if (processNumber >= 1 && processNumber <= maxProcessesProperty) {
                  // app. server host
                  if (applicationServerHost.equals("")) {
                      errorMessage = "You must provide application server host !";
                      return false;
                  } else {
                      // sistem number
                      if (systemNumber.equals("")) {
                          errorMessage = "You must provide system number !";
                          return false;
                      } else {
                          // client
                          if (logonClient.equals("")) {
                              errorMessage = "You must provide client !";
                              return false;
                          } else {
                              // language
                              if (logonLanguage.equals("")) {
                                  errorMessage = "You must provide language !";
                                  return false;
                              } else {
                                  // user
                                  if (logonUser.equals("")) {
                                      errorMessage = "You must provide user !";
                                      return false;
                                  } else {
                                      // password
                                      if (logonPassword.equals("")) {
                                          errorMessage = "You must provide password !";
                                          return false;
                                      } else {
                                          // The configuration is filled only after every required
                                          // logon and connection field is present. SNC checks can
                                          // still fail after this, and then the caller discards
                                          // the configuration.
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
                                          config.setProcessesNumber(processNumber);

                                          // SNC values are read only when SNC is enabled.
                                          // Otherwise the new configuration keeps whatever SNC
                                          // defaults BundleConfiguration has.
                                          if (useSNCCheckButton.isSelected()) {
                                              config.setUseSnc(true);
                                              if (sncNameField.getText().trim().equals("")) {
                                                  errorMessage = "You must provide SNC name !";
                                                  return false;
                                              }

                                              if (sncLibField.getText().trim().equals("")) {
                                                  errorMessage = "You must provide SNC library !";
                                                  return false;
                                              }

                                              if (authPartnerField.getText().trim().equals("")) {
                                                errorMessage = "You must provide SNC authorization partner !";
                                                return false;
                                               }

                                               config.setSncLib(sncLibField.getText().trim());
                                               config.setSncName(sncNameField.getText().trim());
                                               config.setAuthPartner(authPartnerField.getText().trim());

                                               // List positions map back to QOP codes 0→1, 1→2,
                                               // 2→3, 3→8 and 4→9, the inverse of
                                               // updateSNCProperties. Any other index leaves the
                                               // configuration's default.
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
                                                  default:

                                               }
                                          }

                                      }
                                  }
                              }
                          }
                      }
                  }
              } else {
                  errorMessage = "You must provide valid value for the number of processes (between 1 and "
                          + maxProcessesProperty + ") !";
                  return false;
              }

          }
        // finish
        return true;
    } // end of parseProperties

    /**
     * Removes bundle from the managed bundles.
     *
     * @exception RemoteException
     *                Exception if data transmission fails.
     */
    protected void removeBundleAction() throws RemoteException {
        // the user want remove the selected bundle
        int index = bundleList.getSelectedIndex();
        // The previous index is kept so that, after removal, the item that moved into that
        // position is selected.
        int last = 0;
        // removing bundle
        if (!rfcRuntimeInterface.removeBundle((String) bundleList
                .getSelectedValue())) {
            errorMessage = "Error removing bundle, see LOG for details !";
            JOptionPane.showMessageDialog(this, errorMessage, "Error",
                    JOptionPane.ERROR_MESSAGE);
        }

        // change bundle list
        updateView();

        // set selected item
        last = bundleList.getModel().getSize() - 1;
        // If the last item was removed, the selection moves to the new last item. For example,
        // removing index 2 of 3 items selects index 1.
        if (index > last) {
            index = last;
        }
        bundleList.setSelectedIndex(index);
    }

    /**
     * Builds a new bundle configuration for this service and
     * adds/changes by calling <code>addBundleAction()</code> or
     * <code>changeBundleAction()</code>.
     *
     * @exception RemoteException
     *                Exception if data transmission fails.
     */
    protected void setBundleAction() throws RemoteException {
      // In middleware mode a selection means change and no selection means add. Otherwise add or
      // change depends on whether the typed program id already exists in the runtime.
      if(middlewareState) {
        //checking for the selection
        if(!bundleList.getSelectionModel().isSelectionEmpty()) {
            changeBundleAction();
        } else {
            addBundleAction();
        }
      } else {
          // for the simple connections we check if this one exists
        // and decide whether to ADD or CHANGE the connection
        if( rfcRuntimeInterface.getConfiguration(programIdField.getText().trim())==null ) {
            addBundleAction();
        } else {
            changeBundleAction();
        }
      }
    }


    /**
     * Start the selected bundle.
     *
     * @exception RemoteException
     *                Exception if data transmission fails.
     */
    protected void startBundleAction() throws RemoteException {
        // the user want to start the selected bundle
        // get the bundle which is is the selection
        String programID = (String) bundleList.getSelectedValue();

        // A false return from the runtime is reported to the user; the view is refreshed in both
        // cases.
        if (!rfcRuntimeInterface.startBundle(programID)) {
            errorMessage = "Error starting bundle, see LOG for details !";
            JOptionPane.showMessageDialog(this, errorMessage, "Error",
                    JOptionPane.ERROR_MESSAGE);
        }

        // change the visual components
        updateView();
        // Reselect by value, because the list is rebuilt by updateView.
        bundleList.setSelectedValue(programID, true);
    }

    /**
     * Stop the selected bundle.
     *
     * @exception RemoteException
     *                Exception if data transmission fails.
     */
    protected void stopBundleAction() throws RemoteException {
        // the user want to stop the selected bundle
        String programID = (String) bundleList.getSelectedValue();
        if (!rfcRuntimeInterface.stopBundle(programID)) {
            errorMessage = "Error stoping bundle, see LOG for details !";
            JOptionPane.showMessageDialog(this, errorMessage, "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
        // change the visual components
        updateView();
        // Reselect by value, because the list is rebuilt by updateView.
        bundleList.setSelectedValue(programID, true);
    } // end of stopBundleAction

    /**
     * Updates the view's components.
     */
    protected void updateView() {
        // The order matters: the list is reloaded first, then buttons and properties are derived
        // from its selection, which is usually empty after the reload.
        try {
            updateBundleList();
            updateButtons();
            updateProperties();
        } catch (RemoteException e) { handleException(e); }
        ((Component) this).repaint();
    } // end of updateView

    /**
     * Returns an array with program id's of all managed bundles. Each program
     * id is alfabeticaly sorted.
     *
     * @return array with program id's of all managed bundles
     * @exception RemoteException
     *                Exception if data transmission fails.
     */
    protected String[] getAllBundleProgramID() throws RemoteException {
        // result objects
        String[] result = new String[0];
        // all registered bundles
        if (rfcRuntimeInterface != null) {
            // Ids are taken in the order the runtime returns them and then sorted, so the list is
            // alphabetical regardless of the runtime's order.
            BundleConfiguration[] configurations =
                rfcRuntimeInterface.getConfigurations();

            // collect the program ids of the registered bundles
            if (configurations != null) {
                result = new String[configurations.length];
                for (int i = 0; i < configurations.length; i++) {
                    result[i] = configurations[i].getProgramId();
                }
            } // end of if
        }
        Arrays.sort(result);
        return result;
    } // end of getAllBundleProgramID

    protected void handleException(Exception e) {
        // Only the simple class name is shown. lastIndexOf returns -1 when there is no dot, so
        // begin is then 0 and the whole name is kept. For example "java.rmi.RemoteException" gives
        // "RemoteException".
        String show = e.getClass().getName();
        int begin = show.lastIndexOf(".") + 1;
        StringBuffer buffer = new StringBuffer();
        buffer.append(show.substring(begin)).append("\n").append(e.getMessage());
        JOptionPane.showMessageDialog(this, buffer.toString(), "Exception occured",
              JOptionPane.ERROR_MESSAGE);
    }


    /**
    * Enables/disables the text fields used
    * for description of the SNC secure.
    * The method is called when user changes the check box
    * "Use secure"
    */
    protected void enableSNCSettings() {
        // Every SNC control follows the check box state, so none can be edited while SNC is off.
        authPartnerField.setEditable(useSNCCheckButton.isSelected());
        sncNameField.setEditable(useSNCCheckButton.isSelected());
        sncQOPList.setEnabled(useSNCCheckButton.isSelected());
        sncLibField.setEditable(useSNCCheckButton.isSelected());
        browseButton.setEnabled(useSNCCheckButton.isSelected());

        // When SNC is turned off the values are also cleared, so the next parse cannot pick up
        // stale SNC data, and QOP goes back to position 0.
        if(!useSNCCheckButton.isSelected()) {
          authPartnerField.setText("");
          sncNameField.setText("");
          sncQOPList.setSelectedIndex(0);
          sncLibField.setText("");
       }

    }

} // end of class
