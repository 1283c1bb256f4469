package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class TextClassImpl  implements Serializable, IMMRObject, IRefClass, TextClass {
    // ----------------------------------------------------------------------
    // -- constants
    // ----------------------------------------------------------------------
    static final long serialVersionUID = 1063817451L;
    /**
     * This resolves the RefBaseObject class once and caches it in refBaseObjectClass, so the
     * logging location is keyed by that interface rather than by this class.
     */
    protected final static Location ___location = Utilities.getUtilities()
            .getLocation((TextClassImpl.refBaseObjectClass == null) ? (TextClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
                    : TextClassImpl.refBaseObjectClass);
    protected String ___mofId;
    /**
     * Because the field is transient, deserialization does not run this initializer, so a
     * deserialized object starts with a null state.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    // ----------------------------------------------------------------------
    // -- variables
    // ----------------------------------------------------------------------
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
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
    protected transient RefPackage ___immediatePackage = null;
    protected transient List ___refInstances = new LinkedList();

    static Class refBaseObjectClass;
    public TextClassImpl() {
    }

    public TextClassImpl(IRepository repository) {
        this.___repository = repository;
        // Only this constructor assigns a MOF id. The no-argument constructor leaves both the id
        // and the repository null until they are set later.
        ___mofId = Repository.createMofId();
    }

    // ----------------------------------------------------------------------
    // -- standard methods for class
    // ----------------------------------------------------------------------
     public Text createText() {
         return (Text) refCreateInstance(null);
    }
    
     public Text createText(
        String name,
        VisibilityKind visibility,
        ScopeKind ownerScope,
        ChangeableKind changeability,
        Multiplicity multiplicity,
        OrderingKind ordering,
        ScopeKind targetScope,
        Expression initialValue
        )
    {
        // The order of these eight values must match the positional order that
        // correctConstructorArgs and the instantiator expect.
        ArrayList ___list = new ArrayList(8);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(ownerScope);
        ___list.add(changeability);
        ___list.add(multiplicity);
        ___list.add(ordering);
        ___list.add(targetScope);
        ___list.add(initialValue);
        return (Text) refCreateInstance(___list);
    }
    
    /**
     * Returns true if the class represents a singleton.
     */
    private boolean isSingleton()
    {
        return false;
    }

    /**
     * Returns true if the object is abstract class, and can not be instanciated.
     */
    private boolean isAbstract()
    {
        return false;
    }


    // ----------------------------------------------------------------------
    // -- instance methods
    // ----------------------------------------------------------------------
    /**
     * Returns the qualified name and MOF id of this object.
     */
    public String toString() {
        return (___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ");
    }

    /**
     * This method returns the metaobject of this object.
     * 
     * @return metaobject
     */
    public RefObject refMetaObject() {
        // The metaobject is looked up by name on each call and is not cached.
        return ___repository.selectM2ByName("org.omg.cwm.resource.XML.Text", false);
    }

    /**
     * This method returns the immediate package of this object. The outermost
     * package "MOF_PACKAGE_M1_ROOT" is handled as null, and returns null.
     * 
     * @return RefPackage
     */
    public RefPackage refImmediatePackage() {
        // A cached package named MOF_PACKAGE_M1_ROOT is reported as null. Otherwise the package is
        // resolved lazily from its qualified name on first use and cached, unless that name is the
        // root.
        if ((this.___immediatePackage != null)) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName())) {
                return null;
            }

        } else if (this.___qualifiedNameImmediatePackage != null) {
            if ((this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
                this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(
                        this.___qualifiedNameImmediatePackage);
            }
        }
        return this.___immediatePackage;
    }

    /**
     * This method returns the outermost package for this object. Without an
     * immediate package, or below MOF_PACKAGE_M1_ROOT, the repository's M1
     * top-level package is returned.
     * 
     * @return RefPackage
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        // The root package is treated as having no immediate package, so the M1 top-level package
        // is returned instead of null.
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        if (rp != null) {
            // The recursion into the outer package is skipped when the package equals this object,
            // which avoids asking itself. A null result keeps the immediate package.
            if (!rp.equals(this)) {
                RefPackage outer = rp.refOutermostPackage();
                if (outer != null) {
                    rp = outer;
                }
            }
        }
        return rp;
    }

    /**
     * This method returns the MOF id.
     */
    public String refMofId() {
        return ___mofId;
    }

    /**
     * This method returns a collection of violations of MOF constraints of this
     * object and its attributes and/or all comosites, if deep == true.
     * 
     * @return Collection A Collection of violations or empty Collection.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    /**
     * Returns a repository object.
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Sets a repository object.
     */
    public void set___Repository(IRepository repository) {
        this.___repository = repository;
    }

    /**
     * Compares given object with this one.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        // Two objects are equal when their MOF ids match. A String argument is compared directly
        // as a MOF id.
        return (___mofId.equals(otherMofId));
    }

    /**
     * Returns a hash code value for this object.
     */
    public int hashCode() {
        // The hash code follows the MOF id, consistent with equals.
        return (___mofId.hashCode());
    }

    /**
     * Returns true if this object is changed.
     */
    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    /**
     * Returns true if this object is new.
     */
    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    /**
     * Returns the current state.
     */
    public StateEnum get___State() {
        return (___state);
    }

    /**
     * Sets the current state.
     */
    public void set___State(StateEnum state) {
        // StateEnum.changeState decides the resulting state from the current and requested states,
        // so the stored state need not equal the argument.
        ___state = StateEnum.changeState(___state, state);
    }

    /**
     * Gets the generator version.
     */
    public String get___GeneratorVersion() {
        return (___generatorVersion);
    }

    /**
     * Sets date/time created.
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    /**
     * Gets date/time created.
     */
    public String get___CreatedAt() {
        return (___createdAt);
    }

    /**
     * Sets user name created.
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /**
     * Gets user name created.
     */
    public String get___CreatedBy() {
        return (___createdBy);
    }

    /**
     * Sets date/time changed last.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * Gets date/time changed last.
     */
    public String get___LastChangedAt() {
        return (___lastChangedAt);
    }

    /**
     * Sets user name changed last.
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * Gets user name changed last.
     */
    public String get___LastChangedBy() {
        return (___lastChangedBy);
    }

    /**
     * Sets new release.
     */
    public void set___Release(String release) {
        ___release = release;
    }

    /**
     * Gets new release.
     */
    public String get___Release() {
        return (___release);
    }

    /**
     * Sets new deprecated.
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /**
     * Gets new deprecated.
     */
    public int get___Deprecated() {
        return (___deprecated);
    }

    /**
     * Sets the parent (composite) of this object.
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copies the given object into this one.
     */
    public void ___copy(IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is deliberately not copied. The copy starts without a parent.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();

        if (o instanceof Text) {
        }
    }

    /**
     * Gets MofId.
     */
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Sets MofId.
     */
    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }

    /**
     * Gets qualified name.
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * Gets qualified name of the immediate package.
     */
    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }

    /**
     * Gets immediate package.
     */
    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }

    /**
     * Sets qualified name.
     */
    public void set___QualifiedName(String qualifiedName) {
        this.___qualifiedName = qualifiedName;
    }

    /**
     * Sets qualified name of the immediate package.
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Sets immediate package.
     * 
     * @param immediatePackage
     *            of this object, or null for MOF_PACKAGE_M1_ROOT
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The root package is stored as null, which keeps it consistent with refImmediatePackage.
        if ((immediatePackage != null) &&

        ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            // take MOF_PACKAGE_M1_ROOT as the only package without immediate
            // package
            this.___immediatePackage = null;
        } else {
            this.___immediatePackage = immediatePackage;
        }
    }

    // ----------------------------------------------------------------------
    // -- instantiator methods
    // ----------------------------------------------------------------------
    /**
     * Returns the List of the instantiators (from the top downto the last).
     */
    public List get___ListOfInstantiators() {
        // Each instantiator found while walking up is put at the front. For this -> A -> B the
        // result is [B, A], with the topmost instantiator first.
        ArrayList list = new ArrayList(1);
        IMMRObject parent = this.get___Instantiator();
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
     * Returns the instantiator.
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * Sets the instantiator.
     */
    public void set___Instantiator(IMMRObject instantiator) {
        this.___instantiator = instantiator;
    }

    /** Signal if this Instance supports the throwing of constraint violations */
    public boolean throwsConstraintViolations() {
        return true;
    }

    // ----------------------------------------------------------------------
    // -- reflection methods
    // ----------------------------------------------------------------------
    /**
     * This method sets the value of the specified feature on this object to the
     * given value.
     * 
     * @param feature
     * @param value
     */
    public void refSetValue(RefObject feature, Object value) {
        // A missing feature or one that is not a ModelElement is ignored silently. Otherwise the
        // call is delegated by name.
        if ((feature == null) || !(feature instanceof ModelElement)) {
            // no valid target feature
            return;
        }
        try {
            refSetValue(((ModelElement) feature).getName(), value);
        }
        catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * This class has no settable features; always throws.
     * 
     * @param featureName
     * @param value
     */
    public void refSetValue(String featureName, Object value) {
        // A null name gives InvalidNameException. Any other name gives InvalidCallException,
        // because no feature is settable.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /** This method returns the value of the specified feature of this object.
     *@param feature of this object
     *@return the value of this feature as an unspecified object
     */
    public Object refGetValue(RefObject feature) {
        if ((feature == null) || !(feature instanceof ModelElement)) {
            // no valid target feature
            return null;
        }
        try {
            return refGetValue(((ModelElement) feature).getName());
        }
        catch (Exception ex) {
            throw ex;
        }
    }

    /** This class has no readable features; always throws.
     *@param featureName
     */
    public Object refGetValue(String featureName) {
        // Same rule as refSetValue: a null name gives InvalidNameException, and any other name
        // gives InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    /**
     * No operations are supported; always returns null.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args)
            throws RefException {
        return null;
    }

    /**
     * No operations are supported; always returns null.
     * 
     * @param requestedOperation
     *            The name of the operation being invoked.
     * @param args
     *            the list of arguments to the operation
     */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

    // ----------------------------------------------------------------------
    // -- factory methods
    // ----------------------------------------------------------------------
    /**
     * Copies at most the first eight constructor arguments into a new list.
     * 
     * @param args
     */
    private List correctConstructorArgs(List args) {
        // A null list stays null. Otherwise at most the first eight elements are copied in order,
        // null elements are kept, and any extra elements are dropped.
        if (args == null) {
            return null;
        }
        Iterator iterator = null;
        List list = new LinkedList();

        Object arg = null;

        iterator = args.iterator();

        if (iterator.hasNext()) {
            arg = iterator.next();
            if (arg == null) {
                list.add(null);
            }
            else {
                list.add(arg);
            }
        }

        if (iterator.hasNext()) {
            list.add(iterator.next());
        }

        if (iterator.hasNext()) {
            list.add(iterator.next());
        }

        if (iterator.hasNext()) {
            list.add(iterator.next());
        }

        if (iterator.hasNext()) {
            list.add(iterator.next());
        }

        if (iterator.hasNext()) {
            list.add(iterator.next());
        }

        if (iterator.hasNext()) {
            list.add(iterator.next());
        }

        if (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }

    /**
     * The method creates an instance of the class and registers it in the
     * repository.
     * 
     * @return the new instance.
     * @throws TypeMismatchException
     *             if the types do not match.
     */
    public RefObject refCreateInstance(List args) {
        // is abstract ?
        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }

        if ((isSingleton() && (___refInstances.size() > 0))) {
            throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
        }

        Object instance = null;

        try {
            List list = correctConstructorArgs(args);

            // The trimmed list goes only to the registered factory. The default MMRObject below
            // receives the caller's original, untrimmed args.
            instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if (instance == null) {
                // no user defined factory: take default instantiation
                instance = new MMRObject(this.___repository, args);
            }

        }
        catch (TypeMismatchException tme) {
            // A type mismatch is passed on unchanged. Every other failure is wrapped in a
            // CreateException with code 2601.
            throw tme;
        }
        catch (Exception e) {
            throw new CreateException(
                    "2601", new Object[] {((Object) this).getClass().getName(), e.toString()});
        }

        // The message lists each argument as its index, class name and value. String values are
        // cut to 30 characters followed by " ... ". For example, a 45-character name shows its
        // first 30 characters, while an empty string is left as it is.
        if ((instance == null)) {
            String stra = "";
            if (args != null) {
                int index = 0;
                Iterator iter = args.iterator();
                while (iter.hasNext()) {
                    Object arg = iter.next();
                    if ((arg != null)) {
                        if ((arg instanceof String)) {
                            int len = ((String) arg).length();
                            if ((len > 30)) {
                                len = 30;
                            }
                            if ((len > 0)) {
                                arg = (((String) arg).substring(0, len) + " ... ");
                            }
                        }
                    }
                    stra = (stra + " " + index + ": [" + arg.getClass().getName() + "] = " + arg);
                    index += 1;
                }
            }
            throw new CreateException(
                    "2601", new Object[] { ((Object) this).getClass().getName(), stra });
        }

        // The new instance inherits this class's qualified name, its immediate package and this
        // class as its instantiator, so that its package lookups resolve the same way.
        if ((instance instanceof IMMRObject)) {
            ((IMMRObject) instance).set___Instantiator(this);
            ((IMMRObject) instance).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) instance).set___ImmediatePackage(get___ImmediatePackage());
        }

        // The instance is recorded locally for refAllOfClass before it is inserted into the
        // repository as a single-element batch.
        ___refInstances.add(instance);
        List l = new LinkedList();
        l.add(instance);
        ___repository.insertM1(l);

        return (RefObject) instance;
    }

    /**
     * Returns all instances of this class and of its subtypes.
     */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();

        RefPackage root = ___repository.getTopLevelPackageM1();

        // must search subtypes
        MofClassImpl mo = (MofClassImpl) refMetaObject();
        // The metaobject itself is added to its subtypes, so direct instances are included along
        // with subtype instances.
        Collection col = mo.allSubtypes();
        col.add(mo);

        Collection c;
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            ModelElement ge = (ModelElement) iter.next();

            String qualifiedName = Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName());
            // Qualified names are encoded before lookup, because the M1 root package resolves
            // classes by their encoded name.

            RefClass rc = root.refClass(qualifiedName);
            c = rc.refAllOfClass();
            if (c != null) {
                l.addAll(c);
            }
        }
        // Results from all classes are gathered into a new list, and callers get a read-only view
        // of it.
        return Collections.unmodifiableCollection(l);
    }

    /**
     * Returns all instances created by this class.
     */
    public Collection refAllOfClass() {
        // This is a read-only view of the live instance list, not a copy. Later creations and
        // deletions show through it.
        return Collections.unmodifiableCollection(___refInstances);
    }

    /**
     * The method creates an instance of the struct.
     * 
     *@see refCreateStruct(String structName, List params)
     *@return an instance of the Structure.
     *@throws TypeMismatchException if the types do not match.
     */
    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
        if (struct instanceof Classifier) {
            String structName = ((Classifier) struct).getName();
            return refCreateStruct(structName, params);
        }
        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    /**
     * The method creates an instance of the Structure.
     *@param structName is the name of the structure type; a name without a
     *       dot is qualified with the name of this class.
     *@param params the field values of the structure.
     *@return an instance of the Structure.
     *@throws TypeMismatchException if the types do not match.
     */
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String sn = structName;
        // Only a dot after the first character counts as already qualified. A name without a dot,
        // or one starting with a dot, is prefixed with this class's qualified name.
        if ((structName.indexOf('.') > 0)) {
            sn = structName;
        }
        else {
            sn = (___qualifiedName + '.' + structName);
        }
        return ___repository.refCreateStructM1(sn, params);
    }

    /**
     * Returns the enum literal of the given enumeration type.
     */
    public RefEnum refGetEnum(RefObject typeName, String element) {
        if (typeName instanceof EnumerationType) {
            String nameEnum = ((EnumerationType) typeName).getName();
            return refGetEnum(nameEnum, element);
        }
        RefObject mo = typeName.refMetaObject();
        if ((mo != null && mo instanceof ModelElement)) {
            String nameEnum = ((ModelElement) mo).getName();
            return refGetEnum(nameEnum, element);
        }
        return null;
    }

    /**
     * Creates the enum literal and inserts it into the repository.
     */
    public RefEnum refGetEnum(String typeName, String element) {
        // Each call builds a new literal named by this class's qualified name and the type name,
        // then inserts it into the repository.
        RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + typeName, element);
        if ((impl != null)) {
            List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    
    /**
     * The object is removed from the repository first and then from the local list. If it was not
     * created here, the list is left unchanged.
     */
    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }
    
    public void deleteInstances() {

        // The repository receives a live view of the local list, and the list is cleared only
        // after deleteM1 returns.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is turned into an Error, so it fails the static initialization of
            // the logging location.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
