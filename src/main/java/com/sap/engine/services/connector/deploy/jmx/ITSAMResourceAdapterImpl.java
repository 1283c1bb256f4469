package com.sap.engine.services.connector.deploy.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAProperty;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAResourceWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeProperty;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterAdminObjectInstanceSettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterAdminObjectSettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterMessageListenerSettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterSettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapter_Adapter;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeSetting;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.deploy.ConnectorContainerImpl;
import com.sap.engine.services.connector.deploy.descriptor.Adminobject;
import com.sap.engine.services.connector.deploy.descriptor.AdminobjectInstance;
import com.sap.engine.services.connector.deploy.descriptor.ApplicationDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ExtendedConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.LoaderReferencesDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.MessageListenerDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.RequiredConfigPropertyDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.SecurityPermissionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.parser.AdditionalXmlParser;
import com.sap.engine.services.connector.deploy.util.DeployUtils;
import com.sap.engine.services.connector.deploy.util.EqualUtils;
import com.sap.engine.services.connector.exceptions.ConnectorException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanRegistrationException;
import javax.management.NotCompliantMBeanException;

public class ITSAMResourceAdapterImpl extends SAP_ITSAMJ2eeResourceAdapter_Adapter {

  protected static final Location LOCATION = Location.getLocation(ITSAMResourceAdapterImpl.class);

  private String internalName;

  private String caption;

  // backward reference from Managed object to container
  private ConnectorContainerImpl container;

  // name of the application the resource adapter belongs to
  private String appName;

  private ConnectorDescriptor descriptor;

  private boolean isInactiveConfigPropertiesListCompleted;

  private SAP_ITSAMJ2eeJCAResourceWrapperAdapter jcaResource;

  private ITSAMRAManagedObject helper;

  public ITSAMResourceAdapterImpl(String name, String caption, ConnectorContainerImpl container, String appName, ConnectorDescriptor descriptor) {
    this.internalName = name;
    this.caption = caption;
    this.container = container;
    this.appName = appName;
    this.descriptor = descriptor;
    // The helper is shared through its static getter and does all conversion between descriptor
    // objects and JMX types.
    helper = ITSAMRAManagedObject.getITSAMRAManagedObject(); // init helper
  }

  public String getName() {
    return internalName;
  }

  public String getCaption() {
    return caption;
  }

  public void setJCAResource(SAP_ITSAMJ2eeJCAResourceWrapperAdapter jcaRes) {
    this.jcaResource = jcaRes;
  }

  /**
   * Returns the object name of the linked JCA resource, or null when none has been set.
   */
  public String getJCAResource() {
    if (jcaResource != null) {
      return jcaResource.getObjectName().toString();
    }
    return null;
  }

  public boolean isInactiveConfigPropertiesListCompleted() {
    return this.isInactiveConfigPropertiesListCompleted;
  }

