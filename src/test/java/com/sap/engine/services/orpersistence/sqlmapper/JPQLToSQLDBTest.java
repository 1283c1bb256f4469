package com.sap.engine.services.orpersistence.sqlmapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.orpersistence.entitymanager.EntityManagerFactoryImpl;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.query.JPQLQueryMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.JPQLParameterDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.RelationMapping;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * A JPQL query of a mapped entity as the entity manager's createQuery gets it (the JPA SQL mapper
 * the entity manager factory makes from the enhanced unit and the JPQL type manager,
 * mapDynamicJPQLQuery): its SQL text, run against PostgreSQL (CONFIG_DB_URL); then the statements
 * the entity manager reads and writes beans, relationships and key generator rows with. The unit is
 * built as the persistence provider builds it, from a persistence.xml and an orm.xml written here:
 * Employee (orp_emp: id, name, salary, dept_id) with a to-one department (orp_dept) and
 * many-to-many projects (orp_proj, helper table orp_emp_proj); the names are in lower case, as
 * PostgreSQL keeps unquoted names and the factory's schema check looks them up quoted.
 */
public class JPQLToSQLDBTest {

	private static final String ORM_XML = "<entity-mappings xmlns=\"http://java.sun.com/xml/ns/persistence/orm\" version=\"1.0\">\n"
			+ " <entity class=\"" + Department.class.getName() + "\" name=\"Department\" access=\"FIELD\" metadata-complete=\"true\">\n"
			+ "  <table name=\"orp_dept\"/>\n"
			+ "  <attributes><id name=\"id\"><column name=\"id\"/></id><basic name=\"name\"><column name=\"name\"/></basic></attributes>\n"
			+ " </entity>\n"
			+ " <entity class=\"" + Project.class.getName() + "\" name=\"Project\" access=\"FIELD\" metadata-complete=\"true\">\n"
			+ "  <table name=\"orp_proj\"/>\n"
			+ "  <attributes><id name=\"id\"><column name=\"id\"/></id><basic name=\"title\"><column name=\"title\"/></basic></attributes>\n"
			+ " </entity>\n"
			+ " <entity class=\"" + Employee.class.getName() + "\" name=\"Employee\" access=\"FIELD\" metadata-complete=\"true\">\n"
			+ "  <table name=\"orp_emp\"/>\n"
			+ "  <attributes>\n"
			+ "   <id name=\"id\"><column name=\"id\"/></id>\n"
			+ "   <basic name=\"name\"><column name=\"name\"/></basic>\n"
			+ "   <basic name=\"salary\"><column name=\"salary\"/></basic>\n"
			+ "   <many-to-one name=\"department\"><join-column name=\"dept_id\"/></many-to-one>\n"
			+ "   <many-to-many name=\"projects\" target-entity=\"" + Project.class.getName() + "\"><join-table name=\"orp_emp_proj\">"
			+ "<join-column name=\"emp_id\"/><inverse-join-column name=\"proj_id\"/></join-table></many-to-many>\n"
			+ "  </attributes>\n"
			+ " </entity>\n"
			+ "</entity-mappings>\n";

	private static final String PERSISTENCE_XML = "<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\" version=\"1.0\">\n"
			+ " <persistence-unit name=\"orp\" transaction-type=\"RESOURCE_LOCAL\">\n"
			+ "  <class>" + Employee.class.getName() + "</class>\n"
			+ "  <class>" + Department.class.getName() + "</class>\n"
			+ "  <class>" + Project.class.getName() + "</class>\n"
			+ "  <exclude-unlisted-classes>true</exclude-unlisted-classes>\n"
			+ " </persistence-unit>\n"
			+ "</persistence>\n";

	private static EntityManagerFactoryImpl factory;

