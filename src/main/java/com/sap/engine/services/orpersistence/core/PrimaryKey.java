/*
 * Represents the identity of a persisted entity as its root persistent class plus one non-null
 * value per primary key field, with value-based equality, a hash cached at construction and an
 * ordering, so keys can be used in maps and sorted. Static factories build keys from an id object,
 * from an entity's fields, from foreign-key values or from a JDBC ResultSet row. Every factory
 * that starts from an entity class first resolves the root class, so subclasses of one hierarchy
 * share a key space. generateIdValues fills unset single id fields through a GeneratorFactory, so
 * a key can then be read from the entity.
 */
package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.generator.GeneratorFactory;
import com.sap.engine.services.orpersistence.generator.GenericGenerator;
import com.sap.engine.services.orpersistence.jdbcaccess.JDBCBinder;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.AccessType;
import com.sap.engine.services.orpersistence.model.ormappingmodel.DeclaringClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EntityResult;
import com.sap.engine.services.orpersistence.model.ormappingmodel.IdField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.ModelHelper;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.reflect.ValueAccessor;
import com.sap.engine.services.orpersistence.reflect.ValueAccessorFactory;
import com.sap.engine.services.orpersistence.reflect.ValueAccessorMap;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.PersistenceException;

public class PrimaryKey implements Comparable<PrimaryKey> {

	private static final Logger LOG = PersistenceProviderImpl.createLog(PrimaryKey.class);

	private final PersistentClass rootClass;

	/**
	 * Fields whose values sit at the same index in values; getKeyValue matches them by identity.
	 */
	private final SinglePersistentField[] keyFields;

	/**
	 * Kept as the array passed to the constructor, parallel to keyFields; replaceFromEntity
	 * overwrites its elements in place.
	 */
	private final Object[] values;
	/**
	 * Computed once in the constructor from rootClass and values; hashCode only returns it.
	 */
	private final int hashCode;

	/**
	 * Every factory ends here, so each key has a non-null root, at least one value, as many values
	 * as fields and no null value; any breach throws IllegalArgumentException.
	 */
	private PrimaryKey(final PersistentClass persistentClass, SinglePersistentField[] primaryKeyFields, final Object... primaryKeyValues) {
		super();
		if (null == persistentClass) {
			throw new IllegalArgumentException("persistentClass must not be null.");
		}
		this.rootClass = persistentClass;
		this.keyFields = primaryKeyFields;
		this.values = primaryKeyValues;
		if (0 == this.values.length) {
			throw new IllegalArgumentException("Illegal zero length primary key for entity >>"
				+ persistentClass.getPersistentClassId() + "<<.");
		}
		if(this.keyFields.length != this.values.length) {
			throw new IllegalArgumentException("Different number of primary key fields ("+this.keyFields.length +") and primary key values ("+this.values.length +") for entity >>"
					+ persistentClass.getPersistentClassId() + "<<.");
		}
		for (final Object object : primaryKeyValues) {
			if(null==object) {
				throw new IllegalArgumentException("Illegal primary key values ("
						+ Arrays.toString(this.values) + ") in primary key for entity >>"
					+ persistentClass.getPersistentClassId() + "<<.");
				}
			}
		this.hashCode = calculateHashCode(this.rootClass, this.values);
		}

