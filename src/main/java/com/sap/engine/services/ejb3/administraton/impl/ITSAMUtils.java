package com.sap.engine.services.ejb3.administraton.impl;

import com.sap.dictionary.database.catalog.CatalogReaderAccess;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeCMPFieldSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBLocalReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBQuerySettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBRemoteReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEJBServiceReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeEnvironmentEntrySettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDestinationReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeProperty;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeResourceReferenceSettings;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJEEAnnotatedEJBReferenceSettings;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.ejb3.administraton.Administration;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.container.ApplicationMetaDataSerializator;
import com.sap.engine.services.ejb3.container.ApplicationsModelsManagement;
import com.sap.engine.services.ejb3.container.EJBContainer;
import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.AnnotatedEJBRef;
import com.sap.engine.services.ejb3.model.AuthenticationType;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanMethod;
import com.sap.engine.services.ejb3.model.BrieflyDescribedMetadata;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.ConcreteInterceptor;
import com.sap.engine.services.ejb3.model.EJBLocalRef;
import com.sap.engine.services.ejb3.model.EJBRef;
import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.EnvEntry;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.MessageDestinationRef;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.PersistenceType;
import com.sap.engine.services.ejb3.model.ResourceEnvRef;
import com.sap.engine.services.ejb3.model.ResourceRef;
import com.sap.engine.services.ejb3.model.ResourceSharingScopeType;
import com.sap.engine.services.ejb3.model.SecurityRole;
import com.sap.engine.services.ejb3.model.SecurityRoleRef;
import com.sap.engine.services.ejb3.model.ServiceRef;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.TransactionType;
import com.sap.engine.services.ejb3.model.builders.mbean.ChangedPropertyLog;
import com.sap.engine.services.ejb3.model.builders.mergers.ModuleMerger;
import com.sap.engine.services.ejb3.model.entity.BMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.CMPField;
import com.sap.engine.services.ejb3.model.entity.CMPVersion;
import com.sap.engine.services.ejb3.model.entity.CompoundPrimkey;
import com.sap.engine.services.ejb3.model.entity.DependentValueField;
import com.sap.engine.services.ejb3.model.entity.FinderMethod;
import com.sap.engine.services.ejb3.model.entity.LockingType;
import com.sap.engine.services.ejb3.model.entity.Primkey;
import com.sap.engine.services.ejb3.model.entity.PrimkeyType;
import com.sap.engine.services.ejb3.model.entity.SimplePrimkey;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.model.utils.InterceptableUtils;
import com.sap.engine.services.ejb3.model.utils.MessageDrivenBeanUtils;
import com.sap.engine.services.ejb3.model.utils.TransactionAttributesDeterminer;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.sql.catalog.CatalogReader;
import com.sap.sql.catalog.Table;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.naming.Context;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;
import javax.sql.DataSource;

public class ITSAMUtils {
    
    /**
     * Trace location named after this package. It has package access, so other classes in the
     * package can share it, and here every traceThrowable call writes to it.
     */
    static final Location location = Location.getLocation(ITSAMUtils.class.getPackage().getName());
    /**
     * Category used only for the ChangedPropertyLog entries that storeUpdatedModule writes once
     * storing has succeeded.
     */
    private static final Category category = Category.getCategory(Category.getRoot(), "System/Changes/Properties");
    /**
     * Name under which the framework facade hands out the connector service's class loader. The
     * same text is also the factory location of the JNDI Reference built in
     * getConnectionFromDataSource.
     */
    private static final String SERVICE_CONNECTOR_LOADER = "service:connector";
    /**
     * Fully qualified name of the object factory class, loaded by name through the connector
     * loader rather than linked at compile time.
     */
    private static final String RESOURCE_OBJECT_FACTORY = "com.sap.engine.services.connector.ResourceObjectFactory";
    
    /**
     * Every path except a readable run-as identity returns "<caller identity>".
     */
    static String getRunAs(Bean bean) {
        if(bean.hasSecurityIdentity()) {
            try {
                // getSecurityIdentity and isCallerIdentity can throw MissingOptionalDataException.
                // The outer catch turns that into the same caller-identity text.
                if(bean.getSecurityIdentity().isCallerIdentity()) {
                    return "<caller identity>";
                } else {
                    if(bean.getSecurityIdentity().hasRunAsIdentity()) {
                        try {
                            // Only this line can return something other than the caller-identity
                            // text, namely the configured run-as role name.
                            return bean.getSecurityIdentity().getRunAsIdentity();
                        } catch(MissingOptionalDataException exc) {
                            return "<caller identity>";
                        }
                    } else {
                        return "<caller identity>";
                    }
                }
            } catch(MissingOptionalDataException ex) {
                return "<caller identity>";
            }
        } else {
            return "<caller identity>";
        }
    }
    
    /**
     * A missing or unreadable description gives "" rather than null, unlike the reference getters
     * below, which return null.
     */
    static String getDescription(BrieflyDescribedMetadata el) {
        // The has-check avoids the exception for the usual absent case, and the catch covers a
        // description that is flagged as present but cannot be read.
        if (el.hasDescription()) {
            try {
                return el.getDescription();
            } catch (MissingOptionalDataException ex) {
                return "";
            }
        }
        return "";
    }

    /**
     * A null parameter list means the parameters are unspecified and is shown as "...". For
     * example, ("find", ["int","String"]) gives "find(int,String)".
     */
    static String buildSignature(String methodName, List params) {
        // 64 is only the initial capacity. Longer signatures grow the builder.
        StringBuilder sb = new StringBuilder(64);
        sb.append(methodName).append('(');
        // A null list gives "name(...)", while an empty list gives "name()", so the two cases stay
        // distinct in the output.
        if (params == null) {
            sb.append("...");
        } else {
            for (int i = 0; i < params.size(); i++) {
                // Commas go only between elements, so one parameter gives "find(int)" with no
                // trailing comma.
                if (i > 0) {
                    sb.append(',');
                }
                // Each element is cast to String, so the list is expected to hold type names only.
                sb.append((String)params.get(i));
            }
        }
        sb.append(')');
        return sb.toString();
    }

    static String buildSignature(BeanMethod businessMethod) {
        // Reads the bean method's name and parameter list and passes them on unchanged, so null
        // parameters also print as "...".
        return buildSignature(businessMethod.getMethodName(), businessMethod.getMethodParams());
    }

    /**
     * The iteration order of the set decides the order of the names, for example "admin,user". An
     * empty set gives "".
     */
    static String buildRoleList(Set roles) {
        StringBuilder sb = new StringBuilder(64);
        // The explicit iterator is advanced once per index, and the loop is bounded by size(), so
        // next() is called exactly as often as there are elements.
        Iterator list = roles.iterator();
        for (int i = 0; i < roles.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            // Every element of the set must be a SecurityRole, or the cast fails.
            SecurityRole role = (SecurityRole)list.next();
            sb.append(role.getRoleName());
        }
        return sb.toString();
    }

