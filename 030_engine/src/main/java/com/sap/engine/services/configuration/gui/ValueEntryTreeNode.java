/*
 * Represents a single config entry as a leaf in the configuration tree, labelled "name=value"
 * through setUserObject. The value is either given to the constructor or read lazily by load from
 * the parent configuration path. Secure and protected entries are replaced by placeholder strings.
 * deleteNode, changeNode and showDetailsNode each open the parent configuration through a handler,
 * write and commit where they modify, and close the handler's configurations in finally. On
 * failure they show the exception and call refreshAsGoodAsPossible. Change and details first
 * refresh the node to detect external changes, then show a ValueEntryPanel in a dialog.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.admin.ConfigEntryWrapper;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.gui.images.ImageHolder;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.awt.Font;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ValueEntryTreeNode extends BaseTreeNode {

  private static final Category CATEGORY = Category.getCategory("/System/Server");
  private static final Location LOCATION = Location.getLocation(ValueEntryTreeNode.class);
  /**
   * Guards load so that the entry is read only once unless a reload is forced.
   */
  private boolean _loaded = false;
  /**
   * Holds a placeholder string, the ConfigEntryWrapper read in load, or the constructor's initial
   * value. It stays null until a non-null value is set.
   */
  private Object _value;
  /**
   * Used only by setIcons to style non-local entries.
   */
  private boolean _isLocal;

  /**
  * Constructor to create a new ValueEntryTreeNode based on an existing ValueEntry.
  *
  * @param editor       the responsible DisplayAllConfigurationsPanel
  * @param fullParentName the full name of the parent configuration, e.g. /apps/sap.com/blah
  * @param name           the name of this new ValueEntryTreeNode
  * @param isLocal      the "Exists locally" flag
  */
  public ValueEntryTreeNode(DisplayAllConfigurationsPanel editor, String fullParentName, String name, boolean isLocal) {
    super(editor, fullParentName, name);
    _isLocal = isLocal;
    initialize();
  }

  /**
   * Constructor to create a new ValueEntryTreeNode with an already known value.
   *
   * @param editor         the responsible DisplayAllConfigurationsPanel
   * @param fullParentName the full name of the parent configuration, e.g. /apps/sap.com/blah
   * @param name           the name of this new ValueEntryTreeNode
   * @param initialValue   the initial value of this new ValueEntryTreeNode
   * @param isLocal        the "Exists locally" flag
   * @param flags          the flags of the ValueEntry
   */
  public ValueEntryTreeNode(DisplayAllConfigurationsPanel editor, String fullParentName, String name, Object initialValue, boolean isLocal, int flags) {
    super(editor, fullParentName, name);
    _isLocal = isLocal;
    // The value is already known, so _loaded is set to stop load from reading it again.
    setValue(initialValue, flags);
    _loaded = true;
    initialize();
  }

  private void initialize() {
    // Entries never have children, which matches the empty loadChildren and the throwing
    // createConfigurationNode methods.
    setAllowsChildren(false);
    loadDisplayException(false);
  }

  /**
   * This method loads the own value if required.
   */
  protected void load(boolean forceReload) throws Exception {
    if (_loaded && !forceReload) {
      return; // doing nothing
    }
    // The flag is set before reading, so a failed load is not retried unless forceReload is given.
    _loaded = true;
    ConfigurationHandlerExtension handler = null;
    try {
      handler = getFactory().getConfigurationHandlerExtension();
      // Opens the parent with mode 0, the same mode showDetailsNode uses, whereas deleteNode and
      // changeNode open with mode 1 before writing.
      ConfigurationExtension configuration = (ConfigurationExtension) openConfiguration(handler, getFullParentName(), 0);
      int flags = configuration.getEntryType(getName());
      // For protected entries (bit 0x20), only the placeholder is stored and the entry content is
      // not read.
      if ((flags & 0x20) != 0) {
        setValue("[protected content]", flags);
      } else {
        setValue(configuration.getConfigEntryWrapper(getName()), configuration.getEntryType(getName()));
      }
    } catch (Exception e) {
      // On failure the parent is refreshed so that the tree matches the current state, and then
      // the exception is rethrown to the caller.
      if ((getParent() != null) && (getParent() instanceof BaseTreeNode)) {
        ((BaseTreeNode)getParent()).refreshNode();
      }
      throw e;
    } finally {
      closeAllConfigsInHandler(handler);
      // Only forced reloads notify the model, so that the changed label is redrawn.
      if (forceReload && (getModel() != null)) {
        getModel().nodeChanged(this);
      }
    }
  }

  /**
   * This method loads the children (none) if required.
   */
  protected void loadChildren(boolean forceReload) throws Exception {}

  protected Object getValue() {
    return _value;
  }

  /**
   * A null value leaves _value unchanged, but the label is still rebuilt. The secure bit without
   * the protected bit masks the value. For example, flags 0x01 stores "[secure content]", while
   * flags 0x21 keeps the given value.
   */
  private void setValue(Object value, int flags) {
    if (value != null) {
      if (((flags & 1) != 0) && ((flags & 0x20) == 0)) {
        _value = "[secure content]"; // override value
      } else {
        _value = value;
      }
    }
    setUserObject(getDescription());
  }

  /**
   * Label examples: Integer 5 gives name=5, String "a" gives name="a", and a 4-byte array gives
   * name=<byte[4]> followed by a trailing space. A wrapper shows its original class name and
   * toString inside angle brackets.
   */
  private String getDescription() {
    StringBuffer buf = new StringBuffer();
    buf.append(getName()).append("=");
    if (_value == null) {
      buf.append("<null>");
    } else if (_value instanceof byte[]) {
      buf.append("<byte["+((byte[])_value).length+"]> ");
    } else if (_value instanceof String) {
      buf.append('"').append(_value).append('"');
    } else if (_value instanceof ConfigEntryWrapper) {
      ConfigEntryWrapper wrapper = (ConfigEntryWrapper)_value;
      buf.append('<').append(wrapper.getOriginalClassName()).append('[')
         .append(wrapper.getOriginalObjectToString()).append(']').append('>');
    } else {
      buf.append(_value);
    }
    return buf.toString();
  }

  /**
   * Deletes the entry, commits, then refreshes the parent so that this node drops out of the tree.
   */
  protected void deleteNode() {
    ConfigurationHandler handler = null;
    try {
      handler = getFactory().getConfigurationHandler();
      Configuration config = openConfiguration(handler, getFullParentName(), 1);
      config.deleteConfigEntry(getName());
      handler.commit();
      CATEGORY.infoT(LOCATION, "Deleted config entry " + getFullName());
      ((BaseTreeNode)getParent()).refreshNode();
    } catch (Exception e) {
      getEditor().displayException(e);
      refreshAsGoodAsPossible();
    } finally {
      closeAllConfigsInHandler(handler);
    }
  }

  protected void changeNode() {
    // Null values and wrapped objects of arbitrary classes cannot be edited through the text-based
    // panel, so the method returns before opening any configuration.
    if (_value == null) {
      getEditor().displayMessage("Not possible", "Changing of null-values is not possible");
      return; // no change
    }
    if (_value instanceof ConfigEntryWrapper) {
      String className = ((ConfigEntryWrapper)_value).getOriginalClassName();
      getEditor().displayMessage("Not supported", "Changing of Objects of class " + className + " is not supported");
      return; // no change
    }

    ConfigurationHandler handler = null;
    try {
      handler = getFactory().getConfigurationHandler();
      Configuration config = openConfiguration(handler, getFullParentName(), 1);

      // check if value was modified externally:
      Object beforeRefreshValue = _value;
      // Compares _value before and after refreshNode. A different class counts as changed, byte
      // arrays are compared by content, and other values by equals.
      refreshNode();
      boolean changed = false;
      if (!beforeRefreshValue.getClass().equals(_value.getClass())) {
        changed = true;
      } else if (_value instanceof byte[]) {
        changed = !Arrays.equals((byte[])_value, (byte[])beforeRefreshValue);
      } else {
        changed = !beforeRefreshValue.equals(_value);
      }
      if (changed) getEditor().displayMessage("Data changed", "The data was changed meanwhile,\n but you can change the new value");
      
      // The dialog is fed from getConfigEntryDBValue rather than _value, which may hold a
      // placeholder string.
      Object valueForChangeDialog = config.getConfigEntryDBValue(getName());
      ValueEntryPanel valueEntryPanel = new ValueEntryPanel(config, getName(), valueForChangeDialog, true, config.getEntryType(getName()));
      JOptionPane jOptionPane = new JOptionPane(valueEntryPanel, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
      JDialog jDialog = jOptionPane.createDialog(getEditor(), "Change value");
      jDialog.setResizable(true);
      jDialog.show();
      // A null value means the dialog was closed without pressing a button.
      Object obj = jOptionPane.getValue();
      // return, if the dialog was closed without a choice:
      if (jOptionPane.getValue() == null) return;
      // Cancel, an unmodified entry, or input that cannot be converted all return before anything
      // is written. The finally block still closes the configurations.
      int result = ((Integer) obj).intValue();
      // do nothing, if either the JOptionPane was cancelled or the entry was not modified:
      if ((result != JOptionPane.OK_OPTION) || !valueEntryPanel.wasEntryModified()) return;
      // get the new value of the entry:
      Object newValue = valueEntryPanel.getValue();
      // do nothing, if the input could not be converted to a value:
      if (newValue == null) {
        return;
      }
      // The flags combine the combo's base flags with the checkbox bits. They are written together
      // with the new value and then committed.
      int flags = valueEntryPanel.getValueFlags();
      config.modifyConfigEntry(getName(), newValue, flags, false);
      handler.commit();
      // The parent is refreshed so that the tree shows the committed value.
      CATEGORY.infoT(LOCATION, "Changed config entry "+getFullName());
      ((BaseTreeNode)getParent()).refreshNode();
    } catch (Exception e) {
      getEditor().displayException(e);
      refreshAsGoodAsPossible();
    } finally {
      closeAllConfigsInHandler(handler);
    }
  }

  protected void showDetailsNode() {
    if (_value == null) {
      getEditor().displayMessage("Not possible", "Value is null");
      return;
    }
    if (_value instanceof ConfigEntryWrapper) {
      String className = ((ConfigEntryWrapper)_value).getOriginalClassName();
      getEditor().displayMessage("Not supported", "Displaying of Objects of class " + className + " is not supported");
      return;
    }
    ConfigurationHandler handler = null;
    try {
      handler = getFactory().getConfigurationHandler();
      Configuration config = openConfiguration(handler, getFullParentName(), 0);

      // check if value was modified externally:
      Object beforeRefreshValue = _value;
      // Performs the same external-change check as changeNode, but only informs the user that the
      // new value is shown.
      refreshNode();
      boolean changed = false;
      if (!beforeRefreshValue.getClass().equals(_value.getClass())) {
        changed = true;
      } else if (_value instanceof byte[]) {
        changed = !Arrays.equals((byte[])_value, (byte[])beforeRefreshValue);
      } else {
        changed = !beforeRefreshValue.equals(_value);
      }
      if (changed) getEditor().displayMessage("Data changed", "The data was changed meanwhile,\n the new value is displayed");

      // Protected entries show the placeholder held in _value. All other entries show the value
      // read through getConfigEntryDBValue.
      Object valueForDialog = ((config.getEntryType(getName()) & 0x20) != 0) ? _value : config.getConfigEntryDBValue(getName());
      // Passing editMode false makes every control in the panel read-only.
      ValueEntryPanel valueEntryPanel = new ValueEntryPanel(config, getName(), valueForDialog, false, config.getEntryType(getName()));
      JOptionPane jOptionPane = new JOptionPane(valueEntryPanel, JOptionPane.PLAIN_MESSAGE);
      JDialog jDialog = jOptionPane.createDialog(getEditor(), "Display value");
      jDialog.setResizable(true);
      jDialog.show();
    } catch (Exception e) {
      getEditor().displayException(e);
      refreshAsGoodAsPossible();
    } finally {
      closeAllConfigsInHandler(handler);
    }
  }

  protected void createConfigurationNode(String name, Integer cacheMode, int type) {
    // Entry nodes are leaves, so both overloads reject creating sub-configurations.
    throw new UnsupportedOperationException("Creation of sub-configuration nodes below a file-entry node is not possible");
  }

  protected void createConfigurationNode(String name, Integer cacheMode, int type, String path) {
    throw new UnsupportedOperationException("Creation of sub-configuration nodes below a file-entry node is not possible");
  }

  protected void setIcons(com.sap.engine.services.configuration.gui.BaseTreeCellRenderer renderer) {
    renderer.setLeafIcon(ImageHolder.fileIcon);
    // Entries that do not exist locally are drawn in bold italic to set them apart from local
    // ones.
    if (!_isLocal) {
      renderer.setFont(new Font(null, Font.BOLD | Font.ITALIC, 12)); // make not local entries bold italic
    }
  }

}
