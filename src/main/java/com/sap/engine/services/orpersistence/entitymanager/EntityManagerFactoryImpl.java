/*
 * Builds the per-persistence-unit runtime metadata that entity managers share, after first
 * checking the mapping model against the live database schema. The constructor opens one non-JTA
 * connection to validate the model, fill in JDBC types and read vendor ids. It then builds the
 * inner MetaDataImpl, which creates the value accessor factory, the chosen SQL mapper variant, the
 * generator factory, the query-result and object caches, per-class data and primary key data.
 * Every monitorable cache found along the way, and a monitor entry for each named JPQL query, is
 * handed to the PersistenceUnitMonitorImpl. The class loader and monitor null checks run only
 * after the database work has already finished.
 */
package com.sap.engine.services.orpersistence.entitymanager;

import com.sap.engine.lib.orpersistence.jpqlparser.JPQLFactory;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.TypeManager;
import com.sap.engine.services.orpersistence.cache.CacheEntry;
import com.sap.engine.services.orpersistence.cache.CacheWithLifetime;
import com.sap.engine.services.orpersistence.cache.GenericCache;
import com.sap.engine.services.orpersistence.cache.GenericCacheImplLfu;
import com.sap.engine.services.orpersistence.cache.SapCacheImpl;
import com.sap.engine.services.orpersistence.client.SapCache;
import com.sap.engine.services.orpersistence.client.SapEntityManagerFactory;
import com.sap.engine.services.orpersistence.core.CacheData;
import com.sap.engine.services.orpersistence.core.PersistenceUnitData;
import com.sap.engine.services.orpersistence.core.PersistentClassData;
import com.sap.engine.services.orpersistence.core.PersistentClassDataExtender;
import com.sap.engine.services.orpersistence.core.PersistentClassSortingAdapter;
import com.sap.engine.services.orpersistence.core.PrimaryKey;
import com.sap.engine.services.orpersistence.core.PrimaryKeyData;
import com.sap.engine.services.orpersistence.core.QueryResultCacheImpl;
import com.sap.engine.services.orpersistence.core.TableData;
import com.sap.engine.services.orpersistence.generator.GeneratorFactory;
import com.sap.engine.services.orpersistence.jdbcaccess.JDBCBinder;
import com.sap.engine.services.orpersistence.jdbcaccess.JDBCBinderFactory;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.DeclaringClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Discriminator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EJBQLQueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Issue;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnitValidator;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SecondaryTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Table;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ValidatorFactory;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.JDBCExistenceChecker;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.JdbcTypeSupplier;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.ModelHelper;
import com.sap.engine.services.orpersistence.monitor.MonitorableCache;
import com.sap.engine.services.orpersistence.monitor.PersistenceUnitMonitorImpl;
import com.sap.engine.services.orpersistence.monitor.data.QueryIdentifier;
import com.sap.engine.services.orpersistence.monitor.data.QueryIdentifierImpl;
import com.sap.engine.services.orpersistence.monitor.data.QueryMonitorInfoImpl;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.query.JPQLQueryMapping;
import com.sap.engine.services.orpersistence.query.QueryData;
import com.sap.engine.services.orpersistence.query.QueryImpl;
import com.sap.engine.services.orpersistence.reflect.ValueAccessor;
import com.sap.engine.services.orpersistence.reflect.ValueAccessorFactory;
import com.sap.engine.services.orpersistence.reflect.ValueAccessorMap;
import com.sap.engine.services.orpersistence.sqlmapper.EnhancedPersistenceUnit;
import com.sap.engine.services.orpersistence.sqlmapper.JPASQLMapper;
import com.sap.engine.services.orpersistence.sqlmapper.SQLMapperFactory;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.QueryMapping;
import com.sap.engine.services.orpersistence.util.CglibProxyGeneratorFactory;
import com.sap.jpa.proxy.ProxyGeneratorFactory;
import com.sap.sql.NativeSQLAccess;
import com.sap.sql.jdbc.common.CommonConnection;
import com.sap.sql.services.OpenSQLPublicServices;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Set;

import javax.persistence.PersistenceException;
import javax.persistence.spi.PersistenceUnitInfo;
import javax.sql.DataSource;

/**
 * Every field except isOpen is final and assigned once in the constructor, so after construction
 * the factory's metadata does not change.
 */
public abstract class EntityManagerFactoryImpl implements SapEntityManagerFactory {
	
	private static final Logger LOG = PersistenceProviderImpl
			.createLog(EntityManagerFactoryImpl.class);
	