  /**
   * Builds the settings snapshot from the descriptor, then attaches the inactive properties. How
   * these are computed depends on whether the application's class loader is available.
   */
  public SAP_ITSAMJ2eeResourceAdapterSettings getSettings() {
   SAP_ITSAMJ2eeResourceAdapterSettings cd = new SAP_ITSAMJ2eeResourceAdapterSettings(getResourceAdapterClass(), getJNDIName(),
            getLoaderReferences(), descriptor.getDeployedMaxThreadCount(), descriptor.getDeployedStartThreadTimeout(),
            getApplyUpdate(), getConfigProperties(), getExtendedProperties(), getInboundResourceAdapterMessageListeners(),
            getAdminObjects(), getSecurityPermissions(), caption, getDescription(), null);

   // now retrieve the inactive properties.
   // get the app descriptor and classloader
   ApplicationDescriptor appDescriptor = this.container.getApplicationDescriptor(appName);
   // retrieve the active properties (the ones, serviced by JMX ManagedObjects (from xml)
   ArrayList<ConfigProperty> activeRAProperties = descriptor.getConfigProperties();
   // retrieve the name of the RA class
   String resourceAdapterClassName = descriptor.getResourceAdapterClassName();
   ClassLoader appClassLoader = appDescriptor.getClassLoader();

   // A null class loader is read as a stopped application. The RA class then can't be loaded, so
   // the full list of inactive bean properties can't be built and null is returned in its place.
   if (appClassLoader == null) { // no classloader - suppose app is stopped.
     SimpleLogger.trace(100, LOCATION, "ClassLoader for RA {0} in application {1} cannot be found. Seems the " +
              "application is stopped. Therefore the list of inactive properties cannot be sent to NWA. It is ok, " +
              "because NWA gives the possibility to add an arbitrary property then.",
              new Object[]{descriptor.getResourceAdapterJndiName(), appName});
     // In NZDM mode one virtual NZDM property is still offered as inactive, but only when an RA
     // class name exists and that property isn't already among the active config properties.
     if (ConnectorServiceFrame.isNZDMMode()) { // but in NZDM mode the inactive properties are still sent to the Browser.
       if (resourceAdapterClassName != null && resourceAdapterClassName.length() != 0 &&
                   DeployUtils.isActiveProperty(DeployUtils.SAP_NZDM, activeRAProperties) == false) {
         // now create a list of inactive properties, containing only the NZDM property
         ArrayList<ConfigProperty> inactiveRAProps = new ArrayList<ConfigProperty>();
         // add the property to list
         inactiveRAProps.add(DeployUtils.createVirtualNZDMProperty());
         // now set them into the inactive props array
         cd.setInactiveProperties(getInactiveProperties(inactiveRAProps));
       } else {
         // set null in inactive props - no RA class name, or the nzdm property is already active (the user has set it as value)
         cd.setInactiveProperties(null);
       }
     } else {
       // set null in inactive props - the property cannot be serialized because of the lack of classloader
       cd.setInactiveProperties(null);
     }
     return cd;
   }
   // main part of method is executed from here - when the classloader has been acquired
   if (resourceAdapterClassName == null) {
     SimpleLogger.trace(100, LOCATION, "ResourceAdapter class cannot be found for ResourceAdapter {0} in application {1}.", new Object[]{descriptor.getResourceAdapterJndiName(), appName});
     cd.setInactiveProperties(new SAP_ITSAMJ2eeJCAProperty[0]);
     return cd;
   }

   // Inactive properties are the bean properties of the RA class minus the active ones from the
   // descriptor. Loading the class or introspecting it can fail, so any exception falls back to
   // null.
   try {
     Class raClass = appClassLoader.loadClass(resourceAdapterClassName);
     // now expect that raClass has been loaded
     ArrayList<ConfigProperty> allRAProperties = DeployUtils.getAllBeanProperties(raClass);
     // now compute the list of inactive properties
     ArrayList<ConfigProperty> inactiveRAProperties = DeployUtils.getInactiveProps(allRAProperties, activeRAProperties);
     // and send them out
     cd.setInactiveProperties(getInactiveProperties(inactiveRAProperties));
     // Set only after the inactive list was built from the loaded class. The stopped-app, NZDM and
     // no-class paths leave it unchanged.
     this.isInactiveConfigPropertiesListCompleted = true;
   } catch (Exception e) {
     SimpleLogger.trace(500, LOCATION, "Cannot get inactive properties for class {0} from ResourceAdapter {1}. " +
              "Returning null which means NWA will not show the predefined set of allowed properties but will provide the " +
              "possibility to add an arbitrary property name and value.", new Object[]{resourceAdapterClassName, descriptor.getResourceAdapterJndiName(), e});
     // Null tells the client the allowed property set is unknown, so arbitrary names may be
     // entered.
     cd.setInactiveProperties(null);
   }
   return cd;
  }

