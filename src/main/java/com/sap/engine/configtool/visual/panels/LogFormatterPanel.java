/*
 * Edits one log formatter's type and pattern and turns the edits into a queued LogFormatterTask.
 * setLogFormatterData keeps the passed object as the live modified data and a copy as the
 * original. It then fills the read-only fields from the ancestor formatter and the editable fields
 * from the data itself. apply validates first; isChanged then copies the widgets into the modified
 * data and compares it with the original, and only on a difference is a task queued and the
 * original brought up to date. create and reset change the level's formatter map and the cluster
 * tree directly, and reset also rewrites any pending task for the formatter.
 */
package com.sap.engine.configtool.visual.panels;

import com.sap.engine.configtool.Constants;
import com.sap.engine.configtool.batch.task.LogFormatterTask;
import com.sap.engine.configtool.batch.task.Task;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.data.LogAbstractData;
import com.sap.engine.configtool.data.LogDestinationData;
import com.sap.engine.configtool.data.LogFormatterData;
import com.sap.engine.configtool.lib.Util;
import com.sap.engine.configtool.visual.tree.ClusterTree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreePath;

/*
 * Panel for editing of a LogFormatter.
 */
public class LogFormatterPanel extends LogAbstractPanel {
  
  //original data
  private LogFormatterData originalData;
  
  //modified data
  private LogFormatterData modifiedData;        
  
  //default type and pattern
  private JTextField defaultTypeField;
  private JTextField defaultPatternField;
  
  //custom type and pattern
  private JComboBox customTypeCombo;
  private JTextField customPatternField;   
  
  public LogFormatterPanel(Frame frame, ClusterTree tree) {
    super(frame, tree);
  }
      
  /* 
   * Sets a new data to the panel for showing and editing. 
   */
  public void setLogFormatterData(LogFormatterData aData) {
    modifiedData = aData;
    originalData = new LogFormatterData(aData);
    String formatterName = aData.getName();
    nameField.setText(formatterName);
    setDefaultData();
    setCustomData();
    setLabels();       
  } 
  
  protected LogAbstractData getModifiedData() {
    return modifiedData;
  }
  
  private void setDefaultData() {
    // A null ancestor clears both fields; otherwise they show the ancestor's pattern and type.
    LogFormatterData data = modifiedData.getAncestor();
    if (data == null) {
      defaultPatternField.setText(null);
      defaultTypeField.setText(null);      
    } else {
      defaultPatternField.setText(data.getPattern());
      // The caret is moved back to 0 so that long values show from their start.
      defaultPatternField.setCaretPosition(0);
      defaultTypeField.setText(data.getType());
      defaultTypeField.setCaretPosition(0);
    }
  }
  
  private void setCustomData() {
    customPatternField.setText(modifiedData.getPattern());
    customTypeCombo.setSelectedItem(modifiedData.getType());
  }       
  
  protected void init() {
    super.init();
    //static components
    defaultTypeField = new JTextField();
    defaultTypeField.setEditable(false);
    defaultPatternField = new JTextField();
    defaultPatternField.setEditable(false);
    customPatternField = new JTextField();    
    
    // Index 1 is selected before the listener is attached, so this initial choice runs no listener
    // code and touches no data.
    customTypeCombo = new JComboBox(Constants.LC_FORMATTER_TYPES);
    customTypeCombo.setPreferredSize(new Dimension(200, 20));
    customTypeCombo.setSelectedIndex(1);
    customTypeCombo.addActionListener(new ActionListener() {
                                         public void actionPerformed(ActionEvent e) {
                                           // Any type change marks the data as modified. Choosing
                                           // TraceFormatter keeps an existing pattern or fills in
                                           // the default one when the pattern is empty or null;
                                           // any other type sets the pattern to null, which also
                                           // clears the field.
                                           modifiedData.setAction("action modify");
                                           JComboBox combo = (JComboBox)e.getSource();
                                           String value = (String)combo.getSelectedItem();
                                           modifiedData.setType(value);
                                           //set pattern equals with the default pattern
                                           if ("TraceFormatter".equals(value)) {
                                             if ("".equals(modifiedData.getPattern()) || modifiedData.getPattern() == null){
                                               modifiedData.setPattern("%24d %-40l [%t] %s: %m");
                                             }
                                             customPatternField.setText(modifiedData.getPattern());
                                           } else {
                                             modifiedData.setPattern(null);
                                             customPatternField.setText(modifiedData.getPattern());
                                           }  
                                         }
                                       });
  }
  
