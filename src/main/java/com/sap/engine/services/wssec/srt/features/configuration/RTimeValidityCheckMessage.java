package com.sap.engine.services.wssec.srt.features.configuration;

import com.sap.engine.services.wssec.msg.WSSecMessage;
import com.sap.security.core.server.util0.IDMessage;
import com.sap.tc.logging.Location;

/**
 * The messages of the check whether a runtime security configuration fits its design time
 * features (FeatureComposition): their text is handed back in the check's result, and the
 * missing and unallowed values are also logged. They share the ASJ.wssec.01 range with the
 * other feature message classes.
 */
public class RTimeValidityCheckMessage extends WSSecMessage {

	private static final long serialVersionUID = 1L;

	public static final String RANGE = "ASJ.wssec.01";

	public RTimeValidityCheckMessage(BaseMsg baseMsg, Object aobj[]){
		super(baseMsg, aobj, RANGE);
	}

	public static final Msg2 ID0000_DTF_CHECK_MISSING_FEATURE
	  = new Msg2("0000", "{0} configuration has no {1} feature.", RTimeValidityCheckMessage.class);
	public static final String ID0000_DTF_CHECK_MISSING_FEATURE_log(IDMessage msg, Location LOCATION, String method, Exception e){
		return logAndTrace(msg, LOCATION, method, e, CATEGORY_WS, 400, true);
	}

	public static final Msg2 ID0001_DTF_CHECK_MISSING_VALUE
	  = new Msg2("0001", "Property {0} of the {1} feature has no value.", RTimeValidityCheckMessage.class);
	public static final String ID0001_DTF_CHECK_MISSING_VALUE_log(IDMessage msg, Location LOCATION, String method, Exception e){
		return logAndTrace(msg, LOCATION, method, e, CATEGORY_WS, 400, true);
	}

	public static final Msg0 ID0002_DTF_CHECK_SPECIFY_AUTH_METHOD
	  = new Msg0("0002", "Specify an authentication method.", RTimeValidityCheckMessage.class);

	public static final Msg0 ID0003_DTF_CHECK_REQUIRE_STRONG_AUTH
	  = new Msg0("0003", "Strong authentication is required.", RTimeValidityCheckMessage.class);

	public static final Msg0 ID0004_DTF_CHECK_ERROR_DURING_CHECK
	  = new Msg0("0004", "Error while checking the runtime configuration against the design time features.", RTimeValidityCheckMessage.class);

	public static final Msg0 ID0005_DTF_CHECK_TRANSPORT_INTEG_AND_CONF_REQUIRE_HTTPS_OR_SIG_AND_ENC
	  = new Msg0("0005", "Transport integrity and confidentiality require HTTPS, or signature and encryption.", RTimeValidityCheckMessage.class);

	public static final Msg0 ID0006_DTF_CHECK_NO_HTTP_X509_WITH_HTTP
	  = new Msg0("0006", "X.509 authentication over HTTP cannot be used without HTTPS.", RTimeValidityCheckMessage.class);

	public static final Msg3 ID0007_DTF_CHECK_UNALLOWED_VALUE
	  = new Msg3("0007", "Value {2} of property {0} of the {1} feature is not allowed.", RTimeValidityCheckMessage.class);
	public static final String ID0007_DTF_CHECK_UNALLOWED_VALUE_log(IDMessage msg, Location LOCATION, String method, Exception e){
		return logAndTrace(msg, LOCATION, method, e, CATEGORY_WS, 400, true);
	}

}
