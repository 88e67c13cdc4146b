/*
 * These Robolectric tests run the report flows against a MockWebServer and check which endpoints
 * were posted, what the bodies held, and what reached the caches and logs. Each test points the
 * holder's baseUrl at the server and answers endpoints from a map. The posted helper fires a
 * report, waits until the process scope has no running children, then drains the recorded
 * requests.
 */
package unnamed

import android.os.Looper
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.hncj.android.ad.repository.localcache.ReportBehaviorCache
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.TimeUnit

/**
 * Robolectric supplies the Build values, the main Looper and the ShadowLog that the code and
 * assertions use.
 */
@RunWith(RobolectricTestRunner::class)
class ReportTest {

    private val server = MockWebServer()
    /**
     * Canned replies are keyed by the last path segment; endpoints without an entry get a success
     * with empty data.
     */
    private val answers = HashMap<String, MockResponse>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                answers[request.path!!.substringAfterLast('/')] ?: ok("{}")
        }
        server.start()
        // The base ends in /sdk, so every report lands on /sdk/ followed by the endpoint name,
        // which is the dispatcher's key.
        ReportServiceHolder.baseUrl = server.url("/sdk").toString()
        AdLocalCache.totalCpm = 0
        AdLocalCache.accessCpmReported = false
        AdConfigCache.isBlack = false
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Wraps data in a code-0 envelope, the only code post accepts as success.
     */
    private fun ok(data: String) = MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}")

    // Runs the action, waits until every coroutine it started has ended, and returns the bodies posted, by path.
    private fun posted(action: () -> Unit): Map<String, JSONObject> {
        action()
        // The loop polls the scope job's children and fails the test if any are still running
        // after ten seconds.
        val end = System.currentTimeMillis() + 10000
        while (ProcessScopeSupplier().coroutineContext.job.children.any()) {
            assertTrue(System.currentTimeMillis() < end)
            // Idling the main looper lets coroutines dispatched to it progress, and the short
            // sleep gives IO-side posts time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // A zero timeout makes takeRequest return null once the queue is empty, which ends the
        // sequence. Draining the queue keeps earlier requests out of later calls.
        return generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }
            .associate { it.path!!.substringAfterLast('/') to JSONObject(it.body.readUtf8()) }
    }

    private fun assertLogged(text: String) {
        assertTrue(text, ShadowLog.getLogs().any { text in it.msg })
    }

    @Test
    fun processScopeRunsLaunchedCoroutine() {
        var ran = false
        ProcessScopeSupplier().launch {
            yield()
            ran = true
        }
        // Because yield suspends the coroutine, ran is expected to become true only once the main
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
    }

    @Test
    fun launchActivatesWhenNoSplashFilterAndReportsReactive() {
        // With filter 0 and plan 1, the launch report is expected to be followed by activate and
        // reportReactive.
        answers["reportAppLaunch"] = ok("{\"lowSplashCpmFilter\":0,\"activatePlan\":1,\"cpmComplete\":100}")
        val bodies = posted { ReportHelper.reportAppLaunch("store") }
        assertEquals(setOf("reportAppLaunch", "activate", "reportReactive"), bodies.keys)
        assertEquals("store", bodies["reportAppLaunch"]!!.getString("channel"))
        assertEquals(100, ReportBehaviorCache.cpmComplete)
    }

    @Test
    fun launchWithSplashFilterOnlyReportsReactive() {
        // With the filter set, activate is expected to be skipped while reportReactive is still
        // sent.
        answers["reportAppLaunch"] = ok("{\"lowSplashCpmFilter\":1}")
        assertEquals(setOf("reportAppLaunch", "reportReactive"), posted { ReportHelper.reportAppLaunch("store") }.keys)
    }

    @Test
    fun eachReportPostsItsParameters() {
        assertEquals(setOf("activate"), posted { ReportHelper.reportActive() }.keys)
        assertEquals(setOf("reportReactive"), posted { ReportHelper.reportReactive() }.keys)
        assertEquals(setOf("reportCpmAccess"), posted { ReportHelper.reportCpmAccess() }.keys)
        assertTrue(AdLocalCache.accessCpmReported)
        assertEquals(android.os.Build.MODEL, posted { ReportHelper.reportSysInfo() }["reportSysInfo"]!!.getString("model"))
        val event = posted {
            ReportHelper.reportAdEvent(ReportHelper.AdInfo.FAIL, "r1", "gdt", ReportHelper.AdPosition.SPLASH, 0, "40020")
        }["reportAdEvent"]!!
        assertEquals("FAIL SPLASH 40020", event.getString("adInfo") + " " + event.getString("adPosition") + " " + event.getString("errorCode"))
        answers["updateBlackId"] = ok("{\"isBlack\":true}")
        posted { ReportHelper.updateBlackId() }
        assertTrue(AdConfigCache.isBlack)
    }

    @Test
    fun cpmAddsUpActivatesUnderPlanTwoAndReportsAccessOnce() {
        // Plan 2 with a threshold of 100. The first 40 stays under it. Adding 70 gives 110, which
        // reaches it and brings reportCpmAccess. The next 10 (total 120) is not expected to repeat
        // it, because accessCpmReported is already true.
        ReportBehaviorCache.activatePlan = 2
        ReportBehaviorCache.cpmComplete = 100
        val first = posted { ReportHelper.reportCpm(40, "csj", ReportHelper.AdPosition.REWARD) }
        assertEquals(setOf("reportCpm", "activate"), first.keys)
        assertEquals(40, first["reportCpm"]!!.getInt("cpm"))
        assertEquals(setOf("reportCpm", "activate", "reportCpmAccess"), posted { ReportHelper.reportCpm(70, "csj", ReportHelper.AdPosition.REWARD) }.keys)
        assertEquals(110, AdLocalCache.totalCpm)
        assertEquals(setOf("reportCpm", "activate"), posted { ReportHelper.reportCpm(10, "csj", ReportHelper.AdPosition.REWARD) }.keys)
    }

    @Test
    fun failuresAreLoggedAndStartNoFollowUp() {
        // A nonzero code fails the launch report, so no follow-up report is expected.
        answers["reportAppLaunch"] = MockResponse().setBody("{\"code\":1001,\"msg\":\"bad channel\"}")
        assertEquals(setOf("reportAppLaunch"), posted { ReportHelper.reportAppLaunch("store") }.keys)
        assertLogged("启动上报失败。 code:1001, message bad channel")
        ReportBehaviorCache.activatePlan = 2
        ReportBehaviorCache.cpmComplete = 10
        // A 500 status fails before the body is read. The total still grows to 40, but no activate
        // is expected even with a threshold of 10.
        answers["reportCpm"] = MockResponse().setResponseCode(500)
        assertEquals(setOf("reportCpm"), posted { ReportHelper.reportCpm(40, "csj", ReportHelper.AdPosition.SPLASH) }.keys)
        assertLogged("CPM上报失败。 code:500")
        assertEquals(40, AdLocalCache.totalCpm)
        // With the server stopped the connection fails, and post's catch reports it as code -1.
        server.shutdown()
        posted { ReportHelper.reportActive() }
        assertLogged("激活上报失败。 code:-1")
    }

    @Test
    fun invalidRewardIsReported() {
        // RewardInvalidListener is used as an Int callback; calling it is expected to post one
        // reportEvent through RewardManager.
        val callback: (Int) -> Unit = RewardInvalidListener("video", RewardManager())
        val event = posted { callback(7) }["reportEvent"]!!
        assertEquals("rewardType onInValid video", event.getString("name") + " " + event.getString("key") + " " + event.getString("value"))
        // Empty extras still arrive as a nested JSON object, which is why getJSONObject succeeds.
        assertEquals(0, event.getJSONObject("extras").length())
    }
}
