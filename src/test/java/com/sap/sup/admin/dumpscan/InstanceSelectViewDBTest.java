package com.sap.sup.admin.dumpscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.sup.admin.dumpscan.wdp.IPrivateInstanceSelectView;
import com.sap.sup.admin.dumpscan.wdp.InternalInstanceSelectView;
import com.sap.sup.admin.dumpscan.wdp.InternalTdaComp;
import com.sap.sup.admin.landscape.api.IComponent;
import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.factory.SolutionLandscapeFactory;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.GCIView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * The thread dump component's node selection over the landscapes the configuration reporting
 * stored in the console's database (PostgreSQL at CONFIG_DB_URL, named jdbc/AdminConsole): the
 * view lists the solution's landscape, product and the nodes of its engine component, selects the
 * server nodes and reads their heap parameters from the latest entries of instance.properties,
 * and builds the command that triggers their dump;
 * the landscape's lookups by name that the solution plugs make.
 */
public class InstanceSelectViewDBTest {

	private static PGSimpleDataSource dataSource;
	private static String previousFactory;

	/** The naming service of the test: only the console's data source. */
	public static final class Naming implements InitialContextFactory {
		public Context getInitialContext(Hashtable environment) {
			return (Context) Proxy.newProxyInstance(Naming.class.getClassLoader(), new Class[] {Context.class},
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
						if (m.getName().equals("lookup") && "jdbc/AdminConsole".equals(String.valueOf(args[0]))) {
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
	public static void landscape() throws Exception {
		dataSource = new PGSimpleDataSource();
		dataSource.setURL(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
		dataSource.setUser(setting("CONFIG_DB_USER", "postgres"));
		dataSource.setPassword(setting("CONFIG_DB_PASSWORD", ""));
		previousFactory = System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
		String engine = InstanceSelectView.COMPONENT_J2EEENGINE640_NAME;
		String[] sql = {
			"DROP TABLE IF EXISTS BC_WA_CCT_SOLUTION, BC_WA_CCT_LNDSCP, BC_WA_CCT_COMP, BC_WA_CCT_INSTANCE, "
				+ "BC_WA_CCT_CONFSTRS, BC_WA_CCT_CONFSTR, BC_WA_CCT_ELEMENT",
			"CREATE TABLE BC_WA_CCT_SOLUTION (S_NAME VARCHAR(100), S_DEFAULT VARCHAR(1))",
			"CREATE TABLE BC_WA_CCT_LNDSCP (S_NAME VARCHAR(100), L_NAME VARCHAR(100), PRODUCT_NAME VARCHAR(100), "
				+ "PRODUCT_SID VARCHAR(10), PRODUCT_INST_NBR VARCHAR(20), MAIN_INSTANCE_NAME VARCHAR(100), "
				+ "MAIN_INSTANCE_HOST VARCHAR(100), MAIN_INSTANCE_PATH VARCHAR(255), LPM_ID BIGINT, CSS_ID BIGINT)",
			"CREATE TABLE BC_WA_CCT_COMP (C_ID BIGINT, LPM_ID BIGINT, C_NAME VARCHAR(100), C_VERSION VARCHAR(50), "
				+ "C_DATE BIGINT, C_MOD VARCHAR(1), CSS_ID BIGINT)",
			"CREATE TABLE BC_WA_CCT_INSTANCE (I_ID BIGINT, C_ID BIGINT, I_TYPE VARCHAR(50), I_ID2 VARCHAR(50), CSS_ID BIGINT)",
			"CREATE TABLE BC_WA_CCT_CONFSTRS (CSS_ID BIGINT, CSS_PATH VARCHAR(255))",
			"CREATE TABLE BC_WA_CCT_CONFSTR (CS_ID BIGINT, CSS_ID BIGINT, CS_NAME VARCHAR(255), CS_TYPE VARCHAR(50), "
				+ "CS_ALIAS VARCHAR(100), CS_DATE BIGINT)",
			"CREATE TABLE BC_WA_CCT_ELEMENT (E_ID BIGINT, CS_ID BIGINT, E_NAME VARCHAR(255), E_VALUE VARCHAR(255), "
				+ "E_PARENT BIGINT, E_DATE BIGINT, E_MOD VARCHAR(1))",
			"INSERT INTO BC_WA_CCT_SOLUTION VALUES ('Shop', 'X')",
			"INSERT INTO BC_WA_CCT_LNDSCP VALUES ('Shop', 'Prod', 'Shop Server', 'SHP', '0020', 'JC00', 'shophost', "
				+ "'/usr/shop/SHP', 1, 100)",
			"INSERT INTO BC_WA_CCT_COMP VALUES (10, 1, '" + engine + "', '1', 1000, 'I', 200)",
			"INSERT INTO BC_WA_CCT_COMP VALUES (11, 1, 'Other Component', '1', 1000, 'I', 0)",
			"INSERT INTO BC_WA_CCT_INSTANCE VALUES (1, 10, 'dispatcher', 'ID1234550', 302)",
			"INSERT INTO BC_WA_CCT_INSTANCE VALUES (2, 10, 'server', 'ID1234551', 301)",
			"INSERT INTO BC_WA_CCT_CONFSTRS VALUES (200, 'JC00/j2ee/')",
			"INSERT INTO BC_WA_CCT_CONFSTRS VALUES (301, 'JC00/j2ee/cluster/server0')",
			"INSERT INTO BC_WA_CCT_CONFSTRS VALUES (302, 'JC00/j2ee/cluster/dispatcher/')",
			"INSERT INTO BC_WA_CCT_CONFSTR VALUES (1000, 200, 'cluster/instance.properties', 'properties', NULL, 1000)",
			// the heap was raised later; an entry was deleted
			"INSERT INTO BC_WA_CCT_ELEMENT VALUES (1, 1000, 'MaxHeapSize (server0)', '512', 0, 1000, 'I')",
			"INSERT INTO BC_WA_CCT_ELEMENT VALUES (1, 1000, 'MaxHeapSize (server0)', '1024', 0, 2000, 'M')",
			"INSERT INTO BC_WA_CCT_ELEMENT VALUES (2, 1000, '-XX:MaxNewSize (server0)', '256M', 0, 1000, 'I')",
			"INSERT INTO BC_WA_CCT_ELEMENT VALUES (3, 1000, '-XX:SurvivorRatio (server0)', '6', 0, 1000, 'I')",
			"INSERT INTO BC_WA_CCT_ELEMENT VALUES (3, 1000, '-XX:SurvivorRatio (server0)', '6', 0, 3000, 'D')"};
		try (Connection c = dataSource.getConnection(); Statement st = c.createStatement()) {
			for (int i = 0; i < sql.length; i++) {
				st.execute(sql[i]);
			}
		}
	}

	@AfterClass
	public static void restoreNaming() {
		if (previousFactory == null) {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		} else {
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, previousFactory);
		}
	}

	@Test
	public void listsLandscapeNodesWithHeapParameters() {
		GCIComponent component = new GCIComponent("TdaComp", null);
		InternalTdaComp tda = (InternalTdaComp) component.createComponentController(InternalTdaComp.class);
		GCIView view = component.createView("InstanceSelectView", InternalInstanceSelectView.class);
		IPrivateInstanceSelectView.IContextNode ctx = ((InternalInstanceSelectView) view.getDelegate()).wdGetContext();

		assertEquals(1, ctx.nodeSolutions().size());
		IPrivateInstanceSelectView.ISolutionsElement solution = ctx.nodeSolutions().getSolutionsElementAt(0);
		assertEquals("Shop", solution.getName());
		IPrivateInstanceSelectView.ISystemLandscapesElement landscape = solution.nodeSystemLandscapes().getSystemLandscapesElementAt(0);
		assertEquals("ProdLand", landscape.getName());
		IPrivateInstanceSelectView.IProductsElement product = landscape.nodeProducts().getProductsElementAt(0);
		assertEquals("SHP", product.getSID());
		assertEquals("0020", product.getInstallNr());
		assertEquals(1, product.getNumMainInstances());

		// the engine component's nodes only, the server selected, its heap from the latest entries
		IPrivateInstanceSelectView.IInstancesNode nodes = product.nodeInstances();
		assertEquals(2, nodes.size());
		IPrivateInstanceSelectView.IInstancesElement dispatcher = nodes.getInstancesElementAt(0);
		IPrivateInstanceSelectView.IInstancesElement server = nodes.getInstancesElementAt(1);
		assertEquals("ID1234550", dispatcher.getNodeid());
		assertEquals("dispatcher", dispatcher.getDir());
		assertFalse(nodes.isMultiSelected(0));
		assertEquals("ID1234551", server.getNodeid());
		assertEquals("server", server.getType());
		assertEquals("shophost", server.getHostname());
		assertEquals("/usr/shop/SHP", server.getMainpath());
		assertEquals("server0", server.getDir());
		assertTrue(nodes.isMultiSelected(1));
		assertEquals(1024, server.getParamXmx());
		assertEquals(256, server.getParamNewsize());
		assertEquals(0, server.getParamSurvivor());

		// a dump of the selected nodes is triggered by the agent of their host, which is not reachable here
		assertEquals("mode=jcmon,mainpath=/usr/shop/SHP,sapj2eeversion=640,path=JC00/j2ee/,nodecount=1,node.0=server0",
				tda.createTriggerCommand(0));
		assertEquals(1, tda.doTrigger(0, false, 0));
		List messages = ((MessageManager) component.getMessageManager()).getMessageItems();
		assertEquals(1, messages.size());
		assertEquals("No agent reachable on host shophost", ((MessageManager.Item) messages.get(0)).getText());
	}

	@Test
	public void landscapeLookupsAsTheSolutionPlugsMakeThem() throws Exception {
		ISolution solution = SolutionLandscapeFactory.newInstance().getSolution("Shop");
		IProduct product = solution.getSystemLandscape("Prod").getProduct("Shop Server", "SHP", "0020");
		IComponent engine = product.getMainInstance("shophost").getComponent(InstanceSelectView.COMPONENT_J2EEENGINE640_NAME);
		assertEquals("1", engine.getVersion());
		assertEquals(2, engine.getInstances().size());
		assertNull(product.getMainInstance("otherhost"));
		assertNull(solution.getSystemLandscape("Prod").getProduct("Shop Server", "SHP", "0021"));
		assertNull(solution.getSystemLandscape("Test"));
		assertNull(SolutionLandscapeFactory.newInstance().getSolution("None"));
		assertTrue(SolutionLandscapeFactory.newInstance(SolutionLandscapeFactory.DUMMY_IMPL).getAllSolutions().isEmpty());
	}
}
