/*
 * Stand-in for the platform SDK's billing channels: Google Play and the other (third-party) one.
 */
package com.gama.base.bean;

public enum SPayType {
    GOOGLE,
    OTHERS
}
