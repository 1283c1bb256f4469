/*
 * Declares the class proxy for MixedContent: one factory takes no arguments and one takes name,
 * visibility, content type and occurrence, both returning new instances.
 */
package org.omg.cwm.resource.xml;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

public interface MixedContentClass extends RefClass
{
	MixedContent createMixedContent();
	public org.omg.cwm.resource.xml.MixedContent createMixedContent(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.resource.xml.ContentType contentType, org.omg.cwm.resource.xml.OccurrenceType occurrence) throws JmiException;

}
