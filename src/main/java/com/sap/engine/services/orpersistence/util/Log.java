/*
 * Adapts the Logger and Trace interfaces onto the com.sap.tc.logging API. Trace and debug output
 * go to a Location derived from the given class. Error messages go to a shared ORPersistence
 * category, logged against that location. Throwables passed to debug or error are traced through
 * the location.
 */
package com.sap.engine.services.orpersistence.util;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public final class Log implements Logger, Trace {
	
	private String id = "$Id: //engine/js.orpersistence.service/NW731CORE_08_REL/src/_orpersistence/libm/core/com/sap/engine/services/orpersistence/util/Log.java#1 $";
    private String changelist = "$Change: 346151 $";
    private String time = "$DateTime: 2013/02/25 08:23:39 $";
    
    private final static Category CATEGORY = Category.getCategory(Category.SYS_ENTERPRISE_SERVICES, "ORPersistence");
    
    private final Location m_location;
   
    /**
     * Create new Logger.
     */
    public Log(Class clazz) {
    	
      // Fails fast on null so that no instance exists without a location.
      if (null == clazz) {
        throw new IllegalArgumentException("clazz must not be null.");
      }
    	
      m_location = Location.getLocation(clazz);
    }
    
    /**
     * Writes each of the three identification strings held in the fields above as its own debug
     * entry.
     */
    public void debugVersion() {
    	debug(id);
      debug(changelist);
      debug(time);
    }

    public void debug(final String debugMessage) {
    	m_location.debugT(debugMessage);
    }
    
    public void debug(final Throwable caughtThrowable) {
      // Check for null to avoid ugly NPE in Trace.
      if (null == caughtThrowable) {
        m_location.debugT("caught (null)");
      } else {
        // The message prefixes the throwable's toString with "caught", and the throwable itself is
        // passed along so that its trace is recorded.
        m_location.traceThrowableT(100, "caught " + caughtThrowable.toString(), caughtThrowable);
      }
    }
    
    public boolean isDebug() {
      return m_location.beDebug();
    }


    public void error(String logMessage, Throwable traceThrowable) {
      
      // The error text goes to the category only; a non-null throwable is traced separately at the
      // location and never in the category.
      CATEGORY.errorT(m_location, logMessage);
      
      if (traceThrowable != null) {
        m_location.traceThrowableT(500, "caught " + traceThrowable.toString(), traceThrowable);
      }
    }
    
    public void error(String logMessage) {
    	error(logMessage, null);
    }


	public void debug(String sublocation, String txt) {
		m_location.debugT(sublocation, txt);
	}


	public boolean isPath() {
		return m_location.bePath();
	}


	public void path(String sublocation, String message) {
		m_location.pathT(sublocation, message);
	}
}
