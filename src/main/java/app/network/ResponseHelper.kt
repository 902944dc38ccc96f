package app.network

/**
 * What the backend's login answered, for the splash and the game: the login reply as it came, whether the account is
 * bound to WeChat, and whether the backend refused the device as abnormal.
 */
object ResponseHelper {

    @JvmStatic
    var originalLoginInfo: String = ""

    @JvmStatic
    var isWechatBound: Boolean = false

    private var deviceException = false

    @JvmStatic
    fun isDeviceException(): Boolean = deviceException

    @JvmStatic
    fun setDeviceException(exception: Boolean) {
        deviceException = exception
    }
}
