/*
 * Posts report requests as JSON to endpoints under a base URL and turns each reply into a
 * ReportResult. Every public method passes an endpoint name and key-value pairs to post, which
 * runs the blocking HTTP call on the IO dispatcher and checks the HTTP status, then the body's
 * code. Only after both checks pass does post hand the data object to the method's callback, which
 * copies values into the shared caches. A report that fails on status or code leaves the caches
 * unchanged.
 */
package com.hncj.android.ad.repository

import android.os.Build
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.hncj.android.ad.repository.localcache.ReportBehaviorCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AnalyticsEvent
import unnamed.ReportHelper
import unnamed.ReportResult
import java.net.HttpURLConnection
import java.net.URL

/**
 * 向上报服务器 POST JSON，服务器返回 {"code":0,"msg":"…","data":{…}}，code 0 为成功
 */
class ReportRepository(private val baseUrl: String) {

    suspend fun activate() = post("activate")

    /**
     * Missing keys read as 0 through optInt. A reply carrying only lowSplashCpmFilter therefore
     * also resets activatePlan and cpmComplete to 0.
     */
    suspend fun reportAppLaunch(channel: String) = post("reportAppLaunch", "channel" to channel) { data ->
        ReportBehaviorCache.lowSplashCpmFilter = data.optInt("lowSplashCpmFilter")
        ReportBehaviorCache.activatePlan = data.optInt("activatePlan")
        ReportBehaviorCache.cpmComplete = data.optInt("cpmComplete")
    }

    suspend fun reportReactive() = post("reportReactive")

    suspend fun reportCpm(platform: String, cpm: Int, adPosition: ReportHelper.AdPosition) =
        post("reportCpm", "platform" to platform, "cpm" to cpm, "adPosition" to adPosition.name)

    suspend fun reportCpmAccess() = post("reportCpmAccess") { AdLocalCache.accessCpmReported = true }

    suspend fun reportAdEvent(requestId: String?, adInfo: ReportHelper.AdInfo, platform: String?, adPosition: ReportHelper.AdPosition, cpm: Int, errorCode: String?) =
        post(
            "reportAdEvent", "requestId" to requestId, "adInfo" to adInfo.name, "platform" to platform,
            "adPosition" to adPosition.name, "cpm" to cpm, "errorCode" to errorCode
        )

    suspend fun reportSysInfo() =
        post("reportSysInfo", "brand" to Build.BRAND, "model" to Build.MODEL, "release" to Build.VERSION.RELEASE)

    /**
     * A reply without isBlack reads as false and clears the flag.
     */
    suspend fun updateBlackId() = post("updateBlackId") { data -> AdConfigCache.isBlack = data.optBoolean("isBlack") }

    suspend fun reportEvent(event: AnalyticsEvent) =
        post("reportEvent", "name" to event.name, "key" to event.key, "value" to event.value, "extras" to event.extras)

    private suspend fun post(path: String, vararg params: Pair<String, Any?>, onData: (JSONObject) -> Unit = {}): ReportResult =
        withContext(Dispatchers.IO) {
            try {
                // The endpoint name is appended after a slash, so a base ending in /sdk posts
                // activate to /sdk/activate.
                val conn = URL(baseUrl + "/" + path).openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")
                // The params become the JSON body; a call with no params, such as activate, sends
                // {}.
                conn.outputStream.use { it.write(JSONObject(mapOf(*params)).toString().toByteArray()) }
                // Only status 200 counts as delivered. Any other status, such as 500, fails with
                // the HTTP code and message before the body is read.
                if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                    return@withContext ReportResult.ReportFailure(ReportResult.ReportError(conn.responseCode, conn.responseMessage.orEmpty()))
                }
                val body = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
                // getInt throws when code is absent, and the catch turns that into code -1.
                val code = body.getInt("code")
                if (code != 0) {
                    return@withContext ReportResult.ReportFailure(ReportResult.ReportError(code, body.optString("msg")))
                }
                // When data is absent the callback still runs, with an empty object, so its opt
                // reads fall back to their defaults.
                onData(body.optJSONObject("data") ?: JSONObject())
                ReportResult.ReportSuccess
            } catch (e: Exception) {
                ReportResult.ReportFailure(ReportResult.ReportError(-1, e.toString()))
            }
        }
}
