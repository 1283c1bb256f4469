package com.sap.engine.services.orpersistence.model.validation;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;

import java.util.Properties;

/**
 * <p>
 * This class validates the use of {@link @Cacheable} annotation in the context of hierarchies of {@link PersistentClasses}.
 * The specification ensures the sanity of the model by use of constraints and the following validation rules.
 * 1. If a {@link PersistentClass} has a {@link Cacheable} Entity as a RelationshipTarget then its caheable status cannot change.
 *    A class with readOnly caching status can point only to classes also with readOnly access.
 * 2. If a {@link PersistentClass} has a root {@link PersistentClass}, then either both should have {@link Cacheable} status or none.
 * 3. If a {@link PersistentClass} has subclasses. Then either all of them should have {@link Cacheable} status or none.
 * 4. The same applies for {@link ReadOnly} status. I.e. if a {@link PersistentClass} has a {@link ReadOnly} status then
 *    so its root and all subclasses should have same {@link ReadOnly} status.
 * </p>
 */

public class CacheableValidation implements JPAValidation {

	private final IssueCollector issueCollector;
	private final PersistenceUnit model;
	
	public static final String READ_ONLY_TO_MUTABLE = "cacheable.0";
	public static final String ROOT_NOT_CACHEABLE = "cacheable.1";
	public static final String SUBCLASS_NOT_CACHEABLE = "cacheable.2";
	public static final String ROOT_NOT_READ_ONLY = "cacheable.3";
	public static final String SUBCLASS_NOT_READ_ONLY = "cacheable.4";
	
	/**
	 * Package-private; instances are created inside this package.
	 */
	CacheableValidation (final PersistenceUnit aModel, final IssueCollector issueCollector) {
		this.issueCollector = issueCollector;
		this.model = aModel;
	}
	
	/**
	 * Only cacheable classes are checked. Read-only classes are checked for read-only targets,
	 * root and subclasses; other cacheable classes are checked for a cacheable root and
	 * subclasses. Each violation adds an ERROR issue, and nothing stops the loop.
	 */
	public void execute() {
		for ( PersistentClass persistentClass : model.getAllPersistentClasses() ) {
			if ( persistentClass.isCacheable() ) {
				if ( persistentClass.isReadOnly() ) {
					// A read-only class may only reference read-only targets
					for( SideOfRelationship relationship : persistentClass.getRelationships() ) {
						final PersistentClass target = relationship.getTargetClass();
						if ( ! target.isReadOnly() ) {
							final Properties properties = new Properties();
							properties.put("FIELD_NAME", relationship.getFieldName());
							properties.put("CLASS_NAME",relationship.getDeclaringJavaClassName());
							properties.put("CLASS_NAME_2",target.getPersistentClassId());
							final ValidationIssue issue = ValidationIssueFactory.createAttributeIssue(
									Severity.ERROR,
									READ_ONLY_TO_MUTABLE,
									properties,
									relationship.getDeclaringJavaClassName(),
									relationship.getFieldName());
							issueCollector.addIssue(issue);
						}	
					}
				}
				// The root may be the class itself, in which case its own flags satisfy the root
				// check.
				final PersistentClass root = persistentClass.getPersistentRootClass();
				final PersistentClass[] subclasses = persistentClass.getPersistentSubclasses();
				// A read-only class is checked only for read-only consistency and skips the
				// cacheable checks on root and subclasses.
				if ( persistentClass.isReadOnly() ) {
					if ( ! root.isReadOnly() ) {
						Properties properties = new Properties();
						properties.put("CLASS_NAME",persistentClass.getPersistentClassId());
						properties.put("CLASS_NAME_2",root.getPersistentClassId());
						final ValidationIssue issue = ValidationIssueFactory.createEntityIssue(
								Severity.ERROR,
								ROOT_NOT_READ_ONLY,
								properties,
								persistentClass.getPersistentClassId());
						issueCollector.addIssue(issue);
					}
					for ( PersistentClass subclass : subclasses ) {
						if ( ! subclass.isReadOnly() ) {	
							Properties properties = new Properties();
							properties.put("CLASS_NAME",persistentClass.getPersistentClassId());
							properties.put("CLASS_NAME_2",subclass.getPersistentClassId());
							final ValidationIssue issue = ValidationIssueFactory.createEntityIssue(
									Severity.ERROR,
									SUBCLASS_NOT_READ_ONLY,
									properties,
									persistentClass.getPersistentClassId());
							issueCollector.addIssue(issue);
						}
					}
				} else {
					if ( ! root.isCacheable() ) {
						Properties properties = new Properties();
						properties.put("CLASS_NAME",persistentClass.getPersistentClassId());
						properties.put("CLASS_NAME_2",root.getPersistentClassId());
						final ValidationIssue issue = ValidationIssueFactory.createEntityIssue(
								Severity.ERROR,
								ROOT_NOT_CACHEABLE,
								properties,
								persistentClass.getPersistentClassId());
						issueCollector.addIssue(issue);
					}
					for ( PersistentClass subclass : subclasses ) {
						if ( ! subclass.isCacheable() ) {
							Properties properties = new Properties();
							properties.put("CLASS_NAME",persistentClass.getPersistentClassId());
							properties.put("CLASS_NAME_2",subclass.getPersistentClassId());
							final ValidationIssue issue = ValidationIssueFactory.createEntityIssue(
									Severity.ERROR,
									SUBCLASS_NOT_CACHEABLE,
									properties,
									persistentClass.getPersistentClassId());
							issueCollector.addIssue(issue);
						}
					}
				}
			}
		}
	}
}
