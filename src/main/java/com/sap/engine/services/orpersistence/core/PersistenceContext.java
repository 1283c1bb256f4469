package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.util.Filter;
import com.sap.engine.services.orpersistence.query.QueryData;

import java.util.List;

import javax.persistence.LockModeType;

/**
 * A persistence context by the JPA specification.<br>
 * <br>
 */
public interface PersistenceContext {

	/**
	 * Closes the persistency context, i.e. the objects are not considered to be
	 * managed by this context anymore.<br>
	 * <br>
	 */
	public void close();

	/**
	 * Saves the entity received as a parameter in this persistence
	 * context.<br>
	 * <br>
	 * 
	 * @param entity
	 *            the entity to be saved
	 */
	public void persist(Object entity);

	/**
	 * Removes the passed entity.<br>
	 * <br>
	 * 
	 * @param entity
	 *            the entity to be removed
	 */
	public void remove(Object entity);

	/**
	 * Tries to retrieve an instance of the passed class and the passed
	 * primaryKey.<br>
	 * <br>
	 * 
	 * @param entityClass
	 * @param primaryKey
	 */
	public <T> T find(Class<T> entityClass, Object primaryKey);

	/**
	 * Retrieves a reference to an instance of the passed class and the passed
	 * primaryKey.<br>
	 * <br>
	 * 
	 * @param entityClass
	 * @param primaryKey
	 */
	public <T> T getReference(Class<T> entityClass, Object primaryKey);

	/**
	 * Flushes the changes. This may include sending SQl commands to the
	 * database.<br>
	 * <br>
	 * 
	 * @param filter
	 *            this parameter allows to flush only a subset of the elements
	 */
	public void flush(Filter<PersistentClassData> filter);

	/**
	 * Locks the passed entity with the given lock mode.<br>
	 * <br>
	 * 
	 * @param entity
	 * @param lockMode
	 */
	public void lock(Object entity, LockModeType lockMode);

	/**
	 * Merges an entity detached from the entity manager in the persistency
	 * context. The object returned may be different from the one that was
	 * originally passed as a parameter to this method.<br>
	 * <br>
	 * 
	 * @param entity
	 * @return the managed entity
	 */
	public <T> T merge(T entity);

	/**
	 * Refreshes an entity.<br>
	 * <br>
	 * 
	 * @param entity
	 */
	public void refresh(Object entity);

	/**
	 * Executes a query in this persistence context.<br>
	 * <br>
	 * 
	 * @param query
	 */
	public List<?> executeQuery(QueryData query);

	/**
	 * Executes an update query in this persistence context.
	 * @param databaseQuery
	 * @return
	 */
	public int executeUpdate(QueryData databaseQuery);

	/**
	 * Trigers the lazy loading mechanism for the relation described by the passed <code>relation</code> of the
	 * passed object <code>owner</code>.
	 * @param owner
	 * @param relation
	 * @param expectedType
	 * @return
	 */
	public <T> T loadLazyRelation(Object owner,
            SideOfRelationshipToMultiple relation, Class<T> expectedType);


	/**
	 * Should be called before the completion of a transaction in which this object is involved<br>
	 */
	public void beforeCompletion();

	/**
	 * Should be called after the completion of a transaction in which this object is involved<br>
	 * @param status
	 */
	public void afterCompletion(boolean status);


	/**
     * Clears the persistence context i.e. removes all known references to objects in it
     */
    public void clear();


    /**
     * Checks if the persistence context contains the given entity, i.e. if this entity is managed by the
     * persistence context.
     */
    public boolean contains(Object entity);


    /**
     * @param object checks if the object is managed by the persistence context
     * @return boolean
     */
    public boolean manages(Object object);

    /**
     * Returns a textual representation of the passed object.
     * @param o
     * @return
     */
    public String asText(Object o);


    /**
     * Return <code>true</code> if the {@link PersistenceContext} reports information about
     * the lifecycle events of managed entities.
	 * @return boolean
	 */
	public boolean isMonitored();


}
