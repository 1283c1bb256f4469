/*
 * Serves as the class proxy for relational Table objects in a metadata repository: it creates
 * Table instances, tracks the ones it made and answers reflective queries about them. createTable
 * packs positional arguments that refCreateInstance passes through correctConstructorArgs to the
 * Instantiator, falling back to MMRObject when none is produced. Each new instance is stamped with
 * this proxy as its instantiator and with the proxy's qualified names and package, then recorded
 * in ___refInstances and inserted into the repository. Package lookups resolve lazily from
 * ___qualifiedNameImmediatePackage, and the root package name counts as having no package.
 * Identity, equality and hashing all rest on ___mofId.
 */
package org.omg.cwm.resource.relational;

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

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class TableClassImpl
  implements Serializable, IMMRObject, IRefClass, TableClass
{
  static final long serialVersionUID = 381361066L;
  /**
   * The RefBaseObject class is resolved once through classForName and cached in the static
   * refBaseObjectClass, which is still null when this initializer runs, so the conditional fills
   * it here.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((TableClassImpl.refBaseObjectClass == null?TableClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"):TableClassImpl.refBaseObjectClass));
  protected String ___mofId;
  /**
   * The transient fields are not serialized, so a deserialized proxy has a null state, repository,
   * package and instance list and needs set___Repository before any repository-backed call.
   */
  protected transient StateEnum ___state;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage;
  /**
   * Holds every instance this proxy created through refCreateInstance; refAllOfClass exposes it
   * and deleteInstance and deleteInstances shrink it.
   */
  protected transient List ___refInstances;


  /**
   * Leaves ___mofId and ___repository null, so equals and hashCode throw NullPointerException
   * until set___MofId or ___copy supplies an id.
   */
  public TableClassImpl() {
    this.___state = StateEnum.STATE_NEW;

    this.___composite = null;
    this.___immediatePackage = null;
    this.___refInstances = new LinkedList();
  }

  public TableClassImpl(IRepository repository) {
    this.___state = StateEnum.STATE_NEW;

    this.___composite = null;
    this.___immediatePackage = null;
    this.___refInstances = new LinkedList();

    this.___repository = repository;
    // Each proxy built with a repository gets a fresh mof id, which then decides its equality and
    // hash.
    this.___mofId = Repository.createMofId();
  }


  public Table createTable() {
    // A null list stays null through correctConstructorArgs, so the instantiator receives no
    // arguments.
    return (Table)refCreateInstance((List)null);
  }


  public Table createTable(String name, VisibilityKind visibility, boolean isAbstract, boolean isTemporary, String temporaryScope, boolean isSystem) {
    // The order must match the positions correctConstructorArgs reads: slots three, four and six
    // are the boxed booleans it defaults.
    ArrayList ___list = new ArrayList(6);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(new Boolean(isAbstract));
    ___list.add(new Boolean(isTemporary));
    ___list.add(temporaryScope);
    ___list.add(new Boolean(isSystem));
    return (Table)refCreateInstance(___list);
  }

  private boolean isSingleton() {
    return false;
  }

  private boolean isAbstract() {
    return false;
  }

  public String toString() {
    // Produces text such as qualifiedName::mofId (Object.toString) with a trailing space, and
    // prints null when no qualified name is set.
    return (new StringBuffer()).append(this.___qualifiedName).append("::").append(this.___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public RefObject refMetaObject() {
    // Looked up by a fixed qualified name on every call, not cached, and never created when
    // missing.
    return this.___repository.selectM2ByName("org.omg.cwm.resource.Relational.Table", false);
  }

  public RefPackage refImmediatePackage() {
    // A cached root package reads as null, though set___ImmediatePackage already stores the root
    // as null.
    if(this.___immediatePackage != null) {
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) return null;
    } else if(this.___qualifiedNameImmediatePackage != null && this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    }
    return this.___immediatePackage;
  }

  /**
   * With no immediate package, or the root package, the repository's top-level package is returned
   * as the outermost package; otherwise the outermost of the immediate package is used when it is not
   * null.
   */
  public RefPackage refOutermostPackage() {
    RefPackage pkg = this.refImmediatePackage();

    if(pkg == null) {
      return this.___repository.getTopLevelPackageM1();
    }
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)pkg).get___QualifiedName())) {
      return this.___repository.getTopLevelPackageM1();
    }
    // Equality here compares mof ids, and the package's own outermost package replaces pkg only
    // when it is not null.
    if(pkg != null && !pkg.equals(this)) {
      RefPackage outerPackage = pkg.refOutermostPackage();

      if(outerPackage != null) {
        pkg = outerPackage;
      }
    }

    return pkg;
  }

  public String refMofId() {
    return this.___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    // Verification is delegated to a new Verifyer, which receives this proxy and the deep flag.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return this.___repository;
  }

  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  public boolean equals(Object other) {
    String otherMofId = null;

    // A RefBaseObject is compared by its mof id and a String is taken as a mof id itself, so
    // equals(idString) is true when the ids match; any other argument compares against null and
    // gives false.
    if(other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if(other instanceof String) {
      otherMofId = (String)other;
    }

    return this.___mofId.equals(otherMofId);
  }

  public int hashCode() {
    return this.___mofId.hashCode();
  }

  public boolean is___Changed() {
    return this.___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
    return this.___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State() {
    return this.___state;
  }

  public void set___State(StateEnum state) {
    // StateEnum.changeState chooses the resulting state from the current and the requested one, so
    // the stored state need not equal the argument.
    this.___state = StateEnum.changeState(this.___state, state);
  }

  public String get___GeneratorVersion() {
    return "1.1.1";
  }

  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return this.___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return this.___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  public void set___Release(String release) {
    this.___release = release;
  }

  public String get___Release() {
    return this.___release;
  }

  public void set___Deprecated(int Deprecated) {
    this.___deprecated = Deprecated;
  }

  public int get___Deprecated() {
    return this.___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  public void ___copy(IMMRObject source) {
    // Copies identity, repository, naming and audit fields; the composite is reset to null, and
    // state, instantiator and the instance list keep their own values.
    this.___mofId = source.get___MofId();
    this.___repository = source.get___Repository();
    this.___qualifiedName = source.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = source.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = source.get___CreatedAt();
    this.___createdBy = source.get___CreatedBy();
    this.___lastChangedAt = source.get___LastChangedAt();
    this.___lastChangedBy = source.get___LastChangedBy();
    this.___release = source.get___Release();
    this.___deprecated = source.get___Deprecated();

    if(source instanceof Table) {
      ;
    }
  }


  public String get___MofId() {
    return this.___mofId;
  }

  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  public String get___QualifiedName() {
    return this.___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage() {
    return this.___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage() {
    return this.___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName) {
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The root package is stored as null, matching how refImmediatePackage treats it; a non-null
    // argument must be an IMMRObject with a non-null qualified name.
    if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }

  public List get___ListOfInstantiators() {
    // Walks the instantiator chain and puts each later ancestor at the front: with instantiator A
    // whose instantiator is B, the list becomes [B, A], outermost first, without this object; no
    // instantiator gives an empty list.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = this.get___Instantiator();

    for(; parent != null; parent = parent.get___Instantiator()) {
      if(list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
    }

    return list;
  }

  public IMMRObject get___Instantiator() {
    return this.___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

  public void refSetValue(RefObject feature, Object value) {
    // Features that are not ModelElements are ignored without an error.
    if(feature != null && feature instanceof ModelElement) {
      this.refSetValue(((ModelElement)feature).getName(), value);
    }
  }

  public void refSetValue(String featureName, Object value) {
    // Every name fails: null raises InvalidNameException and any other name raises
    // InvalidCallException, because this proxy has no settable features.
    if(featureName == null) {
      throw new InvalidNameException(featureName);
    } else {
      throw new InvalidCallException(featureName, (RefObject)null, "refSetValue()");
    }
  }

  public Object refGetValue(RefObject feature) {
    // Features that are not ModelElements give null instead of an exception.
    if(feature instanceof ModelElement) {
      return this.refGetValue(((ModelElement)feature).getName());
    } else {
      return null;
    }
  }

  public Object refGetValue(String featureName) {
    // As in refSetValue, a null name raises InvalidNameException and any other name raises
    // InvalidCallException.
    if(featureName == null) {
      throw new InvalidNameException(featureName);
    } else {
      throw new InvalidCallException(featureName, (RefObject)null, "refGetValue");
    }
  }

  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }

  // Missing boolean constructor arguments default to false
  private List correctConstructorArgs(List args) {
    // A null list stays null, so the instantiator gets no arguments.
    if(args == null) {
      return null;
    } else {
      // Copies by position: slots one, two and five pass as given, and null in slots three, four
      // or six becomes false, so [n, v, null, TRUE, s, null] becomes [n, v, FALSE, TRUE, s,
      // FALSE]; shorter lists stay shorter and elements past six are dropped.
      List list = new LinkedList();
      Object value = null;
      Iterator it = args.iterator();

      if(it.hasNext()) {
        value = it.next();

        if(value == null) {
          list.add((Object)null);
        } else {
          list.add(value);
        }
      }

      if(it.hasNext()) {
        list.add(it.next());
      }

      if(it.hasNext()) {
        value = it.next();

        if(value == null) {
          list.add(new Boolean(false));
        } else {
          list.add(value);
        }
      }

      if(it.hasNext()) {
        value = it.next();

        if(value == null) {
          list.add(new Boolean(false));
        } else {
          list.add(value);
        }
      }

      if(it.hasNext()) {
        list.add(it.next());
      }

      if(it.hasNext()) {
        value = it.next();

        if(value == null) {
          list.add(new Boolean(false));
        } else {
          list.add(value);
        }
      }

      return list;
    }
  }

  public RefObject refCreateInstance(List args) {
    // isAbstract and isSingleton both return false here, so creation always goes on to the
    // instantiator.
    if(this.isAbstract()) {
      throw new InvalidCallException((String)null, (RefObject)null, "Abstract class");
    } else if(this.isSingleton() && this.___refInstances.size() > 0) {
      throw new AlreadyExistsException((RefObject)this.___refInstances.get(0));
    } else {
      Object instance = null;

      try {
        List correctedArgs = this.correctConstructorArgs(args);
        // The instantiator receives the corrected arguments, but the MMRObject fallback on the
        // next lines receives the original list.
        instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(this.___repository, this, correctedArgs);

        if(instance == null) {
          instance = new MMRObject(this.___repository, args);
        }
      } catch (TypeMismatchException tme) {
        throw tme;
      } catch (Exception e) {
        throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
      }

      if(instance == null) {
        // Builds a description with one entry per argument, showing its index, class and value;
        // the index rises before it is appended, so numbering starts at 1.
        String argsText = "";

        if(args != null) {
          int index = 0;

          int len;
          Object arg;
          for(Iterator iter = args.iterator(); iter.hasNext(); argsText = (new StringBuffer()).append(argsText).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString()) {
            arg = iter.next();

            if(arg != null && arg instanceof String) {
              len = ((String)arg).length();

              // Non-empty strings are cut to their first 30 characters and marked with " ... ", so
              // a 40-character name shows 30 characters and the marker; an empty string is left as
              // it is.
              if(len > 30) {
                len = 30;
              }

              if(len > 0) {
                arg = (new StringBuffer()).append(((String)arg).substring(0, len)).append(" ... ").toString();
              }
            }

            ++index;
          }
        }

        throw new CreateException("2601", new Object[]{this.getClass().getName(), argsText});
      } else {
        // Stamping the instance ties it to this proxy, so its instantiator list ends with this
        // proxy and its package lookups use the proxy's names.
        if(instance instanceof IMMRObject) {
          ((IMMRObject)instance).set___Instantiator(this);
          ((IMMRObject)instance).set___QualifiedName(this.get___QualifiedName());
          ((IMMRObject)instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
          ((IMMRObject)instance).set___ImmediatePackage(this.get___ImmediatePackage());
        }

        // The instance is recorded locally before the repository insert, and insertM1 receives it
        // wrapped in a one-element list.
        this.___refInstances.add(instance);

        LinkedList l = new LinkedList();

        l.add(instance);
        this.___repository.insertM1(l);

        return (RefObject)instance;
      }
    }
  }

  public Collection refAllOfType() {
    // Collects instances of the Table metaclass and all its subtypes: each metaclass's proxy is
    // found in the top-level package by encoded qualified name and its refAllOfClass result is
    // appended, and null results are skipped.
    LinkedList l = new LinkedList();
    RefPackage root = this.___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl)this.refMetaObject();
    Collection col = mo.allSubtypes();

    col.add(mo);

    Iterator iter;
    for(iter = col.iterator(); iter.hasNext(); ) {
      ModelElement element = (ModelElement)iter.next();
      RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
      Collection instances = rc.refAllOfClass();

      if(instances != null) {
        l.addAll(instances);
      }
    }

    // The result wraps a new list, so it is a read-only snapshot that later creations do not
    // change.
    return Collections.unmodifiableCollection(l);
  }

  public Collection refAllOfClass() {
    // A read-only but live view, so later creations and deletions through this proxy show up in
    // it.
    return Collections.unmodifiableCollection(this.___refInstances);
  }

  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    if(struct instanceof Classifier) {
      return this.refCreateStruct(((Classifier)struct).getName(), params);
    } else {
      // Arguments that are not Classifiers are rejected, since only a Classifier's name can name
      // the struct.
      throw new InvalidCallException(struct, (RefObject)null, "refCreateStruct()");
    }
  }

  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn = structName;

    // A name containing character 46 after its first position is used as given; otherwise it is
    // prefixed with this proxy's qualified name and a dot.
    if(structName.indexOf(46) > 0) {
      sn = structName;
    } else {
      sn = (new StringBuffer()).append(this.___qualifiedName).append('.').append(structName).toString();
    }

    return this.___repository.refCreateStructM1(sn, params);
  }

  public RefEnum refGetEnum(RefObject object, String name) {
    // An EnumerationType supplies its own name; any other object supplies its metaobject's name,
    // and null is returned when that metaobject is not a ModelElement.
    if(object instanceof EnumerationType) {
      return this.refGetEnum(((EnumerationType)object).getName(), name);
    } else {
      RefObject mo = object.refMetaObject();

      if(mo != null && mo instanceof ModelElement) {
        String nameEnum = ((ModelElement)mo).getName();

        return this.refGetEnum(nameEnum, name);
      } else {
        return null;
      }
    }
  }

  public RefEnum refGetEnum(String enumName, String name) {
    // The enum type name is qualified with this proxy's qualified name, and each call creates a
    // new RefEnumImpl and inserts it into the repository.
    RefEnumImpl impl = new RefEnumImpl((new StringBuffer()).append(this.___qualifiedName).append(".").append(enumName).toString(), name);

    if(impl != null) {
      List l = new LinkedList();

      l.add(impl);
      this.___repository.insertM1(l);
    }

    return impl;
  }

  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  public void deleteInstance(RefBaseObject rbo) {
    Collection objects = new ArrayList(1);

    objects.add(rbo);
    // The repository delete runs before the object leaves the local instance list.
    this.___repository.deleteM1(objects);
    this.___refInstances.remove(rbo);
  }

  public void deleteInstances() {
    // The live view is handed to deleteM1 before clearing, because clearing first would leave the
    // repository an empty collection to delete.
    this.___repository.deleteM1(this.refAllOfClass());
    this.___refInstances.clear();
  }

  /**
   * Turns the checked ClassNotFoundException into an error, so the static field initializer can
   * call it without a try block.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Filled on first use by the ___location initializer and reused afterwards.
   */
  static Class refBaseObjectClass;
}
