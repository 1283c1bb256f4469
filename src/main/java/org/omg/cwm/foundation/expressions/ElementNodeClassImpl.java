/*
 * Acts as the class proxy for ElementNode objects in a JMI-style metadata repository held in
 * ___repository. refCreateInstance asks the shared Instantiator for an object and stamps it with
 * this proxy as its instantiator, along with this proxy's qualified names and package. It then
 * records the object in ___refInstances and inserts it into the repository; deleteInstance and
 * deleteInstances remove it from both places. Package lookups resolve lazily from the stored
 * package name, and the root package is reported as null. The repository must be set, through the
 * one-argument constructor, set___Repository or ___copy, before any method that calls it. The
 * qualified names should be set before creating instances, because each new instance receives a
 * copy of them.
 */
package org.omg.cwm.foundation.expressions;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.omg.cwm.objectmodel.core.Expression;

/**
 * Identity rests on the mof id alone: equals and hashCode both use ___mofId, so two proxies with
 * the same id are equal whatever their other fields hold. Serialization does not write the
 * transient fields, and because this class is Serializable their initializers do not run when it
 * is read back, so the state, repository, package reference and instance list come back null. Only
 * the package reference can be rebuilt from its serialized name.
 */
public class ElementNodeClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, ElementNodeClass {

    /**
     * Generated serial version UID
     */
    static final long serialVersionUID = 248551002L;

