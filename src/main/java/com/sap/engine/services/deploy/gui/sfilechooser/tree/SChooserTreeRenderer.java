/*
 * Renders explorer tree rows from a single reused label. Drive nodes get a floppy or hard-drive
 * icon and the drive name; folder nodes get an open or closed folder icon and the folder name.
 * Nodes of any other type keep the icon and text from the previously rendered row.
 */
package com.sap.engine.services.deploy.gui.sfilechooser.tree;

import com.sap.engine.gui.images.ImageHolder;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * The class is used to draw the TreeNodes in the Explorer tree.
 * According to each node the proper icon is selected to be represented
 * for the user of Explorer.
 */
public class SChooserTreeRenderer extends JLabel implements TreeCellRenderer{
  private ImageIcon filesIcon, floppyIcon, hddIcon, foldersIcon, homeIcon,
                    projectDir, favourites, upOneLevel, back, forward,
                    last;
  private ImageIcon opennedFolder;

  public SChooserTreeRenderer(){
    initImages();
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    // Colours are set before the type checks, so they apply to every row, including unrecognised
    // node types.
    if(sel){
      setForeground(Color.blue);
      setBackground(Color.black);
    } else {
      setForeground(Color.black);
      setBackground(Color.blue);
    }
    if(value instanceof DriveTreeNode){
      // Only the drive names "A:\" and "B:\", in either case, get the floppy icon; every other
      // drive name uses the hard-drive icon.
      if(((DriveTreeNode)value).getDriveObject().getName().equalsIgnoreCase("A:\\") || ((DriveTreeNode)value).getDriveObject().getName().equalsIgnoreCase("B:\\")) {
        setIcon(floppyIcon);
      } else {
        setIcon(hddIcon);
      }
      setText(((DriveTreeNode)value).getDriveObject().getName());
    } else if(value instanceof FolderTreeNode){
      // Selection, not the expanded flag, decides whether the open-folder icon is used.
      if(sel){
        setIcon(opennedFolder);
        setText(((FolderTreeNode)value).getFile().getName());
      } else{
        setIcon(foldersIcon);
        setText(((FolderTreeNode)value).getFile().getName());
      }
    }
    return this;
  }

  private void initImages(){
    homeIcon = (ImageIcon)ImageHolder.homeIcon;
    floppyIcon = (ImageIcon)ImageHolder.floppyIcon;
    hddIcon = (ImageIcon)ImageHolder.hardDriveIcon;
    filesIcon = (ImageIcon)ImageHolder.fileIcon;
    foldersIcon = (ImageIcon)ImageHolder.folderIcon;
    projectDir = (ImageIcon)ImageHolder.projectIcon;
    favourites = (ImageIcon)ImageHolder.favourites;
    upOneLevel = (ImageIcon)ImageHolder.upFolderIcon;
    back = (ImageIcon)ImageHolder.leftArrowIcon;
    forward = (ImageIcon)ImageHolder.rightArrowIcon;
    last = (ImageIcon)ImageHolder.lastIcon;
    opennedFolder = (ImageIcon)ImageHolder.dirMapIcon;
  }
}
