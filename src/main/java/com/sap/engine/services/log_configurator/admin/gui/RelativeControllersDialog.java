/*
 * Modal dialog that edits the relative controllers of one log controller as table rows of name,
 * minimum, maximum and effective severity. show loads the rows, either from the controller's
 * descriptor or from data returned earlier, then blocks until OK or Cancel hides the dialog.
 * Afterwards the caller reads getModalResult to learn which button closed it and getResult for the
 * rows. Add offers the names of other controllers from the same configuration; Remove drops the
 * selected row.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.tc.logging.Severity;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class RelativeControllersDialog extends JDialog implements ActionListener, ListSelectionListener {

	private RelativeControllersModel model;
	private JTable table;
	private JButton okBtn, cancelBtn;
	private JButton addBtn, removeBtn;

	private static final String OK_CMD = "OK";
	private static final String CANCEL_CMD = "CANCEL";
	private static final String ADD_CMD = "ADD";
	private static final String REMOVE_CMD = "REMOVE";

	/**
	 * True only when OK closed the dialog; show resets it each time.
	 */
	private boolean modalResult = false;

	/**
	 * Stored by show so that Add can list candidate controllers.
	 */
	private LogConfiguration config;
	private String controllerName;


	public RelativeControllersDialog(Frame mainFrame) {
		super(mainFrame, "Relative Controllers", true);
		init();
	}


	private void init() {
		// The 500x300 size is clamped to the screen and the dialog is centred.
		this.setSize(500, 300);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();

		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height	- frameSize.height) / 2);


		model = new RelativeControllersModel();
		table = new JTable(model);
		table.setRowHeight(24);
		table.setBorder(BorderFactory.createLoweredBevelBorder());
		table.getSelectionModel().addListSelectionListener(this);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JScrollPane scroll = new JScrollPane(table);
		scroll.setBorder(BorderFactory.createEtchedBorder());


		//Set up the editor for the severity cells.
		JComboBox comboBox = new JComboBox(LogControllerPanel.severityArr);

		DefaultCellEditor editor = new DefaultCellEditor(comboBox);

		TableColumnModel columnModel = table.getColumnModel();
		// Only the name column can be resized.
		initColumn(columnModel.getColumn(RelativeControllersModel.NAME_COLUMN), editor, "Controller name", 300, true);
		initColumn(columnModel.getColumn(RelativeControllersModel.MIN_COLUMN), editor, "Min", 100, false);
		initColumn(columnModel.getColumn(RelativeControllersModel.MAX_COLUMN), editor, "Max", 100, false);
		initColumn(columnModel.getColumn(RelativeControllersModel.EFF_COLUMN), editor, "Effective", 100, false);


		addBtn = new JButton("Add");
		addBtn.setActionCommand(ADD_CMD);
		addBtn.addActionListener(this);

		removeBtn = new JButton("Remove");
		removeBtn.setActionCommand(REMOVE_CMD);
		removeBtn.addActionListener(this);
		removeBtn.setEnabled(false);

		okBtn = new JButton("OK");
		okBtn.setActionCommand(OK_CMD);
		okBtn.addActionListener(this);
		// OK and Cancel take the Remove button's preferred size so the three match.
		okBtn.setPreferredSize(removeBtn.getPreferredSize());

		cancelBtn = new JButton("Cancel");
		cancelBtn.setActionCommand(CANCEL_CMD);
		cancelBtn.addActionListener(this);
		cancelBtn.setPreferredSize(removeBtn.getPreferredSize());

		JPanel downBtnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 50, 0));
		downBtnPanel.add(okBtn);
		downBtnPanel.add(cancelBtn);

		Container pane = this.getContentPane();
		pane.setLayout(new GridBagLayout());
		// The table spans three grid rows on the left, Add and Remove stack to its right, and the
		// OK/Cancel row runs under both columns.
		pane.add(scroll, new GridBagConstraints(0, 0, 1, 3, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pane.add(addBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pane.add(removeBtn, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pane.add(downBtnPanel, new GridBagConstraints(0, 3, 2, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	}


	private void initColumn(TableColumn column, TableCellEditor editor, String name, int width, boolean resizable) {
		column.setCellEditor(editor);
		column.setHeaderValue(name);
		column.setPreferredWidth(width);
		column.setResizable(resizable);
	}


	/**
	 * With null initialValues the rows come from the controller's descriptor, with the effective
	 * value left null for addElement to fill in; otherwise the given rows are copied by
	 * setAllData. In both branches setLogConfiguration runs before rows are added, because
	 * effective severities need the configuration and the controller name.
	 */
	public void show(LogConfiguration config, String name, Object[] initialValues) {
		if (null == initialValues) {
			model.clear();
			model.setLogConfiguration(config, name);
			LogControllerDescriptor lcd = config.getLogController(name);
			String[] names = lcd.getRelativeControllersNames();
			for (int i = 0; i < names.length; i++) {
				model.addElement(new Object[]{names[i],
																		Severity.toString(lcd.getMinRelativeSeverity(names[i])),
																		Severity.toString(lcd.getMaxRelativeSeverity(names[i])),
																		null});
			}

		} else {
			model.setLogConfiguration(config, name);
			model.setAllData(initialValues);
		}

		this.config = config;
		controllerName = name;
		modalResult = false;
		// The dialog is modal, so this call returns only after OK or Cancel hides it.
		this.setVisible(true);
	}


	public boolean getModalResult() {
		return modalResult;
	}


	/**
	 * Returns the rows whichever button closed the dialog; getModalResult tells the two cases
	 * apart.
	 */
	public Object[] getResult() {
		return model.getAllData();
	}


	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals(OK_CMD)) {
			modalResult = true;
			setVisible(false);
		} else if (e.getActionCommand().equals(CANCEL_CMD)) {
			setVisible(false);
		} else if (e.getActionCommand().equals(ADD_CMD)) {
			LogControllerDescriptor[] lcds = config.getLogControllers();
			JComboBox controllers = new JComboBox();

			// A name starting with "/" marks one kind of controller; only controllers of the other
			// kind are offered, so for "/System" only names without a leading "/" are listed.
			// Because the combo is editable, other names can also be typed.
			boolean isCategory = controllerName.startsWith("/");
			for (int i = 0; i < lcds.length; i++) {
				if (lcds[i].getName().startsWith("/") != isCategory) {
					controllers.addItem(lcds[i].getName());
				}
			}
			controllers.setEditable(true);
			controllers.setSelectedItem("");
			int res = JOptionPane.showConfirmDialog(this, controllers, "Relative controller name", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (JOptionPane.OK_OPTION == res) {
				String name = (String) controllers.getSelectedItem();
				if (null != name && !name.trim().equals("")) {
					// New rows start at min "Debug" and max "None"; if the name is already
					// present, the existing row's index comes back and that row is selected.
					int position = model.addElement(new Object[]{name,
																							"Debug",
																							"None",
																							null});
					table.getSelectionModel().setSelectionInterval(position, position);
				}
			}
		} else if (e.getActionCommand().equals(REMOVE_CMD)) {
			// Any cell edit still open is discarded first, so it cannot be written into a row that
			// shifts after the removal.
			if (table.getEditingColumn() != -1) {
				table.removeEditor();
			}
			if (table.getSelectedRow() != -1) {
				model.removeElementAt(table.getSelectedRow());
			}
		}
	}


	public void valueChanged(ListSelectionEvent e) {
		// Remove is enabled only while a row is selected.
		removeBtn.setEnabled(table.getSelectedRow() != -1);
	}

}
