/*
 * The outcome of a report: a singleton success, or a failure carrying a code and a message.
 */
package unnamed

/**
 * 上报结果
 */
sealed class ReportResult {

    object ReportSuccess : ReportResult()

    class ReportFailure(val error: ReportError) : ReportResult()

    class ReportError(val errorCode: Int, val errorMessage: String)
}
