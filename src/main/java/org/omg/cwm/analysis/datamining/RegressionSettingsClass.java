/*
 * Declares the factory for regression settings objects: one create method without arguments, and
 * one that sets name, visibility, abstractness and descriptive strings and may throw JmiException.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface RegressionSettingsClass extends RefClass {

	//
	// create methods
	//

	public RegressionSettings createRegressionSettings();

	public RegressionSettings createRegressionSettings(String name, VisibilityKind visibility, boolean isAbstract, String annotation, String description, String label, String comment, String tag)
		throws JmiException;

	//
	// end of create methods

}

// end of RegressionSettingsClass
