/*
 * Drives a Swing screen for editing zones held behind a ZoneManagementInterface: a list of zone
 * names, a list of the selected zone's numeric server IDs, a list of its aliases, and add and
 * remove buttons for each. Callers hand in the lists and buttons through the setters, and this
 * object serves as the buttons' action listener and the lists' selection listener. Button clicks
 * are routed by their action command text to remote calls. After a successful call, refresh
 * reloads all zone names or setActive reloads one zone's servers and aliases. Both reload methods
 * use every list and button field, so all of them must be set before setZonesManagementInterface,
 * which reloads at once.
 */
package com.sap.engine.services.httpserver.gui;

import com.sap.engine.services.httpserver.Zone;
import com.sap.engine.services.httpserver.ZoneManagementInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ZonesConfigurator
	implements ListSelectionListener, ActionListener
{

    /**
     * Remote source of all zone data; it stays null until setZonesManagementInterface, and every
     * action and reload uses it.
     */
    private ZoneManagementInterface zoneManagementInterface = null;

    /**
     * Element types are fixed by how the lists are filled: zonesList and aliasesList hold String
     * and serversList holds Integer, and the handlers cast the selected values to match.
     */
    private JList zonesList = null;
    private JList serversList = null;
    private JList aliasesList = null;

    /**
     * actionPerformed tells the buttons apart only by action command text, so each button's
     * command must match one of the strings compared there.
     */
    private JButton addZoneButton = null;
    private JButton removeZoneButton = null;
    private JButton addServerButton = null;
    private JButton removeServerButton = null;
    private JButton addAliasButton = null;
    private JButton removeAliasButton = null;

    /**
     * Call this after all list and button setters, because refresh writes to every list and button
     * field.
     */
    public void setZonesManagementInterface(ZoneManagementInterface zoneManagementInterface){
        this.zoneManagementInterface = zoneManagementInterface;
        refresh();
    }

    public void setZonesList(JList zonesList) { this.zonesList = zonesList; }

    public void setServersList(JList serversList) { this.serversList = serversList; }

    public void setAliasesList(JList aliasesList) { this.aliasesList = aliasesList; }

    /**
     * Remove Zone starts disabled because no zone is selected yet; valueChanged enables it once a
     * zone is selected.
     */
    public void setZoneButtons(JButton addZoneButton, JButton removeZoneButton){
        this.addZoneButton = addZoneButton; this.removeZoneButton = removeZoneButton;
        removeZoneButton.setEnabled(false);
    }

    /**
     * Add Server stays disabled until setActive enables it for a selected zone; Remove Server
     * waits for a server to be selected.
     */
    public void setServerButtons(JButton addServerButton, JButton removeServerButton) {
        this.addServerButton = addServerButton; this.removeServerButton = removeServerButton;
        addServerButton.setEnabled(false);
        removeServerButton.setEnabled(false);
    }

    /**
     * The alias buttons follow the same enabling rule as the server buttons.
     */
    public void setAliasButtons(JButton addAliasButton, JButton removeAliasButton){
        this.addAliasButton = addAliasButton; this.removeAliasButton = removeAliasButton;
        addAliasButton.setEnabled(false);
        removeAliasButton.setEnabled(false);
    }

    /**
     * Each branch checks its input, shows a message and returns early on any problem, and reloads
     * the view only after a successful remote call.
     */
    public void actionPerformed(ActionEvent ae) {
        try {
            if (ae.getActionCommand().equals("Refresh")){
                refresh();
            } else if (ae.getActionCommand().equals("Add Zone")){
                // showInputDialog returns null when the dialog is cancelled; an empty entry
                // arrives as an empty string and is passed to registerZone unchanged.
                String zoneName = JOptionPane.showInputDialog(null, "Enter a new zone name:", "Enter", JOptionPane.PLAIN_MESSAGE);
                if (zoneName == null) {
                    JOptionPane.showMessageDialog(null, "Please, specify a zone to add!");
                    return;
                }
                try {
                    zoneManagementInterface.registerZone(zoneName);
                } catch (Exception e){
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Cannot register zone [" + zoneName + "]! " + e);
                    return;
                }
                // A new zone changes the zone list itself, so the whole view is reloaded and every
                // selection-dependent button goes back to disabled.
                refresh();
            } else if (ae.getActionCommand().equals("Remove Zone")){
                String zoneName = (String) zonesList.getSelectedValue();
                if (zoneName == null) {
                    JOptionPane.showMessageDialog(null, "Please, select a zone to remove!");
                    return;
                }
                try {
                    zoneManagementInterface.unregisterZone(zoneName);
                } catch (Exception e){
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Error unregistering zone [" + zoneName + "]! " + e);
                    return;
                }
                // The removed zone can no longer be shown, so refresh is used here rather than
                // setActive.
                refresh();
            } else if (ae.getActionCommand().equals("Add Server")){
                String serverId = JOptionPane.showInputDialog(null, "Enter a new server ID:", "Enter", JOptionPane.PLAIN_MESSAGE);
                if (serverId == null) {
                    JOptionPane.showMessageDialog(null, "Please, specify a server id to add!");
                    return;
                }
                // Parses the text as a decimal int: "12" gives 12, while "abc", "" or a value
                // beyond int range throws NumberFormatException and the action stops.
                int serverIdInt = -1;
                try {
                    serverIdInt = Integer.valueOf(serverId).intValue();
                } catch(NumberFormatException e){
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Please, specify a valid server id! " + e);
                    return;
                }
                // Zero and negative values are rejected: "0" and "-3" parse without error but stop
                // here.
                if (serverIdInt <=0 ){
                    JOptionPane.showMessageDialog(null, "Please, specify a valid positive server id! ");
                    return;
                }
                // The zone is read after the dialog closes, so it is whatever zone was selected
                // when the ID was confirmed.
                String zoneName = (String) zonesList.getSelectedValue();
                if (zoneName == null) {
                    JOptionPane.showMessageDialog(null, "Please, select a zone!");
                    return;
                }
                try {
                    zoneManagementInterface.getZone(zoneName).addServer(serverIdInt);
                } catch (Exception e){
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Cannot add server id [" + serverIdInt + "] to zone [" + zoneName + "]! " + e);
                    return;
                }
                // Reloading only this zone keeps it selected and shows the new server ID in its
                // list.
                setActive(zoneName);
            } else if (ae.getActionCommand().equals("Remove Server")){
                String zoneName = (String) zonesList.getSelectedValue();
                if (zoneName == null) {
                    JOptionPane.showMessageDialog(null, "Please, select a zone!");
                    return;
                }
                // serversList holds the Integer objects built in setActive, so this cast matches
                // its contents.
                Integer serverId = (Integer) serversList.getSelectedValue();
                if (serverId == null){
                    JOptionPane.showMessageDialog(null, "Please, select a server to remove!");
                    return;
                }
                try {
                    Zone zone = zoneManagementInterface.getZone(zoneName);
                    zone.removeServer(serverId.intValue());
                } catch(Exception e){
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Error unregistering server from zone [" + zoneName + "]! " + e);
                    return;
                }
                setActive(zoneName);
            } else if (ae.getActionCommand().equals("Add Alias")){
                // The alias text gets no further check: any non-null entry, including an empty
                // string, is sent to addAlias.
                String aliasName = JOptionPane.showInputDialog(null, "Enter a new alias ID:", "Enter", JOptionPane.PLAIN_MESSAGE);
                if (aliasName == null) {
                    JOptionPane.showMessageDialog(null, "Please, specify an alias to add!");
                    return;
                }
                String zoneName = (String) zonesList.getSelectedValue();
                if (zoneName == null) {
                    JOptionPane.showMessageDialog(null, "Please, select a zone!");
                    return;
                }
                try {
                    zoneManagementInterface.getZone(zoneName).addAlias(aliasName);
                } catch (Exception e){
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Cannot add alias [" + aliasName + "] to zone [" + zoneName + "]! " + e);
                    return;
                }
                setActive(zoneName);
            } else if (ae.getActionCommand().equals("Remove Alias")){
                String zoneName = (String) zonesList.getSelectedValue();
                if (zoneName == null) {
                    JOptionPane.showMessageDialog(null, "Please, select a zone!");
                    return;
                }
                String alias = (String) aliasesList.getSelectedValue();
                if (alias == null){
                    JOptionPane.showMessageDialog(null, "Please, select an alias to remove!");
                    return;
                }
                try {
                    Zone zone = zoneManagementInterface.getZone(zoneName);
                    zone.removeAlias(alias);
                } catch(Exception e){
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Error unregistering alias from zone [" + zoneName + "]! " + e);
                    return;
                }
                setActive(zoneName);
            }
        } catch(OutOfMemoryError e) {
            // fatal errors are passed on, everything else is reported to the user
            throw e;
        } catch(ThreadDeath e) {
            throw e;
        } catch(Throwable e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Unexpected error! " + e);
        }
    }

    /**
     * Keeps button states and the detail lists in step with list selections; events still flagged
     * as adjusting are skipped, so the work runs once per finished selection change.
     */
    public void valueChanged(ListSelectionEvent lse) {
        try {
                if (lse.getValueIsAdjusting()) {
                        return;
                }
                // The source is compared with each stored list, so only lists passed in through
                // the setters are handled.
                if (lse.getSource().equals(zonesList)) {
                        String selected = (String) zonesList.getSelectedValue();
                        removeZoneButton.setEnabled(selected != null);
                        // Clearing the zone selection empties both detail lists so they stop
                        // showing the previous zone's data.
                        if (selected == null) {
                                serversList.setListData(new Integer[0]);
                                aliasesList.setListData(new String[0]);
                        } else {
                                setActive(selected);
                        }
                }
                else if (lse.getSource().equals(serversList)) {
                        Integer selected = (Integer) serversList.getSelectedValue();
                        removeServerButton.setEnabled(selected != null);
                }
                else if (lse.getSource().equals(aliasesList)) {
                        String selected = (String) aliasesList.getSelectedValue();
                        removeAliasButton.setEnabled(selected != null);
                }
        } catch (Exception e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(null, "Unexpected error! " + e);
        }
    }

    /**
     * All three lists are cleared first, so if the remote read fails they stay empty rather than
     * showing stale data.
     */
    private void refresh(){
        zonesList.setListData(new String[0]);
        serversList.setListData(new Integer[0]);
        aliasesList.setListData(new String[0]);
        Zone[] zones = null;
        try {
            zones = zoneManagementInterface.getAllZones();
            // A null result is treated as no zones, which gives an empty list.
            if (zones == null) zones = new Zone[0];
            String[] zoneNames = new String[zones.length];
            for (int i=0; i<zoneNames.length; i++){
                zoneNames[i] = zones[i].getZoneName();
            }
            zonesList.setListData(zoneNames);
        } catch(RemoteException e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Cannot read available zones from server! " + e);
            // On failure the method returns before the button reset, so the buttons keep their
            // earlier state.
            return;
        }

        // No zone is selected after a reload, so every button except Add Zone is disabled.
        removeZoneButton.setEnabled(false);
        addServerButton.setEnabled(false);
        removeServerButton.setEnabled(false);
        addAliasButton.setEnabled(false);
        removeAliasButton.setEnabled(false);
    }

    /**
     * Called from valueChanged, the zone is already selected; called from actionPerformed, this
     * reselects the zone that was just changed.
     */
    private void setActive(String zoneName){
        zonesList.setSelectedValue(zoneName, false);

        Zone activeZone = null;
        try {
            activeZone = zoneManagementInterface.getZone(zoneName);
        } catch(RemoteException e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Cannot read zone [" + zoneName + "] from server! " + e);
            return;
        }
        // If getZone returns null, the detail lists and buttons are left as they were.
        if (activeZone == null){
            JOptionPane.showMessageDialog(null, "Zone [" + zoneName + "] not found!");
            return;
        }

        // Each detail list is emptied before its own fetch, so a failed fetch leaves it empty; a
        // failed server fetch does not stop the alias fetch.
        serversList.setListData(new Integer[0]);
        try {
            int[] servers = activeZone.getServers();
            if (servers == null) servers = new int[0];
            // The int IDs are boxed to Integer because setListData takes an object array, and the
            // Remove Server branch relies on this element type.
            Integer serversObj[] = new Integer[servers.length];
            for (int i=0; i<serversObj.length; i++){
                serversObj[i] = new Integer(servers[i]);
            }
            serversList.setListData(serversObj);
        } catch(RemoteException e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Cannot get servers for zone [" + zoneName + "] from server! " + e);
        }

        aliasesList.setListData(new String[0]);
        try {
            aliasesList.setListData(activeZone.getAliases());
        } catch(RemoteException e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Cannot get aliases for zone [" + zoneName + "] from server! " + e);
        }

        // These buttons are enabled even if a server or alias fetch failed; the two remove buttons
        // wait for a selection in their own list.
        removeZoneButton.setEnabled(true);
        addServerButton.setEnabled(true);
        removeServerButton.setEnabled(false);
        addAliasButton.setEnabled(true);
        removeAliasButton.setEnabled(false);

    }

}
