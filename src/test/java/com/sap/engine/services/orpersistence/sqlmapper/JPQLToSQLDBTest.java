package com.sap.engine.services.orpersistence.sqlmapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.lib.orpersistence.jpqlparser.JPQLFactory;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.HelperTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.IdField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.JoinColumns;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Table;
import com.sap.engine.services.orpersistence.query.JPQLQueryMapping;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.JPQLParameterDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.RelationMapping;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.InheritanceType;

import org.junit.Test;

/**
 * A JPQL query of a mapped entity as the entity manager's createQuery gets it (the JPA SQL mapper
 * the entity manager factory makes from the enhanced unit and the JPQL type manager,
 * mapDynamicJPQLQuery): its SQL text, run against PostgreSQL (CONFIG_DB_URL); then the statements
 * the entity manager reads and writes beans, relationships and key generator rows with. The unit:
 * Employee (ORP_EMP: ID, NAME, SALARY, DEPT_ID) with a to-one department (ORP_DEPT) and
 * many-to-many projects (ORP_PROJ, helper table ORP_EMP_PROJ).
 */
public class JPQLToSQLDBTest {

	private static final Map<String, PersistentClass> ENTITIES = new HashMap<String, PersistentClass>();
	private static final Map<String, SideOfRelationship> RELATIONS = new HashMap<String, SideOfRelationship>();

