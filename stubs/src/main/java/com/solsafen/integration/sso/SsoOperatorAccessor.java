package com.solsafen.integration.sso;

/**
 * Stand-in for the integration library's SSO operator lookup, which can't be had here: the IM id
 * of a uid is the uid itself.
 */
public class SsoOperatorAccessor {

    public String getNbcId(String uid) {
        return uid;
    }
}
