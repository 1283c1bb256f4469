package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.servlets_jsp.descriptor.AuthenticationDescriptor;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Properties;

import javax.security.auth.login.AppConfigurationEntry;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * Panel for configuring login-config attribute of web.xml deployment descriptor - manage login modules list
 *
 */
public class SecurityConfigPanelLogical extends SecurityConfigPanel {

	/**
	 * Holds the committed modules; the list model holds the edited state until commitChange copies
	 * it here.
	 */
	private AppConfigurationEntryWrapper[] modules = null;
	private String loginPage = null;
	private String errorPage = null;
	private int lastSelected = -1;
	/**
	 * Mode value passed by the creator; 5 switches the panel to read-only modules with only the
	 * page fields editable.
	 */
	private int madeFrom = 0;
	private ApplicationInformationProvider appProvider;

	/**
	 * The superclass constructor has already cleared the fields and enabled nothing, so
	 * enabledFields only has to lock the remaining controls.
	 */
	public SecurityConfigPanelLogical(Frame frame, int mfrom) {
		super();
		madeFrom = mfrom;
		this.setFrame(frame);
		this.init(madeFrom);
		enabledFields(madeFrom);
	}

	
	/**
	 * Enable or disable fields
	 * @param mfrom
	 */
	private void enabledFields(int mfrom) {
		if (mfrom == 5) {
			nameTextField.setEnabled(false);
			flagCombo.setEnabled(false);
			editor.table.setEnabled(false);
			editor.keyTextField.setEnabled(false);
			editor.valueTextField.setEnabled(false);
			editor.addButton.setEnabled(false);
			editor.removeButton.setEnabled(false);
			addButton.setEnabled(false);
			removeButton.setEnabled(false);
			modifyButton.setEnabled(false);
			clearButton.setEnabled(false);
			loginTextField.setEnabled(true);
			errorTextField.setEnabled(true);
			modulesList.setEnabled(false);
			
		}
	}


	/**
	 * Initializes the ListPanel when new authentication descriptor is set.
	 * @param values Array with all AppConfigurationEntryWrapper objects in the authentication descriptor. 
	 */
	private void initList(AppConfigurationEntryWrapper[] values) {

		model.clear();
		lastSelected = -1;
		
		if (values != null) {											   
			for (int i = 0; i < values.length; i++) {
				// Each entry is wrapped for display together with the number 12 that the renderer
				// takes.
				model.addElement(new ListValues(values[i], 12));
			} 
		}
	}                            
	
	
	/**
	 * Add new AppConfigurationEntry.
	 * @param name The login module name.
	 * @param flag The flag. May be:
	 *				OPTIONAL, REQUIRED, REQUISITE, or SUFFICIENT
	 * @param options Specific module properties (key - String, value - String)
	 */
	private void addModule(String name, byte flag, Properties options) {

		// An empty or null name adds nothing and shows no message.
		if (name != null && (!name.equals("")))
		{

			ListValues listValue = null;
			AppConfigurationEntryWrapper entry = null;
			
			AppConfigurationEntryWrapper temp = new AppConfigurationEntryWrapper(name, flag, options);
			boolean changed = false;
			int answer = JOptionPane.NO_OPTION;

			Enumeration en = model.elements();
			while (en.hasMoreElements()) {
				listValue = (ListValues) en.nextElement();
				entry = listValue.getLoginModule();
				// Names are unique in the list: an identical entry is silently ignored, and a
				// differing one is offered as a modification instead of a duplicate.
				if (name.equals(entry.getName())) {										
					if (temp.equals(entry)) {
						return;
					} 
					else {
						changed = true;
						break;
					}
				}
			}
	 
			if (changed) {
				answer = JOptionPane.showConfirmDialog(mainFrame, 			
								new StringBuffer().append("Login Module <").append(name).
								append(">"
								+" already exists.\n Would you like to save the changes "
										+"and modify this Login Module?")
								.toString(), "Warning",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.WARNING_MESSAGE);
				
				if (answer == JOptionPane.YES_OPTION) {

					modifyModule(listValue, flag, options);
				}
				
				clearFields();
				return;
			}

			if (options != null) {
				
				String key = null;
				Enumeration en1 = options.propertyNames();
				while (en1.hasMoreElements()) {
					key = (String) en1.nextElement();
					
					// Only a warning; the property is still kept in the module.
					if ((options.getProperty(key) == null) || (options.getProperty(key)).equals("")) {
						
						JOptionPane.showMessageDialog(mainFrame, 
								new StringBuffer().append("Value for property < ")
								.append(key).append(" > not specified.\n")
								.append("If value is missing, the property will"
										+" not be saved in xml file.")
								.toString(), "Warning",
								JOptionPane.WARNING_MESSAGE);
					}
				}
			}
			
			model.addElement(new ListValues(temp, 12));		
		}
	}


