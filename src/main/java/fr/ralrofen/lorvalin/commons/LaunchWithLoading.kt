package fr.ralrofen.lorvalin.commons

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Runs the block in the activity's scope with the loading dialog shown until it ends. */
fun Activity.launchWithLoading(block: suspend CoroutineScope.() -> Unit): Job {
    LoadingCallback.showProgress(this, false)
    val scope = (this as? LifecycleOwner)?.lifecycleScope ?: MainScope()
    return scope.launch {
        try {
            block()
        } finally {
            LoadingCallback.hideProgress(this@launchWithLoading)
        }
    }
}
