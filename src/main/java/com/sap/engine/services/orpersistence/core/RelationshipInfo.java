package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.reflect.ValueAccessor;

/**
 * Represents a ManyToOne or OneToOne relationship stored in the DB (vs. staged).
 */
abstract class RelationshipInfo {

	/**
	 * Reads and writes the relationship attribute on the owning entity.
	 */
	final ValueAccessor accessor;

	/** true if the target entity is loaded on demand */
	private final boolean isLazy;

	/**
	 * the primary key of the target element stored in this relationship/relation
	 */
	final PrimaryKey targetPrimaryKey;

	/**
	 * targetPrimaryKey names the target row read from the database. With isLazy, the target can be
	 * found from this key when it is needed.
	 */
	public RelationshipInfo(ValueAccessor accessor, boolean isLazy, final PrimaryKey targetPrimaryKey) {
		super();
		this.accessor = accessor;
		this.isLazy = isLazy;
		this.targetPrimaryKey = targetPrimaryKey;
	}
	
	public ValueAccessor getAccessor() {
		return this.accessor;
	}

	/**
	 * @return the isLazy
	 */
	public boolean isLazy() {
		return this.isLazy;
	}

	/**
	 * @return the targetPrimaryKey
	 */
	public PrimaryKey getTargetPrimaryKey() {
		return this.targetPrimaryKey;
	}

	public abstract SideOfRelationship getRelationship();

}
