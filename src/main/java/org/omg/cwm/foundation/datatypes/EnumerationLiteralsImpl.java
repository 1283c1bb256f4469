/*
 * Manages the links between enumerations and their literals as a JMI association backed by an
 * AssociationsContainer, and carries this association object's own repository identity. The typed
 * methods exists, add and remove forward to the generic refXXX methods. Those methods check
 * argument types, resolve the two association ends from the metaobject when first needed, and pass
 * the call to the container keyed by the association id. setAssociationImpl must run after
 * set___QualifiedName and before any query or link call, because the qualified name becomes the
 * association id. The remaining members hold the MOF id used for equality, the change state, audit
 * attributes, cached package lookups and the chain of instantiators.
 */
package org.omg.cwm.foundation.datatypes;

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
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * The first association end takes Enumeration objects and the second takes EnumerationLiteral
 * objects; every link method checks this pairing before it touches the container.
 */
public class EnumerationLiteralsImpl implements IMMRObject, IMMRAssociation, EnumerationLiterals
{
   static final long serialVersionUID = 2144755115;
   //UID for this class.
   protected static final Location ___location =
      Utilities.getUtilities().getLocation(
         (EnumerationLiteralsImpl.refBaseObjectClass != null) ? EnumerationLiteralsImpl.refBaseObjectClass : (EnumerationLiteralsImpl.refBaseObjectClass = EnumerationLiteralsImpl.loadClass("javax.jmi.reflect.RefBaseObject"))
   );
   /**
    * Identity of this object, used by equals, hashCode and toString; it stays null after the
    * no-argument constructor until set___MofId or ___copy assigns it.
    */
   protected String ___mofId;
   /**
    * Every change goes through set___State, which stores StateEnum.changeState's result instead of
    * the requested state.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;

   //Generator version attribute
   protected final String ___generatorVersion = "1.1.1";

   //Repository associated with this object
   protected transient IRepository ___repository;

   //RefObject containing state and behavior of the RefClass
   protected transient RefObject ___metaObject;

   //Reference to the Object holding the MOF object
   protected transient RefFeatured ___composite = null;
   /**
    * Link to the parent object; get___ListOfInstantiators follows these links upward.
    */
   protected transient IMMRObject ___instantiator;

   //Attributes of meta object
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;
   /**
    * Besides naming the object, this value becomes the association id in setAssociationImpl and
    * starts the toString output.
    */
   protected String ___qualifiedName;
   /**
    * Qualified name of the immediate package; refImmediatePackage uses it to look the package up
    * when no package is cached, and the value MOF_PACKAGE_M1_ROOT is treated as no package.
    */
   protected String ___qualifiedNameImmediatePackage;
   /**
    * Cache filled by refImmediatePackage or set___ImmediatePackage.
    */
   protected transient RefPackage ___immediatePackage = null;
   /**
    * Holds the link data; it is null until setAssociationImpl is called, and the query and link
    * methods dereference it directly.
    */
   protected transient AssociationsContainer ___associationImpl;
   /**
    * Key under which the container stores this association's links.
    */
   protected transient String ___associationId;
   /**
    * First and second association ends, filled lazily by setAssociationEnds from the metaobject's
    * contents.
    */
   protected transient AssociationEnd ___aeFirst;
   protected transient AssociationEnd ___aeSecond;

   /**
    * Cached Class object for RefBaseObject, used to obtain the logging location.
    */
   static Class refBaseObjectClass;

   // Constructor for an instance.
   public EnumerationLiteralsImpl()
   {
   }

   /**
    * Gives the new object a fresh MOF id from the repository, unlike the no-argument constructor,
    * which leaves every field unset.
    */
   public EnumerationLiteralsImpl(IRepository repository) {
      ___repository = repository;
      ___mofId = Repository.createMofId();
   }

   /**
    * Forwards to refLinkExists, so the argument type checks apply.
    */
   public boolean exists(Enumeration enumeration, EnumerationLiteral literal)
    throws JmiException
   {
      return refLinkExists(enumeration, literal);
   }

