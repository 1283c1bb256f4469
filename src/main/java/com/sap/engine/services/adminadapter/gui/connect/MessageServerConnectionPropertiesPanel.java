/*
 * Builds a form showing a message server connection's user name, host, HTTP port, load-balancing
 * method and transport layer. initComponents fills the form from conn.getProperties(), and save
 * writes it back. The NI route is held in niRouteString and edited through one reused
 * NISettingsDialog. That dialog opens from the settings button, from choosing NI while no route is
 * set, and from save when NI is chosen without a route. save checks the fields first and returns
 * false at the first problem. The item listener keeps the settings button enabled only while NI is
 * selected.
 */
package com.sap.engine.services.adminadapter.gui.connect;

import com.sap.engine.gui.connect.BasicSettings;
import com.sap.engine.services.adminadapter.gui.NISettingsDialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Wizard panel for message server settings; the NI route string is kept in a field and written to
 * the properties only on save.
 */
public class MessageServerConnectionPropertiesPanel extends ConnectionPropertiesPanel implements ItemListener, ActionListener {
    
    /**
     * Each label and its field share one grid row: user in row 0, host in 1, port in 2 and load
     * balancing in 3. Row 4 holds the transport panel across both columns.
     */
    private final JLabel userLabel = new JLabel();
    private final JTextField userField = new JTextField();
    private final JLabel hostLabel = new JLabel();
    private final JTextField hostField = new JTextField();
    private final JLabel portLabel = new JLabel();
    private final JTextField portField = new JTextField();
    private final JLabel loadBalancingLabel = new JLabel();
    private final JComboBox loadBalancingBox = new JComboBox();
    
    /**
     * Holds the transport combo box in the centre and the NI settings button at its east edge.
     */
    private final JPanel transportsPanel = new JPanel();
    private final JButton transportsButton = new JButton();
    private final JComboBox transportsComboBox = new JComboBox();
    
    /**
     * Stays null until the first call to displayNISettingsDialog creates it.
     */
    private NISettingsDialog niSettingsDialog;
    /**
     * Never null once initComponents has run, because a missing property defaults to the empty
     * string. Only initComponents and a confirmed dialog assign it.
     */
    private String niRouteString;
    
    public MessageServerConnectionPropertiesPanel(Frame owner, ConnectionProperties conn) {
        super (owner, conn);
    }
    
