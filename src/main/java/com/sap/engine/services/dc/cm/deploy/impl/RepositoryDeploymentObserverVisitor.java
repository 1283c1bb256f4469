package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.VersionStatus;
import com.sap.engine.services.dc.repo.DeploymentsContainer;
import com.sap.engine.services.dc.repo.Repository;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.RepositoryContainer;
import com.sap.engine.services.dc.repo.RepositoryException;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.ScaId;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SdaId;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.sql.Connection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Visits deployment batch items and persists each into the repository. A failure from the
 * repository is kept instead of thrown and is raised later by getException; only the last failure
 * is kept.
 */
final class RepositoryDeploymentObserverVisitor implements DeploymentBatchItemVisitor {
	
	private static final Location location = DCLog.getLocation(RepositoryDeploymentObserverVisitor.class);
	private final Repository repository;
	private RepositoryException repositoryException;
	private Collection<DeploymentBatchItem> sortedDeploymentItems;
	private final ConfigurationHandler cfgHandler;
	private final Connection connection;

	RepositoryDeploymentObserverVisitor(final Repository repository, final Collection sortedDeploymentItems, final ConfigurationHandler cfgHandler, 
	                                    final Connection connection) {
		this.repository = repository;
		this.sortedDeploymentItems = sortedDeploymentItems;
		this.cfgHandler = cfgHandler;
		this.connection = connection;
	}
	
