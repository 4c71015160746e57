/*
 * Declares a single accessor that returns a string code for implementers.
 */
package com.lorvalin.p4nsharedlayers.domain.managers;

public interface CodeHolder {
	
    String getCode();
}
