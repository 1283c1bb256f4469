package com.sap.engine.services.webservices.gui;

import com.sap.engine.services.webservices.gui.helper.ListItem;
import com.sap.engine.services.webservices.gui.helper.WSFileFilter;
import com.sap.engine.services.webservices.gui.helper.WSTableModel;
import com.sap.engine.services.webservices.gui.tasks.GenerateProxyTask;
import com.sap.engine.services.webservices.gui.tasks.GetSchemaToJavaMappingTask;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;

/**
 * UI implementation of the Proxy tab.
 */
public class WSProxyPage extends JPanel implements ActionListener, ItemListener, DocumentListener {

    private JComboBox comboWsdlStyle;
    private JCheckBox cbUseSapWsdl;

    private JTextField fPackageName;
    private JTable tURIMapping;

    private JCheckBox cbCompile;
    private JCheckBox cbInterfaces;
    private JCheckBox cbRPCStyle;
    private JCheckBox cbJAXRPCServiceInterfaces;

    private JTextField fFileLocation;
    private JButton bBrowse;

    private JButton bGenerate;

    private WSPage wsPage;

    /**
     * Prefix that changedUpdate replaces in the mapping table; it must match the package field as
     * it was before the latest edit.
     */
    private String oldProxyPackage = "proxy";

