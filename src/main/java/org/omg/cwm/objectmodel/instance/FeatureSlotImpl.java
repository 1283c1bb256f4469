package org.omg.cwm.objectmodel.instance;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.StructuralFeature;

/**
 * Link object for the association between a StructuralFeature (first end) and a Slot (second end).
 * Links are not stored here; every operation goes to the repository-wide AssociationsContainer
 * under this object's association id.
 */
public class FeatureSlotImpl  implements IMMRObject ,IMMRAssociation,FeatureSlot {
    
  static final long serialVersionUID = -1578118604L;
  /**
   * Lazily fills refBaseObjectClass so the class literal is resolved through classForName, which
   * turns a missing class into NoClassDefFoundError.
   */
  protected static final Location ___location = 
        Utilities.getUtilities().getLocation(
            FeatureSlotImpl.refBaseObjectClass != null ? FeatureSlotImpl.refBaseObjectClass :
            (FeatureSlotImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

    // common attributes for all MMR objects
    protected String ___mofId;
    /**
     * New objects start as STATE_NEW; later transitions go through StateEnum.changeState in
     * set___State.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";      
    protected transient IRepository ___repository; 
    protected transient RefObject ___metaObject; 

    /**
     * Never restored by ___copy, which resets it to null.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;

    
    // common attributes for ElementM1 objects
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Resolved lazily from ___qualifiedNameImmediatePackage in refImmediatePackage; stays null for
     * the M1 root package.
     */
    protected transient RefPackage ___immediatePackage = null;

    // the helper class for associations
    protected transient AssociationsContainer ___associationImpl;
    /**
     * Set from ___qualifiedName in setAssociationImpl, so the qualified name must be assigned
     * before that call or links are keyed under null.
     */
    protected transient String ___associationId;

    // the association ends
    protected transient AssociationEnd ___aeFirst;
    /**
     * Both ends are filled on demand by setAssociationEnds from the M2 association;
     * every method that reads them, including refQuery(RefObject, RefObject), calls it first.
     */
    protected transient AssociationEnd ___aeSecond;

    static Class refBaseObjectClass;
    static Class structuralFeatureClass;
    static Class slotClass;


  // Constructors    
  
  /**
   * Default constructor
   */
  public FeatureSlotImpl() { 
      // default constructor
  }
    
  /**
   * Constructor class with repository 
   */
  public FeatureSlotImpl(IRepository repository) {
	  ___repository = repository;
      // Only this constructor assigns a mofId; an object built with the default constructor needs
      // set___MofId or ___copy before equals or hashCode, which dereference ___mofId.
      ___mofId = Repository.createMofId();
  }


    //============================================================================

    //
    //-- published proxy methods
    //

    /** Tells if the given link exists.
    * @param Feature the first link end. 
    * @param Slot the second link end. 
    * @return true if the link exists, false otherwise. 
    */
    public boolean exists(org.omg.cwm.objectmodel.core.StructuralFeature Feature, org.omg.cwm.objectmodel.instance.Slot Slot) 
        throws javax.jmi.reflect.JmiException {
        return this.refLinkExists(Feature, Slot);
    }

        /** Retrieves a link end from a link. 
    * @param Slot the given link end. 
    * @return the linked object.
    */
    public org.omg.cwm.objectmodel.core.StructuralFeature getFeature(org.omg.cwm.objectmodel.instance.Slot Slot) 
        throws javax.jmi.reflect.JmiException {
            // A Slot links to at most one feature, so only the first element of the result is
            // used; an empty or null result gives null.
            java.util.Collection col = ___associationImpl.querySecondEnd(___associationId, Slot);
            StructuralFeature o = null;
            if ((col != null) && (col.size() > 0)) {
                java.util.Iterator iter = col.iterator();
                o = (StructuralFeature)iter.next();
            }
            return o;
    }

    /** Retrieves links from a link end.  
    * @param Feature the give link end. 
    * @return a list of linked objects.
    */
    public java.util.Collection getSlot(org.omg.cwm.objectmodel.core.StructuralFeature Feature) 
        throws javax.jmi.reflect.JmiException {
            return ___associationImpl.queryFirstEnd(___associationId, Feature);
    }

    /** Adds an association link. 
    * @param Feature the one link end. 
    * @param Slot the other link end. 
    * @return true if the link was added, false otherwise.
    */
    public boolean add(org.omg.cwm.objectmodel.core.StructuralFeature Feature, org.omg.cwm.objectmodel.instance.Slot Slot) 
        throws javax.jmi.reflect.JmiException {
            return this.refAddLink(Feature, Slot);
    }

    /** Removes an association link. 
    * @param Feature the one link end. 
    * @param Slot the other link end. 
    * @return true if the link was removed, false otherwise.
    */
    public boolean remove(org.omg.cwm.objectmodel.core.StructuralFeature Feature, org.omg.cwm.objectmodel.instance.Slot Slot) 
        throws javax.jmi.reflect.JmiException {
            return this.refRemoveLink(Feature, Slot);
    }

    // ------------------- End of proxy methods ---------

    /** Returns an identification string for debugging purposes */
    public String toString() {
        // Null fields print as "null" through StringBuffer.append, so this works on partly set-up
        // objects.
        return new StringBuffer().append(___qualifiedName)
                .append("::").append(___mofId)
                .append(" (").append(super.toString()).append(") ")
                .toString();
    }


//============================================================================
//----------- methods common to all M1 objects (start) ----------------
    
    /**
     * Implements {@link javax.jmi.reflect.RefObject#refMetaObject} 
     */
    public RefObject refMetaObject()  {
        return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Instance.FeatureSlot", false);
    }

    /**
     * Implementation of {@link javax.jmi.reflect.RefBaseObject#refImmediatePackage}
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null)  {
            // The M1 root package is reported as no package, matching set___ImmediatePackage.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } 
        else if ((___qualifiedNameImmediatePackage != null) &&
                 (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {  
			// The looked-up package is cached, so later changes to
			// ___qualifiedNameImmediatePackage are ignored once this is non-null.
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(
				___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * Implementation of {@link javax.jmi.reflect.RefBaseObject#refOutermostPackage}
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = this.refImmediatePackage();
        // With no enclosing package, or only the root, the repository's M1 top-level package is
        // returned.
        if (rp == null) return ___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
        if ((rp != null) && (!rp.equals(this))) {
            // Delegates upward and keeps the nearer package if the parent returns null.
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) rp = rp_;
        }
        return rp;
    }

    /**
     * Implementation of {@link javax.jmi.reflect.RefBaseObject#refMofId}
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Verify the constraints of the object. 
     * @param deepVerify flag to walk through the composition hierarchy.

     * @return Collection a collection of verification messages.
     * 
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * Returns the repository
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Sets the repository
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }
    
    /**
     * Equality is by mofId only; a String equal to the mofId also counts as equal, and any other
     * type compares against null and gives false.
     */
    public boolean equals(java.lang.Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        }  
        else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }
    
    public int hashCode() {
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
        return ___state;
    }

    public void set___State(StateEnum state) {
        // The new state is combined with the current one by StateEnum.changeState rather than
        // assigned directly.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }
    
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    public String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    public String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(String release) {
        ___release = release;
    }

    public String get___Release() {
        return ___release;
    }

    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }
    
    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copies identity and metadata but not state, instantiator or association data, and clears the
     * composite.
     */
    public void ___copy(IMMRObject o) {
        ___mofId            = o.get___MofId();
        ___repository       = o.get___Repository();
        ___qualifiedName    = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite        = null; 
        ___createdAt        = o.get___CreatedAt();
        ___createdBy        = o.get___CreatedBy();
        ___lastChangedAt    = o.get___LastChangedAt();
        ___lastChangedBy    = o.get___LastChangedBy();
        ___release          = o.get___Release();
        ___deprecated       = o.get___Deprecated();
    }
    
    public String get___MofId() {
        return ___mofId;
    }
    
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    public String get___QualifiedName() {
        return ___qualifiedName;
    }
    
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }
    
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) { 
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    
    public void set___ImmediatePackage(RefPackage immediatePackage) { 
        if ((immediatePackage != null) &&  
                (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain upward and inserts each parent at the front, so the result runs
     * from the outermost instantiator down to the direct one; empty when there is none.
     */
    public List get___ListOfInstantiators() {
        List list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent); 
            } else {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }
    
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }
    
    public boolean throwsConstraintViolations() {
        return true;
    }
// ---------------- IMMRObject (end) -------------------    


    // -------------- Methods for IMMRAssociation (start)--------------------

    /** Sets a reference to the repository-wide AssociationsContainer.
     * @param associationImpl repository-wide AssociationsContainer
     */
    public void setAssociationImpl(AssociationsContainer associationImpl) {
        ___associationImpl = associationImpl;
        // The association id must be set before the end info is registered under the same
        // qualified name.
        setAssociationId(___qualifiedName);
        // First end multiplicity exactly 1, second end 0 to unbounded (-1); the flags passed for
        // the first and second end differ in their last argument.
        ___associationImpl.addAssociationEndInfo(___qualifiedName, 
             new MultiplicityTypeImpl(1,1,false,false),
             new MultiplicityTypeImpl(0,-1,false, true),
             false,
             false);
    }

    /** this is the link objects's implementation of the MOF method query (RefObject queryEnd, RefObject queryObject)
     */
    public Collection refQuery (RefObject queryEnd, RefObject queryObject) {
        // check for typemismatches: queryObject
        if (!(queryObject instanceof org.omg.cwm.objectmodel.core.StructuralFeature)) 
            if (!(queryObject instanceof org.omg.cwm.objectmodel.instance.Slot)) 
                throw new TypeMismatchException(structuralFeatureClass != null ? structuralFeatureClass :
                    (structuralFeatureClass = classForName("org.omg.cwm.objectmodel.core.StructuralFeature")),queryObject, queryObject.refMetaObject());

        setAssociationEnds();

        // check for invalid call: queryEnd
        if (!___aeFirst.equals(queryEnd)) 
            if (!___aeSecond.equals(queryEnd)) 
                throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());

        // Dispatches by end name; note that either end type passes the earlier check, so the typed
        // query below may still reject the object.
        return refQuery(((AssociationEnd)queryEnd).getName(),queryObject);
    }           

    /** this is the link objects's implementation of the MOF method queryFirstEnd
     */
    public List queryFirstEnd(RefObject queryObject) {
        // check for typemismatches: queryObject
        if (!(queryObject instanceof org.omg.cwm.objectmodel.core.StructuralFeature)) {
            throw new TypeMismatchException(structuralFeatureClass !=null ? structuralFeatureClass : 
                (structuralFeatureClass = classForName("org.omg.cwm.objectmodel.core.StructuralFeature")), queryObject, queryObject.refMetaObject());
        }

        setAssociationEnds();

        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);   
    }
 
    /** this is the link objects's implementation of the MOF method querySecondEnd
     */
    public List querySecondEnd(RefObject queryObject) {

        // check for typemismatches: queryObject
        if (!(queryObject instanceof org.omg.cwm.objectmodel.instance.Slot)) {
            throw new TypeMismatchException(slotClass !=null ? slotClass : 
                (slotClass = classForName("org.omg.cwm.objectmodel.instance.Slot")), queryObject, queryObject.refMetaObject());
        }

        setAssociationEnds();

        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);   
    }

    /** this is the link objects's implementation of the MOF method refLinkExists
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {

        // check for typemismatches: first end
        if (firstEnd!=null) {
            if (!(firstEnd instanceof org.omg.cwm.objectmodel.core.StructuralFeature)) {
                throw new TypeMismatchException(structuralFeatureClass != null ? structuralFeatureClass : 
                    (structuralFeatureClass = classForName("org.omg.cwm.objectmodel.core.StructuralFeature")), firstEnd, firstEnd.refMetaObject());
            }
        }   

        // check for typemismatches: secondEnd
        if (secondEnd!=null) {
            if (!(secondEnd instanceof org.omg.cwm.objectmodel.instance.Slot)) {
                throw new TypeMismatchException(slotClass!=null ? slotClass : 
                    (slotClass = classForName("org.omg.cwm.objectmodel.instance.Slot")), secondEnd, secondEnd.refMetaObject());
            }
        }

        setAssociationEnds();

        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);   
    }

    /** this is the link objects's implementation of the MOF method refAddLink
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {

        // check for typemismatches: first end
        if (firstEnd != null) {
            if (!(firstEnd instanceof org.omg.cwm.objectmodel.core.StructuralFeature)) {
                throw new TypeMismatchException(structuralFeatureClass != null ? structuralFeatureClass : 
                    (structuralFeatureClass = classForName("org.omg.cwm.objectmodel.core.StructuralFeature")), firstEnd, firstEnd.refMetaObject());
            }
        }   

        // check for typemismatches: secondEnd
        if (secondEnd != null) {
            if (!(secondEnd instanceof org.omg.cwm.objectmodel.instance.Slot)) {
                throw new TypeMismatchException(slotClass!=null ? slotClass : 
                    (slotClass = classForName("org.omg.cwm.objectmodel.instance.Slot")), secondEnd, secondEnd.refMetaObject());
            }
        }

        setAssociationEnds();

        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);   
    }

    /** this is the link objects's implementation of the MOF method refRemoveLink
     */
    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {

        // check for typemismatches: first end
        if (firstEnd != null) {
            if (!(firstEnd instanceof org.omg.cwm.objectmodel.core.StructuralFeature)) {
                throw new TypeMismatchException(structuralFeatureClass != null? structuralFeatureClass :
                    (structuralFeatureClass = classForName("org.omg.cwm.objectmodel.core.StructuralFeature")), firstEnd, firstEnd.refMetaObject());
            }
        }   

        // check for typemismatches: secondEnd
        if (secondEnd != null) {
            if (!(secondEnd instanceof org.omg.cwm.objectmodel.instance.Slot)) {
                throw new TypeMismatchException(slotClass != null ? slotClass :
                    (slotClass = classForName("org.omg.cwm.objectmodel.instance.Slot")), secondEnd, secondEnd.refMetaObject());
            }
        }
        setAssociationEnds();

        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);   
    }

    /** this is the link objects's implementation of the MOF method refAllLinks
     */
    public Collection refAllLinks () {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }       

    // caches the first two association ends found in the M2 association
    private void setAssociationEnds() {
        // Only the first two AssociationEnd entries in the M2 contents are taken, in iteration
        // order, and stay cached for the object's lifetime.
        if (___aeFirst == null || ___aeSecond == null) {
            Association assocMeta = (Association)this.refMetaObject();
            Iterator iter = assocMeta.getContents().iterator();
            while (iter.hasNext() && ((___aeFirst == null) || (___aeSecond == null))) {
                java.lang.Object o = iter.next();
                if (o instanceof AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (AssociationEnd)o;
                    } 
                    else if (___aeSecond == null) {
                        ___aeSecond  = (AssociationEnd)o;
                    }
                }
            }
        }
    }

    /** Public query method that can be used generically by name instead of typed. 
    */
    public Collection refQuery(String endName, RefObject queryObject) {
        setAssociationEnds();
        Collection c = null;
        // A null endName throws NullPointerException here; an unknown name throws
        // InvalidNameException.
        if (___aeFirst.getName().compareTo(endName)==0) {
            c = queryFirstEnd(queryObject);
        } 
        else if (___aeSecond.getName().compareTo(endName)==0) {
            c = querySecondEnd(queryObject);
        }
        else {
            throw new InvalidNameException(endName);
        }

        return c;
    }

    // -------------- Methods for IMMRAssociation (end)--------------------


    // -------------- Other methods used by IMMRAssociation (start)---------

    public String getAssociationId() {
        return ___associationId;
    }

    public void setAssociationId(String associationId) {
        ___associationId = associationId;
    }

    protected int getMofLayer() {
        return 1;
    }

    public List queryFirstEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);   
    }

    public List querySecondEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);   
    }

    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }

    // -------------- Other methods used by IMMRAssociation (end)--------------------
    
    
    static Class classForName(String className) {
    	try {
    		// A ClassNotFoundException is rethrown as NoClassDefFoundError, keeping only the
    		// message.
    		return Class.forName(className);
    	}
    	catch (ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
    
}
