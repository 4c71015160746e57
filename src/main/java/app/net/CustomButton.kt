/*
 * Holds the data for one configurable button: label, colours, link, optional popup and subtitle
 * texts, and nested buttons of the same type.
 */
package app.net

data class CustomButton(
    val id: String?,
    val text: String,
    val title: String?,
    var link: String?,
    val textColor: String,
    val subtitle: String?,
    val backgroundColor: String,
    val borderColor: String,
    val popupTitle: String? = null,
    val subtitleRight: String? = null,
    var subtitleColor: String? = null,
    var icon: String? = null,
    val subButtonAction: List<CustomButton>?
) {
    override fun toString(): String {
        // The output is labelled ButtonAction, not CustomButton, and nested buttons print through
        // their own toString, so a tree prints in full.
        return "ButtonAction(" +
                "id=$id, " +
                "text=$text, " +
                "title=$title, " +
                "link=$link, " +
                "textColor=$textColor, " +
                "subtitle=$subtitle, " +
                "backgroundColor=$backgroundColor, " +
                "borderColor=$borderColor, " +
                "popupTitle=$popupTitle, " +
                "subtitleRight=$subtitleRight, " +
                "subtitleColor=$subtitleColor, " +
                "icon=$icon, " +
                "subButtonAction=$subButtonAction)"
    }
}
