/*
 * Shows and edits the properties of a manager, service, application, shared memory or VM
 * environment through one PropertiesEditor. At template level it shows default and custom template
 * values; at instance level it adds the instance's own values and profile. Each set method records
 * the component type, the level and, for shared memory or VM, the instance, and then loads the
 * editor. apply must come after one of them because it picks the task class from the recorded
 * type. apply queues the editor's changes and deletions as a properties task, offers for
 * template-level edits to remove overriding instance values, and finally clears the editor's
 * changes.
 */
package com.sap.engine.configtool.visual.panels;

import com.sap.engine.configtool.batch.task.ChangeVMSettingsTask;
import com.sap.engine.configtool.batch.task.EditApplicationPropertiesTask;
import com.sap.engine.configtool.batch.task.EditManagerPropertiesTask;
import com.sap.engine.configtool.batch.task.EditServicePropertiesTask;
import com.sap.engine.configtool.batch.task.EditSheredMemoryTask;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.console.ComponentsLib;
import com.sap.engine.configtool.data.ApplicationData;
import com.sap.engine.configtool.data.InstanceData;
import com.sap.engine.configtool.data.ManagerData;
import com.sap.engine.configtool.data.PropertiesMap;
import com.sap.engine.configtool.data.Property;
import com.sap.engine.configtool.data.Template;
import com.sap.engine.configtool.data.TemplateData;
import com.sap.engine.configtool.lib.gui.checkboxtree.CheckBoxTreeDialog;
import com.sap.engine.configtool.lib.gui.propseditor.PropertiesEditor;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

/*
 * Panel for editing of properties of instance/template objects.
 * The types are: 
 * - MANAGER
 * - SERVICE
 * - APPLICATION
 * - SHARED MEMORY
 * - VM SETTINGS
 * 
 */

public class PropertiesPanel extends ConfigPanel {
  
  /**
   * Codes for componentType; apply switches on them, and they are also passed to ComponentsLib to
   * find and remove properties.
   */
  public static final int COMPONENT_TYPE_MANAGER = 1;  
  public static final int COMPONENT_TYPE_SERVICE = 2;  
  public static final int COMPONENT_TYPE_APPLICATION = 3;
  public static final int COMPONENT_SHARED_MEMORY = 4;
  public static final int COMPONENT_VM_ENVIRONMENT = 5;
  
  private PropertiesEditor editor;
  //keep the instance
  private InstanceData instance;
  //component type
  private int componentType;
  //Is it for instance or template
  private boolean isInstance;           
  
  public PropertiesPanel(Frame frame, JLabel statusBar){
    super(frame);    
    initGUI(statusBar);
  }
  
  /**
   * Creates all the components of graphical user interface.
   */
  private void initGUI(JLabel statusBar) {
    editor = new PropertiesEditor(statusBar);
    setLayout(new BorderLayout());
    add(editor);
  }  
  
  /**
   * Sets an util implementation object for editing of the properties
   * @param util
   */
  public void setUtil(ConfigurationValueUtility util) {              
    editor.setUtil(util);
  }
  
