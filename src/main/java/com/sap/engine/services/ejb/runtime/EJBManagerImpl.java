package com.sap.engine.services.ejb.runtime;

import com.sap.engine.interfaces.ejb.monitor.EJBManager;
import com.sap.engine.interfaces.ejb.monitor.EJBManagerException;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.EJBAdmin;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseEJBManagerException;
import com.sap.engine.services.ejb.exceptions.ExceptionConstants;

import java.util.Vector;

import javax.ejb.EJBException;
import javax.naming.NamingException;

/**
 * Every lookup goes through the admin passed to the constructor; when the app id matches no
 * descriptor, reference lookups fall back to whatever descriptor getRandomApplicationDescriptor
 * returns.
 */
public class EJBManagerImpl implements EJBManager, ExceptionConstants {

  private EJBAdmin admin = null;

  public EJBManagerImpl(EJBAdmin ejbAdmin) {
    admin = ejbAdmin;
  }

  public String resolveEjbRef(String appId, Vector warnings,
                              String deploymentDesctiptorDir, String applicationDir,
                              String refEjbHome, String refEjbObject, String refName) throws EJBException {
    // An unknown appId is not an error here: any deployed application's descriptor is used
    // instead, and ejb_9009 is thrown only when there is none at all.
    ApplicationDescriptor ad = admin.getApplicationDescriptor(appId);
    if (ad == null) {
      ad = admin.getRandomApplicationDescriptor();
      if (ad == null)
        throw new BaseEJBManagerException("ejb_9009");
    }
    try {
      return admin.findEjbRefLink(ad, warnings, deploymentDesctiptorDir, applicationDir, refEjbHome, refEjbObject, refName, null, null);
    } catch (DeploymentException de) {
      // DeploymentException is wrapped with refName as the message argument so the failing
      // reference can be identified.
      throw new BaseEJBManagerException("ejb_9999", new Object[]{refName}, de);
    }
  }

  public String resolveEjbLocalRef(String appId, Vector warnings,
                                   String deploymentDesctiptorDir, String applicationDir,
                                   String refEjbLocalHome, String refEjbLocalObject, String refName) throws EJBManagerException {
    ApplicationDescriptor ad = admin.getApplicationDescriptor(appId);
    if (ad == null) {
      ad = admin.getRandomApplicationDescriptor();
      if (ad == null)
        throw new BaseEJBManagerException("ejb_9009");
    }
    try {
      return admin.findEjbLocalRefLink(ad, warnings, deploymentDesctiptorDir, applicationDir, refEjbLocalHome, refEjbLocalObject, refName, null, null);
    } catch (DeploymentException de) {
      throw new BaseEJBManagerException("ejb_9010", new Object[]{refName}, de);
    }
  }

  public String[] getApplicationJars(String appId, Vector warnings,
                                     String deploymentDesctiptorDir, String applicationDir,
                                     String refEjbHome, String refEjbObject, String refName) throws EJBManagerException {
    // Unlike the ref resolvers, having no descriptor at all yields null instead of an exception,
    // so callers must handle a null array.
    ApplicationDescriptor ad = admin.getApplicationDescriptor(appId);
    if (ad == null) {
      ad = admin.getRandomApplicationDescriptor();
      if (ad == null)
        return null;
    }
    try {
      return admin.getApplicationJars(ad, warnings, deploymentDesctiptorDir, applicationDir, refEjbHome, refEjbObject, refName, null);
    } catch (DeploymentException de) {
      throw new BaseEJBManagerException("ejb_9011", new Object[]{refName}, de);
    }
  }

