/*
 * Creates and caches EntityManagerFactory instances for one persistence unit, one slot for JTA and
 * one for resource-local use, picked by the unit's transaction type. On construction, for a
 * provider other than the built-in one, the unit's class loader is replaced by an
 * AuditingClassLoader. getEntityManagerFactory checks the cache, then under this object's lock
 * calls the provider with an AuditingExtendedPersistenceUnitInfo inside a resource context. The
 * built-in provider gets the OR mapping model and monitor as extra properties; any other provider
 * may obtain temporary loaders through getNewTempClassLoader on the calling thread, and these are
 * unregistered when the call ends. destroy marks the unit destroyed and closes both factories.
 */
package com.sap.engine.services.orpersistence.container;

import com.sap.engine.frame.core.load.ClassInfo;
import com.sap.engine.frame.core.load.ClassWithLoaderInfo;
import com.sap.engine.frame.core.load.UnknownClassLoaderException;
import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.services.orpersistence.ORPersistenceFrame;
import com.sap.engine.services.orpersistence.container.deploy.Action;
import com.sap.engine.services.orpersistence.container.deploy.impl.PersistenceContainer;
import com.sap.engine.services.orpersistence.container.model.Application;
import com.sap.engine.services.orpersistence.model.persistenceunit.ExtendedPersistenceUnitInfo;
import com.sap.engine.services.orpersistence.model.persistenceunit.impl.ExtendedPersistenceUnitInfoImpl;
import com.sap.tc.logging.Location;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.persistence.spi.PersistenceProvider;
import javax.persistence.spi.PersistenceUnitTransactionType;

public class EMFInstanceCreator {

	private static final String DEFAULT_PERSISTENCE_PROVIDER_CLASS = "com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl"; //$NON-NLS-1$

	private static final Location LOCATION = Location.getLocation(EMFInstanceCreator.class);

	private Application applicationModel;

	private ExtendedPersistenceUnitInfoImpl puInfo;

	private ClassLoader originalAppClassLoader;

	private File workAppDir;

	/**
	 * Raw temporary loaders handed out during the current provider call; copied out and emptied in
	 * getEntityManagerFactory's cleanup.
	 */
	private ArrayList<ClassLoader> newTempClassLoaders = new ArrayList<ClassLoader>();

	/**
	 * The only thread allowed into getNewTempClassLoader; set while a non-built-in provider
	 * creates its factory and reset to null in that call's cleanup.
	 */
	private Thread allowedThread;

	protected EntityManagerFactory resLocalEMF = null; // entity manager factory for resource local use, non-JTA
	protected EntityManagerFactory jtaEMF = null; // entity manager factory for JTA use

	/**
	 * Checked only after the cache lookup, so it blocks creating a new factory but does not affect
	 * a factory that is already stored.
	 */
	private boolean destroyed = false;

	public EMFInstanceCreator(Application applicationModel, ExtendedPersistenceUnitInfoImpl puInfo, File workAppDir) {
		this.applicationModel = applicationModel;
		this.puInfo = puInfo;
		// Captured before init replaces the unit's loader, so temporary loaders are later built
		// from the real application loader, not from the auditing wrapper.
		this.originalAppClassLoader = puInfo.getClassLoader();
		this.workAppDir = workAppDir;

		this.init();
	}

	public Application getApplicationModel() {
		return this.applicationModel;
	}

	public ExtendedPersistenceUnitInfo getPUInfo() {
		return this.puInfo;
	}

