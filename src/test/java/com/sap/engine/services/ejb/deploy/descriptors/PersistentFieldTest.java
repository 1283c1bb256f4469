package com.sap.engine.services.ejb.deploy.descriptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap;
import com.sap.engine.services.ejb.deploy.tools.sql.SetInfo;

import java.sql.Types;

import org.junit.Test;

/**
 * A CMP field of an entity bean gives the statement code that binds it to its column: object-typed
 * fields that are not keys may be bound to null, and a field of a compound primary key is read
 * from the key object.
 */
public class PersistentFieldTest {

	private static PersistentField field(String name, Class type, int jdbcType) {
		PersistentField field = new PersistentField();
		field.setFieldName(name);
		field.setFieldType(type.getName());
		field.setFieldClass(type);
		RPersistentFieldMap column = new RPersistentFieldMap();
		column.setColumnName(name.toUpperCase());
		column.setColumnType(jdbcType);
		field.setFieldDBMap(column);
		return field;
	}

	@Test
	public void aFieldIsBoundToItsColumnAndObjectFieldsMayBeNull() throws Exception {
		SetInfo name = field("name", String.class, Types.VARCHAR).getSetInfo(2);
		assertEquals("name", name.getFieldName());
		assertEquals("setNull(2, " + Types.VARCHAR + ")", name.getSetNull());
		assertEquals("setString(2, name)", name.getSetObject());

		SetInfo flag = field("active", boolean.class, Types.BIT).getSetInfo(3);
		assertNull(flag.getSetNull());
		// a primitive field is kept in a data holder by the generated bean; a boolean is stored as a short flag
		assertEquals("setShort(3, active.getData()?Persistent.TRUE:Persistent.FALSE)", flag.getSetObject());
	}

	@Test
	public void aCompoundKeyFieldIsReadFromTheKeyAndNeverBoundToNull() throws Exception {
		PersistentField id = field("id", String.class, Types.VARCHAR);
		id.setCompoundPK();
		SetInfo set = id.getSetInfo(1);
		assertEquals("ejb_pkObject.id", set.getFieldName());
		assertNull(set.getSetNull());
		assertEquals("setString(1, ejb_pkObject.id)", set.getSetObject());
		assertEquals("setString(1, pk.id)", id.getSetInfoForFindMethods(1, "pk").getSetObject());
	}
}
