/*
 * Shows an MBean's constructors as a selectable list of signature strings and invokes the selected
 * one on the server. init stores the ObjectName and descriptor, appends one signature per
 * constructor to the Vector behind the list model, then refreshes the model; reset clears that
 * Vector and the per-node state before the next node. Choosing a row enables Invoke. Pressing it
 * gathers parameter values through a reused InputDialog when the constructor takes arguments, then
 * passes the name, values and type signature to AdminManager.invokeMBeanOperation.
 */
package com.sap.engine.services.adminadapter.gui.node;

import com.sap.engine.services.adminadapter.descriptor.MBeanNodeDescriptor;
import com.sap.engine.services.adminadapter.gui.AdminFrameView;
import com.sap.engine.services.adminadapter.gui.AdminManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InvalidClassException;
import java.util.List;
import java.util.Vector;

import javax.management.MBeanConstructorInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ObjectName;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Class MBeanConstructorsPanel includes a panel which represents managable constructors for MBean.
 */

public class MBeanConstructorsPanel extends JPanel implements ActionListener, ListSelectionListener {

    /**
     * Read once when the panel is built and used only to center the input dialog; for a 1280x1024
     * screen and a 400x300 dialog the dialog is placed at (440, 362).
     */
    private Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
    private JList constructorsList;
    private OperationsListModel listModel;
    private JPanel constructorsPanel;
    private JScrollPane constructorsScrollPane;
    private JPanel buttonPanel;
    private JButton invokeButton;
    /**
     * Row i of the list is the signature of constructors[i], because both are filled in the same
     * loop order; invokeOperationAction relies on this to map the selected index.
     */
    private List constructorSignatures;
    private InputDialog inputDialog;
    private AdminFrameView frame;
    private AdminManager adminManager;
    private MBeanConstructorInfo[] constructors;
	private MBeanParameterInfo[] parametersInfo;
    private ObjectName objectName;
    /**
     * Set true while the selection is still adjusting and false on the final selection event.
     */
    private boolean isSecondListEvent; 
    private MBeanNodeDescriptor mBeanNodeDescriptor;
    InvalidClassException ice;


    public MBeanConstructorsPanel(AdminFrameView frame, AdminManager adminManager) {
        this.frame = frame;
        this.adminManager = adminManager;
        initDefaultView();
    }
    
    
    private void initDefaultView() {
        constructorSignatures = new Vector();
        // The model is built over constructorSignatures, and both initPanelsView and reset call
        // listModel.init() after changing that Vector, so the list reflects its contents.
        listModel = new OperationsListModel(constructorSignatures);
        constructorsList = new JList(listModel);
        constructorsList.addListSelectionListener(this);
        constructorsScrollPane = new JScrollPane(constructorsList);

        constructorsPanel = new JPanel();
        constructorsPanel.setLayout(new BorderLayout());
        
        invokeButton = new JButton("Invoke");
        invokeButton.addActionListener(this);
        invokeButton.setToolTipText("Invoke Constructor");
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(invokeButton);
        constructorsPanel.add(constructorsScrollPane, BorderLayout.CENTER);
        constructorsPanel.add(buttonPanel, BorderLayout.SOUTH);
        constructorsPanel.setBorder(BorderFactory.createTitledBorder("MBean Constructors"));

        setLayout(new BorderLayout());
        isSecondListEvent = false; 
        add(constructorsPanel, BorderLayout.CENTER);
    }


    /**
     * Signatures are appended to the shared list, which is the list model's backing data, so reset
     * must clear it between nodes or the entries pile up.
     */
    private void initPanelsView() {
        // Enabled only if a row is already selected when the node is shown.
        invokeButton.setEnabled((constructorsList.getSelectedIndex() != -1));
        constructors = mBeanNodeDescriptor.getMBeanInfo().getConstructors();
        // With no constructors nothing is appended and the model is not re-initialized, so the
        // list stays as reset left it.
        if ((constructors != null) && (constructors.length > 0)) {
            String signature = null;
            for (int i = 0; i < constructors.length; i++) {
                signature = buildSignature(constructors[i]);
                constructorSignatures.add(signature);
            }
            listModel.init();
            return;
        }
    }
    
    
    public void init(ObjectName objectName, MBeanNodeDescriptor mBeanNodeDescriptor) {
        this.objectName = objectName;
        this.mBeanNodeDescriptor = mBeanNodeDescriptor;
        initPanelsView();
    }


