/*
 * Builds a new ReportRepository from the current baseUrl on every call.
 */
package unnamed

import com.hncj.android.ad.repository.ReportRepository

object ReportServiceHolder {

    /**
     * 上报服务器地址，由宿主 App 设置
     */
    var baseUrl: String = ""

    fun getRepository(): ReportRepository {
        return ReportRepository(baseUrl)
    }
}
