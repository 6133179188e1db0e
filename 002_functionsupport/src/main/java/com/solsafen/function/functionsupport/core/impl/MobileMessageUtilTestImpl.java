/*
 * Records mobile messages as text files instead of sending them. Each target gets one file in a
 * testmobilemessages directory at the top of the first file system root, named from the phone
 * number and the last nine digits of the current millisecond time. The collection form loops over
 * targets and skips a null or empty collection. The thread variants start a new thread on each
 * call.
 */
package com.solsafen.function.functionsupport.core.impl;

import com.solsafen.function.functionsupport.core.MobileMessageUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;

/**
 * 针对测试环境使用
 *
 */
public class MobileMessageUtilTestImpl implements MobileMessageUtil {

    @Override
    public void sendMobileMessage(Collection<String> target, String content) {
        if (target != null && target.size() > 0) {
            for (String tel : target) {
                sendMsg(tel, content);
            }
        }
    }

    @Override
    public void sendMobileMessage(String target, String content) {
        sendMsg(target, content);
    }

    private void sendMsg(String target, String content) {
        FileWriter out = null;
        try {
            String date = String.valueOf(System.currentTimeMillis());
            // For a time string ending in 123456789, s is 123456789. Two messages to one number in
            // the same millisecond share a file name, and the later overwrites the earlier.
            String s = date.substring(date.length() - 9);
            File[] f = File.listRoots();
            if (f != null && f[0] != null && f[0].getPath() != null) {
                File parent = new File(f[0].getPath() + "testmobilemessages");
                // The result of mkdir is ignored; if the directory is missing, the FileWriter
                // below throws IOException, which is printed, not rethrown.
                parent.mkdir();
                // Example: target 123 gives tel_123+date_123456789.txt.
                File msg = new File(parent.getPath() + File.separator + "tel_" + target + "+date_" + s + ".txt");
                out = new FileWriter(msg);
                out.write(content);
                out.flush();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // out stays null when the root check fails or opening fails, so only an opened writer
            // is closed.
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
    public void sendMobileMessageWithNewThread(final Collection<String> target, final String content) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendMobileMessage(target, content);
            }
        }).start();
    }

    @Override
    public void sendMobileMessageWithNewThread(final String target, final String content) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendMobileMessage(target, content);
            }
        }).start();
    }
}
