package com.sap.sup.admin.navigation;

import com.sap.sup.admin.navigation.wdp.IPrivate_TopLevelFrame_NWAdminConsole_NWAdminConsole;
import com.sap.tc.webdynpro.progmodel.api.IWDView;

/**
 * Controller of the administration console window's TopLevelFrame view set. A view set only arranges the views of the
 * window; it has no code of its own.
 */
public class _TopLevelFrame_NWAdminConsole_NWAdminConsole {

	private final IPrivate_TopLevelFrame_NWAdminConsole_NWAdminConsole wdThis;

	public _TopLevelFrame_NWAdminConsole_NWAdminConsole(IPrivate_TopLevelFrame_NWAdminConsole_NWAdminConsole wdThis) {
		this.wdThis = wdThis;
	}

	public void wdDoInit() {
	}

	public void wdDoExit() {
	}

	public static void wdDoModifyView(IPrivate_TopLevelFrame_NWAdminConsole_NWAdminConsole wdThis,
			IPrivate_TopLevelFrame_NWAdminConsole_NWAdminConsole.IContextNode wdContext, IWDView view, boolean firstTime) {
	}
}