  /**
   * Each admin object is converted together with its instances. Instance properties are converted
   * with the flag true, while admin-object and RA properties use false. A null list from the
   * descriptor yields null rather than an empty array.
   */
  public SAP_ITSAMJ2eeResourceAdapterAdminObjectSettings[] getAdminObjects() {
    ArrayList tmp = descriptor.getAdminObjects();
    if (tmp == null) return null;
    com.sap.engine.services.connector.deploy.descriptor.Adminobject objs[] = (com.sap.engine.services.connector.deploy.descriptor.Adminobject[])
      tmp.toArray(new Adminobject[tmp.size()]);
    SAP_ITSAMJ2eeResourceAdapterAdminObjectSettings result[] = new SAP_ITSAMJ2eeResourceAdapterAdminObjectSettings[objs.length];
    for (int i = 0; i < result.length; i++) {
      Adminobject ao = objs[i];
      SAP_ITSAMJ2eeJCAProperty[] props = helper.getCfgPropsArray(ao.getConfigProperties(), false);

      ArrayList adminObjInstances = ao.getAdminobjectInstances();
      SAP_ITSAMJ2eeResourceAdapterAdminObjectInstanceSettings[] adminObjInstanceCDs =
        new SAP_ITSAMJ2eeResourceAdapterAdminObjectInstanceSettings    [adminObjInstances.size()];
      for (int j = 0; j < adminObjInstances.size(); j++) {
        AdminobjectInstance adminObjInstance = (AdminobjectInstance) adminObjInstances.get(j);
        SAP_ITSAMJ2eeJCAProperty[] adminObjInstanceProps = helper.getCfgPropsArray(adminObjInstance.getConfigProperties(), true);
        adminObjInstanceCDs[j] =
          new SAP_ITSAMJ2eeResourceAdapterAdminObjectInstanceSettings(adminObjInstance.getJNDIName(),
            adminObjInstanceProps, null, null, null);
      }
      result[i] =
        new SAP_ITSAMJ2eeResourceAdapterAdminObjectSettings(ao.getAdminObjectInterface(), ao.getAdminObjectClass(),
          adminObjInstanceCDs, null, null, null);
      result[i].setProperties(props);
    }
    return result;
  }

  /**
   * Always an empty string. No apply-update mode is reported.
   */
  public String getApplyUpdate() {
    return "";
  }

  public SAP_ITSAMJ2eeJCAProperty[] getConfigProperties() {
    return helper.getCfgPropsArray(descriptor.getConfigProperties(), false);
  }

  public SAP_ITSAMJ2eeJCAProperty[] getInactiveProperties(ArrayList<ConfigProperty> inactiveProps) {
    // An empty input list maps directly to an empty array. Null and non-empty lists go through the
    // helper conversion.
    if (inactiveProps != null && inactiveProps.size() == 0) {
      return new SAP_ITSAMJ2eeJCAProperty[0];
     }
     return helper.getCfgPropsArray(inactiveProps, false);
  }

  public String getDescription() {
    return descriptor.getAdditionalDescription();
  }

  /**
   * Extended properties carry only a name, a value and a description. Null from the descriptor
   * yields null.
   */
  public SAP_ITSAMJ2eeProperty[] getExtendedProperties() {
    ArrayList tmp = descriptor.getExtendedProperties();
    if (tmp == null) return null;
    ExtendedConfigProperty props[] = (ExtendedConfigProperty[]) tmp.toArray(new ExtendedConfigProperty[tmp.size()]);

    SAP_ITSAMJ2eeProperty result[] = new SAP_ITSAMJ2eeProperty[props.length];
    for (int i = 0; i < result.length; i++) {
      ExtendedConfigProperty p = props[i];
      result[i] = new SAP_ITSAMJ2eeProperty(p.getConfigPropertyName(), p.getConfigPropertyValue(), null,
        helper.getDescription(p.getDescriptions()), null);
    }
    return result;
  }

  public SAP_ITSAMJ2eeResourceAdapterMessageListenerSettings[] getInboundResourceAdapterMessageListeners() {
    ArrayList tmp = descriptor.getMessageListeners();
    if (tmp == null) return null;
    com.sap.engine.services.connector.deploy.descriptor.MessageListenerDescriptor mls[] = (MessageListenerDescriptor[])
      tmp.toArray(new MessageListenerDescriptor[tmp.size()]);
    SAP_ITSAMJ2eeResourceAdapterMessageListenerSettings result[] = new SAP_ITSAMJ2eeResourceAdapterMessageListenerSettings[mls.length];

    RequiredConfigPropertyDescriptor props[] = null;
    SAP_ITSAMJ2eeSetting extProps[] = null;

    for (int i = 0; i < result.length; i++) {
      MessageListenerDescriptor ml = mls[i];

      // props and extProps are reset on every pass, so a listener without required properties gets
      // null settings instead of the previous listener's.
      ArrayList rps = ml.getRequiredConfigProperties();
      if (rps != null) {
        props = (RequiredConfigPropertyDescriptor[])
          rps.toArray(new RequiredConfigPropertyDescriptor[rps.size()]);
        extProps = new SAP_ITSAMJ2eeSetting[props.length];
        for (int j = 0; j < props.length; j++) {
          extProps[j] = new SAP_ITSAMJ2eeSetting(null,
            helper.getDescriptionFromCollection(props[j].getDescriptions(), false),
            props[j].getRequiredConfigPropertyName());
        }
      } else {
        props = null;
        extProps = null;
      }

      result[i] = new SAP_ITSAMJ2eeResourceAdapterMessageListenerSettings(ml.getMessagelistenerType(),
        ml.getActivationspecClassName(), null, null, null);
      result[i].setProperties(extProps);
      result[i].setName(ml.getMessageListenerName());
    }

    return result;
  }

