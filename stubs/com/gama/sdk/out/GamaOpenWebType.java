/*
 * Stand-in for the platform SDK's web page kinds: customer service, or a url of the game's own.
 */
package com.gama.sdk.out;

public enum GamaOpenWebType {
    SERVICE,
    CUSTOM_URL
}
