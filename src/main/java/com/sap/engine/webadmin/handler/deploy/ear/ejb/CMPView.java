/*
 * Fills request attributes for the JSP page that shows a CMP entity bean's persistent fields or
 * its finder and select methods. handleView picks one branch from the current tab, and both
 * branches read the CMPEntityDescriptor that the caller must already have stored under
 * CMP_DESCRIPTOR. The persistent-field branch publishes every field name and the details of the
 * field named by the request. The finder branch publishes the category names, the method
 * signatures of the chosen category and the properties of the selected signature.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb;

import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DependentValueDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.handler.deploy.DeployUtils;
import com.sap.engine.webadmin.handler.deploy.ear.jar.JarHelper;

import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class CMPView implements EJBConstants {

  /**
   * Only the Find and Persistent Fields tabs produce attributes, and any other tab leaves the
   * request untouched. Every exception, including one caused by a missing descriptor, is rethrown
   * as a HandlerException.
   */
  public static void handleView(HttpServletRequest req) throws HandlerException {
    try {
      String currentTab = DeployUtils.getCurrentTabFor(req, "cmp_ejb",EJB_TAB_PFIELDS);
      if(currentTab.equals(EJB_TAB_FIND)) {
        getFinderDescriptors(req);
      }
      else if(currentTab.equals(EJB_TAB_PFIELDS)) {
        getPersistentFields(req);  
      }
    } catch(Exception e) {
      throw new HandlerException(e);
    }  
  }  

  private static void getPersistentFields(HttpServletRequest req) {
    CMPEntityDescriptor cde = (CMPEntityDescriptor)req.getAttribute(CMP_DESCRIPTOR);
    PersistentField p[] = cde.getCmpFields();
    PersistentField f[] = cde.getPKCmpFields();
    // CMP fields come first and primary-key fields follow, so with 3 CMP fields and 1 key field
    // the key field sits at index 3. The name list keeps that order.
    PersistentField pf[] = new PersistentField[p.length + f.length];
    System.arraycopy(p, 0, pf, 0, p.length);
    System.arraycopy(f, 0, pf, p.length, f.length);
    String[] pName = new String[pf.length];
    String current = req.getParameter(CURRENT_PFIELD);
    // The selected field name is echoed back as an attribute so the page can mark it. With no
    // parameter, no field details are set.
    if(current != null) {
      req.setAttribute(CURRENT_PFIELD,current);
      current = (String)req.getAttribute(CURRENT_PFIELD);
    }
    
    for(int i=0;i<pf.length;i++) {
      pName[i] = pf[i].getFieldName();
      if((current != null) && (current.equals(pf[i].getFieldName()))) {
        req.setAttribute(CURRENT_PFIELD_TYPE,pf[i].getFieldType());
        req.setAttribute(CURRENT_PFIELD_DESCRIPTION,pf[i].getDescription());
        getDependentFields(pf[i],req); 
      }
    }
    req.setAttribute(PERSISTENT_FIELDS,pName);
  }
  
  /**
   * Only dependent-value fields get the extra table. It maps each value field name to the type at
   * the same index, and a repeated name keeps the last type.
   */
  private static void getDependentFields(PersistentField pf, HttpServletRequest req) {
    if((Object) pf instanceof DependentValueDescriptor) {
      DependentValueDescriptor descr = (DependentValueDescriptor) (Object) pf;
      Hashtable dependent = new Hashtable();
      String[] names = descr.getValueFieldNames();
      String[] type = descr.getValueFieldTypes();
      
      for(int i=0;i<names.length;i++) {
        dependent.put(names[i],type[i]);
      }
      req.setAttribute(DEPENDENT_FIELDS, dependent);
    }
  }  
  
  private static void getFinderDescriptors(HttpServletRequest req) {
    CMPEntityDescriptor cde = (CMPEntityDescriptor)req.getAttribute(CMP_DESCRIPTOR);
    FinderDescriptor[] fd = cde.getFinderDescriptors();
    Hashtable finders = new Hashtable();
    Vector descriptors = new Vector();
    putFinders(req); // send names that can be selected to the page
    // check in session
    String finder = JarHelper.checkInSession(req, CURRENT_FINDER);
    // A missing or blank category leaves the list empty, so the page gets an empty signature
    // array. Each descriptor is tested against the one category that matched, so it is added at
    // most once. The remote category takes every non-local descriptor.
    if((finder != null) && ! (finder.trim().equals(""))) {
	    for(int i=0;i<fd.length;i++) {
	      if((finder.equals(LOCAL_FINDERS)) && (fd[i].isLocal())) {
	        descriptors.add(fd[i]);
	      }  
	      if((finder.equals(REMOTE_FINDERS)) && (! fd[i].isLocal())) {
	        descriptors.add(fd[i]);
	      }
	      if((finder.equals(SELECT_METHODS)) && (fd[i].isSelect())) {
	        descriptors.add(fd[i]);
	      }  
	    }
    }
    if(descriptors != null) {
	    String[] finderMethod = new String[descriptors.size()];
	    for(int j=0;j<descriptors.size();j++) {
	      // The table is keyed by the same signature string the page lists, so the
	      // FINDER_METHODS_SELECT value sent back can find its descriptor.
	      finders.put(makeMethod((FinderDescriptor)descriptors.elementAt(j)),descriptors.elementAt(j));
	      finderMethod[j] = makeMethod((FinderDescriptor)descriptors.elementAt(j));
	    }
	    req.setAttribute(FINDER_DESCRIPTORS,finderMethod);      
	    putMethodPropsInRequest(req, req.getParameter(FINDER_METHODS_SELECT),finders);
    }
  }
  
  /**
   * Builds the display signature from the method name and the parameter types. findByName with
   * java.lang.String and int gives findByName(java.lang.String,int), and a method without
   * parameters gives findAll( ) with a space inside the parentheses.
   */
  private static String makeMethod(FinderDescriptor fd) {
    String name = fd.getMethodName();
    String[] params = fd.getParamsTypes();
        
    String constructed = name + "(";
    
    if(params.length != 0) {
      for(int i=0;i<params.length-1;i++) {
        constructed += params[i] + ",";
      }
      constructed += params[params.length-1] + ")"; 
      return constructed;
    }
    constructed = name + "(" + " " + ")";
    return constructed;
  }
  
  private static void putFinders(HttpServletRequest req) {
    Vector findD = new Vector();
    findD.add(LOCAL_FINDERS);
    findD.add(REMOTE_FINDERS);
    findD.add(SELECT_METHODS);
    
    req.setAttribute(SELECT_FIND,findD); 
  }
  
  /**
   * Nothing is set until a method has been chosen. SWITCH_OFF carries the descriptor's storing
   * mode as a Boolean.
   */
  private static void putMethodPropsInRequest(HttpServletRequest req, String currentMethod, Hashtable finders) {
    if(currentMethod != null) {
      FinderDescriptor fdi = (FinderDescriptor) finders.get(currentMethod);
      req.setAttribute(METHOD_NAME, currentMethod);
      req.setAttribute(METHOD_RETURN_TYPE, fdi.getReturnType());
      req.setAttribute(METHOD_QUERY, fdi.getQuery());
      req.setAttribute(METHOD_SQL, fdi.getSQLStatement());
      req.setAttribute(METHOD_DESCRIPTION, fdi.getDescription());
      req.setAttribute(SWITCH_OFF, new Boolean(fdi.getStoringMode()));
    }
  }
}
