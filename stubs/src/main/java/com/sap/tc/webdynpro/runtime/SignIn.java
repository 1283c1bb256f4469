/*
 * Stand-in for the web UI framework host (not rebuilt): its sign-in, a filter of the dispatcher.
 * A request that sends a user's name and password (BASIC) is served signed in as that user of the
 * security service on the request's thread, which WDClientUser gives the applications; a wrong
 * name or password gets 401. A request that an application ends for want of a signed-in user
 * (WDClientUser: no user signed in, or the user logged off) gets 401 too, asking the browser to
 * sign in.
 */
package com.sap.tc.webdynpro.runtime;

import com.sap.engine.lib.security.BasicPasswordCallbackHandler;
import com.sap.engine.services.servlets_jsp.server.SBasic;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SignIn implements Filter {

	/** The end of a request that wants a user to sign in. */
	public static class Required extends SecurityException {
		public Required(String message) {
			super(message);
		}
	}

	public void init(FilterConfig config) {
	}

	public void destroy() {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		String authorization = ((HttpServletRequest) request).getHeader("Authorization");
		LoginContext login = null;
		if (authorization != null && authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
			if (SBasic.securityContext == null) {
				signIn((HttpServletResponse) response);
				return;
			}
			try {
				String[] user = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.ISO_8859_1).split(":", 2);
				login = SBasic.securityContext.getAuthenticationContext().getLoginContext(null,
						new BasicPasswordCallbackHandler(user[0], user.length > 1 ? user[1] : ""));
				login.login();
			} catch (IllegalArgumentException | LoginException | SecurityException e) {
				signIn((HttpServletResponse) response);
				return;
			}
		}
		try {
			chain.doFilter(request, response);
		} catch (IOException | RuntimeException e) {
			Throwable cause = e;
			while (cause != null && !(cause instanceof Required)) {
				cause = cause.getCause();
			}
			if (cause == null || response.isCommitted()) {
				throw e;
			}
			signIn((HttpServletResponse) response);
		} finally {
			if (login != null) {
				try {
					login.logout();
				} catch (LoginException e) {
					// the login context's own failure: nothing else to undo
				}
			}
		}
	}

	private static void signIn(HttpServletResponse response) throws IOException {
		response.setHeader("WWW-Authenticate", "Basic realm=\"" + WebDynproRuntime.ALIAS + "\"");
		response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
	}
}