    /**
     * Builds the module's object name from four values (application name, cluster name, cluster
     * SID and jar name). The cluster values come from the ObjectNameUtils singleton and the other
     * two from the module's jar identity.
     */
    static String getObjectName(Module module) {
        Map<DynamicValueType, String> vals = new HashMap<DynamicValueType, String>();
        vals.put(DynamicValueType.APPLICATION_NAME, module.getJarIdentity().getApplicationIdentity().getApplicationName());
        vals.put(DynamicValueType.CLUSTER_NAME, ObjectNameUtils.getInstance().getClusterName());
        vals.put(DynamicValueType.CLUSTER_SID, ObjectNameUtils.getInstance().getClusterSID());
        vals.put(DynamicValueType.JAR_NAME, module.getJarIdentity().getJarName());
        // The object name built for the Module type is returned in its string form.
        return ObjectNameUtils.getInstance().createObjectName(ObjectNameType.Module, vals).toString();
    }
    
    /**
     * Chooses the object-name type from the bean kind. Entity beans are split into BMP and CMP,
     * and unknown kinds return null.
     */
    static String getObjectName(Bean bean) {
        // The bean variant reads its application and jar names from the bean identity instead of a
        // module, and adds the bean name as a fifth value.
        Map<DynamicValueType, String> vals = new HashMap<DynamicValueType, String>();
        vals.put(DynamicValueType.APPLICATION_NAME, bean.getBeanIdentity().getApplicationName());        
        vals.put(DynamicValueType.CLUSTER_NAME, ObjectNameUtils.getInstance().getClusterName());
        vals.put(DynamicValueType.CLUSTER_SID, ObjectNameUtils.getInstance().getClusterSID());
        vals.put(DynamicValueType.JAR_NAME, bean.getBeanIdentity().getJarIdentity().getJarName());
        vals.put(DynamicValueType.BEAN_NAME, bean.getBeanName());
        switch(bean.getBeanType()) {
            case entity : {
                // The cast relies on every bean of type entity implementing EntityBean.
                EntityBean entity = (EntityBean)bean;
                // Only bmp selects the BMP name type. Every other persistence type, including any
                // later one, is reported under CMP.
                if(entity.getPersistenceType().equals(PersistenceType.bmp)) {
                    return ObjectNameUtils.getInstance().createObjectName(ObjectNameType.BMP, vals).toString();
                } else {
                    return ObjectNameUtils.getInstance().createObjectName(ObjectNameType.CMP, vals).toString();
                }
            }
            case stateful : {
                return ObjectNameUtils.getInstance().createObjectName(ObjectNameType.Stateful, vals).toString();
            }
            case stateless : {
                return ObjectNameUtils.getInstance().createObjectName(ObjectNameType.Stateless, vals).toString();
            }
            case msg : {
                return ObjectNameUtils.getInstance().createObjectName(ObjectNameType.MDB, vals).toString();
            }
            default: {
                // A bean type outside the four handled cases gives a null object name, not an
                // exception.
                return null;
            }
        }
    }

    /**
     * A null or non-1.x version is reported as "2.x".
     */
    static String getCMPVersion(CMPEntityBean bean) {
        // For example, CMP_1X gives "1.x", while any other version constant or a null version
        // gives "2.x".
        CMPVersion version = bean.getCMPVersion();
        if (version != null) {
            if (version.equals(CMPVersion.CMP_1X))
                return "1.x";
        }
        return "2.x";
    }

    /**
     * Falls back to the bean name when no abstract schema name is set.
     */
    static String getAbstractSchemaName(CMPEntityBean bean) {
        // An abstract schema name that is set but empty is returned as is. Only null falls back to
        // the bean name.
        String name = bean.getAbstractSchemaName();
        if(name == null) {
            name = bean.getBeanName();
        }
        return name;
    }

    /**
     * Any entity bean that is not a CMPEntityBean is cast to BMPEntityBean.
     */
    static String getPrimKeyClass(EntityBean bean) {
        if (bean instanceof CMPEntityBean) {
            // For CMP beans the key class is the Java type of the primary key field. For the other
            // branch it is the class name declared on the bean.
            return ((CMPEntityBean) bean).getPrimKeyField().getJavaType();
        } else {
            return ((BMPEntityBean) bean).getPrimKeyClass();
        }
    }