	/**
	 * The unit's entity manager factory, made once as Persistence.createEntityManagerFactory makes
	 * it: the provider reads the descriptors, builds the unit's model and checks it against the
	 * tables, which take the column types from them.
	 */
	private static synchronized EntityManagerFactoryImpl factory() throws Exception {
		if (factory == null) {
			Path root = Files.createTempDirectory("orp");
			Files.createDirectories(root.resolve("META-INF"));
			Files.write(root.resolve("META-INF/persistence.xml"), PERSISTENCE_XML.getBytes(StandardCharsets.UTF_8));
			Files.write(root.resolve("META-INF/orm.xml"), ORM_XML.getBytes(StandardCharsets.UTF_8));
			try (Connection conn = connect(); Statement st = conn.createStatement()) {
				createTables(st);
			}
			Map<String, String> properties = new HashMap<String, String>();
			properties.put("com.sap.engine.services.orpersistence.provider.local-persistence-xml",
					root.resolve("META-INF/persistence.xml").toUri().toString());
			properties.put("javax.persistence.jdbc.driver", "org.postgresql.Driver");
			properties.put("javax.persistence.jdbc.url", setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
			properties.put("javax.persistence.jdbc.user", setting("CONFIG_DB_USER", "postgres"));
			properties.put("javax.persistence.jdbc.password", setting("CONFIG_DB_PASSWORD", ""));
			factory = (EntityManagerFactoryImpl) new PersistenceProviderImpl().createEntityManagerFactory("orp", properties);
		}
		return factory;
	}

	private static void createTables(Statement st) throws Exception {
		st.execute("DROP TABLE IF EXISTS orp_emp_proj");
		st.execute("DROP TABLE IF EXISTS orp_proj");
		st.execute("DROP TABLE IF EXISTS orp_emp");
		st.execute("DROP TABLE IF EXISTS orp_dept");
		st.execute("CREATE TABLE orp_dept (id BIGINT PRIMARY KEY, name VARCHAR(40))");
		st.execute("CREATE TABLE orp_emp (id BIGINT PRIMARY KEY, name VARCHAR(40), salary INTEGER, dept_id BIGINT)");
		st.execute("CREATE TABLE orp_proj (id BIGINT PRIMARY KEY, title VARCHAR(40))");
		st.execute("CREATE TABLE orp_emp_proj (emp_id BIGINT, proj_id BIGINT)");
	}

	private static PersistentClass entity(String name) throws Exception {
		return factory().getPersistenceUnitData().getPersistenceUnit().getPersistentClassByName(name);
	}

	private static SideOfRelationship relation(String fieldName) throws Exception {
		for (SideOfRelationship side : entity("Employee").getRelationships()) {
			if (side.getFieldName().equals(fieldName)) {
				return side;
			}
		}
		throw new AssertionError(fieldName);
	}

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	/** The JPA SQL mapper the entity manager factory made for the unit. */
	private static JPASQLMapper mapper() throws Exception {
		return factory().getPersistenceUnitData().getJPASQLMapper();
	}

	private static Connection connect() throws Exception {
		return DriverManager.getConnection(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"),
				setting("CONFIG_DB_USER", "postgres"), setting("CONFIG_DB_PASSWORD", ""));
	}

	@Test
	public void queryOfAnEntityGivesItsSqlAndItsRows() throws Exception {
		JPASQLMapper mapper = mapper();
		JPQLQueryMapping mapping = mapper.mapDynamicJPQLQuery(
				"SELECT e FROM Employee e WHERE e.salary > :min AND e.name <> 'Bob' ORDER BY e.name DESC")
				.getMapping(Collections.<String, Object>emptyMap());
		String sql = mapping.getSqlStatements().get(0);
		assertEquals("SELECT e.id AS DISPLAY_1, e.name AS DISPLAY_2, e.salary AS DISPLAY_3, e.dept_id AS DISPLAY_4 FROM orp_emp e"
				+ " WHERE ((e.salary > CAST(? AS INTEGER)) AND (e.name <> 'Bob')) ORDER BY DISPLAY_2 DESC", sql);
		assertEquals(1, mapping.getJPQLParameterDescriptors().size());
		JPQLParameterDescriptor min = mapping.getJPQLParameterDescriptors().get(0);
		assertEquals("min", min.getKey());
		assertEquals(Types.INTEGER, min.getJdbcType());

		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS orp_emp");
			st.execute("CREATE TABLE orp_emp (id BIGINT PRIMARY KEY, name VARCHAR(40), salary INTEGER, dept_id BIGINT)");
			st.execute("INSERT INTO orp_emp VALUES (1, 'Ada', 500), (2, 'Bob', 700), (3, 'Cy', 900), (4, 'Di', 100)");
			try (PreparedStatement ps = conn.prepareStatement(sql)) {
				ps.setInt(min.getPosition(), 300);
				try (ResultSet rs = ps.executeQuery()) {
					assertTrue(rs.next());
					assertEquals("Cy", rs.getString(2));
					assertTrue(rs.next());
					assertEquals("Ada", rs.getString(2));
					assertFalse(rs.next());
				}
			}
			st.execute("DROP TABLE orp_emp");
		}
	}

