package com.sap.engine.services.ejb3.model.utils;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.StatefulBean;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;

/**
 * This utility class contains routines for determining the types of RFC access that can be
 * supported for a session bean.
 */
public class RFCUtils {

  /**
   * Stateful beans are rejected outright; the local business interface is preferred, and the
   * remote one is returned only if it is RFC enabled. A missing remote interface gives null.
   */
  public static String getRFCInterface(SessionBean sb, ClassLoader cl) throws IllegalStateException,
                                                                   ClassNotFoundException {
    if (sb instanceof StatefulBean) {
      throw new IllegalStateException(
        "Only stateless beans are eligible for RFC access. Bean " + sb + " is stateful");
    } // end of if ()
    // Check local first
    try {
      if (sb.hasLocal()) {
        String localInterfaceName = sb.getLocal();
        // A local interface that is not RFC enabled falls through to the remote check rather than
        // returning null.
        if (isRFCEnabled(localInterfaceName, cl)) {
          return localInterfaceName;
        } // end of if ()
      } // end of if ()
    } catch (MissingOptionalDataException mode) {
			// Ignore, check remote instead
    } // end of try-catch

    // Check remote last
    try {
      if (!sb.hasRemote()) {
        return null;
      } // end of if ()
      
      String remoteInterfaceName = sb.getRemote();
      if (!isRFCEnabled(remoteInterfaceName, cl)) {
        return null;
      } // end of if ()
      
      return remoteInterfaceName;
    } catch (MissingOptionalDataException mode) {
      return null;
    } // end of try-catch
  }

  /**
   * Returns the home matching whichever interface getRFCInterface chose, or null when that
   * interface has no matching home declared.
   */
  public static String getRFCHomeInterface(SessionBean sb, ClassLoader cl) throws ClassNotFoundException,
                                                                   IllegalStateException {
    String intfName = getRFCInterface(sb, cl);
    if (intfName == null) {
      return null;
    }

    // Check local first
    try {
      // Compares names so that when local and remote share a name, the local home wins.
      if (sb.hasLocal() && intfName.equals(sb.getLocal())) {
        if (sb.hasLocalHome()) {
          return sb.getLocalHome();
        } // end of if ()
      } // end of if ()
    } catch (MissingOptionalDataException mode) {
    } // end of try-catch

    // Check remote last
    try {
      if (!(sb.hasRemote() && intfName.equals(sb.getRemote()))) {
        return null;
      } // end of if ()
      if (sb.hasHome()) {
        return sb.getHome();
      } // end of if ()
    } catch (MissingOptionalDataException mode) {
    } // end of try-catch

    return null;
  }

  
  // Return true if and only if the home for the RFC interface of the bean is local
  // Home is considered local if and only if the RFC interace is local	
  public static boolean isLocalRFC(SessionBean sb, ClassLoader cl) throws ClassNotFoundException,
                                                             IllegalStateException {
    // A missing home counts as not eligible for RFC, even when an RFC-enabled interface exists.
    String rfcInterface = getRFCHomeInterface(sb, cl);
    if (rfcInterface == null) {
      throw new IllegalStateException("Bean " + sb + " is not eligible for RFC access");
    } // end of if ()
    
    if (sb.hasLocal()) {
      try {
      // Compares the chosen home with the local home name, so a remote home yields false.
      return rfcInterface.equals(sb.getLocalHome());
      } catch (MissingOptionalDataException mode) {
      } // end of try-catch
    } // end of if ()
    return false;
  }

  /** Get the class of the old-style (pre 3.0 spec) home */
  public static Class getRFCHomeOldStyleClass(SessionBean sb, ClassLoader cl) throws IllegalStateException,
                                                                                ClassNotFoundException {
    return isLocalRFC(sb, cl) ? EJBLocalHome.class : EJBHome.class;
  }

  /*
   *  Find out if an interface is RFC enabled.
   * */
  private static boolean isRFCEnabled(String intfName, ClassLoader appLoader) throws ClassNotFoundException {
      // An interface class that cannot be loaded propagates ClassNotFoundException, while a
      // missing JCO$Function class only yields false.
      Class intfClass = appLoader.loadClass(intfName);
      Class argClass = null;
      try {
        argClass = appLoader.loadClass("com.sap.mw.jco.JCO$Function");
      } catch (ClassNotFoundException cnfe) {
				// JCo jar not available on the classpath.
	 			return false;
      } // end of try-catch

      try {
        // RFC enabled means a public processFunction method taking a single JCO$Function
        // parameter, declared or inherited.
        intfClass.getMethod("processFunction", argClass);
        return true; 
      } catch (NoSuchMethodException nsme) {
        return false;
      } // end of try-catch
  }
}
