package com.sap.engine.configtool.data;

import com.sap.engine.configtool.scanner.LoadingWait;
import com.sap.engine.services.dc.version.ServerVersion;

import java.util.TreeMap;

/**
 * What the scanner reads of the cluster: its templates by identifier, and whether the cluster
 * starts in safe mode and which instance performs that start.
 */
public class ClusterData {
	protected TreeMap<String, Template> templates;
	protected boolean safeMode;
	protected String safeModeInstance;
  protected LoadingWait lw;
	protected ServerVersion version;

	public TreeMap<String, Template> getTemplates() {
		return templates;
	}

	public void setTemplates(TreeMap<String, Template> templates) {
		this.templates = templates;
	}

	public boolean isSafeMode() {
		return safeMode;
	}

	public void setSafeMode(boolean safeMode) {
		this.safeMode = safeMode;
	}

	public String getSafeModeInstance() {
		return safeModeInstance;
	}

	public void setSafeModeInstance(String safeModeInstance) {
		this.safeModeInstance = safeModeInstance;
	}

	/** The server's version and its components; the scanner reads none, so this stays null. */
	public ServerVersion getVersion() {
		return version;
	}

  public void setLoadingWait(LoadingWait lw) {
    this.lw = lw;
  }
}
