/*
 * Keeps the launch reply's three integers in memory; dump renders them as "lowSplashCpmFilter 0,
 * activatePlan 1, cpmComplete 100".
 */
package com.hncj.android.ad.repository.localcache

/**
 * 上报行为参数，由启动上报的返回值填充
 */
object ReportBehaviorCache {
    var lowSplashCpmFilter = 0
    var activatePlan = 0
    var cpmComplete = 0

    fun dump(): String {
        return "lowSplashCpmFilter " + lowSplashCpmFilter + ", activatePlan " + activatePlan + ", cpmComplete " + cpmComplete
    }
}
