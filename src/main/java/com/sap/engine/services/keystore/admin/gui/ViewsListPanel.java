/*
 * Lists keystore view aliases in a single-selection list and reports the selected alias to a
 * KeystoreManagerListener. refresh fetches the aliases from the manager, sorts a copy with
 * StringComparator, selects the first and passes it to the listener. Later selection changes reach
 * the same listener call through valueChanged. Errors from either path are shown in an error
 * dialog over the frame given to setFrame.
 */
package com.sap.engine.services.keystore.admin.gui;

import com.sap.engine.services.keystore.impl.util.StringComparator;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ViewsListPanel extends JPanel implements ListSelectionListener, KeystoreGUIComponent {
    KeystoreManagerManagement keystoreManager = null;
    KeystoreManagerListener listener = null;
    JList keystores = null;
    private Frame frame = null;

    public ViewsListPanel(KeystoreManagerManagement keystoreManager){
        this.keystoreManager = keystoreManager;
        this.keystores = new JList();
    }

    public void valueChanged(ListSelectionEvent e){
        String selectedItem = (String)keystores.getSelectedValue();
        // A cleared selection gives null and is not reported.
        if(selectedItem != null){
            try{
                listener.selectedKeystoreView(selectedItem);
            } catch (Exception ex){
                // Any exception from the listener is shown in a dialog instead of being passed on.
                JOptionPane.showMessageDialog(frame,ex,"ViewsListPanel.refresh(): ",JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    public void registerKeystoreManagerListener(KeystoreManagerListener listener) {
        this.listener = listener;
        // The listener is stored before this panel starts receiving selection events, which call
        // it.
        this.keystores.addListSelectionListener(this);
    }

    public void refresh() {
        try {
            String[] keystoreViews = keystoreManager.getKeystoreViewAliases();
            // The manager's array is copied and only the copy is sorted.
            String[] data = new String[keystoreViews.length];
            System.arraycopy(keystoreViews, 0, data, 0, keystoreViews.length);
            Arrays.sort(data, StringComparator.getInstance());
            keystores.setListData(data);
            // With a registered listener, this selection already calls the listener through
            // valueChanged before the direct call below. With no aliases nothing is selected, and
            // the listener receives null.
            keystores.setSelectedIndex(0);
            String selectedValue = (String)keystores.getSelectedValue();
            listener.selectedKeystoreView(selectedValue);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(frame,e,"ViewsListPanel.refresh())",JOptionPane.ERROR_MESSAGE);
        }

    }

    public void refresh(Object o) {
    }

    public void placeComponents() {

        // Single selection matches valueChanged, which reads only one selected value.
        this.keystores.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        this.setLayout(new BorderLayout());
        this.add(new JScrollPane(this.keystores), BorderLayout.CENTER);
        this.keystores.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " Views "));
    }

    public void setFrame(Frame frame) {
       this.frame = frame;
    }
}
