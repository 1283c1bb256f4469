package com.sap.engine.cfgtemplate;

import com.sap.engine.configtool.PropertyMap;
import com.sap.engine.configtool.batch.descriptor.BatchConfigDescriptor;
import com.sap.engine.configtool.batch.task.ChangeManagerPropsTask;
import com.sap.engine.configtool.batch.task.ChangeServicePropsTask;
import com.sap.engine.configtool.batch.task.Task;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Merges Abstract package file with an Exported package file
 * and generates a Template file.
 */
public final class TemplateMerger {
  private static final String HELLO_MSG = "\nSAP J2EE Engine Template Merger\n";
  private static final String HELP_MSG = "Usage: TemplateMerger abstract_file [exported_file]\n";
  
  private static final String CONFIG_TEMPLATE_FILE_NAME = "config.template.xml";

  /**
   * Opened once when the class loads and read by every merge; a second TemplateMerger in the same
   * JVM reads an already-consumed stream.
   */
  private static final InputStream REMOVAL_FILE = TemplateMerger.class.getResourceAsStream("/internal/config.removal.xml");

  private String exportedFileName;
  private String abstractFileName;
  private BatchConfigDescriptor exportedFile;
  private BatchConfigDescriptor abstractFile;
  private BatchConfigDescriptor removalFile;
  
  public TemplateMerger(String abstractFileName, String exportedFileName) throws Exception {
    this.exportedFileName = exportedFileName;
    this.abstractFileName = abstractFileName;

    go();
  }
  
  /**
   * Performs the template merging operation.
   */
  private void go() throws Exception {
    // Without an exported file the template is built from the abstract tasks alone, minus nothing.
    if (exportedFileName == null) {
      exportedFile = new BatchConfigDescriptor();
    } else {
      exportedFile = BatchConfigDescriptor.loadFromFile(exportedFileName);
    }
    abstractFile = BatchConfigDescriptor.loadFromFile(abstractFileName);
    removalFile = BatchConfigDescriptor.loadFromStream(REMOVAL_FILE);
    
    ArrayList exportedTasks = exportedFile.getTasks();
    ArrayList removalTasks = removalFile.getTasks();
    ArrayList abstractTasks = abstractFile.getTasks();
    
    HashMap exportedTaskMap = getTaskMap(exportedTasks);
    
    HashMap removalTaskMap = getTaskMap(removalTasks);
    
    HashMap abstractTaskMap = getTaskMap(abstractTasks);
    
    // Removal runs before merging, so properties the abstract file supplies are put back even if
    // the removal file lists them.
    removeTasks(exportedTaskMap, removalTaskMap);
    mergeTasks(exportedTaskMap, abstractTaskMap);
    
    finalizeTasks(exportedTasks, exportedTaskMap);
    
    // handles platforms
    exportedFile.setPlatforms(abstractFile.getPlatforms());

    // file generation
    exportedFile.saveToFile(CONFIG_TEMPLATE_FILE_NAME);
    System.out.println("\n" + CONFIG_TEMPLATE_FILE_NAME + " generated successfully\n");
  }

  /**
   * Tasks from exportedTasks that are not present in exportedTaskMap
   * are removed from the list; tasks left only in exportedTaskMap
   * are appended to the list.
   * 
   * @param exportedTasks
   * @param exportedTaskMap
   */
  private static void finalizeTasks(ArrayList exportedTasks, HashMap exportedTaskMap) {
 
    // The loop ends only when get(i) throws IndexOutOfBoundsException past the last element; on an
    // empty list it ends at once. Removing at i without incrementing makes the next element take
    // index i, so none is skipped.
    try {
      int i = 0;
      while (true) {
        Task exportedTask = (Task)exportedTasks.get(i);
        String exportedTaskUniqueName = getTaskUniqueName(exportedTask);
        if (exportedTaskMap.get(exportedTaskUniqueName) == null) {
          exportedTasks.remove(i);
          continue;
        }
        // Entries matched here are dropped from the map so that only tasks absent from the list
        // remain for appending below, keeping the original order of surviving tasks.
        exportedTaskMap.remove(exportedTaskUniqueName);
        i++;
      } 
    } catch (IndexOutOfBoundsException ioobe) {
    } 

    // HashMap iteration order is unspecified, so appended tasks may come out in any order.
    Iterator remainingExportedTasks = exportedTaskMap.values().iterator();
    while (remainingExportedTasks.hasNext()) {
      exportedTasks.add(remainingExportedTasks.next());
    }
  }

