/*
 * Swing panel that edits, for one selected directory tree node, the extension-to-target mappings
 * (a Properties whose keys are ';'-joined extensions such as ".jsp;.html" and whose values are
 * target paths) and the exclude filters, and pushes each change down to the node's descendants.
 * setData loads the node's MappingObject into the shared mapping and treeNode fields; the add,
 * remove and exclude methods read and change that object, so setData must run before any edit.
 * actionPerformed routes button clicks to addMappings, removeMappings, addExcludeToVector and
 * removeExcludeToVector. Each edits the current node and then walks the subtree through
 * passToChildren, passRemoveToChildren, passExclude or passRemoveExclude. For mappings,
 * updateMappingTreeStructure rewrites each target path by appending the child directory's name,
 * and after an add ultimateCheckForCyclicDirectories re-walks the tree from the top-level nodes.
 */
package com.sap.engine.gui.mapping;

import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.services.deploy.gui.mapping.FileMapFilter;
import com.sap.engine.services.deploy.gui.mapping.MappingObject;
import com.sap.engine.services.deploy.gui.mapping.tree.DirMappingTreeNode;
import com.sap.engine.lib.io.FileUtils;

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
 * This class is responsible for drawing mapping panels.
 * 
 */

public class DirMappingPanel extends JPanel
		implements ActionListener, ListSelectionListener, ChangeListener {
	/**
	 * Node whose mappings are shown; set by setData and used as the starting point of every
	 * propagation to descendants.
	 */
	private DirMappingTreeNode treeNode;

	/**
	 * Names of the regular files in the node's directory, optionally narrowed by the current
	 * mappings when the filter check box is ticked.
	 */
	private JList fileList;

	/**
	 * Shows one "extension - target" string per mapping entry, built by getPropertiesVector and
	 * parsed back by processPropertyString.
	 */
	private JList propertyList;

	private JList filterExcludeList;

	private JTextField mapName;

	private JTextField filter;

	private JTextField excludedTextField;

	private JTabbedPane includeExcludeTabPane;

	/**
	 * Mapping data of the node being edited; clearWithoutDisable replaces it with an empty
	 * MappingObject and setData then takes the node's own.
	 */
	private MappingObject mapping = new MappingObject();

	/**
	 * A single empty Vector handed as list data to all three lists when the panel is cleared.
	 */
	private Vector filteredFileList;

	private JCheckBox filterCheckBox = new JCheckBox("Show with Filters", false);

	private JButton addButton;

	private JButton removeButton;

	private JButton removeExcludeButton;

	private JButton addExcludeButton;

	private JPanel mainPanel;

	private boolean flagman;

	/**
	 * When true, listFilesInDir passes a FileMapFilter built from the current mapping to
	 * listFiles; toggled by the check box.
	 */
	private boolean filterFlag = false;

	/**
	 * Collects MappingObjects during flattenTree; replaced with a new Vector on each call.
	 */
	private Vector flatTree;

	/**
	 * Root of the directory tree; flattenTree and ultimateCheckForCyclicDirectories start here,
	 * and updateMappingTreeStructure looks for the name "Directories" two levels up.
	 */
	private DirMappingTreeNode directories;

	private JTree theTree;

	private JLabel statusLabel;

	/**
	 * Creates the panel for the given root node of the directories tree.
	 * 
	 */

	public DirMappingPanel(DirMappingTreeNode directories) {
		this.directories = directories;
		// init creates every component, so it must run before LookAndFeelHandler gets the panel
		// and before any other method touches the fields.
		init();
		LookAndFeelHandler.add(this);
	}

	/**
	 * Initializing
	 * 
	 */

	private void init() {
		setLayout(new BorderLayout());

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

		buttonAddRemovePanel.setLayout(new GridBagLayout());
		// No action command is set here, so actionPerformed sees the button text "Add" or
		// "Remove"; renaming these labels breaks the dispatch.
		addButton = new JButton("Add");
		addButton.addActionListener(this);
		removeButton = new JButton("Remove");
		removeButton.addActionListener(this);
		buttonAddRemovePanel.add(addButton,
				new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
						GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 5, 5), 0, 0));
		buttonAddRemovePanel.add(removeButton,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTH, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));

		JPanel excludeButtonPanel = new JPanel();
		excludeButtonPanel.setLayout(new FlowLayout());
		addExcludeButton = new JButton("Add");
		// Explicit commands keep the exclude buttons apart from the mapping buttons, which share
		// the same labels.
		addExcludeButton.setActionCommand("ADD_EXCLUDE");
		addExcludeButton.addActionListener(this);
		removeExcludeButton = new JButton("Remove");
		removeExcludeButton.setActionCommand("REMOVE_EXCLUDE");
		removeExcludeButton.addActionListener(this);
		excludeButtonPanel.add(addExcludeButton, null);
		excludeButtonPanel.add(removeExcludeButton, null);
		// A ChangeListener gets every button-model change, not only selection, so stateChanged can
		// re-list the directory on press or rollover as well.
		filterCheckBox.addChangeListener(this);

		fileListPanel.setLayout(new BorderLayout());
		propListPanel.setLayout(new BorderLayout());
		propListPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
				"Filters & Mappings"));
		fileListPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
				"Files in Directory"));
		excludePanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
				"Exclude Filters"));

		if (filteredFileList == null) {
			filteredFileList = new Vector();
		}

		fileList = new JList();
		// Built from the empty MappingObject of the field initializer, so this list starts empty
		// until setData runs.
		propertyList = new JList(getPropertiesVector(mapping));
		propertyList.addListSelectionListener(this);
		filterExcludeList = new JList(mapping.getExcludedFilters());

		JScrollPane fileListScrollPane = new JScrollPane(fileList);
		JScrollPane propertyListScrollPane = new JScrollPane(propertyList);
		JScrollPane filterExcludePane = new JScrollPane(filterExcludeList);
		JLabel excludeLabel = new JLabel("Exclude Filters: ");
		excludedTextField = new JTextField();

		excludePanel.setLayout(new GridBagLayout());
		excludePanel.add(filterExcludePane,
				new GridBagConstraints(0, 0, 5, 1, 0.1, 0.1,
						GridBagConstraints.NORTH, GridBagConstraints.BOTH,
						new Insets(5, 5, 5, 5), 0, 0));
		excludePanel.add(excludeLabel,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 5, 5), 0, 0));
		excludePanel.add(excludedTextField,
				new GridBagConstraints(1, 1, 4, 1, 0.1, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 5, 5), 0, 0));
		excludePanel.add(excludeButtonPanel,
				new GridBagConstraints(0, 2, 5, 1, 0.1, 0.0,
						GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 5, 5), 0, 0));
		// The same valueChanged handler serves both lists, so it checks each list's selection on
		// its own.
		filterExcludeList.addListSelectionListener(this);

		mapName = new JTextField();
		filter = new JTextField();
		JLabel mapLabel = new JLabel("Mapping:");
		JLabel filterLabel = new JLabel("Filter:");

		propListPanel.add(propertyListScrollPane, BorderLayout.CENTER);
		propListPanel.add(buttonAddRemovePanel, BorderLayout.EAST);
		propListPanel.add(textFieldPanel, BorderLayout.SOUTH);
		fileListPanel.add(fileListScrollPane, BorderLayout.CENTER);
		fileListPanel.add(filterCheckBox, BorderLayout.NORTH);

		propListPanel.setMinimumSize(new Dimension(80, 150));
		includeExcludeTabPane = new JTabbedPane();
		includeExcludeTabPane.add("Extension Mappings", propListPanel);
		includeExcludeTabPane.add("Exclude Filters", excludePanel);

		// Vertical stack in mainPanel: status label in row 0, file list in row 1, and the mapping
		// and exclude tabs in row 2, the two lower rows sharing the extra height.
		mainPanel.add(statusPanel,
				new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
						GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 5, 5), 0, 0));
		mainPanel.add(fileListPanel,
				new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1,
						GridBagConstraints.NORTH, GridBagConstraints.BOTH,
						new Insets(5, 5, 5, 5), 0, 0));
		mainPanel.add(includeExcludeTabPane,
				new GridBagConstraints(0, 2, 1, 1, 0.1, 0.1, GridBagConstraints.SOUTH,
						GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		// Filter field sits in row 0 and mapping field in row 1, each with its label in column 0.
		textFieldPanel.add(mapLabel,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
						GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		textFieldPanel.add(filterLabel,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
						GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		textFieldPanel.add(mapName,
				new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		textFieldPanel.add(filter,
				new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		add(mainPanel, BorderLayout.CENTER);
	}

	/**
	 * For the list of properties
	 * 
	 * @param helpMapObj
	 *            the mapping object
	 * 
	 * @return the proper Vector
	 */
	private Vector getPropertiesVector(MappingObject helpMapObj) {
		// Turns each mapping entry into "key - value", e.g. ".jsp;.html" mapped to "web" becomes
		// ".jsp;.html - web"; the order follows the Properties enumeration and is not sorted.
		Vector tempVector = new Vector();
		String passer = "";
		String helpEnum = "";
		Enumeration maps = helpMapObj.getMappings().propertyNames();

		while (maps.hasMoreElements()) {
			helpEnum = (String) maps.nextElement();
			passer = helpEnum + " - " + helpMapObj.getMappings().getProperty(helpEnum);
			tempVector.add(passer);
		}

		return tempVector;
	}

	/**
	 * Find files in dir
	 * 
	 * @param pathDir
	 *            the path to the directory
	 * 
	 * @return the Vector of the files in the directory
	 */
	private Vector listFilesInDir(String pathDir) {
		// Returns only names of regular files, not subdirectories; a path that does not exist
		// yields an empty Vector.
		Vector tempListFilesVector = new Vector();
		File tmpFile = new File(pathDir);
		File[] listOfFiles;
		if (tmpFile.exists()) {

			if (filterFlag) {
				// FileMapFilter is built from the current mapping, so the list shows only files
				// matching it.
				FileMapFilter filterMap = new FileMapFilter(mapping);
				listOfFiles = tmpFile.listFiles(filterMap);
			} else {
				listOfFiles = tmpFile.listFiles();
			}

			for (int i = 0; i < listOfFiles.length; i++) {
				if (listOfFiles[i].isFile() && listOfFiles[i].exists()) {
					tempListFilesVector.add(listOfFiles[i].getName());
				}
			}
		}

		return tempListFilesVector;
	}

	/**
	 * When the tree node gets selected
	 * 
	 * @param treeNodePassed
	 *            the tree node which is selected
	 */
	public void setData(DirMappingTreeNode treeNodePassed) {
		// Clearing first empties the lists and text fields so nothing from the previously shown
		// node remains if the reload below changes fewer lists.
		clearWithoutDisable();
		this.treeNode = treeNodePassed;
		mapping = treeNodePassed.getMapObjValue();

		fileList.setListData(listFilesInDir(mapping.getFilePath()));
		propertyList.setListData(getPropertiesVector(mapping));
		statusLabel.setText(treeNode.getMapObjValue().getFilePath());
		filterExcludeList.setListData(mapping.getExcludedFilters());
		// Remove stays disabled until valueChanged sees a selection in the property list.
		removeButton.setEnabled(false);
	}

	/**
	 * Finds subtokens
	 * 
	 * @param s
	 *            the string containing subtokens delimited by ';'
	 * 
	 * @return the table of subtokens
	 */
	private String[] stringTokenizerToArray(String s) {
		// Splits on ';', gives each token a leading dot, and drops later duplicates while keeping
		// first-seen order, e.g. "jsp;.html;jsp" gives [".jsp", ".html"]. StringTokenizer skips
		// empty tokens, so "jsp;;" gives [".jsp"], and an empty string gives an empty array.
		StringTokenizer st = new StringTokenizer(s, ";");
		String[] tokenArray = new String[st.countTokens()];
		String usage = "";
		for (int i = 0; i < tokenArray.length; i++) {
			usage = st.nextToken();
			if (usage.startsWith("."))
				tokenArray[i] = usage;
			else
				tokenArray[i] = "." + usage;
		}
		int lastCount = 0;
		Vector tempVector = new Vector();

		// A later duplicate is blanked to "" so the outer loop skips it when it reaches that
		// index.
		for (int i = 0; i < tokenArray.length; i++) {
			for (int j = i + 1; j < tokenArray.length; j++) {
				if (tokenArray[i].equals(tokenArray[j])) {
					tokenArray[j] = "";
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
	 * Removes sub filter of filter container
	 * 
	 * @param filterStrigForRemoval
	 *            the filter to be removed
	 */
	private void removeMappingFilter(String filterStrigForRemoval) {
		// Every key containing the filter text as a substring is examined, but a change is made
		// only when an exact ';' token matches, e.g. ".js" inside ".jsp" is left alone.
		Enumeration enumeration = mapping.getMappings().keys();
		String filt = "";

		while (enumeration.hasMoreElements()) {
			filt = (String) enumeration.nextElement();
			String replace = "";
			// Rebuilds the key from the tokens that differ from the removed one, e.g. removing
			// ".jsp" from ".jsp;.html" leaves ".html".
			if (filt.indexOf(filterStrigForRemoval) != -1) {
				StringTokenizer sttToken = new StringTokenizer(filt, ";");
				boolean exist = false;
				while (sttToken.hasMoreTokens()) {
					String comparableOne = sttToken.nextToken();
					if (!filterStrigForRemoval.equals(comparableOne)) {
						if (replace.trim().equals("")) {
							replace = comparableOne;
						} else {
							replace = replace + ";" + comparableOne;
						}
					} else {
						exist = true;
					}
				}
				String value = mapping.getMappings().getProperty(filt);
				// The old key is removed from the node and its descendants; if tokens remain, the
				// shortened key is re-added with the same target and passed down again.
				if (exist) {
					mapping.getMappings().remove(filt);
					Properties ttmpp = new Properties();
					ttmpp.setProperty(filt, value);
					Properties origPropForClone = (Properties) ttmpp.clone();
					passRemoveToChildren(origPropForClone, ttmpp, treeNode);
					if (!replace.trim().equals("")) {
						mapping.getMappings().setProperty(replace, value);
						Properties ttmpp2 = new Properties();
						ttmpp2.setProperty(replace, value);
						Properties proporiginal = (Properties) ttmpp2.clone();
						passToChildren(proporiginal, ttmpp2, treeNode);
					}
				}
			}
		}
	}

	/**
	 * When putting in mapping panel a filter like this: abc;de; And abc is
	 * already used
	 * 
	 * @param prop
	 *            string filter
	 * 
	 * @return the string A filter string is properly formated
	 */
	private String checkForExtentionExistence(String prop) {
		// Checks each entered extension against the tokens of every existing key and asks the user
		// about each clash: Yes removes the extension from the old key through
		// removeMappingFilter, No drops it from the new input. E.g. with ".jsp;.html" mapped and
		// input "jsp;.css", Yes gives ".jsp;.css" and leaves ".html", No gives ".css".
		Properties temp = mapping.getMappings();
		String[] tmp = stringTokenizerToArray(prop);

		Enumeration enThis = temp.keys();
		boolean existsAtAll = false;
		boolean goAtAll = false;
		while (enThis.hasMoreElements()) {
			goAtAll = true;

			String[] tmpThis = stringTokenizerToArray((String) enThis.nextElement());
			String extt = "";
			for (int i = 0; i < tmp.length; i++) {
				boolean exists = false;
				for (int j = 0; j < tmpThis.length; j++) {
					if (tmp[i].equals(tmpThis[j])) {
						extt = tmp[i];
						exists = true;
						existsAtAll = true;
					}
				}
				if (exists) {
					int option = JOptionPane
							.showConfirmDialog(this,
									"You have already specyfied such mapping: \" "
											+ extt
											+ " \" .\n    Would you like to replace?",
									"Replace Mapping.", JOptionPane.YES_NO_OPTION);
					if (option == JOptionPane.YES_OPTION) {
						removeMappingFilter(tmp[i]);
					} else {
						tmp[i] = "";
					}
				}
			}
		}
		// With no existing keys the input comes back unchanged, without the leading-dot
		// normalization.
		if (!goAtAll) {
			return prop;
		}
		String result = "";
		// Only after a clash is the result rebuilt from the normalized tokens; it can be empty
		// when the user declined every clash, and callers skip empty results.
		if (existsAtAll) {
			for (int i = 0; i < tmp.length; i++) {
				if (tmp[i] != "") {
					if (!result.trim().equals("")) {
						result = result + ";" + tmp[i];
					} else {
						result = tmp[i];
					}
				}
			}
			return result;
		}

		return prop;
	}

	/**
	 * Modifies directory mappings string
	 * 
	 * @param tem
	 *            the string to be modified
	 * 
	 * @return the String Modified string
	 */
	private String removeDoubleSlashes(String tem) {
		int index;
		// Backslashes become '/', runs of slashes collapse to one, and one leading slash is
		// dropped, e.g. "\\web//img/" becomes "web/img/"; a trailing slash is kept.
		tem = tem.replace('\\', '/');
		while (tem.indexOf("//") != -1) {
			index = tem.indexOf("//");
			tem = tem.substring(0, index) + tem.substring(index + 1);
		}
		// checking if string starts with slash
		if (tem.startsWith("/")) {
			tem = tem.substring(1);
		}
		return tem;
	}

	/**
	 * Adds mapping to the mapping panel.
	 */
	private void addMappings() {
		String ifChange = "";
		// Blank input or a lone "." returns without any message.
		if (filter.getText().trim().equals("") || filter.getText().trim().equals(".")) {
			return;
		}

		// Accepted forms: a valid file name without '-', "*." followed by at least one character,
		// ".*" or "*". Anything else falls through to the error dialog at the end.
		if ((FileUtils.isCorrectFileName(filter.getText())
				&& filter.getText().indexOf("-") == -1)
				|| (filter.getText().startsWith("*.")
						&& filter.getText().length() > 2)
				|| (filter.getText().equals(".*")) || (filter.getText().equals("*"))) {

			// "*.jsp" becomes ".jsp"; a bare "*" is left alone and stringTokenizerToArray later
			// turns it into ".*".
			if (filter.getText().startsWith("*.")) {
				filter.setText(filter.getText().substring(1));
			}
			Properties proper = mapping.getMappings();
			Properties passer = new Properties();

			if (!mapName.getText().trim().equals("") &&
					!filter.getText().trim().equals("") &&
					mapName.getText() != null &&
					filter.getText() != null) {
				String[] myTokenArray = stringTokenizerToArray(filter.getText());
				String filterString = "";

				mapName.setText(removeDoubleSlashes(mapName.getText()));

				for (int i = 0; i < myTokenArray.length; i++) {
					if (!filterString.trim().equals("")) {
						filterString = filterString + ";" + myTokenArray[i];
					} else {
						filterString = myTokenArray[i];
					}

					// An extension that is also excluded only produces a warning; it is still
					// added.
					if (mapping.getExcludedFilters().contains(myTokenArray[i])) {
						JOptionPane.showMessageDialog(this, "The extension "
								+ myTokenArray[i] + " already exists in exclude list.");
					}
				}

				filter.setText(filterString);

				Enumeration en = mapping.getMappings().keys();
				String value = "";
				String key = "";

				// exexuted when a change may be done
				boolean isIn = false;
				// When an entry already targets the same directory, its key is merged with the new
				// extensions instead of a second entry being created for that target.
				while (en.hasMoreElements()) {
					key = (String) en.nextElement();
					value = mapping.getMappings().getProperty(key);
					if (mapName.getText().equals(value)) {
						isIn = true;
						mapping.getMappings().remove(key);
						String[] panelTokenArray = stringTokenizerToArray(key);
						int forRemove = 0;

						// forRemove counts entered extensions already in the old key; since both
						// arrays hold no duplicates, forRemove equals the old token count only
						// when every old extension was entered again.
						for (int i = 0; i < myTokenArray.length; i++) {
							boolean areEqual = false;
							for (int j = 0; j < panelTokenArray.length; j++) {
								if (myTokenArray[i].equals(panelTokenArray[j])) {
									areEqual = true;
									forRemove++;
									break;
								}
							}
							if (!areEqual) {
								// Appending the unmatched extensions, e.g. old ".jsp" with input
								// ".jsp;.html" gives ".jsp;.html".
								key = key + ";" + myTokenArray[i];
							}
						}
						// If some old extension was left out, the merged key is removed from the
						// descendants and the key is reset to the entered filter alone; either way
						// the re-added key holds exactly the entered extensions.
						if (forRemove != panelTokenArray.length) {
							Properties propertyOne = new Properties();
							propertyOne.setProperty(key, value);
							Properties propertyOneClone = (Properties) propertyOne
									.clone();
							passRemoveToChildren(propertyOneClone, propertyOne, treeNode);
							key = filter.getText();
						}

						// The old entry is already gone from the Properties, so the clash check
						// only compares against other targets' keys.
						key = checkForExtentionExistence(key);

						if (!key.trim().equals("")) {
							mapping.getMappings().setProperty(key, value);
							passer.setProperty(key, value);
						}
					}
				}
				// No entry had this target, so a new entry is added after the clash check.
				if (!isIn) {
					String filter1 = checkForExtentionExistence(filter.getText());

					if (!filter1.trim().equals("")) {
						filter.setText(filter1);
						proper.setProperty(filter.getText(), mapName.getText());
						passer.setProperty(filter.getText(), mapName.getText());
					}

				}
				// passer is cloned before propagation because passToChildren replaces its working
				// Properties at each child, while the clone stays the set of paths first given to
				// the top-level children.
				Properties proporiginal = (Properties) passer.clone();
				passToChildren(proporiginal, passer, treeNode);
			}
			filter.setText("");
			mapName.setText("");
			// setData reloads the lists from the node so the new entry shows, and it also empties
			// the fields.
			setData(treeNode);

			ultimateCheckForCyclicDirectories();
		} else {
			JOptionPane
					.showMessageDialog(
							this,
							"The filter field contains forbiden symbols like: \" \\ / ? < > | *\n Symbols like \" * \" or  \" .* \" or \" *.* \"are mappings for all files and will be accepted.");
		}
	}

	/**
	 * Remove mappings to mapping panel
	 */
	private void removeMappings() {
		// Removes the key currently in the filter field, which valueChanged filled from the
		// selected list entry, and sends the same key and target down so each descendant drops its
		// derived entry.
		Properties proper = new Properties();
		proper = mapping.getMappings();
		Properties prop2 = new Properties();
		prop2.setProperty(filter.getText(), mapName.getText());
		proper.remove(filter.getText());
		Properties origPropForClone = (Properties) prop2.clone();
		passRemoveToChildren(origPropForClone, prop2, treeNode);

		propertyList.setListData(getPropertiesVector(mapping));
		filter.setText("");
		mapName.setText("");
		setData(treeNode);
	}

	/**
	 * Into property string
	 * 
	 * @param s
	 *            the string
	 */
	private void processPropertyString(String s) {
		// Splits a "key - value" string from getPropertiesVector at its first '-': for ".jsp -
		// web" the '-' is at index 5, the key is taken from index 0 to 4 and the value from index
		// 6 on, both trimmed.
		String mapStr = "";
		String filterStr = "";
		int firstHash = s.indexOf("-");

		firstHash--;

		filterStr = s.substring(0, firstHash).trim();
		firstHash = firstHash + 2;
		mapStr = s.substring(firstHash, s.length()).trim();

		filter.setText(filterStr);
		mapName.setText(mapStr);
	}

	/**
	 * Update tree structure to correspond to the directory structure
	 * 
	 * @param original
	 *            the original mapping properties
	 * @param p
	 *            the properties
	 * @param dirMapTreeNode
	 *            the node of mapping tree to be updated
	 * 
	 * @return the Properties updated properties
	 */
	private Properties updateMappingTreeStructure(Properties original, Properties p,
			DirMappingTreeNode dirMapTreeNode) {
		Properties result = new Properties();
		Enumeration en = p.keys();
		boolean toRoot = false;
		String temporal = "";
		String key = "";

		// The child's own name, appended to each target path below.
		String dirName = dirMapTreeNode.toString();

		// Needs a grandparent; toRoot is true when this node is a child of a top-level directory,
		// i.e. its grandparent is named "Directories".
		if (((DirMappingTreeNode) dirMapTreeNode.getParent().getParent()).toString()
				.equals("Directories")) {
			toRoot = true;
		}

		String parentDirNameTemp = ((DirMappingTreeNode) dirMapTreeNode.getParent())
				.getMapObjValue().getFilePath();

		// Keeps the parent path from its last separator on, separator included, e.g. "app/src"
		// gives "/src", so it later matches only a whole path segment.
		int index = parentDirNameTemp.lastIndexOf(File.separator);
		String parentDirName = "";
		if (index != -1) {
			index++;
			parentDirName = parentDirNameTemp.substring(index - 1, parentDirNameTemp
					.length());
		} else {
			parentDirName = parentDirNameTemp;
		}

		parentDirName = parentDirName.replace(File.separatorChar, '/');

		while (en.hasMoreElements()) {
			key = (String) en.nextElement();
			temporal = p.getProperty(key);

			String temporal21 = temporal;

			// adding slashes to equalize string without
			// side-effect

			if (!temporal.endsWith("\\") && (!temporal.endsWith("/"))) {
				temporal21 = temporal + "/";
			}

			if (!parentDirName.endsWith("\\") && (!parentDirName.endsWith("/"))) {
				parentDirName = parentDirName + "/";
			}

			// If the parent segment appears in the target, the target is cut just after it, e.g.
			// "web/src/img/" with "/src/" gives "web/src/". Otherwise top-level children fall back
			// to the original target, and deeper nodes keep the value as given.
			int index1 = temporal21.indexOf(parentDirName);

			if (index1 != -1) {
				temporal = temporal21.substring(0, index1 + parentDirName.length());
			} else if (toRoot) {
				temporal = original.getProperty(key);
			}
			// Appends the child name, e.g. "web" for child "img" becomes "web/img".
			if (temporal.endsWith("/")) {
				temporal = temporal + dirName;
			} else {
				temporal = temporal + "/" + dirName;
			}

			result.setProperty(key, temporal);
		}

		return result;
	}

	/**
	 * Recursevlly finds all nodes and adds properties
	 * 
	 * @param originalProp
	 *            the original properties
	 * @param pp
	 *            the properties
	 * @param treeNodeTemp
	 *            the tree node
	 */
	public void passToChildren(Properties originalProp, Properties pp,
			DirMappingTreeNode treeNodeTemp) {
		// pp is reassigned for each child, so a sibling's input is the previous sibling's derived
		// set; updateMappingTreeStructure trims it back to the parent segment, or for top-level
		// children uses originalProp, which therefore must not change during the walk.
		int index = treeNodeTemp.getChildCount();
		for (int i = 0; i < index; i++) {
			pp = updateMappingTreeStructure(originalProp, pp,
					(DirMappingTreeNode) treeNodeTemp.getChildAt(i));

			if (((DirMappingTreeNode) treeNodeTemp.getChildAt(i)).isLeaf()) {
				((DirMappingTreeNode) treeNodeTemp.getChildAt(i)).addProperties(pp);
			} else {
				((DirMappingTreeNode) treeNodeTemp.getChildAt(i)).addProperties(pp);
				// The child's own derived paths become the input for its children, so each level
				// adds one directory name.
				passToChildren(originalProp, pp, (DirMappingTreeNode) treeNodeTemp
						.getChildAt(i));
			}
		}
	}

	/**
	 * Recursevlly remove properties
	 * 
	 * @param originalProp
	 *            the original properties
	 * @param pp
	 *            the properties
	 * @param treeNodeTemp
	 *            the tree node
	 */
	private void passRemoveToChildren(Properties originalProp, Properties pp,
			DirMappingTreeNode treeNodeTemp) {
		// Same walk as passToChildren, but each descendant removes the derived entries, so the
		// removal reaches the same keys and paths the addition created.
		int index = treeNodeTemp.getChildCount();
		for (int i = 0; i < index; i++) {
			pp = updateMappingTreeStructure(originalProp, pp,
					(DirMappingTreeNode) treeNodeTemp.getChildAt(i));

			if (((DirMappingTreeNode) treeNodeTemp.getChildAt(i)).isLeaf()) {
				((DirMappingTreeNode) treeNodeTemp.getChildAt(i)).removeFromProperties(pp);
			} else {
				((DirMappingTreeNode) treeNodeTemp.getChildAt(i)).removeFromProperties(pp);
				passRemoveToChildren(originalProp, pp, (DirMappingTreeNode) treeNodeTemp
						.getChildAt(i));
			}
		}
	}

	/**
	 * Reqursevlly puts all children node into vector
	 * 
	 * @param treeNodeTemp
	 *            the tree node
	 */
	private void flattenRekursy(DirMappingTreeNode treeNodeTemp) {
		// Adds each descendant's MappingObject before that descendant's children (pre-order); the
		// start node itself is not added.
		int index = treeNodeTemp.getChildCount();
		for (int i = 0; i < index; i++) {
			if (((DirMappingTreeNode) treeNodeTemp.getChildAt(i)).isLeaf()) {
				flatTree.add(((DirMappingTreeNode) treeNodeTemp.getChildAt(i))
						.getMapObjValue());
			} else {
				flatTree.add(((DirMappingTreeNode) treeNodeTemp.getChildAt(i))
						.getMapObjValue());
				flattenRekursy((DirMappingTreeNode) treeNodeTemp.getChildAt(i));
			}
		}

	}

	/**
	 * Reqursevlly sets the include flag for children nodes
	 * 
	 * @param isIncluden
	 *            the boolean value to be set
	 * @param treeNodeTemp
	 *            the tree node
	 */
	private void passIncludeToChildren(boolean isIncluden, DirMappingTreeNode treeNodeTemp) {
		// Sets the included flag on every descendant, depth first; the start node is left as it
		// is.
		int index = treeNodeTemp.getChildCount();
		for (int i = 0; i < index; i++) {
			if (((DirMappingTreeNode) treeNodeTemp.getChildAt(i)).isLeaf()) {
				((DirMappingTreeNode) treeNodeTemp.getChildAt(i)).getMapObjValue()
						.setIncluded(isIncluden);
			} else {
				((DirMappingTreeNode) treeNodeTemp.getChildAt(i)).getMapObjValue()
						.setIncluded(isIncluden);
				passIncludeToChildren(isIncluden, (DirMappingTreeNode) treeNodeTemp
						.getChildAt(i));
			}
		}
	}

	/**
	 * Check if the filter exists in include filters
	 * 
	 * @param str
	 *            the filter
	 * 
	 * @return boolean
	 */
	private boolean checkInIncludeForExistance(String str) {
		// Compares raw ';' tokens of every key with the given extension and returns true at the
		// first exact match.
		boolean result = false;

		Properties tmp = mapping.getMappings();
		Enumeration en = tmp.keys();
		String key = "";
		while (en.hasMoreElements()) {
			key = (String) en.nextElement();
			StringTokenizer st = new StringTokenizer(key, ";");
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
	 * Puts filter into exclude filter container and into children recursevelly
	 * 
	 * @param vec
	 *            the vector to be putted into children and into exclude filters
	 * @param node
	 *            the node to be transfered into exclude filter
	 */
	private void passExclude(Vector vec, DirMappingTreeNode node) {
		// Adds the filters to every descendant but not to the node itself; the caller has already
		// added them to the current mapping.
		int index = node.getChildCount();
		for (int i = 0; i < index; i++) {
			if (((DirMappingTreeNode) node.getChildAt(i)).isLeaf()) {
				((DirMappingTreeNode) node.getChildAt(i)).addExcludes(vec);
			} else {
				((DirMappingTreeNode) node.getChildAt(i)).addExcludes(vec);
				passExclude(vec, (DirMappingTreeNode) node.getChildAt(i));
			}
		}
	}

	/**
	 * Removes filter from exclude filter container and from children recursevelly
	 * 
	 * @param vec
	 *            the filter to be removed
	 * @param node
	 *            the node
	 */
	private void passRemoveExclude(String vec, DirMappingTreeNode node) {
		// Removes the filter from every descendant; removeExcludeToVector removes it from the
		// current node first.
		int index = node.getChildCount();
		for (int i = 0; i < index; i++) {
			if (((DirMappingTreeNode) node.getChildAt(i)).isLeaf()) {
				((DirMappingTreeNode) node.getChildAt(i)).removeExcludes(vec);
			} else {
				((DirMappingTreeNode) node.getChildAt(i)).removeExcludes(vec);
				passRemoveExclude(vec, (DirMappingTreeNode) node.getChildAt(i));
			}
		}
	}

	/**
	 * Adding string tokens to exclude filters
	 */
	private void addExcludeToVector() {
		// Accepted forms: a valid file name without '-', or "*." followed by at least one
		// character but not "*.*", so the match-all patterns allowed for mappings cannot be
		// excluded this way.
		if ((FileUtils.isCorrectFileName(excludedTextField.getText())
				&& excludedTextField.getText().indexOf("-") == -1)
				|| ((excludedTextField.getText().startsWith("*."))
						&& excludedTextField.getText().length() > 2 && !excludedTextField
						.getText().startsWith("*.*"))) {

			if (excludedTextField.getText().startsWith("*.")) {
				excludedTextField.setText(excludedTextField.getText().substring(1));
			}

			String filterExcludeString = excludedTextField.getText();
			String[] fiterExcludeArray = stringTokenizerToArray(filterExcludeString);
			Vector forSend = new Vector();
			// Only extensions not yet excluded are added and sent down, so repeated input does not
			// create duplicates on the node or its descendants.
			for (int i = 0; i < fiterExcludeArray.length; i++) {
				if (!mapping.getExcludedFilters().contains(fiterExcludeArray[i])) {
					mapping.getExcludedFilters().add(fiterExcludeArray[i]);
					forSend.add(fiterExcludeArray[i]);
					// Also being mapped only produces a warning; the exclude is still recorded.
					if (checkInIncludeForExistance(fiterExcludeArray[i])) {
						JOptionPane.showMessageDialog(this, "The extension "
								+ fiterExcludeArray[i]
								+ " already exists in include list.");
					}
				}
			}

			passExclude(forSend, treeNode);
			setData(treeNode);
			excludedTextField.setText("");
		} else {
			JOptionPane
					.showMessageDialog(
							this,
							"The filter field contains forbiden symbols like: \" \\ / ? < > | *");
		}

	}

	/**
	 * Removing string tokens to exclude filters
	 */
	private void removeExcludeToVector() {
		// Removes the selected filter from the node and its subtree, then reloads; nothing happens
		// without a selection.
		if (!filterExcludeList.isSelectionEmpty()) {
			String removedExclude = (String) filterExcludeList.getSelectedValue();
			mapping.getExcludedFilters().remove(removedExclude);
			passRemoveExclude(removedExclude, treeNode);
			setData(treeNode);
			excludedTextField.setText("");
		}
	}

	/**
	 * Flatten tree structure
	 * 
	 * @return the Vector
	 */
	public Vector flattenTree() {
		// A fresh Vector on each call, holding the MappingObjects of all nodes below the root in
		// pre-order.
		flatTree = new Vector();
		flattenRekursy(directories);
		return flatTree;
	}

	/**
	 * Sets the compononents disabled.
	 */
	public void setAllDisable() {
		// Records the disabled state in flagman and disables every input, including the tab pane.
		flagman = true;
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

	/**
	 * Sets the compononents enabled.
	 */
	public void setAllEnable() {
		// Reverses setAllDisable, and also enables Remove even when nothing is selected.
		flagman = false;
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
	 * Sets the compononents disabled and vectors empty.
	 */
	public void clear() {
		// Same as clearWithoutDisable followed by setAllDisable.
		mapping = new MappingObject();
		mapName.setText("");
		filter.setText("");
		// Emptying the shared Vector before handing it to all three lists leaves each of them
		// empty.
		filteredFileList.removeAllElements();
		propertyList.setListData(filteredFileList);
		fileList.setListData(filteredFileList);
		excludedTextField.setText("");
		filterExcludeList.setListData(filteredFileList);
		setAllDisable();
	}

	/**
	 * Sets the compononents vectors empty.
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

	/**
	 * Sets the compononents empty.
	 */
	public void resetFields() {
		// Empties the fields and the file and property lists but keeps the current mapping and the
		// exclude list.
		mapName.setText("");
		filter.setText("");
		propertyList.setListData(new Vector());
		fileList.setListData(new Vector());
		excludedTextField.setText("");
	}

	/**
	 * When selection changes
	 * 
	 * @param event
	 *            the list selection event
	 */
	public void valueChanged(ListSelectionEvent event) {
		// Selecting a mapping fills the filter and mapping fields for editing or removal; an empty
		// selection clears the fields and disables Remove.
		if (!propertyList.isSelectionEmpty()) {
			removeButton.setEnabled(true);
			processPropertyString((String) propertyList.getSelectedValue());
		} else {
			mapName.setText("");
			filter.setText("");
			excludedTextField.setText("");
			removeButton.setEnabled(false);
		}
		// Checked separately because this handler also receives events from the exclude list.
		if (!filterExcludeList.isSelectionEmpty()) {
			excludedTextField.setText((String) filterExcludeList.getSelectedValue());
		}
	}

	/**
	 * When action performed.
	 * 
	 * @param action
	 *            the user action
	 */
	public void actionPerformed(ActionEvent action) {
		// The mapping buttons arrive with their labels as commands, the exclude buttons with the
		// commands set in init.
		if (action.getActionCommand().equals("Add")) {
			addMappings();
		}
		if (action.getActionCommand().equals("Remove")) {
			if (!propertyList.isSelectionEmpty()) {
				removeMappings();
			}
		}
		if (action.getActionCommand().equals("ADD_EXCLUDE")) {
			addExcludeToVector();
		}

		if (action.getActionCommand().equals("REMOVE_EXCLUDE")) {
			if (!filterExcludeList.isSelectionEmpty()) {
				removeExcludeToVector();
			}
		}

	}

	/**
	 * When stateChanged() event is thrown
	 */
	public void stateChanged(ChangeEvent change) {
		// Reacts only to the "Show with Filters" box, matched by its label, and relists the files
		// with or without the mapping filter.
		if (((JCheckBox) change.getSource()).getText().trim().equals("Show with Filters")) {
			if (filterCheckBox.isSelected()) {
				filterFlag = true;
				fileList.setListData(listFilesInDir(mapping.getFilePath()));
			} else {
				filterFlag = false;
				// Unticking skips the reload while no directory is loaded (empty path); ticking
				// reloads in any case.
				if (!mapping.getFilePath().trim().equals("")) {
					fileList.setListData(listFilesInDir(mapping.getFilePath()));
				}
			}
		}
	}

	public void setTree(JTree theTree) {
		this.theTree = theTree;
	}

	/**
	 * For each top-level directory and each extension it maps, follows the target path one segment
	 * at a time through child nodes named by the segments, e.g. target "a/b" visits child "a",
	 * then its child "b". The walk stops at a missing child, at a child without mappings, or at a
	 * child with no entry for that extension.
	 */
	public void ultimateCheckForCyclicDirectories() {

		DirMappingTreeNode tempNode;
		String ext = "";
		String mappingTemp = "";
		String resultMapping = "";
		for (int i = 0; i < directories.getChildCount(); i++) {
			tempNode = (DirMappingTreeNode) directories.getChildAt(i);

			DirMappingTreeNode secTempNode = tempNode;
			MappingObject moTemp = tempNode.getMapObjValue();

			Properties propTemp = moTemp.getMappings();

			Enumeration en = propTemp.keys();
			String[] mappingArray;
			while (en.hasMoreElements()) {
				// Each extension starts its walk again at the top-level node.
				secTempNode = tempNode;
				ext = (String) en.nextElement();
				// check each children
				mappingTemp = propTemp.getProperty(ext);
				mappingArray = tokenizerToArray(mappingTemp, "/");
				for (int j = 0; j < mappingArray.length; j++) {
					secTempNode = findChildNodeByDirectoryName(secTempNode,
							mappingArray[j]);
					if (secTempNode == null) {
						break;
					}

					Properties innerPropperties = secTempNode.getMapObjValue()
							.getMappings();
					if (innerPropperties != null) {
						if (innerPropperties.getProperty(ext) != null) {
							// A child that maps the same extension gets its entry rewritten from
							// the leading path segments, or from the full top-level target when
							// that string is empty, and its MappingObject is rebuilt with the same
							// path and included flag.
							resultMapping = makeStringFromArray(mappingArray, "/", j);
							if (resultMapping != null) {
								if (resultMapping.trim().equals("")) {
									innerPropperties.setProperty(ext, mappingTemp);
								} else {
									innerPropperties.setProperty(ext, resultMapping);
								}

								secTempNode.setMapObjValue(new MappingObject(
										secTempNode.getMapObjValue().getFilePath(),
										innerPropperties, secTempNode.getMapObjValue()
												.isIncluded()));
							}
						} else {
							break;
						}
					} else {
						break;
					}
				}
			}
		}
	}

	private String makeStringFromArray(String[] origin, String delimeter, int lastIndex) {

		String result = "";
		// Returns null for a null array or when lastIndex exceeds the array length.
		if (origin != null && lastIndex <= origin.length) {
			for (int i = 0; i == lastIndex; i++) {
				result += origin[i] + delimeter;
			}
		} else {
			return null;
		}

		return result;
	}

	private DirMappingTreeNode findChildNodeByDirectoryName(DirMappingTreeNode parent,
			String name) {
		// Returns the first direct child whose toString equals the name, or null; grandchildren
		// are not searched.
		int count = parent.getChildCount();
		for (int i = 0; i < count; i++) {
			if (((DirMappingTreeNode) parent.getChildAt(i)).toString().equals(name)) {
				return (DirMappingTreeNode) parent.getChildAt(i);
			}
		}

		return null;
	}

	private String[] tokenizerToArray(String str, String delimeter) {
		// Null input gives null; otherwise any delimiter character splits and empty tokens are
		// skipped, e.g. "web//img/" gives ["web", "img"].
		if (str == null) {
			return null;
		}
		StringTokenizer tok = new StringTokenizer(str, delimeter);
		int tokCount = tok.countTokens();
		String[] clsPaths = new String[tokCount];
		for (int i = 0; i < tokCount; i++) {
			clsPaths[i] = tok.nextToken();
		}
		return clsPaths;
	}

}
