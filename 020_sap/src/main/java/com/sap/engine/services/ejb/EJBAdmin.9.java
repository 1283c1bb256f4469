package com.sap.engine.services.ejb;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.ExportInfo;
import com.sap.engine.services.deploy.container.ProgressListener;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileOperationException;
import com.sap.engine.services.ejb.util.AdminJNDIUtils;
import com.sap.engine.services.ejb.util.AdminUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import javax.naming.Context;
import javax.naming.NamingException;

public class EJBAdmin implements ContainerInterface {

  private static final char sepChar = File.separatorChar;

  private Environment environment = null;

  private Hashtable allApplications = null;

  public File[] getClientJar(String applicationName) {
    LOCATION.pathT("Get ClientJar Begin... " + applicationName);

    File[] retval = null;
    String appRootDir = null;
    // Only applications held in allApplications are known. An unknown name gives null, not an
    // empty array.
    ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.get(applicationName);
    if (appDescr == null) {
      LOCATION.infoT("The client jar for the application " + applicationName + " was not found!");
      return null;
    }
    EJBJarDescriptor[] descrs = appDescr.getEJBJarDescriptors();
    retval = new File[descrs.length];
    try {
      appRootDir = environment.getDeployCommunicator().getMyWorkDirectory(applicationName);
    } catch (IOException ioe) {
      // If the work directory cannot be resolved, the error is logged and null is returned, so
      // callers see the same result as for an unknown application.
      new ExceptionWrapperException(400, ioe, "ejb_2101", new Object[]{applicationName}).log();
      return null;
    }
    for (int i = 0; i < descrs.length; i++) {
      // Each EJB jar gets one client jar path. For example, a work directory /w and a client jar
      // name c.jar give /w/clientjars/c.jar.
      retval[i] = new File(appRootDir + sepChar + "clientjars" + sepChar + descrs[i].getClientJarName());
    }
    return retval;
  }

  public void addProgressListener(ProgressListener listener) {
    // EJB service does nothing
  }

  public void removeProgressListener(ProgressListener listener) {
    // EJB service does nothing
  }

  public ExportInfo[] getCurrentStatus(String applicationName) throws WarningException {
    // Parameters check
    if (applicationName == null || applicationName.equals("")) {
      // Return null if applicationName is null of length 0
      return null;
    }

    // Get the descriptor of the application
    ApplicationDescriptor descr = getApplicationDescriptor(applicationName);
    if (descr == null) {
      return null;
    }

    // The result stays null, not empty, when no jar has a non-null bean. Callers must therefore
    // handle null.
    ExportInfo[] infos = null, temp = null;
    EJBJarDescriptor[] jars = descr.getEJBJarDescriptors();
    String jarName = null;
    SecurityRoles[] roles = null;
    DeploymentDescriptor[] beans = null;
    DeploymentDescriptor bean = null;

    // Check if the EJB descrptors are not null
    if (jars == null || jars.length == 0) {
      // Return null if there are not descriptors
      return null;
    }
    // Goes Over the EJB Jars array
    for (int i = 0; i < jars.length; ++i) {
      // Test if the current position is not null
      if (jars[i] == null) {
        continue;
      }
      // Get the EJB descrptors array
      beans = jars[i].getDDescriptors();

      // Test if the Descriptors array is empty
      if (beans == null || beans.length == 0) {
        continue;
      }

      // Initialize some components
      jarName = jars[i].getJarName();
      roles = jars[i].getSecurityRoles();

      // Goes over the EJB Descriptors array
      for (int j = 0; j < beans.length; ++j) {
        // Get the current EJB descriptor
        bean = beans[j];

        // Test if the EJB descriptor is not null
        if (bean == null) {
          continue;
        }
        // Initalizes exportInfos with one more element
        if (infos == null || infos.length == 0) {
          // The array grows by one element for each bean, which keeps it exactly as long as the
          // number of beans exported so far.
          infos = new ExportInfo[1];
        } else {
          temp = new ExportInfo[infos.length + 1];
          System.arraycopy(infos, 0, temp, 0, infos.length);
          infos = temp;
        }

        // Fill in the info object

        // Fill the component name
        infos[infos.length - 1] = new ExportInfo();
        // The component name is the jar name, a hash sign and the bean name. For example, jar
        // a.jar with bean Foo gives a.jar#Foo.
        infos[infos.length - 1].setComponentName(jarName + "#" + bean.getEjbName());
        // Fill the component type
        infos[infos.length - 1].setType((byte) 1);
        // Fill in the rolse
        infos[infos.length - 1].setSecurityRoles(roles);
        // Fill in the reference
        infos[infos.length - 1].setEJBeanReferences(bean.getEJBeanReferences());
        // Fill in the Environment
        infos[infos.length - 1].setEnvironmentEntries(bean.getEnvironmentEntries());
        // Fill in the resource References
        infos[infos.length - 1].setResourceReferences(bean.getResourceReferences());

        if (bean instanceof CMPEntityDescriptor) {
          // Fill in the data source
          if (jars[i].getAbstractSchema() != null && jars[i].getAbstractSchema().getDBProperties() != null) {
            // Only CMP entity beans get a pool name, and only when the jar's abstract schema and
            // its DB properties are both present.
            infos[infos.length - 1].setDBPoolName(jars[i].getAbstractSchema().getDBProperties().getDataSourceName());
          }
        }
      }
    }
    return infos;
  }