	/**
	 * Value of com.sap.jpa.sql.mapping that keeps the plain mapper from SQLMapperFactory, with no
	 * precomputing or caching wrapper around it.
	 */
	private static final String SQL_MAPPING_RECOMPUTE = "recompute";
	
	/**
	 * Set to 99 when the validation connection is a CommonConnection or OpenSQL reports SQL type
	 * 1; otherwise it equals nativeVendorId. It is passed to SQLMapperFactory.createJPASQLMapper.
	 */
	private final int vendorId;
	
	/**
	 * Read from NativeSQLAccess on the same connection that was used for schema validation.
	 */
	private final int nativeVendorId;
	
	/**
	 * The inner MetaDataImpl reads the outer persistenceUnit field, so that field must be assigned
	 * before this one is built.
	 */
	private final PersistenceUnitData persistenceUnitData;
	
	// whether the emf is closed is set in an unsynchronized fashion - this feature should not replace synchronization on app level
	private volatile boolean isOpen = true;
	
	/**
	 * The JDBC types in this model are filled in place by validateSchemaAndFillInJdbcTypes during
	 * construction.
	 */
	private final PersistenceUnit persistenceUnit;
	
	private final PersistenceUnitMonitorImpl persistenceUnitMonitor;
	
	private final SapCache sapCache;
	
	/**
	 * Construction fails with an unchecked exception on a schema mismatch, a database error, a
	 * missing class loader or monitor, an unsupported property value, or a missing id class.
	 */
	EntityManagerFactoryImpl(final PersistenceUnit aPersistenceUnit, PersistenceUnitInfo persistenceUnitInfo,
			PersistenceUnitMonitorImpl aPersistenceUnitMonitor) {
		// Must come first, because both the schema validation and MetaDataImpl read this field.
		this.persistenceUnit = aPersistenceUnit;
		// do the jdbc related processing
		{
			// The block gives the two final vendor fields exactly one assignment, from a single
			// database round trip.
			final int[] vendorIds;
			try {
				vendorIds = validateSchemaAndFillInJdbcTypes(persistenceUnit,
						persistenceUnitInfo.getNonJtaDataSource(),  persistenceUnitInfo.getProperties());
			} catch (SQLException e) {
				// The checked SQLException is wrapped in a RuntimeException, so construction
				// simply fails for the caller.
				LOG.debug(e); 
				throw new RuntimeException(e);
			}
			this.vendorId = vendorIds[0];
			this.nativeVendorId = vendorIds[1];
		}

		// By this point the database validation has already run, so a missing class loader is only
		// detected after a connection has been used.
		if(persistenceUnitInfo.getClassLoader() == null) {
			throw new IllegalArgumentException("An entity manager factory cannot be instantiated for the persistence unit >>" +
				persistenceUnitInfo.getPersistenceUnitName() + "<< because no class loader is specified.");
		}
		
		if (aPersistenceUnitMonitor == null) {
			throw new IllegalStateException("The EMF must not be instantiated without an instance of PersistenceUnitMonitor.");
		}

		// Placed after the vendor block because MetaDataImpl needs both vendor ids to create its
		// SQL mapper.
		this.persistenceUnitData = new MetaDataImpl(persistenceUnitInfo.getClassLoader(),  persistenceUnitInfo.getNonJtaDataSource(), 
				this.vendorId, this.nativeVendorId, persistenceUnitInfo.getProperties(), persistenceUnitInfo.getPersistenceUnitName());
		
		this.persistenceUnitMonitor = aPersistenceUnitMonitor;
		// The monitor sees exactly the caches that MetaDataImpl collected, which are frozen into
		// an unmodifiable set.
		this.persistenceUnitMonitor.setMonitoredCaches(this.persistenceUnitData.getCaches());
		
		// Every named JPQL query is mapped now, so a query that cannot be mapped stops
		// construction instead of failing later at execution time.
		transferQueryMappingsToPersistenceUnitMonitor(this.persistenceUnitData, persistenceUnit, this.persistenceUnitMonitor);
		
		// Built last, from the fully initialised metadata.
		this.sapCache = new SapCacheImpl( this.persistenceUnitData );
	}
	
	public PersistenceUnitMonitorImpl getPersistenceUnitMonitor() {
		return this.persistenceUnitMonitor;
	}

	public SapCache getCache() {
		return sapCache;
	}

	/**
	 * Closes the monitor and then clears the flag; metadata and caches stay referenced. The
	 * volatile flag only makes the new state visible to other threads.
	 */
	public void close() {
		this.persistenceUnitMonitor.close();
		this.isOpen = false;
	}

