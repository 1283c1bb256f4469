/*
 * Holds a table that maps a resource class name to a table of its actions, and lets callers read
 * or replace the actions for one name.
 */
package com.sap.engine.deploy.tool.server.common;

import java.util.Hashtable;

public class ServiceSecurity {
  private Hashtable resources = new Hashtable();

  public ServiceSecurity(Hashtable _res) {
    // Keeps the caller's table itself rather than a copy, so changes through either reference are
    // visible to both.
    resources = _res;
  }

  public Hashtable getResources() {
    return resources;
  }

  public void setResources(Hashtable resources) {
    this.resources = resources;
  }
  
  public Hashtable getActions(String resourceClassName){
  	// Returns null for a name that is not in the table.
  	if (resources.containsKey(resourceClassName)) {
			return (Hashtable)resources.get(resourceClassName);
  	}
  	
  	return null;
  }
  
  public void setActions(String resourceClassName, Hashtable actions){
	// Null actions are ignored. Otherwise the new table replaces any existing entry for that name.
	if (actions != null){
	  	if (resources.containsKey(resourceClassName)) {
  			resources.put(resourceClassName, actions);
  		} else {
  			if (resourceClassName != null) {
  				resources.put(resourceClassName, actions);
  			}
  		}
  	}
  }
  
}
