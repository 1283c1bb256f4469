/*
 * Provides a Swing form for viewing and changing session trace settings through the management
 * interface. The constructor builds the widgets and then calls reset, so the form opens showing
 * the current settings. Apply collects the checkbox and both text fields into Properties under
 * three keys, sends them, and hides the enclosing window. Close reloads the stored settings, which
 * throws away any edits, and then hides the window. Failures in either direction are shown in a
 * message dialog instead of being thrown.
 */
package com.sap.engine.services.apptracing.gui;

import com.sap.engine.services.apptracing.common.AppTracingManagementInterface;
import com.sap.engine.services.apptracing.session.res.TraceResources;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class TraceSettingsPanel extends JPanel {
	
	private AppTracingManagementInterface mgmt;
	
	private JCheckBox enabled; 
	private JTextField param, trackedActivities;
	
	public TraceSettingsPanel(AppTracingManagementInterface mgmt) {
		this.mgmt = mgmt;
		// init must run before reset, because reset writes into the widgets that init creates.
		init();
		reset();
	}
	
	private void init() {
		super.removeAll();
		super.setLayout(new BorderLayout());
		
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new FlowLayout());
		super.add(buttonsPanel, BorderLayout.SOUTH);
		buttonsPanel.add(new JButton(new AbstractTraceAction("APPLY", null) {
			public void actionPerformed(ActionEvent e) {
				apply();
				hideWindow();
			}
		}));
		buttonsPanel.add(new JButton(new AbstractTraceAction("CLOSE", null) {
			public void actionPerformed(ActionEvent e) {
				reset();
				hideWindow();
			}
		}));
		
		JPanel settingsPanel = new JPanel();
		// Six components are added to a grid with three rows, so GridLayout works out (6+3-1)/3 =
		// 2 columns: the checkbox with a blank cell, then a label with its field, twice.
		settingsPanel.setLayout(new GridLayout(3, 1));
		super.add(settingsPanel, BorderLayout.CENTER);
		
		JPanel rowPanel = new JPanel();
		rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		enabled = new JCheckBox(TraceResources.getString("TRACE_GUI_ENABLE_SESSION_TRACE"));
		settingsPanel.add(enabled);
		// The empty label fills the second cell of the first row, so each text field lines up
		// beside its label.
		settingsPanel.add(new JLabel(""));
				
		rowPanel = new JPanel();
		rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		settingsPanel.add(new JLabel(TraceResources.getString("TRACE_GUI_TRACKED_ACTIVITIES")));
		
		trackedActivities = new JTextField("");
		settingsPanel.add(trackedActivities);
		
		rowPanel = new JPanel();
		rowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		settingsPanel.add(new JLabel(TraceResources.getString("TRACE_GUI_URL_PARAMETER")));
		
		param = new JTextField("");
		settingsPanel.add(param);
	}
	
	final void apply() {
		try {
			Properties props = new Properties();
			props.setProperty("enableSessionTrace", enabled.isSelected() ? "true" : "false");
			// The text is sent exactly as typed and is not checked here.
			props.setProperty("trackActivityCount", trackedActivities.getText());
			props.setProperty("sessionTraceURLParam", param.getText());
			mgmt.setSessionTraceSettings(props);
		} catch (Exception ex) {
			reportError(ex);
		}
	}
	
	void reset() {
		try {
			Properties props = mgmt.getSessionTraceSettings();
			
			String value = props.getProperty("enableSessionTrace");
			// Only "yes" or "true", in any letter case, selects the box; a missing value or any
			// other value leaves it unselected.
			boolean val = (value != null && (value.toLowerCase().equals("yes") || value.toLowerCase().equals("true")));
			enabled.setSelected(val);
			
			value = props.getProperty("trackActivityCount");
			// If the key is absent, the field falls back to 100.
			trackedActivities.setText(value == null ? "100" : value);
			
			value = props.getProperty("sessionTraceURLParam");
			param.setText(value == null ? "SAP-SAT" : value);
		} catch (Exception ex) {
			reportError(ex);
		}
	}
	
	/**
	 * Nothing happens if the panel is not inside a window.
	 */
	final void hideWindow() {
		Window window = SwingUtilities.getWindowAncestor(this);
		if (window != null)
			window.hide();
	}
	
	private void reportError(Throwable th) {
		// Only the exception message is shown, so an exception without a message appears as
		// "ERROR: null".
		JOptionPane.showMessageDialog(this, "ERROR: " + th.getMessage());
	}
	
	public static void main(String[] args) {
		TraceSettingsPanel panel = new TraceSettingsPanel(null);
		JDialog dialog = new JDialog();
		dialog.getContentPane().add(panel);
		dialog.pack();
		dialog.show();
	}

}
