package com.sap.engine.services.ejb;
import com.sap.engine.interfaces.ejb.locking.EJBLocking;
import com.sap.engine.services.applocking.TableLocking;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.ear.common.ComponentReference;
import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.entity.pm.lock.EJBLockingImpl;
import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.handle.ServerHandleDelegate;
import com.sap.engine.services.ejb.util.AdminJNDIUtils;
import com.sap.tc.logging.Category;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.spi.HandleDelegate;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import org.omg.CORBA.ORB;

/**
 * Deploy-time container for EJB applications. It keeps the descriptors of all applications plus
 * the ejb-refs and ejb-local-refs that could not be linked when their application was deployed.
 */
public class EJBAdmin implements ContainerInterface {
  private static final Category CATEGORY = EJBResourceAccessor.category;

  // Container Know How
  private Environment environment = null;

  // Applications Know How
  private Hashtable allApplications = null; // Hashtable <appName, ApplicationDescriptor>

  // Data used for resolving of EJB REFs and LOCAL REFS
  private Hashtable notLinkedEjbRefs = null; // Hashtable <appName*ejbJarName*beanName*beanJNDIContext, EJBeanReference>
  /**
   * Both tables use the key appName*ejbJarName*beanName*contextPath. The later retry splits it on
   * '*', so a '*' inside any of these names shifts the fields.
   */
  private Hashtable notLinkedEjbLocalRefs = null; // Hashtable <appName*ejbJarName*beanName*beanJNDIContext, EJBeanLocalReference>

