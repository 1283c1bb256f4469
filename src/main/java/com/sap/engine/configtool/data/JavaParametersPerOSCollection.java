/*
 * Caches Java parameter tables per operating system name for one vendor, loading each OS entry on
 * first request through the scanner with the level and name of the template reached through the
 * parent collection. setParams and setParent must be called before getParams, which reads both.
 * The optional loading-wait hook brackets each scan and receives any error text.
 */
package com.sap.engine.configtool.data;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.scanner.LoadingWait;
import com.sap.engine.configtool.scanner.Scanner;

import java.util.Set;
import java.util.TreeMap;

public class JavaParametersPerOSCollection {
  private JavaParametersCollection parent;
  private String vendor;
  private TreeMap<String, TreeMap<String, JavaParameter>[]> params;
  private LoadingWait lw;

  public void setParent(JavaParametersCollection parent) {
    this.parent = parent;
  }

  public void setVendor(String vendor) {
    this.vendor = vendor;
  }

  public TreeMap<String, JavaParameter>[] getParams(String osName) {
    // A miss triggers a load, including a miss left by an earlier failed scan. Only successful
    // results are stored, so a failure returns null and is retried on the next call.
    TreeMap<String, JavaParameter>[] result = params.get(osName);
  	if (result == null) {
      TemplateData template = parent.getParent();
   		try {
        if (lw != null) {
          lw.startWait();
        }
      	result = Scanner.scanJavaParameters(template.getLevel(), template.getName(), vendor, osName);
      	params.put(osName, result);
      }
      catch (Exception e) {
  			String error = "Error loading java parameters from level: " + template.getReadableLevel() +
                       "; vendor: '" + vendor + "'" + "; os: '" + osName + "'";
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

  public void setParams(TreeMap<String, TreeMap<String, JavaParameter>[]> params) {
    this.params = params;
  }

  public Set<String> getOSSet() {
		return params.keySet();
	}

  public void setLoadingWait(LoadingWait lw) {
    this.lw = lw;
  }
}
