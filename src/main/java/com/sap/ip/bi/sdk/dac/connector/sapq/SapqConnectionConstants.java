/*
 * Declares the property keys the connector's connection settings are looked up by, each a named
 * instance of the base constants type. All of them are created once in the static block, each with
 * a distinct string name handed to the base class.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionConstants;

public class SapqConnectionConstants extends BIConnectionConstants {
   public static final SapqConnectionConstants QUERYAREA;
   public static final SapqConnectionConstants CLIENT;
   public static final SapqConnectionConstants MESSAGESERVER;
   public static final SapqConnectionConstants APPLICATIONSERVER;
   public static final SapqConnectionConstants SYSTEMNUMBER;
   public static final SapqConnectionConstants SERVERGROUP;
   public static final SapqConnectionConstants R3NAME;
   public static SapqConnectionConstants RFCTRACE;
   public static SapqConnectionConstants SNCMODE;
   public static SapqConnectionConstants SNCPARTNER;
   public static SapqConnectionConstants SNCLEVEL;

   /**
    * Because the constructor is private, only the constants declared here can exist.
    */
   private SapqConnectionConstants(String name) {
      super(name);
   }

   static {
      // The string given to each constant is its property name, for example CLIENT carries
      // "Client".
      QUERYAREA = new SapqConnectionConstants("QueryArea");
      CLIENT = new SapqConnectionConstants("Client");
      MESSAGESERVER = new SapqConnectionConstants("MessageServer");
      APPLICATIONSERVER = new SapqConnectionConstants("ApplicationServer");
      SYSTEMNUMBER = new SapqConnectionConstants("SystemNumber");
      SERVERGROUP = new SapqConnectionConstants("ServerGroup");
      R3NAME = new SapqConnectionConstants("R3Name");
      RFCTRACE = new SapqConnectionConstants("RFCTrace");
      SNCMODE = new SapqConnectionConstants("SNCMode");
      SNCPARTNER = new SapqConnectionConstants("SNCPartner");
      SNCLEVEL = new SapqConnectionConstants("SNCLevel");
   }
}
