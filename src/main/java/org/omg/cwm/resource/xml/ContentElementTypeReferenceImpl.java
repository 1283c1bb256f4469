/*
 * Maintains links between ElementTypeReference objects on the first end and Content objects on the
 * second end, keeping every link in an AssociationsContainer under this object's association id.
 * The typed exists, add and remove methods forward to refLinkExists, refAddLink and refRemoveLink.
 * Those methods type-check both ends, resolve the two association ends lazily from the repository
 * meta object, and then delegate to the container. The object also carries repository bookkeeping:
 * a MOF id that defines equality, a lifecycle state, audit fields, a cached immediate package and
 * an instantiator chain. The qualified name must be set before setAssociationImpl, which must run
 * before any query or link call.
 */
package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;

import java.util.ArrayList;
import java.util.List;

public class ContentElementTypeReferenceImpl implements IMMRObject,IMMRAssociation, ContentElementTypeReference  {

    /**
     * Fields marked transient below are left out of any serialized form of this object.
     */
    static final long serialVersionUID = 2142262478;

    /**
     * This initializer runs before the later static Class fields are declared, but those fields
     * have no initializers of their own, so the RefBaseObject class cached here is not reset
     * afterwards.
     */
    protected final static com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(ContentElementTypeReferenceImpl.refBaseObjectClass == null ?
        ContentElementTypeReferenceImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") :
         ContentElementTypeReferenceImpl.refBaseObjectClass);

    protected java.lang.String ___mofId;

    /**
     * New instances start in STATE_NEW, and set___State never assigns a requested state directly.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    protected transient com.sap.ip.mmr.IRepository ___repository;

    protected transient javax.jmi.reflect.RefObject ___metaObject;

    /**
     * Set by set___ImmediateComposite and cleared to null by ___copy.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;

    protected transient IMMRObject ___instantiator;

    protected java.lang.String ___createdAt;

    protected java.lang.String ___createdBy;

    protected java.lang.String ___lastChangedAt;

    protected java.lang.String ___lastChangedBy;

    protected java.lang.String ___release;

    protected int ___deprecated;

    protected java.lang.String ___qualifiedName;

    protected java.lang.String ___qualifiedNameImmediatePackage;

    /**
     * Filled lazily by refImmediatePackage from ___qualifiedNameImmediatePackage, and null here
     * also stands for the M1 root package.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    /**
     * Holds the actual links; it stays null until setAssociationImpl is called, and every query
     * and link method dereferences it.
     */
    protected transient com.sap.ip.mmr.foundation.AssociationsContainer ___associationImpl;

    /**
     * Key passed to every container call; setAssociationImpl copies it from ___qualifiedName at
     * the time of that call.
     */
    protected transient java.lang.String ___associationId;

    /**
     * The first and second AssociationEnd found in the meta object's contents, filled on demand by
     * setAssociationEnds; the first pairs with the ElementTypeReference argument, the second with
     * Content.
     */
    protected transient javax.jmi.model.AssociationEnd ___aeFirst;

    protected transient javax.jmi.model.AssociationEnd ___aeSecond;

    /**
     * Leaves the repository and MOF id null, so set___MofId or ___copy must supply an id before
     * equals or hashCode, which both dereference it.
     */
    public ContentElementTypeReferenceImpl() {
    }

