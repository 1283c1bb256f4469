package com.sap.sup.admin.navigation;

import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Reads the navigation tree once from the local navigation bean; the tree is a map of top level
 * categories keyed by id.
 */
public class SimpleNavigationModel {
  
  /*
   * will return a navigation tree of the structure
   *
   *   CategoryVO, CategoryVO, ...
   */
  
  //@@begin javadoc:SimpleNavigationModel()
  /** Class constructor. */
  //@@end
  
  public SimpleNavigationModel() {
    //@@begin SimpleNavigationModel()
    String name = NAVIGATION_NAME;
    _logger.debugT("init: JNDI-Path="+name);
    try {
	// On lookup or create failure the error is only logged and _tree stays null, so all accessors
	// return null.
	NavigationLocalHome home = (NavigationLocalHome) new InitialContext().lookup(name);
	_navigation = home.create();
	_tree = _navigation.getNavigationTree();
    }
    catch (NamingException e) {
	_logger.catching(e);
    }
    catch (CreateException e) {
	_logger.catching(e);
    }
    //@@end
  }
  
  /*
   * access to the top categories and to the details of a single
   * top category
   */ 
  
  //@@begin javadoc:getTopLevelNavigation()
  /** Returns the top level categories, or null if no tree was loaded. */
  //@@end
  public Collection getTopLevelNavigation() {
    //@@begin getTopLevelNavigation()
    if (_tree != null) {
	return _tree.values();
    }
    else {
	return null;
    }
    //@@end
  }
  
  //@@begin javadoc:getDetailsForTopLevelCategoryId(Object id)
  /** Returns the top level category with the given id, or null if no tree was loaded. */
  //@@end
  public CategoryVO getDetailsForTopLevelCategoryId(final Object id) {
    //@@begin getDetailsForTopLevelCategoryId(Object id)
    if (_tree != null) {
	// Returns null also when no category has that id.
	return (CategoryVO) _tree.get(id);
    }
    else {
	return null;
    }
    //@@end
  }
  
  //@@begin javadoc:getNavigationTree()
  /** Returns the top level categories. */
  //@@end
  public Collection getNavigationTree() {
    //@@begin getNavigationTree()
    return getTopLevelNavigation();
    //@@end
  }
  
  
  //@@begin others
  private static final String NAVIGATION_NAME = "localejbs/sap.com/tc~webadministrator~navigation~ejb/NavigationBean";
  
  private final Location _logger = Location.getLocation(SimpleNavigationModel.class); //$JL-LOGGER$
  
  private NavigationLocal _navigation;
  private Map _tree;
  //@@end
}
