/*
 * Declares the JMI interface for an Attribute that also offers a read-only collection of
 * dimensions and a Schema that can be read and replaced; each accessor may throw JmiException.
 */
package org.omg.cwm.resource.multidimensional;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Attribute;

public interface DimensionedObject extends
                                  Attribute
{

	Collection     getDimension() throws JmiException;
	
	Schema               getSchema() throws JmiException;
	void                          setSchema(Schema value) throws JmiException;

}
