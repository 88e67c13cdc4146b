/*
 * Holds the running CPM total and whether the access report succeeded.
 */
package com.hncj.android.ad.repository.localcache

object AdLocalCache {
    // 累计 CPM
    var totalCpm = 0

    // 关键行为[accessCpm]是否已上报成功
    var accessCpmReported = false
}