	/**
	 * Modify module from list.
	 * @param module selected module
	 * @param flag new flag
	 * @param options new options
	 */
	
	private void modifyModule(ListValues module, byte flag, Properties options) {
	
		if (module == null) {
			
			return;
		}
		
		// Accepts only the four real flags 0 to 3; -1 means the blank combo entry.
		if ((flag >= 0) && (flag <= 3))
		{
			
			if (options != null) {
				
				String key = null;
				Enumeration en = options.propertyNames();
				
				while (en.hasMoreElements()) {
					key = (String) en.nextElement();
					if ((options.getProperty(key) == null) || (options.getProperty(key)).equals("")) {
						
						JOptionPane.showMessageDialog(mainFrame, 
								new StringBuffer().append("Value for Property < ")
								.append(key).append(" > is not specified.\n")
								.append("If value is missing, the property will"
										+" not be saved in xml file.")
								.toString(), "Warning",
								JOptionPane.WARNING_MESSAGE);
					}
				}
			}
			
			module.getLoginModule().setFlag(flag);
			// Changes the wrapper in place, so the list row changes without touching the model.
			module.getLoginModule().setOptions(options);
		}
		else
		{
			JOptionPane.showMessageDialog(mainFrame, 
					new StringBuffer().append("Flag for Login Module < ")
					.append(module.getLoginModule().getName()).append(" > "
							+ "is not specified.")			
					.toString(), "Warning",
					JOptionPane.WARNING_MESSAGE);
		}
	} 
	
	
	/**
	 * Remove module from list.
	 * @param module selected module
	 */
	
	private void removeModule(ListValues module) {
		
		if (module == null) {

			return;
		}
	
		model.removeElement(module);	
	}
	

	/**
	 * Sets all modules.
	 * @param entries Array with AppConfigurationEntryWrapper with all login modules.
	 */
	private void setModules(AppConfigurationEntryWrapper[] entries) {
		
		modules = entries;
		clearFields();
		initList(modules);
	}
	
	
	/**
	 * Sets all login modules.
	 * @param entries Array with AppConfigurationEntry with all login modules.
	 */
	private void setLoginModules(AppConfigurationEntry[] entries) {
		
		if (entries == null) {
			
			setModules(null);
			return;
		}
		
		AppConfigurationEntryWrapper[] temp = new AppConfigurationEntryWrapper[entries.length];

		for(int i = 0; i < entries.length; i++) {
			
			temp[i] = new AppConfigurationEntryWrapper(entries[i]);
		}
	
		setModules(temp);
	}
	
		
	/**
	 * Sets the descriptor for authentication.
	 * Every change is lost.
	 * @param authDescr The descriptor.
	 */
	public void setAuthenticationDescriptor(AuthenticationDescriptor authDescr) {
		
		// Drops any uncommitted list edits before loading the new descriptor.
		clear();

		if (authDescr == null) {
			
			setLoginPage(null);
			setErrorPage(null);
			setModules(null);			
		} else {

			setLoginPage(authDescr.getChangePasswordPage());
			setErrorPage(authDescr.getChangePasswordErrorPage());

			//set all login modules
			
			setLoginModules(authDescr.getLoginModules());
		}
	}
	

	/**
	 * Returns the authentication descriptor.
	 * @return The descriptor.
	 */
	public AuthenticationDescriptor getAuthenticationDescriptor() {

		// Returns null when nothing is configured; this checks the committed state, not the live
		// fields, so commitChange must run first.
		if ((loginPage == null) && (errorPage == null) && (getLoginModules() == null)) {
			
			return null;
		}

		AuthenticationDescriptor auth = new AuthenticationDescriptor();
		auth.setChangePasswordPage(loginPage);
		auth.setChangePasswordErrorPage(errorPage);
		auth.setLoginModules(getLoginModules());		
		
		return auth;
	}
	
	
	/**
	 * Returns all login modules.
	 * @return Array with AppConfigurationEntryWrapper objects.
	 */
	private AppConfigurationEntryWrapper[] getModules() {
		
		return modules;		
	}
	

	/**
	 * Returns all login modules.
	 * @return Array with AppConfigurationEntry objects.
	 * It is null if there are no elements.
	 */
	private AppConfigurationEntry[] getLoginModules() {
		
		// An empty module array is reported as null, the same as no modules.
		if (modules == null || modules.length == 0) {
		
			return null;
		}
		
		AppConfigurationEntry[] temp = new AppConfigurationEntry[modules.length];

		for (int i = 0; i < modules.length; i++) {
		
			temp[i] = modules[i].getEntry();
		}
		
		return temp;
	}
	
	
	/**
	 * Sets the change password login page.
	 * @param login The password login page.
	 */
	private void setLoginPage(String login) {
		
		loginPage = login;
		
		if (loginPage == null) {
			
			loginTextField.setText("");
		} else {
			
			loginTextField.setText(loginPage);
		}		
	}
	
	
	/**
	 * Returns the change password login page.
	 * @return The change password login page.
	 */
	private String getLoginPage() {
		
		return loginPage;		
	}
	