  public String getApplicationName(java.io.File f) throws com.sap.engine.services.deploy.container.DeploymentException {
    // This container always refuses to derive an application name from a file.
    throw new EJBDeploymentException("ejb_2147");
  }

  public void applicationStatusChanged(String applicationName, byte operation) {
      // Do nothing
  }

  public void stopMyApplications() throws RemoteException {
    Collection appDescriptors = allApplications.values();
    Iterator it = appDescriptors.iterator();
    Vector notStoppedApps = new Vector();
    while (it.hasNext()) {
      String appName = ((ApplicationDescriptor) it.next()).getName();
      // Applications whose status is already 0 are left out, so only the remaining ones are passed
      // on to be stopped.
      if (environment.getDeployCommunicator().getStatus(appName) != 0) {
        notStoppedApps.add(appName);
      }
    }
    environment.getDeployCommunicator().stopMyApplications((String[]) notStoppedApps.toArray(new String[notStoppedApps.size()]));
  }

  public String[] getJNDINames(String appName, String jarName) {
    ApplicationDescriptor appDescr = (ApplicationDescriptor) allApplications.get(appName);
    if (appDescr == null) {
      return null;
    }
    EJBJarDescriptor[] ejbJars = appDescr.getEJBJarDescriptors();
    for (int i = 0; i < ejbJars.length; i++) {
      // The first jar with an equal name wins. The result has one JNDI name per bean descriptor,
      // in descriptor order. Null is returned when the application or jar is unknown.
      if (ejbJars[i].getJarName().equals(jarName)) {
        DeploymentDescriptor[] dd = ejbJars[i].getDDescriptors();
        String[] jndiNames = new String[dd.length];
        for (int j = 0; j < dd.length; j++) {
          jndiNames[j] = dd[j].getJndiName();
        }
        return jndiNames;
      }
    }
    return null;
  }

  public void addReferencedObject(String appName, String beanJNDIName, String jndiLinkName, Object referencedObject) throws NamingException {
    Context naming = environment.getNewNamingContext();
    // The object is bound under the bean's JNDI name inside the application's context. For
    // example, bean b and link r give b/java:comp/env/r under ejbContexts/<appName>.
    Context appContext = AdminJNDIUtils.getContext(naming, "ejbContexts/" + appName);
    AdminJNDIUtils.bind(appContext, beanJNDIName + "/java:comp/env/" + jndiLinkName, referencedObject);
  }

