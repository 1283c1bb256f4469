package com.sap.engine.tools.appclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The application tables' loader (DBLoader, with a file of rdbms.url/user/password and an SQL
 * script) runs the script on the configuration database (PostgreSQL at CONFIG_DB_URL, reached
 * through the SQL layer's direct driver as jdbc:sap:postgresql:...): each create is preceded by its
 * drop, so a second run rebuilds the same tables; a failing statement other than a drop ends it
 * with 1.
 */
public class DBLoaderDBTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static String setting(String name, String fallback) {
    String value = System.getenv(name);
    return value == null || value.isEmpty() ? fallback : value;
  }

  private static final String URL = setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config");
  private static final String USER = setting("CONFIG_DB_USER", "postgres");
  private static final String PASSWORD = setting("CONFIG_DB_PASSWORD", "");
  private static final String TABLE = "APPCLEAR_" + System.currentTimeMillis();

  private String run(int exitCode, String script) throws Exception {
    File props = new File(folder.getRoot(), "db.properties");
    Files.write(props.toPath(), ("rdbms.url=jdbc:sap:" + URL.substring("jdbc:".length()) + "\nrdbms.user=" + USER
        + "\nrdbms.password=" + PASSWORD + "\n").getBytes(StandardCharsets.ISO_8859_1));
    File sql = new File(folder.getRoot(), "app.sql");
    Files.write(sql.toPath(), script.getBytes(StandardCharsets.ISO_8859_1));
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    Process tool = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), DBLoader.class.getName(),
        props.getPath(), sql.getPath()).redirectErrorStream(true).start();
    assertTrue(tool.waitFor(60, TimeUnit.SECONDS));
    String out = new String(tool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(out, exitCode, tool.exitValue());
    return out;
  }

  private String rows() throws Exception {
    StringBuilder rows = new StringBuilder();
    try (Connection con = DriverManager.getConnection(URL, USER, PASSWORD); Statement st = con.createStatement();
        ResultSet rs = st.executeQuery("SELECT ID, NAME FROM " + TABLE + " ORDER BY ID")) {
      while (rs.next()) {
        rows.append(rs.getInt(1)).append('=').append(rs.getString(2)).append(' ');
      }
    }
    return rows.toString().trim();
  }

  @Test
  public void scriptRunsAgainAfterItsDrops() throws Exception {
    String script = "-- application tables\n"
        + "create table " + TABLE + " (ID integer, NAME varchar(20));\n"
        + "create unique index " + TABLE + "_IX on " + TABLE + " (ID);\n"
        + "insert into " + TABLE + " values (1, 'one');\n"
        + "insert into " + TABLE + " values (2,\n"
        + "'two')\n";
    String out = run(0, script);
    assertTrue(out, out.contains("Could not execute drop statement"));
    assertEquals("1=one 2=two", rows());
    run(0, script);
    assertEquals("1=one 2=two", rows());

    out = run(1, "insert into " + TABLE + " values (1, 'again');\ndrop table " + TABLE + ";\n");
    assertTrue(out, out.contains("Could not execute query: insert into " + TABLE + " values (1, 'again')"));
    assertEquals("1=one 2=two", rows());
    run(0, "drop table " + TABLE + ";\n");
  }

  @Test
  public void aCreateWithoutParenthesisIsDroppedAndRunAgain() throws Exception {
    String script = "create sequence " + TABLE + "_SEQ;\n";
    run(0, script);
    run(0, script);
    run(0, "drop sequence " + TABLE + "_SEQ;\n");
  }
}
