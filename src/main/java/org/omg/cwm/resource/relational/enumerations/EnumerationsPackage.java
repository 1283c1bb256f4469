/*
 * Declares a package interface with seven factory methods, each turning a literal name into a
 * value of one of the relational enumeration types. Every method may raise JmiException, and the
 * implementing class decides which names are accepted.
 */
package org.omg.cwm.resource.relational.enumerations;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefPackage;

/**
 * A Factory interface for classes contained in the package 
 * org.omg.cwm.resource.relational.enumerations
 *
 */
public interface EnumerationsPackage extends RefPackage {

   // Container Enumerations
   public ActionOrientationType createActionOrientationType(String literalName) throws JmiException;
   public ConditionTimingType createConditionTimingType(String literalName) throws JmiException;
   public DeferrabilityType createDeferrabilityType(String literalName) throws JmiException;
   public EventManipulationType createEventManipulationType(String literalName) throws JmiException;
   public NullableType createNullableType(String literalName) throws JmiException;
   public ProcedureType createProcedureType(String literalName) throws JmiException;
   public ReferentialRuleType createReferentialRuleType(String literalName) throws JmiException;
}
