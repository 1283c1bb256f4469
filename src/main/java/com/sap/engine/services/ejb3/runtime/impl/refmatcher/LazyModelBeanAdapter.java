/*
 * Answers the reference matcher's questions about one bean of the lazy persistent model, reading
 * most client-view data from the JNDI References the bean stores rather than from loaded classes.
 * Each public method casts the Object model to PersistentBean, then reads bean properties or
 * address values of its References through a shared JNDI facade. The JNDI name is found by a fixed
 * fallback chain over those References, ending in a name built from the application and bean
 * names.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.JNDIFacade;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.persistent.PersistentBean;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.naming.Reference;

public class LazyModelBeanAdapter implements BeanModelAdapter {

	/**
	 * Looked up once when the class is initialized and shared by every instance; all RefAddr reads
	 * below go through it.
	 */
	private static final JNDIFacade jndi = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();

	@Override
	public String getBeanName(Object beanModel) {
		PersistentBean bean = getBeanModel(beanModel);
		return bean.getBeanName();
	}

	@Override
	public BeanType getBeanType(Object beanModel) {
		PersistentBean bean = getBeanModel(beanModel);
		BeanType result = null;
		// The checks run in this order and the first that holds wins; a bean for which none holds
		// yields null.
		if (bean.isEntityBMP() || bean.isEntityCMP()) {
			result = BeanType.entity;
		} else if (bean.isSessionStateless()) {
			result = BeanType.stateless;
		} else if (bean.isSessionStateful()) {
			result = BeanType.stateful;
		} else if (bean.isMDB()) {
			result = BeanType.msg;
		}

		return result;
	}

	@Override
	public String getBeanJNDIName(Object beanModel) {
		PersistentBean bean = getBeanModel(beanModel);
		return getBeanJNDIName(bean);
	}

	@Override
	public boolean isEJB30(Object beanModel) {
		PersistentBean bean = getBeanModel(beanModel);
		boolean hasBusinessLocal_MoreThen2 = bean.getLocalBusinessInterfacesReferences() != null && bean.getLocalBusinessInterfacesReferences().size() > 1;
		boolean hasBusinessRemote_MoreThen2 = bean.getRemoteBusinessInterfacesReferences() != null && bean.getRemoteBusinessInterfacesReferences().size() > 1;
		boolean has21View = bean.getHomeReference() != null || bean.getLocalHomeReference() != null;
		// True when the bean has neither a home nor a local-home reference, or when it has one but
		// also more than one local or remote business interface reference. For example, a bean
		// with a home reference and a single remote business reference gives false, while the same
		// bean with two remote business references gives true.
		return !has21View || (has21View && (hasBusinessLocal_MoreThen2 || hasBusinessRemote_MoreThen2));
	}

	@Override
	public boolean isMDB(Object beanModel) {
		PersistentBean bean = getBeanModel(beanModel);
		return bean.isMDB();
	}

	@Override
	public String getHome(Object beanModel) {
		String result = null;
		PersistentBean bean = getBeanModel(beanModel);
		result = jndi.getRefAddrValue(bean.getHomeReference(), "home");
		return result;
	}

	@Override
	public String getRemote(Object beanModel) {
		String result = null;
		PersistentBean bean = getBeanModel(beanModel);
		// Reads the remote interface from the home reference under address type remote, just as
		// getLocal reads from the local-home reference.
		result = jndi.getRefAddrValue(bean.getHomeReference(), "remote");
		return result;
	}

	@Override
	public String getLocalHome(Object beanModel) {
		String result = null;
		PersistentBean bean = getBeanModel(beanModel);
		result = jndi.getRefAddrValue(bean.getLocalHomeReference(), "local-home");
		return result;
	}

	@Override
	public String getLocal(Object beanModel) {
		String result = null;
		PersistentBean bean = getBeanModel(beanModel);
		result = jndi.getRefAddrValue(bean.getLocalHomeReference(), "local");
		return result;
	}

	@Override
	public Collection<String> getLocalBusinessInterfaces(Object beanModel) {
		// A HashSet, so References that carry the same local interface name yield one entry.
		Collection<String> result = new HashSet<String>();
		PersistentBean bean = getBeanModel(beanModel);
		Collection<Reference> localBusinessIntfsRefs = bean.getLocalBusinessInterfacesReferences();
		for (Reference localBusinessIntfRef : localBusinessIntfsRefs) {
			String localBusinessIntf = jndi.getRefAddrValue(localBusinessIntfRef, "local");
			result.add(localBusinessIntf);
		}
		return result;
	}

	@Override
	public Collection<String> getRemoteBusinessInterfaces(Object beanModel) {
		Collection<String> result = new HashSet<String>();
		PersistentBean bean = getBeanModel(beanModel);
		Collection<Reference> remoteBusinessIntfsRefs = bean.getRemoteBusinessInterfacesReferences();
		for (Reference remoteBusinessIntfRef : remoteBusinessIntfsRefs) {
			String remoteBusinessIntf = jndi.getRefAddrValue(remoteBusinessIntfRef, "remote");
			result.add(remoteBusinessIntf);
		}
		return result;
	}

	@Override
	public Set<String> getInterfaceInheritedInterfacesNames(Object beanModel, String interfaceName, Object[] additinalArgs) {
		Set<String> result = null;

		PersistentBean bean = getBeanModel(beanModel);
		// Delegates entirely to the persistent bean; the extra arguments are not used here.
		result = bean.getInterfaceInheritedInterfacesNames(interfaceName);

		return result;
	}

	@Override
	public MatchedClientViewIdentity getBeanIdentity(Object beanModel) {
		PersistentBean bean = getBeanModel(beanModel);

		return new MatchedClientViewIdentity(bean.getBeanIdentity());
	}

	private PersistentBean getBeanModel(Object beanModel) {
		return (PersistentBean) beanModel;
	}

	/**
	 * Tries the home reference, the local-home reference, the first remote and then the first
	 * local business reference, and the RFC reference, each for a jndi-name address, and stops at
	 * the first non-null. A bean with none of these, say bean Cart in application shop, gets
	 * shop/Cart.
	 */
	private String getBeanJNDIName(PersistentBean bean) {
		String jndiName = jndi.getRefAddrValue(bean.getHomeReference(), "jndi-name");

		if (jndiName == null) {
			jndiName = jndi.getRefAddrValue(bean.getLocalHomeReference(), "jndi-name");
			if (jndiName == null) {
				//get jndi name from remote business interface binding
				Collection<Reference> remoteBusinessIntfsRefs = bean.getRemoteBusinessInterfacesReferences();
				jndiName = getBeanJNDINameFromBusinessInterfaceRefs(remoteBusinessIntfsRefs);
				if (jndiName == null) {
					//get jndi name from local business interface binding
					Collection<Reference> localBusinessIntfRefs = bean.getLocalBusinessInterfacesReferences();
					jndiName = getBeanJNDINameFromBusinessInterfaceRefs(localBusinessIntfRefs);
					if (jndiName == null) {
						jndiName = jndi.getRefAddrValue(bean.getRFCReference(), "jndi-name");
						if (jndiName == null) {
							jndiName = bean.getBeanIdentity().getApplicationName() + "/" + bean.getBeanName();
						}
					}
				}
			}
		}

		return jndiName;
	}

	/**
	 * Returns the jndi-name of the first reference in iteration order that has one, or null when
	 * none does or the collection is empty.
	 */
	private String getBeanJNDINameFromBusinessInterfaceRefs(Collection<Reference> businessIntfRefs) {
		for (Reference businessIntfRef : businessIntfRefs) {
			String jndiName = jndi.getRefAddrValue(businessIntfRef, "jndi-name");
			if (jndiName != null) {
				return jndiName;
			}
		}
		return null;
	}
}
