/*
 * Sends the key-behavior accessCpm report, logging when it starts and whether the repository call
 * succeeded or failed, with its code and message.
 */
package unnamed

internal suspend fun reportCpmAccessCoroutine() {
    AdLogger.info("CJAdSdk.AdReport", "关键行为[accessCpm]触发，开始关键行为上报。")
    when (val resp = ReportServiceHolder.getRepository().reportCpmAccess()) {
        is ReportResult.ReportSuccess -> {
            AdLogger.info("CJAdSdk.AdReport", "关键行为[accessCpm] 上报成功。")
        }

        is ReportResult.ReportFailure -> {
            AdLogger.error("CJAdSdk.AdReport", "关键行为[accessCpm]上报失败。 code:" + resp.error.errorCode + ", message " + resp.error.errorMessage)
        }
    }
}
