/*
 * A Swing editor for how file extensions in one directory of a mapping tree are mapped to target
 * directories, and which extensions are excluded. setData loads the selected node's MappingObject
 * into three lists: the directory's files, "filter - mapping" pairs and the exclude filters. The
 * buttons reach addMappings, removeMappings, addExcludeToVector and removeExcludeToVector through
 * actionPerformed. Each of these edits the current node's Properties or exclude vector and then
 * pushes the same change to every descendant through recursive pass methods, which rewrite target
 * paths per child. The fields mapping and treeNode are shared by all edits and are set only by
 * setData, so setData must run before any button is used.
 */
package com.sap.engine.services.deploy.gui.mapping;

import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.deploy.gui.mapping.tree.DirMappingTreeNode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel is deployment descriptors directory mapping editor.
 * The user of this panel can choose properties – mapping directories,
 * file extensions and extension to directory relations.
 */
public class DirMappingPanel extends JPanel implements ActionListener, 
	ListSelectionListener, ChangeListener {

// ================= +FIELDS ===================
 	    
	private DirMappingTreeNode treeNode; //a tree node to keep mapping
	/**
	 * Replaced by an empty MappingObject in clear and clearWithoutDisable, and by the selected
	 * node's object in setData. Every edit reads and writes its getMappings() Properties, whose
	 * keys are ';' separated extension lists and whose values are '/' separated directory paths.
	 */
	private MappingObject mapping = new MappingObject(); //a mapping between filters and directories

    /**
     * Rebuilt on each flattenTree call and filled in pre-order by flattenRekursy.
     */
    private Vector flatTree; //a vector for flatten the tree
    /**
     * One empty vector shared as list data by the clear methods, so the emptied lists all show the
     * same object.
     */
    private Vector filteredFileList;
    
    private JTree theTree;
    /**
     * Root of the whole tree given to the constructor, walked by flattenTree and
     * ultimateCheckForCyclicDirectories, while treeNode is only the node being edited.
     */
    private DirMappingTreeNode directories;
    
	private JList propertyList;
	private JList fileList;
	private JList filterExcludeList;
    
    /**
     * stateChanged matches this exact label text, so renaming the box also needs a change there.
     */
    private JCheckBox filterCheckBox = new JCheckBox("Show with Filters",false);
    
    private JPanel mainPanel;    
    private JTextField mapName;
    private JTextField filter;
    private JLabel statusLabel;
    
    private JTextField excludedTextField;
    private JTabbedPane includeExcludeTabPane; 
    
    private JButton addButton;
    private JButton removeButton;
    private JButton removeExcludeButton;
    private JButton addExcludeButton;
    
	private boolean flagman;
	/**
	 * Read by listFilesInDir to decide whether the file list is narrowed by the current mappings;
	 * set only in stateChanged.
	 */
	private boolean filterFlag = false;

// ================= -FIELDS ===================
 	    
 	    
// ================== +CONSTRUCTORS ===============	
	/**
	 * The panel constructor.
	 * 
	 * @param directories tree represents SAR with prepared mappings
	 */
	public DirMappingPanel(DirMappingTreeNode directories) {
		super();
		this.directories = directories;
		// All lists, fields and buttons are created in init, so nothing else in the panel may run
		// before it.
		init();		
		LookAndFeelHandler.add(this);
	}	
// ================== -CONSTRUCTORS ===============	


// ======= +GRAPHIC ELEMENTS CREATION SECTION ================
	
	/**
	 * Initialize panel
	 */
	private void init() {
		
		this.setLayout(new BorderLayout());
		mainPanel = new JPanel();
		mainPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
			 "Directories Panel")); 		
		mainPanel.setLayout(new GridBagLayout());
		
		JPanel textFieldPanel = new JPanel();
		textFieldPanel.setLayout(new GridBagLayout());
		
		JPanel fileListPanel = new JPanel();			
		JPanel propListPanel = new JPanel();
		JPanel excludePanel = new JPanel();
		
		JPanel buttonAddRemovePanel = new JPanel();		

		JPanel statusPanel = new JPanel();		
		statusLabel = new JLabel();
		statusPanel.setLayout(new BorderLayout());
		statusPanel.add(statusLabel, BorderLayout.CENTER);
		
		//+BUTTONS
		buttonAddRemovePanel.setLayout(new GridBagLayout());	
		// These two buttons get no action command, so Swing uses their labels "Add" and "Remove"
		// as the command that actionPerformed compares against.
		addButton = new JButton("Add");
		addButton.addActionListener(this);
		removeButton = new JButton("Remove");
		removeButton.addActionListener(this);
		
		buttonAddRemovePanel.add(addButton, new GridBagConstraints
					(0, 0, 1, 1, 0.1, 0.0,
						GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
							new Insets(5, 5, 5, 5), 0, 0));
		buttonAddRemovePanel.add(removeButton, new GridBagConstraints
					(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTH, GridBagConstraints.NONE,
							new Insets(5, 5, 5, 5), 0, 0));
		
		//+EXCLUDE BUTONS
		JPanel excludeButtonPanel = new JPanel();
		excludeButtonPanel.setLayout(new FlowLayout());
		addExcludeButton = new JButton("Add");
		// The exclude buttons share the labels "Add" and "Remove", so they need their own commands
		// or actionPerformed would treat them as the mapping buttons.
		addExcludeButton.setActionCommand("ADD_EXCLUDE");
		addExcludeButton.addActionListener(this);
		removeExcludeButton = new JButton("Remove");
		removeExcludeButton.setActionCommand("REMOVE_EXCLUDE");
		removeExcludeButton.addActionListener(this);
		excludeButtonPanel.add(addExcludeButton, null);
		excludeButtonPanel.add(removeExcludeButton, null);
		//-EXCLUDE BUTONS
		
		//-BUTTONS		
				
		// +CHECKBOX
		filterCheckBox.addChangeListener(this);				
		// -CHECKBOX
				
		fileListPanel.setLayout(new BorderLayout());
		propListPanel.setLayout(new BorderLayout());

		propListPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
			 "Filters & Mappings"));
		fileListPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
			 "Files in Directory"));
		excludePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
			 "Exclude Filters"));			 			 				
			 			 
		// Created once here; the clear methods empty and reuse this vector instead of allocating a
		// new one.
		if (filteredFileList==null) {
			filteredFileList = new Vector();
		}	  	
		
		fileList = new JList();

		
		// +PROPERTY LIST	
		propertyList = new JList(getPropertiesVector(mapping));
		// A selection here makes valueChanged split the chosen "filter - mapping" text back into
		// the two text fields.
		propertyList.addListSelectionListener(this);		
		//PROPERTY LIST-		
		
		filterExcludeList = new JList(mapping.getExcludedFilters());	
			
		JScrollPane fileListScrollPane = new JScrollPane(fileList);   
		JScrollPane propertyListScrollPane = new JScrollPane(propertyList);
		JScrollPane filterExcludePane = new JScrollPane(filterExcludeList);
				
		JLabel excludeLabel = new JLabel("Exclude Filters: ");
		excludedTextField = new JTextField();
		
