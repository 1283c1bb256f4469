package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.foundation.keysindexes.KeyRelationship;
import org.omg.cwm.resource.relational.enumerations.DeferrabilityType;
import org.omg.cwm.resource.relational.enumerations.ReferentialRuleType;

/**
 * Foreign key relationship with referential rules for delete and update, and a deferrability
 * setting.
 */
public interface ForeignKey extends KeyRelationship {
	/**
	 * Get the ReferentialRuleType value for the deleteRule attribute.
	 * @return value The deleteRule attribute value.
	 * @throws JmiException If a JMI exception occurs.
	 */
	ReferentialRuleType getDeleteRule() throws JmiException;

	/**
	 * Set the ReferentialRuleType value for the deleteRule attribute.
	 * @param value The new deleteRule attribute value.
	 * @throws JmiException If a JMI exception occurs.
	 */
	void setDeleteRule(ReferentialRuleType value) throws JmiException;

	/**
	 * Get the ReferentialRuleType value for the updateRule attribute.
	 * @return value The updateRule attribute value.
	 * @throws JmiException If a JMI exception occurs.
	 */
	ReferentialRuleType getUpdateRule() throws JmiException;

	/**
	 * Set the ReferentialRuleType value for the updateRule attribute.
	 * @param value The new updateRule attribute value.
	 * @throws JmiException If a JMI exception occurs.
	 */
	void setUpdateRule(ReferentialRuleType value) throws JmiException;

	/**
	 * Get the DeferrabilityType value for the deferrability attribute.
	 * @return value The deferrability attribute value.
	 * @throws JmiException If a JMI exception occurs.
	 */
	DeferrabilityType getDeferrability() throws JmiException;

	/**
	 * Set the DeferrabilityType value for the deferrability attribute.
	 * @param value The new deferrability attribute value.
	 * @throws JmiException If a JMI exception occurs.
	 */
	void setDeferrability(DeferrabilityType value) throws JmiException;
}
