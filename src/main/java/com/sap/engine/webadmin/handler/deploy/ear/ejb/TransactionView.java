/*
 * Builds the request and session data for a page that shows EJB transaction attributes per method.
 * handleView takes the bean descriptor from the session, and getTransactionDescriptors fills the
 * interface list and the transaction and isolation dropdown options, then picks an interface from
 * the request or the session. It loads that interface class through the session's EAR class loader
 * and lists the interface's methods with "All Methods" first. setMethodsInRequest then finds the
 * method named by "tr.select" among the descriptor's control descriptors, publishes its
 * transaction name, isolation level and description, and stores the selected method objects in the
 * session. Type 2 beans skip interface choice and show only onMessage.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb;

import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.services.deploy.ear.EARClassLoader;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.handler.deploy.ear.common.IntfMeta;
import com.sap.engine.webadmin.util.Utils;

import java.util.Vector;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * For transaction attributes view
 */

public class TransactionView implements EJBConstants {
  public static final String ON_MESSAGE = "onMessage";
  // view part
  public static void handleView(HttpServletRequest request) throws HandlerException {
    HttpSession session = request.getSession(true);
    DeploymentDescriptor dd = (DeploymentDescriptor)session.getAttribute("deploy.ear.jar.current-ejb-descriptor");
    try {
      getTransactionDescriptors(request, dd);
    } catch (Exception e) {
      // Any failure, including a ClassNotFoundException from loading a class, reaches callers only
      // as a HandlerException.
      throw new HandlerException(e);
    }
  }
  // get transaction descriptors data and make it available in the request
  private static void getTransactionDescriptors(HttpServletRequest request, DeploymentDescriptor descr) throws HandlerException,ClassNotFoundException {
    HttpSession session = request.getSession(true);
    String mdbName, className;
    Vector methodsToDisplay = new Vector();
    EARClassLoader loader = null;
    IntfMeta intfmeta;
    String intf;
    String[] shortMeths;
    
    // These attribute setups run before any early return, so the page gets the interface list and
    // both dropdown option lists even when no methods are listed.
    setInterfacesToDisplay(descr, request);
    
    initTrSelect(request, descr);
    initIsolationSelect(request);
    
    // find the interface
    intf = request.getParameter("intf");
    
    // The remembered interface is reused only when the request names none and carries no
    // "message.descriptor" attribute; with that attribute present and no parameter, intf stays
    // null.
    if((intf == null) &&
      (request.getAttribute("message.descriptor") == null))
        intf = (String) session.getAttribute("current.interface");
    // message driven beans only have the onMessage method
    if ((intf == null)|| (EJBHelper.getEJBType(descr) == 2)) {
      if (EJBHelper.getEJBType(descr) == 2) {
        mdbName = descr.getClassName();
        loader = (EARClassLoader)session.getAttribute("deploy.ear.classloader");
        // Without a class loader in the session no method data is published.
        if (loader == null ) {
          return;
        }
        try {
          // For type 2 the bean class itself, not an interface, is inspected.
          intfmeta = getIntfMeta(loader, mdbName);
          String[] mdbonmeth = new String[1];
          mdbonmeth[0] = intfmeta.getMethodFormattedByShortName(ON_MESSAGE);
          // Here the attribute is a one-element String array, while the interface path stores a
          // Vector.
          request.setAttribute("bean.transactions", mdbonmeth);
          // methodsToDisplay is still empty here, so choosing "All Methods" stores an empty vector
          // of method objects.
          setMethodsInRequest(request, descr.getTransactionDescriptors(), request.getParameter("tr.select"), intfmeta, methodsToDisplay);
        }
        catch (ClassNotFoundException cnfe) { throw new HandlerException(cnfe); }
        return;
      }
      else
        return;
    }
    // Stored before loading so that a later request without an "intf" parameter returns to the
    // same interface.
    session.setAttribute("current.interface", intf);
    // is local or remote ?
    className = getInterfaceClassName(descr, intf);
    //take the class loader
    loader = (EARClassLoader)session.getAttribute("deploy.ear.classloader");
    if (loader == null )
      return;
    try {
      intfmeta = getIntfMeta( loader, className );
    }
    catch (ClassNotFoundException cnfe) { throw cnfe; }
    // The short method names go through Utils.filter with the names from setMethodsToRemove; the
    // result is what the list shows after "All Methods".
    shortMeths = Utils.filter(intfmeta.methodsShort, setMethodsToRemove(descr));
    // add all methods possibility
    methodsToDisplay.add("All Methods");
    for(int i=0;i<shortMeths.length;i++)
      methodsToDisplay.add(intfmeta.getMethodFormattedByShortName(shortMeths[i]));
    request.setAttribute("bean.transactions", methodsToDisplay);
    setMethodsInRequest(request, descr.getTransactionDescriptors(), request.getParameter("tr.select"), intfmeta, methodsToDisplay);
  }
  


