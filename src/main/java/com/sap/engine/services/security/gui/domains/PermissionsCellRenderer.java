package com.sap.engine.services.security.gui.domains;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * Class used for rendering the nodes mainly to decorate them with icons, and to a minor
 * extent to appropriately color selected nodes. 
 */
public class PermissionsCellRenderer 
  extends JLabel 
  implements ListCellRenderer, TreeCellRenderer {
  /**
   * getResource returns null if a GIF is missing beside this class.
   */
  public final static ImageIcon actionIcon = new ImageIcon(PermissionsCellRenderer.class.getResource("action.gif"));
  public final static ImageIcon collectionIcon = new ImageIcon(PermissionsCellRenderer.class.getResource("collection.gif"));
  /**
   * Domain nodes reuse the collection image, and the domain parent reuses the root image.
   */
  public final static ImageIcon domainIcon = new ImageIcon(PermissionsCellRenderer.class.getResource("collection.gif"));
  public final static ImageIcon domainParentIcon = new ImageIcon(PermissionsCellRenderer.class.getResource("root.gif"));
  public final static ImageIcon permissionIcon = new ImageIcon(PermissionsCellRenderer.class.getResource("permission.gif"));
  public final static ImageIcon rootIcon = new ImageIcon(PermissionsCellRenderer.class.getResource("root.gif"));
  
  /**
   * Constructs a rendered ready for use. 
   */
  public PermissionsCellRenderer() {
    // Opaque is required for the JLabel to paint the selection background set below.
    setOpaque(true);
  }
  
  /**
   * Gets the JLabel for the cell.
   */
  public Component getListCellRendererComponent(
      JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // Returns the label without setting text or icon, so list cells keep whatever the last tree
    // rendering left.
    return this;
  }
  
  /**
   * Get the JLabel for the cell.
   */ 
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
        boolean expanded, boolean leaf, int row,boolean hasFocus) {
    // set icons for tree nodes
    if( value instanceof PermissionsTreeRootNode)
      this.setIcon(rootIcon);
    else if( value instanceof PermissionsTreeCollectionNode)
      this.setIcon(collectionIcon);
    else if( value instanceof PermissionsTreeActionNode)
      this.setIcon(actionIcon);
    else if( value instanceof PermissionsTreeNode)
      this.setIcon(permissionIcon);
    else if( value instanceof DomainsTreeNode)
      this.setIcon(domainIcon);
    else if( value instanceof DomainsTreeParentNode)
      this.setIcon(domainParentIcon);

    // A node of another type keeps the icon from the previously rendered cell, because the
    // renderer is shared.
    this.setText(value.toString());

    // set background to be selected
    this.setBackground(selected ? UIManager.getColor("Tree.selectionBackground"): 
                                  UIManager.getColor("Tree.textBackground")); 
    // set foreground to be selected
    this.setForeground(selected ? UIManager.getColor("Tree.selectionForeground"): 
                                  UIManager.getColor("Tree.textForeground"));
    return this;
  }
  
  /**
   * Updates the size before showing the cell. Margins are added to the cell. 
   */
  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();

    if (d != null) {
      // Ten pixels are added so tree text is not clipped, e.g. 80x16 becomes 90x16.
      d = new Dimension(d.width + 10, d.height);
    }
    
    return d;
  }
}
