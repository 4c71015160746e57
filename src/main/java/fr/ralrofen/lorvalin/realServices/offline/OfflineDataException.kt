/*
 * Wraps a failure cause together with the ErrorType naming which insertion failed.
 */
package fr.ralrofen.lorvalin.realServices.offline

internal class OfflineDataException(val exceptionType: ErrorType, throwable : Throwable): RuntimeException(throwable)