  /**
   * Removes from the tasks in exportedTasksMap the properties listed
   * in the matching tasks of removalTaskMap; tasks left without
   * properties are removed from exportedTasksMap.
   * 
   * @param exportedTasksMap
   * @param removalTaskMap
   */
  private static void removeTasks(HashMap exportedTasksMap, HashMap removalTaskMap) {
    System.out.println("Processing removal tasks ...");
    
    Iterator removalTaskNames = removalTaskMap.keySet().iterator();
    while (removalTaskNames.hasNext()) {
      String removalTaskName = (String)removalTaskNames.next();
      // Removal tasks with no counterpart in the exported file are ignored.
      Task exportedTask = (Task)exportedTasksMap.get(removalTaskName);      
      if (exportedTask != null) {
        Task removalTask = (Task)removalTaskMap.get(removalTaskName);
        
        PropertyMap exportedProperties = null;
        PropertyMap removalProperties = null;
        
        // gets the property maps
        if (exportedTask instanceof ChangeManagerPropsTask) {
          exportedProperties = ((ChangeManagerPropsTask)exportedTask).getManagerProperties();
          removalProperties = ((ChangeManagerPropsTask)removalTask).getManagerProperties();
        } else if (exportedTask instanceof ChangeServicePropsTask) {
          exportedProperties = ((ChangeServicePropsTask)exportedTask).getServiceProperties();
          removalProperties = ((ChangeServicePropsTask)removalTask).getServiceProperties();
        }
        
        // if the task needs property processing
        if (exportedProperties != null && removalProperties != null) {
          removeProperties(exportedProperties, removalProperties);
          
          // checks if the task still has to be in the map
          if (exportedProperties.isEmpty()) {
            exportedTasksMap.remove(removalTaskName);
          }
        }
      }
    }
    System.out.println("Processing removal tasks ... done");
  }

  /**
   * Removes properties contained in removalProperties from
   * exportedProperties.
   * 
   * @param exportedProperties
   * @param removalProperties
   */
  private static void removeProperties(PropertyMap exportedProperties, PropertyMap removalProperties) {
    Iterator removalKeys = removalProperties.keySet().iterator();
    while (removalKeys.hasNext()) {
      String removalKey = (String)removalKeys.next();
      // Keys absent from exportedProperties are skipped; an empty removal map changes nothing.
      if (exportedProperties.containsKey(removalKey)) {
        exportedProperties.remove(removalKey);
      }
    }
  }