//+++++++++++++++++ EXCLUDE PANEL +++++++++++++++++++++++++++++
		excludePanel.setLayout(new GridBagLayout());

		excludePanel.add(filterExcludePane, new GridBagConstraints
					(0, 0, 5, 1, 0.1, 0.1,
						GridBagConstraints.NORTH, GridBagConstraints.BOTH, 
							new Insets(5, 5, 5, 5), 0, 0));	

		excludePanel.add(excludeLabel, new GridBagConstraints
					(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
							new Insets(5, 5, 5, 5), 0, 0));	

		excludePanel.add(excludedTextField, new GridBagConstraints
					(1, 1, 4, 1, 0.1, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							new Insets(5, 5, 5, 5), 0, 0));	

		excludePanel.add(excludeButtonPanel, new GridBagConstraints
					(0, 2, 5, 1, 0.1, 0.0,
						GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
							new Insets(5, 5, 5, 5), 0, 0));	


		   			 						
		// Both lists share one listener, so valueChanged runs for a change in either and must
		// check both selections.
		filterExcludeList.addListSelectionListener(this);			 			 								
//+++++++++++++++++ INCLUDE PANEL +++++++++++++++++++++++++++++		
		
		mapName = new JTextField();
		filter = new JTextField();			
		
		JLabel mapLabel = new JLabel("Mapping:");
		JLabel filterLabel = new JLabel("Filter:");
		 
		propListPanel.add(propertyListScrollPane, BorderLayout.CENTER);
		propListPanel.add(buttonAddRemovePanel, BorderLayout.EAST);
		propListPanel.add(textFieldPanel, BorderLayout.SOUTH);
		fileListPanel.add(fileListScrollPane, BorderLayout.CENTER);
		fileListPanel.add(filterCheckBox, BorderLayout.NORTH);

		propListPanel.setMinimumSize(new Dimension(80,150));
		includeExcludeTabPane = new JTabbedPane();
		includeExcludeTabPane.add("Extension Mappings",propListPanel);
		includeExcludeTabPane.add("Exclude Filters",excludePanel);
				
		// Status row 0 keeps its preferred height (weighty 0); rows 1 and 2 both have weighty 0.1,
		// so they split any extra vertical space evenly.
		mainPanel.add(statusPanel, new GridBagConstraints
					(0, 0, 1, 1, 0.1, 0.0,
						GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
							new Insets(5, 5, 5, 5), 0, 0));

		mainPanel.add(fileListPanel, new GridBagConstraints
					(0, 1, 1, 1, 0.1, 0.1,
						GridBagConstraints.NORTH, GridBagConstraints.BOTH,
							new Insets(5, 5, 5, 5), 0, 0));

		mainPanel.add(includeExcludeTabPane, new GridBagConstraints
					(0, 2, 1, 1, 0.1, 0.1,
						GridBagConstraints.SOUTH, GridBagConstraints.BOTH,
							new Insets(5, 5, 5, 5), 0, 0));	
							

		// The filter field sits in row 0 and the mapping field in row 1; only the field column has
		// weightx, so the labels keep their width.
		textFieldPanel.add(mapLabel, new GridBagConstraints
					(0, 1, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
							new Insets(5, 5, 5, 5), 0, 0));

		textFieldPanel.add(filterLabel, new GridBagConstraints
					(0, 0, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
							new Insets(5, 5, 5, 5), 0, 0));

		textFieldPanel.add(mapName, new GridBagConstraints
					(1, 1, 1, 1, 0.1, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							new Insets(5, 5, 5, 5), 0, 0));

		textFieldPanel.add(filter, new GridBagConstraints
					(1, 0, 1, 1, 0.1, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
							new Insets(5, 5, 5, 5), 0, 0));	
		this.add(mainPanel, BorderLayout.CENTER);
	}


   /**
	 * 
	 * private function for retirving the porperties from the mapping Object
	 */
	private Vector getPropertiesVector(MappingObject helpMapObj) {
		
		// Builds one "key - value" display string per mapping, e.g. key ".xml;.txt" with value
		// "META-INF" gives ".xml;.txt - META-INF". processPropertyString splits on the first '-',
		// which is why addMappings refuses filters that contain '-'. The order follows the
		// Properties enumeration, not the insertion or sort order.
		Vector tempVector = new Vector();
		String passer = "";
		String helpEnum = "";
			
		Enumeration maps = helpMapObj.getMappings().propertyNames();
		while ( maps.hasMoreElements() ) {  
				helpEnum = (String)maps.nextElement();
				passer = helpEnum + " - " + 
					helpMapObj.getMappings().getProperty(helpEnum);
							tempVector.add(passer);
		}			
		return tempVector;
	} 


   /**
	 * 
	 * private function for listFiles in given string dir
	 */
	private Vector listFilesInDir(String pathDir) {
		
		// Returns only the names of plain files, leaving out subdirectories; a path that does not
		// exist yields an empty vector.
		Vector tempListFilesVector = new Vector();
		//+++++++++++++++++
		File tmpFile = new File(pathDir);
		File[] listOfFiles;		
		if (tmpFile.exists())
		{
			if (filterFlag) {
					// With the check box on, a FileMapFilter built from the current mapping
					// decides which entries are listed.
					FileMapFilter filterMap = new FileMapFilter(mapping);
					listOfFiles = tmpFile.listFiles(filterMap);						
			}
			else {
					listOfFiles = tmpFile.listFiles();	
			}
			
			for(int i = 0; i < listOfFiles.length; i++) {
				if(listOfFiles[i].isFile() && listOfFiles[i].exists()) {
					tempListFilesVector.add(listOfFiles[i].getName());
				}
			}
			return tempListFilesVector;
		}
		else {
			
			return tempListFilesVector;
		}
		//----------------					

	}


	/**
	 * This method is essential - when a new tree node is selected
	 * method calls to set the content of the panel.
	 */
	public void setData(DirMappingTreeNode treeNodePassed) {
		
		// Resets the fields and list contents first, so nothing from the previously shown node
		// remains.
		clearWithoutDisable();
		
		treeNode = treeNodePassed;
		// From here on, every edit in this panel works on this node's MappingObject until setData
		// is called again.
		mapping = treeNodePassed.getMapObjValue();
				
	  	fileList.setListData(listFilesInDir(mapping.getFilePath()));
	  	propertyList.setListData(getPropertiesVector(mapping));
	  	statusLabel.setText(treeNode.getMapObjValue().getFilePath());
	  	filterExcludeList.setListData(mapping.getExcludedFilters());
	  	// Stays disabled until valueChanged sees a selected property.
	  	removeButton.setEnabled(false);	  			    
	}

 
	// +LIST FILTERING SECTION
