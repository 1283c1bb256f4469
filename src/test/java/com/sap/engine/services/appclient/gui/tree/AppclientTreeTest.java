package com.sap.engine.services.appclient.gui.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sap.engine.services.deploy.gui.ImageHolder;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

/**
 * The application client container's tree in the administrator's view, headless: the container
 * at the root, its applications below it and their elements below them, built as the view builds
 * it, each drawn with the icon of its kind and its name.
 */
public class AppclientTreeTest {

  @Test
  public void containerApplicationsAndElementsAreDrawnWithTheirIconsAndNames() {
    JTree tree = new JTree();
    TreeNode root = new TreeNode("Application Client Container", AppclientObject.CONTAINER);
    DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
    model.setRoot(root);
    tree.setCellRenderer(new AppclientTreeRenderer());
    TreeNode shop = new TreeNode("shop.ear", AppclientObject.APPCLIENT);
    model.insertNodeInto(shop, root, 0);
    TreeNode client = new TreeNode("shopclient.jar", AppclientObject.ELEMENT);
    model.insertNodeInto(client, shop, 0);
    TreeNode unnamed = new TreeNode(null, 7);
    model.insertNodeInto(unnamed, root, 1);

    assertEquals("Application Client Container", cell(tree, root).getText());
    assertSame(ImageHolder.serverIcon, cell(tree, root).getIcon());
    assertEquals("shop.ear", cell(tree, shop).getText());
    assertSame(ImageHolder.aClientJarIcon, cell(tree, shop).getIcon());
    assertEquals("shopclient.jar", cell(tree, client).getText());
    assertSame(ImageHolder.componentIcon, cell(tree, client).getIcon());
    // a node of no known kind gets the default icon, and a missing name is drawn empty
    assertEquals("", cell(tree, unnamed).getText());
    assertSame(ImageHolder.aDefaultIcon, cell(tree, unnamed).getIcon());

    // the state of an application sets its icon; a cleared node is still drawn
    ((AppclientObject) shop.getUserObject()).setType(AppclientObject.STOPPED_EAR);
    assertSame(ImageHolder.stoppedIcon, cell(tree, shop).getIcon());
    ((AppclientObject) shop.getUserObject()).setType(AppclientObject.STARTED_EAR);
    assertSame(ImageHolder.startedIcon, cell(tree, shop).getIcon());
    shop.clearNode();
    assertEquals(0, shop.getChildCount());
    assertEquals("shop.ear", cell(tree, shop).getText());
  }

  private static JLabel cell(JTree tree, TreeNode node) {
    return (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, true, node.isLeaf(), 0, false);
  }
}
