/*
 * Keeps an editable list of connector config properties (name, type, value, description) behind
 * the fields, list and buttons inherited from the parent panel. setConfigProperties loads an array
 * into the list model, and button commands and list selection pass the field contents through
 * addProp, modifyProp and removeProp, each guarded by checkTypeValueConformity, which tries to
 * build the declared type from the value text. Edits change the list only; commitChange copies the
 * list back into the array that getConfigProperties returns, so it must run before the edited
 * array is read. The origin code given at construction decides whether a set value may be emptied,
 * which unnamed entries are dropped on load and which unvalued properties isCorrect and
 * commitChange reject.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.connector.jca.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class ConfigPropertiesPanelLogical extends ConfigPropertiesPanel implements MadeFromConstants {

	/**
	 * True only while a remove command runs, so that valueChanged, which the list can fire when
	 * the selected element is removed, returns at once instead of offering to save the fields of
	 * the removed property.
	 */
	private boolean isRemoveAction = false;
	/**
	 * While true, processDocumentEvent leaves the buttons and echo character as they are.
	 */
	private boolean isEditing = false;
	//default properties
	private ConfigProperty[] defaultProps = {
		new ConfigProperty("ServerName", "java.lang.String", null, null),
		new ConfigProperty("PortNumber", "java.lang.String", null, null),
		new ConfigProperty("UserName", "java.lang.String", null, null),
		new ConfigProperty("Password", "java.lang.String", null, null),
		new ConfigProperty("ConnectionURL", "java.lang.String", null, null)};
	/**
	 * The array given to setConfigProperties; it is replaced only by commitChange or clear, so
	 * list edits are not visible through getConfigProperties until commitChange runs.
	 */
	private ConfigProperty[] props = null;
	/**
	 * Index of the last selected row, or -1 when nothing is selected; initList resets it when the
	 * model is rebuilt.
	 */
	private int lastSelected = -1;
	/**
	 * Origin code; the values 2, 3 and 4 switch on the stricter checks in modifyProp,
	 * setConfigProperties, isCorrect and commitChange.
	 */
	private int madeFrom = 0;
  private ApplicationInformationProvider appProvider;

	/**
	 * init registers this panel on the name editor's document, so typing a name updates the
	 * buttons from the start.
	 */
	public ConfigPropertiesPanelLogical(Frame parentFrame, int origin) {
		setFrame(parentFrame);
		madeFrom = origin;
		init(madeFrom);
	}  //end ConfigPropertiesPanel(...)

	//initializing ListView
	private void initList(ConfigProperty[] props) {
		// Rebuilds the model from scratch in array order, skipping null entries, so old rows never
		// mix with the new array.
		model.clear();
		lastSelected = -1;

		String name = null;
		if (props != null) {
			for (int i = 0; i < props.length; i++) {
				if (props[i] != null) {
					name = props[i].getConfigPropertyName();
					model.addElement(new ListValues(props[i], (byte)2));
				}	//end if
			}	//end for
		}	//end if
	}  //end initList()

	//add new config property to the list
	private void addProp(String name, String type, String value, String desc) {
		// A missing or empty name is ignored without any message.
		if(name == null || name.equals("")) return;

		ListValues v = null;
		ConfigProperty prop = null;
		ConfigProperty temp = new ConfigProperty(name, type, value, desc);

		boolean isFound = false;
		int answer = JOptionPane.NO_OPTION;

		Enumeration e = model.elements();
		//Checking for existing properties
		while (e.hasMoreElements()) {
			v = (ListValues)e.nextElement();
			prop = v.getConfigProperty();

			// Lookup is by exact name; an entry equal in every field makes the add a no-op, while
			// a differing entry stops the scan with v still pointing at it for modifyProp.
			if (name.equals(prop.getConfigPropertyName())) {
				if (temp.equals(prop)) {
					return;
				}  //end if
				isFound=true; break;
			}  //end if
		} //end while
			// Checked after the scan, so an exact duplicate returns silently even when its value
			// would fail the check.
			if (!checkTypeValueConformity(type, value)) {
				return; 
			}

		//property already exists
		if (isFound) {
			// For a name already listed the user chooses to update the existing entry in place;
			// declining leaves it unchanged, and in both cases no second row with that name is
			// added here.
			answer = JOptionPane.showConfirmDialog( mainFrame,
											 "Config Property <"+ name +">"+ " already exists.\n Would you like to save the changes and modify this Config Property?",
											 "Warning", 
											 JOptionPane.YES_NO_OPTION, 
											 JOptionPane.WARNING_MESSAGE);
			if(answer ==  JOptionPane.YES_OPTION){
				modifyProp(v, type, value, desc);
			} //end if-inner
			//clearing fields
			clearFields();
			return;
		}

			//adding new property
		ListValues temp2 = new ListValues(temp, (byte)2);
		// New properties are appended at the end of the list.
		model.addElement(temp2);
	} 	//end addProp(...)

	//modifying property
	private void modifyProp(ListValues v, String type, String value, String desc) {
		if (v == null) return;

		if (!checkTypeValueConformity(type, value)) {
			return;
		}

		// For origins 2, 3 and 4 a value that was set may not be cleared: an old value "8080" with
		// a new empty value shows the warning, writes "8080" back into the value field and leaves
		// the property as it was.
		if (((madeFrom == 2) || (madeFrom == 3) || (madeFrom == 4)) 
				&& (v.getConfigProperty().getConfigPropertyValue() != null) 
				&& (!v.getConfigProperty().getConfigPropertyValue().equals("")) 
				&& ((value == null) || (value.equals("")))) {
			JOptionPane.showMessageDialog(mainFrame, "Deleting Config Property Value is not allowed.\n Old value is reset.", "Warning", JOptionPane.WARNING_MESSAGE);
			valueTextField.setText(v.getConfigProperty().getConfigPropertyValue());
			return;
		}

		// The property object in the row is changed in place; its name is never altered here.
		v.getConfigProperty().setConfigPropertyType(type);
		v.getConfigProperty().setConfigPropertyValue(value);
		v.getConfigProperty().setDescription(desc);
	}  //end modifyProp()

	//removing property
	private void removeProp(ListValues v) {
		if (v == null) return;
		// Removes the first element equal to v, leaving the others in order.
		model.removeElement(v);
	}  //end removeProp

	/**
	 * Clears the fields before the list is rebuilt, so text from a previous property is never
	 * checked against the new list.
	 */
	public void setConfigProperties(ConfigProperty[] props) {
		this.props = props;
		clearFields();
		checkDefaultProperties();
		initList(props);
		//Removing entries without a property name
		if ((madeFrom == 2) || (madeFrom == 3) || (madeFrom == 4)) {
			this.missNotValuedDefaultProperties();
		}
	}

	public ConfigProperty[] getConfigProperties() {
		return props;
	}

	//searching for default properties
	private void checkDefaultProperties() {
		// Replaces a default slot with the matching property object from the loaded array; if a
		// name appears twice, the later entry wins.
		if (props == null) return;
		if (props.length == 0) return;
		ConfigProperty prop = null;
		String name = null;
		for(int i =0; i < props.length; i++) {
			prop = props[i];
			if (prop == null) continue;
			if ((name = prop.getConfigPropertyName()) == null || name.equals("")) continue;
			if (name.equals("ServerName")) defaultProps[0] = prop;
			else if (name.equals("PortNumber")) defaultProps[1] = prop;
			else if (name.equals("UserName")) defaultProps[2] = prop;
			else if (name.equals("Password")) defaultProps[3] = prop;
			else if (name.equals("ConnectionURL")) defaultProps[4] = prop;
		}
	}

	//Removing entries without a property name
	private void missNotValuedDefaultProperties() {
		// Collects the rows that have a property with a non-empty name, keeping their order, then
		// refills the model with only those.
		if (model.isEmpty()) { 
			return;
		}
		ConfigProperty property = null;
		Vector temp = new Vector();
		for (int i = 0; i < model.size(); i++) {
			if ((ListValues)model.elementAt(i) != null) {
				property = ((ListValues)model.elementAt(i)).getConfigProperty();
				if ((property != null) && (property.getConfigPropertyName() != null) && (!property.getConfigPropertyName().equals(""))) {
					temp.addElement(model.elementAt(i));
				}
			} //end if
		} //end for	
			//filling model
			model.clear();
			for (int i=0; i<temp.size(); i++) {
				model.addElement(temp.elementAt(i));
			}	
	}

	//showing property in the fields
	private void showProp(ListValues v) {
		// Rows without a named property are not shown, so the fields stay as they are.
		if (v == null || v.getConfigProperty() == null || v.getConfigProperty().getConfigPropertyName() == null || v.getConfigProperty().getConfigPropertyName().equals("")) return;
		ConfigProperty prop = v.getConfigProperty();
		nameTextField.setSelectedItem(prop.getConfigPropertyName());
		// Writes the name straight into the editor text when selecting it left that text empty.
		if ((((JTextField) nameTextField.getEditor().getEditorComponent()).getText().trim()).equals(""))
			((JTextField) nameTextField.getEditor().getEditorComponent()).setText(prop.getConfigPropertyName());
		typeComboBox.setSelectedItem(prop.getConfigPropertyType());
		if (prop.getConfigPropertyValue() == null) {
			valueTextField.setText("");
		}
		else {
			valueTextField.setText(prop.getConfigPropertyValue());
		}
		if (prop.getDescription() == null) {
			descrPanel.setText("");
		} else {
			descrPanel.setText(prop.getDescription());
		}
	}  //end showProp(...)
			 



	/**
	 * Before the new row is shown, checkPanel offers to save whatever the fields hold for the
	 * property they name, and the fields are then cleared.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (isRemoveAction) return;

		int num = -1;

		//list is empty nothing to do
		if (model.isEmpty()) {
			return;
		}
		else {
			checkPanel();
			clearFields();
		}

		if (!propertiesList.isSelectionEmpty()) {
			num = propertiesList.getSelectedIndex();
			showProp((ListValues)model.get(num));
			modifyButton.setEnabled(true);
			removeButton.setEnabled(true);
		}	//end if

		// Becomes -1 when the selection is empty after the change.
		lastSelected = num;
	} //end valueChanged()

	/**
	 * Blank fields turn into null; without both a name and a type nothing is saved and the fields
	 * are left uncleared.
	 */
	private void checkPanel() {
		String name = null;
		String type = null;
		String value = null;
		String desc = null;

		if (!(((JTextField) nameTextField.getEditor().getEditorComponent()).getText().trim()).equals("")) {
			name = ((JTextField) nameTextField.getEditor().getEditorComponent()).getText().trim();
		} 
		if (!(((String) typeComboBox.getSelectedItem()).trim()).equals("")) {
			type = ((String) typeComboBox.getSelectedItem()).trim();
		} 
		if (!getText(valueTextField).equals("")) {
			value = getText(valueTextField);
		} 
		if (!(descrPanel.getText().trim()).equals("")) {
			desc = descrPanel.getText().trim();
		} 

		//name or type is missing
		if (name == null || type == null) {
			return;
		}	//end if

		if (!checkTypeValueConformity(type, value)) {
			return;
		}

		//Checking for existing properties
		ListValues v = null;
		ConfigProperty prop = null;
		ConfigProperty temp = new ConfigProperty(name, type, value, desc);

		boolean isFound = false;
		int answer = JOptionPane.NO_OPTION;

		Enumeration e = model.elements();
		while (e.hasMoreElements()) {
			v = (ListValues)e.nextElement();
			prop = v.getConfigProperty();

				// Matches by name; an entry equal in every field means nothing was edited, so no
				// dialog appears.
				if (name.equals(prop.getConfigPropertyName())) {
					if (temp.equals(prop)) {
						return;
					}	//end if
					isFound=true; break;
				}	//end if
		}	//end while

		if (isFound) {
			answer = JOptionPane.showConfirmDialog( mainFrame,
											 "Information for Config Property <"+ name+">"+" was changed.\n Would you like to save the changes and modify this Config Property?",
											 "Warning", 
											 JOptionPane.YES_NO_OPTION, 
											 JOptionPane.WARNING_MESSAGE);
			if(answer ==  JOptionPane.YES_OPTION){
				modifyProp(v, type, value, desc);
			}	//end if
			clearFields();
			return;
		}	//end if

		// An unknown name is offered for adding only while a remove is in progress; otherwise the
		// unsaved field contents are discarded by clearFields.
		if (isRemoveAction) {
			answer = JOptionPane.showConfirmDialog( mainFrame,
											 "Would you like to add this Config Property?",
											 "Warning", 
											 JOptionPane.YES_NO_OPTION, 
											 JOptionPane.WARNING_MESSAGE);
			if (answer == JOptionPane.YES_OPTION) {
				addProp(name, type, value, desc);
			}	//end if
		}
		clearFields(); 
	} //end checkPanel()	

	/**
	 * Reads the fields once for all commands, with blank text turned into null.
	 */
	public void actionPerformed(ActionEvent e) {
		String name = null;
		String type = null;
		String value = null;
		String desc = null;

		String cmd = e.getActionCommand();

		if (!(((JTextField) nameTextField.getEditor().getEditorComponent()).getText().trim()).equals("")) {
			name = ((JTextField) nameTextField.getEditor().getEditorComponent()).getText().trim();
		} 
		if (!(((String) typeComboBox.getSelectedItem()).trim()).equals("")) {
			type = ((String) typeComboBox.getSelectedItem()).trim();
		} 
		if (!getText(valueTextField).equals("")) {
			value = getText(valueTextField);
		} 
		if (!(descrPanel.getText().trim()).equals("")) {
			desc = descrPanel.getText().trim();
		} 
		// The check runs before any command, so even remove and clear stop when the type is empty
		// or the value does not fit the type.
		if (!checkTypeValueConformity(type, value)) {
			return;
		}  //end if

		// Add and modify clear the selection afterwards so the next edit starts from empty fields.
		if (cmd.equals("ADD_CMD")) {
			addProp(name, type, value, desc);
			propertiesList.clearSelection();
			clearFields();
		} else if (cmd.equals("MODIFY_CMD")) {
			modifyProp((ListValues)propertiesList.getSelectedValue(), type, value, desc);
			propertiesList.clearSelection();
			clearFields();
		} else if (cmd.equals("REMOVE_CMD")) {
			// The flag brackets the removal so the selection event it triggers skips checkPanel.
			isRemoveAction = true;
			removeProp((ListValues)propertiesList.getSelectedValue());
			isRemoveAction = false;
			clearFields();
		} else if (cmd.equals("CLEAR_CMD")) {
			propertiesList.clearSelection();
			clearFields();
		}
	} //end actionPerformed(...)	

	//method check if value matches to type
	private boolean checkTypeValueConformity(String type, String value) 
	{
     // An empty type fails without a dialog, an empty value passes, and a value starting with "${"
     // passes unchecked as a variable reference.
     if (type == null || type.equals("")) return false;
     if (value == null || value.equals("")) return true;
     if (value.startsWith("${")) return true;

     // Assertion: type is not null/empty, value is not null/empty, value is not a reference to a variable
     
     Constructor constr = null;
     Class clazz = null;
     // Parameter list for a constructor taking one String; the String class is looked up once and
     // cached in stringClass.
     Class[] params = {stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass};
     Object valueObj = null;

     try {
     	//creating object from type String by constructor
      clazz = Class.forName(type);
      constr = clazz.getDeclaredConstructor(params);
      valueObj = constr.newInstance(new Object[]{value});
      // The Boolean String constructor accepts any text, so only "true" or "false" in any letter
      // case is allowed: "yes" is rejected.
      if (type.equals("java.lang.Boolean") 
      		&& (!value.equalsIgnoreCase("true")) 
      		&& (!value.equalsIgnoreCase("false"))) 
      {
      	JOptionPane.showMessageDialog(mainFrame, "Value for this Config Property does not conform to its type. Please, specify another value.", "Warning", JOptionPane.WARNING_MESSAGE);
          return false;
      }
     } catch (Exception e) {
        try {
	        // Character has no String constructor, so the lookup fails and lands here; a single
	        // character passes, e.g. "x" is accepted and "xy" gets the warning.
	        if (type.equals("java.lang.Character") && value.length() == 1) {
          	//Specific for Character.class
	        	valueObj = new java.lang.Character(value.charAt(0));
            return true;
	        }
	        JOptionPane.showMessageDialog(mainFrame, "Value for this Config Property does not conform to its type. Please, specify another value.", "Warning", JOptionPane.WARNING_MESSAGE);
	        return false;
        } catch (Exception e1) {
           JOptionPane.showMessageDialog(mainFrame, "Value for this Config Property does not conform to its type. Please, specify another value.", "Warning", JOptionPane.WARNING_MESSAGE);
           return false;
        }
     }
     return true;
	} //end checkTypeValueConformity(...)

  public void insertUpdate(DocumentEvent e) {
  	processDocumentEvent();
  }

  public void removeUpdate(DocumentEvent e) {
  	processDocumentEvent();
  }

  public void changedUpdate(DocumentEvent e) {
  	processDocumentEvent();
  }

  /**
   * Runs for every change to the name editor's text and refreshes the buttons from the current
   * field contents.
   */
  private void processDocumentEvent() {
  	if (isEditing) return;

  	String name = ((JTextField) nameTextField.getEditor().getEditorComponent()).getText().trim();
  	String type = ((String) typeComboBox.getSelectedItem()).trim();
  	String value = getText(valueTextField);
  	String desc = descrPanel.getText().trim();
  		// Clear is disabled only when every field is at its default (empty name, String type,
  		// empty value and description) and no row is selected.
  		if (name.equals("") && type.equals("java.lang.String") 
				&& value.equals("") && desc.equals("") 
				&& propertiesList.isSelectionEmpty()) 
			{
				clearButton.setEnabled (false);
			} else {
				clearButton.setEnabled (true);
				// The value field is masked whenever the name is "password" in any letter case.
				if (name.equalsIgnoreCase("password")) {
					valueTextField.setEchoChar('*');
				} else {
					valueTextField.setEchoChar((char) 0);
				}
			}

	  	// Add is enabled exactly when the name is not blank.
	  	if (!name.equals("")) {
				addButton.setEnabled (true);
			}
			else {
				addButton.setEnabled (false);
			}
	} //end processDocumentEvent()

	/**
	 * Each call registers this panel on the name editor's document once more.
	 */
	public void init(int origin) {
		madeFrom = origin;
		((JTextField) nameTextField.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
		nameTextField.setEnabled(true);
		typeComboBox.setEnabled(true);
		descrPanel.setEnabled(true);
	}

	/**
	 * Returns 0 or 2; for origins 3 and 4 the first named property outside the five default names
	 * that has a null value triggers a warning and 2, e.g. a "Timeout" entry with no value.
	 */
	public int isCorrect() {
		if (model.isEmpty()) {
			return 0;
		}
		ConfigProperty prop = null;
		String name = null;
		if ((madeFrom == 3) || (madeFrom == 4)) {
			for (int i = 0; i < model.size(); i++) {
				prop = ((ListValues)model.get(i)).getConfigProperty();
				name = prop.getConfigPropertyName();
	  	  if ((name != null) && (!name.equals("")) 
					  && (!name.equals("ServerName")) 
					  && (!name.equals("PortNumber")) 
					  && (!name.equals("UserName")) 
					  && (!name.equals("Password")) 
					  && (!name.equals("ConnectionURL")) 
					  && (prop.getConfigPropertyValue() == null)) 
	  	  {
	  			JOptionPane.showMessageDialog(mainFrame, "Value for Config Property < "+ name +" > is not specified.",
                                          "Warning", JOptionPane.WARNING_MESSAGE);
					return 2;
				} //end if
	  	} //end for		
	  	return 0;
	  }	//end if		
		return 0;
	}
	
	/**
	 * Rebuilds props from the list: properties with a value are kept; those with a null value are
	 * kept only for origins other than 3 and 4 and only with a non-empty name outside the five
	 * default names.
	 */
	public void commitChange() {

	 	Vector temp = new Vector();
		ConfigProperty property = null;
		if (model.size() != 0) {
			for (int i = 0; i < model.size(); i++) {
				property = ((ListValues)model.get(i)).getConfigProperty();
				if (property != null) {
					if (property.getConfigPropertyValue() != null) {
						temp.add(property);
					} else  if ((madeFrom != 3) && (madeFrom != 4)
						&& (property.getConfigPropertyName() != null) && (!property.getConfigPropertyName().equals("")) 
						&& (!property.getConfigPropertyName().equals("ServerName")) 
						&& (!property.getConfigPropertyName().equals("PortNumber")) 
						&& (!property.getConfigPropertyName().equals("UserName")) 
						&& (!property.getConfigPropertyName().equals("Password")) 
						&& (!property.getConfigPropertyName().equals("ConnectionURL")))
					{
						temp.add(property);	
					}
				}
			}
		}

		// An empty result sets props to null rather than an empty array, so callers of
		// getConfigProperties must handle null.
		if (temp.size() != 0) {
			props = new ConfigProperty[temp.size()];
			temp.copyInto(props);
		} else {
			props = null;
		}
	}

	/**
	 * Empties the list, the stored array and the fields together.
	 */
	public void clear() {
		model.clear();
		props = null;
		clearFields();
	}

	public void setLoader(ClassLoader loader) {}


public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
} 
  public void proccessErrors(ErrorReportObject errorsObj)
  {
  }  
  
  public com.sap.engine.services.deploy.gui.common.ErrorReportObject getErrorObject() 
  {
  	return new com.sap.engine.services.deploy.gui.common.ErrorReportObject();
  }


	public ApplicationInformationProvider getApplicationInformationProvider() {
		return appProvider;
	}


	/**
	 * Reads the value field's characters and trims them; a field holding only spaces reads as
	 * empty.
	 */
	private String getText(JPasswordField field) {
		return String.valueOf(field.getPassword()).trim();
	}

  /**
   * Standalone demo: shows the panel with origin 1 and one Password property; closing the window
   * ends the VM.
   */
  public static void main(String[] args) {

   JFrame myFrame = new JFrame("myFrame");

   myFrame.getContentPane().setLayout(new BorderLayout());
   myFrame.addWindowListener(new WindowAdapter() {

    public void windowClosing(WindowEvent e) {
     System.exit(0);
    }
   });

   ConfigPropertiesPanelLogical gp = new ConfigPropertiesPanelLogical(myFrame, 1);

   ConfigProperty[] gps = new ConfigProperty[1];
   gps[0] = new ConfigProperty("Password", "java.lang.String", "PASSWORD", null);
   gp.setConfigProperties(gps);

   myFrame.getContentPane().add(gp, BorderLayout.CENTER);

   myFrame.setSize(800, 600);
   myFrame.setVisible(true);
  }


   /**
    * Cache for the String class, filled on first use by checkTypeValueConformity.
    */
   static Class stringClass;

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so it can be called
	 * inside an expression with no try block.
	 */
	static Class classForName(String name)
   {
    try
    {
     return Class.forName(name);
    }
    catch (java.lang.ClassNotFoundException ex)
    {
     throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
   }

}  //end class