    /**
     * Creates a page for generating proxy for one Web Service.
     *
     * @param wsPage the current application page
     */
    public WSProxyPage(WSPage wsPage) {

        this.wsPage = wsPage;

        setLayout(new GridBagLayout());

        JPanel wsdlStylePanel = new JPanel();
        wsdlStylePanel.setLayout(new GridBagLayout());

        wsdlStylePanel.add(new JLabel("WSDL Style:"),     new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
        comboWsdlStyle = new JComboBox();
        comboWsdlStyle.addItemListener(this);
        wsdlStylePanel.add(comboWsdlStyle,                new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        cbUseSapWsdl = new JCheckBox("Use SAP WSDL", true);
        wsdlStylePanel.add(cbUseSapWsdl,                  new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));

        fPackageName = new JTextField();
        fPackageName.getDocument().addDocumentListener(this);

        JPanel mappingsPanel = new JPanel(new BorderLayout());
        mappingsPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), "Namespace URI to Java Package Mapping"));

        JScrollPane mappinsPane = new JScrollPane();
        tURIMapping = new JTable();
        tURIMapping.setModel(new WSTableModel(new String[0][2], "Namespace URI", "Java Package"));

        mappinsPane.getViewport().add(tURIMapping);
        mappingsPanel.add(mappinsPane);

        cbCompile = new JCheckBox("Compile", true);
        cbInterfaces = new JCheckBox("Generate Interfaces Only", false);
        cbRPCStyle = new JCheckBox("Try Generating RPC Style Proxy", false);
        cbJAXRPCServiceInterfaces = new JCheckBox("Try Generating JAX-RPC Service Interfaces", false);

        fFileLocation = new JTextField();

        bBrowse = new JButton("Browse");
        bBrowse.addActionListener(this);
        bGenerate = new JButton("Generate");
        bGenerate.addActionListener(this);

        int line = 0;
        add(wsdlStylePanel,               new GridBagConstraints(0, line++, 2, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        add(new JLabel("Package Name:"),  new GridBagConstraints(0, line++, 1, 1, 0.1, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
        add(fPackageName,                 new GridBagConstraints(0, line++, 2, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        add(mappingsPanel,                new GridBagConstraints(0, line++, 2, 1, 0.1, 0.1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
        add(cbCompile,                    new GridBagConstraints(0, line++, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        add(cbInterfaces,                 new GridBagConstraints(0, line++, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        add(cbRPCStyle,                   new GridBagConstraints(0, line++, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        add(cbJAXRPCServiceInterfaces,    new GridBagConstraints(0, line++, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        add(new JLabel("Save As:"),       new GridBagConstraints(0, line++, 1, 1, 0.1, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        add(fFileLocation,                new GridBagConstraints(0, line, 1, 1, 0.1, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        add(bBrowse,                      new GridBagConstraints(1, line++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        add(bGenerate,                    new GridBagConstraints(0, line++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0, 0));
    }

    /**
     * Handles the Browse and Generate buttons.
     *
     * @param e the event
     */
    public void actionPerformed(ActionEvent e) {
        Object button = e.getSource();

        if(button.equals(bBrowse)){
            JFileChooser chooser = new FileChooser();
            // An empty or missing path still gives a File, and the chooser then falls back to its
            // default directory.
            chooser.setCurrentDirectory(new File(fFileLocation.getText().trim()));
            chooser.setMultiSelectionEnabled(false);
            chooser.addChoosableFileFilter(new WSFileFilter("zip", "ZIP Files"));
            chooser.addChoosableFileFilter(new WSFileFilter("jar", "JAR Files"));

            if(chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION){
                File selectedFile = chooser.getSelectedFile();
                fFileLocation.setText(selectedFile.getAbsolutePath());
            }
        }
        else if(button.equals(bGenerate)){

            // Only an empty path is rejected here; whether the file can be written is left to the
            // generation task.
            if(fFileLocation.getText().trim().length() > 0){
                generateProxy(wsPage.getSelectedWS());
            }
            else{
                JOptionPane.showMessageDialog(this, "File Location should be specified!", "Save As Filename Missing", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Starts a task that generates a proxy for a given Web Service.
     *
     * @param webService the runtime definition of the Web Service
     */
    public void generateProxy(WSRuntimeDefinition webService) {

        // The task is registered with the view's task manager before its thread starts, so the
        // manager knows it before it can finish.
        GenerateProxyTask taskItem = new GenerateProxyTask(webService, this);
        Thread task = new Thread(taskItem);
        wsPage.getWSRuntimeView().getTaskManager().addTask(taskItem);
        task.start();
    }

    /**
     * Gets the URI - package mapping
     *
     * @return URI - package mapping, or null if the table is empty
     */
    public Properties getPackageMapping() {

        // Stays null when the table is empty, so callers must tell "no mapping" from an empty one.
        Properties mapping = null;

        WSTableModel model = (WSTableModel) tURIMapping.getModel();
        if (model.getRowCount() > 0) {
            mapping = new Properties();

            for (int i = 0; i < model.getRowCount(); i++) {
                // Cells are read through toString, so a null cell throws; empty strings are kept
                // as keys and values.
                String uri = model.getValueAt(i, 0).toString().trim();
                String packageName = model.getValueAt(i, 1).toString().trim();
                mapping.setProperty(uri, packageName);
            }
            return mapping;
        }
        return mapping;
    }

    /**
     * Gets the current application page.
     *
     * @return the current application page.
     */
    public WSPage getWSPage() {
        return wsPage;
    }

    /**
     * Gets the selected WSDL style.
     *
     * @return the WSDL style, or an empty string if none is selected
     */
    public String getWSDLStyle() {
        // The combo box holds ListItem entries, filled in updateFields from pairs whose second
        // element is the value returned.
        ListItem selectedItem = (ListItem) comboWsdlStyle.getSelectedItem();
        if (selectedItem == null) {
            return "";
        } else {
            return selectedItem.getValue().toString();
        }
    }

    public boolean isSAPWSDLSelected() {
        return cbUseSapWsdl.isSelected();
    }

    /**
     * Gets the package name
     *
     * @return the package name
     */
    public String getPackageName() {
        return fPackageName.getText().trim();
    }

    /**
     * Checks whether the created proxy is to be compiled.
     *
     * @return <code>true</code> if the proxy is to be compiled, and <code>false</code> otherwise.
     */
    public boolean isCompileSelected() {
        return cbCompile.isSelected();
    }

    /**
     * Checks whether only interfaces are to be generated.
     *
     * @return <code>true</code> if interfaces only are to be generated, <code>false</code> otherwise.
     */
    public boolean isInterfacesOnlySelected() {
        return cbInterfaces.isSelected();
    }

    /**
     * Checks whether an RPC style Web Service proxy is to be generated.
     *
     * @return <code>true</code> if selected, and <code>false</code> otherwise.
     */
    public boolean isRPCStyleSelected() {
        return cbRPCStyle.isSelected();
    }

    /**
     * Checks whether JAX-RPC Service interfaces are to be generated.
     *
     * @return <code>true</code> if selected, and <code>false</code> otherwise.
     */
    public boolean isJAXRPCInterfacesSelected() {
        return cbJAXRPCServiceInterfaces.isSelected();
    }

    /**
     * Gets the filename where the proxy is to be stored.
     *
     * @return where the proxy is to be stored.
     */
    public String getFileLocation() {
        return fFileLocation.getText().trim();
    }

    /**
     * Updates the component if selection of a combobox item changes
     *
     * @param e the event
     */
    public void itemStateChanged(ItemEvent e) {
        // Only SELECTED is handled, so a change of choice that also fires DESELECTED starts one
        // reload, not two.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            WSRuntimeDefinition webService = wsPage.getSelectedWS();
            updateSchemaToJavaMapping(webService);
        }
    }

    public void setURIMappingModel(TableModel tableModel) {
        tURIMapping.setModel(tableModel);
    }

    /**
     * Starts a task that loads the schema to Java mapping of the Web Service.
     *
     * @param webService the runtime definition of the Web Service.
     */
    private void updateSchemaToJavaMapping(WSRuntimeDefinition webService) {

        GetSchemaToJavaMappingTask taskItem = new GetSchemaToJavaMappingTask(webService, this);
        Thread task = new Thread(taskItem);
        wsPage.getWSRuntimeView().getTaskManager().addTask(taskItem);
        task.start();
    }

    /**
     * Updates the package mapping when the package name changes.
     *
     * @param e the event
     */
    public void insertUpdate(DocumentEvent e) {
        // Inserts and removals take the same path as attribute changes, so each key press rewrites
        // the table once.
        changedUpdate(e);
    }

    /**
     * Updates the package mapping when the package name changes.
     *
     * @param e the event
     */
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /**
     * Replaces the old main package prefix in the mapping table with the new package name.
     *
     * @param e the event
     */
    public void changedUpdate(DocumentEvent e) {

        String mainPackage = fPackageName.getText().trim();
        WSTableModel model = (WSTableModel) tURIMapping.getModel();

        for(int i = 0; i < model.getRowCount(); i++){
            String packageName = model.getValueAt(i, 1).toString().trim();

            // Only the old package itself or names under it followed by a dot are rewritten, so
            // "proxyx.a" is left alone while "proxy.a" becomes "my.a" when the field changes from
            // "proxy" to "my".
            if (packageName.startsWith(oldProxyPackage + ".") || packageName.equals(oldProxyPackage)) {
                model.setValueAt(mainPackage + packageName.substring(oldProxyPackage.length()), i, 1);
            }
        }

        // Passing null tells the table that its model changed as a whole, which repaints the
        // rewritten rows.
        tURIMapping.tableChanged(null);
        // The new name is stored after the loop so the next edit replaces this prefix; if a key
        // press empties the field, rows become ".a" and the empty prefix then matches nothing, so
        // they stay that way.
        oldProxyPackage = mainPackage;
    }

    /**
     * Updates the content of the page.
     *
     * @param webService the runtime definition of the Web Service.
     */
    public void updateFields(WSRuntimeDefinition webService) {

        // remove listeners
        comboWsdlStyle.removeItemListener(this);

        comboWsdlStyle.removeAllItems();

        String[][] styles = UIHelper.getAllWSDLStyles(webService);
        for (int i = 0; i < styles.length; i++) {
            String[] style = styles[i];
            comboWsdlStyle.addItem(new ListItem(style[0], style[1]));
        }

        // Setting the text fires the document listener, which rewrites rows still in the table
        // from the previous service before oldProxyPackage is reset to the same default.
        fPackageName.setText("proxy");
        oldProxyPackage = "proxy";

        // The mapping loads on a separate thread, so the table may still show the previous service
        // until the task calls setURIMappingModel.
        updateSchemaToJavaMapping(webService);

        // install listeners
        comboWsdlStyle.addItemListener(this);
    }
}