	public boolean isOpen() {
		return isOpen;
	}

	/**
	 * For each named JPQL query, gets the mapping through the unit's mapper, which may be the
	 * precomputed or cached wrapper, and registers a QueryMonitorInfoImpl. Each entry is keyed by
	 * the query name and carries an identifier built from the name, the JPQL text and the toString
	 * of the SQL statements.
	 */
	private static void transferQueryMappingsToPersistenceUnitMonitor(
			PersistenceUnitData persistenceUnitData, PersistenceUnit persistenceUnit, 
			PersistenceUnitMonitorImpl persistenceUnitMonitor) {
		
		// JPQL named queries
		for (EJBQLQueryDescriptor queryDescriptor : persistenceUnit
				.getEJBQLQueries()) {
			
			Set<QueryHint> hints = new HashSet<QueryHint>();
			
			for (QueryHint hint : queryDescriptor.getHints()) {
				hints.add(hint);
			}
			
			// The cast on the identifier line assumes the mapping for a JPQL descriptor is a
			// JPQLQueryMapping; any other type raises ClassCastException.
			QueryMapping queryData = QueryImpl.createJPQLQueryMapping(persistenceUnitData.getJPASQLMapper(), queryDescriptor);
			
			// A null mapping aborts construction with a message naming the query.
			if (queryData == null) {
				throw new IllegalStateException(
						"Could not find the precompiled Query for JPQL named query "
								+ queryDescriptor.getQueryName());
			}
			
			
			QueryIdentifier identifier = new QueryIdentifierImpl(QueryIdentifier.QueryType.NAMED, queryDescriptor.getQueryName(), ((JPQLQueryMapping)queryData).getJPQLString(),
					queryData.getSqlStatements().toString());
			
			persistenceUnitMonitor
					.addQueryMonitorInfo(new QueryMonitorInfoImpl(queryDescriptor
							.getQueryName(), queryData, identifier));
		}
	}
	
	/**
	 * Returns {effective vendor id, native vendor id}. The model is modified in place: JDBC types
	 * are filled in, but only after validation reports no issues.
	 */
	private static int[] validateSchemaAndFillInJdbcTypes(PersistenceUnit persistenceUnit, DataSource nonTransactionalDataSource, Properties properties) throws SQLException {
		 final int[] vendorIds = new int[2]; 
		 // Acquired before the try, so a failed getConnection leaves nothing to close. Once
		 // obtained, the connection is closed in the finally block even when validation throws.
		 final Connection connection = nonTransactionalDataSource.getConnection();
		try {
			// check the persistence unit against the database schema
			List<Issue> log = new ArrayList<Issue>();

			final JDBCExistenceChecker checkerAndSupplyer = new JDBCExistenceChecker(
					connection);
			final PersistenceUnitValidator validator = ValidatorFactory
					.createDatabaseSchemaValidator(log, checkerAndSupplyer);
			validator.validatePersistenceUnit(persistenceUnit);

			// Each issue becomes one line. For a field issue the line reads "Error on attribute
			// >>com.x.Order.total<<: " followed by the issue message. For an entity issue it reads
			// "Error on entity >>Order<<: " followed by the message. An issue with neither a field
			// nor a class gets the bare message.
			if (log.size() > 0) {
				StringBuilder message = new StringBuilder(
						"The persistence unit is inconsistent with the database schema:\n");
				for (Issue entry : log) {
					if (entry.getPersistentField() != null) {
						message.append("Error on attribute >>"
								+ entry.getPersistentField()
										.getDeclaringJavaClassName()
								+ "."
								+ entry.getPersistentField().getFieldName()
								+ "<<: ");
					} else if (entry.getPersistentClass() != null) {
						message.append("Error on entity >>"
								+ entry.getPersistentClass()
										.getPersistentClassId() + "<<: ");
					}
					message.append(entry.getMessage());
					message.append("\n");
				}
				throw new RuntimeException(message.toString());
			}

			// Reuses the same checker and so the same open connection. It is reached only when the
			// issue list is empty.
			final JdbcTypeSupplier jdbcTypeSupplier = new JdbcTypeSupplier(
					checkerAndSupplyer);
			jdbcTypeSupplier.fillInJdbcTypes(persistenceUnit);
			vendorIds[1] = NativeSQLAccess.getVendorID(connection);
			// With a native id n on a connection that matches neither test, the result is {n, n}.
			// A CommonConnection or an OpenSQL type 1 connection gives {99, n}.
			if((connection instanceof CommonConnection) || OpenSQLPublicServices.getSQLType(connection) == 1) { 
				vendorIds[0] = 99;
			} else {
				vendorIds[0] = vendorIds[1]; //native vendor id
			}

		} finally {
			connection.close();
		}
		return vendorIds;
	}

