/*
 * Activates and deactivates message-driven endpoints on JCA 1.5 resource adapters found among the
 * started connector applications, and answers queries about which adapters and activation
 * properties are available. The public activate and deactivate calls check their parameters, then
 * findAdapter locks the started-applications map, checks the static registry
 * listenerTypeToEndpoint and routes the request. It goes either to one named adapter (JNDI name
 * with or without a ".rar" suffix) or to every started adapter declaring the listener type.
 * Activation builds an ActivationSpec by reflection from the properties, hands a
 * MessageEndpointFactoryProxy to the adapter, and then records the factory in the registry and the
 * spec in the connector descriptor. Deactivation removes the spec, calls the adapter and always
 * drops the registry entry, while postActivateEndpoints replays registered factories against an
 * application's adapters using their stored properties.
 */
package com.sap.engine.services.connector.jca15;

import com.sap.engine.interfaces.endpoint.EndpointActivation;
import com.sap.engine.interfaces.endpoint.ValidationFailedException;
import com.sap.engine.services.connector.LogUtil;
import com.sap.engine.services.connector.deploy.ConnectorContainerImpl;
import com.sap.engine.services.connector.deploy.descriptor.ApplicationDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.MessageEndpointFactoryDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.MessageListenerDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.RequiredConfigPropertyDescriptor;
import com.sap.engine.services.connector.deploy.util.EqualUtils;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.InvalidPropertyException;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.xa.XAResource;

/**
 * Implementation of the EndpointActivation interface used for JCA 1.5 message driven beans management.
 */
public class EndpointActivationImpl implements EndpointActivation {

  private final static Location LOCATION = Location.getLocation(EndpointActivationImpl.class);
  /**
   * Supplies the map of started applications. Every lookup in this class walks that map, and
   * findAdapter also uses the same map object as its lock for activation and deactivation.
   */
  private ConnectorContainerImpl connectorContainer;

  /**
   * Registry of activated factories, keyed first by listener type and then by the unwrapped
   * factory. Entries are added by registerMessageEndpointFactory only after an adapter accepted
   * the endpoint, and an inner map is removed once it becomes empty, so a present inner map holds
   * at least one factory. Being static, it is shared by every instance and is also read by the
   * static postActivateEndpoints. The HashMap itself is not synchronized; the changes reached
   * through findAdapter happen while the started-applications map is locked.
   */
  private static HashMap listenerTypeToEndpoint = new HashMap(); //key: MessageListenerType, value: HashMap (key: MessageEndpointFactory, value: MessageEndpointFactoryDescriptor)

  public EndpointActivationImpl(ConnectorContainerImpl connectorContainer){
    this.connectorContainer = connectorContainer;
  }

  /**
   * Activates the MDB endpoint via the named resource adapter or, if no name is given,
   * via the started resource adapters that support the message listener type.
   */
  public void activateEndpoint(String resourceAdapterName, MessageEndpointFactory endpointFactory,
                               Properties activationProperties, String messageListenerType
  ) throws ResourceException {
    // Built once and passed on, so that parameter errors are logged with the same context as the
    // request. The adapter name may be null; only the factory, the properties and the listener
    // type are required, and checkParameters rejects a null one before any lookup or registry
    // change happens.
    final String logPrefix = "EndpointActivationImpl.activateEndpoint(MDB)"
           + ", ResourceAdapter '" + resourceAdapterName + "', MessageListenerType '" + messageListenerType
           + "', MessageEndpointFactory: " + endpointFactory;
    LOCATION.logT(100, logPrefix);

    checkParameters(endpointFactory, activationProperties, messageListenerType, logPrefix);

    // true selects activation. With a null name every started adapter declaring the type is tried,
    // and the call succeeds if at least one of them accepts the endpoint.
    findAdapter(resourceAdapterName, messageListenerType, activationProperties, endpointFactory, true);
  }

  /**
   * Deactivates the MDB endpoint via the named resource adapter or, if no name is given,
   * via the started resource adapters that support the message listener type.
   */
  public void deactivateEndpoint(String resourceAdapterName, MessageEndpointFactory endpointFactory
                                 , Properties activationProperties, String messageListenerType
  ) throws ResourceException {
    final String logPrefix = "EndpointActivationImpl.deactivateEndpoint(MDB)"
           + ", ResourceAdapter: '" + resourceAdapterName
           + "', MessageListenerType: '" + messageListenerType + "', MessageEndpointFactory: " + endpointFactory;
    LOCATION.logT(100, logPrefix);

    checkParameters(endpointFactory, activationProperties, messageListenerType, logPrefix);

    // The name given here must equal the one used at activation (null if activation was by
    // listener type), because checkMessageEndpointFactory compares it with the registered name and
    // rejects a mismatch before any adapter is called.
    findAdapter(resourceAdapterName, messageListenerType, activationProperties, endpointFactory, false);
  }

  private void findAdapter(String resourceAdapterName, String messageListenerType, Properties activationProperties, MessageEndpointFactory endpointFactory, boolean isActivate
  ) throws ResourceException {
    final String logPrefix = "EndpointActivationImpl.findAdapter()"
           + ", ResourceAdapter '" + resourceAdapterName + "', MessageListener '" + messageListenerType
           + "', MessageEndpointFactory '" + endpointFactory + "', isActivate: " + isActivate;
    LOCATION.logT(100, logPrefix);

    // The started-applications map is read and then used as the monitor, so the registry check,
    // the adapter calls and the registry update of one request are not interleaved with another
    // request that also goes through findAdapter.
    Map applications = connectorContainer.getAllStartedApplications();
    synchronized (applications) {
      // Runs before the try: if the check throws, the finally below is not reached and the
      // registry stays as it was. On deactivation a passing check also guarantees that an inner
      // map for this listener type exists, which unregisterMessageEndpointFactory relies on.
      checkMessageEndpointFactory(resourceAdapterName, messageListenerType, endpointFactory, isActivate);
      try {
        if (resourceAdapterName != null) {
          findResourceAdapterByName(resourceAdapterName, messageListenerType, activationProperties, endpointFactory, isActivate);
        } else {
          findResourceAdapterByMessageListenerType(messageListenerType, activationProperties, endpointFactory, isActivate);
        }
      } finally {
        // Deactivation always drops the registry entry, even when the adapter lookup or the
        // adapter's endpointDeactivation threw, so the same factory can be activated again later
        // instead of being rejected as already registered. Activation registers only inside
        // activateEndpoint, after the adapter accepted the endpoint.
        if (isActivate == false) {
          unregisterMessageEndpointFactory(resourceAdapterName, messageListenerType, endpointFactory);
        }
      }
    }
  }

