/*
 * Captures one container bean as serializable data. The constructor inspects the bean's model
 * type, builds JNDI references for its homes, business interfaces and RFC access, records the
 * inherited interface names for each interface, and sets at most one kind flag. A message-driven
 * bean also marks the owning application as containing MDBs, so the module must already be linked
 * to its application. The module link and the identity are transient fields: the identity is
 * written by hand after the default fields, while the module link is restored by the module's
 * readObject.
 */
package com.sap.engine.services.ejb3.model.persistent.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.EntityBean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.RFCAccess;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.StatefulBean;
import com.sap.engine.services.ejb3.model.StatelessBean;
import com.sap.engine.services.ejb3.model.persistent.PersistentBean;
import com.sap.engine.services.ejb3.model.persistent.PersistentBeanIdentity;
import com.sap.engine.services.ejb3.model.persistent.PersistentModule;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.impl.RFCNamingObjectFactory;
import com.sap.engine.services.ejb3.runtime.impl.ReferenceMatcher;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.naming.RefAddr;
import javax.naming.Reference;

class PersistentBeanImpl implements PersistentBean {

	private static final long serialVersionUID = 6479191969941873941L;

	/**
	 * Transient; PersistentModuleImpl.readObject sets it again after deserialization.
	 */
	private transient PersistentModule persistentModule;

	/**
	 * Although transient, the identity is still serialized explicitly by writeObject and read back
	 * by readObject.
	 */
	private transient PersistentBeanIdentity persistentBeanIdentity;

	private Reference homeRef;

	private Reference localHomeRef;

	private Collection<Reference> remoteBusinessIntfRefs;

	private Collection<Reference> localBusinessIntfRefs;

	private Reference rfcRef;
	
	private boolean isMDB = false;
	
	private boolean isEntityCMP = false;
	
	private boolean isEntityBMP = false;
	
	private boolean isSessionStateless = false;
	
	private boolean isSessionStateful = false;
    
    /**
     * Maps each interface name seen while building references to the names of the interfaces it
     * inherits. Unlike the module link, it is serialized with the default fields.
     */
    private Map<String, Set<String>> interfacesInheritedInterfacesNames;

	public PersistentBeanImpl(PersistentModule persistentModule, Bean bean) {
		this.persistentModule = persistentModule;
		// The identity is built from the owning application's name, so the module must already
		// hold its application when this runs.
		this.persistentBeanIdentity = new PersistentBeanIdentityImpl(persistentModule.getPersistentApplication().getApplicationName(), persistentModule.getModuleName(), bean.getBeanName());
        interfacesInheritedInterfacesNames = new HashMap<String, Set<String>>();
        // Only beans that provide component interfaces get home references. Session beans also get
        // business interface references, and stateless ones an RFC reference as well.
        if (bean instanceof ComponentInterfacesProvider) {
			ComponentInterfacesProvider ciBean = (ComponentInterfacesProvider)bean;
			createHomeRef(ciBean);
			createLocalHomeRef(ciBean);
			if (ciBean instanceof SessionBean) {
				SessionBean sb = (SessionBean)ciBean;
				remoteBusinessIntfRefs = createBusinessIntfsRefs(sb, sb.getBusinessRemote(), AccessType.REMOTE);
				localBusinessIntfRefs = createBusinessIntfsRefs(sb, sb.getBusinessLocal(), AccessType.LOCAL);
				if (ciBean instanceof StatefulBean) {
					isSessionStateful = true;
				} else { // StatelessBean
					createRFCRef((StatelessBean)sb);
					isSessionStateless = true;
				}
			} else if (ciBean instanceof EntityBean) {
				// A persistence type other than bmp or cmp leaves both entity flags false.
				switch (((EntityBean)ciBean).getPersistenceType()) {
					case bmp:
						isEntityBMP = true;
						break;
					case cmp:
						isEntityCMP = true;
				}
			}
		} else if (bean.getBeanType().equals(BeanType.msg)) {
			isMDB = true;
			// The cast requires the application to be the implementation from this package.
			PersistentApplicationImpl app = (PersistentApplicationImpl)persistentModule.getPersistentApplication();
			app.setContainsMDB(true);
		}
		// Beans without business interfaces still get empty lists, so after construction these two
		// collections are never null.
		if (remoteBusinessIntfRefs == null) {
			remoteBusinessIntfRefs = new ArrayList<Reference>();
		}
		if (localBusinessIntfRefs == null) {
			localBusinessIntfRefs = new ArrayList<Reference>();
		}
	}

	public PersistentModule getModule() {
		return persistentModule;
	}

	void setPersistentModule(PersistentModule persistentModule) {
		this.persistentModule = persistentModule;
	}

	public PersistentBeanIdentity getBeanIdentity() {
		return persistentBeanIdentity;
	}

	/**
	 * Delegates to the identity, so the identity must be restored before this is called after
	 * deserialization.
	 */
	public String getBeanName() {
		return persistentBeanIdentity.getBeanName();
	}

	public boolean isMDB() {
		return isMDB;
	}

	public boolean isEntityCMP() {
		return isEntityCMP;
	}

	public boolean isSessionStateless() {
		return isSessionStateless;
	}

	public boolean isSessionStateful() {
		return isSessionStateful;
	}

	public boolean isEntityBMP() {
		return isEntityBMP;
	}

	public Reference getHomeReference() {
		return homeRef;
	}

	public Reference getLocalHomeReference() {
		return localHomeRef;
	}

