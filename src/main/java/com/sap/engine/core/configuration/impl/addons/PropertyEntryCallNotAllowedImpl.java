/*
 * Builds a property entry that is not call-allowed from a configuration and a plain property name.
 * The constructor rejects a null name or a name marked as a default, custom or metadata variant.
 * It then requires the default entry to exist and records the type flags of the default entry and
 * of the custom entry when present. For derived configurations it records whether the entry is
 * inherited, and it attaches a metadata add-on when either entry carries flag bit 4.
 */
package com.sap.engine.core.configuration.impl.addons;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

public class PropertyEntryCallNotAllowedImpl extends PropertyEntryImpl {

  protected PropertyEntryCallNotAllowedImpl(String name, Configuration config) throws ConfigurationException {
    super();
    // The name is checked before use; config.getPath() in the message means config must not be
    // null.
    if (name == null) {
      throw new InvalidValueException("kernel_1625", new Object[]{config.getPath()});
    }
    m_config = config;
    m_pNameObj = new PropertyName(name);
    m_name = m_pNameObj.getName();
    m_defFlags = 0;
    m_custFlags = 0;
    if (m_pNameObj.isDefaultValue() || m_pNameObj.isCustomValue() || m_pNameObj.isMetaDataValue()) {
      throw new InvalidValueException("kernel_1628", new Object[]{name, "#@, #~, ##"});
    } else {
      try {
        // Only the default entry is mandatory; the custom entry is optional.
        if (!config.existsConfigEntry(m_pNameObj.getDefaultName())) {
          throw new NameNotFoundException("kernel_1603", new Object[]{name, config.getPath()});
        }
        m_defFlags = config.getEntryType(m_pNameObj.getDefaultName());
        // type bit 2: derived configuration
        if (config.existsConfigEntry(m_pNameObj.getCustomName())) {
          // The cast relies on type bit 2 meaning the configuration is a DerivedConfiguration.
          // Inheritance is judged by the custom entry when it exists, otherwise by the default
          // entry.
          if ((config.getConfigurationType() & 2) != 0) {
            m_isPropertyEntryInherited = !((DerivedConfiguration) config).isLocalConfigEntry(m_pNameObj.getCustomName());
          }
        } else {
          if ((config.getConfigurationType() & 2) != 0) {
            m_isPropertyEntryInherited = !((DerivedConfiguration) config).isLocalConfigEntry(m_pNameObj.getDefaultName());
          }          
        }
        // Without a custom entry, m_custFlags keeps the 0 set above, so only the default flags can
        // trigger the metadata add-on.
        if (config.existsConfigEntry(m_pNameObj.getCustomName())) {
          m_custFlags = config.getEntryType(m_pNameObj.getCustomName());         
        }       
        // flag bit 4: entry has meta data
        if (((m_defFlags & 4) != 0) || ((m_custFlags & 4) != 0)) {
          m_metaDataObjAddOn = getPropertyEntryMetaDataAddOnObj();
        }
        m_isCallAllowed = false;
      } catch (NameNotFoundException nn) {
        throw nn;
      } catch (ConfigurationException ce) {
        throw ce;
      } catch (Exception e) {
        throw new ConfigurationException(e,  "kernel_1500", new Object[]{"Configuration: " + config.getPath() + ", PropertyEntry: " + name});
      }
    }
  }
}
