package com.sap.engine.deploy.ejb.gui.persistent;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.ejb.deploy.descriptors.DependentValueDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RDependentValueMap;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

/** This class represents a panel including a <B>JButton</B> which opens a dialog for dependent value fields.
 * <BR> The mapping of the current row is replaced when <B>OK</B> is pressed in the dialog.
 */

public class DependentValueMappingsPanel extends BasicPanelView implements ActionListener {


    private JButton aButton = new JButton();
    private BorderLayout layout = new BorderLayout();
    private DependentValueDialog dialog = null;
    private ApplicationInformationProvider appProvider;

    public static final String DEPENDENT_CMD = "DEPENDENT_VALUE";
    private int row;
    private RDependentValueMap[] mappings; 
    private DependentValueDescriptor[] descriptors;


    /** Constructs a panel. The <CODE> dialog </CODE> uses the <CODE> frame </CODE> as parent */
    public DependentValueMappingsPanel(Frame frame) {
        // The dialog is built before init, which registers this panel as its listener for OK and
        // Enter.
        this.setFrame(frame);
        dialog = new DependentValueDialog(frame);
        try {
            init();
        } catch (java.lang.Exception ex) {
            JOptionPane.showMessageDialog(this, "Visualization of panels cannot be initialized properly\nReason: " + ex.toString() + "\nRestart of the tool is recommended.\n We are sorry for the inconvenience.", "Error in visualization", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void init() throws Exception {
        aButton.addActionListener(this);
        aButton.setActionCommand(DEPENDENT_CMD);
        setLayout(layout);
        aButton.setText("     ");
        add(aButton);
        dialog.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        // OK writes into the row the dialog was opened for, not the current row, which may have
        // changed since; setDependentValues must have supplied arrays large enough for that row.
        if (e.getActionCommand().equals(DependentValueDialog.OK_CMD)) mappings[dialog.getRow()] = dialog.getMapping();
        else
            if (e.getActionCommand().equals(DEPENDENT_CMD)) {
                // Requires setDependentValues to have been called and row to be a valid index into
                // both arrays.
                dialog.setDependentValues(descriptors[row], mappings[row], row);
                // The dialog is modal, so this call returns only after it is closed.
                dialog.setSize(400, 200);
                dialog.setVisible(true);
            }
    }

    /** Sets the row whose mapping the button edits */
    public void setRow(int row) {
        this.row = row;
    }

    /** Sets the mappings and descriptors edited through the dialog.
     */
    public void setDependentValues(RDependentValueMap[] mappings, DependentValueDescriptor[] descriptors) {
        this.mappings = mappings;
        this.descriptors = descriptors;        
    }

    /** Returns the current mappings contained in the panel.
     */
    public RDependentValueMap[] getRDependentValueMapings() {
        return mappings;
    }

    public void init(int madeFrom) {

    }

    public void clear() {

    }

    public int isCorrect() {
        return 0;
    }

    public void commitChange() {

    }

    public void setLoader(ClassLoader loader) {

    }

    public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
        this.appProvider = appProvider;
    }

    public ApplicationInformationProvider getApplicationInformationProvider() {
        return appProvider;
    }

    // No error handling is done in the DependentValueMappingsPanel.
    public void proccessErrors(ErrorReportObject errObj) {}

    // Always returns an empty error report.
    public ErrorReportObject getErrorObject() {
        return new ErrorReportObject();
    }

    /**
     * Called on Enter in the dialog; row must be in range of the mappings array.
     */
    public void setMapping(int row, RDependentValueMap map) {
        mappings[row] = map;
    }
} // class DependentValueMappingsPanel
