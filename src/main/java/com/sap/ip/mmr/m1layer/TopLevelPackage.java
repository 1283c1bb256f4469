package com.sap.ip.mmr.m1layer;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Specialized implementation for the root package of M1.
 */
public class TopLevelPackage extends RefPackageImpl {

    /**
     * Fixed so serialized packages stay readable while the class remains compatible.
     */
    static final long serialVersionUID = -6315106522273613425L;



    /**
     * Transient, so a deserialized root package holds no container until it is set again.
     */
    private transient AssociationsContainer assocCont = null;



    /** 
     * Default(!) Constructor for TopLevelPackage. Creates the necessary anchor
     * for M1 structures!
     * 
     * @param   repository IRepository
     */
    public TopLevelPackage(IRepository repository) {
        super(repository);
        // The root package of M1 takes the container for layer 1 from the repository.
        assocCont = repository.getAssociationsContainer(1);
        // The same fixed name serves as qualified name and MOF id; refPackage resolves it back to
        // this package.
        set___QualifiedName("MOF_PACKAGE_M1_ROOT");
        set___ImmediatePackage(null);
        set___MofId("MOF_PACKAGE_M1_ROOT");
    }    


    /**
     * Returns the M2 root package as the meta object of the TopLevelPackage. 
     * 
     * @return      Reference to the RefObject
     */
    public RefObject refMetaObject() {
        // Resolved lazily on first use and then cached.
        if (___metaObject == null) {
            ___metaObject = ___repository.getMofPackageRootM2();
        }
        return ___metaObject;
    }


    /** 
     * @see javax.jmi.reflect.RefPackage#refImmediatePackage()
     */
    public RefPackage refImmediatePackage() {
        return null;
    }

    
    /** 
     * @see javax.jmi.reflect.RefPackage#refOutermostPackage()
     */
    public RefPackage refOutermostPackage() {
        return this;
    }

    

    /*************************************************************
     * Methods for delivery of Association Repository support     * 
     *************************************************************/

    
    /** 
     * Returns the associations container of this package.
     */
    public AssociationsContainer getAssociationsContainer()
    { 
        return assocCont;
    }

    
    /** 
     * Returns the associations container of this package.
     */
    public AssociationsContainer get___AssociationsContainer()
    { 
        return getAssociationsContainer();
    }


    /** 
     * @see javax.jmi.reflect.RefPackage#refAssociation(RefObject)
     */
    public RefAssociation refAssociation(RefObject association) {
        RefAssociation ra = super.refAssociation(association);
        // Associations from this package are wired to the shared M1 container so their links live
        // in one place.
        if (ra instanceof IMMRAssociation) {
            ((IMMRAssociation)ra).setAssociationImpl(getAssociationsContainer());
        }
        return ra;
    }

    
    /** 
     * @see RefPackage#refAssociation(String)
     */
    public RefAssociation refAssociation(String associationName) {
        RefAssociation ra = super.refAssociation(associationName);
        if (ra instanceof IMMRAssociation) {
            ((IMMRAssociation)ra).setAssociationImpl(getAssociationsContainer());
        }
        return ra;
    }


    /**
     * Returns the encoded qualified names of all packages directly contained
     * in the meta object of this package.
     * 
     * @return List - of encoded qualified names
     */
    protected List getNamesNestedPackages() {

        List list = new LinkedList();
        
        RefObject ro = refMetaObject();
        // Only packages directly in the M2 root are listed; other content and deeper nesting are
        // skipped.
        if ((ro != null) && (ro instanceof MofPackage)) {
            MofPackage mp = (MofPackage)ro;
            Iterator iter = mp.getContents().iterator();
            while (iter.hasNext()) {
                ModelElement me = (ModelElement)iter.next();
                if (me instanceof MofPackage) {
                    list.add(Utilities.getUtilities().encodeQualifiedName(me.getQualifiedName()));
                }
            }
        }

        return list;
    }


    /**
     * Extends refPackage(String packageName) of RefPackageImpl: the root package
     * names resolve to this package, all other names are delegated to the superclass.
     * The repository is set on the resulting package.
     * 
     * @see javax.jmi.reflect.RefPackage#refPackage(String)
     */
    public RefPackage refPackage(String packageName)
        throws InvalidNameException {
        RefPackage rp = null;

        if (packageName == null) {
            rp = null;
        } else {
            // Each layer's root name resolves to this package; other names go to the superclass
            // and a null name gives null.
            if (packageName.compareTo("MOF_PACKAGE_M1_ROOT") == 0) {
                rp = this;
            } else 
            if (packageName.compareTo("MOF_PACKAGE_M2_ROOT") == 0) {
                rp = this;  
            } else 
            if (packageName.compareTo("MOF_PACKAGE_M3_ROOT") == 0) {
                rp = this; 
          
            } else {
                rp = super.refPackage(packageName);
            }
        }
        
        // Packages found here take on this package's repository before being returned.
        if (rp instanceof IMMRObject) {
            ((IMMRObject)rp).set___Repository(get___Repository());
        }
        
        return rp;
    }
    
  

}
