package com.sap.engine.services.servlets_jsp.server;

import com.sap.engine.services.servlets_jsp.server.runtime.client.ApplicationSession;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;
import com.sap.engine.services.timeout.TimeoutListener;

import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Checks for sessions which are expired ones and removes them from web application pool. 
 */
public class SessionInvalidateListener implements TimeoutListener {
  
  private boolean stopped = false;
  
  private ServletsAndJspServerFrame frame = null;

  public SessionInvalidateListener() {
    stopped = false;
  }
  
 /**
   * Implements the method <code>timeout</code>
   * of <code>com.sap.engine.services.timeout.TimeoutListener</code>  
   */ 
  public void timeout() {
    ApplicationContext scf = null;
    Enumeration enumeration;
    String sessName;
    ApplicationSession result;
    ConcurrentHashMap hash;
    if (SBasic.startedWebApplications.size() > 0) {
      for(Enumeration en = SBasic.startedWebApplications.elements() ; en.hasMoreElements(); ) {
        scf = (ApplicationContext) en.nextElement();
        if (scf == null) {
          continue;
        }
        hash = scf.getSessionServletContext().getSession();
        if (hash.size() > 0) {
          enumeration = hash.keys();
          while(enumeration.hasMoreElements()) {
            sessName = (String)enumeration.nextElement();
            if (sessName == null) {
              continue;
            }
            result = (ApplicationSession)hash.get(sessName);
            if (result!=null && !result.isValid()) {
              hash.remove(sessName);
            }
          }
        }
      }
    }
    if (stopped){//the listener was stopped; once no started applications remain, the web container is stopped.
      Enumeration enDeployed = SBasic.startedWebApplications.elements();
      if (!enDeployed.hasMoreElements()){
        frame.stopInternal();
        //now all applications are stopped and we can stop the framework component level part of the container.
      }
      
    }

  }

  public boolean check() {
    // check if any started application has sessions in its internal collection ...
    ConcurrentHashMap hash;
    if (SBasic.startedWebApplications.size() > 0) {
      for (Enumeration en = SBasic.startedWebApplications.elements();
           en.hasMoreElements(); ) {
        ApplicationContext scf = (ApplicationContext) en.nextElement();
        hash = scf.getSessionServletContext().getSession();
        if (hash.size() > 0) {
          return true;
        }
      }
    }
    // has no active sessions ...
    return false;
  }
  
 /**
   * Marks the timeout listener as stopped (value true) and sets the servlet container frame.
   */ 
  public void stopped(ServletsAndJspServerFrame frame){
    this.stopped = true;
    this.frame = frame;
  }
  
 /**
   * Marks the timeout listener as started.
   */ 
  public void started(){
    stopped = false;
  }

}
