package org.omg.cwm.objectmodel.behavioral;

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

import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * This is the implementation class of a metamodel class
 * created by the Java Metadata Repository (JMR).
 *
 */
public class MethodClassImpl implements Serializable, IMMRObject, IRefClass, MethodClass
{
    /*
     * This field is used as part of the Java serialization mechanism. Do not
     * change it!
     */
    static final long serialVersionUID = -910395465L;

    /*
     * Log and trace writer objects
     */

    protected static final Location ___location = Utilities.getUtilities().getLocation(( MethodClassImpl.refBaseObjectClass == null ? ( MethodClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") ) : MethodClassImpl.refBaseObjectClass ));
    /*
    // Attributes
    */
    /**
     * A unique identifier of the object.
     */
    protected String ___mofId;
    /**
     * The state of the object.
     * @see com.sap.ip.mmr.StateEnum
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    /*
    // IMMRObject
    */
    /**
     * This field is needed for the identification of the application
     * with which the repository depending code has been generated.
     */
    protected final String ___generatorVersion = "1.1.1";
    /**
     * The repository that handles the persistence of this object
     */
    protected transient IRepository ___repository;
    /**
     * The M2-object representing the metatype of this object
     */
    protected transient RefObject ___metaObject;

    /**
     * Composite reference for this object
     */
    protected transient RefFeatured ___composite = null;
    /**
     * The instatiator of this object
     */
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    /**
     * Technology release of this element.
     */
    protected String ___release;
    /**
     * This flag indicates that an object is deprecated.
     */
    protected int ___deprecated;
    /**
     * The qualified name of this object
     */
    protected String ___qualifiedName;
    /**
     * The qualified name of the immediate package of this object
     */
    protected String ___qualifiedNameImmediatePackage;
    /**
     * The immediate package of this object
     */
    protected transient RefPackage ___immediatePackage = null;
    /**
     * The list which stores all refernece instances of this objects class
     */
    protected transient List ___refInstances = new LinkedList();
    /**
     * Cached Class object for javax.jmi.reflect.RefBaseObject
     */
    static Class refBaseObjectClass;

    /*
    // Implementation of MethodClassImpl
    */
    /**
     * Default constructor
     * Use this constructor only for creating the root object
     */
    public MethodClassImpl()
    {
    }

    /**
     * Default constructor
     *
     * @param repository the repository
     */
    public MethodClassImpl(IRepository repository)
    {
        /*
         * Set all default values
         */
        ___repository = repository;
        /*
         * A unique identifier of this object
         */
        ___mofId = Repository.createMofId();

    }

    /*
    // MethodClass specific
    */

    /**
     * Creates an instance of the class.
     *
     * @return The created instance.
     */
    public Method createMethod()
    {
        // A null argument list means no attribute values; correctConstructorArgs passes null
        // straight through.
        return (Method)refCreateInstance(null);
    }

	/**
	 * Creates an instance of the class.
	 *
	 * @param name The value of the created instance's name attribute.
	 * @param visibility The value of the created instance's visibility attribute.
	 * @param ownerScope The value of the created instance's ownerScope attribute.
	 * @param isQuery The value of the created instance's isQuery attribute.
	 * @param body The value of the created instance's body attribute.
	 * @return The created instance.
	 */
    public Method createMethod(String name, VisibilityKind visibility, ScopeKind ownerScope, boolean isQuery, ProcedureExpression body )
    {
    	// The order of this list matters: correctConstructorArgs and the instantiator read it by
    	// position as name, visibility, ownerScope, isQuery, body.
    	ArrayList ___list = new ArrayList( 5 );
    	___list.add(name);
    	___list.add(visibility);
    	___list.add(ownerScope);
    	// isQuery is boxed so it can travel in the untyped list; position 4 is the one
    	// correctConstructorArgs defaults to false when null.
    	___list.add(new Boolean(isQuery));
    	___list.add(body);
        return (Method)refCreateInstance(___list);
    }

    /**
     * Checks wheter the corresponding class of the metamodel is a singleton.
     *
     * @return <code>true</code> if the corresponding class of the metamodel is
     *         a singleton, <code>false</code> otherwise.
     */
    private boolean isSingleton() { return false; }
    /**
     * Checks wheter the corresponding class of the metamodel is abstract.
     *
     * @return <code>true</code> if the corresponding class of the metamodel is
     *         abstract, <code>false</code> otherwise.
     */
    private boolean isAbstract() { return false; }

    /**
     * String representation.
     *
    */
    public String toString()
    {
        // Format is "qualifiedName::mofId (Object.toString) ".
        return (new StringBuffer()).append( ___qualifiedName).append( "::").append( ___mofId).append(" (").append( super.toString()).append(") ").toString();
    }
    /*
    // RefBase
    */
    /**
     * Returns the metaobject for this object. This becomes the element
     * in the meta layer (M2) that represents this object for instances
     * belonging to normal classes this is the corresponding class object in the MMR.
     * For associations the symbolic name of the corresponding M2 meta object must
     * be returned, e.g. "org.omg.cwm.objectmodel.Foundation.Class_Feature"
     *
     * @return RefObject
     */
    public RefObject refMetaObject()
    {

        // The metaobject is looked up by its fixed M2 name on every call, not cached.
        return (RefObject)___repository.selectM2ByName("org.omg.cwm.objectmodel.Behavioral.Method", false);
    }

    /**
     * Returns the package to which this RefPackage instance is associated.
     *
     * @return the immediate package or <code>null</code> if this object is not in
     *         any package.
     */
    public RefPackage refImmediatePackage()
    {
        if (___immediatePackage != null)
        {
            // The M1 root package counts as no package, so callers get null rather than the root.
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName())) return null;
        }
        else if (___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        return ___immediatePackage;
    }

    /**
     * Returns the outermost package to which this RefObject instance is associated.
     *
     * @return the outermost package (could be this instance) or the top-level M1 package, i.e.
     *         the package to which the object belongs or the package itself.
     */
    public RefPackage refOutermostPackage()
    {
      // Walks outward through the immediate package; when there is none, or it is the M1 root,
      // the top-level M1 package of the repository is returned.
      RefPackage rp = refImmediatePackage();
      if (rp == null)
        return ___repository.getTopLevelPackageM1();
      else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
          return ___repository.getTopLevelPackageM1();
      else if (rp != null && !rp.equals(this))
      {
        // Recursion stops at a package whose outermost lookup returns null, keeping the last
        // non-null package found.
        RefPackage outer = rp.refOutermostPackage();
        if (outer != null) rp = outer;
      }
      return rp;
    }

    /**
     * Returns the mofId of this object.
     *
     * @return the persistent identifier (qualified name).
     */
    public String refMofId()
    {
        return ___mofId;
    }

    /**
     * Verifies the object's integrity by checking all constraints of the metamodel
     *
     * @param deepVerify indicates if the verifyation should be applied to contained composites.
     * @return  a collection of thrown exception
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify)
    {
      // A fresh verifier is created per call.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
    }
    /**
     * Returns the repository within this object exists
     *
     * @return the repository instance
     */
    public IRepository get___Repository()
    {
      return ___repository;
    }
    /**
     * Set the repository within this object exists. For internal use only.
     *
     * @param repository the repository
     */
    public void set___Repository(IRepository repository)
    {
      ___repository = repository;
    }

    /**
    * Proves whether two objects represent the same repository object.
    * The <code>equals</code> method compares the mofIds of the objects;
    * a <code>String</code> argument is taken as a mofId.
    *
    * @param other the object to compare against.
    * @return <code>true</code>, if both objects represent the same
    *         repository object, <code>false</code> otherwise.
    */
    public boolean equals(Object other)
    {
      String otherMofId = null;
      if (other instanceof RefBaseObject)
      {
        otherMofId = ((RefBaseObject) other).refMofId();
      }
      else if (other instanceof String)
      {
        otherMofId = (String) other;
      }
      // Equality is by mofId only, and a plain String is accepted as a mofId; this assumes
      // ___mofId is non-null, which the no-argument constructor does not ensure.
      return ___mofId.equals(otherMofId);
    }

    /**
    * Returns a hash code value for the object that allows the
    * object to be returned from the hashtable.
    *
    * @return a hash code value for the object.
    */
    public int hashCode()
    {
      // Consistent with equals, which compares mofIds; note a String equal to the mofId compares
      // equal but its hash is the string's own.
      return ___mofId.hashCode();
    }

    /**
     * Checks whether the object has changed or not.
     * @return <code>true</code> if it has changed, <code>false</code> otherwise.
     */
    public boolean  is___Changed()
    {
      return ___state == StateEnum.STATE_CHANGED;
    }
    /**
     * Checks whether the object is new or not.
     * @return <code>true</code> if it is new, <code>false</code> otherwise.
     */
    public boolean  is___New()
    {
      return ___state == StateEnum.STATE_NEW;
    }
    /**
     * Returns the current state of the object.
     * @see StateEnum
     * @return the current state of the object.
     */
    public StateEnum  get___State()
    {
      return ___state;
    }
    /*
     * Sets the current state of the object.
     * @param state the new state.
     */
    public void  set___State(StateEnum state)
    {
      // The transition is delegated to StateEnum.changeState, which decides the resulting state
      // from the old and requested one.
      ___state = StateEnum.changeState(___state, state);
    }
    /**
     * Returns the generator version. For internal and repository use only.
     *
     * @return the version of the application by which the root package class
     *         was generated.
     */
    public String get___GeneratorVersion()
    {
      return ___generatorVersion;
    }

    /** setter for attribute ___CreatedAt */
    public void set___CreatedAt(String createdAt)
    {
        ___createdAt = createdAt;
    }

    /** getter for attribute ___CreatedAt */
    public String get___CreatedAt()
    {
        return ___createdAt;
    }

    /** setter for attribute ___CreatedBy */
    public void set___CreatedBy(String createdBy)
    {
        ___createdBy = createdBy;
    }

    /** getter for attribute ___CreatedBy */
    public String get___CreatedBy()
    {
        return ___createdBy;
    }

    /** setter for attribute ___LastChangedAt */
    public void set___LastChangedAt(String lastChangedAt)
    {
        ___lastChangedAt = lastChangedAt;
    }

    /** getter for attribute ___LastChangedAt */
    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }

    /** setter for attribute ___LastChangedBy */
    public void set___LastChangedBy(String lastChangedBy)
    {
        ___lastChangedBy = lastChangedBy;
    }

    /** getter for attribute ___LastChangedBy */
    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }

