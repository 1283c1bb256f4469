package com.sap.engine.services.orpersistence.container;

import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.services.orpersistence.InterfaceDoesNotExistException;
import com.sap.engine.services.orpersistence.ORPersistenceFrame;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

/**
 * 
 * This class wraps referenced EntityManagerFactory from PersistenceUnitManager.
 * Function of EntityManagerFactoryProxy is basically transparent.
 * 
 * EntityManagerFactoryProxy can be used as a standalone EntityManagerFactory because it is singlton in SAP J2EE container.
 * Method close() in EntityManagerFactoryProxy throws IllegalStateException because it is not allowed to close singelton.
 */
public class EntityManagerFactoryProxy implements Serializable, EntityManagerFactory {
	
	private static final long serialVersionUID = 1L;
	private static final Location location = Location.getLocation(EntityManagerFactoryProxy.class);
	
	private EMManager emManager = null;
	
	/**
	 * Creates EntityManagerFactoryProxy. 
	 * All methods on this object must work obeying of persistence specification.
	 */
	protected EntityManagerFactoryProxy(EMManager emManager) {
		this.emManager = emManager;
	}
	
	/* (non-Javadoc)
	 * @see javax.persistence.EntityManagerFactory#createEntityManager()
	 */
	public EntityManager createEntityManager() {
		// EntityManagers created here bypass EMManager and any wrapper, so they are never joined
		// or closed by the container.
		ensureOpen();
		return emManager.getEMF().createEntityManager();
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManagerFactory#createEntityManager(java.util.Map)
	 */
	public EntityManager createEntityManager(Map props) {
		ensureOpen();
		return emManager.getEMF().createEntityManager(props);
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManagerFactory#close()
	 */
	public void close() {
		// Always throws; the factory is shared and may not be closed through this proxy.
		throw new IllegalStateException("It is not allowed to close EntityManagerFactory.");
	}

	/* (non-Javadoc)
	 * @see javax.persistence.EntityManagerFactory#isOpen()
	 */
	public boolean isOpen() {
	 // Unlike createEntityManager, this performs no access check.
	 return emManager.getEMF().isOpen();
	}
	
	/**
	 * Ensures that the underlying EntityManagerFactory is open and access is allowed.
	 * 
	 * @throws IllegalStateException if the EntityManagerFactory is closed or access is restricted
	 */
	private void ensureOpen() throws IllegalStateException {
		if (!emManager.getEMF().isOpen()) {
			throw new IllegalStateException("EntityManagerFactory is closed.");
		}
		// The open check runs before the access check, so a closed factory reports closure even
		// where access is restricted.
		checkAccess();
	}
	
	/**
	 * Checks access restrictions.
	 * 
	 * @throws IllegalStateException
	 */
	private void checkAccess() throws IllegalStateException {
		ResourceContextFactory resourceContextFactory = null;
		
		try {
			resourceContextFactory = ORPersistenceFrame.getResourceContextFactory();
		} catch (InterfaceDoesNotExistException naExc) {
			//resourceContextFactory will not be used, because ResourceContext is not running then all access are allowed
			if (location.beDebug()) {
				location.traceThrowableT(100, "Restrictions were not checked because ResourceContextFactory interface does not exist.", naExc);
			}
			// Without a resource context factory no restriction applies and every access is
			// allowed.
			return;
		}
		
		// The restriction flag is passed unchanged; EntityManagerProxy checks a different flag.
		if (resourceContextFactory.isAccessRestricted(64)){			
			throw new IllegalStateException("EntityManager access is forbidden according EJB spec");			
		}	
	} 


}