    /**
     * Reads the connection's properties once to fill each control, then lays the controls out in a
     * five-row GridBagLayout.
     */
    protected void initComponents() {
        GridBagConstraints gridBagConstraints;
        final Properties props = conn.getProperties();
        // Empty string means no route is set; save() and itemStateChanged test for this value.
        niRouteString = props.getProperty("NIRouteString", "");
        setLayout(new GridBagLayout());
        
        //------------------------
        userLabel.setText(BasicSettings.getResourceString("UserNameLabel", "User Name:"));
        // Labels have no weight and anchor EAST, so they sit right-aligned against their fields.
        // With gridx left RELATIVE, each field lands just after its label in the same row.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        add(userLabel, gridBagConstraints);
        
        userField.setText(props.getProperty("UserName", "Administrator"));
        // Width is getColumns()+2 held between 10 and 40; a new field has 0 columns, so this gives
        // 10.
        userField.setColumns(Math.min(Math.max(userField.getColumns()+2, 10), 40));
        userField.addFocusListener(this);
        // Tab order runs user, host, port, then the load-balancing box.
        userField.setNextFocusableComponent(hostField);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Only the field column gets weight, so extra width widens the fields while the labels
        // keep their preferred size.
        gridBagConstraints.weightx = 0.1;
        add(userField, gridBagConstraints);
        
        //------------------------
        hostLabel.setText(BasicSettings.getResourceString("HostLabel", "Host:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        add(hostLabel, gridBagConstraints);
        
        // Falls back to localhost, the same default that lookup uses when HostName is unset.
        hostField.setText(props.getProperty(MessageServerConnectionProperties.MESSAGE_SERVER_HOST, MessageServerConnectionProperties.MESSAGE_SERVER_HOST_DEFAULT));
        hostField.addFocusListener(this);
        hostField.setNextFocusableComponent(portField);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.weightx = 0.1;
        add(hostField, gridBagConstraints);
        
        //------------------------
        
        portLabel.setText("HTTP Port:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        add(portLabel, gridBagConstraints);
        
        // Left blank when no port is stored; save() then rejects it.
        portField.setText(props.getProperty(MessageServerConnectionProperties.MESSAGE_SERVER_HTTP_PORT));
        portField.addFocusListener(this);
        portField.setNextFocusableComponent(loadBalancingBox);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.weightx = 0.1;
        add(portField, gridBagConstraints);
        
        //-----------------------
        loadBalancingLabel.setText("Load Balancing Method:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        add(loadBalancingLabel, gridBagConstraints);
        // A missing property gives random, the same default that loadBalancing in the properties
        // class applies.
        String loadBalancingString = props.getProperty(MessageServerConnectionProperties.LOAD_BALANCING,MessageServerConnectionProperties.LOAD_BALANCING_DEFAULT);
        for (int i = 0; i < MessageServerConnectionProperties.LOAD_BALANCING_METHODS.length; i++) {
            loadBalancingBox.addItem(MessageServerConnectionProperties.LOAD_BALANCING_METHODS[i]);
            // A stored value not in the list leaves the first item, random, selected.
            if (MessageServerConnectionProperties.LOAD_BALANCING_METHODS[i].equals(loadBalancingString)) {
                loadBalancingBox.setSelectedIndex(i);
            }
        }
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.weightx = 0.1D;
        add(loadBalancingBox, gridBagConstraints);
        //-----------------------
        
        String connectionTypeString = props.getProperty("TransportLayer", MessageServerConnectionProperties.TRANSPORT_LAYER_DEFAULT);
        for (int i = 0; i < MessageServerConnectionProperties.TRANSPORT_LAYER_TYPES.length; i++) {
            transportsComboBox.addItem(MessageServerConnectionProperties.TRANSPORT_LAYER_TYPES[i]);
            
            // The default is also the first entry, so an unknown stored value falls back to
            // Default.
            if (MessageServerConnectionProperties.TRANSPORT_LAYER_TYPES[i].equals(connectionTypeString)) {
                transportsComboBox.setSelectedIndex(i);
            }
        }
        
        // Button text comes from the resource bundle, with Settings as the fallback.
        transportsButton.setText(BasicSettings.getResourceString("SettingsButton", "Settings"));
        // Only the first character of the resource string becomes the mnemonic, so the fallback
        // "s" gives the S key.
        transportsButton.setMnemonic(BasicSettings.getResourceString("SettingsButtonMnemonic", "s").charAt(0));
        // The settings button is only useful for NI routes, so it follows the current choice.
        transportsButton.setEnabled(transportsComboBox.getSelectedItem().equals("NI"));
        transportsButton.addActionListener(this);
        
        // The 5-pixel gaps separate the combo box from the button.
        transportsPanel.setLayout(new BorderLayout(5, 5));
        transportsPanel.add(transportsButton, BorderLayout.EAST);
        // Listener added after items are filled so the initial selection does not open the NI
        // dialog.
        transportsComboBox.addItemListener(this);
        transportsPanel.add(transportsComboBox, BorderLayout.CENTER);
        
        transportsPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(" Transport Layer "),
                BorderFactory.createEmptyBorder(5, 10, 5, 10)));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        // A gridwidth of 2 lets the transport panel span both the label and field columns.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 0.1;
        add(transportsPanel, gridBagConstraints);
        
    }
    
    /**
     * Checks port, user and host in that order, stopping at the first bad field and focusing it;
     * silent only suppresses the message boxes.
     */
    public boolean save(boolean silent) {
        int portNumber = 0;
        try {
            // Surrounding spaces are trimmed before parsing, so " 8100 " parses to 8100.
            portNumber = Integer.parseInt(portField.getText().trim());
        } catch (NumberFormatException ex) {
            if (!silent) {
                JOptionPane.showMessageDialog(owner, BasicSettings.getResourceString("InvalidPortMsg","Invalid port number !"), BasicSettings.getResourceString("ErrorMsg","Error"), JOptionPane.WARNING_MESSAGE);
            }
            
            portField.requestFocus();
            return false;
        }
        
        // Only ports from 1 to 65535 pass here.
        if (portNumber < 1 || portNumber > 65535) {
            if (!silent) {
                JOptionPane.showMessageDialog(owner, BasicSettings.getResourceString("InvalidPortMsg","Invalid port number !"), BasicSettings.getResourceString("ErrorMsg","Error"), JOptionPane.WARNING_MESSAGE);
            }
            
            portField.requestFocus();
            return false;
        }
        
        // A name made only of spaces trims to "" and is rejected as well.
        if (userField.getText().trim().equals("")) {
            if (!silent) {
                JOptionPane.showMessageDialog(owner, BasicSettings.getResourceString("InvalidNameMsg","Invalid username !"), BasicSettings.getResourceString("ErrorMsg","Error"), JOptionPane.WARNING_MESSAGE);
            }
            
            userField.requestFocus();
            return false;
        }
        
        // Any non-blank host passes; its form is not checked here.
        if (hostField.getText().trim().equals("")) {
            if (!silent) {
                JOptionPane.showMessageDialog(owner, BasicSettings.getResourceString("InvalidHostName", "You must enter valid hostname !"), BasicSettings.getResourceString("ErrorMsg", "Error"), JOptionPane.WARNING_MESSAGE);
            }
            
            hostField.requestFocus();
            return false;
        }
        
        // Build properties
        
        final Properties props = conn.getProperties();
        
        // Stored untrimmed even though the checks above trim.
        props.setProperty("UserName", userField.getText());
        props.setProperty(MessageServerConnectionProperties.MESSAGE_SERVER_HOST, hostField.getText());
        props.setProperty(MessageServerConnectionProperties.MESSAGE_SERVER_HTTP_PORT,  portField.getText());
        // The box holds only the entries of LOAD_BALANCING_METHODS, so the saved value is always
        // random or manual.
        props.setProperty(MessageServerConnectionProperties.LOAD_BALANCING, (String) loadBalancingBox.getSelectedItem());
        
        // TransportLayer is written last, after the NI check. On the NI failure path, the user,
        // host, port and load-balancing values above are already stored, while TransportLayer and
        // NIRouteString keep their old values.
        String transportLayer = (String) transportsComboBox.getSelectedItem();
        if (transportLayer.equals("NI")) {
            // With NI and no route, the dialog opens and save fails, so the user must retry once a
            // route is set.
            if ("".equals(niRouteString)) {
                if (!silent) {
                    JOptionPane.showMessageDialog(owner, BasicSettings.getResourceString("InvalidSAPRouterStr", "Invalid SAP Router String !"), BasicSettings.getResourceString("ErrorMsg","Error"), JOptionPane.WARNING_MESSAGE);
                }
            
                displayNISettingsDialog();
                return false;
            }
            
            // The route is stored without the message server hop, because lookup appends the host
            // and port itself.
            props.setProperty("NIRouteString", niRouteString);
        } else {
            // Removed so a route from an earlier NI choice is not used by a Default connection.
            props.remove("NIRouteString");
        }
        
        props.setProperty("TransportLayer", transportLayer);
        return true;
    }
    
    /**
     * Fixed text describing this panel's connection type.
     */
    public String getDescription() {
        return "Specify connection parameters for a connection via message server HTTP port.";
    }
    
    /**
     * Sends focus to the user field, the first in the tab order.
     */
    public void requestFocus() {
        userField.requestFocus();
    }
    
    public boolean hasSaveButton() {
        return true;
    }
    
    /**
     * The dialog is created once and reused; the route changes only when the dialog is confirmed.
     */
    private void displayNISettingsDialog() {
        if (niSettingsDialog == null) {
            niSettingsDialog = new NISettingsDialog(owner);
        }
        
        // Prefills the dialog with the current route, which is empty when no route was stored or
        // confirmed yet.
        niSettingsDialog.setRouteString(niRouteString);
        if (niSettingsDialog.showDialog()) {
            niRouteString = niSettingsDialog.getRouteString();
        }
    }
    
    /**
     * Switching from NI to Default keeps niRouteString, so choosing NI again does not reopen the
     * dialog. While Default is selected, save removes the route from the properties.
     */
    public void itemStateChanged(ItemEvent ie) {
        final String selectedItem = (String) transportsComboBox.getSelectedItem();
        
        // Compares by identity so only the selection event for the newly chosen item acts, not the
        // deselection of the old one.
        if (ie.getItem() == selectedItem) {
            if (selectedItem.equals("NI")) {
                transportsButton.setEnabled(true);
                // Picking NI with no route opens the dialog at once.
                if (niRouteString.equals("")) {
                    displayNISettingsDialog();
                }
            } else {
                transportsButton.setEnabled(false);
            }
        }
    }
    
    /**
     * transportsButton is the only component this panel registers for action events, so every
     * click opens the dialog. The button is enabled only while NI is selected.
     */
    public void actionPerformed(ActionEvent ae) {
        displayNISettingsDialog();
    }
    
}
