/*
 * Holds the deployment model of one EJB module: its beans, security roles, message destinations,
 * application exceptions and module-level interceptors, plus the parsed descriptors both as typed
 * objects and as DOM documents. Beans are kept twice, in a set and in a name-keyed map, and
 * addBean, removeBean and replaceBean update both together. Collections follow a holder pattern.
 * The plain getters return read-only views, or an empty set when a collection is null. The
 * ...Holder getters create the collection on demand and hand out the live object for filling.
 * shrink turns most empty collections into null, so later additions must go through the holders.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.lib.descriptors.ejb.EjbJarType;
import com.sap.engine.lib.descriptors.ejbj2eeengine.EjbJ2EeEngine;
import com.sap.engine.lib.descriptors.persistent.PersistentEjbMap;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.JarIdentity;
import com.sap.engine.services.ejb3.model.MessageDestination;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.logging.LoggingUtilities;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

public class ModuleImpl extends DetailedDescribedMetadataImpl implements Module {
	
	private static final long serialVersionUID = -1205120305717448329L;
	/**
	 * Null means no client jar was set; hasClientJarName tests that, and getClientJarName fails
	 * instead of returning null.
	 */
	private String clientJarName; 
	/**
	 * The set and beansByName mirror each other by bean name; code that changes one outside
	 * addBean and removeBean leaves the other out of step.
	 */
	private HashSet<BeanImpl> beans;
	private HashMap<String, BeanImpl> beansByName;
	/**
	 * Created here at declaration rather than in the constructor like the other sets; shrink may
	 * set it to null, and addRole or getSecurityRolesHolder recreate it.
	 */
	private ReplaceableHashedSet securityRoles = new ReplaceableHashedSet();
	/**
	 * Maps role name to SecurityRoleImpl and is filled by addRole in step with securityRoles;
	 * setSecurityRoles does not touch it.
	 */
	private Map rolesByName = new HashMap();
	private ReplaceableHashedSet messageDestinations;
	private ReplaceableHashedSet applicationExceptions;
	private ReplaceableHashedSet interceptorsDeclaredInModule;
	private InterceptableImpl interceptable;    
	private boolean metadataComplete; 
	private EjbJarType ejbJarType;
	private EjbJ2EeEngine ejbJ2EEEngine;
	private PersistentEjbMap persistentEjbMap;
	/**
	 * Boxed so that null can mean the value was never set; see hasRestartAtRuntimeChange.
	 */
	private Boolean restartAtRuntimeChange_Boolean;
	
	/**
	 * Raw DOM forms of the three descriptors, stored separately from the typed descriptor objects;
	 * setting one form does not update the other.
	 */
	private Document ejbJarXml;		
	private Document ejbJ2EeEngineXml;
	private Document persistentEjbMapXml;

	/**
	 * The module identity is a JarIdentityImpl built from the application identity and module
	 * name, and getModuleName later reads that name back as the jar name.
	 */
	public ModuleImpl(ApplicationIdentityImpl appIdentity, String moduleName) {
		super(new JarIdentityImpl(appIdentity, moduleName));
		beans = new HashSet<BeanImpl>();
		beansByName = new HashMap<String, BeanImpl>();
		this.rolesByName = new HashMap<String, SecurityRoleImpl>();
		this.messageDestinations = new ReplaceableHashedSet();
		this.applicationExceptions = new ReplaceableHashedSet();
		interceptorsDeclaredInModule = new ReplaceableHashedSet();
	}
	
	/**
	 * Copies only the identity, the client jar name and metadataComplete. The copy starts with the
	 * empty collections the constructor makes and has no beans, roles or descriptors. The
	 * application identity must be an ApplicationIdentityImpl, or the cast fails.
	 */
	public ModelElement cloneSimpleData() {
		ModuleImpl module = new ModuleImpl((ApplicationIdentityImpl) 
				getJarIdentity().getApplicationIdentity(), getModuleName());
		module.clientJarName = this.clientJarName;
		module.metadataComplete = this.metadataComplete;
		return module;
	}

	/**
	 * Returns Collections.EMPTY_SET once shrink has nulled an empty set; otherwise it returns a
	 * read-only view that still reflects later changes made through the holder.
	 */
	public Collection<Interceptor> getAllDeclaredInterceptorsInModule() {
		if (interceptorsDeclaredInModule ==null) {
			return Collections.EMPTY_SET;
		}
		return Collections.unmodifiableSet(interceptorsDeclaredInModule); 
	}
	
	/**
	 * Gives the live set for adding interceptors, creating it again if shrink removed it.
	 */
	public Collection<Interceptor> getAllDeclaredInterceptorsInModuleHolder() {
		if (interceptorsDeclaredInModule ==null) {
			interceptorsDeclaredInModule = new ReplaceableHashedSet();
		}
		return interceptorsDeclaredInModule; 
	}
	
	public void setAnnotationsMetadata(ReadResult _annotationsMetadata) {
		annotationsMetadata = _annotationsMetadata;
	}

	public Map getRolesByNameMap() {
		return rolesByName;
	}

	public Set getBeans() {
		return Collections.unmodifiableSet(this.beans);
	}

	public void setInterceptableImpl(InterceptableImpl _interceptable) {
		this.interceptable = _interceptable;
	}
	
	public InterceptableImpl getInterceptableImpl() {
		return this.interceptable;
	}
	
	/**
	 * Without an InterceptableImpl, each call returns a new empty set, so anything added to the
	 * result is not kept; with one, the result is whatever that object returns.
	 */
	public LinkedHashSet getInterceptors() {
		LinkedHashSet result; 
		if (this.interceptable!=null) {
			result = interceptable.getInterceptors();
		} else {
			result = new LinkedHashSet();
		}
		return result;
	}
	
	/**
	 * Same fallback as getInterceptors: a fresh empty set on each call while no InterceptableImpl
	 * is set.
	 */
	public LinkedHashSet<String> getCustomInterceptorsOrder() {
		LinkedHashSet<String> result;
		if (this.interceptable!=null) {
			result = interceptable.getCustomInterceptorsOrder();
		} else {
			result = new LinkedHashSet<String>();
		}
		return result;
	}

	/**
	 * The argument must be a BeanImpl; the cast on the set insert runs first, so a wrong type
	 * fails before either structure changes. A second bean with the same name replaces the map
	 * entry, but the set can still hold the earlier one; replaceBean avoids that.
	 */
	public void addBean(Bean bean) {
		this.beans.add((BeanImpl) bean);
		beansByName.put(bean.getBeanName(), (BeanImpl) bean);
	}

	/**
	 * Removes by name, not by object: whichever bean is registered under bean.getBeanName() is
	 * dropped from both the set and the map, and an unknown name is ignored.
	 */
	public void removeBean(Bean bean) {
		String beanName = bean.getBeanName();
		Bean old = beansByName.get(beanName);
		if (old != null) {
			beans.remove(old);
			beansByName.remove(beanName);
		}
	}
	
	/**
	 * Removing first means that after replacing bean X with a new X, both the set and the map hold
	 * only the new instance.
	 */
	public void replaceBean(Bean bean) {
		removeBean(bean);
		addBean(bean);
	}

	/**
	 * Throws a ModelException with message key ASJ.ejb.004081, naming the bean and the module,
	 * when the name is not registered; getBeanImplAllowNull returns null instead.
	 */
	public BeanImpl getBeanImpl(String beanName) throws ModelException {
		BeanImpl bean = beansByName.get(beanName);
		if (bean == null) {
			throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004081",
					"There is no bean {0} defined in module {1}.", new Object[]{beanName, getModelElementIdentity()}));
		}
		return bean;
	}
	
	public BeanImpl getBeanImplAllowNull(String beanName) {
		return beansByName.get(beanName);
	}

	/**
	 * Live set, unlike getBeans; adding to it directly does not update beansByName, so getBeanImpl
	 * will not find beans added that way.
	 */
	public Set getBeansHolder() {
		return this.beans;
	}

	public void setClientJar(String _clientJarName) {
		clientJarName = _clientJarName;
	}

	public boolean hasClientJarName() {
		return this.clientJarName != null;
	}
	
	/**
	 * Delegates the null check to the inherited helper, and this method is declared to raise
	 * MissingOptionalDataException; call hasClientJarName first to avoid it.
	 */
	public String getClientJarName() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("clientJarName", this.clientJarName);
	}

	/**
	 * Recreates securityRoles if shrink nulled it. The role goes into the map under roleName,
	 * which the code does not compare with anything inside securityRole.
	 */
	public void addRole(String roleName, SecurityRoleImpl securityRole) {
		if (this.securityRoles == null) {
			this.securityRoles = new ReplaceableHashedSet();
		}
		this.securityRoles.add(securityRole);
		this.rolesByName.put(roleName, securityRole);
	}
	
	/**
	 * A null set, as left by shrink, yields the shared empty set; otherwise the result is a
	 * read-only view of the underlying set.
	 */
	public Set getSecurityRoles() {
		if (this.securityRoles == null) {
			return Collections.EMPTY_SET;
		}
		return Collections.unmodifiableSet(this.securityRoles.getSet());
	}
	
	public Set<MessageDestination> getMessageDestinations() {
		if (this.messageDestinations == null) {
			return Collections.EMPTY_SET;
		}
		return Collections.unmodifiableSet(this.messageDestinations.getSet());
	}

	public Set getApplicationExceptions() {
		if (this.applicationExceptions == null) {
			return Collections.EMPTY_SET;
		}
		return Collections.unmodifiableSet(this.applicationExceptions.getSet());
	}
	
	public JarIdentity getJarIdentity() {
		return (JarIdentity) getModelElementIdentity();
	}
	
	public String getModuleName() {
		return getJarIdentity().getJarName();
	}

	public Document getEjbJarXml() {
		return ejbJarXml;
	}
	
	public Document getJ2eeEngineXml() {
		return ejbJ2EeEngineXml;
	}
	
	public Document getPersistentXml() {
		return persistentEjbMapXml;
	}
	
	public void setEjbJarXml(Document _ejbJar) {
		ejbJarXml = _ejbJar;
	}
	
	public void setJ2eeEngineXml(Document _ejbJ2EeEngineXml) {
		ejbJ2EeEngineXml = _ejbJ2EeEngineXml;
	}

	public void setPersistentXml(Document _persistentEjbMapXml) {
		persistentEjbMapXml = _persistentEjbMapXml;
	}

	/**
	 * Replaces the set as a whole without rebuilding rolesByName, so the two can diverge.
	 */
	public void setSecurityRoles(ReplaceableHashedSet securityRoles) {
		this.securityRoles = securityRoles;
	}

	/**
	 * The holder getters here share one pattern: they recreate a set that shrink nulled and return
	 * the live, writable object.
	 */
	public ReplaceableHashedSet getSecurityRolesHolder() {
		if (this.securityRoles == null) {
			this.securityRoles = new ReplaceableHashedSet();
		}
		return this.securityRoles;
	}
	
	public ReplaceableHashedSet getMessageDestinationsHolder() {
		if (this.messageDestinations == null) {
			this.messageDestinations = new ReplaceableHashedSet();
		}
		return this.messageDestinations;
	}
	
	public ReplaceableHashedSet getApplicationExceptionsHolder() {
		if(applicationExceptions==null) {
			applicationExceptions = new ReplaceableHashedSet();
		}
		return applicationExceptions;
	}
	
	public void setAnnotatedModuleImpl(ModuleImpl _annotationModule) {
		annotationModule = _annotationModule;
	}
	
	public void setMetadataComplete(boolean _metadataComplete) {
		metadataComplete = _metadataComplete;
	}

	public boolean getMetadataComplete() {
		return metadataComplete;
	}

	/**
	 * Autoboxes into the Boolean field, so after any call hasRestartAtRuntimeChange is true, even
	 * when false was passed.
	 */
	public void setRestartAtRuntimeChange(boolean _restartAtRuntimeChange) {
		restartAtRuntimeChange_Boolean = _restartAtRuntimeChange;
	}
	
	public boolean hasRestartAtRuntimeChange() {
		return restartAtRuntimeChange_Boolean != null;
	}
	
	/**
	 * Unboxes the stored value; while it is unset, the inherited helper is reached with null and
	 * the method is declared to raise MissingOptionalDataException.
	 */
	public boolean getRestartAtRuntimeChange() throws MissingOptionalDataException {
		return ((Boolean) returnNotNullOrThrowException("restartAtRuntimeChange_Boolean", restartAtRuntimeChange_Boolean)).booleanValue();
	}

	public EjbJarType getEjbJarType() {
		return ejbJarType;
	}

	public EjbJ2EeEngine getEjbJ2EeEngine() {
		return ejbJ2EEEngine;
	}

	public PersistentEjbMap getPersistentEjbMap() {
		return persistentEjbMap;
	}
	
	public void setEjbJarType(EjbJarType _ejbJarType) {
		this.ejbJarType = _ejbJarType;
	}

	public void setEjbJ2EeEngine(EjbJ2EeEngine _ejbJ2EeEngine) {
		this.ejbJ2EEEngine = _ejbJ2EeEngine;
	}

	public void setPersistentEjbMap(PersistentEjbMap _persistentEjbMap) {
		this.persistentEjbMap = _persistentEjbMap;
	}

	/**
	 * Compacts empty collections to save memory. The sets become null, which the getters treat as
	 * empty and the holders recreate, while rolesByName becomes Collections.EMPTY_MAP. The beans
	 * set and map are left as they are, and the parent's state is shrunk last through
	 * super.shrink.
	 */
	public void shrink() {
		if (securityRoles!=null && securityRoles.size()==0) {
			securityRoles = null;	
		}
		if (rolesByName.size()==0) {
			rolesByName = Collections.EMPTY_MAP;
		}
		if (messageDestinations!=null && messageDestinations.size()==0) {
			messageDestinations = null;	
		}
		if (applicationExceptions!=null && applicationExceptions.size()==0) {
			applicationExceptions = null;
		}
		if (interceptorsDeclaredInModule!=null && interceptorsDeclaredInModule.size()==0) {
			interceptorsDeclaredInModule = null;
		}
		super.shrink();
	}
}
