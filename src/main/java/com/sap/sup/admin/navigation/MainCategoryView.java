package com.sap.sup.admin.navigation;

import com.sap.sup.admin.navigation.wdp.IPrivateMainCategoryView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellBackgroundDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLayoutCellDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLayoutCellSeparator;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLinkSize;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLinkType;
import com.sap.tc.webdynpro.clientserver.uielib.standard.impl.LinkToAction;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElementContainer;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

// --------------------------------------------------------------------------------------
// Class: MainCategoryView
// Shows all top level categories as links.
// --------------------------------------------------------------------------------------
public class MainCategoryView 
{

	private static final Location logger = Location
			.getLocation(MainCategoryView.class);

  private final IPrivateMainCategoryView wdThis; // own typed reference to this controller

  /**
   * Own typed context reference for easier access to various context elements.
   */
  
  private final IPrivateMainCategoryView.IContextNode wdContext;
    /**
   * Reference to the {@link IWDViewController} interface instance of the controller.
   */
  
  
  private final IWDViewController wdControllerAPI;
    
  /**
   * Reference to the {@link IWDComponent} interface instance of the controller.
   */
  
  private final IWDComponent wdComponentAPI;

	static {
		String id = "$Id$"; //$NON-NLS-1$ 
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id); //$NON-NLS-1$ 
	}

	public MainCategoryView(IPrivateMainCategoryView wdThis) {
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = this.wdThis.wdGetAPI();
		this.wdComponentAPI = this.wdThis.wdGetAPI().getComponent();
	}

	/** Hook method called to initialize controller. */
	public void wdDoInit()
{
}

/**
 * Method called to inform the controller implementation that the runtime is about to
 * release all references to this controller and clients can therefor no longer be provided.
 * It allows to do cleanup or release other resources as required.
 */

public void wdDoExit()
{
}

/**
 * Hook method called to modify the view prior to rendering.
 */  

public static void wdDoModifyView(final IPrivateMainCategoryView wdThis, 
	   final IPrivateMainCategoryView.IContextNode wdContext, 
	   final IWDView view, 
	   final boolean firstTime)
{  
	if (firstTime) {
	    // Create a new IWDGridLayout
	    IWDUIElementContainer rootContainer = (IWDUIElementContainer) view.getRootElement();
	    // Children from the designed layout are removed first, so only the generated category
	    // links are shown.
	    rootContainer.removeAllChildren();
	    IWDGridLayout rootLayout = (IWDGridLayout) rootContainer.createLayout(IWDGridLayout.class);
	    rootLayout.setStretchedHorizontally(true);
	    // Specify the IWDGridLayoutData object for the panel.
	    IWDGridData rootLayoutData = (IWDGridData) rootContainer.createLayoutData(IWDGridData.class);
	    
	    // The links go into a transparent container with a matrix layout that is not stretched, so
	    // they sit left aligned at their natural width rather than filling the row.
	    IWDTransparentContainer transparentRootContainer = (IWDTransparentContainer) view.createElement(IWDTransparentContainer.class, "container");
	    IWDMatrixLayout containerLayout = (IWDMatrixLayout) transparentRootContainer.createLayout(IWDMatrixLayout.class);
	    containerLayout.setStretchedHorizontally(false);
	    IWDGridData layoutData = (IWDGridData) transparentRootContainer.createLayoutData(IWDGridData.class);
	    layoutData.setHAlign(WDCellHAlign.LEFT);
	    layoutData.setCellBackgroundDesign(WDCellBackgroundDesign.FILL1);
	    rootContainer.addChild(transparentRootContainer);
	    
	    //List all Top-Level-Categorys as links
			IPrivateMainCategoryView.ITopCategoryNode topCategories = wdContext.nodeTopCategory();
			// The count is read once; the loop assumes the node is not changed while the links are
			// built.
			int categoryCount = topCategories.size();
			// An empty category node leaves an empty container and no links.
			for (int i=0; i< categoryCount; i++) {
				IPrivateMainCategoryView.ITopCategoryElement topCategory = topCategories.getTopCategoryElementAt(i);
				
				// A null id lets the framework generate a unique id for each link.
				LinkToAction link = (LinkToAction) view.createElement( LinkToAction.class,null);
				link.setSize(WDLinkSize.STANDARD);
				link.setText(topCategory.getName());
				link.setTooltip(topCategory.getTooltip());
				link.setType(WDLinkType.REPORTING);
				link.setOnAction(wdThis.wdGetShowDetailAction());
				// The category name becomes the "name" parameter of ShowDetail, which is how the
				// handler knows which link was clicked; two categories with the same name cannot
				// be told apart.
				link.mappingOfOnAction().addParameter("name",topCategory.getName());
				IWDMatrixData layout = (IWDMatrixData )link.createLayoutData(IWDMatrixData.class);
	            layout.setCellBackgroundDesign(WDCellBackgroundDesign.FILL1);
	            layout.setCellDesign(WDLayoutCellDesign.LR_PAD);
	            layout.setVAlign(WDCellVAlign.MIDDLE);
	            // Each link gets a fixed 30px row with a medium gutter, so the list keeps an even
	            // spacing whatever the text length.
	            layout.setHeight("30px");
	            layout.setVGutter(WDLayoutCellSeparator.MEDIUM);
	            transparentRootContainer.addChild(link);
	      }
	  }
}

/**
 * Returns the tooltip of a top category element.
 */

public String getTopCategoryTooltip( final IPrivateMainCategoryView.ITopCategoryElement element )
{
	// The tooltip is derived from the name, so setTopCategoryTooltip has nothing to store.
	return "Select Top Level Category " + element.getName();
}

/**
 * The tooltip is computed, so setting it has no effect.
 */
public void setTopCategoryTooltip( final IPrivateMainCategoryView.ITopCategoryElement element, final String value )
{
}

/**
 * Selects the top category with the given name and fires the category selection plug.
 */

public void onActionShowDetail(final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent , final String name )
{
	int categoryCount = wdContext.nodeTopCategory().size();
	// Clicking the category that is already the lead selection does nothing, so the plug is not
	// fired again for an unchanged choice.
	if (wdContext.currentTopCategoryElement() == null ||
			wdContext.currentTopCategoryElement().getName().compareTo(name) != 0) {
		IPrivateMainCategoryView.ITopCategoryNode topCategories = wdContext.nodeTopCategory();
		// The first category whose name matches exactly becomes the lead selection, and its name
		// and id are passed on with the plug.
		for (int i=0; i< categoryCount; i++) {
			IPrivateMainCategoryView.ITopCategoryElement category = topCategories.getTopCategoryElementAt(i);
			if (category.getName().compareTo(name) == 0) {
				topCategories.setLeadSelection(i);
				wdThis.wdFirePlugMainCategoryCategorySelectionOut( name,category.getId());
				// Returns after the first match so the plug fires at most once; if no name
				// matches, the selection stays as it was and no plug fires.
				return;
			}
		}
	}
}
  
}