    /**
     * Returns the remote home interface name, or null when none is declared or the getter throws
     * MissingOptionalDataException. The three methods after it follow the same pattern for local
     * home, remote and local interfaces.
     */
    static String getHome(ComponentInterfacesProvider bean) {
        if (bean.hasHome()) {
            try {
                return bean.getHome();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    static String getLocalHome(ComponentInterfacesProvider bean) {
        if (bean.hasLocalHome()) {
            try {
                return bean.getLocalHome();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    static String getRemote(ComponentInterfacesProvider bean) {
        if (bean.hasRemote()) {
            try {
                return bean.getRemote();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    static String getLocal(ComponentInterfacesProvider bean) {
        if (bean.hasLocal()) {
            try {
                return bean.getLocal();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Service endpoint interface of a session bean, or null when it is absent or unreadable.
     */
    static String getServiceEndpoint(SessionBean bean) {
        if (bean.hasServiceEndpoint()) {
            try {
                return bean.getServiceEndpoint();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * An unset or unreadable transaction type is reported as "Container".
     */
    static String getTransactionType(Bean bean) {
        if (bean.hasTransactionType()) {
            try {
                // Only TransactionType.bean maps to "Bean". Every other value maps to "Container",
                // the same text used when the type is missing.
                return bean.getTransactionType().equals(TransactionType.bean) ? "Bean" : "Container";
            } catch (MissingOptionalDataException ex) {
                return "Container";
            }
        } else {
            return "Container";
        }
    }

    /**
     * JNDI name bound to a reference, or null. Every reference collector below uses it for its
     * JNDI column.
     */
    static String getJNDIName(JNDIEnvRef ref) {
        if (ref.hasJNDIName()) {
            try {
                return ref.getJNDIName();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Declared type of a reference, or null when absent or unreadable.
     */
    static String getRefType(JNDIEnvRef ref) {
        if (ref.hasRefType()) {
            try {
                return ref.getRefType();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Value of an environment entry as text, or null when absent or unreadable.
     */
    static String getEnvEntryValue(EnvEntry ref) {
        if (ref.hasEnvEntryValue()) {
            try {
                return ref.getEnvEntryValue();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Referencing bean name of an annotated EJB reference, or null when absent or unreadable.
     */
    static String getReferencingBeanName(AnnotatedEJBRef ref) {
        if (ref.hasReferencingBeanName()) {
            try {
                return ref.getReferencingBeanName();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Mapped name of an annotated EJB reference, or null when absent or unreadable.
     */
    static String getMappedName(AnnotatedEJBRef ref) {
        if (ref.hasMappedName()) {
            try {
                return ref.getMappedName();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else {
            return null;
        }
    }
    
    /**
     * Appends one settings object per environment entry of the given holder to result. Beans and
     * concrete interceptors are both passed in as JNDIRefs.
     */
    private static void addEnvironmentEntries(JNDIRefs refs, List<SAP_ITSAMJ2eeEnvironmentEntrySettings> result) {
        Set envs = refs.getEnvEntries();
        for (Object obj : envs) {
            // Every element of getEnvEntries is cast to EnvEntry, so the set must hold only that
            // type.
            EnvEntry entry = (EnvEntry) obj;
            // The reference name is passed twice, in second and last position, and the sixth
            // argument is always null.
            result.add(new SAP_ITSAMJ2eeEnvironmentEntrySettings(getDescription(entry), entry.getRefName(), getJNDIName(entry), getRefType(entry), getEnvEntryValue(entry),
                    null, entry.getRefName()));
        }

    }
    
    /**
     * Collects the bean's own environment entries first, then those of every related concrete
     * interceptor. Duplicates are not removed, so a name can appear more than once.
     */
    static SAP_ITSAMJ2eeEnvironmentEntrySettings[] getEnvironmentEntries(Bean bean) {
        List<SAP_ITSAMJ2eeEnvironmentEntrySettings> result = new ArrayList<SAP_ITSAMJ2eeEnvironmentEntrySettings>();
        
        // The bean's own entries come first, so they always appear before any interceptor's
        // entries in the returned array.
        addEnvironmentEntries(bean, result);
        
        // The related interceptors are found through InterceptableUtils. The order of their
        // entries follows that set's iteration order.
        Set<ConcreteInterceptor> concreteInterceptors = InterceptableUtils.getAllConcreteInterceptorsModelsRelatedToBean(bean);
        for(ConcreteInterceptor concreteInterceptor : concreteInterceptors) {
            addEnvironmentEntries(concreteInterceptor, result);
        }
        
        // With no bean or interceptor entries the result is an empty array, never null.
        return result.toArray(new SAP_ITSAMJ2eeEnvironmentEntrySettings[0]);
    }

    /**
     * Local business interface named by a local EJB reference, or null when absent or unreadable.
     */
    static String getLocal(EJBLocalRef ref) {
        if (ref.hasLocal()) {
            try {
                return ref.getLocal();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else {
            return null;
        }

    }

    /**
     * Local home named by a local EJB reference, or null when absent or unreadable.
     */
    static String getLocalHome(EJBLocalRef ref) {
        if (ref.hasLocalHome()) {
            try {
                return ref.getLocalHome();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else {
            return null;
        }

    }

    /**
     * ejb-link of a local EJB reference, or null when absent or unreadable.
     */
    static String getEJBLink(EJBLocalRef ref) {
        if (ref.hasEJBLink()) {
            try {
                return ref.getEJBLink();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else {
            return null;
        }
    }
    
    /**
     * Appends one settings object per local EJB reference. The fifth and ninth constructor
     * arguments are always null here.
     */
    private static void addEJBLocalReferences(JNDIRefs refs, List<SAP_ITSAMJ2eeEJBLocalReferenceSettings> result) {
        Set ejbReferences = refs.getEJBLocalRefs();
        for (Object obj : ejbReferences) {
            EJBLocalRef ref = (EJBLocalRef) obj;
            result.add(new SAP_ITSAMJ2eeEJBLocalReferenceSettings(getDescription(ref), ref.getRefName(), getJNDIName(ref),
                    getRefType(ref), null, getLocal(ref), getLocalHome(ref), getEJBLink(ref), null, ref.getRefName()));
        }
    }
    
    /**
     * Same collection order as getEnvironmentEntries: the bean's references first, then each
     * related interceptor's, with no removal of duplicates.
     */
    static SAP_ITSAMJ2eeEJBLocalReferenceSettings[] getEJBLocalReferences(Bean bean) {
        List<SAP_ITSAMJ2eeEJBLocalReferenceSettings> result = new ArrayList<SAP_ITSAMJ2eeEJBLocalReferenceSettings>();
        
        addEJBLocalReferences(bean, result);
        
        Set<ConcreteInterceptor> concreteInterceptors = InterceptableUtils.getAllConcreteInterceptorsModelsRelatedToBean(bean);
        for(ConcreteInterceptor concreteInterceptor : concreteInterceptors) {
            addEJBLocalReferences(concreteInterceptor, result);
        }
        
        return result.toArray(new SAP_ITSAMJ2eeEJBLocalReferenceSettings[0]);
    }

    /**
     * Remote interface named by a remote EJB reference, or null when absent or unreadable.
     */
    static String getRemote(EJBRef ref) {
        if (ref.hasRemote()) {
            try {
                return ref.getRemote();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Home interface named by a remote EJB reference, or null when absent or unreadable.
     */
    static String getHome(EJBRef ref) {
        if (ref.hasHome()) {
            try {
                return ref.getHome();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else {
            return null;
        }

    }

    /**
     * ejb-link of a remote EJB reference, or null when absent or unreadable.
     */
    static String getEJBLink(EJBRef ref) {
        if (ref.hasEJBLink()) {
            try {
                return ref.getEJBLink();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else {
            return null;
        }
    }
    
    /**
     * Appends one settings object per remote EJB reference, in the same argument layout as the
     * local variant, using remote and home in place of local and local home.
     */
    private static void addEJBRemoteReferences(JNDIRefs refs, List<SAP_ITSAMJ2eeEJBRemoteReferenceSettings> result) {
        Set ref_set = refs.getEJBRefs();
        for (Object obj : ref_set) {
            EJBRef ref = (EJBRef) obj;
            result.add(new SAP_ITSAMJ2eeEJBRemoteReferenceSettings(getDescription(ref), ref.getRefName(), getJNDIName(ref),
                    getRefType(ref), null, getRemote(ref), getHome(ref), getEJBLink(ref), null, ref.getRefName()));
        }
    }
    
    /**
     * Collects remote EJB references from the bean and then from each related interceptor.
     */
    static SAP_ITSAMJ2eeEJBRemoteReferenceSettings[] getEJBRemoteReferences(Bean bean) {
        List<SAP_ITSAMJ2eeEJBRemoteReferenceSettings> result = new ArrayList<SAP_ITSAMJ2eeEJBRemoteReferenceSettings>();
        
        addEJBRemoteReferences(bean, result);
        
        Set<ConcreteInterceptor> concreteInterceptors = InterceptableUtils.getAllConcreteInterceptorsModelsRelatedToBean(bean);
        for(ConcreteInterceptor concreteInterceptor : concreteInterceptors) {
            addEJBRemoteReferences(concreteInterceptor, result);
        }
        
        return result.toArray(new SAP_ITSAMJ2eeEJBRemoteReferenceSettings[0]);
    }
    
    /**
     * Appends one settings object per annotated EJB reference. This constructor takes no JNDI
     * name, and the description comes last.
     */
    private static void addAnnotatedEJBReferences(JNDIRefs refs, List<SAP_ITSAMJEEAnnotatedEJBReferenceSettings> result) {
        Set annotated_ref_set = refs.getAnnotatedEJBRefs();
        for (Object obj : annotated_ref_set) {
            AnnotatedEJBRef ref = (AnnotatedEJBRef) obj;
            // Annotated references always report version "3.2".
            result.add(new SAP_ITSAMJEEAnnotatedEJBReferenceSettings("3.2", ref.getRefName(), getRefType(ref),
                    getReferencingBeanName(ref), getMappedName(ref), getDescription(ref)));
        }
    }
    
    /**
     * Collects annotated EJB references from the bean and then from each related interceptor.
     */
    static SAP_ITSAMJEEAnnotatedEJBReferenceSettings[] getAnnotatedEJBReferences(Bean bean) {
        List<SAP_ITSAMJEEAnnotatedEJBReferenceSettings> result = new ArrayList<SAP_ITSAMJEEAnnotatedEJBReferenceSettings>();
        
        addAnnotatedEJBReferences(bean, result);
        
        Set<ConcreteInterceptor> concreteInterceptors = InterceptableUtils.getAllConcreteInterceptorsModelsRelatedToBean(bean);
        for(ConcreteInterceptor concreteInterceptor : concreteInterceptors) {
            addAnnotatedEJBReferences(concreteInterceptor, result);
        }
        
        return result.toArray(new SAP_ITSAMJEEAnnotatedEJBReferenceSettings[0]);
    }

    /**
     * An unset or unreadable auth value defaults to "Application". Any value other than
     * APPLICATION is reported as "Container".
     */
    static String getResourceAuth(ResourceRef ref) {
        // For example, a reference declaring APPLICATION gives "Application", and one declaring
        // any other authentication type gives "Container".
        if (ref.hasResourceAuth()) {
            try {
                return ref.getResourceAuth().equals(AuthenticationType.APPLICATION) ? "Application" : "Container";
            } catch (MissingOptionalDataException ex) {
                return "Application";
            }
        } else {
            return "Application";
        }
    }

    /**
     * An unset or unreadable scope defaults to "Shareable".
     */
    static String getResourceSharingScope(ResourceRef ref) {
        if (ref.hasResourceSharingScope()) {
            try {
                // Only the Shareable constant maps to "Shareable". Every other declared scope is
                // reported as "Unshareable".
                return ref.getResourceSharingScope().equals(ResourceSharingScopeType.Shareable) ? "Shareable" : "Unshareable";
            } catch (MissingOptionalDataException ex) {
                return "Shareable";
            }
        } else {
            return "Shareable";
        }
    }

    /**
     * Missing or unreadable flags give false, so references are treated as transactional unless
     * they say otherwise.
     */
    static boolean isNonTransactional(ResourceRef ref) {
        if (ref.hasIsNonTransactional()) {
            try {
                return ref.isNonTransactional();
            } catch (MissingOptionalDataException ex) {
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * Appends one settings object per resource reference, with auth, sharing scope and
     * transactional flag already turned into their defaults.
     */
    private static void addResourceReferences(JNDIRefs refs, List<SAP_ITSAMJ2eeResourceReferenceSettings> result) {
        Set resources = refs.getResourceRefs();
        for (Object obj : resources) {
            ResourceRef ref = (ResourceRef) obj;
            // The exported transactional flag is the inverse of the non-transactional setting, so
            // an unset value reports as transactional.
            result.add(new SAP_ITSAMJ2eeResourceReferenceSettings(getDescription(ref), ref.getRefName(), getJNDIName(ref), getRefType(ref), getResourceAuth(ref),
                    getResourceSharingScope(ref), !isNonTransactional(ref), null, ref.getRefName()));
        }
    }
    
    /**
     * Collects resource references from the bean and then from each related interceptor.
     */
    static SAP_ITSAMJ2eeResourceReferenceSettings[] getResourceReferences(Bean bean) {
        List<SAP_ITSAMJ2eeResourceReferenceSettings> result = new ArrayList<SAP_ITSAMJ2eeResourceReferenceSettings>();
        
        addResourceReferences(bean, result);
        
        Set<ConcreteInterceptor> concreteInterceptors = InterceptableUtils.getAllConcreteInterceptorsModelsRelatedToBean(bean);
        for(ConcreteInterceptor concreteInterceptor : concreteInterceptors) {
            addResourceReferences(concreteInterceptor, result);
        }
        
        return result.toArray(new SAP_ITSAMJ2eeResourceReferenceSettings[0]);
    }

    /**
     * Usage text of a message destination reference, or null when absent or unreadable.
     */
    static String getMessageDestinationUsage(MessageDestinationRef ref) {

        if (ref.hasMessageDestinationUsage()) {
            try {
                return ref.getMessageDestinationUsage();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else
            return null;
    }

    /**
     * Destination link of a message destination reference, or null when absent or unreadable.
     */
    static String getMessageDestinationLink(MessageDestinationRef ref) {
        if (ref.hasMessageDestinationLink()) {
            try {
                return ref.getMessageDestinationLink();
            } catch (MissingOptionalDataException ex) {
                return null;
            }
        } else
            return null;
    }
    
    /**
     * Appends one settings object per message destination reference, including its usage and link.
     */
    private static void addMessageDestinationReferences(JNDIRefs refs, List<SAP_ITSAMJ2eeMessageDestinationReferenceSettings> result) {
        Set messageDestinationReferences = refs.getMessageDestinationRefs();
        for (Object obj : messageDestinationReferences) {
            MessageDestinationRef ref = (MessageDestinationRef) obj;
            result.add(new SAP_ITSAMJ2eeMessageDestinationReferenceSettings(getDescription(ref), ref.getRefName(), getJNDIName(ref), getRefType(ref),
                    getMessageDestinationUsage(ref), getMessageDestinationLink(ref), null, ref.getRefName()));
        }
    }
    
    /**
     * Collects message destination references from the bean and then from each related
     * interceptor.
     */
    static SAP_ITSAMJ2eeMessageDestinationReferenceSettings[] getMessageDestinationReferences(Bean bean) {
        List<SAP_ITSAMJ2eeMessageDestinationReferenceSettings> result = new ArrayList<SAP_ITSAMJ2eeMessageDestinationReferenceSettings>();
        
        addMessageDestinationReferences(bean, result);
        
        Set<ConcreteInterceptor> concreteInterceptors = InterceptableUtils.getAllConcreteInterceptorsModelsRelatedToBean(bean);
        for(ConcreteInterceptor concreteInterceptor : concreteInterceptors) {
            addMessageDestinationReferences(concreteInterceptor, result);
        }
        
        return result.toArray(new SAP_ITSAMJ2eeMessageDestinationReferenceSettings[0]);
    }

    private static void addServiceReferences(JNDIRefs refs, List<SAP_ITSAMJ2eeEJBServiceReferenceSettings> result) {
        Set services = refs.getServiceRefs();
        for (Object obj : services) {
            ServiceRef ref = (ServiceRef) obj;
            // A service reference contributes only its service interface, description and name. It
            // has no JNDI name or type column.
            result.add(new SAP_ITSAMJ2eeEJBServiceReferenceSettings(ref.getServiceInterface(), null, getDescription(ref), ref.getRefName()));
        }
    }
    
    /**
     * Collects service references from the bean and then from each related interceptor.
     */
    static SAP_ITSAMJ2eeEJBServiceReferenceSettings[] getServiceReferences(Bean bean) {
        List<SAP_ITSAMJ2eeEJBServiceReferenceSettings> result = new ArrayList<SAP_ITSAMJ2eeEJBServiceReferenceSettings>();
        
        addServiceReferences(bean, result);
        
        Set<ConcreteInterceptor> concreteInterceptors = InterceptableUtils.getAllConcreteInterceptorsModelsRelatedToBean(bean);
        for(ConcreteInterceptor concreteInterceptor : concreteInterceptors) {
            addServiceReferences(concreteInterceptor, result);
        }
        
        return result.toArray(new SAP_ITSAMJ2eeEJBServiceReferenceSettings[0]);
    }
    
    /**
     * Resource environment references share the generic JNDI environment settings type, with the
     * fifth argument always null.
     */
    private static void addResourceEnvironmentReferences(JNDIRefs refs, List<SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings> result) {
        Set resources = refs.getResourceEnvRefs();
        for (Object obj : resources) {
            ResourceEnvRef ref = (ResourceEnvRef) obj;
            result.add(new SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings(getDescription(ref), ref.getRefName(), getJNDIName(ref), getRefType(ref), null,
                    ref.getRefName()));
        }
    }
    
    /**
     * Collects resource environment references from the bean and then from each related
     * interceptor.
     */
    static SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[] getResourceEnvironmentReferences(Bean bean) {
        List<SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings> result = new ArrayList<SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings>();
        
        addResourceEnvironmentReferences(bean, result);
        
        Set<ConcreteInterceptor> concreteInterceptors = InterceptableUtils.getAllConcreteInterceptorsModelsRelatedToBean(bean);
        for(ConcreteInterceptor concreteInterceptor : concreteInterceptors) {
            addResourceEnvironmentReferences(concreteInterceptor, result);
        }
        
        return result.toArray(new SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings[0]);
    }
    
    /**
     * Security role references are read from a ComponentInterfacesProvider instead of JNDIRefs,
     * and role name and role link fill the first two fields.
     */
    private static void addSecurityRoleReferences(ComponentInterfacesProvider refs, List<SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings> result) {
        Set securityRoles = refs.getSecurityRoleRefs();
        for (Object obj : securityRoles) {
            SecurityRoleRef ref = (SecurityRoleRef) obj;
            result.add(new SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings(ref.getRoleName(), ref.getRoleLink(), null, getDescription(ref), ref.getRoleName()));
        }
    }
    
    /**
     * Unlike the JNDI collectors, this reads only the given bean. Interceptors are not consulted.
     */
    static SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings[] getSecurityRoleReferences(ComponentInterfacesProvider bean) {
        List<SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings> result = new ArrayList<SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings>();
        
        addSecurityRoleReferences(bean, result);
        
        // The array is sized from the list, so toArray fills it directly instead of allocating a
        // second one.
        return result.toArray(new SAP_ITSAMJ2eeEJBSecurityRoleReferenceSettings[result.size()]);
    }

    /**
     * The resource adapter name is added to the activation properties under
     * "resource-adapter-name", but only when it is set.
     */
    static SAP_ITSAMJ2eeProperty[] getActivationConfigProperties(MessageBean bean) {
        // The returned Properties object is modified in place by the put below, so the exported
        // set includes the adapter name only when the bean resolves one.
        Properties props = MessageDrivenBeanUtils.getActivationConfigProperties(bean);
        String raName = MessageDrivenBeanUtils.getResourceAdapterName(bean);
        if(raName != null)
            props.put("resource-adapter-name", raName);
        return convertToITSAMJ2eeProps(props);
    }

    /**
     * Shared by the activation-config and bean-property exporters. Properties is a Hashtable, so
     * the output order follows its internal order, not insertion order.
     */
    private static SAP_ITSAMJ2eeProperty[] convertToITSAMJ2eeProps(Properties props) {
        List<SAP_ITSAMJ2eeProperty> result = new ArrayList<SAP_ITSAMJ2eeProperty>();
        Set entries = props.entrySet();
        for (Object entry1 : entries) {
            Map.Entry entry = (Map.Entry) entry1;
            // Each property's key is used both as its name and as its identifier. The values are
            // cast to String, so any non-String value fails with a ClassCastException.
            result.add(new SAP_ITSAMJ2eeProperty((String) entry.getKey(), (String) entry.getValue(), null , null , (String) entry.getKey()));
        }
        // An empty Properties gives an empty array.
        return result.toArray(new SAP_ITSAMJ2eeProperty[0]);
    }

    /**
     * A null reentrant flag counts as not reentrant.
     */
    static boolean isReentrant(EntityBean bean) {
        // The Boolean is unboxed only after the null check, so a missing flag cannot throw
        // NullPointerException here.
        Boolean reentrant = bean.reentrant();
        if (reentrant == null)
            return false;
        else
            return reentrant;
    }
    
    /**
     * Builds a JNDI Reference to a non-transactional, shareable, application-authenticated
     * DataSource and resolves it through the connector service's object factory. Any failure
     * returns null rather than throwing.
     */
    private static Connection getConnectionFromDataSource(String dataSourceName) {
        try {
            // Both the framework facade and the JNDI facade are taken from the service's Facades
            // interface on each call. Nothing is cached between calls.
            FRMWFacade frmw = ServiceFrame.getService().getProvidedInterface(Facades.class).getFRMWFacade();
            ClassLoader factoryLoader = frmw.getClassLoader(SERVICE_CONNECTOR_LOADER);
            // Without the connector service's class loader the factory cannot be loaded, so no
            // connection is attempted.
            if(factoryLoader == null)
                return null;
            // The Reference names the connection factory class, the object factory class and the
            // factory's loader name. The StringRefAddr entries that follow describe the resource
            // the factory should create.
            Reference dsTxRef = new Reference("com.sap.engine.services.dbpool.cci.ConnectionFactory", RESOURCE_OBJECT_FACTORY, SERVICE_CONNECTOR_LOADER);
            dsTxRef.add(new StringRefAddr("res-type", "javax.sql.DataSource"));
            dsTxRef.add(new StringRefAddr("res-auth", "Application"));
            dsTxRef.add(new StringRefAddr("sharing-scope", "Shareable"));
            dsTxRef.add(new StringRefAddr("res-name", dataSourceName));
            // "false" here asks for a connection outside any transaction, matching the
            // non-transactional reference described above.
            dsTxRef.add(new StringRefAddr("tx-support", "false"));
            // The factory class has to be loaded through the connector service's class loader,
            // because it is looked up by name in that service.
            ObjectFactory factory = (ObjectFactory) Class.forName(RESOURCE_OBJECT_FACTORY, true, factoryLoader).newInstance();
            // A fresh root context is passed to the factory together with its environment, and the
            // factory is expected to resolve the data source through it.
            Context ctx = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade().newRootContext();
            DataSource dataSource = (DataSource) factory.getObjectInstance(dsTxRef, null, ctx, ctx.getEnvironment());
            if (dataSource == null)
                return null;
            else
                return dataSource.getConnection();
        } catch(Exception ex) {
            // Every failure path, whether class loading, instantiation, the factory lookup or
            // getConnection, is swallowed and reported as a null connection.
            return null;
        }
    }
    
    /**
     * Lists the primary-key fields first, then the plain CMP fields, then the dependent-value
     * subfields. Column types come from the database catalog only when a connection and table can
     * be obtained; otherwise the type is null.
     */
    static SAP_ITSAMJ2eeCMPFieldSettings[] getCMPFields(CMPEntityBean bean) {
        List<SAP_ITSAMJ2eeCMPFieldSettings> result = new ArrayList<SAP_ITSAMJ2eeCMPFieldSettings>();
        CatalogReader catalog = null;
        Connection conn = null;
        // The data source comes from the bean's module. A module without one never opens a
        // connection, and all column types stay null.
        String dsName = bean.getModule().getDataSourceName();
        // Failures to get a connection or catalog reader are ignored. The fields are still listed,
        // just without column types.
        if(dsName != null) {
            conn = getConnectionFromDataSource(dsName);
            if(conn != null) {
                try {
                    // The catalog reader is kept only if it can be obtained. It is released in the
                    // finally block, before the connection is closed.
                    catalog = CatalogReaderAccess.getCatalogReader(conn);
                } catch (SQLException ex) {
                }
            }
        }
        try {
            // table stays null when there is no catalog or getTable throws SQLException, and every
            // later type lookup checks for null first.
            Table table = null;
            try {
                if(catalog != null)
                    table = catalog.getTable(bean.getTableName());
            } catch (SQLException ex) {
            }
            // The key type decides how primary-key rows are produced: one row for simple, one per
            // mapped field for compound, and a fixed ejb_pk row for unknown.
            Primkey pkey = bean.getPrimKeyField();
            if(pkey.getKeyType() == PrimkeyType.simple) {
                CMPField cmpField = ((SimplePrimkey)pkey).getCMPField();
                SAP_ITSAMJ2eeCMPFieldSettings settings;
                // Each entry is written as "field=COLUMN", for example "id=ID_COL".
                String column = cmpField.getFieldName() + "=" + cmpField.getColumnName();
                String fieldType = null;
                if(table != null)
                    fieldType = table.getColumn(cmpField.getColumnName()).getTypeName();
                // Primary-key rows pass true as the second argument, and the plain and
                // dependent-value rows below pass false. The field type is also set again through
                // setFieldType after construction.
                settings = new SAP_ITSAMJ2eeCMPFieldSettings(column, true, fieldType, null, cmpField.getFieldName());
                settings.setFieldType(fieldType);
                result.add(settings);
            } else if(pkey.getKeyType() == PrimkeyType.compound) {
                String column;
                SAP_ITSAMJ2eeCMPFieldSettings settings;
                // A null field collection for a compound key adds no primary-key rows, and
                // processing continues with the plain fields.
                Collection<CMPField> cmps = ((CompoundPrimkey)pkey).getFieldsMaps();
                if(cmps != null) {
                    for (CMPField cmpField : cmps) {
                        column = cmpField.getFieldName() + "=" + cmpField.getColumnName();
                        String fieldType = null;
                        if (table != null)
                            fieldType = table.getColumn(cmpField.getColumnName()).getTypeName();
                        settings = new SAP_ITSAMJ2eeCMPFieldSettings(column, true, fieldType, null, cmpField.getFieldName());
                        settings.setFieldType(fieldType);
                        result.add(settings);
                    }
                }
            } else if(pkey.getKeyType() == PrimkeyType.unknown) {
                // An unknown primary key is shown as the generated ejb_pk field
                String fieldType = null;
                if(table != null)
                    fieldType = table.getColumn(((SimplePrimkey)pkey).getCMPField().getColumnName()).getTypeName();
                SAP_ITSAMJ2eeCMPFieldSettings settings = new SAP_ITSAMJ2eeCMPFieldSettings("ejb_pk=EJB_PK", true, fieldType, null, "ejb_pk");
                settings.setFieldType(fieldType);
                result.add(settings);
            } else
                throw new IllegalStateException();
            
            // Plain CMP fields follow the key rows. A null collection adds nothing.
            Collection<CMPField> cmps = bean.getCMPFields();
            if (cmps != null) {
                String column;
                SAP_ITSAMJ2eeCMPFieldSettings settings;
                for (CMPField cmpField : cmps) {
                    column = cmpField.getFieldName() + "=" + cmpField.getColumnName();
                    String fieldType = null;
                    if (table != null)
                        fieldType = table.getColumn(cmpField.getColumnName()).getTypeName();
                    settings = new SAP_ITSAMJ2eeCMPFieldSettings(column, false, fieldType, null, cmpField.getFieldName());
                    settings.setFieldType(fieldType);
                    result.add(settings);
                }
            }
            
            // Each dependent-value field contributes one row per mapped subfield, and a null
            // collection at either level adds nothing.
            Collection<DependentValueField> dvfs = bean.getDependentValues();
            if (dvfs != null) {
                for (DependentValueField dvField : dvfs) {
                    Collection<CMPField> dv_cmps = dvField.getFieldsMaps();
                    if (dv_cmps != null) {
                        String column;
                        SAP_ITSAMJ2eeCMPFieldSettings settings;
                        for (CMPField cmpField : dv_cmps) {
                            // Dependent-value subfields are prefixed with their owner, for example
                            // "addr.street=STREET".
                            column = dvField.getFieldName() + "." + cmpField.getFieldName() + "=" + cmpField.getColumnName();
                            String fieldType = null;
                            if (table != null)
                                fieldType = table.getColumn(cmpField.getColumnName()).getTypeName();
                            // The last argument is the bare subfield name without the owner
                            // prefix, so two dependent values with same-named subfields share that
                            // value.
                            settings = new SAP_ITSAMJ2eeCMPFieldSettings(column, false, fieldType, null, cmpField.getFieldName());
                            settings.setFieldType(fieldType);
                            result.add(settings);
                        }
                    }
                }
            }
        } finally {
            // Cleanup runs even when an exception leaves the listing early, such as the
            // IllegalStateException for an unknown key type.
            if(catalog != null)
                CatalogReaderAccess.releaseCatalogReader(catalog);
            if(conn != null) {
                try {
                    // A failure to close is ignored, so the listing is still returned.
                    conn.close();
                } catch(SQLException ex) {
                }
            }
        }
        // The order of rows is the order they were added: key rows, plain fields, then
        // dependent-value subfields.
        return result.toArray(new SAP_ITSAMJ2eeCMPFieldSettings[0]);
    }
    
    static SAP_ITSAMJ2eeEJBQuerySettings[] getQueries(CMPEntityBean bean) {
        List<SAP_ITSAMJ2eeEJBQuerySettings> result = new ArrayList<SAP_ITSAMJ2eeEJBQuerySettings>();

        // A null query collection gives an empty array.
        Collection<FinderMethod> finders = bean.getQueries();
        if (finders != null) {
            FinderMethod cur_finder;
            SAP_ITSAMJ2eeEJBQuerySettings settings;
            String methodSignature;
            String description;
            for (FinderMethod finder : finders) {
                cur_finder = finder;
                // The signature comes from buildSignature, for example "findByName(String)", or
                // "findAll(...)" when the finder's parameters are unspecified.
                methodSignature = buildSignature(cur_finder.getMethod());
                description = null;
                // A finder without a description is reported with a null description, not an empty
                // string.
                try {
                    description = cur_finder.getDescription();
                } catch (MissingOptionalDataException e) {
                }
                // The EJB QL text and signature fill the first two fields. The third and fifth
                // arguments are always null.
                settings = new SAP_ITSAMJ2eeEJBQuerySettings(cur_finder.getEJBQL(), methodSignature, null, description, null);
                // Settings that are not given default to storing mode on, no loading of selected
                // objects, and the "Default" locking mode.
                settings.setStoringMode(cur_finder.switchOfStoring() == null ? true : cur_finder.switchOfStoring());
                settings.setLoadSelectedObjects(cur_finder.loadSelectedObjects() == null ? false : cur_finder.loadSelectedObjects());
                LockingType locking = cur_finder.getLockingType();
                // A set locking type is exported by its enum constant name.
                settings.setLockingMode(locking == null ? "Default" : locking.name());
                result.add(settings);
            }
        }
        return result.toArray(new SAP_ITSAMJ2eeEJBQuerySettings[0]);
    }
    
    /**
     * Copies the business interface names into a new array; an empty set gives an empty array.
     */
    public static String[] getBusinessLocalInterfaces(SessionBean bean) {
        // The set must hold only Strings, or toArray into a String array throws
        // ArrayStoreException.
        Set localInterfaces = bean.getBusinessLocal();
        return (String[]) localInterfaces.toArray(new String[localInterfaces.size()]);
    }
    
    /**
     * Same as the local variant, for the remote business interfaces.
     */
    public static String[] getBusinessRemoteInterfaces(SessionBean bean) {
        Set remoteInterfaces = bean.getBusinessRemote();
        return (String[]) remoteInterfaces.toArray(new String[remoteInterfaces.size()]);
    }

    /**
     * Stores a module settings change as a runtime change, then either commits it or rolls it
     * back. The passed status object is updated and returned; its code is set to "Error" on any
     * failure, while success leaves it as it was.
     */
    public static SAP_ITSAMJ2eeActionStatus storeUpdatedModule(String appName, ModuleImpl deltaModule, ModuleImpl oldModule, SAP_ITSAMJ2eeActionStatus status, List<ChangedPropertyLog> logs) {
        // Both services are looked up from ServiceFrame on each call.
        ApplicationsModelsManagement amManager = ServiceFrame.getService().getProvidedInterface(ApplicationsModelsManagement.class);
        EJBContainer ejbContainer = ServiceFrame.getService().getProvidedInterface(EJBContainer.class);
        boolean hasError = false;
        ModuleImpl mergedModule = null;
        InputStream serializedDelta = null;
        // The module name is used only in the log messages below.
        String moduleName = oldModule.getModuleName();
        
        if(deltaModule != null) {
            try {
                // Order matters here. The changed beans are stored first, then the delta is merged
                // into the old module, and the merged module replaces its namesake in the full
                // custom model before that model is saved.
                Configuration modificationConfig = amManager.getApplicationConfigurationForRuntimeChange(appName);
                // The returned stream holds the changed beans as stored. It is kept so the refresh
                // step further down works from exactly what was saved.
                serializedDelta = amManager.storeChangedBeansAtLastRuntimeChange(modificationConfig, deltaModule.getBeans());
                // The delta is merged onto a copy described by the old module. Only the merged
                // result is used afterwards.
                ModuleMerger merger = new ModuleMerger(deltaModule, oldModule, false);
                merger.process();
                mergedModule = merger.getMergedModule();
                // The application's full module list is reloaded so the merged module can be
                // swapped in by name without dropping the other modules.
                List<Module> modules = amManager.getApplicationCustomModel_BackwardCompatible(appName);
                modules = replaceNewModule(modules, mergedModule);
                amManager.storeApplicationCustomModelToConfiguration(modificationConfig, modules);
            } catch(Exception e) {
                hasError = true;
                status.setCode("Error");
                // The stack frames are turned into a list only to get a bracketed, comma-separated
                // string for the status.
                List stackTrace = Arrays.asList(e.getStackTrace());
                status.setStackTrace(e.getMessage() + " \r\n" + stackTrace.toString());
                SimpleLogger.traceThrowable(500, location, e, "ASJ.ejb.001019", "Error while storing EJB Application custom model to configuration. Runtime changes initialized by EJB 3.0 Administration for custom metadata model of application '{0}' in serve of NWA request for EJB Module '{1}' settings update.", new Object[] {appName, moduleName});
            }
        } else {
            // Even with no delta, an empty bean set is stored so that the last runtime change
            // records that no beans changed. The commit below still runs.
            try {
                // A fresh runtime-change configuration is requested in this branch as well.
                Configuration modificationConfig = amManager.getApplicationConfigurationForRuntimeChange(appName);
                Set<Bean> emptySet = Collections.emptySet();
                serializedDelta = amManager.storeChangedBeansAtLastRuntimeChange(modificationConfig, emptySet);
            } catch(Exception e) {
                hasError = true;
                status.setCode("Error");
                List stackTrace = Arrays.asList(e.getStackTrace());
                status.setStackTrace(e.getMessage() + " \r\n" + stackTrace.toString());
                SimpleLogger.traceThrowable(500, location, e, "ASJ.ejb.001020", "Error while storing EJB Application custom model to configuration. Runtime changes initialized by EJB 3.0 Administration for custom metadata model of application '{0}' in serve of NWA request for EJB Module '{1}' settings update.", new Object[] {appName, moduleName});
            }
        }
        
        // If storing failed, the whole runtime change is rolled back and nothing is committed,
        // refreshed or logged to the change category.
        if(hasError) {
            try {
                // A rollback failure is only traced. The status already says "Error" from the
                // store step.
                amManager.rollbackRuntimeChanges(appName);
            } catch(Exception e1) {
                SimpleLogger.traceThrowable(500, location, e1, "ASJ.ejb.001021", "Error while rollback runtime changes initialized by EJB 3.0 Administration for custom metadata model of application '{0}' in serve of NWA request for EJB Module '{1}' settings update.", new Object[] {appName, moduleName});
            }
        } else {
            boolean needRestart = false;
            // A restart is requested only when a merged module exists and the application is
            // running. A module with no explicit restart flag defaults to a restart.
            if(mergedModule != null && ejbContainer.isAppStarted(appName)) {
                // An explicit flag of false prevents the restart even while the application runs.
                if(mergedModule.hasRestartAtRuntimeChange()) {
                    try {
                        // If the declared flag cannot be read, needRestart stays false.
                        needRestart = mergedModule.getRestartAtRuntimeChange();
                    } catch(MissingOptionalDataException ex) {
                        ;
                    }
                } else {
                    needRestart = true;
                }
            }
            // A failed commit sets the status to "Error" but does not return early. The property
            // logs are still written and the beans are still refreshed after it.
            try {
                // needRestart tells the commit whether the application should be restarted.
                amManager.commitRuntimeChanges(appName, needRestart);
            } catch(Exception e2){
                status.setCode("Error");
                SimpleLogger.traceThrowable(500, location, e2, "ASJ.ejb.001022", "Error while committing runtime changes initialized by EJB 3.0 Administration for custom metadata model of application '{0}' in serve of NWA request for EJB Module '{1}' settings update.", new Object[] {appName, moduleName});
            }
            // The property logs are written whether or not the commit succeeded, at severity 300
            // and under the change category.
            for(ChangedPropertyLog log : logs)
                SimpleLogger.log(300, category, log.getCurrentLocation(), log.getMessageID(), log.getMessage(), log.getMessageArgs());
            // serializedDelta holds the beans saved by storeChangedBeansAtLastRuntimeChange. They
            // are deserialized here so the running beans are refreshed from the stored copy.
            if(deltaModule != null) {
                try {
                    // Refreshing runs only when a delta was given. The no-delta branch stores an
                    // empty bean set and has nothing to refresh.
                    refreshBeansRuntimes(appName, (Set)ApplicationMetaDataSerializator.deserializeObject(serializedDelta));
                } catch(Exception e3) {
                    status.setCode("Error");
                    SimpleLogger.traceThrowable(500, location, e3 , "ASJ.ejb.001023", "Error while committing runtime changes initialized by EJB 3.0 Administration for custom metadata model of application '{0}' in serve of NWA request for EJB Module '{1}' settings update.", new Object[] {appName, moduleName});
                }
            }
            // The application's cached model is dropped from Administration so that the next read
            // rebuilds it from the committed configuration.
            PersistentApplication appLazyModel = ServiceFrame.getService().getProvidedInterface(EJBContainer.class).getPersistentApp(appName);
            // The cached model is removed even when the commit or refresh set the status to
            // "Error".
            ServiceFrame.getService().getProvidedInterface(Administration.class).remove(appLazyModel);
        }
        return status;
    }

    /**
     * Returns a new list in the same order, where every module with the same name as the merged
     * one is replaced by it. The input list is not modified.
     */
    private static List<Module> replaceNewModule(List<Module> modules, ModuleImpl mergedModule) {
        List<Module> updatedModules = new ArrayList<Module>();
        for(Module curOldModule : modules) {
            // Modules are matched by name with equals. When several share the merged module's
            // name, each of them is replaced.
            if(curOldModule.getModuleName().equals(mergedModule.getModuleName())) {
                updatedModules.add(mergedModule);
            } else
                updatedModules.add(curOldModule);
        }
        return updatedModules;
    }
    
    /**
     * Reads the changed beans stored at the last runtime change from the given configuration and
     * hands them to the set-based overload.
     */
    public static void refreshBeansRuntimes(String applicationName, Configuration appConfig) {
        EJBContainer ejbContainer = ServiceFrame.getService().getProvidedInterface(EJBContainer.class);
        ApplicationsModelsManagement amManager = ServiceFrame.getService().getProvidedInterface(ApplicationsModelsManagement.class);
        
        // Changed beans are read from the configuration only while the application is started,
        // because a stopped application has no bean runtimes to refresh.
        if(ejbContainer.isAppStarted(applicationName)) {
            try {
                // Read failures are traced and otherwise ignored, so the caller sees no exception.
                Set<Bean> changedBeansModels = amManager.getChangedBeansAtLastRuntimeChange(applicationName, appConfig);
                refreshBeansRuntimes(applicationName, changedBeansModels);
            } catch(Exception e1) {
                SimpleLogger.traceThrowable(500, location, e1,"ASJ.ejb.001024", "EJB 3.0 Administration: Cannot read changed beans at last runtime change for application {0}", new Object[] {applicationName});                        
            }
        }
    }

    /**
     * Shared by storeUpdatedModule and the configuration overload. The running state is checked
     * again here, because the set variant can be called directly.
     */
    public static void refreshBeansRuntimes(String applicationName, Set<Bean> changedBeansModels) {
        EJBContainer ejbContainer = ServiceFrame.getService().getProvidedInterface(EJBContainer.class);

        // Nothing is refreshed when the application is not running or when there are no changed
        // beans (null or empty set).
        if (!ejbContainer.isAppStarted(applicationName) || changedBeansModels == null || changedBeansModels.size() <= 0) {
            return;
        }
        // A module that does not state its restart flag counts as needing a restart. The loop
        // stops at the first bean that needs one, and then no bean is refreshed here, because the
        // restart is left to the commit step.
        boolean needRestart = false;
        for(Bean bean : changedBeansModels) {
            // The flag is read from each bean's module, so beans from different modules in one
            // change can decide differently.
            if(bean.getModule().hasRestartAtRuntimeChange()) {
                try {
                    // If the flag is declared but cannot be read, needRestart keeps the value from
                    // the previous bean. For the first bean that value is false.
                    needRestart = bean.getModule().getRestartAtRuntimeChange();
                } catch(MissingOptionalDataException e) {
                    ;
                }
            } else {
                needRestart = true;
            }
            if(needRestart)
                break;
        }
        // Beans are refreshed one at a time. A failed refresh is logged and the loop moves on to
        // the remaining beans.
        if(!needRestart) {
            for(Bean changedBean : changedBeansModels) {
                try {
                    // refreshBean is called once per changed bean, in the set's iteration order.
                    ejbContainer.refreshBean(changedBean);
                } catch(ActionException e) {
                    SimpleLogger.traceThrowable(500, location, e, "ASJ.ejb.001025", "EJB 3.0 Administration: Cannot restart runtime of EJB {0}", new Object[] {changedBean.getBeanIdentity()});
                }
            }
        }
    }
    
    public static SAP_ITSAMJ2eeProperty[] getBeanProperties(MessageBean mdb) {
        // Starts from the default properties and overlays the bean's own properties. The two
        // internal keys are removed only when the bean declares properties.
        Properties fullProps = MessageDrivenBeanUtils.getDefaultBeanProps();
        // props stays null if the flag is set but the getter throws. In that case only the
        // defaults are exported, with the two keys below still removed.
        Properties props = null;
        if(mdb.hasBeanProperties()) {
            try {
                props = mdb.getBeanProperties();
            } catch(MissingOptionalDataException e) {;}
            if(props != null)
                fullProps.putAll(props);
            // These two keys are removed only after a successful has-check, so a bean without
            // declared properties exports the defaults untouched.
            fullProps.remove("stateful-mdb");
            fullProps.remove("resource-adapter-name");
        }
        return convertToITSAMJ2eeProps(fullProps);
    }

    /**
     * Maps each listener method of the bean class, matched by signature to a method of the
     * messaging interface, to its transaction attribute text. Interface methods that resolve to
     * the same bean method overwrite one another.
     */
    public static Map<Method, String> obtainMessageListenerMethodsToTxAttributesMap(ClassLoader applicationClassLoader, Class<?> beanClass, MessageBean mdb) {
        Map<Method, String> result = new HashMap<Method, String>();
        // The messaging type name is loaded through the application's class loader, so the
        // interface is the one the application itself sees.
        String messagingType = MessageDrivenBeanUtils.getMessagingType(mdb);
        Class<?> messagingTypeClass = BusinessMethodSettingsUtils.loadApplicationClass(applicationClassLoader, messagingType);
        // getMethods on an interface returns its public methods, including those inherited from
        // superinterfaces.
        Method[] messageListenerMethodsFromInterface = messagingTypeClass.getMethods();
        for (int i = 0; i < messageListenerMethodsFromInterface.length; i++) {
            Method messageListenerMethodFromInterface = messageListenerMethodsFromInterface[i];
            // Each interface method is matched to the bean class method with the same signature,
            // and that bean method becomes the map key.
            Method messageListenerMethodFromBeanClass = BusinessMethodSettingsUtils.obtainMethodFromBean(beanClass, new MethodSignature(messageListenerMethodFromInterface));
            // InterfaceType.None is passed because a listener method is not a business method of a
            // component interface.
            TransactionAttribute txAttr = TransactionAttributesDeterminer.getTxAttribute(InterfaceType.None, messageListenerMethodFromBeanClass, mdb);
            // The attribute is stored as its toString text, which callers show as is.
            result.put(messageListenerMethodFromBeanClass, txAttr.toString());
        }
        return result;
    }

    public static String getOnMessageTxAttribute(ClassLoader classLoader, Class<?> beanClass, MessageBean mdb) {
        // The messaging type is compared by its exact class name, so only
        // javax.jms.MessageListener leads to a map lookup.
        String messagingType = MessageDrivenBeanUtils.getMessagingType(mdb);
        // Only JMS listeners have an onMessage method; any other messaging type returns the fixed
        // "N/A" text.
        if (!messagingType.equals("javax.jms.MessageListener")) {
            return "N/A";
        }
        // The full listener map is built even though only one entry is needed.
        Map<Method, String> messageListenerMethodsToTxAttributesMap = ITSAMUtils.obtainMessageListenerMethodsToTxAttributesMap(classLoader, beanClass, mdb);
        // The javax.jms.MessageListener interface declares the single method onMessage, so the
        // first and only map entry holds its transaction attribute.
        return messageListenerMethodsToTxAttributesMap.get(messageListenerMethodsToTxAttributesMap.keySet().iterator().next());
    }

}
