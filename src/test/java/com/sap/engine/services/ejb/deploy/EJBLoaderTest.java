package com.sap.engine.services.ejb.deploy;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The loader of a deployed EJB module finds resources in the module's jars and hands out URLs to them. */
public class EJBLoaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String read(URL url) throws Exception {
		try (InputStream in = url.openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	@Test
	public void aResourceUrlOpensTheEntryInsideItsJar() throws Exception {
		File jar = folder.newFile("beans.jar");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new ZipEntry("conf/app.properties"));
			out.write("size=3".getBytes("UTF-8"));
			out.closeEntry();
		}
		EJBLoader loader = new EJBLoader(new File[] {jar}, "beans", getClass().getClassLoader(), null);

		assertEquals("size=3", read(loader.getLocalResource("conf/app.properties")));
		List<URL> all = Collections.list(loader.getLocalResources("conf/app.properties"));
		assertEquals(1, all.size());
		assertEquals("size=3", read(all.get(0)));
	}
}
