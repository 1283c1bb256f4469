/*
 * Describes a policy by URI, with an optional digest byte array and the name of the digest
 * algorithm. The algorithm starts at a fixed default URI set when the object is built and can be
 * replaced, including with null. equals compares all three fields null-safely and the digest byte
 * by byte.
 */
package com.sap.engine.services.wssec.types.wsp_2004_09;

public class PolicyReference implements java.io.Serializable{

  private String uri;
  private byte[] digest;

  public void setURI(String value){
    this.uri = value;
  }

  public String getURI(){
    return uri;
  }

  /**
   * Stores the caller's array itself, so later changes to that array show up in this object and in
   * its equals and hashCode.
   */
  public void setDigest(byte[] value){
    this.digest = value;
  }

  public byte[] getDigest(){
    return digest;
  }

  {
    // Instance initializer that runs before any constructor body, so every new object starts with
    // the default algorithm; the field declaration below has no initializer and does not reset it.
    digestAlgorithm = "http://schemas.xmlsoap.org/ws/2004/09/policy/Sha1Exc";
  }
  private String digestAlgorithm;

  public void setDigestAlgorithm(String value){
    this.digestAlgorithm = value;
  }

  public String getDigestAlgorithm(){
    return digestAlgorithm;
  }

  public boolean equals(Object object) {
    if(object == null) {
      return false;
    }
    if(!(object instanceof PolicyReference)) {
      return false;
    }
    PolicyReference other = (PolicyReference)object;
    // compare uri
    if(this.uri != null) {
      if(other.uri == null) {
        return false;
      }
      if(!this.uri.equals(other.uri)) {
        return false;
      }
    }
    else if(other.uri != null) {
      return false;
    }
    // compare digest
    if(this.digest != null) {
      if(other.digest == null) {
        return false;
      }
      // Arrays of different length differ at once; otherwise every byte must match.
      if(this.digest.length != other.digest.length) {
        return false;
      }
      for(int i = 0; i < this.digest.length; i++) {
        if(this.digest[i] != other.digest[i]) {
          return false;
        }
      }
    }
    else if(other.digest != null) {
      return false;
    }
    // compare digestAlgorithm
    if(this.digestAlgorithm != null) {
      if(other.digestAlgorithm == null) {
        return false;
      }
      if(!this.digestAlgorithm.equals(other.digestAlgorithm)) {
        return false;
      }
    }
    else if(other.digestAlgorithm != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int ret = 0;
    // add uri to ret
    if(this.uri != null) {
      ret += this.uri.hashCode();
    }
    // add digest to ret
    if(this.digest != null) {
      for(int i = 0; i < this.digest.length; i++) {
        // Adds each byte as a signed value, so a digest of 1 and -1 contributes 0.
        ret += this.digest[i];
      }
    }
    // add digestAlgorithm to ret
    if(this.digestAlgorithm != null) {
      ret += this.digestAlgorithm.hashCode();
    }
    return ret;
  }
}
