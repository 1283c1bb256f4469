package org.omg.cwm.resource.record;

import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.reflect.RefObject;

public class GroupClassImpl implements Serializable, IMMRObject, IRefClass, GroupClass
{
    static final long serialVersionUID = -1805461479L;
    /**
     * The logging location is keyed on RefBaseObject; refBaseObjectClass is loaded the first time
     * and then reused.
     */
    protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities
                                                                                .getUtilities()
                                                                                .getLocation(
                                                                                             GroupClassImpl.refBaseObjectClass == null
                                                                                                 ? (GroupClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
                                                                                                 : GroupClassImpl.refBaseObjectClass);
    // location reserved as static field

    protected String ___mofId;
    // the mofId of the meta object (i.e. the class)
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    // the state of this object; STATE_NEW or STATE_CHANGED
    protected final String ___generatorVersion = "1.1.1";
    // the current version of the MMR generator
    protected transient com.sap.ip.mmr.IRepository ___repository;
    // the M1-layer in which this class instance resides
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    // the immediate composite instance (M1-type) or null

    protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
    // the object that created this meta object; only set for objects within M1

    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;

    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
    protected transient List ___refInstances = new LinkedList();

    // --------------------------------------------------------------------------
    public GroupClassImpl()
    {
        // initialize attributes/references if needed
    }

    public GroupClassImpl(com.sap.ip.mmr.IRepository repository)
    {
        // initialize attributes/navigations/interface static objects if needed
        ___repository = repository;
        // Only this constructor assigns a mofId; objects made with the no-arg constructor need
        // set___MofId or ___copy before equals or hashCode is called.
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    public org.omg.cwm.resource.record.Group createGroup()
    {
        return (org.omg.cwm.resource.record.Group) refCreateInstance(null);
    }

    public org.omg.cwm.resource.record.Group createGroup(String name,
                                                         org.omg.cwm.objectmodel.core.VisibilityKind visibility,
                                                         boolean isAbstract)
    {
        // define arguments

        ArrayList ___list = new ArrayList(3);

        ___list.add(name);
        ___list.add(visibility);
        ___list.add(new Boolean(isAbstract));
        return (org.omg.cwm.resource.record.Group) refCreateInstance(___list);
    }

    private boolean isSingleton()
    {
        return false;
    }

    private boolean isAbstract()
    {
        return false;
    }

    /**
     * Returns the string representation of this object.
     * 
     * @return <code>String</code> with the string representation of this object.
     */
    public String toString()
    {
        return new StringBuffer().append(___qualifiedName)
                                 .append("::")
                                 .append(___mofId)
                                 .append(" (")
                                 .append(super.toString())
                                 .append(") ")
                                 .toString();
    }

    // RefBaseObject

    /**
     * Returns the metaobject of this object. The metaobject is a <code>javax.jmi.model.MofClass</code> whose <code>name</code> is the class-name of this object.
     * If this object is a <code>RefClass</code>, the javadoc of <code>RefPackage.refMetaPackage()</code> explains how tu obtain a reference to it.
     * 
     * @return <code>RefObject</code> with the metaobject of this object.
     */
    public javax.jmi.reflect.RefObject refMetaObject()
    {
        return ___repository.selectM2ByName("org.omg.cwm.resource.Record.Group", false);
    }

    /**
     * Returns a <code>RefPackage</code> that is the immediate containing package of this object.
     * Returns <code>null</code> if this object is a package or has no containing package.
     * 
     * @return <code>RefPackage</code> with the immediate containing package of this object.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage()
    {
        if (___immediatePackage != null) {
            // A cached package that is the M1 root counts as "no package", so null is returned
            // without clearing the cache.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
        else if (___qualifiedNameImmediatePackage != null
                 && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            ___immediatePackage = ___repository.getTopLevelPackageM1()
                                               .refPackage(___qualifiedNameImmediatePackage);
        }

        return ___immediatePackage;
    }

    /**
     * Returns a <code>RefPackage</code> that is the outermost package containing this object.
     * Returns this object itself if it has no immediate package or that package is the M1 root.
     * 
     * @return <code>RefPackage</code> with the outermost package containing this object.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage()
    {
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();

        if (rp == null) {
            // With no immediate package, this object itself is returned as the outermost package;
            // the cast throws ClassCastException unless the object is also a RefPackage.
            return (javax.jmi.reflect.RefPackage) this;
        }

        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
            return (javax.jmi.reflect.RefPackage) this;
        }

        if (rp != null) {
            // Recursion stops when the package is this object, and a null result from the parent
            // keeps the immediate package.
            if (!rp.equals(this)) {
                javax.jmi.reflect.RefPackage outermostPackage = rp.refOutermostPackage();

                if (outermostPackage != null) {
                    rp = outermostPackage;
                }
            }
        }

        return rp;
    }

    /**
     * Returns the <code>mofId</code> of this object.
     * 
     * @return <code>String</code> with the <code>mofID</code> of this object.
     */
    public String refMofId()
    {
        return ___mofId;
    }

    /**
     * Verifies all constraints that apply to this objects. Returns a <code>Collection</code> that contains <code>ConstraintViolationException</code>s describing
     * each violated constraint.
     * 
     * @param deepVerify
     *            Indicates if containment graph of this object is to be traversed.
     * 
     * @return <code>java.util.Collection</code> which contains - for each constraint that evaluates to false - a
     *         <code>javax.jmi.model.ConstraintViolationException</code>.
     */
    public Collection refVerifyConstraints(boolean deepVerify)
    {
        com.sap.ip.mmr.m1layer.Verifyer verifyer = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();

        return verifyer.refVerifyConstraints(this, deepVerify);
    }

    // ----------------------------------------------------------------------------------
    // static IMMRObject

    /**
     * Returns a reference to the repository in which this class instance resides.
     * 
     * @return <code>IRepository</code> with a reference to the repository in which this class instance resides.
     */
    public com.sap.ip.mmr.IRepository get___Repository()
    {
        return ___repository;
    }

    public void set___Repository(com.sap.ip.mmr.IRepository repository)
    {
        ___repository = repository;
    }

    // ----------------------------------------------------------------------------------

    /**
     * Compares the object given by the parameter with this object. Returns <code>true</code> if <code>other</code> is a <code>RefBaseObject</code> with the same
     * <code>mofId</code> as this object or a <code>String</code> equal to that <code>mofId</code>, else returns <code>false</code>.
     * 
     * @param other
     *            <code>Object</code> with the object to be compared with this object.
     * @return <code>boolean</code> with the result.
     */
    public boolean equals(Object other)
    {
        String otherMofId = null;

        if (other instanceof javax.jmi.reflect.RefBaseObject) {
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String) other;
        }

        // Equality and hashCode depend only on the mofId; a String equal to the mofId also counts
        // as equal, but String.equals does not return true the other way, so the relation is not
        // symmetric. A null ___mofId (no-arg constructor) throws NullPointerException here and in
        // hashCode.
        return ___mofId.equals(otherMofId);
    }

    /**
     * Returns a hash code value for this object. For this purpose the <code>hashCode()</code> of the <code>mofId</code> is used.
     * 
     * @return <code>int</code> with the hash code of this object.
     */
    public int hashCode()
    {
        return ___mofId.hashCode();
    }

    // ----------------------------------------------------------------------------------
    // static mmrInstance methods

    public boolean is___Changed()
    {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }

    public boolean is___New()
    {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    }

    public com.sap.ip.mmr.StateEnum get___State()
    {
        return ___state;
    }

    public void set___State(com.sap.ip.mmr.StateEnum state)
    {
        // The new state is decided by StateEnum.changeState from the current and requested states,
        // not simply assigned.
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion()
    {
        return "1.1.1";
    }

    // ----------------------------------------------------------------------------------

    public void set___CreatedAt(String createdAt)
    {
        ___createdAt = createdAt;
    }

    public String get___CreatedAt()
    {
        return ___createdAt;
    }

    public void set___CreatedBy(String createdBy)
    {
        ___createdBy = createdBy;
    }

    public String get___CreatedBy()
    {
        return ___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }

    public void set___Release(String release)
    {
        ___release = release;
    }

    public String get___Release()
    {
        return ___release;
    }

    public void set___Deprecated(int deprecated)
    {
        ___deprecated = deprecated;
    }

    public int get___Deprecated()
    {
        return ___deprecated;
    }

    // ----------------------------------------------------------------------------------
    // static RefFeatured

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
    {
        ___composite = feature;
    }

    // -----------------------------------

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

        if (o instanceof org.omg.cwm.resource.record.Group) {
            // no attributes, references or associations
        }
    }

    // -----------------------------------

    public String get___MofId()
    {
        return ___mofId;
    }

    public void set___MofId(String mofId)
    {
        ___mofId = mofId;
    }

    public String get___QualifiedName()
    {
        return ___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }

    public void set___QualifiedName(String qualifiedName)
    {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage)
    {
        // The M1 root is stored as null, so refImmediatePackage never returns the root object
        // itself.
        if (immediatePackage != null
            && ((IMMRObject) immediatePackage).get___QualifiedName()
                                              .equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }

    // -----------------------------------

    public List get___ListOfInstantiators()
    {
        com.sap.ip.mmr.m1layer.IMMRObject parent;
        ArrayList list = new ArrayList(1);

        // Walks the instantiator chain upward, inserting each parent at the front, so the list
        // runs from the outermost creator down to the direct instantiator. A cycle in the chain
        // would never end.
        for (parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
            if (list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0, parent);
            }
        }

        return list;

    }

    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations()
    {
        return true;
    }

    // -----------------------------------
    // Reference Access

    public void refSetValue(javax.jmi.reflect.RefObject feature, Object value)
    {
        // A feature that is null or not a ModelElement is ignored without an error, unlike the
        // String overload.
        if (feature == null || !(feature instanceof javax.jmi.model.ModelElement)) {
            return;
        }

        refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
    }

    /**
     * Used to set the value of a feature (attribute or non-derived reference or composite) of a <code>RefFeatured</code> by means of a string identifying the name
     * of the feature and the new value.
     * 
     * 
     * @param featureName
     *            <code>String</code> identifying the feature to be set.
     * @param value
     *            <code>Object</code> containing the new value.
     * 
     */
    public void refSetValue(String featureName, Object value)
    {
        if (featureName == null) {
            // Every feature name is rejected: null gets InvalidNameException and any other name
            // gets InvalidCallException, because Group has no settable features.
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }

        throw new javax.jmi.reflect.InvalidCallException(featureName, // ModelElement
                                                         null, // Classifier
                                                         "refSetValue()");
    }

    /**
     * Used to obtain the value of a feature of a <code>RefFeatured</code> by means of a <code>RefObject</code> identifying the feature for which the value is
     * requested.
     * 
     * @param feature
     *            <code>RefObject</code> identifying the feature for which a value is requested.
     * 
     * @return <code>Object</code> containing the value.
     * 
     */
    public Object refGetValue(javax.jmi.reflect.RefObject feature)
    {
        if (feature instanceof javax.jmi.model.ModelElement) {
            return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
        }
        else {
            return null;
        }
    }

    /**
     * Used to obtain the value of a feature of a <code>RefFeatured</code> by means of a string identifying the feature for which the value is requested.
     * 
     * @param featureName
     *            <code>String</code> identifying the feature for which a value is requested.
     * 
     * @return <code>Object</code> containing the value.
     * 
     */
    public Object refGetValue(String featureName)
    {
        if (featureName == null) {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }

        // Likewise, Group has no readable features, so any non-null name is an invalid call.
        throw new javax.jmi.reflect.InvalidCallException(featureName, // ModelElement
                                                         null, // Classifier
                                                         "refGetValue");
    }

    // -----------------------------------
    // RefOperations

    public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, List args)
                                                                                               throws javax.jmi.reflect.RefException
    {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args)
                                                                          throws javax.jmi.reflect.RefException
    {
        return null;
    }

