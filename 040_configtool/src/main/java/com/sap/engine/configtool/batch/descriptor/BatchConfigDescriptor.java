/*
 * Holds the database properties and an ordered list of batch tasks, and saves or loads them as an
 * XML file by handing the work to BatchConfigDescriptorDocument, which builds or reads the DOM
 * tree.
 */
package com.sap.engine.configtool.batch.descriptor;

import com.sap.engine.configtool.batch.task.Task;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.w3c.dom.Document;

public final class BatchConfigDescriptor {

  private Properties dbProperties;
  private ArrayList tasks;

  public BatchConfigDescriptor() {
    // Starts with no database properties and an empty task list.
    this(null, new ArrayList(11));
  }

  public BatchConfigDescriptor(Properties dbProperties, ArrayList tasks) {
    this.dbProperties = dbProperties;
    this.tasks = tasks;
  }

  public Properties getDbProperties() {
    return dbProperties;
  }

  public void setDbProperties(Properties dbProperties) {
    this.dbProperties = dbProperties;
  }

  public void addTask(Task task) {
    // The list can be set to null through the constructor or setTasks, so it is created on first
    // use.
    if(tasks == null)
      tasks = new ArrayList(11);

    tasks.add(task);
  }

  public ArrayList getTasks() {
    return tasks;
  }

  public void setTasks(ArrayList tasks) {
    this.tasks = tasks;
  }

  public void saveToFile(String xmlFileName) throws IOException {
    // A name such as "batch" becomes "batch.xml"; "batch.xml" is left as is.
    if (!xmlFileName.endsWith(".xml"))
      xmlFileName += ".xml";
    StandardDOMWriter writer = new StandardDOMWriter();
    BatchConfigDescriptorDocument descDocument =
        new BatchConfigDescriptorDocument(this);
    // The DTD string is handed to the writer along with the tree built from this descriptor.
    writer.write(descDocument.getMainDocument(), xmlFileName, BatchConfigDescriptorDocument.DTD);
  }

  public static BatchConfigDescriptor loadFromFile(String xmlFileName) throws Exception {
    BufferedInputStream file = new BufferedInputStream(new FileInputStream(xmlFileName));
    try {
      Document document = new StandardDOMParser().parse(file);

      BatchConfigDescriptor result =
          new BatchConfigDescriptorDocument().readDescriptorFromDocument(document);

      return result;
    } finally {
      // The stream is closed whether parsing and reading succeed or throw.
      file.close();
    }
  }

}
