/*
 * Reports whether a comparison criteria's left side is an element whose name in source equals one
 * of a list of search names, looking each name up through the metadata facade. The list is filled
 * by setSearchNames, setSearchName or addSearchName before checkCriteria runs. checkCriteria walks
 * the list in order and returns true at the first match.
 */
package com.brabelia.server.datatier.util;

import com.brabelia.metadata.runtime.api.ElementID;
import com.brabelia.metadata.runtime.api.MetadataID;
import com.brabelia.query.sql.lang.CompareCriteria;
import com.brabelia.query.sql.lang.Criteria;
import com.brabelia.query.sql.symbol.ElementSymbol;
import com.brabelia.query.sql.symbol.Expression;
import com.brabelia.server.datatier.exceptions.TranslationException;
import com.brabelia.server.datatier.metadata.BasicMetadataFacade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CheckForNameInSourceStrategy implements CheckCriteriaStrategy{

    /**
     * setSearchNames stores the caller's list itself. A null list makes checkCriteria return
     * false, and a later addSearchName then throws NullPointerException.
     */
    private List names = new ArrayList();
    private BasicMetadataFacade metadata;
    
    public CheckForNameInSourceStrategy(BasicMetadataFacade metadata){
        this.metadata = metadata;
    }
        
    public boolean checkCriteria(Criteria crit) throws TranslationException{
        System.out.println("CheckForNameInSourceStrategy:checkCriteria");
        String nis = null;
        if(names != null){
		    Iterator searchIter = names.iterator();
            String nextName;
            while(searchIter.hasNext()){
                nextName = (String)searchIter.next();
                System.out.println("CheckForNameInSourceStrategy:checkCriteria:checking for " + nextName);
                if(crit instanceof CompareCriteria){
                    Expression expr = ((CompareCriteria)crit).getLeftExpression(); 
                    if(expr instanceof ElementSymbol){
                	    // The cast requires the symbol's metadata ID to be an ElementID; any other
                	    // ID type throws ClassCastException.
                	    ElementID mID = (ElementID)((MetadataID)(((ElementSymbol)expr).getMetadataID()));
				        nis = metadata.getElementNameInSource(mID);   
	                    if(nis.equals(nextName)){
	                        return true;
	                    }
	                }
                }
            }
            // Reached on an empty list or when no name matched; a non-compare criteria also ends
            // here, after one pass over every name.
            return false;
        }
        return false; 
    }
    
    public void setSearchNames(List names){
        this.names = names;
    }
    
    public void setSearchName(String name){
        // Swaps in a fresh one-element list, so a list passed earlier to setSearchNames is left
        // unchanged.
        names = new ArrayList();
        names.add(name);
    }
    
    public void addSearchName(String name){
        names.add(name);
    }

    public List getSearchNames(){
        return names;
    }
}
