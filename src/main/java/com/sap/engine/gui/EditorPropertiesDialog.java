/*
 * Wraps a caller-supplied component in a modal dialog with OK and Cancel buttons and reports which
 * one closed it. The constructor builds the layout once in initDialog. If the service name is not
 * blank, the component gets an etched border titled with that name. A caller shows the dialog with
 * setVisible(true), which blocks because the dialog is modal, and then reads isOk. Showing the
 * dialog again resets the flag, so each showing reports only its own outcome.
 */
package com.sap.engine.gui;

import com.sap.engine.gui.resource.GuiResourceManager;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class EditorPropertiesDialog extends JDialog implements ActionListener
{
  public static final String OK_CMD      = "OK_CMD";
  public static final String CANCEL_CMD  = "CANCEL_CMD";

  JPanel panel1              = new JPanel();
  BorderLayout borderLayout1      = new BorderLayout();
  JPanel controlPanel           = new JPanel();
  GridBagLayout gridBagLayout1       = new GridBagLayout();
  JButton okBtn               = new JButton();
  JButton cancelBtn       = new JButton();
  Border anEtchedBorder = BorderFactory.createEtchedBorder();
  Border editorBorder;

  /**
   * True only after OK was pressed during the current showing; closing the window by any other
   * means leaves it false.
   */
  private boolean isOkAction = false;

  private  String serviceName;
  private JComponent component;


  public EditorPropertiesDialog(Frame anOwner, String aName, String aServiceName, JComponent aComponent)
  {
    // The true flag makes the dialog modal, so setVisible(true) blocks until OK or Cancel hides
    // it.
    super( anOwner, aName, true );
    serviceName = aServiceName;
    component = aComponent;
    try {
      initDialog();
      pack();
    }
    catch(Exception e) {
    }
  }

  public boolean isOk(){
    return isOkAction;
  }

  /**
   * Clearing the flag before showing keeps an earlier OK from carrying over into the next showing.
   */
  public void setVisible(boolean aValue) {
    if (aValue) {
      isOkAction = false;
    }

    super.setVisible(aValue);
  }

  public void actionPerformed(ActionEvent aEvent) {
    String cmd = aEvent.getActionCommand();

    if (cmd.equals(OK_CMD)) {
       isOkAction = true;
       setVisible(false);
    }
    else if (cmd.equals(CANCEL_CMD)) {
        isOkAction = false;
        setVisible(false);
      }
  }

  private void initDialog() throws Exception {
    LookAndFeelHandler.add(this);

    // A name made only of spaces counts as blank, so "  " gives a plain etched border with no
    // title.
    if (serviceName != null && serviceName.trim().length() > 0){
      editorBorder = BorderFactory.createTitledBorder(anEtchedBorder, serviceName);
    }
    else{
      editorBorder = anEtchedBorder;
    }
          // aComponent must not be null, since its border is set here before it is added.
          component.setBorder(editorBorder);

    panel1.setLayout(borderLayout1);
    panel1.add(component, BorderLayout.CENTER);
    controlPanel.setLayout(gridBagLayout1);

    okBtn.setText(GuiResourceManager.getResourceString("OkButton", "Ok"));
    okBtn.setActionCommand(OK_CMD);
    okBtn.addActionListener(this);

    cancelBtn.setText(GuiResourceManager.getResourceString("CancelButton", "Cancel"));
    cancelBtn.setActionCommand(CANCEL_CMD);
    cancelBtn.addActionListener(this);

    this.getContentPane().add(panel1);
    panel1.add(controlPanel, BorderLayout.SOUTH);
    // OK sits in column 0 anchored east and Cancel in column 1 anchored west, so the two buttons
    // meet in the middle of the bar with 5-pixel insets around each.
    controlPanel.add(okBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    controlPanel.add(cancelBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

  }

  public void updateLook_Feel()
  {
  	SwingUtilities.updateComponentTreeUI(this);
  }

  public void setComponent(JComponent aComponent)
  {
    // Replaces only the component in the center slot of panel1, so the button bar in the south
    // slot stays in place.
    panel1.remove(component);
    component = aComponent;
    panel1.add(component,BorderLayout.CENTER);
  }

  public void setServiceName(String aServiceName)
  {
    // Only stores the name; the titled border is built from the name in initDialog.
    serviceName = aServiceName;
  }
}
