package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;
import org.omg.cwm.resource.relational.enumerations.DeferrabilityType;
import org.omg.cwm.resource.relational.enumerations.ReferentialRuleType;

/**
 * Factory for ForeignKey instances. Each create method returns a new instance.
 */
public interface ForeignKeyClass extends RefClass {
	/**
	 * Creates an instance of the ForeignKey interface.
	 * 
	 * @return The new Foreign Key instance.
	 */
	ForeignKey createForeignKey();

	/**
	 * Creates an instance of the ForeignKey interface.
	 * 
	 * @param name org.omg.cwm.objectmodel.core.ModelElement
	 * @param visibility org.omg.cwm.objectmodel.core.ModelElement
	 * @param deleteRule org.omg.cwm.resource.relational.ForeignKey
	 * @param updateRule org.omg.cwm.resource.relational.ForeignKey
	 * @param deferrability org.omg.cwm.resource.relational.ForeignKey
	 * @return The new Foreign Key instance.
	 * @throws JmiException If a JMI exception occurs.
	 */
	ForeignKey createForeignKey(String name, VisibilityKind visibility, ReferentialRuleType deleteRule, ReferentialRuleType updateRule, DeferrabilityType deferrability) throws JmiException;
}
