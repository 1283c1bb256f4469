/*
 * Runs the cache configuration editor. The constructor loads database connection properties from
 * config.properties, opens a configuration handler, scans the cluster's cache configurations into
 * the tree, and then restores the window geometry from cache-config.properties. The handlers call
 * applyVisualChanges before they read or change the inherited task manager, so edits still pending
 * in the shown panel are not lost. Apply hands the queued tasks to the shared BatchConfig and runs
 * it on a separate thread while System.out and System.err point into the console dialog; run puts
 * both streams back when it ends. Other actions export the task list, or the selected instance's
 * configuration, as XML, and exit saves the geometry before stopping the JVM.
 */
package com.sap.engine.core.cache.gui.gui;

import com.sap.engine.core.cache.gui.batch.BatchConfig;
import com.sap.engine.core.cache.gui.batch.Scanner;
import com.sap.engine.core.cache.gui.batch.descriptor.BatchConfigDescriptor;
import com.sap.engine.core.cache.gui.batch.tasks.ImportCfgXmlTask;
import com.sap.engine.core.cache.gui.data.CacheConfiguration;
import com.sap.engine.core.cache.gui.data.CacheRegion;
import com.sap.engine.core.cache.gui.data.ClusterCacheConfiguration;
import com.sap.engine.core.cache.gui.gui.tree.AbstractNode;
import com.sap.engine.core.cache.gui.gui.tree.InstanceNode;
import com.sap.engine.core.cache.gui.lib.Utilities;
import com.sap.engine.gui.CFileChooser;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.core.configuration.impl.addons.processors.CacheXML;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;

/**
 * The concrete frame: the view builds the widgets and registers this object as their listener, and
 * this class supplies the listener methods.
 */
public final class CacheTool extends CacheToolView implements Runnable
{
    private static final String CONFIG_TOOL_FILE_NAME = "config.properties";
    private static final String CONFIG_FILE_NAME = "cache-config.properties";
    private static final String CONFIG_FILE_HEADER = "SAP Cache Configuration Tool";

    /**
     * Opened from dbProperties in initScan and handed to every batch run.
     */
    private ConfigurationHandler cfgHandler;
    /**
     * Loaded once at startup. Each apply reuses it to configure the batch run, and the batch
     * export writes it into the descriptor XML.
     */
    private Properties dbProperties;
    private ClusterCacheConfiguration clusterCacheConfiguration;
    /**
     * The dialog and the print stream that writes into its text area are created once and reused
     * by every apply. doApply points System.out and System.err at this stream.
     */
    private ConsoleOutputDialog consoleOutputDialog = new ConsoleOutputDialog(this);
    private PrintStream consolePrintStream = new PrintStream(new JTextAreaOutputStream(consoleOutputDialog.getConsoleArea()));
    /**
     * A single instance is reused across applies. doApply sets its handler, properties and tasks
     * again before each run.
     */
    private BatchConfig batchConfig = new BatchConfig();
    /**
     * Captured during construction, before any redirection, so run can restore the original
     * streams afterwards.
     */
    private PrintStream sysOut = System.out;
    private PrintStream sysErr = System.err;


    /**
     * Constructor.
     */
    public CacheTool()
    {
        super();

        // Order matters here. The scan must finish before the tree can be filled, and
        // readProperties sizes and places the frame before setVisible shows it. Export XML starts
        // disabled because no instance node is selected yet.
        try
        {
            // init
            this.initScan();
            this.cacheTree.updateTree(this.clusterCacheConfiguration);
            this.showPanel(this.logoPanel);
            this.readProperties();

            this.setVisible(true);
            this.setEnableExportXML(false);
        }
        catch (Exception ex)
        {
            // Any exception during scanning or setup is reported here. The program then ends with
            // a nonzero exit status, because the tool cannot work without the scanned
            // configuration.
            JOptionPane.showMessageDialog(this, 
                                          "Error occurred while scanning DB.\nMsg: " + ex.getMessage(),
                                          "Cache Configuration Tool",
                                          JOptionPane.ERROR_MESSAGE);
            Utilities.processDebugMode(ex);
            System.exit(31415);
        }
    }