	/**
	 * Builds a key from an id object for the root class of concreteClass, in one of three shapes:
	 * a single-value id is copied whole, an embedded id is read field by field through accessors
	 * built for the embeddable, and an id class is read property by property against the key's own
	 * class. A missing field or getter in that last case becomes a PersistenceException.
	 */
	public static PrimaryKey createPrimaryKey(PersistenceUnitData metaData, Class concreteClass, Object theKey) {
		
		ValueAccessorFactory accessorFactory = metaData.getValueAccessorFactory();
		
		if(theKey==null) {
			throw new IllegalArgumentException("The key is null.");
		}
		if(concreteClass==null) {
			throw new IllegalArgumentException("The class is null.");
		}
		PersistentClass persistentRootClass = getRoot(metaData.getPersistenceUnit(), concreteClass);
		// is key class identical, super or subclass of theKey?
		PrimaryKeyData rootData = metaData.getPrimaryKeyData(persistentRootClass);
		
		SinglePersistentField[] pkFields = rootData.getKeyFields();
		Class idClass = rootData.getIdClass();
		Class keyClass = theKey.getClass();
		// isAssignableFrom also admits a subclass of the id class; with id class Long an Integer
		// key is rejected.
		if(!idClass.isAssignableFrom(keyClass)) {
			throw new IllegalArgumentException(
					"The given key object is an instance of >>" + keyClass.getName()
					+"<<. It must be an instance of the primary key class (>>" + idClass.getName()
					+"<<) of the entity >>" + concreteClass.getName()
					+"<< instead.");
		}
		// Primitive means one key field whose type is the id class or its primitive form, e.g. a
		// long field with a Long key, so the key object itself is the single value.
		if(rootData.isPrimitive()) {
			final ValueAccessor pkAccessor = accessorFactory.createValueAccessorMap(persistentRootClass).getPrimaryKeyAccessor();
			return new PrimaryKey(persistentRootClass, pkFields, pkAccessor.copyValue(theKey));
		}
		
		if(persistentRootClass.getEmbeddedPKField()!=null) {
			// the keyClass is an embeddable
			
			// create map of accessors
			EmbeddedPersistentField embeddedField = persistentRootClass.getEmbeddedPKField();
			// The loop below looks up each pk field in this map, so the pkFields must be among the
			// entries createAccessorsForEmbeddedField registers; otherwise keyAccessor is null.
			final Map<PersistentField, ValueAccessor> accessorMap = new HashMap<PersistentField, ValueAccessor>(embeddedField.getSingleFields().length);
			ValueAccessorMap.createAccessorsForEmbeddedField(Collections.EMPTY_LIST, embeddedField, embeddedField, metaData.getValueAccessorFactory(), accessorMap,
				embeddedField.getTypeName());
			
			// read all values
			Object[] keyFields = new Object[pkFields.length]; // the fields in the embeddable
			for (int i = 0; i < pkFields.length; i++) {
				ValueAccessor keyAccessor = accessorMap.get(pkFields[i]);
				keyFields[i] = ValueAccessorFactory.copyPkValue(keyAccessor.get(theKey));//we don't assume that clone() works
			}
			return new PrimaryKey(persistentRootClass, pkFields, keyFields);
		}

		// only single fields: the keyClass has a multiple IdClass
		Object[] keyFields = new Object[pkFields.length];
		// Accessors are resolved by the key object's class name with the root's access type, so
		// field or property access follows the entity's mapping.
		final AccessType accessType = persistentRootClass.getAccessType();
		final String className = theKey.getClass().getName();
		for (int i = 0; i < pkFields.length; i++) {
			try {
				final ValueAccessor keyAccessor = accessorFactory.createValueAccessor(accessType, className, pkFields[i]);
				keyFields[i] = ValueAccessorFactory.copyPkValue(keyAccessor.get(theKey));//we don't assume that clone() works
			} catch (final NoSuchFieldException e) {
		    	LOG.debug(e);
				throw new PersistenceException(e);
			} catch (final NoSuchMethodException e) {
		    	LOG.debug(e);
				throw new PersistenceException(e);
			}
		}
		return new PrimaryKey(persistentRootClass, pkFields, keyFields);
		
	}
	
	/**
	 * Generates a value for the primary key field (if not already set). Sets a value only for <b>simple</b>
	 * primary key fields, no embeddables.
	 * @param entity an entity
	 * @param field the part of the primary key to generate field values for
	 */
	static void generateIdValues(PersistenceUnit metaData, ValueAccessorFactory accessorFactory, GeneratorFactory generatorFactory, Object entity, IdField field) {
		if(entity==null) {
			throw new IllegalArgumentException("The entity is null.");
		}

		// Accessors come from the root class, so the id field is found in the same map whichever
		// subclass the entity is.
		PersistentClass persistentRoot = getRoot(metaData, entity.getClass());
		ValueAccessorMap<?> accessorMap = accessorFactory.createValueAccessorMap(persistentRoot);
		// generate  values
		try {
			ValueAccessor valueAccessor = accessorMap.getValueAccessor(field);
			Object oldValue = valueAccessor.get(entity);
			Object generatedValue = generateValue(generatorFactory, field, oldValue);
			// Reference comparison: the setter runs only when generateValue returned a new object,
			// which means the old value counted as unset.
			if(generatedValue!=oldValue) {
				valueAccessor.set(entity, generatedValue);
			}
		} catch (SQLException e) {
	    	LOG.debug(e);
			throw new PersistenceException(e);
		} 
	}
	
