package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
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

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Repository implementation of the CWM FeatureMap.
 */
public class FeatureMapImpl implements java.io.Serializable,com.sap.ip.mmr.m1layer.IMMRObject,org.omg.cwm.analysis.transformation.FeatureMap {
    static final long serialVersionUID = 2067477990L;

    /** Cached class object used for the trace location */
    static Class refBaseObjectClass;

    /** Trace location */
    protected static final Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass != null) ? refBaseObjectClass : (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));

    /** Unique identifier */
    protected String ___mofId;

    /** Tracks the status of this object */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /** This object is generated with this generator revision */
    protected final String ___generatorVersion = "1.1.1";

    /** This is my repository */
    protected transient IRepository ___repository;

    /** This is my model element */
    protected transient RefObject ___metaObject;

    /** This is my composite object : If !=null, this object IS COMPOSITED */
    protected transient RefFeatured ___composite = null;

    /** This is my instantiator : If !=null, this object was CREATED BY DEFAULT */
    protected transient IMMRObject ___instantiator;

    /** Creation date */
    protected String ___createdAt;

    /** Creator */
    protected String ___createdBy;

    /** Date of the last change */
    protected String ___lastChangedAt;

    /** User of the last change */
    protected String ___lastChangedBy;

    /** Release */
    protected String ___release;

    /** Deprecation flag */
    protected int ___deprecated;

    /** The fully qualified name of me */
    protected String ___qualifiedName;

    /** The fully qualified name of my owning package */
    protected String ___qualifiedNameImmediatePackage;

    /** The container of my owning package, cached up */
    protected transient RefPackage ___immediatePackage = null;

    /** Name */
    private String __name;

    /** Visibility */
    private VisibilityKind __visibility;

    /** Function */
    private ProcedureExpression __function;

    /** Function Description */
    private String __functionDescription;

    /**
    * Default constructor
    */
    public FeatureMapImpl() {
    }

    /**
    * Constructor with a repository
    * @param repository The repository of this object
    */
    public FeatureMapImpl(com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;

        // Every instance built with a repository gets a fresh MOF id. equals and hashCode depend
        // on it, so the id must be set before the object goes into any hashed collection.
        ___mofId = Repository.createMofId();
    }

    /**
    * Generated accessor method
    */
    public String getName() {
        return __name;
    }

    /**
    * Generated mutator method
    */
    public void setName(String newValue) {
        __name = newValue;

        set___State(StateEnum.STATE_CHANGED);
    }

    /**
    * Generated accessor method
    */
    public VisibilityKind getVisibility() {
        return __visibility;
    }

    /**
    * Generated mutator method
    */
    public void setVisibility(VisibilityKind newValue) {
        __visibility = newValue;

        set___State(StateEnum.STATE_CHANGED);
    }

    /**
    * Generated accessor method
    */
    public ProcedureExpression getFunction() {
        return __function;
    }

    /**
    * Generated mutator method
    */
    public void setFunction(ProcedureExpression newValue) {
        // If a new value is given, make me its composite
        if (newValue != null) {
            // If object to be composited already has another composite, throw an exception
            if (((RefObject)newValue).refImmediateComposite() != null && ((RefObject)newValue).refImmediateComposite() != (RefFeatured)this) throw new CompositionViolationException(newValue, null);

            // Otherwise set its composite to 'this'
            ((IMMRObject)newValue).set___ImmediateComposite(this);
        }

        // This assignment runs only after the composite checks pass. If
        // CompositionViolationException is thrown, the field and the state are left as they were.
        // A previous function is detached from this object when it is replaced or cleared with
        // null.
        if (__function != null && __function != newValue) ((IMMRObject)__function).set___ImmediateComposite(null);
        __function = newValue;

        set___State(StateEnum.STATE_CHANGED);
    }

    /**
    * Generated accessor method
    */
    public String getFunctionDescription() {
        return __functionDescription;
    }

    /**
    * Generated mutator method
    */
    public void setFunctionDescription(String newValue) {
        __functionDescription = newValue;

        set___State(StateEnum.STATE_CHANGED);
    }

    /**
    * Generated accessor method
    */
    public Collection getClientDependency() {
        // All association accessors read container 1 of the repository. A null ___repository
        // (default constructor) makes them throw NullPointerException.
        AssociationsContainer assoCont = ___repository.getAssociationsContainer(1);
        return assoCont.queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    /**
    * Generated accessor method
    */
    public Collection getConstraint() {
        AssociationsContainer assoCont = ___repository.getAssociationsContainer(1);
        return assoCont.queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    /**
    * Generated accessor method
    */
    public Collection getImporter() {
        AssociationsContainer assoCont = ___repository.getAssociationsContainer(1);
        return assoCont.queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    /**
    * Generated accessor method
    */
    public Namespace getNamespace() {
        AssociationsContainer assoCont = ___repository.getAssociationsContainer(1);
        // ElementOwnership can return several rows. Only the first is taken as the namespace, and
        // an empty or null result yields null.
        List list = assoCont.queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);

        Object retval = null;

        if (list != null && list.size() > 0) {
            retval = list.iterator().next();
        }

        return (Namespace)retval;
    }

    /**
    * Generated mutator method
    */
    public void setNamespace(Namespace newValue) {
        AssociationsContainer assoCont = ___repository.getAssociationsContainer(1);
        assoCont.refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    /**
    * Generated accessor method
    */
    public Collection getSource() {
        AssociationsContainer assoCont = ___repository.getAssociationsContainer(1);
        // Source and target are read from the second end, because the FeatureMap is the second end
        // of these associations. The other accessors query the first end.
        return assoCont.querySecondEnd("org.omg.cwm.analysis.Transformation.FeatureMapSource", this);
    }

    /**
    * Generated accessor method
    */
    public Collection getTarget() {
        AssociationsContainer assoCont = ___repository.getAssociationsContainer(1);
        return assoCont.querySecondEnd("org.omg.cwm.analysis.Transformation.FeatureMapTarget", this);
    }

    /**
    * Generated accessor method
    */
    public ClassifierMap getClassifierMap() {
        AssociationsContainer assoCont = ___repository.getAssociationsContainer(1);
        // Same rule as getNamespace: first linked ClassifierMap or null.
        List list = assoCont.queryFirstEnd("org.omg.cwm.analysis.Transformation.ClassifierMapToFeatureMap", this);

        Object retval = null;

        if (list != null && list.size() > 0) {
            retval = list.iterator().next();
        }

        return (ClassifierMap)retval;
    }

    /**
    * Generated mutator method
    */
    public void setClassifierMap(ClassifierMap newValue) {
        AssociationsContainer assoCont = ___repository.getAssociationsContainer(1);
        assoCont.refAddLink("org.omg.cwm.analysis.Transformation.ClassifierMapToFeatureMap", this, newValue);
    }

    /**
    * Constructor with initial values
    */
    public FeatureMapImpl(com.sap.ip.mmr.IRepository repository, String name, VisibilityKind visibility, ProcedureExpression function, String functionDescription) {
        ___repository = repository;

        // The initial-values constructor, unlike setFunction, does not make this object the
        // composite of the passed function. It also never calls set___State, so the object stays
        // in STATE_NEW.
        ___mofId = Repository.createMofId();

        __name = name;
        __visibility = visibility;
        __function = function;
        __functionDescription = functionDescription;
    }

    /**
    * toString
    * @return The string representation of this object
    */
    public String toString() {
        String retval = null;
        Object tempobject = null;
        String tempvalue = null;
        int maxValueLen = 20;

        retval = ___qualifiedName + "::" + ___mofId + "(";

        tempobject = refGetValue("name");
        tempvalue = (tempobject == null) ? null : tempobject.toString();
        // Shorten long values
        if (tempvalue != null && tempvalue.length() > maxValueLen) tempvalue = tempvalue.substring(0, maxValueLen) + "...";

        retval += "name='" + tempvalue + "'";
        retval += ',';
        tempobject = refGetValue("visibility");
        tempvalue = (tempobject == null) ? null : tempobject.toString();
        if (tempvalue != null && tempvalue.length() > maxValueLen) tempvalue = tempvalue.substring(0, maxValueLen) + "...";

        retval += "visibility='" + tempvalue + "'";
        retval += ',';
        tempobject = refGetValue("function");
        tempvalue = (tempobject == null) ? null : tempobject.toString();
        if (tempvalue != null && tempvalue.length() > maxValueLen) tempvalue = tempvalue.substring(0, maxValueLen) + "...";

        retval += "function='" + tempvalue + "'";
        retval += ',';
        tempobject = refGetValue("functionDescription");
        tempvalue = (tempobject == null) ? null : tempobject.toString();
        if (tempvalue != null && tempvalue.length() > maxValueLen) tempvalue = tempvalue.substring(0, maxValueLen) + "...";

        retval += "functionDescription='" + tempvalue + "'";
        // A comma is appended after the last field too, so the output ends with ",)".
        retval += ',';
        retval += ")";

        return retval;
    }

    /**
    * Get meta-object
    * @return meta-object
    */
    public RefObject refMetaObject() {
        RefObject retval = null;

        // get me from meta schema root
        retval = ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.FeatureMap", false);

        return retval;
    }

    /**
    * Get the package that contains me
    * @return owner package of me.
    */
    public RefPackage refImmediatePackage() {
        // Is my container package set in memory ?
        if (___immediatePackage != null) {
            //  Am I contained in the root of the miniverse ?
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) return null;
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            // The package is resolved lazily by qualified name and cached. A null name or the M1
            // root name leaves the cache null, and the method returns null.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }

        return ___immediatePackage;
    }

    /**
    * Get the outermost package that contains me
    * @return outermost package of me.
    */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();

        // Am I parentless ?
        if (rp == null) {
            // With no parent package, the M1 top-level package of the repository is returned.
            return ___repository.getTopLevelPackageM1();
        }

        //  Am I contained in the root of the miniverse ?
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }

        // If there is a parent, call parent object
        if (rp != null && !rp.equals(this)) {
            // This recurses up the package chain. The equals check stops a package that reports
            // itself as its own parent from recursing forever.
            RefPackage outerPackage = rp.refOutermostPackage();

            if (outerPackage != null) rp = outerPackage;
        }

        return rp;
    }

    /**
    * Get unique identifier
    * @return unique identifier
    */
    public String refMofId() {
        return ___mofId;
    }

    /**
    * refVerifyConstraints
    * @return Any violations found by the verifyer
    */
    public Collection refVerifyConstraints(boolean deep) {
        Collection retval = null;

        Verifyer verifyer = Verifyer.createVerifyer();
        retval = verifyer.refVerifyConstraints(this, deep);

        return retval;
    }

    /**
    * Get the repository
    * @return The repository of me
    */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
    * Set the repository
    * @param value The repository
    */
    public void set___Repository(IRepository value) {
        ___repository = value;
    }

    /**
    *  equals
    *  @param x Object to be compared
    *  @return True if the objects are equal, false otherwise
    */
    public boolean equals(Object x) {
        String mofId = null;

        if (x instanceof RefBaseObject) {
            mofId = ((RefBaseObject)x).refMofId();
        } else if (x instanceof String) {
            mofId = (String)x;
        }

        // A String argument is compared as a raw MOF id, so equals("someId") can be true. A
        // non-matching type gives a null id and therefore false. If ___mofId is still null
        // (default constructor, no copy), this throws NullPointerException.
        return (___mofId.equals(mofId));
    }

    /**
    *  hashCode
    */
    public int hashCode() {
        // Must stay consistent with equals. Both depend only on ___mofId, so changing the id
        // through set___MofId or ___copy while the object sits in a hashed collection makes it
        // unreachable there.
        return ___mofId.hashCode();
    }

    /**
    * Test if is changed
    * @return true if is changed
    */
    public boolean is___Changed() {
        // Are we ...changed ?
        return (___state == StateEnum.STATE_CHANGED);
    }

    /**
    * Test if is new
    * @return true if is new
    */
    public boolean is___New() {
        // Are we new ?
        return (___state == StateEnum.STATE_NEW);
    }

    /**
    * Gets my state
    * @return My state
    */
    public StateEnum get___State() {
        return ___state;
    }

    /**
    * Sets my state
    * @param newState The state transition request
    */
    public void set___State(StateEnum newState) {
        // The next state is decided by StateEnum.changeState from the current and requested state.
        // The request is therefore not necessarily the resulting state.
        this.___state = StateEnum.changeState(___state, newState);
    }

    /**
    * Gets the generator version
    * @return The version of the generator, that generated me
    */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
    * Sets the creation date
    * @param value The date, when I was created
    */
    public void set___CreatedAt(String value) {
        ___createdAt = value;
    }

    /**
    * Gets the creation date
    * @return The date, when I was created
    */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
    * Sets the creator
    * @param value The name of the user, who created me
    */
    public void set___CreatedBy(String value) {
        ___createdBy = value;
    }

    /**
    * Gets the creator
    * @return The name of the user, who created me
    */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
    * Sets the date of the last change
    * @param value The date, when I was last changed
    */
    public void set___LastChangedAt(String value) {
        ___lastChangedAt = value;
    }

    /**
    * Gets the date of the last change
    * @return The date, when I was last changed
    */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
    * Sets the user of the last change
    * @param value The name of the user, who last changed me
    */
    public void set___LastChangedBy(String value) {
        ___lastChangedBy = value;
    }

    /**
    * Gets the user of the last change
    * @return The name of the user, who last changed me
    */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
    * Sets the release
    * @param value The software release
    */
    public void set___Release(String value) {
        ___release = value;
    }

    /**
    * Gets the release
    * @return The software release
    */
    public String get___Release() {
        return ___release;
    }

    /**
    * Sets the deprecation flag
    * @param value The deprecation flag
    */
    public void set___Deprecated(int value) {
        ___deprecated = value;
    }

    /**
    * Gets the deprecation flag
    * @return The deprecation flag
    */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
    * Sets the composite
    * @param feature The _composite feature this is the part of
    */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
    * Copy values
    * @param o Copies the values of this object
    */
    public void ___copy(IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is deliberately not copied. A copy starts uncomposited even when the
        // source is a part of another object.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();

        // Attribute values are copied only when the source is a FeatureMap. Otherwise only the
        // bookkeeping fields above are taken over. The function reference is shared, not
        // re-parented.
        if (o instanceof FeatureMap) {
            FeatureMap tempobject = (FeatureMap)o;
            __name = tempobject.getName();
            __visibility = tempobject.getVisibility();
            __function = tempobject.getFunction();
            __functionDescription = tempobject.getFunctionDescription();
        }
    }

    /**
    * Sets the unique ID
    * @param mofId The unique ID of me
    */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
    * Gets the unique ID
    * @return The unique ID of me
    */
    public String get___MofId() {
        return ___mofId;
    }

    /**
    * Returns the fully qualified name
    * @return The fully qualified name of a mofObject
    */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
    * Returns the fully qualified name of the immediate package of a mofObject
    * @return The fully qualified immediate package name
    */
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
    * __GetImmediatePackage
    * @return The cached package that contains me
    */
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
    * Sets the fully qualified name
    * @param qualifiedName The fully qualified name of a mofObject
    */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /**
    * Sets the fully qualified name of the immediate package
    * @param qualifiedNameImmediatePackage The fully qualified package name
    */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
    * _SetImmediatePackage
    * @param immediatePackage The package that contains me
    */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root package is never cached. It is stored as null, which refImmediatePackage and
        // refOutermostPackage treat as having no parent.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    public java.util.List get___ListOfInstantiators() {
        List retval = new ArrayList(1);
        IMMRObject theInstantiator = get___Instantiator();

        // Walks the instantiator chain upward, inserting each one at the front. The result is
        // ordered outermost instantiator first, this object's direct instantiator last. An object
        // with no instantiator yields an empty list. A cycle in the chain would never terminate.
        while (theInstantiator != null) {
            if (retval.size() == 0) {
                retval.add(theInstantiator);
            } else {
                retval.add(0, theInstantiator);
            }

            theInstantiator = theInstantiator.get___Instantiator();
        }

        return retval;
    }

    /**
    * get___getInstantiator
    * @return The object that created me by default
    */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
    * set___Instantiator
    * @param refobj The object that created me by default
    */
    public void set___Instantiator(IMMRObject refobj) {
        ___instantiator = refobj;
    }

    /**
    * Test if constraint violations should be tracked
    * @return true if constraint violations should be tracked
    */
    public boolean throwsConstraintViolations() {
        // Always true, so constraint violations are tracked for this type.
        boolean retval = true;

        return retval;
    }

    /**
    * Generated rewritten method
    */
    public void refSetValue(RefObject feature, Object value) {
        // The feature name is a RefObject
        if (feature != null && feature instanceof ModelElement) {
            // Only ModelElement features are resolved, by name. Any other RefObject, or null, is
            // silently ignored.
            refSetValue(((ModelElement)feature).getName(), value);
            return;
        }
    }

    /**
    * Generated rewritten method
    */
    public void refSetValue(String attrName, Object value) {
        if (attrName == null) {
            throw new InvalidNameException(attrName);
        }

        // Is it in attributes ?
        if (attrName.compareTo("name") == 0) {
            // Attribute writes are cast unchecked, so a value of the wrong type throws
            // ClassCastException. The "function" branch below goes through setFunction, which sets
            // the composite.
            __name = (String)value;

            set___State(StateEnum.STATE_CHANGED);
        } else if (attrName.compareTo("visibility") == 0) {
            __visibility = (VisibilityKind)value;

            set___State(StateEnum.STATE_CHANGED);
        } else if (attrName.compareTo("function") == 0) {
            setFunction((ProcedureExpression)value);
        } else if (attrName.compareTo("functionDescription") == 0) {
            __functionDescription = (String)value;

            set___State(StateEnum.STATE_CHANGED);
        }
        // Is it from me ?
        else if (attrName.compareTo("clientDependency") == 0) {
            // For reference ends, the whole value is cast to Collection and its members are added
            // to the association list element by element. A value that
            // is not a Collection throws ClassCastException.
            getClientDependency().addAll((Collection)value);
        } else if (attrName.compareTo("constraint") == 0) {
            getConstraint().addAll((Collection)value);
        } else if (attrName.compareTo("importer") == 0) {
            getImporter().addAll((Collection)value);
        } else if (attrName.compareTo("namespace") == 0) {
            // Single-valued ends go through the setters, which add a link. An existing
            // ElementOwnership or ClassifierMapToFeatureMap link is not removed first.
            setNamespace((Namespace)value);
        } else if (attrName.compareTo("source") == 0) {
            getSource().addAll((Collection)value);
        } else if (attrName.compareTo("target") == 0) {
            getTarget().addAll((Collection)value);
        } else if (attrName.compareTo("classifierMap") == 0) {
            setClassifierMap((ClassifierMap)value);
        }
        // Didn't find me
         else {
            // Unknown names are rejected rather than ignored, matching refGetValue, so the two
            // name lists must be kept in step.
            throw new InvalidCallException(attrName, null, "refSetValue()");
        }
    }

    /**
    * Generated rewritten method
    */
    public Object refGetValue(RefObject attrName) {
        // Treat refObjects as name of features
        if (attrName instanceof ModelElement) {
            // Non-ModelElement keys return null instead of throwing, unlike the String overload.
            return refGetValue(((ModelElement)attrName).getName());
        }

        return null;
    }

    /**
    * Generated rewritten method
    */
    public Object refGetValue(String attrName) {
        if (attrName == null) {
            throw new InvalidNameException(attrName);
        }

        // Is it in attributes ?
        if (attrName.compareTo("name") == 0) {
            return __name;
        } else if (attrName.compareTo("visibility") == 0) {
            return __visibility;
        } else if (attrName.compareTo("function") == 0) {
            return __function;
        } else if (attrName.compareTo("functionDescription") == 0) {
            return __functionDescription;
        }
        // Is it a reference attribute ?
        else if (attrName.compareTo("clientDependency") == 0) {
            return getClientDependency();
        } else if (attrName.compareTo("constraint") == 0) {
            return getConstraint();
        } else if (attrName.compareTo("importer") == 0) {
            return getImporter();
        } else if (attrName.compareTo("namespace") == 0) {
            return getNamespace();
        } else if (attrName.compareTo("source") == 0) {
            return getSource();
        } else if (attrName.compareTo("target") == 0) {
            return getTarget();
        } else if (attrName.compareTo("classifierMap") == 0) {
            return getClassifierMap();
        }
        // Didn't find me
         else {
            throw new InvalidCallException(attrName, null, "refGetValue");
        }
    }

    /**
    * Generated rewritten method
    */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        // Both overloads return null for every operation, so no operations are dispatched from
        // here.
        return null;
    }

    /**
    * Generated rewritten method
    */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

    /**
    * Generated rewritten method
    */
    public boolean refIsInstanceOf(RefObject type, boolean considerSubtypes) {
        boolean retval = false;
        MofClass mC = (MofClass)type;

        // Are we equals
        retval = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mC.getQualifiedName())) == 0;

        // Check supertypes, if nothing found yet
        if (retval == false && considerSubtypes == true) {
            MofClass mylocalObject = (MofClass)refMetaObject();

            for (Iterator i = mylocalObject.allSupertypes().iterator(); i.hasNext() && !retval; ) {
                MofClass s = (MofClass)i.next();

                // The supertype comparison uses the unencoded qualified names on both sides,
                // unlike the exact match above. The loop stops at the first hit.
                if (mC.getQualifiedName().equals(s.getQualifiedName())) {
                    retval = true;
                }
            }
        }

        return retval;
    }

    /**
    * Generated rewritten method
    */
    public RefClass refClass() {
        RefPackage p = refImmediatePackage();
        // Everything after the last '.' is used as the class name. A name with no dot gives
        // lastIndexOf -1, so the whole name is used. If refImmediatePackage returned null (for
        // example at the M1 root), the lookup throws NullPointerException.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);

        // Look up the class by its simple name
        return p.refClass(name);
    }

    /**
    * Generated rewritten method
    */
    public RefFeatured refImmediateComposite() {
        return ___composite;
    }

    /**
    * Generated rewritten method
    */
    public RefFeatured refOutermostComposite() {
        // The composite chain is walked up; an uncomposited object returns itself.
        RefFeatured outer = this;
        while (outer instanceof RefObject && ((RefObject)outer).refImmediateComposite() != null) {
            outer = ((RefObject)outer).refImmediateComposite();
        }
        return outer;
    }

    /**
    * Generated rewritten method
    * Returns no association container
    */
    public AssociationsContainer get___AssociationsContainer() {
        // Always returns null. Association queries use the repository's container instead.
        AssociationsContainer cont = null;

        return cont;
    }

    /**
    * Generated rewritten method
    */
    public void refDelete() {
        Collection c;
        Iterator i;
        RefObject ro;
        List list = new LinkedList();

        // Detach from my composite
        this.___composite = null;

        // Add me
        list.add(this);

        // Add my composed parts
        if (__function != null) list.add(__function);

        // Delete all objects in list
        for (i = list.iterator(); i.hasNext() ; ) {
            ro = (RefObject)i.next();

            // If a dependent part is found ...
            if (ro != null) {
                // ... and if it is not me ...
                if (!ro.equals(this)) {
                    // ... delete the object immediately
                    ro.refDelete();
                }

                // Remove all links of the object being deleted
                this.___repository.removeAllLinksM1(ro);
            }
        }

        // get the class object
        RefClass rcl = this.refClass();

        // delete me in my class
        ((IRefClass)rcl).deleteInstance(this);
    }

    /**
    * loadClass
    * @param className The class to load
    */
    static Class loadClass(String className) {
        Class retval = null;

        try {
            retval = Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            // A missing class is rethrown as an Error so the static initialiser can use this
            // without a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }

        return retval;
    }
}
