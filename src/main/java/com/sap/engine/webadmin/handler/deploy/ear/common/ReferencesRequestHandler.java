package com.sap.engine.webadmin.handler.deploy.ear.common;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

/**
 * Turns the "actions" request parameter and its companion fields into one of three reference
 * events; any missing or blank required field yields null instead of an event.
 */
public class ReferencesRequestHandler extends RequestHandlerBase {
  /**
   * Implements the <code>parseRequest</code> method from
   * <code>RequestHandlerBase</code>. From the <code>request</code> creates
   * an event with the information from it and returns it.
   * 
   * @param request the appropriate <code>HttpServletRequest</code>
   * @return an <code>Event</code> object from the appropriate class, or null
   */
  public Event parseRequest(HttpServletRequest request) {
    Event appropriateEvent = null;
    // A null or blank action fails the check below, so the method returns null without touching
    // any other parameter.
    String action = request.getParameter("actions");
    // Verifies if the action is valid and the request properly created
    if (isValid(action)) {
      // An action that resolveEvent maps to -1 matches none of the branches, leaving the result
      // null.
      if (resolveEvent(action) == 0) {
        appropriateEvent = getReferenceEvent(request, action);
      } else if (resolveEvent(action) == 1) {
        appropriateEvent = getResRefEvent(request, action);
      } else if (resolveEvent(action) == 2) {
        appropriateEvent = getEnvRefEvent(request, action);
      }
    }
    return appropriateEvent;
  }

  /**
   * Maps an action to its event group: 0 for EJB references, 1 for resource
   * references, 2 for resource environment references, -1 if unknown.
   */
  private int resolveEvent(String action) {
    // Every string listed here must also appear in resolveEjbReferenceEvent, otherwise the action
    // passes this grouping but getReferenceEvent returns null.
    if (action.equals("ejbrefs.set") || action.equals("localrefs.set") || action.equals("localrefs.add") || action.equals("ejbrefs.add") || action.equals("ejbrefs.remove") || action.equals("localrefs.remove"))  {
      return 0;
    } else if (action.equals("resrefs.set") || action.equals("resrefs.add") || action.equals("resrefs.remove")) {
      return 1;
    } else if (action.equals("envform.set") || action.equals("envform.add") || action.equals("envform.remove")) {
      return 2;
    } else {
      return -1;
    }
  }
  
  /**
   * Maps an EJB or local reference action to its event type: 1 set, 2 add, 3 remove for "ejbrefs",
   * 4 set, 5 add, 6 remove for "localrefs", -1 otherwise.
   */
  private int resolveEjbReferenceEvent(String action) {
    int type = -1;
    if (action.equals("ejbrefs.set")) type = 1;
    if (action.equals("localrefs.set")) type = 4;
    if (action.equals("localrefs.add")) type = 5;
    if (action.equals("ejbrefs.add")) type = 2;
    if (action.equals("ejbrefs.remove")) type = 3;
    if (action.equals("localrefs.remove")) type = 6;
    return type;
  }
  
  /**
   * Returns one of the ResourceReferenceEvent type constants (0 set, 1 add, 2 remove) or -1 for an
   * unknown action.
   */
  private int resolveResourceReferenceEvent(String action) {
    int type = -1;
    if (action.equals("resrefs.set")) type = ResourceReferenceEvent.SET_RESOURCE_REFERENCE;
    if (action.equals("resrefs.add")) type = ResourceReferenceEvent.ADD_RESOURCE_REFERENCE;
    if (action.equals("resrefs.remove")) type = ResourceReferenceEvent.REMOVE_RESOURCE_REFERENCE;
    return type;
  }
  
  /**
   * Returns one of the ResourceEnvReferenceEvent type constants (0 set, 1 add, 2 remove) or -1 for
   * an unknown action.
   */
  private int resolveResourceEnvReferenceEvent(String action) {
    int type = -1;
    if (action.equals("envform.set")) type = ResourceEnvReferenceEvent.SET_RESOURCE_ENV_REFERENCE;
    if (action.equals("envform.add")) type = ResourceEnvReferenceEvent.ADD_RESOURCE_ENV_REFERENCE;
    if (action.equals("envform.remove")) type = ResourceEnvReferenceEvent.REMOVE_RESOURCE_ENV_REFERENCE;
    return type;
  }
 
