package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy creating instances of Level.
 * @see javax.jmi.reflect.RefPackage
 * @see javax.jmi.reflect.RefClass
 * @see javax.jmi.reflect.RefObject
 */
public interface LevelClass  extends RefClass
{

  /**
   * This method has no parameters.
   */
  public Level createLevel();

  /**
   * This method has the following parameters: Please see corresponding attributes
   * in the interface Level for descriptions.
   * 
   * argument<code>name</code> 
   * argument <code>visibility</code> 
   * argument <code>isAbstract</code> 
   */
  public Level createLevel(String name, VisibilityKind visibility, boolean isAbstract) throws JmiException;
}
