/*
 * Web Dynpro component controller that starts the log manager. On init it reads six request
 * parameters and, when all are present, records them in the CurrentSolutions context node and
 * picks which view the LogManagerStart window shows first. Its fire methods turn calls from views
 * into component events through wdThis. Private helpers look up a solution, then a landscape
 * inside it, then a product inside that landscape, and keep each result in a field; each step
 * reads the field the previous step set, so they must run in that order.
 */
package com.sap.sup.admin.logmanager;

import com.sap.sup.admin.landscape.api.AbstractSolutionLandscapeFactory;
import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.sup.admin.landscape.factory.SolutionLandscapeFactory;
import com.sap.sup.admin.logmanager.wdp.IPrivateLogManagerStart;
import com.sap.sup.admin.logmanager.wdp.IPublicLogManagerStart;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.repository.IWDViewUsageInfo;
import com.sap.tc.webdynpro.progmodel.repository.IWDWindowInfo;
import com.sap.tc.webdynpro.services.task.TaskBinder;

import java.util.Collection;
import java.util.Iterator;

public class LogManagerStart 
{
	private static final Location logger = Location.getLocation(
		classForName("com.sap.sup.admin.logmanager.LogManagerStart"));


	private final IPrivateLogManagerStart wdThis;			// owner of this controller
	/**
	 * Indicates the global, shared data of this controller.
	 */
	private final IPublicLogManagerStart.IContextNode wdContext;
	/**
	 * The controller API.
	 */
	private final IWDComponent wdControllerAPI;
	/**
	 * The component API.
	 */
	private final IWDComponent wdComponentAPI;
	
	/**
	 * Set by setSolution; setLandscape reads its system landscapes, so this field must be filled
	 * first.
	 */
	private ISolution _gcs = null;
	
	private String solutionURL = " ";
	private ISystemLandscape 			_gcl;
	private IProduct              	    _gcp;
	/**
	 * Overwritten by each of setSolution, setLandscape and setProduct, so it reflects only the
	 * most recent lookup, not the whole chain.
	 */
	private boolean _isEmpty = false;

	/**
	 * Runs once when the class is loaded and writes the id string at info level to the shared
	 * webdynpro location.
	 */
	static
	{
  		final String id =
    		"$Id$";

		Location.getLocation("ID.com.sap.tc.webdynpro").infoT( id );
	}

	public LogManagerStart(final IPrivateLogManagerStart wdThis)
	{
		this.wdThis = wdThis;
 		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}


	public void wdDoInit()
	{
		// request parameters of the current task
		String solution = TaskBinder.getCurrentTask().getWebContextAdapter().getRequestParameter("solution_name");
		String landscape = TaskBinder.getCurrentTask().getWebContextAdapter().getRequestParameter("landscape_name");
		String product = TaskBinder.getCurrentTask().getWebContextAdapter().getRequestParameter("product_name");
		String sid = TaskBinder.getCurrentTask().getWebContextAdapter().getRequestParameter("product_sid");
		String instnr = TaskBinder.getCurrentTask().getWebContextAdapter().getRequestParameter("product_installnr");
		String j2eeversion = TaskBinder.getCurrentTask().getWebContextAdapter().getRequestParameter("j2eeversion");
		// All six values must be non-null; if any is missing, no element is added and the window
		// keeps its configured default view.
		if (solution != null && landscape != null && product != null &&
			sid != null && instnr != null && j2eeversion != null)
		{
			IPublicLogManagerStart.ICurrentSolutionsNode snode;
			IPublicLogManagerStart.ICurrentSolutionsElement selem;
		
			snode = wdContext.nodeCurrentSolutions();
			selem = snode.createCurrentSolutionsElement();
		
			selem.setCurrentSolutionName(solution);
			selem.setCurrentLandscapeName(landscape);
			selem.setCurrentProductName(product);
			selem.setCurrentSid(sid);
			selem.setCurrentInstnr(instnr);
			selem.setCurrentj2eeVersion(j2eeversion);
 			
			// A new element is appended on every init that has all the parameters; existing
			// elements are not cleared.
			snode.addElement(selem);
			
			// 6.20 engines start with the log overview, all others with the NW configuration view
			IWDWindowInfo window01i = this.wdComponentAPI.getComponentInfo().findInWindows("LogManagerStart");
			// For example "6.20" or "6.20.1" matches and selects the overview, while "6.40" falls
			// to the else branch.
			if (j2eeversion.startsWith("6.20")) {
				IWDViewUsageInfo vusageinfo = window01i.getViewUsageByID("IDlogoverview");
				window01i.setDefaultRootViewUsage(vusageinfo);
			}
			else {
				IWDViewUsageInfo vusageinfo = window01i.getViewUsageByID("IDlogConfigurationNW");
				window01i.setDefaultRootViewUsage(vusageinfo);
			}
		}
	}
	public void wdDoExit()
	{
	}


