/*
 * Rebuilds deployment batch items from stored configuration. For each stored item the caller first
 * sets its configuration with setCurrCfg and its id count with setIdCount, then visits its
 * location. The visit reads the path, batch item id, sort number, statuses, description, time
 * statistics, cluster descriptor and, for single items, dependencies, and attaches the built item
 * to the location. Composite items take their contained items from those already collected in
 * biIdW_dbItem, so contained items must be visited, or added through addBiIdW_dbItem, first.
 * Checked configuration and repository failures are kept in the inherited exception fields, while
 * the maps of loaded items, dependencies and sort numbers grow across visits for the caller to
 * read afterward.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.dc.cm.deploy.BatchItemId;
import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeployFactory;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.cm.deploy.VersionStatus;
import com.sap.engine.services.dc.cm.deploy.storage.CompositeDeploymentItemLocation;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentItemLocation;
import com.sap.engine.services.dc.cm.dscr.ClusterDescriptor;
import com.sap.engine.services.dc.cm.dscr.ClusterDscrFactory;
import com.sap.engine.services.dc.cm.dscr.ClusterStatus;
import com.sap.engine.services.dc.cm.dscr.InstanceDescriptor;
import com.sap.engine.services.dc.cm.dscr.RollingInfo;
import com.sap.engine.services.dc.repo.RepositoryException;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.ScaLocation;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SdaLocation;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.engine.services.dc.util.readers.sdu_reader.SduReaderException;
import com.sap.engine.services.dc.util.readers.sdu_reader.SduReaderFactory;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class DBILocationLoaderVisitor extends DBICommonLoader implements DBIWrapperLocationVisitor {

	private final Location location = DCLog.getLocation(this.getClass());
	
	/**
	 * Configuration of the item being visited; it must be set with setCurrCfg before each visit,
	 * since every loading step reads from it.
	 */
	private Configuration currCfg;

	/**
	 * Parsed by setIdCount and passed into the BatchItemId built for the visited item.
	 */
	private int idCount;
	
	/**
	 * Recreated empty by every visit in localInit, so dbItemsForRemove reports only the BiIds
	 * contained in the most recently visited composite, and nothing after a single-item visit.
	 */
	private Collection removeDbItemsFromDB;
	
	/*
	 * BatchItemId and its depending BatchItemIds
	 */	
	private final Map biIdWAndItsDepBiIdWs = new HashMap();
	
	//deployment batch item by BatchItemId
	private final Map<BiId, Object> biIdW_dbItem = new HashMap<BiId, Object>();						

	/**
	 * Pre-sorted new SDUs keyed by BatchItemId, consulted only when the stored item carries a
	 * "Number" entry.
	 */
	private final Map biId_SduNew;
	/**
	 * Pre-sorted old SDUs keyed by BatchItemId, applied by setOldSdu only to items that carry a
	 * "Number" entry.
	 */
	private final Map biId_SduOld;
	
	private final boolean timeStatEnabled;
	
	/**
	 * Supplied by the caller and filled here with each visited item's stored sort number, keyed by
	 * BiId.
	 */
	private final Map biIdW_Integer;
	
	DBILocationLoaderVisitor(Map biId_SduNew, Map biId_SduOld, Map biIdW_Integer, boolean timeStatEnabled) {
		this.biId_SduNew = biId_SduNew;
		this.biId_SduOld = biId_SduOld;
		this.biIdW_Integer = biIdW_Integer;
		this.timeStatEnabled = timeStatEnabled;
	}
	
	/**
	 * When no old SDU is recorded for the item, the item keeps whatever old SDU it already had.
	 */
	private void setOldSdu(DeploymentBatchItem dbi) {
		Sdu oldSdu = (Sdu)biId_SduOld.get(dbi.getBatchItemId());
		if(oldSdu != null) {
			dbi.setOldSdu(oldSdu);
		}
	}
	
	/**
	 * The BatchItemId is read with the flag true here, whereas the composite variant passes false.
	 * Checked failures are stored rather than thrown and leave the location without an item.
	 */
	public void visit(DeploymentItemLocation location) {
		localInit();
		
		try {
			
			String path = getPath(currCfg);
			BatchItemId batchItemId = DeployStorageUtil.getBatchItemId(currCfg, true, idCount);

			DeploymentItem deploymentItem = setNewAndOldSda(batchItemId, path);
			
			loadDeploymentBatch(deploymentItem, currCfg);
			Set biIdWs = loadDepending(currCfg);
			// Only items with at least one stored dependency get an entry, so a missing key means
			// no dependencies.
			if(biIdWs != null && biIdWs.size() > 0) {
				biIdWAndItsDepBiIdWs.put(new BiId(deploymentItem.getBatchItemId()), biIdWs);
			}
			
			// Registers the item so that a later composite visit can resolve it in
			// loadDeploymentItems.
			biIdW_dbItem.put(new BiId(deploymentItem.getBatchItemId()), deploymentItem);
			
			location.setDeploymentBatchItem(deploymentItem);
		} catch (ConfigurationException ce) {
			configurationException = ce;
		} catch (RepositoryException re) {
			repositoryException = re;
		}
	}	
	
	/**
	 * Dependencies are not loaded for composites. Every item listed under the "DIs" child must
	 * already be in biIdW_dbItem, or loadDeploymentItems throws a NullPointerException that
	 * escapes this method.
	 */
	public void visit(CompositeDeploymentItemLocation location) {		
		localInit();
		
		try {
			
			String path = getPath(currCfg);
			BatchItemId batchItemId = DeployStorageUtil.getBatchItemId(currCfg, false, idCount);
			
			CompositeDeploymentItem compositeDeploymentItem = setNewAndOldSca(batchItemId,path);

			loadDeploymentBatch(compositeDeploymentItem, currCfg);

			biIdW_dbItem.put(new BiId(compositeDeploymentItem.getBatchItemId()), compositeDeploymentItem);

			location.setDeploymentBatchItem(compositeDeploymentItem);
		} catch (ConfigurationException ce) {
			configurationException = ce;
		} catch (RepositoryException re) {
			repositoryException = re;
		}
	}
		
	/**
	 * Uses the pre-sorted SDA from biId_SduNew when the stored item has a sort number and a match
	 * exists. Otherwise it uses an SDA read from the stored path, and when the path cannot be read
	 * it builds the item from the id alone. For example, an item without a "Number" entry is
	 * always rebuilt from its path and never gets an old SDU.
	 */
	private DeploymentItem setNewAndOldSda(BatchItemId batchItemId, String path) throws ConfigurationException {
		boolean isSorted = loadSortedNumber(batchItemId);
		
		Sda newSda = null;
		if(isSorted) {
			newSda = (Sda)biId_SduNew.get(batchItemId);			
		}
		
		DeploymentItem deploymentItem = null;
		if(newSda != null) {
			deploymentItem = DeployFactory.getInstance().createDeploymentItem(newSda, path, timeStatEnabled);
			// The item built from the SDA does not receive the stored id, so its idCount is set
			// from the stored one.
			deploymentItem.getBatchItemId().setIdCount(batchItemId.getIdCount());			
		} else {
			Sda sda = null;			
			try{
				SdaLocation sduLocation = (SdaLocation)SduReaderFactory.getInstance().createSduReader().read(path);
				sda = sduLocation.getSda();
			} catch(SduReaderException sre){
				if (location.beDebug()) {
					DCLog.traceDebug(location, "Path could not be read because: " + sre.getMessage());
				}
			}
			deploymentItem = sda == null ? 			
				DeployFactory.getInstance().createDeploymentItem(batchItemId, path, timeStatEnabled):
				DeployFactory.getInstance().createDeploymentItem(sda, path, timeStatEnabled);
			
			biIdW_dbItem.put(new BiId(batchItemId), deploymentItem);
		}	
		
		if(isSorted) {
			setOldSdu(deploymentItem);
		}
		
		return deploymentItem;
	}	
	
	/**
	 * Makes the same choice of source as setNewAndOldSda, but for a composite. Its contained items
	 * are resolved first so that they can be passed to the factory.
	 */
	private CompositeDeploymentItem setNewAndOldSca(BatchItemId batchItemId, String path) throws ConfigurationException {
		boolean isSorted = loadSortedNumber(batchItemId);
		Sca sca = null;
		if(isSorted) {
			sca = (Sca)biId_SduNew.get(batchItemId);			
		}
		
	    Collection deplItems = loadDeploymentItems(currCfg, batchItemId);
		
	    CompositeDeploymentItem compositeDeploymentItem = null;
		if(sca != null) {
			compositeDeploymentItem = 
				DeployFactory.getInstance().createCompositeDeploymentItem(sca, path, deplItems, timeStatEnabled);
			compositeDeploymentItem.getBatchItemId().setIdCount(batchItemId.getIdCount());			
		} else {
			Sca readSca = null;			
			try{
				ScaLocation sduLocation = (ScaLocation)SduReaderFactory.getInstance().createSduReader().read(path);
				readSca = sduLocation.getSca();
			} catch(SduReaderException sre){
				if (location.beDebug()) {
					DCLog.traceDebug(location, "Path could not be read because: " + sre.getMessage());
				}
			}
			compositeDeploymentItem = readSca == null ? 			
				DeployFactory.getInstance().createCompositeDeploymentItem(batchItemId, path, deplItems, timeStatEnabled):
				DeployFactory.getInstance().createCompositeDeploymentItem(readSca, path, deplItems, timeStatEnabled);
			
			biIdW_dbItem.put(new BiId(batchItemId), compositeDeploymentItem);
		}		
		
		if(isSorted) {
			setOldSdu(compositeDeploymentItem);
		}
		
		return compositeDeploymentItem;
	}	
	
	/**
	 * Returns true whenever the "Number" entry exists, even if its value is null; in that case
	 * nothing is put into biIdW_Integer. The result decides whether the pre-sorted SDUs are used.
	 */
	private boolean loadSortedNumber(BatchItemId batchItemId) throws ConfigurationException {
		if(!currCfg.existsConfigEntry("Number")) {
			return false;
		}
		
		Integer number = (Integer)currCfg.getConfigEntry("Number");
		if(number != null) {
			biIdW_Integer.put(new BiId(batchItemId), number);
		}
		return true;
	}	

	private String getPath(Configuration aCurrCfg) throws ConfigurationException {
	    return (String)aCurrCfg.getConfigEntry("Path");
	}
	
	/**
	 * Resolves the contained items written under "DIs" by DBIPersistorVisitor and returns an empty
	 * collection when that child or its names are absent. Each referenced BiId is queued for
	 * removal before the null check, so an unresolved id is still listed.
	 */
	private Collection loadDeploymentItems(Configuration cdItemCfg, BatchItemId cdBiId) throws ConfigurationException {
		Collection deplItems = new ArrayList();
		
		if(!cdItemCfg.existsSubConfiguration("DIs")) {
			return deplItems;
		}
		Configuration disCfg = cdItemCfg.getSubConfiguration("DIs");        
	    String[] allDINames  = disCfg.getAllSubConfigurationNames();

	    if(allDINames == null) {
	    	return deplItems;
	    }
	    
	    for(int i=0;i<allDINames.length; i++) {
	    	PropertySheet diPs = disCfg.getSubConfiguration(allDINames[i]).getPropertySheetInterface();
	    	BatchItemId biId = DeployStorageUtil.getBatchItemId(diPs, true);
	    	DeploymentItem dItem = (DeploymentItem)biIdW_dbItem.get(new BiId(biId));	    	
	    	removeDbItemsFromDB.add(new BiId(biId));
	    	
	    	if(dItem == null) {
	    		throw new NullPointerException("Cannot find loaded DeploymentItem with BatchItemId '" + biId.toString() + 
	    				"' and idCount "  + biId.getIdCount() + "', which is from " + cdBiId.toString());
	    	}
	    	
	    	deplItems.add(dItem);
	    }
		
		return deplItems;
	}	
	
	/**
	 * Reads the ids stored under "depending" by DBIPersistorVisitor.persistDepending. The result
	 * holds BiId wrappers rather than items, and duplicate ids collapse in the set.
	 */
	private Set loadDepending(Configuration aCurrCfg) throws ConfigurationException  {
		Set biIdWs = new HashSet();
		
		if(!aCurrCfg.existsSubConfiguration("depending")) {
			return biIdWs;
		}
		Configuration depsCfg = aCurrCfg.getSubConfiguration("depending");
        String[] subNames  = depsCfg.getAllSubConfigurationNames();

        if(subNames == null) {
        	return biIdWs;
        }
        
        for(int i=0; i<subNames.length; i++){
        	Configuration currDepCfg = depsCfg.getSubConfiguration(subNames[i]);
        	BatchItemId batchItemId = DeployStorageUtil.getBatchItemId(currDepCfg.getPropertySheetInterface(), true);
        	biIdWs.add(new BiId(batchItemId));
        }	    
        
        return biIdWs;        
	}
	
    /**
     * An unknown status name raises IllegalArgumentException, which the visit methods do not
     * catch.
     */
    private void loadDeploymentBatch(DeploymentBatchItem dbItem, Configuration aCurrCfg) throws ConfigurationException, RepositoryException {
    	// Setting version status
	    String versionStatusName = (String)aCurrCfg.getConfigEntry("Version Status");
	    VersionStatus versionStatus = VersionStatus.getVersionStatusByName(versionStatusName);
	    if(versionStatus == null) {
	    	throw new IllegalArgumentException("There is no VersionStatus with name " + versionStatusName);
	    }
	    dbItem.setVersionStatus(versionStatus);	
	    
	    // Setting deployment status
	    String deploymentStatusName = (String)aCurrCfg.getConfigEntry("Deployment Status");
	    DeploymentStatus deploymentStatus = DeploymentStatus.getDeploymentStatusByName(deploymentStatusName);
	    if(deploymentStatus == null) {
	    	throw new IllegalArgumentException("There is no DeploymentStatus with name " + deploymentStatusName);
	    }
	    dbItem.setDeploymentStatus(deploymentStatus);
	    
	    // Setting description
	    String description = null;
	    // A stored file takes precedence over a plain entry; with neither, the description is set
	    // to null.
	    if(aCurrCfg.existsFile("Description")) {
	    	description = loadDBIDescription(aCurrCfg, "Description");
	    } else if(aCurrCfg.existsConfigEntry("Description")) {
	    	description = (String)aCurrCfg.getConfigEntry("Description");
	    }
	    dbItem.setDescription(description);
	    
	    // Setting time statistics
	    try {    	
	    	InputStream iStream = aCurrCfg.getFile("times");
	    	dbItem.deserializeTimeStatisticsFromStream(iStream);
	    } catch(Exception e) {
	    	if(location.beDebug()) {
	    		DCLog.traceDebug(location, "Cannot deserialize [{0}], because of [{1}]", 
	    				new Object[]{dbItem.getBatchItemId(), e.getMessage()});
	    	}    
	    }
	    // Setting cluster descriptor 
	    ClusterDescriptor clusterDescriptor = loadClusterDescriptor(aCurrCfg);
	    dbItem.setClusterDescriptor(clusterDescriptor);
	    
    }  	
        
	/**
	 * Resets the inherited exception state and the removal list before each visit.
	 */
	private void localInit() {
		super.init();	
		
		removeDbItemsFromDB = new ArrayList();
	}
	
	/**
	 * Returns the live map rather than a copy, and it accumulates across visits.
	 */
	public Map getBiIdWAndItsDepBiIdWs() {
		return biIdWAndItsDepBiIdWs;
	}

	public void setCurrCfg(Configuration configuration) {
		this.currCfg = configuration;
	}

	/**
	 * Throws NumberFormatException for non-numeric text, and must be called before the visit that
	 * should use the value.
	 */
	public void setIdCount(String idCount) {
		this.idCount = Integer.parseInt(idCount);
	}
	
	public Map getBiIdW_dbItem() {
		return biIdW_dbItem;
	}
	
	/**
	 * Merges items loaded elsewhere so that composites can resolve them. A null map is ignored,
	 * and existing keys are overwritten.
	 */
	public void addBiIdW_dbItem(Map more) {
		if(more != null) {
			biIdW_dbItem.putAll(more);
		}
	}	
	
	public Collection dbItemsForRemove() {		
		return removeDbItemsFromDB;
	}

    /**
     * Returns null when there is no "cluster_descriptor" child. Otherwise the status name must
     * match a ClusterStatus, while the rolling info may be null and the instance set may be empty.
     */
    private ClusterDescriptor loadClusterDescriptor(Configuration cfg) throws InconsistentReadException, ConfigurationException, RepositoryException {
        ClusterDescriptor result = null;
        
        if(!cfg.existsSubConfiguration("cluster_descriptor")) {
            return result;
        }
        
        Configuration clusterDescCfg = cfg.getSubConfiguration("cluster_descriptor");
        // Setting the cluster status
	    String clusterStatusName = (String)clusterDescCfg.getConfigEntry("Cluster Status");
	    ClusterStatus clusterStatus = ClusterStatus.getClusterStatusByName(clusterStatusName);
	    if(clusterStatus == null) {
	    	throw new IllegalArgumentException("There is no ClusterStatus with name " + clusterStatusName);
	    }
	    
	    //Loading rolling info and target instances info
	    RollingInfo rollingInfo = loadRollingInfo(clusterDescCfg);
	    Set<InstanceDescriptor> instanceDescriptors = loadInstanceDescriptors(clusterDescCfg);
	    
	    // Creating cluster descriptor
	    result = ClusterDscrFactory.getInstance().createClusterDescriptor(instanceDescriptors, clusterStatus, rollingInfo);        
        
        return result;
    }
    
    /**
     * Returns an empty set when the "instances" child or its names are absent; equal descriptors
     * collapse in the set.
     */
    private Set<InstanceDescriptor> loadInstanceDescriptors(Configuration cfg) throws InconsistentReadException, ConfigurationException, RepositoryException {
        Set<InstanceDescriptor> result = new HashSet<InstanceDescriptor>();
        
        if(!cfg.existsSubConfiguration("instances")) {
            return result;
        }
        
        Configuration instancesCfg = cfg.getSubConfiguration("instances");
        
        String[] subNames = instancesCfg.getAllSubConfigurationNames();
        
        if(subNames == null) {
            return result;
        }
        
        for(int i=0; i<subNames.length; i++){
        	Configuration currInstanceCfg = instancesCfg.getSubConfiguration(subNames[i]);
        	InstanceDescriptor instanceDescriptor = loadInstanceDescriptor(currInstanceCfg);
        	result.add(instanceDescriptor);
        }       
        return result;               
    }   
    
    /**
     * Rolling info is optional as a whole, but once it is present both its name and its type are
     * required.
     */
    private RollingInfo loadRollingInfo(Configuration cfg) throws InconsistentReadException, ConfigurationException {
        RollingInfo result = null;
        
        if(!cfg.existsSubConfiguration("RollingInfo")) {
            return result;
        }
        
        Configuration rollingInfoCfg = cfg.getSubConfiguration("RollingInfo");
        
        String itemName = (String)rollingInfoCfg.getConfigEntry("RollingItemName");
        if(itemName == null) {
        	throw new IllegalArgumentException("There is no set Rolling item name");
        }
        
        Byte itemType = (Byte)rollingInfoCfg.getConfigEntry("RollingItemType");
        if(itemType == null) {
        	throw new IllegalArgumentException("There is no set Rolling item type.");
        }
        
        result = ClusterDscrFactory.getInstance().createRollingInfo(itemName, itemType.byteValue());
        
        return result;        
    }	    
	
}
