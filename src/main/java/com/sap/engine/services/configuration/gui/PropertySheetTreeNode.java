/*
 * Tree node for a property sheet: a leaf whose editor is a PropertySheetPanel built for the node's
 * configuration.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.gui.images.ImageHolder;

public class PropertySheetTreeNode extends AbstractConfigurationTreeNode {

  public PropertySheetTreeNode(DisplayAllConfigurationsPanel editor, String fullParentName, String name, int initialCacheMode) {
    super(editor, fullParentName, name, initialCacheMode);
  }

  protected void initialize() {
    setAllowsChildren(false);
    // The label is "Propertysheet " followed by the node's name.
    setUserObject("Propertysheet " + getName());
  }

  protected Object createOwnEditor (ConfigurationExtension config, boolean editMode) throws Exception {
    return new PropertySheetPanel(config, editMode);
  }

  /**
   * The panel writes changes to the sheet itself from its entry dialog, so nothing is taken over
   * here.
   */
  protected void overtakeChangesFromOwnEditor (Configuration config, Object editor) throws Exception {
    //do nothing
  }

  /**
   * Uses the favourites image as the leaf icon.
   */
  protected void setIcons(BaseTreeCellRenderer renderer) {
    renderer.setLeafIcon(ImageHolder.favourites);
  }

  /**
   * no child treenodes allowed
   */
  protected void addChildTreeNode(BaseTreeNode node) {
    //do nothing
  }

}
