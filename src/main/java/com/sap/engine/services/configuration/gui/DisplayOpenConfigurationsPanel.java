/*
 * A Swing panel that lists the configurations currently open in the configuration manager in a
 * sortable table, with buttons to refresh the list, show one entry in a detail dialog, and
 * force-close the selected configurations. The constructor builds the table and buttons but
 * fetches nothing, so the table is filled only by the Refresh action. valueChanged enables the
 * close button for one or more selected rows and the detail button for exactly one.
 * actionPerformed reaches the configuration controller through the stored factory and, after
 * closing, clicks Refresh itself so the table reflects the new state.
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
  
  ///////////////////////////////////////////
  // Constants
  ///////////////////////////////////////////
  
  private static final Icon ICON_SHOW_DETAILS       = new ImageIcon(DisplayOpenConfigurationsPanel.class.getResource("images/icon_show_details.gif"));
  private static final Icon ICON_REFRESH            = new ImageIcon(DisplayOpenConfigurationsPanel.class.getResource("images/icon_refresh.gif"));
  private static final Icon ICON_CLOSE_CONFIG       = new ImageIcon(DisplayOpenConfigurationsPanel.class.getResource("images/icon_close_config.gif"));
  
  ///////////////////////////////////////////
  // Instance variables
  ///////////////////////////////////////////
  
  private ConfigurationHandlerFactory _factory;
  
  private JPanel _configurationsPanel;
  private SortTable _configurationsTable;
  private OpenConfigurationTableModel _configurationsTableModel;
  private JButton _configurationsRefreshButton;
  private JButton _configurationsDetailSelectedButton;
  private JButton _configurationsDeleteSelectedButton;
  
  ///////////////////////////////////////////
  // Constructors
  ///////////////////////////////////////////
  
  public DisplayOpenConfigurationsPanel(ConfigurationContext configurationContext) {
    // The context is stored as its ConfigurationHandlerFactory supertype and serves as the only
    // route to the controller for all three actions.
    _factory = configurationContext;
    
    // create the top level container panel
    setLayout(new BorderLayout());
    
    // create the table
    _configurationsTableModel = new OpenConfigurationTableModel();
    _configurationsTable = ComponentFactory.createSortableTable(_configurationsTableModel);
    // This panel listens to its own table's selection so that valueChanged can keep the close and
    // detail buttons in step with the chosen rows.
    _configurationsTable.getSelectionModel().addListSelectionListener(this);
    _configurationsTableModel.setColumnModel(_configurationsTable.getColumnModel());
    _configurationsTable.getTableHeader().setReorderingAllowed(false);
    // With multiple interval selection, any set of rows, contiguous or not, can be force-closed in
    // one action.
    _configurationsTable.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    JScrollPane scrollableTable = new JScrollPane(_configurationsTable,
                                                  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    
    // the buttons beneath the table
    _configurationsRefreshButton = ComponentFactory.createButton("Refresh",
                                                                 ICON_REFRESH,
                                                                 this,
                                                                 "Refresh the display");
    _configurationsDetailSelectedButton = ComponentFactory.createButton("Show details",
                                                                        ICON_SHOW_DETAILS,
                                                                        this,
                                                                        "Show all details for the selected configuration");
      _configurationsDetailSelectedButton.setEnabled(false); // disabled until a configuration is selected
    _configurationsDeleteSelectedButton = ComponentFactory.createButton("Close selected configurations",
                                                                        ICON_CLOSE_CONFIG,
                                                                        this,
                                                                        "Closes the selected configurations");
    _configurationsDeleteSelectedButton.setEnabled(false); // disabled until a configuration is selected
    
    JPanel buttons = ComponentFactory.createHorizontalGridPanel(
      new JComponent[] { _configurationsRefreshButton, 
                         _configurationsDetailSelectedButton,
                         _configurationsDeleteSelectedButton });
    
    // create and initialize the panel
    _configurationsPanel = ComponentFactory.createVerticalPanel(null,
                                                                scrollableTable,
                                                                buttons);
    
    add(_configurationsPanel, BorderLayout.CENTER);
  }
  
  ///////////////////////////////////////////
  // Helper methods
  ///////////////////////////////////////////
  
  private OpenConfigInfo[] getSelectedConfigurations() {
    // An empty selection yields a zero-length array, never null, so the close loop simply does
    // nothing.
    if (_configurationsTable.getSelectedRowCount() == 0) {
      return new OpenConfigInfo[0];
    } else {
      int[] selectedRows = _configurationsTable.getSelectedRows();
      OpenConfigInfo[] allRows = _configurationsTableModel.getValues();
      OpenConfigInfo[] result = new OpenConfigInfo[selectedRows.length];
      
      for (int i = 0; i < selectedRows.length; i++) { 
        // Each selected row number is converted through getDataIndex before it indexes the array
        // from getValues, so the chosen entries follow the rows as the table displays them.
        result[i] = allRows[_configurationsTable.getDataIndex(selectedRows[i])];
      }
      
      return result;      
    }
  }
  
  ///////////////////////////////////////////
  // SelectionListener implementation
  ///////////////////////////////////////////
  
  public void valueChanged(ListSelectionEvent event) {
    // Intermediate events during a drag selection are skipped, and the buttons are recomputed only
    // once the final selection is known.
    if (!event.getValueIsAdjusting()) {
      // Closing needs at least one selected row and details need exactly one. For example, with
      // two rows selected, close is enabled and details is disabled, and with none selected, both
      // are disabled.
      if (_configurationsTable.getSelectedRowCount() == 0) {
        _configurationsDeleteSelectedButton.setEnabled(false);
      } else {
        _configurationsDeleteSelectedButton.setEnabled(true);
      }
      if (_configurationsTable.getSelectedRowCount() != 1) {
        _configurationsDetailSelectedButton.setEnabled(false);
      } else {
        _configurationsDetailSelectedButton.setEnabled(true);
      }
    }
  }
  
  ///////////////////////////////////////////
  // ActionListener implementation
  ///////////////////////////////////////////
  
  public void actionPerformed(ActionEvent event) {
    try {
      Object source = event.getSource();
      
      if (source == _configurationsRefreshButton) {
        // Refresh swaps in the complete array the controller reports, so closed configurations
        // vanish from the table only after this call.
        OpenConfigInfo[] values = _factory.getConfigurationController().getOpenConfigurationInfo();
        _configurationsTableModel.setValues(values);
      } else if (source == _configurationsDeleteSelectedButton) {
        // really close?
        int result = JOptionPane.showConfirmDialog(this, 
                                                   "You are about to close the selected open configurations.\nThis will interrupt the sessions, which are currently working on those configurations.\nDo you really want to proceed?", 
                                                   "Really close?", 
                                                   JOptionPane.OK_CANCEL_OPTION, 
                                                   JOptionPane.QUESTION_MESSAGE);
        // Cancel, or dismissing the dialog, returns without touching any configuration.
        if (result != JOptionPane.OK_OPTION) {
          return;
        }
        
        try {
          // Configurations are closed one call at a time. If forceToCloseConfiguration throws for
          // one entry, the loop stops, the later entries stay open, and the exception goes to the
          // outer catch after the finally block.
          OpenConfigInfo[] selected = getSelectedConfigurations();

          for (int i = 0; i < selected.length; i++) {
            _factory.getConfigurationController().forceToCloseConfiguration(selected[i]);
          }

        } finally {
          // The reload runs even after a failed close. doClick fires actionPerformed again with
          // the refresh button as the source, so a reload error is caught and shown in that nested
          // call.
          _configurationsRefreshButton.doClick();
        }
      } else if (source == _configurationsDetailSelectedButton) {
        OpenConfigInfo[] selected = getSelectedConfigurations();
        
        // This protects against an empty selection even though the button is normally disabled
        // then.
        if (selected.length == 0) {
          return;
        }
        
        // Only the first entry is used, since the detail button is enabled only when exactly one
        // row is selected.
        OpenConfigInfo openConfiguration = selected[0];
        OpenConfigurationDetailPanel detailPanel = new OpenConfigurationDetailPanel(openConfiguration);
        JOptionPane.showMessageDialog(this, detailPanel,
                                      "Details",
                                      JOptionPane.PLAIN_MESSAGE);
      }
    } catch (Exception e) {
      // Errors from the controller or the dialogs are shown through displayException, inherited
      // from BasePanel, instead of escaping to the event dispatch thread.
      displayException(e);
    }
  }
}
