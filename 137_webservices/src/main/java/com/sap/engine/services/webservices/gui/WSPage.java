package com.sap.engine.services.webservices.gui;

import com.sap.engine.services.webservices.gui.helper.ListItem;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Contains all the web services runtime tabs and views.
 */
public class WSPage extends JPanel implements ListSelectionListener {

    private JList wsList;
    private JTabbedPane tabbedPane;

    private WSRuntimeView runtimeView;

    private WSOverviewPage wsOverviewPage;
    private WSProxyPage wsProxyPage;
    private WSAddressesPage wsAddressesPage;
    private WSSLDPage sldPage;

    /**
     * Creates the runtime page with the list of Web Services and their tabs.
     *
     * @param runtimeView the current runtime view.
     */
    public WSPage(WSRuntimeView runtimeView) {

        this.runtimeView = runtimeView;
        setLayout(new BorderLayout());

        JScrollPane scrollPane = new JScrollPane();
        wsList = new JList();
        wsList.addListSelectionListener(this);
        scrollPane.getViewport().add(wsList);

        JPanel wsListPanel = new JPanel();
        wsListPanel.setLayout(new BorderLayout());
        wsListPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Web Services"));
        wsListPanel.add(scrollPane, BorderLayout.CENTER);

        tabbedPane = new JTabbedPane(JTabbedPane.TOP);
        
        wsOverviewPage = new WSOverviewPage(this);
        tabbedPane.addTab("Overview", wsOverviewPage);

        wsAddressesPage = new WSAddressesPage(this);
        tabbedPane.addTab("Endpoints & WSDL", wsAddressesPage);

        wsProxyPage = new WSProxyPage(this);
        tabbedPane.addTab("Proxy", wsProxyPage);

        sldPage = new WSSLDPage(this);
        tabbedPane.addTab("SLD", sldPage);

        add(wsListPanel, BorderLayout.WEST);
        add(tabbedPane, BorderLayout.CENTER);

        // Called once here so the tabs start disabled, because the list is still empty.
        updateEnabledStatus();
    }

    /**
     * Enables the tabs only when the list contains Web Services.
     */
    public void updateEnabledStatus() {
        // The tabs stay disabled while the list is empty, which keeps the tabs from asking for a
        // selected service that does not exist.
        boolean enabled = wsList.getModel().getSize() > 0;
        tabbedPane.setEnabled(enabled);

        // Only the overview and addresses tabs get the flag; the proxy and SLD tabs rely on the
        // disabled tabbed pane alone.
        wsOverviewPage.updateEnabledStatus(enabled);
        wsAddressesPage.updateEnabledStatus(enabled);
    }

    /**
     * Gets the selected Web Service.
     *
     * @return the selected Web Service.
     */
    public WSRuntimeDefinition getSelectedWS() {
        // Throws NullPointerException when nothing is selected, so callers must only call this
        // while the list has a selection.
        ListItem selectedItem = (ListItem) wsList.getSelectedValue();
        return (WSRuntimeDefinition) selectedItem.getValue();
    }

    /**
     * Gets the current runtime view.
     *
     * @return the current runtime view.
     */
    public WSRuntimeView getWSRuntimeView() {
        return runtimeView;
    }

    /**
     * Updates the UI list of web services.
     *
     * @param webServices the new list of published services.
     */
    public void updateWebServicesList(WSRuntimeDefinition[] webServices) {
        // JList.removeAll removes child components, not list entries; the entries are replaced by
        // setListData below.
        wsList.removeAll();

        ListItem[] items = new ListItem[webServices.length];
        for (int i = 0; i < webServices.length; i++) {
            items[i] = new ListItem(webServices[i].getWsQName().getLocalPart(), webServices[i]);
        }

        // The selection listener is detached while the list data is replaced, so the reset does
        // not fire valueChanged with no selected item, where getSelectedWS would fail on a null
        // item.
        wsList.removeListSelectionListener(this);
        wsList.setListData(items);
        wsList.addListSelectionListener(this);

        if (items.length > 0) {
            // Selecting the first entry fires valueChanged once the listener is back, which fills
            // every tab for that service.
            wsList.setSelectedIndex(0);
        }

        // update enabled status
        updateEnabledStatus();
    }

    /**
     * Updates the content of all tabs for the given Web Service.
     *
     * @param webService the runtime definition of the Web Service.
     */
    private void updateFields(WSRuntimeDefinition webService) {
        wsOverviewPage.updateFields(webService);
        wsAddressesPage.updateFields(webService);
        wsProxyPage.updateFields(webService);
        sldPage.updateFields(webService);
    }

    /**
     * Updates the tabs when the selection in the Web Services list changes.
     *
     * @param e the event
     */
    public void valueChanged(ListSelectionEvent e) {
        // Only events from the service list are handled; the selection is read directly rather
        // than from the event indexes.
        if (e.getSource().equals(wsList) && !wsList.isSelectionEmpty()) {
            WSRuntimeDefinition webService = getSelectedWS();
            updateFields(webService);
        }
    }
}
