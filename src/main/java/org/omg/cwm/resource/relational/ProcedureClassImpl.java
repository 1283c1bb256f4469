/*
 * Serves as the class proxy for Procedure objects in a JMI-style metadata repository: it creates
 * them, keeps the ones it made, and answers reflective queries about them. Creation runs through
 * refCreateInstance. Arguments are normalized by correctConstructorArgs and handed to the
 * Instantiator, with MMRObject as a fallback. The result is stamped with this proxy as
 * instantiator and given its qualified names and package, then recorded in ___refInstances and
 * inserted into the repository. refAllOfClass reads that list, while refAllOfType gathers
 * instances across the metaobject's subtypes. Package lookups resolve lazily from a stored
 * qualified name, and the M1 root package counts as no package.
 */
package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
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

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class ProcedureClassImpl implements Serializable, IMMRObject, IRefClass, ProcedureClass {
    final static long serialVersionUID =  -656483771L;

    protected static final Location ___location = Utilities.getUtilities().getLocation( refBaseObjectClass());

    /**
     * Identity used by equals and hashCode. The repository constructor generates it, while the
     * no-arg constructor leaves it null until set___MofId or ___copy supplies one.
     */
    protected String ___mofId;

    /**
     * Deserialization runs no field initializers, so this and the other transient fields come back
     * null. Repository-backed calls then need set___Repository first.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    protected transient IRepository ___repository;

    protected transient RefObject ___metaObject;

    /**
     * Set by set___ImmediateComposite; ___copy clears it rather than copying the source's.
     */
    protected transient RefFeatured ___composite = null;

    /**
     * Link to the object that created this one; get___ListOfInstantiators follows these links
     * upward.
     */
    protected transient IMMRObject ___instantiator;

    protected String ___createdAt;

    protected String ___createdBy;

    protected String ___lastChangedAt;

    protected String ___lastChangedBy;

    protected String ___release;

    protected int ___deprecated;

    /**
     * Prefix for toString, refCreateStruct and refGetEnum names, and copied onto every instance
     * this proxy creates.
     */
    protected String ___qualifiedName;

    /**
     * Stored name that refImmediatePackage resolves into ___immediatePackage on first use.
     */
    protected String ___qualifiedNameImmediatePackage;

    /**
     * Cached package; it stays null when the stored name or the supplied package is the M1 root.
     */
    protected transient RefPackage ___immediatePackage = null;

    static Class refBaseObjectClass;

    /**
     * Instances created through this proxy, in creation order. refAllOfClass exposes it, and
     * deleteInstance and deleteInstances shrink it.
     */
    protected transient List ___refInstances;

    /**
     * Leaves repository and mofId null; they must be supplied through set___Repository and
     * set___MofId or ___copy before repository calls, equals or hashCode.
     */
    public ProcedureClassImpl() {
        ___refInstances = new LinkedList();
    }

    public ProcedureClassImpl( IRepository repository) {
        ___refInstances = new LinkedList();
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    /**
     * Passes null, which correctConstructorArgs returns unchanged, so the Instantiator receives no
     * argument list.
     */
    public Procedure createProcedure() {
        return (Procedure)refCreateInstance( null);
    }

    public Procedure createProcedure( java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.ScopeKind ownerScope, boolean isQuery, org.omg.cwm.objectmodel.core.ProcedureExpression body, org.omg.cwm.resource.relational.enumerations.ProcedureType type) {
        // Order matters: correctConstructorArgs reads these by position, and slot 3 (isQuery) is
        // the one it defaults. isQuery is boxed to fit the list.
        ArrayList ___list = new ArrayList(6);
        ___list.add( name);
        ___list.add( visibility);
        ___list.add( ownerScope);
        ___list.add( new Boolean( isQuery));
        ___list.add( body);
        ___list.add( type);
        return (Procedure)refCreateInstance( ___list);
    }

    private boolean isSingleton() {
        return false;
    }

    private boolean isAbstract() {
        return false;
    }

    /**
     * The parenthesized part is Object.toString, i.e. class name, '@' and hex hash. Because
     * hashCode is overridden, that hex is the hash of ___mofId.
     */
    public java.lang.String toString() {
        return new StringBuffer().append( ___qualifiedName).append( "::").append(___mofId).append( " (").append( super.toString()).append( ") ").toString();
    }

    public javax.jmi.reflect.RefObject refMetaObject() {
        // Looked up on every call, with no caching.
        return ___repository.selectM2ByName( "org.omg.cwm.resource.Relational.Procedure", false);
    }

    public javax.jmi.reflect.RefPackage refImmediatePackage() {
        // Three paths. A cached package that is the M1 root yields null. With no cache, a stored
        // name other than the root is resolved through the M1 top-level package and cached.
        // Otherwise the cache is returned as is, possibly null.
        if ( ___immediatePackage != null) {
            if ( ("MOF_PACKAGE_M1_ROOT").equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if ( ___qualifiedNameImmediatePackage != null) {
            if ( ___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT") != 0) {
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage);
            }
        }
        return ___immediatePackage;
    }

    /**
     * With no enclosing package, or the M1 root as it, the repository's M1 top-level package is
     * outermost. Otherwise the lookup is delegated upward. A null answer from the parent keeps
     * the parent itself.
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if ( rp == null) {
            return ___repository.getTopLevelPackageM1();
        }
        if ( ("MOF_PACKAGE_M1_ROOT").equals(((IMMRObject)rp).get___QualifiedName())) {
            return ___repository.getTopLevelPackageM1();
        }
        if ( rp != null && !rp.equals(this)) {
            RefPackage outer = rp.refOutermostPackage();
            if (outer != null) {
                rp = outer;
            }
        }
        return rp;
    }

    public java.lang.String refMofId() {
        return ___mofId;
    }

    /**
     * Builds a new Verifyer on every call and lets it check this object, deeply or not per the
     * flag.
     */
    public Collection refVerifyConstraints( boolean deepVerify) {
        Verifyer verifyer = Verifyer.createVerifyer();
        return verifyer.refVerifyConstraints( this, deepVerify);
    }

    public com.sap.ip.mmr.IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository( com.sap.ip.mmr.IRepository repository) {
        ___repository = repository;
    }

    /**
     * Equality is by mofId alone. A RefBaseObject is compared through its refMofId and a String is
     * taken as a mofId. Any other argument, null included, leaves otherMofId null, and
     * String.equals(null) is false.
     */
    public boolean equals( Object other) {
        String otherMofId = null;
        if ( other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject)other).refMofId();
        } else if ( other instanceof String) {
            otherMofId = (String)other;
        }
        return ___mofId.equals( otherMofId);
    }

    public int hashCode() {
        // Matches equals by hashing the same mofId; like equals it needs ___mofId set.
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    public com.sap.ip.mmr.StateEnum get___State() {
        return ___state;
    }

    public void set___State( com.sap.ip.mmr.StateEnum state) {
        // The stored state is what StateEnum.changeState derives from the current and requested
        // states, so it may differ from the argument.
        ___state = StateEnum.changeState( ___state, state);
    }

    public java.lang.String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    public void set___CreatedAt( java.lang.String createdAt) {
        ___createdAt = createdAt;
    }

    public java.lang.String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy( java.lang.String createdBy) {
        ___createdBy = createdBy;
    }

    public java.lang.String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt( java.lang.String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    public java.lang.String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy( java.lang.String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    public java.lang.String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release( java.lang.String release) {
        ___release = release;
    }

    public java.lang.String get___Release() {
        return ___release;
    }

    public void set___Deprecated( int deprecated) {
        ___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite( javax.jmi.reflect.RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copies identity, repository, names, package and audit fields from the source. Composite is
     * reset to null, and state, instantiator and the instance list stay as they were.
     */
    public void ___copy( com.sap.ip.mmr.m1layer.IMMRObject source) {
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
        if (source instanceof org.omg.cwm.resource.relational.Procedure) {
        }
    }

    public java.lang.String get___MofId() {
        return ___mofId;
    }

    public void set___MofId( java.lang.String mofId) {
        ___mofId = mofId;
    }

    public java.lang.String get___QualifiedName() {
        return ___qualifiedName;
    }

    public java.lang.String get___QualifiedNameImmediatePackage() {
        return ___qualifiedNameImmediatePackage;
    }

    public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
        return ___immediatePackage;
    }

    public void set___QualifiedName( java.lang.String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage( java.lang.String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    public void set___ImmediatePackage( javax.jmi.reflect.RefPackage immediatePackage) {
        // The cast requires a non-null package to be an IMMRObject. The M1 root is stored as null,
        // which keeps refImmediatePackage and refOutermostPackage treating it as no package.
        if ( immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Walks the instantiator chain upward, inserting each link at index 0, so the result runs
     * outermost first. For this created by A and A created by B, the list is [B, A]. With no
     * instantiator it is empty.
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if ( list.size() == 0) {
                list.add(parent);
            } else {
                list.add(0,parent);
            }
        parent = parent.get___Instantiator();
        }
        return list;
    }

    public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator( com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

    public boolean throwsConstraintViolations() {
        return true;
    }

    public void refSetValue( javax.jmi.reflect.RefObject feature, java.lang.Object value) {
        // Resolves a metamodel feature to its name; null or non-ModelElement features are silently
        // ignored.
        if (feature != null) {
            if (feature instanceof javax.jmi.model.ModelElement) {
                refSetValue( ((javax.jmi.model.ModelElement)feature).getName(), value);
            }
        }
    }

    public void refSetValue( java.lang.String featureName, java.lang.Object value) {
        // A null name raises InvalidNameException. Every other name raises InvalidCallException,
        // so no value can be set through this proxy.
        if ( featureName == null) {
            throw new InvalidNameException( featureName);
        }
        throw new InvalidCallException( featureName, null, "refSetValue()");
    }

    public java.lang.Object refGetValue( javax.jmi.reflect.RefObject feature) {
        // Unlike the String overload, a feature that is not a ModelElement returns null instead of
        // throwing.
        if (feature instanceof javax.jmi.model.ModelElement) {
            return refGetValue( ((javax.jmi.model.ModelElement)feature).getName());
        }
        return null;
    }

    public java.lang.Object refGetValue( java.lang.String featureName) {
        if ( featureName == null) {
            throw new InvalidNameException( featureName);
        }
        throw new InvalidCallException( featureName, null, "refGetValue");
    }

    /**
     * Both overloads return null without looking at the operation or its arguments.
     */
    public java.lang.Object refInvokeOperation( javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }

    public java.lang.Object refInvokeOperation( java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
        return null;
    }

    /**
     * Copies up to six arguments by position; extras are dropped and a shorter list stays shorter.
     * Only slot 3 is changed: a null there becomes Boolean false. For example, [n, v, s, null, b,
     * t] becomes [n, v, s, false, b, t]. A null list is returned as null.
     */
    private List correctConstructorArgs( List args) {
        if ( args == null) {
            return null;
        }
        List list = new LinkedList();
        Object o = null;
        Iterator iterator = args.iterator();
        if ( iterator.hasNext()) {
            o = iterator.next();
            if ( o == null) {
                list.add( null);
            } else {
                list.add( o);
            }
        };
        if ( iterator.hasNext()) {
            list.add( iterator.next());
        };
        if ( iterator.hasNext()) {
            list.add( iterator.next());
        };
        if ( iterator.hasNext()) {
            o = iterator.next();
            if ( o == null) {
                list.add( new Boolean( false));
            } else {
                list.add( o);
            }
        };
        if ( iterator.hasNext()) {
            list.add( iterator.next());
        };
        if ( iterator.hasNext()) {
            list.add( iterator.next());
        };
        return list;
    }

    public javax.jmi.reflect.RefObject refCreateInstance( java.util.List args) {
        // isAbstract and isSingleton both return false, so neither guard throws here.
        if ( isAbstract()) {
            throw new InvalidCallException( null, null, "Abstract class");
        }
        if ( isSingleton() && ___refInstances.size() > 0) {
            throw new AlreadyExistsException((RefObject)___refInstances.get( 0));
        }
        int len;
        String argsText = "";
        int index;
        RefObject created = null;
        try {
            List list = correctConstructorArgs( args);
            // The Instantiator gets the normalized list. If it returns null, an MMRObject is built
            // from the caller's original, unnormalized args instead.
            created = (RefObject)Instantiator.getInstantiator().createInstanceByClass( ___repository, this, list);
            if ( created == null) {
                created = new MMRObject( ___repository, args);
            }
        } catch ( TypeMismatchException tme) {
            throw tme;
        } catch( Exception e) {
            throw new CreateException( "2601", new Object[] { this.getClass().getName(), e.toString()});
        }
        if ( created == null) {
            if ( args != null) {
                index = 0;
                Iterator iter = args.iterator();
                while ( iter.hasNext()) {
                Object arg = iter.next();
                if (arg != null) {
                    if (arg instanceof String) {
                        len = ((String)arg).length(); 
                        if (len > 30) {
                            len = 30;
                        }
                        if (len > 0) {
                            arg = new StringBuffer().append (((String)arg).substring( 0,len)).append(" ... ").toString();
                        }
                    }
                }
                argsText = new StringBuffer().append( argsText).append( " ").append( index).append( ": [").append( arg.getClass().getName()).append( "] = ").append( arg).toString();
                index++;
                }
            }
            throw new CreateException( "2601", new Object[] { this.getClass().getName(), argsText});
        }
        // Only IMMRObject results are stamped with this proxy as instantiator and given its
        // qualified names and package. Other RefObjects are recorded and inserted without them.
        if ( created instanceof com.sap.ip.mmr.m1layer.IMMRObject) {
            ((IMMRObject)created).set___Instantiator( this);
            ((IMMRObject)created).set___QualifiedName( get___QualifiedName());
            ((IMMRObject)created).set___QualifiedNameImmediatePackage( get___QualifiedNameImmediatePackage());
            ((IMMRObject)created).set___ImmediatePackage( get___ImmediatePackage());
        }
        // Recorded locally first, then inserted; insertM1 takes a list, so the single object is
        // wrapped.
        ___refInstances.add( created);
        List list = new LinkedList();
        list.add(created);
        ___repository.insertM1( list);
        return created;
    }

    /**
     * The metaobject must be a MofClassImpl. Its subtypes plus itself are each mapped to their
     * encoded qualified name, and the matching class proxy is looked up in the M1 top-level
     * package. Null instance collections are skipped. The result is a fresh copy wrapped
     * read-only, so later creations do not show up in it.
     */
    public java.util.Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = mo.allSubtypes();
        col.add( mo);
        Iterator iter = col.iterator();
        while ( iter.hasNext()) {
            ModelElement element = (ModelElement)iter.next();
            RefClass rc = root.refClass( Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if (c != null) {
                l.addAll( c);
            }
        }
        return Collections.unmodifiableCollection( l);
    }

    public java.util.Collection refAllOfClass() {
        // A read-only view over the live list, so it reflects later creations and deletions.
        return Collections.unmodifiableCollection( ___refInstances);
    }

    public javax.jmi.reflect.RefStruct refCreateStruct( javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
        // A Classifier is resolved to its name; anything else, null included, raises
        // InvalidCallException.
        if (struct instanceof javax.jmi.model.Classifier) {
            return refCreateStruct( ((javax.jmi.model.Classifier)struct).getName(), params);
        }
        throw new InvalidCallException( struct, null, "refCreateStruct()");
    }

    public javax.jmi.reflect.RefStruct refCreateStruct( java.lang.String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
        String sn = structName;
        // A dot after the first character marks the name as already qualified. Otherwise it is
        // prefixed, so "S" becomes ___qualifiedName + ".S"; a leading dot at index 0 still counts
        // as unqualified.
        if ( structName.indexOf('.') > 0) {
            sn = structName;
        } else {
            sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
        }
        return ___repository.refCreateStructM1( sn, params);
    }

    public javax.jmi.reflect.RefEnum refGetEnum( javax.jmi.reflect.RefObject object, java.lang.String name) {
        // Enumeration types give their own name. Other objects give the name of their metaobject,
        // and null comes back when that metaobject is not a ModelElement.
        if (object instanceof javax.jmi.model.EnumerationType) {
            return refGetEnum( ((javax.jmi.model.EnumerationType)object).getName(), name);
        }
        RefObject mo = object.refMetaObject();
        if (mo != null) {
            if (mo instanceof javax.jmi.model.ModelElement) {
                String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
                return refGetEnum ( nameEnum , name );
            }
        }
        return null;
    }

    public javax.jmi.reflect.RefEnum refGetEnum( java.lang.String enumName, java.lang.String name) {
        // Builds the enum under ___qualifiedName + "." + enumName with the given label and inserts
        // it into the repository, so each call adds another RefEnum there.
        RefEnum impl = new RefEnumImpl( new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1( l);
        }
        return impl;
    }

    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    public void deleteInstance( javax.jmi.reflect.RefBaseObject rbo) {
        // The repository deletion runs before the local list drops the object.
        Collection objects = new ArrayList(1);
        objects.add( rbo);
        ___repository.deleteM1( objects);
        ___refInstances.remove( rbo);
    }

    public void deleteInstances() {
        // refAllOfClass is a live view, so the repository must receive it before clear; clearing
        // first would hand it an empty collection.
        ___repository.deleteM1( refAllOfClass());
        ___refInstances.clear();
    }


    // lazily resolves the class used as the logging location
    static Class refBaseObjectClass() { 
    return refBaseObjectClass == null ? ( refBaseObjectClass = classForName( "javax.jmi.reflect.RefBaseObject")): refBaseObjectClass; 
    }

    /**
     * Turns the checked ClassNotFoundException into an error so the call can run inside the static
     * initializer of ___location.
     */
    static Class classForName( String className) {
        try {
            return Class.forName( className);
        } catch ( ClassNotFoundException e) {
            throw new NoClassDefFoundError( e.getMessage());
        }
    }
}
