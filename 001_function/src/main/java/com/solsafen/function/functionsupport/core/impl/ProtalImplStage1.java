/*
 * Carries out portal message operations as HTTP POST requests through
 * UrlConnectionUtil.postRequest, using form parameters named "messageVo.*". Each operation checks
 * its input, fills a blank url from the FunctionSupportContext defaults, posts, and returns the
 * response string. A failed check returns "", and a failed post returns null after logging. Send
 * and modify share validate and encapParamList, while the two delete operations build short
 * parameter lists inline. The threaded variants run the same methods on a new thread and drop
 * their result.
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

/**
 * 门户消息工具类
 * 这是一期的实现
 */
public class ProtalImplStage1 implements PortalMessageUtil
{
    private static final Logger logger=Logger.getLogger(ProtalImplStage1.class);

    @Override
    public String removeSingleMessage(PortalMessage message, String url)
    {
        // The message object itself is not null-checked here, unlike in validate. Only its id and
        // moduleName are required.
        if(null==message.getMessageId()||message.getMessageId().isEmpty())
        {
            logger.error("删除门户消息时messageId为空");
            return "";
        }
       
        if(null==message.getModuleName()||message.getModuleName().isEmpty())
        {
            logger.error("删除门户消息时moduleName为空");
            return "";
        }
       
       // A blank url falls back to the context's default remove URL.
       if(null==url||url.isEmpty())
       {
           url=FunctionSupportContext.getDefaultRemoveMsgUrl();
       }
       
       // A single removal posts just two fields, messageId and moduleName.
       Parameter paramId=Parameter.newInstance("messageVo.messageId", message.getMessageId());
       Parameter paramModuleName=Parameter.newInstance("messageVo.moduleName", message.getModuleName());
       List<Parameter> paramList=new LinkedList<Parameter>();
       paramList.add(paramId);
       paramList.add(paramModuleName);
       // result stays null when postRequest throws, so a communication failure returns null rather
       // than "".
       String result=null;
       try {
                result = UrlConnectionUtil.postRequest(url, paramList);
            } catch (Exception e) {
                 logger.error("发送消息时远程通信失败",e);
            }
       return result;
    }

    @Override
    public String sendPortalMsg(PortalMessage message, String url)
    {
        if(!validate(message, "发送"))
        {
            logger.error("发送门户消息时缺少内容");
            return "";
        }

        // A blank url falls back to the context's default send URL.
        if(url==null||url.isEmpty())
        {
            url=FunctionSupportContext.getDefaultSendMsgUrl();
        }
        
        Collection<Parameter> paramList=encapParamList(message);
        String result=null;
        try {
              result = UrlConnectionUtil.postRequest(url, paramList);
          } catch (Exception e) {
               logger.error("发送门户消息失败",e);
          }
        return result;
    }

    @Override
    public String modifyMsg(PortalMessage message, String url)
    {
        if(!validate(message, "修改"))
        {
            logger.error("修改门户消息时缺少内容,"+(message==null?"消息为null":message.toString()));
            return "";
        }
        
        if(url==null||url.isEmpty())
        {
            // Modify posts the same parameter list as send, built by encapParamList, and falls
            // back to the same default send URL.
            url=FunctionSupportContext.getDefaultSendMsgUrl();
        }
        
        Collection<Parameter> paramList=encapParamList(message);
        String result=null;
        try {
              result = UrlConnectionUtil.postRequest(url, paramList);
          } catch (Exception e) {
               logger.error("修改门户消息失败",e);
          }
        return result;    
    }

    @Override
    public String deleteAllByMsgType(String messageType, String url)
    {
        if(null==messageType||messageType.isEmpty())
        {
            logger.error("删除多条门户消息时messageType为空");
            return "";
        }
        
        if(null==url||url.isEmpty())
        {
            // A blank url falls back to the context's default delete-all URL.
            url=FunctionSupportContext.getDefaultDeleteAllMsgUrl();
        }
        
       List<Parameter> parameters=new LinkedList<Parameter>();
       // The key here is spelled "messageVo.Type" with a capital T, while encapParamList uses
       // "messageVo.type". Parameter names are sent exactly as written.
       Parameter msgType=Parameter.newInstance("messageVo.Type", messageType);
       parameters.add(msgType);
       String result=null;
     try {
             result = UrlConnectionUtil.postRequest(url, parameters);
        } catch (Exception e) {
            logger.error("删除多条门户消息失败",e);
        }
       return result;  
    }

