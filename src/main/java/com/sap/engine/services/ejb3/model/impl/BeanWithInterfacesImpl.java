package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.BusinessMethod;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base class for beans with component interfaces<p> 
 * 
 *
 */
public abstract class BeanWithInterfacesImpl extends BeanImpl implements ComponentInterfacesProvider {
	private static final long serialVersionUID = -6838686386529572233L;

    /**
	 * The fully qualified name of the bean's home interface class
	 */
	private String home;
	
	/**
	 * The fully qualified name of the bean's remote interface class
	 */
	private String remote;
	
	/**
	 * The fully qualified name of the bean's local home interface class
	 */
	private String localHome;
	
	/**
	 * The fully qualified name of the bean's local interface class
	 */
	private String local;
	
	/**
	 * Extendable replaceable holder
	 */
	private List<MethodPermissionImpl> methodPermissions = new ArrayList<MethodPermissionImpl>();
	
	/**
	 * Extendable replaceable holder
	 */
	private List<BusinessMethodImpl>  excludeList = new ArrayList<BusinessMethodImpl>();
	
	/**
	 * Extendable replaceable holder
	 */
	private Set securityRoleRefs = new HashSet();
    
    /**
     * Used to check whether method permissions already exists
     */
    private Map methodPermissionsByMethod = new HashMap();
    
	/**
	 * HashMap for interface, that contains a Set of interface names that are
	 * inherited by the interface that is used as key in the map.
	 */
	private Map<String, Set<String>> interfacesInheritedInterfacesNames = new HashMap<String, Set<String>>(2);

	BeanWithInterfacesImpl(Module _parent, String beanName, String beanClass) {
		super(_parent, beanName,  beanClass);
	}
	
	
	protected void copyFields(BeanWithInterfacesImpl bean){
        bean.home = home;
        bean.remote = remote;
        bean.localHome = localHome;
        bean.local = local;
        bean.methodPermissions = methodPermissions;
        bean.excludeList = excludeList;
        bean.securityRoleRefs = securityRoleRefs;
        bean.methodPermissionsByMethod = methodPermissionsByMethod;
        bean.interfacesInheritedInterfacesNames = interfacesInheritedInterfacesNames;
        
        super.copyFields(bean);
    }

	/**
	 * Each interface setter also records its super-interface names, so a later call with the same
	 * interface name overwrites that entry.
	 */
	public void setHome(String _home, Set<String> superInterfacesNames) {
		this.home = _home;
		addInterfaceInheritedInterfacesNames(_home, superInterfacesNames);
	}

	public boolean hasHome() {
		return null != this.home;
	}

