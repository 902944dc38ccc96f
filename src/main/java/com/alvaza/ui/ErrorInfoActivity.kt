/*
 * Shows an error text in its own screen that can be started from anywhere. start puts the text
 * under the "info" extra, onCreate reads it back into tv_info, and bt_finish closes the screen.
 */
package com.alvaza.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import sdk.core.CoreHolder
import com.alvaza.bridge.R

class ErrorInfoActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(info: String) {
            val application = CoreHolder.getApplication()
            val intent = Intent(application, ErrorInfoActivity::class.java)
            intent.putExtra("info", info)
            // Needed because the application context, not an activity, starts it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            application.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_error_info)
        val info = intent.getStringExtra("info")
        findViewById<TextView>(R.id.tv_info).text = info
        findViewById<Button>(R.id.bt_finish).setOnClickListener { finish() }
    }
}