  public String getJNDIName() {
    return descriptor.getResourceAdapterJndiName();
  }

  /**
   * Returns the loader names in descriptor order, or null when the descriptor has no loader
   * reference list.
   */
  public String[] getLoaderReferences() {
    ArrayList tmp = descriptor.getLoaderReferences();
    if (tmp == null) return null;
    String[] refs = new String[tmp.size()];
    for (int i = 0; i < tmp.size(); i++) {
      com.sap.engine.services.connector.deploy.descriptor.LoaderReferencesDescriptor loaderRefDescr = (LoaderReferencesDescriptor) tmp.get(i);
      refs[i] = loaderRefDescr.getLoaderName();
    }
    return refs;
  }

  public String getResourceAdapterClass() {
    return descriptor.getResourceAdapterClassName();
  }

  /**
   * Each permission becomes a setting with its description and permission spec. A missing list
   * yields null.
   */
  public SAP_ITSAMJ2eeSetting[] getSecurityPermissions() {
    ArrayList tmp = descriptor.getSecurityPermissions();
    if (tmp == null) return null;
    SecurityPermissionDescriptor sps[] = (SecurityPermissionDescriptor[])
      tmp.toArray(new SecurityPermissionDescriptor[tmp.size()]);

    SAP_ITSAMJ2eeSetting result[] = new SAP_ITSAMJ2eeSetting[sps.length];
    for (int i = 0; i < result.length; i++) {
      result[i] = new SAP_ITSAMJ2eeSetting(null,
        helper.getDescriptionFromCollection(sps[i].getDescriptions(), false),
        sps[i].getSecurityPermissionSpec());
    }

    return result;
  }

