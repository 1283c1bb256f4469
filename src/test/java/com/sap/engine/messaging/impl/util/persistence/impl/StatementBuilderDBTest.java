package com.sap.engine.messaging.impl.util.persistence.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.messaging.impl.util.persistence.Attribute;
import com.sap.engine.messaging.impl.util.persistence.KeyAttribute;
import com.sap.engine.messaging.impl.util.persistence.Types;
import com.sap.engine.messaging.impl.util.persistence.condition.AndCondition;
import com.sap.engine.messaging.impl.util.persistence.condition.Condition;
import com.sap.engine.messaging.impl.util.persistence.condition.EqualsCondition;
import com.sap.engine.messaging.impl.util.persistence.condition.LikeCondition;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/**
 * The messaging persistence's statements: a condition rendered into a SELECT and its values bound
 * in the same order, run against PostgreSQL (CONFIG_DB_URL) on a temporary table.
 */
public class StatementBuilderDBTest {

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	@Test
	public void conditionSelectsTheMatchingRows() throws Exception {
		Attribute id = new KeyAttribute("MSG_ID", String.class, Types.VARCHAR, 40);
		Attribute queue = new Attribute("QUEUE", String.class, Types.VARCHAR, 40);
		Attribute sticky = new Attribute("STICKY", Boolean.class, Types.BOOLEAN);
		TypeInfo type = new TypeInfo("MSG_STATE", new Attribute[] {id, queue, sticky});
		Condition cond = new AndCondition(new LikeCondition(queue, "XB%"), new EqualsCondition(sticky, Boolean.TRUE));

		String sql = StatementBuilder.buildSelectStatement(type, cond);
		assertEquals("SELECT MSG_ID, QUEUE, STICKY FROM MSG_STATE WHERE ((QUEUE LIKE ?) AND (STICKY = ?))", sql);
		assertEquals("DELETE FROM MSG_STATE WHERE MSG_ID = ?",
				StatementBuilder.buildDeleteStatement("MSG_STATE", type.getAttributes(), new Object[] {"m1"}));

		Connection conn = DriverManager.getConnection(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"),
				setting("CONFIG_DB_USER", "postgres"), setting("CONFIG_DB_PASSWORD", ""));
		try {
			Statement st = conn.createStatement();
			st.execute("create temporary table MSG_STATE (MSG_ID varchar(40) primary key, QUEUE varchar(40), STICKY smallint)");
			st.execute("insert into MSG_STATE values ('m1', 'XBQ1', 1), ('m2', 'XBQ2', 0), ('m3', 'ABQ1', 1)");
			st.close();

			PreparedStatement ps = conn.prepareStatement(sql);
			assertEquals(3, cond.applyParameters(ps, 1));
			ResultSet rs = ps.executeQuery();
			assertTrue(rs.next());
			assertEquals("m1", rs.getString(1));
			assertFalse(rs.next());
			ps.close();
		} finally {
			conn.close();
		}
	}
}
