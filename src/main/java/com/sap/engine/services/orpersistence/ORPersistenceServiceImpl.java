package com.sap.engine.services.orpersistence;

import com.sap.engine.services.orpersistence.container.ORPersistenceModelAccessException;
import com.sap.engine.services.orpersistence.container.deploy.impl.PersistenceContainer;
import com.sap.engine.services.orpersistence.container.model.Application;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.persistenceunit.impl.ExtendedPersistenceUnitInfoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The implementation of the service {@link ORPersistenceService}.
 */
final class ORPersistenceServiceImpl implements ORPersistenceService {

    /**
     * Units naming any other provider class are left out of getPersistenceUnits.
     */
    private final static String DEFAULT_PROVIDER = "com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl";
    
    private final PersistenceContainer container;

    /**
     * Creates a new <code>ORPersistenceServiceImpl</code> object.
     * 
     * @param persistenceContainer
     *            The {@link PersistenceContainer} of this service.
     */
    public ORPersistenceServiceImpl(PersistenceContainer persistenceContainer) {
        this.container = persistenceContainer;
    }

    /**
     * Retrieves the list of persistence units of an application by its name.
     * Only the PersistenceUnit objects which belong to the given application and
     * whose provider is the default one are returned. 
     * 
     * 
     * @return A list of <code>PersistenceUnit</code> objects of the application.
     * @throws ORPersistenceModelAccessException  
     *            if the application's models cannot be accessed.
     */
	@SuppressWarnings("unchecked")
	public List<PersistenceUnit> getPersistenceUnits(String applicationName)
			throws ORPersistenceModelAccessException {
		
		// Assumes the container knows applicationName; a null result would fail on the next line
		// with NullPointerException.
		Application application = container.getApplication(applicationName);
		List<ExtendedPersistenceUnitInfoImpl> modelList = application.getPUModels();
		
		List<PersistenceUnit> result = new ArrayList<PersistenceUnit>();
		// Only the default persistence provider is supported.
		for (ExtendedPersistenceUnitInfoImpl puModel : modelList) {
			String providerClassName = puModel.getPersistenceProviderClassName();
			// A null provider class name counts as the default, so units that declare no provider
			// are included.
			if (providerClassName != null && !providerClassName.equals(DEFAULT_PROVIDER)) {
				continue;
			}
			// Each unit is returned as its O/R mapping model, not as the unit info; the list may
			// be empty but never null.
			result.add(puModel.getORMappingModel());
		}
		return result;
	}
}
