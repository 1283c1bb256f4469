package com.sap.engine.services.deploy.server;

/**
 * Application Loader Interceptor to be implemented by Outside Interceptors.
 */
public interface ApplicationLoadingInterceptor {

    /**
     * Class interception point
     *
     * @param applicationName application's name
     * @param className       intercepted class name
     * @param loader          class loader that defines the class
     * @param classDataBytes  intercepted class data bytes
     * @param offset          data bytes offset
     * @param length          data bytes length
     * @return new modified bytes of the class
     */
    public byte[] intercept(String applicationName, String className, ClassLoader loader, byte[] classDataBytes, int offset, int length);

}
