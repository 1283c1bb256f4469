/*
 * Shows and edits an element's general startup settings in a tab. A Startup Framework panel with
 * execute and console check boxes sits on top. Below it, a Java settings panel holds the Java
 * home, maximum heap size, JVM parameters, classpath and main-class parameters. updateView loads
 * the widgets from the element info, and isChanged compares them back in the same display form.
 * apply turns each differing setting into a call on one ElementInfoTask, writes it into the local
 * element info (or the global one when there is no local one), and queues the task.
 * Space-separated parameter strings are shown one token per line via string2Multiline and turned
 * back by multiline2String.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.batch.task.ElementInfoTask;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.configtool.lib.gui.filechooser.CFileChooser;
import com.sap.engine.gui.CScrollField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Shows basic properties for selected element.
 */
public final class ElementGeneralTabPanel extends ElementTabPanel implements ActionListener {
  /**
   * Action command of the Java Home browse button; actionPerformed acts only on this command.
   */
  private final static String CHOOSE_CMD = "CHOOSE_CMD";

  /** Startup Framework settings. */
  private JPanel sfPanel;
  private JCheckBox sfExecuteCheck;
  private JCheckBox sfConsoleCheck;
  /** Java settings. */
  private JPanel javaSettingsPanel;
  private JTextField javaPathField;
  private JButton javaPathButton;
  private CScrollField maxHeapSizeField;
  /**
   * Holds java.parameters one token per line; apply joins it back into a single space-separated
   * string.
   */
  private JTextArea javaParamsArea;
  private JTextField classpathField;
  /**
   * Holds java.main.class.parameters in the same one-token-per-line form as javaParamsArea.
   */
  private JTextArea parametersArea;

  /** Constructor. */
  public ElementGeneralTabPanel(Frame frame) {
    super(frame);
  }

  /**
   * The sub-panels are built first because the add calls below need sfPanel and javaSettingsPanel
   * to exist. The Startup Framework panel keeps its preferred height at the top, and the Java
   * settings panel fills the rest.
   */
  protected void initGui() {
    // Initialize sub-panels.
    this.initJavaSettingsPanel();
    this.initSFPanel();

    // Add panels.
    this.setLayout(new BorderLayout());
    this.add(this.sfPanel, BorderLayout.NORTH);
    this.add(this.javaSettingsPanel, BorderLayout.CENTER);
  }

