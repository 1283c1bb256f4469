package com.sap.engine.core.cache.gui.batch.descriptor;

import com.sap.engine.core.cache.gui.batch.Task;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * The batch file of the cache configuration tool: the database properties and the tasks that
 * BatchConfig runs, in their order. The tool's Export writes it, BatchConfig reads it.
 */
public final class BatchConfigDescriptor {

	private Properties dbProperties;
	private ArrayList tasks;

	public BatchConfigDescriptor() {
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
		if (tasks == null) {
			tasks = new ArrayList(11);
		}
		tasks.add(task);
	}

	public ArrayList getTasks() {
		return tasks;
	}

	public void setTasks(ArrayList tasks) {
		this.tasks = tasks;
	}

	/**
	 * Writes the descriptor as XML; a name without ".xml" gets it appended.
	 */
	public void saveToFile(String xmlFileName) throws IOException {
		if (!xmlFileName.endsWith(".xml")) {
			xmlFileName += ".xml";
		}
		StandardDOMWriter writer = new StandardDOMWriter();
		BatchConfigDescriptorDocument descDocument = new BatchConfigDescriptorDocument(this);
		writer.write(descDocument.getMainDocument(), xmlFileName, BatchConfigDescriptorDocument.DTD);
	}

	/**
	 * Reads a descriptor written by saveToFile; a task name that is not a cache tool task fails
	 * the load.
	 */
	public static BatchConfigDescriptor loadFromFile(String xmlFileName) throws Exception {
		BufferedInputStream file = new BufferedInputStream(new FileInputStream(xmlFileName));
		try {
			Document document = new StandardDOMParser().parse(file);
			return new BatchConfigDescriptorDocument().readDescriptorFromDocument(document);
		} finally {
			file.close();
		}
	}
}
