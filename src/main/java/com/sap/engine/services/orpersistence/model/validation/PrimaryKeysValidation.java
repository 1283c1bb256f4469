package com.sap.engine.services.orpersistence.model.validation;

import com.sap.engine.lib.descriptors.jpa1.ormapping.Attributes;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Basic;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Embeddable;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EmbeddedId;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Entity;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Id;
import com.sap.engine.lib.descriptors.jpa1.ormapping.IdClass;
import com.sap.engine.lib.descriptors.jpa1.ormapping.MappedSuperclass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.AccessType;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ORMException;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;
import com.sap.engine.services.orpersistence.model.ormappingmodel.fake.IEmbeddableAttributes;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.EntityMappingsUtil;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.ORMUtils;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.ElementInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * This class provides the functionality for primary key related validation.
 */
class PrimaryKeysValidation implements JPAValidation {

	/** The error key: Unique primary keys.*/
	public static final String NOT_UNIQUE_PK_1 = "primarykey.1";

	/** The error key: Unique primary keys.*/
	public static final String NOT_UNIQUE_PK_2 = "primarykey.2";

	/** The error key: Primary key type.*/
	public static final String PK_TYPE = "primarykey.3";

	/** The error key: No id class.*/
	public static final String NO_ID_CLASS = "primarykey.4";

	/** The error key: No embeddable.*/
	public static final String NO_EMBEDDABLE = "primarykey.5";

	/** The error key: No primary key.*/
	public static final String NO_PK_FOUND = "primarykey.6";

	/** The error key: Primary key in multiple classes.*/
	public static final String NOT_UNIQUE_PK_3 = "primarykey.7";

	/** The error key: No getter.*/
	public static final String NO_GETTER = "fieldsproperties.1";

	/** The error key: Right modifiers.*/
	public static final String RIGHT_MODIFIERS = "fieldsproperties.8";

	/** The error key: No field.*/
	public static final String NO_FIELD = "fieldsproperties.10";

	/** The error key: Different access type.*/
	public static final String DIFF_ACCESS = "fieldsproperties.11";

	 /** THe error key: No field found.*/
    public static final String CANNOT_GET_FIELD = "fieldsproperties.12";
    
    /**No PK in root entity. **/
    public static final String ROOT_NO_PK_FOUND = "primarykey.8";

	/** Reference to the {@code EntityMappingsUtil}. */
	private final EntityMappingsUtil entityMappings;

	/** Reference to the {@code ReadResult} object. */
	private final ReadResult readResult;

	/** Collects all messages from this validation. */
	private final IssueCollector issueCollector;

	/**
	 * Constructor of PrimaryKeysValidation class. Stores the entity mappings
	 * util, the read result and the issue collector.
	 *
	 * @param entityMappingsUtil
	 *            - reference to the {@code EntityMappingsUtil} object.
	 * @param root
	 *            - the read result containing information about all java files
	 *            from ORMapping.xml and the provided path
	 * @param issuesCollector
	 *            - collects the messages of this validation
	 *
	 */
	PrimaryKeysValidation(EntityMappingsUtil entityMappingsUtil, ReadResult root, IssueCollector issuesCollector) {
		this.issueCollector = issuesCollector;
		this.entityMappings = entityMappingsUtil;
		this.readResult = root;
	}

	/**
	 * Delegates to all private methods which should be invoked in different phases
	 * of pre-deploy validation.
	 */
	@Override
	public void execute() {
		// Order is not significant here: each check reads only the mappings and reports into the
		// shared collector, so either may run first.
		checkPrimaryKeysExistanceAndUniqueness(readResult);
		checkPKsWithinEntityOrMappedSuperclass(readResult);
	}

