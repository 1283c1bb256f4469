package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.BatchItemId;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.cm.deploy.VersionStatus;
import com.sap.engine.services.dc.cm.dscr.ClusterDescriptor;
import com.sap.engine.services.dc.repo.Sdu;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the items of a deployment batch have in common: the id, the unit and the path of its file,
 * the unit deployed before, the status (INITIAL at first), the description, the version status,
 * free properties, the cluster descriptor and, when enabled, the time statistics: named entries of
 * a type with their start and end (milliseconds), kept as lines "name TAB type TAB start TAB end".
 */
abstract class AbstractDeploymentBatchItem implements DeploymentBatchItem {

	private static final long serialVersionUID = 1L;

	private final BatchItemId batchItemId;
	private final String sduFilePath;
	private final boolean timeStatEnabled;
	private final Map properties = new HashMap();
	private final List<String[]> timeStats = new ArrayList<String[]>();
	private Sdu oldSdu;
	private DeploymentStatus deploymentStatus = DeploymentStatus.INITIAL;
	private VersionStatus versionStatus;
	private String description = "";
	private ClusterDescriptor clusterDescriptor;

	AbstractDeploymentBatchItem(BatchItemId batchItemId, String sduFilePath, boolean timeStatEnabled) {
		this.batchItemId = batchItemId;
		this.sduFilePath = sduFilePath;
		this.timeStatEnabled = timeStatEnabled;
	}

	public BatchItemId getBatchItemId() {
		return batchItemId;
	}

	public String getSduFilePath() {
		return sduFilePath;
	}

	public Sdu getOldSdu() {
		return oldSdu;
	}

	public void setOldSdu(Sdu oldSdu) {
		this.oldSdu = oldSdu;
	}

	public DeploymentStatus getDeploymentStatus() {
		return deploymentStatus;
	}

	public void setDeploymentStatus(DeploymentStatus status) {
		this.deploymentStatus = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description == null ? "" : description;
	}

	/**
	 * Appended on a line of its own.
	 */
	public void addDescription(String description) {
		if (description == null || description.length() == 0) {
			return;
		}
		this.description = this.description.length() == 0 ? description
				: this.description + System.getProperty("line.separator") + description;
	}

	/**
	 * The throwable's stack trace is appended.
	 */
	public void addDescription(Throwable t) {
		if (t == null) {
			return;
		}
		StringWriter trace = new StringWriter();
		t.printStackTrace(new PrintWriter(trace));
		addDescription(trace.toString().trim());
	}

	public VersionStatus getVersionStatus() {
		return versionStatus;
	}

	public void setVersionStatus(VersionStatus versionStatus) {
		this.versionStatus = versionStatus;
	}

	public Map getProperties() {
		return properties;
	}

	public ClusterDescriptor getClusterDescriptor() {
		return clusterDescriptor;
	}

	public void setClusterDescriptor(ClusterDescriptor clusterDescriptor) {
		this.clusterDescriptor = clusterDescriptor;
	}

	/**
	 * Starts an entry; the one started before it is finished first.
	 */
	public synchronized void startTimeStatEntry(String name, int type) {
		if (!timeStatEnabled) {
			return;
		}
		finishTimeStatEntry();
		timeStats.add(new String[] { name, String.valueOf(type), String.valueOf(System.currentTimeMillis()), null });
	}

	public synchronized void finishTimeStatEntry() {
		if (!timeStats.isEmpty()) {
			String[] last = timeStats.get(timeStats.size() - 1);
			if (last[3] == null) {
				last[3] = String.valueOf(System.currentTimeMillis());
			}
		}
	}

	/**
	 * The entries, or null when there are none.
	 */
	public synchronized InputStream serializeTimeStatisticsAsStream() {
		if (timeStats.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (String[] entry : timeStats) {
			sb.append(entry[0].replace('\t', ' ').replace('\n', ' ')).append('\t').append(entry[1]).append('\t')
					.append(entry[2]).append('\t').append(entry[3] == null ? "" : entry[3]).append('\n');
		}
		return new ByteArrayInputStream(sb.toString().getBytes(StandardCharsets.UTF_8));
	}

	public synchronized void deserializeTimeStatisticsFromStream(InputStream in) {
		timeStats.clear();
		if (in == null) {
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.split("\t", -1);
				if (fields.length == 4) {
					timeStats.add(new String[] { fields[0], fields[1], fields[2], fields[3].length() == 0 ? null : fields[3] });
				}
			}
		} catch (IOException ioe) {
			throw new IllegalStateException("The time statistics of " + batchItemId + " cannot be read.", ioe);
		}
	}

	public String toString() {
		return "batch item [" + batchItemId + "], status [" + deploymentStatus + "], file [" + sduFilePath + "]";
	}
}
