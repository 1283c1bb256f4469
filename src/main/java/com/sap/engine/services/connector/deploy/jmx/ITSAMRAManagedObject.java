/*
 * Converts between the management settings objects imported above and the connector deployment
 * descriptor objects, so that changes submitted as settings can be checked and written into a
 * resource adapter descriptor. Reading goes through getCfgPropsArray, getStringArray and
 * getDescriptionFromCollection. Writing goes through the get...List builders, most of which look
 * up existing descriptor objects by name, interface or JNDI name, update them in place, and create
 * new ones only for keys that match nothing. loadConnectionDefinition checks one submitted
 * connection factory against the deployed source definition, throws a ConnectorException with a
 * message constant for each change it does not allow, and copies accepted values into a target
 * definition. getNewConnDefsList runs that check for a batch, and ApplyChanges hands a finished
 * descriptor to the container.
 */
package com.sap.engine.services.connector.deploy.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAConnectionFactoryIdentitySubjectSettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAConnectionFactorySettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAManagedConnectionFactorySettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAProperty;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeProperty;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterAdminObjectInstanceSettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterAdminObjectSettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterMessageListenerSettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeSetting;
import com.sap.engine.lib.descriptors.connector.AdminobjectType;
import com.sap.engine.lib.descriptors.connector.ConnectionDefinitionType;
import com.sap.engine.lib.descriptors.connector.MessagelistenerType;
import com.sap.engine.lib.descriptors.connector.RequiredConfigPropertyType;
import com.sap.engine.lib.descriptors.connector.SecurityPermissionType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.AdminobjectInstanceType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.ConfigPropertyType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.DescriptionType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.PropertyType;
import com.sap.engine.services.connector.deploy.ConnectorContainerImpl;
import com.sap.engine.services.connector.deploy.descriptor.Adminobject;
import com.sap.engine.services.connector.deploy.descriptor.AdminobjectInstance;
import com.sap.engine.services.connector.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.Description;
import com.sap.engine.services.connector.deploy.descriptor.ExtendedConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.deploy.descriptor.J2eeConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.J2eeDescription;
import com.sap.engine.services.connector.deploy.descriptor.MessageListenerDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.RequiredConfigPropertyDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.SecurityPermissionDescriptor;
import com.sap.engine.services.connector.deploy.util.DeployUtils;
import com.sap.engine.services.connector.deploy.util.EqualUtils;
import com.sap.engine.services.connector.exceptions.ConnectorException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ITSAMRAManagedObject {

    /**
     * Trace location used when a config property type cannot be loaded in getCfgPropsList.
     */
    protected static final Location LOCATION = Location.getLocation(ITSAMRAManagedObject.class);

    /**
     * Shared instance, created on the first request and never replaced afterwards.
     */
    private static ITSAMRAManagedObject thisObject;

    /**
     * Synchronized so that concurrent first calls cannot create two instances; every later call
     * returns the same object.
     */
    public static synchronized ITSAMRAManagedObject getITSAMRAManagedObject() {
        if (thisObject == null) {
            thisObject = new ITSAMRAManagedObject();
        }
        return thisObject;
    }

    /**
     * Builds one management property per descriptor property, in the collection's iteration order.
     * The j2ee flag selects whether elements are treated as J2eeConfigProperty or ConfigProperty.
     * A null collection yields null, while an empty one yields an empty array. The type is written
     * as the class name from getConfigPropertyType().getName(), e.g. java.lang.String, which is
     * the form getCfgPropsList later passes back to Class.forName.
     */
    public SAP_ITSAMJ2eeJCAProperty[] getCfgPropsArray(Collection props, boolean j2ee) {
        SAP_ITSAMJ2eeJCAProperty[] cfgProps = null;
        if (props != null) {
            if (j2ee) {
                J2eeConfigProperty[] propsArray = (J2eeConfigProperty[]) props.toArray(new J2eeConfigProperty[props.size()]);
                cfgProps = new SAP_ITSAMJ2eeJCAProperty[propsArray.length];
                for (int j = 0; j < propsArray.length; j++) {
                    J2eeConfigProperty property = propsArray[j];
                    // The description slot receives the English description if one exists,
                    // otherwise the first description; the other two slots are passed as null.
                    cfgProps[j] = new SAP_ITSAMJ2eeJCAProperty(property.getConfigPropertyName(), property.getConfigPropertyValue(), null, getDescriptionFromCollection(property.getDescriptions(), true), null);
                    cfgProps[j].setType(property.getConfigPropertyType().getName());
                }
            } else {
                ConfigProperty[] propsArray = (ConfigProperty[]) props.toArray(new ConfigProperty[props.size()]);
                cfgProps = new SAP_ITSAMJ2eeJCAProperty[propsArray.length];
                for (int j = 0; j < propsArray.length; j++) {
                    ConfigProperty property = propsArray[j];
                    cfgProps[j] = new SAP_ITSAMJ2eeJCAProperty(property.getConfigPropertyName(), property.getConfigPropertyValue(), null, getDescriptionFromCollection(property.getDescriptions(), false), null);
                    cfgProps[j].setType(property.getConfigPropertyType().getName());
                }
            }
        }
        return cfgProps;
    }

    /**
     * Null and empty input both return null rather than an empty array, so callers must check for
     * null; getStringList, which goes the other way, returns an empty list for null. Elements are
     * cast to String in iteration order.
     */
    public String[] getStringArray(Collection strings) {
        if ((strings == null) || (strings.size() == 0)) {
            return null;
        }
        String[] commonStrs = new String[strings.size()];
        Iterator itr = strings.iterator();
        int i = 0;
        while (itr.hasNext()) {
            commonStrs[i] = (String) itr.next();
            i++;
        }
        return commonStrs;
    }


    /**
     * Validates submitted connection factory settings against the deployed source definition and
     * copies accepted values into targetConnDef. Checks run in a fixed order, and the first
     * failure throws a ConnectorException whose message constant and parameters name the rejected
     * change. Fields copied before that point stay set on the target. The existing flag separates
     * editing a deployed factory, whose JNDI name must stay the same, from adding a new one, which
     * must supply a non-empty JNDI name.
     */
    public void loadConnectionDefinition(ConnectionDefinitionDescriptor srcConnDef, ConnectionDefinitionDescriptor targetConnDef,
                                         String mcfClassName, SAP_ITSAMJ2eeJCAConnectionFactorySettings cfCD, boolean existing)
            throws ConnectorException {
        // A null source, which getSrcConnectionDefinition returns when no definition declares the
        // submitted factory interface, is rejected with a different message for an addition than
        // for an edit.
        if (srcConnDef == null) {
            ConnectorException ce;
            if (!existing) {
                ce = new ConnectorException("Cannot_add_not_supported_interface_not_supported_from_RA", new Object[] {
                    cfCD.getConnectionFactoryInterface()
                });
                ce.setMsgConstant("Cannot_add_not_supported_interface_not_supported_from_RA");
                ce.setMsgParameters(new String[] {cfCD.getConnectionFactoryInterface()});
                throw ce;
            }
            ce = new ConnectorException("Not_supported_interface_from_RA", new Object[] {cfCD.getConnectionFactoryInterface()});
            ce.setMsgConstant("Not_supported_interface_from_RA");
            ce.setMsgParameters(new String[] {cfCD.getConnectionFactoryInterface()});
            throw ce;
        }
        // The managed connection factory class may never differ from the deployed one; equals is
        // called on the source value, so the source must carry a class name.
        if (!srcConnDef.getManagedConnectionFactoryClassName().equals(mcfClassName)) {
            ConnectorException ce = new ConnectorException("Not_allowed_change_of_connectionFactoryClass", new Object[] {
                srcConnDef.getManagedConnectionFactoryClassName(), mcfClassName
            });
            ce.setMsgConstant("Not_allowed_change_of_connectionFactoryClass");
            ce.setMsgParameters(new String[] {srcConnDef.getManagedConnectionFactoryClassName(), mcfClassName});
            throw ce;
        }
        targetConnDef.setManagedConnectionFactoryClassName(mcfClassName);
        // Config properties are merged by name into the target's existing list before the
        // connectivity class check below runs.
        targetConnDef.setConfigProperties(getCfgPropsList(targetConnDef.getConfigProperties(), cfCD.getProperties(), false));
        // All four connectivity names must match the source exactly: factory interface, factory
        // implementation, connection implementation and connection interface. A difference in any
        // one of them rejects the update.
        if ((!srcConnDef.getForbiddenConnectionFactoryInterfaceName().equals(cfCD.getConnectionFactoryInterface())) ||
            (!srcConnDef.getConnectionFactoryImplClassName().equals(cfCD.getConnectionFactoryImplementation())) || (!srcConnDef
                                                                                                                     .getConnectionImplClass()
                                                                                                                     .equals(cfCD
                                                                                                                                 .getConnectionImplementation()))
            ||
            (!srcConnDef.getConnectionInterfaceName().equals(cfCD.getConnectionInterface()))) {
            ConnectorException ce = new ConnectorException("Not_allowed_change_of_ConectivityClasses", new Object[] {
                cfCD.getConnectionFactoryInterface(), cfCD.getConnectionFactoryImplementation(), cfCD.getConnectionInterface(),
                cfCD.getConnectionImplementation()
            });
            ce.setMsgConstant("Not_allowed_change_of_ConectivityClasses");
            ce.setMsgParameters(new String[] {
                cfCD.getConnectionFactoryInterface(), cfCD.getConnectionFactoryImplementation(), cfCD.getConnectionInterface(),
                cfCD.getConnectionImplementation()
            });
            throw ce;
        }
        targetConnDef.setForbiddenConnectionFactoryInterfaceName(cfCD.getConnectionFactoryInterface());
        targetConnDef.setConnectionFactoryImplClassName(cfCD.getConnectionFactoryImplementation());
        targetConnDef.setConnectionImplClass(cfCD.getConnectionImplementation());
        targetConnDef.setConnectionInterfaceName(cfCD.getConnectionInterface());
        // A new factory needs a JNDI name, and both null and the empty string are rejected.
        if ((!existing) && ((cfCD.getJNDIName() == null) || (cfCD.getJNDIName().length() == 0))) {
            ConnectorException ce = new ConnectorException("Not_specified_JNDI_name");
            ce.setMsgConstant("Not_specified_JNDI_name");
            throw ce;
        }
        // An existing factory keeps its JNDI name, compared through EqualUtils.equalObjects.
        if ((existing) && (!EqualUtils.equalObjects(srcConnDef.getJndiName(), cfCD.getJNDIName()))) {
            ConnectorException ce = new ConnectorException("Not_allowed_change_of_ConnectionDefinition_JNDI_name", new Object[] {
                srcConnDef.getJndiName(), cfCD.getJNDIName()
            });
            ce.setMsgConstant("Not_allowed_change_of_ConnectionDefinition_JNDI_name");
            ce.setMsgParameters(new String[] {srcConnDef.getJndiName(), cfCD.getJNDIName()});
            throw ce;
        }
        targetConnDef.setJndiName(cfCD.getJNDIName());
        // Aliases are replaced as a whole; a null alias array becomes an empty list.
        targetConnDef.setAliases(getStringList(cfCD.getAliases()));
        String srcDeployedAuthMech = srcConnDef.getDeployedAuthenticationMechanism();
        String targetDeployedAuthMech = cfCD.getAuthMechType();
        boolean equalAuthMech = false;
        // Null and the empty string count as the same authentication mechanism in either
        // direction. A null source with a submitted "" passes, and so does a source "" with a
        // submitted null. Any other pair goes to EqualUtils.equalObjects.
        if (srcDeployedAuthMech == null && targetDeployedAuthMech != null && targetDeployedAuthMech.equals("")) {
          equalAuthMech = true;
        }
        if(targetDeployedAuthMech == null && srcDeployedAuthMech != null && srcDeployedAuthMech.equals("")) {
          equalAuthMech = true;
        }
        if(!equalAuthMech && !EqualUtils.equalObjects(srcDeployedAuthMech, targetDeployedAuthMech)) {
            ConnectorException ce = new ConnectorException("Not_allowed_change_of_ConnectionDefinition_authentication_mechanism_type",
                                                           new Object[] {srcConnDef.getDeployedAuthenticationMechanism(), cfCD.getAuthMechType()});
            ce.setMsgConstant("Not_allowed_change_of_ConnectionDefinition_authentication_mechanism_type");
            ce.setMsgParameters(new String[] {srcConnDef.getDeployedAuthenticationMechanism(), cfCD.getAuthMechType()});
            throw ce;
        }
        // The target keeps the source's mechanism value, not the submitted one, so a submitted ""
        // paired with a null source stores null.
        targetConnDef.setDeployedAuthenticationMechanism(srcDeployedAuthMech);
        if(!EqualUtils.equalObjects(srcConnDef.getAuthenticationType(), cfCD.getAuthType())) {
            ConnectorException ce = new ConnectorException("Not_allowed_change_of_ConnectionDefinition_authentication_type",
                                                           new Object[] {srcConnDef.getAuthenticationType(), cfCD.getAuthType()});
            ce.setMsgConstant("Not_allowed_change_of_ConnectionDefinition_authentication_type");
            ce.setMsgParameters(new String[] {srcConnDef.getAuthenticationType(), cfCD.getAuthType()});
            throw ce;
        }
        targetConnDef.setAuthenticationType(cfCD.getAuthType());
        // The internal user store flag may not be flipped in either direction.
        if(srcConnDef.isInternalUserStore() != cfCD.getInternalUserStore()) {
            ConnectorException ce = new ConnectorException("Not_allowed_change_of_InternalUserSrtore_type",
                                                           new Object[] {srcConnDef.isInternalUserStore(), cfCD.getInternalUserStore()});
            ce.setMsgConstant("Not_allowed_change_of_InternalUserSrtore_type");
            ce.setMsgParameters(new String[] {String.valueOf(srcConnDef.isInternalUserStore()), String.valueOf(cfCD.getInternalUserStore())});
            throw ce;
        }
        // The submitted user store is copied first; for an internal store it is replaced below by
        // the JNDI name.
        targetConnDef.setUserStore(cfCD.getUserStore());
        targetConnDef.setInternalUserStore(cfCD.getInternalUserStore());
        // For an internal store, the submitted user store name passes if it equals either the
        // source's system JNDI name or the submitted JNDI name, and is rejected otherwise. For an
        // external store, it must equal the source's user store. Example: with JNDI name eis/A and
        // user store eis/A the check passes.
        if(cfCD.getInternalUserStore()) {
          if(!EqualUtils.equalObjects(srcConnDef.getSystemJndiName(), cfCD.getUserStore()) && 
                  (!EqualUtils.equalObjects(cfCD.getUserStore(), cfCD.getJNDIName()))) {
            ConnectorException ce = new ConnectorException("Not_allowed_different_UserStore_name_and_JNDI_name",
                                                           new Object[] {cfCD.getJNDIName(), cfCD.getUserStore()});
            ce.setMsgConstant("Not_allowed_different_UserStore_name_and_JNDI_name");
            ce.setMsgParameters(new String[] {cfCD.getUserStore(), cfCD.getJNDIName()});
            throw ce;            
          }
          // An internal store always ends up with the JNDI name as its user store, even when the
          // submitted name matched only the system JNDI name.
          targetConnDef.setUserStore(cfCD.getJNDIName());
        } else if(!EqualUtils.equalObjects(srcConnDef.getUserStore(), cfCD.getUserStore())) {
          ConnectorException ce = new ConnectorException("Not_allowed_change_of_UserStore_name",
                                                         new Object[] {srcConnDef.getUserStore(), cfCD.getUserStore()});
          ce.setMsgConstant("Not_allowed_change_of_UserStore_name");
          ce.setMsgParameters(new String[] {srcConnDef.getUserStore(), cfCD.getUserStore()});
          throw ce;          
        }
        // Identity subjects are rebuilt from the submitted settings. A null array yields an empty
        // list, and caller groups and caller users become lists through getStringList, so null
        // arrays there become empty lists too.
        SAP_ITSAMJ2eeJCAConnectionFactoryIdentitySubjectSettings[] identitySubs = cfCD.getIdentitySubjects();
        ArrayList<IdentitySubject> subjects = new ArrayList<IdentitySubject>();
         for (int i = 0; (identitySubs != null) && (i < identitySubs.length); i++) {
          IdentitySubject isub = new IdentitySubject();
          isub.setCallerPrincipalGroupNames(getStringList(identitySubs[i].getCallerPrincipalGroups()));
          isub.setCallerPrincipalUserNames(getStringList(identitySubs[i].getCallerPrincipalUsers()));
          isub.setResourcePrincipalUserName(identitySubs[i].getResourcePrincipalUserName());
          isub.setResourcePrincipalUserPassword(identitySubs[i].getResourcePrincipalPassword());
          subjects.add(isub);
        }
        // The rebuilt subjects must match the source's subjects, as decided by
        // EqualUtils.equalUnOrderedArrays, before they replace the target's subjects; the message
        // parameters call toString on the source list.
        if (!EqualUtils.equalUnOrderedArrays(srcConnDef.getIdentitySubjects(), subjects)) {
            ConnectorException ce = new ConnectorException("Not_allowed_Change_of_IdentifySubjects",
                                                           new Object[] {srcConnDef.getIdentitySubjects(), subjects});
            ce.setMsgConstant("Not_allowed_Change_of_IdentifySubjects");
            ce.setMsgParameters(new String[] {srcConnDef.getIdentitySubjects().toString(), subjects.toString()});
            throw ce;
        }
        targetConnDef.setIdentitySubjects(subjects);
        // Max connections must be positive or -1, and any wait time below -1 is rejected. A
        // lifetime of 0 or more, or a cleanup interval above 0, switches on the cleanup group.
        // That group then needs a lifetime of at least 0, an interval above 0 and a positive max.
        // Example: max 10, wait 5000, lifetime 600 and interval 60 pass. Max -1, wait -1, lifetime
        // -1 and interval 0 also pass. Max -1 with wait 5000 fails on max connections.
        boolean maxConnsNumberOk = cfCD.getPoolMaxConnectionsNumber() > 0;
        if (maxConnsNumberOk || cfCD.getPoolMaxConnectionsNumber() == -1) {
            if (cfCD.getPoolMaxTimeToWait() < -1) {
                ConnectorException ce = new ConnectorException("Incorrect_value_for_max_time_to_wait_connection",
                                                               new Object[] {cfCD.getPoolMaxTimeToWait()});
                ce.setMsgConstant("Incorrect_value_for_max_time_to_wait_connection");
                ce.setMsgParameters(new String[] {String.valueOf(cfCD.getPoolMaxTimeToWait())});
                throw ce;
            }
            // A bounded wait, meaning any value other than -1, needs a positive max; a max of -1
            // allows only -1 for the wait.
            if ((cfCD.getPoolMaxTimeToWait() != -1) && (!maxConnsNumberOk)) {
                ConnectorException ce = new ConnectorException("Incorrect_value_for_max_connections_number",
                                                               new Object[] {cfCD.getPoolMaxConnectionsNumber()});
                ce.setMsgConstant("Incorrect_value_for_max_connections_number");
                ce.setMsgParameters(new String[] {String.valueOf(cfCD.getPoolMaxConnectionsNumber())});
                throw ce;
            }
            if ((cfCD.getPoolConnectionLifetime() >= 0) || (cfCD.getPoolCleanupInterval() > 0)) {
                // Inside the cleanup group the lifetime is checked first, then the interval, then
                // the max. Example: max 10, lifetime 600 and interval 0 fail on the interval.
                if (cfCD.getPoolConnectionLifetime() < 0) {
                    ConnectorException ce = new ConnectorException("Incorrect_value_for_connection_lifetime",
                                                                   new Object[] {cfCD.getPoolConnectionLifetime()});
                    ce.setMsgConstant("Incorrect_value_for_connection_lifetime");
                    ce.setMsgParameters(new String[] {String.valueOf(cfCD.getPoolConnectionLifetime())});
                    throw ce;
                }
                if (cfCD.getPoolCleanupInterval() <= 0) {
                    ConnectorException ce = new ConnectorException("Incorrect_value_for_run_cleanup_thread_interval",
                                                                   new Object[] {cfCD.getPoolCleanupInterval()});
                    ce.setMsgConstant("Incorrect_value_for_run_cleanup_thread_interval");
                    ce.setMsgParameters(new String[] {String.valueOf(cfCD.getPoolCleanupInterval())});
                    throw ce;
                }
                if (!maxConnsNumberOk) {
                    ConnectorException ce = new ConnectorException("Incorrect_value_for_max_connections_number",
                                                                   new Object[] {cfCD.getPoolMaxConnectionsNumber()});
                    ce.setMsgConstant("Incorrect_value_for_max_connections_number");
                    ce.setMsgParameters(new String[] {String.valueOf(cfCD.getPoolMaxConnectionsNumber())});
                    throw ce;
                }
            }
            // Reached only when every pool check has passed. The four pool values are stored
            // together, and the return skips the throw below.
            targetConnDef.setMaxConnectionsNumber(cfCD.getPoolMaxConnectionsNumber());
            targetConnDef.setMaxTimeToWaitConnection(cfCD.getPoolMaxTimeToWait());
            targetConnDef.setConnectionLifetime(cfCD.getPoolConnectionLifetime());
            targetConnDef.setRunCleanupThreadInterval(cfCD.getPoolCleanupInterval());
            return;
        }
        // Reached when max connections is 0 or below -1, for example 0 or -5.
        ConnectorException ce = new ConnectorException("Incorrect_value_for_max_connections_number", new Object[] {cfCD.getPoolMaxConnectionsNumber()});
        ce.setMsgConstant("Incorrect_value_for_max_connections_number");
        ce.setMsgParameters(new String[] {String.valueOf(cfCD.getPoolMaxConnectionsNumber())});
        throw ce;
    }


    /**
     * Merges submitted properties into existing descriptor properties by name. The result follows
     * the order of props. Existing properties with no submitted counterpart are dropped, while
     * matched ones are reused and mutated, so any other state they carry survives. If oldProps
     * holds two entries with one name, the later one is reused. oldProps must not be null because
     * it is iterated unconditionally; a null props array yields an empty list.
     */
    public ArrayList getCfgPropsList(ArrayList oldProps, SAP_ITSAMJ2eeJCAProperty[] props, boolean j2ee) throws ConnectorException {
        ArrayList cfgProps = new ArrayList();
        HashMap old = new HashMap();
        Iterator itr = oldProps.iterator();
        if (j2ee) {
            while (itr.hasNext()) {
                J2eeConfigProperty j2eeConfProp = (J2eeConfigProperty) itr.next();
                old.put(j2eeConfProp.getConfigPropertyName(), j2eeConfProp);
            }
        } else {
            while (itr.hasNext()) {
                ConfigProperty cp = (ConfigProperty) itr.next();
                old.put(cp.getConfigPropertyName(), cp);
            }
        }
        try {
            for (int i = 0; (props != null) && (i < props.length); i++) {
                if (j2ee) {
                    J2eeConfigProperty j2eeConfProp = (J2eeConfigProperty) old.get(props[i].getName());
                    if (j2eeConfProp == null) {
                        j2eeConfProp = new J2eeConfigProperty();

                        // A new property gets an empty source type object before it is named. The
                        // j2ee branch uses the connectorj2eeengine ConfigPropertyType, and the
                        // other branch uses the connector package's ConfigPropertyType.
                        j2eeConfProp.setEmptySourceConfigPropertyType(new ConfigPropertyType());
                        j2eeConfProp.setConfigPropertyName(props[i].getName());
                    }
                    // The submitted type string must be a class name that Class.forName can load,
                    // such as java.lang.Integer. A ClassNotFoundException aborts the whole merge.
                    j2eeConfProp.setConfigPropertyType(Class.forName(props[i].getType()));
                    j2eeConfProp.setConfigPropertyValue(props[i].getValue());
                    // The English description, or the first one if none is English, is overwritten
                    // in place with the submitted text.
                    j2eeConfProp.setDescriptions(getDescriptionCollection(j2eeConfProp.getDescriptions(), props[i]
                                                                                               .getDescription(), j2ee));
                    cfgProps.add(j2eeConfProp);
                } else {
                    ConfigProperty p = (ConfigProperty) old.get(props[i].getName());
                    if (p == null) {
                        p = new ConfigProperty();

                        p.setEmptySourceConfigPropertyType(new com.sap.engine.lib.descriptors.connector.ConfigPropertyType());
                        p.setConfigPropertyName(props[i].getName());
                    }
                    p.setConfigPropertyType(Class.forName(props[i].getType()));
                    p.setConfigPropertyValue(props[i].getValue());
                    p.setDescriptions(getDescriptionCollection(p.getDescriptions(), props[i].getDescription(), j2ee));
                    cfgProps.add(p);
                }
            }
            return cfgProps;
        } catch (ClassNotFoundException ex) {
            SimpleLogger.traceThrowable(500, LOCATION, ex, "ASJ.conn.000076", "Can not find type of config property",
                                        new Object[0]);
            ConnectorException ce = new ConnectorException("connector_3000", ex);
            ce.setMsgConstant("connector_3000");
            ce.setMsgParameters(new String[] {ex.getMessage()});
            throw ce;
        }
    }


    /**
     * Always returns a new list in array order, which is empty for null or empty input.
     */
    public ArrayList getStringList(String[] strings) {
        ArrayList list = new ArrayList();
        if ((strings != null) && (strings.length > 0)) {
            for (int i = 0; i < strings.length; i++) {
                list.add(strings[i]);
            }
        }
        return list;
    }


    /**
     * Returns the first description whose language is "en" in any letter case, or else the first
     * description whatever its language. Null or empty input returns null, and the j2ee flag picks
     * J2eeDescription or Description as the element type.
     */
    public String getDescriptionFromCollection(Collection descriptions, boolean j2ee) {
        if ((descriptions == null) || (descriptions.size() == 0)) {
            return null;
        }
        if (j2ee) {
            Iterator itr = descriptions.iterator();
            while (itr.hasNext()) {
                J2eeDescription d = (J2eeDescription) itr.next();
                if ((d.getLanguage() != null) && (d.getLanguage().equalsIgnoreCase("en"))) {
                    return d.getDescription();
                }
            }
            return ((J2eeDescription) descriptions.iterator().next()).getDescription();
        }
        Iterator itr = descriptions.iterator();
        while (itr.hasNext()) {
            Description d = (Description) itr.next();
            if ((d.getLanguage() != null) && (d.getLanguage().equalsIgnoreCase("en"))) {
                return d.getDescription();
            }
        }
        return ((Description) descriptions.iterator().next()).getDescription();
    }


    /**
     * Returns the first element cast to String, or null for a null or empty list.
     */
    public String getDescription(ArrayList descriptions) {
        if ((descriptions == null) || (descriptions.size() == 0)) {
            return null;
        }
        return (String) descriptions.get(0);
    }


    /**
     * Writes description into the English entry of oldDescriptions, changing that entry in place,
     * and returns a new ArrayList with the same elements. A null description is stored as the
     * empty string, and a null collection is replaced by a new one. The extended flag chooses
     * J2eeDescription or Description elements.
     */
    public ArrayList getDescriptionCollection(Collection oldDescriptions, String description, boolean extended) {

        if (description == null) {
            description = "";
        }
        if (oldDescriptions == null) {
            oldDescriptions = new ArrayList();
        }
        Iterator itr = oldDescriptions.iterator();
        boolean enFound = false;
        if (extended) {
            J2eeDescription tmp;

            while (itr.hasNext()) {
                tmp = (J2eeDescription) itr.next();
                if ((tmp.getLanguage() != null) && (tmp.getLanguage().equalsIgnoreCase("en"))) {
                    tmp.setDescription(description);
                    enFound = true;

                    break;
                }
            }
        } else {
            while (itr.hasNext()) {
                Description tmp = (Description) itr.next();
                if ((tmp.getLanguage() != null) && (tmp.getLanguage().equalsIgnoreCase("en"))) {
                    tmp.setDescription(description);
                    enFound = true;

                    break;
                }
            }
        }
        // Without an English entry, the first entry is overwritten whatever its language, so a
        // single German entry ends up holding the new text. Only an empty collection gets a newly
        // created entry, and no language is set on it here.
        if (!enFound) {
            if (extended) {
                J2eeDescription j2eeDescr = null;
                if (oldDescriptions.size() > 0) {
                    j2eeDescr = (J2eeDescription) oldDescriptions.iterator().next();
                    j2eeDescr.setDescription(description);
                } else {
                    j2eeDescr = new J2eeDescription();

                    j2eeDescr.setEmptySourceDescriptionType(new DescriptionType());
                    j2eeDescr.setDescription(description);
                    oldDescriptions.add(j2eeDescr);
                }
            } else {
                Description d = null;
                if (oldDescriptions.size() > 0) {
                    d = (Description) oldDescriptions.iterator().next();
                    d.setDescription(description);
                } else {
                    d = new Description();

                    // New Description entries use the j2ee package's DescriptionType, while new
                    // J2eeDescription entries use the connectorj2eeengine DescriptionType.
                    d.setEmptyDescriptionType(new com.sap.engine.lib.descriptors.j2ee.DescriptionType());
                    d.setDescription(description);
                    oldDescriptions.add(d);
                }
            }
        }
        // Callers get a new list object, but its elements are the same objects that were edited,
        // including those still held in the caller's collection.
        return new ArrayList(oldDescriptions);
    }


    /**
     * Merges submitted admin object settings into the existing admin objects, matched by admin
     * object interface, and within each object merges its instances, matched by JNDI name. Result
     * order follows the submitted arrays, and existing objects or instances that were not
     * submitted are dropped. oldAdmObjs must not be null. Admin object properties are merged with
     * j2ee false and instance properties with j2ee true.
     */
    public ArrayList getAdmObjsList(ArrayList oldAdmObjs, SAP_ITSAMJ2eeResourceAdapterAdminObjectSettings[] aos) throws ConnectorException {
        ArrayList aosList = new ArrayList();

        HashMap oldAdminObjects = new HashMap();
        Iterator itr = oldAdmObjs.iterator();
        while (itr.hasNext()) {
            Adminobject admObj = (Adminobject) itr.next();
            oldAdminObjects.put(admObj.getAdminObjectInterface(), admObj);
        }
        for (int i = 0; (aos != null) && (i < aos.length); i++) {
            Adminobject ao = (Adminobject) oldAdminObjects.get(aos[i].getAdminObjectInterface());
            if (ao == null) {
                ao = new Adminobject();

                ao.setEmptySourceAdminObjectType(new AdminobjectType());
            }
            // Interface and class are written for reused objects too; for a reused object the
            // interface is unchanged because it was the lookup key.
            ao.setAdminObjectInterface(aos[i].getAdminObjectInterface());
            ao.setAdminObjectClass(aos[i].getAdminObjectClass());
            ao.setConfigProperties(getCfgPropsList(ao.getConfigProperties(), aos[i].getProperties(), false));


            SAP_ITSAMJ2eeResourceAdapterAdminObjectInstanceSettings[] aoInstances = aos[i].getInstances();
            ArrayList aoInstancesList = new ArrayList();


            // The instance lookup is rebuilt for each admin object, so one JNDI name under two
            // admin objects is matched separately in each.
            HashMap oldAdminObjectInstances = new HashMap();
            itr = ao.getAdminobjectInstances().iterator();
            while (itr.hasNext()) {
                AdminobjectInstance admObjInstance = (AdminobjectInstance) itr.next();
                oldAdminObjectInstances.put(admObjInstance.getJNDIName(), admObjInstance);
            }
            for (int j = 0; (aoInstances != null) && (j < aoInstances.length); j++) {
                AdminobjectInstance aoInstance = (AdminobjectInstance) oldAdminObjectInstances.get(aoInstances[j]
                                                                                                       .getJNDIName());
                if (aoInstance == null) {
                    aoInstance = new AdminobjectInstance();
                    aoInstance.setEmptySourceAdminObjectInstanceType(new AdminobjectInstanceType());

                    aoInstance.setJNDIName(aoInstances[j].getJNDIName());
                }
                aoInstance.setConfigProperties(getCfgPropsList(aoInstance.getConfigProperties(), aoInstances[j]
                                                                                                     .getProperties(),
                                                               true));


                aoInstancesList.add(aoInstance);
            }
            // Replacing the list removes any instance of this object that the submitted settings
            // do not contain.
            ao.setAdminobjectInstances(aoInstancesList);


            aosList.add(ao);
        }

        return aosList;
    }

    /**
     * Merges extended properties by name. Each resulting property's descriptions become a
     * one-element list holding the submitted description, which may be null. New properties get no
     * source type object here, unlike in the overload below.
     */
    public ArrayList getExtPropsList(ArrayList oldExtPropsList, SAP_ITSAMJ2eeJCAProperty[] extProps) {
        ArrayList extPropsList = new ArrayList();
        HashMap old = new HashMap();
        Iterator itr = oldExtPropsList.iterator();
        while (itr.hasNext()) {
            ExtendedConfigProperty ecp = (ExtendedConfigProperty) itr.next();
            old.put(ecp.getConfigPropertyName(), ecp);
        }
        for (int i = 0; (extProps != null) && (i < extProps.length); i++) {
            ExtendedConfigProperty p = (ExtendedConfigProperty) old.get(extProps[i].getName());
            if (p == null) {
                p = new ExtendedConfigProperty();
            }
            p.setConfigPropertyName(extProps[i].getName());
            p.setConfigPropertyValue(extProps[i].getValue());
            ArrayList descrs = new ArrayList();
            descrs.add(extProps[i].getDescription());
            p.setDescriptions(descrs);
            extPropsList.add(p);
        }

        return extPropsList;
    }


    /**
     * Same merge as the overload above, for the other property settings type, except that new
     * properties get an empty PropertyType source object.
     */
    public ArrayList getExtPropsList(ArrayList oldExtPropsList, SAP_ITSAMJ2eeProperty[] extProps) {
        ArrayList extPropsList = new ArrayList();
        HashMap old = new HashMap();
        Iterator itr = oldExtPropsList.iterator();
        while (itr.hasNext()) {
            ExtendedConfigProperty ecp = (ExtendedConfigProperty) itr.next();
            old.put(ecp.getConfigPropertyName(), ecp);
        }
        for (int i = 0; (extProps != null) && (i < extProps.length); i++) {
            ExtendedConfigProperty p = (ExtendedConfigProperty) old.get(extProps[i].getName());
            if (p == null) {
                p = new ExtendedConfigProperty();

                p.setEmptySourcePropertyType(new PropertyType());
            }
            p.setConfigPropertyName(extProps[i].getName());
            p.setConfigPropertyValue(extProps[i].getValue());
            ArrayList descrs = new ArrayList();
            descrs.add(extProps[i].getDescription());
            p.setDescriptions(descrs);
            extPropsList.add(p);
        }
        return extPropsList;
    }

    /**
     * Builds message listener descriptors from scratch; nothing is matched against existing
     * descriptors, so every call yields new objects in array order. Each required config property
     * gets only a name and a description. getDescriptionCollection wraps that description into a
     * single new Description, with an empty string for null.
     */
    public ArrayList getMsgListenersList(SAP_ITSAMJ2eeResourceAdapterMessageListenerSettings[] msgListenersData) {
        ArrayList msgListeners = new ArrayList();

        for (int i = 0; (msgListenersData != null) && (i < msgListenersData.length); i++) {
            SAP_ITSAMJ2eeResourceAdapterMessageListenerSettings msgListenerData = msgListenersData[i];
            MessageListenerDescriptor msgListenerDescr = new MessageListenerDescriptor();
            msgListenerDescr.setEmptySourceMessageListenerType(new MessagelistenerType());
            msgListenerDescr.setMessagelistenerType(msgListenerData.getType());
            msgListenerDescr.setMessageListenerName(msgListenerData.getName());
            msgListenerDescr.setActivationspecClassName(msgListenerData.getActivationSpecClass());
            SAP_ITSAMJ2eeSetting[] reqConfProps = msgListenerData.getProperties();
            ArrayList reqConfPropsList = new ArrayList();
            for (int j = 0; (reqConfProps != null) && (j < reqConfProps.length); j++) {
                RequiredConfigPropertyDescriptor p = new RequiredConfigPropertyDescriptor();
                p.setEmptySourceReqiredConfigPropertyType(new RequiredConfigPropertyType());

                p.setDescriptions(getDescriptionCollection(new ArrayList(), reqConfProps[j].getDescription(), false));
                p.setRequiredConfigPropertyName(reqConfProps[j].getElementName());
                reqConfPropsList.add(p);
            }
            msgListenerDescr.setRequiredConfigProperties(reqConfPropsList);


            msgListeners.add(msgListenerDescr);
        }
        return msgListeners;
    }


    /**
     * Builds security permissions from scratch, one per setting, using the element name as the
     * permission spec and the setting's description as its only description entry.
     */
    public ArrayList getSecPermsList(SAP_ITSAMJ2eeSetting[] perms) {
        ArrayList permsList = new ArrayList();
        for (int i = 0; (perms != null) && (i < perms.length); i++) {
            SecurityPermissionDescriptor sp = new SecurityPermissionDescriptor();
            sp.setEmptySourceSecurityPermissionType(new SecurityPermissionType());

            sp.setDescriptions(getDescriptionCollection(new ArrayList(), perms[i].getDescription(), false));
            sp.setSecurityPermissionSpec(perms[i].getElementName());
            permsList.add(sp);
        }
        return permsList;
    }


    /**
     * For each submitted factory, finds the deployed definition with the same factory interface
     * and validates the settings as an addition, with existing set to false. Each factory
     * therefore needs a non-empty JNDI name, and all of them share the managed connection factory
     * class from mcfCD. The first failing factory aborts the whole batch with its exception. cfCDs
     * is read without a null check.
     */
    public ArrayList<ConnectionDefinitionDescriptor> getNewConnDefsList(ConnectorDescriptor srcConnDescr, SAP_ITSAMJ2eeJCAManagedConnectionFactorySettings mcfCD, SAP_ITSAMJ2eeJCAConnectionFactorySettings[] cfCDs)
      throws ConnectorException {
        ArrayList<ConnectionDefinitionDescriptor> connDefs = new ArrayList<ConnectionDefinitionDescriptor>();
        for (int i = 0; i < cfCDs.length; i++) {
            ConnectionDefinitionDescriptor srcConnDef = getSrcConnectionDefinition(srcConnDescr, cfCDs[i]);
            ConnectionDefinitionDescriptor targetConnDef = new ConnectionDefinitionDescriptor();
            // Each target is a new descriptor with an empty source type object, and its fields are
            // set by loadConnectionDefinition.
            targetConnDef.setEmptySourceConnectionDefinitionType(new ConnectionDefinitionType());
            loadConnectionDefinition(srcConnDef, targetConnDef, mcfCD.getManagedConnectionFactoryClass(), cfCDs[i], false);
            DeployUtils.addConnectionDefinition(connDefs, targetConnDef);
        }
        return connDefs;
    }


    /**
     * Returns a status with code Ok once container.updateConnector returns. If the update throws,
     * the exception propagates and no status is returned.
     */
    public SAP_ITSAMJ2eeActionStatus ApplyChanges(String appName, ConnectorDescriptor descriptor, ConnectorContainerImpl container)
            throws ConnectorException, RemoteException {
        SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
        status.setCode("Ok");
        container.updateConnector(appName, descriptor, null, null, false);
        return status;
    }


    /**
     * Linear search that returns the first definition whose factory interface equals the submitted
     * one, or null when none does. Each definition's interface name is dereferenced, so every
     * definition must have one.
     */
    private ConnectionDefinitionDescriptor getSrcConnectionDefinition(ConnectorDescriptor connDescr,
                                                           SAP_ITSAMJ2eeJCAConnectionFactorySettings clonedConnFactory) {
        String clonedConnFactoryInterface = clonedConnFactory.getConnectionFactoryInterface();
        ArrayList connDefs = connDescr.getConnectionDefinitions();
        for (int i = 0; i < connDefs.size(); i++) {
            ConnectionDefinitionDescriptor srcConnDef = (ConnectionDefinitionDescriptor) connDefs.get(i);
            if (srcConnDef.getForbiddenConnectionFactoryInterfaceName().equals(clonedConnFactoryInterface)) {
                return srcConnDef;
            }
        }
        return null;
    }

}
