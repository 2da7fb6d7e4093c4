/*
 * Holds the success result code, 1, which login results are compared against.
 */
package com.mellerel.framework;

public class ErrorCode {
    public static final int SUCCESS = 1;
}
