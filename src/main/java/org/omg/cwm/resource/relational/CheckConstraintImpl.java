/*
 * Implements a check-constraint object stored in a metadata repository, using the JMI reflective
 * interfaces. Its own attributes (name, visibility, body, deferrability) live in fields, while its
 * association ends (client dependencies, constraints, importers, namespace, constrained elements)
 * are read and written through the repository's associations container 1. Typed setters and the
 * string-keyed refSetValue both record edits through set___State, and refGetValue reads the same
 * names back. Package, class and type lookups all start from the qualified-name fields, so these
 * must be assigned before refClass, refIsInstanceOf or refDelete are used. Identity rests entirely
 * on the mof id: equals and hashCode both dereference it, and the no-argument constructor leaves
 * it unset until set___MofId or ___copy assigns it.
 */
package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.Iterator;
import java.util.LinkedList;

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

import org.omg.cwm.objectmodel.core.BooleanExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;
import org.omg.cwm.resource.relational.enumerations.DeferrabilityType;

public class CheckConstraintImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, CheckConstraint {
    
    static final long serialVersionUID = -1918451547L;
    /**
     * Obtains the logging location for the RefBaseObject class. refBaseObjectClass is still null
     * while this initializer runs, so the ternary loads the class through classForName and caches
     * it in that static field.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((CheckConstraintImpl.refBaseObjectClass == null) ? (CheckConstraintImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : CheckConstraintImpl.refBaseObjectClass);

    protected String ___mofId;

    /**
     * Because the field is transient, its initializer does not run when an instance is
     * deserialized, so the state is null afterwards rather than STATE_NEW; is___New and
     * is___Changed then both return false.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    /**
     * Transient, so a deserialized instance has no repository until set___Repository is called.
     * Every association getter, and refMetaObject, refOutermostPackage and refDelete, dereferences
     * this field.
     */
    protected transient IRepository ___repository;

    protected transient RefObject ___metaObject;

    /**
     * Set through set___ImmediateComposite when another object takes this one as a component, and
     * cleared again by ___copy and refDelete.
     */
    protected transient RefFeatured ___composite = null;

    protected transient IMMRObject ___instantiator;

    protected String ___createdAt;

    protected String ___createdBy;

    protected String ___lastChangedAt;

    protected String ___lastChangedBy;

    protected String ___release;

    protected int ___deprecated;

    protected String ___qualifiedName;

    protected String ___qualifiedNameImmediatePackage;

    /**
     * Acts as a cache that refImmediatePackage fills lazily from ___qualifiedNameImmediatePackage.
     * set___ImmediatePackage stores the M1 root package as null.
     */
    protected transient RefPackage ___immediatePackage = null;

    private String __name;

    private org.omg.cwm.objectmodel.core.BooleanExpression __body;

    private org.omg.cwm.resource.relational.enumerations.DeferrabilityType __deferrability;

    /**
     * Default constructor
     */
    public CheckConstraintImpl() {
    }


    /**
     * CreationConstructor of A 'CheckConstraint' instance.
     */
    public CheckConstraintImpl(IRepository repository) {
        ___repository = repository;
        // Each instance built this way receives a fresh mof id, and that id is the sole basis for
        // equals and hashCode.
        ___mofId = Repository.createMofId();
    }

    /**
     * gets the value of attribute name
     */
    public String getName() {
        return __name;
    }

