/*
 * Abstract base for a property editing panel, laid out in four GridBagLayout rows: a
 * single-selection table, a read-only key field, a value field and a row of buttons. Subclasses
 * supply every listener method and decide how table selection and the buttons fill and apply the
 * fields. The value field can switch between plain and masked entry. An editing-only mode puts
 * Modify, OK and Cancel buttons, tied to a parent dialog, in place of the Update button.
 */
package com.sap.engine.services.adminadapter.gui;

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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class PropertyEditorView extends JPanel implements ActionListener, KeyListener, ListSelectionListener {
    
    /**
     * Action commands set on the buttons, so a subclass's actionPerformed can tell them apart
     * through ActionEvent.getActionCommand.
     */
    public static final String SET_CMD = "SET_CMD";
    public static final String MODIFY_CMD = "MODIFY_CMD";
    public static final String OK_CMD = "OK_CMD";
    public static final String CANCEL_CMD = "CANCEL_CMD";
    /**
     * Preferred panel size in pixels, applied at the end of initPanel.
     */
    public static final int INIT_WIDTH = 450;
    public static final int INIT_HEIGHT = 300;
    
    protected JTable table;
    protected JLabel keyLabel, valueLabel;
    /**
     * valueTextField always refers to whichever of nonSecuredTextField or securedTextField is
     * currently on the panel; a JPasswordField is a JTextField, so either fits.
     */
    protected JTextField keyTextField, valueTextField; 
    protected JTextField nonSecuredTextField;
    protected JPasswordField securedTextField;
    protected JButton setButton;
    protected JPanel buttonPanel;
    protected JDialog parentDialog = null;
    /**
     * Set to true by setEdditingOnlyMode and never reset in this class.
     */
    protected boolean edditinOnly = false;
    protected JButton modifyBtn = null;
    protected JButton okBtn = null;
    protected JButton cancelBtn = null;
    
    protected boolean isSecuredMode;
    
    public PropertyEditorView() {
        initPanel();
        LookAndFeelHandler.add(this);
    }
    
    private void initPanel() {
        setLayout(new GridBagLayout());
        table = new JTable();
        buttonPanel = new JPanel(new GridLayout(1,0,5,5));
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The table is in column 0, row 0, spans all three columns and takes all spare space
        // through its weights and BOTH fill, while the rows below keep their preferred height.
        add(new JScrollPane(table), new GridBagConstraints(0,0,3,1,0.5,0.5,GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(5,5,5,5),0,0));
        keyLabel = new JLabel("Key:");
        add(keyLabel, new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
        keyTextField = new JTextField();
        keyTextField.setEditable(false);
        add(keyTextField, new GridBagConstraints(1,1,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5),0,0));
        valueLabel = new JLabel("Value:");
        add(valueLabel, new GridBagConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
        nonSecuredTextField = new JTextField();
        valueTextField = nonSecuredTextField;
        add(valueTextField, new GridBagConstraints(1,2,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5),0,0));
        setButton = new JButton("Update");
        setButton.setMnemonic('s');
        setButton.setActionCommand(SET_CMD);
        
        // No listener is registered on the Update button here, so its presses reach this panel
        // only if a subclass adds one.
        buttonPanel.add(setButton,null);
        
        add(buttonPanel, new GridBagConstraints(0,3,3,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
        
        setPreferredSize(new Dimension(INIT_WIDTH, INIT_HEIGHT));
        
        
    }
    
    /**
     * Builds new Modify, OK and Cancel buttons, each wired to this panel's actionPerformed, and
     * puts them in place of whatever the button panel held. Modify reuses SET_CMD, so a subclass
     * handles it as it handles Update. The dialog is kept for use by the OK and Cancel handling.
     */
    public void setEdditingOnlyMode(JDialog parentDialog) {
        setButton = new JButton("Modify");
        setButton.addActionListener(this);
        setButton.setActionCommand(SET_CMD);
        okBtn = new JButton("OK");
        okBtn.addActionListener(this);
        okBtn.setActionCommand(OK_CMD);
        cancelBtn = new JButton("Cancel");
        cancelBtn.addActionListener(this);
        cancelBtn.setActionCommand(CANCEL_CMD);
        edditinOnly = true;
        keyTextField.setEnabled(false);
        buttonPanel.removeAll();
        buttonPanel.add(setButton,null);
        buttonPanel.add(okBtn,null);
        buttonPanel.add(cancelBtn,null);
        this.parentDialog = parentDialog;
    }
    
    /**
     * Only a change of mode does anything: the current value field is removed and the other one is
     * added in the same cell with the same constraints, and validate and repaint are needed for
     * the swapped child to be laid out and drawn. The password field is created on first use and
     * kept after that, and text is not copied between the two fields.
     */
    protected void setSecuredMode(boolean secure) {
      if (secure != isSecuredMode) {
        isSecuredMode = secure;
        
        remove(valueTextField);
        if (isSecuredMode) {
          if (securedTextField == null) {
            securedTextField = new JPasswordField();
          }
          
          valueTextField = securedTextField;
        } else {
          valueTextField = nonSecuredTextField;
        }
        
        add(valueTextField, new GridBagConstraints(1,2,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5),0,0));
        validate();
        repaint();
      }
    }
    
    protected boolean isSecuredMode() {
      return isSecuredMode;
    }
    
    public abstract void actionPerformed(ActionEvent event);
    
    public abstract void keyReleased(KeyEvent event);
    
    public abstract void keyPressed(KeyEvent event);
    
    public abstract void keyTyped(KeyEvent event);
    public abstract void valueChanged(ListSelectionEvent listSelectionEvent);
    
}
