/*
 * Implements the M1-layer association that links an IBISapHierarchyVariable, on the first end, to
 * a Hierarchy that serves as its default value. The typed methods exists, add and remove forward
 * to the reflective ref* methods. The two getters, like the ref* methods, pass their queries and
 * updates to an AssociationsContainer under an association id. Before any link call, the qualified
 * name must be set and then setAssociationImpl called, because the id is copied from that name and
 * the container is null until then. The association ends are resolved lazily from the metamodel
 * object that the repository finds by qualified name, and the remaining members carry MOF
 * identity, state and audit metadata.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable;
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

import org.omg.cwm.analysis.olap.Hierarchy;

public class IBISapHierarchyVariableReferenceDefaultValueImpl implements IMMRObject, IMMRAssociation, IBISapHierarchyVariableReferenceDefaultValue
{
     static final long serialVersionUID = -1234852452L;

    static Class refBaseObjectClass;

     /**
      * Built once at class load; refBaseObjectClass is filled through classForName on first use,
      * so the Class lookup is cached for any later reference.
      */
     protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

     /**
      * Identity of this object: equals, hashCode and toString all read it, so it must be non-null
      * before they are called; the default constructor leaves it unset.
      */
     protected String            ___mofId;
     /**
      * Starts as new; set___State merges each requested state with the current one through
      * StateEnum.changeState instead of overwriting it.
      */
     protected transient StateEnum ___state                       = StateEnum.STATE_NEW;
     protected final String ___generatorVersion               = "1.1.1";

     protected transient IRepository   ___repository;
     protected transient RefObject     ___metaObject;
     protected transient RefFeatured   ___composite               = null;
     protected transient IMMRObject       ___instantiator;
     protected String            ___createdAt;
     protected String            ___createdBy;
     protected String            ___lastChangedAt;
     protected String            ___lastChangedBy;
     protected String            ___release;
     protected int               ___deprecated;
     protected String            ___qualifiedName;
     protected String            ___qualifiedNameImmediatePackage;
     protected transient RefPackage    ___immediatePackage        = null;

     /**
      * Set only by setAssociationImpl, and every link query and update dereferences it, so that
      * call must come first.
      */
     protected transient AssociationsContainer ___associationImpl;
     /**
      * Key under which this association's links are passed to the container; setAssociationImpl
      * copies it from ___qualifiedName.
      */
     protected transient String    ___associationId;

     /**
      * Cached metamodel ends filled by setAssociationEnds in the order the AssociationEnd elements
      * appear; the first one found is the end that queryFirstEnd and refQuery by name treat as the
      * IBISapHierarchyVariable side.
      */
     protected transient AssociationEnd  ___aeFirst;
     protected transient AssociationEnd  ___aeSecond;

    /**
     * Lazily loaded Class objects, used only as the expected type when a TypeMismatchException is
     * thrown.
     */
    static Class sapHierarchyVariableClass;

    static Class hierarchyClass;


// default constructor     

    public IBISapHierarchyVariableReferenceDefaultValueImpl ()
    {
        // Leaves repository, MOF id and qualified name unset; they must be supplied, for example
        // through ___copy or the setters, before identity or association methods are used.
        super ();
    }

