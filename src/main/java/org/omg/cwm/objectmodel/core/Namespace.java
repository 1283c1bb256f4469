package org.omg.cwm.objectmodel.core;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

/** The Namespace metatype is a class whose instances contain a set of
 *  ModelElements which may include other namespaces.
 */
public interface Namespace extends ModelElement
{
    /** Lists the owned elements.
     *  Union of the owned elements of the namespace.
     */
    Collection getOwnedElement() throws JmiException;
}
