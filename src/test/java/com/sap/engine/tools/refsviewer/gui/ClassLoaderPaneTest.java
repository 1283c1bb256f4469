package com.sap.engine.tools.refsviewer.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.tools.refsviewer.core.container.ApplicationMode;
import com.sap.engine.tools.refsviewer.core.container.ComponentFactory;
import com.sap.engine.tools.refsviewer.core.container.ComponentWrapper;
import com.sap.engine.tools.refsviewer.core.container.PersistancePropertyFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The class loader references viewer offline over a cluster directory, as its Start dialog runs it:
 * the cluster directory goes into PersistancePropertyFactory, the component tree panel reads the
 * server's provider descriptors (validated against the server's dtd folder) and the class loader
 * pane shows a component's class loader area (the components that reach each other) in the
 * middle, what refers to the area on the left and what the area refers to on the right.
 */
public class ClassLoaderPaneTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static final String DTD = "<!ELEMENT provider-descriptor ANY>\n"
			+ "<!ELEMENT component-name (#PCDATA)>\n<!ELEMENT provider-name (#PCDATA)>\n"
			+ "<!ELEMENT references (reference*)>\n<!ELEMENT reference (#PCDATA)>\n"
			+ "<!ATTLIST reference type CDATA #REQUIRED strength CDATA #REQUIRED>\n"
			+ "<!ELEMENT jars (jar-name*)>\n<!ATTLIST jars default CDATA #IMPLIED>\n<!ELEMENT jar-name (#PCDATA)>\n";

	private static void provider(File dir, String name, String references) throws Exception {
		dir.mkdirs();
		String xml = "<?xml version=\"1.0\"?>\n<!DOCTYPE provider-descriptor SYSTEM \"provider.dtd\">\n"
				+ "<provider-descriptor><component-name>" + name + "</component-name>"
				+ "<provider-name>sap.com</provider-name><references>" + references + "</references>"
				+ "<jars><jar-name>" + name + ".jar</jar-name></jars></provider-descriptor>";
		Files.write(new File(dir, name + "-provider.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
	}

	private static String ref(String type, String strength, String name) {
		return "<reference type=\"" + type + "\" strength=\"" + strength + "\">" + name + "</reference>";
	}

	@BeforeClass
	public static void startOffline() throws Exception {
		File cluster = folder.newFolder("cluster");
		File server = new File(cluster, "server0");
		new File(server, "dtd").mkdirs();
		Files.write(new File(server, "dtd/provider.dtd").toPath(), DTD.getBytes(StandardCharsets.UTF_8));
		for (String core : new String[] {"boot", "system", "kernel", "core_lib"}) {
			new File(server, "bin/" + core).mkdirs();
			new File(cluster, "dispatcher/bin/" + core).mkdirs();
		}
		new File(server, "cfg/services").mkdirs();
		Files.write(new File(server, "cfg/services/deploy.properties").toPath(), "Applications_Folder=./apps\n".getBytes(StandardCharsets.UTF_8));
		// log and util refer to each other: one class loader area; tc uses log, log uses the
		// interface cross and a library no descriptor names
		provider(new File(server, "cfg/ext"), "log", ref("library", "weak", "sap.com/util")
				+ ref("interface", "hard", "cross") + ref("library", "hard", "nolib"));
		provider(new File(server, "cfg/ext"), "util", ref("library", "hard", "log"));
		provider(new File(server, "cfg/ext"), "tc", ref("library", "hard", "log"));
		provider(new File(server, "cfg/interfaces"), "cross", "");
		// a library whose jar name carries a version: vlib.v2.jar, with the package p
		provider(new File(server, "cfg/ext"), "vlib.v2", "");
		new File(server, "bin/ext").mkdirs();
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(server, "bin/ext/vlib.v2.jar")))) {
			jar.putNextEntry(new JarEntry("p/A.class"));
		}

		Properties properties = new Properties();
		properties.setProperty(PersistancePropertyFactory.DIR_TO_CLUSTER, cluster.getPath());
		PersistancePropertyFactory.setSystemProperties(properties);
		new ComponentTreePanel(new ApplicationMode(true, true));
	}

	private static TreeSet<String> shown(ClassLoaderPaneLogical pane, int position) {
		TreeSet<String> names = new TreeSet<String>();
		for (Object view : pane.components) {
			if (((CLComponentView) view).position == position) {
				names.add(((CLComponentView) view).name);
			}
		}
		return names;
	}

	@Test
	public void paneShowsTheClassLoaderAreaOfALibraryWithItsUsersAndReferents() {
		ComponentWrapper log = ComponentFactory.getServerComponentWrapperByName("log", "Libraries");
		assertEquals("[log.jar]", java.util.Arrays.toString(log.getJars()));
		ClassLoaderPaneLogical pane = new ClassLoaderPaneLogical();
		pane.initComponents(log, "Server");

		assertEquals("[Libraries: log, Libraries: util]", shown(pane, ClassLoadersPane.CENTER).toString());
		assertEquals("[Libraries: tc]", shown(pane, ClassLoadersPane.LEFT).toString());
		assertEquals("[Interfaces: cross, Libraries: nolib]", shown(pane, ClassLoadersPane.RIGHT).toString());

		// a double click on a box shows that component's area in the same cluster
		pane.actionPerformed(new java.awt.event.ActionEvent(pane, 0, "Libraries: tc"));
		assertEquals("[Libraries: tc]", shown(pane, ClassLoadersPane.CENTER).toString());
	}

	@Test
	public void aMissingReferentGetsAWrongPlaceholderAndAnAreaOfItsOwn() {
		ComponentWrapper tc = ComponentFactory.getServerComponentWrapperByName("tc", "Libraries");
		assertEquals(1, ComponentFactory.getClassloaderAreaOfComponent(tc, "Server").size());
		ComponentWrapper nolib = (ComponentWrapper) ComponentFactory.getServerHashLibraries().get("nolib");
		assertTrue(nolib.isWrong);
	}

	@Test
	public void selectingAJarWithAVersionInItsNameListsItsPackages() {
		DefaultMutableTreeNode jar = (DefaultMutableTreeNode) ComponentTreePanel.model.getRoot();
		for (String name : new String[] {"Server", "Libraries", "vlib.v2", "vlib.v2.jar"}) {
			DefaultMutableTreeNode parent = jar;
			jar = null;
			for (int i = 0; i < parent.getChildCount(); i++) {
				if (parent.getChildAt(i).toString().equals(name)) {
					jar = (DefaultMutableTreeNode) parent.getChildAt(i);
				}
			}
		}
		ComponentTreePanel.tree.setSelectionPath(new TreePath(jar.getPath()));

		assertEquals(1, jar.getChildCount());
		assertEquals("p", jar.getChildAt(0).toString());
	}
}
