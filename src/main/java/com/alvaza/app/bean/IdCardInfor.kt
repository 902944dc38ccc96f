/*
 * Holds nullable location, birthday and sex strings for one ID.
 */
package com.alvaza.app.bean

data class IdCardInfor(
    val area: String?,
    val birthday: String?,
    val city: String?,
    val district: String?,
    val province: String?,
    val sex: String?
)
