/*
 * Sends the activation report through the repository and logs either success or the failure's
 * error code and message under the report tag.
 */
package unnamed

internal suspend fun reportActiveCoroutine() {
    when (val resp = ReportServiceHolder.getRepository().activate()) {
        is ReportResult.ReportSuccess -> {
            AdLogger.info("CJAdSdk.AdReport", "激活上报成功。")
        }

        is ReportResult.ReportFailure -> {
            AdLogger.error("CJAdSdk.AdReport", "激活上报失败。 code:" + resp.error.errorCode + ", message " + resp.error.errorMessage)
        }
    }
}