	public void wdDoPostProcessing(boolean isCurrentRoot)
	{
	}


	public void wdDoBeforeNavigation(boolean isCurrentRoot)
	{
	}

	/**
	 * Each fire method only forwards to a wdFireEvent method of wdThis, and the event names differ
	 * from the method names; for example, fireDirectoryListEvent fires DirectoryListBackEvent.
	 */
	public void fireFileSelectedEvent()
	{
		this.wdThis.wdFireEventFileSelectedEvent();
	}
	
	public void fireCancelSelection()
	{
		this.wdThis.wdFireEventCancelSelectionEvent();
	}

	public void fireFileContentBackEvent()
	{
		this.wdThis.wdFireEventFileContentBackEvent();
	}
	
	public void fireDirectoryListEvent()
	{
		this.wdThis.wdFireEventDirectoryListBackEvent();
	}

	public void firePatternListEvent()
		{
			this.wdThis.wdFireEventPatternListBackEvent();
		}
	
	public void test()
	{
		
	}
	
	private void setSolution(String solution) {

		try
		{
			
			AbstractSolutionLandscapeFactory factory = SolutionLandscapeFactory.newInstance(SolutionLandscapeFactory.DEFAULT_IMPL);
			// populate the solution list from the factory
			Collection solutions = factory.getAllSolutions();			// get tree of Solutions
			
			// If the default implementation returns no solutions, the dummy implementation is
			// tried; an empty or null dummy list is logged and ends the method without touching
			// _gcs or _isEmpty.
			if (solutions.size() == 0) {
				factory = SolutionLandscapeFactory.newInstance(SolutionLandscapeFactory.DUMMY_IMPL);
				solutions = factory.getAllSolutions();
				if (solutions == null || solutions.size() == 0) {
					logger.errorT("dummy Solution Landscape is empty, error!");
					return;
				}
			}
			
			Iterator solutionIterator = solutions.iterator();
			while (solutionIterator.hasNext())
			{
				ISolution currentSolution = (ISolution)solutionIterator.next();
				String currentName = currentSolution.getName();
				// Every matching name reassigns _gcs, so with duplicate names the last match wins;
				// with no match _gcs keeps its earlier value.
				if (currentName.equals(solution)) {
					_gcs = factory.getSolution(solution);
				}
			}
			
			if (_gcs == null || _gcs.getName() == null) {
				_isEmpty = true;
			} else {
				_isEmpty = false;
			}
			
	
		}
		catch (Exception e)
		{
			// Any exception from the factory or the loop is logged and swallowed, leaving _isEmpty
			// as it was.
			Log.errorT(this,"populateSolution" + e);
		}
	}

	private void setLandscape(String landscape) {
		try
		{
			// Needs _gcs from setSolution; if it is null, the resulting NullPointerException is
			// caught and logged.
			Collection landscapes = _gcs.getSystemLandscapes();
			Iterator landscapeIterator = landscapes.iterator();
			while (landscapeIterator.hasNext())
			{
				ISystemLandscape currentLandscape = (ISystemLandscape)landscapeIterator.next();
				String currentName = currentLandscape.getName();
				if (currentName.equals(landscape)) {
					_gcl = currentLandscape;
				}
			}
		}
		catch (Exception e)
		{
			Log.errorT(this,"setLandscapes failed: setting the global landscape name" + e);
		}
		finally 
		{
			// The finally block sets _isEmpty even after an exception, based on whatever _gcl
			// currently holds.
			if (_gcl == null || _gcl.getName() == null) {
				_isEmpty = true;
			} else {
				_isEmpty = false;
			}

		}
	}
	
	private void setProduct(String productname, String installation, String sid) {
		
		try {
			Collection products = null;
			products = _gcl.getProducts();
			Iterator productIterator = products.iterator();
			while (productIterator.hasNext())
			{
				IProduct currentProduct = (IProduct)productIterator.next();
				String currentName = currentProduct.getName();
				// A product matches only when its name, installation number and SID are all equal;
				// a match on the name alone is not enough.
				if ((currentName.equals(productname))&&
					(currentProduct.getInstnr().equals(installation))&&
					(currentProduct.getSid().equals(sid)))
						{
							_gcp = currentProduct;
						}
			}

   		}
		catch (Exception e)
		{
			Log.errorT(this,"populateProducts: setting the global product name" + e);
		}
		finally  
   		{
			// Empty when no product was found or when any of its three key fields is null.
			if (_gcp == null || _gcp.getName() == null || _gcp.getInstnr() == null || _gcp.getSid() == null) {
				_isEmpty = true;
			} else {
				_isEmpty = false;
			}
  		}

	}

	/** auxiliary method to support static class member */
	static Class classForName(final String className) {
		// Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
		// method can be called from static field initializers.
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
