/*
 * Shows the user store names from a RemoteUserStoreFactory as a single-selection list. Selecting a
 * name fetches that store's configuration and passes it to UserStoresPanel.onSelectionChange. The
 * constructor builds the list without a factory, so it starts empty. A later init with a factory
 * reloads the names and selects the active store, and refresh reloads them again.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.remote.RemoteUserStore;
import com.sap.engine.services.security.remote.RemoteUserStoreFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UserStoresList extends JPanel implements ListSelectionListener {
  
  private JList storesList;

  private RemoteUserStoreFactory remote = null;
  private UserStoresPanel control = null;
  private String[] stores = null;
  
  public UserStoresList(UserStoresPanel control) throws Exception {
    this.control = control;
    
    init(null);
  }
  
  private String[] getUserStoreNames() throws RemoteException {
    // Without a factory the list gets no names.
    RemoteUserStore[] stores = (remote != null) ? remote.listUserStores() :
                                                                new RemoteUserStore[0];
    
    String[] names = new String[stores.length];
    for (int i = 0; i < names.length; i++) {
      names[i] = stores[i].getConfiguration().getName();
    }
    
    return names;
  }
  
  public void init(RemoteUserStoreFactory remote) throws RemoteException {
    this.remote = remote;
    
    // The first call builds the widgets. Later calls only reload names, and only when the factory
    // reports an active store.
    if (storesList == null) { 
      setLayout(new BorderLayout());
      setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
      " User Stores "));
      
      stores = getUserStoreNames();
      
      storesList = new JList(stores);
      storesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      if (remote != null && remote.getActiveUserStore() != null) {
        String activeStore = remote.getActiveUserStore().getConfiguration().getName();
        // The listener is added after this, so this first selection does not notify the owning
        // panel.
        storesList.setSelectedValue(activeStore, true);
      }
      storesList.addListSelectionListener(this);
      
      JScrollPane scroll = new JScrollPane(storesList);
      scroll.setPreferredSize(new Dimension(140, 40));
      
      add(scroll, BorderLayout.CENTER);
    } else {
      if (remote != null && remote.getActiveUserStore() != null) {
        stores = getUserStoreNames();
      
        storesList.setListData(stores);
        storesList.repaint();
        // The listener is registered by now, so selecting the active store here calls valueChanged
        // and updates the owning panel.
        storesList.setSelectedValue(remote.getActiveUserStore().getConfiguration().getName(), true);
      }
    }
  }
  
  public void valueChanged(ListSelectionEvent e) {
    try {
      String storeName = (String) storesList.getSelectedValue();
      // No value is selected after the list data is replaced or the selection is cleared, and
      // nothing is forwarded then.
      if (storeName != null) {        
        control.onSelectionChange(remote.getUserStore(storeName).getConfiguration());
      }
    } catch (Exception ex) {
      ExceptionHandler.error("Unable to update selected user store!", ex);
    }
  }
  
  /**
   * Expects a factory with an active user store, which init checks for and this method does not;
   * only RemoteException is reported here.
   */
  public void refresh() {
    try {
      stores = getUserStoreNames();
            
      storesList.setListData(stores);
      storesList.repaint();
      storesList.setSelectedValue(remote.getActiveUserStore().getConfiguration().getName(), true);
    } catch (RemoteException re) {
      ExceptionHandler.error("Unable to refresh user stores panel!", re);
    }
  }
}
