package com.sap.engine.services.apptracing.gui.jarm;

import static org.junit.Assert.assertEquals;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A JARM filter criterion: what it keeps when the user applies, and what it returns to when the
 * user cancels.
 */
public class JARMCriterionTest {

	@Test
	public void aCancelledNumberIsNotAppliedLater() throws Exception {
		final JARMCriterion criterion = new JARMCriterion("Calls", "UserOverview", "calls", 3, null, 0);
		Properties applied = new Properties();
		applied.setProperty("savedText", "5");
		applied.setProperty("number", "5");
		applied.setProperty("savedNumber", "5");
		applied.setProperty("savedComboSelect", "0");
		criterion.readProperties(applied);

		// The user types 7 and leaves the field, then cancels, and later applies unchanged.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				criterion.jTextField.setText("7");
				FocusListener[] listeners = criterion.jTextField.getFocusListeners();
				for (int i = 0; i < listeners.length; i++) {
					if (listeners[i] instanceof JARMCriterion.myFocusListener) {
						listeners[i].focusLost(new FocusEvent(criterion.jTextField, FocusEvent.FOCUS_LOST));
					}
				}
			}
		});
		// Queued after the check that focusLost queued, so it runs once the 7 has been read.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				criterion.restore();
				criterion.save();
			}
		});

		assertEquals("5", criterion.jTextField.getText());
		assertEquals(5L, criterion.savedNumber);
	}
}
