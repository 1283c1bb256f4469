/*
 * Answers the reference matcher's questions about a bean of the deployed container model, reading
 * its data straight from model objects. Most methods first narrow the Object model with an
 * instanceof check to Bean, ComponentInterfacesProvider or SessionBean, getting null when the
 * model is not of that type. In that case the view getters return null or an empty set. Inherited
 * interface names come from the model when it has them; otherwise they come from loading the
 * interface through a class loader passed in the extra arguments.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.ComponentInterfacesProvider;
import com.sap.engine.services.ejb3.model.EJBVersion;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.utils.JNDINamesUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.ejb.EJBException;

public class ModelBeanAdapter implements BeanModelAdapter {

	public String getBeanName(Object beanModel) {
		Bean bean = getBeanModel_AsBean(beanModel);
		return bean.getBeanName();
	}

	@Override
	public BeanType getBeanType(Object beanModel) {
		Bean bean = getBeanModel_AsBean(beanModel);
		return bean.getBeanType();
	}

	@Override
	public String getBeanJNDIName(Object beanModel) {
		Bean bean = getBeanModel_AsBean(beanModel);
		return JNDINamesUtil.getJNDIName(bean);
	}

	@Override
	public boolean isEJB30(Object beanModel) {
		Bean bean = getBeanModel_AsBean(beanModel);
		// Only beans whose model version is exactly 3.0 count; any other version yields false.
		return bean.getEJBVersion().equals(EJBVersion.version_3_0);
	}

	@Override
	public boolean isMDB(Object beanModel) {
		// Decided by model type alone, so any non-MessageBean model, including a non-bean, gives
		// false.
		return beanModel instanceof MessageBean;
	}

	@Override
	public String getHome(Object beanModel) {
		String result = null;
		ComponentInterfacesProvider bean = getBeanModel_AsComponentInterfacesProvider(beanModel);
		if (bean != null) {
			// The has-check guards the getter, so a missing home yields null. A
			// MissingOptionalDataException despite a positive check is reported as
			// IllegalStateException. getLocalHome, getLocal and getRemote follow the same pattern.
			if (bean.hasHome()) {
				try {
					result = bean.getHome();
				} catch (MissingOptionalDataException e) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			}
		}
		return result;
	}

	@Override
	public String getLocalHome(Object beanModel) {
		String result = null;
		ComponentInterfacesProvider bean = getBeanModel_AsComponentInterfacesProvider(beanModel);
		if (bean != null) {
			if (bean.hasLocalHome()) {
				try {
					result = bean.getLocalHome();
				} catch (MissingOptionalDataException e) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			}
		}
		return result;
	}

	@Override
	public String getLocal(Object beanModel) {
		String result = null;
		ComponentInterfacesProvider bean = getBeanModel_AsComponentInterfacesProvider(beanModel);
		if (bean != null) {
			if (bean.hasLocal()) {
				try {
					result = bean.getLocal();
				} catch (MissingOptionalDataException e) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			}
		}
		return result;
	}

	@Override
	public String getRemote(Object beanModel) {
		String result = null;
		ComponentInterfacesProvider bean = getBeanModel_AsComponentInterfacesProvider(beanModel);
		if (bean != null) {
			if (bean.hasRemote()) {
				try {
					result = bean.getRemote();
				} catch (MissingOptionalDataException e) {
					throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
				}
			}
		}
		return result;
	}

	@Override
	public Collection<String> getLocalBusinessInterfaces(Object beanModel) {
		// The empty set stays the result for non-session models; a session bean's own collection
		// is returned as is.
		Collection<String> result = new HashSet<String>();
		SessionBean bean = getBeanModel_AsSessionBean(beanModel);
		if (bean != null) {
			result = bean.getBusinessLocal();
		}
		return result;
	}

	@Override
	public Collection<String> getRemoteBusinessInterfaces(Object beanModel) {
		Collection<String> result = new HashSet<String>();
		SessionBean bean = getBeanModel_AsSessionBean(beanModel);
		if (bean != null) {
			result = bean.getBusinessRemote();
		}
		return result;
	}

	@Override
	public Set<String> getInterfaceInheritedInterfacesNames(Object beanModel, String interfaceName, Object[] additinalArgs) {
		Set<String> result = null;

		ComponentInterfacesProvider bean = getBeanModel_AsComponentInterfacesProvider(beanModel);
		if (bean != null) {
			result = bean.getInterfaceInheritedInterfacesNames(interfaceName);
			if (result == null) {
				// Falls back to loading the class when the model has no set; additinalArgs[0] must
				// then be the application ClassLoader.
				ClassLoader appLoader = (ClassLoader) additinalArgs[0];
				try {
					Class interfaceClass = appLoader.loadClass(interfaceName);
					result = new HashSet<String>();
					getInterfaceInheritedInterfacesNames(interfaceClass, result);
				} catch (ClassNotFoundException cnfe) {
					throw new EJBException("Cannot load business interface class " + interfaceName, cnfe);
				}
			}
		}

		return result;
	}

	/**
	 * Returns null for non-Bean models; the two helpers below do the same for their types.
	 */
	private Bean getBeanModel_AsBean(Object beanModel) {
		Bean result = null;
		if (beanModel instanceof Bean) {
			result = (Bean) beanModel;
		}
		return result;
	}

	private ComponentInterfacesProvider getBeanModel_AsComponentInterfacesProvider(Object beanModel) {
		ComponentInterfacesProvider result = null;
		if (beanModel instanceof ComponentInterfacesProvider) {
			result = (ComponentInterfacesProvider) beanModel;
		}
		return result;
	}

	private SessionBean getBeanModel_AsSessionBean(Object beanModel) {
		SessionBean result = null;
		if (beanModel instanceof SessionBean) {
			result = (SessionBean) beanModel;
		}
		return result;
	}

	/**
	 * Depth-first walk that adds the interface itself and then each superinterface not yet seen.
	 * For A extends B, C and B extends C, the set becomes A, B, C, with C visited once.
	 */
	private void getInterfaceInheritedInterfacesNames(Class interfaceClass, Set<String> result) {
		result.add(interfaceClass.getName());
		Class[] parents = interfaceClass.getInterfaces();
		for (Class curr : parents) {
			String currName = curr.getName();
			if (!currName.equals(Object.class.getName()) && !result.contains(currName)) {
				getInterfaceInheritedInterfacesNames(curr, result);
			}
		}
	}

	@Override
	public MatchedClientViewIdentity getBeanIdentity(Object beanModel) {
		// Reads the identity through the component-interfaces view and copies its three names into
		// a fresh MatchedClientViewIdentity.
		Bean bean = getBeanModel_AsComponentInterfacesProvider(beanModel);
		return new MatchedClientViewIdentity(bean.getBeanIdentity());
	}

}
