/*
 * Gives one shared instance that reports whether the running JVM offers VM monitoring. At class
 * load the static block looks up a Capabilities class by reflection, calls its static
 * hasVmMonitoring method and keeps the answer in isSapJvm. Any of the caught lookup or call
 * failures leaves the flag false.
 */
package com.sap.engine.services.accounting.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class JvmUtil {

    /**
     * Built before the static block runs; this order is fine because isSapJvm() reads the static
     * flag only when it is called.
     */
    private static final JvmUtil INSTANCE = createFactory();

    private static boolean isSapJvm;

    static {
        try {
            final Class<?> capabilitiesClass = Class
                    .forName("com.sap.jvm.Capabilities");
            final Method hasVmMonitoringMethod = capabilitiesClass
                    .getMethod("hasVmMonitoring");
            // A null receiver works here because the reflected method is static; the returned
            // Boolean is unboxed into the flag.
            isSapJvm = (Boolean) hasVmMonitoringMethod.invoke(null);
        } catch (final ClassNotFoundException e) {
            isSapJvm = false;
        } catch (final NoClassDefFoundError e) {
            isSapJvm = false;
        } catch (final IllegalArgumentException e) {
            isSapJvm = false;
        } catch (final IllegalAccessException e) {
            isSapJvm = false;
        } catch (final InvocationTargetException e) {
            isSapJvm = false;
        } catch (final SecurityException e) {
            isSapJvm = false;
        } catch (final NoSuchMethodException e) {
            isSapJvm = false;
        }
    }

    private JvmUtil() {
    }

    public static JvmUtil getInstance() {
        return INSTANCE;
    }

    private static JvmUtil createFactory() {
        return new JvmUtil();
    }

    public boolean isSapJvm() {
        return isSapJvm;
    }
}
