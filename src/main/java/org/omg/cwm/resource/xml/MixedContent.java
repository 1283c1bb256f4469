/*
 * Declares a content type that adds a single Text reference, read and replaced through a getter
 * and setter.
 */
package org.omg.cwm.resource.xml;

import javax.jmi.reflect.JmiException;

public interface MixedContent extends org.omg.cwm.resource.xml.Content
{
	// References

	public org.omg.cwm.resource.xml.Text getText() throws JmiException;
	public void setText(org.omg.cwm.resource.xml.Text text) throws JmiException;
}
