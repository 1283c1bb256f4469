package com.sap.engine.interfaces.webservices.uddi;

import java.io.Serializable;

/**
 * A user of the server's UDDI registry: the user name, the publisher level (-1 when it is not
 * stored with the account) and the contact data.
 */
public class UserAccount implements Serializable {

  private String username;
  private int level = -1;
  private String fullName;
  private String email;
  private String phone;
  private String address;
  private String language;

  public UserAccount() {
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public String getFullName() {
    return fullName;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String toString() {
    return username;
  }
}
