/*
 * Acts as the class proxy for ConstantNode objects in a repository. refCreateInstance builds each
 * new object through a shared instantiator, marks it with this proxy's qualified names and
 * package, records it in an in-memory list, and then inserts it into the repository. The proxy has
 * its own MofId, and equals and hashCode use that MofId and nothing else; ___copy moves identity
 * and audit fields over from another object. Package lookup is lazy: refImmediatePackage resolves
 * the stored qualified package name on first use and reports the top-level root as null. The
 * name-based feature accessors throw for every name, and both refInvokeOperation overloads return
 * null.
 */
package org.omg.cwm.foundation.expressions;

import com.sap.ip.mmr.IRepository;

import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefPackage;

//--------------------------------------------------------------------------//
//
// Represents the ConstantNode class proxy
//
//--------------------------------------------------------------------------//
//
public class ConstantNodeClassImpl extends java.lang.Object implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, ConstantNodeClass
{
  /**
   * Kept fixed so that serialized proxies can still be read as long as this value does not change.
   */
  static final long serialVersionUID = 1695727218L;
  /**
   * This runs during static setup while refBaseObjectClass is still null, so loadClass runs and
   * caches the class. The declaration of refBaseObjectClass further down has no initializer, so
   * this cached value is not reset afterwards.
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities ().getLocation ((ConstantNodeClassImpl.refBaseObjectClass == null) ? (ConstantNodeClassImpl.refBaseObjectClass = loadClass ("javax.jmi.reflect.RefBaseObject")) : ConstantNodeClassImpl.refBaseObjectClass);
  protected java.lang.String ___mofId;
  /**
   * Transient, so a deserialized proxy holds null here instead of STATE_NEW, and is___New and
   * is___Changed both return false until the state is set again.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  protected final java.lang.String ___generatorVersion = "1.1.1";
  /**
   * Transient, so after deserialization set___Repository must be called before any method that
   * reaches the repository.
   */
  protected transient com.sap.ip.mmr.IRepository ___repository;
  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[This object is singleton or not]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  private boolean isSingleton ()
  {
    // Always false, so the singleton check in refCreateInstance never throws and any number of
    // instances can be created.
    return false;
  }

  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[This object is abstract or not]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  private boolean isAbstract ()
  {
    // Always false, so refCreateInstance never rejects a creation as abstract.
    return false;
  }

  /**
   * ___copy clears this, and only set___ImmediateComposite sets it.
   */
  protected transient javax.jmi.reflect.RefFeatured ___composite = null;
  /**
   * Holds the object that created this one; get___ListOfInstantiators follows this link upward,
   * one step at a time.
   */
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
  protected java.lang.String ___createdAt;
  protected java.lang.String ___createdBy;
  protected java.lang.String ___lastChangedAt;
  protected java.lang.String ___lastChangedBy;
  protected java.lang.String ___release;
  protected int ___deprecated;
  protected java.lang.String ___qualifiedName;
  protected java.lang.String ___qualifiedNameImmediatePackage;
  /**
   * Lazily resolved cache; null here also stands for the top-level root package, as
   * set___ImmediatePackage shows.
   */
  protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
  /**
   * Holds each instance created through refCreateInstance on this proxy, in creation order.
   * refAllOfClass exposes it read-only, and the two delete methods shrink it.
   */
  protected transient java.util.List ___refInstances = new java.util.LinkedList ();

  /**
   * Leaves ___mofId null, so set___MofId or ___copy must run before equals or hashCode, because
   * both call methods on that field.
   */
  public ConstantNodeClassImpl ()
  {
    super();
  }
  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[Creates the class proxy for a repository with a new MOF id]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  public ConstantNodeClassImpl (com.sap.ip.mmr.IRepository repository)
  {
    // Each proxy built this way gets a fresh MofId, and that MofId alone decides its equality with
    // other objects.
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId ();
  }

  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[Creates a ConstantNode through refCreateInstance]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  public ConstantNode createConstantNode ()
  {
    // correctConstructorArgs returns a null argument list unchanged, so the instantiator receives
    // no constructor values.
    return ((ConstantNode) refCreateInstance (null));
  }

  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[Creates a ConstantNode through refCreateInstance]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  public ConstantNode createConstantNode (org.omg.cwm.objectmodel.core.Expression expression, java.lang.Object value)
  {
    // The arguments go in the order expression, then value. correctConstructorArgs keeps exactly
    // these two, and a null value stays as a null entry.
    java.util.List ___list = new java.util.ArrayList (2);
    ___list.add (expression);
    ___list.add (value);
    return ((ConstantNode) refCreateInstance (___list));
  }

