/*
 * Declares the JMI class proxy that creates AssociationRulesSettings instances.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface AssociationRulesSettingsClass extends RefClass  {

   
AssociationRulesSettings createAssociationRulesSettings();

   
/**
 * Takes the name, visibility, abstract flag, qualified names and both thresholds. The item and
 * transaction attributes are not parameters.
 */
AssociationRulesSettings createAssociationRulesSettings(String aName, VisibilityKind aVisibility, boolean aIsAbstract, String aQualifiedName, String aQualifiedNameImmediatePackage, float aMinimumSupport, float aMinimumConfidence) throws JmiException;

}
