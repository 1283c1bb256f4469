/*
 * Lets the user choose which of three runtime properties (core-service, startup-mode,
 * startup-state) to set, and to which value. Each property has a check box that enables its combo
 * box. initProperties ticks and enables each key present in a Properties object, and getProperties
 * returns only the ticked keys with their selected values. actionPerformed keeps each combo's
 * enabled state in step with its check box, matched by action command.
 */
package com.sap.engine.deploy.tool.server.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RuntimePropertyEditor extends JPanel implements ActionListener
{
	/**
	 * These keys are written into the Properties object and also serve as the label texts.
	 */
	public static final String CORE         = "core-service";
	public static final String MODE         = "startup-mode";
	public static final String STATE        = "startup-state";
	
	/**
	 * The values offered by the three combo boxes; getProperties can only return one of these.
	 */
	public static final String TRUE         = "true";
	public static final String FALSE        = "false";
	public static final String ALWAYS       = "always";
	public static final String MANUAL       = "manual";
	public static final String AUTOMATIC    = "automatic";
	public static final String STARTED      = "started";
	public static final String STOPED       = "stopped";
  
  /**
   * Set as action commands on the check boxes so actionPerformed can tell which box fired.
   */
  public static final String CORE_CHECK    = "CORE_CHECK";
  public static final String MODE_CHECK    = "MODE_CHECK";
  public static final String STATE_CHECK   = "STATE_CHECK";
	
	private JCheckBox coreCheckBox    = new JCheckBox();
	private JCheckBox modeCheckBox    = new JCheckBox();
	private JCheckBox stateCheckBox   = new JCheckBox();
	
	private JLabel coreLabel    = new JLabel(CORE);
	private JLabel modeLabel    = new JLabel(MODE);
	private JLabel stateLabel   = new JLabel(STATE);
	
	private JComboBox coreComboBox    = new JComboBox(new Object[]{FALSE, TRUE});
	private JComboBox modeComboBox    = new JComboBox(new Object[]{ALWAYS, MANUAL, AUTOMATIC});
	private JComboBox stateComboBox   = new JComboBox(new Object[]{STARTED, STOPED});
	
	public RuntimePropertyEditor()
	{
		initPanel();
	}
	

	/**
	 * Defaults are false/always/started, with every combo disabled and every check box unticked,
	 * so an untouched editor returns an empty Properties. The grid is fixed at 210x120 and pinned
	 * to the west side of the BorderLayout.
	 */
	private void initPanel()
	{
		JPanel gPanel = new JPanel();
		this.setLayout(new BorderLayout());
		gPanel.setLayout(new GridBagLayout());
		
	  coreComboBox.setSelectedItem(FALSE);
		modeComboBox.setSelectedItem(ALWAYS);
		stateComboBox.setEnabled(false);
		
		coreComboBox.setEnabled(false);
		modeComboBox.setEnabled(false);
		stateComboBox.setSelectedItem(STARTED);
		
		gPanel.add(coreCheckBox,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    gPanel.add(coreLabel,     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    gPanel.add(coreComboBox,  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    
    gPanel.add(modeCheckBox,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    gPanel.add(modeLabel,     new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    gPanel.add(modeComboBox,  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    
    gPanel.add(stateCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    gPanel.add(stateLabel,    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    gPanel.add(stateComboBox, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    
    gPanel.setPreferredSize(new Dimension(210,120));
    gPanel.setMaximumSize(new Dimension(210,120));
		this.add(gPanel,BorderLayout.WEST);
    
    coreCheckBox.addActionListener(this);
    modeCheckBox.addActionListener(this);
    stateCheckBox.addActionListener(this);
    
    coreCheckBox.setActionCommand(CORE_CHECK);
    modeCheckBox.setActionCommand(MODE_CHECK);
    stateCheckBox.setActionCommand(STATE_CHECK);
	}
	
	/**
	 * A null argument leaves the defaults unchanged. Keys that are absent are not unticked, so a
	 * second call adds to the first instead of replacing it.
	 */
	public void initProperties(Properties properties)
	{
		if (properties == null)
		{
			return;
		}
		
		if (properties.getProperty(CORE) != null)
		{
		  // A non-editable JComboBox ignores setSelectedItem for a value not in its list. For
		  // example, startup-mode=lazy leaves "always" selected while the box is ticked, and
		  // getProperties then reports "always".
		  coreComboBox.setSelectedItem(properties.getProperty(CORE));
			// Setting the check box programmatically fires no ActionEvent, so the combo has to be
			// enabled explicitly on the next line.
			coreCheckBox.setSelected(true);
      coreComboBox.setEnabled(true);
		}
		if (properties.getProperty(MODE) != null)
		{
		  modeComboBox.setSelectedItem(properties.getProperty(MODE));
			modeCheckBox.setSelected(true);
      modeComboBox.setEnabled(true);
		}
		if (properties.getProperty(STATE) != null)
		{
		  stateComboBox.setSelectedItem(properties.getProperty(STATE));
			stateCheckBox.setSelected(true);
      stateComboBox.setEnabled(true);
		}
	}
	
	/**
	 * Get Properties
	 *
	 * @return		the selected runtime properties
	 */
	public Properties getProperties()
	{
		// A fresh object on each call; the String casts hold because each combo's model holds only
		// the String constants above.
		Properties properties = new Properties();
		
		if (coreCheckBox.isSelected())
		{
			properties.put(CORE, (String)coreComboBox.getSelectedItem());
		}
		if (modeCheckBox.isSelected())
		{
			properties.put(MODE, (String)modeComboBox.getSelectedItem());
		}
		if (stateCheckBox.isSelected())
		{
			properties.put(STATE, (String)stateComboBox.getSelectedItem());
		}
	
		return properties;
	}

  /**
   * Each branch mirrors its check box onto its combo's enabled state. Unticking keeps the combo's
   * selection, but getProperties skips it while the box stays unticked.
   */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getActionCommand().equals(CORE_CHECK))
    {
      if(coreCheckBox.isSelected())
      {
        coreComboBox.setEnabled(true);
      }
      else
      {
        coreComboBox.setEnabled(false);
      }
    }
    if (e.getActionCommand().equals(MODE_CHECK))
    {
      if(modeCheckBox.isSelected())
      {
        modeComboBox.setEnabled(true);
      }
      else
      {
        modeComboBox.setEnabled(false);
      }
    }
    if (e.getActionCommand().equals(STATE_CHECK))
    {
      if(stateCheckBox.isSelected())
      {
        stateComboBox.setEnabled(true);
      }
      else
      {
        stateComboBox.setEnabled(false);
      }
    }
  }
}
