/*
 * Shows a modal dialog that lists servlets and JSPs from a ServletJSPTableModel, each with an
 * include checkbox and an editable name, and turns the included rows into ServletDescriptor
 * objects. The caller fills the table with initData or updateData, shows the dialog, then checks
 * isOk before calling getDescriptors. OK and Enter run the same duplicate checks in okAction,
 * first on names and then on files. A warning keeps the dialog open, and only a clean pass sets
 * isOk and hides the dialog.
 */
package com.sap.engine.deploy.tool.components;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.LogMessageDialog;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.SortTable;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

public class ServletJSPDialog extends CEscapeDialog implements
		ActionListener, KeyListener {

	/**
	 * Shared by the table view and getDescriptors, so checkbox and name edits in the table are
	 * exactly what getDescriptors reads.
	 */
	private ServletJSPTableModel tableModel = new ServletJSPTableModel();

	private Frame frame;

	private SortTable table;

	private JPanel panel;

	private JPanel buttonPanel;

	private JButton okButton;

	private JButton cancelButton;

	private JButton selectAllBtn;

	private JButton deselectAllBtn;

	private final String OK_CMD = "OK";

	private final String CANCEL_CMD = "CANCEL";

	private final String SELECT_ALL_CMD = "SELECT_ALL";

	private final String DESELECT_ALL_CMD = "DESELECT_ALL";

	/**
	 * Set true only at the end of okAction and reset by cancelAction; the Escape branch in
	 * keyPressed hides the dialog without changing it.
	 */
	private boolean isOk = false;

	/**
	 * ServletJSPDialog constructor.
	 */
	public ServletJSPDialog(Frame parentFrame) {
		super(parentFrame);
		this.frame = parentFrame;
		init();
		LookAndFeelHandler.add(this);
	}

	private void init() {
		addKeyListener(this);
		table = new SortTable(tableModel);
		table.setModel(tableModel);
		panel = new JPanel();
		buttonPanel = new JPanel();

		okButton = new JButton("OK");
		okButton.setActionCommand(OK_CMD);
		okButton.addActionListener(this);

		cancelButton = new JButton("Cancel");
		cancelButton.setActionCommand(CANCEL_CMD);
		cancelButton.addActionListener(this);

		selectAllBtn = new JButton("Select All");
		selectAllBtn.setActionCommand(SELECT_ALL_CMD);
		selectAllBtn.addActionListener(this);

		deselectAllBtn = new JButton("Deselect All");
		deselectAllBtn.setActionCommand(DESELECT_ALL_CMD);
		deselectAllBtn.addActionListener(this);

		((JTable) table).getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		((JTable) table).getColumnModel().getColumn(0).setPreferredWidth(70);
		((JTable) table).getColumnModel().getColumn(1).setPreferredWidth(400);
		((JTable) table).getColumnModel().getColumn(2).setPreferredWidth(140);

		buttonPanel.add(selectAllBtn);
		buttonPanel.add(deselectAllBtn);
		buttonPanel.add(new JSeparator());
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
				"Editor Panel"));
		panel.setLayout(new GridBagLayout());
		panel.add(new JScrollPane(table), new GridBagConstraints(0, 0, 4, 1, 1,
				1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		// The button row has weight 0.01 against the table's 1, so the scroll pane takes nearly
		// all extra space when the dialog is resized.
		panel.add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0.01, 0.01,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		panel.setPreferredSize(new Dimension(300, 300));

		setModal(true);
		setSize(new Dimension(640, 460));
		setResizable(true);
		setTitle("Add Servlet and JSP");
		this.getContentPane().add(panel);
		// Runs after setSize, because the centred position depends on the final dialog size.
		setLocationRelativeTo(frame);
	}

	/**
	 * Replaces every row and marks each one included; updateData instead keeps existing rows with
	 * their edits, adds new entries and drops any that are missing from the array.
	 */
	public void initData(String servlJsp[]) {
		tableModel.initData(servlJsp);
	}

	public void updateData(String[] servlJsp) {
		tableModel.updateData(servlJsp);
	}

	public ServletDescriptor[] getDescriptors() {
		// Both calls filter on the same include flags in the same row order, so servlJsp[i] and
		// servlJspNames[i] come from the same row.
		String servlJsp[] = tableModel.getSelected(1);
		String servlJspNames[] = tableModel.getSelected(2);
		ServletDescriptor descr[] = new ServletDescriptor[servlJsp.length];
		ServletDescriptor servletDescr;
		for (int i = 0; i < servlJsp.length; i++) {
			servletDescr = new ServletDescriptor();
			servletDescr.setName(servlJspNames[i]);
			servletDescr.setDisplayName(servlJspNames[i]);
			// The suffix test ignores case, so "pages/Index.JSP" is set as a JSP file, while
			// "com.x.MyServlet" falls through to the servlet class.
			if (servlJsp[i].toLowerCase().endsWith(".jsp")
					|| servlJsp[i].toLowerCase().endsWith(".jsf")
					|| servlJsp[i].toLowerCase().endsWith(".jspf"))
				servletDescr.setJspFile(servlJsp[i]);
			else
				servletDescr.setServletClass(servlJsp[i]);
			descr[i] = servletDescr;
		}
		return descr;
	}

	public boolean isOk() {
		return isOk;
	}

	public void actionPerformed(ActionEvent e) {

		String cmd = e.getActionCommand();
		if (cmd.equals(OK_CMD)) {
			okAction();
		} else if (cmd.equals(CANCEL_CMD)) {
			cancelAction();
		} else if (cmd.equals(SELECT_ALL_CMD)) {
			tableModel.selectAll(true);
		} else if (cmd.equals(DESELECT_ALL_CMD)) {
			tableModel.selectAll(false);
		}

	}

	private void okAction() {
		// Column 2 holds the included names; a non-null string here means some name appears in
		// more than one included row.
		String isCorect = ApplicationInformationProvider
				.vectorToString(tableModel.hasRepeatable(2));
		if (isCorect != null) {
			// Each path separator in the listed duplicates becomes a line break (char 10), so the
			// warning detail shows one entry per line.
			isCorect = isCorect
					.replace(File.pathSeparatorChar, (char) 10);

			LogMessageDialog logErrorDialog = LogMessageDialog.getInstance(frame);
			logErrorDialog.showWarningDialogNoLogFile(
				"There are components with duplicated names."
						+ (char) 10
						+ "Change names or remove the selection from the components with repeated names.", isCorect);
                        // Returning leaves the dialog visible and isOk unchanged, so the user can
                        // rename entries or clear their selection and press OK again.
                        return;
		}
		// Duplicate files in column 1 are checked only once every name is unique, so one press of
		// OK shows at most one warning.
		isCorect = ApplicationInformationProvider.vectorToString(tableModel
				.hasRepeatable(1));
		if (isCorect != null) {
			LogMessageDialog logErrorDialog = LogMessageDialog.getInstance(frame);
			logErrorDialog.showWarningDialogNoLogFile(
					"There is a Servlet or JSP with the same class(es) already."
							+ (char) 10
							+ "Remove duplicated classes from the additional files or remove the selection from repeated "
							+ (char) 10 + "files and try again. ",
							isCorect.replace(File.pathSeparatorChar,
									(char) 10));
			return;
		}

		// The flag is set before hiding because hiding a modal dialog returns control to the
		// caller, which then reads isOk.
		isOk = true;
		setVisible(false);
	}

	/**
	 * Enter runs the full validation, while Escape here only hides the dialog and leaves isOk as
	 * it was.
	 */
	public void keyPressed(KeyEvent keyEvent) {
		if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
			okAction();
		} else if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
			setVisible(false);
		}
	}

	public void keyReleased(KeyEvent keyEvent) {
	}

	public void keyTyped(KeyEvent keyEvent) {
	}

	private void cancelAction() {

		isOk = false;
		setVisible(false);
	}
        /**
         * Hooks from CEscapeDialog that map Enter to OK and Escape to Cancel, so Escape through
         * this path also clears isOk.
         */
        protected void performEnterAction (KeyEvent e) {
            okAction();
        }
        protected void performEscapeAction(KeyEvent e) {
            cancelAction();
        }
}
