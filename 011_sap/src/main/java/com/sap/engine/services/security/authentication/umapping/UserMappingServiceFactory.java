/*
 * Hands out one shared factory instance and, through it, one UserMappingServiceImpl; both are
 * created on their first request and the same objects are returned on every later call.
 */
package com.sap.engine.services.security.authentication.umapping;

public class UserMappingServiceFactory {

	private static UserMappingServiceFactory	instance	= null;
	
	
	private UserMappingServiceFactory() {
		
	}

	public static UserMappingServiceFactory getInstance() {
		
		if (instance == null) {
			instance = new UserMappingServiceFactory();
		}
		
		return instance;
	}
	
	
	protected UserMappingService	service	= null;
	
	public UserMappingService getUserMappingService() {
		
		if (service == null)
			service = new UserMappingServiceImpl();

		return service;
	}
	
}