	/**
	 * Treats null, a Number whose long value is 0 and the String "0" as unset and asks the field's
	 * generator for the next id; anything else is returned as is. E.g. Integer 0 gets a new id,
	 * Long 7 is kept, the String "00" is kept, and a Double 0.5 truncates to 0 and is replaced.
	 */
	private static Object generateValue(GeneratorFactory generatorFactory, IdField field, Object oldValue) throws SQLException {
		GenericGenerator generator = generatorFactory.getGenerator(field);
		if(oldValue==null) {
			return generator.getNextIdValue();
		}
		else if(oldValue instanceof Number) {
			Number numericValue = (Number)oldValue;
			if(numericValue.longValue()==0l) {
				return generator.getNextIdValue();
			}
			return oldValue;
		}
		else if("0".equals(oldValue)) {
			return generator.getNextIdValue();
		}
		return oldValue;
	}
	
	/**
	 * creates a primary key from an entity
	 */
	static PrimaryKey createFromEntity(PersistenceUnit metaData, ValueAccessorFactory accessorFactory, Object entity) {
		if(entity==null) {
			throw new IllegalArgumentException("The entity is null.");
		}
		// A key field still null in the entity makes the constructor throw
		// IllegalArgumentException; createFromEntityIfValid returns null instead.
		return createFromEntityAndRoot(getRoot(metaData, entity.getClass()), accessorFactory, entity);
	}

	/**
	 * Reads the entity's current key values with accessors of the given class; the caller must
	 * pass the entity's root, as getRoot resolves it.
	 */
	static PrimaryKey createFromEntityAndRoot(PersistentClass persistentRoot, ValueAccessorFactory accessorFactory,
			Object entity) {
		ValueAccessorMap<?> accessorMap = accessorFactory.createValueAccessorMap(persistentRoot);
		SinglePersistentField[] pkFields = getPkFields(persistentRoot);
		Object[] pkValues = getPkValues(entity, accessorMap, pkFields);
		return new PrimaryKey(persistentRoot, pkFields, pkValues);
	}

	/**
	 * Replaces the pk-values of a primary key with that of an entity.
	 */
	void replaceFromEntity(Object entity, PersistentClassData classData) {
		// Reads values for this key's own fields, so the count matches values, and copies them
		// into the existing array instead of building a new key.
		final Object[] keyVals = getPkValues(entity, classData.getAcessorMap(), keyFields);
		for (int i = 0; i < keyVals.length; i++) {
			values[i] = keyVals[i];
		}
	}
	
	/**
	 * creates a primary key from an entity
	 * @return null if \exists field in entity with NULL value
	 */
	static PrimaryKey createFromEntityIfValid(PersistenceUnit metaData, ValueAccessorFactory accessorFactory, Object entity) {
		if(entity==null) {
			throw new IllegalArgumentException("The entity is null.");
		}
		
		PersistentClass persistentRoot = getRoot(metaData, entity.getClass());
		ValueAccessorMap<?> accessorMap = accessorFactory.createValueAccessorMap(persistentRoot);
		SinglePersistentField[] pkFields = getPkFields(persistentRoot);
		Object[] pkValues = getPkValues(entity, accessorMap, pkFields);
		
		// Checking before construction turns a null key value into a null result instead of the
		// constructor's IllegalArgumentException.
		for (Object object : pkValues) {
			if(null==object)
				return null;
		}
		
		return new PrimaryKey(persistentRoot, pkFields, pkValues);
	}
	
	/**
	 * The entity's runtime class only serves to find the root; the result is the root's single key
	 * fields.
	 */
	static IdField[] getGeneratablePkFields(PersistenceUnit metaData, Object entity) {
		PersistentClass persistentRoot = getRoot(metaData, entity.getClass());
		return persistentRoot.getSinglePKFields();
	}
	
	/**
	 * For an embedded id the key fields are flattened out of the embeddable, otherwise the root's
	 * single key fields are used; this order fixes the index of each value in keys built from
	 * entities and from result rows.
	 */
	public static  SinglePersistentField[] getPkFields(PersistentClass persistentRoot) {
		SinglePersistentField[] pkFields;
		EmbeddedPersistentField embeddedKey = persistentRoot.getEmbeddedPKField();
		if (embeddedKey != null) {
			List<SinglePersistentField> idFields = new ArrayList<SinglePersistentField>();
			collectPkFields(idFields, embeddedKey);
			pkFields=idFields.toArray(new SinglePersistentField[idFields.size()]);
		}
		else
		{
			pkFields = persistentRoot.getSinglePKFields();
		}
		return pkFields;
	}