//+++++++ TOKENIZERS ++++++++++++++++++

   /**
	 * 
	 *  Splits a ';' separated string into distinct extensions, each starting with '.'.
	 * @param s the string to split
	 */

	private String[] stringTokenizerToArray(String s) {

		// Tokens missing a leading dot get one, e.g. ".xml;txt;.xml" becomes ".xml", ".txt",
		// ".xml". StringTokenizer skips empty tokens, so ";;" adds nothing, and an empty string
		// gives an empty array.
		StringTokenizer st = new StringTokenizer(s,";");

		String[] tokenArray = new String[st.countTokens()];
		String usage = "";

		for (int i=0; i < tokenArray.length; i++) {
			usage = st.nextToken();
			if (usage.startsWith(".")) {
				tokenArray[i] = usage;
			}
			else {
				tokenArray[i] = "."+usage;
			}
		}	
		
		//Here the temp vector is for holding only different extensions
		int lastCount = 0;
		Vector tempVector = new Vector();
		
		for (int i=0; i < tokenArray.length; i++) {
			for (int j=i+1; j < tokenArray.length; j++) {
				if (tokenArray[i].equals(tokenArray[j])) {
					// A later duplicate is blanked out rather than removed, and the check at the
					// end of the outer loop leaves blanks out, so ".xml", ".txt", ".xml" ends as
					// {".xml", ".txt"} with first-seen order kept.
					tokenArray[j]="";
					lastCount++;
				}					
			}
			if (!tokenArray[i].equals("")) {
				tempVector.add(tokenArray[i]);
			}	
		}
	
		String[] tokenArrayLast = new String[tempVector.size()];
		tempVector.copyInto(tokenArrayLast);		
		return tokenArrayLast;
	}
	
	
	/**
	 * Removes one extension from whichever keys list it. For key ".xml;.txt" mapped to "conf",
	 * removing ".xml" drops the whole key and stores ".txt" to "conf" in its place. Descendants
	 * first lose the old key and then get the new one. A key holding only that extension is simply
	 * removed.
	 */
	private void removeMappingFilter(String filterStrigForRemoval) {
		Enumeration enumeration = mapping.getMappings().keys();
		String filt = "";
		while (enumeration.hasMoreElements()) {
			filt = (String)enumeration.nextElement();
			String replace = "";
			// This substring test is only a quick filter: ".x" is found inside ".xml", but the
			// token comparison below needs an exact match, so exist stays false and nothing
			// changes.
			if (filt.indexOf(filterStrigForRemoval)!=-1) {
					StringTokenizer sttToken = new StringTokenizer(filt,";");
					boolean exist=false;
					while (sttToken.hasMoreTokens()) {
						String comparableOne = sttToken.nextToken();
						if (!filterStrigForRemoval.equals(comparableOne)) {
							if (replace.trim().equals("")) {
								replace = comparableOne;
							}
							else {
								replace += ";"+comparableOne;
							}
						}
						else {
							exist=true;
						}
					}
					String value = mapping.getMappings().getProperty(filt);				
					if (exist) {
						mapping.getMappings().remove(filt);
						Properties ttmpp = new Properties();
						ttmpp.setProperty(filt,value);	
						// The clone is passed as the unchanged "original" because
						// updateMappingTreeStructure rewrites pp level by level and falls back to
						// these values for top-level children.
						Properties origPropForClone = (Properties)ttmpp.clone();		
						passRemoveToChildren(origPropForClone, ttmpp,treeNode);
						if (!replace.trim().equals("")) {
							mapping.getMappings().setProperty(replace,value);			
							Properties ttmpp2 = new Properties();
							ttmpp2.setProperty(replace,value);
							Properties proporiginal = (Properties)ttmpp2.clone();
							passToChildren(proporiginal, ttmpp2, treeNode);
						}
					}	
			}
		}
	}
	