	/**
	 * Sets the change password error page.
	 * @param error The password error page.
	 */
	private void setErrorPage(String error) {
		
		errorPage = error;		

		if (errorPage == null) {
			
			errorTextField.setText("");
		} else {
			
			errorTextField.setText(errorPage);
		}		
	}
	
	
	/**
	 * Returns the change password error page.
	 * @return The change password error page.
	 */
	private String getErrorPage() {
		
		return errorPage;		
	}
	

	/**
	 * Shows named and options - old session, if they are already filled.
	 */	
	
	private void showProp(ListValues module) {
		
		if (module == null) {
			
			return;
		}
		
		// Rows with no name or with a flag outside 0 to 3 are not loaded into the editor.
		if ((module.getLoginModule() == null) || (module.getLoginModule().getName() == null) ||
				(module.getLoginModule().getName().equals(""))) {
			
			return;
		}

		if ((module.getLoginModule().getFlag() < 0)
				|| (module.getLoginModule().getFlag() > 3)) {
			
			return;
		}
		
		AppConfigurationEntryWrapper wrapped = module.getLoginModule();

		nameTextField.setText(wrapped.getName());
		// Flag 0 maps to combo index 1, because index 0 is the blank entry.
		flagCombo.setSelectedIndex(wrapped.getFlag() + 1);
		editor.initProperties((Properties)wrapped.getOptions());
	}
	
	
	/**
	 * Invoked when the list value changes.
	 * @param evt The ListSelectionEvent.
	 */
	public void valueChanged(ListSelectionEvent evt) {		
		
		int selected = -1;

		if (model.isEmpty() == false) {
			
			// And content change
			checkPanel();
			
			clearFields();

			if (modulesList.isSelectionEmpty() == false) {
				
				selected = modulesList.getSelectedIndex();
				// Uses the list index as a model index, which holds because the list shows this
				// model directly.
				showProp((ListValues)model.get(selected)); 
				modifyButton.setEnabled(true);
				removeButton.setEnabled(true);
			}
			
			lastSelected = selected;
		}
	}
	
	
	
	/**
     * The method checks if content of the Panel is changed
     */
	
