/*
 * Posts portal-message operations (send, modify, remove one, remove by receivers, delete all of a
 * type) to a remote URL as parameter lists through UrlConnectionUtil.postRequest. When the caller
 * passes no URL, it falls back to default URLs from FunctionSupportContext. Send and modify share
 * validate for checking input and encapParamList for building the full parameter set, while the
 * removal methods build smaller lists inline. Each synchronous method throws NullPointerException
 * on missing input, logs and returns null on IOException, and otherwise returns the response
 * string. The WithNewThread variants run the same method on a new thread, so the caller never
 * receives its result or exceptions.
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

/**
 * 第三期的核心实现
 */
public class ProtalImplStage3 implements PortalMessageUtil {
	
	/**
	 * Shared by every method; both validation failures and communication failures are logged at
	 * info level.
	 */
	private static final Logger logger = Logger.getLogger(ProtalImplStage3.class);
	
	@Override
	public String deleteAllByMsgType(String messageType, String url) {
		// An empty string is rejected the same as null, before any URL fallback happens.
		if (messageType == null || messageType.isEmpty()) {
			logger.info("删除多条门户消息时messageType为空");
			throw new NullPointerException("删除多条门户消息时messageType为空");
		}
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultDeleteAllMsgUrl();
		}
		//构建要用的参数
		List<Parameter> parameters = new LinkedList<>();
		// Only one parameter is posted; for example, messageType "type_07" sends
		// messageDto.type=type_07.
		Parameter msgType = Parameter.newInstance("messageDto.type", messageType);
		parameters.add(msgType);
		//发送请求
		String result = null;
		try {
			// If postRequest throws IOException, result stays null, so the caller sees null
			// instead of an exception.
			result = UrlConnectionUtil.postRequest(url, parameters);
		} catch (IOException e) {
			logger.info("删除多条门户消息失败", e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String modifyMsg(PortalMessage message, String url) {
		// validate requires messageId, title, functionName, url and at least one non-null receiver
		// collection; modify then posts exactly the same field set as send.
		if (!validate(message, "修改")) {
			//请入数据不合法就抛出异常
			logger.info("修改门户消息时缺少内容");
			throw new NullPointerException("修改门户消息时缺少内容");
		}
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultModifyMsgUrl();
		}
		//拼接用户
		Collection<Parameter> paramList = encapParamList(message);
		//提交请求
		String result = null;
		try {
			result = UrlConnectionUtil.postRequest(url, paramList);
		} catch (IOException e) {
			logger.info("修改门户消息失败,远程通信异常", e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String removeSingleMessage(PortalMessage message, String url) {
		//校验入参
		if (message == null) {
			logger.info("删除门户消息时message为空");
			throw new NullPointerException("删除门户消息时message为空");
		}
		// Only messageId is required and sent; the other message fields are ignored for a single
		// removal.
		if(message.getMessageId() == null || message.getMessageId().isEmpty()) {
			logger.info("删除门户消息时messageId为空");
			throw new NullPointerException("删除门户消息时messageId为空");
		}
		//校验url地址
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultRemoveMsgUrl();
		}
		//构造入参
		Parameter paramId = Parameter.newInstance("messageDto.messageId", message.getMessageId());
		List<Parameter> paramList = new LinkedList<>();
		paramList.add(paramId);
		//发送请求
		String result = null;
		try {
			result = UrlConnectionUtil.postRequest(url, paramList);
		} catch (IOException e) {
			logger.info("删除门户消息失败,远程通信异常", e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String sendPortalMsg(PortalMessage message, String url) {
		if (!validate(message, "发送")) {
			//请入数据不合法就抛出异常
			logger.info("发送门户消息时缺少内容");
			throw new NullPointerException("发送门户消息时缺少内容");
		}
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultSendMsgUrl();
		}
		//拼接用户
		Collection<Parameter> paramList = encapParamList(message);
	
		//提交请求
		String result = null;
		try {
			result = UrlConnectionUtil.postRequest(url, paramList);
		} catch (IOException e) {
			logger.info("发送门户消息失败,远程通信异常", e);
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public void removeSingleMessageWithNewThread(final PortalMessage message, final String url) {
		// Each call starts a new unpooled thread; a NullPointerException from input checks is
		// thrown inside that thread, not to the caller.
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
				sendPortalMsg(message,url);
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
	public String removeMessageByReceiverUids(PortalMessage message,String url) {
		//入参校验
		if (message == null) {
			logger.info("按接收人删除门户消息时message为空");
			throw new NullPointerException("按接收人删除门户消息时message为空");
		}
		if(message.getMessageId() == null || message.getMessageId().isEmpty()) {
			logger.info("按接收人删除门户消息时messageId为空");
			throw new NullPointerException("按接收人删除门户消息时messageId为空");
		}
		// Unlike validate, identityCodes are not accepted here; receiverUids must be non-null and
		// non-empty.
		if(message.getReceiverUids() == null || message.getReceiverUids().isEmpty()) {
			logger.info("按接收人删除门户消息时接收人为空");
			throw new NullPointerException("按接收人删除门户消息时接收人为空");
		}
		//校验url地址
		if (url == null || url.isEmpty()) {
			url = FunctionSupportContext.getDefaultRemoveOtherMsgUrl();
		}
		//组装参数
		Collection<Parameter> paramList = new LinkedList<>();
		Parameter msgId = Parameter.newInstance("messageDto.messageId", message.getMessageId());
		paramList.add(msgId);
		// Each uid becomes its own repeated messageDto.uids parameter; uids [a, b] give
		// messageDto.messageId=id, messageDto.uids=a, messageDto.uids=b.
		for(String uid : message.getReceiverUids()) {
			Parameter uids = Parameter.newInstance("messageDto.uids", uid);
			paramList.add(uids);
		}
		//提交请求
		try {
			return UrlConnectionUtil.postRequest(url, paramList);
		} catch (IOException e) {
			logger.info("按接收人删除门户消息时失败", e);
			e.printStackTrace();
		}
		// Reached only when postRequest threw IOException.
		return null;
	}
	
	@Override
	public void removeMessageByReceiverUidsWithNewThread(final PortalMessage message, final String url) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				removeMessageByReceiverUids(message,url);				
			}
		}).start();
	}
	
	
	/**
	 * 拼接消息请求路径
	 * @param message 消息对象
	 * @return 消息路径参数列表
	 */
	private Collection<Parameter> encapParamList(PortalMessage message) {
		//拼接用户
		List<Parameter> paramList = new LinkedList<>();
		Parameter msgId = Parameter.newInstance("messageDto.messageId", message.getMessageId());
		Parameter moduleName = Parameter.newInstance("messageDto.moduleName", message.getModuleName());
		// Default type used when the message type is null or empty.
		String type = "type_07";
		if(message.getMessageType() != null && !message.getMessageType().isEmpty()) {
			type = message.getMessageType();
		}
		Parameter msgType = Parameter.newInstance("messageDto.type", type);
		// For example, functionName "x" with function id suffix "_s" gives "nbc.x_s"; a null
		// functionName would yield "nbc.null", which validate prevents.
		Parameter identiCode = Parameter.newInstance("messageDto.applicationIdentifier", "nbc." + message.getFunctionName() + FunctionSupportContext.getFunctionIdSuffix());
		String introduct = message.getIntroduction();
		// Falls back to the title; since validate requires a non-empty title, introduction is
		// never empty on the send and modify paths.
		if(introduct == null || introduct.isEmpty()) {
			introduct = message.getTitle();
		}
		Parameter introduction = Parameter.newInstance("messageDto.introduction", introduct);
		Parameter content = Parameter.newInstance("messageDto.content", message.getContent());
		Parameter title = Parameter.newInstance("messageDto.title", message.getTitle());
		Parameter url = Parameter.newInstance("messageDto.url", buildFullPath(message.getUrl()));
		paramList.add(msgId);
		paramList.add(moduleName);
		paramList.add(msgType);
		paramList.add(identiCode);
		paramList.add(introduction);
		paramList.add(content);
		paramList.add(title);
		paramList.add(url);
		// receiverUids take precedence: when non-null, even if empty, identityCodes are ignored
		// entirely. The else branch relies on validate having ensured identityCodes is non-null.
		if(message.getReceiverUids() != null) {
			for(String uid : message.getReceiverUids()) {
				Parameter uids = Parameter.newInstance("messageDto.uids", uid);
				paramList.add(uids);
			}
		}else {
			for(String idCode : message.getIdentityCodes()) {
				Parameter identityCodes = Parameter.newInstance("messageDto.identityCodes", idCode);
				paramList.add(identityCodes);
			}
		}
		return paramList;
	}

	/**
	 * 校验message参数是否填充正确 
	 * @param message msg对象
	 * @return true：正确，false：不正确
	 */
	private boolean validate(PortalMessage message,String condition) {
		// Checks run in this order and stop at the first failure; the condition word ("修改" or
		// "发送") prefixes each log line so the two callers can be told apart.
		if(message == null) {
			logger.info(condition + "门户消息时消息对象为空");
			return false;
		}
		if(message.getMessageId() == null || message.getMessageId().isEmpty()) {
			logger.info(condition + "门户消息时messageId为空");
			return false;
		}
		if(message.getTitle() == null || message.getTitle().isEmpty()) {
			logger.info(condition + "门户消息时title为空");
			return false;
		}
		if(message.getFunctionName() == null || message.getFunctionName().isEmpty()) {
			logger.info(condition + "门户消息时functionName为空");
			return false;
		}
		// Passes when either collection is non-null, even if it is empty, so a message with no
		// actual receivers can still be posted.
		if(message.getIdentityCodes() == null && message.getReceiverUids() == null) {
			logger.info(condition + "门户消息时接收人为空");
			return false;
		}
		if(message.getUrl() == null || message.getUrl().isEmpty()) {
			logger.info(condition + "门户消息时查看URL为空");
			return false;
		}
		return true;
		
	}
	
	/**
	 * 根據不完整的url补全绝对路径加上当前模块以及context-root<br>
	 * 将http://127.0.0.1:8080/grxxwhsp改为http://127.0.0.1:8080/upms/grxxwhsp
	 * @param url url地址
	 * @return 路径
	 */
	private String buildFullPath(String url) {
		if(url != null && !url.isEmpty()) {
			// The function path is prepended only when it appears nowhere in url; with path
			// "/upms", "/grxx" becomes "/upms/grxx" while "/upms/grxx" stays unchanged. A null or
			// empty url is returned as is.
			if(url.indexOf(FunctionSupportContext.getFunctionPath()) < 0) {
				url = FunctionSupportContext.getFunctionPath() + url;
			}
		}
		return url;
    }

}
