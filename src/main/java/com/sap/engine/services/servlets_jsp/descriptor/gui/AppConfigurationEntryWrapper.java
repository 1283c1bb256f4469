/*
 * Editable holder for one login-module entry: a name, a control flag stored as a byte, and an
 * options map copied into Properties. The byte codes 0 to 3 mean OPTIONAL, REQUIRED, REQUISITE and
 * SUFFICIENT, and -1 means unset or unknown. setEntry and the matching constructor read an
 * AppConfigurationEntry. getEntry builds a new one, yielding null until the name is non-empty and
 * the flag is valid. clone and equals work on the three fields.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

import javax.security.auth.login.AppConfigurationEntry;

public class AppConfigurationEntryWrapper {

  private String name = null;
  /**
   * -1 marks no valid control flag.
   */
  private byte flag = -1;
  private Properties options = null;

  public AppConfigurationEntryWrapper() {
    name = null;
    flag = -1;
    options = null;
  }

  public AppConfigurationEntryWrapper(String _name, byte _flag, Map props) {
    setName(_name);
    setFlag(_flag);
    setOptions(props);
  }

  public AppConfigurationEntryWrapper(AppConfigurationEntry entry) {
    setEntry(entry);
  }

  public void setEntry(AppConfigurationEntry _entry) {
    setName(_entry.getLoginModuleName());
    setControlFlag(_entry.getControlFlag());
    setOptions(_entry.getOptions());
  }

  /**
   * Returns null instead of building an entry when the name is missing or the flag is out of
   * range.
   */
  public AppConfigurationEntry getEntry() {

    if ((name == null) || name.equals("")) {
      return null;
    }

    if ((flag < 0) || (flag > 3)) {
      return null;
    }

    return new AppConfigurationEntry(name, getControlFlag(), (Map) options);
  }

  public void setName(String entryName){
    this.name = entryName;
  }

  public String getName() {
    return name;
  }

  public AppConfigurationEntry.LoginModuleControlFlag getControlFlag() {
    switch (flag) {
      case 0: return AppConfigurationEntry.LoginModuleControlFlag.OPTIONAL;
      case 1: return AppConfigurationEntry.LoginModuleControlFlag.REQUIRED;
      case 2: return AppConfigurationEntry.LoginModuleControlFlag.REQUISITE;
      case 3: return AppConfigurationEntry.LoginModuleControlFlag.SUFFICIENT;
      default: return null;
    }
  }

  /**
   * Compares by identity against the four constants; any other value, including null, stores -1.
   */
  public void setControlFlag(AppConfigurationEntry.LoginModuleControlFlag _flag) {
    if (_flag == AppConfigurationEntry.LoginModuleControlFlag.OPTIONAL) {
      flag = 0;
    } else if (_flag == AppConfigurationEntry.LoginModuleControlFlag.REQUIRED) {
      flag = 1;
    } else if (_flag == AppConfigurationEntry.LoginModuleControlFlag.REQUISITE) {
      flag = 2;
    } else if (_flag == AppConfigurationEntry.LoginModuleControlFlag.SUFFICIENT) {
      flag = 3;
    } else {
      flag = -1;
    }
  }

  public byte getFlag() {
    return flag;
  }

  /**
   * Out-of-range bytes are stored as -1. Example: setFlag((byte)5) leaves flag at -1, so
   * getControlFlag returns null and getEntry returns null.
   */
  public void setFlag(byte _flag) {
    if ((_flag < 0) || (_flag > 3)) {
      flag = -1;
    } else {
      flag = _flag;
    }
  }

  /**
   * Copies the entries into a new Properties, so later changes to the caller's map do not alter
   * this wrapper.
   */
  public void setOptions(Map props) {
    if (props == null) {
      options = null;
    } else {
      options = new Properties();
      options.putAll(props);
    }
  }

  public Map getOptions() {
    return options;
  }

  /**
   * Ignores a null or empty key or value and creates the options lazily on the first accepted
   * pair.
   */
  public void addOption(String key, String value) {
    if ((key == null) || key.equals("")) {
      return;
    }
    if ((value == null) || value.equals("")) {
      return;
    }
    if (options == null) {
      options = new Properties();
    }
    options.setProperty(key, value);
  }

  /**
   * Builds new String copies of the name and of every option key and value, so edits to the
   * clone's options do not reach this instance.
   */
  public Object clone(){
    AppConfigurationEntryWrapper cloning = new AppConfigurationEntryWrapper();
    cloning.name = name == null ? null : new String(name);
    cloning.flag = this.flag;
    if (options != null) {
      Properties newProps = new Properties();
      Enumeration enumeration = options.keys();
      String key = null;
      String value = null;
      while (enumeration.hasMoreElements()) {
        key = (String)enumeration.nextElement();
        value = (String)options.get(key);
        newProps.setProperty(new String(key), new String(value));
      }
      cloning.options = newProps;
    } else {
      cloning.options = null;
    }
    return cloning;
  }

  public boolean equals(Object obj){
    if (obj == null) {
      return false;
    } else if (obj == this) {
      return true;
    } else if (!(obj instanceof AppConfigurationEntryWrapper)) {
      return false;
    }

    AppConfigurationEntryWrapper entry = (AppConfigurationEntryWrapper)obj;

    // The name is compared with null awareness, and the flag is compared by its byte code.
    if (this.name != null) {
      if (!this.name.equals(entry.name)) {
        return false;
      }
    } else {
      if (entry.name != null) {
        return false;
      }
    }

    if (this.flag != entry.flag) {
      return false;
    }

    if (!EqualUtils.equalObjects(this.options, entry.options)) {
      return false;
    }

    return true;
  }

  public int hashCode(){
    return super.hashCode();
  }

}
