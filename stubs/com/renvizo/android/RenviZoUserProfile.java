// Stand-in for the RenviZo ad SDK's RenviZoUserProfile: the optional targeting values sent with a request.
package com.renvizo.android;

public class RenviZoUserProfile {
	private int age;
	private String state;
	private String city;
	private String dateOfBirth;
	private int income;
	private String gender;
	private String interests;
	private String keywords;
	private String postalCode;

	public int age() {
		return age;
	}

	public String state() {
		return state;
	}

	public String city() {
		return city;
	}

	public String dateOfBirth() {
		return dateOfBirth;
	}

	public int income() {
		return income;
	}

	public String gender() {
		return gender;
	}

	public String interests() {
		return interests;
	}

	public String keywords() {
		return keywords;
	}

	public String postalCode() {
		return postalCode;
	}
}