//#################################
   /**
	 * 
	 *  Asks the user for every extension of the given filter that is already mapped
	 *  whether to replace the old mapping, and returns the extensions to keep.
	 * @param prop the ';' separated filter
	 */
	private String checkForExtentionExistence(String prop) {		
		
		// Each requested extension is compared with the tokens of every existing key. On a match
		// the user is asked whether to replace. Yes removes it from the other mapping through
		// removeMappingFilter; No blanks it so it is dropped from the result. For example, prop
		// ".xml;.txt" with ".xml" already mapped and the answer No returns ".txt".
		Properties temp = mapping.getMappings();
		
		String[] tmp = stringTokenizerToArray(prop);
		Enumeration enThis = temp.keys();
		String key = "";
		String[] tmpThis;
		String extt = "";
		boolean exists = false;
		boolean existsAtAll = false;
		boolean goAtAll = false;
		
		while (enThis.hasMoreElements()) {
			goAtAll=true;
			key = (String)enThis.nextElement();
			tmpThis = stringTokenizerToArray(key);
			for (int i=0;i<tmp.length;i++) {
				exists=false;
				for (int j=0;j<tmpThis.length;j++) {
					if (tmp[i].equals(tmpThis[j])) {
						extt = tmp[i];
						exists=true;
						existsAtAll = true;
					}
				}	
				if (exists) {
					int option = JOptionPane.showConfirmDialog(this,"You have already specyfied such mapping: \" "+ extt+" \" .\n    Would you like to replace?", "Replace Mapping.", JOptionPane.YES_NO_OPTION);
					// Zero is JOptionPane.YES_OPTION.
					if (option==0) {
						removeMappingFilter(tmp[i]);
					}
					else {
						tmp[i]="";
					}
				}
			}
								
		}
				
		// With no existing keys, or no overlap, prop comes back unchanged. Otherwise the kept
		// extensions are rejoined with ';', which gives an empty string if the user declined every
		// one; callers treat that as nothing to add.
		if (goAtAll) {
			String result = "";
			if (existsAtAll) {
				for (int i=0;i<tmp.length;i++) {
					if (tmp[i]!="") {
						if (!result.trim().equals("")) {
							result+=";"+tmp[i];
						}
						else {
							result = tmp[i];
						}
					}
				}
			return result;
			}
			else {
				return prop;
			}				
		}
		else {
			return prop;	
		}		
	}
	
   /**
	 * 
	 * private function for normalizing slashes in a mapping
	 */
	
	private String removeDoubleSlashes(String tem) {
		// Trace "\conf\\x": backslashes become "/conf//x", each "//" loses one slash giving
		// "/conf/x", and the leading slash is cut giving "conf/x". Because the loop leaves no
		// doubled slashes, at most one leading slash can remain to strip.
		tem = tem.replace('\\','/');
		int index;
		while ((index = tem.indexOf("//"))!=-1) {
			tem = tem.substring(0,index)+tem.substring(index+1);
		}		
		if (tem.startsWith("/")) {
			tem = tem.substring(1);
		}				
		return tem;
	}	
	
   /**
	 * 
	 * private function for adding mappings
	 */
	private void addMappings() {
		String ifChange = "";

		// An empty filter or a lone "." is ignored without any message.
		if ((filter.getText().trim().equals(""))||(filter.getText().trim().equals("."))) {
			return;
		}
		else {				
			// Accepted forms: a valid file name without '-', "*.ext" with something after "*." and
			// no '-', or exactly ".*" or "*". The '-' ban keeps the display text "filter -
			// mapping" splittable.
			if (((FileUtils.isCorrectFileName(filter.getText()))&&(filter.getText().indexOf("-")==-1)) || 
				((filter.getText().startsWith("*."))&&(filter.getText().length()>2)&&(filter.getText().indexOf("-")==-1)) ||(filter.getText().equals(".*"))|| (filter.getText().equals("*"))) {					
					
				// "*.xml" becomes ".xml"; "*" and ".*" are left alone, and stringTokenizerToArray
				// later turns "*" into ".*".
				if (filter.getText().startsWith("*.")) {
					filter.setText(filter.getText().substring(1));
				}
										
				Properties proper = mapping.getMappings();
				Properties passer = new Properties();
				String[] myTokenArray;
				
				if ((!mapName.getText().trim().equals(""))&&(!filter.getText().trim().equals("")) && (mapName.getText()!=null) && (filter.getText() !=null)) {						
					
					myTokenArray = stringTokenizerToArray(filter.getText());
					String filterString = "";					
										
					// Normalizes the target path before it is compared with existing values, so
					// "\conf" and "conf" count as the same directory.
					mapName.setText(removeDoubleSlashes(mapName.getText()));
					
					// Rebuilds the filter text from the deduplicated tokens. An extension that is
					// already excluded only draws a warning and is still mapped.
					for (int i=0;i<myTokenArray.length;i++) {
					
						if (!filterString.trim().equals("")) {
							filterString+=";"+myTokenArray[i];
						}
						else {
							filterString=myTokenArray[i];
						}
						if (mapping.getExcludedFilters().contains(myTokenArray[i])) {
							JOptionPane.showMessageDialog(this,"The extension "+myTokenArray[i]+" already exists in exclude list.");
						}					
					}
					filter.setText(filterString);										
					
					Enumeration en = mapping.getMappings().keys();
					String value = "";
					String key = "";
					boolean isIn = false;
										
					// If some key already maps to the same directory, the new extensions are
					// merged into that key. For example, ".xml" mapped to "conf" plus ".txt;.xml"
					// for "conf" becomes ".xml;.txt". The old key is removed first, so the clash
					// check at the end compares against the other keys only.
					while (en.hasMoreElements()) {														
						key = (String)en.nextElement();
						value = mapping.getMappings().getProperty(key);						
						if (mapName.getText().equals(value)) {
							isIn = true;
							String oldKey = key;

							mapping.getMappings().remove(key);
							String[] panelTokenArray = stringTokenizerToArray(key);							
							Properties propertyOne;

							int forRemove=0;
							
							for(int i=0; i < myTokenArray.length; i++) {
								boolean areEqual = false;
								for(int j=0; j < panelTokenArray.length; j++) {
									if(myTokenArray[i].equals(panelTokenArray[j])) {
										areEqual = true;
										forRemove++;
										break;
									}
								}
								if(!areEqual) {									
									key += ";" + myTokenArray[i];									
								}
							}
							
							// Descendants only lose the old key when the merge actually appended
							// extensions; otherwise the same key is re-added below.
							if (!key.equals(oldKey)) {
								propertyOne = new Properties();					
								propertyOne.setProperty(oldKey, value);
								Properties propertyOneClone = (Properties)propertyOne.clone();
								passRemoveToChildren(propertyOneClone,propertyOne, treeNode);
							}
							key = checkForExtentionExistence(key);
							if (!key.trim().equals("")) {
								mapping.getMappings().setProperty(key, value);
								passer.setProperty(key,value);
							}																														
						}
					}						
					// No key has this directory yet, so the filter is stored as a new entry after
					// the clash check; an empty result adds nothing.
					if (!isIn) {							
						String filter1 = checkForExtentionExistence(filter.getText());			
						if (!filter1.trim().equals("")) {
							filter.setText(filter1);
							proper.setProperty(filter.getText(), mapName.getText());
							passer.setProperty(filter.getText(), mapName.getText());
						}															
					}
					
					// passer holds only the entries added in this call, and passToChildren copies
					// them into every descendant with child-specific paths.
					Properties proporiginal = (Properties)passer.clone();
					passToChildren(proporiginal, passer, treeNode);			
				}							
				filter.setText("");
				mapName.setText("");
				setData(treeNode);						
				// After the node is reloaded, nested mappings across the whole tree are realigned,
				// starting from the root.
				ultimateCheckForCyclicDirectories();
				return;										
			}			
			else {
				JOptionPane.showMessageDialog(this,"The filter field contains forbiden symbols like: \" \\ / ? < > | *\n Symbols like \" * \" or  \" .* \" or \" *.* \"are mappings for all files and will be accepted.");
				return;
			}
		}
	}	

   /**
	 * 
	 * private function for remove Mappings
	 */			
	private void removeMappings() {

		// Relies on the text fields holding the selected entry, which processPropertyString fills
		// on selection; actionPerformed calls this only while a property is selected.
		Properties proper = new Properties();
				
		proper = mapping.getMappings();
		
		Properties prop2 = new Properties();
															
		// The pair is recorded before the removal so descendants can derive and remove their own
		// rewritten copy of it.
		prop2.setProperty(filter.getText(),mapName.getText());
		proper.remove(filter.getText());
		Properties origPropForClone = (Properties)prop2.clone();		
		passRemoveToChildren(origPropForClone, prop2,treeNode);
		propertyList.setListData(getPropertiesVector(mapping));

		filter.setText("");
		mapName.setText("");
		setData(treeNode);
				
	}	

	
