/*
 * Wraps a trace location so callers can check which severities are enabled and write trace
 * records. The methods ending in T, plus traceThrowable and traceCatching, pass their input
 * straight to the location. traceInfo, traceWarning, traceError and tracePath instead treat the
 * text as a message key: they format it through a resource accessor built on the same location,
 * then write the result. Every write method does nothing when the location is null.
 */
package com.sap.engine.lib.config.impl.logging;

import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

public class LogHelper 
{

	/**
	 * Package-private so that ConfigLibLogger can read it when it builds its own resource
	 * accessor.
	 */
	Location location = null;
	/**
	 * Built from the same location in the constructor; only the key-formatting methods use it.
	 */
	private ResourceAccessor resourceAccessor = null;
   
	public LogHelper(Location loc) {
		this.location = loc;		    
		this.resourceAccessor = new ConfigLibResourceAccessor(loc);	
	}	
	
	/**
	 * Callers check this before building a costly message string, as VMParamsResolver does before
	 * calling tracePathT.
	 */
	public boolean toTracePath() {
		return location.bePath();
	}
	
	public boolean toTraceInfo() {
		return location.beInfo();
	}
		
	public boolean toTraceError() {
		return location.beError();
	}
		
	public boolean toTraceWarning() {
		return location.beWarning();
	}	 	
	
	public void traceErrorT(String msg) {
		if (location != null) {
			location.errorT(msg);
		}
	}
	
	public void traceWarning(String msg) {
		if (location != null) {
			LocalizableTextFormatter formater = new LocalizableTextFormatter(resourceAccessor, msg);
			location.warningT(formater.toString());			
		}
	}		   

	public void traceError(String msg) {
		if (location != null) {
			LocalizableTextFormatter formater = new LocalizableTextFormatter(resourceAccessor, msg);
			location.errorT(formater.toString());			
		}
	}

	/**
	 * The args array goes to the formatter together with the key, so the values can be inserted
	 * into the bundle text.
	 */
	public void traceError(String msg, Object[] args) {
		if (location != null) {
			LocalizableTextFormatter formater = new LocalizableTextFormatter(resourceAccessor, msg, args);
			location.errorT(formater.toString());			
		}		
	}
	
	public void traceInfoT(String msg) {
		if (location != null) {
			location.infoT(msg);
		}
	}
	
	public void traceInfo(String msg) {
		if (location != null) {
			LocalizableTextFormatter formater = new LocalizableTextFormatter(resourceAccessor, msg);
			location.infoT(formater.toString());			
		}
	}	
	
	public void traceInfo(String msg, Object[] args) {
		if (location != null) {
			LocalizableTextFormatter formater = new LocalizableTextFormatter(resourceAccessor, msg, args);
			location.infoT(formater.toString());			
		}		
	}	
	
	public void tracePathT(String msg) {
		if (location != null) {
			location.pathT(msg);
		}
	}
	
	public void tracePath(String msg) {
		if (location != null) {
			LocalizableTextFormatter formater = new LocalizableTextFormatter(resourceAccessor, msg);
			location.pathT(formater.toString());			
		}
	}	
	
	public void tracePath(String msg, Object[] args) {
		if (location != null) {
			LocalizableTextFormatter formater = new LocalizableTextFormatter(resourceAccessor, msg, args);
			location.pathT(formater.toString());			
		}		
	}	
		
	/**
	 * VMParamsResolver calls this before wrapping a configuration failure in a ResolverException.
	 */
	public void traceThrowable(Throwable e) {
		if (location != null) {
			location.throwing(e);
		}
	}	
	
	/**
	 * Uses Location.catching, whereas traceThrowable uses Location.throwing.
	 */
	public void traceCatching(Throwable e) {
		if (location != null) {
			location.catching(e);
		}
	}	
	
}
