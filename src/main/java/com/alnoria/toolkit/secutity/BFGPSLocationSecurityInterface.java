/*
 * A single callback, locationUser, taking no arguments.
 */
package com.alnoria.toolkit.secutity;

public interface BFGPSLocationSecurityInterface {

    public void locationUser () ;
}
