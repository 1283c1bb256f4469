package com.sap.engine.configtool.batch.descriptor;

import com.sap.engine.configtool.batch.task.Task;
import com.sap.engine.lib.util.Queue;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * This class holds configuration parameters for batch executing.
 * It holds the DB connection properties and list of tasks to be executed.
 * This object can be saved on the file system.
 */
public final class BatchConfigDescriptor {
    /**
     * @serial Parameters which describe the connection to the database.
     */
    private Properties dbProperties;

    /**
     * @serial Storage for the tasks to be executed.
     */
    private Queue tasks;

    /**
     * Creates a new instance of <code>BatchConfigDescriptor</code>.
     */
    public BatchConfigDescriptor() {
        // Starts with no database properties, so tasks added before setDbProperties is called
        // receive null for them.
        this(null, new Queue());
    }

    /**
     * Creates a new instance of <code>BatchConfigDescriptor</code>.
     *
     * @param dbProperties Parameters which describe the connection to the database.
     * @param tasks List of the tasks to be executed.
     */
    public BatchConfigDescriptor(Properties dbProperties, Queue tasks) {
        this.dbProperties = dbProperties;
        this.tasks = tasks;
    }

    /**
     * Gets parameters that describe the connection to the database.
     *
     * @return Parameters that describe the connection to the database.
     */
    public Properties getDbProperties() {
        return dbProperties;
    }

    /**
     * Sets parameters that describe the connection to the database.
     *
     * @param dbProperties Parameters that describe the connection to the database.
     */
    public void setDbProperties(Properties dbProperties) {
        this.dbProperties = dbProperties;
    }

    /**
     * Adds a task to the tasks list.
     *
     * @param task Task to be added.
     */
    public void addTask(Task task) {
        // A queue set to null through the constructor or setTasks is replaced lazily here, so
        // adding a task never fails on a missing queue.
        if (tasks == null) {
            tasks = new Queue();
        }
        // Each task gets the descriptor's database properties as they stand when it is added; a
        // later setDbProperties call does not reach tasks already queued.
        task.setDBProperties(dbProperties);
        tasks.add(task);
    }

    /**
     * Gets queued the tasks to be executed.
     *
     * @return Queued the tasks to be executed.
     */
    public Queue getTasks() {
        return tasks;
    }

    /**
     * Sets the tasks to be executed.
     *
     * @param tasks Queue with tasks to be executed.
     */
    public void setTasks(Queue tasks) {
        this.tasks = tasks;
    }

    /**
     * Writes current instance of <code>BatchConfigDescriptor</code> to a file.
     *
     * @param xmlFileName File name to which current instance of <code>BatchConfigDescriptor</code> will be saved.
     *
     * @throws java.io.IOException If an error occurs during writing the object to a file, then an <code>IOException</code> will be throws.
     */
    public void saveToFile(String xmlFileName) throws IOException {
        // The extension check is case sensitive, so "cfg.XML" is written as "cfg.XML.xml".
        if (!xmlFileName.endsWith(".xml")) {
            xmlFileName = xmlFileName + ".xml";
        }

        StandardDOMWriter writer = new StandardDOMWriter();
        BatchConfigDescriptorDocument descDocument = new BatchConfigDescriptorDocument(this);
        // The DTD is written along with the document so the saved file declares the expected
        // config structure.
        writer.write(descDocument.getMainDocument(), xmlFileName, BatchConfigDescriptorDocument.DTD);
    }

    /**
     * Loads instance of <code>BatchConfigDescriptor</code> from file.
     *
     * @param xmlFileName File name from which <code>BatchConfigDescriptor</code> will be load.
     * @return Loaded <code>BatchConfigDescriptor</code> instance.
     *
     * @throws java.lang.Exception If file is not exist or an error occured during loading <code>BatchConfigDescriptor</code>.
     */
    public static BatchConfigDescriptor loadFromFile(String xmlFileName) throws Exception {
        BufferedInputStream file = new BufferedInputStream(new FileInputStream(xmlFileName));
        try {
            Document document = new StandardDOMParser().parse(file);
            // Tasks are rebuilt through TasksManager by name, so a file naming a task it does not know
            // fails to load.
            return new BatchConfigDescriptorDocument().readDescriptorFromDocument(document);
        } finally {
            // The stream is closed whether loading succeeds or parsing or reading throws.
            file.close();
        }
    }
}
