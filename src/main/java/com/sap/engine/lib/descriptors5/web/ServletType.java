/*
 * Bean holding a set of descriptor properties: an id, ordered lists of descriptions, display
 * names, icons, init params and security role refs, a servlet name, a run-as value, a
 * load-on-startup value, and a Choice1 that carries either a servlet class or a JSP file. List
 * properties live in ArrayLists and are reachable only as arrays: setters copy elements in and
 * drop nulls, and getters copy them out. equals and hashCode both walk every property, so two
 * instances built from the same values compare equal. get__ID instead gives an identity-based
 * string that differs between such instances.
 */
package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.lib.descriptors5.javaee.RunAsType;
import com.sap.engine.lib.descriptors5.javaee.SecurityRoleRefType;

import java.io.Serializable;

public class ServletType
  implements Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject
{

  private java.lang.String id;
  public void setId(java.lang.String _Id) { id = _Id; }
  public java.lang.String getId() { return id; }

  /**
   * The description type is used by a description element to provide text describing the parent element.
   */
  private java.util.ArrayList description = new java.util.ArrayList();
  /**
   * Replaces the whole list rather than appending: it clears first, so a null array leaves the
   * list empty, and it skips null elements, so [a, null, b] is stored as [a, b].
   */
  public void setDescription(com.sap.engine.lib.descriptors5.javaee.DescriptionType[] _Description)
  {
    description.clear();
    if (_Description != null)
      for (int i = 0; i < _Description.length; i++)
        if (_Description[i] != null)
          description.add(_Description[i]);
  }
  /**
   * Copies into a new array sized to the list, so an empty list yields a length-0 array rather
   * than null, and writing into the result does not change the stored list; the element objects
   * themselves are shared.
   */
  public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription()
  {
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] result = new com.sap.engine.lib.descriptors5.javaee.DescriptionType[description.size()];
    description.toArray(result);
    return result;
  }

  /**
   * The display name type is used to designate a name to be used by tools to display an element.
   */
  private java.util.ArrayList displayName = new java.util.ArrayList();
  /**
   * Same replace-and-drop-nulls rule as setDescription: a null argument empties the list.
   */
  public void setDisplayName(com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] _DisplayName)
  {
    displayName.clear();
    if (_DisplayName != null)
      for (int i = 0; i < _DisplayName.length; i++)
        if (_DisplayName[i] != null)
          displayName.add(_DisplayName[i]);
  }
  /**
   * Fresh array on each call; it is empty rather than null when nothing is set.
   */
  public com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] getDisplayName()
  {
    com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] result = new com.sap.engine.lib.descriptors5.javaee.DisplayNameType[displayName.size()];
    displayName.toArray(result);
    return result;
  }

  /**
   * To provide a small-icon and large-icon for an element, use the icon element.
   */
  private java.util.ArrayList icon = new java.util.ArrayList();
  /**
   * Clears before copying, so passing an empty or null array removes all icons.
   */
  public void setIcon(com.sap.engine.lib.descriptors5.javaee.IconType[] _Icon)
  {
    icon.clear();
    if (_Icon != null)
      for (int i = 0; i < _Icon.length; i++)
        if (_Icon[i] != null)
          icon.add(_Icon[i]);
  }
  /**
   * Returns a new array each time; equals and hashCode call this, so they allocate on every use.
   */
  public com.sap.engine.lib.descriptors5.javaee.IconType[] getIcon()
  {
    com.sap.engine.lib.descriptors5.javaee.IconType[] result = new com.sap.engine.lib.descriptors5.javaee.IconType[icon.size()];
    icon.toArray(result);
    return result;
  }

  /**
   * The servlet-name element contains the canonical name of the servlet.
   */
  private ServletNameType servletName;
  public void setServletName(ServletNameType _ServletName) { servletName = _ServletName; }
  public ServletNameType getServletName() { return servletName; }

  /**
   * Choice between the fully qualified servlet class and a JSP file.
   */
  public static class Choice1 implements Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject
  {
    /**
     * Tracks which branch is active: 0 for none, 1 for servletClass, 2 for jspFile. Getters,
     * getContent, equals and hashCode read only the member this selects.
     */
    private int validField = 0;

    private com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType servletClass;
    /**
     * Switching away from jspFile nulls it first via unsetContent, so at most one member holds a
     * value; passing null still marks branch 1, leaving isSetServletClass true while
     * getServletClass returns null.
     */
    public void setServletClass(com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType _ServletClass) { if (validField != 0 && validField != 1) unsetContent(); servletClass = _ServletClass;  validField = 1; }
    /**
     * Returns null whenever another branch or none is active, even if this field held a value
     * before.
     */
    public com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType getServletClass() { if (validField != 1) return null; else return servletClass; }
    public boolean isSetServletClass() { return (validField == 1); }

    /**
     * The jsp-file element contains the full path to a JSP file within the web application beginning with a '/'.
     */
    private JspFileType jspFile;
    /**
     * Mirror of setServletClass for branch 2: an active servletClass is nulled before jspFile is
     * stored and the flag set to 2.
     */
    public void setJspFile(JspFileType _JspFile) { if (validField != 0 && validField != 2) unsetContent(); jspFile = _JspFile;  validField = 2; }
    public JspFileType getJspFile() { if (validField != 2) return null; else return jspFile; }
    public boolean isSetJspFile() { return (validField == 2); }

    /**
     * Returns the active member as Object, or null when no branch is set; callers must test its
     * type, or use the isSet methods, to know which branch it came from.
     */
    public java.lang.Object getContent()
    {
      switch (validField)
      {
        case 1: return getServletClass();
        case 2: return getJspFile();
        default: return null;
      }
    }
    public boolean isSetContent()
    {
      return (validField != 0);
    }
    /**
     * Nulls only the member of the active branch, then resets the flag; called with nothing set,
     * it just leaves validField at 0.
     */
    public void unsetContent()
    {
      switch (validField)
      {
        case 1: 
          servletClass = null;
          break;
        case 2: 
          jspFile = null;
          break;
      }
      validField = 0;
    }



    /**
     * Choices with different active branches are unequal even when both members are null, e.g.
     * servletClass set to null versus jspFile set to null; within one branch only that member is
     * compared, with null matching null.
     */
    public boolean equals(java.lang.Object object)
    {
      if (object == null) return false;
      if (!(object instanceof Choice1)) return false;

      Choice1 typed = (Choice1) object;
      if ((validField != typed.validField))
        return false;
      switch (validField)
      {
        case (1):
          if (servletClass != null)
          {
            if (typed.servletClass == null) return false;
            if (!(servletClass.equals(typed.servletClass))) return false;
          }
          else
            if (typed.servletClass != null) return false;
          break;
        case (2):
          if (jspFile != null)
          {
            if (typed.jspFile == null) return false;
            if (!(jspFile.equals(typed.jspFile))) return false;
          }
          else
            if (typed.jspFile != null) return false;
          break;
      }
      return true;
    }

    /**
     * Multiplies the active member's hash by the branch number, e.g. a jspFile whose hash is 10
     * gives 20, while a servletClass with hash 10 gives 10; no branch, or a null member, gives 0.
     */
    public int hashCode()
    {
      int result = 0;

      switch (validField)
      {
        case (1):
          if (servletClass != null)
          result += servletClass.hashCode();
          result *= validField;
          break;
        case (2):
          if (jspFile != null)
          result += jspFile.hashCode();
          result *= validField;
          break;
      }
      return result;
    }
    
    /**
     * Built from Object's identity hash rather than the overridden hashCode, so two equal choices
     * still get different ids.
     */
    public String get__ID()
    {
    	return String.valueOf(super.hashCode());
    }

  }
  /**
   * May be null; ServletType.equals treats a null choice as different from any non-null Choice1,
   * even one with no branch set.
   */
  private Choice1 choiceGroup1;
  public void setChoiceGroup1(Choice1 _ChoiceGroup1) { choiceGroup1 = _ChoiceGroup1; }
  public Choice1 getChoiceGroup1() { return choiceGroup1; }

  /**
   * The init-param element contains a name/value pair as an initialization param of the servlet
   */
  private java.util.ArrayList initParam = new java.util.ArrayList();
  /**
   * Clears and then copies only the non-null parameters, so a null array removes all init params.
   */
  public void setInitParam(com.sap.engine.lib.descriptors5.javaee.ParamValueType[] _InitParam)
  {
    initParam.clear();
    if (_InitParam != null)
      for (int i = 0; i < _InitParam.length; i++)
        if (_InitParam[i] != null)
          initParam.add(_InitParam[i]);
  }
  /**
   * Copies out into a new array of the list's current size; the result is never null.
   */
  public com.sap.engine.lib.descriptors5.javaee.ParamValueType[] getInitParam()
  {
    com.sap.engine.lib.descriptors5.javaee.ParamValueType[] result = new com.sap.engine.lib.descriptors5.javaee.ParamValueType[initParam.size()];
    initParam.toArray(result);
    return result;
  }

  /**
   * The load-on-startup element indicates that this servlet should be loaded on the startup of the web application.
   */
  private java.lang.Object loadOnStartup;
  /**
   * Typed as Object, so equals and hashCode depend on the equals and hashCode of whatever object
   * is stored here.
   */
  public void setLoadOnStartup(java.lang.Object _LoadOnStartup) { loadOnStartup = _LoadOnStartup; }
  public java.lang.Object getLoadOnStartup() { return loadOnStartup; }

  /**
   * The run-as type specifies the run-as identity to be used for the execution of a component.
   */
  private RunAsType runAs;
  public void setRunAs(RunAsType _RunAs) { runAs = _RunAs; }
  public RunAsType getRunAs() { return runAs; }

  /**
   * The security role reference type contains the declaration of a security role reference in the code of the web application.
   */
  private java.util.ArrayList securityRoleRef = new java.util.ArrayList();
  /**
   * Replaces the role refs wholesale and drops null entries, like the other list setters.
   */
  public void setSecurityRoleRef(SecurityRoleRefType[] _SecurityRoleRef)
  {
    securityRoleRef.clear();
    if (_SecurityRoleRef != null)
      for (int i = 0; i < _SecurityRoleRef.length; i++)
        if (_SecurityRoleRef[i] != null)
          securityRoleRef.add(_SecurityRoleRef[i]);
  }
  /**
   * New array each call, empty when no role refs are stored.
   */
  public SecurityRoleRefType[] getSecurityRoleRef()
  {
    SecurityRoleRefType[] result = new SecurityRoleRefType[securityRoleRef.size()];
    securityRoleRef.toArray(result);
    return result;
  }



  /**
   * Compares properties in declaration order and returns false at the first mismatch. List
   * properties are compared through their array copies, element by element in order, so the same
   * items in a different order make the instances unequal.
   */
  public boolean equals(java.lang.Object object)
  {
    if (object == null) return false;
    if (!(object instanceof ServletType)) return false;

    ServletType typed = (ServletType) object;
    if (id != null)
    {
      if (typed.id == null) return false;
      if (!(id.equals(typed.id))) return false;
    }
    else
      if (typed.id != null) return false;
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description1 = getDescription();
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description2 = typed.getDescription();
    if (description1 != null)
    {
      if (description2 == null) return false;
      if (description1.length != description2.length) return false;
      for (int i = 0; i < description1.length; i++)
        if (description1[i] != null)
        {
          if (description2[i] == null) return false;
          if (!(description1[i].equals(description2[i]))) return false;
        }
        else
          if (description2[i] != null) return false;
    }
    else
      if (description2 != null) return false;
    com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] displayName1 = getDisplayName();
    com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] displayName2 = typed.getDisplayName();
    if (displayName1 != null)
    {
      if (displayName2 == null) return false;
      if (displayName1.length != displayName2.length) return false;
      for (int i = 0; i < displayName1.length; i++)
        if (displayName1[i] != null)
        {
          if (displayName2[i] == null) return false;
          if (!(displayName1[i].equals(displayName2[i]))) return false;
        }
        else
          if (displayName2[i] != null) return false;
    }
    else
      if (displayName2 != null) return false;
    com.sap.engine.lib.descriptors5.javaee.IconType[] icon1 = getIcon();
    com.sap.engine.lib.descriptors5.javaee.IconType[] icon2 = typed.getIcon();
    if (icon1 != null)
    {
      if (icon2 == null) return false;
      if (icon1.length != icon2.length) return false;
      for (int i = 0; i < icon1.length; i++)
        if (icon1[i] != null)
        {
          if (icon2[i] == null) return false;
          if (!(icon1[i].equals(icon2[i]))) return false;
        }
        else
          if (icon2[i] != null) return false;
    }
    else
      if (icon2 != null) return false;
    if (servletName != null)
    {
      if (typed.servletName == null) return false;
      if (!(servletName.equals(typed.servletName))) return false;
    }
    else
      if (typed.servletName != null) return false;
    // Delegates to Choice1.equals, which checks the active branch before the member value.
    if (choiceGroup1 != null)
    {
      if (typed.choiceGroup1 == null) return false;
      if (!(choiceGroup1.equals(typed.choiceGroup1))) return false;
    }
    else
      if (typed.choiceGroup1 != null) return false;
    com.sap.engine.lib.descriptors5.javaee.ParamValueType[] initParam1 = getInitParam();
    com.sap.engine.lib.descriptors5.javaee.ParamValueType[] initParam2 = typed.getInitParam();
    if (initParam1 != null)
    {
      if (initParam2 == null) return false;
      if (initParam1.length != initParam2.length) return false;
      for (int i = 0; i < initParam1.length; i++)
        if (initParam1[i] != null)
        {
          if (initParam2[i] == null) return false;
          if (!(initParam1[i].equals(initParam2[i]))) return false;
        }
        else
          if (initParam2[i] != null) return false;
    }
    else
      if (initParam2 != null) return false;
    // Uses the stored object's own equals, so, for example, two different number types holding the
    // same value may compare unequal.
    if (loadOnStartup != null)
    {
      if (typed.loadOnStartup == null) return false;
      if (!(loadOnStartup.equals(typed.loadOnStartup))) return false;
    }
    else
      if (typed.loadOnStartup != null) return false;
    if (runAs != null)
    {
      if (typed.runAs == null) return false;
      if (!(runAs.equals(typed.runAs))) return false;
    }
    else
      if (typed.runAs != null) return false;
    SecurityRoleRefType[] securityRoleRef1 = getSecurityRoleRef();
    SecurityRoleRefType[] securityRoleRef2 = typed.getSecurityRoleRef();
    if (securityRoleRef1 != null)
    {
      if (securityRoleRef2 == null) return false;
      if (securityRoleRef1.length != securityRoleRef2.length) return false;
      for (int i = 0; i < securityRoleRef1.length; i++)
        if (securityRoleRef1[i] != null)
        {
          if (securityRoleRef2[i] == null) return false;
          if (!(securityRoleRef1[i].equals(securityRoleRef2[i]))) return false;
        }
        else
          if (securityRoleRef2[i] != null) return false;
    }
    else
      if (securityRoleRef2 != null) return false;
    return true;
  }

  /**
   * Sums the hashes of every non-null property and list element. This fits equals, since equal
   * instances add up the same values, but the sum ignores order, and int overflow simply wraps
   * around.
   */
  public int hashCode()
  {
    int result = 0;

    if (id != null)
      result += id.hashCode();
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description1 = getDescription();
    if (description1 != null)
    {
      for (int i = 0; i < description1.length; i++)
        if (description1[i] != null)
          result += description1[i].hashCode();
    }
    com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] displayName1 = getDisplayName();
    if (displayName1 != null)
    {
      for (int i = 0; i < displayName1.length; i++)
        if (displayName1[i] != null)
          result += displayName1[i].hashCode();
    }
    com.sap.engine.lib.descriptors5.javaee.IconType[] icon1 = getIcon();
    if (icon1 != null)
    {
      for (int i = 0; i < icon1.length; i++)
        if (icon1[i] != null)
          result += icon1[i].hashCode();
    }
    if (servletName != null)
      result += servletName.hashCode();
    if (choiceGroup1 != null)
      result += choiceGroup1.hashCode();
    com.sap.engine.lib.descriptors5.javaee.ParamValueType[] initParam1 = getInitParam();
    if (initParam1 != null)
    {
      for (int i = 0; i < initParam1.length; i++)
        if (initParam1[i] != null)
          result += initParam1[i].hashCode();
    }
    if (loadOnStartup != null)
      result += loadOnStartup.hashCode();
    if (runAs != null)
      result += runAs.hashCode();
    SecurityRoleRefType[] securityRoleRef1 = getSecurityRoleRef();
    if (securityRoleRef1 != null)
    {
      for (int i = 0; i < securityRoleRef1.length; i++)
        if (securityRoleRef1[i] != null)
          result += securityRoleRef1[i].hashCode();
    }
    return result;
  }
  
  /**
   * Identity-based: taken from Object.hashCode rather than the property-based hashCode, so it
   * tells apart instances that equals considers the same.
   */
  public String get__ID()
  {
  	return String.valueOf(super.hashCode());
  }

}
