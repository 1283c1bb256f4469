/*
 * Builds a default relational mapping for a CMP abstract schema: a table name for each entity
 * bean, a column for each persistent field, foreign key columns for each relation, and a help
 * table for relations of multiplicity type 4. The constructor stores the database properties on
 * the schema and sets the table name length limit. createSchemaMapping maps all entities before
 * the relations, because relation columns are built from the column names already set on the
 * primary key fields.
 */
package com.sap.engine.services.ejb.deploy.admintool;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DataBaseProperties;
import com.sap.engine.services.ejb.deploy.descriptors.DependentValueDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.OneSideRelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.M2MRelationFieldMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RDependentValueMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RRelationFieldMap;
import com.sap.engine.services.ejb.deploy.tools.sql.Mappings;
import com.sap.engine.services.ejb.deploy.tools.sql.dbtypes.DBMapper;

public class RMappingTool {

	private AbstractSchema schema = null;
	/**
	 * Upper bound for generated table names, set by the constructor: 30 for a vendor id of -1,
	 * otherwise the vendor's own limit.
	 */
	private int maxTableNameLength = -1;
	private static final String UNDERSCORE = "_";

	/**
	 * Turns off schema verification and replaces the schema's database properties. A vendor id of
	 * -1 also disables table creation at deploy.
	 */
	public RMappingTool(AbstractSchema schema, String dsName, String dbVendor) throws DeploymentException {
		schema.setSwitchOffVerification(true);
		DataBaseProperties db = new DataBaseProperties();
		db.setDataSourceName(dsName);
		if (dbVendor != null) {
			 db.setDBVendorName(dbVendor);
		}
		schema.setDBProperties(db);

		if (db.getDBVendorId() == -1){
			schema.setCreateTablesAtDeploy(false);
			//Unknown vendor. Length of the table names will be limited to 30 characters.
			maxTableNameLength = 30; 
		}else{
			maxTableNameLength = DBMapper.getDBVendorMappings(db.getDBVendorId(), null).getMaxTableNameLength();
			schema.setCreateTablesAtDeploy(true);
		}
		
		this.schema = schema;
	}

	public RMappingTool(AbstractSchema schema) throws DeploymentException {
		// Delegates with a fixed data source name and no vendor name.
		this(schema, "defaultDSName", null);
	}

	/**
	 * Does nothing when the schema is null or empty.
	 */
	public void createSchemaMapping() throws DeploymentException {
		RelationDescriptor[] relDscr = null;
		if (schema != null && !schema.isEmpty()) {

			CMPEntityDescriptor[] descriptors = schema.getDescriptors();
			for (int i = 0; i < descriptors.length; i++) {
				createRPersistentMap(descriptors[i]);
			}
			relDscr = schema.getRelDescriptors();
			// Must follow the entity loop, since foreign key columns read each primary key field's
			// column name.
			createRelationMapping(schema.getRelDescriptors());
		}
	}//createSchemaMapping()

	/**
	 * Ordinary CMP fields get key type 0 and primary key fields get key type 1.
	 */
	public void createRPersistentMap(CMPEntityDescriptor dscr)
			throws DeploymentException {
		//Map class with a table:
		dscr.setTableName(generateTableName(dscr.getEjbName(), dscr.getId()));

		//Map cmp fields with table columns:
		createPersistentMapping(dscr.getCmpFields(), 0);
		createPersistentMapping(dscr.getPKCmpFields(), 1);
	}//createRPersistentMap()

