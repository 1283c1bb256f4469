/*
 * Loads import dates of a landscape from two import tables into Web Dynpro context lists,
 * formatting each date with the pattern held under the "date_format" resource text. The Conf and
 * File lists are reloaded only when the landscape differs from the one they were last loaded for.
 * The compare variants are read by buildCompareDateList, which copies the chosen source,
 * configuration or file, into CompareDateList. The clear methods empty a list, and for the two
 * compare sources also reset the stored landscape name, so the next build queries the table again.
 * If a query fails, the list keeps its old contents and the stored name is left unchanged.
 */
package com.sap.sup.admin.configreport;

import com.sap.sup.admin.configreport.util.resource.ComponentResource;
import com.sap.sup.admin.configreport.wdp.IPrivateDateCust;
import com.sap.sup.admin.configreport.wdp.IPublicDateCust;
import com.sap.sup.admin.util.database.DatabaseHandler;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateCust
{  

    /**
     * Location for logging and tracing
     */
    private static final Location logger = Location.getLocation(DateCust.class); 
    
  // implementation of wrapper class: start
  private final IPrivateDateCust wdThis; // implementation class (= typed 'this' pointer)
  private final IPublicDateCust.IContextNode wdContext;  // context access
  private final IWDController wdControllerAPI; // Controller API (use to trigger events, fire/enable navigation links)
  private final IWDComponent wdComponentAPI; // Component API (use to access Component Controller, Interface Controller and Controllers, context Attributes, Inner Event types, custom methods)
 
  static {
    final String id = "$Id$"; //NOI18N
    Location.getLocation("ID." + "com.sap.tc.webdynpro").infoT(id); //NOI18N
  }

  public DateCust(final IPrivateDateCust wdThis) {
    this.wdThis = wdThis;
    wdContext = this.wdThis.wdGetContext();
    wdControllerAPI = this.wdThis.wdGetAPI();
    wdComponentAPI = this.wdThis.wdGetAPI().getComponent();
  }

  /**
   * Called by the framework on initialization.
   */
  public void wdDoInit()
  {
  }

  /**
   * Called by the framework before the component is left.
   */
  public void wdDoExit()
  {
  }

      // landscapes the date lists were last built for
      String m_confLandscapeName;
      String m_fileLandscapeName;
      /**
       * Compare-list counterparts of the two names above; unlike those, they are reset to null by
       * clearConfCompareDateList and clearFileCompareDateList.
       */
      String m_confCompLandscapeName;
      String m_fileCompLandscapeName;


	  
      /*
      * Builds the list of configuration import dates of the given landscape,
      * newest first. Nothing is done if the list was already built for this landscape.
      */
      public void buildConfDateList(String landscapeName)
    {
    	// The null test comes first so equals is never called on a null cache. A different
    	// landscape, or a null landscapeName with a non-null cache, leads to a fresh query.
    	if(m_confLandscapeName == null || !m_confLandscapeName.equals(landscapeName))
    	{
    		try{

    			// A new formatter is built on each call from the localized pattern text, so a
    			// change to that text takes effect on the next rebuild.
    			SimpleDateFormat df = new SimpleDateFormat(ComponentResource.getText("date_format"));

    			// Rows come newest first, and FI_CREATION_DATE is read as a long of milliseconds
    			// since the epoch: the value 0 becomes the epoch start, which df then renders in
    			// its pattern.
    			ResultSet res = DatabaseHandler.query("SELECT * FROM BC_WA_CCT_FILE_IMP WHERE L_NAME = ? ORDER BY FI_CREATION_DATE DESC",new Object[]{landscapeName});

    			List DateList=new ArrayList();
    			while(res.next())
    			{
    				IPublicDateCust.IConfDateListElement dateElement = wdContext.createConfDateListElement();
    				Date d = new Date(res.getLong("FI_CREATION_DATE"));
    				dateElement.setDateString(df.format(d));
    				dateElement.setDate(d);
    				DateList.add(dateElement);
    			}
    			    					   
    			// bind replaces the node's elements with this list. A landscape with no rows binds
    			// an empty list and still counts as loaded.
    			wdContext.nodeConfDateList().bind(DateList);

    			// The name is recorded only after a successful bind, so a call that throws
    			// SQLException is retried on the next call with the same landscape.
    			m_confLandscapeName = landscapeName;
    		}
    		catch(SQLException e)
    		{
    			if (Log.beError("AdminConsole/ConfigurationChangeReporting")) 
    				Log.error(this,"AdminConsole/ConfigurationChangeReporting", 
    						ComponentResource.getText("error_populating_date_list"),e);

    		}
    	}


    }
      /**
       * Unlike buildConfDateList, this method has no cache check and queries every time.
       * buildCompareDateList does the name check before calling it.
       */
      public void buildConfCompareDateList(String landscapeName)
      {
 
      	try{
      		SimpleDateFormat df = new SimpleDateFormat(ComponentResource.getText("date_format"));
      		ResultSet res = DatabaseHandler.query("SELECT * FROM BC_WA_CCT_FILE_IMP WHERE L_NAME = ? ORDER BY FI_CREATION_DATE DESC",new Object[]{landscapeName});

      		List DateList=new ArrayList();

      		while(res.next()) {
      			IPublicDateCust.IConfCompareDateListElement dateElement = wdContext.createConfCompareDateListElement();
      			Date d = new Date(res.getLong("FI_CREATION_DATE"));
      			dateElement.setDateString(df.format(d));
      			dateElement.setDate(d);
      			DateList.add(dateElement);
      		}
      		wdContext.nodeConfCompareDateList().bind(DateList);
      		m_confCompLandscapeName = landscapeName;
      	}
      	catch(SQLException e)
      	{
      		if (Log.beError("AdminConsole/ConfigurationChangeReporting")) 
      			Log.error(this,"AdminConsole/ConfigurationChangeReporting", 
      					ComponentResource.getText("error_populating_date_list"),e);

      	} 
      }

      
      /**
       * A method to build the date list for comparison
       * @param landscape
       * @param CC true for configuration dates, false for file dates
       */
	public void buildCompareDateList(String landscape,boolean CC)
      {
		
		List dateList = new ArrayList();
		if (CC)
		{				
			// landscape must not be null once a compare list has been built, because compareTo is
			// called on it; a different name or a cleared cache triggers a rebuild.
			if (m_confCompLandscapeName == null || landscape.compareTo(m_confCompLandscapeName)!=0)
				buildConfCompareDateList(landscape);

			// Each source element is copied into a new CompareDateList element built by that
			// node's factory, so the source list stays bound unchanged.
			for (int i = 0; i < this.wdContext.nodeConfCompareDateList().size(); i++)
				{
				IPublicDateCust.IConfCompareDateListElement elem = (IPublicDateCust.IConfCompareDateListElement)wdContext.nodeConfCompareDateList().getElementAt(i);				
				IPublicDateCust.ICompareDateListElement dateElem = wdContext.createCompareDateListElement();
				dateElem.setDate(elem.getDate());
				dateElem.setDateString(elem.getDateString());				
				dateList.add(dateElem);					
				}
		}
		else
		{
			// Same cache rule as the configuration branch, keyed on m_fileCompLandscapeName.
			if (m_fileCompLandscapeName == null || landscape.compareTo(m_fileCompLandscapeName)!=0)
				buildFileCompareDateList(landscape);
			
			for (int i = 0; i < this.wdContext.nodeFileCompareDateList().size(); i++)
			{
			IPublicDateCust.IFileCompareDateListElement elem = (IPublicDateCust.IFileCompareDateListElement)wdContext.nodeFileCompareDateList().getElementAt(i);					
			IPublicDateCust.ICompareDateListElement dateElem = wdContext.createCompareDateListElement();
			dateElem.setDate(elem.getDate());
			dateElem.setDateString(elem.getDateString());				
			dateList.add(dateElem);					
			}
		}				
		// CompareDateList is rebound on every call, even when the source list came from the cache;
		// if the source build failed, it gets the stale or empty source contents.
		wdContext.nodeCompareDateList().bind(dateList);
      }
      
      /**
       * A method to clear the confCompareDateList
       */
	public void clearConfCompareDateList ()
	{
		// Removes the first element until the node is empty, which leaves no dangling indexes.
		while (!wdContext.nodeConfCompareDateList().isEmpty())
			wdContext.nodeConfCompareDateList().removeElement(wdContext.nodeConfCompareDateList().getElementAt(0));
		// Resetting the name makes the next buildCompareDateList(landscape, true) query again,
		// even for the same landscape.
		m_confCompLandscapeName = null;
	}

      public void buildFileDateList(String landscapeName)
    {
    	// Same cache rule as buildConfDateList, but for file import dates and m_fileLandscapeName.
    	if(m_fileLandscapeName == null || !m_fileLandscapeName.equals(landscapeName))
    	{
    		try{

    			SimpleDateFormat df = new SimpleDateFormat(ComponentResource.getText("date_format"));

    			// File dates come from the FVT import table, which has the same L_NAME and
    			// FI_CREATION_DATE columns as the configuration table.
    			ResultSet res = DatabaseHandler.query("SELECT * FROM BC_WA_FVT_FILE_IMP WHERE L_NAME = ? ORDER BY FI_CREATION_DATE DESC",new Object[]{landscapeName});

    			List DateList=new ArrayList();
    			while(res.next())
    			{
    				IPublicDateCust.IFileDateListElement dateElement = wdContext.createFileDateListElement();
    				Date d = new Date(res.getLong("FI_CREATION_DATE"));
    				dateElement.setDateString(df.format(d));
    				dateElement.setDate(d);
    				DateList.add(dateElement);
    			}
    			wdContext.nodeFileDateList().bind(DateList);

    			m_fileLandscapeName = landscapeName;
    		}
    		catch(SQLException e)
    		{
    			if (Log.beError("AdminConsole/ConfigurationChangeReporting")) 
    				Log.error(this,"AdminConsole/ConfigurationChangeReporting", 
    						ComponentResource.getText("error_populating_date_list"),e);

    		}
    	}


    }
            /*
      * Builds the list of file import dates of the given landscape used for
      * comparison, newest first.
      */
      public void buildFileCompareDateList(String landscapeName)
      {
    	  
      	// Like buildConfCompareDateList, this queries on every call; buildCompareDateList with CC
      	// false is the caller that applies the cache check.
      	try{
      		SimpleDateFormat df = new SimpleDateFormat(ComponentResource.getText("date_format"));
      		ResultSet res = DatabaseHandler.query("SELECT * FROM BC_WA_FVT_FILE_IMP WHERE L_NAME = ? ORDER BY FI_CREATION_DATE DESC",new Object[]{landscapeName});

      		List DateList=new ArrayList();

      		while(res.next())
      		{
      			IPublicDateCust.IFileCompareDateListElement dateElement = wdContext.createFileCompareDateListElement();
      			Date d = new Date(res.getLong("FI_CREATION_DATE"));
      			dateElement.setDateString(df.format(d));
      			dateElement.setDate(d);
      			DateList.add(dateElement);
      		}
      		wdContext.nodeFileCompareDateList().bind(DateList);

      		// The name is set only after a successful bind, so buildCompareDateList rebuilds again
      		// after a failed query.
      		m_fileCompLandscapeName = landscapeName;
      	}
      	catch(SQLException e)
      	{
      		if (Log.beError("AdminConsole/ConfigurationChangeReporting")) 
      			Log.error(this,"AdminConsole/ConfigurationChangeReporting", 
      					ComponentResource.getText("error_populating_date_list"),e);

      	} 
      }

      /**
       * Clears the fileCompareDateList
       */
      public void clearFileCompareDateList ()
  	{
  		while (!wdContext.nodeFileCompareDateList().isEmpty())
  			wdContext.nodeFileCompareDateList().removeElement(wdContext.nodeFileCompareDateList().getElementAt(0));
  		// Clearing the name forces the next file-based compare build to hit the database.
  		m_fileCompLandscapeName = null;
  	}
      
      public void clearCompareDateList ()
  	{
  		// No cached name is reset here, because buildCompareDateList rebinds CompareDateList on
  		// every call anyway.
  		while (!wdContext.nodeCompareDateList().isEmpty())
  			wdContext.nodeCompareDateList().removeElement(wdContext.nodeCompareDateList().getElementAt(0));		
  	}
      
}
