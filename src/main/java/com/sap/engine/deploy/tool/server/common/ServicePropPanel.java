/*
 * Builds a Swing panel for editing a service's deployment settings, with three tabs (provider
 * descriptor, security and properties) and a persistent-directory row at the bottom. The
 * sub-panels are created in init(), so a constructor must run before setDocument, setPropertyFiles
 * or any setter that reaches them. setDocument passes the descriptor to the provider and security
 * tabs, and setPropertyFiles loads .properties files into two editors. commitChange writes edits
 * back in a fixed order: provider tab, then security tab, then the property files on disk.
 */
package com.sap.engine.deploy.tool.server.common;

import com.sap.engine.deploy.ejb.gui.additional.BeanSettings;
import com.sap.engine.deploy.server.CPropertyObject;
import com.sap.engine.deploy.server.provider.ServiceProviderDocument;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.editorproperties.PropertyEditor;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.deploy.gui.SFileChooser;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * General property panel for Service descriptor files
 *
 *@see ProviderDescriptorPanel
 */
public class ServicePropPanel extends BasicPanelView implements ChangeListener, ActionListener{

	/**
	 * Parent for error dialogs and the directory chooser. The sub-panels receive it only while
	 * init() runs, so setFrame later changes only the dialogs and the chooser.
	 */
	private Frame mainFrame;

	

	private String displayName;
	private String componentName;


	private JTabbedPane tabPane = new JTabbedPane();
	private BorderLayout borderLayout = new BorderLayout();
	
	

   private BorderLayout propertiesBorderLayout = new BorderLayout();
	
	private ServiceProviderDescriptorPanel providerXMLPanel;
	private ServiceSecurityPanelLogical securityPanel;
	
	private RuntimePropertyEditor runtimePropPanel;
	private PropertyEditor propPanel; 
	/**
	 * Both tables are replaced on every setPropertyFiles call and again on save with whatever the
	 * editors hold.
	 */
	private Properties props = new Properties ();
	private Properties runtimeProps = new Properties ();

	private ServiceProviderDocument document;
	/**
	 * Elements are cast to CPropertyObject; the same vector drives both loading and saving, so
	 * saving writes back to the paths that were loaded.
	 */
	private Vector propertyFiles;
	private ErrorReportObject error;
	private ApplicationInformationProvider appInfo;
	
	private JPanel directoryPanel = new JPanel ();
	private JPanel propertiesPanel = new JPanel();
	private JLabel dirLabel;
	private JTextField dirTextField = new JTextField(); 
	private JButton browseDirButton = new JButton("...");
  private SFileChooser chooser=null;
	/**
	 * Stays -1 until init(int) stores a value and forwards it to the provider and security tabs.
	 */
	private int madeFromConstant = -1;
	/**
	 * Handed to the security tab when init() runs.
	 */
	private ClassLoader loader;	

