/*
 * Modal two-step dialog that collects a new user store configuration. It opens on a "Locate" card,
 * where the user picks an XML file and then either loads it or skips to manual entry. Loading
 * parses the file into configuration and pre-fills the "Confirm" card's fields and property
 * editor. On the "Confirm" card, OK validates the fields, builds runtimeConfiguration from the
 * loaded configuration plus the edited values, and hides the dialog. Callers show the dialog and
 * then read getUserStoreConfiguration(), which returns null unless OK was pressed.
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
	 * These action command strings route every button click through the single actionPerformed;
	 * CANCEL0 belongs to the Locate card and CANCEL to the Confirm card.
	 */
	private final String CANCEL0_ACTION_COMMAND = "CANCEL0_ACTION_COMMAND";
	private final String CANCEL_ACTION_COMMAND = "CANCEL_ACTION_COMMAND";
	private final String OK_ACTION_COMMAND = "OK_ACTION_COMMAND";
	private final String LOCATE_ACTION_COMMAND = "LOCATE_ACTION_COMMAND";
	private final String LOAD_ACTION_COMMAND = "LOAD_ACTION_COMMAND";
	private final String SKIP_ACTION_COMMAND = "SKIP_ACTION_COMMAND";

	private Frame frame = null;
	/**
	 * Set by OK and cleared by the Confirm card's Cancel; getUserStoreConfiguration returns null
	 * while it is false.
	 */
	private boolean isOk = false;
    ConfigurationEditor propsPanel = new DefaultConfigurationEditor(); 
    JPanel lmPanel = new DefaultLoginModuleEditor();
    /**
     * Holds the two cards, "Locate" and "Confirm", which are switched through its CardLayout; it
     * is created in init, so it is null until the constructor has run init.
     */
    JPanel cards = null;
	/**
	 * Path of the configuration file to load; it starts as the relative name userstore.xml, which
	 * FileInputStream resolves against the process working directory.
	 */
	JTextField configurationField = new JTextField("userstore.xml", 40);

    JTextField 	userSpiField = new JTextField("", 20),
				groupSpiField = new JTextField("", 20),
				displayField = new JTextField("", 20),
				descriptionField = new JTextField("", 20);
    
    UserStoresPanel control = null;   
    
    /**
     * Set by loadAction from the parsed file; it stays null when the user skips the file step, and
     * it is passed as the base of runtimeConfiguration on OK.
     */
    UserStoreConfiguration configuration = null;
    /**
     * Result built by okAction and handed out by getUserStoreConfiguration.
     */
    RuntimeUserStoreConfiguration runtimeConfiguration = null;

    public NewUserStoreDialog(Frame frame, UserStoresPanel control) {
        super(frame, "Add New User Store", true);
        
        this.control = control;
        this.frame = frame;
        // Layout failures are reported through ExceptionHandler instead of propagating, so the
        // dialog object is still created, possibly without content.
        try {
            init();
            pack();
        }
        catch (Exception ex) {
            ExceptionHandler.error("Unable to visualize user store input dialog", ex);
        }
    }

    private void init() {
        cards = new JPanel(new CardLayout());
        
        //  construct the panel
        JPanel configPanel = new JPanel(new GridBagLayout());
        configPanel.add(new JLabel("User Store Display Name: "),
        						new GridBagConstraints(0, 0, 1, 1, 0, 0,
						               GridBagConstraints.EAST,
						               GridBagConstraints.NONE,
						               new Insets(5, 5, 5, 0), 0, 0));
        configPanel.add(new JLabel("UserContextSpi class: "),
        						new GridBagConstraints(0, 1, 1, 1, 0, 0,
						               GridBagConstraints.EAST,
						               GridBagConstraints.NONE,
						               new Insets(5, 5, 5, 0), 0, 0));
        configPanel.add(new JLabel("GroupContextSpi class: "),
        						new GridBagConstraints(0, 2, 1, 1, 0, 0,
						               GridBagConstraints.EAST,
						               GridBagConstraints.NONE,
						               new Insets(5, 5, 5, 0), 0, 0));
        configPanel.add(new JLabel("Description: "),
        						new GridBagConstraints(0, 3, 1, 1, 0, 0,
						               GridBagConstraints.EAST,
						               GridBagConstraints.NONE,
						               new Insets(5, 5, 5, 0), 0, 0));
        // Column 1 has weightx .1 while the labels have 0, so the text fields take all extra width
        // when the dialog is resized; the description field also fills vertically.
        configPanel.add(displayField,
        						new GridBagConstraints(1, 0, 1, 1, .1, 0,
						               GridBagConstraints.CENTER,
						               GridBagConstraints.HORIZONTAL,
						               new Insets(5, 5, 5, 5), 0, 0));
        configPanel.add(userSpiField,
        						new GridBagConstraints(1, 1, 1, 1, .1, 0,
						               GridBagConstraints.CENTER,
						               GridBagConstraints.HORIZONTAL,
						               new Insets(5, 5, 5, 5), 0, 0));
        configPanel.add(groupSpiField,
        						new GridBagConstraints(1, 2, 1, 1, .1, 0,
						               GridBagConstraints.CENTER,
						               GridBagConstraints.HORIZONTAL,
						               new Insets(5, 5, 5, 5), 0, 0));
        configPanel.add(descriptionField,
        						new GridBagConstraints(1, 3, 1, 1, .1, 0,
						               GridBagConstraints.CENTER,
						               GridBagConstraints.BOTH,
						               new Insets(5, 5, 5, 5), 0, 0));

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
        // The cast relies on propsPanel being a Swing component (here a
        // DefaultConfigurationEditor) as well as a ConfigurationEditor.
        JScrollPane scroll1 = new JScrollPane((Component) propsPanel);
        scroll1.setBorder(BorderFactory.createTitledBorder(
                    BorderFactory.createEtchedBorder(),
                    " User Store Properties ") );
                
		scroll1.setPreferredSize(new Dimension(100, 200));
        dialogPane.add(scroll1, BorderLayout.CENTER);          

        dialogPane.add(southPane, BorderLayout.SOUTH);

        JButton locateButt = new JButton("...");
        locateButt.setActionCommand(LOCATE_ACTION_COMMAND);
        locateButt.addActionListener(this);
        // Gives the "..." button the same height as the path field, so the two line up on one row.
        locateButt.setPreferredSize(new Dimension((int) locateButt.getPreferredSize().getWidth(), (int) configurationField.getPreferredSize().getHeight() ));
        
        
        JPanel findPanel = new JPanel(new BorderLayout());
        JPanel locationPanel = new JPanel( new GridBagLayout() );
        locationPanel.add( new JLabel(" Locate A User Store Configuration: "), 
        						new GridBagConstraints(0, 0, 2, 1, 0, 0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(5, 5, 5, 0), 0, 0));        
        locationPanel.add( configurationField, 
        						new GridBagConstraints(0, 1, 1, 1, 0, 0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(5, 5, 5, 0), 0, 0) );
                                                 
        locationPanel.add( locateButt, 
        						new GridBagConstraints(1, 1, 1, 1, 0, 0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE,
                                   new Insets(10, 0, 10, 0), 0, 0) );
                                                                                   
        locationPanel.setBorder( BorderFactory.createTitledBorder(
                    BorderFactory.createEtchedBorder(),
                    " User Store Configuration Location ") );
                                            
        findPanel.add( locationPanel, BorderLayout.CENTER );

        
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
        buttonPanel.add( loadButt );
        buttonPanel.add( skipButt );        
        buttonPanel.add( cancel0Butt );        
        findPanel.add( buttonPanel, BorderLayout.SOUTH );
                    
        
        //  add the two sub-panels to the card layout
        cards.add(findPanel, "Locate");
        cards.add(dialogPane, "Confirm");
        
        //  start with the card for locating a configuration file
        ((CardLayout)cards.getLayout()).show(cards, "Locate");
        
        //  add the cards to the dialog content pane
        getContentPane().add(cards);
    }
    
    /**
     * Dispatches on the action command string; commands not listed here are ignored.
     */
    public void actionPerformed(ActionEvent event) {
		
		String command = event.getActionCommand();
		
		if (command.equals(OK_ACTION_COMMAND)) {
			isOk = true;
			okAction();
		}
		else if (command.equals(CANCEL_ACTION_COMMAND)) {
			isOk = false;
			this.setVisible(false);
		}
		else if (command.equals(LOCATE_ACTION_COMMAND)) {
			locateAction();
		}
		else if (command.equals(LOAD_ACTION_COMMAND)) {
			loadAction();
		}    
		else if (command.equals(SKIP_ACTION_COMMAND)) {
			skipAction();
		}    
		else if (command.equals(CANCEL0_ACTION_COMMAND)) {
            cancelAction();
		}			            
	}
	
	/**
	 * Requires a non-blank display name and at least one non-blank SPI class name, otherwise it
	 * shows an error and leaves the dialog open. For example, user SPI "a.B" with a blank group
	 * SPI passes, and only setUserSpiClassName is called.
	 */
	private void okAction() {
		if( displayField.getText().trim().length()==0 ) {
			ExceptionHandler.error("Give a name to the user store!", null);
			return;
		}

		if( groupSpiField.getText().trim().length()==0 && 
			userSpiField.getText().trim().length()==0 ) {
			ExceptionHandler.error("At least one SPI implementation is needed!", null);
			return;    			
		}
		// Built on the loaded configuration (null when the file step was skipped), then overridden
		// with the field values; the name and description are stored untrimmed.
		runtimeConfiguration = new RuntimeUserStoreConfiguration(configuration);
		runtimeConfiguration.setName( displayField.getText() );
		if( groupSpiField.getText().trim().length()!=0 )
		    runtimeConfiguration.setGroupSpiClassName( groupSpiField.getText() );
        if( userSpiField.getText().trim().length()!=0 )
		    runtimeConfiguration.setUserSpiClassName( userSpiField.getText() );

		// Properties are read back from the editor panel, which loadAction filled from the file,
		// so edits made there are included.
		runtimeConfiguration.setUserStoreProperties(propsPanel.getConfiguration());
		runtimeConfiguration.setDescription( descriptionField.getText() );
		
        setVisible(false);
	}
	
	private void locateAction() {
        CFileChooser fileChooser = new CFileChooser(frame);
        fileChooser.addFileFilter("User Store Configuration (*.xml)", "xml");
        // Only the first chosen path is used; a cancelled chooser (null or empty result) leaves
        // the field unchanged.
        String[] files = fileChooser.showFileDialog("Locate User Store Configuration", false);
        if (files != null && files.length > 0) {
            configurationField.setText(files[0]);
  		}
	}
	
	/**
	 * Moves to the Confirm card without reading any file; the fields keep their current values,
	 * which start empty.
	 */
	private void skipAction() {
        ((CardLayout)cards.getLayout()).show(cards, "Confirm");
	}
	
	/**
	 * Closes from the Locate card without touching isOk, which is still false there because OK
	 * exists only on the Confirm card.
	 */
	private void cancelAction() {
		this.setVisible(false);
	}
	
	/**
	 * Reads the trimmed path, parses the file and fills the Confirm card. Any failure, including a
	 * file with no store element (parse returns null), is reported, and the dialog stays on the
	 * Locate card so another file can be tried.
	 */
	private void loadAction() {
	
		try{
			InputStream in = new FileInputStream (configurationField.getText().trim());
			try {
				configuration = parse(in);
			} finally {
				// The stream is closed even when parsing throws.
				in.close();
			}
			if( configuration==null ) {
				throw new BaseSecurityException("security_0502");
			}
			
			displayField.setText(configuration.getName());
			userSpiField.setText(configuration.getUserSpiClassName());  
			groupSpiField.setText(configuration.getGroupSpiClassName());  
			descriptionField.setText(configuration.getDescription());  
			
			// The whole configuration is handed to the editor so it can show the store properties;
			// okAction reads them back through getConfiguration.
			propsPanel.setConfiguration(configuration);
			
			((CardLayout)cards.getLayout()).show(cards, "Confirm");    				
    			
		}catch( Exception e ) {
			ExceptionHandler.error("Unable to load user store configuration from the file!", e);
		}
	}
	
	public UserStoreConfiguration getUserStoreConfiguration() {
		
		if( isOk )
			return runtimeConfiguration;
		else
			return null;
	}    	
    
    /**
     * Takes the first element child of the document (the root) and returns a
     * DefaultUserStoreConfiguration for the root's first element child. For example, with
     * <stores><store/><store/></stores> only the first store is read. Returns null when the root
     * has no element children.
     */
    private UserStoreConfiguration parse(InputStream in) throws Exception {
    	    // Sets a JVM-wide system property before parsing, so the setting also reaches any
    	    // other code in the process that reads it.
    	    System.setProperty("server.parser.zalmefen", "yes");
    		
    		StandardDOMParser parser = new StandardDOMParser();
    		Document document = parser.parse(in);
    		Node descriptor = null;
    		NodeList descriptorList = document.getChildNodes();
    		for (int i=0; i<descriptorList.getLength(); i++) {
    			descriptor = descriptorList.item(i);
    			if (descriptor.getNodeType() == Node.ELEMENT_NODE) {
    				break;
    			}
    		}
    		if (descriptor != null) {
    			NodeList storesList = descriptor.getChildNodes();
    			for (int i=0; i<storesList.getLength(); i++) {
    				Node userstoreElement = storesList.item(i);
    				if (userstoreElement.getNodeType() == Node.ELEMENT_NODE) {
    					return new DefaultUserStoreConfiguration(storesList.item(i));
    				}
    			}
    		}
		return null;
	}
}