  protected void initJavaSettingsPanel() {
    this.javaSettingsPanel = new JPanel(new GridBagLayout());
    this.javaSettingsPanel.setBorder(BorderFactory.createTitledBorder(" Java settings "));

    int gridy = 0;

    // Grid layout: column 0 holds right-aligned labels, column 1 the fields with weight 0.1, and
    // column 2 the browse button. Later rows span columns 1 and 2.
    this.javaSettingsPanel.add(new JLabel("Java Home:"), new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    this.javaPathField = new JTextField();
    this.javaSettingsPanel.add(this.javaPathField, new GridBagConstraints(1, gridy, 1, 1, 0.1, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
    this.javaPathButton = new JButton("...");
    this.javaPathButton.addActionListener(this);
    this.javaPathButton.setActionCommand(CHOOSE_CMD);
    // Preferred, minimum and maximum sizes are all pinned to 21 by 21, so the button stays a small
    // square beside the text field.
    this.javaPathButton.setPreferredSize(new Dimension(21, 21));
    this.javaPathButton.setMaximumSize(new Dimension(21, 21));
    this.javaPathButton.setMinimumSize(new Dimension(21, 21));
    this.javaSettingsPanel.add(this.javaPathButton, new GridBagConstraints(2, gridy++, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), 0, 0));

    this.javaSettingsPanel.add(new JLabel("Max heap size (in MB):"), new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    // Heap size field gets a minimum of 16 and a step of 8.
    this.maxHeapSizeField = new CScrollField();
    this.maxHeapSizeField.setMinimumValue(16);
    this.maxHeapSizeField.setStep(8);
    this.javaSettingsPanel.add(this.maxHeapSizeField, new GridBagConstraints(1, gridy++, 2, 1, 0.1, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    this.javaSettingsPanel.add(new JLabel("Java parameters:"), new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
      GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    this.javaParamsArea = new JTextArea();
    // Both parameter areas get vertical weight 0.1, so they share the extra height, and they sit
    // in scroll panes for long lists.
    this.javaSettingsPanel.add(new JScrollPane(this.javaParamsArea), new GridBagConstraints(1, gridy++, 2, 1, 0.1, 0.1,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    this.javaSettingsPanel.add(new JLabel("Classpath:"), new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    this.classpathField = new JTextField();
    this.javaSettingsPanel.add(this.classpathField, new GridBagConstraints(1, gridy++, 2, 1, 0.1, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    this.javaSettingsPanel.add(new JLabel("Parameters:"), new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
      GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
    this.parametersArea = new JTextArea();
    this.javaSettingsPanel.add(new JScrollPane(this.parametersArea), new GridBagConstraints(1, gridy++, 2, 1, 0.1, 0.1,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
  }

  private void initSFPanel() {
    this.sfPanel = new JPanel(new GridBagLayout());
    this.sfPanel.setBorder(BorderFactory.createTitledBorder(" Startup Framework settings "));

    this.sfExecuteCheck = new JCheckBox("Execute");
    this.sfPanel.add(this.sfExecuteCheck, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    this.sfConsoleCheck = new JCheckBox("Show Console");
    this.sfPanel.add(this.sfConsoleCheck, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
  }

  /**
   * Nothing happens without an element or element info. The caret of each area is reset to 0 after
   * setText, so the area opens at its first line.
   */
  protected void updateView() {
    if (this.element != null) {
      Properties elementInfoProps = this.element.getElementInfo();
      if (elementInfoProps != null) {
        // Java settings.
        this.javaPathField.setText(PropertiesUtil.getVisualProperty(elementInfoProps, "java.path"));
        this.maxHeapSizeField.setValue(PropertiesUtil.getVisualIntegerProperty(elementInfoProps, "java.max.heap.size"));
        this.javaParamsArea.setText(string2Multiline(PropertiesUtil.getVisualProperty(elementInfoProps, "java.parameters")));
        this.javaParamsArea.setCaretPosition(0);
        this.classpathField.setText(PropertiesUtil.getVisualProperty(elementInfoProps, "java.class.path"));
        this.parametersArea.setText(string2Multiline(PropertiesUtil.getVisualProperty(elementInfoProps, "java.main.class.parameters")));
        this.parametersArea.setCaretPosition(0);
        // SF panel.
        this.sfExecuteCheck.setSelected(PropertiesUtil.getVisualBooleanProperty(elementInfoProps, "sf.execute", "yes"));
        this.sfConsoleCheck.setSelected(PropertiesUtil.getVisualBooleanProperty(elementInfoProps, "sf.console", "yes"));
      }
    }
  }

  /**
   * Compares in the same form updateView produced: plain strings for the text fields,
   * one-token-per-line text for the two areas, ints for heap size and booleans for the check
   * boxes. Because the areas compare in multiline form, extra spaces in the stored string are not
   * a change. For example, stored "-Xms64m  -Xmx512m" becomes "-Xms64m\n-Xmx512m", which equals
   * the area text.
   */
  public boolean isChanged() {
    if (this.element != null) {
      Properties elementInfoProps = this.element.getElementInfo();
      if (elementInfoProps != null) {
        // Java settings.
        if (!PropertiesUtil.getVisualProperty(elementInfoProps, "java.path").equals(this.javaPathField.getText())) {
          return true;
        } else if (PropertiesUtil.getVisualIntegerProperty(elementInfoProps, "java.max.heap.size") != this.maxHeapSizeField.getValue()) {
          return true;
        } else if (!string2Multiline(PropertiesUtil.getVisualProperty(elementInfoProps, "java.parameters")).equals(this.javaParamsArea.getText())) {
          return true;
        } else if (!PropertiesUtil.getVisualProperty(elementInfoProps, "java.class.path").equals(this.classpathField.getText())) {
          return true;
        } else if (!string2Multiline(PropertiesUtil.getVisualProperty(elementInfoProps, "java.main.class.parameters")).equals(this.parametersArea.getText())) {
          return true;
        // SF settings.
        } else if (sfExecuteCheck.isSelected() != PropertiesUtil.getVisualBooleanProperty(elementInfoProps, "sf.execute", "yes")) {
          return true;
        } else if (sfConsoleCheck.isSelected() != PropertiesUtil.getVisualBooleanProperty(elementInfoProps, "sf.console", "yes")) {
          return true;
        }
      }
    }
    return false;
  }
 
  /**
   * Re-checks isChanged, then compares each setting against its raw stored string rather than its
   * display form. A setting is set on the task and written to the target properties only when the
   * stored value is non-null and differs. Text settings compare exactly. yes/no settings ignore
   * case, so a stored "YES" with the box checked is left alone.
   */
  public void apply() {
    if (this.isChanged()) {
      Properties elementInfoProps = this.element.getElementInfo();
      // Writes go to the local element info when it exists, otherwise to the global info. Old
      // values are still read from getElementInfo.
      Properties localElementInfo = this.element.getLocalElementInfo();
      if (localElementInfo == null) {
        localElementInfo = this.element.getGlobalElementInfo();
      }

      ElementInfoTask task = new ElementInfoTask();
      task.setElementName(this.element.getName());
      String oldValue;
      String newValue;
      // Java path.
      oldValue = PropertiesUtil.getProperty(elementInfoProps, "java.path");
      newValue = this.javaPathField.getText();
      if (oldValue != null && !oldValue.equals(newValue)) {
        task.setJavaPath(newValue);
        PropertiesUtil.setProperty(localElementInfo, "java.path", newValue);
      }
      // Java classpath.
      oldValue = PropertiesUtil.getProperty(elementInfoProps, "java.class.path");
      newValue = this.classpathField.getText();
      if (oldValue != null && !oldValue.equals(newValue)) {
        task.setJavaClassPath(newValue);
        PropertiesUtil.setProperty(localElementInfo, "java.class.path", newValue);
      }
      // Java parameters.
      oldValue = PropertiesUtil.getProperty(elementInfoProps, "java.parameters");
      // Joined back into one line. For example, area text "-Xms64m\n\n-Xmx512m" becomes "-Xms64m
      // -Xmx512m". That differs from a stored value with double spaces, so once apply runs it is
      // rewritten.
      newValue = this.multiline2String(this.javaParamsArea.getText());
      if (oldValue != null && !oldValue.equals(newValue)) {
        task.setJavaParams(newValue);
        PropertiesUtil.setProperty(localElementInfo, "java.parameters", newValue);
      }
      // Java max heap size.
      oldValue = PropertiesUtil.getProperty(elementInfoProps, "java.max.heap.size");
      // Heap size is compared as its decimal string, so a stored "0512" differs from "512" and is
      // rewritten.
      Integer newValueInt = new Integer(this.maxHeapSizeField.getValue());
      newValue = newValueInt.toString();
      if (oldValue != null && !oldValue.equals(newValue)) {
        task.setJavaMaxHeapSize(newValueInt);
        PropertiesUtil.setProperty(localElementInfo, "java.max.heap.size", newValue);
      }
      // Java main class parameters.
      oldValue = PropertiesUtil.getProperty(elementInfoProps, "java.main.class.parameters");
      newValue = this.multiline2String(this.parametersArea.getText());
      if (oldValue != null && !oldValue.equals(newValue)) {
        task.setJavaMainClassParams(newValue);
        PropertiesUtil.setProperty(localElementInfo, "java.main.class.parameters", newValue);
      }
      // SF Execution.
      oldValue = PropertiesUtil.getProperty(elementInfoProps, "sf.execute");
      Boolean newValueBool = new Boolean(this.sfExecuteCheck.isSelected());
      // Check boxes are stored as "yes" or "no"; the same mapping is used for sf.console below.
      newValue = newValueBool.booleanValue() ? "yes" : "no";
      if (oldValue != null && !oldValue.equalsIgnoreCase(newValue)) {
        task.setSFExecute(newValueBool);
        PropertiesUtil.setProperty(localElementInfo, "sf.execute", newValue);
      }
      // SF Console.
      oldValue = PropertiesUtil.getProperty(elementInfoProps, "sf.console");
      newValueBool = new Boolean(this.sfConsoleCheck.isSelected());
      newValue = newValueBool.booleanValue() ? "yes" : "no";
      if (oldValue != null && !oldValue.equalsIgnoreCase(newValue)) {
        task.setSFConsole(newValueBool);
        PropertiesUtil.setProperty(localElementInfo, "sf.console", newValue);
      }

      // The task is marked as not an installation and is queued even when no setter above ran.
      task.setInstallation(new Boolean(false));
      this.tasksManager.addTask(task);
    }
  }

  public String getName() {
    return "General";
  }

  /**
   * Only the browse button's command is handled. The chooser is reinitialised before each dialog.
   * The first returned path is copied into the Java Home field only when it exists on disk. A null
   * result or a non-existent path leaves the field unchanged.
   */
  public void actionPerformed(ActionEvent ae) {
    String cmd = ae.getActionCommand();
    if (cmd.equals(CHOOSE_CMD)) {
      CFileChooser fileChooser = CFileChooser.getInstance(this.frame);
      fileChooser.reinit();
      String[] name = fileChooser.showDirDialog("Choose directory", false);
      if (name != null) {
        File jdkPathFile = new File(name[0]);
        if (jdkPathFile.exists()) {
          this.javaPathField.setText(name[0]);
        }
      }
      return;
    }    
  }

  /**
   * Splits on spaces and puts each non-empty token on its own line, then drops the trailing
   * newline. Runs of spaces collapse because StringTokenizer skips empty tokens, so "a  b c" gives
   * "a\nb\nc". Null or blank input gives "". Tabs are not separators, so "a\tb" stays on one line.
   */
  private String string2Multiline(String s) {
    StringBuffer result = new StringBuffer();
    if (s != null) {
      StringTokenizer tokens = new StringTokenizer(s, " ");
      while (tokens.hasMoreTokens()) {
        String token = tokens.nextToken();
        result.append(token + "\n");
      }
    }
    if (result.length() > 0) {
      result.setLength(result.length() - 1);
    }
    return result.toString();
  }

  /**
   * Inverse of string2Multiline: joins the non-empty lines with single spaces and drops the
   * trailing space, so "a\n\nb\n" gives "a b". Spaces inside a line are kept as typed.
   */
  private String multiline2String(String s) {
    StringBuffer result = new StringBuffer();
    if (s != null) {
      StringTokenizer tokens = new StringTokenizer(s, "\n");
      while (tokens.hasMoreTokens()) {
        result.append(tokens.nextToken() + " ");
      }
    }
    if (result.length() > 0) {
      result.setLength(result.length() - 1);
    }
    return result.toString();
  }
}
