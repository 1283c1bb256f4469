package com.sap.sup.admin.httpana.connection;

import com.sap.sup.admin.httpana.businesslogic.HttpAnalysisException;
import com.sap.sup.admin.httpana.businesslogic.MissingInfoException;
import com.sap.sup.admin.landscape.api.AbstractSolutionLandscapeFactory;
import com.sap.sup.admin.landscape.api.IComponent;
import com.sap.sup.admin.landscape.api.IInstance;
import com.sap.sup.admin.landscape.api.IMainInstance;
import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.sup.admin.landscape.exception.RetrieveException;
import com.sap.sup.admin.landscape.factory.SolutionLandscapeFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;

/**
 * This class provides the link to the backend layer for 
 * solution landscape access. 
 */
public class SolutionPlug {
    
	public static final String VERSION_620 = "6.2";
	public static final String VERSION_640 = "6.4";
	
/**
 * This constant contains the component name of 6.20 J2EE engine.
 */
private static final String SAP_J2EE_ENGINE_620 = "SAP J2EE ENGINE";
	
/**
 * This constant contains the component name of 6.40 J2EE engine.
 */
private static final String SAP_J2EE_ENGINE_640 = "SAP J2EE ENGINE 6.40";
	
/**
 * This constant contains the instance type naming for an application server.
 * This is used for mapping the node id to the server path.
 */
private static final String APPLICATION_NODE = "Server";

	
	private static final Location _location =
		Location.getLocation(SolutionPlug.class);
	
    private static final Category _category =
		Category.getCategory(Category.APPLICATIONS, "AdminConsole");
 
	private final ISolution _solution;
	private final ISystemLandscape _systemLandscape;
	private final IProduct _product;
	private final IMainInstance _mainInstance;
	
	// holds the major j2ee version of the observed instance ("6.2" or "6.4")
	private String _j2eeVersion; 
	
	
	/**
	 * <code>SolutionPlug</code> retrieves various objects used to gather a solution
	 * landscape from the backend.
	 * 
	 * @param solutionName
	 * @param systemLandscapeName
	 * @param productName
	 * @param sid
	 * @param instNr
	 * @param hostName
	 * @throws HttpAnalysisException
	 * @throws MissingInfoException
	 */
	public SolutionPlug(String solutionName, String systemLandscapeName, 
					String productName, String sid, String instNr, String hostName) 
			throws HttpAnalysisException, MissingInfoException {
		
		StringBuffer method = new StringBuffer("SolutionPlug(");
		method.append(solutionName).append(", ");
		method.append(systemLandscapeName).append(", ");
		method.append(productName).append(", ");
		method.append(hostName).append(")");

		try { 
			// The order of these calls matters: each lookup reads the field that the line before
			// it assigned.
			_solution        = getSolution          (solutionName);
			_systemLandscape = getSystemLandscape   (solutionName, systemLandscapeName);
			_product         = getProduct           (systemLandscapeName, productName, sid, instNr);
			_mainInstance    = getMainInstance      (systemLandscapeName, productName, sid, instNr, hostName);
			
			// setJ2EEVersion reads _mainInstance, so it has to run after all the lookups.
			setJ2EEVersion();
			
		} catch (RetrieveException e) {
			throw new HttpAnalysisException(
				"Can't initialize plug to solution landscape: " + e.getMessage(), e); 
		}
	}

	
	private IMainInstance getMainInstance(String systemLandscapeName, 
			String productName, String sid, String instNr, String hostName)
			throws RetrieveException, MissingInfoException {
		
        // This reads _product, so the call to getMainInstance must come after getProduct.
        if (_location.beDebug()) {
            // TODO Can be removed finally once method is proved to work
            Collection coll = _product.getMainInstances();
            Iterator it = coll.iterator();
            while(it.hasNext()) {
                IMainInstance instance = (IMainInstance) it.next();
                _location.debugT("getMainInstance(...)", 
                        "Host={0}, Name={1}", 
                        new Object[] {instance.getHost(), instance.getName()});
            }	
        }


        // Strip the domain suffix from the host name
        int i = hostName.indexOf(".");
        if (i != -1) {
        	hostName = hostName.substring(0, i);
        }

        // This is our main instance or the most top node in the landscape tree
		IMainInstance mainInstance = _product.getMainInstance(hostName);

		if(mainInstance == null) {
			StringBuffer msg = new StringBuffer("Provided host name \"");
			msg.append(hostName).append("\" of product \"");
			msg.append(productName).append("\", sid \"").append(sid);
			msg.append("\", installation number \"").append(instNr);
			msg.append("\" is not part of landscape \"");
			msg.append(systemLandscapeName).append("\". ");
			msg.append("Therefore requests from client-side cannot be " +
					"mapped to requests on server-side.");
			throw new MissingInfoException(msg.toString());	      
		}
		
		return mainInstance;
	}

	
	private IProduct getProduct(String systemLandscapeName, String productName, 
					String sid, String instNr) 
			throws RetrieveException, HttpAnalysisException {

		IProduct product = _systemLandscape.getProduct(productName, sid, instNr);

		if(product == null) {
			StringBuffer msg = new StringBuffer("Provided product with name \"");
			msg.append(productName).append("\", sid \"").append(sid);
			msg.append("\", installation number \"").append(instNr);
			msg.append("\" is not part of landscape \"");
			msg.append(systemLandscapeName).append("\".");
			throw new HttpAnalysisException(msg.toString());
		}
		
		return product;
	}

	
	private ISystemLandscape getSystemLandscape(String solutionName,
            String systemLandscapeName)
            throws RetrieveException, HttpAnalysisException {

        ISystemLandscape systemLandscape = 
        	_solution.getSystemLandscape(systemLandscapeName);

        if(systemLandscape == null) {
        	throw new HttpAnalysisException(
        		"Provided system landscape \"" + systemLandscapeName + 
        		"\" is not part of solution \"" + solutionName + "\".");
        }
        
        return systemLandscape;
    }

	
	private ISolution getSolution(String solutionName)
			throws RetrieveException, HttpAnalysisException {

		AbstractSolutionLandscapeFactory fac = SolutionLandscapeFactory.newInstance();
		ISolution solution = fac.getSolution(solutionName);

		if(solution == null) {
			throw new HttpAnalysisException(
				"Provided solution \"" + solutionName + "\" does not exist.");
		}
		
		return  solution;
	}

	
    /**
     * Set the major version of the SAP J2EE engine. This info is needed for
     * example to know which component has to be used to retrieve the
     * directory where all request traces (server side) are stored.
     * 
     * @throws HttpAnalysisException
     */
    private void setJ2EEVersion()
        throws RetrieveException, HttpAnalysisException {
        
    	String method = "setJ2EEVersion()";
    	
        Collection components = _mainInstance.getComponents();
        
        IComponent component = null;
        Iterator it = components.iterator();

        // Find the first component with a 6.2 or 6.4 version
        while(it.hasNext()) {
            component = (IComponent) it.next();
            _location.debugT("setJ2EEVersion()", "Found component: {0}, Version={1}", 
                             new Object[] {component.getName(), component.getVersion()});
            // this is to be compatible with components that identify itself with 
            // "6.25" or "6.20" as version
            if(component.getVersion().startsWith(VERSION_620)) {
            	_j2eeVersion = VERSION_620;
            	break; 
            } else if(component.getVersion().startsWith(VERSION_640)) {
            	_j2eeVersion = VERSION_640;
            	break; 
            }
        }
        
        // The field starts out null, so this check catches a main instance that has no matching
        // component, including one with no components at all.
        if(_j2eeVersion == null) {
            throw new HttpAnalysisException(
            	"Can not figure out version of SAP J2EE Engine.");
        }
    }
   
