/*
 * Lists logical web service destinations by calling a destination service through reflection. It
 * keeps only names of the WebService type that start with the fixed prefix, removes the prefix,
 * and attaches the physical system type that the service discovery maps to each name. Constructing
 * an instance registers it as the EngineWSFactory singleton, which is what makes newInstance work.
 * Query objects are built from the discovery's entity resolver for a target plus the supplied
 * thread system. The reflected methods are looked up on the first listing and are then shared by
 * all instances.
 */
package com.sap.engine.services.webservices.espbase.query;

import com.sap.engine.services.webservices.espbase.discovery.ServiceDiscovery;
import com.sap.engine.services.webservices.espbase.discovery.TargetNotMappedException;
import com.sap.engine.services.webservices.espbase.query.exceptions.ObjectNotExistsException;
import com.sap.engine.services.webservices.espbase.query.exceptions.TechnicalException;
import com.sap.tc.logging.Location;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EngineWSFactoryImpl extends EngineWSFactory {
	
	private static final String WEBSERVICE_DESTINATION_TYPE = "WebService";
	
	//Only destinations whose names start with this prefix are returned.
	private static final String WEBSERVICE_DESTINATION_PREFIX = 
		"sap.com/DynamicWSProxies/";
	
	private static final Location LOCATION = 
		Location.getLocation(EngineWSFactory.class);

	private static Method getDestinationTypesMethod;

	private static Method getDestinationNamesMethod;
	
	private ServiceDiscovery serviceDiscovery;
	
	private ThreadSystem threadSystem;
	
	private Object dstService;
	
	/**
	 * Resolves the destination service API class through the class loader of the given service
	 * object, so the class only has to be visible to that loader. A missing class or method
	 * becomes a TechnicalException.
	 */
	private static void initReflection(Object dstService) throws TechnicalException {
		try {
			ClassLoader loader = dstService.getClass().getClassLoader();
			Class destinationServiceClass = Class.forName("com.sap.security.core.server.destinations.api.DestinationService", true, loader);
			getDestinationTypesMethod = destinationServiceClass.getMethod("getDestinationTypes");
			getDestinationNamesMethod = destinationServiceClass.getMethod("getDestinationNames", new Class[] { String.class} );
		} catch (ClassNotFoundException e) {
			throw new TechnicalException(e);
		} catch (NoSuchMethodException e) {
			throw new TechnicalException(e);
		}
	}

	public EngineWSFactoryImpl(Object dstService, ServiceDiscovery serviceDiscovery,
		ThreadSystem threadSystem) {
		
		super();

		this.dstService = dstService;
		this.serviceDiscovery = serviceDiscovery;
		this.threadSystem = threadSystem;
		
		setImplementation(this);
	}
	
	public WSLogicalDestination[] getLogicalDestinations() throws TechnicalException {
		
		// Only the names method is tested here. A successful initReflection sets both fields, so a
		// non-null value means both methods are ready.
		if (getDestinationNamesMethod == null) {
			initReflection(dstService);
		}
		
		ArrayList result = new ArrayList();
		try {
			
			List destTypes = (List) getDestinationTypesMethod.invoke(dstService, null);
			for (int i = 0; i < destTypes.size(); i++) {
			
				String destType = (String) destTypes.get(i);
				if (!WEBSERVICE_DESTINATION_TYPE.equals(destType)) {
					continue;
				}
			
				List destNames = (List) getDestinationNamesMethod.invoke(dstService, new Object[] { destType } );
				for (int j = 0; j < destNames.size(); j++) {
				
					String destName = (String) destNames.get(j);
					// Example: "sap.com/DynamicWSProxies/Orders" passes this check and becomes
					// "Orders" below; that stripped name is looked up in discovery and stored in
					// the result.
					if (!destName.startsWith(WEBSERVICE_DESTINATION_PREFIX)) {
						continue;
					}
					
					try {
					
						destName = destName.substring(WEBSERVICE_DESTINATION_PREFIX.length());
										
						int systemType = serviceDiscovery.getMappedPhysicalSystemType(destName);
					
						// The metadata destination name is left null for every destination
						// returned here.
						result.add(new WSLogicalDestinationImpl(
							destName,
							null,
							systemType));
					
					} catch (TargetNotMappedException e) {
						// A name with no mapped target is logged and left out, so one unmapped
						// destination does not fail the whole listing.
						LOCATION.catching(e);
						continue;
					}

				}
			}
			
		} catch (IllegalAccessException e) {
			throw new TechnicalException(e);
		} catch (InvocationTargetException e) {
			throw new TechnicalException(e);
		}
		
		return (WSLogicalDestination[])
			result.toArray(new WSLogicalDestination[result.size()]);
	}

	public WSQuery getWSQuery(String metaDataDestName) throws NullPointerException,
			ObjectNotExistsException, TechnicalException {
		
		// An unmapped target is reported as TechnicalException, not as ObjectNotExistsException.
		try {
			return new WSQueryImpl(
				serviceDiscovery.getEntityResolverForTarget(metaDataDestName),
				threadSystem);
			
		} catch (TargetNotMappedException e) {
			throw new TechnicalException(e);
		}
	}
}
