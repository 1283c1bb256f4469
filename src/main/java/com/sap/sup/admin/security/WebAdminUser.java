package com.sap.sup.admin.security;

import com.sap.security.api.IRole;
import com.sap.security.api.IUser;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;
import com.sap.tc.webdynpro.services.sal.um.api.WDClientUser;
import com.sap.tc.webdynpro.services.sal.um.api.WDUMException;
import com.sap.tc.webdynpro.services.sal.url.api.WDURLException;
import com.sap.tc.webdynpro.services.sal.url.api.WDURLGenerator;
import com.sap.tc.webdynpro.services.task.TaskBinder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * This class implements the access control mechanism for WebAdmin.
 * 
 */
public class WebAdminUser {

    private static final Location _location = Location.getLocation(WebAdminUser.class);
    private static final Category _category = Category.getCategory(Category.APPLICATIONS, "AdminConsole");

    /**
     * This method checks the current user and logs him off if he is not logged in
     * or not member of the SAPSUPPORT role.
     * 
     * @throws AuthenticationException If authentication could not be performed.
     */
    public static void checkAuthentication(WDDeployableObjectPart objPart)
            throws AuthenticationException {
        final String METHOD_NAME = "checkAuthentication(...)";
        
        // A false result means the application was not set up to require authentication, so no
        // user check is possible.
        if (WDClientUser.checkAuthentication(objPart)) {
            IUser sapUser;
            try {
                // A null user is treated the same as a user outside the role and is forced to log
                // off.
                sapUser = WDClientUser.getCurrentUser().getSAPUser();
                // Check if user is logged in and member of the SAPSUPPORT role
                if (sapUser == null || !sapUser.isMemberOfRole(getSupportRole().getUniqueID(), true)) {
                    // user is not logged in or not member of the role
                    // -> force logoff
                    _category.infoT(_location, METHOD_NAME,
                            "User who is not logged in or is not member of appropriate role"
                                + " tried to access application {0}",
                                new Object[]{objPart.getName()});
                    
                    // forcing logout client user
                    StringBuffer url;
                    try {
                        // The logoff redirects back to this application with the current request
                        // parameters, so the user lands on the same entry point after logging in
                        // again.
                        url = new StringBuffer(WDURLGenerator.getApplicationURL(objPart));
                        addRequestParameters(url);
                        _location.debugT(METHOD_NAME,
                                "User will be logged of and redirected to the following URL: {0}",
                                new Object[]{url.toString()});
                        // The method returns normally after forcing the logoff, so callers cannot
                        // tell from the return whether access was granted.
                        WDClientUser.forceLogoffClientUser(url.toString());
                    } catch (WDURLException e) {
                        _location.traceThrowableT(200, METHOD_NAME, e.getMessage(), e);
                        // The URL failure is wrapped so callers handle a single exception type.
                        throw new AuthenticationException("Application URL cannot be "
                                + "retrieved: " + e.getMessage(), e);
                    }
                }
            } catch (WDUMException e) {
                _location.traceThrowableT(200, METHOD_NAME, e.getMessage(), e);
                throw new AuthenticationException("User object cannot be instantiated: "
                        + e.getMessage(), e);
            } catch (UMException e) {
                _location.traceThrowableT(200, METHOD_NAME, e.getMessage(), e);
                throw new AuthenticationException("Problem while accessing UME: " + e.getMessage(), e);
            }
        } else {
            // Reaching here means the authentication flag is off, which counts as a setup error
            // rather than a denied user.
            throw new AuthenticationException("Implementation error: Authentication flag not set!");
        }
    }

    private static IRole getSupportRole() throws UMException {
        // This is looked up on every check and not cached, so role changes take effect on the next
        // request.
        return UMFactory.getRoleFactory().getRoleByUniqueName("SAPSUPPORT");
    }
    
    /**
     * This method builds the logout URL and logs off the user.
     * @param doPart The given WDDeployableObjectPart. Must not be null.
     * @throws LogOffException If the call failed.
     */
    public static void logOff(WDDeployableObjectPart doPart) throws LogOffException {
        StringBuffer url;
        try {
            // Unlike the access check, this redirect carries no request parameters.
            url = new StringBuffer(WDURLGenerator.getApplicationURL(doPart));
            _location.debugT("logOff", 
                    new StringBuffer("User will be logged off from ").append(url.toString()).toString());
            WDClientUser.forceLogoffClientUser(url.toString());
        } catch (WDURLException e) {
            _location.traceThrowableT(200, "logOff", e.getMessage(), e);
            throw new LogOffException("Can't create a URL for the given WDDeployableObjectPart", e);
        }
    }
    
    /**
     * This method appends all request parameters to the URL.<BR>
     * e.g. http://localhost?name=value&amp;key=&amp;....<BR>
     * 
     * @param url the StringBuffer building the final URL
     */
    private static void addRequestParameters(StringBuffer url) {
        Map requestParameterMap = TaskBinder.getCurrentTask().getWebContextAdapter().getRequestParameterMap();
        
        // With no parameters, no "?" is appended and the URL stays bare.
        if (requestParameterMap.size() > 0) {
            url.append("?");
            Map.Entry entry = null;
            
            for (Iterator i = requestParameterMap.entrySet().iterator(); i.hasNext();) {
                entry = (Map.Entry) i.next();
                _location.debugT("mapKey: {0}, mapValue: {1}", 
                        new Object[]{entry.getKey(), entry.getValue()});
                // Each map value is a String array. Only its first element is used, so for a
                // parameter given twice only the first value reaches the URL.
                String[] values = (String[]) entry.getValue();
                // Keys and values are URL-encoded before they are appended. For example, a=1 and b=2 give
                // "?a=1&b=2". The order follows the map's iteration order.
                url.append(encode((String) entry.getKey())).append("=").append(encode(values[0]));
                
                if (i.hasNext()) {
                    url.append("&");
                }
            }
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
