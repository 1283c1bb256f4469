/*
 * Declares the class proxy for measures, with one factory taking values for all eight creation
 * parameters and one taking none.
 */
package org.omg.cwm.analysis.olap;

public interface MeasureClass extends javax.jmi.reflect.RefClass {

	Measure createMeasure (
				java.lang.String name,
				org.omg.cwm.objectmodel.core.VisibilityKind visibility,
				org.omg.cwm.objectmodel.core.ScopeKind ownerScope,
				org.omg.cwm.objectmodel.core.ChangeableKind changeability,
				org.omg.cwm.objectmodel.core.Multiplicity multiplicity,
				org.omg.cwm.objectmodel.core.OrderingKind ordering,
				org.omg.cwm.objectmodel.core.ScopeKind targetScope,
				org.omg.cwm.objectmodel.core.Expression initialValue)
	throws javax.jmi.reflect.JmiException;

	/**
	 * Creates a measure with no values supplied.
	 */
	Measure createMeasure ();
}
