/*
 * Contract for an oaid module that registers OaidCallback listeners and exposes init and
 * requestOaid.
 */
package app.oaid

import ad.base.ListenerRegistry
import ad.base.ServiceModule

interface OaidService : ServiceModule, ListenerRegistry<OaidCallback> {
    fun requestOaid()

    fun init()
}
