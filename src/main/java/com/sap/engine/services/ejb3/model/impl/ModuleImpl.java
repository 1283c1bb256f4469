/*
 * Models one EJB jar module of an application as a tree element identified by a JarIdentityImpl
 * built from the application identity and the module name. Beans are held in four collections at
 * once: a set, a map by name, an entity subset and a CMP subset, and addBean, removeBean and
 * replaceBean update them together. Security roles, message destinations, application exceptions
 * and declared interceptors live in ReplaceableHashedSet holders; shrink turns empty ones into
 * null, after which read getters return an empty set and the Holder methods recreate an empty
 * mutable set. Unset versions fall back to defaults, and optional values such as the client jar
 * name throw MissingOptionalDataException when read while unset.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.EJBJarXmlVersion;
import com.sap.engine.services.ejb3.model.EJBModelVersion;
import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.JarIdentity;
import com.sap.engine.services.ejb3.model.MessageDestination;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.PersistenceType;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.DBVendor;
import com.sap.engine.services.ejb3.model.entity.LockingMode;
import com.sap.engine.services.ejb3.model.entity.TargetSQL;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.logging.LoggingUtilities;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ModuleImpl extends DetailedDescribedMetadataImpl implements Module {

	/**
	 * The collections are created here so addBean and removeBean can use them without null checks.
	 * The model version starts as V_30_entity, not the V_30 that getModelVersion falls back to
	 * when the field is null.
	 */
	public ModuleImpl(ApplicationIdentityImpl appIdentity, String moduleName){
		super(new JarIdentityImpl(appIdentity, moduleName));
        beans = new HashSet<BeanImpl>();
        cmpentityBeans = new HashSet<CMPEntityBean>();
        entityBeans = new HashSet<EntityBean>();
        beansByName = new HashMap<String, BeanImpl>();
        rolesByName = new HashMap<String, SecurityRoleImpl>();
        messageDestinations = new ReplaceableHashedSet();
        applicationExceptions = new ReplaceableHashedSet();
        interceptorsDeclaredInModule = new ReplaceableHashedSet();
        this.modelVersion = EJBModelVersion.V_30_entity;
	}

    /**
     * Copies only the identity, clientJarName and metadataComplete. The copy gets fresh empty bean
     * and role collections and the constructor's V_30_entity model version. It has no XML version,
     * so its getter returns _3_0, and it has no persistence settings, interceptors or annotation
     * data.
     */
    public ModelElement cloneSimpleData() {
        ModuleImpl module = new ModuleImpl((ApplicationIdentityImpl) getJarIdentity().getApplicationIdentity(), this.getModuleName());
        module.clientJarName = this.clientJarName;
        module.metadataComplete = this.metadataComplete;
        return module;
    }

    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = -1205120305717448329L;

    private EJBJarXmlVersion xmlVersion;
    public void setEJBJarXmlVersion(EJBJarXmlVersion _xmlVersion) {
        xmlVersion = _xmlVersion;
    }

    public EJBJarXmlVersion getEJBJarXmlVersion() {
        // A null value, whether never set or cleared by truncateEntityModel, reads as _3_0.
        if (this.xmlVersion == null) {
            return EJBJarXmlVersion._3_0;
        }
        return this.xmlVersion;
    }

    private EJBModelVersion modelVersion;
    public void setModelVersion(EJBModelVersion _modelVersion) {
        this.modelVersion = _modelVersion;
    }

    public EJBModelVersion getModelVersion() {
        // The constructor sets V_30_entity, so this default appears only after
        // setModelVersion(null), for example through truncateEntityModel.
        if (this.modelVersion == null) {
            return EJBModelVersion.V_30;
        }
        return this.modelVersion;
    }

    /**
     * This field is null after shrink finds the set empty; the public getter then returns an empty
     * set and the Holder method recreates it.
     */
    private ReplaceableHashedSet interceptorsDeclaredInModule;
    // methods outside of the class may use it
    public Collection<Interceptor> getAllDeclaredInterceptorsInModule(){
        if(this.interceptorsDeclaredInModule==null) {
            return Collections.EMPTY_SET;
        } else {
            // Returns a read-only view, so callers that need to add interceptors must use
            // getAllDeclaredInterceptorsInModuleHolder.
            return Collections.unmodifiableSet(this.interceptorsDeclaredInModule);
        }

    }

    /**
     * Returns the live set, so additions made through it are kept; recreating the set here undoes
     * a null left by shrink.
     */
    public Collection<Interceptor> getAllDeclaredInterceptorsInModuleHolder(){
        if(this.interceptorsDeclaredInModule==null) {
            this.interceptorsDeclaredInModule = new ReplaceableHashedSet();
        }
        return this.interceptorsDeclaredInModule;

    }

    /**
     * Writes the field inherited from ModelElementImpl. Its getAnnotationsMetadata walks up to the
     * root element and reads the field there, so other elements see this value only when this
     * module is the root of their tree.
     */
    public void setAnnotationsMetadata(ReadResult _annotationsMetadata) {
        this.annotationsMetadata = _annotationsMetadata;
    }

    private boolean metadataComplete;

    /**
     * Boxed so that null means "not configured". hasRestartAtRuntimeChange tests for that, and
     * getRestartAtRuntimeChange throws MissingOptionalDataException while the value is null.
     */
    private Boolean restartAtRuntimeChange_Boolean;

    /**
     * beans and beansByName hold the same instances, with the map keyed by bean name. entityBeans
     * holds the entity beans among them and cmpentityBeans those with CMP persistence; addBean and
     * removeBean keep all four in step.
     */
    private HashSet<BeanImpl> beans;
    private HashSet<EntityBean> entityBeans;
    private HashSet<CMPEntityBean> cmpentityBeans;
    private HashMap<String, BeanImpl> beansByName;

    private ReplaceableHashedSet securityRoles = new ReplaceableHashedSet();
    /**
     * Filled by addRole under the name it is given; shrink swaps an empty map for
     * Collections.EMPTY_MAP.
     */
    private Map rolesByName =  new HashMap();

    private ReplaceableHashedSet messageDestinations;
    private ReplaceableHashedSet applicationExceptions;

    /*
    the value can be null
     */
    private String clientJarName;
    private InterceptableImpl interceptable;

    private DBVendor dbVendor;

    private String dataSourceName;

    private LockingMode lockingMode;

    private TargetSQL targetSQL;

	public Set getBeans() {
		return Collections.unmodifiableSet(beans);
	}

    public Set<CMPEntityBean> getCMPEntityBeans() {
        Set<CMPEntityBean> result;
        // Returns the stored subset as a read-only view. If the subset is null, the method instead
        // scans beans for entity type with CMP persistence and builds a new set on each call.
        if(this.cmpentityBeans != null)  {
           result = Collections.unmodifiableSet(this.cmpentityBeans);
        } else {
          result = new HashSet();
          Bean bean = null;
          for(Object o : this.beans) {
              bean = (Bean)o;
              if (bean.getBeanType() == BeanType.entity) {
                  EntityBean enterprise = (EntityBean)bean;
                  if(enterprise.getPersistenceType() == PersistenceType.cmp) {
                      result.add((CMPEntityBean)bean);
                  }
              }
          }
        }

        return result;
    }

    public Set<EntityBean> getEntityBeans() {
        Set<EntityBean> result;
        // Follows the same pattern as getCMPEntityBeans: a read-only view of the stored subset, or
        // a fresh set filtered from beans by entity type.
        if(this.entityBeans != null)  {
            result = Collections.unmodifiableSet(this.entityBeans);
        } else {
            result = new HashSet<EntityBean>();
            for(Bean b : this.beans) {
                if(b.getBeanType()==BeanType.entity) {
                    result.add((EntityBean)b);
                }
            }
        }
        return result;
    }

    public void setInterceptableImpl(InterceptableImpl _interceptable) {
        this.interceptable = _interceptable;
    }

    public InterceptableImpl getInterceptableImpl() {
        return this.interceptable;
    }

    public LinkedHashSet getInterceptors() {
        LinkedHashSet result;
        // Without an InterceptableImpl, a new empty set is returned on every call, so additions to
        // it are lost.
        if (this.interceptable != null) {
            result = this.interceptable.getInterceptors();
        } else {
            result = new LinkedHashSet();
        }

        return result;
    }

    public LinkedHashSet<String> getCustomInterceptorsOrder() {
        LinkedHashSet<String> result;
        if (this.interceptable != null) {
            result = interceptable.getCustomInterceptorsOrder();
        } else {
            result = new LinkedHashSet<String>();
        }
        return result;
    }

	/**
	 * The name check comes before any change, so a duplicate name throws ModelException and leaves
	 * all four collections untouched. The casts require a BeanImpl, and a CMPEntityBean for an
	 * entity bean with CMP persistence.
	 */
	public void addBean(Bean bean) throws ModelException {
		if (this.beansByName.containsKey(bean.getBeanName())){
			throw new ModelException("An attempt to be added a bean more than once " + bean);
		}
        beans.add((BeanImpl)bean);
        beansByName.put(bean.getBeanName(), (BeanImpl)bean);
        if(bean.getBeanType()==BeanType.entity) {
            EntityBean ebean = (EntityBean)bean;
            this.entityBeans.add(ebean);
            if(ebean.getPersistenceType() == PersistenceType.cmp) {
                this.cmpentityBeans.add((CMPEntityBean)ebean);
            }
        }
    }

    /**
     * Looks up the stored bean by the argument's name and removes that stored instance from all
     * four collections. The argument may therefore be a different object with the same name; an
     * unknown name changes nothing.
     */
    public void removeBean(Bean bean){
        String beanName = bean.getBeanName();
        Bean old = this.beansByName.get(beanName);
        if(old != null) {
            beans.remove(old);
            beansByName.remove(beanName);
            this.entityBeans.remove(old);
            this.cmpentityBeans.remove(old);
        }
    }

    /**
	 * Remove the old. Add the new.
	 *
	 * @param bean the new instance of the bean with the same name the old one had
	 * @throws ModelException
	 */
	public void replaceBean(Bean bean) throws ModelException{
        // Removing first frees the name, so the duplicate check in addBean passes. If no bean had
        // that name, this is just an add.
        removeBean(bean);
        addBean(bean);
    }

    public BeanImpl getBeanImpl(String beanName) throws ModelException{
        BeanImpl bean = beansByName.get(beanName);
        if(bean == null) {
            // Throws rather than returning null; use getBeanImplAllowNull when the bean may be
            // absent.
            throw new ModelException(
                    LoggingUtilities.createExceptionMessage(
                            "ASJ.ejb.004081",
                            "There is no bean {0} defined in module {1}.",
                            new Object[]{beanName,getModelElementIdentity()}));
        }
        return bean;
    }

     public BeanImpl getBeanImplAllowNull(String beanName) {
       return beansByName.get(beanName);
    }

    /**
     * Returns the live set. Beans added or removed through it are not reflected in beansByName,
     * entityBeans or cmpentityBeans.
     */
    public Set getBeansHolder(){
        return this.beans;
    }

	public void setClientJar(String _clientJarName) {
        this.clientJarName = _clientJarName;
	}

    public boolean hasClientJarName(){
        return this.clientJarName != null;
    }

	/**
     *
	 * {@inheritDoc}
     */
	public String getClientJarName() throws MissingOptionalDataException {
		// Throws MissingOptionalDataException with the message "clientJarName is null" while
		// unset; call hasClientJarName first to avoid it.
		return returnNotNullStringOrThrowException("clientJarName", this.clientJarName);
	}

    public void addRole(String name, SecurityRoleImpl securityRole){
        // Recreates the holder if shrink had set it to null.
        if(this.securityRoles == null){
            this.securityRoles = new ReplaceableHashedSet();
        }
        this.securityRoles.add(securityRole);
        this.rolesByName.put(name, securityRole);
    }

    public Map getRolesByNameMap() {
        return rolesByName;
    }

	/**
	 * @return a set of {@link SecurityRole}s
	 */
	public Set getSecurityRoles() {
        // Returns a read-only view of the holder's inner set, or an empty set once shrink has
        // cleared the holder. getMessageDestinations and getApplicationExceptions follow the same
        // rule.
        if(this.securityRoles == null) {
            return Collections.EMPTY_SET;
        } else {
            return Collections.unmodifiableSet(this.securityRoles.getSet());
        }
	}

    public Set<MessageDestination> getMessageDestinations(){
        if(this.messageDestinations == null) {
            return Collections.EMPTY_SET;
        } else {
            return Collections.unmodifiableSet(this.messageDestinations.getSet());
        }
    }

     public Set getApplicationExceptions(){
        if(this.applicationExceptions == null) {
            return Collections.EMPTY_SET;
        } else {
             return Collections.unmodifiableSet(this.applicationExceptions.getSet());
        }
    }

    public JarIdentity getJarIdentity() {
        return (JarIdentity) getModelElementIdentity();
    }

    public String getModuleName() {
        return getJarIdentity().getJarName();
    }
    
    /**
     * Replaces only the set; rolesByName is not touched, so names added earlier through addRole
     * stay mapped.
     */
    public void setSecurityRoles(ReplaceableHashedSet securityRoles){
        this.securityRoles = securityRoles;
    }

    public ReplaceableHashedSet getSecurityRolesHolder(){
        // Returns the live holder, recreated if shrink left it null, so changes made through it
        // show in getSecurityRoles.
        if(this.securityRoles == null){
            this.securityRoles = new ReplaceableHashedSet();
        }
        return this.securityRoles;
    }

    public ReplaceableHashedSet getMessageDestinationsHolder(){
        if(this.messageDestinations == null){
            this.messageDestinations = new ReplaceableHashedSet();
        }
        return this.messageDestinations;
    }

    public ReplaceableHashedSet getApplicationExceptionsHolder(){
        if(this.applicationExceptions == null){
            this.applicationExceptions = new ReplaceableHashedSet();
        }
        return this.applicationExceptions;
    }

    public void setAnnotatedModuleImpl(ModuleImpl _annotationModule) {
        // Stored in the inherited field read by getAnnotatedModuleImpl. Like
        // getAnnotationsMetadata, that getter reads the field from the root element.
        this.annotationModule = _annotationModule;
    }

    public void setMetadataComplete(boolean _metadataComplete) {
        this.metadataComplete = _metadataComplete;
    }

    public boolean getMetadataComplete() {
        return this.metadataComplete;
    }

    public void setRestartAtRuntimeChange(boolean _restartAtRuntimeChange) {
        this.restartAtRuntimeChange_Boolean = _restartAtRuntimeChange;
    }

    public boolean hasRestartAtRuntimeChange(){
        return this.restartAtRuntimeChange_Boolean != null;
    }

    public boolean getRestartAtRuntimeChange() throws MissingOptionalDataException {
        // Throws MissingOptionalDataException while unset; otherwise unboxes the stored value.
        return ((Boolean)returnNotNullOrThrowException("restartAtRuntimeChange_Boolean", restartAtRuntimeChange_Boolean)).booleanValue();
    }

    public DBVendor getDataBaseVendor(){
        return dbVendor;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public LockingMode getLockingMode() {
        return lockingMode;
    }

    public TargetSQL getTargetSQL() {
        return targetSQL;
    }

    public void setDataBaseVendor(DBVendor _dbVendor) {
        dbVendor = _dbVendor;
    }

    public void setDataSourceName(String _dataSourceName) {
        dataSourceName = _dataSourceName;
    }

    public void setLockingMode(LockingMode _lockingMode) {
        lockingMode = _lockingMode;
    }

    public void setTargetSQL(TargetSQL _targetSQL) {
        targetSQL = _targetSQL;
    }

    /**
     * Empty holders become null and an empty role map becomes the shared empty map, then the
     * superclass shrinks its own part. Bean collections are left as they are. Getters treat the
     * nulls as empty, and Holder methods recreate them.
     */
    public void shrink() {
        if(this.securityRoles != null && this.securityRoles.size() == 0) {
            this.securityRoles = null;
        }
        if(this.rolesByName.size() == 0) {
            this.rolesByName = Collections.EMPTY_MAP;
        }
        if(this.messageDestinations != null && this.messageDestinations.size() == 0) {
            this.messageDestinations = null;
        }
        if(this.applicationExceptions != null && this.applicationExceptions.size() == 0) {
            this.applicationExceptions = null;
        }
        if(this.interceptorsDeclaredInModule != null && this.interceptorsDeclaredInModule.size() == 0) {
            this.interceptorsDeclaredInModule = null;
        }

        super.shrink();

    }
    
    public void truncateEntityModel() {
        
        // After this, the four persistence getters return null. The version getters return their
        // defaults, _3_0 and V_30, because both version fields are cleared too.
        this.setDataBaseVendor(null);
        this.setDataSourceName(null);
        this.setLockingMode(null);
        this.setTargetSQL(null);
        
        this.setEJBJarXmlVersion(null);
        this.setModelVersion(null); 
        
    }

}
