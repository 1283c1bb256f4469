package com.sap.engine.gui.filechooser.ui;

import com.sap.engine.gui.filechooser.FCFile;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 *  Renders the entries of the file list with a folder or file icon.
 */
public class FCListCellRenderer extends DefaultListCellRenderer {
  Icon foldericon, fileicon = new ImageIcon(getClass().getResource("icons/file.gif"));

  /**
   * The folder icon is set here, while the file icon comes from its field initializer.
   */
  public FCListCellRenderer() {
      foldericon = new ImageIcon(getClass().getResource("icons/folder.gif"));
  }

  /**
    * Returns the label for the file, with a folder icon for directories
   */
  public Component getListCellRendererComponent(JList list, Object value,int index,boolean isSelected,boolean hasFocus) {
    JLabel comp = (JLabel) super.getListCellRendererComponent(list,value,index,isSelected,hasFocus);
    // Every list element must be an FCFile, or this cast throws.
    FCFile fobj = (FCFile)value;
    if (fobj.isDirectory()) {
       comp.setIcon(foldericon);
    } else {
       comp.setIcon(fileicon);
    }
    return this;
  }
}
