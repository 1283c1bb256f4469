/*
 * Wraps one HttpSessionsTopList; start and reset mark it modified and unsent, and stop reports it
 * as sent through setSent.
 */
package com.sap.engine.services.servlets_jsp.server.monitor.session;

public class HttpSessionSnapShot {
	
	private HttpSessionsTopList node = null;
	
	public HttpSessionSnapShot () {
		node = new HttpSessionsTopList();
	}

  	public String getSnapShotProviderName() {
		return node.getName();
  	}
    
  	public void start() {
	  	reset();
  	}
    
  	public void stop() {
  		node.setSent(true);
  	}
    
  	public void reset() {
	  	node.modified = true;
		node.isSent = false;
  	}  	

}
