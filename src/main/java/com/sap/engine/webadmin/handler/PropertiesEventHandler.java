/*
 * Applies property edits from the web admin to the node currently selected in the session, and
 * sends them to the server only on save. processEvent reads the node, its cluster id and the
 * administrator objects from the session, and collects the node's global and local secured keys.
 * It then passes PropertiesEvent add/remove edits, or PropertiesGeneralEvent save (2) and refresh
 * (3) commands, to the matching method. Edits change only the node's cached Properties and the
 * "node.properties" session attribute, through storeInTree. A save writes the map to the server,
 * reads it back and caches the server's copy on the node, and a refresh replaces the cached copy
 * with the server's.
 */
package com.sap.engine.webadmin.handler;

import com.sap.engine.services.adminadapter.interfaces.KernelAdministrator;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.MBeanTreeNodeWrapper;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class PropertiesEventHandler extends EventHandlerBase {

  /**
   * This method should be override  to process events.
   * All events are defined by subclasses of base event type (Event).<Br>
   * Parameter event is a instance of user defined Event class.<Br>
   * Parameter request should be used to substain all suitable data for controller,
   * view handler or jsp page.<Br>
   */
  public void processEvent(Event event, HttpServletRequest request) throws HandlerException {
    // A null event is dropped without an error, and dump discards the message, so the user sees
    // nothing.
    if (event == null) {
      dump("Bad data! Check and try again.", 0);
      return;
	}

    HttpSession session = request.getSession(true);
    boolean isService = false;
	Properties props = null;
    String name = null;
    // The session must hold the selected node as an MBeanTreeNodeWrapper and the cluster id as an
    // Integer; otherwise the casts or the unboxing below throw a runtime exception that is not
    // wrapped in a HandlerException.
    MBeanTreeNode node = (MBeanTreeNode)session.getAttribute("current.node");
    props = (Properties)session.getAttribute("current.node.element.properties");
	Set secureKeys = new HashSet();
	int clusterId = ((Integer)session.getAttribute("current.entity.clusterId")).intValue();
    // node type 3 denotes a service
    if (node.getType()==3) {
      isService = true;
      // A service is addressed by its manipulation name and every other node type by its
      // descriptive name, both for the secured-key lookup and for the later save or refresh.
      name = node.getManipulationName();
      props = ((MBeanTreeNodeWrapper)node).getProperties();
	      ServiceAdministrator service = (ServiceAdministrator)session.getAttribute("com.sap.engine.webadmin.SERVICE_ADMINISTRATOR");
	try
	{
		// Global and local secured keys are merged into one set, so a key found in both lists
		// appears once.
		secureKeys.addAll(service.getGlobalSecuredKeys(clusterId,name));
		secureKeys.addAll(service.getLocalSecuredKeys(clusterId,name));
	}
	catch(RemoteException re)
	{
		throw new HandlerException(re);
	}

	} else {
      name = node.getDescriptiveName();
      props = ((MBeanTreeNodeWrapper)node).getProperties();
	      KernelAdministrator kernel = (KernelAdministrator)session.getAttribute("com.sap.engine.webadmin.KERNEL_ADMINISTRATOR");
	try
	{
		secureKeys.addAll(kernel.getGlobalSecuredKeys(clusterId,name));
		secureKeys.addAll(kernel.getLocalSecuredKeys(clusterId,name));
	}
	catch(RemoteException re)
	{
		throw new HandlerException(re);
	}
	}

    // The secured-key set is used only by add/remove edits; save and refresh receive the node name
    // instead.
    if (event instanceof PropertiesEvent) {
      processPropertiesEvent((PropertiesEvent)event, props, secureKeys, isService, request);
	} else if (event instanceof PropertiesGeneralEvent) {
      processPropertiesGeneralEvent((PropertiesGeneralEvent)event, name, props, isService, request);
	} else {
      throw new HandlerException("Unknown event .");
	}
  }

  /**
   * Applies one edit to the cached Properties: type 0 puts the key and value, type 1 removes the
   * key, and any other type changes nothing. In every case the map is stored back on the node and
   * in the session. Any exception, including a null key or value passed to Properties.put, is
   * wrapped in a HandlerException.
   */
  private void processPropertiesEvent(PropertiesEvent event, Properties props, Set securedKeys, boolean isService, HttpServletRequest request) throws HandlerException {
    HttpSession session = request.getSession(true);

    try {
      int type = event.getType();
      String key = event.getKey();
      String value = event.getValue();
      switch (type) {
        case 0: {
              // For an ordinary key, the submitted value always replaces the old one. For a
              // secured key, a value equal to the mask (ServiceViewHandler.PASSWORD_MASK) keeps
              // the stored secret. For example, submitting "**********" for a secured key leaves
              // its old value in place, while "newpass" replaces it.
              if(!securedKeys.contains(key))
			  {
		        props.put(key, event.getValue());
			  }
			  else
			  {
			    // a secured value still showing the mask was not changed
			    if(value!=null && !value.equals("**********"))
				{
                  props.put(key, event.getValue());
				}
			  }
          // The message is built even when a secured update was skipped, but dump discards it.
          dump("property " + key + " = " + event.getValue() + " added.", 0);
          break;
		}
        case 1: {
          props.remove(key);
          dump("property " + key + " = " + event.getValue() + " removed.", 0);
          break;
		}
	  }

      storeInTree(props, session, isService);
	} catch (Exception exc) {
      throw new HandlerException(exc);
	}
  }

  /**
   * Dispatches the commands built by PropertiesRequestHandler: 2 is save and 3 is refresh. The
   * cluster id is read from the session again rather than passed in.
   */
  public void processPropertiesGeneralEvent(PropertiesGeneralEvent event, String name, Properties props, boolean isService, HttpServletRequest request) throws HandlerException {
    int type = event.getType();
    HttpSession session = request.getSession(true);
    int clusterId = ((Integer)session.getAttribute("current.entity.clusterId")).intValue();

    if (2 == type) {
      save(request, session, clusterId, name, props, isService);
	} else if (3 == type) {
      refresh(session, clusterId, name, isService);
	} else {
      throw new HandlerException("An unknown event occured.");
	}
  }

  /**
   * Saves all services or satellite system properties in the Adminisration interface.
   */
  public void save(HttpServletRequest request, HttpSession session, int clusterId, String name, Properties props, boolean isService) throws HandlerException {
    try {
      MBeanTreeNodeWrapper node = (MBeanTreeNodeWrapper)session.getAttribute("current.node");

      if (isService) {
        ServiceAdministrator service = (ServiceAdministrator)session.getAttribute("com.sap.engine.webadmin.SERVICE_ADMINISTRATOR");
        // setServiceProperties returns a flag, and when it is false a restart message is set on
        // the request after the new values are cached.
        boolean restart = service.setServiceProperties(clusterId, name, props);
        // Reading the properties back after writing them makes the node cache what the server
        // actually holds, not the edited map that was sent.
        props = service.getServiceProperties(clusterId, name);
        node.setProperties(props);
        if (!restart) {
          processor.setMessage("Service must be restarted!", request);
        }
      } else {
        KernelAdministrator kernel = (KernelAdministrator)session.getAttribute("com.sap.engine.webadmin.KERNEL_ADMINISTRATOR");
        kernel.setManagerProperties(clusterId, name, props);
        props = kernel.getManagerProperties(clusterId, name);
        node.setProperties(props);
      }
    } catch (Exception exc) {
      throw new HandlerException(exc);
	}

    dump("properties in cluster element " + clusterId + " saved.", 0);
  }

  /**
   * Replace old properties with fresh runtime properties.
   */
  public void refresh(HttpSession session, int clusterId, String name, boolean isService) throws HandlerException {
    Properties props = null;
    MBeanTreeNodeWrapper node = (MBeanTreeNodeWrapper)session.getAttribute("current.node");
    try {
      if (isService) {
        ServiceAdministrator service = (ServiceAdministrator)session.getAttribute("com.sap.engine.webadmin.SERVICE_ADMINISTRATOR");

		// For a service, the fresh map is put on the node here. For a manager, only storeInTree
		// below puts it on the node, which also updates the session.
		props = service.getServiceProperties(clusterId, name);
        node.setProperties(props);
      } else {
        KernelAdministrator kernel = (KernelAdministrator)session.getAttribute("com.sap.engine.webadmin.KERNEL_ADMINISTRATOR");
        props = kernel.getManagerProperties(clusterId, name);
      }
    } catch (Exception exc) {
      throw new HandlerException(exc);
	}

	// If a remote call failed, the exception has already been rethrown, so this line is not
	// reached and the cached properties stay as they were.
	storeInTree(props, session, isService);

    dump("properties in cluster element " + clusterId + " refreshed.", 0);
  }

  /**
   * Saves all properties for the selected service in the tree.
   */
  public boolean storeInTree(Properties props, HttpSession session, boolean isService) {
    // Sets the same map object as the node's properties and as the "node.properties" session
    // attribute, and always returns true.
    MBeanTreeNodeWrapper serviceNode = (MBeanTreeNodeWrapper)session.getAttribute("current.node");
    serviceNode.setProperties(props);
    session.setAttribute("node.properties", props);
    return true;
  }

  /**
   * Discards the message.
   */
	public static void dump(String msg, int severity) {
	}
}
