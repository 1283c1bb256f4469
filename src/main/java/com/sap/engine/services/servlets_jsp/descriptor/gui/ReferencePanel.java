/*
 * Master-detail editor for a list of web resource collections: the left list holds named entries
 * with New and Delete buttons, and the right side edits the selected entry's name, URL patterns,
 * HTTP methods and description. Each list entry is a ListValues holding a WebResourceCollection,
 * kept in listValues and shown through theList. Selection changes drive a save-then-load cycle:
 * setValues writes the editors back into the entry tracked by lastSelected, then viewValues loads
 * the newly selected entry. commitChanges flushes the current edits the same way and returns the
 * collections in list order. firstInit or clearAll reset the whole state.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.gui.SimpleListPanel;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.deploy.gui.common.DescriptionPanel;
import com.sap.engine.services.servlets_jsp.descriptor.WebResourceCollection;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ReferencePanel extends JPanel implements ActionListener, ListSelectionListener  {

	public static final String ADD_CMD = "ADD_CMD";
	public static final String REMOVE_CMD = "REMOVE_CMD";
	
	
	/**
	 * Backing vector for theList; every structural change is followed by setListData so the
	 * displayed list is refreshed.
	 */
	private Vector listValues = new Vector();
	/**
	 * Index of the entry whose values are in the editors, or -1 when none. valueChanged uses it to
	 * save edits into the right entry before switching.
	 */
	int lastSelected = -1;
	/**
	 * Holds the last array given to firstInit or built by commitChanges.
	 */
	WebResourceCollection[] collections = null;
	BorderLayout borderLayout1 = new BorderLayout();
	JSplitPane jSplitPane1 = new JSplitPane();
	JPanel listPanel = new JPanel();
	JPanel inputPanel = new JPanel();
	JPanel buttonsPanel = new JPanel();
	SimpleListPanel urlPanel = null;
	SimpleListPanel methodPanel = null;
	DescriptionPanel webDescription = new DescriptionPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	Border border1;
	TitledBorder titledBorder1;
	Border border2;
	TitledBorder titledBorder2;
	JScrollPane jScrollPane1 = new JScrollPane();
	JScrollPane jScrollPane2 = new JScrollPane();
	JList theList = new JList();
	JButton addButton = new JButton();
	JButton removeButton = new JButton();
	JLabel nameLabel = new JLabel();
	JTextField nameTextField = new JTextField();
	JTextArea descrTextArea = new JTextArea();
	JTabbedPane theTabbedPane = new JTabbedPane();
		
	Frame frame;
	/**
	 * Remembered so that selection-driven enabling in valueChanged respects an earlier
	 * setEnabled(false).
	 */
	boolean isEnabled = true;
	
	private static Category category = EditorViewManager.category;
	static Class referencePanelClass;
	/**
	 * Resolves the class once through classForName and caches it in referencePanelClass for the
	 * logging location.
	 */
	private static Location currentLocation = Location.getLocation(referencePanelClass == null ? (referencePanelClass = classForName("com.sap.engine.services.servlets_jsp.descriptor.gui.ReferencePanel")) : referencePanelClass);//$JL-CLASS_FOR_NAME$ //$J2EE-EXCEPTION$
	
	public ReferencePanel(Frame mainFrame) {
		this.frame = mainFrame;
		try {
			jbInit();
		}
		catch(Exception ex) {
			category.logThrowableT(Severity.ERROR, currentLocation, "EJBean references and Resource references panel cannot be created!", ex);
		}
	}
	
	public ReferencePanel(Frame mainFrame, WebResourceCollection[] collections) { 
		this.frame = mainFrame;
		try {
			this.collections = collections;
			jbInit();
			// Loads the given collections as soon as the components exist; a failure in either
			// step is only logged.
			firstInit(collections);
		}
		catch(Exception ex) {
			category.logThrowableT(Severity.ERROR, currentLocation, "EJBean references and Resource references panel cannot be created!", ex);
		}
	}
	
	private void jbInit() throws Exception {
		//create URL Panel
		urlPanel = new SimpleListPanel("URL Pattern");
		urlPanel.setAddText("Enter URL pattern"); //$JL-I18N$
		urlPanel.setEditText("Edit URL pattern"); //$JL-I18N$
		ListRenderer renderer = new ListRenderer();
		renderer.setType((byte) 2);
		urlPanel.setListRenderer(renderer);
		methodPanel = new SimpleListPanel("HTTP Methods"); //$JL-I18N$
		methodPanel.setAddText("Enter HTTP method"); //$JL-I18N$
		methodPanel.setEditText("Edit HTTP method"); //$JL-I18N$
		methodPanel.setComboElements(new String[] {"", "PUT", "GET", "POST", "DELETE", "OPTIONS", "TRACE"});
		methodPanel.setParentComponent(frame);
		ListRenderer render = new ListRenderer();
		render.setType((byte) 3);
		methodPanel.setListRenderer(render);
		border1 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		titledBorder1 = new TitledBorder(border1,"Web Resources");
		this.setLayout(borderLayout1);
		listPanel.setLayout(borderLayout2);

		inputPanel.setLayout(gridBagLayout1);
		addButton.setText("New");
		addButton.addActionListener(this);
		addButton.setActionCommand(ADD_CMD);
		removeButton.setText("Delete");
		removeButton.addActionListener(this);
		removeButton.setActionCommand(REMOVE_CMD);
		// Delete and both detail lists stay disabled until an entry is selected; valueChanged
		// enables them.
		removeButton.setEnabled(false);
		urlPanel.setEnabled(false);
		methodPanel.setEnabled(false);
		listPanel.setBorder(titledBorder1);
		nameLabel.setText("Resource Name:");
		this.add(jSplitPane1, BorderLayout.CENTER);
		jSplitPane1.add(listPanel, JSplitPane.LEFT);
		listPanel.add(jScrollPane1, BorderLayout.CENTER);
		listPanel.add(buttonsPanel, BorderLayout.SOUTH);
		buttonsPanel.add(addButton, null);
		buttonsPanel.add(removeButton, null);
		jScrollPane1.getViewport().add(theList, null);
		jSplitPane1.add(inputPanel, JSplitPane.RIGHT);
		inputPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(25, 5, 25, 5), 0, 0));
		inputPanel.add(nameTextField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(25, 5, 25, 5), 0, 0));
		inputPanel.add(theTabbedPane, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.1
		            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		inputPanel.add(webDescription, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.1
		            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		theTabbedPane.add("URL Pattern", urlPanel); //$JL-I18N$
		theTabbedPane.add("HTTP Methods", methodPanel); //$JL-I18N$

		jSplitPane1.setDividerLocation(200);
		theList.addListSelectionListener(this);
		theList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		theList.setCellRenderer(new ListRenderer());	
	}
	
	public void firstInit(WebResourceCollection[] newValues) {
		// Starts from an empty list with lastSelected reset, so no earlier editor state is saved
		// into the new entries.
		clearAll();
		collections = null;
		collections = newValues;
		if(newValues != null) {
			for(int i = 0; i < newValues.length; i++) {
				if(newValues[i] != null) {
					// Each non-null input is copied into a new WebResourceCollection, so later
					// setter calls act on the copy rather than the caller's object. Null elements
					// are skipped: an input of three with a null in the middle gives two entries.
					WebResourceCollection newCollection = new WebResourceCollection(newValues[i].getWebResourceName(), newValues[i].getHttpMethod(),
                            newValues[i].getUrlPattern());
					if(newValues[i].getDescription() != null) {
						newCollection.setDescription(newValues[i].getDescription());
					} else {
						// A missing description becomes an empty string, which setValues then
						// compares against the trimmed text field.
						newCollection.setDescription("");
					}
					listValues.addElement(new ListValues(newCollection, 7, newValues[i].getWebResourceName()));
				}
			}
		}
			theList.setListData(listValues);
	}
	
	public void valueChanged(ListSelectionEvent e) {
		valueChanged();
	}
	
	/**
	 * Trace: selecting entry 0 with lastSelected -1 only loads it and sets lastSelected to 0.
	 * Selecting entry 1 then saves the editors into entry 0, loads entry 1 and sets lastSelected
	 * to 1. Clearing the selection saves into entry 1 and sets lastSelected to -1, the index Swing
	 * reports for an empty selection.
	 */
	public void valueChanged() {
		if (!theList.isSelectionEmpty()) {
			removeButton.setEnabled(isEnabled);
			urlPanel.setEnabled(isEnabled);
			methodPanel.setEnabled(isEnabled);
			if (lastSelected == -1) {
				viewValues(theList.getSelectedIndex());
			} else {
				setValues(lastSelected);
				viewValues(theList.getSelectedIndex());
			}
			lastSelected = theList.getSelectedIndex();
		} else {
			if (lastSelected != -1) {
				setValues(lastSelected);
				lastSelected = theList.getSelectedIndex();
			}
		}
	}
	
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals(REMOVE_CMD)) {
			removeButtonAction();
		} else if(cmd.equals(ADD_CMD)){
			addButtonAction();
		}

	}
	
	private void addButtonAction() {
		String name = JOptionPane.showInputDialog(frame, "Insert name for web resource collection:", "Web Collection Name", JOptionPane.PLAIN_MESSAGE);
		// Cancelling the dialog yields null and is ignored, as is a blank name.
		if (name == null || name.trim().equals("")) {
			return;
		}
		//if collection with this name already exist, return.
		for(int i = 0; i < listValues.size(); i++) {
			// Names are compared exactly and untrimmed, so "a" and "a " count as different; a
			// duplicate is dropped without a message.
			if(((ListValues)listValues.elementAt(i)).getName().equals(name)) {
				return;
			}
		}

		// The new entry gets an empty collection with just its name; the selection and
		// lastSelected are left unchanged.
		ListValues newElement = new ListValues(name, 7);
		WebResourceCollection collection = new WebResourceCollection();
		collection.setWebResourceName(name);
		newElement.setWebCollection(collection);
		listValues.addElement(newElement);

		theList.setListData(listValues);
		webDescription.setText("");
		urlPanel.setEnabled(false);

	}
	
	private void removeButtonAction() {
		if (!theList.isSelectionEmpty()) {
			listValues.removeElementAt(theList.getSelectedIndex());
			// Reset before the list is refreshed so that no selection event raised during the
			// refresh saves the editors into the removed or a shifted index.
			lastSelected = -1;
			theList.setListData(listValues);
			theList.clearSelection();
			removeButton.setEnabled(false);
			urlPanel.initList(new Vector());
			urlPanel.setEnabled(false);
			methodPanel.setEnabled(false);
			// Empties the method list by clearing the vector methodPanel returns, not by calling
			// initList.
			Vector values = methodPanel.getListData();//$JL-SORT$
			values.removeAllElements();
		}
	}
	
	public void viewValues(int index) {
		ListValues value = null;
		WebResourceCollection collection = null;
		// The index is ignored when nothing is selected, and entries without a collection leave
		// the editors untouched.
		if (!theList.isSelectionEmpty()) {
			value = (ListValues) listValues.elementAt(index);
			collection = value.getWebCollection();
			if (collection != null) {
				nameTextField.setText(collection.getWebResourceName());
				webDescription.setText(collection.getDescription());
				urlPanel.initList(collection.getUrlPattern());
				methodPanel.initList(collection.getHttpMethod());
			}
		}
	}
	
	private void setValues(int lastSelected) {
		ListValues value = null;
		WebResourceCollection web = null;
		String[] urlPatterns = null;
		String[] httpMethods = null;
		
		value = (ListValues) listValues.elementAt(lastSelected);
		web = value.getWebCollection();
		if (web != null) {
			// Name and description are stored trimmed, and only when they differ from the current
			// values.
			if (!nameTextField.getText().trim().equals(web.getWebResourceName())) {
				web.setWebResourceName(nameTextField.getText().trim());
			}
			if (!webDescription.getText().trim().equals(web.getDescription())) {
				web.setDescription(webDescription.getText().trim());
			}
			urlPatterns = urlPanel.getListDataArray();
			httpMethods = methodPanel.getListDataArray();
			// Arrays are replaced only when their contents differ regardless of order; a mere
			// reordering in the editor keeps the old array.
			if(!equalArrays(urlPatterns, web.getUrlPattern())) {
				web.setUrlPattern(urlPatterns);
			}
			if(!equalArrays(httpMethods, web.getHttpMethod())) {
				web.setHttpMethod(httpMethods);
			}
			value.setWebCollection(web);
		}
		// Both lists are emptied after saving so that viewValues starts from a clean state; the
		// name field is not cleared here.
		urlPanel.initList(new Vector());
		methodPanel.initList(new Vector());
	}
	
	//returns true if array1 and array2 are with equal elements in any order, otherwise false.
	private boolean equalArrays(String[] array1, String[] array2) {
		if(array1 != null) {
			if(array2 != null) {
				if(array1.length == array2.length) {
					int index = -1;
					// Marks elements of array2 already matched, so duplicates must pair up:
					// {"GET","GET"} against {"GET","POST"} matches the first GET to index 0, finds
					// no unused GET for the second, and returns false. Null elements match only
					// null elements, and two null arrays count as equal.
					boolean[] used = new boolean[array2.length];
					for(int i = 0; i < array1.length; i++) {
						index = -1;
						for(int j  = 0; j < array2.length && index == -1; j ++) {
							if(used[j]) {
								continue;
							}
							if(array1[i] != null) {
								if(array1[i].equals(array2[j])) {
									index = j;
								}
							} else {
								if(array1[i] == array2[j]) {
									index = j;
								}
							}
						}
						if(index == -1) {
							return false;
						}
						used[index] = true;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			if(array2 != null) {
				return false;
			}
		}
		return true;
	}
	
	public WebResourceCollection[] commitChanges() {
		// Saves the editors into the selected entry and reloads it, so edits still on screen are
		// included in the result.
		valueChanged();
		if (listValues != null) {
			// Rebuilds the array from the entries in display order, replacing the previous
			// collections.
			collections = new WebResourceCollection[listValues.size()];
			for (int i = 0; i < listValues.size(); i++) {
				collections[i] = ((ListValues) listValues.elementAt(i)).getWebCollection();
			}
		}
		return collections;
	}
	
	public void setEnabled(boolean flag){
		// Stored so that valueChanged only re-enables the detail controls when editing is allowed.
		isEnabled = flag;
		addButton.setEnabled(flag);
		removeButton.setEnabled(flag);
		nameTextField.setEnabled(flag);
		urlPanel.setEnabled(flag);
		methodPanel.setEnabled(flag);
		webDescription.setEnabled(flag);
	} 
	
	/**
	 * Full reset: forgets the selection, drops all entries and empties every editor and the
	 * displayed list.
	 */
	public void clearAll() {
		lastSelected = -1;
		listValues.removeAllElements();
		theList.setListData(listValues);
		nameTextField.setText("");
		urlPanel.initList(new Vector());
		urlPanel.setEnabled(false);
		methodPanel.setEnabled(false);
		methodPanel.initList(new Vector());
		webDescription.setText("");
	}
	
	/**
	 * Only empties the displayed list and the name field; listValues, lastSelected and the detail
	 * lists are left as they are.
	 */
	public void clear() {
		theList.setListData(new Vector());		
		nameTextField.setText("");
	}

	/* ****************************************************
	 * 					Support methods
	 * ****************************************************/
	
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