   /**
    * Asks the container which objects at the first end are linked to this literal and returns the
    * first of them, or null when the result is null or empty. The ends are not resolved here
    * because the container is addressed only by association id.
    */
   public Enumeration getEnumeration(EnumerationLiteral literal)
    throws JmiException
   {
      Collection col = ___associationImpl.querySecondEnd(___associationId, literal);
      Enumeration o = null;
      if ((null != col) && (col.size() > 0))
      {
         Iterator iter = col.iterator();
         o = (Enumeration)iter.next();
      }
      return o;
   }

   /**
    * Returns the literals linked to the enumeration, as reported by the container's first-end
    * query.
    */
   public Collection getLiteral(Enumeration enumeration)
    throws JmiException
   {
      return ___associationImpl.queryFirstEnd(___associationId, enumeration);
   }

   /**
    * Both methods forward to the generic calls, which check types, and for add also closure.
    */
   public boolean add(Enumeration enumeration, EnumerationLiteral literal)
    throws JmiException
   {
      return refAddLink(enumeration, literal);
   }

   public boolean remove(Enumeration enumeration, EnumerationLiteral literal)
    throws JmiException
   {
      return refRemoveLink(enumeration, literal);
   }

   /**
    * Lazily loaded Class objects, passed to TypeMismatchException as the expected type.
    */
   static Class enumerationClass;
   static Class enumerationLiteralClass;
   public Collection refQuery(RefObject queryEnd, RefObject queryObject)
   {
      // Only confirms the object belongs to one of the two ends; the type for the specific end is
      // checked again in queryFirstEnd or querySecondEnd.
      if (!(
			queryObject instanceof Enumeration ||
			queryObject instanceof EnumerationLiteral
		))
 			throw new TypeMismatchException((enumerationClass != null) ? enumerationClass : (enumerationClass = EnumerationLiteralsImpl.loadClass("org.omg.cwm.foundation.datatypes.Enumeration")),queryObject,queryObject.refMetaObject());
 		// The given end must equal one of the two resolved ends; otherwise InvalidCallException is
 		// thrown.
 		if (!(___aeFirst.equals(queryEnd) ||
      			___aeSecond.equals(queryEnd)))
         throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
      // Dispatches by the end's name through the String overload.
      return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
   }

   /**
    * Queries by an object at the first end, which must be an Enumeration, and returns the objects
    * linked to it.
    */
   public java.util.List queryFirstEnd(RefObject queryObject)
   {
      if (!(queryObject instanceof Enumeration))
 			throw new TypeMismatchException((enumerationClass != null) ? enumerationClass : (enumerationClass = EnumerationLiteralsImpl.loadClass("org.omg.cwm.foundation.datatypes.Enumeration")),queryObject,queryObject.refMetaObject());
      setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
   }

   /**
    * Queries by an object at the second end, which must be an EnumerationLiteral, and returns the
    * objects linked to it.
    */
   public java.util.List querySecondEnd(RefObject queryObject)
   {
      if (!(queryObject instanceof EnumerationLiteral))
 			throw new TypeMismatchException((enumerationClass != null) ? enumerationClass : (enumerationClass = EnumerationLiteralsImpl.loadClass("org.omg.cwm.foundation.datatypes.Enumeration")),queryObject,queryObject.refMetaObject());
      setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
   }

