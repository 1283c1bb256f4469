package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Association proxy linking a SqlstructuredType (first end, at most one) with Columns (second end,
 * any number). Identity is the MOF-ID, and link storage lives in the shared AssociationsContainer,
 * keyed by the association id.
 */
public class ColumnRefStructuredTypeImpl implements IMMRObject, IMMRAssociation, ColumnRefStructuredType
{
   static final long serialVersionUID = -1295988472L;

   /**
    * The class$ lookup throws NoClassDefFoundError if the class named here cannot be loaded, which
    * would fail class initialization.
    */
   protected static final Location ___location       = Utilities.getUtilities().getLocation(class$("javax.jmi.reflect.RefBaseObject"));
   // MOF-ID
   protected String              ___mofId;
   // Lifecycle-state (NEW, UNCHANGED, CHANGED, ...)
   protected transient StateEnum ___state                  = StateEnum.STATE_NEW;
   // Version of the JMI-generator
   protected final String ___generatorVersion      = "1.1.1";
   // Associated Repository
   protected transient IRepository ___repository;
   // Associated MetaObject
   protected transient RefObject ___metaObject;
   // Composite-Object
   protected transient RefFeatured ___composite = null;
   // Instantiating Object
   protected transient IMMRObject ___instantiator;
   // CWM-Stuff
   protected String           ___createdAt;
   protected String           ___createdBy;
   protected String           ___lastChangedAt;
   protected String           ___lastChangedBy;
   protected String           ___release;
   protected int ___deprecated;
   protected String           ___qualifiedName;
   protected String           ___qualifiedNameImmediatePackage;
   protected transient RefPackage ___immediatePackage  = null;
   // Association
   protected transient AssociationsContainer ___associationImpl;
   protected transient String ___associationId;
   protected transient AssociationEnd ___aeFirst;
   protected transient AssociationEnd ___aeSecond;

   /**
    * Empty Constructor
    */
   public ColumnRefStructuredTypeImpl()
   {
      super();
   }

