package com.sap.engine.lib.orpersistence.jpqlparser;

/**
 * Tells the JPQL parser whether a class named in a query (a constructor expression's class)
 * exists for the application, and gives the class loader the application's classes come from.
 */
public interface TypeExistenceChecker {

	boolean typeExists(String className);

	ClassLoader getClassLoader();
}
