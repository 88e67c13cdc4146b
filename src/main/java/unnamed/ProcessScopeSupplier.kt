/*
 * Exposes the process-wide lifecycle coroutine scope as a no-argument function, so callers get it
 * by invoking the object.
 */
package unnamed

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * 提供进程级生命周期的协程作用域
 * */
object ProcessScopeSupplier : () -> LifecycleCoroutineScope {

    override fun invoke(): LifecycleCoroutineScope {
        return ProcessLifecycleOwner.get().lifecycleScope
    }

}
