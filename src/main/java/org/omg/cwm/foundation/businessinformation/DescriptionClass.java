/*
 * Declares the JMI class proxy that creates Description objects, either empty or filled from a
 * name, visibility, body, language and type.
 */
package org.omg.cwm.foundation.businessinformation;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface DescriptionClass extends RefClass {
  public Description createDescription();
  public Description createDescription(java.lang.String name, VisibilityKind visibility, java.lang.String body, java.lang.String language, java.lang.String type) throws JmiException;
}
