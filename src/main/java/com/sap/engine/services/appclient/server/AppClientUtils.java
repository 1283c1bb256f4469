package com.sap.engine.services.appclient.server;

import com.sap.engine.lib.util.ConcurrentHashMapIntObject;

/**
 * The application clients the service runs: the number {@link AppclientRuntimeImpl#runClient} gives
 * a started client, mapped to the client's name. {@link AppclientStarter} adds a client when it
 * starts it, {@link AppclientStopper} looks the number up by the name and removes it when it stops it.
 */
public class AppClientUtils {

  /** Client number to application client name. */
  public static ConcurrentHashMapIntObject mapping = new ConcurrentHashMapIntObject();
}
