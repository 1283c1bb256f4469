package org.omg.cwm.objectmodel.instance;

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

/**
 * Instances are returned by calling <code>ExtentClass.createExtent()</code>
 *  to become Extent instances.
 *
 * Generated class representing the CWM modelelement 'Extent'.
 * <p>
 * <em>Original model documentation:</em>
 * <p>
 * A concrete implementation of a Collection.
 */

public class ExtentClassImpl implements Serializable, IMMRObject, IRefClass, ExtentClass {

    /**
     * Serial version UID of the <code>ExtentClassImpl</code> class.
     */
    static final long serialVersionUID = 1458867086L;
    /**
     * Location object of SAP logging system. Needed for performing tracing (or logging).
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation(
                                                      ExtentClassImpl.refBaseObjectClass==null?
                                                      (ExtentClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
                                                      :ExtentClassImpl.refBaseObjectClass);

    /**
     * Globally unique id for each MOF instance.
     */
    protected String ___mofId;
    /**
     * State of persistent object. Needed for repository operations.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * Version of the MMR generator that was used to create this object.
     */
    final protected String ___generatorVersion = "1.1.1";

    /**
     * Repository where the persistent object is persisted.
     */
    protected transient IRepository
            ___repository;

    /**
     * The meta object describing this class.
     */
    protected transient RefObject
            ___metaObject;

    /**
     * Container needed for the navigation through containment.
     */
    protected transient RefFeatured
            ___composite = null;

    /**
     * The object that created this instance; followed by <code>get___ListOfInstantiators()</code>.
     */
    protected transient IMMRObject
            ___instantiator;

    protected String
            ___createdAt;

    protected String
            ___createdBy;

    protected String
            ___lastChangedAt;

    protected String
            ___lastChangedBy;

    protected String
             ___release;

    /**
     * State of kernel attribute 'Deprecated'.
     */
    protected int ___deprecated;

    /**
     * Qualified name of this class.
     */
    protected String ___qualifiedName;

    /**
     * Kernel attribute 'Qualified Name Immediate Package'. Value is set to null if there is no value set.
     * ___immediatePackage can be derived from this value.
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * The owning package resp. the immediate package this class is contained in as an object.
     */
    protected transient RefPackage
            ___immediatePackage = null;

    /**
     * Collection of instances of this class.
     */
    protected transient List
            ___refInstances = new LinkedList();

    /**
     * Creates an empty instance of this class.
     */
    public ExtentClassImpl() {
        super();

    } //ExtentClassImpl()

    /**
     * Creates an instance of the <code>ExtentClassImpl</code> class bound to the given repository, with a newly
     * created <code>mofId</code>.
     */
    public ExtentClassImpl( IRepository repository) {
        super();
        this.___repository = repository;
        this.___mofId = Repository.createMofId();

    } //ExtentClassImpl( IRepository repository)

    /**
     * Creates an Extent without constructor arguments.
     */
    public Extent createExtent() {
        return (Extent) this.refCreateInstance( null);
    } //createExtent()

/**
 * Creates an Extent with the given constructor arguments.
 *  
 * @param name inherited from :Namespace 
 * @param visibility inherited from :ElementOwnership 
 */
public Extent createExtent(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility){
  java.util.ArrayList ___list = new java.util.ArrayList(2);
  ___list.add(name);
  ___list.add(visibility);
  return (Extent) this.refCreateInstance(___list);
} //createExtent
    /**
     * Returns if this class is a singleton.
     */
    private boolean isSingleton() {
        return false;
    } //isSingleton

    /**
     * Indicates if the class is abstract.
     */
    private boolean isAbstract() {
        return false;
    } //isAbstract

    public java.lang.String toString() {
        return new StringBuffer().
                   append(this.___qualifiedName).
                   append("::").
                   append(this.___mofId).
                   append(" (").
                   append(super.toString()).
                   append(") ").toString();
    } //toString

    /**
     * Returns the meta object of Extent from the repository.
     */
    public RefObject refMetaObject() {
        return this.___repository.selectM2ByName( "org.omg.cwm.objectmodel.Instance.Extent", false);
    } //refMetaObject

