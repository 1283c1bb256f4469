package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionType;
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

public class IBIMemberDrillClassImpl implements Serializable, IMMRObject, IRefClass,
        IBIMemberDrillClass {

    static final long serialVersionUID = -2030532281L;

    /**
     * Trace location for logging.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((IBIMemberDrillClassImpl.refBaseObjectClass != null ? IBIMemberDrillClassImpl.refBaseObjectClass : (IBIMemberDrillClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))));

    /**
     * The mofId of this instance, which is determined from the repository, when it is instantiated
     */
    protected String ___mofId;

    /**
     * The state of this instance
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * The version of the generator, i.e. this generated instance is reflecting the information of
     * the model
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * Reference to the repository
     */
    protected transient IRepository ___repository;

    /**
     * Reference to the meta object
     */
    protected transient RefObject ___metaObject;

    /**
     * Reference to the composite
     */
    protected transient RefFeatured ___composite = null;

    /**
     * Instantiator of this instance
     */
    protected transient IMMRObject ___instantiator;

    /**
     * creation time of this object
     */
    protected String ___createdAt;

    /**
     * creator of this object
     */
    protected String ___createdBy;

    /**
     * time stamp of last change
     */
    protected String ___lastChangedAt;

    /**
     * name of last change
     */
    protected String ___lastChangedBy;

    /**
     * release number of data
     */
    protected String ___release;

    /**
     * deprecated
     */
    protected int ___deprecated;

    /**
     * fully qualified name of this object
     */
    protected String ___qualifiedName;

    /**
     * fully qualified name of the package of this object
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * immediate package of this object
     */
    protected transient RefPackage ___immediatePackage = null;

    /**
     * List of all instances created with refCreateInstance() that are currently managed by this
     * class
     */
    protected transient List ___refInstances = new LinkedList();

    static Class refBaseObjectClass;

    /**
     * Default constructor to be used for a deserialization
     */
    public IBIMemberDrillClassImpl() {
    }

    /**
     * Standard constructor with the supplied <code>IRepository</code> reference. The<code>
     * mofId</code> is determined from the repository.
     * 
     * @param repository M2 repository
     */
    public IBIMemberDrillClassImpl(IRepository repository) {
        // The repository must also implement IRepositoryM1 and IRepositoryM2, since other methods
        // cast it to both.
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
    }

    // === Methods to create instances of IBIMemberDrill

    public IBIMemberDrill createIBIMemberDrill() {
        // A null argument list selects the default constructor of the instance.
        return (IBIMemberDrill) refCreateInstance(null);
    }

    /**
     * The order of the list must match correctConstructorArgs(): id, label, description, active,
     * drillDirection, zooming.
     */
    public IBIMemberDrill createIBIMemberDrill(String id, String label, String description, boolean active,
            IBIDrillDirectionType drillDirection, boolean zooming) {
        ArrayList list = new ArrayList(6);
        list.add(id);
        list.add(label);
        list.add(description);
        list.add(new Boolean(active));
        list.add(drillDirection);
        list.add(new Boolean(zooming));
        return (IBIMemberDrill) refCreateInstance(list);
    }
    
    public String toString() {
        // The output has the form qualifiedName::mofId (Object text); a missing qualified name
        // prints as null.
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }


    // === Implementation of RefBaseObject methods
    /**
     * Returns the meta object of IBIMemberDrill from the M2 repository.
     * 
     * @return The requested <code>RefObject</code> reference
     */
    
    public RefObject refMetaObject() {
        IRepositoryM2 M2 = (IRepositoryM2) ___repository;
        return M2.selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIMemberDrill", false);
    }

    /**
     * Returns the package in which this object is immediately located, or null for the root
     * package.
     * 
     * @return The requested <code>RefPackage</code> reference
     */
    
    public RefPackage refImmediatePackage() {
        // A cached package named MOF_PACKAGE_M1_ROOT is reported as null. Otherwise the package is
        // looked up once by its qualified name and cached; a missing name or a root name leaves
        // null.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null) {
            if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                IRepositoryM1 M1 = (IRepositoryM1) ___repository;
                RefPackage toplevelPackageM1 = M1.getTopLevelPackageM1();
                ___immediatePackage = toplevelPackageM1.refPackage(___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    /**
     * Returns the top level of the tree of packages in which this object is located.
     * 
     * @return The requested <code>RefPackage</code> reference
     */
    
    public RefPackage refOutermostPackage() {
        // A null or root package makes this object its own outermost package; this cast fails
        // unless the object is also a RefPackage.
        RefPackage rp = refImmediatePackage();
        if (rp == null) {
            return (RefPackage) this;
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return (RefPackage) this;
        }
        // The recursion climbs to the top, but a null result keeps the immediate package instead.
        if (rp != null && !rp.equals(this)) {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    /**
     * Returns the <code>mofId</code> as a <code>String</code>.
     * 
     * @return The requested <code>mofId</code>.
     */
    
    public String refMofId() {
        return ___mofId;
    }

    /**
     * Invokes the verify constraints logic for this object.
     * 
     * @param deepVerify If set to true, the verification is done recursively for all composed
     *            objects.
     * @return A collection of ConstraintViolation objects, one per violation if there are any.
     * An empty collection if no violation occurred.
     */
    
    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    // === Implementation of IMMRObject methods

    /**
     * Gets the M2 repository of this instance.
     * 
     * @return The requested M2 repository
     */
    
    public IRepository get___Repository() {
        return ___repository;
    }

    /**
     * Sets the M2 repository for this instance.
     * 
     * @param repository The M2 repository to be set
     */
    
    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Checks if the other object has the same mofId as this one
     * 
     * @param other The object (or mofId string) to be compared to this one
     * @return true if the mofIds are equal
     */
    
    public boolean equals(Object other) {
        // Equality goes by mofId only. Other may be a RefBaseObject or a plain mofId string; any
        // other type compares against null and gives false. A null ___mofId throws here and in
        // hashCode().
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        } else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Computes the hash code to this object
     * 
     * @return The hash code of the mofId
     */
    
    public int hashCode() {
        return ___mofId.hashCode();
    }

    /**
     * Returns true if the state is changed, otherwise false is returned.
     * 
     * @return True if the state is changed, otherwise false is returned.
     */
    
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /**
     * Returns true if the state is new, otherwise false is returned.
     * 
     * @return True if the state is new, otherwise false is returned.
     */
    
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    /**
     * Gets the actual state of this object.
     * 
     * @return The actual state of this object.
     */
    
    public StateEnum get___State() {
        return ___state;
    }

    /**
     * Sets the actual state of this object.
     * 
     * @param state The state to be set.
     */
    
    public void set___State(StateEnum state) {
        // The change goes through StateEnum.changeState, so the stored state depends on the
        // transition and not only on the argument.
        ___state = StateEnum.changeState(this.___state, state);
    }

    /**
     * Gets the version of the generator, i.e. this generated instance is reflecting the information
     * of the model
     * 
     * @return The version of the generator, i.e. this generated instance is reflecting the
     * information of the model
     */
    
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    /**
     * Sets the create time of this object (see model).
     * 
     * @param createdAt The create time of this object (see model).
     */
    
    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    /**
     * Gets the create time of this object (see model).
     * 
     * @return The create time of this object (see model).
     */
    
    public String get___CreatedAt() {
        return ___createdAt;
    }

    /**
     * Sets the creator of this object (see model).
     * 
     * @param createdBy The creator of this object (see model).
     */
    
    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    /**
     * Gets the creator of this object (see model).
     * 
     * @return The creator of this object (see model).
     */
    
    public String get___CreatedBy() {
        return ___createdBy;
    }

    /**
     * Sets the time of last change of this object (see model).
     * 
     * @param lastChangedAt The time of last change of this object (see model).
     */
    
    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    /**
     * Gets the time of last change of this object (see model).
     * 
     * @return The time of last change of this object (see model).
     */
    
    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    /**
     * Sets the user who last modified this object (see model).
     * 
     * @param lastChangedBy The user who last modified this object (see model).
     */
    
    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    /**
     * Gets the user who last modified this object (see model).
     * 
     * @return The user who last modified this object (see model).
     */
    
    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    /**
     * Sets the release number is this object (see model).
     * 
     * @param release The release number is this object (see model).
     */
    
    public void set___Release(String release) {
        ___release = release;
    }

    /**
     * Gets the release number is this object (see model).
     * 
     * @return The release number is this object (see model).
     */
    
    public String get___Release() {
        return ___release;
    }

    /**
     * Sets the deprecated information of this object (see model).
     * 
     * @param deprecated The deprecated information of this object (see model).
     */
    
    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    /**
     * Gets the deprecated information of this object (see model).
     * 
     * @return The deprecated information of this object (see model).
     */
    
    public int get___Deprecated() {
        return ___deprecated;
    }

    /**
     * Sets the information of the composition to which this object belongs to (if there is any).
     * 
     * @param feature The information of the composition to which this object belongs to (if there is
     * any).
     */
    
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copy all information from the given object and set it to this instance.
     * 
     * @param o The object which is used to copy the information from.
     */
    
    public void ___copy(IMMRObject o) {
        // The composite is reset rather than copied, so the copy belongs to no composition until
        // set___ImmediateComposite() is called.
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
        if (o instanceof IBIMemberDrill) {
        }
    }

    /**
     * Gets the mofId of this instance, which is determined from the repository, when it is
     * instantiated.
     * 
     * @return The mofId of this instance, which is determined from the repository, when it is
     * instantiated.
     */
    
    public String get___MofId() {
        return ___mofId;
    }

    /**
     * Sets the mofId of this instance, which is determined from the repository, when it is
     * instantiated.
     * 
     * @param mofId The mofId of this instance, which is determined from the repository, when it is
     * instantiated.
     */
    
    public void set___MofId(String mofId) {
        ___mofId = mofId;
    }

    /**
     * Gets the fully qualified name of this object.
     * 
     * @return The fully qualified name of this object.
     */
    
    public String get___QualifiedName() {
        return ___qualifiedName;
    }

    /**
     * Gets the fully qualified name of the package of this object.
     * 
     * @return The fully qualified name of the package of this object.
     */
    
    public String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    /**
     * Gets the immediate package of this class.
     * 
     * @return The requested <code>RefPackage</code> reference
     */
    
    public RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    /**
     * Sets the fully qualified name of this object.
     * 
     * @param qualifiedName The fully qualified name of this object.
     */
    
    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    /**
     * Sets the fully qualified name of the package of this object.
     * 
     * @param qualifiedNameImmediatePackage The fully qualified name of the package of this object.
     */
    
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * Sets the immediate package of this class.
     * 
     * @param _immediatePackage The RefPackage reference to be set, that represents the immediate
     * package of this object.
     */
    
    public void set___ImmediatePackage(RefPackage _immediatePackage) {
        // The M1 root package is stored as null so refImmediatePackage() treats it as "no
        // package".
        if ((_immediatePackage != null) && (((IMMRObject) _immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = _immediatePackage;
        }
    }

    /**
     * Gets the list of all instantiators of this instance starting with the first one. The first
     * one means, that the list is sorted with the first objects, which have created this instance.
     * 
     * @return The list of all instantiators of this instance, an empty list if there are none.
     */
    public List get___ListOfInstantiators() {
        // Each older instantiator is inserted at the front, so the list runs from the first
        // creator down to the direct instantiator of this object. With A creating B and B creating
        // this object, the result is [A, B]. If the instantiator chain loops back on itself, this
        // loop never ends.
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
        return list;
    }

    /**
     * Gets the instantiator of this instance.
     * 
     * @return The instantiator, which created this object, may be null
     */
    
    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    /**
     * Sets the instantiator of this instance. This operation is only used to set the chain of
     * instantiators correctly for one or more instances.
     * 
     * @param o The IMMRObject to be set.
     */
    public void set___Instantiator(IMMRObject o) {
        ___instantiator = o;
    }

    /**
     * If this class throws constraint violations, this method will return true
     * 
     * @return false, this class throws no constraint violations
     */
    public boolean throwsConstraintViolations() {
        return false;
    }

    // === Implementation of RefObject methods

    /**
     * Sets a value by the name of the given feature.
     * 
     * @param feature Feature of this object
     * @param value Value for the feature
     */
    
    public void refSetValue(RefObject feature, Object value) {
        if (feature != null && feature instanceof ModelElement) {
            refSetValue(((ModelElement) feature).getName(), value);
        }
    }

    /**
     * Setting values is not supported by this class; always throws.
     * 
     * @param featureName Name of the feature
     * @param value Value for the feature
     */
    
    public void refSetValue(String featureName, Object value) {
        // A null name gets InvalidNameException; every other name gets InvalidCallException,
        // because this class exposes no settable features.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * Gets the value by the name of the given feature.
     * 
     * @param feature Feature of this object
     */
    
    public Object refGetValue(RefObject feature) {
        // A feature that is not a ModelElement yields null instead of an exception.
        if (feature instanceof ModelElement) {
            return refGetValue(((ModelElement) feature).getName());
        }
        return null;
    }

    /**
     * Getting values is not supported by this class; always throws.
     * 
     * @param featureName Name of the feature
     */
    
    public Object refGetValue(String featureName) {
        // As with refSetValue, every non-null name is rejected with InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        throw new InvalidCallException(featureName, null, "refGetValue");
    }

    
    /**
     * Operations always return null without any lookup.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args)
            throws RefException {
        return null;
    }

    /**
     * Operations are not supported by this class.
     * 
     * @param requestedOperation Name of the operation
     * @param args Arguments of the operation
     * @return Always null
     */
    
    public Object refInvokeOperation(String requestedOperation, List args)
            throws RefException {
        return null;
    }

    /**
     * This keeps the six-slot order id, label, description, active, drillDirection, zooming, and
     * stops early on shorter lists. A null active or zooming becomes Boolean false, while null
     * strings and direction pass through. Extra elements beyond six are dropped.
     */
    private List correctConstructorArgs(List args) {
        if (args == null) {
            return null;
        }
        List list = new LinkedList();
        Object value = null;
        Iterator it = args.iterator();
        // add attribute (id)
        if (it.hasNext()) {
            list.add(it.next());
        }
        // add attribute (label)
        if (it.hasNext()) {
            list.add(it.next());
        }
        // add attribute (description)
        if (it.hasNext()) {
            list.add(it.next());
        }
        // add attribute (active)
        if (it.hasNext()) {
            value = it.next();
            if (value == null) {
                list.add(new Boolean(false));
            } else {
                list.add(value);
            }
        }
        // add attribute (drillDirection)
        if (it.hasNext()) {
            list.add(it.next());
        }
        // add attribute (zooming)
        if (it.hasNext()) {
            value = it.next();
            if (value == null) {
                list.add(new Boolean(false));
            } else {
                list.add(value);
            }
        }
        return list;
    }

    /**
     * Creates a new instance based on the underlying metamodel.
     * 
     * @param args A list of arguments for the constructor or null, if using the default constructor
     * @return A new instance of this JMI metamodel class
     */
    
    public RefObject refCreateInstance(List args) {
        // Both guards are constant false here, so creation always proceeds past them; they keep
        // the shape shared with abstract and singleton classes.
        if (isAbstract()) { // Abstract class
            throw new InvalidCallException(null, null, "Abstract class");
        }
        if (isSingleton() && ___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
        }
        RefObject o = null;
        try {
            // Null arguments stay null so the instantiator uses the default constructor; otherwise
            // the list is rebuilt so that null booleans become false before reflection sees them.
            List list = correctConstructorArgs(args);
            // If the instantiator returns null, a generic MMRObject is built from the original,
            // uncorrected arguments instead.
            o = ((RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list));
            if (o == null) {
                o = new MMRObject(___repository, args);
            }
        } catch(TypeMismatchException tme) {
            throw tme;
        } catch (Exception e) {
            throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
        }
        if (o == null) {
            // This message path runs only if both creation attempts yield null. String arguments
            // are cut to their first 30 characters and followed by " ... ", so a 45-character
            // label shows as its first 30 characters followed by " ... ".
            String argsText = "";
            if (args != null) {
                int i = 0;
                for (Iterator iter = args.iterator(); iter.hasNext(); ++i) {
                    Object arg = iter.next();
                    if ((arg != null) && (arg instanceof String)) {
                        int len = ((String) arg).length();
                        if (len > 30) {
                            len = 30;
                        }
                        if (len > 0) {
                            arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ").append("...").append(" ").toString();
                        }
                    }
                    // Each entry reads " i: [type] = value". A null argument fails here on
                    // getClass(), so the list should not hold nulls when this path is reached.
                    argsText = new StringBuffer().append(argsText).append(" ").append(i).append(": ").append("[").append(arg.getClass().getName()).append("]").append(" = ").append(arg).toString();
                }
            }
            throw new CreateException("2601", new Object[]{this.getClass().getName(), argsText});
        }
        // The new object inherits its qualified name and its package from this class object, and
        // records this object as its instantiator, which forms the chain walked by
        // get___ListOfInstantiators().
        if (o instanceof IMMRObject) {
            ((IMMRObject) o).set___Instantiator(this);
            ((IMMRObject) o).set___QualifiedName(this.get___QualifiedName());
            ((IMMRObject) o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
            ((IMMRObject) o).set___ImmediatePackage(this.get___ImmediatePackage());
        }
        // The instance is tracked locally first and then inserted into the M1 repository;
        // deleteInstance() and deleteInstances() undo both steps.
        ___refInstances.add(o);
        List l = new LinkedList();
        l.add(o);
        IRepositoryM1 M1 = (IRepositoryM1) ___repository;
        M1.insertM1(l);
        return o;
    }

    /**
     * Returns the collection of all instances of this model class managed by the JMI
     * implementation. This also includes instances of subtypes.
     * 
     * @return The list of instances of this model class
     */
    
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        IRepositoryM1 M1 = (IRepositoryM1) ___repository;
        RefPackage root = M1.getTopLevelPackageM1();
        // get all child types
        MofClassImpl mo = (MofClassImpl) refMetaObject();
        Collection col = ((GeneralizableElementImpl) mo).allSubtypes();
        col.add(mo);
        for (Iterator iter = col.iterator(); iter.hasNext();) {
            ModelElement ge = (ModelElement) iter.next();
            // Every subtype and the class itself are looked up by encoded qualified name under the
            // M1 root; a lookup that returns null throws on the next line.
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null) {
                l.addAll(c);
            }
        }
        // The result is a read-only snapshot gathered into a new list.
        return Collections.unmodifiableCollection(l);
    }

    /**
     * Returns the collection of all instances created by this class.
     * 
     * @return The list of instances of this model class
     */
    
    public Collection refAllOfClass() {
        // This is a read-only view, not a copy, so it reflects later creations and deletions.
        return Collections.unmodifiableCollection(___refInstances);
    }

    /**
     * Creates a struct by the name of the given classifier.
     * 
     * @param struct The RefObject to create the struct from
     * @param params A list of arguments for the constructor or null, if using the default
     * constructor
     * @return A new instance of this JMI metamodel struct
     */
    
    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
        RefStruct rs = null;
        if (struct instanceof Classifier) {
            rs = refCreateStruct(((Classifier) struct).getName(), params);
        } else {
            throw new InvalidCallException(struct, null, "refCreateStruct()");
        }
        return rs;
    }

    /**
     * Creates a struct through the M1 repository; unqualified names are qualified with the name
     * of this class.
     * 
     * @param structName The name of the struct to be created
     * @param params A list of arguments for the constructor or null, if using the default
     * constructor
     * @return A new instance of this JMI metamodel struct
     */
    
    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String sn = structName;
        // A name with a dot after its first character counts as qualified. A name without one, or
        // one that starts with a dot, is prefixed by this class's qualified name plus '.'.
        if (structName.indexOf('.') > 0) {
            sn = structName;
        } else {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        IRepositoryM1 M1 = (IRepositoryM1) ___repository;
        return M1.refCreateStructM1(sn, params);
    }

    /**
     * Gets an enum literal for the enumeration type given directly or by the meta object of the
     * given object.
     * 
     * @param object the enumeration type or an object whose meta object names the enumeration
     * @param name the enumeration literal
     * @return The enum, or null if no enumeration name can be determined
     */
    
    public RefEnum refGetEnum(RefObject object, String name) {
        if (object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType) object).getName(), name);
        }
        // The object must be a RefBaseObject here, otherwise the cast throws; a null object also
        // throws.
        RefObject mo = ((RefBaseObject) object).refMetaObject();
        if ((mo != null) && (mo instanceof ModelElement)) {
            String nameEnum = ((ModelElement) mo).getName();
            return refGetEnum(nameEnum, name);
        }
        return null;
    }

    /**
     * Creates an enum literal and inserts it into the M1 repository.
     * 
     * @param enumName The name of the enumeration
     * @param name the enumeration literal
     * @return A new instance of this JMI metamodel enum
     */
    
    public RefEnum refGetEnum(String enumName, String name) {
        // The enumeration name is always prefixed with this class's qualified name, even if it is
        // already qualified. Every call builds a new enum object and inserts it into M1.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            IRepositoryM1 M1 = (IRepositoryM1) ___repository;
            M1.insertM1(l);
        }
        return impl;
    }

    
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * Deletes the given instance from the M1 repository and from the instances of this class.
     * 
     * @param rbo the <code>RefBaseObject</code>
     */
    
    public void deleteInstance(RefBaseObject rbo) {
        // The instance is removed from the repository first and then from the local list.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        IRepositoryM1 M1 = (IRepositoryM1) ___repository;
        M1.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    /**
     * Deletes all instances of this class from the M1 repository.
     */
    
    public void deleteInstances() {
        IRepositoryM1 M1 = (IRepositoryM1) ___repository;
        // The live view of the local instances is handed to deleteM1 before the list is cleared.
        M1.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    /**
     * Checks if this object represents a singleton
     * 
     * @return true, if the object represents a singleton, false otherwise
     */
    private boolean isSingleton() {
        return false;
    }

    /**
     * Checks if this object is abstract
     * 
     * @return True if the object is abstract, false otherwise.
     */
    private boolean isAbstract() {
        return false;
    }

    

    /**
     * A missing class turns into NoClassDefFoundError, so a failure during static setup of
     * ___location surfaces as an Error.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
