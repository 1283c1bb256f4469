/*
 * Modal dialog that shows one Task's details in a two-column Property/Value table. Each showTask
 * call builds a new read-only model with the task name, its unique name and an empty separator
 * row. The task's properties follow, sorted by key, and the dialog is then shown.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.batch.task.Task;
import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.configtool.lib.gui.ReadOnlyTableModel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TaskDetailsDialog extends CEscapeDialog {
    private JTable table;
    
    public TaskDetailsDialog(Frame owner) {
        super(owner, "Task details", true);
        initUI();
        setSize(300, 300);
        setLocationRelativeTo(owner);
    }
    
    private void initUI() {
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout(5, 5));
        
        table = new JTable();
        JScrollPane scroll = new JScrollPane(table);
        scroll.setBorder(BorderFactory.createLoweredBevelBorder());
        contentPane.add(scroll, BorderLayout.CENTER);
    }
    
    public void showTask(Task task) {
        ReadOnlyTableModel model = new ReadOnlyTableModel(new Object[] {"Property", "Value"}, 0);
        model.addRow(new Object[] {"Task name", task.getName()});
        model.addRow(new Object[] {"Task unique name", task.getUniqueName()});
        // Empty row separating the fixed identity rows from the task properties.
        model.addRow(new Object[] {"", ""});
        
        // The TreeMap sorts properties by natural String order, which is case-sensitive, e.g.
        // "Zeta" comes before "alpha"; the raw cast requires every key and value to be a String.
        TreeMap<String, String> map = new TreeMap<String, String>((java.util.Map) task.getTaskProperties());
        
        for (String name : map.keySet()) {
            model.addRow(new Object[] {name, map.get(name)});
        }
        
        table.setModel(model);
        // Being modal, this call blocks until the user closes the dialog.
        setVisible(true);
    }
}
