package com.sap.engine.services.appadmin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.api.core.ICIMDomainManager;
import com.sap.cim.api.security.CIMUser;
import com.sap.engine.admin.lazy.FUNLazyMBeanProvider;
import com.sap.engine.admin.model.itsam.fe.util.FEUtils;
import com.sap.engine.services.appadmin.cimom.InternalModelStorage;
import com.sap.engine.services.appadmin.cimom.ModelCache;
import com.sap.engine.services.appadmin.logcontent.DCTable;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * The application administration's functional unit MBeans, as its service frame sets them up: the
 * model storage in CIM model mode over the data reader of FEUtils, and the lazy MBean provider over
 * a DC table. A composite application (an installed product of the landscape model without
 * functional units) becomes a functional unit whose development components are those of its
 * installed software components (BC_COMPVERS in PostgreSQL at CONFIG_DB_URL) that the cluster MBean
 * lists; the provider names it and makes its MBean, which is read through the MBean server.
 */
public class FunctionalUnitMBeansDBTest {

	public interface ClusterMBean {
		ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentPartComponent();
	}

	public static class Cluster implements ClusterMBean {
		public ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentPartComponent() {
			return new ObjectName[] {WEB, EJB};
		}
	}

	public interface ComponentMBean {
		String getName();

		String getVendor();
	}

	public static class Component implements ComponentMBean {
		private final String name;

		public Component(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public String getVendor() {
			return "acme.com";
		}
	}

	/** The naming of the test: the node's MBean server, the data source and the CIM service. */
	public static final class Naming implements InitialContextFactory {
		public Context getInitialContext(Hashtable<?, ?> environment) {
			return (Context) Proxy.newProxyInstance(Naming.class.getClassLoader(), new Class[] {Context.class}, (proxy, m, args) -> {
				String name = args == null ? m.getName() : String.valueOf(args[0]);
				if (m.getName().equals("lookup") && name.equals("jmx")) {
					return mbs;
				} else if (m.getName().equals("lookup") && name.equals("jdbc/SAP/BC_APPADM")) {
					return dataSource;
				} else if (m.getName().equals("lookup") && name.equals("CIMService")) {
					return cimService;
				} else if (m.getName().equals("close")) {
					return null;
				}
				throw new NameNotFoundException(name);
			});
		}
	}

	private static final String DC = "com.sap.default:cimclass=SAP_ITSAMJ2eeApplicationComponent,SAP_ITSAMJ2eeApplicationComponent.Vendor=acme.com,SAP_ITSAMJ2eeApplicationComponent.Name=";
	static ObjectName WEB;
	static ObjectName EJB;
	static MBeanServer mbs;
	static PGSimpleDataSource dataSource;
	static ICIMDomainManager cimService;
	private static String previousFactory;

