/*
 * Sends IM messages from one user to another: each user id is mapped to an IM client id through
 * the SsoOperatorAccessor, and ImSupport delivers the text. sendNBCMessage4RL first rewrites a
 * link in the message so it passes through the portal login URL with an identifier, while
 * sendNBCMessage sends the text as given. Both methods return without sending when either user id
 * is null. Any exception from the id lookup or the send is caught and only logged at debug level.
 * The accessor and the portal login URL come in through the setters.
 */
package com.solsafen.function.common;

import com.solsafen.integration.im.support.ImSupport;
import com.solsafen.integration.sso.SsoOperatorAccessor;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class MessageToNbc {
	public static Logger logger = Logger.getLogger(MessageToNbc.class);
	private SsoOperatorAccessor ssoOperatorAccessor;

	private String   protalLoginURL;
	
	public   void sendNBCMessage4RL(String sendUId,String toUId,String message ,String identifier  )    {
		
		if (sendUId == null) {
			return;
		    } else if (toUId == null) {   
		    return; 
		    }
		    else if (message != null) {
		    	// Only a non-null message is rewritten; a null message passes this chain and is
		    	// still sent.
		    	message =   AnalysisMessage(message,identifier);	
		     }
		try {

			System.out.println("sendid:"+sendUId+"touid:"+toUId);
			ImSupport.sendMsgToClient(ssoOperatorAccessor.getNbcId(sendUId), ssoOperatorAccessor.getNbcId(toUId),message);
			logger.debug("MessageToNbc调用 sendNBCMessage4RL（String sendUId, String toUId, String message）消息推送成功！");
		} catch (Exception e) {
			logger.debug("MessageToNbc调用 sendNBCMessage4RL（String sendUId, String toUId, String message）消息推送失败！");
		} 
	}
	
	public   void sendNBCMessage(String sendUId,String toUId,String message)    {

		if (sendUId == null) {
			return;
			} else if (toUId == null) {
		    return; 
		    }
		try {

			System.out.println("sendid:"+sendUId+"touid:"+toUId);
			ImSupport.sendMsgToClient(ssoOperatorAccessor.getNbcId(sendUId), ssoOperatorAccessor.getNbcId(toUId),message);
			logger.debug("进入门户MessageToNbc调用 sendNBCMessage（String sendUId, String toUId, String message）消息推送成功！");
		} catch (Exception e) {
			logger.debug("进入门户MessageToNbc调用 sendNBCMessage（String sendUId, String toUId, String message）消息推送失败！");
		} 
	}
	/**
	* 分析url，在消息中的链接前插入门户登录地址及标识参数
	* @param message 消息内容
	* @param identifier 标识
	* @return 处理后的消息
	*/
	private   String AnalysisMessage(String message ,String identifier  ){
	
		// Reads the web context path through the Struts action context of the current thread, so
		// this runs only while a Struts request is being handled.
		String containUrl = ServletActionContext.getServletContext().getContextPath();
		// Rewriting runs only when the message holds the context path and a link, and the
		// identifier is non-empty. The split is at the first "http".
		if(message.indexOf(containUrl)!= -1 && message.indexOf("http")!= -1 && identifier!=null &&!"".equals(identifier)){
			String textBeforeLink = message.substring(0 ,message.indexOf("http"));
			String linkAndRest = message.substring(message.indexOf("http"));
		  return textBeforeLink +   protalLoginURL +"?RIparams="  +identifier+"$"+linkAndRest;
		}
		else 
			return  message;
	}
	
	public SsoOperatorAccessor getSsoOperatorAccessor()
	{
		return this.ssoOperatorAccessor;
	}
	
	public void setSsoOperatorAccessor(SsoOperatorAccessor ssoOperatorAccessor)
	{
		this.ssoOperatorAccessor = ssoOperatorAccessor;
	}

	public String getProtalLoginURL() {
		return protalLoginURL;
	}

	public void setProtalLoginURL(String protalLoginURL) {
		this.protalLoginURL = protalLoginURL;
	}
	
}
