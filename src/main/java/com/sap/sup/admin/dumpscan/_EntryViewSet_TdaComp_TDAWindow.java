package com.sap.sup.admin.dumpscan;

import com.sap.sup.admin.dumpscan.wdp.IPrivate_EntryViewSet_TdaComp_TDAWindow;
import com.sap.tc.webdynpro.progmodel.api.IWDView;

/**
 * Controller of the TDA window's entry view set. A view set only arranges the views of the
 * window; it has no code of its own.
 */
public class _EntryViewSet_TdaComp_TDAWindow {

	private final IPrivate_EntryViewSet_TdaComp_TDAWindow wdThis;

	public _EntryViewSet_TdaComp_TDAWindow(IPrivate_EntryViewSet_TdaComp_TDAWindow wdThis) {
		this.wdThis = wdThis;
	}

	public void wdDoInit() {
	}

	public void wdDoExit() {
	}

	public static void wdDoModifyView(IPrivate_EntryViewSet_TdaComp_TDAWindow wdThis,
			IPrivate_EntryViewSet_TdaComp_TDAWindow.IContextNode wdContext, IWDView view, boolean firstTime) {
	}
}
