/*
 * Single-method functional interface mapping one T to an R, usable as a lambda.
 */
package fr.ralrofen.lorvalin.commons;

@FunctionalInterface
public interface Lambdas<T,R> {
    R apply(T t);
}
