package com.sap.engine.services.keystore.jmx.bean;

import com.sap.engine.interfaces.keystore.SecurityConnector;
import com.sap.engine.lib.security.EnginePermission;
import com.sap.engine.services.keystore.impl.security.CodeBasedSecurityConnector;
import com.sap.engine.services.keystore.jmx.CompositeDataFactory;
import com.sap.engine.services.keystore.jmx.data.ApplicationCBPermissions;
import com.sap.engine.services.keystore.jmx.data.ApplicationCBPermissionsImpl;
import com.sap.engine.services.keystore.jmx.data.ApplicationComponents;
import com.sap.engine.services.keystore.jmx.data.BooleanResult;
import com.sap.engine.services.keystore.jmx.data.CBPermission;
import com.sap.engine.services.keystore.jmx.data.GeneralResponse;
import com.sap.engine.services.keystore.jmx.data.GrantedComponents;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.engine.services.security.domains.PRecord;
import com.sap.engine.services.security.domains.ProtectionDomainsRuntime;
import com.sap.engine.services.security.server.ProtectionDomainContextImpl;
import com.sap.tc.logging.SimpleLogger;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.management.openmbean.CompositeData;

/**
 * The Class KeystoreSecuritySupport implements the <code>KeystoreSecuritySupportMBean</code> interface.
 */
public class KeystoreSecuritySupport implements KeystoreSecuritySupportMBean {
    /** The security connector. */
    private static SecurityConnector securityConnector = null;

    /** The protection domains. */
    private static ProtectionDomainsRuntime protectionDomains = null;

    /**
     * Instantiates a new keystore security support bean.
     * 
     * @param securityConnector the <code>SecurityConnector</code> used to perform the requested actions.
     */
    public KeystoreSecuritySupport(SecurityConnector securityConnector) {
        super();
        setSecurityConnector(securityConnector);
    }

    /**
     * Sets the security connector and retrieves the protection domains.
     * 
     * @param connector the <code>SecurityConnector</code> used to perform the requested actions.
     */
    public static void setSecurityConnector(SecurityConnector connector) {
        // Both fields are static, so constructing a bean or calling this method replaces the
        // connector and the domains runtime for every instance.
        securityConnector = connector;
        // The domains runtime is fetched again on every call, not once at class load.
        protectionDomains = ProtectionDomainContextImpl.getProtectionDomainsRuntime();
    }

    /**
     * This method returns the information about application components.
     * 
     * @return The success or the error information.
     */
    @Override
    public ApplicationComponents getApplicationComponents() {
        try {
            // Every public method catches exceptions and returns them inside the result object, so
            // JMX clients get an error payload instead of a thrown exception.
            return CompositeDataFactory.getApplicationComponents(securityConnector.getApplicationDomainNames(), null);
        } catch (Exception e) {
            if (KeyStoreServiceFrame.inDebug()) {
                KeyStoreServiceFrame.dump("getApplicationComponents()", e);
            }

            return CompositeDataFactory.getApplicationComponents(null, e);
        }
    }

    /**
     * This method returns true, if the permission specified by the <break>operationID<break> is granted to the related
     * security domain.
     * 
     * @param operationID The permission ID that has to be checked.
     * 
     * @return The success or the error information.
     */
    @Override
    public BooleanResult isCodeGranted(String[] operationID) {
        try {
            return CompositeDataFactory.getBooleanResult(securityConnector.isCodeGranted(operationID), null);
        } catch (Exception e) {
            if (KeyStoreServiceFrame.inDebug()) {
                KeyStoreServiceFrame.dump("isCodeGranted", e);
            }

            // The cast picks the Boolean overload of getBooleanResult, so that null is passed as
            // "no value".
            return CompositeDataFactory.getBooleanResult((Boolean) null, e);
        }
    }

    /**
     * This method returns true, if the permission specified by the <break>operationID<break> is granted to the current
     * user.
     * 
     * @param operationID The permission ID that has to be checked.
     * 
     * @return The success or the error information.
     */
    @Override
    public BooleanResult isUserGranted(String[] operationID) {
        try {
            return CompositeDataFactory.getBooleanResult(securityConnector.isUserGranted(operationID), null);
        } catch (Exception e) {
            if (KeyStoreServiceFrame.inDebug()) {
                KeyStoreServiceFrame.dump("isUserGranted", e);
            }

            return CompositeDataFactory.getBooleanResult((Boolean) null, e);
        }
    }

