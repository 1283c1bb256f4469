package com.sap.engine.services.httpserver.server;

import com.sap.engine.session.runtime.http.HttpSessionRequest;

public class SessionRequestImpl extends HttpSessionRequest{
  public SessionRequestImpl(){
    isProtected = true;
  }

  public String requestDescription(){
    return "Http Session Request";
  }
  
  public void setProtectionData(Object obj){
      protectionData = obj;
  }
  
  // The protection data is a three-part String array; the secure id goes in the last slot.
  public void setSecureIdPartInProtectionData(String secureId){
      if(protectionData != null){
        ((String[])protectionData)[2] = secureId;
      }else if (protectionData == null){
          protectionData = new String[] {null, null, secureId};
      }
  }
}
