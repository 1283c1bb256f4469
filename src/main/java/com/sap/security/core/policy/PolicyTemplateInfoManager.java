package com.sap.security.core.policy;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Policy properties class object incapsulate information regarding particular policy set and variations.
 * Information is kept in 2 properties files: inbound.properties and outbound.properties.
 * The key equal to a policy name holds the resource path of that policy's template.
 * Each policy description utilizes following keys what comprises policy properties set:
 *  .version - based on it code can detect to which version of WSS protocol install
 *  .features - optional keywords, separated by ';', what classify policy set. It allows to find corresponding policy by property keywords
 *  .description - optional short description of the policy set
 */
public class PolicyTemplateInfoManager{
    
    static final Location LOCATION = Location.getLocation(PolicyTemplateInfoManager.class);
    final Category CATEGORY = Category.getCategory(Category.SYS_SECURITY, "WS");
    
    Properties inboundProperties;
    Properties outboundProperties;
    
    // Policy Manager loads inbound/outbound properties file
    public PolicyTemplateInfoManager(){
        inboundProperties = new Properties();
        outboundProperties = new Properties();
        try{
            // If a resource is missing, getResourceAsStream gives null and Properties.load throws
            // NullPointerException, which this catch does not handle. An IOException is only
            // logged, so the lists may stay empty or partly filled.
            InputStream inboundStream = this.getClass().getResourceAsStream("/policy/inbound.properties");
            try{
                inboundProperties.load(inboundStream);
            }finally{
                if(inboundStream != null) inboundStream.close();
            }
            InputStream outboundStream = this.getClass().getResourceAsStream("/policy/outbound.properties");
            try{
                outboundProperties.load(outboundStream);
            }finally{
                if(outboundStream != null) outboundStream.close();
            }
        }catch(IOException ex) {
            LOCATION.catching(CATEGORY,ex);
        }
    }
    
/******************** Search mechanism *************************************************/
/*
 *  Search mechanism must work through policy NAME or FEATURE(s).
 *  FEATURES present a particular combination of tokens to be used
 *      - Type of tokens INBOUND: Username, X509 cert, SAP SSO2, None...
 *      - For OutBound channels there are: Username, X509 certificate; SAP SSO2;
 *  Policy can be a member of several feature(s)
 *
 */

    public List getInboundPolicyNames(){
        List returnList = new ArrayList();
        for(Iterator keyIterator =  inboundProperties.keySet().iterator(); keyIterator.hasNext(); ){
            String keyName = (String)keyIterator.next();
            // Only keys without a dot are policy names; dotted keys like "X.version" or
            // "X.features" are attributes of policy X.
            if( keyName.indexOf(".") == -1 ){
                returnList.add(keyName);
            }
        }
        // Any "None" key found in the file is removed and then put first, so "None" always leads
        // the list, even when the properties file has no such key.
        returnList.remove("None");
        returnList.add(0,"None");
        return returnList;
    }
    
    public List getOutboundPolicyNames(){
        List returnList = new ArrayList();
        for(Iterator keyIterator =  outboundProperties.keySet().iterator(); keyIterator.hasNext(); ){
            String keyName = (String)keyIterator.next();
            if( keyName.indexOf(".") == -1 ){
                returnList.add(keyName);
            }
        }
        returnList.remove("None");
        returnList.add(0,"None");
        return returnList;
    }
    
    //Return List object contains a list of policy name(s), found by Feature Name;
    private List getPolicyNamesByFeature(List policyNames, Properties policyProperties, String featureName){
        List returnList = new ArrayList();
        
        for (Iterator policyIterator = policyNames.iterator(); policyIterator.hasNext(); ) {
            String policyName = (String)policyIterator.next();
            // check if this policy set contains the searched feature
            boolean containsFeature = false;
            // A missing ".features" key defaults to "", so that policy never matches. Tokens are
            // compared exactly, with no trimming, so "A; B" holds " B" and will not match "B".
            for (StringTokenizer st = new StringTokenizer(policyProperties.getProperty(policyName + ".features", ""), ";"); st.hasMoreTokens(); ) {
                // The loop keeps scanning after a match; a feature listed twice still adds the
                // policy only once.
                if (featureName.equals(st.nextToken())) {
                    containsFeature = true;
                }
            }
            
            if (containsFeature) {
                returnList.add(policyName);
            }
        }
        return returnList;
    }    
    
    public List getInboundPolicyNamesByFeature(String featureName) {
        // Because the names come from getInboundPolicyNames, "None" is tested like any other
        // policy and matches only if it lists the feature.
        return getPolicyNamesByFeature(getInboundPolicyNames(), inboundProperties, featureName);            
    }
    
    public List getOutboundPolicyNamesByFeature(String featureName) {
        return getPolicyNamesByFeature(getOutboundPolicyNames(), outboundProperties, featureName);            
    }            

    public String getInboundPolicyShortDescription(String policyName){
        return inboundProperties.getProperty(policyName + ".description", "");
    }
    
    public String getOutboundPolicyShortDescription(String policyName){
        return outboundProperties.getProperty(policyName + ".description", "");
    }
    
    public int getInboundPolicyVersion(String policyName){
        // A missing ".version" key defaults to "", which makes Integer.parseInt throw
        // NumberFormatException; the value must be a plain integer such as "2".
        return Integer.parseInt( inboundProperties.getProperty(policyName + ".version", ""));
    }
    
    public int getOutboundPolicyVersion(String policyName){
        return Integer.parseInt( outboundProperties.getProperty(policyName + ".version", ""));
    }

    // return the policy template as an InputStream resource from the class path
    public InputStream getInboundPolicyTemplateAsStream(String policyName) {
        // The bare policy-name key holds the template path. An absolute path like "/policy/x.xml"
        // is resolved from the classpath root, while a relative one is resolved against this
        // class's package.
        return this.getClass().getResourceAsStream(inboundProperties.getProperty(policyName));
    }
    
    public InputStream getOutboundPolicyTemplateAsStream(String policyName) {
        return this.getClass().getResourceAsStream(outboundProperties.getProperty(policyName));
    }
    
}