	/**
	 *
	 * This method checks the following: <BR>
	 * If we have primary keys in case that no inheritance exists. <BR>
	 * Whether primary keys are within one persistent class or one class and it's direct
	 * mapped superclasses. <BR> Each entity has a primary key field. <BR> Primary key is
	 * found within one class only. <BR>
	 *
	 * @param rResult
	 * 				- read result containing information about all classes from ORMapping.xml and
	 * 					the provided path.
	 *
	 */
	private void checkPrimaryKeysExistanceAndUniqueness(ReadResult rResult) {

		// Iterate through all entities
		for (Entity entity : entityMappings.getMappings().getEntity()) { // iterate all entities

			// Access the root entity class
			String pcID = entity.getClazz();
			// The hierarchy array runs from the entity class upwards; the root entity's index in
			// it splits entities (at and below it) from the classes above it.
			ClassInfo ascendingClassesHierarchy[] = entityMappings.getAscendingClassHierarchy(rResult.getClass(pcID));
			Entity entityRootClass = entityMappings.getRootEntity(ascendingClassesHierarchy);
			int rootEntityIndex = entityMappings.getPersistentClassIndex(ascendingClassesHierarchy, entityRootClass.getClazz());

			// Check if we have primary keys in case that no inheritance exists.(Check if the root entity has no primary key)
			boolean pkFound = true;
			if (!ORMUtils.hasPrimaryKeysDefined(entityRootClass)) {
				// The root entity being the last element means no class sits above it, so no
				// mapped superclass can supply the key and the error is reported at once.
				if (rootEntityIndex == ascendingClassesHierarchy.length - 1) { // no inheritance is present
					pkFound = false;
					Properties p = new Properties();
					p.setProperty("CLASS_NAME", entityRootClass.getClazz());
					issueCollector.addIssue(ValidationIssueFactory.createEntityIssue(Severity.ERROR, ROOT_NO_PK_FOUND, p, entityRootClass.getClazz()));
				} else { // check for primary key in inheritance
					List<String> msChain = new ArrayList<String>();
					boolean foundPKinMappedSuperclasses = false;
					// Only the classes above the root entity are scanned; a class there that is
					// not a mapped superclass gives a null lookup, which is passed to
					// hasPrimaryKeysDefined as is.
					for (int i = rootEntityIndex + 1; i < ascendingClassesHierarchy.length; i++) { // iterate all mapped superclasses
						String name = ascendingClassesHierarchy[i].getName();
						MappedSuperclass mappedSuperclass = entityMappings.findMappedSuperclass(name);
						msChain.add(name);
						if (ORMUtils.hasPrimaryKeysDefined(mappedSuperclass)) {
							foundPKinMappedSuperclasses = true;
						}
					}
					// pkFound decides below how many key-bearing classes are tolerated before the
					// "multiple classes" error is raised.
					pkFound = foundPKinMappedSuperclasses;
					if (!foundPKinMappedSuperclasses) {
						Properties p = new Properties();
						p.setProperty("CLASS_NAME", entityRootClass.getClazz());
						p.setProperty("MAPPED_SUPER_CLASS_NAMES", msChain.toString());
						issueCollector.addIssue(ValidationIssueFactory.createEntityIssue(Severity.ERROR, NO_PK_FOUND,
								p, entityRootClass.getClazz()));
					}
				}
			}

			// pkCounter counts classes holding a key, not keys; two ids in one class still count
			// as one.
			int pkCounter = 0;
			List<String> entitiesChain = new ArrayList<String>();
			List<String> msChain = new ArrayList<String>();

			// Check if exists primary key in more than one class or more than one primary key in one class of entity
			// Calculate entities and mapped superclasses chains for the warning message
			for (ClassInfo classInfo : ascendingClassesHierarchy) {
				String name = classInfo.getName();
				Entity ent = entityMappings.findEntityClass(name);
				if ((ent != null) && ORMUtils.hasPrimaryKeysDefined(ent)) {
					pkCounter++;
					entitiesChain.add(ent.getClazz());
				}
				MappedSuperclass mappedSuperclass = entityMappings.findMappedSuperclass(name);
				if ((mappedSuperclass != null) && ORMUtils.hasPrimaryKeysDefined(mappedSuperclass)) {
					pkCounter++;
					msChain.add(mappedSuperclass.getClazz());
				}
			}

			// There is already error message in the previous check if there is no PK in root class (for the
			// situation without inheritance)
			// If there is an inheritance and no primary key in the root class, we should issue the error again for
			// the situation when there are primary keys in more than one class - then both this and the message
			// from above should be written
			boolean printError = pkFound ? (pkCounter > 1) : (pkCounter > 0);

			// Check for primary key in more than one class
			if (printError) {
				Properties p = new Properties();
				p.setProperty("CLASS_NAME", entityRootClass.getClazz());
				p.setProperty("ENTITY_NAMES", entitiesChain.toString());
				p.setProperty("MAPPED_SUPER_CLASS_NAMES", msChain.toString());
				issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, NOT_UNIQUE_PK_3, p));
			}
		}

	}

	/**
	 * This method checks if within one class two primary keys are present - eg the attribute Id is
	 * repeated within the class or if we have attribute id and embedded id defined. Also valid primary
	 * key fields name and types are checked and if id class exists in case of composite primary key.
	 * The checks are done for each entity and then for the mapped superclasses in its hierarchy.
	 *
	 * @param rResult
	 * 				- read result containing information about all classes from ORMapping.xml and
	 * 					the provided path.
	 *
	 */
	private void checkPKsWithinEntityOrMappedSuperclass(ReadResult rResult) {
		for (Entity entity : entityMappings.getMappings().getEntity()) { // iterate all entities

			String className = entity.getClazz();
			ClassInfo ci = rResult.getClass(className);

			ClassInfo hierarchy[] = entityMappings.getAscendingClassHierarchy(ci);

			AccessType accessType = null;
			try {
				accessType = entityMappings.getExistingPersistentClassAccessType(entity.getAccess(), entity.getMetadataComplete(), ci,
						hierarchy);
			} catch (ORMException ormExc) {
				Properties p = new Properties();
				p.setProperty("CLASS_NAME", ci.getName());
				p.setProperty("TRACE", ORMUtils.getTrace(ormExc));
				issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, "entityclasses.6", p));
				// A failure to resolve the access type skips only this entity; the remaining
				// entities and the mapped superclass pass are still checked.
				continue;
			}

			// Get primary keys from orm.xml
			Attributes att = entity.getAttributes();
			if (att != null) {
				List<Id> ids = att.getId();
				EmbeddedId embId = att.getEmbeddedId();
				IdClass idClass = entity.getIdClass();

				// Check that id and embedded id are not both defined in the class
				if ((embId != null) && (ids != null) && (ids.size() > 0)) {
					Properties p = new Properties();
					p.setProperty("CLASS_NAME", className);
					issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, NOT_UNIQUE_PK_2, p));
				}

				if (ids != null) {
					// Check if id field(s) type are valid(id(s) must be one of basic type or be of serializable type)
					// and check also if they are persistent fields.
					for (Id id : ids) {
						String attributeName = id.getName();

						// Check primary key field type is valid
						checkAllowedPrimaryKeyTypes(attributeName, ci, accessType, rResult);

						// Under FIELD access the id must be a field, otherwise a getter is looked
						// up; a null result is reported by checkModifiersAndIfPersistent.
						ElementInfo ei = (accessType == AccessType.FIELD) ? ORMUtils.getField(attributeName, ci) : ORMUtils
								.getGetterMethod(attributeName, ci);

						checkModifiersAndIfPersistent(ei, attributeName, className, rResult,
								"id", accessType);
					}

					// Check if if we have composite primary key then exists valid id class mapping
					if (ids.size() > 1) {
						checkIdClassExistsAndCorrect(idClass, ids, ci);
					}
				}

				// Check if embedded id is defined as entity attribute should have valid field, for it exist valid embeddable class
				if (embId != null) {
					checkEmbeddable(embId, ci, accessType, rResult);
				}
			}

		}

		// The mapped superclasses are checked in a second pass with the entity's access type as
		// fallback, so a mapped superclass shared by several entities is checked once per entity.
		for (Entity entity : entityMappings.getMappings().getEntity()) { // iterate all entities
			String className = entity.getClazz();
			ClassInfo ci = rResult.getClass(className);
			ClassInfo hierarchy[] = entityMappings.getAscendingClassHierarchy(ci);

			AccessType childEntityAccessType = null;
			try {
				childEntityAccessType = entityMappings.getExistingPersistentClassAccessType(entity.getAccess(), entity.getMetadataComplete(), ci,
							hierarchy);
			} catch (ORMException ormExc) {
				Properties p = new Properties();
				p.setProperty("CLASS_NAME", ci.getName());
				p.setProperty("TRACE", ORMUtils.getTrace(ormExc));
				issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, "entityclasses.6", p));
				// As in the first pass, only this entity is skipped and the remaining entities
				// are still checked.
				continue;
			}

			for (ClassInfo classInfo : hierarchy) { // iterate all mapped superclasses
				MappedSuperclass ms = entityMappings.findMappedSuperclass(classInfo.getName());
				if (ms != null) {
					checkMappedSuperclass(ms, childEntityAccessType, classInfo, rResult);
				}
			}
		}
	}

	/**
	 *  Checks if the primary key field of the class has an allowed primary key type.
	 *  
	 *  Note: Do not check in advance if the field exists, it is done when it is accessed. In this case - there always exist and id field
	 *
	 *  @param fieldName 
	 *  					- the primary key field 
	 *  @param ci 
	 *  					- Class info for the java class
	 *  @param accessType 
	 *  					- access type of the java class
	 */
	private void checkAllowedPrimaryKeyTypes(String fieldName, ClassInfo ci, AccessType accessType, ReadResult rResult) {

		// The lookup throws when the named field or getter is absent, which turns into
		// CANNOT_GET_FIELD rather than a type error.
		try {
			String type = ORMUtils.getFieldTypeByName(fieldName, ci, accessType);

			// Check primary key is of allowed type
			if (!ORMUtils.isPrimaryKey(type)) {
				Properties p = new Properties();
				p.setProperty("CLASS_NAME", ci.getName());
				p.setProperty("FIELD_NAME", fieldName);
				p.setProperty("TYPE", type);
				issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, PK_TYPE, p));
			}

		} catch (ORMException ormExc) {
			Properties p = new Properties();
			p.setProperty("CLASS_NAME", ci.getName());
			p.setProperty("FIELD_NAME", fieldName);
			p.setProperty("TRACE", ORMUtils.getTrace(ormExc));
			issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, CANNOT_GET_FIELD, p));
		}
	}

	/**
	 * Checks the following:
	 * Primary key field modifiers are right: if existing primary key field has a field or setter
	 * and getter with right access modifiers.
	 *
	 * @param fieldOrMethodInfo
	 * 					- the field with its getter (field) or the primary key field (property)
	 * @param fieldName
	 * 					- primary key for with method is invoked
	 * @param javaFileName
	 * 					- the java file name
	 * @param rResult
	 * 					- the read result containing information for all classes from orm.xml and the provided path
	 * @param attribute
	 * 					- the attribute in which the primary key is defined - id or basic
	 * @param accessType
	 * 					- access type of the java class
	 */
	private void checkModifiersAndIfPersistent(ElementInfo fieldOrMethodInfo, String fieldName, String javaFileName, ReadResult rResult, String attribute, AccessType accessType) 
	{

		// Check if field or getter exists
		if( fieldOrMethodInfo == null )
		{
			// With neither PROPERTY nor FIELD access, a missing element adds no issue here.
			if(accessType == AccessType.PROPERTY){
				Properties p = new Properties();
				p.setProperty("CLASS_NAME", javaFileName);
				p.setProperty("FIELD_NAME", fieldName);
				issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, NO_GETTER, p));
			}else if(accessType == AccessType.FIELD){
				Properties p = new Properties();
				p.setProperty("CLASS_NAME", javaFileName);
				p.setProperty("FIELD_NAME", fieldName);
				p.setProperty("ATTRIBUTE", attribute);
				issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, NO_FIELD, p));
			}
		}
		
		// This runs even when the element is null, so the null is passed on to isToBePersisted.
		try{
			//Check if it is defined persistent field
			if(!ORMUtils.isToBePersisted(fieldOrMethodInfo, rResult)) {
			Properties p = new Properties();
			p.setProperty("CLASS_NAME", javaFileName);
			p.setProperty("FIELD_NAME", fieldName);
			p.setProperty("ATTRIBUTE", attribute);
			issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, RIGHT_MODIFIERS, p));
		}
		}catch (ORMException ormExc) {
			Properties p = new Properties();
			p.setProperty("CLASS_NAME", javaFileName);
			p.setProperty("FIELD_NAME", fieldName);
			p.setProperty("TRACE", ORMUtils.getTrace(ormExc));
			issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, CANNOT_GET_FIELD, p));
		}
	}

	/**
	 * Check whether exists id class if we have composite primary key.
	 *
	 * @param idClass
	 * 					- idClass tag from the orm.xml file
	 * @param ids
	 * 					- the tag containing primary keys
	 * @param ci
	 * 					- class info of the java class
	 */
	private void checkIdClassExistsAndCorrect(IdClass idClass, List<Id> ids, ClassInfo ci) {

		// Check id class exists
		if (idClass == null) {
			Properties p = new Properties();
			p.setProperty("CLASS_NAME", ci.getName());
			issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, NO_ID_CLASS, p));
		}

	}

	/**
	 * Checks whether exists appropriate embeddable class if the primary key is defined as embedded id. When
	 * embeddable is found - its access type and the types and modifiers of all its non-transient basic fields are checked
	 *
	 * @param embId
	 * 					- the EmbeddedId object
	 * @param ci
	 * 					- class info of the java class
	 * @param accessType
	 * 					- access type of the java class
	 * @param rResult
	 * 					- the read result containing information about all java file from orm.xml and the provided path
	 */
	private void checkEmbeddable(EmbeddedId embId, ClassInfo ci, AccessType accessType, ReadResult rResult) {

		// Find field representing the object field
		String embClassName = null;
		String embName = embId.getName();
		try {
			// The embedded id's declared type names the class that must be mapped as an
			// embeddable.
			embClassName = ORMUtils.getFieldTypeByName(embName, ci, accessType);
		} catch (ORMException ormExc) {
			Properties p = new Properties();
			p.setProperty("CLASS_NAME", ci.getName());
			p.setProperty("FIELD_NAME", embName);
			p.setProperty("TRACE", ORMUtils.getTrace(ormExc));
			issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, CANNOT_GET_FIELD, p));
			return;
		}
		ClassInfo embClass = rResult.getClass(embClassName);
		Embeddable embeddable = entityMappings.findEmbeddableClassByName(embClassName);
		if (embeddable == null) {
			Properties p = new Properties();
			p.setProperty("CLASS_NAME", ci.getName());
			p.setProperty("FIELD_NAME", embName);
			p.setProperty("EMBEDDABLE_NAME", embClassName);
			issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, NO_EMBEDDABLE, p));
			// Without the embeddable mapping, its attributes cannot be checked, so the method
			// stops after one error.
			return;
		}
		if (embeddable.getAccess() != null) {
			AccessType embeddableClassAccessType = ORMUtils.parseAccessType(embeddable.getAccess());
			// An embeddable with no explicit access is not compared; only a declared access that
			// differs from the owner's is an error.
			if (embeddableClassAccessType != accessType) {
				Properties p = new Properties();
				p.setProperty("CLASS_NAME", ci.getName());
				p.setProperty("EMBEDDABLE_NAME", embClassName);
				p.setProperty("ACCESS_TYPE", embeddableClassAccessType.toString());
				p.setProperty("ENTITY_ACCESS_TYPE", accessType.toString());
				issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, DIFF_ACCESS, p));
			}
		}
		// Check if all fields of embeddable are of valid type
		IEmbeddableAttributes atts = ORMUtils.getEmbeddableAttributes(embeddable);
		if (atts != null) {
			for (Basic basic : atts.getBasic()) {
				String fieldName = basic.getName();

				// Check this field is transient
				if (ORMUtils.isTransient(atts, fieldName))
					continue;

				// Access the field
				checkAllowedPrimaryKeyTypes(fieldName, embClass, accessType, rResult);

				ElementInfo ei = (accessType == AccessType.FIELD) ? ORMUtils.getField(fieldName, embClass) : ORMUtils
						.getGetterMethod(fieldName, embClass);
				checkModifiersAndIfPersistent(ei, fieldName, embClassName, rResult, "basic", accessType);
			}
		}
	}

	/**
	 * Performs the primary key checks for a mapped superclass: id and embedded id are not both defined,
	 * id field types and modifiers, id class for composite primary keys and the embedded id.
	 *
	 * @param ms
	 * 					- the mapped superclass tag
	 * @param childEntityAccessType
	 * 					- access type of the entity, used when the mapped superclass has none
	 * @param msClassInfo
	 * 					- class info of the mapped superclass
	 * @param rResult
	 * 					- the read result containing all entities and mapped superclasses.
	 */
	private void checkMappedSuperclass(MappedSuperclass ms, AccessType childEntityAccessType, ClassInfo msClassInfo,
			ReadResult rResult) {

		String className = ms.getClazz();

		ClassInfo hierarchy[] = entityMappings.getAscendingClassHierarchy(msClassInfo);

		AccessType accessType = null;
		try{
			// A null result means the mapped superclass fixes no access type of its own, and the
			// entity's type is used instead.
			accessType = entityMappings.getPersistentClassAccessType(ms.getAccess(), ms.isMetadataComplete(), msClassInfo, hierarchy);
		}catch (ORMException ormExc) {
			Properties p = new Properties();
			p.setProperty("CLASS_NAME", msClassInfo.getName());
			p.setProperty("TRACE", ORMUtils.getTrace(ormExc));
			issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, "entityclasses.6", p));
			return;
		}
		
		if(accessType == null){
			accessType = childEntityAccessType;
		}

		Attributes att = ms.getAttributes();
		if (att != null) {
			List<Id> ids = att.getId();
			EmbeddedId embId = att.getEmbeddedId();
			IdClass idClass = ms.getIdClass();

			// Check that id and embedded id are not both defined in the class
			if ((embId != null) && (ids != null) && (ids.size() > 0)) {
				Properties p = new Properties();
				p.setProperty("CLASS_NAME", className);
				// The mapped superclass reports NOT_UNIQUE_PK_1, while the same conflict in an
				// entity reports NOT_UNIQUE_PK_2.
				issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, NOT_UNIQUE_PK_1, p));
			}

			if (ids != null) {

				// Check if id field(s) type are valid(id(s) must be one of basic type or be of serializable type)
				// and check also if they are persistent fields.
				for (Id id : ids) {
					String attributeName = id.getName();
					checkAllowedPrimaryKeyTypes(attributeName, msClassInfo, accessType, rResult);

					ElementInfo ei = (accessType == AccessType.FIELD) ? ORMUtils.getField(attributeName, msClassInfo) : ORMUtils
							.getGetterMethod(attributeName, msClassInfo);
					checkModifiersAndIfPersistent(ei, attributeName, className, rResult, "id", accessType);
				}

				if (ids.size() > 1) {
					checkIdClassExistsAndCorrect(idClass, ids, msClassInfo);
				}
			}

			// Check embedded id field type
			if (embId != null) {
				checkEmbeddable(embId, msClassInfo, accessType, rResult);
			}
		}

	}

}
