/*
 * Provides a numeric spin field: a right-aligned text field with up and down arrow buttons that
 * change an int value by a step within a minimum and maximum. Without loop mode the value stops at
 * either bound and the matching button is disabled; with loop mode it wraps to the opposite bound.
 * Typed text is taken on Enter or when focus leaves, falling back to the current value if it does
 * not parse. Every change notifies the registered adjustment listeners with a null event, and
 * holding a button down repeats its action through a timer.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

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
import javax.swing.event.DocumentListener;

public class CScrollField extends JPanel implements ActionListener, FocusListener {
    // action commands 
    public static final String UP_CMD = "UP_CMD";
    public static final String DOWN_CMD = "DOWN_CMD";
    int value = 0;
    int minValue = Integer.MIN_VALUE;
    int maxValue = Integer.MAX_VALUE;
    int step = 1;
    /**
     * Milliseconds a button must be held before repeating starts; like speed, it is read only when
     * the repeat timers are built during construction.
     */
    int delayTime = 1000;
    /**
     * Milliseconds between repeated actions while a button stays held.
     */
    int speed = 50;
    boolean loop = false;
    /**
     * Adjustment listeners called by fireValueChanged; document listeners go straight to the text
     * field's document instead.
     */
    Vector aListeners = new Vector();
    Vector dListeners = new Vector();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JButton theUpButton = new JButton();
    JButton theDownButton = new JButton();
    JTextField theTextField = new JTextField(); 
    Icon upIcon = new ImageIcon(getClass().getResource("scrollfield/uparrow.gif"));
    Icon dnIcon = new ImageIcon(getClass().getResource("scrollfield/dnarrow.gif"));
    

  public CScrollField() {
    initScrollField() ;
  }
  

    void initScrollField() {
    // theUpButton init
    theUpButton.setPreferredSize(new Dimension(15, 12));
    theUpButton.setMinimumSize  (new Dimension(15, 12));
    theUpButton.setMaximumSize  (new Dimension(15, 12));
    theUpButton.setIcon(upIcon);
    theUpButton.setActionCommand(UP_CMD);
    theUpButton.addActionListener(this);
    theUpButton.addMouseListener(new LoopMouseListener(theUpButton));
    // theDownButton init
    theDownButton.setPreferredSize(new Dimension(15, 12));
    theDownButton.setMinimumSize  (new Dimension(15, 12));
    theDownButton.setMaximumSize  (new Dimension(15, 12));
    theDownButton.setIcon(dnIcon);
    theDownButton.setActionCommand(DOWN_CMD);
    theDownButton.addActionListener(this);
    theDownButton.addMouseListener(new LoopMouseListener(theDownButton));
    // theTextField init
    theTextField.setPreferredSize(new Dimension(10, 24));
    theTextField.addFocusListener(this);
    theTextField.addKeyListener(
      new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            theTextFieldAction();
          }
        }
      });
    // construct the panel with GridBag
    setLayout(gridBagLayout1);
    add(theTextField , new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, 
                                              GridBagConstraints.CENTER, 
                                              GridBagConstraints.BOTH, 
                                              new Insets(0, 0, 0, 0), 0, 0));
    add(theUpButton  , new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, 
                                              GridBagConstraints.CENTER, 
                                              GridBagConstraints.VERTICAL, 
                                              new Insets(0, 0, 0, 0), 0, 0));
    add(theDownButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0, 
                                              GridBagConstraints.CENTER, 
                                              GridBagConstraints.VERTICAL, 
                                              new Insets(0, 0, 0, 0), 0, 0));
    // initialize the theTextField
    theTextField.setText(Integer.toString(value));
    theTextField.setHorizontalAlignment(JTextField.RIGHT);
  }

  public int getValue() {
    return value;
  }

  /**
   * Clamps to the bounds first: with minimum 0 and maximum 10, 12 becomes 10 and the up button is
   * disabled. Button states are only adjusted outside loop mode and while enabled, and listeners
   * are notified even when the value did not change.
   */
  public void setValue(int value) {
    if (value < minValue) {
      value = minValue;
    }
    if (value > maxValue) {
      value = maxValue;
    }
    if (!loop && isEnabled()) {
      if (value == minValue) {
        theDownButton.setEnabled(false);
      } else {
        theDownButton.setEnabled(true);
      }
      if (value == maxValue) {
        theUpButton.setEnabled(false);
      } else {
        theUpButton.setEnabled(true);
      }
    }
    theTextField.setText(Integer.toString(value));
    this.value = value;
    fireValueChanged();
  }

  /**
   * Re-applies the current value so it is clamped into the new range and the button states are
   * refreshed.
   */
  public void setMaximumValue(int value) {
    maxValue = value;
    setValue(this.value);
  }

  public void setMinimumValue(int value) {
    minValue = value;
    setValue(this.value);
  }

  public void setStep(int value) {
    step = value;
  }

  public void setLoop(boolean loop) {
    this.loop = loop;
    if (loop && isEnabled()) {
      theUpButton.setEnabled(true);
      theDownButton.setEnabled(true);
    }
  }

  /**
   * Enabling turns on all three parts, then setValue disables again whichever button sits at a
   * bound, which also notifies the listeners.
   */
  public void setEnabled(boolean isEnabled) {
    theTextField.setEnabled(isEnabled);
    theUpButton.setEnabled(isEnabled);
    theDownButton.setEnabled(isEnabled);
    if (isEnabled) {
      setValue(value);
    }
  }

  public void requestFocus() {
    theTextField.requestFocus();
  }

  public void selectAll() {
    theTextField.selectAll();
  }

  /**
   * Reports the text field's state, which setValue and setLoop rely on to decide whether to touch
   * the buttons.
   */
  public boolean isEnabled() {
    return theTextField.isEnabled();
  }

  public void setDelayTime(int time) {
    delayTime = time;
  }

  public void setSpeed(int speed) {
    this.speed = speed;
  }

  public void addDocumentListener(DocumentListener listener) {
    theTextField.getDocument().addDocumentListener(listener);
  }

  public void removeDocumentListener(DocumentListener listener) {
    theTextField.getDocument().removeDocumentListener(listener);
  }

  public void addAdjustmentListener(AdjustmentListener listener) {
    aListeners.addElement(listener);
  }

  public void removeAdjustmentListener(AdjustmentListener listener) {
    aListeners.removeElement((Object)listener);
  }


  /**
   * Listeners get a null event, so they must read the value through getValue.
   */
  private void fireValueChanged() {
    AdjustmentListener target;
    for (int i = 0; i < aListeners.size(); i ++) {
      target = (AdjustmentListener)aListeners.elementAt(i);
      target.adjustmentValueChanged(null);
    }
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if (cmd.equals(UP_CMD)) {
      theUpButtonAction();
    } else if (cmd.equals(DOWN_CMD)) {
      theDownButtonAction();
    }
  }

  /**
   * In loop mode, going past the maximum wraps to the minimum: minimum 0, maximum 10, step 3 and
   * value 9 give 0. Otherwise reaching or passing the maximum stops at it: 9 becomes 10 and the up
   * button is disabled.
   */
  void theUpButtonAction() {
    if (loop) {
      if (value + step > maxValue) {
        value = minValue;
      } else {
        value += step;
      }
    } else {
      if (value == minValue) {
        theDownButton.setEnabled(true);
      }
      if (value + step >= maxValue) {
        value = maxValue;
        // Clears the pressed state before disabling, since this can run while the button is still
        // held down.
        theUpButton.getModel().setPressed(false);
        theUpButton.setEnabled(false);
      } else {
        value += step;
      }
    }
    theTextField.setText(Integer.toString(value));
    fireValueChanged();
  }

  /**
   * Mirrors theUpButtonAction toward the minimum: in loop mode, going below it wraps to the
   * maximum, otherwise the value stops at the minimum and the down button is disabled.
   */
  void theDownButtonAction() {
    if (loop) {
      if (value - step < minValue) {
        value = maxValue;
      } else {
        value -= step;
      }
    } else {
      if (value == maxValue) {
        theUpButton.setEnabled(true);
      }
      if (value - step <= minValue) {
        value = minValue;
        theDownButton.getModel().setPressed(false);
        theDownButton.setEnabled(false);
      } else {
        value -= step;
      }
    }
    theTextField.setText(Integer.toString(value));
    fireValueChanged();
  }

  /**
   * Text that does not parse keeps the previous value. Listeners are notified twice per call, once
   * inside setValue and once here.
   */
  void theTextFieldAction() {
    int newValue = value;
    try {
      newValue = Integer.parseInt(theTextField.getText().trim());
    } catch (Exception ex) {
      newValue = value;
    }
    setValue(newValue);
    fireValueChanged();
  }

  /**
   * Losing focus commits the typed text just as Enter does, then drops the selection.
   */
  public void focusLost(FocusEvent e) {
    theTextFieldAction();
    theTextField.select(0, 0);
  }

  public void focusGained(FocusEvent e) {
    theTextField.selectAll();
  }


  // repeats the button action while the mouse button is held down
  class LoopMouseListener extends MouseAdapter implements ActionListener {
    
    JButton button;
    Timer actionTimer;
    
    public LoopMouseListener(JButton button) {
      this.button = button;
      initML();
    }
    
    void initML() {
      actionTimer = new Timer(speed, this);
      actionTimer.setRepeats(true);
      actionTimer.setInitialDelay(delayTime);
    }
    
    /**
     * Repeats only while the button is enabled, so holding it stops having effect once a bound
     * disables it.
     */
    public void actionPerformed(ActionEvent e) {
      if (button.isEnabled()) {
        if (button == theUpButton) {
          theUpButtonAction();
        } else {
          theDownButtonAction();
        }
      }
    }
    
    public void mousePressed(MouseEvent e) {
      actionTimer.start();
    }
    
    public void mouseReleased(MouseEvent e) {
      actionTimer.stop();
    }
    
  }
  
}
