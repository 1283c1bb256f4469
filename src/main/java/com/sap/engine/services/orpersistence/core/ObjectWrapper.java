/*
 * Wraps one entity inside a persistence context and records its flush state, its lock mode and a
 * before image used for dirty checking. The factory methods build a wrapper in a given state;
 * update wrappers snapshot the entity's fields and relationships into the before image, and
 * isModified later compares the live object against that snapshot through the class's value
 * accessors. Lazy to-many collections are marked unchanged when the snapshot is taken, so a
 * collection still shared by both objects reports change through its own flag. The nested
 * comparator orders wrappers for flushing by state, then by foreign-key order, then by primary
 * key.
 */
package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.client.LazilyLoadable;
import com.sap.engine.services.orpersistence.client.LazilyLoadableCollection;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.ModelHelper;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.reflect.ValueAccessor;
import com.sap.engine.services.orpersistence.reflect.ValueAccessorMap;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.LockModeType;
import javax.persistence.PersistenceException;

public class ObjectWrapper implements Comparable<ObjectWrapper>{
	
	/**
	 * Passed as the includeNotOwningSide argument so that relationships on the non-owning side are
	 * checked as well as owning ones.
	 */
	private static final boolean INCLUDE_NOT_OWNING_SIDE = true;

	/** Relationship selection bits used by cloneRelations. */
	private static final int ONE = 1;
	private static final int MANY = 2;
	private static final int OWNING = 4;
	private static final int REVERSE = 8;
	
	private static final Logger LOG = PersistenceProviderImpl.createLog(ObjectWrapper.class);

	/** 
	 * A new entity has to be inserted into the database.
	 */
	private static final int FOR_INSERT = 1;
	
	/**
	 * An loaded and maybe modified entity.
	 * The columns of the table have to be synchronized.
	 */
	private static final int FOR_UPDATE = 2;

	/** 
	 * A (previously removed) entity has to be deleted from the database.
	 */
	private static final int FOR_DELETE = 4;
	
	/**
	 * Although the state values are powers of two, state only ever holds one of them at a time;
	 * the comparator relies on their numeric order, so inserts (1) sort before updates (2), then
	 * deletes (4), then executed deletes (8).
	 */
	private final static int DELETE_EXECUTED = 8;

	/**
	 * A newly found entity. Just temporary data structure we pass around. 
	 */
	private static final int NEWLY_FOUND = 16;
		
	private final Object wrappedObject;
	
	private final PersistentClassData classData;

	private final PrimaryKey primaryKey;
	
	/**
	 * Snapshot of the wrapped entity taken by createBeforeImage; it stays null for wrappers that
	 * never take one, such as insert, delete and newly found wrappers, or read-only and pending
	 * entities.
	 */
	private Object beforeImage;
	
	private int state = 0;
	
	/**
	 * Set through setLock; READ makes the entity flushable via hasReadLock, and WRITE makes
	 * isModified report true regardless of field values.
	 */
	private LockModeType lock = null;
	
	private int traversingOrder;
	
	/**
	 * Only stored and returned here; callers set and read it through the accessors below.
	 */
	private boolean toBeInvalidated = false;
	
	void setLock (final LockModeType lockModeType) {
		this.lock = lockModeType;
	}
	
	boolean hasReadLock() {
		return (LockModeType.READ == this.lock);
	}
	
	private ObjectWrapper (Object entity, int initialState, PersistentClassData theClassData, PrimaryKey aPrimaryKey) {
		this.wrappedObject = entity;
		this.state = initialState;
		this.classData = theClassData;
		this.primaryKey = aPrimaryKey;
	}
	
	private ObjectWrapper (Object entity, int initialState, PersistenceUnitData metaData, PrimaryKey aPrimaryKey) {
		this (entity, initialState, getClassData (entity, metaData), aPrimaryKey);
	}

	/**
	 * Resolves the mapping through the unit's model from the entity's runtime class, so the entity
	 * must be an instance of a class the persistence unit knows.
	 */
	private static PersistentClassData getClassData (Object entity, PersistenceUnitData metaData) {
		PersistenceUnit persistenceUnit = metaData.getPersistenceUnit();
		PersistentClass persistentClass = ModelHelper.getNextPersistentClass (persistenceUnit, entity.getClass());
		return metaData.getPersistentClassData (persistentClass);
	}

