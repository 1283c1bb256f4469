package org.omg.cwm.analysis.transformation;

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

import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class-level proxy for the ClassifierMap metaclass: it creates, tracks and deletes ClassifierMap
 * instances in the repository and answers reflective RefClass calls for them.
 */
public class ClassifierMapClassImpl implements Serializable, IMMRObject, IRefClass, org.omg.cwm.analysis.transformation.ClassifierMapClass  {

    static final long serialVersionUID = 815773341L;

    /** cached class object of javax.jmi.reflect.RefBaseObject, loaded lazily */
    static Class refBaseObjectClass;

    protected final static Location ___location = Utilities.getUtilities().getLocation( refBaseObjectClass == null ? (refBaseObjectClass = loadClassByName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass );

    /** persistence information of model element */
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
    
    public ClassifierMapClassImpl() {
    }

    /**
     * constructor with repository
     */
    public ClassifierMapClassImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }
    
    /**
     * @return org.omg.cwm.analysis.transformation.ClassifierMap
     */
    public org.omg.cwm.analysis.transformation.ClassifierMap createClassifierMap() {
	    return (ClassifierMap)refCreateInstance( null );
    }
    /**
     * @param  name type String[0..*]
     * @param  visibility type VisibilityKind[0..1]
     * @param  function type ProcedureExpression[0..1]
     * @param  functionDescription type String[0..1]
     * @return org.omg.cwm.analysis.transformation.ClassifierMap
     */
    public org.omg.cwm.analysis.transformation.ClassifierMap createClassifierMap(String name, VisibilityKind visibility, ProcedureExpression function, String functionDescription) {
        // The arguments must be added in the same order that correctConstructorArgs expects them.
        ArrayList ___list = new ArrayList(4);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(function);
        ___list.add(functionDescription);
	    return (ClassifierMap)refCreateInstance( ___list );
    }

    private boolean isSingleton() {
        return false;
    }

    private boolean isAbstract() {
        return false;
    }
    
