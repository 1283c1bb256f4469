/*
 * Edits one LDFilter through a checkbox for the enabled state, a pattern and a matching-mode combo
 * box each for class name and allocation trace, and a minimum-size field. Data moves both ways:
 * widget listeners push each edit into the filter, and filterChanged, called by the filter as its
 * listener, copies the filter back into the widgets. isValueAdjusting is raised around each
 * direction so that neither update echoes into the other. setEditedFilter swaps filters; with null
 * it clears and disables the widgets.
 */
package com.sap.engine.services.leakdetector.gui;

import com.sap.engine.services.leakdetector.gui.model.LDFilter;
import com.sap.engine.services.leakdetector.gui.model.LDFilterListener;
import com.sap.engine.services.leakdetector.gui.util.AbstractDocumentListener;
import com.sap.engine.services.leakdetector.gui.util.LDAction;
import com.sap.engine.services.leakdetector.gui.util.LDButton;
import com.sap.engine.services.leakdetector.gui.util.LDIcons;
import com.sap.engine.services.leakdetector.gui.util.LDLabel;
import com.sap.engine.services.leakdetector.gui.util.RegExpManager;
import com.sap.engine.services.leakdetector.gui.util.textfield.JValidatedTextField;
import com.sap.engine.services.leakdetector.gui.util.textfield.StringValidator;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.text.JTextComponent;

final class LDFilterPanel extends JPanel implements LDFilterListener, ActionListener {
	/**
	 * A combo box index is used directly as the filter's matching type, so this order is the
	 * mapping, with index 3 for regular expressions.
	 */
	private static String[] COMBO_BOX_ITEMS = {
		"contains", "starts with", "equals", "regexp"
	};

	static {
		// check if regular expressions are 'available'
		if (!RegExpManager.areRegularExpressionsAvailable()) {
			// Only the label changes, for example to (regexp - N/A), so the index mapping stays
			// the same.
			COMBO_BOX_ITEMS[3] = "(" + COMBO_BOX_ITEMS[3] + " - N/A)";
		}
	}

	/**
	 * Null while no filter is attached; filterChanged and the listeners read this field, not the
	 * filter argument.
	 */
	LDFilter editedFilter = null;

	private JCheckBox cbEnabling;
	private JTextComponent tfClassNamePattern;
	private JComboBox comboClassNameMatchingType;
	private JTextComponent tfAllocationTracePattern;
	private JComboBox comboAllocationTraceMatchingType;
	JTextComponent tfMinimumSize;
	private LDButton buttonEdit;
	private JDialog editDialog;

	/**
	 * When true, any changes in the widgets' values don't affect edited filter; for internal use only.
	 */
	private boolean isValueAdjusting = false;

	/**
	 * Both actions name this panel as their listener, and actionPerformed tells them apart by the
	 * event source.
	 */
	private Action actionEdit = new LDAction(null, LDIcons.CREATE_TEXT, "Edit",
		new String[] { "F4", "F2", "ENTER", "ctrl ENTER", "alt ENTER" }, this);
	private Action actionClose = new LDAction(null, null, null,
		new String[] { "F4", "ESCAPE", "ctrl ENTER" }, this);

	public LDFilterPanel(LDFilter filter) {
		this();
		setEditedFilter(filter);
	}

