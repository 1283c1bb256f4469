/*
 * Serves the connection settings of the central system (system id, admin and csmreg user, client
 * and password), reading and writing them through the instance configuration, and keeps that
 * configuration consistent with the running instance. checkConf runs once per configuration object
 * until setConf or setConfigFile clears its flags. On that run it turns the configuration into a
 * double-stack one when a central system id different from this system's name is found, and
 * rewrites instance number, host and message server host entries that differ. The cached
 * needsDoubleStackRegistration result picks the CEN2_ sections for the non-local accessors; the
 * Local accessors always use the CEN_ sections.
 */
package com.sap.engine.services.monitor.agent.server;

import com.sap.engine.services.monitor.agent.Conf;
import com.sap.engine.services.monitor.agent.DoubleStackAgent;

/**
 * Implementation of the <b>DoubleStackAgent</b> interface.
 * <br>Provides the properties of the central system taken from the configuration
 * of the instance.
 */
public class DoubleStackAgentImpl extends J2EEAgentImpl implements DoubleStackAgent{
    static final long serialVersionUID = 2362434326296431989L;
	
    public DoubleStackAgentImpl(String systemName, String instanceNumber) {
        super(systemName, instanceNumber);
    }
   
    /*
     * (non-Javadoc)
     * @see com.sap.engine.services.monitor.agent.DoubleStackAgent#needsDoubleStackRegistration()
     */
    public boolean needsDoubleStackRegistration() {
        // A null field means not yet computed. The configuration is read through the parent's
        // getConf, not this class's override, so computing the flag never triggers checkConf.
        if (needsDoubleStackRegistration == null) {
            needsDoubleStackRegistration = new Boolean(needsDoubleStackRegistration(super.getConf()));
        }
        
        return needsDoubleStackRegistration.booleanValue();
    }
            
    public String getLocalAdminSystem() {
		// Reads the same CEN_CONFIG/CEN_SYSID entry as getLocalCsmregSystem.
		return getConfigurationProperty( "CEN_CONFIG", "CEN_SYSID");
    }
            
    public String getLocalAdminUser() {
		return getConfigurationProperty( "CEN_ADMIN_USER", "CEN_ADMIN_USERID");
    }
        
    public void setLocalAdminUser( String adminUser) {
		setConfigurationProperty( "CEN_ADMIN_USER", "CEN_ADMIN_USERID", adminUser);
    }
            
    public String getLocalAdminClient() {
		return getConfigurationProperty( "CEN_ADMIN_USER", "CEN_ADMIN_CLIENT");
    }
        
    public void setLocalAdminClient( String adminClient) {
		setConfigurationProperty( "CEN_ADMIN_USER", "CEN_ADMIN_CLIENT", adminClient);
    }
        
    public String getLocalCsmregSystem() {
		return getConfigurationProperty( "CEN_CONFIG", "CEN_SYSID");
    }
        
    public String getLocalCsmregUser() {
		return getConfigurationProperty( "CEN_CSMREG_USER", "CEN_CSMREG_USERID");
    }

    public void setLocalCsmregUser( String csmregUser) {
		setConfigurationProperty( "CEN_CSMREG_USER", "CEN_CSMREG_USERID", csmregUser);
    }

    public String getLocalCsmregClient() {
		return getConfigurationProperty( "CEN_CSMREG_USER", "CEN_CSMREG_CLIENT");
    }

    public void setLocalCsmregClient( String csmregClient) {
		setConfigurationProperty( "CEN_CSMREG_USER", "CEN_CSMREG_CLIENT", csmregClient);
    }
  
    public String getLocalAdminPassword(){
		return getConfigurationProperty( "CEN_ADMIN_USER", "CEN_ADMIN_PASSWORD");
    }
        
    public void setLocalAdminPassword( String password){
		setConfigurationProperty( "CEN_ADMIN_USER", "CEN_ADMIN_PASSWORD", password);
    }
        
    public String getLocalCsmregPassword(){
		return getConfigurationProperty( "CEN_CSMREG_USER", "CEN_CSMREG_PASSWORD");
    }
        
    public void setLocalCsmregPassword( String password){
		setConfigurationProperty( "CEN_CSMREG_USER", "CEN_CSMREG_PASSWORD", password);
    }