    /**
     * Builds a display string such as "Foo(int a, java.lang.String b)" from the declared parameter
     * types and names.
     */
    private String buildSignature(MBeanConstructorInfo constructor) {
        MBeanParameterInfo[] parameters = constructor.getSignature();
        String result = constructor.getName() + "(";
        
        // A constructor with no parameters skips the loop and yields just "Name()".
        for (int i = 0; i < parameters.length; i++) {
            if (i > 0) { result += ", "; }
            result += (parameters[i].getType() + " " + parameters[i].getName());
        }
        result += ")";
        return result;
    }


    public void actionPerformed(ActionEvent e) {
        // The index is -1 when no row is selected; invokeOperationAction ignores that case.
        int index = constructorsList.getSelectedIndex();
        invokeOperationAction(index);
    }


    /**
     * Index -1 (no selection) does nothing. Constructors with parameters open the modal input
     * dialog, centered on the screen, and cancelling aborts; parameterless ones are invoked at
     * once with empty arrays.
     */
    private void invokeOperationAction(int index) {
        String[] parameters = null;

        if (index != -1) {
            // Kept in parametersInfo so the values the dialog returns can be paired with the
            // parameter types below.
            MBeanConstructorInfo operation = constructors[index];
            parametersInfo = operation.getSignature();
            if (parametersInfo.length > 0) {
                parameters = new String[parametersInfo.length];
                for (int i = 0; i < parametersInfo.length; i++) {
                    // Each prompt shows "type name", for example "int count"; only the type part
                    // goes into the signature sent with the call.
                    parameters[i] = parametersInfo[i].getType() + " " + parametersInfo[i].getName();
                }
                if (inputDialog == null) {
                    // The dialog is created once and reused for later invocations.
                    inputDialog = new InputDialog(frame);
                }
                // The dialog is re-initialized with this constructor's prompts on every use,
                // because one instance serves all invocations.
                inputDialog.initView(operation.getName(), parameters);
                inputDialog.pack();
                Dimension dialogDimension = inputDialog.getSize();
                inputDialog.setLocation(
                            ((screenDimension.width - dialogDimension.width) / 2), 
                            ((screenDimension.height - dialogDimension.height) / 2)
                            );
                inputDialog.setVisible(true);
                // isCanceled and getValues are read straight after setVisible returns, so the
                // user's input must be complete by then.
                if (inputDialog.isCanceled()) { return; }
                if (parametersInfo != null) {
                    // The signature holds only the type names, in the same order as the entered
                    // values.
                    String[] signature = new String[parametersInfo.length];
                    Object[] values = inputDialog.getValues();
                    for (int i = 0; i < parametersInfo.length; i++) {
                        signature[i] = parametersInfo[i].getType();
                    }
                    // The call goes through the generic operation invocation using the
                    // constructor's name and the return type "void".
                    commitInvoke(objectName, operation.getName(), values, signature, "void");
                }
            } else {
                // No dialog is shown; zero-length arrays keep the invoke call's parameters
                // non-null.
                commitInvoke(objectName, operation.getName(), new Object[0], new String[0], "void");
            }
        }
    }
    
    
    public void reset() {
        // The Vector is cleared before listModel.init so the list shows empty, and the next init
        // does not append to the previous node's signatures.
        constructorSignatures.clear();
        listModel.init();
        objectName = null;
        mBeanNodeDescriptor = null;
        // The reused dialog is reset too, so prompts from this node do not carry over to the next
        // one.
        if (inputDialog != null) { inputDialog.reset(); }
        constructors = null;
        parametersInfo = null;
    }


    private void commitInvoke(ObjectName objectName, String operationName, Object[] params, String[] signature, String returnType) {
        adminManager.invokeMBeanOperation(objectName, operationName, params, signature, returnType);
    }


    public void operationFinished(Object result) {
    }


    // From ListSelectionListener
    public void valueChanged(ListSelectionEvent e) {
        // Swing sends events with getValueIsAdjusting true while a selection is in progress, then
        // a final one with false; the button is only enabled on that final event.
        if (e.getValueIsAdjusting()) {
            isSecondListEvent = true;
            return;
        } else {
            // Nothing in this listener turns the button off again; it is re-evaluated only when
            // initPanelsView runs for the next node.
            if (!invokeButton.isEnabled()) {
                invokeButton.setEnabled(true);
            }
            isSecondListEvent = false;
        }
    }
}
