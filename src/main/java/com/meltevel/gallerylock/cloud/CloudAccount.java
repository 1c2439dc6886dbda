/*
 * Holds a cloud account's name and email, which start as empty strings rather than null, plus
 * quota and used byte counts that the shown code only sets.
 */
package com.meltevel.gallerylock.cloud;

public final class CloudAccount {

	private String accountName = "";
	private String email = "";
	private long quota = 0L;
	private long usedBytes = 0L;
	
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setQuota(long quota) {
		this.quota = quota;
	}
	public void setUsedBytes(long usedBytes) {
		this.usedBytes = usedBytes;
	}
	
}
