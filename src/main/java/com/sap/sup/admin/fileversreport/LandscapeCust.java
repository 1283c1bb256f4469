/*
 * Loads solutions and landscapes from database tables into this controller's context lists, keeps
 * track of which solution is the default, and hands deletes to SystemLandscapeHelper.
 * buildSolutionList fills the solution list and puts the lead selection on the row flagged as
 * default. buildLandscapeList first makes the given solution the default through
 * updateDefaultSolution, then fills three landscape lists with the same names. Every method
 * catches its own database or delete exception and only logs it, so callers get no signal of
 * failure.
 */
package com.sap.sup.admin.fileversreport;

import com.sap.sup.admin.fileversreport.util.resource.ComponentResource;
import com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeCust;
import com.sap.sup.admin.fileversreport.wdp.IPublicLandscapeCust;
import com.sap.sup.admin.landscape.exception.DeleteLandscapeException;
import com.sap.sup.admin.landscape.exception.DeleteSolutionException;
import com.sap.sup.admin.landscape.tool.SystemLandscapeHelper;
import com.sap.sup.admin.util.database.DatabaseHandler;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/*
 * The custom controller providing the solution and landscape lists
 * 
 */
public class LandscapeCust  
{
	final private IPrivateLandscapeCust wdThis;
	final private IPublicLandscapeCust.IContextNode wdContext;
	final private IWDController wdControllerAPI;
	final private IWDComponent wdComponentAPI;
    private static final Location logger$$ = Location.getLocation(LandscapeCust.class);
	static 
	{
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}
	public LandscapeCust(IPrivateLandscapeCust wdThis)
	{
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}
	
	
	/**
	 * Called when controller is instantiated
	 * 
	 */
	
	public void wdDoInit()
	{
		//@@begin wdDoInit()
		//@@end
	}
	
	
	/**
	 * Called before controller is destroyed
	 * 
	 */
	
	public void wdDoExit()
	{
		//@@begin wdDoExit()
		//@@end
	}
	

	/**
	 * Builds the landscape list based on the selected solution
	 */
	public void buildLandscapeList(String solutionName)
	{		
		try
		{
			// updateDefaultSolution catches its own SQL errors, so a failed update does not stop
			// the landscape query below.
			this.updateDefaultSolution(solutionName);
			Object[] bindVars = {solutionName};
			
			ResultSet rs = DatabaseHandler.query("SELECT DISTINCT L_NAME FROM BC_WA_CCT_LNDSCP WHERE S_NAME = ?",bindVars);
			// Each of the three nodes needs elements created for that node, so every row makes one
			// element per list, all holding the same L_NAME.
			List landscapes = new ArrayList();
			List landscapes1 = new ArrayList();
			List landscapes2 = new ArrayList();
			while (rs.next())
			{
				//populate the landscape context node with data from the output recordset
				IPublicLandscapeCust.ILandscapeListElement landscape = wdContext.createLandscapeListElement();
				IPublicLandscapeCust.ILandscapeList1Element landscape1 = wdContext.createLandscapeList1Element();
				IPublicLandscapeCust.ILandscapeList2Element landscape2 = wdContext.createLandscapeList2Element();
				landscape.setLandscape(rs.getString("L_NAME"));
				landscape1.setLandscape(rs.getString("L_NAME"));
				landscape2.setLandscape(rs.getString("L_NAME"));
				landscapes.add(landscape);
				landscapes1.add(landscape1);
				landscapes2.add(landscape2);
			}
			
			wdContext.nodeLandscapeList().bind(landscapes);
			wdContext.nodeLandscapeList1().bind(landscapes1);
			wdContext.nodeLandscapeList2().bind(landscapes2);
		}
		catch (SQLException ex)
		{	
			// Binding empty lists on failure replaces the contents of all three nodes, so
			// landscapes bound earlier for another solution do not stay visible.
			wdContext.nodeLandscapeList().bind(new ArrayList());
			wdContext.nodeLandscapeList1().bind(new ArrayList());
			wdContext.nodeLandscapeList2().bind(new ArrayList());
			if (Log.beError("AdminConsole/FileVersionReporting"))
			{
				Log.error(this, "AdminConsole/FileVersionReporting", ComponentResource.getText("error_populating_landscape_list"), ex);
			}
		}
		
	}
	
