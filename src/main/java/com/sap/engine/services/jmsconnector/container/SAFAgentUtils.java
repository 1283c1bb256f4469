/*
 * Checks that a SAF agent descriptor refers to existing resources of the right provider kind in
 * its application, and records the agent's name on each resource it uses.
 * getConnectionFactoriesMap and getDestinationsMap index the application's factories and
 * destinations by name for the lookups in validateSAFAgentDescriptor. Validation also copies the
 * agent's bindInLocalNaming flag onto the remote destination and factory providers.
 * checkBindInLocalNaming then looks at external destinations used by no agent. The two
 * checkSafParticipation overloads guard removal of a factory or destination while any agent still
 * lists it.
 */
package com.sap.engine.services.jmsconnector.container;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedDestinationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExternalDestinationProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.JndiProviderDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.SafAgentDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SAFAgentUtils
{
  public SAFAgentUtils()
  {
  }

  /**
   * Builds a fresh HashMap from factory name to descriptor in list order, so when two factories
   * share a name the later one wins. For example, factories named "A", "B", "A" give a two-entry
   * map whose "A" is the third element.
   */
  public static Map<String, ExtendedConnectionFactoryDescriptor> getConnectionFactoriesMap(ApplicationDescriptor ad)
  {
    Map<String, ExtendedConnectionFactoryDescriptor> retVal = new HashMap<String, ExtendedConnectionFactoryDescriptor>();
    ArrayList<ExtendedConnectionFactoryDescriptor> acf = ad.getConnectionFactories();
    Iterator<ExtendedConnectionFactoryDescriptor> itor = acf.iterator();

    while (itor.hasNext())
    {
      ExtendedConnectionFactoryDescriptor tmpConnectionFactoryDesc = itor.next();
      retVal.put(tmpConnectionFactoryDesc.getFactoryName(), tmpConnectionFactoryDesc);
    }

    return retVal;
  }

  /**
   * Same as getConnectionFactoriesMap but keyed by destination name; a duplicate name again keeps
   * the last descriptor in the list.
   */
  public static Map<String, ExtendedDestinationDescriptor> getDestinationsMap(ApplicationDescriptor ad)
  {
    Map<String, ExtendedDestinationDescriptor> retVal = new HashMap<String, ExtendedDestinationDescriptor>();
    ArrayList<ExtendedDestinationDescriptor> acf = ad.getDestinations();
    Iterator<ExtendedDestinationDescriptor> itor = acf.iterator();

    while (itor.hasNext())
    {
      ExtendedDestinationDescriptor tmpDestinationDesc = itor.next();
      retVal.put(tmpDestinationDesc.getDestinationName(), tmpDestinationDesc);
    }

    return retVal;
  }

  /**
   * Checks four resources in a fixed order: local destination, local factory, remote destination,
   * remote factory. The first missing name or wrong provider type throws
   * SafAgentResourceNamesVerifierException naming the role and the kind the error expects. Each
   * resource that passes gets the agent name added to its participation list before the next check
   * runs, so a later failure leaves earlier entries in place.
   */
  public static void validateSAFAgentDescriptor(SafAgentDescriptor sad, ApplicationDescriptor ad)
    throws Verifier.SafAgentResourceNamesVerifierException, Verifier.SafAgentNamesVerifierException
  {
    String appName = ad.getApplicationName();
    String safAgentName = sad.getName();

    if (JMSConnectorResourceAccessor.location.beDebug())
    {
      JMSConnectorResourceAccessor.location.debugT("SAFAgentUtils.validateSafAgentDescriptor", "Going to validate SAF agent with name: {0} in application: {1}", new Object[] {safAgentName, appName});
    }

    //validate SAP Local Destination
    Map<String, ExtendedConnectionFactoryDescriptor> factoriesMap = getConnectionFactoriesMap(ad);
    // Both maps are built once here so the four lookups below don't each rescan the application's
    // lists.
    Map<String, ExtendedDestinationDescriptor> destinationsMap = getDestinationsMap(ad);

    SafAgentDescriptor.SafAgentLocalInfoDescriptor safAgentLocalInfoDesc = sad.getSafAgentLocalInfoDescriptor();
    SafAgentDescriptor.SafAgentRemoteInfoDescriptor safAgentRemoteInfoDesc = sad.getSafAgentRemoteInfoDescriptor();

    String safAgentLocalDestinationName = safAgentLocalInfoDesc.getDestinationName();
    // A name that isn't in the map gives null here, which the next check turns into the "missing"
    // error.
    ExtendedDestinationDescriptor localExtendedDestinationDesc = destinationsMap.get(safAgentLocalDestinationName);

    if (null == localExtendedDestinationDesc)
    {
      throw new Verifier.SafAgentResourceNamesVerifierException(appName, safAgentName, "local destination", safAgentLocalDestinationName, "'SAP Local Destination'");
    }

    int localDestinationProviderType = localExtendedDestinationDesc.getProviderType();

    // Provider type 0 is the kind the error message names 'SAP Local Destination'; any other value
    // is rejected with the same exception as a missing destination.
    if (0 != localDestinationProviderType)
    {
      throw new Verifier.SafAgentResourceNamesVerifierException(appName, safAgentName, "local destination", safAgentLocalDestinationName, "'SAP Local Destination'");
    }
    else
    {
      // The participation entry is what later makes checkSafParticipation refuse removal of this
      // destination.
      localExtendedDestinationDesc.addSafAgentParticipation(safAgentName);
    }

    //validate SAP Local Factory
    String safAgentLocalConnectionFactoryName = safAgentLocalInfoDesc.getFactoryName();
    // The local factory name comes from the agent's local info, unlike the remote factory name
    // further down.
    ExtendedConnectionFactoryDescriptor localExtendedFactoryDesc = factoriesMap.get(safAgentLocalConnectionFactoryName);

    if (null == localExtendedFactoryDesc)
    {
      throw new Verifier.SafAgentResourceNamesVerifierException(appName, safAgentName, "local factory", safAgentLocalConnectionFactoryName, "'SAP Local Factory'");
    }

    int localFactoryProviderType = localExtendedFactoryDesc.getProviderType();

    if (0 != localFactoryProviderType)
    {
      throw new Verifier.SafAgentResourceNamesVerifierException(appName, safAgentName, "local factory", safAgentLocalConnectionFactoryName, "'SAP Local Factory'");
    }
    else
    {
      localExtendedFactoryDesc.addSafAgentParticipation(safAgentName);
    }

    //validate External(remote) Destination
    String safAgentRemoteDestinationName = safAgentRemoteInfoDesc.getDestinationName();
    ExtendedDestinationDescriptor remoteExtendedDestinationDesc = destinationsMap.get(safAgentRemoteDestinationName);

    if (null == remoteExtendedDestinationDesc)
    {
      //we got an error cause such a destination does not exist in this application
      throw new Verifier.SafAgentResourceNamesVerifierException(appName, safAgentName, "remote destination", safAgentRemoteDestinationName, "'External Destination'");
    }

    int remoteDestinationProviderType = remoteExtendedDestinationDesc.getProviderType();

    // The remote side needs provider type 1, the kind the error names 'External Destination'.
    if (1 != remoteDestinationProviderType)
    {
      throw new Verifier.SafAgentResourceNamesVerifierException(appName, safAgentName, "remote destination", safAgentRemoteDestinationName, "'External Destination'");
    }
    else
    {
      remoteExtendedDestinationDesc.addSafAgentParticipation(safAgentName);
    }

    // The cast relies on the type-1 check above, since only that branch reaches this line.
    ExternalDestinationProviderDescriptor externalDestinationProviderDesc = (ExternalDestinationProviderDescriptor) remoteExtendedDestinationDesc.getProviderDescriptor();
    boolean isBindInLocalNaming = safAgentRemoteInfoDesc.getSafAgentRemoteDestinationInfoDescriptor().isBindInLocalNaming();
    externalDestinationProviderDesc.setBindInNaming(isBindInLocalNaming);
    // The remote factory name is taken from the external destination's linked factory, not from
    // the agent descriptor, and is written back into the agent's remote info. So whatever factory
    // name the agent held before is replaced.
    String safAgentRemoteConnectionFactoryName = externalDestinationProviderDesc.getLinkConnectionFactory();
    safAgentRemoteInfoDesc.setFactoryName(safAgentRemoteConnectionFactoryName);
    // The same bindInLocalNaming value now sits on the agent's remote destination info, the
    // external destination provider and the agent's remote factory info, and the JNDI provider
    // gets it below.
    safAgentRemoteInfoDesc.getSafAgentRemoteFactoryInfoDescriptor().setBindInLocalNaming(isBindInLocalNaming);
    //validate External(remote) Factory
    ExtendedConnectionFactoryDescriptor remoteExtendedFactoryDesc = factoriesMap.get(safAgentRemoteConnectionFactoryName);


      // A linked factory name that doesn't match any factory in this application fails here under
      // the role "remote factory".
      if (null == remoteExtendedFactoryDesc)
      {
        throw new Verifier.SafAgentResourceNamesVerifierException(appName, safAgentName, "remote factory", safAgentRemoteConnectionFactoryName, "'JNDI Factory'");
      }

      int remoteFactoryProviderType = remoteExtendedFactoryDesc.getProviderType();

      // The linked factory must also have provider type 1, which the error names 'JNDI Factory'.
      if (1 != remoteFactoryProviderType)
      {
        throw new Verifier.SafAgentResourceNamesVerifierException(appName, safAgentName, "remote factory", safAgentRemoteConnectionFactoryName, "'JNDI Factory'");
      }
      else
      {
        remoteExtendedFactoryDesc.addSafAgentParticipation(safAgentName);
      }

      // The cast relies on the type-1 check above.
      JndiProviderDescriptor jndiProviderDesc = (JndiProviderDescriptor) remoteExtendedFactoryDesc.getProviderDescriptor();
      jndiProviderDesc.setBindInNaming(isBindInLocalNaming);



  }

  /**
   * Walks destinations in list order and looks for an external (type 1) destination that no SAF
   * agent uses and whose linked factory is a type-1 provider not yet bound in naming. It sets that
   * factory's bind flag to true and stops, so at most one factory is changed per call.
   */
  public static void checkBindInLocalNaming(ApplicationDescriptor ad)
  {
    Map<String, ExtendedConnectionFactoryDescriptor> factoriesMap = SAFAgentUtils.getConnectionFactoriesMap(ad);
    ArrayList<ExtendedDestinationDescriptor> ard = ad.getDestinations();
    Iterator<ExtendedDestinationDescriptor> destinationsItor = ard.iterator();

    while (destinationsItor.hasNext())
    {
      ExtendedDestinationDescriptor tmpExtendedDestinationDesc = destinationsItor.next();
      int providerType = tmpExtendedDestinationDesc.getProviderType();

      if (1 == providerType)
      {
        // Destinations used by an agent are skipped because validateSAFAgentDescriptor already
        // copied the agent's bind flag onto their linked factory.
        if (tmpExtendedDestinationDesc.getSafAgentParticipations().isEmpty())
        {
          ExternalDestinationProviderDescriptor externalDestinationProviderDesc = (ExternalDestinationProviderDescriptor) tmpExtendedDestinationDesc.getProviderDescriptor();
          String linkConnectionFactoryName = externalDestinationProviderDesc.getLinkConnectionFactory();
          // The lookup uses the name-keyed map, so with duplicate factory names the last one in
          // the list is the one checked.
          ExtendedConnectionFactoryDescriptor connectionFactoryDesc = factoriesMap.get(linkConnectionFactoryName);
          int linkedConnectionFactoryProviderType = connectionFactoryDesc.getProviderType();

          if (1 == linkedConnectionFactoryProviderType)
          {
            JndiProviderDescriptor jndiProviderDesc = (JndiProviderDescriptor) connectionFactoryDesc.getProviderDescriptor();
            boolean isBindInnaming = jndiProviderDesc.isBindInNaming();

            if (!isBindInnaming)//we have to bind it as this external D(d) does not participate in SAF Agent
            {
              if (JMSConnectorResourceAccessor.location.beInfo())
              {
                JMSConnectorResourceAccessor.location.infoT("SAFAgentUtils.checkBindInLocalNaming()", "Going to set 'bindInLocalNaming' flag for connection factory with name {0}, because destination with name {1} depends on it.", new Object[] {connectionFactoryDesc.getFactoryName(), tmpExtendedDestinationDesc.getDestinationName()});
              }

              jndiProviderDesc.setBindInNaming(true);
              // Stops the whole scan, not just this destination, after the first factory is
              // switched on.
              break;//we found our external D(d)
            }
          }

        }
      }
    }
  }

  /**
   * Throws IllegalStateException when any SAF agent still lists this factory; the message prints
   * the list with its toString, for example "[agentA, agentB]". An empty list returns quietly.
   */
  public static void checkSafParticipation(ExtendedConnectionFactoryDescriptor connFactoryDesc)
  {
    List safParticipationsFR = connFactoryDesc.getSafAgentParticipations();

    if (!safParticipationsFR.isEmpty())
    {
      String sAFAgents = safParticipationsFR.toString();
      throw new IllegalStateException("Could not remove Connection Factory with name: " + connFactoryDesc.getFactoryName() + " because it participates in SAF Agent(s): " + sAFAgents + " remove first SAF Agent(s)." );
    }
  }

  /**
   * Destination counterpart of the factory check; getTypeString supplies the word used in the
   * message.
   */
  public static void checkSafParticipation(ExtendedDestinationDescriptor destinationDesc)
  {
    List destSafPartisipations = destinationDesc.getSafAgentParticipations();

    if (!destSafPartisipations.isEmpty())
    {
      String sAFAgents = destSafPartisipations.toString();
      throw new IllegalStateException("Could not remove " + destinationDesc.getTypeString() + " with name: " + destinationDesc.getDestinationName() + " because it participates in SAF Agent(s): " + sAFAgents + " remove first SAF Agent(s)." );
    }
  }
}
