/*
 * Declares a single callback taking no arguments and returning nothing.
 */
package com.google.android.gms.maps;

public interface H_2 {
  void a();
}
