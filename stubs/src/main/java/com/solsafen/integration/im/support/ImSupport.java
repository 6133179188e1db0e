package com.solsafen.integration.im.support;

import java.rmi.RemoteException;

/**
 * Stand-in for the integration library's IM client, which can't be had here: it prints one line
 * that says what would be sent from whom to whom instead of calling the IM server.
 */
public class ImSupport {

    public static void sendMsgToClient(String from, String to, String content) throws RemoteException {
        System.out.println("IM from " + from + " to " + to + ": " + content);
    }
}
