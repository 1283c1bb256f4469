/*
 * Implements the reflective class proxy for MemberSelection: it creates instances, keeps track of
 * the ones it created and hands each one to the repository. Creation first normalizes the argument
 * list with correctConstructorArgs and passes it to the shared Instantiator, falling back to a
 * generic MMRObject. It then stamps the new object with this proxy as its instantiator, copies
 * over the qualified name and package, and calls insertM1. The created objects live in
 * ___refInstances, which refAllOfClass exposes read-only and the delete methods prune after the
 * repository has been told. Identity is the MOF id, which both equals and hashCode use.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.m1layer.IMMRObject;

import java.io.Serializable;
import java.util.Collections;

import javax.jmi.reflect.RefBaseObject;

public class MemberSelectionClassImpl implements Serializable, IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, MemberSelectionClass
{
    // Standard members
    static final long serialVersionUID = -516003866L;

    /**
     * Logging location built from the RefBaseObject class; the ternary loads that Class once
     * through loadClass and caches it in refBaseObjectClass.
     */
    protected static final com.sap.tc.logging.Location ___location =
        com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((MemberSelectionClassImpl.refBaseObjectClass == null) ? (MemberSelectionClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : MemberSelectionClassImpl.refBaseObjectClass);
    /**
     * MOF id that is the only basis of equals, hashCode and refMofId; the no-argument constructor
     * leaves it null until set___MofId, ___copy or deserialization fills it.
     */
    protected String ___mofId;
    /**
     * Lifecycle state, starting as new; set___State routes every change through
     * StateEnum.changeState instead of assigning it directly.
     */
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";

    protected transient com.sap.ip.mmr.IRepository ___repository;
    protected transient javax.jmi.reflect.RefObject ___metaObject;
    /**
     * Set by set___ImmediateComposite and reset to null by ___copy.
     */
    protected transient javax.jmi.reflect.RefFeatured ___composite = null;
    /**
     * Object that created this proxy; get___ListOfInstantiators follows this link upward.
     */
    protected transient IMMRObject ___instantiator;

    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    /**
     * Package cache that refImmediatePackage fills lazily from ___qualifiedNameImmediatePackage;
     * set___ImmediatePackage never stores the root package here.
     */
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

    /**
     * Objects created through refCreateInstance, in creation order; refAllOfClass returns a
     * read-only view of this live list.
     */
    protected transient java.util.List ___refInstances = new java.util.LinkedList();

    static Class refBaseObjectClass; // class record of corresponding RefBaseObject
    
    /**
     * Leaves the repository and MOF id unset, so both must be supplied, for example through
     * ___copy, before equals or hashCode are called.
     */
    public MemberSelectionClassImpl()
    {
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // The transient list comes back null after deserialization, so it is recreated empty;
        // instances created before serialization are not put back into it.
        ___refInstances = new java.util.LinkedList();
    }
    
    /**
     * Binds this proxy to a repository and gives it a fresh MOF id from Repository.createMofId.
     */
    public MemberSelectionClassImpl(com.sap.ip.mmr.IRepository repository)
    {
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

    public org.omg.cwm.analysis.olap.MemberSelection createMemberSelection()
    {
        // A null argument list reaches correctConstructorArgs, which returns null, so the
        // Instantiator gets no constructor values.
        return (org.omg.cwm.analysis.olap.MemberSelection) refCreateInstance(null);
    }

    public org.omg.cwm.analysis.olap.MemberSelection createMemberSelection( String stdName, org.omg.cwm.objectmodel.core.VisibilityKind stdVisibility, boolean stdIsAbstract )
    {
        // The order name, visibility, abstract flag must match the positions
        // correctConstructorArgs expects; the third entry is the one it defaults to false when
        // null.
        java.util.ArrayList ___list = new java.util.ArrayList(3);
        ___list.add(stdName);
        ___list.add(stdVisibility);
        ___list.add(new Boolean(stdIsAbstract));

        return (org.omg.cwm.analysis.olap.MemberSelection) refCreateInstance(___list);
    }

    private boolean isSingleton()
    {
        return false;
    }

    private boolean isAbstract()
    {
        return false;
    }

    public String toString()
    {
        // Joins the qualified name, the MOF id and Object's default text, for example A.B::id
        // (MemberSelectionClassImpl@1f).
        return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
    }

    //-------------------------------------------------------------------
    // javax.jmi.reflect.RefObject
    //-------------------------------------------------------------------
    public javax.jmi.reflect.RefObject refMetaObject()
    {
        // Looks up the M2 element for MemberSelection by its fixed qualified name in the
        // repository, on every call.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.Olap.MemberSelection", false);
    }

    /**
     * Returns the cached package, or null when the cache holds the root package. With no cache, it
     * resolves the package by qualified name under the top-level M1 package and caches it. A null
     * or root qualified name leaves the cache empty, so the result is null.
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage()
    {
        if (___immediatePackage != null)
        {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
            {
                return null;
            }
        }
        else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
        {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }

        return ___immediatePackage;
    }

    /**
     * Climbs from the immediate package through that package's own refOutermostPackage. When there
     * is no enclosing package, or it is the root, this proxy itself is returned cast to
     * RefPackage.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage()
    {
        javax.jmi.reflect.RefPackage rp = refImmediatePackage();

        if (rp == null)
        {
            return (javax.jmi.reflect.RefPackage) this;
        }

        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
        {
            return (javax.jmi.reflect.RefPackage) this;
        }

        // Recursion is skipped when the package compares equal to this proxy; a null answer from
        // the parent leaves rp as the immediate package.
        if (rp != null && !rp.equals(this))
        {
            javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();

            if (rp_ != null)
            {
                rp = rp_;
            }
        }

        return rp;
    }

    public String refMofId()
    {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deepVerify)
    {
        // A fresh Verifyer checks this proxy, with deepVerify passed through unchanged.
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    // Operations belonging to class RefBaseObject (begin) -----------------------------------

    public com.sap.ip.mmr.IRepository get___Repository()
    {
        return ___repository;
    }
    
    /**
     * Provides a local change of repostiory
     * @param repository new reference to repository
     */
    public void set___Repository(com.sap.ip.mmr.IRepository repository)
    {
        ___repository = repository;
    }

    /**
     * Compares MOF ids and accepts either another RefBaseObject or a bare String id; any other
     * argument, including null, gives a null id and so false.
     */
    public boolean equals(Object other)
    {
        String otherMofId = null;

        if (other instanceof javax.jmi.reflect.RefBaseObject)
        {
            otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
        }
        else if (other instanceof String)
        {
            otherMofId = (String) other;
        }

        return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
        // Uses the same MOF id as equals, so two objects that are equal always share a hash code.
        return ___mofId.hashCode();
    }

    // Standard members end
    public boolean is___Changed()
    {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
    }

    public boolean is___New()
    {
        return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
    }

    public com.sap.ip.mmr.StateEnum get___State()
    {
        return ___state;
    }

    public void set___State(com.sap.ip.mmr.StateEnum state)
    {
        // The stored state is whatever StateEnum.changeState derives from the current and
        // requested states, so a request may not be stored as given.
        ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }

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

    public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
    {
        ___composite = feature;
    }

    /**
     * Takes over the identity, repository, naming, package and audit fields of another object. The
     * composite is cleared, while this proxy's state, instantiator and created-instances list stay
     * as they were.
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

        // MemberSelection has no attributes of its own here, so a matching type adds nothing more
        // to copy.
        if (o instanceof org.omg.cwm.analysis.olap.MemberSelection)
        {
            // nothing to copy 
        }
    }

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
        // The root package is stored as null so that refImmediatePackage reports no enclosing
        // package; a non-null argument must be an IMMRObject for the cast to succeed.
        if (((immediatePackage != null) && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")))
        {
            ___immediatePackage = null;
        }
        else
        {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * List of instantiators. m2 noclass to noclass to noclass to mmrobject
     * @return List of instantiators
     */
    public java.util.List get___ListOfInstantiators()
    {
        java.util.ArrayList list = new java.util.ArrayList(1);
        IMMRObject parent = get___Instantiator();

        // Each ancestor is inserted at the front, so the list runs from the farthest instantiator
        // down to the direct one: if A created this proxy and B created A, the result is [B, A].
        while (parent != null)
        {
            if (list.size() == 0)
            {
                list.add(parent);
            }
            else
            {
                list.add(0, parent);
            }

            parent = parent.get___Instantiator();
        }

        return list;
    }

    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations()
    {
        return true;
    }
    
    // RefObject interface

    /**
     * Sets the value of a feature on this object; features that are not
     * model elements are ignored.
     * @param feature javax.jmi.reflect.RefObject
     * @param value new value
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature, Object value)
    {
        if ((feature == null) || !(feature instanceof javax.jmi.model.ModelElement))
        {
        	// do nothing 
        }
        else
        {
            // The name overload rejects every name, so a ModelElement feature ends in an
            // exception.
            refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);
        }
    }

    /**
     * No feature of this proxy can be written: a null name raises InvalidNameException and any
     * other name raises InvalidCallException.
     */
    public void refSetValue(String featureName, Object value)
    {
        if (featureName == null)
        {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }

        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
    }

    /**
     * Retrieves the value of a feature on this object.
     * @param feature javax.jmi.reflect.RefObject
     * @return null if the feature is not a model element
     * @throws javax.jmi.reflect.InvalidCallException this class has no
     * readable features.
     */
    public Object refGetValue(javax.jmi.reflect.RefObject feature)
    {
        if ((feature instanceof javax.jmi.model.ModelElement))
        {
            return refGetValue(((javax.jmi.model.ModelElement) feature).getName());
        }
        else
        {
        	return null;
        }
    }

    /**
     * No feature can be read either: a null name raises InvalidNameException and every other name
     * raises InvalidCallException.
     */
    public Object refGetValue(String featureName)
    {
        if (featureName == null)
        {
            throw new javax.jmi.reflect.InvalidNameException(featureName);
        }

        throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
    }

    // class MemberSelection
    
    public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
    {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException
    {
        return null;
    }
    
    /**
     * Copies at most the first three arguments into a new list and drops any beyond them; only a
     * null third argument is replaced, with Boolean false. For example, ["x", visibility, null]
     * becomes ["x", visibility, false], and a two-element list stays two elements. A null list is
     * returned as null.
     */
    private java.util.List correctConstructorArgs(java.util.List args)
    {
        if (args == null)
        {
            return null;
        }

        // null handling for new IRef model
        java.util.List list = new java.util.LinkedList();
        Object o = null;
        java.util.Iterator i = args.iterator();

        if (i.hasNext())
        {
            o = i.next();

            if (o == null)
            {
                list.add(null);
            }
            else
            {
                list.add(o);
            }
        }

        if (i.hasNext())
        {
            list.add(i.next());
        }

        if (i.hasNext())
        {
            o = i.next();

            if (o == null)
            {
                list.add(new Boolean(false));
            }
            else
            {
                list.add(o);
            }
        }

        return list;
    }

    public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args)
    {
        // isAbstract and isSingleton both return false for this class, so neither exception is
        // raised here.
        if (isAbstract())
        {
            throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
        }

        if (isSingleton() && (___refInstances.size() > 0))
        {
            throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject) ___refInstances.get(0));
        }

        Object o = null;
        try
        {
            // create by Instantiator-Object
    		java.util.List list = correctConstructorArgs(args);
    		// The Instantiator receives the normalized list, with the abstract flag filled in.
    		o = (javax.jmi.reflect.RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
    		// The generic MMRObject fallback receives the original args rather than the normalized
    		// list, so no default false is filled in for it.
    		if (o == null)
            {
                // in this case we simply do not find the class in the list of all generated classes so we 
                // use the MMRObject
                o = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
            }
        }
        catch (javax.jmi.reflect.TypeMismatchException tme)
        {
            // Type mismatches pass through unchanged; every other failure is wrapped in a
            // CreateException carrying this class name and the cause text.
            throw tme;
        }
        catch (Exception e)
        {
            throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] { getClass().getName(), e.toString() });
        }

        if (o == null)
        {
            // Builds one " index: [class] = value" entry per argument; every non-empty string is
            // cut to at most 30 characters and followed by " ... ", so a 40-character name shows
            // only its first 30.
            String stra = "";

            if (args != null)
            {
                int i = 0;
                java.util.Iterator iter = args.iterator();

                while (iter.hasNext())
                {
                    Object arg = iter.next();

                    if (arg != null)
                    {
                        if (arg instanceof String)
                        {
                            int len = ((String) arg).length();

                            if (len > 30)
                            {
                                len = 30;
                            }

                            if (len > 0)
                            {
                                arg = ((String) arg).substring(0, len) + " ... ";
                            }
                        }
                    }

                    stra += " " + i + ": [" + arg.getClass().getName() + "] = " + arg;

                    i++;
                }
            }

            throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[] { getClass().getName(), stra });
        }

        // Stamps the new object with this proxy as instantiator and copies this proxy's qualified
        // name and package; set___ImmediatePackage turns a root package into null.
        if (o instanceof IMMRObject)
        {
            ((IMMRObject) o).set___Instantiator(this);
            ((IMMRObject) o).set___QualifiedName(get___QualifiedName());
            ((IMMRObject) o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
            ((IMMRObject) o).set___ImmediatePackage(get___ImmediatePackage());
        }

        // The object is recorded locally first, then handed to the repository as a one-element
        // list.
        ___refInstances.add(o);

        java.util.List l = new java.util.LinkedList();
        l.add(o);
        ___repository.insertM1(l);

        return (javax.jmi.reflect.RefObject) o;
    }

    /**
     * Gathers instances of this class and every subtype. Each meta object is mapped to its
     * RefClass under the top-level M1 package by encoded qualified name, and the refAllOfClass
     * results are concatenated.
     */
    public java.util.Collection refAllOfType()
    {
        java.util.LinkedList l = new java.util.LinkedList();

        // add all all subtypes
        javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1();
        com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl) refMetaObject();
        java.util.Collection col = mo.allSubtypes();
        // The class's own meta object is added so that its direct instances are included.
        col.add(mo);

        java.util.Iterator iter = col.iterator();

        while (iter.hasNext())
        {
            javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement) iter.next();
            javax.jmi.reflect.RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            java.util.Collection c = rc.refAllOfClass();

            // A class that reports a null instance collection is skipped.
            if (c != null)
            {
                l.addAll(c);
            }
        }

        // The result is a read-only view of a list built at call time, so later creations do not
        // show up in it.
        return Collections.unmodifiableCollection(l);
    }

    /**
     * Read-only view backed by ___refInstances, so later creations and deletions show through it.
     */
    public java.util.Collection refAllOfClass()
    {
        return Collections.unmodifiableCollection(___refInstances);
    }

    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException
    {
        // Only a Classifier is accepted, and its simple name goes through the String overload;
        // anything else raises InvalidCallException.
        if (struct instanceof javax.jmi.model.Classifier)
        {
            return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
        }
        else
        {
            throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
        }
    }

    public javax.jmi.reflect.RefStruct refCreateStruct(String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException
    {
        String sn = structName;

        // A name with a dot after its first character counts as already qualified; otherwise it
        // gets this proxy's qualified name as a prefix. So Foo under A.B becomes A.B.Foo, while
        // .Foo, whose dot is at index 0, becomes A.B..Foo.
        if (structName.indexOf('.') > 0)
        {
            sn = structName;
        }
        else
        {
            sn = get___QualifiedName() + '.' + structName;
        }

        return ___repository.refCreateStructM1(sn, params);
    }

    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, String name)
    {
        // An EnumerationType supplies its own name; any other object is resolved through the name
        // of its meta object, and null is returned if that meta object is missing or is not a
        // ModelElement.
        if (object instanceof javax.jmi.model.EnumerationType)
        {
            return refGetEnum(((javax.jmi.model.EnumerationType) object).getName(), name);
        }
        else
        {
            javax.jmi.reflect.RefObject mo = object.refMetaObject();

            if ((mo == null) || !(mo instanceof javax.jmi.model.ModelElement))
            {
                return null;
            }

            String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();

            return refGetEnum(nameEnum, name);
        }
    }

    public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name)
    {
        // Each call builds a new enum literal named under this proxy's qualified name and inserts
        // it into the repository, so every call inserts another one.
        com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(get___QualifiedName() + "." + enumName, name);

        if (impl != null)
        {
            java.util.List l = new java.util.LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }

        return impl;
    }
    
    /**
     * Returns the associations container of the RefObject.
     * @return associations container
     */
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }

    /**
     * Deletes the object in the repository first, then drops it from the local list; an object
     * this proxy did not create is only deleted in the repository.
     */
    public void deleteInstance(RefBaseObject rbo)
    {
        java.util.Collection objects = new java.util.ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    public void deleteInstances()
    {
        // The repository must get the view before clear runs, because refAllOfClass is backed by
        // ___refInstances and would be empty afterwards.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    // Classes used
    // Allow dynamic class load during runtime
    static Class loadClass(String className)
    {
		// Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can run
		// inside a static field initializer.
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
    }
}