  /**
   * Sets the data to manager/service/application component, to be ready for editing.
   * @param ManagerData manager
   * @param int componentType
   * @param boolean isInstance
   */
  public void setManagerData(ManagerData manager, int componentType, boolean isInstance) {    
    
    // Conditional flags are switched on here and off in the shared memory and VM setters, so each
    // set method leaves the editor in its own mode.
    this.instance = null;
    this.componentType = componentType;
    this.isInstance = isInstance;
    String name = manager.getName();    
    
    // Conditional flags should be enabled
    editor.setFlagsEnabled(true);
    
    // Instance level shows three layers looked up by the same component name: default template,
    // custom template and instance, plus the instance profile. The instance is the manager's
    // parent, and the Template is the instance's parent.
    if (isInstance) {
      InstanceData instance = (InstanceData)manager.getParent();
      Template template = instance.getParent();
      editor.setTemplate(template);      
      editor.setComponentName(name);
      
      switch (componentType) {
        case COMPONENT_TYPE_MANAGER:           
          editor.showButtonNew(false);
          editor.showInstance(template.getDefaultTemplate().getManager(name).getProperties(),
                              template.getCustomTemplate().getManager(name).getProperties(),
                              instance.getManager(name).getProperties(),
                              instance.getProfile());
          break;
          
        case COMPONENT_TYPE_SERVICE:
          // Only services offer the New button, at both levels.
          editor.showButtonNew(true);
          editor.showInstance(template.getDefaultTemplate().getService(name).getProperties(),
                              template.getCustomTemplate().getService(name).getProperties(),
                              instance.getService(name).getProperties(),
                              instance.getProfile());
          break;
          
        case COMPONENT_TYPE_APPLICATION:
          editor.showButtonNew(false);                
          // Applications are found under their vendor. The vendor name is also handed to the
          // editor, and removeInstanceProps reads it back to build task paths.
          String vendorName = ((ApplicationData)manager).getVendor().getName();
          editor.setVendorName(vendorName);
          editor.showInstance(template.getDefaultTemplate().getAppVendor(vendorName).getApplication(name).getProperties(),
                              template.getCustomTemplate().getAppVendor(vendorName).getApplication(name).getProperties(),
                              instance.getAppVendor(vendorName).getApplication(name).getProperties(),
                              instance.getProfile());
          break;
      }
    } else {                  
      // At template level the manager's parent is the custom template, and its parent is the
      // Template that also holds the default one.
      TemplateData customTemplate = manager.getParent();
      Template template = customTemplate.getParent();
      editor.setTemplate(template);
      editor.setComponentName(name);
      
      // A code outside the three handled here shows nothing new, although template and component
      // name are already set.
      switch (componentType) {
        case COMPONENT_TYPE_MANAGER:
          editor.showButtonNew(false);                
          editor.showTemplate(template.getDefaultTemplate().getManager(name).getProperties(),                                   
                              customTemplate.getManager(name).getProperties());                  
          break;
        case COMPONENT_TYPE_SERVICE:
          editor.showButtonNew(true);                
          editor.showTemplate(template.getDefaultTemplate().getService(name).getProperties(),                                   
                              customTemplate.getService(name).getProperties());                  
          break;
        case COMPONENT_TYPE_APPLICATION:
          editor.showButtonNew(false);
          String vendorName = ((ApplicationData)manager).getVendor().getName();
          editor.setVendorName(vendorName);
          editor.showTemplate(template.getDefaultTemplate().getAppVendor(vendorName).getApplication(name).getProperties(),
                              customTemplate.getAppVendor(vendorName).getApplication(name).getProperties());                        
          break;
      }          
    }                  
  }
  
  /**
   * Shows the VM environment properties
   * @param Template template
   */
  public void setVMEnvironment (Template template) {
    instance = null;
    isInstance = false;
    componentType = COMPONENT_VM_ENVIRONMENT;
    
    editor.showButtonNew(false);
    editor.setTemplate(template);
    // Conditional flags are disabled here
    editor.setFlagsEnabled(false);
    editor.showTemplate(template.getDefaultTemplate().getJVMEnvironment(),
                        template.getCustomTemplate().getJVMEnvironment());
  }
  
  /**
   * Shows the VM environment properties
   * @param Instance Data
   */
  public void setVMEnvironment (InstanceData instance) {
    this.instance = instance;
    isInstance = true;
    componentType = COMPONENT_VM_ENVIRONMENT;
    Template template = instance.getParent();
    
    editor.showButtonNew(false);
    editor.setTemplate(template);
    // Conditional flags are disabled here
    editor.setFlagsEnabled(false);
    
    editor.showInstance(template.getDefaultTemplate().getJVMEnvironment(),
                        template.getCustomTemplate().getJVMEnvironment(),
                        instance.getJVMEnvironment(),
                        instance.getProfile());
  }
  
  /**
   * Shows the shared memory property
   * @param Template template
   */
  public void setSharedMemory(Template template) {
    instance = null;
    isInstance = false;
    componentType = COMPONENT_SHARED_MEMORY;
    
    editor.showButtonNew(false);
    editor.setTemplate(template);
    // Conditional flags are disabled here
    editor.setFlagsEnabled(false);
    editor.showTemplate(template.getDefaultTemplate().getSharedMemoryProperties(),
                        template.getCustomTemplate().getSharedMemoryProperties());
  }
  
