/*
 * Lists the configurations that the configuration controller reports as open, in a sortable table
 * with multiple selection, and lets the user reload the list, inspect one entry or force the
 * selected configurations closed. The constructor builds the table and buttons but loads no data,
 * so nothing appears until Refresh is clicked. valueChanged keeps the close and detail buttons in
 * line with the current selection. actionPerformed sends each button to the controller obtained
 * from the context given at construction. A forced close always finishes with a programmatic
 * Refresh so the table matches the controller's state.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.admin.OpenConfigInfo;
import com.sap.engine.gui.SortTable;
import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DisplayOpenConfigurationsPanel extends BasePanel implements ActionListener, ListSelectionListener {

  private static final Icon ICON_SHOW_DETAILS = new ImageIcon(
    DisplayOpenConfigurationsPanel.class.getResource("images/icon_show_details.gif"));
  private static final Icon ICON_REFRESH = new ImageIcon(
    DisplayOpenConfigurationsPanel.class.getResource("images/icon_refresh.gif"));
  private static final Icon ICON_CLOSE_CONFIG = new ImageIcon(
    DisplayOpenConfigurationsPanel.class.getResource("images/icon_close_config.gif"));


//==============================================================================
// ATTRIBUTES
//==============================================================================

  private ConfigurationHandlerFactory _factory;
  private JPanel                      _configurationsPanel;

  private SortTable                      _configurationsTable;
  private OpenConfigurationTableModel    _configurationsTableModel;

  private JButton                     _configurationsRefreshButton;
  private JButton                     _configurationsDetailSelectedButton;
  /**
   * Despite its name, this button closes configurations: its branch calls
   * forceToCloseConfiguration and deletes nothing.
   */
  private JButton                     _configurationsDeleteSelectedButton;


