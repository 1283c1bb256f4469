package com.sap.engine.core.cache.gui.gui;

import com.sap.engine.core.cache.gui.batch.TaskManager;
import com.sap.engine.core.cache.gui.data.CacheConfiguration;
import com.sap.engine.core.cache.gui.gui.propertieseditor.PropertiesEditor;
import com.sap.engine.core.cache.gui.gui.propertieseditor.PropertiesEditorView;
import com.sap.engine.core.cache.gui.gui.tree.AbstractNode;
import com.sap.engine.core.cache.gui.gui.tree.InstanceNode;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.TreeMap;

/**
 * Represents a panel type responsible to edit cache instance own properties.
 */
public final class InstancePanel extends TreeNodePanel {

  /**
   * Shown in the tool as the hint text whenever this panel is active.
   */
  private static final String     HINT = "Instance settings";

  private PropertiesEditor        propertiesEditor;

  private CacheConfiguration      cacheConfiguration;

  /**
   * Creates an instance of <code>InstancePanel</code> passing the corresponding
   * <code>TaskManager</code>.
   * 
   * @param frame the main frame which contains this panel
   * @param taskManager the configuration task manager
   */
  public InstancePanel(Frame frame, TaskManager taskManager) {
    super(frame, taskManager);
    // Runs after super so the inherited frame and taskManager fields are set before the editor is
    // built.
    initGui();
  }

  /**
   * Initializes the gui.
   */
  private final void initGui() {
    this.setLayout(new BorderLayout());
    // FREE_STYLE lets the user add and remove keys, not only change the values of existing ones.
    propertiesEditor = new PropertiesEditor(PropertiesEditorView.FREE_STYLE);
    this.add(propertiesEditor, BorderLayout.CENTER);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.engine.core.cache.gui.gui.TreeNodePanel#updateView(com.sap.engine.core.cache.gui.gui.tree.AbstractNode)
   */
  public void updateView(AbstractNode treeNode) {
    // Precondition: this panel is only shown for an InstanceNode; any other node type gives a
    // ClassCastException.
    InstanceNode instanceNode = (InstanceNode) treeNode;
    cacheConfiguration = instanceNode.getCacheConfiguration();

    // Pass the configurations properties (if any) to the property editor
    TreeMap properties = cacheConfiguration.getProperties();
    if (properties != null) {
      // A configuration without properties hides the editor, leaving the previous panel contents
      // out of view.
      propertiesEditor.setVisible(true);

      // Set to the property editor not the real properties, but copies of them
      propertiesEditor.updateView(CacheRegionPanel.clonePropertiesWithMyOwn(cacheConfiguration
          .getProperties()));
    } else {
      // The editor keeps its last table, so apply() must not run for a configuration whose
      // properties are null.
      propertiesEditor.setVisible(false);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.engine.core.cache.gui.gui.TreeNodePanel#apply()
   */
  public void apply() {
    // Compares the edited copies against the originals and records differences through the task
    // manager under the configuration's path.
    CacheRegionPanel.applyProperties(cacheConfiguration.getProperties(), propertiesEditor
        .getProperties(), cacheConfiguration.getPropertiesCfgPath(), taskManager);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.engine.core.cache.gui.gui.TreeNodePanel#isChanged()
   */
  public boolean isChanged() {
    // Only property edits count; the instance has no other editable state here.
    return propertiesEditor.isChanged();
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.engine.core.cache.gui.gui.TreeNodePanel#getHint()
   */
  public String getHint() {
    return HINT;
  }
}
