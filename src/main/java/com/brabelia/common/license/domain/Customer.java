/*
 * Holds a license holder's organization, postal address and contact details as plain mutable
 * string fields with getters and setters. Only the organization and unit appear in toString. The
 * example method builds a filled-in instance from an integer key for the demo main.
 */
package com.brabelia.common.license.domain;

public class Customer {
	
	String organization;
	String organizationalUnit;
	String streetAddress;
	String city;
	String state;
	String countryCode;
	String postalCode;
	String contactName;
	String contactEmail;
	String contactPhone;

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String string) {
		organization = string;
	}

	public String getOrganizationalUnit() {
		return organizationalUnit;
	}

	public void setOrganizationalUnit(String string) {
		organizationalUnit = string;
	}

	public String getStreetAddress() {
		return streetAddress;
	}

	public void setStreetAddress(String string) {
		streetAddress = string;
	}

	public String getState() {
		return state;
	}

	public void setState(String string) {
		state = string;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String string) {
		city = string;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String string) {
		countryCode = string;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String string) {
		postalCode = string;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String string) {
		contactName = string;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String string) {
		contactEmail = string;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String string) {
		contactPhone = string;
	}

	/**
	 * Prints only the organization and unit, and any field never set shows as null: a fresh
	 * instance gives "Customer null, unit null".
	 */
	public String toString() {
		String s = "Customer " + getOrganization() + 
		            ", unit " + getOrganizationalUnit();
		return s;
	}

	/**
	 * Derives values from key. Key 12 gives unit "Unit12", organization "Org2" (key % 10) and
	 * street "121212 Main Street", because the key is concatenated three times. Keys that share a
	 * last digit share an organization.
	 */
	public static Customer example( int key ) {
		Customer cust = new Customer();
		cust.setOrganizationalUnit("Unit"+key);
		cust.setOrganization("Org"+(key % 10));
		cust.setStreetAddress(""+key+key+key+" Main Street");
		cust.setCity("New York");
		cust.setState("NY");
		cust.setCountryCode("US");
		cust.setPostalCode("10001");
		cust.setContactName("Joe Blow");
		// The email domain uses the same key % 10 as the organization, so the two always
		// correspond.
		cust.setContactEmail("jblow@org"+(key % 10)+".com");
		cust.setContactPhone("212-555-1234");
		return cust;
	}

	public static void main( String[] args ) {
		Customer cust = example(0);
		System.out.println(cust);
	}

}
