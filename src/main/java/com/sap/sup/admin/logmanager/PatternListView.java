/*
 * View controller that turns the selected node-list and pattern-list entries into a local file
 * name and host name, then copies them into the Filename and Hostname attributes. wdDoInit seeds
 * the local copies from Filename and Hostname, and wdDoModifyView rebuilds them before each
 * rendering. The two show actions publish the local values again before opening a popup window,
 * and the back action hands control to the LogManagerStart controller. Popup windows are kept in
 * the Popup context element so that a later call can reach them.
 */
package com.sap.sup.admin.logmanager;

import com.sap.sup.admin.logmanager.wdp.IPrivatePatternListView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.repository.IWDWindowInfo;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

public class PatternListView 
{
	private static final Location logger = Location.getLocation(
		classForName("com.sap.sup.admin.logmanager.PatternListView"));


	private final IPrivatePatternListView wdThis;			// owner of this controller
	private final IPrivatePatternListView.IContextNode wdContext;
	
	private final IWDViewController wdControllerAPI;
	private final IWDComponent wdComponentAPI;


	static
	{
  		final String id =
    		"$Id$";

		Location.getLocation("ID.com.sap.tc.webdynpro").infoT( id );
	}


	public PatternListView(final IPrivatePatternListView wdThis)
	{
		this.wdThis = wdThis;
 		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();

	}


	public void wdDoInit()
	{
		// Seeds the local copies from whatever Filename and Hostname currently hold, and leaves
		// the field editable.
		this.wdContext.currentContextElement().setFilenamelocal(this.wdContext.currentContextElement().getFilename());
		this.wdContext.currentContextElement().setHostnamelocal(this.wdContext.currentContextElement().getHostname());
		this.wdContext.currentContextElement().setReadonlyFlag(false);
	}


	public void wdDoExit()
	{
	}

	
	public static void wdDoModifyView(final IPrivatePatternListView wdThis,
  final IPrivatePatternListView.IContextNode wdContext, final IWDView view, final boolean firstTime)
	{
		// Filename is blanked first and rewritten from filenamelocal at the end, so after every
		// call it equals the computed local name.
		wdContext.currentContextElement().setFilename("");	
		IPrivatePatternListView.INodeListNode nnode = wdContext.nodeNodeList();
		IPrivatePatternListView.INodeListElement nelem = nnode.currentNodeListElement();
		IPrivatePatternListView.IPatternListNode pnode = wdContext.nodePatternList();
		IPrivatePatternListView.IPatternListElement pelem = pnode.currentPatternListElement();
		// build the local file name from the selected node and pattern
		if ("P".equals(wdContext.currentContextElement().getPatternType())) {
			wdContext.currentContextElement().setHostnameVisibility(WDVisibility.NONE);
			// Both values must be non-null, or filenamelocal keeps its previous value; the pattern
			// needs at least two characters, because substring(2) throws on shorter strings.
			if ( (nelem.getInstancepath() != null) && (pelem.getPattern() != null)) {
				wdContext.currentContextElement().setActionSource("tableSelectFile");
				wdContext.currentContextElement().setReadonlyFlag(true);
				// The first two pattern characters are dropped; for example, instance path
				// "/inst/" with pattern "./log/a.trc" gives "/inst/log/a.trc".
				wdContext.currentContextElement().setFilenamelocal(nelem.getInstancepath().concat(pelem.getPattern().substring(2)));
				}
			}
			else {
				wdContext.currentContextElement().setHostnameVisibility(WDVisibility.VISIBLE);
				// Area I uses the instance path; other areas take the path from getPathoLogStore.
				if (!"I".equals(pelem.getArea())) {
					wdContext.currentContextElement().setFilenamelocal(pelem.getPathoLogStore().concat(pelem.getPattern()));
				}
				else {
					wdContext.currentContextElement().setFilenamelocal(nelem.getInstancepath().concat(pelem.getPattern()));
				}
			}
		// The host name always comes from the selected node, whichever branch ran.
		wdContext.currentContextElement().setHostnamelocal(nelem.getHostname());
		wdContext.currentContextElement().setFilename(wdContext.currentContextElement().getFilenamelocal());
		wdContext.currentContextElement().setHostname(wdContext.currentContextElement().getHostnamelocal());
	}


	public void onActionPatternListBack(IWDCustomEvent wdEvent )
	{
		// Clears the "tableSelectFile" marker that wdDoModifyView may have set, then fires the
		// back event through firePatternListEvent on the LogManagerStart controller.
		wdContext.currentContextElement().setActionSource("");	
		
		this.wdThis.wdGetLogManagerStartController().firePatternListEvent();
		
	}


	public void onActionnodeselect(IWDCustomEvent wdEvent )
	{
	}

	
	public void onActionpatternselect(IWDCustomEvent wdEvent )
	{
	}

		
	public void onActionshowFileDisplayPopup(IWDCustomEvent wdEvent )
	{
	    // Publishes the local values, so Filename and Hostname match what was shown before the
	    // window is created.
	    wdContext.currentContextElement().setFilename(wdContext.currentContextElement().getFilenamelocal());
		wdContext.currentContextElement().setHostname(wdContext.currentContextElement().getHostnamelocal());
		final IWDWindowInfo windowInfo = this.wdThis.wdGetAPI().getComponent().getComponentInfo().findInWindows("FileDisplayWindow");
		final IWDWindow window = this.wdThis.wdGetAPI().getComponent().getWindowManager().createWindow(windowInfo, true);
	    // The window is stored in WindowInstance01 of the Popup element, replacing any window
	    // already held in that field.
	    wdContext.currentPopupElement().setWindowInstance01(window);
	    window.setWindowPosition(0, 0);
		window.open();
	}


	public void onActionshowDirectoryList(IWDCustomEvent wdEvent )
	{
		// Nothing happens unless the local file name is non-empty and the local host name is
		// non-null.
		if (wdContext.currentContextElement().getFilenamelocal() != null && 
			!"".equals(wdContext.currentContextElement().getFilenamelocal()) &&
			wdContext.currentContextElement().getHostnamelocal() != null)
		{
			wdContext.currentContextElement().setFilename(wdContext.currentContextElement().getFilenamelocal());
			wdContext.currentContextElement().setHostname(wdContext.currentContextElement().getHostnamelocal());
			final IWDWindowInfo windowInfo = this.wdComponentAPI.getComponentInfo().findInWindows("FileListWindow");
			// replace a file list popup that is still open
			if (wdContext.currentPopupElement().getWindowInstance02() != null) {
				final IWDWindow window = wdContext.currentPopupElement().getWindowInstance02();
				window.destroy();
				wdContext.currentPopupElement().setWindowInstance02(null);
			}
			// Opened at position 50,0 with a size of 400 by 500, then stored so that the next call
			// can destroy it first.
			final IWDWindow window02 = this.wdComponentAPI.getWindowManager().createWindow(windowInfo, true);
			window02.setWindowPosition(50, 0);
			window02.setWindowSize(400, 500);
			window02.open();
		    wdContext.currentPopupElement().setWindowInstance02(window02);
		}
	}

	/** auxiliary method to support static class member */
	static Class classForName(final String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
