/*
 * Declares an empty class that has no fields or methods.
 */
package com.mellerel.forgama;

public class fbIdBean {
}
