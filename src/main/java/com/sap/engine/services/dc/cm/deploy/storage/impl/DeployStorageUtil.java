package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.dc.cm.deploy.BatchItemId;
import com.sap.engine.services.dc.cm.deploy.DeployFactory;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.SduId;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes the id of a deployment batch item into the configurations of the stored deployment data
 * and reads it back, as the undeployment storage does with its items: name and vendor, and in a
 * property sheet also the id count.
 */
final class DeployStorageUtil {

	static final String BI_NAME = "Name"; //$NON-NLS-1$
	static final String BI_VENDOR = "Vendor"; //$NON-NLS-1$
	static final String BI_ID_COUNT = "IdCount"; //$NON-NLS-1$

	private static final String EMPTY_STRING = ""; //$NON-NLS-1$

	private DeployStorageUtil() {
	}

	/**
	 * Numbers the items from 0 in iteration order; the collection's order is the stored sort.
	 */
	static Map<BiId, Integer> getOrder(Collection sortedDeploymentBatchItems) {
		final Map<BiId, Integer> res = new HashMap<BiId, Integer>();
		int number = 0;
		for (Iterator iter = sortedDeploymentBatchItems.iterator(); iter.hasNext();) {
			DeploymentBatchItem item = (DeploymentBatchItem) iter.next();
			res.put(new BiId(item.getBatchItemId()), Integer.valueOf(number));
			++number;
		}
		return res;
	}

	static void setBatchItemId(PropertySheet ps, BatchItemId batchItemId) throws ConfigurationException {
		ps.createPropertyEntry(BI_NAME, batchItemId.getSduId().getName(), EMPTY_STRING);
		ps.createPropertyEntry(BI_VENDOR, batchItemId.getSduId().getVendor(), EMPTY_STRING);
		ps.createPropertyEntry(BI_ID_COUNT, Integer.valueOf(batchItemId.getIdCount()), EMPTY_STRING);
	}

	/**
	 * Name and vendor only; the id count is the name of the configuration.
	 */
	static void setBatchItemId(Configuration cfg, BatchItemId batchItemId) throws ConfigurationException {
		cfg.modifyConfigEntry(BI_NAME, batchItemId.getSduId().getName(), true);
		cfg.modifyConfigEntry(BI_VENDOR, batchItemId.getSduId().getVendor(), true);
	}

	static BatchItemId getBatchItemId(PropertySheet ps, boolean isSda) throws ConfigurationException {
		final String name = (String) ps.getPropertyEntry(BI_NAME).getDefault();
		final String vendor = (String) ps.getPropertyEntry(BI_VENDOR).getDefault();
		final int idCount = ((Integer) ps.getPropertyEntry(BI_ID_COUNT).getDefault()).intValue();
		return createBatchItemId(name, vendor, isSda, idCount);
	}

	static BatchItemId getBatchItemId(Configuration cfg, boolean isSda, int idCount) throws ConfigurationException {
		final String name = (String) cfg.getConfigEntry(BI_NAME);
		final String vendor = (String) cfg.getConfigEntry(BI_VENDOR);
		return createBatchItemId(name, vendor, isSda, idCount);
	}

	static BatchItemId createBatchItemId(SduId sduId) {
		return DeployFactory.getInstance().createBatchItemId(sduId);
	}

	private static BatchItemId createBatchItemId(String name, String vendor, boolean isSda, int idCount) {
		final RepositoryComponentsFactory factory = RepositoryComponentsFactory.getInstance();
		final SduId sduId = isSda ? (SduId) factory.createSdaId(name, vendor) : factory.createScaId(name, vendor);
		final BatchItemId batchItemId = createBatchItemId(sduId);
		batchItemId.setIdCount(idCount);
		return batchItemId;
	}
}
