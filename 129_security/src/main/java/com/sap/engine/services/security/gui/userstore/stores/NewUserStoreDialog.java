/*
 * Runs a modal two-step dialog for adding a user store. A CardLayout first shows a "Locate" card,
 * where the user picks an XML file and loads it or chooses to skip the file. Loading parses the
 * file's first store element into a configuration, fills the text fields and the properties editor
 * from it, and then switches to the "Confirm" card. On OK, the fields are checked and a
 * RuntimeUserStoreConfiguration is built from the loaded configuration (still null if no file was
 * loaded) and the edited values. Callers show the dialog and afterwards call
 * getUserStoreConfiguration, which returns that result only if OK closed it.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.CFileChooser;
import com.sap.engine.interfaces.security.userstore.config.ConfigurationEditor;
import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.security.exceptions.BaseSecurityException;
import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.userstore.descriptor.DefaultUserStoreConfiguration;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NewUserStoreDialog extends CEscapeDialog implements ActionListener {

    /**
     * The two cancel commands are separate because one Cancel button sits on the "Locate" card
     * (CANCEL0) and the other on the "Confirm" card; only the latter clears isOk.
     */
    private final String CANCEL0_ACTION_COMMAND = "CANCEL0_ACTION_COMMAND";
    private final String CANCEL_ACTION_COMMAND = "CANCEL_ACTION_COMMAND";
    private final String OK_ACTION_COMMAND = "OK_ACTION_COMMAND";
    private final String LOCATE_ACTION_COMMAND = "LOCATE_ACTION_COMMAND";
    private final String LOAD_ACTION_COMMAND = "LOAD_ACTION_COMMAND";
    private final String SKIP_ACTION_COMMAND = "SKIP_ACTION_COMMAND";
    private Frame frame = null;
    /**
     * Set by the OK and Confirm-card Cancel buttons; getUserStoreConfiguration returns null while
     * it is false.
     */
    private boolean isOk = false;

    /**
     * Filled from a loaded configuration in loadAction and read back as the store properties in
     * okAction.
     */
    ConfigurationEditor propsPanel = new DefaultConfigurationEditor();
    JPanel lmPanel = new DefaultLoginModuleEditor();
    /**
     * Holds the "Locate" and "Confirm" cards; the buttons switch between them by name, so the
     * names used in init must match those in skipAction and loadAction.
     */
    JPanel cards = null;

    /**
     * The default name is handed as-is to FileInputStream, so without a directory it resolves
     * against the process working directory.
     */
    JTextField configurationField = new JTextField("userstore.xml", 40);

    JTextField userSpiField = new JTextField("", 20);
    JTextField groupSpiField = new JTextField("", 20);
    JTextField displayField = new JTextField("", 20);
    JTextField descriptionField = new JTextField("", 20);

    UserStoresPanel control = null;

    /**
     * Set only by a successful parse in loadAction; stays null when the user goes straight to "Not
     * From A File".
     */
    UserStoreConfiguration configuration = null;
    /**
     * Built in okAction and returned by getUserStoreConfiguration after OK.
     */
    RuntimeUserStoreConfiguration runtimeConfiguration = null;

    /**
     * Errors while building or packing the components are reported through ExceptionHandler and
     * not thrown, so the dialog object is still created.
     */
    public NewUserStoreDialog(Frame frame, UserStoresPanel control) {
        super(frame, "Add New User Store", true);
        this.control = control;
        this.frame = frame;
        
        try {            
            init();
            pack();
        } catch (Exception ex) {
            ExceptionHandler.error("Unable to visualize user store input dialog", ex);
        }
    }

    /**
     * Builds both cards: a form plus properties editor with OK/Cancel for "Confirm", and a file
     * location panel with Load/Skip/Cancel for "Locate".
     */
    private void init() {
        cards = new JPanel(new CardLayout());

        JPanel configPanel = new JPanel(new GridBagLayout());
        configPanel.add(new JLabel("User Store Display Name: "), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        configPanel.add(new JLabel("UserContextSpi class: "), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        configPanel.add(new JLabel("GroupContextSpi class: "), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        configPanel.add(new JLabel("Description: "), new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));

        configPanel.add(displayField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        configPanel.add(userSpiField, new GridBagConstraints(1, 1, 1, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        configPanel.add(groupSpiField, new GridBagConstraints(1, 2, 1, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        configPanel.add(descriptionField, new GridBagConstraints(1, 3, 1, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        JButton okButt = new JButton("  OK  ");
        okButt.setActionCommand(OK_ACTION_COMMAND);
        okButt.addActionListener(this);

        JButton cancelButt = new JButton("Cancel");
        cancelButt.setActionCommand(CANCEL_ACTION_COMMAND);
        cancelButt.addActionListener(this);

        JPanel southPane = new JPanel(new FlowLayout());
        southPane.add(okButt);
        southPane.add(cancelButt);
        
        JPanel dialogPane = new JPanel(new BorderLayout());
        dialogPane.add(configPanel, BorderLayout.NORTH);
        
        // The properties editor is cast to a Component so it can be placed in a scroll pane; a
        // non-component editor would throw here and end up in the constructor's error handler.
        JScrollPane scroll1 = new JScrollPane((Component) propsPanel);
        scroll1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " User Store Properties "));
        // Caps the properties area at 200 pixels high; the scroll pane scrolls longer property
        // lists.
        scroll1.setPreferredSize(new Dimension(100, 200));
        dialogPane.add(scroll1, BorderLayout.CENTER);
        dialogPane.add(southPane, BorderLayout.SOUTH);

        JButton locateButt = new JButton("...");
        locateButt.setActionCommand(LOCATE_ACTION_COMMAND);
        locateButt.addActionListener(this);
        // Gives the "..." button the text field's height so both line up in the same row.
        locateButt.setPreferredSize(new Dimension((int) locateButt.getPreferredSize().getWidth(), (int) configurationField.getPreferredSize().getHeight()));
        
        JPanel findPanel = new JPanel(new BorderLayout());
        
        JPanel locationPanel = new JPanel(new GridBagLayout());
        // The caption spans two columns so it sits above both the path field and the browse
        // button.
        locationPanel.add(new JLabel(" Locate A User Store Configuration: "), new GridBagConstraints(0, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        locationPanel.add(configurationField, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
        locationPanel.add(locateButt, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
        locationPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " User Store Configuration Location "));
        findPanel.add(locationPanel, BorderLayout.CENTER);
        
        JButton loadButt = new JButton("Load File");
        loadButt.setActionCommand(LOAD_ACTION_COMMAND);
        loadButt.addActionListener(this);

        JButton skipButt = new JButton("Not From A File");
        skipButt.setActionCommand(SKIP_ACTION_COMMAND);
        skipButt.addActionListener(this);

        JButton cancel0Butt = new JButton("Cancel");
        cancel0Butt.setActionCommand(CANCEL0_ACTION_COMMAND);
        cancel0Butt.addActionListener(this);
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(loadButt);
        buttonPanel.add(skipButt);
        buttonPanel.add(cancel0Butt);        
                
        findPanel.add(buttonPanel, BorderLayout.SOUTH);
        
        cards.add(findPanel, "Locate");
        cards.add(dialogPane, "Confirm");
        
        ((CardLayout)cards.getLayout()).show(cards, "Locate");
        getContentPane().add(cards);
    }

    /**
     * Routes each button by its action command string to the matching step handler.
     */
    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
        if (command.equals(OK_ACTION_COMMAND)) {
            isOk = true;
            // If okAction rejects the input, it returns before hiding, so the dialog stays open
            // for correction.
            okAction();
        } else if (command.equals(CANCEL_ACTION_COMMAND)) {
            // Cancel on the "Confirm" card clears isOk, so the caller gets null from
            // getUserStoreConfiguration.
            isOk = false;
            setVisible(false);            
        } else if (command.equals(LOCATE_ACTION_COMMAND)) {
            locateAction();
        } else if (command.equals(LOAD_ACTION_COMMAND)) {
            loadAction();
        } else if (command.equals(SKIP_ACTION_COMMAND)) {
            skipAction();
        } else if (command.equals(CANCEL0_ACTION_COMMAND)) {
            // Cancel on the "Locate" card only hides the dialog and leaves isOk as it is.
            cancelAction();
        }
    }

    /**
     * Requires a non-blank display name and at least one non-blank SPI class, checked after
     * trimming. For example, user SPI "a.B" with a blank group SPI passes, and only
     * setUserSpiClassName is called.
     */
    private void okAction() {
        if (displayField.getText().trim().length() == 0) {
            ExceptionHandler.error("Give a name to the user store!", null);
            return;
        }

        if ((groupSpiField.getText().trim().length() == 0) && (userSpiField.getText().trim().length() == 0)) {
            ExceptionHandler.error("At least one SPI implementation is needed!", null);
            return;
        }
        
        runtimeConfiguration = new RuntimeUserStoreConfiguration(configuration);
        // The name is stored untrimmed, although only its trimmed length was checked.
        runtimeConfiguration.setName(displayField.getText());
        // Blank SPI fields are skipped, so no setter is called for them on the new configuration.
        if (groupSpiField.getText().trim().length() != 0) {
            runtimeConfiguration.setGroupSpiClassName(groupSpiField.getText());
        }
        if (userSpiField.getText().trim().length() != 0) {
            runtimeConfiguration.setUserSpiClassName(userSpiField.getText());
        }
        
        // Takes whatever the properties editor now holds: values loaded from the file, edited by
        // the user, or its initial state when the file step was skipped.
        runtimeConfiguration.setUserStoreProperties(propsPanel.getConfiguration());
        runtimeConfiguration.setDescription(descriptionField.getText());

        setVisible(false);
    }

    /**
     * Only fills the path field; nothing is read until Load File is pressed. If the chooser
     * returns null or no files, the field is unchanged, and only the first chosen file is used.
     */
    private void locateAction() {
        CFileChooser fileChooser = new CFileChooser(frame);
        fileChooser.addFileFilter("User Store Configuration (*.xml)", "xml");
        String[] files = fileChooser.showFileDialog("Locate User Store Configuration", false);
        if ((files != null) && (files.length > 0)) {
            configurationField.setText(files[0]);
        }
    }

    /**
     * Moves to the form without loading anything, so the fields keep their current text and the
     * configuration keeps its current value.
     */
    private void skipAction() {
        ((CardLayout)cards.getLayout()).show(cards, "Confirm");
    }

    private void cancelAction() {
        setVisible(false);        
    }

    /**
     * Any failure (missing file, bad XML, no store element) leaves the "Locate" card showing and
     * reports the error. The file stream is closed before returning.
     */
    private void loadAction() {
        InputStream in = null;
        try {
            in = new FileInputStream(configurationField.getText().trim());
            configuration =  parse(in);
            if (configuration == null) {
                // A file that has no store element becomes an exception here, so it reaches the
                // same error message as an unreadable file and the "Confirm" card is not shown.
                throw new BaseSecurityException("security_0502");
            }
            displayField.setText(configuration.getName());
            userSpiField.setText(configuration.getUserSpiClassName());
            groupSpiField.setText(configuration.getGroupSpiClassName());
            descriptionField.setText(configuration.getDescription());
            // Fills the properties editor from the whole loaded configuration before the card
            // switch, so the "Confirm" card opens already filled.
            propsPanel.setConfiguration(configuration);
            ((CardLayout)cards.getLayout()).show(cards, "Confirm");
        } catch (Exception e) {
            ExceptionHandler.error("Unable to load user store configuration from the file!", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                }
            }
        }
    }

    /**
     * Returns null unless OK was the last button that set isOk.
     */
    public UserStoreConfiguration getUserStoreConfiguration() {
        if (isOk) {
            return runtimeConfiguration;
        } else {
            return null;
        }
    }

    // Builds the configuration from the first element child of the document's root element.
    private UserStoreConfiguration parse(InputStream in) throws Exception {
        // Sets a process-wide system property before each parser is created, so it also holds for
        // any other code in the same JVM.
        System.setProperty("server.parser.zalmefen", "yes");
        StandardDOMParser parser = new StandardDOMParser();
        Document document = parser.parse(in);
        Node descriptor = null;

        // The first element among the document's children is the root; comments or processing
        // instructions before it are skipped.
        NodeList descriptorList = document.getChildNodes();
        for (int i = 0; i < descriptorList.getLength(); i++) {
            descriptor = descriptorList.item(i);
            if (descriptor.getNodeType() == Node.ELEMENT_NODE) {
                break;
            }
        }
        // This is null only when the document has no children at all. If it has children but no
        // element, the last node is kept and its children are scanned, which then normally returns
        // null below.
        if (descriptor == null) {
            return null;
        }
        NodeList storesList = descriptor.getChildNodes();
        // Only the first element under the root becomes the configuration. With two store
        // elements, the second is ignored.
        for (int i = 0; i < storesList.getLength(); i++) {
            Node userstoreElement = storesList.item(i);
            if (userstoreElement.getNodeType() == Node.ELEMENT_NODE) {
                return new DefaultUserStoreConfiguration(storesList.item(i));
            }
        }
        return null;
    }


}
