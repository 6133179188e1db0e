/*
 * Writes OA messages to text files instead of sending them. Each receiver gets a file in a
 * testoamessages directory at the top of the first file system root, holding the sender id, "
 * said:" and the content. File names combine the receiver id with the last nine digits of the
 * current millisecond time. The collection form loops over receivers and does nothing for a null
 * or empty collection. The thread variants start a new thread on each call.
 */
package com.solsafen.function.functionsupport.core.impl;

import com.solsafen.function.functionsupport.core.OAMessageUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;

/**
 * 在测试环境使用
 *
 */
public class OAMessageUtilTestImpl implements OAMessageUtil {

    @Override
    public void sendOAMessage(String senderUId, String receiverUId, String messageContent) {
        FileWriter out = null;
        try {
            File[] f = File.listRoots();
            String date = String.valueOf(System.currentTimeMillis());
            // Two messages to the same receiver in the same millisecond get one file name, and the
            // later write replaces the earlier.
            String s = date.substring(date.length() - 9);
            if (f != null && f[0] != null && f[0].getPath() != null) {
                File parent = new File(f[0].getPath() + "testoamessages");
                parent.mkdir();

                File msg = new File(parent.getPath() + File.separator + "uid_" + receiverUId + "+date_" + s + ".txt");
                out = new FileWriter(msg);
                // Example: sender a and content hi give the text "a said:hi"; null ids are written
                // as the text null.
                out.write(senderUId + " said:" + messageContent);
                out.flush();
            }
        } catch (IOException e) {
            // IO failures are printed, not thrown, so callers, including the collection loop,
            // never see them.
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void sendOAMessage(String senderUId, Collection<String> receiverUIds, String messageContent) {
        if (receiverUIds != null && receiverUIds.size() > 0) {
            for (String uid : receiverUIds) {
                sendOAMessage(senderUId, uid, messageContent);
            }
        }
    }

    @Override
    public void sendOAMessageWithNewThread(final String senderUId, final String receiverUId, final String messageContent) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendOAMessage(senderUId, receiverUId, messageContent);
            }
        }).start();
    }

    @Override
    public void sendOAMessageWithNewThread(final String senderUId, final Collection<String> receiverUIds, final String messageContent) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendOAMessage(senderUId, receiverUIds, messageContent);
            }
        }).start();
    }
}