  // returns the classname of the interface type - remote or local
  private static String getInterfaceClassName(DeploymentDescriptor dd, String interfaceType) {
    // Stays empty for an unknown type or when the bean lacks that interface group, for example
    // "Local" on a bean without local interfaces.
    String intfName = "";
    if (interfaceType.equals("Remote") || interfaceType.equals("Home")) {
      if (dd.hasRemoteInterfaces()) {
        if (interfaceType.equals("Remote"))
          intfName = dd.getRemoteInterface();
        else if (interfaceType.equals("Home"))
          intfName = dd.getRemoteHomeInterface();
      }
    }
    else if (interfaceType.equals("Local") || interfaceType.equals("LocalHome")) {
      if (dd.hasLocalInterfaces()) {
        if (interfaceType.equals("Local"))
          intfName = dd.getLocalInterface();
        else if (interfaceType.equals("LocalHome"))
          intfName = dd.getLocalHomeInterface();
      }
    }
    return intfName;
  }
  // gets class meta 
  private static IntfMeta getIntfMeta(EARClassLoader loader, String intfName)
      throws ClassNotFoundException {
    IntfMeta intf = null;
    Class claz = null;
    claz = ((ReferencedLoader)loader).loadClass(intfName);
    // A null class gives a null result rather than an exception.
    if (claz != null)
      intf = new IntfMeta(claz);
    return intf;
  }

  // returns the methods we dont want to display in the view
  private static String[] setMethodsToRemove(DeploymentDescriptor descr)
  {
    String[] methods;

    // Type 1 keeps "remove" in the method list; every other type also hides it.
    if (EJBHelper.getEJBType(descr) == 1)
    {
      methods = new String[] { "getEJBHome", "getEJBLocalHome", "getHandle",
                               "getPrimaryKey", "isIdentical", "getEJBMetaData",
                               "getHomeHandle"};
    }
    else
    {
      methods = new String[] { "getEJBHome", "getEJBLocalHome", "getHandle",
                               "getPrimaryKey", "isIdentical", "getEJBMetaData",
                               "getHomeHandle", "remove"};
    }
    return methods;
  }

  // set the bean's interfaces available to transaction attributes into the request
  private static void setInterfacesToDisplay(DeploymentDescriptor descr, HttpServletRequest request)  {
    Vector interfaces = new Vector();
    // Order is LocalHome, Local, Home, Remote; type 1 beans get only Local and Remote.
    if (descr.hasLocalInterfaces())  {
      if (EJBHelper.getEJBType(descr) != 1)
        interfaces.add("LocalHome");
      interfaces.add("Local");
    }
    if (descr.hasRemoteInterfaces()) {
      if (EJBHelper.getEJBType(descr) != 1)
        interfaces.add("Home");
      interfaces.add("Remote");
    }
    request.setAttribute("transaction.bean.interfaces", interfaces);
  }

  // finds descriptor with method the same as the one we have in the request
  private static ControlDescriptor findControlDescriptor(ControlDescriptor[] descriptors, String currentMethod)
  {
    // Returns the first descriptor whose method entry, formatted by EJBHelper.makeMethod, equals
    // the displayed name exactly, or null when none match.
    for(int i=0; i< descriptors.length; i++)
    {
      if(currentMethod.equals(EJBHelper.makeMethod(descriptors[i].getMethodEntry())))
      {
        return descriptors[i];
      }
    }
    return null;
  }

  // find the method we selected in the gui and takes the rest transaction attributes data
  private static void setMethodsInRequest(HttpServletRequest request, ControlDescriptor[] descriptors, String currentMethod, IntfMeta intfmeta, Vector meths) {
    HttpSession session = request.getSession(true);
    ControlDescriptor cd;
    // With no selection nothing is set; tx.name, isolation.level and method.description are set
    // only when a matching descriptor exists.
    if (currentMethod != null)  {
      if (currentMethod.equals("All Methods") == false)  {
        if (descriptors != null) {
          if ((cd = findControlDescriptor(descriptors,currentMethod)) != null)  {
            request.setAttribute("tx.name", cd.getTxName());
            request.setAttribute("isolation.level", EJBHelper.getIsolation(cd.getIsolationLevel()));
            request.setAttribute("method.description", cd.getDescription());
          }
        }
        // A single method goes to "method.entry.method", while "All Methods" fills
        // "method.entry.methods".
        session.setAttribute("method.entry.method", intfmeta.getMethodByFormattedName(currentMethod));
      } else {
        session.setAttribute("method.entry.methods", putMethods(meths, intfmeta));
      }
      request.setAttribute("method.name", currentMethod);
    }
  }

  // builds a vector with the method objects, skipping the leading "All Methods" entry
  private static Vector putMethods(Vector formattedMeths, IntfMeta intfmeta) {
    Vector result = new Vector();
    // Starts at 1 to skip the "All Methods" label; for ["All Methods", "a()", "b()"] it returns
    // two method objects.
    for (int i = 1; i < formattedMeths.size(); i++)
      result.add(intfmeta.getMethodByFormattedName((String)formattedMeths.elementAt(i)));
    return result;
  }

  // sets the values of the trDropDown
  private static void initTrSelect(HttpServletRequest request, DeploymentDescriptor descr) {
    if (EJBHelper.getEJBType(descr) == 2) {
      // Type 2 gets two choices after the leading empty entry; other types get six.
      String[] attNames = {"", "Required", "NotSupported"};
      request.setAttribute("transaction.attributes.names", attNames);
    }  else {
      String[] attNames = {"", "NotSupported", "Supports", "Required", "RequiresNew",
                          "Mandatory", "Never"};
      request.setAttribute("transaction.attributes.names", attNames);
    }
  }

  // sets the values of the isolation select
  private static void initIsolationSelect(HttpServletRequest request) {
    String[] isoNames = {"", "Committed", "Uncommitted", "Repeatable", "Serializable"};
    request.setAttribute("isolation.level.names", isoNames);
  }
}
