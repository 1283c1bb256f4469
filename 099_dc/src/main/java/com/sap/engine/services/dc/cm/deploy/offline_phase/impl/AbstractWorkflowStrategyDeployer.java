package com.sap.engine.services.dc.cm.deploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.offline_phase.OfflinePhaseDeployException;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageManager;
import com.sap.engine.services.dc.util.CollectionEnumerationMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * This abstract deployer class implements operations for deployment of single components
 * in concrete order depending on their SWType. 
 * 
 */
abstract class AbstractWorkflowStrategyDeployer {
	
	abstract void deploy(final DeploymentData deplData,
			final DeploymentDataStorageManager storageManager)
			throws OfflinePhaseDeployException;
	
	/**
	 * Calls filtered and ordered deployment list builder and processes the
	 * items of the built ordered list one by one with the processor mapped
	 * to each item.
	 * @param deplData deployment data
	 * @param storageManager deployment data storage manager
	 * @throws OfflinePhaseDeployException
	 */
	protected void doDeploy(final DeploymentData deplData,
			final DeploymentDataStorageManager storageManager) throws OfflinePhaseDeployException {
		
		// this list contains ordered groups of components ready for processing
		final SortedFilteredGroupsList groupList = SortedFilteredGroupsListBuilder.getInstance().build(deplData);
		
		// init depls enumerator
		final Enumeration deploymentsEnum = initDeploymentsEnum(groupList, deplData, storageManager);
		// One mapper serves the whole loop; after each accept it holds the processor chosen for
		// that item's software type.
		final SwtTypeDeplProcessorMapper swtProcessorMapper = new SwtTypeDeplProcessorMapper(storageManager);

		// The enumeration applies the error strategy, so items skipped or stopped on error never
		// reach this loop.
		while (deploymentsEnum.hasMoreElements()) {

			final DeploymentBatchItem item = (DeploymentBatchItem) deploymentsEnum.nextElement();
			item.accept(swtProcessorMapper);
			final AbstractOfflinePhaseDeployProcessor processor = swtProcessorMapper.getProcessor();
			// An exception from one item ends the loop, and later items are not processed.
			processor.doProcess(deplData.getSessionId(), item);
		}
	}
	
	/**
	 * The method builds the sequence of depl items defined as deployable for the offline phase
	 * and expose enumeration of this deployment sequence.
	 * The enumeration manages also the error handling strategy in context of offline phase:
	 * - On Error Stop Depling
	 * - On Error Skip Depending 
	 * @param groupList Sorted and Filtered Groups List to be included into depls enumeration
	 * @param deplData DeplData to retrieve ErrorHandlingStrategy from
	 * @return depls enum
	 */
	private Enumeration initDeploymentsEnum(final SortedFilteredGroupsList groupList,
			final DeploymentData deplData,
			final DeploymentDataStorageManager storageManager) {
		
		final Collection offlineSortedItems = new ArrayList();
		final List sortedFilteredGroups = groupList.getOrderedGroups();
		Iterator iter = sortedFilteredGroups.iterator();
		
		while(iter.hasNext()) {
			
			// Groups are flattened in order into one sequence, keeping the order of the groups and
			// of the items inside each group.
			final List group = (List)iter.next();
			final Iterator iterator = group.iterator();
			
			while(iterator.hasNext()) {
				
				final DeploymentBatchItem groupItem = (DeploymentBatchItem) iterator.next();
				offlineSortedItems.add(groupItem);
			}
		}
		
		final Enumeration enumeration = CollectionEnumerationMapper.map(offlineSortedItems);
		
		return getEnumByErrHandlingStrategy(enumeration, deplData, storageManager);
	}
	
    /**
     * Returns decorated enum by error handling strategy so that to reflect its semantics
     * in terms of offline deployment.
     * @param enumeration enum to be decorated
     * @return decorated enum to reflect offline err handling semantics 
     */
    private Enumeration getEnumByErrHandlingStrategy( 
    		final Enumeration enumeration, final DeploymentData deplData,
    		final DeploymentDataStorageManager storageManager) {
    	
        Enumeration depls = null;
        
        ErrorStrategy errorStrategy = deplData.getDeploymentErrorStrategy();
        String sessionId = deplData.getSessionId();
        
        // ON_ERROR_SKIP_DEPENDING gets the skipping enumeration; every other strategy falls back
        // to stopping on error.
        if (errorStrategy.equals(ErrorStrategy.ON_ERROR_SKIP_DEPENDING)) {
        	
            depls = new OnErrorSkipDependingEnum(enumeration, storageManager, sessionId);
        }
        else {
        	
        	depls = new OnErrorStopEnum(enumeration, storageManager, sessionId);
        }
        
        return depls;
    }
	
};
