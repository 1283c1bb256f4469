/*
 * Editor panel for one cache region that shows its three property maps on three tabs. updateView
 * takes the region from a tree node and gives each editor a copy of the matching map, so edits
 * stay in the editors until apply. apply compares each editor's map with the region's map, updates
 * the region's map in place and queues at most one ChangePropertySheetTask per sheet. updateView
 * must run before apply, because apply reads the region that updateView stores.
 */
package com.sap.engine.core.cache.gui.gui;

import com.sap.engine.core.cache.gui.batch.TaskManager;
import com.sap.engine.core.cache.gui.batch.tasks.ChangePropertySheetTask;
import com.sap.engine.core.cache.gui.data.CacheRegion;
import com.sap.engine.core.cache.gui.data.MyOwnPropertyEntry;
import com.sap.engine.core.cache.gui.gui.propertieseditor.PropertiesEditor;
import com.sap.engine.core.cache.gui.gui.tree.AbstractNode;
import com.sap.engine.core.cache.gui.gui.tree.CacheRegionNode;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.JTabbedPane;

public final class CacheRegionPanel extends TreeNodePanel
{
  private static final String HINT = "Cache Region settings";

  private JTabbedPane editorsPane;

  private PropertiesEditor cacheRegionPropertiesEditor;
  private PropertiesEditor evictionPolicyPropertiesEditor;
  private PropertiesEditor storagePluginPropertiesEditor;

  private CacheRegion cacheRegion;

  public CacheRegionPanel(final Frame frame, final TaskManager taskManager)
  {
    super(frame, taskManager);
    initGui();
  }

  private final void initGui()
  {
    setLayout(new BorderLayout());

    editorsPane = new JTabbedPane();

    // editor mode 0 for the cache region sheet, mode 1 for the eviction policy and storage plugin sheets
    cacheRegionPropertiesEditor = new PropertiesEditor((byte) 0);
    editorsPane.addTab("Cache Region", cacheRegionPropertiesEditor);

    evictionPolicyPropertiesEditor = new PropertiesEditor((byte) 1);
    editorsPane.addTab("Eviction Policy", evictionPolicyPropertiesEditor);

    storagePluginPropertiesEditor = new PropertiesEditor((byte) 1);
    editorsPane.addTab("Storage Plugin", storagePluginPropertiesEditor);

    add(editorsPane, BorderLayout.CENTER);
  }

  public void apply()
  {
    applyProperties(cacheRegion.getCacheRegionProperties(), cacheRegionPropertiesEditor.getProperties(), cacheRegion.getCacheRegionPropertiesCfgPath(), taskManager);
    applyProperties(cacheRegion.getEvictionPolicyProperties(), evictionPolicyPropertiesEditor.getProperties(), cacheRegion.getEvictionPolicyPropertiesCfgPath(), taskManager);
    applyProperties(cacheRegion.getStoragePluginProperties(), storagePluginPropertiesEditor.getProperties(), cacheRegion.getStoragePluginPropertiesCfgPath(), taskManager);
  }

  /**
   * Removes keys found only in the old map and lists them with an empty value. Stores new keys,
   * and keys whose custom value was set, cleared or changed, and lists each with its custom value
   * or, when that is null, its default. For example, old {a custom 1, b custom 2} and new {a
   * custom 1, c default 5} give removed {b} and added {c=5}.
   */
  public static final void applyProperties(final TreeMap oldProperties, final TreeMap newProperties, final String sheetPath, final TaskManager taskManager)
  {
    final ChangePropertySheetTask task = new ChangePropertySheetTask();
    task.setSheetPath(sheetPath);

    final Properties removedProperties = new Properties();
    task.setRemovedProperties(removedProperties);

    final Properties addedProperties = new Properties();
    task.setAddedProperties(addedProperties);

    for (final Iterator oldKeys = oldProperties.keySet().iterator(); oldKeys.hasNext();) {
      final String oldKey = (String) oldKeys.next();
      if (!newProperties.containsKey(oldKey)) {
        // Removing through the iterator allows deletion while iterating; removing through the map
        // here would cause a ConcurrentModificationException.
        oldKeys.remove();
        removedProperties.setProperty(oldKey, "");
      }
    }

    for (final Iterator newKeys = newProperties.keySet().iterator(); newKeys.hasNext();) {
      final String newKey = (String) newKeys.next();
      final PropertyEntry newValue = (PropertyEntry) newProperties.get(newKey);
      final PropertyEntry oldValue = (PropertyEntry) oldProperties.get(newKey);
      // An entry is skipped only when both custom values are null or both are equal, so a change
      // to the default value alone is not recorded.
      boolean skipItem = true;
      if (oldValue == null) {
        skipItem = false;
      } else if (oldValue.getCustomDBValue() != null && newValue.getCustomDBValue() != null && !oldValue.getCustomDBValue().equals(newValue.getCustomDBValue())) {
        skipItem = false;
      } else if (newValue.getCustomDBValue() == null) {
        if (oldValue.getCustomDBValue() != null) {
          skipItem = false;
        }
      } else {
        if (oldValue.getCustomDBValue() == null) {
          skipItem = false;
        }
      }
      if (!skipItem) {
        oldProperties.put(newKey, newValue);
        String newValueString = (String) newValue.getCustomDBValue();
        if (newValueString == null) {
          newValueString = (String) newValue.getDefaultDBValue();
        }
        // Properties does not accept null values, so an entry with neither a custom nor a default
        // value throws a NullPointerException here.
        addedProperties.setProperty(newKey, newValueString);
      }
    }

    // When nothing changed, no task is queued.
    if (!addedProperties.isEmpty() || !removedProperties.isEmpty()) {
      taskManager.addTask(task);
    }
  }

  public boolean isChanged()
  {
    return cacheRegionPropertiesEditor.isChanged() || evictionPolicyPropertiesEditor.isChanged() || storagePluginPropertiesEditor.isChanged();
  }

  public String getHint()
  {
    return HINT;
  }

  public void updateView(final AbstractNode treeNode)
  {
    final CacheRegionNode cacheRegionNode = (CacheRegionNode) treeNode;
    cacheRegion = cacheRegionNode.getRegion();

    cacheRegionPropertiesEditor.updateView(clonePropertiesWithMyOwn(cacheRegion.getCacheRegionProperties()));
    evictionPolicyPropertiesEditor.updateView(clonePropertiesWithMyOwn(cacheRegion.getEvictionPolicyProperties()));
    storagePluginPropertiesEditor.updateView(clonePropertiesWithMyOwn(cacheRegion.getStoragePluginProperties()));

    editorsPane.setSelectedIndex(0);
  }

  /**
   * Keys the new map by each entry's own name and stores MyOwnPropertyEntry copies, so the editors
   * can change values without touching the region's entries.
   */
  public static final TreeMap clonePropertiesWithMyOwn(final TreeMap properties)
  {
    final TreeMap result = new TreeMap();
    for (final Iterator entries = properties.values().iterator(); entries.hasNext();) {
      final PropertyEntry entry = (PropertyEntry) entries.next();
      result.put(entry.getName(), new MyOwnPropertyEntry(entry));
    }
    return result;
  }

}
