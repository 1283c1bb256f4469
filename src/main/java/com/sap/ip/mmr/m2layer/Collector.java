package com.sap.ip.mmr.m2layer;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.foundation.FilterTypes;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m2layer.model.ModelElementImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.RefObject;

public class Collector {


    IRepository repository;
    
    
	/** Create a collector working on the given repository
	*/
    public Collector(IRepository repository) {
        this.repository = repository;
    }
        
    /** Query all elements reached by following the association {@code associationId}
    * forward, starting at {@code elementSearch} (null: start at the M2 root package),
    * for at most {@code searchDepth} levels (negative: no limit).
    * Only return elements whose meta class is contained in {@code filterTypes}
    * (null: return all).
    * If {@code sortResult} is set, the result is sorted by name.
    */
    public List queryElements(Collection elementSearch, 
        String associationId, FilterTypes filterTypes, 
        int searchDepth, boolean sortResult, Set treeResult) {

		// Holds the frontier of the breadth-first walk: the elements whose associations are
		// followed in the current level.
		Collection colSearch = null;
		Collection colSearchNew = new ArrayList(10);
        List colResult = new ArrayList (10); 		
		// Elements already placed in a frontier; each is expanded at most once.
		Set visited = new HashSet();
  
		if (elementSearch == null) {
			colSearch  = new ArrayList (1);
			colSearch.add(repository.getMofPackageRootM2());
		} else {
			// Copied so that clearing and refilling the frontier below never changes the caller's
			// collection.
			colSearch = new ArrayList(elementSearch);
		}

		// Each pass follows one association level. The loop also ends early once a level finds
		// nothing, for example searchDepth 3 with an empty second level stops after two passes.
		for (int i=0;  (searchDepth < 0 || i < searchDepth) && colSearch.size() > 0;i++) {
            Iterator iter = colSearch.iterator();
            while (iter.hasNext()) {
                IModelElement meSearch = (IModelElement) iter.next();
    			// Direction 1 follows the association forward from the current element.
    			List list = repository.queryAssociationsM2(meSearch.refMofId(), associationId, 1);
    			Iterator iter2 = list.iterator();
    			while (iter2.hasNext()) {
    				ModelElement me = (ModelElement) iter2.next();
                    // filter the type of the element
                    boolean flag = true;
                    // Elements with no meta object, or whose meta object is not a MofClass, are
                    // dropped once a filter is given.
                    if (filterTypes != null) {
                        RefObject ro = me.refMetaObject();
                        if (ro == null) {
                            flag = false;
                        } else if (ro instanceof MofClass) {
                            String qn = Utilities.getUtilities().encodeQualifiedName(((MofClass)ro).getQualifiedName());
                            flag = filterTypes.contains(qn);
                        } else {
                            flag = false;
                        }
                    }
                    // Filtered-out elements are not expanded further, so matches that lie only
                    // beyond a non-matching element are not found.
                    if (flag) {
                       if (visited.add(me)) {
                           colSearchNew.add(me);
                       }
       				   // No duplicate check: an element reached along several paths is added to
       				   // the result once per path.
       				   colResult.add(me);
                    }
    			}
            }
			// Swapping in place turns this level's newly reached matches into the next level's frontier.
			colSearch.clear();
			colSearch.addAll(colSearchNew);
			colSearchNew.clear();
		}
		if (sortResult) {
			// sort colResult by name
			Comparator comparator = new ModelElementImpl.ModelElementComparatorName();
	        Collections.sort(colResult, comparator);
		}
		return colResult;
    }
    
    /** Return all elements that are contained in this modelElement (this included), 
     * recursively down all namespaces
     */
    public Collection getContentsComplete(ModelElement modelElement) {
		ArrayList list = new ArrayList();
		getContentsCompleteRec(modelElement, list);
        return list;
    }
    
    private void getContentsCompleteRec(ModelElement modelElement, Collection col) {
		// The element is added before its contents, so the list is in pre-order with the starting
		// element first.
		col.add(modelElement);
		// Only namespaces have contents; any other element ends the recursion.
		if (modelElement instanceof Namespace) {
			Namespace ns = (Namespace)modelElement;
			Iterator iter = ns.getContents().iterator();
			while (iter.hasNext()) {
				ModelElement me = (ModelElement)iter.next();
				getContentsCompleteRec(me, col);
			}
		}
	}
}