  public java.lang.String toString ()
  {
    // The format is the qualified name, two colons, the MofId, and then Object.toString in
    // parentheses with a trailing space. A null qualified name prints as the text null.
    return new java.lang.StringBuffer ().append (this.___qualifiedName).append ("::").append (this.___mofId).append (" (").append (super.toString ()).append (") ").toString ();
  }

  public javax.jmi.reflect.RefObject refMetaObject ()
  {
    // Looks up the metaclass by its fixed qualified name on each call; refAllOfType casts the
    // result to MofClassImpl.
    return ___repository.selectM2ByName ("org.omg.cwm.foundation.Expressions.ConstantNode", false);
  }

  public javax.jmi.reflect.RefPackage refImmediatePackage ()
  {
    // A cached root package, which can arrive unconverted through ___copy, is reported as null
    // while the cache itself is left in place.
    if (___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals (((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName ()))
      {
        return null;
      }
    }
    else
    {
      // With nothing cached, the stored qualified name is resolved through the repository's
      // top-level package. If that name is null or names the root, null is returned instead.
      if ((___qualifiedNameImmediatePackage != null) && !(___qualifiedNameImmediatePackage.compareTo ("MOF_PACKAGE_M1_ROOT") == 0))
      {
        ___immediatePackage = ___repository.getTopLevelPackageM1 ().refPackage (___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  public javax.jmi.reflect.RefPackage refOutermostPackage ()
  {
    RefPackage rp = refImmediatePackage ();
    if (rp == null) return ((javax.jmi.reflect.RefPackage) this);
    if ("MOF_PACKAGE_M1_ROOT".equals (((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName ())) return ((javax.jmi.reflect.RefPackage) this);

    // Otherwise the result is the immediate package's own outermost package, and rp itself is kept
    // when that call returns null.
    if ((rp != null) && (!rp.equals (this)))
    {
      RefPackage rp_ = rp.refOutermostPackage ();
      if (rp_ != null) rp = rp_;
    }
    return rp;
  }

  public java.lang.String refMofId ()
  {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints (boolean depth)
  {
    // A new Verifyer is created for each call, and depth is passed through unchanged.
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer ();
    return v.refVerifyConstraints (this,depth);
  }

  public com.sap.ip.mmr.IRepository get___Repository ()
  {
    return ___repository;
  }

  public void set___Repository (IRepository repository)
  {
    ___repository = repository;
  }

  /**
   * Two objects are equal when their MofIds match. A String argument is taken to be a MofId, and
   * an argument of any other type compares against null and gives false.
   */
  public boolean equals (java.lang.Object o)
  {
    java.lang.String otherMofId = null;

    if (o instanceof javax.jmi.reflect.RefBaseObject)
    {
      otherMofId = ((javax.jmi.reflect.RefBaseObject) o).refMofId ();
    }
    else
    {
      if (o instanceof java.lang.String)
      {
        otherMofId = (java.lang.String) o;
      }
    }
    return ___mofId.equals (otherMofId);
  }

  /**
   * Hashes only the MofId, which matches equals when the other object is a RefBaseObject.
   */
  public int hashCode ()
  {
    return ___mofId.hashCode ();
  }

  public boolean is___Changed ()
  {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
  }

  public boolean is___New ()
  {
    return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
  }

  public com.sap.ip.mmr.StateEnum get___State ()
  {
    return ___state;
  }

  public void set___State (com.sap.ip.mmr.StateEnum state)
  {
    // The stored state is whatever StateEnum.changeState returns for the current state and the
    // requested one.
    ___state = com.sap.ip.mmr.StateEnum.changeState (___state,state);
  }

  public java.lang.String get___GeneratorVersion ()
  {
    return "1.1.1";
  }

  public void set___CreatedAt (java.lang.String createdAt)
  {
    ___createdAt = createdAt;
  }

  public java.lang.String get___CreatedAt ()
  {
    return ___createdAt;
  }

  public void set___CreatedBy (java.lang.String createdBy)
  {
    ___createdBy = createdBy;
  }

  public java.lang.String get___CreatedBy ()
  {
    return ___createdBy;
  }

  public void set___LastChangedAt (java.lang.String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }

  public java.lang.String get___LastChangedAt ()
  {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy (java.lang.String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }

  public java.lang.String get___LastChangedBy ()
  {
    return ___lastChangedBy;
  }

  public void set___Release (java.lang.String release)
  {
    ___release = release;
  }

  public java.lang.String get___Release ()
  {
    return ___release;
  }

  public void set___Deprecated (int deprecated)
  {
    ___deprecated = deprecated;
  }

  public int get___Deprecated ()
  {
    return ___deprecated;
  }

  public void set___ImmediateComposite (javax.jmi.reflect.RefFeatured feature)
  {
    ___composite = feature;
  }

  /**
   * Takes the identity, naming, package and audit fields from o. It resets the composite and
   * leaves ___state, ___instantiator and the instance list unchanged.
   */
  public void ___copy (com.sap.ip.mmr.m1layer.IMMRObject o)
  {
    ___mofId = o.get___MofId ();
    ___repository = o.get___Repository ();
    ___qualifiedName = o.get___QualifiedName ();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage ();
    // Assigned directly instead of through set___ImmediatePackage, so a root package coming from o
    // is kept as it is; refImmediatePackage hides it later.
    ___immediatePackage = o.get___ImmediatePackage ();
    ___composite = null;
    ___createdAt = o.get___CreatedAt ();
    ___createdBy = o.get___CreatedBy ();
    ___lastChangedAt = o.get___LastChangedAt ();
    ___lastChangedBy = o.get___LastChangedBy ();
    ___release = o.get___Release ();
    ___deprecated = o.get___Deprecated ();
    if (o instanceof ConstantNode)
      {
    }
  }

  public java.lang.String get___MofId ()
  {
    return ___mofId;
  }

  public void set___MofId (java.lang.String mofId)
  {
    ___mofId = mofId;
  }

  public java.lang.String get___QualifiedName ()
  {
    return ___qualifiedName;
  }

  public java.lang.String get___QualifiedNameImmediatePackage ()
  {
    return ___qualifiedNameImmediatePackage;
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage ()
  {
    return ___immediatePackage;
  }

  public void set___QualifiedName (java.lang.String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage (java.lang.String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * A null argument is also stored as null. A later refImmediatePackage call then resolves the
   * package again from ___qualifiedNameImmediatePackage, unless that name is null or names the
   * root.
   */
  public void set___ImmediatePackage (javax.jmi.reflect.RefPackage immediatePackage)
  {
    // the top level package is stored as null
    if ((immediatePackage != null) && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName ().equals ("MOF_PACKAGE_M1_ROOT"))
    {
      ___immediatePackage = null;
    }
    else
    {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Follows the instantiator chain upward and puts each step at the front of the list, so the list
   * runs from the farthest ancestor down to the direct instantiator. If this object was created by
   * A and A by B, the result is [B, A]; an object with no instantiator gives an empty list.
   */
  public java.util.List get___ListOfInstantiators ()
  {
    java.util.ArrayList list = new java.util.ArrayList (1);

    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator ();
    while (parent != null)
    {
      if (list.size () == 0)
        list.add (parent);
      else
        list.add (0,parent);
      parent = parent.get___Instantiator ();
    }
    return list;
  }

  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator ()
  {
    return ___instantiator;
  }

  public void set___Instantiator (com.sap.ip.mmr.m1layer.IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[Whether constraint violations of this object are thrown]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  public boolean throwsConstraintViolations ()
  {
    return true;
  }

  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[Set the value of the given feature on the instance.]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  public void refSetValue (javax.jmi.reflect.RefObject feature, java.lang.Object value)
  {
    // Features that are null or are not ModelElements are ignored without any error. For any other
    // feature its name is used, and the name-based overload throws for every name.
    if ((feature != null) && (feature instanceof javax.jmi.model.ModelElement))
      refSetValue (((javax.jmi.model.ModelElement) feature).getName (),value);
  }

  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[Set the value of a named feature; this class has no settable features]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  public void refSetValue (java.lang.String attrName, java.lang.Object value)
  {
    // No feature can be set here: a null name raises InvalidNameException, and any other name
    // raises InvalidCallException.
    if (null == attrName)
    {
      throw (new javax.jmi.reflect.InvalidNameException (attrName));
    }
    else
    {
      throw (new javax.jmi.reflect.InvalidCallException (attrName,null,"refSetValue()"));
    }
  }

  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[Get the value of a given feature on the instance.]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  public java.lang.Object refGetValue (javax.jmi.reflect.RefObject feature)
  {
    // Features that are not ModelElements, null included, give null. A ModelElement is looked up
    // by its name, and that lookup throws.
    if (feature instanceof javax.jmi.model.ModelElement)
      return refGetValue (((javax.jmi.model.ModelElement) feature).getName ());
    return null;
  }

  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[Get the value of a named feature; this class has no readable features]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  public java.lang.Object refGetValue (java.lang.String attrName)
  {
    // No feature can be read here: a null name raises InvalidNameException, and any other name
    // raises InvalidCallException.
    if (null == attrName)
    {
      throw (new javax.jmi.reflect.InvalidNameException (attrName));
    }
    else
    {
      throw (new javax.jmi.reflect.InvalidCallException (attrName,null,"refGetValue"));
    }
  }

  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[Operations are not supported; always returns null.]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  public java.lang.Object refInvokeOperation (javax.jmi.reflect.RefObject declaringClass, java.util.List params)
    throws javax.jmi.reflect.RefException
  {
    return null;
  }

  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[Operations are not supported; always returns null.]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  public java.lang.Object refInvokeOperation (java.lang.String operationName, java.util.List params)
    throws javax.jmi.reflect.RefException
  {
    return null;
  }

  // keeps at most the first two constructor arguments
  private java.util.List correctConstructorArgs (java.util.List args)
  {
    // Returns a new LinkedList and leaves the caller's list unchanged. For example, [e, v, x]
    // becomes [e, v], [e] stays [e], an empty list stays empty, and a second entry that is null is
    // kept as null.
    if (args == null) return null;
    java.util.List list = new java.util.LinkedList ();
    java.lang.Object o = null;
    java.util.Iterator i = args.iterator ();
    if (i.hasNext ())
    {
      list.add (i.next ());
    }
    if (i.hasNext ())
    {
      o = i.next ();
      if (o == null)
      {
        list.add (null);
      }
      else
      {
        list.add (o);
      }
    }

    return list;
  }

  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[Create an instance of this class ConstantNode]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  public javax.jmi.reflect.RefObject refCreateInstance (java.util.List args)
  {
    // Sanity Check
    if (isAbstract ()) throw new javax.jmi.reflect.InvalidCallException (null,null,"Abstract class");
    // Both the abstract check and the singleton check are always false for this class, so neither
    // one throws.
    if (isSingleton ())
    {
      if (___refInstances.size () > 0) throw new javax.jmi.reflect.AlreadyExistsException ((javax.jmi.reflect.RefObject) ___refInstances.get (0));
    }

    // Create the instance
    javax.jmi.reflect.RefObject o = null;
    try
    {
      // The constructor arguments are cut down to at most two before the instantiator builds the
      // object for this proxy and repository.
      java.util.List list = correctConstructorArgs (args);
      o = (javax.jmi.reflect.RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator ().createInstanceByClass (___repository,this,list);
      if (o == null)
      {
        // no specific class was instantiated, fall back to a default object
        o = new com.sap.ip.mmr.m1layer.MMRObject (___repository,args);
      }
    }
    catch (javax.jmi.reflect.TypeMismatchException tme)
    {
      // A TypeMismatchException is rethrown unchanged so that callers still see argument type
      // errors. Any other failure is wrapped in a CreateException that carries this class's name
      // and the exception text.
      throw tme;
    }
    catch (java.lang.Exception e)
    {
      throw new com.sap.ip.mmr.foundation.CreateException ("2601", new java.lang.Object[] { this.getClass ().getName (),e.toString () });
    }
    // For a null result, the message lists each argument as index, runtime class and value.
    // Strings longer than 30 characters are cut to their first 30, and " ... " is appended to any
    // non-empty string, so "abc" shows as " 0: [java.lang.String] = abc ... ".
    if (o == null)
    {
      java.lang.String stra = "";
      if (args != null)
      {
        int i = 0;

        for (java.util.Iterator iter = args.iterator (); iter.hasNext (); )
        {
          java.lang.Object arg = iter.next ();
          if ((arg != null) && (arg instanceof java.lang.String))
          {
            int len = ((java.lang.String) arg).length ();
            if (len > 30) len = 30;
            if (len > 0) arg = new java.lang.StringBuffer ().append (((java.lang.String) arg).substring (0,len)).append (" ... ").toString ();
          }
          stra = new java.lang.StringBuffer ().append (stra).append (" ").append (i).append (": [").append (arg.getClass ().getName ()).append ("] = ").append (arg).toString ();
          i++;
        }
      }
      throw new com.sap.ip.mmr.foundation.CreateException ("2601", new java.lang.Object[] { this.getClass ().getName (),stra });
    }
    // Adjust the instantiator
    if (o instanceof com.sap.ip.mmr.m1layer.IMMRObject)
    {
      ((com.sap.ip.mmr.m1layer.IMMRObject) o).set___Instantiator (this);
      ((com.sap.ip.mmr.m1layer.IMMRObject) o).set___QualifiedName (this.get___QualifiedName ());
      ((com.sap.ip.mmr.m1layer.IMMRObject) o).set___QualifiedNameImmediatePackage (this.get___QualifiedNameImmediatePackage ());
      ((com.sap.ip.mmr.m1layer.IMMRObject) o).set___ImmediatePackage (this.get___ImmediatePackage ());
    }
    // Adjust the instances list
    ___refInstances.add (o);

    // Firing to repository
    java.util.List l = new java.util.LinkedList ();
    // The repository receives a one-element list. At this point the object already carries this
    // proxy as its instantiator, along with its qualified names and package, and it is already in
    // ___refInstances.
    l.add (o);
    ___repository.insertM1 (l);

    return o;
  }

  /**
   * Gathers the instances of the metaclass and of each of its subtypes. For each type it looks up
   * that type's class proxy in the top-level package under the encoded qualified name and asks it
   * for its own instances.
   */
  public java.util.Collection refAllOfType ()
  {
    java.util.LinkedList l = new java.util.LinkedList ();
    javax.jmi.reflect.RefPackage root = ___repository.getTopLevelPackageM1 ();

    com.sap.ip.mmr.m2layer.model.MofClassImpl mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl) refMetaObject ();
    java.util.Collection col = mo.allSubtypes ();

    // The metaclass itself is added so that its direct instances are included next to those of its
    // subtypes.
    col.add (mo);

    for (java.util.Iterator iter = col.iterator (); iter.hasNext (); )
    {
      javax.jmi.model.ModelElement ge = (javax.jmi.model.ModelElement) iter.next ();

      RefClass rc = root.refClass (com.sap.ip.mmr.foundation.Utilities.getUtilities ().encodeQualifiedName (ge.getQualifiedName ()));
      java.util.Collection c = rc.refAllOfClass ();
      // A proxy that reports null is skipped; the combined list is returned read-only.
      if (c != null) l.addAll (c);
    }
    return java.util.Collections.unmodifiableCollection (l);
  }

  public java.util.Collection refAllOfClass ()
  {
    // Returns a read-only view rather than a copy, so it shows later creates and deletes;
    // deleteInstances relies on this.
    return java.util.Collections.unmodifiableCollection (___refInstances);
  }

  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[Create a RefStruct instance for a given Struct.]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  public javax.jmi.reflect.RefStruct refCreateStruct (javax.jmi.reflect.RefObject structType, java.util.List args)
    throws javax.jmi.reflect.TypeMismatchException
  {
    // Only Classifiers are accepted; their simple name is passed on to the name-based overload.
    if (structType instanceof javax.jmi.model.Classifier)
    {
      return refCreateStruct (((javax.jmi.model.Classifier) structType).getName (),args);
    }
    else
    {
      throw new javax.jmi.reflect.InvalidCallException (structType,null,"refCreateStruct()");
    }
  }

  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[Create a RefStruct instance for a struct name, qualified by this class if needed]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  public javax.jmi.reflect.RefStruct refCreateStruct (java.lang.String structName, java.util.List args)
    throws javax.jmi.reflect.TypeMismatchException
  {
    String sn = structName;
    // A name with a dot after its first character counts as qualified and is used as it is.
    // Otherwise this proxy's qualified name and a dot are put in front, so Point under A.B becomes
    // A.B.Point, and .Point, whose dot is at index 0, becomes A.B..Point.
    if (structName.indexOf ('.') > 0) sn = structName;
    else sn = new java.lang.StringBuffer ().append (___qualifiedName).append ('.').append (structName).toString ();

    return ___repository.refCreateStructM1 (sn,args);
  }

  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[Create a RefEnum instance for a given Enumeration.]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  public javax.jmi.reflect.RefEnum refGetEnum (javax.jmi.reflect.RefObject enumType, java.lang.String enumData)
  {
    // An EnumerationType supplies its own name. Any other object is named by its metaobject, and
    // null is returned when that metaobject is not a ModelElement.
    if (enumType instanceof javax.jmi.model.EnumerationType)
    {
      return refGetEnum (((javax.jmi.model.EnumerationType) enumType).getName (),enumData);
    }
    else
    {
      javax.jmi.reflect.RefObject mo = enumType.refMetaObject ();
      if ((mo != null) && (mo instanceof javax.jmi.model.ModelElement))
      {
        java.lang.String nameEnum = ((javax.jmi.model.ModelElement) mo).getName ();
        return refGetEnum (nameEnum,enumData);
      }
    }
    return null;
  }

  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[Create a RefEnum instance for an enumeration name and register it]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  public javax.jmi.reflect.RefEnum refGetEnum (java.lang.String enumName, java.lang.String enumData)
  {
    // The enum name is built from this proxy's qualified name, a dot and enumName, so Kind under
    // A.B gives A.B.Kind. insertM1 is called on every call, even when the same name and value were
    // passed before.
    com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl (new java.lang.StringBuffer ().append (___qualifiedName).append (".").append (enumName).toString (),enumData);
    if (impl != null)
    {
      java.util.List l = new java.util.LinkedList ();
      l.add (impl);
      ___repository.insertM1 (l);
    }
    return impl;
  }

  //----------------------------------------------------------------------
  //
  // <method>
  //   <description><![CDATA[get AssociationsContainer]]></description>
  // </method>
  //
  //----------------------------------------------------------------------
  //
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer ()
  {
    return null;
  }

  /**
   * Deletes the instance from the repository first and then from the local list. The local removal
   * uses the argument's equals and removes at most one entry.
   */
  public void deleteInstance (javax.jmi.reflect.RefBaseObject instance)
  {
    java.util.Collection objects = new java.util.ArrayList (1);
    objects.add (instance);

    ___repository.deleteM1 (objects);

    ___refInstances.remove (instance);
  }

  public void deleteInstances ()
  {
    // The view is passed in before clear runs; clearing first would hand the repository an empty
    // collection.
    ___repository.deleteM1 (refAllOfClass ());

    ___refInstances.clear ();
  }

  static java.lang.Class refBaseObjectClass;

  /**
   * Converts a missing class into NoClassDefFoundError, so a failure while ___location is set up
   * surfaces as an error and not as a checked exception.
   */
  static java.lang.Class loadClass (java.lang.String className)
  {
    try
    {
      return java.lang.Class.forName (className);
    }
    catch (java.lang.ClassNotFoundException e)
    {
      throw new java.lang.NoClassDefFoundError (e.getMessage ());
    }
  }

}
