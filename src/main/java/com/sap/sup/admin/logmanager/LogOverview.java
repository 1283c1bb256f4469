/*
 * Builds a Web Dynpro log-configuration overview for one product of a solution landscape. It
 * resolves the solution, landscape, product and main instances, walks their components and
 * instances, and fills context tables that show each logger's level per cluster node. The first
 * wdDoModifyView after wdDoInit or clearContext runs clearContext, getNavigationInfo,
 * populateMainInstance and populateConfiguration in that order. populateConfiguration parses
 * config stores into static maps keyed by logger name, and stores column positions in
 * _internalNodeMap; setPortalLogger, setJ2eeLogger, setCmLogger and setTxLogger then turn those
 * maps into table rows. All landscape handles, maps, lists and counters are static, so every
 * instance in the JVM shares them until clearContext empties them, and action handlers read them
 * to build file lists and popups.
 */
package com.sap.sup.admin.logmanager;

import com.sap.sup.admin.landscape.api.AbstractSolutionLandscapeFactory;
import com.sap.sup.admin.landscape.api.IComponent;
import com.sap.sup.admin.landscape.api.IConfigStore;
import com.sap.sup.admin.landscape.api.IConfigStores;
import com.sap.sup.admin.landscape.api.IInstance;
import com.sap.sup.admin.landscape.api.ILogStore;
import com.sap.sup.admin.landscape.api.ILogStores;
import com.sap.sup.admin.landscape.api.IMainInstance;
import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.sup.admin.landscape.api.IXMLDocument;
import com.sap.sup.admin.landscape.api.IXMLElement;
import com.sap.sup.admin.landscape.exception.RetrieveException;
import com.sap.sup.admin.landscape.factory.SolutionLandscapeFactory;
import com.sap.sup.admin.logmanager.api.ILogFileNames;
import com.sap.sup.admin.logmanager.impl.LogFileNamesImpl;
import com.sap.sup.admin.logmanager.wdp.IPrivateLogOverview;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.repository.IWDWindowInfo;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

/**
 * Application - LogOverview
 */
public class LogOverview {

	/**
	 * Location used only for debug tracing in the component and instance-type passes; error
	 * messages go through Log.errorT instead.
	 */
	private static final Location logger = Location
			.getLocation(LogOverview.class);
	/**
	 * Controller handles captured once in the constructor for the instance methods; the static
	 * methods cannot reach these fields and receive the context as a parameter instead.
	 */
	private final IPrivateLogOverview wdThis;
	private final IPrivateLogOverview.IContextNode wdContext;
	private final IWDViewController wdControllerAPI;
	private final IWDComponent wdComponentAPI;

	/**
	 * _gcs, _gcl and _gcp hold the current solution, landscape and product.
	 * onPlugFromSolutionSelectView or getNavigationInfo sets them, and the template and
	 * file-location methods read their names first, so those methods need all three resolved.
	 */
	private static ISolution _gcs;
	private static ISystemLandscape _gcl;
	/**
	 * _gcm is the main instance being processed. populateConfiguration reassigns it on each pass
	 * of its loop and onActionOnMainInstance replaces it from the selection, so after a load it is
	 * the last main instance iterated.
	 */
	private static IMainInstance _gcm;
	/**
	 * _im is the main-instance collection of the product; populateMainInstance fills it and
	 * populateConfiguration walks it.
	 */
	private static Collection _im;
	/**
	 * _gcc and _ic are the current component and the component list of _gcm; populateComponent
	 * refreshes _ic and populateConfiguration steps _gcc through it.
	 */
	private static IComponent _gcc;
	private static Collection _ic;
	/**
	 * _is620 starts true and is rewritten by populateComponent for each component whose name
	 * equals one of the two engine constants. A version starting with 6.2 keeps it true; any other
	 * version sets it false, which suppresses the component rows and the whole table build.
	 */
	private static boolean _is620 = true;
	/**
	 * _gci and _ii are the current instance and the instance list of _gcc;
	 * populateSingleConfigStore and populateChildElement read _gci, so it must point at the
	 * instance whose stores are being parsed.
	 */
	private static IInstance _gci;
	private static Collection _ii;
	/**
	 * _ccs is the config store most recently fetched by populateConfigStore or
	 * populateSingleConfigStore.
	 */
	private static IConfigStore _ccs;
	private static IProduct _gcp;
	/**
	 * _firstTime gates the full reload in wdDoModifyView; wdDoInit and clearContext set it true,
	 * and wdDoModifyView sets it false after loading.
	 */
	private static boolean _firstTime = true;
	/**
	 * _logstorePattern collects log store names in the order addLogStoreMap registers them;
	 * onActionshowLogStorePattern sorts and de-duplicates it before display.
	 */
	private static java.util.List _logstorePattern = new java.util.ArrayList();
	private static java.util.List _logfilePattern = new java.util.ArrayList();
	private static final Map _internalLogStoreMap = new java.util.TreeMap();
	private static Collection _lginfo;
	private static Collection _plogger;
	/**
	 * _loglevel, _logactive, _loggername, _delegee and _logcounter are parser state that
	 * populateChildElement carries from one XML attribute to the next and across its recursive
	 * calls; _logactive is a single dot until an isActive attribute has been read.
	 */
	private static String _loglevel;
	private static String _logactive=".";
	private static String _loggername;
	private static String _logpath;
	private static String _logfilename;
	private static String _nodeid;
	private static boolean _delegee = false;
	private static int _logcounter =0;
	private static int _instanceCounter =0;
	/**
	 * Per-tab column counters. Counters 0, 1 and 2 start at 1, so the first Server or Dispatcher
	 * instance of a load lands at position 1, which is the second table column; _instanceCounter4
	 * starts at 0 for Tx hosts. clearContext restores exactly these start values.
	 */
	private static int _instanceCounter0 =1;
	private static int _instanceCounter1 =1;
	private static int _instanceCounter2 =1;
	private static int _instanceCounter3 =1;
	private static int _instanceCounter4 =0;
	private static int _instanceCounter5 =0;
	private static String _version = "";
	private static boolean _isTab = true;
	/**
	 * Names compared with component names and instance types from the landscape; COMPONENT_PORTAL
	 * and COMPONENT_J2EEENGINE_NAME select the two instance branches in populateConfiguration, and
	 * both engine names drive _is620 in populateComponent.
	 */
	static final String PRODUCT_EP6_620_NAME     ="SAP EP 6.0 ON WEB AS 6.20";
	static final String COMPONENT_J2EEENGINE_NAME     ="SAP J2EE ENGINE";
	static final String COMPONENT_J2EEENGINE_NAME640     ="SAP J2EE ENGINE 6.40";
	static final String COMPONENT_PORTAL  ="PORTAL PLATFORM";
	static final String INSTANCE_TYPE_SERVER = "Server";
	/**
	 * Alias of the config store holding the portal logger definitions, read per instance by
	 * populateSingleConfigStore.
	 */
	static final String PORTAL_LOGGERS_ALIAS ="PortalLoggers";
	/**
	 * _internalCompMap records each component name once; populateConfiguration turns its keys into
	 * the tab header flags.
	 */
	private static final Map _internalCompMap = new java.util.TreeMap();
	/**
	 * _internalNodeMap maps a key of the form tab@nodeid to an InternalLogNodeID whose position
	 * selects the table column. addNodeID keeps only the first entry per key, the set*Logger
	 * methods and createCluster look positions up here, and as a TreeMap it iterates in key order.
	 */
	private static final Map _internalNodeMap = new java.util.TreeMap();
	/**
	 * _internalCounterMap keeps one InternalCounter per tab, bumped by addNodeID on every call.
	 */
	private static final Map _internalCounterMap = new java.util.TreeMap();
	/**
	 * _internalMap maps a portal logger name to its InternalPortalLogger; loggerList records the
	 * names in the order they were first added, which becomes the row order of the portal table.
	 */
	private static final Map _internalMap = new java.util.TreeMap();
	private static java.util.List loggerList = new java.util.ArrayList();
	/**
	 * The same map and ordered list pair for the engine loggers read from the LogManager and
	 * LogService stores; keys carry a (LogManager)__ or (LogService)__ prefix.
	 */
	private static final Map _internalJ2eeMap = new java.util.TreeMap();
	private static java.util.List j2eeloggerList = new java.util.ArrayList();
	/**
	 * The same pair for the loggers read from the KMLOGGER01 store.
	 */
	private static final Map _internalCMMap = new java.util.TreeMap();
	private static java.util.List cmloggerList = new java.util.ArrayList();
	/**
	 * The same pair for the Tx loggers, filled only from txt config stores in populateConfigStore.
	 */
	private static final Map _internalTxMap = new java.util.TreeMap();
	private static java.util.List txloggerList = new java.util.ArrayList();
	/**
	 * _internalLogStoresMap maps a log store name to its InternalLogStores record; addLogStoreMap
	 * writes it and readSingleLogStoreMap copies from it.
	 */
	private static final Map _internalLogStoresMap = new java.util.TreeMap();
	private static final Map _internalFormatterMap = new java.util.TreeMap();
	private static final Map _internalDestMap = new java.util.TreeMap();
	private static final Map _internalCtrlMap = new java.util.TreeMap();
	static Map _internalTREXMap = new java.util.TreeMap();