  /**
   * Return alternative deployment description streams, if any, for the given archive files.
   * Each alternative descriptor found is also written to altDDsDir.
   *
   * @param archiveFiles
   * @param altDDsDir
   * @param rootDeploymentInfo
   * @param ddInflaterLoader
   *
   * @return InputStream[] altDDStreams
   */
  private InputStream[] getAltDDStreams(File[] archiveFiles, File altDDsDir, ContainerDeploymentInfo rootDeploymentInfo,
      ClassLoader ddInflaterLoader) throws DeploymentException {
    // If a jar.entry is equal to a module.uri and alt-dd is set, store the
    // alt-dd!
    int jarsLength = archiveFiles.length;
    // One slot per archive, in the same order as archiveFiles. A slot stays null when its jar has
    // no matching module or the module's alt-dd is blank. When there is no EAR descriptor, every
    // slot is null.
    InputStream[] altDDStreams = new InputStream[jarsLength];
    SimpleEarDescriptor earDescr = rootDeploymentInfo.getEarDescriptor();
    if (earDescr == null) {
      return altDDStreams;
    }

    J2EEModule[] modules = earDescr.getEJBs();
    Hashtable fileMappings = rootDeploymentInfo.getFileMappings();

    for (int i = 0; i < jarsLength; i++) {
      // The file mappings are keyed by absolute path and give the jar's entry name inside the EAR,
      // which is then compared with each module URI.
      String jarEntry = (String) fileMappings.get(archiveFiles[i].getAbsolutePath());
      for (int k = 0; k < modules.length; k++) {
        if (jarEntry.equals(modules[k].getUri())) {
          String altDD = modules[k].getAlt_dd();
          if (altDD != null && !altDD.trim().equals("")) {
            altDDStreams[i] = ddInflaterLoader.getResourceAsStream(altDD);
            if (altDDStreams[i] == null) {
              throw new EJBDeploymentException("ejb_2148",
                  new Object[]{jarEntry});
            }
            // Copy the stream to a save place.
            try {
              // Writing the alternative descriptor to altDDsDir reads the stream it was given, so
              // that stream cannot be handed back to the caller afterwards.
              AdminUtils.writeToFile(altDDStreams[i], altDDsDir, archiveFiles[i].getName() + ".xml");
            } catch (IOException ioe) {
              throw new EJBFileOperationException("ejb_2149",
                  new Object[]{archiveFiles[i].getName() + ".xml"}, ioe);
            }
            // The resource is opened a second time so the returned stream starts at the beginning.
            // The null check is repeated because this second lookup can fail on its own.
            altDDStreams[i] = ddInflaterLoader.getResourceAsStream(altDD);
            if (altDDStreams[i] == null) {
              throw new EJBDeploymentException("ejb_2148",
                  new Object[]{jarEntry});
            }
          }
          // Only the first module whose URI matches the jar entry is used. Any later modules with
          // the same URI are ignored.
          break;
        }
      }
    }
    return altDDStreams;
  }

