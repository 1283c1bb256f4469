package com.sap.engine.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 *  Class implements scroll field.
 */

public class CScrollField extends JPanel implements ActionListener,FocusListener {
  /** constants for action commands: "up" and "down" arrows */
  public static final String UP_CMD    = "UP_CMD";
  public static final String DOWN_CMD  = "DOWN_CMD";
  
  //a MIN_VALUE is minimum value allowed for integers
  int value=0;
  /**
   * By default the full int range is allowed.
   */
  int minValue=Integer.MIN_VALUE;
  int maxValue=Integer.MAX_VALUE;
  int step=1;
  /**
   * Times are in milliseconds. The first is the wait before auto-repeat starts, and the second is
   * the repeat interval. Both are read only when the button listeners are created in the
   * constructor, so later setter calls leave existing buttons unaffected.
   */
  int delayTime=1000, speed=50;             // default values
  boolean loop=false;                       // default
  Vector aListeners =new Vector();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JButton theUpButton = new JButton();
  JButton theDownButton = new JButton();
  JTextField theTextField = new JTextField();
  Icon upIcon = new ImageIcon(getClass().getResource("scrollfield/uparrow.gif"));
  Icon dnIcon = new ImageIcon(getClass().getResource("scrollfield/dnarrow.gif"));
  /** construct scroll field */
  public CScrollField() {
    initScrollField();
  }
  
