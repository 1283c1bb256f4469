/*
 * Shows one P4 broker's state in two tabs, fed by a P4MonitorInterface: an Info tab with the
 * broker's host and port, a connection table and a ping/refresh bar, and an Objects tab with a
 * remote-object table and a details area. Each refresh builds a new JTable from a fresh monitor
 * listing and registers this panel as its selection listener, so valueChanged keeps the PING
 * buttons and the details text in step with the current selection. A connection ping hands the
 * selected row to PingPanel, which animates it on its own thread and calls pingConnectionDone at
 * the end to re-enable the buttons. The inner listener classes only forward button clicks to the
 * matching protected method.
 */
package com.sap.engine.services.rmi_p4.gui;

import com.sap.engine.services.rmi_p4.monitor.ConnectionObject;
import com.sap.engine.services.rmi_p4.monitor.MonitorObject;
import com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class BrokerView extends JPanel implements ListSelectionListener{

    private P4MonitorInterface monitor;
    private JTable cTable;
    private JTable oTable;
    private JButton pingCon = new JButton("PING");
    private JButton refreshCon = new JButton("REFRESH");
    private JScrollPane conScroll;
    private JScrollPane objScroll;
    private JButton pingObj = new JButton("PING");
    private JButton refreshObj = new JButton("REFRESH");
    private JTextArea objTextArea = new JTextArea("Object info");
    private PingPanel graphPanel;

    /**
     * Any exception raised while building, such as from the monitor's host or port lookup, is
     * printed and leaves the panel partly built.
     */
    public  BrokerView(String name, P4MonitorInterface monitor){
	try{
	    this.monitor = monitor;
	    setLayout(new BorderLayout());
	    setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), name));
	    //-----Tabbed panel---
	    JTabbedPane jTab = new JTabbedPane();
	    //-----ORB info----
	    JPanel orbInfo = new JPanel();
	    orbInfo.setLayout(new BorderLayout());
	    orbInfo.add(new JLabel("Host : " + monitor.getORBHost() + "    Port : " + monitor.getORBPort()), BorderLayout.NORTH);
	    //-----Connections-----
	    conScroll = new JScrollPane();
	    orbInfo.add(conScroll, BorderLayout.CENTER);
	    // Runs before the objects table exists, which valueChanged allows for by returning early
	    // while oTable is null.
	    refreshConnection();
	    JPanel pingConPanel = new JPanel();
	    pingConPanel.setLayout(new GridBagLayout());
	    //-----Ping graphics-----
	    graphPanel = new PingPanel(this);
	    pingConPanel.add(graphPanel, new GridBagConstraints(0,0,1,2,0.1,0.1, 10, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0,0));
	    pingConPanel.add(pingCon, new GridBagConstraints(1,0,1,1,0.0, 0.0,11, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0));
	    pingConPanel.add(refreshCon, new GridBagConstraints(1,1,1,1,0.0, 0.0,11, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0));
	    pingCon.addActionListener(new ConPingListener(this));
	    refreshCon.addActionListener(new ConRefreshListener(this));
	    orbInfo.add(pingConPanel, BorderLayout.SOUTH);
	    // No row is selected yet, so PING starts disabled; valueChanged enables it once a
	    // connection row is picked.
	    pingCon.setEnabled(false);
	    //-----Objects-----
	    JPanel objects = new JPanel();
	    objects.setLayout(new BorderLayout());
	    objects.add(new JLabel("Remote objects"), BorderLayout.NORTH);
	    //-----Objects Table---
	    objScroll = new JScrollPane();
	    objects.add(objScroll, BorderLayout.CENTER);
	    refreshObject();
	    JPanel pingObjPanel = new JPanel();
	    pingObjPanel.setPreferredSize(new Dimension(500, 100));
	    pingObjPanel.setLayout(new GridBagLayout());
	    pingObj.addActionListener(new ObjPingListener(this));
	    pingObj.setEnabled(false);
	    refreshObj.addActionListener(new ObjRefreshListener(this));
	    refreshObj.setEnabled(true);
	    objects.add(pingObjPanel, BorderLayout.SOUTH);
	    JScrollPane textScroll = new JScrollPane();
	    textScroll.getViewport().add(objTextArea, BorderLayout.CENTER);
	    pingObjPanel.add(textScroll, new GridBagConstraints(0,0,1,2,0.1,0.1, 10, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0,0));
	    pingObjPanel.add(pingObj, new GridBagConstraints(1,0,1,1,0.0, 0.0,11, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0));
	    pingObjPanel.add(refreshObj, new GridBagConstraints(1,1,1,1,0.0, 0.0,11, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0,0));
	    objTextArea.setEditable(false);
	    objTextArea.setEnabled(false);


	    //-----tabs-----
	    jTab.add("Info", orbInfo);
	    jTab.add("Objects", objects);

	    add(jTab, BorderLayout.CENTER);
	}catch(Exception e){
	    e.printStackTrace();
	}
    }

    /**
     * Both buttons are disabled so REFRESH cannot replace cTable and a second ping cannot start
     * while this one runs; they come back through pingConnectionDone. PING is only enabled while a
     * row is selected, and getWholeRow turns that row into the colon-joined string the monitor
     * pings.
     */
    protected void pingConnection(){
	pingCon.setEnabled(false);
	refreshCon.setEnabled(false);
	graphPanel.ping(monitor, ((ConnectionTable)cTable.getModel()).getWholeRow(cTable.getSelectedRow()));
    }

    /**
     * Called from PingPanel's animation thread when its countdown ends, not from the Swing event
     * thread.
     */
    protected void pingConnectionDone(){
	pingCon.setEnabled(true);
	refreshCon.setEnabled(true);
    }

    protected void pingObject(){
	//TODO:Implement !
    }

    /**
     * A failing or null listConnections call leaves an empty table rather than the previous one. A
     * new JTable replaces the old view in the viewport each time, so any selection is lost and
     * valueChanged(null) then disables PING.
     */
    protected void refreshConnection(){

	ConnectionObject[] cons = new ConnectionObject[0];

	try{
	    cons = monitor.listConnections();
	}catch(Exception e){
	    e.printStackTrace();
	}

	if(cons == null){
	    cons = new ConnectionObject[0];
	}
	ConnectionTable tableModel = new ConnectionTable(cons.length);
	for(int i=0; i<cons.length; i++){
	    tableModel.addConnection(cons[i].isAlive(), cons[i].getType(), cons[i].getHost(), cons[i].getPort(), cons[i].getConId(), cons[i].getDispId());
	}
	cTable = new JTable();
	cTable.setModel(tableModel);
	cTable.getSelectionModel().addListSelectionListener(this);
	cTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	conScroll.getViewport().add(cTable);
	valueChanged(null);

    }

    /**
     * Unlike refreshConnection, a failing listing returns early and keeps the previous table, or
     * none at all when this happens during construction, leaving oTable null.
     */
    protected void refreshObject(){
	MonitorObject[] remotes = new MonitorObject[0];
	try{
	    remotes =monitor.listRemoteObjects();
	}catch(Exception e){
	    e.printStackTrace();
	    return;
	}

	ObjectTable tableModel = new ObjectTable(remotes.length);
	for(int i=0; i<remotes.length; i++){
	    tableModel.addConnection(remotes[i].getNumber(), remotes[i].getRemote(), remotes[i].getLinks(), remotes[i].getInterfaces(), remotes[i].getStats());
	}
	oTable = new JTable();
	oTable.setModel(tableModel);
	objScroll.getViewport().add(oTable);

	oTable.getSelectionModel().addListSelectionListener(this);
	oTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	valueChanged(null);
    }

    /**
     * Serves both tables and is also called with null after every refresh, so it ignores the event
     * and rereads both selections. Connection PING needs a selected row and an enabled REFRESH
     * button, which is disabled for the length of a ping.
     */
    public void valueChanged(ListSelectionEvent e){
	if(cTable.getSelectedRow() != -1 && refreshCon.isEnabled()){
	    pingCon.setEnabled(true);
	}else{
	    pingCon.setEnabled(false);
	}
	// oTable is still null when the constructor's first refreshConnection call reaches this point.
	if(oTable == null) {
	    return;
	}
	if(oTable.getSelectedRow() != -1){
	    pingObj.setEnabled(true);
	    objTextArea.setEnabled(true);
	    ObjectTable myTable = (ObjectTable)oTable.getModel();
	    // Details come from the model: the package part of the class name (a.b.Foo gives a.b),
	    // then one indented line per interface and per stats entry, each ending with a semicolon.
	    String text = "Package : " + myTable.getObjPackage(oTable.getSelectedRow()) + "\n";
	    text += "Interfaces: \n";
	    String[] ins = myTable.getObjInterfaces(oTable.getSelectedRow());
	    for(int ii=0; ii<ins.length; ii++) text +="  " + ins[ii] + ";\n";
	    text += "Stats: \n";
	    Object[] sts = myTable.getObjStats(oTable.getSelectedRow());
	    for(int si=0; si<sts.length; si++) text +="  " + sts[si] + ";\n";
	    objTextArea.setText(text);
	}else{
	    pingObj.setEnabled(false);
	    objTextArea.setEnabled(false);
	    objTextArea.setText("Object info");
	}

    }

    public class ConPingListener implements ActionListener{
	BrokerView main;
	public ConPingListener(BrokerView main){
	    this.main = main;
	}
	public void  actionPerformed (ActionEvent e){
	    main.pingConnection();
	}
    }

    public class ObjPingListener implements ActionListener{
	BrokerView main;
	public ObjPingListener(BrokerView main){
	    this.main = main;
	}
	public void  actionPerformed (ActionEvent e){
	    main.pingObject();
	}
    }

    public class ObjRefreshListener implements ActionListener{
	BrokerView main;
	public ObjRefreshListener(BrokerView main){
	    this.main = main;
	}
	public void  actionPerformed (ActionEvent e){
	    main.refreshObject();
	}
    }

    public class ConRefreshListener implements ActionListener{
	BrokerView main;
	public ConRefreshListener(BrokerView main){
	    this.main = main;
	}
	public void  actionPerformed (ActionEvent e){
	    main.graphPanel.problem();
	    main.refreshConnection();
	}
    }

}
