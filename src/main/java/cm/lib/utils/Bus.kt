/*
 * Keeps an in-memory map from event-type strings to callbacks; post calls every callback
 * registered under a type, in registration order, with the given argument. A registration tied to
 * a lifecycle owner removes its own entry when that owner is destroyed. registerGlobal passes no
 * owner, so nothing here removes those callbacks.
 */
package cm.lib.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

object Bus {

    private val listeners = mutableMapOf<String, MutableList<BusEntry<*>>>()

    fun post(eventType: String, params: Any) {
        // Types with no listener are ignored. Each block is cast to take Any, so its return value
        // is discarded.
        listeners[eventType]?.forEach {
            (it.block as Function1<Any, Unit>).invoke(params)
        }
    }

    fun <R> registerEventType(owner: LifecycleOwner?, eventType: String, block: (Any) -> R) {

        listeners.getOrPut(eventType) { mutableListOf() }
                .also { list ->
                    val entry = BusEntry(eventType, block)
                    list.add(entry)
                    if (owner != null) {
                        // 生命周期结束时自动移除监听
                        owner.lifecycle.addObserver(object : LifecycleEventObserver {
                            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                                when (event) {
                                    Lifecycle.Event.ON_DESTROY -> {
                                        owner.lifecycle.removeObserver(this)
                                        listeners[eventType]?.remove(entry)
                                    }
                                    else -> {
                                    }
                                }
                            }
                        })
                    }

                }

    }

    fun <R> registerGlobal(eventType: String, block: (Any) -> R) {
        registerEventType(null, eventType, block)
    }

    data class BusEntry<R>(
        val eventType: String,
        val block: (Any) -> R
    )
}
