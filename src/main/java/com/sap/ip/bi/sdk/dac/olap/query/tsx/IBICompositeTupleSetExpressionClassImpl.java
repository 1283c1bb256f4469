/*
 * Acts as the class proxy that creates, tracks and deletes IBICompositeTupleSetExpression
 * instances in an MMR repository, and answers JMI reflective queries about them. Instances come
 * from refCreateInstance: its arguments are normalised by correctConstructorArgs and passed to the
 * Instantiator, the new object takes this proxy's qualified name and package, and it is recorded
 * both in ___refInstances and in the repository through insertM1. The deletion methods remove
 * objects from the repository first and then from the local list. Identity, and so equals and
 * hashCode, rests only on ___mofId. The repository must be set, by the constructor or
 * set___Repository, before any method that casts it to IRepositoryM1 or IRepositoryM2.
 */
package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinType;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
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
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class IBICompositeTupleSetExpressionClassImpl
  implements Serializable, IMMRObject, IRefClass, IBICompositeTupleSetExpressionClass {

  /**
   * Fixed value, so serialized forms stay compatible across rebuilds; the transient fields below
   * are not written and must be restored through their setters after deserialization.
   */
  static final long serialVersionUID = -1304722033L;

  /**
   * Cached class object of RefBaseObject, loaded on first use.
   */
  static Class refBaseObjectClass;

  /**
   * The logging location, taken for RefBaseObject.
   */
  protected final static Location  ___location = Utilities.getUtilities().getLocation(refBaseObjectClass != null ? refBaseObjectClass : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

  /**
   * The MOF id for the specific instance.
   */
  protected String                 ___mofId;

  /**
   * The state of the object.
   */
  protected transient StateEnum    ___state             = StateEnum.STATE_NEW;

  /**
   * The version of the MMR Generator that created this software.
   */
  protected final String           ___generatorVersion  = "1.1.1";

  /**
   * The repository this object belongs to.
   */
  protected transient IRepository  ___repository;

  /**
   * The RefObject that represents the meta object of this object.
   */
  protected transient RefObject    ___metaObject;

  /**
   * The RefFeatured that this object belongs.
   */
  protected transient RefFeatured  ___composite         = null;

  /**
   * The IMMRObject object that represents the class that created this object.
   */
  protected transient IMMRObject   ___instantiator;

  /**
   * A string of the time when the object was created.
   */
  protected String                 ___createdAt;

  /**
   * A string of the name of the object creator.
   */
  protected String                 ___createdBy;

  /**
   * A string of the time when the object was changed last time.
   */
  protected String                 ___lastChangedAt;

  /**
   * A string of the name of the object changer.
   */
  protected String                 ___lastChangedBy;

  /**
   * A string of the release in which the object was created.
   */
  protected String                 ___release;

  /**
   * A flag showing the deprecation state of the object.
   */
  protected int                    ___deprecated;

  /**
   * A string of the fully qualified name of the object.
   */
  protected String                 ___qualifiedName;

  /**
   * A string of the fully qualified name of the package that contains this
   * object.
   */
  protected String                 ___qualifiedNameImmediatePackage;

  /**
   * The RefPackage object that contains this object.
   */
  protected transient RefPackage   ___immediatePackage  = null;

/**
   * A List containing all instances created by this class.
   */
  protected transient List ___refInstances;

  /**
   * Default constructor for this class.
   */
  public IBICompositeTupleSetExpressionClassImpl() {
    // Leaves ___repository and ___mofId unset; set___Repository and set___MofId must be called
    // before methods that use them, since equals and hashCode dereference ___mofId.
    this.___refInstances = new LinkedList();
  }

  /**
   * Constructor to create instances of this class. This constructor
   * sets the repository.
   */
  public IBICompositeTupleSetExpressionClassImpl(IRepository repository) {
    this.___repository = repository;
    // A fresh MOF id makes this proxy distinct from every other object under equals and hashCode.
    this.___mofId      = Repository.createMofId();
    this.___refInstances = new LinkedList();
  }

  /**
   * Create an instance of the class IBICompositeTupleSetExpression.
   * 
   * @return A new instance of IBICompositeTupleSetExpression.
   */
  public IBICompositeTupleSetExpression createIBICompositeTupleSetExpression() {
    // A null list passes through correctConstructorArgs unchanged, so the Instantiator receives
    // null and chooses its own defaults.
    return (IBICompositeTupleSetExpression)refCreateInstance(null);
  }

  /**
   * Create an instance of the class IBICompositeTupleSetExpression.
   * 
   * @return A new instance of IBICompositeTupleSetExpression.
   */
  public IBICompositeTupleSetExpression createIBICompositeTupleSetExpression(final String id, final String label, final String description, final boolean active, final IBIJoinType joinType) {
    // The order here must match the positions read by correctConstructorArgs: id, label,
    // description, active flag, join type.
    ArrayList ___list = new ArrayList(5);
    ___list.add(id);
    ___list.add(label);
    ___list.add(description);
    // Boxed because the argument list holds only objects.
    ___list.add(new Boolean(active));
    ___list.add(joinType);
    return (IBICompositeTupleSetExpression)refCreateInstance(___list);

  }

  /**
   * A method to determine if we will create a singleton of the
   * class IBICompositeTupleSetExpression.
   * 
   * @return true if we will create a singleton of the
   *         class IBICompositeTupleSetExpression.
   */
  private boolean isSingleton() {
    // Constant false, so the singleton check in refCreateInstance never throws for this class.
    return false;
  }

  /**
   * A method to determine if the class IBICompositeTupleSetExpression is
   * abstract or not.
   * 
   * @return true if the class IBICompositeTupleSetExpression is abstract,
   *         otherwise false.
   */
  private boolean isAbstract() {
    // Constant false, so refCreateInstance never rejects this class as abstract.
    return false;
  }

  public String toString() {
    // super.toString() is Object's form, whose hex part comes from the overridden hashCode and so
    // from the MOF id hash.
    return new StringBuffer()
      .append(___qualifiedName)
      .append("::")
      .append(___mofId)
      .append(" (")
      .append(super.toString())
      .append(") ")
      .toString();
  }

  /*
   * Regel 1 / 2 refs
   */
  public javax.jmi.reflect.RefObject refMetaObject() {
    // Looked up by fixed name in the M2 layer on each call, with no caching.
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression", false);
  }

  /*
   * Regel 1 / 2 refs
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // A cached package whose qualified name is the root package name is reported as null, so
    // callers never see the root.
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      // Resolved lazily by name from the top-level M1 package and cached, so later calls skip the
      // lookup.
      ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    // Null when neither a cached package nor a non-root package name is present.
    return ___immediatePackage;
  }

  /*
   * Regel 1 refs
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    // With no immediate package this proxy returns itself; otherwise the package is asked for its
    // own outermost package, and rp is kept if that call returns null.
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return (RefPackage)this;
    } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return (RefPackage)this;
    } else if ((rp == null) || rp.equals(this)) {
      // The package is this object itself, so recursing would not move higher.
      ; // rp stays the result
    } else {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null)
        rp = rp_;
    }
    return rp;
  }

  /*
   * Regel 1 refs
   */
  public String refMofId() {
    return ___mofId;
  }

  /*
   * Regel 1 refs
   */
  public Collection refVerifyConstraints(boolean deepVerify) {

    // A new verifier is created on each call; no verifier state is shared between calls.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints( this, deepVerify );
  }

  /*
   * IRepository
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(final IRepository repository) {
    ___repository = repository;
  }

  /*
   * Regel 1 Object
   */
  public boolean equals( Object other ) {
    // Accepts either another reflective object or a bare MOF id string, so obj.equals("someMofId")
    // is true when the ids match.
    String otherMofId=null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    // Anything that is neither a RefBaseObject nor a String yields a null id here, so the result
    // is false.
    return ___mofId.equals(otherMofId);
  }

  /*
   * Regel 1 Object
   */
  public int hashCode() {
    // Consistent with equals, since both depend only on ___mofId.
    return ___mofId.hashCode();
  }

  /*
   * IMMRObject
   */
  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }

  /*
   * IMMRObject
   */
  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }

  /*
   * IMMRObject
   */
  public StateEnum get___State() {
    return ___state;
  }

  /*
   * IMMRObject
   */
  public void set___State( final StateEnum state ) {
    // StateEnum.changeState computes the next state from the current and requested ones, so the
    // stored value need not equal the argument.
    ___state = StateEnum.changeState(___state, state ) ;
  }

  /*
   * IMMRObject
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /*
   * IMMRObject
   */
  public void set___CreatedAt(final String createdAt) {
    ___createdAt = createdAt;
  }

  /*
   * IMMRObject
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }

  /*
   * IMMRObject
   */
  public void set___CreatedBy(final String createdBy) {
    ___createdBy = createdBy;
  }

  /*
   * IMMRObject
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }

  /*
   * IMMRObject
   */
  public void set___LastChangedAt(final String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  /*
   * IMMRObject
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /*
   * IMMRObject
   */
  public void set___LastChangedBy(final String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  /*
   * IMMRObject
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /*
   * IMMRObject
   */
  public void set___Release(final String release) {
    ___release = release;
  }

  /*
   * IMMRObject
   */
  public String get___Release() {
    return ___release;
  }

  /*
   * IMMRObject
   */
  public void set___Deprecated(final int deprecated) {
    ___deprecated = deprecated;
  }

  /*
   * IMMRObject
   */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /*
   * IMMRObject
   */
  public void set___ImmediateComposite(final RefFeatured feature) {
    ___composite = feature;
  }

  /*
   * IMMRObject
   */
  public void ___copy(final IMMRObject o) {
    // Takes over identity, repository, names, package and audit fields from o; the composite is
    // reset, while the instantiator, state and instance list stay as they were.
    ___mofId                         = o.get___MofId();
    ___repository                    = o.get___Repository();
    ___qualifiedName                 = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage              = o.get___ImmediatePackage();
    // The composite link is never copied, so the copy starts detached from any containing object.
    ___composite                     = null;
    ___createdAt                     = o.get___CreatedAt();
    ___createdBy                     = o.get___CreatedBy();
    ___lastChangedAt                 = o.get___LastChangedAt();
    ___lastChangedBy                 = o.get___LastChangedBy();
    ___release                       = o.get___Release();
    ___deprecated                    = o.get___Deprecated();

    if (o instanceof IBICompositeTupleSetExpression) {
}
  }

  /*
   * IMMRObject
   */
  public String get___MofId() {
    return ___mofId;
  }

  /*
   * IMMRObject
   */
  public void set___MofId(final String mofId) {
    ___mofId = mofId;
  }

  /*
   * IMMRObject
   */
  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /*
   * IMMRObject
   */
  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /*
   * IMMRObject
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  /*
   * IMMRObject
   */
  public void set___QualifiedName(final String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  /*
   * IMMRObject
   */
  public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /*
   * IMMRObject
   */
  public void set___ImmediatePackage(final RefPackage immediatePackage) {
    // Storing null for the root package keeps the rule used by refImmediatePackage that the root
    // is never exposed as a package.
    if ((immediatePackage != null)) {
      if (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        ___immediatePackage = null;
      } else {
        ___immediatePackage = immediatePackage;
      }
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /*
   * IMMRObject
   */
  public java.util.List get___ListOfInstantiators() {
    // Walks the instantiator chain upward, inserting each ancestor at the front, so the list runs
    // from the outermost ancestor down to the direct instantiator; for this←A←B it returns [B, A].
    // The loop ends only if the chain has no cycle.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      // The first add on an empty list appends, which is the same as inserting at index 0.
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0,parent);
      }
      parent = parent.get___Instantiator();
    };
    return list;
  }

  /*
   * IMMRObject
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
   * Set the instantiator of this object.
   */
  public void set___Instantiator(final IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /*
   * IRefClass
   */
  public boolean throwsConstraintViolations() {
    // Reports that this class proxy does not raise constraint violations itself.
    return false;
  }

  /*
   * RefObject
   */
  public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
    // A feature that is not a ModelElement, including null, is ignored without error.
    if ((feature != null) && (feature instanceof javax.jmi.model.ModelElement)) {
      this.refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
    } 
  }

  /*
   * RefObject
   */
  public void refSetValue(String featureName, Object value) {
    // This class proxy has no settable features, so every call throws: InvalidNameException for a
    // null name, InvalidCallException for any other.
    if (featureName == null)
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
  }

  /*
   * RefObject
   */
  public Object refGetValue(javax.jmi.reflect.RefObject feature) {
    // Features that are not ModelElements yield null instead of an exception.
    if (feature instanceof javax.jmi.model.ModelElement) {
      return this.refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    } 
    return null;
  }

  /*
   * RefObject 
   */ 
  public Object refGetValue(String featureName) {
    // As with refSetValue, there are no readable features here, so every call throws.
    if (featureName == null)
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
  }

  /*
   * RefObject 
   */ 
  public Object refInvokeOperation ( RefObject requestedOperation, java.util.List args )
            throws javax.jmi.reflect.RefException {
    // Operation calls return null for any requested operation and arguments.
    return null;
  }

  public Object refInvokeOperation ( String requestedOperation, java.util.List args )
            throws javax.jmi.reflect.RefException {
      return null;
  }

  /**
   * Copies up to five positional arguments in the order id, label, description, active flag, join
   * type; extra elements are dropped and shorter lists stay short. Example: [id, label, desc,
   * null, jt] becomes [id, label, desc, false, jt], and [id] stays [id].
   */
  private java.util.List correctConstructorArgs( java.util.List args ) {
    // A null list stays null, so the Instantiator sees that no arguments were given.
    if ( args == null ) {
      return null;
    }
    // Built as a new list, so the caller's list is never changed.
    java.util.List list = new LinkedList();
    Object o = null;
    java.util.Iterator i = args.iterator();
    if ( i.hasNext() )
          list.add(i.next());      // id
    if ( i.hasNext() )
          list.add(i.next());      // label
    if ( i.hasNext() )
          list.add(i.next());      // description
    // Only a present but null fourth element is replaced; if the list stops earlier, no flag is
    // added.
    if ( i.hasNext() ) {
          o = i.next();
          if ( o == null )        // missing active flag defaults to false
            list.add(new Boolean(false));
          else list.add(o);      // active flag
    }
    if ( i.hasNext() ) {           // join type
      list.add(i.next());
    }
    return list;
  }

  /*
   * RefObject 
   */ 
  public RefObject refCreateInstance  (  java.util.List arg ){
      // Creation runs in order: abstract and singleton checks, instantiation with fallback, naming
      // and package copy, local tracking, then repository insert.
      Object o = null;
      if ( isAbstract() ) {
         throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");
      }
      if ( isSingleton() ) {
         // Only reached for singleton classes; the exception carries the first instance already
         // created.
         if ( ___refInstances.size() > 0 ) {
             throw new javax.jmi.reflect.AlreadyExistsException((RefObject)___refInstances.get(0));
         }
      }
      try {
          // The normalised list goes to the Instantiator; the fallback below receives the caller's
          // original list.
          java.util.List list = correctConstructorArgs(arg);
          o = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
          if ( o == null ) {
            // When the Instantiator returns null, a generic MMRObject holds the arguments instead.
            o = new MMRObject( ___repository, arg);
          }
      } catch ( javax.jmi.reflect.TypeMismatchException tme ) {
          // Type mismatches reach the caller unchanged; every other exception is wrapped in a
          // CreateException with the class name and the cause text.
          throw tme;
      } catch ( Exception e ) {
          throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
      }
      // Describes each argument as index, class name and value, cutting strings longer than 30
      // characters to 30 plus " ... ", so a 40-character id appears as its first 30 characters
      // followed by " ... ".
      if ( o == null ) {
            String stra = "";
            if ( arg != null ) {
                int i = 0;
                for (java.util.Iterator iter = arg.iterator(); iter.hasNext(); i++) {
                    Object arg0 = iter.next();
                    if ( arg0 != null && arg0 instanceof String ) {
                      int len = ((String)arg0).length();
                      if ( len > 30 )
                         len = 30;
                      // Empty strings are left as they are, without the ellipsis.
                      if ( len > 0 ) {      
                          arg0 = new StringBuffer().append(((String)arg0).substring(0,len)).append(" ... ").toString();
                      }
                    }
                    stra  = new StringBuffer().append(stra).append(" ").append(i).append(": [")
                                       .append(arg0.getClass().getName()).append("] = ")
                                       .append(arg0).toString();
                }
            }
          throw new com.sap.ip.mmr.foundation.CreateException("2601", new Object[]{this.getClass().getName(), stra});
      }
      // The new instance takes this proxy's qualified name and package, so instances report the
      // class's names rather than their own.
      if ( o instanceof IMMRObject ) {
          ((IMMRObject)o).set___Instantiator( this );
          ((IMMRObject)o).set___QualifiedName(this.get___QualifiedName());
          ((IMMRObject)o).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
          ((IMMRObject)o).set___ImmediatePackage(this.get___ImmediatePackage());
      }
      // Tracked locally first, so refAllOfClass includes it, then inserted into the repository as
      // a one-element batch.
      ___refInstances.add(o);
      java.util.List l = new LinkedList();
      l.add(o);
      ((IRepositoryM1)___repository).insertM1( l );
      // The return value is the same object that was tracked and inserted.
      return (RefObject)o;
  }

  /*
   *  RefClass
   */
  public java.util.Collection refAllOfType() {
      // Collects instances of this class and every subtype by asking each subtype's class proxy
      // for its own instances.
      LinkedList l = new LinkedList();
      RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
      MofClassImpl mo = (MofClassImpl) refMetaObject();
      // The meta object itself is added to its subtypes, so instances of this exact class are
      // included.
      Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
      col.add(mo);
      java.util.Iterator iter = col.iterator();
      while ( iter.hasNext() ) {
        ModelElement ge = ( ModelElement ) iter.next();
        // Qualified names are encoded before lookup because refClass in the top-level package
        // expects the encoded form.
        RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
        // A proxy that returns null contributes nothing instead of failing.
        Collection c = rc.refAllOfClass();
        if ( c != null ) {
           l.addAll( c );
        }
      }
      // Read-only snapshot; later creations are not reflected.
      return Collections.unmodifiableCollection(l);
  }

  /*
   *  RefClass
   */
  public java.util.Collection refAllOfClass() {
      // Read-only but live view of ___refInstances, so it changes as instances are created or
      // deleted.
      return Collections.unmodifiableCollection(___refInstances);
  }

  /*
   * RefPackage
   */
  public javax.jmi.reflect.RefStruct refCreateStruct( javax.jmi.reflect.RefObject struct,
                                                    java.util.List params )
                                                    throws javax.jmi.reflect.TypeMismatchException {
    // Classifiers are resolved by simple name; any other reference throws InvalidCallException.
    if (struct instanceof javax.jmi.model.Classifier) {
      return this.refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
    }
    throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
  }

  /*
   * RefPackage
   */
  public javax.jmi.reflect.RefStruct refCreateStruct( String structName,
                                                    java.util.List params )
                                                    throws javax.jmi.reflect.TypeMismatchException {
    String sn = structName;
    // A name with a dot after its first character counts as already qualified; otherwise it is
    // prefixed, so "Foo" under qualified name "a.B" becomes "a.B.Foo". A leading dot is still
    // prefixed.
    if ( structName.indexOf('.')>0 )
         sn = structName;
    else sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    return ((IRepositoryM1)___repository).refCreateStructM1(sn,params);
 }

  /*
   * RefPackage
   */
  public javax.jmi.reflect.RefEnum refGetEnum (javax.jmi.reflect.RefObject object,
                                             String name) {
    // Enumeration types give their own name; other objects give the name of their meta object, and
    // null results if that is not a ModelElement.
    if (object instanceof javax.jmi.model.EnumerationType) {
      return this.refGetEnum(((javax.jmi.model.EnumerationType)object).getName(), name);
    }
    RefObject mo = ((RefBaseObject)object).refMetaObject();
    if ( mo != null && mo instanceof ModelElement ) {
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum(nameEnum,name);
    }
    return null;
  }

  /*
   * RefPackage
   */
  public javax.jmi.reflect.RefEnum refGetEnum (String enumName,
                                               String name) {
    RefEnumImpl impl;
    // The enum's qualified name is this class's qualified name, a dot and enumName; each call
    // creates a new enum object and inserts it into the repository.
    impl = new RefEnumImpl( new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name );
    if ( impl != null ) {
        java.util.List l = new LinkedList();
        l.add(impl);
        ((IRepositoryM1)___repository).insertM1( l );
    }
    return impl;
  }

  /**
   * Returns the associations container; this class has none.
   */
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
     
         // This class has no associations, so callers always get null.
         return null;
  }

  /**
   * A method to delete one instance. The instance to delete is a RefBaseObject
   * interface object.
   */
  public void deleteInstance(final RefBaseObject rbo) {
    // The repository delete runs before the local removal; the local list matches by rbo's equals,
    // which here compares MOF ids.
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ((IRepositoryM1)___repository).deleteM1(objects);
    ___refInstances.remove(rbo);
  }

  /**
   * A method to delete all instances of this class.
   */
  public void deleteInstances() {
    ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
    // Cleared only after deleteM1 above has used refAllOfClass(), a live view of this list;
    // clearing first would hand the repository an empty collection.
    ___refInstances.clear();
  }

 /**
   * Loads a class by its name.
   */
  static Class classForName(String className) {
    // Used while static fields are initialised, where a checked exception cannot be thrown.
    try {
      return (Class.forName(className));
    } catch (ClassNotFoundException e) {
      // Rethrown as an Error, so a missing class fails class initialisation and is not silently
      // ignored.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
