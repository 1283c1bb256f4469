package com.sap.engine.services.orpersistence.sqlmapper.general;

import com.sap.engine.lib.orpersistence.jpqlparser.tree.Query;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.sqlmapper.EnhancedPersistenceUnit;
import com.sap.engine.services.orpersistence.sqlmapper.SQLMapperFactory;
import com.sap.engine.services.orpersistence.sqlmapper.common.model.ORMappingManagerFactory;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLGenerator;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingResult;

import java.util.Properties;

/**
 * Base of the SQL generators the SQLMapperFactory makes: the class named in sqlm.properties
 * extends it, the factory enhances the persistence model through enhanceModel and hands the
 * generator its properties and the enhanced model.
 */
public abstract class SQLGeneratorImpl implements SQLGenerator {

	private static final String VENDOR_PROPERTY = SQLMapperFactory.class.getPackage().getName() + ".databaseVendorID";

	private Properties properties = new Properties();
	private EnhancedPersistenceUnit orMapping;

	/**
	 * Adds the cross references of the SQL mapper to a persistence model.
	 */
	public static EnhancedPersistenceUnit enhanceModel(PersistenceUnit orMapping, Properties properties) {
		return ORMappingManagerFactory.enhanceModel(orMapping, false);
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	public void setORMapping(EnhancedPersistenceUnit orMapping) {
		this.orMapping = orMapping;
	}

	protected Properties getProperties() {
		return properties;
	}

	protected EnhancedPersistenceUnit getORMapping() {
		return orMapping;
	}

	/**
	 * The database vendor the statements are written for by default, from the runtime property
	 * <code>com.sap.engine.services.orpersistence.sqlmapper.databaseVendorID</code>; -1 if not set.
	 */
	protected int getDatabaseVendor() {
		String vendor = properties.getProperty(VENDOR_PROPERTY);
		return vendor == null ? -1 : Integer.parseInt(vendor);
	}

	@Deprecated
	public SQLMappingResult mapEjbQl(Query query, boolean optimizeStatement) throws SQLMappingException {
		return mapEjbQl(query);
	}

	@Deprecated
	public SQLMappingResult mapEjbQl(Query query, boolean optimizeStatement, boolean includeObjectRepresentation)
			throws SQLMappingException {
		return mapEjbQl(query);
	}

	@Deprecated
	public SQLMappingResult mapEjbQl(Query query, boolean optimizeStatement, boolean includeObjectRepresentation,
			boolean eagerFetch) throws SQLMappingException {
		return mapEjbQl(query);
	}

	/**
	 * Statements read all fields of a bean at once.
	 */
	@Deprecated
	public int getLoadMode() {
		return SQLMapperFactory.EAGER;
	}
}
