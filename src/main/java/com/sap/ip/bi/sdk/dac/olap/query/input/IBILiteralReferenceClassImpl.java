/*
 * Acts as the class proxy for IBILiteralReference objects in a JMI-style metadata repository. It
 * creates instances through the Instantiator, falling back to a generic MMRObject, and stamps each
 * one with this proxy's names and package. It then records each instance in a local list and
 * inserts it into the repository's M1 layer. Reflective queries answer from the repository: the
 * meta object by fixed name, packages by qualified name, and all instances across subtypes.
 * Identity and equality rest solely on the MOF id, and the repository must be set first, through
 * the constructor or set___Repository, because most methods cast it to IRepositoryM1 or
 * IRepositoryM2.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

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

public class IBILiteralReferenceClassImpl  implements Serializable, IMMRObject, IRefClass, IBILiteralReferenceClass {
        
    //serial version unique id
    static final long serialVersionUID = -260171956L;

    /**
     * Cached Class for RefBaseObject, filled the first time the logging location below is
     * initialized.
     */
    static Class refBaseObjectClass;

    /**
     * The conditional loads RefBaseObject only when the cache is empty; classForName turns a
     * missing class into NoClassDefFoundError, so class initialization fails instead of logging to
     * a null location.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
    
    /**
     * Drives equals and hashCode, so it must be non-null before either is used; the no-argument
     * constructor leaves it null until set___MofId or ___copy assigns it.
     */
    protected String ___mofId;

    /**
     * Changes only through set___State, which leaves the allowed transitions to
     * StateEnum.changeState.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    
    protected final String ___generatorVersion = "1.1.1";
    //repository
    protected transient IRepository ___repository;
    
    //immediate meta layer object
    protected transient RefObject ___metaObject;
    //composite object
    protected transient RefFeatured ___composite = null;
    //who creates the instance?
    protected transient IMMRObject ___instantiator;
        
    //when instance has been created
    protected String ___createdAt;
    //who created the instance
    protected String ___createdBy;
    //when instance has been changed for the last time
    protected String ___lastChangedAt;
    //who changed the instance for the last time
    protected String ___lastChangedBy;
    //release of the meta object
    protected String ___release;
    //deprecation marker of the meta object
    protected int ___deprecated;
    
    /**
     * Copied onto every created instance and used as the prefix for unqualified struct and enum
     * names.
     */
    protected String ___qualifiedName;
    //name of parent package
    protected String ___qualifiedNameImmediatePackage;
    //immediate package object
    protected transient RefPackage ___immediatePackage = null;
    //created class instances if class is no primitive type
    //to provide an overview for all instances
    protected transient List ___refInstances = new LinkedList();

        
    /**
     * Constructor of IBILiteralReferenceClassImpl.
     *
     */
    public IBILiteralReferenceClassImpl() {
    }
        
    /**
     * Constructor of IBILiteralReferenceClassImpl.
     *
     * Creates a new instance of IBILiteralReferenceClassImpl.
     */
    public IBILiteralReferenceClassImpl(IRepository repository) {
        // The repository constructor is the one that gives the proxy its own fresh MOF id.
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }
    
    public IBILiteralReference createIBILiteralReference() {
        // A null list passes through correctConstructorArgs unchanged, so the instantiator
        // receives no arguments.
        return (IBILiteralReference) refCreateInstance(null);            
    }    
    
    public IBILiteralReference createIBILiteralReference(
            String id,
            String label,
            String description,
            Object constant) {
        // The order id, label, description, constant is positional and must match what the
        // instantiator expects; correctConstructorArgs keeps exactly these four slots.
        ArrayList ___list = new ArrayList(4);
        
        ___list.add(id);
        ___list.add(label);
        ___list.add(description);
        ___list.add(constant);
        return (IBILiteralReference) refCreateInstance(___list);
    }

    private boolean isSingleton() {
        return (false);
    }    
    
    private boolean isAbstract() {
        return (false);
    }    
    
    public String toString() {
        // With qualified name "p.C" and MOF id "X" this yields "p.C::X (" plus Object.toString()
        // plus ") ".
        return (new StringBuffer().append(___qualifiedName).append("::")
            .append(___mofId).append(" (")
            .append(super.toString()).append(") ").toString());
    }
        
    
    public RefObject refMetaObject() {
        // The meta object is looked up by its fixed qualified name on every call rather than
        // cached.
        return (((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBILiteralReference", false));
    }
    
    public RefPackage refImmediatePackage() {
        // A cached root package is reported as no package; otherwise the package is resolved
        // lazily from its qualified name and cached, and null is returned when no name is known.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return (null);
            }
        } else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return (___immediatePackage);
    }
    
    public RefPackage refOutermostPackage() {
        // With no parent, or a root parent, this proxy itself is returned as the outermost
        // package.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return ((RefPackage)this);
        }           
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ((RefPackage)this);
        }           
        // The self-check stops recursion on a package that is this object; if the parent's own
        // lookup yields null, the parent is kept.
        if (rp != null && !((RefBaseObject)rp).equals(this)) {   
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return (rp);
    }
        
    public String refMofId() {
        return (___mofId);
    }    
            
    public Collection refVerifyConstraints(boolean deepVerify) {            
        // Checking is delegated to a fresh Verifyer each call.
        Verifyer v = Verifyer.createVerifyer();
        return (v.refVerifyConstraints(this, deepVerify));
    }        
    
    public IRepository get___Repository() {
        return (___repository);
    }
    
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }
    
    /**
     * Accepts either another RefBaseObject or a bare MOF id string; any other argument compares
     * against null and yields false.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String)other;
        }
        return(___mofId.equals(otherMofId));
    }
    
    public int hashCode() {
        // Uses the same MOF id as equals, so equal objects share a hash code.
        return(___mofId.hashCode());
    }
    
    public boolean is___Changed() {
        return(___state == StateEnum.STATE_CHANGED);
    }
    
    public boolean is___New() {
        return(___state == StateEnum.STATE_NEW);
    }
    
    public StateEnum get___State() {
        return(___state);
    }
    
    public void set___State(StateEnum state) {
        // The new state is the result of StateEnum.changeState applied to the current state and
        // the request, not necessarily the requested value.
        ___state = StateEnum.changeState(___state,state);
    }
    
    public String get___GeneratorVersion() {
        return(___generatorVersion);
    }
    
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }
    
    public String get___CreatedAt() {
        return(___createdAt);
    }
    
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }
    
    public String get___CreatedBy() {
        return(___createdBy);
    }
    
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }
    
    public String get___LastChangedAt() {
        return(___lastChangedAt);
    }
    
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }
    
    public String get___LastChangedBy() {
        return(___lastChangedBy);
    }
    
    public void set___Release(String release) {
        ___release = release;
    }
    
    public String get___Release() {
        return(___release);
    }
    
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }
    
    public int get___Deprecated() {
        return(___deprecated);
    }
    
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }
    
    public void ___copy(IMMRObject o) {
        // Takes identity and metadata from another object; the composite is reset to null rather
        // than copied, and state and instantiator stay as they were.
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
        
        if (o instanceof IBILiteralReference) {
                           
        }
    }
        
    // --- IMMRObject methods ---
    
    public String get___MofId() {
        return(___mofId);
    }
        
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }
    
    public String get___QualifiedName() {
        return(___qualifiedName);
    }
    
    public String get___QualifiedNameImmediatePackage() {
        return(___qualifiedNameImmediatePackage);
    }
    
    public RefPackage get___ImmediatePackage() {
        return(___immediatePackage);
    }
    
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }
    
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // Storing the root package as null keeps it consistent with refImmediatePackage, which
        // treats the root as having no package.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }
    
    public List get___ListOfInstantiators() {
        // Walks the instantiator chain upward, inserting each ancestor at the front, so the
        // outermost comes first: if A made this and B made A, the result is [B, A]; with no
        // instantiator it is empty.
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return (list);
    }
    
    public IMMRObject get___Instantiator() {
        return (___instantiator);
    }
    
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }
    
    /**
     * Tells whether constraint violations are thrown.
     * @return always false for this class
     */
    public boolean throwsConstraintViolations() {
        return(false);
    }
    
    // --- methods to support generic object access ---
    //
    public void refSetValue(RefObject feature, Object value) {
        // Only ModelElement features are forwarded by name; any other feature is silently ignored.
        if (feature != null && feature instanceof ModelElement) {
            refSetValue(((ModelElement)feature).getName(),value);
        }
    }
    
    public void refSetValue(String featureName, Object value) {
        // The class has no settable features: a null name raises InvalidNameException and any
        // other name raises InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName,null,"refSetValue()");
    }
    
    public Object refGetValue(RefObject feature) {
        // A feature that is not a ModelElement yields null instead of an exception.
        if (feature instanceof ModelElement) {
            return(refGetValue(((ModelElement)feature).getName()));
        }
        return(null);
    }
    
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName,null,"refGetValue");
    }
    
    public Object refInvokeOperation(RefObject requestedOperation,
            java.util.List args) throws RefException {
        
        // No operations exist on this class, so every invocation returns null.
        return(null);
    }
    
    public Object refInvokeOperation(String requestedOperation,
            java.util.List args) throws RefException {
        
        return(null);
    }

    private List correctConstructorArgs(List args) {        
        // Copies at most the first four arguments into a new list, drops any extras and keeps
        // nulls in place; [a,b,c,d,e] becomes [a,b,c,d], and a two-element list stays two elements
        // long.
        if (args == null) {
            return(null);
        }
         
        List list = new LinkedList();
        Object o = null;
             
        Iterator i = args.iterator();
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            o = i.next();
            if (o == null) {
                list.add(null);    
            } else {                
                list.add(o);                
            }
        }            
        return (list);
    }
    
    public RefObject refCreateInstance(List args) {
        // Both guards consult the fixed isAbstract and isSingleton answers before any construction
        // is attempted.
        if (isAbstract()) {
            throw new InvalidCallException(null,null,"Abstract class");
        }
        if (isSingleton() && ___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        }
        RefObject o = null;
        try {
            List list = correctConstructorArgs(args);
            // The instantiator builds the concrete object from the trimmed arguments; if it
            // returns null, a generic MMRObject is built from the untrimmed arguments.
            o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if (o == null) {
                o = new MMRObject(___repository, args);
            }
        } catch (TypeMismatchException tme) {
                // Type mismatches are rethrown unchanged so callers see the argument error; any
                // other failure is wrapped in CreateException code 2601 with the class name and
                // the cause text.
                throw(tme);                
        } catch (Exception e) {
            throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
        }
        if (o == null) {
            // Builds a readable argument dump for the error; strings longer than 30 characters are
            // cut to 30 and followed by " ... ", giving entries such as " 0: [java.lang.String] =
            // abc".
            String stra = "";
            if (args != null) {
                int i = 0;
                Iterator iter = args.iterator();
                while (iter.hasNext()) {
                    Object arg = iter.next();
                    if (arg != null && arg instanceof String) {
                        int len = ((String)arg).length();
                        if (len > 30) {
                            len = 30;
                        }
                        if (len > 0) {
                            arg = (new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString());
                        }
                    }
                    stra = (new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString());
                    i = i + 1;
                }
            }
            throw new CreateException("2601", new Object[] {this.getClass().getName(), stra});
        }
        // The new object records this proxy as its instantiator and inherits its qualified names
        // and package, which its own package and instantiator-chain lookups depend on.
        if (o instanceof IMMRObject) {
            ((IMMRObject)o).set___Instantiator((IMMRObject)this);
            ((IMMRObject)o).set___QualifiedName(get___QualifiedName());            
            ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());            
        }
        // Tracked locally first, then inserted into the repository's M1 layer as a one-element
        // batch.
        ___refInstances.add(o);
        List l = new LinkedList();
        l.add(o);
        ((IRepositoryM1)___repository).insertM1(l);
        return(o);
    }    
    
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
        // Gathers the meta class and all its subtypes, resolves each to its class proxy through
        // the top-level package by encoded qualified name, and merges their instances; the result
        // is read-only.
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        java.util.Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
        col.add((Object)mo);
        
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            ModelElement ge = (ModelElement)iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null) {
                l.addAll(c);
            }
        }
        return(Collections.unmodifiableCollection(l));
    }
    
    public Collection refAllOfClass() {
        // A live read-only view, so later creations and deletions show through it.
        return(Collections.unmodifiableCollection(___refInstances));
    }
    
    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException{
            
        if (struct instanceof Classifier) {
            return(refCreateStruct(((Classifier)struct).getName(),params));               
        } else {
            throw new InvalidCallException(struct,null,"refCreateStruct()");
        }
    }
    
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException{
        String sn = structName;
        // A dot after the first character marks an already qualified name; otherwise the name is
        // prefixed, so "S" under "p.C" becomes "p.C.S", and ".S" is prefixed as well.
        if (structName.indexOf('.') > 0) {
            sn = structName;
        } else {
            sn = (new StringBuffer().append(___qualifiedName).append('.').append(structName).toString());
        }
        return(((IRepositoryM1)___repository).refCreateStructM1(sn, params));
    }
    
    public RefEnum refGetEnum(RefObject object, String name){
        
        // An EnumerationType is resolved by its own name; any other object is resolved by the name
        // of its meta object, or yields null when that meta object is missing or not a
        // ModelElement.
        if (object instanceof EnumerationType) {
            return(refGetEnum(((EnumerationType)object).getName(),name));
        }
        RefObject mo = ((RefBaseObject)object).refMetaObject();
        if (mo == null) {
            return(null);
        }
        if (mo instanceof ModelElement) {
            String nameEnum = ((ModelElement)mo).getName();
            return(refGetEnum(nameEnum, name));                                
        }
        return(null);
    }
    
    public RefEnum refGetEnum(String enumName, String name){
        // Each call builds a new literal under the qualified enum name and inserts it into the
        // repository.
        RefEnumImpl impl = new RefEnumImpl((new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString()), name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ((IRepositoryM1)___repository).insertM1(l);
        }
        return(impl);
    }
    
    public AssociationsContainer get___AssociationsContainer() {
        return(null);
    }
    
    public void deleteInstance(RefBaseObject rbo){
        // The object is deleted from the repository before it is dropped from the local list.
        Collection objects = new java.util.ArrayList(1);
        objects.add(rbo);
        ((IRepositoryM1)___repository).deleteM1(objects);
        ___refInstances.remove(rbo);                       
    }
    
    public void deleteInstances(){
        ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
        ___refInstances.clear();                       
    }
        
    static Class classForName(String className) {
        // Wraps the checked ClassNotFoundException in an Error so the static initializer can use
        // it directly.
        try {
            return java.lang.Class.forName(className);
        } catch(java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