// general constructor     

    public IBISapHierarchyVariableReferenceDefaultValueImpl ( IRepository repository )
    {
        this.___repository = repository;
        // Gives the object a newly created MOF id, which equals, hashCode and refMofId then rely
        // on.
        this.___mofId = Repository.createMofId ();
    }

    public boolean exists(final IBISapHierarchyVariable SapHierarchyVariable, final Hierarchy DefaultValue)
        throws JmiException {
        // Goes through refLinkExists, so arguments get the same type checks and end resolution as
        // the reflective call.
        return refLinkExists ( SapHierarchyVariable, DefaultValue );
        
    }
       

    public IBISapHierarchyVariable getSapHierarchyVariable(final Hierarchy DefaultValue)
        throws JmiException {
            // Looks up the variable from the Hierarchy side by querying the container's second
            // end; only the first element is returned, and null comes back when the result is null
            // or empty. No type check or end resolution happens here, only the container call.
            Collection col = ___associationImpl.querySecondEnd( ___associationId, DefaultValue);
            IBISapHierarchyVariable o = null;
            if (col != null && col.size() > 0) {
                Iterator iter = col.iterator();
                o = (IBISapHierarchyVariable) iter.next();
            }
            return o;
    }


    public Hierarchy getDefaultValue(final IBISapHierarchyVariable SapHierarchyVariable)
        throws JmiException {
            // Mirror of getSapHierarchyVariable: the variable is passed to the container's
            // queryFirstEnd and the first returned element is cast to Hierarchy, or null is
            // returned when nothing comes back.
            Collection col = ___associationImpl.queryFirstEnd( ___associationId, SapHierarchyVariable);
            Hierarchy o = null;
            if (col != null && col.size() > 0) {
                Iterator iter = col.iterator();
                o = (Hierarchy) iter.next();
            }
            return o;
    }

    public boolean add(final IBISapHierarchyVariable SapHierarchyVariable, final Hierarchy DefaultValue)
        throws JmiException {
        return refAddLink ( SapHierarchyVariable, DefaultValue );
    }

    public boolean remove(final IBISapHierarchyVariable SapHierarchyVariable, final Hierarchy DefaultValue)
        throws JmiException {
        // Delegates to refRemoveLink, so a null end passes the type check and reaches the
        // container unchanged.
        return refRemoveLink ( SapHierarchyVariable, DefaultValue );
    }

// reflection

    public String toString()
    {
      // Produces the qualified name, "::", the MOF id, then Object.toString in parentheses; since
      // hashCode is overridden, the hex part after "@" comes from the MOF id's hash.
      return new StringBuffer().append(___qualifiedName).append("::").
                                                         append(___mofId).append(" (").
                                                         append(super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject ()
    {
      // Finds the metamodel Association by its fixed qualified name; the repository must also
      // implement IRepositoryM2, and setAssociationEnds reads the ends from this result.
      return ((IRepositoryM2) this.___repository).selectM2ByName ("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapHierarchyVariableReferenceDefaultValue", false);
    }

    public javax.jmi.reflect.RefPackage refImmediatePackage ()
    {
        // A cached package is returned unless it is the M1 root, which is reported as null; with
        // no cache, a non-root qualified name is resolved through the M1 top-level package and
        // cached, while a null or root name leaves the result null.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) ___immediatePackage).get___QualifiedName() ))
                return null;
        }
        else if (___qualifiedNameImmediatePackage != null
              && ___qualifiedNameImmediatePackage.compareTo(  "MOF_PACKAGE_M1_ROOT" ) != 0) {

            ___immediatePackage = (( IRepositoryM1 ) this.___repository).getTopLevelPackageM1 ().refPackage ( ___qualifiedNameImmediatePackage );

        }

        return ___immediatePackage;
    }

    public javax.jmi.reflect.RefPackage refOutermostPackage ()
    {
        RefPackage rp =  refImmediatePackage ();
        // With no enclosing package, or with the root package, there is no outermost package and
        // null is returned.
        if (rp == null)
            return null;
        if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) rp).get___QualifiedName() ))
                return null;
        // Recurses into the package's own outermost package and falls back to the immediate
        // package when that call yields null; the equals check keeps the call from recursing into
        // this same object.
        if (rp != null && ! ((RefBaseObject) rp).equals(this)) {
            RefPackage rp_ = ((RefBaseObject) rp).refOutermostPackage();
            if (rp_ != null)
                rp = rp_;
        }
        return rp;
    }

    public String refMofId ()
    {
        return this.___mofId;
    }

    public Collection refVerifyConstraints(boolean deepVerify)
    {
        Verifyer v = Verifyer.createVerifyer();
        // Constraint checking is handed to a new Verifyer, which receives this object and the deep
        // flag.
        return v.refVerifyConstraints (this, deepVerify);
    }

// compare

    public IRepository get___Repository ()
    {
        return this.___repository;
    }

    public void set___Repository ( IRepository repository )
    {
        this.___repository = repository;
    }

    public boolean equals ( Object other )
    {
        String otherMofId = null;
        // Accepts either another repository object or a bare MOF id string, so equals("abc") is
        // true when ___mofId is "abc"; any other type leaves otherMofId null and String.equals
        // then returns false.
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId ();
        }
        else if (other instanceof String) {
            otherMofId = (String) other;
        }

        return this.___mofId.equals ( otherMofId );
    }

    public int hashCode ()
    {
        // Hashes the MOF id, so objects that are equal, and therefore share a MOF id, also share a
        // hash code.
        return this.___mofId.hashCode ();
    }

