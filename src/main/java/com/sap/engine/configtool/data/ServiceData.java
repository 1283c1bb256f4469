package com.sap.engine.configtool.data;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.scanner.Scanner;

/**
 * Service properties, loaded lazily from the scanner on first access for the parent template's
 * level, name and profile; a service is handled as a manager is.
 */
public class ServiceData extends ManagerData {

	public ServiceData(String name) {
		super(name);
	}

	public PropertiesMap getProperties() {
		if (!loaded) {
      try {
        if (lw != null) {
          lw.startWait();
        }
        properties = Scanner.getServiceProperties(name,
        		                                      parent.getLevel(),
	                                                    parent.getName(),
        		                                      parent.getProfile());
  			loaded = true;
      }
      catch (Exception e) {
        String error = "Can't load " + name + " service properties" +
                       " on " + parent.getReadableLevel() + " level.";
        Logger.logWarning(error, "ASJ.cft.000171", e);
        if (lw != null) {
          lw.showError(error + "\n" + "Reason: " + e.getMessage());
        }
      }
      finally {
        if (lw != null) {
          lw.stopWait();
        }
      }
		}
		return properties;
	}
}
