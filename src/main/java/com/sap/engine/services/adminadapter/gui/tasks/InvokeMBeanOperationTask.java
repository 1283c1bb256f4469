/*
 * Invokes one MBean operation through the shared administrator held by ClusterTreeGenerator and
 * reports it as a status task item. run calls invoke, records success or the exception text in
 * message (returned by getAdditionalInfo), then calls finished with the result. A non-null result
 * is then shown: scalar and String values in a message dialog, and recognised one-dimensional
 * arrays in a scrollable list dialog. The choice depends on both the runtime class of the result
 * and the returnType string given to the constructor.
 */
package com.sap.engine.services.adminadapter.gui.tasks;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.gui.AdminConfig;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.engine.services.adminadapter.gui.node.ConversionUtil;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.management.ObjectName;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Task that invokes the choosen MBean operation.
 */
public class InvokeMBeanOperationTask extends InfiniteTaskItem implements Runnable {

  private ObjectName objectName;
  private String operationName;
  private Object[] params;
  private String[] signature;
  private String message;
  private JFrame frame;
  private String returnType;
  private static final Location location = Location.getLocation(InvokeMBeanOperationTask.class);

  public InvokeMBeanOperationTask(ObjectName objectName, 
                                  String operationName,
                                  Object[] params,
                                  String[] signature,
                                  String returnType,
                                  JFrame frame) {
    super(1,
        0, 
        "Invoke " + operationName + " operation");
    this.objectName = objectName;
    this.operationName = operationName;
    this.params = params;
    this.signature = signature;
    this.returnType = returnType;
    this.frame = frame;
    // run appends a success line to this on success, or replaces it with the exception text on
    // failure.
    message = "ObjectName : " + objectName;
  }

  public void run() {
    Object result = null;
    try {
      result = ClusterTreeGenerator.defaultMBeanAdministrator.invoke(objectName, operationName, params, signature);
      message = message + "\nSuccessful!";
    } catch (Exception ex) {
      // Status 2 is the value these tasks set on failure; result stays null, so no dialog follows.
      status = 2;
      message = ex.toString();
      location.traceThrowableT(Severity.ERROR, "Error occurred while trying to invoke operation " 
          + operationName + " on MBean with ObjectName " + objectName + ": " + ex.getMessage(), ex);
      AdminConfig.category.logT(Severity.ERROR, location, "Error occurred while trying to invoke operation "
          + operationName + " on MBean with ObjectName " + objectName + ": " + ex.getMessage());
    }
    // finished runs on both paths. A null result, whether from a failure or an operation that
    // returns nothing, shows no dialog.
    finished(result);
    if (result != null) {
      displayResult(result);
    }
  }

  public String getAdditionalInfo() {
    return message;
  }

  private void displayResult(Object result) {
    // Primitive booleans and chars come back boxed, so they are matched by the declared returnType
    // instead of by class; for example, returnType "boolean" with Boolean.TRUE shows "true".
    // Results that are neither one of these nor an array get no dialog.
    if ((result instanceof Number) ||
                     returnType.equals("boolean") ||
                     returnType.equals("char") ||
                     (result instanceof String)) {
      displaySingleValue(result.toString());
    } else {
      if (result.getClass().isArray()) {
        displayArray(result);
      }
    }
  }

  private void displaySingleValue(String value) {
    JOptionPane.showMessageDialog(frame, "Operation " + operationName + " return value: " + value,
            "Operation " + operationName + " result", JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Modal-less list dialog of 220x200 centred on the screen; OK or closing it disposes it. For
   * example, on a 1280x1024 screen a 300x260 dialog lands at (490, 382).
   */
  private void displayResultArray(String[] array) {
    final JDialog resultDialog = new JDialog(frame, "Operation " + operationName + " result");
    resultDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    final JButton okButton = new JButton("OK");
    JPanel buttonPanel = new JPanel(new FlowLayout());
    buttonPanel.add(okButton);
    Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
    JList resultList = new JList(array);
    JScrollPane scrollPane = new JScrollPane(resultList);
    scrollPane.setPreferredSize(new Dimension(220, 200));
    // The listener is attached only to okButton, so the source check always passes. It disposes
    // the dialog just as closing the window does.
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == okButton) {
          resultDialog.dispose();
        }
      }
    });
    resultDialog.getContentPane().setLayout(new BorderLayout());
    resultDialog.getContentPane().add(scrollPane, BorderLayout.CENTER);
    resultDialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    // pack must come before getSize: an unpacked new dialog reports 0x0, and the centring below
    // would place its corner at the screen centre.
    resultDialog.pack();
    Dimension dialogDimension = resultDialog.getSize();
    resultDialog.setLocation((screenDimension.width - dialogDimension.width) / 2,
            (screenDimension.height - dialogDimension.height) / 2);
    resultDialog.setVisible(true);
  }

  private void displayArray(Object result) {
    // Only return types that ConversionUtil reports as one level deep are shown; deeper arrays
    // show nothing.
    if (ConversionUtil.getArrayDepth(returnType) == 1) {
      String arrayType = ConversionUtil.getArrayType(returnType);
      // Each primitive element name picks a matching cast to that primitive array type before the
      // values are converted to strings.
      if (arrayType.equals("int")) {
        displayResultArray(ConversionUtil.getStringArray((int[])result));
      } else if (arrayType.equals("float")) {
        displayResultArray(ConversionUtil.getStringArray((float[])result));
      } else if (arrayType.equals("long")) {
        displayResultArray(ConversionUtil.getStringArray((long[])result));
      } else if (arrayType.equals("double")) {
        displayResultArray(ConversionUtil.getStringArray((double[])result));
      } else if (arrayType.equals("char")) {
        displayResultArray(ConversionUtil.getStringArray((char[])result));
      } else if (arrayType.equals("byte")) {
        displayResultArray(ConversionUtil.getStringArray((byte[])result));
      } else if (arrayType.equals("short")) {
        displayResultArray(ConversionUtil.getStringArray((short[])result));
      } else if (arrayType.equals("boolean")) {
        displayResultArray(ConversionUtil.getStringArray((boolean[])result));
      } else if (result instanceof String[]) {
        displayResultArray((String[])result);
      }
    }
  }
}
