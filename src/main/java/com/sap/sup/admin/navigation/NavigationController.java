/*
 * Builds the Web Dynpro context for a two-level navigation tree out of the category tree that
 * SimpleNavigationModel loads. wdDoInit writes only the sorted top categories into the TopCategory
 * node. When another top category is chosen, modifyDetailedStructure rebuilds the Category node
 * from that category's subcategories, and createElements and createUrlElement add one URL element
 * per entry. Each entry's link is picked either because it is marked "Independent" or because it
 * matches components of the product currently selected in the context. The fields _tree, _ic and
 * le_name carry state between these calls, and le_name restores the user's previous selection
 * after each rebuild.
 */
package com.sap.sup.admin.navigation;

import com.sap.sup.admin.landscape.api.AbstractSolutionLandscapeFactory;
import com.sap.sup.admin.landscape.api.IComponent;
import com.sap.sup.admin.landscape.api.IConfigStore;
import com.sap.sup.admin.landscape.api.IInstance;
import com.sap.sup.admin.landscape.api.IMainInstance;
import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.sup.admin.landscape.exception.RetrieveException;
import com.sap.sup.admin.landscape.factory.SolutionLandscapeFactory;
import com.sap.sup.admin.navigation.wdp.IPrivateNavigationController;
import com.sap.sup.admin.navigation.wdp.IPublicNavigationController;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NavigationController {

    private static final Location logger = Location.getLocation(NavigationController.class); //$JL-LOGGER$

    /*========================================================================*/
    /* private static final members                                           */
    /*========================================================================*/

    static {
        //@@begin static
        final String id = "$Id$";
        Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
        //@@end
    }

    /*========================================================================*/
    /* private members                                                        */
    /*========================================================================*/

    private final IPrivateNavigationController    wdThis;
    private final IPublicNavigationController.IContextNode wdContext;

    private final IWDController wdControllerAPI;
    private final IWDComponent wdComponentAPI;

    //@@begin members
    private SimpleNavigationModel _navigation;
    /**
     * Top-level CategoryVO objects from the model; null when the model's lookup failed, in which
     * case neither the top categories nor any details are built.
     */
    private Collection _tree;
    /**
     * Selected URL element and its name, captured before the Category node is invalidated so the
     * same entry can be selected again after the rebuild.
     */
    IPublicNavigationController.IUrlElementElement _lastelement;
    String le_name = null;

    private ISolution _gcs;
    private ISystemLandscape _gcl;
    private IProduct _gcp;
    private IMainInstance _gcm;
    private Collection _im;
    private IComponent _gcc;
    /**
     * Components that links are matched against; reset to null at the start of every
     * createCategories call and filled only when a full product selection exists.
     */
    private Collection _ic;
    private IInstance _gci;
    private Collection _ii;
    private IConfigStore _ccs;
    private String _comp;
    private String _version;
    private String _http_port;
    /**
     * Link version and component name meaning "usable without a landscape match"; compared
     * case-insensitively, so "INDEPENDENT" also matches.
     */
    private String INDEPENDENT = "Independent";


    //@@end

    /*========================================================================*/
    /* Constructor                                                            */
    /*========================================================================*/
    public NavigationController(IPrivateNavigationController wdThis) {
        //@@begin Controller:constructor(...)
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();

        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
        //@@end
    }

    /*========================================================================*/
    /* Lifecycle methods                                                      */
    /*========================================================================*/

    //@@begin javadoc:wdDoInit()
    /**
     * Hook method called to initialize controller.
     *
     */
    //@@end
    public void wdDoInit() {
        //@@begin wdDoInit()
        _navigation = new SimpleNavigationModel();
        // The model has to exist before createNavigationStructure reads its tree; the landscape
        // controller's properties are read afterwards.
        createNavigationStructure();
        wdThis.wdGetLandscapeControllerController().readJ2EEproperties();
        //@@end
    }

    //@@begin javadoc:wdDoExit()
    /**
     * Hook method called to clean up controller.
     *
     */
    //@@end
    public void wdDoExit() {
        //@@begin wdDoExit()

        //@@end
    }

    /*========================================================================*/
    /* Action handler methods                                                 */
    /*========================================================================*/


    //@@begin javadoc:modifyDetailedStructure()
    /**
     * Method that recreates the context structure of the detailed navigation for the
     * newly selected top category.
     *
     */
    //@@end
    public void modifyDetailedStructure() {
        //@@begin event modifyDetailedStructure()
          
        // don't change this statements position      

          
             _lastelement = wdContext.currentUrlElementElement();
          
            // This must run before invalidate(): invalidating the Category node discards its
            // elements, including the current URL element.
            if (_lastelement!=null)
            {
               le_name = _lastelement.getName();
               }
               wdContext.nodeCategory().invalidate();
          
        
        IPublicNavigationController.ITopCategoryElement top = wdContext.currentTopCategoryElement();
		// Names are compared exactly and case-sensitively; if several tree categories share the
		// selected name, the details of each are appended in turn.
		if ((top!= null) && (_tree!= null))
		{
			for (Iterator it = _tree.iterator(); it.hasNext(); )
			{
				CategoryVO category = (CategoryVO) it.next();
				if (top.getName().compareTo(category.getName()) == 0)
				{                       
					try
					     {
						// Only the children of the matched top category are rendered, so entries
						// attached directly to a top category never appear.
						createCategories(category.getChildren().values(), wdContext.nodeCategory());
					     }
					catch (RetrieveException e)
					     {
						// A landscape lookup failure is logged and stops the build, so the
						// Category node keeps whatever was added before the failure.
						logger.catching(e);
					     }

					
				}
			}
		} 
        //@@end
    }

    //@@begin javadoc:expandDetailedStructure()
    /**
     * Iterates over the top categories; no node is changed.
     *
     */
    //@@end
    public void expandDetailedStructure() {
        //@@begin event expandDetailedStructure()
        if (_tree != null)
        {
			for (Iterator it = _tree.iterator(); it.hasNext(); )
			{
				CategoryVO category = (CategoryVO) it.next();
			}
		}
        //@@end
    }

    /*========================================================================*/
    /* Custom methods                                                         */
    /*========================================================================*/

    //@@begin others
    private void createNavigationStructure()
    {
				
		_tree = _navigation.getNavigationTree();
		if (_tree != null)
		{	
			// Only the first level goes into the context here; deeper levels are built per
			// selection in modifyDetailedStructure.
			createTopCategories();
			// propagate only the first level to the context
			// the other levels will be propagated when the user clicks on another
			// top category
		}
    }

    private void createTopCategories()
    {
		IPublicNavigationController.ITopCategoryNode root = wdContext.nodeTopCategory();

		// Sorting a copy leaves _tree in its original iteration order.
		List list = new ArrayList(_tree);
		Collections.sort(list, new CategoryComparator());

		for (Iterator it = list.iterator(); it.hasNext(); )
		{
	    
			CategoryVO category = (CategoryVO) it.next();
			
			IPublicNavigationController.ITopCategoryElement element = root.createTopCategoryElement();
			element.setName(category.getName());
			element.setId(category.getPk());
			
			root.addElement(element);	
		}
    }

    private void createCategories(Collection categories,
								  IPublicNavigationController.ICategoryNode parent)
			 throws RetrieveException
    {
		// A new factory is obtained on every call, including each recursive call, so the landscape
		// selection is resolved again for every level of the tree.
		AbstractSolutionLandscapeFactory factor = SolutionLandscapeFactory.newInstance(SolutionLandscapeFactory.DEFAULT_IMPL);
				
		IPublicNavigationController.ISolutionElement csolelem = wdContext.currentSolutionElement();
		// Components are resolved only when solution, landscape and product are all selected;
		// otherwise no components are used for link matching.
		_ic = null;
		if ((wdContext.currentSolutionElement()!= null) && (wdContext.currentSolutionElement().getName()!=null))
		   {
			_gcs = factor.getSolution(csolelem.getName());
		         

			if (wdContext.currentSystemLandscapeElement().getName()!=null)
			    {
				_gcl= _gcs.getSystemLandscape(wdContext.currentSystemLandscapeElement().getName());
	      	  
				// All three product keys must be set; for example, with a null SID _ic stays null
				// and only "Independent" links can be chosen.
				if ((wdContext.currentProductElement().getName()!=null)&&(wdContext.currentProductElement().getSid()!=null)&&(wdContext.currentProductElement().getInstallNumber()!=null))
				   {
				       _gcp = _gcl.getProduct(wdContext.currentProductElement().getName(),wdContext.currentProductElement().getSid(), wdContext.currentProductElement().getInstallNumber());
				       _im = _gcp.getMainInstances();
				       // The components of all main instances are used for link matching.
				       List comps = new ArrayList();
				       // Components of every main instance are merged into one list; a null
				       // component collection is skipped and duplicates are kept.
				       for (Iterator mit = _im.iterator(); mit.hasNext();)
					  {
					     IMainInstance m = (IMainInstance) mit.next();
					     Collection mc = m.getComponents();
					     if (mc != null)
					        comps.addAll(mc);
					  }
				       _ic = comps;
				   }
			    }
		   }
		
	
		List list = new ArrayList(categories);
		Collections.sort(list, new CategoryComparator());

		for (Iterator it = list.iterator(); it.hasNext(); )
		{
			CategoryVO category = (CategoryVO) it.next();
			
			IPublicNavigationController.ICategoryElement element = parent.createCategoryElement();
			element.setName(category.getName());
			element.setId(category.getPk());
			
			// Every category is marked expanded, so the whole subtree is shown open.
			element.setExpanded(true);
			
			parent.addElement(element);	
			
			// Subcategories are built depth-first before this category's own entries are resolved.
			if (category.getChildren() != null && !category.getChildren().isEmpty())
			{
				createCategories(category.getChildren().values(),
								 element.nodeSubCategories());
			}
			
			if ((category.getEntries() != null) && !category.getEntries().isEmpty())
			{
			    createElements(category.getEntries().values(), element);
			   
			    // A category is removed only if it had entries and none of them produced a URL
			    // element; a category without entries stays even when all its subcategories were
			    // removed.
			    if (element.nodeUrlElement().size()<1)
			    {
			    	parent.removeElement(element);
				    
			    }
			    else if ((le_name!=null) && (element.currentUrlElementElement().getName()==le_name))
			    {
				   // The element was just appended, so the last index is its position in the
				   // parent node.
				   int ls = parent.size()-1;
				    parent.setLeadSelection(ls);
				}
				
			}
				
			
		}
     }

    private void createElements(Collection elements,
								IPublicNavigationController.ICategoryElement category)
			throws RetrieveException
     {

		List list = new ArrayList(elements);
		Collections.sort(list, new EntryComparator());

		for (Iterator it = list.iterator(); it.hasNext(); )
		{
	    	EntryVO entry = (EntryVO) it.next();
			createUrlElement(entry, category);
		}
     }
	 
	private void createUrlElement(EntryVO entry,
								  IPublicNavigationController.ICategoryElement category)
	{
	                 	                  
		// Links are tried in the map's iteration order, and the first acceptable one wins.
		Map links = entry.getLinks();

		if (links == null || links.isEmpty())
			return;

		
		LinkVO link;

		String url = null;
		String comp;
		String ver;
		String temp_url;
		String newWindow = null;
		
		Iterator it = links.values().iterator();

		while (it.hasNext())
		{
			link = (LinkVO) it.next();
			ver = link.getVersion().getName();
		        comp = link.getVersion().getComponent().getName();
			 
		     newWindow = link.getnewWindow();
			// A link is accepted at once only when both its version and its component name are
			// "Independent".
			if ((ver.equalsIgnoreCase(INDEPENDENT)) && (comp.equalsIgnoreCase(INDEPENDENT)))
			
			{
			    temp_url = link.getUrl();
			    String dbvendor = wdContext.currentContextElement().getRemoteDBvendor();
				
				if  	
				   ( (temp_url.indexOf("#"+dbvendor+"_mon#")==-1) && 	
				     (temp_url.indexOf("#"+dbvendor+"_stat#")==-1) &&
				     (temp_url.indexOf("#itsdbmon#")==-1)&&
				     (temp_url.indexOf("#itsdbstat#")==-1))
				   {
				      // the result of this check does not affect the chosen link
				   }
				url = link.getUrl();
				break;
				
			}
			else if (_ic!= null)
			{
				// Matching is by prefix: a link for component "ABC" and version "7.0" accepts an
				// installed component "ABC_X" with version "7.00".
				for (Iterator iit = _ic.iterator(); iit.hasNext(); )	
				{
				    IComponent cc = (IComponent) iit.next();
				  
				    // These fields keep only the name and version of the last component inspected.
				    _comp = cc.getName();
				    _version = cc.getVersion();
				    if ((cc.getName().startsWith(comp)) && (cc.getVersion().startsWith(ver)))
				       {
					  
					  temp_url = link.getUrl();
					  String dbvendor = wdContext.currentContextElement().getRemoteDBvendor();
				
					  if  	
					       ( (temp_url.indexOf("#"+dbvendor+"_mon#")==-1) && 	
					     (temp_url.indexOf("#"+dbvendor+"_stat#")==-1) &&
					     (temp_url.indexOf("#itsdbmon#")==-1)&&
					     (temp_url.indexOf("#itsdbstat#")==-1))
					      {
					          // the result of this check does not affect the chosen link
					      }
					          
					  // A link containing the "#remotehost#" marker is accepted only when both the
					  // dispatcher host and the HTTP test value are set in the context; otherwise
					  // the next component is tried.
					  if  (temp_url.indexOf("#remotehost#")!=-1)
					          
					  {	
				
					       if ((wdContext.currentContextElement().getAnyDispatcherHost()!=null) && 
					           (wdContext.currentContextElement().getHttpTest() != null))
					          {
						     url = link.getUrl();
						     // This break leaves the component loop; the link loop then stops
						     // because url is set.
						     break;
						  }
					  }
					  else 
					          
					  {
					          
					      url = link.getUrl();
					      break;
					  }
				 }
			}
			// Stops the link loop once a link was chosen, so later links cannot override it.
			if (url != null)
				break;
			
		    }
		}
		// If no link qualified, no URL element is created, which can lead createCategories to
		// remove the whole category.
		if (url != null)
		{
			IPublicNavigationController.IUrlElementNode node = category.nodeUrlElement();

			IPublicNavigationController.IUrlElementElement element = node.createUrlElementElement();
			element.setName(entry.getName());
			element.setLink(url);
			// newWindow belongs to the chosen link, because the loops end right after url is set.
			element.setNewWindow(newWindow);
			
			node.addElement(element);
			// Re-selects the entry the user had chosen before the rebuild, matched by name.
			if ((le_name !=null) && (entry.getName()==le_name))
			{
			    int  index = element.index();
			    
			    node.setLeadSelection(index);
			    
			    }
		}
	}
	
	private void loopCategories(Collection categories,
								IPublicNavigationController.ICategoryNode parent)
	{
		List list = new ArrayList(categories);
		Collections.sort(list, new CategoryComparator());

		for (Iterator it = list.iterator(); it.hasNext(); )
		{
	    
			CategoryVO category = (CategoryVO) it.next();
			
			IPublicNavigationController.ICategoryElement element = parent.createCategoryElement();
			
			if (category.getChildren() != null && !category.getChildren().isEmpty())
			{
				loopCategories(category.getChildren().values(),
	
							   element.nodeSubCategories());
			}
		}
    }
	 //@@end
}
