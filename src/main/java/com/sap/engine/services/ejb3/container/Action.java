/*
 * Unit of work with a name, plus perform, commit and rollback steps that each return a list of
 * warnings.
 */
package com.sap.engine.services.ejb3.container;

import java.util.List;

public interface Action{
	
	String getName();
	List perform() throws ActionException;
	List commit();
	List rollback();
	
}
