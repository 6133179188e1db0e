/*
 * Records each portal message request through a FileWriterUtil under the PortalMessageTests folder
 * instead of posting it anywhere. Send and modify write the resolved URL on the first line and the
 * message's toString after it. The two remove paths write only a fixed marker line. Send and
 * modify first pass the private validate method. Every operation has a threaded variant that runs
 * it on a new thread and discards the result.
 */
package com.solsafen.function.functionsupport.core.impl;

import com.solsafen.function.functionsupport.core.FunctionSupportContext;
import com.solsafen.function.functionsupport.core.PortalMessageUtil;
import com.solsafen.function.functionsupport.mapping.PortalMessage;
import com.solsafen.function.functionsupport.util.FileWriterUtil;

import java.io.IOException;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 门户消息工具类
 */
public class PortalMsgTestImpl implements PortalMessageUtil
{
    private static final Logger logger = Logger.getLogger(PortalMsgTestImpl.class);

    /**
     * Folder name passed to every FileWriterUtil created in this class.
     */
    private static final String FOLDER = "PortalMessageTests";

    /**
     * Only logs two fixed lines, at info and error level. It touches no other member.
     */
    public static void main(String[] args)
    {
        logger.info("asdasd");
        logger.error("asdasasd");
    }

    /**
     * Builds the name from the clock's millisecond value followed by the title. For example, a
     * clock value of 1234 and the title "Notice" give "1234Notice", and a null title appends
     * "null". Two messages with the same title in the same millisecond get the same name.
     */
    private String timeStampFileName(PortalMessage message)
    {
        return new Date().getTime() + message.getTitle();
    }

    @Override
    public String removeSingleMessage(PortalMessage message, String url)
    {
        // Only messageId and moduleName are checked. The url argument is not used anywhere in this
        // method.
        if (null == message.getMessageId() || message.getMessageId().isEmpty())
        {
            logger.error("删除门户消息时messageId为空");
            return "";
        }

        if (null == message.getModuleName() || message.getModuleName().isEmpty())
        {
            logger.error("删除门户消息时moduleName为空");
            return "";
        }

        FileWriterUtil writer = null;
        try
        {
            // The file name is "removeMsg" plus the message id, and only the marker line is
            // written.
            writer = new FileWriterUtil(FOLDER, "removeMsg" + message.getMessageId());
            writer.append("removemsg\r\n");
        }
        catch (IOException e)
        {
            // IO failures are printed and logged but not rethrown, so the method still returns "".
            e.printStackTrace();
            logger.error(e);
        }
        finally
        {
            // The writer is null when its constructor threw, so close runs only on a writer that
            // was actually created.
            if (null != writer)
            {
                writer.safeClose();
            }
        }
        return "";
    }

    @Override
    public String sendPortalMsg(PortalMessage message, String url)
    {
        // validate has already logged which field is missing. This line adds a generic message.
        if (!validate(message, "发送"))
        {
            logger.error("发送门户消息时缺少内容");
            return "";
        }

        if (url == null || url.isEmpty())
        {
            // A blank url is replaced by the context's default send URL before it is written as
            // the first line.
            url = FunctionSupportContext.getDefaultSendMsgUrl();
        }

        FileWriterUtil writer = null;
        try
        {
            writer = new FileWriterUtil(FOLDER, timeStampFileName(message));
            writer.append(url + "\r\n");
            writer.append(message.toString());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            logger.error(e);
        }
        finally
        {
            if (null != writer)
            {
                writer.safeClose();
            }
        }
        // Returns null whether or not the write succeeded. Only a failed validation returns "".
        return null;
    }

    @Override
    public String modifyMsg(PortalMessage message, String url)
    {
        if (!validate(message, "修改"))
        {
            logger.error("修改门户消息时缺少内容," + (message == null ? "消息为null" : message.toString()));
            return "";
        }

        if (url == null || url.isEmpty())
        {
            // Falls back to the default send URL, because the context is not asked for a separate
            // modify URL.
            url = FunctionSupportContext.getDefaultSendMsgUrl();
        }

        FileWriterUtil writer = null;
        try
        {
            // The "modifyMsg" prefix keeps these files apart from send files, which use the same
            // timestamp-and-title name.
            writer = new FileWriterUtil(FOLDER, "modifyMsg" + timeStampFileName(message));
            writer.append(url + "\r\n");
            writer.append(message.toString());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            logger.error(e);
        }
        finally
        {
            if (null != writer)
            {
                writer.safeClose();
            }
        }
        return null;
    }

    @Override
    public String deleteAllByMsgType(String messageType, String url)
    {
        if (null == messageType || messageType.isEmpty())
        {
            logger.error("删除多条门户消息时messageType为空");
            return "";
        }

        if (null == url || url.isEmpty())
        {
            // The resolved URL is assigned but never written. Only the marker line goes to the
            // file.
            url = FunctionSupportContext.getDefaultDeleteAllMsgUrl();
        }

        FileWriterUtil writer = null;
        try
        {
            // The file name is "removeALLMsg:" followed by the message type.
            writer = new FileWriterUtil(FOLDER, "removeALLMsg:" + messageType);
            writer.append("removemsg\r\n");
        }
        catch (IOException e)
        {
            e.printStackTrace();
            logger.error(e);
        }
        finally
        {
            if (null != writer)
            {
                writer.safeClose();
            }
        }
        return "";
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
     * Runs the checks in order and logs only the first one that fails, with condition as the
     * prefix. The receiver check fails only when both identityCodes and receiverUids are null, so
     * empty collections pass.
     */
    private boolean validate(PortalMessage message, String condition)
    {
        if (null == message)
        {
            logger.error(condition + "门户消息时消息对象为空");
            return false;
        }

        if (null == message.getMessageId() || message.getMessageId().isEmpty())
        {
            logger.error(condition + "门户消息时messageId为空");
            return false;
        }

        if (null == message.getModuleName() || message.getModuleName().isEmpty())
        {
            logger.error(condition + "门户消息时moduleName为空");
            return false;
        }

        if (null == message.getIdentityCodes() && null == message.getReceiverUids())
        {
            logger.error(condition + "门户消息时接收人为空");
            return false;
        }

        if (null == message.getUrl() || message.getUrl().isEmpty())
        {
            logger.error(condition + "门户消息时查看URL为空");
            return false;
        }

        return true;
    }

    /**
     * Logs at info level and returns "true" without using either argument.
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
    public void removeMessageByReceiverUidsWithNewThread(final PortalMessage message, final String url)
    {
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
