/*
 * Offers two buttons that each start one kind of test run on AppLockingRuntimeInterface. The logs
 * of all results are shown in a scrollable text area, and a summary dialog follows.
 * actionPerformed picks the run by the button that fired the event and runs the tests
 * synchronously in the listener call. Any exception, including TechnicalLockException from the
 * runtime, is passed to displayException.
 */
package com.sap.engine.services.applocking.gui;

import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.services.applocking.AppLockingRuntimeInterface;
import com.sap.engine.services.locking.gui.ComponentFactory;
import com.sap.engine.services.locking.test.TestResult;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Panel to run the provided functional and load test.
 */
public class RunTestsPanel extends BasePanel implements ActionListener {

	/**
	 * Runtime that executes the tests. It is set once in the constructor.
	 */
	private AppLockingRuntimeInterface _locking;

	private JPanel _runTestsPanel;
	private JButton _runFunctionalTestsButton;
	private JButton _runLoadTestsButton;
	private JTextArea _runTestsResultName;

	public RunTestsPanel(AppLockingRuntimeInterface locking) {
		super();
		_locking = locking;
		_runFunctionalTestsButton = ComponentFactory.createButton("Execute functional tests", this, "Executes several tests, which check if the locking is working correctly");
		_runLoadTestsButton = ComponentFactory.createButton("Execute load tests", this, "Executes several tests, which perform load-tests (e.g. create thousands of locks)");

		JComponent buttons = ComponentFactory.createHorizontalGridPanel(new JComponent[] {_runFunctionalTestsButton, _runLoadTestsButton});

		_runTestsResultName = ComponentFactory.createTextArea(null);
		
		JScrollPane scrollableResultName = new JScrollPane(_runTestsResultName);

		// A standard line border on the outside and a lowered etched border on the inside.
		Border border = BorderFactory.createCompoundBorder(ComponentFactory.STANDARD_LINE_BORDER, BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		scrollableResultName.setBorder(border);

		_runTestsPanel = ComponentFactory.createVerticalPanel(buttons, scrollableResultName, null);

		setLayout(new BorderLayout());
		add(_runTestsPanel, BorderLayout.CENTER);
	}

	
	/**
	 * Runs the tests depending on which button was pressed.
	 */
	public void actionPerformed(ActionEvent event) {
		try {
			Object source = event.getSource();
			// The flags exclude test kinds. The functional button passes nofunctional=false and
			// noload=true, so only functional tests run, and the load button does the reverse.
			if (source == _runFunctionalTestsButton) {
				runTests(false, true);
			}
			else if (source == _runLoadTestsButton) {
				runTests(true, false);
			}
		}
		catch (Exception e) {
			displayException(e);
		}
	}
	

	/**
	 * Runs the tests, shows their log and a summary message.
	 */
	private void runTests(boolean nofunctional, boolean noload) throws TechnicalLockException {

		// The measured time also covers building the log below, because end is taken after the
		// loop.
		long start = System.currentTimeMillis();
		TestResult[] result = _locking.runTests(nofunctional, noload);
		// Starts with 4 KB of capacity and grows as needed.
		StringBuffer logBuffer = new StringBuffer(4 * 1024);

		int successfulTests = 0;
		for (int i=0; i< result.length; i++) {
			logBuffer.append(result[i].getLog());
			// Four newlines separate the log of one test from the next.
			logBuffer.append("\n\n\n\n");
			// A test counts as successful only when its result holds no exception.
			if (result[i].getException() == null) {
				successfulTests++;
			}
		}
		long end = System.currentTimeMillis();
		// Tabs are replaced with four spaces before the log is shown in the text area.
		String log = UTIL.replaceChars(logBuffer.toString(), '\t', "    ");
		_runTestsResultName.setText(log);
		// An empty result array gives 0 == 0, so it is reported as "All 0 tests finished
		// successfully".
		if (successfulTests == result.length) {
			displayMessage("Success", "All " + result.length + " tests finished successfully (" + (end - start) + " milliseconds)");
		}
		else {
			displayMessage("Error", "ERROR:\nOnly " + successfulTests + " of " + result.length + " tests finished successfully (" + (end - start) + " milliseconds)");
		}
	}
	
}