	/**
	 * Depth-first: an embeddable's own single fields come before those of its nested embeddables,
	 * e.g. fields a, b and a nested embeddable holding c give [a, b, c].
	 */
	private static void collectPkFields(List<SinglePersistentField> idFields, DeclaringClass embeddedKey) {
		for (SinglePersistentField singleField : embeddedKey.getSingleFields()) {
			idFields.add(singleField);
		}
		for (EmbeddedPersistentField embeddedField : embeddedKey.getEmbeddedFields()) {
			collectPkFields(idFields, embeddedField);
		}
	}

	/**
	 * Values may be null here; callers either check them or let the constructor reject them.
	 */
	private static Object[] getPkValues(final Object entity, final ValueAccessorMap<?> accessorMap,
			SinglePersistentField[] pkFields) {
		final Object[] pkValues = new Object[pkFields.length];
		for (int i = 0; i < pkFields.length; i++) {
			SinglePersistentField pkField = pkFields[i];
			ValueAccessor valueAccessor = accessorMap.getValueAccessor(pkField);
			pkValues[i] = valueAccessor.get(entity);
		}
		return pkValues;
	}
	
	/**
	 * Resolves the persistent class for entityClass, throwing IllegalArgumentException when none
	 * is found, and returns its root, so all subclasses map to one root.
	 */
	static PersistentClass getRoot(PersistenceUnit metaData, Class<?> entityClass) {
		PersistentClass nextPersistentClass = getPersistentClass(metaData, entityClass);
		return nextPersistentClass.getPersistentRootClass();
	}

	public static PersistentClass getPersistentClass(PersistenceUnit metaData, Class<?> entityClass) {
		PersistentClass nextPersistentClass = ModelHelper.getNextPersistentClass(metaData, entityClass);
		if(nextPersistentClass==null) {
			throw new IllegalArgumentException("The class >>" + entityClass.getName() + "<< is not a valid entity.");
		}
		return nextPersistentClass;
	}

	/**
	 * The constructor still enforces matching lengths and non-null values for these foreign-key
	 * values.
	 */
	static PrimaryKey createFromForeignKeyValues(PersistentClass targetRootClass, SinglePersistentField[] primaryKeyFields,
			Object[] primaryKeyValues) {
		return new PrimaryKey(targetRootClass, primaryKeyFields, primaryKeyValues);
	}

	/**
	 * Reads each key column of the current row through the field's JDBC binder at the column
	 * number the EntityResult reports, in getPkFields order like keys built from entities; a null
	 * in any key column returns null instead of a key.
	 */
	static PrimaryKey createFromEntityResult(PersistenceUnitData metaData, EntityResult entityResult, ResultSet rs)
			throws SQLException {
		PersistentClass persistentRoot = entityResult.getPersistentClass().getPersistentRootClass();
		final PersistentClassData classData = metaData.getPersistentClassData(persistentRoot);
		SinglePersistentField[] pkFields = getPkFields(persistentRoot);
		Object[] primaryKeyValues = new Object[pkFields.length];
		for (int i = 0; i < pkFields.length; i++) {
			SinglePersistentField field = pkFields[i];
			int columnNumber = entityResult.getColumnNumber(field, rs);
			final JDBCBinder binder = classData.getBinder(field);
			Object fieldValue = binder.getValue(rs, columnNumber);
			if(fieldValue==null) {
				return null;
			}
			primaryKeyValues[i] = fieldValue;
		}
		return new PrimaryKey(persistentRoot, pkFields, primaryKeyValues);
	}

