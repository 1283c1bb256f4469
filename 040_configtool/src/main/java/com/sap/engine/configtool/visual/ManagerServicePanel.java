package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.ClusterData;
import com.sap.engine.configtool.ClusterElement;
import com.sap.engine.configtool.Instance;
import com.sap.engine.configtool.Manager;
import com.sap.engine.configtool.Property;
import com.sap.engine.configtool.PropertyMap;
import com.sap.engine.configtool.Service;
import com.sap.engine.configtool.batch.task.ChangeManagerPropsTask;
import com.sap.engine.configtool.batch.task.ChangeServicePropsTask;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.lib.gui.checkboxtree.CheckBoxTreeDialog;
import com.sap.engine.configtool.lib.gui.propseditor.PropertiesEditor;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 
 * Panel for editing manager/service properties.
 *  
 */

public class ManagerServicePanel extends ConfigPanel {

  private JPanel startupModePanel;
  private JLabel startupModeLabel;
  private JComboBox startupModeCombo;
  private PropertiesEditor editor;
  private String elementName,managerName,serviceName;
  private Object props;
  boolean isGlobal;
  private TasksManager tasksManager;
  private ClusterData clusterData;

  /**
   * Creates new panel.
   * @param frame is a frame to which is related panel.
   */
  public ManagerServicePanel (Frame frame) {
    super(frame);
    initGui();
  }

