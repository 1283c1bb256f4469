package org.omg.cwm.foundation.businessinformation;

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

public class LocationClassImpl implements Serializable, IMMRObject, IRefClass, LocationClass {
    static final long serialVersionUID = 1314758499L;
    /**
     * The class is cached in a static field so that loadClass runs once; the logging location is
     * keyed by the RefBaseObject type.
     */
    protected final static com.sap.tc.logging.Location ___location =
        Utilities.getUtilities().getLocation(
            LocationClassImpl.refBaseObjectClass == null
                ? LocationClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")
                : LocationClassImpl.refBaseObjectClass);
    protected String ___mofId;
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    final protected String ___generatorVersion = "1.1.1";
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
    protected transient List ___refInstances = new java.util.LinkedList();

    // cached class used for the logging location
    static Class refBaseObjectClass;
    // ------------------------------------------------
    // constructors
    // ------------------------------------------------

    public LocationClassImpl() {
    }

    /**
     * A new MOF id is generated here; the no-argument constructor leaves it null until set___MofId
     * or ___copy.
     */
    public LocationClassImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }
    // ------------------------------------------------
    // create
    // ------------------------------------------------

    public Location createLocation() {
        return (Location) refCreateInstance(null);
    }

    public Location createLocation(
        java.lang.String name,
        VisibilityKind visibility,
        java.lang.String locationType,
        java.lang.String address,
        java.lang.String city,
        java.lang.String postCode,
        java.lang.String area,
        java.lang.String country) {
        ArrayList ___list = new ArrayList(8);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(locationType);
        ___list.add(address);
        ___list.add(city);
        ___list.add(postCode);
        ___list.add(area);
        ___list.add(country);
        return (Location) refCreateInstance(___list);
    }

    // ------------------------------------------------
    // abstract and singleton
    // ------------------------------------------------

    private boolean isSingleton() {
        return false;
    }

    private boolean isAbstract() {
        return false;
    }

    // ------------------------------------------------
    // M1 interface
    // ------------------------------------------------
    public String toString() {
        return new StringBuffer()
        .append(___qualifiedName)
        .append("::")
        .append(___mofId)
        .append(" (")
        .append(super.toString())
        .append(") ")
        .toString();
    }

    public RefObject refMetaObject() {
        return ___repository.selectM2ByName("org.omg.cwm.foundation.BusinessInformation.Location", false);
    }

    /**
     * The package is resolved lazily from its qualified name and cached. The synthetic root
     * "MOF_PACKAGE_M1_ROOT" is never returned; callers get null instead, both for a cached root
     * and for a root name.
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else {
            if (___qualifiedNameImmediatePackage != null
                && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    /**
     * When there is no enclosing package, or the enclosing one is the root, the repository's M1
     * top-level package is returned.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null)
            return ___repository.getTopLevelPackageM1();
        if ("MOF_PACKAGE_M1_ROOT".equals((((IMMRObject) rp).get___QualifiedName())))
            return ___repository.getTopLevelPackageM1();

        // Recurses upward; a null result from the parent keeps the parent as the outermost
        // package.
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

    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    // ------------------------------------------------
    // M2 interface
    // ------------------------------------------------
    /**
     * Returns the repository for this MMR element.
     *
     * @return A reference to the repository object.
     */
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Sets the repository for this MMR element.
     *
     * @param repository A reference to the repository object.
     */
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Indicates, whether two MMR elements are equal.
     * They are equal, if they have the same MOF id.
     *
     * @param other The object to check equality with this MMR element.
     * @return <code>true</code> if the other element is equal, <code>false</code> if not.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Returns a hash code for an MMR element.
     * @return The MOF Id hashed to an integer.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    /**
     * Indicates, whether this element has been changed.
     *
     * @return <code>true</code> if the element has been changed, <code>false</code> if not.
     */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /**
     * Indicates, whether this element is new.
     *
     * @return <code>true</code> if the element is new, <code>false</code> if not.
     */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    /**
     * Returns the state of this MMR element.
     *
     * @return The state of this element.
     */
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Sets the state of this MMR element.
     *
     * @param newState The new state for the element.
     */
    public void set___State(StateEnum newState) {
        // The transition is decided by StateEnum.changeState from the current and requested
        // states, so the stored state may differ from newState.
        ___state = StateEnum.changeState(___state, newState);
    }

    /**
     * Returns the generator version
     *
     * @return The generator version
     */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * Sets the date this element was created.
     *
     * @param createdAt The date when this element was created
     */
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    /**
     * Returns the date this element was created.
     *
     * @return The date when this element was created
     */
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * Sets the name of the user who created this element.
     *
     * @param createdBy The name of the user who created this element
     */
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /**
     * Returns the name of the user who created this element.
     *
     * @return The name of the user who created this element
     */
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * Sets the date this element was changed the last time.
     *
     * @param lastChangedAt The date when this element was changed the last time
     */
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * Returns the date this element was changed the last time.
     *
     * @return The date when this element was changed the last time
     */
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * Sets the name of the user who changed this element the last time
     *
     * @param lastChangedBy The name of the user who changed this element the last time
     */
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * Returns the name of the user who changed this element the last time
     *
     * @return The name of the user who changed this element the last time
     */
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * Sets the release.
     *
     * @param release The release
     */
    public void set___Release(String release) {
        ___release = release;
    }

    /**
     * Returns the release.
     *
     * @return The release
     */
    public String get___Release() {
        return ___release;
    }

    /**
     * Sets the deprecation degree.
     *
     * @param deprecated The deprecation degree
     */
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /**
     * Returns the deprecation degree.
     *
     * @return The deprecation degree
     */
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * Sets the immediate composite of this element.
     *
     * @param feature The composite element
     */

    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copies the content of the given object to the current one.
     *
     * @param o The object to be copied to this one.
     */
    public void ___copy(IMMRObject o)
    {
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
        if (o instanceof Location) {
        }
    }
    // ------------------------------------------------
    // M2 interface of MMR classes
    // ------------------------------------------------
    /**
     * Returns the MOF id.
     *
     * @return The MOF id of this element.
     */
    public String get___MofId() {
        return ___mofId;
    }
    /**
     * Sets the MOF id.
    */
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * Returns the qualified name.
     * @return The name
     */
    public String get___QualifiedName() {
        return ___qualifiedName;
    }
    
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }
    
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * Sets the qualified name.
     * @param qualifiedName The name.
     */
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }
    
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    
    /**
     * Stores null instead of the root package so the root is never cached as an immediate package.
     * A non-null package must be an IMMRObject with a non-null qualified name.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if ((immediatePackage == null) ||
            !((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = immediatePackage;
        else
            ___immediatePackage = null;
    }
    
    /**
    * Retrieve full chain of instantiations of this element.
    */
    
    public List get___ListOfInstantiators() {
        // Walks the instantiator chain upward and prepends each entry, so the list runs from the
        // outermost instantiator down to the direct one. Empty when there is no instantiator; a
        // cycle in the chain would loop forever.
        IMMRObject instantiator = get___Instantiator();
        ArrayList list = new ArrayList(1);
        while (instantiator != null) {
            if (list.size() == 0)
                list.add(instantiator);
            else
                list.add(0, instantiator);
            instantiator = instantiator.get___Instantiator();
        }
        return list;
    }
    
    /**
     * Retrieve instantiation of this element.
     */
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }
    /**
     * Sets the instantiation of this element.
     */
    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }
    // ------------------------------------------------
    // JMI interface of MMR classes
    // ------------------------------------------------
    //********************
    // RefBaseObject aspect
    //********************
    public boolean throwsConstraintViolations() {
        return true;
    }
    /**
     * Features that are not ModelElements are ignored silently.
     */
    public void refSetValue(RefObject feature, Object value) {
        if (feature != null && feature instanceof ModelElement) {
            refSetValue(((ModelElement) feature).getName(), value);
        }
    }
    /**
     * This class exposes no settable features, so every non-null name is rejected with
     * InvalidCallException and a null name with InvalidNameException.
     */
    public void refSetValue(String featureName, Object value) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else {
            throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }
    public Object refGetValue(RefObject feature) {
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        } else {
            return null;
        }
    }
    /**
     * Same rule as refSetValue: no readable features exist on this class proxy.
     */
    public Object refGetValue(String featureName) {
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        } else {
            throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    }
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

    /**
     * Copies up to the first eight arguments in order, matching the eight createLocation
     * parameters; extra arguments are dropped and a shorter list stays short. A null list stays
     * null so the instantiator can tell "no arguments" from "empty arguments".
     */
    private List correctConstructorArgs(List args) {

        if (args == null)
            return null;

        List list = new LinkedList();

        Object o = null;
        Iterator i = args.iterator();
        if (i.hasNext()) {
            o = i.next();
            if (o == null) {
                list.add(null);
            } else
                list.add(o);
        }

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
            list.add(i.next());
        }

        if (i.hasNext()) {
            list.add(i.next());
        }

        if (i.hasNext()) {
            list.add(i.next());
        }

        if (i.hasNext()) {
            list.add(i.next());
        }

        return list;

    }

    public RefObject refCreateInstance(List args) {
        if (isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }
        if (isSingleton() && ___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
        }
        RefObject o = null;
        try {
            List list = correctConstructorArgs(args);
            // Instantiator result wins; when it returns null a generic MMRObject is built from the
            // original args, not the reordered copy. TypeMismatchException passes through
            // unchanged so callers see the type error itself; any other failure is wrapped as
            // CreateException "2601" with the class name and message.
            o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if (o == null)
                o = new MMRObject(___repository, args);
        } catch (TypeMismatchException tme) {
            throw tme;
        } catch (java.lang.Exception e) {
            throw new CreateException("2601", new Object[] { getClass().getName(), e.toString()});
        }
        // Unreachable after the fallback above unless MMRObject construction yields null. The
        // message lists each argument as "index: [type] = value", with strings cut to their first
        // 30 characters plus " ... ". A null argument would throw NullPointerException at
        // arg.getClass().
        if (o == null)
            {
            String stra = "";
            if (args != null) {
                Object arg;
                int i = 0;
                for (java.util.Iterator iter = args.iterator(); iter.hasNext(); ) {
                    arg = iter.next();
                    if (arg != null && arg instanceof java.lang.String) {
                        int len = ((String) arg).length();
                        if (len > 30)
                            len = 30;
                        if (len > 0)
                            arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
                    }
                    stra =
                        new StringBuffer()
                            .append(stra)
                            .append(" ")
                            .append(i)
                            .append(": [")
                            .append(arg.getClass().getName())
                            .append("] = ")
                            .append(arg)
                            .toString();
                    i++;
                }
            }
            throw new CreateException("2601", new Object[] { getClass().getName(), stra
            });
        }

        // The new instance inherits this class proxy as its instantiator and copies its qualified
        // name and package, so refImmediatePackage on the instance resolves the same package as on
        // the class.
        if (o instanceof IMMRObject) {
            ((IMMRObject) o).set___Instantiator(this);

            ((IMMRObject) o).set___QualifiedName(get___QualifiedName());

            ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
        }

        // The instance is tracked locally before being inserted into the repository; refAllOfClass
        // reads this local list, not the repository.
        ___refInstances.add(o);
        List l = new LinkedList();
        l.add(o);
        ___repository.insertM1(l);
        return o;
    }

    /**
     * Collects instances of the metaclass and all its subtypes by looking up each one's class
     * proxy in the top-level M1 package. This adds the metaclass to the collection returned by
     * allSubtypes, so that collection must be modifiable.
     */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();

        MofClassImpl mo = (MofClassImpl) refMetaObject();
        Collection col = mo.allSubtypes();
        col.add(mo);
        for (Iterator iter = col.iterator(); iter.hasNext(); ) {
            ModelElement ge = (ModelElement) iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null)
                l.addAll(c);
        }

        // Read-only view; the list is built fresh on each call.
        return Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass() {
        // Live read-only view of the tracked instances; it reflects later creates and deletes.
        return Collections.unmodifiableCollection(___refInstances);
    }
    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
        if (struct instanceof Classifier) {
            return refCreateStruct(((Classifier) struct).getName(), params);
        } else {
            throw new InvalidCallException(struct, null, "refCreateStruct()");
        }
    }
    /**
     * A name containing a dot after the first character is taken as already qualified; otherwise
     * it is prefixed with this class's qualified name, e.g. "Addr" becomes "<qualifiedName>.Addr".
     * A null name throws NullPointerException.
     */
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String sn = structName;
        if (structName.indexOf('.') > 0)
            sn = structName;
        else {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        return ___repository.refCreateStructM1(sn, params);

    }
    /**
     * When the object is not an EnumerationType, the name of its metaobject is used as the enum
     * name; a null object throws NullPointerException.
     */
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType) object).getName(), name);
        } else {
            RefObject mo = object.refMetaObject();
            if (mo != null && mo instanceof ModelElement) {
                String nameEnum = ((ModelElement) mo).getName();
                return refGetEnum(nameEnum, name);
            } else {
                return null;
            }
        }
    }

    /**
     * Each call builds a new enum value qualified by this class's name and inserts it into the
     * repository. The null check always passes, since a constructor result is never null.
     */
    public RefEnum refGetEnum(String enumName, String name) {
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null) {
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
     * Deletes the given instance from the repository and from this class.
     */
    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new java.util.ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    /**
     * Deletes all instances of this class from the repository.
     */
    public void deleteInstances() {
        // Hands the repository the live view of the local list and clears the list only
        // afterwards, so clearing must not happen first or nothing would be deleted.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    /**
     * Turns a missing class into NoClassDefFoundError so that a failure during static
     * initialisation surfaces as a linkage error.
     */
    static Class loadClass(String className){
        try {
            return Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }     
    }
}
