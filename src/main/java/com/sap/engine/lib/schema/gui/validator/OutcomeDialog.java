/*
 * Builds a non-modal dialog that reports one validation run with three parts: a coloured header
 * saying whether the run succeeded, a table of errors, and a table mapping infoset item XPaths to
 * type definitions. The constructor copies the validator's PSVI items into an array once and scans
 * that array twice. The first scan pairs each error item with the description item that directly
 * follows it. The second scan picks items whose augmentation name is "[type definition]". Only the
 * items the validator holds when the dialog is constructed are shown.
 */
package com.sap.engine.lib.schema.gui.validator;

import com.zalmefen.lib.schema.gui.sapstyle.SAPStyle;
import com.sap.engine.lib.schema.validator.PSVIItem;
import com.sap.engine.lib.schema.validator.SchemaValidator;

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
 * Shows a validation outcome to the user.
 * 
 */
public final class OutcomeDialog extends JDialog {

  /**
   * Loads the "res" bundle from this package's resource path, for example
   * com/sap/engine/lib/schema/gui/validator/res. A missing bundle or a missing key below throws
   * MissingResourceException, which fails class initialisation.
   */
  private static final ResourceBundle bundle =
    ResourceBundle.getBundle(
      OutcomeDialog.class.getPackage().getName().replace('.', '/')
        + "/res");

  private static final String S_VALIDATION_OUTCOME =
    bundle.getString("validation_outcome");

  private static final String S_VALIDATION_SUCCESSFUL =
    bundle.getString("validation_successful");

  private static final String S_VALIDATION_FAILED =
    bundle.getString("validation_failed");

  private static final String S_ERROR_ID = bundle.getString("error_id");

  private static final String S_DESCRIPTION = bundle.getString("description");

  private static final String S_LOCATION = bundle.getString("location");

  private static final String S_ELEMENT_TO_TYPE_ASSOCIATIONS =
    bundle.getString("element_to_type_associations");

  private static final String S_XML_INFOSET_ITEM_XPATH =
    bundle.getString("xml_infoset_item_xpath");

  private static final String S_TYPE_DEFINITION =
    bundle.getString("type_definition");

  private static final String S_ERRORS = bundle.getString("errors");

  private static final String S_CLOSE = bundle.getString("close");

  
  /**
   * Constructor.
   * 
   * @param frame
   * 		  the invoking frame
   * @param validator
   * 		  the validator holding the PSVI items of the last validation
   * @param successful
   * 		  is the outcome successful?
   */
  OutcomeDialog(final JFrame frame, final SchemaValidator validator, final boolean successful) {
    // The false argument makes the dialog non-modal, so the main window stays usable while the
    // outcome is open.
    super(frame, S_VALIDATION_OUTCOME, false);

    // The validator fills the raw Vector. Passing a PSVIItem array to toArray makes the cast
    // valid, as long as every element really is a PSVIItem.
    final Vector vItems = new Vector();
    validator.getPSVIItems(vItems);
    final int nItems = vItems.size();
    final PSVIItem[] items = (PSVIItem[]) vItems.toArray(new PSVIItem[nItems]);

    final JPanel contentPanel = new JPanel();
    contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));

    {
      final JPanel headerPanel = new JPanel();
      final JLabel label = new JLabel();
      label.setFont(new Font("monotype", Font.BOLD, 30));
      if (successful) {
        label.setText(S_VALIDATION_SUCCESSFUL);
        label.setForeground(SAPStyle.GREEN);
      } else {
        label.setText(S_VALIDATION_FAILED);
        label.setForeground(SAPStyle.RED);
      }
      headerPanel.add(label);
      contentPanel.add(headerPanel);
    }

    {
      final JPanel panelErrors = new JPanel();
      panelErrors.setLayout(new GridLayout());

      // Both arrays are sized to the total item count as an upper bound; only the first
      // nPSVIErrors slots are filled. A description slot stays null when no description item
      // follows, and its table cell then shows blank.
      final PSVIItem[] psviErrors = new PSVIItem[nItems];
      final Object[] psviErrorDescriptions = new Object[nItems];
      int nPSVIErrors = 0;
      for (int i = 0; i < nItems; i++)
        if (items[i].isError()) {
          psviErrors[nPSVIErrors] = items[i];
          // This guard stops an error that is the last item from reading past the end. For
          // example, items [E1, D1, E2] produce the rows (E1, D1) and (E2, null).
          if (i < nItems - 1) {
            final PSVIItem itemNext = items[i + 1];
            if (itemNext.isErrorDescription())
              psviErrorDescriptions[nPSVIErrors] = itemNext.getValue();
          }
          nPSVIErrors++;
        }
      final Object[] columns = new String[] {S_ERROR_ID, S_DESCRIPTION, S_LOCATION};
      final Object[][] rows = new Object[nPSVIErrors][3];
      for (int i = 0; i < nPSVIErrors; i++) {
        rows[i][0] = psviErrors[i].getValue();
        rows[i][1] = psviErrorDescriptions[i];
        rows[i][2] = psviErrors[i].getLocationAsXPath();
      }
      // The table holds the raw objects: the error's value as its id, the description value, and
      // the XPath location.
      final JTable table = new JTable(rows, columns);
      // The scroll pane keeps the column header visible and lets long error lists scroll inside
      // the fixed-size panel.
      panelErrors.add(JTable.createScrollPaneForTable(table));
      panelErrors.setBorder(BorderFactory.createTitledBorder(S_ERRORS));
      // This fixed preferred size is what pack uses later, whatever the row count.
      panelErrors.setPreferredSize(new Dimension(500, 200));
      contentPanel.add(panelErrors);
    }

    {
      final JPanel panelE2T = new JPanel();
      panelE2T.setBorder(BorderFactory.createTitledBorder(S_ELEMENT_TO_TYPE_ASSOCIATIONS));
      panelE2T.setLayout(new GridLayout());

      final PSVIItem[] psviE2T = new PSVIItem[nItems];
      int nPSVIE2T = 0;
      // Items are matched by an exact, case-sensitive comparison of the augmentation name.
      for (int i = 0; i < nItems; i++)
        if (items[i].getAugmentationName().equals("[type definition]"))
          psviE2T[nPSVIE2T++] = items[i];
      final Object[] e2tColumns = {S_XML_INFOSET_ITEM_XPATH, S_TYPE_DEFINITION};
      final Object[][] e2tRows = new Object[nPSVIE2T][2];
      for (int i = 0; i < nPSVIE2T; i++) {
        e2tRows[i][0] = psviE2T[i].getLocationAsXPath();
        // Unlike the error table, the type definition is stored as its string form.
        e2tRows[i][1] = psviE2T[i].getValue().toString();
      }
      final JTable e2tTable = new JTable(e2tRows, e2tColumns);
      panelE2T.add(JTable.createScrollPaneForTable(e2tTable));
      contentPanel.add(panelE2T);
      panelE2T.setPreferredSize(new Dimension(500, 200));
    }

    contentPanel.add(new JButton(new AbstractAction(S_CLOSE) {

      public void actionPerformed(final ActionEvent e) {
        // The close action only hides the dialog; a new dialog is built for every validation.
        OutcomeDialog.this.setVisible(false);
      }
    }));

    // The content pane must be set before pack, so that pack sizes the dialog from these panels.
    super.setContentPane(contentPanel);
    super.pack();
    // This centres the dialog over the invoking frame.
    super.setLocationRelativeTo(frame);
  }
}
