/*
 * Wraps two shared-layer user calls, a voucher check and an account update, in coroutines that
 * Java callers can start without waiting. Each public method launches in the given owner's
 * lifecycleScope and calls the matching private suspend overload. On success it runs onSuccess
 * only when the returned value is non-null. On failure it shows the error message through
 * Result.showErrorFromShared. Both branches return silently once the activity is finishing or
 * destroyed.
 */
package fr.ralrofen.lorvalin.services.users

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.message
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository
import com.lorvalin.p4nsharedlayers.domain.useCases.UpdateUserUseCase
import fr.ralrofen.lorvalin.services.tools.Result
import fr.ralrofen.lorvalin.tools.Tools
import kotlinx.coroutines.launch

/**
 * User account actions (voucher check, user update) run in the caller's lifecycle scope.
 * Errors are shown through Result.showErrorFromShared.
 */
object UserActions {

    private suspend fun codeValidationCheck(code: String) = UserRepository.Companion.instance().askVoucher(code)

    /**
     * Null arguments are passed through as null, and only a non-null password is hashed with
     * Tools.getHash before sending; the username always comes from SessionManager.connectedUser.
     */
    private suspend fun modificationUser(mail: String? = null, password: String? = null, type: String? = null) =
        UpdateUserUseCase.execute(
            SessionManager.connectedUser.username,
            mail,
            password?.let { Tools.getHash(it) },
            type
        )

    @JvmStatic
    fun codeValidationCheck(activity: Activity, lifecycleOwner: LifecycleOwner, code: String, onSuccess: Runnable) {
        lifecycleOwner.lifecycleScope.launch {
            when (val result = codeValidationCheck(code)) {
                is ApiResult.Success -> {
                    // The call can complete after the screen has started closing, so callbacks and
                    // dialogs are skipped for a finishing or destroyed activity.
                    if (activity.isFinishing || activity.isDestroyed) return@launch
                    // A Success holding a null value ends here without calling onSuccess or
                    // showing anything.
                    result.value?.let { onSuccess.run() }
                }
                is ApiResult.Failure -> {
                    if (activity.isFinishing || activity.isDestroyed) return@launch
                    Result.showErrorFromShared(result.message(), activity, null)
                }
            }
        }
    }

    @JvmStatic
    fun modificationUser(activity: Activity, lifecycleOwner: LifecycleOwner, mail: String?, password: String?, type: String?, onSuccess: Runnable) {
        lifecycleOwner.lifecycleScope.launch {
            when (val result = modificationUser(mail, password, type)) {
                is ApiResult.Success -> {
                    if (activity.isFinishing || activity.isDestroyed) return@launch
                    result.value?.let { onSuccess.run() }
                }
                is ApiResult.Failure -> {
                    if (activity.isFinishing || activity.isDestroyed) return@launch
                    Result.showErrorFromShared(result.message(), activity, null)
                }
            }
        }
    }
}
