package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.admin.model.jsr77.JSR77ObjectNameFactory;
import com.sap.jmx.modelhelper.ChangeableCompositeData;

import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import org.junit.Test;

/**
 * The JDBC MBeans as the data source pool's lazy provider makes them: the management service and
 * an application's data source, each an adapter named with its JSR-77 name in its wrapper adapter,
 * told the object name it is registered under. A console reads them and copies the data source
 * through the management service.
 */
public class JDBCManagementMBeansTest {

	static final String RM = "JDBCResourceManager";

	static SAP_ITSAMJ2eeActionStatus ok() {
		SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
		status.setCode(SAP_ITSAMJ2eeActionStatus.OK_CODE);
		return status;
	}

	static class DataSource extends SAP_ITSAMJ2eeJDBCCustomDataSource_Adapter {
		final SAP_ITSAMJ2eeJDBCCustomDataSourceSettings settings = new SAP_ITSAMJ2eeJDBCCustomDataSourceSettings(
				"SHOP_DS", "POSTGRES", 10, 2, 1, 120, 600, 300, "Native_SQL", "admin", null, null, null);
		ObjectName driver;

		DataSource() {
			settings.setURL("jdbc:postgresql://db/shop");
			settings.setProperties20(new SAP_ITSAMJ2eeProperty[] {new SAP_ITSAMJ2eeProperty("loginTimeout", "5", null, null, null)});
		}

		public String getName() {
			return JSR77ObjectNameFactory.getModuleEntityName("JDBCDataSource", "SHOP_DS", "JDBCResource", RM, "sap.com/shop");
		}

		public ObjectName getSAP_ITSAMJ2eeJDBCDataSourceDriverAntecedent() {
			return driver;
		}

		public SAP_ITSAMJ2eeJDBCCustomDataSourceSettings getSettings() {
			return settings;
		}
	}

	static class ResourceManager extends SAP_ITSAMJ2eeJDBCManagementService_Adapter {
		final List dataSources = new ArrayList();
		final List calls = new ArrayList();
		SAP_ITSAMJ2eeJDBCCustomDataSourceSettings created;

		public String getName() {
			return JSR77ObjectNameFactory.getJDBCResourceName(RM);
		}

		public String getCaption() {
			return RM;
		}

		public String[] getJDBCDataSources() {
			return (String[]) dataSources.toArray(new String[0]);
		}

		public SAP_ITSAMJ2eeActionStatus CreateStandaloneDataSource(String application, SAP_ITSAMJ2eeJDBCCustomDataSourceSettings ds,
				SAP_ITSAMJ2eeJDBCDataSourceAliasSettings[] aliases) {
			created = ds;
			calls.add("create " + application + " " + ds.getDataSourceName() + " " + aliases.length);
			return ok();
		}

		public SAP_ITSAMJ2eeActionStatus AddAlias(String alias, String ds) {
			calls.add("alias " + alias + " " + ds);
			return ok();
		}

		public SAP_ITSAMJ2eeActionStatus AddAlias(String alias, String ds, int isolation, int max) {
			calls.add("alias " + alias + " " + ds + " " + isolation + " " + max);
			return ok();
		}
	}

	@Test
	public void dataSourceIsReadAndCopiedThroughTheManagementService() throws Exception {
		MBeanServer mbs = MBeanServerFactory.newMBeanServer();
		ObjectName rmName = new ObjectName("com.sap.default:cimclass=SAP_ITSAMJ2eeJDBCManagementService,name=" + RM);
		ObjectName dsName = new ObjectName("com.sap.default:cimclass=SAP_ITSAMJ2eeJDBCCustomDataSource,name=SHOP_DS,J2EEApplication=sap.com/shop");
		ResourceManager manager = new ResourceManager();
		manager.dataSources.add(dsName.getCanonicalName());
		DataSource ds = new DataSource();
		ds.driver = new ObjectName("com.sap.default:cimclass=SAP_ITSAMJ2eeJDBCDriver,name=POSTGRES");
		SAP_ITSAMJ2eeJDBCManagementServiceWrapperAdapter rm = new SAP_ITSAMJ2eeJDBCManagementServiceWrapperAdapter(manager);
		rm.setObjectName(rmName.getCanonicalName());
		SAP_ITSAMJ2eeJDBCCustomDataSourceWrapperAdapter dsMBean = new SAP_ITSAMJ2eeJDBCCustomDataSourceWrapperAdapter(ds);
		dsMBean.setObjectName(dsName.getCanonicalName());
		mbs.registerMBean(rm, rmName);
		mbs.registerMBean(dsMBean, dsName);

		assertEquals(rmName.getCanonicalName(), mbs.getAttribute(rmName, "objectName"));
		assertEquals(RM, mbs.getAttribute(rmName, "Name"));
		assertEquals(RM, mbs.getAttribute(rmName, "InstanceID"));
		assertEquals(Boolean.TRUE, mbs.getAttribute(rmName, "Shareable"));
		assertEquals(Short.valueOf((short) 3), mbs.getAttribute(rmName, "ImplementationInfo"));
		assertEquals(Boolean.FALSE, mbs.getAttribute(rmName, "stateManageable"));
		String[] dataSources = (String[]) mbs.getAttribute(rmName, "jdbcDataSources");
		assertTrue(mbs.isRegistered(new ObjectName(dataSources[0])));

		assertEquals("SHOP_DS", mbs.getAttribute(dsName, "Name"));
		assertEquals(ds.driver.toString(), mbs.getAttribute(dsName, "jdbcDriver"));
		assertEquals(Boolean.FALSE, mbs.getAttribute(dsName, "statisticsProvider"));
		CompositeData settings = (CompositeData) mbs.getAttribute(dsName, "Settings");
		assertEquals(Integer.valueOf(10), settings.get("MaxConnections"));
		assertEquals("loginTimeout", ((CompositeData[]) settings.get("Properties20"))[0].get("Name"));

		ChangeableCompositeData copy = new ChangeableCompositeData(settings);
		copy.set("DataSourceName", "SHOP_DS_COPY");
		CompositeData status = (CompositeData) mbs.invoke(rmName, "CreateStandaloneDataSource",
				new Object[] {"sap.com/shop", copy, new CompositeData[0]},
				new String[] {String.class.getName(), CompositeData.class.getName(), CompositeData[].class.getName()});
		assertEquals("Ok", status.get("Code"));
		assertEquals("jdbc:postgresql://db/shop", manager.created.getURL());
		assertEquals(600, manager.created.getConnectionLifetime());
		assertEquals("5", manager.created.getProperties20()[0].getValue());

		mbs.invoke(rmName, "AddAlias", new Object[] {"SHOP", "SHOP_DS_COPY"}, new String[] {"java.lang.String", "java.lang.String"});
		mbs.invoke(rmName, "AddAlias", new Object[] {"SHOP_RO", "SHOP_DS_COPY", Integer.valueOf(2), Integer.valueOf(5)},
				new String[] {"java.lang.String", "java.lang.String", "int", "int"});
		assertArrayEquals(new Object[] {"create sap.com/shop SHOP_DS_COPY 0", "alias SHOP SHOP_DS_COPY", "alias SHOP_RO SHOP_DS_COPY 2 5"},
				manager.calls.toArray());
	}
}
