package com.sap.sup.admin.abapsystemsetup;

import com.sap.sup.admin.abapsystemsetup.util.resource.ComponentResource;
import com.sap.sup.admin.abapsystemsetup.wdp.IMessageAbapsystemSetupApp;
import com.sap.sup.admin.abapsystemsetup.wdp.IPrivateEditSystemView;
import com.sap.sup.admin.util.database.DatabaseHandler;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Web Dynpro view for editing one ABAP system entry of BC_WA_AC_SYST, prefilled from the app
 * controller's current system.
 */
public class EditSystemView {

	private final IPrivateEditSystemView wdThis;
	private final IPrivateEditSystemView.IContextNode wdContext;
	private final IWDViewController wdControllerAPI;
	private final IWDComponent wdComponentAPI;

	static {
		String id = "$Id$";
		com.sap.tc.logging.Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	//@@begin javadoc:EditSystemView()
	/** Declared validatingView */
	//@@end
	public EditSystemView(IPrivateEditSystemView wdThis) {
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
	public static void wdDoModifyView(IPrivateEditSystemView wdThis, IPrivateEditSystemView.IContextNode wdContext, IWDView view, boolean firstTime) {
		//@@begin wdDoModifyView()
		//@@end
	}


//@@begin initialize()
	public void initialize()
	{
		IPrivateEditSystemView.IContextElement elem;
		// The existing context element is reused when there is one, so a repeated call overwrites
		// the fields instead of adding a second element.
		if (!wdContext.currentContextElement().node().isEmpty()){
			elem = wdContext.currentContextElement();
		}
		else{
			elem = wdContext.createContextElement();
			wdContext.addElement(elem);
		}
		// This reads the app controller's lead selection, so a system must be selected before this
		// view is opened.
		elem.setHostName(wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().getHostName());
		elem.setSystemNumber(wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().getSystemNumber());
		elem.setSystemLocal(wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().getSystemDefault());
		elem.setClientNumber(wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().getClientNumber());
	}
//@@end

	//@@begin javadoc:onPlugfromSystemSetupView(ServerEvent)
	/** @sap.wdEventForEvent wdEvent="sap.inbound" source="plugFromPopup" target="plugFromSystemSetupView" */
	//@@end
	public void onPlugfromSystemSetupView(IWDCustomEvent wdEvent )
	{
		//@@begin onPlugfromSystemSetupView(ServerEvent)
		initialize();
		//@@end
	}


	//@@begin javadoc:onActionBack(ServerEvent)
	/** @sap.wdEventForEvent wdEvent="sap.ServerEvent" */
	//@@end
	public void onActionBack(IWDCustomEvent wdEvent )
	{
		//@@begin onActionBack(ServerEvent)
		wdThis.wdFirePlugToSetupView();		
		//@@end
	}


	//@@begin javadoc:onActionsave(ServerEvent)
	/** @sap.wdEventForEvent wdEvent="sap.ServerEvent" */
	//@@end
	public void onActionsave(IWDCustomEvent wdEvent )
	{
		//@@begin onActionsave(ServerEvent)
		String hostName = wdContext.currentContextElement().getHostName();
		String systemNumber = wdContext.currentContextElement().getSystemNumber();
		String systDefault = wdContext.currentContextElement().getSystemLocal();
		String clientNumber = wdContext.currentContextElement().getClientNumber();
		// Only one system may be local. Switching on the local flag is refused when the edited
		// system was not already local and another one is. new Boolean gives true only for "true",
		// ignoring case.
		if(!(new Boolean (wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().getSystemDefault()).booleanValue()) && 
				wdThis.wdGetAbapsystemSetupAppController().alreadyHasLocalSyst() && (new Boolean(systDefault)).booleanValue()){
				ComponentResource.reportMessage(IMessageAbapsystemSetupApp.DEFAULT__ALREADY__EXISTS, null);		
		}
		else{
			try{
				// HOST is the key. An existing row is updated and a missing one is inserted, so
				// saving twice never creates duplicates. A database error is logged and reported to
				// the user, and no saved message is shown.
				ResultSet rs = DatabaseHandler.query("SELECT * FROM BC_WA_AC_SYST WHERE HOST = ?", new Object[]{hostName});
				if(rs.next()){
					DatabaseHandler.execute("UPDATE BC_WA_AC_SYST SET SYSTEM_NUMBER = ? , SYST_LOCAL= ? , CLIENT_NUMBER = ? WHERE HOST = ?", new Object[]{systemNumber, systDefault, clientNumber, hostName});
				}
				else{
					DatabaseHandler.execute("INSERT INTO BC_WA_AC_SYST(HOST,SYSTEM_NUMBER,SYST_LOCAL,CLIENT_NUMBER) VALUES (?,?,?,?)", 
							new Object[]{hostName,systemNumber,systDefault,clientNumber});
				}
				ComponentResource.reportMessage(IMessageAbapsystemSetupApp.SYSTEM__SAVED, new Object[]{hostName});
			}
			catch(SQLException exSQL){
	            if (Log.beError("AdminConsole/AbapSystemSetup")) {
	            	Log.error(this, "AdminConsole/AbapSystemSetup", ComponentResource.getText("db_failure"), exSQL);
	            }
	            wdComponentAPI.getMessageManager().reportException(ComponentResource.getText("db_failure"), false);
			}
		}
		//@@end
	}


	private static final Location logger = Location.getLocation(EditSystemView.class);
}