    public String getAdminSystem() {
		// The section comes from getConfigSection: CEN2_CONFIG when double-stack registration is
		// needed, otherwise CEN_CONFIG, which makes this match getLocalAdminSystem.
		return getConfigurationProperty( getConfigSection(), "CEN_SYSID");
    }
            
    public String getAdminUser() {
		return getConfigurationProperty( getAdminSection(), "CEN_ADMIN_USERID");
    }
        
    public void setAdminUser( String adminUser) {  	
		setConfigurationProperty( getAdminSection(), "CEN_ADMIN_USERID", adminUser);
    }
            
    public String getAdminClient() {
		return getConfigurationProperty( getAdminSection(), "CEN_ADMIN_CLIENT");
    }
        
    public void setAdminClient( String adminClient) {
		setConfigurationProperty( getAdminSection(), "CEN_ADMIN_CLIENT", adminClient);
    }
        
    public String getCsmregSystem() {
		return getConfigurationProperty( getConfigSection(), "CEN_SYSID");
    }
        
    public String getCsmregUser() {
		return getConfigurationProperty( getCsmregSection(), "CEN_CSMREG_USERID");
    }

    public void setCsmregUser( String csmregUser) {
		setConfigurationProperty( getCsmregSection(), "CEN_CSMREG_USERID", csmregUser);
    }

    public String getCsmregClient() {
		return getConfigurationProperty( getCsmregSection(), "CEN_CSMREG_CLIENT");
    }

    public void setCsmregClient( String csmregClient) {
		setConfigurationProperty( getCsmregSection(), "CEN_CSMREG_CLIENT", csmregClient);
    }
  
    public String getAdminPassword(){
		return getConfigurationProperty( getAdminSection(), "CEN_ADMIN_PASSWORD");
    }
        
    public void setAdminPassword( String password){
		setConfigurationProperty( getAdminSection(), "CEN_ADMIN_PASSWORD", password);
    }
        
    public String getCsmregPassword(){
		return getConfigurationProperty( getCsmregSection(), "CEN_CSMREG_PASSWORD");
    }
        
    public void setCsmregPassword( String password){
		setConfigurationProperty( getCsmregSection(), "CEN_CSMREG_PASSWORD", password);
    }

    public Conf getConf() {
    	// checkConf returns true only on the first check of this configuration, and only if it
    	// changed a property. Only then is the adjusted configuration stored back through the
    	// parent's setConf. Later calls return false because of confHasBeenChecked, so nothing is
    	// stored again.
    	Conf conf = super.getConf();
        
        // Store the conf again only if the check changed it
        if (checkConf(conf)) {
            super.setConf(conf);
        }
        
        return conf;
    }
    
    public void setConf(Conf conf0) {
        // Both caches are cleared so the new configuration is checked and the registration need is
        // recomputed. checkConf runs before the parent stores the configuration, so the stored
        // object already holds the adjusted values.
        confHasBeenChecked = false;
        needsDoubleStackRegistration = null;
		checkConf(conf0);
		super.setConf(conf0);
    }
    
    public void setConfigFile(String filename, Conf conf0) {
        confHasBeenChecked = false;
        needsDoubleStackRegistration = null;
		checkConf(conf0);
		super.setConfigFile(filename, conf0);
    }
    
