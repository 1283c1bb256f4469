package com.sap.engine.configtool.data;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.scanner.LoadingWait;
import com.sap.engine.configtool.scanner.Scanner;

import java.util.Set;
import java.util.TreeMap;

/**
 * The Java parameters of a template level per VM vendor. The scanner gives the vendor names; the
 * operating systems of a vendor are scanned on its first request, and their parameters later, by
 * the vendor's JavaParametersPerOSCollection.
 */
public class JavaParametersCollection {
  private TemplateData parent;
  private TreeMap<String, JavaParametersPerOSCollection> params;
  private LoadingWait lw;

  public TemplateData getParent() {
    return parent;
  }

  public void setParent(TemplateData parent) {
    this.parent = parent;
  }

  public void setParams(TreeMap<String, JavaParametersPerOSCollection> params) {
    this.params = params;
  }

  public Set<String> getVendorsSet() {
    return params.keySet();
  }

  /** The vendor's parameters per OS; null for a vendor unknown to the level or that fails to load. */
  public JavaParametersPerOSCollection getParam(String vendor) {
    if (!params.containsKey(vendor)) {
      return null;
    }
    JavaParametersPerOSCollection result = params.get(vendor);
    if (result == null) {
      try {
        if (lw != null) {
          lw.startWait();
        }
        result = new JavaParametersPerOSCollection();
        result.setParent(this);
        result.setVendor(vendor);
        result.setLoadingWait(lw);
        result.setParams(Scanner.scanOSesPerVendor(parent.getLevel(), parent.getName(), vendor));
        params.put(vendor, result);
      }
      catch (Exception e) {
        result = null;
        String error = "Error loading java parameters from level: " + parent.getReadableLevel() +
                       "; vendor: '" + vendor + "'";
        Logger.logWarning(error, "ASJ.cft.000170", e);
        if (lw != null) {
          lw.showError(error);
        }
      }
      finally {
        if (lw != null) {
          lw.stopWait();
        }
      }
    }
    return result;
  }

  public void setLoadingWait(LoadingWait lw) {
    this.lw = lw;
  }
}
