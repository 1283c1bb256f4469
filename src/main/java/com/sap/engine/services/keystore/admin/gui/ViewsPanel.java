/*
 * Combines a ViewsListPanel in the centre and a ViewsButtonPanel at the bottom and forwards setup
 * calls to both. placeComponents adds each child and lets it lay itself out,
 * registerKeystoreManagerListener gives both the same listener, and refresh reloads the list and
 * then resets the buttons. setFrame and refresh(Object) do nothing here. The getters hand out the
 * two children for direct use.
 */
package com.sap.engine.services.keystore.admin.gui;

import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JPanel;

class ViewsPanel extends JPanel implements KeystoreGUIComponent {
    ViewsListPanel keystores = null;
    ViewsButtonPanel buttons = null;
    
    public ViewsPanel(KeystoreManagerManagement keystoreManager){
        this.keystores = new ViewsListPanel(keystoreManager);
        this.buttons = new ViewsButtonPanel();
    }
    
    public void placeComponents() {
        this.setLayout(new BorderLayout());
        this.add(keystores, BorderLayout.CENTER);
        this.add(buttons, BorderLayout.SOUTH);
        this.buttons.placeComponents();
        this.keystores.placeComponents();
    }
   public void setFrame(Frame frame) {
    }

    public void registerKeystoreManagerListener(KeystoreManagerListener listener) {
        this.keystores.registerKeystoreManagerListener(listener);
        this.buttons.registerKeystoreManagerListener(listener);
    }
    public void refresh() {
        // The list refresh selects the first alias and notifies the listener; the button refresh
        // that follows then disables delete.
        this.keystores.refresh();
        this.buttons.refresh();
    }
    public void refresh(Object obj) throws Exception {
    }        
    
    ViewsButtonPanel getButtonsPanel(){
        return this.buttons;
    }
    
    ViewsListPanel getViewsListPanel(){
        return this.keystores;
    }
    private static final void dump(Object msg){
        // Prints the message to standard output with a fixed panel prefix.
        System.out.println("[ ViewsPanel+PANEL ]: " + msg);
    }
}
