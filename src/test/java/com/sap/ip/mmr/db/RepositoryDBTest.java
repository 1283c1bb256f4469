package com.sap.ip.mmr.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.ip.mmr.search.QueryFilter;
import com.sap.ip.mmr.search.QueryFilters;
import com.sap.ip.mmr.tools.RunTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * The metamodel repository on its database (PostgreSQL at CONFIG_DB_URL, tables of mmr-schema.sql in the
 * schema mmr_test): with the data source bound as jdbc/notx/SAP/BW_MMR the repository server takes
 * RepositoryDB as its persistence: a committed metamodel is stored and read back, its number ranges hand
 * out the SIDs, RunTask deploys a deploy unit's jar into the tables (TaskDeployToDB, a redeploy replacing
 * the unit's content) and removes it again (TaskUndeployFromDB), and the deployed attribute values are
 * searched. The command-line tools, each in a JVM of its own, reach the same tables through the setting
 * mmr.db.url (the direct data source): what XMIImport stores, later runs read back.
 */
public class RepositoryDBTest {

	private static final String DEPLOY = "com.sap.ip.mmr.db.tasks.TaskDeployToDB";
	private static final String UNDEPLOY = "com.sap.ip.mmr.db.tasks.TaskUndeployFromDB";

	private static PGSimpleDataSource dataSource;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The naming service of the test: only the repository's data source. */
	public static final class Naming implements InitialContextFactory {
		public Context getInitialContext(Hashtable environment) {
			return (Context) Proxy.newProxyInstance(Naming.class.getClassLoader(), new Class[] {Context.class},
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
						if (m.getName().equals("lookup") && "jdbc/notx/SAP/BW_MMR".equals(String.valueOf(args[0]))) {
							return dataSource;
						}
						if (m.getName().equals("close")) {
							return null;
						}
						throw new javax.naming.NameNotFoundException(String.valueOf(args == null ? m.getName() : args[0]));
					}
				});
		}
	}

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	@BeforeClass
	public static void schema() throws Exception {
		dataSource = new PGSimpleDataSource();
		dataSource.setURL(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
		dataSource.setUser(setting("CONFIG_DB_USER", "postgres"));
		dataSource.setPassword(setting("CONFIG_DB_PASSWORD", ""));
		try (Connection c = dataSource.getConnection(); Statement st = c.createStatement()) {
			st.execute("DROP SCHEMA IF EXISTS mmr_test CASCADE");
			st.execute("CREATE SCHEMA mmr_test");
		}
		dataSource.setCurrentSchema("mmr_test");
		ByteArrayOutputStream schema = new ByteArrayOutputStream();
		try (InputStream in = RepositoryDBTest.class.getResourceAsStream("/mmr-schema.sql")) {
			in.transferTo(schema);
		}
		StringBuilder sql = new StringBuilder();
		for (String line : new String(schema.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
			if (!line.trim().startsWith("--")) {
				sql.append(line).append('\n');
			}
		}
		try (Connection c = dataSource.getConnection(); Statement st = c.createStatement()) {
			for (String statement : sql.toString().split(";")) {
				if (statement.trim().length() > 0) {
					st.execute(statement);
				}
			}
		}
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
	}

	/** A connection on the default workspace; the server then holds the database persistence. */
	private static IConnection connect() throws Exception {
		ConnectionSpec spec = new ConnectionSpec();
		spec.setWorkspace(new Workspace("[default]"));
		return (IConnection) new ConnectionFactory().getConnection(spec);
	}

	private static RepositoryDB repositoryDB() {
		return (RepositoryDB) RepositoryServer.getRepositoryServer().getPersistenceComponent(RepositoryDB.class.getName())
			.iterator().next();
	}

	/** A deploy unit's jar as the file system persistence lays out a workspace: MMR_M2 and MMR_M1. */
	private File unit(String name, String... entries) throws Exception {
		File jar = new File(folder.getRoot(), name + ".jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			for (int i = 0; i < entries.length; i += 2) {
				out.putNextEntry(new JarEntry(entries[i]));
				out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
				out.closeEntry();
			}
		}
		return jar;
	}

	private static String run(String task, File jar, String deployUnit) {
		RunTask rt = new RunTask();
		rt.setSourcepath(jar.getPath());
		rt.setDestpath(deployUnit);
		rt.setClassName(task);
		return rt.execute();
	}

	private static List<String> column(String sql, Object... args) throws Exception {
		List<String> values = new ArrayList<>();
		try (Connection c = dataSource.getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					values.add(rs.getString(1) == null ? null : rs.getString(1).trim());
				}
			}
		}
		return values;
	}

	/** A repository tool run in a JVM of its own, on the test's tables through the setting mmr.db.url. */
	private static String tool(String name, String... args) throws Exception {
		return java(true, "com.sap.ip.mmr.tools." + name, args);
	}

	/** A main class run in a JVM of its own, with the test's tables or (db false) with the file system persistence. */
	private static String java(boolean db, String main, String... args) throws Exception {
		String url = setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config");
		List<String> command = new ArrayList<>(Arrays.asList(
			System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
			"-cp", System.getProperty("java.class.path")));
		if (db) {
			command.addAll(Arrays.asList("-Dmmr.db.url=" + url + (url.contains("?") ? "&" : "?") + "currentSchema=mmr_test",
				"-Dmmr.db.user=" + setting("CONFIG_DB_USER", "postgres"), "-Dmmr.db.password=" + setting("CONFIG_DB_PASSWORD", "")));
		}
		command.add(main);
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(out, process.waitFor(120, TimeUnit.SECONDS));
		return out + "\nexit " + process.exitValue();
	}

	private File xmi(String name, String content) throws Exception {
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<XMI xmi.version=\"1.2\"><XMI.content>"
			+ content + "</XMI.content></XMI>\n").getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static String named(String tag, String id, String name, String container) {
		return "<" + tag + " xmi.id=\"" + id + "\"><Model.ModelElement.name><XMI.value>" + name + "</XMI.value></Model.ModelElement.name>"
			+ (container == null ? "" : "<Model.ModelElement.container><Model.Package xmi.idref=\"" + container
				+ "\"/></Model.ModelElement.container>") + "</" + tag + ">";
	}

	@Test
	public void toolsReadTheImportedModelInLaterRuns() throws Exception {
		File model = xmi("garage.xmi", named("Model.Package", "p", "garage", null) + named("Model.Class", "c", "Car", "p"));
		String out = tool("XMIImport", "-file=" + model.getPath(), "-layer=2");
		assertTrue(out, out.contains("XMIImport: 1 objects imported."));
		String car = column("SELECT MOFID FROM BI_MMRL2INST WHERE QUALNAME = ?", "garage.Car").get(0);

		File export = new File(folder.getRoot(), "car.xmi");
		out = tool("XMIExport", export.getPath(), "garage.Car", "2");
		String written = new String(Files.readAllBytes(export.toPath()), StandardCharsets.UTF_8);
		assertTrue(out + written, written.contains("<Model.Class xmi.id=\"" + car + "\">"));
		out = tool("DisplayModelElement", "-name=garage.Car");
		assertTrue(out, out.contains("MofClass::garage.Car") && out.contains("MOF ID = " + car));
		out = tool("DisplayMetadata", "-package=garage");
		assertTrue(out, out.contains("Instances: garage.Car::"));
		// DeleteAllContent deletes what is stored (in a transaction that it commits)
		tool("DeleteAllContent");
		assertTrue(column("SELECT MOFID FROM BI_MMRL2INST WHERE QUALNAME = ?", "garage.Car").isEmpty());
	}

	/** A MOF XMI's struct values (a feature's multiplicity); a file with an error is refused whole. */
	@Test
	public void xmiImportReadsStructValuesAndRefusesABadFile() throws Exception {
		File model = xmi("depot.xmi", named("Model.Package", "p", "depot", null)
			+ named("Model.PrimitiveType", "s", "String", "p") + named("Model.Class", "c", "Truck", "p")
			+ "<Model.Attribute xmi.id=\"a\"><Model.ModelElement.name><XMI.value>plate</XMI.value></Model.ModelElement.name>"
			+ "<Model.StructuralFeature.multiplicity><XMI.field>0</XMI.field><XMI.field>1</XMI.field><XMI.field>false</XMI.field>"
			+ "<XMI.field>false</XMI.field></Model.StructuralFeature.multiplicity>"
			+ "<Model.TypedElement.type><Model.PrimitiveType xmi.idref=\"s\"/></Model.TypedElement.type>"
			+ "<Model.ModelElement.container><Model.Class xmi.idref=\"c\"/></Model.ModelElement.container></Model.Attribute>");
		String out = tool("XMIImport", "-file=" + model.getPath(), "-layer=2");
		assertTrue(out, out.contains("XMIImport: 1 objects imported."));
		File trucks = xmi("trucks.xmi", "<depot.Truck xmi.id=\"t1\"><depot.Truck.plate><XMI.value>HX-1</XMI.value></depot.Truck.plate></depot.Truck>"
			+ "<depot.Truck xmi.id=\"t2\"><depot.Truck.plate><XMI.value>HX-2</XMI.value></depot.Truck.plate></depot.Truck>");
		out = tool("XMIImport", "-file=" + trucks.getPath(), "-layer=1");
		assertTrue(out, out.contains("XMIImport: 2 objects imported."));

		// the stored M1 objects exported in a later run: all of layer 1, and a class's instances by its name
		for (String name : new String[] {"top", "depot.Truck"}) {
			File m1 = new File(folder.getRoot(), name + ".xmi");
			out = tool("XMIExport", m1.getPath(), name, "1");
			String objects = new String(Files.readAllBytes(m1.toPath()), StandardCharsets.UTF_8);
			assertTrue(out + objects, objects.contains("<depot.Truck.plate><XMI.value>HX-1</XMI.value>")
				&& objects.contains("<depot.Truck.plate><XMI.value>HX-2</XMI.value>"));
		}

		out = tool("QueryMetadata", "-package=depot.Truck", "-filter=plate:HX-1");
		assertTrue(out, out.contains("(plate='HX-1')") && !out.contains("HX-2"));
		File export = new File(folder.getRoot(), "plate.xmi");
		tool("XMIExport", export.getPath(), "depot.Truck.plate", "2");
		String written = new String(Files.readAllBytes(export.toPath()), StandardCharsets.UTF_8);
		assertTrue(written, written.contains("<Model.StructuralFeature.multiplicity><XMI.field>0</XMI.field><XMI.field>1</XMI.field>"));

		// an unknown feature: the file's other objects are not stored either
		File bad = xmi("bad.xmi", named("Model.Class", "v", "Van", null).replace("</Model.Class>",
			"<Model.Class.wheels><XMI.value>4</XMI.value></Model.Class.wheels></Model.Class>") + named("Model.Class", "b", "Bus", null));
		out = tool("XMIImport", "-file=" + bad.getPath(), "-layer=2");
		assertTrue(out, out.contains("unknown feature Model.Class.wheels") && out.contains("XMIImport: nothing imported."));
		assertTrue(column("SELECT MOFID FROM BI_MMRL2INST WHERE QUALNAME IN ('Van', 'Bus')").isEmpty());
	}

	@Test
	public void numberRangesHandOutSIDs() throws Exception {
		IConnection cx = connect();
		RepositoryDB db = repositoryDB();
		// a new range starts at 0 and counts up on each call
		assertEquals(0, db.getNumberRange().getNextNumber("TESTRANGE"));
		assertEquals(1, db.getNumberRange().getNextNumber("TESTRANGE"));
		assertEquals(Arrays.asList("1"), column("SELECT NRSID FROM BI_MMRNRRANGE WHERE NRID = ?", "TESTRANGE"));

		// the SID cache takes each new value's SID from its range and keeps the mapping in the database
		int sales = db.getSIDForValue("DEPLOYUNIT", "sales");
		int stock = db.getSIDForValue("DEPLOYUNIT", "stock");
		assertNotEquals(sales, stock);
		assertEquals(sales, db.getSIDForValue("DEPLOYUNIT", "sales"));
		assertEquals(Arrays.asList(String.valueOf(stock)),
			column("SELECT NRSID FROM BI_MMRNRSIDS WHERE NRID = ? AND NRVALUE = ?", "DEPLOYUNIT", "stock"));
		cx.close();

		// another repository server reads them back from there
		RepositoryDB other = repositoryDB();
		assertNotSame(db, other);
		assertEquals(stock, other.getSIDForValue("DEPLOYUNIT", "stock"));
		assertEquals("stock", other.getValueBySID("DEPLOYUNIT", stock));
		assertEquals(-1, other.getNumberRange().readSID("DEPLOYUNIT", "unknown"));
	}

	@Test
	public void deployTaskWritesTheUnitIntoTheTables() throws Exception {
		File jar = unit("crm",
			"MMR_M2/Model/Class/CRM0000000000000000000000000001_I.xml", "<Model.Class xmi.id='a'/>",
			"MMR_M2/IndexTypeInformation.properties", "CRM0000000000000000000000000001=Model.Class\n",
			"MMR_M2/IndexQualifiedName.properties", "crm.Customer=CRM0000000000000000000000000001\n",
			"MMR_M1/crm/Customer/CRM0000000000000000000000000002_I.xml", "<crm.Customer xmi.id='b'/>",
			"MMR_M1/IndexTypeInformation.properties", "CRM0000000000000000000000000002=crm.Customer\n");
		run(DEPLOY, jar, "crm");

		IConnection cx = connect();
		RepositoryDB db = repositoryDB();
		String unit = String.valueOf(db.getSIDForValue("DEPLOYUNIT", "crm"));
		String ws = String.valueOf(db.getSIDForValue("WORKSPACE", "[default]"));
		assertEquals(Arrays.asList("crm.Customer"), column("SELECT QUALNAME FROM BI_MMRL2INST WHERE MOFID = ? AND WORKSPACE = "
			+ ws + " AND DEPLOYUNITNAME = " + unit, "CRM0000000000000000000000000001"));
		assertEquals(Arrays.asList("<Model.Class xmi.id='a'/>"),
			column("SELECT OBJXML FROM BI_MMRL2INST WHERE MOFID = ?", "CRM0000000000000000000000000001"));
		assertEquals(Arrays.asList(String.valueOf(db.getSIDForValue("OBJTYPE", "crm.Customer"))), column(
			"SELECT OBJTYPE FROM BI_MMRL1INST WHERE MOFID = ? AND DEPLOYUNITNAME = " + unit, "CRM0000000000000000000000000002"));
		cx.close();
	}

	@Test
	public void searchFindsDeployedObjectsByAttributeValue() throws Exception {
		File jar = unit("shop",
			"MMR_M2/Model/Class/SHP0000000000000000000000000001_I.xml", "<Model.Class xmi.id='a'/>",
			"MMR_M2/Model/Class/SHP0000000000000000000000000002_I.xml", "<Model.Class xmi.id='b'/>",
			"MMR_M2/IndexTypeInformation.properties",
			"SHP0000000000000000000000000001=Model.Class\nSHP0000000000000000000000000002=Model.Class\n",
			"MMR_M2/IndexQualifiedName.properties",
			"shop.Order=SHP0000000000000000000000000001\nshop.Item=SHP0000000000000000000000000002\n",
			"MMR_M2/IndexSearch.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<AttributesValues>\n"
				+ "  <instance mofId=\"SHP0000000000000000000000000001\" type=\"Model.Class\"/>\n"
				+ "  <instance mofId=\"SHP0000000000000000000000000002\" type=\"Model.Class\"/>\n"
				+ "  <value type=\"Model.Class\" attribute=\"name\" value=\"Order\" mofId=\"SHP0000000000000000000000000001\"/>\n"
				+ "  <value type=\"Model.Class\" attribute=\"name\" value=\"Item\" mofId=\"SHP0000000000000000000000000002\"/>\n"
				+ "  <value type=\"Model.Class\" attribute=\"isAbstract\" value=\"false\" mofId=\"SHP0000000000000000000000000001\"/>\n"
				+ "  <value type=\"Model.Class\" attribute=\"isAbstract\" value=\"false\" mofId=\"SHP0000000000000000000000000002\"/>\n"
				+ "</AttributesValues>\n");
		run(DEPLOY, jar, "shop");

		IConnection cx = connect();
		RepositoryDB db = repositoryDB();
		QueryFilters byName = new QueryFilters();
		byName.add(new QueryFilter("name", QueryFilter.COMPARATOR_EQ, "Item"));
		assertEquals(Arrays.asList("SHP0000000000000000000000000002"),
			db.queryM2(cx, Arrays.asList("Model", "Class"), byName, false));
		QueryFilters concrete = new QueryFilters();
		concrete.add(new QueryFilter("isAbstract", QueryFilter.COMPARATOR_EQ, "false"));
		List found = db.queryM2(cx, Arrays.asList("Model", "Class"), concrete, false);
		assertTrue(found.toString(), found.containsAll(Arrays.asList("SHP0000000000000000000000000001", "SHP0000000000000000000000000002")));
		// both filters together: only the object that holds both values
		concrete.add(new QueryFilter("name", QueryFilter.COMPARATOR_EQ, "Order"));
		assertEquals(Arrays.asList("SHP0000000000000000000000000001"),
			db.queryM2(cx, Arrays.asList("Model", "Class"), concrete, false));
		cx.close();
	}

	@Test
	public void undeployTaskRemovesTheUnit() throws Exception {
		File jar = unit("hr",
			"MMR_M2/Model/Class/HRX0000000000000000000000000001_I.xml", "<Model.Class xmi.id='a'/>",
			"MMR_M2/IndexTypeInformation.properties", "HRX0000000000000000000000000001=Model.Class\n",
			"MMR_M2/IndexQualifiedName.properties", "hr.Employee=HRX0000000000000000000000000001\n",
			"MMR_M1/hr/Employee/HRX0000000000000000000000000002_I.xml", "<hr.Employee xmi.id='b'/>",
			"MMR_M1/IndexTypeInformation.properties", "HRX0000000000000000000000000002=hr.Employee\n");
		run(DEPLOY, jar, "hr");
		assertEquals(1, column("SELECT MOFID FROM BI_MMRL2INST WHERE MOFID = ?", "HRX0000000000000000000000000001").size());

		run(UNDEPLOY, jar, "hr");
		assertTrue(column("SELECT MOFID FROM BI_MMRL2INST WHERE MOFID LIKE 'HRX%'").isEmpty());
		assertTrue(column("SELECT MOFID FROM BI_MMRL1INST WHERE MOFID LIKE 'HRX%'").isEmpty());
		assertFalse(column("SELECT NRSID FROM BI_MMRNRSIDS WHERE NRVALUE = 'hr'").isEmpty());
	}

	/** An element as the file system persistence writes it: its XMI, its MOF id as xmi.id. */
	private static String element(String tag, String mofId, String name) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<XMI xmi.version=\"SAP_1.0\"><XMI.content>"
			+ "<" + tag + " xmi.id=\"" + mofId + "\">" + (name == null ? "" : "<Model.ModelElement.name><XMI.value>" + name
			+ "</XMI.value></Model.ModelElement.name>") + "</" + tag + "></XMI.content></XMI>\n";
	}

	/** A deployed unit's package and class (linked by Contains) and its object, read back by the tools in later runs. */
	@Test
	public void aDeployedUnitIsReadBackAsAModel() throws Exception {
		String pkg = "SEA0000000000000000000000000001", ship = "SEA0000000000000000000000000002", nautilus = "SEA0000000000000000000000000003",
			callsign = "SEA0000000000000000000000000004";
		run(DEPLOY, unit("sea",
			"MMR_M2/Model/Package/" + pkg + "_I.xml", element("Model.Package", pkg, "sea"),
			"MMR_M2/Model/Package/" + pkg + "_A.xml", "<n1 mofid=\"" + pkg + "\"><f><n2 mofid=\"" + ship + "\" asc=\"Contains\"/></f><b></b></n1>",
			"MMR_M2/Model/Class/" + ship + "_I.xml", element("Model.Class", ship, "Ship"),
			"MMR_M2/Model/Class/" + ship + "_A.xml", "<n1 mofid=\"" + ship + "\"><f><n2 mofid=\"" + callsign + "\" asc=\"Contains\"/></f><b><n2 mofid=\""
				+ pkg + "\" asc=\"Contains\"/></b></n1>",
			"MMR_M2/Model/Attribute/" + callsign + "_I.xml", element("Model.Attribute", callsign, "callsign"),
			"MMR_M2/Model/Attribute/" + callsign + "_A.xml", "<n1 mofid=\"" + callsign + "\"><f></f><b><n2 mofid=\"" + ship + "\" asc=\"Contains\"/></b></n1>",
			"MMR_M2/IndexTypeInformation.properties", pkg + "=Model.Package\n" + ship + "=Model.Class\n" + callsign + "=Model.Attribute\n",
			"MMR_M2/IndexQualifiedName.properties", "sea=" + pkg + "\nsea.Ship=" + ship + "\n",
			"MMR_M1/sea/Ship/" + nautilus + "_I.xml", element("sea.Ship", nautilus, null).replace("</sea.Ship>", "<sea.Ship.callsign><XMI.value>N1</XMI.value></sea.Ship.callsign></sea.Ship>"),
			"MMR_M1/IndexTypeInformation.properties", nautilus + "=sea.Ship\n",
			"MMR_M1/IndexSearch.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<AttributesValues>\n"
				+ "  <instance mofId=\"" + nautilus + "\" type=\"sea.Ship\"/>\n"
				+ "  <value type=\"sea.Ship\" attribute=\"callsign\" value=\"N1\" mofId=\"" + nautilus + "\"/>\n</AttributesValues>\n"), "sea");
		String out = tool("DisplayModelElement", "-name=sea.Ship");
		assertTrue(out, out.contains("MofClass::sea.Ship") && out.contains("MOF ID = " + ship));
		out = tool("DisplayPackageHierarchy");
		assertTrue(out, out.contains(pkg) && out.contains("Ship"));
		out = tool("QueryMetadata", "-package=sea.Ship", "-filter=callsign:N1");
		assertTrue(out, out.contains("sea.Ship::" + nautilus + "(callsign='N1')"));
		File export = new File(folder.getRoot(), "sea.xmi");
		out = tool("XMIExport", export.getPath(), "sea", "2");
		String written = new String(Files.readAllBytes(export.toPath()), StandardCharsets.UTF_8);
		assertTrue(out + written, written.contains("<Model.Package xmi.id=\"" + pkg + "\">"));
		out = tool("XMIExport", export.getPath(), "sea.Ship", "1");
		written = new String(Files.readAllBytes(export.toPath()), StandardCharsets.UTF_8);
		assertTrue(out + written, written.contains("<sea.Ship xmi.id=\"" + nautilus + "\">")
			&& written.contains("<sea.Ship.callsign><XMI.value>N1</XMI.value></sea.Ship.callsign>"));
	}

	/** A user's program that writes the M1 objects of an XMI file into a workspace folder (the file system persistence). */
	public static final class M1Writer {
		public static void main(String[] args) throws Exception {
			ConnectionSpec spec = new ConnectionSpec();
			Workspace ws = new Workspace(new File(args[0]).getName());
			ws.setPath(args[0]);
			spec.getWorkspacesM1().add(ws);
			spec.getWorkspacesM2().add(ws);
			spec.getProperties().put("tempDir", args[2]);
			com.sap.ip.mmr.Connection cx = new ConnectionFactory().getConnection(spec);
			cx.getLocalTransaction().begin();
			cx.read(args[1], cx.getTopLevelPackageM1());
			cx.getLocalTransaction().commit();
			cx.close();
			System.out.println("M1 objects written");
		}
	}

	/**
	 * A deploy unit made with the repository's own tools: GenerateJMI writes the metamodel's workspace, a connection
	 * on that workspace (the file system persistence) writes the M1 objects, and the folder is jarred.
	 */
	private File generatedUnit(String pkg, String cls, String attr, String value) throws Exception {
		File dir = folder.newFolder(pkg), tmp = folder.newFolder(pkg + "tmp");
		File model = xmi(pkg + ".xmi", named("Model.Package", "p", pkg, null) + named("Model.PrimitiveType", "s", "String", "p")
			+ named("Model.Class", "c", cls, "p") + named("Model.Attribute", "a", attr, "c").replace("<Model.ModelElement.container>",
			"<Model.StructuralFeature.multiplicity><XMI.field>0</XMI.field><XMI.field>1</XMI.field><XMI.field>false</XMI.field>"
			+ "<XMI.field>false</XMI.field></Model.StructuralFeature.multiplicity><Model.TypedElement.type><Model.PrimitiveType xmi.idref=\"s\"/>"
			+ "</Model.TypedElement.type><Model.ModelElement.container>").replace("Model.Package xmi.idref=\"c\"", "Model.Class xmi.idref=\"c\""));
		String out = java(false, "com.sap.ip.mmr.tools.GenerateJMI", "-srcpath=" + model.getPath(), "-dstpath=" + dir.getPath(), "-tmppath=" + tmp.getPath());
		String type = pkg + "." + cls;
		File objects = xmi(pkg + "1.xmi", "<" + type + " xmi.id=\"o\"><" + type + "." + attr + "><XMI.value>" + value + "</XMI.value></"
			+ type + "." + attr + "></" + type + ">");
		out += java(false, M1Writer.class.getName(), dir.getPath(), objects.getPath(), tmp.getPath());
		assertTrue(out, out.contains("M1 objects written"));
		File jar = new File(folder.getRoot(), pkg + ".jar");
		try (JarOutputStream unit = new JarOutputStream(new FileOutputStream(jar)); java.util.stream.Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
			for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files.filter(Files::isRegularFile)::iterator) {
				unit.putNextEntry(new JarEntry(dir.toPath().relativize(file).toString().replace(File.separatorChar, '/')));
				unit.write(Files.readAllBytes(file));
			}
		}
		return jar;
	}

	/** Two units made with GenerateJMI and the file system persistence, each with its PrimitiveTypes package, deploy side by side. */
	@Test
	public void unitsMadeWithTheRepositoryToolsDeployAndTheirObjectsAreQueried() throws Exception {
		for (String[] unit : new String[][] {{"reef", "Diver", "badge", "R1"}, {"sky", "Pilot", "licence", "S1"}}) {
			File jar = generatedUnit(unit[0], unit[1], unit[2], unit[3]);
			String out = tool("RunTask", "-srcpath=" + jar.getPath(), "-dstpath=" + unit[0], "-className=" + DEPLOY);
			assertTrue(out, out.endsWith("exit 0"));
			String object = column("SELECT MOFID FROM BI_MMRL1INST WHERE OBJXML LIKE ?", "%<XMI.value>" + unit[3] + "<%").get(0);
			out = tool("QueryMetadata", "-package=" + unit[0] + "." + unit[1], "-filter=" + unit[2] + ":" + unit[3]);
			assertTrue(out, out.contains(unit[0] + "." + unit[1] + "::" + object + "(" + unit[2] + "='" + unit[3] + "')"));
			File export = new File(folder.getRoot(), unit[0] + "1.out.xmi");
			out = tool("XMIExport", export.getPath(), "top", "1");
			String written = new String(Files.readAllBytes(export.toPath()), StandardCharsets.UTF_8);
			assertTrue(out + written, written.contains("<" + unit[0] + "." + unit[1] + " xmi.id=\"" + object + "\">"));
		}
		assertEquals(1, column("SELECT MOFID FROM BI_MMRL2INST WHERE QUALNAME = ?", "PrimitiveTypes").size());
	}

	/** A unit whose class has the qualified name of a stored one breaks the unique index: nothing of it is stored. */
	@Test
	public void aDeployThatFailsSaysSoAndExitsNonZero() throws Exception {
		run(DEPLOY, unit("fleet1", "MMR_M2/Model/Class/FLT0000000000000000000000000001_I.xml", "<Model.Class xmi.id='a'/>",
			"MMR_M2/IndexTypeInformation.properties", "FLT0000000000000000000000000001=Model.Class\n",
			"MMR_M2/IndexQualifiedName.properties", "fleet.Ship=FLT0000000000000000000000000001\n"), "fleet1");
		File clash = unit("fleet2", "MMR_M2/Model/Class/FLT0000000000000000000000000002_I.xml", "<Model.Class xmi.id='a'/>",
			"MMR_M2/IndexTypeInformation.properties", "FLT0000000000000000000000000002=Model.Class\n",
			"MMR_M2/IndexQualifiedName.properties", "fleet.Ship=FLT0000000000000000000000000002\n");
		String out = tool("RunTask", "-srcpath=" + clash.getPath(), "-dstpath=fleet2", "-className=" + DEPLOY);
		assertTrue(out, out.contains("[RunTask] The task failed: " + DEPLOY) && out.endsWith("exit 1"));
		assertTrue(column("SELECT MOFID FROM BI_MMRL2INST WHERE MOFID = ?", "FLT0000000000000000000000000002").isEmpty());
	}

	@Test
	public void committedMetamodelIsStoredAndReadBack() throws Exception {
		com.sap.ip.mmr.Connection cx = (com.sap.ip.mmr.Connection) connect();
		javax.jmi.model.ModelPackage m2 = cx.getTopLevelPackageM2();
		cx.getLocalTransaction().begin();
		javax.jmi.model.MofPackage billing = m2.getMofPackage().createMofPackage("billing", "", false, false, false,
			javax.jmi.model.VisibilityKindEnum.PUBLIC_VIS);
		javax.jmi.model.MofClass invoice = m2.getMofClass().createMofClass("Invoice", "", false, false, false,
			javax.jmi.model.VisibilityKindEnum.PUBLIC_VIS, false);
		invoice.setContainer(billing);
		cx.getLocalTransaction().commit();
		assertEquals(Arrays.asList("billing.Invoice"), column("SELECT QUALNAME FROM BI_MMRL2INST WHERE MOFID = ?", invoice.refMofId()));
		cx.close();

		com.sap.ip.mmr.Connection other = (com.sap.ip.mmr.Connection) connect();
		javax.jmi.model.MofClass read = (javax.jmi.model.MofClass) other.getMofPackageRootM2().resolveQualifiedName(Arrays.asList("billing", "Invoice"));
		assertEquals(invoice.refMofId(), read.refMofId());
		assertEquals("billing", read.getContainer().getName());
		other.close();

		// the consistency check reads every stored metamodel element (the database's query gives their ids)
		ByteArrayOutputStream report = new ByteArrayOutputStream();
		new com.sap.ip.mmr.tools.CheckConsistency(null, report).check();
		assertTrue(report.toString(), report.toString().contains("ok association consistency of " + invoice.refMofId()));
	}

	@Test
	public void redeployReplacesTheUnitsContent() throws Exception {
		run(DEPLOY, unit("inv1",
			"MMR_M2/Model/Class/INV0000000000000000000000000001_I.xml", "<Model.Class xmi.id='v1'/>",
			"MMR_M2/Model/Class/INV0000000000000000000000000002_I.xml", "<Model.Class xmi.id='v1'/>",
			"MMR_M2/IndexTypeInformation.properties",
			"INV0000000000000000000000000001=Model.Class\nINV0000000000000000000000000002=Model.Class\n",
			"MMR_M2/IndexQualifiedName.properties",
			"inv.Invoice=INV0000000000000000000000000001\ninv.Dunning=INV0000000000000000000000000002\n"), "inv");
		// the unit's next version drops the second class and changes the first
		run(DEPLOY, unit("inv2",
			"MMR_M2/Model/Class/INV0000000000000000000000000001_I.xml", "<Model.Class xmi.id='v2'/>",
			"MMR_M2/IndexTypeInformation.properties", "INV0000000000000000000000000001=Model.Class\n",
			"MMR_M2/IndexQualifiedName.properties", "inv.Invoice=INV0000000000000000000000000001\n"), "inv");

		assertEquals(Arrays.asList("<Model.Class xmi.id='v2'/>"),
			column("SELECT OBJXML FROM BI_MMRL2INST WHERE MOFID LIKE 'INV%'"));
	}
}
