/*
 * Extends the Transformation contract with one accessor returning a collection of classifier maps.
 */
package org.omg.cwm.analysis.transformation;

public interface TransformationMap  extends org.omg.cwm.analysis.transformation.Transformation
	
{
  
	public java.util.Collection getClassifierMap() throws javax.jmi.reflect.JmiException;
	  
	  
}
