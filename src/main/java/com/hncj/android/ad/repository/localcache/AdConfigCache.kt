/*
 * Holds the blacklist flag that a successful updateBlackId sets.
 */
package com.hncj.android.ad.repository.localcache

object AdConfigCache {
    // 由黑名单更新的返回值设置
    var isBlack = false
}