    /**
     * Initializes scan process.
     * 
     * @throws Exception
     */
    private void initScan()
    throws Exception
    {
        // The relative name resolves against the process working directory.
        this.dbProperties = Utilities.loadProperties(new File(CacheTool.CONFIG_TOOL_FILE_NAME));
        this.cfgHandler = new ConfigurationManagerBootstrapImpl(this.dbProperties).getConfigurationHandler();
        this.clusterCacheConfiguration = Scanner.scanCacheConfigurations(this.cfgHandler);
    }
    
    /**
     * Executes batch tasks outside Swing thread.
     * 
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        try
        {
            // Runs on the thread that doApply starts, which keeps the Swing thread free to paint
            // the console dialog while the tasks write to it.
            this.batchConfig.go();

            // clean up
            super.taskManager.clear();
        }
        catch (Exception ex)
        {
            // The trace is written to the console stream directly, so it shows in the dialog even
            // though System.err is about to be restored.
            ex.printStackTrace(this.consolePrintStream);
        }

        // Reached whether go succeeded or failed, so the OK button is always re-enabled and the
        // dialog can be closed.
        this.consoleOutputDialog.setConsoleFinished(true);

        // Puts back the streams captured at construction, so output after the run no longer goes
        // to the dialog.
        System.setOut(this.sysOut);
        System.setErr(this.sysErr);
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae)
    {
        // Menu items and toolbar buttons for one action share one command constant, so both lead
        // into the same branch. A command that matches none of the branches is ignored.
        String actionCmd = ae.getActionCommand();

        if (actionCmd.equals(APPLY_ITEM_CMD))
        {
            this.doApply();
            return;
        }

        if (actionCmd.equals(EXPORT_ITEM_CMD))
        {
            this.doExport();
            return;
        }

        if (actionCmd.equals(EXIT_ITEM_CMD))
        {
            this.doExit();
            return;
        }

        if (actionCmd.equals(IMPORT_XML_CFG_ITEM_CMD))
        {
            this.doImportXmlCfg();
            return;
        }

        if (actionCmd.equals(EXPORT_XML_CFG_ITEM_CMD))
        {
            this.doExportXmlCfg();
            return;
        }
    }

    /**
     * Applies all changes the user has done so far.
     */
    private void doApply()
    {
        // When no tasks are queued, nothing else happens: no thread starts and the console stays
        // hidden.
        this.applyVisualChanges();

        if (! super.taskManager.isEmpty())
        {
            // from now on redirect System.out/err to special JTextArea where the console output will be viewable
            System.setOut(this.consolePrintStream);
            // The redirection happens before the thread starts, so every line the tasks print
            // lands in the dialog.
            System.setErr(this.consolePrintStream);

            // init BatchConfig
            this.batchConfig.setCfgHandler(this.cfgHandler);
            this.batchConfig.setDBProperties(this.dbProperties);
            // Passes the manager's current task list. run clears the manager only after go has
            // finished.
            this.batchConfig.setTasks(super.taskManager.getTasks());

            // execute batch tasks outside the Swing thread
            (new Thread(this)).start();

            // cleanup ConsoleDialog and show it
            this.consoleOutputDialog.clearConsole();
            // OK stays disabled until run calls setConsoleFinished(true). Enter and Escape only
            // press OK and the close button is ignored, so the dialog can be dismissed only after
            // the batch ends.
            this.consoleOutputDialog.setConsoleFinished(false);
            this.consoleOutputDialog.setVisible(true);
        }
    }

