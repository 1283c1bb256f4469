/*
 * Shows a wizard page with two grouped radio buttons for choosing how a connection is found:
 * through a message server or directly to a dispatcher node. When the page is built, the button
 * matching the current connection properties is preselected. On save the chosen action command is
 * passed as the "LookupMethod" property to ConnectionPropertiesFactory. The factory returns new
 * connection properties and the panel for the next step, and the two panels are then linked in
 * both directions.
 */
package com.sap.engine.services.adminadapter.gui.connect;

import com.sap.engine.services.adminadapter.exception.AdminConfigException;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class LookupMethodPanel extends ConnectionPropertiesPanel {
    
    private static final String MSG_SERVER_CMD = "message_server";
    private static final String DIRECT_CMD     = "direct";
    
    private final JRadioButton msgButton     = new JRadioButton();
    private final ButtonGroup buttonGroup    = new ButtonGroup();
    private final JRadioButton directButton  = new JRadioButton();
    
    public LookupMethodPanel(Frame owner) {
        // While conn is null, initComponents preselects the message-server button.
        super(owner, null);
    }
    
    protected final void initComponents() {
        setLayout(new GridBagLayout());
        
        msgButton.setMnemonic('m');
        msgButton.setActionCommand(MSG_SERVER_CMD);
        msgButton.setNextFocusableComponent(directButton);
        msgButton.setText("Lookup Connection via Message Server");
        buttonGroup.add(msgButton);
        
        GridBagConstraints gridBagConstraints = new GridBagConstraints();        
        gridBagConstraints.fill       = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx    = 1.0D;
        add(msgButton, gridBagConstraints);
        
        directButton.setMnemonic('d');
        directButton.setActionCommand(DIRECT_CMD);
        directButton.setText("Direct Connection To a Dispatcher Node");
        buttonGroup.add(directButton);
        
        // Any conn that is not DirectConnectionProperties, including null, selects the
        // message-server button, so the group has exactly one selection after this step.
        if (conn instanceof DirectConnectionProperties) {
            buttonGroup.setSelected(directButton.getModel(), true);
        } else {
            buttonGroup.setSelected(msgButton.getModel(), true);
        }
        
        gridBagConstraints = new GridBagConstraints();        
        gridBagConstraints.fill       = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridy      = 1;
        gridBagConstraints.weightx    = 1.0D;
        add(directButton, gridBagConstraints);
    }

    public String getDescription() {
        return "Select a lookup method.";
    }
    
    public boolean save(boolean silent) {
        // The command is one of the two constants set in initComponents; this relies on that
        // method having selected a button, since ButtonGroup.getSelection returns null for a group
        // with no selection.
        String command = buttonGroup.getSelection().getActionCommand();
        
        // Properties rejects null values, so a missing command is stored as an empty string.
        if (command == null) {
            command = "";
        }
        
        Properties props = new Properties();
        props.setProperty("LookupMethod", command);
        
        try {
            // If the factory throws here, save returns false; if only the panel lookup on the next
            // line throws, conn has already been replaced by the new properties.
            conn = ConnectionPropertiesFactory.getFactory().getConnectionProperties(props, false);
            setNext(ConnectionPropertiesFactory.getFactory().getConnectionPropertiesPanel(owner, conn));
            // The back-link lets the next panel return to this one.
            getNext().setPrev(this);
        } catch (AdminConfigException e) {
            e.printStackTrace();
            return false;
        }
        
        return true;
    }
    
    public boolean hasNext() {
        return true;
    }
}
