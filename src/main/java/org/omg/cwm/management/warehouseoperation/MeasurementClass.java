package org.omg.cwm.management.warehouseoperation;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Defines a numeric value that is linked to some ModelElement at some point in time and has both units and a type.
 */

public interface MeasurementClass
	extends RefClass
{


	/**
	 * Creates an instance of Measurement
	 * @return Returns a new instance of Measurement.
	 */
	 public org.omg.cwm.management.warehouseoperation.Measurement createMeasurement();



	 /**
	 * Creates an instance of Measurement
	 * @param name Name.
	 * @param visibility Visibility. See Javadoc from org.omg.cwm.objectmodel.core.VisibilityKind.
	 * @param value Value.
	 * @param unit Unit.
	 * @param type Type.
	 * @param creationDate Creation date.
	 * @param effectiveDate Effective date.
	 * @return Returns a new instance of Measurement.
	 */
	 public org.omg.cwm.management.warehouseoperation.Measurement createMeasurement(java.lang.String name, VisibilityKind visibility, float value, java.lang.String unit, java.lang.String type, java.lang.String creationDate, java.lang.String effectiveDate)
	 	throws
	 	JmiException;

}
