/*
 * Verifies the interfaces a session bean declares, as a model check run for JEE 5.0. checkSession
 * goes through the business local and business remote interface names, resolves each with
 * getClassInfo, and adds an error when a resolved type implements the EJB 2.x EJBLocalObject or
 * EJBObject interface. It then calls checkInterfacesExistence, which adds a warning when the bean
 * has no usable view of any kind, unless the bean is a web service. The session bean is set in the
 * constructor and is only read afterwards.
 */
package com.sap.engine.services.ejb3.model.verification.session;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.verification.CheckVersion;
import com.sap.engine.services.ejb3.model.verification.ModelCheck;
import com.sap.engine.services.ejb3.model.verification.ModelTraverserListenerVerificationImpl;
import com.sap.lib.javalang.element.ClassInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BusinessInterfacesCheck
  extends ModelCheck
{
  private static final String PARAM_BUSINESS_LOCAL = "business local interface";
  /**
   * Fully qualified name of the EJB 2.x remote component interface; checkSession tests business
   * remote interfaces against this same value.
   */
  public static final String REMOTE_INTF = "javax.ejb.EJBObject";
  /**
   * Fully qualified name of the EJB 2.x local component interface; checkSession tests business
   * local interfaces against this same value.
   */
  public static final String LOCAL_INTF = "javax.ejb.EJBLocalObject";
  
  private SessionBean session;
  /**
   * Read-only set whose only element is JEE_5_0; supportedVersions returns it.
   */
  private static final Set<CheckVersion> VERSIONS = Collections.unmodifiableSet(new HashSet(Arrays.asList(new CheckVersion[] { CheckVersion.JEE_5_0 })));
  
  public Set<CheckVersion> supportedVersions()
  {
    return VERSIONS;
  }
  
  public BusinessInterfacesCheck(ModelTraverserListenerVerificationImpl _verifier, SessionBean _session)
  {
    super(_verifier);
    this.session = _session;
  }
  
  public void execute(List<String> warnings)
  {
    checkSession(warnings);
  }
  
  private void checkSession(List<String> warnings)
  {
    // Holds the name currently being checked and is used only as a message argument.
    String typeName = null;
    Set<String> businessLocalSet = this.session.getBusinessLocal();
    Set<String> businessRemoteSet = this.session.getBusinessRemote();
    for (String businessLocalInterfaceName : businessLocalSet)
    {
      // Names that getClassInfo cannot resolve give null and are passed over without any error.
      ClassInfo iType = getClassInfo(businessLocalInterfaceName);
      typeName = businessLocalInterfaceName;
      // An error is added only when the type resolves and implementsInterface reports the legacy
      // local interface.
      if ((iType != null) && (implementsInterface(iType, "javax.ejb.EJBLocalObject"))) {
        addError(businessLocalInterfaceName, "ASJ.ejb.004141", "The {0} {1} should not {2} {3} as specified in EJB 3.0 Simplified API Chapter 3.2 Business Interfaces. ", new Object[] { "business local interface", typeName, "extend", "javax.ejb.EJBLocalObject" });
      }
    }
    for (String businessRemoteInterfaceName : businessRemoteSet)
    {
      ClassInfo iType = getClassInfo(businessRemoteInterfaceName);
      typeName = businessRemoteInterfaceName;
      // The remote loop follows the local one but tests against the legacy remote interface.
      if ((iType != null) && (implementsInterface(iType, "javax.ejb.EJBObject"))) {
        addError(businessRemoteInterfaceName, "ASJ.ejb.004141", "The {0} {1} should not {2} {3} as specified in EJB 3.0 Simplified API Chapter 3.2 Business Interfaces.", new Object[] { "business local interface", typeName, "extend", "javax.ejb.EJBObject" });
      }
    }
    // The existence check runs after both loops, whatever errors they added.
    checkInterfacesExistence(this.session);
  }
  
  private void checkInterfacesExistence(SessionBean session)
  {
    boolean hasLocalInterface;
    try
    {
      // A declared local view counts only if isInterface accepts its type; a
      // MissingOptionalDataException from hasLocal or getLocal is treated as no local view.
      if (session.hasLocal()) {
        hasLocalInterface = isInterface(session.getLocal());
      } else {
        hasLocalInterface = false;
      }
    }
    catch (MissingOptionalDataException e)
    {
      hasLocalInterface = false;
    }
    boolean hasRemoteInterface;
    try
    {
      if (session.hasRemote()) {
        hasRemoteInterface = isInterface(session.getRemote());
      } else {
        hasRemoteInterface = false;
      }
    }
    catch (MissingOptionalDataException e)
    {
      hasRemoteInterface = false;
    }
    boolean hasHomeInterface;
    try
    {
      if (session.hasHome()) {
        hasHomeInterface = isInterface(session.getHome());
      } else {
        hasHomeInterface = false;
      }
    }
    catch (MissingOptionalDataException e)
    {
      hasHomeInterface = false;
    }
    boolean hasLocalHomeInterface;
    try
    {
      if (session.hasLocalHome()) {
        hasLocalHomeInterface = isInterface(session.getLocalHome());
      } else {
        hasLocalHomeInterface = false;
      }
    }
    catch (MissingOptionalDataException e)
    {
      hasLocalHomeInterface = false;
    }
    Set<String> businessLocalSet = session.getBusinessLocal();
    Set<String> businessRemoteSet = session.getBusinessRemote();
    // The warning needs all six to be absent; for example, a bean with one business remote
    // interface and nothing else has a non-empty remote set and is not reported.
    if ((!hasLocalInterface) && (!hasRemoteInterface) && (!hasHomeInterface) && (!hasLocalHomeInterface) && 
      (businessLocalSet.isEmpty()) && (businessRemoteSet.isEmpty()))
    {
      // Web service beans may expose no other view, so they end the check without a warning.
      if (session.isWebService()) {
        return;
      }
      addWarning(session.getBeanClass(), "ASJ.ejb.004096", "The {0} \"{1}\" cannot be found in the search path.", new Object[] { "business local interface", session.getBeanName() });
    }
  }
  
  // Types that cannot be resolved are not reported as non-interfaces.
  private boolean isInterface(String typeName)
  {
    // A null ClassInfo falls through to true, so only a resolved non-interface type gives false.
    ClassInfo iType = getClassInfo(typeName);
    if ((iType != null) && (!iType.isInterface())) {
      return false;
    }
    return true;
  }
}