	/**
	 * builds provider panel
	 *@see javax.swing.JPanel
	 */
	public ServicePropPanel() {
		// A failure here is reported in a dialog instead of thrown, so the panel can be left
		// partly built.
		try {
			init();
		} catch(Exception e) {
			JOptionPane.showMessageDialog(this, "Visualization of panels cannot be initialized properly\n" +
				"Reason: " + e.toString() + "\nRestart of the tool is recommended.\n We are sorry for the inconvenience.",
				"Error in visualization", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * builds provider panel
	 *@see javax.swing.JPanel
	 */
	public ServicePropPanel(Frame frame, ClassLoader _loader) {		
		// Frame and loader must be assigned before init(), because init() passes them to the
		// sub-panels it creates.
		mainFrame = frame;
		loader = _loader;
		init();
	}
	

	/**
	* method for initializing components
	*/
	public void init() {
		// Creates the sub-panels and lays out the tabs and the directory row; calling it more than
		// once would add the tabs and rows again.
		LookAndFeelHandler.add(this);
    setLayout(borderLayout);
		tabPane.setTabPlacement(JTabbedPane.TOP);
		providerXMLPanel = new ServiceProviderDescriptorPanel(mainFrame);		
		securityPanel = new ServiceSecurityPanelLogical(mainFrame, loader);
				
		runtimePropPanel = new RuntimePropertyEditor();
		runtimePropPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Runtime Properties"));
		
        propPanel = new PropertyEditor();
		((JComponent) propPanel).setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Additional Properties"));		
		propertiesPanel.setLayout(propertiesBorderLayout);
		propertiesPanel.add(runtimePropPanel, BorderLayout.NORTH);
		propertiesPanel.add(propPanel, BorderLayout.CENTER);

		tabPane.addTab(BeanSettings.getResourceString("ProviderXMLPanel", "Provider"), providerXMLPanel);		
		tabPane.addTab(BeanSettings.getResourceString("ServiceSecurity", "Security"), securityPanel);
		tabPane.addTab(BeanSettings.getResourceString("Properties", "Properties"), propertiesPanel);

		
		add(tabPane, BorderLayout.CENTER);

		tabPane.addChangeListener(this);
		// Index 0 is the Provider tab, the first one added above.
		tabPane.setSelectedIndex(0);

    browseDirButton.addActionListener(this);
    // actionPerformed does not check this command; this button is the only component that
    // registers the panel as its listener.
    browseDirButton.setActionCommand("browse");
    browseDirButton.setEnabled(true);

    dirLabel = new JLabel("Directory: ");
    directoryPanel.setLayout(new GridBagLayout());
    // Label in column 0, text field across columns 1–2 with the only non-zero weightx so it takes
    // the extra width, button in column 3.
    directoryPanel.add(dirLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    directoryPanel.add(dirTextField, new GridBagConstraints(1, 0, 2, 1, 0.1, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    directoryPanel.add(browseDirButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    
		directoryPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Service Persistent Directory"));			
    
		add(directoryPanel, BorderLayout.SOUTH);
    		

		repaint();
		validate();		
	}
	

	/**
	 * set ServiceProviderDocument
	 *@param doc ServiceProviderDocument
	 *@param jars InfoObject[]
	 */
	public void setDocument(ServiceProviderDocument doc, InfoObject[] jars) {
		// set document
		document = doc;
		// setSpecificInfo reads the provider tab's document to fill the frame fields and pick
		// which frame row is shown.
		providerXMLPanel.setLeaf(document);
		providerXMLPanel.setSpecificInfo();
		// With null jars the security tab is not updated and keeps its earlier data.
		if (jars != null) {
			// For example, two InfoObjects give a two-element array of their file paths in the
			// same order.
			String[] serviceJars = new String[jars.length];
			for(int i = 0; i < jars.length; i++) {
				serviceJars[i] = jars[i].getFilePath();
			}

			securityPanel.setPanelInfo(document, serviceJars);
		}
	}

	/** 
	 * set property files
	 *@param prop Vector 
	 */
	public void setPropertyFiles(Vector prop) {
		// Clearing first keeps values from an earlier file set out of the editors when the new
		// vector lacks that kind of file.
		clear();
                                                                                                                                     
		propertyFiles = prop;
		props = new Properties ();
		runtimeProps = new Properties();
      
         /* loop through vector and load property files*/                                                                                            
		if (propertyFiles != null && propertyFiles.size() > 0) {
			FileInputStream fis = null;
			String propFileName = null;
			for(int i = 0; i < propertyFiles.size(); i++) {
				propFileName = ((CPropertyObject)propertyFiles.elementAt(i)).getFilePath();
				// The runtime check has to come first because "runtime.properties" also ends with
				// "properties". For example, "x/runtime.properties" goes to the runtime editor,
				// "x/a.properties" goes to the additional editor, and "x/a.txt" is skipped.
				if(propFileName.endsWith("runtime.properties")) {
					try {
						// A file that does not exist is skipped without a message.
						if (new File(propFileName).exists()) {								
							fis = new FileInputStream(propFileName);
							try {
								// Several runtime files load into the same table, so a later
								// file's keys overwrite earlier ones and the editor is
								// re-initialised with the combined set.
								runtimeProps.load(fis);
							} finally {
								// The stream is closed even if load throws.
								fis.close();
							}
							runtimePropPanel.initProperties(runtimeProps);
						}
					} catch(FileNotFoundException fnfe) {
						JOptionPane.showMessageDialog(mainFrame, "Could not find runtime property file " + propFileName + ".\n " +
							fnfe.toString(), "Error", JOptionPane.ERROR_MESSAGE);
					} catch(IOException ioe) {
						JOptionPane.showMessageDialog(mainFrame, "Could not read runtime property file " + propFileName + ".\n " +
							ioe.toString(), "Error", JOptionPane.ERROR_MESSAGE);
					}
				} else 
				if(propFileName.endsWith("properties")) {
					try {
				   	if (new File(propFileName).exists()) {
					   	fis = new FileInputStream(propFileName);
					   	try {
					   		props.load(fis);
					   	} finally {
					   		fis.close();
					   	}
                    	                                                                                                                                     
						// Same combining rule as the runtime branch, for all other .properties
						// files.
						propPanel.initProperties(props);
                  	}
					} catch(FileNotFoundException fnfe) {
						JOptionPane.showMessageDialog(mainFrame, "Could not find property file " + propFileName + ".\n " +
							fnfe.toString(), "Error", JOptionPane.ERROR_MESSAGE);
					} catch(IOException ioe) {
						JOptionPane.showMessageDialog(mainFrame, "Could not read property file " + propFileName + ".\n " +
							ioe.toString(), "Error", JOptionPane.ERROR_MESSAGE);
					}
                }
			}
		}

	}

	/** 
	 * save property files
	 */
	public void savePropertyFiles() {
		// For each listed file, takes the current editor contents. A non-empty set recreates the
		// file, and an empty set deletes it. Every file of the same kind gets the same combined
		// contents.
		String propFileName = null;
		File dirPath = null;
		File propFile = null;
		FileOutputStream fos = null;
		// Nothing is saved if setPropertyFiles was never called or was given null.
		for(int i = 0; propertyFiles != null && i < propertyFiles.size(); i++) {
			try {
				propFileName = ((CPropertyObject)propertyFiles.elementAt(i)).getFilePath();
				if(propFileName.endsWith("runtime.properties")) {
					runtimeProps = runtimePropPanel.getProperties();
					if (runtimeProps.keys().hasMoreElements()) {
						// The path must contain File.separatorChar. Otherwise lastIndexOf returns
						// -1 and substring throws a StringIndexOutOfBoundsException, which neither
						// catch clause handles.
						dirPath = new File(propFileName.substring(0, propFileName.lastIndexOf(File.separatorChar)));										
						dirPath.mkdirs();
						propFile = new File(propFileName);
						// Deleting and then creating means the file holds only the stored entries,
						// with nothing kept from before.
						if (propFile.exists()) {
							propFile.delete();
						}
						propFile.createNewFile();
						fos = new FileOutputStream(propFile);
						try {
							// A null comment makes store write only its timestamp header line
							// before the entries.
							runtimeProps.store(fos, null);
							fos.flush();
						} finally {
							fos.close();
						}
					} else {
						// An empty runtime editor removes the file from disk rather than leaving a
						// stale or empty file.
						propFile = new File(propFileName);
						if (propFile.exists()) {
							propFile.delete();
						}
					}
				} else if(propFileName.endsWith("properties")) {
					props = propPanel.getProps();
					if (props.keys().hasMoreElements()) {
						dirPath = new File(propFileName.substring(0, propFileName.lastIndexOf(File.separatorChar)));
						dirPath.mkdirs();
						propFile = new File(propFileName);
						if (propFile.exists()) {
						  propFile.delete();
						}
						propFile.createNewFile();
						fos = new FileOutputStream(propFile);
						try {
							props.store(fos, null);
							fos.flush();
						} finally {
							fos.close();
						}
					} else {
						propFile = new File(propFileName);
						if (propFile.exists()) {
							propFile.delete();
						}
					}
				}
			} catch (FileNotFoundException fnfe) {
				JOptionPane.showMessageDialog(mainFrame, "Could not find property file " + propFileName + ".\n " +
					fnfe.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			} catch (IOException ioe) {
				JOptionPane.showMessageDialog(mainFrame, "Could not read property file " + propFileName + ".\n " +
					ioe.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		}					                                                                                   	
	}

	/** 
	 * set display name
	 */
	public void setDisplayName(String name) {
		displayName = name;
		// The value is kept here and forwarded to the provider tab, which shows it.
		providerXMLPanel.setDisplayName(displayName);
	}

	/** 
	 * set component name
	 */
	public void setComponentName(String name) {
		componentName = name;
		providerXMLPanel.setComponentName(componentName);
	}

	/** 
	 * State changed for tabbed pane
	 */
	public void stateChanged(ChangeEvent e) {		
	}
	
	
  public void actionPerformed(ActionEvent e) {
    String dirName[] = null;
    // Casts mainFrame to JFrame, so a Frame that is not a JFrame throws ClassCastException here.
    chooser = SFileChooser.getInstance((JFrame)mainFrame);
    LookAndFeelHandler.add( chooser);
    // Only the first returned path is used, and a null result leaves the field unchanged.
    dirName = chooser.showDirDialog("Select Persistent Directory",false,false,false);
    if(null != dirName) {
      dirTextField.setText(dirName[0]);
    }
    repaint();
  }


	/**
	 * Overload separate from init(): it changes no layout here and only records the constant and
	 * passes it on.
	 */
	public void init(int madeFromConstant) {
		this.madeFromConstant = madeFromConstant;
		providerXMLPanel.init(madeFromConstant);
		securityPanel.init(madeFromConstant);
	}

	
	/**
	 * Resets only the two editors; propertyFiles and the two tables keep their values until the
	 * next load or save.
	 */
	public void clear() {
		propPanel.initProperties(null);
		runtimePropPanel.initProperties(null);
	}

	public int isCorrect () {
		// Returns the constant 4 without checking any field.
		return 4;
	}
	
	
	/**
	 * Files are written last, after both tabs have pushed their edits into the document.
	 */
	public void commitChange () {
		providerXMLPanel.commitChange();	
		securityPanel.commitChange();
		savePropertyFiles();
	}

	/**
	 * Returns the text trimmed, while setPersistentDirectory stores whatever string it is given.
	 */
	public String getPersistentDirectory(){	return dirTextField.getText().trim();	}
	
	
	public void setPersistentDirectory(String dirName){ dirTextField.setText(dirName); }

	public void setFrame(Frame frame) {
		mainFrame = frame;
	}
	public void setLoader(ClassLoader loader) {
	
	}

	public ErrorReportObject getErrorObject () {
		return error;
	}

	public void proccessErrors (ErrorReportObject errObj ) {
	
	}

    public void setApplicationInformationProvider(ApplicationInformationProvider appProvider){
        // Stored only so getApplicationInformationProvider can return it.
        this.appInfo = appProvider;
    }

    public ApplicationInformationProvider getApplicationInformationProvider(){
        return this.appInfo;
    }
}
