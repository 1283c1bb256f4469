/*
 * Lets the user build and reorder a list of classpath entries, kept as Strings in a Vector and
 * shown in a JList, with buttons to change, delete and move entries and a text field that holds
 * the selected or typed path. The constructor splits the given string on File.pathSeparator
 * through vectorFilling, and jbInit then builds the widgets and binds the Vector to the list. The
 * buttons, the text field and the list all report to this object, and actionPerformed and
 * valueChanged route each event to a handler by its source. Each handler edits listVector first
 * and then pushes it back with setListData. It also enables or disables buttons to match the new
 * selection, while selectionVector collects a true flag as entries are added.
 */
package com.sap.engine.services.deploy.gui;

import com.sap.engine.gui.ParamDialog;
import com.sap.engine.services.deploy.gui.sfilechooser.tree.FileListRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CClassPathPanel extends JPanel implements ActionListener, ListSelectionListener {
	public String returnClassPaths = null;
    Border etchedBorder = BorderFactory.createEtchedBorder();
    Border emptyBorder = BorderFactory.createEmptyBorder(7, 7, 7, 7);
    Border buttonBorder1 = BorderFactory.createEmptyBorder(10, 10, 10, 10);
    Border buttonBorder2 = BorderFactory.createEmptyBorder(10, 10, 10, 10);
	String str;
	StringTokenizer strToken;
	String separator = File.pathSeparator;
    FlowLayout flowLayout1 = new FlowLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Replaced by the constructor argument; jbInit casts it to JFrame for the file chooser, and
	 * paramsButton_actionPerformed uses it as the owner of the variable dialog.
	 */
	protected Frame parentFrame = new Frame();
	protected SFileChooser fileChooser;
	protected boolean paramsButtonEnabled;

	/** Creates a new CClassPathPanel with an empty classpath list. */
	public CClassPathPanel(Frame parentFrame) {
		// With a null string, vectorFilling leaves listVector null, and jbInit then gives it an
		// empty Vector and clears isEditing.
		this(null, parentFrame);
	}
	/** Creates a new CClassPathPanel with the given classpaths, separated by the path separator. */
	public CClassPathPanel(String strPaths, Frame parentFrame) {
		str = strPaths;
		paramsButtonEnabled = true;
		this.parentFrame = parentFrame;
		emBedded = false;
		
		// The field initializers have already created every widget, so jbInit below can configure
		// them. On a system whose separator is ':', the string a.jar:b.jar yields the two entries
		// a.jar and b.jar.
		if (strPaths == null)
			strToken = null;
		else
			strToken = new StringTokenizer(str, separator);
	
		vectorFilling(strToken);

		jbInit();
	}

	public void valueChanged(ListSelectionEvent e) {
		Object obj = e.getSource();
		// Only selection changes in classpathList are handled; the handler reads the list's
		// current selection, not the event's index range.
		if (obj == classpathList)
			classpathList_valueChanged();
	}

	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == moveDownButton)
			moveDownButton_actionPerformed();
		else if (obj == moveUpButton)
			moveUpButton_actionPerformed();
		else if (obj == cancelButton)
			cancelButton_actionPerformed();
		else if (obj == newButton)
			newButton_actionPerformed();
		else if (obj == deleteButton)
			deleteButton_actionPerformed();
		else if (obj == dirButton)
			dirButton_actionPerformed();
		else if (obj == fileButton)
			fileButton_actionPerformed();
		else if (obj == paramsButton)
			paramsButton_actionPerformed();
		else if (obj == updateButton) {
			// isEditing, set by paramsButton_actionPerformed from whether a row was selected,
			// decides whether the typed paths replace the selected entry or are appended.
			if (isEditing)
				updateButton_actionPerformed();
			else
				addButton_actionPerformed();
		}
		else if (obj == pathTextField)
			pathTextField_actionPerformed();
	}


	/**
	 * Moves each selected value one place down by removing it and reinserting it one index later,
	 * then reselects the span from the first to the last moved value. Example: with a, b, c and b
	 * selected, removing b leaves a, c of size 2; 1 + 1 equals that size, so b is appended, giving
	 * a, c, b. A non-empty selection is required because values[0] is read;
	 * classpathList_valueChanged disables this button on the last row.
	 */
	protected void moveDownButton_actionPerformed() {
		Object[] values = classpathList.getSelectedValues();
		int index1 = -1;
		for (int i = 0; i < values.length; i++) {
			index1 = listVector.indexOf(values[i]);
			listVector.removeElementAt(index1);
			if (index1 + 1 == listVector.size())
				listVector.add(values[i]);
			else
				listVector.insertElementAt(values[i], index1 + 1);
		} 
		classpathList.setListData(listVector);
		classpathList.setSelectionInterval(listVector.indexOf(values[0]), listVector.indexOf(values[values.length - 1]));
	}

	/**
	 * Each selected value is reinserted one index earlier: with a, b, c and c selected, removing c
	 * at 2 and inserting it at 1 gives a, c, b. For the first row the index would be -1 and
	 * insertElementAt would throw, which is why classpathList_valueChanged disables this button
	 * there.
	 */
	protected void moveUpButton_actionPerformed() {
		Object[] values = classpathList.getSelectedValues();
		int index1 = -1;
		for (int i = 0; i < values.length; i++) {
			index1 = listVector.indexOf(values[i]);
			listVector.removeElementAt(index1);
			listVector.insertElementAt(values[i], index1 - 1);
		}
		classpathList.setListData(listVector);
		classpathList.setSelectionInterval(listVector.indexOf(values[0]), listVector.indexOf(values[values.length - 1]));
	} 

	protected void cancelButton_actionPerformed() {
		// Clearing the selection fires classpathList_valueChanged; the lines after it then leave
		// only Change enabled and an empty text field.
		classpathList.clearSelection();
		updateButton.setEnabled(false);
		deleteButton.setEnabled(false);
		moveUpButton.setEnabled(false);
		moveDownButton.setEnabled(false);
		pathTextField.setText("");
		cancelButton.setEnabled(false);
		newButton.setEnabled(true);
	}

	protected void fileButton_actionPerformed() {
	}

	//  Description:
	//   Replaces the selected entry with the paths typed in the text field;
	protected void updateButton_actionPerformed() {
		// The button is disabled whatever follows; an empty field leaves the list unchanged and
		// only restores Cancel and Change.
		updateButton.setEnabled(false);
		if (pathTextField.getText().equals("")) {
			cancelButton.setEnabled(false);
			newButton.setEnabled(true);
			return;
		}
		String pathTextString = pathTextField.getText();
		boolean update = false;
		if (listVector == null) {
			listVector = new Vector();
			selectionVector.removeAllElements();
			update = true;
		}
		// Example with ';' as separator: with x, y, z and y selected at index 1, the text a;b
		// removes y, puts a at 1 and b at 2, giving x, a, b, z. Tokens already listed are skipped,
		// so if every token is listed the selected entry stays.
		StringTokenizer tokenizer = new StringTokenizer(pathTextString, File.pathSeparator);
		int index = classpathList.getSelectedIndex();
		boolean removed = false;
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			if (!listVector.contains(token)) {
				// The selected entry is removed only once, when the first new token is found;
				// later tokens are inserted after it, so they keep their typed order.
				// For example, with tokens a and b the list ends up as a, b.
				if (removed == false) {
					listVector.removeElementAt(index);
					removed = true;
				}
				else
					selectionVector.addElement(new Boolean(true));
				listVector.insertElementAt(token, index++);
				update = true;
			}
		}

		// The last row is selected, not the inserted one; in the example that is z.
		// setSelectedIndex fires classpathList_valueChanged, and the lines below then override
		// part of the button state it sets.
		if (update) {
			classpathList.setListData(listVector);
			classpathList.setSelectedIndex(listVector.size() -1);
			listScrollPane.updateUI();
			moveUpButton.setEnabled(false);
			newButton.setEnabled(true);
			deleteButton.setEnabled(true);
			cancelButton.setEnabled(false);
			if (listVector.size() > 1)
					moveUpButton.setEnabled(true);
		}
		classpathList.validate();
	}
	
	//Description:
	//  Appends the paths typed in the text field that are not yet listed; 
	protected void addButton_actionPerformed() {
		updateButton.setEnabled(false);
		if (pathTextField.getText().equals("")) {
			cancelButton.setEnabled(false);
			newButton.setEnabled(true);
			return;
		}
		// Each new token is appended with a true flag, so selectionVector grows with the list.
		// contains is checked after each append, so a path typed twice, as in a;a, is added once.
		// Afterwards nothing is selected, so of the list buttons only Change stays enabled.
		String pathTextString = pathTextField.getText();
		StringTokenizer tokenizer = new StringTokenizer(pathTextString, File.pathSeparator);
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			if (!listVector.contains(token)) {
				listVector.addElement(token);
				selectionVector.addElement(new Boolean(true));
			}
		}
		classpathList.setListData(listVector);
		classpathList.clearSelection();
		listScrollPane.updateUI();
		moveUpButton.setEnabled(false);
		moveDownButton.setEnabled(false);
		newButton.setEnabled(true);
		deleteButton.setEnabled(false);
		cancelButton.setEnabled(false);
		classpathList.validate();
		
	}

	//  Description:
	//   Occur when user manually enters a path that is not yet in the classpath list;
	protected void pathTextField_actionPerformed() {
		// Pressing Enter arms the editing buttons only when the typed text is not yet an entry; a
		// listed path leaves every button as it was. This is the only place that sets
		// updateButton's label.
		if (!listVector.contains(pathTextField.getText())) {
			pathTextField.setEditable(true);
			cancelButton.setEnabled(true);
			updateButton.setEnabled(true);
			paramsButton.setEnabled(true);
			updateButton.setText("Update");
			deleteButton.setEnabled(true);
			moveDownButton.setEnabled(true);
			moveUpButton.setEnabled(true);
			newButton.setEnabled(true);
		}
	}


	//	Description:
	//	Filechooser dialog invocated;
	protected void newButton_actionPerformed() {
		// The chooser gets the current variables and an array copy of the entries. The list is
		// replaced by the chooser's Vector only when both the dialog result and getClassPath are
		// non-null, but the variables are read back even when that check fails.
		fileChooser.setFilters(new String[]{".jar;.war;.zip;.rar;.ear;.rar"});
		fileChooser.setVariables(variables);
		String tempCP[] = new String[listVector.size()];
		listVector.copyInto(tempCP);
		fileChooser.setClassPath(tempCP);
		fileChooser.setVariables(variables);
		String test[] = fileChooser.showClassPathDialog("Classpath Management");
		if (!(fileChooser.getClassPath() == null || test == null)) {
			listVector = fileChooser.getClassPath();
			classpathList.setListData(listVector);
		}
		variables = fileChooser.getVariables();
		classpathList.repaint();
	}


	protected void dirButton_actionPerformed() {
	}

    //  Description:
    //  Occur when listing item been selected;
	protected void classpathList_valueChanged() {
		// Keeps the text field equal to the selected entry and enables buttons by position: Delete
		// for any row, Move Up for rows after the first, Move Down for rows before the last.
		// Example: three entries with index 2 selected gives 3 - 1 - 2 = 0, so Move Down is
		// disabled.
		int indexSelected = classpathList.getSelectedIndex();
		pathTextField.setText((String)classpathList.getSelectedValue());
		if (indexSelected == -1) {
			deleteButton.setEnabled(false);
			moveUpButton.setEnabled(false);
			moveDownButton.setEnabled(false);
		}
		else {
			deleteButton.setEnabled(true);
			if (indexSelected == 0) {
				moveUpButton.setEnabled(false);
				if (listVector.size() > 1)
					moveDownButton.setEnabled(true);
				else
					moveDownButton.setEnabled(false);
			}
			else {
				moveUpButton.setEnabled(true);
				if (listVector.size()-1-indexSelected > 0)
					moveDownButton.setEnabled(true);
				else
					moveDownButton.setEnabled(false);
			}
		}
		newButton.setEnabled(true);
		updateButton.setEnabled(false);
		cancelButton.setEnabled(false);
		classpathList.validate();
	}

	//  Description:
	//  Occur when remove button being pressed;	
	protected void deleteButton_actionPerformed() {
		int indexSelected = classpathList.getSelectedIndex();
		if (indexSelected == -1)
			return;
		// removeElement drops the first entry equal to the selected string, which is the selected
		// row unless the list holds duplicates, as vectorFilling and setClasspath allow. The first
		// remaining row is then selected, so Move Up goes off and Move Down depends on a second
		// row existing.
		if (listVector.removeElement(listVector.elementAt(indexSelected))) {
			if (listVector.size() > 0) {
				classpathList.setListData(listVector);
				classpathList.setSelectedIndex(0);
				pathTextField.setText((String)classpathList.getSelectedValue());
			}
			else {
				classpathList.setListData(listVector);
				pathTextField.setText("");
			}
			listScrollPane.validate();
			if (listVector.isEmpty()) {
				deleteButton.setEnabled(false);
				moveDownButton.setEnabled(false);
			}
			else {
				if (listVector.size() == 1)
					moveDownButton.setEnabled(false);
				else
					moveDownButton.setEnabled(true);
			}
			moveUpButton.setEnabled(false);
			classpathList.repaint();
		}
	}

	//  Description:
	//  Occur when "Params..." button been pressed;	
	protected void paramsButton_actionPerformed() { 
		// isEditing follows the selection at press time and is rechecked after the dialog, so a
		// chosen variable that is not yet listed replaces the selected entry when Update is
		// pressed, or is appended when no row is selected.
		int selectedRow = classpathList.getSelectedIndex();
		if (selectedRow == -1)
			isEditing = false;
		else
			isEditing = true;
		String[] paramsData = new String[2];
		paramsData[0] = "<project_dir>";
		String [] description = new String[2];
		description[0] = "Project home directory";
		if (!emBedded) {
			paramsData[1] = "<developer_home>";
			description[1] = "MBD home directory";
		}
		else {
			paramsData[1] = "<developer_home>";
			description[1] = "MBD home directory";
		}

		// A null result from getSelectedVariable leaves the text field and the buttons untouched.
		ParamDialog param = new ParamDialog(parentFrame, paramsData, description);
		String selectedVar = param.getSelectedVariable();
		if (selectedVar != null) {
			if (classpathList.getSelectedIndex() != -1)
				isEditing = true;
			else
				isEditing = false;
			pathTextField.setText(selectedVar);
			updateButton.setEnabled(true);
			cancelButton.setEnabled(true);
		}
	}

    //  Description:
    //  Initialize panel graphical objects;
	protected void jbInit() {
		FileListRenderer render = new FileListRenderer();
		// The multiple-interval mode set here is replaced by the single-selection mode set at the
		// end of this method, so only one row can be selected.
		classpathList.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		classpathList.setCellRenderer(render);
		//Panel
		this.setLayout(new BorderLayout());
		this.setBorder(etchedBorder);
		this.setEnabled(true);

		// mainPanel holds the list and the button column. The chooser created next takes
		// parentFrame cast to JFrame, so a Frame that is not a JFrame makes construction throw
		// ClassCastException.
		mainPanel = new JPanel(new BorderLayout());
		//FileChooser dialog
		fileChooser = SFileChooser.getInstance((JFrame)parentFrame);

		//Buttons panel
		buttonsPanel.setLayout(gridBagLayout1);
		//Up button
		moveUpButton.setText("Move Up");
		moveUpButton.setEnabled(false);
		moveUpButton.addActionListener(this);

		//Down button
		moveDownButton.setText("Move Down");
		moveDownButton.addActionListener(this);
		moveDownButton.setEnabled(false);

		//Del button
		deleteButton.setText("Delete");
		deleteButton.addActionListener(this);
		deleteButton.setEnabled(false);

		//Change button
		newButton.setText("Change");
		newButton.addActionListener(this);
		//Edit field
		pathTextField.setText("");
		listScrollPane.setViewportBorder(etchedBorder);
		//Dir button
		dirButton.setText("Dir");
		dirButton.addActionListener(this);
		//Cancel button
		cancelButton.setText("Cancel");
		cancelButton.setEnabled(false);
		cancelButton.addActionListener(this);
		//File button
		fileButton.setText("File");
		fileButton.addActionListener(this);
		//Params button
		paramsButton.setText("Params...");
		paramsButton.addActionListener(this);
		paramsButton.setEnabled(paramsButtonEnabled);
		updateButton.setEnabled(false);
		updateButton.addActionListener(this);
		mainPanel.add(buttonsPanel,BorderLayout.EAST);
		buttonsPanel.setBorder(buttonBorder2);
		// The button column stacks Change, Delete, Move Up and Move Down in grid rows 0 to 3, each
		// filling the column width.
		buttonsPanel.add(newButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		buttonsPanel.add(deleteButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		buttonsPanel.add(moveUpButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		buttonsPanel.add(moveDownButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		mainPanel.add(listScrollPane, BorderLayout.CENTER);
		includeSystemPath = new JCheckBox();
		includeSystemPath.setText("Include System Classpath");
		checkBoxPanel = new JPanel(new BorderLayout());
		checkBoxPanel.setBorder(emptyBorder);
		// The checkbox is created whether or not it is shown, so isSystemClasspathSelected and
		// setSystemClasspathSelected work in both cases.
		if (hasParamsButton)
			checkBoxPanel.add(includeSystemPath, BorderLayout.CENTER);
		this.add(mainPanel, BorderLayout.CENTER);
		if (hasParamsButton)
			this.add(checkBoxPanel, BorderLayout.SOUTH);

		// From here on listVector is not null, which the handlers rely on when they call contains,
		// size or copyInto.
		if (listVector != null)
			classpathList.setListData(listVector);
		else {
			listVector = new Vector();
			classpathList.setListData(listVector);
			isEditing = false;
		}
        classpathList.addListSelectionListener(this);
        // setListData below fills the list again after the new model is installed; the listener
        // added above stays attached because it is registered on the JList, not on the model.
        classpathList.setModel(new DefaultListModel());
        classpathList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        classpathList.setListData(listVector);
		listScrollPane.getViewport().add(classpathList, null);
	}

    //  Description:
    //  Fills the classpath list from the given tokens; a null tokenizer leaves the list null;
	protected void vectorFilling(StringTokenizer tokenizer) {
		// Each token gets a matching true flag, so selectionVector starts with the same length as
		// listVector; both are recreated before the null check.
		listVector = new Vector();
		selectionVector = new Vector();
		if (tokenizer == null) {
			listVector = null;
			return;
		}
		while (tokenizer.hasMoreTokens()) {
			String temp = tokenizer.nextToken();
			listVector.addElement(temp);
			selectionVector.addElement(new Boolean(true));
		}
	}
	
	//	Description:
	//  Replaces the listed classpaths with the given ones
	public void setClasspath(String[] classpath) {
		// The same Vector object is emptied and refilled rather than replaced, and duplicates in
		// the array are kept. Selecting row 0 fires classpathList_valueChanged, which also fills
		// the text field and sets the move buttons.
		if (listVector == null)
			listVector = new Vector();
		listVector.removeAllElements();
		if (classpath != null) {
			for (int i = 0; i < classpath.length; i++)
				listVector.addElement(classpath[i]);
		}
		// An empty or null array clears the data, the JList and the text field, and disables the
		// entry buttons.
		if (listVector != null &&  listVector.size() > 0) {
			classpathList.setListData(listVector);					
			classpathList.setSelectedIndex(0);
			pathTextField.setText((String)classpathList.getSelectedValue());
			deleteButton.setEnabled(true);
			if (listVector.size() > 1)
				moveDownButton.setEnabled(true);
		}
		else {
			classpathList.setListData(listVector);
			pathTextField.setText("");
			deleteButton.setEnabled(false);
			moveUpButton.setEnabled(false);
			moveDownButton.setEnabled(false);
		}
	}

    //  Description:
    //  Set selection flags;	
	public void setSelection(Vector selectionVector) {
		// The Vector itself is stored, so flags that the add and update handlers append later show
		// up in the caller's Vector.
		this.selectionVector = selectionVector;
	}

    //	Description:
    //  Get selection flags;
	public Vector getSelection() {
		return selectionVector;
	}
	/**
	 * Does nothing when listVector is null; otherwise both vectors are emptied in place, so
	 * Vectors earlier returned by getClassPath or getSelection become empty too.
	 */
	public void clean() {
		if (listVector != null) {
			listVector.removeAllElements();
			selectionVector.removeAllElements();
			classpathList.setListData(listVector);
			returnClassPaths = null;	
		}
	}

	public void setParamsButtonVisible(boolean choice) {
		hasParamsButton = choice;
	}
		
	public boolean isSystemClasspathSelected() {
		return includeSystemPath.isSelected();
	}
	public void setSystemClasspathSelected(boolean selected) {
		includeSystemPath.setSelected(selected);
	}
	/**
	 * Returns the live Vector, not a copy; after a confirmed Change dialog it is the Vector the
	 * chooser returned.
	 */
	public Vector getClassPath() {
		return listVector;
	}
	public Properties getVariables() {
		return variables;
	}
	public void setVariables(Properties variables) {
		this.variables = variables;
	}	

	private JDialog warningDialog;
	private JCheckBox includeSystemPath;
	private JPanel checkBoxPanel;
    private JPanel mainPanel;
	/**
	 * Passed to the file chooser before each Change dialog and replaced by the chooser's variables
	 * afterwards.
	 */
	private Properties variables = new Properties();
	private JPanel buttonsPanel = new JPanel();
    private JButton moveUpButton = new JButton();
    private JButton moveDownButton = new JButton();
    private JButton deleteButton = new JButton();
    private JButton newButton = new JButton();
	private JTextField pathTextField = new JTextField();
    private JScrollPane listScrollPane = new JScrollPane();
    private JList classpathList = new JList();
    private JButton dirButton = new JButton();
    private JButton cancelButton = new JButton();
    private JButton fileButton = new JButton();
	private JButton paramsButton = new JButton();
	private JButton updateButton = new JButton();
    private Vector listVector = new Vector();
    private Vector selectionVector = new Vector();
    private boolean hasParamsButton = false;
    /**
     * True when the Update button should replace the selected entry, false when it should append
     * the typed paths.
     */
    private boolean isEditing = false;
    private boolean emBedded = false;
}