  protected void buildUI() {
    setLayout(new BorderLayout());
    add(mainPanel, BorderLayout.NORTH);
  }
  
   /*
    * Creates the default panel
    * @return JPanel 
    */
  protected JPanel buildDefaultPanel() {
    // Column 0 holds the labels without stretching, and each field spans columns 1 to 7 and takes
    // all extra width through weightx 1.0; weightx goes back to 0 before each label row.
    JPanel defPanel = new JPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = insets;
    // Type
    gbc.gridx = 0; 
    gbc.gridy = 0; 
    gbc.gridwidth = 1; 
    gbc.gridheight = 1; 
    gbc.anchor = GridBagConstraints.WEST; 
    gbc.fill = GridBagConstraints.NONE;
    defPanel.add(new JLabel("Type"), gbc); 
    gbc.weightx = 1.0;
    gbc.gridx = 1; 
    gbc.gridy = 0; 
    gbc.gridwidth = 7; 
    gbc.gridheight = 1; 
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    defPanel.add(defaultTypeField, gbc);
    //Pattern
    gbc.weightx = 0.0;
    gbc.gridx = 0; 
    gbc.gridy = 1; 
    gbc.gridwidth = 1; 
    gbc.gridheight = 1; 
    gbc.anchor = GridBagConstraints.WEST; 
    gbc.fill = GridBagConstraints.NONE;
    defPanel.add(new JLabel("Pattern"), gbc); 
    gbc.weightx = 1.0;
    gbc.gridx = 1; 
    gbc.gridy = 1; 
    gbc.gridwidth = 7; 
    gbc.gridheight = 1; 
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    defPanel.add(defaultPatternField, gbc);
    defPanel.setBorder(defaultPanelBorder);
    return defPanel;
  }
  
  protected JPanel buildCustomPanel() {         
    // Same grid as the default panel, with the editable type combo in place of the read-only type
    // field.
    JPanel custPanel = new JPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = insets;
    // type
    gbc.gridx = 0; 
    gbc.gridy = 0; 
    gbc.gridwidth = 1; 
    gbc.gridheight = 1; 
    gbc.anchor = GridBagConstraints.WEST; 
    gbc.fill = GridBagConstraints.NONE;
    custPanel.add(new JLabel("Type"), gbc); 
    gbc.weightx = 1.0;
    gbc.gridx = 1; 
    gbc.gridy = 0; 
    gbc.gridwidth = 7; 
    gbc.gridheight = 1; 
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    custPanel.add(customTypeCombo, gbc);
    //pattern
    gbc.weightx = 0.0;
    gbc.gridx = 0; 
    gbc.gridy = 1; 
    gbc.gridwidth = 1; 
    gbc.gridheight = 1; 
    gbc.anchor = GridBagConstraints.WEST; 
    gbc.fill = GridBagConstraints.NONE;
    custPanel.add(new JLabel("Pattern"), gbc); 
    gbc.weightx = 1.0;
    gbc.gridx = 1; 
    gbc.gridy = 1; 
    gbc.gridwidth = 7; 
    gbc.gridheight = 1; 
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    custPanel.add(customPatternField, gbc);             
    custPanel.setBorder(new TitledBorder(new EtchedBorder(), "Custom Configuration"));
    return custPanel;
  }
  
  public void apply(TasksManager manager) {             
    // A reset always passes this check. Otherwise an incomplete formatter stops the apply: a
    // warning appears only if the formatter has some content, so an untouched empty one is skipped
    // silently. isChanged has to run before addTask, because it copies the widget values into the
    // data the task is built from.
    if (!"action reset".equals(modifiedData.getAction()) && !modifiedData.isComplete()) {
      if (!modifiedData.isEmpty()) {
        JOptionPane.showMessageDialog(frame,
                                      "This formatter is not complete ",
                                      "Incomplete formatter",
                                      JOptionPane.WARNING_MESSAGE);
      } 
      return;
    }
    if (isChanged()) {
      addTask(manager, modifiedData);
      setModifiedValues();
    }
  }
  
  /* 
   * Sets custom values from panel components to the modified data object. 
   */
  private void setValues() {             
    // Called from isChanged, so every change check also writes the current widget values into
    // modifiedData.
    modifiedData.setType((String)customTypeCombo.getSelectedItem());
    modifiedData.setPattern(customPatternField.getText());
  }
  
  /* 
   * After apply of the changes sets the modified data as data of the original object. 
   */
  private void setModifiedValues() {
    // Only type and pattern are copied, the two values this panel edits.
    originalData.setType(modifiedData.getType());
    originalData.setPattern(modifiedData.getPattern());    
  }
  
