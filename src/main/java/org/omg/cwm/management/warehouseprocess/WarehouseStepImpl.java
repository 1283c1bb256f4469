/*
 * Implements a warehouse-process step as a repository-backed metadata object. The four attributes
 * (name, visibility, staticDefinition, isSequential) live in private fields, and each attribute
 * setter also marks the object changed. Links to dependencies, constraints, imports, namespace,
 * events, the transformation step and the owning activity are not held in fields. They are queried
 * from, and added through, association container 1 of the repository, keyed by association name.
 * The reflective refGetValue and refSetValue map feature names onto those same fields, getters and
 * setters, and toString reads attributes through refGetValue. Identity is the MOF id alone, and
 * the repository, cached package, composite and instantiator fields are transient, so they must be
 * set again before identity or navigation is used.
 */
package org.omg.cwm.management.warehouseprocess;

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
import java.util.LinkedList;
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

import org.omg.cwm.analysis.transformation.TransformationStep;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/** Represents a unit of work to be performed as part of the warehouse
  * process. A step is the smallest unit of work there is on a
  * warehouse server.
  */
public class WarehouseStepImpl implements Serializable, IMMRObject, WarehouseStep 
{

    /**
     * Fixed serialization version; default Java serialization writes only the non-transient
     * fields, i.e. the attributes, MOF id, audit strings and qualified names, never the repository
     * or cached references.
     */
    static final long serialVersionUID = -554368305L;

    //
    // Constructors
    //

    public WarehouseStepImpl() {
    }

