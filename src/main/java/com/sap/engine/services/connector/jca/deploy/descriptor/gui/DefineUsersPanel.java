/*
 * Shows a titled panel where the user picks User or Group with two exclusive radio buttons and
 * types a name, which isUser and getName read back. Other components follow the name field through
 * addDocumentListener; the panel's own document callbacks do nothing. isCorrect always returns 0,
 * and the remaining lifecycle methods only store the origin code and provider, or do nothing.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DefineUsersPanel extends BasicPanelView implements DocumentListener {

    private JPanel radioPanel = new JPanel();
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JRadioButton userRadio = new JRadioButton();
    private JRadioButton groupRadio = new JRadioButton();
    private JLabel nameLabel = new JLabel();
    private JTextField nameTextField = new JTextField();
		private int madeFrom = 0;
    private ApplicationInformationProvider applicationProvider;

    /**
     * A failure while building the panel is logged rather than thrown, so the panel can be left
     * partly laid out.
     */
    public DefineUsersPanel () {
        try {
            init();
        } catch (Exception exc) {
            ConnectorServiceFrame.logException (exc);
        }

    }

    private void init () throws Exception {
        setLayout (new GridBagLayout());
        setBorder (BorderFactory.createTitledBorder (BorderFactory.createEtchedBorder(), "Define Users"));

        radioPanel.setLayout (new GridBagLayout());
        radioPanel.setBorder (BorderFactory.createEtchedBorder());
        userRadio.setText ("User");
        groupRadio.setText ("Group");
        // User is preselected, and the shared button group keeps exactly one choice selected.
        userRadio.setSelected (true);
        buttonGroup.add (userRadio);
        buttonGroup.add (groupRadio);
        radioPanel.add (userRadio, new GridBagConstraints(0, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        radioPanel.add (groupRadio, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));

        nameLabel.setText ("Name:");

        // The radio panel sits in column 1 above the name field, with the label to the left of the
        // field in column 0.
        add (radioPanel, new GridBagConstraints(1, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 15, 5), 0, 0));
        add (nameLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        add (nameTextField, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        clear();
				nameTextField.getDocument().addDocumentListener(this); 
    }

    /**
     * Every call, whether enabling or disabling, also empties the name field.
     */
    public void setEnabled (boolean value) {
        userRadio.setEnabled (value);
        groupRadio.setEnabled (value);
				nameTextField.setText ("");
        nameTextField.setEnabled (value);
    }

    /**
     * Forwards the listener to the name field's document, so callers hear every edit of the name.
     */
    public void addDocumentListener (DocumentListener documentListener) {
        nameTextField.getDocument().addDocumentListener (documentListener);
    }

    public void insertUpdate(DocumentEvent e) {
    }

    public void changedUpdate(DocumentEvent e) {
    }

    public void removeUpdate(DocumentEvent e) {
    }

    /**
     * Overrides the component name getter: it returns the typed text, not the name given to the
     * component.
     */
    public String getName () {
      return nameTextField.getText();
    }

    public boolean isUser () {
        return userRadio.isSelected();
    }
		
		public void init(int origin) { 
			madeFrom = origin;
		}

		public void clear() {
			nameTextField.setText("");
		}

		/**
		 * Always returns 0, whatever the field holds.
		 */
		public int isCorrect() {
			return 0;
		}

		public void commitChange() {}

		public void setLoader(ClassLoader loader) {}


		public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
			this.applicationProvider = appProvider;		
		}

  public void proccessErrors(ErrorReportObject errorsObj)
  {
  }  
  
  public com.sap.engine.services.deploy.gui.common.ErrorReportObject getErrorObject() 
  {
  	return new com.sap.engine.services.deploy.gui.common.ErrorReportObject();
  }


	public ApplicationInformationProvider getApplicationInformationProvider() {
		return applicationProvider;
	}
}