	/**
	 * Returns j2ee version "6.2" or "6.4" of the observed instance.
	 * 
	 * @return j2ee version "6.2" or "6.4"
	 */
	protected String getJ2EEVersion() {
		return _j2eeVersion;
	}

	
    
    /**
     * Retrieves the (file system) directory owned by J2EE node given as <code>nodeId</code>. 
     * 
     * @return (file system) directory owned by J2EE node given as <code>nodeId</code>.
     * @throws HttpAnalysisException
     */
    protected String getNodeRootDir(String nodeId) throws HttpAnalysisException {

        // The constructor always assigns _mainInstance or throws, so this null branch is not
        // reached after construction.
        if(_mainInstance == null) {
            return null;
        }

        String method = "getNodeRootDir(" + nodeId + ")";
        
        StringBuffer path = new StringBuffer(_mainInstance.getPath());
        _location.debugT(method, "Main Instance path: {0}", new Object[] { path });        

        try {
        	// Get either "SAP J2EE ENGINE" or "SAP J2EE ENGINE 6.40" according to
            // J2EE Version of observed instance
            IComponent component = getComponent();
            
            // Get the configuration stores and tell the component the path
            Collection insColl = component.getInstances();
            
            Iterator insIt = insColl.iterator();
            IInstance instance;
            while(insIt.hasNext()) {
            	instance = (IInstance) insIt.next();
            	_location.debugT(method.toString(), 
            			"found NodeId: {0}", new Object[] { instance.getNodeid() });

            	// Only instances of type "Server" are matched, so other node types that share the
            	// id are ignored.
            	if(instance.getType().equals(APPLICATION_NODE) && 
            			instance.getNodeid().equals(nodeId)) {

                    // A separator is added only when the main path lacks a trailing slash. Callers
                    // append a relative path such as "log/system/httpaccess", so the config store
                    // path is expected to end with "/".
                    if(!_mainInstance.getPath().endsWith("/")) {
                        path.append("/");
                    }
                    path.append(instance.getConfigStores().getPath());
                    return path.toString();
            	}
            }
        } catch(RetrieveException ex) {
        	throw new HttpAnalysisException(ex.getMessage(), ex);
        }

        _category.logT(500, _location, 
        		"Can't find J2EE node with node id \"{0}\"", new Object[] {nodeId});

        // The failure is logged before the exception is thrown.
        throw new HttpAnalysisException("Can't find J2EE node, id=" + nodeId);
    }


	// TODO retrieve of component should not be done every time. Should be set in constructor.
	private IComponent getComponent() throws RetrieveException,
    		HttpAnalysisException {

		IComponent component = null;
		
        // _j2eeVersion is never null once the constructor has finished, because setJ2EEVersion
        // throws otherwise.
        if(_j2eeVersion.equals(VERSION_620)) {
            component = _mainInstance.getComponent(SAP_J2EE_ENGINE_620);
        } else {
        	// For all other versions return 6.4 component cause we have faced there
        	// same log format for HTTP access logs
            component = _mainInstance.getComponent(SAP_J2EE_ENGINE_640);
        }

        if(component == null) {
        	throw new HttpAnalysisException(
        		"Can not find SAP J2EE Engine Component that has version " + 
        		_j2eeVersion + "0.");
        }
        
        return component;
	}
    
}