    // -----------------------------------

    private List correctConstructorArgs(List args)
    {
        // A null argument list stays null, so the instantiator receives null just as createGroup()
        // passes it.
        if (args == null) {
            return null;
        }

        List list = new LinkedList();
        Iterator iter;
        Object o = null;

        iter = args.iterator();
        // Arguments are read by position: name, visibility, isAbstract, matching the order in
        // createGroup(String, VisibilityKind, boolean). Elements past the third are dropped.
        if (iter.hasNext()) {
            o = iter.next();
            if (o == null) {
                list.add(null);
            }
            else {
                list.add(o);
            }
        }

        if (iter.hasNext()) {
            list.add(iter.next());
        }

        // A null third argument becomes Boolean false, so a missing isAbstract flag is passed on
        // as false; the first two are passed through even when null.
        if (iter.hasNext()) {
            o = iter.next();
            if (o == null) {
                list.add(new Boolean(false));
            }
            else {
                list.add(o);
            }
        }

        return list;
    }

    /**
     * Creates an instance through the MMR instantiator, registers it in this class's instance list
     * and inserts it into the repository. The instance is added to the list before insertM1, so if
     * insertM1 throws, the list still holds it.
     */
    public javax.jmi.reflect.RefObject refCreateInstance(List args)
    {
        if (isAbstract()) {
            throw new javax.jmi.reflect.InvalidCallException(null, // ModelElement
                                                             null, // Classifier
                                                             "Abstract class");
        }

        // isSingleton() is always false here, so the AlreadyExistsException branch never runs for
        // Group.
        if (isSingleton()) {
            if (___refInstances.size() > 0) {
                throw new javax.jmi.reflect.AlreadyExistsException((RefObject) ___refInstances.get(0));
            }
        }

        javax.jmi.reflect.RefObject instance;

        try {
            // ##################
            // ###### CONSTRUCTOR PARAMETERS
            // ##################

            List list;

            // Only the corrected list reaches the instantiator; the generic fallback below
            // receives the raw args instead.
            list = correctConstructorArgs(args);

            instance = (javax.jmi.reflect.RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator()
                                                                                       .createInstanceByClass(___repository,
                                                                                                              this,
                                                                                                              list);

            // if an instance could not be found, create one via the generic MMR-factory

            if (instance == null) {
                instance = (javax.jmi.reflect.RefObject) new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
            }
        }
        catch (javax.jmi.reflect.TypeMismatchException tme) {
            // re-throw TypeMismatchException
            throw tme;

        }
        catch (Exception e) {
            throw new CreateException("2601",
                                      new Object[] { getClass().getName(), e.toString() });
        }

        // Reached only if the fallback constructor yields null; the exception text lists each
        // argument with its index and type.
        if (instance == null) {
            String argText = "";

            if (args != null) {
                Object arg;
                int index = 0;
                Iterator iter = args.iterator();

                while (iter.hasNext()) {
                    arg = iter.next();

                    if (arg != null) {
                        if (arg instanceof String) {
                            int len = ((String) arg).length();

                            // String arguments are cut to at most 30 characters with " ... "
                            // appended; for example, a 40-character name shows as its first 30
                            // characters followed by " ... ". An empty string is kept as is.
                            if (len > 30) {
                                len = 30;
                            }

                            if (len > 0) {
                                arg = (new StringBuffer().append(((String) arg).substring(0, len))
                                                         .append(" ... ")).toString();
                            }
                        }
                    }

                    // A null element in args makes arg.getClass() throw NullPointerException while
                    // this text is built.
                    argText = (new StringBuffer().append(argText)
                                                 .append(" ")
                                                 .append(index)
                                                 .append(": [")
                                                 .append(arg.getClass().getName())
                                                 .append("] = ")
                                                 .append(arg)).toString();
                    ++index;
                }
            }

            throw new CreateException("2601",
                                      new Object[] { getClass().getName(), argText });
        }

        // The new instance takes this class as its instantiator and inherits its qualified name
        // and immediate package, which keeps get___ListOfInstantiators and refImmediatePackage
        // consistent for instances.
        if (instance instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
            ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___Instantiator((com.sap.ip.mmr.m1layer.IMMRObject) this);

            ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___QualifiedName(get___QualifiedName());
            ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___ImmediatePackage(get___ImmediatePackage());
        }

        ___refInstances.add(instance);

        List l = new LinkedList();

        l.add(instance);
        ___repository.insertM1(l);

        return instance;
    }

    public Collection refAllOfType()
    {
        LinkedList l = new LinkedList();

        // get toplevel package:
        javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();

        // Assumes the metaobject returned by the repository is a MofClassImpl; any other
        // implementation fails this cast with ClassCastException.
        MofClassImpl metaObject = ((MofClassImpl) (this.refMetaObject()));
        Collection col = metaObject.allSubtypes();

        // The class itself is added to its subtypes so that its own instances are counted along
        // with those of every subclass.
        col.add(metaObject);

        Iterator iter = col.iterator();

        while (iter.hasNext()) {
            javax.jmi.model.ModelElement element = (javax.jmi.model.ModelElement) iter.next();
            // Each type is resolved through the M1 top-level package by its encoded qualified
            // name; a type with no RefClass there yields null and the refAllOfClass call below
            // throws.
            javax.jmi.reflect.RefClass refClass = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities()
                                                                                                                                .encodeQualifiedName(element.getQualifiedName()));
            Collection c = refClass.refAllOfClass();

            if (c != null) {
                l.addAll(c);
            }
        }

        // The result is a fresh snapshot wrapped read-only, so later creates or deletes do not
        // change a collection already returned.
        return java.util.Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass()
    {
        // Unlike refAllOfType, this is a read-only live view of the internal list; it reflects
        // later creates and deletes, and iterating it while instances are created or deleted can
        // fail.
        return java.util.Collections.unmodifiableCollection(___refInstances);
    }

    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, List params)
                                                                                                       throws javax.jmi.reflect.TypeMismatchException
    {
        if (struct instanceof javax.jmi.model.Classifier) {
            return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
        }
        else {
            throw new javax.jmi.reflect.InvalidCallException(struct,
                                                             null,
                                                             "refCreateStruct()");
        }
    }

