/*
 * Posts portal message operations through UrlConnectionUtil.postRequest, building the same
 * messageDto.* parameters and applying the same default urls from FunctionSupportContext as
 * ProtalImplStage2. Each synchronous method checks its input, substitutes the default url for a
 * null or empty one, builds a parameter list and returns the response text. Send and modify go
 * through validate and then encapParamList, while the delete operations build small lists inline.
 * Each WithNewThread method hands its synchronous twin to a new thread, so neither the response
 * nor any thrown exception reaches the caller.
 */
package com.solsafen.function.functionsupport.core.impl;

import com.solsafen.function.functionsupport.core.FunctionSupportContext;
import com.solsafen.function.functionsupport.core.PortalMessageUtil;
import com.solsafen.function.functionsupport.mapping.Parameter;
import com.solsafen.function.functionsupport.mapping.PortalMessage;
import com.solsafen.function.functionsupport.util.UrlConnectionUtil;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class ProtalImplStage3 implements PortalMessageUtil {

	/**
	 * This sends the same requests as ProtalImplStage2, but refused input throws
	 * NullPointerException instead of returning "". Any exception from postRequest is caught,
	 * logged at info with the exception, and turned into a null result.
	 */
	private static final Logger logger = Logger.getLogger(ProtalImplStage3.class);

	@Override
	public String deleteAllByMsgType(String messageType, String url) {
		// An empty string is refused the same way as null, and the caller receives the
		// NullPointerException synchronously.
		if (messageType == null || messageType.isEmpty()) {
			logger.info("删除多条门户消息时messageType为空");
			throw new NullPointerException("删除多条门户消息时messageType为空");
		}
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultDeleteAllMsgUrl();
		}
		List<Parameter> parameters = new LinkedList<Parameter>();
		Parameter msgType = Parameter.newInstance("messageDto.type", messageType);
		parameters.add(msgType);
		String result = null;
		try {
			result = UrlConnectionUtil.postRequest(url, parameters);
		} catch (Exception e) {
			logger.info("删除多条门户消息失败", e);
		}
		return result;
	}

	@Override
	public String modifyMsg(PortalMessage message, String url) {
		// validate has already logged which field is missing, and this line logs a general message
		// before the throw, so one refusal produces two info entries.
		if (!this.validate(message, "修改")) {
			logger.info("修改门户消息时缺少内容");
			throw new NullPointerException("修改门户消息时缺少内容");
		}
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultModifyMsgUrl();
		}
		// encapParamList relies on validate having passed, since it reads the receiver collections
		// without null checks.
		Collection<Parameter> paramList = this.encapParamList(message);
		String result = null;
		try {
			result = UrlConnectionUtil.postRequest(url, paramList);
		} catch (Exception e) {
			logger.info("修改门户消息失败,远程通信异常", e);
		}
		return result;
	}

	@Override
	public String removeSingleMessage(PortalMessage message, String url) {
		if (message == null) {
			logger.info("删除门户消息时message为空");
			throw new NullPointerException("删除门户消息时message为空");
		}
		// Only the id is required to remove one message; title, receivers and URL are not checked.
		if (message.getMessageId() == null || message.getMessageId().isEmpty()) {
			logger.info("删除门户消息时messageId为空");
			throw new NullPointerException("删除门户消息时messageId为空");
		}
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultRemoveMsgUrl();
		}
		Parameter paramId = Parameter.newInstance("messageDto.messageId", message.getMessageId());
		List<Parameter> paramList = new LinkedList<Parameter>();
		paramList.add(paramId);
		String result = null;
		try {
			result = UrlConnectionUtil.postRequest(url, paramList);
		} catch (Exception e) {
			logger.info("删除门户消息失败,远程通信异常", e);
		}
		return result;
	}

	@Override
	public String sendPortalMsg(PortalMessage message, String url) {
		if (!this.validate(message, "发送")) {
			logger.info("发送门户消息时缺少内容");
			throw new NullPointerException("发送门户消息时缺少内容");
		}
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultSendMsgUrl();
		}
		Collection<Parameter> paramList = this.encapParamList(message);
		String result = null;
		// Every Exception from postRequest is caught, runtime ones included, so a validated call
		// returns either the response text or null.
		try {
			result = UrlConnectionUtil.postRequest(url, paramList);
		} catch (Exception e) {
			logger.info("发送门户消息失败,远程通信异常", e);
		}
		return result;
	}

	/**
	 * 不等待返回结果地方式删除单条消息，url为空时采用默认url
	 * 
	 * @param message
	 *            要删除的消息
	 */
	@Override
	public void removeSingleMessageWithNewThread(final PortalMessage message, final String url) {
		// The input check runs on the new thread, so a NullPointerException from refused input
		// ends only that thread and goes to its uncaught-exception handler; the caller has already
		// returned and never sees it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				removeSingleMessage(message, url);
			}
		}).start();
	}

	@Override
	public void sendPortalMsgWithNewThread(final PortalMessage message, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				sendPortalMsg(message, url);
			}
		}).start();
	}

	@Override
	public void modifyMsgWithNewThread(final PortalMessage message, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				modifyMsg(message, url);
			}
		}).start();
	}

	@Override
	public void deleteAllByMsgTypeWithNewThread(final String messageType, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				deleteAllByMsgType(messageType, url);
			}
		}).start();
	}

	@Override
	public String removeMessageByReceiverUids(PortalMessage message, String url) {
		if (message == null) {
			logger.info("按接收人删除门户消息时message为空");
			throw new NullPointerException("按接收人删除门户消息时message为空");
		}
		if (message.getMessageId() == null || message.getMessageId().isEmpty()) {
			logger.info("按接收人删除门户消息时messageId为空");
			throw new NullPointerException("按接收人删除门户消息时messageId为空");
		}
		// A non-empty receiver collection is required here, which is stricter than validate, where
		// an empty one passes.
		if (message.getReceiverUids() == null || message.getReceiverUids().isEmpty()) {
			logger.info("按接收人删除门户消息时接收人为空");
			throw new NullPointerException("按接收人删除门户消息时接收人为空");
		}
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultRemoveOtherMsgUrl();
		}
		// The list holds one messageId entry followed by one messageDto.uids entry per receiver in
		// iteration order, so receivers a and b produce three parameters.
		Collection<Parameter> paramList = new LinkedList<Parameter>();
		Parameter msgId = Parameter.newInstance("messageDto.messageId", message.getMessageId());
		paramList.add(msgId);
		for (String uid : message.getReceiverUids()) {
			Parameter uids = Parameter.newInstance("messageDto.uids", uid);
			paramList.add(uids);
		}
		try {
			return UrlConnectionUtil.postRequest(url, paramList);
		} catch (Exception e) {
			logger.info("按接收人删除门户消息时失败", e);
			return null;
		}
	}

	@Override
	public void removeMessageByReceiverUidsWithNewThread(final PortalMessage message, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				removeMessageByReceiverUids(message, url);
			}
		}).start();
	}

	/**
	 * 封装参数，消息的对象转为参数list
	 * 
	 * @param message
	 *            要发送的门户消息
	 * @return collection的参数集合，用于发送请求
	 */
	private Collection<Parameter> encapParamList(PortalMessage message) {
		List<Parameter> paramList = new LinkedList<Parameter>();
		Parameter msgId = Parameter.newInstance("messageDto.messageId", message.getMessageId());
		Parameter moduleName = Parameter.newInstance("messageDto.moduleName", message.getModuleName());
		String type = message.getMessageType() == null || message.getMessageType().isEmpty() ? "type_07" : message.getMessageType();// 类型，默认值为type_07
		Parameter msgType = Parameter.newInstance("messageDto.type", type);
		// The identifier joins "nbc.", functionName and the context suffix with no separator
		// between the last two.
		Parameter identiCode = Parameter.newInstance("messageDto.applicationIdentifier",
				"nbc." + message.getFunctionName() + FunctionSupportContext.getFunctionIdSuffix());
		String introduct = message.getIntroduction();
		// Introduction falls back to title, which validate guarantees is non-empty.
		if (introduct == null || introduct.isEmpty()) {
			introduct = message.getTitle();
		}
		Parameter introduction = Parameter.newInstance("messageDto.introduction", introduct);
		Parameter content = Parameter.newInstance("messageDto.content", message.getContent());
		Parameter title = Parameter.newInstance("messageDto.title", message.getTitle());
		Parameter url = Parameter.newInstance("messageDto.url", this.buildFullPath(message.getUrl()));
		paramList.add(msgId);
		paramList.add(moduleName);
		paramList.add(msgType);
		paramList.add(identiCode);
		paramList.add(introduction);
		paramList.add(content);
		paramList.add(title);
		paramList.add(url);

		// A non-null receiverUids, even an empty one, is used in place of identityCodes;
		// identityCodes are read only when receiverUids is null, which validate allows only if
		// identityCodes is set.
		if (message.getReceiverUids() != null) {
			for (String uid : message.getReceiverUids()) {
				Parameter uids = Parameter.newInstance("messageDto.uids", uid);
				paramList.add(uids);
			}
		} else {
			for (String idCode : message.getIdentityCodes()) {
				Parameter identityCodes = Parameter.newInstance("messageDto.identityCodes", idCode);
				paramList.add(identityCodes);
			}
		}
		return paramList;
	}

	/**
	 * 验证参数是否完整
	 * 
	 * @param message
	 *            要发送的门户消息的对象
	 * @param condition
	 *            产生这个验证时的调用方式-方便在控制台输出信息string
	 * @return 如果参数完整，返回true，否则false
	 */
	private boolean validate(PortalMessage message, String condition) {
		// Checks stop at the first missing field and log only that one; moduleName, content,
		// introduction and messageType are not required.
		if (message == null) {
			logger.info(condition + "门户消息时消息对象为空");
			return false;
		}
		if (message.getMessageId() == null || message.getMessageId().isEmpty()) {
			logger.info(condition + "门户消息时messageId为空");
			return false;
		}
		if (message.getTitle() == null || message.getTitle().isEmpty()) {
			logger.info(condition + "门户消息时title为空");
			return false;
		}

		if (message.getFunctionName() == null || message.getFunctionName().isEmpty()) {
			logger.info(condition + "门户消息时functionName为空");
			return false;
		}
		// Only null is rejected, so empty receiver collections pass validation.
		if (message.getIdentityCodes() == null && message.getReceiverUids() == null) {
			logger.info(condition + "门户消息时接收人为空");
			return false;
		}
		if (message.getUrl() == null || message.getUrl().isEmpty()) {
			logger.info(condition + "门户消息时查看URL为空");
			return false;
		}
		return true;
	}

	/**
	 * 路径补全
	 */
	private String buildFullPath(String url) {
		if (url == null || url.isEmpty()) {
			return url;
		}
		// The function path is prefixed only when it occurs nowhere in url: with a function path
		// of /fn, /a/b becomes /fn/a/b, while /a/fn/b is left as it is.
		if (url.indexOf(FunctionSupportContext.getFunctionPath()) < 0) {
			url = FunctionSupportContext.getFunctionPath() + url;
		}
		return url;
	}
}
