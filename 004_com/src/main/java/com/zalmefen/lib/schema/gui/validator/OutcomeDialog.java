package com.zalmefen.lib.schema.gui.validator;

import com.zalmefen.lib.schema.gui.sapstyle.SAPStyle;
import com.zalmefen.lib.schema.validator.PSVIItem;
import com.zalmefen.lib.schema.validator.SchemaValidator;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Postvalidation dialog.
 */
public final class OutcomeDialog extends JDialog {
	/**
	 * The resource bundle.
	 */
	private static final ResourceBundle bundle = ResourceBundle.getBundle(OutcomeDialog.class.getPackage().getName().replace('.', '/') + "/res");
	/**
	 * The localized &quot;validation_outcome&quot; string.
	 */
	private static final String S_VALIDATION_OUTCOME = bundle.getString("validation_outcome");
	/**
	 * The localized &quot;validation_successful&quot; string.
	 */
	private static final String S_VALIDATION_SUCCESSFUL = bundle.getString("validation_successful");
	/**
	 * The localized &quot;validation_failed&quot; string.
	 */
	private static final String S_VALIDATION_FAILED = bundle.getString("validation_failed");
	/**
	 * The localized &quot;error_id&quot; string.
	 */
	private static final String S_ERROR_ID = bundle.getString("error_id");
	/**
	 * The localized &quot;description&quot; string.
	 */
	private static final String S_DESCRIPTION = bundle.getString("description");
	/**
	 * The localized &quot;location&quot; string.
	 */
	private static final String S_LOCATION = bundle.getString("location");
	/**
	 * The localized &quot;element_to_type_associations&quot; string.
	 */
	private static final String S_ELEMENT_TO_TYPE_ASSOCIATIONS = bundle.getString("element_to_type_associations");
	/**
	 * The localized &quot;xml_infoset_item_xpath&quot; string.
	 */
	private static final String S_XML_INFOSET_ITEM_XPATH = bundle.getString("xml_infoset_item_xpath");
	/**
	 * The localized &quot;type_definition&quot; string.
	 */
	private static final String S_TYPE_DEFINITION = bundle.getString("type_definition");
	/**
	 * The localized &quot;errors&quot; string.
	 */
	private static final String S_ERRORS = bundle.getString("errors");
	/**
	 * The localized &quot;close&quot; string.
	 */
	private static final String S_CLOSE = bundle.getString("close");