	public void visit(DeploymentItem deploymentBatchItem) {
		if (location.bePath()) {
			SimpleLogger.trace(Severity.PATH, location, "Repository Deployment Observer: starting analysis of SDA item");
		}
		final ScaId newScaId = deploymentBatchItem.getSda().getScaId();
		ScaId oldScaId = null;
		final Sda oldSda = deploymentBatchItem.getOldSda();
		if(oldSda != null) {
			oldScaId = oldSda.getScaId();
		}
		
		DeploymentsContainer deploymentsContainer = RepositoryContainer.getDeploymentsContainer();
		//get the SDA's SCA from the repository
		CompositeDeploymentItem compositeDeploymentItem = null;
		Sca newSca = null;
		Sca oldSca = null;
		Sca repoSca = null;
		if (newScaId != null) {
	        repoSca = (Sca) deploymentsContainer.getDeployment(newScaId);
		}
		// Items from the current batch take priority over the repository, because a newer SCA
		// version in this batch is the one that must be written. If several items match, the last
		// one wins.
		if (newScaId != null || oldScaId != null){
		    //see if there is a new local version of the SCA, since we need to write the new version on the disk
		    Iterator itr = sortedDeploymentItems.iterator();
			DeploymentBatchItem item;
		    while(itr.hasNext()){
		        item = (DeploymentBatchItem) itr.next();
		        if ((item.getSdu().getId()).equals(newScaId)) {
		        	// The cast assumes any batch item whose id equals an SCA id is a composite
		        	// item.
		        	compositeDeploymentItem = (CompositeDeploymentItem)item;
		            newSca = compositeDeploymentItem.getSca();
		        }
		        if ((item.getSdu().getId()).equals(oldScaId)) {
		            oldSca = ((CompositeDeploymentItem)item).getSca();
		        }
		    }
		    
		}
		if (newSca == null) {
		    newSca = repoSca;
		}
		// The repository is asked for the old SCA only when the batch does not carry it.
		if (oldSca == null && oldScaId != null) {
		    oldSca = (Sca) deploymentsContainer.getDeployment(oldScaId);
		}
		
		if (location.beDebug()) {
			SimpleLogger.trace(Severity.DEBUG, location, "Repository Deployment Observer - component [{0}], old SCA [{1}], new SCA [{2}], repo SCA [{3}]", new Object[]{deploymentBatchItem.getBatchItemId(),oldSca, newSca, repoSca});
		}
		// Only the new SCA exists, so only it is locked. The repository copy is read inside the
		// lock because another SDA of the same SCA may have persisted it meanwhile.
		if (newSca != null && oldSca == null) {
			synchronized (newSca) {
				if (repoSca == null) {
					// repoSca can be null in the case where the current SDA is the first SDA 
			        // of that SCA to get into the container and hence the first time the SCA 
			        // gets persisted - in that case repoSca is null.
			        repoSca = (Sca) deploymentsContainer.getDeployment(newScaId);
			        if (location.bePath()) {
			        	SimpleLogger.trace(Severity.PATH, location, "persistSda invoked with repoSca: " + repoSca);
			        }
				}
				persistSda(deploymentBatchItem, deploymentsContainer, compositeDeploymentItem, newSca, repoSca);
			}
// The 3rd branch handles an SDA without any SCA; the 4th branch locks both
// the new and the old SCA, always in the same order (by vendor and name),
// so that concurrent sessions don't deadlock.
		} else if (newSca == null && oldSca != null) {
			// Here newSca is null, so persistSda takes the plain SDA path; the lock on the old SCA
			// only serializes with other sessions using it.
			synchronized (oldSca) {
				persistSda(deploymentBatchItem, deploymentsContainer, compositeDeploymentItem, newSca, repoSca);
			}
		} else if (newSca == null && oldSca == null) {
			// With no SCA found in the batch or the repository, the SDA is stored without a link
			// to any SCA.
			deploymentBatchItem.getSda().setScaId(null);//prevent link to SCA
			persistSda(deploymentBatchItem, deploymentsContainer, compositeDeploymentItem, newSca, repoSca);
		} else {
			// Both SCAs are locked in one fixed order, by vendor and name, so two sessions locking
			// the same pair never wait on each other. An equal result means the same SCA, so it is
			// locked once.
			int compareResult = newSca.getId().getVendorAndName().compareTo(oldSca.getId().getVendorAndName());
			if (compareResult > 0) {
				synchronized (newSca) {
					synchronized (oldSca) {
						persistSda(deploymentBatchItem, deploymentsContainer, compositeDeploymentItem, newSca, repoSca);
					}
				}
			} else if (compareResult < 0) {
				synchronized (oldSca) {
					synchronized (newSca) {
						persistSda(deploymentBatchItem, deploymentsContainer, compositeDeploymentItem, newSca, repoSca);
					}
				}
			} else {
				synchronized (newSca) {
					persistSda(deploymentBatchItem, deploymentsContainer, compositeDeploymentItem, newSca, repoSca);
				}
			}
		}
	}
	/**
	 * Persists the current SDA. If the SCA of the SDA differs from its 
	 * repository version (hot fix) and originally contains the SDA, the SCA 
	 * is persisted together with the SDA. Otherwise only the SDA is persisted.
	 * 
	 * @param deploymentBatchItem the item containing all metadata of the SDA 
	 *                            the user is updating.
	 * @param deploymentsContainer the container of the deployed components.
	 * @param compositeDeploymentItem the SCA item that contains this SDA item 
	 *                                which we also need to take care of.
	 * @param newSca the metadata of the SCA of the current SDA item
	 * @param repoSca the metadata from the repository of the SCA of the current 
	 *        			SDA item
	 */
	private void persistSda(DeploymentItem deploymentBatchItem,
			DeploymentsContainer deploymentsContainer,
			CompositeDeploymentItem compositeDeploymentItem, Sca newSca,
			Sca repoSca) {
		// The SDA is persisted alone when it has no SCA, when the SCA equals its repository
		// version with the same original SDA ids, or when the SCA did not originally contain this
		// SDA. Otherwise the SCA is a hot fix and is written together with the SDA.
		if (newSca == null ||
		    ((newSca.equals(repoSca) && newSca.getOrigSdaIds().equals(repoSca.getOrigSdaIds())) 
			    || !newSca.getOrigSdaIds().contains(deploymentBatchItem.getSda().getId()))) {	    
		    		if (location.bePath()) {
		    			SimpleLogger.trace(Severity.PATH, location, "Repository Deployment Observer: starting to persist SDA item (is not hot fix)");
		    		}		    		
		    		persistSdu(deploymentBatchItem);
		} else {
		    // The SCA written with the SDA lists only those SDA ids that the item leaves
		    // unchanged. For example, with SDAs {a, b} where b gets another version, only {a} is
		    // kept. When repoSca is null, the set stays empty.
		    Set tempSet = new HashSet();
		    // keep the SDA ids of newSca except those updated with another 
		    // version in the current SCA item
		    if (repoSca != null) {
		        tempSet.addAll(newSca.getSdaIds());
		        tempSet.containsAll(repoSca.getSdaIds());
				// This dereferences compositeDeploymentItem, which is set only when the SCA came
				// from the current batch.
				Iterator dplIter = compositeDeploymentItem.getDeploymentItems().iterator();
				DeploymentItem deploymentItem;
				while(dplIter.hasNext()) {
				    deploymentItem = ((DeploymentItem) dplIter.next());
				    SdaId sdaId = ((SdaId)deploymentItem.getBatchItemId().getSduId());
		            if (tempSet.contains(sdaId) && !VersionStatus.SAME.equals((deploymentItem).getVersionStatus())) {
		                tempSet.remove(sdaId);
		            }
		        }
		    }
		    
		    Sca tempSca = RepositoryComponentsFactory.getInstance().createSca(newSca.getName(), newSca.getVendor(), newSca.getLocation(), newSca.getVersion(), newSca.getComponentElementXML(), tempSet, newSca.getOrigSdaIds());
		    // The insertion order puts the SCA before its SDA when both are passed to the
		    // repository.
		    Map<Sdu, String> sdu_path = new LinkedHashMap<Sdu, String>(2);
		    sdu_path.put(tempSca, compositeDeploymentItem.getSduFilePath());
		    if (location.bePath()) {
		    	SimpleLogger.trace(Severity.PATH, location, "sdu_path.put tempSca [" + tempSca + "], " + "compositeDeploymentItem.getSduFilePath [" + compositeDeploymentItem.getSduFilePath() + "]");
		    }
		    sdu_path.put(deploymentBatchItem.getSdu(), deploymentBatchItem.getSduFilePath());
		    if (location.bePath()) {
		    	SimpleLogger.trace(Severity.PATH, location, "sdu_path.put sdu [" + deploymentBatchItem.getSdu() + "], " + "deploymentBatchItem.getSduFilePath [" + deploymentBatchItem.getSduFilePath() + "]");
		    }
			try {
				if (location.bePath()) {
					SimpleLogger.trace(Severity.PATH, location, "Repository Deployment Observer: starting to persist SDA item after successful check for hotfix SDA");
				}
                // The transactional overload is used only when both the configuration handler and
                // the connection are present.
                if (cfgHandler != null && connection != null) {
    				repository.persistSdu(sdu_path, cfgHandler, connection); 
                }
                else {
                    if (location.bePath()) {
                    	SimpleLogger.trace(Severity.PATH, location, "persistSda with sdu_path [" + sdu_path + "]");
                    }
                    repository.persistSdu(sdu_path);
                }
			} catch (RepositoryException re) {
				if (location.bePath()) {
					SimpleLogger.traceThrowable(Severity.PATH, location, "", re);
				}
				repositoryException = re;
			}
		}
	}
	