    @Override
    public void removeSingleMessageWithNewThread(final PortalMessage message, final String url)
    {
        // Each threaded variant starts a new thread per call, and the String result of the wrapped
        // method is discarded.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                removeSingleMessage(message, url);
            }
        }).start();
    }

    @Override
    public void sendPortalMsgWithNewThread(final PortalMessage message, final String url)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                sendPortalMsg(message, url);
            }
        }).start();
    }

    @Override
    public void modifyMsgWithNewThread(final PortalMessage message, final String url)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                modifyMsg(message, url);
            }
        }).start();
    }

    @Override
    public void deleteAllByMsgTypeWithNewThread(final String messageType, final String url)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                deleteAllByMsgType(messageType, url);
            }
        }).start();
    }

    /**
     * Builds the POST fields in a fixed order: id, moduleName, type, introduction, title and url.
     * One repeated entry per receiver follows them. Callers run validate first, which ensures the
     * fields read here are present.
     */
    private Collection<Parameter> encapParamList(PortalMessage message)
    {
        List<Parameter> paramList=new LinkedList<Parameter>();
        Parameter msgId=Parameter.newInstance("messageVo.messageId", message.getMessageId());
        Parameter moduleName=Parameter.newInstance("messageVo.moduleName", message.getModuleName());
        // A null or empty type defaults to "type_07".
        String type=(null==message.getMessageType()||message.getMessageType().isEmpty())?"type_07":message.getMessageType();
        Parameter msgType=Parameter.newInstance("messageVo.type", type);
        String introduct=message.getIntroduction();
        // A blank introduction falls back to the title. For example, an introduction of "" and a
        // title of "Exam" send "Exam" as the introduction.
        if(null==introduct||introduct.isEmpty())
        {
            introduct=message.getTitle();
        }
        Parameter introduction=Parameter.newInstance("messageVo.introduction", introduct);
        Parameter title=Parameter.newInstance("messageVo.title", message.getTitle());
        // 链接补全为 /schoolapp/ 下的路径
        Parameter url=Parameter.newInstance("messageVo.url", buildFullPath(message.getUrl()));
        
        paramList.add(msgId);
        paramList.add(moduleName);
        paramList.add(msgType);
        paramList.add(introduction);
        paramList.add(title);
        paramList.add(url);
        
        // Non-empty receiverUids take priority. Each uid becomes a repeated "messageVo.uids"
        // entry, and identityCodes are then ignored.
        if(null!=message.getReceiverUids()&&!message.getReceiverUids().isEmpty())
        {
            for(String uid:message.getReceiverUids())
            {
                Parameter uids=Parameter.newInstance("messageVo.uids", uid);
                paramList.add(uids);
            }
        }
        else
        {
            // This branch runs only when receiverUids is null or empty. In that case validate has
            // already required identityCodes to be non-null, and an empty identityCodes adds no
            // receiver entries.
            for(String idCode:message.getIdentityCodes())
            {
                Parameter identityCodes=Parameter.newInstance("messageVo.identityCodes", idCode);
                paramList.add(identityCodes);
            }
        }
        
        return paramList;
    }
    
    /**
     * The message must be non-null, messageId and moduleName must be non-empty, and receiverUids
     * must be non-empty or identityCodes non-null. A failed check is logged with the action
     * name, such as "发送".
     */
    private boolean validate(PortalMessage message,String condition)
    {
        if(null==message)
        {
            logger.error(condition+"门户消息时消息对象为空");
            return false;
        }
        
        if(null==message.getMessageId()||message.getMessageId().isEmpty())
        {
            logger.error(condition+"门户消息时messageId为空");
            return false;
        }
        
        if(null==message.getModuleName()||message.getModuleName().isEmpty())
        {
            logger.error(condition+"门户消息时moduleName为空");
            return false;
        }
        
        if(null==message.getIdentityCodes()&&(null==message.getReceiverUids()||message.getReceiverUids().isEmpty()))
        {
            logger.error(condition+"门户消息时接收人为空");
            return false;
        }
        
        // This checks the message's own view URL, which is separate from the url argument. That
        // argument may be blank and is given a default by the callers.
        if(null==message.getUrl()||message.getUrl().isEmpty())
        {
            logger.error(condition+"门户消息时查看URL为空");
            return false;
        }
        
        return true;
    }
    
    /**
     * Adds the "/schoolapp/" prefix only when the value does not already contain it anywhere. For
     * example, "notice/view.do" becomes "/schoolapp/notice/view.do" and "a/schoolapp/b" stays the
     * same. A leading slash is not trimmed, so "/x" becomes "/schoolapp//x". A null or empty value
     * is returned unchanged.
     */
    private String buildFullPath(String url) {
        if(null!=url&&!url.isEmpty()&&url.indexOf("/schoolapp/")<0){
            return "/schoolapp/"+url;
        }else{
            return url;
        }
    }


    /**
     * Sends no request. It logs at info level and returns "true".
     */
    @Override
    public String removeMessageByReceiverUids(PortalMessage message, String url){
        if(logger.isInfoEnabled())
        {
            logger.info("一期门户暂时无此方法");
        }
        return "true";
    }

    @Override
    public void removeMessageByReceiverUidsWithNewThread(final PortalMessage message, final String url){
        // Starts a new thread that calls the method above. The "true" result is discarded.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                removeMessageByReceiverUids(message, url);
            }
        }).start();
    }
}
