/*
 * Implements the reflective class proxy for WarehouseActivity objects in a repository: it creates
 * instances, tracks the ones it made, and answers JMI queries about packages, enums, structs and
 * extents. Creation goes through createWarehouseActivity, then refCreateInstance, which normalizes
 * the argument list, asks the shared Instantiator for an object, stamps it with this proxy's names
 * and package, and inserts it into the repository. The proxy's own identity (MOF id, qualified
 * names, audit fields) comes from the repository constructor, ___copy or the setters. Most
 * repository access goes through ___repository, so it must be set before any call that reaches it.
 */
package org.omg.cwm.management.warehouseprocess;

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

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class WarehouseActivityClassImpl implements Serializable,IMMRObject,IRefClass,WarehouseActivityClass{

    static final long serialVersionUID = -1350479610L;
    static Class refBaseObjectClass;
    /**
     * refBaseObjectClass is still null while this static initializer runs, so the class is loaded
     * here and cached in that field; a missing class surfaces as NoClassDefFoundError from
     * classForName.
     */
    protected static final Location ___location =  Utilities.getUtilities().getLocation((refBaseObjectClass == null?(refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):refBaseObjectClass));
    protected String ___mofId;
    /**
     * New proxies start in STATE_NEW; later transitions go through set___State.
     */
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
    /**
     * Holds every instance this proxy created and has not deleted. refAllOfClass exposes it,
     * refCreateInstance appends to it, and the delete methods remove from it.
     */
    protected transient List ___refInstances = new LinkedList();

    /**
     * Leaves ___mofId and ___repository null, so equals, hashCode and repository lookups fail
     * until ___copy or the setters fill them in.
     */
    public WarehouseActivityClassImpl(){
    }

    public WarehouseActivityClassImpl(IRepository repository){
        this.___repository = repository;
        // Each proxy built for a repository gets a fresh MOF id, which equals and hashCode rely
        // on.
        this.___mofId = Repository.createMofId();
    }

    public WarehouseActivity createWarehouseActivity() {
        return (WarehouseActivity)refCreateInstance(null);
    }

    /**
     * Positions matter: correctConstructorArgs reads name, visibility, staticDefinition and
     * isSequential in exactly this order.
     */
    public WarehouseActivity createWarehouseActivity(String name, VisibilityKind visibility, boolean staticDefinition, boolean isSequential) {
        ArrayList ___list = new ArrayList(4);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(new Boolean(staticDefinition));
        ___list.add(new Boolean(isSequential));
        return (WarehouseActivity)refCreateInstance(___list);
    }

    private boolean isSingleton(){
        return false;
    }

    private boolean isAbstract(){
        return false;
    }

    public String toString(){
        // Yields qualifiedName::mofId followed by the default Object string in parentheses, e.g.
        // "A.B::id1 (…@1f)".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject(){
        return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.WarehouseActivity",false);
    }

    /**
     * A cached package that is the M1 root is reported as null. With nothing cached, the package
     * is resolved once from its qualified name through the M1 top-level package and kept for later
     * calls. A null or root qualified name leaves the result null.
     */
    public RefPackage refImmediatePackage(){
        if (null != ___immediatePackage) {
            if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        }else if (null != ___qualifiedNameImmediatePackage && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        return ___immediatePackage;
    }

    /**
     * When there is no enclosing package, or the enclosing one is the M1 root, the M1 top-level
     * package is returned as the outermost package.
     */
    public RefPackage refOutermostPackage(){
        RefPackage rp = this.refImmediatePackage();
        if (null == rp )
            return ___repository.getTopLevelPackageM1();

        if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName()))
            return ___repository.getTopLevelPackageM1();

        // Delegates to the enclosing package so nested packages climb to the top. The self-check
        // avoids calling back into this object, and a null answer keeps the immediate package as
        // the result.
        if (null != rp && !(rp).equals( this )) {
            RefPackage rp_ = rp.refOutermostPackage();

            if (null != rp_)
                rp = rp_;
        }
        return rp;
    }

    public String refMofId(){
        return ___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this,deepVerify);
    }

    public IRepository get___Repository(){
        return this.___repository;
    }

    public void set___Repository(IRepository repository){
        this.___repository = repository;
    }

    /**
     * Identity is by MOF id only. Another RefBaseObject is compared by its refMofId, and a plain
     * String is treated as a MOF id. Any other type compares against null and yields false.
     */
    public boolean equals(Object other){
        String otherMofId = null;
        if (other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject)other).refMofId();
        else if (other instanceof String)
            otherMofId = (String)other;

        return ___mofId.equals(otherMofId);
    }

    public int hashCode(){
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

    public void set___State(StateEnum state){
        // The stored state is whatever StateEnum.changeState derives from the current and
        // requested states, not the argument assigned directly.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion(){
        return ___generatorVersion;
    }

    public void set___CreatedAt(String createdAt){
        ___createdAt = createdAt;
    }

    public String get___CreatedAt(){
        return ___createdAt;
    }

    public void set___CreatedBy(String createdBy){
        ___createdBy = createdBy;
    }

    public String get___CreatedBy(){
        return ___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt){
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt(){
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy){
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy(){
        return ___lastChangedBy;
    }

    public void set___Release(String release){
        ___release = release;
    }

    public String get___Release(){
        return ___release;
    }

    public void set___Deprecated(int deprecated){
        ___deprecated = deprecated;
    }

    public int get___Deprecated(){
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured feature){
        ___composite = feature;
    }

    /**
     * Takes identity, names, package and audit data from o, but resets the composite to null and
     * leaves state and instantiator untouched.
     */
    public void ___copy(IMMRObject o){
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        this.___composite = null;
        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();
        if (o instanceof WarehouseActivity){
        }
    }

    public String get___MofId(){
        return ___mofId;
    }

    public void set___MofId(String mofId){
        this.___mofId = mofId;
    }

    public String get___QualifiedName(){
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage(){
        return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage(){
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName){
        this.___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(RefPackage immediatePackage){
        // The M1 root is stored as null, matching how refImmediatePackage reports it.
        if (null != immediatePackage && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            this.___immediatePackage = null;
        else
            this.___immediatePackage = immediatePackage;
    }

    /**
     * Walks the instantiator chain upward and inserts each parent at the front, so the outermost
     * instantiator comes first. For this→A→B the result is [B, A]; with no instantiator it is
     * empty.
     */
    public List get___ListOfInstantiators(){
        ArrayList list = new ArrayList(1);
        IMMRObject parent = this.get___Instantiator();

        while (null != parent) {
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0,parent);
            parent = parent.get___Instantiator();
        }
        return list;
    }

    public IMMRObject get___Instantiator(){
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator){
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations(){
        return true;
    }

    /**
     * Features that are not ModelElements are ignored silently; others are set by their simple
     * name.
     */
    public void refSetValue(RefObject feature, Object value){
        if (null != feature && feature instanceof ModelElement)
            refSetValue(((ModelElement)feature).getName(),value);
    }

    /**
     * This proxy exposes no settable features. A null name raises InvalidNameException, and any
     * other name raises InvalidCallException.
     */
    public void refSetValue(String featureName, Object value){
        if (null == featureName)
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()");
    }

    /**
     * Non-ModelElement features yield null instead of an exception.
     */
    public Object refGetValue(RefObject feature){
        if (feature instanceof ModelElement)
            return refGetValue(((ModelElement)feature).getName());
        return null;
    }

    public Object refGetValue(String featureName){
        if (null == featureName)
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue");
    }

    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException{
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args) throws RefException{
        return null;
    }

    /**
     * Rebuilds the list by position. The first two entries are copied as given, a null third or
     * fourth entry becomes Boolean false, and entries past the fourth are dropped. For example,
     * [n, v, null, true] becomes [n, v, false, true]. A null list stays null and an empty list
     * gives an empty list.
     */
    private List correctConstructorArgs(List args) {
        if (null == args)
            return null;

        List list = new LinkedList();

        Object o = null;
        Iterator i = args.iterator();

        if (i.hasNext()) {
            o = i.next();
            if (null == o) {
                list.add(null);
            } else {
                list.add(o);
            }
        }
        if (i.hasNext()) {
            list.add(i.next());
        }
        if (i.hasNext()) {
            o = i.next();
            if (null == o) {
                list.add(new Boolean(false));
            } else {
                list.add(o);
            }
        }
        if (i.hasNext()) {
            o = i.next();
            if (null == o) {
                list.add(new Boolean(false));
            } else {
                list.add(o);
            }
        }
        return list;
    }

    public RefObject refCreateInstance(List args){
        if (isAbstract())
            throw new InvalidCallException(null,null,"Abstract class");
        // Only a singleton proxy refuses a second instance; it reports the first existing one.
        if (isSingleton())
            if (___refInstances.size() > 0)
                throw new AlreadyExistsException((RefObject)___refInstances.get(0));

        RefObject o = null;
        Object instance;

        try {
            List list = correctConstructorArgs( args );

            // The Instantiator receives the corrected arguments, while the MMRObject fallback
            // below is built from the caller's original list.
            instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
            if (null == instance){
                instance = new MMRObject(___repository,args);
            }
        }catch(TypeMismatchException tme) {
            // Type mismatches propagate unchanged so callers see the JMI error. Any other failure
            // is wrapped in CreateException code 2601 with this class name and the cause text.
            throw tme;
        }catch (Exception  e){
            throw  new CreateException("2601", new Object[] {this.getClass().getName(),e.toString()});
        }
        if (null == instance) {
            String stra = "";
            if (null != args) {
                int i = 0;
                Iterator iter = args.iterator();
                while (iter.hasNext()) {
                    Object arg = iter.next();
                    if (null != arg && arg instanceof String) {
                        int len = ((String)arg).length();
                        if (len > 30)
                            len = 30;

                        if (len > 0)
                            arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
                    }
                    stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }
            }
            throw  new CreateException("2601", new Object[] {this.getClass().getName(),stra});
        }
        // The new object inherits this proxy as its instantiator, along with the proxy's qualified
        // names and package, which its own package lookups then use.
        if (instance instanceof IMMRObject ){
            ((IMMRObject)instance).set___Instantiator(this);
            ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
        }
        ___refInstances.add(instance);
        List l = new LinkedList();
        l.add(instance);
        // The instance is recorded locally before the repository insert, so it appears in
        // refAllOfClass even if insertM1 fails.
        ___repository.insertM1(l);
        return (RefObject)instance;
    }

    /**
     * Collects the metaclass and all of its subtypes, looks up each class proxy in the M1
     * top-level package by encoded qualified name, and concatenates their extents. The result is a
     * read-only snapshot list.
     */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = mo.allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            ModelElement ge = (ModelElement)iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (null != c) {
                l.addAll(c);
            }
        }
        return Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass() {
        // Read-only view over the live list, so later creations and deletions show through it.
        return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
        if (struct instanceof Classifier)
            return refCreateStruct(((Classifier)struct).getName(),params);
        else
            throw new InvalidCallException(struct,null,"refCreateStruct()");
    }

    /**
     * A name with a dot after its first character is taken as qualified. Otherwise it is prefixed
     * with this proxy's qualified name, so "S" under "P.C" becomes "P.C.S".
     */
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String sn = structName;
        if (structName.indexOf('.') > 0)
            sn = structName;
        else
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        return ___repository.refCreateStructM1(sn,params);
    }

    /**
     * For objects that are not enumeration types, the simple name of their metaobject serves as
     * the enum name. A null object throws NullPointerException.
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof EnumerationType){
            return refGetEnum(((EnumerationType)object).getName(),name);
        }else {
            RefObject mo = object.refMetaObject();
            if (null != mo && mo instanceof ModelElement) {
                String nameEnum = ((ModelElement)mo).getName();
                return refGetEnum(nameEnum,name);
            }else
                return null;
        }
    }

    public RefEnum refGetEnum(String enumName, String name) {
        // The enum is qualified under this proxy's name, e.g. "Kind" under "P.C" gives "P.C.Kind".
        // Each call creates and inserts a new enum object into the repository.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),name);
        if (null != impl) {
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
     * The repository delete runs before the local removal, so an exception from deleteM1 leaves
     * the instance listed here.
     */
    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    public void deleteInstances() {
        // Passes the live view of the local instances to the repository and then empties the list.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    static Class classForName(String className) {
        try {
            // A checked ClassNotFoundException is rethrown as NoClassDefFoundError so static
            // initialization can call this method without a try block.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
