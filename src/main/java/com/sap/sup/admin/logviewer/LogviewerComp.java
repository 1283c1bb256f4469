/*
 * Checks on component start that the current user may use this application, and records any
 * failure in the component context instead of letting it escape. wdDoInit takes the application's
 * deployable object part and passes it to WebAdminUser.checkAuthentication. An
 * AuthenticationException is logged with its stack trace under the AdminConsole category, and its
 * message is written to the context's exception attribute. The constructor caches the context and
 * controller handles that wdDoInit uses. The navigation and exit hooks are empty.
 */
package com.sap.sup.admin.logviewer;

import com.sap.sup.admin.logviewer.wdp.IPrivateLogviewerComp;
import com.sap.sup.admin.logviewer.wdp.IPublicLogviewerComp;
import com.sap.sup.admin.security.AuthenticationException;
import com.sap.sup.admin.security.WebAdminUser;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;

public class LogviewerComp {

    private final IPrivateLogviewerComp wdThis;
    private final IPublicLogviewerComp.IContextNode wdContext;

    final private IWDComponent wdControllerAPI;
    final private IWDComponent wdComponentAPI;

	private static final Location logger = Location.getLocation(LogviewerComp.class);
	/**
	 * Left without an initializer because the static block below assigns it, after the identifier
	 * string has been traced.
	 */
	private static final Category _category;

	static {
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
		_category = Category.getCategory(Category.APPLICATIONS,"AdminConsole");
	}
	
    public LogviewerComp(IPrivateLogviewerComp wdThis) {
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        wdControllerAPI = wdThis.wdGetAPI();
        wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    public void wdDoInit() {
        WDDeployableObjectPart objPart = wdThis.wdGetAPI().getApplication().getDeployableObjectPart();

        try {
            // If this throws, the exception is caught below and not rethrown, so component
            // start-up still completes.
            WebAdminUser.checkAuthentication(objPart);
        } catch (AuthenticationException ex) {
        	_category.logThrowableT(600, logger, ex.getMessage(), ex);
            IPublicLogviewerComp.IContextElement element = wdContext.currentContextElement();
            // Stores only the message text, not the exception object, so a check that succeeds
            // leaves this attribute untouched.
            element.setException(ex.getMessage());
        }
    }
    public void wdDoExit() {
    }

/**
 * Both hooks are empty, so navigation and post-processing add no component-level behaviour.
 */
public	void wdDoBeforeNavigation(boolean isCurrentRoot) { }
 	public void wdDoPostProcessing(boolean isCurrentRoot) { }

}
