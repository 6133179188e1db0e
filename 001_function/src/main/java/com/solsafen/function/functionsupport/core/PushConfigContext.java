package com.solsafen.function.functionsupport.core;

import com.solsafen.function.functionsupport.biz.impl.AbstractFSMsgConfigBiz;
import com.solsafen.function.functionsupport.model.FSMsgConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * @description:推送信息配置
 */
public class PushConfigContext implements Observer {

	protected Map<String, FSMsgConfig> content = new HashMap<String, FSMsgConfig>();

	/**
	 * Eager singleton; the private constructor keeps this the only instance.
	 */
	private static final PushConfigContext context = new PushConfigContext();

	/**
	 * Only subjects that are AbstractFSMsgConfigBiz trigger a reload; other Observables are
	 * ignored.
	 */
	@Override
	public void update(Observable subject, Object args) {
		if (subject instanceof AbstractFSMsgConfigBiz) {
			this.reloadContext();
		}
	}

	private void reloadContext() {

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
