package com.sap.engine.configtool.data;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.scanner.Scanner;

/**
 * Application properties, loaded lazily from the scanner on first access for the vendor's name and
 * the level, name and profile of the vendor's template; an application is handled as a manager is.
 */
public class ApplicationData extends ManagerData {
	protected ApplicationVendor vendor;

	public ApplicationData(String name) {
		super(name);
	}

	public PropertiesMap getProperties() {
		if (!loaded) {
      TemplateData parent = vendor.getParent();
      try {
        if (lw != null) {
          lw.startWait();
        }
        properties = Scanner.getApplicationProperties(name,
                                                      vendor.getName(),
        		                                      parent.getLevel(),
	                                                    parent.getName(),
        		                                      parent.getProfile());
  			loaded = true;
      }
      catch (Exception e) {
        String error = "Can't load " + name + " application properties" +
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

	public ApplicationVendor getVendor() {
		return vendor;
	}

	public void setVendor(ApplicationVendor vendor) {
		this.vendor = vendor;
	}
}
