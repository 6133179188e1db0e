/*
 * Stores message configuration records in table FS_MSG_CONFIG through the JdbcTemplate that
 * JdbcDaoSupport provides, which needs a DataSource or template set before any call.
 */
package com.solsafen.function.functionsupport.dao.impl;

import com.solsafen.function.functionsupport.dao.FSMsgConfigDao;
import com.solsafen.function.functionsupport.model.FSMsgConfig;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * 
 * @description 仅定义持久层操作，不进行业务逻辑
 *
 */
public class FSMsgConfigDaoImpl extends JdbcDaoSupport implements FSMsgConfigDao {
	
	@Override
	public void add(FSMsgConfig fsmsg) {
		getJdbcTemplate().update("INSERT INTO FS_MSG_CONFIG (ID, CONTENT) VALUES (?, ?)", fsmsg.getId(), fsmsg.getContent());
	}

	@Override
	public void removeById(String mid) {
		getJdbcTemplate().update("DELETE FROM FS_MSG_CONFIG WHERE ID = ?", mid);
	}

	@Override
	public void modify(FSMsgConfig fsmsg) {
		// Only CONTENT changes, and an id with no matching row updates nothing without raising an
		// error.
		getJdbcTemplate().update("UPDATE FS_MSG_CONFIG SET CONTENT = ? WHERE ID = ?", fsmsg.getContent(), fsmsg.getId());
	}

	@Override
	public List<FSMsgConfig> findAll() {
		// BeanPropertyRowMapper fills each FSMsgConfig by matching the ID and CONTENT columns to
		// its id and content properties.
		return getJdbcTemplate().query("SELECT ID, CONTENT FROM FS_MSG_CONFIG", new BeanPropertyRowMapper<FSMsgConfig>(FSMsgConfig.class));
	}
}
