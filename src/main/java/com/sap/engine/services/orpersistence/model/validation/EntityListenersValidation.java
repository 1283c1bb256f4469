/*
 * Gathers every entity listener named in the mapping descriptor and checks each one against the
 * classes in the read result. Listeners are collected from the persistence-unit defaults, from
 * each entity and from each mapped superclass. For each listener, the class must exist and must
 * declare at least one lifecycle callback. A callback counts if it is named for an event in the
 * descriptor or carries the matching JPA annotation. `checkCallbacks` quietly skips a class that
 * `checkEntityListenerClass` has already reported as missing, so each problem is reported once, as
 * an ERROR issue in the shared collector.
 */
package com.sap.engine.services.orpersistence.model.validation;

import com.sap.engine.lib.descriptors.jpa1.ormapping.Entity;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityListener;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityListeners;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityMappings;
import com.sap.engine.lib.descriptors.jpa1.ormapping.MappedSuperclass;
import com.sap.engine.lib.descriptors.jpa1.ormapping.PersistenceUnitDefaults;
import com.sap.engine.lib.descriptors.jpa1.ormapping.PersistenceUnitMetadata;
import com.sap.engine.services.orpersistence.model.ormappingmodel.CallbackEvent;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.persistence.PostLoad;
import javax.persistence.PostPersist;
import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;
import javax.persistence.PrePersist;
import javax.persistence.PreRemove;
import javax.persistence.PreUpdate;

class EntityListenersValidation implements JPAValidation {

  /**
   * Descriptor being validated, scanned class data used to resolve listener classes, and the sink
   * that receives every issue this class raises.
   */
  private final EntityMappings entityMappings;
  private final ReadResult readResult;
  private final IssueCollector  issueCollector;

  /**
   * Keys used here: key 1 for a class with no callback or a named method that cannot be found, key
   * 2 for a listener class that cannot be found, and key 4 for a named callback that resolves to
   * several methods.
   */
  public static final String MSG_KEY_1 = "entitylisteners.1";
  public static final String MSG_KEY_2 = "entitylisteners.2";
  public static final String MSG_KEY_3 = "entitylisteners.3";
  public static final String MSG_KEY_4 = "entitylisteners.4";

  EntityListenersValidation(EntityMappings entityMappings, ReadResult readResult, IssueCollector  issueCollector) {
    this.issueCollector = issueCollector;
    this.entityMappings = entityMappings;
    this.readResult = readResult;
  }

  public void execute() {
    // A plain list, so a listener class named in several places is checked once per occurrence and
    // may produce the same issue more than once.
    List<EntityListener>  listeners =  new ArrayList<EntityListener>();

    // Each level of the defaults section is optional in the descriptor, so every step is
    // null-checked before its listeners are added.
    PersistenceUnitMetadata metaData = entityMappings.getPersistenceUnitMetadata();
    if (metaData != null) {
      PersistenceUnitDefaults defaults = metaData.getPersistenceUnitDefaults();
      if(defaults != null) {
        EntityListeners entityListeners = defaults.getEntityListeners();
        if(entityListeners != null) {
          listeners.addAll(entityListeners.getEntityListener());
        }
      }
    }
    for (Entity ent : entityMappings.getEntity()){
      EntityListeners entityListeners = ent.getEntityListeners();
      if(entityListeners != null) {
        listeners.addAll(entityListeners.getEntityListener());
      }
    }
    for( MappedSuperclass  ms : entityMappings.getMappedSuperclass()) {
      EntityListeners entityListeners = ms.getEntityListeners();
      if(entityListeners != null) {
        listeners.addAll(entityListeners.getEntityListener());
      }
    }
    // Both checks run for every collected listener, and the class check comes first. When the
    // class is missing, `checkCallbacks` returns early instead of adding a second error for the
    // same listener.
    for(EntityListener listener : listeners) {
      checkEntityListenerClass(listener, readResult);
      checkCallbacks(listener, readResult);
    }
  }

