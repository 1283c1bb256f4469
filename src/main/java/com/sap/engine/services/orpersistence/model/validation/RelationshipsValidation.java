/*
 * Checks bidirectional relationships in a persistence unit: for each non-owning side of every
 * persistent class, its multiplicity must be the inverse of its owning side's multiplicity, and
 * each mismatch is added to the issue collector as an ERROR attached to that non-owning side's
 * field. Multiplicities are int codes 1 to 4, which two switches translate; any other value throws
 * IllegalStateException and aborts execute.
 */
package com.sap.engine.services.orpersistence.model.validation;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;

import java.util.Properties;

/**
 * Validates relationships - it checks multiplicity.
 *
 */
public class RelationshipsValidation implements JPAValidation {

	/** Collects all messages from this validation. */
	private final IssueCollector issueCollector;
	
	/**The entity object mappings */
	private final PersistenceUnit model;
	/**
	 * These values are distinct codes compared with equality, not flags that can be combined.
	 */
	private static final int BIT_ONETOONE  = 1;
	private static final int BIT_ONETOMANY = 2;
	private static final int BIT_MANYTOONE = 3;
	private static final int BIT_MANYTOMANY = 4;
	
	/** The error key: wrong inverse cardinality*/
	public static final String WRONG_INVERSE_CARDINALITY = "relationships.0";
	
	RelationshipsValidation(final PersistenceUnit aModel, final IssueCollector anIssueCollector){
		this.issueCollector = anIssueCollector;
		this.model = aModel;
	}

	@Override
	public void execute() {
		for (PersistentClass persistentClass : model.getAllPersistentClasses())
			for (SideOfRelationship relationship : persistentClass.getRelationships()) {
				// Owning sides are skipped so that each pair is judged once, from its non-owning
				// side.
				if (relationship.isOwningSide())
					continue;
				SideOfRelationship owning = relationship.getOwningSide();
				// Example: an owning side that is one-to-many (2) inverts to many-to-one (3), so a
				// non-owning side declared one-to-one (1) gives 1 != 3 and is reported.
				if (relationship.getMultiplicity() != getInverseMultiplicity(owning.getMultiplicity())) {
					// mappings are invalid, it can be e.g. bidirectional
					// one-to-one and one of the sides is not marked as inverse
					Properties properties = new Properties();
					properties.put("FIELD_NAME", relationship.getFieldName());
					properties.put("CLASS_NAME", relationship.getDeclaringJavaClassName());
					properties.put("CARDINALITY", getMultiplicityAsText(relationship.getMultiplicity()));
					properties.put("FIELD_NAME_2", owning.getFieldName());
					properties.put("CLASS_NAME_2", owning.getDeclaringJavaClassName());
					properties.put("CARDINALITY_2", getMultiplicityAsText(owning.getMultiplicity()));
					// The issue is tied to the non-owning side's class and field, while the
					// properties name both sides and their cardinalities.
					ValidationIssue issue = ValidationIssueFactory.createAttributeIssue(Severity.ERROR, WRONG_INVERSE_CARDINALITY, properties, 
							relationship.getDeclaringJavaClassName(), relationship.getFieldName());
					issueCollector.addIssue(issue);
				}
			}
	}
	
	/**
	 * One-to-many and many-to-one swap with each other; one-to-one and many-to-many map to
	 * themselves.
	 */
	private static final int getInverseMultiplicity(int multiplicity) {
		switch (multiplicity) {
			case BIT_ONETOONE:
				return BIT_ONETOONE;
			case BIT_ONETOMANY:
				return BIT_MANYTOONE;
			case BIT_MANYTOONE:
				return BIT_ONETOMANY;
			case BIT_MANYTOMANY:
				return BIT_MANYTOMANY;
			default:
				throw new IllegalStateException();
		}
	}
	
	/**
	 * Used only to fill the CARDINALITY message properties.
	 */
	private static final String getMultiplicityAsText(int multiplicity) {
		switch (multiplicity) {
			case BIT_ONETOONE:
				return "one-to-one";
			case BIT_ONETOMANY:
				return "one-to-many";
			case BIT_MANYTOONE:
				return "many-to-one";
			case BIT_MANYTOMANY:
				return "many-to-many";
			default:
				throw new IllegalStateException();
		}
	}
}