	public PersistenceUnitData getPersistenceUnitData() {
		return persistenceUnitData;
	}

	/**
	 * Not static: it reads the outer persistenceUnit. Its constructor order matters, because
	 * ClassDataImpl instances read valueAccessorFactory and binderFactory from this object.
	 */
	private class MetaDataImpl implements PersistenceUnitData  {

		
		private final ValueAccessorFactory valueAccessorFactory;
		
		private final ClassLoader applicationClassLoader;
		
		private final GeneratorFactory generatorFactory;
		
		private final JDBCBinderFactory binderFactory;
		
		private final JPASQLMapper jpaSqlMapper;
		
		/**
		 * Sized by com.sap.jpa.cache.query-result-cache.size; it is also registered as a
		 * monitorable cache.
		 */
		private final GenericCache<QueryData, CacheEntry<List<? extends Object>>> resultCache;
		
		/**
		 * Not final because it is chosen in two steps: the optional LFU cache first, then the
		 * lifetime cache as the fallback when it is still null.
		 */
		private GenericCache<PrimaryKey, CacheData> theCache = null;
		
		private final String foreignKeyHandling;
		
		private final boolean sapCompliance;
		
		private final boolean experimental;
		
        private final ProxyGeneratorFactory proxyGeneratorFactory;
     
		/**
		 * Holds one entry for every persistent class in the unit, filled in the constructor; it is
		 * also handed to the topological sorter.
		 */
		private final Map<PersistentClass, PersistentClassDataExtender> classDataMap 
				= new HashMap<PersistentClass, PersistentClassDataExtender>();
		
		/**
		 * Filled only for root classes of inheritance hierarchies.
		 */
		private final Map<PersistentClass, PrimaryKeyData> pkDataMap 
		= new HashMap<PersistentClass, PrimaryKeyData>();
		
		private final EnhancedPersistenceUnit enhancedPersistenceUnit;
		
		private final TypeManager jpqlTypeManager;
		
		/**
		 * Unmodifiable set holding the enhanced unit and the mapper when they implement
		 * MonitorableCache, plus the result cache and the object cache.
		 */
		private final Set<MonitorableCache> caches;
		
		public EnhancedPersistenceUnit getEnhancedPersistenceUnit() {
			return this.enhancedPersistenceUnit;
		}
		
		public TypeManager getJPQLTypeManager() {
			return this.jpqlTypeManager;
		}
		
