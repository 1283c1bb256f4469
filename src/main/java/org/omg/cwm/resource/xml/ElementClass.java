/*
 * Class proxy that creates XML elements, either bare or with an initial name and visibility.
 */
package org.omg.cwm.resource.xml;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface ElementClass extends RefClass
{
  // Factories
  public Element createElement() ;
  public Element createElement(String name, VisibilityKind visibility) throws JmiException;
}