    /**
     * Binds the repository and draws a fresh MOF id, so the object can take part in equality right
     * away.
     */
    public ContentElementTypeReferenceImpl(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    /**
     * Argument order matches the reflective methods: the ElementTypeReference goes to the first
     * end and the Content to the second.
     */
    public boolean exists(ElementTypeReference OwnedElementType, Content OwnerContent) throws javax.jmi.reflect.JmiException {
        return refLinkExists(OwnedElementType,OwnerContent);
    }

    /**
     * Unlike the reflective query methods, this and getOwnerContent skip the type checks and end
     * resolution and call the container directly with the stored id.
     */
    public java.util.Collection getOwnedElementType(Content OwnerContent) throws javax.jmi.reflect.JmiException {
        return ___associationImpl.querySecondEnd(___associationId,OwnerContent);
    }

    public java.util.Collection getOwnerContent(ElementTypeReference OwnedElementType) throws javax.jmi.reflect.JmiException {
        return ___associationImpl.queryFirstEnd(___associationId,OwnedElementType);
    }

    public boolean add(ElementTypeReference OwnedElementType, Content OwnerContent) throws javax.jmi.reflect.JmiException {
        return refAddLink(OwnedElementType,OwnerContent);
    }

    public boolean remove(ElementTypeReference OwnedElementType, Content OwnerContent) throws javax.jmi.reflect.JmiException {
        return refRemoveLink(OwnedElementType,OwnerContent);
    }

  
    /**
     * For a qualified name Q and MOF id M this gives "Q::M (ClassName@hex) " with a trailing
     * space. Object.toString uses the overridden hashCode, so the hex part is the hash of M.
     */
    public java.lang.String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    /** 
     * This method retrieves the meta object fram the repository
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        // Looked up by its fixed name on every call rather than cached; setAssociationEnds casts
        // the result to Association.
        return ___repository.selectM2ByName("org.omg.cwm.resource.XML.ContentElementTypeReference", false);
    }

    /** 
     * This method retrieves the immediate package from the repository
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        
        // A cached root package is hidden by returning null. Any other cached package is returned
        // unchanged.
        if ( ___immediatePackage != null ) {
            if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) ) {
               return null;
            }
        }
        else {
            // Resolution runs only when nothing is cached and the stored name is present and not
            // the root, so a null result is retried on the next call.
            if ( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage );
            }
        }
        return ___immediatePackage;
    }

    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();
        if  ( rp == null ) {
            return (javax.jmi.reflect.RefPackage) this;
        }
        if  ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) ) {
            return (javax.jmi.reflect.RefPackage) this;
        }
        // When the immediate package's own outermost lookup yields null, the immediate package
        // itself is returned.
        if (rp != null && rp.equals(this) == false) {
            javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    public String refMofId() {
       return ___mofId;
    }
    
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // A fresh Verifyer is created on every call, and the deep flag is passed through
        // unchanged.
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }    

    public com.sap.ip.mmr.IRepository get___Repository(){
        return ___repository;
    }
    
    public void set___Repository(com.sap.ip.mmr.IRepository repository){
        ___repository = repository;
    }    

    /**
     * Equality rests only on the MOF id: another RefBaseObject with the same id, or a String equal
     * to the id, counts as equal. Anything else compares the id against null and gives false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
        }
        else if (other instanceof String ) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }
    
    /**
     * Uses the same MOF id as equals, so equal objects share a hash code.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public boolean is___New() {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
    }

    public com.sap.ip.mmr.StateEnum get___State() {
        return ___state;
    }

    public void set___State(com.sap.ip.mmr.StateEnum state) {
        // The current and requested states are combined through StateEnum.changeState, so the
        // stored state may differ from the argument.
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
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
     * Copies identity, names, package and audit fields from another object, and resets the
     * composite to null. State, instantiator, association container, id and ends keep their
     * current values. The package is assigned directly, so the root package is not turned into
     * null here.
     */
    public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
    }

    public String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(java.lang.String mofId) {
        ___mofId = mofId;
    }

    public java.lang.String get___QualifiedName() {
        return ___qualifiedName;
    }

    public java.lang.String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // Stores the M1 root package as null, matching how refImmediatePackage hides it, and a
        // null argument clears the cache.
        if ( immediatePackage != null &&  ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }
    /**
     * This method returns the list of instatiators
     */
    public List get___ListOfInstantiators() {
        // Builds the chain from the outermost ancestor down to the direct instantiator by
        // inserting each further parent at index 0. For example, if this object was made by B and
        // B by C, the list grows from [B] to [C, B]. An object without an instantiator yields an
        // empty list.
        ArrayList list = new ArrayList(1);

        IMMRObject parent = get___Instantiator();
        while(parent != null) {
            // Adding at index 0 of an empty list gives the same result, so both branches keep the
            // same order.
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0,parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    /**
     * This method retrieves the creator 
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    /**
     * This method sets the creator
     */

    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    public void setAssociationImpl(com.sap.ip.mmr.foundation.AssociationsContainer associationImpl) {
        ___associationImpl = associationImpl;
        // The association id is taken from the current qualified name, so that name must already
        // be set. Both ends are then registered under it with identical multiplicity arguments.
        setAssociationId(___qualifiedName);
        ___associationImpl.addAssociationEndInfo( ___qualifiedName, new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true), 
                                                     new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true), false, false );

    }

