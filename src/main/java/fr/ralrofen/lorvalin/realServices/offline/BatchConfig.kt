/*
 * Pairs a batch size with the consumer that receives each full batch.
 */
package fr.ralrofen.lorvalin.realServices.offline

class BatchConfig(
    val cycle: Int,
    val action: ValueConsumer<Any?>)
