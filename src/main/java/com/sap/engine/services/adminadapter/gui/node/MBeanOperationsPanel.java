/*
 * Lists an MBean's operations as readable signature strings and invokes the selected one through
 * AdminManager when the Invoke button is pressed. init stores the ObjectName and descriptor, reads
 * the operations from the descriptor's MBeanInfo and appends one string per operation to
 * operationSignatures, the vector behind listModel. Because the strings are added in array order,
 * a list index is also an index into operations, which is how invokeOperationAction finds the
 * chosen operation. An operation with parameters first opens the shared InputDialog for values. An
 * operation without parameters is invoked at once with empty arrays. reset empties the list and
 * drops all node state so that init can be called for another MBean.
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
import java.util.Vector;

import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ObjectName;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MBeanOperationsPanel extends JPanel implements ActionListener, ListSelectionListener {

  /**
   * The screen size is read once, when the panel is built, and is used only to centre the input
   * dialog.
   */
  private Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();

  private JList    operationsList;
  private OperationsListModel listModel;
  private JPanel   operationsPanel;
  private JScrollPane operationsScrollPane;
  private JPanel   buttonPanel;
  private JButton  invokeButton;
  /**
   * Position i holds the signature string of operations[i]. The list index and the operation index
   * rely on this match.
   */
  private Vector   operationSignatures;
  /**
   * Created the first time an operation with parameters is invoked and reused after that; reset
   * calls its reset rather than discarding it.
   */
  private InputDialog inputDialog;
  private AdminFrameView frame;
  private AdminManager adminManager;
  private MBeanOperationInfo[]  operations;
  private MBeanParameterInfo[]  parametersInfo;
  private ObjectName objectName;
  /**
   * Cleared by valueChanged after each handled selection event.
   */
  private boolean isSecondListEvent;
  private MBeanNodeDescriptor mBeanNodeDescriptor;
  InvalidClassException ice;

  public MBeanOperationsPanel(AdminFrameView frame, AdminManager adminManager) {
    this.frame = frame;
    this.adminManager = adminManager;

    initDefaultView();
  }


  
  private void initDefaultView() {
    operationSignatures = new Vector();
    listModel =  new OperationsListModel(operationSignatures);
    operationsList = new JList(listModel);
    operationsList.addListSelectionListener(this);
    operationsScrollPane = new JScrollPane(operationsList);
    operationsPanel = new JPanel();
    operationsPanel.setLayout(new BorderLayout());
    invokeButton = new JButton("Invoke");
    invokeButton.addActionListener(this);
    invokeButton.setToolTipText("Invoke Operation");
    buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    buttonPanel.add(invokeButton);
    operationsPanel.add(operationsScrollPane, BorderLayout.CENTER);
    operationsPanel.add(buttonPanel, BorderLayout.SOUTH);

    operationsPanel.setBorder(BorderFactory.createTitledBorder("MBean Operations"));

    setLayout(new BorderLayout());
    add(operationsPanel, BorderLayout.CENTER);
    isSecondListEvent = false;
  }
    

  /**
   * Invoke is enabled only when the list already has a selection. Otherwise valueChanged enables
   * it once a row is chosen.
   */
  private void initPanelsView() {
    invokeButton.setEnabled(operationsList.getSelectedIndex() != -1);
    operations = mBeanNodeDescriptor.getMBeanInfo().getOperations();

    // A null or empty operations array leaves the list as it is. Signatures are appended without
    // clearing, so reset must run between two init calls.
    if(operations != null && operations.length > 0) {
      String signature = null;
      for(int i = 0; i < operations.length; i++) {
        signature = buildSignature(operations[i]);
        operationSignatures.addElement(signature);
      }

      listModel.init();
    }
  }


  public void init(ObjectName objectName, MBeanNodeDescriptor mBeanNodeDescriptor) {
    this.objectName = objectName;
    this.mBeanNodeDescriptor = mBeanNodeDescriptor;
    initPanelsView();
  }


  /*
   * Builds a display string for the operation: return type, name and
   * the type and name of each parameter.
   */
  private String buildSignature(MBeanOperationInfo operation) {
    MBeanParameterInfo[] parameters = operation.getSignature();
    // Only the return type goes through ConversionUtil.normalizeArraySignature; parameter types
    // are printed as reported. For an operation stop with parameters (int timeout,
    // java.lang.String reason), the text after the return type is "stop(int timeout,
    // java.lang.String reason)".
    String result = ConversionUtil.normalizeArraySignature(operation.getReturnType()) + " " + operation.getName() + "(";

    for(int i = 0; i < parameters.length; i++) {
      // The comma goes before every parameter except the first, so a method without parameters
      // shows as "name()".
      if(i > 0) result = result + ", ";
      result = result + parameters[i].getType() + " " + parameters[i].getName();
    }

    result = result + ")";
    return result;
  }


  public void actionPerformed(ActionEvent e) {
    int index = operationsList.getSelectedIndex();
    invokeOperationAction(index);
  }


  private void invokeOperationAction(int index) {
    String[] parameters = null;
    // -1 means no list row is selected, so pressing Invoke does nothing.
    if(index == -1) return;
    MBeanOperationInfo operation = operations[index];
   
    parametersInfo  = operation.getSignature();
    // Operations without parameters skip this block and are invoked at the end with empty value
    // and signature arrays.
    if(parametersInfo.length > 0) {
      parameters = new String[parametersInfo.length];
      for(int i = 0; i < parametersInfo.length; i++) {  
        // These "type name" strings label the dialog's input fields, one per parameter in
        // signature order.
        parameters[i] = parametersInfo[i].getType() + " " + parametersInfo[i].getName();
      }

      if(inputDialog == null)
        inputDialog = new InputDialog(frame);

      inputDialog.initView(operation.getName(), parameters);
      inputDialog.pack();
      Dimension dialogDimension = inputDialog.getSize();
      // Centres the packed dialog on the screen. A 1280x1024 screen and a 400x200 dialog give the
      // position (440, 412).
      inputDialog.setLocation((screenDimension.width - dialogDimension.width)/2, (screenDimension.height - dialogDimension.height)/2);
      inputDialog.setVisible(true);
      // isCanceled is checked after setVisible returns, so cancelling ends the action without any
      // call to the MBean.
      if(inputDialog.isCanceled()) return;

      if(parametersInfo == null) {
        return;
      } else {
        String[] signature = new String[parametersInfo.length];
        // The values from the dialog are passed in the same order as parametersInfo. The signature
        // array holds only the type names, one per value.
        Object[] values = inputDialog.getValues();

        for(int i = 0; i < parametersInfo.length; i++) {
          signature[i] = parametersInfo[i].getType();
        }

        commitInvoke(objectName, operation.getName(), values, signature, operation.getReturnType());
        return;
      }

    }

    commitInvoke(objectName, operation.getName(), new Object[0], new String[0], operation.getReturnType());
  }


  public void reset() {
    // The list is emptied and refreshed first, so no stale signature stays selectable while
    // operations is null.
    operationSignatures.clear();
    listModel.init();
    objectName = null;
    mBeanNodeDescriptor = null;

    if(inputDialog != null) inputDialog.reset();
    operations = null;
    parametersInfo = null;
  }


  public void operationFinished(Object result) {
  }


  private void commitInvoke(ObjectName objectName, String operationName, Object[] params, String[] signature, String returnType) {
    // The return type goes along with the call to AdminManager, which runs the actual invocation.
    adminManager.invokeMBeanOperation(objectName,operationName,params,signature,returnType);
  }


  public void valueChanged(ListSelectionEvent e) {
    // events sent while the selection is still adjusting are skipped
    if(e.getValueIsAdjusting()) {
      return;
    }

    // The button is turned on once a selection has settled and is never turned off here; an Invoke
    // press with no selection is stopped by the -1 check in invokeOperationAction.
    if(!invokeButton.isEnabled())
      invokeButton.setEnabled(true);

    isSecondListEvent = false;
  }

}