/**
 * processes and split the string to get the appropriate items -filters and mappings
 */
	private void processPropertyString(String s) {
			
		String mapStr = "";
		String filterStr = "";
		
		// Splits the text built by getPropertiesVector. For ".xml - conf" the first '-' is at 5:
		// stepping back to 4 gives ".xml", and stepping forward to 6 gives " conf", trimmed to
		// "conf". The steps skip the spaces around the dash.
		int firstHash = s.indexOf("-");
		firstHash--;
		filterStr = s.substring(0, firstHash).trim();
		firstHash++;
		firstHash++;
		mapStr = s.substring(firstHash, s.length()).trim();
		
		filter.setText(filterStr);
		mapName.setText(mapStr);		
	}
	
  
	/**
	 * Repares the mapTable.
	 * 
	 */
	
	private Properties updateMappingTreeStructure(Properties original, Properties p, DirMappingTreeNode dirMapTreeNode) {
	
		// Works out, for one child node, the path each key should have there: the inherited value
		// is cut just after the parent directory's name and the child's name is added. The node's
		// grandparent must exist, because getParent().getParent() is dereferenced.
		Properties result = new Properties();
		Enumeration en;
		
		en = p.keys();
		boolean toRoot = false;		
		String temporal = "";
		String key = "";
				
		String dirName = dirMapTreeNode.toString();

		// True when the parent is a direct child of the node named "Directories", i.e. the child
		// sits one level below a top-level directory.
		if (((DirMappingTreeNode)dirMapTreeNode.getParent().getParent()).toString().equals("Directories")) {
			toRoot = true;
		}
		
		// Keeps the last path segment together with its separator, e.g. parent path
		// "/work/app/conf" gives "/conf", and the check below makes it "/conf/".
		String parentDirNameTemp = ((DirMappingTreeNode)dirMapTreeNode.getParent()).getMapObjValue().getFilePath();
		int index = parentDirNameTemp.lastIndexOf(File.separator);
		String parentDirName = "";
		if (index!=-1) {
			index++;
			parentDirName = parentDirNameTemp.substring(index-1,parentDirNameTemp.length());
		}
		else {
			parentDirName = parentDirNameTemp;
		}
		parentDirName = parentDirName.replace(File.separatorChar,'/');
		

		while (en.hasMoreElements()) {
			key = (String)en.nextElement();

			temporal = p.getProperty(key);
			String temporal21 = temporal;
			
			if (!(temporal.endsWith("\\")) && !(temporal.endsWith("/"))) {
				temporal21 = temporal+"/";
			}
			
			if (!(parentDirName.endsWith("\\")) && !(parentDirName.endsWith("/"))) {
				parentDirName = parentDirName+"/";
			}
			
			// Trace: value "META-INF/conf" becomes "META-INF/conf/"; "/conf/" is found at 8, so
			// the value is cut to "META-INF/conf/" and child "sub" gives "META-INF/conf/sub". If
			// there is no match, a top-level child starts from the unmodified original value.
			int index1 = temporal21.indexOf(parentDirName);
			if (index1!=-1) {
				temporal = temporal21.substring(0,index1+parentDirName.length());	
			}
			else {
				if (toRoot) {
					temporal = original.getProperty(key);
				}	
			}			
			
			if (temporal.endsWith("/")) {
				temporal = temporal+dirName;
			}				
			else {
				temporal = temporal+"/"+dirName;
			}

			result.setProperty(key, temporal);
			
		}
		return result;
	}

  
	/**
	 * Recursive function
	 * 
	 */
	public void passToChildren(Properties originalProp, Properties pp, DirMappingTreeNode treeNodeTemp){

		// pp is reassigned for each child, so the next sibling starts from the previous sibling's
		// rewritten values, and the parent-name cut in updateMappingTreeStructure strips that
		// sibling's name again. Leaves and inner nodes both get the entries; only inner nodes are
		// descended into.
		int index = treeNodeTemp.getChildCount();

		for (int i = 0; i < index; i++) {
			pp = updateMappingTreeStructure(originalProp, pp, (DirMappingTreeNode)(treeNodeTemp.getChildAt(i)));
			if (((DirMappingTreeNode)treeNodeTemp.getChildAt(i)).isLeaf()) {
		 		((DirMappingTreeNode)(treeNodeTemp.getChildAt(i))).addProperties(pp);
			}
			else {
		 		((DirMappingTreeNode)(treeNodeTemp.getChildAt(i))).addProperties(pp);
				passToChildren(originalProp, pp, (DirMappingTreeNode)(treeNodeTemp.getChildAt(i)));
			} 
		}			
	}


	/**
	 * Recursive function
	 * 
	 */
	private void passRemoveToChildren(Properties original, Properties pp, DirMappingTreeNode treeNodeTemp){

		// Mirrors passToChildren: the same path rewrite per child, but each descendant removes the
		// derived entries instead of adding them.
		int index = treeNodeTemp.getChildCount();

		for (int i = 0; i < index; i++) {
			pp = updateMappingTreeStructure(original, pp, (DirMappingTreeNode)(treeNodeTemp.getChildAt(i)));
	
			if (((DirMappingTreeNode)treeNodeTemp.getChildAt(i)).isLeaf()) {
		 		((DirMappingTreeNode)(treeNodeTemp.getChildAt(i))).removeFromProperties(pp);
			}
			else {
		 		((DirMappingTreeNode)(treeNodeTemp.getChildAt(i))).removeFromProperties(pp);
				passRemoveToChildren(original, pp, (DirMappingTreeNode)(treeNodeTemp.getChildAt(i)));
			} 
		}					
	}	
	

	/**
	 * Recursive function
	 * 
	 */
	private void flattenRekursy(DirMappingTreeNode treeNodeTemp){

		// Adds each descendant's MappingObject before those of its children (pre-order); the
		// starting node itself is not added.
		int index = treeNodeTemp.getChildCount();
		for (int i = 0; i < index; i++) {
			if (((DirMappingTreeNode)treeNodeTemp.getChildAt(i)).isLeaf()) {
		 		flatTree.add(((DirMappingTreeNode)treeNodeTemp.getChildAt(i)).getMapObjValue());
			}
			else {
				flatTree.add(((DirMappingTreeNode)treeNodeTemp.getChildAt(i)).getMapObjValue());
				flattenRekursy((DirMappingTreeNode)(treeNodeTemp.getChildAt(i)));
			} 
		}
	}
	

	/**
	 * Recursive function
	 * 
	 */
	private void passIncludeToChildren(boolean isIncluden, DirMappingTreeNode treeNodeTemp){

		// Sets the included flag on every descendant of the given node, but not on the node
		// itself.
		int index = treeNodeTemp.getChildCount();
		for (int i = 0; i < index; i++) {
			if (((DirMappingTreeNode)treeNodeTemp.getChildAt(i)).isLeaf()) {
		 		((DirMappingTreeNode)treeNodeTemp.getChildAt(i)).getMapObjValue().setIncluded(isIncluden);
			}
			else {
		 		((DirMappingTreeNode)treeNodeTemp.getChildAt(i)).getMapObjValue().setIncluded(isIncluden);
		 			passIncludeToChildren(isIncluden,(DirMappingTreeNode)(treeNodeTemp.getChildAt(i)));
			} 
		}
	}
    
    
	/**
	 * Private checking function
	 * 
	 */
    private boolean checkInIncludeForExistance(String str) {
    	
    	// Compares exact ';' tokens of every key, so ".x" does not match ".xml"; the first hit
    	// returns at once.
    	boolean result = false;
    	
    	Properties tmp = mapping.getMappings();
    	Enumeration en = tmp.keys();
    	String key = "";
    	
    	while (en.hasMoreElements()) {
    		key = (String)en.nextElement();	
				StringTokenizer st = new StringTokenizer(key,";");
				String keyToken = "";
				while (st.hasMoreTokens()) {
					keyToken = st.nextToken(); 
					if (keyToken.equals(str)) {
						return true;
					}
				}   		
    	}    	
    	return result;
    }
  
   /**
	 * Recursive function
	 * 
	 */
	private void passExclude(Vector vec, DirMappingTreeNode node){

		// Hands the same vector to every descendant; the node being edited has already been
		// updated by the caller.
		int index = node.getChildCount();
		
		for (int i = 0; i < index; i++) {
			if (((DirMappingTreeNode)node.getChildAt(i)).isLeaf()) {
		 		((DirMappingTreeNode)node.getChildAt(i)).addExcludes(vec);
			}
			else {
		 		((DirMappingTreeNode)node.getChildAt(i)).addExcludes(vec);
				passExclude(vec,(DirMappingTreeNode)(node.getChildAt(i)));
			} 
		}			
	}  

  
   /**
	 * Recursive function
	 * 
	 */
	private void passRemoveExclude(String vec, DirMappingTreeNode node){

		// Removes the one exclude from every descendant; the edited node's own vector is changed
		// by the caller.
		int index = node.getChildCount();
		
		for (int i = 0; i < index; i++) {
			if (((DirMappingTreeNode)node.getChildAt(i)).isLeaf()) {
		 		((DirMappingTreeNode)node.getChildAt(i)).removeExcludes(vec);
			}
			else {
		 		((DirMappingTreeNode)node.getChildAt(i)).removeExcludes(vec);
				passRemoveExclude(vec,(DirMappingTreeNode)(node.getChildAt(i)));
			} 
		}			
	}

   /**
	 * 
	 * private function for adding excludes
	 */
										
	private void addExcludeToVector() {		
        
        // Accepted forms: a valid file name without '-', or "*.ext" that does not start with
        // "*.*". Unlike addMappings, "*" and ".*" are not specially accepted here.
        if (((FileUtils.isCorrectFileName(excludedTextField.getText()))&&(excludedTextField.getText().indexOf("-")==-1)) || 
			((excludedTextField.getText().startsWith("*."))&&(excludedTextField.getText().length()>2)&&(!(excludedTextField.getText().startsWith("*.*"))))) {
			
			if (excludedTextField.getText().startsWith("*.")) {
				excludedTextField.setText(excludedTextField.getText().substring(1));
			}							
        	String filterExcludeString = excludedTextField.getText();
			String[] fiterExcludeArray = stringTokenizerToArray(filterExcludeString);
        
			Vector forSend = new Vector();

		// Only extensions not yet excluded are added and sent down. An extension that is also
		// mapped draws a warning but is excluded anyway.
		for(int i=0; i < fiterExcludeArray.length; i++) {
			if (!mapping.getExcludedFilters().contains(fiterExcludeArray[i])) {
				mapping.getExcludedFilters().add(fiterExcludeArray[i]);	
				forSend.add(fiterExcludeArray[i]);
				if (checkInIncludeForExistance(fiterExcludeArray[i])) {
					JOptionPane.showMessageDialog(this,"The extension "+fiterExcludeArray[i]+" already exists in include list.");
				}				
							
			}							
		}

		
		// forSend may be empty when every extension was already excluded; descendants then receive
		// an empty vector.
		passExclude(forSend, treeNode);		
        
		setData(treeNode);		
		excludedTextField.setText("");			  										
		}
		else {
			JOptionPane.showMessageDialog(this,"The filter field contains forbiden symbols like: \" \\ / ? < > | *");
		}
	}	
	
   /**
	 * 
	 * private function for removing Excludes
	 */
	private void removeExcludeToVector() {
		
		// Removes the selected exclude from this node and then from all its descendants, after
		// which the node is reloaded.
		if (!filterExcludeList.isSelectionEmpty()) {
			String removedExclude = (String)	filterExcludeList.getSelectedValue();					
			mapping.getExcludedFilters().remove(removedExclude);
			passRemoveExclude(removedExclude, treeNode);			
			setData(treeNode);
			excludedTextField.setText("");
		}
	}


    
	/**
	 * It is a public function for flattening.
	 */
    
    public Vector flattenTree() {
    	
       	// A fresh vector on each call stops repeated calls from adding entries twice; the returned
       	// vector is the field itself.
       	flatTree = new Vector();				
		flattenRekursy(directories);		
		return flatTree;

	}