   /**
    * Constructor binding the repository and creating a new MOF-ID.
    * <p>
    * @param repository   the owning repository
    */
   public ColumnRefStructuredTypeImpl( IRepository repository )
   {
      ___repository = repository;
      // Only this constructor assigns a MOF-ID. An instance made with the empty constructor keeps
      // a null MOF-ID, so equals and hashCode throw NullPointerException until set___MofId or
      // ___copy supplies one.
      ___mofId = Repository.createMofId();
   }
   public boolean exists( SqlstructuredType ReferencedTableType, Column ReferencingColumn ) throws JmiException
   {
      return this.refLinkExists(ReferencedTableType, ReferencingColumn);
   }
   /**
    * Returns null when no structured type is linked to the column. If several are found, only the
    * first element of the query result is returned.
    */
   public SqlstructuredType getReferencedTableType(Column ReferencingColumn) throws JmiException
   {
      // only the first element of the result is returned
      Collection col = this.___associationImpl.querySecondEnd(this.___associationId, ReferencingColumn);
      Object o  = null;
      if (col != null && col.size() > 0) {
         Iterator iter = col.iterator();
         o = iter.next();
      }
      return (SqlstructuredType) o;
   }
   /**
    * This calls the container directly and skips the type check and end resolution that
    * queryFirstEnd(RefObject) performs.
    */
   public Collection getReferencingColumn(SqlstructuredType ReferencedTableType) throws JmiException
   {
      return this.___associationImpl.queryFirstEnd(this.___associationId, ReferencedTableType);
   }
   public boolean add(SqlstructuredType ReferencedTableType, Column ReferencingColumn) throws JmiException
   {
      return this.refAddLink(ReferencedTableType, ReferencingColumn);
   }
   public boolean remove(SqlstructuredType ReferencedTableType, Column ReferencingColumn) throws JmiException
   {
      return this.refRemoveLink(ReferencedTableType, ReferencingColumn);
   }
   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      // super.toString() is Object's identity string, so two proxies with the same MOF-ID still
      // print differently.
      sb.append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ");
      return sb.toString();
   }

   public RefObject refMetaObject()
   {
      // The meta object is looked up by name on every call and is never cached here.
      return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.ColumnRefStructuredType", false);
   }
   /**
    * A package whose qualified name is MOF_PACKAGE_M1_ROOT counts as no package, so null is
    * returned. Otherwise the package is resolved lazily from its qualified name and cached.
    */
   public RefPackage refImmediatePackage()
   {
      if (___immediatePackage!=null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
            return null;
         }
      } else if (___qualifiedNameImmediatePackage!=null) {
         if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
         }
      }
      return ___immediatePackage;
   }
   public RefPackage refOutermostPackage()
   {
      RefPackage rp = refImmediatePackage();
      if (rp==null) {
         // With no immediate package, the repository's M1 top-level package is returned.
         return ___repository.getTopLevelPackageM1();
      } else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
         return ___repository.getTopLevelPackageM1();
      } else if (rp!=null && !rp.equals(this)) {
         RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null) {
            rp = rp_;
         }
      }
      return rp;
   }
   public String refMofId()
   {
      return ___mofId;
   }
   public Collection refVerifyConstraints(boolean deepVerify)
   {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this,deepVerify);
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
    * Equals uses MofId for identity check.
    * <p>
    * @param other   Other object to be compared; may be <code>null</code>.
    */
   public boolean equals(Object other)
   {
      String otherMofId = null;
      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject)other).refMofId();
      } else if (other instanceof String) {
         otherMofId = (String)other;
      }
      return ___mofId.equals(otherMofId);
   }
   /**
    * HashCode is MofId's hash code.
    */
   public int hashCode()
   {
      return ___mofId.hashCode();
   }
   
   /**
    * Is handle in state {@link StateEnum#STATE_CHANGED}?
    * <p>
    * @return <code>true</code> if handle is CHANGED.
    */
   public boolean is___Changed()
   {
      return ___state == StateEnum.STATE_CHANGED;
   }
   /**
    * Is handle in state {@link StateEnum#STATE_NEW}?
    * <p>
    * @return <code>true</code> if handle is NEW.
    */
   public boolean is___New()
   {
      return ___state == StateEnum.STATE_NEW;
   }
   
   /**
    * Get the current state (see {@link StateEnum}).
    * <p>
    * @return the handle state
    */
   public StateEnum get___State()
   {
      return ___state;
   }
   /**
    * Set the handle state (see {@link StateEnum}).
    * <p>
    * @param state one handle state per {@link StateEnum}
    */
   public void set___State(StateEnum state)
   {
      // StateEnum.changeState decides the resulting state from the current one, so the stored
      // value may differ from the argument.
      ___state = StateEnum.changeState(___state,state);
   }
   /**
    * Get the version of the proxy generator.
    * <p>
    * @return   the version of the proxy
    */
   public String get___GeneratorVersion()
   {
      return ___generatorVersion;
   }
   /**
    * Sets the createdAt attribute
    * <p>
    * @param createdAt
    */
   public void set___CreatedAt(String createdAt)
   {
      ___createdAt = createdAt;
   }
   /**
    * Returns the createdAt attribute
    * <p>
    * @return createdAt
    */
   public String get___CreatedAt()
   {
      return ___createdAt;
   }
   /**
    * Sets the createdBy attribute
    * <p>
    * @param createdBy
    */
   public void set___CreatedBy(String createdBy)
   {
      ___createdBy = createdBy;
   }
   /**
    * Returns the createdBy attribute
    * <p>
    * @return createdBy
    */
   public String get___CreatedBy()
   {
      return ___createdBy;
   }
   /**
    * Sets the lastChangedAt attribute
    * <p>
    * @param lastChangedAt
    */
   public void set___LastChangedAt(String lastChangedAt)
   {
      ___lastChangedAt = lastChangedAt;
   }
   /**
    * Returns the lastChangedAt attribute
    * <p>
    * @return lastChangedAt
    */
   public String get___LastChangedAt()
   {
      return ___lastChangedAt;
   }
   /**
    * Sets the lastChangedBy attribute
    * <p>
    * @param lastChangedBy
    */
   public void set___LastChangedBy(String lastChangedBy)
   {
      ___lastChangedBy = lastChangedBy;
   }
   /**
    * Returns the lastChangedBy attribute
    * <p>
    * @return lastChangedBy
    */
   public String get___LastChangedBy()
   {
      return ___lastChangedBy;
   }
   /**
    * Sets the release attribute
    * <p>
    * @param release
    */
   public void set___Release(String release)
   {
      ___release = release;
   }
   /**
    * Returns the release attribute
    * <p>
    * @return release
    */
   public String get___Release()
   {
      return ___release;
   }
   /**
    * Sets the deprecated attribute
    * <p>
    * @param deprecated
    */
   public void set___Deprecated(int deprecated)
   {
      ___deprecated = deprecated;
   }
   /**
    * Returns the deprecated attribute
    * <p>
    * @return deprecated
    */
   public int get___Deprecated()
   {
      return ___deprecated;
   }
   /**
    * Sets the Composite-Object attribute.
    * This Method should only be used by a Composite!
    * <p>
    * @param feature the composite
    */
   public void set___ImmediateComposite(RefFeatured feature)
   {
      ___composite = feature;
   }
   /**
    * Takes over identity, repository, names and audit fields from o. The composite is always
    * cleared. Association fields and state are left unchanged.
    */
   public void ___copy(IMMRObject o) {
      ___mofId                         = o.get___MofId();
      ___repository                    = o.get___Repository();
      ___qualifiedName                 = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      ___immediatePackage              = o.get___ImmediatePackage();
      ___composite                     = null;
      ___createdAt                     = o.get___CreatedAt();
      ___createdBy                     = o.get___CreatedBy();
      ___lastChangedAt                 = o.get___LastChangedAt();
      ___lastChangedBy                 = o.get___LastChangedBy();
      ___release                       = o.get___Release();
      ___deprecated                    = o.get___Deprecated();
   }
   
   /**
    * Get the MOF-IR-Id of this metaobject
    * <p>
    * @return the MOF-IR-Id
    */
   public String get___MofId()
   {
      return ___mofId;
   }
   /**
    * Set the MOF-IR-Id.
    * <p>
    * Use this method very carefull, because it may cause identification problems!
    * <p>
    * @param mofId   a uniq mof-id; may be NULL
    */
   public void set___MofId(String mofId)
   {
      ___mofId = mofId;
   }
   /**
    * Get the uniq QualifiedName of the object
    * <p>
    * @return the QualifiedName
    */
   public String get___QualifiedName()
   {
      return ___qualifiedName;
   }
   /**
    * Get the qualified name of the immediate Package
    * <p>
    * @return the qualified name of the ImmediatePackage
    */
   public String get___QualifiedNameImmediatePackage()
   {
      return ___qualifiedNameImmediatePackage;
   }
   /**
    * Get the immediatePackage
    * <p>
    * @return the ImmediatePackage
    */
   public RefPackage get___ImmediatePackage()
   {
      return ___immediatePackage;
   }
   /**
    * Set the uniq QualifiedName of the object.
    * <p>
    * BE CAREFUL - Only to be used internally!!!
    * <p>
    * @param qualifiedName may be NULL
    */
   public void set___QualifiedName(String qualifiedName)
   {
      ___qualifiedName = qualifiedName;
   }
   /**
    * Set the qualified name of the immediate Package.
    * <p>
    * BE CAREFUL - Only to be used internally!!!
    * <p>
    * @param qualifiedNameImmediatePackage may be NULL
    */
   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
   {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }
   /**
    * Set the immediate Package.
    * <p>
    * BE CAREFUL - Only to be used internally!!!
    * <p>
    * @param pckg may be NULL
    */
   public void set___ImmediatePackage(RefPackage pckg)
   {
      // The M1 root package is stored as null, which keeps it in line with refImmediatePackage. A
      // non-null pckg must implement IMMRObject, or the cast fails.
      if (pckg!=null && ((IMMRObject)pckg).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         ___immediatePackage = null;
      } else {
         ___immediatePackage = pckg;
      }
   }
   /**
    * Get the instantiators.
    * <p>
    * BE CAREFUL - Only to be used internally!!!
    */
   public List get___ListOfInstantiators()
   {
      ArrayList list = new ArrayList(1);
      IMMRObject instantiator = get___Instantiator();
      while (instantiator!=null) {
         if (list.size()==0)
            list.add(instantiator);
         else
            list.add(0,instantiator);
         instantiator = instantiator.get___Instantiator();
      }
      return list;
   }   
   /**
    * Get the instantiator.
    * <p>
    * BE CAREFUL - Only to be used internally!!!
    */
   public IMMRObject get___Instantiator()
   {
      return ___instantiator;
   }
   /**
    * Set the instantiator.
    * <p>
    * BE CAREFUL - Only to be used internally!!!
    * <p>
    * @param instantiator may be NULL
    */
   public void set___Instantiator(IMMRObject instantiator)
   {
      ___instantiator = instantiator;
   }
   /**
    * Whether this class throws constraint violations during construction.
    */
   public boolean throwsConstraintViolations() {
      return true;
   }

   /**
    * ___qualifiedName must already be set, because it becomes the association id and the key for
    * the end info. A null name would register under null.
    */
   public void setAssociationImpl(AssociationsContainer manager) {
      // Startup of associations.
      // The reference and the list of managed instances is set.
      ___associationImpl = manager;
      // Store qualified name in association id (used by AssociationsContainer to identify the
      // association end set).
      setAssociationId(___qualifiedName);
      // Then register the association end states with the manager.
      ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0,1, false, false), new MultiplicityTypeImpl(0,-1, false, true), false, false);
   }   
   //==============================================================================================
   // Association implementation start...
   
   public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
      // Throw exception if wrong class for queryObject.
      if (! ((queryObject instanceof SqlstructuredType || queryObject instanceof Column)))
         throw new TypeMismatchException(class$("org.omg.cwm.resource.relational.SqlstructuredType"), queryObject, queryObject.refMetaObject());
      // Set association ends.
      setAssociationEnds();
      // Throw exception if queryEnd invalid.
      if (! (___aeFirst.equals(queryEnd) || ___aeSecond.equals(queryEnd)))
         throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
      return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
   }

   public List queryFirstEnd(RefObject queryObject) {
      // Throw exception if wrong class for queryObject.
      if (! (queryObject instanceof SqlstructuredType))
         throw new TypeMismatchException(class$("org.omg.cwm.resource.relational.SqlstructuredType"), queryObject, queryObject.refMetaObject());
      // Set association ends.
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
   }

   public List querySecondEnd(RefObject queryObject) {
      // Throw exception if wrong class for queryObject.
      if (! (queryObject instanceof Column))
         throw new TypeMismatchException(class$("org.omg.cwm.resource.relational.Column"), queryObject, queryObject.refMetaObject());
      // Set association ends.
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
   }

   /**
    * A null end passes the type check and is handed to the container, which can treat it as a
    * wildcard. This holds for add and remove too.
    */
   public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
      // Throw exception if wrong class for firstEnd.
      if (firstEnd!=null && !(firstEnd instanceof SqlstructuredType))
         throw new TypeMismatchException(class$("org.omg.cwm.resource.relational.SqlstructuredType"), firstEnd, firstEnd.refMetaObject());
      // Throw exception if wrong class for secondEnd.
      if (secondEnd!=null && !(secondEnd instanceof Column))
         throw new TypeMismatchException(class$("org.omg.cwm.resource.relational.Column"), secondEnd, secondEnd.refMetaObject());
      // Set association ends.
      setAssociationEnds();
      return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
   }

   public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
      // Throw exception if wrong class for firstEnd.
      if (firstEnd!=null && !(firstEnd instanceof SqlstructuredType))
         throw new TypeMismatchException(class$("org.omg.cwm.resource.relational.SqlstructuredType"), firstEnd, firstEnd.refMetaObject());
      // Throw exception if wrong class for secondEnd.
      if (secondEnd!=null && !(secondEnd instanceof Column))
         throw new TypeMismatchException(class$("org.omg.cwm.resource.relational.Column"), secondEnd, secondEnd.refMetaObject());
      // Set association ends.
      setAssociationEnds();
      return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
   }

   public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
      // Throw exception if wrong class for firstEnd.
      if (firstEnd!=null && !(firstEnd instanceof SqlstructuredType))
         throw new TypeMismatchException(class$("org.omg.cwm.resource.relational.SqlstructuredType"), firstEnd, firstEnd.refMetaObject());
      // Throw exception if wrong class for secondEnd.
      if (secondEnd!=null && !(secondEnd instanceof Column))
         throw new TypeMismatchException(class$("org.omg.cwm.resource.relational.Column"), secondEnd, secondEnd.refMetaObject());
      // Set association ends.
      setAssociationEnds();
      return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
   }
   //==============================================================================================
   // Association implementation helpers start...
   private void setAssociationEnds() {
      // The association meta object is queried only until both ends are known;
      // afterwards the two association ends stay cached in the instance fields.
      if (___aeFirst == null || ___aeSecond == null) {
         Association assocMeta = (Association)refMetaObject();
         Iterator iter         = assocMeta.getContents().iterator();
         Object o              = null;
         while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
            o = iter.next();
            if (o instanceof AssociationEnd) {
               if (___aeFirst == null) {
                  // Set first association end.
                  ___aeFirst = (AssociationEnd)o;
               }
               else if (___aeSecond == null) {
                  // Set second association end.
                  ___aeSecond = (AssociationEnd)o;
               }
            }
         }
      }
   }
   public String getAssociationId() {
      return ___associationId;
   }
   public void setAssociationId(String id) {
      ___associationId = id;
   }
   /**
    * This instance lives in MOF layer M1.
    */
   protected int getMofLayer() {
      return 1;
   }
   public Collection refAllLinks() {
      // Set association ends.
      setAssociationEnds();      
      return ___associationImpl.refAllLinks(getAssociationId());
   }

   // Association implementation end...
   //==============================================================================================
   // String-based Association implementation start...
   public Collection refQuery(String endName, RefObject queryObject) {
      // Set association ends.
      setAssociationEnds();      
      
      Collection c = null;
      if (___aeFirst.getName().compareTo(endName)==0)
         c = queryFirstEnd(queryObject);
      else if (___aeSecond.getName().compareTo(endName)==0)
         c = querySecondEnd(queryObject);
      else
         throw new InvalidNameException(endName);
      return c;
   }

   /**
    * These lookups go by MOF-ID, so they run without any type check of the referenced object.
    */
   public List queryFirstEnd(String mofId) {
      // Set association ends.
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
   }

   public List querySecondEnd(String mofId) {
      // Set association ends.
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
   }

   /**
    * Get the AssociationsContainer.
    * @see IMMRAssociation#get___AssociationsContainer()
    * @return the AssociationsContainer; may be null
    */
   public AssociationsContainer get___AssociationsContainer() {
      return ___associationImpl;
   }
   
   /**
    * Loads the named class by name and turns ClassNotFoundException into NoClassDefFoundError.
    */
   static Class class$(String className)
   { 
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
