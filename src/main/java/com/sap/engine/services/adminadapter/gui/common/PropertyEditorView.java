/*
 * Defines an abstract Swing panel for the editor layout. A GridBagLayout three cells wide holds a
 * scrolled single-selection table on top, labelled key and value fields below it, and a button row
 * at the bottom. Subclasses receive every action, key and selection event through the abstract
 * listener methods. setEdditingOnlyMode turns the panel into a dialog body with Modify, OK and
 * Cancel and a disabled key field. setSecureMode swaps the value field between a plain and a
 * password field at the same grid cell.
 */
package com.sap.engine.services.adminadapter.gui.common;

import com.sap.engine.gui.LookAndFeelHandler;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class PropertyEditorView extends JPanel 
  implements ActionListener, KeyListener, ListSelectionListener{
  
  public static final String ADD_CMD = "ADD_CMD";
  public static final String REMOVE_CMD = "REMOVE_CMD";
  public static final String MODIFY_CMD = "MODIFY_CMD";
  public static final String OK_CMD = "OK_CMD";
  public static final String CANCEL_CMD = "CANCEL_CMD";
  
  /**
   * Preferred panel size in pixels, applied at the end of initPanel.
   */
  public static final int INIT_WIDTH = 450;
  public static final int INIT_HEIGHT = 300;
  
  public JTable table;
  public JLabel keyLabel;
  public JTextField keyTextField;
  public JLabel valueLabel;
  /**
   * Refers to whichever value field is currently shown. A reference taken earlier may point to a
   * field that has since been removed.
   */
  public JTextField valueTextField;
  private JTextField nonSecureTextField;
  /**
   * Created on the first switch to secure mode and reused afterwards.
   */
  private JPasswordField secureTextField;
  public JButton addButton;
  public JButton removeButton;
  public JPanel buttonPanel;
  /**
   * Set only by setEdditingOnlyMode. The OK and Cancel commands hide it.
   */
  public JDialog parentDialog = null;
  protected boolean edditinOnly = false;
  protected JButton modifyBtn = null;
  protected JButton okBtn = null;
  protected JButton cancelBtn = null;

  public PropertyEditorView(){
    super();
    initPanel();
    LookAndFeelHandler.add(this);
  }

  private void initPanel(){
    setLayout(new GridBagLayout());
    table = new JTable();
    // One row with as many columns as buttons, and 5-pixel gaps.
    buttonPanel = new JPanel(new GridLayout(1, 0, 5, 5));
          
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The table spans all three columns, and its nonzero weights make it take the extra space when
    // the panel grows.
    add(new JScrollPane(table,
        ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), 
      new GridBagConstraints(0, 0, 3, 1, 0.5, 0.5, 
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
        new Insets(5, 5, 5, 5), 0, 0));
    
    keyLabel = new JLabel("Key:");
    add(keyLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, 
      GridBagConstraints.EAST, GridBagConstraints.NONE, 
      new Insets(5, 5, 5, 5), 0, 0));
    keyTextField = new JTextField();
    add(keyTextField, new GridBagConstraints(1, 1, 2, 1, 0, 0, 
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
      new Insets(5, 5, 5, 5), 0, 0));
    
    valueLabel = new JLabel("Value:");
    add(valueLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, 
      GridBagConstraints.EAST, GridBagConstraints.NONE, 
      new Insets(5, 5, 5, 5), 0, 0));
    nonSecureTextField = new JTextField();
    valueTextField = nonSecureTextField;
    add(valueTextField, new GridBagConstraints(1, 2, 2, 1, 0, 0, 
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
      new Insets(5, 5, 5, 5), 0, 0));
    
    addButton = new JButton("Add");
    addButton.setMnemonic('a');
    addButton.setActionCommand(ADD_CMD);
    removeButton = new JButton("Remove");
    removeButton.setMnemonic('r');
    removeButton.setActionCommand(REMOVE_CMD);
    // Stays disabled until a row is selected.
    removeButton.setEnabled(false);
    buttonPanel.add(addButton, null);
    buttonPanel.add(removeButton, null);
    add(buttonPanel, new GridBagConstraints(0, 3, 3, 1, 0, 0, 
      GridBagConstraints.CENTER, GridBagConstraints.NONE, 
      new Insets(5, 5, 5, 5), 0, 0));
      
    setPreferredSize(new Dimension(INIT_WIDTH, INIT_HEIGHT));
      
  }
  
  /**
   * Replaces the button panel contents with a new "Modify" button, plus OK and Cancel. The Remove
   * button is dropped. Modify still sends ADD_CMD, so the add path overwrites the value of the key
   * shown. The key field is disabled, so the key can only come from selecting a row.
   */
  public void setEdditingOnlyMode(JDialog parentDialog){
    addButton = new JButton("Modify");
    addButton.addActionListener(this);
    addButton.setActionCommand(ADD_CMD);
    okBtn = new JButton("OK");
    okBtn.addActionListener(this);
    okBtn.setActionCommand(OK_CMD);
    cancelBtn = new JButton("Cancel");
    cancelBtn.addActionListener(this);
    cancelBtn.setActionCommand(CANCEL_CMD);
    edditinOnly = true;
    keyTextField.setEnabled(false);
    buttonPanel.removeAll();
    buttonPanel.add(addButton, null);
    buttonPanel.add(okBtn, null);
    buttonPanel.add(cancelBtn, null);
    this.parentDialog = parentDialog;
  }

  /**
   * Starts false, matching the plain field that initPanel installs.
   */
  private boolean isSecureMode;
  // swaps the value field between a plain text field and a password field
  protected void setSecureMode(boolean isSecureMode){
    // Returning early when the mode is unchanged avoids removing and re-adding the same field.
    // Text typed into the outgoing field is not carried over.
    if(isSecureMode == this.isSecureMode)
        return;
    this.isSecureMode = isSecureMode;
    remove(valueTextField);
    if(isSecureMode){
        if(secureTextField == null)
            secureTextField = new JPasswordField();
        valueTextField = secureTextField; 
    }else
        valueTextField = nonSecureTextField;
    add(valueTextField, new GridBagConstraints(1, 2, 2, 1, 0, 0, 
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
      new Insets(5, 5, 5, 5), 0, 0));
    // The layout must be revalidated and repainted because a component was swapped in a panel that
    // may already be displayed.
    validate();
    repaint();  
  }

  protected boolean isSecureMode(){
    return isSecureMode;
  }

  /**
   * The panel registers itself as listener, so subclasses must supply every handler.
   */
  public abstract void actionPerformed(ActionEvent ae);
  public abstract void keyReleased(KeyEvent e);
  public abstract void keyPressed(KeyEvent e);
  public abstract void keyTyped(KeyEvent e);
  public abstract void valueChanged(ListSelectionEvent e);

}
