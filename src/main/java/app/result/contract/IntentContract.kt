/*
 * Launches the caller-built Intent unchanged and wraps the returned code and data in an
 * ActivityResult, which is always non-null even though the type allows null.
 */
package app.result.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

class IntentContract : ActivityResultContract<Intent, ActivityResult?>() {
    override fun createIntent(
        context: Context,
        input: Intent
    ) = input

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): ActivityResult? = ActivityResult(resultCode, intent)

}