    public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject) {
        // The query object must belong to one of the two end types, otherwise a
        // TypeMismatchException names ElementTypeReference. The query end must equal one of the
        // resolved ends, otherwise an InvalidCallException follows. The call then dispatches by
        // that end's name.
        if(queryObject instanceof ElementTypeReference || queryObject instanceof Content) {
            setAssociationEnds();
            if (___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd)) {
                return refQuery(((javax.jmi.model.AssociationEnd)queryEnd).getName(), queryObject);
            } else {
                throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
            }
        } else {
           throw new javax.jmi.reflect.TypeMismatchException(ContentElementTypeReferenceImpl.elementTypeReferenceClass == null ?
               ContentElementTypeReferenceImpl.elementTypeReferenceClass = loadClass("org.omg.cwm.resource.xml.ElementTypeReference") :
               ContentElementTypeReferenceImpl.elementTypeReferenceClass, queryObject, queryObject.refMetaObject());
        }
    }

    public List queryFirstEnd(javax.jmi.reflect.RefObject queryObject) {
        // Querying the first end requires an ElementTypeReference, and querySecondEnd below
        // requires a Content. Any other object raises a TypeMismatchException naming the expected
        // class.
        if(queryObject instanceof ElementTypeReference) {
            setAssociationEnds();
            return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
        } else {
           throw new javax.jmi.reflect.TypeMismatchException(ContentElementTypeReferenceImpl.elementTypeReferenceClass == null ?
               ContentElementTypeReferenceImpl.elementTypeReferenceClass = loadClass("org.omg.cwm.resource.xml.ElementTypeReference") :
               ContentElementTypeReferenceImpl.elementTypeReferenceClass, queryObject, queryObject.refMetaObject());
        }
    }

    public List querySecondEnd(javax.jmi.reflect.RefObject queryObject) {
        if(queryObject instanceof Content) {
            setAssociationEnds();
            return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
        } else {
           throw new javax.jmi.reflect.TypeMismatchException(ContentElementTypeReferenceImpl.contentClass == null ?
               ContentElementTypeReferenceImpl.contentClass = loadClass("org.omg.cwm.resource.xml.Content") :
               ContentElementTypeReferenceImpl.contentClass, queryObject, queryObject.refMetaObject());
        }
    }

    public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        // A null end passes this check and reaches the container unchanged. A non-null end of the
        // wrong type throws before the container is touched.
        if(firstEnd == null || firstEnd instanceof ElementTypeReference) {
        } else {
           throw new javax.jmi.reflect.TypeMismatchException(ContentElementTypeReferenceImpl.elementTypeReferenceClass == null ?
               ContentElementTypeReferenceImpl.elementTypeReferenceClass = loadClass("org.omg.cwm.resource.xml.ElementTypeReference") :
               ContentElementTypeReferenceImpl.elementTypeReferenceClass, firstEnd, firstEnd.refMetaObject());
        }
        if(secondEnd == null || secondEnd instanceof Content) {
        } else {
           throw new javax.jmi.reflect.TypeMismatchException(ContentElementTypeReferenceImpl.contentClass == null ?
               ContentElementTypeReferenceImpl.contentClass = loadClass("org.omg.cwm.resource.xml.Content") :
               ContentElementTypeReferenceImpl.contentClass, secondEnd, secondEnd.refMetaObject());
        }
        // Ends are resolved here even though the container call itself uses only the association
        // id.
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        // Uses the same checks as refLinkExists and returns the container's result unchanged.
        if(firstEnd == null || firstEnd instanceof ElementTypeReference) {
        } else {
           throw new javax.jmi.reflect.TypeMismatchException(ContentElementTypeReferenceImpl.elementTypeReferenceClass == null ?
               ContentElementTypeReferenceImpl.elementTypeReferenceClass = loadClass("org.omg.cwm.resource.xml.ElementTypeReference") :
               ContentElementTypeReferenceImpl.elementTypeReferenceClass, firstEnd, firstEnd.refMetaObject());
        }
        if(secondEnd == null || secondEnd instanceof Content) {
        } else {
           throw new javax.jmi.reflect.TypeMismatchException(ContentElementTypeReferenceImpl.contentClass == null ?
               ContentElementTypeReferenceImpl.contentClass = loadClass("org.omg.cwm.resource.xml.Content") :
               ContentElementTypeReferenceImpl.contentClass, secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd) {
        // Uses the same checks as refAddLink, so a null end is handed to the container's remove as
        // is.
        if(firstEnd == null || firstEnd instanceof ElementTypeReference) {
        } else {
           throw new javax.jmi.reflect.TypeMismatchException(ContentElementTypeReferenceImpl.elementTypeReferenceClass == null ?
               ContentElementTypeReferenceImpl.elementTypeReferenceClass = loadClass("org.omg.cwm.resource.xml.ElementTypeReference") :
               ContentElementTypeReferenceImpl.elementTypeReferenceClass, firstEnd, firstEnd.refMetaObject());
        }
        if(secondEnd == null || secondEnd instanceof Content) {
        } else {
           throw new javax.jmi.reflect.TypeMismatchException(ContentElementTypeReferenceImpl.contentClass == null ?
               ContentElementTypeReferenceImpl.contentClass = loadClass("org.omg.cwm.resource.xml.Content") :
               ContentElementTypeReferenceImpl.contentClass, secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Lazily resolves the first and second association end from the meta object
     */
    private void setAssociationEnds() {
        // Takes the first two AssociationEnd entries in the meta object's content order and skips
        // any other content. The loop stops once both fields are filled. If fewer than two exist,
        // the missing field stays null and resolution is tried again on the next call.
        if ( ___aeFirst == null || ___aeSecond == null) {
            javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)refMetaObject();
            java.util.Iterator iter = assocMeta.getContents().iterator();
            while ( iter.hasNext() && (___aeFirst == null || ___aeSecond == null) ) {
                Object o = iter.next();
                if ( o instanceof javax.jmi.model.AssociationEnd ) {
                    if ( ___aeFirst == null ) {
                        ___aeFirst = (javax.jmi.model.AssociationEnd)o;
                        continue;
                    }
                    if ( ___aeSecond == null ) {
                        ___aeSecond = (javax.jmi.model.AssociationEnd)o;
                        continue;
                    }
                }
            }
        }
    }

    public String getAssociationId() {
        return ___associationId;
    }

    public void setAssociationId(String associationId) {
        ___associationId = associationId;
    }

    protected int getMofLayer() {
        // Always reports layer 1 for this object.
        return 1;
    }

    public java.util.Collection refAllLinks() {
        // Returns every link stored under this association id, in whatever collection the
        // container builds.
        setAssociationEnds();
        return ___associationImpl.refAllLinks( getAssociationId() );
    }

    public java.util.Collection refQuery(String endName, javax.jmi.reflect.RefObject queryObject) {
        setAssociationEnds();
        java.util.Collection c = null;
        // The end name must match exactly, first against the first end and then against the
        // second, otherwise an InvalidNameException follows. A first-end name routes to
        // queryFirstEnd, which rejects a Content object.
        if ( ___aeFirst.getName().compareTo(endName) == 0) {
           c =  queryFirstEnd(queryObject);
        }
        else if (___aeSecond.getName().compareTo(endName) == 0 ) {
           c = querySecondEnd(queryObject);
        }
        else {
           throw new javax.jmi.reflect.InvalidNameException(endName);
        }
        return c;
    }

    /**
     * These MOF-id variants skip the type checks and pass the id string straight to the container.
     */
    public List queryFirstEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    public List querySecondEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked Error, so the lazy ternaries
     * can call this while building exceptions without catching a checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * These caches are filled on first use by the ternaries above, and this one is already filled
     * during static initialization through ___location.
     */
    static Class refBaseObjectClass;
    static Class elementTypeReferenceClass;
    static Class contentClass;
}
