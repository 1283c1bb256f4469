/*
 * Writes deployment batch items into a configuration tree, with single items under a "dc" child
 * and composites under an "sc" child created in the constructor. Each visit stores the id, path,
 * version status, the inherited DBI data and an optional sort number. It then stores the
 * dependencies of a single item or the contained items of a composite, in the layout that
 * DBILocationLoaderVisitor reads back. Configuration failures are kept in the inherited field
 * rather than thrown.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class DBIPersistorVisitor extends DBICommonPersistor implements DeploymentBatchItemVisitor {

	private final Configuration dcDBICfg;
	private final Configuration scDBICfg;
	
	/**
	 * Sort numbers keyed by BiId. An item gets a "Number" entry only when it is present here, and
	 * that entry is what the loader treats as sorted.
	 */
	private final Map biIdW_SortedInteger;

	private final boolean persistTimeStat;
	
	DBIPersistorVisitor(Configuration dbiCfg, Map biIdW_SortedInteger, boolean persistTimeStat) throws ConfigurationException {
		this.dcDBICfg = dbiCfg.createSubConfiguration("dc");
		this.scDBICfg = dbiCfg.createSubConfiguration("sc");
		this.biIdW_SortedInteger = biIdW_SortedInteger;
		this.persistTimeStat = persistTimeStat;
	}
	
	public void visit(DeploymentItem dItem) {	
		init();
		
		try {
			Configuration diCfg = getDICfg(dItem.getBatchItemId(), dcDBICfg);
			persistDeploymentBatch(dItem, diCfg, persistTimeStat);
			Set depending = dItem.getDepending(); 
			persistDepending(depending, diCfg);
		} catch (ConfigurationException ce) {
			configurationException = ce;
		} 
	}	
	
	public void visit(CompositeDeploymentItem cdItem) {
		init();
		
		try {
			Configuration cdiCfg = getDICfg(cdItem.getBatchItemId(), scDBICfg);
			persistDeploymentBatch(cdItem, cdiCfg, persistTimeStat);	
			persistSdaFromSca(cdItem.getDeploymentItems(), cdiCfg);			
		} catch (ConfigurationException ce) {
			configurationException = ce;
		} 
	}
	
	// Persists each contained item and stores a reference to its BatchItemId under "DIs"
	private void persistSdaFromSca(Collection deplItems, Configuration cfg) throws ConfigurationException {
		Iterator deplItemsIter = deplItems.iterator();
		Configuration deplItemsCfg = cfg.createSubConfiguration("DIs");
		
		// Starts at -1 so that the first contained item is stored under "0".
		int count = -1;
		while(deplItemsIter.hasNext()) {			
			DeploymentItem dItem = (DeploymentItem)deplItemsIter.next();
			count++;
			// Each contained item is persisted into the "dc" tree through this same visitor.
			// getException then rethrows any failure, which ends the loop before that item's
			// reference is written.
			dItem.accept(this);
			getException();			
			Configuration currDIinCDICfg = deplItemsCfg.createSubConfiguration(count+"", 1);
			DeployStorageUtil.setBatchItemId(currDIinCDICfg.getPropertySheetInterface(), dItem.getBatchItemId());
		}		
	}
	
	private void persistDepending(Set depending, Configuration cfg) throws ConfigurationException {
		// With no dependencies no "depending" child is created, which the loader reads as an empty
		// set.
		if(depending == null || depending.size() == 0) {
			return;
		}
		
		
		Configuration depsCfg = cfg.createSubConfiguration("depending");
		Iterator deplIter = depending.iterator();
		
		// Dependency children are numbered from "1", unlike the "DIs" children, which start at
		// "0".
		int count = 0;
		while(deplIter.hasNext()) {
			count ++;
			DeploymentBatchItem deplBatchItem = (DeploymentBatchItem)deplIter.next();
			Configuration currDepPropSheetCfg = depsCfg.createSubConfiguration(new Integer(count).toString(), 1);
			PropertySheet currDepPropSheet = currDepPropSheetCfg.getPropertySheetInterface();
			DeployStorageUtil.setBatchItemId(currDepPropSheet, deplBatchItem.getBatchItemId());
		}		
	}
		
	/**
	 * The stored id and path are what the loader later reads to rebuild the item.
	 */
	private void persistDeploymentBatch(DeploymentBatchItem deplBatchItem, Configuration cfg, boolean timeStatEnabled) throws ConfigurationException {
		
		DeployStorageUtil.setBatchItemId(cfg, deplBatchItem.getBatchItemId());
		// Setting the Path
		cfg.modifyConfigEntry("Path", deplBatchItem.getSduFilePath(), true);		
		// Setting the version status
		cfg.modifyConfigEntry("Version Status", deplBatchItem.getVersionStatus().getName(), true);
		super.updateDBI(cfg, deplBatchItem, timeStatEnabled);
		// Storing the sorted number, if any
		Integer number = (Integer)biIdW_SortedInteger.get(new BiId(deplBatchItem.getBatchItemId()));
		if(number != null) {
			cfg.addConfigEntry("Number", number);
		}
	}
	
}
