/*
 * Refreshes the blacklist status through the repository. On success it logs AdConfigCache.isBlack
 * as read after the call, otherwise the error code and message, under the init tag.
 */
package unnamed

import com.hncj.android.ad.repository.localcache.AdConfigCache

internal suspend fun updateBlackIdCoroutine() {
    // #1 请求
    when (val resp = ReportServiceHolder.getRepository().updateBlackId()) {
        is ReportResult.ReportSuccess -> {
            AdLogger.info("CJAdSdk.Init", "更新黑名单成功， isBlack " + AdConfigCache.isBlack)
        }

        is ReportResult.ReportFailure -> {
            AdLogger.error("CJAdSdk.Init", "更新黑名单失败。 code:" + resp.error.errorCode + ", message " + resp.error.errorMessage)
        }
    }
}
