/*
 * Edits component filter rules, each a row of action, component type, vendor mask and component
 * name mask, for either an instance or a template. setInstance or setTemplate must be called
 * first: they load default rules into defaultTable and the target's own rules into customTable,
 * and store the target in instance. actionPerformed and valueChanged keep the custom table and the
 * editing controls in step. isChanged compares that table with the stored filters, and apply
 * writes the table back into the target and queues a ChangeFiltersTask.
 */
package com.sap.engine.configtool.visual.panels;

import com.sap.engine.configtool.batch.task.ChangeFiltersTask;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.data.InstanceData;
import com.sap.engine.configtool.data.Template;
import com.sap.engine.configtool.data.TemplateData;
import com.sap.engine.configtool.lib.gui.ReadOnlyTableModel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;

public class FiltersPanel extends FiltersPanelView {

	private static final Object[] COLUMN_NAMES = {"Action","Component","Vendor Mask","Component Name Mask"};

	/**
	 * The filter holder being edited; set by setInstance or setTemplate, and apply and isChanged
	 * dereference it, so one of those must run first.
	 */
	private TemplateData instance; 

	public FiltersPanel(Frame frame) {
	    super(frame);
	}

    /**
     * Each row becomes a colon-joined rule for the task, with the component column written as *
     * when it reads all components: a row stop, all components, *, foo yields stop:*:*:foo. The
     * stored filters keep the row values unchanged.
     */
    public void apply(TasksManager tasksManager) {
    	ReadOnlyTableModel model = (ReadOnlyTableModel)customTable.getModel();
        int size = model.getRowCount();
        ArrayList<String> list = new ArrayList<String>(size);
        String[][] newFilters = new String[size][];
        for (int i = 0;i < size; i++){
            String component = (String) model.getValueAt(i,1);
            component = ("all components".equals(component))?"*":component;
        	StringBuffer sb = new StringBuffer((String)model.getValueAt(i,0)); 
            sb.append(":");
            sb.append(component);
            sb.append(":");
            sb.append(model.getValueAt(i,2));
            sb.append(":");
            sb.append(model.getValueAt(i,3));
            list.add(sb.toString());
            newFilters[i] = new String[] {(String)model.getValueAt(i,0),
                                          (String)model.getValueAt(i,1),
                                          (String)model.getValueAt(i,2),
                                          (String)model.getValueAt(i,3)};
        }
        instance.setFilters(newFilters);
        ChangeFiltersTask task = new ChangeFiltersTask();
        task.setRules(list);
        task.setPath(instance.getPath());
        // Rules for anything other than an InstanceData are flagged as template rules.
        task.setTemplate(!(instance instanceof InstanceData));
        tasksManager.addTask(task);
    }

    /**
     * Reports a change when the row count differs or any cell differs; the component column is
     * compared with all components treated as *, the other three columns by exact string equality.
     */
    public boolean isChanged() {
    	ReadOnlyTableModel model = (ReadOnlyTableModel)customTable.getModel();
    	String[][] customFilters = instance.getFilters();
		if (customFilters.length != model.getRowCount()) {
            return true;
		}
		for (int i = 0; i < customFilters.length; i++) {
            String component = (String) model.getValueAt(i,1);
            component = ("all components".equals(component))?"*":component;
            if (!customFilters[i][0].equals(model.getValueAt(i,0)) ||
            	!(("all components".equals(customFilters[i][1])?"*":customFilters[i][1]).equals(component)) ||
            	!customFilters[i][2].equals(model.getValueAt(i,2)) ||
            	!customFilters[i][3].equals(model.getValueAt(i,3))) {
            	return true;
			}
		}
        return false;
    }

    public String getHint() {
        return "Edit component filters";
    }

    /**
     * For an instance, the default table lists the template's default filters followed by its
     * custom filters, and the custom table holds the instance's own filters.
     */
    public void setInstance(TemplateData instance, Template template) {
        setTemplateUsage(false);
        setFilters(template.getDefaultTemplate().getFilters(),template.getCustomTemplate().getFilters(), defaultTable);
		this.instance = instance;
		setFilters(instance.getFilters(),null,customTable);
	}

    /**
     * For a template, only the default filters appear in the default table and the template's
     * custom part becomes the edited target.
     */
    public void setTemplate(Template template) {
        setTemplateUsage(true);
        setFilters(template.getDefaultTemplate().getFilters(),null,defaultTable);
		instance = template.getCustomTemplate();
		setFilters(instance.getFilters(),null,customTable);		
	}