	/**
	 * Builds and lays out the widgets, then clears and disables them, and only after that attaches
	 * the listeners.
	 */
	private LDFilterPanel() {
		super(new GridBagLayout());
		super.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

		// initialize widgets
		cbEnabling = new JCheckBox("Filter");
		cbEnabling.setMnemonic('f');

		tfClassNamePattern = new JTextField(12);
		// make minimum size equal to preferred; there are no vertical requirements
		tfClassNamePattern.setMinimumSize(tfClassNamePattern.getPreferredSize());

		comboClassNameMatchingType = new JComboBox(COMBO_BOX_ITEMS);

		// A one-row text area, so long trace patterns wrap inside a scroll pane that never scrolls
		// sideways.
		tfAllocationTracePattern = new JTextArea(1, 12);
		// make minimum size equal to preferred; there are no vertical requirements
		tfAllocationTracePattern.setMinimumSize(tfAllocationTracePattern.getPreferredSize());
		tfAllocationTracePattern.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.getClickCount() == 2) {
					showEditDialog();
				}
			}
		});

		// Returns null for accepted text and a message otherwise: 0 and 42 pass, while -5, abc,
		// empty text and 3000000000, which overflows int, fail.
		tfMinimumSize = new JValidatedTextField(new StringValidator() {
			public String validate(String s) {
				int x;
				try {
					x = Integer.parseInt(s);
				} catch (Exception e) {
					return "Please enter a non-negative integer";
				}
				if (x < 0) {
					return "Please enter a non-negative integer";
				} else {
					return null;
				}
			}
		});

		LDAction.setShortcuts(tfAllocationTracePattern, new Action[] { actionEdit });

		buttonEdit = new LDButton(actionEdit);
		buttonEdit.setMargin(new Insets(0, 0, 0, 0));

		comboAllocationTraceMatchingType = new JComboBox(COMBO_BOX_ITEMS);

		// alignment constraints for organizer
		Insets insets = new Insets(2, 2, 2, 2);

		// configure organizer
		super.add(cbEnabling,
			new GridBagConstraints(0, GridBagConstraints.RELATIVE, 2, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		// minimum allocation size field
		super.add(new LDLabel("_Size >= ", true, tfMinimumSize),
			new GridBagConstraints(2, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		// With gridy RELATIVE, each component goes below whatever already fills its columns, which
		// gives three rows: enabling and size, then class, then trace.
		super.add(tfMinimumSize,
			new GridBagConstraints(3, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

		// class filter
		super.add(new LDLabel("_Class", true, tfClassNamePattern),
			new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		super.add(comboClassNameMatchingType,
			new GridBagConstraints(1, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		// Only the pattern columns have weightx 1.0, so all extra width goes to the class field
		// and the trace pair.
		super.add(tfClassNamePattern,
			new GridBagConstraints(2, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

		// allocation trace filter
		super.add(new LDLabel("_Trace", true, tfAllocationTracePattern),
			new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		super.add(comboAllocationTraceMatchingType,
			new GridBagConstraints(1, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		super.add(createTextFieldButtonPair(tfAllocationTracePattern, buttonEdit),
			new GridBagConstraints(2, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

		// The listeners are not yet attached, so this clearing reaches none of them.
		setEditedFilter(null);

		addListeners();
	}

	/**
	 * showEditDialog measures the scroll pane built here as the text component's grandparent.
	 */
	private static JPanel createTextFieldButtonPair(JTextComponent tc, LDButton b) {
		JPanel r = new JPanel(new BorderLayout(1, 1));
		JScrollPane scrollPane = new JScrollPane(tc, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		r.add(scrollPane, BorderLayout.CENTER);
		r.add(b, BorderLayout.EAST);
		return r;
	}

	/**
	 * Detaches from the old filter first so that it no longer drives this panel. With a filter, it
	 * calls filterChanged with 2 for the enabled state, then with 1, which takes the default
	 * branch, for every other field. With null, it blanks the widgets and sets the combo boxes to
	 * no selection, under the flag.
	 */
	void setEditedFilter(LDFilter filter) {
		// remove listener from currently edited filter
		if (editedFilter != null) {
			editedFilter.removeFilterListener(this);
		}

		// set new edited filter and listen to it
		this.editedFilter = filter;
		if (editedFilter != null) {
			editedFilter.addFilterListener(this);

			// reflect model state
			filterChanged(null, 2);
			filterChanged(null, 1);
		} else {
			isValueAdjusting = true;
			cbEnabling.setSelected(false);
			tfClassNamePattern.setText("");
			comboClassNameMatchingType.setSelectedIndex(-1);
			tfAllocationTracePattern.setText("");
			comboAllocationTraceMatchingType.setSelectedIndex(-1);
			tfMinimumSize.setText("");
			isValueAdjusting = false;
		}

		// enable/disable components
		boolean e = editedFilter != null;
		cbEnabling.setEnabled(e);
		tfClassNamePattern.setEnabled(e);
		comboClassNameMatchingType.setEnabled(e);
		tfAllocationTracePattern.setEnabled(e);
		comboAllocationTraceMatchingType.setEnabled(e);
		buttonEdit.setEnabled(e);
		tfMinimumSize.setEnabled(e);
	}

	/**
	 * Ignored while isValueAdjusting is set, which drops notices a filter sends while the panel is
	 * pushing an edit into it. how 2 refreshes only the checkbox; any other value refreshes every
	 * other widget. editedFilter must be non-null here.
	 */
	public void filterChanged(LDFilter filter, int how) {
		if (isValueAdjusting) {
			return;
		}
		isValueAdjusting = true;

		switch (how) {
		case 2:
			// only the enabled state changed
			cbEnabling.setSelected(editedFilter.isEnabled());
			break;
		default:
			String classNamePattern = editedFilter.getClassNamePattern();
			int classNameMatchingType = editedFilter.getClassNameMatchingType();
			String allocationTracePattern = editedFilter.getAllocationTracePattern();
			int allocationTraceMatchingType = editedFilter.getAllocationTraceMatchingType();
			int minimumSize = editedFilter.getMinimumSize();

			// adjust widgets according to the new state of the filter model
			tfClassNamePattern.setText(classNamePattern);
			// A pattern becomes read-only only when its mode is index 3 and regular expressions
			// are unavailable.
			tfClassNamePattern.setEditable(RegExpManager.areRegularExpressionsAvailable() || classNameMatchingType != 3);
			comboClassNameMatchingType.setSelectedIndex(classNameMatchingType);
			tfAllocationTracePattern.setText(allocationTracePattern);
			tfAllocationTracePattern.setEditable(RegExpManager.areRegularExpressionsAvailable() || allocationTraceMatchingType != 3);
			comboAllocationTraceMatchingType.setSelectedIndex(allocationTraceMatchingType);
			tfMinimumSize.setText(Integer.toString(minimumSize));
			break;
		}
		isValueAdjusting = false;
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		// Opening is guarded in showEditDialog; closing acts only once a dialog has been created.
		if (source == actionEdit) {
			showEditDialog();
		} else if (source == actionClose && editDialog != null) {
			editDialog.hide();
		}
	}

	/**
	 * The dialog's text area shares the Document of the small trace area, so typing there updates
	 * the small area and reaches the filter through that area's document listener. The dialog is
	 * modal: show blocks until actionClose hides it, and then dispose frees it.
	 */
	final void showEditDialog() {
		if (!tfAllocationTracePattern.isEnabled()) {
			return;
		}

		// share the model with the small text field
		JTextArea ta = new JTextArea(tfAllocationTracePattern.getDocument());

		editDialog = new JDialog((Frame) SwingUtilities.getWindowAncestor(this), "Edit allocation trace pattern", true);
		editDialog.setContentPane(new JScrollPane(ta));
		// Width is at least 250, or else the trace scroll pane plus the button plus 5. The
		// dialog's bottom-right corner sits at the button's top right: a button at 500,400 that is
		// 20 wide, beside a 180-wide pane, gives w 250 and a location of 270,150.
		int w = Math.max(250, tfAllocationTracePattern.getParent().getParent().getWidth() + buttonEdit.getWidth() + 5);
		int h = 250;
		Point p = buttonEdit.getLocationOnScreen();
		editDialog.setSize(w, h);
		editDialog.setLocation(p.x + buttonEdit.getWidth() - w, p.y - h);
		LDAction.setShortcuts(ta, new Action[] { actionClose });
		editDialog.show();
		editDialog.dispose();
	}

	/**
	 * Each listener writes to the filter only when a filter is attached and the panel is not
	 * already updating widgets.
	 */
	private void addListeners() {
		cbEnabling.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (!isValueAdjusting && editedFilter != null) {
					if (editedFilter.isEnabled() != cbEnabling.isSelected()) {
						editedFilter.setEnabled(cbEnabling.isSelected());
					}
				}
			}
		});

		tfClassNamePattern.getDocument().addDocumentListener(new AbstractDocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				if (!isValueAdjusting && editedFilter != null) {
					// The flag keeps filterChanged from calling setText on this document while it
					// is still sending its change notice, a mutation that Swing documents reject.
					isValueAdjusting = true;
					editedFilter.setClassNamePattern(tfClassNamePattern.getText());
					isValueAdjusting = false;
				}
			}
		});
		comboClassNameMatchingType.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (!isValueAdjusting && editedFilter != null) {
					editedFilter.setClassNameMatchingType(comboClassNameMatchingType.getSelectedIndex());
				}
			}
		});

		tfAllocationTracePattern.getDocument().addDocumentListener(new AbstractDocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				if (!isValueAdjusting && editedFilter != null) {
					isValueAdjusting = true;
					editedFilter.setAllocationTracePattern(tfAllocationTracePattern.getText());
					isValueAdjusting = false;
				}
			}
		});
		comboAllocationTraceMatchingType.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (!isValueAdjusting && editedFilter != null) {
					editedFilter.setAllocationTraceMatchingType(comboAllocationTraceMatchingType.getSelectedIndex());
				}
			}
		});

		tfMinimumSize.getDocument().addDocumentListener(new AbstractDocumentListener() {
			@Override
			public void changedUpdate(DocumentEvent e) {
				if (!isValueAdjusting && editedFilter != null) {
					isValueAdjusting = true;
					try {
						// Text that does not parse, such as an empty field or a lone minus sign,
						// leaves the filter's size unchanged.
						int size = Integer.parseInt(tfMinimumSize.getText());
						editedFilter.setMinimumSize(size);
					} catch (NumberFormatException e1) {
						// not a valid size number - ignore
					}
					isValueAdjusting = false;
				}
			}
		});
		// On losing focus, the field is reset to the filter's current size, so unparsable text
		// reverts to the last accepted value; with no filter it shows 0.
		tfMinimumSize.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// we're not committing an empty text field
				String text = editedFilter == null ? "0" : Integer.toString(editedFilter.getMinimumSize());
				tfMinimumSize.setText(text);
			}
		});
	}
}
