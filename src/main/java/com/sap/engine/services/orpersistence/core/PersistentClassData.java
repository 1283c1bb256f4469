package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.jdbcaccess.JDBCBinder;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.reflect.ValueAccessorMap;

/**
 * Contains the data of an Entity or MappedSuperclass, which is present within the persisten unit<br>
 * <br>
 */
public interface PersistentClassData {

	/**
	 * Returns an PersistenceUnitData instance.<br>
	 * <br>
	 */
	public PersistenceUnitData getPersistenceUnitData();

	/**
	 * Returns an PersistentClass instance.<br>
	 * <br>
	 */
	public PersistentClass getPersistentClass();

	/**
	 * Returns a ValueAccessorMap instance.<br>
	 * <br>
	 */
	public ValueAccessorMap getAcessorMap();

	/**
	 * Returns a JDBCBinder instance belonging to this PersistentClassData.<br>
	 * <br>
	 */
	public JDBCBinder getBinder(SinglePersistentField field);

	/**
	 * Returns the order in which instances of this
	 * class should be persisted to the database
	 * @return the order in which instances of this
	 * class should be persisted to the database
	 */
	public int getForeignKeyPersistOrder();


	/**
	 * Returns the order in which instances of this class should be
	 * removed from the database
	 * @return
	 */
	public int getForeignKeyRemoveOrder();

	/**
	 *
	 * @return whether the persistent class that this object describes
	 * maps to the passed table
	 */
	public boolean isMappedTo(TableData tableData);

	/**
	 * @return whether the persistent class that this object describes
	 * references itself
	 */
	public boolean hasSelfReference();


	/**
	 * @return the unique name of this persistent class.
	 */
	public String getName();


	/**
	 * Returns an iterable over the relationships of this entity class for which cascadePersist
	 * has no effect.<br>
	 * <br>
	 * @return an iterable over the side of relationships that do not make sense for cascadePersist.
	 */
	public Iterable<SideOfRelationship> getRelationshipsWithoutCascadePersist();


	/**
	 * Returns the corresponding {@link PersistentClass} from a hierarchy of entity classes to
	 * an entity instance.<br>
	 * <br>
	 * @param entity
	 * @return
	 */
	public PersistentClass getConcretePersistentClass(Object entity);


	/**
	 * retrieves the time to live associated with this persitent class
	 * @return
	 */
	public long getTimeToLive();

}
