/*
 * Declares the class proxy for Rendering, which creates Rendering instances either empty or with
 * all eight attributes given at once.
 */
package org.omg.cwm.analysis.informationvisualization;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.foundation.expressions.ExpressionNode;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface RenderingClass extends RefClass {
  /**
   * Creates an instance of Rendering
   */
  public Rendering createRendering();
  /**
   * Creates an instance of Rendering
   */
  public Rendering createRendering(String Name, VisibilityKind Visibility, ScopeKind OwnerScope, ExpressionNode Initializer, String URI, String Language, String Alias, String MultiplicityRange) throws JmiException;
}