  /**
   * Copies the edited settings back into the deployment descriptor, then hands it to the helper to
   * apply. Descriptor fields are updated in order and a check failure stops at that point, so
   * fields set before it keep their new values. Every ConnectorException or RemoteException is
   * reported in the returned status and never thrown.
   */
  public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeResourceAdapterSettings cd) {
    SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
    try {
      descriptor.setDescriptions(helper.getDescriptionCollection(
              descriptor.getDescriptions(), cd.getDescription(), false));

      // it is not allowed to change the RA class name
      if (!EqualUtils.equalObjects(descriptor.getResourceAdapterClassName(), cd.getResourceAdapterClass())) {
        ConnectorException ce = new ConnectorException("Not_allowed_change_of_ResourceAdapter_className",
                new Object[]{descriptor.getResourceAdapterClassName(), cd.getResourceAdapterClass()});
        ce.setMsgConstant("Not_allowed_change_of_ResourceAdapter_className");
        ce.setMsgParameters(new String[]{descriptor.getResourceAdapterClassName(), cd.getResourceAdapterClass()});
        throw ce;
      }

      // it is not allowed to change its JNDI name for RA
      if (! EqualUtils.equalObjects(descriptor.getResourceAdapterJndiName(), cd.getJNDIName())) {
        ConnectorException ce = new ConnectorException("Not_allowed_change_of_ResourceAdapter_JNDI_Name",
                new Object[]{descriptor.getResourceAdapterJndiName(), cd.getJNDIName()});
        ce.setMsgConstant("Not_allowed_change_of_ResourceAdapter_JNDI_Name");
        ce.setMsgParameters(new String[]{descriptor.getResourceAdapterJndiName(), cd.getJNDIName()});
        throw ce;
      }

      // the change of properties is allowed
      descriptor.setConfigProperties(helper.getCfgPropsList(descriptor.getConfigProperties(),
              cd.getProperties(), false));

      // Type 5 descriptors are the ones whose loader references must stay fixed. The edited list
      // must hold the same names as the deployed one in any order, otherwise the update is
      // rejected. All other types have their references reparsed from the submitted names.
      if (descriptor.getResourceAdapterType() == 5) {
        // must not be allowd to change loader references for RAs created from template
        ArrayList<LoaderReferencesDescriptor> loaderRefsDescrs = descriptor.getLoaderReferences();
        String[] loaderRefs = new String[loaderRefsDescrs.size()];
        for (int i = 0; i < loaderRefsDescrs.size(); i++) {
          loaderRefs[i] = loaderRefsDescrs.get(i).getLoaderName();
        }
        if (!EqualUtils.equalUnOrderedArrays(loaderRefs, cd.getLoaderReferences())) {
          ConnectorException ce = new ConnectorException("Not_allowed_change_of_loader_references_for_creating_RA_from_template");
          ce.setMsgConstant("Not_allowed_change_of_loader_references_for_creating_RA_from_template");
          ce.setMsgParameters(new String[]{Arrays.toString(loaderRefs), Arrays.toString(cd.getLoaderReferences())});
          throw ce;
        }
      } else {
        descriptor.setLoaderReferences(AdditionalXmlParser.loadLoaderReferences(descriptor, helper.getStringList(cd.getLoaderReferences())));
      }
      descriptor.setAdminobjects(helper.getAdmObjsList(descriptor.getAdminObjects(), cd.getAdminObjects()));
      descriptor.setExtendedProperties(helper.getExtPropsList(descriptor.getExtendedProperties(),
              cd.getExtendedProperties()));

      descriptor.setSecurityPermissions(helper.getSecPermsList(cd.getSecurityPermissions()));

      descriptor.setDeployedMaxThreadCount(cd.getWorkManagerMaxThreadCount());
      // The start thread timeout can't be changed at runtime: any value differing from the
      // deployed one aborts the update with a ConnectorException, which the catch below turns into
      // an "Error" status.
      if (descriptor.getDeployedStartThreadTimeout() != cd.getWorkManagerStartThreadTimeout()) {
        ConnectorException ce = new ConnectorException("Not_Allowed_change_of_WorkManager_start_thread_timeout",
                new Object[]{descriptor.getDeployedStartThreadTimeout(), cd.getWorkManagerStartThreadTimeout()});
        ce.setMsgConstant("Not_Allowed_change_of_WorkManager_start_thread_timeout");
        ce.setMsgParameters(new String[]{String.valueOf(descriptor.getDeployedStartThreadTimeout()),
                String.valueOf(cd.getWorkManagerStartThreadTimeout())});
        throw ce;
      }
      descriptor.setDeployedStartThreadTimeout(cd.getWorkManagerStartThreadTimeout());
      descriptor.setMessageListeners(helper.getMsgListenersList(cd.getInboundMessageListeners()));
      // The status from the helper is returned as is. The catch blocks below only build error
      // statuses.
      return helper.ApplyChanges(appName, descriptor, container);
    } catch (ConnectorException e) {
      status.setCode("Error");
      status.setMessageId(e.getMsgConstant());
      // Message parameters are set only when the exception carries them, leaving the status
      // default untouched otherwise.
      if (e.getMsgParameters() != null) {
        status.setMessageParameters(e.getMsgParameters());
      }
      status.setStackTrace(Log.getStackTrace(e));
      SimpleLogger.traceThrowable(500, LOCATION, e, "ASJ.conn.000077", "Cannot update configuration of ResourceAdapter '{0}'",
      new Object[]{descriptor.getSystemResourceAdapterJndiName()});
      return status;
    } catch (RemoteException e) {
      status.setCode("Error");
      // A remote failure has no message constant of its own, so a fixed message id is used.
      status.setMessageId("Cannot_update_configuration_for_CF_RemoteEx");
      status.setStackTrace(Log.getStackTrace(e));
      SimpleLogger.traceThrowable(500, LOCATION, e, "ASJ.conn.000077", "Cannot update configuration of ResourceAdapter '{0}'",
        new Object[]{descriptor.getSystemResourceAdapterJndiName()});
      return status;
    }
  }

  /**
   * Wraps this instance as the registered MBean adapter.
   */
  public SAP_ITSAMJ2eeResourceAdapterWrapperAdapter create() throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException {
    return new SAP_ITSAMJ2eeResourceAdapterWrapperAdapter(this);
  }


}
