/*
 * Mirrors the state of an SDK app download onto one optional button's label. Active and paused
 * downloads show a whole-number percentage, and failure, finish, idle and installed states each
 * set a fixed label. Every update uses a safe call, so a null button makes all callbacks do
 * nothing.
 */
package ad.tt.feed

import android.annotation.SuppressLint
import android.widget.Button

import com.bytedance.sdk.openadsdk.TTAppDownloadListener

class DownloadProgressListener(
    private val button: Button?
) : TTAppDownloadListener {

    @SuppressLint("SetTextI18n")
    override fun onDownloadActive(
        totalBytes: Long,
        currBytes: Long,
        fileName: String?,
        appName: String?
    ) {
        // A zero or negative total cannot give a percentage, so 0% is shown instead of dividing.
        if (totalBytes <= 0L) {
            button?.text = "0%"
        } else {
            // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
            // 2048 = 25%.
            button?.text = (currBytes * 100 / totalBytes).toString() + "%"
        }
    }

    override fun onDownloadFailed(
        totalBytes: Long,
        currBytes: Long,
        fileName: String?,
        appName: String?
    ) {
        button?.text = "重新下载"
    }

    override fun onDownloadFinished(
        totalBytes: Long,
        fileName: String,
        appName: String
    ) {
        button?.setText("点击安装")
    }

    @SuppressLint("SetTextI18n")
    override fun onDownloadPaused(
        totalBytes: Long,
        currBytes: Long,
        fileName: String?,
        appName: String?
    ) {
        // Same calculation as the active callback, so a paused download keeps showing its last
        // percentage.
        if (totalBytes <= 0L) {
            button?.text = "0%"
        } else {
            button?.text = (currBytes * 100 / totalBytes).toString() + "%"
        }
    }

    override fun onIdle() {
        button?.setText("开始下载")
    }

    override fun onInstalled(fileName: String?, appName: String?) {
        button?.setText("点击打开")
    }
}
