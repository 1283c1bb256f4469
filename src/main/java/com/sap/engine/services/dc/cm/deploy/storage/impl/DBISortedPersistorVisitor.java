/*
 * Stores the new and old SDU of each visited batch item in the repository. The new and old SDUs go
 * into separate configuration trees, and each tree keeps single items under "dc" and composites
 * under "sc". Each SDU goes into a child named after the item's BatchItemId string. Failures are
 * kept in fields and rethrown by getException, so callers visit an item and then call
 * getException.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.dc.cm.deploy.BatchItemId;
import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.repo.Repository;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.RepositoryException;
import com.sap.engine.services.dc.repo.RepositoryFactory;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduRepoLocation;

final class DBISortedPersistorVisitor implements DeploymentBatchItemVisitor {	

	private final Configuration newDcDBICfg;
	private final Configuration newScDBICfg;
	
	private final Configuration oldDcDBICfg;
	private final Configuration oldScDBICfg;	
	
	private final Repository repo;
	
	private ConfigurationException configurationException;
	private RepositoryException repositoryException;

	/**
	 * Takes ready-made subtrees and a repository and creates no configuration children itself.
	 */
	private DBISortedPersistorVisitor(Configuration newDcDBICfg, Configuration newScDBICfg, 
			Configuration oldDcDBICfg, Configuration oldScDBICfg,
			Repository repo) {
		this.newDcDBICfg = newDcDBICfg;
		this.newScDBICfg = newScDBICfg;
		
		this.oldDcDBICfg = oldDcDBICfg;
		this.oldScDBICfg = oldScDBICfg;
		
		this.repo = repo;
	}
	
	/**
	 * Creates the "dc" and "sc" children under both trees and obtains a repository from
	 * RepositoryFactory.
	 */
	DBISortedPersistorVisitor(Configuration newSortedDbiCfg, Configuration oldSortedDbiCfg) throws ConfigurationException {
		this.newDcDBICfg = newSortedDbiCfg.createSubConfiguration("dc");
		this.newScDBICfg = newSortedDbiCfg.createSubConfiguration("sc");
		
		this.oldDcDBICfg = oldSortedDbiCfg.createSubConfiguration("dc");
		this.oldScDBICfg = oldSortedDbiCfg.createSubConfiguration("sc");
		
		repo = RepositoryFactory.getInstance().createRepository();
	}	
	
	/**
	 * If persisting the new SDU fails, the old SDU is not written.
	 */
	public void visit(DeploymentItem deploymentItem) {
		init();
		
		try {
			persistSdu(deploymentItem.getBatchItemId(), deploymentItem.getSdu(), newDcDBICfg, false);
			persistSdu(deploymentItem.getBatchItemId(), deploymentItem.getOldSdu(), oldDcDBICfg, true);
		} catch (ConfigurationException ce) {
			configurationException = ce;
		} catch (RepositoryException re) {
			repositoryException = re;
		}		
    }
	
	public void visit(CompositeDeploymentItem compositeDeploymentItem) {
		init();		
		
		try {
			persistSdu(compositeDeploymentItem.getBatchItemId(), compositeDeploymentItem.getSdu(), newScDBICfg, false);
			persistSdu(compositeDeploymentItem.getBatchItemId(), compositeDeploymentItem.getOldSdu(), oldScDBICfg, true);
		} catch (ConfigurationException ce) {
			configurationException = ce;
		} catch (RepositoryException re) {
			repositoryException = re;
		}		
	}

	/**
	 * Skips only a null SDU marked as optional. A null new SDU is still passed on to the
	 * repository location factory.
	 */
	private void persistSdu(BatchItemId batchItemId, Sdu sdu, Configuration dbiCfg, boolean mayBeNull) throws ConfigurationException, RepositoryException {
		if(sdu == null && mayBeNull) {
			return;
		}
		
		Configuration cfg = dbiCfg.createSubConfiguration(batchItemId.toString());
		SduRepoLocation sduRepoLocation = 
			RepositoryComponentsFactory.getInstance().createSduRepoLocation(sdu, cfg);		
		repo.persistSdu(sduRepoLocation);
	}
	
	/**
	 * Clears the failures of the previous visit so that getException reports only the latest one.
	 */
	private void init() {
		configurationException = null;
		repositoryException = null;
	}
	
    /**
     * A configuration failure is rethrown in preference to a repository failure; with neither, the
     * method returns normally.
     */
    public void getException() throws ConfigurationException, RepositoryException {
        if (configurationException != null) {
            throw configurationException;
        }
        if (repositoryException != null) {
            throw repositoryException;
        }
    }	
}