    /**
     * Exports all changes the user has done so far to batch config.xml.
     */
    private void doExport()
    {
        // Writes the queued tasks and the database properties to a batch descriptor XML instead of
        // running them. Nothing happens if the task list is empty or the chooser is cancelled.
        this.applyVisualChanges();

        if (super.taskManager.isEmpty())
        {
            return;
        }

        CFileChooser xmlChooser = CFileChooser.getInstance(this);
        xmlChooser.addFileFilter("XML Files (*.xml)", "xml");
        String[] fileNames = xmlChooser.showFileDialog("File to export", false);
        if (null == fileNames)
        {
            return;
        }

        // Only one file can be selected, so just the first name is used. A name without .xml gets
        // the suffix appended, e.g. "tasks" becomes "tasks.xml". The check is case-sensitive, so
        // "tasks.XML" becomes "tasks.XML.xml".
        String fileName = fileNames[0]; // no multi-selection
        if (! fileName.endsWith(".xml"))
        {
            fileName += ".xml";
        }

        try
        {
            BatchConfigDescriptor  configXml = new BatchConfigDescriptor();
            configXml.setDbProperties(this.dbProperties);
            // Exporting leaves the tasks queued; only a successful apply clears them.
            configXml.setTasks(super.taskManager.getTasks());
            configXml.saveToFile(fileName);
        }
        catch (IOException ioe)
        {
            JOptionPane.showMessageDialog(this,
                                          "Error occurred while exporting xml " + fileName + "\n"
                                          + "Msg: " + ioe.getMessage(),
                                          "Cache Configuration Tool",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Exits application.
     */
    private void doExit()
    {
        // Pending panel edits are flushed first, so the prompt also covers them.
        this.applyVisualChanges();
        if (! super.taskManager.isEmpty())
        {
            // default selected option = yes
            int answer = JOptionPane.showConfirmDialog(this, 
                                                       "Apply changes?",
                                                       "Cache Configuration Tool", 
                                                       JOptionPane.YES_NO_CANCEL_OPTION, 
                                                       JOptionPane.QUESTION_MESSAGE);
            // Cancel or closing the prompt keeps the tool open. No exits without running the
            // queued tasks. Yes starts the apply before exiting.
            switch (answer)
            {
                case JOptionPane.CANCEL_OPTION:
                case JOptionPane.CLOSED_OPTION:
                { return; }

                case JOptionPane.NO_OPTION:
                { break; }

                case JOptionPane.YES_OPTION:
                { this.doApply(); break; }
            }
        }

        // Geometry is saved on every path that gets past the prompt, including when nothing was
        // queued.
        this.writeProperties();
        System.exit(0);
    }
    
    /**
     * Imports configuration from xml.
     */
    private void doImportXmlCfg()
    {
        // The import is queued as one more task together with any pending edits, and the whole
        // list is applied at once. That is why the user must confirm first.
        int answer = JOptionPane.showConfirmDialog(this,
                                                   "This action also applies all changes you have done. Continue?",
                                                   "Cache Configuration Tool",
                                                   JOptionPane.YES_NO_OPTION,
                                                   JOptionPane.QUESTION_MESSAGE);
        if (JOptionPane.YES_OPTION != answer)
        {
            return;
        }

        CFileChooser xmlChooser = CFileChooser.getInstance(this);
        xmlChooser.addFileFilter("XML Files (*.xml)", "xml");
        String[] fileNames = xmlChooser.showFileDialog("File to import", false);
        if (null == fileNames)
        {
            return;
        }

        String fileName = fileNames[0]; // no multi-selection
        if (! fileName.endsWith(".xml"))
        {
            fileName += ".xml";
        }

        // The target path comes from the configuration of the selected instance node.
        InstanceNode selectedNode = (InstanceNode)super.cacheTree.getLastSelectedPathComponent();

        ImportCfgXmlTask importTask = new ImportCfgXmlTask();
        importTask.setCfgPath(selectedNode.getCacheConfiguration().getRootCfgPath());
        importTask.setXmlFileName(fileName);

        // Pending panel edits are flushed before the import task is added, and doApply then runs
        // the whole list.
        this.applyVisualChanges();
        super.taskManager.addTask(importTask);
        this.doApply();
    }

    /**
     * Exports configuration to xml.
     */
    private void doExportXmlCfg()
    {
        // Exports only the selected instance's configuration, in the nested map form that CacheXML
        // turns into a document. No queued task is run.
        this.applyVisualChanges();

        // The selection is read before the chooser opens. updateView enables this action only
        // while an InstanceNode is selected.
        InstanceNode selectedNode = (InstanceNode)super.cacheTree.getLastSelectedPathComponent();

        CFileChooser xmlChooser = CFileChooser.getInstance(this);
        xmlChooser.addFileFilter("XML Files (*.xml)", "xml");
        String[] fileNames = xmlChooser.showFileDialog("File to export", false);
        if (null == fileNames)
        {
            return;
        }

        String fileName = fileNames[0]; // no multi-selection
        if (! fileName.endsWith(".xml"))
        {
            fileName += ".xml";
        }

        try
        {
            CacheConfiguration configuration = selectedNode.getCacheConfiguration();

            Map cacheXmlMap = constructCacheXMLCacheConfiguration(configuration);
            FileOutputStream fos = new FileOutputStream(fileName);
            // MapToXML builds a document from the nested map, and writeDocument serializes it to
            // the file stream.
            CacheXML.writeDocument(CacheXML.MapToXML(cacheXmlMap), fos);
            fos.close();
        }
        catch (IOException ioe)
        {
            JOptionPane.showMessageDialog(this,
                                          "Error occurred while exporting configuration to xml " + fileName + "\n"
                                          + "Msg: " + ioe.getMessage(),
                                          "Cache Configuration Tool",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Builds a two-key map. "global-configuration" holds plain string properties, and "regions"
     * maps each region name to its three property groups. For example, regions A and B yield
     * {global-configuration={...}, regions={A={region-configuration=...,
     * storage-configuration=..., eviction-configuration=...}, B={...}}}.
     */
    private static Map constructCacheXMLCacheConfiguration(CacheConfiguration cacheCfg)
    {
        HashMap result = new HashMap(11);
        result.put("global-configuration",
                   constructCacheXMLPropertyEntries(cacheCfg.getProperties()));

        TreeMap regions = cacheCfg.getRegions();
        // The TreeMap's sorted key order is not kept, because the converted regions go into a
        // HashMap.
        HashMap convertedRegions = new HashMap(regions.size());
        Iterator regionKeys = regions.keySet().iterator();
        String regionKey = null;
        while (regionKeys.hasNext())
        {
            regionKey = (String)regionKeys.next();
            convertedRegions.put(regionKey,
                                 constructCacheXMLRegion((CacheRegion)regions.get(regionKey)));
        }
        result.put("regions", convertedRegions);

        return result;
    }

    /**
     * Each of the three groups is converted on its own, and a null group becomes a null value
     * under its key.
     */
    private static Map constructCacheXMLRegion(CacheRegion region)
    {
        HashMap result = new HashMap();
        result.put("region-configuration",
                   constructCacheXMLPropertyEntries(region.getCacheRegionProperties()));
        result.put("storage-configuration",
                   constructCacheXMLPropertyEntries(region.getStoragePluginProperties()));
        result.put("eviction-configuration",
                   constructCacheXMLPropertyEntries(region.getEvictionPolicyProperties()));

        return result;
    }

    /**
     * Unwraps each PropertyEntry to its value cast to String, so a value that is not a String
     * throws ClassCastException. Null input gives null rather than an empty map; an empty input
     * gives an empty map.
     */
    private static Map constructCacheXMLPropertyEntries(Map propertyEntries)
    {
        String key = null;
        String value = null;
        HashMap result = null;
        Iterator keys = null;

        if (null != propertyEntries)
        {
            result = new HashMap(propertyEntries.size());
            keys = propertyEntries.keySet().iterator();

            while (keys.hasNext())
            {
                key = (String)keys.next();
                value = (String)((PropertyEntry)propertyEntries.get(key)).getValue();
                result.put(key, value);
            }
        }

        return result;
    }

    /**
     * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        // Edits in the panel being left are applied before the view switches, because one panel
        // instance is reused for every node of its class and would be refilled.
        this.applyVisualChanges();

        AbstractNode selectedNode = (AbstractNode)super.cacheTree.getLastSelectedPathComponent();
        // A null selection, for example after the selection is cleared, leaves the current panel
        // shown.
        if (null == selectedNode)
        {
            return;
        }

        this.updateView(selectedNode);
    }

    /**
     * Updates model data.
     */
    private void applyVisualChanges()
    {
        // Only a panel that reports isChanged is applied, so switching nodes without edits queues
        // nothing. The null check covers any call made before showPanel has first run.
        if (null != super.currentPanel && super.currentPanel.isChanged())
        {
            super.currentPanel.apply();
        }
    }

    /**
     * Updates visual data.
     *
     * @param selectedNode - another node is selected
     */
    private void updateView(AbstractNode selectedNode)
    {
        // The node's class picks the panel, with the logo panel as fallback. The panel is filled
        // from the node before it is shown.
        TreeNodePanel panel = this.getTreeNodePanel(selectedNode);
        panel.updateView(selectedNode);
        super.showPanel(panel);

        this.setEnableExportXML(selectedNode instanceof InstanceNode);
    }

    /**
     * Enables/disables exporting configuration to XML.
     *
     * @param enabled
     */
    private void setEnableExportXML(boolean enabled)
    {
        // The menu item and the toolbar button are toggled together, so both ways into the action
        // agree.
        super.exportXmlBtn.setEnabled(enabled);
        super.exportXmlCfgItem.setEnabled(enabled);
    }
    
    /**
     * We don't need component parameter here. 
     * 
     * @see java.awt.event.WindowListener(java.awt.event.WindowEvent)
     */
    public void windowActivated(WindowEvent e)
    {
    }
    
    /**
     * We don't need component parameter here. 
     * 
     * @see java.awt.event.WindowListener(java.awt.event.WindowEvent)
     */
    public void windowClosed(WindowEvent e)
    {
    }
    
    /**
     * We don't need component parameter here. 
     * 
     * @see java.awt.event.WindowListener(java.awt.event.WindowEvent)
     */
    public void windowClosing(WindowEvent e)
    {
        // The view sets DO_NOTHING_ON_CLOSE, so the title-bar close goes through the same prompt
        // as Exit, and cancelling keeps the window open.
        this.doExit();
    }

    
    /**
     * We don't need component parameter here. 
     * 
     * @see java.awt.event.WindowListener(java.awt.event.WindowEvent)
     */
    public void windowDeactivated(WindowEvent e)
    {
    }
    
    /**
     * We don't need component parameter here. 
     * 
     * @see java.awt.event.WindowListener(java.awt.event.WindowEvent)
     */
    public void windowDeiconified(WindowEvent e)
    {
    }

    /**
     * We don't need component parameter here. 
     * 
     * @see java.awt.event.WindowListener(java.awt.event.WindowEvent)
     */
    public void windowIconified(WindowEvent e)
    {
    }
    
    /**
     * We don't need component parameter here. 
     * 
     * @see java.awt.event.WindowListener(java.awt.event.WindowEvent)
     */
    public void windowOpened(WindowEvent e)
    {
    }

    /**
     * Reads last state of this GUI (position, dimension etc).
     */
    private void readProperties()
    {
        // If loading fails, the exception goes only to processDebugMode, and properties stays null
        // for the lookups below. Each lookup carries a default: divider 325, position (140, 190),
        // size 885 by 590.
        Properties properties = null;
        try
        {
            properties = Utilities.loadProperties(new File(CacheTool.CONFIG_FILE_NAME));
        }
        catch (Exception ex)
        {
            Utilities.processDebugMode(ex);
        }

        super.splitPane.setDividerLocation(Utilities.getPropertyInt(properties, "split", 325));
        super.setLocation(new Point(Utilities.getPropertyInt(properties, "x.coord", 140),
                                    Utilities.getPropertyInt(properties, "y.coord", 190)));
        super.setSize(new Dimension(Utilities.getPropertyInt(properties, "width", 885),
                                    Utilities.getPropertyInt(properties, "height", 590)));
    }

    /**
     * Writes this GUI last state.
     */
    private void writeProperties()
    {
        Properties properties = new Properties();

        // Uses the same keys that readProperties reads back. Location and size are truncated to
        // int, e.g. a width of 885.0 is stored as "885".
        properties.put("split",
                       String.valueOf(super.splitPane.getDividerLocation()));
        properties.put("x.coord",
                       String.valueOf((int)super.getLocation().getX()));
        properties.put("y.coord",
                       String.valueOf((int)super.getLocation().getY()));
        properties.put("height",
                       String.valueOf((int)super.getSize().getHeight()));
        properties.put("width",
                       String.valueOf((int)super.getSize().getWidth()));

        try
        {
            // A failed save is only passed to processDebugMode, so the exit that follows still
            // happens.
            Utilities.saveProperties(properties, CacheTool.CONFIG_FILE_HEADER, new File(CacheTool.CONFIG_FILE_NAME));
        }
        catch (Exception ex)
        {
            Utilities.processDebugMode(ex);
        }
    }


    /**
     * --- Entry point method ---
     */
    public static void main(String[] args)
    {
        // The constructor does all the work, including showing the frame. main returns at once,
        // and the Swing threads keep the program running.
        new CacheTool();
    }
}
