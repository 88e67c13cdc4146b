/*
 * Reports the app launch for a channel. On success it logs the cached report settings, then starts
 * the activation and next-day retention reports.
 */
package unnamed

import com.hncj.android.ad.repository.localcache.ReportBehaviorCache

internal suspend fun reportAppLaunchCoroutine(channel: String) {
    // #1 上报
    when (val resp = ReportServiceHolder.getRepository().reportAppLaunch(channel)) {
        is ReportResult.ReportSuccess -> {
            AdLogger.info("CJAdSdk.AdReport", "启动上报，成功获取上报参数:\n ${ReportBehaviorCache.dump()}")
            // #2 执行激活 & 次留
            if (ReportBehaviorCache.lowSplashCpmFilter == 0) {
                // 无过滤，立即激活
                ReportHelper.reportActive()
            }
            // 次留上报
            ReportHelper.reportReactive()
        }

        is ReportResult.ReportFailure -> {
            // A failed launch report starts neither the activation report nor the retention
            // report.
            AdLogger.error("CJAdSdk.AdReport", "启动上报失败。 code:" + resp.error.errorCode + ", message " + resp.error.errorMessage)
        }
    }
}
