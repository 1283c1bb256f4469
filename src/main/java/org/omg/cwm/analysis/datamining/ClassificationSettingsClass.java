package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * <p>Contains classification mining function settings required for a build,
 * test or apply task.</p>
 *
 * @generated
 */
public interface ClassificationSettingsClass extends RefClass  {

  /**
   * @refMethod
   * @generated
   */
  public ClassificationSettings createClassificationSettings();

  /**
   * @refMethod
   * @generated
   */
  public ClassificationSettings createClassificationSettings(java.lang.String name, VisibilityKind visibility, boolean isSpecification, String displayValue, String description, String algorithm, String weightsAttrCwmName, String classifierModelName) throws JmiException;
}
