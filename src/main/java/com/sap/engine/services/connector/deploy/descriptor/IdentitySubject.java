/*
 * Holds an identity mapping read from an IdentitySubjectType descriptor element, with caller
 * principal user and group names on one side and a resource principal user name and password on
 * the other, and writes edits back into that same element. loadIdentitySubject copies the caller
 * names into new lists, trims the resource values and keeps the source element.
 * loadSourceIdentitySubjectType later updates that element in place, so a load must come first.
 * Equality covers the resource name, the password and both name lists, while the hash uses only
 * the resource name and password.
 */
package com.sap.engine.services.connector.deploy.descriptor;

import com.sap.engine.lib.descriptors.connectorj2eeengine.CallerPrincipalType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.IdentitySubjectType;
import com.sap.engine.lib.descriptors.connectorj2eeengine.ResourcePrincipalType;
import com.sap.engine.services.connector.deploy.util.EqualUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class IdentitySubject implements Serializable
{
  static final long serialVersionUID = 3564115561635190867L;
  /**
   * Starts empty, so a subject that was never loaded reports no caller groups. The getter returns
   * this list itself, so callers that add to it change this subject.
   */
  private ArrayList callerPrincipalGroupNames = new ArrayList();

  /**
   * @return Returns the callerPrincipalGroupNames.
   */
  public ArrayList getCallerPrincipalGroupNames()
  {
    return callerPrincipalGroupNames;
  }
  /**
   * @param callerPrincipalGroupNames The callerPrincipalGroupNames to set.
   */
  public void setCallerPrincipalGroupNames(ArrayList callerPrincipalGroupNames)
  {
    this.callerPrincipalGroupNames = callerPrincipalGroupNames;
  }
  private ArrayList callerPrincipalUserNames = new ArrayList();
  private String resourcePrincipalUserName;
  private String resourcePrincipalUserPassword;
  /**
   * The element last passed to loadIdentitySubject, which loadSourceIdentitySubjectType writes
   * into and returns.
   */
  private IdentitySubjectType sourceIdentitySubjectType;
  /**
   * @return Returns the callerPrincipalUserNames.
   */
  public ArrayList getCallerPrincipalUserNames()
  {
    return callerPrincipalUserNames;
  }
  /**
   * @param callerPrincipalUserNames The callerPrincipalUserNames to set.
   */
  public void setCallerPrincipalUserNames(ArrayList callerPrincipalUserNames)
  {
    this.callerPrincipalUserNames = callerPrincipalUserNames;
  }
  /**
   * @return Returns the resourcePrincipalUserName.
   */
  public String getResourcePrincipalUserName()
  {
    return resourcePrincipalUserName;
  }
  /**
   * @param resourcePrincipalUserName The resourcePrincipalUserName to set.
   */
  public void setResourcePrincipalUserName(String resourcePrincipalUserName)
  {
    this.resourcePrincipalUserName = resourcePrincipalUserName;
  }
  /**
   * @return Returns the resourcePrincipalUserPassword.
   */
  public String getResourcePrincipalUserPassword()
  {
    return resourcePrincipalUserPassword;
  }
  /**
   * @param resourcePrincipalUserPassword The resourcePrincipalUserPassword to set.
   */
  public void setResourcePrincipalUserPassword(String resourcePrincipalUserPassword)
  {
    this.resourcePrincipalUserPassword = resourcePrincipalUserPassword;
  }
  public void loadIdentitySubject(IdentitySubjectType sourceIdentitySubjectType)
  {
    this.sourceIdentitySubjectType = sourceIdentitySubjectType;

    CallerPrincipalType callerPrincipaType = sourceIdentitySubjectType.getCallerPrincipal();
    if (callerPrincipaType != null)
    {
      String[] groupNames = callerPrincipaType.getGroupName();
      ArrayList groupNamesList = new ArrayList();
      // The new list is set before it is filled, and the field holds the same reference, so the
      // adds in the loop still reach this subject.
      this.setCallerPrincipalGroupNames(groupNamesList);
      for (int c= 0; c < groupNames.length; c++)
      {
        groupNamesList.add(groupNames[c]);
      }
      
      String[] userNames = callerPrincipaType.getUserName();
      ArrayList userNamesList = new ArrayList();
      this.setCallerPrincipalUserNames(userNamesList);
      for (int c= 0; c < userNames.length; c++)
      {
        userNamesList.add(userNames[c]);
      }
    }
    // This expects the source to have a resource principal with a user name, because both are read
    // and trimmed without a null check.
    this.setResourcePrincipalUserName(sourceIdentitySubjectType.getResourcePrincipal().getUserName().trim());
    String userPassword = sourceIdentitySubjectType.getResourcePrincipal().getUserPassword(); 
    // The password is optional, and when it is absent the field keeps whatever value it held
    // before.
    if (userPassword != null)
    {
      this.setResourcePrincipalUserPassword(userPassword.trim());
    }
  }
  public IdentitySubjectType loadSourceIdentitySubjectType()
  {
    CallerPrincipalType callerPrincipalType =
      sourceIdentitySubjectType.getCallerPrincipal();
    
    // With no caller user or group names, a subject without a resource user yields null. With a
    // resource user, the caller principal element is removed so no empty one is written.
    if (this.callerPrincipalUserNames.size() == 0 && this.callerPrincipalGroupNames.size() == 0){
      if (this.resourcePrincipalUserName == null){
        return  null;
      } else {
        sourceIdentitySubjectType.setCallerPrincipal(null);
      }
    }
    else{
      // If the source had no caller principal, one is created and attached before the lists are
      // copied into it.
      if (callerPrincipalType == null){
        callerPrincipalType = new CallerPrincipalType();
        sourceIdentitySubjectType.setCallerPrincipal(callerPrincipalType);
      }
      // Each list is converted to a String array, so every element must be a String or toArray
      // throws ArrayStoreException.
      callerPrincipalType.setUserName(
      (String[])callerPrincipalUserNames.toArray(new String[callerPrincipalUserNames.size()]));
      callerPrincipalType.setGroupName(
      (String[])callerPrincipalGroupNames.toArray(new String[callerPrincipalGroupNames.size()]));
    }
    // The resource principal is taken from the source element without a null check, so it must
    // have been present when the subject was loaded.
    ResourcePrincipalType resourcePrincipalType = 
      sourceIdentitySubjectType.getResourcePrincipal();
    resourcePrincipalType.setUserName(resourcePrincipalUserName);
    resourcePrincipalType.setUserPassword(resourcePrincipalUserPassword);
    return sourceIdentitySubjectType;
  }
  /**
   * The hash is built from the resource user name and password, which equals() also compares, so
   * equal subjects land in the same hash bucket.
   */
  public int hashCode(){
    // A user name "a" (hash 97) with a null password gives 31 * 97 + 0 = 3007.
    int result = resourcePrincipalUserName == null ? 0 : resourcePrincipalUserName.hashCode();
    return 31 * result + (resourcePrincipalUserPassword == null ? 0 : resourcePrincipalUserPassword.hashCode());
  }
  public boolean equals (Object object){
    if (object == null || !(object instanceof IdentitySubject)){
      return false;
    }
    IdentitySubject subject = (IdentitySubject) object; 
    if (!this.resourcePrincipalUserName.equals(subject.getResourcePrincipalUserName()) || 
      !EqualUtils.equalObjects(this.resourcePrincipalUserPassword, subject.getResourcePrincipalUserPassword())){
      return false;
    }
    // Caller user names and then group names are compared with EqualUtils.equalUnOrderedArrays,
    // and only after the resource name and password have matched.
    if (!EqualUtils.equalUnOrderedArrays(this.callerPrincipalUserNames, subject.getCallerPrincipalUserNames()))
    {
      return false;
    }
    if (!EqualUtils.equalUnOrderedArrays(this.callerPrincipalGroupNames, subject.getCallerPrincipalGroupNames()))
    {
      return false;
    }
    return true;
  }
}
