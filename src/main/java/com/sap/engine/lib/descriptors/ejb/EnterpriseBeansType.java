package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The enterprise beans of the ejb-jar file, each a session, entity or message-driven bean.
 */
public class EnterpriseBeansType implements Serializable, Cloneable, IdenticObject {

  /**
   * Holds one of its alternatives at a time; setting one drops the other.
   */
  public static class Choice1 implements Serializable, Cloneable, IdenticObject {

    private int validField = 0;

    private SessionBeanType session;

    public void setSession(SessionBeanType value) {
      unsetContent();
      this.session = value;
      this.validField = 1;
    }

    public SessionBeanType getSession() {
      return validField == 1 ? session : null;
    }

    public boolean isSetSession() {
      return validField == 1;
    }

    private EntityBeanType entity;

    public void setEntity(EntityBeanType value) {
      unsetContent();
      this.entity = value;
      this.validField = 2;
    }

    public EntityBeanType getEntity() {
      return validField == 2 ? entity : null;
    }

    public boolean isSetEntity() {
      return validField == 2;
    }

    private MessageDrivenBeanType messageDriven;

    public void setMessageDriven(MessageDrivenBeanType value) {
      unsetContent();
      this.messageDriven = value;
      this.validField = 3;
    }

    public MessageDrivenBeanType getMessageDriven() {
      return validField == 3 ? messageDriven : null;
    }

    public boolean isSetMessageDriven() {
      return validField == 3;
    }

    public void unsetContent() {
      session = null;
      entity = null;
      messageDriven = null;
      validField = 0;
    }

    public boolean equals(Object object) {
      if (!(object instanceof Choice1)) return false;
      Choice1 typed = (Choice1) object;
      if (validField != typed.validField) return false;
      if (session != null ? !session.equals(typed.session) : typed.session != null) return false;
      if (entity != null ? !entity.equals(typed.entity) : typed.entity != null) return false;
      if (messageDriven != null ? !messageDriven.equals(typed.messageDriven) : typed.messageDriven != null) return false;
      return true;
    }

    public int hashCode() {
      int result = validField;
      if (session != null) result += session.hashCode();
      if (entity != null) result += entity.hashCode();
      if (messageDriven != null) result += messageDriven.hashCode();
      return result;
    }

    public java.lang.String get__ID() {
      return java.lang.String.valueOf(super.hashCode());
    }
  }

  private ArrayList choiceGroup1 = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setChoiceGroup1(Choice1[] value) {
    choiceGroup1.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) choiceGroup1.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public Choice1[] getChoiceGroup1() {
    Choice1[] result = new Choice1[choiceGroup1.size()];
    choiceGroup1.toArray(result);
    return result;
  }

  private java.lang.String id;

  public void setId(java.lang.String value) {
    this.id = value;
  }

  public java.lang.String getId() {
    return id;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof EnterpriseBeansType)) return false;
    EnterpriseBeansType typed = (EnterpriseBeansType) object;
    if (!java.util.Arrays.equals(getChoiceGroup1(), typed.getChoiceGroup1())) return false;
    if (id != null) {
      if (!id.equals(typed.id)) return false;
    } else if (typed.id != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    for (int i = 0; i < choiceGroup1.size(); i++) result += choiceGroup1.get(i).hashCode();
    if (id != null) result += id.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
