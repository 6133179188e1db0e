/*
 * Contract for adding, modifying and removing message configuration records.
 */
package com.solsafen.function.functionsupport.biz;

import com.solsafen.function.functionsupport.model.FSMsgConfig;

public interface FSMsgConfigBiz {

	void add(FSMsgConfig config);
	
	void modify(FSMsgConfig config);
	
	void removeById(String id);
}
