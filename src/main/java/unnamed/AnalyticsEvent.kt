package unnamed

/**
 * 统计事件：事件名、键、值及附加参数
 */
class AnalyticsEvent(val name: String, val key: String, val value: String, val extras: Map<String, Any>)
