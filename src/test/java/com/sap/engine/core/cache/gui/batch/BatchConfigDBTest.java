package com.sap.engine.core.cache.gui.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.core.cache.gui.Constants;
import com.sap.engine.core.cache.gui.batch.descriptor.BatchConfigDescriptor;
import com.sap.engine.core.cache.gui.batch.tasks.ImportCfgXmlTask;
import com.sap.engine.core.cache.gui.data.CacheConfiguration;
import com.sap.engine.core.cache.gui.data.CacheRegion;
import com.sap.engine.core.cache.gui.data.ClusterCacheConfiguration;
import com.sap.engine.core.cache.gui.data.MyOwnPropertyEntry;
import com.sap.engine.core.cache.gui.gui.CacheRegionPanel;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.core.configuration.impl.addons.processors.CacheConfigurationProcessor;
import com.sap.engine.core.configuration.impl.addons.processors.CacheXML;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The cache configuration tool's batch mode against a configuration database of its own (CONFIG_DB_URL's
 * database with "_cachetool", see BatchInstallDBTest): the custom global cache configuration is deployed
 * through the kernel's cache configuration processor, the Scanner reads it as the tool does, the region
 * panel's apply turns an edit of a region sheet into a task, an XML import of an application's cache
 * configuration is queued as the tool's "Import XML" does, the tool's Export writes the batch file, and
 * BatchConfig, run in a JVM of its own, carries both out; a new scan reads the result.
 */
public class BatchConfigDBTest {

	private static final String CUSTOM_GLOBAL = "<?xml version=\"1.0\"?>\n"
			+ "<!DOCTYPE cache-configuration SYSTEM \"cache-configuration.dtd\">\n"
			+ "<cache-configuration><global-configuration total_size=\"100\"/><regions>"
			+ "<region-configuration name=\"Shared\"><description>shared region</description><principal>Guest</principal>"
			+ "<weight>5</weight><scopes region=\"LOCAL\" invalidation=\"LOCAL\"/><flags inheritable=\"TRUE\"/>"
			+ "<plugins><storage-configuration type=\"STORAGE_HASH_MAP\"><property key=\"SEPARATOR\" value=\"/\"/></storage-configuration>"
			+ "<eviction-configuration type=\"EVICTION_LOCAL_LRU\"/></plugins></region-configuration>"
			+ "</regions></cache-configuration>";

	private static Properties settings(String url) {
		Properties props = new Properties();
		props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
		props.setProperty("rdbms.url", url);
		props.setProperty("rdbms.user", BatchInstallDBTest.user());
		props.setProperty("rdbms.password", BatchInstallDBTest.password());
		props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
		return props;
	}

	public static ClusterCacheConfiguration scan(Properties settings) throws Exception {
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
		try {
			return Scanner.scanCacheConfigurations(manager.getConfigurationHandler());
		} finally {
			manager.shutdown();
		}
	}

