package com.sap.engine.services.ejb.deploy.orMappingVerifier;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.M2MRelationFieldMap;
import com.sap.engine.services.ejb.exceptions.deployment.ORMappingExceptionConstants;
import com.sap.engine.services.ejb.exceptions.deployment.ORMappingVerificationException;
import com.sap.sql.catalog.CatalogReader;
import com.sap.sql.catalog.Column;
import com.sap.sql.catalog.Table;
import com.sap.sql.types.CommonTypes;

/**
 * This class is intended to help the parser at Deployment stage. It contains 
 * static method which is used to check if the Many-to-Many relation descriptor is 
 * consistent with the database table structure. 
 * 
 */


public class M2MRelationVerifier implements ORMappingExceptionConstants {

  /**
   * Only static checks are offered, so instances are not created.
   */
  private M2MRelationVerifier() {}
  



  /**
   * This method verifies if the Many-to-Many relation is consistent with the 
   * corresponding database help table. It verifies if the help table and the foreign key
	 * columns exist, if the number of foreign key columns matches the number of referenced
	 * fields and if the foreign key columns are compatible with the columns to which they refer.
	 * The only verification that is not done is if the columns to which foreign keys refer
	 * make primary key at the corresponding table.
	 * 
   * @param m2mRelation is the Many-to-Many relation descriptor which should be verified.
   * @param refTable1 is the table to which the foreign keys of the Many-to-Many relation point at the first side.
   * @param refFields1 are the Entity Bean fields that correspond to the database table columns to which the foreign keys on the first side of the Many-to-Many relation point.
   * @param refTable2 is the table to which the foreign keys of the Many-to-Many relation point at the second side.
   * @param refFields2 are the Entity Bean fields that correspond to the database table columns to which the foreign keys on the second side of the Many-to-Many relation point. 
   * @param catalogReader is the catalog reader that gives the knowledge about the database table structure.
	 * 
   * @throws DeploymentException if any problem occurs.
	 * 
   * @see com.sap.engine.services.ejb.deploy.descriptors.rmap.M2MRelationFieldMap
   * @see com.sap.engine.services.ejb.deploy.descriptors.PersistentField
   * @see com.sap.sql.catalog.Table
   * @see com.sap.sql.catalog.CatalogReader
   */


	public static void check(M2MRelationFieldMap m2mRelation,
													 Table refTable1, PersistentField[] refFields1, 
													 Table refTable2, PersistentField[] refFields2, 
													 CatalogReader catalogReader) throws DeploymentException {
		
    // The help table is the join table of the relation and must exist in the catalog, like an
    // entity table.
    String tableName = m2mRelation.getHelpTable();
    Table table = CMPEntityVerifier.getCatalogTable(catalogReader, tableName);

    String[] col1 = m2mRelation.getColumns1();
		
    // Each side must have exactly one foreign key column per referenced field, because
    // checkFKColumns pairs columns and fields by index. Side 1 is fully checked before side 2 is
    // looked at.
    if (col1.length != refFields1.length) {
      String[] excArgs = new String[] {tableName, String.valueOf(col1.length), refTable1.getName(), String.valueOf(refFields1.length)};
      throw new ORMappingVerificationException("ejb_2008", excArgs);					 	
		}
    checkFKColumns(col1, table, refFields1, refTable1);
    String[] col2 = m2mRelation.getColumns2();
		
    if (col2.length != refFields2.length) {
      String[] excArgs = new String[] {tableName, String.valueOf(col2.length), refTable2.getName(), String.valueOf(refFields2.length)};
      throw new ORMappingVerificationException("ejb_2008", excArgs);            
		}
    checkFKColumns(col2, table, refFields2, refTable2);

	}


  /**
   * The i-th foreign key column is paired with the column of the i-th referenced field. Their JDBC
   * types must be exactly equal, with none of the looser groups allowed for entity fields.
   */
  private static void checkFKColumns(String[] columnNames, Table table, PersistentField[] refFields, Table refTable) throws DeploymentException {
		
		for (int i = 0; i < columnNames.length; i++) {
      Column column = CMPEntityVerifier.getCatalogColumn(table, columnNames[i]);
      Column refColumn = CMPEntityVerifier.getCatalogColumn(refTable, refFields[i].getFieldDBMap().getColumnName());
			if (column.getJdbcType() != refColumn.getJdbcType()) {
			  String[] excArgs = new String[] {columnNames[i], table.getName(), CommonTypes.getJdbcTypeName(column.getJdbcType()), refColumn.getName(), refTable.getName(), CommonTypes.getJdbcTypeName(refColumn.getJdbcType())};
        throw new ORMappingVerificationException("ejb_2018", excArgs);
			}
		}
	}			
}