    /**
     * Binds the step to its repository and draws a fresh id from Repository.createMofId; that id
     * drives equals and hashCode, while the attributes keep their defaults (null name and
     * visibility, both flags false).
     */
    public WarehouseStepImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }




    //
    // Attributes
    //

            public String getName() { return __name; }
            /**
             * The stored state becomes StateEnum.changeState(current, STATE_CHANGED), so what
             * is___Changed reports afterwards depends on that transition, not on this setter
             * alone.
             */
            public void setName(String newValue) { 
                
                __name = newValue; 
                set___State(StateEnum.STATE_CHANGED);
            }
            public VisibilityKind getVisibility() { return __visibility; }
            public void setVisibility(VisibilityKind newValue) { 
                
                __visibility = newValue; 
                set___State(StateEnum.STATE_CHANGED);
            }
            /**
             * Both flags default to false; through refSetValue they arrive as Boolean objects and
             * are unboxed before being stored here.
             */
            public boolean isStaticDefinition() { return __staticDefinition; }
            public void setStaticDefinition(boolean newValue) { 
                
                __staticDefinition = newValue; 
                set___State(StateEnum.STATE_CHANGED);
            }
            public boolean isSequential() { return __isSequential; }
            public void setSequential(boolean newValue) { 
                
                __isSequential = newValue; 
                set___State(StateEnum.STATE_CHANGED);
            }

    //
    // Navigation to foundation classes
    //
    /** The collection of elements that have a client dependency on the
          * element. See Dependency::client.
          */
    public Collection getClientDependency() { 
        // Container 1 is queried with this step at the first end of DependencyClient;
        // refSetValue("clientDependency", ...) adds new elements straight into the collection
        // returned here.
        return ___repository.getAssociationsContainer(1)
                .queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }


    /** The set of Constraints owned by the Element. See Constraint::owner.
          */
    public Collection getConstraint() { 
        // Same first-end query, for the ElementConstraint association.
        return ___repository.getAssociationsContainer(1)
                .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }


    /** References the Packages imported by the Namespace. See
          * PackageImport::namespace.
          */
    public Collection getImporter() { 
        // Same first-end query, for the ImportedElements association.
        return ___repository.getAssociationsContainer(1)
                .queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }


    /** Specifies the namespace that owns the element. See
          * ElementOwnership::element.
          */
    public Namespace getNamespace() { 
        // Only the first element of the query result is used; a null or empty list yields null,
        // and a result such as [ns1, ns2] yields ns1.
        List list = ___repository.getAssociationsContainer(1)
                .queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (Namespace)o;
    }

    /**
     * Adds an ElementOwnership link with this step as first end and the namespace as second; no
     * earlier link is removed here, so getNamespace returns whichever comes first in the query
     * result.
     */
    public void setNamespace(Namespace newValue) {
        ___repository.getAssociationsContainer(1)
                .refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    //
    // Navigation to dependant classes
    //
    /** The event that triggered the step. See Event::warehouseStep.
          */
    public Collection getWarehouseEvent() { 
        // First-end query on the Event association; the result is returned as the repository gives
        // it.
        return ___repository.getAssociationsContainer(1)
                .queryFirstEnd("org.omg.cwm.management.WarehouseProcess.Event", this);
    }


    /** An event triggered by the step during the course of running that
          * results in other warehouse steps being triggered. See Event::step.
          */
    public Collection getInternalEvent() { 
        // First-end query on the TriggeringProcess association.
        return ___repository.getAssociationsContainer(1)
                .queryFirstEnd("org.omg.cwm.management.WarehouseProcess.TriggeringProcess", this);
    }

    //
    // Navigation to other classes
    //
    /** The run-time object that represents the data movement task the
          * WarehouseStep delegates to. See
          * WarehouseStepRunsTransformationStep::transformationStep.
          */
    public TransformationStep getTransformationStep() { 
        // Unlike the foundation navigations, this step sits at the second end of
        // WarehouseStepRunsTransformationStep; the first match or null is returned.
        List list = ___repository.getAssociationsContainer(1)
                .querySecondEnd("org.omg.cwm.management.WarehouseProcess.WarehouseStepRunsTransformationStep", this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (TransformationStep)o;
    }

    /**
     * The transformation step is passed as first end and this step as second, mirroring the
     * querySecondEnd call so the link is found again by getTransformationStep.
     */
    public void setTransformationStep(TransformationStep newValue) {
        ___repository.getAssociationsContainer(1)
                .refAddLink("org.omg.cwm.management.WarehouseProcess.WarehouseStepRunsTransformationStep", newValue, this);
    }


    /** The WarehouseActivity that owns the WarehouseStep. See
          * WarehouseActivityStep::warehouseStep.
          */
    public WarehouseActivity getWarehouseActivity() { 
        // Second-end query on WarehouseActivityStep, again reduced to its first element or null.
        List list = ___repository.getAssociationsContainer(1)
                .querySecondEnd("org.omg.cwm.management.WarehouseProcess.WarehouseActivityStep", this);
        Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (WarehouseActivity)o;
    }

    /**
     * The activity goes first and this step second, matching the end used by getWarehouseActivity.
     */
    public void setWarehouseActivity(WarehouseActivity newValue) {
        ___repository.getAssociationsContainer(1)
                .refAddLink("org.omg.cwm.management.WarehouseProcess.WarehouseActivityStep", newValue, this);
    }



    //
    // Constructors
    //
    public WarehouseStepImpl(IRepository repository, String name, VisibilityKind visibility, boolean staticDefinition, boolean isSequential) {
        // Assigns the attributes directly instead of through the setters, so set___State is not
        // called and the object keeps its initial STATE_NEW.
        ___repository = repository;
        ___mofId = Repository.createMofId();
__name = name;
__visibility = visibility;
__staticDefinition = staticDefinition;
__isSequential = isSequential;
    }

    //
    // IO
    //

    /** Returns a short description of the WarehouseStep. */
    public String toString() {
        // generate short trace info
        final int maxValueLen = 20;
        // Before set___QualifiedName has been called, the prefix reads "null::<mofId>(".
        String str = ___qualifiedName + "::" + ___mofId + "(";
        String sn;
        Object atrV;
        // loop over instance attrs
                atrV = refGetValue("name");
                if (atrV == null) {
                    sn = null;
                } else {
                    sn = atrV.toString();    
                }
                // Longer values are cut to their first 20 characters plus "..."; a 25-character
                // name shows 20 characters followed by "...", and a null value prints as 'null'.
                if (sn != null && sn.length() > maxValueLen) {
                    sn = sn.substring(0, maxValueLen) + "...";
                }
                str += "name='" + sn + "'";
                str += ',';
                atrV = refGetValue("visibility");
                if (atrV == null) {
                    sn = null;
                } else {
                    sn = atrV.toString();    
                }
                if (sn != null && sn.length() > maxValueLen) {
                    sn = sn.substring(0, maxValueLen) + "...";
                }
                str += "visibility='" + sn + "'";
                str += ',';
                atrV = refGetValue("staticDefinition");
                if (atrV == null) {
                    sn = null;
                } else {
                    sn = atrV.toString();    
                }
                if (sn != null && sn.length() > maxValueLen) {
                    sn = sn.substring(0, maxValueLen) + "...";
                }
                str += "staticDefinition='" + sn + "'";
                str += ',';
                atrV = refGetValue("isSequential");
                if (atrV == null) {
                    sn = null;
                } else {
                    sn = atrV.toString();    
                }
                if (sn != null && sn.length() > maxValueLen) {
                    sn = sn.substring(0, maxValueLen) + "...";
                }
                str += "isSequential='" + sn + "'";
                // Every attribute, the last one included, is followed by a comma, so the text ends
                // like "isSequential='true',)".
                str += ',';
        str += ")";
        return str;
    }

    //
    // Language functions
    //
    public RefObject refMetaObject() {
        // Looks up the WarehouseStep class at the M2 level by its qualified name in the
        // repository.
        return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.WarehouseStep", false);
    }

    /**
     * A cached package is returned unless its qualified name is MOF_PACKAGE_M1_ROOT, which gives
     * null; with no cache, a null or root package name also gives null.
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            if (___qualifiedNameImmediatePackage == null || ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) {
                return null;
            } else {
                // Resolves the package by name under the M1 top-level package and caches it; after
                // deserialization the transient cache is empty and is rebuilt here, which needs
                // ___repository set.
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        // With no enclosing package, or when it is the M1 root, the M1 top-level package of the
        // repository is returned.
        if (rp == null) return ___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
        // Otherwise the immediate package is asked for its own outermost package, and that is used
        // when non-null; else the immediate package itself is the result.
        if (rp != null && !rp.equals(this)) {
            RefPackage outerPackage = rp.refOutermostPackage();
            if (outerPackage != null) {
                rp = outerPackage;
            }
        }
        return rp;
    }


    /* mofId */
    public String refMofId() { return ___mofId; }

    /* verify constraints */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // A new Verifyer is created on each call and deepVerify is passed through unchanged; the
        // returned collection is its result.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository() { return ___repository; }

    /**
     * Instances built with the no-arg constructor or read by deserialization need this before any
     * association getter, since each one dereferences ___repository.
     */
    public void set___Repository(IRepository repository) { 
        ___repository = repository;
    }

    //
    // Identity
    //
    /** @return true if the mofID of the parameter object is equal with own mofID,
            false otherwise */
    public boolean equals(Object other) {
        // Accepts another RefBaseObject or a bare MOF id string, so step.equals(step.refMofId())
        // is true; any other argument compares the id with null and gives false.
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String){
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }

    /** @return hashcode of mofId of this object */
    public int hashCode() { return ___mofId.hashCode(); }




    //
    // Implements IMMRObject
    //

    /** State of the object. */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /** Generator version. */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * This classvariable contains the trace location
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);

    /**
     * Compare the state field directly; a freshly constructed object reports new until a state
     * change is applied.
     */
    public boolean is___Changed() { return ___state == StateEnum.STATE_CHANGED; }
    public boolean is___New() { return ___state == StateEnum.STATE_NEW; }

    public StateEnum get___State() { return ___state; }
    /**
     * The new state is computed by StateEnum.changeState from the current and requested states,
     * not simply taken from the argument.
     */
    public void set___State(StateEnum state) {
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion() { 
        return ___generatorVersion;
    }


    /** Mof ID for this instance. */
    protected String ___mofId;

    /** Date for creation of object. */
    protected String ___createdAt;

    /** Identity for creation of object. */
    protected String ___createdBy;

    /** Date for last change of object. */
    protected String ___lastChangedAt;

    /** Identity for last change of object. */
    protected String ___lastChangedBy;

    /** Release in which object is changed. */
    protected String ___release;

    /** Deprecated. */
    protected int ___deprecated;

    /** Repository holding this object. */
    protected transient IRepository ___repository;



    /**
     * The audit fields are stored as given and, unlike the attribute setters, leave ___state
     * untouched.
     */
    public void set___CreatedAt(String createdAt){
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

    /* Reference to M2 object for origin MOF Class. */
    protected transient RefObject ___metaObject;

    /* Reference to composite if existing.*/
    protected transient RefFeatured ___composite = null;

    /* Qualified name for this object. */
    protected String ___qualifiedName;

	/* Qualified name for immediate package. */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * Sets the composite returned by refImmediateComposite and followed by refOutermostComposite;
     * ___copy resets it to null.
     */
    public void set___ImmediateComposite(RefFeatured feature){
        ___composite = feature;
    }


    /**
     * Takes over the MOF id, repository, names, cached package and audit data of the source, so
     * the copy equals the source; the composite is cleared, while state, instantiator and
     * meta-object are not copied.
     */
    public void ___copy(IMMRObject o) {
        ___mofId  = o.get___MofId();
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
        // A source that is not a WarehouseStep leaves the four attributes as they were.
        if (o instanceof WarehouseStep) {
            __name = ((WarehouseStep)o).getName();
            __visibility = ((WarehouseStep)o).getVisibility();
            __staticDefinition = ((WarehouseStep)o).isStaticDefinition();
            __isSequential = ((WarehouseStep)o).isSequential();
        }
    }

    public String get___MofId() { return ___mofId; }

    /**
     * Changing the id changes equals and hashCode, so the object must not sit in a hash-based
     * collection while it is changed.
     */
    public void set___MofId(String mofId) { ___mofId = mofId; }

    public String get___QualifiedName() { return ___qualifiedName; }

    public String get___QualifiedNameImmediatePackage() { return ___qualifiedNameImmediatePackage; }

    /**
     * Cached package filled by refImmediatePackage, set___ImmediatePackage or ___copy; null means
     * not yet resolved or the root package.
     */
    protected transient RefPackage ___immediatePackage = null;

    public RefPackage get___ImmediatePackage() { return ___immediatePackage; }

    public void set___QualifiedName(String qualifiedName) { 
        ___qualifiedName = qualifiedName; 
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) { 
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Storing the M1 root is normalized to null, which keeps refImmediatePackage from ever handing
     * the root out.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) { 
        if (immediatePackage != null && "MOF_PACKAGE_M1_ROOT".equals((((IMMRObject)immediatePackage).get___QualifiedName()))) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain upward and inserts each ancestor at the front, so a chain
     * this→A→B yields [B, A]; the list is empty without an instantiator, and the loop ends only
     * when an instantiator returns null.
     */
    public List get___ListOfInstantiators() {
        List list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            }
             else {
                list.add(0, parent);
            } 
            parent = parent.get___Instantiator();
        }

        return list;
    }

    /**
     * Parent link walked by get___ListOfInstantiators; transient and not taken over by ___copy.
     */
    protected transient IMMRObject ___instantiator;

    public IMMRObject get___Instantiator() { return ___instantiator; }

    public void set___Instantiator(IMMRObject instantiator) { 

        ___instantiator = instantiator; 
    }


	/**
	 * Returns true unconditionally.
	 */
	public boolean throwsConstraintViolations() {
	    return true;
	}



    //
    // Instance ops
    //
    /**
     * Sets value for Feature passed as RefObject.
     * @param feature Feature instance, i.e. object of type RefAttr or RefAssoc.
     * @param value Value for Feature.
     */
    public void refSetValue(RefObject feature, Object value) {
        // A null feature, or one that is not a ModelElement, is ignored without error; otherwise
        // its name selects the feature.
        if (feature != null && feature instanceof ModelElement) {
            refSetValue(((ModelElement)feature).getName(), value);
        }
    }

    public void refSetValue(String featureName, Object value) {
        // A null name raises InvalidNameException, and a name matching no feature raises
        // InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            // A value of the wrong type fails its cast with ClassCastException, and a null value
            // for either flag fails on booleanValue with NullPointerException.
            __name = (String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            __visibility = (VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("staticDefinition") == 0) {
            __staticDefinition = ((Boolean) value).booleanValue();
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("isSequential") == 0) {
            __isSequential = ((Boolean) value).booleanValue();
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) {
            // The members of a collection value are added one by one, a single object as one
            // element.
            addValues(getClientDependency(), value);
        } else if (featureName.compareTo("constraint") == 0) {
            addValues(getConstraint(), value);
        } else if (featureName.compareTo("importer") == 0) {
            addValues(getImporter(), value);
        } else if (featureName.compareTo("namespace") == 0) {
            // Single-valued references go through their setters, which add a link, while
            // many-valued ones go through addValues.
            setNamespace((Namespace) value);
        } else if (featureName.compareTo("warehouseEvent") == 0) {
            addValues(getWarehouseEvent(), value);
        } else if (featureName.compareTo("internalEvent") == 0) {
            addValues(getInternalEvent(), value);
        } else if (featureName.compareTo("transformationStep") == 0) {
            setTransformationStep((TransformationStep) value);
        } else if (featureName.compareTo("warehouseActivity") == 0) {
            setWarehouseActivity((WarehouseActivity) value);
        } else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
  }

    /**
     * A Collection value is spread with addAll, and any other value, null included, is added as
     * one element; a list of two constraints adds two, a single constraint adds one.
     */
    private static void addValues(Collection target, Object value) {
        if (value instanceof Collection) target.addAll((Collection) value); else target.add(value);
    }

  /**
   * Returns a value of a feature as Object.
   * @param feature same as featureName but as RefObject.
   */
    public Object refGetValue(RefObject feature) {
        // Unlike the String overload, a feature that is not a ModelElement yields null instead of
        // an exception.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        }
        return null;
    }

  /** FeatureName may denote an attribute or association.
   *  No navigation may be used in featureName (e.g. "a.b.c").
   */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            return __name;
        } else if (featureName.compareTo("visibility") == 0) {
            return __visibility;
        } else if (featureName.compareTo("staticDefinition") == 0) {
            // Flags are boxed into new Boolean objects on every call; association names return
            // what the matching getters return, a collection or a single object or null.
            return new Boolean(__staticDefinition);
        } else if (featureName.compareTo("isSequential") == 0) {
            return new Boolean(__isSequential);
        } else if (featureName.compareTo("clientDependency") == 0) {
            return getClientDependency();
        } else if (featureName.compareTo("constraint") == 0) {
            return getConstraint();
        } else if (featureName.compareTo("importer") == 0) {
            return getImporter();
        } else if (featureName.compareTo("namespace") == 0) {
            return getNamespace();
        } else if (featureName.compareTo("warehouseEvent") == 0) {
            return getWarehouseEvent();
        } else if (featureName.compareTo("internalEvent") == 0) {
            return getInternalEvent();
        } else if (featureName.compareTo("transformationStep") == 0) {
            return getTransformationStep();
        } else if (featureName.compareTo("warehouseActivity") == 0) {
            return getWarehouseActivity();
        } else {
            // Any name outside the attribute and reference names above raises
            // InvalidCallException.
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }


    //
    // Further instance ops
    //
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
      // operations are not supported

      return null;  
    }

    /**
     * Both overloads ignore the operation and its arguments and return null.
     */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
      // operations are not supported

      return null;  
    }

    /**
     * First compares this object's ___qualifiedName with the encoded qualified name of objType; if
     * that fails and subtypes count, each supertype of this object's meta-class is compared by raw
     * qualified name until one matches. objType must be a MofClass.
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        RefBaseObject mo;
        MofClass mc = (MofClass) objType;
        flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement) mc).getQualifiedName())) == 0;
        if (!flag && considerSubtypes) {
            mo = (RefBaseObject) refMetaObject();
            Iterator i = ((MofClass) mo).allSupertypes().iterator();
            MofClass mcs;
            while (i.hasNext() && !flag) {
                mcs = (MofClass) i.next();
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    public RefClass refClass() {
        RefPackage p = refImmediatePackage();
        // The class name is the part after the last dot, e.g. "a.b.WarehouseStep" gives
        // "WarehouseStep"; with no dot, lastIndexOf is -1 and the whole name is used.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }

    public RefFeatured refImmediateComposite() {
        return ___composite;
    }

    /**
     * Climbs composites until one has none, so an object without a composite returns itself; a
     * composite that is not a RefObject ends the walk.
     */
    public RefFeatured refOutermostComposite() {     
        RefFeatured comp = this;
        while (comp instanceof RefObject && ((RefObject) comp).refImmediateComposite() != null) {
            comp = ((RefObject) comp).refImmediateComposite();
        }
        return comp;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }


    public void refDelete() {
// Detach from composite, then delete owned warehouse events together with this object

        ___composite = null;

        // Events are gathered into a separate list before anything is deleted, and this step is
        // appended last, so every event is deleted and unlinked before this step's own links are
        // removed.
        List list = new LinkedList();
        Collection c = null;
        Iterator i = null;
        RefObject ro = null;
    
        c = (java.util.Collection) refGetValue("warehouseEvent");
        i = c.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null)
                list.add(ro);
        }

        list.add(this);

        i = list.iterator();
        while (i.hasNext()) {
            ro = (RefObject) i.next();
            if (ro != null) {
                // Every other element is deleted through its own refDelete and then stripped of
                // all M1 links; this step is only unlinked in the loop.
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                ___repository.removeAllLinksM1(ro);
            }
        }
        // Removal from the class needs a resolvable immediate package and a qualified name, both
        // used by refClass.
        RefClass rcl = refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }


    /**
     * Attribute storage read by the getters, refGetValue, toString and ___copy; null until set.
     */
    private String __name;

    private VisibilityKind __visibility;

    /**
     * Both flags start false, which is what the no-arg and one-argument constructors leave in
     * place.
     */
    private boolean __staticDefinition=false;

    private boolean __isSequential=false;



}