  /*
   * Adds a task to a task manager
   * @param TasksManager manager
   * @param LogAbstractData aData
   */
  protected void addTask(TasksManager manager, LogAbstractData aData) {
    LogFormatterData data = (LogFormatterData)aData;
    // The key is LogFormatterTask's unique name, the prefix and a dot before the unique name; the
    // same key is built in reset, and both must match for a pending task to be found.
    String taskName = "log.formatter." + data.getUniqueName();
    Task oldTask = (Task)manager.getTasks().get(taskName);                         
    Properties taskProps = new Properties();
    fillTaskProps(taskProps, data);
    // A pending task whose action is "action new" is merged with this edit. A reset removes that
    // task and queues nothing. Any other edit keeps "action new" in the new task's properties.
    if (oldTask != null) {
      String oldAction = oldTask.getTaskProperties().getProperty("action");
      if (oldAction.equals("action new")) {
        String newAction = data.getAction();
        if (newAction.equals("action reset")) {
          manager.removeTask(taskName);
          return;
        } else {
          Util.setProperty(taskProps, "action", oldAction);
        }
      }
    }
    Task newTask = new LogFormatterTask(data.getUniqueName());
    newTask.setTaskProperties(taskProps);
    manager.addTask(newTask);
  }
  
  private void fillTaskProps(Properties taskProps, LogFormatterData data) {
    Util.setProperty(taskProps, "name", data.getName());
    Util.setProperty(taskProps, "type", data.getType());
    Util.setProperty(taskProps, "pattern", data.getPattern());  
    Util.setProperty(taskProps, "levelId", data.getLevelId());
    Util.setProperty(taskProps, "levelType", Integer.toString(data.getLevelType()));
    // levelType is stored as decimal text because Properties holds strings.
    Util.setProperty(taskProps, "action", data.getAction());
  }
  
  public boolean isChanged() {
    setValues();     
    return !modifiedData.equals(originalData);
  }
  
  public String getHint() { 
    return "Edit log formatter " + modifiedData.getName(); 
  }
  
  protected void create() {
    String newName = requestNewName("New Log Formatter", null);
    // A null name means no name was given, so nothing is created.
    if (newName == null) {
      return;
    }
    // Create formatter data
    LogFormatterData newData = new LogFormatterData();                 
    // The formatter on show is passed to initNewData with the new data. The result is then added
    // to the tree and to the level's formatter map under its name.
    initNewData(newName, newData, modifiedData);                      
    //add new tree entry
    tree.addLogFormatter(newData);  
    //add new child
    modifiedData.getLevelData().getLogFormatters().put(newName, newData); 
  }
  
  protected void reset() {
    // The action is set first so that addTask, called through modifyPendingTask, sees a reset.
    modifiedData.setAction("action reset");
    String taskName = "log.formatter." + modifiedData.getUniqueName();
    // A derived formatter only loses its own values. A non-derived one is deleted, but only if no
    // destination still names it.
    if (modifiedData.isDerived()) {                      
      modifiedData.empty();        
      originalData.empty();            
      modifyPendingTask(taskName, modifiedData);
      setCustomData();
      // Set again because setCustomData fires the type listener, which replaces the action with
      // "action modify".
      modifiedData.setAction("action reset");
    } else {
      String destName = getReferingDestination();
      if (destName != null) {
        JOptionPane.showMessageDialog(frame,
                                      "This formatter is assigned to destination " + destName,
                                      "Assigned formatter",
                                      JOptionPane.WARNING_MESSAGE);
      } else {        
        modifiedData.getLevelData().getLogFormatters().remove(modifiedData.getName());
        modifyPendingTask(taskName, modifiedData);
        // The parent path is read before the node is removed and then selected, so the tree keeps
        // a valid selection.
        TreePath parentNode = tree.getSelectionPath().getParentPath();
        tree.removeLogFormatter(modifiedData);
        tree.setSelectionPath(parentNode);                      
      }
    }      
  }
  
  private String getReferingDestination() {
    // Returns the name of the first destination in the level's map whose formatter equals this
    // formatter's name, or null when none uses it.
    String name = modifiedData.getName();
    Map destMap = modifiedData.getLevelData().getLogDestinations();
    for (Object value : destMap.values()) {
      LogDestinationData dest = (LogDestinationData)value;
      if (name.equals(dest.getFormatter())) {
        return dest.getName();
      }
    }
    return null;
  }   
}