  /**
   * Resolves the listener's declared class name in the read result. A null lookup raises a key-2
   * error carrying the name in ENTITYLISTENER_NAME.
   */
  protected void checkEntityListenerClass(EntityListener listener, ReadResult rResult) {
    String className = listener.getClazz();
    ClassInfo  ci = rResult.getClass(className);
    if(ci == null) {
      Properties p = new Properties();
      p.setProperty("ENTITYLISTENER_NAME", className);
      issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, MSG_KEY_2, p));
    }
  }

  /**
   * Looks up all methods with the given name, so overloads count separately. Exactly one match
   * passes silently. None raises key 1. Two or more, such as `onLoad()` and `onLoad(Object)`,
   * raise key 4 with the event name and the array text of the matches.
   */
  protected void checkIfMethodExists(String methodName, ClassInfo ci, CallbackEvent  event) {
    MethodInfo[] methods = ci.getMethod(methodName);
    String  className = ci.getName();
    if(methods.length == 0) {
      Properties p = new Properties();
      p.setProperty("ENTITYLISTENER_NAME", className);
      issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, MSG_KEY_1, p));
    } else if(methods.length > 1) {
      Properties p = new Properties();
      p.setProperty("ENTITYLISTENER_NAME", className);
      p.setProperty("CALLBACK_EVENT", event.name());
      p.setProperty("CALLBACK_NAMES", Arrays.toString(methods));
      issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, MSG_KEY_4, p));
    }
  }

  /**
   * Builds the list of callback method names across the seven lifecycle events. Only an empty list
   * is an error.
   */
  protected void checkCallbacks(EntityListener listener, ReadResult rResult) {
      ClassInfo  ci = rResult.getClass(listener.getClazz());
      if(ci == null) { // missing listener class is reported by checkEntityListenerClass
        return;
      }
      List<String> callbacks = new ArrayList<String>();
      // For each event, a method name given in the descriptor takes precedence, and the class's
      // annotated methods for that event are not scanned. Only the post-load name is also checked
      // for existence and uniqueness through `checkIfMethodExists`.
      if(listener.getPostLoad() != null && listener.getPostLoad().getMethodName()!= null) {
          callbacks.add(listener.getPostLoad().getMethodName());
          checkIfMethodExists(listener.getPostLoad().getMethodName(), ci, CallbackEvent.POST_LOAD);
      } else
        for(MethodInfo mi : ci.getMethods()) {
          if(mi.getAnnotation(PostLoad.class.getName()) != null)
            callbacks.add(mi.getName());
        }
      // The same pattern repeats for the remaining six events: use the descriptor name when
      // present, otherwise collect every method carrying that event's annotation.
      if(listener.getPostPersist() != null && listener.getPostPersist().getMethodName() != null) {
          callbacks.add(listener.getPostPersist().getMethodName());
      } else
        for(MethodInfo mi : ci.getMethods()) {
          if(mi.getAnnotation(PostPersist.class.getName()) != null)
            callbacks.add(mi.getName());
        }
      if(listener.getPostRemove() != null && listener.getPostRemove().getMethodName() != null) {
          callbacks.add(listener.getPostRemove().getMethodName());
      } else
        for(MethodInfo mi : ci.getMethods()) {
          if(mi.getAnnotation(PostRemove.class.getName()) != null)
            callbacks.add(mi.getName());
        }
      if(listener.getPostUpdate() != null && listener.getPostUpdate().getMethodName() != null) {
          callbacks.add(listener.getPostUpdate().getMethodName());
      } else
        for(MethodInfo mi : ci.getMethods()) {
          if(mi.getAnnotation(PostUpdate.class.getName()) != null)
            callbacks.add(mi.getName());
        }
      if(listener.getPrePersist() != null && listener.getPrePersist().getMethodName() != null) {
          callbacks.add(listener.getPrePersist().getMethodName());
      } else
        for(MethodInfo mi : ci.getMethods()) {
          if(mi.getAnnotation(PrePersist.class.getName()) != null)
            callbacks.add(mi.getName());
        }
      if(listener.getPreRemove() != null && listener.getPreRemove().getMethodName() != null) {
          callbacks.add(listener.getPreRemove().getMethodName());
      } else
        for(MethodInfo mi : ci.getMethods()) {
          if(mi.getAnnotation(PreRemove.class.getName()) != null)
            callbacks.add(mi.getName());
        }
      if(listener.getPreUpdate() != null && listener.getPreUpdate().getMethodName() != null) {
          callbacks.add(listener.getPreUpdate().getMethodName());
      } else
        for(MethodInfo mi : ci.getMethods()) {
          if(mi.getAnnotation(PreUpdate.class.getName()) != null)
            callbacks.add(mi.getName());
        }

      // Example: a listener class with no callback names in the descriptor and no annotated
      // methods leaves the list empty and raises one key-1 error for that class.
      if(callbacks.isEmpty()) {
        Properties p = new Properties();
        p.setProperty("ENTITYLISTENER_NAME", ci.getName());
        issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, MSG_KEY_1, p));
      }
  }

}
