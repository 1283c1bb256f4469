package com.sap.engine.services.orpersistence.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.persistence.PersistenceException;

import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * Generated ids of the OR persistence against PostgreSQL (CONFIG_DB_URL): a table generator
 * reserves blocks of ids in its row of the generator table, with the statements the SQL mapper
 * gives it (select for update, update, insert), so two generators on the same row (two server
 * nodes) never hand out the same id; a sequence generator takes blocks from a database sequence.
 */
public class IdGeneratorDBTest {

  private static final String SELECT = "SELECT GEN_VALUE FROM ORP_GEN WHERE GEN_KEY = ? FOR UPDATE";
  private static final String UPDATE = "UPDATE ORP_GEN SET GEN_VALUE = ? WHERE GEN_KEY = ?";
  private static final String INSERT = "INSERT INTO ORP_GEN (GEN_KEY, GEN_VALUE) VALUES (?, ?)";

  private static String setting(String name, String def) {
    String value = System.getProperty(name);
    if (value == null || value.length() == 0) {
      value = System.getenv(name);
    }
    return (value == null || value.length() == 0) ? def : value;
  }

  private static PGSimpleDataSource dataSource() {
    PGSimpleDataSource ds = new PGSimpleDataSource();
    ds.setURL(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
    ds.setUser(setting("CONFIG_DB_USER", "postgres"));
    ds.setPassword(setting("CONFIG_DB_PASSWORD", ""));
    return ds;
  }

  private static long stored(Statement st, String key) throws SQLException {
    try (ResultSet rs = st.executeQuery("SELECT GEN_VALUE FROM ORP_GEN WHERE GEN_KEY = '" + key + "'")) {
      assertTrue(rs.next());
      return rs.getLong(1);
    }
  }

  @Test
  public void tableGeneratorsShareTheirRowInBlocks() throws Exception {
    PGSimpleDataSource ds = dataSource();
    try (Connection conn = ds.getConnection(); Statement st = conn.createStatement()) {
      st.execute("DROP TABLE IF EXISTS ORP_GEN");
      st.execute("CREATE TABLE ORP_GEN (GEN_KEY VARCHAR(64) PRIMARY KEY, GEN_VALUE BIGINT)");

      GenericGenerator node1 = new TableIdGenerator("ITEM_GEN", "Item.id", 0, 3, ds, SELECT, UPDATE, INSERT, Long.class);
      GenericGenerator node2 = new TableIdGenerator("ITEM_GEN", "Item.id", 0, 3, ds, SELECT, UPDATE, INSERT, int.class);
      node1.initialize();
      assertEquals("the row is created with initialValue+1", 1, stored(st, "Item.id"));
      node2.initialize();

      assertEquals(1L, node1.getNextIdValue());
      assertEquals(2L, node1.getNextIdValue());
      assertEquals(4, node2.getNextIdValue());
      assertEquals(3L, node1.getNextIdValue());
      assertEquals(7L, node1.getNextIdValue());
      assertEquals(5, node2.getNextIdValue());
      assertEquals("the next free block starts here", 10, stored(st, "Item.id"));

      // a version generator counts in its own row of a shared table
      VersionGenerator versions = new VersionGenerator("ORP_GEN", "Item", 0, 250, ds, SELECT, UPDATE, INSERT, short.class);
      versions.initialize();
      assertEquals((short) 1, versions.getNextIdValue());
      assertEquals(251, stored(st, "Item"));
      st.execute("DROP TABLE ORP_GEN");
    }
  }

  @Test
  public void sequenceGeneratorTakesBlocksOfTheSequence() throws Exception {
    PGSimpleDataSource ds = dataSource();
    try (Connection conn = ds.getConnection(); Statement st = conn.createStatement()) {
      st.execute("DROP SEQUENCE IF EXISTS ORP_SEQ");
      st.execute("CREATE SEQUENCE ORP_SEQ START WITH 100 INCREMENT BY 50");
      GenericGenerator generator = new SequenceIdGenerator("ORP_SEQ", "SELECT NEXTVAL('ORP_SEQ')", 50, BigInteger.class, ds);
      generator.initialize();
      assertEquals(BigInteger.valueOf(100), generator.getNextIdValue());
      for (int i = 101; i < 149; i++) {
        generator.getNextIdValue();
      }
      assertEquals(BigInteger.valueOf(149), generator.getNextIdValue());
      assertEquals(BigInteger.valueOf(150), generator.getNextIdValue());
      st.execute("DROP SEQUENCE ORP_SEQ");
    }
  }

  @Test
  public void generatorsRefuseWhatTheFieldCannotHold() throws Exception {
    PGSimpleDataSource ds = dataSource();
    try {
      new SequenceIdGenerator("S", "SELECT 1", 1, String.class, ds);
      fail("sequence ids for a String field");
    } catch (IllegalStateException expected) {
    }
    try {
      new TableIdGenerator("T", "k", 0, 1, ds, SELECT, UPDATE, INSERT, Double.class);
      fail("table ids for a Double field");
    } catch (IllegalStateException expected) {
    }
    try (Connection conn = ds.getConnection(); Statement st = conn.createStatement()) {
      st.execute("DROP SEQUENCE IF EXISTS ORP_SEQ_BIG");
      st.execute("CREATE SEQUENCE ORP_SEQ_BIG START WITH 40000");
      GenericGenerator shorts = new SequenceIdGenerator("ORP_SEQ_BIG", "SELECT NEXTVAL('ORP_SEQ_BIG')", 1, Short.class, ds);
      try {
        shorts.getNextIdValue();
        fail("40000 in a short field");
      } catch (PersistenceException e) {
        assertTrue(e.getMessage(), e.getMessage().contains("40000"));
      }
      GenericGenerator empty = new SequenceIdGenerator("NONE", "SELECT 1 WHERE 1 = 0", 1, Long.class, ds);
      try {
        empty.getNextIdValue();
        fail("a sequence select without a row");
      } catch (PersistenceException e) {
        assertEquals("Sequence NONE not initialized", e.getMessage());
      }
      st.execute("DROP SEQUENCE ORP_SEQ_BIG");
    }
  }
}