		MetaDataImpl(ClassLoader classLoader, DataSource nonJtaDataSource, int vendorId, int nativeVendorId, Properties aProperties, String persistenceUnitName) {
			Set<MonitorableCache> cacheCollector = new HashSet<MonitorableCache>();
			
			// Both flags accept "true" in any case. Any other value, or a missing property, gives
			// false.
			this.experimental = "true".equalsIgnoreCase(aProperties.getProperty("com.sap.engine.services.orpersistence.experimentalmode"));
			this.sapCompliance = "true".equalsIgnoreCase(aProperties.getProperty("com.sap.jpa.compliance.sap-product-standard"));
			// Unlike the flags above, this comparison is case-sensitive, so "TRUE" leaves proxy
			// generation off.
			if("true".equals(aProperties.getProperty("com.sap.jpa.execution.generate-proxies")))
			{
				// Loading the class through the application's class loader only proves the proxy
				// library is visible to the application. If it is not, construction fails with a
				// message naming the unit.
				try {
	                //the following line is used only for checking if CGLIB is visible for the application
	                //the class is loaded into the JVM but it is not used!
	                classLoader.loadClass("net.sf.cglib.proxy.MethodInterceptor");
	            } catch(final ClassNotFoundException e) {
	            	//the class can be loaded only if the application has a dependency to the library
	                final String msg= "The property >>com.sap.jpa.execution.generate-proxies<< is set for the persistenceUnit >>" 
	                		+ persistenceUnitName + "<< but the cglib is not visible to the application. The application should have a reference to the library >>cglib_nodep_22<<.";
	                LOG.debug( msg );
	                throw new RuntimeException(msg, e);
	            }
	            
	            this.proxyGeneratorFactory = new CglibProxyGeneratorFactory();
			} else {
				// A null factory means no proxies. It is passed unchanged to ValueAccessorFactory
				// and returned from getLazilyLoadableEntityGeneratorFactory.
				this.proxyGeneratorFactory = null;
			}
			
			this.valueAccessorFactory = new ValueAccessorFactory(
					persistenceUnit, classLoader, proxyGeneratorFactory);
			this.applicationClassLoader = classLoader;
			this.binderFactory = new JDBCBinderFactory(applicationClassLoader);
			this.jpqlTypeManager = JPQLFactory.createTypeManager(persistenceUnit, 
					JPQLFactory.createTypeExistenceChecker(classLoader));
			
			// enhanced persistence unit
			
			try {
				// A mapping failure is wrapped unchecked and aborts construction.
				this.enhancedPersistenceUnit = SQLMapperFactory.createEnhancedModel(persistenceUnit, null);
				
				if (this.enhancedPersistenceUnit instanceof MonitorableCache) {
					cacheCollector.add((MonitorableCache)enhancedPersistenceUnit);
				}
			} catch (SQLMappingException sqlmEx) {
				throw new RuntimeException(sqlmEx);
			}
			
			// JPASQL mapper
			JPASQLMapper mapper =
				SQLMapperFactory.createJPASQLMapper(vendorId, nativeVendorId, enhancedPersistenceUnit, this.jpqlTypeManager);

			{
				// The default "auto" behaves the same as "cached". "precompute" also needs the
				// persistence unit, "recompute" keeps the raw mapper, and any other value throws.
				// The comparisons are case-sensitive, so "Cached" is rejected.
				final String computation = aProperties.getProperty("com.sap.jpa.sql.mapping"
						, "auto");
				if("precompute".equals(computation)) {
					this.jpaSqlMapper = new PrecomputedJPASQLMapper(mapper, persistenceUnit);
				} else if("cached".equals(computation) || "auto".equals(computation)) {
					this.jpaSqlMapper = new CachedJPASQLMapper(mapper);
				} else if(SQL_MAPPING_RECOMPUTE.equals(computation)){
					jpaSqlMapper = mapper;
				} else  {
					throw new PersistenceException("Unsupported value for property >>com.sap.jpa.sql.mapping<<: >>"
							+ computation + "<<.");
				}
			}
			
			// Only a wrapper or mapper that itself implements MonitorableCache is registered with
			// the monitor.
			if (this.jpaSqlMapper instanceof MonitorableCache) {
				cacheCollector.add((MonitorableCache)jpaSqlMapper);
			}
			
			
			// Generator Factory
			this.generatorFactory = new GeneratorFactory( persistenceUnit, nonJtaDataSource, jpaSqlMapper, aProperties, valueAccessorFactory);
			
			// Query result cache
			{
				// Defaults to 10000 entries. A non-numeric value makes Integer.parseInt throw
				// NumberFormatException out of the constructor.
				String queryCacheSizeProperty = aProperties.getProperty("com.sap.jpa.cache.query-result-cache.size", "10000");
				int queryCacheSize = Integer.parseInt(queryCacheSizeProperty);
				resultCache = (GenericCache)new QueryResultCacheImpl(queryCacheSize);
			
				cacheCollector.add((MonitorableCache)resultCache);
			}
			
			// Object cache
			{
				// Defaults to 100000 entries. The LFU cache is used only when experimental mode is
				// on and com.sap.jpa.cache.type is exactly "lfu"; every other combination falls
				// through to CacheWithLifetime.
				String cacheSizeProperty = aProperties.getProperty("com.sap.jpa.cache.object-cache.size", "100000");
				int cacheSize = Integer.parseInt(cacheSizeProperty);
				
				String cacheType = aProperties.getProperty("com.sap.jpa.cache.type");
				
				if(experimental && cacheType != null && cacheType.equals("lfu")) {
					theCache = new GenericCacheImplLfu<PrimaryKey, CacheData>(MonitorableCache.CacheType.OBJECT_CACHE, cacheSize);
				}
				if(theCache == null) {
					theCache = new CacheWithLifetime<PrimaryKey, CacheData>(MonitorableCache.CacheType.OBJECT_CACHE, cacheSize);
				}
				
				cacheCollector.add((MonitorableCache)theCache);
			}
			// Must run after valueAccessorFactory and binderFactory are assigned, because each
			// ClassDataImpl reads them from this enclosing instance.
			for(PersistentClass persistentClass : persistenceUnit.getAllPersistentClasses()) {
				final PersistentClassDataExtender classData = new ClassDataImpl(persistentClass);
				classDataMap.put(persistentClass, classData);
			}
			this.foreignKeyHandling = aProperties.getProperty("com.sap.jpa.execution.foreign-key-handling",
					"none");
			// The sorter receives the complete map, so this must follow the loop above. With the
			// default "none", every class keeps a persist order of 0.
			final boolean foreignKeyAuto = "topological".equals(foreignKeyHandling);
			if(foreignKeyAuto) {
				PersistentClassSortingAdapter.setPersistOrderForForeignKeys(classDataMap);
			}
			
			// Only hierarchy roots get PrimaryKeyData. The id class name comes from the embedded
			// primary key's type when one exists, otherwise from the declared id class name.
			for(PersistentClass persistentClass : persistenceUnit.getAllPersistentClasses()) {
				if(persistentClass == persistentClass.getPersistentRootClass()) {
					// create a primary key data object
					String idClassName;
					if (persistentClass.getEmbeddedPKField() != null) {
						idClassName = persistentClass.getEmbeddedPKField().getTypeName();
						persistentClass.getEmbeddedPKField().getSingleFields();
					} else {
						idClassName = persistentClass.getIdClassName();
					}

					SinglePersistentField[] pkFields = PrimaryKey.getPkFields(persistentClass);
					
					Class<?> idClass;
					try {
						// The id class is loaded and initialised through the application class
						// loader. If it is missing, construction fails.
						idClass = Class.forName(idClassName, true, applicationClassLoader);
						pkDataMap.put(persistentClass, new PrimaryKeyData(persistentClass, pkFields, idClass));
					} catch (ClassNotFoundException e) {
						LOG.debug( e );
						throw new RuntimeException(e);
					}
				}
			}
			// Frozen here so that getCaches and the monitor cannot change the collected set.
			this.caches = Collections.unmodifiableSet(cacheCollector);
		}

