/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.services.sal.url.api;

import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/** Builds the server-relative URLs of deployed applications and of their resources. */
public final class WDURLGenerator {

	static final String DISPATCHER = "/webdynpro/dispatcher/";
	static final String RESOURCES = "/webdynpro/resources/";

	private WDURLGenerator() {
	}

	public static String getApplicationURL(WDDeployableObjectPart part) throws WDURLException {
		if (part == null) {
			throw new WDURLException("no deployable object part");
		}
		return DISPATCHER + part.getDeployableObjectName() + "/" + part.getName();
	}

	/** URL of the application in the given deployable object, with the parameters as query. */
	public static String getApplicationURL(String deployableObject, String application, Map parameters) throws WDURLException {
		if (deployableObject == null || application == null) {
			throw new WDURLException("no application given");
		}
		StringBuffer url = new StringBuffer(DISPATCHER).append(deployableObject).append('/').append(application);
		if (parameters != null && !parameters.isEmpty()) {
			char sep = '?';
			for (Iterator it = parameters.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				url.append(sep).append(encode(String.valueOf(e.getKey()))).append('=').append(encode(String.valueOf(e.getValue())));
				sep = '&';
			}
		}
		return url.toString();
	}

	public static String getResourcePath(WDDeployableObjectPart part) {
		return RESOURCES + part.getDeployableObjectName() + "/";
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.toString());
		}
	}
}