    /**
     * Grants given permission to given component.
     * 
     * @param domainName Name of the domain.
     * @param operation The permission description
     * 
     * @return The success or the error information.
     */
    @Override
    public GeneralResponse grantCodePermission(String domainName, String[] operation) {
        try {
            // The audit entry is written only after the connector call returns. A failed grant
            // therefore leaves no audit record.
            securityConnector.grantCodePermission(domainName, operation);

            // audit log entry
            SimpleLogger
                    .log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY, KeyStoreServiceFrame.LOCATION,
                            "ASJ.key.sv0106", "Code based permission [{0}] was granted to component [{1}]",
                            new Object[] { dumpParams(operation), domainName });

            // An empty message is passed here, while modifyCBPermissions uses getOKResponse for
            // success.
            return CompositeDataFactory.getErrorResponse("");
        } catch (Exception e) {
            if (KeyStoreServiceFrame.inDebug()) {
                KeyStoreServiceFrame.dump("grantCodePermission: " + domainName, e);
            }

            return CompositeDataFactory.getErrorResponse(e);
        }
    }

    /**
     * Clear the given permission to the given domain.
     * 
     * @param domainName Name of the domain.
     * @param operation The permission description
     * 
     * @return The success or the error information.
     */
    @Override
    public GeneralResponse clearCodePermission(String domainName, String[] operation) {

        try {
            // The audit message says "denied" for a cleared permission, but nothing beyond the
            // clear call is done.
            securityConnector.clearCodePermission(domainName, operation);

            // audit log entry
            SimpleLogger.log(300, KeyStoreServiceFrame.CHANGE_LOG_CATEGORY, KeyStoreServiceFrame.LOCATION,
                    "ASJ.key.sv0107", "Code based permission [{0}] was denied to component [{1}]", new Object[] {
                            dumpParams(operation), domainName });

            return CompositeDataFactory.getErrorResponse("");
        } catch (Exception e) {
            if (KeyStoreServiceFrame.inDebug()) {
                KeyStoreServiceFrame.dump("clearCodePermission: " + domainName, e);
            }

            return CompositeDataFactory.getErrorResponse(e);
        }
    }

    /**
     * Gets the granted components.
     * 
     * @param operation The permission description, specified as a zero-lengthed string array.
     * 
     * @return The success or the error information.
     */
    @Override
    public GrantedComponents getGrantedComponents(String[] operation) {
        try {
            return CompositeDataFactory.getGrantedComponents(securityConnector.getGrantedDomains(operation), null);
        } catch (Exception e) {
            if (KeyStoreServiceFrame.inDebug()) {
                KeyStoreServiceFrame.dump("getGrantedComponents", e);
            }

            return CompositeDataFactory.getGrantedComponents(null, e);
        }
    }

    /**
     * Gets information about the granted CBPermissions.
     * 
     * @param applicationComponent The application Component.
     * 
     * @return The success or the error information.
     */
    @Override
    public ApplicationCBPermissions getGrantedCBPermissions(String applicationComponent) {

        if (KeyStoreServiceFrame.inDebug()) {
            KeyStoreServiceFrame.dump("getGrantedCBPermissions {");
            KeyStoreServiceFrame.dump("  = " + applicationComponent);
        }

        CBPermission[] result = null;

        try {
            // The returned Vector is iterated without a null check. A null result raises
            // NullPointerException, which the catch below reports as an error result.
            Vector permissions = protectionDomains.getPermissions(applicationComponent);

            Vector<CBPermission> temp = new Vector<>();
            CBPermission temp_permission = null;
            for (Object obj : permissions) {
                PRecord permission = (PRecord) obj;

                // Only AllPermission and the EnginePermission named "keystore" count as keystore
                // code-based permissions. Every other record is skipped and is only logged in
                // debug mode.
                if ("java.security.AllPermission".equals(permission.getClassName())
                        || (EnginePermission.class.getName().equals(permission.getClassName()) && "keystore"
                                .equals(permission.getName()))) {

                    if (KeyStoreServiceFrame.inDebug()) {
                        KeyStoreServiceFrame.dump(" + perm: " + permission);
                    }

                    // Every record read back is reported as "GRANT", because the domain holds only
                    // granted permissions.
                    temp_permission = CompositeDataFactory.getCBPermission("GRANT", parseOperationDescription(permission));

                    if (KeyStoreServiceFrame.inDebug()) {
                        KeyStoreServiceFrame.dump("    cb_perm: " + permission);
                    }

                    temp.add(temp_permission);
                } else {
                    if (KeyStoreServiceFrame.inDebug()) {
                        KeyStoreServiceFrame.dump(" - perm: " + permission);
                    }
                }
            }

            // With no matching records this gives an empty array, not null, so callers can tell
            // success from error.
            result = new CBPermission[temp.size()];
            temp.copyInto(result);
        } catch (Exception e) {
            if (KeyStoreServiceFrame.inDebug()) {
                KeyStoreServiceFrame.dump("getGrantedCBPermissions } ERR", e);
            }
            return CompositeDataFactory.getApplicationCBPermissions(null, e);
        }

        if (KeyStoreServiceFrame.inDebug()) {
            KeyStoreServiceFrame.dump("getGrantedCBPermissions } ok");
        }
        return CompositeDataFactory.getApplicationCBPermissions(result, null);
    }

    /**
     * Modifies the code based permissions of the given application component.
     * 
     * @param applicationComponent The Application Component.
     * @param newPermissions The new ApplicationCBPermissions.
     * 
     * @return The success or the error information.
     * 
     * @see com.sap.engine.services.keystore.jmx.data.ApplicationCBPermissions
     */
    @Override
    public GeneralResponse modifyCBPermissions(String applicationComponent, CompositeData newPermissions) {

        if (KeyStoreServiceFrame.inDebug()) {
            KeyStoreServiceFrame.dump("modifyCBPermissions {");
        }

        ApplicationCBPermissions permissions = null;
        CBPermission[] permissionSet = null;
        String errorMessage = null;
        String[] op_description = null;

        try {
            // Throwable is caught, not just Exception, so malformed CompositeData of any kind
            // yields an error response instead of escaping to the MBean server.
            permissions = new ApplicationCBPermissionsImpl(newPermissions);
        } catch (Throwable e1) {
            if (KeyStoreServiceFrame.inDebug()) {
                KeyStoreServiceFrame.dump("cant instantiate the wrapper ");
                KeyStoreServiceFrame.dump(e1);
                KeyStoreServiceFrame.dump("modifyCBPermissions } ERR - bad params");
            }

            return CompositeDataFactory.getErrorResponse(e1);
        }

        try {
            // This is a separate step from construction so the debug log can show which stage
            // rejected the input.
            permissionSet = permissions.getGrantedCBPermissions();
        } catch (Throwable e) {
            if (KeyStoreServiceFrame.inDebug()) {
                KeyStoreServiceFrame.dump("     cant get the permission array");
                KeyStoreServiceFrame.dump(e);
            }
            return CompositeDataFactory.getErrorResponse(e);
        }

        // Each permission is applied on its own and failures are collected. A failure does not
        // stop the loop, so earlier grants and clears stay in effect even when an error response
        // is returned.
        for (CBPermission permission : permissionSet) {
            op_description = getOperationDescription(permission);
            // A null description means "*" for both the action and the view. It is reported and
            // skipped rather than sent to the connector.
            if (op_description == null) {
                errorMessage = errorMessage
                        + "\r\n Permission ALL_ACTIONS for ALL_VIEWS is not supported by the backend!";
                continue;
            }
            try {
                // Any flag other than exactly "GRANT", including null, clears the permission.
                if ("GRANT".equals(permission.getAuthorizationFlag())) {
                    if (KeyStoreServiceFrame.inDebug()) {
                        KeyStoreServiceFrame.dump("GRANT: [" + op_description[0] + "] - " + op_description.length);
                    }
                    securityConnector.grantCodePermission(applicationComponent, op_description);
                } else {
                    if (KeyStoreServiceFrame.inDebug()) {
                        KeyStoreServiceFrame.dump("DENY: [" + op_description[0] + "] - " + op_description.length);
                    }
                    securityConnector.clearCodePermission(applicationComponent, op_description);
                }
            } catch (Exception e) {
                errorMessage = errorMessage + "\r\n" + permission.getAction() + " / " + permission.getViewName()
                        + " / " + permission.getEntryName() + " / " + permission.getPropertyName() + "#" + e;
            }
        }

        if (KeyStoreServiceFrame.inDebug()) {
            KeyStoreServiceFrame.dump("  errors: \r\n" + errorMessage);
            KeyStoreServiceFrame.dump("modifyCBPermissions } END ");
        }

        // The response is OK only when no message was collected during the loop.
        return errorMessage == null ? CompositeDataFactory.getOKResponse() : CompositeDataFactory
                .getErrorResponse(errorMessage);
    }

    // *********************** Private methods.
    /**
     * Dump the operation description.
     * 
     * @param operation The operation description.
     * 
     * @return The operation description in a human readable form.
     */
    private static String dumpParams(String[] operation) {
        // The output is the elements separated by spaces inside braces: {"a","b"} gives "{a b }".
        // A null array throws NullPointerException, which the callers' catch turns into an error
        // response. By then the permission change has already been applied.
        String result = "{";
        for (int i = 0; i < operation.length; i++) {
            result = result + operation[i] + " ";
        }

        return result + "}";
    }

    /**
     * Gets the operation description, based on the CBPermision.
     * 
     * @param permission The <CODE>CBPermission</CODE> itself.
     * 
     * @return the operation description.
     */
    private static String[] getOperationDescription(CBPermission permission) {
        // If getCmdType returns an unknown type, the empty array is returned, not null. It then
        // passes the null check in modifyCBPermissions and reaches the connector, and it would
        // fail the debug dump, which reads element 0.
        String[] op_description = new String[0];
        String action = permission.getAction();
        String viewName = permission.getViewName();

        // A wildcard action with a concrete view collapses to a one-element description holding
        // just the view name.
        if ("*".equals(action)) {
            if ("*".equals(viewName)) {
                op_description = null;
            } else {
                op_description = new String[] { viewName };
            }
        } else {
            // The command type decides which extra field becomes the third element. Type 1 adds
            // the property name, type 2 adds the entry name, and type 0 adds nothing. Type 3
            // ignores the action and the view entirely.
            int cmd_type = CodeBasedSecurityConnector.getCmdType(action);

            switch (cmd_type) {
            case 0:
                op_description = new String[] { action, viewName };
                break;
            case 1:
                op_description = new String[] { action, viewName, permission.getPropertyName() };
                break;
            case 2:
                op_description = new String[] { action, viewName, permission.getEntryName() };
                break;
            case 3:
                op_description = new String[] { "CREATE_VIEW" };
                break;
            default:
                // do nothing
                break;
            }
        }

        return op_description;
    }

    /**
     * Parses the operation description, based on the PRecord.
     * 
     * @param permission The <CODE>PRecord</CODE> itself.
     * 
     * @return The operation description.
     */
    private static String[] parseOperationDescription(PRecord permission) {
        if ("java.security.AllPermission".equals(permission.getClassName())) {
            // AllPermission carries no action string, so it becomes a fixed four-slot description
            // with the class name in the action slot and the other slots empty.
            return new String[] { "java.security.AllPermission", "", "", "" };
        }

        // actions have the form type:action:view[:name], where type is "entry" or "property"
        String[] tokens = { "", "", "", "" };
        String[] result = { "", "", "", "" };
        // The action string splits on ':' with the separators dropped. "entry:READ:myView:myAlias"
        // gives the tokens entry, READ, myView and myAlias.
        StringTokenizer t = new StringTokenizer(permission.getActions(), ":", false);

        // At most four tokens fit. A fifth one throws ArrayIndexOutOfBoundsException, which the
        // catch in getGrantedCBPermissions turns into an error result. Missing tokens stay as
        // empty strings.
        int i = 0;
        while (t.hasMoreTokens()) {
            tokens[i++] = t.nextToken();
        }

        // The result layout is action, view, entry name, property name. The type token only
        // decides whether the fourth token goes into slot 2 or slot 3.
        result[0] = tokens[1];
        result[1] = tokens[2];

        if (tokens[0].equals("entry")) {
            result[2] = tokens[3];
        } else {
            // Any other type leaves both name slots empty.
            if (tokens[0].equals("property")) {
                result[3] = tokens[3];
            }
        }

        return result;
    }

}