    public javax.jmi.reflect.RefStruct refCreateStruct(String structName, List params)
                                                                                      throws javax.jmi.reflect.TypeMismatchException
    {
        String qualified = structName;

        // A name that has a dot after its first character is treated as already qualified; any
        // other name gets this class's qualified name and a dot in front of it. For example, "S"
        // under "A.B" becomes "A.B.S".
        if (structName.indexOf('.') > 0) {
            qualified = structName;
        }
        else {
            qualified = (new StringBuffer().append(___qualifiedName)
                                           .append('.')
                                           .append(structName)).toString();
        }

        return ___repository.refCreateStructM1(qualified, params);
    }

    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name)
    {
        if (object instanceof javax.jmi.model.EnumerationType) {
            return refGetEnum(((javax.jmi.model.EnumerationType) object).getName(), name);
        }

        // Throws NullPointerException when object is null, because the instanceof test above lets
        // null through to this point.
        javax.jmi.reflect.RefObject meta = object.refMetaObject();
        if (meta != null) {
            if (meta instanceof javax.jmi.model.ModelElement) {
                String nameEnum = ((javax.jmi.model.ModelElement) meta).getName();

                return refGetEnum(nameEnum, name);
            }
        }
        return null;
    }

    public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name)
    {
        // The new enum value is inserted into the repository each time it is requested. The null
        // check below always passes, since a constructor never returns null.
        com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(___qualifiedName + "."
                                                                                         + enumName,
                                                                                         name);

        if (impl != null) {
            List l = new LinkedList();

            l.add(impl);
            ___repository.insertM1(l);
        }

        return impl;
    }

    // -----------------------------------

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }

    // --------------------
    // --------------------

    public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo)
    {
        ArrayList objects = new ArrayList(1);

        objects.add(rbo);
        // The instance is removed from the repository first and then from the local list, so a
        // failing deleteM1 leaves the list unchanged.
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    public void deleteInstances()
    {
        // Passes the live view of the instance list, which is cleared only after the repository
        // call returns.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    // cached class used for the logging location
    static Class refBaseObjectClass;

    // Loads a class by name, turning a missing class into NoClassDefFoundError.
    static Class classForName(String name)
    {
        try {
            // A missing class becomes NoClassDefFoundError, which is an Error, so it can escape
            // the static initializer.
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
