package com.sap.engine.services.orpersistence.monitor.data;

/**
 * Provides information about a PCs operations<br/>
 * With this object you get detailed information about the operations performed
 * on specific entities regarding persist, update, find, CriteriaQuery, JPQL and
 * Native SQL. <br/>
 * Each {@link PersistentClass} will be mapped to a {@link EntityMonitorInfo}
 * which will set up different combinations of
 * {@link PersistentClass} and {@link EntityOperationType} to an instance of
 * this interface. <br/>
 * <b>Example: </b> If you perform a persist operation on the class
 * <em>Student</em> a new instance of this interface will be created
 * containing all information about the last database interaction(s) done by the
 * persist operation. Also some accumulated counters (e.g. database time, db
 * operation count, entity operation count) and configurations.
 * 
 */
public interface EntityOperationMonitorInfo {

	/**
	 * The sum of the performed operations performed so far.
	 */
	Long getSumEntityOperationCount();

	/**
	 * The time required to execute all SQL statement invocations performed
	 * during this operation (in microseconds)
	 */
	Long getSumDatabaseTime();

	/**
	 * The number of all SQL statement invocations performed during this
	 * operation.
	 */
	Long getSumDatabaseOperationCount();

	/**
	 * The type of the entity operation this object refers to
	 */
	EntityOperationType getEntityOperationType();

	/**
	 * This enum represents all possible entity operations.
	 * 
	 */
	public static enum EntityOperationType {
		/**
		 * Executed for
		 * <ul>
		 * <li>{@link EntityManager#find(Class, Object, javax.persistence.LockModeType)}
		 * </li>
		 * <li>{@link EntityManager#find(Class, Object, java.util.Map)}</li>
		 * <li>{@link EntityManager#find(Class, Object, java.util.Map, javax.persistence.LockModeType)}
		 * </li>
		 * <li>{@link EntityManager#refresh(Object, java.util.Map)}</li>
		 * <li>{@link EntityManager#refresh(Object, javax.persistence.LockModeType)}
		 * </li>
		 * <li>{@link EntityManager#refresh(Object, javax.persistence.LockModeType, java.util.Map)}
		 * </li>
		 * </ul>
		 */
		SELECT,
		/**
		 * Executed for
		 * <ul>
		 * <li> {@link EntityManager#persist(Object)}</li>
		 * </ul>
		 */
		INSERT,
		/**
		 * Executed for flush operations on modified PCs
		 */
		UPDATE,
		/**
		 * Executed for
		 * <ul>
		 * <li>{@link EntityManager#remove(Object)}</li>
		 * </ul>
		 */
		DELETE,
		/**
		 * Executed for
		 * <ul>
		 * <li>
		 * {@link EntityManager#find(Class, Object, javax.persistence.LockModeType)}
		 * </li>
		 * <li>{@link EntityManager#find(Class, Object)}</li>
		 * <li>
		 * {@link EntityManager#find(Class, Object, java.util.Map, javax.persistence.LockModeType)}
		 * </li>
		 * <li>{@link EntityManager#find(Class, Object, java.util.Map)}</li>
		 * <li>{@link EntityManager#getReference(Class, Object)}</li>
		 * <li>{@link EntityManager#contains(Object)}</li>
		 * </ul>
		 */
		EXISTS, 
		
		/**
		 * Operations used to read a generated ID value, set in the mapping
		 * model for a field using the {@link GeneratedValue} annotation or the
		 * "generated" attribute in orm.xml
		 */
		GENERATE_ID,
		
		/**
		 * Operations used to read a generated version value, set in the
		 * mapping model for a field using the {@link Version} annotation or the
		 * "version" attribute in orm.xml
		 */
		GENERATE_VERSION,

		/**
		 * All operations used to execute a query statement
		 */
		SELECT_MULTIPLE
	}
}
