package com.sap.engine.configtool.data;

import java.util.Properties;

/**
 * The data of an instance level: a template level with the instance's profile, with which its
 * values are calculated, and its calculated number of debug nodes.
 */
public class InstanceData extends TemplateData {
	protected Properties profile;

	public Properties getProfile() {
		return profile;
	}

	public void setProfile(Properties profile) {
		this.profile = profile;
	}

	public String getDebugCalcNodes() {
		return debugNodes;
	}
}
