/*
 * Shows a modal form that takes a name and ID number and checks both locally with regexes. It then
 * either marks the user authed at once or asks IdCardVerifier to check them remotely. On submit,
 * the isAuthing guard, the name check, the ID check, the needAuth branch and the remote callback
 * run in that order. The first check that fails ends the tap. Both success paths write the
 * "has_authed" preference, which isAuthed reads back. They then dismiss the dialog and run onNext.
 */
package com.alvaza.app.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.widget.EditText
import com.alvaza.app.bean.AuthResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.model.base.base.BaseDialog
import com.torrarex.cutedog.money.R
import com.torrarex.cutedog.money.databinding.DialogAuthBinding
import app.agreement.IdCardVerifier
import app.compat.ToastUtil
import app.device.SharedPrefs
import sdk.extra.ModuleHolder
import sdk.model.base.core.model.AuthModel

class AuthDialog(
    val activity: Activity, val onNext: () -> Unit = {}
) : BaseDialog<DialogAuthBinding>(activity) {

    override fun init() {
        // Neither back nor an outside tap closes the dialog, so only the success paths in the
        // submit handler dismiss it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        viewBinding.tvSubmit.setOnClickListener {
            // Ignores taps while a remote check is pending. The flag is cleared only inside the
            // verifier callback.
            if (isAuthing) return@setOnClickListener
            val name = findViewById<EditText>(R.id.et_name).text.toString()
            if (name.isRightName().not()) {
                ToastUtil.show("个人信息有误")
                return@setOnClickListener
            }
            val idCard = findViewById<EditText>(R.id.et_idcard).text.toString()
            if (isIDNO(idCard).not()) {
                ToastUtil.show("个人信息有误")
                return@setOnClickListener
            }
            // Set before any branch, so a second tap during the remote call is dropped.
            isAuthing = true
            val authModel = ModuleHolder.getInstance().createInstance(AuthModel::class.java)
            // When the model reports that no check is needed, the verifier is never called and the
            // user is marked authed directly.
            if (authModel.needAuth().not()) {
                SharedPrefs.putBoolean("has_authed", true)
                dismiss()
                onNext.invoke()
                return@setOnClickListener
            }

            // The callback gets the raw response text and moves to the UI thread before touching
            // the flag, the toasts or the dialog.
            IdCardVerifier.verifyIdCard(name, idCard) {
                activity.runOnUiThread {
                    isAuthing = false
                    val authResult = try {
                        // Both an empty response and JSON that fails to parse become null, which
                        // shows the failure toast.
                        if (it.isNotEmpty()) {
                            val type = object : TypeToken<AuthResult>() {}.type
                            Gson().fromJson<AuthResult>(it, type)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (null == authResult) {
                        ToastUtil.show("验证失败")
                        return@runOnUiThread
                    }
                    // Success needs all three conditions. For example, error_code 0 with isok
                    // false still shows the failure toast.
                    if (authResult.error_code == 0 && authResult.result != null && authResult.result.isok) {
                        SharedPrefs.putBoolean("has_authed", true)
                        dismiss()
                        onNext.invoke()
                        ToastUtil.show("认证成功")
                        return@runOnUiThread
                    }
                    ToastUtil.show("验证失败")
                }
            }
        }
    }

    // Accepts only characters U+4E00–U+9FA5, with at most one · or • between two non-empty runs.
    // For example, 张三 and 张·三 pass, while 张·三·四, ·三 and an empty string fail.
    private fun String.isRightName(): Boolean {
        // 情况1：存在间隔号（·或•）时，按带间隔号的姓名匹配
        if (this.contains("·") || this.contains("•")) {
            val regex = "^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$".toRegex()
            return regex.matches(this)
        }
        // 情况2：普通匹配
        val regex = "^[\\u4e00-\\u9fa5]+$".toRegex()
        return regex.matches(this)
    }

    // Requires exactly 18 characters: a six-digit prefix whose first two digits fall in the listed
    // ranges, a year from 1900 to 2099, a month from 01 to 12, a day from 01 to 31, three digits,
    // and a last digit or x/X. For example, 11010119900101123X matches.
    fun isIDNO(idno: String): Boolean {
        //身份证号码校验
        val id = "((1[1-5]|2[1-3]|3[1-7]|4[1-6]|5[0-4]|6[1-5]|8[1-3])\\d{4})" + // 前6位
                "((19|20)\\d{2})" +     // 年份
                "(0[1-9]|1[0-2])" +      // 月份
                "(0[1-9]|[12]\\d|3[01])" + // 日期
                "(\\d{3}([0-9xX]))";         // 后四位
        val regex = id.toRegex()
        return regex.matches(idno)
    }


    // Guards the submit handler against re-entry while a check is pending.
    var isAuthing = false

    companion object {
        /**
         * Needs no dialog instance and returns the flag that either success path in init writes.
         */
        fun isAuthed(): Boolean {
            return SharedPrefs.getBoolean("has_authed")
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): DialogAuthBinding {
        return DialogAuthBinding.inflate(inflater)
    }
}
