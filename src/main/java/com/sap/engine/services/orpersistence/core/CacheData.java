/*
 * Captures an entity for the cache together with its class metadata, its creation time and the
 * foreign keys of its single-valued relationships. The factory methods either keep the entity
 * itself or store a clone built with the class's value accessors; in both cases the relationship
 * keys are read from the given entity, once for owning sides and once for inverse sides. Each key
 * is assembled from the target object's primary-key fields, using the embedded key's fields when
 * there is one. Expiry compares the age since construction with the class's time-to-live in
 * seconds, where zero means the entry never expires.
 */
package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.cache.TimedValue;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.ModelHelper;
import com.sap.engine.services.orpersistence.reflect.ValueAccessor;
import com.sap.engine.services.orpersistence.reflect.ValueAccessorMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CacheData implements TimedValue {

	/**
	 * Passed as the owning argument to choose which relationship sides
	 * fillRelationshipFieldsFromEntity collects.
	 */
	private static final boolean INVERSE = false;
	private static final boolean OWNING = true;

	public final static long RESIDENCE_TIME_SECONDS = (long) 20 * 60; // 20 min
	public final static long RESIDENCE_TIME_MILLIS = RESIDENCE_TIME_SECONDS * 1000;

	/**
	 * Set at the end of the constructor; isTooOld measures the entry's age from this time.
	 */
	private final long pointInTime;
	private final PersistentClassData persistentClassData;
	private final Object cachedEntity;

	private final Iterable<ToOneRelationshipInfo> relationsToOne;
	private final Iterable<ToOneRelationshipInfo> inverseRelationsToOne;

	private CacheData(PersistenceUnitData metaData, PersistentClassData classData, Object original,
			boolean clone) {

		persistentClassData = classData;

		if (clone) {
			PersistentClass pClass = classData.getPersistentClass();
			ValueAccessorMap accessorMap = metaData.getValueAccessorFactory()
					.createValueAccessorMap(pClass);
			// In the cloning case the cache holds the copy made by ObjectWrapper, while the
			// relationship keys below are still read from original.
			cachedEntity = ObjectWrapper.getCloneForCache(original, accessorMap, pClass);
		}
		else {
			cachedEntity = original;
		}

		// The foreign keys are read from original and captured at construction, so later
		// reassignment of the entity's relationships does not update them.
		relationsToOne = fillRelationshipFieldsFromEntity(metaData, original,
				classData.getPersistentClass(), OWNING);

		inverseRelationsToOne = fillRelationshipFieldsFromEntity(metaData, original,
				classData.getPersistentClass(), INVERSE);

		// The timestamp is taken after cloning and the relationship scans, so their duration does
		// not count toward the lifetime.
		pointInTime = System.currentTimeMillis();
	}

	static CacheData create(PersistenceUnitData metaData, PersistentClassData classData,
			Object entity) {

		return new CacheData(metaData, classData, entity, false);
	}

	static CacheData createClone(PersistenceUnitData metaData, PersistentClassData classData,
			Object entity) {

		return new CacheData(metaData, classData, entity, true);
	}

	public PersistentClassData getPersistentClassData() {
		return persistentClassData;
	}

	public Object getCachedEntity() {
		return cachedEntity;
	}

	@Override
	public boolean isTooOld(long time) {

		// The time-to-live is in seconds, so 600 becomes 600000 ms, and an entry created at t is
		// too old for any time later than t + 600000.
		long timeToLiveInMillis = persistentClassData.getTimeToLive() * 1000L;
		if (timeToLiveInMillis == 0) {
			// by definition 0 means: living forever.
			return false;
		} else {
			return time - pointInTime > timeToLiveInMillis;
		}
	}

	Iterable<ToOneRelationshipInfo> getRelationsToOne() {
		return relationsToOne;
	}

	Iterable<ToOneRelationshipInfo> getInverseRelationsToOne() {
		return inverseRelationsToOne;
	}

	private static Iterable<ToOneRelationshipInfo> fillRelationshipFieldsFromEntity(
			PersistenceUnitData metaData, Object entity, PersistentClass persistentClass,
			boolean owning) {

		// Starts as the shared immutable empty list, so an entity with no matching non-null
		// relationship allocates nothing; a real list is created at the first match.
		List<ToOneRelationshipInfo> relationsToOne = Collections.emptyList();

		ValueAccessorMap accessorMap = metaData.getValueAccessorFactory().createValueAccessorMap(
				persistentClass);

		for (SideOfRelationshipToSingle relationshipToSingle : ModelHelper
				.getRelationshipsToSingle(persistentClass)) {

			// Each call keeps only one kind of side: owning sides when owning is true, inverse
			// sides otherwise.
			if (relationshipToSingle.isOwningSide() != owning) {
				continue;
			}

			PersistentClass target = relationshipToSingle.getTargetClass();
			SinglePersistentField[] targetPkFields;
			EmbeddedPersistentField embeddedPk = target.getEmbeddedPKField();

			// A target with an embedded primary key contributes that key's single fields;
			// otherwise its own single primary-key fields are used.
			if (embeddedPk != null) {
				targetPkFields = target.getEmbeddedPKField().getSingleFields();
			}
			else {
				targetPkFields = target.getSinglePKFields();
			}

			Object keyValues[] = new Object[targetPkFields.length];

			ValueAccessor entityAccessor = accessorMap.getValueAccessor(relationshipToSingle);

			Object targetObject = entityAccessor.get(entity);
			// A null related object gives no foreign key, so unset relationships are left out of
			// the result.
			if (targetObject == null) {
				continue;
			}

			ValueAccessorMap targetAccessorMap = metaData.getValueAccessorFactory()
					.createValueAccessorMap(target);

			// keyValues[i] lines up with targetPkFields[i]; for a two-field key, both values are
			// read from the target object in field order.
			for (int i = 0; i < targetPkFields.length; i++) {
				SinglePersistentField pkField = targetPkFields[i];
				ValueAccessor valueAccessor = targetAccessorMap.getValueAccessor(pkField);
				keyValues[i] = valueAccessor.get(targetObject);
			}

			// The key is built on the target's persistent root class rather than on the target
			// class itself.
			PrimaryKey fk = PrimaryKey.createFromForeignKeyValues(target.getPersistentRootClass(),
					targetPkFields, keyValues);

			// The identity check against the shared empty list detects the first match, because
			// Collections.emptyList returns that same instance.
			if (relationsToOne == Collections.EMPTY_LIST) {

				// dont allocate full length,
				// as there will be usually much fewer to-one-relationships than
				// fields in an entity

				relationsToOne = new ArrayList<ToOneRelationshipInfo>(8);
			}

			relationsToOne.add(new ToOneRelationshipInfo(accessorMap
					.getValueAccessor(relationshipToSingle), false, fk, relationshipToSingle));
		}

		return relationsToOne;
	}
}