	@BeforeClass
	public static void landscape() throws Exception {
		WEB = new ObjectName(DC + "shop~web");
		EJB = new ObjectName(DC + "shop~ejb");
		mbs = MBeanServerFactory.newMBeanServer("com.sap.default");
		mbs.registerMBean(new Cluster(), new ObjectName("com.sap.default:cimclass=SAP_ITSAMJ2eeCluster,version=3.3,type=SAP_ITSAMJ2eeCluster,"
				+ "SAP_ITSAMJ2eeCluster.Name=J2E.SystemHome.host,SAP_ITSAMJ2eeCluster.CreationClassName=SAP_ITSAMJ2eeCluster"));
		mbs.registerMBean(new Component("server0"), new ObjectName("com.sap.default:cimclass=SAP_ITSAMJ2eeNode,SAP_ITSAMJ2eeCluster.Name=J2E.SystemHome.host,"
				+ "SAP_ITSAMJ2eeNode.Name=server0,SAP_J2EEClusterNode=\"\""));
		mbs.registerMBean(new Component("shop~web"), WEB);
		mbs.registerMBean(new Component("shop~ejb"), EJB);

		dataSource = new PGSimpleDataSource();
		dataSource.setURL(setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
		dataSource.setUser(setting("CONFIG_DB_USER", "postgres"));
		dataSource.setPassword(setting("CONFIG_DB_PASSWORD", ""));
		try (Connection c = dataSource.getConnection(); Statement st = c.createStatement()) {
			// The deploy controller's component versions, which are in no part.
			st.execute("CREATE TABLE IF NOT EXISTS BC_COMPVERS (NAME VARCHAR(256), VENDOR VARCHAR(256), COMPONENTTYPE VARCHAR(8), SCNAME VARCHAR(256), SCVENDOR VARCHAR(256))");
			st.execute("DELETE FROM BC_COMPVERS WHERE SCVENDOR = 'acme.com'");
			try (PreparedStatement ps = c.prepareStatement("INSERT INTO BC_COMPVERS (NAME, VENDOR, COMPONENTTYPE, SCNAME, SCVENDOR) VALUES (?, ?, ?, ?, 'acme.com')")) {
				String[][] rows = {{"shop/web", "DC", "SHOP_APPS"}, {"shop/ejb", "DC", "SHOP_APPS"}, {"SHOP_APPS", "SC", "SHOP_APPS"},
						{"shop/gone", "DC", "SHOP_EXTRA"}, {"mail/web", "DC", "MAIL_APPS"}};
				for (String[] row : rows) {
					ps.setString(1, row[0]);
					ps.setString(2, "acme.com");
					ps.setString(3, row[1]);
					ps.setString(4, row[2]);
					ps.executeUpdate();
				}
			}
		}

		WBEMClient.Repository repository = new WBEMClient.Repository();
		WBEMClient model = new WBEMClient(repository, null);
		instance(model, SLDElementNames.C_SAP_J2EEEngineCluster, "Name", "J2E");
		product(model, "Shop", "Acme Shop 1.0", "SHOP_APPS", "SHOP_EXTRA");
		product(model, "Mail", "Acme Mail 2.0", "MAIL_APPS");
		cimService = new ICIMDomainManager() {
			public ICIMDomainContext getDomainContext(CIMDomain domain) {
				return null;
			}

			public ICIMDomainContext initializeDomain(CIMDomain domain, Properties settings) {
				return new ICIMDomainContext() {
					public boolean isObjectManagerActive() {
						return true;
					}

					public void activateObjectManager() {
					}

					public WBEMClient createWBEMLocalClient(CIMUser user) {
						return new WBEMClient(repository, user);
					}
				};
			}
		};
		previousFactory = System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
	}

	/** A product line, its version and its image installed on J2E with the software components. */
	private static CIMReference product(WBEMClient model, String name, String caption, String... components) throws Exception {
		instance(model, SLDElementNames.C_SAP_ProductLine, "Vendor", "acme.com", "Name", name);
		CIMReference version = instance(model, SLDElementNames.C_SAP_Product, "Vendor", "acme.com", "Name", name, "Version", "1", "Caption", caption);
		CIMReference installed = instance(model, SLDElementNames.C_SAP_InstalledProduct, "Name", name + "@J2E", "SystemName", "J2E");
		model.createAssociation(SLDElementNames.C_SAP_InstalledProductImage, SLDElementNames.ROLE_Product, version, SLDElementNames.ROLE_Collection, installed);
		for (String component : components) {
			CIMReference sc = instance(model, SLDElementNames.C_SAP_InstalledSoftwareComponent, "Vendor", "acme.com", "Name", component);
			model.createAssociation(SLDElementNames.C_SAP_InstalledProductSoftwareComponent, SLDElementNames.ROLE_GroupComponent, installed,
					SLDElementNames.ROLE_PartComponent, sc);
		}
		return version;
	}

	private static CIMReference instance(WBEMClient model, ElementName cimClass, String... properties) throws Exception {
		Map<String, String> keys = new HashMap<String, String>();
		for (int i = 0; i < properties.length; i += 2) {
			keys.put(properties[i], properties[i + 1]);
		}
		CIMReference ref = new CIMReference(cimClass, keys);
		model.createInstance(ref, null);
		return ref;
	}

	private static String setting(String name, String def) {
		String value = System.getProperty(name);
		if (value == null || value.length() == 0) {
			value = System.getenv(name);
		}
		return (value == null || value.length() == 0) ? def : value;
	}

	@AfterClass
	public static void restore() throws Exception {
		FEUtils.clear();
		if (previousFactory == null) {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		} else {
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, previousFactory);
		}
		try (Connection c = dataSource.getConnection(); Statement st = c.createStatement()) {
			st.execute("DELETE FROM BC_COMPVERS WHERE SCVENDOR = 'acme.com'");
		}
	}

