/*
 * Implements the M1-level link set of an association whose first end takes Transformation objects
 * and whose second end takes DataObjectSet objects. The typed methods exists, add and remove pass
 * through refLinkExists, refAddLink and refRemoveLink, which check the end types, cache the two
 * AssociationEnd objects of the M2 association and forward to a shared AssociationsContainer under
 * ___associationId. The M2 association is looked up in the repository by its qualified name on
 * every refMetaObject call. Besides links, the instance keeps a mofId identity used by equals and
 * hashCode, audit fields, a state and a lazily resolved immediate package. The repository, the
 * mofId and the qualified name must be set before setAssociationImpl is called, and
 * setAssociationImpl must run before any query or link method, because those methods dereference
 * ___associationImpl.
 */
package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class TransformationTargetImpl
    implements IMMRObject, IMMRAssociation, TransformationTarget 
{
    //-------------------------------------------------------------------------
    // Serial Version UID
    //-------------------------------------------------------------------------
        static final long serialVersionUID = 1796191066L;
    //-------------------------------------------------------------------------
    // Members
    //-------------------------------------------------------------------------

    /**
     * Location for logging and tracing
     */
    protected final static Location ___location =
        Utilities
            .getUtilities()
            .getLocation(
                (TransformationTargetImpl.refBaseObjectClass == null
                    ? (refBaseObjectClass =
                        classForName("javax.jmi.reflect.RefBaseObject"))
                    : TransformationTargetImpl.refBaseObjectClass));

    /**
     * The unique identifier for the instance.
     */
    protected String ___mofId;
    
    /**
     * The state of the instance. One of truly transient information to be
     * maintained on the M1 level.
     */
    transient protected StateEnum ___state = StateEnum.STATE_NEW;
     
    /**
     * The version of the generator.
     */
    final protected String ___generatorVersion = "1.1.1";

    /**
     * A help in order to get the repository from an instance easily,
     * to be truly transient on the M1 level.
     */
    transient protected IRepository ___repository;

    /**
     * The meta object of the instance.
     */
    transient protected RefObject ___metaObject;

    /**
     * The composite of the instance, to be truly transient on the M1 level.
     */
    transient protected RefFeatured ___composite = null;

    /**
     * The instantiator of the instance
     */
    transient protected IMMRObject ___instantiator;

    /**
     * The point of time the instance has been created at
     */
    protected String ___createdAt;
    /**
     * The repository user who created the instance
     */
    protected String ___createdBy;
    /**
     * The point of time the instance has been changed at
     */
    protected String ___lastChangedAt;
    /**
     * The repository user who changed the instance
     */
    protected String ___lastChangedBy;
    /**
     * The last version of the release at which the instance has been changed
     */
    protected String ___release;
    /**
     * The deprecation status of the instance
     */
    protected int ___deprecated;

    /**
     * The qualified name of the instance
     */
    protected String ___qualifiedName;
    /**
     * The qualified name of the current package the instance is assigned to.
     * <p>
     * For the root package this always will be <em>MOF_PACKAGE_M1_ROOT</em>.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * The cached value of the current package the instance is assigned to.
     *
     * @see #___qualifiedNameImmediatePackage
     */
    transient protected RefPackage ___immediatePackage = null;

    /**
     * A container for the association end instances between the current M1 instance and
     * the association end instancds of the opposite M1 instances.
     * One of the truly transient information to be maintained on the M1 level.
     */
    transient protected AssociationsContainer ___associationImpl;

    /**
     * Used to find the current M1 implementation of an association.
     * This value is oriented at the qualified name of the associations M2 instance.
     */
    transient protected String ___associationId;

    /**
     * The first end of the assoziated M2 association
     */
    transient protected AssociationEnd ___aeFirst;

    /**
     * The second end of the assoziated M2 association
     */
    transient protected AssociationEnd ___aeSecond;
    
    /**
     * Class objects filled lazily by the conditional expressions in this class the first time a
     * type check or the logging location needs them, and reused on later calls.
     */
    static Class refBaseObjectClass;
    static Class transformationClass;
    static Class dataObjectSetClass;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------
    
    /**
     * Default constructor for reflective instantiation
     */
    public TransformationTargetImpl() {
        // Leaves ___mofId and ___repository null, so equals, hashCode, toString and every
        // repository lookup fail until set___MofId, set___Repository or ___copy supply them.
        super();
    }

    /**
     * Creates an instance bound to the given repository with a new mofId
     */
    public TransformationTargetImpl(IRepository repository) {
        super();
        ___repository = repository;
        // Each construction gets a fresh mofId from the repository, so two instances built this
        // way are never equal under equals, which compares mofIds only.
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }
    
    //===========================================================================
    // public methods
    //===========================================================================
    
    //---------------------------------------------------------------------------
    // Implements TransformationTarget
    //---------------------------------------------------------------------------


    /**
     * Queries the existence of the link between the two object.
     */
    public boolean exists (
        Transformation TargetTransformation, 
        DataObjectSet Target) throws JmiException {
        // Routed through refLinkExists so the arguments get the same end type checks and end
        // caching as the reflective call.
        return refLinkExists (
            TargetTransformation, 
            Target);    
    }
        
    /**
     * Queries the transformations linked to the given target.
     */
    public Collection getTargetTransformation(
        DataObjectSet Target) throws JmiException {
        // Unlike exists, add and remove, this skips the type checks and setAssociationEnds and
        // calls the container directly, passing the DataObjectSet to querySecondEnd;
        // ___associationImpl must already be set.
        return ___associationImpl.querySecondEnd(___associationId, Target);    
    }
        
    /**
     * Queries the targets linked to the given transformation.
     */
    public Collection getTarget(
        Transformation TargetTransformation) throws JmiException {
        // Also goes straight to the container without checks, passing the Transformation to
        // queryFirstEnd under the current association id.
        return ___associationImpl.queryFirstEnd(___associationId, TargetTransformation);    
    }
        
    /**
     * Adds a link between the two objects.
     */
    public boolean add (
        Transformation TargetTransformation, 
        DataObjectSet Target) throws JmiException {
        // The boolean comes from the container's refAddLink after the end types are checked there.
        return refAddLink (
            TargetTransformation,
            Target);    
    }
        
    /**
     * Deletes a link between the two objects.
     */
    public boolean remove (
        Transformation TargetTransformation, 
        DataObjectSet Target) throws JmiException {
        // Like add, delegates to refRemoveLink, which checks both ends before the container
        // removes the link.
        return refRemoveLink (
            TargetTransformation,
            Target);    
    }
        
    //---------------------------------------------------------------------------
    // Object methods
    //---------------------------------------------------------------------------
    
    /**
     * A meaningful string representation of the instance
     * @return the print representation of the instance
     */
    public String toString()
    {
        // The inherited Object.toString builds its hex suffix from hashCode, which is overridden
        // here, so the suffix is the hash of the mofId and a null mofId makes this throw.
        return ___qualifiedName + "::" +
               ___mofId + " (" + super.toString() + ") ";
    }

    //---------------------------------------------------------------------------
    // Implements RefBaseObject
    //---------------------------------------------------------------------------

    public RefObject refMetaObject()
    
    {
        // The lookup is repeated on every call and the result is not stored in ___metaObject;
        // setAssociationEnds casts this result to Association.
        return ___repository.
                   selectM2ByName (
                       "org.omg.cwm.analysis.Transformation.TransformationTarget", 
                       false);
    }
    
    
    public RefPackage refImmediatePackage()
    
    {
        // Three cases: a cached root package yields null; with no cache, a non-null, non-root
        // qualified name is resolved through the top-level M1 package and cached; otherwise the
        // cache is returned as is, so a name of "MOF_PACKAGE_M1_ROOT" or null gives null.
        if (___immediatePackage != null)
        {
            if ("MOF_PACKAGE_M1_ROOT".
                equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            {
                return null;
            }
        }
        else
        if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        {
            // The resolved package is kept so later calls return it without another lookup, until
            // set___ImmediatePackage or ___copy replaces it.
            ___immediatePackage = (___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage));
        }
        return ___immediatePackage;
    }
    
    public RefPackage refOutermostPackage()
    
    {
        RefPackage rp = refImmediatePackage();
        // With no immediate package, or only the root, the repository's M1 top-level package is
        // the outermost package.
        if (rp == null)
        {
            // A null result here includes the root case, because refImmediatePackage maps the root
            // package to null.
            return ___repository.getTopLevelPackageM1();
        }
        else
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
        {
            return ___repository.getTopLevelPackageM1();
        }
        // Asking the package for its own outermost package is skipped when the package equals this
        // instance, which would otherwise call back into this method.
        if (rp != null && ! ((Object)rp).equals(this))
        {
            // A null answer from the package keeps the immediate package as the result.
            RefPackage rp_ = rp.refOutermostPackage();
                       if (rp_ != null)
                       {
                           rp = rp_;
                       }
        }
        return rp;
    }
    
    public String refMofId()
    
    {
        return ___mofId;
    }

    /*
     * (non-Javadoc)
     * @see javax.jmi.reflect.RefBaseObject
     */
    public Collection refVerifyConstraints(boolean deepVerify){
        // Constraint checking is left entirely to a fresh Verifyer; this class adds no rules of
        // its own.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }
    
    //-------------------------------------------------------------------------
    // IMMRobject interface for access to non M1/M2 methods
    //-------------------------------------------------------------------------

    /**
     *  Gets the corresponding repository.
     *
     *  @return repository
     */
    public IRepository get___Repository(){
        return ___repository;
    }

    //---------------------------------------------------------------------------
    
    /**
     *  Sets the corresponding repository.
     *
     *  @param repository repository
     */
    public void set___Repository(IRepository repository){
        ___repository = repository;
    }

    //---------------------------------------------------------------------------
    // For identification
    //---------------------------------------------------------------------------

    /**
      * Checks equality of the <code>mofId</code> of this object and the
      * <code>other</code> object. If the other object is a String it will be
      * assumed to be the <code>mofId</code>. If it is a RefBaseObject, the
      * associated <code>mofId</code> will be retrieved from the object.
      */
      public boolean equals(Object other)
      {
       String otherMofId = null;
           // Any RefBaseObject is compared by its refMofId, whatever its class, so objects of
           // different types with the same mofId count as equal.
           if (other instanceof RefBaseObject) {
               otherMofId = ((RefBaseObject)other).refMofId();
           } else if (other instanceof String) {
               // A bare String is taken as a mofId, so an instance equals the String "abc" when
               // its mofId is "abc".
               otherMofId = (String)other;
           }
           // For other types otherMofId stays null and the result is false; a null ___mofId throws
           // instead.
           return ___mofId.equals(otherMofId);
      }
    
      /**
      * The hash code of the instance calculated via <code>mofId</code>
      */
      public int hashCode()
      {
        // Derived from the mofId alone, matching equals, so instances with the same mofId hash
        // alike.
        return ___mofId.hashCode();
      }

    //---------------------------------------------------------------------------
    
    public boolean is___Changed(){
        // Only STATE_CHANGED counts; a new instance reports false here and true from is___New.
        return ___state == StateEnum.STATE_CHANGED;
    }

    //---------------------------------------------------------------------------

    public boolean is___New(){
        return ___state == StateEnum.STATE_NEW;
    }

    //---------------------------------------------------------------------------
    
    public StateEnum get___State(){
        return ___state;
    }

    //---------------------------------------------------------------------------

    public void set___State(StateEnum state)
    {
        // The stored state is whatever StateEnum.changeState derives from the current and
        // requested states, not necessarily the requested one.
        ___state = StateEnum.changeState(___state, state);
    }

    //---------------------------------------------------------------------------

    public String get___GeneratorVersion(){
        return ___generatorVersion;
    }

    //---------------------------------------------------------------------------

    public void set___CreatedAt(String createdAt)
    {
        ___createdAt = createdAt;
    }

    //---------------------------------------------------------------------------

    public String get___CreatedAt()
    {
        return ___createdAt;
    }

    //---------------------------------------------------------------------------

    public void set___CreatedBy(String createdBy)
    {
        ___createdBy = createdBy;
    }

    //---------------------------------------------------------------------------

    public String get___CreatedBy()
    {
        return ___createdBy;
    }

    //---------------------------------------------------------------------------

    public void set___LastChangedAt(String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    }

    //---------------------------------------------------------------------------

    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }

    //---------------------------------------------------------------------------

    public void set___LastChangedBy(String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy;
    }

    //---------------------------------------------------------------------------

    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }

    //---------------------------------------------------------------------------

    public void set___Release(String release)
    {
        ___release = release;
    }

    //---------------------------------------------------------------------------

    public String get___Release()
    {
        return ___release;
    }

    //---------------------------------------------------------------------------

    public void set___Deprecated(int deprecated)
    {
        ___deprecated = deprecated;
    }
    //---------------------------------------------------------------------------

    public int get___Deprecated()
    {
        return ___deprecated;
    }
    //---------------------------------------------------------------------------

    public void set___ImmediateComposite(RefFeatured feature)
    {
        ___composite = feature;
    }

    //---------------------------------------------------------------------------

    public void ___copy(IMMRObject o)
    {
        // Copies identity, package and audit fields from o; state, instantiator, association
        // container, association id and cached ends stay as they were in this instance.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is cleared rather than taken from o.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
    }

    //---------------------------------------------------------------------------

    public String get___MofId()
    {
        return ___mofId;
    }

    //---------------------------------------------------------------------------

    public void set___MofId(String mofId)
    {
        ___mofId = mofId; 
    }

    //---------------------------------------------------------------------------

    public String get___QualifiedName()
    {
        return ___qualifiedName;
    }

    //---------------------------------------------------------------------------

    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }

    //---------------------------------------------------------------------------

    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }

    //---------------------------------------------------------------------------

    public void set___QualifiedName(String qualifiedName)
    {
        ___qualifiedName = qualifiedName;
    }

    //---------------------------------------------------------------------------

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    //---------------------------------------------------------------------------

    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // The root package is stored as null, so refImmediatePackage reports no package for it and
        // refOutermostPackage falls back to the top-level M1 package.
        if (immediatePackage != null &&
            ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
        {
            ___immediatePackage = null;
        }
        else
        {
            ___immediatePackage = immediatePackage;
        }
    }

    //---------------------------------------------------------------------------

    public java.util.List get___ListOfInstantiators(){
        ArrayList list = new ArrayList(1);
        // Walks the instantiator chain upward and puts each newer ancestor at the front: if A
        // instantiated this and B instantiated A, the result is [B, A], outermost first. The loop
        // ends only when an instantiator returns null.
        for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
        }
        return list;
    }

    //---------------------------------------------------------------------------

    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    //---------------------------------------------------------------------------

    public void set___Instantiator(IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    }

    //---------------------------------------------------------------------------
    // M2 methods
    //---------------------------------------------------------------------------

    public boolean throwsConstraintViolations(){
        // Always true for this association.
        return true;
    }

    //---------------------------------------------------------------------------

    public void setAssociationImpl(AssociationsContainer associationImpl){
        ___associationImpl = associationImpl;
        // The association id is copied from the qualified name at this moment, so the qualified
        // name must be set first; a later set___QualifiedName does not change the id.
        setAssociationId(___qualifiedName);
        // Registers end information for this association id in the container, using identical
        // multiplicity settings for both ends.
        ___associationImpl.addAssociationEndInfo(
            ___qualifiedName,
            new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true),
            new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true),
            false,
            false);
    }

    //-------------------------------------------------------------------------
    // Implements IMMRAssociation
    //-------------------------------------------------------------------------

    //---------------------------------------------------------------------------
    // Access via AssociationEnd
    //---------------------------------------------------------------------------

    public Collection refQuery(RefObject queryEnd, RefObject queryObject)
    {
        // queryObject may belong to either end type, but must be one of the two; the end it
        // belongs to is checked later by queryFirstEnd or querySecondEnd.
        if (!(queryObject instanceof Transformation) && !(queryObject instanceof DataObjectSet))
        {
            // The exception always names the Transformation class as the expected type, even
            // though a DataObjectSet would also be accepted.
            throw new TypeMismatchException(transformationClass == null ? (transformationClass =               classForName("org.omg.cwm.analysis.transformation.Transformation")) :                transformationClass, queryObject, queryObject.refMetaObject());        }
        // The ends must be cached before the comparison below, since the fields start out null.
        setAssociationEnds();
        // queryEnd is matched against the two cached ends by equals; anything else is an invalid
        // call.
        if (!((Object)___aeFirst).equals(queryEnd) && !((Object)___aeSecond).equals(queryEnd))
        {
            throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
        }
        // Continues by end name, so the query runs through refQuery(String, RefObject) and its end
        // selection.
        return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }

    //---------------------------------------------------------------------------

    public List queryFirstEnd(RefObject queryObject){
        // Only a Transformation is accepted for the first end; the ends are cached before the
        // container is asked.
        if (!(queryObject instanceof Transformation))        {            throw new TypeMismatchException(transformationClass == null ? (transformationClass =                         classForName("org.omg.cwm.analysis.transformation.Transformation")) :                         transformationClass, queryObject, queryObject.refMetaObject());        }        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    //---------------------------------------------------------------------------

    public List querySecondEnd(RefObject queryObject){
        // Only a DataObjectSet is accepted for the second end, mirroring queryFirstEnd.
        if (!(queryObject instanceof DataObjectSet))        {            throw new TypeMismatchException(dataObjectSetClass == null ? (dataObjectSetClass =                         classForName("org.omg.cwm.analysis.transformation.DataObjectSet")) :                         dataObjectSetClass, queryObject, queryObject.refMetaObject());        }        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    //---------------------------------------------------------------------------
    // Access via RefAssociation
    //---------------------------------------------------------------------------

   /**
     * Checks the existence of a link between the two links.
     * The semantic of <code>null</code> values is defined by the implementation
     * of the method.
     */
    public boolean refLinkExists(
        RefObject firstEnd,
        RefObject secondEnd)
    {
        // A null end passes the type check unchanged and is handed to the container, which decides
        // what null means.
        if ((firstEnd != null) && !(firstEnd instanceof Transformation))        {
            throw new TypeMismatchException( 
                transformationClass == null ? (transformationClass =            classForName(                "org.omg.cwm.analysis.transformation.Transformation")) :            transformationClass, 
                firstEnd, firstEnd.refMetaObject());
        }
        if ((secondEnd != null) && !(secondEnd instanceof DataObjectSet))        {
            throw new TypeMismatchException( 
                dataObjectSetClass == null ? (dataObjectSetClass =            classForName(                "org.omg.cwm.analysis.transformation.DataObjectSet")) :            dataObjectSetClass, 
                secondEnd, secondEnd.refMetaObject());
        }
        // Ends are cached before delegating, as in the other link methods.
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }


    //---------------------------------------------------------------------------
    
    /**
     * Adds a new link between the two ends.
     */
    public boolean refAddLink(
        RefObject firstEnd,
        RefObject secondEnd)
    {
        // Same check as refLinkExists: a non-null first end must be a Transformation.
        if ((firstEnd != null) && !(firstEnd instanceof Transformation))        {
            throw new TypeMismatchException(
                transformationClass == null ? (transformationClass =                classForName(                    "org.omg.cwm.analysis.transformation.Transformation")) :                transformationClass, 
                firstEnd, firstEnd.refMetaObject());
        }
        // A non-null second end must be a DataObjectSet; null is passed on.
        if ((secondEnd != null) && !(secondEnd instanceof DataObjectSet))        {
            throw new TypeMismatchException(
                dataObjectSetClass == null ? (dataObjectSetClass =                classForName(                    "org.omg.cwm.analysis.transformation.DataObjectSet")) :                dataObjectSetClass, 
                secondEnd, secondEnd.refMetaObject());
        }
        setAssociationEnds();
        // The container records the link under the current association id and reports the outcome.
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }


    //---------------------------------------------------------------------------

    /**
     * Removes a link between the two ends. The semantic of <code>null</code> values is defined by 
     *  the implementation of the method.
     */
    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
    {
        // Same type rules as refAddLink, so a link rejected there for its types is rejected here
        // too.
        if ((firstEnd != null) && !(firstEnd instanceof Transformation))        {
            throw new TypeMismatchException(
                transformationClass == null ? (transformationClass =                classForName(                    "org.omg.cwm.analysis.transformation.Transformation")) :                transformationClass, 
                firstEnd, firstEnd.refMetaObject());
        }
        if ((secondEnd != null) && !(secondEnd instanceof DataObjectSet))        {
            throw new TypeMismatchException(
                dataObjectSetClass == null ? (dataObjectSetClass =                classForName(                    "org.omg.cwm.analysis.transformation.DataObjectSet")) :                dataObjectSetClass, 
                secondEnd, secondEnd.refMetaObject());
        }
        // Removal goes to the container under the same association id used when links are added.
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }


    //---------------------------------------------------------------------------
    // Helper methods for Association interface
    //---------------------------------------------------------------------------

    /**
     * Caches the first two association ends of the M2 association.
     */
    private void setAssociationEnds()
    {
        // Runs the search only while an end is missing, so after both are found later calls cost
        // nothing.
        if (___aeFirst == null || ___aeSecond == null)
        {
            Association assocMeta = (Association)refMetaObject();
            Iterator iter = assocMeta.getContents().iterator();
            // Stops as soon as both ends are set, so any further contents are never examined.
            while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null))
            {
                Object o = iter.next();
                // Contents that are not AssociationEnd objects are skipped.
                if (o instanceof AssociationEnd)
                {
                    // Ends are taken in the iteration order of the contents: the first
                    // AssociationEnd found becomes ___aeFirst, the second ___aeSecond. If fewer
                    // than two exist, the missing field stays null and the search runs again on
                    // the next call.
                    if (___aeFirst == null)
                    {
                        ___aeFirst = (AssociationEnd)o;
                    }
                    else
                    if (___aeSecond == null)
                    {
                        ___aeSecond = (AssociationEnd)o;
                    }
                }
            }
        }
    }

    //---------------------------------------------------------------------------

    public String getAssociationId()
    {
        return ___associationId;
    }

    //---------------------------------------------------------------------------

    public void setAssociationId(String associationId)
    {
        ___associationId = associationId;
    }

    //---------------------------------------------------------------------------

    /* (non-Javadoc)
     * @see com.sap.ip.mmr.m1layer.IMMRAssociation
     */
    protected int getMofLayer()
    {
        // This object reports layer 1, the M1 layer named throughout the field comments.
        return 1;
    }

    //-------------------------------------------------------------------------
    // public methods for Association interface
    //-------------------------------------------------------------------------

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefAssociation#refAllLinks()
     */
    public Collection refAllLinks()
    {
        setAssociationEnds();
        // Returns every link the container holds under this association id.
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    //---------------------------------------------------------------------------

    /* (non-Javadoc)
     * @see javax.jmi.reflect.RefAssociation#refQuery(String, RefObject)
     */
    public Collection refQuery(String endName, RefObject queryObject)
    {
        setAssociationEnds();
        Collection c = null;
        // The first end is compared first, so if both ends had the same name the first end would
        // always be chosen.
        if (___aeFirst.getName().compareTo(endName) == 0)
        {
            // Goes through queryFirstEnd(RefObject), which throws unless queryObject is a
            // Transformation.
            c = queryFirstEnd(queryObject);
        }
        else
        if (___aeSecond.getName().compareTo(endName) == 0)
        {
            c = querySecondEnd(queryObject);
        }
        else
        {
            // A name matching neither cached end is rejected rather than answered with an empty
            // collection.
            throw new InvalidNameException(endName);
        }
        return c;
    }

    //-------------------------------------------------------------------------
    // Methods for the implementation of the query only !!!
    //-------------------------------------------------------------------------

    public List queryFirstEnd(String mofId)
    {
        // These mofId variants do no type checking and pass the id string straight to the
        // container.
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    //---------------------------------------------------------------------------

    public List querySecondEnd(String mofId)
    {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    //---------------------------------------------------------------------------

    public AssociationsContainer get___AssociationsContainer()
    {
        return ___associationImpl;
    }

    //---------------------------------------------------------------------------
    // static helper methods
    //---------------------------------------------------------------------------

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an Error, so the static initializer of
            // ___location and the type checks can call this without handling checked exceptions.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
