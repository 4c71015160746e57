/*
 * Pairs a label with mutable code text, which getCode returns for CodeHolder users.
 */
package app.model

import com.lorvalin.p4nsharedlayers.domain.managers.CodeHolder

class CustomCode(var label: String, var customCode: String) : CodeHolder {
    override fun getCode(): String {
        return customCode
    }
}