		public PersistenceUnit getPersistenceUnit() {
			return persistenceUnit;
		}

		public ValueAccessorFactory getValueAccessorFactory() {
			return valueAccessorFactory;
		}

		public ClassLoader getApplicationClassLoader() {
			return applicationClassLoader;
		}

		public GeneratorFactory getGeneratorFactory() {
			return generatorFactory;
		}

		public JDBCBinderFactory getJDBCBinderFactory() {
			return binderFactory;
		}

		public JPASQLMapper getJPASQLMapper() {
			return this.jpaSqlMapper;
		}

		public GenericCache<QueryData,CacheEntry<List<? extends Object>>> getQueryResultCache() {
			return this.resultCache;
		}
		
		public GenericCache<PrimaryKey, CacheData> getCache() {
			return this.theCache;
		}

		public String getForeignKeyHandling() {
			return this.foreignKeyHandling;
		} 

		public boolean isExperimental() {
			return this.experimental;
		}
		
		public boolean getSapCompliance() {
			return this.sapCompliance;
		}
		
		public ProxyGeneratorFactory getLazilyLoadableEntityGeneratorFactory() {
			return this.proxyGeneratorFactory;
		}

		/**
		 * Wraps each of the three reflective failures unchanged in a RuntimeException.
		 */
		private Object createInstance(ClassLoader classLoader, String className) {
			try {
				return classLoader.loadClass(className).newInstance();
			} catch (InstantiationException e) {
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}


		/**
		 * Per-class data computed once at construction. Only the foreign key order and the
		 * self-reference flag can change afterwards, through their setters.
		 */
		private class ClassDataImpl implements PersistentClassDataExtender {
			private final PersistentClass persistentClass;
			private final ValueAccessorMap accessorMap;
			/**
			 * Stays 0 unless set. The remove order is its negation, so a persist order of 2 gives
			 * a remove order of -2, which reverses the sequence.
			 */
			private int foreignKeyPersistOrder;
			private boolean selfReference;
			private final Set<TableData> tablesMappedTo;
			private final Iterable<SideOfRelationship> relationshipsWithoutCascadePersist;
			private final Map<Object, PersistentClass> persistentClassByDiscriminatorValue;
			private final Map<SinglePersistentField, JDBCBinder> binderMap;
			
			ClassDataImpl(PersistentClass aPersistentClass) {
				this.persistentClass = aPersistentClass;
				this.accessorMap = valueAccessorFactory
						.createValueAccessorMap(persistentClass);
				
				{
					// Collects the primary table, all secondary tables and the join tables of
					// owning to-many sides; isMappedTo answers from this set.
					Set<TableData> tables = new HashSet<TableData>();
					
					// primary table + secondary tables
					final Table primary = aPersistentClass.getPrimaryTable();
					tables.add(new TableData(primary.getSchema(), primary.getTableName()));
					final SecondaryTable[] secondaryTables = aPersistentClass.getSecondaryTables();
					for(Table secondaryTable : secondaryTables) {
						tables.add(new TableData(secondaryTable.getSchema(), secondaryTable.getTableName()));
					}
					
					// join tables of owning relationships to multiple
					for(SideOfRelationship relationship : aPersistentClass.getRelationships()) {
						if(relationship.isOwningSide() && relationship instanceof SideOfRelationshipToMultiple) {
							SideOfRelationshipToMultiple r = (SideOfRelationshipToMultiple)relationship;
							final Table t = r.getHelperTable();
							tables.add(new TableData(t.getSchema(), t.getTableName()));
						}
					}
					
					// A set with one table is stored as a singleton set, otherwise as an
					// unmodifiable view.
					if(tables.size() == 1) {
						tablesMappedTo = Collections.singleton(tables.iterator().next());
					} else {
						tablesMappedTo = Collections.unmodifiableSet(tables);
					}
				}
				Iterable<SideOfRelationship> withoutCascadePersist 
						= ModelHelper.getRelationshipsWithoutCascadePersist(persistentClass);
				// An empty result is replaced by the shared EMPTY_ITERABLE. A non-empty one is
				// kept as returned and iterated again on each call.
				if(!withoutCascadePersist.iterator().hasNext()) {
					this.relationshipsWithoutCascadePersist = EMPTY_ITERABLE;
				} else {
					this.relationshipsWithoutCascadePersist = withoutCascadePersist;
				}
				// Only the root holds the discriminator map for the whole hierarchy. Subclasses
				// keep an empty map and delegate to the root's data.
				if(aPersistentClass.equals(aPersistentClass.getPersistentRootClass())) {
					// root of the inheritance hierarchy
					this.persistentClassByDiscriminatorValue = new HashMap<Object, PersistentClass>();
					putDiscriminatorValue(persistentClassByDiscriminatorValue, aPersistentClass);
				} else {
					this.persistentClassByDiscriminatorValue = Collections.emptyMap();
				}
				this.binderMap = new HashMap<SinglePersistentField, JDBCBinder>();
				// Embedded primary key fields are bound first, then the class's own fields and
				// nested embeddables. A field reached twice keeps the binder from its last put.
				if(aPersistentClass.getEmbeddedPKField() != null) {
					addToBinderMap(binderMap, aPersistentClass.getEmbeddedPKField(), accessorMap, binderFactory);
				}
				addToBinderMap(binderMap, aPersistentClass, accessorMap, binderFactory);
			}

			public ValueAccessorMap getAcessorMap() {
				return accessorMap;
			}

			public String getName() {
				return persistentClass.getName();
			}
			
			public PersistenceUnitData getPersistenceUnitData() {
				return MetaDataImpl.this;
			}

			public PersistentClass getPersistentClass() {
				return persistentClass;
			}

			public int getForeignKeyPersistOrder() {
				return foreignKeyPersistOrder;
			}
			
			public int getForeignKeyRemoveOrder() {
				return -foreignKeyPersistOrder;
			}
			
			public boolean hasSelfReference() {
				return selfReference;
			}

			public void setForeignKeyPersistOrder(int foreignKeyPersistOrder) {
				this.foreignKeyPersistOrder = foreignKeyPersistOrder;
			}

			public void setSelfReference(boolean selfReference) {
				this.selfReference = selfReference;
			}

			public boolean isMappedTo(TableData data) {
				return tablesMappedTo.contains(data);
			}

			public Iterable<SideOfRelationship> getRelationshipsWithoutCascadePersist() {
				return relationshipsWithoutCascadePersist;
			}
			
			/**
			 * Example: root A has subclasses B and C with values "B" and "C". Called on B with
			 * "C", B delegates to A's data, A maps "C" to C, and isInSubtree(B, C) is false, so it
			 * throws. An unknown value throws at the root. A root with no discriminator values
			 * returns null, which skips the subtree check.
			 */
			public PersistentClass getConcretePersistentClass(Object discriminatorValue) {
				PersistentClass concreteClass;
				final PersistentClass persistentRoot = persistentClass.getPersistentRootClass();
				if(persistentClass.equals(persistentRoot)) {
						if(persistentClassByDiscriminatorValue.size() == 0) {
							return null;
						}
						concreteClass = persistentClassByDiscriminatorValue.get(discriminatorValue);
						if(concreteClass == null) {
							throw new PersistenceException(
									"Discriminator value >>" 
									+ discriminatorValue 
									+ "<< is not defined in the inheritance hierarchy of entity >>"
									+ persistentClass.getPersistentClassId()
									+ "<<.");
						}
				} else {
					concreteClass = classDataMap.get(persistentRoot).getConcretePersistentClass(discriminatorValue);
				}
				
				if(concreteClass != null &&
						!isInSubtree(persistentClass, concreteClass)) {
					throw new PersistenceException(
							"Entity >>"
							+ concreteClass.getPersistentClassId()
							+ "<< corresponding to discriminator value >>"
							+ discriminatorValue
							+ "<< is not a subclass of entity "
							+ persistentClass.getPersistentClassId()
							+ ".");
				}
				return concreteClass;
			}
			
			/**
			 * Depth-first search that counts the root itself as part of its subtree.
			 */
			private boolean isInSubtree(PersistentClass root, PersistentClass candidate) {
				if(root.equals(candidate)) {
					return true;
				}
				for(PersistentClass subclass : root.getPersistentSubclasses()) {
					if(isInSubtree(subclass, candidate)) {
						return true;
					}
				}
				return false;
			}
			
			/**
			 * Walks the hierarchy depth-first and skips classes that have no discriminator or no
			 * value. If two classes share a value, the one visited later replaces the earlier
			 * entry.
			 */
			private void putDiscriminatorValue(Map<Object, PersistentClass> discriminatorValues,
					PersistentClass thePersistentClass) {
				final Discriminator discriminator
					= thePersistentClass.getDiscriminator();
				if(discriminator != null
						&& discriminator.getDiscriminatorValue() != null) {
					persistentClassByDiscriminatorValue.put(discriminator.getDiscriminatorValue(),
							thePersistentClass);
				}
				for(PersistentClass subclass : thePersistentClass.getPersistentSubclasses()) {
					putDiscriminatorValue(discriminatorValues, subclass);
				}
			}

			/**
			 * Returns null for a field that was not bound when this class data was built.
			 */
			public JDBCBinder getBinder(SinglePersistentField field) {
				return binderMap.get(field);
			}

			public long getTimeToLive() {
				return persistentClass.getTimeToLive();
			}
		} 
		
		/**
		 * Returns null for a class that is not part of this persistence unit.
		 */
		public PersistentClassData getPersistentClassData(PersistentClass persistentClass) {
			return classDataMap.get(persistentClass);
		}
		
		/**
		 * Only root classes have entries, so passing a subclass returns null.
		 */
		public PrimaryKeyData getPrimaryKeyData(PersistentClass rootClass) {
			return pkDataMap.get(rootClass);
		}

		public Set<MonitorableCache> getCaches() {
			return this.caches;
		}
	} // MetaDataImpl

