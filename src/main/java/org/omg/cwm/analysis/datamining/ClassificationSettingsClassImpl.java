package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.util.ArrayList;
import java.util.Collection;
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

/** Java class ClassificationSettingsClassImpl */
public class ClassificationSettingsClassImpl
implements java.io.Serializable,IMMRObject,IRefClass,ClassificationSettingsClass
{
    /** The created classes serial version UID */ 
    static final long serialVersionUID = -1745687697L;

    /** Location for tracing and logging */
    protected final static com.sap.tc.logging.Location ___location 
         = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(ClassificationSettingsClassImpl.refBaseObjectClass != null ? ClassificationSettingsClassImpl.refBaseObjectClass : (ClassificationSettingsClassImpl.refBaseObjectClass = ClassificationSettingsClassImpl.classForName("javax.jmi.reflect.RefBaseObject")) );
       
    /** MofId of current object instances */
    protected String ___mofId;
    
    /** State of current object instances */ 
    protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
    
    /** String representation of the MMRGenerator version */
    protected final String ___generatorVersion = "1.1.1";
        
    /** A helper storing the repository instance */
    protected transient IRepository ___repository;
    
    /** Reference to the associated metamodel object in the metamodel repository */
    protected transient RefObject ___metaObject;
    
    /** Containing object isn't known at this time */
    protected transient RefFeatured ___composite = null;
    
    /** Pointer to the class instantiating the association */
    protected transient IMMRObject ___instantiator;
    
    /**
     * Creation and change metadata below is only carried by the getters and setters and copied in
     * ___copy; nothing in this class sets it on its own.
     */
    protected String ___createdAt;

    protected String ___createdBy;

    protected String ___lastChangedAt;

    protected String ___lastChangedBy;

    protected String ___release;
    
    /**
     * Stored as an int, not a boolean; it is passed through unchanged, so any value a caller sets
     * is kept.
     */
    protected int ___deprecated;
           
    /** Java qualified name of the class (contains packegename) */ 
    protected String ___qualifiedName;
    
    /** Java qualified name of the immediate parent */
    protected String ___qualifiedNameImmediatePackage;
    
    /** The immediate parent package */
    protected transient RefPackage ___immediatePackage = null;
    
    /** Instances created by this class proxy */
    protected transient List ___refInstances;

    /** Cached class object of javax.jmi.reflect.RefBaseObject */
    static Class refBaseObjectClass;
     
    // constructors
    /** Default constructor. Do not use this constructor, this is necessary for
        the JMI reflection classes but a newly created MMRObject is not initialized correctly.
    */
    public ClassificationSettingsClassImpl()
    {
        // The list is still created so refCreateInstance and refAllOfClass work, but repository,
        // MofId and names stay null; hashCode and equals then fail with a NullPointerException.
        super(); 
        ___refInstances = new LinkedList();
    }
    
    /** Constructor.
    */
    public ClassificationSettingsClassImpl(IRepository repository)
    {
        ___repository = repository;
        // Each proxy gets a fresh MofId, and equality and hashCode depend only on it, so two
        // proxies built with the same repository are never equal.
        ___mofId = Repository.createMofId();
        this.___refInstances = new LinkedList();
    }

    /** Creator method for creating uninitialized instances of the according type
        @return   the newly created instance
        @exception com.sap.ip.mmr.foundation.CreateException the instance can not be created
    */
    public org.omg.cwm.analysis.datamining.ClassificationSettings createClassificationSettings()
    {
        // Passing null, not an empty list, makes correctConstructorArgs return null, so the
        // instantiator gets no argument list at all.
        return (ClassificationSettings) refCreateInstance(null);
    }
    
    /** creates an instance initialized with the parameters of this method
 
        @param  name  the value for attribute name
        @param  visibility  the value for attribute visibility
        @param  isAbstract  the value for attribute isAbstract
        @param  function  the value for attribute function
        @param  algorithm  the value for attribute algorithm
        @param  confidenceAttributeName  the value for attribute confidenceAttributeName
        @param  predictedAttributeName  the value for attribute predictedAttributeName
        @param  costFunction  the value for attribute costFunction
        @return: the instance
        @throws: com.sap.ip.mmr.foundation.CreateException: the instance can not be created
     */
    public org.omg.cwm.analysis.datamining.ClassificationSettings createClassificationSettings(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, java.lang.String function, java.lang.String algorithm, java.lang.String confidenceAttributeName, java.lang.String predictedAttributeName, java.lang.String costFunction) 
    {
        // The order here must match the positions correctConstructorArgs checks: index 0 is name
        // and index 2 is isAbstract, the one slot given a default.
        List ___list = new ArrayList(8);
        ___list.add(name);
        ___list.add(visibility);
        ___list.add(new java.lang.Boolean(isAbstract));
        ___list.add(function);
        ___list.add(algorithm);
        ___list.add(confidenceAttributeName);
        ___list.add(predictedAttributeName);
        ___list.add(costFunction);
        return (ClassificationSettings) refCreateInstance(___list);
    }
    
    /**
     * Always false, so the singleton check in refCreateInstance never throws
     * AlreadyExistsException.
     */
    private boolean isSingleton()
    {
        {
            return false;
        }
    }
    
    /**
     * Always false, so refCreateInstance never rejects this class as abstract.
     */
    private boolean isAbstract()
    {
        {
            return false;
        }
    }
    
    /** Implementation of java.lang.Object.toString (generated). */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(___qualifiedName).append("::");
        buffer.append(___mofId).append(" (");
        // The identity hash is used because the overridden hashCode would fail on a null MofId; this
        // still gives an identity-based suffix such as
        // "...ClassificationSettingsClassImpl@1a2b3c".
        buffer.append(getClass().getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append(") ");
        return buffer.toString(); 
    }
    
/** Operations and Attributes ****************************************************/

    /** The metamodel object to the associated metaclass in the metamodel repository
        @return   RefObject the according metamodel object
    */
    public RefObject refMetaObject() 
    {
        // Looked up by fixed name on each call, not cached in ___metaObject; it needs the
        // repository set.
        return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.ClassificationSettings", false);
    }
 
    /** get the package which has the instance as child.
        @returns the package instance which has the model element as child, or null for the root package
        @throws NullPointerException if repository is not set.
    */
    public RefPackage refImmediatePackage() 
    {
        if (___immediatePackage != null)
        {
            // A cached package that is the M1 root is reported as null, so callers treat this as a
            // top-level element.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            {
                return null;
            }
        }
        else
        if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
        {
            // Resolved lazily and cached; a root or null qualified name leaves the field null, so
            // the lookup is repeated on every call.
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }

    /** get the top level model package of the instance.
        @throws NullPointerException if repository is not set.
    */
   public RefPackage refOutermostPackage() 
    {
        RefPackage rp = refImmediatePackage();
        RefPackage outer;
        if (rp == null)
        {
            // With no parent the repository's M1 top-level package is returned.
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
        {
            return ___repository.getTopLevelPackageM1();
        }
        // The equals check stops the recursion when the package lookup returns this same object by
        // MofId.
        if ((rp != null) && !rp.equals(this))
        {
            outer = ((rp)).refOutermostPackage();
            // A null answer from the parent keeps the parent itself as the outermost package.
            if (outer != null)
            {
                rp = outer;
            }
        }
        return rp;
   }

    /** get MofId for the object instance
        @returns   the objects MofId in the MMR (Meta Modeling Repository)
    */
    public String refMofId() 
    {
        return ___mofId; 
    }
    
    /** verifies whether or not the constraints imposed on this object are satisfied
        @return: the constraint violations if any; otherwise, an empty collection
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify)
    {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }
    
    /** Getter for the repository instance.
        @return IRepository returns the repository instance 
    */
    public IRepository get___Repository()
    {
        return ___repository;
    }
    
    /** Setter for the repository instance.
        @param repository the repository instance to set
    */
    public void set___Repository(IRepository repository)
    {
        ___repository = repository;
    }
      
/******************************** RefBaseObject operations ********************/

    public boolean equals(Object other)
    {
        // Equality is by MofId only; a plain String holding the MofId also compares equal, which
        // is not symmetric with String.equals.
        String otherMofId = null;
        if (other instanceof RefBaseObject)
        {
            otherMofId = ( (RefBaseObject) other).refMofId();
        }
        else
        if (other instanceof String)
        {
                otherMofId = (String) other;
        }
        // Throws NullPointerException when ___mofId is unset, which happens after the default
        // constructor.
        return ___mofId.equals(otherMofId);
    }
  
    /**
     * Consistent with equals because both use only ___mofId.
     */
    public int hashCode() 
    {
        return ___mofId.hashCode();
    }

/********************** IMMRObject operations **********************************/
 
    /** Getter for the state of attribute between in the Meta Repository (MMR)
        @return   true, if the attribute state is StateEnum.STATE_CHANGED
    */
    public boolean is___Changed() 
    {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
    }
    
    /** Getter for the state of attribute to be a 'new' one in the Meta Repository (MMR)
        @return   true, if the attribute state is StateEnum.STATE_NEW
    */
    public boolean is___New() 
    {
        return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
    }

    /** Getter for state of the attribute between in the Meta Repository (MMR)
        @return   StateEnum the mmr object state
    */
    public StateEnum get___State()
    {
        return ___state;
    }    
    
    /** Setter for state of the attribute between in the Meta Repository (MMR)
        @param state the state to set
    */
    public void set___State(StateEnum state)
    {
        // The new state comes from StateEnum.changeState, so the requested state is not always
        // stored as given.
        ___state = StateEnum.changeState(___state, state);
    }
    
    /** Getter for generator version of the attribute between in the Meta Repository (MMR)
        @return   the MMRObjects generator version
    */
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
    
    /** Set the immediate composite of the current object instance
    */
    public void set___ImmediateComposite(RefFeatured feature)
    {
        ___composite = feature;
    }

    /** Helper to synchronize the object, the opposite site of the associations.
        @param o is the source object to copy from.
    */
    public void ___copy(IMMRObject o)
    {
        ___mofId = o.get___MofId();
        ___repository= o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is cleared rather than copied from o.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        // The empty branch means no type-specific attributes are copied; this class proxy has
        // none.
        if (o instanceof ClassificationSettings)
        {
        }
    }
   
    /** Getter for Object id of so called Mof-Ids.
    @return   the objects MofId in the Meta Repository (MMR)
    */
    public String get___MofId()
    {
        return ___mofId;
    }
    
    /** Setter for MofId of the object instance (used by packages etc.).
        @param mofId   the MofId of the according object.
    */
    public void set___MofId(String mofId)
    {
        ___mofId = mofId;
    }

    /** Get the java qualified name of the object.
        @return   the qualified name
    */
    public String get___QualifiedName()
    {
        return ___qualifiedName;
    }
    
    /** Get the java qualified name of the immediate parent.
        @return String the qualified name
    */
    public String get___QualifiedNameImmediatePackage()
    {
        return ___qualifiedNameImmediatePackage;
    }
    
    /* Get the java package of the immediate parent.
        @return RefPackage the immediate parent package
    */
    public RefPackage get___ImmediatePackage()
    {
        return ___immediatePackage;
    }
    
    /** Set the java qualified name of the object.
        @param qualifiedName   the qualified name
    */
    public void set___QualifiedName(String qualifiedName)
    {
        ___qualifiedName = qualifiedName;
    }
    
    /** Set the java qualified name of the immediate parent.
        @param qualifiedNameImmediatePackage String the qualified name for the immediate package
    */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /** Set the java package of the immediate parent.
         @param immediatePackage RefPackage and the qualified name must be set correctly
     */
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // Same root rule as refImmediatePackage: the M1 root package is stored as null.
        if ( (immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") == true) )
        {
            ___immediatePackage = null;
        }
        else
        {
            ___immediatePackage = immediatePackage;
        }
    }

    /** Get the full instantiator branch for an object, i. e. all instantiators up to
        the object, where the instantiator is null.
        @return List the word 'list' means in this context a FIFO with 0..n elems
    */
    public List get___ListOfInstantiators()
    {
        // The result is ordered from the outermost instantiator to the immediate one, and it is
        // empty when there is no instantiator. For example, the chain this to A to B gives [B, A].
        ArrayList list = new ArrayList(1);
        IMMRObject parent = this.get___Instantiator();
        while ( parent != null )
        {
            if (list.size() == 0)
            {
                list.add(parent);
            }
            else
            {
                // Inserting at the front reverses the walk order; on an ArrayList each insert
                // shifts the existing items.
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        return list;
    }

    /** Get the object or association instantiating this object.
        @return   the instantiating object
    */
    public IMMRObject get___Instantiator()
    {
        return ___instantiator;
    }

    /** Set the instantiator.
        @param instantiator   object or association instantiating this object
    */
    public void set___Instantiator(IMMRObject instantiator)
    {
        ___instantiator = instantiator;
    }    
    
    /** Returns true if set-methods of attributes with multiplicity higher than 1
        throw ConstraintViolations, otherwise they throw a InvalidCallException
        @return boolean (result)
    */
    public boolean throwsConstraintViolations()
    {
        // Always true, as the contract for set-methods of multi-valued attributes.
        return true;
    }
    
/***************** RefObject operations ******************************************/

    /** generic setting of attribute values (for internal use)
        @param feature the MetaModel model element
        @param value the value
    */
    public void refSetValue(RefObject feature, Object value)
    {
        // Features that are null or not a ModelElement are ignored silently instead of raising an
        // error.
        if ((feature != null) && feature instanceof ModelElement)
        {
            refSetValue(((ModelElement)feature).getName(), value);
        }
    }

    /** generic setting of attribute values (for internal use)
        @param featureName the MetaModel model element name
        @param value the value
    */
    public void refSetValue(String featureName, Object value)
    {
        if (featureName != null)
        {
        
// The proxy has no settable attributes, so every non-null name is rejected.
throw new InvalidCallException(featureName, null,"refSetValue()"); 
        }
        // Reached only for a null name.
        throw new InvalidNameException(featureName);
    }

    /** gneric getting of attribute values (for internal use)
        @param feature the MetaModel model element
        @return the attribute value
        @exception InvalidNameException the attribute is not for a valid attribute
    */
    public Object refGetValue(RefObject feature)
    {
        if (feature instanceof ModelElement)
        {
            return refGetValue(((ModelElement)feature).getName()); 
        }
        // A feature that is not a ModelElement gives null, while a null or unknown name in the
        // String overload throws.
        return null;
    }

    /** generic getting of attribute values (for internal use)
        @param featureName the MetaModel model element name
        @return the attribute value
        @exception InvalidNameException the attribute is not for a valid attribute
    */    
    public Object refGetValue(String featureName)
    {
        if (featureName == null)
        {
            throw new InvalidNameException(featureName);
        }
// Every non-null name is rejected here too, because the proxy has no readable attributes.
throw new InvalidCallException(featureName, null, "refGetValue");
    }

    /** Operation call; this class has no operations.
        @param requestedOperation the MetaModel model element
        @param args modelled parameters in and inout order of the called method
        @return always null
    */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException
    {
        return null;
    }

    /** Operation call; this class has no operations.
        @param requestedOperation the MetaModel model element name
        @param args modelled parameters in and inout order of the called method
        @return always null
    */
    public Object refInvokeOperation(String requestedOperation, List args)  throws RefException
    {
        return null;
    }
        
    /**
     * This copies up to the first eight args and puts Boolean false in place of a null isAbstract
     * at index 2. A null name stays null and extra entries are dropped; for example [n, v, null,
     * f] gives [n, v, false, f].
     */
    private List correctConstructorArgs(List args)
    {
        if (args == null)
        {
            return null;
        }
        List list = new LinkedList();
        Object o = null;
        Iterator i = args.iterator();
        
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
                list.add(new java.lang.Boolean(false));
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
            list.add(i.next());
        }
        if (i.hasNext())
        {
            list.add(i.next());
        }
        if (i.hasNext())
        {
            list.add(i.next());
        }
        if (i.hasNext())
        {
            list.add(i.next());
        }
        return list;
    }
    
    /** Creator method for creating object instances of this class
        @param args constructor arguments, or null for an uninitialized instance
    */
    public RefObject refCreateInstance(List args)
    {
        if (this.isAbstract())
        {
            throw new InvalidCallException(null, null, "Abstract class");
        }
        
        if (this.isSingleton() && (___refInstances.size() > 0))
        {
            throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
        }
        
        RefObject instance = null;
        RefObject o = null;
        try
        {
            List list = correctConstructorArgs(args);
            // Only the checked list goes to the instantiator; the fallback below gets the raw
            // args.
            instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
            if (instance == null)
            {
                // The generic MMRObject is created only when the instantiator returns null, so the
                // instance is never null after this try block.
                instance = new MMRObject(___repository, args);
            }
        }
        catch(TypeMismatchException tme)
        {
            // It is rethrown unchanged so type errors are not wrapped in CreateException.
            throw tme;
        }
        catch (Exception e)
        {
            // Any other failure becomes CreateException 2601, carrying the class name and the
            // cause text.
            throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
        }
        // Given the fallback above, this branch is not reached while the constructor of MMRObject
        // returns normally.
        if (instance == null)
        {
            int len;
            Object arg;
            Iterator iter;
            int i;
            
            String argsText = "";
            if (args != null)
            {
                i = 0;
                iter = args.iterator();
                while (iter.hasNext())
                {
                    arg = iter.next();
                    if (arg != null && arg instanceof String)
                    {
                        len = ((String)arg).length();
                        // Strings are cut to 30 characters for the message; for example, a
                        // 45-character name shows its first 30 characters followed by " ... ".
                        if (len > 30)
                        {
                            len = 30;
                        }
                        if (len > 0)
                        {
                            arg = ((String)arg).substring(0, len) + " ... ";
                        }
                    }
                    // A null argument would throw NullPointerException at getClass while the
                    // message is being built.
                    argsText = argsText + " " + i + ": [" +  arg.getClass().getName() + "] = " + arg;
                    i++;
                }
            }
            throw new CreateException("2601", new Object[]{this.getClass().getName(), argsText});
        }
        if (instance instanceof IMMRObject)
        {
            ((IMMRObject)instance).set___Instantiator(this);
            ((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
            ((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
            ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
        }
        // The instance is tracked locally before the repository insert, so if insertM1 fails the
        // instance stays listed by refAllOfClass.
        ___refInstances.add(instance);
        List l = new LinkedList();
        l.add(instance);
        ___repository.insertM1(l);
        return instance;
    }
    
    /** Returns a collection of object instances with requested object being belonging to the exact type of the metaobject or for one of its
        subtypes taking into account generalization/ specialization.
        @return: a collection of instances
    */
    public java.util.Collection refAllOfType() 
    {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = mo.allSubtypes();
        // This adds to the collection returned by allSubtypes; the result includes this type
        // itself.
        col.add(mo);
        Iterator iter = col.iterator();
        ModelElement ge;
        RefClass rc;
        Collection c;
        while (iter.hasNext())
        {
            ge = (ModelElement)iter.next();
            rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            // Assumes every subtype has a class proxy under the root; a missing one gives a
            // NullPointerException here.
            c = rc.refAllOfClass();
            if (c != null)
            {
                l.addAll(c);
            }
        }
        return java.util.Collections.unmodifiableCollection(l);
    }

    /** Returns a collection of object instances with requested object being identical to the exact type of the Java Interface.
        In contrast to refAllOfType(), it returns objects only of the requested type; not of subtypes of the requested type.
        @return: a collection of instances
    */
    public java.util.Collection refAllOfClass() 
    {
        // This is a read-only view, not a copy, so later creations and deletions show through it.
        return java.util.Collections.unmodifiableCollection(___refInstances);
    }

    /** Creates a new RefStruct type.
        @param struct the metamodel classifier of the struct
        @param params the struct field values
        @return: RefStruct representing the Struct Object
        @throws: TypeMismatchException
    */
    public RefStruct refCreateStruct(RefObject struct, java.util.List params) throws TypeMismatchException
    {
        if (struct instanceof Classifier)
        {
            return refCreateStruct(((Classifier)struct).getName(), params);
        }
        throw new InvalidCallException(struct, null, "refCreateStruct()");
    }
	
    /** Creates a new RefStruct type.
    @param structName the struct name, qualified with this class's name if it contains no '.'
    @param params the struct field values
    @return: RefStruct representing the Struct Object
    @throws: TypeMismatchException
    */
    public RefStruct refCreateStruct(String structName, java.util.List params) throws TypeMismatchException
    {
        String sn = structName;
        // A dot at position 0 does not count as qualified, so ".x" is prefixed too and becomes
        // "Q..x".
        if (structName.indexOf('.') > 0)
        {
            sn = structName;
        }
        else
        {
            sn = this.___qualifiedName + '.' + structName;
        }
        return ___repository.refCreateStructM1(sn, params);
    }

    /** Gets a RefEnum value.
    @param object the enumeration type, or an object whose metaobject names the enumeration
    @param name the enum value
    @return: RefEnum representing the Enum Object
    */
    public RefEnum refGetEnum(RefObject object, String name)
    {
        if (object instanceof EnumerationType)
        {
            return refGetEnum(((EnumerationType)object).getName(), name);
        }
        // Throws NullPointerException when object is null.
        RefObject mo = object.refMetaObject();
        if (mo != null && mo instanceof ModelElement)
        {
            String nameEnum = ((ModelElement)mo).getName();
            return refGetEnum(nameEnum, name);
        }
        return null;
    }
   
     /** Creates a new RefEnum type.
         @param enumName the enumeration name
         @param name the enum value
         @return: RefEnum representing the Enum Object
     */
    public RefEnum refGetEnum(String enumName, String name) 
    {
        RefEnumImpl impl = new RefEnumImpl(this.___qualifiedName + "." + enumName, name);
        // Always true after the constructor, so each call inserts a new enum object into the
        // repository.
        if (impl != null)
        {
            java.util.List l = new java.util.LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }
        return impl;
    }
    
    /** is used intern for serialization modification
        @returns  the associations container of the object instance
    */
    public AssociationsContainer get___AssociationsContainer()
    {
        // Always null; this proxy keeps no associations.
        return null;
    }
    
    /** delete an instance of the class MMRObject. It is used when deleting a
        model from the repository and used intern
        @param rbo javax.jmi.reflect.RefBaseObject the object to delete
    */
    public void deleteInstance(RefBaseObject rbo)
    {
        java.util.Collection objects = new java.util.ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        // The repository is updated first; local tracking matches by equals, which compares
        // MofIds.
        ___refInstances.remove(rbo);
    }
    
    /** delete all instances of the class MMRObject. It is used when deleting a
        model from the repository and used intern
    */
    public void deleteInstances()
    {
        // The repository receives a live view of ___refInstances that is cleared right after, so
        // it must not keep that collection.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Failing to find the class turns into a linkage error that happens during static
            // initialisation of ___location.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
