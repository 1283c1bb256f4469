/*
 * Callback that may return replacement bytes for a class before definition.
 */
package com.sap.engine.services.deploy.server;

public interface ApplicationLoadingInterceptor {
  byte[] intercept(String applicationName, String className, ClassLoader loader, byte[] data, int offset, int length);
}
