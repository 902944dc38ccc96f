/*
 * Swaps, by reflection, the IActivityManager held in the platform Singleton for a dynamic proxy on
 * Android N through P. hookSingletonProxy finds the Singleton field by its type, on
 * ActivityManagerNative up to N_MR1 and on ActivityManager after that. It then reads the field's
 * mInstance, wraps it in ProxyHandler and writes the proxy back. ProxyHandler forwards every call
 * to the real service but turns any exception from reportSizeConfigurations into null.
 */
package app.compat

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.os.Build
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

object ActivityManagerHook {
    /**
     * Returns the value of the first declared field whose type is exactly c, or null if none
     * matches. The field is made accessible and read with get(null), so it is treated as static.
     */
    fun getFieldFromActivityManager(c: Class<*>): Any? {
        val declaredFields = ActivityManager::class.java.declaredFields
        var target: Field? = null
        for (f in declaredFields) {
            if (f.type == c) {
                target = f
                break
            }
        }
        target?.isAccessible = true
        return target?.get(null)
    }

    @SuppressLint("PrivateApi")
    fun getFieldFromActivityManagerNative(c: Class<*>): Any? {
        // Runs the same search on ActivityManagerNative, which hookSingletonProxy uses up to
        // N_MR1. If the class is absent, Class.forName throws, and the caller's catch absorbs it.
        val cls = Class.forName("android.app.ActivityManagerNative")
        val declaredFields = cls.declaredFields
        var target: Field? = null
        for (f: Field in declaredFields) {
            if (f.type == c) {
                target = f
                break
            }
        }
        target?.isAccessible = true
        return target?.get(null)
    }

    /**
     * 处理重写 [ActivityManager.getService]
     */
    @SuppressLint("PrivateApi")
    fun hookSingletonProxy() {
        // The range is inclusive, and the hook is skipped on any SDK outside N through P.
        if (android.os.Build.VERSION.SDK_INT !in Build.VERSION_CODES.N..Build.VERSION_CODES.P) return
        try {
            val cSingleton = Class.forName("android.util.Singleton")
            val singleton = if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N_MR1) {
                getFieldFromActivityManagerNative(cSingleton)
            } else {
                getFieldFromActivityManager(cSingleton)
            }
            if (singleton == null) return
            val mInstance = cSingleton.getDeclaredField("mInstance")
            mInstance.isAccessible = true
            // With no instance stored there is nothing to wrap, so the hook stops here.
            val realService = mInstance[singleton] ?: return
            val iamInterface = ProxyHandler(realService)
            val cIActivityManager = Class.forName("android.app.IActivityManager")
            val pInActivityManager = Proxy.newProxyInstance(cIActivityManager.classLoader, arrayOf(cIActivityManager), iamInterface)
            // Later reads of the Singleton now return the proxy. Any reflection failure before
            // this line is swallowed and leaves the field unchanged.
            mInstance[singleton] = pInActivityManager
        } catch (ignored: Throwable) {
        }
    }

    /**
     * 代理回调
     */
    class ProxyHandler(private val target: Any) : InvocationHandler {
        override fun invoke(proxy: Any?, method: Method, args: Array<Any>?): Any? {
            // Failures of this call are swallowed and yield null
            if (method.name == "reportSizeConfigurations") {
                return try {
                    method.invoke(target, *(args ?: arrayOf()))
                } catch (ignored: Exception) {
                    null
                }
            }
            // Every other method passes straight through, with null args turned into an empty
            // array; what the real service throws reaches the caller as it was thrown.
            return try {
                method.invoke(target, *(args ?: arrayOf()))
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }

    }
}
