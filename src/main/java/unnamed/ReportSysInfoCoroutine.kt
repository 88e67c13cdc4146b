/*
 * Sends the device information report through the repository, logging success or the failure's
 * error code and message under the report tag.
 */
package unnamed

// 上报用户设备信息
internal suspend fun reportSysInfoCoroutine() {
    // #1 上报
    when (val resp = ReportServiceHolder.getRepository().reportSysInfo()) {
        is ReportResult.ReportSuccess -> {
            AdLogger.info("CJAdSdk.AdReport", "设备信息上报成功。}")
        }

        is ReportResult.ReportFailure -> {
            AdLogger.error("CJAdSdk.AdReport", "设备信息上报失败。 code:" + resp.error.errorCode + ", message " + resp.error.errorMessage)
        }
    }
}
