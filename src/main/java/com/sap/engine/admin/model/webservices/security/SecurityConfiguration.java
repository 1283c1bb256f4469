package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

/**
 * Empty CompositeData base type shared by the WSConf and WSLP security configuration interfaces.
 */
public interface SecurityConfiguration extends CompositeData {

}
