package com.sap.engine.services.ejb.deploy.descriptors.dbstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Types;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap;

/** The relational storage of a CMP 1.1 entity bean maps its fields to columns of one table. */
public class RDBMSStoragePropertiesTest {

	@Test
	public void addingAMapForAnAlreadyMappedFieldReplacesIt() {
		RDBMSStorageProperties props = new RDBMSStorageProperties("pool", "ORDERS", true, 10,
				new FieldColumnMap[] {new FieldColumnMap("owner", "OWNER", FieldColumnMap.NO_KEY)}, null);

		props.addFieldColumnMap(new FieldColumnMap("owner", "OWNER_NAME", FieldColumnMap.NO_KEY));

		assertEquals(1, props.getFieldColumnMaps().length);
		assertEquals("OWNER_NAME", props.getFieldColumnMap("owner").getColumn());
	}

	@Test
	public void aCopiedFieldMapEqualsItsOriginalAndIsFoundInAHashSet() {
		FieldColumnMap map = new FieldColumnMap("id", "ID", FieldColumnMap.PRIMARY_KEY);

		FieldColumnMap copy = (FieldColumnMap) map.clone();

		assertEquals(map, copy);
		assertTrue(new HashSet<FieldColumnMap>(Collections.singleton(map)).contains(copy));
	}

	@Test
	public void anUpdatedFieldKeepsTheColumnTypeOfItsMapping() {
		RPersistentFieldMap dbMap = new RPersistentFieldMap();
		dbMap.setColumnName("ID");
		dbMap.setColumnType(Types.VARCHAR);
		dbMap.setKey(RPersistentFieldMap.PRIMARY_KEY);
		PersistentField field = new PersistentField();
		field.setFieldName("id");
		field.setFieldDBMap(dbMap);

		assertEquals(Types.VARCHAR, new FieldColumnMap(field).getUpdated().getFieldDBMap().getColumnType());
		assertEquals(Types.VARCHAR, new com.sap.engine.deploy.ejb.descriptors.dbstorage.FieldColumnMap(field).getUpdated().getFieldDBMap().getColumnType());
	}
}