  /*
   Creates the ejbContexts/APP_NAME context and binds in it
   the environment of every bean of the application.
   */
  private void createBeanContexts(ApplicationDescriptor appDescr, Vector warnings) throws DeploymentException {
    EJBJarDescriptor[] ejbJarDescriptors = appDescr.getEJBJarDescriptors(); //array of modules in the application
    String ejb_jar_name = null; // name of the current module
    String bean_name = null; // name of the current bean
    String referencerBeanName = null; // JNDI name of the current bean
    DeploymentDescriptor[] descriptors = null;
    EJBeanReference[] beanRefs = null; //array of ejb references
    EJBeanLocalReference[] beanLocalRefs = null; //array of ejb-local references
    ResourceReference[] resources = null; //array of resource references
    ResourceEnvReference[] resourcesEnv = null; //array of env resource references
    EnvironmentEntry[] envEntries = null;
    ComponentReference[] compRefs = null;
    String application_name = appDescr.getName();
    String factoryName = "com.sap.engine.services.jndi.ComponentObjectFactory";
    Context naming = null;

    try {
      // Every name bound below outside appContext, such as ejbContainer/..., is relative to this
      // context.
      naming = environment.getNewNamingContext();
    } catch (NamingException ne) {
      throw new EJBDeploymentException("ejb_2122", new Object[]{application_name}, ne);
    }

    //Empties the ejbContexts/APP_NAME context.
    try {
      AdminJNDIUtils.emptyContext((Context) (naming.lookup("ejbContexts/" + application_name)));
    }
    catch(NameNotFoundException nex) {
      // No old context means a first deployment, so this is only logged.
      LOCATION.infoT("The old version of ejbContexts/"+application_name+" was not found in the JNDI. A new context will be created.");
    }
    catch(Exception ex) {
      // Any other failure while emptying is logged and deployment goes on. Later binds may then
      // meet names that are already present.
      LOCATION.infoT("Cannot empty context ejbContexts/"+application_name+". Reason: "+ex.toString());
    }

    /* create "ejbContexts/APP_NAME" context */
    Context ejbContexts = null;
    Context appContext = null;
    try {
      ejbContexts = AdminJNDIUtils.getContext(naming, "ejbContexts");
    } catch (NamingException ne) {
      throw new EJBDeploymentException("ejb_2122", new Object[]{application_name}, ne);
    }
    try {
      // This call and the one above are the only failures in this method's setup that stop the
      // deployment.
      appContext = AdminJNDIUtils.createSubcontext(ejbContexts, application_name);
    } catch (NamingException ne) {
      throw new EJBDeploymentException("ejb_2123", new Object[]{application_name}, ne);
    }

    for (int j = 0; j < ejbJarDescriptors.length; j++) {
      ejb_jar_name = ejbJarDescriptors[j].getJarName(); //JAR NAME
      // for CMP applications
      AbstractSchema abstractSchema = ejbJarDescriptors[j].getAbstractSchema();
      // The CMP data source factories are bound only when the jar has a non-empty abstract schema.
      if (!abstractSchema.isEmpty()) {
        String dsName = abstractSchema.getDBProperties().getDataSourceName();
        // ConnectionFactory Tx
        Reference dsTxRef = new Reference(
          "com.sap.engine.services.dbpool.cci.ConnectionFactory",
          "com.sap.engine.services.connector.ResourceObjectFactory",
          "service:connector");
        dsTxRef.add(new StringRefAddr("res-type","javax.sql.DataSource"));
        dsTxRef.add(new StringRefAddr("res-auth","Application"));
        dsTxRef.add(new StringRefAddr("sharing-scope","Shareable"));
        dsTxRef.add(new StringRefAddr("res-name",dsName));
        dsTxRef.add(new StringRefAddr("tx-support", "true"));
        // ConnectionFactory noTx
        Reference dsNoTxRef = new Reference(
          "com.sap.engine.services.dbpool.cci.ConnectionFactory",
          "com.sap.engine.services.connector.ResourceObjectFactory",
          "service:connector");
        dsNoTxRef.add(new StringRefAddr("res-type","javax.sql.DataSource"));
        dsNoTxRef.add(new StringRefAddr("res-auth","Application"));
        dsNoTxRef.add(new StringRefAddr("sharing-scope","Shareable"));
        dsNoTxRef.add(new StringRefAddr("res-name",dsName));
        dsNoTxRef.add(new StringRefAddr("tx-support", "false"));

        // ConnectionFactory
        try {
          AdminJNDIUtils.bind(naming, "ejbContainer/cmp/tx/" + application_name + "/" + dsName, dsTxRef);
          AdminJNDIUtils.bind(naming, "ejbContainer/cmp/notx/" + application_name + "/" + dsName, dsNoTxRef);
        } catch (NamingException ne) {
          throw new EJBDeploymentException("ejb_2124", new Object[]{ejb_jar_name, application_name}, ne);
        }
        // Locking type 2 gives each CMP bean an EJBLocking over its own table.
        if (abstractSchema.getLockingType() == 2) {
          TableLocking tableLocking = null;
          try {
            tableLocking = environment.getTableLocking(); // from JNDI
          } catch (EJBException e) {
            warnings.add("Cannot obtain TableLocking from the JNDI. Probably applocking service is not started. EJBLocking will not be "+
                "available for CMP beans in ejb-jar "+ejb_jar_name+".");
          }
          if (tableLocking != null) {
            CMPEntityDescriptor[] cmpDescrs = abstractSchema.getDescriptors();
            for (int k = 0; k < cmpDescrs.length; k++) {
              String beanName = cmpDescrs[k].getJndiName();
              String tableName = cmpDescrs[k].getTableName();
              EJBLocking ejbLocking = new EJBLockingImpl(tableLocking, tableName);
              try {
                // Bound as <beanJndiName>/java:comp/EJBLocking inside the application context.
                AdminJNDIUtils.bind(appContext, beanName + "/" + "java:comp/" + "EJBLocking", ejbLocking);
              } catch (NamingException er) {
                new ExceptionWrapperException(400, er).log();
                warnings.add("EJBLocking is not bound in the JNDI name space for CMP Bean "+beanName+". It is impossible to use it.");
              }
            }
          }
        } //end of CMP
      }
      descriptors = ejbJarDescriptors[j].getDDescriptors();
      for (int i = 0; i < descriptors.length; i++) {
        bean_name = descriptors[i].getEjbName();
        if (descriptors[i] instanceof MessageDrivenDescriptor) {
          MessageDrivenDescriptor mdbDescr = (MessageDrivenDescriptor) descriptors[i];
          Properties messageBeanProps = mdbDescr.getBeanProperties();
          String jmsFactoryName = messageBeanProps.getProperty("ConnectionFactoryName");
          // A JMS connection factory is bound only when the MDB declares no messaging type (null
          // or empty).
          if (mdbDescr.getMessagingType() == null || mdbDescr.getMessagingType().equals("")) {
            // Only "javax.jms.Queue" selects the queue factory. Every other destination type gets
            // the topic factory.
            if (mdbDescr.getDestinationType().equals("javax.jms.Queue")) { // QueueConnectionFactory
              // ConnectionFactory
              Reference jmsRef = new Reference(
                "com.sap.engine.services.jmsconnector.cci.QueueConnectionFactory",
                "com.sap.engine.services.connector.ResourceObjectFactory",
                "service:connector");
              jmsRef.add(new StringRefAddr("res-type","javax.jms.QueueConnectionFactory"));
              jmsRef.add(new StringRefAddr("res-auth","Application"));
              jmsRef.add(new StringRefAddr("sharing-scope","Shareable"));
              jmsRef.add(new StringRefAddr("res-name",jmsFactoryName));
              try{
                // Both branches bind to the same name,
                // ejbContainer/mdb/<app>/<ConnectionFactoryName>.
                AdminJNDIUtils.bind(naming, "ejbContainer/mdb/" + application_name + "/" + jmsFactoryName, jmsRef);
              }
              catch(NamingException ne){
                throw new EJBDeploymentException("ejb_2125", new Object[]{bean_name, ejb_jar_name, application_name}, ne);
              }
            } else {   // TopicConnectionFactory
              Reference jmsRef = new Reference(
                "com.sap.engine.services.jmsconnector.cci.TopicConnectionFactory",
                "com.sap.engine.services.connector.ResourceObjectFactory",
                "service:connector");
              jmsRef.add(new StringRefAddr("res-type","javax.jms.TopicConnectionFactory"));
              jmsRef.add(new StringRefAddr("res-auth","Application"));
              jmsRef.add(new StringRefAddr("sharing-scope","Shareable"));
              jmsRef.add(new StringRefAddr("res-name",jmsFactoryName));
              try{
                AdminJNDIUtils.bind(naming, "ejbContainer/mdb/" + application_name + "/" + jmsFactoryName, jmsRef);
              }
              catch(NamingException ne){
                throw new EJBDeploymentException("ejb_2125", new Object[]{bean_name, ejb_jar_name, application_name}, ne);
              }
            }
          }
        }
        // Every environment entry of this bean lives under its JNDI name inside appContext. For
        // example, JNDI name "Cart" with ref "ejb/Item" is bound as Cart/java:comp/env/ejb/Item.
        referencerBeanName = descriptors[i].getJndiName(); //BEAN JNDI LOOKUP NAME
        String referencerBeanCompName = referencerBeanName + "/" + "java:comp/env/";
        // This outer catch handles NamingExceptions not caught by the single binds. It then skips
        // the rest of this bean's environment and adds one warning.
        try {
          /* Binds ejb-refs */
          beanRefs = descriptors[i].getEJBeanReferences();
          if (beanRefs != null) {
            for (int k = 0; k < beanRefs.length; k++) {
              String refName = beanRefs[k].getReferenceName(); //name of the current bean reference
              String jndiLinkName = beanRefs[k].getReferenceJndiLink();
              // A special JNDI link is bound as given, and ejb-link resolution is skipped.
              if (jndiLinkName != null && isSpecialJndiLinkName(jndiLinkName)) {
                LOCATION.infoT("ejb-ref-name " + refName + "<<< SPECIAL LINK JNDI >>>" + jndiLinkName);
                try {
                  AdminJNDIUtils.bind(appContext, referencerBeanCompName + refName, new Reference(jndiLinkName, factoryName, ""));
                } catch (NamingException er) {
                  new ExceptionWrapperException(400, er).log();
                  warnings.add("EJBReference "+refName+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                }
              } else {
                String ejbLinkName = beanRefs[k].getReferenceEjbLink();
                String refEjbHome = beanRefs[k].getHomeInterfaceName();
                String refEjbObject = beanRefs[k].getRemoteInterfaceName();
                // A null result means no bean of the application matched the ref.
                String realBeanName = findEjbRefLink(appDescr, warnings, jndiLinkName, ejbLinkName, refEjbHome, refEjbObject, refName, ejb_jar_name, bean_name);
                if (realBeanName != null) {
                  LOCATION.infoT("ejb-ref-name " + refName + "<<< LINK >>>" + realBeanName);
                  try {

                    AdminJNDIUtils.bind(appContext, referencerBeanCompName + refName, new Reference(realBeanName, factoryName, ""));
                  } catch (NamingException er) {
                    new ExceptionWrapperException(400, er).log();
                    warnings.add("EJBReference "+refName+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                  }
                } else {
                  LOCATION.infoT("ejb-ref-name " + refName + "<<< NOT LINKED >>>");
                  // An unresolved ref with a jndi link is still bound to that link. It is also
                  // recorded below, so the second pass can rebind it to a resolved bean.
                  if (jndiLinkName != null) {
                    LOCATION.infoT("ejb-ref-name " + refName + "<<< LINK JNDI >>>" + jndiLinkName);
                    try {
                      AdminJNDIUtils.bind(appContext, referencerBeanCompName + refName, new Reference(jndiLinkName, factoryName, ""));
                    } catch (NamingException er) {
                      new ExceptionWrapperException(400, er).log();
                      warnings.add("EJBReference "+refName+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                    }
                  }
                  /* remembered in notLinkedEjbRefs to be resolved later */
                  String beanRefKey = application_name + "*" + ejb_jar_name + "*" + bean_name + "*" + appContext.getNameInNamespace() + "/" + referencerBeanCompName;
                  notLinkedEjbRefs.put(beanRefKey, beanRefs[k]);
                }
              }
            } // ejb-refs array
          }

          /* Binds ejb-local-refs */
          beanLocalRefs = descriptors[i].getEJBeanLocalReferences();
          if (beanLocalRefs != null) {
            for (int k = 0; k < beanLocalRefs.length; k++) {
              String refName = beanLocalRefs[k].getReferenceName(); //name of the current bean reference
              String jndiLinkName = beanLocalRefs[k].getReferenceJndiLink();
              // Same handling as the ejb-refs above, resolved against local interfaces and
              // recorded in notLinkedEjbLocalRefs.
              if (jndiLinkName != null && isSpecialJndiLinkName(jndiLinkName)) {
                LOCATION.infoT("ejb-ref-name " + refName + "<<< SPECIAL LINK LOCAL JNDI >>>" + jndiLinkName);
                try {
                  AdminJNDIUtils.bind(appContext, referencerBeanCompName + refName, new Reference(jndiLinkName, factoryName, ""));
                } catch (NamingException er) {
                  new ExceptionWrapperException(400, er).log();
                  warnings.add("EJBLocalReference "+refName+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                }
              } else {
                String ejbLinkName = beanLocalRefs[k].getReferenceEjbLink();
                String refEjbLocalHome = beanLocalRefs[k].getLocalHomeInterfaceName();
                String refEjbLocalObject = beanLocalRefs[k].getLocalInterfaceName();
                String realBeanName = findEjbLocalRefLink(appDescr, warnings, jndiLinkName, ejbLinkName, refEjbLocalHome, refEjbLocalObject, refName, ejb_jar_name, bean_name);
                if (realBeanName != null) {
                  LOCATION.infoT("ejb-ref-name " + refName + "<<< LINK LOCAL >>>" + realBeanName);
                  try {
                    AdminJNDIUtils.bind(appContext, referencerBeanCompName + refName, new Reference(realBeanName, factoryName, ""));
                  } catch (NamingException er) {
                    new ExceptionWrapperException(400, er).log();
                    warnings.add("EJBLocalReference "+refName+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                  }
                } else {
                  LOCATION.infoT("ejb-ref-name " + refName + " <<< NOT LINKED LOCAL >>>");
                  if (jndiLinkName != null) {
                    LOCATION.infoT("ejb-ref-name " + refName + "<<< LINK LOCAL JNDI >>>" + jndiLinkName);
                    try {
                      AdminJNDIUtils.bind(appContext, referencerBeanCompName + refName, new Reference(jndiLinkName, factoryName, ""));
                    } catch (NamingException er) {
                      new ExceptionWrapperException(400, er).log();
                      warnings.add("EJBLocalReference "+refName+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                    }
                  }
                  /* remembered in notLinkedEjbLocalRefs to be resolved later */
                  String beanLocalRefKey = application_name + "*" + ejb_jar_name + "*" + bean_name + "*" + appContext.getNameInNamespace() + "/" + referencerBeanCompName;
                  notLinkedEjbLocalRefs.put(beanLocalRefKey, beanLocalRefs[k]);
                }
              }
            } // ejb-local-refs array
          }

          /* Binds resource-refs */
          resources = descriptors[i].getResourceReferences();
          if (resources != null) {
            String resourceType = null;
            String resourceName = null;
            for (int k = 0; k < resources.length; k++) {
              resourceType = resources[k].getResourceType();
              resourceName = resources[k].getResourceLink();
              // The resource link is preferred over the resource name as the target. The name in
              // the bean's environment is always getResourceName().
              if (resourceName == null)
                resourceName = resources[k].getResourceName();
              // Mail sessions always point to the fixed name java:comp/env/mail/MailSession. The
              // link is ignored.
              if (resourceType.equals("javax.mail.Session")) {
                try {
                  AdminJNDIUtils.bind(appContext, referencerBeanCompName + resources[k].getResourceName(), new Reference("java:comp/env/mail/MailSession",factoryName,""));
                } catch (NamingException er) {
                  new ExceptionWrapperException(400, er).log();
                  warnings.add("ResourceReference "+resources[k].getResourceName()+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                }
              } else if (resourceType.equals("java.net.URL")) {
                try {
                  // For java.net.URL the target string is bound as a URL object. A malformed value
                  // drops only this resource, with a warning.
                  AdminJNDIUtils.bind(appContext, referencerBeanCompName + resources[k].getResourceName(), new URL(resourceName));
                } catch (MalformedURLException muex) {
                  new ExceptionWrapperException(400, muex).log();
                  warnings.add("Resource "+resources[k].getResourceName()+" will not be used. Cannot create URL object for "+resourceName+".");
                } catch (NamingException er) {
                  new ExceptionWrapperException(400, er).log();
                  warnings.add("ResourceReference "+resources[k].getResourceName()+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                }
              } else {
                Reference ref = new Reference(
                  "com.sap.engine.services.dbpool.cci.ConnectionFactory",
                  "com.sap.engine.services.connector.ResourceObjectFactory",
                  "service:connector");
                ref.add(new StringRefAddr("res-type", resourceType));
                ref.add(new StringRefAddr("res-name", resourceName));
                // Authorization 2 maps to "Container" and every other value to "Application".
                // Sharing scope 1 maps to "Unshareable" and every other value to "Shareable".
                if (resources[k].getResourceAuthorization() == 2)
                  ref.add(new StringRefAddr("res-auth", "Container"));
                else
                  ref.add(new StringRefAddr("res-auth", "Application"));
                if (resources[k].getResourceSharingScope() == 1)
                  ref.add(new StringRefAddr("sharing-scope", "Unshareable"));
                else
                  ref.add(new StringRefAddr("sharing-scope", "Shareable"));
                // tx-support is added only as "false". Transactional resources carry no tx-support
                // address at all.
                if (!resources[k].isTransactional())
                  ref.add(new StringRefAddr("tx-support", "false"));
                try {
                  AdminJNDIUtils.bind(appContext, referencerBeanCompName + resources[k].getResourceName(), ref);
                } catch (NamingException er) {
                  new ExceptionWrapperException(400, er).log();
                  warnings.add("ResourceReference "+resources[k].getResourceName()+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
                }
              } // non email
            } // resources array
          }

          /* Binds resource-env-refs */
          resourcesEnv = descriptors[i].getResourceEnvReferences();
          if (resourcesEnv != null) {
            String resourceEnvType = null;
            String jndiName = null;
            for (int k = 0; k < resourcesEnv.length; k++) {
              resourceEnvType = resourcesEnv[k].getType();
              jndiName = resourcesEnv[k].getJndiName();
              // The declared JNDI name is used when present, and the ref name otherwise.
              if (jndiName == null) {
                jndiName = resourcesEnv[k].getName();
              }
              // Queues and topics are looked up under the jmsQueues/ and jmsTopics/ prefixes. Any
              // other type is warned about but still bound, with the name unprefixed.
              if (resourceEnvType.equals("javax.jms.Queue")) {
                jndiName = "jmsQueues/" + jndiName;
              } else if (resourceEnvType.equals("javax.jms.Topic")) {
                jndiName = "jmsTopics/" + jndiName;
              } else {
                warnings.add("Unrecognized resource-env-type: " + resourceEnvType + ". Ignored!");
              }
              try {
                AdminJNDIUtils.bind(appContext, referencerBeanCompName + resourcesEnv[k].getName(), new Reference(jndiName, factoryName, ""));
              } catch (NamingException er) {
                new ExceptionWrapperException(400, er).log();
                warnings.add("ResourceEnvReference "+resourcesEnv[k].getName()+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
              }
            } // resourcesEnv array
          }

          /* Binds env-entries */
          envEntries = descriptors[i].getEnvironmentEntries(); //array of env entries
          if (envEntries != null) {
            for (int k = 0; k < envEntries.length; k++) {
              try {
                AdminJNDIUtils.bind(appContext, referencerBeanCompName + envEntries[k].getEntryName(), envEntries[k].getEntryValue());
              } catch (NamingException er) {
                new ExceptionWrapperException(400, er).log();
                warnings.add("Environment variable "+envEntries[k].getEntryName()+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
              }
            } // envEntries array
          }

          /* Binds ComponentReference */
          compRefs = descriptors[i].getServerComponentReferences(); //array of comRefs
          if (compRefs != null) {
            for (int k = 0; k < compRefs.length; k++) {
              try {
                AdminJNDIUtils.bind(appContext, referencerBeanCompName + compRefs[k].getName(), new Reference(compRefs[k].getJndiName(), factoryName, ""));
              } catch (NamingException er) {
                new ExceptionWrapperException(400, er).log();
                warnings.add("ComponentReference "+compRefs[k].getName()+" is not bound in JNDI. It is impossible to lookup it from EJBean "+ referencerBeanName +".");
              }
            }
          }
          /* create user-transaction */
          if ((descriptors[i] instanceof SessionDescriptor) && (((SessionDescriptor) descriptors[i]).getTransactionType() == 0)) {
            try {
              AdminJNDIUtils.bind(appContext, referencerBeanName + "/" + "java:comp/" + "UserTransaction", new Reference("UserTransaction", factoryName, ""));
            } catch (NamingException er) {
              new ExceptionWrapperException(400, er).log();
              warnings.add("UserTransaction is not bound in the JNDI name space for EJBean "+ referencerBeanName +".");
            }
          } // end of create user transaction

          if ((descriptors[i] instanceof MessageDrivenDescriptor) && (((MessageDrivenDescriptor) descriptors[i]).getTransactionType() == 0)) {
            try {
              AdminJNDIUtils.bind(appContext, referencerBeanName + "/" + "java:comp/" + "UserTransaction", new Reference("UserTransaction", factoryName, ""));
            } catch (NamingException er) {
              new ExceptionWrapperException(400, er).log();
              warnings.add("UserTransaction is not bound in the JNDI name space for EJBean "+ referencerBeanName +".");
            }
          }

          // A HandleDelegate is bound only for beans with remote interfaces.
          if (descriptors[i].hasRemoteInterfaces()) {
            // handleDelegate
            HandleDelegate hd = new ServerHandleDelegate(referencerBeanName);

            try {
              AdminJNDIUtils.bind(appContext, referencerBeanName + "/" + "java:comp/" + "HandleDelegate", hd);
            } catch (NamingException er) {
              new ExceptionWrapperException(400, er).log();
              warnings.add("HandleDelegate is not bound in the JNDI name space for EJBean "+ referencerBeanName +".");
            }
          }

          // ORB
          try {
            // A new ORB is created for each bean. Any exception, not only NamingException, only
            // adds a warning.
            AdminJNDIUtils.bind(appContext, referencerBeanName + "/" + "java:comp/" + "ORB", ORB.init(new String[0], null));
          } catch (Exception ex) {
            new ExceptionWrapperException(400, ex).log();
            warnings.add("ORB is not bound in JNDI. It is impossible to lookup org.omg.CORBA.ORB from EJBean "+referencerBeanName+".");
          }
        } //try for bean context
        catch (NamingException ne) {
          new ExceptionWrapperException(400, ne).log();
          warnings.add("JNDI Environment is not created. It is impossible to lookup some context or environment variables from EJBean "+ referencerBeanName +".");
        }
      } // beans array
    } //modules array

    // Second pass, run after every module has been processed. It retries all recorded ejb-refs,
    // including those from earlier deployments, against the descriptors in allApplications.
    if (!notLinkedEjbRefs.isEmpty()) // For all not linked EJB references try again to resolve them
    {
      LOCATION.infoT("There are not linked ejb-ref(s).");
      Enumeration keys = notLinkedEjbRefs.keys();
      while (keys.hasMoreElements()) {
        String beanRefKey = (String) keys.nextElement();
        // split the key into application, jar, ejb and context names
        StringTokenizer tokenizer = new StringTokenizer(beanRefKey, "*");
        try {
          String app_name = tokenizer.nextToken(); // application name
          String jar_name = tokenizer.nextToken(); // ejb-jar name
          String ejb_name = tokenizer.nextToken(); // bean name
          String context_name = tokenizer.nextToken(); // bean environment context
          // Extra tokens mean a '*' in a name. Only a warning is logged, and the first four tokens
          // are used as they are.
          if (tokenizer.hasMoreTokens()) {
            CATEGORY.warningT(LOCATION, "Error in EJBContainer: Please do not use '*' in bean or application names!");
          }

          ApplicationDescriptor app_descr = (ApplicationDescriptor) allApplications.get(app_name);
          EJBeanReference
            ejb_ref = (EJBeanReference) notLinkedEjbRefs.get(beanRefKey);
          // A recorded ref whose application is not in allApplications stays in the table and is
          // skipped.
          if (app_descr == null)
          {
            continue;
          }

          String refName = ejb_ref.getReferenceName();
          String jndiLinkName = ejb_ref.getReferenceJndiLink();
          String ejbLinkName = ejb_ref.getReferenceEjbLink();
          String refEjbHome = ejb_ref.getHomeInterfaceName();
          String refEjbObject = ejb_ref.getRemoteInterfaceName();
          String realName = findEjbRefLink(app_descr, warnings, jndiLinkName, ejbLinkName, refEjbHome, refEjbObject, refName, jar_name, ejb_name);
          if (realName != null) {
            LOCATION.infoT("not linked ejb-ref-name " + refName + "<<< LINK >>>" + realName);
            Reference ref = new Reference(realName, factoryName, "");
            // The name is bound from the root naming context, because context_name already holds
            // the full path. A successful rebind removes the entry. An entry still unresolved
            // stays for the next deployment.
            AdminJNDIUtils.bind(naming, context_name + "/" + refName, ref);
            notLinkedEjbRefs.remove(beanRefKey);
          }
        } catch (NamingException ne) {
          // Unlike the first pass, a naming failure here aborts the deployment.
          throw new EJBDeploymentException("ejb_2127", ne);
        }
      }
    }
    // Unlinked ejb-local-refs are only reported here. They are not retried.
    if (!notLinkedEjbLocalRefs.isEmpty())
    {
      LOCATION.infoT("There are not linked ejb-local-ref(s).");
    }


  }
}
