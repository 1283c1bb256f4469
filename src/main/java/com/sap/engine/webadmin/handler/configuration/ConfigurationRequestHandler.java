/*
 * Turns the "actions" request parameter and its form fields into a ConfigurationEvent. It returns
 * null when there is nothing to do: no action, an unknown action, or a rejected binary value.
 * Entry values are converted from text by the declared value_type before the event is built, so
 * the event handler receives typed objects.
 */
package com.sap.engine.webadmin.handler.configuration;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;
import com.sap.engine.webadmin.util.ParseUtil;

import javax.servlet.http.HttpServletRequest;

public class ConfigurationRequestHandler extends RequestHandlerBase implements ConfigurationConstants {

  public Event parseRequest(HttpServletRequest request) {
    String action = request.getParameter("actions");
    if (action == null) {
      // A null event means no change is to be applied.
      return null;
    }
    if (action.equals("Add_Config_Entry")) {
      String configEntry = request.getParameter("config_entry");
      String configurationName = request.getParameter("configuration_name");
      String _value = request.getParameter("config_value");
      String type = request.getParameter("value_type");
      // Binary values are rejected with an error message, and no event is built, before any
      // conversion is tried.
      if (type != null && type.equals("Binary")) {
        processor.setErrorMessage("Binary data not supported", request);
        return null;
      }
      // A missing type is handed to the converter as null.
      Object value = ParseUtil.convertToType(_value, type);
      return new ConfigurationEvent(ConfigurationEvent.CREATE_CONFIG_ENTRY, configurationName, configEntry, value); 
    } else if (action.equals("Modify_Config_Entry")) {
      String configEntry = request.getParameter("config_entry");
      String configurationName = request.getParameter("configuration_name");
      String _value = request.getParameter("config_value");
      String type = request.getParameter("value_type");
      if (type != null && type.equals("Binary")) {
        processor.setErrorMessage("Binary data not supported", request);
        return null;
      }
      Object value = ParseUtil.convertToType(_value, type);
      return new ConfigurationEvent(ConfigurationEvent.CHANGE_CONFIG_ENTRY, configurationName, configEntry, value);
    } else if (action.equals("Delete_Config_Entry")) {
      String configEntry = request.getParameter("config_entry");
      String configurationName = request.getParameter("configuration_name");
      // This constructor takes the entry name first and the configuration name second; false files
      // the name as a config entry.
      return new ConfigurationEvent(ConfigurationEvent.DELETE_CONFIG_ENTRY, configEntry, configurationName, false);
    } else if (action.equals("Delete_File_Entry")) {
    	String fileEntry = request.getParameter("file_entry");
    	String configurationName = request.getParameter("configuration_name");
      return new ConfigurationEvent(ConfigurationEvent.DELETE_FILE_ENTRY, fileEntry, configurationName, true);
    } else if (action.equals("Create_Configuration")) {
    	// The currently selected configuration becomes the parent; if none is given it is null and
    	// the event handler creates a root.
    	String parentConfigurationName = request.getParameter("configuration_name");
      String newConfigurationName = request.getParameter("new_configuration_name");
      return new ConfigurationEvent(ConfigurationEvent.CREATE_SUBCONFIGURATION, parentConfigurationName, newConfigurationName);
    } else if (action.equals("Delete_Configuration")) {
    	String configurationName = request.getParameter("configuration_name");
      // The same name fills the parent and target slots; the event handler uses only the target,
      // opening and deleting it.
      return new ConfigurationEvent(ConfigurationEvent.DELETE_SUBCONFIGURATION, configurationName, configurationName);
    }
    return null;
  }
}
