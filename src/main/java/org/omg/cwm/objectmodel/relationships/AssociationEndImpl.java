/*
 * Implements a CWM association-end model element held in a metadata repository. Nine attribute
 * values live in fields, while client dependencies, constraints, importers, namespace, owner and
 * type are read and written as links through the repository's associations container. The typed
 * getters and setters and the reflective refGetValue/refSetValue by feature name reach the same
 * storage, and the attribute setters mark the object changed through set___State. Identity is the
 * MOF id, which drives equals and hashCode, and the package, class and meta object are resolved
 * from qualified names through the repository. The multiplicity is handled as a composed part:
 * setMultiplicity records this end as its composite, and refDelete deletes it together with this
 * object.
 */
package org.omg.cwm.objectmodel.relationships;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Iterator;

import javax.jmi.model.MofClass;
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Serializable, but the repository, state, meta object, composite, instantiator and immediate
 * package fields are transient. Because a Serializable class runs neither its constructors nor its
 * field initializers on deserialization, these come back null. Link queries, package lookups and
 * refDelete then need set___Repository (or ___copy) before they can work.
 */
public
class AssociationEndImpl
implements Serializable, IMMRObject, AssociationEnd
{
    //
    // serialVersionUID
    //
    static final long serialVersionUID = 543821306L;

    //
    // --------------- Technical Details                  ------------ //
    //
    protected static final Location ___location = Utilities.getUtilities().getLocation(AssociationEndImpl.refBaseObjectClass == null ?
                                               (AssociationEndImpl.refBaseObjectClass = AssociationEndImpl.classForName("javax.jmi.reflect.RefBaseObject")) : AssociationEndImpl.refBaseObjectClass);

    /**
     * The MOF id is the object's identity: equals and hashCode use only this value. The
     * no-argument constructor leaves it null, so set___MofId or ___copy must run before either is
     * called.
     */
    protected String ___mofId;
    /**
     * Starts as STATE_NEW for objects built by a constructor. Later updates go through
     * set___State, which combines the old and requested state in StateEnum.changeState instead of
     * overwriting it.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;

    protected transient RefObject ___metaObject;

    //
    // mutable attributes for M1Object Handling
    //
    protected transient RefFeatured ___composite         = null;
    /**
     * Each object's instantiator can have its own instantiator; get___ListOfInstantiators walks
     * this chain until it reaches null.
     */
    protected transient IMMRObject ___instantiator;
    
    //
    // mutable attributes of the repository descriptor
    //
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int    ___deprecated;

    //
    // always the same
    //
    protected String ___qualifiedName;
    /**
     * Qualified name used to find the immediate package lazily. The marker "MOF_PACKAGE_M1_ROOT"
     * means the object sits directly under the M1 root, and the lookup is then skipped.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cache filled either by refImmediatePackage or by set___ImmediatePackage. The latter stores
     * null instead of the M1 root package.
     */
    protected transient RefPackage ___immediatePackage  = null;


    //
    // --------------- Reference Handling                  ------------ //
    //
    //
    // Reference attributes
    //    Note: always use 2*underline as prefix
    //
    private     String            __name;
    private     VisibilityKind    __visibility;
    private     ScopeKind         __ownerScope         = null;
    private     ChangeableKind    __changeability;
    /**
     * The multiplicity is a composed part of this end. setMultiplicity sets its composite, and
     * refDelete deletes it along with this end.
     */
    private     Multiplicity      __multiplicity      = null;
    private     OrderingKind      __ordering          = null;
    private     ScopeKind         __targetScope       = null;
    private     AggregationKind   __aggregation;
    private     boolean           __isNavigable       = false;


    //
    // Reference Link Methods
    //

    public String getName()
    {
        return __name;
    }

    /**
     * Like the other attribute setters, this stores the value without validation and then requests
     * STATE_CHANGED, so a new object and an edited one both pass through StateEnum.changeState.
     */
    public void setName ( String newValue )
    {
        __name = newValue;
        set___State( StateEnum.STATE_CHANGED );
    }

    public VisibilityKind getVisibility()
    {
        return __visibility;
    }

    public void setVisibility ( VisibilityKind newValue )
    {
        __visibility = newValue;
        set___State( StateEnum.STATE_CHANGED );
    }

    public ScopeKind getOwnerScope()
    {
        return __ownerScope;
    }

    public void setOwnerScope ( ScopeKind newValue )
    {
        __ownerScope = newValue;
        set___State( StateEnum.STATE_CHANGED );
    }

    public ChangeableKind getChangeability()
    {
        return __changeability;
    }

    public void setChangeability ( ChangeableKind newValue )
    {
        __changeability = newValue;
        set___State( StateEnum.STATE_CHANGED );
    }

    public Multiplicity getMultiplicity()
    {
        return __multiplicity;
    }

    /**
     * The new value must also be a RefObject and an IMMRObject, because it is cast to both.
     * Passing null drops the reference and leaves the previous multiplicity's composite pointer
     * unchanged.
     */
    public void setMultiplicity ( Multiplicity newValue )
    {
        //
        // Check if this link defines composition, if so verify that the referenced object is not already assigned
        //
        if( newValue != null ) {
            // Composition check: a multiplicity already owned by another object is rejected. For
            // example, with M owned by end E1, E2.setMultiplicity(M) throws, while
            // E1.setMultiplicity(M) passes and simply sets the composite to E1 again.
            if( ((RefObject)newValue).refImmediateComposite() != null
                    && ((RefObject)newValue).refImmediateComposite() != this ) {
                throw new CompositionViolationException(newValue, null);
            }
            ((IMMRObject)newValue).set___ImmediateComposite(this);
        }
        //
        // Set reference
        //
        __multiplicity = newValue;
        set___State( StateEnum.STATE_CHANGED );
    }

    public OrderingKind getOrdering()
    {
        return __ordering;
    }

    public void setOrdering ( OrderingKind newValue )
    {
        __ordering = newValue;
        set___State( StateEnum.STATE_CHANGED );
    }

    public ScopeKind getTargetScope()
    {
        return __targetScope;
    }

    public void setTargetScope ( ScopeKind newValue )
    {
        __targetScope = newValue;
        set___State( StateEnum.STATE_CHANGED );
    }

    public AggregationKind getAggregation()
    {
        return __aggregation;
    }

    public void setAggregation ( AggregationKind newValue )
    {
        __aggregation = newValue;
        set___State( StateEnum.STATE_CHANGED );
    }

    public boolean isNavigable()
    {
        return __isNavigable;
    }

    public void setNavigable ( boolean newValue )
    {
        __isNavigable = newValue;
        set___State( StateEnum.STATE_CHANGED );
    }

    /**
     * Link features are not cached. Each call queries the repository, so the result reflects the
     * links as they stand at that moment.
     */
    public java.util.Collection getClientDependency() 
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd ( "org.omg.cwm.objectmodel.Core.DependencyClient", this );
    }

    public java.util.Collection getConstraint() 
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd ( "org.omg.cwm.objectmodel.Core.ElementConstraint", this );
    }

    public java.util.Collection getImporter() 
    {
        return ___repository.getAssociationsContainer(1).queryFirstEnd ( "org.omg.cwm.objectmodel.Core.ImportedElements", this );
    }

    /**
     * Single-valued link read: the first element of the query result is returned, and null is
     * returned when the result is null or empty. For example, one ElementOwnership link from this
     * end to namespace N yields N.
     */
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() 
    {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd ( "org.omg.cwm.objectmodel.Core.ElementOwnership", this );
        Object o = null;
        if( list != null && list.size() > 0 ){
            o = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Namespace) o;
    }

    /**
     * Adds a link with this end first and the namespace second. Whether an earlier ownership link
     * stays in place depends on refAddLink.
     */
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) 
    {
        ___repository.getAssociationsContainer(1).refAddLink ( "org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue );
    }

    /**
     * setOwner stores the classifier as the first end and this object as the second, the reverse
     * of setNamespace and setType. That is why this getter queries with querySecondEnd.
     */
    public org.omg.cwm.objectmodel.core.Classifier getOwner() 
    {
        java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd ( "org.omg.cwm.objectmodel.Core.ClassifierFeature", this );
        Object o = null;
        if( list != null && list.size() > 0 ){
            o = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Classifier) o;
    }

    public void setOwner(org.omg.cwm.objectmodel.core.Classifier newValue) 
    {
        ___repository.getAssociationsContainer(1).refAddLink ( "org.omg.cwm.objectmodel.Core.ClassifierFeature", newValue, this );
    }

    public org.omg.cwm.objectmodel.core.Classifier getType() 
    {
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd ( "org.omg.cwm.objectmodel.Core.StructuralFeatureType", this );
        Object o = null;
        if( list != null && list.size() > 0 ){
            o = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Classifier) o;
    }

    public void setType(org.omg.cwm.objectmodel.core.Classifier newValue) 
    {
        ___repository.getAssociationsContainer(1).refAddLink ( "org.omg.cwm.objectmodel.Core.StructuralFeatureType", this, newValue );
    }




    //
    // --------------- Constructors                       ------------ //
    //

    public AssociationEndImpl()
    {
    }

    /**
     * Gives the object a fresh MOF id from the repository helper and binds it to the repository
     * used for all later link and package lookups.
     */
    public AssociationEndImpl (
        IRepository    repository
    )
    {
        ___repository       = repository;
        ___mofId            = Repository.createMofId();
    }


    /**
     * Attribute values are assigned directly, so neither the composition check of setMultiplicity
     * nor set___State runs. The object stays STATE_NEW, and the multiplicity does not get this end
     * as its composite.
     */
    public AssociationEndImpl (
        IRepository    repository
        ,String    name
        ,VisibilityKind    visibility
        ,ScopeKind    ownerScope
        ,ChangeableKind    changeability
        ,Multiplicity    multiplicity
        ,OrderingKind    ordering
        ,ScopeKind    targetScope
        ,AggregationKind    aggregation
        ,boolean    isNavigable
    )
    {
        this( repository );
        __name = name;
        __visibility = visibility;
        __ownerScope = ownerScope;
        __changeability = changeability;
        __multiplicity = multiplicity;
        __ordering = ordering;
        __targetScope = targetScope;
        __aggregation = aggregation;
        __isNavigable = isNavigable;
    }



    //
    // --------------- Method Implementations             ------------ //
    //
    //
    // Standard Methods
    //
    public String toString()
    {
        // Builds qualifiedName::mofId(name='...',visibility='...',...) with the attributes in a
        // fixed order. Values come from refGetValue, and a null value prints as 'null'.
        int maxValueLen = 20;
        String str = ___qualifiedName + "::"+ ___mofId +"(";
        Object atrV;
        String atrValue;

        atrV = refGetValue ( "name") ;
        if( atrV == null ) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        // Values longer than 20 characters are cut to their first 20 characters plus "...". For
        // example, AVeryLongAssociationEndName (27 chars) prints as AVeryLongAssociation...
        if( atrValue != null )
            if( atrValue.length() > maxValueLen )
            atrValue = atrValue.substring(0, 20) + "...";
        str += "name='" + atrValue + "'";

        str += ',';

        atrV = refGetValue ( "visibility") ;
        if( atrV == null ) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if( atrValue != null )
            if( atrValue.length() > maxValueLen )
            atrValue = atrValue.substring(0, 20) + "...";
        str += "visibility='" + atrValue + "'";

        str += ',';

        atrV = refGetValue ( "ownerScope") ;
        if( atrV == null ) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if( atrValue != null )
            if( atrValue.length() > maxValueLen )
            atrValue = atrValue.substring(0, 20) + "...";
        str += "ownerScope='" + atrValue + "'";

        str += ',';

        atrV = refGetValue ( "changeability") ;
        if( atrV == null ) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if( atrValue != null )
            if( atrValue.length() > maxValueLen )
            atrValue = atrValue.substring(0, 20) + "...";
        str += "changeability='" + atrValue + "'";

        str += ',';

        atrV = refGetValue ( "multiplicity") ;
        if( atrV == null ) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if( atrValue != null )
            if( atrValue.length() > maxValueLen )
            atrValue = atrValue.substring(0, 20) + "...";
        str += "multiplicity='" + atrValue + "'";

        str += ',';

        atrV = refGetValue ( "ordering") ;
        if( atrV == null ) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if( atrValue != null )
            if( atrValue.length() > maxValueLen )
            atrValue = atrValue.substring(0, 20) + "...";
        str += "ordering='" + atrValue + "'";

        str += ',';

        atrV = refGetValue ( "targetScope") ;
        if( atrV == null ) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if( atrValue != null )
            if( atrValue.length() > maxValueLen )
            atrValue = atrValue.substring(0, 20) + "...";
        str += "targetScope='" + atrValue + "'";

        str += ',';

        atrV = refGetValue ( "aggregation") ;
        if( atrV == null ) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if( atrValue != null )
            if( atrValue.length() > maxValueLen )
            atrValue = atrValue.substring(0, 20) + "...";
        str += "aggregation='" + atrValue + "'";

        str += ',';

        atrV = refGetValue ( "isNavigable") ;
        if( atrV == null ) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if( atrValue != null )
            if( atrValue.length() > maxValueLen )
            atrValue = atrValue.substring(0, 20) + "...";
        str += "isNavigable='" + atrValue + "'";

        str += ")";

        return str;
    }

    //
    // --------------- M2 specific methods                ------------ //
    //

    public RefObject refMetaObject()
    {
        // The meta object is looked up in the repository by its fixed M2 name on every call, not
        // taken from ___metaObject.
        return ___repository.selectM2ByName ( "org.omg.cwm.objectmodel.Relationships.AssociationEnd",false );
    }

    /**
     * Returns null for the M1 root. A cached package is returned unless it is the root, and an
     * empty cache is filled from ___qualifiedNameImmediatePackage through the top-level M1
     * package.
     */
    public RefPackage refImmediatePackage() 
    {
        if( ___immediatePackage != null ) {
            if( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage).get___QualifiedName() ))
                return null;
        } else {
            // If the qualified name is null or equals the root marker, nothing is resolved and the
            // method returns null.
            if( ___qualifiedNameImmediatePackage != null )
                if( ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 )
                    ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
        }
        return ___immediatePackage;
    }

    /**
     * Both a missing immediate package and the M1 root map to the repository's top-level M1
     * package.
     */
    public RefPackage refOutermostPackage()
    {
        RefPackage rp = refImmediatePackage();

        // Without an enclosing package the repository's M1 top-level package is returned.
        if( rp == null )
            return ___repository.getTopLevelPackageM1();

        if( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName()) )
            return ___repository.getTopLevelPackageM1();

        // Otherwise the package is asked for its own outermost package. If that answer is null,
        // the immediate package itself is returned.
        if( rp != null && !rp.equals(this) ) {
            RefPackage rp_ = rp.refOutermostPackage();
            if( rp_ != null )
                rp = rp_;
        }
        return rp;
    }

    public String refMofId()
    {
        return ___mofId;
    }

    /**
     * Each call builds a new Verifyer and hands it this object and the deep flag; the collection
     * it returns is passed through unchanged.
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify)
    {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints( this,  deepVerify);
    }

    //
    // Methods from MMRBaseObject
    //
    public IRepository get___Repository()
    {
        return ___repository;
    }

    public void set___Repository(IRepository repository)
    {
        ___repository = repository;
    }

    //
    // --------------- java.lang.Object methods           ------------ //
    //
    public boolean equals(Object other)
    {
        // Compares MOF ids only. The argument may be any RefBaseObject or a plain String, so an
        // object also equals its own id string; any other type, including null, gives false.
        String otherMofId = null;

        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }

        return ___mofId.equals(otherMofId);
    }

    /**
     * Consistent with equals, since both use only ___mofId.
     */
    public int hashCode()
    {
        return ___mofId.hashCode();
    }


    ///////////////////////////////////////////////
    //
    // The interface IMMRObject
    //
    ///////////////////////////////////////////////
    
    //
    // Create/Change/Delete
    //
    public boolean is___Changed() 
    {
        return (___state == StateEnum.STATE_CHANGED);
    }

    public boolean is___New() 
    {
        return (___state == StateEnum.STATE_NEW);
    }

    public StateEnum get___State() 
    { 
        return (___state); 
    }

    /**
     * The requested state is merged with the current one by StateEnum.changeState, so callers
     * cannot assume the result equals the argument.
     */
    public void set___State( StateEnum state ) 
    { 
        ___state = StateEnum.changeState(___state, state); 
    }

    public String get___GeneratorVersion() 
    {
        return "1.1.1";
    }

    //
    // repository object descriptor
    //
    public void set___CreatedAt( String createdAt ) 
    {
        ___createdAt = createdAt; 
    }

    public String get___CreatedAt() 
    { 
        return ___createdAt; 
    }

    public void set___CreatedBy( String createdBy ) 
    {
        ___createdBy = createdBy; 
    }

    public String get___CreatedBy() 
    {
        return ___createdBy; 
    }

    public void set___LastChangedAt( String lastChangedAt ) 
    {
        ___lastChangedAt = lastChangedAt; 
    }

    public String get___LastChangedAt() 
    { 
        return ___lastChangedAt; 
    }

    public void set___LastChangedBy( String lastChangedBy ) 
    {
        ___lastChangedBy = lastChangedBy; 
    }

    public String get___LastChangedBy() 
    { 
        return ___lastChangedBy; 
    }

    public void set___Release( String release ) 
    {
        ___release = release; 
    }

    public String get___Release() 
    {
        return ___release; 
    }

    public void set___Deprecated( int deprecated ) { ___deprecated = deprecated; }
    public int  get___Deprecated() { return ___deprecated; }



    //
    // abstract M1 meta objects
    //
    public void set___ImmediateComposite(RefFeatured feature)
    {
        // Only records the composite. setMultiplicity uses this to claim the multiplicity, and
        // refImmediateComposite reports it.
        ___composite = feature;
    }
    //
    // Copy constructor
    //
    public void ___copy( IMMRObject o )
    {
        // Takes over identity, repository, names, cached package and descriptor fields from o. The
        // composite is cleared and ___state and ___instantiator keep their current values. Link
        // features live in the repository and are not copied here.
        ___mofId            = o.get___MofId();
        ___repository = o.get___Repository();

        //
        // always the same
        //
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();

        //
        // RefPackage
        //
        ___immediatePackage = o.get___ImmediatePackage();

        //
        // Do not copy instantiator/composite
        //
        ___composite            = null;

        //
        // repository descriptor
        //
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();

        //
        // values of all references
        //   Note: This must be done individually for every
        //   attribute or link
        //
        if( o instanceof AssociationEnd) {
            // Attribute values are read through o's AssociationEnd getters. If o is not an
            // AssociationEnd, the attributes of this object stay as they were.
            __name = ((AssociationEnd)o).getName();
            __visibility = ((AssociationEnd)o).getVisibility();
            __ownerScope = ((AssociationEnd)o).getOwnerScope();
            __changeability = ((AssociationEnd)o).getChangeability();
            __multiplicity = ((AssociationEnd)o).getMultiplicity();
            __ordering = ((AssociationEnd)o).getOrdering();
            __targetScope = ((AssociationEnd)o).getTargetScope();
            __aggregation = ((AssociationEnd)o).getAggregation();
            __isNavigable = ((AssociationEnd)o).isNavigable();
        }
    }

    public String get___MofId()
    {
        return ___mofId;
    }

    public void set___MofId( String mofId )
    {
        ___mofId = mofId;
    }



    //
    // Conversion
    //
    public String get___QualifiedName()
    {
        return ___qualifiedName;
    }
    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }
    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }
    public void set___QualifiedName( String qualifiedName )
    {
        ___qualifiedName = qualifiedName;
    }
    public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage )
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    /**
     * Normalizes the M1 root to null, matching the rule in refImmediatePackage. A non-null
     * argument must be an IMMRObject with a non-null qualified name.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        if( immediatePackage != null 
          && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") )
            ___immediatePackage = null;
        else 
            ___immediatePackage = immediatePackage;
    }




    /**
     * Builds the instantiator chain with the outermost instantiator first. If this object's
     * instantiator is B and B's is C, the list gets B first, then C is inserted at index 0, giving
     * [C, B].
     */
    public java.util.List get___ListOfInstantiators()
    {
        IMMRObject i;
        java.util.ArrayList list = new java.util.ArrayList(1);

        for (i=get___Instantiator(); i != null; i = i.get___Instantiator())
        {
          if (list.size() == 0)
              list.add(i);
          else
              list.add(0,i);
        }
        return list;
    }

    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    }

    /**
     * Always true for this class, so constraint violations are reported by throwing.
     */
    public boolean throwsConstraintViolations()
    {
        return true;
    }



    //
    // M2 specific methods
    //

    public void refSetValue  (
      RefObject feature,
      Object value
    )
    {
      // Only features that are ModelElements are handled, using their name. Any other feature,
      // including null, is ignored without an error.
      if (feature != null && feature instanceof javax.jmi.model.ModelElement)
        refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
    }

    public void refSetValue(
        String featureName
      , Object value
    )
    {
        // Dispatches on the exact feature name. A null name raises InvalidNameException, and an
        // unknown name raises InvalidCallException.
        if (featureName == null)
          throw new javax.jmi.reflect.InvalidNameException(featureName);
        else if (featureName.compareTo("name") == 0)
        {
            __name = (java.lang.String)value;
            set___State( StateEnum.STATE_CHANGED );
        }
        else if (featureName.compareTo("visibility") == 0)
        {
            __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
            set___State( StateEnum.STATE_CHANGED );
        }
        else if (featureName.compareTo("ownerScope") == 0)
        {
            __ownerScope = (org.omg.cwm.objectmodel.core.ScopeKind) value;
            set___State( StateEnum.STATE_CHANGED );
        }
        else if (featureName.compareTo("changeability") == 0)
        {
            __changeability = (org.omg.cwm.objectmodel.core.ChangeableKind) value;
            set___State( StateEnum.STATE_CHANGED );
        }
        else if (featureName.compareTo("multiplicity") == 0)
        {
            // Unlike setMultiplicity, this branch neither checks nor sets the composite of the
            // value. refDelete relies on that when it clears the reference with null.
            __multiplicity = (org.omg.cwm.objectmodel.core.Multiplicity) value;
            set___State( StateEnum.STATE_CHANGED );
        }
        else if (featureName.compareTo("ordering") == 0)
        {
            __ordering = (org.omg.cwm.objectmodel.core.OrderingKind) value;
            set___State( StateEnum.STATE_CHANGED );
        }
        else if (featureName.compareTo("targetScope") == 0)
        {
            __targetScope = (org.omg.cwm.objectmodel.core.ScopeKind) value;
            set___State( StateEnum.STATE_CHANGED );
        }
        else if (featureName.compareTo("aggregation") == 0)
        {
            __aggregation = (org.omg.cwm.objectmodel.relationships.AggregationKind) value;
            set___State( StateEnum.STATE_CHANGED );
        }
        else if (featureName.compareTo("isNavigable") == 0)
        {
            // The value must be a non-null Boolean, otherwise the cast or unboxing fails.
            __isNavigable = ((Boolean)value).booleanValue();
            set___State( StateEnum.STATE_CHANGED );
        }
        else if (featureName.compareTo("clientDependency") == 0)
            ___addLinks( "org.omg.cwm.objectmodel.Core.DependencyClient", value );

        else if (featureName.compareTo("constraint") == 0)
            ___addLinks( "org.omg.cwm.objectmodel.Core.ElementConstraint", value );

        else if (featureName.compareTo("importer") == 0)
            ___addLinks( "org.omg.cwm.objectmodel.Core.ImportedElements", value );

        else if (featureName.compareTo("namespace") == 0)
            setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);

        else if (featureName.compareTo("owner") == 0)
            setOwner((org.omg.cwm.objectmodel.core.Classifier)value);

        else if (featureName.compareTo("type") == 0)
            setType((org.omg.cwm.objectmodel.core.Classifier)value);

        else
          throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * Accepts either a Collection or a single object, which is wrapped as a one-element list. Each
     * element must be a RefObject and gets one link with this object as the first end.
     */
    private void ___addLinks( String association, Object value )
    {
        java.util.Collection values = value instanceof java.util.Collection ? (java.util.Collection)value : java.util.Collections.singletonList(value);
        for( Iterator i = values.iterator(); i.hasNext(); )
            ___repository.getAssociationsContainer(1).refAddLink ( association, this, (RefObject)i.next() );
    }

    public Object refGetValue(
      RefObject feature
    )
    {
      // Non-ModelElement features, including null, return null instead of throwing.
      if (feature instanceof javax.jmi.model.ModelElement)
        return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
      else
        return null;
    }

    public Object refGetValue(
        String featureName
    )
    {
        // Attributes are returned from the fields, isNavigable boxed as a Boolean. Link features
        // are fetched through the matching getters, and the name rules match refSetValue.
        if (featureName == null)
          throw new javax.jmi.reflect.InvalidNameException(featureName);
        else if (featureName.compareTo("name") == 0)
            return __name;
        else if (featureName.compareTo("visibility") == 0)
            return __visibility;
        else if (featureName.compareTo("ownerScope") == 0)
            return __ownerScope;
        else if (featureName.compareTo("changeability") == 0)
            return __changeability;
        else if (featureName.compareTo("multiplicity") == 0)
            return __multiplicity;
        else if (featureName.compareTo("ordering") == 0)
            return __ordering;
        else if (featureName.compareTo("targetScope") == 0)
            return __targetScope;
        else if (featureName.compareTo("aggregation") == 0)
            return __aggregation;
        else if (featureName.compareTo("isNavigable") == 0)
            return new java.lang.Boolean ( __isNavigable );

        else if (featureName.compareTo("clientDependency") == 0)
            return getClientDependency();

        else if (featureName.compareTo("constraint") == 0)
            return getConstraint();

        else if (featureName.compareTo("importer") == 0)
            return getImporter();

        else if (featureName.compareTo("namespace") == 0)
            return getNamespace();

        else if (featureName.compareTo("owner") == 0)
            return getOwner();

        else if (featureName.compareTo("type") == 0)
            return getType();

        else
          throw new InvalidCallException(featureName, null, "refGetValue");
    }

    public Object refInvokeOperation(
        RefObject requestedOperation,
        java.util.List args
    ) throws RefException
    {
      // No operations are dispatched, so both overloads return null for any operation and
      // arguments.
      return null;
    }

    public Object refInvokeOperation(
        String requestedOperation,
        java.util.List args
    ) throws RefException
    {
      return null;
    }

    public boolean refIsInstanceOf(
      RefObject objType,
      boolean considerSubtypes
    )
    {
        // First compares this object's stored qualified name with the encoded qualified name of
        // objType, which must be a MofClass.
        boolean flag = false;
        MofClass mc = (MofClass)objType;
        flag = ___qualifiedName.compareTo( Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName()) ) == 0;

        if (!flag && considerSubtypes)
        {
            // check for subtype
            MofClass mo = (MofClass)refMetaObject();
            Iterator i;
            MofClass mcs;

            // With considerSubtypes, the supertypes of this object's meta object are scanned,
            // comparing unencoded qualified names. The scan stops at the first match.
            for (i = mo.allSupertypes().iterator(); i.hasNext() && !flag;)
            {
              mcs = (MofClass) i.next();
              flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    //
    // Reflective interface
    //
    public RefClass refClass()
    {
        // The class name is the part after the last '.', so a.b.AssociationEnd gives
        // AssociationEnd, and a name without '.' is used whole because lastIndexOf returns -1. The
        // lookup goes through the immediate package, so it needs one to be resolvable.
        RefPackage p = refImmediatePackage();
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n+1);

        //
        // the immedate package will create the instance of RefClass if not available
        //
        return p.refClass( name);
    }

    //
    // M1 specific methods
    //
    public RefFeatured refImmediateComposite()
    {
        return ___composite;
    }

    public RefFeatured refOutermostComposite()
    {
        // Returns this object itself rather than following ___composite upward.
        return (RefFeatured)(this);
    }

    public AssociationsContainer get___AssociationsContainer()
    {
      // This class holds no associations container of its own; links are reached through the
      // repository.
      return (AssociationsContainer)(null);
    }

    public void refDelete()
    {
        //-------------------------------------------------------
        // The deletion of all objects controlled by containment
        // and the removal of all links linking this object with
        // other objects on the M1 layer
        //-------------------------------------------------------

        //
        // The deletion of all objects controlled by containment
        //
        ___composite = null;
        java.util.List list = new java.util.LinkedList();
        java.util.Collection c = null;
        java.util.Iterator i = null;
        RefObject ro = null;

        // The composed multiplicity is collected before its reference is cleared through
        // refSetValue, which skips the composition check and marks this object changed.
        ro = (RefObject)refGetValue ( "multiplicity" ) ;
        if( ro != null )
            list.add( ro );
        //
        // remove link
        refSetValue ( "multiplicity", null );

        list.add( this );
        // The list holds the multiplicity, if any, followed by this object. Each part is deleted
        // recursively, and every entry has all its M1 links removed in the repository.
        for( i=list.iterator(); i.hasNext(); ) {
            ro = (RefObject)i.next();
            if( ro != null ) {
               // Skipping this object avoids calling refDelete on itself again. Its own removal is
               // done after the loop by its RefClass.
               if( !ro.equals( (RefObject)this ) ) ro.refDelete();
               ___repository.removeAllLinksM1( ro );
            }
        }

        //
        // Mark object as deleted
        //
        RefClass rcl = refClass();
        ((IRefClass)rcl).deleteInstance ( this );
    }



    /**
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     */
    static Class classForName(String className) {
      Class ret;

      try {
        ret = Class.forName(className);
      }
      catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
      return ret;
    }

    /**
     * Package-private cache for the loaded class. It is filled during class initialization by the
     * ___location initializer.
     */
    static Class refBaseObjectClass;
}