  /**
   * Inits GUI
   */
  private void initGui() {
    // set new layout
    setLayout (new BorderLayout());
    // init startup mode panel
    startupModePanel = new JPanel(new BorderLayout());
    startupModeLabel = new JLabel("Startup mode: ");
    startupModeLabel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));
    startupModePanel.add(startupModeLabel, BorderLayout.WEST);
    startupModeCombo = new JComboBox(
      new String[] {"always","automatic","manual"});
    startupModeCombo.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    startupModePanel.add(startupModeCombo, BorderLayout.CENTER);
    // init properties editor
    editor = new PropertiesEditor();
    // add all components
    add(startupModePanel, BorderLayout.NORTH);
    add(editor, BorderLayout.CENTER);
  }

  /**
   * Sets manager properties.
   * @param globalManager is the global manager.
   * @param localManager is the manager from local configuration. This
   * param could be null if global manager properties have to be edited.
   * @param elementName is cluster elements name, which manager's properties
   * will be edited.
   * @param tasksManager receives the resulting tasks.
   * @param clusterData is the cluster configuration.
   */
  public void setManagerProperties(Manager globalManager, Manager localManager,
    String elementName, TasksManager tasksManager, ClusterData clusterData) {
    this.tasksManager = tasksManager;
    this.clusterData = clusterData;
    this.elementName = elementName;
    managerName = globalManager.getName();
    // A null local object means the global configuration is edited; this flag later decides
    // whether removeLocalProps offers to reset node-level overrides.
    isGlobal = (localManager == null);
    props = isGlobal ? globalManager : localManager;
    // Managers have no startup mode, so the combo is hidden and isChanged ignores it for managers.
    startupModePanel.setVisible(false);
    // When editing globally no local map is passed, so the editor shows only the global values.
    editor.setProperties(globalManager.getProperties(), isGlobal ?
      null : localManager.getProperties());
  }

  /**
   * Sets service properties.
   * @param globalService is the global service.
   * @param localService is the service from local configuration. This
   * param could be null if global service properties have to be edited.
   * @param elementName is cluster elements name, which service's properties
   * will be edited.
   * @param tasksManager receives the resulting tasks.
   * @param clusterData is the cluster configuration.
   */
  public void setServiceProperties(Service globalService, Service localService,
    String elementName, TasksManager tasksManager, ClusterData clusterData) {
    this.tasksManager = tasksManager;
    this.clusterData = clusterData;
    this.elementName = elementName;
    serviceName = globalService.getName();
    isGlobal = (localService == null);
    props = (isGlobal ? globalService : localService);
    startupModePanel.setVisible(true);
    // The combo is preset from the object being edited (local if given, else global), so isChanged
    // compares against that same object's mode.
    startupModeCombo.setSelectedItem(((Service)props).getStartupMode());
    // Core services keep their startup mode; the combo is shown but cannot be changed.
    startupModeCombo.setEnabled(!((Service)props).isCore());
    editor.setProperties(globalService.getProperties(), isGlobal ?
      null : localService.getProperties());
  }

  /**
   * Apply changes.
   */
  public void apply() {
    // Nothing is queued when neither the properties nor the startup mode changed, so repeated
    // apply calls add no empty tasks.
    if (isChanged()) {
      // get changed properties
      PropertyMap properties = editor.getChangedProperties();
      // modify configuration
      if (props instanceof Manager) {
        ChangeManagerPropsTask task = new ChangeManagerPropsTask();
        task.setElementName(elementName);
        task.setManagerName(managerName);
        task.addManagerProperties(properties);
        tasksManager.addTask(task);
        // Only elements of the same kind are searched: "server" edits look at server elements, any
        // other name at the non-server ones.
        removeLocalProps(properties, "server".equals(elementName), true,
          ((Manager)props).getName());
      } else if (props instanceof Service) {
        Service serviceProps = (Service)props;
        // The startup mode is written to the in-memory service first, so a later isChanged sees no
        // difference until the combo moves again.
        serviceProps.setStartupMode((String)startupModeCombo.
          getSelectedItem());
        ChangeServicePropsTask task = new ChangeServicePropsTask();
        task.setElementName(elementName);
        task.setServiceName(serviceName);
        task.setStartupMode((String)startupModeCombo.getSelectedItem());
        task.addServiceProperties(properties);
        tasksManager.addTask(task);
        removeLocalProps(properties, "server".equals(elementName), false,
          serviceProps.getName());
      }
      // apply editor
      editor.apply ();
    }
  }

  /**
   * Removes chosen properties from local changes.
   * @param changedProperties are changed properties in global configuration.
   * @param server is a flag, which indicates that we are looking for
   * server mbeans properties.
   * @param manager is a flag, which indicates that we are looking for
   * manager service properties. If false we are looking for service properties.
   * @param name is manager/service name.
   */
  private void removeLocalProps(PropertyMap changedProperties, boolean server,
    boolean manager, String name) {
    // local settings are checked only when global properties are edited
    if (!isGlobal) {
      return;
    }
    // create dialog
    CheckBoxTreeDialog dlg = new CheckBoxTreeDialog(frame,
      "Choose local properties to reset", "There are local settings with" +
      " higher priority on some cluster nodes.\nPlease choose which of them" +
      " should be overwritten by the global setting.");
    DefaultMutableTreeNode root = dlg.getRoot("All local values");
    // search all instance elements
    Iterator instances = clusterData.getInstances().values().iterator();
    while (instances.hasNext()) {
      Iterator clusterElements = ((Instance)instances.next()).
        getInstanceElements().values().iterator();
      while (clusterElements.hasNext()) {
        DefaultMutableTreeNode elementNode = null;
        // find local properties
        ClusterElement clusterElement = (ClusterElement)
          clusterElements.next();
        // Skips elements whose server/non-server kind differs from the edited element's kind.
        if (!("server".equals(clusterElement.getType()) == server)) {
          continue;
        }
        if (manager) {
          Manager localManager = (Manager)clusterElement.
            getManagers().get(name);
          if (localManager != null) {
            ArrayList localChangedPropeties =
              getExistingLocalChangesProperties(changedProperties,
              localManager.getProperties());
            if (localChangedPropeties != null) {
              // elementNode is reset per cluster element, so each element gets at most one parent
              // node in the tree.
              if (elementNode == null) {
                elementNode = dlg.addChild(root, clusterElement.
                  getName());
              }
              Object[] propertiesList = localChangedPropeties.toArray();
              for (int i = 0; i < propertiesList.length; i++) {
                dlg.addChild(elementNode, (String)propertiesList[i]);
              }
            }
          }
        } else {
          Service localService = (Service)clusterElement.getServices().
            get(name);
          if (localService != null) {
            ArrayList localChangedPropeties =
              getExistingLocalChangesProperties(changedProperties,
              localService.getProperties());
            if (localChangedPropeties != null) {
              if (elementNode == null) {
                elementNode = dlg.addChild(root, clusterElement.
                  getName());
              }
              Object[] propertiesList = localChangedPropeties.toArray();
              for (int i = 0; i < propertiesList.length; i++) {
                dlg.addChild(elementNode, (String)propertiesList[i]);
              }
            }
          }
        }
      }
    }
    // ask only if there are local values
    if (root.isLeaf()) {
      return;
    }
    dlg.getTree().expandRow(0);
    dlg.showModal();
    // A cancelled dialog keeps every local override.
    if (!dlg.getModalResult()) {
      return;
    }
    // remove chosen properties
    Enumeration clusterElementNodes = root.children();
    while (clusterElementNodes.hasMoreElements()) {
      DefaultMutableTreeNode clusterElementNode = (DefaultMutableTreeNode)
        clusterElementNodes.nextElement();
      if (dlg.isNodeUnchecked(clusterElementNode)) {
        continue;
      }
      // Each element gets its own delete map and task; an element with no checked property still
      // gets a task with an empty map.
      PropertyMap props  = new PropertyMap();
      Enumeration propertyNodes = clusterElementNode.children();
      while (propertyNodes.hasMoreElements()) {
        DefaultMutableTreeNode propertyNode = (DefaultMutableTreeNode)
          propertyNodes.nextElement();
        if (dlg.isNodeChecked(propertyNode)) {
          String nodeName = dlg.getUserObjectValue(propertyNode);
          // Node labels are built as "key=value" by getExistingLocalChangesProperties, so the key
          // is the text before the first '='; for "port=8080" the key is "port".
          Property prop = new Property(nodeName.substring(0,
            nodeName.indexOf('=')));
          // Marks the property for deletion from the local configuration so the global value takes
          // effect there.
          prop.setActionDelete();
          props.put(prop);
        }
      }
      if (manager) {
        ChangeManagerPropsTask task = new ChangeManagerPropsTask();
        // The element node's label is the cluster element name, as added at line 203/221.
        task.setElementName(dlg.getUserObjectValue(clusterElementNode));
        task.setManagerName(managerName);
        task.addManagerProperties(props);
        tasksManager.addTask(task);
      } else {
        ChangeServicePropsTask task = new ChangeServicePropsTask();
        task.setElementName(dlg.getUserObjectValue(clusterElementNode));
        task.setServiceName(serviceName);
        task.addServiceProperties(props);
        tasksManager.addTask(task);
      }
    }
  }

  /**
   * Retrives local changes properties.
   * @param changed are properties which will be changed in the global
   * configuration.
   * @param local are properties from same manager/service in the local
   * configuration.
   * @return list of localy custoized properties, which has to be changed
   * (this properties are in the <code>changed</code>) or null if there is
   * no such properties.
   */
  private ArrayList getExistingLocalChangesProperties(PropertyMap changed,
    PropertyMap local) {
    // Stays null until a match is found, letting callers test for null instead of an empty list.
    ArrayList result = null;
    Iterator keys = changed.keySet().iterator();
    while (keys.hasNext()) {
      String key = (String)keys.next();
      if (local.containsKey(key)) {
        if (result == null) {
          result = new ArrayList();
        }
        Property prop = (Property)local.get(key);
        // A local property without a custom value shows its default instead, e.g. "timeout=30"
        // when only the default 30 is set.
        String value = prop.getCustomValue();
        if (value == null) {
          value = prop.getDefaultValue();
        }
        result.add(new StringBuffer().append(key).append('=').
          append(value).toString());
      }
    }
    return result;
  }

  /**
   * Answers the question is there any changed property in one of the editor.
   * @return TRUE if there is any changed property, else FALSE.
   */
  public boolean isChanged() {
    boolean result = editor.isChanged();
    if (props instanceof Service) {
      // Only services carry a startup mode, so for managers the result depends on the editor
      // alone.
      result |= !((Service)props).getStartupMode().
        equals(startupModeCombo.getSelectedItem());
    }
    return result;
  }

  /**
   * Returns panel's hint.
   * @return panel's hint.
   */
  public String getHint() {
    StringBuffer result = new StringBuffer("Edit ");
    if (props instanceof Service) {
      result.append("service");
    } else {
      result.append("manager");
    }
    result.append(" properties");
    return result.toString();
  }
}