	/**
	 * The snapshot is skipped for read-only and pending entities; isModified returns false for
	 * both before it would read the before image.
	 */
	static ObjectWrapper createForUpdate (Object newEntity, PersistenceUnitData metaData, PrimaryKey aPrimaryKey) {
		ObjectWrapper wrapper = new ObjectWrapper (newEntity, FOR_UPDATE, metaData, aPrimaryKey);
		if(!wrapper.isReadOnly() && !wrapper.isPending()) {
			wrapper.createBeforeImage ();
		}
		return wrapper;
	}
		
	/**
	 * Unlike the other factories, the class data is supplied directly and no before image or
	 * version is set, since this state only marks a found entity being passed around.
	 */
	static ObjectWrapper createNewlyFound (Object newEntity, PersistentClassData classData, PrimaryKey aPrimaryKey) {
		return new ObjectWrapper ( newEntity, NEWLY_FOUND, classData, aPrimaryKey);
	}
	
	/**
	 * Initialises the version field to zero of the accessor's type, e.g. an int field gets 0 and a
	 * long field gets 0L, so isVersionInitial is true afterwards.
	 */
	static ObjectWrapper createForInsert (Object entity, PersistenceUnitData metaData, PrimaryKey aPrimaryKey) {
		ObjectWrapper wrapper = new ObjectWrapper (entity, FOR_INSERT, metaData, aPrimaryKey);
		PersistentClassData classData = wrapper.classData;
		SinglePersistentField versionField = classData.getPersistentClass().getVersionField();
		if (versionField != null) {
			Object value;
			ValueAccessor accessor = classData.getAcessorMap().getValueAccessor(versionField);
			if(accessor.getType()==Short.class || accessor.getType()==short.class) {
				value = (short) 0;
			} else if(accessor.getType()==Integer.class || accessor.getType()==int.class) {
				value = 0;
			} else if(accessor.getType()==Long.class || accessor.getType()==long.class) {
				value = (long) 0;
			} else if(accessor.getType()==Timestamp.class) {
				// Timestamp versions are rejected with UnsupportedOperationException, while any
				// other unlisted type gets a PersistenceException naming the type and field.
				throw new UnsupportedOperationException("The Java type >>"+Timestamp.class.getName()+"<< is not supported for "
					+ "the version field >>"+versionField.getDeclaringJavaClassName() + "." + versionField.getFieldName() + "<<.");
			} else {
				throw new PersistenceException("The Java type >>"+accessor.getType().getName()+"<< is not supported for the version field >>"
						+versionField.getDeclaringJavaClassName() + "." + versionField.getFieldName() + "<<.");
			}
			accessor.set(entity, value);
		}
		return wrapper;
	}
	
	static ObjectWrapper createForDelete (Object entity, PersistenceUnitData metaData, PrimaryKey aPrimaryKey) {
		return new ObjectWrapper (entity, FOR_DELETE, metaData, aPrimaryKey);
	}
	
	Object unwrap() {
		return this.wrappedObject;
	}

	PrimaryKey getPrimaryKey() {
		return this.primaryKey;
	}

	/**
	 * Reassigning the state and retaking the snapshot makes later change detection relative to
	 * this moment, not to any earlier snapshot.
	 */
	void scheduleForUpdate () {
		this.state = FOR_UPDATE;
		if (!this.isReadOnly() && !this.isPending()) {
			// initial for later comparison
			this.createBeforeImage();
		}
	}

	void setStateDeleteExecuted () {
		this.state = DELETE_EXECUTED;
	}

	boolean isStateForInsert() {
		return (FOR_INSERT == this.state);
	}

	boolean isStateForUpdate () {
		return (FOR_UPDATE == this.state);
	}

	boolean isStateForDelete () {
		return (FOR_DELETE == this.state);
	}

	boolean isStateDeleteExecuted() {
		return (DELETE_EXECUTED == this.state);
	}

