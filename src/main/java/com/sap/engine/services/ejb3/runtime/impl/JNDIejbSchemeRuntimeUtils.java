package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.utils.EJBSchemeUtils;
import com.sap.engine.services.ejb3.runtime.ContainerRepository;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.EJBResolvingException;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.util.HashMap;
import java.util.Map;

import javax.naming.Reference;

public class JNDIejbSchemeRuntimeUtils {
    
    
    /**
     * These keys name the parts of an ejb scheme string, as in "ejb:/appName=..., jarName=...,
     * beanName=..., interfaceName=...".
     */
    public static String getAppNameKey() {
        return "appName";
    }
    
    public static String getClientAppNameKey() {
        return "clientAppName";
    }
    
    public static String getJarNameKey() {
        return "jarName";
    }
    
    public static String getBeanNameKey() {
        return "beanName";
    }
    
    public static String getInterfaceNameKey() {
        return "interfaceName";
    }
    

    /**
     * Convenience method to fill in many Reference properties with values
     * retrieved from the ejb scheme lookup string.
     * 
     * @param jndiName
     * @param ref
     * @return Returns true if the jndiName is a sap EJB JNDI name, otherwise false.
     */
    public static boolean fillReferenceFromSchemeLookupString(String jndiName, Reference ref) {
        
        // Only strings beginning with "ejb:/" are handled; others leave ref untouched and return
        // false. A null jndiName throws NullPointerException.
        if (!jndiName.startsWith("ejb:/")) 
            return false;
        
        Map<String, String> props = EJBSchemeUtils.createLookupProperties(jndiName);
        EJBSchemeUtils.fillReferenceForResolving(props, jndiName, ref);
        
        return true;
    }
    
    
    /**
     * Checks the provided custom scheme for mandatory parameters and returns a
     * Map of all the missing properties. In case of missing some parameters the
     * map will look like: <br/><code>
     *   { "missingElements": "ejb:/appName=<application_name>, jarName=<jar_name>, " +<br/> 
     *     "beanName=<bean_name>, interfaceName=<interface_name>"}<br/>
     * </code><br/><br/>
     * 
     * 
     * The oldInterfaceName is the name of the interface that is currently inspected
     * and is checked against the name that is provided from the custom URL.
     * 
     * @param scheme
     * @param oldInterfaceName
     */
    public static Map<String, String> checkCustomChangedScheme(String scheme, String oldInterfaceName) {
        Map<String, String> errorsFound = new HashMap<String, String>();
        // Collects the interface problems found here; it is stored only when non-empty, so a clean
        // scheme yields an empty map.
        String result = "";
        if (scheme == null) {
            errorsFound.put("missingElements", "ejb" + ":/" + 
                "appName" + "=<application_name>, " + 
                "jarName" + "=<jar_name>, " +
                "beanName" + "=<bean_name>, " + 
                "interfaceName" + "=<interface_name>");
            return errorsFound;
        }
        if (!scheme.startsWith("ejb" + ":/")) {
            errorsFound.put("missingElements", "ejb" + ":/");
            return errorsFound;
        }
        // The check receives result by value, so its own findings can only reach errorsFound. The
        // interface text assembled below is then appended under "missingElements", after whatever
        // it stored there.
        Map<String, String> lookupProperties = EJBSchemeUtils.checkMandatoryEJBSchemeElements(scheme, errorsFound, result);
        boolean interfaceCheck = false;
        if (lookupProperties.containsKey("interfaceName")) {
            interfaceCheck = oldInterfaceName.equals(lookupProperties.get("interfaceName"));
            if (!interfaceCheck) {
                // On a mismatch the expected value is suggested, e.g. " interfaceName=com.x.Foo".
                // A null oldInterfaceName throws here.
                result += " " + "interfaceName" + "=" + oldInterfaceName; 
            }
        } else if (!errorsFound.containsKey("missingElements")) {
            // The check has already listed a missing interfaceName unless it stopped on a parse error.
            result += " " + "interfaceName" + "=<interface_name>";
        }
        if (!result.equals("")) {
            String previous = errorsFound.get("missingElements");
            errorsFound.put("missingElements", previous == null ? result : previous + result);
        }
        return errorsFound;
    }
    
    
    /**
     * Performs a Strict match to the programmatically given scheme.
     * @param scheme
     * 
     * @throws EJBResolvingException
     */
    public static void resolveScheme(String scheme) throws EJBResolvingException {
        EJBRuntime ejbRuntime = ServiceFrame.getService().getProvidedInterface(EJBRuntime.class);
        ContainerRepository repository = ejbRuntime.getContainerRepository();
        Reference ref = EJBSchemeUtils.createReferenceFromSchemeLookupString(scheme);
        // The boolean match result is ignored; only an EJBResolvingException thrown by the strict
        // match tells the caller something failed.
        repository.isMatchingRef_Strict(ref);
    }
}
