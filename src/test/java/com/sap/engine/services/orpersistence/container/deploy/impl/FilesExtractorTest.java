package com.sap.engine.services.orpersistence.container.deploy.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.orpersistence.container.deploy.Action;
import com.sap.engine.services.orpersistence.container.deploy.ActionException;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Test;

/**
 * The deploy phase's files extractor, as the application creator runs it: the persistence archives
 * the deploy service hands the container (with its mappings of their absolute paths to their paths
 * in the application), gives the class path of the unit class loader under the application's work
 * folder (jars/...) and the binaries the configuration writer stores; web archives are left to the
 * web module.
 */
public class FilesExtractorTest {

	private static File jar(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file))) {
			out.putNextEntry(new JarEntry("META-INF/persistence.xml"));
			out.closeEntry();
		}
		return file;
	}

	@Test
	public void theDeployPhaseGivesTheClassPathAndTheBinariesOfThePersistenceArchives() throws Exception {
		File temp = Files.createTempDirectory("orpdeploy").toFile();
		File work = new File(temp, "work/shop");
		File units = jar(new File(temp, "upload/x1/units.jar"));
		File model = jar(new File(temp, "upload/x2/model.jar"));
		File web = jar(new File(temp, "upload/x3/web.war"));
		Map<String, String> mappings = new HashMap<String, String>();
		mappings.put(units.getAbsolutePath(), "lib/units.jar");
		mappings.put(web.getAbsolutePath(), "web.war");

		FilesExtractor extractor = new FilesExtractor(new File[] {units, model, web}, mappings, work);
		assertEquals(Action.EMPTY_LIST, extractor.execute(Action.DEPLOY));

		assertEquals(Arrays.asList(new File(work, "jars/lib/units.jar").getAbsolutePath(),
				new File(work, "jars/model.jar").getAbsolutePath()), extractor.getFilesForClassLoader());
		Map<String, File> binaries = new TreeMap<String, File>(extractor.getBinaries());
		assertEquals("{lib/units.jar=" + units + ", model.jar=" + model + "}", binaries.toString());
		assertEquals(null, extractor.getAllPersistenceXmls());

		for (int phase : new int[] {Action.DOWNLOAD_APP_FILES, Action.START, Action.STOP}) {
			try {
				extractor.execute(phase);
				fail();
			} catch (ActionException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("only in deploy phase"));
			}
		}
	}
}
