package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

/**
 * The LocationsPanel is a class that works with the Location tab and
 * shows Locations instead of Controllers.
 */
public class LocationsPanel extends LogControllerPanelLogical {

  public LocationsPanel(
      Frame frame,
      boolean hasIcons,
      GeneralLogControllerPanel mainPanel) {
    super(frame, hasIcons, mainPanel);
    logModel = new LocationsTreeModel();

    init(hasIcons);

    //the destination panel of the locations always works in advanced mode
    logController.destinationPanel.setAdvancetMode(true);
  }

  protected String checkName(String name) {
    if(name.startsWith("/") || name.endsWith(".")) {
        JOptionPane.showMessageDialog(logController,
                                            "Incorrect location name!",
                                            "Error",
                                            JOptionPane.ERROR_MESSAGE);
        return null;
    } else if(name.equalsIgnoreCase("ROOT LOCATION"))
      return "";
    return name;
  }

  public void setDescriptor(LogConfiguration descr, LogConfiguration addEditElements, LogConfiguration removedElements) {
    logConfig = descr;
    this.addEditElements = addEditElements;
    this.removedElements = removedElements;
    logController.setDescriptor(descr);

    clear();
    //the renderer needs the descriptor too
    logRenderer.setDescriptor(descr);
    ((LocationsTreeModel)logModel).setAllNodes(descr.getLogControllers());
    logTree.expandPath(new TreePath(new Object[]{logModel.root}));
  }
}
