package com.sap.engine.gui.status;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * This class is responsible for collecting and adding the items.
 * The items are collected in a Vector; when maxCount is reached the oldest one is removed.
 */
public class ImageComboBoxModel extends AbstractListModel implements ComboBoxModel{

  protected ImageComboBoxItem currentItem;
  
  protected Vector items = new Vector();
  
  /**
   * Static and public, so one value caps every model in the program.
   */
  public static int maxCount = 20;

  public int getSize(){
    return items.size();
  }

  public Object getElementAt(int i){
    return items.elementAt(i);
  }
  
  public void addElement(ImageComboBoxItem item){
    // With the default 20, the 21st add drops index 0 before appending.
    if(items.size() == maxCount){
      items.remove(0);
    }
    items.add(item);
  }
  
  public Object getSelectedItem(){
    return currentItem;
  }

  public void setSelectedItem(Object o){
    // A value that is not an ImageComboBoxItem throws ClassCastException. Indices -1, -1 signal a
    // selection change rather than a content edit.
    currentItem = (ImageComboBoxItem)o;
    fireContentsChanged(this, -1, -1);
  }

}
