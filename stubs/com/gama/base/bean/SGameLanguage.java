/*
 * Stand-in for the platform SDK's game languages: the one the game sets.
 */
package com.gama.base.bean;

public enum SGameLanguage {
    zh_TW
}