	/**
	 * Builds the solution list
	 */
	public void buildSolutionList()
	{		
		try 
		{
			ResultSet rs = DatabaseHandler.query("SELECT * FROM BC_WA_CCT_SOLUTION");
			List solutions = new ArrayList();
			// iSelected stays 0 when no row is flagged, so the first solution leads. If several
			// rows are flagged, the last one wins: flags on rows 1 and 3 give lead selection 3,
			// counting from 0.
			int iSelected = 0;
			int counter = 0;
			while (rs.next())
			{
				IPublicLandscapeCust.ISolutionListElement solution = wdContext.createSolutionListElement();
				solution.setSolution(rs.getString("S_NAME"));
				
				//get the default solution
				if (Boolean.valueOf(rs.getString("S_DEFAULT"))) {
					iSelected = counter;
				}
				solutions.add(solution);
				counter++;
			}
			wdContext.nodeSolutionList().bind(solutions);
			// The lead selection is set only when at least one row was read, because an empty node
			// has no index to select.
			if (counter > 0)
			{
				// set the lead selection 
				wdContext.nodeSolutionList().setLeadSelection(iSelected);
			}
		}
		catch (SQLException ex)
		{		
			// The solution node is not rebound in this branch, so it keeps whatever it held
			// before.
			if (Log.beError("AdminConsole/FileVersionReporting"))
			{
				Log.error(this, "AdminConsole/FileVersionReporting", ComponentResource.getText("error_populating_landscape_list"), ex);
			}
		}
		
	}
		
	/**
	 * Updates the default solution
	 */
	public void updateDefaultSolution(String solutionName)
	{		
		try 
		{
			// Clearing every flag first leaves only rows named solutionName marked 'true'. A name
			// with no row leaves none flagged, and buildSolutionList then falls back to index 0.
			DatabaseHandler.execute("UPDATE BC_WA_CCT_SOLUTION SET S_DEFAULT = 'false'");
			Object[] bindVars = {solutionName};
			DatabaseHandler.execute("UPDATE BC_WA_CCT_SOLUTION SET S_DEFAULT = 'true' WHERE S_NAME = ? ",bindVars);
		}
		catch (SQLException ex) 
		{
			if (Log.beError("AdminConsole/FileVersionReporting"))
			{
				Log.error(this, "AdminConsole/FileVersionReporting", ComponentResource.getText("error_updating_default_solution"), ex);
			}
		}
		
	}
	
	/**
	 * Deletes the given landscape of a solution.
	 *
	 */
	public void deleteLandscape(String solutionName, String landscapeName)
	{
		try 
		{
			SystemLandscapeHelper.deleteLandscape(solutionName, landscapeName);
		}
		catch (DeleteLandscapeException ex) 
		{
			if (Log.beError("AdminConsole/FileVersionReporting"))
			{
				// The resource text is formatted with the landscape name as argument 0. The
				// failure is only logged, so the caller cannot tell whether the landscape was
				// deleted.
				Log.error(this, "AdminConsole/FileVersionReporting", MessageFormat.format(ComponentResource.getText("error_deleting_landscape"), landscapeName), ex);
			}
		}	
	}
	
	/**
	 * Deletes a solution.
	 *
	 */
	public void deleteSolution(String solutionName)
	{
		try 
		{
			SystemLandscapeHelper.deleteSolution(solutionName);
		}
		catch (DeleteSolutionException ex) 
		{
			if (Log.beError("AdminConsole/FileVersionReporting"))
			{
				// As with landscapes, the solution name fills argument 0 of the message, and the
				// exception ends here.
				Log.error(this, "AdminConsole/FileVersionReporting", MessageFormat.format(ComponentResource.getText("error_deleting_solution"), solutionName), ex);
			}
		}
	}
	
}
