/*
 * Plain holder for one promoted app: its package name, resource ids for icon, name and
 * description, and whether it is free.
 */
package com.zalvotix.lockscreen.mutualpromotion;

public class AppEntry {

	public String packageName;
	/**
	 * The resource ids are 0 when the XML entry omits them.
	 */
	public int iconRes;
	public int nameRes;
	public int descRes;
	public boolean free;

	public AppEntry(String packageName, int icon, int name, int desc, boolean free) {
		this.packageName = packageName;
		this.iconRes = icon;
		this.nameRes = name;
		this.descRes = desc;
		this.free = free;
	}
}
