/*
 * Edits an instance's message server host and port and its bootstrap Java settings (Java home, max
 * heap size, JVM parameters, classpath, main-class parameters) in a two-section Swing panel.
 * updateView copies values from the instance's Properties into the fields. isChanged compares each
 * field with those same properties. apply writes the fields back into the properties and queues a
 * ChangeInstancePropsTask carrying the same values on the tasks manager. The two space-separated
 * parameter strings are shown one token per line and joined with single spaces on save. Until
 * setInstance supplies an instance, updateView leaves the fields alone and isChanged reports no
 * change.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.batch.task.ChangeInstancePropsTask;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This class represents instance General Tab
 */

public final class InstanceGeneralTabPanel extends InstanceTabPanel implements ActionListener {
	
	/**
	 * Action command of the Java Home "..." button, the only command actionPerformed reacts to.
	 */
	private static final String CHOOSE_CMD = "CHOOSE_CMD";
	
	// Message server
	private JPanel msSettingsPanel;
	
	/**
	 * None of the component fields has an initializer. initGui runs from the InstanceTabPanel
	 * constructor, before this class's field initializers, so an initializer here would overwrite
	 * the component that initGui built.
	 */
	private JTextField msHostField;
	
	/**
	 * Port spinner with a minimum of 0, read and written as an integer under "instance.ms.port".
	 */
	private CScrollField msPortFiled;
	
	// Bootstrap (Java settings)
	private JPanel javaSettingsPanel;
	
	private JTextField javaPathField;
	
	private JButton javaPathButton;
	
	private CScrollField maxHeapSizeField;
	
	/**
	 * JVM parameters, one per line; string2Multiline and multiline2String convert between this
	 * form and the stored single line.
	 */
	private JTextArea javaParamsArea;
	
	private JTextField classpathField;
	
	private JTextArea parametersArea;
	
	//////////////////////////////////////////////////////////////////////////////////////

	public InstanceGeneralTabPanel(Frame frame) {
		super(frame);
	}

	/**
	 * Both sections are built before they are added; message server settings sit at the top and
	 * the Java settings fill the remaining space.
	 */
	protected void initGui() {
		initMSSettingsPanel();
		initJavaSettingsPanel();
		setLayout(new BorderLayout());
		add(msSettingsPanel, BorderLayout.NORTH);
		add(javaSettingsPanel, BorderLayout.CENTER);
	}
	
