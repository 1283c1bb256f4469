/*
 * Keeps CFS configuration in step with a component's deployment descriptor: storeComponent writes
 * its file sets and deleteComponent removes them, using branches opened with mode 1 from one
 * CFSStorageConfigurationHandler. The map branch holds one subconfiguration per component, whose
 * entries link each file set name to a generated id of the form C plus four digits.
 * Subconfigurations named by these ids are looked up and deleted under the data branch, which also
 * holds the cfsMappingsID2Component and cfsMappingsID2Fileset sheets. Both operations collect the
 * affected ids and return the Set from CFSContainerUtils.updateCfsVersions.
 */
package com.sap.engine.services.cfs.container.storage.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.cfs.container.model.CFSDeploymentDescriptor;
import com.sap.engine.services.cfs.container.model.CFSFileSet;
import com.sap.engine.services.cfs.container.storage.CFSStorageException;
import com.sap.engine.services.cfs.container.storage.CFSStorageMapper;
import com.sap.engine.services.cfs.container.util.CFSContainerUtils;
import com.sap.engine.services.cfs.container.util.CFSLog;
import com.sap.engine.services.cfs.container.util.accounting.AccountingAccessor;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CFSStorageMapperImpl implements CFSStorageMapper {

     /**
      * This mapper owns its own branch cache, so every call on one mapper shares the same opened
      * configurations.
      */
     private final CFSStorageConfigurationHandler fsCfgHandler;
     /**
      * One AccountingAccessor is shared by all instances and fetched once when the class loads.
      */
     private static final AccountingAccessor accounting = AccountingAccessor.getInstance();

    CFSStorageMapperImpl(ConfigurationHandler cfgHandler) {
        fsCfgHandler = new CFSStorageConfigurationHandler(cfgHandler);
    }

    /**
     * Returns the first name of the form pattern + four-digit number (starting at 1)
     * that is not yet taken by a subconfiguration of parentCfg.
     */
    private String getFirstFreeFSName(Configuration parentCfg, String pattern) throws ConfigurationException {
        // The 0000 pattern zero-pads to four digits, so 3 becomes 0003.
        DecimalFormat df = new DecimalFormat("0000");
        int index = 1;

        if (parentCfg != null) {
            String getAllSubConfigurationNamesTag = "get names of all subconfigurations under file sets data configuration";

            accounting.beginMeasure(getAllSubConfigurationNamesTag, Configuration.class);

            String[] subConfNames;

            try {
                subConfNames = parentCfg.getAllSubConfigurationNames();
            } finally {
                accounting.endMeasure(getAllSubConfigurationNamesTag);
            }

            // With four-digit suffixes, a text sort puts the matching names in ascending numeric
            // order, so the scan can stop at the first gap. Example with C0001, C0002 and C0004:
            // index goes from 1 to 2 to 3, then 4 is greater than 3 and the loop breaks, giving
            // C0003. With no matching names, or a null parent, the result is C0001.
            Arrays.sort(subConfNames);

            for (int i = 0; i < subConfNames.length; i++) {
                // startsWith is case-sensitive, so with pattern C the lowercase cfsMappings sheets
                // under the data branch are not counted.
                if (subConfNames[i].startsWith(pattern)) {
                    int num = Integer.parseInt(subConfNames[i].substring(pattern.length()), 10);
                    // A number equal to index means that slot is taken, so index moves past it. A
                    // larger number means index itself is free.
                    if (num > index) {
                        break;
                    }
                    ++index;
                }
            }
        }
        return pattern + df.format(index);
    }

    /**
     * Stores every file set of the descriptor, reusing the id already mapped to its name or
     * generating a new one. It then deletes the mapped file sets the descriptor no longer lists.
     * Returns the updateCfsVersions result for all reused, new and removed ids, or null when there
     * are none.
     */
    @SuppressWarnings("unchecked")
    public Set storeComponent(final CFSDeploymentDescriptor deployDescriptor) throws CFSStorageException {
        PropertySheet cfsMappingID2Component = null;
        PropertySheet cfsMappingID2Fileset = null;
        final String componentName = deployDescriptor.getComponentId();

        try {
            // All three branches come from the handler's cache, so repeated calls reuse the same
            // Configuration objects.
            final Configuration dataCfg = fsCfgHandler.openBranchData(1);
            final Configuration mapCfg = fsCfgHandler.openBranchMap(1);
            final Configuration versionsCfg = fsCfgHandler.openBranchVersions(1);

            String getOrCreateCfsMappingsTag = "get or create property sheet with mappings between cfs ids to component names";

            accounting.beginMeasure(getOrCreateCfsMappingsTag, Configuration.class);

            long time = System.currentTimeMillis();

            try {
                // The two sheets stay null when createCfsMappingsIfNeeded returns false, and are
                // then passed as null to the mapping update and delete calls below.
                if (CFSContainerUtils.createCfsMappingsIfNeeded(dataCfg, mapCfg)) {
                    cfsMappingID2Component = dataCfg.getSubConfiguration("cfsMappingsID2Component").getPropertySheetInterface();
                    cfsMappingID2Fileset = dataCfg.getSubConfiguration("cfsMappingsID2Fileset").getPropertySheetInterface();
                }
            } finally {
                accounting.endMeasure(getOrCreateCfsMappingsTag);
                // The timing line is written only when both sheets were obtained.
                if ((cfsMappingID2Component != null) && (cfsMappingID2Fileset != null) && CFSLog.isInfoTraceable()) {
                    CFSLog.traceInfo("ASJ.dpl_cfs.000089", "CFS property sheets [{0}] and [{1}] obtained for [{2}] ms", "cfsMappingsID2Component", "cfsMappingsID2Fileset", System.currentTimeMillis() - time);
                }
            }

            // This is the component's subconfiguration under the map branch, named by the
            // component id as the descriptor returns it. Its entries map file set name to id.
            final Configuration mapComponentIdCfg = CFSContainerUtils.getOrCreateSubCfg(mapCfg, componentName);

            String getAllConfigEntriesTag = "get all entries from mapped file set configuration ";

            accounting.beginMeasure(getAllConfigEntriesTag, Configuration.class);

            Map availableFileSets;

            try {
                availableFileSets = mapComponentIdCfg.getAllConfigEntries();
            } finally {
                accounting.endMeasure(getAllConfigEntriesTag);
            }

            final CFSFileSet[] fileSets = deployDescriptor.getFsFileSets();
            final ArrayList cfsIds = new ArrayList();

            for (int i = 0; i < fileSets.length; i++) {
                String fileSetName = fileSets[i].getId();
                // Removing each matched name leaves in availableFileSets only the file sets the
                // descriptor no longer contains, and the block after the loop deletes those.
                String fileSetId = (String) availableFileSets.remove(fileSetName);

                if (fileSetId == null) {
                    // A file set with no mapping gets the lowest free C-number among the data
                    // branch's subconfiguration names. That name-to-id pair is then recorded in
                    // the component's map entries.
                    fileSetId = getFirstFreeFSName(dataCfg, "C");

                    String modifyConfigEntryTag = "modify entry " + fileSetName + " in mapped file set configuration";

                    accounting.beginMeasure(modifyConfigEntryTag, Configuration.class);

                    try {
                        mapComponentIdCfg.modifyConfigEntry(fileSetName, fileSetId, true);
                    } finally {
                        accounting.endMeasure(modifyConfigEntryTag);
                    }
                }
                // The id is set on the file set before it is handed to the persistor. Every id,
                // reused or new, is queued for the version update.
                fileSets[i].setStoreId(fileSetId);
                cfsIds.add(fileSetId);

                // The mapping sheets are updated only when the persistor's store returns true.
                if (CFSFileSetPersistor.getInstance().store(componentName, fileSets[i], dataCfg)) {
                    CFSContainerUtils.updateCfsMappings(cfsMappingID2Component, cfsMappingID2Fileset, fileSetId, fileSetName, componentName);
                }
            }

            if ((availableFileSets != null) && !availableFileSets.isEmpty()) {
                Iterator iter = availableFileSets.entrySet().iterator();

                while (iter.hasNext()) {
                    Map.Entry nextEntryToRemove = (Map.Entry) iter.next();
                    String idToRemove = (String) nextEntryToRemove.getKey();
                    String fsIdToRemove = (String) nextEntryToRemove.getValue();

                    // Checking existence before each delete lets the cleanup carry on when the
                    // entry or subconfiguration is already gone.
                    if (mapComponentIdCfg.existsConfigEntry(idToRemove)) {
                        String deleteConfigEntryTag = "delete entry " + idToRemove + " in mapped file set configuration";

                        accounting.beginMeasure(deleteConfigEntryTag, Configuration.class);

                        try {
                            mapComponentIdCfg.deleteConfigEntry(idToRemove);
                        } finally {
                            accounting.endMeasure(deleteConfigEntryTag);
                        }
                    }

                    if (dataCfg.existsSubConfiguration(fsIdToRemove)) {
                        String deleteConfigurationTag = "delete subconfiguration " + fsIdToRemove + " under file sets data configuration ";

                        accounting.beginMeasure(deleteConfigurationTag, Configuration.class);

                        try {
                            dataCfg.deleteConfiguration(fsIdToRemove);
                        } finally {
                            accounting.endMeasure(deleteConfigurationTag);
                        }
                    }

                    // Removed ids are queued too, so the version update covers deletions as well
                    // as stores.
                    CFSContainerUtils.deleteCfsMapping(cfsMappingID2Component, cfsMappingID2Fileset, fsIdToRemove);
                    cfsIds.add(fsIdToRemove);

                    if (CFSLog.isDebugTraceable()) {
                        CFSLog.traceDebug("CFSStorageMapperImpl::storeComponent:remove Fileset :id [{0}], alias [{1}].", idToRemove, fsIdToRemove);
                    }
                }
            }

            // toArray fills the presized array and returns it.
            String[] updatedCfsIds = new String[cfsIds.size()];

            updatedCfsIds = (String[]) cfsIds.toArray(updatedCfsIds);

            if ((updatedCfsIds != null) && (updatedCfsIds.length > 0)) {
                try {
                    // Any exception from the version update is wrapped as cfs_0208 with its
                    // localized message.
                    return CFSContainerUtils.updateCfsVersions(versionsCfg, dataCfg, updatedCfsIds);
                }
                catch (Exception e) {
                    throw new CFSStorageException("cfs_0208", new String[] { e.getLocalizedMessage() }, e);
                }
            }

            // This is reached only when the descriptor has no file sets and nothing was left to
            // remove.
            return null;
        } catch (ConfigurationException ce) {
            // A ConfigurationException raised anywhere above, including while opening the
            // branches, is reported as cfs_0211 with the component name.
            throw new CFSStorageException("cfs_0211", new Object[] { componentName, ce.getMessage() }, ce);
        }
    }

    /**
     * Deletes the data subconfiguration and mapping-sheet entries for each id in the component's
     * map entries, updates versions for those ids, then deletes the map subconfiguration itself.
     * Returns null when the component has no map subconfiguration, when it has no entries, or when
     * the version update fails.
     */
    public Set deleteComponent(String componentId) throws CFSStorageException {
        // The id is passed through prepareStringToStore before any lookup, whereas storeComponent
        // uses getComponentId as it is.
        componentId = CFSContainerUtils.prepareStringToStore(componentId);
        PropertySheet cfsMappingID2Component = null;
        PropertySheet cfsMappingID2Fileset = null;

        try {
            final Configuration dataCfg = fsCfgHandler.openBranchData(1);
            final Configuration mapCfg = fsCfgHandler.openBranchMap(1);
            final Configuration versionsCfg = fsCfgHandler.openBranchVersions(1);

            String getOrCreateCfsMappingsTag = "get or create property sheet with mappings between cfs ids to component names";

            accounting.beginMeasure(getOrCreateCfsMappingsTag, Configuration.class);

            try {
                if (CFSContainerUtils.createCfsMappingsIfNeeded(dataCfg, mapCfg)) {
                    cfsMappingID2Component = dataCfg.getSubConfiguration("cfsMappingsID2Component").getPropertySheetInterface();
                    cfsMappingID2Fileset = dataCfg.getSubConfiguration("cfsMappingsID2Fileset").getPropertySheetInterface();
                }
            }  finally {
                accounting.endMeasure(getOrCreateCfsMappingsTag);
            }

            // A component with no map subconfiguration returns null before anything is deleted.
            if (!mapCfg.existsSubConfiguration(componentId)) {
                return null;
            }

            Configuration mapComponentIdCfg = mapCfg.getSubConfiguration(componentId);

            // A null subconfiguration is traced at info level and also yields null.
            if (mapComponentIdCfg == null) {
                if (CFSLog.isInfoTraceable()) {
                    CFSLog.traceInfo("ASJ.dpl_cfs.000062", "The file system with ID [{0}] is not deployed", componentId);
                }

                return null;
            }

            String getAllConfigEntriesTag = "get all entries from mapped file set configuration";

            accounting.beginMeasure(getAllConfigEntriesTag, Configuration.class);

            Map allEntries;

            try {
                allEntries = mapComponentIdCfg.getAllConfigEntries();
            } finally {
                accounting.endMeasure(getAllConfigEntriesTag);
            }

            Set affectedIds = null;

            if (allEntries != null) {
                String[] cfsIds = new String[allEntries.size()];
                int index = 0;
                Iterator iter = allEntries.entrySet().iterator();

                while (iter.hasNext()) {
                    Map.Entry nextEntry = (Map.Entry) iter.next();

                    try {
                        String cfsId = (String) nextEntry.getValue();
                        // The id is recorded before the delete is tried, so it still reaches the
                        // version update if its deletion fails.
                        cfsIds[index++] = cfsId;
                        String deleteConfigurationTag = "delete subconfiguration " + cfsId + " under file sets data configuration";

                        accounting.beginMeasure(deleteConfigurationTag, Configuration.class);

                        try {
                            // The mapping-sheet entry is removed only after the data
                            // subconfiguration delete succeeds. Both calls fall under one catch.
                            dataCfg.deleteConfiguration(cfsId);
                            CFSContainerUtils.deleteCfsMapping(cfsMappingID2Component, cfsMappingID2Fileset, cfsId);
                        } finally {
                            accounting.endMeasure(deleteConfigurationTag);
                        }
                    } catch (Exception ne) {
                        // A failure for one id is traced and the loop continues with the next, so
                        // one bad entry does not stop the rest.
                        CFSLog.traceThrowable("ASJ.dpl_cfs.000060", "CFSStorageMapperImpl::deleteComponent: cannot delete subconfiguration [{0}], cause: [{1}]", ne, ne.getMessage());
                    }
                }

                // A failed version update is only traced: affectedIds then stays null, but the map
                // subconfiguration is still deleted below.
                try {
                    affectedIds = CFSContainerUtils.updateCfsVersions(versionsCfg, dataCfg, cfsIds);
                } catch (Exception e) {
                    CFSLog.traceThrowable("ASJ.dpl_cfs.000061", "CFSStorageMapperImpl::deleteComponent:Exception on update cfs versions(delete action), cause: [{0}]", e, e.getMessage());
                }
            }

            String deleteConfigurationTag = "delete mapped file set configuration";

            accounting.beginMeasure(deleteConfigurationTag, Configuration.class);

            try {
                // This delete comes last, so if any earlier call throws a ConfigurationException,
                // the map subconfiguration is left in place.
                mapComponentIdCfg.deleteConfiguration();
            } finally {
                accounting.endMeasure(deleteConfigurationTag);
            }

            return affectedIds;
        } catch (ConfigurationException ce) {
            // A ConfigurationException is reported as cfs_0209 with the prepared component id.
            throw new CFSStorageException("cfs_0209", new String[] { componentId }, ce);
        }
    }

    /**
     * Returns the argument unchanged. It does not call the handler's substituteParamString.
     */
    public String substituteParamString(String defaultDeploymentDir) throws CFSStorageException {
        return defaultDeploymentDir;
    }
}