//==============================================================================
// CONSTRUCTORS
//==============================================================================

  /**
   * Creates the panel displaying the open configurations.
   *
   * @param configurationContext the configuration context
   */
  public DisplayOpenConfigurationsPanel(ConfigurationContext configurationContext) {
    // Kept as a ConfigurationHandlerFactory; the controller is fetched from it anew on each button
    // click.
    _factory = configurationContext;

    // the table
    _configurationsTableModel = new OpenConfigurationTableModel();
    _configurationsTable = ComponentFactory.createSortableTable(_configurationsTableModel);
    // This listener registration is what drives the enabling of the detail and close buttons.
    _configurationsTable.getSelectionModel().addListSelectionListener(this);
    _configurationsTableModel.setColumnModel(_configurationsTable.getColumnModel());
    _configurationsTable.getTableHeader().setReorderingAllowed(false);
    // Allows non-adjacent rows, so several configurations can be closed with one confirmation.
    _configurationsTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    JScrollPane scrollableTable = new JScrollPane(_configurationsTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    // the buttons
    _configurationsRefreshButton = ComponentFactory.createButton("Refresh", ICON_REFRESH, this, "Refresh the display");

    _configurationsDetailSelectedButton = ComponentFactory.createButton(
      "Show details",
      ICON_SHOW_DETAILS,
      this,
      "Show all details for the selected configuration");
    // Disabled at start because no row can be selected before the first Refresh fills the table.
    _configurationsDetailSelectedButton.setEnabled(false);

    _configurationsDeleteSelectedButton = ComponentFactory.createButton(
      "Close selected configurations",
      ICON_CLOSE_CONFIG,
      this,
      "Closes the selected configurations");
    _configurationsDeleteSelectedButton.setEnabled(false);

    JPanel buttons = ComponentFactory.createHorizontalGridPanel(new JComponent[]
      { _configurationsRefreshButton, _configurationsDetailSelectedButton, _configurationsDeleteSelectedButton });

    // the main panel
    _configurationsPanel = ComponentFactory.createVerticalPanel(null, scrollableTable, buttons);

    // add to the panel
    this.setLayout(new BorderLayout());
    this.add(_configurationsPanel, BorderLayout.CENTER);

  }

//==============================================================================
// METHOD
//==============================================================================

  /**
   * Returns the OpenConfigurations currently selected within the table.
   */
  private OpenConfigInfo[] getSelectedConfigurations() {
    // With no selection this gives a zero-length array instead of null, so the detail branch can
    // test the length and the close loop simply runs zero times.
    if( _configurationsTable.getSelectedRowCount() == 0 )
      return new OpenConfigInfo[0];

    int[] selectedRows = _configurationsTable.getSelectedRows();

    OpenConfigInfo[] allRows = _configurationsTableModel.getValues();
    OpenConfigInfo[] result = new OpenConfigInfo[selectedRows.length];

    // getDataIndex turns each selected view row into the index used for the model's array, so the
    // right entries are found even when the shown order differs from the model's order.
    for( int i = 0; i < selectedRows.length; i++ )
      result[i] = allRows[_configurationsTable.getDataIndex(selectedRows[i])];

    return result;
  }


//==============================================================================
// IMPLEMENTATIONS
//==============================================================================

  /**
   * Method of the interface <code>ListSelectionListener</code>.
   */
  public void valueChanged(ListSelectionEvent event) {
    // Events that arrive while the selection is still being dragged are ignored, so the buttons
    // change once, at the end of the gesture.
    if( event.getValueIsAdjusting() )
      return;

    // Closing needs at least one selected row.
    if( _configurationsTable.getSelectedRowCount() == 0 ) {
      _configurationsDeleteSelectedButton.setEnabled(false);
    } else {
      _configurationsDeleteSelectedButton.setEnabled(true);
    }

    // The detail view handles exactly one entry; two or more selected rows, or none, keep this
    // button disabled.
    if( _configurationsTable.getSelectedRowCount() != 1 ) {
      _configurationsDetailSelectedButton.setEnabled(false);
    } else {
      _configurationsDetailSelectedButton.setEnabled(true);
    }
  }

  /**
   * Method of the interface <code>ActionListener</code>.
   */
  public void actionPerformed(ActionEvent event) {
    try {
      Object source = event.getSource();

      if( source == _configurationsRefreshButton ) {
        // The model content is replaced in full by the controller's current list of open
        // configurations.
        OpenConfigInfo[] values = _factory.getConfigurationController().getOpenConfigurationInfo();
        _configurationsTableModel.setValues(values);
      } else if( source == _configurationsDeleteSelectedButton ) {
        int result = JOptionPane.showConfirmDialog(
          this,
          "You are about to close the selected open configurations.\n" +
            "This will interrupt the sessions, which are currently working on those configurations.\n" +
            "Do you really want to proceed?",
          "Really close?",
          JOptionPane.OK_CANCEL_OPTION,
          JOptionPane.QUESTION_MESSAGE);
        // Anything but OK leaves every configuration open.
        if( result != JOptionPane.OK_OPTION )
          return;
        try {
          OpenConfigInfo[] selected = getSelectedConfigurations();
          for( int i = 0; i < selected.length; i++ ) {
            // A failure on one entry leaves the later entries open and goes to the outer catch,
            // after the refresh in finally has run.
            _factory.getConfigurationController().forceToCloseConfiguration(selected[i]);
          }
        } finally {
          // In finally, so the list is reloaded whether or not every close succeeded; doClick
          // routes back into this method's refresh branch, which catches its own errors.
          _configurationsRefreshButton.doClick();
        }
      } else if( source == _configurationsDetailSelectedButton ) {
        OpenConfigInfo[] selected = getSelectedConfigurations();
        // Guards against an empty selection; when rows are selected, only the first one is shown.
        if( selected.length == 0 )
          return;

        OpenConfigInfo openConfiguration = selected[0];
        OpenConfigurationDetailPanel detailPanel = new OpenConfigurationDetailPanel(openConfiguration);
        JOptionPane.showMessageDialog(this, detailPanel, "Details", JOptionPane.PLAIN_MESSAGE);
      }
    } catch( Exception e ) {
      // Errors from the controller calls or the detail panel are shown through displayException
      // rather than escaping the event handler.
      displayException(e);
    }
  }
}
