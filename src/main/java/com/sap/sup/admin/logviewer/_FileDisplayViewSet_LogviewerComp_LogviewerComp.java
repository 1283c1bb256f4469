package com.sap.sup.admin.logviewer;

import com.sap.sup.admin.logviewer.wdp.IPrivate_FileDisplayViewSet_LogviewerComp_LogviewerComp;
import com.sap.tc.webdynpro.progmodel.api.IWDView;

/**
 * Controller of the LogviewerComp window's file display view set. A view set only arranges the
 * views of the window; it has no code of its own.
 */
public class _FileDisplayViewSet_LogviewerComp_LogviewerComp {

	private final IPrivate_FileDisplayViewSet_LogviewerComp_LogviewerComp wdThis;

	public _FileDisplayViewSet_LogviewerComp_LogviewerComp(IPrivate_FileDisplayViewSet_LogviewerComp_LogviewerComp wdThis) {
		this.wdThis = wdThis;
	}

	public void wdDoInit() {
	}

	public void wdDoExit() {
	}

	public static void wdDoModifyView(IPrivate_FileDisplayViewSet_LogviewerComp_LogviewerComp wdThis,
			IPrivate_FileDisplayViewSet_LogviewerComp_LogviewerComp.IContextNode wdContext, IWDView view, boolean firstTime) {
	}
}
