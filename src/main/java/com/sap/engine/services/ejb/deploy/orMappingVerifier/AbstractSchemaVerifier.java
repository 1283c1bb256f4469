package com.sap.engine.services.ejb.deploy.orMappingVerifier;

import com.sap.dictionary.database.catalog.CatalogReaderAccess;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DataBaseProperties;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.sql.catalog.CatalogReader;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * This class is intended to help the parser at Deployment stage. All of its 
 * static methods take abstract schema, determine the corresponding DataSource
 * and check if the schema and the database table structure are compatible.
 * 
 */

public class AbstractSchemaVerifier {
	
  /**
   * location for tracing
	 * 
   */

  private static final Location LOCATION = Location.getLocation(AbstractSchemaVerifier.cachedAbstractSchemaVerifierClass == null ? (AbstractSchemaVerifier.cachedAbstractSchemaVerifierClass = loadClass("com.sap.engine.services.ejb.deploy.orMappingVerifier.AbstractSchemaVerifier")) : AbstractSchemaVerifier.cachedAbstractSchemaVerifierClass);
	
	
	/**
   * This method checks if the abstract schema is consistent with the database
	 * table structure.
	 * 
	 * @param	applicationName is the name of the application that contains the Entity Beans that should be verified.
	 * @param abstractSchema is the abstract schema that should be verified.
	 * @param env is the environment of the current container.
	 * @param warnings is a vector that should contain all the messages describing the problems 
	 * found by the OR mapping verification op.
	 * 
	 * @throws DeploymentException if any problem occurs.
   */
		
  public static void check(String applicationName, AbstractSchema abstractSchema, Environment env, Vector warnings) throws DeploymentException {
		
    DataBaseProperties dbProps = abstractSchema.getDBProperties();
    String dsName = dbProps.getDataSourceName();
    DataSource ds = null;
    CatalogReader catalogReader = null;
    Connection con = null;
		//looks up the DataSource
		try {
		  // The lookup goes through the non-transactional CMP name space of this application, so
		  // the DataSource is resolved per application and per DataSource name.
		  ds = (DataSource) env.getNewNamingContext().lookup("ejbContainer/cmp/notx/" + applicationName + "/" + dsName);
		} catch (NamingException ne) {
      String MESSAGE = "The application " + applicationName + " contains CMP Entity Beans that intends to use dataSource " + dsName +
                     ". Check of the Object-Relational mapping of the CMP Entity Beans will not be done because NamingException " +
                     "has occurred when retrieving the dataSource.";
			LOCATION.traceThrowableT(300, MESSAGE, ne);
      warnings.add(MESSAGE);
			return;
		}
    try {
		  con = ds.getConnection();
		  String conImplName = con.getClass().getName();
		  // This compares the class name with equals, so it only passes when getName()
		  // returns the expected connection class name. Any other connection class ends the
		  // check with a warning.
		  if (!"com.sap.engine.services.dbpool.cci.CommonConnectionHandle".equals(conImplName)) {
        warnings.add("ORMapping verification is skipped because the datasource used by the application is not OpenSQL. Use only OpenSQL datasource if you want the OR mapping verification to be done.");
        // The catalog reader is still null here, so close only releases the connection.
        close(catalogReader, con, warnings);
		    return;
		  } 
			catalogReader = CatalogReaderAccess.getCatalogReader(con);
    } catch (SQLException se) {
      String MESSAGE = "The application " + applicationName + " contains CMP Entity Beans that intend to use DataSource " + dsName + 
                       ". Check of the Object-Relational mapping of the CMP Entity Beans will not be done because SQLException " +
                       "has occurred when a connection is obtained from the DataSource.";
      LOCATION.traceThrowableT(100, MESSAGE, se);
      warnings.add(MESSAGE);
      close(catalogReader, con, warnings);
			return;
    }
		try {
      // The map is keyed by upper-cased table name, matching how tables are looked up in the
      // catalog. Each value starts as an empty set that RelationVerifier.check receives for every
      // relation.
      Hashtable tableToUsedFKColumns = new Hashtable();
      CMPEntityDescriptor[] cmpDescr = abstractSchema.getDescriptors();
			// Every entity is checked and registered in the map before any relation is checked.
			// This ordering means a relation verifier finds entries for all of the schema's
			// tables. An ORMappingVerificationException from an entity stops the loop, and the
			// finally block still closes the resources.
			for (int i = 0; i < cmpDescr.length; i++) {
        CMPEntityVerifier.check(cmpDescr[i], catalogReader, warnings);
        tableToUsedFKColumns.put(cmpDescr[i].getTableName().toUpperCase(), new HashSet());
			}
			RelationDescriptor[] relations = abstractSchema.getRelDescriptors();
			for (int i = 0; i < relations.length; i++) {
        RelationVerifier.check(abstractSchema, relations[i], catalogReader, tableToUsedFKColumns, warnings);
			}
		} finally {
			close(catalogReader, con, warnings);
		}
	}
	

	/**
	 * Releases the catalog reader before closing its connection. Either argument may be null. A
	 * failure to close is only traced and added as a warning, so it never hides an exception
	 * thrown by the caller.
	 */
	private static void close(CatalogReader catalogReader, Connection con, Vector warnings) {
		if (catalogReader != null) {
			CatalogReaderAccess.releaseCatalogReader(catalogReader);
		}
		if (con != null) {
			try {
				con.close();
			} catch (SQLException sqlEx) {
        String MESSAGE = "SQLException has occurred when closing the database connection used by the CatalogReader.";
				LOCATION.traceThrowableT(100, "SQLException has occurred when closing the database connection used by the CatalogReader.", sqlEx);
        warnings.add("SQLException has occurred when closing the database connection used by the CatalogReader.");
			}
		}
	}



  /**
   * Caches the Class object used to build LOCATION; loadClass fills it on first use.
   */
  static Class cachedAbstractSchemaVerifierClass;
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // ClassNotFoundException is rethrown as an Error, so a failure during static initialisation
      // surfaces as an initialisation error.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