    /**
     * for debugging
     */
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).
            append(" (").append(super.toString()).append(") ").toString();
    }

    /**
     * @return meta object of the class, looked up in the repository by its qualified name
     */
    public RefObject refMetaObject() {
         return ___repository.selectM2ByName( "org.omg.cwm.analysis.Transformation.ClassifierMap", false );
    }
    /**
     * returns package which is parent of the class in the namespace hierarchie.
     */
    public RefPackage refImmediatePackage() {
        // A cached root package counts as having no parent, so null is returned for it.
        if ( ___immediatePackage != null ) {
            if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage).get___QualifiedName() ) ) {
                return null;
            }
        }
        else {
            // The package is resolved lazily from its qualified name and cached; a null name or
            // the root name leaves the field null.
            if ( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" ) != 0 ) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
            }
        }
        return ___immediatePackage;
    }

    /**
     * returns outermost package containing this class
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        
        // Without a real parent package, the M1 top-level package of the repository is returned as
        // the outermost package.
        if ( rp == null ) {
            return ___repository.getTopLevelPackageM1();
        }
        if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName() ) ) {
            return ___repository.getTopLevelPackageM1();
        }
        // Recursion climbs through the parent packages; if a parent reports no outermost package,
        // the parent itself is kept.
        if ( rp != null && ! rp.equals(this) ) {
            RefPackage rp_ = rp.refOutermostPackage();
            if ( rp_ != null )
                rp = rp_;
        }
        return rp;
    }

    /**
     * @return mofId of the object
     */
    public String  refMofId() {
        return ___mofId;
    }
    
    public java.util.Collection refVerifyConstraints (boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify );
    }
    
    /**
     * IMMRObject Interface methods
     */

    /**
     * @return repository of the object
     */
    public IRepository get___Repository() {
        return ___repository;
    }
    
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Equality rests only on the mofId, and a plain String holding the mofId also compares equal.
     * equals and hashCode both assume ___mofId is not null, which holds after the repository
     * constructor or ___copy.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals(otherMofId);
    }
    public int hashCode() {
        return ___mofId.hashCode();
    }
    /**
     * returns true, if the object was changed since creation or last serialization.
     */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }
    /**
     * returns true, if the object wasn't serialized until now.
     */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }
    /**
     * returns modification state of the object.
     */
    public StateEnum get___State() {
        return ___state;
    }
    /**
     * sets modification state of the object.
     */
    public void set___State(StateEnum state) {
        // The new state is merged with the current one through StateEnum.changeState rather than
        // simply overwritten.
        ___state = StateEnum.changeState(___state, state);
    }
    /**
     * returns generator version.
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }
    /**
     * sets time, when object was created.
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }
    /**
     * returns time, when object was created.
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }
    /**
     * sets user who has created object.
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }
    /**
     * returns user who has created object.
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }
    /**
     * sets time, when object was last changed.
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }
    /**
     * returns time, when object was last changed.
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }
    /**
     * sets user who has last changed the object.
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }
    /**
     * returns user who has last changed the object.
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }
    /**
     * sets release of model.
     */
    public void set___Release(String release) {
        ___release = release;
    }
    /**
     * returns release of model.
     */
    public String get___Release() {
        return ___release;
    }
    /**
     * sets deprecated bitfield of object.
     */
    public void set___Deprecated(int deprecatedFields) {
        ___deprecated = deprecatedFields;
    }
    /**
     * returns deprecated bitfield of object.
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * sets reference to object of which this object belongs to as composite in composite hierachie.
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     *  (used internally)
     */
    public void ___copy(IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is reset rather than copied, so the copy starts outside any composite
        // hierarchy.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        if ( o instanceof ClassifierMap ) {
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

    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    public void set___ImmediatePackage(RefPackage immediatePackage) { 
        // The M1 root package is stored as null, keeping it consistent with refImmediatePackage.
        if ( immediatePackage != null && 
             ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
            ___immediatePackage = null;
        } 
        else {
            ___immediatePackage = immediatePackage;
        }
    }
    
    /**
     * @return ordered list of all instantiators, at first the most inner (IMMRObject), at last the most outer (IRefPackage)
     */
    public List get___ListOfInstantiators() {
        IMMRObject parent;
        ArrayList list = new ArrayList(1);
        
        // Each instantiator is inserted at the front while walking outward, so the outermost
        // instantiator ends up first in the list.
        for ( parent = get___Instantiator(); parent != null; 
        parent = parent.get___Instantiator() ) {
            if ( list.size() == 0 ) {
                list.add( parent );
            }
            else {
                list.add( 0, parent );
            }
        }
        return list;
    }

    /**
     * @return object which created this object.
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    /**
     * sets object which created this object.
     */
    public void set___Instantiator(IMMRObject io) {
        ___instantiator = io;
    }

    /**
     * @return boolean, wheter data loss, data cut, type mismatch may occurs and should be thrown as exceptions.
     */
    public boolean throwsConstraintViolations() {
        return true;
    }
    
    /**
     * @param feature should be an RefObject of type javax.jmi.Model.Feature
     */
    public void refSetValue(RefObject feature, Object value) {
        if ( feature != null && feature instanceof ModelElement ) {
            refSetValue( ((ModelElement)feature).getName(), value );
        }
    }

    /**
     * @param featureName should be the name of a javax.jmi.Model.Feature
     */
    public void refSetValue(String featureName, Object value) {
        // This class exposes no settable features: a null name raises InvalidNameException and any
        // other name raises InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } 
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * @param feature should be an RefObject of type javax.jmi.Model.Feature
     */
    public Object refGetValue(RefObject feature) {
        if ( feature instanceof ModelElement ) {
            return refGetValue(((ModelElement)feature).getName());
        }
        return null;
    }

    /**
     * @param featureName should be the name of a javax.jmi.Model.Feature
     */
    public Object refGetValue(String featureName) {
        // As with refSetValue, a null name raises InvalidNameException and every other name raises
        // InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } 
        throw new InvalidCallException(featureName, null, "refGetValue");
    }
    
    /**
     * RefObject
     */
    
    
    /**
     * @param requestedOperation should be an RefObject of type javax.jmi.Model.Operation
     */
    public Object refInvokeOperation(RefObject requestedOperation,  java.util.List args) throws RefException {
        return null;
    }

    /**
     * @param requestedOperation should be the name of a javax.jmi.Model.Operation
     */
    public Object refInvokeOperation(String requestedOperation,  java.util.List args) throws RefException {
        return null;
    }
    
    /**
     * @param  args  
     *              the arguments should be set in following order: name, visibility, function, functionDescription 
     */
    private List correctConstructorArgs( List args ) {
        // A null list is passed through as null, so the instantiator receives no arguments at all
        // rather than an empty list.
        if ( args == null ) {
            return null;
        }
        List list = new LinkedList();
        Object o = null;
        Iterator i = args.iterator();
        
        // At most four arguments are copied, in the order name, visibility, function,
        // functionDescription; anything beyond the fourth is dropped, and a shorter list stays
        // shorter.
        if ( i.hasNext() ) {
            o = i.next();
            if ( o == null ) {
                list.add( null );
            }
            else {
                list.add( o );
            }
        }
        if ( i.hasNext() ) {
            list.add( i.next() );
        }
        if ( i.hasNext() ) {
            list.add( i.next() );
        }
        if ( i.hasNext() ) {
            list.add( i.next() );
        }
        return list;
    }
    
    /**
     * @param  orderedArgs  This list of arguments should be used to initialize the object in the order of the structural features.
     * @see RefClass
     */
    public RefObject refCreateInstance(java.util.List orderedArgs) {
        if ( isAbstract() ) {
            throw new InvalidCallException( null, null, "Abstract class" );
        }
        if ( isSingleton() && ___refInstances.size() > 0 ) {
            throw new AlreadyExistsException( (RefObject)___refInstances.get(0) );
        }
        Object o = null;
        
        try {
            List list = correctConstructorArgs( orderedArgs );
            // The instantiator is tried first with the normalised argument list; a generic
            // MMRObject built from the raw arguments is the fallback when it returns null.
            o = (RefObject)Instantiator.getInstantiator().createInstanceByClass( ___repository, this, list );
            if ( o == null ) {
                o = new MMRObject( ___repository, orderedArgs );
            }
        } 
        catch ( javax.jmi.reflect.TypeMismatchException tme ) {
            throw tme;
        } 
        catch ( Exception e ) {
            // Any other failure during creation is wrapped in a CreateException that carries the
            // class name and the cause's text; only TypeMismatchException passes through
            // unchanged.
            throw new CreateException( "2601", new Object[] {this.getClass().getName(), e.toString() }  );
        } 

        // Here o can only be null if both creation paths yielded nothing; the message lists each
        // argument by position, type and value, with strings cut to 30 characters, e.g. a
        // 45-character name shows as its first 30 characters followed by " ... ".
        if ( o == null ) {
            String stra = "";
            if ( orderedArgs != null ) {
                int g = 0;
                for ( Iterator iter = orderedArgs.iterator(); iter.hasNext(); g++ ) {
                    Object arg  = iter.next();
                    if ( arg != null && arg instanceof String ) {
                        int len = ((String)arg).length();
                        if ( len > 30 ) len = 30; 
                        if ( len > 0 ) {
                            arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                        }
                    }
                    stra = new StringBuffer().append(stra).append(" ").append(g).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                }
            }
            throw new CreateException( "2601", new Object[] {this.getClass().getName(), stra }  );
        }

        // The new instance inherits this class's qualified names and package so that its own
        // refImmediatePackage and toString resolve the same way as the class.
        if ( o instanceof IMMRObject ) {
            ((IMMRObject)o).set___Instantiator(this);
            ((IMMRObject)o).set___QualifiedName( get___QualifiedName() );
            ((IMMRObject)o).set___QualifiedNameImmediatePackage( get___QualifiedNameImmediatePackage() );
            ((IMMRObject)o).set___ImmediatePackage( get___ImmediatePackage() );
        }
        // The instance is recorded locally before it is inserted into the repository, so
        // refAllOfClass sees it even while the insert is running.
        ___refInstances.add(o);
        List l = new LinkedList();
        l.add( o );
        ___repository.insertM1( l );
        return (RefObject)o;
    }

    
    /**
     * RefClass
     */
    
    public java.util.Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        ModelElement ge;
        // The metaclass is expected to be a MofClassImpl; it is added to its own subtypes so that
        // direct instances are included together with the instances of the subtypes.
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = mo.allSubtypes();

        col.add( mo );
        for ( Iterator iter = col.iterator(); iter.hasNext(); ) {
            ge = (ModelElement)iter.next();
            // Each type's class proxy is looked up in the top-level M1 package by its encoded
            // qualified name.
            RefClass rc = root.refClass( Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()) );
            Collection c = rc.refAllOfClass();
            if ( c != null ) {
                l.addAll(c);
            }
        }
        return Collections.unmodifiableCollection( l );
    }

    /**
     * returns unmodified collection of all instances of the class (no sub types).
     */
    public java.util.Collection refAllOfClass() {
        return Collections.unmodifiableCollection( ___refInstances );
    }
    
    /**
     * @param struct should be an RefObject of type javax.jmi.Model.Classifier
     */
    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws TypeMismatchException {
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier)struct).getName(), params);
        } 
        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    /**
     * @param structName should be the name of a javax.jmi.Model.Struct
     */
    public javax.jmi.reflect.RefStruct refCreateStruct(String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
        String sn = structName;
        // A name that contains a dot after its first character is taken as already qualified;
        // otherwise it is prefixed with this class's qualified name.
        if ( structName.indexOf('.') > 0 ) {
            sn = structName;
        }
        else {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        return ___repository.refCreateStructM1( sn, params);
    }

    /**
     * @param object should be an EnumerationType or an object whose meta object names the enumeration
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)object).getName(), name);
        }
        // For objects that are not enumeration types, the enumeration name comes from the meta
        // object's name. A null object throws a NullPointerException here.
        RefObject mo = object.refMetaObject();
        if (mo != null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement)mo).getName();
            return refGetEnum(nameEnum, name);
        } 
        return null; 
    }

    /**
     * @param enumName should be the name of a javax.jmi.Model.EnumerationType
     */
    public RefEnum refGetEnum(String enumName, String name) {
        // Every call registers a new enumeration literal object in the repository.
        RefEnumImpl impl = new RefEnumImpl( new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name );
        if ( impl != null ) {
            List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }

    /**
     * returns null, because it's not an association.
     */
    public AssociationsContainer get___AssociationsContainer() { return null; }

    
    /**
     * deletes the given instance of this class.
     */
    public void deleteInstance(RefBaseObject rbo) {
        java.util.Collection objects = new ArrayList(1);
        objects.add( rbo );
        ___repository.deleteM1( objects );
        // The instance is deleted from the repository first and then dropped from the local list.
        ___refInstances.remove(rbo);
    }

    /**
     * deletes all instances of this class.
     */
    public void deleteInstances() {
        // The repository receives an unmodifiable view of the local list, and the list is cleared
        // only after deleteM1 returns.
        ___repository.deleteM1( refAllOfClass() );
        ___refInstances.clear();
    }

    /**
     *  helper method
     */
    static Class loadClassByName( String className ) {
        try {
            // Failure to load the class is turned into an Error, because this runs during static
            // initialisation of ___location.
            return Class.forName( className );
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