	@Override
	public boolean equals(final Object obj) {

		if (obj == this) {
			return true;
		}

		if (!(obj instanceof PrimaryKey)) {
			return false;
		}
		PrimaryKey other = (PrimaryKey) obj;
		// Keys of different roots never match; the key fields themselves are not compared, only
		// the root and the values position by position.
		if (!this.rootClass.equals(other.rootClass)) {
			return false;
		}
		if (this.values.length != other.values.length) {
			return false;
		}
		for (int i = 0; i < this.values.length; i++) {
			if(!ValueAccessorFactory.isEqual(this.values[i], other.values[i])) 
				return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return this.hashCode;
	}

	private static int calculateHashCode(PersistentClass rootClass, Object[] values) {
		// 17 times the root hash plus 13 times each value hash; as a plain sum it ignores value
		// order, so keys with swapped values collide and only equals separates them.
		int hashCode = 17 * rootClass.hashCode();
		for (int i = 0; i < values.length; i++) {
			hashCode += 13 * ValueAccessorFactory.getHashCode(values[i]);
		}
		return hashCode;
	}
	
	String asText() {
		final StringBuilder result = new StringBuilder();
		appendAsText(result);
		return result.toString();
	}
	
	/**
	 * For class id X with key fields a=1 and b=2 this appends {X(a=1, b=2)}, printing each value
	 * with toString.
	 */
	void appendAsText(StringBuilder result) {
		result.append('{');
		result.append(this.rootClass.getPersistentClassId());
		appendIdAsText(result, this);
		result.append('}');
	}
	
	static void appendIdAsText(StringBuilder builder, PrimaryKey primaryKey) {
		builder.append('(');
		for (int i = 0; i < primaryKey.values.length; i++) {
			builder.append(primaryKey.keyFields[i].getFieldName());
			builder.append("=");
			final Object keyValue = primaryKey.values[i];
			builder.append(keyValue.toString());
			if(i < primaryKey.values.length-1) {
				builder.append(", ");
			}
		}
		builder.append(')');
	}

	PersistentClass getPersistentRootClass() {
		return this.rootClass;
	}

	/**
	 * Matches by identity, so the caller must pass the same field object the key was built with;
	 * any other field throws IllegalArgumentException.
	 */
	Object getKeyValue(SinglePersistentField field) {
		for (int i = 0; i < this.keyFields.length;i++) {
			if(this.keyFields[i]==field) {
				return this.values[i];
			}
		}
		throw new IllegalArgumentException("Field >>" + field.getFieldName() + "<< is not a primary key field of " + this.asText());
	}

	@SuppressWarnings("all")
	public int compareTo(PrimaryKey other) {

		// Roots that differ by reference are ordered by their persistent class ids, so keys group
		// by class before values are compared.
		if (this.rootClass != other.rootClass) {
			return this.rootClass.getPersistentClassId().compareTo(other.rootClass.getPersistentClassId());
		}
		// Same root but a different field count throws IllegalStateException instead of returning
		// an order.
		if (this.keyFields.length != other.keyFields.length) {
			throw new IllegalStateException("Number of key values is not equal");
		}
		for (int i = 0; i < keyFields.length; i++) {
			int cmp = 0; // comparison result
			Object value1 = this.values[i];
			Object value2 = other.values[i];

			// Per position, Comparable values use compareTo, and byte and char arrays compare
			// element by element (bytes signed), then shorter first, e.g. {1, 2} before {1, 2, 0}.
			// Any other type throws, and the first non-zero result decides.
			if (value1 instanceof Comparable) {
				Comparable c1 = (Comparable)value1;
				cmp = c1.compareTo(value2);
			} else if (value1 instanceof byte[]) {
				// compare byte arrays
				byte[] c1 = (byte[]) value1;
				byte[] c2 = (byte[]) value2;
				for (int j = 0; j < c1.length && j < c2.length; j++) {
					if (c1[j] < c2[j]){
						return -1;
					}
					if (c1[j]> c2[j]) { 
						return 1;
					}
				}
				if (c1.length < c2.length){
					return -1;
				}
				if (c1.length > c2.length){
					return 1;
				}
			} else if (value1 instanceof char[]) {
				// compare char arrays
				char[] c1 = (char[]) value1;
				char[] c2 = (char[]) value2;
				for (int j = 0; j < c1.length && j < c2.length; j++) {
					if (c1[j] < c2[j]){
						return -1;
					}
					if (c1[j]> c2[j]) { 
						return 1;
					}
				}
				if (c1.length < c2.length){
					return -1;
				}
				if (c1.length > c2.length){
					return 1;
				}
			} else {
				throw new IllegalStateException("Key values are not comparable: " + value1.getClass().getName());
			}

			if (cmp != 0) {
				return cmp;
			}
		}

		return 0;
	}	

}