    private boolean checkConf(Conf conf) {
        // For a null configuration, or one already checked, the method returns false and leaves
        // confHasBeenChecked as it is.
        if (conf != null && ! confHasBeenChecked) {
            boolean confHasChanged = false;
            
    		// Example: the configuration is not double stack, CEN_CONFIG/CEN_SYSID holds "ABC" and
    		// this system's name is "XYZ". The configuration is made double stack and CEN_SYSID is
    		// set to "XYZ". confHasChanged becomes true whatever the property check returns.
    		if (needsDoubleStackRegistration(conf) && ! conf.isDoubleStack()) {
                conf.makeDoubleStack();
                checkConfigurationProperty(conf, "CEN_CONFIG", "CEN_SYSID", getSystemName());
                confHasChanged = true;
    		}
            
    		String instanceNumber = getInstanceNumber();
            // The non-short-circuit |= runs every check, so all differing entries are rewritten
            // and any single change makes the result true.
            confHasChanged |= checkConfigurationProperty(conf, "CEN_ADMIN_USER", "CEN_ADMIN_SYSNR", instanceNumber);
            confHasChanged |= checkConfigurationProperty(conf, "CEN_CSMREG_USER", "CEN_CSMREG_SYSNR", instanceNumber);
            confHasChanged |= checkConfigurationProperty(conf, "CEN_GATEWAY", "CEN_GATEWAY_SYSNR", instanceNumber);
            
            // Both host lookups are done lazily and cached in fields (see getMyHost and
            // getMessageServerHost).
            String myHost = getMyHost();
            confHasChanged |= checkConfigurationProperty(conf, "CEN_ADMIN_USER", "CEN_ADMIN_ASHOST", myHost);
            confHasChanged |= checkConfigurationProperty(conf, "CEN_CSMREG_USER", "CEN_CSMREG_ASHOST", myHost);
            confHasChanged |= checkConfigurationProperty(conf, "CEN_GATEWAY", "CEN_GATEWAY_HOST", myHost);
            
            String messageServerHost = getMessageServerHost();
            confHasChanged |= checkConfigurationProperty(conf, "CEN_ADMIN_USER", "CEN_ADMIN_MSHOST", messageServerHost);
            confHasChanged |= checkConfigurationProperty(conf, "CEN_CSMREG_USER", "CEN_CSMREG_MSHOST", messageServerHost);
            
            confHasBeenChecked = true;
            
            return confHasChanged;
        }
        
        return false;
    }
    
    private boolean checkConfigurationProperty (Conf conf, String sectionName, String propertyName, String propertyValue) {
    	if (conf == null) return false; 
    	String currentValue = conf.getPropertyValue (sectionName, propertyName);
    	// The reference test treats two nulls as equal; otherwise equals is called on the new
    	// value. Examples: current "00" and new "00" gives no write and false; current null and
    	// new "01" gives a write and true; current "01" and new null gives a write of null and
    	// true.
    	if (currentValue != propertyValue && (propertyValue == null || ! propertyValue.equals(currentValue))) {
    	    conf.setProperty (sectionName, propertyName, propertyValue);
            return true;
    	}
        
        return false;
    }    
    
    /**
     * Returns true when the configuration is already double stack. Otherwise it is true only if
     * CEN_CONFIG/CEN_SYSID is set and differs from this system's name, for example "ABC" against
     * "XYZ". It is false for a null configuration, a missing id or an equal id.
     */
    private boolean needsDoubleStackRegistration(Conf conf) {
        boolean needsDoubleStackRegistration = false;
        
        if (conf != null) {
            if (conf.isDoubleStack()) {
		        needsDoubleStackRegistration = true;
	        } 
            else {
	            String cenSys = conf.getPropertyValue("CEN_CONFIG", "CEN_SYSID");
                needsDoubleStackRegistration = (cenSys != null) && ! cenSys.equals(getSystemName());
            }
	    }
        
		return needsDoubleStackRegistration;
    }
    
    private String getMessageServerHost() {
        // A null lookup result is not cached, so the lookup is repeated on the next call; the same
        // holds for getMyHost.
        if (messageServerHost == null) {
            messageServerHost = J2EEServerInformation.getAbapMessageServerHostname();
        }
        
        return messageServerHost;
    }
    
    private String getMyHost() {
        if (myHost == null) {
            myHost = J2EEServerInformation.getMyHostname();
        }
        
        return myHost;
    }
    
    private String getAdminSection() {
        // Uses the cached flag, so after setConf or setConfigFile the section choice can change on
        // the next call.
        return needsDoubleStackRegistration() ? "CEN2_ADMIN_USER": "CEN_ADMIN_USER";
    }
    
    private String getCsmregSection() {
        return needsDoubleStackRegistration() ? "CEN2_CSMREG_USER": "CEN_CSMREG_USER";
    }
    
    private String getConfigSection() {
    	return needsDoubleStackRegistration() ? "CEN2_CONFIG": "CEN_CONFIG";
    }
	
    
    private String messageServerHost = null;
    private String myHost = null;
    /**
     * Both caches are cleared together by setConf and setConfigFile; confHasBeenChecked stays
     * false until checkConf sees a non-null configuration.
     */
    private Boolean needsDoubleStackRegistration = null;
    private boolean confHasBeenChecked = false;
}
