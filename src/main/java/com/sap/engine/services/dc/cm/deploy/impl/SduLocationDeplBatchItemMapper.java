/*
 * Turns a located deployment unit into a deployment batch item by double dispatch. map hands a
 * fresh visitor to the location, and the visit overload that runs builds either a single item for
 * an SDA or, for an SCA, a composite item wrapping one child item per grouped SDA. Every item
 * built, child or composite, is given as its old unit the deployment the repository container
 * holds under the same id. The mapper is a singleton without fields of its own, so separate map
 * calls do not share results.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.BatchItemId;
import com.sap.engine.services.dc.cm.deploy.DeployFactory;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.repo.RepositoryContainer;
import com.sap.engine.services.dc.repo.ScaLocation;
import com.sap.engine.services.dc.repo.SdaLocation;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduLocation;
import com.sap.engine.services.dc.repo.SduLocationVisitor;
import com.sap.engine.services.dc.util.exception.DCBaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class SduLocationDeplBatchItemMapper {
	private static final SduLocationDeplBatchItemMapper INSTANCE = new SduLocationDeplBatchItemMapper();
	
	private SduLocationDeplBatchItemMapper() { }
	
	public static SduLocationDeplBatchItemMapper getInstance() {
		return INSTANCE;
	}
	
	public DeploymentBatchItem map(SduLocation sduLocation, boolean timeStatEnabled) throws MappingException {
		// A new visitor per call keeps the built item local to this call.
		SduLocationMapper sduLocationMapper = new SduLocationMapper(timeStatEnabled);
		
		sduLocation.accept(sduLocationMapper);
		
		try {
			return sduLocationMapper.getDeploymentBatchItem();
		} catch (Exception e) {
			// A failure while reading the result is wrapped under the dc_504 message key.
			throw new MappingException("dc_504", e);
		}
	}
	
	private static final class SduLocationMapper implements SduLocationVisitor {
		private final boolean timeStatEnabled;
		/**
		 * Holds the item built by the last visit; it stays null until one of the visit methods
		 * runs.
		 */
		private DeploymentBatchItem deplBatchItem;

		SduLocationMapper(boolean timeStatEnabled) {
			this.timeStatEnabled = timeStatEnabled;
		}

		DeploymentBatchItem getDeploymentBatchItem() {
			return deplBatchItem;
		}

		public void visit(SdaLocation sdaLocation) {
	        deplBatchItem =  
	            DeployFactory.getInstance().createDeploymentItem(sdaLocation.getSda(), sdaLocation.getLocation(), timeStatEnabled);
			
	        // The repository copy under the same id becomes the new item's old unit.
	        Sdu repositorySdu = getRepositorySdu(deplBatchItem);
	        
	        deplBatchItem.setOldSdu(repositorySdu);
		}

		public void visit(ScaLocation scaLocation) {
			Collection deploymentItems = new ArrayList(); // DeploymentBatchItem
			Collection groupedLocations = scaLocation.getGroupedLocations();
	        // Each child SDA item is created with this id, which ties it to the composite SCA item
	        // built after the loop.
	        BatchItemId compositeItemId = DeployFactory.getInstance().createBatchItemId(scaLocation.getSca().getId());
	        
	        for (Iterator iter = groupedLocations.iterator(); iter.hasNext();) {
	            SdaLocation sdaLocation = (SdaLocation) iter.next();
	            
	            DeploymentItem deplItem = 
	                DeployFactory.getInstance().createDeploymentItem(sdaLocation.getSda(),sdaLocation.getLocation(),compositeItemId,timeStatEnabled);
	            
	            Sdu repositorySdu = getRepositorySdu(deplItem);
	            
	            deplItem.setOldSdu(repositorySdu);
	            
	            deploymentItems.add(deplItem);
	        }
	        
	        // The composite is created only after the loop, because this factory call takes the
	        // finished child collection; an SCA grouping three SDA locations yields one composite
	        // holding three child items.
	        deplBatchItem = DeployFactory.getInstance().createCompositeDeploymentItem(scaLocation.getSca(),scaLocation.getLocation(),deploymentItems,timeStatEnabled);
	        
	        Sdu repositorySdu = getRepositorySdu(deplBatchItem);
	        
	        deplBatchItem.setOldSdu(repositorySdu);
		}

		/**
		 * Looks up the batch item's unit id in the shared deployments container and returns
		 * whatever that container holds for the id.
		 */
		private Sdu getRepositorySdu(DeploymentBatchItem deploymentBatchItem)
		{
			Sdu batchSdu = deploymentBatchItem.getSdu();
	        
	        return RepositoryContainer.getDeploymentsContainer().getDeployment(batchSdu.getId());
		}

	}

    /**
     * Checked mapping failure built from a message pattern key, with optional parameters and
     * cause, each constructor passing its arguments straight to DCBaseException.
     */
    static final class MappingException extends DCBaseException {
		private static final long serialVersionUID = 1347171952482569972L;

		public MappingException(String patternKey) {
            super(patternKey);
        }

        public MappingException(String patternKey, Object[] parameters) {
            super(patternKey, parameters);
        }

        public MappingException(String patternKey, Throwable cause) {
            super(patternKey, cause);
        }

        public MappingException(
            String patternKey,
            Object[] parameters,
            Throwable cause) {
            super(patternKey, parameters, cause);
        }
    }
}