// =================  +++++++++INTERFACE METHOD IMPLEMENTATIONS ++++++++++++=============    


	/**
	 *The two methods for disabling the panel and enabling at the particular moment
	 * 
	 */
	public void setAllDisable() {
		// Disables every input so no edit can run while no node is loaded.
		flagman=true;				
		addButton.setEnabled(false);
		removeButton.setEnabled(false);
		propertyList.setEnabled(false);		
		fileList.setEnabled(false);
		mapName.setEnabled(false);
		filter.setEnabled(false);
		filterCheckBox.setEnabled(false);
		includeExcludeTabPane.setEnabled(false);
		filterExcludeList.setEnabled(false);
		removeExcludeButton.setEnabled(false);
		addExcludeButton.setEnabled(false);					
	}

	public void setAllEnable() {
		flagman=false;		
		addButton.setEnabled(true);
		removeButton.setEnabled(true);
		propertyList.setEnabled(true);
		fileList.setEnabled(true);
		mapName.setEnabled(true);
		filter.setEnabled(true);
		filterCheckBox.setEnabled(true);
		includeExcludeTabPane.setEnabled(true);
		filterExcludeList.setEnabled(true);
		addExcludeButton.setEnabled(true);
		removeExcludeButton.setEnabled(true);					
	}


	/**
	 * Clears the panel content and disables the panel.
	 * 
	 */
	
	public void clear() {
		// Unlike clearWithoutDisable, this also disables the panel; setAllEnable must be called
		// before it can be edited again.
		mapping = new MappingObject();
		mapName.setText("");
		filter.setText("");
		filteredFileList.removeAllElements();
		propertyList.setListData(filteredFileList);
		fileList.setListData(filteredFileList);
		excludedTextField.setText("");
		filterExcludeList.setListData(filteredFileList);
		setAllDisable();
	}

	/**
	 * Used by setData; it resets the same state as clear but leaves the controls enabled.
	 */
	public void clearWithoutDisable() {
		mapping = new MappingObject();
		mapName.setText("");
		filter.setText("");
		filteredFileList.removeAllElements();
		propertyList.setListData(filteredFileList);
		fileList.setListData(filteredFileList);
		excludedTextField.setText("");
		filterExcludeList.setListData(filteredFileList);
	}
		
	public void resetFields() {
		mapName.setText("");
		filter.setText("");
		// Empties only the text fields and two of the lists; mapping and the exclude list keep
		// their contents.
		propertyList.setListData(new Vector());
		fileList.setListData(new Vector());
		excludedTextField.setText("");
	}		
		
   /**
	 * Public function - valueChanged
	 */
	public void valueChanged(ListSelectionEvent event) {
					
			// The property list is checked first. With no property selected, all three fields are
			// cleared, and the exclude field is then refilled if an exclude is selected.
			if (!propertyList.isSelectionEmpty()) {
									
				removeButton.setEnabled(true);								
				processPropertyString((String)propertyList.getSelectedValue());
			}
			else {
				mapName.setText("");
				filter.setText("");
				excludedTextField.setText("");
				removeButton.setEnabled(false);
			}
			
			if (!filterExcludeList.isSelectionEmpty()) {
				excludedTextField.setText((String)filterExcludeList.getSelectedValue());
			}						
	}  // valuChanged


	
	
