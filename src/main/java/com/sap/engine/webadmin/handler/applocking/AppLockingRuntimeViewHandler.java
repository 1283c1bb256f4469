/*
 * Builds the application locking runtime page by reading lifetime descriptions and time statistics
 * from the runtime interface held in the HTTP session under "runtime". Each array is copied into
 * display beans of the same length, and the copies are published under SESSION_DATA and
 * STATISTICS_DATA before the JSP path is returned. When fetching the interface throws, an error
 * message is set and the properties page is returned instead.
 */
package com.sap.engine.webadmin.handler.applocking;

import com.sap.engine.frame.core.locking.TimeStatisticsEntry;
import com.sap.engine.services.applocking.AppLockingRuntimeInterface;
import com.sap.engine.services.applocking.LifetimeDescription;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * View handler for application locking
 * 
 */
public class AppLockingRuntimeViewHandler extends ViewHandlerBase implements AppLockingConstants{

	public String getCurrentView(HttpServletRequest request,
			HttpServletResponse response) throws HandlerException {
		request.setAttribute("runtime.page", "/administrator/applocking/applocking.jsp");
		
		HttpSession session = request.getSession(true);
		AppLockingRuntimeInterface runtime = null;
	    try {
	    	// A failing cast of the session attribute lands in the catch below, while a missing
	    	// attribute just leaves runtime null.
	    	runtime = (AppLockingRuntimeInterface) session.getAttribute("runtime");
	    } catch (Exception e) {
	      controller.setErrorMessage("Error in getting the runtime interface of applocking service", e ,request);
	      return "/administrator/properties.jsp";
	    }
	    
	    // Collecting lifetime description data
	    LifetimeDescription[] ldEntries = runtime.getLifetimeDescriptions();
	    // A null result yields an empty array; the check below only skips the loop for null or
	    // empty arrays.
	    LifetimeDescriptionObject[] ldObjects = new LifetimeDescriptionObject[ldEntries == null ? 0 : ldEntries.length];
	    if (ldEntries != null && ldEntries.length > 0) {
	    	for(int i = 0; i < ldEntries.length; i++) {
	    		// Null entries stay null at the same index, so positions line up with the runtime
	    		// array and with the index the details action reads.
	    		if (ldEntries[i] != null) {
	    			ldObjects[i] = new LifetimeDescriptionObject(ldEntries[i].getOwner(),
		    				ldEntries[i].getUser(),
		    				ldEntries[i].getLifetime(),
		    				ldEntries[i].getCreationTime(),
		    				ldEntries[i].getLastChangeTime());
	    		}
	    	}
	    }
	    request.setAttribute(SESSION_DATA, ldObjects);
	    
	    // Collecting statistics data
	    TimeStatisticsEntry[] tsEntries = runtime.getTimeStatisticsEntries();
	    // Sized the same way as the session array, so a null statistics array gives an empty one.
	    TimeStatisticsObject[] tsObjects = new TimeStatisticsObject[tsEntries == null ? 0 : tsEntries.length];
	    if (tsEntries != null && tsEntries.length > 0) {
	    	for (int i = 0; i < tsEntries.length; i++) {
	    		if(tsEntries[i] != null) {
	    			tsObjects[i] = new TimeStatisticsObject(
		    				tsEntries[i].getDescription(),
		    				tsEntries[i].getCounts(),
		    				tsEntries[i].getCumulatedDeltas(),
		    				tsEntries[i].getMinDelta(),
		    				tsEntries[i].getMaxDelta());
	    		}
	    	}
	    }
	    request.setAttribute(STATISTICS_DATA, tsObjects);

		return "/administrator/applocking/applocking.jsp";
	}
}
