package com.sap.engine.services.deploy.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.deploy.gui.mapping.tree.ClassFileMappingTreeNode;
import com.sap.engine.services.deploy.gui.mapping.tree.DirMappingTreeNode;
import com.sap.engine.services.deploy.gui.mapping.tree.MappingTree;
import com.sap.engine.services.deploy.gui.mapping.tree.TreeKeyListener;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The deploy GUI's trees, headless: the deployed components' tree (servers, containers and
 * applications kept in name order, each drawn with the icon of its kind or state) and the mapping
 * tree of an archive's folders, where the space key takes a folder with its subfolders out of the
 * archive and puts it back.
 */
public class DeployTreesTest {

  @Test
  public void deployedComponentsAreListedByNameWithTheIconOfTheirState() {
    DeployTreeNode root = new DeployTreeNode("Deploy Service", 0, null);
    DeployTreeNode server2 = new DeployTreeNode("server2", 1, ImageHolder.serverIcon);
    DeployTreeNode server1 = new DeployTreeNode("Server1", 1, ImageHolder.serverIcon);
    root.add(server2);
    root.add(server1);
    DeployTreeNode shop = new DeployTreeNode("shop", 5, ImageHolder.startedIcon);
    server1.add(shop);
    server1.add(new DeployTreeNode("Crm", 3, ImageHolder.stoppedIcon));
    server1.add(new DeployTreeNode("billing", 6, ImageHolder.startingIcon));
    // a node added again keeps its place in the order
    server1.add(shop);

    assertEquals("Server1", root.getChildAt(0).toString());
    assertEquals("server2", root.getChildAt(1).toString());
    assertEquals(3, server1.getChildCount());
    assertEquals("billing Crm shop", server1.getChildAt(0) + " " + server1.getChildAt(1) + " " + server1.getChildAt(2));

    JTree tree = new JTree(root);
    TreeRenderer renderer = new TreeRenderer();
    JLabel cell = (JLabel) renderer.getTreeCellRendererComponent(tree, shop, false, false, true, 3, false);
    assertEquals("shop", cell.getText());
    assertSame(ImageHolder.startedIcon, cell.getIcon());
    cell = (JLabel) renderer.getTreeCellRendererComponent(tree, server1.getChildAt(1), false, false, true, 2, false);
    assertSame(ImageHolder.stoppedIcon, cell.getIcon());
    cell = (JLabel) renderer.getTreeCellRendererComponent(tree, server1, false, true, false, 1, false);
    assertSame(ImageHolder.serverIcon, cell.getIcon());
  }

  @Test
  public void spaceTakesAFolderWithItsSubfoldersOutOfTheArchive() {
    DirMappingTreeNode directories = new DirMappingTreeNode("Directories");
    DirMappingTreeNode classes = new DirMappingTreeNode("classes");
    DirMappingTreeNode shop = new DirMappingTreeNode("classes" + File.separator + "shop");
    DirMappingTreeNode lib = new DirMappingTreeNode("lib");
    directories.add(classes);
    classes.add(shop);
    directories.add(lib);
    for (DirMappingTreeNode node : new DirMappingTreeNode[] {directories, classes, shop, lib}) {
      node.getMapObjValue().setIncluded(true);
    }
    MappingTree tree = new MappingTree(directories);
    assertEquals("shop", shop.toString());

    press(tree, classes);
    assertFalse(classes.getMapObjValue().isIncluded());
    assertFalse(shop.getMapObjValue().isIncluded());
    assertTrue(lib.getMapObjValue().isIncluded());
    press(tree, classes);
    assertTrue(shop.getMapObjValue().isIncluded());

    // the group node itself cannot be taken out
    press(tree, directories);
    assertTrue(directories.getMapObjValue().isIncluded());
  }

  @Test
  public void spaceOnABeanClassLeavesTheFoldersAsTheyAre() {
    DirMappingTreeNode directories = new DirMappingTreeNode("Directories");
    DirMappingTreeNode classes = new DirMappingTreeNode("classes");
    ClassFileMappingTreeNode beanClasses = new ClassFileMappingTreeNode("Bean classes");
    ClassFileMappingTreeNode bean = new ClassFileMappingTreeNode("shop/CartBean.class");
    directories.add(classes);
    directories.add(beanClasses);
    beanClasses.add(bean);
    classes.getMapObjValue().setIncluded(true);
    MappingTree tree = new MappingTree(directories);

    press(tree, bean);
    press(tree, beanClasses);
    assertTrue(classes.getMapObjValue().isIncluded());
  }

  @Test
  public void aFolderTakesTheNewMappingsThatFollowAnAlreadyMappedOne() {
    DirMappingTreeNode web = new DirMappingTreeNode("web");
    web.getMapObjValue().getMappings().setProperty(".jsp", "pages");
    String[] extensions = {".xml", ".txt", ".gif", ".css", ".js", ".html"};
    Properties added = new Properties();
    added.setProperty(".jsp", "pages");
    for (String ext : extensions) {
      added.setProperty(ext, "files" + ext);
    }

    web.addProperties(added);
    Properties mappings = web.getMapObjValue().getMappings();
    assertEquals(7, mappings.size());
    assertEquals("pages", mappings.getProperty(".jsp"));
    for (String ext : extensions) {
      assertEquals("files" + ext, mappings.getProperty(ext));
    }
  }

  private static void press(MappingTree tree, DefaultMutableTreeNode node) {
    tree.setSelectionPath(new TreePath(node.getPath()));
    KeyEvent space = new KeyEvent(tree, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_SPACE, ' ');
    for (KeyListener listener : tree.getKeyListeners()) {
      if (listener instanceof TreeKeyListener) {
        listener.keyPressed(space);
      }
    }
  }
}
