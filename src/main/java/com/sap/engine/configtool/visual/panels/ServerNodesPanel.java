/*
 * Swing panel for viewing and overriding the number of server processes of either an instance or a
 * template; setInstance or setTemplate chooses the mode and the object that edits go to. Set,
 * Reset and the debug checkbox write to that object at once and fold into one pending
 * ChangeNumberOfNodesTask. apply hands that task to the TasksManager and clears it, so isChanged
 * reports whether one is waiting. In instance mode, a label beside each field shows the value
 * clamped to 1..50 or, for non-numeric text, as evaluated by the ConfigurationValueUtility from
 * setUtil against the instance profile.
 */
package com.sap.engine.configtool.visual.panels;

import com.sap.engine.configtool.batch.task.ChangeNumberOfNodesTask;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.data.InstanceData;
import com.sap.engine.configtool.data.Template;
import com.sap.engine.configtool.data.TemplateData;
import com.sap.engine.configtool.scanner.ScannerConstants;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ServerNodesPanel extends ConfigPanel implements ScannerConstants, ActionListener{
  
  /**
   * Flags passed to ConfigurationValueUtility.getValue when a non-numeric process count is
   * evaluated.
   */
  private static final int FLAGS_COMP_PARAM = 6;
    
  protected static final String COMMAND_SET    = "SET";
  protected static final String COMMAND_RESET  = "RESET";  
  protected static final String COMMAND_CHECK  = "CHECK";  
  protected static final String CHECK_DEBUG_NODES = "DEBUG_NODES";
  
  /**
   * Bounds the calculated count is clamped into before it is shown.
   */
  private static final int MIN_COUNT = 1;
  private static final int MAX_COUNT = 50;
  
  /**
   * Object that edits go to: the InstanceData in instance mode, the template's custom part in
   * template mode.
   */
  private TemplateData instance;
  
  private JLabel defaultLabel;
  private JTextField defaultText;
  private JTextField customText;
  private JLabel defaultCalcLabel;
  private JLabel customCalcLabel;
  private JButton resetBtn;
  private JButton checkBtn;
  private JCheckBox debugNodes;
  
  /**
   * Selects the labels, which controls are visible, whether calculated values are shown, and the
   * template flag on the task.
   */
  private boolean isInstance; 
  
  /**
   * Created lazily on the first change and reused until apply, so several Set, Reset or debug
   * actions merge into one task; a later Set or Reset overwrites the earlier value.
   */
  private ChangeNumberOfNodesTask task;  
  
  private ConfigurationValueUtility util;
  
  public ServerNodesPanel(Frame frame) {    
    super(frame);
    initGUI();
  }
  
  private void initGUI(){
    setLayout(new GridBagLayout());    
    // This top filler and the one at row 5 both have weighty 1 and split the spare height, keeping
    // the rows in the vertical middle.
    add(new JPanel(), new GridBagConstraints(0, 0, 3, 1, 1,1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,5,5,5),0,0));    
    defaultLabel = new JLabel();
    add(defaultLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
    defaultText = new JTextField();    
    defaultText.setEditable(false);
    add(defaultText, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5),0,0));
    defaultCalcLabel = new JLabel();
    defaultCalcLabel.setPreferredSize(new Dimension(50,20));
    add(defaultCalcLabel, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
    
    add(new JLabel("Custom Number of Server Processes"), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));    
    customText = new JTextField();    
    add(customText, new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5),0,0));
    customCalcLabel = new JLabel();
    customCalcLabel.setPreferredSize(new Dimension(50,20));
    add(customCalcLabel, new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
    
    JButton setBtn = new JButton("Set");
    setBtn.setActionCommand(COMMAND_SET);
    setBtn.addActionListener(this);
    setBtn.setMnemonic('s');
    setBtn.setEnabled(true);
    add(setBtn, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
    
    resetBtn = new JButton("Reset");
    resetBtn.setActionCommand(COMMAND_RESET);
    resetBtn.addActionListener(this);
    resetBtn.setMnemonic('r');
    // Reset starts disabled and is enabled once a custom value exists.
    resetBtn.setEnabled(false);
    add(resetBtn, new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
    
    checkBtn = new JButton("Check Value");
    checkBtn.setActionCommand(COMMAND_CHECK);
    checkBtn.addActionListener(this);
    checkBtn.setMnemonic('c');
    checkBtn.setEnabled(true);
    add(checkBtn, new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
    
    debugNodes = new JCheckBox("Debug Server Processes");
    debugNodes.addActionListener(this);
    debugNodes.setActionCommand(CHECK_DEBUG_NODES);
    add(debugNodes, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5),0,0));
    // This filler sits below the debug checkbox and takes the leftover vertical space.
    add(new JPanel(), new GridBagConstraints(0, 5, 3, 1, 1,1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,5,5,5),0,0));
  }
  
  public void setUtil(ConfigurationValueUtility util){
    this.util = util;
  }
  
  /**
   * isInstance is set first because getCalculatedValue returns an empty string outside instance
   * mode. The inherited value is the custom template's, or the default template's when the custom
   * one has none. Both fields are evaluated against the instance profile, and the accessible names
   * carry the results.
   */
  public void setInstance(InstanceData instance, Template template){
    isInstance = true;
    defaultLabel.setText("Inherited Number of Server Processes");
    String defaultNodes = template.getCustomTemplate().getServerNodes();
    if(defaultNodes == null) defaultNodes = template.getDefaultTemplate().getServerNodes();
    defaultText.setText(defaultNodes);
    String calcText = getCalculatedValue(defaultNodes, instance.getProfile());
    defaultCalcLabel.setText(calcText);
    defaultText.getAccessibleContext().setAccessibleName("Inherited Number of Server Processes. Calculated Value " + calcText + '.');
    
    this.instance = instance;
    String nodes = instance.getServerNodes();
    customText.setText(nodes);    
    calcText = getCalculatedValue(instance.getServerNodes(), instance.getProfile());
    customCalcLabel.setText(calcText);
    customText.getAccessibleContext().setAccessibleName("Custom Number of Server Processes. Calculated Value " + calcText + '.');
    
    checkBtn.setVisible(true);
    // Reset is only usable when the instance has its own value.
    resetBtn.setEnabled(nodes !=null );
    
    debugNodes.setSelected(isDebugMode());
    debugNodes.setVisible(true);
  }  
  
  /**
   * Template mode hides the check button and debug checkbox, leaves the calculated labels empty,
   * and sends edits to the template's custom part.
   */
  public void setTemplate(Template template){
    isInstance = false;    
    
    debugNodes.setVisible(false);
    
    defaultLabel.setText("Default Number of Server Processes");
    defaultText.setText(template.getDefaultTemplate().getServerNodes());
    defaultCalcLabel.setText("");
    defaultText.getAccessibleContext().setAccessibleName("Default Number of Server Processes");    
    
    this.instance = template.getCustomTemplate();
    String nodes = instance.getServerNodes();    
    customText.setText(nodes);        
    customCalcLabel.setText("");
    customText.getAccessibleContext().setAccessibleName("Custom Number of Server Processes");
    
    checkBtn.setVisible(false);
    resetBtn.setEnabled(nodes !=null );
    
  }
  
  
  /**
   * Hands over the pending task and clears it, so isChanged turns false and the next edit starts a
   * fresh task.
   */
  public void apply(TasksManager manager) {
    manager.addTask(task);
    task = null;
  }

  public boolean isChanged() {
    return task != null;
  }
  
  public String getHint() {
    return null;
  }
  
  
  /**
   * Set rejects text that is empty after trimming, with a warning. Otherwise it stores the trimmed
   * value on the target and marks a non-reset change. Reset clears the value on the target and in
   * the field and marks a reset. After any command, the calculated label is refreshed from the
   * field text.
   */
  public void actionPerformed(ActionEvent ae) {
    String command = ae.getActionCommand();
    if(COMMAND_SET.equals(command)){
      String value = customText.getText().trim();
      if(value.length() == 0){
        JOptionPane.showMessageDialog(this, "Can not set empty string for number of processes.", "Warning", JOptionPane.WARNING_MESSAGE);
      }else{
        instance.setServerNodes(value);
        resetBtn.setEnabled(true);
        if(task == null) task = new ChangeNumberOfNodesTask();
        task.setServerNodesChange(true);
        task.setPath(instance.getPath());
        task.setReset(false);
        task.setTemplate(!isInstance);
        task.setValue(value);        
      }
    }else if(COMMAND_RESET.equals(command)){
      instance.setServerNodes(null);
      customText.setText(null);
      resetBtn.setEnabled(false);
      if(task == null) task = new ChangeNumberOfNodesTask();
      task.setServerNodesChange(true);
      task.setPath(instance.getPath());
      task.setReset(true);
      task.setTemplate(!isInstance);
      task.setValue(null);      
    }else if(CHECK_DEBUG_NODES.equals(command)){
      // this code will be executed only in instance series
      enableDebugMode(debugNodes.isSelected());
    }

    // calc new value
    String calcText = getCalculatedValue(customText.getText(), instance.getProfile());
    customCalcLabel.setText(calcText);
    customText.getAccessibleContext().setAccessibleName("Custom Number of Server Processes. Calculated Value " + calcText + '.');
    customText.requestFocus();
  }
  
  /**
   * 
   * @param value
   * @param profile
   * @return The calculated value of some property
   */
  private String getCalculatedValue(String value, Properties profile){
    // Outside instance mode the result is empty. An integer is shown clamped: "5" gives "= 5",
    // "80" gives "= 50", "0" gives "= 1". Other text is evaluated by util: a result equal to the
    // input gives "N/A", an integer result is clamped as above, and anything else is shown as is.
    // Any exception, including one from an unset util, gives "N/A".
    if(isInstance){
      try{
        // try to parse the input value as integer
        return "= " + checkRange(value);
      }catch(NumberFormatException nfe){
        //try to calculate the value
        try{          
          String calculation = util.getValue(profile, null, value, FLAGS_COMP_PARAM);
          if(calculation.equals(value))
            return "N/A";
          //check if the new value is integer
          try{
            return "= " + checkRange(calculation);
          }catch(NumberFormatException e){
            return "= " + calculation;
          }          
        }catch(Exception e){
          return "N/A";
        }
      }
    }
    return "";
  }
  
  /**
   * 
   * @param str
   * @return a checked value for number of processes
   * @throws NumberFormatException
   */
  private int checkRange(String str) throws NumberFormatException{
    int result;
    // Parsing throws NumberFormatException for text that is not a decimal int, which the caller
    // uses to switch to evaluation.
    result = new Integer(str);
    if(result < MIN_COUNT) result = MIN_COUNT;
    if(result > MAX_COUNT) result = MAX_COUNT;    
    return result;
  }
  
  /**
   * 
   * @return The instance's debug mode for the number of processes 
   */
  private boolean isDebugMode(){
    // No stored value means debug mode is off; any positive number means on.
    if(instance.getDebugCalcNodes() == null) return false;
    int n = new Integer(instance.getDebugCalcNodes());
    return n > 0;
  }
  
  /*
   * Enable the debug mode
   */
  private void enableDebugMode(boolean status){
    if(task == null) task = new ChangeNumberOfNodesTask();
    if(status){
      instance.setDebugNodes("1");
      task.setDebugNodes("1");
    }else{
      instance.setDebugNodes("0");
      task.setDebugNodes("0");
    }
    task.setPath(instance.getPath());
    task.setDebugNodesChange(true);
    task.setTemplate(!isInstance);
  }
}
