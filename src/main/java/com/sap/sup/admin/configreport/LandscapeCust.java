package com.sap.sup.admin.configreport;

import com.sap.sup.admin.configreport.util.resource.ComponentResource;
import com.sap.sup.admin.configreport.wdp.IPrivateLandscapeCust;
import com.sap.sup.admin.configreport.wdp.IPublicLandscapeCust;
import com.sap.sup.admin.util.database.DatabaseHandler;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LandscapeCust
{
  /**
   * The class object is cached in landscapeCustClass, so the logger location is resolved once,
   * during class initialization.
   */
  private static final Location logger =
                                        Location.getLocation((LandscapeCust.landscapeCustClass == null) ? (landscapeCustClass = loadClass("com.sap.sup.admin.configreport.LandscapeCust")) : LandscapeCust.landscapeCustClass);
  private final IPrivateLandscapeCust wdThis;
  private final IPublicLandscapeCust.IContextNode wdContext;
  private final IWDController wdControllerAPI;
  private final IWDComponent wdComponentAPI;

  /**
   * Holds the last solution loaded into the CC list. It is null until the first load.
   */
  String m_solution;

  /**
   * Holds the last solution loaded into the FV list. It is null until the first load.
   */
  private String m_fvSolution;
  
  static Class landscapeCustClass;
  
  static
  {
    final String id = "$Id$";
    
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }
  
  /**
  * Instantiates a IPrivateLandscapeCust controller. This constructor is called by the
  * framework.
  *
  */
  public LandscapeCust(IPrivateLandscapeCust wdThis)
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  
  public void wdDoInit()
  {
  // called whenever a controller is instantiated;
  }
  
  public void wdDoExit()
  {
  // called shortly before a controller is discarded
  }
  
  /**
  * Get all landscapes for a solution
  */
  public void buildCCLandscapeList(String solutionName)
  {
    // The list is reloaded only if the CC node is empty, nothing has been loaded yet, or a
    // different solution is requested. Otherwise the bound list is reused.
    if (wdContext.nodeCCLandscapeList().isEmpty() || m_solution == null || !m_solution.equals(solutionName))
    {
      try
      {
        // DISTINCT keeps each landscape name once, even when the table holds several rows for it.
        ResultSet rs = DatabaseHandler.query(
                "SELECT DISTINCT L_NAME FROM BC_WA_CCT_LNDSCP WHERE S_NAME = ?",
                new Object[]{solutionName});
        // create list of landscapes and bind node with that list
        List landscapes = new ArrayList();
        
        while(rs.next())
        {
          IPublicLandscapeCust.ICCLandscapeListElement landscape = wdContext.createCCLandscapeListElement();
          landscape.setLandscape(rs.getString("L_NAME"));
          landscapes.add(landscape);
        }
        
        wdContext.nodeCCLandscapeList().bind(landscapes);
      }
      catch (SQLException ex)
      {
        wdContext.nodeCCLandscapeList().bind(new ArrayList());
        if (Log.beError("AdminConsole/ConfigurationChangeReporting"))
          Log.error(this, "AdminConsole/ConfigurationChangeReporting", ComponentResource.getText("error_populating_landscape_list"), ex);
      }
      
      // The solution is recorded even after an SQLException. Another call for the same solution
      // then reloads only if the node is still empty.
      m_solution = solutionName;
    }
  }
  
  /**
  * Get all landscapes for a solution
  */
  public void buildFVLandscapeList(String solutionName)
  {
    // The FV list keeps its own solution, so it is reloaded if the FV node is empty, nothing has
    // been loaded yet, or a different solution is requested.
    if (wdContext.nodeFVLandscapeList().isEmpty() || m_fvSolution == null || !m_fvSolution.equals(solutionName))
    {
      try
      {
        ResultSet rs = DatabaseHandler.query(
                "SELECT DISTINCT L_NAME FROM BC_WA_CCT_LNDSCP WHERE S_NAME = ?",
                new Object[]{solutionName});
        // create list of landscapes and bind node with that list
        List landscapes = new ArrayList();
        
        while(rs.next())
        {
          IPublicLandscapeCust.IFVLandscapeListElement landscape = wdContext.createFVLandscapeListElement();
          landscape.setLandscape(rs.getString("L_NAME"));
          landscapes.add(landscape);
        }
        
        wdContext.nodeFVLandscapeList().bind(landscapes);
      }
      catch (SQLException ex)
      {
        wdContext.nodeFVLandscapeList().bind(new ArrayList());
        if (Log.beError("AdminConsole/ConfigurationChangeReporting"))
          Log.error(this, "AdminConsole/ConfigurationChangeReporting", ComponentResource.getText("error_populating_landscape_list"), ex);
      }
      
      // The solution is recorded even when the query failed, just as in the CC list.
      m_fvSolution = solutionName;
    }
  }
  
  /**
  * Copy the CC or FV landscape list into the compare landscape list
  */
  public void buildCompareLandscapeList(boolean CC)
  {
    // New compare elements receive copies of the landscape names only. The compare node is fully
    // replaced, and an empty source list leaves it empty.
    List landscapes = new ArrayList();
    
    if (CC)
    {
      for (int i = 0; i < wdContext.nodeCCLandscapeList().size(); i++)
      {
        IPublicLandscapeCust.ICCLandscapeListElement elem = (IPublicLandscapeCust.ICCLandscapeListElement) wdContext.nodeCCLandscapeList().getElementAt(i);
        IPublicLandscapeCust.ICompareLandscapeListElement landscape = wdContext.createCompareLandscapeListElement();
        landscape.setLandscape(elem.getLandscape());
        landscapes.add(landscape);
      }
    }
    else
    {
      for (int i = 0; i < wdContext.nodeFVLandscapeList().size(); i++)
      {
        IPublicLandscapeCust.IFVLandscapeListElement elem = (IPublicLandscapeCust.IFVLandscapeListElement) wdContext.nodeFVLandscapeList().getElementAt(i);
        IPublicLandscapeCust.ICompareLandscapeListElement landscape = wdContext.createCompareLandscapeListElement();
        landscape.setLandscape(elem.getLandscape());
        landscapes.add(landscape);
      }
    }
    
    // Binding replaces any earlier compare list in a single step.
    wdContext.nodeCompareLandscapeList().bind(landscapes);
  }
  
  /**
  * logger setting. Do not alter this!
  * 
  * @param className name of the class to load
  * @return the loaded class
  */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