	private void createPersistentMapping(PersistentField[] cmp, int fieldKeyType) throws DeploymentException {
		RPersistentFieldMap dbMap = null;

		// Each field receives a new map, replacing any existing one.
		for (int i = 0; i < cmp.length; i++) {
			if (cmp[i] instanceof DependentValueDescriptor) {
				// A dependent value gets one column per value field, and each name is suffixed by
				// its index.
				dbMap = new RDependentValueMap();
				((RDependentValueMap) dbMap).setDvColumnName(
						addIndex(((DependentValueDescriptor) cmp[i]).getValueFieldNames()));

				Class[] sufFieldClasses =
					((DependentValueDescriptor) cmp[i]).getValueFieldClasses();

				// Column types stay unset when the value field classes are null.
				if (sufFieldClasses != null) {
					int[] dvColumnType = new int[sufFieldClasses.length];
					for (int j = 0; j < sufFieldClasses.length; j++) {
						dvColumnType[j] = Mappings.getDefaultSqlTypeForJavaType(sufFieldClasses[j]);
					}//for(...)
					( (RDependentValueMap) dbMap).setDvColumnType(dvColumnType);
				}

			} else {
				dbMap = new RPersistentFieldMap();
				// A plain field named "price" gets column "price_0".
				dbMap.setColumnName(new StringBuffer().append(cmp[i].getFieldName()).append(UNDERSCORE).append(0).toString());
				if (cmp[i].getFieldClass() != null) {
					dbMap.setColumnType(Mappings.getDefaultSqlTypeForJavaType(cmp[i].getFieldClass()));
				}
			}//if...else

			dbMap.setKey(fieldKeyType);
			cmp[i].setFieldDBMap(dbMap);
		}//for(...)
	}//createPersistentMapping()

	/**
	 * Skips any relation whose side1 already has a map. Multiplicity types 1 to 3 place foreign
	 * key columns on one side and a key-type-1 map on the other. Type 4 gives both sides
	 * key-type-1 maps plus a help table mapping. Type 1 decides by whether side1 has a CMR field.
	 */
	public void createRelationMapping(RelationDescriptor[] schemaRelations) {
		RRelationFieldMap dbMap1 = null,
		dbMap2 = null;

		OneSideRelationDescriptor side1 = null,
		side2 = null;

		M2MRelationFieldMap m2m = null;
		PersistentField[] refPKFields = null;

		String[] column = null;
		String ejbName1 = null,
		ejbName2 = null;

		int m2mRelId = 0;

		// A null array returns at once and an empty one maps nothing.
		if (schemaRelations == null){
			return;
		}

		for (int i = 0; i < schemaRelations.length; i++) {

			side1 = schemaRelations[i].getSide1();
			side2 = schemaRelations[i].getSide2();
			if (side1.getFieldDBMap() == null) {
				if (side1.getMultiplicityType() == 3) {
					//PK side (side2) will be included in the many side of the relation(side1)
					dbMap1 = generateFKSideMap(side2, 0, i);
					dbMap2 = new RRelationFieldMap();
					dbMap2.setKey(1);
				} else if (side1.getMultiplicityType() == 2) {
					//PK side (side1) will be included in the many side of the relation(side2)
					dbMap2 = generateFKSideMap(side1, 0, i);
					dbMap1 = new RRelationFieldMap();
					dbMap1.setKey(1);
				} else if (side1.getMultiplicityType() == 1) {
					if (side1.getCmrId() == -1) {
						//side1 has no cmr field: the foreign key to side1 is kept on side2.
						dbMap2 = generateFKSideMap(side1, 0, i /*Relation ID*/);
						dbMap1 = new RRelationFieldMap();
						dbMap1.setKey(1);
					} else {
						dbMap1 = generateFKSideMap(side2, 0, i /*Relation ID*/);
						dbMap2 = new RRelationFieldMap();
						dbMap2.setKey(1);
					}
				} else if (side1.getMultiplicityType() == 4) {
					dbMap1 = new RRelationFieldMap();
					dbMap1.setKey(1);
					dbMap2 = new RRelationFieldMap();
					dbMap2.setKey(1);
					// Help table ids start at 0 on each call.
					m2m = new M2MRelationFieldMap(m2mRelId++);
					column = generateM2MFKColumnMap(side1, i);
					m2m.setColumns1(column);
					column = generateM2MFKColumnMap(side2, i);
					m2m.setColumns2(column);
					ejbName1 = schema.getDescriptor(side1.getEjbId()).getEjbName();
					ejbName2 = schema.getDescriptor(side2.getEjbId()).getEjbName();
					// For beans "Order" and "Item" in relation 5, the help table is
					// "Order_Item_5".
					m2m.setHelpTable(
							new StringBuffer().append(ejbName1).append(UNDERSCORE).append(ejbName2).append(UNDERSCORE).append(i).toString());
					schemaRelations[i].setM2MMap(m2m);
				}//if
				side1.setFieldDBMap(dbMap1);
				side2.setFieldDBMap(dbMap2);
			}//if - relation is not mapped yet
		}//for(...)
	}//createRelationMapping