	public void visit(CompositeDeploymentItem compositeDeploymentItem) {
        // Locks the SCA so it is not persisted at the same time as an SDA visit that locks the
        // same SCA instance.
        synchronized (compositeDeploymentItem.getSca()){
    		if (location.bePath()) {
    			SimpleLogger.trace(Severity.PATH, location, "Repository Deployment Observer: starting to persist SCA item");
    		}
    		persistSdu(compositeDeploymentItem);
        }
	}

	/**
	 * Rethrows the last repository failure recorded while visiting; it does nothing when every
	 * persist succeeded.
	 */
	public void getException() throws RepositoryException {
		if (repositoryException != null)
			throw repositoryException;
	}

    /**
     * Persists one SDU with its file path. Any RepositoryException is stored for getException
     * rather than thrown.
     */
    private void persistSdu(DeploymentBatchItem deploymentBatchItem) {
       try {
           if (cfgHandler != null && connection != null) {
               repository.persistSdu(deploymentBatchItem.getSdu(), deploymentBatchItem.getSduFilePath(), cfgHandler, connection);
           }
            else {
                repository.persistSdu(deploymentBatchItem.getSdu(), deploymentBatchItem.getSduFilePath());
            }
        } catch (RepositoryException re) {
            repositoryException = re;
        }		
    }
}
