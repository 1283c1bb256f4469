package com.sap.engine.services.leakdetector.gui;

import com.sap.engine.services.leakdetector.gui.model.IntListener;
import com.sap.engine.services.leakdetector.gui.model.LDGeneralListener;
import com.sap.engine.services.leakdetector.gui.model.LDGeneralModel;
import com.sap.engine.services.leakdetector.gui.model.LDSnapshot;
import com.sap.engine.services.leakdetector.gui.util.LDLabel;
import com.sap.engine.services.leakdetector.gui.util.LDTimeFormatter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Top strip of the LeakDetectorPanel: the two snapshot sliders of the general model ("From" is
 * slider model 0, "To" slider model 1), a line describing the snapshot each one selects, and the
 * check box of the diff model (1: the table shows the change from "From" to "To", 0: the "To"
 * snapshot alone).
 */
final class LDSelectorPanel extends JPanel implements LDGeneralListener, ChangeListener, IntListener, ItemListener {

	private final LDGeneralModel generalModel;

	private final JLabel labelFrom = new JLabel(" ");
	private final JLabel labelTo = new JLabel(" ");
	private final JCheckBox cbDiff = new JCheckBox("Show the difference From -> To");

	/** Maximum of the "To" slider at the last data change; a slider left there follows new snapshots. */
	private int lastMaximum = 0;

	public LDSelectorPanel(LDGeneralModel generalModel) {
		super(new GridBagLayout());
		super.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		this.generalModel = generalModel;

		JSlider sliderFrom = new JSlider(generalModel.getSliderModel0());
		JSlider sliderTo = new JSlider(generalModel.getSliderModel1());
		cbDiff.setMnemonic('d');
		cbDiff.setSelected(generalModel.getDiffModel().getValue(0) != 0);

		Insets insets = new Insets(2, 2, 2, 2);
		addRow(new LDLabel("_From", true, sliderFrom), sliderFrom, labelFrom, insets);
		addRow(new LDLabel("_To", true, sliderTo), sliderTo, labelTo, insets);
		super.add(cbDiff, new GridBagConstraints(1, GridBagConstraints.RELATIVE, 2, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		generalModel.addListener(this);
		generalModel.getSliderModel0().addChangeListener(this);
		generalModel.getSliderModel1().addChangeListener(this);
		generalModel.getDiffModel().addIntListener(this);
		cbDiff.addItemListener(this);

		updateLabels();
	}

	private void addRow(JLabel label, JSlider slider, JLabel info, Insets insets) {
		super.add(label, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
			GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
		super.add(slider, new GridBagConstraints(1, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		super.add(info, new GridBagConstraints(2, GridBagConstraints.RELATIVE, 1, 1, 1.0, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	}

	/**
	 * Fired on the loading thread; a "To" slider that stood on the newest snapshot is moved to the
	 * newest one of the new data, then the labels are updated on the event thread.
	 */
	public void dataChanged() {
		int maximum = generalModel.getNSnapshots() - 1;
		if (generalModel.getSliderModel1().getValue() >= lastMaximum && maximum >= 0) {
			generalModel.getSliderModel1().setValue(maximum);
		}
		lastMaximum = Math.max(maximum, 0);
		scheduleUpdate();
	}

	public void stateChanged(ChangeEvent e) {
		scheduleUpdate();
	}

	public void valueChanged(int value) {
		if (cbDiff.isSelected() != (value != 0)) cbDiff.setSelected(value != 0);
		updateLabels();
	}

	public void itemStateChanged(ItemEvent e) {
		generalModel.getDiffModel().setValue(cbDiff.isSelected() ? 1 : 0);
	}

	/** The labels are set on the event thread; the model's changes may come from the loading thread. */
	private void scheduleUpdate() {
		if (SwingUtilities.isEventDispatchThread()) {
			updateLabels();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					updateLabels();
				}
			});
		}
	}

	private void updateLabels() {
		labelFrom.setText(describe(generalModel.getSliderModel0().getValue()));
		labelTo.setText(describe(generalModel.getSliderModel1().getValue()));
		// "From" only counts when the difference is shown.
		labelFrom.setEnabled(cbDiff.isSelected());
	}

	/** For example "#3/5  13:05:09.042  12 changes  "before login"". */
	private String describe(int index) {
		int n = generalModel.getNSnapshots();
		if (n == 0) return "No data";
		if (index < 0 || index >= n) return " ";
		LDSnapshot snapshot = generalModel.getSnapshot(index);
		StringBuffer buffer = new StringBuffer();
		buffer.append('#').append(index + 1).append('/').append(n);
		buffer.append("  ").append(LDTimeFormatter.format(snapshot.getTimestamp()));
		buffer.append("  ").append(snapshot.getNumberOfChanges()).append(" changes");
		if (snapshot.getBookmark() != null) buffer.append("  \"").append(snapshot.getBookmark()).append('"');
		return buffer.toString();
	}
}
