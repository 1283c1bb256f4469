/*
 * Lets the user pick one entry from a list of parameters and hands back the chosen one. The
 * constructor builds and shows a modal dialog, so it returns only after the dialog is closed; the
 * caller then reads getSelectedVariable. OK stores the list's current selection and Cancel stores
 * null. Closing the window any other way leaves the initial empty string.
 */
package com.sap.engine.gui;

import com.sap.engine.gui.resource.GuiResourceManager;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * A class that implements some complex variables dialogs user interface.
 */
public class ParamDialog implements ActionListener {

  private JDialog paramDialog;
  private ParamPanel p;
  private JPanel buttonPanel = new JPanel();
  private JButton okButton = new JButton(GuiResourceManager.getResourceString("OK_Button","OK"));
  private JButton cancelButton = new JButton(GuiResourceManager.getResourceString("Cancel_Button","Cancel"));

  /**
   * Stays "" if the window is closed from its title bar, since a JDialog hides on close by
   * default, or if jdInit fails before the dialog appears.
   */
  String selectedVariable = new String("");
  Frame parentFrame;
  String[] params;
  String[] description;

  Border emptyBorder = BorderFactory.createEmptyBorder(5,5,10,5);
  Border buttonBorder = BorderFactory.createEmptyBorder(5,20,5,20);

  public ParamDialog(Frame parentFrame, String[] params, String[] description) {
    this.params = params;
    this.parentFrame = parentFrame;
    this.description = description;
    try {
      jdInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void jdInit() throws Exception {
    // params and description are passed through unchanged to build the panel.
    p = new ParamPanel(params, description);

    paramDialog = new JDialog(parentFrame, GuiResourceManager.getResourceString("STANDARD_VARIABLES","Standard Variables"), true);
    paramDialog.setSize(250,250);

    // One row of two equal-width cells, with a 10-pixel gap between OK and Cancel.
    buttonPanel.setLayout(new GridLayout(1,2,10,0));
    buttonPanel.setBorder(buttonBorder);
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);

    paramDialog.getContentPane().setLayout(new BorderLayout());
    paramDialog.getContentPane().add(p, BorderLayout.CENTER);
    paramDialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    // Listeners and layout must be in place before setVisible, because the modal show blocks and
    // any code after it runs only once the dialog closes.
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);

    paramDialog.setLocationRelativeTo(parentFrame);
    paramDialog.setVisible(true);
  }

  protected void okButton_actionPerformed() {
    // The selected value is cast to String, so the list entries are expected to be strings.
    selectedVariable = (String)(p.paramList.getSelectedValue());
    paramDialog.dispose();
  }

  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    if (obj == cancelButton)
          cancelButton_actionPerformed();
    else if (obj == okButton)
          okButton_actionPerformed();
  }

  /**
   * Cancel disposes the dialog, as OK does.
   */
  protected void cancelButton_actionPerformed() {
    // null tells the caller the dialog was cancelled, which is distinct from the "" left when the
    // window is closed another way.
    selectedVariable = null;
    paramDialog.dispose();
  }

  public String getSelectedVariable(){
    return selectedVariable;
  }

}
