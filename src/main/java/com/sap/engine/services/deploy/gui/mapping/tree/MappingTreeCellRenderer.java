/*
 * Renders every row of the mapping tree with one reused panel, which holds a checkbox and a label.
 * Each call sets the icon, text, tooltip and checkbox state for the node passed in, then returns
 * the same instance. Directory nodes show a checkbox that mirrors whether their mapped object is
 * included. File, class-file and manifest nodes hide the checkbox. Group nodes whose path is
 * "Directories", "Files" or "Bean classes" get their own icons. All icons are read from
 * ImageHolder once, in the constructor.
 */
package com.sap.engine.services.deploy.gui.mapping.tree;

import com.sap.engine.gui.images.ImageHolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * Implementation of TreeCellRenderer used in the Mapping Tree.
 */
public class MappingTreeCellRenderer extends SelectableCellComponent implements TreeCellRenderer {
  private Icon dirMapIcon = null;
  private Icon filesMapIcon = null;
  private Icon fileMapIcon = null;  
  private Icon fileMapDeselectIcon = null;
  private Icon manifestFile = null;
  private Icon classFileIcon = null;
  private Icon classFileDeselectIcon = null;
  private Object treeNode = null;

  private Font boldFont  = new Font("Dialog", Font.BOLD, 12);
  private Font plainFont = new Font("Dialog", Font.PLAIN, 12);
  /**
   * Label colour for selected rows; unselected rows are painted black at the end of
   * getTreeCellRendererComponent.
   */
  private Color fgColor = new Color(36, 74, 204);
  
  //Constructor
  public MappingTreeCellRenderer() {
    super();
    // Icons are fetched once here, so each render call only swaps references.
    initImages();
  }

  
  // Implementation of TreeCellRenderer :

  public Component getTreeCellRendererComponent
    (JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    // The foreground chosen here is replaced by the final selection check, so only this background
    // from the look-and-feel defaults can matter.
    label.setBackground( sel ? UIManager.getColor("Tree.selectionBackground") : UIManager.getColor("Tree.textBackground") );
    label.setForeground( sel ? UIManager.getColor("Tree.selectionForeground") : UIManager.getColor("Tree.textForeground"));
    treeNode = value;
    setFont(plainFont);
    // setBackground is overridden to target the label, so this replaces the label background
    // chosen above with the tree's own background.
    this.setBackground(tree.getBackground());
    // The same instance renders every row, so each branch must set its own icon, text, tooltip and
    // checkbox state, or values from the previously rendered row carry over.
    if (value instanceof DirMappingTreeNode) {
      this.setToolTipText(((DirMappingTreeNode)value).getMapObjValue().getFilePath());       
      // The "Directories" node is the group header: it shows the directory icon but has no
      // checkbox to toggle.
      if (((DirMappingTreeNode)value).getMapObjValue().getFilePath().equals("Directories")) {
        this.setSelectable(false);
        this.setIcon(dirMapIcon);        
        this.setText(value.toString()); 
        this.repaint();
      } else {
        // The checkbox mirrors the included flag, and an excluded directory also gets the deselect
        // icon.
        if (((DirMappingTreeNode)value).getMapObjValue().isIncluded()) {
          this.setSelectable(true);
          this.setIcon(dirMapIcon);
          this.setSelected(true);
        } else {
          this.setSelectable(true);
          this.setIcon(fileMapDeselectIcon);
          this.setSelected(false);
        }
      
      
        this.setText(value.toString());  
      }    

    }
    if (value instanceof FileMappingTreeNode) {
          this.setSelectable(false);
          this.setToolTipText(((FileMappingTreeNode)value).getFileMapObjValue().getFilePath());
          if (((FileMappingTreeNode)value).getFileMapObjValue().getFilePath().equals("Files")) {
            setIcon(filesMapIcon);
          } else {
            setIcon(fileMapIcon);
          }
          this.setText(value.toString());  
    }
    if (value instanceof ClassFileMappingTreeNode) {
        this.setSelectable(false);    
        this.setToolTipText(((ClassFileMappingTreeNode)value).getFileMapObjValue().getFilePath());
        if(((ClassFileMappingTreeNode)value).getFileMapObjValue().getFilePath().equals("Bean classes")){
            setIcon(filesMapIcon);
            // The "Bean classes" group shows the deselect icon while it has no children, for
            // example before any class has been added under it.
            if (((ClassFileMappingTreeNode)value).getChildCount() == 0){
                this.setIcon(classFileDeselectIcon);
            } else {
                this.setIcon(classFileIcon);
            }
            // This group is labelled with its file path rather than with the node's toString.
            this.setText(((ClassFileMappingTreeNode)value).getFileMapObjValue().getFilePath());
        } else{
            setIcon(fileMapIcon); 
            this.setText(value.toString());
        }      
    }
    if (value instanceof ManifestTreeNode) {
            this.setSelectable(false);
            // The tooltip is cleared explicitly, or the previous row's path would remain.
            this.setToolTipText(null);
            this.setIcon(manifestFile);

        this.setText(value.toString());
    }
    
    // Selected rows use the blue fgColor and all others use black, whatever the look-and-feel
    // says.
    if (sel)  setForeground(fgColor);
    else setForeground(Color.black);
    return this;
  }


  //Private methods :
  private void initImages() {
    // Each cast requires the ImageHolder field to hold an ImageIcon, or a ClassCastException is
    // thrown while the renderer is being built.
    dirMapIcon  = (ImageIcon)ImageHolder.dirMapIcon;
    filesMapIcon = (ImageIcon)ImageHolder.fileMapIcon;
    fileMapIcon = (ImageIcon)ImageHolder.fileIcon;
    fileMapDeselectIcon = (ImageIcon)ImageHolder.fileMapDeselectIcon;
    manifestFile = (ImageIcon)ImageHolder.manifestFile;
    classFileDeselectIcon = (ImageIcon)ImageHolder.classFileDeselectIcon;
    classFileIcon = (ImageIcon)ImageHolder.classFileIcon;
    
  }
 
}