  /**
   * Adds a warning for every session EJB that uses passivation, for use while the failover mechanism
   * for the application is switched on. Such a situation is not an error, but may cause some problems in some cases.
   *
   * @param applicationName
   * @param ejbJars
   * @param warnings
   */
  private void checkFailoverAndPassivation(String applicationName,
      EJBJarDescriptor[] ejbJars, Vector warnings) {

    // This only collects warnings. A session bean that uses passivation never stops the deployment
    // here.
    for (int k = 0; k < ejbJars.length; k++) {
      DeploymentDescriptor[] dd = ejbJars[k].getDDescriptors();
      for (int m = 0; m < dd.length; m++) {
        if (dd[m] instanceof SessionDescriptor) {
          SessionDescriptor descr = (SessionDescriptor) dd[m];
          if (descr.usePassivation()) {
            warnings.add("Session bean " + descr.getEjbName() + " from application " + applicationName +
                " uses passivation when in the same time the failover for the application is switched on. " +
                "This is not an error but sometimes it may cause some runtime problems.");
          }
        }
      }
    }
  }
/**
 * This method fills the deployedComponentNames if newDescr is "true" and the resourceReferences for the
 * Application
 *
 * @param adInfo    The object used to add resources and deployed compononts. It is already filled
 * with values, different from the given parameters and must be preserved.
 *
 * @param ejbJars   The array containing all deployed EJBJars.
 * @param newDescr  "true" if the resource references are to be added and the component names
 * put into deployedComponentNames; "false" if the resource references are to be
 * registered as removed.
 */
  private void fillDeployedComponents(ApplicationDeployInfo adInfo,
      EJBJarDescriptor[] ejbJars, boolean newDescr) {
    // Names are collected only when newDescr is true, and they are stored on adInfo only at the
    // end.
    Vector deployedComponentNames = new Vector();

    for (int i = 0; i < ejbJars.length; i++) {
      AbstractSchema abstractSchema = ejbJars[i].getAbstractSchema();
      // Each non-empty abstract schema contributes its data source as a hard javax.sql.DataSource
      // reference. When newDescr is false, the same reference is registered as removed instead.
      if (!abstractSchema.isEmpty()) {
        String dsName = abstractSchema.getDBProperties().getDataSourceName();
        if (newDescr) {
          adInfo.addResourceReference(dsName, "javax.sql.DataSource", "hard");
        } else {
          adInfo.addRemovedResourceReference(dsName, "javax.sql.DataSource");
        }
      }
      DeploymentDescriptor[] dDescriptors = ejbJars[i].getDDescriptors();

      for (int j = 0; j < dDescriptors.length; j++) {

        DeploymentDescriptor dd = dDescriptors[j];

        if (newDescr) {
          deployedComponentNames.add(dd.getEjbName());
        }

        ResourceReference[] resRefs = dd.getResourceReferences();
        
        if (resRefs != null) {
          // Traverse the array with resource references
          for (int k = 0; k < resRefs.length; k++) {
            String resType = resRefs[k].getResourceType();

            // Don't add mail and URL resources in the resource reference dependencies.
            if (!resType.equals("javax.mail.Session") && !resType.equals("java.net.URL")) {
              // If resLink is not null use it as a resource name,
              // otherwise use resName.
              String resName = resRefs[k].getResourceLink();
              // A resource link, when present, takes precedence over the declared resource name.
              if (resName == null) {
                resName = resRefs[k].getResourceName();
              }

              if (newDescr) {
                adInfo.addResourceReference(resName, resType);
              } else {
                adInfo.addRemovedResourceReference(resName, resType);
              }
            }
          }
        }

        if (dd instanceof MessageDrivenDescriptor) {
          // Get factory name and queue/topicConnectionFactory type depending on
          // the destination type.
          MessageDrivenDescriptor mdbDescr = (MessageDrivenDescriptor) dd;
          // The JMS connection factory dependency is derived only for beans with no messaging type
          // set. Beans with a messaging type add no factory reference here.
          if (mdbDescr.getMessagingType() == null || mdbDescr.getMessagingType().equals("")) {
              Properties messageBeanProps = mdbDescr.getBeanProperties();
              String jmsFactoryName = messageBeanProps.getProperty("ConnectionFactoryName");

              // Any destination type other than javax.jms.Queue is treated as a topic.
              if (mdbDescr.getDestinationType().equals("javax.jms.Queue")) {
                if (newDescr) {
                  adInfo.addResourceReference(jmsFactoryName, "javax.jms.QueueConnectionFactory", "hard");
                } else {
                  adInfo.addRemovedResourceReference(jmsFactoryName, "javax.jms.QueueConnectionFactory");
                }
              } else {
                if (newDescr) {
                  adInfo.addResourceReference(jmsFactoryName, "javax.jms.TopicConnectionFactory", "hard");
                } else {
                  adInfo.addRemovedResourceReference(jmsFactoryName, "javax.jms.TopicConnectionFactory");
                }
              }
          }
        }
      }
    }

    // Setting the names only when adding leaves adInfo's existing component names untouched on
    // removal.
    if (newDescr) {
      adInfo.setDeployedComponentNames((String[]) deployedComponentNames.toArray(new String[deployedComponentNames.size()]));
    }
  }

  private void updateFileEntries(File[] files, Configuration config)
    throws ConfigurationException {

      for (int i = 0; i < files.length; i++) {
        // Every file is updated with the flag set to true, in array order. An empty array changes
        // nothing.
        config.updateFile(files[i], true);
      }
  }
}
