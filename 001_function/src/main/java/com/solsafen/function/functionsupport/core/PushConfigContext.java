/*
 * Singleton cache of message configurations keyed by id. It observes AbstractFSMsgConfigBiz
 * subjects, and each notification rebuilds the whole map from configDao.findAll(). Until the first
 * notification the map is empty, so get returns null.
 */
package com.solsafen.function.functionsupport.core;

import com.solsafen.function.functionsupport.biz.impl.AbstractFSMsgConfigBiz;
import com.solsafen.function.functionsupport.dao.FSMsgConfigDao;
import com.solsafen.function.functionsupport.model.FSMsgConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description:推送信息配置
 */
public class PushConfigContext implements Observer {

	protected Map<String, FSMsgConfig> content = new HashMap<String, FSMsgConfig>();

	@Autowired
	private FSMsgConfigDao configDao;

	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static final PushConfigContext context = new PushConfigContext();

	@Override
	public void update(Observable subject, Object args) {
		// Notifications from any other Observable are ignored.
		if (subject instanceof AbstractFSMsgConfigBiz) {
			this.reloadContext();
		}
	}

	private void reloadContext() {
		// The new map is filled locally and then assigned in one step, so get never sees a
		// half-built map.
		Map<String, FSMsgConfig> stored = new HashMap<String, FSMsgConfig>();
		for (FSMsgConfig config : this.configDao.findAll()) {
			stored.put(config.getId(), config);
		}
		this.content = stored;
	}

	public static PushConfigContext getContext() {
		return context;
	}

	private PushConfigContext() {
	}

	public FSMsgConfig get(String id) {
		return this.content.get(id);
	}
}
