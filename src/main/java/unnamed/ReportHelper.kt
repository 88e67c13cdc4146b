/*
 * Provides fire-and-forget reports. Each function hands a suspend routine to start, which launches
 * it on the ProcessScopeSupplier scope and returns immediately, so callers never receive a
 * ReportResult.
 */
package unnamed

import kotlinx.coroutines.launch

/**
 * 上报入口：每个上报在进程级协程作用域中启动
 */
object ReportHelper {

    // 广告事件
    enum class AdInfo { REQUEST, SHOW, CLICK, FAIL }

    // 广告位
    enum class AdPosition { SPLASH, INTERSTITIAL, REWARD }

    fun reportAppLaunch(channel: String) = start { reportAppLaunchCoroutine(channel) }

    fun reportActive() = start { reportActiveCoroutine() }

    fun reportReactive() = start { reportReactiveCoroutine() }

    /**
     * This takes cpm before platform, the reverse of the order in ReportRepository.reportCpm.
     */
    fun reportCpm(cpm: Int, platform: String, adPosition: AdPosition) = start { reportCpmCoroutine(cpm, platform, adPosition) }

    fun reportCpmAccess() = start { reportCpmAccessCoroutine() }

    /**
     * AdInfo and AdPosition reach the server by enum name, such as FAIL and SPLASH.
     */
    fun reportAdEvent(adInfo: AdInfo, requestId: String?, platform: String?, adPosition: AdPosition, cpm: Int, errorCode: String?) =
        start { reportAdEventCoroutine(adInfo, requestId, platform, adPosition, cpm, errorCode) }

    fun reportSysInfo() = start { reportSysInfoCoroutine() }

    fun updateBlackId() = start { updateBlackIdCoroutine() }

    private fun start(block: suspend () -> Unit) {
        ProcessScopeSupplier().launch { block() }
    }
}
