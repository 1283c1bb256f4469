/*
 * Resolves JNDI EJB references to bean containers, and keeps a registry of live containers keyed
 * by bean identity. A lookup first builds an ApplicationsOrder. If the reference names an
 * application, only that application is used; it is started on demand and the module-name check is
 * forced. Otherwise the client application and the applications its class loader references form
 * the loaded part, and every persistent application forms the lazy part. Matching then runs up to
 * four passes: equality on loaded models, equality on lazy models, assignability on loaded models,
 * and assignability on lazy models. It stops as soon as the result reports full. The registry map
 * is static, so every instance shares it under one static lock.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.Application;
import com.sap.engine.services.ejb3.container.EJBContainer;
import com.sap.engine.services.ejb3.facades.internal.DeployFacade;
import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.model.persistent.PersistentBean;
import com.sap.engine.services.ejb3.runtime.ContainerRepository;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanReferenceContainer;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.ApplicationModelAdapter;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.AssignabilityMatcher;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.BeanMatcher;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.BeanModelAdapter;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.BusinessInterfaceMatcher;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.EJBResolvingException;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.EqualityMatcher;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.LazyModelApplicationAdapter;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.LazyModelBeanAdapter;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.ModelApplicationAdapter;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.ModelBeanAdapter;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.result.MatchingResult;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.result.SingleContainerResultImpl;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.result.SingleMatchedBeanInfo;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.naming.Reference;
import javax.naming.StringRefAddr;

public class DefaultContainerRepository extends ContainerRepository {
	public static final Location location = Location.getLocation(DefaultContainerRepository.class.getPackage().getName());

	/**
	 * Both this lock and the map are static, so every instance of the repository serializes
	 * registry access on this one object.
	 */
	private static final Object LOCK = new Object();

	/**
	 * The plain HashMap is only safe because each access happens under LOCK; registering a second
	 * container with the same identity replaces the first.
	 */
	private static Map<BeanIdentity, EnterpriseBeanReferenceContainer> map = new HashMap<BeanIdentity, EnterpriseBeanReferenceContainer>();

	private BusinessInterfaceMatcher equalityMatcher;

	private BusinessInterfaceMatcher assignabilityMatcher;

	private BeanModelAdapter modelBeanAdapter;

	private BeanModelAdapter lazyModelBeanAdapter;

	private ApplicationModelAdapter modelApplicationAdapter;

	private ApplicationModelAdapter lazyModelApplicationAdapter;

	/**
	 * The plain adapters read loaded Application/Bean models, and the lazy adapters read
	 * persistent models. Each adapter pair is used with both the equality and the assignability
	 * matcher.
	 */
	public DefaultContainerRepository() {
		super();
		equalityMatcher = new EqualityMatcher();
		assignabilityMatcher = new AssignabilityMatcher();

		modelBeanAdapter = new ModelBeanAdapter();
		lazyModelBeanAdapter = new LazyModelBeanAdapter();
		modelApplicationAdapter = new ModelApplicationAdapter();
		lazyModelApplicationAdapter = new LazyModelApplicationAdapter();
	}

	@Override
	public EnterpriseBeanContainer getEnterpriseBeanContainer(BeanIdentity id) {
		// Returns null when nothing is registered for the identity. The stored
		// EnterpriseBeanReferenceContainer is cast to the broader container type.
		synchronized (LOCK) {
			return (EnterpriseBeanContainer) map.get(id);
		}
	}

	@Override
	public void getEnterpriseBeansContainers(Reference ref, MatchingResult<?> lookupResult) {
		ApplicationsOrder orderedApps = getOrderedTargetApps(ref);
		boolean forceModuleNameCheck = orderedApps.getForcedModuleNameCheck();
		matchApps(ref, orderedApps.getCommonApplicationsModelsPart(), modelApplicationAdapter, modelBeanAdapter,
				equalityMatcher, forceModuleNameCheck, orderedApps.getApplicationLoader(), lookupResult);
		// If we have full result we go out
		if (lookupResult.isFull()) {
			return;
		}
		// The lazy pass gets a null class loader because persistent models are not tied to a
		// resolved application loader here.
		matchApps(ref, orderedApps.getLazyApplicationsModelsPart(), lazyModelApplicationAdapter,
				lazyModelBeanAdapter, equalityMatcher, forceModuleNameCheck, null, lookupResult);
		// If we have full result we go out
		if (lookupResult.isFull()) {
			return;
		}

		// If we couldn't match all beans successfully with equality matcher
		// we use assignability matcher

		matchApps(ref, orderedApps.getCommonApplicationsModelsPart(), modelApplicationAdapter, modelBeanAdapter,
				assignabilityMatcher, forceModuleNameCheck, orderedApps.getApplicationLoader(), lookupResult);

		// If we have full result we go out
		if (lookupResult.isFull()) {
			return;
		}

		matchApps(ref, orderedApps.getLazyApplicationsModelsPart(), lazyModelApplicationAdapter,
				lazyModelBeanAdapter, assignabilityMatcher, forceModuleNameCheck, null, lookupResult);

		// Only a completely empty result is an error; a partial but non-empty result returns
		// quietly and the caller inspects it.
		if (lookupResult.isEmpty()) {
			throw new EJBResolvingException(

			"Cannot find EJB matching the criterions defined by JNDI reference: '"
					+ ref
					+ "']. "
					+ " Searched applications order is "
					+ orderedApps,
					0);

		}

	}

	@Override
	public EnterpriseBeanReferenceContainer getEnterpriseBeanContainer(Reference ref) {
		// interfaceType is null when the reference lacks that attribute; the result object is
		// created with it either way.
		String interfaceType = getRefAttribute(ref, "interfaceType");

		// SingleContainerResultImpl collects one container, which getResult hands back after the
		// four passes.
		MatchingResult lookupResult = new SingleContainerResultImpl(interfaceType);

		getEnterpriseBeansContainers(ref, lookupResult);

		return (EnterpriseBeanReferenceContainer) lookupResult.getResult();
	}

	@Override
	public boolean isMatchingRef(Bean bean, Reference ref) {
		String interfaceType = getRefAttribute(ref, "interfaceType");

		MatchingResult result = new SingleMatchedBeanInfo(interfaceType);
		BeanMatcher.matchReferenceToBean(ref, bean, modelBeanAdapter, equalityMatcher, null, result);

		if (!result.isFull()) {
			BeanMatcher.matchReferenceToBean(ref, bean, modelBeanAdapter, assignabilityMatcher, null, result);
		}

		return result.isFull();
	}

	@Override
	public boolean isMatchingRef_Strict(Reference ref) throws EJBResolvingException {
		EJBContainer ejbContainer = ServiceFrame.getService().getProvidedInterface(EJBContainer.class);

		String appName = getAppName(ref);
		if (appName == null) {
			throw new IllegalArgumentException("There is no " + JNDIejbSchemeRuntimeUtils.getAppNameKey()
					+ " specified in JNDI reference " + ref);
		}

		String jarName = getRefAttribute(ref, "ejb-jar");
		if (jarName == null) {
			throw new IllegalArgumentException("There is no " + JNDIejbSchemeRuntimeUtils.getJarNameKey()
					+ " specified in JNDI reference " + ref);
		}

		String beanName = getRefAttribute(ref, "ejb-link");
		if (beanName == null) {
			throw new IllegalArgumentException("There is no " + JNDIejbSchemeRuntimeUtils.getBeanNameKey()
					+ " specified in JNDI reference " + ref);
		}

		String interfaceType = getRefAttribute(ref, "interfaceType");
		if (interfaceType == null) {
			throw new IllegalArgumentException("There is no interfaceType specified in JNDI reference " + ref);
		}

		// The interface name is stored under the attribute whose key is the interfaceType value
		// itself, not under a fixed key.
		String interfaceName = getRefAttribute(ref, interfaceType);
		if (interfaceName == null) {
			throw new IllegalArgumentException("There is no " + JNDIejbSchemeRuntimeUtils.getInterfaceNameKey()
					+ " specified in JNDI reference " + ref);
		}

		// Uses the persistent model, so the application does not have to be started for this
		// check.
		PersistentApplication appLazyModel = ejbContainer.getPersistentApp(appName);
		if (appLazyModel == null) {
			throw new EJBResolvingException("There is no EJB Application " + appName + ".",
					1, appName);
		}

		Collection<PersistentBean> beansInModule = appLazyModel.getAllBeans(jarName);
		// A null collection and an empty one are both reported as a missing module.
		if (beansInModule == null || beansInModule.size() == 0) {
			throw new EJBResolvingException("EJB Module " + jarName + " not found in application " + appName,
					2, jarName);
		}

		PersistentBean bean = null;
		// The first bean whose name equals ejb-link wins; any later duplicates are ignored.
		for (PersistentBean currentBean : beansInModule) {
			String currentBeanName = currentBean.getBeanName();
			if (currentBeanName.equals(beanName)) {
				bean = currentBean;
				break;
			}
		}
		if (bean == null) {
			throw new EJBResolvingException("EJB " + beanName + " not found in EJB Module " + jarName
					+ " of application " + appName, 3, beanName);
		}

		SingleMatchedBeanInfo result = new SingleMatchedBeanInfo(interfaceType);
		BeanMatcher.matchReferenceToBean(ref, bean, lazyModelBeanAdapter, equalityMatcher, null, result);

		if (result.isFull()) {
			return true;
		}

		BeanMatcher.matchReferenceToBean(ref, bean, lazyModelBeanAdapter, assignabilityMatcher, null, result);

		if (result.isFull()) {
			return true;
		}

		throw new EJBResolvingException("EJB Business interface " + interfaceName + " is not presented in EJB "
				+ beanName + " of application " + appName, 4,
				interfaceName);
	}

	/**
	 * The result has either the single named app with a forced module check, or the client-based
	 * loaded part plus all persistent apps. Only the second form has a lazy part.
	 */
	private ApplicationsOrder getOrderedTargetApps(Reference ref) {
		ApplicationsOrder result = new ApplicationsOrder();

		EJBContainer ejbContainer = ServiceFrame.getService()
				.getProvidedInterface(EJBContainer.class);

		String appName = getAppName(ref);
		if (appName != null) {
			// The application is started before getApp, because a loaded model is only expected
			// for a started app; a start failure surfaces as EJBResolvingException.
			DefaultContainerRepository.startApp(appName);
			Application application = ejbContainer.getApp(appName);

			if (application == null) {
				throw new EJBResolvingException("Error while resolving EJB reference. Application "
						+ appName + " doesn't contain EJBs. [JNDI reference: '" + ref + "'].", 0);
			}

			FRMWFacade frmw = ServiceFrame.getService().getProvidedInterface(Facades.class)
					.getFRMWFacade();
			ClassLoader appLoader = frmw.getClassLoader(appName);

			result.getCommonApplicationsModelsPart().add(application);
			result.setForcedModuleNameCheck(true);
			result.setApplicationLoader(appLoader);
		} else {
			// Client app first, then referenced apps in the order the loader reports them, so
			// earlier applications win when the result fills up.
			String clientAppName = getClientAppName(ref);
			if (clientAppName != null) {
				Application clientApplication = ejbContainer.getApp(clientAppName);
				if (clientApplication != null) {
					result.getCommonApplicationsModelsPart().add(clientApplication);
				}
				FRMWFacade frmw = ServiceFrame.getService().getProvidedInterface(
						Facades.class).getFRMWFacade();
				ClassLoader clientAppLoader = frmw.getClassLoader(clientAppName);
				if (clientAppLoader != null) {
					result.setApplicationLoader(clientAppLoader);
					String[] myRefs = frmw.getReferencedApplicationLoadersNames(clientAppLoader);
					if (myRefs != null) {
						for (int i = 0; i < myRefs.length; i++) {
							String currentName = myRefs[i];
							// Null names and names that are not application loaders are skipped,
							// as are loaders whose application has no EJB model.
							if (currentName != null && frmw.isApplicationLoader(currentName)) {
								Application refApplication = ejbContainer.getApp(currentName);
								if (refApplication != null) {
									result.getCommonApplicationsModelsPart().add(refApplication);
								}
							}
						}
					}
				}

			}

			// All persistent apps are added even when some are already in the loaded part; they
			// are only scanned if the loaded passes did not fill the result.
			result.getLazyApplicationsModelsPart().addAll(ejbContainer.getAllPersistentApps());
		}

		return result;
	}

	private String getClientAppName(Reference ref) {
		return getRefAttribute(ref, "clientAppName");
	}

	private String getAppName(Reference ref) {
		return getRefAttribute(ref, "appName");

	}

	/**
	 * Returns null when the attribute is absent. A RefAddr that is not a StringRefAddr fails with
	 * ClassCastException.
	 */
	private String getRefAttribute(Reference ref, String attribute) {
		String result = null;
		StringRefAddr resultRefAddr = (StringRefAddr) ref.get(attribute);
		if (resultRefAddr != null) {
			result = (String) resultRefAddr.getContent();
		}

		return result;

	}

	/**
	 * Does nothing when the app already runs. Any failure from the deploy facade is wrapped in
	 * EJBResolvingException with code -1.
	 */
	public static void startApp(String appName) {
		EJBContainer ejbContainer = ServiceFrame.getService().getProvidedInterface(
				EJBContainer.class);
		if (!ejbContainer.isAppStarted(appName)) {
			try {
				DeployFacade deploy = ServiceFrame.getService().getProvidedInterface(
						Facades.class).getDeployFacade();
				deploy.startApp(appName);
			} catch (Exception rex) {
				throw new EJBResolvingException("Cannot start application " + appName, rex, -1);
			}
		}
	}

	/**
	 * Each application gets its own single-element loader array, which may hold null for the lazy
	 * passes. The loop stops once the result is full.
	 */
	private void matchApps(Reference ref, Collection appModels,
			ApplicationModelAdapter applicationModelAdapter, BeanModelAdapter beanModelAdapter,
			BusinessInterfaceMatcher businessInterfaceMatcher, boolean forceModuleNameCheck,
			ClassLoader appLoader, MatchingResult lookupResult) {
		for (Object app : appModels) {
			Iterator beans = applicationModelAdapter.getBeans(ref, app, forceModuleNameCheck);
			matchBean(ref, beans, beanModelAdapter, businessInterfaceMatcher,
					new ClassLoader[] { appLoader }, lookupResult);
			if (lookupResult.isFull()) {
				return;
			}
		}

	}

	private void matchBean(Reference ref, Iterator beans, BeanModelAdapter beanModelAdapter,
			BusinessInterfaceMatcher businessInterfaceMatcher, Object[] additinalArgs,
			MatchingResult lookupResult) {
		while (beans.hasNext()) {
			Object beanModel = beans.next();
			// Message-driven beans are skipped, so a reference never resolves to one.
			if (beanModelAdapter.isMDB(beanModel)) {
				// skip MDBs
				continue;
			}

			BeanMatcher.matchReferenceToBean(ref, beanModel, beanModelAdapter,
					businessInterfaceMatcher, additinalArgs, lookupResult);
			if (lookupResult.isFull()) {
				return;
			}

		}

	}

	@Override
	public void registerEnterpriseBeanContainer(EnterpriseBeanReferenceContainer container) {
		synchronized (LOCK) {
			map.put(container.getBean().getBeanIdentity(), container);
		}

	}

	@Override
	public void unregisterEnterpriseBeanContainer(BeanIdentity id) {
		synchronized (LOCK) {
			map.remove(id);
		}

	}

	/**
	 * Per-lookup holder for the search order built by getOrderedTargetApps; its toString goes into
	 * the not-found error message.
	 */
	private class ApplicationsOrder {
		private Collection<Application> commonApplicationsModelsPart;

		private Collection<PersistentApplication> lazyApplicationsModelsPart;

		private boolean forceModuleNameCheck;

		private ClassLoader applicationLoader;

		ApplicationsOrder() {
			commonApplicationsModelsPart = new ArrayList<Application>();
			lazyApplicationsModelsPart = new ArrayList<PersistentApplication>();
			// The module-name check defaults to off; it is switched on only when the reference
			// names an application.
			forceModuleNameCheck = false;
		}

		Collection<Application> getCommonApplicationsModelsPart() {
			return commonApplicationsModelsPart;
		}

		Collection<PersistentApplication> getLazyApplicationsModelsPart() {
			return lazyApplicationsModelsPart;
		}

		void setApplicationLoader(ClassLoader _applicationLoader) {
			applicationLoader = _applicationLoader;
		}

		ClassLoader getApplicationLoader() {
			return applicationLoader;
		}

		void setForcedModuleNameCheck(boolean _forceModuleNameCheck) {
			forceModuleNameCheck = _forceModuleNameCheck;
		}

		boolean getForcedModuleNameCheck() {
			return forceModuleNameCheck;
		}

		@Override
		public String toString() {
			String result = "";

			result = "USED_CLASS_LOADER[" + applicationLoader + "], ";

			result = result + "STARTED_APPS_LIST[";

			for (Application app : commonApplicationsModelsPart) {
				result = result + app.getName() + ",";
			}

			result = result + "], ALL_APPS_LIST[";
			for (PersistentApplication lazyApp : lazyApplicationsModelsPart) {
				result = result + lazyApp + ",";
			}

			result = result + "]";
			return result;
		}
	}

}
