/*
 * Holds the user details obtained from single sign-on: two identifiers, a display name, an
 * identity and a list of role codes. It has plain getters and setters and no logic.
 */
package com.solsafen.function.common.model;

import java.util.List;

/**
 * 单点登录后的用户信息
 */
public class User {

	private String pid;

	private String uid;

	private String name;

	private String identity;

	/**
	 * Elements are typed Object; the filter test expects String codes such as ROLE_TEACHER here
	 * for a teacher.
	 */
	private List<Object> roleCodeList;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public List<Object> getRoleCodeList() {
		return roleCodeList;
	}

	public void setRoleCodeList(List<Object> roleCodeList) {
		this.roleCodeList = roleCodeList;
	}
}
