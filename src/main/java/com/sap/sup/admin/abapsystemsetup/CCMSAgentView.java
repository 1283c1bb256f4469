/*
 * Manages the CCMS agent entries kept in table BC_WA_AC_PROXY from a Web Dynpro view: it loads the
 * saved rows into the app controller's agent list, tests the enabled agents over a JCo pool, and
 * writes enable flags and deletions back to the table. A connectivity test runs connect and then
 * ping for each enabled agent. connect stores the pooled client in _client, and ping uses that
 * client and then releases the pool. Each outcome is added to the ConnectionList node as a row
 * with a green or red icon. The inbound plugs and the saved-hosts action set the test, update and
 * enable buttons from the controller's agent count.
 */
package com.sap.sup.admin.abapsystemsetup;

import com.sap.mw.jco.JCO;
import com.sap.sup.admin.abapsystemsetup.util.abapconnection.CcmsConnector;
import com.sap.sup.admin.abapsystemsetup.util.resource.ComponentResource;
import com.sap.sup.admin.abapsystemsetup.wdp.IMessageAbapsystemSetupApp;
import com.sap.sup.admin.abapsystemsetup.wdp.IPrivateCCMSAgentView;
import com.sap.sup.admin.util.database.DatabaseHandler;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CCMSAgentView {

	private final IPrivateCCMSAgentView wdThis;
	private final IPrivateCCMSAgentView.IContextNode wdContext;
	private final IWDViewController wdControllerAPI;
	private final IWDComponent wdComponentAPI;
	/**
	 * Set only by a successful connect and read by ping, so ping relies on connect having returned
	 * true first, which onActionTestConnectivity checks before each call.
	 */
	private JCO.Client _client;

	static {
		String id = "$Id$";
		// Runs once when the class loads and writes the id string at info level to the Web Dynpro
		// logging location.
		com.sap.tc.logging.Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	//@@begin javadoc:CCMSAgentView()
	/** Declared validatingView */
	//@@end
	public CCMSAgentView(IPrivateCCMSAgentView wdThis) {
		// Caches the context and the controller and component APIs; several methods still reach
		// the same objects through wdThis.
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	//@@begin javadoc:wdDoInit()
	/** Hook method called to initialize controller. */
	//@@end
	public void wdDoInit() {
		//@@begin wdDoInit()
		//@@end
	}

	//@@begin javadoc:wdDoExit()
	/** Hook method called to clean up resources allcated in wdDoInit. */
	//@@end
	public void wdDoExit() {
		//@@begin wdDoExit()
		//@@end
	}


	//@@begin javadoc:wdDoModifyView
	/** Hook method called by delivered faces to manipulate UI properties for rendering. */
	//@@end
	public static void wdDoModifyView(IPrivateCCMSAgentView wdThis, IPrivateCCMSAgentView.IContextNode wdContext, IWDView view, boolean firstTime) {
		//@@begin wdDoModifyView()
		if (firstTime) {
			// Only on the first render, the checkbox's "checked" event parameter is mapped to the
			// action parameter "checkBoxState"; adding it on every render would repeat the
			// mapping.
			IWDCheckBox cb = (IWDCheckBox)view.getElement("EnableCheck"); 
			cb.mappingOfOnToggle().addSourceMapping("checked", "checkBoxState");
		}
		//@@end
	}

	//@@begin javadoc:connect(String,String,String,String)
	/** ABAP Connection */
	//@@end
	public boolean connect(String gwHost, String gwServ, String progId, String host)
	{
		// The pool is registered under the fixed name CCMS_SETUP_POOL with this agent's gateway
		// settings before a client is taken from it. On a JCO.Exception, _client keeps its earlier
		// value and the method returns false after adding a red row. The host argument only labels
		// that row.
		try {
			CcmsConnector.addPoolConnection("CCMS_SETUP_POOL",gwHost,gwServ,progId);
			_client = CcmsConnector.getClientConnection();
		} catch(JCO.Exception ex) {
            if (Log.beError("AdminConsole/AbapSystemSetup")) {
            	Log.error(this, "AdminConsole/AbapSystemSetup", ComponentResource.getText("communication_error"), ex);
            }
			IPrivateCCMSAgentView.IConnectionListElement elemList = wdThis.wdGetContext().createConnectionListElement();
			elemList.setHostName(host);
			// The result text is the resource text followed by a space and the host, for example
			// the "cannot_connect_host" text plus " hostA".
			elemList.setConnectivityResult(ComponentResource.getText("cannot_connect_host") + " " + host);
			elemList.setConnectivityIcon("~sapicons/s_s_ledr.gif");
			elemList.setConnectivityTooltip(ComponentResource.getText("connectivity_fail_tooltip"));
			wdThis.wdGetContext().nodeConnectionList().addElement(elemList);
			return false;
		}
		return true;
	}
	
	//@@begin javadoc:ping(String)
	/** ABAP ping */
	//@@end
	public void ping(String hostName)
	{
		// The element is created and named before the call so the failure and success paths fill
		// and add the same row.
		IPrivateCCMSAgentView.IConnectionListElement elemList = wdThis.wdGetContext().createConnectionListElement();
		elemList.setHostName(hostName);
		try {
			// Any JCO exception adds a red row for the host and releases the pool.
			_client.execute("RFC_PING", null, null);
   		} catch (JCO.Exception ex) {
            if (Log.beError("AdminConsole/AbapSystemSetup")) {
            	Log.error(this, "AdminConsole/AbapSystemSetup", ComponentResource.getText("ping_error"), ex);
            }
			elemList.setConnectivityResult(ComponentResource.getText("cannot_connect_host") + " " + hostName);
			elemList.setConnectivityIcon("~sapicons/s_s_ledr.gif");
			elemList.setConnectivityTooltip(ComponentResource.getText("connectivity_fail_tooltip"));
			wdThis.wdGetContext().nodeConnectionList().addElement(elemList);
			CcmsConnector.releaseClientPool("CCMS_SETUP_POOL");
			return;
   		}
		// The pool is released on both paths, and onActionTestConnectivity also releases it before
		// each connect, so every connect starts without the previous agent's pool.
		CcmsConnector.releaseClientPool("CCMS_SETUP_POOL");
		elemList.setConnectivityResult(ComponentResource.getText("ping_ok") + " " + hostName);
		elemList.setConnectivityIcon("~sapicons/s_s_ledg.gif");
		elemList.setConnectivityTooltip(ComponentResource.getText("connectivity_ok_tooltip"));
		wdThis.wdGetContext().nodeConnectionList().addElement(elemList);
	}
	
	
	//@@begin javadoc:onActionHome(ServerEvent)
	/** Declared validating event handler. */
	//@@end
	public void onActionHome(IWDCustomEvent wdEvent )
	{
		//@@begin onActionHome(ServerEvent)
		
		wdThis.wdFirePlugToSetupView();
		
		//@@end
	}


	//@@begin javadoc:onActionShowSavedHosts(ServerEvent)
	/** @sap.wdEventForEvent wdEvent="sap.ServerEvent" */
	//@@end
	public void onActionShowSavedHosts(IWDCustomEvent wdEvent )
	{
		//@@begin onActionShowSavedHosts(ServerEvent)
		wdContext.currentContextElement().setVisibility(WDVisibility.NONE);
		// Empties the controller's CCMSAgentList by removing element 0 until none remain, so
		// loading again does not duplicate agents.
		while (!wdThis.wdGetAbapsystemSetupAppController().wdGetContext().nodeCCMSAgentList().isEmpty()) {
			wdThis.wdGetAbapsystemSetupAppController().wdGetContext().nodeCCMSAgentList().removeElement(
				(wdThis.wdGetAbapsystemSetupAppController().wdGetContext().nodeCCMSAgentList().getElementAt(0)));
		} 
		try{
				Connection dbConnection = null;
				try{
					dbConnection = DatabaseHandler.getConnection();
					// Every row is read. The three gateway columns are CLOBs, read whole with
					// getSubString(1, length) because CLOB positions start at 1; a 12-character
					// value gives getSubString(1, 12). The long length is narrowed to int.
					ResultSet rs = DatabaseHandler.query(dbConnection,"SELECT * FROM BC_WA_AC_PROXY");
					while (rs.next()){
						String host = rs.getString("HOST");
						Clob objectRead = rs.getClob("GWHOST");
						long l = objectRead.length();
						int length = new Long(l).intValue();
						String gwHost = objectRead.getSubString(1, length);
						objectRead = rs.getClob("GWSERV");
						l = objectRead.length();
						length = new Long(l).intValue();
						String gwServ = objectRead.getSubString(1, length);
						objectRead = rs.getClob("PROGID");
						l = objectRead.length();
						length = new Long(l).intValue();
						String progId = objectRead.getSubString(1, length);
						// new Boolean(String) is true only for "true" in any letter case. Any
						// other text, or null, loads the agent as disabled.
						String enable = rs.getString("IS_ENABLE");
						wdThis.wdGetAbapsystemSetupAppController().saveCCMS(host, gwHost, gwServ, progId, new Boolean(enable), true);
					}//while
				}//try
				finally{
					// The connection is closed in finally before the SQLException reaches the
					// outer catch, so a failed query still frees it.
					if (dbConnection != null)
						DatabaseHandler.closeConnection(dbConnection); 
				}
			}//try	
			catch(SQLException exSQL){
	            if (Log.beError("AdminConsole/AbapSystemSetup")) {
	            	Log.error(this, "AdminConsole/AbapSystemSetup", ComponentResource.getText("db_failure"), exSQL);
	            }
			}
			// Runs even after a database error. The show button is turned off, and the three agent
			// buttons are enabled only when the controller holds at least one agent; with 0 agents
			// all three are disabled.
			wdContext.currentContextElement().setEnableShowButton(false);
			if(wdThis.wdGetAbapsystemSetupAppController().getAgentCount() > 0){
				wdContext.currentContextElement().setTestConnEnable(true);
				wdContext.currentContextElement().setUpdateEnable(true);
				wdContext.currentContextElement().setEnableEnabled(true);
			}
			else{
				wdContext.currentContextElement().setTestConnEnable(false);
				wdContext.currentContextElement().setUpdateEnable(false);
				wdContext.currentContextElement().setEnableEnabled(false);
			}
		//@@end
	}


	//@@begin javadoc:onActionTestConnectivity(ServerEvent)
	/** @sap.wdEventForEvent wdEvent="sap.ServerEvent" */
	//@@end
	public void onActionTestConnectivity(IWDCustomEvent wdEvent )
	{
		//@@begin onActionTestConnectivity(ServerEvent)
		wdContext.currentContextElement().setVisibility(WDVisibility.VISIBLE);
		// Removes the rows of the previous run so the table shows only this test.
		while (!wdThis.wdGetContext().nodeConnectionList().isEmpty()) {
			wdThis.wdGetContext().nodeConnectionList().removeElement(
				(wdThis.wdGetContext().nodeConnectionList().getElementAt(0)));
		} 
		IPrivateCCMSAgentView.IAgentListNode nodes = wdThis.wdGetContext().nodeAgentList();
		int size = nodes.size();
		// Disabled agents are skipped and get no result row.
		for(int i = 0;i<size;i++){
			boolean isEnable = nodes.getAgentListElementAt(i).getIsEnabled();
			if (isEnable){
				CcmsConnector.releaseClientPool("CCMS_SETUP_POOL");
				String gwHost = nodes.getAgentListElementAt(i).getGwHost();
				String gwServ = nodes.getAgentListElementAt(i).getGwServ();
				String progId = nodes.getAgentListElementAt(i).getProgramId();
				// The host name is the program id up to its first dot; "hostA.x" gives "hostA". A
				// program id with no dot is used whole.
				int index = progId.indexOf(".");
				String host = index < 0 ? progId : progId.substring(0, index);
				// A failed connect adds its own red row, so ping runs only on success. Each
				// enabled agent therefore yields one row, either from connect or from ping.
				boolean connection = connect(gwHost, gwServ, progId, host);
				if (connection){
					ping(host);
				}
			}
		}
		//@@end
	}


	//@@begin javadoc:onactionUpdate(ServerEvent)
	/** @sap.wdEventForEvent wdEvent="sap.ServerEvent*" */
	//@@end
	public void onactionUpdate(IWDCustomEvent wdEvent )
	{
		//@@begin onactionUpdate(ServerEvent)
		wdContext.currentContextElement().setVisibility(WDVisibility.NONE);
		// Writes each row's isEnabled attribute in its text form to IS_ENABLE for that HOST, the
		// same text that onActionShowSavedHosts parses back with new Boolean.
		IPrivateCCMSAgentView.IAgentListNode nodes = wdThis.wdGetContext().nodeAgentList();
		int size = nodes.size();
		for(int i = 0; i<size ;i++){
			IWDNodeElement elem = nodes.getElementAt(i);
			String host = elem.getAttributeAsText("HostName");
			String enabled = elem.getAttributeAsText("isEnabled");
			try{
				DatabaseHandler.execute("UPDATE BC_WA_AC_PROXY SET IS_ENABLE = ? WHERE HOST = ? ", new Object[]{enabled,host});	
			}
			catch(SQLException exSQL){
	            if (Log.beError("AdminConsole/AbapSystemSetup")) {
	            	Log.error(this, "AdminConsole/AbapSystemSetup", ComponentResource.getText("db_failure"), exSQL);
	            }
				// A failed update for one host is logged and that host gets no message, but the
				// loop goes on with the rest.
				continue;
			}
			// The "updated" message is reported only when the update succeeded.
			wdThis.wdGetAPI().getComponent().getMessageManager().reportMessage(IMessageAbapsystemSetupApp.HOST__UPDATED,
					new Object[]{host},false);
		}
		//@@end
	}


	//@@begin javadoc:onActionHandleCheckBox(ServerEvent)
	/** @sap.wdEventForEvent wdEvent="sap.ServerEvent" */
	//@@end
	public void onActionHandleCheckBox(IWDCustomEvent wdEvent )
	{
		//@@begin onActionHandleCheckBox(ServerEvent)
		
		//@@end
	}


	//@@begin javadoc:onPlugfromLoginView(ServerEvent)
	/** @sap.wdEventForEvent wdEvent="sap.inbound" target="plugFromLoginView" */
	//@@end
	public void onPlugfromLoginView(IWDCustomEvent wdEvent )
	{
		//@@begin onPlugfromLoginView(ServerEvent)
		wdContext.currentContextElement().setVisibility(WDVisibility.NONE);
		// Same rule as after loading: the test, update and enable buttons are on only when the
		// controller has at least one agent.
		if(wdThis.wdGetAbapsystemSetupAppController().getAgentCount() > 0){
			wdContext.currentContextElement().setTestConnEnable(true);
			wdContext.currentContextElement().setUpdateEnable(true);
			wdContext.currentContextElement().setEnableEnabled(true);
		}
		else{
			wdContext.currentContextElement().setTestConnEnable(false);
			wdContext.currentContextElement().setUpdateEnable(false);
			wdContext.currentContextElement().setEnableEnabled(false);
		}
		// Only the plug from the login view turns the show button back on. The plug from the setup
		// view leaves it as it was.
		wdThis.wdGetContext().currentContextElement().setEnableShowButton(true);
		//@@end
	}


	//@@begin javadoc:onPlugfromSetupView(ServerEvent)
	/** @sap.wdEventForEvent wdEvent="sap.inbound" target="plugFromSetupView" */
	//@@end
	public void onPlugfromSetupView(IWDCustomEvent wdEvent )
	{
		//@@begin onPlugfromSetupView(ServerEvent)
		wdContext.currentContextElement().setVisibility(WDVisibility.NONE);
		// Refreshes the button enablement from the agent count without changing the show button.
		if(wdThis.wdGetAbapsystemSetupAppController().getAgentCount() > 0){
			wdContext.currentContextElement().setTestConnEnable(true);
			wdContext.currentContextElement().setUpdateEnable(true);
			wdContext.currentContextElement().setEnableEnabled(true);
		}
		else{
			wdContext.currentContextElement().setTestConnEnable(false);
			wdContext.currentContextElement().setUpdateEnable(false);
			wdContext.currentContextElement().setEnableEnabled(false);
		}
		//@@end
	}


	//@@begin javadoc:onActionEnableAll(ServerEvent)
	/** @sap.wdEventForEvent wdEvent="sap.ServerEvent" */
	//@@end
	public void onActionEnableAll(IWDCustomEvent wdEvent )
	{
		//@@begin onActionEnableAll(ServerEvent)
		int size = wdContext.nodeAgentList().size();
		// Changes only the view's context. Nothing reaches BC_WA_AC_PROXY until onactionUpdate
		// runs.
		for(int i=0; i<size;i++){
			IPrivateCCMSAgentView.IAgentListElement elem = wdContext.nodeAgentList().getAgentListElementAt(i);
			elem.setIsEnabled(true);
		}
		//@@end
	}


	//@@begin javadoc:onActionDisableAll(ServerEvent)
	/** @sap.wdEventForEvent wdEvent="sap.ServerEvent" */
	//@@end
	public void onActionDisableAll(IWDCustomEvent wdEvent )
	{
		//@@begin onActionDisableAll(ServerEvent)
		int size = wdContext.nodeAgentList().size();
		// Like onActionEnableAll, this only clears the flags in the context. They are saved by
		// onactionUpdate.
		for(int i=0; i<size;i++){
			IPrivateCCMSAgentView.IAgentListElement elem = wdContext.nodeAgentList().getAgentListElementAt(i);
			elem.setIsEnabled(false);
		}
		//@@end
	}


	//@@begin javadoc:onActionDelete(ServerEvent)
	/** @sap.wdEventForEvent wdEvent="sap.ServerEvent" */
	//@@end
	public void onActionDelete(IWDCustomEvent wdEvent )
	{
		//@@begin onActionDelete(ServerEvent)
		String hostName = wdContext.currentAgentListElement().getHostName();
		// Deletes by the HOST of the lead-selected agent, so every table row with that host is
		// removed.
		try{
			// The row is removed from the list only if the database delete succeeded.
			DatabaseHandler.execute("DELETE FROM BC_WA_AC_PROXY WHERE HOST = ?", new Object[]{hostName});
		}
		catch(SQLException exSQL){
            if (Log.beError("AdminConsole/AbapSystemSetup")) {
            	Log.error(this, "AdminConsole/AbapSystemSetup", ComponentResource.getText("db_failure"), exSQL);
            }
			return;
		}
		// Removes the lead-selected element, the same one whose host was deleted above.
		wdContext.nodeAgentList().removeElement(wdContext.currentAgentListElement());
		//@@end
	}


	private static final Location logger = Location.getLocation(CCMSAgentView.class);
}
