/*
 * Defines the identified messages for failures to build a feature composition from a property
 * list, each paired with a static helper that logs and traces a created message. A caller first
 * creates a message from its Msg0 constant, then passes it with its Location, method name and
 * exception to the matching _log method, which returns the string result of logAndTrace.
 */
package com.sap.engine.services.wssec.srt.features.exception;

import com.sap.engine.services.wssec.msg.WSSecMessage;
import com.sap.security.core.server.util0.IDMessage;
import com.sap.tc.logging.Location;

public class CompositionCreationMessage extends WSSecMessage {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Shared with FeatureMappingMessage, whose IDs 0051–0055 do not overlap the 0028–0030 used
	 * here.
	 */
	public static final String RANGE = "ASJ.wssec.01";
	
	public CompositionCreationMessage(BaseMsg baseMsg, Object aobj[]){
		super(baseMsg, aobj, RANGE);
	}

	public static final Msg0 ID0028_INVALID_VALUES_IN_PROPERTY_LIST
	  = new Msg0("0028", "Couldn't fill object attributes. Property list contains invalid values.", CompositionCreationMessage.class);
	public static final String ID0028_INVALID_VALUES_IN_PROPERTY_LIST_log(IDMessage msg, Location LOCATION, String method, Exception e){
		return logAndTrace(msg, LOCATION, method, e, CATEGORY_WS, 400, true);
	}
	
	public static final Msg0 ID0029_FEATURE_MAPPING_ERROR
	  = new Msg0("0029", "Error with feature mapping.", CompositionCreationMessage.class);
	public static final String ID0029_FEATURE_MAPPING_ERROR_log(IDMessage msg, Location LOCATION, String method, Exception e){
		return logAndTrace(msg, LOCATION, method, e, CATEGORY_WS, 400, false);
	}
	
	public static final Msg0 ID0030_EMPTY_PROPERTY_LIST
	  = new Msg0("0030", "Couldn't fill object attributes. Empty property list given.", CompositionCreationMessage.class);
	public static final String ID0030_EMPTY_PROPERTY_LIST_log(IDMessage msg, Location LOCATION, String method, Exception e){
		return logAndTrace(msg, LOCATION, method, e, CATEGORY_WS, 400, true);
	}
	
}