  void initScrollField() {
    // initialize and add an action listener to the up button
    theUpButton.setPreferredSize(new Dimension(15,12));
    theUpButton.setMinimumSize(new Dimension(15,12));
    theUpButton.setMaximumSize(new Dimension(15,12));
    theUpButton.setIcon(upIcon);
    theUpButton.setActionCommand(UP_CMD);
    theUpButton.addActionListener(this);
    theUpButton.addMouseListener(new LoopMouseListener(this,theUpButton));
    // initialize and add an action listener to the down button
    theDownButton.setPreferredSize(new Dimension(15,12));
    theDownButton.setMinimumSize(new Dimension(15,12));
    theDownButton.setMaximumSize(new Dimension(15,12));
    theDownButton.setIcon(dnIcon);
    theDownButton.setActionCommand(DOWN_CMD);
    theDownButton.addActionListener(this);
    theDownButton.addMouseListener(new LoopMouseListener(this,theDownButton));
    // initialize and add listener to the text field
    theTextField.setPreferredSize(new Dimension(10,24));
    theTextField.addFocusListener(this);
    theTextField.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e){
        if(e.getKeyCode()==KeyEvent.VK_ENTER) theTextFieldAction();
      }
    });
    // layout this components as reflected in the UI
    setLayout(gridBagLayout1);
    add(theTextField, new GridBagConstraints(0,0,1,2,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
    add(theUpButton, new GridBagConstraints(1,0,1,1,0.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.VERTICAL,new Insets(0,0,0,0),0,0));
    add(theDownButton, new GridBagConstraints(1,1,1,1,0.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.VERTICAL,new Insets(0,0,0,0),0,0));
    // initial textfield value
    setTextFieldText(Integer.toString(value));
    theTextField.setHorizontalAlignment(JTextField.RIGHT);
  }

  /** accessors for value */
  public int getValue(){
    return value;
  }

  /** will set the value, limited to the minimum and maximum value */
  public void setValue(int value) {
    if(value<minValue) value=minValue;
    if(value>maxValue) value=maxValue;
    this.value=value;
    // In loop mode the buttons are never disabled at the limits. While the field is disabled, its
    // buttons stay disabled.
    if((!loop)&&isEnabled()) {
      theDownButton.setEnabled(value!=minValue);
      theUpButton.setEnabled(value!=maxValue);
    }
    setTextFieldText(Integer.toString(value));
    fireValueChanged();
  }

  protected void setTextFieldText(String text) {
    theTextField.setText(text);
  }

  /** will set the maximum value */
  public void setMaximumValue(int value) {
    maxValue = value;
    setValue(this.value);
  }

  /** will set the minimum value */
  public void setMinimumValue(int value) {
    minValue=value;
    setValue(this.value);
  }

  /** accessors for step */
  public void setStep(int value){
    step=value;
  }

  /** will set whether the value wraps around at the limits */
  public void setLoop(boolean loop){
    this.loop=loop;
    if(loop&&isEnabled()){ theUpButton.setEnabled(true); theDownButton.setEnabled(true); }
  }

  /** will enable the scrollfield's text field and buttons */
  public void setEnabled(boolean isEnabled) {
    theTextField.setEnabled(isEnabled);
    theUpButton.setEnabled(isEnabled);
    theDownButton.setEnabled(isEnabled);
    // Re-enabling goes through setValue, so a button already at its limit is disabled again.
    if(isEnabled) setValue(value);
  }

 /** will give the input focus to the input field */
  public void requestFocus() {
    theTextField.requestFocus();
  }

  /** will select all in the scroll field */
  public void selectAll() {
    theTextField.selectAll();
  }

  /** will return information about whether the scroll field is enabled */
  public boolean isEnabled() {
    return theTextField.isEnabled();
  }

  /** will set the delaytime */
  public void setDelayTime(int time){
    delayTime = time;
  }

  /** will set the speed */
  public void setSpeed(int speed){
    this.speed = speed;
  }

  /** will add a listener to the scrollfield e.g, adjustmentListener */
  public void addAdjustmentListener(AdjustmentListener listener) {
    // Listeners are called in the order they were added.
    aListeners.addElement(listener);
  }

  /** will remove a listener from the scrollfield e.g, adjustmentListener */
  public void removeAdjustmentListener(AdjustmentListener listener) {
    aListeners.removeElement(listener);
  }

  /** Invoked when the value of the scroll field changes.
   * The listeners react accordingly.
   */
  private void fireValueChanged()  {
    for(int i=0;i<aListeners.size();i++) {
      AdjustmentListener target=(AdjustmentListener)aListeners.elementAt(i);
      // Listeners receive a null event and must read getValue() themselves.
      target.adjustmentValueChanged(null);
    }
  }

  /** Invoked when a action occurs. */
  public void actionPerformed(ActionEvent e) {
    String cmd=e.getActionCommand();
    if(cmd.equals(UP_CMD)) theUpButtonAction();
    else if(cmd.equals(DOWN_CMD)) theDownButtonAction();
  }

  /** Invoked when a theUp button action has occurried. */
  void theUpButtonAction() {
    // Looping wraps to the opposite limit instead of stopping. For example, with min 0, max 10,
    // step 3 and value 9, the next step goes up to 0.
    if(loop){
      if(value+step>maxValue) value=minValue;
      else value+=step;
    } else {
      // Moving up from the minimum makes a down step possible again.
      if(value==minValue) theDownButton.setEnabled(true);
      // This clamps to the maximum. Clearing the pressed state and disabling the button makes the
      // repeat timer's guard skip any further steps. For example, with max 10, step 3 and value 8,
      // the value becomes 10.
      if(value+step>=maxValue){
        value=maxValue;
        theUpButton.getModel().setPressed(false);
        theUpButton.setEnabled(false);
      }else value+=step;
    }
    setTextFieldText(Integer.toString(value));
    fireValueChanged();
  }

  /** Invoked when a theDown button action has occurried. */
  void theDownButtonAction() {
    if(loop){
      if(value-step<minValue) value=maxValue;
      else value-=step;
    } else {
      if(value==maxValue) theUpButton.setEnabled(true);
      // This mirrors the up case. For example, with min 0, step 3 and value 2, the value becomes 0
      // and the down button is disabled.
      if(value-step<=minValue){
        value=minValue;
        theDownButton.getModel().setPressed(false);
        theDownButton.setEnabled(false);
      }else value-=step;
    }
    setTextFieldText(Integer.toString(value));
    fireValueChanged();
  }

  /** Invoked when a theTextFieldAction command occurs. */
  void theTextFieldAction() {
    int newValue=getTextValue();
    setValue(newValue);
  }

  protected int getTextValue() {
    try{
      return Integer.parseInt(theTextField.getText().trim());
    }catch(Exception ex) {
      return value;
    }
  }

  // commits the typed value when the text field loses focus
  public void focusLost(FocusEvent e) {
    // Leaving the field commits the typed text, just as Enter does.
    theTextFieldAction();
    // Clears the selection that focusGained made.
    theTextField.select(0,0);
  }

  public void focusGained(FocusEvent e) {
    theTextField.selectAll();
  }

  /** Repeats the button action while the mouse button is held down */
  static class LoopMouseListener extends MouseAdapter implements ActionListener{
    JButton button;
    Timer actionTimer;
    private final com.sap.engine.gui.CScrollField scrollField;

    public LoopMouseListener(CScrollField scrollField, JButton button){
      this.scrollField = scrollField;
      this.button=button;
      initML();
    }

    void initML(){
      actionTimer=new Timer(scrollField.speed,this);
      actionTimer.setRepeats(true);
      actionTimer.setInitialDelay(scrollField.delayTime);
    }

    /** Handle user events */
    public void actionPerformed(ActionEvent e){
      // A disabled button stops the auto-repeat from changing the value, even while the timer
      // keeps running.
      if(button.isEnabled()){
        if(button==scrollField.theUpButton) scrollField.theUpButtonAction();
        else scrollField.theDownButtonAction();
       }
    }

    /** Handle user events */
    public void mousePressed(MouseEvent e){
      // The timer repeats until release. The button's own action fires once on the click as well.
      actionTimer.start();
    }

    /** Handle user events */
    public void mouseReleased(MouseEvent e){
      actionTimer.stop();
    }
  }
}      // public class CScrollField extends JPanel
