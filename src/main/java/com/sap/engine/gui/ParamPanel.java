/*
 * Shows a single-selection list of parameter names and, whenever the selection changes, puts the
 * description at the same index into a label beneath the list. The constructor stores both arrays
 * and runs jbInit, which fills paramVector from the names, builds the list over that vector and
 * only then registers the panel as its selection listener. The description array is read by list
 * index, so it needs at least as many entries as the names array.
 */
package com.sap.engine.gui;

import com.sap.engine.gui.resource.GuiResourceManager;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ParamPanel extends JPanel implements ListSelectionListener {
    Border border0 = BorderFactory.createEtchedBorder();
    Border emptyBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
    Border buttonBorder = BorderFactory.createEmptyBorder(5, 20, 5, 20);


    BorderLayout borderLayout1 = new BorderLayout();
    GridLayout gridLayout1 = new GridLayout();
    JLabel pLabel = new JLabel();
    JLabel paramLabel = new JLabel();


    private JScrollPane paramScrollPane = new JScrollPane();
    /**
     * initParamList replaces this instance with a new list, so this one is never displayed.
     */
    protected JList paramList = new JList();


    private JPanel buttonPanel = new JPanel();
    private JPanel labelPanel = new JPanel();
    private Vector paramVector = new Vector();


    private String[] paramVariables;
    private String[] description;

    public ParamPanel(String[] params, String[] description) {
        paramVariables = params;
        this.description = description;


        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void jbInit() throws Exception {
        this.setLayout(borderLayout1);

        this.setBorder(emptyBorder);
        initVector();
        initParamList();
        pLabel.setText(GuiResourceManager.getResourceString("STANDARD_VARIABLES", "   Stanadard Variables"));

        gridLayout1.setHgap(30);

        gridLayout1.setColumns(2);
        labelPanel.setLayout(new BorderLayout());
        paramLabel.setText("  ");
        paramLabel.setHorizontalAlignment(JLabel.CENTER);
        labelPanel.add(paramLabel, BorderLayout.CENTER);
        buttonPanel.setLayout(new BorderLayout());
        buttonPanel.setBorder(buttonBorder);

        this.add(paramScrollPane, BorderLayout.CENTER);
        this.add(pLabel, BorderLayout.NORTH);

        this.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(labelPanel, BorderLayout.CENTER);
        // Runs after initParamList has replaced paramList, so the listener is attached to the
        // displayed list and the source check in valueChanged matches it.
        paramList.addListSelectionListener(this);
    }

    protected void initVector() {
        // A null names array leaves the vector, and so the list, empty.
        if (paramVariables == null) return;
        for (int i = 0; i < paramVariables.length; i++) {
            paramVector.addElement(paramVariables[i]);
        }

    }

    public void valueChanged(ListSelectionEvent e) {
        Object obj = e.getSource();
        if (obj == paramList) {

            paramList_valueChanged();
        }
    }


    protected void initParamList() {
        paramList = new JList(paramVector);
        paramList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        paramScrollPane.getViewport().add(paramList, null);
        paramScrollPane.validate();
    }

    protected void paramList_valueChanged() {
        int selectedIndex = paramList.getSelectedIndex();

        // getSelectedIndex returns -1 when nothing is selected; otherwise selecting the third name
        // (index 2) shows description[2].
        if (selectedIndex != -1) {
            paramLabel.setText(description[selectedIndex]);
        }
        else {
            // Restores the same two-space text the label starts with.
            paramLabel.setText("  ");
        }


    }


}
