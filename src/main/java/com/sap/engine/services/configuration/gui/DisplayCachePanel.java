/*
 * Shows the names of the configuration cache entries, indented by path depth, together with a
 * label for the cache hit rate. The constructor loads both values at once. refreshCache reloads
 * them and is called by the Refresh button, after a cache clear, and from stateChanged whenever
 * this panel becomes the selected tab of a JTabbedPane it listens to. indentList rewrites the
 * array from listCache in place before it reaches the JList.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This panel shows all elements stored in the Configuration Cache together
 * with the cache hit rate. It allows to refresh the view and to clear the cache.
 */
public class DisplayCachePanel extends BasePanel implements ActionListener, ChangeListener {

  ///////////////////////////////////////////
  // Constants
  ///////////////////////////////////////////
  
  private static final Icon ICON_CLEAR_CACHE = new ImageIcon(DisplayCachePanel.class.getResource("images/icon_clear_cache.gif"));
  private static final Icon ICON_REFRESH = new ImageIcon(DisplayCachePanel.class.getResource("images/icon_refresh.gif"));

  ///////////////////////////////////////////
  // Instance variables
  ///////////////////////////////////////////

  private ConfigurationHandlerFactory _factory;

  private JPanel _displayCachePanel;
  private JList _cacheList;
  private JButton _refreshCacheButton;
  private JButton _clearCacheButton;
  private JLabel _cacheHitrate;
  
  /**
   * The pattern gives at least one integer digit and at most two fraction digits. For example,
   * 87.456 is shown as "87.46", 0.5 as "0.5", and 100 as "100".
   */
  private DecimalFormat _numberFormat = new DecimalFormat("#0.##");
  
  ///////////////////////////////////////////
  // Constructor
  ///////////////////////////////////////////

  public DisplayCachePanel(ConfigurationContext configurationContext) {
    // If either controller call fails, construction stops at that step and the exception is shown.
    // The components after that step are then never created or added.
    try {
      _factory = configurationContext;
      
      String[] cacheContent = _factory.getConfigurationController().listCache();
      // The return value is ignored because indentList changes the entries of cacheContent itself.
      indentList(cacheContent);
    
      _cacheList = new JList(cacheContent);
      JScrollPane scrollableList = new JScrollPane(_cacheList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      double hitrate = _factory.getConfigurationController().getCacheHitRate();
      // The raw hit rate is formatted with _numberFormat, and a percent sign is appended after it.
      _cacheHitrate = new JLabel("Cache hit rate: " + _numberFormat.format(hitrate) + "%");
      
      JPanel hitratePanel = ComponentFactory.createHorizontalGridPanel(new JComponent[] { _cacheHitrate } );
      
      _refreshCacheButton = ComponentFactory.createButton("Refresh",
                                                          ICON_REFRESH,
                                                          this,
                                                          "Refresh the display");
      _clearCacheButton = ComponentFactory.createButton("Clear cache",
                                                        ICON_CLEAR_CACHE,
                                                        this,
                                                        "Clear the cache");

      JPanel buttons = ComponentFactory.createHorizontalGridPanel(new JComponent[] { _refreshCacheButton,
                                                                                     _clearCacheButton } );

      _displayCachePanel = ComponentFactory.createVerticalPanel(hitratePanel,
                                                                scrollableList,
                                                                buttons);
      
      setLayout(new BorderLayout());
      add(_displayCachePanel, BorderLayout.CENTER);
    } catch (Exception e) {
      displayException(e);
    }
  }

  ///////////////////////////////////////////
  // ActionListener implementation
  ///////////////////////////////////////////

  /**
   * Refresh the list with the contents of the cache or clear the cache.
   */
  public void actionPerformed(ActionEvent event) {
    try {
      Object source = event.getSource();

      if (source == _refreshCacheButton) {
        refreshCache();
      } else if (source == _clearCacheButton) {
        try {
          // The list is refreshed in finally, so it shows the cache's actual contents even when
          // clearing fails. The clear failure then reaches the outer catch.
          _factory.getConfigurationController().clearCache();
        } finally {
          refreshCache();
        }
      }
    } catch (Exception e) {
      displayException(e);
    }
  }

  ///////////////////////////////////////////
  // ChangeListener implementation
  ///////////////////////////////////////////

  /**
   * Refresh the list with the cache contents only if this is the
   * selected tab.
   */
  public void stateChanged(ChangeEvent e) {
    // The cast happens outside the try block, so this listener must be registered only on
    // JTabbedPane sources.
    JTabbedPane tabbedPane = (JTabbedPane) e.getSource();

    try {
      // The controller is queried only when this panel is the newly selected tab, so switching to
      // other tabs costs nothing here.
      if (tabbedPane.getSelectedComponent() == this) {
        refreshCache();
      }
    } catch (Exception ex) {
      // Errors on a tab switch are shown in their own error dialog rather than through
      // displayException.
      JOptionPane.showMessageDialog(this, 
        ComponentFactory.createTextView("Error while refreshing cache" + ex.getMessage()), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  ///////////////////////////////////////////
  // Helper methods
  ///////////////////////////////////////////

  private void refreshCache() throws ConfigurationException {
    // Failures propagate as ConfigurationException, and each caller decides how to show them. The
    // list is replaced before the hit rate, so a failure on the second call leaves a new list
    // beside the old rate.
    String[] cacheContent = _factory.getConfigurationController().listCache();
    indentList(cacheContent);
    _cacheList.setListData(cacheContent);
    
    double hitrate = _factory.getConfigurationController().getCacheHitRate();
    _cacheHitrate.setText("Cache hit rate: " + _numberFormat.format(hitrate) + "%");    
  }

  /**
   * Indent a list based on the number of forward slashes in the entry name.
   * The entries are changed in place.
   */
  private String[] indentList(String[] list) {
    // Each entry gets two spaces for every '/' it contains, anywhere in the name. For example,
    // "a/b/c" becomes four spaces followed by "a/b/c", and an entry without slashes stays
    // unchanged. A null entry would throw at entry.length().
    for (int i = 0; i < list.length; i++) {
      String spaces = "";
      String entry = list[i];
      for (int j = 0; j < entry.length(); j++) {
        if (entry.charAt(j) == '/') {
          spaces += "  ";
        }
      }
      
      list[i] = spaces + entry;
    }
    
    // The same array is returned as a convenience, and no copy is made.
    return list;
  }
}
