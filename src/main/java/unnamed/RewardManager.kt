/*
 * Sends an analytics event from a coroutine launched on the ProcessScopeSupplier scope. It logs
 * success or failure under the tag CJAdSdk.AdReport, keyed by the event's key. report returns
 * before the post finishes.
 */
package unnamed

import kotlinx.coroutines.launch

class RewardManager {

    /**
     * 将统计事件上报到上报服务器
     */
    fun report(event: AnalyticsEvent) {
        ProcessScopeSupplier().launch {
            when (val resp = ReportServiceHolder.getRepository().reportEvent(event)) {
                is ReportResult.ReportSuccess -> {
                    AdLogger.info("CJAdSdk.AdReport", "事件[" + event.key + "]上报成功。")
                }

                is ReportResult.ReportFailure -> {
                    AdLogger.error("CJAdSdk.AdReport", "事件[" + event.key + "]上报失败。 code:" + resp.error.errorCode + ", message " + resp.error.errorMessage)
                }
            }
        }
    }
}
