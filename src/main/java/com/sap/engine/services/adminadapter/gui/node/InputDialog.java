/*
 * Collects text values from the user in a dialog made of label and text field pairs. initView
 * builds one row per label name. Invoke copies the texts into values and clears canceled, Cancel
 * sets canceled, and both hide the dialog and clear the fields through reset. Callers read
 * getValues and isCanceled after the dialog closes, and must call initView again before reusing
 * it.
 */
package com.sap.engine.services.adminadapter.gui.node;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputDialog extends JDialog implements ActionListener {

	protected JPanel fieldsPanel = null;
	protected JPanel buttonsPanel = null;
	protected JLabel[] labels = null;
	protected JTextField[] textFields = null;
	protected JButton invokeButton = null;
	protected JButton cancelButton = null;
	protected String[] values;
	/**
	 * Starts true, so a dialog closed without pressing a button reads as canceled unless an
	 * earlier Invoke set it false.
	 */
	protected boolean canceled = true;

	public InputDialog(JFrame frame) {
		// Creates a modal dialog with no fields; initView must run before it is shown, or Invoke
		// finds no text fields.
		super(frame, true);
		initDefaults();
	}

	public InputDialog(JFrame frame, String title, String[] labelNames) {
		// Unlike the other constructor, this creates a non-modal dialog, so showing it does not
		// block the caller.
		super(frame);

		initDefaults();
		initView(title, labelNames);
	}

	public void initView(String title, String[] labelNames) {

		setTitle(title);
		labels = new JLabel[labelNames.length];
		textFields = new JTextField[labelNames.length];
		for (int i = 0; i < labelNames.length; i++) {
			labels[i] = new JLabel(labelNames[i]);
			textFields[i] = new JTextField();
			textFields[i].setPreferredSize(new Dimension(150, 20));
			// Labels sit right-aligned in column 0 and text fields in column 1, where weightx 1.0
			// gives the fields all extra width.
			fieldsPanel.add(labels[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
			fieldsPanel.add(textFields[i], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		}

		fieldsPanel.repaint();
		getContentPane().repaint();
	}

	private void initDefaults() {
		fieldsPanel = new JPanel();
		buttonsPanel = new JPanel();
		invokeButton = new JButton("Invoke");
		cancelButton = new JButton("Cancel");

		fieldsPanel.setLayout(new GridBagLayout());
		buttonsPanel.setLayout(new FlowLayout());
		
		getContentPane().setLayout(new BorderLayout());

		buttonsPanel.add(invokeButton);
		buttonsPanel.add(cancelButton);

		getContentPane().add(fieldsPanel, BorderLayout.CENTER);
		getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

		invokeButton.addActionListener(this);
		cancelButton.addActionListener(this);
	}

	public void reset() {
		fieldsPanel.removeAll();
		labels = null;
		textFields = null;
	}

	public String[] getValues() {
		return values;
	}

	public void actionPerformed(ActionEvent e) {
		// values keeps the last Invoke result after reset, and Cancel leaves it unchanged.
		setVisible(false);
		
		if (e.getSource() == invokeButton) {
			canceled = false;
			values = new String[textFields.length];
			for (int i = 0; i < textFields.length; i++) {
				values[i] = textFields[i].getText();
			}
		} else {
			canceled = true;
		}
		reset();
	}

	public boolean isCanceled() {
		return canceled;
	}
}