    /** setter for attribute ___Release */
    public void set___Release(String release)
    {
        ___release = release;
    }

    /** getter for attribute ___Release */
    public String get___Release()
    {
        return ___release;
    }

    /** setter for attribute ___Deprecated */
    public void set___Deprecated(int deprecated)
    {
        ___deprecated = deprecated;
    }

    /** getter for attribute ___Deprecated */
    public int get___Deprecated()
    {
        return ___deprecated;
    }

    /**
     * Set the immediate composite feature.
     */
    public void set___ImmediateComposite(RefFeatured feature)
    {
        ___composite = feature;
    }

    /**
     * Copies the attributes of the given object into this object.
     *
     * @param o the object to copy from
     */
    public void ___copy(IMMRObject o)
    {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is not copied; it is reset so this copy starts with no composite owner.
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        // Method instances carry no extra attributes to copy at this level.
        if (o instanceof Method)
        {
        }
    }

    /*
    // Implementation of IMMRObject
    */
    /*
    // Getters and setters for the qualified name
    */
    /**
     * returns the attribute mofId
     *
     * @return String
     */
    public String get___MofId()
    {
      return ___mofId;
    }
    /**
     * sets the attribute mofId
     *
     */
    public void set___MofId(String mofId)
    {
        ___mofId = mofId;
    }

