package com.sap.engine.services.orpersistence.model.validation;

import com.sap.engine.lib.descriptors.jpa1.ormapping.Entity;
import com.sap.engine.lib.descriptors.jpa1.ormapping.MappedSuperclass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.AccessType;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ORMException;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.EntityMappingsUtil;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.ORMUtils;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.ConstructorInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * <p>
 * Validates criteria as met by Entity classes.
 * </p>
 */

class EntityClassesValidation implements JPAValidation {
	private final EntityMappingsUtil entityMappings;
	private final ReadResult readResult;
	private final IssueCollector issueCollector;
	private static final String NOT_FINAL = "entityclasses.1";
	private static final String NOT_ENUM_INTERFACE = "entityclasses.2";
	private static final String CONSTRUCTOR = "entityclasses.3";
	private static final String ACCESS_TYPE = "entityclasses.4";
	private static final String CLASS_NAME = "entityclasses.5";
	public static final String NO_ACCESS_TYPE = "entityclasses.6";
	private static final String TRUE_LITERAL = "TRUE";
	private static final String FALSE_LITERAL = "FALSE";
	
	EntityClassesValidation(final EntityMappingsUtil entityMappings, 
			final ReadResult readResult, final IssueCollector issueCollector) {
		this.issueCollector = issueCollector;
		this.entityMappings = entityMappings;
		this.readResult = readResult;
	}

	/**
	 * Adds one issue per violation; no check stops the others from running.
	 */
	public void execute() {
		checkEntities(readResult);		
	}


