package com.sap.engine.monitor.infoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.adminadapter.interfaces.ConvenienceEngineAdministrator;
import com.sap.engine.services.adminadapter.interfaces.RemoteAdminInterface;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;
import javax.servlet.ServletException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The info application's configuration download (SystemConfigurationDownloadServlet) as the web
 * container calls it: it asks the admin adapter found in naming as "adminadapter" to archive the
 * cluster's configuration files under their names in the zip, sends the archive as a download and has
 * it deleted. The admin adapter is the test's; it writes the archive it is asked for.
 */
public class SystemConfigurationDownloadTest {

	static final Map<String, Object> NAMING = new HashMap<String, Object>();

	public static class Naming implements InitialContextFactory {
		public Context getInitialContext(Hashtable<?, ?> environment) {
			return (Context) Proxy.newProxyInstance(Naming.class.getClassLoader(), new Class[] {Context.class}, (p, m, a) -> {
				if ("lookup".equals(m.getName())) {
					if (!NAMING.containsKey(String.valueOf(a[0]))) {
						throw new NameNotFoundException(String.valueOf(a[0]));
					}
					return NAMING.get(String.valueOf(a[0]));
				}
				return null;
			});
		}
	}

	private String oldFactory;
	private final Map<String, String> archived = new HashMap<String, String>();
	private String deleted;

	@Before
	public void naming() {
		oldFactory = System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Naming.class.getName());
		NAMING.clear();
		ConvenienceEngineAdministrator admin = (ConvenienceEngineAdministrator) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {ConvenienceEngineAdministrator.class}, (p, m, a) -> {
					switch (m.getName()) {
						case "getConfigurationFilesList":
							return new String[] {"cluster_data/server/ID4711/services/http/props", "cluster_data/dispatcher/ID99/kernel/props",
									"cluster_data/server/cfg/services/p4", "cluster_data/other/x"};
						case "getClusterNodeIds": return new int[] {4711};
						case "getClusterNodeName": return "server0";
						case "archiveConfiguration":
							for (String[] pair : (String[][]) a[1]) {
								archived.put(pair[0], pair[1]);
							}
							Files.write(new File((String) a[0]).toPath(), "zip".getBytes(StandardCharsets.UTF_8));
							new File((String) a[0]).deleteOnExit();
							return "";
						case "getFileSize": return new File((String) a[0]).length();
						case "deleteArchive": deleted = (String) a[0]; new File((String) a[0]).delete(); return null;
						default: return null;
					}
				});
		NAMING.put("adminadapter", Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {RemoteAdminInterface.class},
				(p, m, a) -> "getConvenienceEngineAdministrator".equals(m.getName()) ? admin : null));
	}

	@After
	public void restore() {
		if (oldFactory == null) {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		} else {
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, oldFactory);
		}
	}

	@Test
	public void configurationArchivedAndDownloaded() throws Exception {
		ServletCall call = new ServletCall(new SystemConfigurationDownloadServlet(), Collections.emptyMap());
		assertEquals("server0/configuration/services/http/props", archived.get("cluster_data/server/ID4711/services/http/props"));
		assertEquals("Dispatcher ID99/configuration/kernel/props", archived.get("cluster_data/dispatcher/ID99/kernel/props"));
		assertEquals("Global server configuration/configuration/cfg/services/p4", archived.get("cluster_data/server/cfg/services/p4"));
		assertEquals("cluster_data/other/x", archived.get("cluster_data/other/x"));

		assertEquals("application/download", call.contentType);
		assertTrue(deleted, deleted.matches("system_configuration_\\d{4}_\\d\\d_\\d\\d_at_\\d\\d_\\d\\d_\\d\\d\\.zip"));
		assertEquals("attachment;filename=\"" + deleted + "\"", call.headers.get("Content-Disposition"));
		assertEquals("3", call.headers.get("Content-Length"));
		assertEquals("zip", call.text());
		assertFalse(new File(deleted).exists());
	}

	/** With local=yes the archive is copied to the global directory; without that directory nothing is copied. */
	@Test
	public void localCopy() throws Exception {
		File global = Files.createTempDirectory("global").toFile();
		String old = System.setProperty("sys.global.dir", global.getPath());
		try {
			ServletCall call = new ServletCall(new SystemConfigurationDownloadServlet(), Collections.emptyMap(), "local", "YES");
			assertEquals("The configuration was successfully written to " + global.getPath() + "/system_configuration.zip.", call.text().trim());
			assertEquals(Arrays.asList("zip"), Files.readAllLines(new File(global, "system_configuration.zip").toPath()));
			System.clearProperty("sys.global.dir");
			call = new ServletCall(new SystemConfigurationDownloadServlet(), Collections.emptyMap(), "local", "yes");
			assertEquals("The sys.global.dir property is not set", call.text().trim());
		} finally {
			if (old != null) {
				System.setProperty("sys.global.dir", old);
			}
			new File(global, "system_configuration.zip").delete();
			global.delete();
		}
	}

	/** The system info pages fail with the factory's reason when naming has not the server's entries. */
	@Test
	public void infoPagesWithoutTheServerEntries() throws Exception {
		try {
			new ServletCall(new ComponentInfoServlet(), Collections.emptyMap());
			fail();
		} catch (ServletException e) {
			assertTrue(String.valueOf(e.getRootCause()), e.getRootCause() instanceof SystemInfoException);
			assertEquals("unable to get system info, unable to retreive message server host", e.getRootCause().getMessage());
		}
	}
}