	@Test
	public void aCompositeApplicationIsReadAsAFunctionalUnitMBean() throws Exception {
		// As AppadminServiceFrame.start sets them up.
		InternalModelStorage.getInstance().setUseCIMOM(true);
		FEUtils.init();
		InternalModelStorage.getInstance().setRepositoryReader(FEUtils.getFEUtils().getDataReader());
		FUNLazyMBeanProvider provider = new FUNLazyMBeanProvider(null, new DCTable());

		Set<ObjectName> names = provider.queryNames(new ObjectName("*:cimclass=SAP_ITSAMJavaFunctionalUnit,*"), null);
		assertEquals("Mail's component has no development component on the cluster", 1, names.size());
		ObjectName shop = names.iterator().next();
		assertEquals("Shop", shop.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Name"));
		assertEquals("acme.com", shop.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Vendor"));
		assertEquals("J2E.SystemHome.host", shop.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));

		mbs.registerMBean(provider.getMBean(shop), shop);
		assertEquals("Shop", mbs.getAttribute(shop, "Caption"));
		assertEquals("Shop", mbs.getAttribute(shop, "Name"));
		assertEquals("acme.com", mbs.getAttribute(shop, "Vendor"));
		assertEquals("shown always", (short) 1, mbs.getAttribute(shop, "Visibility"));
		assertEquals("start, stop and ...", "SCD", mbs.getAttribute(shop, "OperationsPermissions"));
		ObjectName[] dcs = (ObjectName[]) mbs.getAttribute(shop, "SAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent");
		Arrays.sort(dcs, (a, b) -> a.getCanonicalName().compareTo(b.getCanonicalName()));
		assertArrayEquals("shop/gone is not on the cluster", new ObjectName[] {EJB, WEB}, dcs);

		assertTrue(provider.queryNames(new ObjectName("*:cimclass=SAP_ITSAMJavaFunctionalUnit,SAP_ITSAMJavaFunctionalUnit.Vendor=other.com,*"), null).isEmpty());
		assertNull("another cluster's unit", provider.queryNames(new ObjectName("*:SAP_ITSAMJ2eeCluster.Name=X,*"), null));
		assertNull("an unknown unit", provider.getMBean(new ObjectName(shop.getCanonicalName().replace("Name=Shop", "Name=Mail"))));
	}

	@Test
	public void aUnitWithACommaInItsNameIsNotListedAsNull() throws Exception {
		// A second composite application over the shop's software component, named with a comma.
		WBEMClient model = cimService.initializeDomain(null, null).createWBEMLocalClient(null);
		CIMReference line = instance(model, SLDElementNames.C_SAP_ProductLine, "Vendor", "acme.com", "Name", "Shop, Plus");
		CIMReference version = instance(model, SLDElementNames.C_SAP_Product, "Vendor", "acme.com", "Name", "Shop, Plus", "Version", "1", "Caption", "Acme Shop Plus 1.0");
		CIMReference installed = instance(model, SLDElementNames.C_SAP_InstalledProduct, "Name", "Shop, Plus@J2E", "SystemName", "J2E");
		model.createAssociation(SLDElementNames.C_SAP_InstalledProductImage, SLDElementNames.ROLE_Product, version, SLDElementNames.ROLE_Collection, installed);
		Map<String, String> sc = new HashMap<String, String>();
		sc.put("Vendor", "acme.com");
		sc.put("Name", "SHOP_APPS");
		model.createAssociation(SLDElementNames.C_SAP_InstalledProductSoftwareComponent, SLDElementNames.ROLE_GroupComponent, installed,
				SLDElementNames.ROLE_PartComponent, new CIMReference(SLDElementNames.C_SAP_InstalledSoftwareComponent, sc));
		try {
			ModelCache.getModelCache().invalidate();
			InternalModelStorage.getInstance().setUseCIMOM(true);
			FEUtils.init();
			InternalModelStorage.getInstance().setRepositoryReader(FEUtils.getFEUtils().getDataReader());
			FUNLazyMBeanProvider provider = new FUNLazyMBeanProvider(null, new DCTable());

			Set<ObjectName> names = provider.queryNames(new ObjectName("*:cimclass=SAP_ITSAMJavaFunctionalUnit,*"), null);
			assertFalse("the unit whose name makes no ObjectName is left out", names.contains(null));
			assertEquals(1, names.size());
		} finally {
			model.deleteInstance(installed);
			model.deleteInstance(version);
			model.deleteInstance(line);
			ModelCache.getModelCache().invalidate();
		}
	}
}
