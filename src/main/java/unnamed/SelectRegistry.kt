/*
 * Bundles what a kotlinx select clause uses: a registration function, an optional factory for
 * cancellation handlers, a state object and a result-processing function.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectInstance

@InternalCoroutinesApi
internal interface SelectRegistry {
    public val onSelectClause: (Any, SelectInstance<*>, Any?) -> Unit
    public val onCancelHandler: ((SelectInstance<*>, Any?, Any?) -> ((Throwable) -> Unit))?
    public val stateValue: Any
    public val processResultFunc: (Any, Any?, Any?) -> Any?
}
