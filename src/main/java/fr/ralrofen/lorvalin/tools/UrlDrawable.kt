package fr.ralrofen.lorvalin.tools

import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/** The drawable an HTML image gets at once; it draws the picture fetched later (UrlImageGetter). */
class UrlDrawable : BitmapDrawable() {

    private var drawable: Drawable? = null

    fun setDrawable(drawable: Drawable?) {
        this.drawable = drawable
    }

    override fun draw(canvas: Canvas) {
        drawable?.draw(canvas)
    }
}