    /**
     * Returns the package in which this class is immediately contained.
     */
    public RefPackage refImmediatePackage() {

        if ( this.___immediatePackage != null) {
            // The M1 root package is not exposed as an owning package; a cached root reference
            // yields null.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
                return null;
            }

        }
        else {
            // With no cached package the name is resolved lazily through the top-level M1 package
            // and cached; a null name or the root name leaves the result null.
            if ( this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!= 0) {
                this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            } //if
        } //if

        return this.___immediatePackage;
    } //refImmediatePackage

    /*
     * Returns the outermost package of the immediate package this class is contained in.
     */
    public RefPackage refOutermostPackage () {
        RefPackage rp = this.refImmediatePackage();

        // With no owning package, or only the M1 root package, the repository's top level M1
        // package is returned.
        if (rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())){
            return ___repository.getTopLevelPackageM1();
        }
        // rp is never null here; the equality guard keeps a package equal to this object from
        // recursing into itself.
        if (rp != null && !rp.equals( (java.lang.Object) this)) {
            RefPackage outerPackage = rp.refOutermostPackage();

            // If the owner reports no outer package, the owner itself is outermost.
            if (outerPackage != null) {
                rp = outerPackage;
            }
        }

        return rp;
    } //refOutermostPackage

    /**
     * Returns the MofId of the RefObject instance.
     */
    public java.lang.String refMofId() {
        return this.___mofId;
    } //refMofId

    /**
     * Verifies the constraints of this object using the <code>Verifyer</code>.
     */
    public Collection refVerifyConstraints( boolean deepVerify) {
        Verifyer verifyer = Verifyer.createVerifyer ();
        return verifyer.refVerifyConstraints(this, deepVerify);

    } //refVerifyConstraints

    /**
     * Get the repository where this class belongs.
     */
    public IRepository get___Repository () {
        return this.___repository;
    } //get___Repository

    /**
     * Set the repository for this class.
     */
    public void set___Repository (IRepository repository)  {
        this.___repository = repository;
    } //set___Repository

    /**
     * * Equality. True if two objects have identical MOF ID. The object do not need to be different instances.
     */
    public boolean equals (java.lang.Object other) {
        String otherMofId = null;

        // Equality is by MOF id only, and a plain String holding the id also compares equal, so
        // equals is not symmetric with String. A null ___mofId, as left by the no-argument
        // constructor, makes equals and hashCode throw.
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        }
        else if ( other instanceof String) {
            otherMofId = (String) other;
        }

        return this.___mofId.equals(otherMofId);
    } //equals

    /**
     * Overwrites the hashCode so an instance can be used in hashCollection like a Hashtable.
     */
    public int hashCode () {
        return this.___mofId.hashCode();
    } //hashCode
    
    public boolean is___Changed () {
        return this.___state == StateEnum.STATE_CHANGED;
    }
    
    public boolean is___New () {
        return this.___state == StateEnum.STATE_NEW;
    }

    /*******************************************************************************
    *
    * IMMRObject
    *
    * */
    /**
     * Returns status of the object
     */
    public StateEnum get___State () {
        return ___state;
    } //get___State

    /**
     * Set the status of the object
     */
    public void set___State (StateEnum state) {
        // The new state is combined with the current one by StateEnum.changeState, not simply
        // assigned.
        this.___state = StateEnum.changeState(___state, state);

    } //set___State

    public String get___GeneratorVersion () {
        return ___generatorVersion;
    }

    
    public void set___CreatedAt (java.lang.String createdAt) {
        this.___createdAt = createdAt;
    }
    
    public java.lang.String get___CreatedAt () {
        return ___createdAt;
    }
    
    public void set___CreatedBy (java.lang.String createdBy) {
        this.___createdBy = createdBy;
    }
    
    public java.lang.String get___CreatedBy () {
        return ___createdBy;
    }
        
    public void set___LastChangedAt (java.lang.String lastChangedAt) {
        this.___lastChangedAt = lastChangedAt;
    }
    
    public java.lang.String get___LastChangedAt () {
        return ___lastChangedAt;
    }
    
    public void set___LastChangedBy (java.lang.String lastChangedBy) {
        this.___lastChangedBy = lastChangedBy;
    }
    
    public java.lang.String get___LastChangedBy () {
        return ___lastChangedBy;
    }
    
    public void set___Release (java.lang.String release) {
        this.___release = release;
    }
    
    public java.lang.String get___Release () {
        return ___release;
    }
    
    public void set___Deprecated (int deprecated) {
        this.___deprecated = deprecated;
    }
    
    public int get___Deprecated () {
        return ___deprecated;
    }
    
    // not an attribute but needed for navigation through containment
    public void set___ImmediateComposite (RefFeatured feature) {
        this.___composite = feature;
    }
    
    /**
     * Copies identity, repository, naming and audit fields from o; the containment link is reset
     * to null, and the state, instantiator and instance list are left as they were.
     */
    public void ___copy (IMMRObject o) {
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        this.___composite = null; // this link is not copied
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();

        if ( o instanceof Extent) {
        } //if
    }

    /**
     * A unique id of the instance that is used as repository key.
     */
    public String get___MofId () {
        return this.___mofId;
    }

    /**
     * Sets MofId for persistent instances.
     */
    public void set___MofId (java.lang.String mofId) {
        this.___mofId = mofId;
    }

    /**
     * Returns the full name of the directly nested namespace element.
     */
    public java.lang.String get___QualifiedName () {
        return this.___qualifiedName;
    } //get___QualifiedName

    /**
     *
     * Returns the full name of the package element directly containing this instance.
     *
     */
    public java.lang.String get___QualifiedNameImmediatePackage () {
        return this.___qualifiedNameImmediatePackage;
    } //get___QualifiedNameImmediatePackage

    /**
     *
     * Get the object of the package class which contains this class.
     *
     */
    public RefPackage get___ImmediatePackage () {
        return this.___immediatePackage;
    } //get___ImmediatePackage

    /**
     *
     * Sets the full name of the directly nested namespace element.
     *
     * @param qualifiedName full name with namespace prefix indicated by separator "."
     */
    public void set___QualifiedName (String qualifiedName) {
        this.___qualifiedName= qualifiedName;
    } //set___QualifiedName

    /**
     *
     * Note: Only used internally.
     *
     * Sets the full name of the package which contains or nests this instance.
     *
     * @param qualifiedNameImmediatePackage full name with namespace prefix indicated by separator "."
     */
    public void set___QualifiedNameImmediatePackage (String qualifiedNameImmediatePackage) {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    } //set___QualifiedNameImmediatePackage

    /**
     *
     * Note: Only used internally.
     *
     * Sets the package that directly nests this class. null if the class does not have a nesting package.
     *
     */
    public void set___ImmediatePackage  (RefPackage immediatePackage) {

        // The M1 root package is stored as null, so an object placed directly under the root
        // reports no immediate package.
        if (  immediatePackage != null &&
          ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            this.___immediatePackage = null;
        }
        else {
            this.___immediatePackage = immediatePackage;
        } //if

    } //set___ImmediatePackage

    public List get___ListOfInstantiators () {
        java.util.ArrayList list = new java.util.ArrayList(1);

        // Walks the instantiator chain from the direct creator outward; each later ancestor goes
        // to index 0, so the list ends outermost first and the direct instantiator last. With
        // creator A made by B made by C, the result is [C, B, A].
        for ( IMMRObject parent = get___Instantiator() ; parent != null ; parent = parent.get___Instantiator () ) {
            // The first element is added plainly; every further one is prepended, giving the
            // reversed order described above.
            if ( list.size() == 0) {
                list.add( parent);
            }
            else {
                list.add( 0, parent);
            } //if
        } //for

        return list;
    } //get___ListOfInstantiators

    public IMMRObject get___Instantiator () {
        return this.___instantiator;
    } //get___Instantiator

    public void set___Instantiator ( IMMRObject instantiator) {
        this.___instantiator = instantiator;
    } //set___Instantiator

    /**
     * returns true since this class throws ConstraintViolationExceptions.
     */
    public boolean throwsConstraintViolations () {
        return true;
    } //throwsConstraintViolations

    public void refSetValue(RefObject feature, java.lang.Object value) {

        // Only ModelElement features are resolved by name; any other feature, or null, is ignored
        // without error.
        if (feature != null && feature instanceof ModelElement) {
            this.refSetValue(((ModelElement) feature).getName(), value);
            return;
        }
    } //refSetValue

    public void refSetValue(String featureName, java.lang.Object value) {

        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } //if

        // Extent has no settable features at class level, so every non-null name ends in
        // InvalidCallException.
        throw new InvalidCallException(featureName, null, "refSetValue()");
    } //refSetValue

    public java.lang.Object refGetValue(RefObject feature) {

        if (feature instanceof ModelElement) {
            return this.refGetValue(((ModelElement) feature).getName());
        }

        return null;
    } //refGetValue

    public java.lang.Object refGetValue(String featureName) {

        //Argument validation
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } //if

        // Every non-null feature name ends in InvalidCallException since no class-level attributes
        // exist.
        throw new InvalidCallException(featureName, null, "refGetValue");
    } //refGetValue

    public java.lang.Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    } //refInvokeOperation

    public java.lang.Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    } //refInvokeOperation

    /**
     * Copies at most the first two constructor arguments into a new list.
     * @param args constructor arguments
     * @return LinkedList with the first two arguments, or null if args is null
     */
    private List correctConstructorArgs (List args) {
        if (args == null) {
            return null;
        } //if
        
        List list = new LinkedList();
        
        java.lang.Object first = null;
        Iterator iterator = args.iterator();
        
        if (iterator.hasNext()) {
            first = iterator.next();       
            
            // A null first argument is kept as a null entry so that the position of the second
            // argument is preserved.
            if (first == null) {
                list.add(null);
            }
            else {
                list.add(first);
            }            
        }
        
        if (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    } //correctConstructorArgs

    public RefObject refCreateInstance(List args) {
        RefObject o = null;

        // isAbstract always returns false, so Extent instances can always be created.
        if (this.isAbstract()) { // check abstract
            throw new InvalidCallException(null, null, "Abstract class");
        } //if

        // isSingleton always returns false here, so this check never fires for Extent; it keeps
        // the shape shared with singleton classes.
        if (this.isSingleton() && this.___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
        } //if

        try {

            // Only the first two arguments reach the instantiator, matching createExtent(name,
            // visibility); extra entries are dropped, and a null list stays null.
            List list = correctConstructorArgs(args); 

            o = (RefObject) Instantiator.getInstantiator().createInstanceByClass (this.___repository, this, list);

            if (o == null) {
                // The fallback MMRObject receives the caller's uncut argument list, not the
                // trimmed one.
                o = new MMRObject (this.___repository, args);
            }

        }
        catch (TypeMismatchException tme) {
            // TypeMismatchException passes through unchanged so callers see the argument type
            // error; every other failure is wrapped in CreateException "2601".
            throw tme;
        }
        catch (Exception e) {
            throw new CreateException ("2601", new java.lang.Object[] {this.getClass().getName(), e.toString()});
        }

        // Each argument is listed as " index: [class] = value"; strings longer than 30 characters
        // are cut to 30 and marked with " ... ". For a 50-character name the text holds its first
        // 30 characters.
        if (o == null) {
            String argsText = "";

            if (args != null) {
                int index = 0;

                for ( Iterator iter = args.iterator() ; iter.hasNext() ; index++) {
                    java.lang.Object arg = iter.next();

                    if (arg != null) {

                        if (arg instanceof String) {
                            int len = ((String) arg).length();

                            if (len > 30) {
                                len = 30;
                            }

                            if (len > 0) {
                                arg = new StringBuffer().
                                          append(((String) arg).substring(0, len)).
                                          append(" ... ").toString();
                            }
                        } //if
                    }

                    // arg.getClass() is evaluated for every argument, including a null one.
                    argsText = new StringBuffer().
                                   append(argsText).
                                   append(" ").
                                   append(index).
                                   append(": [").
                                   append(arg.getClass().getName()).
                                   append("] = ").
                                   append(arg).toString();
                }
            }

            throw new CreateException ("2601", new java.lang.Object[] {this.getClass().getName(), argsText});
        } //if

        // The new object inherits this class's qualified name and package data so it resolves to
        // the same metaclass and package as its creator.
        if ( o instanceof IMMRObject) {
            ((IMMRObject) o).set___Instantiator( this);

            ((IMMRObject) o).set___QualifiedName( get___QualifiedName ());
            ((IMMRObject) o).set___QualifiedNameImmediatePackage( get___QualifiedNameImmediatePackage ());
            ((IMMRObject) o).set___ImmediatePackage( get___ImmediatePackage ());
        } //if

		// The instance is tracked locally before the repository insert, so if insertM1 throws,
		// refAllOfClass still lists an object the repository never received.
		this.___refInstances.add(o);
		List list = new LinkedList();
		list.add(o);
        // The repository receives the new object as a one-element list; insertM1 takes
        // collections.
        this.___repository.insertM1(list);

		return o;
    } //refCreateInstance

    public java.util.Collection refAllOfType() {
        java.util.LinkedList list = new java.util.LinkedList();
        Collection col;
        Collection c;
        ModelElement element;
        Iterator iter;
        RefClass rc;
        RefPackage root = this.___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl) this.refMetaObject();

        // The instances of every subtype are gathered along with the ones of Extent itself; names
        // are encoded before lookup in the root package.
        col = mo.allSubtypes();
        // The collection returned by allSubtypes is added to, so it must be modifiable.
        col.add(mo);

        for ( iter = col.iterator() ; iter.hasNext() ; ) {
            element = (ModelElement) iter.next();

            rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
            c = rc.refAllOfClass();

            if ( c != null ) {
                list.addAll( c);
            }
        }

        // Callers get a read-only view over a fresh list, so later creations do not change it.
        return Collections.unmodifiableCollection(list);
    } //refAllOfType

    public java.util.Collection refAllOfClass(){
        // A live read-only view: later creations and deletions show through it.
        return Collections.unmodifiableCollection(this.___refInstances);
    } //refAllOfClass

    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {

        if (struct instanceof Classifier) {
            return this.refCreateStruct(((Classifier) struct).getName(), params);
        } //if

        throw new InvalidCallException(struct, null, "refCreateStruct()");
    } //refCreateStruct

    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String name = structName;

        // A name with a dot after its first character is taken as fully qualified; otherwise it is
        // prefixed with this class's qualified name, so "Point" becomes "<qualifiedName>.Point".
        if (structName.indexOf('.') > 0) {
            name = structName;
        }
        else {
            name = new StringBuffer().append(this.___qualifiedName).append( '.').append( structName).toString();
        }

        return this.___repository.refCreateStructM1(name, params);
    } //refCreateStruct

    /**
     * Returns the enum literal for the enumeration given by the object, or by the object's meta object.
     */
    public RefEnum refGetEnum (RefObject object, String name) {
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType) object).getName(), name);
        }

        // A null object throws NullPointerException here, since only EnumerationType is checked
        // beforehand.
        RefObject mo = object.refMetaObject();

        if (mo != null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement) mo).getName();
            return refGetEnum( nameEnum, name);
        }

        return null;
    } //refGetEnum

    public RefEnum refGetEnum (String enumName, String name ) {
        // The enum name is qualified by this class's name, and every call stores a new literal in
        // the repository.
        RefEnumImpl impl = new RefEnumImpl(this.___qualifiedName + "." + enumName, name);

        if (impl != null) {
        	List list = new LinkedList();
        	list.add(impl);
        	this.___repository.insertM1(list);
        }

        return impl;
    } //refGetEnum

    /**
     * returns null.
     */
    public AssociationsContainer get___AssociationsContainer () {
        return null;
    } //get___AssociationsContainer


	public void deleteInstance (RefBaseObject rbo) {
		Collection objects = new ArrayList(1);
		objects.add(rbo);
		this.___repository.deleteM1(objects);
		// The repository is asked to delete first; the local list drops the object afterwards,
		// matching by equals, which compares MOF ids.
		this.___refInstances.remove(rbo); 		
	} //deleteInstance

	public void deleteInstances (){
		// Everything listed locally is deleted from the repository before the local list is
		// emptied.
		this.___repository.deleteM1(this.refAllOfClass());
		this.___refInstances.clear();
	} // deleteInstances
    
    static Class refBaseObjectClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A ClassNotFoundException is rethrown as an Error, so static initialisation fails
            // instead of going on with a null class.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
     
} //ExtentClassImpl
