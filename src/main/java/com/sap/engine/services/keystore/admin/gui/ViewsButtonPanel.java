/*
 * Offers Create View and Delete View buttons and forwards clicks to a KeystoreManagerListener. The
 * constructor creates the buttons, placeComponents lays them out, and
 * registerKeystoreManagerListener sets their action commands and wires them. actionPerformed maps
 * those commands to createNewKeystoreView or deleteKeystoreView. refresh disables delete;
 * refresh(Object) enables it for any view alias except DEFAULT and DBMS_User_Store.
 */
package com.sap.engine.services.keystore.admin.gui;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

class ViewsButtonPanel extends JPanel implements KeystoreGUIComponent, ActionListener {
    JButton createButton = null;
    JButton deleteButton = null;
    KeystoreManagerListener listener = null;
    
    
    /**
     * Action commands set on the buttons and matched in actionPerformed.
     */
    static String CREATE_KEYSTORE_VIEW = "create_kv";
    static String DELETE_KEYSTORE_VIEW = "delete_kv";
    
    public ViewsButtonPanel(){
        this.createButton = new JButton("Create View");
        this.deleteButton = new JButton("Delete View");
    }
    public void placeComponents() {
        
        this.setLayout(new GridBagLayout());
        
        // Create is in grid row 0 and delete in row 1, both stretched to the panel width with an
        // 8-pixel top inset.
        this.add(createButton, new GridBagConstraints(0,0,1,1, 0d, 0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8,5,5,5), 0,0));
        this.add(deleteButton, new GridBagConstraints(0,1,1,1, 0d, 0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8,5,5,5), 0,0));
    }
    public void setFrame(Frame frame) {
    }

    /**
     * Clicks reach the listener only after this call; each call adds this panel as an action
     * listener again.
     */
    public void registerKeystoreManagerListener(KeystoreManagerListener listener) {
        createButton.setActionCommand(CREATE_KEYSTORE_VIEW);
        createButton.addActionListener(this);
        deleteButton.setActionCommand(DELETE_KEYSTORE_VIEW);
        deleteButton.addActionListener(this);
        this.listener = listener;
    }

    public void refresh() {
        deleteButton.setEnabled(false);
        createButton.setEnabled(true);
    }

    public void refresh(Object obj) {
        refresh();
        String keystoreViewAlias = (String)obj;
        // The alias must be a String; the two named views keep delete disabled.
        if(keystoreViewAlias.equals("DEFAULT") || keystoreViewAlias.equals("DBMS_User_Store")) 
            deleteButton.setEnabled(false);
        else
            deleteButton.setEnabled(true);
    }
    public synchronized void actionPerformed(ActionEvent event)  {
        String action = event.getActionCommand();
        // Commands other than the two constants fall through with no effect.
        if(action == null) return;
        
        if(action.equals(CREATE_KEYSTORE_VIEW)){
            dump("CREATE_BUTTON");
            listener.createNewKeystoreView();
        } else if(action.equals(DELETE_KEYSTORE_VIEW)){
            dump("DELETE_BUTTON");
            listener.deleteKeystoreView();
        }  
       
    }
    
    private static void dump(Object msg) {
    }
}
