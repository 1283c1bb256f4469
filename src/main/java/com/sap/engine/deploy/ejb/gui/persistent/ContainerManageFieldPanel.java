/*
 * Lets the user choose which fields of a CMP entity bean are container managed and edit a
 * description for each. setDescriptor asks the application information provider for the bean's
 * fields, as the CMP 1.1 or 2.0 list depending on the descriptor's version. It loads them into the
 * table model together with the descriptor's current CMP and primary key fields. commitChange
 * writes the ticked rows back as the descriptor's CMP fields, so setDescriptor must run before it.
 */
package com.sap.engine.deploy.ejb.gui.persistent;

import com.sap.engine.deploy.ejb.gui.persistent.model.ContainerManageFieldTableModel;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class ContainerManageFieldPanel extends BasicPanelView {

    private CMPEntityDescriptor dd = null;
    private ClassLoader loader;
    private String[] ejbFields = null;
    private Hashtable fieldTypes = new Hashtable();
    private int lastSelectedIndex = -1;
    protected BorderLayout layout = new BorderLayout();
    protected JTable ejbTable = new JTable();
    protected JScrollPane tableScrollPane = new JScrollPane();
    protected ContainerManageFieldTableModel tableModel = new ContainerManageFieldTableModel();
    private ApplicationInformationProvider appProvider;
    public Frame mainFrame;

    public ContainerManageFieldPanel(ClassLoader loader) {
        this.loader = loader;
        init();
        ejbTable.setModel(tableModel);
        tableModel.setTable(ejbTable);
    }

    private void init() {
        this.setLayout(layout);
        this.add(tableScrollPane, BorderLayout.CENTER);
        tableScrollPane.getViewport().add(ejbTable, null);
        ejbTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // The model's description editor sits below the table at a fixed 250 by 150 minimum and
        // preferred size and starts empty.
        tableModel.getDescrPanel().setMinimumSize(new Dimension(250, 150));
        tableModel.getDescrPanel().setPreferredSize(new Dimension(250, 150));
        tableModel.getDescrPanel().setText("");

        this.add(tableModel.getDescrPanel(), BorderLayout.SOUTH);
    }

    /**
     * Returns the table's keys as field names in the Hashtable's unspecified enumeration order, or
     * null when the provider returned no table; every key must be a String or the cast fails.
     */
    private String[] getFields(Hashtable fields) {

        if (fields == null)
            return null;

        java.util.Enumeration enumeration = fields.keys();
        String[] result = new String[fields.size()];
        int i = 0;
        while (enumeration.hasMoreElements()) {
            result[i++] = (String) enumeration.nextElement();
        }
        return result;
    }

    public void setDescriptor(CMPEntityDescriptor newDD) {

        // A null argument is replaced by a new empty descriptor, so commitChange always has a
        // descriptor to write to.
        if (newDD == null)
            dd = new CMPEntityDescriptor();
        else
            dd = newDD;

        // Without a provider, ejbFields keeps whatever an earlier call left, possibly null. A CMP
        // version of 1 selects the 1.1 field list, and any other version selects the 2.0 list.
        if (appProvider != null) {
            if (dd.getCmpVersion() == 1)
                ejbFields = getFields(appProvider.getCMP1_1Fields(loader, dd.getClassName(), dd.getAbstractSchemaName()));
            else
                ejbFields = getFields(appProvider.getAllCMP2_0Fields(loader, dd.getClassName(), dd.getAbstractSchemaName()));
        }

        // The model is reloaded only when field names are known, but the table is refreshed either
        // way.
        if (dd != null && ejbFields != null) {
            dd.getCmpFields();
            tableModel.initModel(ejbFields, dd.getCmpFields(), dd.getPKCmpFields());
        }
        tableModel.fireTableDataChanged();

        this.repaint();
        this.validate();
    }

    public void commitChange() {

        PersistentField fld = null;
        Vector temp = new Vector();

        // The description editor shows only the selected row, so its text is first saved into that
        // row; otherwise the last edit would be lost.
        int index = ejbTable.getSelectedRow();
        if (index > -1) {
            String descr = tableModel.getDescrPanel().getText();
            if (descr != null)
                tableModel.setDescriptionAt(tableModel.getDescrPanel().getText(), index);
        }

        // Builds one PersistentField for each row whose column 1 holds Boolean true, named from
        // column 0 and given its saved description. For example, rows ticked true, false, true
        // yield two fields, and nothing ticked yields an empty array.
        index = tableModel.getRowCount();
        for (int i = 0; i < index; i++)
            if (((Boolean) tableModel.getValueAt(i, 1)).booleanValue()) {
                fld = new PersistentField();
                fld.setFieldName((String) tableModel.getValueAt(i, 0));
                fld.setDescription(tableModel.getDescriptionAt(i));
                temp.add(fld);
            }

        PersistentField[] arrayPersistent = new PersistentField[temp.size()];
        temp.copyInto(arrayPersistent);

        dd.setCmpFields(arrayPersistent);
        ejbTable.getSelectionModel().clearSelection();
        return;
    }

    /**
     * Reports 0 whatever the table holds.
     */
    public int isCorrect() {
        return 0;
    }

    public void setLoader(ClassLoader classLoader) {
        loader = classLoader;
    }

    public void init(int madeFrom) {

    }

    public void clear() {

    }

    // No error handling is done in the ContainerManageFieldPanel.
    public void proccessErrors(ErrorReportObject errObj) {}

    // Always returns an empty error report.
    public ErrorReportObject getErrorObject() {
        return new ErrorReportObject();
    }

    public ApplicationInformationProvider getApplicationInformationProvider() {
        return appProvider;
    }

    public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
        this.appProvider = appProvider;
    }
} // class ContainerManageFieldPanel
