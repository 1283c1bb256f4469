package com.sap.engine.lib.orpersistence.jpqlparser.tree;

import com.sap.engine.lib.orpersistence.jpqlparser.TypeExistenceChecker;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Types of a persistence unit for the JPQL parser and the query runtime: entities by entity
 * name, Java types by class name, the types of persistent fields, and the constructors of the
 * classes of constructor expressions (loaded through the application's class loader).
 */
public class TypeManager {

	private static final Map<String, Integer> KINDS = new HashMap<String, Integer>();
	private static final Map<String, String> BOXES = new HashMap<String, String>();

	static {
		for (String name : new String[] {"byte", "short", "int", "long", "float", "double", "java.lang.Byte", "java.lang.Short",
				"java.lang.Integer", "java.lang.Long", "java.lang.Float", "java.lang.Double", "java.math.BigInteger", "java.math.BigDecimal"}) {
			KINDS.put(name, Type.NUMERIC);
		}
		for (String name : new String[] {"java.lang.String", "char", "java.lang.Character", "char[]", "[C", "java.lang.Character[]",
				"[Ljava.lang.Character;"}) {
			KINDS.put(name, Type.STRING);
		}
		for (String name : new String[] {"java.util.Date", "java.sql.Date", "java.sql.Time", "java.sql.Timestamp", "java.util.Calendar",
				"java.util.GregorianCalendar"}) {
			KINDS.put(name, Type.DATE);
		}
		KINDS.put("boolean", Type.BOOLEAN);
		KINDS.put("java.lang.Boolean", Type.BOOLEAN);
		for (String name : new String[] {"byte[]", "[B", "java.lang.Byte[]", "[Ljava.lang.Byte;"}) {
			KINDS.put(name, Type.BINARY);
		}
		String[] primitives = {"byte", "short", "int", "long", "float", "double", "char", "boolean"};
		String[] wrappers = {"Byte", "Short", "Integer", "Long", "Float", "Double", "Character", "Boolean"};
		for (int i = 0; i < primitives.length; i++) {
			BOXES.put(primitives[i], "java.lang." + wrappers[i]);
		}
	}

	private final PersistenceUnit persistenceUnit;
	private final TypeExistenceChecker existenceChecker;

	public TypeManager(PersistenceUnit aPersistenceUnit, TypeExistenceChecker anExistenceChecker) {
		this.persistenceUnit = aPersistenceUnit;
		this.existenceChecker = anExistenceChecker;
	}

	public PersistenceUnit getPersistenceUnit() {
		return persistenceUnit;
	}

	/**
	 * The type of a Java class name: the entity type for an entity class, else the Java type
	 * (numbers, strings, dates, booleans and binaries are known by their kind).
	 */
	public Type getType(String javaTypeName) {
		Integer kind = KINDS.get(javaTypeName);
		if (kind != null) {
			return new Type(javaTypeName, kind.intValue(), null, false);
		}
		PersistentClass entity = persistenceUnit.getPersistentClassById(javaTypeName);
		if (entity != null) {
			return entityType(entity, false);
		}
		return new Type(javaTypeName, Type.OTHER, null, false);
	}

	/** The type of the entity of this entity name, or null if the unit has none. */
	public Type getEntityType(String entityName) {
		PersistentClass entity = persistenceUnit.getPersistentClassByName(entityName);
		return entity == null ? null : entityType(entity, false);
	}

	/** The type of a persistent field: its target entity (or a collection of it) for a relationship. */
	public Type getFieldType(PersistentField field) {
		if (field instanceof SideOfRelationship) {
			return entityType(((SideOfRelationship) field).getTargetClass(), field instanceof SideOfRelationshipToMultiple);
		}
		if (field instanceof EmbeddedPersistentField) {
			return new Type(field.getTypeName(), Type.EMBEDDABLE, (EmbeddedPersistentField) field, false);
		}
		return getType(field.getTypeName());
	}

	private static Type entityType(PersistentClass entity, boolean collection) {
		return new Type(entity.getName(), Type.ENTITY, entity, collection);
	}

	/** True if the class exists for the application (checked by the existence checker). */
	public boolean typeExists(String className) {
		return existenceChecker.typeExists(className);
	}

	public ClassLoader getApplicationClassLoader() {
		return existenceChecker.getClassLoader();
	}

	/** True if the class has a public constructor taking arguments of these type names. */
	public boolean hasConstructor(String className, List<String> argumentTypes) {
		return findConstructor(className, argumentTypes) != null;
	}

	/** The declared parameter type names of the constructor hasConstructor finds. */
	public List<String> getConstructorArgumentTypes(String className, List<String> argumentTypes) {
		Constructor<?> constructor = findConstructor(className, argumentTypes);
		if (constructor == null) {
			throw new IllegalArgumentException("The class >>" + className + "<< has no constructor for the arguments " + argumentTypes);
		}
		List<String> names = new ArrayList<String>();
		for (Class<?> parameter : constructor.getParameterTypes()) {
			names.add(parameter.getName());
		}
		return names;
	}

	/** A constructor whose parameters take the arguments exactly (up to boxing), else one they convert to. */
	private Constructor<?> findConstructor(String className, List<String> argumentTypes) {
		Class<?> clazz;
		try {
			clazz = Class.forName(className, false, getApplicationClassLoader());
		} catch (ClassNotFoundException e) {
			return null;
		}
		Constructor<?> convertible = null;
		for (Constructor<?> constructor : clazz.getConstructors()) {
			Class<?>[] parameters = constructor.getParameterTypes();
			if (parameters.length != argumentTypes.size()) {
				continue;
			}
			boolean exact = true;
			boolean converts = true;
			for (int i = 0; i < parameters.length && converts; i++) {
				String argument = javaName(argumentTypes.get(i));
				String parameter = parameters[i].getName();
				if (!box(argument).equals(box(parameter))) {
					exact = false;
					converts = getType(argument).isConvertibleTo(getType(parameter)) || isAssignable(parameters[i], argument);
				}
			}
			if (exact) {
				return constructor;
			}
			if (converts && convertible == null) {
				convertible = constructor;
			}
		}
		return convertible;
	}

	/** The Java class name of an entity name, else the name itself. */
	private String javaName(String typeName) {
		PersistentClass entity = persistenceUnit.getPersistentClassByName(typeName);
		return entity == null ? typeName : entity.getPersistentClassId();
	}

	private static String box(String name) {
		String boxed = BOXES.get(name);
		return boxed == null ? name : boxed;
	}

	private boolean isAssignable(Class<?> parameter, String argument) {
		try {
			return parameter.isAssignableFrom(Class.forName(argument, false, getApplicationClassLoader()));
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
