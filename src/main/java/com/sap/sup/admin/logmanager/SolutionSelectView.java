package com.sap.sup.admin.logmanager;

import com.sap.sup.admin.landscape.api.AbstractSolutionLandscapeFactory;
import com.sap.sup.admin.landscape.api.IComponent;
import com.sap.sup.admin.landscape.api.IInstance;
import com.sap.sup.admin.landscape.api.IMainInstance;
import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.sup.admin.landscape.factory.SolutionLandscapeFactory;
import com.sap.sup.admin.logmanager.wdp.IPrivateSolutionSelectView;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

import java.util.Collection;
import java.util.Iterator;

public class SolutionSelectView {
	/**
	 * Auto-generated attribute. This attribute ensures that this source file
	 * can be correctly tracked by the version management system
	 */

	static {
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	private final IPrivateSolutionSelectView wdThis;
	private final IPrivateSolutionSelectView.IContextNode wdContext;
	private final IWDViewController wdControllerAPI;

	private final IWDComponent wdComponentAPI;

	// The logger of this component

	private static final Location logger = Location.getLocation(SolutionSelectView.class);

	/**
	 * The selection fields belong to this view instance, so a selection made in one session stays
	 * in that session.
	 */
	private ISolution _gcs = null;
	private String solutionURL = " ";
	private ISystemLandscape _gcl = null;
	private Collection _il = null; // SystemLandscapes
	private Collection _is = null; // solutions
	private IMainInstance _gcm = null; // Mainlandscape, could be null if no J2EE Engine is running.
	private Collection _im = null; // Mainlandscape Components
	private IComponent _gcc = null; // could be null if no J2EE Engine is running.
	private Collection _ic = null; // Components
	private IInstance _gci = null; // could be null if no J2EE Engine is running.
	private Collection _ii = null; // Instances
	private IProduct _gcp = null; // could be null if no J2EE Engine is
	// running.
	private Collection _lginfo = null;
	/**
	 * This flag gates each populate step. It is reset to false before a run, and any step that
	 * finds incomplete data sets it to true so the later steps are skipped.
	 */
	private boolean _isEmpty = false;
	private Collection _plogger = null; // portal loggers
	private String _version = "";
	
	static final String PRODUCT_EP6_620_NAME ="SAP EP 6.0 ON WEB AS 6.20";
    static final String PRODUCT_EP6_640_NAME ="SAP NETWEAVER 04";
    static final String COMPONENT_J2EEENGINE_NAME ="SAP J2EE ENGINE";
    static final String COMPONENT_PORTAL="PORTAL PLATFORM";
    static final String INSTANCE_TYPE_SERVER = "Server";
    static final String PORTAL_LOGGERS_ALIAS="PortalLoggers";

	/**
	 * Constructor of the view. This method is called by the framework and
	 * stores the interfaces of the controller and its context.
	 * 
	 * @param wdThis
	 *            This class interconnects with the programming model and offers
	 *            access to model information. It is created as a container for
	 *            the actual implementation class.
	 */
	public SolutionSelectView(IPrivateSolutionSelectView wdThis) {
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI(); // access the possible
		// interactions for this view
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent(); // access the
		// application's
		// possible
		// interactions
	}

	/**
	 * Initializes the view. If navigation data for the current solution are
	 * available, the solution, landscape and product nodes and the global
	 * selection are restored from them.
	 */

	public void wdDoInit() {
		IPrivateSolutionSelectView.ICurrentSolutionsNode currentnode = this.wdContext.nodeCurrentSolutions();
		// A non-empty current solutions node means navigation brought a selection with it. Each
		// context node is rebuilt from that selection only when the matching name is present.
		if (!currentnode.isEmpty()) {
			// solution data are available, we need a restore
			IPrivateSolutionSelectView.ICurrentSolutionsElement curelem = currentnode.currentCurrentSolutionsElement();

			// solution

			if (curelem.getCurrentSolutionName() != null) {
				IPrivateSolutionSelectView.ISolutionsNode solnode = this.wdContext.nodeSolutions();
				IPrivateSolutionSelectView.ISolutionsElement solelem = solnode.createSolutionsElement();
				solelem.setName(curelem.getCurrentSolutionName());
				solnode.addElement(solelem);
			}
			// landscape

			if (curelem.getCurrentLandscapeName() != null) {
				IPrivateSolutionSelectView.ISystemLandscapesNode lnode = this.wdContext.nodeSystemLandscapes();
				IPrivateSolutionSelectView.ISystemLandscapesElement lelem = lnode.createSystemLandscapesElement();
				lelem.setName(curelem.getCurrentLandscapeName());
				lnode.addElement(lelem);
			}
			// products

			if (curelem.getCurrentProductName() != null || curelem.getCurrentInstnr() != null
					|| curelem.getCurrentSid() != null) {
				IPrivateSolutionSelectView.IProductNode pnode = this.wdContext.nodeProduct();
				IPrivateSolutionSelectView.IProductElement pelem = pnode.createProductElement();
				pelem.setName(curelem.getCurrentProductName());
				pelem.setInstallation(curelem.getCurrentInstnr());
				pelem.setSid(curelem.getCurrentSid());
				pnode.addElement(pelem);
			}
			// get the j2ee version for the log manager

			if (curelem.getCurrentj2eeVersion() != null) {
				// The version is only changed when navigation supplies one, so a missing version
				// keeps the previous value, "" at first.
				this._version = curelem.getCurrentj2eeVersion();
			}

			// set the global parameter from the navigation content

			try {
				AbstractSolutionLandscapeFactory factory = SolutionLandscapeFactory
						.newInstance(SolutionLandscapeFactory.DEFAULT_IMPL);
				// If the solution name is null or unknown, the error lands in the catch block
				// below and the selection keeps its old values.
				_gcs = factory.getSolution(curelem.getCurrentSolutionName());

				if (_gcs.getName() != null) {
					// set the global landscape and product from the current names
					_gcl = _gcs.getSystemLandscape(curelem.getCurrentLandscapeName());
					// The product lookup depends on _gcl. A landscape that is not found makes this
					// line throw, and the exception is only logged.
					this._gcp = _gcl.getProduct(curelem
							.getCurrentProductName(), curelem
							.getCurrentSid(), curelem
							.getCurrentInstnr());

				}
			} catch (Exception ex) {
				Log.errorT(this, "Solution not found" + ex);
			}
		}
	}

	public void wdDoExit() {
	}

	/**
	 * This method is called before performing the actual rendering of the view.
	 * 
	 * @param wdThis
	 *            This class interconnects with the programming model and offers
	 *            access to model information. It is created as a container for
	 *            the actual implementation class.
	 * @param wdContext
	 *            Access to all view context attributes.
	 * @param view
	 *            Access to the generated view class.
	 * @param firstTime
	 *            true on the first call for this view.
	 */
	public static void wdDoModifyView(IPrivateSolutionSelectView wdThis, IPrivateSolutionSelectView.IContextNode wdContext,
			IWDView view, boolean firstTime) {

	}

	/**
	 * Clears the system landscape node and the product node.
	 */

	public void clearContext() {
		IPrivateSolutionSelectView.ISystemLandscapesNode lnode = this.wdContext.nodeSystemLandscapes();
		// Each node is invalidated, which clears only that node.
		lnode.invalidate();

		// The product node belongs to the current landscape, so it is gone once the landscapes are.
		IPrivateSolutionSelectView.IProductNode pnode = this.wdContext.nodeProduct();
		if (pnode != null)
			pnode.invalidate();
	}

	/**
	 * Solution end point.
	 * 
	 * @param wdEvent
	 *            - event data
	 * @param currentSolution
	 *            - action parameter
	 */
	public void onActionOnSolutionChange(IWDCustomEvent wdEvent, String currentSolution) {

		// first we have to clear the context
		clearContext();
		// allow us to work

		this._isEmpty = false;

		// we need the actual value of the solutionselement !
		IPrivateSolutionSelectView.ISolutionsNode solnode = this.wdContext.nodeSolutions();
		// The solution is read from the node's current element, not from the currentSolution
		// parameter.
		IPrivateSolutionSelectView.ISolutionsElement csolelem = solnode.currentSolutionsElement();

		AbstractSolutionLandscapeFactory factory = SolutionLandscapeFactory
				.newInstance(SolutionLandscapeFactory.DEFAULT_IMPL);
		try {
			ISolution s = factory.getSolution(csolelem.getName());
			_gcs = s;
		} catch (Exception ex) {
			Log.errorT(this, "onActionOnSolutionChange: Error in factory.getSolutionn(cssolem.getName():" + ex);
			_isEmpty = true;
		}

		// Each step runs only while no earlier step has set _isEmpty, so an invalid landscape
		// skips the product step.
		if (!_isEmpty) {
			populateLandscape();
		}
		if (!_isEmpty) {
			populateProducts();
		}
		if (_isEmpty) {
			// solution sere not found !
			IPrivateSolutionSelectView.IMessagesNode msgnode = this.wdContext.nodeMessages();
			IPrivateSolutionSelectView.IMessagesElement melem = msgnode.createMessagesElement();
			melem.setMsgtext("Not all solution data available!");
			msgnode.addElement(melem);
		}
	}

	/**
	 * Landscape end point.
	 * 
	 * @param wdEvent
	 *            - event data
	 * @param currentLandscape
	 *            - action parameter
	 */
	public void onActionOnLandscapeChange(IWDCustomEvent wdEvent, String currentLandscape) {
		// no action
	}

	/**
	 * The currentComponent parameter is not used. The component name comes from the context's
	 * current element instead.
	 */
	public void onActionOnComponentChange(IWDCustomEvent wdEvent, byte[] currentComponent) {

		// we have to collect the components of this mainlandscape
		try {
			// _gcm is never assigned in this class, so this line throws unless it was set
			// elsewhere, and the exception is caught below.
			Collection is = _gcm.getComponents();

			// Get the current component element and fill the log info node.
			IPrivateSolutionSelectView.IComponentElement currentComp = this.wdContext.currentComponentElement();
			String cuComponent = currentComp.getComponentname();

			IPrivateSolutionSelectView.ILogInfoNode linode = this.wdContext.nodeLogInfo();
			IPrivateSolutionSelectView.ILogInfoElement lielem = linode.createLogInfoElement();
			lielem.setLoggerInfo(cuComponent);
			linode.addElement(lielem);

			IComponent cc = null;
			// collect the current component
			for (Iterator iit = is.iterator(); iit.hasNext();) {
				cc = (IComponent) iit.next();
				if (cuComponent.equals(cc.getName())) {
					_gcc = cc;
				}
			}
		} catch (Exception ex) {
			Log.errorT(this, "onActionOnComponentChange" + ex);
		}
	}

	/**
	 * Handler of the inbound plug FromLogOverview.
	 * 
	 * @param wdEvent
	 */
	public void onPlugFromLogOverview(IWDCustomEvent wdEvent) {

	}

	/**
	 * Stores the selected solution, landscape and product as the current
	 * solution and navigates to the log view that fits the product.
	 * 
	 * @param wdEvent
	 */
	public void onActiongoLogMatrix(IWDCustomEvent wdEvent) {

		if (_isEmpty || _gcp == null) {
			IPrivateSolutionSelectView.IMessagesNode msgnode = this.wdContext.nodeMessages();
			IPrivateSolutionSelectView.IMessagesElement melem = msgnode.createMessagesElement();
			melem.setMsgtext("Not all solution data available!");
			msgnode.addElement(melem);
		} else if (_gcp.getName().endsWith("6.20")) { // SAP EP 6.0 ON J2EEE ENGINE 6.20

			IPrivateSolutionSelectView.ICurrentSolutionsNode csolnode = this.wdContext.nodeCurrentSolutions();
			IPrivateSolutionSelectView.ICurrentSolutionsElement csolelem = csolnode.createCurrentSolutionsElement();

			csolelem.setCurrentSolutionName(this.wdContext.currentSolutionsElement().getName());
			csolelem.setCurrentLandscapeName(this.wdContext.currentSystemLandscapesElement().getName());
			csolelem.setCurrentProductName(this.wdContext.currentProductElement().getName());
			csolelem.setCurrentSid(this.wdContext.currentProductElement().getSid());
			csolelem.setCurrentInstnr(this.wdContext.currentProductElement().getInstallation());
			csolnode.addElement(csolelem);

			// The current solution element is added to the context before the plug fires, so
			// wdDoInit can restore the selection when the view is entered again.
			this.wdThis.wdFirePlugToLogMatrix(_gcs, _gcl, _gcp);
		} else { // SAP EP 6.0 ON J2EE ENGINE 6.40 or higher
			IPrivateSolutionSelectView.ICurrentSolutionsNode csolnode = this.wdContext.nodeCurrentSolutions();
			IPrivateSolutionSelectView.ICurrentSolutionsElement csolelem = csolnode.createCurrentSolutionsElement();

			csolelem.setCurrentSolutionName(this.wdContext.currentSolutionsElement().getName());
			csolelem.setCurrentLandscapeName(this.wdContext.currentSystemLandscapesElement().getName());
			csolelem.setCurrentProductName(this.wdContext.currentProductElement().getName());
			csolelem.setCurrentSid(this.wdContext.currentProductElement().getSid());
			csolelem.setCurrentInstnr(this.wdContext.currentProductElement().getInstallation());
			csolnode.addElement(csolelem);

			this.wdThis.wdFirePlugToLogConfigurationNW(_gcs, _gcl, _gcp);
		}
	}

	/**
	 * This method is called by the button, we populate the context node and
	 * refresh it
	 * 
	 * @param wdEvent
	 */
	public void onActionNewSolution(IWDCustomEvent wdEvent) {
		populateSolutionContext();
	}

	/**
	 * Handler of the inbound plug FromLogConfigurationNW.
	 * 
	 * @param wdEvent
	 */
	public void onPlugFromLogConfigurationNW(IWDCustomEvent wdEvent) {
	}

	public void onActionmatrixtest(IWDCustomEvent wdEvent) {
		IPrivateSolutionSelectView.ICurrentSolutionsNode currentnode = this.wdContext.nodeCurrentSolutions();
		if (!currentnode.isEmpty()) {
			// we have version data
			if (_version.startsWith("6.20")) {
				this.wdThis.wdFirePlugToLogMatrix(_gcs, _gcl, _gcp);
			} else {
				this.wdThis.wdFirePlugToLogConfigurationNW(_gcs, _gcl, _gcp);
			} ;
		}
	}

	public void handletest(IWDCustomEvent wdEvent) {

	}

	public void onActiongoNW(IWDCustomEvent wdEvent) {
		this.wdThis.wdFirePlugToLogConfigurationNW(_gcs, _gcl, _gcp);
	}

	// Helpers

	private void populateSolutionContext() {

		this._isEmpty = false;

		// populate the solutions

		populateSolution();

		if (!_isEmpty) {
			clearContext();
			populateLandscape();
		}
		if (!_isEmpty) {
			populateProducts();
		}
		if (_isEmpty) {
			// solution sere not found !
			IPrivateSolutionSelectView.IMessagesNode msgnode = this.wdContext.nodeMessages();
			IPrivateSolutionSelectView.IMessagesElement melem = msgnode.createMessagesElement();
			melem.setMsgtext("Not all solution data available!");
			msgnode.addElement(melem);
		}
	}

	private void populateSolution() {
		try {
			AbstractSolutionLandscapeFactory factory = SolutionLandscapeFactory
					.newInstance(SolutionLandscapeFactory.DEFAULT_IMPL);
			ISolution s = null;
			_is = factory.getAllSolutions();

			// An empty list from the default factory makes the code fall back to the dummy
			// factory. The later getSolution call also uses the dummy factory.
			if (_is.size() == 0) { // use the dummy solution landscape if the real one has no solutions

				factory = SolutionLandscapeFactory.newInstance(SolutionLandscapeFactory.DUMMY_IMPL);

				_is = factory.getAllSolutions();
				if (_is == null || _is.size() == 0) {
					logger.errorT("dummy Solution Landscape is empty, error!");
					_isEmpty = true;
					return;
				}
			}

			// add all solutions except the current one to the solutions node

			IPrivateSolutionSelectView.ICurrentSolutionsElement cselem = this.wdContext.nodeCurrentSolutions()
					.currentCurrentSolutionsElement();
			String currentSol = cselem == null ? null : cselem.getCurrentSolutionName();
			if (currentSol == null) {
				// The placeholder keeps the equals check below from failing when there is no name,
				// and no real solution is expected to carry it.
				currentSol = "no Solution provided by navigation";
			}

			for (Iterator sit = _is.iterator(); sit.hasNext();) {
				s = (ISolution) sit.next();

				// The current solution is left out because wdDoInit has already added it. Null
				// names and a single blank are skipped as well.
				if (s.getName() != null && !s.getName().equals(currentSol)) {

					if (!" ".equals(s.getName())) {
						// add it to the node
						IPrivateSolutionSelectView.ISolutionsNode solnode = this.wdContext.nodeSolutions();
						IPrivateSolutionSelectView.ISolutionsElement solelem = solnode.createSolutionsElement();
						solelem.setName(s.getName());
						solnode.addElement(solelem);
					}
				}
			}

			// first element is the current element
			IPrivateSolutionSelectView.ISolutionsElement csolelem = this.wdContext.
				currentSolutionsElement();

			// The element that is current after filling decides the global solution. When
			// navigation supplied one, it is the element that wdDoInit added first.
			_gcs = factory.getSolution(csolelem.getName());
			// if this solution is not ok, we have to warning
			if (_gcs != null && _gcs.getName() != null) {
				_isEmpty = false;
			} else {
				_isEmpty = true;
			}
		} catch (Exception ex) {
			Log.errorT(this, "populateSolution" + ex);
		} finally {
			// nothing so far;
		}

	}

	private void populateLandscape() {
		// rule: solution name ist set correctly at this point, no null
		try {
			// This line needs a non-null _gcs. A null here only gets logged, and _isEmpty keeps
			// its earlier value.
			_il = _gcs.getSystemLandscapes();
			_gcl = null;
			// Collection(ISystemLandscape)
			for (Iterator lit = _il.iterator(); lit.hasNext();) {
				ISystemLandscape l = (ISystemLandscape) lit.next();
				IPrivateSolutionSelectView.ISystemLandscapesNode lnode = this.wdContext.nodeSystemLandscapes();
				IPrivateSolutionSelectView.ISystemLandscapesElement lelem = lnode.createSystemLandscapesElement();
				lelem.setName(l.getName());
				lnode.addElement(lelem);
				// After the loop, the last landscape becomes the global one. With no landscapes,
				// _gcl stays null.
				_gcl = l;

			}

			// was the setting successful ? no get Name() -> solution is not valid

			if (_gcl != null && _gcl.getName() != null) {
				_isEmpty = false;
			} else {
				_isEmpty = true;
			}
		} catch (Exception ex) {
			Log.errorT(this, "populateLandscapes: setting the global landscape name" + ex);
		} finally {
			// nothing so far
		}

	}

	private void populateProducts() {
		try {
			Collection ip = null;
			String iip = "Product not available";
			// When no landscape is set, the data are marked incomplete and the step stops.
			// The text in iip is never shown.
			if (this._gcl == null) {
				iip = "Product not available x";
				_gcp = null;
				_isEmpty = true;
				return;
			} else {
				ip = _gcl.getProducts();
			}

			for (Iterator pit = ip.iterator(); pit.hasNext();) {
				IProduct p = (IProduct) pit.next();
				IPrivateSolutionSelectView.IProductNode pnode = this.wdContext.nodeProduct();
				IPrivateSolutionSelectView.IProductElement pelem = pnode.createProductElement();
				pelem.setName(p.getName());

				pelem.setInstallation(p.getInstnr());
				pelem.setSid(p.getSid());
				pnode.addElement(pelem);
				// The last product listed becomes the global product, and it must have a name, SID
				// and installation number for the selection to count as complete.
				_gcp = p;
			}
			// was the setting successful ? no get Name() -> solution is not
			// valid

			if (_gcp != null && _gcp.getName() != null && _gcp.getSid() != null && _gcp.getInstnr() != null) {
				_isEmpty = false;
			} else {
				_isEmpty = true;
			}
		} catch (Exception ex) {
			Log.errorT(this, "populateProducts: setting the global product name" + ex);
		} finally {
			// nothing so far
		}

	}

}
