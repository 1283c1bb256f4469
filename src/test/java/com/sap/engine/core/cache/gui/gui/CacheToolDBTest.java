package com.sap.engine.core.cache.gui.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.core.cache.gui.batch.BatchConfigDBTest;
import com.sap.engine.core.cache.gui.data.CacheRegion;
import com.sap.engine.core.cache.gui.gui.propertieseditor.PropertiesEditor;
import com.sap.engine.core.cache.gui.gui.tree.CacheRegionNode;
import com.sap.engine.core.cache.gui.gui.tree.InstanceNode;
import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.Test;

/**
 * The cache tool's window, started as a user starts it (config.properties in the working directory): its tree
 * shows the database's regions, the region panel a region's sheet, and a value changed there and applied is in
 * the database.
 */
public class CacheToolDBTest {

	private static <T> List<T> find(Component c, Class<T> type, List<T> found) {
		if (type.isInstance(c)) {
			found.add(type.cast(c));
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				find(child, type, found);
			}
		}
		return found;
	}

	private static AbstractButton button(Component c, String text) {
		for (AbstractButton b : find(c, AbstractButton.class, new ArrayList<>())) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		return null;
	}

	@Test
	public void showsARegionAndAppliesAChangedValue() throws Exception {
		Assume.assumeFalse("the tool needs a display", GraphicsEnvironment.isHeadless());
		java.util.Properties settings = BatchConfigDBTest.customGlobalDatabase("_cachetoolgui");
		File config = new File("config.properties");
		assertFalse(config.getAbsolutePath() + " is there already", config.exists());
		try (FileOutputStream out = new FileOutputStream(config)) {
			settings.store(out, null);
		}
		CacheTool[] tool = new CacheTool[1];
		try {
			SwingUtilities.invokeAndWait(() -> tool[0] = new CacheTool());
		} finally {
			config.delete();
		}
		try {
			DefaultMutableTreeNode shared = null;
			for (Enumeration e = ((DefaultMutableTreeNode) tool[0].cacheTree.getModel().getRoot()).depthFirstEnumeration(); e.hasMoreElements();) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
				if (node instanceof CacheRegionNode && "Shared".equals(((CacheRegionNode) node).getName())) {
					shared = node;
				}
			}
			assertNotNull("no region Shared in the tree", shared);
			TreePath path = new TreePath(shared.getPath());
			SwingUtilities.invokeAndWait(() -> tool[0].cacheTree.setSelectionPath(path));
			assertTrue(tool[0].currentPanel instanceof CacheRegionPanel);
			PropertiesEditor regionEditor = find(tool[0].currentPanel, PropertiesEditor.class, new ArrayList<>()).get(0);
			assertEquals("5", ((PropertyEntry) regionEditor.getProperties().get("_WEIGHT")).getValue());

			SwingUtilities.invokeAndWait(() -> {
				List<JTextField> fields = find(regionEditor, JTextField.class, new ArrayList<>());
				fields.get(0).setText("_WEIGHT");
				fields.get(1).setText("9");
				button(regionEditor, "Change").doClick();
			});
			// Apply shows the modal console dialog; its OK is enabled when the batch has run
			SwingUtilities.invokeLater(() -> tool[0].applyBtn.doClick());
			AbstractButton ok = null;
			for (long end = System.currentTimeMillis() + 60000; ok == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
				for (Window w : Window.getWindows()) {
					if (w instanceof ConsoleOutputDialog && w.isVisible() && button(w, "OK") != null && button(w, "OK").isEnabled()) {
						ok = button(w, "OK");
						String console = find(w, JTextArea.class, new ArrayList<>()).get(0).getText();
						assertTrue(console, console.contains("changed: 1 set, 0 removed."));
					}
				}
			}
			assertNotNull("the batch did not finish", ok);
			SwingUtilities.invokeAndWait(ok::doClick);

			CacheRegion after = (CacheRegion) BatchConfigDBTest.scan(settings).getCustomGlobalConfiguration().getRegions().get("Shared");
			assertEquals("9", ((PropertyEntry) after.getCacheRegionProperties().get("_WEIGHT")).getValue());
		} finally {
			SwingUtilities.invokeAndWait(() -> tool[0].dispose());
		}
	}
	/**
	 * On the data of an installation (the installer, then the batch install): the tool opens, and a global
	 * property added to the custom global's sheet and applied is in the database.
	 */
	@Test
	public void opensOnTheInstalledDataAndAppliesAGlobalProperty() throws Exception {
		Assume.assumeFalse("the tool needs a display", GraphicsEnvironment.isHeadless());
		String url = BatchInstallDBTest.createDatabase("_cachetoolinstall");
		File root = java.nio.file.Files.createTempDirectory("cachetool").toFile();
		BatchInstallDBTest.install(root, url, 3900, 3901);
		assertEquals(0, BatchInstallDBTest.runBatchInstall(root));
		File config = new File("config.properties");
		assertFalse(config.getAbsolutePath() + " is there already", config.exists());
		try (FileOutputStream out = new FileOutputStream(config)) {
			BatchInstallDBTest.settings(url).store(out, null);
		}
		CacheTool[] tool = new CacheTool[1];
		try {
			SwingUtilities.invokeAndWait(() -> tool[0] = new CacheTool());
		} finally {
			config.delete();
		}
		try {
			DefaultMutableTreeNode global = null;
			for (Enumeration e = ((DefaultMutableTreeNode) tool[0].cacheTree.getModel().getRoot()).children(); e.hasMoreElements();) {
				Object node = e.nextElement();
				if (node instanceof InstanceNode) {
					global = (DefaultMutableTreeNode) node;
				}
			}
			assertNotNull("no custom global in the tree", global);
			TreePath path = new TreePath(global.getPath());
			SwingUtilities.invokeAndWait(() -> tool[0].cacheTree.setSelectionPath(path));
			PropertiesEditor editor = find(tool[0].currentPanel, PropertiesEditor.class, new ArrayList<>()).get(0);
			SwingUtilities.invokeAndWait(() -> {
				List<JTextField> fields = find(editor, JTextField.class, new ArrayList<>());
				fields.get(0).setText("total_size");
				fields.get(1).setText("100");
				button(editor, "Add").doClick();
			});
			SwingUtilities.invokeLater(() -> tool[0].applyBtn.doClick());
			AbstractButton ok = null;
			for (long end = System.currentTimeMillis() + 60000; ok == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
				for (Window w : Window.getWindows()) {
					if (w instanceof ConsoleOutputDialog && w.isVisible() && button(w, "OK") != null && button(w, "OK").isEnabled()) {
						ok = button(w, "OK");
					}
				}
			}
			assertNotNull("the batch did not finish", ok);
			SwingUtilities.invokeAndWait(ok::doClick);
			assertEquals("100", ((PropertyEntry) BatchConfigDBTest.scan(BatchInstallDBTest.settings(url)).getCustomGlobalConfiguration()
					.getProperties().get("total_size")).getValue());
		} finally {
			SwingUtilities.invokeAndWait(() -> tool[0].dispose());
		}
	}
}
