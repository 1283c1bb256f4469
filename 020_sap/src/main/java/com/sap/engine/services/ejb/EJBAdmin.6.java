package com.sap.engine.services.ejb;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileOperationException;
import com.sap.tc.logging.Category;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Container-side admin that resolves EJB references for deployment into the pair of jar paths
 * holding the target bean, searching the referring application first and then every deployed
 * application.
 */
public class EJBAdmin implements ContainerInterface {

  private static final Category CATEGORY = EJBResourceAccessor.category;

  private static final char sepChar = File.separatorChar;

  private Hashtable allApplications = null;
  private Environment environment = null;
  private LoadContext classLoaderContext = null;


  /**
   * Resolves a remote ejb-ref to {client jar path, application jar path} under the owning
   * application's work directory, e.g. "<work>/clientjars/x.jar" and
   * "<work>/applicationjars/x.jar". The first match wins. Precedence: a JNDI name is used only
   * when no ejb-link is given; an ejb-link only searches the current application; with neither,
   * the home and remote interface names must both match. An interface mismatch on a name match
   * only adds a warning and still returns. Returns null, after logging, when nothing matches.
   */
  public String[] getApplicationJars(ApplicationDescriptor appDescr, Vector warnings, String jndiLinkName, String ejbLinkName,String refEjbHome, String refEjbObject, String refName, String ejbName) throws DeploymentException {
    String tmpAppName = appDescr.getName();
    DeploymentDescriptor ddescrs[] = null;
    EJBJarDescriptor [] ejbJarDescriptors = appDescr.getEJBJarDescriptors();
    if (jndiLinkName != null && ejbLinkName == null) {
      //search in current application
      for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
        ddescrs = ejbJarDescriptors[j].getDDescriptors();
        for (int i = 0 ; i < ddescrs.length ; i++) {
          if (jndiLinkName.equals(ddescrs[i].getJndiName())) {
            // A JNDI match is accepted even if the interfaces differ; the mismatch is only
            // reported through warnings. refEjbHome and refEjbObject must be non-null here.
            if (!refEjbHome.equals(ddescrs[i].getRemoteHomeInterface()) || !refEjbObject.equals(ddescrs[i].getRemoteInterface())) {
              warnings.add("Bean: " + ejbName + ", ejb-ref-name: " + refName + ": RemoteHome or Remote interface name is different from the one defined in the reference.");
            }
            String appRootDir = null;
            try {
              // The paths use the work directory of the application that owns the matched jar,
              // which here is the referring application.
              appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppName);
            } catch (IOException ioe) {
              // A failure to get the work directory aborts resolution with a deployment error
              // instead of returning partial paths.
              throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppName, "getApplicationJars(...)"}, ioe);
            }
            return new String[]{appRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), appRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
          }
        }
      }
      //search all deployed applications
      Enumeration e = allApplications.elements();
      while (e.hasMoreElements()) {
        ApplicationDescriptor tmpAppDescr = (ApplicationDescriptor) e.nextElement();
        ejbJarDescriptors = tmpAppDescr.getEJBJarDescriptors();
        for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
          ddescrs = ejbJarDescriptors[j].getDDescriptors();
          for (int i = 0 ; i < ddescrs.length ; i++) {
            if (jndiLinkName.equals(ddescrs[i].getJndiName())) {
              if (!refEjbHome.equals(ddescrs[i].getRemoteHomeInterface()) || !refEjbObject.equals(ddescrs[i].getRemoteInterface())) {
                warnings.add("Bean: " + ejbName + ", ejb-ref-name: " + refName + ": RemoteHome or Remote interface name is different from the one defined in the reference.");
              }
              String tmpAppRootDir = null;
              try {
                // The paths use the matched application's own work directory, not the referring
                // one's.
                tmpAppRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppDescr.getName());
              } catch (IOException ioe) {
                throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppDescr.getName(), "getApplicationJars(...)"}, ioe);
              }
              return new String[]{tmpAppRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), tmpAppRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
            }
          }
        }
      }
    }
    else if (ejbLinkName != null) {
      String linkBeanName = null;
      String linkJarName = null;
      // An ejb-link is either "bean" or "jar#bean"; only the first '#' splits it, so "a.jar#B"
      // gives jar "a.jar" and bean "B", and "#B" gives an empty jar name.
      int diezIndex = ejbLinkName.indexOf("#");
      if (diezIndex == -1) {
        linkBeanName = ejbLinkName;
        linkJarName = null;
      } else {
        linkBeanName = ejbLinkName.substring(diezIndex + 1);
        linkJarName = ejbLinkName.substring(0, diezIndex);
      }
      for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
        // When the link had no '#', linkJarName is null and equals(null) is false for every jar,
        // so this jar-qualified pass is skipped and only the bean-name pass below can match.
        if (ejbJarDescriptors[j].getJarName().equals(linkJarName)) {
          ddescrs = ejbJarDescriptors[j].getDDescriptors();
          for (int i = 0 ; i < ddescrs.length ; i++) {
            if (linkBeanName.equals(ddescrs[i].getEjbName())) {
              if (!refEjbHome.equals(ddescrs[i].getRemoteHomeInterface()) || !refEjbObject.equals(ddescrs[i].getRemoteInterface())) {
                warnings.add("Bean: " + ejbName + ", ejb-ref-name: " + refName + ": RemoteHome or Remote interface name is different from the one defined in the reference.");
              }
              String appRootDir = null;
              try {
                appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppName);
              } catch (IOException ioe) {
                throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppName, "getApplicationJars(...)"}, ioe);
              }
              return new String[]{appRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), appRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
            }
          }
        }
      }
      //search all jars of the current application by bean name only
      for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
        ddescrs = ejbJarDescriptors[j].getDDescriptors();
        for (int i = 0 ; i < ddescrs.length ; i++) {
          if (linkBeanName.equals(ddescrs[i].getEjbName())) {
            if (!refEjbHome.equals(ddescrs[i].getRemoteHomeInterface()) || !refEjbObject.equals(ddescrs[i].getRemoteInterface())) {
              warnings.add("Bean: " + ejbName + ", ejb-ref-name: " + refName + ": RemoteHome or Remote interface name is different from the one defined in the reference.");
            }
            String appRootDir = null;
            try {
              appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppName);
            } catch (IOException ioe) {
              throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppName, "getApplicationJars(...)"}, ioe);
            }
            return new String[]{appRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), appRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
          }
        }
      }
    }
    else {
      //search in current application
      for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
        ddescrs = ejbJarDescriptors[j].getDDescriptors();
        for (int i = 0 ; i < ddescrs.length ; i++) {
          // Both interface names must match, because with no name to go on a partial match would
          // pick an unrelated bean.
          if (refEjbHome.equals(ddescrs[i].getRemoteHomeInterface()) && refEjbObject.equals(ddescrs[i].getRemoteInterface())) {
            String appRootDir = null;
            try {
              appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppName);
            } catch (IOException ioe) {
              throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppName, "getApplicationJars(...)"}, ioe);
            }
            return new String[]{appRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), appRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
          }
        }
      }
      //search all deployed applications
      Enumeration e = allApplications.elements();
      while (e.hasMoreElements()) {
        ApplicationDescriptor tmpAppDescr = (ApplicationDescriptor) e.nextElement();
        ejbJarDescriptors = tmpAppDescr.getEJBJarDescriptors();
        for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
          ddescrs = ejbJarDescriptors[j].getDDescriptors();
          for (int i = 0 ; i < ddescrs.length ; i++) {
            if (refEjbHome.equals(ddescrs[i].getRemoteHomeInterface()) && refEjbObject.equals(ddescrs[i].getRemoteInterface())) {
              String tmpAppRootDir = null;
              try {
                tmpAppRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppDescr.getName());
              } catch (IOException ioe) {
                throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppDescr.getName(), "getApplicationJars(...)"}, ioe);
              }
              return new String[]{tmpAppRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), tmpAppRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
            }
          }
        }
      }
    }
    // Reached when no branch found a match; callers must handle the null return.
    CATEGORY.warningT(LOCATION, "ejb-ref with ejb-ref-name " + refName + " not found. Please check values of tags!");
    return null;
  }


  /**
   * Local counterpart of getApplicationJars: same search order and return shape, but it compares
   * the local home and local interface names, and a match in another application also registers a
   * loader reference.
   */
  public String[] getApplicationJarsLocal(ApplicationDescriptor appDescr, Vector warnings, String jndiLinkName, String ejbLinkName, String refEjbLocalHome, String refEjbLocalObject, String refName, String ejbName) throws DeploymentException {
    String tmpAppName = appDescr.getName();
    DeploymentDescriptor ddescrs[] = null;
    EJBJarDescriptor [] ejbJarDescriptors = appDescr.getEJBJarDescriptors();
    if (jndiLinkName != null && ejbLinkName == null) {
      //search in current application
      for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
        ddescrs = ejbJarDescriptors[j].getDDescriptors();
        for (int i = 0 ; i < ddescrs.length ; i++) {
          if (jndiLinkName.equals(ddescrs[i].getJndiName())) {
            if (!refEjbLocalHome.equals(ddescrs[i].getLocalHomeInterface()) || !refEjbLocalObject.equals(ddescrs[i].getLocalInterface())) {
              warnings.add("Bean: " + ejbName + ", ejb-ref-name: " + refName + ": LocalHome or Local interface name is different from the one defined in the reference.");
            }
            String appRootDir = null;
            try {
              appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppName);
            } catch (IOException ioe) {
              throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppName, "getApplicationJarsLocal(...)"}, ioe);
            }
            return new String[]{appRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), appRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
          }
        }
      }
      //search all deployed applications
      Enumeration e = allApplications.elements();
      while (e.hasMoreElements()) {
        ApplicationDescriptor tmpAppDescr = (ApplicationDescriptor) e.nextElement();
        ejbJarDescriptors = tmpAppDescr.getEJBJarDescriptors();
        for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
          ddescrs = ejbJarDescriptors[j].getDDescriptors();
          for (int i = 0 ; i < ddescrs.length ; i++) {
            if (jndiLinkName.equals(ddescrs[i].getJndiName())) {
              if (!refEjbLocalHome.equals(ddescrs[i].getLocalHomeInterface()) || !refEjbLocalObject.equals(ddescrs[i].getLocalInterface())) {
                warnings.add("Bean: " + ejbName + ", ejb-ref-name: " + refName + ": LocalHome or Local interface name is different from the one defined in the reference.");
              }
              String tmpAppRootDir = null;
              try {
                tmpAppRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppDescr.getName());
              } catch (IOException ioe) {
                throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppDescr.getName(), "getApplicationJarsLocal(...)"}, ioe);
              }
              // The target bean lives in another application, so the referring application's
              // loader context is told it depends on that application's "ejbGen" loader; the local
              // lookup adds this and the remote lookup does not.
              classLoaderContext.registerReference(tmpAppName, "ejbGen" + tmpAppDescr.getName());
              return new String[]{tmpAppRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), tmpAppRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
            }
          }
        }
      }
    }
    else if (ejbLinkName != null) {
      String linkBeanName = null;
      String linkJarName = null;
      // An ejb-link is either "bean" or "jar#bean"; only the first '#' splits it, so "a.jar#B"
      // gives jar "a.jar" and bean "B", and "#B" gives an empty jar name.
      int diezIndex = ejbLinkName.indexOf("#");
      if (diezIndex == -1) {
        linkBeanName = ejbLinkName;
        linkJarName = null;
      } else {
        linkBeanName = ejbLinkName.substring(diezIndex + 1);
        linkJarName = ejbLinkName.substring(0, diezIndex);
      }
      for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
        // When the link had no '#', linkJarName is null and equals(null) is false for every jar,
        // so this jar-qualified pass is skipped and only the bean-name pass below can match.
        if (ejbJarDescriptors[j].getJarName().equals(linkJarName)) {
          ddescrs = ejbJarDescriptors[j].getDDescriptors();
          for (int i = 0 ; i < ddescrs.length ; i++) {
            if (linkBeanName.equals(ddescrs[i].getEjbName())) {
              if (!refEjbLocalHome.equals(ddescrs[i].getLocalHomeInterface()) || !refEjbLocalObject.equals(ddescrs[i].getLocalInterface())) {
                warnings.add("Bean: " + ejbName + ", ejb-ref-name: " + refName + ": LocalHome or Local interface name is different from the one defined in the reference.");
              }
              String appRootDir = null;
              try {
                appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppName);
              } catch (IOException ioe) {
                throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppName, "getApplicationJarsLocal(...)"}, ioe);
              }
              return new String[]{appRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), appRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
            }
          }
        }
      }
      //search all jars of the current application by bean name only
      for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
        ddescrs = ejbJarDescriptors[j].getDDescriptors();
        for (int i = 0 ; i < ddescrs.length ; i++) {
          if (linkBeanName.equals(ddescrs[i].getEjbName())) {
            if (!refEjbLocalHome.equals(ddescrs[i].getLocalHomeInterface()) || !refEjbLocalObject.equals(ddescrs[i].getLocalInterface())) {
              warnings.add("Bean: " + ejbName + ", ejb-ref-name: " + refName + ": LocalHome or Local interface name is different from the one defined in the reference.");
            }
            String appRootDir = null;
            try {
              appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppName);
            } catch (IOException ioe) {
              throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppName, "getApplicationJarsLocal(...)"}, ioe);
            }
            return new String[]{appRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), appRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
          }
        }
      }
    }
    else {
      //search in current application
      for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
        ddescrs = ejbJarDescriptors[j].getDDescriptors();
        for (int i = 0 ; i < ddescrs.length ; i++) {
          // Both local interface names must match, because with no name to go on a partial match
          // would pick an unrelated bean.
          if (refEjbLocalHome.equals(ddescrs[i].getLocalHomeInterface()) && refEjbLocalObject.equals(ddescrs[i].getLocalInterface())) {
            String appRootDir = null;
            try {
              appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppName);
            } catch (IOException ioe) {
              throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppName, "getApplicationJarsLocal(...)"}, ioe);
            }
            return new String[]{appRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), appRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
          }
        }
      }
      //search all deployed applications
      Enumeration e = allApplications.elements();
      while (e.hasMoreElements()) {
        ApplicationDescriptor tmpAppDescr = (ApplicationDescriptor) e.nextElement();
        ejbJarDescriptors = tmpAppDescr.getEJBJarDescriptors();
        for (int j = 0 ; j < ejbJarDescriptors.length ; j++) {
          ddescrs = ejbJarDescriptors[j].getDDescriptors();
          for (int i = 0 ; i < ddescrs.length ; i++) {
            if (refEjbLocalHome.equals(ddescrs[i].getLocalHomeInterface()) && refEjbLocalObject.equals(ddescrs[i].getLocalInterface())) {
              String tmpAppRootDir = null;
              try {
                tmpAppRootDir = environment.getDeployCommunicator().getMyWorkDirectory(tmpAppDescr.getName());
              } catch (IOException ioe) {
                throw new EJBFileOperationException("ejb_2100", new Object[]{tmpAppDescr.getName(), "getApplicationJarsLocal(...)"}, ioe);
              }
              // Same loader registration as the JNDI branch: a match found outside the referring
              // application makes that application's generated classes a reference of the current
              // one.
              classLoaderContext.registerReference(tmpAppName, "ejbGen" + tmpAppDescr.getName());
              return new String[]{tmpAppRootDir + sepChar + "clientjars" + sepChar + ejbJarDescriptors[j].getClientJarName(), tmpAppRootDir + sepChar + "applicationjars" + sepChar + ejbJarDescriptors[j].getJarName()};
            }
          }
        }
      }
    }
    // Reached when no branch found a match; callers must handle the null return.
    CATEGORY.warningT(LOCATION, "ejb-local-ref with ejb-ref-name " + refName + " not found. Please check values of tags!");
    return null;
  }
}
