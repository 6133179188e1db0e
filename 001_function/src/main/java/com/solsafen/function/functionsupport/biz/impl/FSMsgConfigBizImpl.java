/*
 * Stores message configuration through an injected FSMsgConfigDao. The parent class notifies
 * observers after each write, and the shared PushConfigContext is registered as one, so it reloads
 * its cache after every add, modify or remove.
 */
package com.solsafen.function.functionsupport.biz.impl;

import com.solsafen.function.functionsupport.core.PushConfigContext;
import com.solsafen.function.functionsupport.dao.FSMsgConfigDao;
import com.solsafen.function.functionsupport.model.FSMsgConfig;

import org.springframework.beans.factory.annotation.Autowired;

public class FSMsgConfigBizImpl extends AbstractFSMsgConfigBiz {

	@Autowired
	private FSMsgConfigDao configDao;

	public FSMsgConfigBizImpl() {
		// Each instance registers the same singleton context, so every write made through any
		// instance refreshes that one cache.
		this.addObserver(PushConfigContext.getContext());
	}
	@Override
	protected void doRemove(String id) {
		this.configDao.removeById(id);

	}

	@Override
	protected void doModify(FSMsgConfig config) {
		this.configDao.modify(config);

	}

	@Override
	protected void doAdd(FSMsgConfig config) {
		this.configDao.add(config);

	}

}