   /**
    * The id-based variants skip all type checks and pass the MOF id straight to the container.
    */
   public java.util.List queryFirstEnd(String queryObjectId)
   {
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), queryObjectId);
   }

   public java.util.List querySecondEnd(String queryObjectId)
   {
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), queryObjectId);
   }

   /**
    * A null end passes the type checks and is handed to the container unchanged.
    */
   public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
   {
      if (
		   firstEnd != null &&
      	!(firstEnd instanceof Enumeration))
	   throw new TypeMismatchException((enumerationClass != null) ? enumerationClass : (enumerationClass = EnumerationLiteralsImpl.loadClass("org.omg.cwm.foundation.datatypes.Enumeration")),firstEnd,firstEnd.refMetaObject());
		if (
		   secondEnd != null &&
      	!(secondEnd instanceof EnumerationLiteral))
	   throw new TypeMismatchException((enumerationLiteralClass != null) ? enumerationLiteralClass : (enumerationLiteralClass = EnumerationLiteralsImpl.loadClass("org.omg.cwm.foundation.datatypes.EnumerationLiteral")),secondEnd,secondEnd.refMetaObject());
      setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
   }

   public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
   {
      if (
		   firstEnd != null &&
		   !(firstEnd instanceof Enumeration))
	   throw new TypeMismatchException((enumerationClass != null) ? enumerationClass : (enumerationClass = EnumerationLiteralsImpl.loadClass("org.omg.cwm.foundation.datatypes.Enumeration")),firstEnd,firstEnd.refMetaObject());
		if (
		   secondEnd != null &&
		   !(secondEnd instanceof EnumerationLiteral))
	   throw new TypeMismatchException((enumerationLiteralClass != null) ? enumerationLiteralClass : (enumerationLiteralClass = EnumerationLiteralsImpl.loadClass("org.omg.cwm.foundation.datatypes.EnumerationLiteral")),secondEnd,secondEnd.refMetaObject());
      // Closure rule: ends in different outermost packages can be linked only when both are
      // IMMRObjects and at least one of them does not throw constraint violations.
      if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage())
      {
         if (!((firstEnd instanceof IMMRObject) && (secondEnd instanceof IMMRObject)))
            throw new ClosureViolationException(firstEnd, secondEnd);
         // For example, two IMMRObjects from different outermost packages that both return true
         // are rejected, but the link is allowed if either returns false.
         if (((IMMRObject)firstEnd).throwsConstraintViolations() && ((IMMRObject)secondEnd).throwsConstraintViolations())
            throw new ClosureViolationException(firstEnd, secondEnd);
      }
      setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
   }

   public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
   {
      if (
		   firstEnd != null &&
		   !(firstEnd instanceof Enumeration))
	   throw new TypeMismatchException((enumerationClass != null) ? enumerationClass : (enumerationClass = EnumerationLiteralsImpl.loadClass("org.omg.cwm.foundation.datatypes.Enumeration")),firstEnd,firstEnd.refMetaObject());
		if (
		   secondEnd != null &&
		   !(secondEnd instanceof EnumerationLiteral))
	   throw new TypeMismatchException((enumerationLiteralClass != null) ? enumerationLiteralClass : (enumerationLiteralClass = EnumerationLiteralsImpl.loadClass("org.omg.cwm.foundation.datatypes.EnumerationLiteral")),secondEnd,secondEnd.refMetaObject());
      setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
   }

   /**
    * Resolves the ends once: it walks the metaobject's contents in order, takes the first
    * AssociationEnd as the first end and the next as the second, and stops as soon as both are
    * set. If fewer than two ends are found, the missing end stays null and the search runs again
    * on the next call.
    */
   private void setAssociationEnds()
   {
      if ((null == ___aeFirst) || (null == ___aeSecond))
      {
			Association assocMeta = (Association)refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			while ((iter.hasNext())  && ( (null == ___aeFirst) || (null == ___aeSecond)) )
			{
				Object element = iter.next();
				if (element instanceof AssociationEnd)
				{
					if (null == ___aeFirst)
					{
						___aeFirst = (AssociationEnd)element;
					}
					else
					{
						if (null == ___aeSecond) ___aeSecond = (AssociationEnd)element;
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
   // Generic Methods
   // MOF layer this object belongs to.


   protected int getMofLayer()
   {
      // Always reports MOF layer 1.
      return 1;
   }

   public String toString()
   {
      // Produces qualifiedName::mofId (Object.toString) with a trailing space; for example, name A
      // and id x give A::x (…) followed by a space, and an unset name prints as null.
      return (new StringBuffer())
         .append(___qualifiedName)
         .append("::")
         .append(___mofId)
         .append(" (")
         .append(super.toString())
         .append(") ")
         .toString();
   }

   // API Methods ( refXXX )


   public Collection refAllLinks()
   {
      // Returns all links stored under this association id.
      setAssociationEnds();
      return ___associationImpl.refAllLinks(getAssociationId());
   }

   public Collection refQuery(String endName, RefObject queryObject)
   {
   	setAssociationEnds();
   	Collection result = null;
   	// End names are compared exactly, and the first end is tried first; a name that matches
   	// neither end raises InvalidNameException.
   	if (___aeFirst.getName().compareTo(endName) == 0)
   		result = queryFirstEnd(queryObject);
   	else
   	{
   		if (___aeSecond.getName().compareTo(endName) == 0)
   			result = querySecondEnd(queryObject);
   		else
   		{
   			throw new InvalidNameException(endName);
   		}
   	}
   	return result;
   }

   //Returns RefObject containing the state and behavior associated with this RefBaseObject's RefClass.
   public RefObject refMetaObject()
   {
         // Looks up the M2 association by a fixed qualified name on every call, without caching;
         // setAssociationEnds casts the result to Association.
         return ___repository.selectM2ByName("org.omg.cwm.foundation.DataTypes.EnumerationLiterals", false);
   }
   //Returns the immediate RefPackage in which this RefBaseObject's RefClass resides.
   public RefPackage refImmediatePackage()
   {
      // A cached package whose qualified name is the M1 root yields null; otherwise the cached
      // package is returned.
      if (___immediatePackage != null)
      {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            return null;
      }
      else
      if (___qualifiedNameImmediatePackage != null &&
	          ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      {
         // Resolves the package name through the repository's top-level M1 package and caches the
         // result; if the result is null, the lookup is repeated on the next call.
         ___immediatePackage =
            ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }

      return ___immediatePackage;
   }

   //Returns the outermost RefPackage in which this RefBaseObject's RefClass resides.
   public RefPackage refOutermostPackage()
   {
      // A null immediate package or the M1 root gives the repository's M1 top-level package.
      RefPackage outermost = refImmediatePackage();
      // A null immediate package and the M1 root both resolve to the repository's top-level M1
      // package.
      if (outermost == null)
      {
         // outermost refPackage is root
         return ___repository.getTopLevelPackageM1();
      }
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)outermost).get___QualifiedName()))
      {
         // outermost refPackage is root
         return ___repository.getTopLevelPackageM1();
      }

      // Otherwise the immediate package is asked for its own outermost package, and the immediate
      // package is kept when that answer is null.
      if (outermost != null && !outermost.equals(this))
      {
         RefPackage candidate = outermost.refOutermostPackage();
         if (candidate != null)
		   outermost = candidate;
      }
      return outermost;
   }
   //Returns the String containing a unique MetaObject id for this metaObject.
   public String refMofId() {
      return ___mofId;
   }

   //Method for verifying the constraints.
   public Collection refVerifyConstraints(boolean deepVerify) {
      // Hands constraint checking to a new Verifyer, with deepVerify passed through.
      Verifyer verifyer = Verifyer.createVerifyer();
      return verifyer.refVerifyConstraints(this, deepVerify);
   }
   // Internal Methods ( get___XXX, is___XXX, set___XXX )

   //Method returning the repository of this object.
   public IRepository get___Repository() {
      return ___repository;
   }

   //Method setting the repository of this object.
   public void set___Repository(IRepository repository) {
      ___repository = repository;
   }

   //Objects are equal when their MOF ids match; a String is compared as a MOF id.
   public boolean equals(Object other)
   {
      // Another RefBaseObject is compared by its MOF id, and a String is compared as a MOF id, so
      // equals("abc") is true when the id is abc. Any other argument leaves otherMofId null and
      // gives false while ___mofId is set.
      String otherMofId = null;
      if (other instanceof RefBaseObject)
         otherMofId = ((RefBaseObject)other).refMofId();
      else if (other instanceof String)
         otherMofId = (String)other;
      return ___mofId.equals(otherMofId);
   }

   public int hashCode()
   {
      // Hashes the MOF id, matching equals for RefBaseObject arguments.
      return ___mofId.hashCode();
   }

   //Method returning state of the object.
   public boolean is___Changed() {
      return ___state == StateEnum.STATE_CHANGED;
   }

   //Method returning state of the object.
   public boolean is___New() {
      return ___state == StateEnum.STATE_NEW;
   }

   //Method returning state of the object.
   public StateEnum get___State() {
      return ___state;
   }

   //Method setting and changing state of the object.
   public void set___State(StateEnum state) {
      ___state = StateEnum.changeState(___state, state);
   }

   public String get___GeneratorVersion() {
      return ___generatorVersion;
   }


   public void set___CreatedAt(String createdAt) {
      ___createdAt = createdAt;
   }

   public String get___CreatedAt() {
      return ___createdAt;
   }

   public void set___CreatedBy(String createdBy) {
      ___createdBy = createdBy;
   }

   public String get___CreatedBy() {
      return ___createdBy;
   }

   public void set___LastChangedAt(String lastChangedAt) {
      ___lastChangedAt = lastChangedAt;
   }

   public String get___LastChangedAt() {
      return ___lastChangedAt;
   }

   public void set___LastChangedBy(String lastChangedBy) {
      ___lastChangedBy = lastChangedBy;
   }

   public String get___LastChangedBy() {
      return ___lastChangedBy;
   }

   public void set___Release(String release) {
      ___release = release;
   }

   public String get___Release() {
      return ___release;
   }

   public void set___Deprecated(int deprecated) {
      ___deprecated = deprecated;
   }

   public int get___Deprecated() {
      return ___deprecated;
   }

   public void set___ImmediateComposite(RefFeatured feature) {
      ___composite = feature;
   }

   /**
    * Copies identity, repository, naming, package and audit data from the source. The composite is
    * cleared, and the state, instantiator, association container, association id and resolved ends
    * are left unchanged.
    */
   public void ___copy(IMMRObject source) {
      ___mofId = source.get___MofId();
      ___repository = source.get___Repository();

      ___qualifiedName = source.get___QualifiedName();
      ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
      ___immediatePackage = source.get___ImmediatePackage();

      ___composite = null;

      ___createdAt = source.get___CreatedAt();
      ___createdBy = source.get___CreatedBy();
      ___lastChangedAt = source.get___LastChangedAt();
      ___lastChangedBy = source.get___LastChangedBy();
      ___release = source.get___Release();
      ___deprecated = source.get___Deprecated();
   }

   //methods for meta object attributes
   //set and get methods for id attribute
   public String get___MofId() {
      return ___mofId;
   }

   public void set___MofId(String mofId) {

      ___mofId = mofId;
   }

   // Methods for reference to its package

   public String get___QualifiedName() {
      return ___qualifiedName;
   }

   public String get___QualifiedNameImmediatePackage() {
      return ___qualifiedNameImmediatePackage;
   }

   public RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
   }

   public void set___QualifiedName(String qualifiedName) {
      ___qualifiedName = qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   public void set___ImmediatePackage(RefPackage immediatePackage) {
      // The M1 root package is stored as null, which refImmediatePackage then reports as no
      // package.
      if (null != immediatePackage && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
         ___immediatePackage = null;
      else
         ___immediatePackage = immediatePackage;
   }

   // Methods for references to composition

   public List get___ListOfInstantiators()
   {
      // Walks up from the direct instantiator and inserts each further ancestor at the front, so
      // the outermost comes first. For example, with instantiator A whose instantiator is B, the
      // list becomes [A] and then [B, A]; this object itself is never included.
      ArrayList list = new ArrayList(1);
      IMMRObject parent = get___Instantiator();
      while (parent != null)
      {
         if (list.size() == 0)
            list.add(parent);
         else
            list.add(0, parent);
         parent = parent.get___Instantiator();
      }
      return list;
   }

   public IMMRObject get___Instantiator() {
      return ___instantiator;
   }

   public void set___Instantiator(IMMRObject instantiator)
   {
      ___instantiator = instantiator;
   }
   public boolean throwsConstraintViolations() {
      // Always true; refAddLink reads this flag on both ends for its closure check.
      return true;
   }
   public AssociationsContainer get___AssociationsContainer()
   {
      return ___associationImpl;
   }
   /**
    * Uses the current qualified name as the association id, so set___QualifiedName must run first,
    * then registers the multiplicities of both ends with the container under that id.
    */
   public void setAssociationImpl(AssociationsContainer associationImpl)
   {
   	___associationImpl = associationImpl;
      setAssociationId(___qualifiedName);
      ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(1,1,false,false),new MultiplicityTypeImpl(1,-1,false,true), true,false);
   }
   /**
    * Wraps ClassNotFoundException in NoClassDefFoundError so the lazy Class lookups need no
    * checked-exception handling.
    */
   static Class loadClass(String className)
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
