/*
 * Shows the selected user store in three stacked sections: a read-only description, a
 * configuration editor and a login module editor, all read from the owner's selected
 * configuration. init builds the sections once. onSelectionChange replaces the description text
 * and rebuilds the contents of the two lower sections, so the owner must store the new selection
 * before calling it. The login module section's scroll pane is also read by the
 * remove-login-module action to find the chosen modules.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.ConfigurationEditor;
import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;
import com.sap.engine.services.security.gui.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class UserStoreConfigurationPanel extends JPanel {
  
  private UserStoresPanel control;
  
  private JPanel configuration = null;  
  private JPanel lmPanel = null;
  private JTextArea description = null;
  /**
   * The editor built by the latest updateConfigurationPanel call, returned by
   * getConfigurationEditor.
   */
  private ConfigurationEditor editor = null;

  
  public UserStoreConfigurationPanel(UserStoresPanel control) {
    this.control = control;
    init();
  }
  
  
  public UserStoresPanel getControl() {
    return control;
  }
  
  private void init() {
    setLayout(new GridBagLayout());
    setPreferredSize(new Dimension(400, 300));
    
    // The weight of 0.5 gives the description less of the extra space than the two editor
    // sections, which have 1.0.
    add(getDescriptionPanel(), new GridBagConstraints(0, 0, 1, 1, 0.5,
            0.5, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    add(getConfigurationPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0,
            1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    
    add(getLoginModulePanel(), new GridBagConstraints(0, 2, 1, 1, 1.0,
            1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }
  
  public void onSelectionChange(UserStoreConfiguration selection) {
    description.setText(selection.getDescription());
    // Return values are ignored; these calls are made only to rebuild the two sections for the new
    // selection.
    getConfigurationPanel();
    getLoginModulePanel();
  }
  
  /*
   * Get the current Login Module Panel
   * */
  public JPanel getCurrentLoginModulePannel(){
    // After init, its only child is the JScrollPane that wraps the login module editor.
    return lmPanel;
  }
  
  private JPanel getDescriptionPanel() {
    // At construction the owner has no selection yet, so the placeholder text is shown.
    UserStoreConfiguration configuration = control.getSelectedConfiguration();    
    String descriptionText = null;
    if (configuration == null) {
      descriptionText = "No user store!";
    } else {
      descriptionText = configuration.getDescription();        
    }
    
    description = new JTextArea(descriptionText);
    description.setEditable(false);
    JScrollPane scroll = new JScrollPane(description);
    
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
    " Description "));
    
    panel.add(scroll, BorderLayout.CENTER);
    // make the read-only text area look like a label
    description.setBackground(panel.getBackground());
    
    return panel;
  }
  
  private Component getConfigurationPanel() {
    // The first call creates the titled panel; later calls remove child 0, the previous scroll
    // pane, so only one editor sits at CENTER.
    if (configuration == null) {
      configuration = new JPanel(new BorderLayout());
      configuration.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
      " Configuration "));
    } else {
      configuration.remove(0);
    }
    
    configuration.add(new JScrollPane(updateConfigurationPanel()), BorderLayout.CENTER);
    // Lays out the newly added scroll pane so the replaced editor appears.
    configuration.validate();
    
    return configuration;
  }
  
  private Component getLoginModulePanel() {
    if (lmPanel == null) {
      lmPanel = new JPanel(new BorderLayout());
      lmPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
              " Login Modules "));
    } else {
      lmPanel.remove(0);
    }
    
    lmPanel.add(new JScrollPane(updateLoginModulePanel()), BorderLayout.CENTER);
    lmPanel.validate();
    
    return lmPanel;
  }
  
  /**
   * Loads the store's named editor class by reflection, which needs a public no-argument
   * constructor; any failure is logged at debug level and the default editor is used. With no
   * selection, the editor from the previous call is kept, or the default one on the first call.
   */
  private Component updateConfigurationPanel() {
    UserStoreConfiguration configuration = control.getSelectedConfiguration();    
    
    if (configuration != null) {
      String className = configuration.getConfigurationEditorClassName();
      editor = null;
      if (className != null) {
        try {
          editor = (ConfigurationEditor) Class.forName(className).newInstance();
        } catch (Throwable t) {
          ExceptionHandler.debug("Unable to load configuration editor!", t);
          editor = null;
        }   
      } 
    }
    
    // A store that names no editor class gets the default editor.
    if (editor == null) {
      editor = new DefaultConfigurationEditor();
    }
    
    if (configuration != null) {
      editor.setConfiguration(control.getSelectedConfiguration());
    }
    
    // The editor must also be a Component; a class that is not one fails here with
    // ClassCastException.
    return (Component) editor;
  }
  
  /**
   * Returns null when no store is selected, which leaves the scroll pane empty.
   */
  private JPanel updateLoginModulePanel() {
    UserStoreConfiguration configuration = control.getSelectedConfiguration();
    
    DefaultLoginModuleEditor editor = null;
    if (configuration != null) {
      editor = new DefaultLoginModuleEditor();
      editor.setConfiguration(configuration.getLoginModules());
    }
    
    return editor;
  }
  
  protected ConfigurationEditor getConfigurationEditor() {
    return editor;
  }

}
