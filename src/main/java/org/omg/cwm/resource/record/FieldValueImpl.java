package org.omg.cwm.resource.record;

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
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 *
 *       M1 implementation of the FieldValue metaclass of the CWM Record
 *       package.
 *
 */
public class FieldValueImpl
        implements Serializable , IMMRObject , FieldValue {
    ////////////////////////////////////////////////////////////////////////
    //// java.io.Serializable: /////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////

    static final long serialVersionUID = 644746103L;

    ////////////////////////////////////////////////////////////////////////
    //// IMMRObject: ///////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////

    /**
    Location of the class 'RefBaseObject'.
    */
    protected static final Location ___location = Utilities.getUtilities().getLocation( FieldValueImpl.refBaseObjectClass == null ? (FieldValueImpl.refBaseObjectClass = classForName( "javax.jmi.reflect.RefBaseObject" )) : FieldValueImpl.refBaseObjectClass );

    /**
    MOF ID of the instance.
    */
    protected String ___mofId;

    /**
    State of the instance.
    */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
    Generator version.
    */
    protected final String ___generatorVersion = "1.1.1";

    /**
    A reference to the global repository instance this instance belongs to.
    */
    protected transient IRepository ___repository;

    /**
    The meta-object representing the class of this instance (which belongs to
    the M2 layer).
    */
    protected transient RefObject ___metaObject;

    /**
    The composite RefFeatured object - if it is not 'null', the current
    instance is an immediate part of that composite object.
    */
    protected transient RefFeatured ___composite = null;

    /**
    The M1 instance that instantiated this instance.
    */
    protected transient IMMRObject ___instantiator;

    //////////////////////////////////////////////////////////////////////////////////////
    //// May be used for additional attributes of the RefBaseObject which can be persisted
    //// by the MMR (such as the following instance attributes). Must not use 'transient' !
    //////////////////////////////////////////////////////////////////////////////////////

    /**
    Extension attribute: 'createdAt' of the instance
    */
    protected String ___createdAt;

    /**
    Extension attribute: 'createdBy' of the instance
    */
    protected String ___createdBy;

    /**
    Extension attribute: 'lastChangedAt' of the instance
    */
    protected String ___lastChangedAt;

    /**
    Extension attribute: 'lastChangedBy' of the instance
    */
    protected String ___lastChangedBy;

    /**
    Extension attribute: 'release' of the instance
    */
    protected String ___release;

    /**
    Extension attribute: 'deprecated' of the instance
    */
    protected int ___deprecated;

    /**
    The qualified name of the type this instance is an instance of.
    */
    protected String ___qualifiedName;

    /**
    The qualified name of the immediate package this instance belongs to.
    */
    protected String ___qualifiedNameImmediatePackage;

    /**
    The 'RefPackage' instance this object belongs to.
    */
    protected transient RefPackage ___immediatePackage = null;

    // Attributes

    private String __name;
    private VisibilityKind __visibility;
    private String __value;

    /**
     * The no-argument constructor assigns no repository and no MOF id, so equals() and hashCode()
     * throw until set___MofId() or ___copy() supplies one, and association getters fail until
     * set___Repository() is called.
     */
    public FieldValueImpl() {
    }

    /**
     * Gives the instance a fresh MOF id, which alone decides equality and hash code, so two
     * instances built this way are never equal.
     */
    public FieldValueImpl( IRepository repository ) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    public String getName() {
        return __name;
    }

    /**
     * Every attribute setter marks the instance as changed through set___State(), so a commit that
     * relies on is___Changed() picks it up; writing a field directly skips this.
     */
    public void setName( String newValue ) {
        this.__name = newValue;
        this.set___State( StateEnum.STATE_CHANGED );
    }

    public VisibilityKind getVisibility() {
        return __visibility;
    }

    public void setVisibility( VisibilityKind newValue ) {
        this.__visibility = newValue;
        this.set___State( StateEnum.STATE_CHANGED );
    }

    public String getValue() {
        return __value;
    }

    public void setValue( String newValue ) {
        this.__value = newValue;
        this.set___State( StateEnum.STATE_CHANGED );
    }

    public Collection getClientDependency() {
        // Each association getter returns the live result of the repository query for this
        // instance as the first end; an association is read from the repository on each call and
        // never cached here.
        return ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.DependencyClient", this );
    }

    public Collection getConstraint() {
        return ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementConstraint", this );
    }

    public Collection getImporter() {
        return ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ImportedElements", this );
    }

    public Namespace getNamespace() {
        // A to-one end: the first element of the query result is returned, an empty or null result
        // gives null, and any further links are ignored.
        List list = ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership", this );
        Object o = null;
        if ( list != null && list.size() > 0 ) {
            o = list.iterator().next();
        }
        return (Namespace) o;
    }

    /**
     * Adds a link without removing an existing one and without changing the state of this
     * instance, so calling it twice leaves both links and getNamespace() reports only the first.
     */
    public void setNamespace( Namespace newValue ) {
        ___repository.getAssociationsContainer( 1 ).refAddLink( "org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue );
    }

    public Classifier getClassifier() {
        List list = ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Instance.InstanceClassifier", this );
        Object o = null;
        if ( list != null && list.size() > 0 ) {
            o = list.iterator().next();
        }
        return (Classifier) o;
    }

    public void setClassifier( Classifier newValue ) {
        ___repository.getAssociationsContainer( 1 ).refAddLink( "org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue );
    }


    //Attributes
    public FieldValueImpl(
            IRepository repository,
            String name,
            VisibilityKind visibility,
            String value) {
        // This constructor sets the attributes directly and does not call set___State(), so the
        // new instance stays in STATE_NEW rather than STATE_CHANGED.
        ___repository = repository;
        ___mofId = Repository.createMofId();
        this.__name = name;
        this.__visibility = visibility;
        this.__value = value;
    }

    /**
     * Returns a string representation of the instance.
     * This operation is used by the MMR mainly for debugging purposes.
     * It should not be relied upon as contract of the instance.
     */
    public String toString() {
        // Each attribute value is cut to 20 characters plus "..."; a 25-character name prints as
        // its first 20 characters followed by "...". A null value prints as 'null'.
        final int maxValueLen = 20;
        String str = ___qualifiedName + "::" + ___mofId + "(";
        Object atrV = null;
        String atrValue = null;
        // Reads through refGetValue() rather than the fields, so toString() follows the same name
        // dispatch as reflective access.
        atrV = refGetValue( "name" );
        atrValue = atrV == null ? null : atrV.toString();
        if ( atrValue != null && atrValue.length() > maxValueLen ) {
            atrValue = atrValue.substring( 0, maxValueLen ) + "...";
        }
        str += "name='" + atrValue + "'";
        str += ',';
        atrV = refGetValue( "visibility" );
        atrValue = atrV == null ? null : atrV.toString();
        if ( atrValue != null && atrValue.length() > maxValueLen ) {
            atrValue = atrValue.substring( 0, maxValueLen ) + "...";
        }
        str += "visibility='" + atrValue + "'";
        str += ',';
        atrV = refGetValue( "value" );
        atrValue = atrV == null ? null : atrV.toString();
        if ( atrValue != null && atrValue.length() > maxValueLen ) {
            atrValue = atrValue.substring( 0, maxValueLen ) + "...";
        }
        str += "value='" + atrValue + "'";
        str += ")";
        return str;
    }

    ////////////////////////////////////////////////////////////////////////
    //// RefBaseObject: ////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////

    public RefObject refMetaObject() {
        return ___repository.selectM2ByName( "org.omg.cwm.resource.Record.FieldValue", false );
    }

    public RefPackage refImmediatePackage() {
        // A cached package is returned as is, except the root package, which is reported as null.
        if ( ___immediatePackage != null ) {
            if ( "MOF_PACKAGE_M1_ROOT".equals( ( (IMMRObject) ___immediatePackage ).get___QualifiedName() ) ) {
                return null; // returns no RefPackage for Root elements !
            }
        } else if ( ( ___qualifiedNameImmediatePackage != null ) && ( ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" ) != 0 ) ) {
            ___immediatePackage = ( ( ( ___repository.getTopLevelPackageM1() ).refPackage( ___qualifiedNameImmediatePackage ) ) );
        }
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage() {
        RefPackage rp_ = null;
        RefPackage rp = this.refImmediatePackage();
        // With no enclosing package the repository's M1 top-level package is outermost.
        if ( rp == null ) {
            return ___repository.getTopLevelPackageM1();
        }
        if ( "MOF_PACKAGE_M1_ROOT".equals( ( (IMMRObject) rp ).get___QualifiedName() ) ) {
            return ___repository.getTopLevelPackageM1();
        }
        // Recurses only when the package differs from this instance, and keeps the immediate
        // package when the outer lookup returns null.
        if ( rp != null && ( !rp.equals( this ) ) ) {
            rp_ = rp.refOutermostPackage();
            if ( rp_ != null ) {
                rp = rp_;
            }
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints( boolean deepVerify ) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints( this, deepVerify );
    }

    ////////////////////////////////////////////////////////////////////////
    //// IMMRObject: ///////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository( IRepository repository ) {
        ___repository = repository;
    }

    /**
     *
     * A RefObject is equal to another RefObject if they have the same MOF
     * id. Such MOF id are required to be globally unique.
     *
     * "equals" needs to be compatible with the hash code calculation
     * (see method <code>hashCode()</code> of this interface).
     *
     * This operation is implemented by comparing MOF ids.
     */
    public boolean equals( Object other ) {
        String otherMofId = null;
        if ( other instanceof RefBaseObject ) {
            otherMofId = ( (RefBaseObject) other ).refMofId();
        } else if ( other instanceof String ) {
            otherMofId = (String) other;
        }

        // A 'null' MOF id is not assigned to an RefObject
        return ( ___mofId.equals( otherMofId ) );
    }

    /**
     * Delegates to java.lang.String.hashCode() in order to have same
     * behavior.
     */
    public int hashCode() {
        // Must stay consistent with equals(): both use only the MOF id, so changing the id through
        // set___MofId() while the instance is in a hash set or map loses it there.
        return ___mofId.hashCode();
    }

    /**
     * If the ___state is 'STATE_CHANGED', this method returns "true". Otherwise
     * -- for all others states -- "false" is returned.
     *
     * Can be used to perform commit operations only for changed instances.
     */
    public boolean is___Changed() {
        return ( ___state == StateEnum.STATE_CHANGED );
    }

    /**
     * If the ___state is 'STATE_NEW', this method returns "true". Otherwise
     * -- for all others states -- "false" is returned.
     *
     * Can be used to perform insert operations only for new instances.
     */
    public boolean is___New() {
        return ( ___state == StateEnum.STATE_NEW );
    }

    /**
     * Returns the current state of the ___state of the instance - for possible
     * valuse, see class 'StateEnum'.
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Sets the ___state of the instance to a new value.
     */
    public void set___State( StateEnum state ) {
        // The new state is derived from the current and the requested one by
        // StateEnum.changeState(), so the result need not be the requested value.
        ___state = StateEnum.changeState( this.___state, state );
    }

    /**
     * Returns the generator version.
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * Set 'createdAt' extension attribute
     */
    public void set___CreatedAt( String createdAt ) {
        this.___createdAt = createdAt;
    }

    /**
     * Get 'createdAt' extension attribute
     */
    public String get___CreatedAt() {
        return this.___createdAt;
    }

    /**
     * Set 'createdBy' extension attribute
     */
    public void set___CreatedBy( String createdBy ) {
        this.___createdBy = createdBy;
    }

    /**
     * Get 'createdBy' extension attribute
     */
    public String get___CreatedBy() {
        return this.___createdBy;
    }

    /**
     * Set 'lastChangedAt' extension attribute
     */
    public void set___LastChangedAt( String lastChangedAt ) {
        this.___lastChangedAt = lastChangedAt;
    }

    /**
     * Get 'lastChangedAt' extension attribute
     */
    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    /**
     * Set 'lastChangedBy' extension attribute
     */
    public void set___LastChangedBy( String lastChangedBy ) {
        this.___lastChangedBy = lastChangedBy;
    }

    /**
     * Get 'lastChangedBy' extension attribute
     */
    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    /**
     * Set 'release' extension attribute
     */
    public void set___Release( String release ) {
        this.___release = release;
    }

    /**
     * Get 'release' extension attribute
     */
    public String get___Release() {
        return this.___release;
    }

    /**
     * Set 'deprecated' extension attribute
     */
    public void set___Deprecated( int deprecated ) {
        this.___deprecated = deprecated;
    }

    /**
     * Get 'deprecated' extension attribute
     */
    public int get___Deprecated() {
        return this.___deprecated;
    }

    /**
     * Sets the immediate composite.
     */
    public void set___ImmediateComposite( RefFeatured feature ) {
        ___composite = feature;
    }

    /**
     * Copies the state of the given instance into this instance; the
     * composite reference is reset.
     */
    public void ___copy( IMMRObject o ) {
        // The MOF id is taken over, so afterwards this instance equals the source; the state, the
        // instantiator and the meta-object are not copied.
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
        // Attribute values are copied only when the source is a FieldValue; otherwise the current
        // attribute values stay.
        if ( o instanceof FieldValue ) {
            this.__name = ( (FieldValue) o ).getName();
            this.__visibility = ( (FieldValue) o ).getVisibility();
            this.__value = ( (FieldValue) o ).getValue();
        }
    }

    /**
     * Get the MofId of the instance.
     */
    public String get___MofId() {
        return this.___mofId;
    }

    /**
     * Set the MofId of the instance.
     */
    public void set___MofId( String mofId ) {
        this.___mofId = mofId;
    }

    /**
     * Get the qulified name of the type the instance immediately belongs to.
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * Get the qulified name of the immediate package the instance belongs to.
     */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Get the RefPackage the instance belongs to.
     */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * Set the qulified name of the type the instance immediately belongs to.
     */
    public void set___QualifiedName( String qualifiedName ) {
        this.___qualifiedName = qualifiedName;
    }

    /**
     * Set the qualified name of the package the instance immediately belongs
     * to.
     */
    public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage ) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Set the RefPackage the instance belongs to. If the specified
     * immediatePackage represents the root package, this method discards the
     * provided package object.
     */
    public void set___ImmediatePackage( RefPackage immediatePackage ) {
        // The root package is stored as null so that refImmediatePackage() reports no package for
        // root elements. A non-null package must implement IMMRObject, or the cast throws.
        if ( ( ( immediatePackage != null ) && ( ( (IMMRObject) immediatePackage ).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" ) ) ) ) {
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }

    /**
     * Returns an order list of the instantiators of the instance.
     * Element 0 is the top most instantiator, the last list element is the
     * direct instantiator. If the current instance is itself not the result of
     * an instantiation, the list is empty.
     */
    public java.util.List get___ListOfInstantiators() {
        // Builds the chain from the direct instantiator outwards; each further ancestor goes to
        // index 0, so the outermost ends first and the direct one last. A cycle in the
        // instantiators would loop forever.
        ArrayList list = new ArrayList( 1 );
        IMMRObject parent = get___Instantiator();
        while ( parent != null ) {
            if ( list.size() == 0 ) {
                list.add( parent );
            } else {
                list.add( 0, parent );
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    /**
     * Returns the direct instantiator of the instance, or 'null' for objects
     * without an instantiator.
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * Set the 'instantiator' for the current object.
     */
    public void set___Instantiator( IMMRObject instantiator ) {
        ___instantiator = instantiator;
    }

    /**
     * Returns "true": this instance reports constraint violations.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }

    ////////////////////////////////////////////////////////////////////////
    //// RefBaseObject: ////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////

    public void refSetValue( RefObject feature, Object value ) {
        // A feature that is null or not a ModelElement is silently ignored.
        if ( feature != null && feature instanceof ModelElement ) {
            refSetValue(
                    ( (ModelElement) feature ).getName(),
                    value );
        }
    }

    public void refSetValue( String featureName, Object value ) {
        // A null name throws InvalidNameException, and an unknown name throws
        // InvalidCallException. A value of the wrong type fails with ClassCastException after no
        // field was changed.
        if ( featureName == null ) {
            throw new InvalidNameException( featureName );
        }
        if ( featureName.compareTo( "name" ) == 0 ) {
            this.__name = (String) value;
            this.set___State( StateEnum.STATE_CHANGED );
        } else if ( featureName.compareTo( "visibility" ) == 0 ) {
            this.__visibility = (VisibilityKind) value;
            this.set___State( StateEnum.STATE_CHANGED );
        } else if ( featureName.compareTo( "value" ) == 0 ) {
            this.__value = (String) value;
            this.set___State( StateEnum.STATE_CHANGED );
        } else if ( featureName.compareTo( "clientDependency" ) == 0 ) {
            // A Collection value adds its members to the live link list, any other value itself;
            // the state is not marked changed.
            addToLinks( this.getClientDependency(), value );
        } else if ( featureName.compareTo( "constraint" ) == 0 ) {
            addToLinks( this.getConstraint(), value );
        } else if ( featureName.compareTo( "importer" ) == 0 ) {
            addToLinks( this.getImporter(), value );
        } else if ( featureName.compareTo( "namespace" ) == 0 ) {
            // Association features delegate to the link setters, which add a link and leave the
            // state unchanged.
            setNamespace( (Namespace) value );
        } else if ( featureName.compareTo( "classifier" ) == 0 ) {
            setClassifier( (Classifier) value );
        } else {
            throw new InvalidCallException( featureName, null, "refSetValue()" );
        }
    }

    private static void addToLinks( Collection links, Object value ) {
        if ( value instanceof Collection ) {
            links.addAll( (Collection) value );
        } else {
            links.add( value );
        }
    }

    public Object refGetValue( RefObject feature ) {
        Object value = null;
        if ( feature instanceof ModelElement ) {
            value = refGetValue( ( (ModelElement) feature ).getName() );
        }
        return value;
    }

    /**
     * Uses the same feature names as refSetValue(); a name added to one method must be added to
     * the other.
     */
    public Object refGetValue( String featureName ) {
        Object result = null;
        if ( featureName == null ) {
            throw new InvalidNameException( featureName );
        }
        if ( featureName.compareTo( "name" ) == 0 ) {
            result = this.__name;
        } else if ( featureName.compareTo( "visibility" ) == 0 ) {
            result = this.__visibility;
        } else if ( featureName.compareTo( "value" ) == 0 ) {
            result = this.__value;
        } else if ( featureName.compareTo( "clientDependency" ) == 0 ) {
            result = this.getClientDependency();
        } else if ( featureName.compareTo( "constraint" ) == 0 ) {
            result = this.getConstraint();
        } else if ( featureName.compareTo( "importer" ) == 0 ) {
            result = this.getImporter();
        } else if ( featureName.compareTo( "namespace" ) == 0 ) {
            result = getNamespace();
        } else if ( featureName.compareTo( "classifier" ) == 0 ) {
            result = getClassifier();
        } else {
            throw new InvalidCallException( featureName, null, "refGetValue" );
        }
        return result;
    }

    // The operations return 'null' in all cases.
    public java.lang.Object refInvokeOperation( RefObject requestedOperation, java.util.List args ) throws RefException {
        return null;
    }

    public java.lang.Object refInvokeOperation( java.lang.String requestedOperation, java.util.List args ) throws RefException {
        return null;
    }

    public boolean refIsInstanceOf( RefObject objType, boolean considerSubtypes ) {
        boolean flag = false;
        MofClass mc = (MofClass) objType;
        // Exact match compares the encoded type name of the argument with the stored qualified
        // name; a null stored name throws NullPointerException.
        flag = ( ___qualifiedName.compareTo( Utilities.getUtilities().encodeQualifiedName( mc.getQualifiedName() ) ) == 0 );
        if ( !flag ) {
            if ( considerSubtypes ) {
                MofClass mo = (MofClass) refMetaObject();
                // Supertypes are compared by their unencoded qualified names and the loop stops at
                // the first match.
                Iterator i = mo.allSupertypes().iterator();
                while ( i.hasNext() && !flag ) {
                    MofClass mcs = (MofClass) i.next();
                    flag = ( mc.getQualifiedName() ).equals( mcs.getQualifiedName() );
                }
            }
        }
        return flag;
    }

    public RefClass refClass() {
        RefPackage p = refImmediatePackage();
        // The simple class name is the part after the last '.', or the whole name if there is
        // none; a null immediate package makes the lookup throw NullPointerException.
        int n = ___qualifiedName.lastIndexOf( '.' );
        String name = ___qualifiedName.substring( n + 1 );
        return p.refClass( name ); // returns the 'RefClass' the RefObject belongs to
    }

    public RefFeatured refImmediateComposite() {
        return ___composite;
    }

    public RefFeatured refOutermostComposite() {
        return this;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * Removes the composite from the current instance, removes all links of
     * the instance and deletes it from its class.
     */
    public void refDelete() {
        this.___composite = null;
        // First collect the instances whose links are to be removed;
        // the list contains the current instance.
        java.util.List list = new java.util.LinkedList();
        java.util.Collection c = null;
        java.util.Iterator i = null;
        RefObject ro = null;
        // The list only ever holds this instance, so the loop removes its links and never calls
        // refDelete() recursively.
        list.add( this ); // add the current instance
        // Second, remove all links of the collected instances
        i = list.iterator();
        while ( i.hasNext() ) {
            ro = (RefObject) i.next();
            if ( ro != null ) {
                // Skips this instance to avoid recursing into refDelete() on itself.
                if ( !ro.equals( this ) ) { // DON'T delete the current instance !
                    ro.refDelete(); // also cleans up the links !!!
                }
                ___repository.removeAllLinksM1( ro );
            }
        }
        // Third, delete the current instance itself
        RefClass rcl = this.refClass();
        ( (IRefClass) rcl ).deleteInstance( this );
    }

    // Resolves a class by name for the cached class reference above.
    static Class classForName( String className ) {
        try {
            return Class.forName( className );
        } catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    /**
     * Filled lazily on first use by the initializer of ___location; it may be resolved more than
     * once, which yields the same Class.
     */
    static Class refBaseObjectClass;
}
