/*
 * Wraps a single error text in a data class with value equality.
 */
package app.api.error

data class ApiErrorMessage(val error: String)
