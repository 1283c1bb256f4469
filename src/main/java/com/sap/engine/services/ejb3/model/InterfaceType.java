package com.sap.engine.services.ejb3.model;

/**
 * Possible values: Local, Remote, Home, LocalHome, ServiceEndpoint.
 * <br>
 * Additional EJB interface included here is None to represent
 * unspecified interface type.
 *
 *
 */
public enum InterfaceType
{

  Local,

  Remote,

  Home,

  LocalHome,

  ServiceEndpoint,

  None;

  /**
   * Maps a name to a constant by exact, case-sensitive match. Returns null for a null or unknown
   * name, for example "local", so the result is never None unless the input is "None".
   */
  public static InterfaceType getInterfaceType(String interfaceTypeName)
  {
    InterfaceType result = null;
     if (interfaceTypeName != null)
     {
       if (interfaceTypeName.equals("Local"))
       {
         result = Local;
       }
       else if (interfaceTypeName.equals("Remote"))
       {
         result = Remote;
       }
       else if (interfaceTypeName.equals("Home"))
       {
         result = Home;
       }
       else if (interfaceTypeName.equals("LocalHome"))
       {
         result = LocalHome;
       }
       else if (interfaceTypeName.equals("ServiceEndpoint"))
       {
         result = ServiceEndpoint;
       }
       else if (interfaceTypeName.equals("None"))
       {
         result = None;
       }

     }
    return result;
  }

}
