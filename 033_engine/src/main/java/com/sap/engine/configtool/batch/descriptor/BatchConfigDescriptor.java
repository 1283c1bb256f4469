/*
 * Keeps the three parts of a batch configuration and moves them to and from an XML file. The three
 * parts are the database properties, the platforms keyed by unique name, and an ordered task list.
 * Saving passes this object to BatchConfigDescriptorDocument, which builds a DOM that
 * StandardDOMWriter writes out together with the DTD. Loading parses a DOM and has a new document
 * object rebuild a fresh descriptor from it.
 */
package com.sap.engine.configtool.batch.descriptor;

import com.sap.engine.configtool.batch.task.Task;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * Holds the functionality for storing and loading Descriptor Files
 */
public final class BatchConfigDescriptor {
	
	/** The Database Parameters */
	private Properties dbProperties;
	/** The CIP Information (Platform Unique Name -> Platform) */
	private HashMap platforms;
	/** The tasks to be performed */
	private ArrayList tasks;
	
	public BatchConfigDescriptor() {
		// Starts with no database properties and no platforms, but with an empty task list, so
		// addTask can append right away.
		this(null, null, new ArrayList(11));
	}
	
	public BatchConfigDescriptor(Properties dbProperties, HashMap platforms, ArrayList tasks) {
		this.dbProperties = dbProperties;
		this.platforms = platforms;
		this.tasks = tasks;
	}	
	
	public Properties getDbProperties() {
		return this.dbProperties;
	}
	
	public void setDbProperties(Properties dbProperties) {
		this.dbProperties = dbProperties;
	}
	
	public HashMap getPlatforms() {
		return platforms;
	}
	
	public void setPlatforms(HashMap platforms) {
		this.platforms = platforms;
	}
	
	public void addTask(Task task) {
		// The list can be null after the full constructor or setTasks is given null, so it is
		// created on first use.
		if(this.tasks == null) {
			this.tasks = new ArrayList(11);
		}
		this.tasks.add(task);
	}
	
	public ArrayList getTasks() {
		return this.tasks;
	}
	
	public void setTasks(ArrayList tasks) {
		this.tasks = tasks;
	}
	
	public void saveToFile(String xmlFileName) throws IOException {
		// The suffix is added only when it is missing, so "batch" becomes "batch.xml" and
		// "batch.xml" stays as it is. The check is case-sensitive, so "batch.XML" becomes
		// "batch.XML.xml".
		if(!xmlFileName.endsWith(".xml")) {
			xmlFileName += ".xml";
		}
		StandardDOMWriter writer = new StandardDOMWriter();
		BatchConfigDescriptorDocument descDocument = new BatchConfigDescriptorDocument(this);
		writer.write(descDocument.getMainDocument(), xmlFileName, BatchConfigDescriptorDocument.DTD);
	}
	
	public static BatchConfigDescriptor loadFromFile(String xmlFileName) throws Exception {
		return loadFromFile(new File(xmlFileName));
	}		

	public static BatchConfigDescriptor loadFromFile(File file) throws Exception {
		// The stream is closed whether loading succeeds or parsing throws.
		BufferedInputStream fileInputStream = new BufferedInputStream(new FileInputStream(file));
		try {
			BatchConfigDescriptor result = loadFromStream(fileInputStream);
			return result;
		} finally {
			fileInputStream.close();
		}
	}	
	
	public static BatchConfigDescriptor loadFromStream(InputStream xmlStream) throws Exception {
		Document document = new StandardDOMParser().parse(xmlStream);
        // A fresh document object reads the root element's children and builds a new descriptor,
        // so no state carries over between loads.
        BatchConfigDescriptor result = new BatchConfigDescriptorDocument().readDescriptorFromDocument(document);
        return result;
    }	
}