	private void checkEntities(ReadResult rResult) {

		for (Entity entity : entityMappings.getMappings().getEntity()) {
			String pcID = entity.getClazz();
			// Element 0 of the hierarchy is the entity class itself and higher indexes are its
			// superclasses; checkAccessType relies on this order.
			ClassInfo[] ascendingClassesHierarchy = entityMappings.getAscendingClassHierarchy(rResult.getClass(pcID));
			
			checkName(entity);
			
			checkAccessType(entity, ascendingClassesHierarchy);
			
			ClassInfo ci = rResult.getClass(entity.getClazz());
			checkFinal(ci);
			checkEnumOrInterface(ci);
			checkConstructor(ci);
		}

	}
	/**
	 * [Spec] UC1: An entity may not use one of the following Java keywords as
	 * its name: TRUE, FALSE, NULL, SELECT, UPDATE, DELETE, FROM, AS, WHERE,
	 * GROUP, HAVING, ORDER, BY, ASC, DESC, MIN, MAX, AVG, COUNT, SUM, DISTINCT,
	 * OBJECT, NOT, AND, OR, BETWEEN, LIKE, IN, AS, UNKNOWN, EMPTY, MEMBER, IS,
	 * OF. JPQL identifiers are case insensitive.
	 * 
	 * [Extension] UC2: Only java identifiers are allowed as entity names.
	 * 
	 * @param entity
	 *            - the entity being processed
	 */
	private void checkName(Entity entity) {

		String entityName = ORMUtils.getEntityName(entity);
		// The length test comes first because isJavaIdentifier reads charAt(0) and would throw on
		// an empty name. Only TRUE and FALSE are rejected among the reserved words, and the
		// comparison ignores case.
		if ((entityName.length() == 0)|| (!isJavaIdentifier(entityName)) || (entityName.equalsIgnoreCase(TRUE_LITERAL)) || entityName.equalsIgnoreCase(FALSE_LITERAL) ) {
			Properties p = new Properties();
			p.setProperty("CLASS_NAME", entity.getClazz());
			p.setProperty("ENTITY_NAME", entityName);
			issueCollector.addIssue(ValidationIssueFactory.createEntityIssue(
					Severity.ERROR, CLASS_NAME, p, entity.getClazz()));
		}
	}
	/**
	 * @param name
	 * @return whether the non-empty name is a java identifier
	 */
	private boolean isJavaIdentifier(String name) {
		if (!Character.isJavaIdentifierStart(name.charAt(0))) {
			return false;
		}

		for (int i = 1; i < name.length(); i++) {
			if (!Character.isJavaIdentifierPart(name.charAt(i))) {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * [Spec] UC3: Entity class should not be final. entityClass - class under check.
	 */
	private void checkFinal(ClassInfo entityClass) {
		if (isFinal(entityClass)) {
			Properties p = new Properties();
			p.setProperty("CLASS_NAME", entityClass.getName());
			issueCollector.addIssue(ValidationIssueFactory.createEntityIssue(
					Severity.ERROR, NOT_FINAL, p, entityClass.getName()));
		}
	}

	/**
	 * [Spec] UC4: Entity class should not be enum or interface. entityClass - class
	 * under check.
	 */
	private void checkEnumOrInterface(ClassInfo entityClass) {
		if (isEnumOrInterface(entityClass)) {
			Properties p = new Properties();
			p.setProperty("CLASS_NAME", entityClass.getName());
			issueCollector.addIssue(ValidationIssueFactory.createEntityIssue(
					Severity.ERROR, NOT_ENUM_INTERFACE, p, entityClass
							.getName()));
		}
	}

	private void checkConstructor(ClassInfo classInfo) {
		if (!hasApplicableConstructor(classInfo)) {
			Properties p = new Properties();
			p.setProperty("CLASS_NAME", classInfo.getName());
			issueCollector.addIssue(ValidationIssueFactory.createEntityIssue(
					Severity.ERROR, CONSTRUCTOR, p, classInfo.getName()));
		}
	}

	/**
	 * [Spec] UC7: Access type of the Entity and the mapped superclasses should
	 * match in the class hierarchy.
	 */
	private void checkAccessType(Entity processedEntity,
			ClassInfo[] hierarchy) {

		// Stays null if the entity's own access type cannot be determined; the issue is then
		// reported and the superclass checks still run.
		AccessType firstAccess = null;
		
		try {
			// 1.get class access type
			firstAccess = entityMappings
					.getExistingPersistentClassAccessType(
							processedEntity.getAccess(), processedEntity.getMetadataComplete(), hierarchy[0], hierarchy);
		} catch (ORMException ormExc) {
			Properties p = new Properties();
			p.setProperty("CLASS_NAME", processedEntity.getClazz());
			p.setProperty("TRACE", ORMUtils.getTrace(ormExc));
			issueCollector.addIssue(ValidationIssueFactory.createIssue(
					Severity.ERROR, NO_ACCESS_TYPE, p));
		}
		
		
		AccessType differentAccess = null;
		List<String> classes = new ArrayList<String>();
		// 2.for all superclasses in hierarchy
		for (int i = 1; i < hierarchy.length; i++) {
			ClassInfo classInfo = hierarchy[i];
			Entity entity = entityMappings.findEntityClass(classInfo.getName());
			MappedSuperclass ms = entityMappings.findMappedSuperclass(classInfo
					.getName());

			// 3.if super class is not mapped superclass or entity then exception will occur 
			com.sap.engine.lib.descriptors.jpa1.ormapping.AccessType accessType = entity != null ? entity
					.getAccess()
					: ms.getAccess();
			Boolean metaDataComplete = entity != null ? entity
					.getMetadataComplete() : ms.isMetadataComplete();
			AccessType access = null;
			try {
				//  4.get access type for the super class (either the way it is specified or set via default)
				access = entity != null ? entityMappings
						.getExistingPersistentClassAccessType(accessType, metaDataComplete, classInfo, hierarchy)
						: entityMappings.getPersistentClassAccessType(accessType, metaDataComplete, classInfo, hierarchy);
			} catch (ORMException ormExc) {
				Properties p = new Properties();
				if (entity != null) {
					p.setProperty("CLASS_NAME", entity.getClazz());
				} else {
					p.setProperty("CLASS_NAME", ms.getClazz());
				}

				p.setProperty("TRACE", ORMUtils.getTrace(ormExc));
				issueCollector.addIssue(ValidationIssueFactory.createIssue(
						Severity.ERROR, NO_ACCESS_TYPE, p));
				// A superclass whose access type cannot be found is reported on its own and left
				// out of the mismatch list.
				continue;
			}
			// 5.if access types are not matching then remember the class and its access type 
			if (firstAccess != null && access != null && (firstAccess != access)) {
				differentAccess = access;
				classes.add(classInfo.getName());
			}
		}
		//  6. if there is at least one super class which access isn't matching
		if (classes.size() != 0) {
			Properties p = new Properties();
			// firstAccess is not null here, since mismatches are only counted when step 1 succeeded.
			p.setProperty("ENTITY_ACCESS_TYPE", firstAccess.toString());
			p.setProperty("CLASS_NAME", processedEntity.getClazz());
			p.setProperty("CLASSES", classes.toString());
			p.setProperty("ACCESS_TYPE", differentAccess.toString());
			issueCollector.addIssue(ValidationIssueFactory.createIssue(
					Severity.ERROR, ACCESS_TYPE, p));
		}
	}
	
	private boolean isFinal(ClassInfo classInfo) {
		if ((classInfo.getModifiers() & Modifier.FINAL) != 0) {
			return true;
		}
		return false;
	}

	private boolean isEnumOrInterface(ClassInfo classInfo) {
		if (classInfo.isInterface() || classInfo.isEnum()) {
			return true;
		}
		return false;
	}

	private boolean hasApplicableConstructor(ClassInfo classInfo) {
		// Looks only at the no-argument constructor, which must be public or protected; private or
		// package access does not count.
		ConstructorInfo constructorInfo = classInfo.getConstructor(new String[0]);
		if (constructorInfo != null) {
			int constructorModifiers = constructorInfo.getModifiers();
			if ((constructorModifiers & (Modifier.PUBLIC | Modifier.PROTECTED)) != 0) {
				return true;
			}
		}
		return false;
	}
}
