/*
 * Posts portal message requests to send, modify and delete messages, using messageDto. field names
 * and an applicationIdentifier built from the message's functionName. Each synchronous method
 * validates its input and uses a default URL from FunctionSupportContext when the given one is
 * null or empty. It then posts through UrlConnectionUtil.postRequest and returns the response
 * text: "" for rejected input and null when the post throws IOException. sendPortalMsg and
 * modifyMsg share validate and encapParamList, while the two removal methods build their own short
 * parameter lists. The WithNewThread variants run the synchronous call on a new thread and discard
 * its result.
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

public class ProtalImplStage2 implements PortalMessageUtil {

	private static final Logger logger = Logger.getLogger(ProtalImplStage2.class);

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
		// Only the type is posted, under messageDto.type.
		Parameter msgType = Parameter.newInstance("messageDto.type", messageType);
		parameters.add(msgType);

		String result = null;
		try {
			result = UrlConnectionUtil.postRequest(url, parameters);
		} catch (IOException e) {
			// This failure is logged at info level, while the other failures in this class log at
			// error. The method still returns null.
			logger.info("删除多条门户消息失败", e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String modifyMsg(final PortalMessage message, String url) {
		if (!this.validate(message, "修改")) {
			logger.error("修改门户消息时缺少内容");
			return "";
		}
		if (url == null || url.isEmpty()) {
			// Modify has its own default URL, separate from the send URL.
			url = FunctionSupportContext.getDefaultModifyMsgUrl();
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
	public String removeSingleMessage(final PortalMessage message, String url) {
		// Removal needs only messageId. moduleName is neither checked nor posted, and the message
		// is null-checked here before any getter is called.
		if (message == null) {
			logger.error("删除门户消息时message为空");
			return "";
		}
		if (null == message.getMessageId() || message.getMessageId().isEmpty()) {
			logger.error("删除门户消息时messageId为空");
			return "";
		}
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultRemoveMsgUrl();
		}

		Parameter paramId = Parameter.newInstance("messageDto.messageId", message.getMessageId());

		final List<Parameter> paramList = new LinkedList<Parameter>();
		paramList.add(paramId);

		String result = null;
		try {
			result = UrlConnectionUtil.postRequest(url, paramList);
		} catch (IOException e) {
			logger.error("删除门户消息失败,远程通信异常", e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String sendPortalMsg(final PortalMessage message, String url) {
		if (!this.validate(message, "发送")) {
			// The whole message's toString is appended so the rejected content appears in the log
			// next to validate's specific reason.
			logger.error("发送门户消息时缺少内容," + (message == null ? "消息为null" : message.toString()));
			return "";
		}
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultSendMsgUrl();
		}

		final Collection<Parameter> paramList = this.encapParamList(message);

		String result = null;
		try {
			result = UrlConnectionUtil.postRequest(url, paramList);
		} catch (IOException e) {
			logger.error("发送门户消息失败," + (message == null ? "消息为null" : message.toString()), e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void removeSingleMessageWithNewThread(final PortalMessage message, final String url) {
		// Creates a new thread per call and drops the returned String, so "" and null failures are
		// visible only in the log. The message is read on that thread after this method returns,
		// so changes the caller makes afterwards may be seen by the request.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ProtalImplStage2.this.removeSingleMessage(message, url);
			}
		}).start();
	}

	@Override
	public void sendPortalMsgWithNewThread(final PortalMessage message, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ProtalImplStage2.this.sendPortalMsg(message, url);
			}
		}).start();
	}

	@Override
	public void modifyMsgWithNewThread(final PortalMessage message, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ProtalImplStage2.this.modifyMsg(message, url);
			}
		}).start();
	}

	@Override
	public void deleteAllByMsgTypeWithNewThread(final String messageType, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ProtalImplStage2.this.deleteAllByMsgType(messageType, url);
			}
		}).start();
	}

	@Override
	public String removeMessageByReceiverUids(final PortalMessage message, String url) {
		if (message == null) {
			logger.error("按接收人删除门户消息时message为空");
			return "";
		}
		if (null == message.getMessageId() || message.getMessageId().isEmpty()) {
			logger.error("按接收人删除门户消息时messageId为空");
			return "";
		}
		// An empty uid list is rejected here, because this request identifies receivers only by
		// uid.
		if (message.getReceiverUids() == null || message.getReceiverUids().isEmpty()) {
			logger.error("按接收人删除门户消息时接收人为空");
			return "";
		}

		if (url == null || url.isEmpty()) {
			// Uses the remove-other default URL, not the one used for single-message removal.
			url = FunctionSupportContext.getDefaultRemoveOtherMsgUrl();
		}

		// Posts messageId followed by one messageDto.uids parameter per uid. Receivers "a" and "b"
		// give three parameters.
		final Collection<Parameter> paramList = new LinkedList<Parameter>();
		Parameter msgId = Parameter.newInstance("messageDto.messageId", message.getMessageId());
		paramList.add(msgId);
		for (String uid : message.getReceiverUids()) {
			Parameter uids = Parameter.newInstance("messageDto.uids", uid);
			paramList.add(uids);
		}

		try {
			// On success the response is returned directly. The trailing null is reached only
			// after an IOException.
			return UrlConnectionUtil.postRequest(url, paramList);
		} catch (IOException e) {
			logger.error("按接收人删除门户消息时失败" + message.toString(), e);
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void removeMessageByReceiverUidsWithNewThread(final PortalMessage message, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ProtalImplStage2.this.removeMessageByReceiverUids(message, url);
			}
		}).start();
	}

	/**
	 * Parameters are added in this order: id, module, type, applicationIdentifier, introduction,
	 * content, title, url, then recipients. applicationIdentifier is "nbc." followed by
	 * functionName and the configured suffix, so functionName "leave" gives "nbc.leave" plus that
	 * suffix. validate has already rejected a null or empty functionName. A missing type becomes
	 * "type_07", and an empty introduction is replaced by the title.
	 */
	private Collection<Parameter> encapParamList(final PortalMessage message) {
		final List<Parameter> paramList = new LinkedList<Parameter>();
		Parameter msgId = Parameter.newInstance("messageDto.messageId", message.getMessageId());
		Parameter moduleName = Parameter.newInstance("messageDto.moduleName", message.getModuleName());
		String type = (message.getMessageType() == null || message.getMessageType().isEmpty()) ? "type_07" : message
				.getMessageType();
		Parameter msgType = Parameter.newInstance("messageDto.type", type);

		// 二期门户中需要增加标识
		Parameter identiCode =
				Parameter.newInstance("messageDto.applicationIdentifier", "nbc." + message.getFunctionName()
						+ FunctionSupportContext.getFunctionIdSuffix());

		String introduct = message.getIntroduction();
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
		// Any non-null receiverUids list is used, even an empty one, in which case no recipient
		// parameter is added. identityCodes is read only when receiverUids is null, and validate
		// ensures it is non-null in that case.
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
	 * Needs messageId, title, functionName, a non-empty url, and at least one recipient list being
	 * non-null. moduleName is not checked here, so it may be posted as null.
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
		if (message.getTitle() == null || message.getTitle().isEmpty()) {
			logger.error(condition + "门户消息时title为空");
			return false;
		}
		if (message.getFunctionName() == null || message.getFunctionName().isEmpty()) {
			logger.error(condition + "门户消息时functionName为空");
			return false;
		}
		// Unlike removal by receivers, this check lets an empty receiverUids list through as long
		// as it is non-null.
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
	 * The prefix comes from FunctionSupportContext.getFunctionPath() and is joined with no
	 * separator added, so any slash between the path and the message URL must come from one of
	 * them. A URL that already contains the path anywhere is returned as it is, as are null and
	 * empty values.
	 */
	private String buildFullPath(final String url) {
		if (url != null && !url.isEmpty()) {
			if (url.indexOf(FunctionSupportContext.getFunctionPath()) < 0) {
				return FunctionSupportContext.getFunctionPath() + url;
			}
		}
		return url;
	}

}
