/*
 * Loads solution and landscape names from the database into this controller's context so views can
 * show them as lists. buildSolutionList reads every row of BC_WA_CCT_SOLUTION into the
 * SolutionList node and lead-selects the first one. buildLandscapeList takes one solution name and
 * binds that solution's distinct landscape names to the LandscapeList node. Each successful call
 * replaces the node's whole content with a newly bound list, so calling it again after a change
 * shows the new state.
 */
package com.sap.sup.admin.management;

import com.sap.sup.admin.management.util.resource.ComponentResource;
import com.sap.sup.admin.management.wdp.IPrivateLandscapeCust;
import com.sap.sup.admin.management.wdp.IPublicLandscapeCust;
import com.sap.sup.admin.util.database.DatabaseHandler;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LandscapeCust {
	private static final Location logger = Location
			.getLocation(LandscapeCust.class);
	static {
		// Trace point for the component version id
		final String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	/**
	 * These handles are taken once from wdThis in the constructor and kept for the controller's
	 * lifetime.
	 */
	private final IPrivateLandscapeCust wdThis;
	private final IPublicLandscapeCust.IContextNode wdContext;
	private final IWDController wdControllerAPI;
	private final IWDComponent wdComponentAPI;

	public LandscapeCust(IPrivateLandscapeCust wdThis) {
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	public void wdDoInit() {

	}

	public void wdDoExit() {

	}

	/**
	 * Binds the distinct landscape names of one solution; an unknown name binds an empty list. On
	 * SQLException the list is emptied and the error is logged.
	 */
	public void buildLandscapeList(String solutionName) {
		try {
			// DISTINCT makes a landscape that appears in several rows of the solution show only
			// once.
			ResultSet rs = DatabaseHandler.query(
					"SELECT DISTINCT L_NAME " + "FROM BC_WA_CCT_LNDSCP " + "WHERE S_NAME = ?", new Object[] {
						solutionName});

			List landscapes = new ArrayList();

			while (rs.next()) {
				IPublicLandscapeCust.ILandscapeListElement landscape = wdContext
						.createLandscapeListElement();
				landscape.setLandscape(rs.getString("L_NAME"));
				landscapes.add(landscape);
			}

			wdContext.nodeLandscapeList().bind(landscapes);

		} catch (SQLException ex) {
			// Binding an empty list clears the landscapes of any previously shown solution.
			wdContext.nodeLandscapeList().bind(new ArrayList());
			if (Log.beError("AdminConsole/WebAdministratorManagement"))
				Log.error(this,
						"AdminConsole/WebAdministratorManagement",
						ComponentResource.getText("error_populating_landscape_list"),
						ex);
		}
	}

	public void buildSolutionList() {

		try {
			ResultSet rs = DatabaseHandler
					.query("SELECT * " + "FROM BC_WA_CCT_SOLUTION");

			List solutions = new ArrayList();
			// iSelected stays 0 and counter counts the rows, so the first solution becomes the
			// lead selection. With no rows no lead selection is set, because index 0 would not
			// exist.
			int iSelected = 0;
			int counter = 0;

			while (rs.next()) {
				IPublicLandscapeCust.ISolutionListElement solution = wdContext
						.createSolutionListElement();
				solution.setSolution(rs.getString("S_NAME"));
				solutions.add(solution);
				counter++;
			}

			wdContext.nodeSolutionList().bind(solutions);

			if (counter > 0) {
				wdContext.nodeSolutionList().setLeadSelection(iSelected);
			}

		} catch (SQLException ex) {
			// Unlike buildLandscapeList, this branch does not rebind the node, so it keeps
			// whatever it held before the query failed.
			if (Log.beError("AdminConsole/WebAdministratorManagement"))
				Log.error(this,
						"AdminConsole/WebAdministratorManagement",
						ComponentResource.getText("error_populating_landscape_list"),
						ex);
		}
	}
}
