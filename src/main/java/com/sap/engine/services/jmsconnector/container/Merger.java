/*
 * Reconciles the deployment descriptor's JMS resources (connection factories, destinations, SAF
 * agents and virtual provider properties) with separately kept lists of added, removed and updated
 * resources. mergeOnStart applies those lists in place to one ApplicationDescriptor: for each
 * resource kind, it runs additions first, then removals, then replacements. mergeOnUpdate is a
 * three-way merge. It takes the updated entries kept on the old index, finds each entry's
 * counterpart by resource name in the new index and in the old index, and rewrites the updated
 * entry field by field. A field keeps its updated value only where that value differs from the old
 * one; otherwise the new value is taken. The private merge helpers all follow that old/updated/new
 * pattern and only ever mutate the updated argument.
 */
package com.sap.engine.services.jmsconnector.container;

import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ConfigProperties;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedDestinationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExternalDestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.IResourceDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.JndiProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.LightXMLDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ObjectFactoryProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SJODestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SJOFactoryProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SafAgentDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SafAgentDescriptor.SafAgentLocalInfoDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SafAgentDescriptor.SafAgentRemoteDestinationInfoDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SafAgentDescriptor.SafAgentRemoteInfoDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.VirtualProviderPropertiesDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stateless holder of static merge routines; every method works on descriptors passed in and keeps
 * nothing between calls.
 */
public class Merger {

    /**
     * Mutates the given index in place and returns that same instance, so callers can chain or
     * ignore the result. Each resource kind is merged by its own helper and the kinds do not touch
     * each other's lists, so the call order below changes nothing in the result. A kind whose list
     * on the index is null is skipped entirely.
     */
    public static ApplicationDescriptor mergeOnStart(
            ApplicationDescriptor index) {

        mergeConnectionFactoriesOnStart(index);
        mergeDestinationsOnStart(index);
        mergeSafAgentsOnStart(index);
        mergeVPPropertiesOnStart(index);
        return index;
    }

