package fr.ralrofen.lorvalin.datamodel.lieu

import android.content.Context
import com.lorvalin.p4nsharedlayers.domain.managers.CodeHolder

/**
 * An item of a list the user picks from (a service, an activity, a place type, a GPS app): its kind, its
 * code, an optional label, and whether it is selected. Its name and icon are the resources named after it.
 */
open class BF_ObjectList(
    private val mType: BF_ObjectListType,
    val label: String?,
    val code: String,
    val fromServer: Boolean,
) {
    constructor(mType: BF_ObjectListType, code: String, fromServer: Boolean) : this(mType, null, code, fromServer)

    var isSelected: Boolean = false

    fun getmType(): BF_ObjectListType = mType

    /** The string resource named after the code, else the label, else the code. */
    fun getName(context: Context): String {
        val id = context.resources.getIdentifier(code, "string", context.packageName)
        return if (id != 0) context.getString(id) else label ?: code
    }

    /** The drawable named "{type}_{code}", or 0 when there is none. */
    fun getIcone(context: Context): Int = drawable(context, BF_ObjectListType.nameType(mType) + "_" + code.lowercase())

    companion object {
        /** The drawable named after a filter option's code, or 0 when there is none. */
        @JvmStatic
        fun getIcon(context: Context, option: CodeHolder): Int = drawable(context, option.code.lowercase())

        // A rating's code ("3", "4.75") is no resource name: getIdentifier would read a number as an id
        private fun drawable(context: Context, name: String): Int =
            if (name.firstOrNull()?.isLetter() != true) 0
            else context.resources.getIdentifier(name, "drawable", context.packageName)
    }
}