  /**
   * Gets the parameters: EJB reference(EJB Name, Bean Type, Interface Type, 
   * Home Interface, EJB Bean Link) from the <code>request</code> and if they
   * are valid creates new <code>EJBReferenceEvent</code> object.
   * 
   * @param request the appropriate <code>HttpServletRequest</code>
   * @return a <code>EJBReferenceEvent</code> object, or null
   */
  private Event getReferenceEvent(HttpServletRequest request, String action) {    
    int type = resolveEjbReferenceEvent(action);
    
    if (type == -1) {
      return null;
    }
      
    // Reads the name from the request
    String name = request.getParameter("names");
    //Verifies if the name is valid
    if (!isValid(name)) {
      return null;
    }
    
    //Reads and verifies the interface from the request
    String intf = request.getParameter("intf");
    if (!isValid(intf)) {
      return null;
    }

    //Reads and verifies the bean type from the request
    String beanType = request.getParameter("type");
    if (!isValid(beanType)) {
      return null;
    }

    //Reads and verifies the home from the request
    String home = request.getParameter("home");
    if (!isValid(home)) {
      return null;
    }

    //Reads and verifies the link from the request
    String link = request.getParameter("link");
    if (!isValid(link)) {
      return null;
    }
    
    // The JNDI link, like the description, is optional and may be passed on as null or blank.
    String jndiLink = request.getParameter("jndilink");
    
    //Reads the description from the request
    String description = request.getParameter("description");
    
    return new EJBReferenceEvent(type, name, beanType, home, intf, link, jndiLink, description);    
  }
  
  /**
   * Gets the parameters: Resource reference(Resource Name, Resource Type,
   * Resource Link, Authorization, Scope) from the <code>request</code> 
   * and if they are valid creates new <code>ResourceReferenceEvent</code> 
   * object.
   * 
   * @param request the appropriate <code>HttpServletRequest</code>
   * @return a <code>ResourceReferenceEvent</code> object, or null
   */
  private Event getResRefEvent(HttpServletRequest request, String action) {
    int type = resolveResourceReferenceEvent(action);
    
    if (type == -1) {
      return null;
    }
    
    // Resource name reading from the request
    String name = request.getParameter("names");
    //Verifies if the name is valid
    if (!isValid(name)) {
      return null;
    }
    
    //Reads and verifies the resource type from the request
    String refType = request.getParameter("type");
    if (!isValid(refType)) {
      return null;
    }

    //Reads and verifies the link from the request
    String link = request.getParameter("link");
    if (!isValid(link)) {
      return null;
    }

    //Reads and verifies the authentication from the request
    String authentication = request.getParameter("authentication");
    if (!isValid(authentication)) {
      return null;
    }

    //Reads and verifies the scope from the request
    String scope = request.getParameter("scope");
    if (!isValid(scope)) {
      return null;
    }
    
    //Reads the description from the request
    String description = request.getParameter("description");
        
    // The description is optional and may be null here.
    return new ResourceReferenceEvent(type, name, refType, link, authentication, scope, description);
  }
  
  /**
   * Gets the parameters: Resource Environment reference(Name, Type, JNDI Name) 
   * from the <code>request</code> and if they
   * are valid creates new <code>ResourceEnvReferenceEvent</code> object.
   * 
   * @param request the appropriate <code>HttpServletRequest</code>
   * @return a <code>ResourceEnvReferenceEvent</code> object, or null
   */
  private Event getEnvRefEvent(HttpServletRequest request, String action) {
    int type = resolveResourceEnvReferenceEvent(action);
    
    if (type == -1) {
      return null;
    }
  
    // Name reading from the request
    String name = request.getParameter("names");
        
    //Verifies if the name is valid
    if (!isValid(name)) {
      return null;
    }
    
    //Reads and verifies the resource type from the request
    String refType = request.getParameter("type");
    if (!isValid(refType)) {
      return null;
    }

    //Reads and verifies the JNDI name from the request
    String jndiName = request.getParameter("jndiname");
    if (!isValid(jndiName)) {
      return null;
    }
    
    //Reads the description from the request
    String description = request.getParameter("description");
  
    // The description is optional and may be null here.
    return new ResourceEnvReferenceEvent(type, name, refType, jndiName, description);
  }
  
  /**
   * Rejects null and strings made only of whitespace, so " " counts as missing.
   */
  private boolean isValid(String checked){
    if(checked == null || checked.trim().equals("")){
      return false;
    } else {
      return true;
    }
  }  
}
