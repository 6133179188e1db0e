/*
 * Holds one user row read from an Excel import as three text fields (id, name and sex), with plain
 * accessors and no logic.
 */
package com.solsafen.function.educore.uitl;

/**
 * Excel导入的一行用户数据
 */
public class User {

	private String id;

	private String name;

	private String sex;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
