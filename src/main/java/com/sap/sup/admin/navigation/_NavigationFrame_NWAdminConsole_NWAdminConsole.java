package com.sap.sup.admin.navigation;

import com.sap.sup.admin.navigation.wdp.IPrivate_NavigationFrame_NWAdminConsole_NWAdminConsole;
import com.sap.tc.webdynpro.progmodel.api.IWDView;

/**
 * Controller of the administration console window's NavigationFrame view set. A view set only arranges the views of the
 * window; it has no code of its own.
 */
public class _NavigationFrame_NWAdminConsole_NWAdminConsole {

	private final IPrivate_NavigationFrame_NWAdminConsole_NWAdminConsole wdThis;

	public _NavigationFrame_NWAdminConsole_NWAdminConsole(IPrivate_NavigationFrame_NWAdminConsole_NWAdminConsole wdThis) {
		this.wdThis = wdThis;
	}

	public void wdDoInit() {
	}

	public void wdDoExit() {
	}

	public static void wdDoModifyView(IPrivate_NavigationFrame_NWAdminConsole_NWAdminConsole wdThis,
			IPrivate_NavigationFrame_NWAdminConsole_NWAdminConsole.IContextNode wdContext, IWDView view, boolean firstTime) {
	}
}