  /**
   * Shows the shared memory property
   * @param InstanceData instance
   */
  public void setSharedMemory(InstanceData instance) {
    this.instance = instance;
    isInstance = true;
    componentType = COMPONENT_SHARED_MEMORY;
    Template template = instance.getParent();
    
    editor.showButtonNew(false);
    editor.setTemplate(template);
    // Conditional flags are disabled here
    editor.setFlagsEnabled(false);
    
    editor.showInstance(template.getDefaultTemplate().getSharedMemoryProperties(),
                        template.getCustomTemplate().getSharedMemoryProperties(),
                        instance.getSharedMemoryProperties(),
                        instance.getProfile());
  }
  
  /* 
   * Applies changes in the properties to the task for this modification. 
   */
  public void apply(TasksManager manager) {               
    
    // Each case builds the task for its component kind from the editor's changed and deleted
    // properties. The VM task takes the template flag as a third argument of setTaskProperties
    // instead of through setTemplate. An unknown type queues no task but still runs the steps
    // below.
    switch (componentType) {
      case COMPONENT_TYPE_MANAGER:
        EditManagerPropertiesTask emTask = new EditManagerPropertiesTask();
        emTask.setTaskProperties(editor.getChanges(), editor.getForDelete());        
        emTask.setTemplate(!isInstance);
        manager.addPropertiesTask(emTask);
        break;
        
      case COMPONENT_TYPE_SERVICE:
        EditServicePropertiesTask esTask = new EditServicePropertiesTask();
        esTask.setTaskProperties(editor.getChanges(), editor.getForDelete());
        esTask.setTemplate(!isInstance);
        manager.addPropertiesTask(esTask);
        break;            
        
      case COMPONENT_TYPE_APPLICATION:
        EditApplicationPropertiesTask eaTask = new EditApplicationPropertiesTask();
        eaTask.setTaskProperties(editor.getChanges(), editor.getForDelete());
        eaTask.setTemplate(!isInstance);
        manager.addPropertiesTask(eaTask);
        break;
        
      case COMPONENT_SHARED_MEMORY:
        EditSheredMemoryTask smTask = new EditSheredMemoryTask();
        smTask.setTaskProperties(editor.getChanges(), editor.getForDelete());
        smTask.setTemplate(!isInstance);
        manager.addPropertiesTask(smTask);
        break;
        
      case COMPONENT_VM_ENVIRONMENT:
        ChangeVMSettingsTask vmTask = new ChangeVMSettingsTask();
        vmTask.setTaskProperties(editor.getChanges(), editor.getForDelete(), !isInstance);        
        manager.addPropertiesTask(vmTask);
        break;                        
    }
    
    //if is for template, remove the instance properties
    removeInstanceProps(editor, componentType, manager);
    // clearChanges must come after removeInstanceProps, which reads the editor's changes and
    // deletions to find overriding instance values.
    editor.clearChanges();
    
  }
  
  /**
   * Adds "name=value" only when the instance has its own value for the property, and masks secure
   * values with asterisks. removeInstanceProps later recovers the name by cutting at the first
   * '=', so "timeout=30" gives "timeout".
   */
  private void addChangedProperties(List<String> changedPropeties, InstanceData instance, String componentName, String propName, int componentType) {
    Property instanceProp = ComponentsLib.getProperty(instance, componentName, propName, componentType);
    if (instanceProp != null) {
      String propValue = instanceProp.getValue();
      if (instanceProp.isSecure()) {
        propValue = "**********";
      }
      changedPropeties.add(propName + '=' + propValue);
    }    
  }
  