	public EntityManagerFactory getEntityManagerFactory(PersistenceProvider provider) throws Exception {
		Properties props = puInfo.getProperties();
		
		String persUnitName = this.puInfo.getPersistenceUnitName();
		// Selects the cache slot; the same unit reads and writes the same field every time.
		boolean jta = (this.puInfo.getTransactionType() == PersistenceUnitTransactionType.JTA);

		// return already loaded EMF
		EntityManagerFactory emf = (jta ? jtaEMF : resLocalEMF);
		if (emf != null) {
			return emf;
		}
		if (destroyed) {
			throw new IllegalStateException("Persistence unit has been destroyed."); //$NON-NLS-1$
		}

		ArrayList<ClassLoader> myNewTempClassLoaders = null;
		boolean succeeded = false;
		try {
			synchronized (this) { // uniquely create EMF for JTA and for RESOURCE_LOCAL
				// Second lookup under the lock, so concurrent first callers for the same slot end
				// up with a single factory.
				emf = (jta ? jtaEMF : resLocalEMF);
				if (emf != null) {
					return emf;
				}
				if (destroyed) {
					throw new IllegalStateException("Persistence unit has been destroyed."); //$NON-NLS-1$
				}

				// The built-in provider is recognised by exact class name only.
				boolean internalProvider = provider.getClass().getName().equals(DEFAULT_PERSISTENCE_PROVIDER_CLASS);
				Properties intProps = null;

				if (internalProvider) {
					// using internal provider - add the persistence unit model
					intProps = new Properties();
					intProps.put("com.sap.engine.services.orpersistence.provider.persistence-unit-model", this.puInfo.getORMappingModel()); //$NON-NLS-1$
					// The built-in provider requires the monitor entry in the unit properties;
					// without it this fails before the provider is called.
					if (props.containsKey("com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitorImpl") == false) { //$NON-NLS-1$
						throw new IllegalStateException("Could not find reference to " + "com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitorImpl" //$NON-NLS-1$ //$NON-NLS-2$
								+ " in th properties of PersistenceUnit " //$NON-NLS-1$
								+ persUnitName);
					}
					intProps.put("com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitorImpl", props //$NON-NLS-1$
								.get("com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitorImpl")); //$NON-NLS-1$
				  
				}
				else {
					// using provider from persistence.xml, allow EMFInstanceCreator.getNewTempClassLoader() during provider's init
					this.allowedThread = Thread.currentThread();
				}

				try {
					AuditingExtendedPersistenceUnitInfo auditingInfo = new AuditingExtendedPersistenceUnitInfo(puInfo, this);
					String componentName = ""; //$NON-NLS-1$
					// The context is created for the application with an empty component name, as
					// stateless, on the unit's current loader.
					boolean isStateless = true;

					ResourceContext resCtx = ORPersistenceFrame.getResourceContextFactory().createContext(
							this.puInfo.getApplicationName(), componentName, isStateless, this.puInfo.getClassLoader());									
					try {
						String createEMFMethod = "orpersistence_createContainerEntityManagerFactory"; //$NON-NLS-1$
						try {
							// An enter failure is traced and rethrown; the outer finally still
							// destroys the context.
							resCtx.enterMethod(createEMFMethod);
						} 
						catch (ResourceContextException rcExc) {
							LOCATION.traceThrowableT(500, "Error occurred during enterMethod /'" + createEMFMethod + "/' for application /'" + this.puInfo.getApplicationName() + "/'", rcExc); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							throw rcExc;
						}

						try {
							emf = provider.createContainerEntityManagerFactory(auditingInfo, intProps);
						}
						finally {
							try {
								// Runs even if the provider throws; an exception raised here
								// replaces any exception the provider threw.
								resCtx.exitMethod(createEMFMethod, true);
							} 
							catch (ResourceContextException rcExc) {
								LOCATION.traceThrowableT(500, " Error occurred during exitMethod /'" + createEMFMethod + "/' for application /'" + this.puInfo.getApplicationName() + "/'", rcExc); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
								throw rcExc;
							}
						}

					} finally {
						resCtx.destroy();
					}
				} finally {
					// Copies the handed-out loaders to a local list and clears the shared one, so
					// they are unregistered in the outer finally, after the lock is released.
					if (internalProvider == false) {
						// clean-up
						this.allowedThread = null;
						myNewTempClassLoaders = (ArrayList<ClassLoader>) this.newTempClassLoaders.clone();
						this.newTempClassLoaders.clear();
					}
				}

				// Stored only after the provider returns normally; if it threw, the slot stays
				// null and a later call tries again.
				if (jta) {
					jtaEMF = emf;
				} else {
					resLocalEMF = emf;
				}
				succeeded = true;
			}
		} finally {
			try {
				// myNewTempClassLoaders stays null for the built-in provider and when the locked
				// block returned early, and then nothing is unregistered.
				this.unregisterNewTempClassLoaders(myNewTempClassLoaders);
			} catch (Exception exc) {
				// An unregister failure is thrown only when the factory was created; after a
				// failure the original exception keeps propagating.
				if (succeeded == true) {
					throw exc;
				}
			}
		}
		return emf;
	}

