/*
 * One push-message configuration entry, looked up by its id, together with its content text; it
 * has plain accessors only.
 */
package com.solsafen.function.functionsupport.model;

/**
 * @description 推送消息配置
 */
public class FSMsgConfig {

	private String id;

	/**
	 * 消息相关内容
	 */
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