  public String[] getApplicationJarsLocal(String appId, Vector warnings,
                                          String deploymentDesctiptorDir, String applicationDir,
                                          String refEjbLocalHome, String refEjbLocalObject, String refName) throws EJBManagerException {
    ApplicationDescriptor ad = admin.getApplicationDescriptor(appId);
    if (ad == null) {
      ad = admin.getRandomApplicationDescriptor();
      if (ad == null)
        return null;
    }
    try {
      return admin.getApplicationJarsLocal(ad, warnings, deploymentDesctiptorDir, applicationDir, refEjbLocalHome, refEjbLocalObject, refName, null);
    } catch (DeploymentException de) {
      // Unlike the other wrappers, this message carries no refName argument.
      throw new BaseEJBManagerException("ejb_9012", de);
    }
  }

  public String getJNDIName(String appId, String jarName, String beanName) {
    DeploymentDescriptor dd = admin.getDeploymentDescriptor(appId, jarName, beanName);
    // A bean without remote interfaces yields null even though it has a JNDI name; use
    // getJNDINameLocal for local-only beans.
    if (dd != null && dd.hasRemoteInterfaces())
      return dd.getJndiName();
    return null;
  }

  public String[] getJNDINames(String appId, String jarName) {
    return admin.getJNDINames(appId, jarName);
  }

  public boolean isStatefulSession(String remoteJNDIName) throws EJBManagerException {
    // The cast assumes the name resolves to a session bean; a descriptor of another kind fails
    // with ClassCastException, not ejb_9013.
    SessionDescriptor descr = (SessionDescriptor) admin.getDeploymentDescriptor(remoteJNDIName);
    if (descr == null)
      throw new BaseEJBManagerException("ejb_9013", new Object[]{remoteJNDIName});
    // Session type 1 is treated as stateful; any other value reports false.
    return (descr.getSessionType() == 1);
  }

  public String getJNDINameLocal(String appId, String jarName, String beanName) {
    DeploymentDescriptor dd = admin.getDeploymentDescriptor(appId, jarName, beanName);
    // Local names are the bean's JNDI name under "localejbs/", e.g. "Cart" becomes
    // "localejbs/Cart"; isStatefulSessionLocal strips this prefix again.
    if (dd != null && dd.hasLocalInterfaces())
      return "localejbs/" + dd.getJndiName();
    return null;
  }

  public boolean isStatefulSessionLocal(String localJNDIName) throws EJBManagerException {
    String realJndiName = localJNDIName;
    int prefixLength = "localejbs/".length();
    // The prefix is stripped only if something follows it, so exactly "localejbs/" is looked up
    // unchanged; names without the prefix are used as given.
    if (localJNDIName.startsWith("localejbs/") && localJNDIName.length() > prefixLength)
      realJndiName = localJNDIName.substring(prefixLength);

    SessionDescriptor descr = (SessionDescriptor) admin.getDeploymentDescriptor(realJndiName);
    if (descr == null)
      throw new BaseEJBManagerException("ejb_9013", new Object[]{realJndiName});
    return (descr.getSessionType() == 1);
  }

  /**
   * Registers a referenced object for the given bean under the given link name.
   *
   * @throws EJBManagerException if the object cannot be bound
   */
  public void addReferencedObject(String appId, String parentJNDIName, String refName, Object ejbReference) throws EJBManagerException {
    try {
      admin.addReferencedObject(appId, parentJNDIName, refName, ejbReference);
    } catch (NamingException e) {
      // The NamingException is not kept as the cause; only refName and parentJNDIName reach the
      // message.
      throw new BaseEJBManagerException("ejb_9014", new Object[]{refName, parentJNDIName});
    }
  }

  public String getRemoteInterfaceName(String appId, String parentJNDIName, String refName) {
    // The parent JNDI name and ref name are passed where getJNDIName passes jar and bean names.
    DeploymentDescriptor dd = admin.getDeploymentDescriptor(appId, parentJNDIName, refName);
    if (dd != null)
      return dd.getRemoteInterface();
    return null;
  }

  public String getLocalInterfaceName(String appId, String parentJNDIName, String refName) {
    DeploymentDescriptor dd = admin.getDeploymentDescriptor(appId, parentJNDIName, refName);
    if (dd != null)
      return dd.getLocalInterface();
    return null;
  }
}
