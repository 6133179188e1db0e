package com.solsafen.function.functionsupport.dao.impl;

import com.solsafen.function.functionsupport.dao.FSMsgConfigDao;
import com.solsafen.function.functionsupport.model.FSMsgConfig;

/**
 * 
 * @description 仅定义持久层操作，不进行业务逻辑
 *
 */
public class FSMsgConfigDaoImpl implements FSMsgConfigDao {
	
	@Override
	public void add(FSMsgConfig fsmsg) {
	}

	@Override
	public void removeById(String mid) {
		
	}

	@Override
	public void modify(FSMsgConfig fsmsg) {
		
	}
}