	/**
	 * Builds the help table columns that point at one side's primary key. For PK column "id_0",
	 * ejb id 2 and relation 5, the column is "id_0_2_5".
	 */
	private String[] generateM2MFKColumnMap(OneSideRelationDescriptor refPKSide,
			int relationId) {
		RRelationFieldMap dbMap = new RRelationFieldMap();

		PersistentField[] refPKFields = schema.getDescriptor(refPKSide.getEjbId()).getPKCmpFields();
		String[] column = new String[refPKFields.length];

		for (int j = 0; j < column.length; j++) {
			column[j] = new StringBuffer().append(refPKFields[j].getFieldDBMap().getColumnName()).append(UNDERSCORE).
					append(refPKSide.getEjbId()).append(UNDERSCORE).append(relationId).toString();
		}//for(...)
		return column;
	}//generateM2MFKColumnMap()

	/**
	 * Creates one column per primary key field of the referenced bean. For "id_0" in relation 3,
	 * the column is "id_0_3". Every primary key field must already have a field map.
	 */
	private RRelationFieldMap generateFKSideMap (OneSideRelationDescriptor refPKSide,
			int fkType, int relationId){
		RRelationFieldMap dbMap = new RRelationFieldMap();

		PersistentField[] refPKFields = schema.getDescriptor(refPKSide.getEjbId()).getPKCmpFields();
		String[] column = new String[refPKFields.length];

		for (int j = 0; j < column.length; j++) {
			column[j] = new StringBuffer().append(refPKFields[j].getFieldDBMap().getColumnName()).append(UNDERSCORE).append(relationId).toString();
		}//for(...)
		dbMap.setKey(fkType);
		dbMap.setColumn(column);

		return dbMap;
	}//generateFKSideMap()

	/**
	 * Joins the EJB name and id. If the result is too long, it keeps only the trailing characters
	 * and drops leading digits and underscores. With a limit of 10, "Ab_123456789X0" becomes
	 * "23456789X0" and then "X0".
	 */
	private String generateTableName (String ejbName, int ejbId){
		String tableName = new StringBuffer().append(ejbName).append(ejbId).toString();

		if (tableName.length() > maxTableNameLength){
			tableName = tableName.substring(tableName.length() - maxTableNameLength);
			while (isDigit(tableName.charAt(0))){
				tableName = tableName.substring(1);
			}
		}
		return tableName;
	}//generateTableName

	/**
	 * Returns a new array with each name's index appended, so {"a","b"} becomes {"a_0","b_1"}.
	 */
	private String[] addIndex(String[] oldArr) {
		String[] newArr = new String[oldArr.length];

		for (int i = 0; i < oldArr.length; i++) {
			newArr[i] = new StringBuffer().append(oldArr[i]).append(UNDERSCORE).append(i).toString();
		}
		return newArr;
	}//addIndex()

	/**
	 * Also accepts '_', so generateTableName strips leading underscores as well as digits.
	 */
	private boolean isDigit(char ch) {
		if (ch == '_' ||
			ch == '0' ||
			ch == '1' ||
			ch == '2' ||
			ch == '3' ||
			ch == '4' ||
			ch == '5' ||
			ch == '6' ||
			ch == '7' ||
			ch == '8' ||
			ch == '9') {
			return true;
		}
		return false;
	}//isDigit()

}//public class RMappingTool
