/*
 * Outcome of an oaid request: the oaid on success, or a bare failure.
 */
package app.oaid

interface OaidCallback {
    fun onSuccess(oaid: String)

    fun onFailure()
}
