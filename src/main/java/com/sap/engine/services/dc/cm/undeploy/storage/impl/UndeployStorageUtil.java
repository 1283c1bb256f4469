package com.sap.engine.services.dc.cm.undeploy.storage.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItemId;
import com.sap.engine.services.dc.cm.undeploy.SdaUndeployItemId;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemId;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentHelperFactory;
import com.sap.engine.services.dc.repo.ScaId;
import com.sap.engine.services.dc.repo.SdaId;
import com.sap.engine.services.dc.repo.SduId;
import com.sap.engine.services.dc.repo.SduIdVisitor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Utility class for building the configuration entries from the undeployment data and for reading the undeployment data from configuration entries
 */
final class UndeployStorageUtil {

    /**
     * Numbers items from 0 in iteration order, so the collection's order decides the stored sort.
     * On duplicate ids the later position replaces the earlier one.
     */
    static Map<UiId, Integer> getOrder(Collection<GenericUndeployItem> sortedUndeployItems) {
        final Map<UiId, Integer> res = new HashMap<UiId, Integer>();
        final Iterator<GenericUndeployItem> iter = sortedUndeployItems.iterator();
        // maps each undeploy item to its position in the sorted collection
        int number = 0;
        while (iter.hasNext()) {
            final GenericUndeployItem uItem = iter.next();
            // Wrapped in UiId so the map uses that type's equality, not UndeployItemId's.
            res.put(new UiId(uItem.getId()), new Integer(number));
            ++number;
        }
        return res;
    }

    /**
     * The empty string is passed as the third argument to every entry.
     */
    static void setUndeployItemId(UndeployItemId uItemId, PropertySheet uiPs) throws ConfigurationException {
        uiPs.createPropertyEntry(UndeployConstants.UI_NAME, uItemId.getName(), UndeployStorageUtil.EMPTY_STRING);
        uiPs.createPropertyEntry(UndeployConstants.UI_VENDOR, uItemId.getVendor(), UndeployStorageUtil.EMPTY_STRING);
        uiPs.createPropertyEntry(UndeployConstants.UI_UNDEPLOYITEMID_COUNT, new Integer(uItemId.getIdCount()), UndeployStorageUtil.EMPTY_STRING);
    }

    /**
     * Name and vendor only; the id count must be supplied separately when reading back.
     */
    static void setUndeployItemId(UndeployItemId uItemId, Configuration uiCfg) throws ConfigurationException {
        uiCfg.addConfigEntry(UndeployConstants.UI_NAME, uItemId.getName());
        uiCfg.addConfigEntry(UndeployConstants.UI_VENDOR, uItemId.getVendor());
    }

    static SdaUndeployItemId getSdaUndeployItemId(PropertySheet uiPs) throws ConfigurationException {
        final String name = (String) UndeployStorageUtil.getPropertyEntry(uiPs, UndeployConstants.UI_NAME);
        final String vendor = (String) UndeployStorageUtil.getPropertyEntry(uiPs, UndeployConstants.UI_VENDOR);
        // Throws if the property is missing or was not stored as an Integer.
        final int idCount = ((Integer) UndeployStorageUtil.getPropertyEntry(uiPs, UndeployConstants.UI_UNDEPLOYITEMID_COUNT)).intValue();
        final SdaUndeployItemId uiId = UndeploymentHelperFactory.getInstance().createSdaUndeployItemId(name, vendor);
        uiId.setIdCount(idCount);
        return uiId;
    }

    static ScaUndeployItemId getScaUndeployItemId(PropertySheet uiPs) throws ConfigurationException {
        final String name = (String) UndeployStorageUtil.getPropertyEntry(uiPs, UndeployConstants.UI_NAME);
        final String vendor = (String) UndeployStorageUtil.getPropertyEntry(uiPs, UndeployConstants.UI_VENDOR);
        final int idCount = ((Integer) UndeployStorageUtil.getPropertyEntry(uiPs, UndeployConstants.UI_UNDEPLOYITEMID_COUNT)).intValue();
        final ScaUndeployItemId uiId = UndeploymentHelperFactory.getInstance().createScaUndeployItemId(name, vendor);
        uiId.setIdCount(idCount);
        return uiId;
    }

    /**
     * The id count comes from the caller because this form of storage does not hold it.
     */
    static SdaUndeployItemId getSdaUndeployItemId(Configuration uiCfg, int idCount) throws ConfigurationException {
        final String name = (String) uiCfg.getConfigEntry(UndeployConstants.UI_NAME);
        final String vendor = (String) uiCfg.getConfigEntry(UndeployConstants.UI_VENDOR);
        final SdaUndeployItemId uiId = UndeploymentHelperFactory.getInstance().createSdaUndeployItemId(name, vendor);
        uiId.setIdCount(idCount);
        return uiId;
    }

    static ScaUndeployItemId getScaUndeployItemId(Configuration uiCfg, int idCount) throws ConfigurationException {
        final String name = (String) uiCfg.getConfigEntry(UndeployConstants.UI_NAME);
        final String vendor = (String) uiCfg.getConfigEntry(UndeployConstants.UI_VENDOR);
        final ScaUndeployItemId uiId = UndeploymentHelperFactory.getInstance().createScaUndeployItemId(name, vendor);
        uiId.setIdCount(idCount);
        return uiId;
    }

    /**
     * Creates the {@link UndeployItemId} from {@link SduId }that this SduId represents {@link UndeployItemId} are equal only if the have equal {@link SduId} This creates problems if the
     * {@link UndeployItemId} are used directly as Map keys and a mere {@link SduId} is searched against them. This transformation enables the SduId to be used directly when searching.
     * 
     * @param sduId
     *            The {@link SduId} that needs to be transformed.
     * @return The newly created {@link UndeployItemId} which is supposed to represent the {@link SduId}.
     * @see UndeployItemId#equals(Object)
     * @see SduId#equals(Object)
     */
    static UndeployItemId createUndeployItemId(SduId sduId) {
        // Ids made here start with no id count set from the SduId.
        final UndeployStorageUtil.UdplItemBuildHelper buildHelper = new UndeployStorageUtil.UdplItemBuildHelper();
        sduId.accept(buildHelper);
        return buildHelper.getUndeployItemId();
    }

    private static Object getPropertyEntry(PropertySheet ps, String propName) throws NameNotFoundException, ConfigurationException {
        // Values are read from the entry's default, since they are written there.
        return ps.getPropertyEntry(propName).getDefault();
    }

    private static final class UdplItemBuildHelper implements SduIdVisitor {

        private UndeployItemId undeployItemId;

        UndeployItemId getUndeployItemId() {
            return undeployItemId;
        }

        public void visit(SdaId sdaId) {
            this.undeployItemId = UndeploymentHelperFactory.getInstance().createSdaUndeployItemId(sdaId.getName(), sdaId.getVendor());
        }

        public void visit(ScaId scaId) {
            // An SCA id is turned into an SCA undeploy item id here.
            this.undeployItemId = UndeploymentHelperFactory.getInstance().createScaUndeployItemId(scaId.getName(), scaId.getVendor());
        }
    }

    private static final String EMPTY_STRING = ""; //$NON-NLS-1$
}