  /**
   * Tasks contained in abstractTaskMap are added to exportedTaskMap
   * if not present.
   * For tasks present in both maps property values from abstractTaskMap
   * are used.
   *  
   * @param exportedTaskMap
   * @param abstractTaskMap
   */
  private static void mergeTasks(HashMap exportedTaskMap, HashMap abstractTaskMap) {
    System.out.println("Processing abstract tasks ...");

    Iterator abstractTaskNames = abstractTaskMap.keySet().iterator();
    while (abstractTaskNames.hasNext()) {
      String abstractTaskName = (String)abstractTaskNames.next();
      Task exportedTask = (Task)exportedTaskMap.get(abstractTaskName);
      Task abstractTask = (Task)abstractTaskMap.get(abstractTaskName);
      
      if (exportedTask == null) {
        // The abstract task object itself is stored, not a copy, so later changes to it reach the
        // abstract descriptor too.
        exportedTaskMap.put(abstractTaskName, abstractTask);
      } else {
        PropertyMap exportedProperties = null;
        PropertyMap abstractProperties = null;
        
        // gets the property maps
        if (exportedTask instanceof ChangeManagerPropsTask) {
          exportedProperties = ((ChangeManagerPropsTask)exportedTask).getManagerProperties();
          abstractProperties = ((ChangeManagerPropsTask)abstractTask).getManagerProperties();
        } else if (exportedTask instanceof ChangeServicePropsTask) {
          exportedProperties = ((ChangeServicePropsTask)exportedTask).getServiceProperties();
          abstractProperties = ((ChangeServicePropsTask)abstractTask).getServiceProperties();
        }
        
        // if the task needs property processing
        if (exportedProperties != null && abstractProperties != null) {
          // Abstract values overwrite exported values for the same key; exported keys missing from
          // the abstract task are kept.
          mergeProperties(exportedProperties, abstractProperties);
        }
      }
    }
    System.out.println("Processing abstract tasks ... done");
  }

  /**
   * Puts all properties from abstractProperties into exportedProperties.
   * 
   * @param exportedProperties
   * @param abstractProperties
   */
  private static void mergeProperties(PropertyMap exportedProperties, PropertyMap abstractProperties) {
    Iterator abstractKeys = abstractProperties.keySet().iterator();
    while (abstractKeys.hasNext()) {
      String abstractKey = (String)abstractKeys.next();
      exportedProperties.put(abstractKey, abstractProperties.get(abstractKey));
    }
  }

  /**
   * The application's <code>main</code> method.
   * 
   * @param args
   */
  public static void main(String[] args) {
    System.out.println(HELLO_MSG);
    
    // if not enough arguments
    if (args.length < 1) {
      System.out.println(HELP_MSG);
      
    // if enough arguments
    } else {
      String abstractFileName = args[0];
      String exportedFileName = null;

      // A missing second argument leaves exportedFileName null, which go() treats as an empty
      // exported descriptor.
      try {
        exportedFileName = args[1];
      } catch (ArrayIndexOutOfBoundsException aiooe) {}

      try {
        new TemplateMerger(abstractFileName, exportedFileName);
      } catch (Exception e) {
        System.out.println(e.getMessage());
        e.printStackTrace();
        System.out.println("Error occurred while generating template");
        // Any failure ends the process with a nonzero exit code.
        System.exit(31415);
      }
    }
    
    // fall through (success)
    System.exit(0);
  }
  
  /**
   * Returns a map of task names (unique per task) to tasks.
   * @param tasks
   * @return
   */
  private static HashMap getTaskMap(ArrayList tasks) {
    // Tasks with the same unique name collapse to the last one in list order; all tasks that are
    // neither manager nor service property tasks share the null key, so only the last of them
    // survives in the map.
    HashMap result = new HashMap(11);
    
    for (int i = 0; i < tasks.size(); i++) {
      Task task = (Task)tasks.get(i);
      result.put(getTaskUniqueName(task), task);
    }
    
    return result;
  }
  
  /**
   * Builds the unique name of a manager or service properties task;
   * returns null for other tasks.
   * @param task
   * @return
   */
  private static String getTaskUniqueName(Task task) {
    String result = null;
    
    if (task instanceof ChangeManagerPropsTask) {
      ChangeManagerPropsTask managerTask = (ChangeManagerPropsTask)task;
      // The parts are joined without a separator, so for example "ab"+"c" and "a"+"bc" give the
      // same key "abc"; a null part appears as the text "null".
      result = new StringBuffer().append(managerTask.getName()).append(managerTask.getElementName()).append(managerTask.getManagerName()).toString();
    } else if (task instanceof ChangeServicePropsTask) {
      ChangeServicePropsTask serviceTask = (ChangeServicePropsTask)task;
      result = new StringBuffer().append(serviceTask.getName()).append(serviceTask.getElementName()).append(serviceTask.getServiceName()).toString();
    }
    
    return result;
  }
}
