/*
 * Reflective class proxy in an MMR repository for the metamodel element
 * com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunction, holding repository bookkeeping
 * (MOF id, state, audit strings, qualified names, immediate package) and answering JMI reflective
 * calls. The MOF id is its identity: equals and hashCode both read ___mofId, and equals also
 * accepts a bare id string. Package lookups treat the package named MOF_PACKAGE_M1_ROOT as no
 * package at all. isAbstract returns true, so refCreateInstance throws before it reaches the
 * instantiator, repository insert or instance tracking. refAllOfType walks the metaobject and its
 * subtypes through the top-level M1 package and gathers each class's instances.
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

public class IBINumericValueFunctionClassImpl implements Serializable, IMMRObject, IRefClass, IBINumericValueFunctionClass
{
    static final long serialVersionUID = -1375426484L;
    /**
     * The logger location is keyed on RefBaseObject, loaded through classForName and cached in
     * refBaseObjectClass; static fields initialize in textual order, so refBaseObjectClass is
     * still null here and is assigned by this line.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation( IBINumericValueFunctionClassImpl.refBaseObjectClass != null ? IBINumericValueFunctionClassImpl.refBaseObjectClass : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));
	protected String ___mofId;
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1"; 
    /**
     * Transient, so it is not serialized; a deserialized proxy has no repository until
     * set___Repository is called, and most reflective methods cast and dereference it.
     */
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
    protected transient RefPackage ___immediatePackage;
    /**
     * Instances made by refCreateInstance are added here; refAllOfClass exposes this list
     * read-only, and deleteInstance and deleteInstances remove from it.
     */
    protected transient List ___refInstances;

    static Class refBaseObjectClass;

    /**
     * Leaves ___mofId null, so equals and hashCode throw NullPointerException until set___MofId or
     * ___copy supplies an id.
     */
    public IBINumericValueFunctionClassImpl() {
        super();
        ___repository = null;
	    ___mofId = null;
        ___metaObject = null;
        ___composite = null;
        ___immediatePackage = null;
        ___refInstances = new LinkedList();
    }

    
    /**
     * Gets a fresh MOF id from the repository; the state stays STATE_NEW from the field
     * initializer.
     */
    public IBINumericValueFunctionClassImpl(IRepository repository) {
        super();
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
        ___refInstances = new LinkedList();
    }
    
    /**
     * With this false, the AlreadyExistsException check in refCreateInstance never fires.
     */
    private boolean isSingleton()
    {
        return false;
    }

    /**
     * Returning true makes every refCreateInstance call throw InvalidCallException at its first
     * step.
     */
    private boolean isAbstract()
    {
        return true;
    }

    /**
     * Produces "qualifiedName::mofId (Object.toString()) ", with "null" printed for unset fields.
     */
    public String toString() {
        StringBuffer clsname = new StringBuffer();
        clsname.
            append(___qualifiedName).
            append("::").
            append(___mofId).
            append(" (").
            append(super.toString()).
            append(") ");
        
        return clsname.toString();
    }
    
    /**
     * The metaobject is looked up by fully qualified name on the M2 layer, so the repository must
     * also implement IRepositoryM2 or the cast fails.
     */
    public RefObject refMetaObject() {
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBINumericValueFunction", false);
    }


    /**
     * Resolved lazily: a cached root package yields null; with nothing cached, a stored name other
     * than the root is resolved through the top-level M1 package and cached; a null or root name
     * leaves null.
     */
    public RefPackage refImmediatePackage() {

        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        }
        else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            ___immediatePackage = (((IRepositoryM1)___repository).getTopLevelPackageM1()).refPackage(___qualifiedNameImmediatePackage);
        return ___immediatePackage;
    }

    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();

        // With no immediate package, or with the M1 root as the immediate package, there is no
        // outermost package and null is returned.
        if (rp == null)
            return null;
        else {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
                return null;
        }
            
        // Climbs one level via the package's own refOutermostPackage, which recurses further; if
        // that returns null the immediate package is itself the outermost.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null)
                rp = rp_;
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    public Collection refVerifyConstraints(boolean deep) {
        Verifyer verifyer = Verifyer.createVerifyer();
        return verifyer.refVerifyConstraints(this, deep);
        
    }

    public IRepository get___Repository() {
        return ___repository;
    }
    
    public void set___Repository(IRepository repos) {
        ___repository = repos;
    }

    /**
     * Any other type leaves otherMofId null, and String.equals(null) is false; for example
     * equals("abc") is true exactly when this proxy's MOF id is "abc".
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String)other;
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

    public void set___State(StateEnum stateValue)
    {
        // StateEnum.changeState gets both the current and the requested state and decides the
        // resulting state, so the argument is not always stored as given.
        ___state = StateEnum.changeState(___state, stateValue);
    }

    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    public void set___CreatedAt(String param) {
        ___createdAt = param;
    }

    public String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(String param) {
        ___createdBy = param;
    }

    public String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt(String param) {
        ___lastChangedAt = param;
    }

    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String param) {
        ___lastChangedBy = param;
    }

    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(String param) {
        ___release = param;
    }

    public String get___Release() {
        return ___release;
    }

    public void set___Deprecated(int param) {
        ___deprecated = param;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured param) {
        ___composite = param;
    }

    /**
     * Copies identity, naming, package and audit fields; the composite is cleared rather than
     * copied, and the state and instantiator are left untouched.
     */
    public void ___copy(IMMRObject param) {
        ___mofId = param.get___MofId();
        ___repository = param.get___Repository();

	    ___qualifiedName = param.get___QualifiedName();
        ___qualifiedNameImmediatePackage = param.get___QualifiedNameImmediatePackage();
        ___immediatePackage = param.get___ImmediatePackage();
	    ___composite = null;

        ___createdAt = param.get___CreatedAt();
        ___createdBy = param.get___CreatedBy();
        ___lastChangedAt = param.get___LastChangedAt();
        ___lastChangedBy = param.get___LastChangedBy();
        ___release = param.get___Release();
        ___deprecated = param.get___Deprecated();

        
        // No class-specific attributes exist to copy, so this branch does nothing.
        if (param instanceof IBINumericValueFunction) {
        }
    }

    public String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    public String get___QualifiedName()  {
            return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage() {
            return ___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage() {
            return ___immediatePackage;
    }

    public void set___QualifiedName(String param) {
            ___qualifiedName = param;
    }

    public void set___QualifiedNameImmediatePackage(String param) {
            ___qualifiedNameImmediatePackage = param;
    }

    /**
     * The root package is stored as null, which keeps refImmediatePackage from ever returning it;
     * a non-null argument must be an IMMRObject or the cast throws ClassCastException.
     */
    public void set___ImmediatePackage(RefPackage param)
    {
        if (param == null || !(((IMMRObject)param).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
            ___immediatePackage = param;
        else
            ___immediatePackage = null;
    }

    /**
     * Walks the instantiator chain outward and puts each new link at the front, so the list runs
     * from outermost to direct instantiator: if B instantiated this and C instantiated B, the
     * result is [C, B]. An object with no instantiator yields an empty list.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject on = get___Instantiator();
        while (on != null) {
            if (list.size() == 0)
                list.add(on);
            else
                list.add(0, on);
            on = on.get___Instantiator();
        }

        return list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject param) {
        ___instantiator = param;
    }

    public boolean throwsConstraintViolations() {
            return false;
    }

    /**
     * Only ModelElement features are resolved by name; anything else, including null, is ignored
     * without error.
     */
    public void refSetValue(RefObject feature, Object value) {
            if (feature != null && feature instanceof ModelElement) {
                    refSetValue(((ModelElement)feature).getName(), value);
                    return;
            }
    }

    /**
     * The proxy has no settable features: a null name throws InvalidNameException and any other
     * name throws InvalidCallException.
     */
    public void refSetValue(String feature, Object value) {
        if (feature == null)
            throw new InvalidNameException(feature);

        throw new InvalidCallException(feature, null, "refSetValue()");
    }

    /**
     * Non-ModelElement features yield null instead of an exception.
     */
    public Object refGetValue(RefObject feature) {
            if (feature instanceof ModelElement)
                    return refGetValue(((ModelElement)feature).getName());
            else
                    return null;
    }

    /**
     * Same rule as refSetValue: no readable features, so every non-null name throws
     * InvalidCallException.
     */
    public Object refGetValue(String feature) {
        if (feature == null)
                throw new InvalidNameException(feature);

        throw new InvalidCallException(feature, null, ("refGetValue"));
    }

    /**
     * No operations are defined; both overloads return null for any request.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List params) throws RefException  {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List params) throws RefException {
        return null;
    }

    // keeps at most the first three constructor arguments
    private List correctConstructorArgs(List params) {

        // A null list passes through as null; otherwise at most three leading arguments are kept,
        // so [a, b, c, d] becomes [a, b, c] and [a] stays [a].
        if (params == null)
            return null;
        List list = new LinkedList();
        Object ob = null;
        Iterator iter = params.iterator();
        if (iter.hasNext())
            list.add(iter.next());

        if (iter.hasNext())
            list.add(iter.next());

        if (iter.hasNext())
            list.add(iter.next());
        
        return list;
    }

    public RefObject refCreateInstance(List params)  {

        if (isAbstract())
            throw new InvalidCallException(null, null, "Abstract class");

        if (isSingleton() && ___refInstances.size() > 0)
            throw new AlreadyExistsException((RefObject)___refInstances.get(0));

        RefObject result = null;
        Object newClass = null;

        try {
            List list = correctConstructorArgs(params);
            // The instantiator gets the trimmed argument list; if it returns null, the generic
            // MMRObject fallback gets the full untrimmed params.
            newClass = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if (newClass == null)
                newClass = new MMRObject(___repository, params);
        }
        catch (TypeMismatchException tme) {
            // Type mismatches reach the caller unchanged; every other failure is wrapped as
            // CreateException code 2601 with this class name and the exception text.
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601", new Object[] { getClass().getName(), e.toString() });
        }

        if (newClass == null) {
            String stra = "";
            if (params != null) {
                Object arg = null;
                int index = 0;
                
                for (Iterator iter = params.iterator(); iter.hasNext() ;) {
                    arg = iter.next();
                    
                    if (arg != null && arg instanceof String) {
                        int len = ((String)arg).length();
                        if (len > 30)
                            len = 30;
                        
                        if (len > 0) {
                            StringBuffer sb = new StringBuffer();
                            sb.
                                append(((String)arg).substring(0, len)).
                                append(" ... ");
                            arg = sb.toString();
                        }
                    }
                    
                    stra = new StringBuffer().
                        append(stra).
                        append(" ").
                        append(index).
                        append(": [").
                        append(arg.getClass().getName()).
                        append("] = ").
                        append(arg).
                        toString();
                    index++;
                }
            }

            throw new CreateException("2601", new Object[] { getClass().getName(), stra });
        }

        // The new object takes on this proxy's qualified names and package and records this proxy
        // as its instantiator, the link get___ListOfInstantiators follows.
        if (newClass instanceof IMMRObject) {
            ((IMMRObject)newClass).set___Instantiator(this);
            ((IMMRObject)newClass).set___QualifiedName(get___QualifiedName());
            ((IMMRObject)newClass).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject)newClass).set___ImmediatePackage(get___ImmediatePackage());

        }
        // Tracked locally before being inserted into the repository through the M1 layer.
        ___refInstances.add(newClass);

        List l = new LinkedList();
        l.add(newClass);
        ((IRepositoryM1)___repository).insertM1(l);

        return (RefObject)newClass;
    }

    /**
     * Gathers instances of this metaclass and all its subtypes, not just this class, and returns
     * them as a read-only collection.
     */
    public Collection refAllOfType() {
        LinkedList list = new LinkedList();

        RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
        ModelElement ge;
        RefClass rc;
        Collection col;

        MofClassImpl mo = (MofClassImpl)refMetaObject();

        col = ((GeneralizableElementImpl)mo).allSubtypes();
        // The metaobject itself is added so its own instances are gathered along with those of its
        // subtypes.
        col.add(mo);
        for (Iterator iter = col.iterator(); iter.hasNext(); ) {
            ge = (ModelElement)iter.next();
            // Each element's qualified name is encoded before lookup under the top-level M1
            // package; a class that yields null instances is skipped.
            rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection instances = rc.refAllOfClass();
            if (instances != null)
                list.addAll(instances);
        }

        return Collections.unmodifiableCollection(list);
    }
    
    /**
     * The view is backed by the live list, so later creations and deletions show through it.
     */
    public Collection refAllOfClass() {
        return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(RefObject refObject, List arg2) throws TypeMismatchException {
        RefStruct struct = null;
        if (refObject instanceof Classifier)
            struct = refCreateStruct(((Classifier)refObject).getName(), arg2);
        else
            throw new InvalidCallException(refObject, null, "refCreateStruct()");

        return struct;
    }


    /**
     * A name with a dot after its first character is used as already qualified; otherwise it is
     * prefixed, so "Range" becomes "<qualifiedName>.Range", and ".Range" is prefixed too because
     * indexOf returns 0.
     */
    public RefStruct refCreateStruct(String arg1, List arg2) throws TypeMismatchException {
        String sn = arg1;
        if (arg1.indexOf('.') > 0)
            sn = arg1;
        else {
            StringBuffer sb = new StringBuffer();
            sn = sb.append(___qualifiedName).append('.').append(arg1).toString();
        }

        return ((IRepositoryM1)___repository).refCreateStructM1(sn, arg2);
    }


    /**
     * Enumeration types resolve by their own name; any other ref must be a RefBaseObject, and the
     * name of its metaobject is used instead, or null is returned when that metaobject is not a
     * ModelElement.
     */
    public RefEnum refGetEnum(RefObject ref, String arg1) {
            if (ref instanceof EnumerationType)
                    return refGetEnum(((EnumerationType)ref).getName(), arg1);
            else {
                RefObject mo = ((RefBaseObject)ref).refMetaObject();
                if (mo != null && mo instanceof ModelElement) {
                    String nameEnum = ((ModelElement)mo).getName();
                    return refGetEnum(nameEnum, arg1);
                }
                else
                    return null;
            }
    }

    public RefEnum refGetEnum(String nameEnum, String literal) {
            // The literal is qualified under this class's qualified name, then registered in the
            // repository before being returned.
            RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(nameEnum).toString(), literal);

            if (impl != null) {
                    List l = new LinkedList();
                    l.add(impl);
                    ((IRepositoryM1)___repository).insertM1(l);
            }
            return impl;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * Deleted from the repository first, then dropped from the local list; a ref not created here
     * is still passed to deleteM1.
     */
    public void deleteInstance(RefBaseObject ref) {
        Collection coll = new ArrayList(1);
        coll.add(ref);
        ((IRepositoryM1)___repository).deleteM1(coll);
        ___refInstances.remove(ref);
    }
    
    /**
     * Passes the read-only view of every tracked instance to the repository, then empties the
     * local list.
     */
    public void deleteInstances() {
        ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be called from
     * the static initializer of ___location.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
