/*
 * Sends the next-day retention report through the repository and logs whether it succeeded, or the
 * error code and message it failed with.
 */
package unnamed

internal suspend fun reportReactiveCoroutine() {
    when (val resp = ReportServiceHolder.getRepository().reportReactive()) {
        is ReportResult.ReportSuccess -> {
            AdLogger.info("CJAdSdk.AdReport", "次留上报成功。")
        }

        is ReportResult.ReportFailure -> {
            AdLogger.error("CJAdSdk.AdReport", "次留上报失败。 code:" + resp.error.errorCode + ", message " + resp.error.errorMessage)
        }
    }
}