      /**
       * Shared and stateless. iterator() reads EMPTY_ITERATOR only at call time, so it does not
       * matter that EMPTY_ITERATOR is initialised after this field.
       */
      private static final Iterable EMPTY_ITERABLE = new Iterable()  {

              public Iterator iterator() {
                      return EMPTY_ITERATOR;
              }
              
      };

      /**
       * Always empty: next throws NoSuchElementException and remove throws
       * UnsupportedOperationException.
       */
      private static final Iterator EMPTY_ITERATOR = new Iterator() {

              public boolean hasNext() {
                      return false;
              }

              public Object next() {
                      throw new NoSuchElementException();
              }

              public void remove() {
                      throw new UnsupportedOperationException();
              }

      };
      
      
	  /**
	   * Binds the class's direct single fields, then recurses into each embedded field, so fields
	   * at every nesting depth end up in the one map.
	   */
	  static void addToBinderMap(Map<SinglePersistentField, JDBCBinder> map,
		      DeclaringClass declaringClass, ValueAccessorMap accessorMap, JDBCBinderFactory factory) {
		      addToBinderMap(map, accessorMap, declaringClass.getSingleFields(), factory);
		      for (DeclaringClass nested : declaringClass.getEmbeddedFields()) {
		         addToBinderMap(map, nested, accessorMap, factory);
		      }
		}
	  
      /**
       * The binder type comes from the field's value accessor. If the accessor map returns null
       * for a field, accessor.getType() throws NullPointerException.
       */
      static void addToBinderMap(Map<SinglePersistentField, JDBCBinder> map,
              ValueAccessorMap accessorMap, SinglePersistentField[] fields, JDBCBinderFactory factory) {
             for (SinglePersistentField field : fields) {
                      ValueAccessor accessor = accessorMap.getValueAccessor(field);
              map.put(field, factory.getJdbcBinder(field, accessor.getType()));
             }
      }
	
}
