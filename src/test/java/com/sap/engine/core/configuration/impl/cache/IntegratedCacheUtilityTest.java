package com.sap.engine.core.configuration.impl.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.core.configuration.impl.ChangeEventImpl;
import com.sap.engine.core.configuration.impl.ConfigMetaDataImpl;
import com.sap.engine.core.configuration.impl.ConfigurationDataCacheEntryImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.ServerEnvironment;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.SequenceGenerator;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.lib.util.cache.CacheGroup;
import com.sap.engine.lib.util.cache.CacheListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configuration manager's cache on a server node (ServerEnvironment) when cache.useInternalCache
 * is not true: the integrated cache, a region of the cache framework.
 */
public class IntegratedCacheUtilityTest {

	private static final CacheGroup GROUP = new CacheGroup();

	/** The server environment as the configuration manager makes it, with no cache setting. */
	@BeforeClass
	public static void serverEnvironment() throws Exception {
		final Properties properties = new Properties();
		ConfigurationHandlerFactory manager = (ConfigurationHandlerFactory) Proxy.newProxyInstance(
				IntegratedCacheUtilityTest.class.getClassLoader(), new Class[] {ConfigurationHandlerFactory.class},
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getName().equals("getCurrentProperties") ? properties : null;
					}
				});
		Environment.init(new ServerEnvironment(null, null, null, manager));
		ConfigurationPath.init(GROUP);
	}

	/** The configuration holder keeps what it is given in the integrated cache and forgets what it removes. */
	@Test
	public void configurationHolderCachesInTheIntegratedCache() throws Exception {
		CachedConfigurationHolder holder = new CachedConfigurationHolder();
		holder.init(GROUP);
		ConfigurationPath path = ConfigurationPath.getConfigurationPath("cluster_data/server/cfg");
		assertNull(holder.getFromCache(path));
		holder.putNonExisting(path);
		assertSame(CachedConfiguration.NON_EXISTING, holder.getFromCache(path));
		holder.removeNonExisting(path);
		assertNull(holder.getFromCache(path));
		holder.deinitialize();
	}

	/**
	 * Keys come back as configuration paths; an explicit removal is not told to the listener as a
	 * collection, and a second listener is refused.
	 */
	@Test
	public void removalIsNotReportedAsCollectionAndOneListenerOnly() throws Exception {
		CacheUtility cache = Environment.getInstance().getCacheUtlity("IntegratedCacheUtilityTest", 10, GROUP);
		assertTrue(cache instanceof IntegratedCacheUtility);
		final List<Object> collected = new ArrayList<Object>();
		CacheListener listener = new CacheListener() {
			public void removedByGarbageCollector(Object key) {
				collected.add(key);
			}
		};
		cache.registerCacheListener(listener);
		ConfigurationPath path = ConfigurationPath.getConfigurationPath("apps/sap.com");
		cache.addCache(path, "value");
		assertTrue(cache.containsKey(path));
		Iterator keys = cache.keyIterator();
		assertEquals(path, keys.next());
		cache.remove(path);
		assertNull(cache.getByKey(path));
		assertTrue(String.valueOf(collected), collected.isEmpty());
		try {
			cache.registerCacheListener(listener);
			fail("a second listener was taken");
		} catch (RuntimeException e) {
			assertEquals("Listener already registered", e.getMessage());
		}
	}

	/** A read refused as inconsistent returns no data, so it keeps no access to the path either. */
	@Test
	public void inconsistentReadKeepsNoPathAccess() throws Exception {
		final int[] held = {0};
		AccessController access = new AccessController() {
			protected synchronized void getAccessAndWait(ConfigurationPath path) {
				held[0]++;
			}
		};
		ConfigurationPath path = ConfigurationPath.getConfigurationPath("cluster_data/server/read");
		long readStart = SequenceGenerator.getNext();
		CachedConfiguration cached = new CachedConfiguration(new ConfigurationDataCacheEntryImpl(
				new ConfigMetaDataImpl(1, 0, path, 0), null, null, null, null), null, access);
		try {
			cached.prepareRead(readStart);
			fail("a read begun before the entry was loaded must be refused");
		} catch (InconsistentReadException e) {
			assertEquals(0, held[0]);
		}
	}

	/** A batch release goes on past a path it holds no count for, so a later delete commit does not wait. */
	@Test
	public void batchReleaseFreesPathsAfterAnUncountedOne() throws Exception {
		final AccessController access = new AccessController();
		final ConfigurationPath held = ConfigurationPath.getConfigurationPath("cluster_data/server/held");
		access.getAccess(held);
		access.releaseAccess(new Vector(Arrays.asList(ConfigurationPath.getConfigurationPath("cluster_data/server/never"), held)));
		Thread commit = new Thread() {
			public void run() {
				access.beforeCommit(0, "delete", new ChangeEvent[] {new ChangeEventImpl(2, held)});
			}
		};
		commit.setDaemon(true);
		commit.start();
		commit.join(5000);
		assertFalse("the delete commit still waits for a released reader", commit.isAlive());
	}
}
