package app.result.contract

import android.content.Context
import android.content.Intent

/**
 * Contract that builds an [Intent] from an input of type [I] and turns the activity result into [O].
 */
abstract class ActivityResultContract<I, O> {
    /**
     * Create an intent used for the activity call.
     *
     * @param context Context to be used to build intent.
     * @param input Type-safe input to be used to create an intent.
     *
     * @return intent Intent used for the activity call.
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Converts the resultCode and data of the given [intent] into type [O].
     *
     * @param resultCode integer representing a result code returned by an activity.
     * @param intent optional [Intent] carrying result data.
     * May be null when the activity returned no result data.
     *
     * @return Parsed [O] from the intent, i.e. the parsed result.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Optional synchronous result for the given [input]. The default returns null,
     * meaning the contract has no synchronous result.
     *
     * @param context Context to be used to check synchronously.
     * @param input Type-safe input to be used to create an intent.
     *
     * @return [SynchronousResult] containing the synchronous result value, or null.
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        // Null means there is no synchronous result, so the value can only come through
        // parseResult. An override that can answer without launching an activity wraps it in
        // SynchronousResult, which may itself hold null when O is nullable.
        return null
    }

    /**
     * Container class holding the result of a contract's synchronous execution, represented by
     * a type [T].
     *
     * @property value result value of this contract's execution.
     */
    class SynchronousResult<out T>(val value: T)
}