    /**
     * sets the value of attribute name
     */
    public void setName(String newValue) {
        __name = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Gets the value of inherited attribute visibility
     */
    public VisibilityKind getVisibility() {
        return __visibility;
    }

    /**
     * Sets the value of inherited  attribute visibility
     */
    public void setVisibility(VisibilityKind newValue) {
        __visibility = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * gets the value of body
     */
    public BooleanExpression getBody() {
        return __body;
    }

    /**
     * sets the value of body; the new value becomes a component of this instance
     */
    public void setBody(BooleanExpression newValue) {
        // Composition rule: a body may belong to at most one composite. A body that already
        // belongs to this object is accepted again, a body owned by any other composite throws
        // CompositionViolationException, and null simply clears the field without touching any
        // composite link.
        if (newValue != null) {
            if (((RefObject) newValue).refImmediateComposite() != null) {
                if (((RefObject) newValue).refImmediateComposite() != this) {
                    throw new CompositionViolationException(newValue, null);
                }
            }
            ((IMMRObject) newValue).set___ImmediateComposite(this);
        }
        __body = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * gets the value of attribute deferrability
     */
    public DeferrabilityType getDeferrability() {
        return __deferrability;
    }

    /**
     * sets the value of attribute deferrability
     */
    public void setDeferrability(DeferrabilityType newValue) {
        __deferrability = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }

    /**
     * Getter of node 'clientDependency:DependencyClient'
     */
    public java.util.Collection getClientDependency() {
        // Only the association name changes between the getters that query the first end; in each
        // case this object is the key passed to the lookup in associations container 1.
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
    }

    /**
     * Getter of association 'constraint:Constraint:constrainedElement' (reverse)
     */
    public java.util.Collection getConstraint() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    /**
     * Getter of node 'importer:ElementImport'
     */
    public java.util.Collection getImporter() {
        return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
    }

    /**
     * Getter of association 'namespace:Namespace:ownedElement' (reverse)
     */
    public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
        // The ElementOwnership query may return several entries, but only the first is used. A
        // null or empty result gives a null namespace.
        java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
        java.lang.Object o = null;
        if (list != null && list.size() > 0) {
            o = list.iterator().next();
        }
        return (org.omg.cwm.objectmodel.core.Namespace) o;
    }

    /**
     * Setter of association 'namespace:Namespace:ownedElement' (reverse)
     */
    public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
        // Adds an ElementOwnership link through the container. Unlike the attribute setters, this
        // does not call set___State.
        ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
    }

    /**
     * Getter of node 'constrainedElement:ElementConstraint'
     */
    public java.util.List getConstrainedElement() {
        // Reads the same ElementConstraint association as getConstraint, but from the second end,
        // so the two getters navigate it in opposite directions.
        return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    }

    /**
     * CreationConstructor of A 'CheckConstraint' instance.
     */
    public CheckConstraintImpl(IRepository repository, String name, VisibilityKind visibility, org.omg.cwm.objectmodel.core.BooleanExpression body, org.omg.cwm.resource.relational.enumerations.DeferrabilityType deferrability) {
        // Assigns the fields directly and never calls set___State, so the instance stays
        // STATE_NEW. The body also skips setBody's composition check and does not get this object
        // recorded as its composite.
        ___repository = repository;
        ___mofId = Repository.createMofId();

        __name = name;
        __visibility = visibility;
        __body = body;
        __deferrability = deferrability;
    }

    public java.lang.String toString() {
        // Produces qualifiedName::mofId(name='…',visibility='…',body='…',deferrability='…'). Each
        // value is read through refGetValue and cut to 20 characters plus "..."; a 25-character
        // name, for example, shows its first 20 characters followed by "...". A null value prints
        // as 'null'.
        int maxValueLen = 20;
        String str = ___qualifiedName + "::" + ___mofId + "(";
        String atrValue;
        java.lang.Object atrV = refGetValue("name");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "name='" + atrValue + "'";
        str += ",";
        atrV = refGetValue("visibility");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "visibility='" + atrValue + "'";
        str += ",";
        atrV = refGetValue("body");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "body='" + atrValue + "'";
        str += ",";
        atrV = refGetValue("deferrability");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str = str + "deferrability='" + atrValue + "'";
        str += ")";
        return str;
    }

    /**
     * Returns the corresponding meta object
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        // The meta object is looked up in the repository by its M2 qualified name on every call;
        // no result is cached.
        return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.CheckConstraint", false);
    }

    /**
     * Returns the immediate package, or null if it is the M1 root package.
     * The package is looked up by its qualified name when not yet known.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // Example: with no cached package and a qualified name "P", the top-level M1 package
        // resolves "P" and the result is cached. A cached root package returns null, and so does a
        // root name or a null name with nothing cached.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * Returns the outermost package.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // A null result covers both a root package and an unresolvable qualified name; either way
        // the top-level M1 package counts as outermost.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            // With no enclosing package the repository's M1 top-level package is outermost.
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        if (rp != null && !rp.equals(this)) {
            // Asks the enclosing package for its own outermost package, and keeps the immediate
            // package if that call returns null.
            RefPackage outer = rp.refOutermostPackage();
            if (outer != null) {
                rp = outer;
            }
        }
        return rp;
    }

    /**
     * Returns the mof id.
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Returns a Collection with all constraint violations.
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // A new verifier is created on every call, and deepVerify is passed through to it
        // unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * get repository
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * set repository
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Compares by mof id; a plain String is taken as a mof id.
     */
    public boolean equals(java.lang.Object o) {
        // A String argument is treated as a mof id, so equals("someId") is true when this object's
        // id is "someId". An object of any other type is compared against null and yields false.
        String otherMofId = null;
        if (o instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) o).refMofId();
        } else if (o instanceof String) {
            otherMofId = (String) o;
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
        // StateEnum.changeState decides the resulting state from the current and requested states,
        // so requesting STATE_CHANGED need not produce exactly that state.
        ___state = StateEnum.changeState(this.___state, state);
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

    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copies the state of another object; the composite container is not copied.
     */
    public void ___copy(IMMRObject o) {
        // Copies identity, package data and audit fields, then copies the four attributes only
        // when the source is a CheckConstraint. The state and the instantiator are not copied. The
        // body is assigned as getBody returns it, without setBody's composition check.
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
        if (o instanceof CheckConstraint) {
            this.__name = ((CheckConstraint) o).getName();
            this.__visibility = ((CheckConstraint) o).getVisibility();
            this.__body = ((CheckConstraint) o).getBody();
            this.__deferrability = ((CheckConstraint) o).getDeferrability();
        }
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

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * The M1 root package is stored as null.
     */
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // Storing the root as null matches refImmediatePackage, which reports the root package as
        // null.
        if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Returns the chain of instantiators, outermost first.
     */
    public java.util.List get___ListOfInstantiators() {
        // Walks up the chain of instantiators, inserting each one at index 0, so the outermost
        // comes first and the direct instantiator comes last. Example: if B instantiated this
        // object and A instantiated B, the result is [A, B]. Without an instantiator the list is
        // empty.
        java.util.ArrayList list = new java.util.ArrayList(1);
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
        return this.___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        // Returns true unconditionally for this type.
        return true;
    }

    /**
     * Sets the value of the attribute/reference <code>feature</code> to <code>value</code>.
     */
    public void refSetValue(RefObject feature, Object value) {
        // Only features that are ModelElements are resolved, by their name; any other feature,
        // including null, is silently ignored.
        if (feature != null && feature instanceof ModelElement) {
            refSetValue(((ModelElement) feature).getName(), value);
        }
    }

    public void refSetValue(String featureName, Object value) {
        // Attribute values are only cast, so a value of the wrong type throws ClassCastException.
        // Setting "body" here skips setBody's composition check. A null name throws
        // InvalidNameException, and an unknown name throws InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            __name = (String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            __visibility = (VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("body") == 0) {
            __body = (BooleanExpression) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("deferrability") == 0) {
            __deferrability = (DeferrabilityType) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) {
            // A Collection value is merged into the live link list; any other value is added itself.
            addToLinks(getClientDependency(), value);
        } else if (featureName.compareTo("constraint") == 0) {
            addToLinks(getConstraint(), value);
        } else if (featureName.compareTo("importer") == 0) {
            addToLinks(getImporter(), value);
        } else if (featureName.compareTo("namespace") == 0) {
            // The single-valued namespace end is passed to setNamespace, whereas the multi-valued
            // ends add to the collection their getter returns.
            setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
        } else if (featureName.compareTo("constrainedElement") == 0) {
            addToLinks(getConstrainedElement(), value);
        } else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    /**
     * A Collection value contributes each of its elements; any other value, null included, is
     * added as one element.
     */
    private static void addToLinks(java.util.Collection links, Object value) {
        if (value instanceof java.util.Collection) {
            links.addAll((java.util.Collection) value);
        } else {
            links.add(value);
        }
    }

    public Object refGetValue(RefObject feature) {
        // A feature that is not a ModelElement yields null rather than an exception.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        }
        return null;
    }

    /**
     * Accepts the same feature names as refSetValue. Attributes come straight from the fields,
     * while association ends are queried from the repository on each call.
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        if (featureName.compareTo("name") == 0) {
            return __name;
        } else if (featureName.compareTo("visibility") == 0) {
            return __visibility;
        } else if (featureName.compareTo("body") == 0) {
            return __body;
        } else if (featureName.compareTo("deferrability") == 0) {
            return __deferrability;
        } else if (featureName.compareTo("clientDependency") == 0) {
            return getClientDependency();
        } else if (featureName.compareTo("constraint") == 0) {
            return getConstraint();
        } else if (featureName.compareTo("importer") == 0) {
            return getImporter();
        } else if (featureName.compareTo("namespace") == 0) {
            return getNamespace();
        } else if (featureName.compareTo("constrainedElement") == 0) {
            return getConstrainedElement();
        } else {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }

    public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException {
        // No operations are dispatched: both overloads return null for any request and arguments.
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException {
        return null;
    }

    /**
     * objType must be a MofClass, or the cast throws ClassCastException.
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;
        MofClass mc = (MofClass) objType;
        // The exact check compares this object's qualified name with the encoded form of the
        // type's qualified name.
        flag = (this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
        // The subtype check compares raw qualified names against each supertype of this object's
        // meta object, and stops at the first match.
        if (!flag && considerSubtypes) {
            MofClass mo = (MofClass) refMetaObject();
            for (Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag; ) {
                MofClass mcs = (MofClass) i.next();
                flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }
        return flag;
    }

    public RefClass refClass() {
        RefPackage p = refImmediatePackage();
        // The class name is the text after the last '.', so "a.b.CheckConstraint" gives
        // "CheckConstraint", and a name with no '.' is used whole. The immediate package must
        // resolve to a non-null package, because refClass is called on it.
        int n = ___qualifiedName.lastIndexOf('.');
        String name = ___qualifiedName.substring(n + 1);
        return p.refClass(name);
    }

    public RefFeatured refImmediateComposite() {
        return ___composite;
    }

    public RefFeatured refOutermostComposite() {
        // Returns this object itself, whatever ___composite holds.
        return (RefFeatured) this;
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        // Returns null for this type.
        return null;
    }

    /**
     * Deletes this instance out of the repository.
     */
    public void refDelete() {
        // The composite is cleared first. The list holds only this object, so the loop removes all
        // of its M1 links, and only then is the instance removed from its class, which requires
        // refClass to resolve.
        ___composite = null;
        java.util.List list = new LinkedList();
        java.util.Collection c = null;
        java.util.Iterator i = null;
        RefObject ro = null;
        list.add(this);
        for (i = list.iterator(); i.hasNext(); ) {
            ro = (RefObject) i.next();
            if (ro != null) {
                if (!ro.equals(this)) {
                    ro.refDelete();
                }
                ___repository.removeAllLinksM1(ro);
            }
        }
        RefClass rcl = refClass();
        ((IRefClass) rcl).deleteInstance(this);
    }

    static Class refBaseObjectClass;

    /**
     * Turns a checked ClassNotFoundException into NoClassDefFoundError, so the static initializer
     * of ___location can call this without declaring a checked exception.
     */
    static Class classForName(String className) {
        java.lang.ClassNotFoundException cnfe = null;
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            cnfe = ex;
        }
        throw new NoClassDefFoundError(cnfe.getMessage());
    }

    /**
     * Declared after the methods but set and read like the other attribute fields. The full
     * constructor, setVisibility, refSetValue and ___copy assign it.
     */
    private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
}
