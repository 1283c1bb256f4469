/*
 * Holds one named manager's properties for a template. They are loaded lazily on the first
 * getProperties call, from the scanner, using the parent template's level, name and profile.
 * setParent must be called first. loaded is set only after a successful scan, so a failure keeps
 * the current map, initially empty, and the next call tries again.
 */
package com.sap.engine.configtool.data;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.scanner.LoadingWait;
import com.sap.engine.configtool.scanner.Scanner;

public class ManagerData {
	protected TemplateData parent;
	protected String name;
	protected PropertiesMap properties = new PropertiesMap();
	protected boolean loaded;
  protected LoadingWait lw;

	public ManagerData(String name) {
		this.name = name;
	}

	public PropertiesMap getProperties() {
		if (!loaded) {
      try {
        if (lw != null) {
          lw.startWait();
        }
        // The scanned map replaces the initial empty one rather than being merged into it.
        properties = Scanner.getManagerProperties(name,
        		                                      parent.getLevel(),
	                                                    parent.getName(),
        		                                      parent.getProfile());
  			loaded = true;
      }
      catch (Exception e) {
        String error = "Can't load " + name + " manager properties" +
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

	public TemplateData getParent() {
		return parent;
	}

	public void setParent(TemplateData parent) {
		this.parent = parent;
	}

	public String getName() {
		return name;
	}

  public void setLoadingWait(LoadingWait lw) {
    this.lw = lw;
  }
}
