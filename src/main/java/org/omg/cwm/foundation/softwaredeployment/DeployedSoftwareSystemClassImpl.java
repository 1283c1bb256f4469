/*
 * Acts as the class proxy for DeployedSoftwareSystem objects in a metadata repository.
 * refCreateInstance trims the arguments, asks the shared Instantiator for an object (falling back
 * to MMRObject), stamps it with this proxy's qualified name and package, records it in
 * ___refInstances and inserts it into the repository's M1 store. Identity and hashing rest on the
 * MOF id alone, and the immediate package is resolved lazily from its qualified name, with the
 * root name treated as no package. Reflective value access always throws, since the proxy exposes
 * no features. After deserialization, readObject rebuilds the instance list.
 */
package org.omg.cwm.foundation.softwaredeployment;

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

import java.io.IOException;
import java.io.ObjectInputStream;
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

public class DeployedSoftwareSystemClassImpl implements Serializable, IMMRObject, IRefClass, DeployedSoftwareSystemClass {
    static final long serialVersionUID = -397460772L;
    /**
     * The cached Class field is assigned here during static initialization; it has no initializer
     * of its own, so the value is not reset when its declaration is reached later.
     */
    protected final static Location ___location = Utilities.getUtilities().getLocation(DeployedSoftwareSystemClassImpl.refBaseObjectClass == null ?
    						   (DeployedSoftwareSystemClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : DeployedSoftwareSystemClassImpl.refBaseObjectClass);
    /**
     * Sole basis of equals and hashCode, so it must be set before either is called; the
     * no-argument constructor leaves it null.
     */
    protected String ___mofId;
    /**
     * Transient fields such as the state, repository, metaobject and composite are not serialized
     * and hold their defaults after deserialization; the instance list is recreated empty.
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
    /**
     * Used as the prefix in toString, refCreateStruct and refGetEnum, and copied onto every
     * instance this proxy creates.
     */
    protected String ___qualifiedName;
    /**
     * Resolved lazily into ___immediatePackage by refImmediatePackage; the root name never
     * resolves.
     */
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;

    /**
     * Holds only instances created through this proxy; refAllOfClass exposes it and the delete
     * methods shrink it.
     */
    protected transient List ___refInstances = new LinkedList();

    /**
     * Leaves repository and MOF id null; set___Repository and set___MofId, or ___copy, must fill
     * them before the proxy is used.
     */
    public DeployedSoftwareSystemClassImpl() {
    }

    public DeployedSoftwareSystemClassImpl(IRepository repository) {
        super();
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /**
     * With null arguments, correctConstructorArgs also yields null, so the instantiator receives
     * no argument list.
     */
    public DeployedSoftwareSystem createDeployedSoftwareSystem() {
        return (DeployedSoftwareSystem)refCreateInstance(null);
    }

    /**
     * Argument order matters: name first, visibility second, the two slots correctConstructorArgs
     * keeps.
     */
    public DeployedSoftwareSystem createDeployedSoftwareSystem(String name,VisibilityKind visibility) {
        ArrayList ___list = new ArrayList(2);
        ___list.add(name);
        ___list.add(visibility);
        return (DeployedSoftwareSystem)refCreateInstance(___list);
    }

    /**
     * Fixed to false, so the singleton check in refCreateInstance never fires.
     */
    private boolean isSingleton() {
        return false;
    }

    /**
     * Fixed to false, so refCreateInstance never rejects creation as abstract.
     */
    private boolean isAbstract() {
        return false;
    }

    /**
     * Produces "qualifiedName::mofId (Object text) "; an unset qualified name prints as "null".
     */
    public String toString() {
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject() {
        // Looked up through the repository on every call, so ___repository must be set.
        return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.DeployedSoftwareSystem", false);
    }

    /**
     * A cached root package yields null and any other cached package is returned as is; with
     * nothing cached, a non-null, non-root name is resolved once through the top-level M1 package
     * and cached, otherwise null is returned.
     */
    public RefPackage refImmediatePackage() {
        if(___immediatePackage != null) {
            if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else if((___qualifiedNameImmediatePackage != null) && !___qualifiedNameImmediatePackage.equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /**
     * With no parent, or with the root as parent, the repository's M1 top-level package is returned;
     * otherwise the parent's outermost package is used, falling back to the parent itself when
     * that is null.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();

        if(rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        // Guards against the parent being this proxy under MOF-id equality, so the recursion
        // cannot call back into itself.
        if((rp != null) && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();

            if(rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    /**
     * A fresh Verifyer is created per call; deepVerify is passed through unchanged.
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();

        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Accepts either a repository object, compared by its refMofId, or a bare MOF id string; for
     * any other type otherMofId stays null and the result is false.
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

    /**
     * Matches equals for repository objects, since both use only the MOF id.
     */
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

    /**
     * StateEnum.changeState decides the transition from the current and requested state, and its
     * result is stored rather than the argument.
     */
    public void set___State(StateEnum state) {
        ___state = StateEnum.changeState(___state, state);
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
     * Takes identity, names and audit fields from another object; state, instantiator and instance
     * list are left untouched.
     */
    public void ___copy(IMMRObject o) {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is cleared rather than copied, so the copy starts without a containing
        // object.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();

        if(o instanceof DeployedSoftwareSystem) {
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
        // Storing the root as null keeps refImmediatePackage from treating it as a real parent; a
        // non-null argument must be an IMMRObject with a qualified name.
        if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain upward and inserts each one at the front, so the outermost
     * comes first: if this was made by A and A by B, the loop adds A, then B at index 0, giving
     * [B, A]; with no instantiator the list is empty.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while(parent != null) {
            if(list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    /**
     * A null or non-ModelElement feature is ignored silently; otherwise the call goes by name,
     * which always throws.
     */
    public void refSetValue(RefObject feature,Object value) {
        if(feature != null && (feature instanceof ModelElement)) {
            refSetValue(((ModelElement)feature).getName(), value);
        }
    }

    /**
     * A null name raises InvalidNameException; any other name raises InvalidCallException, since
     * no feature can be set here.
     */
    public void refSetValue(String featureName,Object value) {
        if(featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * Non-ModelElement features give null instead of an exception.
     */
    public Object refGetValue(RefObject feature) {
        if(feature instanceof ModelElement) {
            return refGetValue(((ModelElement)feature).getName());
        }
        return null;
    }

    public Object refGetValue(String featureName) {
        if(featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    /**
     * Returns null without doing anything, whatever the operation.
     */
    public Object refInvokeOperation(RefObject requestedOperation,List args) throws RefException {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation,List args) throws RefException {
        return null;
    }

     /**
      * Returns null for null input, otherwise a new list with at most the first two elements, null
      * entries kept: [n, v, x] becomes [n, v] and [] stays [].
      */
     private List correctConstructorArgs(List args) {
    	if(args == null) {
    		return null;
    	}
    	
    	List list = new LinkedList();
    	Object o = null;

    	// keep only the first two constructor arguments
    	Iterator i = args.iterator();
    	if ( i.hasNext()) {
    		o = i.next();
    		if ( o == null ) {
    			list.add( null );
    		} else {
    			list.add( o );
    		}
    	}
    	
    	if ( i.hasNext() ) {
    		list.add( i.next());
    	}
    	
    	return list;
    }

    /**
     * Creates, stamps, records and persists one instance; the returned object is already
     * registered locally and in the repository.
     */
    public RefObject refCreateInstance(List args) {
        RefObject o = null;
        
        if(isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }
        else {
            if(isSingleton() && (___refInstances.size() > 0)) {
                throw new AlreadyExistsException((RefObject)___refInstances.get(0));
            }
            else {
                Object o1 = null;

                try {
                	List list = correctConstructorArgs( args );
                	
                    // The instantiator gets the trimmed list, but the MMRObject fallback receives
                    // the caller's untrimmed args.
                    o1 = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, (RefClass)this, list);
                    if(o1 == null) {
                        o1 = new MMRObject(___repository, args);
                    }
                }
                catch(TypeMismatchException tme) {
                    // Rethrown unchanged so callers see the type error itself; every other failure
                    // is wrapped in CreateException with code "2601", the class name and the
                    // exception text.
                    throw tme;
                }
                catch(Exception e){
                    throw new CreateException("2601", new Object[] {this.getClass().getName(), e.toString()});
                }
                if(o1 == null) {
                    // Describes each argument by index, type and value; strings are cut to at most
                    // 30 characters and get " ... " appended, so "abc" gives " 0:
                    // [java.lang.String] = abc ... ".
                    String stra = "";
                    if(args != null) {
                        int i = 0, len;
                        Object arg;

                        for (Iterator iter = args.iterator(); iter.hasNext(); ) {
                            arg = iter.next();
                            if ((arg != null) && (arg instanceof String)) {
                                len = ((String)arg).length();
                                if(len > 30) {
                                    len = 30;
                                }
                                if(len > 0) {
                                    arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
                                }

                            }
                            stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                            i++;
                        }
                    }
                    throw new CreateException("2601", new Object[] {this.getClass().getName(), stra});
                }
                // Stamping the instantiator, names and package lets the new instance resolve its
                // package the same way as this proxy.
                if(o1 instanceof IMMRObject) {
                    ((IMMRObject)o1).set___Instantiator(this);
                    ((IMMRObject)o1).set___QualifiedName(get___QualifiedName());
                    ((IMMRObject)o1).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
                    ((IMMRObject)o1).set___ImmediatePackage(get___ImmediatePackage());
                }
                // The object is recorded locally and then handed to insertM1 as a one-element
                // list.
                ___refInstances.add(o1);

                List l = new LinkedList();

                l.add(o1);
                ___repository.insertM1(l);
                return (RefObject)o1;
            }
        }
    }

    /**
     * Gathers instances of this metaclass and all its subtypes by looking up each one's class
     * proxy in the top-level M1 package through its encoded qualified name and merging its
     * refAllOfClass; the result is a read-only snapshot.
     */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();

        Collection col = mo.allSubtypes();
        col.add(mo);
        Iterator iter = col.iterator();

        while(iter.hasNext()) {
            ModelElement ge = (ModelElement)iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();

            if(c != null) {
                l.addAll(c);
            }
        }
        return Collections.unmodifiableCollection(l);
    }

    /**
     * A read-only live view: later creations and deletions through this proxy show up in it.
     */
    public Collection refAllOfClass() {
        return Collections.unmodifiableCollection(___refInstances);
    }

    /**
     * Only a Classifier is accepted; anything else raises InvalidCallException.
     */
    public RefStruct refCreateStruct(RefObject struct,List params) throws TypeMismatchException {
        if(struct instanceof Classifier) {
            return refCreateStruct(((Classifier)struct).getName(), params);
        }
        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }

    public RefStruct refCreateStruct(String structName,List params) throws TypeMismatchException {
        String sn = structName;

        // A dot after the first character marks the name as already qualified; otherwise the
        // proxy's name is prefixed, so "Foo" under "a.b" becomes "a.b.Foo" and ".Foo" is prefixed
        // too. structName must not be null.
        if(structName.indexOf((int)'.')>0) {
            sn =structName;
        }
        else {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        return ___repository.refCreateStructM1(sn, params);
    }

    /**
     * An EnumerationType supplies its own name; any other object supplies its metaobject's name,
     * or null when that is not a ModelElement. object must not be null.
     */
    public RefEnum refGetEnum(RefObject object,String name) {
        if(object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)object).getName(), name);
        }
        RefObject mo = object.refMetaObject();

        if((mo != null) && (mo instanceof ModelElement)) {
            String nameEnum = ((ModelElement)mo).getName();

            return refGetEnum(nameEnum, name);
        }
        return null;
    }

    /**
     * Each call builds a literal under "qualifiedName.enumName" and inserts it into the M1 store,
     * so repeated calls insert repeatedly.
     */
    public RefEnum refGetEnum(String enumName,String name) {
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);

        if(impl != null) {
            List l = new LinkedList();

            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }

    public AssociationsContainer get___AssociationsContainer() { return null; }

    /**
     * Deletes from the repository first, then drops the object from the local list by MOF-id
     * equality.
     */
    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new ArrayList(1);

        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    public void deleteInstances() {
        // The repository must receive the live view before clear runs; clearing first would hand
        // it an empty collection.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    /**
     * The transient list would be null after deserialization, and creation, listing and deletion
     * would fail on it.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        ___refInstances = new LinkedList();
    }

    static Class refBaseObjectClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so this can run inside a
     * static field initializer.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);

        }
        catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
