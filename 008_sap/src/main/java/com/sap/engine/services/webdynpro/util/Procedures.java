/*
 * Static helpers for the web container extension. They join and split "vendor/name" application
 * names and build module names, read a whole stream into a byte array, and ask the extension
 * handler for an application's web modules, logging any failure and returning null for it. They
 * also write debug traces only when debug is on. The only shared state is the logger Location,
 * built once from the fixed location name.
 */
package com.sap.engine.services.webdynpro.util;

import com.sap.engine.services.servlets_jsp.webcontainer_api.exceptions.WebContainerExtensionDeploymentException;
import com.sap.engine.services.webdynpro.webcontainer.extension.ExtensionHandler;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.spi.WebDynproRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Procedures {
    public static final String DEFAULT_LOG_LOCATION = "com.sap.engine.services.webdynpro";

    public static final Location DEFAULT_LOGGER = Location.getLocation(DEFAULT_LOG_LOCATION);

    private static final String APPLICATION_VENDOR_NAME_SEPARATOR = "/";

    private Procedures(){
    }

    /**
     * A null or empty vendor returns the name unchanged. Otherwise the separator joins them, so
     * vendor "x" and name "demo" give "x/demo".
     */
    public static String constructAppName(String vendor, String name){
        if(vendor != null && vendor.length() > 0){
            return vendor + APPLICATION_VENDOR_NAME_SEPARATOR + name;
        }
        else{
            return name;
        }
    }

    /**
     * Only a null vendor is skipped, so an empty vendor still adds a separator: ("", "a", "m")
     * gives "/a/m". Null appName or moduleName is appended as the text "null".
     */
    public static String constructModuleName(String vendor, String appName, String moduleName){
        StringBuilder result = new StringBuilder();

        if(vendor != null){
            result.append(vendor);
            result.append(APPLICATION_VENDOR_NAME_SEPARATOR);
        }
        result.append(appName);
        result.append("/");
        result.append(moduleName);

        return result.toString();
    }

    /**
     * Meant for an already joined "vendor/app" name, so ("x/demo", "m") gives "x/demo/m".
     */
    public static String constructModuleName(String fullAppName, String moduleName){
        return constructModuleName(null, fullAppName, moduleName);
    }

    /**
     * Splits at the first separator, so "x/demo" gives "x" and "a/b/c" gives "a". A name with no
     * separator gives null.
     */
    public static String getVendorFromAppName(String appName){
        int sep = appName.indexOf(APPLICATION_VENDOR_NAME_SEPARATOR);
        if(sep != -1){
            return appName.substring(0, sep);
        }

        // no "vendor name" given
        return null;
    }

    public static String getNameFromAppName(String appName){
        // With no separator, indexOf returns -1, so the substring starts at 0 and the whole name
        // comes back. "x/demo" gives "demo", and "a/b/c" gives "b/c".
        return appName.substring(appName.indexOf(APPLICATION_VENDOR_NAME_SEPARATOR) + 1);
    }

    /**
     * Reads until end of stream but does not close it, so the caller still owns the stream.
     */
    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        switchIO(in, out);

        return out.toByteArray();
    }

    public static String[] getWebDynproWebModules(ExtensionHandler extensionHandler, String applicationName) {
        String[] appWebModules = null;
        try {
            appWebModules = extensionHandler.getExtensionContext().getMyWebModules(applicationName, false);
            // An empty array is turned into null, so callers test only for null to mean "no web
            // modules".
            if (appWebModules != null && appWebModules.length == 0) {
                appWebModules = null;
            }
        } catch (WebContainerExtensionDeploymentException wcede) {
            DEFAULT_LOGGER.traceThrowableT(400, "Error occured while getting the web modules for web container extension context (Hint: Maybe DC {0} is not deployed).",
                    new Object[] { applicationName }, wcede);
            appWebModules = null;
        }
        catch (WebDynproRuntimeException e){
            DEFAULT_LOGGER.traceThrowableT(500, "Cannot check applications existence, because the WebDynpro WCE is not available.", e);
            appWebModules = null;
        }
        catch (RuntimeException e) {
            DEFAULT_LOGGER.traceThrowableT(400, "Error occured while getting the web modules for web container extension context.", e);
            appWebModules = null;
        }
        return appWebModules;
    }

    public static void debug(String msg, Object[] args) {
        debug(DEFAULT_LOGGER, msg, args);
    }

    public static void debug(Location logger, String msg, Object[] args){
        // Checking beDebug first skips building the trace when debug is off.
        if(logger.beDebug()){
            logger.debugT(msg, args);
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1.
     */
    private static void switchIO(final InputStream in,
                                 final OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int i = -1;

        while ((i = in.read(buffer)) != -1) {
            // A short read writes only the first i bytes, so bytes left in the buffer by an
            // earlier, longer read are not copied again.
            if(i == 1024){
                out.write(buffer);
            }
            else {
                out.write(buffer, 0, i);
            }
        }
    }
}
