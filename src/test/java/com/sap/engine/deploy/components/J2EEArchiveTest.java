package com.sap.engine.deploy.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.deploy.gui.mapping.MappingObject;

import java.io.File;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The deploy tool's component archive: the entries a J2EE module gets from the project's files and
 * from its mapped directories (extension mappings, excluded extensions, paths relative to the
 * top mapped directory), and the module type it is built as.
 */
public class J2EEArchiveTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File file(File dir, String name) throws Exception {
		dir.mkdirs();
		File file = new File(dir, name);
		file.createNewFile();
		return file;
	}

	@Test
	public void mappedDirectoriesAndFilesBecomeTheArchivesEntries() throws Exception {
		File root = folder.newFolder("bin");
		File pkg = new File(root, "pkg");
		file(root, "App.class");
		file(root, "readme.txt");
		File util = file(pkg, "Util.class");
		file(pkg, "notes.bak");
		File manifest = file(folder.getRoot(), "manifest.mf");

		Properties classes = new Properties();
		classes.setProperty(".class", "classes");
		MappingObject rootMapping = new MappingObject(root.getPath(), classes);
		MappingObject pkgMapping = new MappingObject(pkg.getPath(), new Properties());
		pkgMapping.getExcludedFilters().add(".bak");
		MappingObject skipped = new MappingObject(folder.getRoot().getPath() + File.separator + "zzz", classes, false);

		J2EEArchive archive = new J2EEArchive();
		archive.setFileName("shop.jar");
		Vector projectFiles = new Vector();
		projectFiles.add(new InfoObject("", manifest.getPath()));
		// the directories come in any order: the archive sorts them so the top one is seen first
		projectFiles.add(pkgMapping);
		projectFiles.add(skipped);
		projectFiles.add(rootMapping);
		archive.setFileInfo(projectFiles);

		TreeMap entries = new TreeMap();
		InfoObject[] infos = archive.getFileInfo();
		for (int i = 0; i < infos.length; i++) {
			entries.put(infos[i].getEntryName(), infos[i].getFilePath());
		}
		String s = File.separator;
		assertEquals("[classes" + s + "App.class, manifest.mf, pkg" + s + "Util.class, readme.txt]", entries.keySet().toString());
		assertEquals(util.getAbsolutePath(), entries.get("pkg" + s + "Util.class"));
	}

	@Test
	public void aSiblingDirectoryWithALongerNameIsItsOwnTopDirectory() throws Exception {
		File bin = folder.newFolder("bin");
		File binxy = folder.newFolder("binxy");
		file(bin, "App.class");
		file(binxy, "Lib.class");

		J2EEArchive archive = new J2EEArchive();
		archive.setFileName("shop.jar");
		Vector projectFiles = new Vector();
		projectFiles.add(new MappingObject(binxy.getPath(), new Properties()));
		projectFiles.add(new MappingObject(bin.getPath(), new Properties()));
		archive.setFileInfo(projectFiles);

		TreeMap entries = new TreeMap();
		InfoObject[] infos = archive.getFileInfo();
		for (int i = 0; i < infos.length; i++) {
			entries.put(infos[i].getEntryName(), infos[i].getFilePath());
		}
		assertEquals("[App.class, Lib.class]", entries.keySet().toString());
	}

	@Test
	public void theModuleTypeIsNamedOrTakenFromTheFileName() {
		J2EEArchive archive = new J2EEArchive();
		archive.setFileName("web.war");
		archive.setDescriptorType("CONNECTOR");
		assertEquals(5, archive.getDescriptorIntType());
		archive.setDescriptorType("");
		assertEquals("WEB", archive.getDescriptorType());
		archive.setFileName("app.ear");
		try {
			archive.setDescriptorType("EAR");
			fail("an ear was taken as a module");
		} catch (IllegalArgumentException e) {
			assertEquals("descriptor type: EAR", e.getMessage());
		}
	}
}
