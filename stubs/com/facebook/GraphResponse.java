/*
 * Stand-in for the Facebook SDK's graph answer. The callbacks here read only the JSON they are
 * handed, so the answer carries nothing more.
 */
package com.facebook;

public class GraphResponse {
}
