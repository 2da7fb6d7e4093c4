/*
 * Stand-in for the platform SDK's social networks: Facebook and Facebook Messenger.
 */
package com.gama.sdk.out;

public enum GamaThirdPartyType {
    FACEBOOK,
    FACEBOOK_MESSENGER
}
