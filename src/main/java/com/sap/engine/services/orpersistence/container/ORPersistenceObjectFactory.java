/*
 * Turns JNDI references into entity manager factory proxies or entity manager proxies for
 * persistence units of deployed applications. A static registry maps application names to
 * Application models and is guarded by an open/closed flag: open() must run before addModel() or
 * any lookup succeeds, and close() destroys every registered creator and empties the registry. A
 * lookup reads the reference's addresses (res-type, res-ctx-type, res-app, res-archive, res-name,
 * res-props), resolves the application and its EMFInstanceCreator, and obtains the factory through
 * getEMF. That call runs with the persistence unit's class loader as context loader and picks the
 * provider.
 */
package com.sap.engine.services.orpersistence.container;

import com.sap.engine.lib.util.ConcurrentReadHashMap;
import com.sap.engine.services.orpersistence.container.deploy.impl.ComplexModuleCreator;
import com.sap.engine.services.orpersistence.container.exceptions.ResourceException;
import com.sap.engine.services.orpersistence.container.model.Application;
import com.sap.engine.services.orpersistence.model.persistenceunit.ExtendedPersistenceUnitInfo;
import com.sap.engine.services.orpersistence.model.persistenceunit.impl.ExtendedPersistenceUnitInfoImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceContextType;
import javax.persistence.spi.PersistenceProvider;
import javax.persistence.spi.PersistenceUnitInfo;

public class ORPersistenceObjectFactory implements ObjectFactory {
	
	/**
	 * Starts true, so registrations and lookups fail until open() is called. It is written under
	 * the applicationModels lock but read without it by checkIfClosed and getPersistenceProvider.
	 */
	private static boolean isClosed = true;
	
	/**
	 * Keyed by Application.getName(). Also serves as the monitor for open/close state changes and
	 * for the lazy creation of defaultProvider.
	 */
	private static ConcurrentReadHashMap applicationModels = new ConcurrentReadHashMap();
	/**
	 * Created once, on first use, and then shared by every persistence unit that names no provider
	 * or names the default one.
	 */
	private static PersistenceProvider defaultProvider;
	
