/*
 * needAuth is the negation of the stored has_authed flag, read afresh on each call. The class and
 * the method are open for overriding.
 */
package sdk.model.base.core.model

import ad.base.Component
import app.device.SharedPrefs

/**
 * Whether the user still has to pass the real-name check: until a check has passed ("has_authed", stored by the
 * auth dialog), the ID is sent to the ID-check API.
 */
open class AuthModel : Component {

    open fun needAuth(): Boolean = !SharedPrefs.getBoolean("has_authed")
}
