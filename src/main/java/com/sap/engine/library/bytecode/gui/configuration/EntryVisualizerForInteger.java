/*
 * Text editor for an integer property that turns its text red whenever it does not parse as an
 * int.
 */
package com.sap.engine.library.bytecode.gui.configuration;

import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EntryVisualizerForInteger extends EntryVisualizerForString {
	private final Color normalColor;
	/**
	 * Constructor for <code>EntryVisualizerForInteger</code>.
	 */
	public EntryVisualizerForInteger() {
		normalColor = textField.getForeground();
		textField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				// Checked on every key release: "12" stays normal, while "12a" or "3000000000"
				// (outside the int range) turns red. The value is still stored as typed.
				textField.setForeground(isInt(textField.getText()) ? normalColor : Color.red);
			}
		});
	}
	
	private static boolean isInt(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