	public String getHome() 
		throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("home", this.home);
	}

	public void setRemote(String _remote, Set<String> superInterfacesNames) {
		this.remote = _remote;
		addInterfaceInheritedInterfacesNames(_remote, superInterfacesNames);
	}

	public boolean hasRemote() {
		return null != this.remote;
	}

	public String getRemote() 
		throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("remote", this.remote);
	}

	public void setLocalHome(String _localHome, Set<String> superInterfacesNames) {
		this.localHome = _localHome;
		addInterfaceInheritedInterfacesNames(_localHome, superInterfacesNames);
	}

	public boolean hasLocalHome() {
		return null != this.localHome;
	}

	public String getLocalHome() 
		throws MissingOptionalDataException  {
		return returnNotNullStringOrThrowException("localHome", this.localHome);
	}

	public void setLocal(String _local, Set<String> superInterfacesNames) {
		this.local = _local;
		addInterfaceInheritedInterfacesNames(_local, superInterfacesNames);
	}

	public boolean hasLocal() {
		return null != this.local;
	}

	public String getLocal() 
		throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("local", this.local);
	}
	
    /**
     * Rejects a role ref equal to one already present, by the ref's equals/hashCode, with a
     * ModelException.
     */
    public void addSecurityRoleRef(SecurityRoleRefImpl securityRoleRef) throws ModelException {
        if (this.securityRoleRefs.contains(securityRoleRef) == false) {
            this.securityRoleRefs.add(securityRoleRef);
            return;
        }
        throw new ModelException(LoggingUtilities.createExceptionMessage(
			"ASJ.ejb.004078",
			"Duplicated role link '{0}' is defined in the ejb {1}",
			new Object[]{securityRoleRef, getBeanIdentity()}));
    }

	public Collection getMethodPermissions() {
        return Collections.unmodifiableCollection(this.methodPermissions);
	}
    
    public Collection getExcludeList() {
		return Collections.unmodifiableCollection(this.excludeList);
	}
    
    public Set getSecurityRoleRefs() {
        return Collections.unmodifiableSet(this.securityRoleRefs);
    }
    
    /**
     * At most one permission per business method; methodPermissionsByMethod mirrors
     * methodPermissions to detect duplicates by key. The two must be updated together.
     */
    public void addMethodPermission(MethodPermissionImpl mp) throws ModelException {
        BusinessMethod bm = mp.getBusinessMethod();
        if (this.methodPermissionsByMethod.containsKey(bm) == false) { 
            this.methodPermissions.add(mp);
            this.methodPermissionsByMethod.put(bm, mp);
            return;
        }
        throw new ModelException(LoggingUtilities.createExceptionMessage(
			"ASJ.ejb.004079",
			"Method permission for business method {0} already defined.",
			new Object[]{bm.getModelElementIdentity()}));
    }
	
	/**
	 * Live mutable holder; after shrink() an empty list becomes immutable.
	 */
	public List getExcludeListHolder() {
		return this.excludeList;
	}
	
	public Set getSecurityRoleRefsHolder() {
		return this.securityRoleRefs;
	}
    
	/**
	 * Add a name for interface, that is inherited by the interface that is given
	 * as the first argument to the current method.
	 * @param interfaceName
	 * @param interfacesNames
	 */
	public void addInterfaceInheritedInterfacesNames(String interfaceName, Set<String> interfacesNames){
		if (interfaceName != null){
			interfacesInheritedInterfacesNames.put(interfaceName, interfacesNames);
		}
	}
	
	/**
	 * Adds the inherited interface names for each interface in the given map.
	 * @param interfacesNames
	 */
	public void addInterfacesInheritedInterfacesNames(Map<String, Set<String>> interfacesNames){
		for (String curInterfaceName : interfacesNames.keySet()) {
			addInterfaceInheritedInterfacesNames(curInterfaceName, interfacesNames.get(curInterfaceName));
		}
	}

	/**
	 * 
	 * @param interfaceName
	 * @return null if the interface name is not among the ones collected,
	 *         otherwise the Set of inherited interface names stored for it.
	 */
	public Set<String> getInterfaceInheritedInterfacesNames(String interfaceName){
		Set<String> result = null;
		if (interfacesInheritedInterfacesNames != null){
			result = interfacesInheritedInterfacesNames.get(interfaceName);
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.model.impl.ModelElementImpl#shrink()
	 */
	@Override
	void shrink() {
		// After this, an empty permissions list or map becomes immutable and addMethodPermission
		// would throw; securityRoleRefs is left as a mutable set.
		if (this.methodPermissions.size() == 0){
			this.methodPermissions = Collections.EMPTY_LIST;
		}else{
			if (this.methodPermissions instanceof ArrayList){
				((ArrayList)this.methodPermissions).trimToSize();
			}
		}
		if (this.excludeList.size() == 0){
			this.excludeList = Collections.EMPTY_LIST;
		}else{
			if (this.excludeList instanceof ArrayList){
				((ArrayList)this.excludeList).trimToSize();
			}
		}
		if (this.methodPermissionsByMethod.size() == 0){
			this.methodPermissionsByMethod = Collections.EMPTY_MAP;
		}
		if (this.interfacesInheritedInterfacesNames.size() == 0){
			this.interfacesInheritedInterfacesNames = Collections.EMPTY_MAP;
		}
		super.shrink();
	}
	
	
}