	private void checkPanel() {
		
		String name = null;
		byte flag = -1;
		Properties options = null;
		
		if(nameTextField.getText().trim().equals("") == false)
		{
			name = nameTextField.getText().trim();
		}
		
		// Index 0 gives -1, meaning no flag selected.
		flag = (byte) (flagCombo.getSelectedIndex() - 1);
		
		// A half-filled form, with no name or no flag, is discarded without asking.
		if (name == null || flag == -1) {
			
			return;
		}					
		
		ListValues listValue = null;
		AppConfigurationEntryWrapper entry = null;
		
		options = editor.getProps();
		
		AppConfigurationEntryWrapper temp = new AppConfigurationEntryWrapper(name, flag, options);
		boolean changed = false;
		int answer = JOptionPane.NO_OPTION;

		Enumeration en = model.elements();
		while (en.hasMoreElements()) {
			
			listValue = (ListValues) en.nextElement();
			entry = listValue.getLoginModule();
			
			if (name.equals(entry.getName())) {
				
				if (temp.equals(entry)) {
					return;
				} 
				else {
					changed = true;
					break;
				}
			}
		}
 
		if (changed) {
			
			answer = JOptionPane.showConfirmDialog(mainFrame, 			
							new StringBuffer().append("Information for Login "
									+ "Module <").append(name).
							append(">"
							+" changed.\n Would you like to save the changes"
									+" and modify this Login Module?")
							.toString(), "Warning",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);
			
			if (answer == JOptionPane.YES_OPTION) {
				
				modifyModule(listValue, flag, options);
			}
			
			clearFields();
			return;
		}
		
		answer = JOptionPane.showConfirmDialog(mainFrame, 			
						new StringBuffer().append("Would you like to add this "
								+ "Login Module?")
						.toString(), "Warning",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE);
		
		if (answer == JOptionPane.YES_OPTION) {

			// Never true here, since -1 returned earlier and the combo has only five items; kept
			// in line with the ADD check.
			if ((flag < 0) || (flag > 3))
			{
				JOptionPane.showMessageDialog(mainFrame, 
						new StringBuffer().append("Flag for Login Module < ")
						.append(name).append(" > is not specified.")			
						.toString(), "Warning",
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			addModule(name, flag, options);
		}
		
		clearFields();
	}

	
	/**
	 * Invoked when an action occurs.
	 * @param evt The ActionEvent.
	 */
	public void actionPerformed(ActionEvent evt) {
		
		// A combo change updates the button states first; its action command is then matched
		// against the button commands below.
		if (evt.getSource().equals(flagCombo)) {
			processDocumentEvent();
		}
		
		String name = null;
		byte flag = -1;
		Properties options = null;
		String cmd = evt.getActionCommand();

		
		if(nameTextField.getText().trim().equals("") == false)
		{
			name = nameTextField.getText().trim();
		}
		
		flag = (byte) (flagCombo.getSelectedIndex() - 1);
		
		options = editor.getProps();

		
		if (cmd.equals(ADD_CMD)) {

			if ((flag < 0) || (flag > 3))
			{
				JOptionPane.showMessageDialog(mainFrame, 
						new StringBuffer().append("Flag for Login Module < ")
						.append(name).append(" > is not specified.")			
						.toString(), "Warning",
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			
			// A null name from a blank field is passed on and addModule ignores it.
			addModule(name, flag, options);
			// Clearing the selection fires valueChanged, which runs checkPanel on the still-filled
			// fields before clearFields.
			modulesList.clearSelection();
			clearFields();
		} else if (cmd.equals(MODIFY_CMD)) {
			
			modifyModule((ListValues)modulesList.getSelectedValue(), flag, options);
			modulesList.clearSelection();
			clearFields();
		} else if (cmd.equals(REMOVE_CMD)) {
			
			ListValues selectedModule = (ListValues)modulesList.getSelectedValue();
			clearFields();
			removeModule(selectedModule);
			clearFields();
		} else if (cmd.equals(CLEAR_CMD)) {
			
			modulesList.clearSelection();
			clearFields();
		} 
	}
	

	/**
	 * Gives notification that there was an update to the document.
	 * @param event The document event.
	 */
	public void insertUpdate(DocumentEvent event) {

		processDocumentEvent();
	}
		

	/**
	 * Gives notification that there was an update to the document.
	 * @param event The document event.
	 */
	public void changedUpdate(DocumentEvent event) {

		processDocumentEvent();
	}
		

	/**
	 * Gives notification that there was an update to the document.
	 * @param event The document event.
	 */
	public void removeUpdate(DocumentEvent event) {

		processDocumentEvent();
	}
	
	
	/**
	 * Manage JButton (enable or disable) when new events occurs.
	 */
	private void processDocumentEvent() {
		
		String name = nameTextField.getText().trim();
		byte flag = (byte) (flagCombo.getSelectedIndex() - 1);
		Properties options = editor.getProps();

		// Enable or disable clear button
		if (name.equals("") && flag == -1 && (options == null || options.isEmpty())) {
		
			if (modulesList.isSelectionEmpty()) {

				clearButton.setEnabled(false);
			} else {
				
				clearButton.setEnabled(true);
			}
		} else {
			clearButton.setEnabled(true);
		}
		
		// Enable or disable add button
		if (name.equals("")) {
			
			addButton.setEnabled(false);	
		}
		else
		{
			addButton.setEnabled(true);
		}
	}

	/**
	 * Only records the mode; enabledFields applies it.
	 */
	public void init(int mfrom) {
		madeFrom = mfrom;
	}

	/**
	 * set every thing to default
	 */
	public void clear() {
		model.clear();
		modules = null;
		setLoginPage(null);
		setErrorPage(null);
		
		clearFields();
	}
	
	
	/**
	 * Validates content
	 */
	public int isCorrect() {
		return 0;
	}

	/**
	 * Commits the content to the variable.
	 */
	public void commitChange() {

		// Store values
		
		modules = new AppConfigurationEntryWrapper[model.size()];
		
		for (int i = 0; i < model.size(); i++) {
			
			modules[i] = ((ListValues)model.get(i)).getLoginModule();
		}

		// Blank or all-space page fields are stored as null, not as an empty string.
		if (loginTextField.getText().trim().equals(""))
		{
			loginPage = null;
		}
		else
		{
			loginPage = loginTextField.getText().trim();
		}

		if (errorTextField.getText().trim().equals(""))
		{
			errorPage = null;
		}
		else
		{
			errorPage = errorTextField.getText().trim();
		}
	}

	
	public void setLoader(ClassLoader loader) {
	}

	public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
	
		this.appProvider = appProvider;
	}
	
	/**
	 * Sets the errors and warnings to the instance.
	 * @param errObj Object with all the errors and warnings.
	 */
	public void proccessErrors(ErrorReportObject errObj) {
		
	}
	
	
	/**
	 * Returns a new, empty error report object.
	 * @return The error report object.
	 */
	public ErrorReportObject getErrorObject()
	{
		return new ErrorReportObject();		
	}
	
	
	/**
	 * @return Returns the appProvider.
	 */
	public ApplicationInformationProvider getApplicationInformationProvider() {
		return appProvider;
	}
	
}