	/*package*/ClassLoader getNewTempClassLoader() {
		// Callable only from the AuditingExtendedPersistenceUnitInfo that the provider received,
		// and only on the thread set in getEntityManagerFactory; outside that call allowedThread
		// is null, so every caller fails the check below.
		if (this.puInfo.getClassLoader() == null) {
			throw new IllegalStateException("ClassLoader is not initialized."); //$NON-NLS-1$
		}
		if (this.applicationModel == null) {
			throw new IllegalStateException("Application model is not initialized."); //$NON-NLS-1$
		}
		Thread currentThread = Thread.currentThread();
		if (currentThread != this.allowedThread) {
			throw new IllegalStateException("It is allowed to call getNewTempClassLoader() only within the scope of PersistenceProvider.createContainerEntityManagerFactory(...) method invokation."); //$NON-NLS-1$
		}
		ClassLoader newTempClassLoader = this.createNewTempClassLoader();
		// The raw loader is recorded, not the wrapper, because that is the one registered with the
		// load context and later unregistered.
		this.newTempClassLoaders.add(newTempClassLoader);
		return new AuditingClassLoader(newTempClassLoader, this.puInfo, this.workAppDir);
	}

	/**
	 * Synchronized on the same lock as factory creation, so it never runs in the middle of a
	 * creation.
	 */
	public synchronized List<String> destroy() {
		RuntimeException rExc = null;
		this.destroyed = true;

		try {
			// Both factories are closed even if the first close fails; the first exception is
			// rethrown after both attempts, and each failure is traced.
			closeEMF(resLocalEMF);
		} 
		catch (RuntimeException resLocalRtExc) {
			rExc = resLocalRtExc; // NOPMD - The created exception is used before it is thrown
			LOCATION.traceThrowableT(500, "Cannot close EMF: " + resLocalEMF + ", Reason: ", resLocalRtExc); //$NON-NLS-1$ //$NON-NLS-2$
		}

		try {
			closeEMF(jtaEMF);
		} 
		catch (RuntimeException jtaRtExc) {
			if (rExc == null) {
				rExc = jtaRtExc; // NOPMD - The created exception is used before it is thrown
			}
			LOCATION.traceThrowableT(500, "Cannot close EMF: " + jtaEMF + ", Reason: ", jtaRtExc); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (rExc != null) {
			throw rExc;
		}

		return Action.EMPTY_LIST;
	}

	private void init() {
		String providerClassName = this.puInfo.getPersistenceProviderClassName();
	    // Null, empty or built-in provider names keep the unit's loader unchanged; any other
	    // provider gets its resource lookups filtered through an AuditingClassLoader.
	    if (providerClassName == null || "".equals(providerClassName) == true || //$NON-NLS-1$
	        DEFAULT_PERSISTENCE_PROVIDER_CLASS.equals(providerClassName) == true) {
	      return;
	    }
	    ClassLoader auditingLoader = new AuditingClassLoader(this.originalAppClassLoader, this.puInfo, this.workAppDir);
	    this.puInfo.setClassLoader(auditingLoader);
	}

	private ClassLoader createNewTempClassLoader() throws IllegalArgumentException {
		int newTempClassLoadersIndex = -1;
		// The index is read and incremented under the application model's lock, so concurrent
		// units of one application get distinct indexes; e.g. stored 2 becomes 3, and 3 is used.
		synchronized (this.applicationModel) {
			newTempClassLoadersIndex = this.applicationModel.getApplicationCreator().getNewTempClassLoadersIndex();
			this.applicationModel.getApplicationCreator().setNewTempClassLoadersIndex(++newTempClassLoadersIndex);
		}
		return createNewTempClassLoader(newTempClassLoadersIndex);
	}

	private ClassLoader createNewTempClassLoader(int index) {
		try {
			// to each temp. ClassLoader will be consecutively appended its index
			ClassLoader[] parents = PersistenceContainer.getLoadContext().getClassLoaderParents(this.originalAppClassLoader);
			URL[] resourceUrls = PersistenceContainer.getLoadContext().getClassLoaderURLs(this.originalAppClassLoader);
			ClassInfo classInfo = PersistenceContainer.getLoadContext().getLoaderComponentInfo(this.originalAppClassLoader);
			// Only loaders described by ClassWithLoaderInfo are supported; any other loader gets
			// an IllegalArgumentException.
			if (!(classInfo instanceof ClassWithLoaderInfo)) {
				throw new IllegalArgumentException("Creation of a new temporary ClassLoader is not supported for generic loaders. Generic loader info: " //$NON-NLS-1$
						+ PersistenceContainer.getLoadContext().getLoaderDetailedInfo(this.originalAppClassLoader));
			}
			ClassWithLoaderInfo classWithLoaderInfo = (ClassWithLoaderInfo) classInfo;

			// E.g. loader name L and index 3 give "L@Temp_3".
			String loaderName = classWithLoaderInfo.getLoaderName() + "@" + "Temp" + "_" + index; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			String componentName = classWithLoaderInfo.getComponentName();
			int componentType = classWithLoaderInfo.getComponentType();
			ClassLoader loader = PersistenceContainer.getLoadContext().createClassLoader(parents, resourceUrls, loaderName,
					componentName, componentType);
			
			if (LOCATION.beDebug()) {
				List<ClassLoader> parentsList = (parents != null ? Arrays.asList(parents) : new ArrayList<ClassLoader>());
				List<URL> urlsList = (resourceUrls != null ? Arrays.asList(resourceUrls) : new ArrayList<URL>());
				LOCATION.logT(100, "EMFInstanceCreator.createNewTempClassLoader, LoaderName: " + loaderName + ", parents: " + parentsList + ", urls: " + urlsList + ", compName: " + componentName + ", compType: " + componentType + ", ClassLoader: " + loader); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
			}
			return loader;
		} catch (UnknownClassLoaderException uclExc) {
			throw new IllegalArgumentException(
					"Cannot create new temp ClassLoader from the specified ClassLoader: " //$NON-NLS-1$
							+ PersistenceContainer.getLoadContext().getLoaderDetailedInfo(this.originalAppClassLoader), uclExc);
		} catch (MalformedURLException muExc) {
			throw new IllegalArgumentException(
					"Cannot create new temp ClassLoader from the specified ClassLoader: " //$NON-NLS-1$
							+ PersistenceContainer.getLoadContext().getLoaderDetailedInfo(this.originalAppClassLoader), muExc);
		}

	}

	private void unregisterNewTempClassLoaders(List<ClassLoader> myNewTempClassLoaders) throws Exception {
		Exception exc = null;
		if (myNewTempClassLoaders == null) {
			return;
		}
		// Every loader is attempted even after a failure; each failure is traced and the first one
		// is thrown once all have been tried.
		for (ClassLoader myNewTempClassLoader : myNewTempClassLoaders) {
			try {
				PersistenceContainer.getLoadContext().unregister(myNewTempClassLoader);
				if (LOCATION.beDebug()) {
					LOCATION.logT(100, "EMFInstanceCreator.unregisterNewTempClassLoader, Unregistered ClassLoader: " + myNewTempClassLoader); //$NON-NLS-1$ 
				}
			} 
			catch (Exception unregExc) {
				if (exc == null) {
					exc = unregExc; // NOPMD - The created exception is used before it is thrown
				}
				LOCATION.traceThrowableT(500, "EMFInstanceCreator.unregisterNewTempClassLoader, Cannot unregister ClassLoader: " + myNewTempClassLoader + ", Reason: ", unregExc); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		if (exc != null) {
			throw exc;
		}
	}

	private void closeEMF(EntityManagerFactory emf) {
    // Null is tolerated because a slot that was never filled stays null.
    if (emf != null) {
    	emf.close();
    }
  }
}
