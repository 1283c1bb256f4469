package com.sap.security.core.server.https;

/**
 * The host name checks of secure connections: strict (the host must match the server's
 * certificate) or not strict.
 */
public class DefaultHostnameVerifier implements HostnameVerifier {

	private static final DefaultHostnameVerifier STRICT = new DefaultHostnameVerifier(true);
	private static final DefaultHostnameVerifier NON_STRICT = new DefaultHostnameVerifier(false);

	private final boolean strict;

	private DefaultHostnameVerifier(boolean strict) {
		this.strict = strict;
	}

	public static HostnameVerifier getStrictInstance() {
		return STRICT;
	}

	public static HostnameVerifier getNonStrictInstance() {
		return NON_STRICT;
	}

	public String toString() {
		return strict ? "strict host name check" : "no strict host name check";
	}
}