    /**
     * returns the attribute qualifiedName
     *
     * @return String
     */
    public String get___QualifiedName()
    {
      return ___qualifiedName;
    }
    /**
     * returns the attribute qualifiedNameImmediatePackage
     *
     * @return String
     */
    public String get___QualifiedNameImmediatePackage()
    {
      return ___qualifiedNameImmediatePackage;
    }
    /**
     * returns the attribute immediatePackage
     *
     * @return RefPackage
     */
    public RefPackage get___ImmediatePackage()
    {
      return ___immediatePackage;
    }

    /**
     * sets the attribute qualifiedName
     *
     */
    public void set___QualifiedName(String qualifiedName)
    {
        ___qualifiedName = qualifiedName;
    }
    /**
     * sets the attribute qualifiedNameImmediatePackage
     *
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
    {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }
    /**
     * sets the attribute immediatePackage; the M1 root package is stored as null
     *
     */
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        // Stores the M1 root as null, matching refImmediatePackage, which treats the root as no
        // package.
        if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = null;
        else
            ___immediatePackage = immediatePackage;
    }

    /**
     * Returns a list with all instantiators in the order of
     * their creation: e.g. meta class, associationImpl, metameta class
     * For internal use only!
     *
     * @return List of IMMRObjects
     */
    public List get___ListOfInstantiators()
    {
      ArrayList list = new ArrayList(1);
      IMMRObject parent;

      // Walks the instantiator chain upward and inserts each parent at the front, so the outermost
      // instantiator ends first and the direct instantiator last.
      for (parent = get___Instantiator();parent != null;parent = parent.get___Instantiator())
        if (list.size() == 0)
          list.add(parent);
        else
          list.add(0,parent);
      return list;
    }
    /**
     * Returns the direct instantiator for this object.
     * For internal use only!
     *
     * @return IMMRObject
     */
    public IMMRObject get___Instantiator()
    {
      return ___instantiator;
    }
    /**
     * Sets the direct instantiator for this object.
     * For internal use only!
     *
     */
    public void set___Instantiator(IMMRObject instantiator)
    {
      ___instantiator = instantiator;
    }
    /**
     * Returns if this object raises constraint violations
     * For internal use only!
     *
     */
    public boolean throwsConstraintViolations()
    {
        return true;
    }

    /*
    // RefObject
    */
    /**
    * Sets the attribute featureName to the specified value.
    *
    * @param   feature     feature for which the value is retrieved.
    * @param   value     the new value for the specified attribute.
    * @exception  InvalidNameException  if the specified featureName is unknown.
    * @exception  InvalidCallException  if the specified featureName doesn't
    *             specify an attribute with change mutability.
    */
    public void refSetValue(RefObject feature, java.lang.Object value)
    {
      // Only model elements carry a name to look up; any other feature is ignored silently.
      if (feature != null
          && feature instanceof ModelElement
          )
        refSetValue(((ModelElement)feature).getName(), value);
    }

    /**
    * Sets the attribute featureName to the specified value.
    *
    * @param   featureName the String names feature for which the value is
    *          retrieved.
    * @param   value     the new value for the specified attribute.
    * @exception  InvalidNameException  if the specified featureName is null.
    * @exception  InvalidCallException  since this class has no settable attributes.
    */
    public void refSetValue(java.lang.String featureName, java.lang.Object value)
    {
      if (featureName == null)
        throw new InvalidNameException(featureName);
      // This class has no settable attributes, so every non-null name is rejected.
      throw new InvalidCallException(featureName,null,"refSetValue()");
    }

    /**
    * Gets value of attribute featureName.
    *
    * @param   feature   feature for which the value is retrieved.
    * @return    value of attribute for this instance. If the feature is not
    *            a model element, null is returned.
    * @exception  InvalidNameException  if the specified featureName is unknown.
    * @exception  InvalidCallException  if the specified featureName is not of
    *             type attribute.
    */
    public java.lang.Object refGetValue(RefObject feature)
    {
      // Features that are not model elements yield null instead of an exception.
      if (feature instanceof ModelElement)
        return refGetValue(((ModelElement)feature).getName());
      return null;
    }

    /**
    * Gets value of attribute featureName.
    *
    * @param   featureName   the String names feature for which the value
    *          is retrieved.
    * @return    never returns normally.
    * @exception  InvalidNameException  if the specified featureName is null.
    * @exception  InvalidCallException  since this class has no readable attributes.
    */
    public java.lang.Object refGetValue(java.lang.String featureName)
        throws javax.jmi.reflect.InvalidNameException,
               javax.jmi.reflect.InvalidCallException
    {
      if (featureName == null)
        throw new InvalidNameException(featureName);
      // This class has no readable attributes, so this never returns normally.
      throw new InvalidCallException(featureName,null,"refGetValue");
    }
    /**
    * Invokes query or operation specified. No operations are supported.
    *
    * @param   requestedOperation    query or operation to be invoked.
    * @param   args    list of arguments to be sent in the invocation
    *          request, where each element of the list contains the argument value.
    * @return    always null.
    */
    public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation,
                                  java.util.List args)
                            throws javax.jmi.reflect.RefException
    {
      return null;
    }

    /**
    * Invokes query or operation specified. No operations are supported.
    *
    * @param   requestedOperation    String name of query or operation to be
    *          invoked.
    * @param   args    list of arguments to be sent in the invocation
    *          request, where each element of the list contains the argument value.
    * @return    always null.
    */
    public java.lang.Object refInvokeOperation(java.lang.String requestedOperation,
                                  java.util.List args)
                            throws javax.jmi.reflect.RefException
    {
      return null;
    }
    /**
    * Copies the first five constructor arguments; a null fourth argument
    * (isQuery) is replaced by <code>false</code>.
    *
    * @param args parameters for constructor
    * @return the corrected list or <code>null</code> if args is null.
    */
    private List correctConstructorArgs(List args)
    {
      if (args == null) return null;

      List list = new LinkedList();
      Iterator it = args.iterator();
      Object o = null;

      // Arguments are copied by position; only the first five are taken and any further elements
      // are dropped, and a shorter list yields a shorter copy.
      if (it.hasNext())
      {
        o = it.next();
        if (o == null)
            list.add(null);
        else
            list.add(o);
      }
        if(it.hasNext())
          {
            list.add(it.next());
          }
        if(it.hasNext())
          {
            list.add( it.next());
          }
        // The fourth argument is isQuery; null becomes Boolean false so the instantiator never
        // receives a null for the boolean attribute.
        if(it.hasNext())
          {
            o = it.next();
            if (o == null)
              list.add(new Boolean(false));
            else
              list.add(o);
          }
        if(it.hasNext())
          {
            list.add(it.next());
          }

      return list;
    }

    /**
    * Creates an instance through the instantiator and adds the new instance to
    * ___refInstances and the repository. After the creation has completed
    * correctly the instance is returned.
    * For an abstract class the creation is not allowed.
    *
    * @param args parameters for constructor
    * @return the created instance of the class.
    * @exception InvalidCallException the creation failed due to the fact that the class is abstract
    * @exception CreateException the creation failed due to technical reasons
    */
    public RefObject refCreateInstance(List args)
    {
      // Never true here because isAbstract returns false.
      if (isAbstract())
      {
         throw new InvalidCallException(null,null,"Abstract class");
      }
      // Never true here because isSingleton returns false, so any number of instances may be
      // created.
      if (isSingleton() && ___refInstances.size() > 0)
      {
         throw new AlreadyExistsException((RefObject)___refInstances.get(0));
      }
      RefObject o = null;
      Object instance;
      try
      {
        List list = correctConstructorArgs(args);
        // Runs the corrected argument list through the instantiator; a null result falls back to a
        // plain MMRObject built from the uncorrected args, so the fallback never sees the false
        // default for isQuery.
        instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
        if (instance == null)
           instance = new MMRObject(___repository, args);
      }
      catch (javax.jmi.reflect.TypeMismatchException tme)
      {
         // Type mismatches are rethrown unchanged so callers can tell bad argument types apart
         // from technical creation failures.
         throw tme;
      }
      catch (Exception e)
      {
        // Any failure other than a type mismatch is wrapped as a CreateException, so callers see
        // either TypeMismatchException or CreateException from this block.
        throw new CreateException("2601",new Object[] {getClass().getName(),e.toString()});
      }
      // Both branches above assign a non-null instance or throw, so this block only runs if the
      // MMRObject constructor itself yields null; the message lists each argument's type and a
      // shortened text.
      if (instance == null)
      {
        String argsText ="";
        if (args != null)
        {
          int index = 0;
          for (Iterator iter = args.iterator(); iter.hasNext();)
          {
            Object arg = iter.next();
            if (arg != null && arg instanceof String)
            {
              // Strings are cut to at most 30 characters plus " ... " for the message; a
              // 45-character name shows its first 30 characters, while an empty string is left as
              // it is.
              int len = ((String) arg).length();
              if (len > 30)
                len = 30;
              if (len > 0)
                arg = ((String) arg).substring(0,len) + " ... ";
            }
            // Each entry reads as " index: [class] = value", e.g. " 0: [java.lang.String] = name
            // ... "; a null argument here would throw NullPointerException on getClass().
            argsText += " " + index + ": [" + arg.getClass().getName() + "] = " + arg;
            index++;
          }
        }
        throw new CreateException("2601",new Object[] {getClass().getName(), argsText });
      }
      // The new instance inherits this class's instantiator link and naming, so its qualified name
      // and package resolve the same way as this class object's.
      if (instance instanceof IMMRObject)
      {
        ((IMMRObject)instance).set___Instantiator(this); // Set the instantiator
        ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
        ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
      }
      // The instance is recorded locally first, then handed to the repository in a one-element
      // list; refAllOfClass reflects it even if insertM1 fails.
      ___refInstances.add(instance);
      List l = new LinkedList();
      l.add(instance);
      ___repository.insertM1( l );
      return (RefObject)instance;
    }
    /**
    * Get all instances of this class and its subtypes.
    *
    * @return the instances of this object's class and its subclasses.
    */
    public java.util.Collection refAllOfType()
    {
      LinkedList l = new LinkedList();
      ModelElement ge = null;
      RefPackage root = ___repository.getTopLevelPackageM1();
      // Collects the metaclass plus all its subtypes and gathers each one's class-level instances
      // from the top-level M1 package.
      MofClassImpl mo = (MofClassImpl)refMetaObject();
      Collection col = mo.allSubtypes();
      // Adds to the collection returned by allSubtypes, so that collection must be modifiable.
      col.add(mo);

      for(Iterator iter = col.iterator(); iter.hasNext();)
      {
        ge = (ModelElement)iter.next();
        // Qualified names are encoded before lookup, as refClass expects that form.
        RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
        Collection c = rc.refAllOfClass();
        if (c != null)
          l.addAll(c);
      }
      return Collections.unmodifiableCollection(l);
    }

    /**
    * @return get the instances of this M1-class.
    */
    public java.util.Collection refAllOfClass()
    {
      // Read-only view backed by the live instance list, so later creations and deletions show
      // through.
      return Collections.unmodifiableCollection(___refInstances);
    }
    /**
    * Creates an instance of RefStruct. The struct needs not to be renamed.
    * In order to access its components refGetValue with the corresponding
    * valueName is needed.
    *
    * @param   struct   the name of the struct object
    * @param   params   the values of the parameter to be mapped to the incoming
    *          value Names.
    * @return    a struct object composed with refGetValue.
    * @exception  InvalidCallException  if the struct object is not a classifier.
    */
    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct,
                                          java.util.List params)
                   throws javax.jmi.reflect.TypeMismatchException
    {
      if (struct instanceof Classifier)
        return refCreateStruct(((Classifier)struct).getName(),params);

      // Reached for any non-classifier, including null.
      throw new InvalidCallException(struct,null,"refCreateStruct()");
    }
    /**
    * Creates an instance of RefStruct. The struct needs not to be renamed.
    * In order to access its components refGetValue with the corresponding
    * valueName is needed. Names without a dot are qualified with the
    * qualified name of this object.
    *
    * @param    structName   the naming of the struct.
    * @param   params   the values of the parameter to be mapped to the incoming
    *          value Names, where each element of the list contains the argument value.
    * @return    a struct object composed with refGetValue.
    */
    public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName,
                                          java.util.List params)
                   throws javax.jmi.reflect.TypeMismatchException
    {
      String sn = structName;
      // A name with a dot after its first character is taken as already qualified; otherwise it is
      // prefixed with this object's qualified name, e.g. "S" becomes qualifiedName + ".S".
      if (structName.indexOf('.') > 0)
        sn = structName;
      else
        sn = get___QualifiedName() + '.' + structName;
      return ___repository.refCreateStructM1(sn,params);
    }

    /**
    * Returns an instance of <i>RefEnum</i> which corresponds to the given
    * refObject and the corresponding enumerationLiteral.
    *
    * @param   refObject   the refObject carrying the qualified enumerationName.
    * @param    enumerationLiteral    the enumerationLiteral.
    * @return    an enum object with the corresponding qualified enumerationName
    * and enumerationLiteral, or <code>null</code> if no name can be determined.
    */
    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject refObject,
                                   java.lang.String enumerationLiteral)
    {
      if (refObject instanceof EnumerationType)
        return refGetEnum(((EnumerationType)refObject).getName(),enumerationLiteral);

      // Non-enumeration objects fall back to their metaobject's name; a null refObject throws
      // NullPointerException here.
      RefObject mo = refObject.refMetaObject();

      if (mo != null && mo instanceof ModelElement) {
          String nameEnum = ((ModelElement)mo).getName();
          return refGetEnum(nameEnum, enumerationLiteral);
      }

      return null;
    }

    /**
    * Returns an instance of <i>RefEnum</i> which corresponds to the given
    * enumerationName and the corresponding enumerationLiteral.
    *
    * @param    enumerationName    the enumeration name.
    * @param    enumerationLiteral    the enumerationLiteral.
    * @return    an enum object with the corresponding qualified enumerationName
    * and enumerationLiteral.
    */
    public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumerationName,
                                   java.lang.String enumerationLiteral)
    {
      // The enumeration name is qualified with this object's qualified name, and each call
      // registers a new enum object with the repository.
      RefEnum impl = new RefEnumImpl(this.get___QualifiedName()+"."+enumerationName, enumerationLiteral);
      if (impl != null)
      {
          List l = new LinkedList();
          l.add(impl);
          ___repository.insertM1( l );
      }
      return impl;
    }

	/**
	 * Returns the value of container of associations these instance participates.
	 * For internal use only!
	 *
	 * @return always <code>null</code>.
     */
    public AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }

    /**
    * Removes directly from the extents the given instances that is deleted.
    *
    * @param   rbo   the instance to be deleted.
    */
    public void deleteInstance(RefBaseObject rbo)
    {
      // Deletes from the repository first, then drops the local reference.
      Collection objects = new ArrayList(1);
      objects.add(rbo);
      ___repository.deleteM1(objects);
      ___refInstances.remove(rbo);
    }
    /**
    * Removes directly from the extents all instances of this type.
    * For internal use only!
    */
    public void deleteInstances()
    {
      // Passes the unmodifiable view of the live list, then clears the list; deleteM1 must not
      // keep that view, since it becomes empty after the clear.
      ___repository.deleteM1(refAllOfClass());
      ___refInstances.clear();
    }

    /**
     * Returns the Class instance represenmting <code>cls</code>.
     * @param cls the name of the class for which the Class instance must be returned.
     * @return the Class instance for the name <code>cls</code>.
     * @throws NoClassDefFoundError
     */
    static Class loadClass (String cls)
    {
      try
      {
        return Class.forName(cls);
      }
      catch (ClassNotFoundException e)
      {
        // A missing class at static initialisation surfaces as NoClassDefFoundError, an Error
        // rather than a checked exception.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
