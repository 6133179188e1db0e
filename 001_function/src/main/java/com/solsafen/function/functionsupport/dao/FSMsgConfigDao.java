/*
 * Declares the persistence operations for message configuration records: insert, delete by id,
 * update and fetch all.
 */
package com.solsafen.function.functionsupport.dao;

import com.solsafen.function.functionsupport.model.FSMsgConfig;

import java.util.List;

public interface FSMsgConfigDao {
	
	/**
	 * 
	 * @description 添加一条消息
	 */
	public void add(FSMsgConfig fsmsg);
	/**
	 * 
	 * @description 根据id删除某消息 
	 */
	public void removeById(String mid);
	/**
	 * 
	 * @description 修改 消息相关内容同removeById
	 */
	public void modify(FSMsgConfig fsmsg);
	/**
	 * 
	 * @description 查询所有消息
	 */
	public List<FSMsgConfig> findAll();
}
