package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class IBIAnyDataValueClassImpl implements Serializable, IMMRObject, IRefClass, IBIAnyDataValueClass  {
    /**
     * serialVersionUID is static UID for serialisation check.
     */
    static final long serialVersionUID = -1240431059L;

    /**
     * location is used for logging.
     */
    protected static final Location ___location = 
    Utilities.getUtilities().getLocation((IBIAnyDataValueClassImpl.refBaseObjectClass != null) ? IBIAnyDataValueClassImpl.refBaseObjectClass : (IBIAnyDataValueClassImpl.refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject")));

    protected String ___mofId;
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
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
    
    /**
     * Create a package class implementation without a repository.
     */
    public IBIAnyDataValueClassImpl() {
        
    }
    
    /**
     * Create a package class implementation for a given repository.
     * @param nowin_repository the repository
     */
    public IBIAnyDataValueClassImpl( IRepository nowin_repository ) {
        this.___repository = nowin_repository;
        // Only this constructor assigns a mofId; the no-argument form leaves it null until
        // set___MofId or ___copy runs.
        this.___mofId = Repository.createMofId();
    }
    
    public IBIAnyDataValue createIBIAnyDataValue() {
        return (IBIAnyDataValue)refCreateInstance( null );
    }
    
    /**
     * Arguments are passed in the order name, visibility, value, which is the order
     * correctConstructorArgs keeps.
     */
    public IBIAnyDataValue createIBIAnyDataValue(String name , VisibilityKind visibility , Object value) {
        List ___list = new ArrayList(3);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(value);
        return (IBIAnyDataValue)refCreateInstance( ___list );
    }
    
    /**
     * determine if this element is a singleton - default: false.
     * @return boolean
     */
    private boolean isSingleton(){ return false;}
    
    /**
     * Determine if this element is an abstract class - default: false.
     * @return boolean
     */
    private boolean isAbstract() { return false; }
    
    /**
     * To support a text representation for debugging purposes.
     * @return textual string representatio for this object
     */
    public String toString() {
        
        return new StringBuffer()
        .append(this.___qualifiedName).append("::")
        .append(this.___mofId)
        .append(" (").append(super.toString()).append(") ")
        
        .toString();
    }
    
    /**
     * Get the meta object that describes this class.
     * @return RefObject
     */
    public RefObject refMetaObject() {
        // Looks up the M2 model element by the fixed qualified name of IBIAnyDataValue; the
        // repository must also implement IRepositoryM2.
        return ((IRepositoryM2)this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue" , false);
    }
    
    /**
     * The immediate package containing this package or class.
     * @return the immediate class package, if any
     */
    public RefPackage refImmediatePackage() {
        // A cached package that is the M1 root is reported as no package at all. When nothing is
        // cached, the package is resolved once by name from the top-level M1 package and kept,
        // unless the name is null or names the root.
        if( this.___immediatePackage != null ) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else {
            if (this.___qualifiedNameImmediatePackage != null
                    && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                // in case of Repo_package: always return the instance of the RefPackage
                this.___immediatePackage = ((IRepositoryM1)this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
            }
        }
        return this.___immediatePackage;
    }
    
    /**
     * The outermost (root) package containing this package or class.
     * @return the outermost package in the containing package hierarchy
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = this.refImmediatePackage();
        // With no containing package, or the root as container, this object is treated as its own
        // outermost package; the cast throws ClassCastException unless this object is also a
        // RefPackage.
        if (rp == null) {
            return ((RefPackage)this);
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ((RefPackage)this);
        }
        // Recursion stops when the package is this object itself, avoiding an endless self-loop; a
        // null result from the outer lookup keeps the immediate package.
        if (rp != null && !((RefBaseObject)rp).equals(this) ) {
            RefPackage outer = ((RefBaseObject)rp).refOutermostPackage();
            if (outer != null) rp = outer;
        }
        return rp;
    }
    
    /**
     * Returns the the JMI defined object id
     * @return the mof object id
     */
    public String refMofId () {
        return ___mofId;
    }
    
    /**
     * Verifies any constraints defined on this model element.
     * @param deepVerify - Set to true if constraints on all composed
     *        model elements should be checked.
     * @return - A collection of ConstraintViolationException objects.
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }
    
    /**
     * Returns the repository.
     * @return the repository
     */
    public IRepository get___Repository() {
        return this.___repository;
    }
    
    /**
     * Sets the repository.
     * @param nowin_repository the new repository
     */
    public void set___Repository(IRepository nowin_repository) {
        this.___repository = nowin_repository;
    }
    
    /**
     * Compares the mofId of this object with the other.
     * @param other class or object with mofId, a mofId as String
     * @return true if other equals, otherwise false
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String)other;
        }
        // Accepts either another repository object or a bare mofId string, so equality is not
        // symmetric with String.equals. Throws NullPointerException when this object was built
        // with the no-argument constructor and has no mofId yet.
        return this.___mofId.equals(otherMofId);
    }
    
    /**
     * The hash code value corresponds the internal mofId.
     * @return the mof ID
     */
    public int hashCode() {
        // Consistent with equals, since both use only the mofId; the instance must not change its
        // mofId while it sits in a hash collection.
        return this.___mofId.hashCode();
    }
    
    /**
     * Determine the changed state of this object.
     * @return true if the changeable object has been added or modified,
     *              otherwise false
     */
    public boolean is___Changed() {
        return this.___state == StateEnum.STATE_CHANGED;
    }
    
    /**
     * Determine if the object has been added but not saved yet..
     * @return true if the added or newly created object, otherwise false
     */
    public boolean is___New() {
        return this.___state == StateEnum.STATE_NEW;
    }
    
    /**
     * Returns the Statevalue.
     * @return the state
     */
    public StateEnum get___State() {
        return this.___state;
    }
    
    /**
     * Changes the state.
     * @param state new state or null
     */
    public void set___State(StateEnum state) {
        // StateEnum.changeState decides the resulting state from the current and requested states,
        // so the stored state may differ from the argument.
        this.___state = StateEnum.changeState(this.___state, state);
    }
    
    /**
     * Returns the version of the generated part.
     * @return the version
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }
    
    /**
     * Sets the <i>createdAt</i> value in the object.
     */
    public void set___CreatedAt( String nowin  ) {
        ___createdAt = nowin;
    }
    
    /**
     * Returns the <i>createdAt</i> value.
     * @return the value
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }
    
    /**
     * Sets the <i>createdBy</i> value in the object.
     */
    public void set___CreatedBy( String nowin ) {
        ___createdBy = nowin;
    }
    
    /**
     * Returns the <i>createdBy</i> value.
     * @return the value
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }
    
    /**
     * Sets the <i>lastChangedAt</i> value in the object.
     */
    public void set___LastChangedAt( String nowin ) {
        ___lastChangedAt = nowin;
    }
    
    /**
     * Returns the <i>lastChangedAt</i> value.
     * @return the value
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }
    
    /**
     * Sets the <i>lastChangedBy</i> value in the object.
     */
    public void set___LastChangedBy( String nowin ) {
        ___lastChangedBy = nowin;
    }
    
    /**
     * Returns the <i>lastChangedBy</i> value.
     * @return the value
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }
    
    /**
     * Sets the <i>___release</i> value in the object.
     */
    public void set___Release(String release) {
        this.___release = release;
    }
    
    /**
     * Returns the <i>___release</i> value.
     * @return the value
     */
    public String get___Release() {
        return this.___release;
    }
    
    /**
     * Sets the <i>___deprecated</i> value in the object.
     */
    public void set___Deprecated(int nowin_deprecated) {
        this.___deprecated = nowin_deprecated;
    }
    
    /**
     * Returns the <i>___deprecated</i> value.
     * @return the value
     */
    public int get___Deprecated() {
        return this.___deprecated;
    }
    
    /**
     * Sets a composer feature for a standard <i>deep copy</i>
     */
    public void set___ImmediateComposite( RefFeatured feature ) {
        this.___composite = feature;
    }
    
    /**
     * Copy the attributes and references from one object to another.
     * @param source
     */
    public void ___copy( IMMRObject source ) {
        // Identity and the repository are shared with the source, while the composite is reset so
        // the copy is not attached to the source's owner.
        this.___mofId = source.get___MofId();
        this.___repository = source.get___Repository();
        
        this.___qualifiedName = source.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = source.get___ImmediatePackage();
        this.___composite = null;
        
        this.___createdAt = source.get___CreatedAt();
        this.___createdBy = source.get___CreatedBy();
        this.___lastChangedAt = source.get___LastChangedAt();
        this.___lastChangedBy = source.get___LastChangedBy();
        this.___release = source.get___Release(); 
        this.___deprecated = source.get___Deprecated(); 
        
        if (source instanceof IBIAnyDataValue){}
    }
    
    /**
     * Get the mof id of this element.
     * @return the mof id
     */
    public String get___MofId() {
        return ___mofId;
    }
    
    /**
     * Set the mof id of this element.
     * @param mofId the mof id for the element
     */
    public void set___MofId(String mofId) {
        this.___mofId = mofId;
    }
    
    /**
     * Returns the qualified name of the class type.
     * @return the qualified name
     */
    public String get___QualifiedName() {
        return this.___qualifiedName;
    }
    
    /**
     * Access to the name of the immediate package containing this object.
     * This method is used only for internal purposes.
     * @return the qualified name of the containing package
     */
    public String get___QualifiedNameImmediatePackage() {
        return this.___qualifiedNameImmediatePackage;
    }
    
    /**
     * Returns the RefPackage of the class type.
     * @return the reference package
     */
    public RefPackage get___ImmediatePackage() {
        return this.___immediatePackage;
    }
    
    /**
     * Set the qualified name of the class type.
     * @param nowin_name the qualified name
     */
    public void set___QualifiedName(String nowin_name) {
        this.___qualifiedName = nowin_name;
    }
    
    /**
     * Set the name of the immediate package containing this class.
     * This method is used only for internal purposes.
     * @param qualifiedNameImmediatePackage the qualified name of the containing package
     */
    public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage ) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    
    /**
     * Sets the reference package of the class type.
     * @param immediatePackage the reference package
     */
    public void set___ImmediatePackage( RefPackage immediatePackage ) {
        // The M1 root package is never stored, matching refImmediatePackage, which treats the root
        // as absent.
        if (immediatePackage != null
                && (((IMMRObject)immediatePackage).get___QualifiedName()).equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        }
        else {
            this.___immediatePackage = immediatePackage;
        }
    }
    
    /**
     * Returns the list of instantiators.
     * @return the list
     */
    public List get___ListOfInstantiators() {
        final int SIZE = 1;
        ArrayList list = new ArrayList(SIZE);
        // Walks the instantiator chain upward and inserts each parent at index 0, so the list ends
        // up ordered from the outermost instantiator down to the direct one. This object itself is
        // not included, and the list is empty when no instantiator is set.
        for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0, parent);
            }
        }
        return list;
    }
    
    /**
     * Returns the predecessor scope of an instantiation.
     * @return predecessor
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    
    /**
     * Set the predecessor of an instantiation.
     * @param instantiator an instantiator scope
     */
    public void set___Instantiator( IMMRObject instantiator ) {
        ___instantiator = instantiator;
    }
    
    /**
     * If set true, then all exceptions are thrown inline immediately otherwise they are
     * collected in the container exception.
     */
    public boolean throwsConstraintViolations() {
        return false;
    }
    
    /**
     * Set the value of a feature.
     * @param feature the feature reference
     * @param value the instance or value to be set
     */
    public void refSetValue( RefObject feature, Object value ) {
        // Features that are not ModelElements are ignored silently rather than rejected.
        if (feature != null && feature instanceof ModelElement) {
            this.refSetValue( ((ModelElement)feature).getName(), value );
        }
    }
    
    /**
     * Set the value of a feature by name.
     * @param featureName the feature name
     * @param value the value to be set
     */
    public void refSetValue( String featureName, Object value ) {
        // This class exposes no settable features, so every non-null name ends in
        // InvalidCallException; null gets InvalidNameException instead.
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }
    
    /**
     * Get the value of a feature
     * @param feature the feature reference
     * @return the value or an instance
     */
    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement) {
            return (this.refGetValue(((ModelElement)feature).getName()));
        }
        return null;
    }
    
    /**
     * Get the value of a feature by name.
     * @param featureName the feature name
     * @return the value or an instance
     */
    public Object refGetValue(String featureName) {
        // There are no readable features either: a null name gives InvalidNameException, and any
        // other name gives InvalidCallException.
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }
        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }
    
    /**
     * Invokes an operation on this object.
     * @param requestedOperation The operation.
     * @param args List of arguments for this operation
     * @return The result of the operation or null
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args)
    throws javax.jmi.reflect.RefException
    {
        return null;
    }
    
    /**
     * Invokes an operation on this object.
     * @param requestedOperation The name of the operation.
     * @param nowin_args List of arguments for this operation
     * @return The result of the operation or null
     */
    public Object refInvokeOperation(String requestedOperation, List nowin_args)
    throws javax.jmi.reflect.RefException
    {
        return null;
    }
    
    
    /**
     * Copies at most the first three constructor arguments (name, visibility, value).
     */
    private List correctConstructorArgs(List args) {
        if (args == null) {
            return null;
        }
        List list = new LinkedList();
        Object o = null;
        Iterator iterator = args.iterator();
        for (; iterator.hasNext();) {
            o = iterator.next();
            if (o == null) {
                list.add(null);
            }
            else {
                list.add(o);
            }
            break;
        }
        // Only the first, second and third elements of args survive; each loop body ends in break,
        // so any fourth or later argument is silently dropped. An empty list yields an empty list,
        // and null yields null.
        if (iterator.hasNext()) {
            list.add( iterator.next() );
        }
        for (; iterator.hasNext();) {
            o = iterator.next();
            if (o == null) {
                list.add(null);
            }
            else {
                list.add(o);
            }
            break;
        }
        return list;
    }
    
    /**
     * Creates an instance of the current RefClass.
     * @param args Optional arguments for construction.
     * @return The newly created instance.
     */
    public RefObject refCreateInstance(List args) {
        if (isAbstract()) {
            throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
        }
        // isSingleton always returns false here, so this check never fires; AlreadyExistsException
        // carries the first cached instance.
        if (isSingleton() && this.___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
        }
        RefObject o = null;
        try {
            //Construction of instance is delegated to a prototype
            //if the prototype does not deliver an instance, we take the default implementation
            List list = correctConstructorArgs(args);
            o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(
            this.___repository,
            this,
            list
            );
            if (o == null) {
                // The fallback receives the original args, not the trimmed list passed to the
                // instantiator.
                o = (RefObject)new MMRObject( this.___repository, args );
            }
        }
        catch (TypeMismatchException tme) {
            throw tme;
        }
        catch (Exception e) {
            throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString() });
        }
        
        // Reached only if the catch blocks did not throw and o is still null; the fallback
        // MMRObject above normally prevents this, so this branch builds a diagnostic list of the
        // arguments instead of returning null.
        if (o == null) {
            String stra = "";
            if (args != null) {
                Object arg;
                int len, i = 0;
                for (Iterator iter = args.iterator(); iter.hasNext(); ++i) {
                    arg = iter.next();
                    if (arg != null) {
                        if ((arg instanceof String)) {
                            len = ((String)arg).length();
                            // Strings are cut to at most 30 characters plus " ... " so the
                            // exception text stays short; a 45-character name shows its first 30
                            // characters followed by " ... ".
                            if (len > 30) len = 30;
                            if (len > 0) {
                                arg = new StringBuffer(((String)arg).substring(0,len)).append(" ... ").toString();
                            }
                        }
                    }
                    // A null argument reaches arg.getClass() here, so an args list containing null
                    // would raise a NullPointerException instead of the CreateException.
                    stra = new StringBuffer(stra).append(" ").append(String.valueOf(i)).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                }
            }
            throw new CreateException("2601", new Object[] { this.getClass().getName(), stra });
        }
        // The new instance inherits this class's qualified name and package, and records this
        // class as its instantiator so get___ListOfInstantiators can walk back to it.
        if (o instanceof IMMRObject) {
            ((IMMRObject)o).set___Instantiator( this );
            ((IMMRObject)o).set___QualifiedName( this.get___QualifiedName() );
            ((IMMRObject)o).set___QualifiedNameImmediatePackage( this.get___QualifiedNameImmediatePackage() );
            ((IMMRObject)o).set___ImmediatePackage( this.get___ImmediatePackage() );
        }
        // The instance is cached locally before insertM1; if insertM1 throws, the cache already
        // holds an object the repository never received.
        this.___refInstances.add( o );
        List l = new LinkedList();
        l.add( o );
        ((IRepositoryM1) this.___repository).insertM1( l );
        return o;
    }
    
    /**
     * Returns the collection of all matching instances of this RefClass
     * and its sub types.
     * @return Collection of RefObjects.
     */
    public java.util.Collection refAllOfType() {
        java.util.LinkedList l = new java.util.LinkedList();
        RefPackage root = ((IRepositoryM1) this.___repository).getTopLevelPackageM1();
        
        MofClassImpl mo = (MofClassImpl)this.refMetaObject();
        // The metaobject is added to its own subtype collection, so instances of this exact class
        // are included alongside those of every subtype.
        java.util.Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();
        ModelElement ge;
        RefClass rc;
        java.util.Collection c;
        while(iter.hasNext()) {
            ge = (ModelElement)iter.next();
            // Each class is looked up by its encoded qualified name under the top-level M1
            // package; a missing RefClass would throw NullPointerException at refAllOfClass.
            rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            
            c = rc.refAllOfClass();
            if (c != null) l.addAll(c);
        }
        
        return java.util.Collections.unmodifiableCollection(l);
    }
    
    
    /**
     * Returns the collection of all matching instances of this RefClass.
     * @return Collection of RefObjects.
     */
    public java.util.Collection refAllOfClass() {
        // Read-only view over the live cache; it reflects later creations and deletions.
        return java.util.Collections.unmodifiableCollection(___refInstances);
    }
    
    
    /**
     * Creates a structure instance.
     * @return Newly created and intialized RefStruct instance.
     * @param struct the struct meta object.
     * @param params the struct member values.
     * @exception TypeMismatchException If the specified values are not
     * compatible with struct members.
     */
    public RefStruct refCreateStruct(RefObject struct, java.util.List params)
    throws javax.jmi.reflect.TypeMismatchException
    {
        if (struct instanceof Classifier) {
            return (refCreateStruct(((Classifier)struct).getName(), params));
        }
        throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
    }
    
    /**
     * Creates a structure instance.
     * @return Newly created and intialized RefStruct instance.
     * @param structName the simple or qualified name of the struct.
     * @param params the struct member values.
     * @exception TypeMismatchException If the specified values are not
     * compatible with struct members.
     */
    public RefStruct refCreateStruct(String structName, java.util.List params)
    throws javax.jmi.reflect.TypeMismatchException
    {
        String sn = structName;
        // A name containing a dot after its first character counts as already qualified; otherwise
        // this class's qualified name is prepended, so "S" becomes "<qualifiedName>.S".
        if (structName.indexOf('.') > 0) {
            sn = structName;
        }
        else {
            sn = new StringBuffer().append(this.___qualifiedName).append('.').append(structName).toString();
        }
        return ((IRepositoryM1) this.___repository).refCreateStructM1(sn, params);
    }
    
    /**
     * Returns the instance of the enumeration.
     * @param object current enum
     * @param name enum name for access
     * @return instance or null (if object does not describe an enum)
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)object).getName(), name);
        }
        // Anything other than an EnumerationType is resolved through its metaobject's simple name;
        // a null object throws NullPointerException here.
        RefObject mo = ((RefBaseObject)object).refMetaObject();
        if (mo != null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement)mo).getName();
            return refGetEnum(nameEnum, name);
        }
        return null;
    }
    
    /**
     * Returns the instance of the enumeration.
     * @param enumName current enum
     * @param name enum name for access
     * @return instance
     */
    public RefEnum refGetEnum(String enumName, String name) {
        // Every call builds and inserts a new enum instance into the repository, even for the same
        // name.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(this.___qualifiedName).append(".").append(enumName).toString(),name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ((IRepositoryM1) this.___repository).insertM1(l);
        }
        return impl;
    }
    
    /**
     * Returns an association container for managing associations.
     * @return an association container for managing associations, always null here.
     */
    public AssociationsContainer get___AssociationsContainer(){
        
        return null;
    }
    
    /**
     * delete an instance.
     * @param rbo the instance to remove from the repository and the cache
     */
    public void deleteInstance(RefBaseObject rbo) {
        // The repository delete runs before the cache removal, so a failure in deleteM1 leaves the
        // instance still cached.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ((IRepositoryM1) this.___repository).deleteM1(objects);
        this.___refInstances.remove(rbo);
    }
    
    /**
     * delete all instances.
     */
    public void deleteInstances() {
        ((IRepositoryM1) this.___repository).deleteM1(this.refAllOfClass());
        this.___refInstances.clear();
    }

    static Class class$(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            // A missing class is turned into an Error, so it fails class initialisation rather
            // than returning null.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
