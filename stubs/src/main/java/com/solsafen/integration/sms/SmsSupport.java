package com.solsafen.integration.sms;

/**
 * Stand-in for the integration library's SMS client, which can't be had here: it prints one line
 * that says what would be sent to whom instead of sending a text message.
 */
public class SmsSupport {

    public void send(String tel, String content) {
        System.out.println("SMS to " + tel + ": " + content);
    }
}
