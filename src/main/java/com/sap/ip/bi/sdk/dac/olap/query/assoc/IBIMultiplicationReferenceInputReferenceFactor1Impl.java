/*
 * Implements a two-ended repository association that links multiplication objects on its first end
 * to input-reference objects on its second end, and also carries the bookkeeping of a stored
 * repository object: mof id, change state, audit strings, owning package and instantiator chain.
 * The link and query methods check the type of each end, lazily resolve the two association ends
 * from the metamodel, and then delegate to a shared AssociationsContainer keyed by the association
 * id. setAssociationImpl must run before any link or query call, and set___QualifiedName must run
 * before it, because the association id is taken from the qualified name.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class IBIMultiplicationReferenceInputReferenceFactor1Impl implements IMMRObject, IMMRAssociation, IBIMultiplicationReferenceInputReferenceFactor1
{
  final static long serialVersionUID = -410693588L;
  /**
   * Static initializers run in textual order, so refBaseObjectClass (declared further down) is
   * still null here; loadClass fills it, and its later declaration has no initializer, so the
   * cached value is kept.
   */
  protected final static Location ___location = Utilities.getUtilities().getLocation( IBIMultiplicationReferenceInputReferenceFactor1Impl.refBaseObjectClass == null ? (IBIMultiplicationReferenceInputReferenceFactor1Impl.refBaseObjectClass = loadClass( "javax.jmi.reflect.RefBaseObject")) : IBIMultiplicationReferenceInputReferenceFactor1Impl.refBaseObjectClass);
  protected String ___mofId;
  /**
   * A fresh instance counts as new; later transitions go through set___State, which lets
   * StateEnum.changeState decide the resulting state.
   */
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
  protected String ___qualifiedNameImmediatePackage;

  /**
   * A null here means either that the package has not been resolved yet from
   * ___qualifiedNameImmediatePackage or that the owner is the M1 root package; refImmediatePackage
   * and set___ImmediatePackage both map the root to null.
   */
  protected transient RefPackage ___immediatePackage = null;

  /**
   * These association fields are transient, so after deserialization they are null until
   * setAssociationImpl is called and the ends are resolved again.
   */
  protected transient AssociationsContainer ___associationImpl;
  protected transient String ___associationId;
  protected transient AssociationEnd ___aeFirst;
  protected transient AssociationEnd ___aeSecond;

  /**
   * Leaves ___mofId null; equals and hashCode dereference it, so set___MofId or ___copy must run
   * before the instance is compared or hashed.
   */
  public IBIMultiplicationReferenceInputReferenceFactor1Impl()
  {
  }

  /**
   * Binds the instance to the repository and gives it a newly generated mof id.
   */
  public IBIMultiplicationReferenceInputReferenceFactor1Impl(IRepository repository)
  {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  public boolean exists(IBIMultiplication Multiplication, IBIInputReference InputReference) throws JmiException
  {
    return refLinkExists(Multiplication, InputReference);
  }

  /**
   * Unlike the ref* methods, this neither checks the argument type nor resolves the ends; it asks
   * the container for the first-end objects linked to the given second-end object.
   */
  public Collection getMultiplication(IBIInputReference InputReference) throws JmiException
  {
    return ___associationImpl.querySecondEnd(___associationId, InputReference);
  }

  /**
   * Returns only the first element the container reports, or null when the result is null or
   * empty, so a multiplication with no input reference yields null.
   */
  public IBIInputReference getInputReference( IBIMultiplication Multiplication) throws JmiException
  {
    Collection col = ___associationImpl.queryFirstEnd(___associationId, Multiplication);
    IBIInputReference o = null;
    if(col != null && col.size() > 0) {
      Iterator iter = col.iterator();
      o = (IBIInputReference) iter.next();
    }
    return o;
  }

  public boolean add(IBIMultiplication Multiplication, IBIInputReference InputReference) throws JmiException
  {
    return refAddLink(Multiplication, InputReference);
  }

  public boolean remove(IBIMultiplication Multiplication, IBIInputReference InputReference) throws JmiException
  {
    return refRemoveLink(Multiplication, InputReference);
  }

  public String toString()
  {
    // For example, qualified name "a.B" and mof id "42" give "a.B::42 (" followed by Object's
    // class-name@hash text, then ") " with a trailing space.
    return new StringBuffer().append( ___qualifiedName ).append( "::" ).append( ___mofId ).append( " (" ).append( super.toString() ).append( ") " ).toString();
  }

  public javax.jmi.reflect.RefObject refMetaObject()
  {
    // Looks up the metaobject by this association's fixed qualified name in the M2 layer, so the
    // repository must also implement IRepositoryM2.
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIMultiplicationReferenceInputReferenceFactor1", false);
  }

  /**
   * Resolves the owning package lazily: a cached root package is reported as null, and otherwise
   * the qualified package name is resolved through the M1 top-level package and cached; the root
   * name is never resolved.
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage()
  {
    if (___immediatePackage != null)
    {
      if( "MOF_PACKAGE_M1_ROOT".equals( ( ( IMMRObject ) ___immediatePackage ).get___QualifiedName() ) )
      {
        return null;
      }
    }
    else if (___qualifiedNameImmediatePackage != null)
    {
      if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      {
        ___immediatePackage = ( ( IRepositoryM1 ) ___repository ).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }

  /**
   * With no immediate package, this object itself is returned as the outermost package; otherwise
   * the package asks its own outermost package, and the immediate package is kept if that call
   * returns null.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();
    if( rp == null )
    {
      return (RefPackage)this;
    }
    if( "MOF_PACKAGE_M1_ROOT".equals( ( ( IMMRObject ) rp ).get___QualifiedName() ) )
    {
      return (RefPackage) this;
    }
    if( rp != null && ! ( (RefBaseObject) rp ).equals( this ) )
    {
      RefPackage outermost = ((RefBaseObject)rp).refOutermostPackage();
      if( outermost != null )
      {
        rp = outermost;
      }
    }
    return rp;
  }

  public String refMofId()
  {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints( boolean deepVerify )
  {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository()
  {
    return ___repository;
  }

  public void set___Repository( IRepository repository )
  {
    ___repository = repository;
  }

  /**
   * Equality depends only on the mof id, and a plain String holding the mof id also matches; other
   * types compare against null and give false, so it is consistent with hashCode.
   */
  public boolean equals( Object other )
  {
    String otherMofId = null;
    if (other instanceof RefBaseObject)
    {
      otherMofId = ( (RefBaseObject) other ).refMofId();
    }
    else if (other instanceof String)
    {
      otherMofId = (String) other;
    }
    return ___mofId.equals( otherMofId );
  }

  public int hashCode()
  {
    return ___mofId.hashCode();
  }

  public boolean is___Changed()
  {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New()
  {
    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State()
  {
    return ___state;
  }

  public void set___State( StateEnum state )
  {
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  public void set___CreatedAt( String createdAt )
  {
    ___createdAt = createdAt;
  }

  public String get___CreatedAt()
  {
    return ___createdAt;
  }

  public void set___CreatedBy( String createdBy )
  {
    ___createdBy = createdBy;
  }

  public String get___CreatedBy()
  {
    return ___createdBy;
  }

  public void set___LastChangedAt( String lastChangedAt )
  {
    ___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy( String lastChangedBy )
  {
    ___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

  public void set___Release( String release )
  {
    ___release = release;
  }

  public String get___Release()
  {
    return ___release;
  }

  public void set___Deprecated( int deprecated )
  {
    ___deprecated = deprecated;
  }

  public int get___Deprecated()
  {
    return ___deprecated;
  }

  public void set___ImmediateComposite( RefFeatured feature )
  {
    ___composite = feature;
  }

  /**
   * Takes over identity, package and audit data from another repository object, but clears the
   * composite and leaves state, instantiator and association fields unchanged.
   */
  public void ___copy( IMMRObject o )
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
  }

  public String get___MofId()
  {
    return ___mofId;
  }

  public void set___MofId( String mofId )
  {
     ___mofId =  mofId;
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

  public void set___QualifiedName( String qualifiedName )
  {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage )
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage( javax.jmi.reflect.RefPackage immediatePackage )
  {
    // A package whose qualified name is the M1 root is stored as null, so the root is never kept
    // as an owner.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks up the instantiator chain and puts each ancestor at the front, so the most distant one
   * ends up first: if A created this object and B created A, the result is [B, A]. An object with
   * no instantiator gets an empty list.
   */
  public List get___ListOfInstantiators()
  {
    ArrayList list = new ArrayList(1);
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
    {
      if (list.size() == 0)
      {
        list.add(parent);
      }
      else
      {
        list.add(0, parent);
      }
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
    return false;
  }
  
  /**
   * The association id is copied from the qualified name at this point, so the qualified name must
   * already be set; the two multiplicities registered are 0..-1 and 0..1, where -1 is MOF's
   * unbounded upper bound.
   */
  public void setAssociationImpl( AssociationsContainer associationImpl )
  {
    ___associationImpl = associationImpl;
    setAssociationId( ___qualifiedName );
    ___associationImpl.addAssociationEndInfo( ___qualifiedName,
                                              new MultiplicityTypeImpl( 0, -1, false, true ),
                                              new MultiplicityTypeImpl( 0, 1, false, false ),
                                              false, false );
                     
  }

  /**
   * Cached Class objects used only to build TypeMismatchException; each is loaded on the first
   * failed type check that needs it.
   */
  static Class multiplicationClass;
  static Class inputReferenceClass;
    
  /**
   * Accepts a query object of either end type, checks that queryEnd equals one of the two resolved
   * ends, and then dispatches by the end's name; the end-specific method repeats the stricter type
   * check.
   */
  public Collection refQuery(RefObject queryEnd, RefObject queryObject)
  {
    if (!(queryObject instanceof IBIMultiplication || queryObject instanceof IBIInputReference))
    {
      throw new TypeMismatchException( multiplicationClass == null ? (multiplicationClass = loadClass( "com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication")) : multiplicationClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
    }
    setAssociationEnds();
    if (!((RefBaseObject)___aeFirst).equals(queryEnd) && !((RefBaseObject)___aeSecond).equals(queryEnd))
    {
      throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
    }
    return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
  }

  /**
   * Given a first-end multiplication, returns the objects the container links to it under this
   * association id.
   */
  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject)
  {
    if (!(queryObject instanceof IBIMultiplication))
    {
      throw new TypeMismatchException( multiplicationClass == null ? (multiplicationClass = loadClass( "com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication")) : multiplicationClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
  }

  public List querySecondEnd(javax.jmi.reflect.RefObject queryObject)
  {
    if (!(queryObject instanceof IBIInputReference))
    {
      throw new TypeMismatchException( inputReferenceClass == null ? (inputReferenceClass = loadClass( "com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
    }
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
  }

  /**
   * A null end skips its type check and is passed to the container unchanged, so what a null end
   * means is decided by AssociationsContainer.
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
  {
    if (firstEnd != null)
    {
      if (!(firstEnd instanceof IBIMultiplication))
      {
        throw new TypeMismatchException( multiplicationClass == null ? (multiplicationClass = loadClass( "com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication")) : multiplicationClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
      }
    }
    if (secondEnd != null)
    {
      if (!(secondEnd instanceof IBIInputReference))
      {
        throw new TypeMismatchException( inputReferenceClass == null ? (inputReferenceClass = loadClass( "com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
      }
    }
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Same checks as refLinkExists; the boolean result comes straight from the container's add.
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
  {
    if (firstEnd != null)
    {
      if (!(firstEnd instanceof IBIMultiplication))
      {
        throw new TypeMismatchException( multiplicationClass == null ? (multiplicationClass = loadClass( "com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication")) : multiplicationClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
      }
    }
    if (secondEnd != null)
    {
      if (!(secondEnd instanceof IBIInputReference))
      {
        throw new TypeMismatchException( inputReferenceClass == null ? (inputReferenceClass = loadClass( "com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
      }
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Same checks as refLinkExists; the boolean result comes straight from the container's remove.
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
  {
    if (firstEnd != null)
    {
      if (!(firstEnd instanceof IBIMultiplication))
      {
        throw new TypeMismatchException( multiplicationClass == null ? (multiplicationClass = loadClass( "com.sap.ip.bi.sdk.dac.olap.query.input.IBIMultiplication")) : multiplicationClass, firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
      }
    }
    if (secondEnd != null)
    {
      if (!(secondEnd instanceof IBIInputReference))
      {
        throw new TypeMismatchException( inputReferenceClass == null ? (inputReferenceClass = loadClass( "com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference")) : inputReferenceClass, secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
      }
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Caches the first two AssociationEnd elements, in the order the metaobject's contents list
   * them, as the first and second ends; the loop stops once both are set. If fewer than two are
   * found, the missing end stays null and the lookup runs again on the next call.
   */
  private void setAssociationEnds() 
  {
    if(___aeFirst == null || ___aeSecond == null) {
      Association assocMeta = (Association)refMetaObject();
      for(Iterator iter = ((Namespace)assocMeta).getContents().iterator(); iter.hasNext() && (___aeFirst == null || ___aeSecond == null); ) {
        Object o = iter.next();
        if(o instanceof AssociationEnd) {
          if(___aeFirst == null) {
            ___aeFirst = (AssociationEnd)o;
          } else if(___aeSecond == null) {
            ___aeSecond = (AssociationEnd)o;
          }
        }
      }
    }
  }

  public String getAssociationId()
  {
    return ___associationId;
  }

  public void setAssociationId(String associationId)
  {
    ___associationId = associationId;
 }
  
  /**
   * Objects of this class live in the M1 (instance) layer of the repository.
   */
  protected int getMofLayer()
  {
    return 1;
  }

  public java.util.Collection refAllLinks()
  {
    setAssociationEnds();
    return ___associationImpl.refAllLinks( getAssociationId() );
  }

  /**
   * Matches endName against the first end before the second, so if both ends had the same name the
   * first end would win; an unknown name throws InvalidNameException.
   */
  public java.util.Collection refQuery(java.lang.String endName, javax.jmi.reflect.RefObject queryObject)
  {
    setAssociationEnds();
    Collection c = null;
    if(((ModelElement)___aeFirst).getName().compareTo(endName) == 0) {
      c = queryFirstEnd(queryObject);
    } else if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0) {
      c = querySecondEnd(queryObject);
    } else {
      throw new InvalidNameException(endName);
    }
    return c;
  }

  /**
   * These mof-id variants skip type checks and pass the id string straight to the container.
   */
  public List queryFirstEnd(String mofId)
  {
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
 }

  public List querySecondEnd(String mofId)
  {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }

  public AssociationsContainer get___AssociationsContainer()
  {
    return ___associationImpl;
  }
  
  
  static Class refBaseObjectClass;

  /**
   * Turns a ClassNotFoundException into a NoClassDefFoundError, so a missing interface class
   * surfaces as an Error rather than a checked exception.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName( className );
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

}
