/*
 * Serves as the class proxy for ApplicationInputSpecification in a metadata repository: it creates
 * instances, keeps the ones it made, and answers the reflective queries of the JMI interfaces.
 * refCreateInstance normalises the argument list, asks the shared Instantiator for an object
 * (falling back to a generic MMRObject), and copies this proxy's qualified names, package and
 * itself as creator into the new object. It then records the object in ___refInstances and inserts
 * it into the repository. Struct and enum names are qualified with this proxy's qualified name.
 * Identity rests on the MOF id, so equals and hashCode need ___mofId set by the repository
 * constructor, ___copy or set___MofId.
 */
package org.omg.cwm.analysis.datamining;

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

import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class ApplicationInputSpecificationClassImpl
    implements java.io.Serializable,
        IMMRObject,
        IRefClass,
        ApplicationInputSpecificationClass {

    static final long serialVersionUID = -1361214705L;

    // cached class object, loaded on first use
    static java.lang.Class refBaseObjectClass;

    //Variables
    ////Location/Logging ***************
    protected final static Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);
    
    ////Basics***************
    protected String ___mofId;
    /**
     * Every proxy starts as new; later transitions go through set___State. Being transient, the
     * field is not written by serialization.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    /**
     * Needed by nearly every reflective call (refMetaObject, refCreateInstance, refAllOfType,
     * deletes), so it must be set by the constructor or set___Repository before those are used.
     */
    protected transient IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient RefFeatured ___composite = null;
    /**
     * The proxy or object that created this one; get___ListOfInstantiators walks this link to
     * build the creator chain.
     */
    protected transient IMMRObject ___instantiator; // created by whom
    ////Base implementation of ModelElement **************
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    /**
     * Kept as an int flag and carried over unchanged by ___copy.
     */
    protected int ___deprecated;
    ////Qualified names, packages, classes and overview ************
    protected String ___qualifiedName;
    /**
     * Name used by refImmediatePackage to resolve the package lazily, unless it is the M1 root
     * marker.
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Cache for refImmediatePackage; null also stands for the M1 root, which
     * set___ImmediatePackage never stores.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    ////Instances of class and their containments *****************
    protected transient java.util.List ___refInstances = new java.util.LinkedList(); //Keep track of own instances
    
    //Constructors
    public ApplicationInputSpecificationClassImpl(){
        super();
    }
    
    /**
     * Only this constructor gives the proxy a fresh MOF id; the no-argument one leaves it null
     * until set___MofId or ___copy runs.
     */
    public ApplicationInputSpecificationClassImpl(IRepository r){
        ___repository = r;
        ___mofId = Repository.createMofId();
    }
    
    //Class specific, exposed methods
    public ApplicationInputSpecification createApplicationInputSpecification() {
        // A null list stays null through correctConstructorArgs, so the Instantiator receives no
        // arguments.
        return (ApplicationInputSpecification) this.refCreateInstance(null);
    }
    
    /**
     * The order (name, visibility, root flag) must match the three positions that
     * correctConstructorArgs reads.
     */
    public ApplicationInputSpecification createApplicationInputSpecification(String ___qname, VisibilityKind ___visibility, boolean ___isRoot) {
        java.util.ArrayList argList = new java.util.ArrayList(3);
        argList.add(___qname);
        argList.add(___visibility);
        argList.add(new Boolean(___isRoot));
        return (ApplicationInputSpecification) this.refCreateInstance(argList);
    }
    

    

    
    //General exposed methods, overwritten where needed

    private boolean isSingleton() { return false; }
    private boolean isAbstract() { return false; }
    public String toString(){

        // Produces text of the form "qualifiedName::mofId (Object.toString) ", so a proxy without
        // a name shows "null::".
        return new StringBuffer().append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
    }
    
    public javax.jmi.reflect.RefObject refMetaObject(){                   //returns meta class object
        // The metaclass is looked up by its fixed M2 qualified name on every call; nothing is
        // cached.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.ApplicationInputSpecification", false);    }
    
    public javax.jmi.reflect.RefPackage refImmediatePackage(){        //returns package of this meta
        // A cached package that is the M1 root is reported as null, hiding the root from callers.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) return null;
        } else if ((___qualifiedNameImmediatePackage != null) && ((___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")) != 0)) {
                // Resolves the package by name through the top-level M1 package and caches it for
                // later calls.
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        // Returns null when the package name is missing or names the M1 root.
        return ___immediatePackage;
    }
    
    /**
     * If there is no enclosing package, or it is the M1 root, the M1 top-level package of the
     * repository is returned.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage(){
        // If there is an enclosing package, its own outermost package is preferred; a null answer
        // from it keeps the immediate package.
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();
        if (rp == null) return ___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
        if (rp != null){
            if (! rp.equals(this)){
                javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
                if (rp_ != null){
                    rp = rp_;
                }
            }
        }                	    
	    return rp;
    }
    
    public String refMofId(){
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean all){
        // Constraint checking is delegated to a new Verifyer on each call.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, all);
    }
    
    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository( IRepository repository ){
        ___repository = repository;
    }

    /**
     * Accepts another repository object or a bare MOF id string; any other argument compares
     * against null and yields false, e.g. equals("abc") is true when ___mofId is "abc".
     */
    public boolean equals(java.lang.Object other) {
        java.lang.String otherMofId = null;
        if (other instanceof javax.jmi.reflect.RefBaseObject){
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
        } else if (other instanceof java.lang.String) {
                otherMofId = (java.lang.String) other;
        }

        return ___mofId.equals(otherMofId);
    }
    
    public int hashCode(){
        // Matches equals, which also compares only the MOF id.
        return ___mofId.hashCode();
    }

    public boolean is___Changed(){
        return ___state == StateEnum.STATE_CHANGED;
    }
    
    public boolean is___New(){
        return ___state == StateEnum.STATE_NEW;
    }
    
    public StateEnum get___State(){
        return ___state;
    }
    
    public void set___State(StateEnum st){
        // StateEnum.changeState decides the resulting state from the current and requested ones,
        // so the requested state is not necessarily stored as given.
        ___state = StateEnum.changeState(___state, st);
    }
    
    public String get___GeneratorVersion(){
        return ___generatorVersion;
    }
    
    public void set___CreatedAt(String s){
        ___createdAt = s;
    }
    
    public String get___CreatedAt(){
        return ___createdAt;
    }
    
    public void set___CreatedBy(String s){
        ___createdBy = s;
    }
    
    public String get___CreatedBy(){
        return ___createdBy;
    }
    
    public void set___LastChangedAt(String s){
        ___lastChangedAt = s;
    }
    
    public String get___LastChangedAt(){
        return ___lastChangedAt;
    }
    
    public void set___LastChangedBy(String s){
        ___lastChangedBy = s;
    }
    
    public String get___LastChangedBy(){
        return ___lastChangedBy;
    }
    
    public void set___Release(String s){
        ___release = s;
    }
    
    public String get___Release(){
        return ___release;
    }
    
    public void set___Deprecated(int b){
        ___deprecated = b;
    }
    
    public int get___Deprecated(){
        return ___deprecated;
    }
    
    public void set___ImmediateComposite(RefFeatured rf){
        ___composite = rf;
    }

    /**
     * Copies identity and bookkeeping from src, but clears the composite and leaves state, creator
     * and the instance list of this proxy untouched.
     */
    public void ___copy(IMMRObject src){
        ___mofId = src.get___MofId();
        ___repository = src.get___Repository();
        ___qualifiedName = src.get___QualifiedName();
        ___qualifiedNameImmediatePackage = src.get___QualifiedNameImmediatePackage();
        ___immediatePackage = src.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = src.get___CreatedAt();
        ___createdBy = src.get___CreatedBy();
        ___lastChangedAt = src.get___LastChangedAt();
        ___lastChangedBy = src.get___LastChangedBy();
        ___release = src.get___Release();
        ___deprecated = src.get___Deprecated();
        if (src instanceof org.omg.cwm.analysis.datamining.ApplicationInputSpecification) {}
    }
    
    public String get___MofId() {
        return ___mofId;
    }
       
    public void set___MofId( String ___mofId ) {
        this.___mofId = ___mofId;
    }
       
    public String get___QualifiedName(){
        return ___qualifiedName;
    }
    
    public String get___QualifiedNameImmediatePackage(){
        return ___qualifiedNameImmediatePackage;
    }
    
    public javax.jmi.reflect.RefPackage get___ImmediatePackage(){
        return ___immediatePackage;
    }
    
    
    public void set___QualifiedName(String s){
        ___qualifiedName = s;
    }
    
    public void set___QualifiedNameImmediatePackage(String s){
        ___qualifiedNameImmediatePackage = s;
    }
    
    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage rp){
        // Stores the M1 root as null so that refImmediatePackage and refOutermostPackage treat
        // both the same way.
        if ( (rp != null) && (((IMMRObject) rp).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) ) ___immediatePackage = null;
        else ___immediatePackage = rp;
    }

    /**
     * Builds the chain with the oldest creator first: each parent found is inserted at index 0. If
     * this was made by B and B by A, the result is [A, B]; with no creator it is empty.
     */
    public java.util.List get___ListOfInstantiators() {
        java.util.List list = new java.util.ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) list.add(parent);
            else list.add(0, parent);
            parent = parent.get___Instantiator();
        }
        return list;
    }
        
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    
    public void set___Instantiator(IMMRObject ___parObj) {
        this.___instantiator = ___parObj;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    //Methods for Extents, containments and instances
    
    public void refSetValue( RefObject feature, java.lang.Object value ) {
        // Features that are not ModelElements are ignored; ModelElements are forwarded by name,
        // which always throws below.
        if ((feature != null) && (feature instanceof javax.jmi.model.ModelElement)) {
            refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
        }
    }
    
    public void refSetValue( String featureName, java.lang.Object value ) {
        if (featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName); //No need for testing further, this call will always be invalid
        throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()"); //no attributes in this class!
    }
    
    public java.lang.Object refGetValue( RefObject feature ) {
        // Non-ModelElement features yield null rather than an exception; named lookups always
        // throw.
        if (feature instanceof javax.jmi.model.ModelElement) {
            return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
        } else {
            return null;
        }
    }
    
    public java.lang.Object refGetValue( String featureName ) {
        if (featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName); //No need for testing further, this call will always be invalid
        throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue"); //no attributes in this class!
    }
    
    public java.lang.Object refInvokeOperation( RefObject operation, List arguments ) throws RefException {
      // this class has no operations
      return null;
    }

    public java.lang.Object refInvokeOperation( String opName, List arguments ) throws RefException {
      // this class has no operations
      return null;
    }

     /**
      * Reads at most three positions, dropping any extras: the first passes through (null
      * included), the second is copied unchecked, and a null third becomes Boolean false. Example:
      * ["X", v, null] becomes ["X", v, false]; an empty list stays empty.
      */
     private List correctConstructorArgs(List l) {
        if (l == null) return null;
        List list = new java.util.LinkedList();
        Object o = null;
        java.util.Iterator i = l.iterator();
        if (i.hasNext()) {
            o = i.next();
            if (o == null) list.add(null);
            else list.add(o);
        }
        if (i.hasNext()) {
            list.add(i.next()); // no type check necessary
        }
        if (i.hasNext()) {
            o = i.next();
            if (o == null) list.add(new Boolean(false));
            else list.add(o);
        }
        return list;
    }
    public RefObject refCreateInstance( List l ) {
        // Both checks are ruled out here because isAbstract and isSingleton return false.
        if (isAbstract()) throw new InvalidCallException(null, null, "Abstract class"); 
        else if (isSingleton() && (___refInstances.size() > 0)) {
            throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
        }
        Object instance = null;
        try {
            List correctedArgs = this.correctConstructorArgs(l);
            // The Instantiator gets the corrected list, while the MMRObject fallback below
            // receives the caller's original list.
            instance = (javax.jmi.reflect.RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, correctedArgs);                        
            if (instance == null) {
                instance = new MMRObject(this.___repository, l);
            }
        } catch (TypeMismatchException tme) {
            // Type mismatches reach the caller unchanged; any other failure is wrapped in a
            // CreateException with code "2601", the class name and the exception text.
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString()} );
        }
        if (instance == null) {
            String argsText = "";
            if (l != null) {
                int i = 0;
                for (java.util.Iterator iter = l.iterator(); iter.hasNext(); i++) {
                    Object arg = iter.next();
                    if ((arg != null) && (arg instanceof String)) {
                        int len = ((String) arg).length();
                        if (len > 30) len = 30;
                        if (len > 0) arg = new StringBuffer().append(((String) arg).substring(0,len)).append(" ... ").toString();
                    }
                    argsText = new StringBuffer().append(argsText).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                }
            } 
            throw new CreateException("2601", new Object[] { this.getClass().getName(), argsText});
        }
        // The new object inherits this proxy's qualified names and package and records this proxy
        // as its creator.
        if (instance instanceof IMMRObject) {
            ((IMMRObject) instance).set___Instantiator(this);
            ((IMMRObject) instance).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) instance).set___ImmediatePackage(this.get___ImmediatePackage());
        }
        // Recorded locally for refAllOfClass and inserted into the repository as a single-element
        // list.
        ___refInstances.add(instance);
        java.util.List refInstancesList = new java.util.LinkedList();
        refInstancesList.add(instance);
        ___repository.insertM1(refInstancesList);
        
        return (javax.jmi.reflect.RefObject) instance;       
    }
    
    /**
     * Collects instances of the metaclass and all its subtypes: each type's class proxy is
     * resolved through the top-level M1 package by its encoded qualified name and asked for
     * refAllOfClass.
     */
    public java.util.Collection refAllOfType(){      //returns all instances of type this meta
        java.util.LinkedList list = new java.util.LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();       
        MofClassImpl metaObject = (MofClassImpl) refMetaObject();
        java.util.Collection col = metaObject.allSubtypes();
        col.add(metaObject);
        java.util.Iterator iter = col.iterator();
        while (iter.hasNext()) {
            ModelElement element = (ModelElement) iter.next();
            javax.jmi.reflect.RefClass refClass = root.refClass(Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
            java.util.Collection instances = refClass.refAllOfClass();
            if (instances != null) list.addAll(instances);
        }
        return java.util.Collections.unmodifiableCollection(list);
    }

    public java.util.Collection refAllOfClass(){     //returns all instances of exactly this meta type
        // Only instances created through this proxy object; the view is read-only but reflects
        // later creates and deletes.
        return java.util.Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(RefObject struct, List args) throws TypeMismatchException {
        // Only Classifiers are accepted, by name; anything else raises InvalidCallException.
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier) struct).getName(), args);
        } else {
            throw new InvalidCallException(struct, null, "refCreateStruct()");
        }
    }
    
    public RefStruct refCreateStruct(String structName, List args) throws TypeMismatchException {
        String sn = structName;
        // A dot after the first character marks the name as already qualified; otherwise it is
        // prefixed, e.g. "Foo" on proxy "a.B" becomes "a.B.Foo".
        if (structName.indexOf('.') > 0) {
            sn = structName;
        } else {
            StringBuffer strb = new StringBuffer().append(this.___qualifiedName).append('.').append(structName);
            sn = strb.toString();
        }
        return ___repository.refCreateStructM1(sn, args);
    }
    
    public RefEnum refGetEnum(RefObject type, String literalName) {
        // Enumeration types are used by name; other objects fall back to the name of their
        // metaobject, and null is returned when that is not a ModelElement.
        if (type instanceof EnumerationType) {
            return refGetEnum(((EnumerationType) type).getName(), literalName);
        } else {
            RefObject mo = type.refMetaObject();
            if (mo != null && mo instanceof ModelElement) {
                String nameEnum = ((ModelElement) mo).getName();
                return refGetEnum(nameEnum, literalName); 
            }
        }
        return null;
    }
    
    public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String literalName) {
        // the enum name is prefixed with the qualified name of this class
        RefEnum refEnum = new RefEnumImpl((new StringBuffer()).append(this.___qualifiedName).append(".").append(enumName).toString(), literalName);
        if (refEnum != null) {
            // Each call inserts a new enum object into the repository as a single-element list.
            java.util.List list = new java.util.LinkedList();
            list.add(refEnum);
            ___repository.insertM1(list);
        }
        return refEnum;
    }

    public AssociationsContainer get___AssociationsContainer() {
        // No associations container is kept for this class proxy.
        return null;
    }
    
    // deletes the instance in the repository and removes it from the instances of this class
    public void deleteInstance(RefBaseObject o) {
        // The repository deletion runs first; the local removal then finds the object through
        // equals, that is by MOF id.
        java.util.Collection list = new java.util.ArrayList(1);
        list.add(o);
        ___repository.deleteM1(list);
        ___refInstances.remove(o);
    }

    public void deleteInstances() {
        // refAllOfClass is a view of ___refInstances, so it is handed to the repository before the
        // list is cleared.
        ___repository.deleteM1(this.refAllOfClass());
        ___refInstances.clear();
    }

    /**
     * This method returns a <code>Class</code> object of a class specified by a classname.
     * If the classloader can't find the specified class this method throws an java.lang.Error.
     */
    static java.lang.Class loadClass( java.lang.String className ) {
        // Used by the static initializer to obtain the class for the logging location.
        java.lang.Class resultClass = null;
        try {
            resultClass = java.lang.Class.forName( className );
        } catch ( java.lang.ClassNotFoundException e ) {
            // The Error carries the message of the ClassNotFoundException.
            throw new java.lang.NoClassDefFoundError( e.getMessage() );
        }
        return resultClass;
    }
}