	static {
		// Writes the literal id string at info level once, when the class is loaded.
		final String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	/**
	 * Keeps the generated controller, its context, its API and the owning component for the
	 * instance methods; no data is loaded here, that happens in wdDoModifyView.
	 */
	public LogOverview(final IPrivateLogOverview wdThis) {
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	/**
	 * Re-arms the full reload so that the next wdDoModifyView rebuilds the context and static
	 * data; the flag is static, so this affects every instance.
	 */
	public void wdDoInit() {
		this._firstTime = true; 
    }

	public void wdDoExit() {
		// nothing to do.
	}

	/**
	 * Loads the data on the first render and adjusts the view on every render. The reload is keyed
	 * on the static _firstTime flag, not on the firstTime parameter, so after clearContext, for
	 * example from onActionBack, the next render reloads even though the view already exists.
	 */
	public static void wdDoModifyView(
			final IPrivateLogOverview wdThis,
			final IPrivateLogOverview.IContextNode wdContext,
			final IWDView view,
			final boolean firstTime) {

		//  controller reset 
		if (_firstTime){
			//  reset context
			wdContext.currentContextElement().setActionSource("");
		  	// The loading steps depend on each other in this order: clearContext empties the
		  	// static maps, getNavigationInfo resolves _gcs, _gcl and _gcp, populateMainInstance
		  	// needs _gcp to fill _im, and populateConfiguration walks _im. An exception in any
		  	// step is logged and skips the steps after it, leaving the tables partly filled.
		  	try{
		  		try{
		  			//  reset container elements
					clearContext(wdContext);
					//  read navigation parameters to be used
					getNavigationInfo(wdContext);
					//  populate MainInstance Node
					populateMainInstance(wdContext);
				 	//  populate configuration information
					populateConfiguration(wdContext);
		  		} catch (Exception ex){
		  			Log.errorT("wdDoModifyView","general settings failed"+ex);
		  		}finally{
		  		}
		  		} catch (Throwable e) {
		  			throw e;
		  		} 
		 	// Cleared only after the loading block, because clearContext inside that block sets
		 	// _firstTime back to true; moving this line above the block would leave the flag true
		 	// and reload on every render.
		 	_firstTime = false;
		} 	
 	 
		// Fixed display length for the file name field, applied on every render.
		wdContext.currentContextElement().setFileNameLength(96);
		IPrivateLogOverview.ISelectedFilesNode fnode = wdContext.nodeSelectedFiles();
		IPrivateLogOverview.ISelectedFilesElement felement = fnode.currentSelectedFilesElement();
		// The local host and file fields take the selected SelectedFiles row when it has values;
		// otherwise they fall back to the config store path and the host of _gcm, the last main
		// instance walked. Any failure here is logged and the fields keep their previous values.
		try{
		 	try{
		 		if (felement.getFilename() != null ){
		 			wdContext.currentContextElement().setFilenamelocal(felement.getFilename());
		 		} else {
					wdContext.currentContextElement().setFilenamelocal(_gcm.getConfigStores().getPath());
		 		}
		 		if (felement.getHostname() != null ){
		 			wdContext.currentContextElement().setHostnamelocal(felement.getHostname());
		 		} else {
		 			wdContext.currentContextElement().setHostnamelocal(_gcm.getHost());
		 		}
			} catch (Exception ex) {
				Log.errorT("", "setting hostname and filename failed:"+ex);
		 	}finally{
			}
	 	} catch (Throwable e) {
		 		throw e;
		} 
		// From here on the displayed host and file mirror the local fields, whichever branch
		// filled them.
		wdContext.currentContextElement().setHostname(wdContext.currentContextElement().getHostnamelocal());
		wdContext.currentContextElement().setFilename(wdContext.currentContextElement().getFilenamelocal());

		String node = " ";
		String elementName = "NODE01_01";
		IPrivateLogOverview.IClusterNodesNode cnode = wdContext.nodeClusterNodes();
		IPrivateLogOverview.IClusterNodesElement currentelem = cnode.createClusterNodesElement();

		IPrivateLogOverview.IPortalLoggingNode pnodex = wdContext.nodePortalLogging();
		// Column visibility is decided only when the portal table has rows, and then for all three
		// tables. A column is shown when the table's current element holds a value in the matching
		// node attribute and hidden otherwise, so it follows the selected row, not all rows.
		// Example: a selected portal row with NODE02 set and NODE03 null shows NODE02_1 and hides
		// NODE03_1.
		if (!pnodex.isEmpty()) {	
			// show only columns that hold values
			IWDTableColumn text1 = (IWDTableColumn) (view.getElement("NODE01_1"));
			if (wdContext.currentPortalLoggingElement().getNODE01()!= null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
		 	}
			text1 = (IWDTableColumn) (view.getElement("NODE02_1"));
			if (wdContext.currentPortalLoggingElement().getNODE02() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE03_1"));
			if (wdContext.currentPortalLoggingElement().getNODE03() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
			}
	  		text1 = (IWDTableColumn) (view.getElement("NODE04_1"));;
			if (wdContext.currentPortalLoggingElement().getNODE04() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE05_1"));
			if (wdContext.currentPortalLoggingElement().getNODE05() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE06_1"));
			if (wdContext.currentPortalLoggingElement().getNODE06() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE07_1"));
			if (wdContext.currentPortalLoggingElement().getNODE07()!= null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
		 	}
			text1 = (IWDTableColumn) (view.getElement("NODE08_1"));
			if (wdContext.currentPortalLoggingElement().getNODE08() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE09_1"));
			if (wdContext.currentPortalLoggingElement().getNODE09() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
			}
	  		text1 = (IWDTableColumn) (view.getElement("NODE10_1"));;
			if (wdContext.currentPortalLoggingElement().getNODE10() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE11_1"));
			if (wdContext.currentPortalLoggingElement().getNODE11() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE12_1"));
			if (wdContext.currentPortalLoggingElement().getNODE12() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE13_1"));
			if (wdContext.currentPortalLoggingElement().getNODE13()!= null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
		 	}
			text1 = (IWDTableColumn) (view.getElement("NODE14_1"));
			if (wdContext.currentPortalLoggingElement().getNODE14() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE15_1"));
			if (wdContext.currentPortalLoggingElement().getNODE15() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
			}
	  		text1 = (IWDTableColumn) (view.getElement("NODE16_1"));;
			if (wdContext.currentPortalLoggingElement().getNODE16() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE17_1"));
			if (wdContext.currentPortalLoggingElement().getNODE17() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE18_1"));
			if (wdContext.currentPortalLoggingElement().getNODE18() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE19_1"));
			if (wdContext.currentPortalLoggingElement().getNODE19() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE20_1"));
			if (wdContext.currentPortalLoggingElement().getNODE20() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
				} else {
				text1.setVisible(WDVisibility.NONE);
			}

		//	J2EE Table
			text1 = (IWDTableColumn) (view.getElement("NODE01_1_5"));
			if (wdContext.currentJ2EELoggingElement().getNode01() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE02_1_8"));
			if (wdContext.currentJ2EELoggingElement().getNode02() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
		 	text1 = (IWDTableColumn) (view.getElement("NODE03_1_11"));
			if (wdContext.currentJ2EELoggingElement().getNode03() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
		    text1 = (IWDTableColumn) (view.getElement("NODE04_1_14"));;
			if (wdContext.currentJ2EELoggingElement().getNode04() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE05_1_17"));
			if (wdContext.currentJ2EELoggingElement().getNode05() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE06_1_20"));
			if (wdContext.currentJ2EELoggingElement().getNode06() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
	    	text1 = (IWDTableColumn) (view.getElement("NODE07_1_23"));;
			if (wdContext.currentJ2EELoggingElement().getNode07() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE08_1_26"));
			if (wdContext.currentJ2EELoggingElement().getNode08() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE09_1_29"));
			if (wdContext.currentJ2EELoggingElement().getNode09() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE10_1_32"));
			if (wdContext.currentJ2EELoggingElement().getNode10() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
	    	text1 = (IWDTableColumn) (view.getElement("NODE11_1_35"));;
			if (wdContext.currentJ2EELoggingElement().getNode11() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE12_1_38"));
			if (wdContext.currentJ2EELoggingElement().getNode12() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE13_1_41"));
			if (wdContext.currentJ2EELoggingElement().getNode13() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE14_1_44"));
			if (wdContext.currentJ2EELoggingElement().getNode14() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
	    	text1 = (IWDTableColumn) (view.getElement("NODE15_1_47"));;
			if (wdContext.currentJ2EELoggingElement().getNode15() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE16_1_50"));
			if (wdContext.currentJ2EELoggingElement().getNode16() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE17_1_53"));
			if (wdContext.currentJ2EELoggingElement().getNode17() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
	    	text1 = (IWDTableColumn) (view.getElement("NODE18_1_56"));;
			if (wdContext.currentJ2EELoggingElement().getNode18() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
			// These two J2EE column checks read the current J2EE logging element.
			text1 = (IWDTableColumn) (view.getElement("NODE19_1_59"));
			if (wdContext.currentJ2EELoggingElement().getNode19() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
			text1 = (IWDTableColumn) (view.getElement("NODE20_1_62"));
			if (wdContext.currentJ2EELoggingElement().getNode20() != null) {
				text1.setVisible(WDVisibility.VISIBLE);
			} else {
				text1.setVisible(WDVisibility.NONE);
			}
	
			//	CM Table
				text1 = (IWDTableColumn) (view.getElement("NODE01_1_5_5"));
				if (wdContext.currentCMLoggingElement().getNode01() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
				text1 = (IWDTableColumn) (view.getElement("NODE02_1_8_8"));
				if (wdContext.currentCMLoggingElement().getNode02() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
			 	text1 = (IWDTableColumn) (view.getElement("NODE03_1_11_11"));
				if (wdContext.currentCMLoggingElement().getNode03() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
			    text1 = (IWDTableColumn) (view.getElement("NODE04_1_14_14"));;
				if (wdContext.currentCMLoggingElement().getNode04() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
				text1 = (IWDTableColumn) (view.getElement("NODE05_1_17_17"));
				if (wdContext.currentCMLoggingElement().getNode05() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
				text1 = (IWDTableColumn) (view.getElement("NODE06_1_20_20"));
				if (wdContext.currentCMLoggingElement().getNode06() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
		    	text1 = (IWDTableColumn) (view.getElement("NODE07_1_23_23"));;
				if (wdContext.currentCMLoggingElement().getNode07() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
				text1 = (IWDTableColumn) (view.getElement("NODE08_1_26_26"));
				if (wdContext.currentCMLoggingElement().getNode08() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
				text1 = (IWDTableColumn) (view.getElement("NODE09_1_29_29"));
				if (wdContext.currentCMLoggingElement().getNode09() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
				text1 = (IWDTableColumn) (view.getElement("NODE10_1_32_32"));
				if (wdContext.currentCMLoggingElement().getNode10() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
		    	text1 = (IWDTableColumn) (view.getElement("NODE11_1_35_35"));;
				if (wdContext.currentCMLoggingElement().getNode11() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
				text1 = (IWDTableColumn) (view.getElement("NODE12_1_38_38"));
				if (wdContext.currentCMLoggingElement().getNode12() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
				text1 = (IWDTableColumn) (view.getElement("NODE13_1_41_41"));
				if (wdContext.currentCMLoggingElement().getNode13() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
				text1 = (IWDTableColumn) (view.getElement("NODE14_1_44_44"));
				if (wdContext.currentCMLoggingElement().getNode14() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
		    	text1 = (IWDTableColumn) (view.getElement("NODE15_1_47_47"));;
				if (wdContext.currentCMLoggingElement().getNode15() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
				text1 = (IWDTableColumn) (view.getElement("NODE16_1_50_50"));
				if (wdContext.currentCMLoggingElement().getNode16() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
				text1 = (IWDTableColumn) (view.getElement("NODE17_1_53_53"));
				if (wdContext.currentCMLoggingElement().getNode17() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
		    	text1 = (IWDTableColumn) (view.getElement("NODE18_1_56_56"));;
				if (wdContext.currentCMLoggingElement().getNode18() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
				text1 = (IWDTableColumn) (view.getElement("NODE19_1_59_59"));
				if (wdContext.currentCMLoggingElement().getNode19() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
				text1 = (IWDTableColumn) (view.getElement("NODE20_1_62_62"));
				if (wdContext.currentCMLoggingElement().getNode20() != null) {
					text1.setVisible(WDVisibility.VISIBLE);
				} else {
					text1.setVisible(WDVisibility.NONE);
				}
		}


	}

	/**
	 * Prints one of two fixed labels to standard output: SZ and TS print the same label, and any
	 * other value, including null, prints the other. Neither the context nor the view changes.
	 */
	public void changeView(String targetview) {


		if (targetview == "SZ") {
			System.out.println("timestamp");
		} else if (targetview == "TS") {
			System.out.println("timestamp");
		} else {
			System.out.println("loglevel");
		}

	}

	public void GetPortalLogs(){

	}

	public void setPortalVisibility(){

	}

	public void onActionOnActionGetPortalLogs(final IWDCustomEvent wdEvent) {
		GetPortalLogs();

	}


	/**
	 * Keeps at most one element in CurrentNode: the current element, if any, is removed before a
	 * new one holding currentCID is added, so repeated calls replace rather than accumulate.
	 */
	public void onActionOnLogLevel(final IWDCustomEvent wdEvent, final String currentCID) {
		IPrivateLogOverview.ICurrentNodeNode currentnode = wdContext.nodeCurrentNode();
		IPrivateLogOverview.ICurrentNodeElement oldelem = currentnode.currentCurrentNodeElement();
		if (oldelem!= null ) {
			currentnode.removeElement(oldelem);
		} 
	 		IPrivateLogOverview.ICurrentNodeElement currentelement = wdContext.createCurrentNodeElement();
			currentelement.setID(currentCID);
			currentnode.addElement(currentelement);
	}

 
	/**
	 * Empties the context and the static data before navigating, so returning to this view later
	 * triggers a full reload; a failure while clearing is logged and the navigation still happens.
	 */
	public void onActionBack(final IWDCustomEvent wdEvent) {

		// reset context
		try{
			clearContext(wdContext);
		} catch (Exception ex){
			Log.errorT(this,"clearContext: "+" clearing context failed in onActionBack"+ex);
		}
		// fire event to solution select view
		wdThis.wdFirePlugToSolutionSelectView();
	}


	/**
	 * Stores the chosen solution, landscape and product in the static fields. getNavigationInfo
	 * overwrites them only when CurrentSolutions has an element, so otherwise these values drive
	 * the next load.
	 */
	public void onPlugFromSolutionSelectView(final IWDCustomEvent wdEvent, 
			final ISolution currentSolution, final ISystemLandscape currentLandscape, final IProduct currentProduct) {

	    String mhostname="";
		_gcs= currentSolution;
	    _gcl= currentLandscape;
	    _gcp= currentProduct;

	}

	/**
	 * Replaces _gcm with the main instance of _gcp whose host matches the selected MainInstances
	 * row; a failed lookup is logged and _gcm keeps its previous value.
	 */
	public void onActionOnMainInstance(final IWDCustomEvent wdEvent) {

	    String mhostname="";
	    try{
	    	// get MainInstance
		    IPrivateLogOverview.IMainInstancesElement celem = wdContext.currentMainInstancesElement();
		    _gcm = _gcp.getMainInstance(celem.getMhostname());
		    
	 	} catch (Exception ex) {
			Log.errorT(this,"onActionOnMainInstance: "+" error during resolving current product via hostname"+ex);
		}
	}

	public void onActioncreateLogViewerTemplates(final IWDCustomEvent wdEvent) {

	}
	/**
	 * Hands every portal and engine log file location to ILogFileNames.storeFileList and reports
	 * the count in the Messages node. The landscape names below are read before any loop, so an
	 * unresolved _gcs, _gcl or _gcp throws before any record is stored.
	 */
	public void onActioncreateTemplates(final IWDCustomEvent wdEvent) {
		
	  List levelList = new java.util.ArrayList();
	  String[] hostAndPath = new String[2];
	  String[] hostAndNode = new String[2];
	  String sol = _gcs.getName();
	  String lndscp = _gcl.getName();
	  String prod = _gcp.getName();
	  String sid = _gcp.getSid();
	  String instnr = _gcp.getInstnr();
	  String mi = "Portal Server";
	  ILogFileNames template = new LogFileNamesImpl();
	  int passCounter=0;
		

	  // iterate over portal logger
		for (Iterator it = loggerList.iterator(); it.hasNext();) {
			String loggername = (String) it.next();
			
			int logCount = _internalMap.size();
			if (_internalMap.containsKey(loggername)) {
				InternalPortalLogger iplogger = (InternalPortalLogger) (_internalMap.get(loggername));
				int ix = 0;
				levelList.clear();
				// Path entries of the logger, not its levels, are parsed here.
				levelList = iplogger.getPathto();
				int numofElements = levelList.size();
			  	for (Iterator il = levelList.listIterator(); il.hasNext();){
					String loglevel =  il.next().toString();
					// Each path entry is split on '=' and kept only when the right part ends in
					// .log and the left part splits on '_' into at least two pieces. Example:
					// h1_S=/x/a.log gives left h1_S, pieces h1 and S, and storeFileList receives
					// S, then h1, then /x/a.log; an entry without '=' or ending in .trc is
					// skipped.
					hostAndPath = loglevel.split("=");
					if (hostAndPath.length > 1){
						if (hostAndPath[1].endsWith(".log")){
							hostAndNode =  hostAndPath[0].split("_");
							if (hostAndNode.length > 1){
							if (sol != null && lndscp != null && prod != null && sid != null && instnr != null && mi != null && hostAndNode[1] != null && hostAndNode[0] != null && hostAndPath != null ){
									passCounter++;
									template.storeFileList(sol, lndscp, prod, sid, instnr, mi, COMPONENT_PORTAL, hostAndNode[1], hostAndNode[0], hostAndPath[1]); 
									}
							}							
						}
					}
					ix++;
				
			  	}
			}
		}

		// iterate over J2ee logger
		ILogFileNames templateJ2ee = new LogFileNamesImpl();
		for (Iterator it = j2eeloggerList.iterator(); it.hasNext();) {
			String loggername = (String) it.next();
			
			int logCount = _internalJ2eeMap.size();
			// The engine loggers go to their own ILogFileNames instance with the engine component
			// constant, and passCounter keeps counting across both loops.
			if (_internalJ2eeMap.containsKey(loggername)) {
				InternalPortalLogger iplogger = (InternalPortalLogger) (_internalJ2eeMap.get(loggername));
				int ix = 0;
				levelList.clear();
				levelList = iplogger.getPathto();
				int numofElements = levelList.size();
			  	for (Iterator il = levelList.listIterator(); il.hasNext();){
					String loglevel =  il.next().toString();
					hostAndPath = loglevel.split("=");
					if (hostAndPath.length > 1){
						if (hostAndPath[1].endsWith(".log")){
							hostAndNode =  hostAndPath[0].split("_");
							if (hostAndNode.length > 1){
							if (sol != null && lndscp != null && prod != null && sid != null && instnr != null && mi != null && hostAndNode[1] != null && hostAndNode[0] != null && hostAndPath != null ){
									passCounter++;
									templateJ2ee.storeFileList(sol, lndscp, prod, sid, instnr, mi, COMPONENT_J2EEENGINE_NAME, hostAndNode[1], hostAndNode[0], hostAndPath[1]); 
									}
 							}
						}
					}
					ix++;
			  	}
			}
		}

 	// issue a message in message area
		// add a row in message node
		IPrivateLogOverview.IMessagesNode mnode2 = wdContext.nodeMessages();
		IPrivateLogOverview.IMessagesElement melem2 = mnode2.createMessagesElement();
		// The message reports the combined count of both loops; for example three portal files and
		// two engine files give 5 template records.
		melem2.setMsgtext(passCounter+" template records passed to logviewer application");
		mnode2.addElement(melem2);

	}



	/**
	 * Sets the displayed host and file to fixed literals before firing the plug, so the display
	 * view gets these values rather than the selected file.
	 */
	public void onActionDisplayFileContent(final IWDCustomEvent wdEvent) {
		
		// fire event to display content view
		wdContext.currentContextElement().setHostname("loghost.example");
		wdContext.currentContextElement().setFilename("c:\\usr\\sap\\P602\\portal.log");

		wdThis.wdFirePlugToDisplayContent();
	}
	public void onPlugFromDisplayContent(final IWDCustomEvent wdEvent) {

	}

	public void onActionshowFileDisplayPopup(final IWDCustomEvent wdEvent) {
		
		// The popup opens only when the local file name is present and non-empty and a local host
		// is set; the local values are copied to the displayed fields first.
		if (wdContext.currentContextElement().getFilenamelocal() != null && !"".equals(wdContext.currentContextElement().getFilenamelocal()) && wdContext.currentContextElement().getHostnamelocal() != null ){

			wdContext.currentContextElement().setFilename(wdContext.currentContextElement().getFilenamelocal());
			wdContext.currentContextElement().setHostname(wdContext.currentContextElement().getHostnamelocal());
             // fire an event to show the popup
            final IWDWindowInfo windowInfo  = wdComponentAPI.getComponentInfo().findInWindows("FileDisplayWindow");
            // Destroying and clearing the stored window before creating a new one keeps a single
            // reference in WindowInstance01; otherwise repeated clicks would leave earlier windows
            // with no stored handle for handleFileContentBackEvent to destroy.
            if (wdContext.currentPopupElement().getWindowInstance01() != null) {
                  final IWDWindow window =  wdContext.currentPopupElement().getWindowInstance01();
              window.destroy();
              wdContext.currentPopupElement().setWindowInstance01(null);
              }
             // The window is placed at the top left with size 500 by 500, and its reference is
             // stored before opening so the back handler can find it.
             final IWDWindow window = wdThis.wdGetAPI().getComponent().getWindowManager().createWindow(windowInfo, true);
	         wdContext.currentPopupElement().setWindowInstance01(window);
	         window.setWindowPosition(0, 0);
	         window.setWindowSize(500, 500);
	         window.open();
		}
	}

 
	public void onActionshowDirectoryList(final IWDCustomEvent wdEvent) {


		// Same guard and slot handling as the file display popup, but with FileListWindow in
		// WindowInstance02; here the window is opened before its reference is stored.
		if (wdContext.currentContextElement().getFilenamelocal() != null && !"".equals(wdContext.currentContextElement().getFilenamelocal()) && wdContext.currentContextElement().getHostnamelocal() != null ){

			wdContext.currentContextElement().setFilename(wdContext.currentContextElement().getFilenamelocal());
			wdContext.currentContextElement().setHostname(wdContext.currentContextElement().getHostnamelocal());

             // fire an event to show the popup
            final IWDWindowInfo windowInfo  = wdComponentAPI.getComponentInfo().findInWindows("FileListWindow");
            if (wdContext.currentPopupElement().getWindowInstance02() != null) {
                  final IWDWindow window =  wdContext.currentPopupElement().getWindowInstance02();
              window.destroy();
              wdContext.currentPopupElement().setWindowInstance02(null);
              }
             final IWDWindow window = wdComponentAPI.getWindowManager().createWindow(windowInfo, true);
	         window.setWindowPosition(50, 0);
	         window.setWindowSize(400, 500);
	         window.open();
	         wdContext.currentPopupElement().setWindowInstance02(window);
		}
	}
	

	/**
	 * Rebuilds SelectedFiles for the selected portal logger. When the row name holds ' / ', which
	 * populateChildElement adds for a delegee, only the second part is the lookup key: A / B looks
	 * up B, and A / B / C also looks up B.
	 */
	public void onActiontableSelection(final IWDCustomEvent wdEvent){
 
		java.util.List locationList = new java.util.ArrayList();
		String loggername=" ";
		String[] hostAndPath = new String[2];
		String[] delegator = new String[2];
		
		// get logger node for string id 
 		IPrivateLogOverview.IPortalLoggingElement pelem = wdContext.currentPortalLoggingElement();
  		loggername=pelem.getLOGGER();
  		
		// split key in case of delegater
		delegator = loggername.split(" / ");
		if (delegator.length > 1 ){
			loggername = delegator[1];
		}
	
		// get location
  		locationList = getFileLocation(loggername);

		int count = 0;
		String location = " ";
		// create file selection
		IPrivateLogOverview.ISelectedFilesNode filenode = wdContext.nodeSelectedFiles();
		// Invalidating drops the previous logger's file rows, so the list shows only this
		// selection.
		filenode.invalidate();
		for (Iterator it = locationList.iterator(); it.hasNext();){
			location = (String) it.next();
			// Each location is host, separator, path as built by getFileLocation; a location
			// without the separator adds no row.
			hostAndPath = location.split("\u00c2\u00a7");
			if (hostAndPath.length >1){
				IPrivateLogOverview.ISelectedFilesElement fileelement = filenode.createSelectedFilesElement();
				fileelement.setHostname(hostAndPath[0]);
				fileelement.setFilename(hostAndPath[1]);
				filenode.addElement(fileelement);
			}
			count ++;
		}
	}


	/**
	 * Copies the chosen file row into the local and displayed fields and opens the directory list.
	 * Missing values become fixed notice texts; as those texts are non-empty, the guard in
	 * onActionshowDirectoryList still passes and the popup opens with them.
	 */
	public void onActiontableSelectFiles(final IWDCustomEvent wdEvent){
		
		IPrivateLogOverview.ISelectedFilesNode fnode = wdContext.nodeSelectedFiles();
		IPrivateLogOverview.ISelectedFilesElement felement = fnode.currentSelectedFilesElement();
		try{
		 	try{
		 		if (felement.getFilename() != null ){
		 			wdContext.currentContextElement().setFilenamelocal(felement.getFilename());
		 		} else {
		 			wdContext.currentContextElement().setFilenamelocal("No file name calculated");
		 		}
		 		if (felement.getHostname() != null ){
		 			wdContext.currentContextElement().setHostnamelocal(felement.getHostname());
		 		} else {
		 			wdContext.currentContextElement().setHostnamelocal("No hostname available");
		 		}
			} catch (Exception ex) {
				Log.errorT("", "setting hostname and filename failed:"+ex);
		 	}finally{
			}
	 	} catch (Throwable e) {
		 		throw e;
		} 
 		// copy the local values into the context
		wdContext.currentContextElement().setHostname(wdContext.currentContextElement().getHostnamelocal());
		wdContext.currentContextElement().setFilename(wdContext.currentContextElement().getFilenamelocal());
		// ActionSource records that the directory list was opened from a file row.
		wdContext.currentContextElement().setActionSource("tableSelectFile");
		wdThis.onActionshowDirectoryList(wdEvent);
	}

    /**
     * Closes the file display popup kept in WindowInstance01 and clears the slot so the next open
     * starts fresh; with no window stored it does nothing.
     */
    public void handleFileContentBackEvent(IWDCustomEvent wdEvent){
        if (wdContext.currentPopupElement().getWindowInstance01() != null) {
            IWDWindow window =  wdContext.currentPopupElement().getWindowInstance01();
        window.destroy();
        wdContext.currentPopupElement().setWindowInstance01(null);
        }
    }

    /**
     * The same cleanup for the directory list popup kept in WindowInstance02.
     */
    public void handleFileListBackEvent(IWDCustomEvent wdEvent){
        if (wdContext.currentPopupElement().getWindowInstance02() != null) {
            IWDWindow window =  wdContext.currentPopupElement().getWindowInstance02();
        window.destroy();
        wdContext.currentPopupElement().setWindowInstance02(null);
        }
    }


	/**
	 * This method finds the complete log store pattern
	 * @param wdEvent
	 */
	public void onActionshowLogStorePattern(final IWDCustomEvent wdEvent) {

		String keyname="";
		java.util.List patternlist = new java.util.ArrayList();
		// PatternType is set to L and ActionSource cleared before rebuilding, and the pattern node
		// is invalidated so rows from an earlier opening are dropped.
		wdContext.currentContextElement().setPatternType("L");
 		IPrivateLogOverview.IPatternListNode pnode = wdContext.nodePatternList();
 		pnode.invalidate();
		wdContext.currentContextElement().setActionSource("");

		//	new sorted pattern list
 		patternlist = sortfilePattern(_logstorePattern);

		// create list of pattern elements
		for (Iterator it = patternlist.iterator(); it.hasNext();) {
			keyname = (String) it.next();

			// get internal map entry
			InternalLogStores ilogstore = readSingleLogStoreMap(keyname); 

			// create pattern list element
			IPrivateLogOverview.IPatternListElement element = pnode.createPatternListElement();
			// Only names still present in _internalLogStoresMap produce a row, because
			// readSingleLogStoreMap returns a record without a store name for the rest. Names
			// starting with irj get a fixed prefix, so irjfoo is shown as
			// services/servlet_jsp/work/jspTemp/irjfoo.
			if (ilogstore.getStorename() != null){
				element.setArea(ilogstore.getArea());
				element.setPathoLogStore(ilogstore.getPathto());
				// special handling for prefix <irj>
				if (keyname.startsWith("irj")){
					element.setPattern("services/servlet_jsp/work/jspTemp/".concat(keyname));
				} else {
					element.setPattern(keyname);
				}
				pnode.addElement(element);
			}
		}
		// An empty list, whether no stores were collected or none is found in the map, gets one
		// notice row, so the popup never opens with an empty table.
		if (pnode.isEmpty()){
			IPrivateLogOverview.IPatternListElement element = pnode.createPatternListElement();
			element.setPattern("No logstores available!");
			pnode.addElement(element);
		}
 
		// display pattern list pop up
        final IWDWindowInfo windowInfo  = wdComponentAPI.getComponentInfo().findInWindows("PatternListWindow");
        // WindowInstance03 holds the pattern popup; handlePatternListBackEvent destroys it and
        // clears the slot.
        if (wdContext.currentPopupElement().getWindowInstance03() != null) {
              final IWDWindow window =  wdContext.currentPopupElement().getWindowInstance03();
          window.destroy();
          wdContext.currentPopupElement().setWindowInstance03(null);
          }
         final IWDWindow window = wdComponentAPI.getWindowManager().createWindow(windowInfo, true);
         window.setWindowPosition(50, 0);
         window.open();
         wdContext.currentPopupElement().setWindowInstance03(window);
	}

    public void handlePatternListBackEvent(IWDCustomEvent wdEvent){
        if (wdContext.currentPopupElement().getWindowInstance03() != null) {
            IWDWindow window =  wdContext.currentPopupElement().getWindowInstance03();
        window.destroy();
        wdContext.currentPopupElement().setWindowInstance03(null);
        }
    }

	public void onActiontableSelectionJ2EE(final IWDCustomEvent wdEvent){
		 
		java.util.List locationList = new java.util.ArrayList();
		String loggername=" ";
		String[] hostAndPath = new String[2];
		String[] delegator = new String[2];

		// create file selection node and reset it
		IPrivateLogOverview.ISelectedFilesNode filenode = wdContext.nodeSelectedFiles();
		filenode.invalidate();
		
		// get logger node for string id 
 		IPrivateLogOverview.IJ2EELoggingElement pelem = wdContext.currentJ2EELoggingElement();
  		// Only keys ending in FileName or File lead to files, matching the keys for which
  		// populateSingleConfigStore built file names; any other key gets a single notice row.
  		// Example: (LogManager)__TraceFile is looked up, (LogManager)__Severity gets the notice.
  		loggername = pelem.getLogger();
  		
  		// only file keys point to a log file
  		if (loggername.endsWith("FileName") || loggername.endsWith("File")){
			// get location
			locationList = getFileLocationJ2EE(loggername);
			int count = 0;
			String location = " ";
			// create file selection
			for (Iterator it = locationList.iterator(); it.hasNext();){
				location = (String) it.next();
				hostAndPath = location.split("\u00c2\u00a7");
				if (hostAndPath.length >1){
					IPrivateLogOverview.ISelectedFilesElement fileelement = filenode.createSelectedFilesElement();
					fileelement.setHostname(hostAndPath[0]);
					fileelement.setFilename(hostAndPath[1]);
					filenode.addElement(fileelement);
				}
				count ++;
			}
  		} else {
			IPrivateLogOverview.ISelectedFilesElement fileelement = filenode.createSelectedFilesElement();
			fileelement.setHostname(" ");
			fileelement.setFilename("No logfile available! ");
			filenode.addElement(fileelement);
  		}
   	}

	public void onActiontableSelectionCM(final IWDCustomEvent wdEvent){
		// Only clears the file rows, so selecting a CM row leaves the file list empty.
		IPrivateLogOverview.ISelectedFilesNode filenode = wdContext.nodeSelectedFiles();
		filenode.invalidate();
				
   	}

	/*
	 * Clear all values stored for the single Tabs
	 */
	public void onActionselectTabStrip(final IWDCustomEvent wdEvent) {
		// Switching tabs drops the file rows and blanks the local host and file; the empty file
		// name then fails the guards of both popups, so a selection from another tab cannot be
		// opened.
		IPrivateLogOverview.ISelectedFilesNode filenode = wdContext.nodeSelectedFiles();
		filenode.invalidate();
		wdContext.currentContextElement().setHostnamelocal("");
		wdContext.currentContextElement().setFilenamelocal("");
	}
	
	public void handleStart620Event(final IWDCustomEvent wdEvent) {
	}
	/**
	 * Get information like solution, system landscape, product and j2ee version
	 * @param   wdContext
	 */
	public static void getNavigationInfo(IPrivateLogOverview.IContextNode wdContext) {
		
		// Nothing is resolved when CurrentSolutions is empty; _gcs, _gcl and _gcp then keep what
		// onPlugFromSolutionSelectView or an earlier load set. Otherwise the element's names are
		// echoed into the Solutions, SystemLandscapes and Product nodes.
		IPrivateLogOverview.ICurrentSolutionsNode currentnode = wdContext.nodeCurrentSolutions();
		if (!currentnode.isEmpty()){
			IPrivateLogOverview.ICurrentSolutionsElement curelem = currentnode.currentCurrentSolutionsElement();
		 	
			if (curelem.getCurrentSolutionName() != null){
				IPrivateLogOverview.ISolutionsNode solnode = wdContext.nodeSolutions(); 
				IPrivateLogOverview.ISolutionsElement solelem = solnode.createSolutionsElement();
				solelem.setName(curelem.getCurrentSolutionName());
				solnode.addElement(solelem);
			}
	
			if (curelem.getCurrentLandscapeName() != null){
				IPrivateLogOverview.ISystemLandscapesNode lnode = wdContext.nodeSystemLandscapes(); 
				IPrivateLogOverview.ISystemLandscapesElement lelem = lnode.createSystemLandscapesElement();
				lelem.setName(curelem.getCurrentLandscapeName());
				lnode.addElement(lelem);
		  	}
			// A product row is added when any one of name, installation number or SID is present;
			// the absent ones are set as null.
			if (curelem.getCurrentProductName() != null || curelem.getCurrentInstnr() != null || curelem.getCurrentSid() != null){
				IPrivateLogOverview.IProductNode pnode = wdContext.nodeProduct(); 
				IPrivateLogOverview.IProductElement pelem =pnode.createProductElement();
				pelem.setName(curelem.getCurrentProductName());
				pelem.setInstallation(curelem.getCurrentInstnr());
				pelem.setSid(curelem.getCurrentSid());
				pnode.addElement(pelem);
			}
			// _version keeps its previous value when no version is given; in the normal load path
			// clearContext has reset it to empty just before.
			if (curelem.getCurrentj2eeVersion() != null ){
				_version = curelem.getCurrentj2eeVersion();
		
			}
	  	
			// Resolves the landscape objects by name through a new factory; landscape and product
			// are looked up only when the solution has a name. A failure is logged, and any field
			// not yet assigned keeps its previous value.
			try{
				// get instances of complete landscape information
				AbstractSolutionLandscapeFactory factory = SolutionLandscapeFactory
						.newInstance(SolutionLandscapeFactory.DEFAULT_IMPL);
				// resolve solution
				_gcs = factory.getSolution(curelem.getCurrentSolutionName());
				if (_gcs.getName() != null){
			    _gcl = _gcs.getSystemLandscape(curelem.getCurrentLandscapeName());
				// resolve product
			    _gcp = _gcl.getProduct(curelem.getCurrentProductName(),curelem.getCurrentSid(),curelem.getCurrentInstnr());
  				}
			} catch(Exception ex){
				Log.errorT("Navigation parameter not sufficient:","Solution not found"+ex);
			}
		}
	}

	 	
	/**
	 *  This property fills the internal repository of config stores
	 */
	private static void populateConfiguration( IPrivateLogOverview.IContextNode wdContext ){

		// init
		String component="";
		String icomponent="";
		String nodeid="";
		String pnodeid ="";
		String cfgstorealias ="";
		String instancePath = "";
		String type = " ";
		String servertype = " ";
		java.util.List nodeList = new java.util.ArrayList();
		String inodeid = "";

		// One pass per main instance. _gcm is switched first because collectLogStores,
		// populateComponent and the instance code all read it; a failure while collecting
		// main-instance log stores is logged and the pass continues.
		for (Iterator iim = _im.iterator(); iim.hasNext();) {
			IMainInstance icm = (IMainInstance) iim.next();
			_gcm = icm;
			try{
				collectLogStores("M","");
			} catch (Exception ex) {
				Log.errorT("setLogStores: "," failed on level MainInstances "+ex);
			}
			populateComponent(wdContext);
			// only for SAP J2EE Engine 6.20
			if (_is620){
				// _is620 here is the value populateComponent has just derived from this main
				// instance's components.
				for (Iterator iic = _ic.iterator(); iic.hasNext();) {
					IComponent icc = (IComponent) iic.next();
					_gcc=icc;
					// The component name is recorded for the tab header before its log stores are
					// read, so a component whose stores fail still gets its tab.
					addComponent(_gcc.getName());
					try{
						collectLogStores("C","");
					} catch (Exception ex) {
						Log.errorT("setLogStores:"," failed on level Component "+ex);
					}
					// if TREX - put filename in context
					if (_gcc.getName().equals("TREX")){
						// add tree nodes to get names
						try{
			  				// The Tx component gets a node entry keyed by the main instance host
			  				// plus a TREXHosts row; its instances are not walked.
			  				addNodeID("TREX", _gcm.getHost(), _instanceCounter4, _gcm.getPath(), _gcm.getHost());
							_instanceCounter4 ++;
			 			} catch (Exception ex) {
							Log.errorT("addNodeId: "," TREX failed on level Component "+ex);
						}
						IPrivateLogOverview.ITREXHostsNode tnode = wdContext.nodeTREXHosts();
						IPrivateLogOverview.ITREXHostsElement telem = tnode.createTREXHostsElement();
						telem.setHost01(_gcm.getHost());
						tnode.addElement(telem);
						
					} else {
						// For all other components the instance list _ii is refreshed from _gcc
						// before the loop below iterates it.
						populateInstanceTypes(wdContext);

						try{
							for (Iterator iis = _ii.iterator(); iis.hasNext();) {
								IInstance ic = (IInstance) iis.next();
								_gci=ic;
 							
								// instance log stores are collected once the node id is computed below

								// get type Server OR Dispatcher
								servertype = ic.getType();
								// Types starting with Se map to S_, everything else to D_; the
								// node id is then type, main host, underscore and instance node
								// id. Example: a Server on host h with node id 7 gives S_h_7,
								// which later keys _internalNodeMap and prefixes the level
								// strings.
								if (servertype.startsWith("Se")){
									type = "S_";
								} else {
									type = "D_";
								}
								// new addNodeId concept for J2EE server IDs
								nodeid = type.concat(_gcm.getHost()).concat("_").concat(_gci.getNodeid());
								try{
									// Instance log stores are collected with this node id and
									// recorded with area I.
									collectLogStores("I",nodeid);
								} catch (Exception ex) {
									Log.errorT("setLogStore: "," failed on level Instances "+ex);
								}
								ic.getConfigStores();
					 			// The instance path joins the main-instance path and the instance
					 			// config store path by plain concatenation, with no separator
					 			// added.
					 			instancePath = _gcm.getPath().concat(_gci.getConfigStores().getPath());
					 			// only if instance is SERVER or DISPATCHER
					 			if(type.equals("S_") || type.equals("D_")){
									//  portal platform
					 				if (_gcc.getName().equals(COMPONENT_PORTAL)){
					 					// setting several levels in one row
					 					addNodeID("PORTAL PLATFORM", "LOGGERNAME", 0, instancePath, _gcm.getHost());			
					 					// collaboration platform
					 					addNodeID("CM+COLLABORATION", "LOGGERNAME", 2, instancePath, _gcm.getHost());			
						
						  				// In the portal component branch the LOGGERNAME entries
						  				// registered just above take positions 0 and 2 of the
						  				// portal and CM tabs; these calls then parse this
						  				// instance's portal logger store and the KMLOGGER01 store,
						  				// filling _internalMap and _internalCMMap with levels
						  				// tagged by this node id.
						  				populateSingleConfigStore(PORTAL_LOGGERS_ALIAS, nodeid,instancePath);
						  				populateSingleConfigStore("KMLOGGER01",nodeid,instancePath);
	
								} else if (_gcc.getName().equals(COMPONENT_J2EEENGINE_NAME)) {
									// In the engine component branch, position 1 of the engine tab
									// goes to a LOGGERNAME entry, then each Server or Dispatcher
									// instance takes the next position in all three tabs. Example:
									// the first such instance gets position 1 in each, the second
									// position 2; other instance types register nothing more.
									addNodeID("SAP J2EE ENGINE", "LOGGERNAME", 1, instancePath, _gcm.getHost());
							  		// check server type 
									if(ic.getType().equals(INSTANCE_TYPE_SERVER)){
									  			
					 					// Each counter advances right after its addNodeID call
					 					// even when the key already existed, so a position is
					 					// never handed out twice within one load; portal, CM and
					 					// engine counters move together, so one instance has the
					 					// same column in all three tables.
					 					addNodeID("PORTAL PLATFORM", nodeid, _instanceCounter0, instancePath, _gcm.getHost());							  			
					 					_instanceCounter0 ++; 
						  				// collaboration platform
					 					addNodeID("CM+COLLABORATION", nodeid, _instanceCounter2, instancePath, _gcm.getHost());
					 					_instanceCounter2 ++;
							  			// j2ee engine
						  				addNodeID("SAP J2EE ENGINE", nodeid, _instanceCounter1, instancePath, _gcm.getHost());							  			
					 					_instanceCounter1 ++;
					 					
							  			// Server instances read the server LogManager and
							  			// LogService stores; the alias decides both the key prefix
							  			// and how file names are built in
							  			// populateSingleConfigStore.
							  			populateSingleConfigStore("J2EE-Server LogManager",nodeid,instancePath);
							  			populateSingleConfigStore("J2EE-Server LogService",nodeid,instancePath);

								  		} else if(ic.getType().equals("Dispatcher")) {
										// j2ee dispatcher
					 					addNodeID("PORTAL PLATFORM", nodeid, _instanceCounter0, instancePath, _gcm.getHost());							  			
					 					_instanceCounter0 ++; 
						  				// collaboration platform
					 					addNodeID("CM+COLLABORATION", nodeid, _instanceCounter2, instancePath, _gcm.getHost());
					 					_instanceCounter2 ++;
							  			// j2ee engine
						  				addNodeID("SAP J2EE ENGINE", nodeid, _instanceCounter1, instancePath, _gcm.getHost());							  			
					 					_instanceCounter1 ++;

						  				// Dispatcher instances read the dispatcher counterparts of
						  				// the same two stores.
						  				populateSingleConfigStore("J2EE-Dispatcher LogManager",nodeid,instancePath);
							  			populateSingleConfigStore("J2EE-Dispatcher LogService",nodeid,instancePath);
								  		}
								} 
					 		}
						}
						} catch (Exception ex) {
								// A failure anywhere in one component's instance loop is logged
								// and skips that component's remaining instances, while the outer
								// component loop goes on.
								Log.errorT("populateConfigStore","general problems occured"+ex);
						}	
	 				}				
				}
			}
		}
		
		// only for SAP J2EE Engine 6.20
		if (_is620){
			// add rows to clusterNode table
			createCluster(wdContext, nodeList );
	
			// Rows are built only after every main instance has been walked, because each set
			// method reads the complete static maps; each table is built in its own try block, so
			// one failing table does not stop the others.
			try{
				setPortalLogger(wdContext);
			} catch (Exception ex) {
				Log.errorT("setPortalLogger: ", " failed:  setPortalLogger(); "+ex);
			}
 
			try{
				setJ2eeLogger(wdContext);
			} catch (Exception ex) {
				Log.errorT("setJ2EELogger: ", " failed:  setJ2eeLogger(); "+ex);
			}

			try{
				setCmLogger(wdContext);
			} catch (Exception ex) {
				Log.errorT("setCMLogger", " failed:  setCmLogger(); "+ex);
			}

			try{
				setTxLogger(wdContext);
			} catch (Exception ex) {
				Log.errorT("setTXLogger", "setTxLogger failed:  setTxLogger(); "+ex);
			}

			// Tab flags come from the names in _internalCompMap, each in a fixed slot regardless
			// of discovery order: portal in tab 1, engine in tab 2, CM in tab 3 and Tx in tab 4.
			// Tab 3 appears only if a component with exactly that name was seen.
			IPrivateLogOverview.ITabHeaderElement xelement = wdContext.createTabHeaderElement();
			if (_internalCompMap.containsKey("CM+COLLABORATION")){
				xelement.setTab03("CM+COLLABORATION");
				xelement.setIsTab03(true);
			}
			if (_internalCompMap.containsKey("SAP J2EE ENGINE")){
				xelement.setTab02("SAP J2EE ENGINE");
				xelement.setIsTab02(true);
			}
			if (_internalCompMap.containsKey("PORTAL PLATFORM")){
				xelement.setTab01("PORTAL PLATFORM");
				xelement.setIsTab01(true);
			}
			if (_internalCompMap.containsKey("TREX")){
				xelement.setTab04("TREX");
				xelement.setIsTab04(true);
			}
			IPrivateLogOverview.ITabHeaderNode xnode = wdContext.nodeTabHeader();
			xnode.addElement(xelement);
			
		} else {
			
			// add a row in message node
			IPrivateLogOverview.IMessagesNode mnode = wdContext.nodeMessages();
			// When the last engine version seen is not 6.2x, no tables are built and one message
			// row is added instead.
			IPrivateLogOverview.IMessagesElement melem = mnode.createMessagesElement();
			melem.setMsgtext("This monitor is not available for SAP J2EE Engine <> 6.20 !");
			mnode.addElement(melem);
		}
	}
	
	/**
	 *  This property fills the internal MainInstance table
	 */
	private static void populateMainInstance( IPrivateLogOverview.IContextNode wdContext ){
		
		String cmpinstance = "";
		
		// Fills _im from _gcp and lists each main instance's name, host and path; with no product
		// resolved the exception is logged and _im keeps its previous value, which
		// populateConfiguration then walks.
		try{
			// get MainInstances of product
			_im = _gcp.getMainInstances();
			// loop over entries
			for (Iterator mit = _im.iterator(); mit.hasNext();) {
				IMainInstance m = (IMainInstance) mit.next();
				IPrivateLogOverview.IMainInstancesNode pcnode = wdContext.nodeMainInstances();
		 		IPrivateLogOverview.IMainInstancesElement pcelem = pcnode.createMainInstancesElement();
		 		pcelem.setMinstancename(m.getName());
		 		pcelem.setMhostname(m.getHost());
		 		pcelem.setMpath(m.getPath());
		 		pcnode.addElement(pcelem);
		  	}
	  	} catch (Exception ex){
		 	Log.errorT("populateMainInstances: "," setting the global MainInstance"+ ex);
		} finally{}
 	}

	/**
	 *  This property fills the internal components table
	 */
	private static void populateComponent( IPrivateLogOverview.IContextNode wdContext ){

		String mhostname="";

		logger.debugT("------Components: ");
		// Refreshes _ic from _gcm and updates _is620 whenever an engine component appears while
		// iterating. A component row is added only while _is620 is true, so components before the
		// engine use the earlier value and later ones the new value; example: an engine at version
		// 6.40 sets it false and the components after it get no row.
		try{
			// get Components of MainInstance
 			_ic = _gcm.getComponents(); 
			// loop over components
			for (Iterator iit = _ic.iterator(); iit.hasNext();) {
				IComponent cc = (IComponent) iit.next();
				// set flag is620 from the J2EE engine version
				if(cc.getName().equals(COMPONENT_J2EEENGINE_NAME) || cc.getName().equals(COMPONENT_J2EEENGINE_NAME640)){
					if (cc.getVersion().startsWith("6.2")){
						_is620=true;
					} else {
						_is620=false;
					}
				}
				if (_is620){
					IPrivateLogOverview.IComponentNode cnnode = wdContext.nodeComponent();
					IPrivateLogOverview.IComponentElement cnelem = cnnode.createComponentElement();
					cnelem.setComponentname(cc.getName());
					cnelem.setCpath(cc.getVersion());
					cnnode.addElement(cnelem);
				}
			} 
		} catch (Exception ex){
			Log.errorT("populateComponent: "," setting the global components"+ex);
		} finally{}
 	}

	private static void populateConfigStores(){
	}
	/**
	 *  This property fills the Node model InstanceTypes
	 */
	private static void populateInstanceTypes( IPrivateLogOverview.IContextNode wdContext ){

		logger.debugT("------Instance Types: ");
  		// Refreshes _ii from _gcc and adds one InstanceTypes row per instance with node id and
  		// type; a failing instance is logged and skipped without stopping the loop.
  		try{
  			// get Instances
   			_ii = _gcc.getInstances();

  			// loop over all  (e.g. Dispatcher and Servers)
		 	for (Iterator iis = _ii.iterator(); iis.hasNext();) {
		 		IInstance ic = (IInstance) iis.next();
		 		try{
		 			wdContext.nodeInstanceTypes();
		 			IPrivateLogOverview.IInstanceTypesElement iielem = wdContext.createInstanceTypesElement();
		 			iielem.setINodeID(ic.getNodeid());
		 			iielem.setINodeType(ic.getType());
		 			wdContext.nodeInstanceTypes().addElement(iielem);
		 		} catch (Exception ex) {
		 			Log.errorT("populateInstanceTypes: ", "filling context of instances"+ex);
		 		}
		 	}	
		} catch (Exception ex){
		 	Log.errorT("populateInstanceTypes:"," setting the global Instances failed "+ex);
		} finally{}
	}

   // The method populateConfigStore reads all configstores on a Component level being a single Server
	private static void populateConfigStore( String baselevel) throws RetrieveException {
		Collection cas;
		String cfgStore = "";
		String cfgType = "";
		String newkey ="";
		String key = "";
		String value = "";
		boolean isSection = false;
		String[] valuesplit = new String[2];
		Map cfgStoreMap = new java.util.TreeMap();

		valuesplit[0] = "XXXXXXX";
		valuesplit[1] = "XXXXXXX";
 
	 	try{
		 	cas=null;
		 
		 	// Component Level
		 	if ( baselevel == "C") {
	 			// Reads the config stores of the current component _gcc.
	 			IConfigStores cstore = _gcc.getConfigStores();
	 			cas = cstore.getAllConfigStore(); 
		 	}	

		 	try{
		 		for (Iterator cait = cas.iterator(); cait.hasNext();) {
		 			_ccs =  (IConfigStore) cait.next();
		 			
		 			cfgStore = _ccs.getName();
		 			cfgType = _ccs.getType();
					// The map is cleared per store so each store's properties are processed alone;
					// as a TreeMap it hands the entries on in key order, which decides the section
					// logic below.
					cfgStoreMap.clear();
		 			// XML stores go to the logger XML parser with a single space as node id, so
		 			// their levels are tagged with that space; any other store type is read as
		 			// properties.
		 			if(_ccs.getType().equals("xml")){
				 		// Handle xml type ConfigStore
				 		// case: SAP J2EE Engine
				 		try{
				 			IXMLDocument xmldoc = _ccs.getXMLDocument();
				 			populateXMLElement(xmldoc, " ");
				 		} catch (Exception ex) {
			 				Log.errorT("PopulateConfigStores: ", "populateConfigStore failed: populateXMLElement(xmldoc);"+ex);
			 				throw new RetrieveException( "Implementation Exception", ex );
				 		}
 		 			} else 	{
				 	
				 		// Handle Properties of ConfigStore
				 		// case: TREX 
			 			try{
			 				Properties cprop = _ccs.getProperties();
							for (Enumeration e = cprop.propertyNames(); e.hasMoreElements(); ) {
								String key1 = (String) e.nextElement();
								String value1 = cprop.getProperty(key1);
								cfgStoreMap.put(key1, value1);
							}
				 		} catch (Exception ex) {
			 				Log.errorT("PopulateConfigStores:", "Properties cprop = _ccs.getProperties(); TREX"+ex);
			 				throw new RetrieveException( "Implementation Exception", ex );
				 		} finally{
				 		}

						try{
 							Set mapkey = cfgStoreMap.entrySet();
 							for (Iterator ics = mapkey.iterator(); ics.hasNext();) {
								Map.Entry entries = (Map.Entry) ics.next();
								key = (String) entries.getKey();
								value = (String) entries.getValue();

							// TREX 
							if(cfgType.equals("txt")){

 				 				// new key for TREX logfiles
				 				if (!value.substring(0,1).equals("[") ){
						 			valuesplit = value.split("=");
				 					newkey = "(".concat(cfgStore.concat(")   "+ valuesplit[0]));
		 						}else{
				 					// [xyzfile] logfiles
				 					newkey = value.concat(cfgStore);
				 					if (value.equals("[trace]")){
				 						isSection = true;
				 						newkey = "(".concat(cfgStore.concat(")   "+value));
				 						valuesplit[1] = " ";
				 					} else {
				 						isSection = false;
				 					}
		 						}
 
				 				try {
				 					// An existing Tx logger gets one more level; a new one is
				 					// stored and its key appended to txloggerList, which fixes the
				 					// row order.
				 					if (isSection){
										if (_internalTxMap.containsKey(newkey)) {
										    InternalPortalLogger itxlogger = (InternalPortalLogger) (_internalTxMap.get(newkey));
											    itxlogger.addlevel(valuesplit[1]);
										} else {
												InternalPortalLogger itxlogger = new InternalPortalLogger(newkey,valuesplit[1]);
												_internalTxMap.put(newkey,itxlogger);
												txloggerList.add(newkey);
										}
				 					}	
					 			} catch (Exception ex) {
						 			Log.errorT("PopulateConfigStores:", "(isSection): TREX area failed"+ex);
							 		throw new RetrieveException( "Implementation Exception", ex );
			 					}	
							}
		  			 	}
						} catch (Exception ex) {
				 			Log.errorT("PopulateConfigStores:", "populateConfigStore failed: TREX"+ex);
							throw new RetrieveException( "Implementation Exception", ex );
						}
						
						}
 		 			}
		 		} catch ( Exception ex ) {
		 			Log.errorT("PopulateConfigStores:", "populateConfigStore failed: for (Iterator cait = cas.iterator(); cait.hasNext();) {"+ex);
					throw new RetrieveException( "Implementation Exception", ex );
		 		} 
		 	} catch ( Exception ex ) {
		 		Log.errorT("PopulateConfigStores:", "populateConfigStore failed"+ex);
				throw new RetrieveException( "Implementation Exception", ex );

		 	} finally{
 			}
		}
	// The method populateSingleConfigStore reads a selected ConfigStore and resolves xml and normal config stores 
	// required parameters: cfgstoreAlias, nodeid, instancePath
	private static void populateSingleConfigStore( String cfgstoreAlias, String nodeid, String instancePath ) throws RetrieveException{
		String j2ee = " ";
		String logtype = "_";
		String logname = " ";
		String key = " ";
		String value = " ";
		String pathtoFile = "";
		String filename = "";
		String reducedvalue = "";

		// The two LogManager aliases and the two LogService aliases turn on engine routing and
		// choose the key prefix; any other alias keeps j2ee blank and reaches the KMLOGGER01
		// branch or, for XML stores, the XML parser.
		if (cfgstoreAlias.equals("J2EE-Dispatcher LogManager") || cfgstoreAlias.equals("J2EE-Server LogManager")){
			j2ee = "J2EE"; logtype = "(LogManager)__";
		} else if (cfgstoreAlias.equals("J2EE-Dispatcher LogService") || cfgstoreAlias.equals("J2EE-Server LogService")) { 
			j2ee = "J2EE"; logtype = "(LogService)__";
		}

		pathtoFile = instancePath;
	 	try{
		 	// set ConfigStore
			_ccs = _gci.getConfigStoreForAlias(cfgstoreAlias);
		} catch (Exception ex) {
			// If the alias lookup throws, nothing is read for this alias.
			Log.errorT("PopulateConfigStores:", "populateSingleConfigStore failed: _ccs = _gci.getConfigStoreForAlias(cfgstoreAlias);"+ex);
			return;
		}			
		// Non-XML stores are read as properties; XML stores are passed to the XML parser together
		// with this instance's node id.
		if(!_ccs.getType().equals("xml")){
	 		// Handle Properties of ConfigStore
	 		try{
	 			Properties cprop = _ccs.getProperties();
				for (Enumeration e = cprop.propertyNames(); e.hasMoreElements(); ) {
					key = (String) e.nextElement();
					value = cprop.getProperty(key);
					if (j2ee.equals("J2EE")){
						// special j2ee routing
						// check for "file" keys to get file names
						if(key.endsWith("File") || key.endsWith("FileName")){
							if (logtype.equals("(LogManager)__")){
								if(value.startsWith("./")){
									filename = value.substring(2);
								}else {
									filename = "log/".concat(value);
								}
							} else {
								filename = "services/log/work/".concat(value);
							}
						}
						// special handling because of special name conventions for j2ee
						key = logtype.concat(key);

						//	fill j2ee map
						if (_internalJ2eeMap.containsKey(key)) {
						    // An existing logger gets this node's level and path appended; a new
						    // one starts with both, and its key is appended to j2eeloggerList.
						    // Levels are stored as node id, separator, value, which setJ2eeLogger
						    // splits again.
						    InternalPortalLogger ij2eelogger = (InternalPortalLogger) (_internalJ2eeMap.get(key));
							    ij2eelogger.addlevel(nodeid.concat("\u00c2\u00a7").concat(value));
							    ij2eelogger.addPathto(pathtoFile, filename, nodeid, _gcm.getHost());
						} else {
								InternalPortalLogger ij2eelogger = new InternalPortalLogger(key,pathtoFile, filename, nodeid, _gcm.getHost(), nodeid.concat("\u00c2\u00a7").concat(value));
								_internalJ2eeMap.put(key,ij2eelogger);
								j2eeloggerList.add(key);
						}
					} else if(cfgstoreAlias.equals("KMLOGGER01")) {
						// special CM routing

						// keep only the last 40 characters of the value
						if(value.length()>40){
							value = value.substring(value.length()-40);
						}
					
						//	fill cm 
						if (_internalCMMap.containsKey(key)) {
							InternalPortalLogger icmlogger = (InternalPortalLogger) (_internalCMMap.get(key));
							icmlogger.addlevel(nodeid.concat("\u00c2\u00a7").concat(value));
						} else {
								InternalPortalLogger icmlogger = new InternalPortalLogger(key,nodeid.concat("\u00c2\u00a7").concat(value));
								_internalCMMap.put(key,icmlogger);
								cmloggerList.add(key);
						}
					}
				}
			} catch (Exception ex) {
				Log.errorT("PopulateConfigStores:", "populateConfigStore failed: Enumeration e = cprop.propertyNames"+ex);
		 		throw new RetrieveException( "Implementation Exception", ex );
	 		}
		} else {
	 		// Handle xml type ConfigStore
	 		try{
	 			IXMLDocument xmldoc = _ccs.getXMLDocument();
	 			// The instance node id travels into the parser so each level read is tied to this
	 			// node's column.
	 			populateXMLElement(xmldoc, nodeid);
	 		} catch (Exception ex) {
 				Log.errorT("PopulateConfigStores:", "populateConfigStore failed: populateXMLElement(xmldoc);"+cfgstoreAlias+ex);
 				throw new RetrieveException( "Implementation Exception", ex );
	 		}
		}
	}
	/*
	 *  This method is the first method after having resolved the config store 
	 */
	private static void populateXMLElement( IXMLDocument xmldoc, String nodeid ){
		String elementname="";
		try{
		  Collection xmlc = xmldoc.getXMLElements();
		  // Walks the top-level elements and hands each one that has children to
		  // populateChildElement with its name; childless top-level elements are ignored.
		  // Exceptions, including a RetrieveException from the recursion, are logged here and not
		  // rethrown, so the callers' catch blocks around this call do not see parse errors.
		  for (Iterator xmli = xmlc.iterator(); xmli.hasNext();) {
			IXMLElement xmle = (IXMLElement) xmli.next();
			elementname = xmle.getName();
			Collection xmlcc = xmle.getChildXMLElements();
			if ( !xmlcc.isEmpty() ){
				populateChildElement(elementname,xmlcc,nodeid);
			}
		  }
		} catch (Exception ex){
 			Log.errorT("populateXMLElement", " failed"+ex);
		} finally{}
	}
	/*
	 *  This method is the next recursive method for nested element nestings 
	 */
	private static void populateChildElement( String currentname, Collection xmlchild, String nodeid) throws RetrieveException{

		String compare_name = "name";
		String compare_level = "level";
		String compare_delegeename = "delegeeName";
		String compare_isActive = "isActive";
		String elementname="";
		String filename = " ";
		String key = "";
		String value = "";
	 	// The base for portal log file paths comes from the config stores of _gci, so _gci must be
	 	// the instance whose store is being parsed.
	 	IConfigStores istore = _gci.getConfigStores();

	  	
	 	try{
		  // Each child element updates the shared static parser state attribute by attribute.
		  // Properties enumerates names in hash order, not document order, so which attribute is
		  // read last, and whether level comes before or after delegeeName, follows that order.
		  for (Iterator xmli = xmlchild.iterator(); xmli.hasNext();) {
			IXMLElement xmlce = (IXMLElement) xmli.next();

			Properties xmlprop = xmlce.getXMLAttributes();
			String lastkey = "";
			for (Enumeration e = xmlprop.propertyNames(); e.hasMoreElements(); ) {
		  		key = (String) e.nextElement();
		  		value = xmlprop.getProperty(key);
		  		lastkey = key;
		  		// special routing
		  		if(key.equals(compare_name)){
		  			// A name attribute starts a new logger, so delegee mode and the level count
		  			// from the previous logger are reset.
		  			_delegee = false;
		  			_logcounter = 0;
					_loggername = value;
		  		} else if (key.equals(compare_isActive)){
						// Active loggers get the (A) prefix and inactive ones (I), which is
						// prepended to the next plain level. Example: isActive=true then
						// level=ERROR give (A)  ERROR.
						if (value.equals("true")){
							_logactive = "(A)  ";
						} else {
							_logactive = "(I)  ";
						}
		  		} else if (key.equals(compare_delegeename)){
		  				// A delegee extends the logger name, so name X with delegeeName Y becomes
		  				// X / Y, and later levels in delegee mode are appended to the previous
		  				// level after ' / '.
		  				_delegee = true;
	  					_loggername = _loggername + " / " + value;
		  		} else if (key.equals("filename")){
	  				filename = value;
		  		} else if (key.equals(compare_level)){
						// _logcounter counts plain levels since the last name attribute; the leaf
						// code below adds to an existing logger only while the count is below 2.
						if (!_delegee){
							_loglevel = _logactive.concat(value);
							_logcounter++;
						} else {
							_loglevel = _loglevel + " / " + value;
				  		}
		  		} else if (key.equals(compare_level) && currentname.equals("LoggerClass") && _delegee){
		  				_loglevel = _logactive.concat(_loglevel + " / " + value);
		  				_delegee = false;
		  		}
			}
			// Elements with children recurse with their own name; only leaf elements record a
			// logger.
			elementname = xmlce.getName();
			Collection xmlccc = xmlce.getChildXMLElements();
			if ( !xmlccc.isEmpty() ){
				populateChildElement(elementname,xmlccc,nodeid);
		  	}else{

				// Portal log files are placed under main path, instance config path and the fixed
				// irj/root/WEB-INF/portal/ suffix, joined without separators; when no filename
				// attribute was seen the path becomes a single space instead.
				String pathToFilename = _gcm.getPath().concat(istore.getPath().concat("irj/root/WEB-INF/portal/"));
				// A leaf whose last enumerated attribute was delegeeName records nothing.
				if (!lastkey.equals(compare_delegeename)){

					// An existing logger gets one more node-tagged level and path; a new logger is
					// created with its first level and its name appended to loggerList, fixing the
					// portal row order. Example: node S_h_7 with level (A)  ERROR stores S_h_7,
					// separator, (A)  ERROR.
					if (_internalMap.containsKey(_loggername)) {
						InternalPortalLogger iportallogger = (InternalPortalLogger) (_internalMap.get(_loggername));
							if(_logcounter < 2){
								iportallogger.addlevel(nodeid.concat("\u00c2\u00a7").concat(_loglevel));
								// filename is declared once per call, so a later sibling without
								// its own filename attribute keeps the previous sibling's value
								// within the same call.
								if(filename.equals(" ")){
									pathToFilename = " ";
								}
								iportallogger.addPathto(pathToFilename, filename, nodeid, _gcm.getHost());
							}
					} else {  // add internal portal logger
							if(filename.equals(" ")){
								pathToFilename = " ";
							}
							InternalPortalLogger iportallogger = new InternalPortalLogger(_loggername, pathToFilename, filename, nodeid, _gcm.getHost(), nodeid.concat("\u00c2\u00a7").concat(_loglevel));
							_internalMap.put(_loggername,iportallogger);
							loggerList.add(_loggername);
		    		}
				}
			}
		  }
		} catch (Exception ex){
 			Log.errorT("populateXMLElement", " failed"+ex);
			// Any failure is logged and rethrown as RetrieveException; each enclosing recursive
			// call rethrows it in turn, and populateXMLElement finally logs it without rethrowing.
			throw new RetrieveException( "xml properties loop is failing", ex );
		} finally{}
	}

	/**
	 * This method routes the data into node PortalLogging; 
	 * @param   wdContext
	 */
	public static void setPortalLogger( IPrivateLogOverview.IContextNode wdContext ){

		java.util.List levelList = new java.util.ArrayList();;
		String[] idAndValue = new String[2];
		String number = " ";
		int nbr = 0; idAndValue[0] = ""; idAndValue[1] = "";
		String tabname = "PORTAL PLATFORM";
		IPrivateLogOverview.IPortalLoggingNode iinode = wdContext.nodePortalLogging();
		wdContext.nodeVisibility();
		
		// With no portal loggers, one row with n.n. in the first column is added; this also makes
		// the table non-empty, which wdDoModifyView checks before setting column visibility.
		if (loggerList.isEmpty()){
		 	IPrivateLogOverview.IPortalLoggingElement log = iinode.createPortalLoggingElement();
		  	log.setLOGGER("no Logger available");				
		    log.setNODE01("n.n.");				
		 	iinode.addElement(log);
 		}
		for (Iterator it = loggerList.iterator(); it.hasNext();) {
			String loggername = (String) it.next();
			// A name in the list but missing from the map gets a Key not there row instead of
			// level data.
			if (!_internalMap.containsKey(loggername)){
					 	IPrivateLogOverview.IPortalLoggingElement log = wdContext.createPortalLoggingElement();
					  	log.setLOGGER("Key not there: ".concat(loggername));				
					 	iinode.addElement(log);
			}
			
			int logCount = _internalMap.size();
			if (_internalMap.containsKey(loggername)) {
				InternalPortalLogger iplogger = (InternalPortalLogger) (_internalMap.get(loggername));
 			
				// Set logger name first
			    IPrivateLogOverview.IPortalLoggingElement log = iinode.createPortalLoggingElement();
			  	log.setLOGGER(loggername);				

				int ix = 0;
				levelList.clear();
				// Each level string is split at the separator into node id and value; the column
				// comes from the tabname@nodeid entry of _internalNodeMap, and levels of nodes
				// without an entry are skipped. Example: S_h_7 at position 1 writes its value into
				// NODE02.
				levelList = iplogger.getLevels();
				int numofElements = levelList.size();
			  	for (Iterator il = levelList.listIterator(); il.hasNext();){
					String loglevel =  il.next().toString();
				    idAndValue = loglevel.split("\u00c2\u00a7");
					// get number of node
					if (_internalNodeMap.containsKey(tabname.concat("@").concat(idAndValue[0]))) {
					    InternalLogNodeID inodeid = (InternalLogNodeID) (_internalNodeMap.get(tabname.concat("@").concat(idAndValue[0])));
					    nbr = inodeid.getPosition();
					 
				  	}
				    	
					if (!_internalNodeMap.containsKey(tabname.concat("@").concat(idAndValue[0]))) {
						continue;
					}
					// Positions 0 to 18 map to NODE01 to NODE19; any higher position goes to
					// NODE20 wrapped in !!, so several overflow nodes overwrite one another there
					// and the marks show the overflow.
					switch(nbr){
					case 0:
						log.setNODE01(idAndValue[1]);
						break;
					case 1:
						log.setNODE02(idAndValue[1]);
						break;
					case 2:
						log.setNODE03(idAndValue[1]);
						break;
					case 3:
						log.setNODE04(idAndValue[1]);
						break;
					case 4:
						log.setNODE05(idAndValue[1]);
						break;
					case 5:
						log.setNODE06(idAndValue[1]);
						break;
					case 6: 
						log.setNODE07(idAndValue[1]);
						break;
					case 7:
						log.setNODE08(idAndValue[1]);
						break;
					case 8:
						log.setNODE09(idAndValue[1]);
						break;
					case 9: 
						log.setNODE10(idAndValue[1]);
						break;
					case 10:
						log.setNODE11(idAndValue[1]);
						break;
					case 11:
						log.setNODE12(idAndValue[1]);
						break;
					case 12:
						log.setNODE13(idAndValue[1]);
						break;
					case 13:
						log.setNODE14(idAndValue[1]);
						break;
					case 14:
						log.setNODE15(idAndValue[1]);
						break;
					case 15:
						log.setNODE16(idAndValue[1]);
						break;
					case 16:
						log.setNODE17(idAndValue[1]);
						break;
					case 17:
						log.setNODE18(idAndValue[1]);
						break;
					case 18:
						log.setNODE19(idAndValue[1]);
						break;
					default :
						log.setNODE20("!!".concat(idAndValue[1]).concat("!!"));
						break;
				    }
				  	ix++;
			  	}
			 	// The row is added only after all its levels are set, one row per logger in
			 	// loggerList order.
			 	iinode.addElement(log);
			}
		}
	}
		
	/**
	 * This method routes the data into node J2EELogging; 
	 * @param   wdContext
	 */
	public static void setJ2eeLogger( IPrivateLogOverview.IContextNode wdContext ){

		java.util.List j2eelevelList = new java.util.ArrayList();;
		String[] idAndValue = new String[2];
		String number = " ";
		int nbr = 0; idAndValue[0] = ""; idAndValue[1] = "";
		String tabname = "SAP J2EE ENGINE";
		IPrivateLogOverview.IJ2EELoggingNode iinode = wdContext.nodeJ2EELogging();

		if (j2eeloggerList.isEmpty()){
		 	IPrivateLogOverview.IJ2EELoggingElement log = iinode.createJ2EELoggingElement();
		  	log.setLogger("no logger available");				
		 	iinode.addElement(log);
 		}

		for (Iterator it = j2eeloggerList.iterator(); it.hasNext();) {
			String loggername = (String) it.next();
			if (!_internalJ2eeMap.containsKey(loggername)){
					 	IPrivateLogOverview.IJ2EELoggingElement log = iinode.createJ2EELoggingElement();
					  	log.setLogger("Key not there: ".concat(loggername));				
					 	iinode.addElement(log);
			}

			int logCount = _internalJ2eeMap.size();
			if (_internalJ2eeMap.containsKey(loggername)) {
				InternalPortalLogger iplogger = (InternalPortalLogger) (_internalJ2eeMap.get(loggername));
			    IPrivateLogOverview.IJ2EELoggingElement log = iinode.createJ2EELoggingElement();
			  	log.setLogger(loggername);				

				int ix = 0;
				j2eelevelList.clear();
				j2eelevelList = iplogger.getLevels();
				int numofElements = j2eelevelList.size();
			  	for (Iterator il = j2eelevelList.listIterator(); il.hasNext();){
					String loglevel =  il.next().toString();
					// Same routing as the portal table against the engine tab entries; a level
					// string without a value part is shown as a single space rather than failing
					// on the missing part.
					idAndValue = loglevel.split("\u00c2\u00a7");
					// get number of node
					if (_internalNodeMap.containsKey(tabname.concat("@").concat(idAndValue[0]))) {
					    InternalLogNodeID inodeid = (InternalLogNodeID) (_internalNodeMap.get(tabname.concat("@").concat(idAndValue[0])));
					    nbr = inodeid.getPosition();
					 
				  	}
					if (!_internalNodeMap.containsKey(tabname.concat("@").concat(idAndValue[0]))) {
						continue;
					}
					if (idAndValue.length > 1){
						loglevel = idAndValue[1];
					} else {
						loglevel = " ";
					}
			 	    	
					switch(nbr){
					case 0:
						log.setNode01(loglevel);
						break;
					case 1:
						log.setNode02(loglevel);
						break;
					case 2:
						log.setNode03(loglevel);
						break;
					case 3:
						log.setNode04(loglevel);
						break;
					case 4:
						log.setNode05(loglevel);
						break;
					case 5:
						log.setNode06(loglevel);
						break;
					case 6: 
						log.setNode07(loglevel);
						break;
					case 7:
						log.setNode08(loglevel);
						break;
					case 8:
						log.setNode09(loglevel);
						break;
					case 9: 
						log.setNode10(loglevel);
						break;
					case 10:
						log.setNode11(loglevel);
						break;
					case 11:
						log.setNode12(loglevel);
						break;
					case 12:
						log.setNode13(loglevel);
						break;
					case 13:
						log.setNode14(loglevel);
						break;
					case 14:
						log.setNode15(loglevel);
						break;
					case 15:
						log.setNode16(loglevel);
						break;
					case 16:
						log.setNode17(loglevel);
						break;
					case 17:
						log.setNode18(loglevel);
						break;
					case 18:
						log.setNode19(loglevel);
						break;
					default :
						log.setNode20("!!".concat(loglevel).concat("!!"));
						break;
				    }
				  	ix++;
			  	}
			 	// One row per engine logger, in the order populateSingleConfigStore first saw each
			 	// prefixed key.
			 	iinode.addElement(log);
			}
		}
	}

	/**
	 * This method routes the data into node CMLogging; 
	 * @param   wdContext
	 */
	public static void setCmLogger( IPrivateLogOverview.IContextNode wdContext ){

		java.util.List cmlevelList = new java.util.ArrayList();;
		String[] idAndValue = new String[2];
		String number = " ";
		int nbr = 0; idAndValue[0] = ""; idAndValue[1] = "";
		String tabname = "CM+COLLABORATION";
		IPrivateLogOverview.ICMLoggingNode iinode = wdContext.nodeCMLogging();
		// Same structure as the portal table for the CM tab; because CM positions are registered
		// alongside the portal and engine positions of each instance, the CM columns line up with
		// those of the other tables.
		if (cmloggerList.isEmpty()){
		 	IPrivateLogOverview.ICMLoggingElement log = iinode.createCMLoggingElement();
		  	log.setLogger("no CM logger available");				
		 	iinode.addElement(log);
 		}
		for (Iterator it = cmloggerList.iterator(); it.hasNext();) {
			String loggername = (String) it.next();
			if (!_internalCMMap.containsKey(loggername)){
					 	IPrivateLogOverview.ICMLoggingElement log = iinode.createCMLoggingElement();
					  	log.setLogger("Key not there: ".concat(loggername));				
					 	iinode.addElement(log);
			}
			int logCount = _internalCMMap.size();
			if (_internalCMMap.containsKey(loggername)) {
				InternalPortalLogger iplogger = (InternalPortalLogger) (_internalCMMap.get(loggername));
			    IPrivateLogOverview.ICMLoggingElement log = iinode.createCMLoggingElement();
			  	log.setLogger(loggername);				

				int ix = 0;
				cmlevelList.clear();
				cmlevelList = iplogger.getLevels();
				int numofElements = cmlevelList.size();
			  	for (Iterator il = cmlevelList.listIterator(); il.hasNext();){
					String loglevel =  il.next().toString();
				    idAndValue = loglevel.split("\u00c2\u00a7");
					// get number of node
					if (_internalNodeMap.containsKey(tabname.concat("@").concat(idAndValue[0]))) {
					    InternalLogNodeID inodeid = (InternalLogNodeID) (_internalNodeMap.get(tabname.concat("@").concat(idAndValue[0])));
					    nbr = inodeid.getPosition();
				  	}
					if (!_internalNodeMap.containsKey(tabname.concat("@").concat(idAndValue[0]))) {
						continue;
					}
				    	
					switch(nbr){
						case 0:
							log.setNode01(idAndValue[1]);
							break;
						case 1:
							log.setNode02(idAndValue[1]);
							break;
						case 2:
							log.setNode03(idAndValue[1]);
							break;
						case 3:
							log.setNode04(idAndValue[1]);
							break;
						case 4:
							log.setNode05(idAndValue[1]);
							break;
						case 5:
							log.setNode06(idAndValue[1]);
							break;
						case 6: 
							log.setNode07(idAndValue[1]);
							break;
						case 7:
							log.setNode08(idAndValue[1]);
							break;
						case 8:
							log.setNode09(idAndValue[1]);
							break;
						case 9: 
							log.setNode10(idAndValue[1]);
							break;
						case 10:
							log.setNode11(idAndValue[1]);
							break;
						case 11:
							log.setNode12(idAndValue[1]);
							break;
						case 12:
							log.setNode13(idAndValue[1]);
							break;
						case 13:
							log.setNode14(idAndValue[1]);
							break;
						case 14:
							log.setNode15(idAndValue[1]);
							break;
						case 15:
							log.setNode16(idAndValue[1]);
							break;
						case 16:
							log.setNode17(idAndValue[1]);
							break;
						case 17:
							log.setNode18(idAndValue[1]);
							break;
						case 18:
							log.setNode19(idAndValue[1]);
							break;
						default :
							log.setNode20("!!".concat(idAndValue[1]).concat("!!"));
							break;
				    }
				  	ix++;
			  	}
			 	iinode.addElement(log);
			}
		}
	}
	/**
	 * This method routes the data into node TREXLogging; 
	 * @param   wdContext
	 */
	public static void setTxLogger( IPrivateLogOverview.IContextNode wdContext ){
		String key = "";
		String value = "";
		java.util.List txlevelList = new java.util.ArrayList();;
		IPrivateLogOverview.ITREXLoggingNode iinode = wdContext.nodeTREXLogging();
		if (txloggerList.isEmpty()){
		 	IPrivateLogOverview.ITREXLoggingElement log = iinode.createTREXLoggingElement();
		  	log.setLOGGER("no logger available");				
		 	iinode.addElement(log);
 		}
		// Tx rows are filled by level order, not by node position: the first five levels go to
		// NODE01 to NODE05, and each further level overwrites NODE05 wrapped in !!. Example: seven
		// levels leave the seventh, marked, in NODE05.
		for (Iterator it = txloggerList.iterator(); it.hasNext();) {
			String loggername = (String) it.next();
			// A null list entry is replaced by fixed text so it can be concatenated into the
			// marker row below.
			if (loggername ==  null){
				loggername = "logger==null ";
			}
			if (!_internalTxMap.containsKey(loggername)){
					 	IPrivateLogOverview.ITREXLoggingElement log = iinode.createTREXLoggingElement();
					  	log.setLOGGER("Key not there: ".concat(loggername));				
					 	iinode.addElement(log);
			} else {
				InternalPortalLogger iplogger = (InternalPortalLogger) (_internalTxMap.get(loggername));
			    IPrivateLogOverview.ITREXLoggingElement log = iinode.createTREXLoggingElement();
			  	log.setLOGGER(loggername);				

				int ix = 0;
				txlevelList.clear();
				txlevelList = iplogger.getLevels();
				int numofElements = txlevelList.size();
				
			  	for (Iterator il = txlevelList.listIterator(); il.hasNext();){
					String loglevel =  il.next().toString();
					if(loglevel ==  null){
						loglevel = "loglevel==null";
					}
				    	
					switch(ix){
						case 0:
							log.setNODE01(loglevel);
							break;
						case 1:
							log.setNODE02(loglevel);
							break;
						case 2:
							log.setNODE03(loglevel);
							break;
						case 3:
							log.setNODE04(loglevel);
							break;
						case 4:
							log.setNODE05(loglevel);
							break;
						default :
							log.setNODE05("!!".concat(loglevel).concat("!!"));
							break;
				    }
				  	ix++;
			  	}
			 	iinode.addElement(log);
			}
		}
	}
	/**
	 *  This property creates a node list and a cluster node list with the server nodes of the J2EE engine
	 */
	public static void createCluster( IPrivateLogOverview.IContextNode wdContext, java.util.List nodelist ){
		int count = 0;
		String nodeid = "";
		String number ="" ;
		String[] tabnameAndNodeid = new String[2];
		int nbr = 0;
		int maxcount = nodelist.size();
		String tabname = "SAP J2EE ENGINE";

		IPrivateLogOverview.IClusterNodesNode cnode = wdContext.nodeClusterNodes();
		IPrivateLogOverview.IClusterNodesElement celement = cnode.createClusterNodesElement();

		IPrivateLogOverview.INodeListNode checkboxnode = wdContext.nodeNodeList();
		// Invalidates only the node list.
		checkboxnode.invalidate();
	 
				String tabAndNode ="";
				// Walks _internalNodeMap in key order and keeps only engine tab keys whose node
				// part starts with S_ or D_, which skips the LOGGERNAME entry. Each match adds a
				// NodeList row and writes its node id into the cluster column for its position: 0
				// to 19 map to CLUSTERID01 to CLUSTERID20, higher positions are dropped.
				Set mapkey = _internalNodeMap.entrySet();
				for (Iterator ics = mapkey.iterator(); ics.hasNext();) {
					Map.Entry entries = (Map.Entry) ics.next();
					tabAndNode = (String) entries.getKey();
					
					if(tabAndNode.startsWith(tabname.concat("@S_")) || tabAndNode.startsWith(tabname.concat("@D_"))){
						InternalLogNodeID inodeid = (InternalLogNodeID) (_internalNodeMap.get(tabAndNode));
					    nbr = inodeid.getPosition();
						// The stored id is the full tab@node key, so the part after @ is the
						// instance node id, for example S_h_7; without an @, nodeid keeps the
						// value of the previous match.
						tabnameAndNodeid = inodeid.getNodeid().split("@"); 
						if (tabnameAndNodeid.length > 1){
							nodeid = tabnameAndNodeid[1];
						} 
					    IPrivateLogOverview.INodeListElement element = checkboxnode.createNodeListElement();
						element.setNodeName(nodeid);
				    	element.setHostname(inodeid.getHostname());
				    	element.setInstancepath(inodeid.getInstancepath());
					    checkboxnode.addElement(element);				
						switch(nbr){
						case 0:
							celement.setCLUSTERID01(nodeid);
							break;
						case 1:
							celement.setCLUSTERID02(nodeid);
							break;
						case 2:
							celement.setCLUSTERID03(nodeid);
							break;
						case 3:
							celement.setCLUSTERID04(nodeid);
							break;
						case 4:
							celement.setCLUSTERID05(nodeid);
							break;
						case 5:
							celement.setCLUSTERID06(nodeid);
							break;
						case 6: 
							celement.setCLUSTERID07(nodeid);
							break;
						case 7:
							celement.setCLUSTERID08(nodeid);
							break;
						case 8:
							celement.setCLUSTERID09(nodeid);
							break;
						case 9: 
							celement.setCLUSTERID10(nodeid);
							break;
						case 10:
							celement.setCLUSTERID11(nodeid);
							break;
						case 11:
							celement.setCLUSTERID12(nodeid);
							break;
						case 12:
							celement.setCLUSTERID13(nodeid);
							break;
						case 13:
							celement.setCLUSTERID14(nodeid);
							break;
						case 14:
							celement.setCLUSTERID15(nodeid);
							break;
						case 15:
							celement.setCLUSTERID16(nodeid);
							break;
						case 16:
							celement.setCLUSTERID17(nodeid);
							break;
						case 17:
							celement.setCLUSTERID18(nodeid);
							break;
						case 18:
							celement.setCLUSTERID19(nodeid);
							break;
						case 19:
							celement.setCLUSTERID20(nodeid);
							break;
						default :
							break;
						}
						count ++;
					}
				}
		// All cluster columns live in one row, which is added once after the loop even when no key
		// matched.
		cnode.addElement(celement);
	}
	/**
	 * This method creates all tab strip header    
	 * @param   wdContext
	 * @throws  RetrieveException
	 */
	public static void createTabs( IPrivateLogOverview.IContextNode wdContext ) throws RetrieveException {

		// Fills up to four tab slots with component names in the iteration order of _gcm's
		// components; further components get no slot. As a side effect _ic is refreshed.
		_ic = _gcm.getComponents();
		int numberOfComponents = _ic.size();
		String comp="";
		int count = 0;

		IPrivateLogOverview.ITabHeaderNode xnode = wdContext.nodeTabHeader();
		IPrivateLogOverview.ITabHeaderElement xelement = wdContext.createTabHeaderElement();

		for (Iterator iit = _ic.iterator(); iit.hasNext();) {
			IComponent cc = (IComponent) iit.next();

			if (count == numberOfComponents){
				break;
			}	
 
			switch (count) {
				case 0:
					xelement.setTab01(cc.getName());
					xelement.setIsTab01(true);
					break;
				case 1:
					xelement.setTab02(cc.getName());
					xelement.setIsTab02(true);
 					break;
				case 2:
					xelement.setTab03(cc.getName());
					xelement.setIsTab03(true);
					break;
				case 3:
					xelement.setTab04(cc.getName());
					xelement.setIsTab04(true);
					 
					break;
				default :
					break;
			}
 
 			count ++;
		}
		// One header row is added per call, so two calls add two rows.
		xnode.addElement(xelement);
 	}
	/**
	 * This method is filling internal maps   
	 * @param   component
	 */
	public static void addComponent(String component){
		// A repeated name leaves the map unchanged, so each component yields at most one tab.
		if (!_internalCompMap.containsKey(component)) {
		    _internalCompMap.put(component,component);
		}
  	}
	/**
	 * This method gets the file location of the current selected logger  
	 * @param   loggername
	 */
	public static java.util.List getFileLocation(String loggername){
		String location = " ";
		java.util.List levelList = new java.util.ArrayList();
		java.util.List locationList = new java.util.ArrayList();
		String[] hostAndPath = new String[2];
		String[] hostAndNode = new String[2];
		// The landscape names are read first, so this needs _gcs, _gcl and _gcp resolved although
		// they feed only the null checks.
		String sol = _gcs.getName();
		String lndscp = _gcl.getName();
		String prod = _gcp.getName();
		String sid = _gcp.getSid();
		String instnr = _gcp.getInstnr();
		String mi = "Portal Server";
		ILogFileNames template = new LogFileNamesImpl();
		int passCounter=0;
		  
		// Portal Platform
		int logCount = _internalMap.size();
		// Returns host, separator, path strings for one portal logger, parsed from its path
		// entries as in onActioncreateTemplates; an unknown logger yields an empty list. Example:
		// h1_S=/x/a.log becomes h1, separator, /x/a.log.
		if (_internalMap.containsKey(loggername)) {
			InternalPortalLogger iplogger = (InternalPortalLogger) (_internalMap.get(loggername));
			int ix = 0;
			levelList.clear();
			levelList = iplogger.getPathto();
			int numofElements = levelList.size();
		  	for (Iterator il = levelList.listIterator(); il.hasNext();){
				String loglevel =  il.next().toString();
				hostAndPath = loglevel.split("=");
				if (hostAndPath.length > 1){
					if (hostAndPath[1].endsWith(".log")){
						hostAndNode =  hostAndPath[0].split("_");
						if (hostAndNode.length > 1){
							if (sol != null && lndscp != null && prod != null && sid != null && instnr != null && mi != null && hostAndNode[1] != null && hostAndNode[0] != null && hostAndPath != null ){
								location = hostAndNode[0].concat("\u00c2\u00a7").concat(hostAndPath[1]);
								locationList.add(location);
							}
 						}
					}
				}
			ix++;
			}
		}
		return locationList;
	}
	  
	/**
	 * This method gets the file location of the current selected J2EE logger  
	 * @param   loggername
	 */
	public static java.util.List getFileLocationJ2EE(String loggername){
		String location = " ";
		java.util.List levelList = new java.util.ArrayList();
		java.util.List locationList = new java.util.ArrayList();
		String[] hostAndPath = new String[2];
		String[] hostAndNode = new String[2];
		String sol = _gcs.getName();
		String lndscp = _gcl.getName();
		String prod = _gcp.getName();
		String sid = _gcp.getSid();
		String instnr = _gcp.getInstnr();
		String mi = "Portal Server";
		ILogFileNames template = new LogFileNamesImpl();
		int passCounter=0;
		  
		// J2EE Engine
		int logCount = _internalJ2eeMap.size();
		// Same parsing for an engine logger from _internalJ2eeMap; only path entries whose right
		// part ends in .log yield a location.
		if (_internalJ2eeMap.containsKey(loggername)) {
			InternalPortalLogger iplogger = (InternalPortalLogger) (_internalJ2eeMap.get(loggername));
			int ix = 0;
			levelList.clear();
			levelList = iplogger.getPathto();
			int numofElements = levelList.size();
		  	for (Iterator il = levelList.listIterator(); il.hasNext();){
				String loglevel =  il.next().toString();
				hostAndPath = loglevel.split("=");
				if (hostAndPath.length > 1){
					if (hostAndPath[1].endsWith(".log")){
						hostAndNode =  hostAndPath[0].split("_");
						if (hostAndNode.length > 1){
							if (sol != null && lndscp != null && prod != null && sid != null && instnr != null && mi != null && hostAndNode[1] != null && hostAndNode[0] != null && hostAndPath != null ){
								location = hostAndNode[0].concat("\u00c2\u00a7").concat(hostAndPath[1]);
								locationList.add(location);
							}
 						}
					}
				}
			ix++;
			}
		}
		return locationList;
	}
	  
	/**
	 * This method returns the level list of the last CM logger found  
	 * @param   loggername
	 */
	public static java.util.List getFileLocationCM(String loggername){
		String location = " ";
		java.util.List levelList = new java.util.ArrayList();
		java.util.List locationList = new java.util.ArrayList();
		String[] hostAndPath = new String[2];
		String[] hostAndNode = new String[2];
		String[] idAndValue = new String[2];
		String sol = _gcs.getName();
		String lndscp = _gcl.getName();
		String prod = _gcp.getName();
		String sid = _gcp.getSid();
		String instnr = _gcp.getInstnr();
		String mi = "Portal Server";
		ILogFileNames template = new LogFileNamesImpl();
		int passCounter=0;
		  
		// iterate over cm logger
		for (Iterator it = cmloggerList.iterator(); it.hasNext();) {
			loggername = (String) it.next();
			
			int logCount = _internalCMMap.size();
			if (_internalCMMap.containsKey(loggername)) {
				InternalPortalLogger iplogger = (InternalPortalLogger) (_internalCMMap.get(loggername));
				int ix = 0;
				levelList.clear();
				levelList = iplogger.getLevels();
				int numofElements = levelList.size();
			  	for (Iterator il = levelList.listIterator(); il.hasNext();){
					il.next();
					ix++;
			  	}
			}
		}
		return levelList;
	}	  
	/**
	 * This method fills the current selected Logger in Context
	 * @param   wdContext
	 */
   	public static void getCurrentLogger(IPrivateLogOverview.IContextNode wdContext){

   		java.util.List locationList = new java.util.ArrayList();
  		String loggername=" ";
		String[] hostAndPath = new String[2];
		String[] delegator = new String[2];
		
		// get logger node for string id 
 		IPrivateLogOverview.IPortalLoggingElement pelem = wdContext.currentPortalLoggingElement();
  		
  		IPrivateLogOverview.IFileSelectionNode fnode = wdContext.nodeFileSelection();
   		// Same delegee split and file-row rebuild as onActiontableSelection, callable from static
   		// code with only the context.
   		loggername=pelem.getLOGGER();
  		
  		// split key in case of delegater
		delegator = loggername.split(" / ");
		if (delegator.length > 1 ){
			loggername = delegator[1];
		}
	
		// get location
  		locationList = getFileLocation(loggername);

		int count = 0;
		String location = " ";
		// create file selection
		IPrivateLogOverview.ISelectedFilesNode filenode = wdContext.nodeSelectedFiles();
		filenode.invalidate();
		for (Iterator it = locationList.iterator(); it.hasNext();){
			location = (String) it.next();
			hostAndPath = location.split("\u00c2\u00a7");
			if (hostAndPath.length >1){
				IPrivateLogOverview.ISelectedFilesElement fileelement = filenode.createSelectedFilesElement();
				fileelement.setHostname(hostAndPath[0]);
				fileelement.setFilename(hostAndPath[1]);
				filenode.addElement(fileelement);
			}
			count ++;
		}
  	}

	/**
	 * This method fills the internal representation of select options   
	 * @param   tab
	 * @param   nodeid
	 * @throws  RetrieveException
	 */
	public static void addNodeID(String tab, String nodeid, int instanceCounter, String instancepath, String hostname ) throws RetrieveException{
	 	int counter = 0;
		InternalCounter icmap = null;
		// alias@product
		String tabAndNode = tab.concat("@").concat(nodeid);
		// count the entries per tab
		if (_internalCounterMap.containsKey(tab)) {
			icmap = (InternalCounter) (_internalCounterMap.get(tab));
			icmap.addCount(1);
			counter = icmap.getCount();
		} else {
			icmap = new InternalCounter(tab, counter);
			_internalCounterMap.put(tab,icmap);
		}
		// add the node id once
		if (!_internalNodeMap.containsKey(tabAndNode)){
			try{
				InternalLogNodeID inodelogger = new InternalLogNodeID(tabAndNode,instanceCounter, instancepath, hostname);
			 	_internalNodeMap.put(tabAndNode,inodelogger);
	 		} catch (Exception ex){
	 			Log.errorT("addNodeID: ", "adding nodeid failed"+ex);
	 		}
 		}
	}
 	/**
	 * This method clears all context data   
	 * @param   wdContext
	 * @throws  RetrieveException
	 */
 	public static void clearContext( IPrivateLogOverview.IContextNode wdContext ) throws RetrieveException  {

 		
 		// Invalidates each table node and resets the context it belongs to, then empties the
 		// static maps and lists and restores counters and flags. _firstTime ends true, so the next
 		// render reloads unless the caller clears it, as wdDoModifyView does right after loading.
 		IPrivateLogOverview.IPortalLoggingNode pnode = wdContext.nodePortalLogging();
 		pnode.invalidate();
 		IWDContext context = pnode.getContext();
 		context.reset();		

 		IPrivateLogOverview.ITabHeaderNode tnode = wdContext.nodeTabHeader();
 		tnode.invalidate();
 		IWDContext tcontext = tnode.getContext();
 		tcontext.reset();		
		
 		IPrivateLogOverview.IClusterNodesNode cnode = wdContext.nodeClusterNodes();
 		cnode.invalidate();
 		IWDContext ccontext = cnode.getContext();
 		ccontext.reset();		

 		IPrivateLogOverview.IJ2EELoggingNode cjnode = wdContext.nodeJ2EELogging();
 		cjnode.invalidate();
 		IWDContext cjcontext = cjnode.getContext();
 		cjcontext.reset();		

 		IPrivateLogOverview.ICMLoggingNode cmnode = wdContext.nodeCMLogging();
 		cmnode.invalidate();
 		IWDContext cmcontext = cmnode.getContext();
 		cmcontext.reset();		
 		
 		IPrivateLogOverview.ITabHeaderNode tbnode = wdContext.nodeTabHeader();
 		tbnode.invalidate();
 		IWDContext tbcontext = tbnode.getContext();
 		tbcontext.reset(); 
 		
 		IPrivateLogOverview.IMessagesNode mnode = wdContext.nodeMessages();
 		mnode.invalidate();
 		IWDContext mcontext = mnode.getContext();
 		mcontext.reset(); 
		
 		IPrivateLogOverview.ITREXHostsNode txnode = wdContext.nodeTREXHosts();
 		txnode.invalidate();
 		IWDContext txcontext = txnode.getContext();
 		txcontext.reset(); 

  		IPrivateLogOverview.INodeListNode checkboxnode = wdContext.nodeNodeList();
 		wdContext.invalidate();
 		IWDContext nodecontext = checkboxnode.getContext();
 		nodecontext.reset();		

 		// reset internal map
 		loggerList.clear();
		// Each map is cleared together with its order list, so the set methods never find names
		// left over from an earlier load.
		_internalMap.clear();
 		j2eeloggerList.clear();
		_internalJ2eeMap.clear();
		cmloggerList.clear();
 		_internalCMMap.clear();
 		_internalCompMap.clear();
		_internalNodeMap.clear();
		_internalTxMap.clear();
		txloggerList.clear();
		_internalLogStoresMap.clear();
		_logstorePattern.clear();
		// Counters return to their declared start values, so positions restart at 1 per tab on the
		// next load.
		_instanceCounter =0;
		_instanceCounter0 =1;
		_instanceCounter1 =1;
		_instanceCounter2 =1;
		_instanceCounter3 =1;
 		_instanceCounter4 =0;
		_instanceCounter5 =0;
		_version = "";
 		_firstTime = true;
	 }
	/**
	 * This method fills the internal log store map   
	 * @param   level
	 * @throws  RetrieveException
	 */
    public static void setLogStores(String level) throws RetrieveException{
		String gpath = " ";
		String path = " ";
		String lskey = " ";
	
		InternalLogStores ilogstores = null;
		gpath = _gcm.getPath();
    	
    	// Only level C writes entries; any other level leaves the map unchanged.
    	if (level.equals("C")){

    		// TRACE INFORMATION
        	_internalLogStoresMap.put("logstore01","xxx1");
    		ilogstores = (InternalLogStores) _internalLogStoresMap.get("logstore01");
 
    		// DEFAULT TRACE
        	_internalLogStoresMap.put("logstore02","xxx2");
    		ilogstores = (InternalLogStores) _internalLogStoresMap.get("logstore02");
    	}
	}
	/**
	 * This method fills the file selection node with the current log stores   
	 * @param   wdContext
	 */
	public static void getCurrentLogStores(IPrivateLogOverview.IContextNode wdContext){

		java.util.List locationList = new java.util.ArrayList();
		String[] hostAndPath = new String[2];
		String[] delegator = new String[2];
		
		IPrivateLogOverview.IFileSelectionNode fnode = wdContext.nodeFileSelection();
		int count = 0;
		String location = " ";
		for (Iterator it = locationList.iterator(); it.hasNext();){
			location = (String) it.next();
			hostAndPath = location.split("\u00c2\u00a7");
			if (hostAndPath.length >1){
				IPrivateLogOverview.IFileSelectionElement felem = fnode.createFileSelectionElement();
				fnode.addElement(felem);
				felem.setServer_ID(hostAndPath[0]);
				felem.setFileLocation(hostAndPath[1]);
			}
			count ++;
		}
  	}
	
	private static void collectLogStores( String baselevel, String node ) throws RetrieveException {
		Collection cas;
 		String area = " ";
		String areaname = "";
		String pathto = "";
		String logStore = "";
		String cfgType = "";
		String nodeid = node;
	 
		Map<String , String> logstoreMap = new java.util.TreeMap<String, String>();
 
	 	try{
		 	cas=null;
		 
		 	if (baselevel == "M") {
	 			ILogStores lstore = _gcm.getLogStores();
	 			cas = lstore.getAllLogStore();
	 			area = "M";
	 			areaname = _gcm.getName();
	 			pathto = _gcm.getPath();
			} else if ( baselevel == "C") {
	 			ILogStores lstore = _gcc.getLogStores();
	 			cas = lstore.getAllLogStore();
	 			area = "C";
	 			areaname = _gcc.getName();
	 			pathto = _gcm.getPath().concat(_gcc.getLogStores().getPath());
		 	}else if ( baselevel == "I") {
	 			ILogStores lstore = _gci.getLogStores();
	 			cas = lstore.getAllLogStore();
	 			area = "I";
	 			areaname = _gci.getType();
		 	}
			for (Iterator cait = cas.iterator(); cait.hasNext();) {
			 	ILogStore ccs = (ILogStore) cait.next();
			 	logStore = ccs.getName();
			 	nodeid = node;
			 	// check existence
			 	InternalLogStores istore = readSingleLogStoreMap(logStore);
					if (istore.getStorename() == null){
			 			addLogStoreMap(logStore, nodeid, istore, area, areaname, pathto,"");
				}
 			}
		} catch (Exception ex) {
   			// Any failure is logged and not rethrown; stores recorded before the failure stay
   			// recorded.
   			Log.errorT("collectLogStores: ", " failed"+ex);
  		} finally{
		}
  }

	
	private static void addLogStoreMap(String storename, String nodeid, InternalLogStores store, String area, String areaname, String instancepath, String hostname){
		String intlogstore = storename;
		if (!_internalLogStoreMap.containsKey(intlogstore)) {
			// The host name is stored as passed, which is empty from collectLogStores, and the
			// name is appended to _logstorePattern, the list onActionshowLogStorePattern displays.
			InternalLogStores ilogstore = new InternalLogStores(intlogstore, area, areaname, instancepath, hostname, nodeid);
		    _internalLogStoresMap.put(intlogstore,ilogstore);
			_logstorePattern.add(intlogstore);
	
		}
	}
	private static InternalLogStores readSingleLogStoreMap(String storename){
		String intlogstore = storename;
		// Returns a fresh record on every call, never null; fields are copied from the stored
		// record when the name is known, and callers treat a null store name on the result as not
		// found.
		InternalLogStores store = new InternalLogStores();
		if (_internalLogStoresMap.containsKey(intlogstore)) {
			InternalLogStores istore = (InternalLogStores) _internalLogStoresMap.get(intlogstore);
			store.setStorename(intlogstore);
			store.setArea(istore.getArea());
			store.setAreaname(istore.getAreaname());
			store.setHostname(istore.getHostname());
			store.setNodeid(istore.getNodeid());

			store.setPathto(istore.getPathto());
  		}
		return store;
	}
	

	/*******************************************
	 * Sorts the given names alphabetically and removes duplicates
	 * @param unsorted list of names
	 * @return sorted list of names
	 ******************************************/
	private static java.util.List sortfilePattern(java.util.List unsorted){
		java.util.Map tempsortMap = new java.util.TreeMap();
		java.util.List sortedList = new java.util.ArrayList();

		String keyname = " ";
		String newkey = " ";
		for (Iterator it = unsorted.iterator(); it.hasNext();){ 
		 	keyname = (String) it.next();
			// TreeMap keys give natural String order, which is case-sensitive with uppercase
			// letters first, and duplicates collapse to one entry. Example: b, A, b gives A, b.
			// Only the keys are used; the stored values are never read.
			if (!tempsortMap.containsKey(keyname)){
				InternalPortalLogger sortobject = new InternalPortalLogger(keyname, " ");
				tempsortMap.put(keyname, sortobject);
			}
		}

		// collect the keys in sorted order
		Set mapkey = tempsortMap.entrySet();
		for (Iterator ics = mapkey.iterator(); ics.hasNext();) {
			Map.Entry entries = (Map.Entry) ics.next();
			newkey = (String) entries.getKey();
			sortedList.add(newkey);
		}
		return sortedList;
	}
    
}