	/**
	 * An update wrapper is flushed only when isModified finds a change; insert, delete and
	 * executed-delete wrappers are always flushed, and so is any wrapper holding a READ lock.
	 */
	boolean isStateToBeFlushed(boolean debug) {
		return ((isStateForUpdate() && isModified(debug)) || isStateForInsert() || isStateForDelete() ||
				isStateDeleteExecuted() || hasReadLock());
	}

	/**
	 * To be used outside of persistence context.
	 * Never make the copy lazyly loadable.
	 */
	public static Object getClone(Object original, ValueAccessorMap accessorMap, PersistentClass persistentClass) {
		// A failing newInstance is logged at debug level and rethrown unchecked, so callers see no
		// checked exception.
		Object clone;
		try {
			clone = accessorMap.newInstance();
		} catch (IllegalAccessException e) {
			LOG.debug(e);
			throw new RuntimeException(e);
		}
		cloneFields(clone, original, accessorMap, persistentClass);
		// Mask 15 selects every relationship, owning and reverse, to-one and to-many.
		cloneRelations(clone, original, accessorMap, persistentClass, 15);
		return clone;
	}

	/**
	 * No relations
	 */	
	static Object getCloneForCache(Object original, ValueAccessorMap accessorMap, PersistentClass persistentClass) {
		Object clone;
		try {
			clone = accessorMap.newInstance();
		} catch (IllegalAccessException e) {
			LOG.debug(e);
			throw new RuntimeException(e);
		}
		cloneFields(clone, original, accessorMap, persistentClass);
		return clone;
	}
	
	/**
	 * Overwrites the wrapped entity in place with all fields and relationships of original; the
	 * before image is left as it was.
	 */
	void refreshWith(Object original, ValueAccessorMap accessorMap, PersistentClass persistentClass) {
		cloneFields(this.wrappedObject, original, accessorMap, persistentClass);
		cloneRelations(this.wrappedObject, original, accessorMap, persistentClass, 15);
	}
	
	/**
	 * No relations - independent from lazy loading intermediate level caches.
	 */
	private static void cloneFields(Object clone, Object original, ValueAccessorMap accessorMap, PersistentClass persistentClass) {
		// Primary-key fields are copied here as well, unlike in copyData.
		SinglePersistentField[] singleFields = persistentClass.getSingleFields();
		for(int i=0; i<singleFields.length; i++) {
			ValueAccessor valueAccessor = accessorMap.getValueAccessor(singleFields[i]);
			valueAccessor.copy(clone, original);
		}
		EmbeddedPersistentField[] embeddedFields = persistentClass.getEmbeddedFields();
		for(int i=0; i<embeddedFields.length; i++) {
			ValueAccessor valueAccessor = accessorMap.getValueAccessor(embeddedFields[i]);
			valueAccessor.copy(clone, original);
		}
	}

	/**
	 * Copies the relationships selected by the bit set of ONE, MANY, OWNING and REVERSE.
	 */
	private static void cloneRelations(Object clone, Object original, ValueAccessorMap accessorMap, PersistentClass persistentClass, int set) {
		SideOfRelationship[] relationships = persistentClass.getRelationships();
		for (SideOfRelationship relationship : relationships) {
			// Cardinality is tested first: a to-many side needs the MANY bit, any other side the
			// ONE bit; then owning sides need OWNING and non-owning sides need REVERSE. With mask
			// 7 a non-owning to-many side passes the MANY test but fails on REVERSE and is
			// skipped.
			boolean cloneCardinality = (relationship instanceof SideOfRelationshipToMultiple) ? ((set & MANY)!=0) : ((set & ONE)!=0);
			if(cloneCardinality) {
				boolean cloneOwnership = (relationship.isOwningSide()) ? ((set & OWNING)!=0) : ((set & REVERSE)!=0);
				if(cloneOwnership) {
					ValueAccessor valueAccessor = accessorMap.getValueAccessor(relationship);
					valueAccessor.copy(clone, original);
				}
			}
		}
	}

