/*
 * View controller whose default inbound plug prepares and builds the software change tree. It
 * writes the solution, landscape and a header text into the tree custom controller's context and
 * looks up the newest file import time. It then asks that controller to build the tree for the
 * pair. The import time falls back to the current time when the import table is empty or the query
 * fails.
 */
package com.sap.sup.admin.softchangereport;

import com.sap.sup.admin.softchangereport.util.resource.ComponentResource;
import com.sap.sup.admin.softchangereport.wdp.IPrivateScrTreeCompInterfaceView;
import com.sap.sup.admin.util.database.DatabaseHandler;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Web Dynpro ViewController.
 */
public class ScrTreeCompInterfaceView {

    private final static Location logger = Location.getLocation(ScrTreeCompInterfaceView.class);

    private final IPrivateScrTreeCompInterfaceView wdThis;
    private final IWDViewController wdControllerAPI;
    private final IWDComponent wdComponentAPI;

    static {
      String id = "$Id$";
      Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    public ScrTreeCompInterfaceView(IPrivateScrTreeCompInterfaceView wdThis) {
      this.wdThis = wdThis;
      this.wdControllerAPI = wdThis.wdGetAPI();
      this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    // Default inbound plug: builds the tree for the given solution and landscape.
    public void onPlugDefault(IWDCustomEvent wdEvent, String solution_name, String landscape_name){
    wdThis.wdGetTreeCustController().wdGetContext().currentContextElement().setSolution(solution_name);
				wdThis.wdGetTreeCustController().wdGetContext().currentContextElement().setLandscape(landscape_name);
				// The header text takes the landscape as its first argument and the solution as
				// its second.
				wdThis.wdGetTreeCustController().wdGetContext().currentContextElement().setVersionHeader(ComponentResource.getText("inputtrayheader", new Object[]{landscape_name, solution_name}));
				Date importDate = new Date(System.currentTimeMillis());
				try {
					// Rows are sorted newest first, so only the first row is read, and
					// FI_CREATION_DATE is read as milliseconds.
					ResultSet rs = DatabaseHandler.query("SELECT FI_CREATION_DATE FROM BC_WA_SCR_FILE_IMP ORDER BY FI_CREATION_DATE DESC");
					if (rs.next()) {
						importDate = new Date(rs.getLong("FI_CREATION_DATE"));
					}
					wdThis.wdGetTreeCustController().wdGetContext().currentContextElement().setLastImportDate(importDate);
				}
				catch (SQLException e) {
					// On failure the context's last import date is left unchanged, yet the tree
					// below is still built with the current time.
					Log.warning(this, "AdminConsole/SoftwareChangeReporting", "Cannot retrieve the date from the file import tasble!", e);
				}
				wdThis.wdGetTreeCustController().buildTree(solution_name, landscape_name, importDate, true);
    }

}