// ========= ActionListener interface implemented function =======
   /**
	 * Public function - actionPerformed
	 */	
	public void actionPerformed(ActionEvent action) {
		
// add button solution
		if (action.getActionCommand().equals("Add")) {
			// "Add" and "Remove" are the label texts of addButton and removeButton; the exclude
			// buttons carry their own commands.
			addMappings();
		}
		
// remove button solution		
		if (action.getActionCommand().equals("Remove") && !propertyList.isSelectionEmpty()) {
			// The selection check makes sure the text fields hold an existing entry before
			// removeMappings acts on them.
			removeMappings();				
		}

//add button for excludes
		if (action.getActionCommand().equals("ADD_EXCLUDE")) {
			addExcludeToVector();			
		}
		
//remove button for excludes vector
		if (action.getActionCommand().equals("REMOVE_EXCLUDE") && !filterExcludeList.isSelectionEmpty()) {

			removeExcludeToVector();			
		}								
	}


//=========== ChageListener interface implemented function ================
	public void stateChanged(ChangeEvent change) {

				
		// Checks the source label before treating the event as the filter toggle. A JCheckBox
		// sends ChangeEvents for rollover and pressing too, so the file list may reload several
		// times per click.
		if (((JCheckBox)change.getSource()).getText().trim().equals("Show with Filters")) {
			if (filterCheckBox.isSelected()) {
				filterFlag = true;
				fileList.setListData(listFilesInDir(mapping.getFilePath()));
			}
			else {
				filterFlag = false;
				// When switching the filter off, the list is reloaded only if a directory path is
				// set.
				if (!(mapping.getFilePath().trim().equals(""))) {
					fileList.setListData(listFilesInDir(mapping.getFilePath()));
				}						
			}
		}	
	}

