package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Generated class proxy interface for MOF Interface org::omg::cwm::analysis::dataMining::MiningAttribute
 * <br>
 * Visibility: public
 */
public interface MiningAttributeClass extends RefClass {
  /**
   * Creates an instance of the MiningAttribute interface with the default property values
   */
  public MiningAttribute createMiningAttribute();
  /**
   * Creates an instance of the MiningAttribute interface with property values specified by the arguments.
   * @param name Relates to Namespace.ownedElement\Feature.name
   * @param visibility Relates to Feature.visibility
   * @param ownerScope Relates to Feature.ownerScope
   * @param changeable Relates to StructuralFeature.changeable
   * @param multiplicity Relates to Attribute.multiplicity
   * @param ordering Relates to Attribute.ordering
   * @param targetScope Relates to Attribute.targetScope
   * @param initialValue Relates to Attribute.initialValue
   */
  public MiningAttribute createMiningAttribute(String name,VisibilityKind visibility,ScopeKind ownerScope,ChangeableKind changeable,Multiplicity multiplicity,OrderingKind ordering,ScopeKind targetScope,Expression initialValue)
  throws JmiException
  ;
}
