/*
 * Implements the portal message operations (send, modify, remove one, remove by receivers, delete
 * all of a type) by posting form parameters to a URL through UrlConnectionUtil.postRequest. Each
 * synchronous method first checks its input and returns an empty string when it rejects it. When
 * the given URL is null or empty, it uses a default URL from FunctionSupportContext instead. Send
 * and modify share validate and encapParamList, so both post the same full parameter set. Each
 * WithNewThread variant starts a new thread that calls the matching synchronous method and drops
 * its result, so the caller gets back neither a result nor an error.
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

public class ProtalImplStage4 implements PortalMessageUtil {
	
	private static final Logger logger = Logger.getLogger(ProtalImplStage4.class);
	
	@Override
	public String deleteAllByMsgType(String messageType, String url) {
		if (messageType == null || messageType.isEmpty()) {
			logger.error("删除多条门户消息时messageType为空");
			return "";
		}
		//如果请求url为空，则使用带参数的url
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultDeleteAllMsgUrl();
		}
		List<Parameter> parameters = new LinkedList<Parameter>();
		Parameter msgType = Parameter.newInstance("type", messageType);
		parameters.add(msgType);
		// Stays null when the post throws, so a caller can tell a failed request (null) from
		// rejected input (empty string).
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
		if (!validate(message, "修改")) {
			logger.error("修改门户消息时缺少内容");
			return "";
		}
		//如果请求url为空，则使用带参数的url
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultModifyMsgUrl();
		}
		Collection<Parameter> paramList = encapParamList(message);
		String result = null;
		try {
			result = UrlConnectionUtil.postRequest(url, paramList);
		} catch (Exception e) {
			logger.error("修改门户消息失败", e);
		}
		return result;
	}

	@Override
	public String removeSingleMessage(PortalMessage message, String url) {
		if (message == null) {
			logger.error("删除门户消息时message为空");
			return "";
		}
		if (message.getMessageId() == null || message.getMessageId().isEmpty()) {
			logger.error("删除门户消息时messageId为空");
			return "";
		}
		//如果请求url为空，则使用带参数的url
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultRemoveMsgUrl();
		}
		// Only the message id is posted, and all other message fields are ignored for a single
		// removal.
		Parameter paramId = Parameter.newInstance("messageId", message.getMessageId());
		List<Parameter> paramList = new LinkedList<Parameter>();
		paramList.add(paramId);
		String result = null;
		try {
			result = UrlConnectionUtil.postRequest(url, paramList);
		} catch (Exception e) {
			logger.error("删除门户消息失败,远程通信异常", e);
		}
		return result;
	}

	@Override
	public String sendPortalMsg(PortalMessage message, String url) {
		if (!validate(message, "发送")) {
			logger.error("发送门户消息时缺少内容," + (message == null ? "消息为null" : message.toString()));
			return "";
		}
		//如果请求url为空，则使用带参数的url
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultSendMsgUrl();
		}
		Collection<Parameter> paramList = encapParamList(message);
		String result = null;
		try {
			result = UrlConnectionUtil.postRequest(url, paramList);
		} catch (Exception e) {
			logger.error("发送门户消息失败," + (message == null ? "消息为null" : message.toString()), e);
		}
		return result;
	}

	@Override
	public void removeSingleMessageWithNewThread(final PortalMessage message, final String url) {
		// Each call creates and starts its own thread, and any failure shows up only in the log.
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
			logger.error("按接收人删除门户消息时message为空");
			return "";
		}
		if (message.getMessageId() == null || message.getMessageId().isEmpty()) {
			logger.error("按接收人删除门户消息时messageId为空");
			return "";
		}
		// Unlike validate, this path needs a non-empty receiver uid list and does not accept
		// identity codes.
		if (message.getReceiverUids() == null || message.getReceiverUids().isEmpty()) {
			logger.error("按接收人删除门户消息时接收人为空");
			return "";
		}
		//如果请求url为空，则使用带参数的url
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultRemoveOtherMsgUrl();
		}
		Collection<Parameter> paramList = new LinkedList<Parameter>();
		Parameter msgId = Parameter.newInstance("messageId", message.getMessageId());
		paramList.add(msgId);
		// Each receiver becomes its own repeated uids parameter, so ids A and B give messageId,
		// uids=A, uids=B.
		for (String uid : message.getReceiverUids()) {
			Parameter uids = Parameter.newInstance("uids", uid);
			paramList.add(uids);
		}
		try {
			return UrlConnectionUtil.postRequest(url, paramList);
		} catch (Exception e) {
			logger.error("按接收人删除门户消息时失败" + message.toString(), e);
		}
		// Reached only when the post throws.
		return null;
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
	 * Relies on validate having run first: when receiver uids are null, validate guarantees
	 * identity codes are non-null, so the else loop has a list to iterate.
	 */
	private Collection<Parameter> encapParamList(PortalMessage message) {
		List<Parameter> paramList = new LinkedList<Parameter>();
		Parameter msgId = Parameter.newInstance("messageId", message.getMessageId());
		Parameter moduleName = Parameter.newInstance("moduleName", message.getModuleName());
		// A missing or empty message type defaults to type_07.
		String type = (message.getMessageType() != null && !message.getMessageType().isEmpty()) ? message.getMessageType() : "type_07";
		Parameter msgType = Parameter.newInstance("type", type);
		// Built as nbc. plus function name plus the configured suffix, so function name report
		// with suffix X gives nbc.reportX.
		Parameter identiCode = Parameter.newInstance("applicationIdentifier", 
				"nbc." + message.getFunctionName() + FunctionSupportContext.getFunctionIdSuffix());
		String introduct = message.getIntroduction();
		// Falls back to the title, which validate requires to be non-empty.
		if (introduct == null || introduct.isEmpty()) {
			introduct = message.getTitle();
		}
		Parameter introduction = Parameter.newInstance("introduction", introduct);
		Parameter content = Parameter.newInstance("content", message.getContent());
		Parameter title = Parameter.newInstance("title", message.getTitle());
		// The view url is made absolute by buildFullPath before it is sent.
		Parameter url = Parameter.newInstance("url", buildFullPath(message.getUrl()));
		
		paramList.add(msgId);
		paramList.add(moduleName);
		paramList.add(msgType);
		paramList.add(identiCode);
		paramList.add(introduction);
		paramList.add(content);
		paramList.add(title);
		paramList.add(url);
		//接受人唯一性标识 单（规则1）：uids、多（规则2）：identityCodes
		if (message.getReceiverUids() != null) {
			for (String uid: message.getReceiverUids()) {
				Parameter uids = Parameter.newInstance("uids", uid);
				paramList.add(uids);
			}
		} else {
			for (String idCode: message.getIdentityCodes()) {
				Parameter identityCodes = Parameter.newInstance("identityCodes", idCode);
				paramList.add(identityCodes);
			}
		}
		return paramList;
	}

	/**
	 * Checks required fields in order and stops at the first missing one, logging it with the
	 * action word passed in condition. For receivers, only one of identityCodes or receiverUids
	 * has to be non-null, and either may be empty.
	 */
	private boolean validate(PortalMessage message, String condition) {
		if (message == null) {
			logger.error(condition + "门户消息时消息对象为空");
			return false;
		}
		if (message.getMessageId() == null || message.getMessageId().isEmpty()) {
			logger.error(condition + "门户消息时messageId为空");
			return false;
		}
		if (message.getTitle() == null || message.getTitle().isEmpty()) {
			logger.error(condition + "门户消息时title为空");
			return false;
		}
		if (message.getFunctionName() == null || message.getFunctionName().isEmpty()) {
			logger.error(condition + "门户消息时functionName为空");
			return false;
		}
		if (message.getIdentityCodes() == null && message.getReceiverUids() == null) {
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
	 * 
	 * @description 如果传过来的url只是一个部分，则组装成一个完整的URL
	 */
	private String buildFullPath(String url) {
		// The function path is prefixed only if the url does not already contain it anywhere, so
		// path /app with /view gives /app/view, while /app/view comes back unchanged. A null or
		// empty url is returned as it is.
		if (url != null && !url.isEmpty() && url.indexOf(FunctionSupportContext.getFunctionPath()) < 0) {
			return FunctionSupportContext.getFunctionPath() + url;
		}
		return url;
	}
}
