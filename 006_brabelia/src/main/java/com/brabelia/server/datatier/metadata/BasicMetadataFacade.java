package com.brabelia.server.datatier.metadata;

import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.Assertion;
import com.brabelia.metadata.runtime.api.Element;
import com.brabelia.metadata.runtime.api.ElementID;
import com.brabelia.metadata.runtime.api.Group;
import com.brabelia.metadata.runtime.api.GroupID;
import com.brabelia.metadata.runtime.api.VirtualDatabaseMetadata;
import com.brabelia.metadata.runtime.exception.VirtualDatabaseException;
import com.brabelia.query.sql.lang.Query;
import com.brabelia.query.sql.symbol.ElementSymbol;
import com.brabelia.server.datatier.exceptions.TranslationMetadataException;

import java.util.Iterator;
import java.util.List;

/**
 * Provides a facade into VirtualDatabaseMetadata.
 */
public class BasicMetadataFacade {

    //The VirtualDatabaseMetadata that is being wrapped
    protected VirtualDatabaseMetadata vdm;

    /**
     * Constructor. 
     */
    public BasicMetadataFacade() {    
    }

    /**
     * Null is accepted here, unlike in setVirtualDatabaseMetadata. Later lookups then fail the
     * assertion in getElement or getGroup.
     */
    public BasicMetadataFacade(VirtualDatabaseMetadata vdm) {
        this.vdm = vdm;
    }

    public String getElementNameInSource(ElementID elementID) 
        throws TranslationMetadataException {
        Element element = this.getElement(elementID);
        return element.getNameInSource();
    }
    
    public String getGroupNameInSource(GroupID groupID) 
        throws TranslationMetadataException {
        Group group = this.getGroup(groupID);
        return group.getNameInSource();
    }

    public Class getDataType(ElementID elementID) 
        throws TranslationMetadataException {
        Element element = this.getElement(elementID);
        // The Java class name is resolved with Class.forName, so the class must be loadable by
        // this class's loader. A missing class is reported as TranslationMetadataException.
        String javaClassName = element.getDataType().getJavaClassName();
        try { 
            return Class.forName(javaClassName);
        } catch (ClassNotFoundException cne) {
            throw new TranslationMetadataException(cne, "ERR.018.003.0063", TextManager.INSTANCE.getText("ERR.018.003.0063", javaClassName)); //$NON-NLS-1$
        }
    }
  
    public Element getElement(ElementID elementID) 
        throws TranslationMetadataException { 
        // vdm must be set before any lookup, either by the constructor or by
        // setVirtualDatabaseMetadata.
        Assertion.isNotNull(this.vdm, TextManager.INSTANCE.getText("ERR.018.003.0064")); //$NON-NLS-1$
        
        try { 
            // VirtualDatabaseException is wrapped so callers only handle
            // TranslationMetadataException. The element ID goes into the message.
            return this.vdm.getElement(elementID);
        } catch (VirtualDatabaseException vde) {
            throw new TranslationMetadataException(vde, "ERR.018.003.0065", TextManager.INSTANCE.getText("ERR.018.003.0065", elementID)); //$NON-NLS-1$
        }
    }     
    
    public Group getGroup(GroupID groupID) 
        throws TranslationMetadataException { 
        Assertion.isNotNull(this.vdm, TextManager.INSTANCE.getText("ERR.018.003.0064")); //$NON-NLS-1$
        
        try { 
            // Same wrapping as getElement, using the group's own message code.
            return this.vdm.getGroup(groupID);
        } catch (VirtualDatabaseException vde) {
            throw new TranslationMetadataException(vde, "ERR.018.003.0066", TextManager.INSTANCE.getText("ERR.018.003.0066", groupID)); //$NON-NLS-1$
        }
    }     
    
    public void setVirtualDatabaseMetadata(VirtualDatabaseMetadata vdm) {
        Assertion.isNotNull(vdm, TextManager.INSTANCE.getText("ERR.018.003.0064")); //$NON-NLS-1$
        this.vdm = vdm;
    }
    
    /** Utility method for data managers to use to find index of requested 
     * element in select clause 
     * @param elementNameInSource Name of element in internal source being translated
     * @param request Query command being translated
     * @return Index of requested element in select
     */
    public int getElementIndex(String elementNameInSource, Query request) 
        throws TranslationMetadataException {
        // Every select symbol must be an ElementSymbol whose metadata ID is an ElementID, or the
        // cast fails. The first match wins: for select A, B, A with A matching, the result is 0.
        List symbols = request.getSelect().getSymbols();
        Iterator symIter = symbols.iterator();
        while(symIter.hasNext()) {
            ElementSymbol symbol = (ElementSymbol) symIter.next();
            ElementID elementID = (ElementID) symbol.getMetadataID();
            String elementNameInSrc = this.getElementNameInSource(elementID);
            // The name comparison is exact and case-sensitive.
            if(elementNameInSrc.equals(elementNameInSource)) {
                return symbols.indexOf(symbol);
            }
        }
        
        // No match, including an empty select list, is an error rather than a -1 return.
        Object[] params = new Object[] { elementNameInSource, request };
        String msg = TextManager.INSTANCE.getText("ERR.018.003.0067", params); //$NON-NLS-1$
        throw new TranslationMetadataException("ERR.018.003.0067", msg); //$NON-NLS-1$

    }
    
    /** Utility method for data managers to use to find an elementID in a 
     * request from an element name in source
     * @param elementNameInSource Name of element in internal source being translated
     * @param request Query command being translated
     * @return ElementID contained in query that element name in source 
     * represents.
     * @throws TranslationMetadataException if no such element is found
     */
    public ElementID getElementID(String elementNameInSource, Query request) throws TranslationMetadataException {
        // Same scan and rules as getElementIndex, but returns the matching ID instead of its
        // position.
        List symbols = request.getSelect().getSymbols();
        Iterator symIter = symbols.iterator();
        while(symIter.hasNext()) {
            ElementSymbol symbol = (ElementSymbol) symIter.next();
            ElementID elementID = (ElementID) symbol.getMetadataID();
            String elementNameInSrc = this.getElementNameInSource(elementID);
            if(elementNameInSrc.equals(elementNameInSource)) {
                return elementID;
            }
        }
        
        Object[] params = new Object[] { elementNameInSource, request };
        String msg = TextManager.INSTANCE.getText("ERR.018.003.0067", params); //$NON-NLS-1$
        throw new TranslationMetadataException("ERR.018.003.0067", msg); //$NON-NLS-1$
    }

}
