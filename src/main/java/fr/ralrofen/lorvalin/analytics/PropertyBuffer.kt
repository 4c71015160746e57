package fr.ralrofen.lorvalin.analytics

/**
 * Tampon des user properties : mémorise les valeurs voulues et ne les pousse vers le
 * writer que lorsque la collecte est activée ; à l'activation, toutes les valeurs
 * mémorisées sont rejouées.
 */
open class PropertyBuffer {

    /**
     * Insertion order decides replay order; setting an existing name again keeps its first
     * position.
     */
    private val wanted = LinkedHashMap<String, String?>()
    private var writer: ((name: String, value: String?) -> Unit)? = null

    /** Active la collecte : mémorise le writer et lui rejoue les valeurs voulues. */
    fun onCollectionEnabled(writer: (name: String, value: String?) -> Unit) {
        synchronized(this) {
            this.writer = writer
            // Replay runs under the lock, so a concurrent set cannot run between the replay and
            // installing the writer.
            wanted.forEach { (name, value) -> writer(name, value) }
        }
    }

    /** Désactive la collecte : plus aucune écriture, les valeurs voulues sont conservées. */
    fun onCollectionDisabled() {
        // Values set while disabled are still stored and are pushed on the next enable.
        synchronized(this) { writer = null }
    }

    /**
     * Mémorise la valeur voulue et la pousse immédiatement si la collecte est active.
     */
    fun set(name: String, value: String?) {
        synchronized(this) {
            // A null value is stored and replayed like any other value.
            wanted[name] = value
            writer?.invoke(name, value)
        }
    }

    /** Copie des valeurs voulues (`name` -> value). */
    fun snapshot(): Map<String, String?> = synchronized(this) { LinkedHashMap(wanted) }
}
