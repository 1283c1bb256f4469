/*
 * Acts as the class proxy for MemberValue objects in a metadata repository: it creates MemberValue
 * instances, records them and answers reflective queries about them. refCreateInstance trims the
 * constructor arguments to three and asks the repository's Instantiator for an object, falling
 * back to a generic MMRObject. It then links the new object back to this proxy and inserts it into
 * the repository. The list of created instances feeds refAllOfClass, refAllOfType and the delete
 * methods. Identity rests on ___mofId alone, and the enclosing package is resolved lazily from its
 * stored qualified name, with the M1 root package treated as no package.
 */
package org.omg.cwm.resource.multidimensional;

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
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class MemberValueClassImpl implements Serializable, IMMRObject, IRefClass, MemberValueClass
{
  static final long serialVersionUID = -927099231;

  /**
   * Fills the static refBaseObjectClass on first use while building the logger location. This
   * works because that field is declared later without an initializer, so static initialization
   * leaves the value set here in place.
   */
  protected final static Location ___location = 
        Utilities.getUtilities().getLocation(MemberValueClassImpl.refBaseObjectClass == null ? 
        MemberValueClassImpl.refBaseObjectClass = MemberValueClassImpl.classForName(
        "javax.jmi.reflect.RefBaseObject") : MemberValueClassImpl.refBaseObjectClass);
  
  /**
   * The sole basis of equals and hashCode, so it must be set before instances are compared or
   * hashed.
   */
  protected String ___mofId;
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
  /**
   * Qualified name of the enclosing package, kept so that the transient ___immediatePackage can be
   * looked up again after deserialization.
   */
  protected String ___qualifiedNameImmediatePackage;

  protected transient RefPackage ___immediatePackage = null;
  /**
   * Instances created through this proxy, in creation order; refAllOfClass exposes it and the
   * delete methods shrink it.
   */
  protected transient List ___refInstances = new LinkedList();

  /**
   * Leaves ___mofId and ___repository null until they are supplied through the setters or ___copy.
   */
  public MemberValueClassImpl()
  {}

  /**
   * Only ___refInstances is rebuilt here, because a transient field comes back null. The other
   * transient fields, such as the repository, stay unset until they are assigned again, for
   * example through set___Repository.
   */
  private void readObject(java.io.ObjectInputStream in)
      throws java.io.IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    ___refInstances = new LinkedList();
  }

  public MemberValueClassImpl(IRepository repository)
  {
    ___repository = repository;
    // Each proxy built with a repository gets a fresh MOF id, so two such proxies never compare
    // equal.
    ___mofId = Repository.createMofId();
  }
  
  public MemberValue createMemberValue()
  {
    return (MemberValue)refCreateInstance(null);
  }
  
  /**
   * The three arguments go in the positional order name, visibility, value; correctConstructorArgs
   * passes on only these first three slots.
   */
  public MemberValue createMemberValue(String name, VisibilityKind visibility, String value)
  {
    ArrayList ___list = new ArrayList(3);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(value);
    return (MemberValue)refCreateInstance(___list);
  }
  
  
  public java.lang.String toString()
  {
    // Yields qualifiedName::mofId followed by Object's default text in parentheses, for example
    // "A.B::id (…@1a2b) ".
    return (___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ");
  }
  
  public javax.jmi.reflect.RefObject refMetaObject()
  {
     return ___repository.selectM2ByName(
           "org.omg.cwm.resource.Multidimensional.MemberValue",false);
  }
  
  /**
   * The package is resolved lazily. A cached package that is the M1 root yields null. With nothing
   * cached, the stored qualified name is looked up through the top-level M1 package unless that
   * name is the root marker. A null name leaves the result null.
   */
  public RefPackage refImmediatePackage() 
  {
        if (___immediatePackage != null) 
        {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
                return null;
        }
        else if (___qualifiedNameImmediatePackage != null 
            && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( 
                ___qualifiedNameImmediatePackage);
        }
        return ___immediatePackage;
    }
    
    /**
     * Climbs through the enclosing packages recursively. With no parent, or with the root as
     * parent, the repository's M1 top-level package is outermost.
     */
    public RefPackage refOutermostPackage()
    {
        RefPackage rp = refImmediatePackage();
        if (rp == null) 
        {
            return ___repository.getTopLevelPackageM1();
        }
        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
        {
            return ___repository.getTopLevelPackageM1();
        }
        // Recursion happens only when the package is not this object itself, which keeps a
        // self-reference from looping. A null answer from the parent keeps the immediate package
        // as the result.
        if (rp != null && !rp.equals(this)) 
        {
            RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) rp = rp_;
        }
        return rp;
    }
  
    public java.lang.String refMofId() 
    {
        return ___mofId;
    }
  
    public java.util.Collection refVerifyConstraints(boolean deepVerify) 
    {
        Verifyer v = Verifyer.createVerifyer();
        // A new Verifyer is created for each call; deepVerify is passed through unchanged.
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository()
    {
        return ___repository;
    }

    public void set___Repository(IRepository repository)
    {
        ___repository = repository;
    }

    /**
     * Two objects match when the other object is a RefBaseObject with the same MOF id, or a String
     * equal to the MOF id. Any other type, including null, gives a null id and therefore false.
     */
    public boolean equals(Object other)
    {
       String otherMofId = null;
       if (other instanceof RefBaseObject)
       {
         otherMofId = ((RefBaseObject)other).refMofId();
       }
       else if (other instanceof String)
       {
         otherMofId = (String)other;
       }

       return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
        return ___mofId.hashCode();
    }

    public boolean is___Changed()
    {
      return (___state == StateEnum.STATE_CHANGED);
    }

    public boolean is___New()
    {
      return (___state == StateEnum.STATE_NEW);
    }

    public StateEnum get___State()
    {
      return ___state;
    }

    public void set___State(StateEnum state)
    {
      // The next state comes from StateEnum.changeState, combining the current state with the
      // requested one, rather than being assigned directly.
      ___state = StateEnum.changeState(___state, state);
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

    public void set___ImmediateComposite(RefFeatured feature)
    {
       ___composite = feature;
    }

    /**
     * Takes over the identity, naming, package and audit fields of o. The composite is reset to
     * null, while the state and the instantiator keep their current values.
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
        if (o instanceof MemberValue)
        {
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

    public RefPackage get___ImmediatePackage()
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

    /**
     * Stores the M1 root package as null, so later calls to refImmediatePackage fall back to the
     * stored qualified name.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        if ((immediatePackage != null)
            && (((IMMRObject)immediatePackage).get___QualifiedName().equals(
            "MOF_PACKAGE_M1_ROOT"))) 
        {
            ___immediatePackage = null;
        }
        else
        {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks up the instantiator chain, inserting each parent at the front. For a chain this→C→P,
     * the loop sees C and then P, and the list ends as [P, C].
     */
    public List get___ListOfInstantiators()
    {
      ArrayList list = new ArrayList(1);
      // outermost instantiator first
      for (IMMRObject parent = get___Instantiator();
           parent != null;
           parent = parent.get___Instantiator())
      {
        if (list.size() == 0) list.add(parent); else list.add(0, parent);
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

    /**
     * A feature that is not a ModelElement is ignored silently. Otherwise its name is used, and
     * the String overload always throws.
     */
    public void refSetValue(javax.jmi.reflect.RefObject feature, Object value)
    {
        if (feature != null && feature instanceof ModelElement)
           refSetValue(((ModelElement)feature).getName(), value);
    }

    /**
     * Any non-null name fails with InvalidCallException, because this proxy exposes no settable
     * features; a null name fails with InvalidNameException instead.
     */
    public void refSetValue(java.lang.String featureName, Object value)
    {
        if (featureName == null)
            throw new InvalidNameException(featureName);
        throw new InvalidCallException(featureName, 
                null, "refSetValue()");
    }

    /**
     * Returns null for a feature that is not a ModelElement. Otherwise the call goes through the
     * String overload, which throws for every name.
     */
    public Object refGetValue(javax.jmi.reflect.RefObject feature)
    {
        if (feature instanceof ModelElement)
            return refGetValue(((ModelElement)feature).getName());
        return null;
    }

    public Object refGetValue(java.lang.String featureName)
    {
        if (featureName == null)
            throw new InvalidNameException(featureName);

        throw new InvalidCallException(featureName, 
                null, "refGetValue");
    }

    public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, 
                                               java.util.List args) 
        throws javax.jmi.reflect.RefException
    {
      return null;
    }

    public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, 
                                               java.util.List args) 
        throws javax.jmi.reflect.RefException
    {
      return null;
    }

    /**
     * Copies at most the first three arguments into a new list in order, dropping any extras. A
     * null list stays null, and a shorter list gives a shorter result; for example, five arguments
     * yield the first three.
     */
    private List correctConstructorArgs(List args)
    {
      if (args == null) return null;

      List list = new LinkedList();
      Object o = null;

      Iterator i = args.iterator();
        if (i.hasNext())
        {
          o = i.next();

          if (o == null) list.add(null); else list.add(o);
        }
        if (i.hasNext()) list.add(i.next());
        if (i.hasNext()) list.add(i.next());
      return list;
    }

    /**
     * Both guard checks below consult methods that return false, so neither throws for this class.
     */
    public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args)
    {
      if (isAbstract())
      {
        throw new InvalidCallException(null, null, "Abstract class");
      }

      if (isSingleton() && ___refInstances.size() > 0)
          throw new AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));

      Object instance = null;
      try 
      {
        // The trimmed list goes to the Instantiator, but the MMRObject fallback receives the
        // caller's original list.
        List list = correctConstructorArgs(args);
        instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
        if (instance == null)
        {
          instance = new MMRObject(___repository, args);
        }
      }
      catch(TypeMismatchException tme)
      {
        // A type mismatch is rethrown unchanged so the caller sees the JMI error. Every other
        // failure is wrapped in CreateException with code 2601 and the exception text.
        throw tme;
      }
      catch(Exception e)
      {
        throw new CreateException("2601", new Object []{this.getClass().getName(),e.toString()});
      }

      // Builds an error description with one entry per argument. A string longer than 30
      // characters is cut to its first 30, followed by " ... ": a 45-character name shows 30
      // characters, then the marker.
      if (instance == null)
      {
         String stra = "";
         if (args != null)
         {
           int i = 0;
           for (Iterator iter = args.iterator(); iter.hasNext(); ++i)
           {
             Object arg = iter.next();
             if ((arg != null) && (arg instanceof String))
             {
                 int len = ((String)arg).length();
                 if (len > 30) len = 30;

                 if (len > 0)
                   arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
              }
              stra = stra + new StringBuffer().append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
           }
         }
         throw new CreateException("2601", new Object []{this.getClass().getName(),stra});
      }

      // Links the new object back to this proxy and gives it the proxy's qualified names and
      // package, so its own refImmediatePackage resolves the same way.
      if (instance instanceof IMMRObject) 
      {
        ((IMMRObject)instance).set___Instantiator(this);
        ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
        ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
      }
      
      // The instance is recorded locally before the repository insert, so it shows up in
      // refAllOfClass even if insertM1 fails.
      ___refInstances.add(instance);
      List l = new LinkedList();
      l.add(instance);
      ___repository.insertM1(l);
      return (RefObject)instance;

    }

    /**
     * Gathers the metaclass and all its subtypes. For each, it finds the class proxy under the
     * top-level M1 package by encoded qualified name and merges that proxy's instances. A proxy
     * returning null contributes nothing, and the combined result is read-only.
     */
    public java.util.Collection refAllOfType()
    {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();  
        Collection col = mo.allSubtypes();
        col.add(mo);
      
        for (Iterator iter = col.iterator(); iter.hasNext();)
        {
          ModelElement ge = (ModelElement)iter.next();
          RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(
              ge.getQualifiedName()));
          Collection c = rc.refAllOfClass();
          if (c != null) l.addAll(c);
        }
        return Collections.unmodifiableCollection(l);
    }

    /**
     * A read-only live view: later creations and deletions through this proxy show through it.
     */
    public java.util.Collection refAllOfClass()
    {
        return Collections.unmodifiableCollection(___refInstances);
    }

    public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, 
                                                       java.util.List params)
                                   throws javax.jmi.reflect.TypeMismatchException
    {
        if (struct instanceof Classifier)
           return refCreateStruct(((Classifier)struct).getName(), params);
        throw new InvalidCallException(struct, 
                null, "refCreateStruct()");
    }

    public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, 
                                                       java.util.List params)
                                   throws javax.jmi.reflect.TypeMismatchException
    {
        // A name with a dot after its first character is taken as already qualified. Any other
        // name, including one that starts with a dot, is prefixed with this class's name: "Foo"
        // under qualified name "A.B" becomes "A.B.Foo".
        String sn = structName;
        if (structName.indexOf('.') > 0)
        {
          sn = structName;
        }
        else 
        {
          sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        return ___repository.refCreateStructM1(sn, params);
    }

    public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, 
                                                java.lang.String name)
    {
        // An EnumerationType supplies its own name. Any other object is named through its
        // metaobject, and if that is not a ModelElement the result is null.
        if (object instanceof EnumerationType) 
           return (refGetEnum(((EnumerationType)object).getName(),name));

        RefObject mo = object.refMetaObject();
        if (mo != null && mo instanceof ModelElement) 
        {
           String nameEnum = ((ModelElement) mo).getName();
           return (refGetEnum(nameEnum, name));
        }
        return null;
    }

    public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, 
                                                java.lang.String name)
    {
        // The enum type name is this class's qualified name, a dot and enumName, for example
        // "A.B.Kind". Each call inserts a new RefEnumImpl into the repository.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName)
          .append(".")
          .append(enumName)
          .toString(), name);
        if (impl != null) 
        {
          List l = new LinkedList();
          l.add(impl);
          ___repository.insertM1(l);
        }
        return impl;
    }

    public AssociationsContainer get___AssociationsContainer()
    {
        return null;
    }

    public void deleteInstance(RefBaseObject rbo)
    {
        Collection objects = new ArrayList(1);
        objects.add(rbo);        
        // The repository delete runs first; the instance is dropped from the local list only if
        // that call returns normally.
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    public void deleteInstances()
    {
        // refAllOfClass is a view of ___refInstances, so the repository must receive it before the
        // clear runs; clearing first would hand over an empty collection.
        ___repository.deleteM1(this.refAllOfClass());
        ___refInstances.clear();
    }


    /**
     * Always false, so refCreateInstance never rejects a second instance as a singleton violation.
     */
    private boolean isSingleton() {
				return false;
			}

			/**
			 * Always false, so refCreateInstance never refuses creation as abstract.
			 */
			private boolean isAbstract() {
				return false;
			}

			/**
			 * Cache for the RefBaseObject class, filled during the static initialization of
			 * ___location.
			 */
			static Class refBaseObjectClass;

			// resolves a class by name, rethrowing a missing class as NoClassDefFoundError
			static Class classForName(String className) {
				try {
					return Class.forName(className);
				}
				catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}

}