  /**
   * Searches the applications in map iteration order for the first connector whose JNDI name
   * equals the given name or the name plus ".rar"; for "myRA", both "myRA" and "myRA.rar" match.
   * That first match ends the search whatever the outcome: it is used if it declares the listener
   * type, otherwise activation fails while deactivation returns quietly.
   */
  private void findResourceAdapterByName(String resourceAdapterName, String messageListenerType, Properties activationProperties, MessageEndpointFactory endpointFactory
        , boolean isActivate) throws ResourceException {
    final String logPrefix = new StringBuilder().append(
           "EndpointActivationImpl.findResourceAdapterByName(), Activate: ").append(isActivate)
           .append(", ResourceAdapter: '").append(resourceAdapterName).append("'").append(", MessageListenerType: '")
           .append(messageListenerType).append("', MessageEndpointFactory: ").append(endpointFactory).toString();
    LOCATION.logT(100, logPrefix);

    Map applications = connectorContainer.getAllStartedApplications();
    Iterator iterator = applications.values().iterator();
    while (iterator.hasNext()) {
      ApplicationDescriptor applicationDescriptor = (ApplicationDescriptor) iterator.next();
      ArrayList descriptors = applicationDescriptor.getConnectorDescritptors();
      for (int j = 0; j < descriptors.size(); j++) {
        ConnectorDescriptor descriptor = (ConnectorDescriptor) descriptors.get(j);
        if (resourceAdapterName.equals(descriptor.getResourceAdapterJndiName())
               || (resourceAdapterName + ".rar").equals(descriptor.getResourceAdapterJndiName())) { //name with and without ".rar" suffix;
          ArrayList messageListeners = descriptor.getMessageListeners();
          for (int i = 0; i < messageListeners.size(); i++) {
            MessageListenerDescriptor messageListenerDescriptor = (MessageListenerDescriptor) messageListeners.get(i);
            if (messageListenerDescriptor.getMessagelistenerType().equals(messageListenerType)) {
              //-----------------
              //Matching MessageListenerType
              //-----------------
              LOCATION.logT(100, logPrefix + " Application: " + applicationDescriptor.getApplicationName() + " -> ResourceAdapter FOUND.");

              // An adapter without an instance cannot take endpoints. processNullRAInstance is
              // called with forSpecificRA true, so activation throws from there, while
              // deactivation only traces in debug mode and the method returns.
              if (descriptor.getResourceAdapterInstance() == null) {
                //-----------------
                // ResourceAdapter-s with null RA instance (templates e.g.) cannot be used for connection to the MDB-s.
                //-----------------
                processNullRAInstance(applicationDescriptor, descriptor, messageListenerType, isActivate, true, logPrefix); //an exception is thrown if (forSpecificRA == true && isActivate == true); otherwise return silently
                return;
              } else {
                try {
                  if (isActivate) {
                    // The caller's name, not the descriptor's JNDI name, is what
                    // registerMessageEndpointFactory stores; an input "myRA" matching "myRA.rar"
                    // is registered as "myRA", and deactivation must use that same string.
                    activateEndpoint(resourceAdapterName, applicationDescriptor, descriptor, messageListenerDescriptor, endpointFactory, activationProperties, true);
                  } else {
                    // Returns false when no ActivationSpec was stored for the factory on this
                    // adapter; that result is ignored here and the method ends normally.
                    deactivateEndpoint(applicationDescriptor.getApplicationName(), resourceAdapterName, messageListenerType, descriptor, endpointFactory);
                  }
                } catch (ResourceException resExc) {
                  // The error code "Required properties are missing." is set only by
                  // createActivationSpec when activation was not for a named RA. Such failures are
                  // neither logged here nor wrapped.
                  if (!"Required properties are missing.".equals(resExc.getErrorCode())) {
                    // When the adapter instance is known, the error is traced with its component
                    // data and wrapped in a message that names the failing component and adapter;
                    // otherwise it is traced as it is and rethrown without wrapping.
                    Object raInstance = descriptor.getResourceAdapterInstance();
                    if (raInstance != null) {
                      SimpleLogger.trace(300, LOCATION, LogUtil.getDCName(raInstance), LogUtil.getCSNComponent(raInstance),
                             "ASJ.conn.000141", "{0}  Application: {1}, ResourceAdapter: {2}, Error: ", resExc,
                             new Object[]{logPrefix,
                             applicationDescriptor.getApplicationName(),
                             descriptor.getResourceAdapterJndiName()});
                      if (isActivate) {
                        resExc = new ResourceException(LogUtil.getFailedInComponent(raInstance) +
                               "Activation of endpoint to ResourceAdapter " + descriptor.getResourceAdapterJndiName()
                               + " failed.", resExc);
                      } else {
                        resExc = new ResourceException(LogUtil.getFailedInComponent(raInstance) +
                               "Deactivation of endpoint to ResourceAdapter " + descriptor.getResourceAdapterJndiName()
                               + " failed.", resExc);
                      }
                    } else {
                      SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000141",
                             "{0}  Application: {1}, ResourceAdapter: {2}, Error: ",
                             new Object[]{logPrefix, applicationDescriptor.getApplicationName(), descriptor.getResourceAdapterJndiName()});
                    }
                  }
                  // Reached for marker and non-marker errors alike, so a failure from the named
                  // adapter always propagates to the caller; only the logging and wrapping above
                  // differ between the two cases.
                  throw resExc;
                }
                // The first RA whose JNDI name and listener type both match ends the search. A
                // failure caught above is propagated to the caller.
                return;
              }
            }
          }
          //-----------------
          //MessageListenerType does not match - in this case we break and exit
          //-----------------
          if (isActivate) {
            // A name match whose adapter lacks the requested listener type is a hard error on
            // activation, since no other adapter is tried after the first name match.
            ResourceException resExc = new ResourceException(
                   "ResourceAdapter has been found, but won't be activated, because it doesn't support the specified MessageListenerType.");
            SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000139", "{0} Application: {1}, Error: "
                   , new Object[]{logPrefix, applicationDescriptor.getApplicationName()});
            throw resExc;
          } else {
            // On deactivation this mismatch is expected, for example when the endpoint was never
            // activated through this adapter; the exception is only built to carry a stack trace
            // into debug output and is never thrown.
            if (LOCATION.beDebug()) {
              ResourceException resExc = new ResourceException(
                     "ResourceAdapter has been found, but won't be deactivated, because it has never been activated.'"
                     + " Possible reasons: 1) ResourceAdapter doesn't support the specified MessageListenerType.2)"
                     + " The MDB doesn't have a hard reference to the application of the ResourceAdapter that provides"
                     + " the necessary message listener. Thus it hasn't been stopped prio to ResourceAdapter upgrade.");
              LOCATION.traceThrowableT(100, logPrefix + " Application: " + applicationDescriptor.getApplicationName() + ", StackTrace: ", resExc);
            }
          }
          // Stops after the first name match even if another started application holds a connector
          // with the same JNDI name.
          return;
        }
      }
    }
    // No started connector matched the name: activation fails with the likely causes listed, while
    // deactivation only traces in debug mode and returns normally.
    if (isActivate) {
      ResourceException resExc = new ResourceException(
             new StringBuilder().append("One or more Message-Driven beans cannot be started because ResourceAdapter with name '")
                    .append(resourceAdapterName).append("' and MessageListenerType '").append(messageListenerType).
                    append("' hasn't been found.").append(" Possible reasons:")
                    .append(" 1) ResourceAdapter is deployed but not started because there is no" +
                           " reference from MDB application to the application of the resource adapter.")
                    .append(" 2) ResourceAdapter is not deployed.").toString());
      SimpleLogger.traceThrowable(400, LOCATION, resExc, "ASJ.conn.000140", "{0}, Error: ", new Object[]{logPrefix});
      throw resExc;
    } else {
      if (LOCATION.beDebug()) {
        ResourceException resExc = new ResourceException(new StringBuilder().
               append("One or more Message-Driven beans cannot be stopped successfully ")
               .append(" because ResourceAdapter with name '").append(resourceAdapterName).append("' which supports")
               .append(" MessageListenerType '").append(messageListenerType).append("' hasn't been found.")
               .append("' Possible reasons:").append("1)ResourceAdapter is deployed but not started because there is no")
               .append(" reference from MDB application to the application of the resource adapter.")
               .append(" 2) ResourceAdapter is not deployed.").toString());
        LOCATION.traceThrowableT(100, logPrefix + ", StackTrace: ", resExc);
      }
    }
  }

  /**
   * Tries every started connector that declares the listener type, in map iteration order, and
   * gathers the outcomes instead of stopping at the first failure. Activation succeeds if any
   * adapter accepted the endpoint; deactivation fails if any adapter threw. For example, with
   * adapters A and B where A rejects the properties and B accepts them, the endpoint ends up
   * active on B and no exception reaches the caller.
   */
  private void findResourceAdapterByMessageListenerType(String messageListenerType, Properties activationProperties, MessageEndpointFactory endpointFactory
        , boolean isActivate) throws ResourceException {
    final String logPrefix = "EndpointActivationImpl.findResourceAdapterByMessageListenerType, Activate: " + isActivate
           + ", MessageListenerType: '" + messageListenerType + "', MessageEndpointFactory: " + endpointFactory;
    LOCATION.logT(100, logPrefix);

    boolean oneSucceeded = false; //set when at least one RA has been (de)activated successfully
    boolean found = false; //set when at least one RA with an instance supports the message listener type
    ResourceException activationException = null; //first activation failure; thrown if no activation succeeded
    String dcName = null;
    String csnComponent = null;
    ResourceException activationExcMissingReqProps = null; //required properties are missing - for these cases we don't log error
    // First deactivation failure; it is thrown after the loop even if other adapters deactivated
    // successfully.
    ResourceException deActivationException = null;

    Map applications = connectorContainer.getAllStartedApplications();
    Iterator iterator = applications.values().iterator();
    while (iterator.hasNext()) {
      ApplicationDescriptor applicationDescriptor = (ApplicationDescriptor) iterator.next();
      ArrayList descriptors = applicationDescriptor.getConnectorDescritptors();
      for (int j = 0; j < descriptors.size(); j++) {
        ConnectorDescriptor connDescr = (ConnectorDescriptor) descriptors.get(j);
        ArrayList messageListeners = connDescr.getMessageListeners();
        for (int i = 0; i < messageListeners.size(); i++) {
          MessageListenerDescriptor messageListenerDescriptor = (MessageListenerDescriptor) messageListeners.get(i);
          // Only the first listener entry with the requested type counts for each connector,
          // because of the break below. An adapter with a null instance is handled by
          // processNullRAInstance with forSpecificRA false, so it only traces in debug mode and
          // does not set found.
          if (messageListenerDescriptor.getMessagelistenerType().equals(messageListenerType)) {
            //-----------------
            //Matching MessageListenerType
            //-----------------
            if (connDescr.getResourceAdapterInstance() == null) {
              //-----------------
              // ResourceAdapter-s with null RA instance (templates e.g.) cannot be used for connection to the MDB-s.
              //-----------------
              processNullRAInstance(applicationDescriptor, connDescr, messageListenerType, isActivate, false, logPrefix);
            } else {
              LOCATION.logT(100, logPrefix + " Application: " + applicationDescriptor.getApplicationName() + " -> FOUND ResourceAdapter: " + connDescr.getResourceAdapterJndiName());
              // found records that a usable adapter exists; if every matching adapter has a null
              // instance, activation ends with the "no suitable ResourceAdapter" error after the
              // loop.
              found = true;
              try {
                if (isActivate) {
                  // Passes a null adapter name, so the registry entry carries no name filter and
                  // postActivateEndpoints will later reactivate the factory on any adapter
                  // declaring the type. Each successful adapter rewrites the same registry entry
                  // and adds its own spec to its own connector descriptor.
                  activateEndpoint(null, applicationDescriptor, connDescr, messageListenerDescriptor, endpointFactory, activationProperties, false);
                  oneSucceeded = true;
                } else {
                  // false means this adapter never held a spec for the factory; it counts as
                  // neither success nor error, so an adapter that was never activated does not
                  // make deactivation fail.
                  boolean succeeded = deactivateEndpoint(applicationDescriptor.getApplicationName(), null, messageListenerType, connDescr, endpointFactory);
                  if (succeeded) {
                    oneSucceeded = succeeded;
                  }
                }
              } catch (ResourceException resExc) {
                // The marker code only comes from createActivationSpec for activations not bound
                // to a named adapter, so it marks an adapter that merely does not fit these
                // properties; such failures are kept apart and are not logged as errors here.
                if (!"Required properties are missing.".equals(resExc.getErrorCode())) {
                  Object raInstance = connDescr.getResourceAdapterInstance();
                  if (raInstance != null) {
                    SimpleLogger.trace(300, LOCATION, LogUtil.getDCName(raInstance), LogUtil.getCSNComponent(raInstance),
                           "ASJ.conn.000141", "{0}  Application: {1}, ResourceAdapter: {2}, Error: ", resExc,
                           new Object[]{logPrefix,
                           applicationDescriptor.getApplicationName(),
                           connDescr.getResourceAdapterJndiName()});
                    if (isActivate) {
                      resExc = new ResourceException(LogUtil.getFailedInComponent(raInstance) +
                             "Activation of endpoint to ResourceAdapter " + connDescr.getResourceAdapterJndiName()
                             + " failed.", resExc);
                    } else {
                      resExc = new ResourceException(LogUtil.getFailedInComponent(raInstance) +
                             "Deactivation of endpoint to ResourceAdapter " + connDescr.getResourceAdapterJndiName() +
                             " failed.", resExc);
                    }
                  } else {
                    SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000141",
                           "{0}  Application: {1}, ResourceAdapter: {2}, Error: ",
                           new Object[]{logPrefix, applicationDescriptor.getApplicationName(), connDescr.getResourceAdapterJndiName()});
                  }
                  // Only the first failure of each kind is kept as the cause of the final
                  // exception; later ones have already been traced above.
                  if (isActivate) {
                    if (activationException == null) {
                      activationException = resExc;
                    }
                  } else {
                    if (deActivationException == null) {
                      deActivationException = resExc;
                    }
                  }
                } else { //"Required properties are missing."
                  // The marker is cleared before the exception is kept as a cause, so the
                  // exception chain that reaches the caller carries no error code.
                  resExc.setErrorCode(null);
                  if (activationExcMissingReqProps == null) {
                    activationExcMissingReqProps = resExc;
                  }
                }
              }
            }
            // Moves on to the next connector once its matching listener entry has been handled,
            // whether that adapter succeeded, failed or had no instance.
            break;
          }
        }
      }
    }

    if (isActivate) {
      if (oneSucceeded == false) {
        // Activation fails only when nothing succeeded. A real adapter error is preferred as the
        // cause over a missing-properties mismatch: with A failing on missing properties and B
        // throwing from endpointActivation, the cause is B's wrapped error. If only mismatches
        // occurred, the message says the started adapter is not appropriate.
        if ((activationException != null) || (activationExcMissingReqProps != null)) {
          ResourceException resExc;
          if (activationException != null) {
            resExc = new ResourceException(
                   "None of the existing ResourceAdapter-s"
                   +" has been activated successfully."
                   + " For more details see connector logs.", activationException);
          } else {
            resExc = new ResourceException(
                   "None of the existing ResourceAdapter-s"
                   +" has been activated successfully."
                   + " For more details see connector logs."
                   + " The only RA that supports the specified message listener and is currently started can't be activated, because it is not appropriate: "
                   , activationExcMissingReqProps
                   );
          }
          if ((dcName != null) && (csnComponent != null)) {
            SimpleLogger.trace(500, LOCATION, dcName, csnComponent,
                   "ASJ.conn.000142", "{0}, Error: ", resExc, new Object[]{logPrefix});
          } else {
            SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000142", "{0}, Error: ", new Object[]{logPrefix});
          }
          throw resExc;
        } else if (found == false) {
          // Reached when no adapter with an instance declares the type; had one existed, either a
          // success or a recorded exception would have been seen, so this branch means nothing was
          // tried.
          ResourceException resExc = new ResourceException(
                 new StringBuilder()
                        .append("One or more Message-Driven beans cannot be started because there is no")
                        .append(" suitable ResourceAdapter which support message listener interface ").append(messageListenerType).append(" .")
                        .append(" Possible reasons:").append(" 1) ResourceAdapter is deployed but not started because there is no reference from MDB application to the application of the resource adapter.")
                        .append(" 2) ResourceAdapter is not deployed.").toString());
          SimpleLogger.traceThrowable(400, LOCATION, resExc, "ASJ.conn.000143", "{0}, Error: ", new Object[]{logPrefix});
          throw resExc;
        }
      }
    } else {
      // Any deactivation failure is reported, even when other adapters deactivated fine; those
      // already had their specs removed and stay deactivated.
      if (deActivationException != null) {
        ResourceException resExc = new ResourceException(
               "One or more ResourceAdapter-s"
               +" haven't been deactivated successfully."
               + " For more details see connector logs.", deActivationException);
        if ((dcName != null) && (csnComponent != null)) {
          SimpleLogger.trace(500, LOCATION, dcName, csnComponent, "ASJ.conn.000144", "{0}, Error: ",
                 resExc, new Object[]{logPrefix});
        } else {
          SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000144", "{0}, Error: ", new Object[]{logPrefix});
        }
        throw resExc;
      } else if ((found == false) && LOCATION.beDebug()) {
        ResourceException resExc = new ResourceException(
               new StringBuilder()
                      .append("ResourceAdapter with MessageListenerType '").append(messageListenerType)
                      .append("' hasn't been found.").append("' Possible reason:")
                      .append(" The MDB doesn't have a hard reference to the application of the ResourceAdapter" +
                             " that provides the necessary message listener. Thus it hasn't been stopped prio to application" +
                             " stop or upgrade.").toString());
        LOCATION.traceThrowableT(100, logPrefix + ", StackTrace: ", resExc);
      }
    }
  }

  /**
   * Creates a new ActivationSpec instance of the class declared for the message listener
   * and sets the activation properties on it.
   */
  private static ActivationSpec createActivationSpec(ApplicationDescriptor applicationDescriptor
         , ConnectorDescriptor connDescr
         , MessageListenerDescriptor messageListenerDescriptor, Properties activationProperties
         , boolean registeredForSpecificRA
         ) throws ValidationFailedException {
    final String logPrefix = new StringBuilder()
           .append("EndpointActivationImpl.createActivationSpec()\n, Application: ")
           .append(applicationDescriptor.getApplicationName()).append("\n").append(", ResourceAdapter: ")
           .append(connDescr.getResourceAdapterJndiName()).append("\n").append(", MessageListenerDescriptor: ")
           .append(messageListenerDescriptor).toString();
    LOCATION.logT(100, logPrefix);

    // The class is loaded through the class loader of the application that holds the adapter, so
    // the ActivationSpec class named in the adapter's descriptor resolves against that
    // application's classes. newInstance needs an accessible no-argument constructor, otherwise
    // one of the catch blocks below reports it.
    ClassLoader loader = applicationDescriptor.getClassLoader();
    // Declared outside the try so that the catch blocks can name the property whose setter was
    // missing or rejected its value.
    String configPropertyName = null;
    try {
      String activationSpecClassName = messageListenerDescriptor.getActivationspecClassName();
      Class activationSpecClass = loader.loadClass(activationSpecClassName);
      ActivationSpec result = (ActivationSpec) activationSpecClass.newInstance();

      ArrayList requiredConfigProperties = messageListenerDescriptor.getRequiredConfigProperties();
      ArrayList<String> notSetProps = new ArrayList<String>();
      // All missing required properties are gathered before failing, so one exception reports
      // every gap: required destination and destinationType with only destination supplied gives
      // [destinationType]. A property counts as set when getProperty returns a value, which
      // includes the defaults of the Properties object.
      for (int i = 0; i < requiredConfigProperties.size(); i++) {
        String requiredConfigProperty = ((RequiredConfigPropertyDescriptor) requiredConfigProperties.get(i)).getRequiredConfigPropertyName();
        // collect required properties that have no value
        String value = activationProperties.getProperty(requiredConfigProperty);
        if (value == null) {
          notSetProps.add(requiredConfigProperty);
        }
      }

      if (notSetProps.size() > 0) {
        ValidationFailedException valExc = new ValidationFailedException(
               "Required properties are missing for " + logPrefix + " : " + notSetProps
               , 1);
        // For an activation bound to a named adapter the gap is a real error and is logged as one.
        // Otherwise the marker error code is set, which lets
        // findResourceAdapterByMessageListenerType treat this adapter as unsuitable rather than
        // failed, and the trace stays at the lowest level.
        if (registeredForSpecificRA) {
          SimpleLogger.traceThrowable(500, LOCATION, valExc, "ASJ.conn.000145", "{0}, Error: ", new Object[]{logPrefix});
        } else {
          valExc.setErrorCode("Required properties are missing.");
          LOCATION.traceThrowableT(100, logPrefix + ", StackTrace: ", valExc);
        }
        // The missing names are attached to the exception as an array, in descriptor order.
        valExc.setMissingRequiredProperties(notSetProps.toArray(new String[0]));
        throw valExc;
      }

      // Every supplied property is applied, not only the required ones, so a property for which
      // the ActivationSpec class has no usable setter fails the whole activation with the
      // not-supported error naming it. Properties are applied in enumeration order and stop at the
      // first failure.
      Enumeration e = activationProperties.propertyNames();
      while (e.hasMoreElements()) {
        configPropertyName = (String) e.nextElement();
        String value = activationProperties.getProperty(configPropertyName);
        invokeMethodByNameAndParam(result, activationSpecClass, configPropertyName, value);
      }

      return result;
    } catch (ClassNotFoundException cnfe) {
      ValidationFailedException resExc = new ValidationFailedException(
             "Can not load ActivationSpecClass. ", cnfe, 4);
      SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000146", "{0}, Error: ", new Object[]{logPrefix});
      throw resExc;
    } catch (InstantiationException instEx) {
      ValidationFailedException resExc = new ValidationFailedException(
             "Can not instantiate ActivationSpec ", instEx, 5);
      SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000147", "{0}, Error: ", new Object[]{logPrefix});
      throw resExc;
    } catch (IllegalAccessException illAc) {
      ValidationFailedException resExc = new ValidationFailedException(
             "Can not load or instantiate ActivationSpec ", illAc, 5);
      SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000148", "{0}, Error: ", new Object[]{logPrefix});
      throw resExc;
    } catch (NoSuchMethodException nsmEx) {
      // Thrown by invokeMethodByNameAndParam when the class hierarchy up to Object holds no
      // one-argument setter of a convertible type for the property; that name is recorded as not
      // supported.
      ValidationFailedException resExc = new ValidationFailedException(
             "Property " + configPropertyName + " is not supported from resource adapter"
             + connDescr.getResourceAdapterJndiName() + " .", nsmEx, 2);
      SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000149", "{0}, Error: ", new Object[]{logPrefix});
      resExc.setNotSupportedProperties(new String[] {configPropertyName});
      throw resExc;
    } catch (InvocationTargetException ite) {
      // The setter's own exception, not the reflection wrapper, becomes the cause.
      ValidationFailedException resExc = new ValidationFailedException(
             "Exception from set method of ActivationSpec ", ite.getTargetException()
             , 5);
      SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000150", "{0}, Error: ", new Object[]{logPrefix});
      throw resExc;
    } catch (IllegalArgumentException nsmEx) {
      // Also catches NumberFormatException, a subclass of IllegalArgumentException, thrown by
      // getObjectParam, so a value such as "abc" for an int setter is reported as a wrong value
      // for that property.
      ValidationFailedException resExc = new ValidationFailedException(
             "Property" + configPropertyName + " is supported from resource adapter"
             + connDescr.getResourceAdapterJndiName() + " but property value is wrong."
             , nsmEx, 6);
      SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000151", "{0}, Error: ", new Object[]{logPrefix});
      resExc.setPropertiesWithWrongValues(new String[] {configPropertyName});
      throw resExc;
    }
  }

  /**
   * Finds a setter by JavaBean naming among theClass's own declared methods, then recursively in
   * each superclass, and invokes the first one with a single parameter that getObjectParam can
   * convert to. Property "destinationType" becomes setDestinationType. Reaching Object without a
   * match ends the recursion with NoSuchMethodException, so an unsupported property always fails.
   */
  private static void invokeMethodByNameAndParam(Object instance, Class theClass, String propertyName
         , String paramString) throws IllegalArgumentException, IllegalAccessException
         , InvocationTargetException, NoSuchMethodException {
    if (theClass.equals(Object.class)) {
      throw new NoSuchMethodException("setMethod for " + propertyName + " does not exist in " + instance);
    }

    // getDeclaredMethods includes non-public methods but not inherited ones, which is why the
    // search walks the superclass chain itself.
    Method[] methods = theClass.getDeclaredMethods();
    // according to JavaBean spec the property name follows "set" with a capitalized first letter
    String methodName = new StringBuffer("set").append(propertyName.toUpperCase(Locale.ENGLISH).charAt(0))
           .append(propertyName.substring(1)).toString();
    for (Method m : methods) {
      Class[] params = m.getParameterTypes();
      if (m.getName().equals(methodName)) {
        if (params.length == 1) {
          // A null result means the parameter type is not one of the supported kinds; the loop
          // then keeps looking for an overload with a convertible type before moving up to the
          // superclass.
          Object paramObject = getObjectParam(params[0], propertyName, paramString);
          if (paramObject != null) {
            // Only the first convertible overload found is invoked, so with both setX(int) and
            // setX(String) declared, whichever getDeclaredMethods lists first wins.
            m.invoke(instance, paramObject);
            return;
          }
        }
      }
    }

    // not found here - look in the superclass
    Class superClass = theClass.getSuperclass();
    invokeMethodByNameAndParam(instance, superClass, propertyName, paramString);
  }

  /**
   * Converts the string to the setter's parameter type: the eight primitives, their wrappers and
   * String, with null for any other type. Parsing errors surface as NumberFormatException. Boolean
   * parsing never fails: any value other than a case-insensitive "true" gives false.
   */
  private static Object getObjectParam(Class paramClass, String propertyName, String paramString) {
    if (paramClass.isPrimitive()) {
      if (paramClass.equals(int.class)) {
        return Integer.parseInt(paramString);
      } else if (paramClass.equals(char.class)) {
        // A char needs exactly one character; "ab" or an empty string throws
        // IllegalArgumentException, which createActivationSpec reports as a wrong value.
        char[] chars = paramString.toCharArray();
        if (chars.length != 1) {
          throw new IllegalArgumentException("Provided value" + paramString + " for " + propertyName + " contains more characters and cannot be converted to char");
        }
        return chars[0];
      } else if (paramClass.equals(byte.class)) {
        return Byte.parseByte(paramString);
      } else if (paramClass.equals(short.class)) {
        return Short.parseShort(paramString);
      } else if (paramClass.equals(long.class)) {
        return Long.parseLong(paramString);
      } else if (paramClass.equals(float.class)) {
        return Float.parseFloat(paramString);
      } else if (paramClass.equals(double.class)) {
        return Double.parseDouble(paramString);
      } else if (paramClass.equals(boolean.class)) {
        return Boolean.parseBoolean(paramString);
      }
    } else {
      if (paramClass.equals(Integer.class)) {
        return new Integer(paramString);
      } else if (paramClass.equals(Character.class)) {
        char[] chars = paramString.toCharArray();
        if (chars.length != 1) {
          throw new IllegalArgumentException("Provided value" + paramString + " for " + propertyName + " contains more characters and cannot be converted to java.lang.Character");
        }
        return new Character(chars[0]);
      } else if (paramClass.equals(Byte.class)) {
        return Byte.valueOf(paramString);
      } else if (paramClass.equals(Short.class)) {
        return Short.valueOf(paramString);
      } else if (paramClass.equals(Long.class)) {
        return Long.valueOf(paramString);
      } else if (paramClass.equals(Float.class)) {
        return Float.valueOf(paramString);
      } else if (paramClass.equals(Double.class)) {
        return Double.valueOf(paramString);
      } else if (paramClass.equals(Boolean.class)) {
        return Boolean.valueOf(paramString);
      } else if (paramClass.equals(String.class)) {
        return paramString;
      }
    }
    return null;
  }

  /**
   * This method performs the actual job of activating an endpoint/MDB via the
   * proper RA, by simply calling the RA activation method with the appropriate parameters;
   */
  private static void activateEndpoint(String resAdapterName
         , ApplicationDescriptor applicationDescriptor
         , ConnectorDescriptor connectorDescriptor
         , MessageListenerDescriptor messageListenerDescriptor
         , MessageEndpointFactory endpointFactory
         , Properties activationProperties
         , boolean registeredForSpecificRA
         ) throws ResourceException {
    final String logPrefix = "EndpointActivationImpl.activateEndpoint(RA)"
           + ", Application: '" + applicationDescriptor.getApplicationName()
           + "', ResourceAdapter: '" + connectorDescriptor.getResourceAdapterJndiName()
           + "', MessageListenerType: '" + messageListenerDescriptor.getMessagelistenerType()
           + "', MessageEndpointFactory: " + endpointFactory;
    LOCATION.logT(100, logPrefix);

    //-----------------
    //Create new ActivationSpec for wrapping the proper activation properties.
    //-----------------
    ActivationSpec activationSpec = createActivationSpec(applicationDescriptor, connectorDescriptor, messageListenerDescriptor, activationProperties, registeredForSpecificRA);
    //-----------------
    //Get the proper ResourceAdapter instance that will activate the specified endpoint/MDB
    //-----------------
    ResourceAdapter resourceAdapter = (ResourceAdapter) connectorDescriptor.getResourceAdapterInstance();
    // The spec is bound to the adapter instance before it is validated and handed to
    // endpointActivation.
    activationSpec.setResourceAdapter(resourceAdapter);
    try {
      // An adapter that does not implement validation signals it with
      // UnsupportedOperationException; that is traced and activation proceeds. Any other
      // exception, such as InvalidPropertyException, aborts before the adapter sees the endpoint.
      activationSpec.validate();
    } catch (UnsupportedOperationException uoe) {
      LOCATION.traceThrowableT(400, logPrefix + ", Cannot be validated, Exception: ", uoe);
    }
    // The adapter receives a proxy that carries the activation properties, adapter name and
    // listener type alongside the real factory, while the registry and the descriptor's spec map
    // are keyed by the unwrapped factory.
    MessageEndpointFactory efProxy = new MessageEndpointFactoryProxy(endpointFactory, activationProperties
           , resAdapterName, messageListenerDescriptor.getMessagelistenerType());
    resourceAdapter.endpointActivation(efProxy, activationSpec);

    // Registration happens only after endpointActivation returned normally, so a failed activation
    // leaves no registry entry and no stored spec, and the factory may be activated again.
    registerMessageEndpointFactory(resAdapterName, messageListenerDescriptor.getMessagelistenerType(),
           endpointFactory, activationProperties, connectorDescriptor, activationSpec);
  }

  /**
   * This method performs the actual job of deactivating an endpoint/MDB via the given RA,
   * by simply calling the RA deactivation method with the appropriate parameters;
   * false will be returned if the endpointFactory has not been activated previously and no exception will be thrown.
   */
  private boolean deactivateEndpoint(String appName, String resourceAdapterName
         , String messageListenerType, ConnectorDescriptor connectorDescriptor
         , MessageEndpointFactory endpointFactory) throws ResourceException {
    final String logPrefix = "EndpointActivationImpl.deactivateEndpoint(RA)"
           + ", Application: '" + appName
           + "', ResourceAdapter: '" + connectorDescriptor.getResourceAdapterJndiName()
           + "', MessageListenerType: '" + messageListenerType + "', MessageEndpointFactory: " + endpointFactory;
    LOCATION.logT(100, logPrefix);

    // Removing the spec both fetches it and marks the factory as no longer active on this adapter;
    // it is keyed by the original factory, as stored by registerMessageEndpointFactory. The
    // removal happens before endpointDeactivation, so if the adapter throws, the spec is already
    // gone.
    ActivationSpec activationSpec = (ActivationSpec) connectorDescriptor.getActivationSpecs().remove(endpointFactory);
    if (activationSpec == null) {
      if (LOCATION.beDebug()) {
        ResourceException resExc = new ResourceException("Cannot deactivate MessageEndpointFactory '"
               + endpointFactory + "', because it has never been activated.");
        LOCATION.traceThrowableT(100, logPrefix + ", StackTrace: ", resExc);
      }
      return false;
    }

    ResourceAdapter resourceAdapter = (ResourceAdapter) connectorDescriptor.getResourceAdapterInstance();
    // The adapter gets the original factory together with the same spec object it was activated
    // with.
    resourceAdapter.endpointDeactivation(endpointFactory, activationSpec);
    return true;
  }

  /**
   * postActivates all registered endpoints which use the resource adapters of the specified application.
   * Activation failures are logged and not thrown.
   */
  public static void postActivateEndpoints(ApplicationDescriptor applicationDescriptor) {
    final String logPrefix = "EndpointActivationImpl.postActivateEndpoints()"
           + ", Application: '" + applicationDescriptor.getApplicationName() + "'";
    LOCATION.logT(100, logPrefix);

    // For each adapter of the application, every factory registered under one of its listener
    // types is activated again with its stored properties. Factories registered without an adapter
    // name go to any adapter with the type; those registered with a name go only to the adapter
    // whose JNDI name equals it exactly, so the ".rar" variant is not accepted here.
    ArrayList connDescrs = applicationDescriptor.getConnectorDescritptors();
    for (int i = 0; i < connDescrs.size(); i++) {
      ConnectorDescriptor connDescr = (ConnectorDescriptor) connDescrs.get(i);
      String adapterLogPrefix = logPrefix + " ResourceAdapter '" + connDescr.getResourceAdapterJndiName();
      LOCATION.logT(100, adapterLogPrefix);

      if (connDescr.getResourceAdapterInstance() == null) {
        // The template flag only chooses the trace message; both kinds of adapter without an
        // instance are skipped.
        boolean template = (connDescr.getResourceAdapterType() == 4);
        if (template) {
          LOCATION.logT(100, adapterLogPrefix + " -> won't be activated, because it is a template. The templates are not functional resource adapters.");
        } else {
          LOCATION.logT(100, adapterLogPrefix + " -> won't be activated, because its instance is null, i.e. no resourceadapter-class has been specified in the META-INF/ra.xml.");
        }
        // Only this connector descriptor is skipped. The remaining ones in this application are
        // still post-activated.
        continue;
      }

      ArrayList msgListeners = connDescr.getMessageListeners();
      for (int j = 0; j < msgListeners.size(); j++) {
        MessageListenerDescriptor messageListenerDescriptor = (MessageListenerDescriptor) msgListeners.get(j);
        String typeLogPrefix = adapterLogPrefix + ", MessageListenerType '" + messageListenerDescriptor.getMessagelistenerType() + "'";
        LOCATION.logT(100, typeLogPrefix);
        // The lookup is by listener type; null means no factory of this type is currently
        // registered, so this listener entry is skipped.
        HashMap endpointFactories = (HashMap) listenerTypeToEndpoint.get(messageListenerDescriptor.getMessagelistenerType());
        if (endpointFactories != null) {
          // Iterating the key set while activateEndpoint puts into the same map works because each
          // put replaces the value of an existing key, which does not change the map's structure.
          Iterator endpointFactoriesIter = endpointFactories.keySet().iterator();
          while (endpointFactoriesIter.hasNext()) {
            MessageEndpointFactory endpointFactory = (MessageEndpointFactory) endpointFactoriesIter.next();
            MessageEndpointFactoryDescriptor endpointDescr = (MessageEndpointFactoryDescriptor) endpointFactories.get(endpointFactory);
            boolean registeredForSpecificRA = false;
            if (endpointDescr.getResourceAdapterName() != null) {
              //-----------------
              //ResourceAdapter name filter is active
              //-----------------
              if (connDescr.getResourceAdapterJndiName().equals(endpointDescr.getResourceAdapterName()) == false) {
                //-----------------
                //The RA name does not match
                //-----------------
                continue;
              }
              // Also makes createActivationSpec log missing required properties as errors, and the
              // registry entry is rewritten with the descriptor's JNDI name.
              registeredForSpecificRA = true;
            }
            LOCATION.logT(100, typeLogPrefix + "', MessageEndpointFactory: " + endpointFactory
                   + " is already available. Possible reasons:"
                   + " 1) The MDB doesn't have a reference to the specified ResourceAdapter"
                   + " and hasn't been stopped prio to ResourceAdapter termination."
                   + "2) Internal error in the MDB container."
                   );
            try {
              // Properties come from the registry entry saved at the earlier activation; a missing
              // entry throws and is logged like any other failure for this factory.
              Properties activationProperties = getActivationProperties(applicationDescriptor, connDescr, messageListenerDescriptor, endpointFactory);
              //Activate the specified endpoint/MDB
              if (registeredForSpecificRA) {
                //-----------------
                //ResourceAdapter name filter is active
                //-----------------
                activateEndpoint(connDescr.getResourceAdapterJndiName(), applicationDescriptor, connDescr, messageListenerDescriptor, endpointFactory, activationProperties, true);
              } else {
                activateEndpoint(null, applicationDescriptor, connDescr, messageListenerDescriptor, endpointFactory, activationProperties, false);
              }
            } catch (ResourceException resExc) {
              // Failures are logged per factory and the loop continues, so one failing endpoint
              // does not stop the others from being post-activated; nothing is thrown to the
              // caller.
              SimpleLogger.traceThrowable(300, LOCATION, resExc, "ASJ.conn.000152", "{0}, Error: ", new Object[]{logPrefix});
            }
          }
        }
      }
    }
  }

  /**
   * Returns the XAResource the resource adapter provides for recovery of the given activation properties,
   * or null if it provides none.
   */
  public XAResource getXAResourceForRecovery(String raName, String messageListenerInterface, Properties activationProperties) throws ValidationFailedException, InvalidPropertyException, ResourceException {
    //Get the appropriate ApplicationDescriptor and ConnectorDescriptor for this RA
    Object[] descrs = null;
    try {
      // A lookup failure, such as an adapter lacking the listener type or several adapters
      // declaring it for an unnamed request, becomes a validation error; a lookup that finds
      // nothing returns nulls and is caught by the check below.
      descrs = getDescriptorsForRA(raName, messageListenerInterface);
    } catch (ResourceException e) {
      throw new ValidationFailedException(
             "Specified resource adapter " + raName + " with message listener type " + messageListenerInterface
             + " is not started or does not exist.", e, 3);
    }
    ApplicationDescriptor appDescriptor = (ApplicationDescriptor) descrs[0];
    if (appDescriptor == null) {
      throw new ValidationFailedException(
             "Resource adapter with name " + raName + " and message listener type " + messageListenerInterface
             + " is not started or does not exist.", 3);
    }
    ConnectorDescriptor connDescriptor = (ConnectorDescriptor) descrs[1];
    MessageListenerDescriptor msgListenerDescriptor = (MessageListenerDescriptor) descrs[2];
    // Uses false, so missing required properties get the marker error code and only a debug-level
    // trace.
    ActivationSpec activationSpecInstance = createActivationSpec(appDescriptor, connDescriptor, msgListenerDescriptor, activationProperties, false);

    //Get the proper ResourceAdapter instance that will be used
    ResourceAdapter resourceAdapter = (ResourceAdapter) connDescriptor.getResourceAdapterInstance();
    activationSpecInstance.setResourceAdapter(resourceAdapter);
    // The adapter is asked for XAResources for this single spec; no endpoint is activated on this
    // path.
    XAResource[] xaResources = resourceAdapter.getXAResources(new ActivationSpec[]{activationSpecInstance});
    // only one XAResource is used for recovery
    if (xaResources != null && xaResources.length > 0) {
      // A null or empty array yields null; several resources are tolerated with a warning, and the
      // first is returned.
      if (xaResources.length > 1) {
        LOCATION.logT(400, "Resource adapter " + connDescriptor.getResourceAdapterJndiName()
               + " returned more XAResource instances for recovery."
               + " Only one of them will be used from TransactionManager.");
      }
      return xaResources[0];
    } else {
      return null;
    }
  }

  /**
   * @inheritDoc
   */
  public void validateActivationProperties(String raName, String messageListenerInterface
         , Properties activationProperties
         ) throws ValidationFailedException, InvalidPropertyException {
    //Get the appropriate ApplicationDescriptor and ConnectorDescriptor for this RA
    Object[] descrs = null;
    try {
      descrs = getDescriptorsForRA(raName, messageListenerInterface);
    } catch (ResourceException e) {
      throw new ValidationFailedException(
             "Specified resource adapter " + raName + " with message listener type " + messageListenerInterface
             + " is not started or does not exist.", e, 3);
    }
      ApplicationDescriptor appDescriptor = (ApplicationDescriptor) descrs[0];
    if (appDescriptor == null) {
      throw new ValidationFailedException(
             "Resource adapter with name " + raName + " and message listener type " + messageListenerInterface
             + " is not started or does not exist.", 3);
    }
      ConnectorDescriptor connDescriptor = (ConnectorDescriptor) descrs[1];
    MessageListenerDescriptor msgListenerDescriptor = (MessageListenerDescriptor) descrs[2];
    // Uses true, so missing required properties are logged as errors before the exception reaches
    // the caller.
    ActivationSpec activationSpecInstance = createActivationSpec(appDescriptor, connDescriptor, msgListenerDescriptor, activationProperties, true);

    //Get the proper ResourceAdapter instance that will activate the specified endpoint/MDB
    ResourceAdapter resourceAdapter = (ResourceAdapter) connDescriptor.getResourceAdapterInstance();

    // setResourceAdapter may throw ResourceException; it is converted because this method declares
    // only validation exceptions.
    try {
      activationSpecInstance.setResourceAdapter(resourceAdapter);
    } catch (ResourceException e) {
      throw new ValidationFailedException(
             "UnexpectedException occurred during instantiation of the ActivationSpec instance", e, 5);
    }
    try {
      // validate may throw InvalidPropertyException, which passes through to the caller; only the
      // unsupported case is traced and skipped.
      activationSpecInstance.validate();
    } catch (UnsupportedOperationException uoe) {
      LOCATION.traceThrowableT(400, "Resource adapter " + connDescriptor.getResourceAdapterJndiName() + " does not support validation of ActivationSpec properties. Validation will be skiped. ", uoe);
    }
  }

  /**
   * @inheritDoc
   */
  public String[] getRequiredActivationProperties(String raName, String messageListenerInterface) throws ResourceException {
    // Null means either no started adapter has the name or it lacks the listener type; without a
    // name, getMessageListenerDescriptor itself throws when zero or several adapters declare the
    // type.
    MessageListenerDescriptor messageListenerDescriptor = getMessageListenerDescriptor(raName, messageListenerInterface);

    if (messageListenerDescriptor == null) {
      throw new ResourceException("There is no resource adapter with name " + raName + " , which is started and supports message listener interface " + messageListenerInterface);
    }
    ArrayList<String> result = new ArrayList<String>();
    // Names are returned in descriptor order; an empty array means the listener declares no
    // required properties.
    for (Object requiredPropertyDescriptor : messageListenerDescriptor.getRequiredConfigProperties()) {
      result.add(((RequiredConfigPropertyDescriptor) requiredPropertyDescriptor).getRequiredConfigPropertyName());
    }
    return result.toArray(new String[0]);
  }

  /**
   * @inheritDoc
   */
  public String[] getAllSupportedActivationProperties(String raName, String messageListenerInterface) throws ResourceException {
    //Get the appropriate ApplicationDescriptor and ConnectorDescriptor for this RA
    Object[] descrs = getDescriptorsForRA(raName, messageListenerInterface);
      // A null application descriptor means no started adapter matched; the other two slots are
      // then null as well.
      ApplicationDescriptor appDescriptor = (ApplicationDescriptor) descrs[0];
    if (appDescriptor == null) {
      throw new ResourceException(
             "Resource adapter with name " + raName + " and message listener type " + messageListenerInterface
             + " is not started or does not exist.");
    }
      ConnectorDescriptor connDescriptor = (ConnectorDescriptor) descrs[1];
    MessageListenerDescriptor msgListenerDescriptor = (MessageListenerDescriptor) descrs[2];
    ArrayList<RequiredConfigPropertyDescriptor> requiredConfigProperties = msgListenerDescriptor.getRequiredConfigProperties();

    Class activationSpecClass = null;
    try {
      // The class is loaded but not instantiated: the property names are derived from its public
      // setters.
      activationSpecClass = appDescriptor.getClassLoader().loadClass(msgListenerDescriptor.getActivationspecClassName());
    } catch (ClassNotFoundException e) {
      ResourceException re = new ResourceException(
             "It is not possible to load message listener interface " + messageListenerInterface);
      re.initCause(e);
      throw re;
    }
    // Every required property from the deployment descriptor must have such a setter; otherwise
    // the descriptor and the class disagree and an exception is thrown instead of returning a
    // partial list.
    ArrayList<String> result = getAllBeanProperties(activationSpecClass);

    for (RequiredConfigPropertyDescriptor requiredPropertyDescriptor : requiredConfigProperties) {
      String configPropertyName = requiredPropertyDescriptor.getRequiredConfigPropertyName();
      if (result.contains(configPropertyName) == false) {
        throw new ResourceException(
               "Required configuration property " + configPropertyName + " that is specified into deployment descriptor of "
               + connDescriptor.getResourceAdapterJndiName() + " resource adapter is not supported from Activationspec class "
               + msgListenerDescriptor.getActivationspecClassName() + " defined into same resource adapter.");
      }
    }
    return result.toArray(new String[0]);
  }

  /**
   * @inheritDoc
   */
  public String[] getRAsforMessageListenerInterface(String messageListenerInterface) throws ResourceException {
    ArrayList<String> result = new ArrayList<String>();
    // Returns the JNDI names of every started adapter declaring the type, one per connector; an
    // empty array when none does.
    ConnectorDescriptor[] connectorDescriptors = getDescriptorsByMessageTypes(messageListenerInterface);

    if (connectorDescriptors == null) {
      return new String[0];
    }
    for (ConnectorDescriptor connectorDescriptor : connectorDescriptors) {
      result.add(connectorDescriptor.getResourceAdapterJndiName());
    }
    return result.toArray(new String[0]);
  }

  /**
   * Returns {application, connector, listener} or three nulls if nothing matches. With a name, the
   * match uses the same ".rar" rule as findResourceAdapterByName, and a matching adapter lacking
   * the listener type throws. Without a name, the type must be declared by exactly one started
   * adapter: a second match throws, so the result is unambiguous.
   */
  private Object[] getDescriptorsForRA(String raName, String messageListenerInterface) throws ResourceException {
    ApplicationDescriptor appDescriptor = null;
    ConnectorDescriptor connDescriptor = null;
    MessageListenerDescriptor msgListenerDescriptor = null;
    //Get the appropriate ApplicationDescriptor, ConnectorDescriptor and MessageListenerDescriptor for this RA
    Map applications = connectorContainer.getAllStartedApplications();
    Iterator iterator = applications.values().iterator();
    while (iterator.hasNext()) {
      ApplicationDescriptor applicationDescriptor = (ApplicationDescriptor) iterator.next();
      ArrayList<ConnectorDescriptor> descriptors = applicationDescriptor.getConnectorDescritptors();
      for (ConnectorDescriptor descriptor : descriptors) {
        if (raName != null) {
          if (raName.equals(descriptor.getResourceAdapterJndiName())
                 || (raName + ".rar").equals(descriptor.getResourceAdapterJndiName())) { //name with and without ".rar" suffix;
            appDescriptor = applicationDescriptor;
            connDescriptor = descriptor;

            ArrayList<MessageListenerDescriptor> messageListeners = descriptor.getMessageListeners();
            for (MessageListenerDescriptor messageListenerDescriptor : messageListeners) {
              if (messageListenerDescriptor.getMessagelistenerType().equals(messageListenerInterface)) {
                msgListenerDescriptor = messageListenerDescriptor;
                break;
              }
            }
            if (msgListenerDescriptor == null) {
              throw new ResourceException("Resource adapter " + raName + " does not support message listener interface "
                     + messageListenerInterface);
            }
          } else {
            continue;
          }
        } else {
          ArrayList<MessageListenerDescriptor> messageListeners = descriptor.getMessageListeners();
          for (MessageListenerDescriptor messageListenerDescriptor : messageListeners) {
            if (messageListenerDescriptor.getMessagelistenerType().equals(messageListenerInterface)) {
              // A non-null appDescriptor here can only come from an earlier match, since this
              // branch runs only when raName is null.
              if (appDescriptor != null) {
                throw new ResourceException("There are 2 or more resource adapters that are started and supports message listener interface " + messageListenerInterface);
              }
              appDescriptor = applicationDescriptor;
              connDescriptor = descriptor;
              msgListenerDescriptor = messageListenerDescriptor;
              break;
            }
          }
        }
      }
    }
    Object[] result = new Object[3];
    result[0] = appDescriptor;
    result[1] = connDescriptor;
    result[2] = msgListenerDescriptor;
    return result;
  }

  /**
   * Returns the first started connector, in map iteration order, whose JNDI name equals raName or
   * raName plus ".rar"; null if none does.
   */
  private ConnectorDescriptor getDescriptorByRAName(String raName) {
    //Get the appropriate ConnectorDescriptor for this RA
    Map applications = connectorContainer.getAllStartedApplications();
    Iterator iterator = applications.values().iterator();
    while (iterator.hasNext()) {
      ApplicationDescriptor applicationDescriptor = (ApplicationDescriptor) iterator.next();
      ArrayList<ConnectorDescriptor> descriptors = applicationDescriptor.getConnectorDescritptors();
      for (ConnectorDescriptor descriptor : descriptors) {
        if (raName.equals(descriptor.getResourceAdapterJndiName())
               || (raName + ".rar").equals(descriptor.getResourceAdapterJndiName())) { //name with and without ".rar" suffix;
          return descriptor;
        } else {
          continue;
        }
      }
    }
    return null;
  }

  /**
   * Collects every started connector that declares the type at least once; the break keeps a
   * connector from being added twice when it lists the type more than once. The result is empty,
   * never null, when nothing matches.
   */
  private ConnectorDescriptor[] getDescriptorsByMessageTypes(String messageListenerType) {
    ArrayList<ConnectorDescriptor> result = new ArrayList<ConnectorDescriptor>(); //to store possibly more than one RA

    Map applications = connectorContainer.getAllStartedApplications();
    Iterator iterator = applications.values().iterator();
    while (iterator.hasNext()) {
      ApplicationDescriptor applicationDescriptor = (ApplicationDescriptor) iterator.next();
      ArrayList<ConnectorDescriptor> descriptors = applicationDescriptor.getConnectorDescritptors();
      for (ConnectorDescriptor descriptor : descriptors) {
        ArrayList<MessageListenerDescriptor> messageListeners = descriptor.getMessageListeners();
        for (MessageListenerDescriptor messageListenerDescriptor : messageListeners) {
          if (messageListenerDescriptor.getMessagelistenerType().equals(messageListenerType)) {
            result.add(descriptor);
            break;
          }
        }
      }
    }
    return result.toArray(new ConnectorDescriptor[0]);
  }

  /**
   * With a name, an unknown adapter yields null rather than an exception; without a name, exactly
   * one started adapter must declare the type. Either way the listener entry is then looked up on
   * that connector and may still be null.
   */
  private MessageListenerDescriptor getMessageListenerDescriptor(String raName, String messageListenerInterface)
         throws ResourceException {
    ConnectorDescriptor connectorDescriptor = null;
    //Get the appropriate ConnectorDescriptor and MessageListenerDescriptor for this RA
    if (raName != null) {
      connectorDescriptor = getDescriptorByRAName(raName);
      if (connectorDescriptor == null) {
        return null;
      }
    } else {
      ConnectorDescriptor[] connectorDescriptors = getDescriptorsByMessageTypes(messageListenerInterface);
      if (connectorDescriptors == null || connectorDescriptors.length == 0) {
        throw new ResourceException(
               "There is no ResourceAdapter that is started and supports message listener interface " + messageListenerInterface);
      } else if (connectorDescriptors.length > 1) {
        throw new ResourceException(
               "There are 2 or more resource adapters that are started and supports message listener interface " + messageListenerInterface);
      }
      connectorDescriptor = connectorDescriptors[0];
    }
    ArrayList<MessageListenerDescriptor> messageListeners = connectorDescriptor.getMessageListeners();
    for (MessageListenerDescriptor messageListenerDescriptor : messageListeners) {
      if (messageListenerDescriptor.getMessagelistenerType().equals(messageListenerInterface)) {
        return messageListenerDescriptor;
      }
    }
    return null;
  }

  /**
   * Derives property names from public setters, inherited ones included since getMethods is used,
   * that take one primitive, wrapper or String parameter, the types getObjectParam can convert.
   * The name drops "set" and lowercases the next character: setDestinationType gives
   * destinationType, setURL gives uRL.
   */
  private ArrayList<String> getAllBeanProperties(Class beanClass) {
    ArrayList<String> result = new ArrayList<String>();
    Method[] methods = beanClass.getMethods();
    for (Method method : methods) {
      String methodName = method.getName();
      if (methodName.startsWith("set") && (methodName.length() > 3)) {
        Class[] params = method.getParameterTypes();
        if (params.length == 1) {
          Class param = params[0];
          if (param.isPrimitive() || param.equals(String.class) || param.equals(Boolean.class) || param.equals(Character.class)
                 || param.equals(Byte.class) || param.equals(Short.class) || param.equals(Integer.class)
                 || param.equals(Long.class) || param.equals(Float.class) || param.equals(Double.class)) {
            String propertyName = methodName.substring(3, 4).toLowerCase(Locale.ENGLISH) + methodName.substring(4);
            if (result.contains(propertyName) == false) {
              // Duplicates from overloads are skipped, and a property named
              // sAPMDBFailoverActivation, compared without case, is left out of the result.
              if (propertyName.equalsIgnoreCase("sAPMDBFailoverActivation") == false) {
                result.add(propertyName);
              }
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * The method verifies that the message endpoint factory is not yet registered (for activation) or
   * is registered for the same resource adapter (for deactivation)
   */
  private void checkMessageEndpointFactory(String resAdapterName, String msgListenerType
         , MessageEndpointFactory endpointFactory, boolean isActivate) throws ResourceException {
    final String logPrefix = "EndpointActivationImpl.checkMessageEndpointFactory()"
           + ", ResourceAdapter '" + resAdapterName + "', MessageListenerType '" + msgListenerType
           + "', MessageEndpointFactory: " + endpointFactory + ", isActivate: " + isActivate;
    LOCATION.logT(100, logPrefix);

    // Activation scans the entries of every listener type, so a factory already active under a
    // different type is rejected too; a factory can hold only one registration at a time.
    if (isActivate) {
      //-----------------
      //The MessageEndpointFactory should not be already registered
      //-----------------
      Iterator factories = listenerTypeToEndpoint.values().iterator();
      while (factories.hasNext()) {
        HashMap endpointFactories = (HashMap) factories.next();
        MessageEndpointFactoryDescriptor endpointDescr = (MessageEndpointFactoryDescriptor) endpointFactories.get(endpointFactory);
        if (endpointDescr != null) {
          String alreadyActivatedAdapterName = endpointDescr.getResourceAdapterName();
          String listenerType = endpointDescr.getMessageListenerType();
          ResourceException resExc = new ResourceException(
                 new StringBuilder().append("MessageEndpointFactory '").append(endpointFactory).append("' already registered for ResourceAdapter '").append(alreadyActivatedAdapterName)
                        .append("' and MessageListenerType '").append(listenerType).append("'.")
                        .append(" It cannot be registered for ResourceAdapter '").append(resAdapterName)
                        .append("' and MessageListenerType '").append(msgListenerType)
                        .append("'").toString());
          SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000153", "{0}, Error: ", new Object[]{logPrefix});
          throw resExc;
        }
      }
    } else {
      //-----------------
      //The MessageEndpointFactory should be already registered
      //-----------------
      HashMap endpointFactories = (HashMap) listenerTypeToEndpoint.get(msgListenerType);
      // Deactivation looks only under the given listener type; a factory registered under another
      // type is reported as not registered.
      MessageEndpointFactoryDescriptor endpointDescr =
             endpointFactories != null ? (MessageEndpointFactoryDescriptor) endpointFactories.get(endpointFactory) : null;
      if (endpointDescr == null) {
        ResourceException resExc = new ResourceException(
               "No MessageEndpointFactory '" + endpointFactory + "' has been registered for ResourceAdapter '"
               + resAdapterName + "' and MessageListenerType '" + msgListenerType + "'.");
        SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000154", "{0}, Error: ", new Object[]{logPrefix});
        throw resExc;
      }
      // The requested name is compared with the registered one via EqualUtils.equalObjects; a
      // mismatch stops deactivation before the registry or any adapter is touched.
      if (EqualUtils.equalObjects(resAdapterName, endpointDescr.getResourceAdapterName()) == false) {
        ResourceException resExc = new ResourceException(
               "ResourceAdapter with name '" + resAdapterName + "' and MessageListenerType '" + msgListenerType
               + "' won't be deactivated as the MessageEndpointFactory has been activated for ResourceAdapter '"
               + endpointDescr.getResourceAdapterName() + "' and MessageListenerType '"
               + endpointDescr.getMessageListenerType());
        SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000155", "{0}, Error: ", new Object[]{logPrefix});
        throw resExc;
      }
    }
  }

  /**
   * Registers the activated endpoint factory and stores its ActivationSpec in the connector descriptor.
   */
  private static void registerMessageEndpointFactory(String resAdapterName
         , String msgListenerType, MessageEndpointFactory endpointFactory
         , Properties activationProps, ConnectorDescriptor connectorDescriptor
         , ActivationSpec activationSpec
         ) throws ResourceException {
    final String logPrefix = "EndpointActivationImpl.registerMessageEndpointFactory()"
           + ", ResourceAdapter '" + resAdapterName + "', MessageListenerType '" + msgListenerType
           + "', MessageEndpointFactory: " + endpointFactory;
    // Overwrites any earlier descriptor for the same factory under this type; the log records
    // whether one was present. The spec goes into the connector descriptor keyed by the unwrapped
    // factory, where deactivateEndpoint later removes it.
    HashMap endpointFactories = ensureEndpointFactories(msgListenerType);
    boolean containsMEF = endpointFactories.containsKey(endpointFactory);
    LOCATION.logT(100, logPrefix + ", MEF '" + endpointFactory + "', Contains: " + containsMEF);

    MessageEndpointFactoryDescriptor mepfDescr = new MessageEndpointFactoryDescriptor();
    mepfDescr.setResourceAdapterName(resAdapterName);
    mepfDescr.setMessageListenerType(msgListenerType);
    mepfDescr.setMessageEndpointFactory(endpointFactory);
    // These stored properties are what getActivationProperties returns when postActivateEndpoints
    // reactivates the factory.
    mepfDescr.setActivationProperties(activationProps);

    endpointFactories.put(endpointFactory, mepfDescr);
    connectorDescriptor.getActivationSpecs().put(endpointFactory, activationSpec);
  }

  /**
   * Removes the endpoint factory registration and drops the listener type entry when it becomes empty.
   */
  private static void unregisterMessageEndpointFactory(String resAdapterName
         , String msgListenerType, MessageEndpointFactory endpointFactory) {
    final String logPrefix = "EndpointActivationImpl.unregisterMessageEndpointFactory()"
           + ", ResourceAdapter '" + resAdapterName + "', MessageListenerType '" + msgListenerType
           + "', MessageEndpointFactory: " + endpointFactory;
    // Expects the type's inner map to exist; findAdapter only reaches this after
    // checkMessageEndpointFactory found the factory under this type. Dropping an emptied inner map
    // keeps the registry free of empty entries.
    HashMap endpointFactories = (HashMap) listenerTypeToEndpoint.get(msgListenerType);

    LOCATION.logT(100, logPrefix + ", MEF-s size before: " + endpointFactories.size());
    endpointFactories.remove(endpointFactory);
    LOCATION.logT(100, logPrefix + ", MEF-s size after: " + endpointFactories.size());
    if (endpointFactories.size() == 0) {
      listenerTypeToEndpoint.remove(msgListenerType);
    }
  }

  /**
   * Returns the endpoint factories map of the listener type, creating it if missing.
   */
  private static HashMap ensureEndpointFactories(String msgListenerType) {
    // Called only from registerMessageEndpointFactory, which puts an entry straight away, so a
    // newly created map does not stay empty.
    HashMap endpointFactories = (HashMap) listenerTypeToEndpoint.get(msgListenerType);
    if (endpointFactories == null) {
      endpointFactories = new HashMap();
      listenerTypeToEndpoint.put(msgListenerType, endpointFactories);
    }
    return endpointFactories;
  }

  /**
   * Returns stored activation properties of an MDB endpoint factory.
   * Throws a ResourceException if activation properties can't be found.
   */
  private static Properties getActivationProperties(ApplicationDescriptor appDescr, ConnectorDescriptor connDescr
         , MessageListenerDescriptor msgListenerDescr, MessageEndpointFactory endpointFactory)
         throws ResourceException {
    final String logPrefix = "EndpointActivationImpl.getActivationProperties()"
           + ", Application: '" + appDescr.getApplicationName()
           + "', ResourceAdapter: '" + connDescr.getResourceAdapterJndiName()
           + "', MessageListenerType: '" + msgListenerDescr.getMessagelistenerType()
           + "', MessageEndpointFactory: " + endpointFactory;
    LOCATION.logT(100, logPrefix);

    Properties activationProperties = null;
    // Reads the registry under the listener type of the descriptor being reactivated; null
    // properties in any step lead to the exception below.
    HashMap endpointFactories = (HashMap) listenerTypeToEndpoint.get(msgListenerDescr.getMessagelistenerType());
    if (endpointFactories != null) {
      MessageEndpointFactoryDescriptor mepfDescr =
             (MessageEndpointFactoryDescriptor) endpointFactories.get(endpointFactory);
      if (mepfDescr != null) {
        activationProperties = mepfDescr.getActivationProperties();
      }
    }
    if (activationProperties == null) {
      ResourceException resExc = new ResourceException("Couldn't find the activation properties for the specified MessageEndpointFactory.");
      SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000156", "{0}, Error: ", new Object[]{logPrefix});
      throw resExc;
    }
    return activationProperties;
  }

  /**
   * checks required operation parameters and logs errors if necessary
   */
  private void checkParameters(MessageEndpointFactory endpointFactory, Properties activationProperties
         , String messageListenerType, String logPrefix) throws ResourceException {
    // Checks run in order and the first null found is reported; the adapter name is not checked
    // because null selects lookup by listener type.
    if (endpointFactory == null) {
      ResourceException resExc = new ResourceException("MessageEndpointFactory is null");
      SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000157", "{0}, Error: ", new Object[]{logPrefix});
      throw resExc;
    }
    if (activationProperties == null) {
      ResourceException resExc = new ResourceException("ActivationProperties are null");
      SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000158", "{0}, Error: ", new Object[]{logPrefix});
      throw resExc;
    }
    if (messageListenerType == null) {
      ResourceException resExc = new ResourceException("MessageListenerType is null");
      SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000159", "{0}, Error: ", new Object[]{logPrefix});
      throw resExc;
    }
  }

  private void processNullRAInstance(ApplicationDescriptor applicationDescriptor, ConnectorDescriptor descriptor,
         String messageListenerType, boolean isActivate, boolean forSpecificRA, String logPrefix) throws ResourceException {
    // The exception is built only when it will be thrown (activation bound to a named adapter) or
    // when debug tracing would show it; in every other case this method does nothing. The template
    // flag and the direction pick one of four messages.
    if ((forSpecificRA && isActivate) || LOCATION.beDebug()) {
      boolean template = (descriptor.getResourceAdapterType() == 4);
      ResourceException resExc = null;
      if (template) {
        if (isActivate) {
          resExc = new ResourceException(new StringBuilder().append(
                 "Resource adapter '").append(descriptor.getResourceAdapterJndiName())
                 .append("' supports the MessageListenerType '").append(messageListenerType)
                 .append("', but won't be activated, because it is a template.")
                 .append(" The templates are not functional resource adapters.").toString());
        } else {
          resExc = new ResourceException(new StringBuilder().append(
                 "Resource adapter '").append(descriptor.getResourceAdapterJndiName())
                 .append("' supports the MessageListenerType '").append(messageListenerType)
                 .append("', but won't be deactivated, because it has never been activated.")
                 .append("' Possible reasons:").append(" 1) ResourceAdapter is a template. The templates are not functional resource adapters.")
                 .append("2) The MDB doesn't have a hard reference to the application of the ResourceAdapter that" +
                        " provides the necessary message listener. Thus it hasn't been stopped prio to ResourceAdapter upgrade.")
                 .append("3) Internal error in the MDB container.").toString());
        }
      } else {
        if (isActivate) {
          resExc = new ResourceException(new StringBuilder().append(
                 "Resource adapter '").append(descriptor.getResourceAdapterJndiName())
                 .append("' supports the MessageListenerType '").append(messageListenerType)
                 .append("', but won't be activated, because its instance is null,")
                 .append(" i.e. no resourceadapter-class has been specified in the META-INF/ra.xml.").toString());
        }else{
          resExc = new ResourceException(new StringBuilder().append(
                 "Resource adapter '").append(descriptor.getResourceAdapterJndiName())
                 .append("' supports the MessageListenerType '").append(messageListenerType)
                 .append("', but won't be deactivated, because it has never been activated.")
                 .append("' Possible reasons:").append(" 1) ResourceAdapter instance is null, i.e. no resourceadapter-class has been specified in the META-INF/ra.xml.")
                 .append("2) The MDB doesn't have a hard reference to the application of the ResourceAdapter that" +
                        " provides the necessary message listener. Thus it hasn't been stopped prio to ResourceAdapter upgrade.")
                 .append("3) Internal error in the MDB container.").toString());
        }
      }
      // Only a named activation is fatal; by-type activation and any deactivation merely trace, so
      // an adapter without an instance does not stop other adapters from being tried.
      if (forSpecificRA && isActivate) {
        SimpleLogger.traceThrowable(500, LOCATION, resExc, "ASJ.conn.000160", "{0} Application: {1}, Error: "
               , new Object[]{logPrefix, applicationDescriptor.getApplicationName()});
        throw resExc;
      } else {
        LOCATION.traceThrowableT(100, logPrefix + " Application: " + applicationDescriptor.getApplicationName() + ", StackTrace: ", resExc);
      }
    }
  }
}
