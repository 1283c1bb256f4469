package com.sap.engine.services.orpersistence.jdbcaccess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EnumField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.TemporalField;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.persistence.EnumType;
import javax.persistence.PersistenceException;
import javax.persistence.TemporalType;

import org.junit.Test;

/**
 * The OR persistence's JDBC access against PostgreSQL (CONFIG_DB_URL): an entity row is written
 * with the binders the factory chooses for the mapped fields, as the store manager binds an
 * insert, and read back with them and, as query results are read, with the binders chosen by
 * Java type alone.
 */
public class JDBCBinderFactoryDBTest {

  enum Kind { SMALL, LARGE }

  static class Note implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    final String text;
    Note(String text) { this.text = text; }
  }

  private static String setting(String name, String def) {
    String value = System.getProperty(name);
    if (value == null || value.length() == 0) {
      value = System.getenv(name);
    }
    return (value == null || value.length() == 0) ? def : value;
  }

  private static Connection connect() throws Exception {
    return DriverManager.getConnection(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"),
        setting("CONFIG_DB_USER", "postgres"), setting("CONFIG_DB_PASSWORD", ""));
  }

  /** A mapped field of the model: its column's JDBC type and, where given, temporal or enum type. */
  static SinglePersistentField field(String name, int jdbcType, Object mapping) {
    Column column = (Column) Proxy.newProxyInstance(Column.class.getClassLoader(), new Class[] { Column.class },
        (p, m, a) -> m.getName().equals("getJdbcType") ? jdbcType : m.getName().equals("getColumnName") ? name.toUpperCase() : null);
    Class<?> kind = mapping instanceof TemporalType ? TemporalField.class : mapping instanceof EnumType ? EnumField.class : SinglePersistentField.class;
    return (SinglePersistentField) Proxy.newProxyInstance(kind.getClassLoader(), new Class[] { kind }, (p, m, a) -> {
      switch (m.getName()) {
        case "getColumn": return column;
        case "getFieldName": return name;
        case "getDeclaringJavaClassName": return "test.Item";
        case "getTemporalType": case "getEnumType": return mapping;
        default: return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
      }
    });
  }

  @Test
  public void entityRowIsWrittenAndReadThroughTheChosenBinders() throws Exception {
    JDBCBinderFactory factory = new JDBCBinderFactory(getClass().getClassLoader());
    SinglePersistentField[] fields = {
        field("id", Types.BIGINT, null), field("name", Types.VARCHAR, null), field("born", Types.DATE, TemporalType.DATE),
        field("kind", Types.VARCHAR, EnumType.STRING), field("rank", Types.INTEGER, EnumType.ORDINAL),
        field("amount", Types.DECIMAL, null), field("flag", Types.SMALLINT, null), field("note", Types.BLOB, null) };
    Class<?>[] types = { long.class, String.class, Date.class, Kind.class, Kind.class, BigDecimal.class, Boolean.class, Note.class };
    Calendar born = new GregorianCalendar(1990, Calendar.MARCH, 7);
    Object[] values = { 42L, "Ada", born.getTime(), Kind.LARGE, Kind.LARGE, new BigDecimal("12.50"), Boolean.TRUE, new Note("hello") };

    try (Connection conn = connect(); Statement st = conn.createStatement()) {
      st.execute("DROP TABLE IF EXISTS orp_item");
      st.execute("CREATE TABLE orp_item (id BIGINT, name VARCHAR(40), born DATE, kind VARCHAR(10), rank INTEGER, "
          + "amount DECIMAL(10,2), flag SMALLINT, note BYTEA)");
      List<JDBCBinder> binders = new ArrayList<>();
      try (PreparedStatement insert = conn.prepareStatement("INSERT INTO orp_item VALUES (?, ?, ?, ?, ?, ?, ?, ?)")) {
        for (int i = 0; i < fields.length; i++) {
          JDBCBinder binder = factory.getJdbcBinder(fields[i], types[i]);
          binders.add(binder);
          binder.setValue(insert, i + 1, values[i]);
        }
        insert.executeUpdate();
      }
      try (ResultSet rs = st.executeQuery("SELECT name, kind, rank, CAST(amount AS TEXT), flag FROM orp_item")) {
        assertTrue(rs.next());
        assertEquals("Ada", rs.getString(1));
        assertEquals("LARGE", rs.getString(2));
        assertEquals(1, rs.getInt(3));
        assertEquals("12.50", rs.getString(4));
        assertEquals(1, rs.getInt(5));
      }
      try (ResultSet rs = st.executeQuery("SELECT * FROM orp_item")) {
        assertTrue(rs.next());
        for (int i = 0; i < 7; i++) {
          assertEquals(fields[i].getFieldName(), values[i], binders.get(i).getValue(rs, i + 1));
        }
        assertEquals("hello", ((Note) binders.get(7).getValue(rs, 8)).text);
        // query results: the binder follows the Java type and reads the column as it is stored
        assertEquals(born.getTime(), factory.getJdbcBinder(null, Date.class).getValue(rs, 3));
        assertEquals(Kind.LARGE, factory.getJdbcBinder(null, Kind.class).getValue(rs, 4));
        assertEquals(Kind.LARGE, factory.getJdbcBinder(null, Kind.class).getValue(rs, 5));
        assertEquals(born.getTimeInMillis(), ((Calendar) factory.getJdbcBinder(null, Calendar.class).getValue(rs, 3)).getTimeInMillis());
        assertEquals(12.5, factory.getAVGBinder().getValue(rs, 6));
      }
      st.execute("DROP TABLE orp_item");
    }
  }

  @Test
  public void bindersRefuseWhatTheMappingDoesNotAllow() throws Exception {
    JDBCBinderFactory factory = new JDBCBinderFactory(getClass().getClassLoader());
    try {
      factory.getJdbcBinder(field("name", Types.INTEGER, null), String.class);
      fail("a String field on an INTEGER column");
    } catch (PersistenceException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("\"NAME\""));
      assertTrue(e.getMessage(), e.getMessage().contains(">>INTEGER<<"));
    }
    try {
      factory.getJdbcBinder(null, Object.class);
      fail("a type that is neither basic nor serializable");
    } catch (PersistenceException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("java.lang.Object"));
    }
    assertSame(factory.getJdbcBinder(null, Integer.class), factory.getJdbcBinder(field("rank", Types.BIGINT, null), int.class));

    try (Connection conn = connect(); Statement st = conn.createStatement()) {
      st.execute("DROP TABLE IF EXISTS orp_rule");
      st.execute("CREATE TABLE orp_rule (rank INTEGER, born DATE, data BYTEA)");
      JDBCBinder ordinal = factory.getJdbcBinder(field("rank", Types.INTEGER, EnumType.ORDINAL), Kind.class);
      JDBCBinder bytes = factory.getJdbcBinder(field("data", Types.BINARY, null), byte[].class);
      try (PreparedStatement insert = conn.prepareStatement("INSERT INTO orp_rule VALUES (?, ?, ?)")) {
        ordinal.setValue(insert, 1, null);
        try {
          factory.getJdbcBinder(null, Date.class).setValue(insert, 2, new Date());
          fail("a date without temporal type is only read");
        } catch (UnsupportedOperationException expected) {
        }
        factory.getJdbcBinder(field("born", Types.DATE, TemporalType.DATE), Date.class).setValue(insert, 2, null);
        bytes.setValue(insert, 3, new byte[] { 1, 2, 3 });
        insert.executeUpdate();
      }
      try (ResultSet rs = st.executeQuery("SELECT rank, born, data FROM orp_rule")) {
        assertTrue(rs.next());
        assertNull("NULL is not the first constant", ordinal.getValue(rs, 1));
        assertNull(factory.getJdbcBinder(null, Date.class).getValue(rs, 2));
        assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) bytes.getValue(rs, 3));
        try {
          factory.getJdbcBinder(null, Kind.class).getValue(rs, 2);
          fail("an enum read from a DATE column");
        } catch (IllegalStateException e) {
          assertTrue(e.getMessage(), e.getMessage().endsWith("DATE"));
        }
      }
      st.execute("UPDATE orp_rule SET rank = 5");
      try (ResultSet rs = st.executeQuery("SELECT rank FROM orp_rule")) {
        assertTrue(rs.next());
        try {
          ordinal.getValue(rs, 1);
          fail("ordinal 5 of an enum of two constants");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
      }
      st.execute("DROP TABLE orp_rule");
    }
  }
}
