/*
 * Adds one CPM value to the locally stored running total and reports it to the repository. On
 * success it may start delayed activation and the accessCpm report. The total grows before the
 * request, so it counts this CPM even when the report fails.
 */
package unnamed

import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.hncj.android.ad.repository.localcache.ReportBehaviorCache

/**
 * 上报广告 CPM 数据
 */
internal suspend fun reportCpmCoroutine(cpm: Int, platform: String, adPosition: ReportHelper.AdPosition) {
    // #1 累计 CPM
    AdLocalCache.totalCpm += cpm
    // #2 发起上报
    AdLogger.info(
        "CJAdSdk.AdReport", "CPM 开始上报。 参数: platform " + platform +
                ", adPositionName " + adPosition.name + ", cpm " + cpm + " , totalCpm " + AdLocalCache.totalCpm
    )
    // #3 上报数据，处理上报结果
    when (val resp = ReportServiceHolder.getRepository().reportCpm(platform, cpm, adPosition)) {
        is ReportResult.ReportSuccess -> {
            AdLogger.info(
                "CJAdSdk.AdReport", "CPM上报成功！ 参数: platform " + platform + ", adPositionName " +
                        adPosition.name + ", cpm " + cpm + " , totalCpm " + AdLocalCache.totalCpm
            )
            // #4 上报成功后，按方案触发激活及关键行为上报
            if (ReportBehaviorCache.activatePlan == 2) {
                // 延迟激活方案：在 CPM 上报成功时激活
                AdLogger.info("CJAdSdk.AdReport", "延迟激活方案触发，开始延迟激活。")
                ReportHelper.reportActive()
            }

            // This runs only while accessCpmReported is false and cpmComplete is positive. For
            // example, with cpmComplete 100, a total of 60 plus a cpm of 50 gives 110, so
            // accessCpm is reported.
            if (!AdLocalCache.accessCpmReported && ReportBehaviorCache.cpmComplete > 0) {
                if (AdLocalCache.totalCpm >= ReportBehaviorCache.cpmComplete) {
                    // 累计CPM 达到预期
                    ReportHelper.reportCpmAccess()
                }
            }
        }

        is ReportResult.ReportFailure -> {
            AdLogger.error("CJAdSdk.AdReport", "CPM上报失败。 code:" + resp.error.errorCode + ", message " + resp.error.errorMessage)
        }
    }
}
