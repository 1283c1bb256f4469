package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.admin.ConfigEntryWrapper;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.gui.images.ImageHolder;
import com.sap.engine.services.configuration.exception.SAPConfigurationUnsupportedOperationException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Tree leaf for one config entry, shown as name=value; the value given to the constructor is
 * read again from the store only on a refresh.
 */
public class ValueEntryTreeNode extends BaseTreeNode
{
  private static final Category CATEGORY = Category.getCategory("/System/Server");
  private static final Location LOCATION = Location.getLocation(ValueEntryTreeNode.class);

  private Object _value;

  public ValueEntryTreeNode(DisplayAllConfigurationsPanel editor, String fullParentName, String name, Object initialValue)
  {
    super(editor, fullParentName, name);
    setAllowsChildren(false);
    setValue(initialValue);
  }

  protected void load(boolean deep) throws Exception
  {
    if (!deep)
    {
      return;
    }
    ConfigurationHandlerExtension handler = null;
    try
    {
      handler = getFactory().getConfigurationHandlerExtension();
      ConfigurationExtension config = handler.openConfigurationExtension(getFullParentName(), 0);
      setValue(config.getConfigEntryWrapper(getName()));
    }
    finally
    {
      closeAllConfigsInHandler(handler);
      if (getModel() != null)
      {
        getModel().nodeChanged(this);
      }
    }
  }

  protected void loadChildren(boolean deep) throws Exception
  {
  }

  private void setValue(Object value)
  {
    _value = value;
    StringBuffer text = new StringBuffer(getName()).append('=');
    if (value == null)
    {
      text.append("<null>");
    }
    else if (value instanceof byte[])
    {
      text.append("<byte[").append(((byte[])value).length).append("]>");
    }
    else if (value instanceof String)
    {
      text.append('"').append(value).append('"');
    }
    else if (value instanceof ConfigEntryWrapper)
    {
      ConfigEntryWrapper wrapper = (ConfigEntryWrapper)value;
      text.append('<').append(wrapper.getOriginalClassName()).append('[').append(wrapper.getOriginalObjectToString()).append("]>");
    }
    else
    {
      text.append(value);
    }
    setUserObject(text.toString());
  }

  protected void deleteNode()
  {
    ConfigurationHandler handler = null;
    try
    {
      handler = getFactory().getConfigurationHandler();
      Configuration config = handler.openConfiguration(getFullParentName(), 1);
      config.deleteConfigEntry(getName());
      handler.commit();
      CATEGORY.infoT(LOCATION, "Deleted config entry " + getFullName());
      ((BaseTreeNode)getParent()).refreshNode();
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

  /**
   * Values of other classes than VALUE_CLASSES (shown through their wrapper) cannot be changed.
   */
  protected void changeNode()
  {
    if (_value instanceof ConfigEntryWrapper)
    {
      getEditor().displayMessage("Not supported", "Changing of Objects of class " + ((ConfigEntryWrapper)_value).getOriginalClassName() + " is not supported");
      return;
    }
    ConfigurationHandler handler = null;
    try
    {
      handler = getFactory().getConfigurationHandler();
      Configuration config = handler.openConfiguration(getFullParentName(), 1);

      ValueEntryPanel valueEntryPanel = new ValueEntryPanel(config.getConfigEntry(getName()), true);
      JOptionPane jOptionPane = new JOptionPane(valueEntryPanel, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
      JDialog jDialog = jOptionPane.createDialog(getEditor(), "Change value");
      jDialog.setResizable(true);
      jDialog.show();

      Object optionValue = jOptionPane.getValue();
      if ((optionValue == null) || (((Integer)optionValue).intValue() != JOptionPane.OK_OPTION))
      {
        return;
      }
      Object value = valueEntryPanel.getValue();
      if (value == null)
      {
        return;
      }
      config.modifyConfigEntry(getName(), value);
      handler.commit();
      CATEGORY.infoT(LOCATION, "Changed config entry " + getFullName());
      ((BaseTreeNode)getParent()).refreshNode();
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
    JOptionPane jOptionPane = new JOptionPane(new ValueEntryPanel(_value, false), JOptionPane.PLAIN_MESSAGE);
    JDialog jDialog = jOptionPane.createDialog(getEditor(), "Display value");
    jDialog.setResizable(true);
    jDialog.show();
  }

  protected void createConfigurationNode(String name, Integer mode, int handlerMode)
  {
    // Config entries cannot contain sub-configurations.
    throw new SAPConfigurationUnsupportedOperationException("configuration_1100");
  }

  protected void setIcons(BaseTreeCellRenderer cellRenderer)
  {
    cellRenderer.setLeafIcon(ImageHolder.fileIcon);
  }
}
