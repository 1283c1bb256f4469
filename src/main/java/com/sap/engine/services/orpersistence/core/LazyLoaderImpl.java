/*
 * Defers loading of one entity's to-many relationship until load is called, then delegates to the
 * persistence context. Before loading, it checks that the context still manages the owner and
 * otherwise throws a PersistenceException naming the field and the entity, so a loader kept after
 * detachment fails instead of loading.
 */
package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.client.LazyLoader;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;

import javax.persistence.PersistenceException;

public class LazyLoaderImpl<E> implements LazyLoader<E> {

	private final PersistenceContextImpl persistenceContext;
	private final Object owner;
	private final SideOfRelationshipToMultiple relation;
	private final Class<E> relationshipType;

	public LazyLoaderImpl(PersistenceContextImpl contextImpl, Object entity,
			SideOfRelationshipToMultiple relationToMultiple, Class<E> type) {
		persistenceContext = contextImpl;
		owner = entity;
		relation = relationToMultiple;
		relationshipType = type;
	}

	@Override
	public E load() {
		assertManaged();
		// The relationship type is passed through so that the context can return the loaded result
		// typed as E.
		return persistenceContext.loadLazyRelation(owner, relation, relationshipType);
	}

	private void assertManaged() {
		if (!persistenceContext.manages(owner)) {
			throw new PersistenceException("The relationship >>" + relation.getFieldName()
					+ "<< of entity " + persistenceContext.asText(owner) + "cannot be loaded "
					+ "because the entity is detached");
		}
	}
}