	private static Location LOCATION = Location.getLocation(ORPersistenceObjectFactory.class);

	
	@Override
	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) throws Exception {
		checkIfClosed();

		Reference ref = (Reference) obj;
		// res-type is checked first, so an invalid or missing type fails before any application
		// lookup. The persistence context type is validated even when a factory is requested.
		boolean factory = isEMF(ref);
		PersistenceContextType persCtxType = getPersistenceContextType(ref);
		Application appModel = getApplication(ref);
		EMFInstanceCreator emfInstanceCreator = getEMFInstanceCreator(appModel, ref);
		EntityManagerFactory emf = getEMF(emfInstanceCreator);
		ExtendedPersistenceUnitInfo persUnitInfo = emfInstanceCreator.getPUInfo();
		
		String key = persUnitInfo.getApplicationName() + "@" + persUnitInfo.getPersUnitParentRelPath()
				+ "@" + persUnitInfo.getPersistenceUnitName();
		EMManager emManager = new EMManager(key, emf, ref);

		// A factory reference ignores res-props and the context type and returns here.
		if (factory)
			return new EntityManagerFactoryProxy(emManager);

		Map props = getPersistenceContextAnnoProps(ref);

		// props is null when the reference has no res-props address.
		return new EntityManagerProxy(emManager, persCtxType == PersistenceContextType.EXTENDED, props);
	}
	
	public static void open() {
		synchronized (applicationModels) {
			isClosed = false;
		}
	}
	
	/**
	 * Closes the factory and destroys the entity manager factories of all registered applications.
	 * 
	 * @return warnings
	 */
	public static List close() {
		List warnings = new ArrayList();
		
		synchronized (applicationModels) {
			// Set inside the lock, so a concurrent addModel either registers before the loop sees
			// the registry or is rejected.
			isClosed = true;
			
			for (Enumeration appModelsEnum = applicationModels.keys(); appModelsEnum.hasMoreElements(); ) {
				String appName = (String) appModelsEnum.nextElement();
				Application appModel = (Application) applicationModels.get(appName);
				
				List<EMFInstanceCreator> emfInstanceCreators = appModel.getEMFInstanceCreators();
				// Applications without creators are skipped.
				if (emfInstanceCreators == null) {
					continue;
				}
				for (EMFInstanceCreator emfInstanceCreator : emfInstanceCreators) {
					// Destroy warnings are collected rather than thrown, so the remaining creators
					// are still destroyed.
					warnings.addAll(emfInstanceCreator.destroy());
				}
			}	
			// After clearing, only applications registered again after a new open() can be
			// resolved.
			applicationModels.clear();
		}
		
		return warnings;
	}
	
	public static void addModel(Application appModel) throws ResourceException {
		synchronized (applicationModels) {
			if (isClosed) {
				throw new ResourceException("ORPersistence service is stopped or is in process of starting.");
			}

			// A second model with the same name replaces the first.
			applicationModels.put(appModel.getName(), appModel);
		}
	}
	
	public static void removeAndDestroyModel(Application appModel) {
		// The model is destroyed before it is unregistered by name. This method takes no lock and
		// does not check the closed flag.
		appModel.destroy();
		applicationModels.remove(appModel.getName());
	}
	
	private static void checkIfClosed() throws ResourceException {
		if (isClosed) {
			throw new ResourceException("ORPersistence service is stopped or is in process of starting.");
		}
	}

	/**
	 * Returns null when the address is missing. A content that is not a String fails with
	 * ClassCastException.
	 */
	private static String getContent(Reference ref, String refAddrName) {
		RefAddr refAddr = ref.get(refAddrName);
		if (refAddr != null) {
			return (String) refAddr.getContent();
		}
		return null;
	}

	/**
	 * Matching is exact and case-sensitive. A missing or unknown value throws
	 * IllegalArgumentException.
	 */
	private static boolean isEMF(Reference ref) {
		String resType = getContent(ref, "res-type");
		if (resType == null) {
			throw new IllegalArgumentException("RefAddr '" + "res-type" + "' "
					+ "is not specified");
		}
		if (resType.equals("javax.persistence.EntityManagerFactory")) {
			return true;
		} else if (resType.equals("javax.persistence.EntityManager")) {
			return false;
		} else {
			throw new IllegalArgumentException("Specified value '" + resType + "' "
					+ "for RefAddr '" + "res-type" + "' is not valid, "
					+ "possible values: " + "javax.persistence.EntityManagerFactory" + ", " + "javax.persistence.EntityManager");
		}
	}

	/**
	 * Defaults to TRANSACTION when the address is missing. Any value other than exactly "EXTENDED"
	 * or "TRANSACTION" is rejected.
	 */
	private static PersistenceContextType getPersistenceContextType(Reference ref) throws IllegalArgumentException {
		PersistenceContextType persCtxType = PersistenceContextType.TRANSACTION;
		String resCtxType = getContent(ref, "res-ctx-type");
		if (resCtxType != null) {
			if (resCtxType.equals("EXTENDED")) {
				persCtxType = PersistenceContextType.EXTENDED;
			} else if (!resCtxType.equals("TRANSACTION")) {
				throw new IllegalArgumentException("Specified value '" + resCtxType + "' "
						+ "for RefAddr '" + "res-ctx-type" + "' is not valid, "
						+ "possible values: " + "TRANSACTION" + ", " + "EXTENDED");
			}
		}
		return persCtxType;
	}

	/**
	 * The content is cast to Map and is null when the address is missing.
	 */
	private static Map getPersistenceContextAnnoProps(Reference ref) {
		RefAddr refAddr = ref.get("res-props");
		if (refAddr != null) {
			return (Map) refAddr.getContent();
		}
		return null;
	}

	private static PersistenceProvider getPersistenceProvider(PersistenceUnitInfo persUnitInfo) throws ResourceException {
		if (isClosed) {
			throw new ResourceException("ORPersistence service is stopped or is in process of starting.");
		}
		
		String providerClassName = persUnitInfo.getPersistenceProviderClassName();
		ClassLoader appClassLoader = persUnitInfo.getClassLoader();
		// Null, empty or the default class name all select the shared default provider. Its
		// failures become RuntimeException, whereas an application-named provider's failures
		// become ResourceException.
		if (null == providerClassName || "".equals(providerClassName)
				|| ExtendedPersistenceUnitInfoImpl.DEFAULT_PROVIDER.equals(providerClassName)) {
			//synchronized because the lazy initialization of defaultProvider is not thread-safe
			synchronized (applicationModels) {
				if (defaultProvider == null) {
					try {
						// Class.forName with one argument loads through this class's own loader,
						// not the application's.
						defaultProvider = (PersistenceProvider) Class.forName(ExtendedPersistenceUnitInfoImpl.DEFAULT_PROVIDER)
													.newInstance();
						return defaultProvider;
					} catch (InstantiationException e) {
						throw new RuntimeException("Could not instantiate provider " + ExtendedPersistenceUnitInfoImpl.DEFAULT_PROVIDER, e);
					} catch (IllegalAccessException e) {
						throw new RuntimeException("Could not access provider " + ExtendedPersistenceUnitInfoImpl.DEFAULT_PROVIDER, e);
					} catch (ClassNotFoundException e) {
						throw new RuntimeException("Could not find persistence provider " + ExtendedPersistenceUnitInfoImpl.DEFAULT_PROVIDER, e);
					}
				} else {
					return defaultProvider;
				}
			}
		} else {
			try {
				// An application-named provider is loaded and initialized through the unit's class
				// loader, and a new instance is made on every call.
				return (PersistenceProvider) Class.forName(providerClassName, true, appClassLoader).newInstance();
			} catch (ClassNotFoundException cnfExc) {
				throw new ResourceException("Cannot instantiate persistence provider '" + providerClassName + "'", cnfExc);
			} catch (InstantiationException instExc) {
				throw new ResourceException("Cannot instantiate persistence provider '" + providerClassName + "'", instExc);
			} catch (IllegalAccessException illaExc) {
				throw new ResourceException("Cannot instantiate persistence provider '" + providerClassName + "'", illaExc);
			}
		}
	}
	
	/**
	 * res-app is required. A name that is not registered, for example after close(), gives a
	 * ResourceException.
	 */
	private static Application getApplication(Reference ref) throws ResourceException {
		String resApp = getContent(ref, "res-app");
		if (resApp == null) {
			throw new IllegalArgumentException("RefAddr '" + "res-app" + "' "
					+ "is not specified");
		}

		Application appModel = (Application) applicationModels.get(resApp);
		if (appModel == null) {
			throw new ResourceException("Application '" + resApp + "' is not deployed, not started or doesn't contain persistence units.");
		}
		
		return appModel;
	}
	
	/**
	 * Resolves the persistence unit referenced by the archive and name of the given reference.
	 * 
	 * @param appModel
	 * @param ref
	 * @return the creator of the resolved persistence unit
	 * @throws ResourceException
	 */
	private static EMFInstanceCreator getEMFInstanceCreator(Application appModel, Reference ref)
			throws ResourceException {
		String resArchive = getContent(ref, "res-archive");
		String resName = getContent(ref, "res-name");

		if (resArchive == null) {
			throw new IllegalArgumentException("RefAddr '" + "res-archive" + "' "
					+ "is not specified");
		}
		if (resName == null) {
			throw new IllegalArgumentException("RefAddr '" + "res-name" + "' "
					+ "is not specified");
		}
		
		// The archive and unit name from the reference are resolved by the application model. The
		// names read below come from the resolved unit and are only used for the trace.
		EMFInstanceCreator emfInstanceCreator = appModel.getEMFInstanceCreator(resArchive, resName);
		
		//for debug
		String resolvedPersUnitName = emfInstanceCreator.getPUInfo().getPersistenceUnitName();
		String resolvedRootArchivePath = emfInstanceCreator.getPUInfo().getPersUnitParentRelPath();
		String appName = appModel.getName();
		LOCATION.logT(100, "ResourceReference '" + ref + "' with resName '" + resName + "', resArchive '" + resArchive
				+ "', application '" + appName + "' was resolved to persistence unit '" + resolvedPersUnitName
				+ "' from archive '" + resolvedRootArchivePath + "'.");
		
		return emfInstanceCreator;
	}
	
	/**
	 * Resolves the factory from a reference without reading res-type or res-ctx-type, after the
	 * same closed check as a JNDI lookup.
	 */
	static EntityManagerFactory getEMF(Reference ref) throws Exception {
		checkIfClosed();
		
		Application appModel = getApplication(ref);
		EMFInstanceCreator emfInstanceCreator = getEMFInstanceCreator(appModel, ref);
		return getEMF(emfInstanceCreator);
	}

	public static EntityManagerFactory getEMF(EMFInstanceCreator emfInstanceCreator) throws Exception {
		// The cast requires the creator's unit info to be the ExtendedPersistenceUnitInfoImpl
		// implementation.
		ExtendedPersistenceUnitInfoImpl persUnitInfo = (ExtendedPersistenceUnitInfoImpl)
				emfInstanceCreator.getPUInfo();
		
		Thread currentThread = Thread.currentThread();
		ClassLoader previousCtxClassLoader = currentThread.getContextClassLoader();
		try {
			//uses the class loader of the persistence unit as context class loader
			currentThread.setContextClassLoader(persUnitInfo.getClassLoader());
			
			// The default provider, when not in pluggable mode, needs no runtime URLs, so this
			// branch is left empty on purpose.
			if (persUnitInfo.isDefaultProvider()
					&&  !isPluggableDefaultProvider(persUnitInfo)) {
				//the default provider without pluggable mode needs no runtime URLs
			} else
			if (emfInstanceCreator.resLocalEMF == null && emfInstanceCreator.jtaEMF == null) {
				//runtime URLs are initialized only once, before the first EMF is created
				synchronized(emfInstanceCreator) {
					if (emfInstanceCreator.resLocalEMF == null && emfInstanceCreator.jtaEMF == null) {
						ComplexModuleCreator.initRuntimeURLs(
							emfInstanceCreator.getApplicationModel(), persUnitInfo);
					}
				}
			}
			
			// Provider selection and factory creation both run while the unit's loader is the
			// context class loader.
			return emfInstanceCreator.getEntityManagerFactory(getPersistenceProvider(persUnitInfo));
		} finally {
			//restores the previous context classloader
			currentThread.setContextClassLoader(previousCtxClassLoader);
		}
	}
	
	/**
	 * Returns true only when both properties equal "true", ignoring case. A missing property
	 * counts as false.
	 */
	private static boolean isPluggableDefaultProvider(PersistenceUnitInfo persistenceUnitInfo) {
		Properties properties = persistenceUnitInfo.getProperties();
		boolean experimental = "true".equalsIgnoreCase(properties.getProperty("com.sap.engine.services.orpersistence.experimentalmode"));
		boolean pluggableProvider = "true".equalsIgnoreCase(properties.getProperty("com.sap.engine.services.orpersistence.provider.pluggable"));
		return experimental && pluggableProvider;
	}

}
