/*
 * Keeps one shared registry that maps each Transport to the Transmitter used to send over it.
 * getInstance builds the registry on first use, and the constructor registers HTTP and HTTP_PP
 * transmitters at once. It registers an HTTPS transmitter only when the "ssl.httpsHandler" setting
 * equals "SecureConnection". Callers then look up, add, replace or remove entries by transport.
 * destroy drops the shared instance, so the next getInstance builds a new registry holding just
 * the defaults.
 */
package com.sap.engine.messaging.impl.core.transport;

import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.messaging.impl.core.transport.http.HTTPTransmitter;
import com.sap.engine.messaging.impl.core.transport.http.HTTPTransmitterPP;
import com.sap.engine.messaging.impl.core.transport.http.SecureConnectionTransmitter;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;

import java.util.HashMap;

/**
  * $Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/transport/TransmitterManager.java#1 $
  */
public class TransmitterManager {

  /**
   * Version string used for generating the Trace output.
   */
  private static final String VERSION_ID =
    "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/transport/TransmitterManager.java#1 $";

  /**
   * Trace instance for outputting info to the cluster trace files.
   */
  private static final Trace TRACE = new Trace(VERSION_ID);


  /**
   * Null until the first getInstance call, and null again after destroy.
   */
  private static TransmitterManager singleton;

  //keeps registered transmitters keyed by transports
  protected HashMap<Transport, Transmitter> senders;


  private TransmitterManager() {
    final String SIGNATURE = "TransmitterManager()";
    TRACE.entering(SIGNATURE);
    senders = new HashMap<Transport, Transmitter>();

    //default initializations
    senders.put(Transport.HTTP, new HTTPTransmitter());
    senders.put(Transport.HTTP_PP, new HTTPTransmitterPP());

    //HTTPS sender, depending on the configured handler
    try {
      // Any exception raised while reading the setting or building the HTTPS transmitter is only
      // traced, so the manager is still created with its HTTP entries and a later
      // getTransmitter(Transport.HTTPS) returns null.
      String httpsHandler = ConfigHandler.getProperty("ssl.httpsHandler", "");
      if (httpsHandler != null) {
        // Any other value, including the empty default, is traced as an error and leaves HTTPS
        // unregistered.
        if (httpsHandler.equals("SecureConnection")) {
          senders.put(Transport.HTTPS, new SecureConnectionTransmitter());
        } else {
          TRACE.errorT(SIGNATURE, "Unsupported ssl.httpsHandler: {0}.", new Object[]{httpsHandler});
        }
      }
    } catch (Exception t) {
      TRACE.catching(SIGNATURE, t);
      TRACE.errorT(SIGNATURE, "Could not register HTTPS sender due to {0}.", new Object[]{t});
    }

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Synchronized on the class, as destroy is, so concurrent first calls create exactly one
   * instance; references obtained before destroy keep their own map.
   */
  public static synchronized TransmitterManager getInstance() {
    final String SIGNATURE = "getInstance()";
    TRACE.entering(SIGNATURE);
    
    if (singleton == null) {
      singleton = new TransmitterManager();
    }
    TRACE.exiting(SIGNATURE, singleton);
    return singleton;
  }

  public static synchronized void destroy() {
    final String SIGNATURE = "destroy()";
    TRACE.entering(SIGNATURE);
    singleton = null;
    TRACE.exiting(SIGNATURE);
  }

  public void addTransmitter(Transport transport, Transmitter t) {
    final String SIGNATURE = "addTransmitter(Transport, Transmitter)";
    TRACE.entering(SIGNATURE, new Object[]{transport, t});
    // Overwrites any transmitter already mapped to this transport, including the defaults put in
    // by the constructor.
    senders.put(transport, t);
    TRACE.exiting(SIGNATURE);
  }

  public Transmitter getTransmitter(Transport transport) {
    final String SIGNATURE = "getTransmitter(Transport)";
    TRACE.entering(SIGNATURE, transport);
    // Yields null when nothing is registered for the transport.
    Transmitter t = senders.get(transport);
    TRACE.exiting(SIGNATURE, t);
    return t;
  }

  public void removeTransmitter(Transport transport) {
    final String SIGNATURE = "removeTransmitter(Transport)";
    TRACE.entering(SIGNATURE, transport);
    senders.remove(transport);
    TRACE.exiting(SIGNATURE);
  }

}
