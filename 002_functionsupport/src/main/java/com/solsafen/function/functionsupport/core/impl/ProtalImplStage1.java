/*
 * Builds form parameters from a PortalMessage and posts them to portal URLs through
 * UrlConnectionUtil.postRequest, using messageVo. field names, to send, modify and remove
 * messages. Each synchronous method first checks its required input. It then uses the default URL
 * from FunctionSupportContext when the given URL is null or empty, posts, and returns the response
 * text. It returns "" when a check fails and null when the post throws IOException. Send and
 * modify share validate and encapParamList, so a message that passes validate has a recipient list
 * that encapParamList can iterate. Each WithNewThread method runs its synchronous counterpart on a
 * new thread and discards the result.
 */
package com.solsafen.function.functionsupport.core.impl;

import com.solsafen.function.functionsupport.core.FunctionSupportContext;
import com.solsafen.function.functionsupport.core.PortalMessageUtil;
import com.solsafen.function.functionsupport.mapping.Parameter;
import com.solsafen.function.functionsupport.mapping.PortalMessage;
import com.solsafen.function.functionsupport.util.UrlConnectionUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class ProtalImplStage1 implements PortalMessageUtil {

	private static final Logger logger = Logger.getLogger(ProtalImplStage1.class);

	@Override
	public String removeSingleMessage(final PortalMessage message, String url) {
		// The message itself is not null-checked before these getters, so callers must pass a
		// non-null message.
		if (message.getMessageId() == null || message.getMessageId().isEmpty()) {
			logger.error("删除门户消息时messageId为空");
			return "";
		}
		if (message.getModuleName() == null || message.getModuleName().isEmpty()) {
			logger.error("删除门户消息时moduleName为空");
			return "";
		}
		// The url parameter is reassigned. A null or empty argument falls back to the default
		// remove URL, and any other value is used as given.
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultRemoveMsgUrl();
		}

		Parameter paramId = Parameter.newInstance("messageVo.messageId", message.getMessageId());
		Parameter paramModuleName =
				Parameter.newInstance("messageVo.moduleName", message.getModuleName());

		final List<Parameter> paramList = new LinkedList<Parameter>();
		paramList.add(paramId);
		paramList.add(paramModuleName);

		// result stays null when postRequest throws IOException, so callers can tell a failed post
		// (null) from rejected input ("").
		String result = null;
		try {
			result = UrlConnectionUtil.postRequest(url, paramList);
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("发送消息时远程通信失败", e);
		}
		return result;
	}

	@Override
	public String sendPortalMsg(final PortalMessage message, String url) {
		// validate logs the specific missing field, and this line adds a general message on top of
		// it.
		if (!this.validate(message, "发送")) {
			logger.error("发送门户消息时缺少内容");
			return "";
		}
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultSendMsgUrl();
		}

		// Because validate has passed, messageId and moduleName are non-empty and at least one
		// recipient source is usable.
		final Collection<Parameter> paramList = this.encapParamList(message);

		String result = null;
		try {
			result = UrlConnectionUtil.postRequest(url, paramList);
		} catch (IOException e) {
			logger.error("发送门户消息失败", e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String modifyMsg(final PortalMessage message, String url) {
		if (!this.validate(message, "修改")) {
			logger.error("修改门户消息时缺少内容," + (message == null ? "消息为null" : message.toString()));
			return "";
		}
		if (url == null || url.isEmpty()) {
			// Modify posts the same parameter set as send and falls back to the send URL when none
			// is given.
			url = FunctionSupportContext.getDefaultSendMsgUrl();
		}

		final Collection<Parameter> paramList = this.encapParamList(message);

		String result = null;
		try {
			result = UrlConnectionUtil.postRequest(url, paramList);
		} catch (IOException e) {
			logger.error("修改门户消息失败", e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String deleteAllByMsgType(final String messageType, String url) {
		if (messageType == null || messageType.isEmpty()) {
			logger.error("删除多条门户消息时messageType为空");
			return "";
		}
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultDeleteAllMsgUrl();
		}
		List<Parameter> parameters = new LinkedList<Parameter>();
		// The message type is the only posted field; there is no id or module in this request.
		Parameter msgType = Parameter.newInstance("messageVo.Type", messageType);
		parameters.add(msgType);

		String result = null;
		try {
			result = UrlConnectionUtil.postRequest(url, parameters);
		} catch (IOException e) {
			logger.error("删除多条门户消息失败", e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void removeSingleMessageWithNewThread(final PortalMessage message, final String url) {
		// Creates a new thread on every call. The returned String, including the "" and null
		// failure values, is discarded, so failures show only in the log. The message is read
		// later on that thread, so changes the caller makes after this call may be seen by the
		// request.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ProtalImplStage1.this.removeSingleMessage(message, url);
			}
		}).start();
	}

	@Override
	public void sendPortalMsgWithNewThread(final PortalMessage message, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ProtalImplStage1.this.sendPortalMsg(message, url);
			}
		}).start();
	}

	@Override
	public void modifyMsgWithNewThread(final PortalMessage message, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ProtalImplStage1.this.modifyMsg(message, url);
			}
		}).start();
	}

	@Override
	public void deleteAllByMsgTypeWithNewThread(final String messageType, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ProtalImplStage1.this.deleteAllByMsgType(messageType, url);
			}
		}).start();
	}

	/**
	 * Parameters are added in this order: id, module, type, introduction, title, url, then
	 * recipients. A null or empty type becomes "type_07". An empty introduction is replaced by the
	 * title, so an empty introduction with title "Exam" posts introduction "Exam".
	 */
	private Collection<Parameter> encapParamList(final PortalMessage message) {
		final List<Parameter> paramList = new LinkedList<Parameter>();
		Parameter msgId = Parameter.newInstance("messageVo.messageId", message.getMessageId());
		Parameter moduleName = Parameter.newInstance("messageVo.moduleName", message.getModuleName());
		String type = (message.getMessageType() == null || message.getMessageType().isEmpty()) ? "type_07" : message
				.getMessageType();
		Parameter msgType = Parameter.newInstance("messageVo.type", type);
		String introduct = message.getIntroduction();
		if (introduct == null || introduct.isEmpty()) {
			introduct = message.getTitle();
		}
		Parameter introduction = Parameter.newInstance("messageVo.introduction", introduct);
		Parameter title = Parameter.newInstance("messageVo.title", message.getTitle());
		Parameter url = Parameter.newInstance("messageVo.url", this.buildFullPath(message.getUrl()));
		paramList.add(msgId);
		paramList.add(moduleName);
		paramList.add(msgType);
		paramList.add(introduction);
		paramList.add(title);
		paramList.add(url);
		// Receiver uids are used when the list is non-empty, with one messageVo.uids parameter per
		// uid. Otherwise identity codes are posted instead. validate ensures identityCodes is
		// non-null whenever this else branch is reached from send or modify.
		if (message.getReceiverUids() != null && !message.getReceiverUids().isEmpty()) {
			for (String uid : message.getReceiverUids()) {
				Parameter uids = Parameter.newInstance("messageVo.uids", uid);
				paramList.add(uids);
			}
		} else {
			for (String idCode : message.getIdentityCodes()) {
				Parameter identityCodes = Parameter.newInstance("messageVo.identityCodes", idCode);
				paramList.add(identityCodes);
			}
		}
		return paramList;
	}

	/**
	 * Needs messageId, moduleName, a non-empty url, and non-empty receiverUids or non-null
	 * identityCodes. The condition text ("发送" or "修改") starts the log message.
	 */
	private boolean validate(final PortalMessage message, String condition) {
		if (message == null) {
			logger.error(condition + "门户消息时消息对象为空");
			return false;
		}
		if (message.getMessageId() == null || message.getMessageId().isEmpty()) {
			logger.error(condition + "门户消息时messageId为空");
			return false;
		}
		if (message.getModuleName() == null || message.getModuleName().isEmpty()) {
			logger.error(condition + "门户消息时moduleName为空");
			return false;
		}
		// Fails only when both recipient sources are unusable: identityCodes is null and
		// receiverUids is null or empty. An empty identityCodes list still passes.
		if (message.getIdentityCodes() == null && (message.getReceiverUids() == null || message.getReceiverUids().isEmpty())) {
			logger.error(condition + "门户消息时接收人为空");
			return false;
		}
		if (message.getUrl() == null || message.getUrl().isEmpty()) {
			logger.error(condition + "门户消息时查看URL为空");
			return false;
		}
		return true;
	}

	/**
	 * Prefixes "/schoolapp/" unless that text already appears anywhere in the URL, so
	 * "notice/view.do" becomes "/schoolapp/notice/view.do". Null and empty values are returned
	 * unchanged.
	 */
	private String buildFullPath(final String url) {
		if (url != null && !url.isEmpty()) {
			if (url.indexOf("/schoolapp/") < 0) {
				return "/schoolapp/" + url;
			}
		}
		return url;
	}

	/**
	 * Sends no request and returns "true" for any input, including a null message, and logs only
	 * at info level.
	 */
	@Override
	public String removeMessageByReceiverUids(final PortalMessage message, final String url) {
		if (logger.isInfoEnabled()) {
			logger.info("一期门户暂时无此方法");
		}
		return "true";
	}

	@Override
	public void removeMessageByReceiverUidsWithNewThread(final PortalMessage message, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ProtalImplStage1.this.removeMessageByReceiverUids(message, url);
			}
		}).start();
	}


}