// state

    public boolean is___Changed()
    {
        return this.___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New()
    {
        return this.___state == StateEnum.STATE_NEW;
    }

    public StateEnum get___State ()
    {
        return this.___state;
    }

    public void set___State ( StateEnum state )
    {
        this.___state = StateEnum.changeState ( this.___state, state );
    }

    public String get___GeneratorVersion ()
    {
        return this.___generatorVersion;
    }

    public void set___CreatedAt ( String createdAt )
    {
        this.___createdAt = createdAt;
    }

    public String get___CreatedAt ()
    {
        return this.___createdAt;
    }

    public void set___CreatedBy ( String createdBy )
    {
        this.___createdBy = createdBy;
    }

    public String get___CreatedBy ()
    {
        return this.___createdBy;
    }

    public void set___LastChangedAt ( String lastChangedAt )
    {
        this.___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt ()
    {
        return this.___lastChangedAt;
    }

    public void set___LastChangedBy ( String lastChangedBy )
    {
        this.___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy ()
    {
        return this.___lastChangedBy;
    }

    public void set___Release ( String release )
    {
        this.___release = release;
    }

    public String get___Release ()
    {
        return this.___release;
    }

    public void set___Deprecated ( int deprecated )
    {
        this.___deprecated = deprecated;
    }

    public int get___Deprecated ()
    {
        return this.___deprecated;
    }

    public void set___ImmediateComposite ( RefFeatured refFeatured)
    {
        this.___composite = refFeatured;
    }

    /**
     * Takes identity, names, package and audit data from o but clears the composite; state,
     * instantiator, meta object, association container and ends are not taken over, so
     * setAssociationImpl is still needed on the copy.
     */
    public void ___copy ( IMMRObject o )
    {
        this.___mofId                          = o.get___MofId ();
        this.___repository                     = o.get___Repository ();
        this.___qualifiedName                  = o.get___QualifiedName ();
        this.___qualifiedNameImmediatePackage  = o.get___QualifiedNameImmediatePackage ();
        this.___immediatePackage               = o.get___ImmediatePackage ();
        this.___composite                      = null;
        this.___createdAt                      = o.get___CreatedAt ();
        this.___createdBy                      = o.get___CreatedBy ();
        this.___lastChangedAt                  = o.get___LastChangedAt ();
        this.___lastChangedBy                  = o.get___LastChangedBy ();
        this.___release                        = o.get___Release ();
        this.___deprecated                     = o.get___Deprecated ();
    }
    public String get___MofId ()
    {
        return this.___mofId;
    }

    public void set___MofId ( String mofId )
    {
        this.___mofId = mofId;
    }

    public String get___QualifiedName ()
    {
        return this.___qualifiedName;
    }

    public String get___QualifiedNameImmediatePackage ()
    {
        return this.___qualifiedNameImmediatePackage;
    }

    public RefPackage get___ImmediatePackage()
    {
        return this.___immediatePackage;
    }

    public void set___QualifiedName ( String qualifiedName )
    {
        this.___qualifiedName = qualifiedName;
    }


    public void set___QualifiedNameImmediatePackage ( String qualifiedNameImmediatePackage )
    {
        this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage ( RefPackage immediatePackage )
    {
        // The M1 root package is stored as null, matching refImmediatePackage, which reports the
        // root as null.
        if ((immediatePackage != null) && ((IMMRObject) immediatePackage).get___QualifiedName ().equals ( "MOF_PACKAGE_M1_ROOT" ))
        {
            this.___immediatePackage = null;
        }
        else
        {
            this.___immediatePackage = immediatePackage;
        }
    }

    public List get___ListOfInstantiators ()
    {
        ArrayList list = new ArrayList(1);
        // Walks up the instantiator chain and inserts each further ancestor at the front, so the
        // outermost comes first and the direct instantiator last: if B made this and A made B, the
        // result is [A, B]. With no instantiator the list is empty.
        for(IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
          if(list.size() == 0)
            list.add(parent);
          else
            list.add(0, parent);

        return list;
    }

    public IMMRObject get___Instantiator ()
    {
        return this.___instantiator;
    }

    public void set___Instantiator ( IMMRObject instantiator )
    {
        this.___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations ()
    {
        return false;
    }

    public void setAssociationImpl(AssociationsContainer associationImpl) {
        this.___associationImpl = associationImpl;
        // The association id is copied from the qualified name, so set___QualifiedName must be
        // called before this method.
        setAssociationId(___qualifiedName);
        // Registers both ends under that id, each with multiplicity 0..1.
        ___associationImpl.addAssociationEndInfo( ___qualifiedName, new MultiplicityTypeImpl(0, 1, false, false),
        new MultiplicityTypeImpl(0, 1, false, false), false, false );
    }

    public Collection refQuery ( RefObject queryEnd, RefObject queryObject )
   {
        // The query object may belong to either end; the end is then chosen by queryEnd's name in
        // refQuery(String, RefObject), whose typed query checks the object again against that
        // end's type.
        if (! (queryObject instanceof IBISapHierarchyVariable) && !(queryObject instanceof Hierarchy))  {
        throw new javax.jmi.reflect.TypeMismatchException( sapHierarchyVariableClass == null ? (sapHierarchyVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable")) : sapHierarchyVariableClass, queryObject, ((RefBaseObject)queryObject).refMetaObject ());
        }
        // queryEnd must be one of the two ends of this association. It is compared with the cached
        // ___aeFirst and ___aeSecond, which are resolved first.
        setAssociationEnds();
        if  (! (((RefBaseObject) ___aeFirst).equals ( queryEnd ) || ((RefBaseObject) ___aeSecond ).equals ( queryEnd )))   {
            throw new javax.jmi.reflect.InvalidCallException ( queryEnd, ((RefBaseObject) queryEnd).refMetaObject ());
        }
        return refQuery ( ((AssociationEnd) queryEnd).getName (), queryObject);
    }

    public List queryFirstEnd( RefObject queryObject )
   {
        // Only IBISapHierarchyVariable objects can be looked up from this side; the ends are
        // resolved first, then the container's list for this association id is returned.
        if (! (queryObject instanceof IBISapHierarchyVariable) )  {
        throw new javax.jmi.reflect.TypeMismatchException( sapHierarchyVariableClass == null ? (sapHierarchyVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable")) : sapHierarchyVariableClass, queryObject, ((RefBaseObject)queryObject).refMetaObject ());
        }
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd( getAssociationId(), queryObject);
    }

    public List querySecondEnd( RefObject queryObject )
   {
        // For the wrong type, the exception names the expected Hierarchy class.
        if (! (queryObject instanceof Hierarchy) )  {
        throw new javax.jmi.reflect.TypeMismatchException( hierarchyClass == null ? (hierarchyClass = classForName("org.omg.cwm.analysis.olap.Hierarchy")) : hierarchyClass, queryObject, ((RefBaseObject)queryObject).refMetaObject ());
        }
        setAssociationEnds();
        return ___associationImpl.querySecondEnd( getAssociationId(), queryObject);
    }

    public boolean refLinkExists( RefObject firstEnd, RefObject secondEnd )
    {
        // A null end passes the check and is forwarded to the container as is; an end of the wrong
        // type throws TypeMismatchException naming the expected class before the container is
        // touched.
        if (firstEnd != null && (! (firstEnd instanceof IBISapHierarchyVariable)) )  {
        throw new javax.jmi.reflect.TypeMismatchException( sapHierarchyVariableClass == null ? (sapHierarchyVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable")) : sapHierarchyVariableClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject ());
        }
        if (secondEnd != null && (! (secondEnd instanceof Hierarchy)) )  {
        throw new javax.jmi.reflect.TypeMismatchException( hierarchyClass == null ? (hierarchyClass = classForName("org.omg.cwm.analysis.olap.Hierarchy")) : hierarchyClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject ());
        }
        setAssociationEnds();
        return ___associationImpl.refLinkExists( getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refAddLink( RefObject firstEnd, RefObject secondEnd )
    {
        // Same checks as refLinkExists: null ends pass, mistyped ends throw before any link is
        // added.
        if (firstEnd != null && (! (firstEnd instanceof IBISapHierarchyVariable)) )  {
        throw new javax.jmi.reflect.TypeMismatchException( sapHierarchyVariableClass == null ? (sapHierarchyVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable")) : sapHierarchyVariableClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject ());
        }
        if (secondEnd != null && (! (secondEnd instanceof Hierarchy)) )  {
        throw new javax.jmi.reflect.TypeMismatchException( hierarchyClass == null ? (hierarchyClass = classForName("org.omg.cwm.analysis.olap.Hierarchy")) : hierarchyClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject ());
        }
        setAssociationEnds();
        return ___associationImpl.refAddLink( getAssociationId(), firstEnd, secondEnd);
    }

    public boolean refRemoveLink( RefObject firstEnd, RefObject secondEnd )
    {
        if (firstEnd != null && (! (firstEnd instanceof IBISapHierarchyVariable)) )  {
        throw new javax.jmi.reflect.TypeMismatchException( sapHierarchyVariableClass == null ? (sapHierarchyVariableClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable")) : sapHierarchyVariableClass, firstEnd, ((RefBaseObject)firstEnd).refMetaObject ());
        }
        if (secondEnd != null && (! (secondEnd instanceof Hierarchy)) )  {
        throw new javax.jmi.reflect.TypeMismatchException( hierarchyClass == null ? (hierarchyClass = classForName("org.omg.cwm.analysis.olap.Hierarchy")) : hierarchyClass, secondEnd, ((RefBaseObject)secondEnd).refMetaObject ());
        }
        setAssociationEnds();
        return ___associationImpl.refRemoveLink ( getAssociationId (), firstEnd, secondEnd);
    }

    private void setAssociationEnds() {
        // The metamodel lookup runs only while an end is still missing, and the loop stops once
        // both are filled, so later calls cost only a null check.
        if ( ___aeFirst == null || ___aeSecond == null)  {
            Association assocMeta = (Association) this.refMetaObject();
            Iterator iter = ((Namespace) assocMeta).getContents().iterator();
            while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null))  {
                Object o = iter.next();
                // Contents of the Association that are not ends are skipped; the first two
                // AssociationEnd elements become the first and second ends, in that order.
                if (o instanceof AssociationEnd) {
                    if (___aeFirst == null) {
                        ___aeFirst = (AssociationEnd) o;
                    }
                    else if (___aeSecond == null) {
                        ___aeSecond = (AssociationEnd) o;
                    }
                }
            }
        }
    }

    public String getAssociationId() {
        return this.___associationId;
    }

    public void setAssociationId(String associationId) {
        this.___associationId = associationId;
    }

    protected int getMofLayer() 
    {
            // Marks this as an M1-layer instance, the same layer whose repository view
            // refImmediatePackage uses.
            return 1;
    }

    public Collection refAllLinks() {
        // Resolves the ends first, like the other reflective calls, then asks the container for
        // all links under this association id.
        setAssociationEnds();
        return ___associationImpl.refAllLinks( getAssociationId());
    }

    public Collection refQuery(String endName, RefObject queryObject) {
        setAssociationEnds();
        Collection c = null;
        // The end name picks the direction: a match with the first end's name queries by variable,
        // a match with the second's queries by Hierarchy, and any other name raises
        // InvalidNameException.
        if ( ((ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
            c = queryFirstEnd(queryObject);
        }
        else if ( ((ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
            c = querySecondEnd(queryObject);
        }
        else {
            throw new InvalidNameException(endName);
        }
        return c;
    }

    public List queryFirstEnd(java.lang.String mofId) {
        setAssociationEnds();
        // Variant keyed by a MOF id string instead of an object, so no type check runs before the
        // container is asked.
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    public List querySecondEnd(java.lang.String mofId) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    public AssociationsContainer get___AssociationsContainer() {
        return ___associationImpl;
    }


    static Class classForName(String className) {
    try {
      // Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked error, so the lazy
      // Class lookups can sit inside field initializers and throw expressions without try blocks.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage ());
    }
    }
}
