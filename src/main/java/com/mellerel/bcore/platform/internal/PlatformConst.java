package com.mellerel.bcore.platform.internal;

public class PlatformConst {
    /**
     * The game server's RSA-2048 public key (base64 X.509) that login tokens are encrypted with.
     */
    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjopPdyxJFKuSKGaD7G3mIEAMSNAaj4dkPwHrhOdWimXEqBCTRc+wjZXEG6pMhl8FDJH/yFC3WHQ0sXaawT+yjqdkvC4LnL1X4Gi+fW5ncBEqrDcaLvMfEh6zMp4C+TlQ2LwU73QNpHjTaWgdl/dGznZpLaCfDvkhOAIFnKcEamvPuZ9whygsaPG0rn3GMctsledCFB/cj0IW36NUzbgFL9OyabNXenWYn2OkouN6lX++64saMyJi5jwu8X6ErerwsaZviF1F1PWMVmPH9YHHh/URPv7R9D/C4jxPY5AhTHCFPVXZFq7Saz/eyEGqja1Q8+B0DwAjEi14NKF66ELtgQIDAQAB";
}