	/**
	 * Runs BatchConfig on the batch file in a JVM of its own (it ends with System.exit), asserts its exit
	 * code and returns what it printed.
	 */
	private static String runBatchConfig(File batchXml, int exitCode) throws Exception {
		File output = new File(batchXml.getParentFile(), "batchconfig.out");
		Process batch = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), BatchConfig.class.getName(), batchXml.getPath())
				.directory(batchXml.getParentFile()).redirectErrorStream(true).redirectOutput(output).start();
		assertTrue("BatchConfig did not end", batch.waitFor(120, TimeUnit.SECONDS));
		String printed = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
		assertEquals(printed, exitCode, batch.exitValue());
		return printed;
	}

	/**
	 * Two applies on one sheet make one task, the later edit winning (a key removed, then given again, is
	 * set); a task on a sheet that is not in the database fails the batch with exit code 1 and its error.
	 */
	@Test
	public void mergesEditsOfASheetAndFailsOnAMissingSheet() throws Exception {
		String path = "cluster_config/system/custom_global/cfg/kernel/Cache/cache-configuration.xml/cache-configuration/regions/Missing/region-configuration";
		MyOwnPropertyEntry weight = new MyOwnPropertyEntry();
		weight.setName("_WEIGHT");
		weight.setDefaultDBValue("5");
		TreeMap sheet = new TreeMap();
		sheet.put("_WEIGHT", weight);
		TaskManager taskManager = new TaskManager();
		CacheRegionPanel.applyProperties(sheet, new TreeMap(), path, taskManager);
		TreeMap again = new TreeMap();
		MyOwnPropertyEntry changed = new MyOwnPropertyEntry(weight);
		changed.setCustomDBValue("7");
		again.put("_WEIGHT", changed);
		CacheRegionPanel.applyProperties(sheet, again, path, taskManager);
		assertEquals(1, taskManager.getTasks().size());
		Properties merged = ((Task) taskManager.getTasks().get(0)).getTaskProperties();
		assertEquals("7", merged.getProperty("added._WEIGHT"));
		assertFalse(merged.containsKey("removed._WEIGHT"));

		File batchXml = new File(Files.createTempDirectory("cachetool").toFile(), "cache-batch.xml");
		BatchConfigDescriptor configXml = new BatchConfigDescriptor();
		configXml.setDbProperties(settings(BatchInstallDBTest.createDatabase("_cachetool")));
		configXml.setTasks(taskManager.getTasks());
		configXml.saveToFile(batchXml.getPath());
		String printed = runBatchConfig(batchXml, 1);
		assertTrue(printed, printed.contains("Error: change.property.sheet task. Cannot change property sheet " + path));
		assertTrue(printed, printed.contains("Error occurred while batch processing."));
	}

	/**
	 * A database of its own (CONFIG_DB_URL's with the suffix) holding the custom global cache configuration
	 * (region Shared, weight 5) and the application sap.com/shop with none; returns the tool's settings for it.
	 */
	public static Properties customGlobalDatabase(String suffix) throws Exception {
		Properties settings = settings(BatchInstallDBTest.createDatabase(suffix));
		ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
		try {
			ConfigurationHandler handler = manager.getConfigurationHandler();
			for (String root : new String[] {"cluster_config", Constants.CFG_VENDORS_PATH}) {
				if (Arrays.asList(handler.getAllRootNames()).contains(root)) {
					handler.openConfiguration(root, ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
					handler.commit();
					handler.closeAllConfigurations();
				}
			}
			Configuration system = handler.createRootConfiguration("cluster_config").createSubConfiguration("system");
			system.createSubConfiguration("custom_templates");
			Configuration cacheXml = system.createSubConfiguration("custom_global").createSubConfiguration("cfg")
					.createSubConfiguration("kernel").createSubConfiguration("Cache").createSubConfiguration("cache-configuration.xml");
			new CacheConfigurationProcessor()._write(new ByteArrayInputStream(CUSTOM_GLOBAL.getBytes(StandardCharsets.UTF_8)), cacheXml, null, "kernel", "cache", true);
			handler.createRootConfiguration(Constants.CFG_VENDORS_PATH).createSubConfiguration("sap.com").createSubConfiguration("shop");
			handler.commit();
			handler.closeAllConfigurations();
		} finally {
			manager.shutdown();
		}
		return settings;
	}

	@Test
	public void changesARegionAndImportsAnApplicationsCacheConfiguration() throws Exception {
		Properties settings = customGlobalDatabase("_cachetool");
		CacheConfiguration customGlobal = scan(settings).getCustomGlobalConfiguration();
		CacheRegion shared = (CacheRegion) customGlobal.getRegions().get("Shared");
		TreeMap regionSheet = shared.getCacheRegionProperties();
		assertEquals("5", ((PropertyEntry) regionSheet.get("_WEIGHT")).getValue());
		assertEquals("100", ((PropertyEntry) customGlobal.getProperties().get("total_size")).getValue());

		// the region panel's apply: the weight changed, the description removed, a cleanup interval added
		TreeMap edited = CacheRegionPanel.clonePropertiesWithMyOwn(regionSheet);
		((MyOwnPropertyEntry) edited.get("_WEIGHT")).setCustomDBValue("9");
		edited.remove("_DESCRIPTION");
		MyOwnPropertyEntry interval = new MyOwnPropertyEntry();
		interval.setName("_CLEANUP_INTERVAL");
		interval.setCustomDBValue("60000");
		edited.put("_CLEANUP_INTERVAL", interval);
		TaskManager taskManager = new TaskManager();
		CacheRegionPanel.applyProperties(regionSheet, edited, shared.getCacheRegionPropertiesCfgPath(), taskManager);

		// the application's cache configuration, as the tool's "Export XML" writes it: a region of the custom global's Shared
		File dir = Files.createTempDirectory("cachetool").toFile();
		File shopXml = new File(dir, "shop-cache.xml");
		Map region = new TreeMap();
		region.put("_PARENT", "Shared");
		region.put("_WEIGHT", "3");
		region.put("_REGION_SCOPE", "LOCAL");
		region.put("_INVALIDATION_SCOPE", "LOCAL");
		region.put("_STORAGE_NAME", "STORAGE_SOFT_MAP");
		region.put("_EVICTION_NAME", "EVICTION_LOCAL_LRU");
		Map regionMap = new TreeMap();
		regionMap.put("region-configuration", region);
		regionMap.put("storage-configuration", new TreeMap());
		regionMap.put("eviction-configuration", new TreeMap());
		Map regions = new TreeMap();
		regions.put("ShopCatalog", regionMap);
		Map cacheConfiguration = new TreeMap();
		cacheConfiguration.put("regions", regions);
		try (FileOutputStream out = new FileOutputStream(shopXml)) {
			CacheXML.writeDocument(CacheXML.MapToXML(cacheConfiguration), out);
		}
		ImportCfgXmlTask importTask = new ImportCfgXmlTask();
		importTask.setCfgPath(Constants.CFG_VENDORS_PATH + "/sap.com/shop/" + Constants.CFG_APP_CACHE_PATH);
		importTask.setXmlFileName(shopXml.getPath());
		taskManager.addTask(importTask);

		// the tool's Export: the batch file BatchConfig runs
		File batchXml = new File(dir, "cache-batch.xml");
		BatchConfigDescriptor configXml = new BatchConfigDescriptor();
		configXml.setDbProperties(settings);
		configXml.setTasks(taskManager.getTasks());
		configXml.saveToFile(batchXml.getPath());

		String printed = runBatchConfig(batchXml, 0);
		assertTrue(printed, printed.contains("change.property.sheet task. Property sheet " + shared.getCacheRegionPropertiesCfgPath() + " changed: 2 set, 1 removed."));

		ClusterCacheConfiguration after = scan(settings);
		TreeMap changed = ((CacheRegion) after.getCustomGlobalConfiguration().getRegions().get("Shared")).getCacheRegionProperties();
		assertEquals("9", ((PropertyEntry) changed.get("_WEIGHT")).getValue());
		assertEquals("60000", ((PropertyEntry) changed.get("_CLEANUP_INTERVAL")).getValue());
		assertFalse(changed.containsKey("_DESCRIPTION"));
		assertEquals("Guest", ((PropertyEntry) changed.get("_CACHE_PRINCIPAL")).getValue());

		CacheConfiguration shop = (CacheConfiguration) ((TreeMap) after.getVendors().get("sap.com")).get("shop");
		CacheRegion catalog = (CacheRegion) shop.getRegions().get("ShopCatalog");
		assertEquals("3", ((PropertyEntry) catalog.getCacheRegionProperties().get("_WEIGHT")).getValue());
		assertEquals("STORAGE_SOFT_MAP", ((PropertyEntry) catalog.getCacheRegionProperties().get("_STORAGE_NAME")).getValue());
		// the rest comes from the custom global's Shared region, its _PARENT
		assertEquals("/", ((PropertyEntry) catalog.getStoragePluginProperties().get("SEPARATOR")).getValue());
		assertEquals("TRUE", ((PropertyEntry) catalog.getCacheRegionProperties().get("_INHERITABLE")).getValue());
	}
}