    /**
     * Location reference for trace
     */
    protected static final com.sap.tc.logging.Location                                                                          ___location                        = Utilities.getUtilities().getLocation( (ElementNodeClassImpl.refBaseObjectClass != null ? ElementNodeClassImpl.refBaseObjectClass : (ElementNodeClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))) );

    /**
     * The mof identifier.
     */
    protected String                                                                            ___mofId;

    /**
     * The state of the object.
     */
    protected transient StateEnum                                                               ___state                = StateEnum.STATE_NEW;

    /**
     * The version of the JavaM1 generator.
     */
    protected final String                                                                      ___generatorVersion             = "1.1.1";

    /**
     * A reference to the repository.
     */
    protected transient com.sap.ip.mmr.IRepository                                              ___repository;

    /**
     * A reference to the corresponding meta object.
     */
    protected transient javax.jmi.reflect.RefObject                                             ___metaObject;

    /**
     * Reference to an immadiate composite. The value is equal to null, if
     * there is no immediate composite container.
     */
    protected transient javax.jmi.reflect.RefFeatured                                           ___composite         = null;

    /**
     * A reference to the instantiator of a object. The value is equal to null,
     * if no instantiator exists.
     */
    protected transient com.sap.ip.mmr.m1layer.IMMRObject                                       ___instantiator;

    /**
     * The timestamp of the object creation.
     */
    protected String                                                                            ___createdAt;

    /**
     * The identifier of the responsible entity for the creation of a object.
     */
    protected String                                                                            ___createdBy;

    /**
     * The timestamp of the last change of the object.
     */
    protected String                                                                            ___lastChangedAt;

    /**
     * The identifier of the responsible entity for the last change of a
     * object.
     */
    protected String                                                                            ___lastChangedBy;

    /**
     * The release identifier of the corresponding development object.
     */
    protected String                                                                            ___release;

    /**
     * The deprecated information about the corresponding development object.
     */
    protected int                                                           ___deprecated;

    /**
     * The qualified name of the meta class.
     */
    protected String                                                                            ___qualifiedName;

    /**
     * The name of the immediate package of the instances. If the value is
     * equal to null, the immediate package doesn't exist yet.
     */
    protected String                                                                            ___qualifiedNameImmediatePackage;

    /**
     * The reference to the immediate package of the instances. If the value is
     * equal to null, the immediate package doesn't exist yet.
     */
    protected transient javax.jmi.reflect.RefPackage                                            ___immediatePackage    = null;

    /**
     * List of all referenced (already read) instances. Deleted instances are
     * removed from this reference list!
     */
    protected transient List                                                                    ___refInstances = new LinkedList();

    /**
     * Cached class object of <code>RefBaseObject</code>.
     */
    static Class                                                refBaseObjectClass;

    /**
     * Default constructor.
     */
    public ElementNodeClassImpl() {
    }

    /**
     * Constructor for the given repository.
     *
     * @param repository  The repository.
     */
    public ElementNodeClassImpl(com.sap.ip.mmr.IRepository repository) {
        // Only this constructor assigns a fresh mof id; the no-argument constructor leaves
        // ___mofId null, and equals and hashCode dereference it, so set___MofId or ___copy must
        // supply an id first.
        this.___repository = repository;
        this.___mofId          = com.sap.ip.mmr.Repository.createMofId();
    }

    /**
     * Creates a new instance.
     */
    public ElementNode createElementNode() {
        // Passing null instead of an empty list makes correctConstructorArgs return null, so the
        // Instantiator receives no argument list at all.
        return (ElementNode) refCreateInstance(null);
    }

    /**
     * Creates a new instance.
     */
    public ElementNode createElementNode(Expression expression) {
        // The single expression is wrapped in a one-element list; refCreateInstance forwards at
        // most the first argument anyway.
        java.util.ArrayList argList = new java.util.ArrayList(1);
        argList.add(expression);
        return (ElementNode) refCreateInstance(argList);
    }

    /**
     * Returns true, if this is a singleton class.
     */
    private boolean isSingleton() {
        // Fixed to false, so the singleton guard in refCreateInstance never rejects a further
        // instance of this class.
        return false;
    }

    /**
     * Returns true, if this is an abstract class.
     */
    private boolean isAbstract() {
        // Fixed to false, so refCreateInstance never raises its abstract-class error for this
        // proxy.
        return false;
    }

    /**
     * Returns a string representation of the object in the format
     * <b>qualified name::mof id (default string representation)</b>.
     *
     * @return  A string representation of the object.
     */
    public String toString() {
        // Example: a qualified name A.ElementNode and mof id 42 give "A.ElementNode::42
        // (org.omg.cwm.foundation.expressions.ElementNodeClassImpl@1b6d3586) " with a trailing
        // space; an unset name prints as null.
        return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    /**
     * Returns a reference to the meta object.
     *
     * @return  The <code>RefObject</code>.
     */
    public javax.jmi.reflect.RefObject refMetaObject() {
        // Looks up the M2 class by a fixed qualified name on every call, so it needs
        // ___repository; refAllOfType casts the result to MofClassImpl.
        return this.___repository.selectM2ByName("org.omg.cwm.foundation.Expressions.ElementNode", false);
    }

    /**
     * Returns a reference to the immediate package.
     *
     * @return  A reference to the immediate package.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // A cached root package is reported as null but stays cached, so later calls take this
        // same branch and also return null.
        if (this.___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName()))
                return null;
        } else {
            // With nothing cached, the package is resolved by name from the top-level package
            // unless the name is null or the root marker, and the result is cached. Because the
            // reference is transient, this branch also rebuilds it after deserialization from the
            // serialized name.
            if (this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
                this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
        }
        // Null here means neither a non-root cached package nor a resolvable non-root name was
        // available.
        return this.___immediatePackage;
    }

    /**
     * Returns a reference to the outermost package.
     *
     * @return  A reference to the outermost package.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        // Builds on refImmediatePackage, so a missing package falls back to the repository's
        // top-level package.
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return this.___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return this.___repository.getTopLevelPackageM1();
        }

        if (rp != null) {
            // Skips asking this proxy itself, which would re-enter this method; otherwise the
            // package's own outermost package replaces rp, and rp is kept when that call gives
            // null.
            if (rp.equals(this) == false) {
                javax.jmi.reflect.RefPackage outer = rp.refOutermostPackage();

                if (outer != null) {
                    rp = outer;
                }

            }

        }

        return rp;
    }

    /**
     * Returns the mof identifier of the object.
     *
     * @return  The mof identifier of the object.
     */
    public String refMofId() {
        return this.___mofId;
    }

    /**
     * Verify all constraints on this object.
     *
     * @param deepVerify  if <code>true</code>, all contained objects are
     *                    checked too.
     * @return  The <code>Collection</code> of found constraint violations.
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        // A new Verifyer is created for each call; all checking, including how deepVerify is
        // handled, happens inside it.
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public com.sap.ip.mmr.IRepository get___Repository() {
        return this.___repository;
    }

    /**
     * Needed after default construction or deserialization, since only the one-argument
     * constructor and ___copy otherwise assign the transient repository.
     */
    public void set___Repository(com.sap.ip.mmr.IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Another repository object matches when its refMofId equals this id, and a bare String is
     * compared directly as an id, so equals("abc") is true for an object whose id is abc. Any
     * other argument, including null, leaves otherMofId null and gives false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;

        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
        } else {
            if (other instanceof String) {
                otherMofId = (String) other;
            }
        }

        return this.___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Hashes the same mof id that equals compares, so equal objects share a hash code.
        return this.___mofId.hashCode();
    }

    public boolean is___Changed() {
        return this.___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return this.___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State() {
        return this.___state;
    }

    /**
     * The stored value is whatever StateEnum.changeState returns for the current and requested
     * states, so the requested state may not be stored exactly as given.
     */
    public void set___State(StateEnum state) {
        this.___state = StateEnum.changeState(this.___state, state);
    }

    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    public void set___CreatedAt(String createdAt) {
        this.___createdAt = createdAt;
    }

    public String get___CreatedAt() {
        return this.___createdAt;
    }

    public void set___CreatedBy(String createdBy) {
        this.___createdBy = createdBy;
    }

    public String get___CreatedBy() {
        return this.___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt() {
        return this.___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy() {
        return this.___lastChangedBy;
    }

    public void set___Release(String release) {
        this.___release = release;
    }

    public String get___Release() {
        return this.___release;
    }

    public void set___Deprecated(int deprecated) {
        this.___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return this.___deprecated;
    }

    /**
     * The only setter for the composite; ___copy clears it again.
     */
    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
        this.___composite = feature;
    }

    /**
     * Copies identity, repository, qualified names, package reference and audit fields from the
     * source. The instantiator, state and instance list of this object are left as they were.
     */
    public void ___copy(IMMRObject source) {
        this.___mofId                           = source.get___MofId();
        this.___repository                   = source.get___Repository();
        this.___qualifiedName             = source.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
        // Assigned directly, bypassing the root check in set___ImmediatePackage; a copied root
        // package is still reported as null by refImmediatePackage.
        this.___immediatePackage           = source.get___ImmediatePackage();
        // The composite is not taken from the source; the copy starts with no containing object.
        this.___composite                      = null;

        this.___createdAt                       = source.get___CreatedAt();
        this.___createdBy                       = source.get___CreatedBy();
        this.___lastChangedAt                   = source.get___LastChangedAt();
        this.___lastChangedBy                   = source.get___LastChangedBy();
        this.___release                         = source.get___Release();
        this.___deprecated                      = source.get___Deprecated();
        if (source instanceof ElementNode) {
        }

    }

    public String get___MofId() {
        return this.___mofId;
    }

    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }

    public String get___QualifiedName() {
        return this.___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
        // Null, or any package other than the root, is stored as given. The root package is stored
        // as null, so refImmediatePackage later resolves the package from
        // ___qualifiedNameImmediatePackage instead.
        if (immediatePackage == null || !((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = immediatePackage;
        } else {
            this.___immediatePackage = null;
        }
    }

    /**
     * Walks the instantiator links upward and inserts each one at the front, so the list runs from
     * the outermost instantiator down to the direct one. Example: if this was created by P and P
     * by Q, the result is [Q, P]; with no instantiator the list is empty.
     */
    public List get___ListOfInstantiators() {
        java.util.ArrayList list       = new java.util.ArrayList(1);
        com.sap.ip.mmr.m1layer.IMMRObject    parent = this.get___Instantiator();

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
        this.___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }
    public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
        // A feature that is not a ModelElement, including null, is ignored without any exception.
        if (feature != null && feature instanceof javax.jmi.model.ModelElement) {
            refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
        }
    }


    public void refSetValue(String featureName, Object value) {
        // Null names are rejected first with InvalidNameException, which carries the null name.
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }

        {
            // This proxy has no settable class-level features, so every non-null name ends in
            // InvalidCallException.
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    public Object refGetValue(javax.jmi.reflect.RefObject feature) {
        // Unlike the name-based overload, a non-ModelElement feature yields null instead of an
        // exception.
        if (feature instanceof javax.jmi.model.ModelElement) {
            return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
        } else {
            return null;
        }
    }

    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }

        {
            // No class-level feature can be read, so every non-null name ends in
            // InvalidCallException.
            throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
        }
    }

    public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, List args) throws javax.jmi.reflect.RefException {
        // No operations exist at class level; both overloads return null whatever their arguments.
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args) throws javax.jmi.reflect.RefException {
        return null;
    }
    /**
     * Trims the arguments to at most the first element: null stays null, an empty list becomes a
     * new empty list, and [expr, x] becomes [expr].
     */
    private List correctConstructorArgs(List args) {
        if (args == null) {
            return null;
        } else {
            List   list = new LinkedList();
            Object o    = null;

            Iterator  i      = args.iterator();

            if (i.hasNext()) {
                list.add(i.next());
            }

            return list;
        }
    }

    public javax.jmi.reflect.RefObject refCreateInstance(List args) {
        if (isAbstract()) {
            throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
        }

        // Checks abstract and singleton status before any object is created, so a rejected call
        // leaves the repository untouched.
        if (this.isSingleton() && this.___refInstances.size() > 0) {
            throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject) this.___refInstances.get(0));
        }

        Object o = null;

        try {
            // Only the trimmed list reaches the Instantiator, which decides the concrete class
            // from this proxy.
            List list = correctConstructorArgs(args);
            o = (javax.jmi.reflect.RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, list);
            // When the Instantiator returns null, a generic MMRObject is built from the untrimmed
            // args instead.
            if (o == null)
                o = new com.sap.ip.mmr.m1layer.MMRObject(this.___repository, args);
        } catch (javax.jmi.reflect.TypeMismatchException tme) {
            throw tme;
        } catch (Exception e) {
            throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
        }

        // Builds an argument summary for the error. Each non-empty string is cut to at most 30
        // characters and followed by " ... ". Example: a 45-character string appears as its first
        // 30 characters plus " ... ", in an entry such as " 0: [java.lang.String] = ...".
        if (o == null) {
            String argsText = "";
            if (args != null) {
                int i = 0;

                for( java.util.Iterator iter = args.iterator(); iter.hasNext(); ++i ) {
                    Object arg = iter.next();
                    if( arg != null && (arg instanceof String) ) {
                        String str = (String)arg;
                        int    len = str.length();

                        if( len > 30 )
                            len = 30;

                        if( len > 0 )
                            arg = str.substring(0, len) + " ... ";
                    }

                    argsText += " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
                }
            }
            throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] {this.getClass().getName(), argsText});
        }
        // Results that are not IMMRObject skip the stamping. Stamped objects inherit this proxy's
        // names and package, so their package lookups resolve the same way.
        if ( o instanceof IMMRObject ) {
            ((IMMRObject)o).set___Instantiator( this );
            ((IMMRObject)o).set___QualifiedName( this.get___QualifiedName() );
            ((IMMRObject)o).set___QualifiedNameImmediatePackage( this.get___QualifiedNameImmediatePackage() );
            ((IMMRObject)o).set___ImmediatePackage(this.get___ImmediatePackage() );
        }
        // The object goes into the local list read by refAllOfClass, and then into the repository
        // as a one-element list.
        this.___refInstances.add(o);
        List l = new LinkedList();
        l.add(o);
        this.___repository.insertM1(l);

        return (javax.jmi.reflect.RefObject) o;
    }

    /**
     * Gathers instances of this class and all its subtypes. The meta object's subtypes plus the
     * meta object itself are each resolved to a class proxy through the top-level package by
     * encoded qualified name, and each proxy's refAllOfClass result is added. Example: with two
     * subtypes, three proxies are queried.
     */
    public java.util.Collection refAllOfType() {
        java.util.LinkedList   l      = new java.util.LinkedList();
        javax.jmi.reflect.RefPackage root          = this.___repository.getTopLevelPackageM1();
        com.sap.ip.mmr.m2layer.model.MofClassImpl mo             = ((com.sap.ip.mmr.m2layer.model.MofClassImpl)refMetaObject());
        java.util.Collection col            = mo.allSubtypes();

        col.add(mo);

        for( java.util.Iterator iter = col.iterator(); iter.hasNext(); ) {
            javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement)iter.next();
            javax.jmi.reflect.RefClass       rc = root.refClass( Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()) );
            java.util.Collection c  = rc.refAllOfClass();

            if( c != null )
                l.addAll(c);
        }

        // Returns a read-only view over a freshly built list, so later creations are not reflected
        // in it.
        return java.util.Collections.unmodifiableCollection(l);
    }

    public java.util.Collection refAllOfClass() {
        // A read-only view backed by the live list, so later creations and deletions through this
        // proxy show through it.
        return java.util.Collections.unmodifiableCollection(this.___refInstances);
    }

    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, List params) throws javax.jmi.reflect.TypeMismatchException {
        // A Classifier is resolved by its simple name; anything else, including null, raises
        // InvalidCallException.
        if (struct instanceof javax.jmi.model.Classifier) 
            return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
        throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
    }

    public javax.jmi.reflect.RefStruct refCreateStruct(String structName, List params) throws javax.jmi.reflect.TypeMismatchException {
        String sn = structName;
        // Example: with qualified name A.ElementNode, "Point" becomes "A.ElementNode.Point" and
        // "X.Point" is kept. ".Point" has its dot at index 0, so it is still prefixed.
        if (structName.indexOf('.') > 0)
            sn = structName;
        else
            sn = this.___qualifiedName + '.' + structName;
        return this.___repository.refCreateStructM1(sn, params);
    }

    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name) {
        // An EnumerationType supplies its own name. Otherwise the name of the object's meta object
        // is used, and null is returned when that meta object is not a ModelElement.
        if (object instanceof javax.jmi.model.EnumerationType)
            return refGetEnum(((javax.jmi.model.EnumerationType) object).getName(), name);

        javax.jmi.reflect.RefObject mo = object.refMetaObject();
        if (mo != null && mo instanceof javax.jmi.model.ModelElement) {
            String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();
            return refGetEnum(nameEnum, name);
        }
 
        return null;
    }

    public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name) {
        // Every call creates a new enum value and inserts it into the repository. Example:
        // qualified name A.E, enumName Kind and name red give RefEnumImpl("A.E.Kind", "red").
        RefEnumImpl impl = new RefEnumImpl(this.___qualifiedName + "." + enumName, name);
        if (impl != null) {
            java.util.List l = new java.util.LinkedList();
            l.add(impl);
            this.___repository.insertM1(l);
        }
        return impl;
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        // No association container exists for this class, so callers receive null.
        return null;
    }

    public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
        Collection objects = new java.util.ArrayList(1);
        objects.add(rbo);
        
        // The repository deletion comes first; the object is then dropped from the local list, and
        // removing an object that was never listed changes nothing there.
        this.___repository.deleteM1(objects);
        
        this.___refInstances.remove(rbo);
    }

    public void deleteInstances() {
        // Passes the live read-only view of the local list to deleteM1, then clears the list, so
        // only objects created through this proxy are deleted.
        this.___repository.deleteM1( this.refAllOfClass() );
        this.___refInstances.clear();
    }

    /**
     * Returns a <code>Class</code> object constructed for the given
     * <code>String</code> class name.
     *
     * @param   className The class' name.
     * @return  The <code>Class</code> object for the specified class.
     */
    static Class classForName(String className) {
        // Used during static initialization of ___location to load RefBaseObject.
        // refBaseObjectClass has no initializer of its own, so the value cached there survives
        // even though the field is declared later. A missing class becomes NoClassDefFoundError,
        // which causes this class to fail to initialize.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
