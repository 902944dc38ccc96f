package app.url

import module.base.common.ApiPaths

/** Whether a URL is already absolute (http or https). */
fun isFullUrl(url: String): Boolean = url.startsWith("http://") || url.startsWith("https://")

/** A path of the game backend's API as a full URL. */
fun toFullUrl(url: String): String = ApiPaths.resolve(url)
