/*
 * Empty class with no fields or methods.
 */
package com.alnoria.toolkit.secutity;

public class BFGPSLocationSecurity {
}
