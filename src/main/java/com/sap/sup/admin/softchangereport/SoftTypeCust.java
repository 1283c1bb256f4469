/*
 * Custom controller that fills the SoftTypes context node with the software change types stored in
 * the database. buildList reads every row of the change type table and turns each into a context
 * element carrying the display value and the code. It then binds the whole list to the node at
 * once. A database error is logged and leaves the node as it was.
 */
package com.sap.sup.admin.softchangereport;

import com.sap.sup.admin.softchangereport.util.resource.ComponentResource;
import com.sap.sup.admin.softchangereport.wdp.IPrivateSoftTypeCust;
import com.sap.sup.admin.softchangereport.wdp.IPublicSoftTypeCust;
import com.sap.sup.admin.util.database.DatabaseHandler;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Web Dynpro Controller.
 */
public class SoftTypeCust {

    private final static Location logger = Location.getLocation(SoftTypeCust.class);

    private final IPrivateSoftTypeCust wdThis;
    private final IPublicSoftTypeCust.IContextNode wdContext;
    private final IWDController wdControllerAPI;
    private final IWDComponent wdComponentAPI;

    static {
      String id = "$Id$";
      Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    public SoftTypeCust(IPrivateSoftTypeCust wdThis) {
      this.wdThis = wdThis;
      this.wdContext = wdThis.wdGetContext();
      this.wdControllerAPI = wdThis.wdGetAPI();
      this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    //@@begin javadoc:wdDoInit()
    /** Hook method called to initialize controller. */
    //@@end
    public void wdDoInit(){
    	//@@begin wdDoInit()
    	//@@end
    }

    //@@begin javadoc:wdDoExit()
    /** Hook method called to clean up controller. */
    //@@end
    public void wdDoExit(){
    	//@@begin wdDoExit()
    	//@@end
    }

	public void buildList() {
	try{

		// There is no WHERE or ORDER BY, so the list holds all rows in whatever order the database
		// returns them.
		ResultSet rs = DatabaseHandler.query("SELECT * FROM BC_WA_SCR_CHGTYPE");

      List existingTypes = new ArrayList();
			int iSelected = 0;
			int counter = 0;
			while (rs.next()) {
				IPublicSoftTypeCust.ISoftTypesElement currentsoftType = wdContext.createSoftTypesElement();
				currentsoftType.setSoftType(rs.getString("SCTYPEVALUE"));        	
				currentsoftType.setSoftTypeCode(rs.getString("SCTYPECODE"));
				existingTypes.add(currentsoftType);
				counter++;
			}
      // Binding replaces the node's previous elements with this list; with no rows the node ends
      // up empty.
      wdContext.nodeSoftTypes().bind(existingTypes);
		}
		catch (SQLException ex) {
			// The error text is looked up and logged only when error logging is enabled for this
			// category.
			if (Log.beError("AdminConsole/SoftwareChangeReporting")) {
				Log.error(this, "AdminConsole/SoftwareChangeReporting", ComponentResource.getText("error_populating_softType_list"), ex);
			}
		}
		
}
    
   }