	@Test
	public void entityIsWrittenReadAndRemovedByItsKey() throws Exception {
		JPASQLMapper mapper = mapper();
		PersistentClass employee = entity("Employee");
		String insert = mapper.mapInsert(employee).get(0).getSqlStmt();
		String update = mapper.mapUpdate(employee).get(0).getSqlStmt();
		String find = mapper.mapFind(employee).getSqlStatements().get(0);
		String exists = mapper.mapExists(employee).getSqlStatements().get(0);
		String delete = mapper.mapDelete(employee).get(0).getSqlStmt();
		assertEquals("INSERT INTO orp_emp (id, name, salary, dept_id) VALUES (CAST(? AS BIGINT), CAST(? AS VARCHAR), CAST(? AS INTEGER), CAST(? AS BIGINT))", insert);
		assertEquals("UPDATE orp_emp SET name = CAST(? AS VARCHAR), salary = CAST(? AS INTEGER), dept_id = CAST(? AS BIGINT) WHERE (orp_emp.id = CAST(? AS BIGINT))", update);
		assertEquals("SELECT b.id AS DISPLAY_1, b.name AS DISPLAY_2, b.salary AS DISPLAY_3, b.dept_id AS DISPLAY_4 FROM orp_emp b WHERE (b.id = CAST(? AS BIGINT))", find);
		assertEquals("SELECT b.id AS DISPLAY_1 FROM orp_emp b WHERE (b.id = CAST(? AS BIGINT))", exists);
		assertEquals("DELETE FROM orp_emp WHERE (orp_emp.id = CAST(? AS BIGINT))", delete);

		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS orp_emp");
			st.execute("CREATE TABLE orp_emp (id BIGINT PRIMARY KEY, name VARCHAR(40), salary INTEGER, dept_id BIGINT)");
			assertEquals(1, run(conn, insert, 7L, "Ada", 500, null));
			assertEquals(1, run(conn, update, "Eve", 600, null, 7L));
			try (PreparedStatement ps = conn.prepareStatement(find)) {
				ps.setLong(1, 7L);
				try (ResultSet rs = ps.executeQuery()) {
					assertTrue(rs.next());
					assertEquals("Eve", rs.getString(2));
					assertEquals(600, rs.getInt(3));
				}
			}
			assertEquals(1, run(conn, delete, 7L));
			try (PreparedStatement ps = conn.prepareStatement(exists)) {
				ps.setLong(1, 7L);
				try (ResultSet rs = ps.executeQuery()) {
					assertFalse(rs.next());
				}
			}
			st.execute("DROP TABLE orp_emp");
		}
	}

	@Test
	public void conditionsOfAQueryBecomeItsWhereClause() throws Exception {
		JPASQLMapper mapper = mapper();
		JPQLQueryMapping mapping = mapper.mapDynamicJPQLQuery("SELECT e.name FROM Employee e WHERE e.name LIKE 'A%' "
				+ "OR e.salary BETWEEN 600 AND 800 OR NOT (e.id NOT IN (4, ?1) OR e.name IS NOT NULL) ORDER BY e.name")
				.getMapping(Collections.<String, Object>emptyMap());
		String sql = mapping.getSqlStatements().get(0);
		assertEquals("SELECT e.name AS DISPLAY_1 FROM orp_emp e WHERE (((e.name LIKE 'A%') OR (e.salary BETWEEN 600 AND 800))"
				+ " OR (NOT ((e.id NOT IN (4, CAST(? AS BIGINT))) OR ((e.name IS NOT NULL))))) ORDER BY DISPLAY_1", sql);
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS orp_emp");
			st.execute("CREATE TABLE orp_emp (id BIGINT PRIMARY KEY, name VARCHAR(40), salary INTEGER, dept_id BIGINT)");
			st.execute("INSERT INTO orp_emp VALUES (1, 'Ada', 500), (2, 'Bob', 700), (3, 'Cy', 900), (4, 'Di', 100), (5, NULL, 300)");
			try (PreparedStatement ps = conn.prepareStatement(sql)) {
				ps.setLong(mapping.getJPQLParameterDescriptors().get(0).getPosition(), 5L);
				try (ResultSet rs = ps.executeQuery()) {
					assertTrue(rs.next());
					assertEquals("Ada", rs.getString(1));
					assertTrue(rs.next());
					assertEquals("Bob", rs.getString(1));
					assertTrue(rs.next());
					assertEquals(null, rs.getString(1));
					assertFalse(rs.next());
				}
			}
			st.execute("DROP TABLE orp_emp");
		}
	}

	@Test
	public void pathsAlongRelationshipsJoinTheirTables() throws Exception {
		JPASQLMapper mapper = mapper();
		String path = mapper.mapDynamicJPQLQuery("SELECT e.name FROM Employee e WHERE e.department.name = :d ORDER BY e.name")
				.getMapping(Collections.<String, Object>emptyMap()).getSqlStatements().get(0);
		String join = mapper.mapDynamicJPQLQuery("SELECT e.name, d.name FROM Employee e JOIN e.department d WHERE d.name LIKE 'S%'")
				.getMapping(Collections.<String, Object>emptyMap()).getSqlStatements().get(0);
		assertEquals("SELECT e.name AS DISPLAY_1 FROM orp_emp e, orp_dept ALIAS_1 WHERE (e.dept_id = ALIAS_1.id)"
				+ " AND (ALIAS_1.name = CAST(? AS VARCHAR)) ORDER BY DISPLAY_1", path);
		assertEquals("SELECT e.name AS DISPLAY_1, d.name AS DISPLAY_2 FROM orp_emp e, orp_dept d WHERE (e.dept_id = d.id)"
				+ " AND (d.name LIKE 'S%')", join);
		String load = mapper.mapLoadReverseToOneRelationship((SideOfRelationshipToSingle) relation("department")).getSqlStatements().get(0);
		assertEquals("SELECT t.id AS DISPLAY_1, t.name AS DISPLAY_2 FROM orp_emp b, orp_dept t WHERE (b.dept_id = t.id)"
				+ " AND (b.id = CAST(? AS BIGINT))", load);
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS orp_emp");
			st.execute("DROP TABLE IF EXISTS orp_dept");
			st.execute("CREATE TABLE orp_dept (id BIGINT PRIMARY KEY, name VARCHAR(40))");
			st.execute("CREATE TABLE orp_emp (id BIGINT PRIMARY KEY, name VARCHAR(40), salary INTEGER, dept_id BIGINT)");
			st.execute("INSERT INTO orp_dept VALUES (10, 'Sales'), (20, 'Research')");
			st.execute("INSERT INTO orp_emp VALUES (1, 'Ada', 500, 20), (2, 'Bob', 700, 10), (3, 'Cy', 900, 10), (4, 'Di', 100, NULL)");
			try (PreparedStatement ps = conn.prepareStatement(path)) {
				ps.setString(1, "Sales");
				try (ResultSet rs = ps.executeQuery()) {
					assertTrue(rs.next());
					assertEquals("Bob", rs.getString(1));
					assertTrue(rs.next());
					assertEquals("Cy", rs.getString(1));
					assertFalse(rs.next());
				}
			}
			try (PreparedStatement ps = conn.prepareStatement(load)) {
				ps.setLong(1, 2L);
				try (ResultSet rs = ps.executeQuery()) {
					assertTrue(rs.next());
					assertEquals("Sales", rs.getString(2));
					assertFalse(rs.next());
				}
			}
			try (ResultSet rs = st.executeQuery(join)) {
				assertTrue(rs.next());
				assertEquals("Sales", rs.getString(2));
				assertTrue(rs.next());
				assertFalse(rs.next());
			}
			st.execute("DROP TABLE orp_emp");
			st.execute("DROP TABLE orp_dept");
		}
	}

	@Test
	public void generatorTableRowIsReadAdvancedAndCreated() throws Exception {
		JPASQLMapper mapper = mapper();
		String select = mapper.createTableIDGeneratorSelectText("Employee", null, "ORP_GEN", "GEN_KEY", Types.VARCHAR, "GEN_VALUE", Types.BIGINT);
		String update = mapper.createTableIDGeneratorUpdateText("Employee", null, "ORP_GEN", "GEN_KEY", Types.VARCHAR, "GEN_VALUE", Types.BIGINT);
		String insert = mapper.createTableIDGeneratorInsertText("Employee", null, "ORP_GEN", "GEN_KEY", Types.VARCHAR, "GEN_VALUE", Types.BIGINT);
		assertEquals("SELECT GEN_VALUE FROM ORP_GEN WHERE (GEN_KEY = CAST(? AS VARCHAR)) FOR UPDATE", select);
		assertEquals("UPDATE ORP_GEN SET GEN_VALUE = CAST(? AS BIGINT) WHERE (GEN_KEY = CAST(? AS VARCHAR))", update);
		assertEquals("INSERT INTO ORP_GEN (GEN_KEY, GEN_VALUE) VALUES (CAST(? AS VARCHAR), CAST(? AS BIGINT))", insert);
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS ORP_GEN");
			st.execute("CREATE TABLE ORP_GEN (GEN_KEY VARCHAR(64) PRIMARY KEY, GEN_VALUE BIGINT)");
			assertEquals(1, run(conn, insert, "Employee.id", 1L));
			assertEquals(1, run(conn, update, 51L, "Employee.id"));
			try (PreparedStatement ps = conn.prepareStatement(select)) {
				ps.setString(1, "Employee.id");
				try (ResultSet rs = ps.executeQuery()) {
					assertTrue(rs.next());
					assertEquals(51L, rs.getLong(1));
				}
			}
			st.execute("DROP TABLE ORP_GEN");
		}
	}

	@Test
	public void aggregatesGroupsConstructorsAndBeansReachedByPaths() throws Exception {
		JPASQLMapper mapper = mapper();
		String[][] cases = {
			{"SELECT COUNT(e) FROM Employee e", "SELECT COUNT(*) FROM orp_emp e"},
			{"SELECT MAX(e.salary), COUNT(DISTINCT e.name) FROM Employee e WHERE e.salary > 1",
				"SELECT MAX(e.salary), COUNT(DISTINCT e.name) FROM orp_emp e WHERE (e.salary > 1)"},
			{"SELECT DISTINCT e.department FROM Employee e", "SELECT DISTINCT ALIAS_1.id AS DISPLAY_1, ALIAS_1.name AS DISPLAY_2"
				+ " FROM (orp_emp e LEFT OUTER JOIN orp_dept ALIAS_1 ON (e.dept_id = ALIAS_1.id))"},
			{"SELECT e.name FROM Employee e, Department d WHERE e.department = d", "SELECT e.name AS DISPLAY_1"
				+ " FROM orp_emp e, orp_dept d, orp_dept ALIAS_1 WHERE (e.dept_id = ALIAS_1.id) AND (ALIAS_1.id = d.id)"},
			{"SELECT e.id FROM Employee e WHERE e.department = :dept OR e.department IS NULL", "SELECT e.id AS DISPLAY_1 FROM orp_emp e"
				+ " WHERE ((EXISTS (SELECT 1 FROM orp_dept ALIAS_1 WHERE (e.dept_id = ALIAS_1.id) AND (ALIAS_1.id = CAST(? AS BIGINT))))"
				+ " OR ((e.dept_id IS NULL)))"},
			{"SELECT e.department.name, COUNT(e), MAX(e.salary) FROM Employee e GROUP BY e.department.name HAVING COUNT(e) > 1",
				"SELECT ALIAS_1.name AS DISPLAY_1, COUNT(*), MAX(e.salary) FROM orp_dept ALIAS_1, orp_emp e"
				+ " WHERE (e.dept_id = ALIAS_1.id) GROUP BY ALIAS_1.name HAVING (COUNT(*) > 1)"},
			{"SELECT d, COUNT(e) FROM Employee e JOIN e.department d GROUP BY d", "SELECT d.id AS DISPLAY_1, d.name AS DISPLAY_2,"
				+ " COUNT(*) FROM orp_emp e, orp_dept d WHERE (e.dept_id = d.id) GROUP BY d.name, d.id"},
			{"SELECT NEW java.lang.String(e.name) FROM Employee e", "SELECT e.name AS DISPLAY_1 FROM orp_emp e"} };
		for (String[] c : cases) {
			assertEquals(c[1], mapper.mapDynamicJPQLQuery(c[0]).getMapping(Collections.<String, Object>emptyMap()).getSqlStatements().get(0));
		}
	}

	@Test
	public void bulkUpdateAndDeleteChangeTheMatchingRows() throws Exception {
		JPASQLMapper mapper = mapper();
		String update = mapper.mapDynamicJPQLQuery("UPDATE Employee e SET e.salary = :s, e.name = 'X' WHERE e.salary < 300")
				.getMapping(Collections.<String, Object>emptyMap()).getSqlStatements().get(0);
		String delete = mapper.mapDynamicJPQLQuery("DELETE FROM Employee e WHERE e.name LIKE 'A%'")
				.getMapping(Collections.<String, Object>emptyMap()).getSqlStatements().get(0);
		assertEquals("UPDATE orp_emp SET salary = CAST(? AS INTEGER), name = 'X' WHERE (orp_emp.salary < 300)", update);
		assertEquals("DELETE FROM orp_emp WHERE (orp_emp.name LIKE 'A%')", delete);
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS orp_emp");
			st.execute("CREATE TABLE orp_emp (id BIGINT PRIMARY KEY, name VARCHAR(40), salary INTEGER, dept_id BIGINT)");
			st.execute("INSERT INTO orp_emp VALUES (1, 'Ada', 500, NULL), (2, 'Al', 100, NULL), (3, 'Cy', 200, NULL)");
			assertEquals(2, run(conn, update, 300));
			assertEquals(1, run(conn, delete));
			try (ResultSet rs = st.executeQuery("SELECT name, salary FROM orp_emp ORDER BY id")) {
				assertTrue(rs.next());
				assertEquals("X", rs.getString(1));
				assertEquals(300, rs.getInt(2));
				assertTrue(rs.next());
				assertFalse(rs.next());
			}
			st.execute("DROP TABLE orp_emp");
		}
	}

	@Test
	public void bulkUpdateAndDeleteOfOneTableAreRunOnce() throws Exception {
		JPASQLMapper mapper = mapper();
		assertEquals(Collections.singletonList("UPDATE orp_emp SET name = 'X' WHERE (orp_emp.salary < 300)"),
				mapper.mapDynamicJPQLQuery("UPDATE Employee e SET e.name = 'X' WHERE e.salary < 300")
				.getMapping(Collections.<String, Object>emptyMap()).getSqlStatements());
		assertEquals(Collections.singletonList("DELETE FROM orp_emp WHERE (orp_emp.name LIKE 'A%')"),
				mapper.mapDynamicJPQLQuery("DELETE FROM Employee e WHERE e.name LIKE 'A%'")
				.getMapping(Collections.<String, Object>emptyMap()).getSqlStatements());
	}

	@Test
	public void subqueriesSelectTheirRows() throws Exception {
		JPASQLMapper mapper = mapper();
		String[][] cases = {
			{"SELECT d.name FROM Department d WHERE EXISTS (SELECT e FROM Employee e WHERE e.department = d AND e.salary > 600)", "Sales",
				"SELECT d.name AS DISPLAY_1 FROM orp_dept d WHERE (EXISTS (SELECT e.id FROM orp_emp e, orp_dept ALIAS_1"
				+ " WHERE (e.dept_id = ALIAS_1.id) AND ((ALIAS_1.id = d.id) AND (e.salary > 600))))"},
			{"SELECT e.name FROM Employee e WHERE e.salary >= ALL (SELECT f.salary FROM Employee f)", "Cy",
				"SELECT e.name AS DISPLAY_1 FROM orp_emp e WHERE ((e.salary) >= ALL (SELECT f.salary FROM orp_emp f))"},
			{"SELECT e.name FROM Employee e WHERE e.id IN (SELECT f.id FROM Employee f WHERE f.name LIKE 'A%')", "Ada",
				"SELECT e.name AS DISPLAY_1 FROM orp_emp e WHERE (e.id IN (SELECT f.id FROM orp_emp f WHERE (f.name LIKE 'A%')))"},
			{"SELECT d.name FROM Department d WHERE NOT EXISTS (SELECT e FROM Employee e WHERE e.department = d)", "Empty", null} };
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS orp_emp");
			st.execute("DROP TABLE IF EXISTS orp_dept");
			st.execute("CREATE TABLE orp_dept (id BIGINT PRIMARY KEY, name VARCHAR(40))");
			st.execute("CREATE TABLE orp_emp (id BIGINT PRIMARY KEY, name VARCHAR(40), salary INTEGER, dept_id BIGINT)");
			st.execute("INSERT INTO orp_dept VALUES (10, 'Sales'), (20, 'Research'), (30, 'Empty')");
			st.execute("INSERT INTO orp_emp VALUES (1, 'Ada', 500, 20), (2, 'Bob', 700, 10), (3, 'Cy', 900, 10)");
			for (String[] c : cases) {
				String sql = mapper.mapDynamicJPQLQuery(c[0]).getMapping(Collections.<String, Object>emptyMap()).getSqlStatements().get(0);
				if (c[2] != null) {
					assertEquals(c[2], sql);
				}
				try (ResultSet rs = st.executeQuery(sql)) {
					assertTrue(c[0], rs.next());
					assertEquals(c[0], c[1], rs.getString(1));
					assertFalse(c[0], rs.next());
				}
			}
			st.execute("DROP TABLE orp_emp");
			st.execute("DROP TABLE orp_dept");
		}
	}

	@Test
	public void helperTableRowsJoinBeansOfAManyToManyRelationship() throws Exception {
		JPASQLMapper mapper = mapper();
		SideOfRelationshipToMultiple projects = (SideOfRelationshipToMultiple) relation("projects");
		RelationMapping insert = mapper.mapJoinTableInsert(projects);
		String delete = mapper.mapJoinTableDelete(projects).getSqlStmt();
		String load = mapper.mapLoadToManyRelationship(projects).getSqlStatements().get(0);
		assertEquals("INSERT INTO orp_emp_proj (emp_id, proj_id) VALUES (CAST(? AS BIGINT), CAST(? AS BIGINT))", insert.getSqlStmt());
		assertEquals(1, insert.getParameterDescriptors().size());
		assertEquals(1, insert.getTargetSideDescriptors().size());
		assertEquals("DELETE FROM orp_emp_proj WHERE (emp_id = CAST(? AS BIGINT))", delete);
		assertEquals("SELECT t.id AS DISPLAY_1, t.title AS DISPLAY_2 FROM orp_emp b, orp_proj t, orp_emp_proj ALIAS_1"
				+ " WHERE (b.id = ALIAS_1.emp_id) AND (t.id = ALIAS_1.proj_id) AND (b.id = CAST(? AS BIGINT))", load);
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS orp_emp_proj");
			st.execute("DROP TABLE IF EXISTS orp_proj");
			st.execute("DROP TABLE IF EXISTS orp_emp");
			st.execute("CREATE TABLE orp_emp (id BIGINT PRIMARY KEY, name VARCHAR(40), salary INTEGER, dept_id BIGINT)");
			st.execute("CREATE TABLE orp_proj (id BIGINT PRIMARY KEY, title VARCHAR(40))");
			st.execute("CREATE TABLE orp_emp_proj (emp_id BIGINT, proj_id BIGINT)");
			st.execute("INSERT INTO orp_emp VALUES (1, 'Ada', 500, NULL)");
			st.execute("INSERT INTO orp_proj VALUES (100, 'Engine'), (200, 'Parser')");
			assertEquals(1, run(conn, insert.getSqlStmt(), 1L, 100L));
			assertEquals(1, run(conn, insert.getSqlStmt(), 1L, 200L));
			try (PreparedStatement ps = conn.prepareStatement(load + " ORDER BY 2")) {
				ps.setLong(1, 1L);
				try (ResultSet rs = ps.executeQuery()) {
					assertTrue(rs.next());
					assertEquals("Engine", rs.getString(2));
					assertTrue(rs.next());
					assertEquals("Parser", rs.getString(2));
					assertFalse(rs.next());
				}
			}
			assertEquals(2, run(conn, delete, 1L));
			st.execute("DROP TABLE orp_emp_proj");
			st.execute("DROP TABLE orp_proj");
			st.execute("DROP TABLE orp_emp");
		}
	}

	private static int run(Connection conn, String sql, Object... values) throws Exception {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				if (values[i] == null) {
					ps.setNull(i + 1, Types.BIGINT);
				} else {
					ps.setObject(i + 1, values[i]);
				}
			}
			return ps.executeUpdate();
		}
	}
}

/** The entities of the unit the test maps (fields only; their mapping is the test's orm.xml). */
class Department {
	public Department() {
	}

	long id;
	String name;
}

class Project {
	public Project() {
	}

	long id;
	String title;
}

class Employee {
	public Employee() {
	}

	long id;
	String name;
	int salary;
	Department department;
	Set<Project> projects;
}
