/*
 * Collects string constants: env-entry names used for resource injection, the type names of entity
 * manager factory and entity manager, the two persistence context types, and a JDBC context path
 * segment.
 */
package com.sap.engine.services.orpersistence.container;

public interface InstanceCreator {
	
	/* names of injection env-entry */
	public static final String RESOURCE_APPLICATION =  "res-app"; 
	public static final String RESOURCE_ARCHIVE =  "res-archive"; 
	public static final String RESOURCE_NAME =  "res-name"; 
	public static final String RESOURCE_TYPE =  "res-type"; 
	public static final String ENTITY_MANAGER_FACTORY =  "javax.persistence.EntityManagerFactory";
	public static final String ENTITY_MANAGER =  "javax.persistence.EntityManager"; 
	public static final String RESOURCE_CONTEXT_TYPE = "res-ctx-type";
	public static final String PERSISTENCE_CONTEXT_TYPE = "type";
	public static final String TRANSACTION = "TRANSACTION";
	public static final String EXTENDED = "EXTENDED";
	public static final String JDBC_CONTEXT = "/jdbc/";


}
