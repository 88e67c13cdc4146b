/*
 * Reports one ad event through the repository. It logs the full parameter set before the call and
 * again on success, or the error code and message on failure.
 */
package unnamed

/**
 * Nullable requestId, platform and errorCode are joined into the log text as they are, so a null
 * shows up as the word null.
 */
internal suspend fun reportAdEventCoroutine(adInfo: ReportHelper.AdInfo, requestId: String?, platform: String?, adPosition: ReportHelper.AdPosition, cpm: Int, errorCode: String?) {
    // #1 发起上报
    AdLogger.info(
        "CJAdSdk.AdReport",
        "广告事件[" + adInfo.name + "]上报开始，参数：\n requestId: " + requestId + ", platform " +
                platform + ", adPosition " + adPosition.name + ", cpm " + cpm + " , errorCode " + errorCode
    )
    // #2 上报数据，处理上报结果
    when (val resp =
        ReportServiceHolder.getRepository().reportAdEvent(requestId, adInfo, platform, adPosition, cpm, errorCode)) {
        is ReportResult.ReportSuccess -> {
            AdLogger.info(
                "CJAdSdk.AdReport",
                "广告事件[" + adInfo.name + "]上报成功！参数： \n requestId: " + requestId + ", platform " +
                        platform + ", adPosition " + adPosition.name + ", cpm " + cpm + " , errorCode " + errorCode
            )
        }

        is ReportResult.ReportFailure -> {
            // The failure log leaves out the event parameters, so only the event name shows which
            // report failed.
            AdLogger.error(
                "CJAdSdk.AdReport",
                "广告事件[" + adInfo.name + "]上报失败。 code:" + resp.error.errorCode + ", message " + resp.error.errorMessage
            )
        }
    }
}
