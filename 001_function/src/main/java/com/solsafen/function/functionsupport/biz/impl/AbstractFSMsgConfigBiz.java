/*
 * Template for message configuration writes: each public operation runs its abstract do-method,
 * then marks this Observable changed and notifies observers with no argument. If a do-method
 * throws, observers are not notified.
 */
package com.solsafen.function.functionsupport.biz.impl;

import com.solsafen.function.functionsupport.biz.FSMsgConfigBiz;
import com.solsafen.function.functionsupport.model.FSMsgConfig;

import java.util.Observable;

public abstract class AbstractFSMsgConfigBiz extends Observable implements
		FSMsgConfigBiz {

	@Override
	public void add(FSMsgConfig config) {
		doAdd(config);
		// setChanged is required because Observable.notifyObservers does nothing unless the
		// changed flag is set.
		this.setChanged();
		this.notifyObservers();

	}

	@Override
	public void modify(FSMsgConfig config) {
		doModify(config);
		this.setChanged();
		this.notifyObservers();

	}

	@Override
	public void removeById(String id) {
		doRemove(id);
		this.setChanged();
		this.notifyObservers();

	}

	protected abstract void doRemove(String id);

	protected abstract void doModify(FSMsgConfig config);

	protected abstract void doAdd(FSMsgConfig config);

}
