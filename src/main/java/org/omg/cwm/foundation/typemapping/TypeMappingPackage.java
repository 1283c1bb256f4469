package org.omg.cwm.foundation.typemapping;

import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.CorePackage;

/**
 * This package is responsible for describing the concept of 
 * Type mapping.
 */
public interface TypeMappingPackage extends RefPackage {

	/**
	 * This method returns the associated Core package.
	 * 
	 * @return the associated Core package
	 */
	CorePackage getCore();
	
	/**
	 * Returns the class proxy for TypeMapping instances in this package.
	 */
	TypeMappingClass getTypeMapping();
	
	TypeSystemClass getTypeSystem();
	
	/**
	 * MappingSource links a source classifier to the mappings that use it.
	 */
	MappingSource getMappingSource();
	
	MappingTarget getMappingTarget();
}
