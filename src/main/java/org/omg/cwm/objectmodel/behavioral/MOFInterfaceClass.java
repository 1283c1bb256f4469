/*
 * Reflective class proxy creating MOFInterface objects, either with no arguments or from a name,
 * visibility and abstract flag.
 */
package org.omg.cwm.objectmodel.behavioral;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface MOFInterfaceClass
      extends RefClass
{

   public MOFInterface createMOFInterface();

   public MOFInterface createMOFInterface(String name, VisibilityKind visibility, boolean isAbstract)
         throws JmiException;

}
