/*
 * Shows one file entry of a configuration as a leaf in the configuration tree and lets the user
 * delete, edit or view its bytes. Each action gets a handler from the factory, opens the parent
 * configuration by getFullParentName() and addresses the file by getName(). Delete and change open
 * it with mode 1, commit, log and refresh the parent node. Viewing opens it with mode 0 and never
 * commits. On any exception the editor shows the error and the node refreshes itself as well as it
 * can; the finally block always passes the handler to closeAllConfigsInHandler.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.gui.images.ImageHolder;
import com.sap.engine.services.configuration.exception.SAPConfigurationUnsupportedOperationException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class FileEntryTreeNode extends BaseTreeNode
{
  private static final Category CATEGORY = Category.getCategory("/System/Server");
  private static final Location LOCATION = Location.getLocation(FileEntryTreeNode.class);

  public FileEntryTreeNode(DisplayAllConfigurationsPanel editor, String fullParentName, String name)
  {
    super (editor, fullParentName, name);
    initialize();
  }

  private void initialize()
  {
    // A file entry never holds children, so the tree draws it as a leaf and loadChildren stays
    // empty.
    setAllowsChildren(false);
    loadDisplayException(false);
  }

  protected void load(boolean deep) throws Exception
  {
    // The node's user object is only the entry's name; the file bytes are read each time an action
    // needs them.
    setUserObject(getName());
  }

  protected void loadChildren(boolean deep) throws Exception
  {
  }

  protected void deleteNode()
  {
    ConfigurationHandler handler = null;

    try
    {
      // If getting the handler fails, handler stays null and the finally block still receives it.
      handler = getFactory().getConfigurationHandler();
      Configuration config = handler.openConfiguration(getFullParentName(), 1);

      config.deleteFile(getName());

      // The delete only takes effect on commit; the parent is refreshed afterwards so the removed
      // entry disappears from the tree.
      handler.commit();
      CATEGORY.infoT(LOCATION, "Deleted file entry " + getFullName());

      ((BaseTreeNode) getParent()).refreshNode();
    }
    catch (Exception exception)
    {
      getEditor().displayException(exception);
      // The tree may be out of sync after a failure partway through, so the node refreshes instead
      // of leaving stale state.
      refreshAsGoodAsPossible();
    }
    finally
    {
      closeAllConfigsInHandler(handler);
    }
  }

  protected void changeNode()
  {
    ConfigurationHandlerExtension handler = null;

    try
    {
      handler = getFactory().getConfigurationHandlerExtension();
      ConfigurationExtension config = handler.openConfigurationExtension(getFullParentName(), 1);

      byte[] value = config.getFileAsBytes(getName());
      // The panel starts with the stored bytes; its edited result is read back from
      // fileEntryPanel.getValue() after the dialog closes.
      FileEntryPanel fileEntryPanel = new FileEntryPanel(value, 20, 60, true, null, getName());

      JOptionPane jOptionPane = new JOptionPane(fileEntryPanel, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
      JDialog jDialog = jOptionPane.createDialog(getEditor(), "Change file");
      jDialog.setResizable(true);
      // The dialog from createDialog is modal, so show() returns only once the user closes it, and
      // getValue() then holds their choice.
      jDialog.show();

      Object optionValue = jOptionPane.getValue();
      // dialog closed without choosing an option
      if (jOptionPane.getValue() == null)
      {
        return;
      }
      // With OK_CANCEL_OPTION a chosen button comes back as an Integer such as OK_OPTION or
      // CANCEL_OPTION.
      int result = ( (Integer) optionValue).intValue();

      if (result != JOptionPane.OK_OPTION)
      {
        return;
      }
      value = fileEntryPanel.getValue();

      if (value == null)
      {
        // Cancel, a closed window or a null panel value each return before updateFileAsBytes and
        // commit, so nothing is written, though the finally block still closes the configurations.
        return;
      }
      config.updateFileAsBytes(getName(), value);
      handler.commit();
      CATEGORY.infoT(LOCATION, "Updated file entry " + getFullName());

      ((BaseTreeNode) getParent()).refreshNode();
    }
    catch (Exception exception)
    {
      getEditor().displayException(exception);
      refreshAsGoodAsPossible();
    }
    finally
    {
      closeAllConfigsInHandler(handler);
    }
  }

  protected void showDetailsNode()
  {
    ConfigurationHandlerExtension handler = null;

    try
    {
      handler = getFactory().getConfigurationHandlerExtension();
      ConfigurationExtension config = handler.openConfigurationExtension(getFullParentName(), 0);

      byte[] value = config.getFileAsBytes(getName());
      FileEntryPanel fileEntryPanel = new FileEntryPanel(value, 20, 60, false, null, getName());

      // With only a message type the pane shows a single OK button; the result is ignored because
      // nothing is saved.
      JOptionPane jOptionPane = new JOptionPane(fileEntryPanel, JOptionPane.PLAIN_MESSAGE);
      JDialog jDialog = jOptionPane.createDialog(getEditor(), "Display file");
      jDialog.setResizable(true);
      jDialog.show();
    }
    catch (Exception exception)
    {
      getEditor().displayException(exception);
      refreshAsGoodAsPossible();
    }
    finally
    {
      closeAllConfigsInHandler(handler);
    }
  }

  protected void createConfigurationNode(String name, Integer mode, int handlerMode)
  {
    // A file entry cannot contain configurations, so this call always throws.
    throw new SAPConfigurationUnsupportedOperationException("configuration_1100");
  }

  protected void setIcons(BaseTreeCellRenderer cellRenderer)
  {
    cellRenderer.setLeafIcon(ImageHolder.manifestFile);
  }
}
