package com.sap.engine.configtool.data;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.scanner.LoadingWait;
import com.sap.engine.configtool.scanner.Scanner;

/**
 * Application properties, loaded lazily from the scanner on first access for the vendor's name and
 * the level, name and profile of the vendor's template, the way ManagerData loads a manager's.
 */
public class ApplicationData {
	protected ApplicationVendor vendor;
	protected String name;
	protected PropertiesMap properties = new PropertiesMap();
	protected boolean loaded;
  protected LoadingWait lw;

	public ApplicationData(String name) {
		this.name = name;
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

	public void setVendor(ApplicationVendor vendor) {
		this.vendor = vendor;
	}

  public void setLoadingWait(LoadingWait lw) {
    this.lw = lw;
  }
}
