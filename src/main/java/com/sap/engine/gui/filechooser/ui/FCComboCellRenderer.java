package com.sap.engine.gui.filechooser.ui;

import com.sap.engine.gui.filechooser.DriveObject;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 *  Renders the entries of the drives combo box with a floppy or
 *  hard drive icon.
 */
public class FCComboCellRenderer extends DefaultListCellRenderer {
  Icon floppyicon = new ImageIcon(getClass().getResource("icons/floppyDrive.gif"));
  Icon hardicon = new ImageIcon(getClass().getResource("icons/hardDrive.gif"));

  /**
    * Returns the label for the drive, with the icon matching its type
   */
  public Component  getListCellRendererComponent(JList list, Object value,int index,boolean isSelected,boolean cellHasFocus) {
    JLabel comp = (JLabel) super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
	// The value is always cast to DriveObject, so the combo box must hold only DriveObject items.
	DriveObject dobj = (DriveObject)value;
	if (dobj == null) {
	  return this;
	}
	switch(dobj.getType()){
	  case 1 :
		  comp.setIcon(floppyicon);
		  break;
	  case 2 :
      // Type 2 and any unknown type fall through to the hard drive icon; only type 1 gets the
      // floppy icon.
      default:
        comp.setIcon(hardicon);
        break;
    }
    // Returns this renderer, which is the same label that was configured above.
    return this;
  }
}