	void createBeforeImage () {
		ValueAccessorMap accessorMap = this.classData.getAcessorMap();
		PersistentClass persistentClass = this.classData.getPersistentClass();
		try {
			beforeImage = accessorMap.newInstance();
		} catch (IllegalAccessException e) {
			LOG.debug(e);
			throw new RuntimeException(e);
		}
		cloneFields(beforeImage, this.wrappedObject, accessorMap, persistentClass);
		// Only cacheable classes keep non-owning sides in the snapshot, which is why
		// hasModifiedNotOwningSideRelation returns false for non-cacheable classes.
		if (isCacheable()) {
			cloneRelations(beforeImage, this.wrappedObject, accessorMap, persistentClass, 15);
		} else {
			// no needless relation copy for updates
			cloneRelations(beforeImage, this.wrappedObject, accessorMap, persistentClass, 7);
		}
		
		// change tracking for lazy collection
		Iterable<SideOfRelationshipToMultiple> relationshipsToMultiple = ModelHelper.getRelationshipsToMultiple(this.classData.getPersistentClass());
		// Resetting the changed flag on owning lazy collections lets isToManyRelationshipModified
		// treat a collection shared by entity and snapshot as unchanged until it is touched again.
		for (SideOfRelationshipToMultiple relationship: relationshipsToMultiple) {
			if (!relationship.isOwningSide()) {
				continue;
			}
			ValueAccessor valueAccessor = this.classData.getAcessorMap().getValueAccessor(relationship);
			Object value = valueAccessor.get(this.wrappedObject);
			if (value instanceof LazilyLoadableCollection) {
				LazilyLoadableCollection lazilyLoadable = (LazilyLoadableCollection) value;
				lazilyLoadable.setUnchanged();
			}
		}
	}
	
	/**
	 * Throws when the class has no version field, so callers should check isVersionedEntity first.
	 */
	boolean isVersionInitial() {
		if (!isVersionedEntity()) {
			throw new IllegalStateException("The class >>"+this.classData.getName()+"<< has no version field.");
		}
		SinglePersistentField versionField = this.classData.getPersistentClass().getVersionField();
		ValueAccessor versionFieldAccessor = this.classData.getAcessorMap().getValueAccessor(versionField);
		Object version = versionFieldAccessor.get(this.wrappedObject);
		// Only Short, Integer and Long values equal to zero count as initial; null or any other
		// type returns false.
		if (version instanceof Short) {
			if (((Short)version).intValue() == 0) {
				return true;
			}
		} else if (version instanceof Integer) {
			if (((Integer)version).intValue() == 0) {
				return true;
			}
		} else if (version instanceof Long) {
			if (((Long)version).longValue() == 0) {
				return true;
			}
		}
		return false;
	}
	
