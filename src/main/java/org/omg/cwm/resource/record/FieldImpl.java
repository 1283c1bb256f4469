package org.omg.cwm.resource.record;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class FieldImpl implements java.io.Serializable, IMMRObject , Field {

    static final long serialVersionUID = -1026127334l;

    /**
     * The logging location is keyed by the RefBaseObject class, loaded once through class$ and
     * cached in refBaseObjectClass; that field is declared further down but has no initializer, so
     * the value stored here is not overwritten when its declaration is reached during static
     * initialization.
     */
    protected static final Location ___location = Utilities.getUtilities()
        .getLocation(FieldImpl.refBaseObjectClass != null ? FieldImpl.refBaseObjectClass : (FieldImpl.refBaseObjectClass = FieldImpl.class$("javax.jmi.reflect.RefBaseObject" )));

    /*
     * Variables created from RefBaseObject
     */

    /** Mof Id. */
    protected String ___mofId;
    /**
     * Starts as STATE_NEW and moves only through set___State; because the field is transient, Java
     * deserialization leaves it null, as it does the repository, meta object, composite and
     * instantiator, until they are set again.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    /**
     * Returned unchanged by get___GeneratorVersion; being final it cannot be altered by ___copy.
     */
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    /**
     * The owner that claimed this object as a composed part; written by set___ImmediateComposite,
     * read by refImmediateComposite, and reset to null by both ___copy and refDelete.
     */
    protected transient RefFeatured ___composite = null;
            /**
             * Parent link walked by get___ListOfInstantiators; the chain must end in a null
             * instantiator for that walk to stop.
             */
            protected transient IMMRObject ___instantiator;

    /*
     * Variables created from Extent
     */

    protected String ___createdAt;
    /**
     * These audit values, like ___createdAt above, are stored as given by their setters, never
     * change ___state, and are carried over by ___copy.
     */
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;

    /*
     * Variables created from RefPackage
     */

    /** String representation of the qualifiedName. */
     
    protected String ___qualifiedName;

    /** String representation of the immediatePackage. */
     
    protected String ___qualifiedNameImmediatePackage;

    /** Transient cache of the immediate package. */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Attribute values read and written by both the typed accessors and the name-keyed
     * refGetValue/refSetValue switch, which must list the same names.
     */
    private java.lang.String __name;
 
    private VisibilityKind __visibility;
 
    private ScopeKind __ownerScope = null;
 
    private ChangeableKind __changeability;
 
    /**
     * Composed value: setMultiplicity makes this object its immediate composite, and refDelete
     * deletes it together with this object.
     */
    private Multiplicity __multiplicity = null;
 
    private OrderingKind __ordering = null;
 
    private ScopeKind __targetScope = null;
 
    /**
     * setInitialValue applies the same ownership check as setMultiplicity before storing a value
     * here.
     */
    private Expression __initialValue;
 
    /**
     * Boxed so that an unset length, precision or scale is null; toString then prints 'null' for
     * it.
     */
    private Integer __length = null;
 
    private Integer __precision = null;
 
    private Integer __scale = null;

    /** Cached class object used to look up the logging location. */
    static Class refBaseObjectClass;

    /*
     * Constructors
     */

    public FieldImpl() {};

    /**
     * Assigns a fresh mof id from the repository, which equals and hashCode depend on; the
     * parameterless constructor leaves ___mofId null, so equals and hashCode throw
     * NullPointerException until set___MofId or ___copy fills it.
     */
    public FieldImpl(IRepository repository) {
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
    }

    /*
     * Getter/setter
     */


    public java.lang.String getName() {
        return __name;
    }
    /**
     * Each setter stores the value first and then asks set___State to record STATE_CHANGED; no
     * setter compares old and new values, so setting the same value still counts as a change.
     */
    public void setName(java.lang.String newValue) {
        __name = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    public VisibilityKind getVisibility() {
        return __visibility;
    }
    public void setVisibility(VisibilityKind newValue) {
        __visibility = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    public ScopeKind getOwnerScope() {
        return __ownerScope;
    }
    public void setOwnerScope(ScopeKind newValue) {
        __ownerScope = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    public ChangeableKind getChangeability() {
        return __changeability;
    }
    public void setChangeability(ChangeableKind newValue) {
        __changeability = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    public Multiplicity getMultiplicity() {
        return __multiplicity;
    }
    public void setMultiplicity(Multiplicity newValue) {
        // Null clears the multiplicity without any ownership check; a non-null value must
        // implement both RefObject and IMMRObject, or the casts fail with ClassCastException.
        if(newValue != null) {
            if( ((RefObject) newValue).refImmediateComposite() != null &&
                ((RefObject) newValue).refImmediateComposite() != this) {
                // A value already composed into a different owner is rejected before anything is
                // assigned, so __multiplicity and ___state stay as they were; a value whose
                // composite is null or already this object passes.
                throw new CompositionViolationException(newValue, null);
            }

            ((IMMRObject) newValue).set___ImmediateComposite(this);
        }
        
        // Only reached after the value has been claimed, so a stored non-null multiplicity reports
        // this object as its immediate composite.
        __multiplicity = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    public OrderingKind getOrdering() {
        return __ordering;
    }
    public void setOrdering(OrderingKind newValue) {
        __ordering = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    public ScopeKind getTargetScope() {
        return __targetScope;
    }
    public void setTargetScope(ScopeKind newValue) {
        __targetScope = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    public Expression getInitialValue() {
        return __initialValue;
    }
    public void setInitialValue(Expression newValue) {
        // Same ownership rule as setMultiplicity: null is stored directly, a value owned elsewhere
        // raises CompositionViolationException, otherwise this object becomes its composite.
        if(newValue != null) {
            if( ((RefObject) newValue).refImmediateComposite() != null &&
                ((RefObject) newValue).refImmediateComposite() != this) {
                throw new CompositionViolationException(newValue, null);
            }

            ((IMMRObject) newValue).set___ImmediateComposite(this);
        }
        
        __initialValue = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    public Integer getLength() {
        return __length;
    }
    public void setLength(Integer newValue) {
        __length = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    public Integer getPrecision() {
        return __precision;
    }
    public void setPrecision(Integer newValue) {
        __precision = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }

    public Integer getScale() {
        return __scale;
    }
    public void setScale(Integer newValue) {
        __scale = newValue;
        this.set___State(StateEnum.STATE_CHANGED);
    }


    public java.util.Collection getClientDependency() {
        // Not stored in this object: each call asks the repository's associations container for
        // the clientDependency association ends queried with this object, so the collection
        // reflects links held in the repository.
        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }
    public java.util.Collection getConstraint() {
        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }
    public java.util.Collection getImporter() {
        return this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
        // The namespace is single-valued, so only the first element of the query result is used; a
        // null or empty list yields null, and any further elements are ignored.
        java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object first = null;
        if( (list != null) && (list.size() > 0) ) {
            first = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Namespace) first;
    }
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
        // Writes a link in the repository with this object as the first end and the namespace as
        // the second; no field and no change state of this object is touched.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }
    public org.omg.cwm.objectmodel.core.Classifier getOwner() {
        // Uses querySecondEnd because the owner link stores the classifier as its first end and
        // this field as its second, as setOwner writes it.
        java.util.List list = this.___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);
        Object first = null;
        if( (list != null) && (list.size() > 0) ) {
            first = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Classifier) first;
    }
    public void setOwner(org.omg.cwm.objectmodel.core.Classifier newValue) {
        // Argument order is reversed compared with setNamespace and setType: classifier first,
        // this object second, matching the querySecondEnd lookup in getOwner.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ClassifierFeature", newValue, this);
    }
    public org.omg.cwm.objectmodel.core.Classifier getType() {
        // Same first-element rule as getNamespace: null or empty query results give a null type.
        java.util.List list = this.___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.StructuralFeatureType", this);
        Object first = null;
        if( (list != null) && (list.size() > 0) ) {
            first = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Classifier) first;
    }
    public void setType(org.omg.cwm.objectmodel.core.Classifier newValue) {
        // The type link places this object first and the classifier second, matching queryFirstEnd
        // in getType.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.StructuralFeatureType", this, newValue);
    }

    /*
     * Constructor
     */

    public FieldImpl(IRepository repository, String name, VisibilityKind visibility, ScopeKind ownerScope, ChangeableKind changeability, Multiplicity multiplicity, OrderingKind ordering, ScopeKind targetScope, Expression initialValue, Integer length, Integer precision, Integer scale) {
        // Assigns every attribute directly instead of through the setters, so ___state stays
        // STATE_NEW and the composite of the passed multiplicity and initialValue is left as it
        // was.
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
        this.__name = name;
        this.__visibility = visibility;
        this.__ownerScope = ownerScope;
        this.__changeability = changeability;
        this.__multiplicity = multiplicity;
        this.__ordering = ordering;
        this.__targetScope = targetScope;
        this.__initialValue = initialValue;
        this.__length = length;
        this.__precision = precision;
        this.__scale = scale;
    }

    /**
     * Returns string represanation of this object.
     */
    public String toString() {
        // Values whose text exceeds this length are cut to it and suffixed with "..."; for example
        // a 25-character name prints its first 20 characters followed by "...".
        final int maxValueLen = 20;

        String result;
        String text;
        Object rawValue;

        // A null qualified name or mof id is printed as the text null by string concatenation.
        result = this.___qualifiedName + "::" + this.___mofId + "(";

        //Attribute: name
        rawValue = this.refGetValue("name");
        // Values are read through refGetValue by name, so each name used here must be one that
        // refGetValue accepts or it throws InvalidCallException.
        if (rawValue == null) {
             text = null;
        } else {
             text = rawValue.toString();
        }
        if (text != null && text.length() > maxValueLen) {
             text = text.substring(0, maxValueLen) + "...";
        }
        // A null value prints as name='null' because the null text is concatenated as is.
        result = result + "name='" + text + "'";
        // A comma follows every attribute, the last one included, so the output ends in ",)", for
        // example "Q::id(name='ID',...,scale='null',)".
        result = result + ',';

        //Attribute: visibility
        rawValue = this.refGetValue("visibility");
        if (rawValue == null) {
             text = null;
        } else {
             text = rawValue.toString();
        }
        if (text != null && text.length() > maxValueLen) {
             text = text.substring(0, maxValueLen) + "...";
        }
        result = result + "visibility='" + text + "'";
        result = result + ',';

        //Attribute: ownerScope
        rawValue = this.refGetValue("ownerScope");
        if (rawValue == null) {
             text = null;
        } else {
             text = rawValue.toString();
        }
        if (text != null && text.length() > maxValueLen) {
             text = text.substring(0, maxValueLen) + "...";
        }
        result = result + "ownerScope='" + text + "'";
        result = result + ',';

        //Attribute: changeability
        rawValue = this.refGetValue("changeability");
        if (rawValue == null) {
             text = null;
        } else {
             text = rawValue.toString();
        }
        if (text != null && text.length() > maxValueLen) {
             text = text.substring(0, maxValueLen) + "...";
        }
        result = result + "changeability='" + text + "'";
        result = result + ',';

        //Attribute: multiplicity
        rawValue = this.refGetValue("multiplicity");
        if (rawValue == null) {
             text = null;
        } else {
             text = rawValue.toString();
        }
        if (text != null && text.length() > maxValueLen) {
             text = text.substring(0, maxValueLen) + "...";
        }
        result = result + "multiplicity='" + text + "'";
        result = result + ',';

        //Attribute: ordering
        rawValue = this.refGetValue("ordering");
        if (rawValue == null) {
             text = null;
        } else {
             text = rawValue.toString();
        }
        if (text != null && text.length() > maxValueLen) {
             text = text.substring(0, maxValueLen) + "...";
        }
        result = result + "ordering='" + text + "'";
        result = result + ',';

        //Attribute: targetScope
        rawValue = this.refGetValue("targetScope");
        if (rawValue == null) {
             text = null;
        } else {
             text = rawValue.toString();
        }
        if (text != null && text.length() > maxValueLen) {
             text = text.substring(0, maxValueLen) + "...";
        }
        result = result + "targetScope='" + text + "'";
        result = result + ',';

        //Attribute: initialValue
        rawValue = this.refGetValue("initialValue");
        if (rawValue == null) {
             text = null;
        } else {
             text = rawValue.toString();
        }
        if (text != null && text.length() > maxValueLen) {
             text = text.substring(0, maxValueLen) + "...";
        }
        result = result + "initialValue='" + text + "'";
        result = result + ',';

        //Attribute: length
        rawValue = this.refGetValue("length");
        if (rawValue == null) {
             text = null;
        } else {
             text = rawValue.toString();
        }
        if (text != null && text.length() > maxValueLen) {
             text = text.substring(0, maxValueLen) + "...";
        }
        result = result + "length='" + text + "'";
        result = result + ',';

        //Attribute: precision
        rawValue = this.refGetValue("precision");
        if (rawValue == null) {
             text = null;
        } else {
             text = rawValue.toString();
        }
        if (text != null && text.length() > maxValueLen) {
             text = text.substring(0, maxValueLen) + "...";
        }
        result = result + "precision='" + text + "'";
        result = result + ',';

        //Attribute: scale
        rawValue = this.refGetValue("scale");
        if (rawValue == null) {
             text = null;
        } else {
             text = rawValue.toString();
        }
        if (text != null && text.length() > maxValueLen) {
             text = text.substring(0, maxValueLen) + "...";
        }
        result = result + "scale='" + text + "'";
        result = result + ',';

        // Closes the parenthesis opened after the mof id.
        result = result + ")";

        return result;
    } // toString

    public RefObject refMetaObject() {
        // The meta object is looked up in the repository by this class's M2 qualified name on each
        // call.
        return this.___repository.selectM2ByName("org.omg.cwm.resource.Record.Field", false);
    }

    /*
     * Implements methods from RefPackage
     */

    /**
     * Returns the immediate package, resolving it lazily from its qualified
     * name. The M1 root package is reported as no package.
     */
    public RefPackage refImmediatePackage() {
        // A cached package is returned unless it is the M1 root, which is reported as null; the
        // cache is filled by set___ImmediatePackage, ___copy or the lookup below.
        if ( ___immediatePackage != null ) {
            if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) )
                return null;
        } else if ( ___qualifiedNameImmediatePackage != null &&
                    ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ) {
            // Resolved from the top-level M1 package by the stored qualified name and cached; a
            // null or root name skips the lookup and yields null, and a lookup that returns null
            // is retried on the next call.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }

        return ___immediatePackage;
    }

     
    /**
     * Walks outward through the package chain. When there is no immediate package, or it is the M1
     * root, the repository's M1 top-level package is returned.
     */
    public RefPackage refOutermostPackage() {
        // Depends on refImmediatePackage, so a missing or root immediate package leads to the
        // repository's M1 top-level package.
        RefPackage pkg = refImmediatePackage();
        
        if ( pkg == null ) {
            return ___repository.getTopLevelPackageM1();
        } else if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)pkg).get___QualifiedName()) ) {
            return ___repository.getTopLevelPackageM1();
        } else {
            // Delegates to the package's own refOutermostPackage; if that returns null the
            // immediate package itself is returned.
            if ( pkg != null && !pkg.equals(this) ) {
                RefPackage outerPkg;
                
                outerPkg = pkg.refOutermostPackage();
                
                if ( outerPkg != null )
                    pkg = outerPkg;
            }

            return pkg;
        }
    }

    /*
     * RefBaseObject variables and methods
     */

     
    public String refMofId() {
        return ___mofId;
    }

     
    public java.util.Collection refVerifyConstraints(boolean deep) {
        // A new verifier is created per call and checks this object, descending further when deep
        // is true; the collection it returns is passed through.
        Verifyer verifyer = Verifyer.createVerifyer();
        
        return verifyer.refVerifyConstraints(this, deep);
    }

    /**
     * Set/gets repository reference.
     */
    public IRepository get___Repository() {
        return ___repository;
    }
    /**
     * The association getters and setters, refMetaObject, refImmediatePackage and refDelete all
     * dereference ___repository, so it must be set before any of them runs.
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }
    
    /**
     * Equality operator.
     */
    public boolean equals(Object other) {
        // Equality is by mof id only: another RefBaseObject matches on its refMofId, and a String
        // is taken as a mof id itself, so a FieldImpl equals the String of its own id.
        String otherMofId = null;

        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        
        // Any other argument type, including null, leaves otherMofId null, which String.equals
        // reports as false.
        return (___mofId.equals(otherMofId));
    }
    
    /**
     * Returns a hash code for this object.
     */
    public int hashCode() {
        // Hashes the same mof id that equals compares, so equal objects share a hash code,
        // including the String-id case.
        return ___mofId.hashCode();
    }

    /**
     * Gets changed state.
     */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /**
     * Gets new state.
     */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    /**
     * Returns the repository state.
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Sets the new state of this object with respect to old state.
     */
    public void set___State(StateEnum state) {
        // The resulting state comes from StateEnum.changeState given the old and requested states,
        // not from the argument alone; every setter here requests STATE_CHANGED and leaves the
        // transition rule to that method.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * Gets the generator version used to create this object.
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * Used to set the time of creation of this object.
     */
    public void set___CreatedAt(String createdAt) {
        // Stored as given with no format check; none of the audit setters marks the object as
        // changed.
        ___createdAt = createdAt;
    }

    /**
     * Returns the date of creation of this object.
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * Used to set the user that created this object.
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /**
     * Returns the user that created this object.
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * Used to set the time of the last modification of this object.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * Returns the date of the last modification of this object.
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * Used to set the user that changed this object last.
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * Returns the user that changed this object last.
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * Used to set the release identifier.
     */
    public void set___Release(String release) {
        ___release = release;
    }

    /**
     * Returns the release identifier.
     */
    public String get___Release() {
        return ___release;
    }

    /**
     * Used to set deprecated identifier.
     */
    public void set___Deprecated(int deprecated) {
        // Kept as a plain int; 0 is its value until set or copied.
        ___deprecated = deprecated;
    }

    /**
     * Returns deprecated identifier.
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * Sets the immediate composite for this object.
     */
    public void set___ImmediateComposite(RefFeatured arg) {
        // Called by an owner when it claims this object as a composed part; no check is made here,
        // the ownership check lives in the owner's setter.
        ___composite = arg;
    }


    /**
     * Copies all values from another instance, including the repository
     * and the Mof Id. The immediate composite is reset.
     * @param source the source object
     */
    public void ___copy(IMMRObject source) {
        // The mof id is taken from the source, so afterwards this object equals the source and has
        // its hash code; ___state and ___instantiator are not taken from the source.
        ___mofId = source.get___MofId();
        ___repository = source.get___Repository();
        ___qualifiedName = source.get___QualifiedName();
        ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
        ___immediatePackage = source.get___ImmediatePackage();
        // Reset so the copy does not report itself as a part of the source's owner.
        ___composite = null;

        ___createdAt = source.get___CreatedAt();
        ___createdBy = source.get___CreatedBy();
        ___lastChangedAt = source.get___LastChangedAt();
        ___lastChangedBy = source.get___LastChangedBy();
        ___release = source.get___Release();
        ___deprecated = source.get___Deprecated();

        // Attribute values are taken only when the source is a Field; any other IMMRObject
        // contributes just the identity, package and audit data above.
        if (source instanceof Field) {
           __name = ((Field) source).getName();
           __visibility = ((Field) source).getVisibility();
           __ownerScope = ((Field) source).getOwnerScope();
           __changeability = ((Field) source).getChangeability();
           __multiplicity = ((Field) source).getMultiplicity();
           __ordering = ((Field) source).getOrdering();
           __targetScope = ((Field) source).getTargetScope();
           __initialValue = ((Field) source).getInitialValue();
           __length = ((Field) source).getLength();
           __precision = ((Field) source).getPrecision();
           __scale = ((Field) source).getScale();
    }
    }

    /**
     * Gets the mofId of this object.
     */
    public String get___MofId() {
        return ___mofId;
    }
    
    /**
     * Sets the MofId of this object.
     */
    public void set___MofId(String mofId) {
        // Changing the mof id changes equals and hashCode, so an instance already stored in a
        // hash-based collection is no longer found there under its new id.
        ___mofId = mofId ;
    }

    /*
     * Methods from RefPackage
     */

     
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

     
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

     
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

     
    public void set___QualifiedName(String newVal) {
        ___qualifiedName = newVal;
    }

     
    public void set___QualifiedNameImmediatePackage(String newVal) {
        ___qualifiedNameImmediatePackage = newVal;
    }

     
    public void set___ImmediatePackage(RefPackage newPack) {
        // The M1 root is stored as null, matching refImmediatePackage, which reports the root as
        // no package; a non-null argument must be an IMMRObject with a non-null qualified name.
        if ( newPack != null && ((IMMRObject)newPack).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") )
            ___immediatePackage = null;
        else
            ___immediatePackage = newPack;
    }

    /*
     * Helper methods
     */

    /**
     * Returns a list of all instantiators, outermost first.
     */
    public List get___ListOfInstantiators() {
        // Each instantiator found is inserted at the front, so the list runs from outermost to
        // nearest; for this→A→B with B having no instantiator the result is [B, A], and an object
        // with no instantiator yields an empty list.
        List list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
            
            // Stops when an instantiator returns null, so the chain must not loop back on itself.
            parent = parent.get___Instantiator();
        }
        
        return list;
    }
    
    /**
     * Returns the instantiator of this object.
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    /**
     * Returns true is the object will throw and exception when a
     * constraint is violated.
     */
    public boolean throwsConstraintViolations() {
        // Constant answer: this object always reports that it throws on constraint violations.
        return true;
    }
    
    /**
     * Sets a attribute value, see RefBaseObject.
     */
     
    public void refSetValue(RefObject feature, Object newValue) {
        // A null feature or one that is not a ModelElement is ignored without error; otherwise the
        // feature's name selects the branch in the String overload.
        if (feature != null && feature instanceof ModelElement) {
            refSetValue(((ModelElement) feature).getName(), newValue);
        }
            
    }

    /**
     * Sets the attribute with name featureName. The newValue for
     * collections must be of type Collection,
     * see RefBaseObject.
     */
     
    public void refSetValue(String featureName, Object newValue) {
        // Names are matched exactly and case-sensitively; a null name raises InvalidNameException
        // and an unknown one InvalidCallException, so callers get an exception rather than a
        // silent no-op.
        if (featureName == null) {
            throw new InvalidNameException(featureName);

        } else if (featureName.compareTo("name") == 0) {
            // Attribute branches cast and assign the field directly and then record STATE_CHANGED;
            // a value of the wrong type throws ClassCastException before the field or state
            // changes.
            __name = (java.lang.String) newValue;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            __visibility = (VisibilityKind) newValue;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("ownerScope") == 0) {
            __ownerScope = (ScopeKind) newValue;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("changeability") == 0) {
            __changeability = (ChangeableKind) newValue;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("multiplicity") == 0) {
            // This branch assigns the field directly and does not make this object the
            // multiplicity's composite the way setMultiplicity does; refDelete uses this path to
            // clear it.
            __multiplicity = (Multiplicity) newValue;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("ordering") == 0) {
            __ordering = (OrderingKind) newValue;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("targetScope") == 0) {
            __targetScope = (ScopeKind) newValue;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("initialValue") == 0) {
            __initialValue = (Expression) newValue;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("length") == 0) {
            __length = (java.lang.Integer) newValue;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("precision") == 0) {
            __precision = (java.lang.Integer) newValue;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("scale") == 0) {
            __scale = (java.lang.Integer) newValue;
            this.set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) {
            // Multi-valued references add to the collection returned by the association query
            // instead of replacing it, and do not change ___state.
            addToLinks(getClientDependency(), newValue);
        } else if (featureName.compareTo("constraint") == 0) {
            addToLinks(getConstraint(), newValue);
        } else if (featureName.compareTo("importer") == 0) {
            addToLinks(getImporter(), newValue);
        } else if (featureName.compareTo("namespace") == 0) {
            // Single-valued references go through the typed setters, which write a repository
            // link.
            setNamespace((org.omg.cwm.objectmodel.core.Namespace) newValue);
        } else if (featureName.compareTo("owner") == 0) {
            setOwner((org.omg.cwm.objectmodel.core.Classifier) newValue);
        } else if (featureName.compareTo("type") == 0) {
            setType((org.omg.cwm.objectmodel.core.Classifier) newValue);
        } else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    /**
     * A Collection value contributes all its elements, anything else is added as one element, so
     * passing null adds a single null element.
     */
    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
        else links.add(value);
    } // refSetValue

    /**
     * Gets the value of the attribute named featureName, see RefBaseObject.
     */
     
    public Object refGetValue(RefObject feature) {
        // Unlike refSetValue(String, Object), a null or non-ModelElement feature yields null here
        // rather than an exception.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        } else {
            return null;
        }
    }

    /**
     * Gets the value of the attribute named featureName,see RefBaseObject.
     */
     
    public Object refGetValue(String featureName) {
        // Must recognize the same names as refSetValue; toString reads every attribute through
        // this method.
        if (featureName == null) {
            throw new InvalidNameException(featureName);

        } else if (featureName.compareTo("name") == 0) {
            return __name;
        } else if (featureName.compareTo("visibility") == 0) {
            return __visibility;
        } else if (featureName.compareTo("ownerScope") == 0) {
            return __ownerScope;
        } else if (featureName.compareTo("changeability") == 0) {
            return __changeability;
        } else if (featureName.compareTo("multiplicity") == 0) {
            return __multiplicity;
        } else if (featureName.compareTo("ordering") == 0) {
            return __ordering;
        } else if (featureName.compareTo("targetScope") == 0) {
            return __targetScope;
        } else if (featureName.compareTo("initialValue") == 0) {
            return __initialValue;
        } else if (featureName.compareTo("length") == 0) {
            return __length;
        } else if (featureName.compareTo("precision") == 0) {
            return __precision;
        } else if (featureName.compareTo("scale") == 0) {
            return __scale;
        } else if (featureName.compareTo("clientDependency") == 0) {
            // Reference features are not cached, so each call runs a fresh query against the
            // repository.
            return getClientDependency();
        } else if (featureName.compareTo("constraint") == 0) {
            return getConstraint();
        } else if (featureName.compareTo("importer") == 0) {
            return getImporter();
        } else if (featureName.compareTo("namespace") == 0) {
            return getNamespace();
        } else if (featureName.compareTo("owner") == 0) {
            return getOwner();
        } else if (featureName.compareTo("type") == 0) {
            return getType();
        } else {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
    } // refGetValue

    /**
     * Invoke the named operation with its parameters, see RefBaseObject.
     */
     
    public Object refInvokeOperation(String operationName, java.util.List args)
            throws RefException {
        // Returns null for any operation name and arguments and never throws RefException.
        return null;
    }

    /**
     * Invoke the operation with its parameters, see RefBaseObject.
     */
     
    public Object refInvokeOperation(RefObject operation, java.util.List args)
            throws RefException {
        // Same as the name-keyed overload: always null.
        return null;
    }

    /**
     * Method refIsInstanceOf see RefBaseObject.
     */
     
    public boolean refIsInstanceOf(RefObject type, boolean considerSubtypes) {
        // The argument is cast to MofClass, so any other RefObject raises ClassCastException;
        // ___qualifiedName must be set or the comparison throws NullPointerException.
        boolean flag = false;
        MofClass metaClass = (MofClass) type;

        // Exact match compares the stored qualified name with the encoded form of the metaclass's
        // qualified name, since the stored name is kept in encoded form.
        flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(
                metaClass.getQualifiedName())) == 0);

        // Subtype check walks the supertypes of this object's own metaclass and stops at the first
        // one whose raw qualified name equals that of the requested type.
        if (!flag && considerSubtypes == true) {
            MofClass metaObj = (MofClass) refMetaObject();
            Iterator it = metaObj.allSupertypes().iterator();
            MofClass superMetaClass;

            while (it.hasNext() && !flag) {
                superMetaClass = (MofClass) it.next();

                flag = metaClass.getQualifiedName().equals(
                        superMetaClass.getQualifiedName());
            }
        }
        
        return flag;
    }

    public RefClass refClass() {
        RefPackage pkg = refImmediatePackage();
        // The class name is the part after the last '.', for example "a.b.Field" gives "Field";
        // with no dot lastIndexOf returns -1 and the whole name is used.
        int dotIndex = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(dotIndex + 1);
        // Needs a non-null immediate package, so an object placed in the M1 root, for which
        // refImmediatePackage returns null, throws NullPointerException here.
        return pkg.refClass(name);
    }
    
    /**
     * Returns the immediate composite, also known as container or parent.
     */
    public RefFeatured refImmediateComposite() {
        return ___composite;
    }

    /**
     * Returns the outermost composite; this object is always reported as
     * its own outermost composite.
     */
    public RefFeatured refOutermostComposite() {
        // Always returns this object itself, whatever its immediate composite is.
        return (RefFeatured) this;
    }

    
     
    public AssociationsContainer get___AssociationsContainer() {
        // Returns null; association data is reached through ___repository.getAssociationsContainer
        // instead.
        return null;
    }

     
     public void refDelete() {
        // Cleared first so this object no longer reports an owner while it is being deleted.
        ___composite = null;
        LinkedList list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
        // [COMPOSITE] delete composed feature
        ro = (RefObject) this.refGetValue("multiplicity");
        // The composed multiplicity, if any, is queued for deletion before the field is cleared;
        // refSetValue marks this object changed as a side effect.
        if (ro != null) {
            list.add(ro);
        }
        this.refSetValue("multiplicity", null);
        // This object is queued last so its composed parts are handled before its own links are
        // removed.
        list.add(this);
        i = list.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                // Composed parts are deleted recursively, but this object is skipped to avoid
                // calling refDelete on itself again; repository links are removed for every queued
                // object, this one included.
                if (!ro.equals(this)) {
                   ro.refDelete();
                }
               this.___repository.removeAllLinksM1(ro);
            }
        }
        // remove from Extent
        RefClass rcl = this.refClass();
        ((com.sap.ip.mmr.m1layer.IRefClass) rcl).deleteInstance(this);
    }

    /**
     * Loads a class by name, turning ClassNotFoundException into NoClassDefFoundError; used only
     * to set up the logging location during static initialization.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
} // FieldImpl
