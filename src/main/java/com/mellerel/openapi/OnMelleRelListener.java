package com.mellerel.openapi;

/**
 * Receives every result of the SDK: the module, the function and its JSON result.
 */
public interface OnMelleRelListener {
    /**
     * Runs on whichever thread called MelleRel.result.
     */
    void onMelleRel(String module, String func, String result);
}