// ===================== GUI Up functions when there is mapping ===============
		public void setTree(JTree theTree) {
			this.theTree=theTree;
		}
    
		public void ultimateCheckForCyclicDirectories() {
			
			String ext = "";
			String mappingTemp = "";
			String resultMapping = "";
			// For each top-level directory and each of its keys, the value's path segments are
			// followed down through child directories of the same name. Every node on that path
			// that also maps the key gets the path prefix up to and including its own segment. For
			// example, "app" maps ".xml" to "conf/sub" and its child "conf" also maps ".xml", so
			// conf's value becomes "conf/".
			for (int i=0;i<directories.getChildCount();i++) {
				DirMappingTreeNode tempNode = (DirMappingTreeNode)directories.getChildAt(i);
				DirMappingTreeNode secTempNode = tempNode; 
				MappingObject moTemp = tempNode.getMapObjValue();
				Properties propTemp = moTemp.getMappings();
				Enumeration en = propTemp.keys();	
				while (en.hasMoreElements()) {
					secTempNode = tempNode;
					ext = (String)en.nextElement();
					mappingTemp = propTemp.getProperty(ext);
					String[] mappingArray = tokenizerToArray(mappingTemp,"/");
					for (int j=0;j<mappingArray.length;j++) {
						secTempNode = findChildNodeByDirectoryName(secTempNode,mappingArray[j]);						
						// The walk stops at the first segment with no child of that name, or at a
						// node that does not map the key.
						if (secTempNode==null) {
							break;
						}
						Properties innerPropperties = secTempNode.getMapObjValue().getMappings();
						if ((innerPropperties!=null)&&(innerPropperties.getProperty(ext)!=null)) {
							resultMapping = makeStringFromArray(mappingArray,"/",j);
							if ((resultMapping!=null)) {
								if (resultMapping.trim().equals("")) {									
									innerPropperties.setProperty(ext,mappingTemp);																		
								}
								else {
									innerPropperties.setProperty(ext,resultMapping);
								}	
								// The node gets a new MappingObject with the same path and
								// included flag, carrying the updated Properties.
								secTempNode.setMapObjValue(new MappingObject(secTempNode.getMapObjValue().getFilePath(),innerPropperties,secTempNode.getMapObjValue().isIncluded()));							
							}	
						}
						else {
							break;
						}
					}
				}
			}		
			
		}

		private String makeStringFromArray(String[] origin, String delimeter, int lastIndex) {
			
			String result = "";
			// Joins origin[0..lastIndex], each followed by the delimiter, e.g. (["conf","sub"],
			// "/", 0) gives "conf/". A null array gives null; the caller passes indexes below the
			// array length.
			if ((origin!=null)&&(lastIndex<=origin.length)) {						
				for (int i=0;i<=lastIndex;i++) {
					result+=origin[i]+delimeter;
				}
				return result;
			}
			else {
				return null;	
			}
		}

		private DirMappingTreeNode findChildNodeByDirectoryName(DirMappingTreeNode parent, String name) {
			
			// Compares each direct child's toString with name and returns the first match, or null
			// if none match.
			int count = parent.getChildCount();
			for (int i=0;i<count;i++) {				
				if ((((DirMappingTreeNode)parent.getChildAt(i)).toString().equals(name))) {
					return (DirMappingTreeNode)parent.getChildAt(i);
				}
			}		
			return null;
		}
    
		private String[] tokenizerToArray(String str, String delimeter) {
			
			// Null in gives null out. Runs of delimiters give no empty entries, so "conf//sub"
			// gives ["conf","sub"].
			if (str==null) {
				return null;
			}
			
			StringTokenizer tok = new StringTokenizer(str, delimeter);
			int tokCount = tok.countTokens();
			
			String[] clsPaths = new String[tokCount];
			
			for (int i=0; i < tokCount; i++) {
				clsPaths[i] = tok.nextToken();	
			}
			
			return clsPaths;	
		}	
}