	/**
	 * Constructor.
	 *
	 * @param	frame
	 *			The dialog's parent frame.
	 * @param	schemaValidator
	 *			The schemaValidator.
	 * @param	success
	 *			The validation's outcome.
	 */
	OutcomeDialog(JFrame frame, SchemaValidator schemaValidator, boolean success) {
		// Modeless, so the parent frame stays usable while the outcome is shown, and several
		// outcome dialogs can be open at once.
		super(frame, S_VALIDATION_OUTCOME, false);

		// Get the validation items and turn them into an array.
		Vector vector = new Vector();
		// The validator fills the vector with the items of its most recent validation; the dialog
		// reads them once here and does not see later runs.
		schemaValidator.getPSVIItems(vector);
		int size = vector.size();
		PSVIItem[] validationItem = (PSVIItem[]) vector.toArray(new PSVIItem[size]);

		// Create a panel with a vertical box layout.
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

		// Create the panel with the validation's outcome.
		{
			JPanel panel = new JPanel();
			JLabel label = new JLabel();
			label.setFont(new Font("monotype", Font.BOLD, 30));

			// If validation was successful.
			if (success) {
				label.setText(S_VALIDATION_SUCCESSFUL);
				label.setForeground(SAPStyle.GREEN);
			}
			else {
				label.setText(S_VALIDATION_FAILED);
				label.setForeground(SAPStyle.RED);
			}

			panel.add(label);
			mainPanel.add(panel);
		}

		// Create the panel with the errors.
		{
			JPanel errorPanel = new JPanel();
			errorPanel.setLayout(new GridLayout());

			// Get the erroneous PSVI items and their descriptions.
			PSVIItem[] errorItem = new PSVIItem[size];
			Object[] errorDescription = new Object[size];

			int max = 0;
			for (int n = 0; n < size; n++) {
				if (validationItem[n].isError()) {
					errorItem[max] = validationItem[n];

					// A description is taken only from the item directly after an error. The bound
					// check keeps a trailing error from reading past the array, and such an error
					// is left with a null description.
					if (n < size - 1) {
						PSVIItem nextError = validationItem[n + 1];

						if (nextError.isErrorDescription()) {
							// If the next item is not a description, this row's description stays
							// null and shows as an empty cell.
							errorDescription[max] = nextError.getValue();
						}
					}

					// max counts only error items, so rows 0..max-1 of both arrays are filled and
					// the rest stay null. With 5 items of which 2 are errors, max ends at 2.
					max++;
				}
			}

			// Turn the error items and descriptions into a table.
			Object[] columnNames = {S_ERROR_ID, S_DESCRIPTION, S_LOCATION};
			// The array is sized to max, not size, so the table has no empty trailing rows. With
			// no errors it has zero rows and only the headers show.
			Object[][] data = new Object[max][3];

			for (int n = 0; n < max; n++) {
				data[n][0] = errorItem[n].getValue();
				data[n][1] = errorDescription[n];
				data[n][2] = errorItem[n].getLocationAsXPath();
			}

			// Add the table, with scrolling capability, to the error panel.
			JTable table = new JTable(data, columnNames);
			errorPanel.add(JTable.createScrollPaneForTable(table));

			errorPanel.setBorder(BorderFactory.createTitledBorder(S_ERRORS));
			// The fixed preferred size lets pack() give both tables the same 500x200 area,
			// whatever the number of rows.
			errorPanel.setPreferredSize(new Dimension(500, 200));
			mainPanel.add(errorPanel);
		}

		// Create the Element-to-Type Associations panel.
		{
			JPanel panel = new JPanel();
			panel.setBorder(BorderFactory.createTitledBorder(S_ELEMENT_TO_TYPE_ASSOCIATIONS));
			panel.setLayout(new GridLayout());

			// Get the items contributing to the Element to Type Associations. 
			PSVIItem[] e2t = new PSVIItem[size];

			int max = 0;
			for (int n = 0; n < size; n++) {
				// Only items whose augmentation name is exactly "[type definition]" are listed. A
				// null augmentation name would throw here.
				if ( validationItem[n].getAugmentationName().equals("[type definition]")) {
					e2t[max++] = validationItem[n];
				}
			}

			// Turn the E2T items into a table.
			Object[] columnNames = {S_XML_INFOSET_ITEM_XPATH, S_TYPE_DEFINITION};
			Object[][] data = new Object[max][2];

			for (int n = 0; n < max; n++) {
				data[n][0] = e2t[n].getLocationAsXPath();
				// toString() needs a non-null value on every type-definition item, or the dialog
				// fails to build.
				data[n][1] = e2t[n].getValue().toString();
			}

			// Add the table, with scrolling capability, to the e2t panel.
			{
				JTable table = new JTable(data, columnNames);
				panel.add(JTable.createScrollPaneForTable(table));
			}

			// Add the panel to the main panel.
			mainPanel.add(panel);

			panel.setPreferredSize(new Dimension(500, 200));
		}

		// Create a Close button.
		mainPanel.add(new JButton(new AbstractAction(S_CLOSE) {
			public void actionPerformed(ActionEvent ev) {
				// The dialog is only hidden, not disposed, so each validation run leaves one more
				// hidden dialog behind.
				setVisible(false);
			}
		}));

		// Set the main panel as the content pane, and place the dialog.
		super.setContentPane(mainPanel);
		// pack() must come after the content pane is set so the size is computed from the panels.
		super.pack();
		super.setLocationRelativeTo(frame);
	}

}