	/**
	 * Always builds a new model, so switching targets discards rows not yet applied; extraFilters
	 * may be null and is appended after filters.
	 */
	private void setFilters(String[][] filters, String[][] extraFilters,JTable table) {
		ReadOnlyTableModel model = new ReadOnlyTableModel(COLUMN_NAMES,0);
		for (String[] filter : filters) {
			model.addRow(filter);
		}
        if (extraFilters != null) {
            for (String[] extraFilter : extraFilters) {
                model.addRow(extraFilter);
            }
        }
		table.setModel(model);		
	}

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if ("ADD".equals(command)) {
        	String action = (String) actionCombo.getSelectedItem();
        	String type = (String) componentCombo.getSelectedItem();
        	// An empty mask field is stored as *.
        	String vendor = (vendorText.getText().length() == 0)?"*":vendorText.getText();
        	String component = (componentText.getText().length() == 0)?"*":componentText.getText();

        	// A disable or stop rule with both masks * asks for confirmation when the type is all
        	// components, service or library; answering anything but Yes returns without adding
        	// the row.
        	if (("disable".equals(action) || "stop".equals(action)) && "*".equals(vendor) && "*".equals(component)) {
        		if ("all components".equals(type)) {
        			if (JOptionPane.showConfirmDialog(this,"Stopping or disabling all components will make the engine never start, except it is followed with start filters.\nAre you sure you want to continue?","Warning",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
        				return;
					}
				}
				else if ("service".equals(type) || "library".equals(type)) {
        			if (JOptionPane.showConfirmDialog(this,"Stopping or disabling all " + type + "s may cause the engine never start, except it is followed with start filters.\nAre you sure you want to continue?","Warning",JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
        				return;
					}
				}
			}
    		((ReadOnlyTableModel)customTable.getModel()).addRow(new Object[] {
    				action,
    				type,
    				vendor,
    				component
            });
        }
        else if ("REMOVE".equals(command)) {
            ((ReadOnlyTableModel)customTable.getModel()).removeRow(customTable.getSelectedRow());
        }
        else if ("SET".equals(command)) {
        	// SET overwrites the selected row with the controls' current values, taking the mask
        	// text as typed.
        	int pos = customTable.getSelectedRow();
    		customTable.setValueAt(actionCombo.getSelectedItem(), pos, 0);
    		customTable.setValueAt(componentCombo.getSelectedItem(), pos, 1);
    		customTable.setValueAt(vendorText.getText(), pos, 2);
    		customTable.setValueAt(componentText.getText(), pos, 3);
        }
        else if ("UP".equals(command)) {
            // UP and DOWN move the single selected row by one and move the lead selection with it;
            // valueChanged enables UP only when the row is above 0 and DOWN only when it is not
            // the last, which keeps the target index in range.
            int row = customTable.getSelectedRow();
        	((ReadOnlyTableModel)customTable.getModel()).moveRow(row,row,row - 1);
            customTable.getSelectionModel().setLeadSelectionIndex(row-1);
            
        }
        else if ("DOWN".equals(command)) {
            int row = customTable.getSelectedRow();
        	((ReadOnlyTableModel)customTable.getModel()).moveRow(row,row,row + 1);
            customTable.getSelectionModel().setLeadSelectionIndex(row + 1);
        }
    }

    /**
     * Enables the row buttons from the current selection and copies the selected row into the
     * editing controls, or resets them to the first choices and empty text when nothing is
     * selected (row -1).
     */
    public void valueChanged(ListSelectionEvent e) {
        boolean selected = customTable.getSelectedRow() != -1;
        setBtn.setEnabled(selected);
        removeBtn.setEnabled(selected);
        upBtn.setEnabled(customTable.getSelectedRow() > 0);
        downBtn.setEnabled(selected && (customTable.getSelectedRow() < (customTable.getModel().getRowCount() - 1)));
        if (selected) {
        	int row = customTable.getSelectedRow();
        	actionCombo.setSelectedItem(customTable.getValueAt(row,0));
        	componentCombo.setSelectedItem(customTable.getValueAt(row,1));
        	vendorText.setText((String)customTable.getValueAt(row,2));
        	componentText.setText((String)customTable.getValueAt(row,3));
        }
        else {
        	actionCombo.setSelectedIndex(0);
        	componentCombo.setSelectedIndex(0);
        	vendorText.setText("");
        	componentText.setText("");
		}
    }
}