  /**
   * Builds a check-box tree with one node for each instance that has its own value for a changed
   * or deleted property, and one child for each such property. The dialog is shown only if at
   * least one instance qualifies.
   */
  private void removeInstanceProps(PropertiesEditor editor, int componentType, TasksManager tasksManager) {
    
    final CheckBoxTreeDialog dlg = new CheckBoxTreeDialog(frame,
        "Choose instance properties to reset",
        "There are settings on instance level with higher priority." + "\n"+"Please choose which of them should be overwritten by the custom template setting." );
    DefaultMutableTreeNode root = dlg.getRoot("All local values");
    
    //if editing the template, reset the instance values chosen in the dialog
    if (editor.getLevel() == 0) {
      
      // Every instance of the edited template is checked against the same component name.
      Template template = editor.getTemplate();
      TreeMap<String, TemplateData> instances = template.getInstances();
      
      String componentName = editor.getComponentName();
      DefaultMutableTreeNode elementNode;

      Iterator<String> instanceNames = instances.keySet().iterator();
      while (instanceNames.hasNext()) {
        elementNode = null;
        String instanceName = instanceNames.next();
        InstanceData instance = (InstanceData) instances.get(instanceName);
        List<String> changedPropeties = new LinkedList<String>();
        // Changed keys carry a "prop." prefix that is stripped to get the bare name; deleted names
        // are used as they are.
        TreeMap<String, Property> props = editor.getChanges().getProperties();
        Iterator<String> keys = props.keySet().iterator();
        
        while (keys.hasNext()) {
          String propName = ComponentsLib.strRemovePrefix(keys.next(), "prop.");
          addChangedProperties(changedPropeties, instance, componentName, propName, componentType);
        }
        
        for (String propName : editor.getForDelete()) {
          addChangedProperties(changedPropeties, instance, componentName, propName, componentType);
        }  
        
        // An instance without such values gets no node, so when no instance qualifies the root
        // stays a leaf and no dialog appears.
        if (changedPropeties.size() > 0) {
          elementNode = dlg.addChild(root, instance.getName());
          String[] strChangedProperties = changedPropeties.toArray(new String[changedPropeties.size()]);
          for (String property : strChangedProperties) {
            dlg.addChild(elementNode, property);
          }
        }
      }

      if (!root.isLeaf()) {
        dlg.getTree().expandRow(0);
        dlg.showModal();
            // Nothing is removed unless the dialog is confirmed. A fully unchecked instance node
            // is skipped, and inside the others only checked properties are removed.
            if (dlg.getModalResult()) {
                for (Enumeration instanceElementNodes = root.children(); instanceElementNodes.hasMoreElements();) {
                    DefaultMutableTreeNode instanceElementNode = (DefaultMutableTreeNode) instanceElementNodes.nextElement();
                    
                    if (!dlg.isNodeUnchecked(instanceElementNode)) {
                        String instanceName = dlg.getUserObjectValue(instanceElementNode);
                        InstanceData instance = (InstanceData) instances.get(instanceName);
                        
                        // The task path is the instance name, then vendor and component for
                        // applications or just the component otherwise. For example, instance
                        // "inst1" and service "svc" give "inst1/svc"; with no component name the
                        // path is the instance name alone.
                        String path = instanceName;
                        if (componentName != null) {
                            if(componentType == COMPONENT_TYPE_APPLICATION) {
                              path = path + "/" + editor.getVendorName() + "/" + componentName;
                            } else {
                              path = path + "/" + componentName;
                            }        
                        }
                        
                        PropertiesMap result = new PropertiesMap();
                        TreeSet<String> forDelete = new TreeSet<String>();
                        result.setPath(path);
                        
                        for (Enumeration propertyNodes = instanceElementNode.children(); propertyNodes.hasMoreElements();) {
                            DefaultMutableTreeNode propertyNode = (DefaultMutableTreeNode) propertyNodes.nextElement();
                            if (dlg.isNodeChecked(propertyNode)) {
                                String nodeName = dlg.getUserObjectValue(propertyNode);
                                String propName = nodeName.substring(0, nodeName.indexOf('='));
                                // The property is removed from the in-memory instance data at once
                                // and is also recorded for deletion in the task queued below.
                                ComponentsLib.removeProperty(instance, componentName, propName, componentType);
                                forDelete.add(propName);
                            }
                        }
                        
                        // result is given only a path and no properties, so the only changes
                        // handed on are the names in forDelete.
                        ComponentsLib.tasksProperties(tasksManager, result, forDelete, componentType, false);                        
                    }                    
                }
            }
      }
    }
  }
  
  public boolean isChanged() {                                    
    // True while the editor holds unsaved changes or deletions; apply empties both through
    // clearChanges.
    return !editor.getChanges().getProperties().isEmpty() || !editor.getForDelete().isEmpty();
  }
  
  public String getHint() {
    return "Edit properties ...";
  }
  
  //set the expert mode for property editor
  public void setExpertMode(boolean expertMode) {
    // The panel and its editor are kept in the same expert mode.
    super.setExpertMode(expertMode);
    editor.setExpertMode(expertMode);
  }
  
  public boolean isUsedForTemplate() {
    // instance is null unless one of the InstanceData setters for shared memory or the VM
    // environment ran last.
    return instance == null;
  }
  
  public PropertiesEditor getEditor() {
    return editor;
  }
}