	public Collection<Reference> getRemoteBusinessInterfacesReferences() {
		Collection<Reference> newRefs = new ArrayList<Reference>(remoteBusinessIntfRefs.size());
		for(Reference ref : remoteBusinessIntfRefs) {
			if (ref.getFactoryClassLocation() != null) {
				Reference newRef = new Reference(ref.getClassName(), ref.getFactoryClassName(), null);
				for (Enumeration<RefAddr> allRefAddrs = ref.getAll() ; allRefAddrs.hasMoreElements() ;) {
					RefAddr refAddr = allRefAddrs.nextElement();
					newRef.add(refAddr);
				}
				newRefs.add(newRef);
			} else {
				newRefs.add(ref);
			}
		}
		return remoteBusinessIntfRefs;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public Collection<Reference> getLocalBusinessInterfacesReferences() {
		return localBusinessIntfRefs;
	}

	public Reference getRFCReference() {
		return rfcRef;
	}

	/**
	 * A remote home reference is built only when the bean declares a home. A
	 * MissingOptionalDataException from the bean model is swallowed, and the home's inherited
	 * interface names are then not recorded.
	 */
	private void createHomeRef(ComponentInterfacesProvider ciBean) {
		if (ciBean.hasHome()) {
			try {
				String home = ciBean.getHome();
				// The class name is empty and no factory location is given; ReferenceMatcher then
				// adds address entries taken from the bean with remote access.
				homeRef = new Reference("", "com.sap.engine.services.ejb3.runtime.impl.EJBObjectFactory", null);
				ReferenceMatcher.addStringAddrRefsToReference_NotHome(homeRef, ciBean, AccessType.REMOTE);
				this.addInterfaceInheritedInterfacesNames(home, ciBean.getInterfaceInheritedInterfacesNames(home));
			} catch(MissingOptionalDataException modex) {
				// in case there is no data for homeName.
			}
		} else {
			homeRef = null;
		}
	}

	/**
	 * Works like the remote home, except that the reference carries a factory class location and
	 * uses local access.
	 */
	private void createLocalHomeRef(ComponentInterfacesProvider ciBean) {
		if (ciBean.hasLocalHome()) {
			try{
				String localHome = ciBean.getLocalHome();
				localHomeRef = new Reference("", "com.sap.engine.services.ejb3.runtime.impl.EJBObjectFactory", "service:ejb");
				ReferenceMatcher.addStringAddrRefsToReference_NotHome(localHomeRef, ciBean, AccessType.LOCAL);
				this.addInterfaceInheritedInterfacesNames(localHome, ciBean.getInterfaceInheritedInterfacesNames(localHome));
			} catch(MissingOptionalDataException modex) {}
		} else {
			localHomeRef = null;
		}
	}

	/**
	 * Creates one reference per interface name, typed by that name, and records each interface's
	 * inherited names. An empty name set gives an empty list.
	 */
	private Collection<Reference> createBusinessIntfsRefs(SessionBean sessionBean,Set<String> intfNames, AccessType accessType){
		Collection<Reference> businessIntfRefs = new ArrayList<Reference>();
		for (String intfName : intfNames) {
			Reference businessIntfRef = new Reference(intfName, "com.sap.engine.services.ejb3.runtime.impl.EJBObjectFactory", null);
			ReferenceMatcher.addStringAddrRefsToReference(businessIntfRef, sessionBean, intfName, accessType);
			businessIntfRefs.add(businessIntfRef);
			this.addInterfaceInheritedInterfacesNames(intfName, sessionBean.getInterfaceInheritedInterfacesNames(intfName));
		}
		return businessIntfRefs;
	}

	/**
	 * Only a stateless bean with RFC access gets an RFC reference. Its type is the RFC home
	 * interface, and its access type follows the RFC access's local flag. Missing optional data
	 * ends the step silently.
	 */
	private void createRFCRef(StatelessBean slsb) {
		if (slsb.hasRFCAccess()) {
			try{
				RFCAccess rfcAccess = slsb.getRFCAccess();
				String rfcAccessInterface = rfcAccess.getHomeInterface();
				AccessType accessType = rfcAccess.isLocal() ? AccessType.LOCAL : AccessType.REMOTE;
				rfcRef = new javax.naming.Reference(rfcAccessInterface, RFCNamingObjectFactory.class.getName(), null);
				ReferenceMatcher.addStringAddrRefsToReference_NotHome(rfcRef, slsb, accessType);
				this.addInterfaceInheritedInterfacesNames(rfcAccessInterface, slsb.getInterfaceInheritedInterfacesNames(rfcAccessInterface));
			}catch(MissingOptionalDataException me){}
		}
	}

	public String toString() {
		return persistentBeanIdentity.getBeanName();
	}

	/**
	 * Reads the identity after the default fields, in the same order writeObject uses. The module
	 * link stays null until the owning module restores it.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		persistentBeanIdentity = (PersistentBeanIdentity)in.readObject();
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(persistentBeanIdentity);
	}

    /**
     * A null interface name is ignored. A repeated name replaces the earlier entry, and the set is
     * stored as given, including null.
     */
    public void addInterfaceInheritedInterfacesNames(String interfaceName, Set<String> interfacesNames) {
        if (interfaceName != null) {
            interfacesInheritedInterfacesNames.put(interfaceName, interfacesNames);
        }
    }

    /**
     * Returns null for an interface that was never recorded.
     */
    public Set<String> getInterfaceInheritedInterfacesNames(String interfaceName) {
        Set<String> result = null;
        if(interfacesInheritedInterfacesNames != null){
            result = interfacesInheritedInterfacesNames.get(interfaceName);
        }
        return result;
    }
}