	/** A model object answering its getters from the map (arrays empty, others null/false). */
	@SuppressWarnings("unchecked")
	private static <T> T model(Class<T> type, final Map<String, Object> answers) {
		return (T) Proxy.newProxyInstance(JPQLToSQLDBTest.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			if (answers.containsKey(method.getName())) {
				return answers.get(method.getName());
			}
			switch (method.getName()) {
				case "hashCode": return System.identityHashCode(proxy);
				case "equals": return proxy == args[0];
				case "toString": return String.valueOf(answers.get("getName"));
				default:
			}
			Class<?> r = method.getReturnType();
			if (r.isArray()) {
				return Array.newInstance(r.getComponentType(), 0);
			}
			return r == boolean.class ? Boolean.FALSE : null;
		});
	}

	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			m.put((String) pairs[i], pairs[i + 1]);
		}
		return m;
	}

	private static final Table EMP = model(Table.class, map("getTableName", "ORP_EMP"));
	private static final Table DEPT = model(Table.class, map("getTableName", "ORP_DEPT"));
	private static final Table PROJ = model(Table.class, map("getTableName", "ORP_PROJ"));
	private static final Table EMP_PROJ = model(Table.class, map("getTableName", "ORP_EMP_PROJ"));

	/** The join columns of a foreign key column (to the one key column of a table). */
	private static JoinColumns fkTo(Column fk) {
		return (JoinColumns) Proxy.newProxyInstance(JPQLToSQLDBTest.class.getClassLoader(), new Class<?>[] {JoinColumns.class},
				(proxy, method, args) -> method.getName().equals("getFKColumn") ? fk : null);
	}

	private static Column column(Table table, String name, int jdbcType) {
		return model(Column.class, map("getColumnName", name, "getJdbcType", jdbcType, "getTable", table,
				"isInsertable", true, "isUpdatable", true));
	}

	private static SinglePersistentField field(Column col, String name, String type, boolean pk) {
		Class<?> kind = pk ? IdField.class : SinglePersistentField.class;
		return (SinglePersistentField) model(kind, map("getFieldName", name, "getTypeName", type, "getColumn", col,
				"isPK", pk));
	}

	static {
		IdField deptId = (IdField) field(column(DEPT, "ID", Types.BIGINT), "id", "long", true);
		ENTITIES.put("Department", model(PersistentClass.class, map("getName", "Department", "getPersistentClassId",
				"com.acme.Department", "getJavaClassName", "com.acme.Department", "getSingleFields",
				new SinglePersistentField[] { deptId, field(column(DEPT, "NAME", Types.VARCHAR), "name", "java.lang.String", false) },
				"getSinglePKFields", new IdField[] { deptId }, "getPrimaryTable", DEPT,
				"getInheritanceStrategy", InheritanceType.SINGLE_TABLE)));
		// Employee.department: to one, owning, foreign key column DEPT_ID
		Column fk = column(EMP, "DEPT_ID", Types.BIGINT);
		Map<String, Object> department = map("getFieldName", "department", "getTargetClass", ENTITIES.get("Department"),
				"isOwningSide", true, "getJoinColumns", fkTo(fk), "getMultiplicity", SideOfRelationship.MANY_TO_ONE,
				"getTypeName", "com.acme.Department");
		SideOfRelationshipToSingle toDepartment = model(SideOfRelationshipToSingle.class, department);
		department.put("getOwningSide", toDepartment);

		IdField projId = (IdField) field(column(PROJ, "ID", Types.BIGINT), "id", "long", true);
		ENTITIES.put("Project", model(PersistentClass.class, map("getName", "Project", "getPersistentClassId",
				"com.acme.Project", "getJavaClassName", "com.acme.Project", "getSingleFields",
				new SinglePersistentField[] { projId, field(column(PROJ, "TITLE", Types.VARCHAR), "title", "java.lang.String", false) },
				"getSinglePKFields", new IdField[] { projId }, "getPrimaryTable", PROJ,
				"getInheritanceStrategy", InheritanceType.SINGLE_TABLE)));

		IdField id = (IdField) field(column(EMP, "ID", Types.BIGINT), "id", "long", true);
		// Employee.projects: to many, owning, helper table ORP_EMP_PROJ (EMP_ID, PROJ_ID)
		Column empFk = column(EMP_PROJ, "EMP_ID", Types.BIGINT);
		Column projFk = column(EMP_PROJ, "PROJ_ID", Types.BIGINT);
		HelperTable helperTable = (HelperTable) Proxy.newProxyInstance(JPQLToSQLDBTest.class.getClassLoader(),
				new Class<?>[] {HelperTable.class}, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getTableName": return "ORP_EMP_PROJ";
						case "getOwningSideJoinColumns": return fkTo(empFk);
						case "getOtherSideJoinColumns": return fkTo(projFk);
						case "hashCode": return 7;
						default: return null;
					}
				});
		Map<String, Object> projects = map("getFieldName", "projects", "getTargetClass", ENTITIES.get("Project"),
				"isOwningSide", true, "getHelperTable", helperTable, "getMultiplicity", SideOfRelationship.MANY_TO_MANY,
				"getTypeName", "java.util.Set");
		SideOfRelationshipToMultiple toProjects = model(SideOfRelationshipToMultiple.class, projects);
		projects.put("getOwningSide", toProjects);
		RELATIONS.put("projects", toProjects);
		SinglePersistentField[] fields = { id, field(column(EMP, "NAME", Types.VARCHAR), "name", "java.lang.String", false),
				field(column(EMP, "SALARY", Types.INTEGER), "salary", "int", false) };
		Map<String, Object> answers = map("getName", "Employee", "getPersistentClassId",
				"com.acme.Employee", "getJavaClassName", "com.acme.Employee", "getSingleFields", fields,
				"getSinglePKFields", new IdField[] { id }, "getPrimaryTable", EMP,
				"getInheritanceStrategy", InheritanceType.SINGLE_TABLE, "getRelationships", new SideOfRelationship[] { toDepartment, toProjects });
		PersistentClass employee = model(PersistentClass.class, answers);
		answers.put("getPersistentRootClass", employee);
		department.put("getDeclaringClass", employee);
		projects.put("getDeclaringClass", employee);
		RELATIONS.put("department", toDepartment);
		ENTITIES.put("Employee", employee);
	}

	private static PersistenceUnit unit() {
		return (PersistenceUnit) Proxy.newProxyInstance(JPQLToSQLDBTest.class.getClassLoader(), new Class<?>[] {PersistenceUnit.class},
				(proxy, method, args) -> method.getName().equals("getPersistentClassByName") ? ENTITIES.get(args[0])
						: method.getName().equals("getAllPersistentClasses") ? ENTITIES.values().toArray(new PersistentClass[0])
						: method.getName().equals("hashCode") ? 1 : null);
	}

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	/** The JPA SQL mapper as the entity manager factory makes it for the unit. */
	private static JPASQLMapper mapper() throws Exception {
		PersistenceUnit unit = unit();
		return SQLMapperFactory.createJPASQLMapper(0, 0, SQLMapperFactory.createEnhancedModel(unit, null),
				JPQLFactory.createTypeManager(unit, JPQLFactory.createTypeExistenceChecker(JPQLToSQLDBTest.class.getClassLoader())));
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
		assertEquals("SELECT e.ID AS DISPLAY_1, e.NAME AS DISPLAY_2, e.SALARY AS DISPLAY_3, e.DEPT_ID AS DISPLAY_4 FROM ORP_EMP e"
				+ " WHERE ((e.SALARY > CAST(? AS INTEGER)) AND (e.NAME <> 'Bob')) ORDER BY DISPLAY_2 DESC", sql);
		assertEquals(1, mapping.getJPQLParameterDescriptors().size());
		JPQLParameterDescriptor min = mapping.getJPQLParameterDescriptors().get(0);
		assertEquals("min", min.getKey());
		assertEquals(Types.INTEGER, min.getJdbcType());

		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS ORP_EMP");
			st.execute("CREATE TABLE ORP_EMP (ID BIGINT PRIMARY KEY, NAME VARCHAR(40), SALARY INTEGER, DEPT_ID BIGINT)");
			st.execute("INSERT INTO ORP_EMP VALUES (1, 'Ada', 500), (2, 'Bob', 700), (3, 'Cy', 900), (4, 'Di', 100)");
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
			st.execute("DROP TABLE ORP_EMP");
		}
	}

	@Test
	public void entityIsWrittenReadAndRemovedByItsKey() throws Exception {
		JPASQLMapper mapper = mapper();
		PersistentClass employee = ENTITIES.get("Employee");
		String insert = mapper.mapInsert(employee).get(0).getSqlStmt();
		String update = mapper.mapUpdate(employee).get(0).getSqlStmt();
		String find = mapper.mapFind(employee).getSqlStatements().get(0);
		String exists = mapper.mapExists(employee).getSqlStatements().get(0);
		String delete = mapper.mapDelete(employee).get(0).getSqlStmt();
		assertEquals("INSERT INTO ORP_EMP (ID, NAME, SALARY, DEPT_ID) VALUES (CAST(? AS BIGINT), CAST(? AS VARCHAR), CAST(? AS INTEGER), CAST(? AS BIGINT))", insert);
		assertEquals("UPDATE ORP_EMP SET NAME = CAST(? AS VARCHAR), SALARY = CAST(? AS INTEGER), DEPT_ID = CAST(? AS BIGINT) WHERE (ORP_EMP.ID = CAST(? AS BIGINT))", update);
		assertEquals("SELECT b.ID AS DISPLAY_1, b.NAME AS DISPLAY_2, b.SALARY AS DISPLAY_3, b.DEPT_ID AS DISPLAY_4 FROM ORP_EMP b WHERE (b.ID = CAST(? AS BIGINT))", find);
		assertEquals("SELECT b.ID AS DISPLAY_1 FROM ORP_EMP b WHERE (b.ID = CAST(? AS BIGINT))", exists);
		assertEquals("DELETE FROM ORP_EMP WHERE (ORP_EMP.ID = CAST(? AS BIGINT))", delete);

		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS ORP_EMP");
			st.execute("CREATE TABLE ORP_EMP (ID BIGINT PRIMARY KEY, NAME VARCHAR(40), SALARY INTEGER, DEPT_ID BIGINT)");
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
			st.execute("DROP TABLE ORP_EMP");
		}
	}

	@Test
	public void conditionsOfAQueryBecomeItsWhereClause() throws Exception {
		JPASQLMapper mapper = mapper();
		JPQLQueryMapping mapping = mapper.mapDynamicJPQLQuery("SELECT e.name FROM Employee e WHERE e.name LIKE 'A%' "
				+ "OR e.salary BETWEEN 600 AND 800 OR NOT (e.id NOT IN (4, ?1) OR e.name IS NOT NULL) ORDER BY e.name")
				.getMapping(Collections.<String, Object>emptyMap());
		String sql = mapping.getSqlStatements().get(0);
		assertEquals("SELECT e.NAME AS DISPLAY_1 FROM ORP_EMP e WHERE (((e.NAME LIKE 'A%') OR (e.SALARY BETWEEN 600 AND 800))"
				+ " OR (NOT ((e.ID NOT IN (4, CAST(? AS BIGINT))) OR ((e.NAME IS NOT NULL))))) ORDER BY DISPLAY_1", sql);
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS ORP_EMP");
			st.execute("CREATE TABLE ORP_EMP (ID BIGINT PRIMARY KEY, NAME VARCHAR(40), SALARY INTEGER, DEPT_ID BIGINT)");
			st.execute("INSERT INTO ORP_EMP VALUES (1, 'Ada', 500), (2, 'Bob', 700), (3, 'Cy', 900), (4, 'Di', 100), (5, NULL, 300)");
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
			st.execute("DROP TABLE ORP_EMP");
		}
	}

	@Test
	public void pathsAlongRelationshipsJoinTheirTables() throws Exception {
		JPASQLMapper mapper = mapper();
		String path = mapper.mapDynamicJPQLQuery("SELECT e.name FROM Employee e WHERE e.department.name = :d ORDER BY e.name")
				.getMapping(Collections.<String, Object>emptyMap()).getSqlStatements().get(0);
		String join = mapper.mapDynamicJPQLQuery("SELECT e.name, d.name FROM Employee e JOIN e.department d WHERE d.name LIKE 'S%'")
				.getMapping(Collections.<String, Object>emptyMap()).getSqlStatements().get(0);
		assertEquals("SELECT e.NAME AS DISPLAY_1 FROM ORP_EMP e, ORP_DEPT ALIAS_1 WHERE (e.DEPT_ID = ALIAS_1.ID)"
				+ " AND (ALIAS_1.NAME = CAST(? AS VARCHAR)) ORDER BY DISPLAY_1", path);
		assertEquals("SELECT e.NAME AS DISPLAY_1, d.NAME AS DISPLAY_2 FROM ORP_EMP e, ORP_DEPT d WHERE (e.DEPT_ID = d.ID)"
				+ " AND (d.NAME LIKE 'S%')", join);
		String load = mapper.mapLoadReverseToOneRelationship((SideOfRelationshipToSingle) RELATIONS.get("department")).getSqlStatements().get(0);
		assertEquals("SELECT t.ID AS DISPLAY_1, t.NAME AS DISPLAY_2 FROM ORP_EMP b, ORP_DEPT t WHERE (b.DEPT_ID = t.ID)"
				+ " AND (b.ID = CAST(? AS BIGINT))", load);
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS ORP_EMP");
			st.execute("DROP TABLE IF EXISTS ORP_DEPT");
			st.execute("CREATE TABLE ORP_DEPT (ID BIGINT PRIMARY KEY, NAME VARCHAR(40))");
			st.execute("CREATE TABLE ORP_EMP (ID BIGINT PRIMARY KEY, NAME VARCHAR(40), SALARY INTEGER, DEPT_ID BIGINT)");
			st.execute("INSERT INTO ORP_DEPT VALUES (10, 'Sales'), (20, 'Research')");
			st.execute("INSERT INTO ORP_EMP VALUES (1, 'Ada', 500, 20), (2, 'Bob', 700, 10), (3, 'Cy', 900, 10), (4, 'Di', 100, NULL)");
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
			st.execute("DROP TABLE ORP_EMP");
			st.execute("DROP TABLE ORP_DEPT");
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
			{"SELECT COUNT(e) FROM Employee e", "SELECT COUNT(*) FROM ORP_EMP e"},
			{"SELECT MAX(e.salary), COUNT(DISTINCT e.name) FROM Employee e WHERE e.salary > 1",
				"SELECT MAX(e.SALARY), COUNT(DISTINCT e.NAME) FROM ORP_EMP e WHERE (e.SALARY > 1)"},
			{"SELECT DISTINCT e.department FROM Employee e", "SELECT DISTINCT ALIAS_1.ID AS DISPLAY_1, ALIAS_1.NAME AS DISPLAY_2"
				+ " FROM (ORP_EMP e LEFT OUTER JOIN ORP_DEPT ALIAS_1 ON (e.DEPT_ID = ALIAS_1.ID))"},
			{"SELECT e.name FROM Employee e, Department d WHERE e.department = d", "SELECT e.NAME AS DISPLAY_1"
				+ " FROM ORP_EMP e, ORP_DEPT d, ORP_DEPT ALIAS_1 WHERE (e.DEPT_ID = ALIAS_1.ID) AND (ALIAS_1.ID = d.ID)"},
			{"SELECT e.id FROM Employee e WHERE e.department = :dept OR e.department IS NULL", "SELECT e.ID AS DISPLAY_1 FROM ORP_EMP e"
				+ " WHERE ((EXISTS (SELECT 1 FROM ORP_DEPT ALIAS_1 WHERE (e.DEPT_ID = ALIAS_1.ID) AND (ALIAS_1.ID = CAST(? AS BIGINT))))"
				+ " OR ((e.DEPT_ID IS NULL)))"},
			{"SELECT e.department.name, COUNT(e), MAX(e.salary) FROM Employee e GROUP BY e.department.name HAVING COUNT(e) > 1",
				"SELECT ALIAS_1.NAME AS DISPLAY_1, COUNT(*), MAX(e.SALARY) FROM ORP_DEPT ALIAS_1, ORP_EMP e"
				+ " WHERE (e.DEPT_ID = ALIAS_1.ID) GROUP BY ALIAS_1.NAME HAVING (COUNT(*) > 1)"},
			{"SELECT d, COUNT(e) FROM Employee e JOIN e.department d GROUP BY d", "SELECT d.ID AS DISPLAY_1, d.NAME AS DISPLAY_2,"
				+ " COUNT(*) FROM ORP_EMP e, ORP_DEPT d WHERE (e.DEPT_ID = d.ID) GROUP BY d.NAME, d.ID"},
			{"SELECT NEW java.lang.String(e.name) FROM Employee e", "SELECT e.NAME AS DISPLAY_1 FROM ORP_EMP e"} };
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
		assertEquals("UPDATE ORP_EMP SET SALARY = CAST(? AS INTEGER), NAME = 'X' WHERE (ORP_EMP.SALARY < 300)", update);
		assertEquals("DELETE FROM ORP_EMP WHERE (ORP_EMP.NAME LIKE 'A%')", delete);
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS ORP_EMP");
			st.execute("CREATE TABLE ORP_EMP (ID BIGINT PRIMARY KEY, NAME VARCHAR(40), SALARY INTEGER, DEPT_ID BIGINT)");
			st.execute("INSERT INTO ORP_EMP VALUES (1, 'Ada', 500, NULL), (2, 'Al', 100, NULL), (3, 'Cy', 200, NULL)");
			assertEquals(2, run(conn, update, 300));
			assertEquals(1, run(conn, delete));
			try (ResultSet rs = st.executeQuery("SELECT NAME, SALARY FROM ORP_EMP ORDER BY ID")) {
				assertTrue(rs.next());
				assertEquals("X", rs.getString(1));
				assertEquals(300, rs.getInt(2));
				assertTrue(rs.next());
				assertFalse(rs.next());
			}
			st.execute("DROP TABLE ORP_EMP");
		}
	}

	@Test
	public void subqueriesSelectTheirRows() throws Exception {
		JPASQLMapper mapper = mapper();
		String[][] cases = {
			{"SELECT d.name FROM Department d WHERE EXISTS (SELECT e FROM Employee e WHERE e.department = d AND e.salary > 600)", "Sales",
				"SELECT d.NAME AS DISPLAY_1 FROM ORP_DEPT d WHERE (EXISTS (SELECT e.ID FROM ORP_EMP e, ORP_DEPT ALIAS_1"
				+ " WHERE (e.DEPT_ID = ALIAS_1.ID) AND ((ALIAS_1.ID = d.ID) AND (e.SALARY > 600))))"},
			{"SELECT e.name FROM Employee e WHERE e.salary >= ALL (SELECT f.salary FROM Employee f)", "Cy",
				"SELECT e.NAME AS DISPLAY_1 FROM ORP_EMP e WHERE ((e.SALARY) >= ALL (SELECT f.SALARY FROM ORP_EMP f))"},
			{"SELECT e.name FROM Employee e WHERE e.id IN (SELECT f.id FROM Employee f WHERE f.name LIKE 'A%')", "Ada",
				"SELECT e.NAME AS DISPLAY_1 FROM ORP_EMP e WHERE (e.ID IN (SELECT f.ID FROM ORP_EMP f WHERE (f.NAME LIKE 'A%')))"},
			{"SELECT d.name FROM Department d WHERE NOT EXISTS (SELECT e FROM Employee e WHERE e.department = d)", "Empty", null} };
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS ORP_EMP");
			st.execute("DROP TABLE IF EXISTS ORP_DEPT");
			st.execute("CREATE TABLE ORP_DEPT (ID BIGINT PRIMARY KEY, NAME VARCHAR(40))");
			st.execute("CREATE TABLE ORP_EMP (ID BIGINT PRIMARY KEY, NAME VARCHAR(40), SALARY INTEGER, DEPT_ID BIGINT)");
			st.execute("INSERT INTO ORP_DEPT VALUES (10, 'Sales'), (20, 'Research'), (30, 'Empty')");
			st.execute("INSERT INTO ORP_EMP VALUES (1, 'Ada', 500, 20), (2, 'Bob', 700, 10), (3, 'Cy', 900, 10)");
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
			st.execute("DROP TABLE ORP_EMP");
			st.execute("DROP TABLE ORP_DEPT");
		}
	}

	@Test
	public void helperTableRowsJoinBeansOfAManyToManyRelationship() throws Exception {
		JPASQLMapper mapper = mapper();
		SideOfRelationshipToMultiple projects = (SideOfRelationshipToMultiple) RELATIONS.get("projects");
		RelationMapping insert = mapper.mapJoinTableInsert(projects);
		String delete = mapper.mapJoinTableDelete(projects).getSqlStmt();
		String load = mapper.mapLoadToManyRelationship(projects).getSqlStatements().get(0);
		assertEquals("INSERT INTO ORP_EMP_PROJ (EMP_ID, PROJ_ID) VALUES (CAST(? AS BIGINT), CAST(? AS BIGINT))", insert.getSqlStmt());
		assertEquals(1, insert.getParameterDescriptors().size());
		assertEquals(1, insert.getTargetSideDescriptors().size());
		assertEquals("DELETE FROM ORP_EMP_PROJ WHERE (EMP_ID = CAST(? AS BIGINT))", delete);
		assertEquals("SELECT t.ID AS DISPLAY_1, t.TITLE AS DISPLAY_2 FROM ORP_EMP b, ORP_PROJ t, ORP_EMP_PROJ ALIAS_1"
				+ " WHERE (b.ID = ALIAS_1.EMP_ID) AND (t.ID = ALIAS_1.PROJ_ID) AND (b.ID = CAST(? AS BIGINT))", load);
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			st.execute("DROP TABLE IF EXISTS ORP_EMP_PROJ");
			st.execute("DROP TABLE IF EXISTS ORP_PROJ");
			st.execute("DROP TABLE IF EXISTS ORP_EMP");
			st.execute("CREATE TABLE ORP_EMP (ID BIGINT PRIMARY KEY, NAME VARCHAR(40), SALARY INTEGER, DEPT_ID BIGINT)");
			st.execute("CREATE TABLE ORP_PROJ (ID BIGINT PRIMARY KEY, TITLE VARCHAR(40))");
			st.execute("CREATE TABLE ORP_EMP_PROJ (EMP_ID BIGINT, PROJ_ID BIGINT)");
			st.execute("INSERT INTO ORP_EMP VALUES (1, 'Ada', 500, NULL)");
			st.execute("INSERT INTO ORP_PROJ VALUES (100, 'Engine'), (200, 'Parser')");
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
			st.execute("DROP TABLE ORP_EMP_PROJ");
			st.execute("DROP TABLE ORP_PROJ");
			st.execute("DROP TABLE ORP_EMP");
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
