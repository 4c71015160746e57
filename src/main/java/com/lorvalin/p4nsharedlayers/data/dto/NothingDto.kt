/*
 * Defines an empty class with no properties, so any instance carries no data and has no state.
 */
package com.lorvalin.p4nsharedlayers.data.dto

class NothingDto()