	private void initMSSettingsPanel() {
		msSettingsPanel = new JPanel(new GridBagLayout());

		msSettingsPanel.setBorder(BorderFactory.createTitledBorder(" Message server settings "));
		
        	// Each row has a label in column 0 and a field spanning columns 1–2. Only rows 0 and 2
        	// are used, and GridBagLayout gives the empty row 1 no height.
        	msSettingsPanel.add(new JLabel("Message server host:"), new GridBagConstraints(0, 0, 1, 1, 0, 0, 
        					    GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));

		msHostField = new JTextField();
		msSettingsPanel.add(msHostField, new GridBagConstraints(1, 0, 2, 1, 0.1, 0, 
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		msSettingsPanel.add(new JLabel("Message server port: "), new GridBagConstraints(0, 2, 1, 1, 0, 0, 
						GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		
		msPortFiled = new CScrollField();
		msPortFiled.setPreferredSize(new Dimension(21, 21));
		msPortFiled.setMinimumValue(0);
		msSettingsPanel.add(msPortFiled, new GridBagConstraints(1, 2, 2, 1, 1, 0, 
						 GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}
	
       	private void initJavaSettingsPanel() {
		javaSettingsPanel = new JPanel(new GridBagLayout());
		javaSettingsPanel.setBorder(BorderFactory.createTitledBorder(" Bootstrap Java settings "));
		// y is the current grid row, and each ++y starts the next label/field row, so a block can
		// be moved without renumbering the others.
		int y = 0;
		javaSettingsPanel.add(new JLabel("Java Home:"), new GridBagConstraints(0, y, 1, 1, 0, 0, 
						      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		
		javaPathField = new JTextField();
		// The Java Home field spans only column 1 because column 2 holds the fixed 21x21 chooser
		// button; every other field spans columns 1–2.
		javaSettingsPanel.add(javaPathField, new GridBagConstraints(1, y, 1, 1, 0.1, 0, 
						 GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
		
		this.javaPathButton = new JButton("...");
		javaPathButton.addActionListener(this);
		javaPathButton.setActionCommand(CHOOSE_CMD);
		javaPathButton.setPreferredSize(new Dimension(21, 21));
		javaPathButton.setMaximumSize(new Dimension(21, 21));
		javaPathButton.setMinimumSize(new Dimension(21, 21));
		javaSettingsPanel.add(javaPathButton, new GridBagConstraints(2, y, 1, 1, 0, 0, 
						      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), 0, 0));
		
		++y;
		
		javaSettingsPanel.add(new JLabel("Max heap size (in MB):"), new GridBagConstraints(0, y, 1, 1, 0, 0, 
						      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		
		maxHeapSizeField = new CScrollField();
		maxHeapSizeField.setMinimumValue(16);
		maxHeapSizeField.setStep(8);
		javaSettingsPanel.add(maxHeapSizeField, new GridBagConstraints(1, y, 2, 1, 0.1, 0, 
						      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		++y;
		
		// The labels of the two text-area rows are anchored NORTHEAST so they line up with the top
		// of the taller area. The areas' weighty of 0.1 lets them share any extra vertical space.
		javaSettingsPanel.add(new JLabel("Java parameters:"), new GridBagConstraints(0, y, 1, 1, 0, 0, 
						      GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		
		javaParamsArea = new JTextArea();
		javaSettingsPanel.add(new JScrollPane(javaParamsArea), new GridBagConstraints(1, y, 2, 1, 0.1, 0.1, 
		      				      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		++y;
		
		javaSettingsPanel.add(new JLabel("Classpath:"), new GridBagConstraints(0, y, 1, 1, 0, 0, 
						      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		
		classpathField = new JTextField();
		javaSettingsPanel.add(classpathField, new GridBagConstraints(1, y, 2, 1, 0.1, 0, 
						      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		
		++y;
		
		javaSettingsPanel.add(new JLabel("Parameters:"), new GridBagConstraints(0, y, 1, 1, 0, 0, 
						      GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		
		parametersArea = new JTextArea();
		javaSettingsPanel.add(new JScrollPane(parametersArea), new GridBagConstraints(1, y, 2, 1, 0.1, 0.1, 
		      				      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}

	/**
	 * Refreshes every field from the instance's Properties; with no instance or no properties the
	 * fields keep what they showed. Parameter strings are split to one token per line, so
	 * "-Xmx512m -Dx=1" becomes two lines. The caret is reset to 0 after each area is filled so the
	 * scroll pane shows the first line.
	 */
	public void updateView() {
		if (this.instance != null) {
			if (this.instance != null) {
				Properties instanceProps = this.instance.getInstanceProperties();
				if (instanceProps != null) {
					this.msHostField.setText(PropertiesUtil.getVisualProperty(instanceProps, "instance.ms.host"));
					this.msPortFiled.setValue(PropertiesUtil.getVisualIntegerProperty(instanceProps, "instance.ms.port"));
					
					String bootstrapPrefix = "bootstrap.";
					this.javaPathField.setText(PropertiesUtil.getVisualProperty(instanceProps, bootstrapPrefix + "JavaPath"));
					this.maxHeapSizeField.setValue(PropertiesUtil.getVisualIntegerProperty(instanceProps, bootstrapPrefix + "MaxHeapSize"));
					this.javaParamsArea.setText(string2Multiline(PropertiesUtil.getVisualProperty(instanceProps, bootstrapPrefix + "JavaParameters")));
					this.javaParamsArea.setCaretPosition(0);
					this.classpathField.setText(PropertiesUtil.getVisualProperty(instanceProps, bootstrapPrefix + "ClassPath"));
					this.parametersArea.setText(string2Multiline(PropertiesUtil.getVisualProperty(instanceProps, bootstrapPrefix + "Parameters")));
					this.parametersArea.setCaretPosition(0);
				}
			}
		}
	}
	
	/**
	 * Returns true at the first field that differs from its stored property. Parameter areas are
	 * compared with the stored string passed through string2Multiline, the form updateView shows,
	 * so an untouched area is not a change even when the stored value had repeated spaces. Returns
	 * false when no instance or properties are set.
	 */
	public boolean isChanged() {
		if (this.instance != null) {
			Properties instanceProps = this.instance.getInstanceProperties();
			if (instanceProps != null) {
				if (!PropertiesUtil.getVisualProperty(instanceProps, "instance.ms.host").equals(this.msHostField.getText())) {
					return true;
				} else if (PropertiesUtil.getVisualIntegerProperty(instanceProps, "instance.ms.port") != this.msPortFiled.getValue()) {
					return true;
				}
			
				String bootstrapPrefix = "bootstrap.";
				if (!PropertiesUtil.getVisualProperty(instanceProps, bootstrapPrefix + "JavaPath").equals(this.javaPathField.getText())) {
					return true;
				} else if (PropertiesUtil.getVisualIntegerProperty(instanceProps, bootstrapPrefix + "MaxHeapSize") != this.maxHeapSizeField.getValue()) {
					return true;
				} else if (!string2Multiline(PropertiesUtil.getVisualProperty(instanceProps, bootstrapPrefix + "JavaParameters")).equals(this.javaParamsArea.getText())) {
					return true;
				} else if (!PropertiesUtil.getVisualProperty(instanceProps, bootstrapPrefix + "ClassPath").equals(this.classpathField.getText())) {
					return true;
				} else if (!string2Multiline(PropertiesUtil.getVisualProperty(instanceProps, bootstrapPrefix + "Parameters")).equals(this.parametersArea.getText())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Does nothing unless isChanged finds a difference, and then writes all seven values, not only
	 * the changed ones. The values go both into the in-memory Properties and into a
	 * ChangeInstancePropsTask queued on tasksManager, which also gets the instance prefix.
	 * Parameter lines are joined with single spaces: lines "-Xmx512m" and "-Dx=1" become "-Xmx512m
	 * -Dx=1".
	 */
	public void apply() {
		if (isChanged()) {
			Properties instanceProps = this.instance.getInstanceProperties();
			String msHost = this.msHostField.getText();
			Integer msPort = new Integer(this.msPortFiled.getValue());
			PropertiesUtil.setProperty(instanceProps, "instance.ms.host", msHost);
			PropertiesUtil.setIntegerProperty(instanceProps, "instance.ms.port", msPort);
		
			String bootstrapPrefix = "bootstrap.";
			PropertiesUtil.setProperty(instanceProps, bootstrapPrefix + "JavaPath", this.javaPathField.getText());
			PropertiesUtil.setProperty(instanceProps, bootstrapPrefix + "ClassPath", this.classpathField.getText());
			PropertiesUtil.setProperty(instanceProps, bootstrapPrefix + "JavaParameters", multiline2String(this.javaParamsArea.getText()));
			PropertiesUtil.setIntegerProperty(instanceProps, bootstrapPrefix + "MaxHeapSize", new Integer(this.maxHeapSizeField.getValue()));
			PropertiesUtil.setProperty(instanceProps, bootstrapPrefix + "Parameters", multiline2String(this.parametersArea.getText()));
			
			ChangeInstancePropsTask task = new ChangeInstancePropsTask();
			task.setMsHost(msHost);
			task.setMsPort(msPort);
			task.setInstancePrefix(this.instance.getInstancePrefix());
			task.setBootstrapJavaPath(this.javaPathField.getText());
			task.setBootstrapJavaClassPath(this.classpathField.getText());
			task.setBootstrapJavaParams(multiline2String(this.javaParamsArea.getText()));
			task.setBootstrapJavaMaxHeapSize(new Integer(this.maxHeapSizeField.getValue()));
			task.setBootstrapJavaMainClassParams(multiline2String(this.parametersArea.getText()));
			this.tasksManager.addTask(task);
		}
	}

	public String getName() {
		return "General";
	}
	
	/**
	 * The first returned path goes into Java Home only if the dialog returned a result and that
	 * path exists on disk. Cancelling or choosing a path that does not exist leaves the field
	 * unchanged.
	 */
	public void actionPerformed(ActionEvent ae) {
		String cmd = ae.getActionCommand();
		if (cmd.equals(CHOOSE_CMD)) {
			CFileChooser fileChooser = CFileChooser.getInstance(this.frame);
			fileChooser.reinit();
			String[] name = fileChooser.showDirDialog("Choose directory", false);
			if (name != null) {
				if (new File(name[0]).exists()) {
					this.javaPathField.setText(name[0]);
				}
			}
			return;
		}
	}
	
	/**
	 * Splits on spaces and puts each token on its own line, then drops the last newline. Runs of
	 * spaces give no empty tokens, so "a  b" becomes "a\nb", and null or blank input gives "".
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
	 * Reverse of string2Multiline: joins the non-empty lines with one space and trims the trailing
	 * one, so "a\n\nb" becomes "a b". Spaces inside a line are kept, and null or empty input gives
	 * "".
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