    /**
     * Applies the added, removed and updated SAF agent lists to the index's own SAF agent list,
     * matching entries by getName() rather than by resource name. Any of the three change sets may
     * be null or have a null list, and that step is then skipped.
     */
    private static void mergeSafAgentsOnStart(ApplicationDescriptor index) {

        List<SafAgentDescriptor> originalSafAgentDescriptors = index
                .getSafAgents();
        // Without a base list there is nothing to add to or remove from, so all three change sets
        // are ignored when getSafAgents() returns null.
        if (null != originalSafAgentDescriptors) {
            LightXMLDescriptor lightXMLDescriptor = index.getAddedResources();
            if (null != lightXMLDescriptor) {

                List<SafAgentDescriptor> addedSafAgentDescriptors = lightXMLDescriptor
                        .getSafAgents();
                if (null != addedSafAgentDescriptors) {

                    for (SafAgentDescriptor addedSafAgentDescriptor : addedSafAgentDescriptors) {

                        boolean isFound = false;
                        // This loop has no break, so every base entry sharing the added agent's
                        // name is replaced. The added agent is appended only when no name matched.
                        // Example: base [A, B] plus added [B', C] gives [A, B', C].
                        for (int j = 0; j < originalSafAgentDescriptors.size(); j++) {
                            SafAgentDescriptor tmpSafAgentDescriptor = originalSafAgentDescriptors
                                    .get(j);
                            if (tmpSafAgentDescriptor.getName().equals(
                                    addedSafAgentDescriptor.getName())) {
                                isFound = true;
                                originalSafAgentDescriptors.set(j,
                                        addedSafAgentDescriptor);
                            }
                        }
                        if (!isFound) {
                            originalSafAgentDescriptors
                                    .add(addedSafAgentDescriptor);

                        }
                    }

                }
            }
            // Removals run after additions, so an agent named in both the added and the removed
            // lists ends up absent. Only the first base entry with a matching name is removed,
            // because the inner loop breaks right after the remove.
            lightXMLDescriptor = index.getRemovedResources();
            if (null != lightXMLDescriptor) {
                List<SafAgentDescriptor> removedSafAgentDescriptors = lightXMLDescriptor
                        .getSafAgents();
                if (null != removedSafAgentDescriptors) {
                    for (int i = 0; i < removedSafAgentDescriptors.size(); i++) {
                        SafAgentDescriptor removedSafAgentDescriptor = removedSafAgentDescriptors
                                .get(i);

                        for (int j = 0; j < originalSafAgentDescriptors.size(); j++) {
                            if (originalSafAgentDescriptors.get(j).getName()
                                    .equals(removedSafAgentDescriptor.getName())) {
                                originalSafAgentDescriptors.remove(j);
                                break;
                            }
                        }
                    }
                }
            }
            // Updated agents only replace an existing entry with the same name; an updated agent
            // whose name is not in the base list (for example, because a removal above dropped it)
            // is discarded rather than appended.
            lightXMLDescriptor = index.getUpdatedResources();
            if (null != lightXMLDescriptor) {
                List<SafAgentDescriptor> updatedSafAgentDescriptors = index
                        .getUpdatedResources().getSafAgents();
                if (null != updatedSafAgentDescriptors) {
                    for (int i = 0; i < updatedSafAgentDescriptors.size(); i++) {
                        SafAgentDescriptor updatedSafAgentDescriptor = updatedSafAgentDescriptors
                                .get(i);
                        for (int j = 0; j < originalSafAgentDescriptors.size(); j++) {
                            if (originalSafAgentDescriptors.get(j).getName()
                                    .equals(updatedSafAgentDescriptor.getName())) {
                                originalSafAgentDescriptors.set(j,
                                        updatedSafAgentDescriptor);
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Same add, remove, update sequence as for SAF agents, but applied to the index's destinations
     * and matched by getResourceName(). A null destinations list, a null change set or a null list
     * inside it skips the step.
     */
    private static void mergeDestinationsOnStart(ApplicationDescriptor index) {

        ArrayList<ExtendedDestinationDescriptor> originalDestinationDescriptors = index
                .getDestinations();
        if (null != originalDestinationDescriptors) {

            if (index.getAddedResources() != null) {
                ArrayList<ExtendedDestinationDescriptor> addedDestinationDescriptors = index
                        .getAddedResources().getDestinations();
                if (null != addedDestinationDescriptors) {
                    for (int i = 0; i < addedDestinationDescriptors.size(); i++) {
                        ExtendedDestinationDescriptor addedDestinationDescriptor = addedDestinationDescriptors
                                .get(i);

                        boolean isFound = false;
                        // Unlike the SAF agent variant, this search stops at the first destination
                        // with the same resource name, so at most one entry is replaced and later
                        // duplicates stay untouched.
                        for (int j = 0; j < originalDestinationDescriptors
                                .size(); j++) {

                            if (originalDestinationDescriptors.get(j)
                                    .getResourceName().equals(
                                            addedDestinationDescriptor
                                                    .getResourceName())) {
                                isFound = true;
                                originalDestinationDescriptors.set(j,
                                        addedDestinationDescriptor);
                                break;
                            }
                        }

                        if (!isFound) {
                            originalDestinationDescriptors
                                    .add(addedDestinationDescriptor);
                        }
                    }
                }
            }

            if (index.getRemovedResources() != null) {
                ArrayList<ExtendedDestinationDescriptor> removedDestinationDescriptors = index
                        .getRemovedResources().getDestinations();
                if (null != removedDestinationDescriptors) {
                    for (int i = 0; i < removedDestinationDescriptors.size(); i++) {
                        ExtendedDestinationDescriptor removedResource = removedDestinationDescriptors
                                .get(i);

                        for (int j = 0; j < originalDestinationDescriptors
                                .size(); j++) {

                            if (originalDestinationDescriptors.get(j)
                                    .getResourceName().equals(
                                            removedResource.getResourceName())) {

                                // Removing at j and then breaking at once avoids the index shift
                                // that continuing the loop after remove would cause.
                                originalDestinationDescriptors.remove(j);
                                break;
                            }
                        }
                    }
                }
            }

            // Replacement only; an updated destination with no matching resource name in the list
            // is not added.
            if (index.getUpdatedResources() != null) {
                ArrayList<ExtendedDestinationDescriptor> updatedDestinationDescriptors = index
                        .getUpdatedResources().getDestinations();
                if (null != updatedDestinationDescriptors) {
                    for (int i = 0; i < updatedDestinationDescriptors.size(); i++) {
                        ExtendedDestinationDescriptor updatedResource = updatedDestinationDescriptors
                                .get(i);

                        for (int j = 0; j < originalDestinationDescriptors
                                .size(); j++) {

                            if (originalDestinationDescriptors.get(j)
                                    .getResourceName().equals(
                                            updatedResource.getResourceName())) {

                                originalDestinationDescriptors
                                        .set(j, updatedResource);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Identical procedure to the destination merge, applied to connection factories: add or
     * replace at the first resource-name match, then remove the first match, then replace the
     * first match for each updated entry.
     */
    private static void mergeConnectionFactoriesOnStart(ApplicationDescriptor index) {

        ArrayList<ExtendedConnectionFactoryDescriptor> originalConnectionFactoryDescriptors = index
                .getConnectionFactories();

        if (null != originalConnectionFactoryDescriptors) {

            if (index.getAddedResources() != null) {
                ArrayList<ExtendedConnectionFactoryDescriptor> addedConnectionFactoryDescriptors = index
                        .getAddedResources().getConnectionFactories();
                if (null != addedConnectionFactoryDescriptors) {
                    for (int i = 0; i < addedConnectionFactoryDescriptors
                            .size(); i++) {
                        ExtendedConnectionFactoryDescriptor addedConnectionFactoryDescriptor = addedConnectionFactoryDescriptors
                                .get(i);

                        boolean isFound = false;
                        for (int j = 0; j < originalConnectionFactoryDescriptors
                                .size(); j++) {
                            if (originalConnectionFactoryDescriptors.get(j)
                                    .getResourceName().equals(
                                            addedConnectionFactoryDescriptor
                                                    .getResourceName())) {

                                isFound = true;
                                originalConnectionFactoryDescriptors.set(j,
                                        addedConnectionFactoryDescriptor);
                                break;

                            }
                        }

                        if (!isFound) {
                            originalConnectionFactoryDescriptors
                                    .add(addedConnectionFactoryDescriptor);
                        }
                    }
                }
            }

            if (index.getRemovedResources() != null) {
                ArrayList<ExtendedConnectionFactoryDescriptor> removedConnectionFactoryDescriptors = index
                        .getRemovedResources().getConnectionFactories();
                if (null != removedConnectionFactoryDescriptors) {
                    for (int i = 0; i < removedConnectionFactoryDescriptors
                            .size(); i++) {
                        ExtendedConnectionFactoryDescriptor removedConnectionFactoryDescriptor = removedConnectionFactoryDescriptors
                                .get(i);

                        for (int j = 0; j < originalConnectionFactoryDescriptors
                                .size(); j++) {
                            if (originalConnectionFactoryDescriptors.get(j)
                                    .getResourceName().equals(
                                            removedConnectionFactoryDescriptor
                                                    .getResourceName())) {

                                originalConnectionFactoryDescriptors.remove(j);
                                break;
                            }
                        }
                    }
                }
            }

            if (index.getUpdatedResources() != null) {
                ArrayList<ExtendedConnectionFactoryDescriptor> updatedConnectionFactoryDescriptors = index
                        .getUpdatedResources().getConnectionFactories();
                if (null != updatedConnectionFactoryDescriptors) {
                    for (int i = 0; i < updatedConnectionFactoryDescriptors
                            .size(); i++) {
                        ExtendedConnectionFactoryDescriptor updatedConnectionFactoryDescriptor = updatedConnectionFactoryDescriptors
                                .get(i);

                        for (int j = 0; j < originalConnectionFactoryDescriptors
                                .size(); j++) {

                            if (originalConnectionFactoryDescriptors.get(j)
                                    .getResourceName().equals(
                                            updatedConnectionFactoryDescriptor
                                                    .getResourceName())) {

                                originalConnectionFactoryDescriptors.set(j,
                                        updatedConnectionFactoryDescriptor);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Three-way merge of the updated resources kept on oldIndex. The base is oldIndex's own lists,
     * the administrator's version is oldIndex.getUpdatedResources(), and the new version is
     * newIndex's lists. The updated lists are edited in place: entries that need no override are
     * dropped, and the rest are merged field by field. newIndex itself is only read.
     */
    public static void mergeOnUpdate(ApplicationDescriptor newIndex,
            ApplicationDescriptor oldIndex) {

        LightXMLDescriptor updateXMLDescriptor = oldIndex
                .getUpdatedResources();
        if (updateXMLDescriptor == null) {
            // Nothing to be merged
            return;
        }

        // Past the null check, the updated lists and the newIndex lists are used without null
        // checks, so each of them must be non-null for every resource kind.
        ArrayList<ExtendedConnectionFactoryDescriptor> oldConnectionFactories = oldIndex
                .getConnectionFactories();

        ArrayList<ExtendedConnectionFactoryDescriptor> newConnectionFactories = newIndex
                .getConnectionFactories();

        ArrayList<ExtendedConnectionFactoryDescriptor> updatedConnectionFactories = updateXMLDescriptor
                .getConnectionFactories();

        // Entries are removed while iterating by index, so i is decremented after each remove; the
        // element that shifted into slot i is then examined on the next pass instead of being
        // skipped.
        for (int i = 0; i < updatedConnectionFactories.size(); i++) {
            ExtendedConnectionFactoryDescriptor updatedConnectionFactory = updatedConnectionFactories
                    .get(i);

            ExtendedConnectionFactoryDescriptor newConnectionFactory = getResource(
                    updatedConnectionFactory, newConnectionFactories);

            // An updated factory is dropped when the new index no longer has a factory with that
            // resource name, or when it already equals the new one and there is nothing to
            // override.
            if (newConnectionFactory == null
                    || updatedConnectionFactory.equals(newConnectionFactory)) {
                updatedConnectionFactories.remove(i);
                --i;
            } else {
                // The old counterpart is looked up by resource name and is dereferenced inside
                // mergeConnectionFactory, so every factory that survives the check above must also
                // exist in oldIndex's list.
                ExtendedConnectionFactoryDescriptor oldConnectionFactory = getResource(
                        updatedConnectionFactory, oldConnectionFactories);
                mergeConnectionFactory(oldConnectionFactory,
                        updatedConnectionFactory, newConnectionFactory);
            }
        }

        ArrayList<ExtendedDestinationDescriptor> oldDestinations = oldIndex
                .getDestinations();

        ArrayList<ExtendedDestinationDescriptor> newDestinations = newIndex
                .getDestinations();

        ArrayList<ExtendedDestinationDescriptor> updatedDestinations = updateXMLDescriptor
                .getDestinations();
        // Same drop-or-merge pass for destinations: an entry with no counterpart in
        // newDestinations, or equal to it, is dropped; otherwise it is merged against the old and
        // the new destination.
        for (int i = 0; i < updatedDestinations.size(); i++) {
            ExtendedDestinationDescriptor updatedDestination = updatedDestinations
                    .get(i);

            ExtendedDestinationDescriptor newDestination = getResource(
                    updatedDestination, newDestinations);

            if (newDestination == null
                    || updatedDestination.equals(newDestination)) {
                updatedDestinations.remove(i);
                --i;
            } else {
                ExtendedDestinationDescriptor oldDestination = getResource(
                        updatedDestination, oldDestinations);
                mergeDestination(oldDestination, updatedDestination,
                        newDestination);
            }
        }

        List<SafAgentDescriptor> oldSafAgents = oldIndex.getSafAgents();

        List<SafAgentDescriptor> newSafAgents = newIndex.getSafAgents();

        List<SafAgentDescriptor> updatedSafAgents = updateXMLDescriptor.getSafAgents();
        // SAF agents go through getResource, which compares getResourceName(), although the
        // start-up merge matches them by getName().
        for (int i = 0; i < updatedSafAgents.size(); i++) {
            SafAgentDescriptor updatedSafAgent = updatedSafAgents
                    .get(i);

            SafAgentDescriptor newSafAgent = getResource(
                    updatedSafAgent, newSafAgents);

            if (newSafAgent == null
                    || updatedSafAgent.equals(newSafAgent)) {
                updatedSafAgents.remove(i);
                --i;
            } else {
                SafAgentDescriptor oldSafAgent = getResource(
                        updatedSafAgent, oldSafAgents);
                mergeSafAgentDescriptor(oldSafAgent, updatedSafAgent, newSafAgent);
            }
        }

        List<VirtualProviderPropertiesDescriptor> oldVProperties = oldIndex.getVirtualProviderProperties();

        List<VirtualProviderPropertiesDescriptor> newVPProperties = newIndex.getVirtualProviderProperties();

        List<VirtualProviderPropertiesDescriptor> updatedVPProperties = updateXMLDescriptor.getVirtualProviderProperties();
        // Virtual provider properties get the same treatment: they are dropped when missing from,
        // or equal to, the new list, and merged otherwise.
        for (int i = 0; i < updatedVPProperties.size(); i++) {
            VirtualProviderPropertiesDescriptor updatedVPProperty = updatedVPProperties
                    .get(i);

            VirtualProviderPropertiesDescriptor newVPProperty = getResource(
                    updatedVPProperty, newVPProperties);

            if (newVPProperty == null
                    || updatedVPProperty.equals(newVPProperty)) {
                updatedVPProperties.remove(i);
                --i;
            } else {
                VirtualProviderPropertiesDescriptor oldVPProperty = getResource(
                        updatedVPProperty, oldVProperties);
                mergeVPPropertiesDescriptor(oldVPProperty, updatedVPProperty,
                        newVPProperty);
            }
        }
    }

    /**
     * Merges one SAF agent in three stages. If the administrator's copy equals the original, the
     * new local info, remote info and config properties are copied into it; fields outside those
     * three are left as they are. If instead the new copy equals the original, the administrator's
     * copy wins unchanged. Only when all three differ are the sub-descriptors merged one by one.
     */
    private static void mergeSafAgentDescriptor(SafAgentDescriptor originalSafAgent, SafAgentDescriptor updatedSafAgent, SafAgentDescriptor newSafAgent) {
        if (updatedSafAgent.equals(originalSafAgent)) {
            updatedSafAgent.setSafAgentLocalInfoDescriptor(newSafAgent.getSafAgentLocalInfoDescriptor());
            updatedSafAgent.setSafAgentRemoteInfoDescriptor(newSafAgent.getSafAgentRemoteInfoDescriptor());
            updatedSafAgent.setConfigProperties(newSafAgent.getConfigProperties());

        } else {
            if (newSafAgent.equals(originalSafAgent)) {
                //leave properties as is;
            } else {
                //merge available properties
                SafAgentLocalInfoDescriptor originalLocalInfoDescriptor = originalSafAgent.getSafAgentLocalInfoDescriptor();
                SafAgentLocalInfoDescriptor updatedLocalInfoDescriptor = updatedSafAgent.getSafAgentLocalInfoDescriptor();
                // Each sub-descriptor is merged only when the administrator left it equal to the
                // original. A sub-descriptor the administrator changed is kept whole and receives
                // nothing from the new agent.
                if (originalLocalInfoDescriptor.equals(updatedLocalInfoDescriptor)) {
                    //this part of the descriptor is not modified by the administrator
                    mergeSafAgentLocalInfoDescriptor(originalLocalInfoDescriptor, updatedLocalInfoDescriptor, newSafAgent.getSafAgentLocalInfoDescriptor());

                }
                SafAgentRemoteInfoDescriptor originalRemoteInfoDescriptor = originalSafAgent.getSafAgentRemoteInfoDescriptor();
                SafAgentRemoteInfoDescriptor updatedRemoteInfoDescriptor = updatedSafAgent.getSafAgentRemoteInfoDescriptor();
                if (originalRemoteInfoDescriptor.equals(updatedRemoteInfoDescriptor)) {
                    mergeSafAgentRemoteInfoDescriptor(originalRemoteInfoDescriptor, updatedRemoteInfoDescriptor, newSafAgent.getSafAgentRemoteInfoDescriptor());
                }

                ConfigProperties originalConfigProperties = originalSafAgent.getConfigProperties();
                ConfigProperties updatedConfigProperties = updatedSafAgent.getConfigProperties();
                if (originalConfigProperties.equals(updatedConfigProperties)) {
                    mergeConfigProperties(originalConfigProperties, updatedConfigProperties, newSafAgent.getConfigProperties());

                }

            }
        }
    }

    /**
     * Field-wise merge of the remote info. The destination name and factory name take the new
     * value when the original and updated values match; the nested destination info and config
     * properties are merged only when they are unchanged as a whole.
     */
    private static void mergeSafAgentRemoteInfoDescriptor(SafAgentRemoteInfoDescriptor originalRemoteInfoDescriptor, SafAgentRemoteInfoDescriptor updatedRemoteInfoDescriptor, SafAgentRemoteInfoDescriptor newSafAgentRemoteInfoDescriptor) {
        // getDestinationName() and getFactoryName() are called with equals() on the original side,
        // so the original remote info must carry non-null values for both.
        if (originalRemoteInfoDescriptor.getDestinationName().equals(updatedRemoteInfoDescriptor.getDestinationName())) {
            updatedRemoteInfoDescriptor.setDestinationName(newSafAgentRemoteInfoDescriptor.getDestinationName());
        }
        if (originalRemoteInfoDescriptor.getFactoryName().equals(updatedRemoteInfoDescriptor.getFactoryName())) {
            updatedRemoteInfoDescriptor.setFactoryName(newSafAgentRemoteInfoDescriptor.getFactoryName());
        }

        SafAgentRemoteDestinationInfoDescriptor originalRemoteDestinationInfoDescriptor = originalRemoteInfoDescriptor.getSafAgentRemoteDestinationInfoDescriptor();
        SafAgentRemoteDestinationInfoDescriptor updatedRemoteDestinationInfoDescriptor = updatedRemoteInfoDescriptor.getSafAgentRemoteDestinationInfoDescriptor();

        if (originalRemoteDestinationInfoDescriptor.equals(updatedRemoteDestinationInfoDescriptor)) {
            mergeSafAgentRemoteDestinationInfoDescriptor(originalRemoteDestinationInfoDescriptor, updatedRemoteDestinationInfoDescriptor, newSafAgentRemoteInfoDescriptor.getSafAgentRemoteDestinationInfoDescriptor());
        }

        ConfigProperties originalConfigProperties = originalRemoteInfoDescriptor.getConfigProperties();
        ConfigProperties updatedConfigProperties = updatedRemoteInfoDescriptor.getConfigProperties();
        if (originalConfigProperties.equals(updatedConfigProperties)) {
            mergeConfigProperties(originalConfigProperties, updatedConfigProperties, newSafAgentRemoteInfoDescriptor.getConfigProperties());

        }

    }

    /**
     * The only field merged here is the local naming flag. Booleans are compared with ==, and the
     * new flag is taken when the administrator's flag still equals the original one.
     */
    private static void mergeSafAgentRemoteDestinationInfoDescriptor(SafAgentRemoteDestinationInfoDescriptor originalRemoteDestinationInfoDescriptor, SafAgentRemoteDestinationInfoDescriptor updatedRemoteDestinationInfoDescriptor, SafAgentRemoteDestinationInfoDescriptor newSafAgentRemoteDestinationInfoDescriptor) {
        if (originalRemoteDestinationInfoDescriptor.isBindInLocalNaming() == updatedRemoteDestinationInfoDescriptor.isBindInLocalNaming()) {
            updatedRemoteDestinationInfoDescriptor.setBindInLocalNaming(newSafAgentRemoteDestinationInfoDescriptor.isBindInLocalNaming());
        }

    }

    /**
     * Local-info counterpart of the remote merge: destination name and factory name are taken from
     * the new descriptor when unchanged, and config properties are merged only if the whole
     * property set is unchanged.
     */
    private static void mergeSafAgentLocalInfoDescriptor(SafAgentLocalInfoDescriptor originalLocalInfoDescriptor, SafAgentLocalInfoDescriptor updatedLocalInfoDescriptor, SafAgentLocalInfoDescriptor newSafAgentLocalInfoDescriptor) {
        if (originalLocalInfoDescriptor.getDestinationName().equals(updatedLocalInfoDescriptor.getDestinationName())) {
            updatedLocalInfoDescriptor.setDestinationName(newSafAgentLocalInfoDescriptor.getDestinationName());
        }
        if (originalLocalInfoDescriptor.getFactoryName().equals(updatedLocalInfoDescriptor.getFactoryName())) {
            updatedLocalInfoDescriptor.setFactoryName(newSafAgentLocalInfoDescriptor.getFactoryName());
        }
        ConfigProperties originalConfigProperties = originalLocalInfoDescriptor.getConfigProperties();
        ConfigProperties updatedConfigProperties = updatedLocalInfoDescriptor.getConfigProperties();
        if (originalConfigProperties.equals(updatedConfigProperties)) {
            mergeConfigProperties(originalConfigProperties, updatedConfigProperties, newSafAgentLocalInfoDescriptor.getConfigProperties());

        }

    }


    /**
     * Merges one destination into updatedDestination. The provider part is resolved first, then
     * the config properties, then the description. Each part is decided independently, so an
     * administrator change to one part does not block new values in another.
     */
    private static void mergeDestination(
            ExtendedDestinationDescriptor oldDestination,
            ExtendedDestinationDescriptor updatedDestination,
            ExtendedDestinationDescriptor newDestination) {
        // The destination type is always overwritten with the new value, whatever the
        // administrator set.
        updatedDestination.setType(newDestination.getType());
        // The provider descriptor is compared as a whole. Provider type and descriptor are
        // replaced together so the type code always matches the descriptor's class, which the
        // casts in the switch below rely on.
        if (updatedDestination.getProviderDescriptor().equals(
                oldDestination.getProviderDescriptor())) {
            // Nothing has been modified by the administrator
            updatedDestination.setProviderType(newDestination
                    .getProviderType());
            updatedDestination.setProviderDescriptor(newDestination
                    .getProviderDescriptor());
        } else {
            if (newDestination.getProviderDescriptor().equals(
                    oldDestination.getProviderDescriptor())) {
                // Administrator changed something and the developer did not -
                // leave the administrator's configuration
            } else {

                // Both have been changed
                if (newDestination.getProviderType() == updatedDestination
                        .getProviderType()) {
                    // The same type - merge
                    switch (newDestination.getProviderType()) {
                        // Provider type 1 is handled as ExternalDestinationProviderDescriptor and
                        // 2 as SJODestinationProviderDescriptor. Any other type value matches no
                        // case, and the administrator's descriptor is then left as it is.
                        case 1: {
                            mergeExternalProviderDescriptor(
                                    (ExternalDestinationProviderDescriptor) oldDestination
                                            .getProviderDescriptor(),
                                    (ExternalDestinationProviderDescriptor) updatedDestination
                                            .getProviderDescriptor(),
                                    (ExternalDestinationProviderDescriptor) newDestination
                                            .getProviderDescriptor());
                            break;
                        }
                        case 2: {
                            mergeSJODestinationProviderDescriptor(
                                    (SJODestinationProviderDescriptor) oldDestination
                                            .getProviderDescriptor(),
                                    (SJODestinationProviderDescriptor) updatedDestination
                                            .getProviderDescriptor(),
                                    (SJODestinationProviderDescriptor) newDestination
                                            .getProviderDescriptor());
                            break;
                        }

                    }
                } else {
                    // Different type - take the new descriptor
                    updatedDestination.setProviderType(newDestination
                            .getProviderType());
                    updatedDestination.setProviderDescriptor(newDestination
                            .getProviderDescriptor());
                }
            }
        }

        // Runs for every merged destination, regardless of how the provider part was resolved
        // above.
        mergeConfigProperties(oldDestination.getConfigProperties(),
                updatedDestination.getConfigProperties(), newDestination
                        .getConfigProperties());

        // equalsObjects treats two null descriptions as equal, so a description the administrator
        // never set follows the new value, including a new null.
        if (equalsObjects(oldDestination.getDescription(), updatedDestination
                .getDescription())) {
            updatedDestination.setDescription(newDestination.getDescription());
        }
    }

    /**
     * Field-wise merge of an external destination provider: link connection factory, user name and
     * password each take the new value only when the administrator's value equals the old one.
     */
    private static void mergeExternalProviderDescriptor(
            ExternalDestinationProviderDescriptor oldDescriptor,
            ExternalDestinationProviderDescriptor updatedDescriptor,
            ExternalDestinationProviderDescriptor newDescriptor) {

        // The link connection factory is compared with a plain equals() call, so the old
        // descriptor must hold a non-null value here; user name and password use the null-tolerant
        // helper.
        if (oldDescriptor.getLinkConnectionFactory().equals(
                updatedDescriptor.getLinkConnectionFactory())) {
            updatedDescriptor.setLinkConnectionFactory(newDescriptor
                    .getLinkConnectionFactory());
        }

        if (equalsObjects(oldDescriptor.getUserName(), updatedDescriptor
                .getUserName())) {
            updatedDescriptor.setUserName(newDescriptor.getUserName());
        }

        if (equalsObjects(oldDescriptor.getPassword(), updatedDescriptor
                .getPassword())) {
            updatedDescriptor.setPassword(newDescriptor.getPassword());
        }

    }

    /**
     * Merges one connection factory into updatedFactory. The provider descriptor follows the same
     * rules as for destinations; after it come the aliases, the config properties, the description
     * and the client ID, each merged independently against the old and new factories.
     */
    private static void mergeConnectionFactory(
            ExtendedConnectionFactoryDescriptor oldFactory,
            ExtendedConnectionFactoryDescriptor updatedFactory,
            ExtendedConnectionFactoryDescriptor newFactory) {

        if (updatedFactory.getProviderDescriptor().equals(
                oldFactory.getProviderDescriptor())) {
            // Nothing has been modified by the administrator
            updatedFactory.setProviderType(newFactory.getProviderType());
            updatedFactory.setProviderDescriptor(newFactory
                    .getProviderDescriptor());
        } else {
            if (newFactory.getProviderDescriptor().equals(
                    oldFactory.getProviderDescriptor())) {
                // Administrator changed something and the developer did not -
                // leave the administrator's configuration
            } else {
                // Both have been changed
                if (newFactory.getProviderType() == updatedFactory
                        .getProviderType()) {
                    // The same type - merge
                    switch (newFactory.getProviderType()) {
                        // Provider type 1 is cast to JndiProviderDescriptor, 2 to
                        // ObjectFactoryProviderDescriptor and 3 to SJOFactoryProviderDescriptor. A
                        // type outside these matches no case and keeps the administrator's
                        // descriptor.
                        case 1: {
                            mergeJNDIProviderDescriptor(
                                    (JndiProviderDescriptor) oldFactory
                                            .getProviderDescriptor(),
                                    (JndiProviderDescriptor) updatedFactory
                                            .getProviderDescriptor(),
                                    (JndiProviderDescriptor) newFactory
                                            .getProviderDescriptor());
                            break;
                        }

                        case 2: {
                            mergeObjectFactoryProviderDescriptor(
                                    (ObjectFactoryProviderDescriptor) oldFactory
                                            .getProviderDescriptor(),
                                    (ObjectFactoryProviderDescriptor) updatedFactory
                                            .getProviderDescriptor(),
                                    (ObjectFactoryProviderDescriptor) newFactory
                                            .getProviderDescriptor());
                            break;
                        }

                        case 3: {
                            mergeSJOFactoryProviderDescriptor(
                                    (SJOFactoryProviderDescriptor) oldFactory
                                            .getProviderDescriptor(),
                                    (SJOFactoryProviderDescriptor) updatedFactory
                                            .getProviderDescriptor(),
                                    (SJOFactoryProviderDescriptor) newFactory
                                            .getProviderDescriptor());
                            break;
                        }
                    }
                } else {
                    // Different type - take the new descriptor
                    updatedFactory.setProviderType(newFactory
                            .getProviderType());
                    updatedFactory.setProviderDescriptor(newFactory
                            .getProviderDescriptor());
                }
            }
        }

        // These merges run for every surviving factory, even when the provider branch kept the
        // administrator's descriptor untouched.
        mergeAliases(oldFactory.getAliases(), updatedFactory.getAliases(),
                newFactory.getAliases());
        mergeConfigProperties(oldFactory.getConfigProperties(), updatedFactory
                .getConfigProperties(), newFactory.getConfigProperties());
        if (equalsObjects(oldFactory.getDescription(), updatedFactory
                .getDescription())) {
            updatedFactory.setDescription(newFactory.getDescription());
        }
        if (equalsObjects(oldFactory.getClientID(), updatedFactory
                .getClientID())) {
            updatedFactory.setClientID(newFactory.getClientID());
        }
    }

    /**
     * Three-way merge of alias lists, editing updatedAliases in place. Example: old [a, b],
     * updated [a, c], new [b, d]. Pass one removes a (present in old, gone from new) and keeps c
     * (the administrator added it). Pass two adds d (new in new) but not b, because b was in old
     * and the administrator had removed it. Result: [c, d].
     */
    private static void mergeAliases(ArrayList<String> oldAliases,
            ArrayList<String> updatedAliases, ArrayList<String> newAliases) {

        // First pass: drop aliases that were in the old list but are missing from the new one.
        // Aliases not in old were added by the administrator and are always kept.
        for (int i = 0; i < updatedAliases.size(); i++) {
            String alias = updatedAliases.get(i);
            if (!newAliases.contains(alias) && oldAliases.contains(alias)) {
                // This alias is no longer present in the new descriptor
                updatedAliases.remove(i);
                // Steps back after the remove so the alias that moved into slot i is not skipped.
                --i;
            }
        }

        // Second pass: append aliases that appear only in the new list. An alias present in old
        // but absent from updated was deleted by the administrator and stays deleted.
        for (int i = 0; i < newAliases.size(); i++) {
            String alias = newAliases.get(i);
            if (!updatedAliases.contains(alias) && !oldAliases.contains(alias)) {
                updatedAliases.add(alias);
            }
        }
    }

    /**
     * Merges an SJO destination provider: the SJO file name and the library name each take the new
     * value when the administrator's value still equals the old one. The file name uses plain
     * equals() and needs a non-null old value.
     */
    private static void mergeSJODestinationProviderDescriptor(
            SJODestinationProviderDescriptor oldProviderDescriptor,
            SJODestinationProviderDescriptor updatedProviderDescriptor,
            SJODestinationProviderDescriptor newProviderDescriptor) {

        if (oldProviderDescriptor.getSjoFileName().equals(
                updatedProviderDescriptor.getSjoFileName())) {
            updatedProviderDescriptor.setSjoFileName(newProviderDescriptor
                    .getSjoFileName());
        }

        if (equalsObjects(oldProviderDescriptor.getLibraryName(),
                updatedProviderDescriptor.getLibraryName())) {
            updatedProviderDescriptor.setLibraryName(newProviderDescriptor
                    .getLibraryName());
        }
    }

    /**
     * Same rule for an SJO factory provider across file name, user name, password and library
     * name. Only the file name comparison requires a non-null old value; the other fields are
     * compared with the null-tolerant helper.
     */
    private static void mergeSJOFactoryProviderDescriptor(
            SJOFactoryProviderDescriptor oldProviderDescriptor,
            SJOFactoryProviderDescriptor updatedProviderDescriptor,
            SJOFactoryProviderDescriptor newProviderDescriptor) {

        if (oldProviderDescriptor.getSjoFileName().equals(
                updatedProviderDescriptor.getSjoFileName())) {
            updatedProviderDescriptor.setSjoFileName(newProviderDescriptor
                    .getSjoFileName());
        }

        if (equalsObjects(oldProviderDescriptor.getUserName(),
                updatedProviderDescriptor.getUserName())) {
            updatedProviderDescriptor.setUserName(newProviderDescriptor
                    .getUserName());
        }

        if (equalsObjects(oldProviderDescriptor.getPassword(),
                updatedProviderDescriptor.getPassword())) {
            updatedProviderDescriptor.setPassword(newProviderDescriptor
                    .getPassword());
        }

        if (equalsObjects(oldProviderDescriptor.getLibraryName(),
                updatedProviderDescriptor.getLibraryName())) {
            updatedProviderDescriptor.setLibraryName(newProviderDescriptor
                    .getLibraryName());
        }
    }

    /**
     * Object factory provider merge. The object factory class name and the class name are compared
     * with plain equals() and need non-null old values. Config properties go through the
     * key-by-key merge, and user name, password and library name use null-tolerant comparison.
     */
    private static void mergeObjectFactoryProviderDescriptor(
            ObjectFactoryProviderDescriptor oldProviderDescriptor,
            ObjectFactoryProviderDescriptor updatedProviderDescriptor,
            ObjectFactoryProviderDescriptor newProviderDescriptor) {

        if (oldProviderDescriptor.getObjectFactoryClassName().equals(
                updatedProviderDescriptor.getObjectFactoryClassName())) {
            updatedProviderDescriptor
                    .setObjectFactoryClassName(newProviderDescriptor
                            .getObjectFactoryClassName());
        }

        if (oldProviderDescriptor.getClassName().equals(
                updatedProviderDescriptor.getClassName())) {
            updatedProviderDescriptor.setClassName(newProviderDescriptor
                    .getClassName());
        }

        mergeConfigProperties(oldProviderDescriptor.getConfigProperties(),
                updatedProviderDescriptor.getConfigProperties(),
                newProviderDescriptor.getConfigProperties());

        if (equalsObjects(oldProviderDescriptor.getUserName(),
                updatedProviderDescriptor.getUserName())) {
            updatedProviderDescriptor.setUserName(newProviderDescriptor
                    .getUserName());
        }

        if (equalsObjects(oldProviderDescriptor.getPassword(),
                updatedProviderDescriptor.getPassword())) {
            updatedProviderDescriptor.setPassword(newProviderDescriptor
                    .getPassword());
        }

        if (equalsObjects(oldProviderDescriptor.getLibraryName(),
                updatedProviderDescriptor.getLibraryName())) {
            updatedProviderDescriptor.setLibraryName(newProviderDescriptor
                    .getLibraryName());
        }
    }

    /**
     * JNDI provider merge: config properties are merged key by key, the link factory name is
     * compared with plain equals() (non-null old value required), and user name, password and
     * library name fall back to the new values when unchanged.
     */
    private static void mergeJNDIProviderDescriptor(
            JndiProviderDescriptor oldProviderDescriptor,
            JndiProviderDescriptor updatedProviderDescriptor,
            JndiProviderDescriptor newProviderDescriptor) {

        // Use the developer configuration if there is no administrator change
        mergeConfigProperties(oldProviderDescriptor.getConfigProperties(),
                updatedProviderDescriptor.getConfigProperties(),
                newProviderDescriptor.getConfigProperties());

        if (oldProviderDescriptor.getLinkFactoryName().equals(
                updatedProviderDescriptor.getLinkFactoryName())) {
            updatedProviderDescriptor.setLinkFactoryName(newProviderDescriptor
                    .getLinkFactoryName());
        }

        if (equalsObjects(oldProviderDescriptor.getUserName(),
                updatedProviderDescriptor.getUserName())) {
            updatedProviderDescriptor.setUserName(newProviderDescriptor
                    .getUserName());
        }

        if (equalsObjects(oldProviderDescriptor.getPassword(),
                updatedProviderDescriptor.getPassword())) {
            updatedProviderDescriptor.setPassword(newProviderDescriptor
                    .getPassword());
        }

        if (equalsObjects(oldProviderDescriptor.getLibraryName(),
                updatedProviderDescriptor.getLibraryName())) {
            updatedProviderDescriptor.setLibraryName(newProviderDescriptor
                    .getLibraryName());
        }
    }

    /**
     * Merges one virtual provider properties entry. If the administrator's copy equals the
     * original, only its config properties are replaced by the new ones. If the new copy equals
     * the original, nothing changes. Otherwise the config properties are merged key by key, but
     * only when the administrator left them equal to the original.
     */
    private static void mergeVPPropertiesDescriptor(
            VirtualProviderPropertiesDescriptor originalVPProperties,
            VirtualProviderPropertiesDescriptor updatedVPProperties,
            VirtualProviderPropertiesDescriptor newVPPropertiesComponent) {

        if (updatedVPProperties.equals(originalVPProperties)) {
            //not modified by the administrator
            updatedVPProperties.setConfigProperties(newVPPropertiesComponent.getConfigProperties());

        } else {
            if (newVPPropertiesComponent.equals(originalVPProperties)) {
                //not modified by the developer - do nothing
            } else {
                //merge appropriate properties
                ConfigProperties originalConfigProperties = originalVPProperties.getConfigProperties();
                ConfigProperties updatedConfigProperties = updatedVPProperties.getConfigProperties();
                if (originalConfigProperties.equals(updatedConfigProperties)) {
                    mergeConfigProperties(originalConfigProperties, updatedConfigProperties, newVPPropertiesComponent.getConfigProperties());

                }

            }
        }
    }

    /**
     * Start-up merge for virtual provider properties, matched by getName(). The structure mirrors
     * the SAF agent merge: add or replace, then remove the first match, then replace the first
     * match. A null list or change set skips the step.
     */
    private static void mergeVPPropertiesOnStart(ApplicationDescriptor index) {
        List<VirtualProviderPropertiesDescriptor> vpPropertiesList = index.getVirtualProviderProperties();
        if (null != vpPropertiesList) {
            LightXMLDescriptor lightXMLDescriptor = index.getAddedResources();
            if (null != lightXMLDescriptor) {
                List<VirtualProviderPropertiesDescriptor> addedVPPropertiesList = lightXMLDescriptor.getVirtualProviderProperties();
                if (null != addedVPPropertiesList) {
                    for (VirtualProviderPropertiesDescriptor addedVPPropsDescriptor  : addedVPPropertiesList) {

                        boolean isFound = false;
                        // As with SAF agents, no break here, so all entries with the added entry's
                        // name are replaced; the entry is appended only when none matched.
                        for (int j = 0; j < vpPropertiesList.size(); j++) {
                            VirtualProviderPropertiesDescriptor tmpVPPropsDescriptor = vpPropertiesList.get(j);
                            if (tmpVPPropsDescriptor.getName().equals(addedVPPropsDescriptor.getName())) {
                                isFound = true;
                                vpPropertiesList.set(j, addedVPPropsDescriptor);
                            }
                        }
                        if (!isFound) {
                            vpPropertiesList.add(addedVPPropsDescriptor);

                        }
                    }

                }
            }
            // Removal follows addition, so a name in both the added and the removed lists is
            // absent afterwards; only the first match is removed.
            lightXMLDescriptor = index.getRemovedResources();
            if (null != lightXMLDescriptor) {
                List<VirtualProviderPropertiesDescriptor> removedvpPropertiesList = lightXMLDescriptor.getVirtualProviderProperties();
                if (null != removedvpPropertiesList) {
                    for (int i = 0; i < removedvpPropertiesList.size(); i++) {
                        VirtualProviderPropertiesDescriptor removedVPProps = removedvpPropertiesList.get(i);

                        for (int j = 0; j < vpPropertiesList.size(); j++) {
                            if (vpPropertiesList.get(j).getName().equals(removedVPProps.getName())) {
                                vpPropertiesList.remove(j);
                                break;
                            }
                        }
                    }
                }
            }
            // Updated entries replace the first entry with the same name; updated entries whose
            // name is not present are dropped, not appended.
            lightXMLDescriptor = index.getUpdatedResources();
            if (null != lightXMLDescriptor) {
                List<VirtualProviderPropertiesDescriptor> updatedVPPropertiesDescriptors = index.getUpdatedResources().getVirtualProviderProperties();
                if (null != updatedVPPropertiesDescriptors) {
                    for (int i = 0; i < updatedVPPropertiesDescriptors.size(); i++) {
                        VirtualProviderPropertiesDescriptor updateVPPropertiesDescriptor = updatedVPPropertiesDescriptors.get(i);
                        for (int j = 0; j < vpPropertiesList.size(); j++) {
                            if (vpPropertiesList.get(j).getName().equals(updateVPPropertiesDescriptor.getName())) {
                                vpPropertiesList.set(j, updateVPPropertiesDescriptor);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Null-tolerant equality: two nulls are equal, a null and a non-null are not, and otherwise
     * o1.equals(o2) decides.
     */
    private static final boolean equalsObjects(Object o1, Object o2) {
        return (o1 != null) ? o1.equals(o2) : o2 == null;
    }

    /**
     * Key-by-key three-way merge into updatedConfigProperties, where a null from getConfigProperty
     * counts as absent. Example: old {x=1, y=2}, updated {x=1, y=5, z=9}, new {x=3, w=4}. x is
     * unchanged, so it becomes 3. y was changed by the administrator and stays 5, even though new
     * lacks it. z was added by the administrator and stays. w is new and is added. Result: {x=3,
     * y=5, z=9, w=4}.
     */
    private static void mergeConfigProperties(
            ConfigProperties oldConfigProperties,
            ConfigProperties updatedConfigProperties,
            ConfigProperties newConfigProperties) {

        // Detect which properties are modified by the administrator
        String[] updatedPropertiesKeys = updatedConfigProperties
                .getConfigPropertiesAsMap().keySet().toArray(new String[0]);

        // The keys were copied into an array beforehand because the loop sets and removes entries
        // on updatedConfigProperties; iterating its live key set while doing that would risk a
        // concurrent modification.
        for (int i = 0; i < updatedPropertiesKeys.length; ++i) {
            String key = updatedPropertiesKeys[i];
            // A key the old set lacks was introduced by the administrator and is never touched. A
            // key the old set has counts as changed if either its value or its description differs
            // (see equalsConfigProperty).
            if (oldConfigProperties.getConfigProperty(key) != null) {
                // this property already existed previously
                if (!equalsConfigProperty(key, updatedConfigProperties,
                        oldConfigProperties)) {
                    // this property is changed by the administrator ->
                    // leave the administrator configuration
                } else {
                    // Not modified by the administrator -> use the new
                    // configuration
                    String newValue = newConfigProperties.getConfigProperty(key);
                    // An unchanged key follows the new set: it takes the new value and
                    // description, or is removed when the new set no longer defines it.
                    if (newValue != null) {
                        updatedConfigProperties.setConfigProperty(key, newValue,
                                newConfigProperties
                                        .getConfigPropertyDescription(key));
                    } else {
                        updatedConfigProperties.removeConfigProperty(key);
                    }
                }
            } else {
                // this property is added by the administrator -> leave it
                // untouched
            }
        }

        // Second pass over the new keys. A key is added only when neither the updated nor the old
        // set has it. A key present in old but deleted by the administrator is therefore not
        // re-added, even if the new set still defines it.
        for (Iterator<String> i = newConfigProperties
                .getConfigPropertiesAsMap().keySet().iterator(); i.hasNext();) {
            String key = i.next();
            // After the first pass, any key still in updated was either kept or refreshed, so this
            // check only admits keys the new set introduced.
            if (updatedConfigProperties.getConfigProperty(key) == null
                    && oldConfigProperties.getConfigProperty(key) == null) {
                updatedConfigProperties.setConfigProperty(key,
                        newConfigProperties.getConfigProperty(key),
                        newConfigProperties
                        .getConfigPropertyDescription(key));
            }
        }

    }

    /**
     * Linear search returning the first element of list whose getResourceName() equals that of
     * resourceDescriptor, or null when none matches. The caller's descriptor must have a non-null
     * resource name, since equals() is called on it. An empty list always yields null.
     */
    public static final <T extends IResourceDescriptor> T getResource(
            IResourceDescriptor resourceDescriptor, List<T> list) {
        for (int i = 0; i < list.size(); i++) {
            if (resourceDescriptor.getResourceName().equals(
                    list.get(i).getResourceName())) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Two property sets agree on a key only if both the value and the description for that key
     * match, with null treated as equal to null. So a change to a description alone counts as an
     * administrator change in mergeConfigProperties.
     */
    private static final boolean equalsConfigProperty(String key,
            ConfigProperties properties1, ConfigProperties properties2) {
        String value1 = properties1.getConfigProperty(key);
        String value2 = properties2.getConfigProperty(key);
        boolean success = (value1 != null) ? value1.equals(value2) : value2 == null;
        if (!success) {
            return success;
        }

        String description1 = properties1.getConfigPropertyDescription(key);
        String description2 = properties2.getConfigPropertyDescription(key);
        success = (description1 != null) ? description1.equals(description2) : description2 == null;
        if (!success) {
            return success;
        }
        return success;
    }
}
