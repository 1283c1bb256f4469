/*
 * Declares the XML element type as a MOFClass whose schema namespace and content are single-valued
 * and settable, and whose attributes are read as a list; each accessor declares JmiException.
 */
package org.omg.cwm.resource.xml;

import java.util.List;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFClass;
import org.omg.cwm.objectmodel.core.Namespace;

public interface ElementType
	extends MOFClass
{
	
	Namespace getSchema()
		throws JmiException;
	
	void setSchema(Namespace value)
		throws JmiException;
	
	List getAttribute()
		throws JmiException;
	
	Content getContent()
		throws JmiException;
	
	void setContent(Content value)
		throws JmiException;
	
}