	boolean isVersionedEntity() {
		SinglePersistentField versionField = this.classData.getPersistentClass().getVersionField();
		if (versionField == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * The checks run in a fixed order: read-only wins over a WRITE lock, and a WRITE lock wins
	 * over a pending entity. Only then are single fields, embedded fields and owning relationships
	 * compared, stopping at the first difference.
	 */
	boolean isModified (boolean debug) {
		if(this.isReadOnly()) {
			return false;
		} else if(this.lock==LockModeType.WRITE) {
			if(debug) {	
				StringBuilder builder = new StringBuilder("The entity >>");
				PrimaryKey.appendIdAsText(builder, this.primaryKey);
				builder.append("<< has been locked with lock mode WRITE.");
				LOG.debug(builder.toString());
			}
			return true;
		} else if (this.isPending()) {
			return false;
		}	
		PersistentClass persistentClass = this.classData.getPersistentClass();
		if (areFieldsModified(persistentClass.getSingleFields(), debug)) {
			return true;
		}
		if (areFieldsModified(persistentClass.getEmbeddedFields(), debug)) {
			return true;
		}
		// Passing false restricts the comparison to owning sides; non-owning changes are reported
		// separately by hasModifiedNotOwningSideRelation.
		if (areRelationshipsModified(persistentClass.getRelationships(), debug, false)) {
			return true;
		}
		return false;
	}
	
	boolean hasModifiedNotOwningSideRelation(boolean debug) {
		if(!isCacheable()) {
			return false;
		} else if (this.isPending()) {
			return false;
		} else {
			return areRelationshipsModified(this.classData.getPersistentClass().getRelationships(), debug, INCLUDE_NOT_OWNING_SIDE);
		}
	}
	
	/**
	 * Returns at the first field whose value differs from the snapshot; a changed primary-key or
	 * version field throws instead, so neither can be updated through the entity.
	 */
	private boolean areFieldsModified(PersistentField[] fields, boolean debug) {
		for (int i = 0; i < fields.length; i++) {
			PersistentField field = fields[i];
			ValueAccessor valueAccessor = this.classData.getAcessorMap().getValueAccessor(field);
			if (!valueAccessor.isEqual(this.beforeImage, this.wrappedObject)) {
				if (field.isPK()) {
					throw new PersistenceException("The primary key field " + field.getFieldName() + 
							" of entity " + this.classData.getPersistentClass().getName() + " has been modified.");
				}
				if(field instanceof SinglePersistentField && ((SinglePersistentField)field).isVersionField()) {
					throw new PersistenceException("The version field " + field.getFieldName() + 
							" of entity " + this.classData.getPersistentClass().getName() + " has been modified.");
				}
				// Debug output shows the old and new values by reading both objects again through
				// the same accessor.
				if (debug) {
					StringBuilder builder = new StringBuilder("The attribute >>");
					builder.append(field.getFieldName());
					builder.append("<< of the entity >>");
					this.primaryKey.appendAsText (builder);
					builder.append("<< has been changed. Old value: >>");
					builder.append(valueAccessor.get(this.beforeImage));
					builder.append("<<; new value: >>");
					builder.append(valueAccessor.get(this.wrappedObject));
					builder.append("<<.");
					LOG.debug (builder.toString());
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @return <code>true</code> if at least one of the given relationships is modified.
	 */
	private boolean areRelationshipsModified(SideOfRelationship[] relationships, boolean debug, boolean includeNotOwningSide) {
		for (int i = 0; i < relationships.length; i++) {
			SideOfRelationship relationship = relationships[i];
			if (relationship.isOwningSide() || includeNotOwningSide) {
				ValueAccessor valueAccessor = this.classData.getAcessorMap().getValueAccessor(relationship);
				if (relationship instanceof SideOfRelationshipToSingle) {
					// Debug output renders both old and new related entities through
					// PersistenceContextImpl.asText, not their own toString.
					if (!valueAccessor.isEqual(this.beforeImage, this.wrappedObject)) {						
						if (debug) {
							Object oldVal = valueAccessor.get(this.beforeImage);
							Object newVal = valueAccessor.get(this.wrappedObject);
							PersistenceUnitData metaData = this.classData.getPersistenceUnitData();
							StringBuilder builder = new StringBuilder("The relationship >>");
							builder.append(relationship.getFieldName());
							builder.append("<< of the entity >>");
							this.primaryKey.appendAsText(builder);
							builder.append("<< has been changed. Old value: >>");
							builder.append(PersistenceContextImpl.asText(metaData, oldVal));
							builder.append("<<; new value: >>");
							builder.append(PersistenceContextImpl.asText(metaData, newVal));
							builder.append("<<.");
							LOG.debug(builder.toString());
						}
						return true;
					}
				} else { // MANY
					Object actual = valueAccessor.get(this.wrappedObject);
					Object expected = valueAccessor.get(this.beforeImage);
					if (this.isToManyRelationshipModified((SideOfRelationshipToMultiple) relationship, expected, actual, debug)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Only owning to-many sides are examined, and a pending entity yields the empty set.
	 * Collections.emptySet returns the shared EMPTY_SET instance, so the identity test allocates a
	 * HashSet only on the first modified relationship; an empty result is immutable and must not
	 * be added to.
	 */
	Set<SideOfRelationshipToMultiple> getModifiedToManyRelationships(boolean debug) {
		Set<SideOfRelationshipToMultiple> set = Collections.emptySet();			
		if(!this.isPending()) {
			ValueAccessorMap accessorMap = this.classData.getAcessorMap();
			for (SideOfRelationshipToMultiple relationToMultiple: ModelHelper.getRelationshipsToMultiple(this.classData.getPersistentClass())) {
				if (!relationToMultiple.isOwningSide()) {
					continue;
				}
				ValueAccessor valueAccessor = accessorMap.getValueAccessor(relationToMultiple);
				Object actual = valueAccessor.get(this.wrappedObject);
				final Object expected = valueAccessor.get(this.beforeImage);
				if (this.isToManyRelationshipModified(relationToMultiple, expected, actual, debug)) {
					if(set==Collections.EMPTY_SET) {
						set = new HashSet<SideOfRelationshipToMultiple>();
					}
					set.add(relationToMultiple);
				}
			}
		}
		return set;
	}
	
	/**
	 * Cases: live null is modified only if the snapshot was not null; the same instance is allowed
	 * only for a lazy collection and is judged by its changed flag; different instances are
	 * modified if the snapshot was a pending or changed lazy collection, otherwise by equals.
	 */
	private boolean isToManyRelationshipModified(final SideOfRelationshipToMultiple relationship, final Object expected, final Object actual, boolean debug) { 
		if(actual==null) {
			if(expected!=null) {
				if(debug) {
					this.logDirtyToMultiple(relationship, "Old value: null; new value: not null.");
				}
				return true;
			} else {
				return false;
			}
		} else if(actual == expected) {
			// see createBeforeImage
			if(actual instanceof LazilyLoadableCollection) {
				LazilyLoadableCollection lazilyLoadable = (LazilyLoadableCollection) actual;
				if(lazilyLoadable.isChanged()) {
					if(debug) {
						this.logDirtyToMultiple(relationship, "Old value: pending; new value: changed.");
					}
					return true;
				} else {
					return false;
				}
			} else {
				throw new IllegalStateException("something wrong: a defensive copy of the collection should have been made");
			}
        } else {
            // A pending snapshot holds no loaded elements, so equals could not be trusted and the
            // relationship counts as modified.
            if(expected instanceof LazilyLoadableCollection) {
                LazilyLoadableCollection lazyBeforeImage = (LazilyLoadableCollection) expected;
                if(lazyBeforeImage._isPending()) {
                    if(debug) {
                        this.logDirtyToMultiple(relationship, "Old value: pending; new value: different.");
                    }
                    return true;
                }
                if(lazyBeforeImage.isChanged()) {
                    if(debug) {
                        this.logDirtyToMultiple(relationship, "Old value: changed lazy collection; new value: different.");
                    }
                    return true;
                }
            }
            if (!actual.equals(expected)) {
                if(debug) {
                    this.logDirtyToMultiple(relationship, "");
                }
                return true;
            } else {
                return false;
            }
		}
	}
	
	/**
	 * Shared debug message for to-many changes; the details text explains which case of
	 * isToManyRelationshipModified fired.
	 */
	private void logDirtyToMultiple(final SideOfRelationshipToMultiple relationship, final String details) {
		StringBuilder builder = new StringBuilder("The relationship >>");
		builder.append(relationship.getFieldName());
		builder.append("<< of the entity >>");
		this.primaryKey.appendAsText(builder);
		builder.append("<< has been changed. ");
		builder.append(details);
		LOG.debug(builder.toString());
	}	
	
	/**
	 * Copies the non-key fields and the relationships of the given entity
	 * into the wrapped object.
	 */
	void copyData(Object entity) {
		ValueAccessorMap accessorMap = this.classData.getAcessorMap();
		PersistentClass persistentClass = this.classData.getPersistentClass();
		SinglePersistentField[] singleFields = persistentClass.getSingleFields();
		for (SinglePersistentField field : singleFields) {
			if (!field.isPK()) {
				ValueAccessor valueAccessor = accessorMap.getValueAccessor(field);
				valueAccessor.copy(this.wrappedObject, entity);
			}
		}
		EmbeddedPersistentField[] embeddedFields = persistentClass.getEmbeddedFields();
		for (EmbeddedPersistentField field : embeddedFields) {
			if (!field.isPK()) {	
				ValueAccessor valueAccessor = accessorMap.getValueAccessor(field);
				valueAccessor.copy(this.wrappedObject, entity);
			}
		}
		SideOfRelationship[] relationships = persistentClass.getRelationships();
		for (SideOfRelationship field : relationships) {
			ValueAccessor valueAccessor = accessorMap.getValueAccessor(field);
			valueAccessor.copy(this.wrappedObject, entity);
		}
	}
	
	/**
	 * Identity, not equals, so only the exact wrapped instance matches.
	 */
	boolean wraps(Object entity) {
		return (entity==this.wrappedObject);
	}

	PersistentClass getPersistentClass() {
		return this.classData.getPersistentClass();
	}
	
	ValueAccessorMap getValueAccessorMap() {
		return this.classData.getAcessorMap();
	}

	boolean isPending() {
		return isPending (this.wrappedObject);
	}

	/**
	 * True only for a LazilyLoadable instance whose content is not yet loaded; any other object
	 * counts as loaded.
	 */
	static boolean isPending (Object obj) {
		return (obj instanceof LazilyLoadable) && (((LazilyLoadable)obj)._isPending());
	}

	boolean isReadOnly() {
		return this.classData.getPersistentClass().isReadOnly();
	}
	
	boolean isCacheable() {
		return this.classData.getPersistentClass().isCacheable();
	}
	
	/**
	 * Sorting with this comparator puts inserts before updates before deletes. Equal-state inserts
	 * are ordered by the class's foreign-key persist order and deletes by its remove order,
	 * ascending; ties and updates fall back to primary-key order.
	 */
	static class AutoForeignKeyComparator implements Comparator <ObjectWrapper> {
		
		public int compare (ObjectWrapper one, ObjectWrapper other) {
			// first group elements by state
			if (one.state > other.state) {
				return 1;
			} else if (one.state < other.state) {
				return -1;
			}
			if(one.state == FOR_INSERT && other.state == FOR_INSERT) { // both states are the same, "one" is for insert as well as "other"
				int onePersistOrder = one.classData.getForeignKeyPersistOrder();
				int otherPersistOrder = other.classData.getForeignKeyPersistOrder();
				if (onePersistOrder > otherPersistOrder) {
					return 1;
				} else if (onePersistOrder < otherPersistOrder) {
					return -1;
				}
				return one.getPrimaryKey().compareTo(other.getPrimaryKey());
			}
			// The state test above has already returned for unequal states, so reaching this
			// branch means both are FOR_DELETE or both are DELETE_EXECUTED.
			if((one.state == FOR_DELETE || one.state == DELETE_EXECUTED) && (other.state == FOR_DELETE || other.state == DELETE_EXECUTED)) { // both states are the same, "one" is for delete as well as "other"
				int oneRemoveOrder = one.classData.getForeignKeyRemoveOrder();
				int otherRemoveOrder = other.classData.getForeignKeyRemoveOrder();
				if (oneRemoveOrder > otherRemoveOrder) {
					return 1;
				} else if (oneRemoveOrder < otherRemoveOrder) {
					return -1;
				}
				return one.getPrimaryKey().compareTo(other.getPrimaryKey());
			}
			if(one.state == FOR_UPDATE && other.state == FOR_UPDATE) {
				return one.getPrimaryKey().compareTo(other.getPrimaryKey());
			}
			// Equal states not covered above, such as two NEWLY_FOUND wrappers, end here with an
			// exception.
			throw new PersistenceException("comparator error");
		}
	}
	
	PersistentClassData getClassData() {
		return this.classData;
	}
	
	boolean isToBeInvalidated() {
		return this.toBeInvalidated;
	}
	
	void setToBeInvalidated(boolean invalid) {
		this.toBeInvalidated = invalid;
	}
	
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	public int getTraversingOrder() {
		return traversingOrder;
	}

	public void setTraversingOrder(int traversingOrder) {
		this.traversingOrder = traversingOrder;
	}

	/**
	 * Natural ordering uses the primary key alone, matching the final tie-break of the comparator.
	 */
	public int compareTo(ObjectWrapper o) {
		return this.primaryKey.compareTo(o.primaryKey);
	}
	
}
